/*
 * Loads key/value pairs from one named entry of a jar and serves them by key. The constructor
 * reads the entry line by line, splits each line at a separator into a trimmed key and value, and
 * stores them in a Hashtable. Each public getter logs a fixed message and passes one fixed key to
 * getEntry, which falls back to a fixed string when the key is absent. Every fixed text, from the
 * entry name to the log messages, is read by index from encodedStrings, which is built at class
 * initialization by decodeChars and then decodeString.
 */
package com.valtarex.lib.debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/*
 * This class reads the key/value lines of one entry of a jar file
 * and keeps them in a Hashtable for later retrieval.
 */

public class VersionInfo
{
    /**
     * Built once at class initialization. Code elsewhere reads slots by fixed index, the highest
     * used being 40, so reordering or removing slots changes which text each call receives.
     */
    private static final String[] encodedStrings = { decodeString(decodeChars("")), 
                                                     decodeString(decodeChars("")),	
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")),							
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")),									
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")),									
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")),									
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")),  									
                                                     decodeString(decodeChars("")),		
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")),									
                                                     decodeString(decodeChars("")), 									
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")),  									
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars("")), 	
                                                     decodeString(decodeChars(""))		 
                                                   };

	/**
	 * Filled only by the constructor and read by getEntry. The raw Hashtable returns keys and
	 * values as Object. A key repeated in the entry keeps the value from its last line, because
	 * put replaces the earlier value.
	 */
	private Hashtable entries = new Hashtable();

	public VersionInfo(String jarFileName)
	{
		// Read once before the loop. While it is 0 the whole entry is read; otherwise the loop
		// returns right after its first put.
		int flag = Assert.failureCount;
		JarFile file = null;
		try
		{
			file = new JarFile(jarFileName);
	
			// Any Exception from here on is caught below, so the constructor does not throw. The
			// table keeps whatever pairs were stored before the failure.
			JarEntry entry = file.getJarEntry(encodedStrings[37]);
			InputStream inputStream = file.getInputStream(entry);
	
			BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
	
			while (true)
			{
				String line = buffer.readLine();

				if ( line == null && flag == 0 )
					return;	// all lines read

				int posEqual = line.indexOf( "" );

				if ( posEqual == -1 && flag == 0 ) 
					continue;	// no info on this line

				// Worked example: for the line "name = x" with the separator at position 5,
				// substring(0, 5) trims to "name" and substring(6) trims to "x". The separator
				// character itself is dropped.
				String key =   line.substring( 0, posEqual     ).trim();
				String value = line.substring( posEqual + 1    ).trim();

				entries.put(key,value);

				if ( flag != 0 )
					return;
			}
		}
		catch (Exception e)
		{
	        Trace.logError( encodedStrings[36], e.getMessage());
		}
		finally
		{
			// This block also runs after the returns inside the loop, so the jar is closed on
			// every exit. A failing close is ignored and cannot escape the constructor.
			try { if (file != null) file.close(); } catch (IOException closeFailed) { }
		}
	}

	/**
	 * Shared by every getter and by main. It never returns null: a missing key is logged as an
	 * error, with the key appended to a fixed prefix, and encodedStrings[13] is returned in its
	 * place.
	 */
	private String getEntry(String key)
	{
		Trace.logInfo( encodedStrings[10], encodedStrings[12] );

		String path = (String)entries.get(key);

		if(path == null)
		{
			Trace.logError( encodedStrings[11], encodedStrings[9] + key );
			path = encodedStrings[13];
		}
		return path;
	}

	/**
	 * Each getter has this shape: it logs a fixed info message, then looks up its own fixed key
	 * through getEntry and so inherits that method's fallback.
	 */
	public String getCompanyName()
	{
		Trace.logInfo( encodedStrings[4], encodedStrings[3] );
		return getEntry(encodedStrings[5]);
	}

	public String getArchiveName()
	{
		Trace.logInfo( encodedStrings[38], encodedStrings[39] );
		return getEntry(encodedStrings[40]);
	}

	public String getPackage()
	{
		Trace.logInfo( encodedStrings[34], encodedStrings[33] );
		return getEntry(encodedStrings[35]);
	}

	public String getFilename()
	{
		Trace.logInfo( encodedStrings[31], encodedStrings[30] );
		return getEntry(encodedStrings[32]);
	}

	public String getVersion()
	{
		Trace.logInfo( encodedStrings[8], encodedStrings[7] );
		return getEntry(encodedStrings[6]);
	}

	public String getDateBuilt()
	{
		Trace.logInfo( encodedStrings[2], encodedStrings[1] );
		return getEntry(encodedStrings[0]);
	}

	/**
	 * Manual check that opens the jar path in encodedStrings[26] and logs each getter's result
	 * plus one extra key. That key is read through the private getEntry, which main can reach
	 * because it belongs to this class.
	 */
	static public void main( String [] args )
	{
		// The VersionInfo is built before Trace.startLogging is called, so anything the
		// constructor logs is sent before logging starts.
		VersionInfo vi = new VersionInfo( encodedStrings[26] ); // run this file to test
		Trace.startLogging(null);
		Trace.logInfo( encodedStrings[27], encodedStrings[14] + vi.getCompanyName()  );
		Trace.logInfo( encodedStrings[24], encodedStrings[19] + vi.getArchiveName()  );
		Trace.logInfo( encodedStrings[18], encodedStrings[21] + vi.getPackage()      );
		Trace.logInfo( encodedStrings[28], encodedStrings[23] + vi.getFilename()     );
		Trace.logInfo( encodedStrings[25], encodedStrings[20] + vi.getVersion()      );
		Trace.logInfo( encodedStrings[17], encodedStrings[16] + vi.getEntry( encodedStrings[29] ) );
		Trace.logInfo( encodedStrings[22], encodedStrings[15] + vi.getDateBuilt()    );
		Trace.stopLogging();
	}
	
	/**
	 * Returns a new array, and only a one-character input is changed here, XORed with 0x6b.
	 * decodeString then XORs index 0 with 0x36, so a single character ends up XORed with 0x5d.
	 * Longer inputs pass through this method untouched.
	 */
	private static char[] decodeChars( final  String toDecode )
	{
		char[] decodeThis = toDecode.toCharArray();
		
		if( decodeThis.length == 1)
		{
			// single char input
			decodeThis[0] ^= 0x6b;
		}
		
		return decodeThis;
	}	
	
	/**
	 * XORs each character in place with one of five keys picked by i % 5; for example, i = 7 gives
	 * 2 and key 0x69. The result is returned as an interned String, and applying the same keys
	 * again restores the input.
	 */
	private static String decodeString( final char[] decodeThis )
	{
		char[] decodedChars = decodeThis;
		for( int i=0, len = decodeThis.length; i < len; i++)
		{
			int switchVal = i % 5;
			
			char xorByte;
			switch( switchVal )
			{
				case 0:
					xorByte = 0x36;
					break;
				case 1:
					xorByte = 0x6c;
					break;
				case 2:
					xorByte = 0x69;
					break;
				case 3:
					xorByte = 0x7f;
					break;
				default:
					xorByte = 0x6b;
					break;
			}
			
			decodedChars[i] ^= xorByte;
		}
		
		return new String(decodedChars).intern();
	}
}
