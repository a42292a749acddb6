/*
 * Writes a small XML file named Helper.xml in the working directory, holding today's date and a
 * batch date copied out of a caller-supplied header string, and can later remove that file.
 * createTodaysDate calls createBatchDate to cut out the batch date and close the root element. It
 * then puts a Today element in front, parses the combined text into a DOM and serializes it with a
 * default Transformer. deleteHelper removes the file again if it exists.
 */
package org.veltenia.rgsu.ui.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class HelperXML
{
	
	static Logger logger = Logger.getLogger(HelperXML.class);
	/**
	 * this method will create an helper xml called Helper.xml
	 * The xml format is:
	 * <Root><Today>DATE OF TODAY</Today><BatchDate>BatchDate</BatchDate></Root>
	 */
	
	
	public final static String DATE_FORMAT_NOW = "yyyy-MM-dd";
	
	public static void createTodaysDate(String xmlHeader)	
	{
	        Calendar cal = Calendar.getInstance();
	        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
	        // The returned text carries both the BatchDate element and the closing Root tag, so
	        // the assembled string is only a complete document when this call succeeds.
	        String batchDate=createBatchDate(xmlHeader);	
	        String todaysDate="<Root><Today>"+sdf.format(cal.getTime())+"</Today>"+batchDate;	     
	        
	        Document doc = null;
			try 
			{
				DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
				DocumentBuilder builder;
				builder = factory.newDocumentBuilder();
				InputSource is = new InputSource(new StringReader(todaysDate));
				doc = builder.parse(is);
			} catch (Exception e) {
				// Without a parsed document the earlier Helper.xml is left as it is
				logger.error(e.getMessage());
				return;
			}
			FileOutputStream fout = null;
			try {
				Source source = new DOMSource(doc);
				File file = new File("Helper.xml");
				// Passing false truncates any earlier Helper.xml instead of appending to it.
				fout = new FileOutputStream(file,false);
				Result result = new StreamResult(fout);
				Transformer xformer = TransformerFactory.newInstance().newTransformer();
			    xformer.transform(source, result);
			} catch (TransformerConfigurationException e) {
				logger.error(e.getMessage());
			} catch (TransformerException e) {
				logger.error(e.getMessage());
			} catch (FileNotFoundException fnf)
			{
				logger.error(fnf.getMessage());
				
			}finally
			{ try {
				// The stream is null when opening the file failed, so only a stream that was
				// actually opened is closed.
				if (fout != null) {
					fout.close();
				}
			  } catch (IOException e) {};
			}
					
			
	}

 public static String  createBatchDate(String xmlheader)
 {
	String batchDate = null;	
	
	try 
	{
		int idate1=xmlheader.indexOf("<BatchDate>");
		int idate2=xmlheader.indexOf("</BatchDate>");
		// 11 is the length of "<BatchDate>", so the cut starts just after the opening tag; for
		// "<BatchDate>2010-08-03</BatchDate>" idate1 is 0, idate2 is 21 and the result is
		// "2010-08-03".
		String date=xmlheader.substring(idate1+11,idate2);
		batchDate="<BatchDate>"+date+"</BatchDate></Root>";		
		
	} catch (Exception ex){
		
		// If either tag is absent, indexOf gives -1 and substring throws, so the method logs and
		// returns null.
		logger.error(ex.getMessage());
	}
		
	return batchDate;
	 
	 
 }
	/**
	 * this method will delete the Helper xml
	 */
	public static void deleteHelper()
	{
		File f = null;
	try 
	{
	f = new File("Helper.xml");
	
	// When no file exists, nothing is deleted and no error is logged.
	if(f.exists())
	{
	f.delete();
	}
	} catch (Exception e) {
		logger.error(e.getMessage());
		
	}
	}
	
	public static void main(String[] args)
	{
		String xmlheader="<BatchDate>2010-08-03</BatchDate>";
		createBatchDate(xmlheader);
		
	}
}
