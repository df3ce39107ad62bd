/*
 * Defines a checked exception holding either a caller's message or one of two fixed messages from
 * encodedMessages, with an optional Throwable kept as its cause. The fixed messages are computed
 * at class initialization by passing each literal through decodeChars and then decodeString.
 */
package com.valtarex.lib.exceptions;

public class ExceptionInvalidArgument extends Exception {

	/**************************************************************************
	 * Plain exception with specified error message.
	 */
	public ExceptionInvalidArgument( String strMessage ) {
		super( strMessage );
	} // end of ExceptionInvalidArgument

	/**************************************************************************
	 * Plain exception with default error message.
	 */
	private static final String[] encodedMessages = {
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

	public ExceptionInvalidArgument() {
		// The no-argument form reads slot 1 of encodedMessages, and the default wrapping form
		// reads slot 0.
		super( encodedMessages[1] );
	} // end of ExceptionInvalidArgument


	/**************************************************************************
	 * Wrapping exception with specified error message.
	 */
	public ExceptionInvalidArgument( String strMessage, Throwable th ) {
		super( strMessage, th );
	} // end of ExceptionInvalidArgument

	/**************************************************************************
	 * Wrapping exception with specified default error message.
	 */
	public ExceptionInvalidArgument( Throwable th ) {
		// Only the cause is taken from th; getMessage returns the fixed slot-0 text rather than
		// the cause's message.
		super( encodedMessages[0], th );
	} // end of ExceptionInvalidArgument
    
        /**
         * Only a one-character input changes here, XORed with 0x4b. After decodeString applies
         * 0x07 at index 0, the net effect is an XOR with 0x4c.
         */
        private static char [] decodeChars( final  String toDecode ){
        char[] decodeThis = toDecode.toCharArray();
        
        if( decodeThis.length == 1){
            // single char input
            decodeThis[0] ^= 0x4b;
        }
        
        return decodeThis;
    }
    
    private static String decodeString( final char[] decodeThis ){
        char[] decodedChars = decodeThis;
        for( int i=0, len = decodeThis.length; i < len; i++ ){
            // For i = 12, 12 % 5 = 2 selects key 0x44. The array is XORed in place, then interned
            // as a String.
            int switchVal = i % 5;
            
            char xorByte;
            switch( switchVal ){
                case 0:
                    xorByte = 0x07;
                    break;
                case 1:
                    xorByte = 0x1d;
                    break;
                case 2:
                    xorByte = 0x44;
                    break;
                case 3:
                    xorByte = 0x2c;
                    break;
                default:
                    xorByte = 0x4b;
                    break;
            }
            
            decodedChars[i] ^= xorByte;
        }

        return new String( decodedChars ).intern() ;
    }
} // end of ExceptionInvalidArgument
