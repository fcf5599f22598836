/*
 * Decides when to show an AdMob interstitial and shows it, giving some slots to a promo screen or
 * a video-ad turn instead. The constructor builds the network list, starts the first ad load and
 * reorders or disables networks from a semicolon-separated config string. loadAd chooses between
 * promo and ad, and loadAdForDisplayType picks which network's loadAd runs. Each network either
 * shows its ready ad or requests a new one, and on failure falls back through loadNextNetwork. All
 * of them share displayCount, displayAttempts, currentAdIndex, activeNetworks and the adLoaded
 * flag.
 */
package com.dalnera;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welralor.happyworldof.R;
import com.allelio.manager.ResourcesManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class InterstitialAdsController {
    private final String TAG = "AdsController";
    private final boolean downloadFromWeb = false;
    /**
     * Counts handled ad requests; it is compared with the promo slot list and the video frequency,
     * and reset to 0 when a video turn comes up.
     */
    public int displayCount = 0;
    private Activity activity;
    private adNetwork[] networks;
    private adNetwork[] networksInit;
    /**
     * Starts at 3 and drops by one for each disabled config entry; it is the modulus for
     * currentAdIndex and the retry limit in loadNextNetwork.
     */
    private int activeNetworks = 3;
    private DisplayType displayType = DisplayType.SEQUENCE;
    private int currentAdIndex = 0;
    private int displayAttempts = 0;
    /**
     * Set when an AdMob ad finishes loading and cleared once it is shown, so a loaded ad is shown
     * at most once.
     */
    private boolean adLoaded = false;
    /**
     * While true, the first ad that loads is shown at once and the loading overlay is displayed.
     */
    private boolean isInitialLoading;
    private String adMobID;

    public InterstitialAdsController(Activity activity, boolean isInitialLoading) {
        this.isInitialLoading = isInitialLoading;
        adMobID = activity.getString(R.string.admob_id);
        this.activity = activity;
        networks = new adNetwork[]{
                new admobAdNetwork(),
        };

        // clone is shallow: both arrays hold the same network objects, so networksInit keeps the
        // original order while parseStringAndSortNetworks rearranges networks.
        networksInit = networks.clone();
        for (int i = 0; i < networks.length; i++) {
            // init starts the AdMob load right away, before the config below is parsed.
            networksInit[i].init();
            networks[i] = networksInit[i];
        }

        String adServerConfig = activity.getString(R.string.interstitial_ads_control);
        parseStringAndSortNetworks(adServerConfig);
    }

    /**
     * Requests from the grid are ignored entirely; only other callers advance displayCount.
     */
    public void loadAd(boolean isFromGrid) {
        if (!isFromGrid) {
            boolean isPromoSlot = false;
            for (int i = 0; i < ResourcesManager.getInstance().promoDisplayCounts.size(); i++) {
                if (ResourcesManager.getInstance().promoDisplayCounts.get(i) == displayCount) {
                    isPromoSlot = true;
                    break;
                }
            }
            // When displayCount is listed in promoDisplayCounts, an ad is loaded and the promo load
            // has finished, showPromoScreen runs instead of an ad.
            if (isPromoSlot && adLoaded && ResourcesManager.getInstance().promoLoadFinished) {
                ResourcesManager.getInstance().promoController.showPromoScreen();
                // The promo takes the slot, so the count still advances, and adLoaded stays true
                // so the loaded ad is ready for the next call.
                displayCount++;
            } else {
                loadAdForDisplayType(false);
            }
        }
    }

    private void loadAdForDisplayType(boolean isFromGrid) {
        // Every video_ads_frequency-th call yields to a video ad: with frequency 4, counts 0, 1
        // and 2 load interstitials and count 3 resets to 0 without one. The frequency string is
        // parsed only when the flag equals "true".
        if (ResourcesManager.getInstance().activity.getString(R.string.show_video_ads_with_interstitials).equals("true")
                && displayCount == Integer.parseInt(ResourcesManager.getInstance().activity.getString(R.string.video_ads_frequency)) - 1) {
            displayCount = 0;
        } else if (networks[currentAdIndex] != null) {
            // Each new display gets a fresh retry budget for loadNextNetwork.
            displayAttempts = 0;
            Log.e("aa", "aa  " + displayType);
            if (displayType == DisplayType.SEQUENCE) {
                networks[currentAdIndex].loadAd();
            } else if (displayType == DisplayType.FALLBACK) {
                // Fallback mode always restarts from the top-ranked network.
                currentAdIndex = 0;
                networks[currentAdIndex].loadAd();
            }
            displayCount++;
        }
    }

    /**
     * Expects one mode token followed by one rank per network, e.g. "sequence;1"; any other token
     * count leaves the current settings untouched.
     */
    public void parseStringAndSortNetworks(String adServerConfig) {
        try {
            adServerConfig = adServerConfig.toLowerCase();
            String[] configs = adServerConfig.split(";");
            if (configs.length == networks.length + 1) {
                Log.e("sekwencja", configs[0]);
                // Any first token other than sequence, misspellings included, selects FALLBACK.
                if (configs[0].equals("sequence")) {
                    displayType = DisplayType.SEQUENCE;
                } else {
                    displayType = DisplayType.FALLBACK;
                }

                // Disabled entries are nulled from the end of the array backwards, so enabled
                // networks keep the front slots.
                int disabled = networks.length - 1;

                for (int i = 0; i < networks.length; i++) {
                    // A positive value is a 1-based rank, so "fallback;1" puts the first network
                    // at index 0; zero or a negative value disables it, so "fallback;0" nulls
                    // index 0 and lowers activeNetworks from 3 to 2.
                    if (Integer.parseInt(configs[i + 1]) > 0) {
                        networks[Integer.parseInt(configs[i + 1]) - 1] = networksInit[i];
                    } else {
                        networks[disabled] = null;
                        activeNetworks--;
                        disabled--;
                    }
                }

            }
        } catch (Exception e) {
            // A null string, a non-numeric rank or a rank beyond the array length ends up here,
            // and entries applied before the exception remain in place.
            Log.e(TAG, "Error parsing configuration file:\n" + e);
        }
    }

    public enum DisplayType {SEQUENCE, FALLBACK}

    private interface IAdNetwork {
        void init();

        void loadAd();

        void loadNextNetwork();
    }

    /**
     * Fetches the ordering string off the main thread and applies it with
     * parseStringAndSortNetworks.
     */
    private class downloadAsynchronous extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {

            // Network I/O has to stay in doInBackground, because Android rejects opening a URL on
            // the main thread.
            loadRemoteOrder();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public void loadRemoteOrder() {
            try {
                URL url = new URL("https://adserver.example/AndroidAdServer/ad_order_1.txt");

                BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

                // Only the first line is used as the config; an empty response yields null, which
                // parseStringAndSortNetworks catches as an error.
                String inputLine = in.readLine();
                Log.e(TAG, "Version: " + inputLine);
                parseStringAndSortNetworks(inputLine);

                in.close();

            } catch (Exception e) {
                Log.e(TAG, "Downloading order Exception\n " + e.getMessage());
            }
        }
    }

    /**
     * Base class that gives every network the same fallback logic over the controller's shared
     * counters.
     */
    private abstract class adNetwork implements IAdNetwork {
        @Override
        public void init() {
        }

        @Override
        public void loadNextNetwork() {
            displayAttempts++;
            // Retries continue while displayAttempts stays below activeNetworks: with 3 active,
            // the first and second failures retry and the third stops.
            if (displayAttempts < activeNetworks) {
                for (int i = 0; i < networks.length; i++) {
                    // Wraps currentAdIndex into 0..activeNetworks-1 before indexing; if that slot
                    // is null, the loop tests again.
                    currentAdIndex %= activeNetworks;
                    if (networks[currentAdIndex] != null) {
                        networks[currentAdIndex].loadAd();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wraps the Google Mobile Ads interstitial: init requests an ad, loadAd shows it once it is
     * ready, and a full-screen overlay covers the wait.
     */
    private class admobAdNetwork extends adNetwork {

        /**
         * Minimum time in milliseconds that the loading overlay stays up, counted from
         * loadingStartTime.
         */
        private static final int MIN_LOADING_DISPLAY_TIME = 2000;
        private InterstitialAd admobInterstitial;
        private long loadingStartTime;
        private ViewGroup overlayLayout;

        @Override
        public void init() {
            super.init();
            // The load is asynchronous; its result arrives in one of the two callbacks below.
            InterstitialAd.load(activity, adMobID, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            admobInterstitial = interstitialAd;
                            adLoaded = true;
                            // On the first load the ad is shown as soon as it arrives, then the
                            // flag is cleared so later loads only cache the ad.
                            if (isInitialLoading) {
                                loadAd();
                                isInitialLoading = false;
                            }
                            maybeHideLoadingView();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load moves on through loadNextNetwork, which may call
                            // loadAd and so request another ad.
                            loadNextNetwork();
                            maybeHideLoadingView();
                        }
                    });
        }

        @Override
        public void loadAd() {
            Log.e(TAG, "Loading AdMob"
            );
            // Showing an ad and touching views must happen on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isInitialLoading) {
                        showLoadingView();
                    }
                    if (adLoaded && admobInterstitial != null) {
                        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                            }
                        });
                        admobInterstitial.show(activity);
                        currentAdIndex %= activeNetworks;
                        // Cleared so that the next loadAd calls init for a new ad instead of
                        // reusing this one.
                        adLoaded = false;
                    } else {
                        // No ad is ready, so one is requested; when it arrives, onAdLoaded shows
                        // it only if isInitialLoading is still set.
                        init();
                    }
                    // Stamped after both branches so that maybeHideLoadingView measures overlay
                    // time from this call.
                    loadingStartTime = System.currentTimeMillis();
                }
            });
        }

        private void showLoadingView() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built once and reused; later calls only make it visible again.
                    if (overlayLayout == null) {
                        overlayLayout = new FrameLayout(activity);
                        overlayLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        // ARGB 0x88000000 is black at about half opacity, dimming the screen
                        // behind the spinner.
                        overlayLayout.setBackgroundColor(0x88000000);
                        ProgressBar progressBar = new ProgressBar(activity);
                        FrameLayout.LayoutParams progressBarParams =
                                new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        Gravity.CENTER);
                        progressBar.setLayoutParams(progressBarParams);

                        TextView tv = new TextView(activity);
                        tv.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER));
                        tv.setText("Ad Loading ...");
                        tv.setTextColor(Color.WHITE);
                        // Top padding of 60 pixels pushes the text below the centered spinner.
                        tv.setPadding(0, 60, 0, 0);
                        overlayLayout.addView(progressBar);
                        overlayLayout.addView(tv);

                        ViewGroup parent = activity.findViewById(android.R.id.content);
                        // Attached to the activity's content root so that it covers the whole
                        // screen.
                        parent.addView(overlayLayout);
                    }
                    overlayLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        private void maybeHideLoadingView() {
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - loadingStartTime;
            // Example: an ad loaded 500 ms after loadingStartTime gives a delay of 1500, so the
            // hide waits 1500 ms; one loaded after 2500 ms gives -500 and hides at once.
            long delay = MIN_LOADING_DISPLAY_TIME - elapsedTime;
            if (delay > 0) {
                // Posting to the main looper delays the hide without blocking the callback.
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

        private void hideLoadingView() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null when the overlay was never shown; it is only hidden, not removed, so
                    // showLoadingView can reuse it.
                    if (overlayLayout != null) {
                        overlayLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
