/*
 * Checks that cancelling the shown dialog disposes it and leaves the shared static trace
 * properties empty.
 */
package com.valtarex.lib.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JDialogTraceSettingsTest {

    @Test
    public void cancelClosesWithoutStoringSettings() {
        JDialogTraceSettings dialog = new JDialogTraceSettings();
        dialog.setVisible(true);
        assertTrue(dialog.isDisplayable());

        dialog.jButtonCancel.doClick();

        assertFalse(dialog.isDisplayable());
        // m_propertiesTrace is static, so it is shared by every dialog instance.
        assertTrue(JDialogTraceSettings.m_propertiesTrace.isEmpty());
    }
}
