/*
 * Runs Schematron business-rule checks on a report XML file and sorts the failed assertions into
 * report-level and batch-level error records. validate picks a rule file by report type, runs a
 * ProbatronSession with this object as its application, then calls setFailedRules, which walks the
 * schema's active patterns, parses each failed assertion's text and fills reportErrors and
 * batchErrors. Callers read those collections after validate returns; they belong to the instance
 * and only grow, so one instance per file keeps results apart. The props map is static, so the
 * flags that init resets are shared by every instance.
 */
package org.veltenia.rgsu.validate.prv.preliminary;

import com.griffinbrown.schematron.Pattern;
import com.griffinbrown.schematron.Rule;
import com.griffinbrown.schematron.SchematronConfiguration;
import com.griffinbrown.schematron.SchematronQueryResult;
import com.griffinbrown.schematron.SchematronSchema;
import com.griffinbrown.xmltool.Application;
import com.griffinbrown.xmltool.Session;
import com.griffinbrown.xmltool.XMLToolException;
import com.griffinbrown.xmltool.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.beans.ErrorRecordPRV;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.probatron.ProbatronSession;
import org.probatron.jaxen.JaxenException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ReportValidation implements Application



{
	
	ArrayList failedRulesErrorlist =new ArrayList();
     
	// Constants
    private static final String PROBATRON_NS = "http://probatron.org/200901";
    private static final String FEATURES_PREFIX = "http://probatron.org/features/";
    /**
     * Shared by all instances; init and setDebug store the feature flags here and getProperty
     * reads them by key.
     */
    static HashMap props = new HashMap();
    private StringBuffer report = new StringBuffer();
    private StringBuffer qaMessages = new StringBuffer();
  
   private StringBuffer rulesReport= new StringBuffer(); 
	
	private ArrayList batchErrors=new ArrayList();
	
	 ImportFileDetailsVO importFileDetailsVO;
	 
	/**
	 * Maps each report serial number to the REPORT-level error records carrying it, in the order
	 * they were found.
	 */
	private HashMap reportErrors=new HashMap();
	 
	 static Logger logger = Logger.getLogger(ReportValidation.class);
	 
	 
	
	 XPath xpath = XPathFactory.newInstance().newXPath();
    
	public ReportValidation(ImportFileDetailsVO importFileDetailsVO) {
		
		this.importFileDetailsVO=importFileDetailsVO;
	
		}

	public ReportValidation() {
		this.importFileDetailsVO = new ImportFileDetailsVO();
	}
    
    public void showBanner() {
        System.err.println(" ReportValidation " + getVersion() + "\n"
            + "Copyright (c) Sample Systems. All rights reserved.");
    }

    public void showHelp() {
    }
	    
    public HashMap getReportErrors() {
		return reportErrors;
	}
	
    
    public ArrayList getBatchErrors() {
		return batchErrors;
	}

	
    /**
     * reportType is matched case-insensitively to choose the rule file. An XMLToolException from
     * the session, or any other exception, is logged and thrown on as a SAXException, so the caller
     * does not take the partly filled error collections for a clean file.
     */
    public void validate(String xmlFile,String reportType) throws SAXException {
        
    	



			try {
				// Resets the shared debug and timing flags to FALSE before each run, so a flag set
				// earlier does not carry over.
				init();
			try{
			logger.info("validate method called");
				
				Session session = new ProbatronSession(this, new InputSource(xmlFile));
				if(reportType.equalsIgnoreCase("CCR"))
					session.setConfig(new SchematronConfiguration("CCRBasedReportRules.sch", session));
				
				else if(reportType.equalsIgnoreCase("ACCOUNTBASEDREPORT"))
					session.setConfig(new SchematronConfiguration("AccountBasedReportRules.sch", session));
				
				else if(reportType.equalsIgnoreCase("TRANSACTIONBASEDREPORT"))
					session.setConfig(new SchematronConfiguration("TransactionBasedReportRules.sch", session));
				   
				session.run();

				
				// Must follow run, because it reads the schema from the configuration the session
				// was given and collects the failed assertions of its rules.
				setFailedRules(session);

				
			
			}catch (XMLToolException xme) {
				logger.error(xme.getMessage());
				Utils.emitToError(xme.getMessage());
				throw new SAXException(xme.getMessage());
			}

			

				} catch (Exception e) {
					
					logger.error(e.getMessage());
					throw new SAXException(e.getMessage(), e);
				}

	
    }
    
    private void onExit() {
        // Nothing to do here at present..
    }

    
    public final String getVersion() {
        return "";
    }
    
    /**
     * validate builds the session with this object, so these values name the application and its
     * extension namespace to it.
     */
    public String featuresPrefix() {
        return FEATURES_PREFIX;
    }
        
    public void terminate(int exitCode) {
        onExit();
        logger.debug("ReportSchemaValidation is terminating...");
        System.exit(exitCode);
    }

    public String name() {
        return "ReportSchemaValidation";
    }

    public String namespacePrefix() {
        return "probe"; // Probatron Extensions namespace prefix
    }
    
    public String namespaceUri() {
        return PROBATRON_NS;
    }

    public Object getProperty(String name) {
        return props.get(name);
    }

    /*******************************
     * Accessors
     ******************************/
    
    StringBuffer getQAMessages() {
        return qaMessages;
    }
    
    StringBuffer getReport() {
        return report;
    }
    
    /*******************************
     * Private methods
     ******************************/
    
    private void setDebug(String[] args) {
        // Turns the shared debug flag on when any argument is exactly "-d"; the loop stops at the
        // first match.
        for (int i=0; i < args.length; i++) {
            if (args[i].equals("-d")) {
                props.put(
                    "http://www.griffinbrown.com/features/debug-mode", Boolean.TRUE);
                break;
            }
        }
    }
    
    private void init() {
        props.put("http://www.griffinbrown.com/features/debug-mode", Boolean.FALSE);
        props.put("http://www.griffinbrown.com/features/timing-mode", Boolean.FALSE);
    }
    
    private void setFailedRules(Session session) throws SAXException
    {
    	
    	ArrayList ruleIds = new ArrayList();
   	   HashMap listOfRulemap = new HashMap();
   	   
    	try
    	{
    		SchematronConfiguration con = (SchematronConfiguration) session.getConfig();
    		 SchematronSchema sch = con.getSchema();
    		 Iterator iter = sch.getActivePatterns().iterator();
             while (iter.hasNext()) {
                        
             	Pattern pattern = (Pattern)iter.next();
             	Iterator rulesIterator=pattern.getRules().iterator();
             	while(rulesIterator.hasNext())
             	{
             		Rule rule = (Rule)rulesIterator.next();
             		// Only rules whose evaluate returns true have their failed assertions
             		// collected.
             		if (rule.evaluate()) {
             			
             			Iterator assertionIterator=rule.getFailedAssertions().iterator();
             			
             			
             			while (assertionIterator.hasNext()) {
             				SchematronQueryResult failed= (SchematronQueryResult)assertionIterator.next();

             				String orgErrorText=failed.report(SchematronQueryResult.TEXT_PATH_LINE);
             				
             				logger.debug("Schematron Rule Check Errors" + orgErrorText);
             				// The stat flag turns true at the first assertion with non-empty text
             				// and stays true; it is false only while all texts were empty.
             				if(orgErrorText.length()!=0 || importFileDetailsVO.isStat())
             				{
             					importFileDetailsVO.setStat(true);
             				}	

     						else
             				{	
     							importFileDetailsVO.setStat(false);

             				}
             				
             				
            int index = orgErrorText.indexOf(":");
             // Using > 0 rather than >= 0 also skips text that starts with a colon, whose header
             // would be empty.
             if(index>0)
             {
             	String errortext=orgErrorText.substring(0,index);
             	
            
					String remain=orgErrorText.substring(index+1);
					int line=remain.indexOf("line");
					// Needs at least one character of context before "line"; everything before it,
					// trailing spaces included, becomes the context.
					if(line>0){
						String contextNode=remain.substring(0, line);
					
					int indexHash=errortext.indexOf("#");
     				if(indexHash>0)
     				{
     					
     					String typeAndRule=errortext.substring(0,indexHash);
     					String message=errortext.substring(indexHash+1);
     					String errorType="";
     					String errorRule="";
     					String level="";
     					String rptSerialNum="";
     					logger.info("display string tokenizer ");
     					StringTokenizer st = new StringTokenizer(typeAndRule, ",");
    					
     					// Three fields are the minimum; a fourth, the serial number, is read only
     					// when the level is Report.
     					if(st.countTokens()>=3)
     					{
     					try{
     					// Extra fields are read as further groups, so the last group overwrites
     					// earlier ones. For "A,B,Report" the missing serial throws
     					// NoSuchElementException, which is caught, and the record is still built
     					// with an empty serial number.
     					while(st.hasMoreTokens()) {
     						errorType=st.nextToken();
     						
     						errorRule=st.nextToken();
     						
         					level=st.nextToken();
         					
         					if(level.equalsIgnoreCase("Report"))
         					{
         	
         						rptSerialNum=st.nextToken();
         	    				
         					}
         						}
     					}
     					catch(NoSuchElementException nse)
     					{
     						nse.printStackTrace();
     					}
     					
     						ErrorRecordPRV errorRecord=new ErrorRecordPRV();
     						errorRecord.setErrorType(errorType);
     						errorRecord.setRuleName(errorRule);
     						errorRecord.setXpath(contextNode);
     						errorRecord.setMessage(message);
     						errorRecord.setErrorLevel(level);
     						errorRecord.setRptSrlNo(rptSerialNum);
     						
     						// Level matching ignores case; a record whose level is neither REPORT
     						// nor BATCH is built but stored nowhere.
     						if(level.equalsIgnoreCase("REPORT"))
     						{
     								// The first error for a serial number creates its list; later
     								// ones are appended to that same list.
     								if(reportErrors.containsKey(rptSerialNum))
     								{
     									ArrayList oldList=(ArrayList)reportErrors.get(rptSerialNum);
     									
     									oldList.add(errorRecord);
     									reportErrors.put(rptSerialNum, oldList);
     									
     								}		
     							else
     							{
     								                                                             
     									ArrayList newList=new ArrayList();
         							
         								newList.add(errorRecord);
         								reportErrors.put(rptSerialNum, newList);
     								
     							}
     					}		
     					else if(level.equalsIgnoreCase("BATCH"))
     					{
     							batchErrors.add(errorRecord);	
     					}
     					
     				}
		
             			}	
             		}		

					}
             }
         }
             		}	
            
             	}

             		
    		
    	}
    	catch(IndexOutOfBoundsException iob)
    	{
    		// Any exception stops the walk at that point and is thrown on to validate, so the
    		// records collected before it are not taken for the whole result.
    		iob.printStackTrace();
    		logger.error(iob.getMessage());
    		throw new SAXException(iob);
    	}

    	catch(NullPointerException npe)
    	{
    		npe.printStackTrace();
    		logger.error(npe.getMessage());
    		throw new SAXException(npe);
    	}
    	catch(NoSuchElementException nse)
    	{
    		nse.printStackTrace();
    		logger.error(nse.getMessage());
    		throw new SAXException(nse);
    	}
    	
    	catch(XMLToolException xte)
    	{
    		xte.printStackTrace();
    		logger.error(xte.getMessage());
    		throw new SAXException(xte);
    	}
    	catch(JaxenException je)
    	{
    		je.printStackTrace();
    		logger.error(je.getMessage());
    		throw new SAXException(je);
    	}
    	
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		logger.error(e.getMessage());
    		throw new SAXException(e);
    	}
    }
    
  

private StringBuffer getRulesReport() {
		return rulesReport;
	}
	

	
	/**
	 * Parses an in-memory XML string into a DOM. Factory setup failures are logged rather than
	 * thrown, while parse and I/O errors propagate to the caller.
	 */
	public static Document stringToDom(String xmlSource) 
			   throws SAXException, ParserConfigurationException, IOException {
				DocumentBuilder builder = null;
			    try {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// Do not resolve external entities or DTDs from the parsed text
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					factory.setExpandEntityReferences(false);
					builder = factory.newDocumentBuilder();
				
				} catch(ParserConfigurationException pe) {
					logger.error(pe.getMessage());
				} catch (Exception e) {
					logger.error(e.getMessage());
				}
			    return builder.parse(new InputSource(new StringReader(xmlSource)));

			}
    
}
