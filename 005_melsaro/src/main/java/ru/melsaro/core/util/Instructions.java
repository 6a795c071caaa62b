/*
 * Defines the string tokens that name protocol messages, split into casino-level tokens and
 * in-game tokens. Casino tokens cover login, profile, rooms, tables, player lookup and avatar
 * change; game tokens cover joining or observing a table, round flow, choices, wins and players
 * entering or leaving. Most tokens come in pairs: an RQ constant whose value starts with "rq" and
 * an RS constant whose value starts with "rs". No two values are equal, so a token alone
 * identifies its message kind.
 */
package ru.melsaro.core.util;

public class Instructions {

    /**
     * Eight RQ/RS pairs; a value does not always repeat its constant name (RQ_GET_PROFILE is
     * "rqProfile", without "Get"), so read values rather than deriving them from names.
     */
    public static class Casino {
        public static final String RQ_LOGIN = "rqLogin";
        public static final String RS_LOGIN = "rsLogin";
        public static final String RQ_GET_PROFILE = "rqProfile";
        public static final String RS_GET_PROFILE = "rsProfile";
        public static final String RQ_GET_ROOMS = "rqRooms";
        public static final String RS_GET_ROOMS = "rsRooms";
        public static final String RQ_GET_ROOM_INFO = "rqRoomInfo";
        public static final String RS_GET_ROOM_INFO = "rsRoomInfo";
        public static final String RQ_GET_TABLES = "rqTables";
        public static final String RS_GET_TABLES = "rsTables";
        public static final String RQ_GET_TABLE_INFO_SHORT = "rqTableShort";
        public static final String RS_GET_TABLE_INFO_SHORT = "rsTableShort";
        public static final String RQ_GET_PLAYER = "rqPlayer";
        public static final String RS_GET_PLAYER = "rsPlayer";
        public static final String RQ_CHANGE_AVATAR = "rqChangeAvatar";
        public static final String RS_CHANGE_AVATAR = "rsChangeAvatar";

        /**
         * Shared reply tokens; only ERROR is capitalised, "Error", so matching it with
         * String.equals needs that exact case.
         */
        public static final String ACK = "ack";
        public static final String NACK = "nack";
        public static final String ERROR = "Error";
    }

    /**
     * Sixteen RQ/RS pairs covering table membership, observation and the flow of a round.
     */
    public static class Game {
        public static final String RQ_JOIN_TABLE = "rqJoinTable";
        public static final String RS_JOIN_TABLE = "rsJoinTable";
        public static final String RQ_OBSERVE_TABLE = "rqObserveTable";
        public static final String RS_OBSERVE_TABLE = "rsObserveTable";
        public static final String RQ_OBSERVER_OUT = "rqObserverOut";
        public static final String RS_OBSERVER_OUT = "rsObserverOut";
        /**
         * The full table info token is kept here, while the short form "rqTableShort" is in
         * Casino; the two strings differ, so they never collide.
         */
        public static final String RQ_GET_TABLE_INFO_FULL = "rqTableFull";
        public static final String RS_GET_TABLE_INFO_FULL = "rsTableFull";
        public static final String RQ_LOOP_INFO = "rqLoopInfo";
        public static final String RS_LOOP_INFO = "rsLoopInfo";

        public static final String RQ_START_ROUND = "rqStartRound";
        public static final String RS_START_ROUND = "rsStartRound";
        public static final String RQ_SMALL_BLIND = "rqSmallBlind";
        public static final String RS_SMALL_BLIND = "rsSmallBlind";
        public static final String RQ_POCKET_CARDS = "rqPocketCards";
        public static final String RS_POCKET_CARDS = "rsPocketCards";
        public static final String RQ_PUBLIC_CARDS = "rqPublicCards";
        public static final String RS_PUBLIC_CARDS = "rsPublicCards";
        public static final String RQ_START_LOOP = "rqStartLoop";
        public static final String RS_START_LOOP = "rsStartLoop";
        public static final String RQ_PLAYER_CHOICE = "rqPlayerChoice";
        public static final String RS_PLAYER_CHOICE = "rsPlayerChoice";
        public static final String RQ_WIN = "rqWin";
        public static final String RS_WIN = "rsWin";
        public static final String RQ_YOUR_CHOICE = "rqYourChoice";
        public static final String RS_YOUR_CHOICE = "rsYourChoice";
        public static final String RQ_PLAYER_OUT = "rqPlayerOut";
        public static final String RS_PLAYER_OUT = "rsPlayerOut";
        public static final String RQ_PLAYER_IN = "rqPlayerIn";
        public static final String RS_PLAYER_IN = "rsPlayerIn";
        public static final String RQ_CANCEL_ROUND = "rqCancelRound";
        public static final String RS_CANCEL_ROUND = "rsCancelRound";
        /**
         * The only token in either class without an RS partner.
         */
        public static final String RQ_GAME_OVER = "rqGameOver";
    }
}
