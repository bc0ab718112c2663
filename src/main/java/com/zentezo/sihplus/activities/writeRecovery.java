/*
 * Keeps a small text file, stepRecovery.txt in a folder set from outside, whose first line is a
 * sync status and whose second line is a stored web-service request. Writes go through
 * printlogDebug, which appends only while the file holds fewer than two lines, so the first two
 * writes after a delete fix its content. Readers return the status, defaulting to "0" when no file
 * exists, or the stored request from line two. The info, error and warning entry points accept
 * calls and do nothing.
 */
package com.zentezo.sihplus.activities;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class writeRecovery{
	// the app's private files folder, set by stepsRecoveryReceiver before a recovery run
	static File folder;

	/**
	 * Counts lines; a missing or unreadable file is caught and gives the count reached so far, 0
	 * if none.
	 */
	private static int checkData(){
		File myFile = new File(folder, "stepRecovery.txt");
		int linecount = 0;
		try {
			BufferedReader br = new BufferedReader(new FileReader(myFile));
			String line;			
			 while ((line = br.readLine()) != null) {
				 Log.d("DEV LOG", "###############reading line " +linecount);
		           linecount++;
		        }	
			 br.close();	
			} catch (IOException e) {
				e.printStackTrace();
			}
		Log.d("DEV LOG", "############Return linecount: " + linecount);
		return linecount;
	}
	/**
	 * Any failure while deleting is swallowed.
	 */
	public static void deleteLog(){
		try{
			File file = new File(folder, "stepRecovery.txt");
			if(file.exists()){
				file.delete();
			}
		}catch(Exception ex){
			
		}
	}
	
	// the first line of the recovery file holds the sync status
	public static String getFileSyncStatus(){
		String syncStatus = "0";
		File myFile = new File(folder, "stepRecovery.txt");
		if(myFile.exists()){
			
			// When the file has fewer than two lines this appends "0" before reading, so an empty
			// file ends up with status "0".
			printlogDebug("DEV LOG", "0");
			BufferedReader br;
			try {
				br = new BufferedReader(new FileReader(myFile));
				syncStatus = br.readLine();
				// Reads to the end only to drain the reader; the result stays the first line.
				while ((br.readLine()) != null) {
				 }	
				 br.close();	
				
			} catch (IOException e) {
				Log.d("DEV LOG", "exception " + e.toString());
				e.printStackTrace();
			}
			
		 }
		Log.d("DEV LOG", "file status is: "+syncStatus);
		return syncStatus;
	}
	/**
	 * Returns line two; a file with fewer lines gives null, and a missing file gives "" because
	 * the exception is caught before line changes.
	 */
	public static String getWSRequest(){
		String line = "";
		File myFile = new File(folder, "stepRecovery.txt");

		try {
			BufferedReader br = new BufferedReader(new FileReader(myFile));
            int i =1;
			 do{
				 line = br.readLine();
				 if(i == 2){
					 String WSRequest = line;
					 Log.d("DEV LOG", "WS REQUEST IS: " +WSRequest);
					 br.close();
					 return WSRequest;
				}
				 i++;	

		        }while ((line != null));
			 br.close();	
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		return line;
	}
    /**
     * Does nothing with its arguments.
     */
    public static void printlogInfo(String tag, String string) {
    	    
    }
    public static void printlogError(String tag, String string) {
      
    }
    // appends a line only while the recovery file has fewer than two lines
    public static void printlogDebug(String tag, String string) {
    	Calendar c = Calendar.getInstance();
    	File myFile = new File(folder, "stepRecovery.txt");
		// Creating the file first lets checkData count its lines instead of failing on a missing
		// file.
		if(!myFile.exists()){ 
			try {
				myFile.createNewFile();
		    } catch (IOException e) {
				e.printStackTrace();
		   }
		}
		try 
		{
			// Compares references, not contents; the literal "DEV LOG" used by callers is interned
			// and matches, but an equal string built at runtime would not, and nothing would be
			// written.
			if(tag == "DEV LOG"){
				int cData = checkData();
				Log.d("DEV LOG", "############linecount after check is: " + cData);
				if(cData < 2){
					Log.d("DEV LOG", "#################cData is less than 2 WRITE THE WS REQUEST");
					// Opens in append mode, so existing lines are kept.
					BufferedWriter buf = new BufferedWriter(new FileWriter(myFile, true)); 
					Date currentDate = c.getTime();
					buf.append(string);
					buf.newLine();
					buf.close();
				}
		    }
		} 
		catch (IOException e) 
	    {
			e.printStackTrace();
		}    
    }
    public static void printlogWarning(String tag, String string) {
 
    }
    
}
