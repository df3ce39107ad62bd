/*
 * Tests two PKIHelper functions. The PEM text of a fresh RSA private key is checked by decoding
 * its Base64 body with the JDK-internal DER reader. Certificate extension lookup is checked
 * against a test certificate resource.
 */
package com.valtarex.lib.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Base64;

import org.junit.Test;

import sun.security.util.DerInputStream;
import sun.security.util.DerValue;

public class PKIHelperTest {

    @Test
    public void privateKeyPemHoldsTheKeyNumbersInOrder() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) generator.generateKeyPair().getPrivate();

        String pem = PKIHelper.createRSAPrivateKeyPEM(key);

        StringBuffer body = new StringBuffer();
        // Joining every line and decoding the result as Base64 only works because the returned
        // text holds wrapped Base64 alone, with no header or footer lines.
        for (String line : pem.split("\n")) {
            assertTrue(line.length() <= 64);
            body.append(line);
        }
        // Reads the outer DER SEQUENCE into its elements. The expected numbers follow the PKCS #1
        // RSAPrivateKey layout: version 0, then the modulus, the public and private exponents,
        // both primes, both prime exponents and the CRT coefficient.
        DerValue[] numbers = new DerInputStream(Base64.getDecoder().decode(body.toString())).getSequence(9);
        BigInteger[] expected = { BigInteger.ZERO, key.getModulus(), key.getPublicExponent(),
                key.getPrivateExponent(), key.getPrimeP(), key.getPrimeQ(), key.getPrimeExponentP(),
                key.getPrimeExponentQ(), key.getCrtCoefficient() };
        assertEquals(expected.length, numbers.length);
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], numbers[i].getBigInteger());
    }

    @Test
    public void extensionValueIsReadByOid() throws Exception {
        X509Certificate cert;
        try (InputStream in = PKIHelperTest.class.getResourceAsStream("/ext-cert.pem")) {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }

        // The extension value comes back still DER-wrapped: 4 is the OCTET STRING tag and 3 is the
        // length of "abc".
        assertArrayEquals(new byte[] { 4, 3, 'a', 'b', 'c' },
                PKIHelper.getCertificateExtensionValue(cert, "1.2.3.4"));
        // An OID that the certificate lacks gives null rather than an exception.
        assertNull(PKIHelper.getCertificateExtensionValue(cert, "1.2.3.5"));
    }
}
