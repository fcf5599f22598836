// Stands in for AndEngine (GLES2-AnchorCenter): horizontal text alignment.
package org.andengine.util.adt.align;

public enum HorizontalAlign { LEFT, CENTER }
