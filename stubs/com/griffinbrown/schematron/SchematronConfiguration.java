/*
 * Stand-in for the Probatron Schematron engine's configuration (the engine is not served by a
 * package registry): reads an ISO Schematron rule file, named relative to the working directory,
 * into a SchematronSchema whose rules run on the session's report.
 */
package com.griffinbrown.schematron;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

import com.griffinbrown.xmltool.Session;
import com.griffinbrown.xmltool.XMLToolException;

public class SchematronConfiguration {

	static Logger logger = Logger.getLogger(SchematronConfiguration.class);

	private SchematronSchema schema;

	public SchematronConfiguration(String fileName, Session session) throws XMLToolException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document rules = factory.newDocumentBuilder().parse(new File(fileName));
			schema = new SchematronSchema(rules.getDocumentElement(), session);
			logger.debug("Schematron rules read from " + fileName);
		} catch (Exception e) {
			throw new XMLToolException("Cannot read Schematron file " + fileName + ": "
					+ e.getMessage(), e);
		}
	}

	public SchematronSchema getSchema() {
		return schema;
	}
}
