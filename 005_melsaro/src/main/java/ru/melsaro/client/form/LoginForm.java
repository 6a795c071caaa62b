/*
 * Keeps a single login form with a user ID field and a password field, each up to 20 characters,
 * whose OK and Exit commands go to the shared listener. getForm builds it on first use and, on a
 * retry, adds or replaces an error line. clear drops the form so the next getForm starts with
 * empty fields, and wasInitialized reports whether a form exists.
 */
package ru.melsaro.client.form;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.StringItem;
import de.belrovo.polish.ui.StyleSheet;
import de.belrovo.polish.ui.TextField;

import javax.microedition.lcdui.Command;

import ru.melsaro.client.util.CommonCommandListener;

public class LoginForm
{
   private static Form m_Form = null;

   private LoginForm() 
   {
   }

   ///////////////////////////////////////////////////////////////////////

   public static Form getForm(boolean firsttime)
   {
      if(m_Form == null)
      {
         // create the form if it doesn't exist yet
         m_Form = new Form("Login Poker", StyleSheet.mploginscreenstyleStyle);
         m_Form.append(new TextField("User ID:", "", 20, TextField.ANY), StyleSheet.mpinputstyleStyle);
         m_Form.append(new TextField("Password:", "", 20, TextField.PASSWORD), StyleSheet.mpinputstyleStyle);
         Command okCommand = new Command("OK", Command.OK, 1);
         Command exitCommand = new Command("Exit", Command.EXIT, 1);
         m_Form.addCommand(okCommand);
         m_Form.addCommand(exitCommand);
         m_Form.setCommandListener(CommonCommandListener.getInstance());
      }
      // The fields are items 0 and 1, so item 2 is the error line. set replaces it when it exists;
      // on a two-item form, set throws IndexOutOfBoundsException and the line is appended instead,
      // so there is never more than one error line.
      if(!firsttime)
      {
         // create error message
         String error = "Invalid id or password. Please try again.";
         StringItem errorItem = new StringItem("", error, StyleSheet.mperrorstyleStyle);

         try
         {
            // replace old error message or...
            m_Form.set(2, errorItem);
         }
         catch(IndexOutOfBoundsException ex)
         {
            // ...append the new one
            m_Form.append(errorItem);
         }
      }

      return m_Form;
   }

   ///////////////////////////////////////////////////////////////////////

   public static void clear() 
   {
      m_Form = null;
   }

   ///////////////////////////////////////////////////////////////////////

   public static boolean wasInitialized()
   {
      return m_Form != null;
   }

}
//**************************************************************************************//
