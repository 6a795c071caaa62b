/*
 * Lists the words of a search result so the user can pick one. Picking a word opens a
 * TranslationBox with that word's Translation, and Back returns to the screen passed in as parent.
 * Both paths set Dictionary's start flag so a new search may run. Rows are appended in selection
 * order, so row i and element i of the selection always refer to the same entry.
 */
package com.melnorex.app;

import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class PrefixList extends List implements CommandListener {
    Dictionary dictionary;
    Displayable parent;
    Vector selection;

    PrefixList(Dictionary dictionary, Displayable parent, Vector selection) {
        super("Select Word",3);
       
        this.dictionary = dictionary;
        this.parent = parent;
        this.selection = selection;
        // Any exception while filling or showing the list is dropped.
        try {
            int n = selection.size();
            for (int i = 0; i < n; i++) {
                append(((Translation)selection.elementAt(i)).word, null,StyleSheet.listStyle);
            }
            setCommandListener(this);
            addCommand(dictionary.BACK_CMD);
            StyleSheet.setCurrent(dictionary.display, this);
        } catch (Exception e) {}
    }

    public void commandAction(Command c, Displayable d) {
        if (c == dictionary.BACK_CMD) {
            dictionary.start=true;
            // Back also drops the selection and clears the search field.
            selection = null;
             dictionary.srch.setString("");
            StyleSheet.setCurrent(dictionary.display, parent);
        } else {
            // Any command other than Back is treated as a pick; a negative index means no row is
            // selected, so nothing opens.
            dictionary.start=true;
            int i = getSelectedIndex();
            if (i >= 0) {
                new TranslationBox(dictionary, this, (Translation)
                                   selection.elementAt(i));
            }
        }
    }
    
}
