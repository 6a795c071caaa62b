/*
 * Shows the words in dictionary.translatedWords and opens a TranslationBox for a chosen one by
 * looking it up again. The constructor keeps the words in stored order in wordsByTime. It also
 * builds wordsByFreq with a counting sort on frequency, highest first, with ties kept in stored
 * order. The words field picks which array the rows and lookups follow.
 */
package com.melnorex.app;

import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class TranslatedList extends List implements CommandListener {
    Dictionary dictionary;
    TranslatedWord[] words;
    TranslatedWord[] wordsByTime;
    TranslatedWord[] wordsByFreq;

    TranslatedList(Dictionary dictionary) {
        super("",3);
        this.dictionary = dictionary;
        wordsByTime = new TranslatedWord[dictionary.translatedWords.size()];
        int n;
        // Holds one counter per frequency, so each frequency must be between 0 and 255.
        int[] freq = new int[256];
        int i;
        for (i = 0, n = wordsByTime.length; i < n; i++) {
            TranslatedWord tw = (TranslatedWord)dictionary.translatedWords.
                                elementAt(i);
            this.append(tw.word, null,StyleSheet.listStyle);
            freq[tw.frequency]++;
            wordsByTime[i] = tw;
        }
        // Turn the counts into start offsets, highest frequency first
        int offs = 0;
        // Frequencies 2, 5, 2 give counts freq[5]=1 and freq[2]=2; walking downward, freq[5]
        // becomes offset 0 and freq[2] becomes offset 1.
        for (i = freq.length; --i >= 0;) {
            int f = freq[i];
            freq[i] = offs;
            offs += f;
        }
        words = wordsByTime;
        wordsByFreq = new TranslatedWord[n];
        for (i = 0; i < n; i++) {
            // Each word takes the next slot for its frequency, so the example above yields the
            // second word, then the first, then the third.
            wordsByFreq[freq[words[i].frequency]++] = words[i];
        }
        setCommandListener(this);
        addCommand(dictionary.BACK_CMD);
        StyleSheet.setCurrent(Display.getDisplay(dictionary), this);
    }

    /**
     * Rewrites every row from words, so the rows follow whichever array words refers to.
     */
    private void resetList() {
        int n = words.length;
        for (int i = 0; i < n; i++) {
            this.set(i, words[i].word, null);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == dictionary.BACK_CMD) {
             dictionary.srch.setString("");
             StyleSheet.setCurrent( Display.getDisplay(dictionary),dictionary.fmMain);
            
        } else {
            int i = getSelectedIndex();
            if (i >= 0) {
                // The search starts at the first word not below this one, so the first entry is
                // the word itself when the dictionary holds it.
                Vector selection = dictionary.getSelection(words[i].word);
                new TranslationBox(dictionary, this,
                                   (Translation)selection.elementAt(0));
            }
        }
    }
}
