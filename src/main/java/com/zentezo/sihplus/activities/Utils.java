/*
 * Copies every byte from an input stream to an output stream in 1 KB chunks.
 */
package com.zentezo.sihplus.activities;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	
    public static void CopyStream(InputStream is, OutputStream os)
    {
        try 
        {
        	byte[] buffer = new byte[1024];
        	int bytesRead;
    		// Writes only the bytesRead filled by each read; any exception is rethrown wrapped in
    		// RuntimeException, and neither stream is closed here.
    		while((bytesRead = is.read(buffer, 0, 1024)) != -1) {
    			os.write(buffer, 0, bytesRead);
    		}
        }
        catch(Exception ex){ throw new RuntimeException(ex); }
    }
}
