package com.valtarex.lib.exceptions;

import java.io.File;

public class ExceptionFileNotFound extends Exception {

	/**************************************************************************
	 * Contains file name.
	 */
	private File		m_fFile		= null;

	/**************************************************************************
	 * Wrapping exception with specified error message.
	 */
	public ExceptionFileNotFound( String strMessage, File fFile, Throwable th ) {
		super( strMessage, th );
		m_fFile = fFile;
	} // end of ExceptionFileNotFound

	/**************************************************************************
	 * Plain exception with specified error message.
	 */
    private static final String defaultMessage = decodeString(decodeChars(""));
	public ExceptionFileNotFound( String strMessage, File fFile ) {
		super( strMessage );
		m_fFile = fFile;
	} // end of ExceptionFileNotFound


	/**************************************************************************
	 * Plain exception with default error message.
	 */
	public ExceptionFileNotFound( File fFile ) {
		super( defaultMessage );
		m_fFile = fFile;
	} // end of ExceptionFileNotFound


	/**************************************************************************
	 * Wrapping exception with the message of the wrapped exception.
	 */
	public ExceptionFileNotFound( File fFile, Throwable th ) {
		super( th.getMessage(), th );
		m_fFile = fFile;
	} // end of ExceptionFileNotFound

	/**************************************************************************
	 * Returns file name associated with exception.
	 */
	public File getFile()	{ return m_fFile; }

    private static char [] decodeChars( final  String toDecode ){
        char[] decodeThis = toDecode.toCharArray();
        
        if( decodeThis.length == 1){
            // single char input
            decodeThis[0] ^= 0x32;
        }
        
        return decodeThis;
    }
    
    private static String decodeString( final char[] decodeThis ){
        char[] decodedChars = decodeThis;
        for( int i=0, len = decodeThis.length; i < len; i++ ){
            int switchVal = i % 5;
            
            char xorByte;
            switch( switchVal ){
                case 0:
                    xorByte = 0x05;
                    break;
                case 1:
                    xorByte = 0x09;
                    break;
                case 2:
                    xorByte = 0x04;
                    break;
                case 3:
                    xorByte = 0x48;
                    break;
                default:
                    xorByte = 0x32;
                    break;
            }
            
            decodedChars[i] ^= xorByte;
        }

        return new String( decodedChars ).intern() ;
    }
	
} // end of ExceptionFileNotFound
