/*
 * Assigns slot indices and slot counts for saved data, split into a system record (play count,
 * sound, vibration, last save slot, last net mode) and a game record (money, character positions,
 * mission, items, actions, shortcut keys, stage), each grouped by value type: int, short, byte and
 * String. Each COUNT is the last index plus one, so it sizes the array for that type, and a type
 * with no entries has count 0.
 */
package define;

abstract public interface SaveDataDefine {

    // 游戏中多个存档还是一个存档
    public static final boolean MULTISAVE = false;

    /**
     * One game save slot while MULTISAVE is false; setting it to true yields 3.
     */
    public static final int SAVE_COUNT_GAME = MULTISAVE ? 3 : 1;

    // --------------------------------------------------------------------
    // 存储系统数据==================================================
    // --------------------------------------------------------------------

    //存储int数据

    // 记录游戏次数
    public static final int SAVE_SYSTEM_INT_PLAY_COUNT = 0;

    public static final int SAVE_SYSTEM_INT_COUNT = SAVE_SYSTEM_INT_PLAY_COUNT + 1;

    //存储short数据
    public static final int SAVE_SYSTEM_SHORT_COUNT = 0;

    // 存储byte数据
    // 声音开关
    public static final int SAVE_SYSTEM_BYTE_SOUND = 0;

    public static final int SAVE_SYSTEM_BYTE_VIBRA_ENABLE = SAVE_SYSTEM_BYTE_SOUND + 1;

    // 玩家最后一次进入的存档ID
    public static final int SAVE_SYSTEM_BYTE_LAST_GAME_SAVE = SAVE_SYSTEM_BYTE_VIBRA_ENABLE + 1;
    public static final int SAVE_SYSTEM_BYTE_LAST_NET_MODE = SAVE_SYSTEM_BYTE_LAST_GAME_SAVE  + 1;
    /**
     * Byte slots 0 to 3 are sound, vibration, last save and last net mode, giving a count of 4.
     */
    public static final int SAVE_SYSTEM_BYTE_COUNT = SAVE_SYSTEM_BYTE_LAST_NET_MODE + 1;

    //存储String数据
    public static final int SAVE_SYSTEM_STRING_COUNT = 0;

    // --------------------------------------------------------------------
    // 存储系统数据==================================================(END)
    // --------------------------------------------------------------------

    // --------------------------------------------------------------------
    // 存储游戏数据==================================================
    // --------------------------------------------------------------------

    //存储int数据

    //钱币数量
    public static final int SAVE_GAME_INT_MONEY = 0;

    public static final int SAVE_GAME_INT_COUNT = SAVE_GAME_INT_MONEY + 1;

    //存储short数据
    //主角位置
    public static final int SAVE_GAME_SHORT_ROLEX = 0;

    //主角位置
    public static final int SAVE_GAME_SHORT_ROLEY = 1;

    //海伦位置
    public static final int SAVE_GAME_SHORT_HELEN_X = 2;

    //海伦位置
    public static final int SAVE_GAME_SHORT_HELEN_Y = 3;

    //罗杰位置
    public static final int SAVE_GAME_SHORT_ROGER_X = 4;

    //罗杰位置
    public static final int SAVE_GAME_SHORT_ROGER_Y = 5;

    //巴里位置
    public static final int SAVE_GAME_SHORT_BERRY_X = 6;

    //巴里位置
    public static final int SAVE_GAME_SHORT_BERRY_Y = 7;

    /**
     * Eight short slots, 0 to 7, hold x then y for the player and three companions.
     */
    public static final int SAVE_GAME_SHORT_COUNT = SAVE_GAME_SHORT_BERRY_Y + 1;

    // 存储byte数据
    //是否有任务
    public static final int SAVE_GAME_BYTE_HAS_MISSION = 0;

    //当前任务ID
    public static final int SAVE_GAME_BYTE_CURMISSION_ID = SAVE_GAME_BYTE_HAS_MISSION + 1;

    //保存道具数量
    public static final int SAVE_GAME_BYTE_ITEM_NUM = 20;

    /**
     * SAVE_GAME_BYTE_ITEM_NUM starts at 20 rather than 2, so byte slots 2 to 19 carry no name in
     * this interface; chaining on from 21 gives helen 22, roger 23, berry 24, player 25, star 26,
     * zero 27, sharp 28 and stage 29.
     */
    public static final int SAVE_GAME_BYTE_LIST_ID = SAVE_GAME_BYTE_ITEM_NUM + 1;

    // 游戏中的队友 队友数据
    //HELEN动作
    public static final int SAVE_GAME_BYTE_HELEN_ACT = SAVE_GAME_BYTE_LIST_ID + 1;

    //ROGER动作
    public static final int SAVE_GAME_BYTE_ROGER_ACT = SAVE_GAME_BYTE_HELEN_ACT + 1;

    //BERRY动作
    public static final int SAVE_GAME_BYTE_BERRY_ACT = SAVE_GAME_BYTE_ROGER_ACT + 1;

    //PLAYER动作
    public static final int SAVE_GAME_BYTE_PLAYER_ACT = SAVE_GAME_BYTE_BERRY_ACT + 1;

    // 快捷键数据
    public static final int SAVE_GAME_BYTE_SHORTCUT_STAR = SAVE_GAME_BYTE_PLAYER_ACT + 1;

    /**
     * The star, zero and sharp shortcut entries take three consecutive slots, 26 to 28.
     */
    public static final int SAVE_GAME_BYTE_SHORTCUT_ZERO = SAVE_GAME_BYTE_SHORTCUT_STAR + 1;

    public static final int SAVE_GAME_BYTE_SHORTCUT_SHARP = SAVE_GAME_BYTE_SHORTCUT_ZERO + 1;

    public static final int SAVE_GAME_BYTE_STAGE_NUM = SAVE_GAME_BYTE_SHORTCUT_SHARP + 1;

    /**
     * 30 byte slots in total; inserting a new byte field mid-chain shifts every later index, so
     * data stored with the old layout would be read into the wrong fields.
     */
    public static final int SAVE_GAME_BYTE_COUNT = SAVE_GAME_BYTE_STAGE_NUM + 1;

    //存储String数据
    public static final int SAVE_GAME_STRING_COUNT = 0;

    // --------------------------------------------------------------------
    // 存储游戏数据=================================================(END)
    // --------------------------------------------------------------------
}
