/*
 * Shows a settings screen with a promo image and two buttons. Tapping the image asks the
 * ResourcesManager singleton's promo controller to open a store page, and either button closes the
 * screen. The image drawable also comes from that singleton.
 */
package com.allelio.object.enemies;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.allelio.manager.ResourcesManager;
import com.welralor.happyworldof.R;

public class SettingsActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// setContentView must run first, or these lookups find no views.
		ImageView imageView = findViewById(R.id.imageViewSettings);
		imageView.setImageDrawable(ResourcesManager.getInstance().promoImage);
		imageView.setOnClickListener(
		new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ResourcesManager.getInstance().promoController.openPromoStorePage();
			}
		});
		
		Button b1 = findViewById(R.id.KKBtn1);
		Button b2 = findViewById(R.id.KKBtn2);
		
		// One listener is shared by both buttons, so both do the same thing: finish this activity.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingsActivity.this.finish();
			}
		};
		
		b1.setOnClickListener(close);
		b2.setOnClickListener(close);
	}

}
