/*
 * Abstract base for game scenes. Its constructor copies the engine, activity, vertex buffer
 * manager and camera from the ResourcesManager singleton, then calls createScene. Subclasses
 * supply the scene type, key handling and disposal. The manager must already hold these objects
 * before any scene is built.
 */
package com.allelio.base;

import android.app.Activity;
import android.view.KeyEvent;

import com.allelio.manager.ResourcesManager;
import com.allelio.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------

	protected Engine engine;
	protected ResourcesManager resourcesManager;
	protected Activity activity;
	protected VertexBufferObjectManager vbom;
	protected BoundCamera camera;

	//---------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------

	public BaseScene()
	{
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// createScene runs inside this constructor, before a subclass's own field initializers
		// have run, so it cannot rely on values they set.
		createScene();
	}

	// The argument is not used.
	public BaseScene(final int pValue)
	{
		this();
	}
	//---------------------------------------------
	// ABSTRACTION
	//---------------------------------------------

	public abstract void createScene();
	/**
	 * Read by the scene manager code to tell scenes apart.
	 */
	public abstract SceneManager.SceneType getSceneType();
	public abstract boolean onKeyPressed(final int pKeyCode, final KeyEvent pEvent);
	public abstract void onBackKeyPressed();
	public abstract void disposeScene();
}
