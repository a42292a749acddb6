/*
 * Stand-in for the Probatron Schematron engine's schema (the engine is not served by a package
 * registry): the patterns of an ISO Schematron file, all of them active (phases are not read),
 * with one XPath 1.0 evaluator, from the JDK, shared by their rules.
 */
package com.griffinbrown.schematron;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.griffinbrown.xmltool.Session;

public class SchematronSchema {

	static Logger logger = Logger.getLogger(SchematronSchema.class);

	public static final String NS = "http://purl.oclc.org/dsdl/schematron";

	private List<Pattern> patterns = new ArrayList<Pattern>();

	SchematronSchema(Element schema, Session session) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		NodeList list = schema.getElementsByTagNameNS(NS, "pattern");
		for (int i = 0; i < list.getLength(); i++) {
			patterns.add(new Pattern((Element) list.item(i), session, xpath));
		}
	}

	public List<Pattern> getActivePatterns() {
		return patterns;
	}
}
