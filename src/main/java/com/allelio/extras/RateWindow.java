/*
 * Builds a dim overlay dialog with a title and confirm and cancel buttons, shown as a child scene
 * of another scene. The constructor builds the content once and then calls display, which sets the
 * mode and the title and can be called again to reuse the dialog. In rate mode, confirm records
 * the game as rated, opens the store page, grants coins and swaps back to the given child scene.
 * Otherwise confirm flips a stored connect flag. Cancel only swaps back to that child scene.
 */
package com.allelio.extras;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.allelio.GameActivity;
import com.allelio.manager.ResourcesManager;
import com.welralor.happyworldof.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class RateWindow extends Scene  {

	private final String bestScore = "0";
	private final Scene childScene;
	private TiledSprite star1;
	private TiledSprite star2;
	private TiledSprite star3;
	private ButtonSprite cancel;
	private ButtonSprite confirm;
	private Sprite frame;
	private final Music music;
	private final Text titleText;
	private final SharedPreferences prefs;
	private final SharedPreferences facebookPrefs;
	/**
	 * Copy of the stored connect flag that only display refreshes; confirm writes the opposite of
	 * this copy.
	 */
	private boolean connected = false;
	private final boolean displayed = false;
	private final Entity entity;
	private MenuScene all;
	/**
	 * Dialog mode set by display: true for the rate flow, false for the connect toggle.
	 */
	private boolean type = false;
	
	public RateWindow(final VertexBufferObjectManager vbom, final Scene scene, final BoundCamera camera, boolean type, Music music, final Scene childScene)
	{
				this.setBackgroundEnabled(false);
				this.childScene = childScene;
				this.music = music;
				this.facebookPrefs = ResourcesManager.getInstance().activity.getSharedPreferences("facebook", GameActivity.MODE_PRIVATE);
				this.prefs = ResourcesManager.getInstance().activity.getSharedPreferences("sound", GameActivity.MODE_PRIVATE);
				// Binds each touch to the area pressed first, so a button still gets the release
				// after the finger slides off it.
				this.setTouchAreaBindingOnActionDownEnabled(true);
		
				entity = new Entity();
				entity.setPosition(camera.getCenterX(), camera.getCenterY());
				entity.setAlpha(0);
				
				float dialogrectwidth = ResourcesManager.getInstance().dialogrectwidth;
				float dialogrectheight = ResourcesManager.getInstance().dialogrectheight;
				
				final Rectangle rect = new Rectangle(0, 0, dialogrectwidth, dialogrectheight, vbom);
				rect.setColor(Color.BLACK);
				rect.setAlpha(0.65f);
				
				entity.attachChild(rect);
				
				// The length of this first string sets how many characters the Text can hold
				// later; display replaces it with the real title or an empty one.
				titleText = new Text(0, 25, ResourcesManager.getInstance().font, "##############################################################################################", new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
				titleText.setScale(0.58f);
				entity.attachChild(titleText);
								
				attachButtons(ResourcesManager.getInstance(), scene);
				
				this.attachChild(entity);
				
				// The constructor's type argument reaches the field only through this call.
				display(scene, ResourcesManager.getInstance().camera, type);
	}
	
	private void attachButtons(final ResourcesManager rmanager, final Scene scene)
	{
		final VertexBufferObjectManager vbom = rmanager.vbom;
		
		// Confirm sits 120 to the right and cancel 120 to the left, both 250 below the entity's
		// centre, which is placed at the camera centre.
		this.confirm = new ButtonSprite(120, -250, rmanager.confirmbutton_region, vbom)
		{
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pX, final float pY)
			{
				if(event.isActionUp())
				{
					if (type) {
						// Rate path: the flag goes into the sound preferences file, then the store
						// page for this app's own package opens through a market URI.
						prefs.edit().putBoolean("gameRated", true).commit();
						ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ResourcesManager.getInstance().activity.getPackageName())));

						scene.clearChildScene();
						scene.setChildScene(childScene);
						// This local prefs hides the field and reads the play_games file. The
						// reward adds 500 to the stored count, starting from 0 when the key is
						// absent, so 1200 becomes 1700.
						SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("play_games", GameActivity.MODE_PRIVATE);
						prefs.edit().putInt("coinsCollectedGP", prefs.getInt("coinsCollectedGP", 0) + 500).commit();
					} else {
						// display() reads the stored flag, so each release stores its opposite.
						if (connected) 
						{ 
							facebookPrefs.edit().putBoolean("connected", false).commit();
							scene.setChildScene(childScene);
						} 
						else
						{
							facebookPrefs.edit().putBoolean("connected", true).commit(); 
							scene.setChildScene(childScene);
						}						
					}
				}
				else if(event.isActionDown())
				{
					// Press feedback plays only when the bubble sound is non-null.
					if (ResourcesManager.getInstance().bubble_sound != null)
					ResourcesManager.getInstance().bubble_sound.play();
				}
				// Passing every event on to ButtonSprite keeps its pressed and normal looks in
				// step.
				return super.onAreaTouched(event, pX, pY);
			}
		};
		
		cancel = new ButtonSprite(-120, -250, rmanager.cancelbutton_region, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pX, final float pY)
			{
				if(event.isActionUp())
				{
					// The swap is posted so the child scene changes on the engine's update thread.
					rmanager.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() 
						{
							scene.clearChildScene();
							scene.setChildScene(childScene);		
						}
					});
					
				}
				else if(event.isActionDown())
				{
					if (ResourcesManager.getInstance().bubble_sound != null)
					ResourcesManager.getInstance().bubble_sound.play();
				}
				return super.onAreaTouched(event, pX, pY);
			}
		};
	
		entity.attachChild(confirm);
		entity.attachChild(cancel);
		
	
		// Both buttons must be registered as touch areas, or their onAreaTouched handlers never
		// run.
		registerTouchArea(confirm);
		
		registerTouchArea(cancel);
	}
	
	
	/**
	 * Can be called again to reuse the dialog. It reads the stored connect state, and a false type
	 * leaves the title empty.
	 */
	public void display(Scene scene, Camera camera, boolean type)
	{
			
			this.type = type;	
			// Reread here so each display sees what the last confirm stored.
			connected = facebookPrefs.getBoolean("connected", false);
			String title = type ? ResourcesManager.getInstance().activity.getString(R.string.rate) : "";			
			titleText.setText(title);
			
	}
}
