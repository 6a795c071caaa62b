/*
 * Holds the client's fixed texts and numeric codes in static nested classes: round names,
 * timeouts, error and user messages, and suit, game-state, player-state and question-type codes.
 * It also holds search result tokens. Several fields are public static but not final, so any code
 * can reassign them at runtime.
 */
package ru.melsaro.client.util;

public class Constants {

    /**
     * Four names in play order (deal, flop, turn, river), so index 0..3 selects a betting round;
     * index 4 or more throws ArrayIndexOutOfBoundsException.
     */
    public static String [] ROUND_NAMES = new String [] { "After the Deal", "After the Flop", "After the Turn", "At the River" };

    /**
     * Plain int durations with no unit stated here; TO_QUESTION is 100 times TO_NETWORK_INCOME
     * (25000 / 250).
     */
    public static class TimeOuts {

        public static final int TO_MESSAGE = 1500;
        public static final int TO_QUESTION = 25000;
        public static final int TO_NETWORK_INSTR_PASS = 3500;
        public static final int TO_GREETING = 3500;
        public static final int TO_NETWORK_INCOME = 250;
    }

    public static class Errors {

        public static final String ERR_NETWORK = "Network problems!";
        public static final String ERR_LOGIN = "Invalid id or password. Please try again.";
        public static final String ERR_IMAGE = "Failed to load image!";
        public static final String ERR_NETWORK_INIT = "Network is not initialized yet!";

        public static final String ERR_CONNECT = "Server not found!";
        public static final String ERR_COMMUNICATION = "Network communication error!";
    }

    /**
     * Suit codes run 0..3 with no gaps, so they can index a four-element table.
     */
    public static class CardsSuites {
        public static final int SPADES   = 0;
        public static final int DIAMONDS = 1;
        public static final int HEARTS   = 2;
        public static final int CLUBS    = 3;
    }

    /**
     * Game-state codes are sparse (0, 1, 5, 6, 8), so they cannot index a dense array;
     * STATE_CLIP_REPAINT alone is not final.
     */
    public static class GameStates {

        public static final int STATE_SELECT_SEAT = 0;
        public static int STATE_CLIP_REPAINT = 1;
        public static final int STATE_WAIT = 5;
        public static final int STATE_WAIT_OTHERS = 6;
        public static final int STATE_QUESTION = 8;
    }

    /**
     * Each state code equals its index in LABELS; for example, STATE_FOLD is 2 and LABELS[2] is
     * "fold", while unknown (0) and observer (6) map to an empty label. A new state needs a label
     * at the same position.
     */
    public static class PlayerStates {

        public static int STATE_UNKNOWN    = 0;
        public static int STATE_ACTIVE     = 1;
        public static int STATE_FOLD       = 2;
        public static int STATE_CHECK      = 3;
        public static int STATE_WAITING    = 4;
        public static int STATE_ALLIN      = 5;
        public static int STATE_OBSERVER   = 6;
        public static String LABELS [] = new String [] { "", "active", "fold", "check", "wait", "allIn", "" };
    }

    /**
     * Texts starting with a space read as suffixes after a name, so a name followed by PLAYER_IN
     * gives "<name> entered table."; SEARCH_SUCCESS ends in a space so a table id can follow it.
     * CHOICE and YOUR_TURN hold the same text.
     */
    public static class Messages {
        public static String TABLE_EMPTY = "This table is empty...";
        public static String TABLE_FULL = "Sorry, this table is full...";
        public static String WAIT = "Wait...";
        public static String WAIT_ROUND_START = "Wait for round start...";
        public static String WAIT_CARDS = "Wait for cards...";
        public static String YOUR_TURN = "Your turn!";
        public static String QUEST_PLAY = "Play round?";
        public static String QUEST_LEAVE = "Leave table?";
        public static String SEAT_BUSY = "Sorry, this seat is busy.";
        public static String NO_MONEY = "You don't have enough money.";
        public static String NO_MONEY_EXT = "Sorry, you don't have enough money for new round.";
        public static String PLAYER_IN = " entered table.";
        public static String PLAYER_OUT = " left table.";
        public static String ROUND_CANCELED = "Sorry, round canceled.";
        public static String NO_WINNERS = "Nobody won.";
        public static String CHOICE = "Your turn!";
        public static String SEARCH_ONLINE = " is online, but did not join any table yet.";
        public static String SEARCH_OFFLINE = " is offline.";
        public static String SEARCH_NOBODY = " doesn't exist in system.";
        public static String SEARCH_SUCCESS = " is playing at table ";
        public static String MAX_OBSERVERS = "Sorry, you can't observe table! There are too much observers on the table.";
        /**
         * Six lines joined with \n, one key binding per line after the heading.
         */
        public static String HELP_TEXT =
                "In game screen:\n" +
                "0 - leave table\n" +
                "* - show money\n" +
                "# - show user IDs\n" +
                "<,> - choose question answer\n" +
                "fire - make answer";
    }

    /**
     * Question kinds numbered 0..2; QUEST_PLAY and QUEST_LEAVE in Messages are the prompt texts
     * with the same wording.
     */
    public static class QuestionTypes {
        public static final int CHOICE       = 0;
        public static final int LEAVE_TABLE  = 1;
        public static final int PLAY         = 2;
    }

    /**
     * Lowercase tokens parallel to the SEARCH_OFFLINE, SEARCH_ONLINE and SEARCH_NOBODY message
     * suffixes.
     */
    public static class SearchResults {
        public static String OFFLINE = "offline";
        public static String ONLINE = "online";
        public static String NOBODY = "nobody";
    }
}
