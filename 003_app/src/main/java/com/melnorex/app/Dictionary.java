/*
 * Runs a word-lookup MIDlet. A search form takes a word, and getSelection finds matching entries
 * in resource files; PrefixList, TranslationBox and the About and Help screens show the results.
 * The first lookup loads an index resource with one first:last line per volume resource. Each
 * lookup then scans volumes starting with the first one whose last word is not below the key,
 * decoding front-compressed words. The scan stops at the first non-matching word or at thirty
 * entries. Index and volume bytes share one buffer, and the last volume read stays cached there
 * under its index. The static start flag lets only one search run at a time until another screen
 * sets it back to true, and the search's alert paths reset it and return to the main form.
 */
package com.melnorex.app;

import de.belrovo.polish.ui.Alert;
import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.ImageItem;
import de.belrovo.polish.ui.StyleSheet;
import de.belrovo.polish.ui.TextField;
import de.belrovo.polish.ui.Ticker;
import de.belrovo.polish.util.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Dictionary extends MIDlet implements CommandListener {
    Alert errorMessageAlert;

    /**
     * Static so the other screens can switch views through Dictionary.display; it is set once in
     * the constructor.
     */
    static Display display;
    static Command QUIT_CMD = new Command("Exit", Command.EXIT, 2);
    static Command BACK_CMD = new Command("Back", Command.BACK, 2);
    static Command sendCommand = new Command("Send", Command.OK, 1);
   
    /**
     * Has no branch of its own in commandAction, so it falls through to the search like any
     * command not matched there.
     */
    static Command TRANSLATE_CMD = new Command("Find", Command.SCREEN, 1);

     static Command helpCommand = new Command("Help", Command.SCREEN, 1);
    
      static Command bckCommand = new Command("Back", Command.BACK, 1);

    
      static Command aboutCommand = new Command("About", Command.SCREEN, 1);
    /**
     * Used only on the help form; its handler deletes the appended help text before returning to
     * the main form.
     */
    Command BackCmd=new Command("Back", Command.BACK, 1);
    static TextField srch;
    static Form fmMain;
    boolean inHelp=true;
    static Form nm;
    static final int MAX_LENGTH = 64;
    static final int MAX_FILE_SIZE = 34816;
    /**
     * The most entries getSelection returns; reaching this count ends the scan at once.
     */
    static final int SELECTION_LIMIT = 30;
    /**
     * Ends the word in each index line and each volume line; the last word or the translation
     * follows it, up to the newline.
     */
    static final char SEPARATOR = ':';
    String dty3=null;
    int rev=0;
    int helpIndex;
    static  Alert alert;
    private Ticker tk;
    Dictionary mn;
   private boolean firstTime;
    /**
     * True while a new search may run; commandAction clears it before searching, and the result,
     * back and error paths set it to true again.
     */
    static boolean start=true;
    /**
     * Anchor for drawing images and text from their top-left corner, as AboutDisplay does.
     */
    private  static final int TOPLEFT = Graphics.TOP | Graphics.LEFT;
    private  static final int CENTERED = Graphics.TOP | Graphics.HCENTER;
    /**
     * Built by buildIndex; entry i describes the resource /Volume.(i+1).
     */
    Volume[] volumes;
    /**
     * Shared by index and volume reads, so a resource is seen only up to
     * MAX_FILE_SIZE bytes, and each read replaces the previous contents.
     */
    byte[] buf = new byte[MAX_FILE_SIZE];
    /**
     * Stays zero until the index is built, so getSelection uses it as the trigger to build.
     */
    int nVolumes;
    /**
     * Together with prevVolumeIndex, records which volume buf holds now and how many bytes of it
     * were read.
     */
    int prevVolumeSize;
    /**
     * Set to -1 after buildIndex because the index read overwrote buf.
     */
    int prevVolumeIndex;
    /**
     * Read by TranslatedList, which casts each element to TranslatedWord.
     */
    Vector translatedWords = new Vector();
    RecordStore store;

    /**
     * Builds the main search form with a logo, a 30-character field and four commands; any
     * exception, such as a missing image, is only printed, which leaves the form partly built.
     */
    public Dictionary() {
         try {
            display =Display.getDisplay(this);
            fmMain =  new Form("", StyleSheet.roundrecbackgroundStyle);
            nm = new Form("Help", StyleSheet.roundrecbackgroundStyle);

            srch = new TextField("Search :", "", 30, TextField.ANY,
                                 StyleSheet.textfieldStyle);
            errorMessageAlert =  new Alert("SMS", null, null, AlertType.ERROR);
            errorMessageAlert.setTimeout(5000);
             Image im1 = Image.createImage("/search.PNG");
             ImageItem im=new ImageItem("", im1, ImageItem.LAYOUT_CENTER , null);

             fmMain.append(im);
            fmMain.append(srch);
            fmMain.addCommand(TRANSLATE_CMD);
            fmMain.addCommand(aboutCommand);
           fmMain.addCommand(helpCommand);
            fmMain.addCommand(QUIT_CMD);
            fmMain.setCommandListener(this);




         }
         catch(Exception ex)
         {
           ex.printStackTrace();
         }
      
    }

    /**
     * Stores the display and this MIDlet in StyleSheet, then shows the main form; this runs on
     * every start or resume, so resuming returns to the search form.
     */
    protected void startApp() {
        StyleSheet.display=Display.getDisplay(this);
        StyleSheet.midlet=this;
        StyleSheet.setCurrent(display,fmMain);

    }

    /**
     * destroyApp runs first because notifyDestroyed does not call it.
     */
    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Releases the main form after Debug.exit; the unconditional flag is not consulted.
     */
    protected void destroyApp(boolean unconditional) {
        Debug.exit();
        fmMain = null;

    }

    protected void pauseApp() {
           }

    // Decodes single-byte Cyrillic (Windows-1251) text to Unicode
    static String getString(byte[] buf, int start, int len) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            byte b = buf[start+i];
            // Bytes 0 to 127 keep their value, and -88 and -72 map to 1025 and 1105. Any other
            // negative byte gives 1024 | ((b & 127) - 48); for example, -64 gives 64 - 48 = 16, so
            // char 1040.
            chars[i] = (char)((b < 0) ? (b == -88) ? 1025 : (b == -72) ? 1105 : 1024 | ((b & 127) - 48) : b);
        }
        return new String(chars);
    }

   /**
    * First and last word of one volume resource, decoded from an index line.
    */
   class Volume {
        String first;
        String last;
    };


    /**
     * Parses the index resource as lines of first:last followed by a newline. Each line must hold
     * a separator and end with a newline, because the scans stop only on those bytes. A read
     * failure throws Error, which no catch in this class handles.
     */
    private void buildIndex() {
        int size;

        try {

            InputStream in = getClass().getResourceAsStream("/dictionary.idx");
            size = readIntoBuf(in);
            in.close();
        } catch (IOException x) {
            throw new Error("Failed to read index");
        }
        Vector volumes = new Vector();

        for (int i = 0; i < size; i++) {
            Volume v = new Volume();

            // j scans to the separator, then i moves past it to the start of the last word; the
            // outer i++ later skips the newline.
            int j = i;
            while (buf[j] != SEPARATOR) {
                j += 1;
            }
            v.first = getString(buf, i, j - i);
            i = ++j;
            while (buf[i] != '\n') {
                i += 1;
            }

            v.last = getString(buf, j, i - j);
            volumes.addElement(v);
        }
        nVolumes = volumes.size();
        this.volumes = new Volume[nVolumes];
        // buf no longer holds any volume, so the next lookup must reread one.
        prevVolumeIndex = -1;
        for (int i = 0; i < nVolumes; i++) {
            this.volumes[i] = (Volume)volumes.elementAt(i);
        }
    }

    /**
     * Reads in into buf until buf is full or the stream ends, and returns the number of bytes read.
     */
    private int readIntoBuf(InputStream in) throws IOException {
        int size = 0;
        int got;
        // A read returning 0 or -1 ends the loop, and a stream longer than buf is cut off at
        // MAX_FILE_SIZE bytes.
        while (size < buf.length && (got = in.read(buf, size, buf.length - size)) > 0) {
            size += got;
        }
        return size;
    }

    /**
     * Returns Translations in file order, starting at the first word >= prefix. It stops at the
     * first word >= prefix that does not match, or at SELECTION_LIMIT entries. The index is built
     * lazily on the first call.
     */
    public Vector getSelection(String prefix) {

        // An index with no lines leaves nVolumes at 0, so it is rebuilt on every call.
        if (nVolumes == 0) {
            buildIndex();
        }
        Vector selection = new Vector();
        int n = nVolumes;
        Volume[] vs = volumes;
        boolean found=false;
        try{
            int i;
            // Skips volumes whose last word sorts below the prefix; with last words apple, cat and
            // zebra and the prefix bat, i stops at 1.
            for (i = 0; i < n && vs[i].last.compareTo(prefix) < 0; i++);
            for (; i < n; i++) {
                int size;
                // Reuses buf when the same volume was the last one read, so repeated lookups
                // within one volume read its resource only once.
                if (prevVolumeIndex != i) {
                    InputStream in = getClass().getResourceAsStream("/Volume."+(i+1));
                     
                   
                    size = readIntoBuf(in);
                    prevVolumeIndex = i;
                    prevVolumeSize = size;
                    in.close();
                } else {
                    size = prevVolumeSize;
                }
                  
                // Front-compressed words build on the previous word; the first line of a volume
                // builds on that volume's first word from the index.
                String prevWord = vs[i].first;
                int eol, j;
                for (int start = 0; start < size;) {
                    // j ends one past the separator, so the word spans from start to j - 2.
                    for (j = start; buf[j++] != SEPARATOR;);
                    String word;
                    byte b = buf[start];
                    // A leading digit gives how many characters are shared with the previous word
                    if (b < '0' || b > '9') {
                        word = getString(buf, start, j - start - 1);
                     
                    } else {
                        word = prevWord.substring(0, b - '0') + getString(buf, start + 1, j - start - 2);
                    }
                    // eol stops at the newline, and the translation is the bytes between the
                    // separator and it.
                    for (eol = j; buf[eol] != '\n'; eol++);
                    System.out.println("prefix:="+prefix);
                  
                    // Words below the prefix are skipped but still become prevWord, because later
                    // lines may build on them.
                    if (word.compareTo(prefix) >= 0) {
                         
                        if (word.startsWith(prefix)) {
                             System.out.println(found + "");


                            found=true;
                        }
                        else{
                              // Words sharing a prefix are contiguous in sorted order, so the
                              // first word at or after the prefix that misses ends the search.
                              return selection;

                        }
                        // An empty word, which can be reached only with an empty prefix, clears
                        // what was collected instead of being added.
                        if(word.equals(""))
                         selection.setSize(0);
                        else                      
                            selection.addElement(new Translation(word, getString(buf, j, eol - j)));

                        if (selection.size() == SELECTION_LIMIT) {
                            return selection;
                        }
                    }
                    prevWord = word;
                    // The next line begins right after the newline.
                    start = eol + 1;
                }
            }
            }
        catch(Exception x)
        {

             // Any failure, such as a missing volume resource making in null, shows an error alert
             // over the main form and resets start and the search field. The method then returns
             // what was collected before the failure.
             try{
                  
                                  Alert alert = new Alert(x+"", x+"", null, AlertType.ERROR, StyleSheet.alerttypeStyle);
                                    alert.setTimeout(1000);
                                    Image im4 = Image.createImage("/Error.png");
                                    alert.setImage(im4);
                                    start=true;
                                    srch.setString("");
                                    fmMain.setTitle("MobiDictionary");
                                    Alert.setCurrent(display, alert, fmMain);
                      


             }
             catch(Exception p){


             }
           
        }
        return selection;
    }

      
    /**
     * If the image fails to load, the exception is dropped and the item is built with a null
     * image.
     */
    public ImageItem get_image(String Img) {
        Image image10 = null;
        try {
            image10 = Image.createImage(Img);
        } catch (Exception e) {
        }
        ImageItem image_10 = new ImageItem("", image10, ImageItem.LAYOUT_LEFT,
                "");
        return image_10;

    }

    /**
     * Commands are tested in order: exit, back, about, help back and help; anything else runs a
     * search.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == QUIT_CMD) {
            destroyApp(true);
            notifyDestroyed();
        } else
        if (c==bckCommand)
        {
          // Re-enables searching before returning to the main form.
          start=true;
         System.out.println("innnnnn");
          StyleSheet.setCurrent(display, fmMain);
        }
        else
        if (c==aboutCommand)
        {
            new AboutDisplay(this);
        }
        else
        if(c==BackCmd)
        {
                 // Removes the help text that was appended when help opened, so each visit shows
                 // it only once.
                 nm.delete(helpIndex);
                 StyleSheet.setCurrent(display, fmMain);
    }
    else
         if (c == helpCommand) {
            String help1 ="-:About MobiDictionary:-\n" +
                                 "\tMobiDictionary is a comprehensive one-click English to English dictionary for mobile.It contains total 1,76000 words.\n A good compromise between size,content and price. ";
                           
            // append returns the item index, which is kept so BackCmd can delete this item.
            helpIndex= nm.append(help1);
             // Removing the command first keeps a single BackCmd however often help opens.
             nm.removeCommand(BackCmd);
             nm.addCommand(BackCmd);
             nm.setCommandListener(this);
           
             StyleSheet.setCurrent(display, nm);
        } else
        if (start) {
            start = false;
                String key1 = srch.getString().toLowerCase();
                String key = null;
                boolean in = true;


                // key stays null unless some character has a code from 65 to 122 ('A' to 'z',
                // including the symbols between them); then key is the whole lower-cased text,
                // other characters included.
                for (int i = 0; i < key1.length(); i++) {

                    char c1 = key1.charAt(i);
                    int j = (int) c1;
                    if (j > 64 && j < 123) {
                        in = false;
                        if (in != false) {
                            key = null;
                        } else {
                            key = key1;
                        }
                    } else {

                        in = false;

                    }
                
            }
            try {

                
                Vector selection = getSelection(key);
                System.out.println(selection.size() + "");
                // No match shows a one-second alert and stays on the main form. Otherwise
                // PrefixList, which shows itself, lists the matches, and start stays false until
                // that screen sets it.
                switch (selection.size()) {
                    case 0:
                         System.out.println("n3");
                        alert = new Alert(key, "Please type proper word", null, AlertType.ERROR, StyleSheet.alerttypeStyle);
                        alert.setTimeout(1000);
                         Image im4 = Image.createImage("/Error.png");
                         alert.setImage(im4);
                         start = true;
                         fmMain.setTitle("MobiDictionary");
                        Alert.setCurrent(display, alert, fmMain);
                        break;
                    
                    default:
                        new PrefixList(this, fmMain, selection);
                        break;
                }
            } catch (Exception e) {
                start = true;
                try{
                        System.out.println("in4" + e);
                        
                        Alert alert = new Alert(key, e+"", null, AlertType.ERROR, StyleSheet.alerttypeStyle);
                        alert.setTimeout(1000);
                        Image im4 = Image.createImage("/Error.png");
                        alert.setImage(im4);
                        srch.setString("");
                        fmMain.setTitle("MobiDictionary");
                         Alert.setCurrent(display, alert, fmMain);


                }
        catch(Exception p){



        }


            }
            catch (OutOfMemoryError o)
            {
                start = true;
                System.gc();
                 Alert alert = new Alert("", "Invalid Format", null, AlertType.ERROR, StyleSheet.alerttypeStyle);
                 alert.setTimeout(1000);
                 srch.setString("");
                 Alert.setCurrent(display, alert, fmMain);
            }
        }
        }

      /**
       * Canvas that shows a logo and text lines; constructing it also makes it current, so the
       * caller keeps no reference to it.
       */
      private static class AboutDisplay extends Canvas implements CommandListener {

        private final Dictionary dictionary;
        private int fh;
        private int mode;
        private Command nextCommand;
        Image image;


        private AboutDisplay(Dictionary dictionary) {
            this.dictionary = dictionary;
            mode = 0;
            nextCommand = new Command("Back", Command.BACK, 1);

            addCommand(nextCommand);
            setCommandListener(this);

            // fh, the line height of a bold medium system font, spaces the text lines.
            fh = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight();
            StyleSheet.setCurrent(display, this);


        }

        public void paint(Graphics g) {
            int w = getWidth();
            int h = getHeight();
            int cen = w / 2;
            g.setColor(249, 248, 248);
            g.fillRect(0, 0, w, h);


            if (mode == 0) {
                g.setColor(0, 0, 0);
                // The logo is loaded on the first paint only and then kept; if loading fails, a
                // message is drawn instead and painting stops.
                if (image == null) {
                    try {
                        image = Image.createImage("/logo_10.PNG");
                    } catch (java.io.IOException ex) {
                        g.setColor(0x000000);
                        g.drawString("Failed to load image!", 0, 0, TOPLEFT);
                        return;
                    }
                }
                g.drawImage(image, 0, 0, TOPLEFT);
                g.drawString("MobiDictionary", cen, _line(4), Graphics.HCENTER | Graphics.TOP);
                g.drawString("Version 1.1", cen, _line(5), Graphics.HCENTER | Graphics.TOP);
              
                g.drawString("contact@vendor.example", cen, _line(6), Graphics.HCENTER | Graphics.TOP);
                g.drawString("www.vendor.example", cen, _line(7), Graphics.HCENTER | Graphics.TOP);
                g.setColor(255, 0, 0);

            }
        }

        public int _line(int l) {
            return 5 + (fh * l);

        }
        public void commandAction(Command c, Displayable d) {
            if (c == nextCommand) {
                // Back returns to the main search form.
                StyleSheet.setCurrent(dictionary.display, fmMain);
            }

        }
    }

}
