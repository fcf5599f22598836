/*
 * Shows a pre-game countdown overlay with a translucent white backdrop and two black bars at the
 * top and bottom, then hands control back to the game. The constructor builds the entities once,
 * and start() can be called again to reuse them: it sets the count text and puts the bars back.
 * After a 1.5 s delay the bars slide out over one second. When that slide ends, the stored
 * parent's child scene is cleared, the stored music restarts from the beginning, the game scene is
 * flagged as started and the ad is hidden.
 */
package com.allelio.scene;

import com.allelio.manager.ResourcesManager;
import com.welralor.happyworldof.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class CountDownScene extends Scene {

	private Scene parent;
	private Music music;
	private final int x = 3;
	private final Rectangle rect1, rect2;
	private final Text text;

	public CountDownScene(ResourcesManager resourcesManager, VertexBufferObjectManager vbom, Scene parent, Music music) {
		ResourcesManager.getInstance().activity.setAdVisible(true);
		setBackgroundEnabled(false);

		// Rectangles are positioned by their centre, so 600,350 with size 1200x800 covers the
		// whole 1200-wide view.
		Rectangle bg = new Rectangle(600, 350, 1200, 800, vbom);
		bg.setColor(Color.WHITE);
		bg.setAlpha(0.3f);
		attachChild(bg);

		rect1 = new Rectangle(600, 604, 1200, 200, vbom);
		rect1.setColor(Color.BLACK);
		rect2 = new Rectangle(600, 100, 1200, 200, vbom);
		rect2.setColor(Color.BLACK);
		attachChild(rect1);
		attachChild(rect2);

		// The placeholder digits make the initial string long enough that later setText calls with
		// a real count fit in the glyph buffer that AndEngine sizes from this first string.
		text = new Text(600, 352, resourcesManager.font,resourcesManager.activity.getString(R.string.count_down_scene_text) + " 99999999",new TextOptions(HorizontalAlign.CENTER), vbom);
		attachChild(text);
	}

	public void start(Scene parent, Music music, int x) {
		this.parent = parent;
		this.music = music;
		
		text.setText(ResourcesManager.getInstance().activity.getString(R.string.count_down_scene_text) + " " + x);
		// Puts the bars back at their on-screen rows, because an earlier run may have left them
		// moved off by their height.
		rect1.setY(604);
		rect2.setY(100);		

		registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Moves rect1 up by its 200 height, for example from 604 to 804, which pushes it
				// off the top edge.
				rect1.registerEntityModifier(new MoveYModifier(1.0f, rect1.getY(), rect1.getY() + rect1.getHeight()));
				rect2.registerEntityModifier(new MoveYModifier(1.0f, rect2.getY(), rect2.getY() - rect2.getHeight(), new IEntityModifier.IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					// Only rect2's slide has a listener, so this hand-back runs once, after both
					// one-second slides end together.
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

						if (CountDownScene.this.music != null) {
							CountDownScene.this.music.seekTo(0);
							CountDownScene.this.music.play();
						}
						
						// Needs the parent that start() stored, so start() must run before this
						// callback fires.
						CountDownScene.this.parent.clearChildScene();
						ResourcesManager.getInstance().gameScene.gameStarted = true;
						ResourcesManager.getInstance().camera.getHUD().setY(0);
						ResourcesManager.getInstance().activity.setAdVisible(false);
					}
				}));
			}
		}));

	}

}
