/*
 * Holds drawing constants for the table screen: colours, image sizes, image file base names and
 * per-seat offsets for eight seats placed around a 176 by 132 table image. The Seats position
 * arrays are parallel, so index i in each of them describes the same seat.
 */
package ru.melsaro.client.util;

public class GrConstants {

    // Standard Fonts Names
   public static String FONT1_NAME;
   /**
    * The font name fields are not final and have no initializer, so they stay null until assigned.
    */
   public static String FONT2_NAME;
   public static String FONT3_NAME;
   public static final int PADDING_VERTICAL = 3;

    // Standard colors
    public static final int LIME_COLOR = 65280;

    // Background color
    public static final int BACKGROUND_RED = 0;
    /**
     * The background is given as three separate 0..255 components rather than one packed int like
     * LIME_COLOR or SHIRT_COLOR.
     */
    public static final int BACKGROUND_GREEN = 104;
    public static final int BACKGROUND_BLUE = 5;

    // Graphic images sizes
    public static final int TABLE_WIDTH = 176;
    public static final int TABLE_HEIGHT = 132;
    public static final int CARD_WIDTH = 20;
    public static final int CARD_HEIGHT = 25;
    public static final int CARDMIN_WIDTH = 6;
    public static final int CARDMIN_HEIGHT = 8;
    public static final int BUTTON_WIDTH = 30;
    public static final int BUTTON_HEIGHT = 19;

    /**
     * A deltaARROWX of 0 keeps the arrow at its anchor's x, and it sits 17 below it.
     */
    public static final int deltaARROWX = 0;
    public static final int deltaARROWY = 17;
    public static final int ARROW_WIDTH = 5;
    public static final int ARROW_HEIGHT = 5;

    public static final int MESFRAME_WIDTH = 82;
    public static final int MESFRAME_HEIGHT = 32;
    public static final int PHRASE_WIDTH = 17;
    public static final int PHRASE_HEIGHT = 8;

    public static final int SHIRT_COLOR = 0xe19a2f;

   public static class Greeting {
       public static final int TITLE2_COLOR = 0xFFFF00;
       public static final String TITLE2 = "Hold'em";
   }

   public static class FileNames {
       public static final String HEAD = "head";
       public static final String BODY = "body";
       public static final String SUITE= "suit";
       public static final String ARROW= "arrow";
       public static final String PHRASE= "phrase";
       public static final String CARDS= "cards";
   }

   // Sizes and positions
    public static class Seats {

        /**
         * Eight seat anchors, index 0..7, all inside the table image: x spans 20..156 and y spans
         * 26..106.
         */
        public static final int [] deltaSeatX = { 130, 156, 128,  88,  44, 20, 44, 88 };
        public static final int [] deltaSeatY = {  34,  64,  99, 106,  98, 65, 35, 26 };
        /**
         * Phrase x offsets mirror across the vertical axis: seat 0 has +28 and seat 6 has -28, and
         * seat 1 has +45 and seat 5 has -45.
         */
        public static final int [] deltaPhraseX = {  28,  45,  28,   0, -28, -45, -28, 0 };
        public static final int [] deltaPhraseY = { -24,  -8,  16,  16,  16,  -8, -24, -24 };
        public static final int [] deltaLabelX = {  12,  -6,  10,   0,  -6,   4,  -8,   0 };
        public static final int [] deltaLabelY = { -13,  10,  20,  16,  20,   8, -10,   8 };
        /**
         * Card offsets point from each seat toward the table's middle: seat 1 at (156, 64) gets
         * (-13, 0), moving left, and seat 3 at (88, 106) gets (0, -15), moving up.
         */
        public static final int [] deltaCardsX = {  -7, -13,  -7,   0,   7,  13,   7,   0 };
        public static final int [] deltaCardsY = {  12,   0, -12, -15, -12,   0,  12,  15 };
        /**
         * The head offset arrays hold seven entries each, indexed 0..6.
         */
        public static final int [] deltaHeadX  = {   0,   0,   1,   0,   1,   1,   1 };
        public static final int [] deltaHeadZX = {  -3,  -4,  -3,  -4,  -2,  -2,  -7 };
        public static final int [] deltaHeadY  = {   6,   6,   8,   7,   4,   5,  10 };
        public static final int [] deltaHeadZY = {   3,   4,   7,   7,   2,   4,  11 };
    }
  
    public static class Cards {
        /**
         * Suit and value offsets both fall inside a 20 by 25 card.
         */
        public static final int deltaSuitX  = 1;
        public static final int deltaSuitY  = 1;
        public static final int deltaValueX = 4;
        public static final int deltaValueY = 10;
    }

    /**
     * Counts of body and head images, plus the largest avatar box, 42 by 42.
     */
    public static class Avatars {
        public static final int numBody = 7;
        public static final int numHead = 6;
        public static final int maxWidth = 42;
        public static final int maxHeight = 42;
    }
}
