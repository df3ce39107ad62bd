package com.valtarex.lib.exceptions;

import java.io.File;

public class ExceptionFileNotReadable extends Exception {

	/**************************************************************************
	 * Contains file name.
	 */
	private File		m_fFile		= null;

	/**************************************************************************
	 * Wrapping exception with specified error message.
	 */
	public ExceptionFileNotReadable( String strMessage, File fFile, Throwable th ) {
		super( strMessage, th );
		m_fFile = fFile;
	} // end of ExceptionFileNotReadable

	/**************************************************************************
	 * Plain exception with specified error message.
	 */
        private static final String defaultMessage = decodeString(decodeChars(""));
	public ExceptionFileNotReadable( String strMessage, File fFile ) {
		super( strMessage );
		m_fFile = fFile;
	} // end of ExceptionFileNotReadable


	/**************************************************************************
	 * Plain exception with default error message.
	 */
	public ExceptionFileNotReadable( File fFile ) {
		super( defaultMessage );
		m_fFile = fFile;
	} // end of ExceptionFileNotReadable


	/**************************************************************************
	 * Wrapping exception with the message of the wrapped exception.
	 */
	public ExceptionFileNotReadable( File fFile, Throwable th ) {
		super( th.getMessage(), th );
		m_fFile = fFile;
	} // end of ExceptionFileNotReadable

	/**************************************************************************
	 * Returns file name associated with exception.
	 */
	public File getFile()	{ return m_fFile; }

        private static char [] decodeChars( final  String toDecode ){
        char[] decodeThis = toDecode.toCharArray();
        
        if( decodeThis.length == 1){
            // single char input
            decodeThis[0] ^= 0x74;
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
                    xorByte = 0x79;
                    break;
                case 1:
                    xorByte = 0x56;
                    break;
                case 2:
                    xorByte = 0x4d;
                    break;
                case 3:
                    xorByte = 0x5e;
                    break;
                default:
                    xorByte = 0x74;
                    break;
            }
            
            decodedChars[i] ^= xorByte;
        }

        return new String( decodedChars ).intern() ;
    }
} // end of ExceptionFileNotReadable
