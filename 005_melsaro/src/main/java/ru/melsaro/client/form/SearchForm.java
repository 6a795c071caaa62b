/*
 * Keeps a single search form with one user ID field of up to 20 characters and Search and Back
 * commands routed to the shared listener. getForm creates the form lazily, getNickName reads the
 * typed text, and clear discards the form so the next getForm builds it empty.
 */
package ru.melsaro.client.form;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.StyleSheet;
import de.belrovo.polish.ui.TextField;

import javax.microedition.lcdui.Command;

import ru.melsaro.client.util.CommonCommandListener;

public class SearchForm
{
   private static Form m_Form = null;

   private SearchForm() 
   {
   }

   ///////////////////////////////////////////////////////////////////////

   public static Form getForm()
   {
      if(m_Form == null)
      {
         // create the form if it doesn't exist yet
         m_Form = new Form("Search player", StyleSheet.mploginscreenstyleStyle);
         m_Form.append(new TextField("User ID:", "", 20, TextField.ANY), StyleSheet.mpinputstyleStyle);
         Command okCommand = new Command("Search", Command.OK, 1);
         m_Form.addCommand(okCommand);
         Command bCommand = new Command("Back", Command.BACK, 1);
         m_Form.addCommand(bCommand);
         m_Form.setCommandListener(CommonCommandListener.getInstance());
      }
      return m_Form;
   }

   ///////////////////////////////////////////////////////////////////////

   public static String getNickName()
   {
      // The user ID field is item 0; m_Form is used with no null check, so getForm must have been
      // called since the last clear, or this throws NullPointerException.
      TextField field = (TextField)m_Form.get(0);
      return field.getString();
   }
   ///////////////////////////////////////////////////////////////////////

   public static void clear() 
   {
      m_Form = null;
   }

}
//**************************************************************************************//
