// Stands in for AndEngine's TMX extension (TMXLoadException): plain real behaviour, called members only.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
	public TMXLoadException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
