/*
 * Builds a new waiting screen on each call: an indefinite, continuously running gauge labelled
 * "Please wait..." and one back command built from the caller's label, nextScreen and
 * waitingInstruction, handled by the shared command listener.
 */
package ru.melsaro.client.form;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.Gauge;
import de.belrovo.polish.ui.StyleSheet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import ru.melsaro.client.util.BackCommand;
import ru.melsaro.client.util.CommonCommandListener;

public class WaitForm {

   public static Form getForm(String commandLabel, Displayable nextScreen, String waitingInstruction)
   {
      Form form = new Form("", StyleSheet.mpscreenstyleStyle);
      Gauge progress = new Gauge("Please wait...", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING, StyleSheet.mpgaugestyleStyle);
      form.append(progress);
      BackCommand bCommand = new BackCommand(commandLabel, Command.BACK, 1, nextScreen, waitingInstruction);
      form.addCommand(bCommand);
      form.setCommandListener(CommonCommandListener.getInstance());
      
      return form;
   }
}
