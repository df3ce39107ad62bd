package com.valtarex.lib.security;

import com.valtarex.lib.debug.Trace;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

/**
 * This class uses a pool of 2048 bit key pairs.
 */
class KeyPairPool2048 implements Runnable {

    /**
     * a list of KeyPair
     */
    private LinkedList keyPairs = new LinkedList();
    
    private static final String[] stringTable = new String[3];
    static {
        stringTable[0] = decipher(toScrambledChars(""));
        stringTable[1] = decipher(toScrambledChars(""));
        stringTable[2] = decipher(toScrambledChars(""));
    }

    /**
     * Creates a new KeyPairPool
     */
    private KeyPairPool2048() {
        Thread keyPairPoolGeneratorThread = new Thread(this);
        keyPairPoolGeneratorThread.setDaemon(true);
        keyPairPoolGeneratorThread.setPriority(Thread.MIN_PRIORITY);
        keyPairPoolGeneratorThread.start();
    }

    /**
     * Return a key pair from the pool, waiting while it is empty.
     * 
     * @return key pair from the pool
     */
    private KeyPair takeKeyPair() {
        KeyPair kp = null;
        synchronized (keyPairs) {
            while (keyPairs.size() == 0) {
                try {
                    keyPairs.wait();
                } catch (InterruptedException ie) {
                    if (PKIHelper.retryFlag) {
                        break;
                    }
                }
            }
            kp = (KeyPair) keyPairs.removeFirst();
            keyPairs.notify();
        }
        return kp;
    }

    /**
     * Add a new key-pair to the pool
     * 
     * @param kp key-pair to add
     */
    private void addKeyPair(KeyPair kp) {
        synchronized (keyPairs) {
            keyPairs.addLast(kp);
            keyPairs.notifyAll();
        }
    }

    /**
     * Generates key pairs in the background, waiting while the pool is full.
     */
    public void run() {
        KeyPairGenerator keyPairGenerator = null;
        try {
            keyPairGenerator = KeyPairGenerator
                    .getInstance(stringTable[2]);
        } catch (NoSuchAlgorithmException nsae) {
            Trace.logError(stringTable[1], stringTable[0], nsae);
            return;
        }

        keyPairGenerator.initialize(2048, PKIHelper.getRandom());

        while (true) {
            KeyPair kp;
            try {
                kp = keyPairGenerator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalArgumentException(e.getMessage());
            }
            synchronized (keyPairs) {
                while (keyPairs.size() >= PKIHelper.getKeyPoolSize()) {
                    try {
                        keyPairs.wait();
                    } catch (InterruptedException ie) {
                        if (PKIHelper.retryFlag) {
                            break;
                        }
                    }
                }
                addKeyPair(kp);
            }
        }

    }

    KeyPairPool2048(ConstructorMarker marker) {
        this();
    }

    // package access to the private take operation
    static KeyPair takeKeyPairFrom(KeyPairPool2048 pool) {
        return pool.takeKeyPair();
    }
    
    /**
     * @param passwd the encoded literal
     * @return its characters, the single character of a one-character literal XORed with a fixed key
     */
    private static char[] toScrambledChars(String passwd) {
        char[] chars = passwd.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 70;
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
                case 0: salt = 13; break;
                case 1: salt = 18; break;
                case 2: salt = 44; break;
                case 3: salt = 24; break;
                default: salt = 70; break;
            }
            chars[i] ^= salt;
        }
        return new String(chars).intern();
    }

}
