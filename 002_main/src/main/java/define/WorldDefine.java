/*
 * Byte constants for sprite layer groups, sub-screen states, button codes, middle-menu entries,
 * sound levels, NPC identifiers and record slots, plus indexes into two image tables. The
 * interface holds no methods or state, and a class that implements it can use every name
 * unqualified. Each value is a plain number, so changing one here changes every switch case or
 * array index that uses the name.
 */
package define;

/**
 * The sprite layers run from 0 to 15, and SPRT_GROUP_COUNT is 16. IMG_UI_LENGTH (28) and
 * IMG_MAPLET_LEN (11) each sit one past the last index of their table, so each fits as an array
 * length. The sub-screen states are not in numeric order: NEW_GAME is 5 while RUN_GAME is 1.
 * BUTTON_NONE is -1, below every real button code.
 */
public interface WorldDefine {
	//地图上的层
	public static final byte 
				SPRT_GROUP_TRAP       =  0,//陷阱
				SPRT_GROUP_ORN        =  1,//装饰
				SPRT_GROUP_ITEM       =  2,//道具
				SPRT_GROUP_PLAYER     =  3,//玩家
				SPRT_GROUP_PLAYER_BULLET =  4,//我方子弹
				SPRT_GROUP_ENEMY      =  5,//敌方
				SPRT_GROUP_ENEMY_BULLET  = 6,//敌方子弹1
				SPRT_GROUP_EFFECT    = 7,//特效
				SPRT_GROUP_OBS       = 8,//障碍物，地图可见障碍物,如草丛和树皮
				SPRT_GROUP_DETEC     = 9,//探测线组
				SPRT_GROUP_BOSS      = 10,//BOSS攻击精灵放这组
				SPRT_GROUP_SUB_BOSS  = 11,//指alex的炮台之类的...
				SPRT_GROUP_SHADOW    = 12,//影子
				SPRT_GROUP_NPC       = 13,//NPC
				SPRT_GROUP_BLOCK     = 14,
				SPRT_GROUP_MACHINE   = 15,
				SPRT_GROUP_COUNT     = 16;
	//子屏数据
	public static final byte
				INIT_GAME            = 0,
				NEW_GAME             = 5,
				RUN_GAME             = 1,
				DEAD_GAME            = 2,
				PASS_GAME            = 3,
				SCRIPT_GAME          = 4,
				TINY_MAP             = 6,
				GAME_SETTING         = 7,
				GAME_MID_SETTING     = 8,
				GAME_ABOUT           = 9,
				GAME_MAIN_HELP       = 10,
				GAME_MID_HELP        = 11,
				GAME_MISSION         = 12,
				GAME_BACKTOTITLE_ASK = 13,
				MID_MENU             = 14,
				GAME_MISSION_DETAIL  = 15,
				GAME_BAG             = 16,
				GAME_SHOP_WEAPON     = 17,
				GAME_SHOP_WEAPON_INTENSIFY = 18,
				GAME_SHOP_WEAPON_BUY = 19,
				GAME_SHOP_WEAPON_SALE =20,
				GAME_SHOP_ITEM       = 21,
				GAME_SHOP_ITEM_BUY   = 22,
				GAME_SHOP_ITEM_SALE  = 23,
				GAME_SHOP_ROBOT      = 24,
				GAME_USE_ITEM        = 25,
				GAME_SET_SHORTCUT    = 26,
				GAME_PERFACE         = 27,
				GAME_CONTINUE        = 29,
				GAME_ASK_NEW         = 30,
				GAME_SALE_DETAIL     = 31;
	//按钮数据
	public static final byte
				BUTTON_NONE          = -1,
				BUTTON_CONFIRM       = 0,
				BUTTON_CANCLE        = 1,
				BUTTON_USE           = 2,
				BUTTON_SOLID         = 3,
				BUTTON_BUY           = 4,
				BUTTON_SALL          = 5,
				BUTTON_SHOP          = 6,
				BUTTON_MENU          = 7,
				BUTTON_PAUSE         = 8;
	//中间菜单项
	public static final byte
			    MID_MENU_PAG   = 0,
			    MID_MENU_MAP   = 1,
			    MID_MISSION    = 2,
			    MID_HELP       = 3,
			    MID_SETTING    = 4,
			    MID_BACK_TITLE = 5;
	/**
	 * Six sound levels, 0 to 5, each equal to the digit in its name.
	 */
	public static final byte
				SOUND_VALUE_0   = 0,
				SOUND_VALUE_1   = 1,
				SOUND_VALUE_2   = 2,
				SOUND_VALUE_3   = 3,
				SOUND_VALUE_4   = 4,
				SOUND_VALUE_5   = 5;
	//NPC类型数据
	public static final byte
				NPC_DATA_PLAYER   = 0,
				NPC_DATA_HELEN    = 1,
				NPC_DATA_ROGER    = 2,
				NPC_DATA_BERRY    = 3;
	/**
	 * Slot indices 0, 1 and 2 for x, y and action. NPC_X, NPC_Y and NPC_ACT below carry the same
	 * three values.
	 */
	public static final byte
				NPC_DATA_X       = 0,
				NPC_DATA_Y       = 1,
				NPC_DATA_ACT     = 2;
	//UI图片资源
	public static final byte
			   IMG_FRAME_PNG        = 0,
			   IMG_HP_PNG           = 1,
			   IMG_BUTTON_PNG       = 2,
			   IMG_BIG_NUM_PNG      = 3,
			   IMG_SPLIT_PNG        = 4,
			   IMG_SMALL_NUM_PNG    = 5,
			   IMG_WEAPON1_PNG      = 6,
			   IMG_WEAPON2_PNG      = 7,
			   IMG_PHOTO_PNG        = 8,
			   IMG_DETEC_PNG        = 9,
			   IMG_OPTION_BAR       = 10,
			   IMG_COMMAND_ITEM     = 11,
			   IMG_MONEY            = 12,
			   IMG_MONEY_BAR        = 13,
			   IMG_NPC1_PHO         = 14,
			   IMG_NPC2_PHO         = 15,
			   IMG_NPC3_PHO         = 16,
			   IMG_MIDMENU_ITEM     = 17,
			   IMG_POINTER          = 18,
			   IMG_MISSION_LIST     = 19,
			   IMG_MISSION_SYMB1    = 20,
			   IMG_MISSION_SYMB2    = 21,
			   IMG_MISSION_SYMB3    = 22,
			   IMG_BAG              = 23,
			   IMG_ITEM_ICON        = 24,
			   IMG_USE_ITEM_D       = 25,
			   IMG_SHORT_CUT        = 26,
			   IMG_ARROW            = 27,
			   IMG_UI_LENGTH        = 28;
	
	//	UI图片资源
	public static final byte
				IMG_MAPLET_PASSSTAGE = 0,
				IMG_MAPLET_PLAYER    = 1,
				IMG_MAPLET_DIRECT    = 2,
				IMG_MAPLET_MARCHENT  = 3,
				IMG_MAPLET_MISSION   = 4,
				IMG_MAPLET_BOSS      = 5,
				IMG_MAPLET_MISSION_SYM1= 6,
				IMG_MAPLET_MISSION_SYM2= 7,
				IMG_MAPLET_MISSION_SYM3= 8,
				IMG_MAPLET_BACKUP   = 9,
				IMG_MAPLET_ARROW    = 10,
				IMG_MAPLET_LEN      = 11;
	/**
	 * These are the same characters as the NPC_DATA_ identifiers but in a different order. Here
	 * BERRY is 2 and ROGER is 3, the reverse of NPC_DATA_BERRY 3 and NPC_DATA_ROGER 2, so values
	 * from the two groups cannot be swapped for each other.
	 */
	public static final byte
			NPC_POS_PLAYER     = 0,
			NPC_POS_HELEN      = 1,
			NPC_POS_BERRY      = 2,
			NPC_POS_ROGER      = 3;
	public static final byte
			NPC_X              = 0,
			NPC_Y              = 1,
			NPC_ACT            = 2;
}
