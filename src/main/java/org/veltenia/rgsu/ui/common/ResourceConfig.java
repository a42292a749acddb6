/*
 * Loads a properties file into a Properties object kept on the instance and returns it, so
 * repeated loads accumulate keys.
 */
package org.veltenia.rgsu.ui.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class ResourceConfig 
{
	Properties p = new Properties();
    public Properties load(String propertiesFileName)
	{
		try
		{
			FileInputStream in = new FileInputStream(propertiesFileName);
			try
			{
				p.load(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (FileNotFoundException fnfe)
		{
		}
		catch (IOException ioe)
		{
		}
		return p;
	}
}
