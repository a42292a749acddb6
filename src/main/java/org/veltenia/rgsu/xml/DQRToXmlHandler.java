/*
 * Re-reads the original input XML with SAX and streams a filtered copy into DQRXMLFile.xml under
 * saveDir. It copies everything up to the end of BatchDetails, then only those Report elements
 * whose ReportSerialNum is in the given set. The output stream, serializer, its ContentHandler,
 * the empty attribute list and the serial set are static. xmlhandler creates them before parsing,
 * and the separate handler instance it registers writes through them. If the callbacks run without
 * xmlhandler's setup, hd is null and startElement and endElement log the NullPointerException.
 */
package org.veltenia.rgsu.xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

import org.apache.log4j.Logger;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.veltenia.rgsu.common.PropertiesFileHandler;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLReaderFactory;

public class DQRToXmlHandler implements ContentHandler {
	Logger logger = Logger.getLogger(DQRToXmlHandler.class);
	
	/**
	 * xmlhandler replaces this static set with the caller's set, so the same set is shared with
	 * DQRToResubmissionXML.
	 */
	static HashSet<String> reportSerialNumSet = new HashSet<String>();
	
	boolean errorType = false;
	boolean reportFlag = false;
	boolean reportSerialFlag = false;
	/**
	 * Starts true, so the opening of the document through BatchDetails is copied unconditionally.
	 * endElement clears it when BatchDetails closes.
	 */
	boolean batchFlag=true;
	String reportSerialNum = "";
	
	static FileOutputStream fos=null;
	static AttributesImpl atts=null;
	static ContentHandler hd=null;
	static OutputFormat of=null;
	static XMLSerializer serializer=null;
	
	String directoryNotFound=null;
	String xmlNotGenerated=null;
	String parseExcep=null;
	String saxExcep=null;
	/**
	 * This method is overridden from ContentHandler
	 * It read the text between begin and end tag and give us the respective values
	 * Identifies the ReportSerialNum passed from DQR and matches with Set attributes of ReportSerialNumSet
	 */
	public void characters(char[] text, int start, int length) throws SAXException {
		
		// Only non-blank text chunks are copied. Whitespace between tags is dropped, and the
		// serializer supplies its own indentation.
		if(batchFlag || reportFlag) {
			String str=new String(text,start,length);
			if(str!=null && !str.trim().equals("")) {
				hd.characters(str.toCharArray(), 0, str.length());
			}							
		}
		if(reportSerialFlag) {			
			String str=new String(text,start,length);
			if(str!=null && !str.trim().equals("")) {
				// On a match, the Report and ReportSerialNum start tags are written here, because
				// startElement skipped them while reportFlag was still false. Setting reportFlag
				// then copies the rest of that Report, including its closing tags. For example, if
				// serial "12" is in the set, the output gets <Report><ReportSerialNum>12 followed
				// by the remaining children.
				if(reportSerialNumSet.contains(str)) {
					// The shared empty AttributesImpl is used, so the re-created start tags carry
					// no attributes.
					hd.startElement("", "", "Report", atts);
					hd.startElement("", "", "ReportSerialNum", atts);
					hd.characters(str.toCharArray(), 0, str.length());
					this.reportSerialFlag=false;
					reportFlag=true;
				} else {
					this.reportSerialFlag=false;
					reportFlag=false;
				}				
			}			
		}		 
	}

	/* provide a Locator for using with the org.xml.sax.DocumentHandler */
	
	public void setDocumentLocator(Locator locator) {}
	
	/* Receive notification of the beginning of the document */
	public void startDocument() {}

	/* Receive notification of the end of the document */
	public void endDocument()  {	}

	/* Begin the scope of a prefix-URI Namespace mapping */
	public void startPrefixMapping(String prefix, String uri) {}
	
	/* End the scope of a prefix-URI mapping */
	public void endPrefixMapping(String prefix) {}
	
	/* Receive notification of the beginning of an element */
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes atts) throws SAXException {
		try {			
			if(batchFlag || reportFlag) {
				hd.startElement("", "", localName, atts);
			}			
			// The serial element is flagged after the copy check, so its own start tag is written
			// only during the header phase.
			if(localName.equalsIgnoreCase("ReportSerialNum")){this.reportSerialFlag=true;}
		} catch(NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch(SAXException saxExc) {
			logger.error(saxExc.getMessage());
			throw saxExc;
		}
	}

	/* Receive notification of the end of an element */
	public void endElement(String namespaceURI, String localName, String qualifiedName) throws SAXException {
		try {
			// The Batch closing tag is always written, because Batch was opened while batchFlag
			// was still true during the header copy.
			if(batchFlag || reportFlag || localName.equalsIgnoreCase("Batch")) { 
				hd.endElement("","",localName); 
			}
			// The end of BatchDetails ends the header copy phase, and the end of a Report stops
			// copying until the next matching serial.
			if(localName.equalsIgnoreCase("BatchDetails") || localName.equalsIgnoreCase("Report")) { batchFlag=false; reportFlag=false;}			
		} catch(NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch(SAXException saxExc) {
			logger.error(saxExc.getMessage());
			throw saxExc;
		}
	}

	/* Receive notification of ignorable whitespace in element content */
	public void ignorableWhitespace(char[] text, int start, int length) throws SAXException {}

	/* Receive notification of a processing instruction */
	public void processingInstruction(String target, String data) {}

	/* Receive notification of a skipped entity */
	public void skippedEntity(String name) {}
	
	/**
	 * This method is invoked from DQRToResubmissionXML class
	 * to send the InputXML and OutputPath as parameter and write the records of the given report serial numbers
	 * @param reportSerialNumSet : Set of report serial numbers of the records to write
	 * @param xmlDir : path of the actual Inputxml
	 * @param saveDir : directory where DQRXMLFile.xml is written
	 * @throws RVALException
	 */
	public void xmlhandler(HashSet<String> reportSerialNumSet,String xmlDir, String saveDir) throws RVALException {
		try {
			getProperties();
			// The output name is fixed, so each run overwrites the previous DQRXMLFile.xml in
			// saveDir.
			fos = new FileOutputStream(saveDir.concat("/").concat("DQRXMLFile.xml"));
			// The output is written as ISO-8859-1 with indentation of one space per level.
			of=new OutputFormat("XML","ISO-8859-1",true);
			of.setIndent(1);
			of.setIndenting(true);
			serializer=new XMLSerializer(fos,of);
			hd=serializer.asContentHandler();
			hd.startDocument();
			atts = new AttributesImpl();
			// This static assignment is what lets the parsing instance created below see the
			// serials.
			DQRToXmlHandler.reportSerialNumSet = reportSerialNumSet;			
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// Do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This new instance starts with batchFlag true, and it writes only through the static
			// hd set up above.
			ContentHandler handler = new DQRToXmlHandler();
			parser.setContentHandler(handler);			
			parser.parse(xmlDir);			
			hd.endDocument();
		} catch (FileNotFoundException fnf) {
			logger.error(fnf.getMessage());
			// The messages come from getProperties. If loading failed there, they are null.
			throw new RVALException(directoryNotFound);
		} catch(IOException ioe) {
			logger.error(ioe.getMessage());
			throw new RVALException(xmlNotGenerated);
		} catch(SAXParseException spe) {
			logger.error(spe.getMessage());
			throw new RVALException(parseExcep);
		} catch(SAXException saxExc) {
			logger.error(saxExc.getMessage());
			throw new RVALException(saxExcep);
		} catch(NullPointerException npe) {
			// A NullPointerException is only logged and not turned into an RVALException, so the
			// caller sees success.
			logger.error(npe.getMessage());
		} finally {
			// The stream is closed on every path, including after a swallowed exception or a
			// rethrown one.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				logger.error(e.getMessage());
			}
		}
	}
	
	private void getProperties()
	{
		try {
			// readValue is called statically, and the instance constructed here is not kept. Both
			// the parse and SAX messages use the key xml_parse_excep.
			new PropertiesFileHandler("properties/Alert_messages.properties");
			directoryNotFound=PropertiesFileHandler.readValue("directory_nexist");
			xmlNotGenerated=PropertiesFileHandler.readValue("xml_not_generated");
			parseExcep=PropertiesFileHandler.readValue("xml_parse_excep");
			saxExcep=PropertiesFileHandler.readValue("xml_parse_excep");
		} catch(SecurityException se){ 
			logger.error(se.getMessage()); 
		} catch(Exception e) { 
			logger.error(e.getMessage()); 
		}
	}
}
