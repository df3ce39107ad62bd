package com.valtarex.lib.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog's onTimeToggled handler.
 *
 */
class SettingsRelayA implements ActionListener
{
  final JDialogTraceSettings settings;
  
  SettingsRelayA( JDialogTraceSettings settings )
  {
    this.settings = settings;
  }
  
  @Override
public void actionPerformed( final ActionEvent ae )
  {
    settings.onTimeToggled( ae );
  }
}
