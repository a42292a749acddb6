/*
 * Stand-in for the Probatron Schematron engine's application interface (the engine is not served
 * by a package registry): the program that runs a session and answers its feature flags.
 */
package com.griffinbrown.xmltool;

public interface Application {

	/**
	 * Value of a feature flag, such as the debug-mode feature, or null when it is not set.
	 */
	Object getProperty(String name);
}
