/*
 * Shows one Translation as a form titled with its word and holding its text, and makes itself
 * current on creation. Back from either handler clears the search field and sets Dictionary's
 * start flag so a new search may run. It then returns to the parent screen the box was opened
 * from, such as a PrefixList or a TranslatedList.
 */
package com.melnorex.app;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.Item;
import de.belrovo.polish.ui.StyleSheet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class TranslationBox extends Form implements CommandListener {
    Dictionary dictionary;
    Displayable parent;

    TranslationBox(Dictionary dictionary, Displayable parent, Translation trans) {
        super(trans.word,StyleSheet.roundrecbackground1Style);
        this.dictionary = dictionary;
        this.parent = parent;

        append(trans.translation,StyleSheet.successminiStyle);
        setCommandListener(this);
        addCommand(dictionary.BACK_CMD);
        
         StyleSheet.setCurrent(Dictionary.display,this);

    }

    public void commandAction(Command c, Displayable d) {
        if (c == dictionary.BACK_CMD) {
             dictionary.srch.setString("");
          dictionary.start=true;
           StyleSheet.setCurrent(  Dictionary.display,parent);
        }
    }

    /**
     * Applies the same Back handling to commands attached to an item, so a Back from either
     * handler leaves the same state.
     */
    public void commandAction(Command c, Item item) {
       if (c == dictionary.BACK_CMD) {
           dictionary.start=true;
           dictionary.srch.setString("");
            StyleSheet.setCurrent( Dictionary.display,parent);
            
        }
    }
}
