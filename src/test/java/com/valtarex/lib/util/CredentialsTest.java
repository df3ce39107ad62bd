/*
 * Tests Credentials cloning and attribute lookup, and the emptying of the static CachedCredentials
 * store by clearCredentials.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CredentialsTest {

    @Test
    public void cloneIsUntouchedByLaterChanges() {
        Credentials original = new Credentials("user", "secret");
        original.setAttribute("host", "alpha");
        assertEquals("alpha", original.getAttributeAsString("host"));
        // A missing attribute yields the given default, here "none".
        assertEquals("none", original.getAttributeAsString("port", "none"));

        // Changes made to the original after cloning must not reach the copy, neither its
        // attributes nor its name and password.
        Credentials copy = (Credentials) original.clone();
        original.setAttribute("host", "beta");
        original.setUsernamePassword("other", "changed");

        assertEquals("alpha", copy.getAttribute("host"));
        assertEquals("user", copy.getUsername());
        assertEquals("secret", copy.getPassword());
    }

    @Test
    public void clearCredentialsEmptiesEverything() {
        // CachedCredentials is static, so the values set here persist for later tests in the same
        // JVM until they are cleared.
        CachedCredentials.setCredentials("user", "secret");
        CachedCredentials.getAllCredentials().setAttribute("host", "alpha");
        assertEquals("user", CachedCredentials.getCredentials().getUsername());

        CachedCredentials.clearCredentials();

        // After clearing, the name and the password read as empty strings, not null.
        assertEquals("", CachedCredentials.getUsername());
        assertEquals("", CachedCredentials.getPassword());
        assertNull(CachedCredentials.getAllCredentials().getAttribute("host"));
    }
}
