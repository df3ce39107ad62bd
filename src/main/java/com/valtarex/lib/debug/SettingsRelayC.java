package com.valtarex.lib.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's saveSettings handler.
 */
class SettingsRelayC implements ActionListener
{
  final JDialogTraceSettings settings;
  
  SettingsRelayC( JDialogTraceSettings settings )
  {
    this.settings = settings;
  }
  
  @Override
public void actionPerformed( final ActionEvent ae )
  {
    settings.saveSettings( ae );
  }
}
