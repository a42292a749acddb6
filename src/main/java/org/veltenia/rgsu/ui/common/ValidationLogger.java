/*
 * Sets up log4j for the whole program from properties/log4j.properties, named relative to the
 * working directory like the other properties files; that file sends the log to
 * ReportValidation.log in the working directory.
 */
package org.veltenia.rgsu.ui.common;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class ValidationLogger {

	public static final String LOG_PROPERTIES = "properties/log4j.properties";

	/**
	 * Called first thing in main, before any other class logs.
	 */
	public static void initLogger() {
		PropertyConfigurator.configure(LOG_PROPERTIES);
		Logger.getLogger(ValidationLogger.class).info("Logger initialised from " + LOG_PROPERTIES);
	}
}
