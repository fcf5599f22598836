/*
 * Splash screen that goes straight to GameActivity unless the show_open_ad string is exactly
 * "true". In that case it starts an app-open ad fetch, shows a loading dialog that cannot be
 * cancelled, and checks for the ad 7 seconds later. A loaded ad is shown, and its close listener
 * dismisses the dialog and starts the game. If no ad has loaded by then, the splash dismisses the
 * dialog and moves on itself. onDestroy removes the pending check so a finished splash does
 * nothing later.
 */
package com.allelio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.welralor.happyworldof.R;

public class SplashActivity extends Activity {
    AppOpenManager appOpenManager;
    private Dialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    boolean isAdAlreadyShowing = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The text must match "true" exactly; any other value skips the whole ad path.
        if (getString(R.string.show_open_ad).equals("true")) {
        appOpenManager = ((AdsApplication) getApplication()).getAppOpenManager();
        appOpenManager.fetchAd();
        showLoading(this, false);

        // 7000 ms gives the fetch time to load before the one and only check runs.
        handler.postDelayed(() -> {
            checkAndShowAd();
        }, 7000);
            appOpenManager.setAdCloseListener(() -> {
                Log.d("AppOpenManager", "AppOpenAd closed");
                hideLoadingDialog(SplashActivity.this);
                startFirstActivity();
            });
        } else {
            startFirstActivity();
   }
        }
    private void hideLoadingDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // dialog is set only by showLoading, which runs before either caller of this method
            // can be reached.
            dialog.dismiss();
        }
    }
    private void checkAndShowAd() {
        if (appOpenManager.isAdAvailable() && !isAdAlreadyShowing) {
            // The flag is set before the ad is shown, so a second check cannot show it twice.
            isAdAlreadyShowing = true;
            appOpenManager.showAdIfAvailable();
        } else {
            // Example: if the fetch has not loaded by 7 s, the game starts right away and the ad
            // is not shown.
            hideLoadingDialog(SplashActivity.this);
            startFirstActivity();
        }
    }
    public void showLoading(Activity context, boolean setCanceled) {
        dialog = new Dialog(context);
        // The transparent window background leaves only the loading layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_dialog);
        dialog.setCancelable(setCanceled);
        dialog.show();
    }

  @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // A splash that is gone no longer checks for the ad at 7 s.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    public void startFirstActivity(){
        startActivity(new Intent(SplashActivity.this, GameActivity.class));
        // Finishing the splash keeps the back key from returning to it from the game.
        finish();
    }
}
