/*
 * Copies the leading part of an XML file as text by parsing it with SAX. getHeader clears a shared
 * buffer and parses the file with a fresh handler instance. The handler's callbacks rebuild tags
 * and text until the BatchDetails element closes. Tags are written without attributes, the batch
 * opening tag is left out, and text is escaped again. Parse and I/O failures become RVALException
 * carrying messages from an alert properties file.
 */
package org.veltenia.rgsu.prv.xml;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.common.PropertiesFileHandler;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 
 * 
 * @purpose: <b> This class get xml header from return selected xml file</b>.
 */

public class GetHeaderDetails implements ContentHandler {
	Logger logger = Logger.getLogger(GetHeaderDetails.class);
	/**
	 * Static so the handler created inside getHeader and the instance that returns the result
	 * share one buffer.
	 */
	static private String headerText = "";
	/**
	 * Kept per instance and never reset: once the closing BatchDetails tag sets it, all later tags
	 * and text are ignored.
	 */
	boolean flag = false;

	String messageInvalidFile = null;
	String fileNotFound = null;
	String validXML = null;

	/***************************************************************************
	 * 
	 * Appends character data to the header until the batch details have ended
	 * 
	 **************************************************************************/

	public void characters(char[] text, int start, int length)
			throws SAXException {
		if (!flag) {
			// For example, the text a&b<c is stored as a&amp;b&lt;c, while other characters such
			// as > are copied unchanged.
			String chunk = new String(text, start, length);
			// Markup characters are escaped again, so the header stays well-formed XML
			headerText = headerText + chunk.replace("&", "&amp;").replace("<", "&lt;");
		}
	}

	public void setDocumentLocator(Locator locator) {

	}

	public void startDocument() {

	}

	public void endDocument() {

	}

	public void startPrefixMapping(String prefix, String uri) {

	}

	public void endPrefixMapping(String prefix) {

	}

	public void startElement(String namespaceURI, String localName,
			String qualifiedName, Attributes atts) {
		try {
			if (!flag) {
				// Only the opening tag of batch is skipped, matched case-insensitively. Its
				// closing tag is normally dropped because flag is already true by then.
				if (!localName.equalsIgnoreCase("batch")) {
					headerText = headerText + "<".concat(localName).concat(">");
				}
			}
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	public void endElement(String namespaceURI, String localName,
			String qualifiedName) {

		// Checked before flag, so the BatchDetails closing tag is written and the cutoff set in
		// one step. For example, <batch><BatchDetails><a>x</a></BatchDetails><c/></batch> yields
		// <BatchDetails><a>x</a></BatchDetails>.
		if (localName.equalsIgnoreCase("BatchDetails")) {
			headerText = headerText + "</".concat(localName).concat(">");
			flag = true;
		}

		else if (!flag) {
			headerText = headerText + "</".concat(localName).concat(">");
		}
	}

	public void ignorableWhitespace(char[] text, int start, int length)
			throws SAXException {
	}

	public void processingInstruction(String target, String data) {
	}

	public void skippedEntity(String name) {
	}

	public String getHeader(String file) throws RVALException {
		try {

			// Loaded first so the catch blocks below have their message texts.
			getProperties();
			// Start each file with an empty header
			headerText = "";
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// Do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Parses with a new instance whose flag starts false, and the result reaches this
			// method only through the static headerText.
			ContentHandler handler = new GetHeaderDetails();
			parser.setContentHandler(handler);
			parser.parse(file);

		} catch (SAXParseException spe) {
			logger.error(spe.getMessage());
			throw new RVALException(messageInvalidFile);
		} catch (FileNotFoundException fne) {
			logger.error(fne.getMessage());
			throw new RVALException(fileNotFound);
		} catch (SAXException sae) {
			logger.error(sae.getMessage());
			throw new RVALException(messageInvalidFile);
		} catch (IOException ioe) {
			logger.error(ioe.getMessage());
			throw new RVALException(validXML);
		} catch (Exception e) {
			// Any other failure is only logged, and the header built so far is returned.
			logger.error(e.getMessage());
		}
		return headerText;
	}

	private void getProperties() {
		try {
			PropertiesFileHandler propertiesAlertMessages = new PropertiesFileHandler(
					"properties/Alert_messages.properties");
			messageInvalidFile = propertiesAlertMessages
					.readValue("message_valid_file");
			fileNotFound = propertiesAlertMessages
					.readValue("message_file_not_found");
			validXML = propertiesAlertMessages
					.readValue("message_select_xml_valid");
		} catch (SecurityException se) {
			logger.error(se.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
}
