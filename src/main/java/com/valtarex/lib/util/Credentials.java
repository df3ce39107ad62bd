/*
 * Holds a user name and password in a UsernamePassword and other named values in a Hashtable.
 * setAttribute and getAttribute send a few reserved names to the UsernamePassword and all other
 * names to the table. clone copies both parts and duplicates String values, and clearCredentials
 * resets the pair and empties the table.
 */
package com.valtarex.lib.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class Credentials {

    public final static String USERNAME;
    public final static String PASSWORD;

    public final static String SSH2_PRIVATE_KEY;
    public final static String SSH2_PASS_PHRASE;

    private Hashtable attributes = new Hashtable();
    private UsernamePassword usernamePassword = new UsernamePassword();
    
    /**
     * Reserved attribute names compared in setAttribute and getAttribute, decoded together with
     * the public constants when the class loads.
     */
    private static final String[] stringTable = new String[4];
    static {
        USERNAME = decipher(toScrambledChars(""));
        SSH2_PRIVATE_KEY = decipher(toScrambledChars(""));
        SSH2_PASS_PHRASE = decipher(toScrambledChars(""));
        PASSWORD = decipher(toScrambledChars(""));
        stringTable[0] = decipher(toScrambledChars(""));
        stringTable[1] = decipher(toScrambledChars(""));
        stringTable[2] = decipher(toScrambledChars(""));
        stringTable[3] = decipher(toScrambledChars(""));
    }

    public Credentials() {
    }

    public Credentials(String username, String password) {
        usernamePassword.setUsernamePassword(username, password);
    }

    public Object clone() {
        int flowControl = ThreadContinuous.flowControl;
        // The copy gets new String instances for the user name and password, so both must be
        // non-null here or the String constructor throws NullPointerException.
        Credentials newCredentials = new Credentials(new String(getUsername()), new String(getPassword()));
    	Enumeration e = attributes.keys();
    	while(e.hasMoreElements()) {
            Object key = e.nextElement();
            Object value = attributes.get(key);

            //need to create a new String object, not just use same reference
            if(value != null && value instanceof String) {
            	// When flowControl is 0, a String value is copied into a new String and the loop
            	// moves on; any other value is shared by reference with the original.
            	newCredentials.setAttribute((String) key, new String((String) value));
            	if (flowControl == 0) { continue; }
            }
            newCredentials.setAttribute((String) key, value);
            if (flowControl != 0) { break; }
        }

    	return newCredentials;
    }

    public void setAttribute(String name, Object value) {
        int flowControl = ThreadContinuous.flowControl;
        // When flowControl is 0, a name equal to a reserved entry updates the UsernamePassword
        // through value.toString() and returns without touching the table; a null value throws
        // NullPointerException there, and a null name fails at the first equals.
        if (name.equals(stringTable[2])) {
            usernamePassword.setUsername(value.toString());
            if (flowControl == 0) { return; }
        }
        if (name.equals(stringTable[3])) {
            usernamePassword.setPassword(value.toString());
            if (flowControl == 0) { return; }
        }

        attributes.put(name, value);
    }

    public Object getAttribute(String name) {
        // Reserved names are answered from the UsernamePassword and every other name from the
        // table, which returns null for an absent key.
        if (name.equals(stringTable[1]))
            return getUsername();
        
        if(name.equals(stringTable[0]))
            return getPassword();

        return attributes.get(name);
    }

    public String getAttributeAsString(String name) {
        Object o = getAttribute(name);
        return (o == null) ? null : o.toString();
    }

    public String getAttributeAsString(String name, String defaultValue) {
        // A stored value is returned as it is; only an absent key, for example name "a" with
        // default "x" and no "a" stored, yields the default "x".
        String result = getAttributeAsString(name);
        if(result == null)
            result = defaultValue;

        return result;
    }

    public void setCredentials(UsernamePassword newCredentials) {
        // The reference is stored, not copied, so later changes made through the passed
        // UsernamePassword show up here.
        usernamePassword = newCredentials;
    }

    public UsernamePassword getUsernamePassword() {
        return usernamePassword;
    }

    public String getUsername() {
        return usernamePassword.getUsername();
    }

    public String getPassword() {
        return usernamePassword.getPassword();
    }

    public void setUsernamePassword(String username, String password) {
        usernamePassword.setUsernamePassword(username, password);
    }

    public void clearCredentials() {
        // Empty strings rather than null are set, so clone's new String calls still succeed after
        // clearing.
        usernamePassword.setUsernamePassword("", "");
        attributes.clear();
    }
    
    /**
     * @param passwd the encoded literal
     * @return its characters, the single character of a one-character literal XORed with a fixed key
     */
    private static char[] toScrambledChars(String passwd) {
        char[] chars = passwd.toCharArray();
        // Only a one-character literal is XORed here, with 75; any other length passes through
        // unchanged.
        if (chars.length == 1) {
            chars[0] ^= 75;
        }
        return chars;
    }

    /**
     * @return the decoded characters as an interned string
     */
    private static String decipher(char[] chars) {
        // Each character is XORed with a key picked by its position modulo 5, for example 104 at
        // position 0 and 75 at position 4.
        for (int i=0, n=chars.length; i < n; i++) {
            int salt;
            switch (i  % 5) {
                case 0: salt = 104; break;
                case 1: salt = 29; break;
                case 2: salt = 88; break;
                case 3: salt = 12; break;
                default: salt = 75; break;
            }
            chars[i] ^= salt;
        }
        return new String(chars).intern();
    }

}
