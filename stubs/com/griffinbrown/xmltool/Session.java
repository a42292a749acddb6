/*
 * Stand-in for the Probatron Schematron engine's session (the engine is not served by a package
 * registry): holds the configuration (the rule file) and, once run, the parsed report.
 */
package com.griffinbrown.xmltool;

import org.w3c.dom.Document;

public abstract class Session {

	private Object config;

	/**
	 * The report as parsed by run; null before.
	 */
	protected Document document;

	public Object getConfig() {
		return config;
	}

	public void setConfig(Object config) {
		this.config = config;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Parses the report, so that the configuration's rules can be evaluated on it.
	 */
	public abstract void run() throws XMLToolException;
}
