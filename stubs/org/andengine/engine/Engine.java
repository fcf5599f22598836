// Stands in for AndEngine (GLES2-AnchorCenter): ticks on the main looper every 1/60 s of uptime while started: update-thread work,
// camera (HUD, chase), scene. Touches go to the HUD, then the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	protected final Camera mCamera;
	protected Scene mScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	protected long mTickMilliseconds = 1000 / 60;
	private long mLastTick;
	private boolean mRunning;
	private int mSurfaceWidth, mSurfaceHeight;

	/**
	 * Unlike AndEngine, which updates on its own update thread, this stub ticks on the main
	 * looper. Elapsed time comes from uptimeMillis, so it is always whole milliseconds, for
	 * example 17 ms passed on as 17000000 ns.
	 */
	private final Runnable mTick = new Runnable() {
		public void run() {
			if (!Engine.this.mRunning) return;
			Engine.this.mHandler.postDelayed(this, Engine.this.mTickMilliseconds);
			final long now = SystemClock.uptimeMillis();
			final long elapsed = now - Engine.this.mLastTick;
			Engine.this.mLastTick = now;
			Engine.this.onUpdate(elapsed * 1000000L);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
		this.mMusicManager = pEngineOptions.getAudioOptions().needsMusic() ? new MusicManager() : null;
		this.setSurfaceSize((int) this.mCamera.getWidth(), (int) this.mCamera.getHeight());
	}

	public EngineOptions getEngineOptions() { return this.mEngineOptions; }
	public Camera getCamera() { return this.mCamera; }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

	public SoundManager getSoundManager() {
		if (this.mSoundManager == null) throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		if (this.mMusicManager == null) throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		return this.mMusicManager;
	}

	public void runOnUpdateThread(final Runnable pRunnable) { this.mUpdateThreadRunnables.add(pRunnable); }

	public boolean isRunning() { return this.mRunning; }

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, this.mTickMilliseconds);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	/**
	 * Only stops the ticks, while AndEngine's onDestroy also ends its update thread.
	 */
	public void onDestroy() { this.stop(); }

	public void onUpdate(final long pNanosecondsElapsed) {
		final float secondsElapsed = pNanosecondsElapsed / 1e9f;
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) runnable.run();
		this.mCamera.onUpdate(secondsElapsed);
		if (this.mScene != null) this.mScene.onUpdate(secondsElapsed);
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (!this.mRunning) return false;
		// Handles the touch at once and returns whether the HUD or scene took it, while AndEngine
		// hands touches to its touch controller and returns true whenever running.
		return this.onTouchEvent(TouchEvent.obtain(pMotionEvent.getX(), pMotionEvent.getY(), pMotionEvent.getActionMasked(), pMotionEvent.getPointerId(pMotionEvent.getActionIndex()), pMotionEvent));
	}

	public boolean onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
		this.mCamera.convertSurfaceToSceneTouchEvent(pSurfaceTouchEvent, this.mSurfaceWidth, this.mSurfaceHeight);
		if (this.mCamera.hasHUD() && this.mCamera.getHUD().onSceneTouchEvent(pSurfaceTouchEvent)) return true;
		return this.mScene != null && this.mScene.onSceneTouchEvent(pSurfaceTouchEvent);
	}
}
