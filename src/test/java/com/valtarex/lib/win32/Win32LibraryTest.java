/*
 * With the native library not loaded, each of the three Win32Library requests must throw
 * ExceptionRequestFailed; fail() marks a call that returned normally.
 */
package com.valtarex.lib.win32;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.valtarex.lib.exceptions.ExceptionRequestFailed;

import org.junit.Test;

public class Win32LibraryTest {

    @Test
    public void requestsFailWithoutTheNativeLibrary() {
        // First confirms that the library is not loaded, since the expected failures depend on
        // that.
        assertFalse(Win32Library.isWin32LibLoaded());
        Win32Library library = new Win32Library();
        try {
            library.getDesktopWorkArea();
            fail();
        } catch (ExceptionRequestFailed expected) {
        }
        try {
            library.getDefaultBrowser();
            fail();
        } catch (ExceptionRequestFailed expected) {
        }
        try {
            library.getSpecialFolderPath(0);
            fail();
        } catch (ExceptionRequestFailed expected) {
        }
    }
}
