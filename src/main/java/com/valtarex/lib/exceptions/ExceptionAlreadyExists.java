/*
 * Defines a checked exception that carries either a caller's message or one of two fixed messages
 * from encodedMessages, keeping any given Throwable as its cause. The fixed messages are made once
 * at class initialization by decodeChars and then decodeString, so they exist before any
 * constructor runs.
 */
package com.valtarex.lib.exceptions;

public class ExceptionAlreadyExists extends Exception {

	/**************************************************************************
	 * Plain exception with specified error message.
	 */
	public ExceptionAlreadyExists( String strMessage ) {
		super( strMessage );
	} // end of ExceptionAlreadyExists

	/**************************************************************************
	 * Plain exception with default error message.
	 */
	private static final String[] encodedMessages = {
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };
	
	public ExceptionAlreadyExists() {
		// The no-argument form takes slot 0 of encodedMessages, while the default wrapping form
		// takes slot 1.
		super( encodedMessages[0] );
	} // end of ExceptionAlreadyExists


	/**************************************************************************
	 * Wrapping exception with specified error message.
	 */
	public ExceptionAlreadyExists( String strMessage, Throwable th ) {
		super( strMessage, th );
	} // end of ExceptionAlreadyExists

	/**************************************************************************
	 * Wrapping exception with specified default error message.
	 */
	public ExceptionAlreadyExists( Throwable th ) {
		// The cause is kept, but its message is not copied, so getMessage returns the fixed slot-1
		// text.
		super( encodedMessages[1], th );
	} // end of ExceptionAlreadyExists
        
    /**
     * Only a one-character input is altered, XORed with 0x4d. Combined with decodeString's index-0
     * key 0x73, such a character ends up XORed with 0x3e.
     */
    private static char [] decodeChars( final  String toDecode ){
        char[] decodeThis = toDecode.toCharArray();
        
        if( decodeThis.length == 1){
            // single char input
            decodeThis[0] ^= 0x4d;
        }
        
        return decodeThis;
    }
    
    private static String decodeString( final char[] decodeThis ){
        char[] decodedChars = decodeThis;
        // The key is chosen by i % 5; for i = 8, 8 % 5 = 3 selects 0x6f. The array is changed in
        // place before it is turned into an interned String.
        for( int i=0, len = decodeThis.length; i < len; i++ ){
            int switchVal = i % 5;
            
            char xorByte;
            switch( switchVal ){
                case 0:
                    xorByte = 0x73;
                    break;
                case 1:
                    xorByte = 0x74;
                    break;
                case 2:
                    xorByte = 0x38;
                    break;
                case 3:
                    xorByte = 0x6f;
                    break;
                default:
                    xorByte = 0x4d;
                    break;
            }
            
            decodedChars[i] ^= xorByte;
        }

        return new String( decodedChars ).intern() ;
    }
} // end of ExceptionAlreadyExists
