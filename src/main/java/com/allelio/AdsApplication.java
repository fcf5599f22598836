package com.allelio;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsApplication extends Application {

  private static final String TAG = "AdsApplication";
  private AppOpenManager appOpenManager;
  private static AdsApplication instance; // Static instance to hold the singleton instance

  /**
   * Once onCreate has run, this returns the system-created application, because onCreate
   * overwrites the field with it.
   */
  public static synchronized AdsApplication getInstance() {
    if (instance == null) {
      instance = new AdsApplication();
    }
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Stored before ads start, so getInstance calls made during start-up get this object.
    instance = this; // Assign the instance when the application is created
    appOpenManager = new AppOpenManager(this);
    initializeMobileAds();
  }

  private void initializeMobileAds() {
    // The completion listener ignores the status, so nothing here waits for initialization to
    // finish.
    MobileAds.initialize(
            this,
            new OnInitializationCompleteListener() {
              @Override
              public void onInitializationComplete(InitializationStatus initializationStatus) {
              }
            });
  }

  // Method to access the AppOpenManager instance
  public AppOpenManager getAppOpenManager() {
    return appOpenManager;
  }

  // Method to get the tag string
  public static String getTag() {
    return TAG;
  }
}
