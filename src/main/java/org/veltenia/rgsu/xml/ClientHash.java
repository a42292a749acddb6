/*
 * Computes a salted SHA-256 digest of a string and returns it as lowercase hex: the salt is placed
 * on both sides of the content, and the bytes are hashed once.
 */
package org.veltenia.rgsu.xml;

import java.security.MessageDigest;

public class ClientHash {
	/**
	 * Method to create SHA-256 hash code for given string with salt
	 * @param xmlContent : Actual string to get hash code
	 * @return : Generated SHA-256 hash
	 * @throws Exception 
	 */
	public String createHash(String xmlContent, String fileName, String targetDirectoryPath) throws Exception {
		MessageDigest objAlgorithm=null;
		String sTempData=null;
		byte [] b_array=new byte[0];
		StringBuffer sbHexString=null;
		String sHex = null;
		int i;
		final String sSalt = "Simplicity is prerequisite for reliability.";

		objAlgorithm=MessageDigest.getInstance("SHA-256");		
		sTempData=sSalt+xmlContent+sSalt;
		// The string is encoded with the platform default charset, so non-ASCII content can hash
		// differently on machines with different defaults.
		b_array=sTempData.getBytes();
		objAlgorithm.reset();
		objAlgorithm.update(b_array);
		b_array = objAlgorithm.digest();
		sbHexString = new StringBuffer();
		// Convert the byte to hex format method
		for (i = 0; i < b_array.length; i++){
			// Masking with 0xff turns the signed byte into 0–255; byte -1 gives "ff", byte 5 gives
			// "5".
			sHex = Integer.toHexString(0xff & b_array[i]);
			// A one-digit value is padded to two, so "5" becomes "05" and the 32-byte digest
			// always yields 64 hex characters.
			if (sHex.length() == 1){sbHexString.append('0');}
			sbHexString.append(sHex);
		}
		return sbHexString.toString();
	}
}
