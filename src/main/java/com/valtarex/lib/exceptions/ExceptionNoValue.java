package com.valtarex.lib.exceptions;

public class ExceptionNoValue extends Exception {

	/**************************************************************************
	 * Plain exception with specified error message.
	 */
	public ExceptionNoValue( String strMessage ) {
		super( strMessage );
	} // end of ExceptionNoValue

	/**************************************************************************
	 * Plain exception with default error message.
	 */
		private static final String[] encodedMessages = {
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

	public ExceptionNoValue() {
		super( encodedMessages[1] );
	} // end of ExceptionNoValue


	/**************************************************************************
	 * Wrapping exception with specified error message.
	 */
	public ExceptionNoValue( String strMessage, Throwable th ) {
		super( strMessage, th );
	} // end of ExceptionNoValue

	/**************************************************************************
	 * Wrapping exception with specified default error message.
	 */
	public ExceptionNoValue( Throwable th ) {
		super( encodedMessages[0], th );
	} // end of ExceptionNoValue
    
        private static char [] decodeChars( final  String toDecode ){
        char[] decodeThis = toDecode.toCharArray();
        
        if( decodeThis.length == 1){
            // single char input
            decodeThis[0] ^= 0x9;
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
                    xorByte = 0x7f;
                    break;
                case 1:
                    xorByte = 0x11;
                    break;
                case 2:
                    xorByte = 0x67;
                    break;
                case 3:
                    xorByte = 0x2b;
                    break;
                default:
                    xorByte = 0x9;
                    break;
            }
            
            decodedChars[i] ^= xorByte;
        }

        return new String( decodedChars ).intern() ;
    }
} // end of ExceptionNoValue
