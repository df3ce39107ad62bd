/*
 * A process-wide holder of one shared Credentials object, reached through static methods that
 * forward to it. setCredentials(Credentials) swaps the whole object, while the other setters and
 * clearCredentials change the current object in place, so a reference taken earlier from
 * getAllCredentials sees those edits but not a swap.
 */
package com.valtarex.lib.util;

public class CachedCredentials {
    private static Credentials credentials = new Credentials();

    public static void setCredentials(Credentials newCredentials) {
        credentials = newCredentials;
    }

    public static void setCredentials(UsernamePassword newCredentials) {
        credentials.setCredentials(newCredentials);
    }

    public static void setCredentials(String username, String password) {
        credentials.setUsernamePassword(username, password);
    }

    public static UsernamePassword getCredentials() {
        return credentials.getUsernamePassword();
    }

    public static Credentials getAllCredentials() {
        return credentials;
    }

    public static String getUsername() {
        return credentials.getUsername();
    }

    public static String getPassword() {
        return credentials.getPassword();
    }

    public static void clearCredentials() {
        credentials.clearCredentials();
    }

}
