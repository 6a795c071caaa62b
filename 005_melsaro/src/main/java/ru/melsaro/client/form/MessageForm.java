/*
 * Builds a new form on each call, showing one message with a single back command labelled by the
 * caller. The command is built with nextScreen and a null last argument and is handled by the
 * shared command listener. Nothing is cached, so every call returns a separate form.
 */
package ru.melsaro.client.form;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.StringItem;
import de.belrovo.polish.ui.StyleSheet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import ru.melsaro.client.util.BackCommand;
import ru.melsaro.client.util.CommonCommandListener;

public class MessageForm
{
   private MessageForm()
   {
   }

   ///////////////////////////////////////////////////////////////////////////
   
   public static Form getForm(String message, String commandLabel, Displayable nextScreen)
   {
      Form form = new Form("", StyleSheet.mpscreenstyleStyle);
      StringItem msgItem = new StringItem("", message);
      form.append(msgItem, StyleSheet.mpitemstyleStyle);
      BackCommand bCommand = new BackCommand(commandLabel, Command.BACK, 1, nextScreen, null);
      form.addCommand(bCommand);
      form.setCommandListener(CommonCommandListener.getInstance());

      return form;
   }
   //**************************************************************************************//
}
