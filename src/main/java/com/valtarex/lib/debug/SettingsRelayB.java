package com.valtarex.lib.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's onOk handler.
 *
 */
class SettingsRelayB implements ActionListener
{
  final JDialogTraceSettings settings;
  
  SettingsRelayB( JDialogTraceSettings settings )
  {
    this.settings = settings;
  }
  
  @Override
public void actionPerformed( final ActionEvent ae )
  {
    settings.onOk( ae );
  }
}
