/*
 * Checks that ClassLoading.forName returns the very Class object already loaded for a class on the
 * class path, and that it throws ClassNotFoundException for an unknown name.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ClassLoadingTest {

    @Test
    public void loadsAClassOnTheClassPath() throws Exception {
        assertSame(ObjectManager.class, ClassLoading.forName("com.valtarex.lib.util.ObjectManager"));
    }

    @Test(expected = ClassNotFoundException.class)
    public void unknownClassIsNotFound() throws Exception {
        ClassLoading.forName("com.valtarex.lib.util.NoSuchClass");
    }
}
