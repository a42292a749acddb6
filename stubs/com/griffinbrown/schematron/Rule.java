/*
 * Stand-in for the Probatron Schematron engine's rule (the engine is not served by a package
 * registry). evaluate finds the rule's context nodes in the session's report (a context that does
 * not start with "/" matches anywhere, as an XSLT pattern does), skips those an earlier rule of
 * the pattern took, and runs the asserts and reports on each: an assert whose test is false, or
 * a report whose test is true, becomes a SchematronQueryResult, its text with value-of and name
 * filled in and white space normalised.
 */
package com.griffinbrown.schematron;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.probatron.ProbatronSession;
import org.probatron.jaxen.JaxenException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.griffinbrown.xmltool.Session;

public class Rule {

	static Logger logger = Logger.getLogger(Rule.class);

	private Element rule;

	private Pattern pattern;

	private Session session;

	private XPath xpath;

	private List<SchematronQueryResult> failed = new ArrayList<SchematronQueryResult>();

	Rule(Element rule, Pattern pattern, Session session, XPath xpath) {
		this.rule = rule;
		this.pattern = pattern;
		this.session = session;
		this.xpath = xpath;
	}

	/**
	 * Returns true when the rule fired, that is when it had at least one context node.
	 */
	public boolean evaluate() throws JaxenException {
		String context = rule.getAttribute("context");
		if (!context.startsWith("/")) {
			context = "//" + context;
		}
		boolean fired = false;
		try {
			NodeList nodes = (NodeList) xpath.evaluate(context, session.getDocument(),
					XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (!pattern.matched.add(node)) {
					continue;
				}
				fired = true;
				for (Node check = rule.getFirstChild(); check != null; check = check
						.getNextSibling()) {
					if (!SchematronSchema.NS.equals(check.getNamespaceURI())) {
						continue;
					}
					String name = check.getLocalName();
					if (!name.equals("assert") && !name.equals("report")) {
						continue;
					}
					boolean test = ((Boolean) xpath.evaluate(((Element) check)
							.getAttribute("test"), node, XPathConstants.BOOLEAN)).booleanValue();
					if (test == name.equals("report")) {
						Object line = node.getUserData(ProbatronSession.LINE);
						failed.add(new SchematronQueryResult(text(check, node), path(node),
								line == null ? 0 : ((Integer) line).intValue()));
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new JaxenException("XPath error in rule " + context + ": " + e.getMessage(), e);
		}
		return fired;
	}

	public List<SchematronQueryResult> getFailedAssertions() {
		return failed;
	}

	/**
	 * The check's text with each value-of replaced by its select's string value and each name by
	 * the name of the context node (or of its path attribute's node).
	 */
	private String text(Node check, Node context) throws XPathExpressionException {
		StringBuffer text = new StringBuffer();
		for (Node part = check.getFirstChild(); part != null; part = part.getNextSibling()) {
			if (part.getNodeType() == Node.TEXT_NODE) {
				text.append(part.getNodeValue());
			} else if ("value-of".equals(part.getLocalName())) {
				text.append(xpath.evaluate(((Element) part).getAttribute("select"), context));
			} else if ("name".equals(part.getLocalName())) {
				String path = ((Element) part).getAttribute("path");
				Node named = path.length() == 0 ? context : (Node) xpath.evaluate(path,
						context, XPathConstants.NODE);
				text.append(named == null ? "" : named.getNodeName());
			} else {
				text.append(part.getTextContent());
			}
		}
		return text.toString().replaceAll("\\s+", " ").trim();
	}

	/**
	 * The node's path from the root with a 1-based index on every step, such as
	 * /Batch[1]/Report[3]/Account[1].
	 */
	private static String path(Node node) {
		String path = "";
		for (; node != null && node.getNodeType() == Node.ELEMENT_NODE; node = node
				.getParentNode()) {
			int index = 1;
			for (Node sibling = node.getPreviousSibling(); sibling != null; sibling = sibling
					.getPreviousSibling()) {
				if (sibling.getNodeName().equals(node.getNodeName())) {
					index++;
				}
			}
			path = "/" + node.getNodeName() + "[" + index + "]" + path;
		}
		return path;
	}
}
