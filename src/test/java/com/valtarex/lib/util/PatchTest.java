/*
 * Checks that fixNonResizableDlg packs a non-resizable dialog to its preferred size, lays out the
 * content at the panel's preferred 200 by 120, and leaves the dialog non-resizable.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.Test;

public class PatchTest {

    @Test
    public void nonResizableDialogIsPackedAndStaysNonResizable() {
        JDialog dialog = new JDialog();
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(200, 120));
        dialog.getContentPane().add(panel);
        dialog.setResizable(false);
        try {
            new Patch().fixNonResizableDlg(dialog);

            assertEquals(dialog.getPreferredSize(), dialog.getSize());
            assertEquals(new Dimension(200, 120), panel.getSize());
            assertFalse(dialog.isResizable());
        } finally {
            // dispose releases the native window resources that packing created.
            dialog.dispose();
        }
    }
}
