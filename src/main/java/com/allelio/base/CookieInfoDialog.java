/*
 * Shows a notice the first time the game runs. The notice ends in a link and stays until its close
 * button is pressed. A boolean in private preferences records that the notice was closed, so later
 * launches skip it. The dialog is built on the calling thread and shown on the UI thread.
 */
package com.allelio.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.allelio.manager.ResourcesManager;
import com.welralor.happyworldof.R;

/***
 * Cookie Info dialog, to be displayed first time the game is being launched.
 *
 */
public class CookieInfoDialog
{
	/***
	 * Variables.
	 */
	private Builder builder;

	/***
	 * Constructor
	 * @param activity
	 */
	public CookieInfoDialog(final Activity activity)
	{
		final SharedPreferences prefs = activity.getSharedPreferences("cookie_google_play_policy", Context.MODE_PRIVATE);
		// A missing key reads as true, so a fresh install counts as a first run.
		if (prefs.getBoolean("isFirstRun", true)) {
			// The message is built as HTML so that the second string becomes a clickable anchor.
			Spanned termsMessage = Html.fromHtml(
					ResourcesManager.getInstance().activity.getString(R.string.cookies_message1) +
					"<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> " +
					ResourcesManager.getInstance().activity.getString(R.string.cookies_message2) + "</a>");

			this.builder = new Builder(activity);
			this.builder.setTitle(ResourcesManager.getInstance().activity.getString(R.string.cookies_title));
			this.builder.setMessage(termsMessage);
			// Not cancelable, so back or an outside tap cannot close it without recording the run.
			this.builder.setCancelable(false);
			this.builder.setNeutralButton(ResourcesManager.getInstance().activity.getString(R.string.cookies_close),new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int id) {
		        	    // The flag is written only when the button is pressed; a dialog closed any
		        	    // other way shows again on the next launch.
		        	    prefs.edit().putBoolean("isFirstRun", false).commit();
		         }
		     });
			activity.runOnUiThread(new Runnable()
		     {
		         public void run()
		         {
		        	 final AlertDialog d = CookieInfoDialog.this.builder.create();
		        	 d.show();
		        	 // The message view is looked up after show, because that is when the dialog's
		        	 // views exist.
		        	 TextView textView = d.findViewById(android.R.id.message);
		        	 textView.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
		        	 // Without this movement method the anchor in the message would not react to
		        	 // taps.
		        	 textView.setMovementMethod(LinkMovementMethod.getInstance());
		         }
		     });
		}
	}
}
