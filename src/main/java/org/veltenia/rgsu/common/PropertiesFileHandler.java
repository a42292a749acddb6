/*
 * Loads a key/value properties file into one static Properties table and gives callers read and
 * write access to it through static methods. Constructing a handler stores the path, creates a
 * fresh table and loads the file, so it must run before readValue or writeProperty. Each new
 * construction replaces the path and table for every caller in the process. The string constants
 * are key names to pass to readValue, and writeProperty saves the whole table back to the most
 * recently given path.
 */
package org.veltenia.rgsu.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class handles properties file
 * 
 */
public class PropertiesFileHandler {
	// Log4j logger
    static Logger logger = Logger.getLogger(PropertiesFileHandler.class);
    
    /**
     * Key names looked up in the loaded file; their values are whatever the file holds, and
     * readValue returns null for a key the file lacks.
     */
    public static final String DEFAULT_DATA_PATH = "default_data_file_path";
    public static final String DEFAULT_XML_DIRECTORY_PATH = "default_xml_directory_path";
    public static final String SCHEMA_ERROR_PATH = "default_schema_error_path";
    public static final String DQR_FILE_PATH = "default_dqr_file_path";
    public static final String DIGITAL_CERTIFICATE_PATH = "default_digital_certificate_path";
    public static final String DEFAULT_XML_FILE_PATH = "default_xml_file_path";
    public static final String MESSAGE_DQR_ERRFILE ="message_dqr_errFile";
    public static final String MESSAGE_VALIDATION_SUCCESSFULL="message_validation_successfull";
    public static final String MESSAGE_SCHEMA_ERRFILE="message_schema_errFile";
    public static final String MESSAGE_SCHEMA_SUCCESS="message_schema_success";
    public static final String SELECT_XML_FILE = "select_xml_file";
	public static final String MESSAGE_SCHEMATRON = "message_select_schematron_val";
	public static final String MESSAGE_SELECT_SCHEMA_LOCATION = "message_select_schema_location";
	public static final String FILE_NOT_FOUND =  "message_file_not_found";
	public static final String INVALID_FILE = "message_valid_file";
	public static final String SELEC_VALID ="message_select_xml_valid";
	public static final String SELECT_DIRECTORY = "select_directory";
	public static final String XML_FILE_GENERATED_NULL = "xml_file_generated_null";
	public static final String XML_FILE = "xml_file";
	public static final String XPATH_NOT_CORRECT = "xPath_notcorrect";
	public static final String XML_NOTFOUND = "xml_notFound";
	public static final String XML_GENERATED_SUCCESS = "xml_generated_S";
	public static final String XML_F_NOT_GENERATED = "no_fatal_xml";
	public static final String DIRECTORY_NOT_FOUND = "directory_nexist";
	public static final String XML_NOT_GENERATED = "xml_not_generated";
	public static final String XML_PARSE_ERROR = "xml_parse_excep";
	public static final String LINK_VERIFY_VERSION = "link_verify_version";
	public static final String DEFAULT_SAVE_HASH_XML_PATH = "default_save_hash_xml_path";
	public static final String DEFAULT_TOKEN_LIBRARY_FILE_PATH = "default_token_library_file_path";
	public static final String DIRECTORY_DOES_NOT_EXIST = "directory_does_not_exist";
    
	// Property file name 
	private static String propertiesFile;
	
	// Properties object
    private static Properties properties;

    /**
     * Parameterized constructor takes properties file name as it's parameter
     * @param propertiesFilePath
     */
    public PropertiesFileHandler(String propertiesFilePath) {
		// The path and table are static, so this overwrites the state used by all earlier handlers
		// and by the static readers.
		PropertiesFileHandler.propertiesFile = propertiesFilePath;
		properties = new Properties();
		loadProperties();
	}

    /**
     * This method loads properties in properties file
     * onto properties object
     */
    public void loadProperties() {
        try {
             // A missing or unreadable file is only logged, leaving an empty or partly filled
             // table; later reads then return null instead of failing.
             FileInputStream in = new FileInputStream( propertiesFile);
             try {
                 properties.load( in);
             } finally {
                 in.close();
             }
        } catch (FileNotFoundException fnfe) {
        	logger.error(fnfe.getMessage());
        } catch (IOException ioe) {
        	logger.error(ioe.getMessage());
        } catch(Exception e){
        	logger.error(e.getMessage());
        }
    }

    /**
     * This method reads all values from properties file 
     * and returns values through arraylist
     * @return
     */
    @SuppressWarnings("rawtypes")
    public ArrayList readAllValues() {
        // Collects only the values, in the table's hash order; an empty file gives an empty list.
        ArrayList<Object> al = new ArrayList<Object>();
        Object obj;
        try{
        	// elements() yields the values, so no keys are returned.
        	Enumeration values = properties.elements();
            while ( values.hasMoreElements() ) {
                obj = values.nextElement();
                al.add(obj);
             }
        }catch(NullPointerException npe){
        	logger.error(npe.getMessage());
        }catch(Exception ex){
        	logger.error(ex.getMessage());
        }
        return al;
    }

    /**
     * This method reads value from the given key that is passsed as
     * parameter to the method
     * @param key
     * @return
     */
    public static String readValue( String key) {
        // Reads from the table loaded by the most recent construction; properties stays null until
        // a handler has been constructed.
        return properties.getProperty( key);
    }

    /**
     * This method writes {key:value} to a properties file
     * @param key
     * @param value
     */
    public static void writeProperty(String key, String value) throws IOException {
        // The value is set in memory first, so readValue sees it even if saving then fails.
        properties.setProperty( key, value);
        try {
            // Store rewrites the whole file with every entry in the table, not just this key, plus
            // the timestamp comment Properties always writes; a failed save is logged and thrown.
            FileOutputStream out = new FileOutputStream( propertiesFile);
            try {
                properties.store( out, null);
            } finally {
                out.close();
            }
        } catch (FileNotFoundException fnfe) {
        	logger.error(fnfe.getMessage());
        	throw fnfe;
        } catch (IOException ioe) {
        	logger.error(ioe.getMessage());
        	throw ioe;
        }    
    }

}
