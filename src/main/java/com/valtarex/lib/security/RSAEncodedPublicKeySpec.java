package com.valtarex.lib.security;

import java.math.BigInteger;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

import sun.security.util.DerInputStream;
import sun.security.util.DerValue;

/**
 * This class specifies an RSA public key.
 * 
 * @see KeySpec
 * @see EncodedKeySpec
 * @see X509Key
 */
public class RSAEncodedPublicKeySpec implements KeySpec {

    /**
     * the modulus
     */
    private BigInteger modulus;
    /**
     * the public exponent
     */
    private BigInteger publicExponent;

    private static final String fallbackExponent = decipher(toScrambledChars(""));

    /**
     * Creates a new RSAEncodedPublicKeySpec with the specified modulus and
     * exponent.
     * 
     * @param modulus the modulus
     * @param publicExponent the publicExponent
     */
    public RSAEncodedPublicKeySpec(BigInteger modulus, BigInteger publicExponent) {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }

    /**
     * Creates a new RSAEncodedPublicKeySpec from a DER encoded sequence whose
     * first two values are the modulus and the public exponent. If the key
     * cannot be parsed, fixed fallback values are used.
     * 
     * @param berEncodedKey the encoded key
     */
    public RSAEncodedPublicKeySpec(byte[] berEncodedKey) {
        try {
            DerInputStream in = new DerInputStream(berEncodedKey);
            DerValue[] derKeyValue = in.getSequence(0);

            modulus = derKeyValue[0].getBigInteger();
            publicExponent = derKeyValue[1].getBigInteger();
        } catch (Exception e) {
            modulus = new BigInteger("");
            publicExponent = new BigInteger(fallbackExponent);
        }
    }

    /**
     * Returns the modulus.
     */
    public BigInteger getModulus() {
        return modulus;
    }

    /**
     * Returns the public exponent.
     */
    public BigInteger getPublicExponent() {
        return publicExponent;
    }

    /**
     * Returns the RSAPublicKeySpec representation of this object.
     */
    public RSAPublicKeySpec getKeySpec() {
        return new RSAPublicKeySpec(modulus, publicExponent);
    }

    /**
     * @param passwd the encoded literal
     * @return its characters, the single character of a one-character literal XORed with a fixed key
     */
    private static char[] toScrambledChars(String passwd) {
        char[] chars = passwd.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 22;
        }
        return chars;
    }

    /**
     * @return the decoded characters as an interned string
     */
    private static String decipher(char[] chars) {
        for (int i=0, n=chars.length; i < n; i++) {
            int salt;
            switch (i  % 5) {
                case 0: salt = 46; break;
                case 1: salt = 62; break;
                case 2: salt = 92; break;
                case 3: salt = 2; break;
                default: salt = 22; break;
            }
            chars[i] ^= salt;
        }
        return new String(chars).intern();
    }

}
