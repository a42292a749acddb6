/*
 * Parses an XML string into a DOM and copies fixed child elements into four beans. These come from
 * the first PrincipalOfficer, ReportingEntity, BatchHeader and BatchDetails elements, plus the
 * first ReportType anywhere in the document. Callers invoke populateBatch and then read the beans
 * through the getters. Until then, the getters return the beans as constructed. A missing element
 * is logged inside its own step and leaves its bean as constructed, while the other steps still
 * run: a document without PrincipalOfficer makes item(0) return null, and populatePO catches the
 * exception. A document that cannot be parsed is logged and thrown as an RVALException.
 */
package org.veltenia.rgsu.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.beans.BatchDetails;
import org.veltenia.rgsu.beans.BatchHeader;
import org.veltenia.rgsu.beans.PrincipalOfficer;
import org.veltenia.rgsu.beans.ReportingEntity;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* This is the class file for parsing the Input XML and populating data into the bean class  
*/
public class PopulateBatch{

	Logger logger = Logger.getLogger(PopulateBatch.class);
	/**
	 * The beans are created once per instance. A second populateBatch call overwrites only the
	 * fields it finds, so values from the first call can remain.
	 */
	BatchHeader batchHeader = new BatchHeader();
	BatchDetails batchDetails = new BatchDetails();
	PrincipalOfficer principalOfficer = new PrincipalOfficer();
	ReportingEntity reportingEntity = new ReportingEntity();
	
	/**
	 * This is the getter method to get batch header object to populate all the data into upload batch header method
	 */
	public BatchHeader getBatchHeader() {
		return batchHeader;
	}
	
	/**
	 * This is the getter method to get batch details object to populate all the data into upload batch details method
	 */
	public BatchDetails getBatchDetails() {
		return batchDetails;
	}
	
	/**
	 * This is the getter method to get principal officer object to populate all the data into upload PO details method
	 */
	public PrincipalOfficer getPrincipalOfficers() {
		return principalOfficer;
	}
	
	/**
	 * This is the getter method to get reporting entity object to populate all the data into upload RE details method
	 */
	public ReportingEntity getReportingEntity() {
		return reportingEntity;
	}
	
	public void populateBatch(String xmlcontents) throws RVALException
	{
		try{

		    DocumentBuilderFactory 
		       factory = 
		         DocumentBuilderFactory.newInstance();
		    // Do not resolve external entities
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    // Turns off external entities on the DOM parser.
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    DocumentBuilder 
		       docBuilder = 
		          factory.newDocumentBuilder();

		    Document 
		       doc = docBuilder.parse 
		          (
		            new ByteArrayInputStream(xmlcontents.getBytes(StandardCharsets.UTF_8))
		          );
		    
		    NodeList
		    	poDetails = doc.getElementsByTagName("PrincipalOfficer");
		    Node
		    	po= poDetails.item(0);
		    populatePO(po);
		    
		    NodeList
	    	reportingEntityDetails = doc.getElementsByTagName("ReportingEntity");
		    Node
				reDetails= reportingEntityDetails.item(0);
		    populateRE(reDetails);
		    
		    NodeList
	    		batchHeader = doc.getElementsByTagName("BatchHeader");		    
		    NodeList
		    	reportType = doc.getElementsByTagName("ReportType");
		    Node
		    	bh = batchHeader.item(0);
		    Node
		    	rt = reportType.item(0);
		    populateBatchHeader(bh,rt);

		    NodeList
	    		batchDetails = doc.getElementsByTagName("BatchDetails");
		    Node
		    	bd = batchDetails.item(0);
		    populateBatchDetails(bd);
		    

		    } catch (NullPointerException npe) {
			logger.error(npe.getMessage());
			throw new RVALException(npe.getMessage());
		} catch(IOException io) {
			logger.error(io.getMessage());
			throw new RVALException(io.getMessage());
		} catch(Exception ex) {
			logger.error(ex.getMessage());
			throw new RVALException(ex.getMessage());
		}
	}
	
	
	private void populatePO(Node po)
	{
		try {
			NodeList
				childNodes = po.getChildNodes();
			// Only direct children are examined. Whitespace text nodes are named "#text" and match
			// none of the names.
			for(int i=0;i<childNodes.getLength();i++)
			{
				Node
					currentNode = childNodes.item(i);
				if("POName".equalsIgnoreCase(currentNode.getNodeName()))
					principalOfficer.setPrincipalOfficerName(currentNode.getTextContent());
				if("PODesignation".equalsIgnoreCase(currentNode.getNodeName()))
					principalOfficer.setPrincipalOfficerDesignation(currentNode.getTextContent());
				if("POEmail".equalsIgnoreCase(currentNode.getNodeName()))
					principalOfficer.setPrincipalOfficerEmail(currentNode.getTextContent());
				// Address fields sit one level deeper, under POAddress, and are read from its
				// direct children.
				if("POAddress".equalsIgnoreCase(currentNode.getNodeName()))
				{
					NodeList
						poaddressChilds = currentNode.getChildNodes();
					
					for(int p=0;p<poaddressChilds.getLength();p++)
					{
						Node
							childNode = poaddressChilds.item(p);
						if("Address".equalsIgnoreCase(childNode.getNodeName()))
							principalOfficer.setAddress(childNode.getTextContent());
						if("City".equalsIgnoreCase(childNode.getNodeName()))
							principalOfficer.setCity(childNode.getTextContent());
						if("StateCode".equalsIgnoreCase(childNode.getNodeName()))
							principalOfficer.setStateCode(childNode.getTextContent());
						if("PinCode".equalsIgnoreCase(childNode.getNodeName()))
							principalOfficer.setPinCode(childNode.getTextContent());
						if("CountryCode".equalsIgnoreCase(childNode.getNodeName()))
							principalOfficer.setCountryCode(childNode.getTextContent());
					}
				}
				
				if("POPhone".equalsIgnoreCase(currentNode.getNodeName()))
				{
					// Phone numbers are likewise nested one level down, under POPhone.
					NodeList
						pophoneChilds = currentNode.getChildNodes();
					
					for(int p=0;p<pophoneChilds.getLength();p++)
					{
						Node
							childNode = pophoneChilds.item(p);
						if("Telephone".equalsIgnoreCase(childNode.getNodeName()))
							principalOfficer.setTelephone(childNode.getTextContent());
						if("Mobile".equalsIgnoreCase(childNode.getNodeName()))
							principalOfficer.setMobile(childNode.getTextContent());
						if("Fax".equalsIgnoreCase(childNode.getNodeName()))
							principalOfficer.setFax(childNode.getTextContent());
					}
				}
			}
		
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch(IndexOutOfBoundsException iob) {
			logger.error(iob.getMessage());
		} catch(Exception e) {
			logger.error(e.getMessage());
		}	
	}
	
	private void populateRE(Node re)
	{
		// A null node is caught and logged here, so the steps after it still run.
		try {
			NodeList
				childNodes = re.getChildNodes();
			for(int i=0;i<childNodes.getLength();i++)
			{
				Node
					currentNode = childNodes.item(i);
				if("ReportingEntityName".equalsIgnoreCase(currentNode.getNodeName()))
					reportingEntity.setReportingEntityName(currentNode.getTextContent());
				if("ReportingEntityCategory".equalsIgnoreCase(currentNode.getNodeName()))
					reportingEntity.setReportingEntityCategory(currentNode.getTextContent());
				if("RERegistrationNumber".equalsIgnoreCase(currentNode.getNodeName()))
					reportingEntity.setReRegistrationNumber(currentNode.getTextContent());
				if("FIUREID".equalsIgnoreCase(currentNode.getNodeName()))
					reportingEntity.setFiuREID(currentNode.getTextContent());
			}
		
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch(IndexOutOfBoundsException iob) {
			logger.error(iob.getMessage());
		} catch(Exception e) {
			logger.error(e.getMessage());
		}	
	}
	
	private void populateBatchHeader(Node bh,Node rt)
	{
		try {
			NodeList
				childNodes = bh.getChildNodes();
			// If no ReportType exists, rt is null and only the header loop below runs. The name
			// check is always true for an element found by the "ReportType" tag name.
			if(rt != null && "ReportType".equalsIgnoreCase(rt.getNodeName().trim()))
				batchHeader.setReportType(rt.getTextContent());
			for(int i=0;i<childNodes.getLength();i++)
			{
				Node
					currentNode = childNodes.item(i);
				if("DataStructureVersion".equalsIgnoreCase(currentNode.getNodeName().trim()))
					batchHeader.setDataStrutureVersion(currentNode.getTextContent());
				if("GenerationUtilityVersion".equalsIgnoreCase(currentNode.getNodeName()))
					batchHeader.setGenerationUtilityVersion(currentNode.getTextContent());
				if("ValidationRulesVersion".equalsIgnoreCase(currentNode.getNodeName()))
					batchHeader.setValidationRulesVersion(currentNode.getTextContent());
				if("SubmissionUtilityVersion".equalsIgnoreCase(currentNode.getNodeName()))
					batchHeader.setSubmissionUtilityVersion(currentNode.getTextContent());
				if("DataSource".equalsIgnoreCase(currentNode.getNodeName()))
					batchHeader.setDataSource(currentNode.getTextContent());
			}
		
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch(IndexOutOfBoundsException iob) {
			logger.error(iob.getMessage());
		} catch(Exception e) {
			logger.error(e.getMessage());
		}	
	}
	
	/**
	 * Unlike the other populate methods this one is public, so it can fill batchDetails from any
	 * node passed in.
	 */
	public void populateBatchDetails(Node bd)
	{
		try {
			NodeList
				childNodes = bd.getChildNodes();
			for(int i=0;i<childNodes.getLength();i++)
			{
				Node
					currentNode = childNodes.item(i);
				if("BatchNumber".equalsIgnoreCase(currentNode.getNodeName()))
					batchDetails.setBatchNumber(currentNode.getTextContent());
				if("BatchDate".equalsIgnoreCase(currentNode.getNodeName()))
					batchDetails.setBatchDate(currentNode.getTextContent());
				if("MonthOfReport".equalsIgnoreCase(currentNode.getNodeName()))
					batchDetails.setMonthOfReport(currentNode.getTextContent());
				if("YearOfReport".equalsIgnoreCase(currentNode.getNodeName()))
					batchDetails.setYearOfReport(currentNode.getTextContent());
				if("OperationalMode".equalsIgnoreCase(currentNode.getNodeName()))
					batchDetails.setOperationalMode(currentNode.getTextContent());
				if("BatchType".equalsIgnoreCase(currentNode.getNodeName()))
					batchDetails.setBatchType(currentNode.getTextContent());
				if("OriginalBatchID".equalsIgnoreCase(currentNode.getNodeName()))
					batchDetails.setOriginalBatchID(currentNode.getTextContent());
				if("ReasonOfRevision".equalsIgnoreCase(currentNode.getNodeName()))
					batchDetails.setReasonOfRevision(currentNode.getTextContent());
			}
		
		} catch (NullPointerException npe) {
			logger.error(npe.getMessage());
		} catch(IndexOutOfBoundsException iob) {
			logger.error(iob.getMessage());
		} catch(NoSuchElementException nse) {
			logger.error(nse.getMessage());
		} catch(Exception e) {
			logger.error(e.getMessage());
		}	
	}
}
