/*
 * Reads a text header from an input stream, first giving every field a default and then
 * overwriting version, productName and signature from a record found in the stream. The
 * constructor scans for a line starting with messages[3], skips the next line, and passes the line
 * after that to parseRecord along with the reader. parseRecord joins further lines until it has at
 * least 300 chars, cuts version at offsets 21 to 28, and reads productName and then signature with
 * readField. readField stores where each field ends in signatureEnd so the next read starts there.
 * signatureOK and signatureMsg report whether the signature equals messages[11].
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RPC1kHeader {

    private String version;
    private String country;
    private String language;
    private Date createDateTime;
    private int productFamilyCode;
    private int productOEMCode;
    private int flashFileType;
    /**
     * Offset just past the last field readField consumed, including its trailing zero chars; the
     * productName read sets it before the signature read uses it.
     */
    private int signatureEnd;
    private String productName;
    private String signature;
    private boolean signatureOK;
    private String signatureMsg;
    public static final String RPC1K_FAMILY_CODE = decryptString(xorToChars(""));
    private static final String[] messages = {
            decryptString(xorToChars("")),  // 0
            decryptString(xorToChars("")),  // 1
            decryptString(xorToChars("")),  // 2
            decryptString(xorToChars("")), // 3
            decryptString(xorToChars("")), // 4
            decryptString(xorToChars("")),  // 5
            decryptString(xorToChars("")),  // 6
            decryptString(xorToChars("")), // 7
            decryptString(xorToChars("")), // 8
            decryptString(xorToChars("")), // 9
            decryptString(xorToChars("")),  // 10
            decryptString(xorToChars("")),  // 11
            decryptString(xorToChars("")),  // 12
            decryptString(xorToChars("")),  // 13
            decryptString(xorToChars("")), // 14
            decryptString(xorToChars(""))  // 15
    };


    /**
     * Defaults are set before reading, so a stream without the marker still leaves every getter a
     * value. productFamilyCode parses messages[4] and throws NumberFormatException if that is not
     * an integer.
     */
    public RPC1kHeader(InputStream in) {
        super();

        version = messages[9];
        country = messages[10];
        language = messages[7];
        createDateTime = new Date();
        productFamilyCode = Integer.parseInt(messages[4]);
        productOEMCode = 0;
        flashFileType = 3;
        signatureEnd = 0;
        productName = "";
        signature = "";
        signatureOK = false;
        signatureMsg = "";

        BufferedReader br = null;
        boolean headerFound = false;
        boolean recordReached = false;
        // tag logged if closing the reader fails, depends on how reading ended
        String closeErrorTag = messages[1];

        try {
            br = new BufferedReader(new InputStreamReader(in));
            String text;

            while ((text = br.readLine()) != null) {
                // the record is parsed from the second line after the marker line
                if (recordReached) {
                    // parseRecord may pull more lines from br, so the loop stops right after it;
                    // only the first record after the marker is parsed.
                    parseRecord(text, br);
                    break;
                }

                if (headerFound)
                    recordReached = true;

                if (text.startsWith(messages[3])) {
                    headerFound = true;
                }
            }
            // Reached only when reading ended without an IOException; each catch picks its own tag
            // for a later close failure.
            closeErrorTag = messages[5];

        } catch (FileNotFoundException e) {
            Trace.logError(messages[8], e.getMessage());
            closeErrorTag = messages[6];
        } catch (IOException e) {
            Trace.logError(messages[2], e.getMessage());
            closeErrorTag = messages[0];
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    Trace.logError(closeErrorTag, ex.getMessage());
                }
            }
        }
    }

    private void parseRecord(String text, BufferedReader reader) {
        String header = text;
        try {
            // append next line if the record size is less than 300
            final int CHUNK_SIZE = 300;
            try {
                String additionalLine;
                // Lines are joined with no separator; a read failure is logged and the shorter
                // header is still parsed.
                while (header.length() < CHUNK_SIZE && (additionalLine = reader.readLine()) != null) {
                    header = header.concat(additionalLine);
                }
            } catch (Exception ex) {
                Logger.getLogger(RPC1kHeader.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            // Becomes null when the joined header is shorter than 28 chars.
            version   = substringOrNull(header, 21, 28);
            productName = readField(header, 41);
            // Starts where the productName read ended, so these two calls must keep this order.
            signature = readField(header, signatureEnd);
            // The constant is the receiver, so a null signature gives false instead of an
            // exception.
            signatureOK = messages[11].equals(signature);
            if (!signatureOK) {
                signatureMsg = messages[12];
            }
        } catch (Exception e) {
            throw e;
        }
    }
            
    private String substringOrNull(String text, int beginIndex, int endIndex) {
        String result = null;
         
        // Null covers a null text, an empty or reversed range, or a range past the end: length 25
        // with 21 to 28 gives null.
        if (text != null && endIndex > beginIndex && text.length() >= endIndex) {
            result = text.substring(beginIndex, endIndex);
        }
        return result;
    }

    /**
     * Takes chars from offset up to the first zero, counts the run of zeros in ct and stops at the
     * next nonzero char. For "AB\0\0C" at offset, j is 4 and ct 2, so it returns "AB" and sets
     * signatureEnd to offset+4, pointing at C. With no zero it takes the rest of the text. An
     * empty field or an offset past the end yields null.
     */
    private String readField(String text, int offset) {
        int i = offset, j = 0;
        byte b;
        boolean nullFound = false;
        int ct = 0;
        String substr = "";

        try {
            while (i < text.length()) {
                // Casting to byte keeps the low 8 bits, so any char whose low byte is zero counts
                // as a terminator.
                b = (byte) (text.charAt(i));
                if (b == 0) {
                    nullFound = true;
                    ct++;
                } else if (nullFound) {
                    break;
                }
                j++;
                i++;
            }
            substr = substringOrNull(text, offset, offset + (j - ct));
            signatureEnd = offset + j;
        } catch (Exception e) {
            // On failure the empty default is returned and signatureEnd keeps its old value.
            Trace.logError(messages[15], messages[13]);
            Trace.logError(messages[14], e.getMessage());
        }
        return substr;
    }

    /**
     * @return Returns the version.
     */
    public String getVersion() {
        // messages[9] if no record was parsed, null if the record was too short.
        return version;
    }

    /**
     * @return Returns the country.
     */
    public String getCountry() {
        // Always the constructor default; parsing never changes it.
        return country;
    }

    /**
     * @return Returns the language.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @return Returns the createdDate.
     */
    public Date getCreateDateTime() {
        // Time the object was built, not a value read from the stream.
        return createDateTime;
    }

    /**
     * @return Returns the product line Family Code.
     */
    public int getProductFamilyCode() {
        return productFamilyCode;
    }

    /**
     * @return Returns the product line OEM Code.
     */
    public int getProductOEMCode() {
        return productOEMCode;
    }

    /**
     * @return Returns the Flash File Type.
     */
    public int getFlashFileType() {
        return flashFileType;
    }

    /**
     * @return Returns the Signature Valid.
     */
    public boolean isSignatureOK() {
        return signatureOK;
    }

    /**
     * @return Returns the Signature message Valid.
     */
    public String getSignatureMsg() {
        return signatureMsg;
    }  
    
    private static char[] xorToChars(String s) {
        char[] chars = s.toCharArray();

        // Only a one-character input is changed, by XOR with 0x1A.
        if (chars.length == 1) {
            int xorVal = 0x1A;
            chars[0] ^= xorVal;
        }
        return chars;
    }

    private static String decryptString(char[] chars) {
        // Keys cycle by index mod 5 through 64, 93, 113, 95, 26; index 6 uses 93.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:chars[i] = (char) (chars[i] ^ 64);continue;
                case 1:chars[i] = (char) (chars[i] ^ 93);continue;
                case 2:chars[i] = (char) (chars[i] ^ 113);continue;
                case 3:chars[i] = (char) (chars[i] ^ 95);continue;
                default:chars[i] = (char) (chars[i] ^ 26);
            }
        }
        return new String(chars).intern();
    }
}
