// Stands in for AndEngine (GLES2-AnchorCenter): thrown when a text is set longer than its character buffer.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	public OutOfCharactersException(final String pMessage) { super(pMessage); }
}
