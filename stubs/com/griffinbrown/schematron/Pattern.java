/*
 * Stand-in for the Probatron Schematron engine's pattern (the engine is not served by a package
 * registry): its rules in file order. As in Schematron, a node that an earlier rule of the
 * pattern has matched is not matched again by a later one.
 */
package com.griffinbrown.schematron;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.xpath.XPath;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.griffinbrown.xmltool.Session;

public class Pattern {

	static Logger logger = Logger.getLogger(Pattern.class);

	private List<Rule> rules = new ArrayList<Rule>();

	/**
	 * Context nodes already taken by a rule of this pattern.
	 */
	Set<Node> matched = new HashSet<Node>();

	Pattern(Element pattern, Session session, XPath xpath) {
		NodeList list = pattern.getElementsByTagNameNS(SchematronSchema.NS, "rule");
		for (int i = 0; i < list.getLength(); i++) {
			rules.add(new Rule((Element) list.item(i), this, session, xpath));
		}
	}

	public List<Rule> getRules() {
		return rules;
	}
}
