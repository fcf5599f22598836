/*
 * Loads the alt layout and fills its photo view with the promo drawable held by the
 * ResourcesManager singleton. A tap on the image goes to promoController. The two cancel buttons
 * share one listener that ends the activity.
 */
package com.dalnera.object.enemies;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welralor.happyworldof.R;
import com.allelio.manager.ResourcesManager;

/**
 * Screen showing the promo image. Both cancel buttons close it.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alt);

        // The drawable comes from the shared singleton on every onCreate, so it must be loaded
        // before this activity opens.
        ImageView iv = findViewById(R.id.photo);
        iv.setImageDrawable(ResourcesManager.getInstance().promoImage);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image calls openPromoStorePage() on promoController.
                ResourcesManager.getInstance().promoController.openPromoStorePage();
            }
        });


        Button cancelbutton = findViewById(R.id.cancelbutton);
        Button cancelbutton2 = findViewById(R.id.cancelbutton2);



        // One listener instance serves both cancel buttons.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish ends this activity and returns to whatever was beneath it.
                finish();
            }
        };

        cancelbutton.setOnClickListener(listener);
        cancelbutton2.setOnClickListener(listener);

    }
}
