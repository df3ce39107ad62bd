/*
 * Defines a checked exception that takes either the caller's message or a fixed message from
 * encodedMessages, and may hold a Throwable as its cause. The two fixed messages are produced at
 * class initialization by decodeChars followed by decodeString, before any constructor can use
 * them.
 */
package com.valtarex.lib.exceptions;

public class ExceptionDatabaseInconsistency extends Exception {

	/**************************************************************************
	 * Plain exception with specified error message.
	 */
	public ExceptionDatabaseInconsistency( String strMessage ) {
		super( strMessage );
	} // end of ExceptionDatabaseInconsistency

	/**************************************************************************
	 * Plain exception with default error message.
	 */
	private static final String[] encodedMessages = {
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };
	
    public ExceptionDatabaseInconsistency() {
		// The no-argument form uses slot 0 of encodedMessages, and the default wrapping form uses
		// slot 1.
		super( encodedMessages[0] );
	} // end of ExceptionDatabaseInconsistency


	/**************************************************************************
	 * Wrapping exception with specified error message.
	 */
	public ExceptionDatabaseInconsistency( String strMessage, Throwable th ) {
		super( strMessage, th );
	} // end of ExceptionDatabaseInconsistency

	/**************************************************************************
	 * Wrapping exception with specified default error message.
	 */
	public ExceptionDatabaseInconsistency( Throwable th ) {
		// The cause is stored, but its message is not copied; getMessage returns the fixed slot-1
		// text.
		super( encodedMessages[1], th );
	} // end of ExceptionDatabaseInconsistency
    
    
    /**
     * A single-character input is XORed with 0x6d here and with 0x57 at index 0 in decodeString, a
     * net XOR of 0x3a.
     */
    private static char [] decodeChars( final  String toDecode ){
        char[] decodeThis = toDecode.toCharArray();
        
        if( decodeThis.length == 1){
            // single char input
            decodeThis[0] ^= 0x6d;
        }
        
        return decodeThis;
    }
    
    private static String decodeString( final char[] decodeThis ){
        char[] decodedChars = decodeThis;
        for( int i=0, len = decodeThis.length; i < len; i++ ){
            // Cases 3 and the default share key 0x6d, so indices 3 and 4 of every group of five,
            // such as 8 and 9, are XORed with the same value.
            int switchVal = i % 5;
            
            char xorByte;
            switch( switchVal ){
                case 0:
                    xorByte = 0x57;
                    break;
                case 1:
                    xorByte = 0x44;
                    break;
                case 2:
                    xorByte = 0x50;
                    break;
                case 3:
                    xorByte = 0x6d;
                    break;
                default:
                    xorByte = 0x6d;
                    break;
            }
            
            decodedChars[i] ^= xorByte;
        }

        return new String( decodedChars ).intern() ;
    }
} // end of ExceptionDatabaseInconsistency
