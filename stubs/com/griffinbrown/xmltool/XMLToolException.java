/*
 * Stand-in for the Probatron Schematron engine's tool exception (the engine is not served by a
 * package registry): raised when the rule file or the report cannot be read.
 */
package com.griffinbrown.xmltool;

public class XMLToolException extends Exception {

	private static final long serialVersionUID = 1L;

	public XMLToolException(String message) {
		super(message);
	}

	public XMLToolException(String message, Throwable cause) {
		super(message, cause);
	}
}
