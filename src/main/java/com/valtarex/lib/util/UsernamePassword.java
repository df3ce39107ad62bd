/*
 * Holds a user name and a password as mutable strings that start empty rather than null; the
 * setters replace either one or both, and the getters return them as stored.
 */
package com.valtarex.lib.util;

/** a user name and the password that goes with it */
public class UsernamePassword {
    private String username = "";
    private String password = "";

    public UsernamePassword() {
    }

    /**
     * Sets both in one call; null arguments are stored as given.
     */
    public void setUsernamePassword(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
