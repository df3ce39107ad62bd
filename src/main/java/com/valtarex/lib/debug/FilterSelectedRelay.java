/*
 * Adapts AWT action events for the trace settings dialog: each ActionEvent received is passed
 * unchanged to the held JDialogTraceSettings' onFilterSelected method.
 */
package com.valtarex.lib.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's onFilterSelected handler.
 *
 */
class FilterSelectedRelay implements ActionListener
{
  final JDialogTraceSettings settings;
  
  FilterSelectedRelay( JDialogTraceSettings settings )
  {
    this.settings = settings;
  }
  
  @Override
public void actionPerformed( final ActionEvent ae )
  {
    settings.onFilterSelected( ae );
  }
}
