/*
 * Collects name and value pairs and appends them to a URL as an escaped query string. connect then
 * fetches that URL and returns the response body as text. clearString and revertClearString
 * replace the same six characters with placeholders and back again.
 */
package Tools;

import Tools.TC.TCString;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class URLConstructor
{
	private Vector params = new Vector();
	private Vector values = new Vector();
	private String url;
	private String baseUrl;

	public URLConstructor(String url)
	{
		this.url = url;
		int index = this.url.indexOf("?");
		// Only a "?" after the first character splits off a base URL. A leading "?" keeps the
		// whole string as the base.
		if(index > 0)
		{
			baseUrl = this.url.substring(0,index);
		}
		else
		{
			baseUrl = this.url;
		}
	}

	public void addParameter(String param,String value)
	{
		// If TCString.isEmptyMulti reports the pair as empty, neither part is stored, so params
		// and values stay index-aligned.
		if(TCString.isEmptyMulti(false,param,value))
		{
			return;
		}

		params.add(param);
		values.add(value);
	}

	public String toString()
	{
		return getUrlString();
	}

	public String getUrlString()
	{
		String urlString = url;

		if(params.size() > 0)
		{
			urlString += "?";
		}

		for(int i=0;i<params.size();i++)
		{
			String param = (String)params.get(i);
			String value = (String)values.get(i);

			// Escaping stops names and values from splitting the query. For example, "a b=c"
			// becomes "a%20b(ISG)c".
			param = clearString(param);
			value = clearString(value);

			urlString += param + "=" + value;
			if((i+1) < params.size())
			{
				urlString += "&";
			}
		}

		return urlString;
	}

	public String connect()
	{
		try
		{
			URL u = new URL(getUrlString());
			URLConnection conn = u.openConnection();

			//Stream laden; er wird auch bei einem Lesefehler geschlossen
			try (InputStream stream = conn.getInputStream())
			{
				StringBuffer stringBuffer = new StringBuffer(512);

				int i = 0;
				// Reads one byte at a time and casts each to a char, so each byte becomes its own
				// char and multi-byte characters are not joined.
				while((i = stream.read()) != -1)
				{
					stringBuffer.append((char)i);
				}

				return new String(stringBuffer);
			}
		}
		catch(Exception e)
		{
			System.err.println("url connection error: " + e);
			// Any failure, whether a bad URL, a connection error or a read error, is printed and
			// reported to the caller as null.
			return null;
		}
	}

	private static String clearString(String s)
	{
		s = s.replace("\\","(BKS)");
		s = s.replace("=","(ISG)");
		s = s.replace(" ","%20");
		s = s.replace("&","(UND)");
		s = s.replace("\"","(ANF)");
		s = s.replace("'","(SEM)");
		return s;
	}

	/**
	 * Undoes clearString by swapping each placeholder back to its original character.
	 */
	public static String revertClearString(String s)
	{
		s = s.replace("(BKS)","\\");
		s = s.replace("(ISG)","=");
		s = s.replace("%20"," ");
		s = s.replace("(UND)","&");
		s = s.replace("(ANF)","\"");
		s = s.replace("(SEM)","'");
		return s;
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}
}
