/*
 * Produces a data quality report XML file for one uploaded batch XML. It reads the batch header,
 * principal officer, reporting entity and batch details from the input and runs ReportValidation
 * on the same file. Everything is streamed through a SAX ContentHandler, backed by an
 * XMLSerializer, into a "_DQR" file in the given output directory. preliminaryReportValidation
 * drives the flow in a fixed order: load alert messages, fill the header beans, open the output,
 * write the header sections, collect and count errors, then write the acknowledgement summary and
 * the batch-level and report-level error lists. The build* header helpers each write one element
 * subtree onto the shared handler and throw on a failure, so the run stops there. Error counts live in instance fields that ackSummary reads, and the
 * outcome is reported through the status flag of the ImportFileDetailsVO given to the constructor.
 */
package org.veltenia.rgsu.validate.prv.preliminary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.veltenia.rgsu.beans.BatchDetails;
import org.veltenia.rgsu.beans.BatchHeader;
import org.veltenia.rgsu.beans.ErrorRecordPRV;
import org.veltenia.rgsu.beans.PrincipalOfficer;
import org.veltenia.rgsu.beans.ReportingEntity;
import org.veltenia.rgsu.common.PropertiesFileHandler;
import org.veltenia.rgsu.prv.xml.GetHeaderDetails;
import org.veltenia.rgsu.ui.common.util.HelperXML;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.veltenia.rgsu.xml.PopulateBatch;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class PreliminaryRulesValidation 
{
	
	/**
	 * Value of the "select_directory" key from the alert messages properties, filled by
	 * getProperties.
	 */
	String selectDir=null;
	/**
	 * Text of the "directory_does_not_exist" key; it becomes the message of the RVALException
	 * thrown when the output file cannot be opened, so it stays null if getProperties has not run
	 * or could not read it.
	 */
	String directoryDoesNotExist=null;
	
	Logger logger = Logger.getLogger(PreliminaryRulesValidation.class);
	/**
	 * Shared with the caller: it is passed on to ReportValidation, its status is set true after a
	 * complete write, and it is set false when an unexpected exception ends the run.
	 */
	ImportFileDetailsVO importFileDetailsVO = null;
	
	/**
	 * Holds the input file name while the "_DQR" output name is built from it.
	 */
	StringBuffer strBuff = null;
	/**
	 * Error counters, filled by preliminaryReportValidation and read by ackSummary. They start at
	 * 0 and are never reset, so a second run on the same instance adds to the first run's counts.
	 * This class never assigns the adv* counters, so here they keep their initial 0.
	 */
	int preFatalErr = 0;
	int preBatchFatalErr = 0;
	int fatalRptCount = 0;
	int preNFandPErr = 0;
	int preBatNFandPErr = 0;
	int advFatalRptCount = 0;
	int advNonFatalRptCount =0;
	int advFatalBatCount =0;
	int advNonFatalBatCount =0;
	
	/**
	 * Combined totals (preliminary plus advanced), computed after both counting loops; ackSummary
	 * writes them under FatalErrorCount and NonFatalErrorCount.
	 */
	int fatalErr =0;
	int nonFatalErr =0;
	int batFatalErr =0;
	int batNonFatalErr =0;
	
	
	/**
	 * Input file name without its directory, written as XMLFileName in the summary.
	 */
	String xmlName = null;
	/**
	 * Keeps the value object so that it can be handed to ReportValidation and receive the final
	 * status.
	 */
	public PreliminaryRulesValidation(ImportFileDetailsVO importFileDetailsVO)
	{
		this.importFileDetailsVO = importFileDetailsVO;
	}
	/**
	 * xml is the input path, dqr the output directory, and reportType is passed through to
	 * ReportValidation. Only an output file that cannot be opened, or an RVALException from the
	 * calls, leaves as an RVALException. NullPointerException, IOException and
	 * IndexOutOfBoundsException are only logged and leave the status untouched. Any other
	 * exception sets the status false and leaves as an RVALException with its message. The output
	 * file is closed however the run ends.
	 */
	public void preliminaryReportValidation(String xml, String dqr, String reportType) throws RVALException 
	{
		
		FileOutputStream fos = null;
		try
		{
			
			// Runs first because it loads directoryDoesNotExist, the message used if opening the output file
			// fails further down.
			getProperties();
			String header = null;
			
			// Call GetHeaderDetails class
			GetHeaderDetails getHeaderdetails = new GetHeaderDetails();
			// Get header details from XML File
			header = getHeaderdetails.getHeader(xml);
			
			HelperXML.createTodaysDate(header);
			
			// The header fragment is wrapped in one DataQualityReport root before PopulateBatch
			// fills the four beans read below.
			StringBuffer errorReport = new StringBuffer("<DataQualityReport>");
			errorReport.append(header);
			errorReport.append("</DataQualityReport>");
			
			
			// Call PopulateBatch Class
			PopulateBatch popbatch = new PopulateBatch();
			// Call PopulateBatch class populateBatch method
			popbatch.populateBatch(errorReport.toString());
			
			// Get PrincipalOfficer Object
			PrincipalOfficer po = popbatch.getPrincipalOfficers();
			// Get BatchHeader Object
			BatchHeader bh = popbatch.getBatchHeader();
			// Get ReportingEntity Object
			ReportingEntity re = popbatch.getReportingEntity();
			// Get BatchDetails Object
			BatchDetails bd = popbatch.getBatchDetails();
			
			/*getting actual xml file name*/
			String separator = File.separator;
			// Strips the directory. With separator "\", the path "C:\in\batch1.xml" has its last
			// separator at index 5, so start is 6 and the name is "batch1.xml". A path with no
			// separator gives -1 + 1 = 0, which keeps the whole string.
			int startIndex = xml.lastIndexOf(separator) + 1;
			int lastIndex = xml.length();
			strBuff = new StringBuffer(xml.substring(startIndex, lastIndex));	
			
			// xmlName is taken before the suffix is inserted, so the summary shows the input name,
			// not the report name.
			xmlName = String.valueOf(strBuff);
			// The suffix goes before the first dot: "batch1.xml" becomes "batch1_DQR.xml" and
			// "a.b.xml" becomes "a_DQR.b.xml". A name without a dot makes indexOf return -1, so
			// insert throws StringIndexOutOfBoundsException, which the IndexOutOfBoundsException
			// handler logs before any output file is created.
			int posOfdqr = strBuff.indexOf(".");
			strBuff.insert(posOfdqr, "_DQR");
			
		
			// Joins dqr and the report name with the platform's separator: a dqr of "/data/out"
			// gives "/data/out/batch1_DQR.xml". If the file cannot be opened, the
			// FileNotFoundException is turned into an RVALException carrying directoryDoesNotExist.
			fos = new FileOutputStream(new File(dqr.concat(File.separator).concat(String.valueOf(strBuff))));
//			 Serialize to a file
			OutputFormat of = new OutputFormat("XML","ISO-8859-1",true);
			// With indenting on, each nested element starts on its own line, indented by one more
			// space per level.
			of.setIndent(1);
			of.setIndenting(true);
			XMLSerializer serializer = new XMLSerializer(fos,of);
			
			// All later writing goes through this handler, and elements appear in the file in the
			// order of the startElement and endElement calls. Every start therefore needs its
			// matching end in the same nesting order.
			ContentHandler th = serializer.asContentHandler();
			
			th.startDocument();
			
			// One empty attribute set is reused for every element, so no element in the report
			// carries attributes.
			AttributesImpl atts = new AttributesImpl();
			th.startDocument();
			
			// The report's element order is the four header sections, then AckSummary, then
			// PreliminaryValidation with batch errors before report errors.
			th.startElement("", "", "DataQualityReport", atts);	
			// Build BatchHeaderDetails Node
			buildHeader(th,atts,bh);
			// Build Principal Officer Details
			buildPO(th,atts,po);
		    //Build Reporting Entity Details
			buildRE(th,atts,re);
		    // Build Batch Details
			buildBatchDetails(th,atts,bd);
			
			
			// Validation runs only after the header sections are written. Its errors come back as
			// a map of per-report lists keyed by report serial number plus a flat list of
			// batch-level errors.
			ReportValidation rptValidation = new ReportValidation(importFileDetailsVO);
			// fetch report errors and batch errors 
			
			rptValidation.validate(xml, reportType);
			HashMap rptErrors = rptValidation.getReportErrors();
			ArrayList batchErr = rptValidation.getBatchErrors();
			
			
			
			
			// Counting pass: an error type equal to "F", in any case, is fatal and anything else
			// is non-fatal. The totals must be complete before ackSummary writes them.
			boolean fatalFlag=false;
			Iterator rptItr = rptErrors.keySet().iterator();
			while(rptItr.hasNext())
			{
				// Each report is judged on its own errors
				fatalFlag = false;
				// Each key is cast to String, so the map is expected to hold only String serial
				// numbers.
				String rptSerialNumber = (String)rptItr.next();
				ArrayList failedErrors = null;
				// Entries under an empty serial number are skipped here and again when the lists
				// are written, so their errors are neither counted nor reported.
				if (!rptSerialNumber.equalsIgnoreCase("")) 
				{
					failedErrors = (ArrayList) rptErrors.get(rptSerialNumber);
					
					if(failedErrors.size()>0)
					{
						for(int l=0; l<failedErrors.size(); l++)
						{
							ErrorRecordPRV er = (ErrorRecordPRV)failedErrors.get(l);
							String errorType = er.getErrorType();
						    // A null error type throws NullPointerException here; the outer
						    // handler only logs it and leaves the report file unfinished.
						    if(errorType.equalsIgnoreCase("F"))
							{
								
								preFatalErr++;
								fatalFlag = true;
								
							}
							else
							{
								preNFandPErr++;
							}
						    
						}
					}
				}
				// A report counts once however many fatal errors it has. For a report with errors
				// F, F and W, preFatalErr rises by 2, preNFandPErr by 1 and fatalRptCount by 1.
				if(fatalFlag)
				{
					fatalRptCount++;
				}
					
			}
			
			
			// Batch-level errors feed only the preBatch* counters and have no effect on
			// fatalRptCount or the report-level totals.
			if(batchErr.size()>0)
			{
				for(int l=0; l<batchErr.size(); l++)
				{
					ErrorRecordPRV er = (ErrorRecordPRV)batchErr.get(l);
					
					String errorType = er.getErrorType();
				    if(errorType.equalsIgnoreCase("F"))
					{
						preBatchFatalErr++;
					}
					else
					{
						preBatNFandPErr++;
					}
				   
				    
				}
			}
			
			/*
			 * Calculating batch and report level FatalErrCount and NonFatal Errors count
			 */
			
			fatalErr = preFatalErr + advFatalRptCount ;
			// Each total adds a preliminary count to its adv* counter: preNFandPErr 5 with
			// advNonFatalRptCount 0 gives nonFatalErr 5.
			nonFatalErr = preNFandPErr + advNonFatalRptCount ;
			batFatalErr = preBatchFatalErr + advFatalBatCount ;
			batNonFatalErr = preBatNFandPErr + advNonFatalBatCount ;
			
			
			// Build Acknowledgement Summary
			ackSummary(th,atts);
			// Start PreliminaryValidation Node
			th.startElement("", "", "PreliminaryValidation", atts);
			// Build Batch Level Errors Node
			// Start BatchLevelErrors node 
			
			th.startElement("", "", "BatchLevelErrors", atts);
			// BatchLevelErrors is always written and is empty when the batch list has no entries.
			buildErrors(th, atts, batchErr);
			th.endElement("","","BatchLevelErrors");
				// Build Report Levels Errors Node
				th.startElement("", "", "ReportLevelErrors", atts);
				// ReportLevelError blocks follow HashMap iteration order, not the order of reports
				// in the input. A report whose list is empty gets no block.
				Iterator itr = rptErrors.keySet().iterator();
				while(itr.hasNext())
				{
					String rptSerialNumber = (String)itr.next();
					ArrayList failedErrors = null;
					if (!rptSerialNumber.equalsIgnoreCase("")) 
					{
						failedErrors = (ArrayList) rptErrors.get(rptSerialNumber);
						if(failedErrors.size()>0)
						{
							th.startElement("", "", "ReportLevelError", atts);
							th.startElement("", "", "ReportSerialNum", atts);
							// The serial number is trimmed when written, while the map lookup
							// above uses the untrimmed key.
							th.characters(rptSerialNumber.trim().toCharArray(), 0, rptSerialNumber.trim().length());
							th.endElement("", "", "ReportSerialNum");
							buildErrors(th,atts,failedErrors);
							th.endElement("", "", "ReportLevelError");
						}
					}
				}
				// End ReportLevelErrors Nodes
				th.endElement("", "", "ReportLevelErrors");
			// End PreliminaryValidation Node
			th.endElement("", "", "PreliminaryValidation");
			// End DataQualityReport Nodes
			th.endElement("", "", "DataQualityReport");
			// Ends the SAX document that the serializer writes to fos, after every element opened
			// above has been closed.
			th.endDocument();
			
			// The status becomes true only when every write above has been reached.
			importFileDetailsVO.setStatus(true);	
			fos.close();
		}
		catch (NullPointerException npe)
		{
			logger.error(npe.getMessage());
		}
		catch (FileNotFoundException fnf)
		{
			// The message comes from the directory_does_not_exist property, so it is null if
			// getProperties could not read it.
			logger.error(fnf.getMessage());
			throw new RVALException(directoryDoesNotExist);
		}catch (IOException io)
		{
			logger.error(io.getMessage());
		}catch (IndexOutOfBoundsException iob)
		{
			logger.error(iob.getMessage());
		}catch (RVALException e) {
			// Rethrown as a new RVALException with only the message, so the original stack trace
			// is not carried along.
			throw new RVALException(e.getMessage());
		}catch (Exception e) {
			
			// Any exception not caught above marks the import as failed.
			importFileDetailsVO.setStatus(false);	
			logger.error(e.getMessage());
			throw new RVALException(e.getMessage());
		}
		finally
		{
			try
			{
				if (fos != null)
					fos.close();
			}catch (IOException io)
			{
				logger.error(io.getMessage());
			}
		}
	}
	// Method get ReportSerialNumber                
	private String getReportSerialNo(String text)
	{
		// Returns the text between the first "<ReportSerialNum>" and "</ReportSerialNum>"; 17 is
		// the opening tag's length. For "<ReportSerialNum>R1</ReportSerialNum>", start is 0, end
		// is 19, and the result is "R1". A null text is logged and gives "", while a missing tag
		// makes substring throw StringIndexOutOfBoundsException, which is not caught here.
		String rptSrNo = "";
		try
		{
			int start = text.indexOf("<ReportSerialNum>");				
			int end = text.indexOf("</ReportSerialNum>");
			rptSrNo = text.substring((start+17),end);
		}catch (NullPointerException npe)
		{
			logger.error(npe.getMessage());
		}
		return rptSrNo;	
		
	}
	
	/**
	 * Writes one Error element with ErrorType, ValidationRule, Message and XPath children, in that
	 * order. Values pass through String.valueOf, so a null field is written as the text "null"
	 * instead of failing. SAX and other exceptions are only logged, which can leave Error open
	 * while the caller keeps writing.
	 */
	private void buildError(ContentHandler th, AttributesImpl atts,String message,String errorType,String validationRule,String xpath) throws IOException {
		
		try{
			// Start Error Node 
			th.startElement("", "", "Error", atts);
            // Start ErrorType Node
            th.startElement("", "", "ErrorType", atts);
            // Add ErrorType value to the Node
            th.characters(String.valueOf(errorType).toCharArray(), 0, String.valueOf(errorType).length());
            // End ErrorType Node
            th.endElement("","","ErrorType");
            // Start ValidationRule Node
            th.startElement("", "", "ValidationRule", atts);
            // Add ValidationRule value to the Node
            th.characters(String.valueOf(validationRule).toCharArray(), 0, String.valueOf(validationRule).length());
            // End ValidationRule Node
            th.endElement("","","ValidationRule");
            // Start Message Node
            th.startElement("", "", "Message", atts);
            th.characters(String.valueOf(message).toCharArray(), 0, String.valueOf(message).length());
            // End Message Node
            th.endElement("","","Message");
            // Start XPath Node
            th.startElement("", "", "XPath", atts);
            th.characters(String.valueOf(xpath).toCharArray(), 0, String.valueOf(xpath).length());
            // End XPath Node
            th.endElement("","","XPath");
            // End Error Node
			th.endElement("","","Error");
			
		}catch (SAXException saxe) 
		{
			logger.error(saxe.getMessage());
        }catch (Exception e) 
        {
        	logger.error(e.getMessage());
		}
		
	}	
	
	
	// Method for BatchHeader Details
	
	private void buildHeader(ContentHandler th, AttributesImpl atts, BatchHeader bh) throws IOException, SAXException
	{
		// Writes ReportType as a sibling placed before BatchHeader, then BatchHeader with three
		// trimmed values. Each getter is called twice, once for the characters and once for the
		// length. A null value throws NullPointerException, which the generic handler logs and
		// throws on as a SAXException, so preliminaryReportValidation stops there.
		try
		{
			// Start ReportType Node
	        th.startElement("", "", "ReportType", atts);
	        // Add ReportType value to the Node
	        th.characters(bh.getReportType().trim().toCharArray(), 0, bh.getReportType().trim().length());
	        // End ReportType Node
	        th.endElement("","","ReportType");
	        // Start Batch Header Node
			th.startElement("", "", "BatchHeader", atts);
	        // Start DataStrutureVersion Node
	        th.startElement("", "", "DataStrutureVersion", atts);
	        // Add DataStrutureVersion value to the Node
	        th.characters(bh.getDataStrutureVersion().trim().toCharArray(), 0, bh.getDataStrutureVersion().trim().length());
	        // End DataStrutureVersion Node
	        th.endElement("","","DataStrutureVersion");
	        // Start GenerationUtilityVersion Node
	        th.startElement("", "", "GenerationUtilityVersion", atts);
	        // Add GenerationUtilityVersion value to the Node
	        th.characters(bh.getGenerationUtilityVersion().trim().toCharArray(), 0, bh.getGenerationUtilityVersion().trim().length());
	        // End GenerationUtilityVersion Node
	        th.endElement("","","GenerationUtilityVersion");
	        // Start DataSource Node
	        th.startElement("", "", "DataSource", atts);
	        // Add DataSource value to the Node
	        th.characters(bh.getDataSource().trim().toCharArray(), 0, bh.getDataSource().trim().length());
	        // End DataSource Node
	        th.endElement("","","DataSource");
	        
	        // End BatchHeader Node
			th.endElement("","","BatchHeader");
			
		}catch (SAXException saxe) 
		{
			logger.error(saxe.getMessage());
			throw saxe;
        }catch (Exception e) 
        {
        	logger.error(e.getMessage());
        	throw new SAXException(e);
        }
	} // End buildHeader
	
	
	// Method for PrincipalOfficer Details
	private void buildPO(ContentHandler th, AttributesImpl atts, PrincipalOfficer po) throws IOException, SAXException
	{
		// Writes PrincipalOfficer with name and designation, a POAddress group, a POPhone group
		// and POEmail, all trimmed. A null getter result ends the section at that element; it is
		// logged and thrown on as a SAXException.
		try
		{
			// Start PrincipalOfficer Node
	        th.startElement("", "", "PrincipalOfficer", atts);
	        // Start POName Node
	        th.startElement("", "", "POName", atts);
	        // Add POName value to the Node
	        th.characters(po.getPrincipalOfficerName().trim().toCharArray(), 0, po.getPrincipalOfficerName().trim().length());
	        // End POName Node
	        th.endElement("","","POName");
	        // Start PODesignation Node
	        th.startElement("", "", "PODesignation", atts);
	        // Add PODesignation value to the Node
	        th.characters(po.getPrincipalOfficerDesignation().trim().toCharArray(), 0, po.getPrincipalOfficerDesignation().trim().length());
	        // End PODesignation Node
	        th.endElement("","","PODesignation");
	        
	        // Start POAddress Node
	        th.startElement("", "", "POAddress", atts);
	        // Start Address Nodes
	        th.startElement("", "", "Address", atts);
	        // Add Address value to the Node
	        th.characters(po.getAddress().trim().toCharArray(), 0, po.getAddress().trim().length());
	        // End Address Nodes
	        th.endElement("","","Address");
	        // Start City Nodes
	        th.startElement("", "", "City", atts);
	        // Add City value to the Node
	        th.characters(po.getCity().trim().toCharArray(), 0, po.getCity().trim().length());
	        // End City Nodes
	        th.endElement("","","City");
	        // Start StateCode Nodes
	        th.startElement("", "", "StateCode", atts);
	        // Add StateCode value to the Node
	        th.characters(po.getStateCode().trim().toCharArray(), 0, po.getStateCode().trim().length());
	        // End StateCode Nodes
	        th.endElement("","","StateCode");
	        // Start PinCode Nodes
	        th.startElement("", "", "PinCode", atts);
	        th.characters(po.getPinCode().trim().toCharArray(), 0, po.getPinCode().trim().length());
	        // End PinCode Nodes
	        th.endElement("","","PinCode");
	        // Start CountryCode Nodes
	        th.startElement("", "", "CountryCode", atts);
	        // Add CountryCode value to the Node
	        th.characters(po.getCountryCode().trim().toCharArray(), 0, po.getCountryCode().trim().length());
	        // End CountryCode Nodes
	        th.endElement("","","CountryCode");
	        // End POAddress Nodes
	        th.endElement("","","POAddress");
	        
	        // Start POPhone Nodes
	        th.startElement("", "", "POPhone", atts);
	        // Start Telephone Nodes
	        th.startElement("", "", "Telephone", atts);
	        // Add Telephone value to the Node
	        th.characters(po.getTelephone().trim().toCharArray(), 0, po.getTelephone().trim().length());
	        // End Telephone Nodes
	        th.endElement("","","Telephone");
	        // Start Mobile Nodes
	        th.startElement("", "", "Mobile", atts);
	        // Add Mobile value to the Node
	        th.characters(po.getMobile().trim().toCharArray(), 0, po.getMobile().trim().length());
	        // End Mobile Nodes
	        th.endElement("","","Mobile");
	        // Start Fax Nodes
	        th.startElement("", "", "Fax", atts);
	        // Add Fax value to the Node
	        th.characters(po.getFax().trim().toCharArray(), 0, po.getFax().trim().length());
	        // End Fax Nodes
	        th.endElement("","","Fax");
	        // End POPhone Nodes
	        th.endElement("","","POPhone");
	        // Start POEmail Node
	        th.startElement("", "", "POEmail", atts);
	        // Add POEmail value to the Node
	        th.characters(po.getPrincipalOfficerEmail().trim().toCharArray(), 0, po.getPrincipalOfficerEmail().trim().length());
	        // End POEmail Node
	        th.endElement("","","POEmail");
	        // End PrincipalOfficer Node
	        th.endElement("","","PrincipalOfficer");
	        
		}catch (SAXException saxe) 
		{
			logger.error(saxe.getMessage());
			throw saxe;
        }catch (Exception e) 
        {
        	logger.error(e.getMessage());
        	throw new SAXException(e);
        }
		
	}// End buildPrincipalOfficer Details
	
	// Method for ReportingEntity Details
	private void buildRE(ContentHandler th, AttributesImpl atts, ReportingEntity re) throws IOException, SAXException
	{
		// Writes the ReportingEntity block with name, category, registration number and FIUREID,
		// each trimmed; a null value stops the block where it is met, is logged and thrown on.
		try
		{
			// Start ReportingEntity Node
	        th.startElement("", "", "ReportingEntity", atts);
	        // Start ReportingEntityName Nodes
	        th.startElement("", "", "ReportingEntityName", atts);
	        // Add ReportingEntityName value to the Node
	        th.characters(re.getReportingEntityName().trim().toCharArray(), 0, re.getReportingEntityName().trim().length());
	        // End ReportingEntityName Nodes
	        th.endElement("","","ReportingEntityName");
	        // Start ReportingEntityCategory Nodes
	        th.startElement("", "", "ReportingEntityCategory", atts);
	        // Add ReportingEntityCategory value to the Node
	        th.characters(re.getReportingEntityCategory().trim().toCharArray(), 0, re.getReportingEntityCategory().trim().length());
	        // End ReportingEntityCategory Nodes
	        th.endElement("","","ReportingEntityCategory");
	        // Start RERegistrationNumber Nodes
	        th.startElement("", "", "RERegistrationNumber", atts);
	        // Add RERegistrationNumber value to the Node
	        th.characters(re.getReRegistrationNumber().trim().toCharArray(), 0, re.getReRegistrationNumber().trim().length());
	        // End RERegistrationNumber Nodes
	        th.endElement("","","RERegistrationNumber");
	        // Start FIUREID Nodes
	        th.startElement("", "", "FIUREID", atts);
	        // Add FIUREID value to the Node
	        th.characters(re.getFiuREID().trim().toCharArray(), 0, re.getFiuREID().trim().length());
	        // End FIUREID Nodes
	        th.endElement("","","FIUREID");
	        // End ReportingEntity Node
	        th.endElement("","","ReportingEntity");
	        
		}catch (SAXException saxe) 
		{
			logger.error(saxe.getMessage());
			throw saxe;
        }catch (Exception e) 
        {
        	logger.error(e.getMessage());
        	throw new SAXException(e);
        }
		
	}// End buildReportingEntity Details
	
	// Method for BatchDetails Details
		private void buildBatchDetails(ContentHandler th, AttributesImpl atts, BatchDetails bd) throws IOException, SAXException
		{
			// Writes BatchDetails with eight trimmed children, from BatchNumber to
			// ReasonOfRevision. Every getter, including OriginalBatchID and ReasonOfRevision, must
			// return non-null, or the section stops at the first null, which is logged and thrown on.
			try
			{
				// Start BatchDetails Node
		        th.startElement("", "", "BatchDetails", atts);
		        // Start BatchNumber Node
		        th.startElement("", "", "BatchNumber", atts);
		        // Add BatchNumber value to the Node
		        th.characters(bd.getBatchNumber().trim().toCharArray(), 0, bd.getBatchNumber().trim().length());
		        // End BatchNumber Node
		        th.endElement("","","BatchNumber");
		        // Start BatchDate Node
		        th.startElement("", "", "BatchDate", atts);
		        // Add BatchDate value to the Node
		        th.characters(bd.getBatchDate().trim().toCharArray(), 0, bd.getBatchDate().trim().length());
		        // End BatchDate Node
		        th.endElement("","","BatchDate");
		        // Start MonthOfReport Node
		        th.startElement("", "", "MonthOfReport", atts);
		        // Add MonthOfReport value to the Node
		        th.characters(bd.getMonthOfReport().trim().toCharArray(), 0, bd.getMonthOfReport().trim().length());
		        // End MonthOfReport Node
		        th.endElement("","","MonthOfReport");
		        // Start YearOfReport Node
		        th.startElement("", "", "YearOfReport", atts);
		        // Add YearOfReport value to the Node
		        th.characters(bd.getYearOfReport().trim().toCharArray(), 0, bd.getYearOfReport().trim().length());
		        // End YearOfReport Node
		        th.endElement("","","YearOfReport");
		        // Start OperationalMode Nodes
		        th.startElement("", "", "OperationalMode", atts);
		        // Add OperationalMode value to the Node
		        th.characters(bd.getOperationalMode().trim().toCharArray(), 0, bd.getOperationalMode().trim().length());
		        // End OperationalMode Nodes
		        th.endElement("","","OperationalMode");
		        // Start BatchType Nodes
		        th.startElement("", "", "BatchType", atts);
		        // Add BatchType value to the Node
		        th.characters(bd.getBatchType().trim().toCharArray(), 0, bd.getBatchType().trim().length());
		        // End BatchType Nodes
		        th.endElement("","","BatchType");
		        // Start OriginalBatchID Nodes
		        th.startElement("", "", "OriginalBatchID", atts);
		        // Add OriginalBatchID value to the Node
		        th.characters(bd.getOriginalBatchID().trim().toCharArray(), 0, bd.getOriginalBatchID().trim().length());
		        // End OriginalBatchID Nodes
		        th.endElement("","","OriginalBatchID");
		        // Start ReasonOfRevision Nodes
		        th.startElement("", "", "ReasonOfRevision", atts);
		        // Add ReasonOfRevision value to the Node
		        th.characters(bd.getReasonOfRevision().trim().toCharArray(), 0, bd.getReasonOfRevision().trim().length());
		        // End ReasonOfRevision Nodes
		        th.endElement("","","ReasonOfRevision");
		        // End BatchDetails Nodes
		        th.endElement("","","BatchDetails");
		        
			}catch (SAXException saxe) 
			{
				logger.error(saxe.getMessage());
				throw saxe;
	        }catch (Exception e) 
	        {
	        	logger.error(e.getMessage());
	        	throw new SAXException(e);
	        }
			
		}// End BatchDetails Details
	
	// Method for Acknowledgement Summary
	
	private void ackSummary(ContentHandler th, AttributesImpl atts) throws IOException
	{
		// Writes AckSummary from the instance fields, so it depends on the counting loops in
		// preliminaryReportValidation having run. XMLFileName comes from xmlName, and a null
		// xmlName stops the summary at that point. Each count group holds a TotalBatchCount for
		// batch-level errors and a TotalReportCount for report-level errors.
		try
		{
			// Start AckSummary Node
	        th.startElement("", "", "AckSummary", atts);
	        // Start XMLFileName Node
	        th.startElement("", "", "XMLFileName", atts);
	        // Add XMLFileName value to the Node
	        th.characters(xmlName.trim().toCharArray(), 0, xmlName.trim().length());
	        // End XMLFileName Node
	        th.endElement("","","XMLFileName");
	        // Start BatchID Node
	        th.startElement("", "", "BatchID", atts);
	        // BatchID, UploadTime, ReportSize, ConfirmationRequired, ReportUploadCount and
	        // QualityRating are written as empty elements.
	        th.endElement("","","BatchID");
	        // Start UploadTime Node
	        th.startElement("", "", "UploadTime", atts);
	        th.endElement("","","UploadTime");
	        // Start ReportSize Node
	        th.startElement("", "", "ReportSize", atts);
	        th.endElement("","","ReportSize");
	        // Start ConfirmationRequired Node
	        th.startElement("", "", "ConfirmationRequired", atts);
	        th.endElement("","","ConfirmationRequired");
	        // Start ReportUploadCount Node
	        th.startElement("", "", "ReportUploadCount", atts);
	        th.endElement("","","ReportUploadCount");
	        // Start ReportRejectCount Node
	        th.startElement("", "", "ReportRejectCount", atts);
	        // ReportRejectCount is the number of reports with at least one fatal error, not the
	        // number of fatal errors: two reports with 3 and 0 fatal errors give 1.
	        th.characters(String.valueOf(fatalRptCount).trim().toCharArray(), 0, String.valueOf(fatalRptCount).trim().length());
	        th.endElement("","","ReportRejectCount");
	        // Start QualityRating Node
	        th.startElement("", "", "QualityRating", atts);
	        th.endElement("","","QualityRating");
	        // Start FatalErrorCount Node
	        th.startElement("", "", "FatalErrorCount", atts);
	        // Start TotalBatchCount Node
	        th.startElement("", "", "TotalBatchCount", atts);
	        // FatalErrorCount and NonFatalErrorCount carry the combined totals; the preliminary
	        // and advanced groups below show the parts they were summed from.
	        th.characters(String.valueOf(batFatalErr).trim().toCharArray(), 0, String.valueOf(batFatalErr).trim().length());
	        th.endElement("","","TotalBatchCount");
	        // Start TotalReportCount Node
	        th.startElement("", "", "TotalReportCount", atts);
	        th.characters(String.valueOf(fatalErr).trim().toCharArray(), 0, String.valueOf(fatalErr).trim().length());
	        th.endElement("","","TotalReportCount");
	        // End FatalErrorCount Node
	        th.endElement("","","FatalErrorCount");
	        
	        // Start NonFatalErrorCount Node
	        th.startElement("", "", "NonFatalErrorCount", atts);
	        // Start TotalBatchCount Node
	        th.startElement("", "", "TotalBatchCount", atts);
	        th.characters(String.valueOf(batNonFatalErr).trim().toCharArray(), 0, String.valueOf(batNonFatalErr).trim().length());
	        th.endElement("","","TotalBatchCount");
	        // Start TotalReportCount Node
	        th.startElement("", "", "TotalReportCount", atts);
	        th.characters(String.valueOf( nonFatalErr).trim().toCharArray(), 0, String.valueOf( nonFatalErr).trim().length());
	        th.endElement("","","TotalReportCount");
	        // End NonFatalErrorCount Node
	        th.endElement("","","NonFatalErrorCount");
	        
	        // Start FatalPreliminaryCount Node
	        th.startElement("", "", "FatalPreliminaryCount", atts);
	        // Start TotalBatchCount Node
	        th.startElement("", "", "TotalBatchCount", atts);
	        // Preliminary groups write the raw counters from the two counting loops.
	        th.characters(String.valueOf( preBatchFatalErr).trim().toCharArray(), 0, String.valueOf( preBatchFatalErr).trim().length());
	        th.endElement("","","TotalBatchCount");
	        // Start TotalReportCount Node
	        th.startElement("", "", "TotalReportCount", atts);
	        th.characters(String.valueOf( preFatalErr).trim().toCharArray(), 0, String.valueOf( preFatalErr).trim().length());
	        th.endElement("","","TotalReportCount");
	        // End FatalPreliminaryCount Node
	        th.endElement("","","FatalPreliminaryCount");
	        
	        // Start NonFatalPreliminaryCount Node
	        th.startElement("", "", "NonFatalPreliminaryCount", atts);
	        // Start TotalBatchCount Node
	        th.startElement("", "", "TotalBatchCount", atts);
	        th.characters(String.valueOf(preBatNFandPErr).trim().toCharArray(), 0, String.valueOf(preBatNFandPErr).trim().length());
	        th.endElement("","","TotalBatchCount");
	        // Start TotalReportCount Node
	        th.startElement("", "", "TotalReportCount", atts);
	        th.characters(String.valueOf(preNFandPErr).trim().toCharArray(), 0, String.valueOf(preNFandPErr).trim().length());
	        th.endElement("","","TotalReportCount");
	        // End NonFatalPreliminaryCount Node
	        th.endElement("","","NonFatalPreliminaryCount");
	        
	        
	        // Start FatalAdvancedCount Node
	        th.startElement("", "", "FatalAdvancedCount", atts);
	        // Start TotalBatchCount Node
	        th.startElement("", "", "TotalBatchCount", atts);
	        // Advanced groups write the adv* counters directly, so FatalErrorCount equals
	        // FatalPreliminaryCount plus FatalAdvancedCount for each of batch and report.
	        th.characters(String.valueOf(advFatalBatCount).trim().toCharArray(), 0, String.valueOf(advFatalBatCount).trim().length());
	        th.endElement("","","TotalBatchCount");
	        // Start TotalReportCount Node
	        th.startElement("", "", "TotalReportCount", atts);
	        th.characters(String.valueOf(advFatalRptCount).trim().toCharArray(), 0, String.valueOf(advFatalRptCount).trim().length());
	        th.endElement("","","TotalReportCount");
	        // End FatalAdvancedCount Node
	        th.endElement("","","FatalAdvancedCount");
	        
	        // Start NonFatalAdvancedCount Node
	        th.startElement("", "", "NonFatalAdvancedCount", atts);
	        // Start TotalBatchCount Node
	        th.startElement("", "", "TotalBatchCount", atts);
	        th.characters(String.valueOf(advNonFatalBatCount).trim().toCharArray(), 0, String.valueOf(advNonFatalBatCount).trim().length());
	        th.endElement("","","TotalBatchCount");
	        // Start TotalReportCount Node
	        th.startElement("", "", "TotalReportCount", atts);
	        th.characters(String.valueOf(advNonFatalRptCount).trim().toCharArray(), 0, String.valueOf(advNonFatalRptCount).trim().length());
	        th.endElement("","","TotalReportCount");
	        // End NonFatalAdvancedCount Node
	        th.endElement("","","NonFatalAdvancedCount");
	        
	        // End AckSummary Node
	        th.endElement("","","AckSummary");
		}catch (SAXException saxe) 
		{
			logger.error(saxe.getMessage());
		}
        catch (Exception e) 
		{
        	logger.error(e.getMessage());
		}
		
	}
	
	
	/**
	 * Writes one Error element per entry through buildError, in list order. An IOException,
	 * IndexOutOfBoundsException or NullPointerException, including one from a null list, ends the
	 * loop with a log entry, so entries after the failing one are not written.
	 */
	private void buildbatchErrors(ContentHandler th, AttributesImpl atts, ArrayList failedErrors) throws SAXException
	{
		try
		{
		for(int l=0; l<failedErrors.size(); l++)
		{
			ErrorRecordPRV er = (ErrorRecordPRV)failedErrors.get(l);
			String message = er.getMessage();
			String errorType = er.getErrorType();
		    String validationRule = er.getRuleName();
		    String xpath = er.getXpath();
		    buildError(th,atts,message,errorType,validationRule,xpath);
	    }
		}catch (IOException ioe) 
		{
            logger.error(ioe.getMessage());
        }catch (IndexOutOfBoundsException iob)
        {
        	logger.error(iob.getMessage());
        }catch (NullPointerException npe) {
        	logger.error(npe.getMessage());
        }
		
	}
	
	/**
	 * Used for both the batch list and each report's list. Every exception type is logged here, so
	 * a null list or an entry that is not an ErrorRecordPRV stops the loop without reaching the
	 * caller. An empty list writes nothing, leaving the surrounding element empty.
	 */
	private void buildErrors(ContentHandler th, AttributesImpl atts, ArrayList failedErrors)  throws SAXException {
		try
		{
		for(int l=0; l<failedErrors.size(); l++)
		{
			ErrorRecordPRV er = (ErrorRecordPRV)failedErrors.get(l);
			String message = er.getMessage();
			String errorType = er.getErrorType();
		    String validationRule = er.getRuleName();
		    String xpath = er.getXpath();
		    buildError(th,atts,message,errorType,validationRule,xpath);
	    }
		}catch (IndexOutOfBoundsException iob)
		{
			logger.error(iob.getMessage());
		}catch (IOException ioex) 
        {
            logger.error(ioex.getMessage());
		}catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
	
	/**
	 * Any failure is logged and leaves both fields null; that shows up later only as a null
	 * RVALException message.
	 */
	private void getProperties(){
		try{
			
    		// The handler is constructed with the file path before the static readValue calls, and
    		// the instance itself is not kept.
    		new PropertiesFileHandler("properties/Alert_messages.properties");
    		selectDir = PropertiesFileHandler.readValue("select_directory");
    		directoryDoesNotExist = PropertiesFileHandler.readValue("directory_does_not_exist");

		
		}catch (SecurityException se){
			logger.error(se.getMessage());
		}
		catch (Exception e) {
			logger.error(e.getMessage());
		}
	}
}
