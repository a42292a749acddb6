/*
 * Stand-in for the Probatron Schematron engine's utilities (the engine is not served by a package
 * registry): only the error output that ReportValidation uses.
 */
package com.griffinbrown.xmltool.utils;

public class Utils {

	/**
	 * Writes a message on the standard error stream.
	 */
	public static void emitToError(String message) {
		System.err.println(message);
	}
}
