/*
 * Repacks a Swing dialog with resizing briefly enabled, then restores its original resizable flag;
 * failures are logged through Trace rather than thrown.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import javax.swing.JDialog;

public class Patch
{
    private static final String[] strings = new String[]
    {
        xor(xorcharArray("")),
        xor(xorcharArray("")),
    };

    public void fixNonResizableDlg(JDialog dlg)
    {
        try
        {
            // The flag is saved first so the dialog ends with the resizability it had before the
            // call.
            boolean isResizable = dlg.isResizable();
            dlg.setResizable(true);
            dlg.pack();
            dlg.setResizable(isResizable);
        }
        catch (Exception e)
        {
            // Any exception, including one from a null dialog, is swallowed after logging.
            Trace.logInfo(strings[0], strings[1]);
        }
    }

    private static char[] xorcharArray(String encStr) {
        char[] encArr = encStr.toCharArray();
        if (encArr.length == 1) {
            encArr[0] ^= '\006';
        }
        return encArr;
    }

    /**
     * Builds each table string by XORing every char with a five-char key chosen by index mod 5,
     * then interns it.
     */
    private static String xor(char[] encArr) {
        for (int i = 0, len = encArr.length; i < len; i++) {
            encArr[i] = (char) (encArr[i] ^ switch (i % 5) {
                case 0 -> 'e';
                case 1 -> 'h';
                case 2 -> 'k';
                case 3 -> '|';
                default -> '\006';
            });
        }
        return new String(encArr).intern();
    }
}
