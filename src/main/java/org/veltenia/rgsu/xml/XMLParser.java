/*
 * Turns an XML file into two strings, returned in a map. As the parser walks the document, this
 * handler rebuilds the markup in contentWithNodeBuffer and collects all non-blank text, with
 * whitespace stripped, in sb. xmlParsing creates a SAX parser, turns off external entity loading,
 * registers this same instance as the handler and parses the named file. It then copies both
 * buffers into the map under the keys "contentWithNode" and "contentWithoutNode". The buffers and
 * the map belong to the instance and are never cleared.
 */
package org.veltenia.rgsu.xml;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XMLParser implements ContentHandler {
	
	Logger logger = Logger.getLogger(XMLParser.class);
	private String xmlName = null;
	private String contentWithoutNode = "";
	private String contentWithNode = "";
	/**
	 * Rebuilt document: bare tags plus every character chunk exactly as received.
	 */
	private StringBuffer contentWithNodeBuffer = new StringBuffer();
	/**
	 * Concatenated text content with every whitespace character removed.
	 */
	private StringBuffer sb = new StringBuffer();
	private Map<String, String> map = new HashMap<String, String>();
	
	public XMLParser(){
		
	}
	
	public XMLParser(String xmlName){
		this.xmlName = xmlName;
	}
	
	public void startElement(String namespaceURI,
	                         String localName,
	                         String qualifiedName,
	                         Attributes atts)
		  throws SAXException{
		// Tags are rebuilt from the local name alone, so attributes and prefixes are dropped:
		// <x:item id="1"> becomes <item>.
		contentWithNodeBuffer.append("<".concat(localName).concat(">"));
	}
	
	public void characters(char cbuf[],
	                       int start,
	                       int len)
		  throws SAXException{
		String s = new String(cbuf, start, len);
		// Text goes into the markup copy unchanged, including whitespace between tags.
		contentWithNodeBuffer.append(s);
		// text-only content is collected with all whitespace removed
		if(!s.trim().equalsIgnoreCase("")) {
			// For example, the chunk " a b\n" adds "ab" to sb.
			s = s.replaceAll("\\s", "");
			sb.append(s);
		}
	}
	
	public void endElement(String namespaceURI,
	                       String localName,
	                       String qualifiedName)
		  throws SAXException {
		contentWithNodeBuffer.append("</".concat(localName).concat(">"));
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

	public void skippedEntity(String name)
		  throws SAXException {

	}

	public void startDocument()
		  throws SAXException {

	}

	public void startPrefixMapping(String prefix, String uri)
		  throws SAXException {

	}
	
	public Map<String, String> xmlParsing() throws RVALException {
		try {
			XMLReader parser = XMLReaderFactory.createXMLReader();
			disableExternalEntities(parser);
			// The parser reports to this instance, so its own buffers fill during parse.
			parser.setContentHandler(this);
			// With a null name nothing is parsed, and both map entries end up as empty strings.
			if(xmlName != null)
				parser.parse(xmlName);
			// A second call on the same instance parses again and appends to the existing buffers,
			// so each instance should parse once.
			contentWithoutNode = sb.toString();
			contentWithNode = contentWithNodeBuffer.toString();
			map.put("contentWithNode", contentWithNode);
			map.put("contentWithoutNode", contentWithoutNode);
		}catch(SAXParseException sae) {
			logger.error("Problem in reading xml file.");
			logger.debug("SaxParserException : " + sae.getMessage());
			// Malformed XML and a missing file are logged and rethrown as RVALException.
			throw new RVALException("Invalid File.");
		}catch(FileNotFoundException ioe) {
			logger.error("File not found.");
			logger.debug("File Not Found Exception : " +ioe.getMessage());
			throw new RVALException("File Not Found.");
		}catch (NullPointerException npe) {
			// A NullPointerException is only logged. If one happens during parsing, the puts above
			// are skipped and the map comes back without these entries; other failures are thrown.
			logger.error("File is empty.");
			logger.debug("Null Pointer Exception.");
		} catch(Exception e) {
			logger.error("Problem in getting file.");
			logger.debug("Exception : " + e.getMessage());
			throw new RVALException("Problem in getting file.");
		}
		return map;
	}
	
	// Turns off external entity and DTD loading where the parser supports it
	private static void disableExternalEntities(XMLReader parser) {
		// Features the parser does not support are skipped one by one without stopping the loop.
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
