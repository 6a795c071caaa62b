/*
 * Holds the shared numeric tables of a sprite-based game: slot indices into each sprite kind's
 * boolean, byte, short and int attribute arrays, action indices per sprite kind, status, script
 * and collision codes, sprite-kind ids, and five lookup arrays. Each slot group numbers its slots
 * from 0 upward, and every group that has a _LEN entry ends with one equal to its slot count, so
 * that entry can size the array the group's indices address. The action tables all_spriteAnimate
 * and all_Script are indexed first by a sprite-kind id (SP_PLAYER through SP_BOSS_JIAOGUAN) and
 * then by that kind's action index, so their row order must follow the action constants. Every
 * interface field is implicitly public, static and final, so even fields declared without final
 * cannot be reassigned, and the primitive ones are compile-time constants copied into the classes
 * that read them.
 */
package define;

/**
 * A class that implements this interface can use the constants without qualification. Because
 * primitive constants are inlined where they are read, changing a value here takes effect only in
 * classes that are recompiled.
 */
public interface SpriteDefine {
	
	/**
	 * Declared as byte, so like every byte constant here its initializer must lie in -128..127;
	 * 100 fits, while 128 or more would need an explicit cast and would wrap to a negative value.
	 */
	public static final byte ID_ENEMY_ARTILLERY = 100;
	
	public static final byte EFF_OFFSET = 8;
	
	/**
	 * The three heights descend, 18 > 15 > 14. As byte constants they can be stored in byte slots
	 * such as MACROS_PLAYER_BYTE_HEIGHT or MACROS_ENEMY_BYTE_HEIGHT without a cast.
	 */
	public static final byte HEIGHT_OF_NOR	= 18;
	public static final byte HEIGHT_OF_BLOCK	= 15;
	public static final byte HEIGHT_OF_LOW		= 14;
	public static final byte	LOGIC_PA		= 50;
	
	//主角boolen类型
	public static final byte MACROS_PLAYER_BOOL_ISCOL= 0;
	/**
	 * Player and enemy flag arrays give indices 0..4 the same names (ISCOL, INVINCIBLE, FIRE,
	 * DEAD, FIND_TARGET), so code that reads only those five slots can use either index set on
	 * either array.
	 */
	public static final byte MACROS_PLAYER_BOOL_INVINCIBLE= 1;
	public static final byte MACROS_PLAYER_BOOL_FIRE=2;
	public static final byte MACROS_PLAYER_BOOL_DEAD=3;
	public static final byte MACROS_PLAYER_BOOL_FIND_TARGET=4;
	/**
	 * Index 5 differs between the two flag groups: here it is WENTDOWN, in the enemy group it is
	 * IS_AI, so the two index sets are not interchangeable from index 5 on.
	 */
	public static final byte MACROS_PLAYER_BOOL_WENTDOWN=5;
	/**
	 * An array sized with this length has valid indices 0..5; adding a player flag means giving it
	 * index 6 and raising this value to 7, or the new index runs past the end of the array.
	 */
	public static final byte MACROS_PLAYER_BOOL_LEN=6;
	
	//敌人boolen类型
	public static final byte MACROS_ENEMY_BOOL_ISCOL = 0;
	public static final byte MACROS_ENEMY_BOOL_INVINCIBLE = 1;
	public static final byte MACROS_ENEMY_BOOL_FIRE=2;
	public static final byte MACROS_ENEMY_BOOL_DEAD=3;
	public static final byte MACROS_ENEMY_BOOL_FIND_TARGET=4;
	/**
	 * The enemy flag group extends past the player's: IS_AI at 5 and AIMED at 6 give it seven
	 * slots, which MACROS_ENEMY_BOOL_LEN = 7 matches.
	 */
	public static final byte MACROS_ENEMY_BOOL_IS_AI = 5;
	public static final byte MACROS_ENEMY_BOOL_AIMED = 6;
	public static final byte MACROS_ENEMY_BOOL_LEN=7;
	
	//所有精灵集合boolen(有重复)
	public static final byte MACROS_ISCOL = 0;
	/**
	 * The group for all sprites has a single slot, ISCOL at 0, which is the same index the player,
	 * enemy and detection flag groups use for their collision flag.
	 */
	public static final byte MACROS_ALL_BOOL_LEN = 1;
	
	//特效byte
	public static final byte SPECIAL_BYTE_HIT_EFF_TIMER = 0;
	
	/**
	 * Index 0 holds a hit-effect slot in the player, enemy, all three boss, bullet, missile, trap,
	 * detection and dialog byte groups, matching SPECIAL_BYTE_HIT_EFF_TIMER = 0; the item group
	 * (VALUE) and landmine group (TIMER) put other fields at 0.
	 */
	public static final byte MACROS_PLAYER_BYTE_HIT_EFF_TIMER=0;
	public static final byte MACROS_PLAYER_BYTE_HIT_NUM = 1;
	public static final byte MACROS_PLAYER_BYTE_HEIGHT = 2;
	/**
	 * Player and enemy byte arrays agree only on indices 0..2; at 3 the player has
	 * INVINCIBLE_TIMER while the enemy has VANISH_TIMER, and the offsets sit at 4 and 5 here but
	 * at 6 and 7 in the enemy group.
	 */
	public static final byte MACROS_PLAYER_BYTE_INVINCIBLE_TIMER  = 3;
	public static final byte MACROS_PLAYER_BYTE_OFFSETX = 4;
	public static final byte MACROS_PLAYER_BYTE_OFFSETY = 5;
	public static final byte MACROS_PLAYER_BYTE_CUR_WEAPON=6;
	/**
	 * Byte slots hold -128..127, so any speed, delay or timer kept in this array must stay in that
	 * range; a value counting up past 127 wraps to -128.
	 */
	public static final byte MACROS_PLAYER_BYTE_RUN_SPEED=7;
	public static final byte MACROS_PLAYER_BYTE_ROLL_SPEED=8;
	public static final byte MACROS_PLAYER_BYTE_PASS_DELAY=9;
	public static final byte MACROS_PLAYER_BYTE_PASS_TIMER=10;
	
	/**
	 * Eleven slots, indices 0..10, from HIT_EFF_TIMER through PASS_TIMER.
	 */
	public static final byte MACROS_PLAYER_BYTE_LEN=11;
	
	
	/***********************敌人byte参数信息*******************************/
	public static final byte MACROS_ENEMY_BYTE_HIT_EFF_TIMER = 0;
	/**
	 * Indices 0..2 line up with the player byte group (hit effect, hit count, height), so code
	 * that touches only those three can use either index set.
	 */
	public static final byte MACROS_ENEMY_BYTE_HIT_NUM = 1;
	public static final byte MACROS_ENEMY_BYTE_HEIGHT = 2;
	/**
	 * VANISH_TIMER and VANISH_TIME occupy neighbouring slots 3 and 4, giving the enemy both a
	 * running value and a limit in the same array.
	 */
	public static final byte MACROS_ENEMY_BYTE_VANISH_TIMER = 3;
	public static final byte MACROS_ENEMY_BYTE_VANISH_TIME = 4;
	public static final byte MACROS_ENEMY_BYTE_INJURED_TYPE = 5;
	public static final byte MACROS_ENEMY_BYTE_OFFSETX = 6;
	public static final byte MACROS_ENEMY_BYTE_OFFSETY = 7;
	public static final byte MACROS_ENEMY_BYTE_AI_TYPE = 8;
	/**
	 * The current AI value sits at 9 here but at 1 in each boss byte group, so boss and ordinary
	 * enemy arrays need their own index constants.
	 */
	public static final byte MACROS_ENEMY_BYTE_CUR_AI=9;
	public static final byte MACROS_ENEMY_BYTE_RUN_SPEED=10;
	/**
	 * ATT_DELAY and ATT_DELAY_TIMER pair a stored delay at 11 with a counter at 12; ATT_COUNT at
	 * 13 and EXTRA_PAR at 14 follow.
	 */
	public static final byte MACROS_ENEMY_BYTE_ATT_DELAY=11;
	public static final byte MACROS_ENEMY_BYTE_ATT_DELAY_TIMER=12;
	public static final byte MACROS_ENEMY_BYTE_ATT_COUNT=13;
	public static final byte MACROS_ENEMY_BYTE_EXTRA_PAR=14;
	
	/**
	 * Fifteen slots, indices 0..14.
	 */
	public static final byte MACROS_ENEMY_BYTE_LEN = 15;
	/*****************************坦克BOS_TANK byte参数信息***************************/
	
	public static final byte MACROS_TANK_BOSS_HIT_EFF_TIMER=0;
	/**
	 * The tank boss byte array is laid out differently from the enemy one: CUR_AI at 1, CD at 2,
	 * RUN_SPEED at 3 and a vanish timer at 4, giving MACROS_TANK_BOSS_BYTE_LEN = 5.
	 */
	public static final byte MACROS_TANK_BOSS_CUR_AI=1;
	public static final byte MACROS_TANK_BOSS_CD=2;
	public static final byte MACROS_TANK_BOSS_RUN_SPEED=3;
	public static final byte MACROS_TANK_BOSS_VANISHE_TIMER = 4;
	public static final byte MACROS_TANK_BOSS_BYTE_LEN = 5;	
	/*****************************圣化BOS byte参数信息***************************/
	public static final byte MACROS_SHENGHUA_BOSS_HIT_EFF_TIMER = 0;
	/**
	 * The SHENGHUA and JIAOGUAN boss byte groups repeat the tank boss layout for indices 0..3 but
	 * stop there, so their length is 4 and they have no vanish-timer slot.
	 */
	public static final byte MACROS_SHENGHUA_BOSS_CUR_AI=1 ;
	public static final byte MACROS_SHENGHUA_BOSS_CD = 2;
	public static final byte MACROS_SHENGHUA_BOSS_RUN_SPEED = 3;
	public static final byte MACROS_SHENGHUA_BOSS_BYTE_LEN = 4;
	/*****************************教官BOSS byte参数信息***************************/
	public static final byte MACROS_JIAOGUAN_BOSS_HIT_EFF = 0;
	public static final byte MACROS_JIAOGUAN_BOSS_CUR_AI = 1;
	public static final byte MACROS_JIAOGUAN_BOSS_CD = 2;
	public static final byte MACROS_JIAOGUAN_BOSS_RUN_SPEED = 3;
	public static final byte  MACROS_JIAOGUAN_BOSS_BYTE_LEN = 4;
	
	/*****************************道具byte参数信息***************************/
	public static final byte MACROS_ITEM_BYTE_VALUE=0;
	/**
	 * The item group puts VALUE at 0 rather than a hit-effect slot, so the shared hit-effect index
	 * 0 would read VALUE on an item array.
	 */
	public static final byte MACROS_ITEM_BYTE_VANISH_TIMER = 1;
	public static final byte	MACROS_ITEM_BYTE_LEN = 2;
	/*****************************子弹byte参数信息***************************/
	public static final byte MACROS_BULLET_BYTE_HIT_EFF = 0;
	public static final byte MACROS_BULLET_BYTE_SPEED_X = 1;
	public static final byte MACROS_BULLET_BYTE_SPEED_Y = 2;
	public static final byte MACROS_BULLET_BYTE_HEIGHT = 3;
	/**
	 * Bullet arrays keep HEIGHT at 3 and DIR at 4, while missile arrays keep DIR at 3 and have no
	 * height slot, so a direction index cannot be shared between the two.
	 */
	public static final byte MACROS_BULLET_BYTE_DIR = 4;
	public static final byte MACROS_BULLET_BYTE_LEN = 5;
	/*****************************导弹byte参数信息***************************/
	public static final byte MACROS_MISSILE_BYTE_HIT_EFF = 0;
	public static final byte MACROS_MISSILE_BYTE_SPEEDX = 1;
	public static final byte MACROS_MISSILE_BYTE_SPEEDY = 2;
	/**
	 * Four missile slots, 0..3, one fewer than the bullet group.
	 */
	public static final byte MACROS_MISSILE_BYTE_DIR = 3;
	public static final byte MACROS_MISSILE_BYTE_LEN = 4;
	/*****************************陷阱byte参数信息***************************/
	public static final byte MACROS_TRAP_BYTE_HIT_EFF = 0;
	/**
	 * Trap byte arrays have the single hit-effect slot at 0.
	 */
	public static final byte MACROS_TRAP_BYTE_LEN = 1;
	/*****************************物品检测byte参数信息***************************/
	public static final byte MACROS_DETEC_BYTE_HIT_EFF = 0;
	/**
	 * Detection objects store their hit effect at 0 and an item count at 1.
	 */
	public static final byte MACROS_DETEC_BYTE_ITEM_NUM = 1;
	public static final byte MACROS_DETEC_BYTE_LEN = 2;
	
	/*****************************物品检测boolen参数信息***************************/
	public static final byte MACROS_DETEC_BOOL_COL = 0;
	/**
	 * The detection flag group puts its collision flag at 0, the same index as MACROS_ISCOL, and a
	 * touched flag at 1.
	 */
	public static final byte MACROS_DETEC_BOOL_HAS_TOUCHED = 1;
	public static final byte MACROS_DETEC_BOOL_LEN = 2;
	
	/*****************************对话byte参数信息***************************/
	public static final byte MACROS_DIALOG_BYTE_HIT_EFF = 0;
	/**
	 * Dialog bytes: hit effect 0, NUM 1, TYPE 2, three slots in all.
	 */
	public static final byte MACROS_DIALOG_BYTE_NUM = 1;
	public static final byte MACROS_DIALOG_BYTE_TYPE = 2;
	public static final byte MACROS_DIALOG_BYTE_LEN = 3;
	
	
	/*****************************地雷byte参数信息***************************/
	
	public static final byte MACROS_LANDMINE_TIMER = 0;
	/**
	 * The landmine group has one slot, and it places TIMER at index 0, the index other groups give
	 * to the hit effect.
	 */
	public static final byte MACROS_LANDMINE_LEN = 1;
	
	/*****************************精灵short信息参数列表*****************************/
	public static final byte MACROS_PLAYER_SHORT_CUR_HP = 0;
	/**
	 * Short slots hold -32768..32767; the player, enemy and both non-tank bosses all keep current
	 * HP at 0 and total HP at 1, so HP code can share those two indices.
	 */
	public static final byte MACROS_PLAYER_SHORT_TOTAL_HP= 1;
	public static final byte MACROS_PLAYER_SHORT_LEN = 2;
	
	/*****************************敌人short参数信息******************************/
	public static final byte MACROS_ENEMY_SHORT_CUR_HP = 0;
	public static final byte MACROS_ENEMY_SHORT_TOTAL_HP = 1;
	public static final byte MACROS_ENEMY_SHORT_FIND_RAD = 2;	// 敌人追击人的半径
	public static final byte MACROS_ENEMY_SHORT_MIN_ATT = 3;	// 最小攻击力
	public static final byte MACROS_ENEMY_SHORT_MAX_ATT = 4;	// 最大攻击力
	/**
	 * Five enemy short slots, 0..4, from CUR_HP to MAX_ATT.
	 */
	public static final byte MACROS_ENEMY_SHORT_LEN = 5;
	/*****************************坦克BOS_TANK part short参数信息***************************/
	public static final byte MACROS_TANK_BOSS_SHORT_CUR_HP = 0;
	public static final byte MACROS_TANK_BOSS_SHORT_TOTAL_HP= 1;
	public static final byte MACROS_TANK_BOSS_SHORT_FIND_RAD = 2;	// 敌人追击人或追击目标的半径
	/**
	 * Player and boss positions are kept in short slots 3..6, so coordinates stored here must stay
	 * within -32768..32767 or they wrap.
	 */
	public static final byte MACROS_TANK_BOSS_SHORT_PLAYER_X = 3;
	public static final byte MACROS_TANK_BOSS_SHORT_PLAYER_Y = 4;
	public static final byte MACROS_TANK_BOSS_SHORT_BOSS_X= 5;
	public static final byte MACROS_TANK_BOSS_SHORT_BOSS_Y=6;
	/**
	 * Seven tank-boss short slots, 0..6.
	 */
	public static final byte MACROS_TANK_BOSS_SHORT_LEN = 7;
	/*****************************圣化BOSS part short参数信息***************************/
	public static final byte MACROS_SHENGHUA_BOSS_SHORT_CUR_HP=0;
	public static final byte MACROS_SHENGHUA_BOSS_SHORT_TOTAL_HP=1;
	/**
	 * Two short slots for the SHENGHUA boss, current and total HP.
	 */
	public static final byte MACROS_SEHNGHUA_BOSS_SHORT_LEN=2;
	/*****************************教官BOS part short参数信息***************************/
	public static final byte MACROS_JIAOGUAN_BOSS_SHORT_CUR_HP=0;
	public static final byte MACROS_JIAOGUAN_BOSS_SHORT_TOTAL_HP=1;
	public static final byte MACROS_JIAOGUAN_BOSS_SHORT_LEN=2;
	/*****************************陷阱short信息参数列表*****************************/
	public static final byte MACROS_TRAP_SHORT_LEFT = 0;
	/**
	 * Trap shorts store four edge values in the order LEFT, RIGHT, TOP, BOTTOM at 0..3.
	 */
	public static final byte MACROS_TRAP_SHORT_RIGHT= 1;
	public static final byte MACROS_TRAP_SHORT_TOP = 2;
	public static final byte MACROS_TRAP_SHORT_BOTTOM = 3;
	public static final byte MACROS_TRAP_SHORT_LEN = 4;
	
	
	
	
	
	// 精灵额外设置的信息
	public static final byte MACROS_SPR_INT_SIN = 0;
	/**
	 * Sprite-level int slots put SIN 0 and COS 1 at the same indices as the unit group
	 * UNIT_INT_SIN and UNIT_INT_COS, then insert MASS, MOVE_X, MOVE_Y and CON_TYPE at 2..5.
	 */
	public static final byte MACROS_SPR_INT_COS = 1;
	public static final byte MACROS_SPR_INT_MASS = 2;
	public static final byte MACROS_SPR_INT_MOVE_X = 3;
	public static final byte MACROS_SPR_INT_MOVE_Y = 4;
	public static final byte MACROS_SPR_INT_CON_TYPE = 5;
	/**
	 * Because of those four inserted slots, FACTOR and the four UNIT_CON fields here are the
	 * unit-group indices plus 4: UNIT_INT_FACTOR 2 becomes 6 and UNIT_CON_X 3 becomes
	 * MACROS_SPR_INT_UNIT_CON_X 7.
	 */
	public static final byte MACROS_SPR_INT_FACTOR = 6;
	public static final byte MACROS_SPR_INT_UNIT_CON_X= 7;
	public static final byte MACROS_SPR_INT_UNIT_CON_Y = 8;
	public static final byte MACROS_SPR_INT_UNIT_CON_W= 9;
	public static final byte MACROS_SPR_INT_UNIT_CON_H=10;
	/**
	 * Eleven int slots, indices 0..10.
	 */
	public static final byte MACROS_SPR_INT_LEN = 11;
	
		// 移动单元的设置信息，主要与精灵的区域有关,区别于精灵3是针对整个精灵
		public static final byte UNIT_INT_SIN=0;
		/**
		 * The unit group keeps only the shared SIN, COS, FACTOR and the four CON fields, seven
		 * slots in all (UNIT_CON_LEN = 7).
		 */
		public static final byte UNIT_INT_COS = 1;
		public static final byte UNIT_INT_FACTOR = 2;
		public static final byte UNIT_CON_X= 3;
		public static final byte UNIT_CON_Y = 4;
		public static final byte UNIT_CON_W = 5;
		public static final byte UNIT_CON_H= 6;
		public static final byte UNIT_CON_LEN=7;
		
		// 坦克BOSS的单元
		public static final byte TANK_BOSS_PAO1	=0;
		/**
		 * Six tank-boss parts indexed 0..5, listed in pairs: two PAO, two DAODAN, two QIANG.
		 * TANK_BOSS_SUB_LEN = 6 equals the row count of bossTankPosi.
		 */
		public static final byte TANK_BOSS_PAO2 = 1;
		public static final byte TANK_BOSS_DAODAN1	=2;
		public static final byte TANK_BOSS_DAODAN2	= 3;
		public static final byte TANK_BOSS_QIANG1=4;
		public static final byte TANK_BOSS_QIANG2 = 5;
		public static final byte TANK_BOSS_SUB_LEN	= 6;
	
		// 坦克BOSS的AI类型设定
		public static final byte TANK_BOSS_AI_STANDBY=0;
		/**
		 * Tank boss AI states run 0..5 with no length entry; CRASH and the three attack states sit
		 * between STANDBY and MOVES.
		 */
		public static final byte TANK_BOSS_AI_CRASH = 1;
		public static final byte TANK_BOSS_AI_ATT_PAO=2;
		public static final byte TANK_BOSS_AI_ATT_DAODAN=3;
		public static final byte TANK_BOSS_AI_ATT_QIANG=4;
		public static final byte TANK_BOSS_AI_MOVES	=5;
		
		
		// 圣化BOSS的AI参数
		public static final byte SHENGHUA_BOSS_AI_STANDBY=0;
		/**
		 * The SHENGHUA and JIAOGUAN bosses each have two AI states, STANDBY 0 and MOVE 1.
		 */
		public static final byte SHENGHUA_BOSS_AI_MOVE=1;
		// 教官的AI参数
		public static final byte JIAOGUAN_BOSS_AI_STANDBY = 0;
		public static final byte JIAOGUAN_BOSS_AI_MOVE=1;
		
		/**************************武器类型********************************/
	public static final byte WEAPON_TYPE_B = 0;
	/**
	 * Each weapon type selects a block of 20 player actions starting at type × 20: B 0, G 20, D
	 * 40, H 60, C 80, P 100. For example H (3) firing east is 3 × 20 + 8 + 3 = 71, the value of
	 * PLAYER_ACTION_H_FIRE_E.
	 */
	public static final byte WEAPON_TYPE_G	= 1;
	public static final byte WEAPON_TYPE_D 	= 2;
	public static final byte WEAPON_TYPE_H	= 3;
	public static final byte WEAPON_TYPE_C 	= 4;
	public static final byte WEAPON_TYPE_P 	= 5;
	/**
	 * Six weapon types, 0..5; 6 × 20 = 120 is where PLAYER_ACTION_DEAD_S begins, right after the
	 * last weapon block.
	 */
	public static final byte WEAPON_TYPE_LEN = 6;
	
		/***************************武器属性字节*******************************/
	public static final byte WEAPON_PROP_SPEED=0;
	/**
	 * Twelve weapon property indices, 0..11; the cooldown value at 6 and its counter at 7 are kept
	 * as separate slots.
	 */
	public static final byte WEAPON_PROP_DAMAGE	= 1;
	public static final byte WEAPON_PROP_RANGE = 2;
	public static final byte WEAPON_PROP_ARCCURATE = 3;
	public static final byte WEAPON_PROP_FALL_RATE = 4;
	public static final byte WEAPON_PROP_AMOUNT=5;
	public static final byte WEAPON_PROP_CD	= 6;
	public static final byte WEAPON_PROP_CD_TIMER=7;
	/**
	 * SUB_AMOUNT at 8 and CUR_AMOUNT at 9 follow the base AMOUNT at 5.
	 */
	public static final byte WEAPON_PROP_SUB_AMOUNT = 8;
	public static final byte WEAPON_PROP_CUR_AMOUNT = 9;
	public static final byte WEAPON_PROP_STOP=10;
	public static final byte WEAPON_PROP_LEVEL=11;
	public static final byte WEAPON_PROP_LEN	= 12;
	
	
	/**
	 * 0x32 is 50 in decimal, the same number as LOGIC_PA.
	 */
	public static final byte FUHAO_POZI_Y = 0x32;
	
	// 道具种类
	public static final byte ITEM_LIST_SHOE			=0;
	/**
	 * Five item kinds, 0..4, with ITEM_LIST_LEN = 5.
	 */
	public static final byte ITEM_LIST_AMOUR		=1;
	public static final byte ITEM_LIST_BULLET		=2;
	public static final byte ITEM_LIST_FIST			=3;
	public static final byte ITEM_LIST_MEDICAL	=4;
	public static final byte ITEM_LIST_LEN			=5;
	
	/**
	 * 40 fits the byte item slot MACROS_ITEM_BYTE_VANISH_TIMER and equals PLAYER_RELIVE_TIMER.
	 */
	public static final byte ITEM_VANISH_TIME=40;
	
	
	// 主角的奔跑速度
	public static int PLAYER_RUN=6;
	/**
	 * In all_Script the SP_PLAYER down-walk rows are {7,3,3,5}, whose two middle values equal this
	 * 3, while the run rows {7,6,6,2} carry 6, the value of PLAYER_RUN.
	 */
	public static int PLAYER_DOWN=3;
	// 主角Z轴的弹跳的距离
	public static int PLAYER_ROOL_SPEED= 0x10;
	
	/**
	 * Both pass distances are 20, and the SP_PLAYER pass rows of all_Script carry signed 20s:
	 * {9,0,20,7} for south, {9,0,-20,7} north, {9,-20,0,7} west and {9,20,0,7} east.
	 */
	public static int PLAYER_PASS_DIS_H=20;
	public static int PLAYER_PASS_DIS_V=20;
	// 主角的复活时间
	public static int	PLAYER_RELIVE_TIMER=40;
	
	// 各种角色的基本跑动速度
	public static final byte PLAYER_ROBOT_WALK_SPEED = 6;
	/**
	 * The robot jump rows of all_Script hold 24 ({7,0,24,7} and {7,24,0,7}), and the robot run
	 * rows hold 6, matching these two speeds.
	 */
	public static final byte PLAYER_ROBOT_JUMP_SPEED = 24;
	/**
	 * The SP_PLAYER_TANK run rows of all_Script are {7,0,12,2} for south and north and {7,12,0,2}
	 * for west and east, putting this 12 in the third column for the first two and the second
	 * column for the others.
	 */
	public static final byte PLAYER_TANK_SPEED		= 12;
	/**
	 * The ordinary enemy and dog run rows of all_Script are {7,8,8,2}, carrying this 8 in both
	 * middle columns.
	 */
	public static final byte ENEMY_NOR_SPEED =8;
	public static final byte ENEMY_DOG_SPEED = 8;
	/**
	 * Enemy robot run rows are {7,3,3,2}, enemy tank rows {7,0,2,2} and {7,2,0,2}, and enemy
	 * SHENGHUA rows {7,0,4,2} and {7,4,0,2}, matching these three speeds.
	 */
	public static final byte ENEMY_ROBOT_SPEED=3;
	public static final byte ENEMY_TANK_SPEED = 2;
	public static final byte ENEMY_SHENGHUA_SPEED = 4;
	public static final byte BOSS_SEHNGHUA_SPEED = 4;
	public static final byte BOSS_SHENGHUA_SLIDE = 10;
	
	
									//  敌人站立不动
	public static final byte ENEMY_ACTION_STAND=0;
									// 敌人攻击
	public static final byte ENEMY_ACTION_ATTACT=1;
									//隐藏起来
	public static final byte ENEMY_ACTION_HIDE=2;
									// 从隐藏中走出来
	public static final byte ENEMY_ACTION_PROVOKE=3;
	
	/**
	 * ENEMY_ACTION_ and ENEMY_AI_ number the same ideas differently: STANDBY is 4 here but 0 as an
	 * AI value, CHASE 5 versus 1, while HIDE is 2 in both, so one set cannot stand in for the
	 * other.
	 */
	public static final byte ENEMY_ACTION_STANDBY=4;
	public static final byte ENEMY_ACTION_CHASE=5;
	
	
	
	/**
	 * AI values 0..2, separate from the ENEMY_ACTION_ codes above.
	 */
	public static final byte ENEMY_AI_STANDBY=0;
	public static final byte ENEMY_AI_CHASE = 1;
	public static final byte ENEMY_AI_HIDE= 2;
	
	// 子动作列表
	
	public static final byte BOSS_SUB_ACTION_STANDBY_WHITE = 0;
	/**
	 * Five boss sub-action values, 0..4, pairing white and red forms for standby and attack, then
	 * DEAD.
	 */
	public static final byte BOSS_SUB_ACTION_STANDBY_RED=1;
	public static final byte BOSS_SUB_ACTION_ATT_WHITE=2;
	public static final byte BOSS_SUB_ACTION_ATT_RED=3;
	public static final byte BOSS_SUB_ACTION_DEAD=4;
	// 方向按键代码
	public static final byte SKILL_KEY_UP = 1;
	/**
	 * Key codes start at 1, so none of them equals 0.
	 */
	public static final byte SKILL_KEY_DOWN = 2;
	public static final byte SKILL_KEY_LEFT = 3;
	public static final byte SKILL_KEY_RIGHT = 4;
	public static final byte SKILL_KEY_ACT = 5;
	// 动画的起始帧宏
	// 主角初始动画
	public static int 	PLAYER_ACTION_B_STAND_S = 0;
	/**
	 * Inside every 20-action weapon block the offsets are STAND +0, RUN +4, FIRE +8, DOWN +12 and
	 * DOWNWALK +16, and each group of four lists directions in the order S, N, W, E as +0..+3.
	 */
	public static int 	PLAYER_ACTION_B_STAND_N	= 1;
	public static int 	PLAYER_ACTION_B_STAND_W = 2;
	public static int 	PLAYER_ACTION_B_STAND_E = 3;
	public static int 	PLAYER_ACTION_B_RUN_S = 4;
	public static int 	PLAYER_ACTION_B_RUN_N = 5;
	public static int 	PLAYER_ACTION_B_RUN_W = 6;
	public static int 	PLAYER_ACTION_B_RUN_E = 7;
	public static int		PLAYER_ACTION_B_FIRE_S = 8;
	public static int 	PLAYER_ACTION_B_FIRE_N = 9;
	public static int 	PLAYER_ACTION_B_FIRE_W = 10;
	public static int 	PLAYER_ACTION_B_FIRE_E = 11;
	public static int 	PLAYER_ACTION_B_DOWN_S = 12;
	public static int 	PLAYER_ACTION_B_DOWN_N = 13;
	public static int 	PLAYER_ACTION_B_DOWN_W = 14;
	public static int 	PLAYER_ACTION_B_DOWN_E = 15;
	public static int 	PLAYER_ACTION_B_DOWNWALK_S=16;
	public static int 	PLAYER_ACTION_B_DOWNWALK_N=17;
	public static int	PLAYER_ACTION_B_DOWNWALK_W=18;
	public static int 	PLAYER_ACTION_B_DOWNWALK_E=19;
	// 主角的动画
	public static int PLAYER_ACTION_G_STAND_S	= 20;
	/**
	 * The G block starts at 20 = WEAPON_TYPE_G × 20 and repeats the B layout.
	 */
	public static int PLAYER_ACTION_G_STAND_N	= 21;
	public static int PLAYER_ACTION_G_STAND_W	= 22;
	public static int PLAYER_ACTION_G_STAND_E	= 23;
	public static int PLAYER_ACTION_G_RUN_S	= 24;
	public static int PLAYER_ACTION_G_RUN_N	= 25;
	public static int PLAYER_ACTION_G_RUN_W	= 26;
	public static int PLAYER_ACTION_G_RUN_E	= 27;
	public static int PLAYER_ACTION_G_FIRE_S	= 28;
	public static int PLAYER_ACTION_G_FIRE_N	= 29;
	public static int PLAYER_ACTION_G_FIRE_W	= 30;
	public static int PLAYER_ACTION_G_FIRE_E	= 31;
	public static int PLAYER_ACTION_G_DOWN_S	= 32;
	public static int PLAYER_ACTION_G_DOWN_N	= 33;
	public static int PLAYER_ACTION_G_DOWN_W	= 34;
	public static int PLAYER_ACTION_G_DOWN_E	= 35;
	public static int PLAYER_ACTION_G_DOWNWALK_S	= 36;
	public static int PLAYER_ACTION_G_DOWNWALK_N	= 37;
	public static int PLAYER_ACTION_G_DOWNWALK_W	= 38;
	public static int PLAYER_ACTION_G_DOWNWALK_E	= 39;
	// 主角的喷火枪动画
	public static int PLAYER_ACTION_D_STAND_S	= 40;
	public static int PLAYER_ACTION_D_STAND_N	= 41;
	public static int PLAYER_ACTION_D_STAND_W	= 42;
	public static int PLAYER_ACTION_D_STAND_E	= 43;
	public static int PLAYER_ACTION_D_RUN_S	= 44;
	public static int PLAYER_ACTION_D_RUN_N	= 45;
	public static int PLAYER_ACTION_D_RUN_W	= 46;
	public static int PLAYER_ACTION_D_RUN_E	= 47;
	/**
	 * In all_spriteAnimate the SP_PLAYER rows 48..51 (D_FIRE) are {1,40}..{1,43}, naming the
	 * D_STAND action of the same direction; the H, C and P fire rows do the same with 60, 80 and
	 * 100, while the B and G fire rows are {2}.
	 */
	public static int PLAYER_ACTION_D_FIRE_S	= 48;
	public static int PLAYER_ACTION_D_FIRE_N	= 49;
	public static int PLAYER_ACTION_D_FIRE_W= 50;
	public static int PLAYER_ACTION_D_FIRE_E	= 51;
	public static int PLAYER_ACTION_D_DOWN_S	= 52;
	public static int PLAYER_ACTION_D_DOWN_N	= 53;
	public static int PLAYER_ACTION_D_DOWN_W	= 54;
	public static int PLAYER_ACTION_D_DOWN_E	= 55;
	public static int PLAYER_ACTION_D_DOWNWALK_S	= 56;
	public static int PLAYER_ACTION_D_DOWNWALK_N	= 57;
	public static int PLAYER_ACTION_D_DOWNWALK_W	= 58;
	public static int PLAYER_ACTION_D_DOWNWALK_E	= 59;
	// 主角的火焰枪动画
	public static int PLAYER_ACTION_H_STAND_S	= 60;
	public static int PLAYER_ACTION_H_STAND_N	= 61;
	public static int PLAYER_ACTION_H_STAND_W	= 62;
	public static int PLAYER_ACTION_H_STAND_E	= 63;
	public static int PLAYER_ACTION_H_RUN_S	= 64;
	public static int PLAYER_ACTION_H_RUN_N	= 65;
	public static int PLAYER_ACTION_H_RUN_W	= 66;
	public static int PLAYER_ACTION_H_RUN_E	= 67;
	public static int PLAYER_ACTION_H_FIRE_S	= 68;
	public static int PLAYER_ACTION_H_FIRE_N	= 69;
	public static int PLAYER_ACTION_H_FIRE_W	= 70;
	public static int PLAYER_ACTION_H_FIRE_E	= 71;
	public static int PLAYER_ACTION_H_DOWN_S	= 72;
	public static int PLAYER_ACTION_H_DOWN_N	= 73;
	public static int PLAYER_ACTION_H_DOWN_W	= 74;
	public static int PLAYER_ACTION_H_DOWN_E	= 75;
	public static int PLAYER_ACTION_H_DOWNWALK_S	= 76;
	public static int PLAYER_ACTION_H_DOWNWALK_N	= 77;
	public static int PLAYER_ACTION_H_DOWNWALK_W	= 78;
	public static int PLAYER_ACTION_H_DOWNWALK_E	= 79;
	// 主角的超级枪动画
	public static int PLAYER_ACTION_C_STAND_S	= 80;
	public static int PLAYER_ACTION_C_STAND_N	= 81;
	public static int PLAYER_ACTION_C_STAND_W	= 82;
	public static int PLAYER_ACTION_C_STAND_E	= 83;
	public static int PLAYER_ACTION_C_RUN_S	= 84;
	public static int PLAYER_ACTION_C_RUN_N	= 85;
	public static int PLAYER_ACTION_C_RUN_W	= 86;
	public static int PLAYER_ACTION_C_RUN_E	= 87;
	public static int PLAYER_ACTION_C_FIRE_S	= 88;
	public static int PLAYER_ACTION_C_FIRE_N	= 89;
	public static int PLAYER_ACTION_C_FIRE_W	= 90;
	public static int PLAYER_ACTION_C_FIRE_E	= 91;
	public static int PLAYER_ACTION_C_DOWN_S	= 92;
	public static int PLAYER_ACTION_C_DOWN_N	= 93;
	public static int PLAYER_ACTION_C_DOWN_W	= 94;
	public static int PLAYER_ACTION_C_DOWN_E	= 95;
	public static int PLAYER_ACTION_C_DOWNWALK_S	= 96;
	public static int PLAYER_ACTION_C_DOWNWALK_N	= 97;
	public static int PLAYER_ACTION_C_DOWNWALK_W	= 98;
	public static int PLAYER_ACTION_C_DOWNWALK_E	= 99;
	// 主角的导弹枪动画
	public static int PLAYER_ACTION_P_STAND_S	= 100;
	public static int PLAYER_ACTION_P_STAND_N	= 101;
	public static int PLAYER_ACTION_P_STAND_W	= 102;
	public static int PLAYER_ACTION_P_STAND_E	= 103;
	public static int PLAYER_ACTION_P_RUN_S	= 104;
	public static int PLAYER_ACTION_P_RUN_N	= 105;
	public static int PLAYER_ACTION_P_RUN_W	= 106;
	public static int PLAYER_ACTION_P_RUN_E	= 107;
	public static int PLAYER_ACTION_P_FIRE_S	= 108;
	public static int PLAYER_ACTION_P_FIRE_N	= 109;
	public static int PLAYER_ACTION_P_FIRE_W	= 110;
	public static int PLAYER_ACTION_P_FIRE_E	= 111;
	public static int PLAYER_ACTION_P_DOWN_S	= 112;
	public static int PLAYER_ACTION_P_DOWN_N	= 113;
	public static int PLAYER_ACTION_P_DOWN_W	= 114;
	public static int PLAYER_ACTION_P_DOWN_E	= 115;
	public static int PLAYER_ACTION_P_DOWNWALK_S	= 116;
	public static int PLAYER_ACTION_P_DOWNWALK_N	= 117;
	public static int PLAYER_ACTION_P_DOWNWALD_W	= 118;
	public static int PLAYER_ACTION_P_DOWNWALK_E	= 119;
	// 主角死亡动画
	public static int PLAYER_ACTION_DEAD_S	= 120;
	/**
	 * Death actions 120..123 come straight after the six weapon blocks; their all_spriteAnimate
	 * rows are {4} and their all_Script rows end in 6, the value of STATUS_DEAD.
	 */
	public static int PLAYER_ACTION_DEAD_N	= 121;
	public static int PLAYER_ACTION_DEAD_W	= 122;
	public static int PLAYER_ACTION_DEAD_E	= 123;
	// 主角受伤
	public static int PLAYER_ACTION_INJURE_S = 124;
	/**
	 * INJURE (124..127) and HIT (128..131) rows are {8} in all_spriteAnimate; in all_Script they
	 * end in 11 and 9, the values of STATUS_INJURED and STATUS_HITED.
	 */
	public static int PLAYER_ACTION_INJURE_N = 125;
	public static int PLAYER_ACTION_INJURE_W = 126;
	public static int	PLAYER_ACTION_INJURE_E = 127;
	// 主角被击动画
	public static int PLAYER_ACTION_HIT_S = 128;
	public static int PLAYER_ACTION_HIT_N = 129;
	public static int PLAYER_ACTION_HIT_W = 130;
	public static int PLAYER_ACTION_HIT_E = 131;
	
	// 主角弹跳动画
	public static int PLAYER_ACTION_ROOL_S = 132;
	/**
	 * Roll rows in all_Script are {7,0,16,3} for south and north and {7,16,0,3} for west and east;
	 * all amounts are positive here, unlike the signed pass rows, and 16 equals PLAYER_ROOL_SPEED
	 * (0x10).
	 */
	public static int PLAYER_ACTION_ROOL_N = 133;
	public static int PLAYER_ACTION_ROOL_W = 134;
	public static int PLAYER_ACTION_ROOL_E = 135;
	// 主角穿越GUAI
	public static int PLAYER_ACTION_PASS_S=136;
	public static int PLAYER_ACTION_PASS_N = 137;
	public static int PLAYER_ACTION_PASS_W = 138;
	public static int PLAYER_ACTION_PASS_E = 139;
	
	// 主角战斗动作
	public static int PLAYER_ACTION_KNIFE_S = 140;
	/**
	 * Knife actions 140..143 and fix actions 144..147 have all_spriteAnimate rows
	 * {1,148}..{1,151}, naming the COMMON_STAND ids; knife rows in all_Script end in 8
	 * (STATUS_KNIFE) and fix rows in 1 (STATUS_STAND).
	 */
	public static int PLAYER_ACTION_KNIFE_N = 141;
	public static int PLAYER_ACTION_KNIFE_W = 142;
	public static int PLAYER_ACTION_KNIFE_E = 143;
	
	public static int PLAYER_ACTION_FIX_S = 144;
	public static int PLAYER_ACTION_FIX_N	= 145;
	public static int PLAYER_ACTION_FIX_W = 146;
	public static int PLAYER_ACTION_FIX_E= 147;
	// 主角的基本动画
	public static int PLAYER_ACTION_COMMON_STAND_S = 148;
	/**
	 * The SP_PLAYER rows of all_spriteAnimate and all_Script each hold 148 entries, indices
	 * 0..147, so the COMMON_STAND and COMMON_RUN ids 148..155 have no row there and indexing those
	 * tables with them goes out of bounds.
	 */
	public static int	PLAYER_ACTION_COMMON_STAND_N = 149;
	public static int PLAYER_ACTION_COMMON_STAND_W=150;
	public static int PLAYER_ACTION_COMMON_STAND_E=151;
	
	public static int PLAYER_ACTION_COMMON_RUN_S = 152;
	public static int PLAYER_ACTION_COMMON_RUN_N = 153;
	public static int PLAYER_ACTION_COMMON_RUN_W = 154;
	public static int PLAYER_ACTION_COMMON_RUN_E = 155;
	
	/**
	 * SPLAYER_ actions 0..8 index the SP_PLAYER_IN_TOWN group, which has 11 rows in both tables;
	 * the SLEEP row 8 is {0,0,0,12} in all_Script, ending in the value of STATUS_SLEEP.
	 */
	public static final int SPLAYER_ACTION_STAND_S=0;
	public static final int SPLAYER_ACTION_STAND_N=1;
	public static final int	SPLAYER_ACTION_STAND_W=2;
	public static final int SPLAYER_ACTION_STAND_E=3;
	public static final int SPLAYER_ACTION_RUN_S=4;
	public static final int SPLAYER_ACTION_RUN_N=5;
	public static final int SPLAYER_ACTION_RUN_W=6;
	public static final int SPLAYER_ACTION_RUN_E=7;
	public static final int SPLAYER_ACTION_SLEEP	=8;
	
	
	
	// 敌人的动画
	public static final byte ENEMY_NORMAL_STAND_SOUTH	= 0X00;
	/**
	 * The SP_ENEMY_NORMAL group has 42 rows in each table while these names reach only 0x25 = 37,
	 * so rows 38..41 have no named action.
	 */
	public static final byte ENEMY_NORMAL_STAND_NORTH	= 0X01;
	public static final byte ENEMY_NORMAL_STAND_WEST	= 0X02;
	public static final byte ENEMY_NORMAL_STAND_EAST	= 0X03;
	public static final byte ENEMY_NORMAL_WALK_SOUTH	= 0X04;
	public static final byte ENEMY_NORMAL_WALK_NORTH	= 0X05;
	public static final byte ENEMY_NORMAL_WALK_WEST	= 0X06;
	public static final byte ENEMY_NORMAL_WALK_EAST	= 0X07;
	public static final byte ENEMY_NORMAL_DEAD_SOUTH	= 0X08;
	public static final byte ENEMY_NORMAL_DEAD_NORTH	= 0X09;
	public static final byte ENEMY_NORMAL_DEAD_WEST	= 0X0A;
	public static final byte ENEMY_NORMAL_DEAD_EAST	= 0X0B;
	public static final byte ENEMY_NORMAL_ATT_SOUTH	= 0X0C;
	public static final byte ENEMY_NORMAL_ATT_NORTH	= 0X0D;
	public static final byte ENEMY_NORMAL_ATT_WEST	= 0X0E;
	public static final byte ENEMY_NORMAL_ATT_EAST	= 0X0F;
	public static final byte ENEMY_NORMAL_INJURE_SOUTH=0X10;
	public static final byte ENEMY_NORMAL_INJURE_NORTH=0X11;
	public static final byte ENEMY_NORMAL_INJURE_WEST = 0X12;
	public static final byte ENEMY_NORMAL_INJURE_EAST = 0X13;
	public static final byte ENEMY_NORMAL_HIT_SOUTH = 0X14;
	public static final byte ENEMY_NORMAL_HIT_NORTH = 0X15;
	public static final byte ENEMY_NORMAL_HIT_WEST = 0X16;
	public static final byte ENEMY_NORMAL_HIT_EAST = 0X17;
	/**
	 * WENTDOWN rows 24..27 are {1,0,0,10} in all_Script, ending in the value of STATUS_DOWN; the
	 * two WENTIDOWN names are spelled differently but continue the same run at 0x1A and 0x1B.
	 */
	public static final byte ENEMY_NORMAL_WENTDOWN_SOUTH = 0X18;
	public static final byte ENEMY_NORMAL_WENTDOWN_NORTH	= 0X19;
	public static final byte ENEMY_NORMAL_WENTIDOWN_WEST		= 0X1A;
	public static final byte ENEMY_NORMAL_WENTIDOWN_EAST		= 0X1B;
	public static final byte ENEMY_NORMAL_PROVOKE_SOUTH		= 0X1C;
	public static final byte ENEMY_NORMAL_PROVOKE_NORTH		= 0X1D;
	public static final byte ENEMY_NORMAL_PROVOKE_WEST		= 0X1E;
	public static final byte ENEMY_NORMAL_PROVOKE_EAST		= 0X1F;
	/**
	 * SMOKE and DANCE are single rows, not four-direction groups; their all_Script rows are
	 * {0,0,0,13} and {0,0,0,14}, ending in the values of STATUS_SMOKE and STATUS_DANCE.
	 */
	public static final byte ENEMY_NORMAL_SMOKE						=0X20;
	public static final byte ENEMY_NORMAL_DANCE						= 0X21;
	/**
	 * These four attacks are diagonals and break the S, N, W, E order used elsewhere; their
	 * all_Script rows are {1,0,0,4}.
	 */
	public static final byte ENEMY_NORMAL_ATT_LEFT_DOWN		= 0X22;
	public static final byte ENEMY_NORMAL_ATT_LEFT_UP			=0X23;
	public static final byte ENEMY_NORMAL_ATT_RIGHT_UP			=0X24;
	public static final byte ENEMY_NORMAL_ATT_RIGHT_DOWN		=0X25;
	
	// 狗
	public static final byte ENEMY_DOG_STAND_S			= 0X00;
	/**
	 * The dog group has 24 actions, 0x00..0x17, matching its 24 rows in both tables.
	 */
	public static final byte ENEMY_DOG_STAND_N			= 0X01;
	public static final byte ENEMY_DOG_STAND_W			= 0X02;
	public static final byte ENEMY_DOG_STAND_E			= 0X03;
	public static final byte ENEMY_DOG_RUN_S				= 0X04;
	public static final byte ENEMY_DOG_RUN_N				= 0X05;
	public static final byte ENEMY_DOG_RUN_W				= 0X06;
	public static final byte ENEMY_DOG_RUN_E				= 0X07;
	public static final byte ENEMY_DOG_DEAD_S				= 0X08;
	public static final byte ENEMY_DOG_DEAD_N				= 0X09;
	public static final byte ENEMY_DOG_DEAD_W				= 0X0A;
	public static final byte ENEMY_DOG_DEAD_E				= 0X0B;
	public static final byte ENEMY_DOG_ATT_S				= 0X0C;
	public static final byte ENEMY_DOG_ATT_N				= 0X0D;
	public static final byte ENEMY_DOG_ATT_W				= 0X0E;
	public static final byte ENEMY_DOG_ATT_E				= 0X0F;
	public static final byte ENEMY_DOG_INJURE_S			= 0X10;
	public static final byte ENEMY_DOG_INJURE_N	=0X11	;
	public static final byte ENEMY_DOG_INJURE_W= 0X12;
	public static final byte ENEMY_DOG_INJURE_E		=0X13;
	/**
	 * TURN rows 20..23 are {2} in all_spriteAnimate and {1,0,0,1} in all_Script.
	 */
	public static final byte ENEMY_DOG_TURN_S		=0X14;
	public static final byte ENEMY_DOG_TURN_N	=0X15;
	public static final byte ENEMY_DOG_TURN_W		=0X16;
	public static final byte ENEMY_DOG_TURN_E	=0X17;
	
	/**
	 * Enemy robot actions 0..15 match its 16 rows; DEAD rows are {8} and ATT rows {1,0}..{1,3} in
	 * all_spriteAnimate.
	 */
	public static final byte ENEMY_ROBOT_STAND_S = 0X00;
	public static final byte ENEMY_ROBOT_STAND_N	=0X01;
	public static final byte ENEMY_ROBOT_STAND_W	=0X02;
	public static final byte ENEMY_ROBOT_STAND_E	=0X03;
	
	public static final byte ENEMY_ROBOT_RUN_S		=	0X04;
	public static final byte ENEMY_ROBOT_RUN_N		=	0X05;
	public static final byte ENEMY_ROBOT_RUN_W		=	0X06;
	public static final byte ENEMY_ROBOT_RUN_E		=	0X07;
	
	public static final byte ENEMY_ROBOT_DEAD_S		= 0X08;
	public static final byte ENEMY_ROBOT_DEAD_N		= 0X09;
	public static final byte ENEMY_ROBOT_DEAD_W		= 0X0A;
	public static final byte ENEMY_ROBOT_DEAD_E		= 0X0B;
	
	public static final byte ENEMY_ROBOT_ATT_S			= 0X0C;
	public static final byte ENEMY_ROBOT_ATT_N			= 0X0D;
	public static final byte ENEMY_ROBOT_ATT_W			= 0X0E;
	public static final byte ENEMY_ROBOT_ATT_E			= 0X0F;
	
	// 坦克
	public static final byte ENEMY_TANK_STAND_S	  	=0X00;
	/**
	 * Enemy tank actions 0..15 match 16 rows; its all_spriteAnimate rows from 8 to 15 are all {8}.
	 */
	public static final byte ENEMY_TANK_STAND_N		=0X01;
	public static final byte ENEMY_TANK_STAND_W		=0X02;
	public static final byte ENEMY_TANK_STAND_E		=0X03;
	
	public static final byte ENEMY_TANK_RUN_S			= 	0X04;
	public static final byte ENEMY_TANK_RUN_N			=	0X05;
	public static final byte ENEMY_TANK_RUN_W			=	0X06;
	public static final byte ENEMY_TANK_RUN_E			=	0X07;
	
	public static final byte ENEMY_TANK_DEAD_S			= 0X08;
	public static final byte ENEMY_TANK_DEAD_N			= 0X09;
	public static final byte ENEMY_TANK_DEAD_W			= 0X0A;
	public static final byte ENEMY_TANK_DEAD_E			= 0X0B;
	
	public static final byte ENEMY_TANK_ATT_S				= 0X0C;
	public static final byte ENEMY_TANK_ATT_N				= 0X0D;
	public static final byte ENEMY_TANK_ATT_W				= 0X0E;
	public static final byte ENEMY_TANK_ATT_E				= 0X0F;
	
	// 主角坦克
	public static final byte PLAYER_TANK_STAND_S	=0X00;
	/**
	 * The player tank has no death group, so its attack group sits at 8..11 rather than 12..15;
	 * those rows are {1,0}..{1,3}, naming the standing actions.
	 */
	public static final byte PLAYER_TANK_STAND_N		=0X01;
	public static final byte PLAYER_TANK_STAND_W		=0X02;
	public static final byte PLAYER_TANK_STAND_E		=0X03;
	
	public static final byte PLAYER_TANK_RUN_S			= 	0X04;
	public static final byte PLAYER_TANK_RUN_N			=	0X05;
	public static final byte PLAYER_TANK_RUN_W			=	0X06;
	public static final byte PLAYER_TANK_RUN_E			=	0X07;
	
	public static final byte PLAYER_TANK_ATT_S				= 0X08;
	public static final byte PLAYER_TANK_ATT_N				= 0X09;
	public static final byte PLAYER_TANK_ATT_W				= 0X0A;
	public static final byte PLAYER_TANK_ATT_E				= 0X0B;
	
	// 圣化敌人
	public static final byte ENEMY_SHENGHUA_STAND_S= 0X00;
	public static final byte ENEMY_SHENGHUA_STAND_N= 0X01;
	public static final byte ENEMY_SHENGHUA_STAND_W= 0X02;
	public static final byte ENEMY_SHENGHUA_STAND_E=0X03;
	
	public static final byte	ENEMY_SHENGHUA_RUN_S= 	0X04;
	public static final byte ENEMY_SHENGHUA_RUN_N= 0X05;
	public static final byte ENEMY_SHENGHUA_RUN_W= 0X06;
	public static final byte ENEMY_SEHNGHUA_RUN_E= 0X07;
	
	public static final byte ENEMY_SEHGNHUA_DEAD_S=0X08;
	public static final byte ENEMY_SEHNGHUA_DEAD_N=0X09;
	public static final byte ENEMY_SEHNGHUA_DEAD_W=0X0A;
	public static final byte ENEMY_SEHNGHUA_DEAD_E=0X0B;
	
	public static final byte ENEMY_SHENGHUA_ATT_S	=0X0C;
	public static final byte ENEMY_SEHNGHUA_ATT_N	=0X0D;
	public static final byte ENEMY_SEHNGHUA_ATT_W	=0X0E;
	public static final byte ENEMY_SHENGHUA_ATT_E	=0X0F;

	/**
	 * DEFENSE rows 16..19 of the enemy SHENGHUA group end in 11 in all_Script, whereas the
	 * BOSS_S_ACTION_DEFENSE rows end in 15, the value of STATUS_DEFENSE.
	 */
	public static final byte ENEMY_SHENGHUA_DEFENSE_S=0X10;
	public static final byte ENEMY_SHENGHUA_DEFENSE_N=0X11;
	public static final byte ENEMY_SEHNGHUA_DEFENSE_W=0X12;
	public static final byte ENEMY_SHENGHUA_DEFENSE_E=0X13;
	
	public static final byte ENEMY_SHENGHUA_HIT_S	=0X14;
	public static final byte ENEMY_SHENGHUA_HIT_N=0X15;
	public static final byte ENEMY_SHENGHUA_HIT_W=0X16;
	public static final byte ENEMY_SHENGHUA_HIT_E=0X17;
	
	/**
	 * BOTTLE and BREAK are single actions at 24 and 25; the group has 30 rows in both tables, so
	 * rows 26..29 have no named action.
	 */
	public static final byte ENEMY_SHENGHUA_BOTTLE	=0X18;
	public static final byte ENEMY_SEHNGHUA_BREAK	=0X19;
	
	//主角机器人状态
	public static final byte PLAYER_ROBOT_STAND_S=0X00;
	/**
	 * Player robot actions 0x00..0x19 are 26 values, matching its 26 rows in both tables.
	 */
	public static final byte PLAYER_ROBOT_STAND_N=0X01;
	public static final byte PLAYER_ROBOT_STAND_W=0X02;
	public static final byte PLAYER_ROBOT_STAND_E=0X03;
	public static final byte PLAYER_ROBOT_RUN_S=0X04;
	public static final byte PLAYER_ROBOT_RUN_N=0X05;
	public static final byte PLAYER_ROBOT_RUN_W=0X06;
	public static final byte PLAYER_ROBOT_RUN_E=0X07;
	public static final byte PLAYER_ROBOT_JUMP_S=0X08;
	public static final byte PLAYER_ROBOT_JUMP_N=0X09;
	public static final byte PLAYER_ROBOT_JUMP_W=0X0A;
	public static final byte PLAYER_ROBOT_JUMP_E=0X0B;
	public static final byte PLAYER_ROBOT_DEAD_S=0X0C;
	public static final byte PLAYER_ROBOT_DEAD_N=0X0D;
	public static final byte PLAYER_ROBOT_DEAD_W=0X0E;
	public static final byte PLAYER_ROBOT_DEAD_E=0X0F;
	public static final byte PLAYER_ROBOT_ATT1_S=0X10;
	public static final byte PLAYER_ROBOT_ATT1_N=0X11;
	public static final byte PLAYER_ROBOT_ATT1_W=0X12;
	public static final byte PLAYER_ROBOT_ATT1_E=0X13;
	/**
	 * ATT2 rows 20..23 are {1,16}..{1,19} in all_spriteAnimate, naming the ATT1 actions of the
	 * same direction.
	 */
	public static final byte PLAYER_ROBOT_ATT2_S=0X14;
	public static final byte PLAYER_ROBOT_ATT2_N=0X15;
	public static final byte PLAYER_ROBOT_ATT2_W=0X16;
	public static final byte PLAYER_ROBOT_ATT2_E=0X17;
	/**
	 * OPEN and BOX are single rows 24 and 25: {1,0} and {8} in all_spriteAnimate.
	 */
	public static final byte PLAYER_ROBOT_OPEN= 0X18;
	public static final byte PLAYER_ROBOT_BOX = 0X19;
	
	//圣化
	public static final byte BOSS_S_ACTION_STAND_S=0X00;
	/**
	 * SHENGHUA boss actions 0x00..0x20 are 33 values, matching the 33 rows of that group in both
	 * tables.
	 */
	public static final byte BOSS_S_ACTION_STAND_N=0X01;
	public static final byte BOSS_S_ACTION_STAND_W=0X02;
	public static final byte BOSS_S_ACTION_STAND_E=0X03;
	public static final byte BOSS_S_ACTION_RUN_S=0X04;
	public static final byte BOSS_S_ACTION_RUN_N=0X05;
	public static final byte BOSS_S_ACTION_RUN_W=0X06;
	public static final byte BOSS_S_ACTION_RUN_E=0X07;
	public static final byte BOSS_S_ACTION_DEAD_S=0X08;
	public static final byte BOSS_S_ACTION_DEAD_N=0X09;
	public static final byte BOSS_S_ACTION_DEAD_W=0X0A;
	public static final byte BOSS_S_ACTION_DEAD_E=0X0B;
	public static final byte BOSS_S_ACTION_ATTACK1_S=0X0C;
	public static final byte BOSS_S_ACTION_ATTACK1_N=0X0D;
	public static final byte BOSS_S_ACTION_ATTACK1_W=0X0E;
	public static final byte BOSS_S_ACTION_ATTACK1_E=0X0F;
	public static final byte BOSS_S_ACTION_ATTACK2_S=0X10;
	public static final byte BOSS_S_ACTION_ATTACK2_N=0X11;
	public static final byte BOSS_S_ACTION_ATTACK2_W=0X12;
	public static final byte BOSS_S_ACTION_ATTACK2_E=0X13;
	public static final byte BOSS_S_ACTION_ATTACK3_S=0X14;
	public static final byte BOSS_S_ACTION_ATTACK3_N=0X15;
	public static final byte BOSS_S_ACTION_ATTACK3_W=0X16;
	public static final byte BOSS_S_ACTION_ATTACK3_E=0X17;
	public static final byte BOSS_S_ACTION_ATTACK4_S=0X18;
	public static final byte BOSS_S_ACTION_ATTACK4_N=0X19;
	public static final byte BOSS_S_ACTION_ATTACK4_W=0X1A;
	public static final byte BOSS_S_ACTION_ATTACK4_E=0X1B;
	public static final byte BOSS_S_ACTION_DEFENSE_S=0X1C;
	public static final byte BOSS_S_ACTION_DEFENSE_N=0X1D;
	public static final byte BOSS_S_ACTION_DEFENSE_W=0X1E;
	public static final byte BOSS_S_ACTION_DEFENSE_E=0X1F;
	/**
	 * NORMAL is the last row, 32, and is {2} in all_spriteAnimate and {1,0,0,1} in all_Script.
	 */
	public static final byte BOSS_S_ACTION_NORMAL=0X20;
	
	
	//教官
	public static final byte	BOSS_J_ACTION_G_STAND_S=0X00;
	/**
	 * The JIAOGUAN boss uses a G block at 0..11 and an H block at 12..23 with the same STAND, RUN,
	 * ATT order; the group has 52 rows in both tables, so rows 44..51 have no named action.
	 */
	public static final byte	BOSS_J_ACTION_G_STAND_N=0X01;
	public static final byte	BOSS_J_ACTION_G_STAND_W=0X02;
	public static final byte	BOSS_J_ACTION_G_STAND_E=0X03;
	public static final byte	BOSS_J_ACTION_G_RUN_S=0X04;
	public static final byte	BOSS_J_ACTION_G_RUN_N=0X05;
	public static final byte	BOSS_J_ACTION_G_RUN_W=0X06;
	public static final byte	BOSS_J_ACTION_G_RUN_E=0X07;
	public static final byte	BOSS_J_ACTION_G_ATT_S=0X08;
	public static final byte	BOSS_J_ACTION_G_ATT_N=0X09;
	public static final byte	BOSS_J_ACTION_G_ATT_W=0X0A;
	public static final byte	BOSS_J_ACTION_G_ATT_E=0X0B;
	public static final byte	BOSS_J_ACTION_H_STAND_S=0X0C;
	public static final byte	BOSS_J_ACTION_H_STAND_N=0X0D;
	public static final byte	BOSS_J_ACTION_H_STAND_W=0X0E;
	public static final byte	BOSS_J_ACTION_H_STAND_E=0X0F;
	public static final byte	BOSS_J_ACTION_H_RUN_S=0X10;
	public static final byte	BOSS_J_ACTION_H_RUN_N=0X11;
	public static final byte	BOSS_J_ACTION_H_RUN_W=0X12;
	public static final byte	BOSS_J_ACTION_H_RUN_E=0X13;
	/**
	 * Both attack groups point back to 0..3 in all_spriteAnimate, so the H attack rows name the G
	 * standing actions rather than H_STAND.
	 */
	public static final byte	BOSS_J_ACTION_H_ATT_S=0X14;
	public static final byte	BOSS_J_ACTION_H_ATT_N=0X15;
	public static final byte	BOSS_J_ACTION_H_ATT_W=0X16;
	public static final byte	BOSS_J_ACTION_H_ATT_E=0X17;
	public static final byte	BOSS_J_ACTION_DEAD_S=0X18;
	public static final byte	BOSS_J_ACTION_DEAD_N=0X19;
	public static final byte	BOSS_J_ACTION_DEAD_W=0X1A;
	public static final byte	BOSS_J_ACTION_DEAD_E=0X1B;
	public static final byte	BOSS_J_ACTION_INJURE_S=0X1C;
	public static final byte	BOSS_J_ACTION_INJURE_N=0X1D;
	public static final byte	BOSS_J_ACTION_INJURE_W=0X1E;
	public static final byte	BOSS_J_ACTION_INJURE_E=0X1F;
	public static final byte	BOSS_J_ACTION_HIT_S=0X20;
	public static final byte	BOSS_J_ACTION_HIT_N=0X21;
	public static final byte	BOSS_J_ACTION_HIT_W=0X22;
	public static final byte	BOSS_J_ACTION_HIT_E=0X23;
	/**
	 * ROLL rows 36..39 are {7,0,16,3} and {7,16,0,3} in all_Script, the same shape as the player's
	 * roll rows.
	 */
	public static final byte	BOSS_J_ACTION_ROLL_S=0X24;
	public static final byte	BOSS_J_ACTION_ROLL_N=0X25;
	public static final byte	BOSS_J_ACTION_ROLL_W=0X26;
	public static final byte	BOSS_J_ACTION_ROLL_E=0X27;
	public static final byte	BOSS_J_ACTION_KNIFE_S=0X28;
	public static final byte	BOSS_J_ACTION_KNIFE_N=0X29;
	public static final byte	BOSS_J_ACTION_KNIFE_W=0X2A;
	public static final byte	BOSS_J_ACTION_KNIFE_E=0X2B;
	
	//教官飞车
	public static final byte	BOSS_J_ACTION_STAND_S=0X00;
	/**
	 * These names reuse values 0..7 already taken by BOSS_J_ACTION_G_STAND and G_RUN, so the two
	 * sets only make sense against different animation groups.
	 */
	public static final byte	BOSS_J_ACTION_STAND_N=0X01;
	public static final byte	BOSS_J_ACTION_STAND_W=0X02;
	public static final byte	BOSS_J_ACTION_STAND_E=0X03;
	public static final byte	BOSS_J_ACTION_RUN_S=0X04;
	public static final byte	BOSS_J_ACTION_RUN_N=0X05;
	public static final byte	BOSS_J_ACTION_RUN_W=0X06;
	public static final byte	BOSS_J_ACTION_RUN_E=0X07;
	
	/***********************主角动画动作列表*********************************/
	public static final byte ACTION_STAND_S				= 0X00;
	/**
	 * A generic action set: STAND, RUN, DEAD, ATT, INJURE and HIT at 0, 4, 8, 12, 16 and 20, each
	 * in S, N, W, E order.
	 */
	public static final byte	ACTION_STAND_N				=0X01;
	public static final byte	ACTION_STAND_W				=0X02;
	public static final byte	ACTION_STAND_E				=0X03;
	
	public static final byte	ACTION_RUN_S					=0X04;
	public static final byte	ACTION_RUN_N					=0X05;
	public static final byte	ACTION_RUN_W					=0X06;
	public static final byte	ACTION_RUN_E					=0X07;
	
	public static final byte	ACTION_DEAD_S					=0X08;
	public static final byte	ACTION_DEAD_N					=0X09;
	public static final byte	ACTION_DEAD_W					=0X0A;
	public static final byte	ACTION_DEAD_E					=0X0B;
	
	public static final byte	ACTION_ATT_S					=0X0C;
	public static final byte	ACTION_ATT_N					=0X0D;
	public static final byte	ACTION_ATT_W					=0X0E;
	public static final byte	ACTION_ATT_E					=0X0F;
	
	public static final byte	ACTION_INJURE_S								=0X10;
	public static final byte	ACTION_INJURE_N		=0X11;
	public static final byte	ACTION_INJURE_W		=0X12;
	public static final byte	ACTION_INJURE_E				=0X13;
	
	public static final byte	ACTION_HIT_S				=0X14;
	public static final byte	ACTION_HIT_N			=0X15;
	public static final byte	ACTION_HIT_W=0X16;
	public static final byte	ACTION_HIT_E=0X17;
	
	
	// 脚本的执行状态,包括了对象脚本和精灵脚本
	// 检查动作播放是否结束
	public static int SCRIPT_CHECKING_ANIMATE_END	= 0X01;
	// 播放下一个循环动画
	public static int SCRIPT_PLAYING_NEXTCYCANIMATE = 0X02;
	// 播放下一个动画
	public static int SCRIPT_PLAYING_NEXTANIMATE		= 0X04;
	
	/**
	 * The four script states are distinct single bits (1, 2, 4, 8), so they can be combined with |
	 * and tested with & without clashing.
	 */
	public static int SCRIPT_PLAYING_NONE						=0X08;
	// 脚本设置mask
	public static int SCRIPT_INIT_MASK_NONE							=0x00;
	/**
	 * The mask bits are 1, 2, 4 and 8; MASK_NONE is 0, so testing it with & always gives 0 and it
	 * has to be compared with == instead.
	 */
	public static int SCRIPT_INIT_MASK_PLAYERDIRECT		=0X01;
	public static int SCRIPT_INIT_MASK_SPEED_X_BY_DX		=0X02;
	public static int 	SCRIPT_INIT_MASK_SPEED_Y_BY_DY		=0X04;
	/**
	 * In all_Script the first column holds only the values 0, 1, 7 and 9, and the second and third
	 * columns hold signed amounts that are 0 in the standing rows.
	 */
	public static int 	SCRIPT_INIT_MASK_SPEED_BY_REG		=0X08;
	
	// 主角的常规状态
	public static byte STATUS_STAND = 1;
	/**
	 * STATUS codes run 1..15 with no 0; in all_Script the last column of the SP_PLAYER rows
	 * matches them, for example rows 12..15 (B_DOWN) end in 10 = STATUS_DOWN and rows 16..19
	 * (B_DOWNWALK) end in 5 = STATUS_DOWN_WALK.
	 */
	public static byte STATUS_WALK = 2;
	public static byte STATUS_ROLL = 3;
	public static byte STATUS_FIRE = 4;
	public static byte STATUS_DOWN_WALK = 5;
	public static byte STATUS_DEAD = 6;
	public static byte STATUS_PASS = 7;
	public static byte STATUS_KNIFE = 8;
	public static byte STATUS_HITED = 9;
	public static byte STATUS_DOWN = 10;
	/**
	 * These five are declared final explicitly, but the ten above are just as final because they
	 * are interface fields.
	 */
	public static final byte STATUS_INJURED = 11;
	public static final byte STATUS_SLEEP	= 12;
	public static final byte STATUS_SMOKE = 13;
	public static final byte STATUS_DANCE = 14;
	public static final byte STATUS_DEFENSE = 15;
	
	// 碰撞类型
	public static final byte COL_TYPE_HUMAN=0;
	/**
	 * colliDef has nine rows, indices 0..8, so COL_TYPE_HUMAN through COL_TYPE_P each have a row
	 * while COL_TYPE_ITSELF (9) does not; row 4 is {-2,2,-2,2} at the COL_TYPE_BULLET index.
	 */
	public static final byte COL_TYPE_TANK=1;
	/**
	 * Each colliDef row is two signed pairs, a negative then a positive value; row 0 {-8,4,-8,8}
	 * spans 12 units in its first pair and 16 in its second, and the byte type limits every value
	 * to -128..127.
	 */
	public static final byte COL_TYPE_ROBOT=2;
	public static final byte COL_TYPE_BOSS_TANK=3;
	public static final byte COL_TYPE_BULLET=4;
	public static final byte COL_TYPE_BOSS_BIOCHEMI=5	;
	public static final byte COL_TYPE_DOG				=6;
	public static final byte COL_TYPE_BOX				=7;
	public static final byte COL_TYPE_P					=8;
	public static final byte COL_TYPE_ITSELF		= 9;
	/** 人物身上物体 */
	public static final int SP_PLAYER											= 0;
	/** 主角跑动集合 */
	public static final int SP_PLAYER_IN_TOWN 	= 1;
	/** 主角坦克 */
	public static final int SP_PLAYER_TANK					= 2;
	/** 主角机器人 */
	public static final int SP_PLAYER_ROBOT				= 3;
	/** 敌人普通形态 */
	public static final int SP_ENEMY_NORMAL				= 4;
	/** 敌人狗 */
	public static final int SP_ENEMY_DOG					= 5;
	/** 敌人机器人 */
	public static final int SP_ENEMY_ROBOTS					= 6;
	/** 敌人坦克 */
	public static final int SP_ENEMY_TANK					= 7;
	/** 圣化改造 */
	public static final int SP_ENEMY_SHENGHUA		= 8;
	/** 机器敌人 */
	public static final int SP_ENEMY_SYS_ZHIZHULEI			= 9;
	/** 圣化boss */
	public static final int SP_BOSS_SHENGHUA				= 10;
	/** 教官boss */
	public static final int SP_BOSS_JIAOGUAN				= 11;
	/** boss坦克 */
	public static final int SP_BOSS_TANK					= 12;
	/** boss坦克枪*/
	public static final int SP_BOSS_TANK_QIANG				= 13;
	/** boss坦克炮 */
	public static final int SP_BOSS_TANK_PAO				= 14;
	/** boss坦克导弹 */
	public static final int SP_BOSS_TANK_DAODAN				= 15;
	/** boss子弹 */
	public static final int SP_BOSS_TANK_BULLET				= 16;
	
	/**
	 * Trap sprite ids run 17..44 without gaps.
	 */
	public static final int SP_TRAP_ARTILLERY			= 17;
	public static final int SP_TRAP_BOX					= 18;
	public static final int SP_TRAP_CANQIANG			= 19;
	public static final int SP_TRAP_CHUANSONG		= 20;
	
	public static final int SP_TRAP_DUANQIANGYANTI			= 21;
	public static final int SP_TRAP_GUOGUAN					= 22;
	public static final int SP_TRAP_LANDMINE				= 23;
	public static final int SP_TRAP_MEN1					= 24;
	public static final int SP_TRAP_MEN2					= 25;
	public static final int SP_TRAP_MEN3					= 26;
	public static final int SP_TRAP_QIANG1					= 27;
	public static final int SP_TRAP_SHADAI1					= 28;
	public static final int SP_TRAP_SHADAI2					= 29;
	
	public static final int SP_TRAP_SYS_CHUANSONGDAI		= 30;
	public static final int SP_TRAP_SYS_JIANSHIQI			= 31;
	public static final int SP_TRAP_SYS_JIGUANG				= 32;
	public static final int SP_TRAP_SYS_JIQIANGZUO			= 33;
	public static final int SP_TRAP_SYS_MEN1				= 34;
	public static final int SP_TRAP_SYS_MEN2				= 35;
	public static final int SP_TRAP_SYS_SHENGHUAGUAN		= 36;
	public static final int SP_TRAP_SYS_SHEXIAN				= 37;
	public static final int SP_TRAP_SYS_XIANGZI1			= 38;
	public static final int SP_TRAP_SYS_XIANGZI2			= 39;
	
	public static final int SP_TRAP_SYS_XIANGZI3			= 40;
	public static final int SP_TRAP_JERRICAN	 			= 41;
	public static final int SP_TRAP_ZDMEN1					= 42;
	public static final int SP_TRAP_ZDMEN2					= 43;
	public static final int SP_TRAP_ZDMEN3					= 44;
	
	/**
	 * Ids keep counting without gaps: the item at 45, NPCs 46..52, then obstacle ids from 53.
	 */
	public static final int SP_ITEM_TUBIAO 					= 45;
	public static final int SP_NPC_NPC1												= 46;
	public static final int SP_NPC_NPC2												= 47;
	public static final int SP_NPC_NPC3												= 48;
	public static final int SP_NPC_NPC4												= 49;
	public static final int SP_NPC_NPCBOSS										= 50;
	public static final int SP_NPC_GIRL_1									= 51;
	public static final int SP_NPC_GIRL_2										= 52;
	public static final int SP_OBS_BANGONGZHUO									= 53;
	
	public static final int SP_OBS_BOSSYI											= 54;
	public static final int SP_OBS_CHUANG													= 55;
	public static final int SP_OBS_DIANXIANGAN										= 56;
	public static final int SP_OBS_GEWANG													= 57;
	public static final int SP_OBS_GUITAI													= 58;
	public static final int SP_OBS_KAOYI													= 59;
	public static final int SP_OBS_PENJING												= 60;
	public static final int SP_OBS_PINGFENG											= 61;
	public static final int SP_OBS_QIANGJIA2													= 62;
	public static final int SP_OBS_QICHE1													= 63;
	
	public static final int SP_OBS_QICHE2											= 64;
	public static final int SP_OBS_SHAFA													= 65;
	public static final int SP_OBS_SHEBEI1											= 66;
	public static final int SP_OBS_SHEBEI2												= 67;
	public static final int SP_OBS_SHEBEI3												= 68;
	public static final int SP_OBS_SHU													= 69;
	public static final int SP_OBS_SHUITA												= 70;
	public static final int SP_OBS_SYS_DIAOGAN											= 71;
	public static final int SP_OBS_SYS_JISUANJI											= 72;
	public static final int SP_OBS_SYS_KONGZHIQI										= 73;
	
	public static final int SP_OBS_SYS_QIPING											= 74;
	public static final int SP_OBS_SYS_SHEBEI1										= 75;
	public static final int SP_OBS_SYS_SHEBEI2										= 76;
	public static final int SP_OBS_SYS_SHEBEI3											= 77;
	public static final int SP_OBS_TIESIWANG											= 78;
	public static final int SP_OBS_WENJIANXIANG											= 79;
	public static final int SP_OBS_YIQI1												= 80;
	public static final int SP_OBS_ZHUANGSHI											= 81;
	public static final int SP_OBS_ZHUOZI												= 82;
	/**
	 * Ornament ids run 83..98, and detection objects take 99..107.
	 */
	public static final int SP_ORN_BIAOZHI1												= 83;
	
	public static final int SP_ORN_JIANCEYI												= 84;
	public static final int SP_ORN_JINYAN												= 85;
	public static final int SP_ORN_KONGTIAO												= 86;
	public static final int SP_ORN_KULOUBIAO											= 87;
	public static final int SP_ORN_LEIDA												= 88;
	public static final int SP_ORN_LIEWEN												= 89;
	public static final int SP_ORN_MENKUANG												= 90;
	public static final int SP_ORN_PTJIANTOU											= 91;
	public static final int SP_ORN_SYS_PAOMO											= 92;
	public static final int SP_ORN_SYS_PIAOFUWU											= 93;
		
	public static final int SP_ORN_WC													= 94;
	public static final int SP_ORN_XUE													= 95;
	public static final int SP_ORN_SYS_JIANTOU									= 96;
	public static final int SP_ORN_ZAWU1												= 97;
	public static final int SP_ORN_ZAWU2												= 98;
	public static final int SP_DETEC_DANYAOXIANG										= 99;
	public static final int SP_DETEC_DIANNAO											= 100;
	public static final int SP_DETEC_FEIZHILOU											= 101;
	public static final int SP_DETEC_GUIZICE											= 102;
	
	public static final int SP_DETEC_GUIZIZHENG											= 103;
	public static final int SP_DETEC_HUOJIA											= 104;
	public static final int SP_DETEC_LAJITONG											= 105;
	public static final int SP_DETEC_WUQIJIA3											= 106;
	public static final int SP_DETEC_ZHONGWUQIJIA										= 107;
	/**
	 * Effect ids run 108..120, followed by player bullet ids 121..129.
	 */
	public static final int SP_EFFECT_JIQIANG											= 108;
	public static final int SP_EFFECT_BAOZHA											= 109;
	public static final int SP_EFFECT_BLAST												= 110;
	public static final int SP_EFFECT_BOSS_DAODAN										= 111;
	public static final int SP_EFFECT_SYMBOL											= 112;
	public static final int SP_EFFECT_BLOOD												= 113;
	public static final int SP_EFFECT_BURN												= 114;
	public static final int SP_EFFECT_FOG												= 115;
	public static final int SP_EFFECT_TIPS												= 116;
	public static final int SP_EFFECT_JIANXUE											= 117;
	public static final int SP_EFFECT_UI_XINTIAO										= 118;
	public static final int SP_EFFECT_PAODAN											= 119;
	public static final int SP_EFFECT_PENQIANGBAOZHA									= 120;
	public static final int SP_PLAYER_ROBOT_BULLET										= 121;
	public static final int SP_PLAYERBULLET_CHUANDINGQIANG								= 122;
	public static final int SP_PLAYERBULLET_MISSILE										= 123;
	public static final int SP_PLAYERBULLET_MISSILE_TAIL								= 124;
	public static final int SP_PLAYERBULLET_GELIN										= 125;
	public static final int SP_PLAYERBULLET_NOR											= 126;
	
	public static final int SP_PLAYERBULLET_PENQIANG									= 127;
	public static final int SP_PLAYERBULLET_QIU											= 128;
	public static final int SP_PLAYERBULLET_C_ONE										= 129;
	/**
	 * The last ids, 130..135, are mixed kinds; SP_OBS_DHZAWU at 135 is the highest.
	 */
	public static final int SP_ENEMY_BULLET												= 130;
	public static final int SP_ORN_DENG													= 131;
	public static final int SP_EFFECT_JIQIRENSHENGJI									= 132;
	public static final int SP_EFFECT_DIALOG											= 133;
	public static final int SP_NPC_JIAOGUAN												= 134;
	public static final int SP_OBS_DHZAWU												= 135;
	/**
	 * 136 is one more than the highest id, SP_OBS_DHZAWU = 135, so an array of this length has a
	 * slot for every SP_ id.
	 */
	public static final int SPRITE_ALL_IMAGES			= 136;																
	/**
	 * Twelve entries indexed by SP_PLAYER..SP_BOSS_JIAOGUAN (0..11); entry 9 is null and ids 12
	 * and above have no entry, so only those eleven non-null indices can be looked up. Each row is
	 * either one value or a 1 followed by another action index of the same group, e.g. {1,40} at
	 * SP_PLAYER row 48. Rows are jagged, so reading index 1 of a one-value row such as {2} goes
	 * out of bounds. all_Script has the same outer layout, with the same null at 9, and four ints
	 * per row.
	 */
	public static int[][][] all_spriteAnimate=
	{
			// 主角
			{
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{1,40},
				{1,41},
				{1,42},
				{1,43},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{1,60},
				{1,61},
				{1,62},
				{1,63},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{1,80},
				{1,81},
				{1,82},
				{1,83},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{1,100},
				{1,101},
				{1,102},
				{1,103},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},			
				{4},
				{4},
				{4},
				{4},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{1,148},
				{1,149},
				{1,150},
				{1,151},
				{1,148},
				{1,149},
				{1,150},
				{1,151},
				{1,148},
				{1,149},
				{1,150},
				{1,151},
				{1,148},
				{1,149},
				{1,150},
				{1,151},

			},
			{
				// 角色跑遍
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
					},
			{
				// 主角坦克
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				
			},
			{
				// 主角机器人
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{4},
				{4},
				{4},
				{4},
				{8},
				{8},
				{8},
				{8},
				{1,16},
				{1,17},
				{1,18},
				{1,19},
				{1,0},
				{8},
			},
			{
				// 敌人普通形式
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},				
				{4},
				{4},
				{4},
				{4},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{2},
				{2},
				{2},
				{2},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{2},
				{2},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
			},
			{
				// 敌人狗
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},				
				{4},
				{4},
				{4},
				{4},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{2},
				{2},
				{2},
				{2},	
				
			},
			
			
			{
				// 敌人机器人
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{8},
				{8},
				{8},
				{8},
				{1,0},
				{1,1},
				{1,2},
				{1,3},				
			},
			{
				// 敌人坦克形式
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
			},
			{
				// 敌人圣化改造形式
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},				
				{4},
				{4},
				{4},
				{4},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{2},
				{1,0},
				{4},
				{4},
				{4},
				{4},
			},
			null,
			{
				// 圣化boss
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{4},
				{4},
				{4},
				{4},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{8},
				{8},
				{8},
				{8},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{8},
				{8},
				{8},
				{8},
				{2},
				{2},
				{2},
				{2},
				{2},
			},
			{
				// 教官boss
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{4},
				{4},
				{4},
				{4},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},
				{8},								
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{1,0},
				{1,1},
				{1,2},
				{1,3},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				{2},
				
			},
			
	};
															

	// 脚本命令永远都只包括一个动画，动画在精灵中
	public static int [][][] all_Script = {
			{
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{7,6,6,2},
				{7,6,6,2},
				{7,6,6,2},
				{7,6,6,2},				
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},			
				{1,0,0,10},
				{1,0,0,10},		
				{1,0,0,10},	
				{1,0,0,10},	
				{7,3,3,5},
				{7,3,3,5},							
				{7,3,3,5},
				{7,3,3,5},
				{1,0,0,1},
				{1,0,0,1},							
				{1,0,0,1},
				{1,0,0,1},

				{7,6,6,2},
				{7,6,6,2},							
				{7,6,6,2},
				{7,6,6,2},
				{1,0,0,4},
				{1,0,0,4},	
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,10},
				{1,0,0,10},		
				{1,0,0,10},	
				{1,0,0,10},	
				{7,3,3,5},
				{7,3,3,5},							
				{7,3,3,5},
				{7,3,3,5},
				{1,0,0,1},
				{1,0,0,1},							
				{1,0,0,1},
				{1,0,0,1},

				{7,6,6,2},
				{7,6,6,2},							
				{7,6,6,2},
				{7,6,6,2},
				{1,0,0,4},
				{1,0,0,4},	
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,10},
				{1,0,0,10},		
				{1,0,0,10},	
				{1,0,0,10},	
				{7,3,3,5},
				{7,3,3,5},							
				{7,3,3,5},
				{7,3,3,5},
				{1,0,0,1},
				{1,0,0,1},							
				{1,0,0,1},
				{1,0,0,1},

				{7,6,6,2},
				{7,6,6,2},							
				{7,6,6,2},
				{7,6,6,2},
				{1,0,0,4},
				{1,0,0,4},	
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,10},
				{1,0,0,10},		
				{1,0,0,10},	
				{1,0,0,10},	
				{7,3,3,5},
				{7,3,3,5},							
				{7,3,3,5},
				{7,3,3,5},
				{1,0,0,1},
				{1,0,0,1},							
				{1,0,0,1},
				{1,0,0,1},

				{7,6,6,2},
				{7,6,6,2},							
				{7,6,6,2},
				{7,6,6,2},
				{1,0,0,4},
				{1,0,0,4},	
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,10},
				{1,0,0,10},		
				{1,0,0,10},	
				{1,0,0,10},	
				{7,3,3,5},
				{7,3,3,5},							
				{7,3,3,5},
				{7,3,3,5},
				{1,0,0,1},
				{1,0,0,1},							
				{1,0,0,1},
				{1,0,0,1},

				{7,6,6,2},
				{7,6,6,2},							
				{7,6,6,2},
				{7,6,6,2},
				{1,0,0,4},
				{1,0,0,4},	
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,10},
				{1,0,0,10},		
				{1,0,0,10},	
				{1,0,0,10},	
				{7,3,3,5},
				{7,3,3,5},							
				{7,3,3,5},
				{7,3,3,5},				



				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},	
				{1,0,0,11},
				{1,0,0,11},		
				{1,0,0,11},	
				{1,0,0,11},	
				{7,0,0,9},
				{7,0,0,9},							
				{7,0,0,9},
				{7,0,0,9},						
				
				{7,0,16,3},
				{7,0,16,3},							
				{7,16,0,3},
				{7,16,0,3},		
				
				{9,0,20,7},
				{9,0,-20,7},							
				{9,-20,0,7},
				{9,20,0,7},		
				


				{1,0,0,8},
				{1,0,0,8},
				{1,0,0,8},
				{1,0,0,8},	
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
			},
			
			{
				// 人物
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{7,6,6,2},
				{7,6,6,2},							
				{7,6,6,2},
				{7,6,6,2},	
				{0,0,0,12},
				{0,0,0,1},
				{0,0,0,1},

			},
			{
				// 我方坦克
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{7,0,12,2},
				{7,0,12,2},							
				{7,12,0,2},
				{7,12,0,2},	
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				
			},
			{
				// 主角机器人
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{7,0,6,2},
				{7,0,6,2},							
				{7,6,0,2},
				{7,6,0,2},	
				{7,0,24,7},
				{7,0,24,7},
				{7,24,0,7},
				{7,24,0,7},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,1},
				{1,0,0,1},
			},
			{
				// 敌人普通形式
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				
				{7,8,8,2},
				{7,8,8,2},
				{7,8,8,2},
				{7,8,8,2},	
				
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},	

				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},	
				{1,0,0,11},
				{1,0,0,11},		
				{1,0,0,11},	
				{1,0,0,11},			
				{7,8,8,9},
				{7,8,8,9},							
				{7,8,8,9},
				{7,8,8,9},
				{1,0,0,10},
				{1,0,0,10},		
				{1,0,0,10},	
				{1,0,0,10},
				{1,0,0,1},
				{1,0,0,1},							
				{1,0,0,1},
				{1,0,0,1},
				{0,0,0,13},
				{0,0,0,14},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},				
				{1,0,0,6},
				{1,0,0,6},						
				{1,0,0,6},
				{1,0,0,6},			
			},
			{
				// 敌人狗
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				
				{7,8,8,2},
				{7,8,8,2},
				{7,8,8,2},
				{7,8,8,2},	
				
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},	

				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},	
				{1,0,0,11},
				{1,0,0,11},		
				{1,0,0,11},	
				{1,0,0,11},			
				
				{1,0,0,1},
				{1,0,0,1},							
				{1,0,0,1},
				{1,0,0,1},
				
			},
			{
				// 敌人机器人
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},				
				{7,3,3,2},
				{7,3,3,2},							
				{7,3,3,2},
				{7,3,3,2},	
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,4},
				{1,0,0,4},							
				{1,0,0,4},
				{1,0,0,4},
				
			},
			
			{
				// 敌人坦克形式
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{7,0,2,2},
				{7,0,2,2},							
				{7,2,0,2},
				{7,2,0,2},	
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,4},
				{1,0,0,4},							
				{1,0,0,4},
				{1,0,0,4},
			},
			{
				// 敌人圣化改造形式
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{7,0,4,2},
				{7,0,4,2},							
				{7,4,0,2},
				{7,4,0,2},	
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,6},

				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,11},
				{1,0,0,11},		
				{1,0,0,11},	
				{1,0,0,11},				
				{1,0,0,11},
				{1,0,0,11},								
				{1,0,0,11},
				{1,0,0,11},	
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,6},
				{1,0,0,6},						
				{1,0,0,6},
				{1,0,0,6},				
			},
			
			null,

			{
				// 圣化boss
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				
				{7,0,4,2},
				{7,0,4,2},							
				{7,4,0,2},
				{7,4,0,2},	
				
				{1,0,0,6},
				{1,0,0,6},						
				{1,0,0,6},
				{1,0,0,6},
					
						
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},	
									
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},	
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
									
				{1,0,0,15},
				{1,0,0,15},		
				{1,0,0,15},	
				{1,0,0,15},															
				{1,0,0,1},
				
				
			},
			
			{
				// 教官boss
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{7,0,6,2},
				{7,0,6,2},							
				{7,6,0,2},
				{7,6,0,2},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},	

				{7,0,6,2},
				{7,0,6,2},							
				{7,6,0,2},
				{7,6,0,2},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},
				{1,0,0,4},				

				{1,0,0,6},
				{1,0,0,6},							
				{1,0,0,6},
				{1,0,0,6},
				{1,0,0,11},
				{1,0,0,11},		
				{1,0,0,11},	
				{1,0,0,11},							
				{7,0,0,9},
				{7,0,0,9},							
				{7,0,0,9},
				{7,0,0,9},						
				{7,0,16,3},
				{7,0,16,3},							
				{7,16,0,3},
				{7,16,0,3},	
								

				{1,0,0,8},
				{1,0,0,8},
				{1,0,0,8},
				{1,0,0,8},	
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},
				{1,0,0,1},	
				
				{7,0,6,2},
				{7,0,6,2},							
				{7,6,0,2},
				{7,6,0,2},
				
				
			},
			
			
	};
	
	
	
	// BOSS射线的渐变颜色
	public static final int[] BossRayCol=
	{
		0xffd611,
		0xffeb11,
		0xffef41,
		0xfff263,
		0xfff588,
		0xfff8ad,
		0xfffbcf,
		0xfffdeb,
		0xffffff,	
	};
	

		// 碰撞参数列表
	public static final byte[][] colliDef = 
	{
		/**************人类普通状态*****************/
		{	-8,4,			-8,8,	 },
		{	-18,25,			-20,20,	 },
		{	-14,8,			-17,17, },
		{	-60,45,			-60,60,	},
		/********************子弹*******************/
		{	-2,2,			-2,2		},
		{	-14,2,			-14,14, },
		{	-15,15,			-7,7,	},
		{	-13,13,			-7,7,	},
		{	-15,15,			-15,15,	},
	};

	/**
	 * Six rows, one {x, y} pair each, the same count as TANK_BOSS_SUB_LEN; each consecutive pair
	 * shares its y and mirrors its x, e.g. rows 2 and 3 are (-53,-43) and (53,-43).
	 */
	public static final byte [][] bossTankPosi = 
	{
		{-13	,-26			,},
		{13		,-26		,},
		
		{-53	,-43				,},
		{53		,-43		,},
		
		{-49	,18		,},
		{49		,18		,},
	};

}
