/*
 * Writes recoverable schema-validation errors to a timestamped text file in a given directory, one
 * block per error giving its message, column and line. The file is created only when the first
 * error arrives: that call truncates it, later calls append, and each call reopens and closes the
 * writer. After the first error pw stays non-null, which ReportSchemaValidator reads as the sign
 * that errors were written. Warnings are only logged; fatal errors are logged and rethrown.
 */
package org.veltenia.rgsu.validate.schema;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ReportErrorHandler extends DefaultHandler  {
	
	Logger logger = Logger.getLogger(ReportErrorHandler.class);
	
	File errorFile;
	
	String fileName = null;
	
	String fileType = null;
	
	
	PrintWriter pw = null;
	
	boolean firsttime = true;
	
	
	public static final String DATE_FORMAT_NOW = "yyyy_MM_dd_HH_mm_ss";
	
	
	
	 ImportFileDetailsVO importFileDetailsVO;
	
	 public ReportErrorHandler(String directory,ImportFileDetailsVO importFileDetailsVO) {
	
		 firsttime = true;
		
	
		 this.importFileDetailsVO=importFileDetailsVO;
		
		
		 fileName = getDate();
		
		 
		 fileType = importFileDetailsVO.getFileType();
		
		// The prefix follows the schema file name; for any other file type the name stays the bare
		// timestamp, with no extension.
		if(fileType.equals("CCRBasedReport.xsd"))
		{
			
			fileName = "CRF_Schema_Validation_Errors_"+fileName + ".txt";
		
		}
		else if (fileType.equals("AccountBasedReport.xsd"))
		{
			fileName = "ARF_Schema_Validation_Errors_"+ fileName + ".txt";
		}
		else if(fileType.equals("TransactionBasedReport.xsd"))
		{
			fileName = "TRF_Schema_Validation_Errors_"+fileName + ".txt";
		}
		// Joins directory and name with the platform's separator.
		errorFile = new File(directory.concat(File.separator).concat(fileName));
		
		
	}
	 
	private String getDate(){
		
		 Calendar cal = Calendar.getInstance();
	
		 SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
	
		 // Also assigns the fileName field; the constructor then stores the same returned value
		 // there again.
		 fileName=sdf.format(cal.getTime());
	
		return fileName;


	}
	 
	 
	 @Override
	 public void error(SAXParseException e){
	
		 MessageRetriever messageRetriever=new MessageRetriever();
	
		 // Only this handler's first error truncates an existing file of the same name; later
		 // errors append.
		 if(firsttime){
		
			 try{
			
				 pw = new PrintWriter(new BufferedWriter(new FileWriter(errorFile,false)));
			
			 }catch(IOException ioe1){
				
				 logger.error(ioe1.getMessage());
			
			 }catch(Exception e2){
				
				 logger.error(e2.getMessage());
			
				 }
			
			 firsttime = false;
		
			 }
	
		 else{
			
			 try{
				
				 pw = new PrintWriter(new BufferedWriter(new FileWriter(errorFile,true)));
			
			 }catch(IOException ioe2){
				
				 logger.error(ioe2.getMessage());
			
			 }catch(IllegalArgumentException iae){
				
				 logger.error(iae.getMessage());
			
			 }catch(Exception ex){
				
				 logger.error(ex.getMessage());
			
			 }
		
		 }
	
		 // Each block is written and the file closed at once, so errors already reported stay on
		 // disk even if validation stops later.
		 pw.write("Parsing error: " + messageRetriever.getErrorMessage(e.getLocalizedMessage()));
	
		 pw.write("\n");
		
		 pw.write("Parsing coulmn Number: " +e.getColumnNumber());
			
		 pw.write("\n");
		
		 pw.write("Parsing Line Number: " + e.getLineNumber());
		
		 pw.write("\n");
		
		 pw.write("--------------------------------------------");
		
		 pw.write("\n");
		
		 pw.close();
		
		 // Runs the lookup again on the whole block; only the part before the first colon is the
		 // key, and the added lines hold no quoted values, so the logged message matches the one
		 // written above.
		 logger.debug("Errors in SchemaParsing error: " + messageRetriever.getErrorMessage(e.getLocalizedMessage() + "\nParsing coulmn Number: " + e.getColumnNumber() + "\nParsing Line Number: " + e.getLineNumber() + "\n--------------------------------------------\n"));
	 
	 }
	
	
	
	 public void warning(SAXParseException e){
		
		 logger.error("Parsing problem: " + e.getMessage());
	 }
	
	 

	 public void fatalError(SAXParseException e)throws SAXParseException{
		
		 logger.error("Parsing error: " + e.getMessage());
		
		 logger.error("Cannot continue.");
		
		 // Rethrowing stops validation; ReportSchemaValidator catches this as a SAXParseException.
		 throw e;
	 }
}
