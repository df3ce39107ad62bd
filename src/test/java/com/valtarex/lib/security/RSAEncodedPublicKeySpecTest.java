/*
 * Builds the DER encoding of a fresh RSA public key by hand, as a SEQUENCE of the modulus and the
 * public exponent, and feeds it to RSAEncodedPublicKeySpec. The test then checks that the parsed
 * numbers match and that the key spec it yields verifies a signature made with the matching
 * private key.
 */
package com.valtarex.lib.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

import sun.security.util.DerOutputStream;
import sun.security.util.DerValue;

public class RSAEncodedPublicKeySpecTest {

    @Test
    public void decodedKeyVerifiesASignature() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
        DerOutputStream numbers = new DerOutputStream();
        numbers.putInteger(publicKey.getModulus());
        numbers.putInteger(publicKey.getPublicExponent());
        DerOutputStream sequence = new DerOutputStream();
        // The two INTEGERs are written first and then wrapped with the SEQUENCE tag and their
        // length. This is the PKCS #1 RSAPublicKey form, not the X.509 SubjectPublicKeyInfo form.
        sequence.write(DerValue.tag_Sequence, numbers);

        RSAEncodedPublicKeySpec spec = new RSAEncodedPublicKeySpec(sequence.toByteArray());

        assertEquals(publicKey.getModulus(), spec.getModulus());
        assertEquals(publicKey.getPublicExponent(), spec.getPublicExponent());
        byte[] data = { 1, 2, 3 };
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data);
        byte[] signature = signer.sign();
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(spec.getKeySpec()));
        verifier.update(data);
        assertTrue(verifier.verify(signature));
    }
}
