/*
 * Stand-in for the Probatron Schematron engine's query result (the engine is not served by a
 * package registry): one failed assert or fired report, with its text already filled in, the path
 * of its context node and the line of that node's start tag in the report.
 */
package com.griffinbrown.schematron;

import com.griffinbrown.xmltool.XMLToolException;

public class SchematronQueryResult {

	/**
	 * The only report style this stand-in writes: text, colon, path, space, "line" and number.
	 */
	public static final short TEXT_PATH_LINE = 2;

	private String text;

	private String path;

	private int line;

	SchematronQueryResult(String text, String path, int line) {
		this.text = text;
		this.path = path;
		this.line = line;
	}

	/**
	 * For example "F,RR01,Report,3#Account number missing:/Batch[1]/Report[3]/Account[1] line 42".
	 */
	public String report(short style) throws XMLToolException {
		if (style != TEXT_PATH_LINE) {
			throw new XMLToolException("Unsupported report style " + style);
		}
		return text + ":" + path + " line " + line;
	}
}
