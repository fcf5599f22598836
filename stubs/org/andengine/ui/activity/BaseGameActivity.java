// Stands in for AndEngine (GLES2-AnchorCenter): the game activity. onCreate: engine options, onCreateEngine, onSetContentView,
// then resources, scene (set on the engine) and populate through their callbacks, then the engine starts.
// A failure in those steps is rethrown. onPause/onResume stop and start the engine.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.AudioOptions;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * The game is created synchronously inside onCreate, while AndEngine starts creating it once its
 * render surface exists on the GL thread. Unlike AndEngine, this stub takes no wake lock and does
 * not pause or resume the surface view with the activity. It also keeps the engine after
 * onDestroy, while AndEngine sets it to null.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	private static final int[] ORIENTATIONS = { ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE };
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGamePaused = true, mGameCreated;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.applyEngineOptions();
		this.onSetContentView();
		this.onCreateGame();
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) { return new Engine(pEngineOptions); }

	private void applyEngineOptions() {
		final EngineOptions options = this.mEngine.getEngineOptions();
		if (options.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (options.getAudioOptions().needsSound() || options.getAudioOptions().needsMusic()) this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.setRequestedOrientation(BaseGameActivity.ORIENTATIONS[options.getScreenOrientation().ordinal()]);
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		this.setContentView(this.mRenderSurfaceView, BaseGameActivity.createSurfaceViewLayoutParams());
	}

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}

	private void onCreateGame() {
		final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
			public void onPopulateSceneFinished() {
				BaseGameActivity.this.mGameCreated = true;
				BaseGameActivity.this.onGameCreated();
				BaseGameActivity.this.onResumeGame();
			}
		};
		final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
			public void onCreateSceneFinished(final Scene pScene) {
				BaseGameActivity.this.mEngine.setScene(pScene);
				try {
					BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
				} catch (final IOException e) {
					throw new IllegalStateException("onPopulateScene failed", e);
				}
			}
		};
		try {
			this.onCreateResources(new OnCreateResourcesCallback() {
				public void onCreateResourcesFinished() {
					try {
						BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
					} catch (final IOException e) {
						throw new IllegalStateException("onCreateScene failed", e);
					}
				}
			});
		} catch (final IOException e) {
			throw new IllegalStateException("onCreateResources failed", e);
		}
	}

	public void onGameCreated() { }
	public void onGameDestroyed() { }

	public void onResumeGame() {
		this.mEngine.start();
		this.mGamePaused = false;
	}

	public void onPauseGame() {
		this.mGamePaused = true;
		this.mEngine.stop();
	}

	public void onDestroyResources() throws IOException {
		final AudioOptions audioOptions = this.mEngine.getEngineOptions().getAudioOptions();
		if (audioOptions.needsMusic()) this.getMusicManager().releaseAll();
		if (audioOptions.needsSound()) this.getSoundManager().releaseAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mGameCreated && this.mGamePaused) this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!this.mGamePaused) this.onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.onDestroy();
		try {
			this.onDestroyResources();
		} catch (final IOException e) {
			android.util.Log.e("AndEngine", "onDestroyResources failed", e);
		}
		this.onGameDestroyed();
	}

	public Engine getEngine() { return this.mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mEngine.getVertexBufferObjectManager(); }
	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }
	public FontManager getFontManager() { return this.mEngine.getFontManager(); }
	public SoundManager getSoundManager() { return this.mEngine.getSoundManager(); }
	public MusicManager getMusicManager() { return this.mEngine.getMusicManager(); }
}
