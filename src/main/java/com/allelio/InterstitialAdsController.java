/*
 * Decides, at each ad opportunity, whether to show a promo screen, use the slot for a video ad, or
 * request and show an interstitial from an ordered list of networks. The constructor builds the
 * single AdMob network, which starts loading right away, then applies the default order from a
 * string resource through parseStringAndSortNetworks, which sets displayType, activeNetworks and
 * the networks array. loadAd passes to showNextAd, which calls loadAd on the chosen network; that
 * shows a ready interstitial when one was asked for, or else starts a new load. displayCount,
 * adLoaded, isShow, currentAdIndex and displayAttempts are shared between the controller and its
 * inner network classes.
 */
package com.allelio;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allelio.manager.ResourcesManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welralor.happyworldof.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class InterstitialAdsController {


  private final boolean downloadFromWeb = false;

  /**
   * Counts ad opportunities. It is matched against promoDisplayCounts entries and against
   * video_ads_frequency - 1.
   */
  public int displayCount = 0;
  /**
   * Read once from resources; every AdMob load request uses it.
   */
  private final String adMobID;


  /**
   * Set by loadAd; the AdMob network shows an ad only while it is true and clears it after
   * showing.
   */
  public boolean isShow = false;
  private final String TAG = "AdsController";
  /**
   * Display order built from networksInit; a disabled slot holds null.
   */
  private final AdNetwork[] networks; // order of ads.
  /**
   * Fixed instances in construction order; parsing copies from here, so reordering never loses a
   * network.
   */
  private final AdNetwork[] networksInit; // amount of available ad networks

  private final Activity activity;
  /**
   * Lowered by one for each network the last parsed config disables. It is used as the modulus for
   * currentAdIndex.
   */
  private int activeNetworks = 1; // active networks count
  private DisplayType displayType = DisplayType.SEQUENCE;
  private int currentAdIndex = 0; // index of current network displaying
  /**
   * Reset by showNextAd and raised by loadNextNetwork, so one opportunity tries at most
   * activeNetworks networks.
   */
  private int displayAttempts = 0;
  /**
   * Set when AdMob delivers an ad and cleared once it is shown; promo slots also wait on it.
   */
  private boolean adLoaded = false;


  /**
   * When true, each AdMob loadAd shows the loading overlay.
   */
  private boolean isInitialLoading;


  public InterstitialAdsController(Activity activity, boolean isInitialLoading) {
    this.isInitialLoading = isInitialLoading;
    adMobID = activity.getString(R.string.admob_id);
    this.activity = activity;
    networks = new AdNetwork[1];
    networksInit = new AdNetwork[1];

    // init and add networks
    networksInit[0] = new AdmobAdNetwork();
    // networks and networksInit both have length 1; init starts an AdMob request at once, so an ad
    // may be ready before the first loadAd.
    for (int i = 0; i < networks.length; i++) {
      networksInit[i].init();
      networks[i] = networksInit[i];
    }

    for (int i = 0; i < this.networks.length; i++) {
      Log.d(
              TAG,
              "Initialized network: " +
                      this.networksInit[i].getClass().getSimpleName()
      );
    }
    // Must run after networks is filled, since parsing rearranges and nulls its slots.
    parseStringAndSortNetworks(activity.getString(R.string.interstitial_ads_control)); // load default settings
  }

  /**
   * When adsRemoved is true, nothing happens. When displayCount is listed in promoDisplayCounts, an
   * ad has loaded and the promo load has also finished, showPromoScreen runs instead and the count
   * still advances. Every other call goes to showNextAd.
   */
  public void loadAd(boolean adsRemoved, boolean toShow) {
    // Kept in a field because the AdMob network reads it later, inside a task posted to the UI
    // thread.
    isShow = toShow;
    boolean isPromoSlot = false;
    if (!adsRemoved) {
      for (int i = 0; i < ResourcesManager.getInstance().promoDisplayCounts.size(); i++) {
        if (ResourcesManager.getInstance().promoDisplayCounts.get(i) == displayCount) {
          isPromoSlot = true;
          break;
        }
      }
      // Example: promoDisplayCounts holds 2, displayCount is 2, adLoaded and promoLoadFinished are
      // true, so the promo shows and displayCount becomes 3; if no ad had loaded, showNextAd runs
      // instead and advances the count itself.
      if (isPromoSlot && adLoaded && ResourcesManager.getInstance().promoLoadFinished) {
        ResourcesManager.getInstance().promoController.showPromoScreen();
        displayCount++;
      } else {
        showNextAd(false);
      }
    }
  }

  /**
   * Example: with video ads enabled and video_ads_frequency "3", a call at displayCount 2 resets
   * it to 0 and loads no interstitial. That resource must parse as an integer whenever the first
   * condition is true.
   */
  private void showNextAd(boolean toShow) {
    if (ResourcesManager.getInstance().activity.getString(R.string.show_video_ads_with_interstitials).equals("true") && displayCount == Integer.parseInt(ResourcesManager.getInstance().activity.getString(R.string.video_ads_frequency)) - 1) {
      displayCount = 0;
      Log.d("ShowVideoAdLogs", "Showing video ad");
    } else if (activeNetworks > 0) {
      displayAttempts = 0;
      Log.e("ShowVideoAdLogs", "Display type: " + displayType);
      if (displayType == DisplayType.SEQUENCE) {
        Log.d("ShowVideoAdLogs", "Loading ad from network: " + currentAdIndex);
        // SEQUENCE keeps whatever index was last left in currentAdIndex.
        networks[currentAdIndex].loadAd();
      } else if (displayType == DisplayType.FALLBACK) {
        // FALLBACK always starts from the highest-priority slot.
        currentAdIndex = 0;
        Log.d("ShowVideoAdLogs", "Loading ad from network (fallback): " + currentAdIndex);
        networks[currentAdIndex].loadAd();
      }
      displayCount++; // Increase display count
    }
  }

  /**
   * Parse sequence of networks in specified configuration string.
   * @param config string config containing network sequence in next format:<br>
   * {@code DisplayType;Priority1;Priority2;PriorityN}. <br>
   *
   * A network whose priority is not positive is disabled and won't be used. All other networks are ordered by their priority.
   */
  public void parseStringAndSortNetworks(String config) {
    // Example: "Sequence;1" becomes ["sequence","1"], matching 1 network + 1, so activeNetworks is
    // 1, the type is SEQUENCE and priority 1 maps to networks[0]. "fallback;0" nulls networks[0]
    // and leaves activeNetworks 0. A different field count changes nothing; a non-numeric or
    // out-of-range priority throws, is logged, and keeps whatever fields were already set.
    try {
      Log.d("StringAndSortNetworks", "Parsing and sorting networks: " + config);
      String[] configs = config.toLowerCase().split(";");
      if (configs.length == networks.length + 1) {
        activeNetworks = networks.length;
        Log.d("StringAndSortNetworks", "Sequence type: " + configs[0]);
        // Any first field other than "sequence" selects FALLBACK.
        if (configs[0].equals("sequence")) {
          displayType = DisplayType.SEQUENCE;
          Log.d("StringAndSortNetworks", "Setting display type to SEQUENCE");
        } else {
          displayType = DisplayType.FALLBACK;
          Log.d("StringAndSortNetworks", "Setting display type to FALLBACK");
        }
        // Disabled networks are nulled from the end of the array downward.
        int disabled = networks.length - 1;
        for (int i = 0; i < networks.length; i++) {
          if (Integer.parseInt(configs[i + 1]) > 0) {
            // Get priority, decrease by 1 because the priority is counted form 1, array from 0
            int priority = Integer.parseInt(configs[i + 1]) - 1;
            networks[priority] = networksInit[i];
            Log.d("StringAndSortNetworks", "Setting network " + (priority + 1) + ": " + networksInit[i].getClass().getSimpleName());
          } else {
            networks[disabled] = null;
            activeNetworks--;
            disabled--;
            Log.d("StringAndSortNetworks", "Disabling network at index " + (disabled + 1));
          }
        }
        Log.d("StringAndSortNetworks", "Parsing and sorting networks completed");
      }
    } catch (Exception e) {
      Log.e("StringAndSortNetworks", "Error parsing configuration file:\n" + e);
    }
  }

  public enum DisplayType {
    SEQUENCE,
    FALLBACK
  }

  private interface IAdNetwork {
    /** Initializing ads in here */
    void init();

    /** Loads an ad and shows it when it is ready. */
    void loadAd();

    /** Trigger loading next ad */
    void loadNextNetwork();
  }

  /**
   * Inner, not static, so its methods read and change the controller's shared counters and arrays.
   */
  private abstract class AdNetwork implements IAdNetwork {

    @Override
    public void init() {
    };

    @Override
    public void loadNextNetwork() {
      // Example: with one active network, displayAttempts becomes 1 and 1 < 1 fails, so a failed
      // load is not retried here.
      displayAttempts++;
      if (displayAttempts < activeNetworks) {
        for (int i = 0; i < networks.length; i++) {
          currentAdIndex = currentAdIndex % activeNetworks;
          if (networks[currentAdIndex] != null) {
            Log.d(
                    "loadNextNetwork",
                    "Loading next network - Index: " + currentAdIndex +", Network: " +
                            networks[currentAdIndex].getClass().getSimpleName());
            networks[currentAdIndex].loadAd();
            return;
          } else {
            Log.d(
                    "loadNextNetwork",
                    "Network at index " + currentAdIndex + " is null. Trying the next one.");
          }
        }
      }
    }
  }


  /**
   * Interstitial ad network backed by AdMob. Requests an interstitial ad and shows it,
   * with an optional loading overlay.
   */
  private class AdmobAdNetwork extends AdNetwork {

    /**
     * Keeps the overlay up for at least this many milliseconds from the last loadAd.
     */
    private static final int MIN_LOADING_DISPLAY_TIME = 2000; // Minimum display time in milliseconds
    private InterstitialAd admobInterstitial;
    /**
     * Zero until the first loadAd, so a load finishing earlier hides the overlay at once.
     */
    private long loadingStartTime;
    private ViewGroup overlayLayout;

    @Override
    public void init() {
      super.init();

      Log.d("AdmobInterLogs", "Initializing AdMob interstitial ad");

      // Each call starts a new request; the result reaches admobInterstitial only through the
      // callback.
      InterstitialAd.load(
              activity,
              adMobID,
              new AdRequest.Builder().build(),
              new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                  Log.d("AdmobInterLogs", "AdMob interstitial ad loaded successfully");
                  admobInterstitial = interstitialAd;
                  adLoaded = true;
                  maybeHideLoadingView();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                  Log.e(
                          "AdmobInterLogs",
                          "AdMob interstitial ad failed to load. Error code: "
                                  + loadAdError.getCode()
                                  + ", Message: "
                                  + loadAdError.getMessage());
                  // Hands the failure to the next network, then hides the overlay so it does not
                  // stay on screen.
                  loadNextNetwork();
                  maybeHideLoadingView();
                }
              });
    }

    @Override
    public void loadAd() {
      Log.e("AdmobInterLogs", "Loading AdMob");
      // Views and InterstitialAd.show need the UI thread, so the whole step is posted there.
      activity.runOnUiThread(
              () -> {
                Log.d("AdmobInterLogs", "Inside runOnUiThread");
                if (isInitialLoading) {
                  Log.d("AdmobInterLogs", "Initial loading, showing loading view");
                  showLoadingView();
                }

                // All three must hold; otherwise init requests a fresh ad and nothing shows on
                // this call.
                if (isShow && adLoaded && admobInterstitial != null) {
                  Log.d("AdmobInterLogs", "Ad showed full screen content" + isShow);
                  admobInterstitial.setFullScreenContentCallback(
                          new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                              Log.d("AdmobInterLogs", "Ad showed full screen content");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                              Log.d("AdmobInterLogs", "Ad dismissed full screen content");
                              // The used ad is dropped and init preloads the next one right after
                              // dismissal.
                              admobInterstitial = null;
                              init();
                            }
                          });
                  admobInterstitial.show(activity);
                  currentAdIndex = currentAdIndex % activeNetworks;
                  // Clearing both keeps the same ad from showing twice and makes promo slots wait
                  // for a new load.
                  adLoaded = false;
                  isShow = false;
                } else {
                  Log.d("AdmobInterLogs", "Ad not loaded, initializing again");
                  init();
                }

                // Set the loading start time here
                loadingStartTime = System.currentTimeMillis();
              });
    }

    /**
     * Builds the overlay the first time and only makes it visible again on later calls, so
     * repeated loads never add a second copy to the content view.
     */
    private void showLoadingView() {
      activity.runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  if (overlayLayout == null) {
                    overlayLayout = new FrameLayout(activity);
                    overlayLayout.setLayoutParams(
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    overlayLayout.setBackgroundColor(
                            0x88000000); // Set semi-transparent background color

                    // Create the ProgressBar
                    ProgressBar progressBar = new ProgressBar(activity);
                    progressBar.setLayoutParams(
                            new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    android.view.Gravity.CENTER));

                    // Add the TextView
                    TextView loadingTextView = new TextView(activity);
                    loadingTextView.setLayoutParams(
                            new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    android.view.Gravity.CENTER));
                    loadingTextView.setText("Ad Loading ...");
                    loadingTextView.setTextColor(0xFFFFFFFF); // Set text color to white
                    loadingTextView.setPadding(0, 60, 0, 0); // Add top padding

                    overlayLayout.addView(progressBar);
                    overlayLayout.addView(loadingTextView); // Add the TextView
                    ((ViewGroup)
                            activity.findViewById(android.R.id.content))
                            .addView(overlayLayout); // Add the overlayLayout
                  }

                  overlayLayout.setVisibility(View.VISIBLE);
                }
              });
    }

    /**
     * Example: if 500 ms passed since loadingStartTime, delay is 1500 and the hide is posted for
     * then; at 2000 ms or more it hides at once.
     */
    private void maybeHideLoadingView() {
      long elapsedTime = System.currentTimeMillis() - loadingStartTime;
      long delay = MIN_LOADING_DISPLAY_TIME - elapsedTime;

      if (delay > 0) {
        new Handler(Looper.getMainLooper())
                .postDelayed(
                        new Runnable() {
                          @Override
                          public void run() {
                            hideLoadingView();
                          }
                        },
                        delay);
      } else {
        hideLoadingView();
      }
    }

    /**
     * Only hides, never removes, so showLoadingView can reuse the same overlay.
     */
    private void hideLoadingView() {
      activity.runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  if (overlayLayout != null) {
                    overlayLayout.setVisibility(View.GONE);
                  }
                }
              });
    }
  }

  // Downloads the network order configuration from a remote file
  private class DownloadAsynchronous extends AsyncTask<Object, Object, Object> {

    /**
     * Runs off the main thread because network reads are not allowed there.
     */
    @Override
    protected Object doInBackground(Object... arg0) {
      loadRemoteOrder();
      return null;
    }

    @Override
    protected void onPostExecute(Object result) {
      super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {}

    /**
     * Reads only the first line and parses it with the same DisplayType;Priority format, from the
     * background thread.
     */
    public void loadRemoteOrder() {
      try {
        URL url =
                new URL(
                        "https://files.example/AndroidAdServer/ad_order_1.txt");

        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

        String version = in.readLine();
        Log.e(TAG, "Version: " + version);
        parseStringAndSortNetworks(version);
        in.close();
      } catch (Exception e) {
        Log.e(TAG, "Downloading order Exception\n " + e.getMessage());
      }
    }
  }
}
