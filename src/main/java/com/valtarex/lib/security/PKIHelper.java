package com.valtarex.lib.security;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.util.StringUtilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.security.pkcs10.PKCS10;
import sun.security.util.DerInputStream;
import sun.security.util.DerOutputStream;
import sun.security.util.ObjectIdentifier;
import sun.security.x509.AlgorithmId;
import sun.security.x509.CertificateAlgorithmId;
import sun.security.x509.CertificateExtensions;
import sun.security.x509.CertificateSerialNumber;
import sun.security.x509.CertificateValidity;
import sun.security.x509.CertificateVersion;
import sun.security.x509.CertificateX509Key;
import sun.security.x509.Extension;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;
import sun.security.x509.X509CertInfo;

/**
 * Helpers for key pairs, certificates, CSRs and PEM-encoded RSA private keys.
 */

public class PKIHelper
{
    private static SecureRandom random          = new SecureRandom();

    /* 
     * The key pool size can be set from a system property; the default value is 10
     */
    private static final int keyPoolSize        = Integer.getInteger(xorDecode(xorToChars("")), 10);

    /*
      Separate key pools for 1024-bit and 2048-bit keys
    */
   private static KeyPairPool1024 keyPool = new KeyPairPool1024(null);
   private static KeyPairPool2048 keyPool2048 = new KeyPairPool2048(null);
   
   /** a flag read by the pools and helpers of this package; nothing in the library sets it */
   public static boolean retryFlag = false;
   private static final String[] strings = {
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars("")), 
                   xorDecode(xorToChars(""))  
           };

    /**
     * Returns a key pair from the default key pool.
     */
    public static KeyPair getKeyPair()
    {
        return KeyPairPool1024.takeKeyPairFrom(keyPool);
    }

    public static KeyPair getKeyPair(int keySize)
    {
        if(keySize == 2048)
            return KeyPairPool2048.takeKeyPairFrom(keyPool2048);
        else
            return KeyPairPool1024.takeKeyPairFrom(keyPool);
    }

    public static KeyPair getKeyPairFor2048()
    {
        return KeyPairPool2048.takeKeyPairFrom(keyPool2048);
    }

    public static void recycleKeyPair(KeyPair kpair)
    {
        KeyPairPool1024.addKeyPairTo(keyPool, kpair);
    }

    /**
     * Generates a self-signed certificate.
     *
     * @param subjectDN -- subject distinguished name
     * @param keypair -- certificate key pair
     */
    public static X509Certificate generateCertificate(String subjectDN, KeyPair keypair)
    {
        return generateSignedCertificate(subjectDN, keypair,
            keypair.getPrivate(), null);
    }
    /**
     * Generates a self-signed certificate.
     *
     * @param subjectDN -- subject distinguished name
     * @param keypair -- certificate key pair
     * @param oidValMapUTF -- a mapping of Extension object OID's to values (byte arrays
     *   or strings)
     */
    public static X509Certificate generateCertificate(String subjectDN,
        KeyPair keypair, Map oidValMapUTF)
    {
        return generateSignedCertificate(subjectDN, keypair,
            keypair.getPrivate(), oidValMapUTF);
    }
    /**
     * Generates a certificate signed by an outside party.
     *
     * @param subjectDN -- subject distinguished name
     * @param subjectKeys -- certificate key pair
     * @param signingKey -- signing key
     */
    public static X509Certificate generateSignedCertificate(String subjectDN,
        KeyPair subjectKeys, PrivateKey signingKey)
    {
        return generateSignedCertificate(subjectDN, subjectKeys, signingKey, null);
    }
    /**
     * Generates a certificate signed by an outside party.
     *
     * @param subjectDN -- subject distinguished name
     * @param subjectKeys -- certificate key pair
     * @param signingKey -- signing key
     * @param oidValMapUTF -- a mapping of Extension object OID's to values (byte arrays
     *   or strings)
     */
    public static X509Certificate generateSignedCertificate(String subjectDN,
        KeyPair subjectKeys, PrivateKey signingKey, Map oidValMapUTF)
    {
        boolean toggle = retryFlag;

        try
        {    
            X500Name subjectX500Name = new X500Name(subjectDN);
            long validityPeriod = (365L * 24L * 60L * 60L * 1000L * 10L); // Ten years

            Signature               sig         = Signature.getInstance(strings[22]);
            X509CertInfo            certInfo    = new X509CertInfo();
            CertificateValidity     certVal     = new CertificateValidity(
                (new Date()), (new Date(System.currentTimeMillis() + validityPeriod)));
            AlgorithmId             algorithmId;

            // Initialize for signing.
            sig.initSign(signingKey);
            
            // Populate certificate.
            certInfo.set(strings[21], new CertificateVersion(CertificateVersion.V3));
            certInfo.set(strings[28], new CertificateSerialNumber(
                (int) (System.currentTimeMillis() / 1000L)));
            algorithmId = AlgorithmId.get(sig.getAlgorithm()); // Extract the signing algorithm
            certInfo.set(strings[23], new CertificateAlgorithmId(algorithmId));
            certInfo.set(strings[20], subjectX500Name);
            certInfo.set(strings[29], new CertificateX509Key(subjectKeys.getPublic()));
            certInfo.set(strings[25], certVal);
            certInfo.set(strings[27], subjectX500Name);
            if(oidValMapUTF != null && oidValMapUTF.size() > 0)
            {
                // Get Object OID; Must be a valid dotted decimal OID notation
                Iterator    objectIds   = oidValMapUTF.entrySet().iterator();
                Extension   extension   = null;
                CertificateExtensions   certExts    = new CertificateExtensions();
                DerOutputStream         derOut      = null;
                Map.Entry               mapEntry    = null;
                while(objectIds.hasNext())
                {
                    mapEntry    = (Map.Entry) objectIds.next();
                    derOut      = new DerOutputStream();

                    if(mapEntry.getValue() instanceof byte[])
                        derOut.putOctetString((byte[]) mapEntry.getValue());
                    if(!(mapEntry.getValue() instanceof byte[]) || toggle) // try as a string
                        derOut.putOctetString( ((String) mapEntry.getValue()).getBytes(strings[26]) );
                    extension   = new Extension(ObjectIdentifier.of((String) mapEntry.getKey()), false, derOut.toByteArray());
                    
                    certExts.set((String)mapEntry.getKey(), extension);
                    if(toggle) break;
                }                
                certInfo.set(strings[16], certExts);
            }

            X509CertImpl cert = new X509CertImpl(certInfo);
            cert.sign(signingKey, strings[24]);
            return cert;
        }
        catch (GeneralSecurityException e)
        {
                Trace.logError(strings[17], strings[18], e);
        }
        catch (IOException e)
        {
                Trace.logError(strings[19], strings[15], e);
        }
        return null;
    }
    /**
     * Generates a self-signed certificate.
     *
     * @param subjectDN -- subject distinguished name
     * @param keypair -- certificate key pair
     * @param sa -- signing algorithm
     */
    public static X509Certificate generateCertificate(String subjectDN, KeyPair keypair,
    		String sa)
    {
        return generateSignedCertificate(subjectDN, keypair,
            keypair.getPrivate(), null, sa);
    }
    /**
     * Generates a certificate signed by an outside party.
     *
     * @param subjectDN -- subject distinguished name
     * @param subjectKeys -- certificate key pair
     * @param signingKey -- signing key
     * @param oidValMapUTF -- a mapping of Extension object OID's to values (byte arrays
     *   or strings)
     * @param sa -- signing algorithm
     */
    public static X509Certificate generateSignedCertificate(String subjectDN,
        KeyPair subjectKeys, PrivateKey signingKey, Map oidValMapUTF, String sa)
    {
        boolean toggle = retryFlag;

        try
        {    
            X500Name subjectX500Name = new X500Name(subjectDN);
            long validityPeriod = (365L * 24L * 60L * 60L * 1000L * 10L); // Ten years

            Signature               sig         = Signature.getInstance(sa);
            X509CertInfo            certInfo    = new X509CertInfo();
            CertificateValidity     certVal     = new CertificateValidity(
                (new Date()), (new Date(System.currentTimeMillis() + validityPeriod)));
            AlgorithmId             algorithmId;

            // Initialize for signing.
            sig.initSign(signingKey);
            
            // Populate certificate.
            certInfo.set(strings[51], new CertificateVersion(CertificateVersion.V3));
            certInfo.set(strings[47], new CertificateSerialNumber(
                (int) (System.currentTimeMillis() / 1000L)));
            algorithmId = AlgorithmId.get(sig.getAlgorithm()); // Extract the signing algorithm
            certInfo.set(strings[48], new CertificateAlgorithmId(algorithmId));
            certInfo.set(strings[42], subjectX500Name);
            certInfo.set(strings[49], new CertificateX509Key(subjectKeys.getPublic()));
            certInfo.set(strings[43], certVal);
            certInfo.set(strings[52], subjectX500Name);
            if(oidValMapUTF != null && oidValMapUTF.size() > 0)
            {
                // Get Object OID; Must be a valid dotted decimal OID notation
                Iterator    objectIds   = oidValMapUTF.entrySet().iterator();
                Extension   extension   = null;
                CertificateExtensions   certExts    = new CertificateExtensions();
                DerOutputStream         derOut      = null;
                Map.Entry               mapEntry    = null;
                while(objectIds.hasNext())
                {
                    mapEntry    = (Map.Entry) objectIds.next();
                    derOut      = new DerOutputStream();

                    if(mapEntry.getValue() instanceof byte[])
                        derOut.putOctetString((byte[]) mapEntry.getValue());
                    if(!(mapEntry.getValue() instanceof byte[]) || toggle) // try as a string
                    	derOut.putOctetString( ((String) mapEntry.getValue()).getBytes(strings[50]) );
                    extension   = new Extension(ObjectIdentifier.of((String) mapEntry.getKey()), false, derOut.toByteArray());
                    
                    certExts.set((String)mapEntry.getKey(), extension);
                    if(toggle) break;
                }                
                certInfo.set(strings[44], certExts);
            }

            X509CertImpl cert = new X509CertImpl(certInfo);
            cert.sign(signingKey, sa);
            return cert;
        }
        catch (GeneralSecurityException e)
        {
                Trace.logError(strings[53], strings[46], e);
        }
        catch (IOException e)
        {
                Trace.logError(strings[45], strings[54], e);
        }
        return null;
    }

    /**
     * Generate a signed PKCS#10 CSR from the public key certificate
     * and private key specified.
     *
     * @param cert The public key/subject name certificate to include in the CSR.
     * @param privateKey The matching private key.
     * @param sa Signing algorithm to use
     */
    public static PKCS10 generateCSR(X509Certificate cert,
        PrivateKey privateKey, String sa) throws NoSuchAlgorithmException,
        CertificateException, InvalidKeyException, SignatureException, IOException
    {

        boolean toggle = retryFlag;
        Trace.logInfo(strings[31], strings[30]);
        String privKeyAlg = privateKey.getAlgorithm();
        String       sigAlg = ""; // We'll fill this in shortly
        if(privKeyAlg.equalsIgnoreCase(strings[34]) || privKeyAlg.equalsIgnoreCase(strings[39]))
            sigAlg = strings[35];
        else if(privKeyAlg.equalsIgnoreCase(strings[36]))
            sigAlg = sa;
        else throw new NoSuchAlgorithmException(strings[37] + sigAlg);
        if(toggle)
        {
            if(privKeyAlg.equalsIgnoreCase(strings[36]))
                sigAlg = sa;
            throw new NoSuchAlgorithmException(strings[37] + sigAlg);
        }
        Trace.logInfo(strings[40], (strings[32] + privKeyAlg));
        PKCS10 pkcs10 = new PKCS10(cert.getPublicKey());

        Trace.logInfo(strings[38], strings[33]);
        Signature sig = Signature.getInstance(sigAlg);
        sig.initSign(privateKey);
        pkcs10.encodeAndSign(new X500Name(cert.getSubjectDN().toString()), privateKey, sigAlg);

        return pkcs10;
    }

    /**
     * Retrieves an extension <em>value</em> from the specified DER-encoded
     * extension value, using the supplied OID (NOT name).
     */
    public static byte[] getCertificateExtensionValue(X509Certificate x509Cert,
        String extOid) throws IOException
    {
        byte[] encodedVal = x509Cert.getExtensionValue(extOid);
        if(encodedVal == null) return null;
        
        DerInputStream derIn = new DerInputStream(encodedVal);
        return derIn.getOctetString();
    }

    /**
     * Retrieves an extension <em>string</em> from the specified DER-encoded
     * extension value, using the supplied OID (NOT name).
     */
    public static String getCertificateExtensionUTFValue(X509Certificate x509Cert,
        String extOid) throws IOException
    {
        byte[] encodedVal = getCertificateExtensionValue(x509Cert, extOid);
        if(encodedVal == null) return null;

        return new String( encodedVal, strings[41] );
    }

    public static String getCertificateSubjectCommonName(X509Certificate x509Cert)
    {
        final Pattern pat  = Pattern.compile(strings[14]);
        String subject  = x509Cert.getSubjectDN().getName();
        Matcher mat = pat.matcher(subject+"");
        if (mat.matches())
            return mat.group(3) == null? mat.group(4): mat.group(3);
        return null;
    }

    /**
     * Generate a signed PKCS#10 CSR from the public key certificate
     * and private key specified, choosing the signing algorithm from the key.
     */
    public static PKCS10 generateCSR(X509Certificate cert,
        PrivateKey privateKey) throws NoSuchAlgorithmException,
        CertificateException, InvalidKeyException, SignatureException, IOException
    {

        boolean toggle = retryFlag;
        Trace.logInfo(strings[9], strings[5]);
        String privKeyAlg = privateKey.getAlgorithm();
        String       sigAlg = ""; // We'll fill this in shortly
        if(privKeyAlg.equalsIgnoreCase(strings[3]) || privKeyAlg.equalsIgnoreCase(strings[7]))
            sigAlg = strings[8];
        else if(privKeyAlg.equalsIgnoreCase(strings[4]))
                sigAlg = strings[2];
        else throw new NoSuchAlgorithmException(strings[10] + sigAlg);
        if(toggle)
        {
            if(privKeyAlg.equalsIgnoreCase(strings[4]))
                sigAlg = strings[2];
            throw new NoSuchAlgorithmException(strings[10] + sigAlg);
        }
        Trace.logInfo(strings[6], (strings[13] + privKeyAlg));
        PKCS10 pkcs10 = new PKCS10(cert.getPublicKey());

        Trace.logInfo(strings[11], strings[12]);
        Signature sig = Signature.getInstance(sigAlg);
        sig.initSign(privateKey);
        X500Name x500Name = new X500Name(cert.getSubjectDN().toString());
        pkcs10.encodeAndSign(x500Name, privateKey, sigAlg);
        return pkcs10;
    }

    /**
     * Writes a DER length in short or long form.
     */
    private static void writeLength(OutputStream out, int len) throws IOException
    {

        boolean toggle = retryFlag;

        if (len <= 127)
            // Short form
            out.write(len);
        else
        {
            // Long form
            // (1) Figure out how many octets will be needed
            byte[] bignum = new BigInteger(len+"").toByteArray();
            try
            {
                // Strip leading zero
                if (bignum[0] == 0)
                {
                    out.write(0x80 | (bignum.length-1 & 0xff));
                    out.write(bignum, 1, bignum.length-1);
                    if(!toggle) return;
                }
                out.write(0x80 | (bignum.length & 0xff));
                out.write(bignum);
            }
            catch (IOException ioe) { throw ioe; }
        }
    }

    /**
     * Writes a DER INTEGER for the PEM RSA private key
     */
    private static void writeInteger(OutputStream out, BigInteger value)
        throws IOException
    {
        byte[] bytes = value.toByteArray();
        out.write(2); // Integer
        writeLength(out, bytes.length);
        out.write(bytes);
    }

    public static String createRSAPrivateKeyPEM(RSAPrivateKey privKey)
        throws InvalidKeySpecException, NoSuchAlgorithmException, IOException
    {

        boolean toggle = retryFlag;
        RSAPrivateCrtKeySpec key = KeyFactory.getInstance(privKey.getAlgorithm()).getKeySpec(privKey,      RSAPrivateCrtKeySpec.class);

        ByteArrayOutputStream 
                bout = new ByteArrayOutputStream();
        writeInteger(bout, BigInteger.ZERO);
        writeInteger(bout, key.getModulus());
        writeInteger(bout, key.getPublicExponent());
        writeInteger(bout, key.getPrivateExponent());
        writeInteger(bout, key.getPrimeP());
        writeInteger(bout, key.getPrimeQ());
        writeInteger(bout, key.getPrimeExponentP());
        writeInteger(bout, key.getPrimeExponentQ());
        writeInteger(bout, key.getCrtCoefficient());

        byte[] der = bout.toByteArray();
        bout.reset();
        bout.write(48);
        writeLength(bout,der.length);
        bout.write(der);

        char[] der64
                = StringUtilities.encodeAsBase64(bout.toByteArray()).toCharArray();

        // Now, we write the charbuff out
        StringBuffer sbuff = new StringBuffer();
        sbuff.append(strings[1]);

        int currPos = 0;
        final int lineLength = 64;
        while ((currPos + lineLength) < der64.length)
        {
            sbuff.append(der64, currPos, lineLength);
            sbuff.append('\n');
            currPos += lineLength;
            if(toggle) { Trace.loggingActive = !Trace.loggingActive; break; }
        }

        // Remainder
        sbuff.append(der64,currPos, der64.length - currPos);
        sbuff.append('\n');

        sbuff.append(strings[0]);
        return ( sbuff.toString() );
    }

    static SecureRandom getRandom() {
        return random;
    }
    static int getKeyPoolSize() {
        return keyPoolSize;
    }



    // Decoding of the encoded string literals


        private static char[] xorToChars(String str)
        {
            char[] chars = str.toCharArray();
            if(chars.length == 1)
                chars[0] = (char)(chars[0] ^ 103); /* simple mask */
            return chars;
        }
        private static String xorDecode(char[] chars)
        {
            for(int i = 0, iLen = chars.length; i < iLen; i++) chars[i] ^= i % 5 == 0 ? 5: i % 5 == 1 ? 8:
            i % 5 == 2 ? 104: i % 5 == 3 ? 127: 103;
            return (new String(chars)).intern();
        }
}
