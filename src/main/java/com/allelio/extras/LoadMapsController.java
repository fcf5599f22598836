/*
 * Fetches a promotion in the background. The constructor builds versionUrl, reads stored
 * preferences and starts an AsyncTask whose worker downloads a page, takes a package name and
 * display counts from between two markers, then downloads a matching PNG into
 * ResourcesManager.promoImage. When the task ends, promoLoadFinished is set on the UI thread
 * whether or not the fetch worked. showDialog, showPromoScreen and openPromoStorePage are called
 * separately; the store page needs packageNames, which only a successful fetch sets.
 */
package com.allelio.extras;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allelio.manager.ResourcesManager;
import com.allelio.object.enemies.SettingsActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class LoadMapsController {

	private final Activity context;
	private final boolean closeifnoad;
	private final boolean sameVersion = false;
	private final String oldVersion;
	private final SharedPreferences prefs;
	private String[] packageNames;
	private final boolean isLandscape = true;
	private ProgressDialog simpleWaitDialog;
	String versionUrl = "";
	String urlFragmentB = "tp/huedsre.o/evrlydfutppo=nri&aln_p=";
	String urlFragmentA = "ht:/osasevrcmSrePa/eal.h?sadodcligap";
	private int displayIndex;
	private String version;
	private Drawable draw;
	
	public LoadMapsController(Activity context,boolean closeifnoad){
		
		// interleave the two parts character by character
		for(int i = 0 ; i < urlFragmentA.length(); i++){
			// Each index adds one character from each fragment; the loop runs over urlFragmentA's
			// length, so urlFragmentB must be at least that long.
			versionUrl = versionUrl + urlFragmentA.charAt(i) + urlFragmentB.charAt(i);
		}

		this.context = context;
		this.closeifnoad = closeifnoad;

		prefs = context.getPreferences(Activity.MODE_PRIVATE);
		// Read from the activity's own private preferences under "lastmapid".
		oldVersion = prefs.getString("lastmapid", "");

		context.runOnUiThread(new Runnable() {
			public void run() {

				// execute is called on the UI thread, as AsyncTask requires.
				new downloadAsynchronous().execute();
			}
		});
	}
	
	private class downloadAsynchronous extends AsyncTask<Object, Object, Object>{

		@Override
		protected void onPreExecute(){
		}

		@Override
		protected Object doInBackground(Object... params){
			loadVersion();
			return null;
		}

		@Override
		protected void onPostExecute(Object result){
			super.onPostExecute(result);
			context.runOnUiThread(new Runnable() {
				public void run() {
					
					try{
						// Set even when loadVersion failed, so it marks that the fetch ended, not
						// that it succeeded.
						ResourcesManager.getInstance().promoLoadFinished = true;
						
					}catch(Exception ex){}
				}
			});
		}
			
		public void loadVersion(){
			BufferedReader br = null;
			try{
				// The app's own package name is appended to versionUrl.
				URL url = new URL(versionUrl+context.getPackageName());
				URLConnection conn = url.openConnection();
				conn.connect();
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				// The whole response is joined without line breaks.
				String html = "";
				while(true){
					String line = br.readLine();
					if(line==null) break;
					html+=line;
				}
	
				int start = html.indexOf("API_DATA_BEGIN|");
				int stop = html.indexOf("|API_DATA_END");
				// The payload sits between "API_DATA_BEGIN|", whose 15 characters the +15 skips,
				// and "|API_DATA_END". A missing marker makes substring throw, the catch below
				// runs, and nothing is set.
				String all = html.substring(start+15, stop);
	
				int separator = all.indexOf(";");
				String packageName = all.substring(0, separator);
				
				//load the display counts for the promo
				start = all.indexOf(";");
				// The payload has the form "package;n-n-...": "a.b;3-5" gives package a.b and
				// counts 3 and 5.
				String counts = all.substring(start+1);
				String[] allcounts = counts.split("-");
				for(int i = 0 ; i < allcounts.length; i++){
					// A count that is not a number throws after earlier counts were added, leaving
					// packageNames unset.
					ResourcesManager.getInstance().promoDisplayCounts.add(Integer.parseInt(allcounts[i]));
				}
				//end of loading display counts
	
				packageNames = new String[1];
				packageNames[0] = packageName;
	
				br.close();
	
				context.runOnUiThread(new Runnable() {
					public void run() {
					}
				});

				displayIndex = 0;
				// Only one package is stored, so displayIndex is always 0.
				loadImage(packageNames[displayIndex]);
				return;
			}catch(Exception ex){
				// A failed read still closes the reader and its connection.
				try{ if(br != null) br.close(); }catch(Exception e){}
			}
		}
		
		public void loadImage(String pack){
			try{
				
				// The image URL is versionUrl up to "/def", then "/Android_PNG/Landscape/", the
				// package and ".png"; any failure returns silently and promoImage keeps its old
				// value.
				String base = versionUrl.substring(0, versionUrl.indexOf("/def"));
				String urlStr = base+"/Android_PNG/Landscape/"+pack+".png";
				URL url = new URL(urlStr);
				InputStream content = (InputStream)url.getContent();
				draw = Drawable.createFromStream(content, urlStr);
				
				
				ResourcesManager.getInstance().promoImage = draw;
				content.close();
			}catch(Exception ex){
				return;
			}
		}
	}
	
	/**
	 * The draw parameter, not the field of the same name, fills a full-screen dialog. Tapping the
	 * image or Install stores "lastmapdidshow" and opens the promo's store page, while X dismisses
	 * it and adds one to "lastmapcounter".
	 */
	public void showDialog(String message, Drawable draw){
		context.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog dialog = new Dialog(context);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				// The window's attributes are copied, widened to MATCH_PARENT and applied only
				// after setContentView.
				params.copyFrom(dialog.getWindow().getAttributes());
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.MATCH_PARENT;

				dialog.setCancelable(true);

				LinearLayout mainlayout = new LinearLayout(context);
				mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				mainlayout.setOrientation(LinearLayout.VERTICAL);

				ImageView image = new ImageView(context);
				LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT , 1.0f);
				imageparams.setMargins(20, 20, 20, 20);
				image.setLayoutParams(imageparams);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setImageDrawable(draw);
				mainlayout.addView(image);

				image.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						prefs.edit().putBoolean("lastmapdidshow", true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageNames[displayIndex])));
						dialog.dismiss();
					}
				});

				LinearLayout buttonlayout = new LinearLayout(context);

				Button installButton = new Button(context);
				installButton.setText("Install Now");
				installButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				installButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						prefs.edit().putBoolean("lastmapdidshow", true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageNames[displayIndex])));
						dialog.dismiss();
					}
				});
				buttonlayout.addView(installButton);

				Button closeButton = new Button(context);
				closeButton.setText(" X ");
				closeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				closeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(final View v) {
						dialog.dismiss();
						prefs.edit().putInt("lastmapcounter", prefs.getInt("lastmapcounter",0)+1).commit();
					}
				});
				buttonlayout.addView(closeButton);

				mainlayout.addView(buttonlayout);

				dialog.setContentView(mainlayout);

				dialog.getWindow().setAttributes(params);
				dialog.show();
			}
		});
	}
	public void showPromoScreen(){
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
	}
	
	public void openPromoStorePage(){
		// The store page is known only once the promo server has answered.
		if(packageNames != null)
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageNames[displayIndex])));
	}

}
