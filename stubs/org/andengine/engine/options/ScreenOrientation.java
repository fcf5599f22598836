// Stands in for AndEngine (GLES2-AnchorCenter): the screen orientation an engine asks for.
package org.andengine.engine.options;

public enum ScreenOrientation { LANDSCAPE_FIXED }
