/*
 * Walks a directory tree under a base path and, for each regular file found, looks for a file with
 * the same relative name under a second subdirectory. Each pair found is handed to
 * PropertiesCompare; a missing counterpart only prints a message. main takes the base directory as
 * its single argument and constructs an instance, which sets the shared static basePath. It then
 * prints header lines and starts the recursive walk at basePath plus leftSubDir. Path pieces and
 * message texts are static strings built at class load by passing each literal through xorToChars
 * and then decryptString.
 */
package com.valtarex.lib.util;

import java.io.File;
import java.util.Date;
import java.util.ResourceBundle;

public class PropertiesReport {

    /**
     * Static and assigned by the constructor, so main reads it only after creating the instance;
     * creating a second instance would change it for every caller.
     */
    private static String basePath = "";
	private static String leftSubDir = decryptString(xorToChars(""));
	private static String rightSubDir = decryptString(xorToChars(""));
	private String[] resFileNames;

    static ResourceBundle bundle = null;
    
	static final String systemProperty = System.getProperty(decryptString(xorToChars("")));

	private static final String[] messages = {
		decryptString(xorToChars("")), // 0
		decryptString(xorToChars("")), // 1
		decryptString(xorToChars("")), // 2
		decryptString(xorToChars("")), // 3
		decryptString(xorToChars("")), // 4
		decryptString(xorToChars("")), // 5
		decryptString(xorToChars("")), // 6
		decryptString(xorToChars("")), // 7
		decryptString(xorToChars("")), // 8
		decryptString(xorToChars("")) }; // 9

	//constructors
	public PropertiesReport (String basedir) {
		if (!basedir.endsWith("")) {
			basePath = basedir + "";
		}
		else
			basePath = basedir;
	}
    
	/**
	 * Copies into a new String array of the same length; System.arraycopy throws
	 * ArrayStoreException if any element is not a String.
	 */
	public void setResFileNames(Object[] names) {
		resFileNames = new String[names.length];
		System.arraycopy(names, 0, resFileNames, 0, resFileNames.length);
	}

	public String[] getResFileNames() {
		return resFileNames;
	}

	//methods
	private void compareFiles(String basefile, String file) {
		PropertiesCompare comp = new PropertiesCompare( basefile, file, true, true, true, true);
		comp.performCompare();
		System.out.println(systemProperty + systemProperty);
	}

	private void compareDirectory(String basedir, String dir) {

		//get a list of the files in the directory
		String filepath = basedir + dir;
		File dirlist = new File(filepath); 
		File[] allFiles = dirlist.listFiles();
		// A path that is not a directory prints messages and ends the JVM with status -1, so
		// nothing after it is compared.
		if (!dirlist.isDirectory()){
			System.out.println(messages[0]+ filepath +messages[2]);
			System.out.println(messages[4]);
			System.exit(-1);
		}
		for(File file : allFiles) {
			if (file.isFile() ) {  //process it here
				// The same relative dir and file name build both paths, so the right tree is
				// expected to mirror the left one.
				String basefile = basePath + leftSubDir + dir + "" + file.getName();
				String compfile = basePath + rightSubDir + dir + "" + file.getName();
	        	File f = new File(compfile);
				if (f.exists()) {
					compareFiles(basefile,compfile);
				} else {
					System.out.println(messages[1] + file.getName() + messages[3]);
				}
			}
			if (file.isDirectory() ) {  //recursive call here
				// Recursion keeps basedir fixed and appends the child name to dir, so dir grows by
				// one name per level.
				compareDirectory(basedir,dir + "" + file.getName());
			}
		}
	}

	public static void main(String[] args) {
		// Exactly one argument is required; otherwise only messages[7] between two copies of
		// systemProperty is printed and no comparison runs.
		if(args == null || args.length != 1) {
			System.out.println(systemProperty + messages[7] + systemProperty);
		}
		else {
			System.out.println(messages[9]);
			System.out.println(messages[8]);
			System.out.println(messages[6] + new Date().toString());
			System.out.println(messages[5] + systemProperty);
			PropertiesReport inst = new PropertiesReport(args[0]);
			inst.compareDirectory(basePath+leftSubDir, ""); //loop all files
		}
	}
	
	/**
	 * Only a one-character input is changed, by XOR with 0x24; longer inputs come back as their
	 * plain characters.
	 */
	private static char[] xorToChars(String s) {
		char[] chars = s.toCharArray();
		
		if(chars.length == 1) {
			int xorVal = 0x24;
			chars[0] ^= xorVal;
		} 	 
		return chars;
	}
	
	/**
	 * XORs each char in place with a key picked by index mod 5, cycling 13, 35, 49, 69, 36; index
	 * 7 uses 49. Interning makes equal results share one String.
	 */
	private static String decryptString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			switch (i%5) {
			case 0:chars[i] = (char) (chars[i]^13);continue;
			case 1:chars[i] = (char) (chars[i]^35);continue;
			case 2:chars[i] = (char) (chars[i]^49);continue;
			case 3:chars[i] = (char) (chars[i]^69);continue;
			default:chars[i] = (char) (chars[i]^36);
			}
		}
		return new String(chars).intern();
	}
}
