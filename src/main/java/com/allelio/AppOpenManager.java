/*
 * Keeps one app-open ad preloaded and shows it over whichever activity is current. The constructor
 * registers for activity callbacks, which track the current activity on start and resume and clear
 * it when that activity is destroyed, and also joins the process lifecycle. fetchAd requests an ad
 * only when none is held. showAdIfAvailable shows the held ad; once it closes or fails to show,
 * the ad is dropped, the listener is told and a new ad is fetched. When nothing can be shown, it
 * fetches instead.
 */
package com.allelio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

  private static final String LOG_TAG = "AppOpenManager";
  private AppOpenAd appOpenAd = null;
  /**
   * Static, so every instance sees the same flag; it turns true only once the ad is on screen and
   * false again on dismissal or failure to show.
   */
  private static boolean isShowingAd = false;
  private AdCloseListener adCloseListener;
  private final AdsApplication myApplication;
  private Activity currentActivity;

  /** Interface definition for a callback to be invoked when an ad is closed. */
  public interface AdCloseListener {
    /** Called when an ad is closed. */
    void onAdClosed();
  }

  /**
   * Registering here means currentActivity starts being tracked from construction on;
   * AdsApplication does this in onCreate, before any activity starts.
   */
  public AppOpenManager(AdsApplication myApplication) {
    this.myApplication = myApplication;
    this.myApplication.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  public void setAdCloseListener(AdCloseListener listener) {
    this.adCloseListener = listener;
  }

  /**
   * A held ad ends the call early, so a cached ad is never replaced by a new request.
   */
  public void fetchAd() {
    if (isAdAvailable()) {
      return;
    }

    AppOpenAd.AppOpenAdLoadCallback loadCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {
              @Override
              public void onAdLoaded(@NonNull AppOpenAd ad) {
                // The callback is the only place that fills appOpenAd, which is what isAdAvailable
                // checks.
                appOpenAd = ad;
                Log.d(LOG_TAG, "AppOpenAd loaded successfully");
              }

              @Override
              public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // appOpenAd stays null, so the next fetchAd or showAdIfAvailable call requests
                // again.
                super.onAdFailedToLoad(loadAdError);
                Log.e(LOG_TAG, "AppOpenAd failed to load. Error code: " + loadAdError.getCode());
              }
            };
    AdRequest request = getAdRequest();
    Log.d(LOG_TAG, "Fetching AppOpenAd...");
    // Loads with the application context and portrait orientation, using the ad unit from
    // Constants.
    AppOpenAd.load(
            myApplication, Constants.ADMOB_APP_OPEN_AD, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  public boolean isAdAvailable() {
    return appOpenAd != null;
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    // Do nothing
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    // Both start and resume update the reference, so it follows the activity most recently brought
    // forward.
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    // Do nothing
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    // Do nothing
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    // Do nothing
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    // Cleared only when the foreground activity itself is destroyed.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  @Override
  public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    // Do nothing
  }

  public void showAdIfAvailable() {
    // Both conditions are needed: no ad already on screen and one held.
    if (!isShowingAd && isAdAvailable()) {
      FullScreenContentCallback fullScreenContentCallback =
              new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                  // Clearing before the listener runs means the listener sees no held ad, and
                  // fetchAd below then starts a fresh load because isAdAvailable is false.
                  appOpenAd = null;
                  isShowingAd = false;

                  if (adCloseListener != null) {
                    adCloseListener.onAdClosed();
                  }

                  fetchAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                  // An ad that fails to show is used up, as a closed one is.
                  onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                  isShowingAd = true;
                }
              };

      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      // Shows over currentActivity, which is null until an activity starts and after the tracked
      // one is destroyed.
      appOpenAd.show(currentActivity);
    } else {
      Log.d(LOG_TAG, "Can not show ad.");
      // Starts a load so that a later call has an ad to show.
      fetchAd();
    }
  }
}
