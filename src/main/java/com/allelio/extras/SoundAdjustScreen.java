/*
 * Shows sound settings over a half-transparent dialog. Two horizontal sliders set the music and
 * effects master volumes, and confirm returns to a menu scene. Each knob moves along a 400-unit
 * track around the dialog centre. Its x position maps linearly to a volume from 0 to 1, which is
 * applied while dragging and saved to the sound preferences when the drag ends. The constructor
 * builds the dialog, sliders and buttons, then calls display. Display reloads the knob positions
 * from the stored values, rebuilds the labels and places the screen at the camera centre, and can
 * be called again on reuse.
 */
package com.allelio.extras;

import android.content.SharedPreferences;

import com.allelio.GameActivity;
import com.allelio.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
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

public class SoundAdjustScreen extends Scene {

	private final Rectangle rect;
	private final String bestScore = "0";
	private TiledSprite star1;
	private TiledSprite star2;
	private TiledSprite star3;
	private ButtonSprite sfx;
	private ButtonSprite mfx;
	private Text musicLabel;
	private Text effectsLabel;
	private final SharedPreferences prefs;
	private MenuScene all;
	/**
	 * Fixed base height for the labels placed by display.
	 */
	private final float centerY = 400;
	private float centerX;
	/**
	 * Knob range in dialog coordinates. The casts truncate, so a width of 801 gives centerX 400.5
	 * but xMin 200 and xMax 600.
	 */
	int xMin;
	int xMax;
	
	public SoundAdjustScreen(final VertexBufferObjectManager vbom, final Scene scene, MenuScene all)
	{
		this.setBackgroundEnabled(false);
		this.all = all;
		this.prefs = ResourcesManager.getInstance().activity.getSharedPreferences("sound", GameActivity.MODE_PRIVATE);
				
		setTouchAreaBindingOnActionDownEnabled(true);
				
		float dialogrectwidth = ResourcesManager.getInstance().dialogrectwidth;
		float dialogrectheight = ResourcesManager.getInstance().dialogrectheight;
		
		// Horizontal centre of the dialog rectangle; the tracks, knobs and confirm button line up
		// on it.
		centerX = dialogrectwidth / 2;
		
		rect = new Rectangle(0, 0, dialogrectwidth, dialogrectheight, vbom);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);
		
		attachChild(rect);
		
		// The effects track sits at height 680 and the music track at 515. The knobs created in
		// attachButtons use the same heights.
		final Sprite sfxslider = new Sprite(centerX, 680, ResourcesManager.getInstance().sound_adjust_region, vbom);
	
		final Sprite mfxslider = new Sprite(centerX, 515, ResourcesManager.getInstance().sound_adjust_region, vbom);
	
		rect.attachChild(sfxslider);
		
		rect.attachChild(mfxslider);
	
		attachButtons(ResourcesManager.getInstance(), scene);
		
		display(scene, ResourcesManager.getInstance().camera, all);
	}
	
	private void attachButtons(final ResourcesManager rmanager, final Scene scene)
	{
		final VertexBufferObjectManager vbom = rmanager.vbom;
		

		final ButtonSprite confirm = new ButtonSprite(centerX, 270, rmanager.confirmbutton_region, vbom)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pX, final float pY)
			{
				// The button sees every event first, and returning true then consumes the touch.
				super.onAreaTouched(event, pX, pY);
				if(event.isActionUp())
				{
					rmanager.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() 
						{
							// Returns to the menu scene most recently handed to display.
							scene.setChildScene(all);
						}
					});
				}
				else if(event.isActionDown())
				{
					if (ResourcesManager.getInstance().bubble_sound != null)
					ResourcesManager.getInstance().bubble_sound.play();
				}
				return true;
			}
		};
		
		xMin = (int) (centerX - 200);
		xMax = (int) (centerX + 200); 

		// The start x maps the stored effects volume onto the track. With centerX 400, a value of
		// 0.5 gives 200 + 200 = 400.
		sfx = new ButtonSprite(centerX - 200 + (400 * prefs.getFloat("sound_effects", 1f)), 680, ResourcesManager.getInstance().slider_button_region, ResourcesManager.getInstance().vbom)
		{
			boolean canMove = false;
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pX, final float pY)
			{		
				if (event.isActionDown())
				{
					// A drag only counts when it starts with a press on this knob.
					canMove = true;
				}
				else if (event.isActionMove())
				{
					if (canMove) {
						// After the first clamp the knob stays in range, so this check only blocks
						// moves while the knob starts outside the track.
						if (getX() >= xMin && getX() <= xMax )
						{
							// The touch x less 300 gives the knob position, clamped to the track.
							// With xMin 200, a touch at 700 puts the knob at 400, which is (400 -
							// 200) / 400 = 0.5 volume.
							if (event.getX() - 300 < xMin)
							{
								setX(xMin);
							}
							else if (event.getX() - 300 > xMax)
							{
								setX(xMax);
							}
							else
							{
								setX(event.getX() - 300);
							}
							
							// The effects volume goes to the engine's sound manager on every move,
							// so the change is heard while dragging.
							ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume((getX() - xMin) / 400);
						}
					}
				}
				else
				{
					// A release or any other event that is neither press nor move ends the drag
					// and saves the knob's volume, so the stored value matches the last one
					// applied.
					canMove = false;
					prefs.edit().putFloat("sound_effects", (getX() - xMin) / 400).commit();
				}
				
				return super.onAreaTouched(event, pX, pY);
			}
		};
		
		// Same track mapping as the effects knob, using the stored music volume.
		mfx = new ButtonSprite(centerX - 200 + (400 * prefs.getFloat("sound_music", 1f)), 515, ResourcesManager.getInstance().slider_button_region, ResourcesManager.getInstance().vbom)
		{
			boolean canMove = false;
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float pX, final float pY)
			{
				if (event.isActionDown())
				{
					canMove = true;
				}
				else if (event.isActionMove())
				{
					if (canMove) {
						if (getX() >= xMin && getX() <= xMax )
						{
							if (event.getX() - 300 < xMin)
							{
								setX(xMin);
							}
							else if (event.getX() - 300 > xMax)
							{
								setX(xMax);
							}
							else
							{
								setX(event.getX() - 300);
							}
							
							// The music knob drives the music manager instead of the sound
							// manager.
							ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume((getX() - xMin) / 400);
						}
					}
				}
				else
				{
					canMove = false;
					prefs.edit().putFloat("sound_music", (getX() - xMin) / 400).commit();
				}
				
				return super.onAreaTouched(event, pX, pY);
			}
		};
		
		rect.attachChild(sfx);
		rect.attachChild(mfx);
		
		registerTouchArea(sfx);
		registerTouchArea(mfx);
				

		rect.attachChild(confirm);
		
		registerTouchArea(confirm);
		
		
	}
	
	
	public void display(Scene scene, Camera camera, MenuScene all)
	{		
		this.all = all;		
		// The music knob falls back to 0.3 here. When no value is stored yet, this overrides the
		// constructor's default of 1.
		mfx.setX(centerX - 200 + (400 * prefs.getFloat("sound_music", 0.3f)));
		
		sfx.setX(centerX - 200 + (400 * prefs.getFloat("sound_effects", 1f)));
		
		// The parent scene also binds each touch to the area pressed first.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		
		// Clears the camera's HUD and chase entity while this screen is shown.
		camera.setHUD(null);

		camera.setChaseEntity(null);
		
		// A reused screen drops the labels of its last display.
		if (musicLabel != null) {
			musicLabel.detachSelf();
			effectsLabel.detachSelf();
		}
		// Each label sits above its track: music at 400 + 172 = 572, 57 above 515, and effects at
		// 400 + 336 = 736, 56 above 680.
		musicLabel = new Text(centerX - 160, centerY + 172, ResourcesManager.getInstance().font, "MFX", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		musicLabel.setScale(0.55f);
		rect.attachChild(musicLabel);
		
		effectsLabel = new Text(centerX - 160, centerY + 336, ResourcesManager.getInstance().font, "SFX", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		effectsLabel.setScale(0.55f);
		rect.attachChild(effectsLabel);
				
		// Centred on the camera and raised 20 units.
		setPosition(camera.getCenterX(), camera.getCenterY() + 20);
	}
}
