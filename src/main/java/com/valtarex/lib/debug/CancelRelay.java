/*
 * Adapts AWT action events for the trace settings dialog: each ActionEvent received is passed
 * unchanged to the held JDialogTraceSettings' onCancel method.
 */
package com.valtarex.lib.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's onCancel handler.
 *
 */
class CancelRelay implements ActionListener
{
  final JDialogTraceSettings settings;
  
  CancelRelay( JDialogTraceSettings settings )
  {
    this.settings = settings;
  }
  
  @Override
public void actionPerformed( final ActionEvent ae )
  {
    settings.onCancel( ae );
  }
}
