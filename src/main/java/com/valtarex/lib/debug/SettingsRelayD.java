package com.valtarex.lib.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's onCancel handler.
 *
 */
class SettingsRelayD implements ActionListener
{
  final JDialogTraceSettings settings;
  
  SettingsRelayD( JDialogTraceSettings settings )
  {
    this.settings = settings;
  }
  
  @Override
public void actionPerformed( final ActionEvent ae )
  {
    settings.onCancel( ae );
  }
}
