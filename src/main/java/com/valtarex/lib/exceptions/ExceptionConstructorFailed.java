/*
 * Defines a checked exception built from a caller's message or from one of two fixed texts in
 * encodedMessages, optionally wrapping a Throwable as its cause. Both fixed texts are computed
 * during class initialization through decodeChars and then decodeString, which XOR characters with
 * a five-value key.
 */
package com.valtarex.lib.exceptions;

public class ExceptionConstructorFailed extends Exception {

	/**************************************************************************
	 * Plain exception with specified error message.
	 */
	public ExceptionConstructorFailed( String strMessage ) {
		super( strMessage );
	} // end of ExceptionConstructorFailed

	/**************************************************************************
	 * Plain exception with default error message.
	 */
	private static final String[] encodedMessages = {
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };
	
    public ExceptionConstructorFailed() {
		// Here the no-argument form reads slot 1, and the default wrapping form below reads slot
		// 0, the reverse of the sibling exception classes' order.
		super( encodedMessages[1] );
	} // end of ExceptionConstructorFailed


	/**************************************************************************
	 * Wrapping exception with specified error message.
	 */
	public ExceptionConstructorFailed( String strMessage, Throwable th ) {
		super( strMessage, th );
	} // end of ExceptionConstructorFailed

	/**************************************************************************
	 * Wrapping exception with specified default error message.
	 */
	public ExceptionConstructorFailed( Throwable th ) {
		// The wrapped Throwable's own message is not used; getMessage gives the fixed slot-0 text,
		// while getCause gives th.
		super( encodedMessages[0], th );
	} // end of ExceptionConstructorFailed
    
    /**
     * A one-character input is XORed here with 0x41 and later with decodeString's index-0 key
     * 0x19, a net XOR of 0x58. Longer inputs are left unchanged.
     */
    private static char [] decodeChars( final  String toDecode ){
        char[] decodeThis = toDecode.toCharArray();
        
        if( decodeThis.length == 1){
            // single char input
            decodeThis[0] ^= 0x41;
        }
        
        return decodeThis;
    }
    
    private static String decodeString( final char[] decodeThis ){
        char[] decodedChars = decodeThis;
        // For i = 6, 6 % 5 = 1 selects 0x34. The loop writes into the array it was given, which
        // decodeChars always creates afresh.
        for( int i=0, len = decodeThis.length; i < len; i++ ){
            int switchVal = i % 5;
            
            char xorByte;
            switch( switchVal ){
                case 0:
                    xorByte = 0x19;
                    break;
                case 1:
                    xorByte = 0x34;
                    break;
                case 2:
                    xorByte = 0x3a;
                    break;
                case 3:
                    xorByte = 0x35;
                    break;
                default:
                    xorByte = 0x41;
                    break;
            }
            
            decodedChars[i] ^= xorByte;
        }

        return new String( decodedChars ).intern() ;
    }
    
} // end of ExceptionConstructorFailed
