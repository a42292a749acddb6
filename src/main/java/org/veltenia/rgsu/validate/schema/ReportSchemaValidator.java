/*
 * Validates a report XML file against the XML Schema file named by the import details, sending
 * each error through ReportErrorHandler into the given directory. Afterwards the import details'
 * status is true if the handler wrote at least one error block and false otherwise. Fatal parse
 * errors, missing files, I/O errors and null references become an RVALException carrying a message
 * from properties/Alert_messages.properties; other exceptions are only logged.
 */
package org.veltenia.rgsu.validate.schema;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.common.PropertiesFileHandler;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/* This class is used for Schema Validation */
public class  ReportSchemaValidator {
	
	
	Logger logger = Logger.getLogger(ReportSchemaValidator.class);
	
	 ImportFileDetailsVO importFileDetailsVO;
	    
	String messageInvalidFile=null;
	String fileNotFound=null;
	String validDIR=null;
	
		
public ReportSchemaValidator(ImportFileDetailsVO importFileDetailsVO){
	this.importFileDetailsVO=importFileDetailsVO;
	
}

 
/* Method this used for validation transmitted elements with respect to their schema */    

	public void validate(String xml,String path) throws RVALException{
		
		// Runs first so the messages are ready before any exception is mapped; if loading fails
		// they stay null, and so do the RVALException messages.
		getProperties();
		
		try {
			SchemaFactory factory =	SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			ReportErrorHandler errorHandler = new ReportErrorHandler(path,importFileDetailsVO);
		
			// getFileType holds the schema path, resolved against the working directory.
			File schemaLocation = new File(importFileDetailsVO.getFileType());
		
		Schema schema = factory.newSchema(schemaLocation);
		
		Validator validator = schema.newValidator();
		
		// Do not fetch external DTDs or entities referenced by the validated file
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		
		validator.setErrorHandler(errorHandler);
		
		Source source = new StreamSource(xml);
		
		
		validator.validate(source);
		
			// pw is set only inside ReportErrorHandler.error, so a non-null writer means the
			// validator reported at least one recoverable error.
			if (errorHandler.pw == null){

				importFileDetailsVO.setStatus(false);
			
			

			}
			else if (errorHandler.pw != null){
				importFileDetailsVO.setStatus(true);
			}
			
		
		

		} catch (SAXParseException ex) {
			// Reached when the handler's fatalError rethrows; validation has stopped, and the
			// caller gets the invalid-file message.
			logger.error(ex.getMessage());
			logger.error(ex.getColumnNumber());
			logger.error(ex.getLineNumber());
			ex.printStackTrace();
			throw new RVALException(messageInvalidFile);
			
		} catch (FileNotFoundException fne) {
			// Caught before IOException, its superclass, so a missing file gets its own message.
			logger.error(fne.getMessage());
			throw new RVALException(fileNotFound);
		
		} catch (IOException ioe) {
			logger.error(ioe.getMessage());
			throw new RVALException(validDIR);
					
			
		} catch (SAXException saxe) {
			// Other SAX failures, such as a validator property that is not supported, are logged
			// and reported with their own message, since no validation has run.
			logger.error(saxe.getMessage());
			throw new RVALException(saxe.getMessage());
			
			
		} catch (IllegalArgumentException iae) {
			logger.error(iae.getMessage());

		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());		
			throw new RVALException(validDIR);

		} catch (Exception e) {
			logger.error(e.getMessage());
			e.printStackTrace();
		}

	}



	private void getProperties() {
		try {

			new PropertiesFileHandler("properties/Alert_messages.properties");
			messageInvalidFile = PropertiesFileHandler.readValue("message_valid_file");
			fileNotFound = PropertiesFileHandler.readValue("message_file_not_found");
			validDIR = PropertiesFileHandler.readValue("directory_nexist");
			
		} catch (SecurityException se) {
			logger.error(se.getMessage());
			
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		
	}
	
}
