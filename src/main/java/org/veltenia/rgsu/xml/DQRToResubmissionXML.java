/*
 * SAX-parses a DQR document and collects every ReportSerialNum value whose following ErrorType
 * text is "F". It then hands those serials to DQRToXmlHandler, which rewrites the original input
 * XML for resubmission. The set is static, so the separate handler instance used for parsing and
 * the calling instance share it. The set is cleared at the start of each call, so it holds only
 * the serials of the DQR being read. Document order matters: each ErrorType is matched against the most recent
 * ReportSerialNum seen before it.
 */
package org.veltenia.rgsu.xml;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class use to find out the FATAL reported errors 
 * and get their respected report serial numbers of the losing records 
 * Implements ContentHandler interface of SAX Parser
 *
 */
public class DQRToResubmissionXML implements ContentHandler {
	Logger logger = Logger.getLogger(DQRToResubmissionXML.class);
	
	/**
	 * Static so that the new handler instance created in dqrToReportSerialNum fills the same set
	 * this instance passes on.
	 */
	static HashSet<String> reportSerialNumSet = new HashSet<String>();
	
	/**
	 * Each flag is raised in startElement and cleared on the very next characters callback, even a
	 * blank one. Only the first text chunk of the element is examined.
	 */
	boolean errorType = false;
	boolean reportSerialFlag = false;
	/**
	 * This is the last serial seen. An "F" ErrorType before any ReportSerialNum would add the
	 * initial empty string to the set.
	 */
	String reportSerialNum = "";
	String xmlnotGenerated = null;
	
	/**
	 * This method is overridden from ContentHandler
	 * It read the text between begin and end tag and give us the respective values
	 */
	public void characters(char[] text, int start, int length) throws SAXException {
		if(reportSerialFlag) {
			String str=new String(text,start,length);
			if(str!=null && !str.trim().equals("")) {
				this.reportSerialNum=str;
			}
			this.reportSerialFlag=false;
		}
		if(errorType) {
			String str=new String(text,start,length);
			if(str!=null && !str.trim().equals("")) {
				// The comparison ignores case, so "f" also counts as fatal.
				if(str.equalsIgnoreCase("F")) {
					reportSerialNumSet.add(reportSerialNum);
				}
			}
			this.errorType=false;
		}		
	}

	/* provide a Locator for using with the org.xml.sax.DocumentHandler */
	public void setDocumentLocator(Locator locator) {}
	
	/* Receive notification of the beginning of the document */
	public void startDocument() {}

	/* Receive notification of the end of the document */
	public void endDocument() {}

	/* Begin the scope of a prefix-URI Namespace mapping */
	public void startPrefixMapping(String prefix, String uri) {}
	
	/* End the scope of a prefix-URI mapping */
	public void endPrefixMapping(String prefix) {}
	
	/* Receive notification of the beginning of an element */
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes atts){
		// This depends on localName being filled in, which holds for the namespace-aware reader
		// that XMLReaderFactory creates by default.
		if(localName.equalsIgnoreCase("ErrorType")){this.errorType=true;}
		if(localName.equalsIgnoreCase("ReportSerialNum")){this.reportSerialFlag=true;}
	}

	/* Receive notification of the end of an element */
	public void endElement(String namespaceURI, String localName, String qualifiedName) {}

	/* Receive notification of ignorable whitespace in element content */
	public void ignorableWhitespace(char[] text, int start, int length) throws SAXException {}

	/* Receive notification of a processing instruction */
	public void processingInstruction(String target, String data) {}

	/* Receive notification of a skipped entity */
	public void skippedEntity(String name) {}
	
	/**
	 * This method is getting invoked from the main program
	 * to send the DQR path as parameter and get respected Report serial numbers of the losing records
	 * @param dqrDir : path of the DQR
	 * @param xmlDir : path of the Xml
	 * @param saveDir : destination save directory of the resubmission xml
	 * @throws RVALException
	 */
	public void dqrToReportSerialNum(String dqrDir,String xmlDir, String saveDir) throws RVALException {
		try {
			XMLReader parser = XMLReaderFactory.createXMLReader();
			// Do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This is a fresh instance with cleared flags. Results come back only through the
			// static set, emptied of an earlier DQR's serials first.
			reportSerialNumSet.clear();
			ContentHandler handler = new DQRToResubmissionXML();
			parser.setContentHandler(handler);
			parser.parse(dqrDir);
			// An empty set means no fatal errors were found, and this exception is rethrown to the
			// caller by the first catch.
			if(reportSerialNumSet.size()==0)
				throw new RVALException("No Fatal Report Found.");
			DQRToXmlHandler dqrToXmlHandler = new DQRToXmlHandler();
			dqrToXmlHandler.xmlhandler(reportSerialNumSet,xmlDir,saveDir);
		} catch (RVALException rgu) {
			logger.error(rgu.getMessage());
			throw rgu;
		} catch (FileNotFoundException fnf) {
			logger.error(fnf.getMessage());
			throw new RVALException("XML File not found at this location ");
		} catch (IOException ioe) {
			// I/O, SAX and other failures are logged and reported, as no file was written.
			logger.error(ioe.getMessage());
			throw new RVALException(ioe.getMessage());
		} 
		catch(SAXException saxExc) {
			logger.error(saxExc.getMessage());
			throw new RVALException(saxExc.getMessage());
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw new RVALException(e.getMessage());
		}
	}
}
