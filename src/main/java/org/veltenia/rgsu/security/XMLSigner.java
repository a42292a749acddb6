package org.veltenia.rgsu.security;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.samples.utils.resolver.OfflineResolver;
import org.apache.xml.security.signature.ObjectContainer;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.signature.XMLSignatureException;
import org.apache.xml.security.transforms.TransformationException;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.transforms.params.XPathContainer;
import org.apache.xml.security.utils.Constants;
import org.apache.xml.security.utils.HelperNodeList;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class provides methods to sign xml either with PFX file or with USB token.
 */
public class XMLSigner
{
	Logger logger = Logger.getLogger(XMLSigner.class);
    static 
    {
        Init.init();
    }
    
    // XML file to be signed
    private File xmlFile;
    
    // Signed XML file path
    private String signXMLPath;
    
    // Signed XML file
    private File signedXMLFile;
    
    // Signed XML file Name
    private String signedXMLName;
    
    // Keystore file
    private File pfxFile;
    
    // PFX password
    private String password;
	
    // Token password
    private String tokenPassword;
    
    // Dll path for provider
    private String dllPath;
    
    // Keystore holding the signing key
    KeyStore keyStore =  null;
    
    /**
     * Constructs a XMLSigner object using xml file, pfx file and private key password
     * @param xml Instance of a File containing XML data
     * @param pfx Instance of a File containing keystore file
     * @param privateKeyPassword Private Key Password located in keystore file
     */
    public XMLSigner(File xml,File pfx,String privateKeyPassword)
    {
    	xmlFile = xml;
    	pfxFile = pfx;
        signXMLPath = xml.getAbsoluteFile().getParentFile().getAbsolutePath();
        signedXMLName = "Signed_"+xml.getName();
        signedXMLFile = new File(signXMLPath+File.separator+signedXMLName);
        password = privateKeyPassword;
    }
    
    /**
     * Constructs a XMLSigner object using xml file, USB token password and dll path.
     * @param xml Instance of a File containing XML data
     * @param dllPath Path of third party dll for setting provider
     * @param tokenPassword USB Token Password 
     */
    public XMLSigner(File xml, String dllPath, String tokenPassword)
    {
    	xmlFile = xml;
        signXMLPath = xml.getAbsoluteFile().getParentFile().getAbsolutePath();
        signedXMLName = "Signed_"+xml.getName();
        signedXMLFile = new File(signXMLPath+File.separator+signedXMLName);
        this.tokenPassword = tokenPassword;
        this.dllPath = dllPath;
        password = "";
    }
    
    /**
     * This method signs xml file with USB token and return a message.
     * @return A String containing message. 
     */
    public String signXMLWithUSBToken()
    {
    	String keyStoreMessage = setUSBKeystore();
    	if(keyStoreMessage.equals(""))
    	{
    		return signXML();
    	}
    	else
    	{
    		return keyStoreMessage;
    	}
    }
    
    /**
     * This method is used to read the keystore using PFX file
     * @return A String containing message 
     */
    private String setPFXKeystore()
    {
    	InputStream pfxInputStream;
    	try 
    	{
    		keyStore = KeyStore.getInstance("PKCS12");
    		pfxInputStream = new FileInputStream(pfxFile);
    		try
    		{
    			keyStore.load(pfxInputStream, password.toCharArray());
    		}
    		finally
    		{
    			pfxInputStream.close();
    		}
		} 
    	catch (KeyStoreException e) 
    	{
			e.printStackTrace();
			return "Problem in reading keystore : "+e.getLocalizedMessage();
		} 
    	catch (FileNotFoundException e) 
    	{
			e.printStackTrace();
			return "Problem in reading xml/cfg file : "+e.getLocalizedMessage();
		} 
    	catch (NoSuchAlgorithmException e) 
    	{
			e.printStackTrace();
			return "Problem in reading pfx file : "+e.getLocalizedMessage();
		} 
    	catch (CertificateException e) 
    	{
			e.printStackTrace();
			return "Problem in reading pfx file : "+e.getLocalizedMessage();
		} 
    	catch (IOException e) 
    	{
			e.printStackTrace();
			return "Problem in reading xml/pfx file : "+e.getLocalizedMessage();
		}
    	catch(ProviderException e)
    	{
    		e.printStackTrace();
			return "Problem in reading token file : "+e.getLocalizedMessage();
    	}
    	return "";
    }
    
    /**
     * This method is used to read the keystore using USB Token
     * @return A String containing message 
     */
    private String setUSBKeystore()
    {
    	try
    	{
    		char[] pin = tokenPassword.toCharArray();
    		if (dllPath == null || dllPath.equals(""))
    		{
    			dllPath = "C:/WINNT/system32/eTPKCS11.dll";
    		}
    		String configName = "pkcs11.cfg";
    		FileWriter fw = new FileWriter(new File(configName));
    		PrintWriter pw = new PrintWriter(fw);
    		System.out.println(dllPath);
    		pw.println("name=eToken");
    		pw.println("library=" + dllPath);
    		pw.flush();
    		pw.close();
    		Provider provider = Security.getProvider("SunPKCS11").configure(configName);
    		// A provider of the same name from an earlier signing is replaced, so this library is used
    		Security.removeProvider(provider.getName());
    		Security.addProvider(provider);
    		keyStore = KeyStore.getInstance("PKCS11");
    		keyStore.load(null, pin);
    	} 
    	catch (KeyStoreException e) 
    	{
			e.printStackTrace();
			return "Problem in reading keystore : "+e.getLocalizedMessage();
		} 
    	catch (FileNotFoundException e) 
    	{
			e.printStackTrace();
			return "Problem in reading xml/cfg file : "+e.getLocalizedMessage();
		} 
    	catch (NoSuchAlgorithmException e) 
    	{
			e.printStackTrace();
			return "Problem in reading pfx file : "+e.getLocalizedMessage();
		} 
    	catch (CertificateException e) 
    	{
			e.printStackTrace();
			return "Problem in reading pfx file : "+e.getLocalizedMessage();
		} 
    	catch (IOException e) 
    	{
			e.printStackTrace();
			return "Problem in reading xml/pfx file : "+e.getLocalizedMessage();
		}
    	catch(ProviderException e)
    	{
    		e.printStackTrace();
			return "Problem in reading token file : "+e.getLocalizedMessage();
    	}
    	return "";
    }
    
    /**
     * This method signs xml file with PFX file and return a message.
     * @return A String containing message. 
     */
    public String signXMLWithPFX()
    {
    	String keyStoreMessage = setPFXKeystore();
    	if(keyStoreMessage.equals(""))
    	{
    		return signXML();
    	}
    	else
    	{
    		return keyStoreMessage;
    	}
    }
    
    /**
     * This method signs xml file and returns a success message on successful signing and a failure message on failed signing.
     * @return A String containing message. 
     */
    private String signXML()
    {
    	X509Certificate certificate = null;
        String alias = "";
    	try 
    	{
    		Enumeration<String> aliases = keyStore.aliases();
            int i = 0;
            while (aliases.hasMoreElements()) 
            {
                String aliasName = aliases.nextElement();
                System.out.println(">>>>>>>>>>> " + i);
                System.out.println(aliasName);
                i++;
                if (alias.length() == 0) 
                {
                    alias = aliasName;
                }
            }
            certificate = (X509Certificate)keyStore.getCertificate(alias);
		} 
    	catch (KeyStoreException e1) 
    	{
    		e1.printStackTrace();
    		return "Problem in reading keystore : "+e1.getLocalizedMessage();
		}
    	try
    	{
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		dbf.setNamespaceAware(true);
    		DocumentBuilder db = dbf.newDocumentBuilder();
    		Document doc = db.newDocument();
    		String baseURI = signedXMLFile.toURL().toString();

    		Constants.setSignatureSpecNSprefix("prof");

    		/**
    		 * Lets start signing our data here.
    		 */
    		XMLSignature sig = new XMLSignature(doc, baseURI,"http://www.w3.org/2000/09/xmldsig#rsa-sha1");
    		doc.appendChild(sig.getElement());

    		sig.getSignedInfo().addResourceResolver(new OfflineResolver());

    		ObjectContainer objectContainer = new ObjectContainer(doc);
    		objectContainer.setId("object-1");

    		/**
    		* We put xml to sign in object container
    		* 
    		* */
    			
    		String xmlContent = getXMLContent(xmlFile.getAbsolutePath());
    		xmlContent = xmlContent.replaceAll("&amp;", "&");
    		xmlContent = xmlContent.replaceAll("&apos;","'");
    		xmlContent = xmlContent.replaceAll("&quot;","\"");
    		
    		if(xmlContent.contains("Problem in reading XML File as String : "))
    		{
    			return xmlContent;
    		}
    		objectContainer.appendChild(doc.createTextNode(xmlContent));
    		Element valueElement = doc.createElementNS(null, "element");
    		
    	    // Create attribute 'name'
    	    valueElement.setAttributeNS(null, "name", "val");
    	   
    	        
    	    objectContainer.appendChild(valueElement);
    	    sig.appendObject(objectContainer);

    	    Transforms transforms = new Transforms(doc);

    	    XPathContainer xc = new XPathContainer(doc);
    	    xc.setXPathNamespaceContext("prof","http://www.w3.org/2000/09/xmldsig#");

    	    String xpath = "\n" +
    	        "count(\n" +
    	        " ancestor-or-self::prof:Object \n" +
    	        " | \n" +
    	        " here()/ancestor::prof:Signature[1]/child::prof:Object[@Id='object-1']\n" +
    	        ") <= count(\n" +
    	        " ancestor-or-self::prof:Object\n" +
    	        ") \n";

    	    xc.setXPath(xpath);

    	    HelperNodeList nl = new HelperNodeList();

    	    nl.appendChild(doc.createTextNode("\n"));
    	    nl.appendChild(xc.getElement());
    	    nl.appendChild(doc.createTextNode("\n"));

    	    transforms.addTransform("http://www.w3.org/TR/1999/REC-xpath-19991116",nl);
    	    transforms.addTransform("http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments");

    	    sig.addDocument("",transforms,"http://www.w3.org/2000/09/xmldsig#sha1");

    	    /**
    	     * Look through the aliases and use the first one that has a private key.
    	     * */

    		PrivateKey privateKey = null;
    		Enumeration<String> keyAliases = keyStore.aliases();
            String aliasName;
            while (keyAliases.hasMoreElements()) {
                    
                    aliasName =  keyAliases.nextElement();
                    privateKey = (PrivateKey) keyStore.getKey(aliasName,password.toCharArray() );
    		          
    		System.out.println("Alias : "+aliasName);
    		System.out.println("privateKey : "+(privateKey != null ? privateKey.getAlgorithm() : null));
    		        
    		if (privateKey != null) 
    		{
    			// The key info names the certificate of the entry whose key signs
    			certificate = (X509Certificate)keyStore.getCertificate(aliasName);
    			break;
    		}
    		
            }
    		if (privateKey == null || certificate == null)
    		{
    			return "Problem in reading keystore : no private key entry with a certificate found";
    		}
    		System.out.println("Private Key : "+privateKey.getAlgorithm());
    		System.out.println("PublicKey : "+certificate.getPublicKey());
    		sig.addKeyInfo(certificate);
    		sig.addKeyInfo(certificate.getPublicKey());
    		    
    		/**
    		 * We start signing the content now
    		 * */
    		System.out.println("Start signing");
    		sig.sign(privateKey);
    		System.out.println("Finished signing");

    		/**
    		 * The signature should be created in the document and now its time to create a physical document for our result.
    		 * */
    		FileOutputStream outputStream = new FileOutputStream(signedXMLFile);
    		try
    		{
    			XMLUtils.outputDOMc14nWithComments(doc, outputStream);
    		}
    		finally
    		{
    			outputStream.close();
    		}
    			                
    		System.out.println("Wrote signature to " + baseURI);
    		
    		return signedXMLFile.getName()+" is generated successfully.";
    	} 
    	catch (UnrecoverableKeyException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		} 
    	catch (MalformedURLException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		} 
    	catch (DOMException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		} 
    	catch (XMLSignatureException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		}
    	catch (IllegalArgumentException e){
    		e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
    	}
    	catch (TransformationException e)
    	{
    		e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
    	} 
    	catch (KeyStoreException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		} 
    	catch (NoSuchAlgorithmException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		} 
    	catch (FileNotFoundException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		} 
    	catch (ParserConfigurationException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		} 
    	catch (XMLSecurityException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		} 
    	catch (IOException e) 
    	{
			e.printStackTrace();
			return "Problem in Signing XML : "+e.getLocalizedMessage();
		}
    }
    
    /**
     * This method reads the xml data as string
     * @param filePath Contains XML file path
     * @return A String object containing xml data 
     */
    private static String getXMLContent(String filePath)
	{
		StringBuffer fileData = new StringBuffer(1000);
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(filePath));
			try
			{
				char[] buf = new char[1024];
				int numRead = 0;
				while ((numRead = reader.read(buf)) != -1) 
				{
					fileData.append(String.valueOf(buf, 0, numRead));
					buf = new char[1024];
				}
			}
			finally
			{
				reader.close();
			}
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
			fileData.append("Problem in reading XML File as String : "+e.getLocalizedMessage());
		}
		catch(IOException e)
		{
			e.printStackTrace();
			fileData.append("Problem in reading XML File as String : "+e.getLocalizedMessage());
		}
		return fileData.toString();
	}
}
