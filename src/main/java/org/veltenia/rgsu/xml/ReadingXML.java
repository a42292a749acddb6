/*
 * Pulls one value out of an XML document: the text that follows a ReportFormatType element.
 * readXML builds a SAX parser, turns off external entity loading and parses the named file with a
 * fresh handler instance. As that handler receives events, startElement arms a flag on the
 * matching tag and characters stores the next text chunk in the static rptFormat. readXML then
 * returns rptFormat, which every instance shares.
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

public class ReadingXML implements ContentHandler {
	
	Logger logger = Logger.getLogger(ReadingXML.class);
	private String xmlName = null;
	/**
	 * Holds the captured report format. readXML clears it first, so it is null until one is found
	 * in the file being read.
	 */
	private static String rptFormat = null;
	/**
	 * Set when a ReportFormatType start tag is seen and cleared as soon as text is captured.
	 */
	private boolean flag = false;
	
	public ReadingXML(){
	}
	
	public ReadingXML(String xmlName){
		this.xmlName = xmlName;
	}
	
	public void startElement(String namespaceURI,
	                         String localName,
	                         String qualifiedName,
	                         Attributes atts){
		// The match uses the local name and ignores case. Each later ReportFormatType element arms
		// the flag again, so the last one read wins; its end tag disarms it.
		if(!flag && localName.equalsIgnoreCase("ReportFormatType")){
			flag = true;
		}
	}
	
	public void characters(char cbuf[], int start, int len)
		throws SAXException{
		if(flag){
			// Only the first text chunk after the start tag is kept. An empty element such as
			// <ReportFormatType/> gives no format, since endElement clears the flag.
			rptFormat = new String(cbuf, start, len);
			flag = false;
		}
	}
	
	public void endElement(String namespaceURI,
	                       String localName,
	                       String qualifiedName){
		flag = false;

	}

	
	public void endDocument()
	  throws SAXException {

	}
	
	public void endPrefixMapping(String prefix)
		  throws SAXException {

	}
	public void ignorableWhitespace(char[] ch,
	                                int start,
	                                int length)
		  throws SAXException {

	}
	
	public void processingInstruction(String target, String data)
	  throws SAXException{

	}
	
	public void setDocumentLocator(Locator locator){

	}

	public void skippedEntity(String name)  throws SAXException{

	}

	public void startDocument()   throws SAXException {

	}

	public void startPrefixMapping(String prefix, String uri)   throws SAXException {

	}
	
	public String readXML() throws RVALException {
		try {
			// A format found by an earlier call must not answer for this file.
			rptFormat = null;
			XMLReader parser = XMLReaderFactory.createXMLReader();
			disableExternalEntities(parser);
			// rptFormat is static, so the value found by this separate handler is returned below
			ContentHandler handler = new ReadingXML();
			
			parser.setContentHandler(handler);
			// With a null name nothing is parsed, and the call returns null.
			if(xmlName != null)
				parser.parse(xmlName);
		}catch(SAXParseException sae) {
			// Malformed XML is logged and rethrown as RVALException("Invalid File."). A missing
			// file becomes "File Not Found."
			logger.error("Problem in reading xml file.");
			logger.debug("SaxParserException : " + sae.getMessage());
			throw new RVALException("Invalid File.");
		}catch(FileNotFoundException ioe) {
			logger.error("File not found.");
			logger.debug("File Not Found Exception : " +ioe.getMessage());
			throw new RVALException("File Not Found.");
		}catch (NullPointerException npe) {
			// Other failures are only logged, and control falls through to return rptFormat, null
			// unless the format was read before the failure.
			logger.error("File is empty.");
			logger.debug("Null Pointer Exception.");
		}catch(Exception e) {
			logger.error("Problem in getting file.");
			logger.debug("Exception : " + e.getMessage());
		}
		return rptFormat;
	}
	
	// Turns off external entity and DTD loading where the parser supports it
	private static void disableExternalEntities(XMLReader parser) {
		// Two standard SAX feature URIs and one Apache-specific feature. A parser that rejects any
		// of them simply skips it.
		String[] features = {
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		for (String feature : features) {
			try {
				parser.setFeature(feature, false);
			} catch (SAXException ignored) {
				// feature not supported by this parser
			}
		}
	}
	
}
