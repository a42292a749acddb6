/*
 * Stand-in for the Probatron Schematron engine's session (the engine is not served by a package
 * registry). run parses the report into a DOM with the JDK's SAX parser and records on each
 * element the line of its start tag, under the user data key LINE, for the rule results.
 */
package org.probatron;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

import com.griffinbrown.xmltool.Application;
import com.griffinbrown.xmltool.Session;
import com.griffinbrown.xmltool.XMLToolException;

public class ProbatronSession extends Session {

	static Logger logger = Logger.getLogger(ProbatronSession.class);

	public static final String LINE = "line";

	private Application application;

	private InputSource source;

	public ProbatronSession(Application application, InputSource source) {
		this.application = application;
		this.source = source;
	}

	public void run() throws XMLToolException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// Do not resolve external entities of the report
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			factory.newSAXParser().parse(source, new DefaultHandler() {
				Locator locator;
				Node current = document;

				public void setDocumentLocator(Locator locator) {
					this.locator = locator;
				}

				public void startElement(String uri, String localName, String qName,
						Attributes atts) {
					Element element = document.createElementNS(uri.length() == 0 ? null : uri,
							qName);
					for (int i = 0; i < atts.getLength(); i++) {
						element.setAttributeNS(atts.getURI(i).length() == 0 ? null : atts
								.getURI(i), atts.getQName(i), atts.getValue(i));
					}
					element.setUserData(LINE, Integer.valueOf(locator.getLineNumber()), null);
					current = current.appendChild(element);
				}

				public void endElement(String uri, String localName, String qName) {
					current = current.getParentNode();
				}

				public void characters(char[] ch, int start, int length) {
					current.appendChild(document.createTextNode(new String(ch, start, length)));
				}
			});
			if (Boolean.TRUE.equals(application.getProperty(
					"http://www.griffinbrown.com/features/debug-mode"))) {
				logger.debug("Parsed " + source.getSystemId());
			}
		} catch (Exception e) {
			throw new XMLToolException("Cannot read " + source.getSystemId() + ": "
					+ e.getMessage(), e);
		}
	}
}
