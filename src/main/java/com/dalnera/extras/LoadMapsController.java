/*
 * Fetches a promotional entry from a remote server in the background and exposes it through
 * ResourcesManager. The constructor builds the request URL, reads saved state from the activity's
 * private preferences and starts an AsyncTask on the UI thread. The task reads the response, cuts
 * out the part between the API_DATA_BEGIN| and |API_DATA_END markers, stores one package name and
 * a list of display counts, then downloads a matching PNG into promoImage. promoLoadFinished is
 * set after the attempt whether it succeeded or not. showDialog and openPromoStorePage use the
 * fetched package name to open its store page, and preference keys record opens and closes.
 */
package com.dalnera.extras;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.dalnera.object.enemies.SettingsActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class LoadMapsController{
	private final String oldVersion;
	private String version;
	private final boolean sameVersion = false;
	private final Activity context;
	private ProgressDialog simpleWaitDialog;
	private final boolean closeIfNoAd;
	
	private String[] packageNames;
	private final boolean isLandscape = true;
	private int displayIndex;
	private final SharedPreferences prefs;
	private Drawable mapDrawable;
	
	public LoadMapsController(Activity context, final boolean closeIfNoAd){
		// Field initializers run before the constructor body, so both fragments are already set
		// here even though they are declared further down; fragment B must be at least as long as
		// fragment A, or charAt throws.
		versionUrl = "";
		// Interleave the two fragments character by character
		for (int i=0; i<urlFragmentA.length();i++)
		versionUrl +=  "" + urlFragmentA.charAt(i) + urlFragmentB.charAt(i);
		this.context = context;
		this.closeIfNoAd = closeIfNoAd;
		// getPreferences is the activity's own private preferences file.
		this.prefs = context.getPreferences(Context.MODE_PRIVATE);
    	oldVersion = prefs.getString("lastmapid", "");
        
        
		// AsyncTask.execute is called on the UI thread through runOnUiThread.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				  new downloadAsynchronous().execute();
			}            
        });        
	}
	String urlFragmentB = "tp/huedsre.o/evrlydfutppo=nri&aln_p=";
	String urlFragmentA = "ht:/osasevrcmSrePa/eal.h?sadodcligap";
	String versionUrl;
	
    private class downloadAsynchronous extends AsyncTask<Object, Object, Object>{
	    @Override
	    protected void onPreExecute(){
	    }
	    @Override
	    protected Object doInBackground(Object... params){
	    	// The network work runs here, off the UI thread.
	    	loadVersion();
		    return null;
	    }

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
		    			// Set whether or not loadVersion succeeded, since loadVersion catches its
		    			// own errors and always returns normally.
		    			ResourcesManager.getInstance().promoLoadFinished = true;
		    		}catch (Exception e){}
				}
		    });
		}
	    
	    public void loadVersion() {
	    	BufferedReader rd = null;
	    	try{
				URL url;
				// The app's own package name is appended to the request URL.
				url = new URL(versionUrl + context.getPackageName());
				URLConnection ucon = url.openConnection();
				ucon.connect();
				rd = new BufferedReader(new InputStreamReader(ucon.getInputStream()));
	            String line;
	            String html = "";
	            while ((line = rd.readLine()) != null) html = html.concat(line);
	            
	            // 15 is the length of "API_DATA_BEGIN|". A body containing
	            // "API_DATA_BEGIN|pkg;3-5|API_DATA_END" yields pkg "pkg" and counts 3 and 5. If a
	            // marker is missing, indexOf returns -1, substring throws, and the catch below
	            // ends the load with no package set.
	            html = html.substring(html.indexOf("API_DATA_BEGIN|")+15, html.indexOf("|API_DATA_END"));
	            String pkg = html.substring(0, html.indexOf(";"));
	            String counts = html.substring(html.indexOf(";") + 1);
	            String allcounts[] = counts.split("-");
	            
	            for(int i =0;i<allcounts.length;i++){
	            	// Counts are appended to a list shared through ResourcesManager, so each load
	            	// adds to it and does not replace it; a non-numeric count throws
	            	// NumberFormatException and ends the load.
	            	ResourcesManager.getInstance().promoDisplayCounts.add(Integer.parseInt(allcounts[i]));
	            }
	            
	    		packageNames = new String[1];
	    		packageNames[0] = pkg;
	            rd.close();
	            
	            context.runOnUiThread(new Runnable() {
					@Override
					public void run() {}
	            });
	            // Only one package is fetched, so the index is always 0.
	            displayIndex = 0;
	            loadImage(packageNames[displayIndex]);
	        }catch (Exception e){
	        	// A failed read still closes the reader and its connection.
	        	try{ if(rd != null) rd.close(); }catch (Exception e2){}
	        }
	    }

	    public void loadImage(String pack){
	        try{
	        	String folder = isLandscape ? "Landscape" : "Portrait";
	        	// The image host is everything in versionUrl before "/def". If that text is
	        	// absent, substring throws, the error is swallowed, and promoImage is left
	        	// unchanged.
	        	String baseUrl = versionUrl.substring(0,versionUrl.indexOf("/def"));
	        	String url = baseUrl + "/Android_PNG/" + folder + "/" + pack + ".png";
	            InputStream is = (InputStream) new URL(url).getContent();
	            mapDrawable = Drawable.createFromStream(is, url);
	            ResourcesManager.getInstance().promoImage = mapDrawable;
	            is.close();
	        }catch (Exception e){
	        }
	    }
	}
	
	/**
	 * Builds and shows, on the UI thread, a full-screen dialog with the drawable above a row
	 * holding an install button and a close button.
	 */
	public void showDialog(final String title, final Drawable drawImg){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final Dialog dialog = new Dialog(context);
				WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			    lpWindow.copyFrom(dialog.getWindow().getAttributes());
			    lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
			    lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;
			    dialog.setCancelable(true);
			    LinearLayout mainlayout = new LinearLayout(context);
			    mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			    mainlayout.setOrientation(LinearLayout.VERTICAL);
			    ImageView image = new ImageView(context);
			    // Weight 1 lets the image fill the height left over above the button row.
			    LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1f);
			    imageparams.setMargins(20,20,20,20);
			    image.setLayoutParams(imageparams);
			    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			    image.setImageDrawable(drawImg);
			    mainlayout.addView(image);
			    image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping the image does the same as the install button: it records
						// lastmapdidshow, opens the store page for the fetched package, and closes
						// the dialog. packageNames must already be set by a successful load.
						prefs.edit().putBoolean("lastmapdidshow",true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageNames[displayIndex])));
						dialog.dismiss();
					}
				});
			    
			    LinearLayout buttonlayout = new LinearLayout(context);
			    Button installButton = new Button(context);
			    installButton.setText("Install Now");
			    installButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1f));
			    installButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						prefs.edit().putBoolean("lastmapdidshow",true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageNames[displayIndex])));
						dialog.dismiss();
					}
				});
			    buttonlayout.addView(installButton);
			    
			    Button closeButton = new Button(context);
			    closeButton.setText(" X ");
			    closeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			    
			    closeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					   dialog.dismiss();
					   // Each close adds one to lastmapcounter, so the value counts how many times
					   // the promo was dismissed.
					   prefs.edit().putInt("lastmapcounter", prefs.getInt("lastmapcounter", 0) + 1).commit();
					}
				});  
			    
			   buttonlayout.addView(closeButton);
			   
			   mainlayout.addView(buttonlayout);
			   
			    dialog.setContentView(mainlayout);
			    // The full-screen size is applied after setContentView and before show.
			    dialog.getWindow().setAttributes(lpWindow);
			    dialog.show();
			}
		});
	}
	
	public void showPromoScreen(){
		// Opens SettingsActivity; it does not use any of the fetched promo data.
		Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
	} 

	public void openPromoStorePage(){
		// The store page is known only once the promo server has answered.
		if(packageNames != null)
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageNames[displayIndex])));
	}
}
