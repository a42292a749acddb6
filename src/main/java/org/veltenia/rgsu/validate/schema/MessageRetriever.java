/*
 * Turns a schema-validator error string of the form "code: text" into a readable message taken
 * from a properties file. The part before the first colon is the lookup key, and each
 * single-quoted value in the text becomes a MessageFormat argument, in order. For the
 * pattern-valid code, words in the text choose among four dedicated properties files; every other
 * code uses properties/message.properties. Any failure yields an empty string instead of an
 * exception.
 */
package org.veltenia.rgsu.validate.schema;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.PropertyResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class MessageRetriever {
	
	static Logger logger =  Logger.getLogger(MessageRetriever.class);
	private ArrayList structureErrorlist = new ArrayList();
	public  ArrayList getErrorlist() {
		return structureErrorlist;
	}

	/**
	 * Example: "cvc-pattern-valid: Value 'AB1' is not facet-valid with respect to pattern
	 * '[A-Z]{5}' for type 'PANType'." contains PAN. The template is therefore read from
	 * message1.properties and formatted with {0}=AB1, {1}=[A-Z]{5} and {2}=PANType.
	 */
	public String getErrorMessage(String error) {
		String message = "";
		
		try {
			System.out.println(error);
			// Input with no colon gives -1 here, so substring(0, -1) throws
			// IndexOutOfBoundsException; it is caught below and the method returns an empty
			// string.
			int splitPoint = error.indexOf(':');
			String errorCode = error.substring(0, splitPoint);
			String errorMessage = error.substring(splitPoint+1, error.length());
			// Branch order matters: text containing both PAN and Mobile takes this branch because
			// PAN is tested first. The contains checks are case-sensitive, while the code
			// comparison is not.
			if(errorCode.equalsIgnoreCase("cvc-pattern-valid") && errorMessage.contains("PAN"))
			{
				// The path is relative to the working directory, so the process must start where
				// the properties folder is.
				PropertyResourceBundle properties = new PropertyResourceBundle(new FileInputStream("properties/message1.properties"));
				String propStr = (String) properties.handleGetObject(errorCode);
				// A missing key gives an empty template, so the formatted message is empty as
				// well.
				if (propStr == null || propStr.length() == 0){
					propStr = "";
				}
				ArrayList list = new ArrayList();
				// Group 1 captures the text between each pair of single quotes, without the
				// quotes.
				Pattern p = Pattern.compile("'([^']*)'");
				System.out.println("Tester;;;;;;;;;;;;;;;;;;;;;;;"+errorMessage);
				Matcher m = p.matcher(errorMessage);
					while(m.find())
					{
					list.add(m.group(1).toString());
					}
					// Copying into a String[] makes each quoted value a separate MessageFormat
					// argument; values beyond the template's highest index are ignored.
					Object[] arr =list.toArray();
					String strarr[] = new String[arr.length];
					for(int l =0;l<arr.length;l++){
						strarr[l] = (String)arr[l];
					}
					message = MessageFormat.format(propStr, strarr);
					errorMessage = "";
			}
			else if(errorCode.equalsIgnoreCase("cvc-pattern-valid") && errorMessage.contains("TelePhone"))
			{
				PropertyResourceBundle properties = new PropertyResourceBundle(new FileInputStream("properties/message3.properties"));
				String propStr = (String) properties.handleGetObject(errorCode);
				if (propStr == null || propStr.length() == 0){
					propStr = "";
				}
				ArrayList list = new ArrayList();
				Pattern p = Pattern.compile("'([^']*)'");
				System.out.println("Tester;;;;;;;;;;;;;;;;;;;;;;;"+errorMessage);
				Matcher m = p.matcher(errorMessage);
					while(m.find())
					{
					list.add(m.group(1).toString());
					}
					Object[] arr =list.toArray();
					String strarr[] = new String[arr.length];
					for(int l =0;l<arr.length;l++){
						strarr[l] = (String)arr[l];
					}
					message = MessageFormat.format(propStr, strarr);
					errorMessage = "";
			}
			else if(errorCode.equalsIgnoreCase("cvc-pattern-valid") && errorMessage.contains("Mobile"))
			{
				PropertyResourceBundle properties = new PropertyResourceBundle(new FileInputStream("properties/message4.properties"));
				String propStr = (String) properties.handleGetObject(errorCode);
				if (propStr == null || propStr.length() == 0){
					propStr = "";
				}
				ArrayList list = new ArrayList();
				Pattern p = Pattern.compile("'([^']*)'");
				System.out.println("Tester;;;;;;;;;;;;;;;;;;;;;;;"+errorMessage);
				Matcher m = p.matcher(errorMessage);
					while(m.find())
					{
					list.add(m.group(1).toString());
					}
					Object[] arr =list.toArray();
					String strarr[] = new String[arr.length];
					for(int l =0;l<arr.length;l++){
						strarr[l] = (String)arr[l];
					}
					message = MessageFormat.format(propStr, strarr);
					errorMessage = "";
			}
			
			else if(errorCode.equalsIgnoreCase("cvc-pattern-valid") && errorMessage.contains("#AnonType_FIUREIDReportingEntity"))
			{
				PropertyResourceBundle properties = new PropertyResourceBundle(new FileInputStream("properties/message2.properties"));
				String propStr = (String) properties.handleGetObject(errorCode);
				if (propStr == null || propStr.length() == 0){
					propStr = "";
				}
				ArrayList list = new ArrayList();
				Pattern p = Pattern.compile("'([^']*)'");
				System.out.println("Tester;;;;;;;;;;;;;;;;;;;;;;;"+errorMessage);
				Matcher m = p.matcher(errorMessage);
					while(m.find())
					{
					list.add(m.group(1).toString());
					}
					Object[] arr =list.toArray();
					String strarr[] = new String[arr.length];
					for(int l =0;l<arr.length;l++){
						strarr[l] = (String)arr[l];
					}
					message = MessageFormat.format(propStr, strarr);
					errorMessage = "";
			}
			else
			{
			// Fallback for every other code, including pattern-valid text that matches none of the
			// four words above.
			PropertyResourceBundle properties = new PropertyResourceBundle(new FileInputStream("properties/message.properties"));
			String propStr = (String) properties.handleGetObject(errorCode);
			if (propStr == null || propStr.length() == 0){
				propStr = "";
			}
			ArrayList list = new ArrayList();
			Pattern p = Pattern.compile("'([^']*)'");
			System.out.println("Tester;;;;;;;;;;;;;;;;;;;;;;;"+errorMessage);
			Matcher m = p.matcher(errorMessage);
				while(m.find())
				{
				list.add(m.group(1).toString());
				}
				Object[] arr =list.toArray();
				String strarr[] = new String[arr.length];
				for(int l =0;l<arr.length;l++){
					strarr[l] = (String)arr[l];
				}
				message = MessageFormat.format(propStr, strarr);
			}
		} catch (IOException io) {
			logger.error(io.getMessage());
		} catch (IndexOutOfBoundsException ioe) {
			logger.error(ioe.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		// Stays empty when any step above failed.
		return message;
		}
}
