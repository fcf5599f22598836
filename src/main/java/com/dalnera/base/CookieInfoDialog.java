/*
 * Shows a one-time, non-cancelable notice with a clickable HTML policy link. Its only state is a
 * private preferences file whose isFirstRun flag defaults to true and is cleared only when the
 * neutral button is pressed, so leaving the app without tapping it brings the notice back on the
 * next start. The builder is prepared on the calling thread, and the dialog is created and shown
 * on the UI thread.
 */
package com.dalnera.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.welralor.happyworldof.R;
import com.allelio.manager.ResourcesManager;

public class CookieInfoDialog {
	private AlertDialog.Builder builder;
	public CookieInfoDialog(final Activity activity){
		final SharedPreferences prefs = activity.getSharedPreferences("cookie_google_play_policy", Activity.MODE_PRIVATE);
		// The default of true means a fresh install with nothing stored shows the notice.
		if(prefs.getBoolean("isFirstRun", true)){
		    // Html.fromHtml turns the anchor into a link span; the texts come from the activity
		    // held by ResourcesManager, not the activity passed in.
		    Spanned message = Html.fromHtml(ResourcesManager.getInstance().activity.getString(R.string.cookie_google_play_policy_info_1)
		    		+ "<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> "
		    		+ ResourcesManager.getInstance().activity.getString(R.string.cookie_google_play_policy_info_2)
		    		+ "</a>");
			builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourcesManager.getInstance().activity.getString(R.string.warning));
		    builder.setMessage(message);
		    builder.setCancelable(false);
		    builder.setNeutralButton(ResourcesManager.getInstance().activity.getString(R.string.i_understand), 
	    		new DialogInterface.OnClickListener() {
		    	@Override
		    	public void onClick(DialogInterface arg0, int arg1) {
		    		// commit() writes synchronously, and this click is the only place the flag is
		    		// cleared.
		    		prefs.edit().putBoolean("isFirstRun", false).commit();
		    	}
		    });
			
		    // runOnUiThread lets the constructor be called from a non-UI thread while dialog work
		    // still happens on the UI thread.
		    activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog dialog = builder.create();
					// show() must come before the lookup below, because the AlertDialog only
					// builds its message view when shown.
					dialog.show();
					// Make the policy link readable and clickable
					TextView textView = dialog.findViewById(android.R.id.message);
					textView.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
					// Without LinkMovementMethod the link span is drawn but does not react to
					// taps.
					textView.setMovementMethod(LinkMovementMethod.getInstance());
				}
			});
		}
	}
}
