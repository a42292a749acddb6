/*
 * Parses the DQR file named in the constructor and returns the text of the first XMLFileName
 * element. Parsing uses a second instance built with the no-argument constructor. The text
 * therefore travels back through the static xmlFileName, not through this instance. It is reset
 * before each parse, so a file without XMLFileName, or a null xmlName, returns null.
 */
package org.veltenia.rgsu.xml;

import java.io.FileNotFoundException;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/** This class is used for Extracting elements from DQR XML */
public class ReadingDQRXML implements ContentHandler {
	Logger logger = Logger.getLogger(ReadingDQRXML.class);
	private String xmlName = null;
	/**
	 * This is static so the parsing instance can hand its result to the instance that called
	 * readXML.
	 */
	private static String xmlFileName = null; 
	private boolean rptName = false;

	public ReadingDQRXML() {
	}

	public ReadingDQRXML(String xmlName) {
		this.xmlName = xmlName;
	}

	/**
	 * Receive notification of the start of an element
	 */
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes atts) {
		// The flag, set once, stays set until text arrives. Any further XMLFileName start tags
		// before then are ignored.
		if (!rptName && localName.equalsIgnoreCase("XMLFileName")) {
			rptName = true;
		}
	}

	/**
	 * Receive notification of character data inside an element
	 */
	public void characters(char[] text, int start, int length) throws SAXException {
		if (rptName) {
			// Only the first text chunk is kept, so text the parser splits across several
			// callbacks is cut short. If the first chunk is whitespace, that whitespace is what
			// gets stored.
			xmlFileName = new String(text, start, length);
			rptName = false;
		}
	}

	/**
	 * Receive notification of the end of an element
	 * 
	 */
	public void endElement(java.lang.String uri, java.lang.String localName,
			java.lang.String qName) {
	}

	/**
	 * This method is called from main program to start the parser
	 */
	public String readXML() throws RVALException {

		try {
			// A name found by an earlier call must not answer for this file.
			xmlFileName = null;
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// Do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ContentHandler handler = new ReadingDQRXML();
			parser.setContentHandler(handler);
			// A null xmlName skips parsing entirely, and null is returned.
			if (this.xmlName != null)
				parser.parse(this.xmlName);
		} catch (SAXParseException sae) {
			logger.error("Problem in reading xml file.");
			logger.debug("SaxParserException : " + sae.getMessage());
			// Only parse errors and a missing file become RVALException. A NullPointerException
			// and any other exception are logged, and the method returns null.
			throw new RVALException("Invalid File.");
		} catch (FileNotFoundException ioe) {
			logger.error("File not found.");
			logger.debug("File Not Found Exception : " + ioe.getMessage());
			throw new RVALException("File Not Found.");
		} catch (NullPointerException npe) {
			logger.error("File is empty.");
			logger.debug("Null Pointer Exception.");
		} catch (Exception e) {
			logger.error("Problem in getting file.");
			logger.debug("Exception : " + e.getMessage());
		}
		return xmlFileName;
	}

	public void endDocument() throws SAXException {
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void skippedEntity(String name) throws SAXException {
	}

	public void startDocument() throws SAXException {
	}

	public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
	}
}
