/*
 * Confirmation window that asks before clearing saved level progress. It is a transparent
 * rectangle holding a half-transparent black panel with OK and cancel buttons, and both buttons
 * are registered as touch areas on the given scene. OK clears the "levels" preferences, unloads
 * the scene and loads the level select scene. Cancel unregisters both buttons and, on the update
 * thread, detaches the window and puts the given entity back at y 0. display adds an empty text,
 * clears the camera HUD and chase entity, centres the window on the camera and attaches it to the
 * scene.
 */
package com.allelio.extras;

import android.content.Context;

import com.allelio.manager.ResourcesManager;
import com.allelio.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class ConfirmWindowBase extends Rectangle{
	private final Entity all;
	private TiledSprite star3,star2,star1;
	private final String bestScore="0";
	private final float center,centerY;

	public ConfirmWindowBase(VertexBufferObjectManager pVertexBufferObjectManager, Scene scene,Entity all) {
		super(0, 0, ResourcesManager.getInstance().dialogrectwidth,ResourcesManager.getInstance().dialogrectwidth, pVertexBufferObjectManager);
		setColor(Color.TRANSPARENT);
		final float dialogWidth=ResourcesManager.getInstance().dialogrectwidth;
		final float dialogHeight=ResourcesManager.getInstance().dialogrectheight;
		// These half sizes are the reference point for placing the buttons.
		center= dialogWidth/2;
		centerY=dialogHeight/2;
		// The panel is placed at the midpoint of this rectangle and sized from the dialog width
		// and height in ResourcesManager.
		final Rectangle r=new Rectangle(getWidth() / 2, getHeight() / 2, dialogWidth, dialogHeight, pVertexBufferObjectManager);
		r.setColor(Color.BLACK);
		r.setAlpha(0.5f);
		attachChild(r);
		this.all=all;
		attachButtons(ResourcesManager.getInstance(),scene);
	}
	private void attachButtons(ResourcesManager rm,Scene scene) {
		final VertexBufferObjectManager vbom=rm.vbom;
		// The buttons sit 120 to either side of the centre, 400 below it. Example: with a width of
		// 600 the centre is 300, so OK is at x 420 and cancel at x 180.
		ButtonSprite okbtn=new ButtonSprite(center+120, centerY-400, rm.confirmbutton_region, vbom){
			final boolean canExecute=false;
			@Override
			public boolean onAreaTouched(TouchEvent ee, float ex, float ey) {
				super.onAreaTouched(ee, ex, ey);
				if(ee.isActionUp()){
					// clear removes every key in the "levels" file, and commit writes it before
					// the level select scene is loaded.
					ResourcesManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE).edit().clear().commit();
					ResourcesManager.getInstance().unloadScene(scene);
					SceneManager.getInstance().loadLevelSelectScene(rm.engine);
					return true;
				}else if(ee.isActionDown()){
					// Press plays the sound, and the action itself waits for the release.
					if(ResourcesManager.getInstance().bubble_sound!=null)ResourcesManager.getInstance().bubble_sound.play();
				}
				// Every touch is consumed, so it does not reach areas beneath the button.
				return true;
			};
		};
		ButtonSprite cancelbtn=new ButtonSprite(center-120,centerY-400, rm.cancelbutton_region, vbom){

			@Override
			public boolean onAreaTouched(TouchEvent ee, float ex, float ey) {
				super.onAreaTouched(ee, ex, ey);
				if(ee.isActionUp()){
					// A closed window answers no touch.
					scene.unregisterTouchArea(okbtn);
					scene.unregisterTouchArea(this);
					// The scene change is queued on the update thread, which runs it between
					// engine updates.
					rm.engine.runOnUpdateThread(new Runnable() {							
						@Override
						public void run() {
							scene.detachChild(ConfirmWindowBase.this);
							// Restores the entity's vertical position to 0 when the window closes.
							all.setY(0);
						}
					});
					return true;
				}else if(ee.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound!=null)ResourcesManager.getInstance().bubble_sound.play();
				}
				return true;
			};
		};
		this.attachChild(okbtn);
		this.attachChild(cancelbtn);
		// The buttons are children of this window, so they need registering on the scene to
		// receive touches.
		scene.registerTouchArea(okbtn);
		scene.registerTouchArea(cancelbtn);
	}
	public void display(Scene scene, Camera camera){
		Text text=new Text(296f, centerY-100, ResourcesManager.getInstance().font,"", new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		text.setScale(0.85f);
		attachChild(text);
		// The HUD is removed and the camera stops following an entity, so the window stays fixed
		// where it is placed.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		setPosition(camera.getCenterX(), camera.getCenterY());
		scene.attachChild( this);
	}
}
