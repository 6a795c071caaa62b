/*
 * Holds the main game scene as a single shared object and a large set of public static tuning
 * values for the player, enemies, bosses and weapons. The one instance is built when the class
 * loads and is reached only through getInstance, because the constructor is private. run resets
 * the scene: it loads settings from "/config1.ini" if the Config says they are not set yet, turns
 * off map gradients, drops the death-screen images and the perface data, then calls
 * initGameState(false). The static fields are shared by every caller, so any code that writes them
 * changes the values seen everywhere.
 */
package main;
import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAScript;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;
import SyvoNex.item.IAItem;
import SyvoNex.mission.IADialog;
import SyvoNex.mission.IAManager;
import SyvoNex.sound.IASoundPlayer;
import SyvoNex.tools.IAMathFP;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;

// 游戏主场景类

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable
{


    /**
     * Player health is public static and mutable, and so is its maximum in player_total_blood,
     * unlike the robot and tank maxima below, which are fixed constants.
     */

    /**
     * Player hp carried between sprites: createPlayer copies player_blood and player_total_blood
     * into the new sprite, narrowed to short, so values above 32767 wrap.
     */
    /**
     * Static copies of the current player's extraShort[0]. addPlayerBlood writes the one that
     * matches curPlayer.type: 0 goes to player_blood, 2 to tank_blood and 3 to robot_blood.
     */
    /**
     * Health copies kept per controlled form (player type 0, tank type 2, robot type 3), so each
     * value outlives its sprite; only controlPlayerBlood writes them.
     */
    public static int player_blood; //玩家血量
    public static int player_total_blood;

    /**
     * Set to the robot's starting hp each time createPlayerRobot or createRobotBox runs.
     */
    public static int robot_blood; //机器人血量
    /**
     * The robot's maximum is fixed at 5000, so a full bar means robot_blood equals this value.
     */
    public static final int robot_total_blood = 5000;

    /**
     * Set to the tank's starting hp by createPlayerTank.
     */
    public static int tank_blood; //坦克血量
    /**
     * The tank's maximum is fixed at 20000, four times the robot's 5000.
     */
    public static final int tank_total_blood = 20000;

    /**
     * Blast range and damage of the latest explosive bullet, written just before effect 109 is
     * created; each new blast overwrites the previous pair.
     */
    /**
     * Scratch values shared by every effect updated this frame; explosionEff consumes them, so a
     * case that forgets to set them inherits the previous explosion's numbers.
     */
    /**
     * Radius handed to IAWorld.touchArcSprite in explosionEff; expDamage is the amount handed to
     * HitPlayer on a hit.
     */
    private int expRange;// 爆炸范围
    private int expDamage;// 爆炸伤害
    
    /**
     * Eager singleton: it is created once during class initialisation, so getInstance never
     * returns null.
     */
    private static Screen_Main m_instance = new Screen_Main();


    /**
     * Four rows of three ints, all zero until something writes them.
     */
    // NPC的坐标和动作: [索引][x, y, 动作]

    /**
     * Rows: 0 is the player in town, 1 is NPC type 52, 2 is NPC type 51, 3 is NPC type 134.
     * Columns are x, y and action. A row goes back to zeros when its sprite is deleted.
     */
    public static int[][] npcPos = new int[4][3];

    /**
     * Holds the last sprite made by createPlayerTank.
     */
    private IASprite player_tank;

    /**
     * Death-screen images, drawn only in state 2: the background is centred at the top, deadY sits
     * in the bottom-left corner and deadN in the bottom-right.
     */
    private Image deadBG;
    private Image deadY;
    private Image deadN;

    /**
     * When null, drawBossUI draws nothing, so the boss bar appears only while this image is set.
     */
    private Image bossUI;

    /**
     * Boss hp totals: createBossS and createBossJ overwrite both, and each tank boss part factory
     * adds its own hp to both.
     */
    /**
     * The AI compares boss_cur_hp with boss_hp in thirds to choose a cooldown length, and treats
     * boss_cur_hp <= 0 as death.
     */
    private int boss_hp; //boss血量

    /**
     * Health value kept for boss-type targets: each type 10 hit overwrites it with the target's
     * extraShort[0], while hits on types 13 to 15 only subtract the damage taken.
     */
    private int boss_cur_hp; //boss当前血量

    // UI------------------------------------------------
    /**
     * Settings icons, left null until state 7 or 8 first draws them and then loaded once from the
     * jar.
     */
    private Image soundImg;
    private Image vibImg;
    /**
     * Starts empty; Vector's methods are synchronized.
     */
    /**
     * FIFO queue of tip strings: createTip appends, and logic_tip removes the head only when no
     * tip is on screen.
     */
    private Vector showTipVector = new Vector();

    /**
     * Volume step kept in 0..5 by settings states 7 and 8; IASoundPlayer gets it times 20, so step
     * 3 sets volume 60. It is saved as system byte 0.
     */
    /**
     * Number of volume bars drawn in the settings screen; each bar is 2 pixels taller than the one
     * before.
     */
    public static int sound_volume; //音量

    /**
     * Shared cursor: it flips between 0 and 1 in states 7, 8 and 24 and cycles 0..5 in menu state
     * 14, so it is reset to 0 before entering state 14.
     */
    /**
     * Highlighted row, read as 0 or 1 (sound or vibration) in settings and as 0 to 5 in
     * renderMidMenu.
     */
    private int chooseIndex;

    /** 开场介绍文本框 */
    // preface text box------------------
    /**
     * Intro assets: perface[0] is the scrolling strip and perface[1] to perface[7] are the timed
     * pictures, so the array needs at least eight entries.
     */
    private TextBox perfaceBox;

    /** 立绘图片 */
    private Image[] perface;

    /**
     * State 27 moves on to state 29 once this exceeds 280.
     */
    /**
     * Intro frame counter, incremented once per render call in state 27; nothing in this code
     * resets it.
     */
    private int perface_timer;

    /**
     * These three values are stored in save bytes 26, 27 and 28 and read back by load_game.
     */

    /**
     * Each shortcut slot holds 0 when empty; otherwise it holds a 1-based index into
     * IAWorld.itemGroups and into the 19-row icon strip imgUI[24].
     */
    /**
     * Each slot holds an item group index plus one, so 0 means the slot is empty and useShortCut
     * subtracts one before indexing IAWorld.itemGroups.
     */
    public int button_star_item;
    public int button_zero_item;

    /**
     * Set to 1 whenever insertItem adds item type 0.
     */
    public int button_sharp_item;
    public IASprite robotUI;
    // 游戏中最大的金钱
    public static final int MAX_MONEY = 999999;


    /**
     * MAX_MONEY above sets the ceiling of 999999 for this amount; nothing in this class applies
     * that cap.
     */
    /**
     * Stored as save int 0.
     */

    /**
     * Never goes above 999999 through addRoleMoney, and cutRoleMonty only subtracts what is
     * available.
     */
    public int RoleMoney;

    /** 当前任务 */
    /**
     * load_game sets this to the last mission it rebuilds; save_game stores only its id.
     */
    /**
     * Active mission or null. When null, stage 2 service NPCs open no screen and every NPC with id
     * 6 or more offers its dialog tip.
     */
    /**
     * Read only by renderMissionLogo, which draws nothing while this is null or finished.
     */
    /**
     * Mission consulted when a type 1 attacker touches a talkable sprite; while it is null every
     * such touch falls back to a random line from npcDia.
     */
    /**玩家当前任务*/

    /**
     * updateManager does nothing while this is null.
     */
    private IAMission curMission;

    /** 对话数据 */
    /**
     * Random talk lines indexed as npcDia[sprite id - 6][line], each line being one row handed to
     * the dialog; it must hold a row for every id of 6 or more that can be touched.
     */
    private String[][][] npcDia;// 对话信息

    // SCRIPT ZONE--------------------------------------
    IAScript myScript;

    //用于脚本播放
    public int scriptNum; //脚本序列号
    
    /**
     * Static flag shared by all code, not tied to the instance.
     */
    /**
     * Static, so its value outlives any one instance. init resets it to false, state 4 sets it
     * true once script data is loaded, and initGameState skips the opening scripts while it is
     * true.
     */
    /**
     * True while a script drives play: the player then moves with a one-entry tryMove list and is
     * kept flagged in extraBool[1]. The town attack and the tank logic are skipped. State 4 clears
     * it when both script lists are empty.
     */

    /**
     * While true, the 28–31 firing group keeps firing even when the fire input is released; only a
     * non-positive PLAYER_USE_WEAPON[1][9] ends it then.
     */
    /**
     * While true, the action input on stage 2 service NPCs is ignored, so no mission step, dialog
     * or screen change starts from them.
     */
    /**
     * While this is true, logic_Boss_S skips its AI, and logic_Boss_J skips its AI unless the
     * stage is 20.
     */
    /**
     * Read when a type 123 attacker hits a type 10 target: with this set and the target on
     * animation 32, the target is switched to action 28.
     */

    /**初始化脚本中*/
    /**
     * While true, RunEnemyAI returns at once for every sprite, so no enemy changes action or step.
     */
    public static boolean isInitScript; //脚本初始化

        /**
     * Set to true once the player has been revived in stage 3, and kept true until the refill
     * reaches the maximum blood.
     */
    private boolean turnOnBlood; //是否显示血量
    // 引导时间
    // ---------------------------------------------------------------
    /**
     * Set to 100 and 80 by item pickups with animate 1 and 5.
     */
    /**
     * While positive, get_sprite_speed doubles the scripted speed of type 0 sprites, because
     * (speed * d + add) << 1 is evaluated with + before <<.
     */

    //私有变量 用于正在使用完某种道具
    private int boot_timer;
    // 拳头图片播放的效果

    /**
     * When above zero, createGelinBullet gives its bullet 1 in extraByte[1] instead of the
     * weapon's own value.
     */
    /**
     * While positive, createJGelinBullet and createPenqiangBullet use mode 1 instead of reading
     * column 11 of their weapon row.
     */
    /**
     * boot_timer leaves a delay shadow behind the player on every frame it stays positive;
     * fist_timer only counts down to zero here.
     */




    /**
     * Read only in the 88–91 branch: while positive it forces the Chuandingbullet path whatever
     * PLAYER_USE_WEAPON[4][11] holds.
     */
    /**
     * While positive, forces the INTENSE_WEAPON stats for bullet types 123 and 125 whatever their
     * stored level; type 128 ignores it.
     */
    private int fist_timer;
    // 小地图图片集合
    private Image[] maplet;
    // 普通人物摄像机

    /**
     * Assigned here only by the player and playerInTown branches. For a map with neither record it
     * keeps its earlier value, which is null for a new instance.
     */

    /**
     * Sprite the camera follows; it changes on player creation and in setCameraFollowSpr.
     */
    public IASprite camera_spr;

    public String show_tip_content; //显示提示内容

    /**
     * Any nonzero value stops stage 2 service NPCs from opening their screens, in the same way an
     * open dialog does.
     */
    /**
     * Set to 20 when a tip is dequeued. renderTip counts it down and holds it at 5, so a tip stays
     * up until logic_tip_pressed zeroes it.
     */
    /**
     * Mission steps advance through procMission only while this is 0; any other value sends the
     * touch on to mission-specific talk or a random line instead.
     */
    public int show_tip_timer;
    //脚本提示语
    public String scriptTip;

    /**
     * Set to 40 by createScriptTip and lowered by one per renderScriptTip call until 0.
     */
    public int scriptTimer;    


    // 滑动屏幕时地图的偏移
    // tiny map scroll offset-----------------------------------------------------
    /**
     * Pixel offset into the 4-pixels-per-tile small map, computed by callTinyMap before it
     * switches sub-screen state.
     */
    /**
     * Scroll position in minimap pixels, subtracted from every drawn coordinate.
     */
    private int offset_map_x;

        /**
     * Tiny-map scroll offsets for state 6, moved 10 per frame and clamped to the map size in state
     * 6.
     */
    private int offset_map_y;
    
    /**
     * Fixed at 10 and stored as a byte, which holds values from -128 to 127.
     */
    private static final byte map_slid_speed = 10;
    
    // 小地图大小
    /**
     * Two thirds of the screen size, with the left and top margins at one sixth, so the small map
     * is centred.
     */
    /**
     * Viewport size in screen pixels; the arrow checks compare it with the map's size, where each
     * map cell is 4 pixels.
     */
    private int tiny_map_width;
    
    private int tiny_map_height;
    
    // 小地图距离屏幕右端和上方的距离
    /**
     * Offsets passed straight to drawTinyMap in state 6.
     */
    private int tiny_map_width_left;
    
    private int tiny_map_height_up;

    /**
     * The order of steps matters: the config is loaded first, then images are released, and the
     * game state is set up last. The death-screen images are dropped together, and only when
     * deadBG is non-null. initGameState is called with false on every run.
     */
    public void run() //初始化游戏属性
    {      
        Config myConfig = new Config();
        // The ini file is parsed only while isSet is false, and isSet is set to true right after
        // the parse.
        if (!myConfig.isSet) {
            myConfig.parseConfig("/config1.ini"); // shipped with CR LF line ends: parseConfig ends a line at CR and skips the LF
            myConfig.isSet = true;
        }
        
        // Map gradient drawing is turned off for every map, because the flag is static on IAMap.
        IAMap.isGradient = false;
        if(deadBG != null){
            deadBG = null;
            deadY = null;
            deadN = null;
        }        
        clearPerface();
        
        initGameState(false);
    }


    /**
     * These short tuning values default to 0 until assigned, and each must fit in -32768 to 32767.
     */
    //角色無敵時間
    /**
     * Copied into a damaged sprite's extraByte[3] on each hit; the cast to byte makes any value
     * above 127 wrap to a negative number.
     */
    /**角色无敌时间*/
    public static short PLAYER_INVINCIBLE_TIME; //玩家被击中后的无敌时间

    public static short PLAYER_PASS_DELAY; //通过的延迟时间

    public static short PLAYER_HP; //玩家血量

    public static short PLAYER_MASS;

    ////////////////////////////////////////////////
    // Player(attacker) 的相關資料
    // Player(attacker) Attr
    public static short PLAYER_SWORD_RAD;

    /** 后坐力 **/
    public static short PLAYER_BACK_FORCE;

    public static short PLAYER_SWORD_DAM; //伤害
 
    public static short ENEMY_H_VANISH_TIME;//消失的时间

    public static short ENEMY_H_FIND_RAD; //查找半径

    public static short ENEMY_H_MIN_ATT; //最小攻击

    public static short ENEMY_H_MAX_ATT; //最大攻击

    public static short ENEMY_H_HP; //敌人的血量

    public static short ENEMY_H_MASS;

    /**
     * Reload value for an attacker's remaining-pass counter extraByte[13]. It is cast to byte on
     * each reload, so only values from -128 to 127 survive unchanged. At its initial 0, every
     * volley ends after a single pass of the attack animation, because decrementing 0 gives -1.
     */
    public static short ENEMY_H_ATT_COUNT; //攻击次数

    public static short ENEMY_H_DELAY;

    public static short ENEMY_BOSS_TANK_PAO_HP; //Boss坦克炮的血量

    public static short ENEMY_BOSS_TANK_QIANG_HP;

    public static short ENEMY_BOSS_TANK_DAODAN_HP;

    /**
     * Static boss tuning values that start at 0. With ENEMY_BOSS_CD at 0, state 0 leaves on its
     * first tick, because the pre-incremented counter of 1 is already at least 0.
     */
    public static short ENEMY_BOSS_WALK_SPEED; //Boss行走速度

    /**
     * VANISH_TIME is how many calls the dead tank boss blinks before it is removed. The two CD
     * values are base cooldowns: halved below a third of HP and doubled at two thirds or more.
     */
    public static short ENEMY_BOSS_VANISH_TIME; //boss消失时间

    public static short ENEMY_BOSS_CD;

    public static short ENEMY_BOSS_FIND_RAD; //Boss查找半径

    public static short ENEMY_BOSS_CRASH_SPEED;

    public static short ENEMY_BOSS_RAY_DAMAGE;

    public static short ENEMY_BOSS_SHENGHUA_HP; //生化机器人

    public static short ENEMY_BOSS_SHENGHUA_CD;

    public static short ENEMY_BOSS_SHENGHUA_MISSILE_POW;

    public static short ENEMY_BOSS_SHENGHUA_PH_POW;

    public static short ENEMY_BOSS_SHENGHUA_HIT_POW;

    public static short ENEMY_BOSS_JIAOGUAN_HP;

    public static short ENEMY_BOSS_JIAOGUAN_CD;

    public static short ENEMY_BOSS_JIAOGUAN_MISSILE_POW;

    public static short ENEMY_BOSS_JIAOGUAN_G_POW;

    public static short ENEMY_BOSS_JIAOGUAN_KNIFE_POW;

    public static short ENEMY_D_VANISH_TIME;

    public static short ENEMY_D_FIND_RAD;

    public static short ENEMY_D_MIN_ATT;

    public static short ENEMY_D_MAX_ATT;

    public static short ENEMY_D_DAMAGE;

    public static short ENEMY_D_HP;

    public static short ENEMY_D_MASS;

    public static short ENEMY_D_DELAY;

    public static short ENEMY_R_VANISH_TIME;

    public static short ENEMY_R_FIND_RAD;

    public static short ENEMY_R_MIN_ATT;

    public static short ENEMY_R_MAX_ATT;

    public static short ENEMY_R_DAMAGE;

    public static short ENEMY_R_HP;

    public static short ENEMY_R_MASS;

    public static short ENEMY_R_DELAY;

    public static short ENEMY_T_VANISH_TIME;

    public static short ENEMY_T_FIND_RAD;

    public static short ENEMY_T_MIN_ATT;

    public static short ENEMY_T_MAX_ATT;

    public static short ENEMY_T_DAMAGE;

    public static short ENEMY_T_HP;

    public static short ENEMY_T_MASS;

    public static short ENEMY_T_DELAY;

    public static short ENEMY_B_VANISH_TIME;

    public static short ENEMY_B_FIND_RAD;

    public static short ENEMY_B_MIN_ATT;

    public static short ENEMY_B_MAX_ATT;

    public static short ENEMY_B_DAMAGE;

    public static short ENEMY_B_HP;

    public static short ENEMY_B_MASS;

    public static short ENEMY_B_DELAY;

    /**
     * Bullet and missile settings are bytes, so each must stay within -128 to 127.
     */
    public static byte ENEMY_BULLET_SPEED; //子弹速度

    public static byte ENEMY_BULLET_DAMAGE; //子弹伤害

    public static byte ENEMY_BULLET_DELAY;

    public static byte ENEMY_MISSILE_SPEED; //导弹速度

    public static short PENQIANG_DAMAGE; //喷枪伤害

    public static short PENQIANG_RANGE;

    public static short DAODAN_DAMAGE; //导弹伤害

    public static short DAODAN_RANGE;

    public static short LANDMINE_DAMAGE; //地雷伤害

    /*---------------变量定义---------------*/
    public static short LANDMINE_RANGE;

    /**
     * Copied into each landmine's extraByte[0] at the moment the landmine is built, so a later
     * change does not reach landmines already placed. The copy is cast to byte and keeps only the
     * low 8 bits: 300 becomes 44.
     */
    public static short LANDMINE_DELAY;

    public static short JERRICAN_DAMAGE; //燃料桶伤害

    public static short JERRICAN_RANGE;

    public static short BOSS_DAODAN_DAMAGE; //boss的导弹

    public static short BOSS_DAODAN_RANGE;

    //自定义精灵
    /**
     * The player sprite both bosses aim at: its position and status are read, and its speed is
     * changed by pull and hit effects.
     */
    /**
     * Target for facing and overlap tests. Several branches read its position and collision group,
     * so it must be non-null before an enemy enters them.
     */
    /**
     * Its type decides where type 123 gets its level: type 0 reads the table and any other type
     * always uses level 1. It must be non-null whenever a type 123 bullet runs.
     */
    /**
     * Player sprite read by all the logic here: extraShort[0] is current blood, extraShort[1] is
     * maximum blood, and extraBool[3] is the dead flag that triggers revival.
     */

    /**
     * The controlled sprite, replaced by callSprite, callRobot, removeVehicle and callTank.
     */
    /**
     * Dereferenced by Camera_ATTACK without a null check, so it must be set before any ray frame
     * reaches a hit test, or a NullPointerException follows.
     */
    /**
     * Every AI distance, direction and line-of-sight test measures against this sprite, and
     * relivePlayer revives it, so it must be set before any of them run.
     */
    IASprite curPlayer;
    IASprite ui;

    //关卡
    /**
     * Static; it indexes mapName and is stored in save byte 29, so it must stay within 0–24.
     */
    /**
     * Stage 3 turns on the revive-and-refill path in addPlayerBlood, and stage 20 lets jiaoguan_AI
     * run even while isInitScript is true.
     */
    /**
     * On stage 2, states 1 and 4 skip the ray and second-layer drawing, and state 1 draws IAMap's
     * mask instead.
     */
    /**
     * Decides which mission update and tip kind applies: stage 2 allows dialog tips and the
     * mission hand-in, every other stage allows destroy tips.
     */

    /**
     * Stage 2 limits useItem to the map, and it must equal the trigger stage for updateManager to
     * fire.
     */
    public static int curStageNumber; //当前第几关

    public byte colorIndex; //颜色索引

    /**
     * Private, so outside code cannot make a second instance.
     */
    private Screen_Main()
    {
    }

    /**
     * Always returns the one instance built at class load.
     */
    public static Screen_Main getInstance()
    {
        return m_instance;
    }

/*
 * Builds a level's live sprites from the map's placement records. createScenceSprite reads entry
 * index of IAMap.sceneSprGroup and compares its spriteName with a fixed list of names. The first
 * match calls one factory (createPlayer, createNpc, createObs, createOrn, createTrap, createBlock,
 * createDetec, createEffect and others), passing the record's position and, as needed, its action,
 * type, id, script number and direction. Many branches then copy more record data into the new
 * sprite's extraInt, extraByte, extraBool, priority, visible or con_ fields. Most often this is an
 * activity rectangle turned from offsets into left, top, width and height. The player branches set
 * curPlayer and camera_spr, and the robot branch reads the static curStageNumber, so the stage
 * number must be set before the map's sprites are built.
 */

/**
 * camera_spr and curPlayer belong to each instance, while LANDMINE_DELAY and curStageNumber are
 * static and so are shared by every Screen_Main.
 */
	
	/**
	index : 指精灵在精灵组里的序号
	isAdd : 是否新添的精灵
	*/
	public final boolean createScenceSprite(int index, boolean isAdd)
	{	
		// 主角
		if(IAMap.sceneSprGroup[index].spriteName.equals("player"))
		{
			// Names are compared with equals, so spriteName must be non-null and must match
			// exactly, case included. If a map holds several player or playerInTown records, each
			// match overwrites curPlayer and camera_spr, and the last record processed wins.
			curPlayer = createPlayer(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y);
			// camera_spr and curPlayer now name the same sprite object until either one is
			// reassigned.
			camera_spr = curPlayer;
		}
		//镇中心
		else if(IAMap.sceneSprGroup[index].spriteName.equals("playerInTown"))
		{
			// Works like the player branch, but the sprite comes from createPlayerInTown, and both
			// curPlayer and camera_spr point at it.
			curPlayer = createPlayerInTown(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y);
			camera_spr = curPlayer;
		}
		//机器人
		else if(IAMap.sceneSprGroup[index].spriteName.equals("player_jiqiren"))
		{
			// The static curStageNumber picks the factory. On stage 2 the record becomes
			// createPlayerRobot with the record's action. On any other stage, for example 1 or 3,
			// the same record becomes a robot box at the same spot.
			if (curStageNumber == 2)
			{
				// Only this path passes the action; createRobotBox below takes the position alone.
				createPlayerRobot(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, IAMap.sceneSprGroup[index].action);
			}
			else 
			{
				// The record's action is ignored on this path.
				createRobotBox(IAMap.sceneSprGroup[index].x,IAMap.sceneSprGroup[index].y);
			}
		}
		// 坦克
		else if(IAMap.sceneSprGroup[index].spriteName.equals("player_tank"))
		{
			// Built from position alone; the record's action, type and script number are not read.
			createPlayerTank(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y);
		}		
		//普通敌人
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Enemy_normal"))
		{
			// createNormalEnemy receives the record's spriteType and action. Its result must be
			// non-null, because the block below writes into it.
			IASprite test = createNormalEnemy(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, IAMap.sceneSprGroup[index].spriteType, IAMap.sceneSprGroup[index].action);
			// Actions 38 and up (for example 40) turn extraBool[0] off, turn extraBool[3] on and
			// set priority to 0. Actions up to 37 keep whatever createNormalEnemy set. The
			// extraBool array must hold at least four entries.
			if (IAMap.sceneSprGroup[index].action > 37)
			{
				test.extraBool[0] = false;
				test.extraBool[3] = true;
				test.priority = 0;
			}
		}
		//狗
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Enemy_dog"))
		{
			// Dogs take position and action only.
			createDog(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, IAMap.sceneSprGroup[index].action);
		}
		//机器人
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Enemy_Robots"))
		{
			// Enemy robots and enemy tanks are both placed from position alone.
			createRobot(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y);
		}
		//坦克
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Enemy_tank"))
		{
			createTank(IAMap.sceneSprGroup[index].x,IAMap.sceneSprGroup[index].y);
		}
		//生化
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Enemy_shenghua"))
		{

			// The script number goes to createShenghua. The rectangle below is written into the
			// existing extraInt without making a new array, so the array createShenghua built must
			// have at least 11 entries.
			IASprite arms = createShenghua(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, IAMap.sceneSprGroup[index].spriteType, IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
			// Indices 7 to 10 hold the activity rectangle as left, top, width, height. Left and
			// top are the record's offsets added to its position; width is right minus left and
			// height is bottom minus top. Example: x = 100, active_left = -20, active_right = 60
			// gives left 80 and width 80.
			arms.extraInt[7] = (int)(IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			arms.extraInt[8] = (int)(IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			arms.extraInt[9] = (int)(IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			arms.extraInt[10] = (int)(IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
		}
		//蜘蛛雷
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Enemy_sys_zhizhulei"))
		{
			IASprite bomb = createZhizhulei(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y);
			// A fresh seven-entry array replaces the extraInt that createZhizhulei set. Only
			// indices 3 to 6 receive values, and 0 to 2 start at zero.
			bomb.extraInt = new int[7];
			// Same rectangle layout as the shenghua branch, moved to indices 3 to 6. Example: y =
			// 50 with active_top = -10 and active_bottom = 30 gives top 40 and height 40.
			bomb.extraInt[3] = (int)(IAMap.sceneSprGroup[index].x+IAMap.sceneSprGroup[index].active_left);
			bomb.extraInt[4] = (int)(IAMap.sceneSprGroup[index].y+IAMap.sceneSprGroup[index].active_top);
			bomb.extraInt[5] = (int)(IAMap.sceneSprGroup[index].active_right -IAMap.sceneSprGroup[index].active_left);
			bomb.extraInt[6] = (int)(IAMap.sceneSprGroup[index].active_bottom -IAMap.sceneSprGroup[index].active_top);
			
		}
		//Boss坦克
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Boss_tank"))
		{
			// The tank boss gets a fixed byte 2; the record's action and type are not read.
			createTankBoss(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, (byte) 2);
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Boss_jiaoguan"))
		{
			// createBossJ takes position and the record's action.
			createBossJ(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,IAMap.sceneSprGroup[index].action);
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Npc_jiaoguan"))	
		{
			// A record with x or y at zero or below is skipped and builds nothing. The two girl
			// records below use the same test; the other NPC records build without it.
			if (IAMap.sceneSprGroup[index].x > 0 && IAMap.sceneSprGroup[index].y > 0)
			{
				// createNpc takes a fixed template number for each NPC name (134 here), then the
				// record's id, action and directNum.
				createNpc(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,134, IAMap.sceneSprGroup[index].id,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].directNum);
			}
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Npc_npc1"))	
		{
			// Template 46, with no data added after creation.
			createNpc(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,46, IAMap.sceneSprGroup[index].id,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].directNum);
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Npc_npc2"))	
		{
			// Only when the record's id is 2 is extraInt replaced by an 11-entry array with the
			// activity rectangle at 7 to 10. Other ids keep the array createNpc made, unchanged.
			IASprite dogNpc = createNpc(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,47, IAMap.sceneSprGroup[index].id,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].directNum);
			if(IAMap.sceneSprGroup[index].id == 2)
			{
				dogNpc.extraInt = new int[11];
				dogNpc.extraInt[7] = (int)(IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
				dogNpc.extraInt[8] = (int)(IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
				dogNpc.extraInt[9] = (int)(IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
				dogNpc.extraInt[10] = (int)(IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
			}
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Npc_npc3"))	
		{
			IASprite ninjaNpc = createNpc(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,48, IAMap.sceneSprGroup[index].id,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].directNum);
			// Unlike Npc_npc2, this always builds the 11-entry rectangle array, whatever the id.
			ninjaNpc.extraInt = new int[11];
			ninjaNpc.extraInt[7] = (int)(IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			ninjaNpc.extraInt[8] = (int)(IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			ninjaNpc.extraInt[9] = (int)(IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			ninjaNpc.extraInt[10] = (int)(IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Npc_npc4"))	
		{
			IASprite girlNinjaNpc = createNpc(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,49, IAMap.sceneSprGroup[index].id,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].directNum);
			// Same rectangle handling as Npc_npc3, on template 49.
			girlNinjaNpc.extraInt = new int[11];
			girlNinjaNpc.extraInt[7] = (int)(IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			girlNinjaNpc.extraInt[8] = (int)(IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			girlNinjaNpc.extraInt[9] = (int)(IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			girlNinjaNpc.extraInt[10] = (int)(IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
		}
		//bossNpc
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Npc_npcboss"))	
		{
			// Template 50; no rectangle is stored.
			createNpc(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,50, IAMap.sceneSprGroup[index].id,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].directNum);
		}
		//女孩一
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Npc_girl_1"))	
		{
			if (IAMap.sceneSprGroup[index].x > 0 && IAMap.sceneSprGroup[index].y > 0)
			{
				// Built only when both coordinates are positive, the same rule as Npc_jiaoguan.
				createNpc(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,51, IAMap.sceneSprGroup[index].id,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].directNum);
			}
		}
		//女孩二
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Npc_girl_2"))	
		{
			if (IAMap.sceneSprGroup[index].x > 0 && IAMap.sceneSprGroup[index].y > 0)
			{
				// Same positive-coordinate test, on template 52.
				createNpc(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,52, IAMap.sceneSprGroup[index].id,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].directNum);
			}
		}
		//办公桌
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_bangongzhuo"))	
		{
			// createObs takes a template, the record's action, a byte argument and directNum. Most
			// obstacles pass 2 for the byte, while Obs_chuang and Obs_shafa pass 1.
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 53,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//老板椅
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_bossyi"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 54,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_chuang"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 55,IAMap.sceneSprGroup[index].action,(byte)1,IAMap.sceneSprGroup[index].directNum);
		}
		//电线杆
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_dianxiangan"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 56,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//隔网
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_gewang"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 57,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//柜台
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_guitai"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 58,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//靠椅
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_kaoyi"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 59,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//杂物
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_dhzawu"))	
		{
			// The record's action is used twice: once by createObs and again by the switch below.
			IASprite dhzawu = createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 135,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
			// Actions 1 to 6 clear extraBool[0] and set priority to 0. Any other action, for
			// example 0 or 7, falls to the empty default and keeps the factory's settings.
			switch(IAMap.sceneSprGroup[index].action)
			{
				case 1 :
				case 2 :
				case 3 :
				case 4 :
				case 5 :
				case 6:
					dhzawu.extraBool[0] = false;
					dhzawu.priority = 0;
					break;
				default:
			}
		}
		//盆景
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_penjing"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 60,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//屏风
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_pingfeng"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 61,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//枪架
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_qiangjia2"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 62,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//汽车一
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_qiche1"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 63,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//汽车二
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_qiche2"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 64,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//沙发
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_shafa"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 65,IAMap.sceneSprGroup[index].action,(byte)1,IAMap.sceneSprGroup[index].directNum);
		}
		//设备一
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_shebei1"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 66,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//设备二
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_shebei2"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 67,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//设备三
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_shebei3"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 68,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//树
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_shu"))	
		{
			// Action 3 goes through createObs; every other action builds the same template 69
			// through createOrn instead.
			if(IAMap.sceneSprGroup[index].action == 3)
			{
				createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 69,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
			}
			else
			{
				createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 69,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
			}
		}
		//水塔
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_shuita"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 70,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//吊杆
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_sys_diaogan"))	
		{
			// The only branch that passes 4 as the byte argument.
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 71,IAMap.sceneSprGroup[index].action,(byte)4,IAMap.sceneSprGroup[index].directNum);
		}
		//计算机
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_sys_jisuanji"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 72,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//控制器
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_kongzhiqi"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 73,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//气瓶
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_qiping"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 74,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//设备一
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_sys_shebei1"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 75,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//设备二
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_sys_shebei2"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 76,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//设备三
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_sys_shebei3"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 77,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//铁丝网
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_tiesiwang"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 78,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//文件箱
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_wenjianxiang"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 79,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//仪器一
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_yiqi1"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 80,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//装饰
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_zhuangshi"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 81,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//桌子
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_zhuozi"))	
		{
			createObs(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 82,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//标志
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_biaozhi1"))	
		{
			// Ornaments use createOrn with the same argument order as createObs.
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 83,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//灯
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_deng"))	
		{
			// Orn_deng passes 1 for the byte, as does Orn_liewen below.
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 131,IAMap.sceneSprGroup[index].action,(byte)1,IAMap.sceneSprGroup[index].directNum);
		}
		//监测仪
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_jianceyi"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 84,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//禁烟
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_jinyan"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 85,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//空调
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_kongtiao"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 86,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//骷髅标
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_kuloubiao"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 87,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//雷达
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_leida"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 88,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//裂纹
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_liewen"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 89,IAMap.sceneSprGroup[index].action,(byte)1,IAMap.sceneSprGroup[index].directNum);
		}
		//门框
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_menkuang"))	
		{
			// Orn_menkuang is the only ornament given 3.
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 90,IAMap.sceneSprGroup[index].action,(byte)3,IAMap.sceneSprGroup[index].directNum);
		}
		//引路箭头
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_ptjiantou"))	
		{
			// Built by createTrap with action fixed at 0 and the final flag false, whatever action
			// the record holds. The script number is stored in extraByte[2], so the array
			// createTrap made needs at least three entries.
			IASprite orn13 = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 91, 0,(byte)2, false);
			orn13.extraByte[2] = IAMap.sceneSprGroup[index].scriptNum;//脚本编号
		}
		//厕所
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_wc"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 94,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//杂物一
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_zawu1"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 97,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//杂物二
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_zawu2"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 98,IAMap.sceneSprGroup[index].action,(byte)2,IAMap.sceneSprGroup[index].directNum);
		}
		//血
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_xue"))	
		{
			// Orn_xue and the three sys ornaments after it pass 0 for the byte argument.
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 95,IAMap.sceneSprGroup[index].action,(byte)0,IAMap.sceneSprGroup[index].directNum);
		}
		//箭头
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_sys_jiantou"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 96,IAMap.sceneSprGroup[index].action,(byte)0,IAMap.sceneSprGroup[index].directNum);
		}
		//泡沫
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_sys_paomo"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 92,IAMap.sceneSprGroup[index].action,(byte)0,IAMap.sceneSprGroup[index].directNum);
		}
		//漂浮物
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Orn_sys_piaofuwu"))	
		{
			createOrn(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 93,IAMap.sceneSprGroup[index].action,(byte)0,IAMap.sceneSprGroup[index].directNum);
		}
		//火炮
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_artillery"))	
		{
			// createTrap's last argument is true for templates 17, 19, 27, 31, 34, 35, 38 to 41
			// and false for the other traps in this method.
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,17 ,IAMap.sceneSprGroup[index].action,(byte)2,true);
			
		}
		//箱子
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_box"))	
		{
			// The box gets collision info from createCollInfo with the pair {0,1} and 7, then its
			// script number in extraByte[3]. That index must already exist in the array createTrap
			// made.
			IASprite orn35 = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,18 ,IAMap.sceneSprGroup[index].action,(byte)2,false);
			createCollInfo(orn35, new byte[]{0,1}, (byte)7);
			orn35.extraByte[3] = IAMap.sceneSprGroup[index].scriptNum;//脚本编号
		}
		//气瓶
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Obs_sys_qiping"))	
		{
			// Shares template 74 with Obs_qiping but is built as a trap. It gets the same
			// collision info as Trap_box, and no script number is stored.
			IASprite glassBottle = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y,74 ,IAMap.sceneSprGroup[index].action,(byte)2,false);
			createCollInfo(glassBottle, new byte[]{0,1}, (byte)7);
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_canqiang"))	
		{
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 19,IAMap.sceneSprGroup[index].action,(byte)2,true);
		}
		//传送
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_chuansong"))	
		{
			// The teleporter and level-exit traps (templates 20 and 22) pass 0 and false.
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 20,IAMap.sceneSprGroup[index].action,(byte)0,false);
		}
		//地雷
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_dilei"))	
		{
			// Landmines get priority 1 and start hidden. Their extraByte is replaced by a
			// one-entry array holding the current LANDMINE_DELAY, so any bytes createTrap stored
			// there are dropped.
			IASprite landmine = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 23,IAMap.sceneSprGroup[index].action,(byte)2,false);
			landmine.priority = 1;
			landmine.visible = false;
			landmine.extraByte = new byte[1];
			landmine.extraByte[0] = (byte) LANDMINE_DELAY;
		}
		//过关
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_guoguan"))	
		{
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 22,IAMap.sceneSprGroup[index].action,(byte)0,false);
		}
		//门一
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_men1"))	
		{
			IASprite tiemen = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 24,IAMap.sceneSprGroup[index].action,(byte)2,false);
			// For the three Trap_men doors the rectangle goes into the con_ fields as shorts.
			// con_left and con_up are positions, but con_right and con_bottom receive the width
			// and height. The casts keep 16 bits, so a value such as 40000 wraps to -25536.
			tiemen.con_left = (short) (IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			tiemen.con_up = (short) (IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			tiemen.con_right = (short) (IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			tiemen.con_bottom = (short) (IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
		}
		//门二
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_men2"))	
		{
			// Same as Trap_men1, on template 25.
			IASprite tiemen = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 25,IAMap.sceneSprGroup[index].action,(byte)2,false);
			tiemen.con_left = (short) (IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			tiemen.con_up = (short) (IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			tiemen.con_right = (short) (IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			tiemen.con_bottom = (short) (IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
		}
		//门三
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_men3"))	
		{
			// Same as Trap_men1, on template 26.
			IASprite tiemen = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 26,IAMap.sceneSprGroup[index].action,(byte)2,false);
			tiemen.con_left = (short) (IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			tiemen.con_up = (short) (IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			tiemen.con_right = (short) (IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			tiemen.con_bottom = (short) (IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_qiang1"))	
		{
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 27,IAMap.sceneSprGroup[index].action,(byte)2,true);
		}
		//沙袋一
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_shadai1"))	
		{
			// Uses createBlock rather than createTrap. extraByte[3] is set to 15 here and in most
			// trap branches below.
			IASprite orn1 = createBlock(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 28,IAMap.sceneSprGroup[index].action,(byte)2,true);
			orn1.extraByte[3] = 15;
		}
		//沙袋二
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_shadai2"))	
		{
			IASprite block = createBlock(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 29,IAMap.sceneSprGroup[index].action,(byte)2,true);
			block.extraByte[3] = 15;
		}
		//系统传送带
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_chuansongdai"))	
		{
			// The conveyor passes 0 and false, then gets the same 15 in extraByte[3].
			IASprite chuansongdai = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 30,IAMap.sceneSprGroup[index].action, (byte)0, false);
			chuansongdai.extraByte[3] = 15;
		}
		//系统监视器
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_jianshiqi"))	
		{
			// The rectangle goes into indices 3 to 6 of a fresh seven-entry extraInt, and
			// extraByte[1] is set to 4. Unlike its neighbours, extraByte[3] is not set here.
			IASprite jianqi = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 31,IAMap.sceneSprGroup[index].action,(byte)2,true);
			jianqi.extraInt = new int[7];
			jianqi.extraInt[3] = (int)(IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			jianqi.extraInt[4] = (int)(IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			jianqi.extraInt[5] = (int)(IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			jianqi.extraInt[6] = (int)(IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
			jianqi.extraByte[1] = 4;
		}
		//系统激光
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_jiguang"))	
		{
			IASprite jiguang = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 32,IAMap.sceneSprGroup[index].action, (byte)2, false);
			jiguang.extraByte[3] = 15;
		}
		//系统门1
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_men1"))	
		{
			// This door always starts with action 2; unlike Trap_sys_men2, the record's action is
			// not read.
			IASprite tiemen = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 34,2,(byte)2,true);
			tiemen.extraByte[3] = 15;
		}
		//系统门2
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_men2"))	
		{
			IASprite tiemen = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 35,IAMap.sceneSprGroup[index].action,(byte)2,true);
			tiemen.extraByte[3] = 15;
		}
		//系统生化罐
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_shenghuaguan"))	
		{
			// createBottle gets position, action and script number; nothing is stored afterwards.
			createBottle(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, IAMap.sceneSprGroup[index].action, IAMap.sceneSprGroup[index].scriptNum);
		}
		//系统射线
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_shexian"))	
		{
			// Gets both the 15 in extraByte[3] and a fresh seven-entry rectangle array filled at 3
			// to 6.
			IASprite shexian = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 37,IAMap.sceneSprGroup[index].action,(byte)0,false);
			shexian.extraByte[3] = 15;
			shexian.extraInt = new int[7];
			shexian.extraInt[3] = (int)(IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			shexian.extraInt[4] = (int)(IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			shexian.extraInt[5] = (int)(IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			shexian.extraInt[6] = (int)(IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
			// curAnimate is read as createTrap left it. For 6 or 7, a companion effect on template
			// 37 is built at the trap's position with animation 2 or 3 (curAnimate minus 4) and
			// kept in shexian.sprite. Other values leave sprite untouched.
			if(shexian.curAnimate == 6 || shexian.curAnimate == 7)
			{
				shexian.sprite = createEffect(37, shexian.x, shexian.y, shexian.curAnimate - 4);
			}
		}
		//系统箱子1
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_xiangzi1"))	
		{
			IASprite block = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 38,IAMap.sceneSprGroup[index].action,(byte)2,true);
			block.extraByte[3] = 15;
		}
		//系统箱子2
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_xiangzi2"))	
		{
			IASprite block = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 39,IAMap.sceneSprGroup[index].action, (byte)2,true);
			block.extraByte[3] = 15;
		}
		//系统箱子3
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_sys_xiangzi3"))	
		{
			IASprite block = createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 40,IAMap.sceneSprGroup[index].action,(byte)2,true);
			block.extraByte[3] = 15;
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_duanqiangyanti"))	
		{
			// Built with createBlock like the sandbags, on template 21, with the same 15 in
			// extraByte[3].
			IASprite block = createBlock(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 21,IAMap.sceneSprGroup[index].action, (byte)2,true);
			block.extraByte[3] = 15;
		}
		//油桶
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Trap_youtong"))	
		{
			// Oil drums get no extra fields after creation.
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 41,IAMap.sceneSprGroup[index].action, (byte)2,true);
		}
		//自动门一
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Trap_ZDmen1"))
		{
			// The three automatic doors (templates 42 to 44) differ only in template; all pass 2
			// and false.
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 42,IAMap.sceneSprGroup[index].action, (byte)2,false);
		}
		//自动门二
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Trap_ZDmen2"))
		{
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 43,IAMap.sceneSprGroup[index].action, (byte)2,false);
		}
		//自动门三
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Trap_ZDmen3"))
		{
			createTrap(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 44,IAMap.sceneSprGroup[index].action, (byte)2,false);
		}
		//弹药箱
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_danyaoxiang"))
		{
			// Searchable items go through createDetec with a template, the record's action and its
			// script number.
			createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 99,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
		}
		//电脑
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_diannao"))
		{
			createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 100,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
		}
		//废纸篓
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_feizhilou"))
		{
			createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 101,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
		}
		//柜子侧
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_guizice"))
		{
			createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 102,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
		}
		//柜子正
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_guizizheng"))
		{
			createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 103,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
		}
		//货架
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_huojia"))
		{
			IASprite huojia = createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 104,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
			// Only the huojia, wuqijia3 and zhongwuqijia items also have createDecTip called on
			// them after creation.
			createDecTip(huojia);
		}
		//垃圾桶
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_lajitong"))
		{
			createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 105,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
		}
		//武器架
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_wuqijia3"))
		{
			IASprite wuqijia = createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 106,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
			createDecTip(wuqijia);
		}
		//重武器架
		else if (IAMap.sceneSprGroup[index].spriteName.equals("Detec_zhongwuqijia"))
		{
			IASprite zhongwuqi = createDetec(IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y, 107,IAMap.sceneSprGroup[index].action,IAMap.sceneSprGroup[index].scriptNum);
			createDecTip(zhongwuqi);
		}
		else if(IAMap.sceneSprGroup[index].spriteName.equals("Effect_dialog"))
		{
			// A dialog trigger is built as an effect on template 133 at the record's position. Its
			// extraByte and extraInt are replaced by fresh arrays of 3 and 11 entries, so nothing
			// set by createEffect survives in them.
			IASprite dialog = createEffect(133, IAMap.sceneSprGroup[index].x, IAMap.sceneSprGroup[index].y);
			dialog.extraByte = new byte[3];
			dialog.extraByte[2] = IAMap.sceneSprGroup[index].spriteType; //事件号
			dialog.extraByte[1] = IAMap.sceneSprGroup[index].scriptNum; //脚本号
			
			// Only indices 7 to 10 of this array are filled with the rectangle; 0 to 6 stay zero.
			dialog.extraInt = new int[11];
			dialog.extraInt[7] = (int)(IAMap.sceneSprGroup[index].x + IAMap.sceneSprGroup[index].active_left);
			dialog.extraInt[8] = (int)(IAMap.sceneSprGroup[index].y + IAMap.sceneSprGroup[index].active_top);
			dialog.extraInt[9] = (int)(IAMap.sceneSprGroup[index].active_right - IAMap.sceneSprGroup[index].active_left);
			dialog.extraInt[10] = (int)(IAMap.sceneSprGroup[index].active_bottom - IAMap.sceneSprGroup[index].active_top);
		}
		// The result is always true: a name that matches no branch creates nothing and still
		// returns true.
		return true;
	}

/*
 * Builds the game's sprites and registers them with the IAWorld singleton: the player in its
 * on-foot, town, robot and tank forms, the enemies, the bosses and the player's bullets. Each
 * factory creates an IASprite by type number, sizes its extra arrays, fills their slots from the
 * static tuning values, sets collision bounds through createCollInfo and then adds the sprite to a
 * numbered layer. The tuning statics all start at zero, so they must be assigned before any
 * factory runs, or the sprites get zero hp, attack, radius and delay. Tank boss parts add their hp
 * into boss_hp and boss_cur_hp, so the boss total builds up part by part.
 */
	
	
	/**
	 * Six weapon rows whose inner arrays start null, so each row must be assigned before the
	 * matching bullet factory runs, or the decrement throws a NullPointerException. Slot 9 is
	 * decreased once per bullet created, and createGelinBullet reads slot 11 of row 1.
	 */
	/**
	 * Rows start null and are indexed 1 to 5 by the shot methods, so a row must be assigned before
	 * it is used; createMissile is the only method that checks for null. Column 9 is decremented
	 * once per shot, and column 11 is read as a mode value.
	 */



	/**
	 * 玩家使用的武器类型
	 **/
	/**
	 * Only the outer array is allocated, so each row stays null until it is assigned. Rows 1, 2
	 * and 3 must hold at least twelve entries before their bullets run, because column 11 is read
	 * as the weapon level.
	 */
	/**
	 * Rows stay null until assigned; the stage 3 exit door clears every row and then links row 0
	 * to PLAYER_WEAPON[0].
	 */
	/**
	 * Only the outer array is created here; Java leaves the six rows null until each is assigned.
	 * Row index is curPlayer.extraByte[6], and column 5 grows on weapon pickups.
	 */

	/**
	 * One row per weapon slot 0..5. Column 5 is reduced by column 8 on each refill, column 7 is a
	 * countdown that must reach 0 before firing, and column 9 must be positive to fire.
	 */
	/**
	 * Six rows, each null until assigned elsewhere; pickups write 1 to index 11 of rows 1 to 5, so
	 * those rows need at least 12 entries before a pickup, or the write throws.
	 */
	/**
	 * One row per weapon, selected by curPlayer.extraByte[6]; the HUD reads columns 5, 6, 7, 8, 9
	 * and 11 of the chosen row.
	 */
	/**
	 * A null row means weapon id is not carried; a non-null row is the same array object as the
	 * matching PLAYER_WEAPON row.
	 */
	public static short[][] PLAYER_USE_WEAPON = new short[6][];
	
	/**碰撞的定义
	 * mask 碰撞掩码
	 * colType 具体如下
	 * 0 人物
	 * 1 坦克
	 * 2 机器人
	 * 3 敌方载具
	 * 4 子弹
	 * 6 狗
	 * 9 由碰撞组1动态取值
	 * 其他类型取 colliDef 中的定义
	 * 
	 * spr 要创建碰撞的对象
	 * */
	public void createCollInfo(IASprite spr,byte[] mask,byte colType)
	{
		// Sets extraBool[0], so the caller must have allocated extraBool first; bullets allocate
		// it with length 1 just for this.
		spr.extraBool[0]=true;
		if(colType==9)
		{
			//动态值
			spr.con_up=(short)(byte)spr.cdGroupGetY(1);
			spr.con_bottom=(short)(byte)spr.cdGroupgetBottomOutside(1);
			spr.con_left=(short)(byte)spr.cdGroupGetX(1);
			spr.con_right=(short)(byte)spr.cdGroupgetRightOutside(1);
		}else
		{
			// Any other type indexes colliDef by colType, taking up, bottom, left and right from
			// columns 0 to 3 in that order.
			spr.con_up=(short)SpriteDefine.colliDef[colType][0];
			spr.con_bottom=(short)SpriteDefine.colliDef[colType][1];
			spr.con_left=(short)SpriteDefine.colliDef[colType][2];
			spr.con_right=(short)SpriteDefine.colliDef[colType][3];
		}
		
		// Keeps the caller's mask array itself, so the factories pass a fresh array each call.
		spr.mask=mask;
	}
	
	public IASprite createPlayer(int x,int y)
	{
		// Sprite type 0 on layer 3. Slot 0 of extraShort is current hp and slot 1 is total hp, as
		// the hp bar, addPlayerBlood and controlPlayerBlood read them.
		IASprite tmpPlayer=IASprite.createSprite(0, x, y, (byte)2);
		tmpPlayer.extraByte=new byte[11];
		tmpPlayer.extraShort=new short[2];
		tmpPlayer.extraBool=new boolean[6];
		tmpPlayer.extraInt=new int[11];
		tmpPlayer.extraShort[0]=(short) player_blood;
		tmpPlayer.extraShort[1]=(short) player_total_blood;
		// extraInt[2] holds mass and extraByte[9] the pass delay, both from the tuning statics.
		tmpPlayer.extraInt[2]=PLAYER_MASS;
		tmpPlayer.extraByte[9]=(byte) PLAYER_PASS_DELAY;
		tmpPlayer.extraByte[2]=100;
		tmpPlayer.status=1;
		// The on-foot and town player use id 1, while the player robot and tank use id 2.
		tmpPlayer.id=1;
		createCollInfo(tmpPlayer, new byte[]{0,1}, (byte)0);
		IAWorld.getInstance().addSprite(3, tmpPlayer);
		return  tmpPlayer;
	}
	
	public IASprite createPlayerInTown(int x,int y)
	{
		
		// Sprite type 1 starts with current hp equal to total hp, so the player enters town at
		// full health, and no mass or pass delay is set.
		IASprite tmpPlayer=IASprite.createSprite(1, x, y, (byte)2);
		tmpPlayer.extraByte=new byte[11];
		tmpPlayer.extraShort=new short[2];
		tmpPlayer.extraShort[1]=(short) player_total_blood;
		tmpPlayer.extraShort[0]=(short) player_total_blood;
		tmpPlayer.extraBool=new boolean[6];
		tmpPlayer.extraInt=new int[11];
		tmpPlayer.status=1;
		tmpPlayer.id=1;
		createCollInfo(tmpPlayer, new byte[]{0,1}, (byte)0);
		IAWorld.getInstance().addSprite(3, tmpPlayer);
		return  tmpPlayer;
	}
	
	public IASprite createTankBoss(int x,int y,byte pri)
	{
		// The boss is created at the given priority, while its six parts use priority 3.
		IASprite boss=IASprite.createSprite(12, x, y, pri);
		boss.sprites=new IASprite[6];
		boss.extraByte=new byte[5];
		boss.extraShort=new short[7];
		boss.extraInt=new int[11];
		boss.extraBool=new boolean[7];
		//发现半径
		boss.extraShort[2]=ENEMY_BOSS_FIND_RAD;
		// Each part is placed at the boss position plus a row of bossTankPosi (rows 0 to 5) and
		// registered on layer 11 before the boss itself goes onto layer 10. Because each part
		// factory adds to boss_hp, with part hp of 100, 80 and 50 for the two Pao, two Daodan and
		// two Qiang this call adds 2*100+2*80+2*50 = 460 to the totals.
		boss.sprites[0]=createTankBossPao(x+bossTankPosi[0][0], y+bossTankPosi[0][1]);
		boss.sprites[1]=createTankBossPao(x+bossTankPosi[1][0], y+bossTankPosi[1][1]);
		boss.sprites[2]=createTankBossDaodan(x+bossTankPosi[2][0], y+bossTankPosi[2][1]);
		boss.sprites[3]=createTankBossDaodan(x+bossTankPosi[3][0], y+bossTankPosi[3][1]);
		boss.sprites[4]=createTankBossQiang(x+bossTankPosi[4][0], y+bossTankPosi[4][1]);
		boss.sprites[5]=createTankBossQiang(x+bossTankPosi[5][0], y+bossTankPosi[5][1]);
		createCollInfo(boss, new byte[]{0,1}, (byte)3);
		IAWorld.getInstance().addSprite(10, boss);
		return boss;
	}
	
	public IASprite createBossS(int x,int y,int act)
	{
		IASprite boss=IASprite.createSprite(10, x, y, (byte)2);
		boss.extraByte=new byte[4];		
		boss.extraShort=new short[2];
		boss.extraInt=new int[11];
		boss.extraBool=new boolean[7];
		createCollInfo(boss, new byte[]{0,1}, (byte)0);
		// Assigned rather than added, so any total left from a previous boss is replaced here.
		boss_hp=ENEMY_BOSS_SHENGHUA_HP;
		boss_cur_hp=ENEMY_BOSS_SHENGHUA_HP;
		boss.extraShort[1]=(short)ENEMY_BOSS_SHENGHUA_HP;	//当前hp
		boss.extraShort[0]=(short)ENEMY_BOSS_SHENGHUA_HP;	//总血量
		// Animation is chosen by the caller's act, and status 1 is set as for the players.
		boss.setCurAnimate(act, 0);
		boss.status=1;
		IAWorld.getInstance().addSprite(10, boss);
		return boss;
	}
	
	public IASprite createBossJ(int x,int y,int act)
	{
		IASprite boss=IASprite.createSprite(11, x, y, (byte)2);
		boss.extraByte=new byte[4];		
		boss.extraShort=new short[2];
		boss.extraInt=new int[11];
		boss.extraBool=new boolean[7];
		createCollInfo(boss, new byte[]{0,1}, (byte)0);
		// Same reset as createBossS but with the Jiaoguan hp and sprite type 11.
		boss_hp=ENEMY_BOSS_JIAOGUAN_HP;
		boss_cur_hp=ENEMY_BOSS_JIAOGUAN_HP;
		boss.extraShort[1]=(short)ENEMY_BOSS_JIAOGUAN_HP;	//当前hp
		boss.extraShort[0]=(short)ENEMY_BOSS_JIAOGUAN_HP;	//总血量
		boss.setCurAnimate(act, 0);
		IAWorld.getInstance().addSprite(10, boss);
		return boss;
	}
	
	
	public IASprite createTankBossPao(int x,int y)
	{
		IASprite pao=IASprite.createSprite(14, x, y, (byte)3);
		pao.extraShort=new short[5];
		pao.extraInt=new int[11];
		pao.extraBool=new boolean[7];
		// Adds this part's hp to the shared boss totals, while the part keeps its own current and
		// total hp in extraShort[1] and [0].
		boss_hp+=ENEMY_BOSS_TANK_PAO_HP;
		boss_cur_hp+=ENEMY_BOSS_TANK_PAO_HP;
		pao.extraShort[1]=(short)ENEMY_BOSS_TANK_PAO_HP;	//当前hp
		pao.extraShort[0]=(short)ENEMY_BOSS_TANK_PAO_HP;	//总血量
		IAWorld.getInstance().addSprite(11,pao);
		return pao;
	}
	
	public IASprite createTankBossDaodan(int x,int y)
	{
		IASprite daodan=IASprite.createSprite(15, x, y, (byte)3);
		daodan.extraShort=new short[5];
		daodan.extraInt=new int[11];
		daodan.extraBool=new boolean[7];
		// Same running total as createTankBossPao, with the Daodan hp.
		boss_hp+=ENEMY_BOSS_TANK_DAODAN_HP;
		boss_cur_hp+=ENEMY_BOSS_TANK_DAODAN_HP;
		daodan.extraShort[1]=(short)ENEMY_BOSS_TANK_DAODAN_HP;	//当前hp
		daodan.extraShort[0]=(short)ENEMY_BOSS_TANK_DAODAN_HP;	//总血量
		IAWorld.getInstance().addSprite(11,daodan);
		return daodan;
	}
	
	public IASprite createTankBossQiang(int x,int y)
	{
		IASprite qiang=IASprite.createSprite(13, x, y, (byte)3);
		qiang.extraShort=new short[5];
		qiang.extraInt=new int[11];
		qiang.extraBool=new boolean[7];
		// Same running total, with the Qiang hp.
		boss_hp+=ENEMY_BOSS_TANK_QIANG_HP;
		boss_cur_hp+=ENEMY_BOSS_TANK_QIANG_HP;
		qiang.extraShort[1]=(short)ENEMY_BOSS_TANK_QIANG_HP;	//当前hp
		qiang.extraShort[0]=(short)ENEMY_BOSS_TANK_QIANG_HP;	//总血量
		IAWorld.getInstance().addSprite(11,qiang);
		return qiang;
	}
	
	//ai确定类型
	public IASprite createNormalEnemy(int x,int y,int ai,int action)
	{
		IASprite enemy=IASprite.createSprite(4, x, y, (byte)2);
		enemy.extraBool=new boolean[7];
		enemy.extraShort=new short[5];
		enemy.extraByte=new byte[15];
		enemy.extraInt=new int[11];
		// Slots used across the enemy factories: extraShort[1] current hp, [0] total hp, [3] and
		// [4] the attack range, [2] find radius; extraByte[4] idle time, [8] ai, [11] delay.
		enemy.extraBool[5]=true;	//判断方向
		/*生命*/enemy.extraShort[1]=ENEMY_H_HP;		//当前hp
		/*生命*/enemy.extraShort[0]=ENEMY_H_HP;		//总血量
		/*攻击*/enemy.extraShort[3]=ENEMY_H_MIN_ATT;	
		/*攻击*/enemy.extraShort[4]=ENEMY_H_MAX_ATT;
		/*发现玩家*/enemy.extraShort[2]=ENEMY_H_FIND_RAD;
		/*闲置时间*/enemy.extraByte[4]=(byte) ENEMY_H_VANISH_TIME;		//闲置时间结束
	    // The ai value is narrowed to byte, so only values from -128 to 127 keep their meaning.
	    enemy.extraByte[8]=(byte) ai; 
	    enemy.extraByte[10]=(byte)8;
	    enemy.extraByte[11]=(byte) ENEMY_H_DELAY;
	    enemy.extraByte[13]=(byte) ENEMY_H_ATT_COUNT;
	    enemy.extraInt[2]=ENEMY_H_MASS;
	    // Actions 8 to 11 mark extraBool[3] and skip createCollInfo, so these enemies start with
	    // no collision bounds or mask; every other action gets the type 0 bounds.
	    if(action==8||action==9||
	    		action==11||action==10)
    	{
	    	enemy.extraBool[3]=true;
    	}else
    	{
    		createCollInfo(enemy, new byte[]{0,1}, (byte)0);
    	}
		enemy.setCurAnimate(action, 0);
		IAWorld.getInstance().addSprite(5, enemy);
		return enemy;
	}
	//普通升华小怪物
	public IASprite createShenghua(int x,int y,int ai,int action,int out_num)
	{
		IASprite enemy=IASprite.createSprite(8, x, y, (byte)2);
		enemy.extraBool=new boolean[7];
		enemy.extraShort=new short[5];
		enemy.extraByte=new byte[15];
		enemy.extraInt=new int[11];
		// The ai slot is fixed at 1 here, whatever ai the caller passes.
		enemy.extraByte[8]= (byte) 1; 
		enemy.extraBool[5]=true;	//判断方向
		/*生命*/enemy.extraShort[1]=ENEMY_B_HP;		//当前hp
		/*生命*/enemy.extraShort[0]=ENEMY_B_HP;		//总血量
		/*攻击*/enemy.extraShort[3]=ENEMY_B_MIN_ATT;	
		/*攻击*/enemy.extraShort[4]=ENEMY_B_MAX_ATT;
		/*发现玩家*/enemy.extraShort[2]=ENEMY_B_FIND_RAD;
		/*闲置时间*/enemy.extraByte[4]=(byte) ENEMY_B_VANISH_TIME;		//闲置时间结束
	    enemy.extraByte[10]=(byte)8;
	    enemy.extraByte[11]=(byte) ENEMY_B_DELAY;
	    // out_num is kept in extraByte[14], narrowed to byte.
	    enemy.extraByte[14]=(byte) out_num;
		enemy.setCurAnimate(action, 0);
		createCollInfo(enemy, new byte[]{0,1}, (byte)0);
		IAWorld.getInstance().addSprite(5, enemy);
		return enemy;
	}
	
	public IASprite createZhizhulei(int x,int y)
	{
		// Sprite type 9 uses the ENEMY_D tuning and goes onto layer 0 with no animation set and no
		// createCollInfo call, so its extraBool[0], bounds and mask keep their defaults.
		IASprite enemy=IASprite.createSprite(9, x, y, (byte)2);
		enemy.extraBool=new boolean[7];
		enemy.extraShort=new short[5];
		enemy.extraByte=new byte[15];
		enemy.extraInt=new int[11];
		enemy.extraBool[5]=true;	//判断方向
		/*闲置时间*/
		enemy.extraByte[4]=(byte) ENEMY_D_VANISH_TIME;		//闲置时间结束
	    enemy.extraByte[8]=(byte) 0;
	    enemy.extraByte[10]=(byte)8;
	    enemy.extraByte[11]=(byte) ENEMY_D_DELAY;
	    /*发现玩家*/enemy.extraShort[2]=ENEMY_D_FIND_RAD;
	    enemy.extraShort[1]=ENEMY_D_HP;
		enemy.extraShort[0]=ENEMY_D_HP;
		enemy.extraShort[3]=ENEMY_D_MIN_ATT;
		enemy.extraShort[4]=ENEMY_D_MAX_ATT;
		enemy.extraInt[2]=ENEMY_D_MASS;
		IAWorld.getInstance().addSprite(0, enemy);
		return enemy;
	}
	
	public IASprite createDog(int x,int y,int act){
		// Uses the same ENEMY_D tuning as createZhizhulei, but with collision type 6 and layer 5.
		IASprite enemy=IASprite.createSprite(5, x, y, (byte)2);
		enemy.extraBool=new boolean[7];
		enemy.extraShort=new short[5];
		enemy.extraByte=new byte[15];
		enemy.extraInt=new int[11];
		enemy.extraBool[5]=true;	//判断方向
		/*闲置时间*/
		enemy.extraByte[4]=(byte) ENEMY_D_VANISH_TIME;		//闲置时间结束
	    enemy.extraByte[8]=(byte) 0;
	    enemy.extraByte[10]=(byte)8;
	    enemy.extraByte[11]=(byte) ENEMY_D_DELAY;
	    /*发现玩家*/enemy.extraShort[2]=ENEMY_D_FIND_RAD;
	    enemy.extraShort[1]=ENEMY_D_HP;
		enemy.extraShort[0]=ENEMY_D_HP;
		enemy.extraShort[3]=ENEMY_D_MIN_ATT;
		enemy.extraShort[4]=ENEMY_D_MAX_ATT;
		enemy.extraInt[2]=ENEMY_D_MASS;
		createCollInfo(enemy, new byte[]{0,1}, (byte)6);
		enemy.setCurAnimate(act, 0);
		IAWorld.getInstance().addSprite(5, enemy);
		return enemy;
	}
	
	public IASprite createRobot(int x,int y)
	{
		// Robot enemy on layer 15 with collision type 2. extraByte[10] is 3 here, where the foot
		// enemies use 8 and the tank uses 2.
		IASprite enemy=IASprite.createSprite(6, x, y, (byte)2);
		enemy.extraBool=new boolean[7];
		enemy.extraShort=new short[5];
		enemy.extraByte=new byte[15];
		enemy.extraInt=new int[11];
		enemy.extraBool[5]=true;	//判断方向
		/*攻击*/enemy.extraShort[3]=ENEMY_R_MIN_ATT;	
		/*攻击*/enemy.extraShort[4]=ENEMY_R_MAX_ATT;
		enemy.extraShort[1]=ENEMY_R_HP;
		enemy.extraShort[0]=ENEMY_R_HP;
		/*发现玩家*/enemy.extraShort[2]=ENEMY_R_FIND_RAD;		//发现半径
	     /*闲置时间*/enemy.extraByte[4]=(byte) ENEMY_R_VANISH_TIME;		//闲置时间结束
		 enemy.extraByte[8]=(byte) 0;
	     enemy.extraByte[10]=(byte)3;
	     enemy.extraInt[2]=ENEMY_R_MASS;
	     enemy.extraByte[11]=(byte) ENEMY_R_DELAY;
		createCollInfo(enemy, new byte[]{0,1}, (byte)2);
		IAWorld.getInstance().addSprite(15, enemy);
		return enemy;
	}
	
	public IASprite createPlayerRobot(int x,int y,int act)
	{
		IASprite robot=IASprite.createSprite(3, x, y, (byte)2);
		robot.extraByte=new byte[11];
		robot.extraShort=new short[2];
		robot.extraBool=new boolean[6];
		robot.extraInt=new int[11];
		// Mass comes from the ENEMY_T tuning. The hp of 5000 is fixed, robot_blood mirrors it, and
		// the total is copied back from robot_blood so both slots match.
		robot.extraInt[2]=ENEMY_T_MASS;
		robot.extraShort[1]=5000;
		robot_blood=robot.extraShort[1];
		robot.extraShort[0]=(short) robot_blood;
		robot.status=1;
		robot.id=2;
		robot.setCurAnimate(act, 0);
		// Type 9 bounds are read from collision group 1 after setCurAnimate, so the chosen
		// animation is already in place when the group is read.
		createCollInfo(robot, new byte[]{0,1}, (byte)9);
		IAWorld.getInstance().addSprite(8, robot);
		return robot;
	}
	
	public IASprite createRobotBox(int x,int y)
	{
		
		// Built the same way as createPlayerRobot, but always with animation 25 and on layer 3
		// instead of 8.
		IASprite robot=IASprite.createSprite(3, x, y, (byte)2);
		robot.extraByte=new byte[11];
		robot.extraShort=new short[2];
		robot.extraBool=new boolean[6];
		robot.extraInt=new int[11];
		robot.extraInt[2]=ENEMY_T_MASS;
		robot.extraShort[1]=5000;
		robot_blood=robot.extraShort[1];
		robot.extraShort[0]=(short) robot_blood;
		robot.status=1;
		robot.id=2;
		robot.setCurAnimate(25, 0);
		createCollInfo(robot, new byte[]{0,1}, (byte)9);
		IAWorld.getInstance().addSprite(3, robot);
		return robot;
	}
	
	public IASprite createPlayerTank(int x,int y)
	{
		IASprite tmpPlayer=IASprite.createSprite(2, x, y, (byte)2);
		tmpPlayer.extraByte=new byte[11];
		tmpPlayer.extraShort=new short[2];
		tmpPlayer.extraBool=new boolean[6];
		tmpPlayer.extraInt=new int[11];
		tmpPlayer.extraInt[2]=ENEMY_T_MASS;
		// The fixed 20000 fits in a short, whose maximum is 32767, so current and total hp both
		// hold it unchanged.
		tmpPlayer.extraShort[1]=20000;
		tank_blood=tmpPlayer.extraShort[1];
		tmpPlayer.extraShort[0]=(short) tank_blood;
		tmpPlayer.status=1;
		tmpPlayer.id=2;
		createCollInfo(tmpPlayer, new byte[]{0,1}, (byte)1);
		player_tank=tmpPlayer;
		IAWorld.getInstance().addSprite(3, tmpPlayer);
		return tmpPlayer;
	}
	
	
	public IASprite createTank(int x,int y)
	{
		IASprite enemy=IASprite.createSprite(7, x, y, (byte)2);
		enemy.extraBool=new boolean[7];
		enemy.extraShort=new short[5];
		enemy.extraByte=new byte[15];
		enemy.extraInt=new int[11];
		enemy.extraBool[5]=true;	//判断方向
		/*生命*/enemy.extraShort[1]=ENEMY_T_HP;		//当前hp
		/*生命*/enemy.extraShort[0]=ENEMY_T_HP;		//总血量
		/*攻击*/enemy.extraShort[3]=ENEMY_T_MIN_ATT;	
		/*攻击*/enemy.extraShort[4]=ENEMY_T_MAX_ATT;
		/*发现玩家*/enemy.extraShort[2]=ENEMY_T_FIND_RAD;
		/*闲置时间*/enemy.extraByte[4]=(byte) 10;		//闲置时间结束
	    enemy.extraByte[8]=(byte) 0; 
	    enemy.extraByte[10]=(byte)2;
	    enemy.extraByte[11]=(byte) ENEMY_T_DELAY;
		createCollInfo(enemy, new byte[]{0,1}, (byte)1);
		IAWorld.getInstance().addSprite(15, enemy);
		return enemy;
	}
	
	public void createConebullet(int x,int y,int dir)
	{
		
		// Uses weapon row 4. The dir argument picks the bullet's animation, and the mask {4}
		// differs from the {0} the other bullets use.
		PLAYER_USE_WEAPON[4][9]--;
		IASprite bullet=IASprite.createSprite(129, x, y, (byte)3);
		bullet.setCurAnimate(dir, 0);
		bullet.extraByte=new byte[5];
		bullet.extraBool=new boolean[1];
		createCollInfo(bullet, new byte[]{4}, (byte) 4);
		IAWorld.getInstance().addSprite(4, bullet);
	}
	
	public void createPlayerNormalBullet(int x,int y,int dir)
	{
		
		// Uses weapon row 0, with sprite type 126 on layer 4.
		PLAYER_USE_WEAPON[0][9]--;
		IASprite bullet=IASprite.createSprite(126, x, y, (byte)3);
		bullet.setCurAnimate(dir, 0);
		bullet.extraByte=new byte[5];
		bullet.extraBool=new boolean[1];
		createCollInfo(bullet, new byte[]{0}, (byte) 4);
		IAWorld.getInstance().addSprite(4, bullet);
	}
	
	public void createGelinBullet(int x,int y,int dir)
	{
		PLAYER_USE_WEAPON[1][9]--;
		IASprite bullet=IASprite.createSprite(125, x, y, (byte)3);
		bullet.setCurAnimate(dir, 0);
		bullet.extraBool=new boolean[1];
		bullet.extraByte=new byte[5];
		// The choice rests on fist_timer: above zero it stores 1, otherwise slot 11 of weapon row
		// 1, narrowed to byte.
		bullet.extraByte[1]=(byte)(fist_timer>0? 1:PLAYER_USE_WEAPON[1][11]);				//远程次数
		
		createCollInfo(bullet, new byte[]{0}, (byte) 4);
		IAWorld.getInstance().addSprite(4, bullet);
		
	}

/*
 * Builds the sprites of a stage, loads the images a stage needs, and runs the setup for each
 * sub-screen state. Each create method makes a sprite with IASprite.createSprite, sizes its
 * extraByte, extraBool or extraShort scratch arrays, may attach collision data through
 * createCollInfo, and registers the sprite with the IAWorld singleton under a numeric group.
 * Several shot methods read or decrement the shared static PLAYER_USE_WEAPON table. initGameState
 * chains a data reset, stage loading, map and sprite refresh, UI and mission setup, and NPC
 * creation. It then starts an opening script or switches to state 1, and finally loads the boss
 * portrait and sound.
 */
	public static final int LOGIC_SCREEN_WIDTH = GameScreen.LOGIC_SCREEN_WIDTH;

	public void createJGelinBullet(int x, int y, int dir) {
		IASprite bullet = IASprite.createSprite(125, x, y, (byte) 3);
		bullet.setCurAnimate(dir, 0);
		bullet.extraBool = new boolean[1];
		bullet.extraByte = new byte[5];
		// Mode byte is forced to 1 while fist_timer is positive, otherwise copied from
		// PLAYER_USE_WEAPON[1][11]; for example, fist_timer 3 gives 1 whatever the table holds.
		bullet.extraByte[1] = (byte) (fist_timer > 0 ? 1 : PLAYER_USE_WEAPON[1][11]);
		createCollInfo(bullet, new byte[] { 0 }, (byte) 4);
		IAWorld.getInstance().addSprite(6, bullet);
	}

	/** 飞弹 */
	public void createMissile(int x, int y, int dir) {
		// When row 3 is null, the missile still fires and nothing is spent.
		if (PLAYER_USE_WEAPON[3] != null)
			PLAYER_USE_WEAPON[3][9]--;
		IASprite missile = IASprite.createSprite(123, x, y, (byte) 3);
		missile.extraByte = new byte[5];
		missile.extraBool = new boolean[1];
		createCollInfo(missile, new byte[] { 0 }, (byte) 4);
		missile.setCurAnimate(dir, 0);
		IAWorld.getInstance().addSprite(4, missile);
	}

	/** 敌人飞弹 */
	public void createEnemyMissile(int x, int y, int dir) {
		IASprite missile = IASprite.createSprite(123, x, y, (byte) 3);
		missile.extraByte = new byte[4];
		missile.extraBool = new boolean[1];
		createCollInfo(missile, new byte[] { 0 }, (byte) 4);
		missile.setCurAnimate(dir, 0);
		IAWorld.getInstance().addSprite(6, missile);
	}

	/** 穿定枪 */
	public void createChuandingBullet(int x, int y, int dir) {
		// Spends one from row 4, column 9 for each shot; the row must already exist.
		PLAYER_USE_WEAPON[4][9]--;
		IASprite bullet = IASprite.createSprite(122, x, y, (byte) 3);
		bullet.setCurAnimate(dir, 0);
		bullet.extraByte = new byte[1];
		bullet.extraByte = new byte[5];
		bullet.extraBool = new boolean[1];
		createCollInfo(bullet, new byte[] { 0 }, (byte) 4);
		IAWorld.getInstance().addSprite(4, bullet);
	}

	public void createPenqiangBullet(int x, int y, int dir) {
		PLAYER_USE_WEAPON[5][9]--;
		IASprite bullet = IASprite.createSprite(127, x, y, (byte) 3);
		IASprite effect;
		// Mode 0 animates the bullet by dir. Mode 1 shifts the bullet's animation by 8 and adds a
		// separate sprite at the same point, animated at dir+4, in group 7. Any other mode leaves
		// the default animation; for example, dir 2 in mode 1 uses animations 10 and 6.
		switch (fist_timer > 0 ? 1 : PLAYER_USE_WEAPON[5][11]) {
		case 0:
			bullet.setCurAnimate(dir, 0);
			break;
		case 1:
			effect = IASprite.createSprite(127, x, y, (byte) 3);
			bullet.setCurAnimate(dir + 8, 0);
			effect.setCurAnimate(dir + 4, 0);
			IAWorld.getInstance().addSprite(7, effect);
			break;
		default:
			break;
		}
		bullet.extraByte = new byte[5];
		bullet.extraBool = new boolean[1];
		createCollInfo(bullet, new byte[] { 0 }, (byte) 4);
		IAWorld.getInstance().addSprite(4, bullet);
	}

	/** 坦克炮 */
	public void createTankBullet(int x, int y, int dir) {
		// Always builds the mode-1 pair from createPenqiangBullet, but spends nothing and passes 8
		// rather than 4 to createCollInfo.
		IASprite bullet = IASprite.createSprite(127, x, y, (byte) 3);
		IASprite effect = IASprite.createSprite(127, x, y, (byte) 3);
		bullet.setCurAnimate(dir + 8, 0);
		effect.setCurAnimate(dir + 4, 0);
		IAWorld.getInstance().addSprite(7, effect);
		bullet.extraByte = new byte[5];
		bullet.extraBool = new boolean[1];
		createCollInfo(bullet, new byte[] { 0 }, (byte) 8);
		IAWorld.getInstance().addSprite(4, bullet);
	}

	/** 能量枪 */
	public void createEleGunEff(int x, int y, int dir) {
		PLAYER_USE_WEAPON[2][9]--;
		IASprite bullet = IASprite.createSprite(128, x, y, (byte) 3);
		bullet.extraByte = new byte[5];
		// The direction is stored in extraByte[4] instead of choosing an animation.
		bullet.extraByte[4] = (byte) dir;
		bullet.extraBool = new boolean[1];
		createCollInfo(bullet, new byte[] { 0 }, (byte) 4);
		IAWorld.getInstance().addSprite(4, bullet);
	}

	/** 传统子弹 */
	public void createEnemyNormalBullet(int x, int y, int dir) {
		IASprite bullet = IASprite.createSprite(130, x, y, (byte) 3);
		bullet.setCurAnimate(0, 0);
		bullet.extraByte = new byte[5];
		bullet.extraByte[4] = (byte) dir;
		// Stores 12 in extraByte[3] when the current player's status is 10 or 5, otherwise 18.
		// curPlayer must be non-null here, and initData sets it to null.
		if (curPlayer.status == 10
				|| curPlayer.status == 5) {
			bullet.extraByte[3] = 12;
		} else {
			bullet.extraByte[3] = 18;
		}
		bullet.extraBool = new boolean[1];
		createCollInfo(bullet, new byte[] { 0 }, (byte) 4);
		IAWorld.getInstance().addSprite(6, bullet);
	}

	public void createBossBullet(int x, int y, int index, int dir) {
		IASprite bullet = IASprite.createSprite(16, x, y, (byte) 4);
		bullet.extraBool = new boolean[1];
		bullet.extraByte = new byte[5];
		// Stores index offset by 3, so index 0 becomes 3. No createCollInfo call is made here,
		// unlike the other shot methods.
		bullet.extraByte[1] = (byte) (index + 3);
		bullet.extraByte[2] = (byte) dir;
		bullet.extraByte[3] = 18;
		IAWorld.getInstance().addSprite(6, bullet);
	}

	public void createRobotBullet(int x, int y, int dir, int index) {
		IASprite bullet = IASprite.createSprite(121, x, y, (byte) 4);
		bullet.extraBool = new boolean[1];
		bullet.extraByte = new byte[5];
		bullet.extraByte[1] = (byte) dir;
		bullet.extraByte[2] = (byte) index;
		createCollInfo(bullet, new byte[] { 0 }, (byte) 9);
		IAWorld.getInstance().addSprite(4, bullet);
	}

	/**
	 * dirNum 9 mirrors the sprite horizontally, and any other value leaves it unmirrored. The
	 * sprite goes into group 8.
	 */
	public IASprite createObs(int x, int y, int type, int action, byte pri, int dirNum) {
		IASprite obs = IASprite.createSprite(type, x, y, pri);
		obs.setCurAnimate(action, 0);
		obs.extraByte = new byte[1];
		obs.extraBool = new boolean[1];
		if (dirNum == 9) {
			obs.isTransH = true;
		}
		createCollInfo(obs, new byte[] { 0, 1 }, (byte) 9);
		IAWorld.getInstance().addSprite(8, obs);
		return obs;
	}

	/**
	 * npc_id becomes the sprite's id, and extraBool gets six slots, more than any other sprite
	 * built here.
	 */
	public IASprite createNpc(int x, int y, int type, int npc_id, int action, int transFlag) {
		IASprite npc = IASprite.createSprite(type, x, y, (byte) 2);
		npc.setCurAnimate(action, 0);
		if (transFlag == 9) {
			npc.isTransH = true;
		}
		npc.extraByte = new byte[1];
		npc.extraBool = new boolean[6];
		npc.id = npc_id;
		createCollInfo(npc, new byte[] { 0, 1 }, (byte) 0);
		IAWorld.getInstance().addSprite(13, npc);
		return npc;
	}

	/**
	 * Gets no collision data and no extraByte, only extraBool, and goes into group 1.
	 */
	public IASprite createOrn(int x, int y, int type, int action, byte pri, int dirNum) {
		IASprite orn = IASprite.createSprite(type, x, y, pri);
		orn.extraBool = new boolean[1];
		orn.setCurAnimate(action, 0);
		if (dirNum == 9) {
			orn.isTransH = true;
		}
		IAWorld.getInstance().addSprite(1, orn);
		return orn;
	}

	/**
	 * num picks the starting animation, and the two extraByte slots start at 50 and 40.
	 */
	protected final IASprite createItem(int num, int x, int y) {
		IASprite item = IASprite.createSprite(45, x, y, (byte) 1);
		item.extraByte = new byte[2];
		item.extraByte[0] = 50;
		item.extraByte[1] = 40;
		item.setCurAnimate(num, 0);
		item.extraBool = new boolean[1];
		IAWorld.getInstance().addSprite(2, item);
		return item;
	}

	/**
	 * Same setup as createTrap, but the sprite is registered in group 14 instead of 0.
	 */
	public IASprite createBlock(int x, int y, int type, int action, byte pri, boolean isCol) {
		IASprite trap = IASprite.createSprite(type, x, y, pri);
		trap.setCurAnimate(action, 0);
		trap.extraShort = new short[4];
		trap.extraByte = new byte[5];
		trap.extraBool = new boolean[1];
		if (isCol) {
			createCollInfo(trap, new byte[] { 0, 1 }, (byte) 9);
		}
		IAWorld.getInstance().addSprite(14, trap);
		return trap;
	}

	public IASprite createTrap(int x, int y, int type, int action, byte pri, boolean isCol) {
		IASprite trap = IASprite.createSprite(type, x, y, pri);
		trap.setCurAnimate(action, 0);
		trap.extraShort = new short[4];
		trap.extraByte = new byte[5];
		trap.extraBool = new boolean[1];
		if (isCol) {
			createCollInfo(trap, new byte[] { 0, 1 }, (byte) 9);
		}
		IAWorld.getInstance().addSprite(0, trap);
		return trap;
	}

	/**
	 * Always type 36 at priority 0 with no collision data; out_num is kept in extraByte[1].
	 */
	public IASprite createBottle(int x, int y, int action, int out_num) {
		IASprite trap = IASprite.createSprite(36, x, y, (byte) 0);
		trap.setCurAnimate(action, 0);
		trap.extraShort = new short[4];
		trap.extraByte = new byte[5];
		trap.extraBool = new boolean[1];
		trap.extraByte[1] = (byte) out_num;
		IAWorld.getInstance().addSprite(0, trap);
		return trap;
	}

	/**
	 * item_num is kept in extraByte[1], and the sprite goes into group 9.
	 */
	public IASprite createDetec(int x, int y, int type, int action, byte item_num) {
		IASprite detec = IASprite.createSprite(type, x, y, (byte) 2);
		detec.setCurAnimate(action, 0);
		detec.extraByte = new byte[2];
		detec.extraBool = new boolean[2];
		detec.extraByte[1] = item_num;
		createCollInfo(detec, new byte[] { 0, 1 }, (byte) 9);
		IAWorld.getInstance().addSprite(9, detec);
		return detec;
	}

	/**
	 * Unlike the public createBlock, this overload takes type first and registers in group 0, with
	 * a one-byte extraByte and no extraBool.
	 */
	protected final IASprite createBlock(int type, int x, int y, int action) {
		IASprite block = IASprite.createSprite(type, x, y, (byte) 2);
		block.setCurAnimate(action, 0);
		block.extraByte = new byte[1];
		createCollInfo(block, new byte[] { 0, 1 }, (byte) 9);
		IAWorld.getInstance().addSprite(0, block);
		return block;
	}

	protected final IASprite createEffect(int type, int x, int y) {
		// Types 109 and 110 also call GameScreen.creatShock(4, 4, 2) before the effect is created.
		if (type == 109 || type == 110) {
			GameScreen.creatShock(4, 4, 2);
		}
		IASprite eff = IASprite.createSprite(type, x, y, (byte) 4);
		eff.extraByte = new byte[1];
		eff.extraBool = new boolean[1];
		IAWorld.getInstance().addSprite(7, eff);
		return eff;
	}

	/**
	 * Same as the three-argument form, except that act sets the starting animation.
	 */
	protected final IASprite createEffect(int type, int x, int y, int act) {
		if (type == 109 || type == 110) {
			GameScreen.creatShock(4, 4, 2);
		}
		IASprite eff = IASprite.createSprite(type, x, y, (byte) 4);
		eff.setCurAnimate(act, 0);
		eff.extraByte = new byte[1];
		eff.extraBool = new boolean[1];
		IAWorld.getInstance().addSprite(7, eff);
		return eff;
	}

	public final void creatScenceSprites() {
		// Walks IAMap.sceneSprGroup from the last index down to 0, then drops the reference to the
		// array.
		for (int i = IAMap.sceneSprGroup.length - 1; i >= 0; i--) {
			createScenceSprite(i, true);
		}
		IAMap.sceneSprGroup = null;
	}

	public void init() {
		IAScript.isLockKey = false;
		isInitScript = false;
		chooseIndex = 0;
		GameScreen.Pause = false;
		// States 0 and 29 start a thread running this Runnable. State 2 loads the three
		// dead-screen images. State 4 loads script data number scriptNum. State 5 prepares the
		// text box and switches to 27 without a transition, and state 27 loads every image in the
		// portrait pack.
		switch (GameScreen.curState) {
		case 0:
			new Thread(this).start();
			break;
		case 2:
			// deadBG serves as the loaded flag, so the pack is opened only on the first visit to
			// state 2.
			if (deadBG == null) {
				IAUtil.openPack("/dead.pak");
				deadBG = IAUtil.loadImage(0);
				deadY = IAUtil.loadImage(1);
				deadN = IAUtil.loadImage(2);
				IAUtil.closePack();
			}
			break;
		case 4:
			if (!isInitScript) {
				myScript = new IAScript();
				myScript.loadSpriteData(scriptNum);
				isInitScript = true;
			}
			break;
		case 5:
			initPerfaceBox();
			GameScreen.changeSubScreenStateWithoutTrans(27);
			break;
		case 27:
			// 加载立绘
			int num = IAUtil.openPack("/perface.pak");
			// The value returned by openPack is used as the image count.
			perface = new Image[num];
			for (int i = 0; i < num; i++) {
				perface[i] = IAUtil.loadImage(i);
			}
			IAUtil.closePack();
			break;
		case 29:
			new Thread(this).start();
			break;
		}
	}

	/**
	 * 初始化对话数据
	 */
	public void initDialog() {
		try {
			IAUtil.common_dis = IAUtil.getDataInputStream("/sentence.dat");
			// Layout is a byte count of groups; each group has a byte count of entries, and each
			// entry holds three UTF strings.
			byte diaNum = IAUtil.common_dis.readByte();
			npcDia = new String[diaNum][][];
			for (int i = 0; i < npcDia.length; i++) {
				byte subNum = IAUtil.common_dis.readByte();
				npcDia[i] = new String[subNum][3];
				for (int j = 0; j < subNum; j++) {
					npcDia[i][j][0] = IAUtil.common_dis.readUTF();
					npcDia[i][j][1] = IAUtil.common_dis.readUTF();
					npcDia[i][j][2] = IAUtil.common_dis.readUTF();
				}
			}
		} catch (Exception e) {
			// Any read error is printed and leaves npcDia partly filled.
			e.printStackTrace();
		}
	}

	private final void initPerfaceBox() {
		// Created only when null, so later calls reuse the same box until clearPerface drops it.
		if (perfaceBox == null) {
			perfaceBox = new TextBox(2, LOGIC_SCREEN_WIDTH - 10, GameScreen.SCREEN_HEIGHT >> 1, -1, -65536,
					0, 0);
			perfaceBox.fontSize = 8;
			perfaceBox.setText("  我叫力昂，是一名特种兵，我所在的组织隶属于世界安全协会，我从小是名孤儿，是我的教官：罗杰.悍将收养了我，并把我培养成材。\n    罗杰教官是我们组织中最强大的特种兵，但是一个月前，突然得到消息说他在一次任务中殉职，罗杰教官的爱女、我的指挥官海伦突然失踪。这一连串的事情让我隐约感觉到事情背后隐藏着一个天大的阴谋，为了寻找答案，我带着一小队士兵来到了一个秘密的实验室...");
		}
	}

	private final void clearPerface() {
		// The check is on perface rather than perfaceBox, so the box is dropped only when
		// portraits had been loaded.
		if (perface != null) {
			perfaceBox = null;
			for (int i = 0; i < perface.length; i++) {
				perface[i] = null;
			}
			perface = null;
		}
	}

	/* 加载所有的精灵图片 */
	public final void loadSpriteImage() {
		String temName = "";
		try {
			// Each name in IAMap.spriteArr opens "/name.pak", and its first image is stored at the
			// slot given by IASprite.getID(name). temName lets the error message name the failing
			// pack, and one failure stops all the loads after it.
			for (int i = 0; i < IAMap.spriteArr.length; i++) {
				temName = IAMap.spriteArr[i];
				IAUtil.openPack("/" + temName + ".pak");
				GameScreen.spriteImage[IASprite.getID(IAMap.spriteArr[i])] = IAUtil.loadImage(0);
				IAUtil.closePack();
			}
		} catch (Exception e) {
			System.out.println("读取精灵图片出错::" + temName);
			e.printStackTrace();
		}
	}

	/**
	 * 将地图贴图切片 根据不同的地图 读取对应的瓷砖图片 根据地图行列属性对瓷砖进行切片
	 * 
	 * @param stageNum
	 *            关卡编号
	 */
	private final void loadMapImage(int stageNum) {
		String temPath = "/";
		// The stage number selects one of three tile packs.
		switch (stageNum) {
		case 0:
		case 1:
		case 3:
		case 6:
		case 8:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
			temPath += "Crop_2.pak";
			break;
		case 2:
			temPath += "Crop_0.pak";
			break;
		case 4:
		case 5:
		case 7:
		case 9:
		case 10:
		case 17:
			temPath += "Crop_1.pak";
			break;
		}
		IAUtil.openPack(temPath);
		Image tem = IAUtil.loadImage(0);
		IAUtil.closePack();
		// Shifting right by 4 divides by 16, so a 64x48 sheet gives 4 columns, 3 rows and 12
		// tiles. The tile in row 1, column 2 lands at index 1*4+2 = 6 and is cut at x 32, y 16.
		// Slices are spaced 16 pixels apart but sized by MAP_GIRD_WIDTH and MAP_GIRD_HEIGHT.
		int num_w = tem.getWidth() >> 4;
		int num_h = tem.getHeight() >> 4;
		int total_num = num_w * num_h;
		IAMap.mapRes = new Image[total_num];
		for (int i = 0; i < num_h; i++) {
			for (int j = 0; j < num_w; j++) {
				IAMap.mapRes[i * num_w + j] = IAUtil.createImage(tem, j << 4, i << 4, IAMap.getInstance().MAP_GIRD_WIDTH,
						IAMap.getInstance().MAP_GIRD_HEIGHT);
			}
		}
		// Clearing the full sheet's reference before waitGC leaves only the slices referenced.
		tem = null;
		IAUtil.waitGC();
	}

	/** 刷新数据 */
	private void initData() {
		curPlayer = null;
		player_tank = null;
	}

	/**
	 * 通用的初始化 分为关卡地图的初始化 贴图的加载 怪物，NPC的初始化
	 */
	private final void initGameState(boolean isLoad) {
		GameScreen.openWhereverStartLoading();
		/** 数据初始化阶段 */
		initData();// 初始化数据
		load_stageNum();
		// A start in state 29 caps the stage at 2.
		if (GameScreen.curState == 29 && curStageNumber > 2) {
			curStageNumber = 2;
		}
		// 停止声音
		IASoundPlayer.stop();
		IAUtil.clearSkillCommandStack();
		changeStageMap(curStageNumber);
		refreshSprites(curStageNumber);
		initGame_UI();
		IAMission.initMissionBox();
		// In state 29, any stage except 0 restores data through load_game and loadSceneNpc;
		// otherwise NPCs are created fresh.
		if (GameScreen.curState == 29 && curStageNumber != 0) {
			load_game();
			loadSceneNpc();
		} else {
			createSceneNpc();
		}
		// A stage change (state 0) saves the player at the new stage's start with the money and
		// bag held, before the opening script adds its items.
		if (GameScreen.curState == 0) {
			save_game();
		}
		// Stages 0, 1, 2, 14, 20 and 24 start an opening script when none is active: they clear
		// camera_spr, center the map buffer on a fixed point, and call createScript with 0, 1, 2,
		// 29, 55 or 60. Stages 0 and 1 also insert items 12 to 17 and set column 11 of all six
		// weapon rows to 1, which needs every row assigned. Stage 2 also needs curMission to be
		// null. Any other case switches to sub-screen state 1.
		if (curStageNumber == 0 && !isInitScript) {
			for (int i = 12; i <= 17; i++) {
				insertItem(i, 1, false);
			}
			for (int i = 0; i < 6; i++) {
				PLAYER_USE_WEAPON[i][11] = 1;
			}
			camera_spr = null;
			IAMap.getInstance().setCenterBuffer(392, 594, 100, 100);
			IAMap.getInstance().setDarkScreen();
			createScript(0);
		} else if (curStageNumber == 1 && !isInitScript) {
			for (int i = 12; i <= 17; i++) {
				insertItem(i, 1, false);
			}
			for (int i = 0; i < 6; i++) {
				PLAYER_USE_WEAPON[i][11] = 1;
			}
			camera_spr = null;
			IAMap.getInstance().setCenterBuffer(242, 473, 100, 100);
			createScript(1);
		} else if (curStageNumber == 2 && curMission == null && !isInitScript) {
			insertItem(12, 1, false);
			camera_spr = null;
			IAMap.getInstance().setCenterBuffer(138, 1000, 100, 100);
			createScript(2);
		} else if (curStageNumber == 14 && !isInitScript) {
			camera_spr = null;
			IAMap.getInstance().setCenterBuffer(242, 473, 100, 100);
			createScript(29);
		} else if (curStageNumber == 20 && !isInitScript) {
			camera_spr = null;
			IAMap.getInstance().setCenterBuffer(242, 473, 100, 100);
			createScript(55);
		} else if (curStageNumber == 24 && !isInitScript) {
			camera_spr = null;
			IAMap.getInstance().setCenterBuffer(242, 473, 100, 100);
			createScript(60);
		} else {
			GameScreen.changeSubScreenState(1);
		}

		initBossPhoto();
		playSG();
		IAUtil.waitGC();
		IAUtil.loadProgress = 100;
	}

	public final void initBossPhoto() {
		// Stages 8, 14, 24 and 20 load images 0, 1, 2 and 1 of bossUI.pak, so stages 14 and 20
		// share a portrait; any other stage sets bossUI to null.
		if (curStageNumber == 8) {
			IAUtil.openPack("/bossUI.pak");
			bossUI = IAUtil.loadImage(0);
			IAUtil.closePack();
		} else if (curStageNumber == 14) {
			IAUtil.openPack("/bossUI.pak");
			bossUI = IAUtil.loadImage(1);
			IAUtil.closePack();
		} else if (curStageNumber == 24) {
			IAUtil.openPack("/bossUI.pak");
			bossUI = IAUtil.loadImage(2);
			IAUtil.closePack();
		} else if (curStageNumber == 20) {
			IAUtil.openPack("/bossUI.pak");
			bossUI = IAUtil.loadImage(1);
			IAUtil.closePack();
		} else {
			bossUI = null;
		}
	}

/*
 * Runs the in-game screen's stage handling: it loads maps and sprites for a stage number, picks
 * background music, and moves game state to and from save slot 1. Save slot 1 has a fixed layout:
 * int 0 holds money, shorts 0–7 hold x/y pairs, and bytes 0–29 hold the mission, item, list, NPC,
 * button and stage values. initSave, save_game, load_game and load_stageNum must keep to that same
 * layout. NPC positions for stage 2 pass from the save into the static npcPos array, so
 * createSceneNpc can rebuild those NPCs later without reading the save again.
 */

/**
 * 游戏的进行状态
 *
 */




    /**
     * The index into this array is the stage number, so adding or reordering entries shifts which
     * map every stage loads.
     */
    /**
     * Map resource names in a fixed order; the array is read by position, so inserting an entry
     * shifts every later one.
     */
    public static final String mapName[] = {// 地图的常量
        "donghua1",//0
        "donghua2",//1
        "map1",//2
        "jiaoxue",//3 
        "map2",//4
        "map3",//5
        "computer",//6
        "map4",//7
        "tankboss",//8
        "Trials1",//9
        "Trials2",//10
        "map5",//11
        "map6",//12
        "map7",//13
        "teacherboss",//14
        "Trials3",//15
        "Trials4",//16
        "map8",//17
        "map9",//18
        "map10",//19
        "donghua3",//20
        "Trials5",//21
        "Trials6",//22
        "map11",//23
        "Bigboss2" //24
    };

    public final void playSG() {
        // Stages 0, 1 and 2 each get their own track (2, 3, 4), and every other stage shares track
        // 5.
        switch (curStageNumber) {
            case 0: {
                // The isPlaying guard means calling this repeatedly never restarts a track that is
                // already running.
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(2);
                }
                break;
            }
            case 1: {
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(3);
                }
                break;
            }
            case 2: {
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(4);
                }
                break;
            }
            default:
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(5);
                }
                break;
        }
    }

    public final void changeStageMap(int stageNum) {
        // stageNum outside 0–24 throws ArrayIndexOutOfBoundsException here, before anything else
        // is loaded.
        IAMap.getInstance().createMapData(mapName[stageNum]);//加载地图
        this.loadMapImage(stageNum);//地图的tileset
        // Sizing to the screen is done after the map data and tileset are in place.
        IAMap.getInstance().setSize(GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
    }

    public final void changeStage(int stageNum) {
        // These checks compare the new stage with the old curStageNumber, so they must run before
        // it is overwritten below.
        if (stageNum == 2 && curStageNumber == 3) {
            // Removes one item from groups 13 and 14 only if the player holds one, when moving
            // from stage 3 to stage 2.
            if (IAWorld.itemGroups[13].length > 0) {
                delItem(13, 1, false);
            }
            if (IAWorld.itemGroups[14].length > 0) {
                delItem(14, 1, false);
            }
        }

        if (stageNum == 1 && curStageNumber == 0) {
            // Going from stage 0 to 1, or from 1 to 2, takes one item from each group 12 through
            // 17 without checking whether any are held.
            for (int i = 12; i <= 17; i++) {
                delItem(i, 1, false);
            }
        }
        if (stageNum == 2 && curStageNumber == 1) {
            for (int i = 12; i <= 17; i++) {
                delItem(i, 1, false);
            }
        }
        curStageNumber = stageNum;
        IASoundPlayer.stop();
        // The stage change is written to save byte 29 and committed right away, so load_stageNum
        // in the state 0 load reads the new stage; that load then saves the rest.
        GameScreen.changeSubScreenState(0);
        GameScreen.setSaveGameByte(29, curStageNumber);
        GameScreen.saveSave(1);
    }

    private final void refreshSprites(int stageNum) {
        //初始化
        IAWorld.getInstance().initSprite();
        GameScreen.cleanSpriteImg();
        //创建
        IAMap ma = IAMap.getInstance();
        ma.createSprites(stageNum);
        this.loadSpriteImage();//加载地图的精灵图片
        creatScenceSprites();//增加一些临时的精灵
    }

    private final void screenLogic() {
        if (this.camera_spr != null) {
            // With no camera sprite, the map buffer keeps its last center.
            IAMap.getInstance().setCenterBuffer(camera_spr.x, camera_spr.y, 25, 25);
        }
    }

    private final void initSave() {
        GameScreen.setSaveGameInt(0, 0);//金钱     
        //玩家的坐标,任务信息,背包数据
        GameScreen.setSaveGameShort(0, 0);
        GameScreen.setSaveGameShort(1, 0);
        GameScreen.setSaveGameByte(25, 0);//curAnimate
        GameScreen.setSaveGameByte(0, 0);//任务的id数量
        //任务的id
        GameScreen.setSaveGameByte(1, 0);

        //背包数量
        for (int i = 0; i < 19; i++) {
            // Bytes 2 to 20 hold one count for each of the 19 item groups.
            GameScreen.setSaveGameByte(2 + i, 0);
        }
        //名单的id(collect_id)
        GameScreen.setSaveGameByte(21, 0);

        //helen x,y
        GameScreen.setSaveGameShort(2, 0);
        GameScreen.setSaveGameShort(3, 0);
        GameScreen.setSaveGameByte(22, 0);


        //roger x,y
        GameScreen.setSaveGameShort(4, 0);
        GameScreen.setSaveGameShort(5, 0);
        GameScreen.setSaveGameByte(23, 0);
        //berry x,y
        GameScreen.setSaveGameShort(6, 0);
        GameScreen.setSaveGameShort(7, 0);
        GameScreen.setSaveGameByte(24, 0);
        //button_star_item,button_zero_item,button_sharp_item
        GameScreen.setSaveGameByte(26, 0);
        GameScreen.setSaveGameByte(27, 0);
        GameScreen.setSaveGameByte(28, 0);

        GameScreen.setSaveGameByte(29, 0);//当前的阶段



        // Every field is zeroed, so the NPC coordinates are 0 and loadSceneNpc's greater-than-zero
        // checks create no NPCs from a fresh save.
        GameScreen.saveSave(1);
    }

    private final void save_game() {
        GameScreen.setSaveGameInt(0, RoleMoney);//金钱     
        //玩家的坐标,任务信息,背包数据
        GameScreen.setSaveGameShort(0, this.curPlayer.x);
        GameScreen.setSaveGameShort(1, this.curPlayer.y);
        GameScreen.setSaveGameByte(25, this.curPlayer.curAnimate);//curAnimate
        // Byte 0 is a has-mission flag, 1 or 0; byte 1 is written only when a mission exists.
        GameScreen.setSaveGameByte(0, this.curMission == null ? 0 : 1);//任务的id数量
        //任务的id
        if (curMission != null) {
            GameScreen.setSaveGameByte(1, this.curMission.id);
        }

        //背包数量
        for (int i = 0; i < 19; i++) {
            // Only the count of each group is stored, not which items are in it; load_game
            // rebuilds each group by count.
            GameScreen.setSaveGameByte(2 + i, IAWorld.itemGroups[i].length);
        }
        //名单的id(collect_id)
        GameScreen.setSaveGameByte(21, IAManager.getInstance().getID());

       


        IASprite temNpc = null;
        //helen x,y
        if ((temNpc = getNpc(25)) != null) {//海伦
            GameScreen.setSaveGameShort(2, temNpc.x);
            GameScreen.setSaveGameShort(3, temNpc.y);
            GameScreen.setSaveGameByte(22, temNpc.curAnimate);
        } else {
            GameScreen.setSaveGameShort(2, 0);
            GameScreen.setSaveGameShort(3, 0);
            GameScreen.setSaveGameByte(22, 0);             
            
        }
        temNpc = null;
        //roger x,y
        if ((temNpc = getNpc(6)) != null) {// 罗杰
            GameScreen.setSaveGameShort(4, temNpc.x);
            GameScreen.setSaveGameShort(5, temNpc.y);
            GameScreen.setSaveGameByte(23, temNpc.curAnimate);
        } else {
            GameScreen.setSaveGameShort(4, 0);
            GameScreen.setSaveGameShort(5, 0);
            GameScreen.setSaveGameByte(23, 0);
        }
        temNpc = null;
        //berry x,y
        if ((temNpc = getNpc(8)) != null) {//贝利
            GameScreen.setSaveGameShort(6, temNpc.x);
            GameScreen.setSaveGameShort(7, temNpc.y);
            GameScreen.setSaveGameByte(24, temNpc.curAnimate);
        } else {
            GameScreen.setSaveGameShort(6, 0);
            GameScreen.setSaveGameShort(7, 0);
            GameScreen.setSaveGameByte(24, 0);
        }
        temNpc = null;

        //button_star_item,button_zero_item,button_sharp_item
        GameScreen.setSaveGameByte(26, button_star_item);
        GameScreen.setSaveGameByte(27, button_zero_item);
        GameScreen.setSaveGameByte(28, button_sharp_item);

        GameScreen.setSaveGameByte(29, curStageNumber);



        GameScreen.saveSave(1);
        this.createTip("游戏已保存!");
    }

    private final void load_stageNum() {
        GameScreen.loadSave(1);
        // Reads only the stage from slot 1, so the right map can be chosen before load_game fills
        // in the rest.
        curStageNumber = GameScreen.getSaveGameByte(29);
    }

    private final void load_game() {
        try {
            GameScreen.loadSave(1);
            RoleMoney = GameScreen.getSaveGameInt(0);//金钱     
            //玩家的坐标,任务信息,背包数据
            this.curPlayer.setPos(GameScreen.getSaveGameShort(0), GameScreen.getSaveGameShort(1));
            this.curPlayer.setCurAnimate(GameScreen.getSaveGameByte(25), 0);
            this.curMission = null;
            IAWorld.getInstance().clearMission();
            // Byte 1 is read as the highest mission reached, and byte 0 is not consulted. For
            // example, 3 rebuilds mission1.dat, mission2.dat and mission3.dat, each marked
            // finished at its last step, and curMission ends as mission 3.
            int mission_id = GameScreen.getSaveGameByte(1);
            for (int i = 1; i <= mission_id; i++) {
                IAMission tem = IAMission.CreateMission("mission" + i + ".dat");
                tem.status = (byte) (tem.sequence.length - 1);
                tem.isFinish = true;
                curMission = tem;
                // The final sequence entry becomes the talk target only when it is below 50.
                if (tem.sequence[tem.status] < 50) {
                    this.curMission.curTalkObjectID = tem.sequence[tem.status];
                }

                IAWorld.getInstance().addMission(tem);
            }



            IAWorld.getInstance().clearItem();
            // Items are cleared first, so the saved counts replace the groups rather than adding
            // to them.
            for (int i = 0; i < 19; i++) {
                int item_num = GameScreen.getSaveGameByte(2 + i);
                insertItem(i, item_num, false);
            }
            int list_id = GameScreen.getSaveGameByte(21);

            IAManager.getInstance().readContent(list_id);

            //button_star_item,button_zero_item,button_sharp_item
            button_star_item = GameScreen.getSaveGameByte(26);
            button_zero_item = GameScreen.getSaveGameByte(27);
            button_sharp_item = GameScreen.getSaveGameByte(28);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IASprite getNpc(int id) {
        // Linear scan over every group; the first sprite with a matching id wins, and null means
        // none exists.
        for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
            for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
                IASprite spr = IAWorld.spriteGroups[i][j];
                if (spr.id == id) {
                    return spr;
                }
            }
        }
        return null;
    }

    // 从存档读取NPC并记录到npcPos
    private void loadSceneNpc() {
        // Only stage 2 restores NPCs; on other stages npcPos is left as it was.
        if (curStageNumber == 2) {
            initDialog();
            //helen x,y
            int helen_x = GameScreen.getSaveGameShort(2);
            int helen_y = GameScreen.getSaveGameShort(3);
            int helen_act = GameScreen.getSaveGameByte(22);
            if (helen_x > 0 && helen_y > 0) {
                this.createNpc(helen_x, helen_y, 52, 25, helen_act, 0);
            
                // Sprite id 25 goes to row 1, id 6 to row 3 and id 8 to row 2; createSceneNpc
                // reads back the same rows.
                npcPos[1][0] = helen_x;
                npcPos[1][1] = helen_y;
                npcPos[1][2] = helen_act;
            }

            //roger x,y
            int roger_x = GameScreen.getSaveGameShort(4);
            int roger_y = GameScreen.getSaveGameShort(5);
            int roger_act = GameScreen.getSaveGameByte(23);
            if(roger_x>0&&roger_y>0){
                this.createNpc(roger_x, roger_y, 134, 6, roger_act, 0);
                npcPos[3][0]=roger_x;
                npcPos[3][1]=roger_y;
                npcPos[3][2]=roger_act;
            }
            
            //berry x,y
            int berry_x = GameScreen.getSaveGameShort(6);
            int berry_y = GameScreen.getSaveGameShort(7);
            int berry_act = GameScreen.getSaveGameByte(24);
            if(berry_x>0&&berry_y>0){
                this.createNpc(berry_x, berry_y, 51, 8, berry_act, 0);
                
                npcPos[2][0]=berry_x;
                npcPos[2][1]=berry_y;
                npcPos[2][2]=berry_act;
            }
        }
    }

    // 按npcPos中记录的坐标重新创建NPC
    private void createSceneNpc() {
        // Uses npcPos rather than the save, so it only recreates NPCs after loadSceneNpc has
        // filled those rows.
        if (curStageNumber == 2) {
            initDialog();
            //helen x,y
            int helen_x = npcPos[1][0];
            int helen_y = npcPos[1][1];
            int helen_act = npcPos[1][2];
            if (helen_x > 0 && helen_y > 0) {
                this.createNpc(helen_x, helen_y, 52, 25, helen_act, 0);
            }
            //roger x,y
            int roger_x = npcPos[3][0];
            int roger_y = npcPos[3][1];
            int roger_act = npcPos[3][2];
            if(roger_x>0&&roger_y>0){
                this.createNpc(roger_x, roger_y, 134, 6, roger_act, 0);
            }
            
            //berry x,y
            int berry_x = npcPos[2][0];
            int berry_y = npcPos[2][1];
            int berry_act = npcPos[2][2];
            if(berry_x>0&&berry_y>0){
                this.createNpc(berry_x, berry_y, 51, 8, berry_act, 0);
            }
        }
    }

/*
 * Runs the per-frame logic of the main play screen. logic() first handles pause and any pending
 * tip, then branches on GameScreen.curState into gameplay, scripted scenes, the tiny map, the
 * settings pages, the in-game menu, missions, the item and shop screens, the preface and the
 * new-game confirmation. Each branch reads input and may switch state. During play and scripts,
 * newLogicWorld() updates the current player first and then every sprite group in
 * IAWorld.spriteGroups, choosing a handler by group index. Static fields such as sound_volume,
 * isInitScript and curStageNumber are shared with other screens, and player timers live in sprite
 * extraByte slots that count down once per frame.
 */

/**
 * Holds the menu cursor, script, timer and map-scroll state that logic() reads and changes across
 * frames; the define interfaces make their constants usable here without a prefix.
 */

	public void logic() {
		// While paused only any key is checked (isInputDown(-1)), which resumes play and sound;
		// nothing else runs.
		if (GameScreen.Pause) {
			if (GameScreen.isInputDown(-1)) {
				GameScreen.Pause = false;
				IASoundPlayer.resume();
			}
			return;
		}
		// A pending tip with no open dialog takes the whole frame, so the world freezes until the
		// tip is dismissed.
		if (show_tip_timer > 0 && !IADialog.isDialog) {
			logic_tip_pressed();
			return;
		}
		logic_tip();
		switch (GameScreen.curState) {
		case 1:
			// Opening the menu is blocked while a dialog is up, so dialog input is not taken as a
			// menu press.
			if(!IADialog.isDialog && GameScreen.isInputDown(65536)){
				chooseIndex = 0;
				GameScreen
						.changeSubScreenStateWithoutTrans(14);
				break;
			}

			if (GameScreen.isInputDown(4 << 15)){
				GameScreen.Pause = true;
			}
			updateManager();
			screenLogic();
			// An open dialog replaces the world update, so sprites stand still while it is shown.
			if (IADialog.isDialog) {
				IADialog.getInstance().logic_dialog();
			} else {
				newLogicWorld();
			}
			break;
		case 2:
			if (GameScreen.isInputDown(65536)) {
				IASoundPlayer.stop();
				GameScreen.changeSubScreenState(29);
			} else if (GameScreen.isInputDown(131072)){
				IASoundPlayer.stop();
				GameScreen.changeSubScreen(2);
			}
			break;
		case 4:
			if (IADialog.isDialog) {
				IADialog.getInstance().logic_dialog();
			} else {
				myScript.playScript();
			}
			// From stage 2 onward, when the script forbids movement, pending input, queued skill
			// commands and velocity are dropped so the player cannot drift during the scene.
			if(curStageNumber>1&&curPlayer!=null){
				if (!IAScript.canMove) {
					GameScreen.clearCurInput();
					IAUtil.clearSkillCommandStack();
					curPlayer.dx=0;
					curPlayer.dy=0;
				}
			}

			// The world keeps running in a script, so scripted sprites animate and move.
			screenLogic();
			IAMap.getInstance().logicCoruscate();
			newLogicWorld();
			myScript.movieEffLogic();
			// The script ends only when both the pending and the executing lists are empty; keys
			// unlock and play resumes in state 1.
			if (myScript.excuteList.isEmpty() && myScript.scriptList.isEmpty()) {
				isInitScript = false;
				IAScript.isLockKey = false;
				GameScreen.changeSubScreenStateWithoutTrans(1);
			}
			break;
		case 6:
			if (GameScreen.isInputDown(131072)) {
				GameScreen
						.changeSubScreenStateWithoutTrans(1);
			}
			if (GameScreen.isInputDownOrHold(16384)) {
				offset_map_x -= 10;
				if (offset_map_x < 0) {
					offset_map_x = 0;
				}
			} else if (GameScreen.isInputDownOrHold(32768)) {
				offset_map_x += 10;
				// Right clamp is MAP_WIDTH_NUMBERS*4 minus two thirds of the screen width; for
				// example 100 tiles on a 240-wide screen gives 400-160 = 240.
				if (offset_map_x > (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - GameScreen.SCREEN_WIDTH * 2
						/ 3) {
					offset_map_x = (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - GameScreen.SCREEN_WIDTH * 2
							/ 3;
				}
			} else if (GameScreen.isInputDownOrHold(4096)) {
				offset_map_y -= 10;
				if (offset_map_y < 0) {
					offset_map_y = 0;
				}
			} else if (GameScreen.isInputDownOrHold(8192)) {
				offset_map_y += 10;
				if (offset_map_y > (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2)
						- GameScreen.SCREEN_HEIGHT * 2 / 3) {
					offset_map_y = (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2)
							- GameScreen.SCREEN_HEIGHT * 2 / 3;
				}
			}
			break;
		case 7:
			// State 7 is the settings page that returns through changeSubScreen(2,1). Lowering
			// volume below 0 stops the sound, and raising it restarts track 0 if nothing is
			// playing.
			if (GameScreen.isInputDown(16400)) {
				if (chooseIndex == 0) {
					sound_volume--;
					if (sound_volume < 0) {
						sound_volume = 0;
						IASoundPlayer.stop();
					}
					IASoundPlayer.setVolume(sound_volume * 20);
				} else if (chooseIndex == 1) {
					// Either arrow direction toggles vibration; a 1000 vibration is given as
					// feedback only when it turns on.
					IAUtil.canVib = IAUtil.canVib ? false : true;
					if (IAUtil.canVib) {
						IAUtil.vibrate(1000);
					}
				}

			} else if (GameScreen.isInputDown(32832)) {
				if (chooseIndex == 0) {
					sound_volume++;
					if (sound_volume > 5) {
						sound_volume = 5;
					}
					IASoundPlayer.setVolume(sound_volume * 20);
					if (!IASoundPlayer.isPlaying()) {
						IASoundPlayer.stop();
						IASoundPlayer.play(0);
					}
				} else if (chooseIndex == 1) {
					IAUtil.canVib = IAUtil.canVib ? false : true;
					if (IAUtil.canVib) {
						IAUtil.vibrate(1000);
					}
				}
			} else if (GameScreen.isInputDown(4100)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(8448)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(131072)) {
				if (soundImg != null) {
					soundImg = null;
				}
				if (vibImg != null) {
					vibImg = null;
				}
				// Both settings are saved before leaving: volume as byte 0 and vibration as 1 or 0
				// in byte 1.
				GameScreen.setSaveSystemByte(0, sound_volume);
				GameScreen.setSaveSystemByte(1, IAUtil.canVib ? 1 : 0);
				GameScreen.changeSubScreen(2,
						1);
			}
			break;
		// State 8 is the settings page reached from menu state 14. It matches state 7, except that
		// raising volume calls playSG() and leaving returns to state 14.
		case 8:
			if (GameScreen.isInputDown(16400)) {
				if (chooseIndex == 0) {
					sound_volume--;
					if (sound_volume < 0) {
						IASoundPlayer.stop();
						sound_volume = 0;
					}
					IASoundPlayer.setVolume(sound_volume * 20);
				} else if (chooseIndex == 1) {
					IAUtil.canVib = IAUtil.canVib ? false : true;
					if (IAUtil.canVib) {
						IAUtil.vibrate(1000);
					}
				}
			} else if (GameScreen.isInputDown(32832)) {
				if (chooseIndex == 0) {
					sound_volume++;
					if (sound_volume > 5) {
						sound_volume = 5;
					}
					IASoundPlayer.setVolume(sound_volume * 20);
					playSG();
				} else if (chooseIndex == 1) {
					IAUtil.canVib = IAUtil.canVib ? false : true;
					if (IAUtil.canVib) {
						IAUtil.vibrate(1000);
					}
				}
			} else if (GameScreen.isInputDown(4100)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(8448)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(131072)) {
				if (soundImg != null) {
					soundImg = null;
				}
				if (vibImg != null) {
					vibImg = null;
				}
				chooseIndex = 0;
				// Only the volume byte is written on leaving this state.
				GameScreen.setSaveSystemByte(0, sound_volume);
				GameScreen
						.changeSubScreenStateWithoutTrans(14);
			}
			break;
		case 9:
		case 10:
			if (GameScreen.isInputDown(131072)) {
				GameScreen.changeSubScreen(2, 1);
			}
			break;
		case 11:
			if (GameScreen.isInputDown(131072)) {
				GameScreen.changeSubScreenStateWithoutTrans(14);
			}
			break;
		case 12:
			IAMission.MissionLogic();
			break;
		case 13:
			if (GameScreen.isInputDown(65536)||GameScreen.isInputDown(262176)) {
				IASoundPlayer.stop();
				GameScreen.changeSubScreen(2);
			} else if (GameScreen.isInputDown(131072)) {
				GameScreen
						.changeSubScreenStateWithoutTrans(14);
			}
			break;
		case 14:
			if (GameScreen.isInputDown(4100)) {
				// Menu cursor wraps in 0..5: up from 0 goes to 5 and down from 5 goes to 0.
				chooseIndex = --chooseIndex < 0 ? 5 : chooseIndex;
			} else if (GameScreen.isInputDown(8448)) {
				chooseIndex = ++chooseIndex > 5 ? 0 : chooseIndex;
			} else if (GameScreen.isInputDown(65536)||GameScreen.isInputDown(262176)) {
				// Entry 0 opens the bag (16), 1 the tiny map, 2 missions (12), 3 state 11, 4
				// settings (8) and 5 state 13.
				switch (chooseIndex) {
				case 0:
					chooseIndex = 0;
					IAItem.getInstance().initShowItem();
					GameScreen
							.changeSubScreenStateWithoutTrans(16);
					break;
				case 1:
					callTinyMap();
					break;
				case 2:
					GameScreen
							.changeSubScreenStateWithoutTrans(12);
					break;
				case 3:
					GameScreen.changeSubScreenStateWithoutTrans(11);
					break;
				case 4:
					GameScreen
							.changeSubScreenStateWithoutTrans(8);
					break;
				case 5:
					GameScreen
							.changeSubScreenStateWithoutTrans(13);
					break;
				default:

					break;
				}
			} else if (GameScreen.isInputDown(131072)) {
				GameScreen
						.changeSubScreenStateWithoutTrans(1);
			}
			break;
		case 15:
			IAMission.missionBox.logic();
			if (GameScreen.isInputDown(131072)) {
				GameScreen.changeSubScreenStateWithoutTrans(12);
			}
			break;
		case 16:
			IAItem.getInstance().logic_bag();
			break;
		case 17:
			IAItem.getInstance().logic_shopWeapon();
			break;
		case 18:
			IAItem.getInstance().logic_weaponIntensify();
			break;
		case 19:
			IAItem.getInstance().logic_buyWeapon();
			break;
		case 20:
			IAItem.getInstance().logic_saleWeapon();
			break;
		case 21:
			IAItem.getInstance().logic_itemShop();
			break;
		case 22:
			IAItem.getInstance().logic_buyItem();
			break;
		case 23:
			IAItem.getInstance().logic_saleItem();
			break;
		case 24:
			logic_robotUI();
			if (GameScreen.isInputDown(131072)) {
				GameScreen
						.changeSubScreenStateWithoutTrans(1);
			} else if (GameScreen.isInputDown(4100)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(8448)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			}
			break;
		case 25:
			IAItem.getInstance().logic_useItem();
			break;
		case 26:
			IAItem.getInstance().logic_shortcut();
			break;
		case 27:
			perfaceBox.logic();
			// The preface box keeps updating until the timer passes 280.
			if (perface_timer > 280) {
				GameScreen.changeSubScreenStateWithoutTrans(29);
			}
			break;
		case 30:
			// Confirming a new game resets the save data and sets the stage number to 0 before
			// state 5.
			if (GameScreen.isInputDown(65536)) {
				initSave();
				curStageNumber = 0;
				GameScreen.changeSubScreenState(5);
			} else if (GameScreen.isInputDown(131072)) {
				GameScreen.changeSubScreen(2, 1);
			}
			break;
		case 31:
			IAItem.getInstance().logic_saleDetail();
			break;
		default:
			break;
		}
	}

	/**
	 * The player's ladder check and control run first, then every sprite of every group by group
	 * index. Groups 1 and 8 only advance their frames, except a type-135 sprite on animation 0,
	 * which also tries to move. Group 11 and indexes past 15 have no handler, and screen shake is
	 * updated last.
	 */
	public void newLogicWorld() {
		logic_P_S(curPlayer);
		logic_Player(curPlayer);
		IASprite temSpr;
		for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
			for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
				temSpr = IAWorld.spriteGroups[i][j];
				switch (i) {
				case 0:
					logic_Trap(temSpr);
					break;
				case 1:
				case 8:
					// special handling for vehicle sprites
					if(temSpr.type==135){
						if(temSpr.curAnimate==0){
							sprite_tryMove(temSpr, new int[]{0,3,9,8}, true, false);
						}
					}
					temSpr.nextCycFrame();
					break;
				case 2:
					logic_Item(temSpr);
					break;
				case 3:
					logic_static_player(temSpr);
					break;
				case 4:
					logic_PlayerBullet(temSpr);
					break;
				case 5:
					logic_Enemy(temSpr);
					break;
				case 6:
					logic_EnemyBullet(temSpr);
					break;
				case 7:
					logic_Effect(temSpr);
					break;
				case 9:
					logic_Detec(temSpr);
					break;
				case 10:
					logic_Boss(temSpr);
					break;
				case 12:
					logic_Shadow(temSpr);
					break;
				case 13:
					logic_Npc(temSpr);
					break;
				case 14:
					logic_Block(temSpr);
					break;
				case 15:
					logic_Machine(temSpr);
					break;
				default:
					break;
				}
			}
		}

		GameScreen.logic_shock();
	}

	/**
	 * Assuming isPointInRect takes x, y, width and height, the box starts 50 left of and above the
	 * camera but ends at the camera's right edge and 50 below it. For a camera at (100,200) sized
	 * 240x320 that is x 50..340 and y 150..570.
	 */
	public static final boolean isInScreen(IASprite spr) {
		int px = spr.x;
		int py = spr.y;
		int rx = IAMap.camera_x_ofMap - 50;
		int ry = IAMap.camera_y_ofMap - 50;
		int rw = IAMap.camera_width + 50;
		int rh = IAMap.camera_height + 100;
		return IAUtil.isPointInRect(px, py, rx, ry, rw, rh);
	}

	public void logic_Player(IASprite player) {
		// extraByte[0] is a delay counter: while its decrement stays positive, the player does
		// nothing this frame; otherwise it is held at 0.
		if (--player.extraByte[0] > 0) {
			return;
		} else {
			player.extraByte[0] = 0;
		}
		IAUtil.addCommand(keyToCommand(GameScreen.curKeyDownState),
				3);// input
		logic_ui();
		addPlayerBlood();
		useShortCut();
		setPlayerInvincible(player);
		if (!IAScript.isLockKey) {
			// Held opposite keys cancel, so dx and dy are always -1, 0 or 1, and they stay
			// unchanged while keys are locked.
			player.dx=( GameScreen.isInputDownOrHold(16400) ? (-1) : 0)
					+ (GameScreen.isInputDownOrHold(32832) ? (1) : 0);
			player.dy=( GameScreen.isInputDownOrHold(4100) ? (-1) : 0)
					+ (GameScreen.isInputDownOrHold(8448) ? (1) : 0);
		}
		switch (player.type) {
		case 0:
			if (!IAScript.isLockKey&&!goNoAction(player)) {
				player_control(player);
			}
			// temLock asks for one shot with the weapon type in extraByte[6], then clears itself
			// so the shot fires only once.
			if(IAScript.temLock){
				int weaponType = player.extraByte[6];
				playerFire(player,weaponType);
				IAScript.temLock=false;
			}
			changePlayerState(player,player.dx,player.dy);
			break;
		case 1:
			// The render index of the tile under the player is stored in IAMap.phsiIndex, with the
			// coordinates shifted by GENE to get the tile.
			IAMap.phsiIndex = IAMap.getInstance().getMapRenderIndex(player.x>>IAMap.getInstance().GENE,player.y>>IAMap.getInstance().GENE);
			if (!isInitScript) {
				if (GameScreen.isInputDown(262176)) {
					sprite_hited(player,1,new int[]{13},1,true,(byte)0,(short)0);
				}
			}
			changePlayerInTown(player,player.dx,player.dy);
			break;
		case 2:
			if (!isInitScript) {
			changePlayerTank(player,player.dx,player.dy);

				// tank_HitEnemy(0) already walks every on-screen enemy, so it is called once per
				// frame, when the first enemy inside isInScreen is found.
				for (int i = IAWorld.spriteGroups[5].length; --i >= 0;) {
					IASprite enemy = IAWorld.spriteGroups[5][i];
					if (isInScreen(enemy)) {
						tank_HitEnemy(0);
						break;
					}
				}
			}

			break;
		case 3:
			changePlayerRobot(player,player.dx,player.dy);
			break;
		default:
			break;
		}
			sprite_Action_EndAndPlay(player);
				if (--boot_timer > 0) {
					create_DelayShadow(player, 3, 1);
				} else {
					boot_timer = 0;
				}
				if (--fist_timer <= 0) {
					fist_timer = 0;
				}
			if (isInitScript) {
				// extraInt[5] keeps this frame's move result. A script uses only the {10} list,
				// and status 7 or the town type (1) use a different list from normal play.
				player.extraInt[5]=sprite_tryMove(player,new int[]{10},true,true);
			} else {
				if (player.status != 7&&player.type!=1) {
					player.extraInt[5]=sprite_tryMove(player,new int[]{15,14,0,10,9,8},true,true);
				} else {
					player.extraInt[5]=sprite_tryMove(player,new int[]{15,0,13,9,8},true,true);
				}
			}
	}

	public void logic_static_player(IASprite player) {
		// Only group-3 copies of type 3 react, never the controlled player. On animation 25,
		// overlap of both sprites' collision group 1 switches the copy to animation 24 and calls
		// callSprite on it.
		if(player!=curPlayer){
			switch(player.type){
			case 3:
				switch(player.curAnimate){
				case 25:

					if(IAUtil.cdRect(curPlayer.x+curPlayer.cdGroupGetX(1),
									 curPlayer.y+curPlayer.cdGroupGetY(1),
									 curPlayer.cdGroupGetWidth(1),curPlayer.cdGroupGetHeight(1),
									 player.x+player.cdGroupGetX(1),
									 player.y+player.cdGroupGetY(1),
									 player.cdGroupGetWidth(1),player.cdGroupGetHeight(1))){
						player.setCurAnimate(24,0);
						callSprite(player);
					}

					break;
				}
				break;
			}
		}
	}

	public void createMission(String name) {
		// The mission is loaded from name plus ".dat" and becomes curMission; the tip appears only
		// when its sequence has exactly one entry.
		IAMission tem = IAMission.CreateMission(name+".dat");
		IAWorld.getInstance().addMission(tem);
		curMission = tem;
		if (curMission.sequence.length == 1) {
			createTip("任务列表已更新!");
		}
	}

	public void setPlayerInvincible(IASprite player) {
		// extraByte[3] counts invincibility frames: visibility flips every frame to blink and
		// extraBool[1] stays set. At zero the sprite is shown again and the flag cleared.
		if (--player.extraByte[3] > 0) {
			player.visible = !player.visible;
			if (!player.extraBool[1]) {
				player.extraBool[1] = true;
			}
		} else {
			player.extraByte[3] = 0;
			if (!player.visible) {
				player.visible = true;
			}

			if (player.extraBool[1]) {
				player.extraBool[1] = false;
			}
		}

		// Scripts and the tank type (2) keep the flag set whatever the timer says.
		if (isInitScript) {
			player.extraBool[1] = true;
		}
		if (player.type == 2) {
			player.extraBool[1] = true;
		}
	}

	// Drops the player off a ladder when no block is being touched
	public void logic_P_S(IASprite spr) {
		switch (spr.type) {
		case 0:
			// 0x420 has bits 5 and 10 set, so only statuses 5 and 10 are checked.
			int mask = (1 << spr.status);
			if ((mask & 0x420)
					!= 0) {
				IASprite temBlock = null;
				boolean isTouch = false;
				for (int i = 0; i < IAWorld.spriteGroups[14].length; i++) {
					temBlock = IAWorld.spriteGroups[14][i];
					// isTouch is never cleared inside the loop, so one touching block inside
					// isInScreen is enough to keep the player on.
					if (isInScreen(temBlock)
							&& IAWorld.touchSpirte2D(spr,1,temBlock,2)) {
						isTouch = true;
					}
				}
				if (!isTouch) {
					// Each facing direction 0..3 picks its own action, 152 to 155; any other value
					// leaves the action unchanged.
					switch (spr.direct) {
					case 0:
						sprite_ChangeActionInit(spr,152);
						break;
					case 1:
						sprite_ChangeActionInit(spr,153);
						break;
					case 2:
						sprite_ChangeActionInit(
								spr,154);
						break;
					case 3:
						sprite_ChangeActionInit(
								spr,155);
						break;
					}
				}
			}
			break;
		}
	}

/*
 * Chooses the player sprite's next action from its current animation and a one-step movement
 * offset, with one state machine each for town, robot and tank modes. Actions 4 to 7 are walks and
 * 0 to 3 the matching idles: offsetY 1 gives 4, offsetY -1 gives 5, offsetX -1 gives 6, offsetX 1
 * gives 7, and stopping drops to the walk number minus four. Robot and tank modes add firing
 * actions that the input mask 262176 starts from idle, picked by player.direct. Every change goes
 * through sprite_ChangeActionInit, and offsets are compared only with -1, 0 and 1.
 */

/**
 * None of these methods return a value, so all their effects go through the sprite passed in, its
 * action changes, speed setters or the bullet and missile creators.
 */

	/**
	 * 主角状态改变(在城镇场景)
	 */
	public void changePlayerInTown(IASprite player, int offsetX, int offsetY) {
		// Only animations 0 to 7 are handled, so any other curAnimate leaves the sprite as it is.
		// From idle, X is tested before Y, so a diagonal offset of (1, 1) starts walk 7.
		switch (player.curAnimate) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			break;
		case 4:
			// Stopping returns to idle 0. A repeated offsetY of 1 matches no branch, so walk 4
			// runs on without being restarted. A diagonal such as (1, 1) also matches nothing and
			// keeps walk 4.
			if (offsetY == 0 && offsetX == 0) {
				sprite_ChangeActionInit(player, 0);
			} else if (offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetY == 0 && offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 0 && offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			break;
		case 5:
			// This if is not chained to the next one. After (0, 0) selects idle 1, the second
			// chain still runs, but with both offsets zero none of its tests match.
			if (offsetY == 0 && offsetX == 0) {
				sprite_ChangeActionInit(player, 1);
			}
			if (offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetY == 0 && offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 0 && offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			break;
		case 6:
			// Here offsetX 1 is tested without requiring offsetY to be 0. From walk 6, a diagonal
			// (1, 1) therefore turns to walk 7, while from walk 4 the same input keeps the current
			// walk.
			if (offsetY == 0 && offsetX == 0)
				sprite_ChangeActionInit(player, 2);
			else if (offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetX == 0 && offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetX == 0 && offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			break;
		case 7:
			if (offsetY == 0 && offsetX == 0)
				sprite_ChangeActionInit(player, 3);
			else if (offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetX == 0 && offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetX == 0 && offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			break;
		}
	}
	
	/**
	 * 主角状态改变(机器人状态)
	 */
	public void changePlayerRobot(IASprite player, int offsetX, int offsetY) {
		// Each frame, bullet_x and bullet_y take the offset of collision group 2 from the sprite's
		// position. They are used only in the firing cases.
		int bullet_x, bullet_y;
		switch (player.curAnimate) {
			case 0:
			case 1:
			case 2:
			case 3:
				if (offsetX == 1)
					sprite_ChangeActionInit(player, 7);
				else if (offsetX == -1)
					sprite_ChangeActionInit(player, 6);
				else if (offsetY == 1)
					sprite_ChangeActionInit(player, 4);
				else if (offsetY == -1)
					sprite_ChangeActionInit(player, 5);
	
				// This test runs after the movement chain, so holding the fire mask overrides any
				// walk chosen just above. The shot direction comes from player.direct, not from
				// the offset. A direct value outside 0 to 3 leaves the walk choice in place.
				if (GameScreen.isInputDownOrHold(262176)) {
					switch (player.direct) {
					case 0:
						sprite_ChangeActionInit(player, 16);
						break;
					case 1:
						sprite_ChangeActionInit(player, 17);
						break;
					case 2:
						sprite_ChangeActionInit(player, 18);
						break;
					case 3:
						sprite_ChangeActionInit(player, 19);
						break;
					}
				}
				break;
	
			case 4:
				if (offsetY == 0 && offsetX == 0) {
					sprite_ChangeActionInit(player, 0);
				} else if (offsetY == -1)
					sprite_ChangeActionInit(player, 5);
				else if (offsetY == 0 && offsetX == -1)
					sprite_ChangeActionInit(player, 6);
				else if (offsetY == 0 && offsetX == 1)
					sprite_ChangeActionInit(player, 7);
				else if (offsetY == 1 && player.con_spr != null
						&& IAUtil.getSubBoolean(player.extraInt[5], 4)) {// 搭在高台上运动
					// extraByte[10] counts frames spent pushing against con_spr while the mask-4
					// bit of extraInt[5] is set. For example, if extraByte[9] is 3, the counter
					// reads 1, 2, 3, then 4 > 3 on the fourth frame. If con_spr has type 28 at
					// that point, the counter is cleared and action 8 starts. With any other type
					// the counter keeps rising.
					if (++player.extraByte[10] > player.extraByte[9])
						if (player.con_spr.type == 28) {
							player.extraByte[10] = 0;
							sprite_ChangeActionInit(player, 8);
						}
				}
				break;

			case 5:
				if (offsetY == 0 && offsetX == 0) {
					sprite_ChangeActionInit(player, 1);
				}
				if (offsetY == 1)
					sprite_ChangeActionInit(player, 4);
				else if (offsetY == 0 && offsetX == -1)
					sprite_ChangeActionInit(player, 6);
				else if (offsetY == 0 && offsetX == 1)
					sprite_ChangeActionInit(player, 7);
				else if (offsetY == -1 && player.con_spr != null
						&& IAUtil.getSubBoolean(player.extraInt[5], 2)) {// 搭在高台上运动
					// Same counter as the downward case, but for offsetY -1 with mask bit 2. A
					// type-28 contact starts action 9.
					if (++player.extraByte[10] > player.extraByte[9])
						if (player.con_spr.type == 28) {
							player.extraByte[10] = 0;
							sprite_ChangeActionInit(player, 9);
						}
				}
				break;

			// Unlike town mode, a vertical turn from a horizontal walk goes to idle 1 or idle 0
			// instead of to walk 5 or 4.
			case 6:
				if (offsetY == 0 && offsetX == 0)
					sprite_ChangeActionInit(player, 2);
				else if (offsetX == 1)
					sprite_ChangeActionInit(player, 7);
				else if (offsetX == 0 && offsetY == -1)
					sprite_ChangeActionInit(player, 1);
				else if (offsetX == 0 && offsetY == 1)
					sprite_ChangeActionInit(player, 0);
				else if (offsetX == -1 && player.con_spr != null
						&& IAUtil.getSubBoolean(player.extraInt[5], 8)) {// 搭在高台上运动
					// Leftward push with mask bit 8. Here the contact must be type 29, and it
					// starts action 10.
					if (++player.extraByte[10] > player.extraByte[9])
						if (player.con_spr.type == 29) {
							player.extraByte[10] = 0;
							sprite_ChangeActionInit(player, 10);
						}
				}
				break;

			case 7:
				if (offsetY == 0 && offsetX == 0)
					sprite_ChangeActionInit(player, 3);
				else if (offsetX == -1)
					sprite_ChangeActionInit(player, 6);
				else if (offsetX == 0 && offsetY == -1)
					sprite_ChangeActionInit(player, 1);
				else if (offsetX == 0 && offsetY == 1)
					sprite_ChangeActionInit(player, 0);
				else if (offsetX == 1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 16)) {// 搭在高台上运动
					// Rightward push with mask bit 16. A type-29 contact starts action 11.
					if (++player.extraByte[10] > player.extraByte[9])
						if (player.con_spr.type == 29) {
							player.extraByte[10] = 0;
							sprite_ChangeActionInit(player, 11);
						}
				}
				break;

			// Bullets spawn only on frames where group 2 has a nonzero x offset and m_count is 0.
			// Each of the three rounds creates kind-9 bullets at the group's left edge, right edge
			// and midpoint. The last argument is i << 1 for the left edge (0, 2, 4) and (-i) << 1
			// for the other two (0, -2, -4), so nine bullets come out per frame. For example, with
			// bullet_x 5 and width 20 they sit at x+5, x+25 and x+15.
			case 16:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 9, i << 1);
						createRobotBullet(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 9, -i << 1);
						createRobotBullet(player.x + bullet_x + (player.cdGroupGetWidth(2) >> 1),
								player.y + bullet_y, 9, -i << 1);
					}
				}
				// When nextFrame reports the animation finished, a still-held fire mask either
				// repeats action 16 or, when getRandom(0, 2) returns 1, moves to missile action
				// 20. Releasing fire returns to idle 0.
				if (player.nextFrame()) {
					if (GameScreen.isInputDownOrHold(262176)) {
						if (IAUtil.getRandom(0, 2) == 1)
							sprite_ChangeActionInit(player, 20);
						else
							sprite_ChangeActionInit(player, 16);
					} else
						sprite_ChangeActionInit(player, 0);
				}
				break;

			// Same pattern as action 16, but with bullet kind 8, follow-up actions 21 or 17, and
			// idle 1.
			case 17:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 8, i << 1);
						createRobotBullet(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 8, -i << 1);
						createRobotBullet(player.x + bullet_x + (player.cdGroupGetWidth(2) >> 1),
								player.y + bullet_y, 8, -i << 1);
					}
				}
				if (player.nextFrame()) {
					if (GameScreen.isInputDownOrHold(262176)) {
						if (IAUtil.getRandom(0, 2) == 1)
							sprite_ChangeActionInit(player, 21);
						else
							sprite_ChangeActionInit(player, 17);
					} else
						sprite_ChangeActionInit(player, 1);
				}
				break;

			// This shot spreads its bullets down the group's height at one x: top, bottom and
			// middle. It uses kind 10 and falls back to idle 2.
			case 18:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 10, i << 1);
						createRobotBullet(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 10, -i << 1);
						createRobotBullet(player.x + bullet_x,
								player.y + (player.cdGroupGetHeight(2) >> 1) + bullet_y,
								10, -i << 1);
					}
				}
				if (player.nextFrame()) {
					if (GameScreen.isInputDownOrHold(262176)) {
						if (IAUtil.getRandom(0, 2) == 1)
							sprite_ChangeActionInit(player, 22);
						else
							sprite_ChangeActionInit(player, 18);
					} else
						sprite_ChangeActionInit(player, 2);
				}
				break;

			// Vertical spread as in action 18, with kind 11, follow-ups 23 or 19, and idle 3.
			case 19:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 11, i << 1);
						createRobotBullet(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 11, -i << 1);
						createRobotBullet(player.x + bullet_x,
								player.y + (player.cdGroupGetHeight(2) >> 1) + bullet_y,
								11, -i << 1);
					}
				}
				if (player.nextFrame()) {
					if (GameScreen.isInputDownOrHold(262176)) {
						if (IAUtil.getRandom(0, 2) == 1)
							sprite_ChangeActionInit(player, 23);
						else
							sprite_ChangeActionInit(player, 19);
					} else
						sprite_ChangeActionInit(player, 3);
				}
				break;

			// Fires the same kind-9 spread as action 16. On frame 1 it also launches two missiles
			// with argument 1 from the left and right edges of group 2.
			case 20:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					if (player.curFrame == 1) {
						createMissile(player.x + bullet_x, player.y + bullet_y, 1);
						createMissile(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 1);
					}
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 9, i << 1);
						createRobotBullet(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 9, -i << 1);
						createRobotBullet(player.x + bullet_x + (player.cdGroupGetWidth(2) >> 1),
								player.y + bullet_y, 9, -i << 1);
					}
				}
				break;

			// Missile variant of action 17. It uses missile argument 0 and kind-8 bullets, spaced
			// across the width.
			case 21:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					if (player.curFrame == 1) {
						createMissile(player.x + bullet_x, player.y + bullet_y, 0);
						createMissile(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 0);
					}
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 8, i << 1);
						createRobotBullet(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 8, -i << 1);
						createRobotBullet(player.x + bullet_x + (player.cdGroupGetWidth(2) >> 1),
								player.y + bullet_y, 8, -i << 1);
					}
				}
				break;

			// Missile variant of action 18. Missiles with argument 2 start at the top and bottom
			// of the group, and the bullets are spaced down the height.
			case 22:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					if (player.curFrame == 1) {
						createMissile(player.x + bullet_x, player.y + bullet_y, 2);
						createMissile(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 2);
					}
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 10, i << 1);
						createRobotBullet(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 10, -i << 1);
						createRobotBullet(player.x + bullet_x,
								player.y + (player.cdGroupGetHeight(2) >> 1) + bullet_y,
								10, -i << 1);
					}
				}
				break;

			// Missile variant of action 19. It uses missile argument 3 and kind-11 bullets.
			case 23:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					if (player.curFrame == 1) {
						createMissile(player.x + bullet_x, player.y + bullet_y, 3);
						createMissile(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 3);
					}
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 11, i << 1);
						createRobotBullet(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 11, -i << 1);
						createRobotBullet(player.x + bullet_x,
								player.y + (player.cdGroupGetHeight(2) >> 1) + bullet_y,
								11, -i << 1);
					}
				}
				break;
		}
	}

	/**
	 * 主角状态改变(坦克状态)
	 */
	public void changePlayerTank(IASprite player, int offsetX, int offsetY) {
		// Tank mode reuses numbers 8 to 11 for shots, whereas in robot mode they are platform
		// moves.
		int bullet_x, bullet_y;
		switch (player.curAnimate) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetY == -1)
				sprite_ChangeActionInit(player, 5);

			// This uses isInputDown where robot mode uses isInputDownOrHold, and it maps direct 0
			// to 3 onto shot actions 8 to 11.
			if (GameScreen.isInputDown(262176)) {
				switch (player.direct) {
				case 0:
					sprite_ChangeActionInit(player, 8);
					break;
				case 1:
					sprite_ChangeActionInit(player, 9);
					break;
				case 2:
					sprite_ChangeActionInit(player, 10);
					break;
				case 3:
					sprite_ChangeActionInit(player, 11);
					break;
				}
			}
			break;

		case 4:
			if (offsetY == 0 && offsetX == 0) {
				sprite_ChangeActionInit(player, 0);
			} else if (offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetY == 0 && offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 0 && offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetY == 1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 4)) {// 推动所接触的精灵
				// Pushing down into a type-135 sprite whose curAnimate is 0 copies the tank's
				// speedY onto it, so the two move together. Nothing else is done with con_spr
				// here.
				if (player.con_spr.type == 135 && player.con_spr.curAnimate == 0)
					player.con_spr.setSpriteSpeedY(player.speedY);
			}
			break;

		case 5:
			if (offsetY == 0 && offsetX == 0) {
				sprite_ChangeActionInit(player, 1);
			} else if (offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetY == 0 && offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 0 && offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetY == -1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 2)) {// 推动所接触的精灵
				// Same push for upward movement, gated by mask bit 2.
				if (player.con_spr.type == 135 && player.con_spr.curAnimate == 0)
					player.con_spr.setSpriteSpeedY(player.speedY);
			}
			break;

		case 6:
			if (offsetY == 0 && offsetX == 0)
				sprite_ChangeActionInit(player, 2);
			else if (offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetX == 0 && offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetX == 0 && offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetX == -1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 8)) {// 推动所接触的精灵
				// Horizontal push: speedX is copied instead of speedY, gated by mask bit 8.
				if (player.con_spr.type == 135 && player.con_spr.curAnimate == 0)
					player.con_spr.setSpriteSpeedX(player.speedX);
			}
			break;

		case 7:
			if (offsetY == 0 && offsetX == 0)
				sprite_ChangeActionInit(player, 3);
			else if (offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetX == 0 && offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetX == 0 && offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetX == 1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 16)) {// 推动所接触的精灵
				// Rightward push, gated by mask bit 16, also copying speedX.
				if (player.con_spr.type == 135 && player.con_spr.curAnimate == 0)
					player.con_spr.setSpriteSpeedX(player.speedX);
			}
			break;

		// Unlike the robot spreads, each qualifying frame fires a single tank bullet. Its
		// direction argument equals curAnimate minus 8, so action 10 fires direction 2.
		case 8:
		case 9:
		case 10:
		case 11:
			bullet_x = player.cdGroupGetX(2);
			bullet_y = player.cdGroupGetY(2);
			if (bullet_x != 0 && player.m_count == 0) {
				switch (player.curAnimate) {
				case 8:
					createTankBullet(player.x + bullet_x, player.y + bullet_y, 0);
					break;
				case 9:
					createTankBullet(player.x + bullet_x, player.y + bullet_y, 1);
					break;
				case 10:
					createTankBullet(player.x + bullet_x, player.y + bullet_y, 2);
					break;
				case 11:
					createTankBullet(player.x + bullet_x, player.y + bullet_y, 3);
					break;
				}
			}
			break;
		}
	}

/*
 * Drives the player sprite's action state machine: each call of changePlayerState reads the
 * sprite's current animation number and either switches it to another action with
 * sprite_ChangeActionInit or runs that action's side effect, such as spawning a shot, applying
 * recoil, healing or bouncing. Actions sit in blocks of twenty (0, 20, … 100), each with standing,
 * moving and firing groups of four numbered by direction, plus special actions from 120 up. State
 * shared with the rest of the game lives in the static fields, the sprite's extra* arrays and
 * fist_timer.
 */

/**
 * @功能 游戏主体
 *
 */

	
	
	/**
	 * 主角状态切换
	 * @param player 角色
	 * @param pos_x x方向
	 * @param pos_y y方向
	 */
	public void changePlayerState(IASprite player,int pos_x,int pos_y)
	{
		// Within each block of twenty, offset 4 is moving with pos_y 1, offset 5 with pos_y -1,
		// offset 6 with pos_x -1 and offset 7 with pos_x 1; subtracting 4 from a moving action
		// gives the matching standing action.
		switch (player.curAnimate)
		{
		case 0 : 
		case 1 : 
		case 2 : 
		case 3 : 
		case 20 : 
		case 21 : 
		case 22 : 
		case 23 : 
		case 40 : 
		case 41 : 
		case 42 : 
		case 43 : 
		case 60 : 
		case 61 : 
		case 62 : 
		case 63 : 
		case 80 : 
		case 81 : 
		case 82 : 
		case 83 : 
		case 100 : 
		case 101 : 
		case 102 : 
		case 103 : 
			// Horizontal input is tested before vertical, so a diagonal picks the x move. Example:
			// curAnimate 23 with pos_x 1 gives 23 - 3 + 7 = 27, the +x move of block 20; with no
			// input, nothing changes.
			if(pos_x == 1)
				sprite_ChangeActionInit(player, player.curAnimate-player.curAnimate % 4 + 7);
			else if(pos_x == -1)
				sprite_ChangeActionInit(player, player.curAnimate-player.curAnimate % 4 + 6);
			else if(pos_y == 1)
				sprite_ChangeActionInit(player, player.curAnimate-player.curAnimate % 4 + 4);
			else if(pos_y == -1)
				sprite_ChangeActionInit(player, player.curAnimate-player.curAnimate % 4 + 5);
			break;
		case 4 : 
		case 24 : 
		case 44 : 
		case 64 : 
		case 84 : 
		case 104 : 
			// In the pos_y 1 move, a diagonal that keeps pos_y 1 matches no branch, so the action
			// stays; any pos_y -1 turns the move around.
			if(pos_y == 0 && pos_x == 0)
				sprite_ChangeActionInit(player, player.curAnimate-4);
			else if(pos_y == -1)
				sprite_ChangeActionInit(player, player.curAnimate + 1);
			else if(pos_y == 0 && pos_x == -1)
				sprite_ChangeActionInit(player, player.curAnimate + 2);
			else if(pos_y == 0 && pos_x == 1)
				sprite_ChangeActionInit(player, player.curAnimate + 3);
			break;
		case 5 : 
		case 25 : 
		case 45 : 
		case 65 : 
		case 85 : 
		case 105 : 
			if(pos_y == 0 && pos_x == 0)
				sprite_ChangeActionInit(player, player.curAnimate-4);
			else if(pos_y == 1)
				sprite_ChangeActionInit(player, player.curAnimate - 1);
			else if(pos_y == 0 && pos_x == -1)
				sprite_ChangeActionInit(player, player.curAnimate + 1);
			else if(pos_y == 0 && pos_x == 1)
				sprite_ChangeActionInit(player, player.curAnimate + 2);
			break;
		case 6 : 
		case 26 : 
		case 46 : 
		case 66 : 
		case 86 : 
		case 106 : 
			// In the horizontal moves, the x input decides first; holding pos_x -1 here, even with
			// a y input, keeps the current action.
			if(pos_y == 0 && pos_x == 0)
				sprite_ChangeActionInit(player, player.curAnimate - 4);
			else if(pos_x == 1)
				sprite_ChangeActionInit(player, player.curAnimate + 1);
			else if(pos_x == 0 && pos_y == -1)
				sprite_ChangeActionInit(player, player.curAnimate - 1);
			else if(pos_x == 0 && pos_y == 1)
				sprite_ChangeActionInit(player, player.curAnimate - 2);
			break;
		case 7 : 
		case 27 : 
		case 47 : 
		case 67 : 
		case 87 : 
		case 107 : 
			if(pos_y == 0 && pos_x == 0)
				sprite_ChangeActionInit(player, player.curAnimate - 4);
			else if(pos_x == -1)
				sprite_ChangeActionInit(player, player.curAnimate - 1);
			else if(pos_x == 0 && pos_y == -1)
				sprite_ChangeActionInit(player, player.curAnimate - 2);
			else if(pos_x == 0 && pos_y == 1)
				sprite_ChangeActionInit(player, player.curAnimate - 3);
			break;
		case 8: 
		case 9: 
		case 10:
		case 11:
			// The x and y offsets from cdGroupGetX(2)/cdGroupGetY(2) are added to the sprite
			// position to give the spawn point, and a shot is made only while m_count is 0.
			int temp = player.cdGroupGetX(2);
			int y = player.cdGroupGetY(2);
			/** 数值是0的时候不用创建子弹 **/
			if(temp != 0 && player.m_count == 0)
			{
				switch (player.curAnimate)
				{
				case 8:
					// In this group, actions 8–11 pass directions 0–3 in the same order.
					createPlayerNormalBullet(player.x + temp, player.y + y, 0);
					break;
				case 9:
					createPlayerNormalBullet(player.x + temp, player.y + y, 1);
					break;
				case 10:
					createPlayerNormalBullet(player.x + temp, player.y + y, 2);
					break;
				case 11:
					createPlayerNormalBullet(player.x + temp, player.y + y, 3);
					break;
				default: 
					break;
				}
			}
			/** 未按住按键且播放到第2帧，或者 PLAYER_USE_WEAPON[0][9] 不大于0 时切换动作 **/
			if((!GameScreen.isInputDownOrHold(262176) && player.curFrame == 2)|| PLAYER_USE_WEAPON[0][9]<=0){
				player.extraBool[2] = false;
				// The exit goes to standing action 0–3, chosen by player.direct, so the firing
				// direction is kept.
				switch (player.direct)
				{
				case 0:
					sprite_ChangeActionInit(player, 0);
					break;
				case 1:
					sprite_ChangeActionInit(player, 1);
					break;
				case 2:
					sprite_ChangeActionInit(player, 2);
					break;
				case 3:
					sprite_ChangeActionInit(player, 3);
				default:
					break;
				}
			}
			break;
		case 12 : 
		case 13 : 
		case 14 : 
		case 15 : 
		case 32 : 
		case 33 : 
		case 34 : 
		case 35 : 
		case 52 : 
		case 53 : 
		case 54 : 
		case 55 : 
		case 72 : 
		case 73 : 
		case 74 : 
		case 75 : 
		case 92 : 
		case 93 : 
		case 94 : 
		case 95 : 
		case 112 : 
		case 113 : 
		case 114 : 
		case 115 : 
			// Same mapping as the standing group at 0–3, but the results land in the +16..19
			// moves, which can push.
			if(pos_x == 1)
				sprite_ChangeActionInit(player, player.curAnimate-player.curAnimate % 4 + 7);
			else if(pos_x == -1)
				sprite_ChangeActionInit(player, player.curAnimate-player.curAnimate % 4 + 6);
			else if(pos_y == 1)
				sprite_ChangeActionInit(player, player.curAnimate-player.curAnimate % 4 + 4);
			else if(pos_y == -1)
				sprite_ChangeActionInit(player, player.curAnimate-player.curAnimate % 4 + 5);
			break;
		case 16 : 
		case 36 : 
		case 56 : 
		case 76 : 
		case 96 : 
		case 116 : 
			if(pos_y == 0 && pos_x == 0)
				sprite_ChangeActionInit(player, player.curAnimate-4);
			else if(pos_y == -1)
				sprite_ChangeActionInit(player, player.curAnimate + 1);
			else if(pos_y == 0 && pos_x == -1)
				sprite_ChangeActionInit(player, player.curAnimate + 2);
			else if(pos_y == 0 && pos_x == 1)
				sprite_ChangeActionInit(player, player.curAnimate + 3);
			else if(pos_y == 1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 4))
			{
				/** 持续推向接触的精灵达到计数后切换动作 **/
				if(++player.extraByte[10] > player.extraByte[9] && player.con_spr.type == 28){
					player.extraByte[10] = 0;
					sprite_ChangeActionInit(player, 136);
					// Raising priority to 4 comes with the switch to the push action.
					player.priority = 4;
				}
				// A type 21 target is accepted here only while its own curAnimate is 0; the
				// horizontal pushes below want 1 instead.
				if(++player.extraByte[10] > player.extraByte[9] && player.con_spr.type == 21
						&& player.con_spr.curAnimate == 0){
					player.extraByte[10] = 0;
					sprite_ChangeActionInit(player, 136);
					player.priority = 4;
				}
			}
			break;
		case 17 : 
		case 37 : 
		case 57 : 
		case 77 : 
		case 97 : 
		case 117 : 
			if(pos_y == 0 && pos_x == 0)
				sprite_ChangeActionInit(player, player.curAnimate-4);
			else if(pos_y == 1)
				sprite_ChangeActionInit(player, player.curAnimate - 1);
			else if(pos_y == 0 && pos_x == -1)
				sprite_ChangeActionInit(player, player.curAnimate + 1);
			else if(pos_y == 0 && pos_x == 1)
				sprite_ChangeActionInit(player, player.curAnimate + 2);
			else if(pos_y == -1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 2))
			{
				// Mirror of the pos_y 1 push: it uses bit 2 and action 137.
				if(++player.extraByte[10] > player.extraByte[9] && player.con_spr.type == 28){
					player.extraByte[10] = 0;
					sprite_ChangeActionInit(player, 137);
					player.priority = 4;
				}
				if(++player.extraByte[10] > player.extraByte[9] && player.con_spr.type == 21
						&& player.con_spr.curAnimate == 0){
					player.extraByte[10] = 0;
					sprite_ChangeActionInit(player, 137);
					player.priority = 4;
				}
			}
			break;
		case 18 : 
		case 38 : 
		case 58 : 
		case 78 : 
		case 98 : 
		case 118 : 
			if(pos_y == 0 && pos_x == 0)
				sprite_ChangeActionInit(player, player.curAnimate - 4);
			else if(pos_x == 1)
				sprite_ChangeActionInit(player, player.curAnimate + 1);
			else if(pos_x == 0 && pos_y == -1)
				sprite_ChangeActionInit(player, player.curAnimate - 1);
			else if(pos_x == 0 && pos_y == 1)
				sprite_ChangeActionInit(player, player.curAnimate - 2);
			else if(pos_x == -1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 8))
			{
				// The horizontal pushes accept type 29 instead of 28, and the pos_x -1 push uses
				// bit 8 and action 138.
				if(++player.extraByte[10] > player.extraByte[9] && player.con_spr.type == 29){
					player.extraByte[10] = 0;
					sprite_ChangeActionInit(player, 138);
					player.priority = 4;
				}
				if(++player.extraByte[10] > player.extraByte[9] && player.con_spr.type == 21
						&& player.con_spr.curAnimate == 1){
					player.extraByte[10] = 0;
					sprite_ChangeActionInit(player, 138);
					player.priority = 4;
				}
			}
			break;
		case 19 : 
		case 39 : 
		case 59 : 
		case 79 : 
		case 99 : 
		case 119 : 
			if(pos_y == 0 && pos_x == 0)
				sprite_ChangeActionInit(player, player.curAnimate - 4);
			else if(pos_x == -1)
				sprite_ChangeActionInit(player, player.curAnimate - 1);
			else if(pos_x == 0 && pos_y == -1)
				sprite_ChangeActionInit(player, player.curAnimate - 2);
			else if(pos_x == 0 && pos_y == 1)
				sprite_ChangeActionInit(player, player.curAnimate - 3);
			else if(pos_x == 1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 16))
			{
				// The pos_x 1 push uses bit 16 and action 139.
				if(++player.extraByte[10] > player.extraByte[9] && player.con_spr.type == 29){
					player.extraByte[10] = 0;
					sprite_ChangeActionInit(player, 139);
					player.priority = 4;
				}
				if(++player.extraByte[10] > player.extraByte[9] && player.con_spr.type == 21
						&& player.con_spr.curAnimate == 1){
					player.extraByte[10] = 0;
					sprite_ChangeActionInit(player, 139);
					player.priority = 4;
				}
			}
			break;
		case 28:
		case 29: 
		case 30:
		case 31:
			// Unlike the other firing groups, this one spawns whenever the x offset is non-zero,
			// with no m_count check.
			int posx = player.cdGroupGetX(2);
			int posy = player.cdGroupGetY(2);
			/** 数值是0的时候不用创建子弹 **/
			if(posx != 0)
			{
				// Here 28 passes direction 1 and 29 passes 0, the first two swapped against the
				// 8–11 group; 30 and 31 keep 2 and 3.
				switch (player.curAnimate)
				{
				case 28:
					createGelinBullet(player.x + posx, player.y + posy, 1);
					break;
				case 29:
					createGelinBullet(player.x + posx, player.y + posy, 0);
					break;
				case 30:
					createGelinBullet(player.x + posx, player.y + posy, 2);
					break;
				case 31:
					createGelinBullet(player.x + posx, player.y + posy, 3);
					break;
				default:
					break;
				}
			}
			/** 未按住按键（且不在脚本初始化中），或者 PLAYER_USE_WEAPON[1][9] 不大于0 时切换动作 **/
			if((!isInitScript && !GameScreen.isInputDownOrHold(262176) )|| (PLAYER_USE_WEAPON[1][9]<=0))
			{
				player.extraBool[2] = false;
				// This exit has no frame check and returns to standing actions 20–23 of the same
				// block.
				switch (player.direct)
				{
				case 0:
					sprite_ChangeActionInit(player, 20);
					break;
				case 1:
					sprite_ChangeActionInit(player, 21);
					break;
				case 2:
					sprite_ChangeActionInit(player, 22);
					break;
				case 3:
					sprite_ChangeActionInit(player, 23);
				default:
					break;
				}
			}
			break;
		case 48:
		case 49: 
		case 50:
		case 51:
			int temp2 = player.cdGroupGetX(2);
			int posy2 = player.cdGroupGetY(2);
			/** 数值是0的时候不用创建子弹 **/
			
			if(temp2 != 0 && player.m_count == 0)
			{
				// Same first-two swap as the 28–31 group. This group never changes the action in
				// this method.
				switch (player.curAnimate)
				{
				case 48:
					createEleGunEff(player.x + temp2, player.y + posy2, 1);
					break;
				case 49:
					createEleGunEff(player.x + temp2, player.y + posy2, 0);
					break;
				case 50:
					createEleGunEff(player.x + temp2, player.y + posy2, 2);
					break;
				case 51:
					createEleGunEff(player.x + temp2, player.y + posy2, 3);
					break;
				default:
					break;
				}
			}
			break;	
			
			
			
			
		case 68:
		case 69: 
		case 70:
		case 71:
			int m_xgap = player.cdGroupGetX(2);
			int m_ygap = player.cdGroupGetY(2);
			/** 数值是0的时候不用创建子弹 **/
			if(m_xgap != 0 && player.m_count == 0)
			{
				// Missile directions use the same swapped order as 28–31: 68 passes 1 and 69
				// passes 0.
				switch (player.curAnimate)
				{
				case 68:
					createMissile(player.x + m_xgap, player.y + m_ygap, 1);
					break;
				case 69:
					createMissile(player.x + m_xgap, player.y + m_ygap, 0);
					break;
				case 70:
					createMissile(player.x + m_xgap, player.y + m_ygap, 2);
					break;
				case 71:
					createMissile(player.x + m_xgap, player.y + m_ygap, 3);
					break;
				default:
					break;
				}
			}
			// Recoil sets speed on one axis only: frame 1 uses twice PLAYER_BACK_FORCE and frame 2
			// uses it once. Example: with force 3 and direct 2, speed is (6, 0) on frame 1 and (3,
			// 0) on frame 2; direct 0 and 3 take the negative sign. Other frames leave the speed
			// alone.
			if(player.curFrame == 1){
				switch (player.direct)
				{
				case 0:
					player.setSpriteSpeed(0, -(PLAYER_BACK_FORCE<<1));
					break;
				case 1:
					player.setSpriteSpeed(0, (PLAYER_BACK_FORCE<<1));
					break;
				case 2:
					player.setSpriteSpeed( (PLAYER_BACK_FORCE<<1), 0);
					break;
				case 3:
					player.setSpriteSpeed( -(PLAYER_BACK_FORCE<<1), 0);
					break;
				default:
					break;
				}
			}
			else if(player.curFrame == 2){
				// Frame 2 halves the frame 1 push along the same axis and sign.
				switch (player.direct)
				{
				case 0:
					player.setSpriteSpeed(0, -PLAYER_BACK_FORCE);
					break;
				case 1:
					player.setSpriteSpeed(0, PLAYER_BACK_FORCE);
					break;
				case 2:
					player.setSpriteSpeed(PLAYER_BACK_FORCE, 0);
					break;
				case 3:
					player.setSpriteSpeed(-PLAYER_BACK_FORCE, 0);
					break;
				default:
					break;
				}
			}
			
			break;	
			
			
			
			
			
			
			
			
		case 88:
		case 89:
		case 90:
		case 91:
			int b_posx = player.cdGroupGetX(2);
			int b_posy = player.cdGroupGetY(2);
			if(b_posx != 0 && player.m_count == 0)
			{
				switch (player.curAnimate)
				{
				
				case 88:
					// The selector is 1 while fist_timer is positive, else
					// PLAYER_USE_WEAPON[4][11]. 0 makes a Conebullet, 1 or 2 a Chuandingbullet,
					// and any other value spawns nothing.
					switch((fist_timer > 0)? 1 : PLAYER_USE_WEAPON[4][11]){
					
					case 0:
						createConebullet(player.x + b_posx, player.y + b_posy, 0);
						break;
					case 1:
					case 2:
						createChuandingBullet(player.x + b_posx, player.y + b_posy, 0);
						break;
					default:
						break;
					}
					break;
				case 89:
					switch((fist_timer > 0)? 1 : PLAYER_USE_WEAPON[4][11]){
					
					case 0:
						createConebullet(player.x + b_posx, player.y + b_posy, 1);
						break;
					case 1:
					case 2:
						createChuandingBullet(player.x + b_posx, player.y + b_posy, 1);
						break;
					default:
						break;
					}
					break;
				case 90:
					switch((fist_timer > 0)? 1 : PLAYER_USE_WEAPON[4][11]){
					
					case 0:
						createConebullet(player.x + b_posx, player.y + b_posy, 2);
						break;
					case 1:
					case 2:
						createChuandingBullet(player.x + b_posx, player.y + b_posy, 2);
						break;
					default:
						break;
					}
					break;
				case 91:
					switch((fist_timer > 0)? 1 : PLAYER_USE_WEAPON[4][11]){
					
					case 0:
						createConebullet(player.x + b_posx, player.y + b_posy, 3);
						break;
					case 1:
					case 2:
						createChuandingBullet(player.x + b_posx, player.y + b_posy, 3);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			break;
		case 108:
		case 109:
		case 110:
		case 111:
			int p_posx = player.cdGroupGetX(2);
			int p_posy = player.cdGroupGetY(2);
			/** 数值是0的时候不用创建子弹 **/
			if(p_posx != 0 && player.m_count == 0)
			{
				// Penqiang shots keep the 8–11 order: 108–111 pass directions 0–3.
				switch (player.curAnimate)
				{
				case 108:
					createPenqiangBullet(player.x + p_posx, player.y + p_posy, 0);
					break;
				case 109:
					createPenqiangBullet(player.x + p_posx, player.y + p_posy, 1);
					break;
				case 110:
					createPenqiangBullet(player.x + p_posx, player.y + p_posy, 2);
					break;
				case 111:
					createPenqiangBullet(player.x + p_posx, player.y + p_posy, 3);
					break;
				default:
					break;
				}
			}
			break;
			
			
			
		case 120:
		case 121:
		case 122:
		case 123:
			// Runs on every call while one of 120–123 is the current action; no state is changed
			// here.
			addPlayerBlood();
			break;
		case 124:
		case 125:
		case 126:
		case 127:
			/** 如果动画播放到最后一帧 **/
			if(player.nextFrame()){
				// When nextFrame reports the end, a positive extraShort[0] leads to 148–151 by
				// direction; otherwise the sprite goes back to 120–123.
				if(player.extraShort[0] > 0){
					switch (player.direct)
					{
					case 0:
						sprite_ChangeActionInit(player, 148);
						break;
					case 1:
						sprite_ChangeActionInit(player, 149);
						break;
					case 2:
						sprite_ChangeActionInit(player, 150);
						break;
					case 3:
						sprite_ChangeActionInit(player, 151);
					default:
						break;
					}		
					// This break leaves the outer switch, so the extraBool[3] set and the 120–123
					// switch below are skipped.
					break;
				}
				// extraBool[3] is set only on this path back to 120–123.
				player.extraBool[3] = true;
				switch (player.direct)
				{
				case 0:
					sprite_ChangeActionInit(player, 120);
					break;
				case 1:
					sprite_ChangeActionInit(player, 121);
					break;
				case 2:
					sprite_ChangeActionInit(player, 122);
					break;
				case 3:
					sprite_ChangeActionInit(player, 123);
					break;
				default:
					break;
				}
				break;
			}
			break;
		case 128:
		case 129:
		case 130:
		case 131:
			// While extraByte[1] is positive, no frames are advanced and the speed does not decay;
			// each collision bit spends one of its count.
			if(player.extraByte[1] > 0)
			{
				/** 碰撞时反弹并震屏 **/
				int col_type = player.extraInt[5];
				// Bits 2, 4, 32 and 64 flip extraInt[4]; bits 8, 16, 128 and 256 flip extraInt[3].
				// Each set bit counts on its own, so two bits on one component flip it twice and
				// take two from extraByte[1].
				if(IAUtil.getSubBoolean(col_type, 32)){
					player.extraByte[1]--;
					GameScreen.creatShock(0,8, 8);
					player.extraInt[4] *=-1;
				}
				if(IAUtil.getSubBoolean(col_type, 64)){
					player.extraByte[1]--;
					GameScreen.creatShock(0,8, 8);
					player.extraInt[4] *=-1;
				}
				if(IAUtil.getSubBoolean(col_type, 128)){
					player.extraByte[1]--;
					GameScreen.creatShock(0,8, 8);
					player.extraInt[3] *=-1;
				}
				if(IAUtil.getSubBoolean(col_type, 256)){
					player.extraByte[1]--;
					GameScreen.creatShock(0,8, 8);
					player.extraInt[3] *=-1;
				}
				if(IAUtil.getSubBoolean(col_type, 2)){
					player.extraByte[1]--;
					GameScreen.creatShock(0,8, 8);
					player.extraInt[4] *=-1;
				}
				if(IAUtil.getSubBoolean(col_type, 4)){
					player.extraByte[1]--;
					GameScreen.creatShock(0,8, 8);
					player.extraInt[4] *=-1;
				}
				if(IAUtil.getSubBoolean(col_type, 8)){
					player.extraByte[1]--;
					GameScreen.creatShock(0,8, 8);
					player.extraInt[3] *=-1;
				}
				if(IAUtil.getSubBoolean(col_type, 16)){
					player.extraByte[1]--;
					GameScreen.creatShock(0,8, 8);
					player.extraInt[3] *=-1;
				}
				// The break skips the frame check and decay below, so the flipped speed is applied
				// at full size each call until the count runs out.
				player.addPlusSpeed(player.extraInt[3], player.extraInt[4]);
				break;
			}
			
			/** 如果动画播放到最后一帧 **/
			if(player.nextFrame()){
				if(player.extraShort[0] > 0){
					switch (player.direct)
					{
					case 0:
						sprite_ChangeActionInit(player, 148);
						break;
					case 1:
						sprite_ChangeActionInit(player, 149);
						break;
					case 2:
						sprite_ChangeActionInit(player, 150);
						break;
					case 3:
						sprite_ChangeActionInit(player, 151);
					default:
						break;
					}		
					break;
				}
				player.extraBool[3] = true;
				switch (player.direct)
				{
				case 0:
					sprite_ChangeActionInit(player, 120);
					break;
				case 1:
					sprite_ChangeActionInit(player, 121);
					break;
				case 2:
					sprite_ChangeActionInit(player, 122);
					break;
				case 3:
					sprite_ChangeActionInit(player, 123);
					break;
				default:
					break;
				}
				break;
			}
			// The speed is applied before it decays: a negative component drops to 0 after one
			// use, and a positive one halves each call, 20, 10, 5, 2, 1, 0.
			player.addPlusSpeed(player.extraInt[3], player.extraInt[4]);
			if(player.extraInt[3] < 0)
				player.extraInt[3] = 0;
			else
				player.extraInt[3] = player.extraInt[3] >> 1;
			if(player.extraInt[4] < 0)
				player.extraInt[4] = 0;
			else
				player.extraInt[4] = player.extraInt[4] >> 1;
			break;
		// Actions 132–135 set dx/dy in the same order as the push actions: +y, -y, -x, +x.
		case 132:
			player.dx = 0;
			player.dy = 1;
			break;
		case 133:
			player.dx = 0;
			player.dy = -1;
			break;
		case 134:
			player.dx = -1;
			player.dy = 0;
			break;
		case 135:
			player.dx = 1;
			player.dy = 0;
			break;
		case 136:
			// Clearing extraInt[5] removes all collision bits, so the push checks and bounce bits
			// start empty next time.
			player.extraInt[5] = 0;
			break;
		case 137:
			player.extraInt[5] = 0;
			break;
		case 138:
			player.extraInt[5] = 0;
			break;
		case 139:
			player.extraInt[5] = 0;
			break;
		case 144:
		case 145:
		case 146:
		case 147:
			// Same spawn gate as the firing groups: callAuto gets the offset point only when the x
			// offset is non-zero and m_count is 0.
			int fix_x = player.cdGroupGetX(2);
			int fix_y = player.cdGroupGetY(2);
			/** 数值是0的时候不用创建 **/
			if(fix_x != 0 && player.m_count == 0)
			{
				callAuto(player.x + fix_x, player.y + fix_y);
			}
			break;
		
		
		// Actions with no branch here, such as 140–143 and 148 up, are left unchanged.
		default:
			break;
		}

	}

/*
 * Drives two boss sprites, one step at a time, as state machines keyed on the sprite's current
 * action index, `curAnimate`. Each step either moves the boss to another action with
 * `sprite_ChangeActionInit` or carries out the current action's effect: firing, dashing, pulling
 * the player or hitting them. Actions come in blocks of four in the order down, up, left, right,
 * so an idle action is its walking action minus four. Both methods read and push the shared
 * `curPlayer` sprite, so that field must be set before either one runs.
 */

    /**
     * Takes a `speedX` and `speedY` that the comparisons expect to be -1, 0 or 1. It picks the
     * next action for the "j" boss from its current one. Actions 0–7 and 12–19 are two copies of
     * the same idle/walk machine, offset by 12. Input values other than -1, 0 or 1 match no
     * branch, so the action stays as it is.
     */
    private final void boss_j_changeSpaceAction(IASprite sprite, int speedX, int speedY) {
        int temp_a = 0;
        int temp_a2 = 0;

        // The blocks of four use the order down, up, left, right. For example, walking-left (6)
        // with no input drops to idle-left (6 − 4 = 2).
        switch (sprite.curAnimate) {
            case 0:
            case 1:
            case 2:
            case 3:
                // From idle, horizontal input wins: it returns at once, so input (1, 1) starts
                // walking right (7) rather than down.
                if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                    return;
                }
                if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                    return;
                }

                if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                }
                break;
            // While walking down, reversing to up takes priority whatever `speedX` is. A turn
            // sideways needs `speedY` to be 0, so holding down plus a side keeps this action.
            case 4: // 下

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 0);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                }
                break;
            // Mirrors the walking-down case. Down input reverses at once, and a sideways turn
            // happens only when vertical input is released.
            case 5: // 上

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 1);
                } else if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                }
                break;
            // For horizontal walking, the vertical axis takes the place of the horizontal one.
            // Reversing left/right is immediate, and turning up or down needs `speedX` at 0.
            case 6: // 左

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 2);
                } else if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                }
                break;
            // Walking right holds while `speedX` is 1, whatever the vertical input.
            case 7: // 右

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 3);
                } else if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                }

                break;
            case 8:
            case 9:
            case 10:
            case 11:
                // 噴火球
                temp_a = sprite.cdGroupGetX(2);
                temp_a2 = sprite.cdGroupGetY(2);
                if (temp_a != 0) {
                    switch (sprite.curAnimate) {
                        case 28:
                            createJGelinBullet(sprite.x + temp_a, sprite.y + temp_a2, 1);
                            break;
                        case 29:
                            createJGelinBullet(sprite.x + temp_a, sprite.y + temp_a2, 0);
                            break;
                        case 30:
                            createJGelinBullet(sprite.x + temp_a, sprite.y + temp_a2, 2);
                            break;
                        case 31:
                            createJGelinBullet(sprite.x + temp_a, sprite.y + temp_a2, 3);
                            break;
                    }
                }

                break;
            case 12:
            case 13:
            case 14:
            case 15:
                // Same idle rules as actions 0–3, shifted by 12: horizontal input goes to 18/19
                // first, vertical input to 16/17.
                if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 19);
                    return;
                }
                if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 18);
                    return;
                }

                if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 16);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 17);
                }
                break;
            // Same walking rules as action 4, shifted by 12. Release returns to 12, up input
            // reverses to 17, and a sideways turn needs `speedY` 0.
            case 16: // 下

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 12);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 17);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 18);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 19);
                }
                break;
            // Same as action 5, shifted by 12: release returns to 13, down input reverses to 16.
            case 17: // 上

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 13);
                } else if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 16);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 18);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 19);
                }
                break;
            // Same as action 6, shifted by 12: release returns to 14, right input reverses to 19.
            case 18: // 左

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 14);
                } else if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 19);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 17);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 16);
                }
                break;
            // Same as action 7, shifted by 12: release returns to 15, left input reverses to 18.
            case 19: // 右

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 15);
                } else if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 18);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 17);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 16);
                }

                break;
            case 20:
            case 21:
            case 22:
            case 23:
                // 飛彈 噴火
                temp_a = sprite.cdGroupGetX(2);
                temp_a2 = sprite.cdGroupGetY(2);
                // `m_count == 0` limits firing to one tick of a frame, so a frame shown over
                // several ticks fires only once. The missile direction code is not in action
                // order: down (20) gives 1, up (21) gives 0, left (22) gives 2, right (23) gives
                // 3.
                if (temp_a != 0 && sprite.m_count == 0) {
                    switch (sprite.curAnimate) {
                        case 20:
                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 1);
                            break;
                        case 21:
                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 0);
                            break;
                        case 22:
                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 2);
                            break;
                        case 23:
                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 3);
                            break;
                    }
                }

                break;
            // The dash actions only advance the animation here. Any movement or action change for
            // them is not handled in this method.
            case 24: // 下衝

                sprite.nextFrame();
                break;
            case 25: // 上衝

                sprite.nextFrame();
                break;
            case 26: // 左衝

                sprite.nextFrame();
                break;
            case 27: // 右衝

                sprite.nextFrame();
                break;
            // The pre-dash actions only set a unit direction in `dx`/`dy`. For example, action 38
            // leaves (`dx`, `dy`) = (-1, 0).
            case 36: // 衝前 下

                sprite.dx = 0;
                sprite.dy = 1;
                break;
            case 37: // 衝前 上

                sprite.dx = 0;
                sprite.dy = -1;
                break;
            case 38: // 衝前 左

                sprite.dx = -1;
                sprite.dy = 0;
                break;
            case 39: // 衝前 右

                sprite.dx = 1;
                sprite.dy = 0;
                break;
        }
    }

    /**
     * The "s" boss uses the same idle/walk machine as the "j" boss for actions 0–7. Its other
     * actions are a missile volley, a pull phase that drags the player toward it, a ram, a dash
     * and a drift.
     */
    private final void boss_s_changeSpaceAction(IASprite sprite, int speedX, int speedY) {
        int temp_a = 0;
        int temp_a2 = 0;

        switch (sprite.curAnimate) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                    return;
                }
                if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                    return;
                }

                if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                }
                break;
            case 4: // 下

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 0);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                }
                break;
            case 5: // 上

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 1);
                } else if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                }
                break;
            case 6: // 左

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 2);
                } else if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                }
                break;
            case 7: // 右

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 3);
                } else if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                }
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                // 飛彈
                temp_a = sprite.cdGroupGetX(2);
                temp_a2 = sprite.cdGroupGetY(2);
                // As with the "j" boss, a missile spawns only on the first tick of a frame that
                // has a group-2 point. It uses the same direction codes: 12→1, 13→0, 14→2, 15→3.
                if (temp_a != 0 && sprite.m_count == 0) {
                    switch (sprite.curAnimate) {
                        case 12:

                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 1);
                            break;
                        case 13:

                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 0);
                            break;
                        case 14:

                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 2);
                            break;
                        case 15:

                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 3);
                            break;
                    }
                }
                break;
            // While the pull animation runs, a player more than 15 px beyond the boss on the
            // facing side gets a speed of 4 back toward the boss. The player also gets a quarter
            // of the cross-axis gap. For example, boss x=100 and player x=60 give (100−60)>>2 =
            // 10. The arithmetic shift rounds down, so a gap of −13 gives −4. When `nextFrame`
            // reports the animation finished, the action moves on by four, to the ram.
            case 16: // 撞擊
                // 下

                if (sprite.nextFrame()) {
                    sprite_ChangeActionInit(sprite, 20);
                } else {
                    if (curPlayer.y > sprite.y + 15) {
                        curPlayer.addPlusSpeed(((sprite.x - curPlayer.x) >> 2), -4);
                    }
                }
                break;
            // Upward pull: a player more than 15 px above the boss gets +4 on the vertical axis,
            // down toward it, plus a quarter of the horizontal gap.
            case 17: // 上

                if (sprite.nextFrame()) {
                    sprite_ChangeActionInit(sprite, 21);
                } else {
                    if (curPlayer.y < sprite.y - 15) {
                        curPlayer.addPlusSpeed(((sprite.x - curPlayer.x) >> 2), 4);
                    }
                }
                break;
            // Leftward pull: a player more than 15 px to the left gets +4 on the horizontal axis,
            // plus a quarter of the vertical gap (`sprite.y - curPlayer.y`).
            case 18: // 左
                if (sprite.nextFrame()) {
                    sprite_ChangeActionInit(sprite, 22);
                } else {
                    if (curPlayer.x < sprite.x - 15) {

                        curPlayer.addPlusSpeed(4, ((sprite.y - curPlayer.y) >> 2));
                    }
                }
                break;
            // Rightward pull: a player more than 15 px to the right gets −4 on the horizontal
            // axis. When the animation ends, the boss goes to ram-right (23).
            case 19: // 右
                if (sprite.nextFrame()) {
                    sprite_ChangeActionInit(sprite, 23);
                } else {
                    if (curPlayer.x > sprite.x + 15) {
                        curPlayer.addPlusSpeed(-4, ((sprite.y - curPlayer.y) >> 2));
                    }
                }
                break;
            case 20:
            case 21:
            case 22:
            case 23:

                // A ram hit counts only when `sprite_hited` reports contact and `extraBool[1]` is
                // clear. Writing the invincibility time into `extraByte[3]` comes before the
                // damage, and the effect is jittered ±3 px around a point 20 px above the player.
                // `curAnimate % 4` turns actions 20–23 into a direction from 0 to 3. No change of
                // action is made here, so the ram continues until some other step changes it.
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0) && !sprite.extraBool[1]) {
                    sprite.extraByte[3] = (byte) PLAYER_INVINCIBLE_TIME;
                    GameScreen.creatShock(0, 4, 2);
                    createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, sprite.curAnimate % 4);
                    HitPlayer(sprite, curPlayer, 20);
                }

                break;
            // Each dash tick leaves a delayed shadow, checks for player contact and adds 10 px of
            // speed along the dash axis. When the animation ends, that axis's velocity is zeroed
            // so the boss stops, and the boss drops to idle facing the same way (24→0).
            case 24:
                // 下衝
                create_DelayShadow(sprite, 3, 1);
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0)) {
                    tank_HitPlayer(sprite);
                }
                sprite.addPlusSpeed(0, 10);
                if (sprite.nextFrame()) {
                    sprite.dy = 0;
                    sprite_ChangeActionInit(sprite, 0);
                }
                break;
            // Dashes upward with −10 on the vertical axis each tick. When the animation ends, it
            // clears `dy` and goes to idle-up (1).
            case 25:
                // 上衝
                create_DelayShadow(sprite, 3, 1);
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0)) {
                    tank_HitPlayer(sprite);
                }
                sprite.addPlusSpeed(0, -10);
                if (sprite.nextFrame()) {
                    sprite.dy = 0;
                    sprite_ChangeActionInit(sprite, 1);
                }
                break;
            // Dashes left with −10 on the horizontal axis. Here `dx` is the axis cleared at the
            // end, before going to idle-left (2).
            case 26:
                // 左衝
                create_DelayShadow(sprite, 3, 1);
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0)) {
                    tank_HitPlayer(sprite);
                }
                sprite.addPlusSpeed(-10, 0);
                if (sprite.nextFrame()) {
                    sprite.dx = 0;
                    sprite_ChangeActionInit(sprite, 2);
                }
                break;
            // Dashes right with +10 horizontally. When the animation ends, it clears `dx` and goes
            // to idle-right (3).
            case 27:
                // 右衝
                create_DelayShadow(sprite, 3, 1);
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0)) {
                    tank_HitPlayer(sprite);
                }
                sprite.addPlusSpeed(10, 0);
                if (sprite.nextFrame()) {
                    sprite.dx = 0;
                    sprite_ChangeActionInit(sprite, 3);
                }
                break;
            // Actions 28–31 drift the boss by 1 px only while the player's status is 4, and only
            // when the random roll returns 1. Each action has a fixed drift direction: 28 moves
            // up, 29 down, 30 right, 31 left.
            case 28:

                if (curPlayer.status == 4) {
                    if (IAUtil.getRandom(0, 2) == 1) {

                        sprite.addPlusSpeed(0, -1);


                    }
                }
                break;
            case 29:
                if (curPlayer.status == 4) {
                    if (IAUtil.getRandom(0, 2) == 1) {

                        sprite.addPlusSpeed(0, 1);


                    }
                }
                break;
            case 30:
                if (curPlayer.status == 4) {
                    if (IAUtil.getRandom(0, 2) == 1) {

                        sprite.addPlusSpeed(1, 0);


                    }
                }
                break;
            // Same drift rule as action 28, with the 1 px push applied to the left.
            case 31:
                if (curPlayer.status == 4) {
                    if (IAUtil.getRandom(0, 2) == 1) {

                        sprite.addPlusSpeed(-1, 0);


                    }

                }
                break;
        }
    }

/*
 * Drives enemy sprites one frame at a time. enemyChangeSpaceAction treats the sprite's current
 * animation number as a state and either runs the enemy AI, fires, reacts to a hit, bounces, dies
 * or waits. The per-sprite arrays extraByte, extraInt, extraShort and extraBool carry counters and
 * speeds between calls, so each call advances a state by one step and relies on the values the
 * previous call left behind. The static ENEMY_H_ATT_COUNT and PLAYER_WEAPON and the curPlayer
 * field are shared by every enemy this method updates.
 */

/**
 * Holds the per-frame enemy logic, which reads curPlayer and the two static tables below.
 */
    /**
     * Six rows of twelve values. The hit handling below reads only row 0, passing element 10 (as a
     * byte) and element 1 to sprite_hited.
     */
    /**
     * Base weapon stats: six rows of twelve. As read below, column 0 is a speed and column 1 the
     * power passed to sprite_hited. Column 2 is the blast range for row 3, column 3 the spread for
     * row 0, and column 10 a byte passed to sprite_hited.
     */
    /**
     * Six weapon rows of twelve stats each; this class reads column 0 as a speed, column 1 as
     * damage and column 10 as the byte delay passed to sprite_hited.
     */
    /*角色武器*/
    /**
     * Six weapon rows of 12 shorts; slot 11 of a row is zeroed each time getWeaponInTown takes it.
     */
    /**
     * Static and mutable, so all screens share these weapon tables; PLAYER_USE_WEAPON rows start
     * as null and must be assigned before they are read.
     */
    public static short[][] PLAYER_WEAPON = new short[6][12];

    /**
     * Advances one enemy by one tick, with the sprite's curAnimate choosing the block that runs.
     * Only -1, 0 and 1 are tested for dx and dy, and other values change no animation. Animations
     * 4-7 pair with idle 0-3: 4 falls back to 0, 5 to 1, 6 to 2 and 7 to 3 when dx and dy are both
     * 0.
     */
    private final void enemyChangeSpaceAction(IASprite sprite, int dx, int dy) {
        switch (sprite.curAnimate) {
        case 0:
        case 1:
        case 2:
        case 3:
            // The AI runs first, but the switch below tests the dx and dy passed in. Horizontal
            // steps win over vertical ones, so dx=1 with dy=1 picks 7.
            RunEnemyAI(sprite);
            if (dx == 1) {
                sprite_ChangeActionInit(sprite, 7);
            } else if (dx == -1) {
                sprite_ChangeActionInit(sprite, 6);
            } else if (dy == 1) {
                sprite_ChangeActionInit(sprite, 4);
            } else if (dy == -1) {
                sprite_ChangeActionInit(sprite, 5);
            }
            break;
        case 4:
            RunEnemyAI(sprite);
            // While on 4, a dy of 1 keeps the animation, and a horizontal step only switches when
            // dy is 0. So a diagonal with dy=1 and dx=1 stays on 4.
            if (dy == 0 && dx == 0) {
                sprite_ChangeActionInit(sprite, 0);
            } else if (dy == -1) {
                sprite_ChangeActionInit(sprite, 5);
            } else if (dy == 0 && dx == -1) {
                sprite_ChangeActionInit(sprite, 6);
            } else if (dy == 0 && dx == 1) {
                sprite_ChangeActionInit(sprite, 7);
            }
            break;
        case 5:
            RunEnemyAI(sprite);
            if (dy == 0 && dx == 0) {
                sprite_ChangeActionInit(sprite, 1);
            } else if (dy == 1) {
                sprite_ChangeActionInit(sprite, 4);
            } else if (dy == 0 && dx == -1) {
                sprite_ChangeActionInit(sprite, 6);
            } else if (dy == 0 && dx == 1) {
                sprite_ChangeActionInit(sprite, 7);
            }
            break;
        case 6:
            RunEnemyAI(sprite);
            if (dy == 0 && dx == 0) {
                sprite_ChangeActionInit(sprite, 2);
            } else if (dx == 1) {
                sprite_ChangeActionInit(sprite, 7);
            } else if (dx == 0 && dy == -1) {
                sprite_ChangeActionInit(sprite, 5);
            } else if (dx == 0 && dy == 1) {
                sprite_ChangeActionInit(sprite, 4);
            }
            break;
        case 7:
            RunEnemyAI(sprite);
            if (dy == 0 && dx == 0) {
                sprite_ChangeActionInit(sprite, 3);
            } else if (dx == -1) {
                sprite_ChangeActionInit(sprite, 6);
            } else if (dx == 0 && dy == -1) {
                sprite_ChangeActionInit(sprite, 5);
            } else if (dx == 0 && dy == 1) {
                sprite_ChangeActionInit(sprite, 4);
            }
            break;
        case 8:
        case 9:
        case 10:
        case 11: {
            // Types 6 and 7 are flagged dead and get effect 109 at their position only on a tick
            // where curFrame and m_count are both 0, not on every tick of the animation.
            if ((sprite.type == 6 || sprite.type == 7) && sprite.curFrame == 0
                    && sprite.m_count == 0) {
                setEnemyDead(sprite);
                createEffect(109, sprite.x, sprite.y, 4);
            }
            sprite.nextFrame();
            // Removal depends solely on isInScreen, not on the animation finishing, so the sprite
            // keeps cycling frames while visible.
            if (!isInScreen(sprite)) {
                IAWorld.getInstance().removeSprite(sprite);
            }
        }
            break;
        case 12:
        case 13:
        case 14:
        case 15:
        case 34:
        case 35:
        case 36:
        case 37: {
            // In attack animations, behaviour depends on sprite.type and, for type 4, on the fire
            // mode held in extraByte[8].
            switch (sprite.type) {
            case 4: {
                switch(sprite.extraByte[8]) {
                case 0:
                    // extraByte[12] counts ticks up to the delay in extraByte[11]. Once past it,
                    // the counter is not reset until the volley ends, so every following tick
                    // fires and advances the animation. Example: with a delay of 3, ticks 1-3 wait
                    // and tick 4 starts firing.
                    if (++sprite.extraByte[12] > sprite.extraByte[11]) {
                        int bulletX = sprite.cdGroupGetX(2);
                        int bulletY = sprite.cdGroupGetY(2);
                        // A shot leaves from the sprite position plus collision group 2's offset,
                        // only on ticks where that x offset is non-zero and m_count is 0.
                        if (bulletX != 0 && sprite.m_count == 0) {
                            createEnemyNormalBullet(sprite.x + bulletX,
                                    sprite.y + bulletY, sprite.curAnimate);
                        }
                        if (sprite.nextFrame()) {
                            sprite.curFrame = 0;
                            // extraByte[13] counts remaining passes. With 3, the third finished
                            // pass drops it to 0, reloads it from ENEMY_H_ATT_COUNT and restarts
                            // the delay.
                            if (--sprite.extraByte[13] <= 0) {
                                sprite.extraByte[13] = (byte) ENEMY_H_ATT_COUNT;
                                sprite.extraByte[12] = 0;
                            }
                        }

                    } else {
                        // While waiting, a random draw equal to 15 turns the sprite toward the
                        // player using attack facings 28-31. Any other draw hands control to the
                        // AI instead.
                        int rnd = IAUtil.getRandom(0, 50);
                        if (rnd == 15) {
                            // getDirecFour results 0, 2, 4 and 6 map to 28, 30, 29 and 31, and any
                            // other result leaves the animation as it is.
                            int dir = sprite.getDirecFour(curPlayer.x, curPlayer.y);
                            switch (dir) {
                            case 0:
                                sprite_ChangeActionInit(sprite, 28, 0);
                                break;
                            case 2:
                                sprite_ChangeActionInit(sprite, 30, 0);
                                break;
                            case 4:
                                sprite_ChangeActionInit(sprite, 29, 0);
                                break;
                            case 6:
                                sprite_ChangeActionInit(sprite, 31, 0);
                                break;
                            }
                        } else {
                            RunEnemyAI(sprite);
                        }
                    }
                    break;
                case 1:
                    // Mode 1 does nothing while waiting. The AI only takes over after a whole
                    // volley, once the counters are reset.
                    if (++sprite.extraByte[12] > sprite.extraByte[11]) {
                        int bulletX = sprite.cdGroupGetX(2);
                        int bulletY = sprite.cdGroupGetY(2);
                        if (bulletX != 0 && sprite.m_count == 0) {
                            createEnemyNormalBullet(sprite.x + bulletX,
                                    sprite.y + bulletY, sprite.curAnimate);
                        }
                        if (sprite.nextFrame()) {
                            sprite.curFrame = 0;
                            if (--sprite.extraByte[13] <= 0) {
                                sprite.extraByte[13] = (byte) ENEMY_H_ATT_COUNT;
                                sprite.extraByte[12] = 0;
                                RunEnemyAI(sprite);
                            }
                        }
                    }
                    break;
                case 2:
                    // Mode 2 has no delay and fires from the first tick. At the end of each pass
                    // it either restarts the frame or, when the count runs out, reloads it and
                    // hands over to the AI without touching extraByte[12].
                    int bulletX = sprite.cdGroupGetX(2);
                    int bulletY = sprite.cdGroupGetY(2);
                    if (bulletX != 0 && sprite.m_count == 0) {
                        createEnemyNormalBullet(sprite.x + bulletX, sprite.y
                                + bulletY, sprite.curAnimate);
                    }
                    if (sprite.nextFrame()) {
                        if (--sprite.extraByte[13] <= 0) {
                            sprite.extraByte[13] = (byte) ENEMY_H_ATT_COUNT;
                            RunEnemyAI(sprite);
                        } else {
                            sprite.curFrame = 0;
                        }
                    }
                    break;
                }

            }
                break;
            case 7: {
                // Type 7 launches missiles after the same delay count. The missile argument
                // follows the facing: 12 gives 1, 13 gives 0, 14 gives 2 and 15 gives 3.
                if (++sprite.extraByte[12] > sprite.extraByte[11]) {
                    int bulletX = sprite.cdGroupGetX(2);
                    int bulletY = sprite.cdGroupGetY(2);
                    if (bulletX != 0 && sprite.m_count == 0) {
                        switch (sprite.curAnimate) {
                        case 12:
                            createEnemyMissile(sprite.x + bulletX, sprite.y
                                    + bulletY, 1);
                            break;
                        case 13:
                            createEnemyMissile(sprite.x + bulletX, sprite.y
                                    + bulletY, 0);
                            break;
                        case 14:
                            createEnemyMissile(sprite.x + bulletX, sprite.y
                                    + bulletY, 2);
                            break;
                        case 15:
                            createEnemyMissile(sprite.x + bulletX, sprite.y
                                    + bulletY, 3);
                            break;
                        }
                    }
                    // A type-7 attack is a single pass. When it ends, the delay counter is cleared
                    // and the sprite returns to the idle facing matching its attack animation, 12
                    // to 0 through 15 to 3.
                    if (sprite.nextFrame()) {
                        sprite.extraByte[12] = 0;
                        switch (sprite.curAnimate) {
                        case 12:
                            sprite_ChangeActionInit(sprite, 0);
                            break;
                        case 13:
                            sprite_ChangeActionInit(sprite, 1);
                            break;
                        case 14:
                            sprite_ChangeActionInit(sprite, 2);
                            break;
                        case 15:
                            sprite_ChangeActionInit(sprite, 3);
                            break;
                        }
                    }
                }
            }
                break;
            case 5:
            case 8: {
                // Types 5 and 8 only call sprite_hited with fixed arguments plus the row-0 weapon
                // values, and this block itself neither fires nor changes animation.
                sprite_hited(sprite, 2, new int[] { 3 }, 1, true,
                        (byte) PLAYER_WEAPON[0][10], PLAYER_WEAPON[0][1]);
            }
                break;
            }
            break;
        }
        case 16:
        case 17:
        case 18:
        case 19: {
            // In knockback animations 16-19, the sprite drifts by its speeds until the animation
            // ends. At that point extraShort[0] decides between returning to an idle facing and
            // dying.
            if (sprite.nextFrame()) {
                // Zero still counts as alive here. sprite.direct 0-3 picks idle 0-3 or, after
                // setEnemyDead, death animation 8-11, and any other direction changes nothing.
                if (sprite.extraShort[0] >= 0) {
                    switch (sprite.direct) {
                    case 0:
                        sprite_ChangeActionInit(sprite, 0, 0);
                        break;
                    case 1:
                        sprite_ChangeActionInit(sprite, 1, 0);
                        break;
                    case 2:
                        sprite_ChangeActionInit(sprite, 2, 0);
                        break;
                    case 3:
                        sprite_ChangeActionInit(sprite, 3, 0);
                        break;
                    }
                } else {
                    setEnemyDead(sprite);
                    switch (sprite.direct) {
                    case 0:
                        sprite_ChangeActionInit(sprite, 8, 0);
                        break;
                    case 1:
                        sprite_ChangeActionInit(sprite, 9, 0);
                        break;
                    case 2:
                        sprite_ChangeActionInit(sprite, 10, 0);
                        break;
                    case 3:
                        sprite_ChangeActionInit(sprite, 11, 0);
                        break;
                    }
                }
            } else {
                sprite.addPlusSpeed(sprite.extraInt[3], sprite.extraInt[4]);
                // Positive speeds halve each tick and negative ones drop to 0 after one step. For
                // example, 8 moves 8, then 4, 2 and 1 before stopping, while -8 moves once.
                if (sprite.extraInt[3] < 0) {
                    sprite.extraInt[3] = 0;
                } else {
                    sprite.extraInt[3] = (sprite.extraInt[3] >> 1);
                }
                if (sprite.extraInt[4] < 0) {
                    sprite.extraInt[4] = 0;
                } else {
                    sprite.extraInt[4] = (sprite.extraInt[4] >> 1);
                }
            }
            break;
        }
        case 20:
        case 21:
        case 22:
        case 23:
            // In bounce animations 20-23, extraByte[1] holds the remaining bounces and extraInt[5]
            // the collision flags read through getSubBoolean.
            if (sprite.extraByte[1] > 0) {
                // Flags 32, 64, 2 and 4 reverse the vertical speed extraInt[4], and flags 128,
                // 256, 8 and 16 reverse the horizontal speed extraInt[3]. Each flag found costs
                // one bounce and triggers creatShock, so two flags on one tick use two bounces.
                int col_type = sprite.extraInt[5];
                // 测试精灵是否触屏碰撞了
                if (IAUtil.getSubBoolean(col_type, 32)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[4] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 64)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[4] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 128)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[3] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 256)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[3] *= -1;
                }

                if (IAUtil.getSubBoolean(col_type, 2)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[4] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 4)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[4] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 8)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[3] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 16)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[3] *= -1;
                }
                // Speed is not decayed while bounces remain, so the sprite keeps full speed until
                // extraByte[1] is no longer positive.
                sprite.addPlusSpeed(sprite.extraInt[3], sprite.extraInt[4]);
            } else {
                if (sprite.nextFrame()) {
                    // Once bounces are used up, this mirrors animations 16-19, except that an
                    // extraShort[0] of exactly 0 now leads to death.
                    if (sprite.extraShort[0] > 0) {
                        switch (sprite.direct) {
                        case 0:
                            sprite_ChangeActionInit(sprite, 0);
                            break;
                        case 1:
                            sprite_ChangeActionInit(sprite, 1);
                            break;
                        case 2:
                            sprite_ChangeActionInit(sprite, 2);
                            break;
                        case 3:
                            sprite_ChangeActionInit(sprite, 3);
                            break;
                        }
                    } else {
                        setEnemyDead(sprite);
                        switch (sprite.direct) {
                        case 0:
                            sprite_ChangeActionInit(sprite, 8);
                            break;
                        case 1:
                            sprite_ChangeActionInit(sprite, 9);
                            break;
                        case 2:
                            sprite_ChangeActionInit(sprite, 10);
                            break;
                        case 3:
                            sprite_ChangeActionInit(sprite, 11);
                            break;
                        }
                    }
                } else {
                    sprite.addPlusSpeed(sprite.extraInt[3], sprite.extraInt[4]);
                    if (sprite.extraInt[3] < 0) {
                        sprite.extraInt[3] = 0;
                    } else {
                        sprite.extraInt[3] = (sprite.extraInt[3] >> 1);
                    }
                    if (sprite.extraInt[4] < 0) {
                        sprite.extraInt[4] = 0;
                    } else {
                        sprite.extraInt[4] = (sprite.extraInt[4] >> 1);
                    }
                }
            }
            break;
        case 24:
        case 25:
        case 26:
        case 27:
            // Type 8 waits in 24 until the player's collision group 1 box overlaps the box stored
            // in extraInt[7] to extraInt[10], and only then breaks via setBottleBreak. Animation
            // 25 plays once and returns to 0, while 26 and 27 do nothing for this type.
            if (sprite.type == 8) {
                if (sprite.curAnimate == 24) {
                    if (IAUtil.cdRect(curPlayer.x + curPlayer.cdGroupGetX(1),
                            curPlayer.y + curPlayer.cdGroupGetY(1),
                            curPlayer.cdGroupGetWidth(1),
                            curPlayer.cdGroupGetHeight(1),
                            sprite.extraInt[7],
                            sprite.extraInt[8],
                            sprite.extraInt[9],
                            sprite.extraInt[10])) {
                        sprite.extraBool[4] = true;
                        sprite.setCurAnimate(25, 0);
                        sprite.extraByte[8] = 1;
                        sprite.extraBool[5] = true;
                        setBottleBreak(sprite.extraByte[14]);
                    }
                } else if (sprite.curAnimate == 25) {
                    if (sprite.nextFrame()) {
                        sprite.setCurAnimate(0, 0);
                    }
                }
            } else {
                // Other types idle here for extraByte[11]+1 ticks before Enemy_AI_standby runs and
                // the counter restarts from 0.
                if (++sprite.extraByte[12] > sprite.extraByte[11]) {
                    Enemy_AI_standby(sprite);
                    sprite.extraByte[12] = 0;
                }
            }
            break;
        case 32:
        case 33:
            // The sprite only turns once extraBool[4] is true after discoverPlayer runs.
            // Directions 0, 2, 4 and 6 map to idle 0, 2, 1 and 3, the same pairing used for 28-31
            // above, and the sprite otherwise stays in this state.
            discoverPlayer(sprite);
            if(sprite.extraBool[4]) {
                int dir = sprite.getDirecFour(curPlayer.x, curPlayer.y);
                switch (dir) {
                case 0:
                    sprite_ChangeActionInit(sprite, 0, 0);
                    break;
                case 2:
                    sprite_ChangeActionInit(sprite, 2, 0);
                    break;
                case 4:
                    sprite_ChangeActionInit(sprite, 1, 0);
                    break;
                case 6:
                    sprite_ChangeActionInit(sprite, 3, 0);
                    break;
                }
            }
            break;
        }
    }

/*
 * Runs one tick of each player projectile. logic_PlayerBullet switches on a bullet's type to set
 * its velocity from the weapon tables, advance its animation, test walls and hits, and remove it
 * or spawn an effect when it ends. The static tables PLAYER_WEAPON, INTENSE_WEAPON and
 * PLAYER_USE_WEAPON hold per-weapon speeds, powers and levels, with one row per weapon slot, and
 * every bullet reads them. AutoFireBullet spawns type 128 bullets aimed at enemies in groups 5, 10
 * and 11, and jumpFireBullet retargets a type 128 bullet after a hit. Both write the vector that
 * case 128 later reads from extraByte. createBulletFog and removeGBullet are end-of-life helpers
 * called from the dispatch.
 */

/**
 * The weapon tables are static, so every instance and every bullet reads the same stats.
 */
    /**
     * Upgraded counterpart of PLAYER_WEAPON, read when a level or fist_timer selects it. Types 122
     * and 127's travelling frames read rows 4 and 5 unconditionally.
     */
    public static short[][] INTENSE_WEAPON = new short[6][12];

    /**
     * One tick for a player bullet. A bullet off the screen is removed at once; otherwise
     * extraByte[0] acts as a start delay before the switch on type moves, animates and hit-tests
     * it. A type with no case, e.g. 124, gets only the delay handling.
     */
    public void logic_PlayerBullet(IASprite bullet) {
        if (!isInScreen(bullet)) {
            IAWorld.getInstance().removeSprite(bullet);
            return;
        }

        int lv = 0;
        short speed = 0, power = 0;

        // Counts the delay down by one per tick. A start value of 3 becomes 2 and returns, then 1
        // and returns, then 0 and falls through, so the bullet first acts on its third tick.
        // Resetting to 0 stops later ticks from decrementing the byte past -128, where it would
        // wrap to 127 and freeze the bullet again.
        if (--bullet.extraByte[0] > 0) {
            return;
        } else {
            bullet.extraByte[0] = 0;
        }
        switch (bullet.type) {
            // Straight shot with jitter. createBulletFog runs before the new speed is set, so this
            // tick's wall test uses the previous tick's speed.
            case 121:
                createBulletFog(bullet);

                // extraByte[1] holds a direction code: 8 gives negative y, 9 positive y, 10
                // negative x and 11 positive x. extraByte[2] is a fixed drift on the cross axis,
                // and any other code keeps the previous speed.
                int dir = bullet.extraByte[1];
                // The main-axis speed varies every tick: with PLAYER_WEAPON[0][0] at 20, it
                // becomes 20 plus getRandom(-5, 5), e.g. 17.
                int bullet_speed = PLAYER_WEAPON[0][0] + IAUtil.getRandom(-5, 5);
                switch (dir) {
                    case 8:
                        bullet.setSpriteSpeed(bullet.extraByte[2], -bullet_speed);
                        break;
                    case 9:
                        bullet.setSpriteSpeed(bullet.extraByte[2], bullet_speed);
                        break;
                    case 10:
                        bullet.setSpriteSpeed(-bullet_speed, bullet.extraByte[2]);
                        break;
                    case 11:
                        bullet.setSpriteSpeed(bullet_speed, bullet.extraByte[2]);
                        break;
                }
                bullet.nextCycFrame();
                sprite_hited(bullet, 2, new int[]{15, 5, 0}, 1, true,
                        (byte) PLAYER_WEAPON[0][10],
                        (short) 30);
                break;
            // Uses the upgraded row 4 speed and power, and animation 0 moves toward positive y. It
            // moves with movs after the hit test instead of through sprite_tryMove, so this case
            // never checks a wall result itself.
            case 122:
                switch (bullet.curAnimate) {
                    case 0:
                        bullet.setSpriteSpeed(0, INTENSE_WEAPON[4][0]);
                        bullet.nextCycFrame();
                        break;
                    case 1:
                        bullet.setSpriteSpeed(0, -INTENSE_WEAPON[4][0]);
                        bullet.nextCycFrame();
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-INTENSE_WEAPON[4][0], 0);
                        bullet.nextCycFrame();
                        break;
                    case 3:
                        bullet.setSpriteSpeed(INTENSE_WEAPON[4][0], 0);
                        bullet.nextCycFrame();
                        break;
                }
                sprite_hited(bullet, 2, new int[]{15, 5, 0, 11}, 1, false,
                        (byte) PLAYER_WEAPON[4][10],
                        INTENSE_WEAPON[4][1]);
                bullet.movs();
                break;
            // Explosive shot. It flies until sprite_tryMove reports a block or sprite_hited
            // reports a hit, then stores the blast stats and replaces itself with effect 109.
            case 123:
                if (curPlayer.type == 0) {
                    lv = PLAYER_USE_WEAPON[3][11];
                } else {
                    lv = 1;
                }
                // A running fist_timer forces case 1. Otherwise a level other than 0 or 1 matches
                // no case, and the bullet neither moves nor ends this tick.
                switch (fist_timer > 0 ? 1 : lv) {
                    case 0:
                        switch (bullet.curAnimate) {
                            case 0:
                                bullet.setSpriteSpeed(0, -PLAYER_WEAPON[3][0]);
                                break;
                            case 1:
                                bullet.setSpriteSpeed(0, PLAYER_WEAPON[3][0]);
                                break;
                            case 2:
                                bullet.setSpriteSpeed(-PLAYER_WEAPON[3][0], 0);
                                break;
                            case 3:
                                bullet.setSpriteSpeed(PLAYER_WEAPON[3][0], 0);
                                break;
                        }
                        bullet.nextCycFrame();
                        // The || short-circuits: when sprite_tryMove already reports a block,
                        // sprite_hited is not called that tick. The hit test passes power 0, so
                        // the missile's damage is the blast's: the expDamage stored below.
                        if (0 != sprite_tryMove(bullet, new int[]{15, 10, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            // The blast keeps the weapon's range and damage in extraInt, as the
                            // shared expRange and expDamage are rewritten by every effect.
                            expRange = PLAYER_WEAPON[3][2];
                            expDamage = PLAYER_WEAPON[3][1];
                            createEffect(109, bullet.x, bullet.y, 3).extraInt = new int[]{expRange, expDamage};
                            IAWorld.getInstance().removeSprite(bullet);
                        }
                        break;
                    case 1:
                        switch (bullet.curAnimate) {
                            case 0:
                                bullet.setSpriteSpeed(0, -INTENSE_WEAPON[3][0]);
                                break;
                            case 1:
                                bullet.setSpriteSpeed(0, INTENSE_WEAPON[3][0]);
                                break;
                            case 2:
                                bullet.setSpriteSpeed(-INTENSE_WEAPON[3][0], 0);
                                break;
                            case 3:
                                bullet.setSpriteSpeed(INTENSE_WEAPON[3][0], 0);
                                break;
                        }
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 10, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            expRange = INTENSE_WEAPON[3][2];
                            expDamage = INTENSE_WEAPON[3][1];
                            createEffect(109, bullet.x, bullet.y, 3).extraInt = new int[]{expRange, expDamage};
                            IAWorld.getInstance().removeSprite(bullet);
                        }
                        break;
                }
                break;
            // Short-range shot with a lifetime: removeGBullet counts ticks in extraByte[2] and,
            // from 0, removes the bullet on its fifth call.
            case 125:
                // Level 1 also applies while fist_timer runs. A level other than 0 or 1 leaves
                // speed and power at 0, so the bullet stands still and hits with power 0.
                lv = fist_timer > 0 ? 1 : PLAYER_USE_WEAPON[1][11];
                switch (lv) {
                    case 0:
                        speed = PLAYER_WEAPON[1][0];
                        power = PLAYER_WEAPON[1][1];
                        break;
                    case 1:
                        speed = INTENSE_WEAPON[1][0];
                        power = INTENSE_WEAPON[1][1];
                        break;
                }
                createBulletFog(bullet);
                switch (bullet.curAnimate) {
                    case 0:
                        bullet.setSpriteSpeed(0, -speed);
                        break;
                    case 1:
                        bullet.setSpriteSpeed(0, speed);
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-speed, 0);
                        break;
                    case 3:
                        bullet.setSpriteSpeed(speed, 0);
                        break;
                }
                removeGBullet(bullet);
                sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true,
                        (byte) PLAYER_WEAPON[1][10],
                        power);
                break;
            // Spread shot. The main-axis speed is PLAYER_WEAPON[0][0] and the cross axis gets
            // random drift within plus or minus PLAYER_WEAPON[0][3]; with a spread of 4, each tick
            // picks getRandom(-4, 4). Unlike type 125, animation 0 moves toward positive y.
            case 126:
                createBulletFog(bullet);
                switch (bullet.curAnimate) {
                    case 0:
                        bullet.setSpriteSpeed(IAUtil.getRandom(-PLAYER_WEAPON[0][3], PLAYER_WEAPON[0][3]),
                                PLAYER_WEAPON[0][0]);
                        break;
                    case 1:
                        bullet.setSpriteSpeed(IAUtil.getRandom(-PLAYER_WEAPON[0][3], PLAYER_WEAPON[0][3]),
                                -PLAYER_WEAPON[0][0]);
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-PLAYER_WEAPON[0][0],
                                IAUtil.getRandom(-PLAYER_WEAPON[0][3], PLAYER_WEAPON[0][3]));
                        break;
                    case 3:
                        bullet.setSpriteSpeed(PLAYER_WEAPON[0][0],
                                IAUtil.getRandom(-PLAYER_WEAPON[0][3], PLAYER_WEAPON[0][3]));
                        break;
                }
                bullet.nextCycFrame();
                sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true,
                        (byte) PLAYER_WEAPON[0][10],
                        PLAYER_WEAPON[0][1]);
                break;
            // Animations 0 to 3 are a stationary burst that hit-tests every frame and is removed
            // once nextFrame returns true. Animations 8 to 11 travel along one axis at the
            // upgraded row 5 speed. On a block or hit they burst like type 123, storing the row 5
            // blast stats.
            case 127:
                switch (bullet.curAnimate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        sprite_hited(bullet, 2, new int[]{15, 5, 0, 11}, 1, true,
                                (byte) PLAYER_WEAPON[5][10],
                                PLAYER_WEAPON[5][1]);
                        if (bullet.nextFrame()) {
                            IAWorld.getInstance().removeSprite(bullet);
                        }
                        break;
                    case 8:
                        bullet.setSpriteSpeed(0, INTENSE_WEAPON[5][0]);
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            // Removal comes first, but bullet.x and bullet.y are still read from
                            // the sprite afterwards to place effect 109.
                            IAWorld.getInstance().removeSprite(bullet);
                            expRange = INTENSE_WEAPON[5][2];
                            expDamage = INTENSE_WEAPON[5][1];
                            createEffect(109, bullet.x, bullet.y, 5);
                        }
                        break;
                    case 9:
                        bullet.setSpriteSpeed(0, -INTENSE_WEAPON[5][0]);
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            IAWorld.getInstance().removeSprite(bullet);
                            expRange = INTENSE_WEAPON[5][2];
                            expDamage = INTENSE_WEAPON[5][1];
                            createEffect(109, bullet.x, bullet.y, 5);
                        }
                        break;
                    case 10:
                        bullet.setSpriteSpeed(-INTENSE_WEAPON[5][0], 0);
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            IAWorld.getInstance().removeSprite(bullet);
                            expRange = INTENSE_WEAPON[5][2];
                            expDamage = INTENSE_WEAPON[5][1];
                            createEffect(109, bullet.x, bullet.y, 5);
                        }
                        break;
                    case 11:
                        bullet.setSpriteSpeed(INTENSE_WEAPON[5][0], 0);
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            IAWorld.getInstance().removeSprite(bullet);
                            expRange = INTENSE_WEAPON[5][2];
                            expDamage = INTENSE_WEAPON[5][1];
                            createEffect(109, bullet.x, bullet.y, 5);
                        }
                        break;
                }
                break;
            // Shot that can turn toward enemies. Only PLAYER_USE_WEAPON[2][11] picks the table
            // here; fist_timer has no effect.
            case 128:
                bullet.nextCycFrame();
                lv = PLAYER_USE_WEAPON[2][11];
                if (lv == 0) {
                    power = PLAYER_WEAPON[2][1];
                    speed = PLAYER_WEAPON[2][0];
                } else {
                    power = INTENSE_WEAPON[2][1];
                    speed = INTENSE_WEAPON[2][0];
                }
                // Values 0 to 3 of extraByte[4] pick an axis. Value 4 uses the vector that
                // AutoFireBullet or jumpFireBullet stored in extraByte[1] and extraByte[2], so
                // those must be written together with mode 4. Any other value keeps the previous
                // speed.
                switch (bullet.extraByte[4]) {
                    case 0:
                        bullet.setSpriteSpeed(0, -speed);
                        break;
                    case 1:
                        bullet.setSpriteSpeed(0, speed);
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-speed, 0);
                        break;
                    case 3:
                        bullet.setSpriteSpeed(speed, 0);
                        break;
                    case 4:
                        bullet.setSpriteSpeed(bullet.extraByte[1], bullet.extraByte[2]);
                        break;
                }
                // At the base level the bullet ends on its first block or hit with effect 108.
                // Power comes from the selected level's table, but the byte argument is
                // PLAYER_WEAPON[2][10] at both levels.
                if (lv == 0) {
                    if (0 != sprite_tryMove(bullet, new int[]{15, 10, 5, 0, 11}, true, false)
                            || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, false,
                            (byte) PLAYER_WEAPON[2][10],
                            power)) {
                        createEffect(108, bullet.x, bullet.y);
                        IAWorld.getInstance().removeSprite(bullet);
                    }
                } else {
                    // At the upgraded level the move result goes through IAUtil.getSubBoolean with
                    // 480, and only a true answer ends the bullet.
                    if (IAUtil.getSubBoolean(sprite_tryMove(bullet, new int[]{15, 10, 5, 0, 11}, true, false), 480)) {
                        createEffect(108, bullet.x, bullet.y);
                        IAWorld.getInstance().removeSprite(bullet);
                    }
                    // the upgraded bullet heads on toward the next enemy after a hit
                    if (sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, false,
                            (byte) PLAYER_WEAPON[2][10],
                            power)) {
                        jumpFireBullet(bullet);
                    }
                }
                break;
            // Same movement scheme as type 122 but with base row 4 values: animation 0 moves
            // toward positive y, and movs runs after the hit test.
            case 129:
                switch (bullet.curAnimate) {
                    case 0:
                        bullet.setSpriteSpeed(0, PLAYER_WEAPON[4][0]);
                        break;
                    case 1:
                        bullet.setSpriteSpeed(0, -PLAYER_WEAPON[4][0]);
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-PLAYER_WEAPON[4][0], 0);
                        break;
                    case 3:
                        bullet.setSpriteSpeed(PLAYER_WEAPON[4][0], 0);
                        break;
                }
                bullet.nextCycFrame();
                sprite_hited(bullet, 2, new int[]{15, 5, 0, 11}, 1, false,
                        (byte) PLAYER_WEAPON[4][10],
                        PLAYER_WEAPON[4][1]);
                bullet.movs();
                break;
        }
    }

    /**
     * Points a type 128 bullet at the first on-screen sprite in group 5 whose extraBool[3] is
     * false, switching it to vector mode 4 with half the offset per axis. For example, a target 60
     * to the right and 20 above gives speeds 30 and -10. The half offset is cast to byte, so
     * beyond 127 it wraps: 300 away gives 150, stored as -106.
     */
    public void jumpFireBullet(IASprite bullet) {
        IASprite[] sprit = IAWorld.spriteGroups[5];

        for (int i = 0; i < sprit.length; i++) {
            if (isInScreen(sprit[i])) {
                if (!sprit[i].extraBool[3]) {
                    // A type 8 sprite in animation 24 still counts as the first match and ends the
                    // search, but the bullet keeps its current course.
                    if (sprit[i].type == 8) {
                        if (sprit[i].curAnimate != 24) {
                            bullet.extraByte[4] = 4;
                            bullet.extraByte[1] = (byte) (sprit[i].x - bullet.x >> 1);
                            bullet.extraByte[2] = (byte) (sprit[i].y - bullet.y >> 1);
                            bullet.setSpriteSpeed(bullet.extraByte[1], bullet.extraByte[2]);
                        }
                    } else {
                        bullet.extraByte[4] = 4;
                        bullet.extraByte[1] = (byte) (sprit[i].x - bullet.x >> 1);
                        bullet.extraByte[2] = (byte) (sprit[i].y - bullet.y >> 1);
                        bullet.setSpriteSpeed(bullet.extraByte[1], bullet.extraByte[2]);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Turret tick: advances the gun's animation, then scans groups 5, 10 and 11. In each group it
     * takes the first on-screen sprite, in array order rather than by nearness, whose extraBool[3]
     * is false and that lies within 120 units (squared distance under 14400). It may fire one type
     * 128 bullet at that sprite.
     */
    public void AutoFireBullet(IASprite gun) {
        gun.nextCycFrame();
        for (int i = 0; i < IAWorld.spriteGroups[5].length; i++) {
            if (isInScreen(IAWorld.spriteGroups[5][i])) {

                IASprite enemy = IAWorld.spriteGroups[5][i];
                if (!enemy.extraBool[3]) {
                    int w = enemy.x - gun.x;
                    int h = enemy.y - gun.y;
                    // Squared distance avoids a square root: offsets 90 and 70 give 8100 + 4900 =
                    // 13000, which is in range.
                    int distance = (w * w + h * h);
                    if (distance < 14400) {
                        int bulletX = gun.cdGroupGetX(2);
                        int bulletY = gun.cdGroupGetY(2);
                        // Fires only when collision group 2 of the gun's current frame has a
                        // nonzero x offset and m_count is 0.
                        if (0 != bulletX && 0 == gun.m_count) {
                            enemy.extraBool[6] = true;
                            // Created at the muzzle point. extraByte gets five slots because case
                            // 128 reads indexes 0, 1, 2 and 4, and extraByte[0] left at 0 means no
                            // start delay.
                            IASprite bull = IASprite.createSprite(128, gun.x + bulletX, gun.y + bulletY, (byte) 3);
                            bull.extraByte = new byte[5];
                            bull.extraBool = new boolean[1];
                            bull.extraByte[4] = 4;
                            // Half the offset, as in jumpFireBullet. Group 5 aims at the enemy's
                            // collision group 1 y offset, while groups 10 and 11 aim at the
                            // enemy's origin.
                            bull.extraByte[1] = (byte) ((enemy.x - (gun.x + bulletX)) >> 1);
                            bull.extraByte[2] = (byte) ((enemy.y + enemy.cdGroupGetY(1) - (gun.y + bulletY)) >> 1);
                            createCollInfo(bull, new byte[]{0}, (byte) 4);
                            // The new bullet joins sprite group 7 and is driven by case 128 from
                            // then on.
                            IAWorld.getInstance().addSprite(7, bull);
                        }
                        // The break leaves only this group's loop, so groups 10 and 11 are still
                        // scanned and one call can spawn up to three bullets. An in-range sprite
                        // ends this group's scan even when no bullet is fired.
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < IAWorld.spriteGroups[10].length; i++) {
            if (isInScreen(IAWorld.spriteGroups[10][i])) {

                IASprite enemy = IAWorld.spriteGroups[10][i];
                if (!enemy.extraBool[3]) {
                    int w = enemy.x - gun.x;
                    int h = enemy.y - gun.y;
                    int distance = (w * w + h * h);
                    if (distance < 14400) {
                        int bulletX = gun.cdGroupGetX(2);
                        int bulletY = gun.cdGroupGetY(2);
                        if (0 != bulletX && 0 == gun.m_count) {
                            enemy.extraBool[6] = true;
                            IASprite bull = IASprite.createSprite(128, gun.x + bulletX, gun.y + bulletY, (byte) 3);
                            bull.extraByte = new byte[5];
                            bull.extraBool = new boolean[1];
                            bull.extraByte[4] = 4;
                            bull.extraByte[1] = (byte) ((enemy.x - (gun.x + bulletX)) >> 1);
                            bull.extraByte[2] = (byte) ((enemy.y - (gun.y + bulletY)) >> 1);
                            createCollInfo(bull, new byte[]{0}, (byte) 4);
                            IAWorld.getInstance().addSprite(7, bull);
                        }
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < IAWorld.spriteGroups[11].length; i++) {

            if (isInScreen(IAWorld.spriteGroups[11][i])) {
                IASprite enemy = IAWorld.spriteGroups[11][i];
                if (!enemy.extraBool[3]) {
                    int w = enemy.x - gun.x;
                    int h = enemy.y - gun.y;
                    int distance = (w * w + h * h);
                    if (distance < 14400) {
                        int bulletX = gun.cdGroupGetX(2);
                        int bulletY = gun.cdGroupGetY(2);
                        if (0 != bulletX && 0 == gun.m_count) {
                            enemy.extraBool[6] = true;
                            IASprite bull = IASprite.createSprite(128, gun.x + bulletX, gun.y + bulletY, (byte) 3);
                            bull.extraByte = new byte[5];
                            bull.extraBool = new boolean[1];
                            bull.extraByte[4] = 4;
                            bull.extraByte[1] = (byte) ((enemy.x - (gun.x + bulletX)) >> 1);
                            bull.extraByte[2] = (byte) ((enemy.y - (gun.y + bulletY)) >> 1);
                            createCollInfo(bull, new byte[]{0}, (byte) 4);
                            IAWorld.getInstance().addSprite(7, bull);
                        }
                        // The return ends the call here, with the same effect as a break because
                        // this is the last loop.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Wall test against group 11 only. A nonzero sprite_tryMove result removes the bullet. On
     * ticks where IAUtil.timer is a multiple of 8, one tick in eight, it also leaves effect 115
     * within 3 units of the bullet on each axis.
     */
    public void createBulletFog(IASprite bullet) {
        if (0 != sprite_tryMove(bullet, new int[]{11}, true, false)) {
            IAWorld.getInstance().removeSprite(bullet);
            if (IAUtil.timer % 8 == 0) {
                createEffect(115, bullet.x + IAUtil.getRandom(-3, 3), bullet.y + IAUtil.getRandom(-3, 3));
            }
        }
    }

    /**
     * Lifetime counter in extraByte[2]: starting from 0, it reaches 5 on the fifth call and the
     * bullet is removed, with the same one-in-eight effect 115 as createBulletFog. Bullets passed
     * here must not use extraByte[2] for anything else.
     */
    public void removeGBullet(IASprite bullet) {
        if (++bullet.extraByte[2] > 4) {
            IAWorld.getInstance().removeSprite(bullet);
            if (IAUtil.timer % 8 == 0) {
                createEffect(115, bullet.x + IAUtil.getRandom(-3, 3), bullet.y + IAUtil.getRandom(-3, 3));
            }
        }
    }

/*
 * Per-frame update routines for the main screen's sprites: enemy bullets and missiles, walking
 * enemies and machines, detector tiles, and timed effects such as explosions and trigger areas.
 * Each logic_ method takes one sprite and advances its animation, sets its speed, and moves it or
 * tests hits through the shared helpers sprite_hited and sprite_tryMove. It removes the sprite
 * from IAWorld when it leaves the screen, is blocked or finishes its animation. Explosions read
 * their range and damage from the expRange and expDamage fields, so each effect case must set them
 * before calling explosionEff.
 */
	
	public void logic_EnemyBullet(IASprite bullet) {
			// extraByte[0] is a start-up countdown: the sprite does nothing until decrementing it
			// reaches 0, and it is then pinned at 0 so every later call updates.
			if (--bullet.extraByte[0] > 0) {
				return;
			}
			bullet.extraByte[0] = 0;
			switch (bullet.type) {
			case 16:
				boolean isIn = Screen_Main.isInScreen(bullet);
				if (!isIn) {
					IAWorld.getInstance().removeSprite(bullet);
					return;
				}
				bullet.nextCycFrame();
				if (bullet.extraByte[2] == 0) {
					// extraByte[1] is an angle in thirtieths of a circle, e.g. 5 * 360 / 30 = 60
					// degrees; the fixed-point cos and sin are shifted right by 3, an eighth of
					// the unit vector, to give the speed.
					bullet.setSpriteSpeed(IAMathFP.cos(IAMathFP.toFP(bullet.extraByte[1] * 360 / 30)) >> 3, IAMathFP.sin(IAMathFP.toFP(bullet.extraByte[1] * 360 / 30)) >> 3);
				} else {
					// A nonzero extraByte[2] mirrors the path horizontally by negating only the x
					// component before the shift.
					bullet.setSpriteSpeed(-IAMathFP.cos(IAMathFP.toFP(bullet.extraByte[1] * 360 / 30)) >> 3, IAMathFP.sin(IAMathFP.toFP(bullet.extraByte[1] * 360 / 30)) >> 3);

				}
				bullet.movs();		
				sprite_hited(bullet, 2, new int[] { 3, 0 }, 1, true, ENEMY_BULLET_DELAY, ENEMY_BULLET_DAMAGE);
				break;
			case 123:
				bullet.nextCycFrame();
				// Animations 0 to 3 face negative y, positive y, negative x and positive x; any
				// other value keeps the previous speed.
				switch (bullet.curAnimate) {
				case 0:
					bullet.setSpriteSpeed(0, -ENEMY_MISSILE_SPEED);
					break;
				case 1:
					bullet.setSpriteSpeed(0, ENEMY_MISSILE_SPEED);
					break;
				case 2:
					bullet.setSpriteSpeed(-ENEMY_MISSILE_SPEED, 0);
					break;
				case 3:
					bullet.setSpriteSpeed(ENEMY_MISSILE_SPEED, 0);
					break;
				default:
					break;
				}
				// A nonzero move result means groups 3, 10 or 13 blocked the missile; it is
				// replaced by a type 109 explosion in animation 3, which logic_Effect resolves
				// with DAODAN_RANGE and DAODAN_DAMAGE.
				if (0 != sprite_tryMove(bullet, new int[] { 3, 10, 13 }, true, false)) {
					IAWorld.getInstance().removeSprite(bullet);
					createEffect(109, bullet.x, bullet.y, 3);
				}
				break;
			case 125:
				createBulletFog(bullet);
				switch (bullet.curAnimate) {
				case 0:
					bullet.setSpriteSpeed(0, -PLAYER_WEAPON[1][0]);
					break;
				case 1:
					bullet.setSpriteSpeed(0, PLAYER_WEAPON[1][0]);
					break;
				case 2:
					bullet.setSpriteSpeed(-PLAYER_WEAPON[1][0], 0);
					break;
				case 3:
					bullet.setSpriteSpeed(PLAYER_WEAPON[1][0], 0);
					break;
				default:
					break;
				}
				// Damage is twice weapon row 1's damage stat, and the hit delay comes from the
				// same row.
				sprite_hited(bullet, 2, new int[] { 3, 0 }, 1, false, (byte) PLAYER_WEAPON[1][10], (short) (PLAYER_WEAPON[1][1] * 2));
				break;
			case 130:
				boolean exsits = Screen_Main.isInScreen(bullet);
				if (!exsits) {
					IAWorld.getInstance().removeSprite(bullet);
					return;
				}
				createBulletFog(bullet);
				// extraByte[3] is the bullet's remaining life: a start value of 10 gives 10 moving
				// updates, and the 11th ends the bullet with a type 115 effect.
				if (--bullet.extraByte[3] < 0) {
					createEffect(115, bullet.x, bullet.y);
					IAWorld.getInstance().removeSprite(bullet);
					return;
				}
				// Codes 0xc to 0xf pick a straight axis and 0x22 to 0x25 a diagonal, each
				// component being plus or minus ENEMY_BULLET_SPEED; unknown codes keep the old
				// speed.
				switch (bullet.extraByte[4]) {
				case 0xc:
					bullet.setSpriteSpeed(0, ENEMY_BULLET_SPEED);
					break;
				case 0xd:
					bullet.setSpriteSpeed(0, -ENEMY_BULLET_SPEED);
					break;
				case 0xe:
					bullet.setSpriteSpeed(-ENEMY_BULLET_SPEED, 0);
					break;
				case 0xf:
					bullet.setSpriteSpeed(ENEMY_BULLET_SPEED, 0);
					break;
				case 0x22:
					bullet.setSpriteSpeed(-ENEMY_BULLET_SPEED, ENEMY_BULLET_SPEED);
					break;
				case 0x23:
					bullet.setSpriteSpeed(-ENEMY_BULLET_SPEED, -ENEMY_BULLET_SPEED);
					break;
				case 0x24:
					bullet.setSpriteSpeed(ENEMY_BULLET_SPEED, -ENEMY_BULLET_SPEED);
					break;
				case 0x25:
					bullet.setSpriteSpeed(ENEMY_BULLET_SPEED, ENEMY_BULLET_SPEED);
					break;
				default:
					break;
				}
				bullet.nextCycFrame();
				sprite_hited(bullet, 2, new int[] { 3, 0 }, 1, true, ENEMY_BULLET_DELAY, ENEMY_BULLET_DAMAGE);
				break;

			}
	}

	public void logic_Machine(IASprite enemy) {
		if (--enemy.extraByte[0] > 0) {
			return;
		}
		enemy.extraByte[0] = 0;
		enemyChangeSpaceAction(enemy, enemy.dx, enemy.dy);
		sprite_Action_EndAndPlay(enemy);
		// The tryMove result is kept in extraInt[5]; logic_Enemy does the same, with a different
		// list of blocking groups.
		enemy.extraInt[5] = sprite_tryMove(enemy, new int[] { 5, 3, 14, 0, 9, 8 }, true, true);
	}

	public void logic_Enemy(IASprite enemy) {
		if (--enemy.extraByte[0] > 0) {
			return;
		}
		enemy.extraByte[0] = 0;
		enemyChangeSpaceAction(enemy, enemy.dx, enemy.dy);
		sprite_Action_EndAndPlay(enemy);
		enemy.extraInt[5] = sprite_tryMove(enemy, new int[] { 15, 14, 0, 9, 8 }, true, true);
	}

	public void logic_Detec(IASprite detec) {
		// Detectors are inert on stage 2: no animation, no hit test, no tip change.
		if (curStageNumber == 2)
			return;
		if (detec.sprite != null)
			detec.sprite.nextCycFrame();
		// The type checks make the tip swap happen once per change of state: while something from
		// group 3 overlaps, a type 116 tip is left alone, and otherwise a type 112 tip is.
		if (sprite_hited(detec, 1, new int[] { 3 }, 1, true, (byte) 0, (short) 0)) {
			if (detec.sprite != null && detec.sprite.type != 116) {
				IAWorld.getInstance().removeSprite(detec.sprite);
				detec.sprite = null;
				createButtonTip(detec, 1);
			}
		} else {
			if (detec.sprite != null && detec.sprite.type != 112) {
				IAWorld.getInstance().removeSprite(detec.sprite);
				detec.sprite = null;
				createDecTip(detec);
			}
		}
		detec.nextCycFrame();
	}

	public void logic_Effect(IASprite effect) {
		int i;
		switch (effect.type) {
		case 108:
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}

			break;
		case 109:
			// Animations 0 to 3 hurt the player and groups 5, 11 and 15, then set off traps in
			// group 0 with chained explosions in animation 2. Because animation 2 runs this same
			// block, one blast can ripple through a field of traps. A type 41 trap is moved to
			// animation 1 so it triggers only once. A player's missile brings its weapon's range and
			// damage in extraInt; the other blasts use DAODAN_RANGE and DAODAN_DAMAGE.
			expRange = effect.extraInt == null ? DAODAN_RANGE : effect.extraInt[0];
			expDamage = effect.extraInt == null ? DAODAN_DAMAGE : effect.extraInt[1];
			switch (effect.curAnimate) {
			case 0:
			case 1:
			case 2:
			case 3:
				explosionEff(effect, curPlayer);
				i = IAWorld.spriteGroups[5].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[5][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[11].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[11][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[15].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[15][i];
					explosionEff(effect, enemy);
				}

				i = IAWorld.spriteGroups[0].length;
				while (--i >= 0) {
					IASprite trap = IAWorld.spriteGroups[0][i];
					if (trap.type == 41 && trap.curAnimate == 0) {
						createEffect(109, trap.x, trap.y, 2);
						trap.extraBool[0] = false;
						trap.setCurAnimate(1, 0);
						trap.priority = 1;
					}
					if (trap.type == 74) {
						createEffect(109, trap.x, trap.y, 2);
						IAWorld.getInstance().removeSprite(trap);
					}
				}

				i = IAWorld.spriteGroups[10].length;
				int temDir;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[10][i];
					if (enemy.type == 11) {
						// Only the low two bits of curAnimate pick the direction, e.g. animation 6
						// gives 6 & 3 = 2 and action 26.
						temDir = enemy.curAnimate & 3;
						switch (temDir) {
						case 0:
							sprite_ChangeActionInit(enemy, 24);
							break;
						case 1:
							sprite_ChangeActionInit(enemy, 25);
							break;
						case 2:
							sprite_ChangeActionInit(enemy, 26);
							break;
						case 3:
							sprite_ChangeActionInit(enemy, 27);
							break;
						default:
							break;
						}
					}
				}
				break;
			case 5:
				// Animation 5 uses a fixed range of 60 and damage of 40 instead of the DAODAN
				// values.
				expRange = 60;
				expDamage = 40;
				explosionEff(effect, curPlayer);
				i = IAWorld.spriteGroups[5].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[5][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[11].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[11][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[0].length;
				while (--i >= 0) {
					IASprite trap = IAWorld.spriteGroups[0][i];
					if (trap.type == 41 && trap.curAnimate == 0) {
						createEffect(109, trap.x, trap.y, 2);
						trap.extraBool[0] = false;
						trap.setCurAnimate(1, 0);
						trap.priority = 1;
					}
					if (trap.type == 74) {
						createEffect(109, trap.x, trap.y, 2);
						IAWorld.getInstance().removeSprite(trap);
					}
				}
				i = IAWorld.spriteGroups[15].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[15][i];
					explosionEff(effect, enemy);
				}
				break;
			}
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}

			break;
		case 117:
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		case 113:
		case 115:
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}

			break;
		case 116:
			effect.nextCycFrame();
			break;
		case 110:
			expRange = LANDMINE_RANGE;
			expDamage = LANDMINE_DAMAGE;
			// A landmine deals damage only on the first tick of frame 1, when m_count is still 0;
			// unlike the missile blast, it skips group 11.
			if (effect.curFrame == 1 && effect.m_count == 0) {
				explosionEff(effect, curPlayer);
				i = IAWorld.spriteGroups[5].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[5][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[15].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[15][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[0].length;
				while (--i >= 0) {
					IASprite trap = IAWorld.spriteGroups[0][i];
					if (trap.type == 41 && trap.curAnimate == 0) {
						createEffect(109, trap.x, trap.y, 2);
						trap.extraBool[0] = false;
						trap.setCurAnimate(1, 0);
						trap.priority = 1;
					}
					if (trap.type == 74) {
						createEffect(109, trap.x, trap.y, 2);
						IAWorld.getInstance().removeSprite(trap);
					}
				}
			}
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		case 111:
			switch (effect.curAnimate) {
			case 1:
				expRange = BOSS_DAODAN_RANGE;
				expDamage = BOSS_DAODAN_DAMAGE;
				// In animation 1, damage is applied on every tick of frames 7 to 9; in animation
				// 0, the bounds 6 < curFrame < 8 leave only frame 7.
				if (effect.curFrame > 6 && effect.curFrame < 10) {
					explosionEff(effect, curPlayer);
					i = 0;
					i = IAWorld.spriteGroups[5].length;
					while (--i >= 0) {
						IASprite enemy = IAWorld.spriteGroups[5][i];
						explosionEff(effect, enemy);
					}
					i = IAWorld.spriteGroups[15].length;
					while (--i >= 0) {
						IASprite enemy = IAWorld.spriteGroups[15][i];
						explosionEff(effect, enemy);
					}
				}
				if (effect.nextFrame()) {
					IAWorld.getInstance().removeSprite(effect);
				}
				break;
			case 0:
				if (effect.curFrame > 6 && effect.curFrame < 8) {
					expRange = BOSS_DAODAN_RANGE;
					expDamage = BOSS_DAODAN_DAMAGE;
					explosionEff(effect, curPlayer);
					i = 0;
					i = IAWorld.spriteGroups[5].length;
					while (--i >= 0) {
						IASprite enemy = IAWorld.spriteGroups[5][i];
						explosionEff(effect, enemy);
					}
					i = IAWorld.spriteGroups[15].length;
					while (--i >= 0) {
						IASprite enemy = IAWorld.spriteGroups[15][i];
						explosionEff(effect, enemy);
					}
				}
				if (effect.nextFrame()) {
					IAWorld.getInstance().removeSprite(effect);
				}
				break;
			}
			break;
		case 112:
			// The tip tracks its owner each update, drawn 50 units above it; with no owner it
			// keeps its last position.
			if (effect.sprite != null) {
				effect.x = effect.sprite.x;
				effect.y = effect.sprite.y - 50;
			}
			switch (effect.curAnimate) {
			case 0:
				if (effect.nextFrame()) {
					IAWorld.getInstance().removeSprite(effect);
				}
				break;
			case 4:
				effect.nextCycFrame();
				break;
			}
			break;
		case 127:
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		case 128:
			effect.nextCycFrame();
			// extraByte[1] and extraByte[2] hold this projectile's x and y speed, reapplied every
			// update.
			effect.setSpriteSpeed(effect.extraByte[1], effect.extraByte[2]);
			sprite_hited(effect, 2, new int[] { 5, 0, 11, 10 }, 1, false, (byte) PLAYER_WEAPON[2][10], PLAYER_WEAPON[2][1]);
			// When IAUtil.getSubBoolean accepts the move result from trying group 8, the
			// projectile ends with a type 108 effect at its position.
			if (IAUtil.getSubBoolean(sprite_tryMove(effect, new int[] { 8 }, true, false), 480)) {
				createEffect(108, effect.x, effect.y);
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		// trigger area: when the player enters it, runs a script, calls the tank or removes the vehicle
		case 133:
			// extraInt[7] to extraInt[10] hold the area's rectangle, tested against the player's
			// collision box 1. extraByte[2] selects the action and extraByte[1] the script number.
			// The area is removed right after any entry, so it fires at most once.
			if (IAUtil.cdRect(curPlayer.x + curPlayer.cdGroupGetX(1), curPlayer.y + curPlayer.cdGroupGetY(1), curPlayer.cdGroupGetWidth(1), curPlayer.cdGroupGetHeight(1), effect.extraInt[7], effect.extraInt[8], effect.extraInt[9], effect.extraInt[10])) {
				if (effect.extraByte[2] == 0) {
					createScript(effect.extraByte[1]);
				} else {
					if (effect.extraByte[2] == 1) {
						callSprite(player_tank);
					} else if (effect.extraByte[2] == 2) {
						removeVehicle(curPlayer);
					}
				}
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		}
	}

/*
 * Runs the per-frame behaviour of NPC, block and trap sprites on the main game screen. Each logic_
 * method takes one sprite, tests it against the shared curPlayer (mostly through the player's
 * collision box 1), and then changes animations, speeds, missions or stages. NPCs first handle
 * talking and mission steps, then step a walk state machine where the speed set for the current
 * animation is applied by movs the same frame. Traps run small state machines keyed on curAnimate
 * and use per-sprite counters in extraByte and extraInt. Stage changes and the static weapon
 * tables are shared with the rest of the screen code.
 */

    /**
     * Handles talking first, then movement; the walk switch runs for every NPC even after a dialog
     * or screen change has started.
     */
    public void logic_Npc(IASprite npc) {
        if(npc.sprite != null){
            // Keeps the attached sprite 40 pixels above the NPC and animates it.
            npc.sprite.setPos(npc.x , npc.y - 40);
            npc.sprite.nextCycFrame();
        }
        // Ids 6 and up are dialog NPCs; for example id 6 gives 0 and takes this branch, while ids
        // 0 to 5 go to the stage switch.
        int diaNum = npc.id - 6;
        if (diaNum > -1) {
        	
        	/* 触发主角周围的NPC,触发NPC对话框    */
            if (sprite_hited(npc, 1, new int[]{3}, 1, true, (byte)0, (short)0)) {
                if (curMission != null) {
                    // The mission's publisher and receiver get no generic tip, so only mission
                    // dialog is shown for them.
                    if (npc.id != curMission.PublisherId && npc.id != curMission.ReceiverId) {
                        createDialogTip(npc);
                    }
                } else {
                    createDialogTip(npc);
                }
            }else{
                // Leaving the hit range drops the attached sprite from the world, so the tip
                // disappears and is created again on the next contact.
                if(npc.sprite != null){
                    IAWorld.getInstance().removeSprite(npc.sprite);
                    npc.sprite = null;
                }
            }
        } else {
        	
            // Only stage 2 has service NPCs, ids 2 to 4; an NPC with the same id on another stage
            // goes straight to movement.
            switch (curStageNumber) {
                case 2:{
                     switch(npc.id)
                     {
                     case 2:
                     case 3:
                     case 4:
                             // The player's collision box 1 must overlap the NPC's trigger
                             // rectangle stored in extraInt[7] to extraInt[10].
                             if (IAUtil.cdRect(
                                     curPlayer.x + curPlayer.cdGroupGetX(1),
                                     curPlayer.y + curPlayer.cdGroupGetY(1),
                                     curPlayer.cdGroupGetWidth(1),
                                     curPlayer.cdGroupGetHeight(1),
                                     npc.extraInt[7], npc.extraInt[8],
                                     npc.extraInt[9],
                                     npc.extraInt[10])) {
                                 // Requires a mission, so with no mission the action input does
                                 // nothing here.
                                 if(!isInitScript && GameScreen.isInputDown(262176) && curMission != null){
                                     // At the last sequence step only the receiver answers; a
                                     // one-step mission reuses the publisher text because it has
                                     // no receiver step.
                                     if (curMission.status == curMission.sequence.length - 1 && npc.id == curMission.ReceiverId) {
                                        //如果在接任务完成时候存在对话
                                         curMission.curTalkObjectID = (byte)npc.id;
                                         if(curMission.sequence.length == 1){
                                             IADialog.getInstance().setDialog(curMission.PublisherStr);
                                         }else{
                                             IADialog.getInstance().setDialog(curMission.ReceiverStr);
                                         }

                                     } else if (curMission.status < curMission.sequence.length - 1 && npc.id == curMission.curSpriteId) {
                                         // Status 0 with the publisher means the mission is being
                                         // taken, so the list-updated tip is shown once before the
                                         // step advances.
                                         if(curMission.status == 0 && npc.id == curMission.PublisherId){
                                             this.createTip("任务列表已更新!");
                                         }
                                        //没有过关， 对话
                                        curMission.procMission();//流程计数
                                        IADialog.getInstance().setDialog(curMission.PublisherStr);
                                        //创建对话
                                    } else {
                                        // This break leaves the npc.id switch, so no screen opens
                                        // while a dialog or tip is showing; the movement code
                                        // below still runs.
                                        if(IADialog.isDialog || show_tip_timer != 0){//如果对话
                                            break;
                                        }
                                         switch(npc.id)
                                         {
                                             case 2: GameScreen.changeSubScreenStateWithoutTrans(17);
                                                 break;
                                             case 3: GameScreen.changeSubScreenStateWithoutTrans(21);
                                                 break;
                                             case 4:
                                                  // The robot UI is built before the switch so screen
                                                  // 24 has its data on its first frame.
                                                  initRobotUI();
                                                  GameScreen.changeSubScreenStateWithoutTrans(24);
                                                 break;
                                             default:break;
                                         }
                                    }
                                }
                            }else if(npc.sprite != null){
                                IAWorld.getInstance().removeSprite(npc.sprite);
                                npc.sprite = null;
                            }
            	}
          }
          break;
       }
        }
    	/* 移动角色    */
        int dx , dy;
        switch (npc.type) {
            case 46:{
                // dx and dy are read once as the wanted direction, each -1, 0 or 1; the animation
                // switch turns them into a walk or idle animation and a speed.
                dx = npc.dx;
                dy = npc.dy;
                // Idle animations 0 to 3 map to walk animations 4, 9, 6 and 7 (down, up, left,
                // right); a walk with no direction returns to its idle, e.g. 7 to 3.
                switch (npc.curAnimate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        npc.nextCycFrame();
                        // dx is tested before dy, so a diagonal such as dx 1, dy 1 picks the right
                        // walk, 7.
                        if (dx == 1) {
                            npc.setCurAnimate(7, 0);
                        } else if (dx == -1) {
                            npc.setCurAnimate(6, 0);
                        } else if (dy == 1) {
                            npc.setCurAnimate(4, 0);
                        } else if (dy == -1) {
                            npc.setCurAnimate(9, 0);
                        }
                        // Speed is zeroed even when a walk animation was just chosen, so moving
                        // starts on the next frame.
                        npc.setSpriteSpeed(0, 0);
                        break;
                    case 4:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0) {
                            npc.setCurAnimate(0, 0);
                        } else if (dy == -1) {
                            npc.setCurAnimate(9, 0);
                        } else if(dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if(dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        // The speed is set after any change of animation, so the frame that
                        // returns to idle still moves 8 down.
                        npc.setSpriteSpeedY(8);
                        break;
                    // Animation 5 is never picked by the idle branch of this type, yet if set it
                    // walks up at 4 and can turn down through 4.
                    case 5:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(1, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        } else if(dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if(dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        npc.setSpriteSpeedY(-4);
                        break;
                    case 6:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(2, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        }else if (dy == -1){
                            npc.setCurAnimate(9, 0);
                        }else if(dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        npc.setSpriteSpeedX(-4);
                        break;
                    case 7:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(3, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        }else if (dy == -1){
                            npc.setCurAnimate(9, 0);
                        }else if(dx == -1){
                            npc.setCurAnimate(6, 0);
                        }
                        npc.setSpriteSpeedX(4);
                        break;
                    case 9:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(1, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        } else if (dx == -1){
                            npc.setCurAnimate(6, 0);
                        } else if (dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        // Type 46 walks up at 8 in animation 9, against 4 in animation 5.
                        npc.setSpriteSpeedY(-8);
                        break;
                }
                npc.movs();
            }
            break;
            case 47:
            case 134:
            {
                dx = npc.dx;
                dy = npc.dy;
                // These types step their frame once before the switch, whatever the animation.
                npc.nextCycFrame();
                switch (npc.curAnimate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (dx == 1) {
                            npc.setCurAnimate(7, 0);
                        } else if (dx == -1) {
                            npc.setCurAnimate(6, 0);
                        } else if (dy == 1) {
                            npc.setCurAnimate(4, 0);
                        } else if (dy == -1) {
                            npc.setCurAnimate(5, 0);
                        }
                        // As with type 46, the frame that leaves idle does not move.
                        npc.setSpriteSpeed(0, 0);
                        break;
                    case 4:
                        if (dy == 0 && dx == 0) {
                            npc.setCurAnimate(0, 0);
                        } else if(dy == -1){
                            npc.setCurAnimate(5, 0);
                        } else if(dy == 0 && dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if(dy == 0 && dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        npc.setSpriteSpeedY(4);
                        break;
                    case 5:
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(1, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        } else if(dy == 0 && dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if(dy == 0 && dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        npc.setSpriteSpeedY(-4);
                        break;
                    case 6:
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(2, 0);
                        } else if (dx == 1){
                            npc.setCurAnimate(7, 0);
                        }else if (dx == 0 && dy == -1){
                            npc.setCurAnimate(5, 0);
                        }else if(dx == 0 && dy == 1){
                            npc.setCurAnimate(4, 0);
                        }
                        npc.setSpriteSpeedX(-4);
                        break;
                    case 7:
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(3, 0);
                        } else if (dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if (dx == 0 && dy == -1){
                            npc.setCurAnimate(5, 0);
                        }else if(dx == 0 && dy == 1){
                            npc.setCurAnimate(4, 0);
                        }
                        npc.setSpriteSpeedX(4);
                        break;
                }
                npc.movs();
            }
            break;
            case 48:
            case 49:
	    case 50:
	{

	    // These types only animate and never move.
	    npc.nextCycFrame();
	}
            break;
	case 51:
	case 52:{
	    dx = npc.dx;
	    dy = npc.dy;
	    switch (npc.curAnimate) {
		case 0:
		case 1:
		case 2:
		case 3:
		    npc.nextCycFrame();
		    if (dx == 1) {
			npc.setCurAnimate(7, 0);
		    } else if (dx == -1) {
			npc.setCurAnimate(6, 0);
		    } else if (dy == 1) {
			npc.setCurAnimate(4, 0);
		    } else if (dy == -1) {
			npc.setCurAnimate(5, 0);
		    }
		    npc.setSpriteSpeed(0, 0);
		    break;
		case 4:
		    npc.nextCycFrame();
		    if (dy == 0 && dx == 0) {
			npc.setCurAnimate(0, 0);
		    } else if (dy == -1) {
			npc.setCurAnimate(5, 0);
		    } else if(dx == -1){
			npc.setCurAnimate(6, 0);
		    }else if(dx == 1){
			npc.setCurAnimate(7, 0);
		    }
		    npc.setSpriteSpeedY(4);
		    break;
		case 5:
		    npc.nextCycFrame();
		    if (dy == 0 && dx == 0){
			npc.setCurAnimate(1, 0);
		    } else if (dy == 1){
			npc.setCurAnimate(4, 0);
		    } else if(dx == -1){
			npc.setCurAnimate(6, 0);
		    }else if(dx == 1){
			npc.setCurAnimate(7, 0);
		    }
		    npc.setSpriteSpeedY(-4);
		    break;
		case 6:
		    npc.nextCycFrame();
		    if (dy == 0 && dx == 0){
			npc.setCurAnimate(2, 0);
		    } else if (dy == 1){
			npc.setCurAnimate(4, 0);
		    }else if (dy == -1){
			npc.setCurAnimate(5, 0);
		    }else if(dx == 1){
			npc.setCurAnimate(7, 0);
		    }
		    npc.setSpriteSpeedX(-4);
		    break;
		case 7:
		    npc.nextCycFrame();
		    if (dy == 0 && dx == 0){
			npc.setCurAnimate(3, 0);
		    } else if (dy == 1){
			npc.setCurAnimate(4, 0);
		    }else if (dy == -1){
			npc.setCurAnimate(5, 0);
		    }else if(dx == -1){
			npc.setCurAnimate(6, 0);
		    }
		    npc.setSpriteSpeedX(4);
		    break;
		// Animation 8 plays in place with whatever speed the sprite already has, and movs still
		// applies it.
		case 8:
		    npc.nextCycFrame();
		    break;
	    }
	    npc.movs();
	}
	    break;
        }

    }

    /**
     * Only the player reacts to blocks; the block itself never moves or changes.
     */
    public void logic_Block(IASprite block) {
        if (isInScreen(block) == false) {
            return;
        }
        switch (block.type) {
            case 21:
            case 28:
            case 29:
                 if (isInScreen(block) && curPlayer.type == 0) {
                    // One bit per status; status 1 or 2 passes mask 6, and status 5 or 10 is shut
                    // out by mask 0x420.
                    int mask = 1 << curPlayer.status;
                    if((mask & 6) != 0
                     && (mask & 0x420) == 0){
                         if(IAWorld.touchSpirte2D(curPlayer, 1, block, 2)){
                               // Facing is curAnimate mod 4, so the action index is weaponType*20
                               // + 16 + facing; for example weapon 1 and animation 6 give 20 + 16
                               // + 2 = 38.
                               int dir = curPlayer.curAnimate % 4;
                               int weaponType = curPlayer.extraByte[6];
                               sprite_ChangeActionInit(curPlayer, weaponType * 20 + 16 + dir, 0);
                         }
                    }
                }
                break;
        }
    }

    /**
     * Off-screen traps are skipped entirely, so every timer and counter below stops while the trap
     * is not on screen.
     */
    public void logic_Trap(IASprite trap) {
        if (isInScreen(trap) == false) {
            return;
        }
        switch (trap.type) {
	    case 9:
		switch (trap.curAnimate) {
		    case 0:
			trap.nextCycFrame();
			// Animation 0 waits until the player's box 1 enters the rectangle in extraInt[3] to
			// extraInt[6], then starts chasing.
			if (IAUtil.cdRect(
				curPlayer.x + curPlayer.cdGroupGetX(1),
				curPlayer.y + curPlayer.cdGroupGetY(1),
				curPlayer.cdGroupGetWidth(1),
				curPlayer.cdGroupGetHeight(1),
				trap.extraInt[3], trap.extraInt[4],
				trap.extraInt[5], trap.extraInt[6])) {

			    trap.setCurAnimate(1, 0);
			}
			break;
		    case 1: {
				trap.nextCycFrame();
				// Chasing first lines up on the near axis and then closes on the far one. E.g.
				// trap (100,50), player (120,200), width 16: disX 20 < disY 150 and 16 < 20, so it
				// moves right at 10.
				int disX = Math.abs(trap.x - curPlayer.x),
				disY = Math.abs(trap.y - curPlayer.y);
				if (disX < disY) {
					if (curPlayer.cdGroupGetWidth(1) < disX) {
						if (trap.x > curPlayer.x) {
							trap.setSpriteSpeed(-10, 0);
						} else {
							trap.setSpriteSpeed(10, 0);
						}
					} else {
						// Once lined up, being 6 pixels or closer on the far axis starts animation
						// 2.
						if (disY <= 6) {
							trap.setCurAnimate(2, 0);
						} else if (disY > 6) {
							if (trap.y > curPlayer.y) {
								trap.setSpriteSpeed(0, -10);
							} else {
								trap.setSpriteSpeed(0, 10);
							}
						} else {
							if (trap.y > curPlayer.y) {
								trap.setSpriteSpeed(0, 10);
							} else {
								trap.setSpriteSpeed(0, -10);
							}
						}
					}
				} else if (disX > disY) {
					if (disY > curPlayer.cdGroupGetHeight(1)) {
						if (trap.y > curPlayer.y) {
							trap.setSpriteSpeed(0, -10);
						} else {
							trap.setSpriteSpeed(0, 10);
						}
					} else {

						if (disX <= 6) {
							trap.setCurAnimate(2, 0);
						} else if (disX > 6) {
							if (trap.x > curPlayer.x) {
								trap.setSpriteSpeed(-10, 0);
							} else {
								trap.setSpriteSpeed(10, 0);
							}
						} else {
							if (trap.x > curPlayer.x) {
								trap.setSpriteSpeed(10, 0);
							} else {
								trap.setSpriteSpeed(-10, 0);
							}
						}
					}
				}

				// Movement goes through sprite_tryMove with groups 9 and 8, not through movs.
				sprite_tryMove(trap, new int[]{9, 8}, true, false);
				break;
			}
		    case 2: {
			// Animation 2 plays once; at its end an effect 110 is made at the trap and the trap is
			// removed.
			if (trap.nextFrame()) {
			    createEffect(110, trap.x, trap.y);
			    IAWorld.getInstance().removeSprite(trap);
			}
		    }
		}
		break;
	    case 18:
		    // Only animation 1 steps its frame; any other animation holds.
		    switch(trap.curAnimate){
			case 1:{
				    if(isInScreen(trap) == false){
					    IAWorld.getInstance().removeSprite(trap);
				    }
				    trap.nextFrame();
			    }
			    break;
		    }
		break;
            case 20:
                trap.nextCycFrame();
                break;
            // The door turns to the mission's stage only when the player is inside the arc and the
            // mission names a nonzero stage.
            case 22:{//出口门
                if (trap.sprite != null) {
                    trap.sprite.nextCycFrame();
                }
                if(IAWorld.touchArcSprite(curPlayer, 6, trap, 6)){//任务进行判断
                    if(curMission != null && curMission.curStageNum != 0){
                        this.createButtonTip(trap, 5);//创建手型提示
                        if(GameScreen.isInputDown(262176)){
                            if(curStageNumber == 3){//初始化武器
                                // On stage 3 every weapon slot in use is cleared and slot 0 is
                                // linked to the player's first weapon row, before the stage
                                // changes.
                                for (int i = 0; i < PLAYER_USE_WEAPON.length; i++)PLAYER_USE_WEAPON[i] = null;
                                PLAYER_USE_WEAPON[0] = PLAYER_WEAPON[0];
                            }
                            // The stage changes before the mission step advances.
                            changeStage(curMission.curStageNum);
                            curMission.procMission();
                        }
                    }
                }else{
                    // Leaving the arc removes the tip sprite, so it is made again on the next
                    // approach.
                    if(trap.sprite != null){
                         IAWorld.getInstance().removeSprite(trap.sprite);
                         trap.sprite = null;
                    }
                }
                trap.nextCycFrame();
                break;}
            case 23:{//地雷

		 //玩家进入
		    if(IAWorld.touchArcSprite(trap, LANDMINE_RANGE, curPlayer, 4)){
			trap.visible = true;
		    }
		    //敌人进入
		    for(int i = IAWorld.spriteGroups[5].length ; --i >= 0 ; ){
			IASprite enemy = IAWorld.spriteGroups[5][i];
			 if(isInScreen(enemy) && IAWorld.touchArcSprite(trap, LANDMINE_RANGE, enemy, 4)){
			    trap.visible = true;
			 }
		    }

		    if(trap.visible){
			trap.nextCycFrame();
			// A visible mine counts extraByte[0] down once per frame; at 0 or below it is removed
			// with a screen shake and effect 110.
			if(--trap.extraByte[0] <= 0){
			    IAWorld.getInstance().removeSprite(trap);
			    GameScreen.creatShock(4, 2, 2);
			    createEffect(110, trap.x, trap.y);
			}
		    }
		}
                break;
            case 24://参数 上下左右
    	    case 25://参数 上下左右
            case 26://参数 上下左右
                // Animation 0 switches to 1 when the player's box 1 is outside the con_ rectangle,
                // and 1 returns to 0 when it is inside.
                trap.nextFrame();
		switch(trap.curAnimate)
		{
		    case 0:
			    if(!IAUtil.cdRect(curPlayer.x + curPlayer.cdGroupGetX(1),
				    curPlayer.y + curPlayer.cdGroupGetY(1),
				    curPlayer.cdGroupGetWidth(1),
				    curPlayer.cdGroupGetHeight(1),
				    trap.con_left, trap.con_up, trap.con_right, trap.con_bottom)){
				trap.setCurAnimate(1, 0);
			    }
		    break;
		    case 1:
			    if( IAUtil.cdRect(curPlayer.x + curPlayer.cdGroupGetX(1),
				    curPlayer.y + curPlayer.cdGroupGetY(1),
				    curPlayer.cdGroupGetWidth(1),
				    curPlayer.cdGroupGetHeight(1),
				    trap.con_left, trap.con_up, trap.con_right, trap.con_bottom)){
				trap.setCurAnimate(0, 0);
			    }
		    break;
		}
		// On stage 2 a script key lock forces animation 1 every frame, overriding the rectangle
		// test above.
		if(curStageNumber == 2 && IAScript.isLockKey){
		    trap.setCurAnimate(1, 0);
		}
                break;
	    case 30:
		    trap.nextCycFrame();
		    // Animates in a loop and runs the hit check every frame, with no state of its own.
		    sprite_hited(trap, 1, new int[]{3}, 1, false, (byte)0, (short)0);
		    break;
	    case 32:
		switch(trap.curAnimate){
		    case 0:
			// extraByte[1] counts frames in animation 0; the 21st frame passes 20, resets it and
			// starts animation 1.
			if(++trap.extraByte[1] > 20){
				trap.setCurAnimate(1, 0);
				trap.extraByte[1] = 0;
			}
			break;
		    // Animation 1 plays once and checks for hits on every frame of it, then returns to
		    // waiting.
		    case 1:{if(trap.nextFrame()){trap.setCurAnimate(0, 0);}
				sprite_hited(trap, 2, new int[]{3}, 1, false, (byte)2, (short)10);
			    break;}
		}
		break;
	    case 33:
		    switch(trap.curAnimate){
			case 0:{ if(trap.nextFrame()){trap.setCurAnimate(1, 0);}}
				break;
			// Fires before counting, so extraByte[2] = 3 fires on 4 frames (counts 2, 1, 0, -1)
			// and switches to animation 2 on the last.
			case 1: AutoFireBullet(trap);
				if(--trap.extraByte[2] < 0){trap.setCurAnimate(2, 0);}
				break;
			// Animation 2 plays once, then the trap is removed.
			case 2:if(trap.nextFrame()){IAWorld.getInstance().removeSprite(trap);}
				break;
		    }
		break;
	    case 34:
	    case 35:
		switch(trap.curAnimate){
		    // Animation 0 only plays frames; animation 2 only checks hits; other animations do
		    // nothing here.
		    case 0:{trap.nextFrame();}break;
		    case 2:sprite_hited(trap, 1, new int[]{3}, 1, false, (byte)0, (short)0);break;
		}
		break;
	    case 37:{
		    trap.nextCycFrame();
		    int rad;
		    if(trap.curAnimate == 6 || trap.curAnimate == 7){
			// The radius is half the height extraInt[6] for vertical motion and half the width
			// extraInt[5] for horizontal motion, in fixed point.
			rad = IAMathFP.toFP(trap.extraInt[6] >> 1);
		    }else{
			rad = IAMathFP.toFP(trap.extraInt[5] >> 1);
		    }
		    // Both lines add 4 to the angle in extraInt[0], so it moves 8 per frame and cos is
		    // taken 4 further on than sin.
		    int sin = IAMathFP.sin(IAMathFP.toFP(trap.extraInt[0] += 4));
		    int cos = IAMathFP.cos(IAMathFP.toFP(trap.extraInt[0] += 4));
		    switch(trap.curAnimate){
			case 4:
			case 5:
			    // Swings around the middle of the span; e.g. extraInt[3] = 100 and width 60 give
			    // radius 30, so x runs from 100 to 160.
			    int x = IAMathFP.toInt(IAMathFP.mul(rad, sin)) + trap.extraInt[3] + (trap.extraInt[5] >> 1);
			    trap.setPos(x, trap.y);
			    break;
			case 6:
			case 7:
			    int y = IAMathFP.toInt(IAMathFP.mul(rad, cos)) + trap.extraInt[4] + (trap.extraInt[6] >> 1);
			    trap.setPos(trap.x, y);
			    // Vertical movers take their attached sprite along to the same y, keeping its own
			    // x.
			    trap.sprite.nextCycFrame();
			    trap.sprite.setPos(trap.sprite.x,y);
			break;
		    }
	    }
	break;
	case 41:
	    switch(trap.curAnimate){
		// Only animation 1 steps its frame; other animations hold.
		case 1: if(isInScreen(trap) == false){
			    IAWorld.getInstance().removeSprite(trap);
			}
			trap.nextFrame();
			break;
	    }
	break;
            case 91:
                trap.nextCycFrame();
                // Touching the arc sends the player to the stage number in extraByte[2] on any
                // frame of contact, with no input needed.
                if(IAWorld.touchArcSprite(curPlayer, 6, trap, 4)){
                    this.changeStage(trap.extraByte[2]);
                }
                break;
        }
    }

/*
 * Runs the per-frame logic of the main play screen: item pickups, the player's blood refill, and
 * the behaviour of three boss kinds. Boss sprites reach logic_Boss, which picks a handler by
 * sprite type. The S and J handlers wait out a countdown, run an AI that picks an action from the
 * player's distance and the boss's HP, and then apply that action and move. The tank boss keeps
 * its parts in boss.sprites, places them around itself every frame, and removes them all once
 * every part is dead. Every method reads curPlayer without a null check, so curPlayer must be set
 * before any of them runs.
 */

    /**
     * Returns false as soon as one sprite in group 5 with id 100 lacks its extraBool[3] flag. It
     * returns true when there is no such sprite, including when the group is empty.
     */
    public boolean isArtEnemyClean() {
        for (int i = 0; i < IAWorld.spriteGroups[5].length; i++) {
            IASprite enemy = IAWorld.spriteGroups[5][i];
            if (enemy.id == 100 && !enemy.extraBool[3]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes every sprite in group 7 of type 116 whose extraByte[1] equals the given id.
     */
    public void delEffTip(int id) {
        for (int i = 0; i < IAWorld.spriteGroups[7].length; i++) {
            IASprite tip = IAWorld.spriteGroups[7][i];
            if (tip.type == 116 && tip.extraByte[1] == id) {
                IAWorld.getInstance().removeSprite(tip);
            }
        }
    }

    /**
     * Outside stage 3 this only checks for zero blood and switches screen state. In stage 3 the
     * first call after the player dies revives them, and each later call refills until the maximum
     * is reached.
     */
    public void addPlayerBlood() {
        if (curStageNumber == 3) {
            if (!turnOnBlood && curPlayer.extraBool[3]) {
                relivePlayer();
                turnOnBlood = true;
            } else if (turnOnBlood) {
                // refill by a quarter of the current blood each call
                curPlayer.extraShort[0] += curPlayer.extraShort[0] >> 2;
                // Clamping also ends the refill. Example with max 100 starting at 40: 40, 50, 62,
                // 77, 96, then 120 is clamped to 100 and turnOnBlood becomes false.
                if (curPlayer.extraShort[0] > curPlayer.extraShort[1]) {
                    curPlayer.extraShort[0] = curPlayer.extraShort[1];
                    turnOnBlood = false;
                }
                // Mirrors the new blood into the static field for the current player type; any
                // other type is left unmirrored.
                switch (curPlayer.type) {
                    case 0:
                        player_blood = curPlayer.extraShort[0];
                        break;
                    case 2:
                        tank_blood = curPlayer.extraShort[0];
                        break;
                    case 3:
                        robot_blood = curPlayer.extraShort[0];
                        break;
                }
            }
        } else if (curPlayer.extraShort[0] == 0) {
            // Outside stage 3, zero blood moves the game to sub-screen state 2 with no revival.
            GameScreen.changeSubScreenState(2);
        }
    }

    /**
     * Only items of type 45 are handled. The item animates, and when its arc of radius 6 touches
     * the player's arc of radius 6, its curAnimate picks the effect and the item is removed.
     */
    public void logic_Item(IASprite item) {
        switch (item.type) {
            case 45:
                item.nextCycFrame();
                if (IAWorld.touchArcSprite(item, 6, curPlayer, 6)) {
                    switch (item.curAnimate) {
                        case 0:
                            insertItem(20, 10, false);
                            break;
                        case 1:
                            boot_timer = 100;
                            break;
                        case 2:
                            curPlayer.extraByte[3] = 60;
                            break;
                        case 3:
                            // The bonus goes to the weapon row given by extraByte[6]. A value
                            // outside 0 to 5 grants nothing, but the item is still removed.
                            switch (curPlayer.extraByte[6]) {
                                case 0:
                                    PLAYER_USE_WEAPON[0][5] += 50;
                                    break;
                                case 1:
                                    PLAYER_USE_WEAPON[1][5] += 60;
                                    break;
                                case 2:
                                    PLAYER_USE_WEAPON[2][5] += 30;
                                    break;
                                case 3:
                                    PLAYER_USE_WEAPON[3][5] += 120;
                                    break;
                                case 4:
                                    PLAYER_USE_WEAPON[4][5] += 20;
                                    break;
                                case 5:
                                    PLAYER_USE_WEAPON[5][5] += 30;
                                    break;

                            }
                            break;
                        case 4:
                            // Restores a third of maximum blood, using integer division, and
                            // clamps to the maximum. Example with max 90: 50 becomes 80, while 70
                            // becomes 100 and is clamped to 90.
                            curPlayer.extraShort[0] = (short) (curPlayer.extraShort[0] + curPlayer.extraShort[1] / 3);
                            if (curPlayer.extraShort[0] > curPlayer.extraShort[1]) {
                                curPlayer.extraShort[0] = curPlayer.extraShort[1];
                            }

                            break;
                        case 5:
                            fist_timer = 80;
                            break;
                    }
                    IAWorld.getInstance().removeSprite(item);
                }
                break;
        }
    }


    /**
     * Types 10, 11 and 12 go to the S, J and tank handlers; any other type does nothing.
     */
    public void logic_Boss(IASprite boss) {
        switch (boss.type) {
            case 10:
                logic_Boss_S(boss);
                break;
            case 11:
                logic_Boss_J(boss);
                break;
            case 12:
                logic_Boss_T(boss);
                break;
        }
    }

    /**
     * extraByte[0] is a wait counter: the method returns while the counter stays positive after
     * being decremented. Once it reaches zero it is reset to 0 each call, so every later call runs
     * the AI, action change, animation and move in that order.
     */
    public void logic_Boss_S(IASprite boss) {
        --boss.extraByte[0];
        if (boss.extraByte[0] > 0) {
            return;
        }
        boss.extraByte[0] = 0;
        if (!isInitScript) {
            shenghua_AI(boss);
        }
        boss_s_changeSpaceAction(boss, boss.dx, boss.dy);
        sprite_Action_EndAndPlay(boss);

        // The result of the move attempt is kept in extraInt[5].
        boss.extraInt[5] = sprite_tryMove(boss, new int[]{3, 9, 8}, true, true);
    }

    /**
     * Same sequence as logic_Boss_S, except the AI also runs during the init script when the stage
     * is 20.
     */
    public void logic_Boss_J(IASprite boss) {
        --boss.extraByte[0];
        if (boss.extraByte[0] > 0) {
            return;
        }
        boss.extraByte[0] = 0;
        if (!isInitScript || curStageNumber == 20) {
            jiaoguan_AI(boss);
        }
        boss_j_changeSpaceAction(boss, boss.dx, boss.dy);
        sprite_Action_EndAndPlay(boss);

        boss.extraInt[5] = sprite_tryMove(boss, new int[]{3, 9, 8}, true, true);

    }

    /**
     * The boss counts as dead when every part in boss.sprites has extraBool[3] set; an empty parts
     * array also counts as dead. Animate 2 is then set again on every call.
     */
    public void logic_Boss_T(IASprite boss) {
        if (boss == null) {
            return;
        }
        tank_AI(boss);
        // step 1 is dead
        boolean isDead = true;
        for (int i = 0; i < boss.sprites.length; i++) {
            if (!boss.sprites[i].extraBool[3]) {
                isDead = false;
                break;
            }
        }
        if (isDead) {
            boss.setCurAnimate(2, 0);
        }
        // step 2 animate
        switch (boss.curAnimate) {
            case 0:
                boss.nextCycFrame();
                break;
            case 2:
                // extraByte[4] counts calls spent in animate 2. When it reaches VANISH_TIME, the
                // parts and the boss are removed, the slots are nulled, the sound stops and the
                // stage changes. The return matters because the positioning loop below would
                // otherwise dereference the nulled slots.
                ++boss.extraByte[4];
                if (boss.extraByte[4] >= ENEMY_BOSS_VANISH_TIME) {
                    for (int i = 0; i < boss.sprites.length; i++) {
                        IAWorld.getInstance().removeSprite(boss.sprites[i]);
                        boss.sprites[i] = null;
                    }
                    IAWorld.getInstance().removeSprite(boss);
                    IASoundPlayer.stop();
                    changeStage(2);
                    return;
                }
                // Makes the boss blink: it is visible only when IAUtil.timer is a multiple of 3.
                boss.visible = IAUtil.timer % 3 == 0;

                break;
        }
        // step 3 set positions
        for (int i = 0; i < boss.sprites.length; i++) {
            boss.sprites[i]
                    .setPos(boss.x + bossTankPosi[i][0], boss.y + bossTankPosi[i][1]);
        }

        // step 4 sub logic
        for (int i = IAWorld.spriteGroups[11].length; --i >= 0; ) {
            IASprite tank = IAWorld.spriteGroups[11][i];
            logic_TankSub(tank, boss, i);
        }
    }

    /**
     * Two-state machine in extraByte[1]. State 0 checks for death or counts the cooldown, and only
     * counts while boss.status is 1. State 1 picks one action and returns to state 0. Once
     * extraBool[3] is set, this method does nothing.
     */
    public void jiaoguan_AI(IASprite boss) {
        if (!boss.extraBool[3]) {
            switch (boss.extraByte[1]) {
                case 0:
                    if (boss_cur_hp <= 0) {
                        // dead
                        boss.extraBool[3] = true;
                        // Picks the death action that matches the facing direction: 0 to 3 map to
                        // actions 24 to 27. Any other direction sets the flag with no action.
                        switch (boss.direct) {
                            case 0:
                                sprite_ChangeActionInit(boss, 24);
                                break;
                            case 1:
                                sprite_ChangeActionInit(boss, 25);
                                break;
                            case 2:
                                sprite_ChangeActionInit(boss, 26);
                                break;
                            case 3:
                                sprite_ChangeActionInit(boss, 27);
                                break;
                        }// end switch direct

                    } else {
                        if (boss.status == 1) {
                            // Cooldown example with CD 20 and boss_hp 300: below 100 HP the count
                            // needs 10, from 100 to 199 it needs 20, and at 200 or more it needs
                            // 40.
                            if (boss_cur_hp < boss_hp / 3) {
                                ++boss.extraByte[2];
                                if (boss.extraByte[2] >= ENEMY_BOSS_JIAOGUAN_CD >> 1) {
                                    boss.extraByte[2] = 0;
                                    boss.extraByte[1] = 1;
                                }
                            } else if (boss_cur_hp < boss_hp * 2 / 3) {
                                ++boss.extraByte[2];
                                if (boss.extraByte[2] >= ENEMY_BOSS_JIAOGUAN_CD) {
                                    boss.extraByte[2] = 0;
                                    boss.extraByte[1] = 1;
                                }
                            } else {
                                ++boss.extraByte[2];
                                if (boss.extraByte[2] >= (ENEMY_BOSS_JIAOGUAN_CD << 1)) {
                                    boss.extraByte[2] = 0;
                                    boss.extraByte[1] = 1;
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // Distance bands are tested in a fixed order: left, right, up, down beyond
                    // 120, then the same four beyond 80, so a horizontal gap wins over a vertical
                    // one. Example: the boss is 130 right of the player with a 10 vertical gap; a
                    // random 1 picks action 14, otherwise 26.
                    if (boss.x - curPlayer.x > 120) {
                        // left -120
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 14);
                        } else {
                            sprite_ChangeActionInit(boss, 26);
                        }

                    } else if (curPlayer.x - boss.x > 120) {
                        // right 120
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 15);
                        } else {
                            sprite_ChangeActionInit(boss, 27);
                        }

                    } else if (boss.y - curPlayer.y > 120) {
                        // up -120
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 13);
                        } else {
                            sprite_ChangeActionInit(boss, 25);
                        }

                    } else if (curPlayer.y - boss.y > 120) {
                        // down 120
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 12);
                        } else {
                            sprite_ChangeActionInit(boss, 24);
                        }

                    } else if (boss.x - curPlayer.x > 80) {
                        // left - 80
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 26);
                        } else {
                            sprite_ChangeActionInit(boss, 18);
                        }

                    } else if (curPlayer.x - boss.x > 80) {
                        // right 80
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 27);
                        } else {
                            sprite_ChangeActionInit(boss, 19);
                        }

                    } else if (boss.y - curPlayer.y > 80) {
                        // up -80
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 25);
                        } else {
                            sprite_ChangeActionInit(boss, 17);
                        }

                    } else if (curPlayer.y - boss.y > 80) {
                        // down 80
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 24);
                        } else {
                            sprite_ChangeActionInit(boss, 16);
                        }

                    } else {
                        // When the player is within 80 on both axes, the boss moves and attacks
                        // instead of picking a directional action.
                        Boss_S_MoveAndAtt(boss);
                    }
                    // Returning to state 0 restarts the cooldown count, because extraByte[2] was
                    // already cleared when the state switched to 1.
                    boss.extraByte[1] = 0;
                    break;

            }// end switch extra byte 1
        }
    }

    /**
     * Same state machine and distance rules as jiaoguan_AI, but the cooldown counts whatever
     * boss.status is. Death uses actions 8 to 11.
     */
    public void shenghua_AI(IASprite boss) {
        if (!boss.extraBool[3]) {
            switch (boss.extraByte[1]) {
                case 0:
                    if (boss_cur_hp <= 0) {
                        // dead
                        if (!boss.extraBool[3]) {
                            boss.extraBool[3] = true;
                            switch (boss.direct) {
                                case 0:
                                    sprite_ChangeActionInit(boss, 8);
                                    break;
                                case 1:
                                    sprite_ChangeActionInit(boss, 9);
                                    break;
                                case 2:
                                    sprite_ChangeActionInit(boss, 10);
                                    break;
                                case 3:
                                    sprite_ChangeActionInit(boss, 11);
                                    break;
                            }// end switch direct
                        }
                    } else {
                        if (boss_cur_hp < boss_hp / 3) {
                            ++boss.extraByte[2];
                            if (boss.extraByte[2] >= ENEMY_BOSS_SHENGHUA_CD >> 1) {
                                boss.extraByte[2] = 0;
                                boss.extraByte[1] = 1;
                            }
                        } else if (boss_cur_hp < boss_hp * 2 / 3) {
                            ++boss.extraByte[2];
                            if (boss.extraByte[2] >= ENEMY_BOSS_SHENGHUA_CD) {
                                boss.extraByte[2] = 0;
                                boss.extraByte[1] = 1;
                            }
                        } else {
                            ++boss.extraByte[2];
                            if (boss.extraByte[2] >= (ENEMY_BOSS_SHENGHUA_CD << 1)) {
                                boss.extraByte[2] = 0;
                                boss.extraByte[1] = 1;
                            }
                        }
                    }
                    break;
                case 1:
                    if (boss.x - curPlayer.x > 120) {
                        // left -120
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 14);
                        } else {
                            sprite_ChangeActionInit(boss, 26);
                        }

                    } else if (curPlayer.x - boss.x > 120) {
                        // right 120
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 15);
                        } else {
                            sprite_ChangeActionInit(boss, 27);
                        }

                    } else if (boss.y - curPlayer.y > 120) {
                        // up -120
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 13);
                        } else {
                            sprite_ChangeActionInit(boss, 25);
                        }

                    } else if (curPlayer.y - boss.y > 120) {
                        // down 120
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 12);
                        } else {
                            sprite_ChangeActionInit(boss, 24);
                        }

                    } else if (boss.x - curPlayer.x > 80) {
                        // left - 80
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 26);
                        } else {
                            sprite_ChangeActionInit(boss, 18);
                        }

                    } else if (curPlayer.x - boss.x > 80) {
                        // right 80
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 27);
                        } else {
                            sprite_ChangeActionInit(boss, 19);
                        }

                    } else if (boss.y - curPlayer.y > 80) {
                        // up -80
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 25);
                        } else {
                            sprite_ChangeActionInit(boss, 17);
                        }

                    } else if (curPlayer.y - boss.y > 80) {
                        // down 80
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 24);
                        } else {
                            sprite_ChangeActionInit(boss, 16);
                        }

                    } else {
                        Boss_S_MoveAndAtt(boss);
                    }
                    boss.extraByte[1] = 0;
                    break;

            }// end switch extra byte 1
        } else {
            // The first call after the dead flag is set removes the boss, stops the sound and
            // changes the stage. This happens only when logic_Boss_S reaches the AI, which needs
            // its countdown at zero and isInitScript false.
            IAWorld.getInstance().removeSprite(boss);
            IASoundPlayer.stop();
            changeStage(2);
        }
    }

/*
 * Runs the main play screen's per-tick helpers: a boss fight state machine, a queue of popup tips,
 * a fading scripted caption, mission marker icons over NPCs, the setup of a small map view and a
 * knockback for enemies touching the player. The boss keeps all its state in its own extra arrays:
 * extraByte[1] is the state, extraShort[3..4] the charge target and extraShort[5..6] the charge
 * start, so tank_AI can be called on any boss sprite once per tick. The tip and caption timers are
 * shared between the logic methods that start them and the render methods that count them down.
 * Every method except the tip ones dereferences curPlayer, so it must be set first.
 */

    /**
     * Indices 9, 20, 21 and 22 are drawn here, so the array must hold at least 23 images before
     * the render methods run.
     */
    public Image[] imgUI = null;

    // boss.extraByte[1] holds the boss state, boss.extraByte[2] the cooldown counter
    public void tank_AI(IASprite boss) {
        // State 0 cools down, 1 charges at a stored point, 2 to 4 each update one pair of child
        // sprites, and 5 walks toward the player and then picks the next state. tank_AI itself
        // never leaves states 2, 3 or 4.
        switch (boss.extraByte[1]) {
            case 0:
                // Counts ticks in extraByte[2]. Once the count reaches ENEMY_BOSS_CD it resets for
                // the next cooldown and the boss goes to the chase state 5.
                if (++boss.extraByte[2] >= ENEMY_BOSS_CD) {
                    boss.extraByte[2] = 0;

                    boss.extraByte[1] = 5;
                }
                break;
            case 1:
                boolean isDoneX = false;
                boolean isDoneY = false;
                // The direction comes from the start x (extraShort[5]) against the target x
                // (extraShort[3]). For example, start 300 and target 200 give speed
                // -ENEMY_BOSS_CRASH_SPEED until x is no longer above 200, and then the x speed is
                // zeroed and that axis counts as done.
                if (boss.extraShort[5] > boss.extraShort[3]) {
                    if (boss.x > boss.extraShort[3]) {
                        boss.setSpriteSpeedX(-ENEMY_BOSS_CRASH_SPEED);
                    } else {
                        boss.setSpriteSpeedX(0);
                        isDoneX = true;
                    }
                } else {
                    if (boss.x < boss.extraShort[3]) {
                        boss.setSpriteSpeedX(ENEMY_BOSS_CRASH_SPEED);
                    } else {
                        boss.setSpriteSpeedX(0);
                        isDoneX = true;
                    }
                }

                // The y axis follows the same rule, using start y extraShort[6] against target y
                // extraShort[4].
                if (boss.extraShort[6] > boss.extraShort[4]) {
                    if (boss.y > boss.extraShort[4]) {
                        boss.setSpriteSpeedY(-ENEMY_BOSS_CRASH_SPEED);
                    } else {
                        boss.setSpriteSpeedY(0);
                        isDoneY = true;
                    }
                } else {
                    if (boss.y < boss.extraShort[4]) {
                        boss.setSpriteSpeedY(ENEMY_BOSS_CRASH_SPEED);
                    } else {
                        boss.setSpriteSpeedY(0);
                        isDoneY = true;
                    }
                }

                // tank_HitPlayer runs on every charge tick in which the boss and the player touch,
                // not only on the first.
                if (IAWorld.touchSpirte2D(curPlayer, 1, boss, 1)) {
                    tank_HitPlayer(boss);
                }

                // The charge ends, and the cooldown begins, once both axes are done or
                // sprite_tryMove returns nonzero. Because || short-circuits, no move is tried on
                // the tick both axes finish.
                if (isDoneX && isDoneY || sprite_tryMove(boss, new int[]{3}, true, false) != 0) {
                    boss.extraByte[1] = 0;
                }
                break;
            case 2:
                // The child turns from animation 1 to 3 when its extraShort[0] is below half its
                // extraShort[1], and otherwise from 0 to 2. With extraShort[1] at 100, a value of
                // 40 is under the half-way mark of 50. States 3 and 4 repeat this for child pairs
                // 2-3 and 4-5.
                if (boss.sprites[0].extraShort[0] < (boss.sprites[0].extraShort[1] >> 1)) {
                    if (boss.sprites[0].curAnimate == 1) {
                        boss.sprites[0].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[0].curAnimate == 0) {
                    boss.sprites[0].setCurAnimate(2, 0);
                }

                if (boss.sprites[1].extraShort[0] < (boss.sprites[1].extraShort[1] >> 1)) {
                    if (boss.sprites[1].curAnimate == 1) {
                        boss.sprites[1].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[1].curAnimate == 0) {
                    boss.sprites[1].setCurAnimate(2, 0);
                }
                break;
            case 3:
                // In state 3 the charge target keeps tracking the player on every tick.
                boss.extraShort[3] = (short) curPlayer.x;
                boss.extraShort[4] = (short) curPlayer.y;
                if (boss.sprites[2].extraShort[0] < (boss.sprites[2].extraShort[1] >> 1)) {
                    if (boss.sprites[2].curAnimate == 1) {
                        boss.sprites[2].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[2].curAnimate == 0) {
                    boss.sprites[2].setCurAnimate(2, 0);
                }

                if (boss.sprites[3].extraShort[0] < (boss.sprites[3].extraShort[1] >> 1)) {
                    if (boss.sprites[3].curAnimate == 1) {
                        boss.sprites[3].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[3].curAnimate == 0) {
                    boss.sprites[3].setCurAnimate(2, 0);
                }
                break;
            case 4:
                if (boss.sprites[4].extraShort[0] < (boss.sprites[4].extraShort[1] >> 1)) {
                    if (boss.sprites[4].curAnimate == 1) {
                        boss.sprites[4].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[4].curAnimate == 0) {
                    boss.sprites[4].setCurAnimate(2, 0);
                }

                if (boss.sprites[5].extraShort[0] < (boss.sprites[5].extraShort[1] >> 1)) {
                    if (boss.sprites[5].curAnimate == 1) {
                        boss.sprites[5].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[5].curAnimate == 0) {
                    boss.sprites[5].setCurAnimate(2, 0);
                }
                break;
            case 5:
                // The x gap is checked before the y gap, so the boss walks along y only while it
                // is within 120 of the player on x. The speed on the other axis is left as it was.
                if (boss.x - curPlayer.x > 120) {
                    if (boss.curAnimate != 1) {
                        boss.setCurAnimate(0, 0);
                    }
                    boss.setSpriteSpeedX(-ENEMY_BOSS_WALK_SPEED);
                    sprite_tryMove(boss, new int[]{3}, true, false);
                } else if (curPlayer.x - boss.x > 120) {
                    if (boss.curAnimate != 1) {
                        boss.setCurAnimate(0, 0);
                    }
                    boss.setSpriteSpeedX(ENEMY_BOSS_WALK_SPEED);
                    sprite_tryMove(boss, new int[]{3}, true, false);
                } else if (boss.y - curPlayer.y > 120) {
                    if (boss.curAnimate != 1) {
                        boss.setCurAnimate(0, 0);
                    }
                    boss.setSpriteSpeedY(-ENEMY_BOSS_WALK_SPEED);
                    sprite_tryMove(boss, new int[]{3}, true, false);
                } else if (curPlayer.y - boss.y > 120) {
                    if (boss.curAnimate != 1) {
                        boss.setCurAnimate(0, 0);
                    }
                    boss.setSpriteSpeedY(ENEMY_BOSS_WALK_SPEED);
                    sprite_tryMove(boss, new int[]{3}, true, false);
                } else {
                    // Within 120 on both axes, the player's offset from the boss is tested against
                    // a series of regions with IAUtil.cdPointRect, in order, and the first match
                    // picks the next state.
                    if (boss.curAnimate != 0) {
                        boss.setCurAnimate(0, 0);
                    }
                    int dx = curPlayer.x - boss.x;
                    int dy = curPlayer.y - boss.y;
                    if (IAUtil.cdPointRect(dx, dy, -30, 30, 60, 60)) {
                        // Each pair of children (0-1, 2-3, 4-5) is judged by extraBool[3] on both
                        // members. The boss charges only when every pair checked for this region
                        // has it set. Otherwise it goes to the state of the first unset pair: 2
                        // for 0-1, 3 for 2-3 and 4 for 4-5.
                        if (boss.sprites[0].extraBool[3] && boss.sprites[1].extraBool[3]) {
                            if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                                // Every switch to state 1 first stores the player's position as
                                // the target and the boss's position as the start, because case 1
                                // reads both. The short casts keep only the low 16 bits, so
                                // coordinates must fit in a short.
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 4;
                            }
                        } else {
                            boss.extraByte[1] = 2;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, -30, 90, 60, 40)) {
                        if (boss.sprites[0].extraBool[3] && boss.sprites[1].extraBool[3]) {
                            if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                                if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                                    boss.extraShort[3] = (short) curPlayer.x;
                                    boss.extraShort[4] = (short) curPlayer.y;
                                    boss.extraShort[5] = (short) boss.x;
                                    boss.extraShort[6] = (short) boss.y;
                                    boss.extraByte[1] = 1;
                                } else {
                                    boss.extraByte[1] = 4;
                                }
                            } else {
                                boss.extraByte[1] = 3;
                            }
                        } else {
                            boss.extraByte[1] = 2;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, -120, -120, 240, 150)) {
                        if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                            boss.extraShort[3] = (short) curPlayer.x;
                            boss.extraShort[4] = (short) curPlayer.y;
                            boss.extraShort[5] = (short) boss.x;
                            boss.extraShort[6] = (short) boss.y;
                            boss.extraByte[1] = 1;
                        } else if (IAUtil.getRandom(0, 5) > 1) {
                            boss.extraByte[1] = 3;
                        } else {
                            boss.extraShort[3] = (short) curPlayer.x;
                            boss.extraShort[4] = (short) curPlayer.y;
                            boss.extraShort[5] = (short) boss.x;
                            boss.extraShort[6] = (short) boss.y;
                            boss.extraByte[1] = 1;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, -120, 30, 90, 60)) {
                        if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                            if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 4;
                            }
                        } else {
                            boss.extraByte[1] = 3;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, 30, 30, 90, 60)) {
                        if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                            if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 4;
                            }
                        } else {
                            boss.extraByte[1] = 3;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, -120, 90, 90, 30)) {
                        if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                            if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 3;
                            }
                        } else {
                            boss.extraByte[1] = 4;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, 30, 90, 90, 30)) {
                        if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                            if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 3;
                            }
                        } else {
                            boss.extraByte[1] = 4;
                        }
                    } else {
                        // If no region matches, the boss charges straight away, whatever the child
                        // flags hold.
                        boss.extraShort[3] = (short) curPlayer.x;
                        boss.extraShort[4] = (short) curPlayer.y;
                        boss.extraShort[5] = (short) boss.x;
                        boss.extraShort[6] = (short) boss.y;
                        boss.extraByte[1] = 1;
                    }
                }
                break;
        }
    }

    /**
     * Replaces any caption already showing and restarts its 40-tick fade.
     */
    public void createScriptTip(String content) {
        scriptTip = content;
        scriptTimer = 40;
    }

    /**
     * Only queues the text. It appears once logic_tip dequeues it.
     */
    public void createTip(String content) {
        showTipVector.addElement(content);
    }

    public void renderMissionLogo(Graphics g) {
        // Only on stage 2 with an unfinished mission. imgUI[22] marks the receiver at the last
        // sequence step, imgUI[20] marks the publisher at status 0, and imgUI[21] marks an NPC
        // that is both. The icon sits 40 pixels above the NPC in camera space and bobs by ±1 on a
        // 10-tick cycle of IAUtil.timer.
        if (curStageNumber == 2 && curMission != null && !curMission.isFinish) {
            for (int i = 0; i < IAWorld.spriteGroups[13].length; i++) {
                IASprite npc = IAWorld.spriteGroups[13][i];
                if (curMission.status == curMission.sequence.length - 1 && curMission.ReceiverId == npc.id && curMission.curSpriteId == npc.id) {
                    g.drawImage(imgUI[22], npc.x - IAMap.camera_x_ofMap, npc.y - IAMap.camera_y_ofMap - 40 + ((IAUtil.timer % 10 < 5) ? 1 : -1), Graphics.HCENTER | Graphics.BOTTOM);
                } else if (curMission.status == 0 && curMission.PublisherId == npc.id && curMission.curSpriteId == npc.id) {
                    g.drawImage(imgUI[20], npc.x - IAMap.camera_x_ofMap, npc.y - IAMap.camera_y_ofMap - 40 + ((IAUtil.timer % 10 < 5) ? 1 : -1), Graphics.HCENTER | Graphics.BOTTOM);
                } else if (curMission.ReceiverId == npc.id && curMission.PublisherId == npc.id) {
                    g.drawImage(imgUI[21], npc.x - IAMap.camera_x_ofMap, npc.y - IAMap.camera_y_ofMap - 40 + ((IAUtil.timer % 10 < 5) ? 1 : -1), Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
    }

    public void logic_tip() {
        // Waiting for the timer to reach 0 means only one tip shows at a time, and the rest stay
        // in order in the queue.
        if (!showTipVector.isEmpty() && show_tip_timer == 0) {
            show_tip_timer = 20;
            show_tip_content = (String) showTipVector.elementAt(0);
            showTipVector.removeElementAt(0);
        }
    }

    public void logic_tip_pressed() {
        // Zeroing the timer dismisses the current tip, which lets the next logic_tip call dequeue
        // the following one.
        if (GameScreen.isInputDown(262176)) {
            show_tip_timer = 0;
        }
    }

    public void renderTip(Graphics g) {
        if (show_tip_timer > 0) {
            IAUtil.setFont(8);
            // The values 20 and 19 occur on the first renders after a tip is dequeued and draw two
            // smaller boxes. Every later value, down to the hold at 5, draws the full centred
            // panel.
            switch (show_tip_timer) {
                case 19:
                    IAUtil.drawRectAlpha(g, 0, 184, 188, 42, 0xCC000000);
                    g.setColor(0xFFFFFF);
                    g.drawRect(1, 185, 186, 40);
                    break;

                case 20:
                    IAUtil.drawRectAlpha(g, 0, 230, 105, 30, 0xCC000000);
                    g.setColor(0xFFFFFF);
                    g.drawRect(1, 231, 103, 28);
                    break;

                default:
                    // The minus binds tighter than the shift, so y is (SCREEN_HEIGHT - 50) >> 1. A
                    // 320-pixel screen gives 135, centring the 50-pixel panel.
                    IAUtil.drawRectAlpha(g, 6, GameScreen.SCREEN_HEIGHT - 50 >> 1, GameScreen.SCREEN_WIDTH - 12, 50, 0xCC000000);
                    g.setColor(0xFFFFFF);
                    g.drawRect(7, (GameScreen.SCREEN_HEIGHT - 50 >> 1) + 1, GameScreen.SCREEN_WIDTH - 14, 48);
                    // The icon's right edge sits 3 pixels left of the text. With width 240 and
                    // text width 100, the icon ends at 67 and the text starts at 70.
                    g.drawImage(imgUI[9], (GameScreen.SCREEN_WIDTH - IAUtil.stringWidth(show_tip_content) - 6) >> 1, GameScreen.SCREEN_HEIGHT >> 1, Graphics.RIGHT | Graphics.VCENTER);
                    IAUtil.drawString(g, show_tip_content, (GameScreen.SCREEN_WIDTH - IAUtil.stringWidth(show_tip_content)) >> 1, (GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight) >> 1, 0xFFFFFF, 0xFFFFFF, 0);
                    break;
            }

            // The countdown stops at 5, so the panel stays until the input zeroes the timer.
            if (show_tip_timer > 5) {
                show_tip_timer--;
            }
        } else {
            // Clears any negative value, so logic_tip's zero test can pass again.
            show_tip_timer = 0;
        }
    }

    public void renderScriptTip(Graphics g) {
        if (scriptTimer > 0) {
            IAUtil.setFont(8);
            IAUtil.drawString(g, scriptTip, (GameScreen.SCREEN_WIDTH - IAUtil.stringWidth(scriptTip)) >> 1, (GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight) >> 1, 0xFFFFFF, 0xFFFFFF, 0);
            // The overlay is drawn over the text. Timers 40 to 25 use COLOR_TAB[0] indices 15 down
            // to 0, timers 15 to 1 use indices 0 to 14, and 24 to 16 draw the text bare.
            // COLOR_TAB[0] therefore needs at least 16 entries.
            if (scriptTimer > 24) {
                IAUtil.drawRectAlpha(g, 0, (GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight) >> 1, GameScreen.SCREEN_WIDTH, IAUtil.stringHeight, IAMap.COLOR_TAB[0][scriptTimer - 25]);
            } else if (scriptTimer < 16) {
                IAUtil.drawRectAlpha(g, 0, (GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight) >> 1, GameScreen.SCREEN_WIDTH, IAUtil.stringHeight, IAMap.COLOR_TAB[0][15 - scriptTimer]);
            }

            // One step per render call, so a caption lasts 40 rendered frames.
            scriptTimer--;
        } else {
            scriptTimer = 0;
        }
    }

    public void callTinyMap() {
        tiny_map_width = GameScreen.SCREEN_WIDTH * 2 / 3;
        tiny_map_height = GameScreen.SCREEN_HEIGHT * 2 / 3;
        tiny_map_width_left = GameScreen.SCREEN_WIDTH * 1 / 6;
        tiny_map_height_up = GameScreen.SCREEN_HEIGHT * 1 / 6;

        // The player's tile coordinates come from shifting the position by GENE, and each tile is
        // then scaled to 4 pixels on the small map.
        int gx = curPlayer.x >> IAMap.getInstance().GENE;
        int gy = curPlayer.y >> IAMap.getInstance().GENE;

        // Past a third of the screen, the offset is half the player's small-map position. For
        // example, width 240 and gx 30 give 120, which is above 80, so the offset is 60. Exactly
        // at a third, the last branch works out to 0.
        if ((gx << 2) > GameScreen.SCREEN_WIDTH * 1 / 3) {
            offset_map_x = (gx << 1);
        } else if ((gx << 2) < GameScreen.SCREEN_WIDTH * 1 / 3) {
            offset_map_x = 0;
        } else {
            offset_map_x = -(GameScreen.SCREEN_WIDTH * 1 / 3 - (gx << 2)) >> 1;
        }

        if ((gy << 2) > GameScreen.SCREEN_HEIGHT * 1 / 3) {
            offset_map_y = (gy << 1);
        } else if ((gy << 2) < GameScreen.SCREEN_HEIGHT * 1 / 3) {
            offset_map_y = 0;
        } else {
            offset_map_y = -(GameScreen.SCREEN_HEIGHT * 1 / 3 - (gy << 2)) >> 1;
        }

        // The offset is clamped so the view does not run past the map's far edge. A 50-tile-wide
        // map on a 240 screen gives 200 - 160 = 40, so 60 becomes 40. A map narrower than the view
        // makes this limit negative.
        if (offset_map_x > (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - GameScreen.SCREEN_WIDTH * 2 / 3) {
            offset_map_x = (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - GameScreen.SCREEN_WIDTH * 2 / 3;
        }
        if (offset_map_y > (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2) - GameScreen.SCREEN_HEIGHT * 2 / 3) {
            offset_map_y = (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2) - GameScreen.SCREEN_HEIGHT * 2 / 3;
        }

        // The offsets must be ready before the switch to sub-screen state 6.
        GameScreen.changeSubScreenStateWithoutTrans(6);
    }

    public void tank_HitEnemy(int hitNum) {
        for (int i = 0; i < IAWorld.spriteGroups[5].length; i++) {
            IASprite enemy = IAWorld.spriteGroups[5][i];
            // Only on-screen enemies in group 5 whose extraBool[3] is false, and which touch the
            // player, are hit.
            if (isInScreen(enemy) && !enemy.extraBool[3]) {
                if (IAWorld.touchSpirte2D(curPlayer, 1, enemy, 1)) {
                    int baseDamage = IAMathFP.toFP(100);
                    int w = ((enemy.x - curPlayer.x));
                    int h = ((enemy.y - curPlayer.y));
                    // This is the squared distance. Clamping it to 1 avoids dividing by zero when
                    // both sprites share a spot, and then w and h are 0, so there is no push.
                    int distance = w * w + h * h;
                    if (distance < 1) {
                        distance = 1;
                    }
                    // sin holds the x part and cos the y part of the unit vector from the player
                    // to the enemy. For w 30 and h 40, the root is 50, giving 0.6 and 0.8, speeds
                    // of 60 and 80, and stored pushes of 30 and 40 after the halving.
                    int sin = IAMathFP.div(IAMathFP.toFP(w), IAMathFP.sqrt(IAMathFP.toFP(distance)));
                    int cos = IAMathFP.div(IAMathFP.toFP(h), IAMathFP.sqrt(IAMathFP.toFP(distance)));
                    int speed_x = IAMathFP.mul(baseDamage, sin);
                    int speed_y = IAMathFP.mul(baseDamage, cos);
                    creatHitEffect(curPlayer, enemy, (byte) 3);
                    enemy.extraByte[1] = (byte) hitNum;
                    enemy.extraInt[3] = IAMathFP.toInt(speed_x) >> 1;
                    enemy.extraInt[4] = IAMathFP.toInt(speed_y) >> 1;
                    enemy.extraInt[6] = 1000;
                    // Takes 20 from extraShort[0], floored at 0.
                    enemy.extraShort[0] = (short) (enemy.extraShort[0] - 20);
                    if (enemy.extraShort[0] < 0) {
                        enemy.extraShort[0] = 0;
                    }
                    // The larger axis picks the reaction: 22 or 23 for a horizontal hit, by which
                    // side the enemy is on, otherwise 21 or 20 by whether the enemy's y is
                    // greater. A tie counts as vertical.
                    if (IAMathFP.abs(w) > IAMathFP.abs(h)) {
                        if (w > 0) {
                            sprite_ChangeActionInit(enemy, 22);
                        } else {
                            sprite_ChangeActionInit(enemy, 23);
                        }
                    } else {
                        if (h > 0) {
                            sprite_ChangeActionInit(enemy, 21);
                        } else {
                            sprite_ChangeActionInit(enemy, 20);
                        }
                    }
                }
            }
        }
    }

/*
 * Runs per-tick combat and control for the main screen: knockback and damage when sprites are hit,
 * the state machines of a boss's sub-parts, player weapon switching, ammo timers, firing and
 * melee, switching the controlled sprite between player and vehicles, and script-driven animation
 * changes. Input flows from player_control into setFireAction (autoLoad, then playerFire, which
 * tries melee through auto_Aim_Player before a ranged shot) and into changeWeapon. Every animation
 * change goes through sprite_ChangeActionInit, which reads SpriteDefine.all_Script to set
 * curAnimate, direct and status. The methods share curPlayer, camera_spr and the static
 * PLAYER_USE_WEAPON table, indexed by the weapon slot held in extraByte[6].
 */

/**
 * curPlayer and camera_spr are kept equal by every method that changes the controlled sprite.
 */

	/** 操控技能指令表 */
	byte[][] skillGroup = {{1, 1},{2, 2},{3, 3},{4, 4}};
	
	/** 被擊中時的擊退與受傷動作
	 * @param att：進攻方
	 * @param df：防守方
	 * @param damage：傷害值
	 */
	public void HitPlayer(IASprite att,IASprite df,int damage)
	{
		// The knockback vector is the unit vector from att to df times damage. Example: att (0,0),
		// df (3,4), damage 10 gives distance 25 and sqrt 5, so sin 0.6 and cos 0.8, speeds 6 and
		// 8, stored doubled as 12 and 16.
		int baseDamage = IAMathFP.toFP(damage);
		int w = df.x - att.x;
		int h = df.y - att.y;
		// This is the squared distance. Clamping it to 1 prevents division by zero when the
		// sprites overlap, and then w = h = 0 gives zero knockback.
		int distance = w * w + h * h;
		if (distance < 1)
			distance=1;
		int sin = IAMathFP.div(IAMathFP.toFP(w), IAMathFP.sqrt(IAMathFP.toFP(distance)));
		int cos = IAMathFP.div(IAMathFP.toFP(h), IAMathFP.sqrt(IAMathFP.toFP(distance)));
		int speed_x = IAMathFP.mul(baseDamage, sin);
		int speed_y = IAMathFP.mul(baseDamage, cos);
		df.extraInt[3] = IAMathFP.toInt(speed_x) << 1;
		df.extraInt[4] = IAMathFP.toInt(speed_y) << 1;
		df.extraInt[6] = 1000;
		// Health lives in extraShort[0] and never goes below 0 here.
		df.extraShort[0] -= damage;
		if (df.extraShort[0] < 0)
			df.extraShort[0] = 0;
		// Types 0, 4 and 5 choose their hurt animation by the dominant axis of w,h. Example: w=5,
		// h=-2 makes |w| the larger and w positive, so type 0 gets 130.
		switch (df.type) {
		case 0:
			if (IAMathFP.abs(w) > IAMathFP.abs(h)) {
				if (w > 0) {
					sprite_ChangeActionInit(df, 130);
				} else {
					sprite_ChangeActionInit(df, 131);
				}
			} else {
				if (h > 0) {
					sprite_ChangeActionInit(df, 129);
				} else {
					sprite_ChangeActionInit(df, 128);
				}
			}
			break;
		case 4:
		case 5:
			if (IAMathFP.abs(w) > IAMathFP.abs(h)) {
				if (w > 0) {
					sprite_ChangeActionInit(df, 22);
				} else {
					sprite_ChangeActionInit(df, 23);
				}
			} else {
				if (h > 0) {
					sprite_ChangeActionInit(df, 21);
				} else {
					sprite_ChangeActionInit(df, 20);
				}
			}
			break;
		case 6:
		case 7:
			// Types 6 and 7 get no hurt animation; they only switch to a death animation, 8 +
			// direct, once health reaches 0.
			if(df.extraShort[0] <= 0)
			{
				switch (df.direct) {
				case 0:
					sprite_ChangeActionInit(df, 8);
					break;
				case 1:
					sprite_ChangeActionInit(df, 9);
					break;
				case 2:
					sprite_ChangeActionInit(df, 10);
					break;
				case 3:
					sprite_ChangeActionInit(df, 11);
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	public void tank_HitPlayer(IASprite boss)
	{
		// Uses the same vector math as HitPlayer against curPlayer, with a fixed base of 50 and
		// halved (>> 1) rather than doubled. Example: boss (0,0), player (0,10) gives h dominant
		// and positive, speed_y 50 stored as 25, effect direction 0 and animation 129.
		int baseDamage = IAMathFP.toFP(50);
		int w = curPlayer.x - boss.x;
		int h = curPlayer.y - boss.y;
		int distance = w * w + h * h;
		if (distance < 1)
			distance=1;
		int sin = IAMathFP.div(IAMathFP.toFP(w), IAMathFP.sqrt(IAMathFP.toFP(distance)));
		int cos = IAMathFP.div(IAMathFP.toFP(h), IAMathFP.sqrt(IAMathFP.toFP(distance)));
		int speed_x = IAMathFP.mul(baseDamage, sin);
		int speed_y = IAMathFP.mul(baseDamage, cos);
		creatHitEffect(boss, curPlayer, (byte) 3);
		curPlayer.extraByte[1] = 1;
		curPlayer.extraInt[3] = IAMathFP.toInt(speed_x) >> 1;
		curPlayer.extraInt[4] = IAMathFP.toInt(speed_y) >> 1;
		curPlayer.extraInt[6] = 1000;
		controlPlayerBlood(20);
		if (IAMathFP.abs(w) > IAMathFP.abs(h)) {
			if (w > 0) {
				createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, 3);
				sprite_ChangeActionInit(curPlayer, 130);
			} else {
				createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, 2);
				sprite_ChangeActionInit(curPlayer, 131);
			}
		} else {
			if (h > 0) {
				createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, 0);
				sprite_ChangeActionInit(curPlayer, 129);
			} else {
				createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, 1);
				sprite_ChangeActionInit(curPlayer, 128);
			}
		}
	}
	/** 此為多重react for boss的邏輯 */
	public void logic_TankSub(IASprite sub,IASprite boss,int i) {
		// Each sub-part type runs a state machine on curAnimate. Once extraShort[0] drops below
		// half of extraShort[1] (e.g. below 50 of 100), state 0 goes to 1. At 0 or less, state 1
		// sets extraBool[3] and goes to 4. Both switches sync to boss.curFrame. Attack states
		// clear boss.extraByte[1] when their animation ends.
		switch (sub.type) {
		case 13:
			// 底下為狀態機
			switch (sub.curAnimate) {
			case 0:// NORMAL_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] < (sub.extraShort[1] >> 1))
					sub.setCurAnimate(1, boss.curFrame);
				break;
			case 1:// BREAK_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] <= 0)
				{
					sub.extraBool[3]=true;
					sub.setCurAnimate(4, boss.curFrame);
				}
				break;
			case 2:// ATK1_SUB
				if (sub.nextFrame()){
					sub.setCurAnimate(0, 0);
					boss.extraByte[1] = 0;
				} else if (sub.curFrame == 5) {
					// Fires on frame 5 only when m_count is a multiple of 3, passing m_count/3.
					// Sub index 4 selects 0 and any other index selects 1.
					if (sub.m_count % 3 == 0) {
						createBossBullet(sub.x, sub.y, sub.m_count/3, i == 4 ? 0 : 1);
					}
				}
				break;
			case 3:// ATK2_SUB
				// The bullet is created only if curFrame is 5 at the moment nextFrame reports the
				// end. Afterwards the sub returns to state 1, not 0.
				if(sub.nextFrame()){
					// 發射子彈
					if(sub.curFrame == 5){
						createBossBullet(sub.x, sub.y, sub.m_count, i == 4 ? 0 : 1);
					}
					sub.setCurAnimate(1, 0);
					boss.extraByte[1] = 0;
				}
				break;
			case 4:// DEAD_SUB
				sub.nextCycFrame();
				// A dead sub copies the boss's visibility so it hides and shows together with it.
				sub.visible=boss.visible;
				break;
			}
			break;
		case 14:
			// 底下為狀態機
			switch (sub.curAnimate) {
			case 0:// NORMAL_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] < (sub.extraShort[1] >> 1))
					sub.setCurAnimate(1, boss.curFrame);
				break;
			case 1:// BREAK_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] <= 0)
				{
					sub.extraBool[3]=true;
					sub.setCurAnimate(4, boss.curFrame);
				}
				break;
			case 2:// ATK1_SUB
				if (sub.nextFrame()){
					sub.setCurAnimate(0, 0);
					boss.extraByte[1] = 0;
				} 
				break;
			case 3:// ATK2_SUB
				if(sub.nextFrame()){
					sub.setCurAnimate(1, 0);
					boss.extraByte[1] = 0;
				}
				break;
			case 4:// DEAD_SUB
				sub.nextCycFrame();
				sub.visible=boss.visible;
				break;
			}
			break;
		case 15:
			// 底下為狀態機
			switch (sub.curAnimate) {
			case 0:// NORMAL_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] < (sub.extraShort[1] >> 1))
					sub.setCurAnimate(1, boss.curFrame);
				break;
			case 1:// BREAK_SUB
				sub.nextCycFrame();

				if (sub.extraShort[0] <= 0)
				{
					sub.extraBool[3]=true;
					sub.setCurAnimate(4, boss.curFrame);
				}
				break;
			case 2:// ATK1_SUB
				if (sub.nextFrame()){
					// Effect 111 appears at the boss point (extraShort[3], extraShort[4]). It
					// switches to animation 1 only while neither boss.sprites[2] nor
					// boss.sprites[3] has extraBool[3] set.
					if (!boss.sprites[2].extraBool[3] && !boss.sprites[3].extraBool[3]) {
						IASprite eff = createEffect(111, boss.extraShort[3], boss.extraShort[4]);
						eff.setCurAnimate(1, 0);
					} else {
						createEffect(111, boss.extraShort[3], boss.extraShort[4]);
					}
					sub.setCurAnimate(0, 0);
					boss.extraByte[1] = 0;
				}
				break;
			case 3:// ATK2_SUB
				if(sub.nextFrame()){
					if (!boss.sprites[2].extraBool[3] && !boss.sprites[3].extraBool[3]) {
						IASprite eff = createEffect(111, boss.extraShort[3], boss.extraShort[4]);
						eff.setCurAnimate(1, 0);
					} else {
						createEffect(111, boss.extraShort[3], boss.extraShort[4]);
					}
					sub.setCurAnimate(1, 0);
					boss.extraByte[1] = 0;
				}
				break;
			case 4:// DEAD_SUB
				sub.nextCycFrame();
				sub.visible=boss.visible;
				break;
			}
			break;
		}
	}
	////////////////////////////////////////////////
	//////// player control //////////////////////
	////////////////////////////////////////////////
	private final void player_control(IASprite sprite)
	{
		// 0x426 sets bits 1, 2, 5 and 10, so only status values 1, 2, 5 or 10 allow firing and
		// weapon change.
		int tmpMark = (1 << sprite.status);
		if ((tmpMark & 0x426) != 0) {
			setFireAction(sprite);
			changeWeapon(sprite);
		}
	}
	// 彈藥補充
	private final void autoLoad(int weaponType)
	{
		// When column 9 is 0 or less, column 5 is reduced by column 8. Example: col5 30, col8 10,
		// col6 15 gives col5 20, col7 15, col9 10. If col5 ends at 0 or below, it is clamped to 0.
		// Column 7 then counts down once per call, toward 0, using curPlayer's slot.
		if(PLAYER_USE_WEAPON[weaponType] != null){
			
			if(PLAYER_USE_WEAPON[weaponType][9] <= 0){
				// 減少攜彈量
				PLAYER_USE_WEAPON[weaponType][5] -= PLAYER_USE_WEAPON[weaponType][8];
				
				if(PLAYER_USE_WEAPON[weaponType][5] > 0){
					// 開始填充彈藥
					PLAYER_USE_WEAPON[weaponType][7] = PLAYER_USE_WEAPON[weaponType][6];
					// 恢復自動補充時間
					PLAYER_USE_WEAPON[weaponType][9] = PLAYER_USE_WEAPON[weaponType][8];
				}else{
					PLAYER_USE_WEAPON[weaponType][5] = 0;
				}
			}
			// 補充時間遞減
			if (--PLAYER_USE_WEAPON[curPlayer.extraByte[6]][7] < 0) {
				PLAYER_USE_WEAPON[curPlayer.extraByte[6]][7] = 0;
			}	
		}
	}
	////////////////////////////////////////////////
	//////// 武器控制 ///////////////////
	////////////////////////////////////////////////
	public void changeWeapon(IASprite sprite){
		try{
			// Input 128 advances the slot through 0..5 with wrap-around, skipping slots whose
			// IAWorld.itemGroups[12 + slot] is empty, and keeps the facing from curAnimate % 4.
			// Example: slot 0, facing 2, new slot 1 gives animation 22.
			if(GameScreen.isInputDown(128)){
			
				if(++sprite.extraByte[6] > 5){
					sprite.extraByte[6] = 0;
				}

				while (IAWorld.itemGroups[12 + sprite.extraByte[6]].length < 1) {
					if (++sprite.extraByte[6] > 5) {
						sprite.extraByte[6] = 0;
					}
				}
	
				int dir = sprite.curAnimate % 4;
				int weaponType = sprite.extraByte[6]; 
				sprite_ChangeActionInit(sprite, weaponType * 20 + dir);
			}
		}catch (Exception e) {
			e.printStackTrace();//把例外顯示到console去
		}
	}
	
	// 呼叫載具
	public void callSprite(IASprite player){
		// Removes the old controlled sprite from the world before taking over the given one.
		IAWorld.getInstance().removeSprite(curPlayer);
		
		curPlayer = player;
		camera_spr = curPlayer;	
		
	}
	
	// 呼叫機器人
	public void callRobot(IASprite sprite){
		// Takes over the given sprite and then removes that same sprite from the world.
		curPlayer = sprite;	
		camera_spr = curPlayer;
		
		IAWorld.getInstance().removeSprite(sprite);
		
	}
	
	// 從機器人解除到地上
	public void removeVehicle(IASprite sprite){
		// The new on-foot player appears at the vehicle's position before the vehicle is removed.
		curPlayer = createPlayer(sprite.x, sprite.y);
		camera_spr = curPlayer;
		
		IAWorld.getInstance().removeSprite(sprite);
		
	}
	
	// 發射機器人
	public void useAuto(){
		sprite_ChangeActionInit(curPlayer, 144+curPlayer.direct);
	}
	
	// 放置自動移動者
	public void callAuto(int x, int y){
		// Creates trap type 33 at the point and sets its extraByte[2] to 120.
		IASprite auto = createTrap(x , y, 33, 0, (byte)2, false);
		auto.extraByte[2] = 120;
	}
	// 呼叫坦克車
	public void callTank(IASprite sprite){
		// Only switches while input 8 is held. The tank spawns at the given sprite's position, and
		// that sprite is removed.
		if(GameScreen.isInputDown(8)){
			curPlayer = createPlayerTank(sprite.x, sprite.y);
			camera_spr = curPlayer;
			IAWorld.getInstance().removeSprite(sprite);
		}
	}
	////////////////////////////////////////////////
	//////// 攻擊 ///////////////////
	////////////////////////////////////////////////
	public void setFireAction(IASprite sprite)
	{
		
		// 武器類型
		int weaponType = sprite.extraByte[6]; 
		// 自動補充彈藥量
		autoLoad(weaponType);
		
		// 開始射擊		
		if(GameScreen.isInputDown(262176)){
			// autoLoad runs on every call, before the input check, so reload timers advance even
			// while the player is not firing.
			playerFire(sprite, weaponType);
		}
	}
	
	public void playerFire(IASprite sprite, int weaponType)
	{
		// Melee takes priority: if an eligible enemy in spriteGroups[5] is within sword range, the
		// knife attack replaces the shot for that call. Otherwise a shot needs column 9 above 0
		// and column 7 at 0. Example: slot 2 facing 1 gives animation 49.
		if(auto_Aim_Player(sprite, IAWorld.spriteGroups[5]))
			return;
		
		if(PLAYER_USE_WEAPON[weaponType][9] > 0
		&& PLAYER_USE_WEAPON[weaponType][7] == 0) {
			sprite.extraBool[2]=true;
			int dir = sprite.curAnimate % 4;
			sprite_ChangeActionInit(sprite, weaponType * 20+ 8 + dir);
		}
	}
	/**
	 * getDirecFour returns 0, 2, 4 or 6 here. While the target is alive it maps to hurt animations
	 * 16, 18, 17, 19; at 0 health or less it maps to 8, 10, 9, 11 after setEnemyDead. Any other
	 * value leaves the animation unchanged.
	 */
	public void setKnifeDam(IASprite touchedSprite,int blood_dir)
	{
		// 扣血
		touchedSprite.extraShort[0] -= PLAYER_SWORD_DAM;
		createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3)-20,blood_dir);
		creatHitEffect(curPlayer, touchedSprite, (byte) 1);
		int dir=touchedSprite.getDirecFour(curPlayer.x,curPlayer.y);
		if(touchedSprite.extraShort[0] > 0){
			switch (dir) {
			case 0:
				sprite_ChangeActionInit(touchedSprite, 16,0);
				break;
			case 2:
				sprite_ChangeActionInit(touchedSprite, 18,0);
				break;
			case 4:
				sprite_ChangeActionInit(touchedSprite, 17,0);
				break;
			case 6:
				sprite_ChangeActionInit(touchedSprite, 19,0);
				break;	
			}
		}else{
			setEnemyDead(touchedSprite);
			switch (dir) {
			case 0:
				sprite_ChangeActionInit(touchedSprite, 8,0);
				break;
			case 2:
				sprite_ChangeActionInit(touchedSprite, 10,0);
				break;
			case 4:
				sprite_ChangeActionInit(touchedSprite, 9,0);
				break;
			case 6:
				sprite_ChangeActionInit(touchedSprite, 11,0);
				break;	
			}
		}
	}
	
	/**
	 * Scans backwards and skips dead sprites (extraBool[3]) and any type other than 8, 5, 4, or 10
	 * while not in animation 24. The first enemy in range with direction 0, 2, 4 or 6 gets the
	 * slash (140, 142, 141, 143 with blood 0, 2, 1, 3); other directions keep the scan going.
	 */
	protected final boolean auto_Aim_Player(IASprite player,IASprite[] enemy)
	{
		if(enemy.length==0)
			return false;
		int w,h,dir,distance;
		for(int i=enemy.length;--i>=0;){//往回搜的逆向迴圈
			if(enemy[i].extraBool[3]==true)
				continue;
			if(enemy[i].type!=8&&enemy[i].type!=5&&enemy[i].type!=4&&!(enemy[i].type==10&&enemy[i].curAnimate!=24))
				continue;
			
			w=enemy[i].x-player.x;
			h=enemy[i].y-player.y;
			distance=w*w+h*h;
			if(distance<PLAYER_SWORD_RAD*PLAYER_SWORD_RAD)
			{
				dir=player.getDirecFour(enemy[i].x , enemy[i].y);
				switch (dir) {
				case 0:
					sprite_ChangeActionInit(player, 140);
					setKnifeDam(enemy[i],0);
					return true;
				case 2:
					sprite_ChangeActionInit(player, 142);
					setKnifeDam(enemy[i],2);
					return true;
				case 4:
					sprite_ChangeActionInit(player, 141);
					setKnifeDam(enemy[i],1);
					return true;
				case 6:
					sprite_ChangeActionInit(player, 143);
					setKnifeDam(enemy[i],3);
					return true;
				
				}
			}
		}
		return false;
	}
	////////////////////////////////////////////////
	//////// script logic ///////////////////
	////////////////////////////////////////////////
	private final int sprite_tryMove(IASprite sprt,int[] sprtGroups,boolean stopWhenTouch,boolean getSpeed) {
	    // When getSpeed is set, speed is refreshed from the script before IAMap moves the sprite
	    // against the given groups.
	    if(getSpeed)get_sprite_speed(sprt);
	    return IAMap.getInstance().tryMove(sprt,sprtGroups);
	}
	
	private final void get_sprite_speed(IASprite sprt){
		// The script row holds the flag mask, X speed, Y speed and status. Flag 2 (or 4 for Y)
		// scales speed by dx (or dy); flag 8 uses speed without direction; otherwise only addSpeed
		// applies. Example: speed 3, dx -1, add 1 gives -2, or -4 when doubled.
		int[] tempScriptInit=SpriteDefine.all_Script[sprt.type][sprt.curAnimate];
		int tempScriptInitMask=tempScriptInit[0];
		if(IAUtil.getSubBoolean(tempScriptInitMask , 2))
		{
			// 是否啟用方向
			if(boot_timer > 0 && sprt.type == 0){
				// 速度 ， 如何控制
				sprt.setSpriteSpeedX(tempScriptInit[1] * sprt.dx + sprt.addSpeedX  << 1);
			}else{
				// 速度 ， 如何控制
				sprt.setSpriteSpeedX(tempScriptInit[1] * sprt.dx + sprt.addSpeedX );
			}
		}else
		{
			if(IAUtil.getSubBoolean(tempScriptInitMask , 8))
				sprt.setSpriteSpeedX(tempScriptInit[1] + sprt.addSpeedX);
			else
				sprt.setSpriteSpeedX(0 + sprt.addSpeedX);
		}
		if(IAUtil.getSubBoolean(tempScriptInitMask , 4))
		{
			// 是否啟用方向
			if(boot_timer > 0 && sprt.type == 0){
				// 速度 ， 如何控制
				sprt.setSpriteSpeedY(tempScriptInit[2] * sprt.dy + sprt.addSpeedY << 1);
			}else{
				// 速度 ， 如何控制
				sprt.setSpriteSpeedY(tempScriptInit[2] * sprt.dy + sprt.addSpeedY);
			}
		}else
		{
			if(IAUtil.getSubBoolean(tempScriptInitMask , 8))
				sprt.setSpriteSpeedY(tempScriptInit[2] + sprt.addSpeedY);
			else
				sprt.setSpriteSpeedY(0 + sprt.addSpeedY);
			}
		// addSpeed values apply for one call only and are cleared here.
		sprt.addSpeedX = sprt.addSpeedY = 0;
	}
	
	/**
	 * For the player (type 0), any animation below 120 encodes its weapon slot as animation / 20.
	 * Animations 148..155 map to slot*20 + 0..7 of the current slot. Example: slot 3 and 150 give
	 * 62.
	 */
	private final void sprite_ChangeActionInit(IASprite sprite,int toCurrentFrame) {
		if(sprite.type==0)
		{
			if(toCurrentFrame<120)
				sprite.extraByte[6]=(byte) (toCurrentFrame/20);
			if(sprite.priority!=2)sprite.priority=2;
			int weaponType = sprite.extraByte[6];
			
			switch (toCurrentFrame) {
			case 148:
				sprite_ChangeActionInit(sprite,weaponType*20+0, 0);
				break;
			case 149:
				sprite_ChangeActionInit(sprite,weaponType*20+1, 0);
				break;
			case 150:
				sprite_ChangeActionInit(sprite,weaponType*20+2, 0);
				break;
			case 151:
				sprite_ChangeActionInit(sprite,weaponType*20+3, 0);
				break;
			case 152:
				sprite_ChangeActionInit(sprite,weaponType*20+4, 0);
				break;
			case 153:
				sprite_ChangeActionInit(sprite,weaponType*20+5, 0);
				break;
			case 154:
				sprite_ChangeActionInit(sprite,weaponType*20+6, 0);
				break;
			case 155:
				sprite_ChangeActionInit(sprite,weaponType*20+7, 0);
				break;
			default:
				sprite_ChangeActionInit(sprite,toCurrentFrame, 0);
				break;
			}
		}else
			sprite_ChangeActionInit(sprite,toCurrentFrame, 0);
	}
	
	private final void sprite_ChangeActionInit(IASprite sprite,int toCurrentFrame,int startFrame) {
		// Requesting the current animation does not restart it, but direction and status are still
		// reapplied.
		if (toCurrentFrame != sprite.curAnimate) {
			sprite.setCurAnimate(toCurrentFrame, startFrame);
		}
		
		int[] tempScriptInit=SpriteDefine.all_Script[sprite.type][toCurrentFrame];// 注意型态!!!
		int tempScriptInitMask=tempScriptInit[0];
		// With flag 1, direction is animation % 4 (e.g. 22 gives 2). With flag 0 it is reset to 0.
		// Otherwise it is unchanged.
		if(IAUtil.getSubBoolean(tempScriptInitMask , 1))
			sprite.direct=(byte) (toCurrentFrame % 4);//動畫編號除 4 的餘數即為方向
		else if(IAUtil.getSubBoolean(tempScriptInitMask , 0))
			sprite.direct=  0;
		sprite.status = (byte) tempScriptInit[3];
	}
	/**
	 * Flag 1 advances and, at the end of the animation, switches to the one stored at row index 1.
	 * Flag 4 only advances, and flag 2 cycles. Several flags can advance the same call more than
	 * once. Exceptions only log the sprite's SP_DATA_NAME.
	 */
	private final void sprite_Action_EndAndPlay(IASprite sprite){
		try {
		// 動畫結束執行的動作，為推進動畫使用
			int[] tempScriptInit=all_spriteAnimate[sprite.type][sprite.curAnimate];
			int tempScriptPlayMask=tempScriptInit[0];
			int index=1;
			// 如果動畫結束
			if(IAUtil.getSubBoolean(tempScriptPlayMask, 1))
			{
				// 動作結束，會有動作切換
				if(sprite.nextFrame()){
					sprite_ChangeActionInit(sprite,tempScriptInit[index++]);
				}
			}
			if(IAUtil.getSubBoolean(tempScriptPlayMask, 4))
			{
				sprite.nextFrame();
			}
			// 循環執行動畫效果
			if(IAUtil.getSubBoolean(tempScriptPlayMask, 2))
			{
				sprite.nextCycFrame();
			}
		} catch (Exception e) {
			System.out.println( "The sprite is " + SP_DATA_NAME[sprite.type]);
		}
	}
	
	/**
	 * Uses the same status mask as player_control. The first matching skill command wins, and the
	 * three-argument call skips the player weapon-slot handling.
	 */
	private final boolean goNoAction(IASprite sprite){
		int tmpMark = (1 << sprite.status);
		if ((tmpMark & 0x426) != 0) {
			if(IAUtil.compareSkillCommand(skillGroup[0])){
				sprite_ChangeActionInit(sprite,133, 0);
				return true;
			}else if(IAUtil.compareSkillCommand(skillGroup[1])){
				sprite_ChangeActionInit(sprite,132, 0);
				return true;
			} else if(IAUtil.compareSkillCommand(skillGroup[2])){
				sprite_ChangeActionInit(sprite,134, 0);
				return true;
			} else if(IAUtil.compareSkillCommand(skillGroup[3])){
				sprite_ChangeActionInit(sprite,135, 0);
				return true;
			} 
		}
		return false;
	}

/*
 * Resolves contact between one attacking sprite and every sprite it touches, dispatching first on
 * the touched sprite's type and then on the attacker's type. The handler asks IAWorld.touchSprites
 * for index arrays, one per group, and looks each sprite up in IAWorld.spriteGroups. It then
 * applies damage, pushes, removals, pickups, effects, dialogs or mission steps. State shared
 * across calls: boss_cur_hp follows damaged boss-type targets, curMission and npcDia drive talk,
 * show_tip_timer gates mission advancement, and the statics PLAYER_INVINCIBLE_TIME and
 * PLAYER_USE_WEAPON are read or written on hits and pickups. Rows of PLAYER_USE_WEAPON must be
 * allocated before any pickup writes their index 11.
 */

/**
 * Implementing WorldDefine, SpriteDefine and ItemDefine makes their constants usable here without
 * qualification, while SubScreen and Runnable oblige the class to provide those interfaces'
 * methods.
 */

    //攻击精灵组 被攻击精灵组 被攻击精灵组序号 有序攻击 攻击精灵检测状态
    private final boolean sprite_hited(IASprite spriteAttack, int spriteAttackBlock, int[] groupIndex, int touchSpriteBlock, boolean isAttOnly, byte stoper, short power) {

        // touchSprites returns one index array per entry of groupIndex, so touchedSpritesIndex[m]
        // belongs to group groupIndex[m] and both must stay in the same order. spriteAttackBlock,
        // touchSpriteBlock and isAttOnly only pass through to touchSprites, stoper only reaches
        // creatHitEffect, and power is the damage subtracted or handed to controlPlayerBlood.
        short[][] touchedSpritesIndex = IAWorld.touchSprites(spriteAttack, spriteAttackBlock, groupIndex, touchSpriteBlock, isAttOnly);
        // Stays false only when every group returns an empty index array; it is set true for each
        // touched sprite before its type is examined, so types with no reaction still count as a
        // hit.
        boolean result = false;

        //遍历不同种类的被攻击的精灵
        for (int m = 0; m < touchedSpritesIndex.length; m++) {
            //相应种类的被攻击精灵有东西
            if (touchedSpritesIndex[m].length > 0) {

                //遍历相应种类的被攻击精灵
                //逆向遍历就是要保证精灵被移除之后不影响数组内下一个精灵的索引
                for (int i = touchedSpritesIndex[m].length - 1; i >= 0; i--) {
                    // groupIndex[m] maps the m-th result back to its group in
                    // IAWorld.spriteGroups, so the same groupIndex array must be the one given to
                    // touchSprites.
                    IASprite touchedSprite = IAWorld.spriteGroups[groupIndex[m]][touchedSpritesIndex[m][i]];
                    result = true;

                    // Pairs of touched type and attacker type with no matching case do nothing
                    // beyond setting result.
                    switch (touchedSprite.type) {

                        // Touched type 0 takes damage only while its extraBool[1] is false; on
                        // damage it stores the invincibility time in extraByte[3], passes power to
                        // controlPlayerBlood, and picks an action from its direction, 0 to 3
                        // giving 124 to 127.
                        case 0:
                            switch (spriteAttack.type) {

                                case 32:
                                    // Unlike attackers 5, 8 and 16, type 32 skips the extraByte
                                    // comparison, so any contact with extraBool[1] false deals
                                    // damage.
                                    if (touchedSprite.extraBool[1] == false) {
                                        touchedSprite.extraByte[3] = (byte) PLAYER_INVINCIBLE_TIME;
                                        controlPlayerBlood(power);

                                        switch (touchedSprite.direct) {
                                            case 0:
                                                sprite_ChangeActionInit(touchedSprite, 124);
                                                break;
                                            case 1:
                                                sprite_ChangeActionInit(touchedSprite, 125);
                                                break;
                                            case 2:
                                                sprite_ChangeActionInit(touchedSprite, 126);
                                                break;
                                            case 3:
                                                sprite_ChangeActionInit(touchedSprite, 127);
                                                break;
                                        }
                                    }
                                    break;

                                case 30:
                                    // The attacker's animation picks the push: 1 passes (-10, 0)
                                    // to addPlusSpeed, 2 passes (10, 0), 4 passes (0, -10) and 5
                                    // passes (0, 10); any other animation, such as 0 or 3, pushes
                                    // nothing.
                                    if (spriteAttack.curAnimate == 1) {
                                        touchedSprite.addPlusSpeed(-10, 0);
                                    } else if (spriteAttack.curAnimate == 2) {
                                        touchedSprite.addPlusSpeed(10, 0);
                                    } else if (spriteAttack.curAnimate == 4) {
                                        touchedSprite.addPlusSpeed(0, -10);
                                    } else if (spriteAttack.curAnimate == 5) {
                                        touchedSprite.addPlusSpeed(0, 10);
                                    }

                                    break;

                                case 5:
                                case 8:
                                case 16:
                                    if (touchedSprite.extraBool[1] == false) {
                                        // Damage lands only when the attacker's extraByte[3] is
                                        // strictly below the touched sprite's extraByte[2]; with 2
                                        // against 2 nothing happens.
                                        if (spriteAttack.extraByte[3] < touchedSprite.extraByte[2]) {
                                            touchedSprite.extraByte[3] = (byte) PLAYER_INVINCIBLE_TIME;
                                            controlPlayerBlood(power);

                                            switch (touchedSprite.direct) {
                                                case 0:
                                                    // Effect 117 spawns at y - 20 with a jitter of up to
                                                    // 2 on each axis; its last argument follows the
                                                    // direction, 0 to 5, 1 to 4, 2 to 6 and 3 to 7,
                                                    // before the same 124 to 127 action that type 32
                                                    // uses.
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 5);
                                                    sprite_ChangeActionInit(touchedSprite, 124);
                                                    break;
                                                case 1:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 4);
                                                    sprite_ChangeActionInit(touchedSprite, 125);
                                                    break;
                                                case 2:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 6);
                                                    sprite_ChangeActionInit(touchedSprite, 126);
                                                    break;
                                                case 3:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 7);
                                                    sprite_ChangeActionInit(touchedSprite, 127);
                                                    break;
                                            }

                                        }
                                    }

                                    break;
                                case 34:
                                case 35:
                                    // Attackers of type 34 and 35 change themselves, not the
                                    // touched sprite: extraBool[0] is cleared and setCurAnimate(1,
                                    // 0) is applied to the attacker.
                                    spriteAttack.extraBool[0] = false;
                                    spriteAttack.setCurAnimate(1, 0);
                                    break;
                                case 104:
                                    // Acts only while input 2 is down; the attacker's extraByte[1]
                                    // decides the result, and resetting it to 0 after the grant
                                    // makes a later press show the tip instead of granting again.
                                    if (GameScreen.isInputDown(2)) {
                                        if (spriteAttack.extraByte[1] == 3) {
                                            insertItem(5, 2, true);
                                            spriteAttack.extraByte[1] = 0;
                                        } else {
                                            createTip("什么都没有");
                                        }
                                    }
                                    break;

                                case 106:
                                    // Each value of extraByte[1] maps to one insertItem call and
                                    // one weapon row: 2 gives item 16 and row 4, 3 gives 15 and
                                    // row 3, 4 gives 14 and row 2, 5 gives 17 and row 5; 0, 1 or
                                    // anything above 5 only shows the tip.
                                    if (GameScreen.isInputDown(2)) {
                                        if (spriteAttack.extraByte[1] == 2) {
                                            insertItem(16, 1, true);
                                            PLAYER_USE_WEAPON[4][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else if (spriteAttack.extraByte[1] == 3) {
                                            insertItem(15, 1, true);
                                            PLAYER_USE_WEAPON[3][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else if (spriteAttack.extraByte[1] == 4) {
                                            insertItem(14, 1, true);
                                            PLAYER_USE_WEAPON[2][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else if (spriteAttack.extraByte[1] == 5) {
                                            insertItem(17, 1, true);
                                            PLAYER_USE_WEAPON[5][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else {
                                            createTip("什么都没有");
                                        }
                                    }
                                    break;
                                case 107:
                                    if (GameScreen.isInputDown(2)) {
                                        // Only the value 2 grants anything here, item 13 and
                                        // weapon row 1.
                                        if (spriteAttack.extraByte[1] == 2) {
                                            insertItem(13, 1, true);
                                            PLAYER_USE_WEAPON[1][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else {
                                            createTip("什么都没有");
                                        }
                                    }
                                    break;
                                case 130:
                                    if (touchedSprite.extraBool[1] == false) {
                                        if (spriteAttack.extraByte[3] < touchedSprite.extraByte[2]) {
                                            // Same as attackers 5, 8 and 16, except the hit is
                                            // also ignored while the touched sprite's status is 10
                                            // or 5.
                                            if (touchedSprite.status != 10 && touchedSprite.status != 5) {
                                                touchedSprite.extraByte[3] = (byte) PLAYER_INVINCIBLE_TIME;
                                                controlPlayerBlood(power);
                                                switch (touchedSprite.direct) {
                                                    case 0:
                                                        createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 5);
                                                        sprite_ChangeActionInit(touchedSprite, 124);
                                                        break;
                                                    case 1:
                                                        createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 4);
                                                        sprite_ChangeActionInit(touchedSprite, 125);
                                                        break;
                                                    case 2:
                                                        createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 6);
                                                        sprite_ChangeActionInit(touchedSprite, 126);
                                                        break;
                                                    case 3:
                                                        createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 7);
                                                        sprite_ChangeActionInit(touchedSprite, 127);
                                                        break;
                                                }
                                            }
                                        }
                                    }

                                    break;
                            }
                            break;

                        // Types 4, 5 and 8 take damage from the listed attackers only while
                        // extraBool[3] is false; otherwise the method returns false at once,
                        // dropping hits already counted and skipping the remaining touched
                        // sprites.
                        case 4:
                        case 5:
                        case 8:
                            switch (spriteAttack.type) {
                                case 16:
                                case 121:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 129:
                                    if (touchedSprite.extraBool[3] == false) {

                                        // extraShort[0] holds health: 10 minus power 4 leaves 6
                                        // and plays a hit reaction, while power 12 leaves -2 and
                                        // takes the death branch; since the test is > 0, exactly 0
                                        // also dies.
                                        touchedSprite.extraShort[0] -= power;

                                        // Types 127, 128 and 129 stay in the world after hitting
                                        // and can reach further sprites in this loop; every other
                                        // listed attacker is removed on its first hit.
                                        if (spriteAttack.type != 127 && spriteAttack.type != 129 && spriteAttack.type != 128) {
                                            IAWorld.getInstance().removeSprite(spriteAttack);
                                        }

                                        if (spriteAttack.type == 128) {
                                            createEffect(108, touchedSprite.x, touchedSprite.y);
                                        }

                                        // extraBool[4] is set on every damaging hit, lethal or
                                        // not.
                                        touchedSprite.extraBool[4] = true;

                                        if (touchedSprite.extraShort[0] > 0) {

                                            // Survivors get effect 117 with a jitter of up to 3 at
                                            // y - 20 and action 16 to 19 for direction 0 to 3, via
                                            // the three-argument sprite_ChangeActionInit; effect
                                            // variants here run 0 to 4, 1 to 5, 2 to 7, 3 to 6.
                                            switch (touchedSprite.direct) {
                                                case 0:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 4);
                                                    sprite_ChangeActionInit(touchedSprite, 16, 0);
                                                    break;
                                                case 1:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 5);
                                                    sprite_ChangeActionInit(touchedSprite, 17, 0);
                                                    break;
                                                case 2:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 7);
                                                    sprite_ChangeActionInit(touchedSprite, 18, 0);
                                                    break;
                                                case 3:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 6);
                                                    sprite_ChangeActionInit(touchedSprite, 19, 0);
                                                    break;
                                            }

                                            // Called after the reaction action is set, with both
                                            // sprites and the caller's stoper.
                                            creatHitEffect(spriteAttack, touchedSprite, stoper);

                                        } else {

                                            // setEnemyDead runs before the death action is chosen;
                                            // direction 0 to 3 gives action 8 to 11, with effect
                                            // variants 5, 4, 6, 7.
                                            setEnemyDead(touchedSprite);

                                            switch (touchedSprite.direct) {
                                                case 0:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 5);
                                                    sprite_ChangeActionInit(touchedSprite, 8);
                                                    break;
                                                case 1:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 4);
                                                    sprite_ChangeActionInit(touchedSprite, 9);
                                                    break;
                                                case 2:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 6);
                                                    sprite_ChangeActionInit(touchedSprite, 10);
                                                    break;
                                                case 3:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 7);
                                                    sprite_ChangeActionInit(touchedSprite, 11);
                                                    break;
                                            }

                                        }

                                    } else {
                                        return false;
                                    }

                                    break;
                                case 122:
                                    // Type 122 kills outright with no extraBool[3] check and no
                                    // use of power, zeroing health and choosing the action from
                                    // the attacker's animation: 0 gives 8, 1 gives 9, 2 gives 11,
                                    // 3 gives 10; the attacker is not removed.
                                    setEnemyDead(touchedSprite);
                                    touchedSprite.extraShort[0] = 0;

                                    switch (spriteAttack.curAnimate) {
                                        case 0:
                                            sprite_ChangeActionInit(touchedSprite, 8);
                                            break;
                                        case 1:
                                            sprite_ChangeActionInit(touchedSprite, 9);
                                            break;
                                        case 2:
                                            sprite_ChangeActionInit(touchedSprite, 11);
                                            break;
                                        case 3:
                                            sprite_ChangeActionInit(touchedSprite, 10);
                                            break;

                                    }
                                    break;
                            }
                            break;
                        // Types 6 and 7 die only once health drops below 0: health 4 with power 4
                        // leaves 0 and survives, power 5 leaves -1 and dies; survivors get no
                        // reaction action.
                        case 6:
                        case 7:
                            switch (spriteAttack.type) {
                                case 121:
                                case 125:
                                case 126:
                                case 128:
                                case 129:
                                    if (touchedSprite.extraBool[3] == false) {

                                        touchedSprite.extraShort[0] -= power;

                                        // Every attacker listed here is removed, including 128 and
                                        // 129, which survive hits on types 4, 5 and 8.
                                        IAWorld.getInstance().removeSprite(spriteAttack);

                                        touchedSprite.extraBool[4] = true;

                                        // Effect 115 appears only when IAUtil.timer is a multiple
                                        // of 3, so some damaging hits show no effect.
                                        if (IAUtil.timer % 3 == 0) {
                                            createEffect(115, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20);
                                        }

                                        if (touchedSprite.extraShort[0] < 0) {

                                            setEnemyDead(touchedSprite);

                                            switch (touchedSprite.direct) {
                                                case 0:
                                                    sprite_ChangeActionInit(touchedSprite, 8);
                                                    break;
                                                case 1:
                                                    sprite_ChangeActionInit(touchedSprite, 9);
                                                    break;
                                                case 2:
                                                    sprite_ChangeActionInit(touchedSprite, 10);
                                                    break;
                                                case 3:
                                                    sprite_ChangeActionInit(touchedSprite, 11);
                                                    break;
                                            }

                                        }
                                    }

                                    break;
                                case 122:
                                    // Type 122 damages these targets with no extraBool[3] check
                                    // and is removed whether or not the target dies.
                                    touchedSprite.extraShort[0] -= power;

                                    if (touchedSprite.extraShort[0] < 0) {

                                        setEnemyDead(touchedSprite);

                                        switch (touchedSprite.direct) {
                                            case 0:
                                                sprite_ChangeActionInit(touchedSprite, 8);
                                                break;
                                            case 1:
                                                sprite_ChangeActionInit(touchedSprite, 9);
                                                break;
                                            case 2:
                                                sprite_ChangeActionInit(touchedSprite, 10);
                                                break;
                                            case 3:
                                                sprite_ChangeActionInit(touchedSprite, 11);
                                                break;
                                        }

                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);

                                    break;
                                // Type 123 deals no damage here; it leaves effect 109 at its own
                                // position and is removed, while 127 is simply removed.
                                case 123:
                                    createEffect(109, spriteAttack.x, spriteAttack.y, 3);
                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;
                                case 127:
                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;
                            }
                            break;
                        // Type 9 only switches to animation 2 when hit; it takes no damage and no
                        // attacker is removed.
                        case 9:

                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    touchedSprite.setCurAnimate(2, 0);
                                    break;
                            }

                            break;
                        // Boss-type health is clamped at 0: with health 10, power 4 leaves 6 and
                        // power 15 sets it to 0. After the inner switch boss_cur_hp is overwritten
                        // with the target's health whatever branch ran, even for attackers with no
                        // case here.
                        case 10:

                            switch (spriteAttack.type) {
                                case 122:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;
                                case 123:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                    }

                                    if (isInitScript && touchedSprite.curAnimate == 32) {
                                        sprite_ChangeActionInit(touchedSprite, 28);
                                    }

                                    // The effect is created at the attacker's x and y before
                                    // removeSprite is called on it.
                                    createEffect(109, spriteAttack.x, spriteAttack.y, 3);
                                    IAWorld.getInstance().removeSprite(spriteAttack);

                                    break;
                                case 125:
                                case 126:
                                case 128:
                                case 129:

                                    // Type 128 also spawns effect 108 at the target before damage,
                                    // as it does against types 4, 5 and 8, but here it is removed
                                    // afterwards.
                                    if (spriteAttack.type == 128) {
                                        createEffect(108, touchedSprite.x, touchedSprite.y);
                                    }

                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    if (IAUtil.timer % 3 == 0) {
                                        createEffect(115, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20);
                                    }

                                    break;
                                case 127:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;
                            }
                            //boss血量与被击中精灵的血量同步
                            boss_cur_hp = touchedSprite.extraShort[0];
                            break;

                        // Types 13 to 15 clamp health at 0 like type 10 and, unlike it, keep
                        // boss_cur_hp by subtraction rather than overwriting it; 122 and 127 stay
                        // in the world here, while 125, 126 and 128 are removed.
                        case 13:
                        case 14:
                        case 15:
                            switch (spriteAttack.type) {
                                case 122:
                                case 127:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                        // Set only on the hit that brings health to 0; once health
                                        // is 0 neither branch runs, so later hits change nothing.
                                        touchedSprite.extraBool[3] = true;
                                    }
                                    break;

                                case 125:
                                case 126:
                                case 128:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                        touchedSprite.extraBool[3] = true;
                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    if (IAUtil.timer % 3 == 0) {
                                        createEffect(115, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20);
                                    }
                                    break;

                            }
                            break;
                        // Type 18 reacts while on animation 0: it creates the item stored in its
                        // extraByte[3] at its position, clears extraBool[0], moves to animation 1
                        // and takes priority 1; while it stays on animation 1, later hits create
                        // nothing.
                        case 18:
                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    if (touchedSprite.curAnimate == 0) {
                                        createItem(touchedSprite.extraByte[3], touchedSprite.x, touchedSprite.y);
                                        touchedSprite.extraBool[0] = false;
                                        touchedSprite.setCurAnimate(1, 0);
                                        touchedSprite.priority = 1;
                                    }
                                    break;

                            }
                            break;
                        // Types 21, 28 and 29 stop a type 130 attacker only when its extraByte[3]
                        // is below their own extraByte[3]; otherwise the attacker is left
                        // untouched.
                        case 21:
                        case 28:
                        case 29:
                            switch (spriteAttack.type) {
                                case 130:
                                    if (spriteAttack.extraByte[3] < touchedSprite.extraByte[3]) {
                                        createEffect(115, spriteAttack.x + IAUtil.getRandom(-3, 3), spriteAttack.y + IAUtil.getRandom(-3, 3));
                                        IAWorld.getInstance().removeSprite(spriteAttack);
                                    }
                                    break;

                            }
                            break;
                        // Type 41 reacts like type 18 without the item: effect 109 variant 2 on
                        // animation 0, then animation 1; priority 1 is set on the attacker, not on
                        // the touched sprite.
                        case 41:
                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    if (touchedSprite.curAnimate == 0) {
                                        createEffect(109, touchedSprite.x, touchedSprite.y, 2);
                                        touchedSprite.extraBool[0] = false;
                                        touchedSprite.setCurAnimate(1, 0);
                                        spriteAttack.priority = 1;
                                    }
                                    break;

                            }
                            break;
                        // Types 34 and 35 absorb the listed attackers, removing them with no
                        // effect and no change to the touched sprite.
                        case 34:
                        case 35:
                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;

                            }
                            break;

                        // Only attacker type 1 gets a reply here, and the checks run in order:
                        // last mission step with the receiver, then the sprite the mission expects
                        // next, then any mission-specific talker, then a random line.
                        case 46:
                        case 47:
                        case 50:
                        case 51:
                        case 52:
                        case 134:
                            switch (spriteAttack.type) {

                                case 1:
                                    if (curMission != null) {
                                        // status == sequence.length - 1 marks the last step, so a
                                        // 3-step sequence reaches here at status 2; a single-step
                                        // mission shows PublisherStr, longer ones ReceiverStr, and
                                        // the byte cast wraps ids above 127.
                                        if (curMission.status == curMission.sequence.length - 1 && touchedSprite.id == curMission.ReceiverId) {
                                            curMission.curTalkObjectID = (byte) touchedSprite.id;
                                            if (curMission.sequence.length == 1) {
                                                IADialog.getInstance().setDialog(curMission.PublisherStr);
                                            } else {
                                                IADialog.getInstance().setDialog(curMission.ReceiverStr);
                                            }
                                        } else if (touchedSprite.id == curMission.curSpriteId && show_tip_timer == 0) {
                                            // The tip is shown only on step 0 and only when the
                                            // touched sprite is the publisher.
                                            if (curMission.status == 0 && touchedSprite.id == curMission.PublisherId) {
                                                createTip("任务列表已更新!");
                                            }

                                            curMission.procMission();
                                            IADialog.getInstance().setDialog(curMission.PublisherStr);
                                        } else {

                                            boolean flag = false;

                                            // The first matching id wins; MissionTalkStr is read
                                            // with the same index, so it needs at least as many
                                            // entries as MissionTalkId.
                                            for (int j = 0; j < curMission.MissionTalkId.length; j++) {
                                                if (curMission.MissionTalkId[j] == touchedSprite.id) {
                                                    IADialog.getInstance().setDialog(curMission.MissionTalkStr[j]);
                                                    flag = true;
                                                    break;
                                                }
                                            }

                                            if (!flag) {
                                                //随机选一句NPC对话
                                                int diaNum = touchedSprite.id - 6;
                                                if (diaNum > -1) {
                                                    // The length-3 inner array is replaced by the chosen
                                                    // line, so the dialog's single row refers to the
                                                    // same array held in npcDia.
                                                    String[][] temStr = new String[1][3];
                                                    temStr[0] = npcDia[diaNum][IAUtil.getRandom(0, npcDia[diaNum].length - 1)];
                                                    IADialog.getInstance().setDialog(temStr);
                                                }

                                            }

                                        }
                                    } else {
                                        // Without a mission the same random pick runs, with the
                                        // same id minus 6 offset.
                                        int diaNum = touchedSprite.id - 6;
                                        if (diaNum > -1) {
                                            String[][] temStr = new String[1][3];
                                            temStr[0] = npcDia[diaNum][IAUtil.getRandom(0, npcDia[diaNum].length - 1)];
                                            IADialog.getInstance().setDialog(temStr);
                                        }

                                    }

                                    break;

                            }
                            break;

                        // Type 74 is removed, leaving effect 109 variant 2 at its position, when
                        // any listed attacker touches it; the attacker stays.
                        case 74:
                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    createEffect(109, touchedSprite.x, touchedSprite.y, 2);
                                    IAWorld.getInstance().removeSprite(touchedSprite);
                                    break;

                            }
                            break;

                    }

                }
            }
        }

        // True whenever touchSprites reported at least one sprite, unless the guard for types 4, 5
        // and 8 already returned false.
        return result;

    }

/*
 * Draws the in-game HUD and holds a few sprite-state helpers. The HUD covers the player status
 * panel, the weapon panel, the shortcut item slots, enemy health bars and the boss health bar.
 * Most drawing reads shared state: curPlayer's extraShort[0]/[1] as current/max HP, the weapon row
 * PLAYER_USE_WEAPON[curPlayer.extraByte[6]], the imgUI strips, and boss_hp/boss_cur_hp.
 * drawGame_UI draws drawDetail before drawBossUI, so the boss bar is painted over the detail
 * panel. logic_ui must run in the update step so the status animation follows HP before drawDetail
 * renders and advances it.
 */

    

	/**
	 * 敌人死亡：类型4的敌人有几率掉落物品0，并标记为已死亡
	 */
	public void setEnemyDead(IASprite enemy) {
		// The drop happens only for type 4 and only when IAUtil.getRandom(0, 4) yields 1.
		if (enemy.type == 4
				&& IAUtil.getRandom(0, 4) == 1) {
			createItem(0, enemy.x, enemy.y);
		}
		enemy.priority = 0;
		// Type 0 enemies keep extraBool[0]; every other type has it cleared.
		if (enemy.type != 0) {
			enemy.extraBool[0] = false;
		}
		// extraBool[3] is the death mark; it is set for every type.
		enemy.extraBool[3]=true;
	}
	
    /**
     * 生成碰撞特效
     * @param spriteAttack 攻击者
     * @param touchedSprite 被攻击者
     * @param stoper 攻击者停顿时间
     */
    private final void creatHitEffect( IASprite spriteAttack, IASprite touchedSprite, byte stoper) {
        // A new pause starts only when the attacker is not already paused, so repeated hits during
        // a pause do not restart it; both sprites get the same length.
        if (spriteAttack.extraByte[0] <= 0) {
            spriteAttack.extraByte[0] = stoper;
            touchedSprite.extraByte[0] = stoper;
        }
    }
    
	/** 按键位掩码转换为指令编号，无匹配时为0 */
	private final int keyToCommand(int key) {
		int command = 0;
		// Masks are tested in order and the first match wins, so key 0x1100 gives 1, not 2; each
		// mask covers two bits, so two keys share one command.
		if ((key & 0x1004) != 0) {
			command = 1;
		} else if ((key & 0x2100) != 0) {
			command = 2;
		} else if ((key & 0x4010) != 0) {
			command = 3;
		} else if ((key & 0x8040) != 0) {
			command = 4;
		} else if ((key & 0x40020) != 0) {
			command = 5;
		}
		return command;
	}

    
    
    /** 游戏界面绘制 */
    public final void drawGame_UI(Graphics g) {
        // *****************************************游戏UI层
        drawDetail(g);
        drawBossUI(g);// boss血条 *******************
        // *****************************************游戏UI层
    }

    /** 主角状态动画更换 */
    public void logic_ui() {
        // Stage 2 skips these updates, so the face animation stays as it is there.
        if (curStageNumber != 2) {
            // Animations 0/1/2 track HP above 70%, between 30% and 70%, and below 30% of max,
            // using integer thresholds. With max 100: HP 25 switches to 2; rising to 50 from 2
            // switches to 1; reaching 71 switches to 0. HP exactly 70 leaves 0 or 1 unchanged.
            switch (ui.curAnimate) {
            case 0: {
                if (curPlayer.extraShort[0] < curPlayer.extraShort[1] * 3 / 10) {
                    ui.setCurAnimate(2, 0);
                } else {
                    if (curPlayer.extraShort[0] < curPlayer.extraShort[1] * 7 / 10) {
                        ui.setCurAnimate(1, 0);
                    }
                }
            }
                break;
            case 1: {
                if (curPlayer.extraShort[0] < curPlayer.extraShort[1] * 3 / 10) {
                    ui.setCurAnimate(2, 0);
                } else {
                    if (curPlayer.extraShort[0] > curPlayer.extraShort[1] * 7 / 10) {
                        ui.setCurAnimate(0, 0);
                    }
                }
            }
                break;
            case 2: {
                if (curPlayer.extraShort[0] > curPlayer.extraShort[1] * 7 / 10) {
                    ui.setCurAnimate(0, 0);
                } else {
                    if (curPlayer.extraShort[0] > curPlayer.extraShort[1] * 3 / 10) {
                        ui.setCurAnimate(1, 0);
                    }
                }
            }
                break;
            }
        }
    }

    /** 游戏界面细节绘制 */
    public final void drawDetail(Graphics g) {

        // Dark translucent backing behind the portrait and HP bar.
        IAUtil.drawRectAlpha(g, 4, 4, 123, 28, 0xbb000000);
        // 主角状态动画
        ui.renderAnimPic(g, true);
        // Advancing the frame here ties the status animation's speed to the draw rate.
        ui.nextCycFrame();
        // 主角血快边框
        IAUtil.drawRectRimAlpha(g, 6, 6, 44, 24, 1, 0xffffffff);
        IAUtil.drawRectRimAlpha(g, 7, 7, 42, 22, 1, 0xbb000000);
        // Clipping crops imgUI[8] to the portrait frame; the clip must be reset to the full screen
        // afterwards or every later draw would be cut to this box.
        g.setClip(8, 8, 40, 20);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT.
        g.drawImage(imgUI[8], 7, 3, 20);
        g.setClip(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
        // 主角血量
        IAUtil.drawRectRimAlpha(g, 52, 19, 73, 11, 1, 0xffffffff);
        g.drawImage(imgUI[1], 54, 21, 20);
        // The bar starts 1px right of the HP icon and shrinks by the icon's width, so icon and bar
        // together fill the 68px inside the white frame.
        drawPlayerBlood(g, 54 + imgUI[1].getWidth() + 1, 21, 68 - imgUI[1].getWidth(), imgUI[1].getHeight());

        // Backing panel for the weapon area, 65px wide and 3px from the right edge.
        IAUtil.drawRectAlpha(g, GameScreen.SCREEN_WIDTH - 3 - 65, 4, 65, 27, 0xbb000000);
        // 当前武器头像
        IAUtil.drawRegion(g, imgUI[6], 0, curPlayer.extraByte[6] * imgUI[6].getHeight() / 6, 
        		imgUI[6].getWidth(), imgUI[6].getHeight() / 6, GameScreen.SCREEN_WIDTH - 5 - imgUI[6].getWidth(), 6, 0);
        // 当前武器CD
        drawWeaponCD(g, GameScreen.SCREEN_WIDTH - 5 - imgUI[6].getWidth(), 6, imgUI[6].getWidth() - 2, imgUI[6].getHeight() / 6);
        // 当前武器子弹数字
        IAUtil.drawNum(g, imgUI[5], GameScreen.SCREEN_WIDTH - 70, 6 + imgUI[6].getHeight() / 6 + 2, PLAYER_USE_WEAPON[curPlayer.extraByte[6]][9], 3);
        // 斜杠
        g.drawImage(imgUI[4], GameScreen.SCREEN_WIDTH - 70 + imgUI[5].getWidth() / 10 * 3 + 1, 6 + imgUI[6].getHeight() / 6 + 2, 20);
        // 当前武器子弹上限数字
        IAUtil.drawNum(g, imgUI[5], GameScreen.SCREEN_WIDTH - 70 + imgUI[5].getWidth() / 10 * 3 + 1 + imgUI[4].getWidth(), 6 + imgUI[6].getHeight() / 6 + 2, PLAYER_USE_WEAPON[curPlayer.extraByte[6]][5], 3);
        // The slash sits after three digit widths (imgUI[5] holds 10 glyphs), which matches the 3
        // passed to drawNum.
        drawBulletCD(g, GameScreen.SCREEN_WIDTH - 27, 6 + imgUI[6].getHeight() / 6 + 3, 20, 5);
        // 当前武器类型
        switch (PLAYER_USE_WEAPON[curPlayer.extraByte[6]][11]) {
        case 0: {
            g.setColor(0xffffff);
            g.fillRect(GameScreen.SCREEN_WIDTH - 2 - 61, 6, 6, 3);
            g.setColor(0x696969);
            g.fillRect(GameScreen.SCREEN_WIDTH - 2 - 61, 11, 6, 3);
        }
            break;
        case 1: {
            g.setColor(0xffffff);
            g.fillRect(GameScreen.SCREEN_WIDTH - 2 - 61, 6, 6, 3);
            g.fillRect(GameScreen.SCREEN_WIDTH - 2 - 61, 11, 6, 3);
        }
            break;
        }

        renderButton(g, 7, 8);
        renderShortcut(g);
        // *****************************************游戏快捷键层
    }
    
    /**渲染快捷物品栏*/
    public final void renderShortcut(Graphics g)
    {
        // 物品操作提示
        g.drawImage(imgUI[0],
        GameScreen.SCREEN_WIDTH >> 1,
        GameScreen.SCREEN_HEIGHT,
        Graphics.BOTTOM | Graphics.HCENTER);
        // imgUI[24] is a vertical strip of 19 equal item icons.
        int itemHeight=imgUI[24].getHeight() / 19;
        int itemWidth=imgUI[24].getWidth();
       // A slot whose item group has become empty is reset to 0 here, so it stays blank on later
       // frames.
       if(button_star_item!=0)
       {
    	   if(IAWorld.itemGroups[button_star_item-1].length>0)
    	   {
    		   // `SCREEN_WIDTH - itemWidth >> 1` shifts after the subtraction, centring the icon
    		   // (e.g. 240 and 20 give 110); star sits left of centre by a third of imgUI[0]'s
    		   // width minus 10.
    		   IAUtil.drawRegion(g, imgUI[24], 0, (button_star_item-1)*itemHeight, itemWidth, itemHeight, 
    	    		  (GameScreen.SCREEN_WIDTH-itemWidth>>1) -( imgUI[0].getWidth() / 3-10),
       		 		 GameScreen.SCREEN_HEIGHT - itemHeight);
    	  		 
    	   }else
    		   button_star_item=0;
       }
    	  if(button_zero_item!=0)
          {
       	   if(IAWorld.itemGroups[button_zero_item-1].length>0)
       	   {
       		   // The zero slot is drawn at the exact centre.
       		   IAUtil.drawRegion(g, imgUI[24], 0, (button_zero_item-1)*itemHeight, itemWidth, itemHeight, 
       	    		  GameScreen.SCREEN_WIDTH-itemWidth>>1,
          		 		 GameScreen.SCREEN_HEIGHT - itemHeight);
       		 
       	   }else
       		   button_zero_item=0;
          }
    	  if(button_sharp_item!=0)
          {
       	   if(IAWorld.itemGroups[button_sharp_item-1].length>0)
       	   {
       		   // The sharp slot mirrors star on the right of centre.
       		   IAUtil.drawRegion(g, imgUI[24], 0, (button_sharp_item-1)*itemHeight, itemWidth, itemHeight, 
       	    		  (GameScreen.SCREEN_WIDTH-itemWidth>>1) +( imgUI[0].getWidth() / 3-10),
          		 		 GameScreen.SCREEN_HEIGHT - itemHeight);
       		 
       	   }else
       		   button_sharp_item=0;
          }
    }

    /** Boss界面绘制 */
    public final void drawBossUI(Graphics g) {
        if (bossUI != null) {
            // Right-aligned, one quarter of the way down the screen; the bar is then placed at
            // offset (4, 23) inside this frame.
            IAUtil.drawImage(g, bossUI, GameScreen.SCREEN_WIDTH - bossUI.getWidth(), GameScreen.SCREEN_HEIGHT / 4, 0);
            this.drawBossBlood(g, GameScreen.SCREEN_WIDTH - bossUI.getWidth() + 4, GameScreen.SCREEN_HEIGHT / 4 + 23, 49, 4);
        }
    }
    
    /** 敌人血条绘制 */
    public final void drawEnemyBlood(Graphics g) {
        // Enemies in group 5 are walked from the last index down; only visible ones get a bar.
        int i = IAWorld.spriteGroups[5].length;
        while (--i >= 0) {
            IASprite enemy = IAWorld.spriteGroups[5][i];
            if (enemy.visible) {
            	int temWidth = 30;
            	int temHeight = 10;
            	int posiX= enemy.x - IAMap.camera_x_ofMap - temWidth / 2;
            	// Bars sit 50px above the sprite's y, converted from map to screen by subtracting
            	// the camera.
            	int posiY= enemy.y - 50 - IAMap.camera_y_ofMap;
                g.setColor(0x00ff00);
                g.fillRect(posiX, posiY, temWidth, temHeight);
                g.setColor(0xff0000);
                g.fillRect(posiX + 2, posiY + 2, temWidth - 4, 6);
                g.setColor(0xffff00);
                // The fixed-point ratio of current to max HP scales the 26px inner width; HP 13 of
                // 26 gives 13px of yellow over the red.
                int ratio = IAMathFP.div(IAMathFP.toFP(enemy.extraShort[0]), IAMathFP.toFP(enemy.extraShort[1]));
                g.fillRect(posiX + 2, posiY + 2, IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth - 4))), 6);
            }
        }
        
        i = IAWorld.spriteGroups[10].length;
        while(--i>=0){
        	IASprite enemy = IAWorld.spriteGroups[10][i];
        	// In group 10 only type 12 draws bars, one for each visible child sprite, with the
        	// same layout as above.
        	switch (enemy.type) {
    		case 12:
    			for (int j = 0; j < enemy.sprites.length; j++) {
    				if (enemy.sprites[j].visible) {
    					int temWidth = 30;
    	            	int temHeight = 10;
    	            	int posiX= enemy.sprites[j].x - IAMap.camera_x_ofMap - temWidth / 2;
    	            	int posiY= enemy.sprites[j].y - 50 - IAMap.camera_y_ofMap;
    			        g.setColor(0x00ff00);
    			        g.fillRect(posiX, posiY, temWidth, temHeight);
    			        g.setColor(0xff0000);
    			        g.fillRect(posiX + 2, posiY + 2, temWidth - 4, 6);
    			        g.setColor(0xffff00);
    			        int ratio = IAMathFP.div(IAMathFP.toFP(enemy.sprites[j].extraShort[0]),
    			        		IAMathFP.toFP(enemy.sprites[j].extraShort[1]));
    			        g.fillRect(posiX + 2, posiY + 2, 
    			        		IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth - 4))), 6);
    				}
    			}
    			break;
            default:
                break;
    		}
        }
    }

    /** 主角血条绘制 */
    public final void drawPlayerBlood(Graphics g, int posiX, int posiY, int temWidth, int temHeight) {
        g.setColor(0xa1ff00);
        // Fixed-point division keeps the fraction, whereas plain int division would give 0 for any
        // HP below max.
        int ratio = IAMathFP.div(IAMathFP.toFP(curPlayer.extraShort[0]), IAMathFP.toFP(curPlayer.extraShort[1]));
        g.fillRect(posiX, posiY, IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth))), temHeight);
    }

    /** Boss血量绘制 */
    public final void drawBossBlood(Graphics g, int posiX, int posiY, int temWidth, int temHeight) {
        // Colour by thirds: with boss_hp 90, current HP 29 is red (below 30), 59 is yellow (below
        // 60), and 60 is green.
        if (boss_cur_hp < boss_hp / 3) {
            g.setColor(0xff0000);
        } else if (boss_cur_hp < boss_hp * 2 / 3) {
            g.setColor(0xffff00);
        } else {
            g.setColor(0x00ff88);
        }
        int ratio = IAMathFP.div(IAMathFP.toFP(boss_cur_hp), IAMathFP.toFP(boss_hp));
        // The fill starts 1px inside the frame and spans up to temWidth - 1 pixels.
        g.fillRect(posiX + 1, posiY + 1, IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth - 1))), temHeight - 1);
    }

    
    /** 武器子弹CD绘制 */
    public final void drawBulletCD(Graphics g, int posiX, int posiY, int temWidth, int temHeight) {
        // 子弹CD
        g.setColor(0xffffff);
        // drawRect covers temWidth + 1 pixels, so the 1px-inset fill of temWidth - 1 stays inside
        // the outline.
        g.drawRect(posiX, posiY, temWidth, temHeight);
        g.setColor(0x00f5ff);
        // The fill length is column 9 over column 8 of the current weapon row.
        int ratio = IAMathFP.div(IAMathFP.toFP(PLAYER_USE_WEAPON[curPlayer.extraByte[6]][9]), 
        		IAMathFP.toFP(PLAYER_USE_WEAPON[curPlayer.extraByte[6]][8]));
        g.fillRect(posiX + 1, posiY + 1, IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth - 1))), temHeight - 1);
    }

    /** 武器CD绘制 */
    public final void drawWeaponCD(Graphics g, int posiX, int posiY, int temWidth, int temHeight) {
        // Column 7 over column 6 sets how much of the weapon's overlay is shown.
        int ratio = IAMathFP.div(IAMathFP.toFP(PLAYER_USE_WEAPON[curPlayer.extraByte[6]][7]), IAMathFP
                .toFP(PLAYER_USE_WEAPON[curPlayer.extraByte[6]][6]));
        // The overlay is cropped from imgUI[7] at the same row as the portrait and revealed left
        // to right; its row height comes from imgUI[6], so both strips need the same frame height.
        IAUtil.drawRegion(g, imgUI[7], 0, curPlayer.extraByte[6] * imgUI[7].getHeight() / 6,
                IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth))), imgUI[6].getHeight() / 6, posiX,
                posiY, 0);

    }

/*
 * Draws one frame for whichever state GameScreen.curState names, all through the single switch in
 * render: map play, script playback, the tiny map, the death screen, settings, about and help
 * text, the mission, bag and shop pages drawn by IAItem and IAMission, a mid-game menu with its
 * return-home prompt, an intro sequence and a new-game warning. Other code is expected to set
 * chooseIndex, sound_volume, curStageNumber and the tiny-map offsets, and render only reads them.
 * The one exception is perface_timer, which render advances itself in the intro state. After the
 * switch, a pause banner is drawn over every state.
 */

    public static final String[] aboutStr={"示例软件","开发工作室","客服电话：","555-0100","邮箱：support@","company.example"};


    /**
     * Aliases of GameScreen's logical-screen rectangle, used here only to place the pause banner.
     */
    /**
     * Copied from GameScreen when this class is initialised, so both classes hold the same values.
     */
    public static final int LOGIC_SCREEN_OFFSET_X = GameScreen.LOGIC_SCREEN_OFFSET_X;
    public static final int LOGIC_SCREEN_OFFSET_Y = GameScreen.LOGIC_SCREEN_OFFSET_Y;
    public static final int LOGIC_SCREEN_HEIGHT = GameScreen.LOGIC_SCREEN_HEIGHT;

    /**
     * Draws only, with no input handling; the case order sets what ends up on top, because later
     * calls paint over earlier ones.
     */
    public void render(Graphics g)
    {
        switch (GameScreen.curState) {
            case 1:
                IAMap.getInstance().renderWorld(g);
                // Layer order matters: the mission logo goes just above the world, and the mask or
                // the rays plus layer 2 cover it before the UI is drawn over everything.
                renderMissionLogo(g);
                if(curStageNumber==2)
                {
                    IAMap.getInstance().renderMask(g);
                }
                else {
                    drawRobotRay(g);
                    drawBossRay(g);
                    drawCameraRay(g);
                    IAMap.getInstance().renderMapLayer2(g, 0, 0);
                }

                drawGame_UI(g);
                // A tip and a dialog are never shown together: the tip is drawn only while
                // IADialog.isDialog is false.
                if(!IADialog.isDialog)renderTip(g);
                else
                    IADialog.getInstance().renderDialog(g);
                break;
            case 2:
                g.setColor(0x000000);
                g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
                g.drawImage(deadBG, GameScreen.SCREEN_WIDTH >> 1, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(deadY, 5, GameScreen.SCREEN_HEIGHT - 5, Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(deadN, GameScreen.SCREEN_WIDTH - 5, GameScreen.SCREEN_HEIGHT - 5, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            case 4:
                IAMap.getInstance().renderWorld(g);
                drawCameraRay(g);
                if(curStageNumber!=2)IAMap.getInstance().renderMapLayer2(g, 0, 0);

                // Script playback draws the movie effects above the map, then the dialog, then the
                // script tip, and falls back to the normal tip when no dialog is open.
                myScript.renderMovieEff(g);

                if (IADialog.isDialog)
                    IADialog.getInstance().renderDialog(g);
                renderScriptTip(g);
                if (!IADialog.isDialog)
                    renderTip(g);
                break;
            case 6:
                IAMap.getInstance().renderWorld(g);
                // Dims the world behind the tiny map, which is drawn over it with the stored
                // offsets.
                IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0x88000000);
                drawTinyMap(g,tiny_map_width_left,tiny_map_height_up);
                renderButton(g, -1, 1);
                break;
            case 7:
            case 8:
                g.setColor(0x000000);
                g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
                g.setColor(0xffffff);
                if(soundImg==null)
                {
                    try {
                        soundImg=Image.createImage("/sound.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                g.setColor(0xffffff);
                // Shift binds looser than minus, so this is (SCREEN_WIDTH-100)>>1, which centres
                // the 100-pixel box; for a width of 240 the box spans x 70 to 170.
                g.drawRect(GameScreen.SCREEN_WIDTH-100>>1,(GameScreen.SCREEN_HEIGHT>>1)-60,100,50);

                // The selected row gets a filled box inset by one pixel inside its 100x50 outline.
                if(chooseIndex==0){g.setColor(0x00AFFF);g.fillRect(GameScreen.SCREEN_WIDTH-98>>1,(GameScreen.SCREEN_HEIGHT>>1)-58,98,48);}
                // With the RIGHT|BOTTOM anchor, the icon's right edge sits 10 pixels left of
                // centre, leaving the centre free for the volume bars; (50-height)>>1 moves the
                // icon's bottom edge up by half the space the icon leaves in the 50-pixel row.
                g.drawImage(soundImg,GameScreen.SCREEN_WIDTH-20>>1,(GameScreen.SCREEN_HEIGHT>>1)-10-(50-soundImg.getHeight()>>1),Graphics.RIGHT|Graphics.BOTTOM);

                // volume bars, each one taller than the last
                g.setColor(0xffffff);for(int i=0;i<sound_volume;i++){g.fillRect((GameScreen.SCREEN_WIDTH>>1)+i*7,(GameScreen.SCREEN_HEIGHT>>1)-10-(50-soundImg.getHeight()>>1)-7-i*2,3,7+i*2);}
                // The bars' top is base-7-2i and their height is 7+2i, so every bottom lines up on
                // the same base line; bar i=2, for example, starts 14 pixels right of centre and
                // is 11 pixels tall.
                if(vibImg==null)
                {
                    try {
                        vibImg=Image.createImage("/shock.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                g.setColor(0xffffff);
                // The vibration box starts 5 pixels below the vertical centre
                // ((SCREEN_HEIGHT+10)>>1), so the two setting boxes are 15 pixels apart.
                g.drawRect(GameScreen.SCREEN_WIDTH-100>>1,GameScreen.SCREEN_HEIGHT+10>>1,100,50);

                if(chooseIndex==1){g.setColor(0x00AFFF);g.fillRect(GameScreen.SCREEN_WIDTH-98>>1,(GameScreen.SCREEN_HEIGHT+12)>>1,98,48);}
                // The vibration icon is right-anchored 10 pixels left of centre, like the sound
                // icon, and the on or off label taken from IAUtil.canVib is drawn at the centre
                // beside it.
                g.drawImage(vibImg,GameScreen.SCREEN_WIDTH-20>>1,(GameScreen.SCREEN_HEIGHT+10+50)-vibImg.getHeight()>>1,Graphics.TOP|Graphics.RIGHT);
                IAUtil.setFont(8);
                IAUtil.drawString(g,IAUtil.canVib?"开":"关",GameScreen.SCREEN_WIDTH>>1,(GameScreen.SCREEN_HEIGHT+10+50)-vibImg.getHeight()>>1,-1,-1,0);
                // The back label is right-aligned 5 pixels from the bottom-right corner by
                // subtracting its measured width and height; the about, help and settings screens
                // use the same placement.
                IAUtil.drawString(g,"返回", GameScreen.SCREEN_WIDTH - 5 - IAUtil.stringWidth("返回"), GameScreen.SCREEN_HEIGHT - 5 - IAUtil.stringHeight, 0xffffff, 0xffffff, 0x00);
                break;
            case 9:
                g.setColor(0x000000);
                g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
                IAUtil.setFont(8);
                for(int i=0;i<aboutStr.length;i++)
                {
                    // About lines are stacked one font height apart, starting 10 pixels from the
                    // top.
                    IAUtil.drawString(g,aboutStr[i],5,10 + IAUtil.stringHeight*i,0xffffff,0xffffff,0x00);
                }
                IAUtil.drawString(g,"返回", GameScreen.SCREEN_WIDTH - 5 - IAUtil.stringWidth("返回"), GameScreen.SCREEN_HEIGHT - 5 - IAUtil.stringHeight, 0xffffff, 0xffffff, 0x00);
                break;
            case 10:
            case 11:
                g.setColor(0x000000);
                g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
                IAUtil.setFont(8);
                // helpStr is drawn at x 20 with the same one-line-per-row spacing; states 10 and
                // 11 share the same text.
                for(int i=0;i<helpStr.length;i++)
                    IAUtil.drawString(g,helpStr[i],20,20 + IAUtil.stringHeight*i,0xffffff,0xffffff,0x00);
                IAUtil.drawString(g,"返回", GameScreen.SCREEN_WIDTH - 5 - IAUtil.stringWidth("返回"), GameScreen.SCREEN_HEIGHT - 5 - IAUtil.stringHeight, 0xffffff, 0xffffff, 0x00);
                break;
            case 12:
                IAMission.renderMission(g);
                renderTip(g);
                renderButton(g, 0, 1);
                break;
            case 13:
                renderMidMenu(g);
                // The mid menu is drawn first, then dimmed, and the confirmation panel is placed
                // on top; the second renderButton call keeps the buttons above the dimming.
                IAUtil.drawRectAlpha(g, 0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT, 0x88000000);
                IAUtil.drawRectAlpha(g, 6, GameScreen.SCREEN_HEIGHT - 50 >> 1, GameScreen.SCREEN_WIDTH - 12, 50, 0xcc000000);
                g.setColor(0xffffff);
                g.drawRect(7, (GameScreen.SCREEN_HEIGHT - 50 >> 1) + 1, GameScreen.SCREEN_WIDTH - 14, 48);
                IAUtil.drawString(g, "是否返回首页?", GameScreen.SCREEN_WIDTH - IAUtil.stringWidth("是否返回首页?") >> 1, GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight >> 1, 0xffffff, 0xffffff, 0);
                renderButton(g, 0, 1);
                break;
            case 14:
                renderMidMenu(g);
                break;
            case 15:
                IAMission.renderMissionDetail(g);
                renderButton(g, -1, 1);
                break;
            case 16:
                IAItem.getInstance().renderBag(g);
                renderTip(g);
                renderButton(g, 0, 1);
                break;
            case 17:
                IAItem.getInstance().renderShopWeapon(g);
                renderButton(g, 0, 1);
                break;
            case 18:
                IAItem.getInstance().renderWeaponIntensify(g);
                renderTip(g);
                renderButton(g, 3, 1);
                break;
            case 19:
                IAItem.getInstance().renderBuyWeapon(g);
                renderTip(g);
                renderButton(g, 4, 1);
                break;
            case 20:
                IAItem.getInstance().renderSaleWeapon(g);
                renderTip(g);
                renderButton(g, 5, 1);
                break;
            case 21:
                IAItem.getInstance().renderItemShop(g);
                renderButton(g, 0, 1);
                break;
            case 22:
                IAItem.getInstance().renderBuyItem(g);
                renderTip(g);
                renderButton(g, 4, 1);
                break;
            case 23:
                IAItem.getInstance().renderSaleItem(g);
                renderTip(g);
                renderButton(g, 5, 1);
                break;
            case 24:
                IAItem.getInstance().renderRobot(g);
                renderButton(g, -1, 1);
                break;
            case 25:
                IAItem.getInstance().renderUseItem(g);
                break;
            case 26:
                IAItem.getInstance().renderSetShortcut(g);
                renderTip(g);
                renderButton(g, 0, 1);
                break;
            case 27:
                // intro sequence: scrolling strips, then portraits faded in and out by frame count
                g.setColor(0);
                g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
                perfaceBox.render(g, 5, GameScreen.SCREEN_HEIGHT >> 1);
                for (int i = 0; i < 8; i++)
                    g.drawImage(perface[0], IAUtil.timer % 34 + i * (perface[0]).getWidth() - 34, 26, 20);
                for (int i = 0; i < 8; i++)
                    IAUtil.drawImage(g, perface[0], i * (perface[0]).getWidth() - IAUtil.timer % 34, 154, 1);
                // Timeline by perface_timer: 0-49 picture 1 plain; 50-54 overlays with a rising
                // value; 55-109 picture 1 under the 0xFF overlay; 110-113 picture 2 with a falling
                // overlay; 114-159 plain; 160-165 rising again; 166-170 picture 3 falling; 171-219
                // plain; 220-270 picture 4; then pictures 5, 6 and 7 for one frame each; 274-276
                // white overlays; after that a full white overlay. Every overlay uses picture 1's
                // height.
                if(perface_timer<50)
                    g.drawImage(perface[1],0,45,20);
                else if(perface_timer<51){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x22000000);}
                else if(perface_timer<52){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x44000000);}
                else if(perface_timer<53){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x66000000);}
                else if(perface_timer<54){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x88000000);}
                else if(perface_timer<55){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xAA000000);}
                else if(perface_timer<110)
                {
                    g.drawImage(perface[1],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xFF000000);
                }
                else if(perface_timer<111)
                {
                    g.drawImage(perface[2],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x88000000);
                }
                else if(perface_timer<112)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x66000000);
                }
                else if(perface_timer<113)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x44000000);
                }
                else if(perface_timer<114)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x22000000);
                }
                else if(perface_timer<160)
                {
                    g.drawImage(perface[2],0,45,20);
                }
                else if(perface_timer<161)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x22000000);
                }
                else if(perface_timer<162)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x44000000);
                }
                else if(perface_timer<163)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x66000000);
                }
                else if(perface_timer<164)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x88000000);
                }
                else if(perface_timer<165)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xAA000000);
                }
                else if(perface_timer<166)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xFF000000);
                }
                else if(perface_timer<167)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xAA000000);
                }
                else if(perface_timer<168)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x88000000);
                }
                else if(perface_timer<169)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x66000000);
                }
                else if(perface_timer<170)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x44000000);
                }
                else if(perface_timer<171)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x22000000);
                }
                else if(perface_timer<220)
                    g.drawImage(perface[3],0,45,20);
                else if(perface_timer<271)
                    g.drawImage(perface[4],0,45,20);
                else if(perface_timer<272)
                    g.drawImage(perface[5],0,45,20);
                else if(perface_timer<273)
                    g.drawImage(perface[6],0,45,20);
                else if(perface_timer<274)
                    g.drawImage(perface[7],0,45,20);
                else if(perface_timer<275)
                    IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0x33FFFFFF);
                else if(perface_timer<276)
                    IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0x66FFFFFF);
                else if(perface_timer<277)
                    IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0x99FFFFFF);
                else
                    IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0xFFFFFFFF);
                // Counted after drawing, so the first intro frame uses 0; state 27 is the only
                // place the counter moves.
                perface_timer++;
                break;
            case 30:
                g.setColor(0x000000);
                g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
                IAUtil.setFont(8);
                IAUtil.drawString(g,"开始新的游戏会清空存档！",GameScreen.SCREEN_WIDTH-IAUtil.stringWidth("开始新的游戏会清空存档！")>>1,GameScreen.SCREEN_HEIGHT>>1,0xffffff,0xffffff,0x00);
                g.setColor(0xffffff);
                // Anchor 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT, which pins the confirm and back
                // labels to the two bottom corners.
                g.drawString("确定", 5, GameScreen.SCREEN_HEIGHT - 5, 36);
                g.drawString("返回", GameScreen.SCREEN_WIDTH - 5, GameScreen.SCREEN_HEIGHT - 5, 40);
                break;
            case 31:
                IAItem.getInstance().renderSaleDetail(g);
                renderTip(g);
                renderButton(g, 0, 1);
                break;
        }
        // Checked after the switch, so the black banner and its text cover whatever state was just
        // drawn; the banner is 20 pixels tall and centred in the logical screen.
        if(GameScreen.Pause)
        {
            IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + (LOGIC_SCREEN_HEIGHT>>1) - 10, LOGIC_SCREEN_WIDTH, 20, 0xff << 24);
            IAUtil.drawStringAdjustable(g, "按任意键继续", -1, 0xff000000, LOGIC_SCREEN_OFFSET_X , LOGIC_SCREEN_OFFSET_Y, LOGIC_SCREEN_WIDTH, LOGIC_SCREEN_HEIGHT, 0, 3);
        }
    }

    /********************************当前窗口的渲染***************************************/

    private void renderMidMenu(Graphics g) {
        // The world is redrawn under a heavy overlay so the menu appears over the paused scene.
        IAMap.getInstance().renderWorld(g);
        IAUtil.drawRectAlpha(g, 0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT, 0xcc000000);
        // imgUI[10] holds two button frames stacked vertically and imgUI[17] holds six labels
        // stacked vertically; this offset centres one label strip inside one half-height button.
        // For heights 60 and 120 it gives ((30-20)>>1) = 5.
        int offset=(imgUI[10].getHeight()/2)-(imgUI[17].getHeight()/6)>>1;
        for (int i = 0; i < 6; i++) {

            // The top half of imgUI[10] is used for the chosen row and the bottom half for the
            // others; rows are spaced SCREEN_HEIGHT/8 apart starting at one eighth, so a 320-pixel
            // screen places them at 40, 80 and so on up to 240.
            IAUtil.drawRegion(g, imgUI[10], 0,i==chooseIndex?0:imgUI[10].getHeight()>>1,
                                            imgUI[10].getWidth(), imgUI[10].getHeight() >> 1,
                                            GameScreen.SCREEN_WIDTH - imgUI[10].getWidth() >> 1,
                                            (GameScreen.SCREEN_HEIGHT >> 3) + i * (GameScreen.SCREEN_HEIGHT >> 3));
            // Label i is cut from the i-th sixth of imgUI[17] and lowered by the offset to sit
            // centred on its button.
            IAUtil.drawRegion(g, imgUI[17], 0, (imgUI[17].getHeight() / 6) * i,
                                            imgUI[17].getWidth(), imgUI[17].getHeight() / 6,
                                            GameScreen.SCREEN_WIDTH - imgUI[17].getWidth()>> 1,
                                            (GameScreen.SCREEN_HEIGHT >> 3) + i * (GameScreen.SCREEN_HEIGHT >> 3)+offset);
        }
        renderButton(g, 0, 1);
    }

/*
 * Renders a scrollable minimap. drawTinyMap clips drawing to the viewport rectangle held in the
 * tiny_map_* fields. It then paints a grid, terrain cells from IAMap.mapInfo, and a marker for
 * each sprite in IAWorld.spriteGroups, chosen by sprite type, curStageNumber and curMission's
 * state. Every map coordinate is shifted by offset_map_x/offset_map_y, which all drawing reads but
 * nothing here changes. The caller's clip is restored before the scroll arrows are drawn outside
 * the viewport.
 */

	/*
	 * Draws the minimap: grid, terrain, sprite and mission markers, a scanline overlay,
	 * the frame and the scroll arrows.
	 */
	private void drawTinyMap(Graphics g, int x, int y) {
		// Saves the caller's clip so it can be restored after all minimap content is drawn.
		int ox = g.getClipX(), oy = g.getClipY(), ow = g.getClipWidth(), oh = g.getClipHeight();
		g.setClip(tiny_map_width_left, tiny_map_height_up, tiny_map_width, tiny_map_height);
		g.setColor(0x374A);
		g.fillRect(tiny_map_width_left, tiny_map_height_up, tiny_map_width, tiny_map_height);
		
		for (int i = 0; i < IAMap.getInstance().MAP_WIDTH_NUMBERS; i++) {
			g.setColor(0x24E80);
			g.fillRect(-offset_map_x + x + (i << 2), -offset_map_y + y, 1, IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2);
		}
		for (int i = 0; i < IAMap.getInstance().MAP_HEIGHT_NUMBERS; i++) {
			g.setColor(0x24E80);
			g.fillRect(-offset_map_x + x, -offset_map_y + y + (i << 2), IAMap.getInstance().MAP_WIDTH_NUMBERS << 2, 1);
		}
		// Only cells whose value is 0 or 1 are filled; any other value leaves the background
		// showing.
		for (int i = 0; i < IAMap.mapInfo.length; i++) {
			for (int j = 0; j < IAMap.mapInfo[i].length; j++) {
				if (IAMap.mapInfo[i][j] == 0) {
					g.setColor(0xe5ff);
					g.fillRect(-offset_map_x + x + (j << 2), -offset_map_y + y + (i << 2), 4, 4);
				} else if (IAMap.mapInfo[i][j] == 1) {
					g.setColor(0xe5ff);
					g.fillRect(-offset_map_x + x + (j << 2), -offset_map_y + y + (i << 2), 4, 4);
				}
			}
		}
		for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
			for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
				switch (IAWorld.spriteGroups[i][j].type) {
                case 0:
                case 1:
					// Sprite coordinates are shifted right by 4 to give a cell, then left by 2 to
					// give minimap pixels. For example, x = 100 gives cell 6, drawn 24 pixels
					// right of the map origin. The y offset flips between +1 and -1 every 3 timer
					// ticks, so the icon bobs.
					int mx = IAWorld.spriteGroups[i][j].x >> 4, my = IAWorld.spriteGroups[i][j].y >> 4;
					IAUtil.drawImage(g, maplet[1], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2) + (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
					break;

				case 2:
				case 3:
					// not shown on stage 2
					if (curStageNumber != 2) {
						mx = IAWorld.spriteGroups[i][j].x >> 4;
						my = IAWorld.spriteGroups[i][j].y >> 4;
						IAUtil.drawImage(g, maplet[1], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
								+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
					}
					break;

				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					mx = IAWorld.spriteGroups[i][j].x >> 4;
					my = IAWorld.spriteGroups[i][j].y >> 4;
					// Types 4 to 9 get a plain 2x2 red dot instead of an icon.
					g.setColor(0xff0000);
					g.fillRect(-offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2), 2, 2);
					break;

				case 22:
					mx = IAWorld.spriteGroups[i][j].x >> 4;
					my = IAWorld.spriteGroups[i][j].y >> 4;
					IAUtil.drawImage(g, maplet[0], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
							+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
					break;

				case 46:
				case 47:
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 134:
					// Sprite ids 2 to 4 also get an icon, independent of the mission markers
					// below.
					if (IAWorld.spriteGroups[i][j].id == 2
                            || IAWorld.spriteGroups[i][j].id == 3
                            || IAWorld.spriteGroups[i][j].id == 4) {
						mx = IAWorld.spriteGroups[i][j].x >> 4;
						my = IAWorld.spriteGroups[i][j].y >> 4;
						IAUtil.drawImage(g, maplet[3], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
								+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
					}
					// mission markers: hand-in, start, and publisher that is also receiver
					if (curMission != null) {
						// Markers appear only while the mission is unfinished. The else-if chain
						// means at most one marker per sprite: the last-step receiver check wins
						// over the first-step publisher check, which wins over
						// publisher-equals-receiver.
						if (curMission.isFinish == false) {
							if (curMission.status == curMission.sequence.length - 1 &&
								curMission.ReceiverId == IAWorld.spriteGroups[i][j].id &&
								curMission.curSpriteId == IAWorld.spriteGroups[i][j].id) {

								mx = IAWorld.spriteGroups[i][j].x >> 4;
								my = IAWorld.spriteGroups[i][j].y >> 4;
								IAUtil.drawImage(g, maplet[8], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
										+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
							} else if (curMission.status == 0 &&
									curMission.PublisherId == IAWorld.spriteGroups[i][j].id &&
									curMission.curSpriteId == IAWorld.spriteGroups[i][j].id) {

								mx = IAWorld.spriteGroups[i][j].x >> 4;
								my = IAWorld.spriteGroups[i][j].y >> 4;
								IAUtil.drawImage(g, maplet[6], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
										+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
							} else if (curMission.ReceiverId == IAWorld.spriteGroups[i][j].id &&
									curMission.PublisherId == IAWorld.spriteGroups[i][j].id) {

								mx = IAWorld.spriteGroups[i][j].x >> 4;
								my = IAWorld.spriteGroups[i][j].y >> 4;
								IAUtil.drawImage(g, maplet[7], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
										+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
							}
						}
					}
					break;

				default:
					break;
				}
			}
		}

		// moving scanline overlay
		IAUtil.drawRectAlpha(g, 0, (IAUtil.timer % (GameScreen.SCREEN_HEIGHT >> 3)) << 3,
				GameScreen.SCREEN_WIDTH, 2, 0x44ffffff);
		IAUtil.drawRectAlpha(g, 0, 2 + ((IAUtil.timer % (GameScreen.SCREEN_HEIGHT >> 3)) << 3),
				GameScreen.SCREEN_WIDTH, 2, 0x77ffffff);
		IAUtil.drawRectAlpha(g, 0, 4 + ((IAUtil.timer % (GameScreen.SCREEN_HEIGHT >> 3)) << 3),
				GameScreen.SCREEN_WIDTH, 2, 0x44ffffff);

		g.setColor(0xffffff);
		// Two nested outlines form a 2-pixel frame; widths are reduced because drawRect covers
		// width+1 pixels.
		g.drawRect(tiny_map_width_left, tiny_map_height_up, tiny_map_width - 1, tiny_map_height - 1);
		g.drawRect(tiny_map_width_left + 1, tiny_map_height_up + 1, tiny_map_width - 3, tiny_map_height - 3);
		// Arrows sit outside the viewport, so the clip must be restored first or they would be cut
		// off.
		g.setClip(ox, oy, ow, oh);
		if (offset_map_x > 0) {
			IAUtil.drawImage(g, maplet[10], tiny_map_width_left - maplet[10].getWidth(), (GameScreen.SCREEN_HEIGHT - maplet[10].getHeight()) >> 1, 6);
		}
		if (offset_map_y > 0) {
			IAUtil.drawImage(g, maplet[10], (GameScreen.SCREEN_WIDTH - maplet[10].getWidth()) >> 1, tiny_map_height_up - maplet[10].getHeight(), 0);
		}
		// The down arrow shows while rows remain below. For example, 40 rows make 160 pixels, so
		// with a viewport height of 120 it shows until offset_map_y reaches 40.
		if (offset_map_y < (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2) - tiny_map_height) {
			IAUtil.drawImage(g, maplet[10], (GameScreen.SCREEN_WIDTH - maplet[10].getWidth()) >> 1, tiny_map_height_up
					+ tiny_map_height, 1);
		}
		// The right arrow uses the same test on columns and width.
		if (offset_map_x < (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - tiny_map_width) {
			IAUtil.drawImage(g, maplet[10], tiny_map_width_left + tiny_map_width, (GameScreen.SCREEN_HEIGHT - maplet[10].getHeight()) >> 1, 5);
		}

	}

/*
 * Draws a sprite's twin ray beams, applies their hits to the player, and handles a few
 * stage-dependent mission and tip steps. drawRay works only for a sprite in status 4. It walks the
 * map from collision box 2 until a tile reads 0 to find how far the beams reach, then converts to
 * screen coordinates and draws layered lines chosen by the current frame. It passes each beam's
 * screen rectangle to Camera_ATTACK, which tests it against the player's box 1. The mission and
 * tip methods read the shared statics curStageNumber and isInitScript, and a tip is only attached
 * to a sprite whose sprite field is still null.
 */
	
	/**
	 * power is widened from short and passed unchanged as the damage of every hit. A sprite in any
	 * status other than 4, or with a direction outside 0 to 3, draws nothing and hurts nothing.
	 */
	private final void drawRay(Graphics g,IASprite sprite,short power){
		if(sprite.status==4){
			// posiX2 or posiY2 places the second beam on the far edge of box 2. Beams fired along
			// y are spaced by the box width, and beams fired along x by its height.
			int posiX1=0,posiX2=0,posiY1=0,posiY2=0;
			int len=0;
			int temValue=0;
			IAMap map=IAMap.getInstance();
			switch(sprite.direct){
			default :break;
			case 0 :
				posiX1= sprite.x+ sprite.cdGroupGetX(2);
				posiY1= sprite.y+ sprite.cdGroupGetY(2);
				posiX2= posiX1+ sprite.cdGroupGetWidth(2);
				// The map is sampled in map coordinates one pixel at a time, and both beams must
				// stay on non-zero tiles. len keeps the last passing i: with tiles non-zero for
				// i=0..5 and zero at 6, len is 5. If the first tile is zero, len stays 0, and the
				// longest reach is camera_height-1.
				for(int i=0;i< IAMap.camera_height&& 0!=map.
				getMapProtile(posiX1, posiY1+ i)&& 0!=map.getMapProtile(posiX2
				, posiY1+ i);i++)len=i;
				// The conversion to screen coordinates must come after the scan, because
				// getMapProtile needs map coordinates while drawing and Camera_ATTACK work
				// relative to the camera.
				posiX1-= IAMap.camera_x_ofMap;posiX2-= IAMap.camera_x_ofMap;posiY1-= IAMap.camera_y_ofMap;
				temValue= sprite.curFrame;
				// The frame sets the beam thickness. Frames 9 and 13 draw a 5-pixel beam, 10 and
				// 12 a 7-pixel beam, and 11 a 9-pixel beam. Any other frame, such as a wind-up
				// frame, shows no beam and deals no damage.
				switch(temValue){
					default :break;	
					case 9://射击
					case 13:
						// Lines at offsets ±2 and ±1 and a centre line at 0 give a 5-column beam
						// whose outer pair is drawn first.
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-2, posiY1+len, posiX1-2, posiY1);
						g.drawLine(posiX1+2, posiY1+len, posiX1+2, posiY1);
						g.drawLine(posiX2-2, posiY1+len, posiX2-2, posiY1);
						g.drawLine(posiX2+2, posiY1+len, posiX2+2, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-1, posiY1+len, posiX1-1, posiY1);
						g.drawLine(posiX1+1, posiY1+len, posiX1+1, posiY1);
						g.drawLine(posiX2-1, posiY1+len, posiX2-1, posiY1);
						g.drawLine(posiX2+1, posiY1+len, posiX2+1, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.drawLine(posiX1, posiY1+len, posiX1, posiY1);
						g.drawLine(posiX2, posiY1+len, posiX2, posiY1);
						
						// The hit band starts two columns left of the centre and is 5 wide, so it
						// covers exactly the drawn columns posiX1-2..posiX1+2 from posiY1 down len
						// pixels.
						Camera_ATTACK(posiX1-2, posiY1, 5, len, power);
						Camera_ATTACK(posiX2-2, posiY1, 5, len, power);
						break;
					case 10://蓄力
					case 12:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-3, posiY1+len, posiX1-3, posiY1);
						g.drawLine(posiX1+3, posiY1+len, posiX1+3, posiY1);
						g.drawLine(posiX2-3, posiY1+len, posiX2-3, posiY1);
						g.drawLine(posiX2+3, posiY1+len, posiX2+3, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-2, posiY1+len, posiX1-2, posiY1);
						g.drawLine(posiX1+2, posiY1+len, posiX1+2, posiY1);
						g.drawLine(posiX2-2, posiY1+len, posiX2-2, posiY1);
						g.drawLine(posiX2+2, posiY1+len, posiX2+2, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						// The centre here is a 3-wide filled rect covering posiX1-1..posiX1+1,
						// with line pairs at ±2 and ±3 around it.
						g.fillRect(posiX1-1, posiY1,3, len);
						g.fillRect(posiX2-1, posiY1,3, len);
						
						// A hit width of 7 starting at posiX1-3 matches the outermost lines drawn
						// at ±3.
						Camera_ATTACK(posiX1-3, posiY1, 7, len, power);
						Camera_ATTACK(posiX2-3, posiY1, 7, len, power);
						break;
					case 11://大炮
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-4, posiY1+len, posiX1-4, posiY1);
						g.drawLine(posiX1+4, posiY1+len, posiX1+4, posiY1);
						g.drawLine(posiX2-4, posiY1+len, posiX2-4, posiY1);
						g.drawLine(posiX2+4, posiY1+len, posiX2+4, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-3, posiY1+len, posiX1-3, posiY1);
						g.drawLine(posiX1+3, posiY1+len, posiX1+3, posiY1);
						g.drawLine(posiX2-3, posiY1+len, posiX2-3, posiY1);
						g.drawLine(posiX2+3, posiY1+len, posiX2+3, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-2, posiY1,5, len);
						g.fillRect(posiX2-2, posiY1,5, len);
						
						Camera_ATTACK(posiX1-4, posiY1, 9, len, power);
						Camera_ATTACK(posiX2-4, posiY1, 9, len, power);
						break;
				}
				break;	
			case 1:				
				posiX1= sprite.x+ sprite.cdGroupGetX(2);
				posiY1= sprite.y+ sprite.cdGroupGetY(2);
				posiX2= posiX1+ sprite.cdGroupGetWidth(2);
				// Same scan as direction 0, but stepping toward smaller y.
				for(int i=0;i< IAMap.camera_height&&0!=map.getMapProtile
				(posiX1, posiY1- i)&& 0!=map.getMapProtile(posiX2, posiY1- i);i++)len=i;
				
				posiX1-= IAMap.camera_x_ofMap;posiX2-= IAMap.camera_x_ofMap;posiY1-= IAMap.camera_y_ofMap;
				temValue= sprite.curFrame;
				switch(temValue){
					default :break;	
					case 9://射击
					case 13:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-2, posiY1-len, posiX1-2, posiY1);
						g.drawLine(posiX1+2, posiY1-len, posiX1+2, posiY1);
						g.drawLine(posiX2-2, posiY1-len, posiX2-2, posiY1);
						g.drawLine(posiX2+2, posiY1-len, posiX2+2, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-1, posiY1-len, posiX1-1, posiY1);
						g.drawLine(posiX1+1, posiY1-len, posiX1+1, posiY1);
						g.drawLine(posiX2-1, posiY1-len, posiX2-1, posiY1);
						g.drawLine(posiX2+1, posiY1-len, posiX2+1, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.drawLine(posiX1, posiY1-len, posiX1, posiY1);
						g.drawLine(posiX2, posiY1-len, posiX2, posiY1);
						
						// Because this beam grows upward, the hit rect starts at posiY1-len and
						// its height len ends back at the emitter.
						Camera_ATTACK(posiX1-2, posiY1-len, 5, len, power);
						Camera_ATTACK(posiX2-2, posiY1-len, 5, len, power);
						break;
					case 10://蓄力
					case 12:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-3, posiY1-len, posiX1-3, posiY1);
						g.drawLine(posiX1+3, posiY1-len, posiX1+3, posiY1);
						g.drawLine(posiX2-3, posiY1-len, posiX2-3, posiY1);
						g.drawLine(posiX2+3, posiY1-len, posiX2+3, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-2, posiY1-len, posiX1-2, posiY1);
						g.drawLine(posiX1+2, posiY1-len, posiX1+2, posiY1);
						g.drawLine(posiX2-2, posiY1-len, posiX2-2, posiY1);
						g.drawLine(posiX2+2, posiY1-len, posiX2+2, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-1, posiY1-len,3, len);
						g.fillRect(posiX2-1, posiY1-len,3, len);
						
						Camera_ATTACK(posiX1-3, posiY1-len, 7, len, power);
						Camera_ATTACK(posiX2-3, posiY1-len, 7, len, power);
						break;
					case 11://大炮
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-4, posiY1-len, posiX1-4, posiY1);
						g.drawLine(posiX1+4, posiY1-len, posiX1+4, posiY1);
						g.drawLine(posiX2-4, posiY1-len, posiX2-4, posiY1);
						g.drawLine(posiX2+4, posiY1-len, posiX2+4, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-3, posiY1-len, posiX1-3, posiY1);
						g.drawLine(posiX1+3, posiY1-len, posiX1+3, posiY1);
						g.drawLine(posiX2-3, posiY1-len, posiX2-3, posiY1);
						g.drawLine(posiX2+3, posiY1-len, posiX2+3, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-2, posiY1-len,5, len);
						g.fillRect(posiX2-2, posiY1-len,5, len);
						
						Camera_ATTACK(posiX1-4, posiY1-len, 9, len, power);
						Camera_ATTACK(posiX2-4, posiY1-len, 9, len, power);
						break;
				}
				break;	
			case 2:
				posiX1= sprite.x+ sprite.cdGroupGetX(2);
				posiY1= sprite.y+ sprite.cdGroupGetY(2);
				posiY2= posiY1+ sprite.cdGroupGetHeight(2);
				// Here the beams are horizontal, at the top (posiY1) and bottom (posiY2) edges of
				// box 2. The scan steps toward smaller x and is bounded by camera_width.
				for(int i=0;i< IAMap.camera_width&&0!=map.getMapProtile(posiX1-i
				, posiY1)&& 0!=map.getMapProtile(posiX1-i, posiY2);i++)len=i;
				posiX1-= IAMap.camera_x_ofMap;posiY1-= IAMap.camera_y_ofMap;posiY2-= IAMap.camera_y_ofMap;
				temValue= sprite.curFrame;
				switch(temValue){
					default :break;	
					case 9://射击
					case 13:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-len, posiY1-2, posiX1, posiY1-2);
						g.drawLine(posiX1-len, posiY1+2, posiX1, posiY1+2);
						g.drawLine(posiX1-len, posiY2-2, posiX1, posiY2-2);
						g.drawLine(posiX1-len, posiY2+2, posiX1, posiY2+2);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-len, posiY1-1, posiX1, posiY1-1);
						g.drawLine(posiX1-len, posiY1+1, posiX1, posiY1+1);
						g.drawLine(posiX1-len, posiY2-1, posiX1, posiY2-1);
						g.drawLine(posiX1-len, posiY2+1, posiX1, posiY2+1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.drawLine(posiX1-len, posiY1, posiX1, posiY1);
						g.drawLine(posiX1-len, posiY2, posiX1, posiY2);
						
						// Width and height swap roles for horizontal beams. The rect begins len
						// pixels left of the emitter and is 5 tall, starting at posiY1-2.
						Camera_ATTACK(posiX1-len, posiY1-2, len, 5, power);
						Camera_ATTACK(posiX1-len, posiY2-2, len, 5, power);
						break;
					case 10://蓄力
					case 12:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-len, posiY1-3, posiX1, posiY1-3);
						g.drawLine(posiX1-len, posiY1+3, posiX1, posiY1+3);
						g.drawLine(posiX1-len, posiY2-3, posiX1, posiY2-3);
						g.drawLine(posiX1-len, posiY2+3, posiX1, posiY2+3);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-len, posiY1-2, posiX1, posiY1-2);
						g.drawLine(posiX1-len, posiY1+2, posiX1, posiY1+2);
						g.drawLine(posiX1-len, posiY2-2, posiX1, posiY2-2);
						g.drawLine(posiX1-len, posiY2+2, posiX1, posiY2+2);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-len, posiY1-1,len, 3);
						g.fillRect(posiX1-len, posiY2-1,len, 3);
						
						Camera_ATTACK(posiX1-len, posiY1-3, len, 7, power);
						Camera_ATTACK(posiX1-len, posiY2-3, len, 7, power);
						break;
					case 11://大炮
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-len, posiY1-4, posiX1, posiY1-4);
						g.drawLine(posiX1-len, posiY1+4, posiX1, posiY1+4);
						g.drawLine(posiX1-len, posiY2-4, posiX1, posiY2-4);
						g.drawLine(posiX1-len, posiY2+4, posiX1, posiY2+4);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-len, posiY1-3, posiX1, posiY1-3);
						g.drawLine(posiX1-len, posiY1+3, posiX1, posiY1+3);
						g.drawLine(posiX1-len, posiY2-3, posiX1, posiY2-3);
						g.drawLine(posiX1-len, posiY2+3, posiX1, posiY2+3);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-len, posiY1-2,len, 5);
						g.fillRect(posiX1-len, posiY2-2,len, 5);
						
						Camera_ATTACK(posiX1-len, posiY1-4, len, 9, power);
						Camera_ATTACK(posiX1-len, posiY2-4, len, 9, power);
						break;
				}
				break;	
			case 3:
				posiX1= sprite.x+ sprite.cdGroupGetX(2);
				posiY1= sprite.y+ sprite.cdGroupGetY(2);
				posiY2= posiY1+ sprite.cdGroupGetHeight(2);
				// Mirror of direction 2, stepping toward larger x, so the hit rects below start at
				// posiX1 instead of posiX1-len.
				for(int i=0;i< IAMap.camera_width&&0!=map.getMapProtile(posiX1+i, posiY1)
				&& 0!=map.getMapProtile(posiX1+i, posiY2);i++)len=i;
				
				posiX1-= IAMap.camera_x_ofMap;posiY1-= IAMap.camera_y_ofMap;posiY2-= IAMap.camera_y_ofMap;
				temValue= sprite.curFrame;
				switch(temValue){
					default :break;	
					case 9://射击
					case 13:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1+len, posiY1-2, posiX1, posiY1-2);
						g.drawLine(posiX1+len, posiY1+2, posiX1, posiY1+2);
						g.drawLine(posiX1+len, posiY2-2, posiX1, posiY2-2);
						g.drawLine(posiX1+len, posiY2+2, posiX1, posiY2+2);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1+len, posiY1-1, posiX1, posiY1-1);
						g.drawLine(posiX1+len, posiY1+1, posiX1, posiY1+1);
						g.drawLine(posiX1+len, posiY2-1, posiX1, posiY2-1);
						g.drawLine(posiX1+len, posiY2+1, posiX1, posiY2+1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.drawLine(posiX1+len, posiY1, posiX1, posiY1);
						g.drawLine(posiX1+len, posiY2, posiX1, posiY2);
						
						Camera_ATTACK(posiX1, posiY1-2, len, 5, power);
						Camera_ATTACK(posiX1, posiY2-2, len, 5, power);
						break;
					case 10://蓄力
					case 12:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1+len, posiY1-3, posiX1, posiY1-3);
						g.drawLine(posiX1+len, posiY1+3, posiX1, posiY1+3);
						g.drawLine(posiX1+len, posiY2-3, posiX1, posiY2-3);
						g.drawLine(posiX1+len, posiY2+3, posiX1, posiY2+3);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1+len, posiY1-2, posiX1, posiY1-2);
						g.drawLine(posiX1+len, posiY1+2, posiX1, posiY1+2);
						g.drawLine(posiX1+len, posiY2-2, posiX1, posiY2-2);
						g.drawLine(posiX1+len, posiY2+2, posiX1, posiY2+2);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1, posiY1-1,len, 3);
						g.fillRect(posiX1, posiY2-1,len, 3);
						
						Camera_ATTACK(posiX1, posiY1-3, len, 7, power);
						Camera_ATTACK(posiX1, posiY2-3, len, 7, power);
						break;
					case 11://大炮
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1+len, posiY1-4, posiX1, posiY1-4);
						g.drawLine(posiX1+len, posiY1+4, posiX1, posiY1+4);
						g.drawLine(posiX1+len, posiY2-4, posiX1, posiY2-4);
						g.drawLine(posiX1+len, posiY2+4, posiX1, posiY2+4);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1+len, posiY1-3, posiX1, posiY1-3);
						g.drawLine(posiX1+len, posiY1+3, posiX1, posiY1+3);
						g.drawLine(posiX1+len, posiY2-3, posiX1, posiY2-3);
						g.drawLine(posiX1+len, posiY2+3, posiX1, posiY2+3);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1, posiY1-2,len, 5);
						g.fillRect(posiX1, posiY2-2,len, 5);
						
						Camera_ATTACK(posiX1, posiY1-4, len, 9, power);
						Camera_ATTACK(posiX1, posiY2-4, len, 9, power);
						break;
				}
				break;	
			}
		}
	}
	
	/** Rays of the robot enemies (group 15, type 6), with the [EnemyR] Damage as power. */
	private final void drawRobotRay(Graphics g) {
		for (int i = IAWorld.spriteGroups[15].length; --i >= 0;) {
			IASprite robot = IAWorld.spriteGroups[15][i];
			if (robot.type == 6) {
				drawRay(g, robot, ENEMY_R_DAMAGE);
			}
		}
	}

	/** Rays of the bosses (group 10), with the [BossTank] Ray_damage as power. */
	private final void drawBossRay(Graphics g) {
		for (int i = IAWorld.spriteGroups[10].length; --i >= 0;) {
			drawRay(g, IAWorld.spriteGroups[10][i], ENEMY_BOSS_RAY_DAMAGE);
		}
	}

	/**摄像机射线攻击，角色碰撞区域是第二个(下标1)*/
	public void Camera_ATTACK(int injX, int injY, int injW, int injH,int damage){
		// The player's box 1 is shifted by the camera offset so both rects are in screen
		// coordinates. A hit also needs extraBool[1] false, type 0, and a box wider and taller
		// than 2 pixels. A 2x10 box, for example, can never be hit.
		if(IAUtil.cdRect(
				curPlayer.x+curPlayer.cdGroupGetX(1)-IAMap.camera_x_ofMap,
				curPlayer.y+curPlayer.cdGroupGetY(1)-IAMap.camera_y_ofMap,
				curPlayer.cdGroupGetWidth(1),curPlayer.cdGroupGetHeight(1),
				injX,injY,injW,injH)
				&&!curPlayer.extraBool[1]
				&&curPlayer.cdGroupGetWidth(1)>2
				&&curPlayer.cdGroupGetHeight(1)>2&&curPlayer.type==0){
			// This is written before the damage call, so it happens on every qualifying overlap.
			curPlayer.extraByte[3]=(byte) PLAYER_INVINCIBLE_TIME;
			controlPlayerBlood(damage);
			// The player's direction picks the action: 0 gives 124, 1 gives 125, 2 gives 126, and
			// 3 gives 127. Any other direction keeps its current action but still takes the
			// damage.
			switch(curPlayer.direct){
				default:break;
				case 0:
					sprite_ChangeActionInit(curPlayer, 124);
				break;
				case 1:
					sprite_ChangeActionInit(curPlayer, 125);
				break;
				case 2:
					sprite_ChangeActionInit(curPlayer, 126);
				break;
				case 3:
					sprite_ChangeActionInit(curPlayer, 127);
				break;
				}
			}
	}
	
	//////////////////////////////////////游戏任务系统
	
	/**在对话脚本结束后任务
	 * 特定的任务更新冗余方法*/
	public void update_mission_after_dialog(){
		// Runs only in stage 2, for a mission that exists and is not yet finished, so a finished
		// mission is never rewarded twice.
		if(curMission!=null&&!curMission.isFinish&&curStageNumber==2){
			//当前为第二关卡
			if(curMission.status==curMission.sequence.length-1&&curMission.curTalkObjectID==curMission.ReceiverId){
				//交给发布者，任务完成
				for(int i=0;i<curMission.awardNum.length;i++)insertItem(curMission.awardType[i],curMission.awardNum[i], true);
				// This is reached only when status is the last index of sequence and the current
				// talk target is ReceiverId. The award loop above indexes awardType with
				// awardNum's bounds, so awardType must be at least as long.
				curMission.isFinish=true;
				// save_game is called after isFinish is set, so the finished flag is already true
				// when it runs.
				createTip("任务完成!");
				save_game();
			}
		}
	}
	/**产生对话按钮Tips*/
	public void createDialogTip(IASprite spr){
		// A non-null spr.sprite means a tip is already attached, so each call adds at most one.
		if(spr.sprite==null){
			if(curStageNumber==2&&!isInitScript){
				// Dialog tips appear only in stage 2 and not while isInitScript is true. They use
				// effect 112, placed 40 pixels above the sprite with mode 1.
				spr.sprite=createEffect(112, spr.x, spr.y-40,1);
			}
		}
	}
	/**产生摧毁按钮Tips*/
	public void createDecTip(IASprite spr){
		if(spr.sprite==null){
			// This uses the same effect 112 with mode 2 but only outside stage 2, so a sprite
			// never gets both a dialog tip and a destroy tip in one stage.
			if(curStageNumber!=2){
				spr.sprite=createEffect(112, spr.x, spr.y-40,2);
			}
		}
	}
	
	/**产生按键tips*/
	public void createButtonTip(IASprite spr,int button){
		if(spr.sprite==null){
			// Unlike the other tips, this has no stage or script check. It uses effect 116 and
			// passes the button value as the last argument.
			spr.sprite=createEffect(116, spr.x, spr.y-40,button);
		}
	}

/*
 * Loads the UI and maplet image packs, draws soft-key buttons and a memory readout, runs the
 * per-frame enemy AI, and draws camera-trap rays. Enemy AI flows from RunEnemyAI through
 * discoverPlayer, whose line-of-sight test is hasPhic, and then through getTendency, which picks a
 * behaviour code. That code dispatches to the standby, chase or move-and-attack routines, which
 * set an action through sprite_ChangeActionInit and a step through dx/dy. All AI measures against
 * the shared curPlayer, and the static isInitScript flag suppresses AI for every sprite while it
 * is set. The static weapon tables are shared across instances.
 */

    /**
     * The image arrays load only while null, so repeat calls reuse them, but the ui sprite is
     * recreated on every call. Each pack is opened before its indexed loadImage calls and closed
     * after: indexes 0..27 come from ui.pak and 0..10 from maplet.pak.
     */
    public final void initGame_UI() {
        if (imgUI == null) {// UI图片
            IAUtil.openPack("/ui.pak");// 打开图片文件
            imgUI = new Image[28];
            for (int i = 0; i < 28; i++) {
                imgUI[i] = IAUtil.loadImage(i);
            }
            IAUtil.closePack();// 关闭图片文件
        }

        ui = IASprite.createSprite(118, 52, 6, (byte) 4);
        if (maplet == null) {
            IAUtil.openPack("/maplet.pak");// 打开图片文件
            maplet = new Image[11];
            for (int i = 0; i < 11; i++) {
                maplet[i] = IAUtil.loadImage(i);
            }
            IAUtil.closePack();// 关闭图片文件
        }
    }

    public void getWeaponInTown(int id) {
        // Stores the reference, not a copy, so zeroing slot 11 through PLAYER_USE_WEAPON also
        // zeroes PLAYER_WEAPON[id][11]; id must be 0..5 or the array access throws.
        PLAYER_USE_WEAPON[id] = PLAYER_WEAPON[id];
        PLAYER_USE_WEAPON[id][11] = 0;
    }

    public void dropWeaponInTown(int id) {
        // Only the alias is dropped; the PLAYER_WEAPON row keeps its data, and taking it again
        // restores everything except slot 11, which is reset to 0.
        PLAYER_USE_WEAPON[id] = null;
    }

    /**
     * Each background box is drawn before the matching text so the text sits on top. Box width is
     * estimated at 8 px per character: for example "FreeMemory:123456" has 17 characters, giving a
     * box 136 px wide and 15 px tall.
     */
    public final void renderMem(Graphics g) {// 内存
        IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y, ("TotalMemory:" + IAUtil.getTotalMemory()).length() * 8, 15, 0xff000000);
        IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 30, ("FreeMemory:" + IAUtil.getFreeMemory()).length() * 8, 15, 0xff000000);
        IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 60, ("UseMemory:" + (IAUtil.getTotalMemory() - IAUtil.getFreeMemory())).length() * 8, 15, 0xff000000);
        IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 90, ("剩余敌人:" + IAWorld.spriteGroups[5].length).length() * 8, 15, 0xff000000);
        IAUtil.drawString(g, "TotalMemory:" + IAUtil.getTotalMemory(), LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y, 0xffff0000, 0xff000000, 0);
        IAUtil.drawString(g, "FreeMemory:" + IAUtil.getFreeMemory(), LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 30, 0xffff0000, 0xff000000, 0);
        IAUtil.drawString(g, "UseMemory:" + (IAUtil.getTotalMemory() - IAUtil.getFreeMemory()), LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 60, 0xffff0000, 0xff000000, 0);
    }

    /**
     * Returns without acting when extraBool[3] is set, isInitScript is set, or extraBool[5] is
     * clear.
     */
    private final void RunEnemyAI(IASprite sprite) {
        if (sprite.extraBool[3] || isInitScript || !sprite.extraBool[5]) {
            return;
        }
        // Discovery is only tried while the enemy is unaware, so from here awareness is never
        // cleared, because discoverPlayer's reset branch needs extraBool[4] already set.
        if (!sprite.extraBool[4])
            discoverPlayer(sprite);
        int tendency = getTendency(sprite);
        // Tendency 5 chases, 1 moves and attacks, and 4 stands facing the player. Tendency 0 sets
        // action 0..3 equal to direct, and tendency 2 faces the player with actions 24..27. A
        // direct or direction outside the cases leaves the action unchanged.
        switch (tendency) {
            case 5:
                Enemy_AI_chase(sprite);
                break;
            case 1:
                Enemy_AI_MoveAndAtt(sprite);
                break;
            case 4:
                Enemy_AI_standby(sprite);
                break;
            case 0:
                switch (sprite.direct) {
                    case 0:
                        sprite_ChangeActionInit(sprite, 0, 0);
                        break;
                    case 1:
                        sprite_ChangeActionInit(sprite, 1, 0);
                        break;
                    case 2:
                        sprite_ChangeActionInit(sprite, 2, 0);
                        break;
                    case 3:
                        sprite_ChangeActionInit(sprite, 3, 0);
                        break;
                }
                break;
            case 2:
                // getDirecFour is handled as the even values 0, 2, 4 and 6, which map in that
                // order to actions 24, 26, 25 and 27.
                int dir = sprite.getDirecFour(curPlayer.x, curPlayer.y);
                switch (dir) {
                    case 0:
                        sprite_ChangeActionInit(sprite, 24, 0);
                        break;
                    case 2:
                        sprite_ChangeActionInit(sprite, 26, 0);
                        break;
                    case 4:
                        sprite_ChangeActionInit(sprite, 25, 0);
                        break;
                    case 6:
                        sprite_ChangeActionInit(sprite, 27, 0);
                        break;
                }
                break;
        }
    }

    /**
     * An unaware enemy, or any type other than 4..8, always gets 0. Once aware, types 5..7 get 1
     * and type 8 gets 5. Type 4 gets 4, 5 or 2 from extraByte[8] values 0, 1 or 2, and any other
     * extraByte[8] value falls back to 0.
     */
    private final int getTendency(IASprite enemy) {
        int tendency = 0;
        switch (enemy.type) {
            case 4:
                if (!enemy.extraBool[4]) {
                    tendency = 0;
                } else {
                    switch (enemy.extraByte[8]) {
                        case 0:
                            tendency = 4;
                            break;
                        case 1:
                            tendency = 5;
                            break;
                        case 2:
                            tendency = 2;
                            break;
                    }
                }
                break;
            case 5:
            case 6:
            case 7:
                if (!enemy.extraBool[4]) {
                    tendency = 0;
                } else {
                    tendency = 1;
                }
                break;
            case 8:
                if (!enemy.extraBool[4]) {
                    tendency = 0;
                } else {
                    tendency = 5;
                }
                break;
        }
        return tendency;
    }

    /**
     * Awareness is set when hasPhic returns false, that is when the player is in range with clear
     * sight. Only on that false-to-true change, and not for types 6 and 7, effect 112 is spawned
     * 50 px above the enemy and linked back to it through fuhao.sprite. Losing range or sight
     * clears awareness only if it was already set.
     */
    public final void discoverPlayer(IASprite enemy) {
        if (!hasPhic(enemy)) {
            if (!enemy.extraBool[4]) {
                enemy.extraBool[4] = true;
                if (enemy.type != 6 && enemy.type != 7) {
                    IASprite fuhao = createEffect(112, enemy.x, enemy.y - 50);
                    fuhao.sprite = enemy;
                }
            }
        } else if (enemy.extraBool[4]) {
            enemy.extraBool[4] = false;
        }
    }

    // 玩家超出发现范围或视线被阻挡时返回true
    private final boolean hasPhic(IASprite enemy) {
        // Squared distances are compared, so no square root is needed. For example, an enemy at
        // (0,0) and the player at (30,40) give 2500; with findRad 60 the limit is 3600, so the
        // player is in range.
        int findRad = enemy.extraShort[2];
        int w = curPlayer.x - enemy.x;
        int h = curPlayer.y - enemy.y;
        int distance = w * w + h * h;
        if (distance < findRad * findRad) {
            int disX = w;
            int disY = h;
            // The sample count is the larger axis gap divided by 16, never below 1. For example,
            // w=40 and h=-100 give max(2,6)=6 steps of (6,-16), and the loop samples m=5 down to
            // 0. Truncated steps can fall short of the player, here 6*5=30 rather than 40, and the
            // enemy's own tile is always tested. Any sampled tile valued 0 blocks sight.
            int maxStep = Math.max(Math.max(Math.abs(disX) >> 4, Math.abs(disY) >> 4), 1);
            int stepX = w / maxStep;
            int stepY = h / maxStep;
            for (int m = maxStep; --m >= 0;) {
                if (IAMap.getInstance().getMapProtile(
                        enemy.x + stepX * m, enemy.y + stepY * m) == 0) {
                    return true;
                }
            }
        } else {
            // 距离过远
            return true;
        }
        return false;
    }

    /**
     * Leaves dx and dy untouched and only turns the enemy toward the player. Type 8 uses four
     * directions, 0, 2, 4 and 6, mapped to actions 12, 14, 13 and 15. Other types add the
     * diagonals 1, 3, 5 and 7, mapped to actions 34..37.
     */
    private final void Enemy_AI_standby(IASprite enemy) {
        int dir;
        if (enemy.type == 8) {
            dir = enemy.getDirecFour(curPlayer.x, curPlayer.y);
            switch (dir) {
                case 0:
                    sprite_ChangeActionInit(enemy, 12, 0);
                    break;
                case 2:
                    sprite_ChangeActionInit(enemy, 14, 0);
                    break;
                case 4:
                    sprite_ChangeActionInit(enemy, 13, 0);
                    break;
                case 6:
                    sprite_ChangeActionInit(enemy, 15, 0);
                    break;
            }
        } else {
            dir = enemy.getDirecEight(curPlayer.x, curPlayer.y);
            switch (dir) {
                case 0:
                    sprite_ChangeActionInit(enemy, 12, 0);
                    break;
                case 1:
                    sprite_ChangeActionInit(enemy, 34, 0);
                    break;
                case 2:
                    sprite_ChangeActionInit(enemy, 14, 0);
                    break;
                case 3:
                    sprite_ChangeActionInit(enemy, 35, 0);
                    break;
                case 4:
                    sprite_ChangeActionInit(enemy, 13, 0);
                    break;
                case 5:
                    sprite_ChangeActionInit(enemy, 36, 0);
                    break;
                case 6:
                    sprite_ChangeActionInit(enemy, 15, 0);
                    break;
                case 7:
                    sprite_ChangeActionInit(enemy, 37, 0);
                    break;
            }
        }
    }

    /**
     * Only the larger axis gap is tested against extraShort[4]. For example, disX=80, disY=20 and
     * extraShort[4]=48 give 80, which is not below 48, so the enemy moves; a gap below 48 makes it
     * stand and face the player.
     */
    private final void Enemy_AI_chase(IASprite enemy) {
        int disX = Math.abs((enemy.x) - (curPlayer.x));
        int disY = Math.abs((enemy.y) - (curPlayer.y));
        if (disX > disY) {
            if (disX < enemy.extraShort[4]) {
                Enemy_AI_standby(enemy);
            } else {
                Enemy_AI_move(enemy);
            }
        } else {
            if (disY < enemy.extraShort[4]) {
                Enemy_AI_standby(enemy);
            } else {
                Enemy_AI_move(enemy);
            }
        }
    }

    /**
     * Steps along the axis with the larger gap, and a tie (disX == disY) moves horizontally. Only
     * one of dx or dy is written, so the other keeps its earlier value. Action 5 pairs with dy -1,
     * 4 with dy +1, 6 with dx -1 and 7 with dx +1.
     */
    private final void Enemy_AI_move(IASprite enemy) {
        int disX = Math.abs((enemy.x) - (curPlayer.x));
        int disY = Math.abs((enemy.y) - (curPlayer.y));
        if (disX < disY) {
            if (enemy.y > curPlayer.y) {
                sprite_ChangeActionInit(enemy, 5, 0);
                enemy.dy = -1;
            } else {
                sprite_ChangeActionInit(enemy, 4, 0);
                enemy.dy = 1;
            }
        } else {
            if (enemy.x > curPlayer.x) {
                sprite_ChangeActionInit(enemy, 6, 0);
                enemy.dx = -1;
            } else {
                sprite_ChangeActionInit(enemy, 7, 0);
                enemy.dx = 1;
            }
        }
    }

    /**
     * If sprite_hited succeeds, the enemy attacks along the dominant axis with actions 20..23.
     * Otherwise it first closes the minor-axis gap while that gap exceeds its own group-1 box
     * width or height, then advances on the major axis. Equal gaps change nothing.
     */
    private final void Boss_S_MoveAndAtt(IASprite enemy) {
        int disX = Math.abs((enemy.x) - (curPlayer.x));
        int disY = Math.abs((enemy.y) - (curPlayer.y));
        if (disX < disY) {
            if (sprite_hited(enemy, 2, new int[]{3},
                    1, false, (byte) 0,
                    (short) 0)) {
                if (enemy.y > curPlayer.y) {
                    sprite_ChangeActionInit(enemy, 21, 0);
                } else {
                    sprite_ChangeActionInit(enemy, 20, 0);
                }
            } else if (enemy.cdGroupGetWidth(1) < disX) {
                if (enemy.x > curPlayer.x) {
                    enemy.dx = -1;
                    enemy.dy = 0;
                } else {
                    enemy.dx = 1;
                    enemy.dy = 0;
                }
            } else {
                if (enemy.y > curPlayer.y) {
                    enemy.dy = -1;
                    enemy.dx = 0;
                } else {
                    enemy.dy = 1;
                    enemy.dx = 0;
                }
            }
        } else if (disX > disY) {
            if (sprite_hited(enemy, 2, new int[]{3},
                    1, false, (byte) 0,
                    (short) 0)) {
                if (enemy.x > curPlayer.x) {
                    sprite_ChangeActionInit(enemy, 22, 0);
                } else {
                    sprite_ChangeActionInit(enemy, 23, 0);
                }
            } else if (disY > enemy.cdGroupGetHeight(1)) {
                if (enemy.y > curPlayer.y) {
                    enemy.dy = -1;
                    enemy.dx = 0;
                } else {
                    enemy.dy = 1;
                    enemy.dx = 0;
                }
            } else {
                if (enemy.x > curPlayer.x) {
                    enemy.dx = -1;
                    enemy.dy = 0;
                } else {
                    enemy.dx = 1;
                    enemy.dy = 0;
                }
            }
        }
    }

    /**
     * First aligns on the minor axis until the gap fits the player's group-1 box width or height.
     * On the major axis it then keeps the gap inside [extraShort[3], extraShort[4]]: inside that
     * band it attacks with actions 12..15, beyond it it approaches, and nearer than extraShort[3]
     * it backs off. Equal gaps change nothing.
     */
    private final void Enemy_AI_MoveAndAtt(IASprite enemy) {
        int disX = Math.abs((enemy.x) - (curPlayer.x));
        int disY = Math.abs((enemy.y) - (curPlayer.y));
        if (disX < disY) {
            if (curPlayer.cdGroupGetWidth(1) < disX) {
                if (enemy.x > curPlayer.x) {
                    enemy.dx = -1;
                    enemy.dy = 0;
                } else {
                    enemy.dx = 1;
                    enemy.dy = 0;
                }
            } else {

                if (disY >= enemy.extraShort[3]
                        && disY <= enemy.extraShort[4]) {
                    if (enemy.y > curPlayer.y) {
                        sprite_ChangeActionInit(enemy, 13, 0);
                    } else {
                        sprite_ChangeActionInit(enemy, 12, 0);
                    }
                } else if (disY > enemy.extraShort[4]) {
                    if (enemy.y > curPlayer.y) {
                        enemy.dy = -1;
                        enemy.dx = 0;
                    } else {
                        enemy.dy = 1;
                        enemy.dx = 0;
                    }
                } else {
                    if (enemy.y > curPlayer.y) {
                        enemy.dy = 1;
                        enemy.dx = 0;
                    } else {
                        enemy.dy = -1;
                        enemy.dx = 0;
                    }
                }


            }
        } else if (disX > disY) {
            if (disY > curPlayer.cdGroupGetHeight(1)) {
                if (enemy.y > curPlayer.y) {
                    enemy.dy = -1;
                    enemy.dx = 0;
                } else {
                    enemy.dy = 1;
                    enemy.dx = 0;
                }
            } else {
                if (disX >= enemy.extraShort[3]
                        && disX <= enemy.extraShort[4]) {
                    if (enemy.x > curPlayer.x) {
                        sprite_ChangeActionInit(enemy, 14, 0);
                    } else {
                        sprite_ChangeActionInit(enemy, 15, 0);
                    }
                } else if (disX > enemy.extraShort[4]) {
                    if (enemy.x > curPlayer.x) {
                        enemy.dx = -1;
                        enemy.dy = 0;
                    } else {
                        enemy.dx = 1;
                        enemy.dy = 0;
                    }
                } else if (enemy.x > curPlayer.x) {
                    enemy.dx = 1;
                    enemy.dy = 0;
                } else {
                    enemy.dx = -1;
                    enemy.dy = 0;
                }
            }
        }
    }

    /**
     * Clears extraBool[3], sets extraByte[3] to 60, extraShort[0] to 24 and priority to 2, then
     * picks action 148+direct through the two-argument overload. A direct outside 0..3 keeps the
     * current action.
     */
    private void relivePlayer() {
        curPlayer.extraBool[3] = false;
        curPlayer.extraByte[3] = 60;
        curPlayer.extraShort[0] = 24;
        curPlayer.priority = 2;
        switch (curPlayer.direct) {
            case 0:
                sprite_ChangeActionInit(curPlayer, 148);
                break;
            case 1:
                sprite_ChangeActionInit(curPlayer, 149);
                break;
            case 2:
                sprite_ChangeActionInit(curPlayer, 150);
                break;
            case 3:
                sprite_ChangeActionInit(curPlayer, 151);
                break;
        }
    }

    // 爆炸特效
    public void explosionEff(IASprite at, IASprite df) {
        if (!df.extraBool[3] && !df.extraBool[1]
                && IAWorld.touchArcSprite(at, expRange,
                df, 10)) {
            HitPlayer(at, df, expDamage);
        }
    }

    /**
     * Every type-36 sprite in group 0 whose extraByte[1] equals num switches to animation 1, frame
     * 0, so several bottles can share one number and break together.
     */
    public void setBottleBreak(byte num) {
        for (int i = 0; i < IAWorld.spriteGroups[0].length; i++) {
            IASprite bottle = IAWorld.spriteGroups[0][i];
            if (bottle.type == 36 && bottle.extraByte[1] == num) {
                bottle.setCurAnimate(1, 0);
            }
        }
    }

    private final void drawCameraRay(Graphics g) {
        // Walks group 0 backwards and draws a ray for each type-37 sprite; the order only changes
        // which ray is drawn on top.
        for (int i = IAWorld.spriteGroups[0].length; --i >= 0;) {
            IASprite trap = IAWorld.spriteGroups[0][i];
            if (trap.type == 37) {
                drawCameraRay(g, trap);
            }
        }
    }

    /**
     * A value of -1 hides that side, and other values must be 0..8, because imgUI[11] is cut into
     * 9 equal-height label rows. The label is centred on the imgUI[2] background; '-' binds
     * tighter than '>>', so (a - b) >> 1 is half the size difference.
     */
    public void renderButton(Graphics g, int left, int right) {
        if (left != -1) {
            g.drawImage(imgUI[2], 2, GameScreen.SCREEN_HEIGHT - 1,
                    Graphics.LEFT | Graphics.BOTTOM);
            // Example: a 40x20 background and a 30x180 strip give 20 px rows, so left=3 reads
            // source y 60. The label lands at x = 2 + (10>>1) = 7 and y = SCREEN_HEIGHT-1-20 + 0 =
            // SCREEN_HEIGHT-21.
            IAUtil.drawRegion(g, imgUI[11], 0, left
                    * (imgUI[11].getHeight() / 9), imgUI[11].getWidth(),
                    imgUI[11].getHeight() / 9, 2
                    + (imgUI[2].getWidth() - imgUI[11].getWidth() >> 1),
                    GameScreen.SCREEN_HEIGHT - 1 - imgUI[2].getHeight()
                    + (imgUI[2].getHeight()
                    - (imgUI[11].getHeight() / 9) >> 1));
        }
        if (right != -1) {
            g.drawImage(imgUI[2], GameScreen.SCREEN_WIDTH - 2,
                    GameScreen.SCREEN_HEIGHT - 1, Graphics.RIGHT
                    | Graphics.BOTTOM);
            IAUtil.drawRegion(g, imgUI[11], 0, right
                    * (imgUI[11].getHeight() / 9), imgUI[11].getWidth(),
                    imgUI[11].getHeight() / 9, GameScreen.SCREEN_WIDTH - 2
                    - imgUI[2].getWidth()
                    + (imgUI[2].getWidth() - imgUI[11].getWidth() >> 1),
                    GameScreen.SCREEN_HEIGHT - 1 - imgUI[2].getHeight()
                    + (imgUI[2].getHeight()
                    - (imgUI[11].getHeight() / 9) >> 1));
        }
    }

    // 绘制机关的射线，射线长度延伸到阻挡处
    private final void drawCameraRay(Graphics g, IASprite camera) {
        // Map coordinates become screen coordinates by subtracting the map camera offset. The tile
        // walks still use the map coordinates.
        int x = camera.x - IAMap.camera_x_ofMap;
        int y = camera.y - IAMap.camera_y_ofMap;
        int len = 0;
        // Each case grows len while tiles stay nonzero, up to the camera width or height. It draws
        // one light centre line and two coloured edge lines, then passes a 3 px thick rectangle
        // along the ray to Camera_ATTACK, so damage only happens when this draw runs. Animations
        // other than 4..7 draw nothing.
        switch (camera.curAnimate) {
            case 4:// 下
                // Stops at the first 0 tile, so len is the last passable offset. For example,
                // nonzero tiles at i=0..37 and a 0 at 38 give len=37; a 0 at the start tile leaves
                // len at 0.
                for (int i = 0; i < IAMap.camera_height
                        && 0 != IAMap.getInstance().getMapProtile(camera.x, camera.y + i); i++) {
                    len = i;
                }
                g.setColor(0xe3f5f6);
                g.drawLine(x, y, x, y + len);

                g.setColor(0x43f0ff);
                g.drawLine(x + 1, y, x + 1, y + len);
                g.drawLine(x - 1, y, x - 1, y + len);
                // The hit rectangle starts 15 px above the origin and is len tall, centred on the
                // 3 px line pair.
                Camera_ATTACK(x - 1, y - 15, 3, len, 10);
                break;
            case 5:// 上
                for (int i = 0; i < IAMap.camera_height
                        && 0 != IAMap.getInstance().getMapProtile(camera.x, camera.y - 15 - i); i++) {
                    len = i;
                }
                g.setColor(0xe3f5f6);
                g.drawLine(x, y - 15, x, y - 15 - len);

                g.setColor(0x43f0ff);
                g.drawLine(x + 1, y - 15, x + 1, y - 15 - len);
                g.drawLine(x - 1, y - 15, x - 1, y - 15 - len);
                Camera_ATTACK(x - 1, y - 15 - len, 3, len, 10);
                break;
            case 6:
                for (int i = 0; i < IAMap.camera_width
                        && 0 != IAMap.getInstance().getMapProtile(camera.x - i, camera.y); i++) {
                    len = i;
                }
                // Horizontal rays also move the linked camera.sprite to the ray's end, keeping its
                // y, so camera.sprite must be non-null for animations 6 and 7.
                camera.sprite.setPos(camera.x - len, camera.sprite.y);// 左
                g.setColor(0xe3f5f6);
                g.drawLine(x, y, x - len, y);

                g.setColor(0x43f0ff);
                g.drawLine(x, y - 1, x - len, y - 1);
                g.drawLine(x, y + 1, x - len, y + 1);
                Camera_ATTACK(x - len, y - 1, len, 3, 10);
                break;
            case 7:
                for (int i = 0; i < IAMap.camera_width
                        && 0 != IAMap.getInstance().getMapProtile(camera.x + i, camera.y); i++) {
                    len = i;
                }
                // Same as the left case, but the linked sprite moves to camera.x+len, and the hit
                // rectangle starts at the origin and runs len px to the right.
                camera.sprite.setPos(camera.x + len, camera.sprite.y);// 右
                g.setColor(0xe3f5f6);
                g.drawLine(x, y, x + len, y);

                g.setColor(0x43f0ff);
                g.drawLine(x, y - 1, x + len, y - 1);
                g.drawLine(x, y + 1, x + len, y + 1);
                Camera_ATTACK(x, y - 1, len, 3, 10);
                break;
        }
    }

/*
 * Runs the main gameplay screen: it places sprites from script commands by type code, then finds
 * sprites by their script id to move, animate, flip, delete or point the camera at them. It also
 * handles items, money and player health, and checks mission triggers. Every id lookup scans all
 * of IAWorld.spriteGroups and acts on the first match. Shared state includes curPlayer, camera_spr
 * and the static npcPos table: createSprite fills npcPos and delSprite clears it. updateManager
 * compares the IAManager trigger conditions against curMission and curStageNumber, and when they
 * all match it starts either a script or a mission.
 */

/**
 * Each sprite command takes a script id, searches for the sprite with that id, and returns false
 * when no sprite has it.
 */
    
    /**
     * Dispatches on type. An unlisted type creates nothing, but the method still returns true, so
     * callers cannot tell.
     */
    public boolean createSprite(int id,int type,int act,int x,int y){
		switch(type){
		case 0:
			//先删除掉当前的角色
			IAWorld.getInstance().removeSprite(curPlayer);
			curPlayer = createPlayer(x,y);
			curPlayer.setCurAnimate(act,0);
            curPlayer.setPos(x,y);
            camera_spr = curPlayer;
			break;
		
		case 1:
			IAWorld.getInstance().removeSprite(curPlayer);
            curPlayer = createPlayerInTown(x,y);
            curPlayer.setCurAnimate(act,0);
            curPlayer.id = id;
            // These are read before setPos(x,y), so row 0 records the position and animation the
            // sprite had right after creation.
            npcPos[0][0] = curPlayer.x;
            npcPos[0][1] = curPlayer.y;
            npcPos[0][2] = curPlayer.curAnimate;
            curPlayer.setPos(x,y);
            camera_spr = curPlayer;
			break;
		
		case 4:
			IASprite enemy = createNormalEnemy(x,y,0,act);
			enemy.id = id;

			break;
			
		case 8:
			IASprite sh_enemy = createShenghua(x,y,0,act,0);
			sh_enemy.id = id;
			break;
			
		case 5:
			IASprite dog = createDog(x,y,act);
			dog.id = id;
			break;
			
		//boss的类型
		case 10:
			IASprite boss = createBossS(x,y,act);
			boss.id = id;
			break;
			
		case 11:
			IASprite boss2 = createBossJ(x,y,act);
			boss2.id = id;
			
			break;	
		
		//如果是炸弹
		case 33:
			IASprite trap = createTrap(x,y,33,act,(byte)2,false);
			trap.id = id;
			// Overrides whatever createTrap left in extraByte[2] with 100.
			trap.extraByte[2] = 100;
			break;
			
		//如果是瓶子
		case 36:
			IASprite bottler = createBottle(x,y,act,0);
			bottler.id = id;
			break;
			
		//城镇中的NPC
		case 46:
		case 47:
		case 51:
		case 52:
		case 134:
			
			// All five NPC types share createNpc, but only 51, 52 and 134 get an npcPos row.
			createNpc(x,y,type,id,act,8);
			if(type == 51){
				//用外部数组分别存储NPC的位置和动作
				npcPos[2][0] = x;
				npcPos[2][1] = y;
				npcPos[2][2] = act;
			}
			
			if(type == 52){
				npcPos[1][0] = x;
				npcPos[1][1] = y;
				npcPos[1][2] = act;
			}
			
			if(type == 134){
				npcPos[3][0] = x;
				npcPos[3][1] = y;
				npcPos[3][2] = act;
			}
			break;
			
			//如果是墙壁等后景的
		case 95:
			IASprite xue = createOrn(x,y,type,act,(byte)0,8 );
			xue.id = id;
			break;
			
			//如果是抓取的特殊效果
		case 112:
			IASprite eff = createEffect(112,x,y,act);
			eff.id = id;
			break;
		}
		
		return true;
		
	}

	//删除场景中的一个精灵
	public boolean delSprite(int id){
		// Scans every group and removes only the first sprite with this id. It also clears that
		// NPC's npcPos row, so the table does not keep a stale position.
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					//删除的时候给数组信息重新设置一下
					if(spr.type == 51){
						npcPos[2][0] = 0;
						npcPos[2][1] = 0;
						npcPos[2][2] = 0;
					}
					
					if(spr.type == 52){
						npcPos[1][0] = 0;
						npcPos[1][1] = 0;
						npcPos[1][2] = 0;
					}
					
					if(spr.type == 134){
						npcPos[3][0] = 0;
						npcPos[3][1] = 0;
						npcPos[3][2] = 0;
					}
					
					IAWorld.getInstance().removeSprite(spr);
					return true;
				}
			}	
		}	
		
		//代表删除失败
		return false;
	}
	
	//设置镜头并且滞留
	public boolean setCameraToSpr(int id){
		// Centres the map buffer on the sprite's position once; camera_spr is unchanged, so the
		// view does not follow the sprite afterwards.
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					IAMap.getInstance().setCenterBuffer(spr.x,spr.y,100,100);
					return true;
				}
			}	
		}	
		
		return false;
	}

	//设置镜头并且跟随
	public boolean setCameraFollowSpr(int id){
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					camera_spr = spr;
					return true;
				}
			}	
		}	
		
		return false;
	}
	
	//NPC移动到某处
	public boolean roleMoveTo(int id,int pos_x,int pos_y){
		// Moves at most one step per call by setting dx/dy to -1, 0 or 1, so the caller must call
		// it again each frame until it returns true. For example, with spr.x = 95 and pos_x = 100
		// the distance is 5, which is under 10, so x snaps to 100 and dx becomes 0. With spr.x =
		// 50, dx becomes 1.
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					//该标志为真时不移动
					if(spr.extraBool[3] )return true;
					
					if(IAMathFP.abs(spr.x - pos_x) < 10){
						spr.x = pos_x;
						spr.dx = 0;
					} else if(spr.x < pos_x){
						spr.dx = 1;
					} else if(spr.x > pos_x)
						spr.dx = -1;
					
					if(IAMathFP.abs(spr.y - pos_y) < 10){
						spr.y = pos_y;
						spr.dy = 0;
					} else if(spr.y < pos_y){
						spr.dy = 1;
					} else if(spr.y > pos_y)
						spr.dy = -1;
					
					//已到达目标位置
					if(spr.dx == 0 && spr.dy == 0){
						return true;
					}
				}
			}	
		}	
		
		return false;	
	}

	//场景内设置物体动作
	public boolean setSprAction(int id,int act){
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					//如果type值不小于剧本动画数就表示不是主角在这里可以设置
					if(spr.type >= SpriteDefine.all_Script.length){
						spr.setCurAnimate(act,0);
					} else {
						sprite_ChangeActionInit(spr,act);
					}
					return true;
				}
			}	
		}	
		
		return false;	
	}

	// 设置物体的左右翻转
	public boolean setSprTransH(int id, int flag) {
		for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
			for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
				IASprite spr = IAWorld.spriteGroups[i][j];
				if (spr.id == id) {
					// Any flag other than 0 or 1 leaves the flip as it is but still returns true.
					if (flag == 0) {
						spr.isTransH = false;
					} else if (flag == 1) {
						spr.isTransH = true;
					}
					return true;
				}
			}
		}

		return false;
	}

	//设置物体的上下翻转
	public boolean setSprTransV(int id, int flag) {
		for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
			for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
				IASprite spr = IAWorld.spriteGroups[i][j];
				if (spr.id == id) {
					if (flag == 0) {
						spr.isTransV = false;
					} else if (flag == 1) {
						spr.isTransV = true;
					}
					return true;
				}
			}
		}

		return false;
	}
	
	//使用道具
	public void useItem(int type){
    	// In town (stage 2) only the map, type 0, can be used.
    	if(curStageNumber == 2){
    		if(type == 0){
    			callTinyMap();
    		}  
    		else{
    		
    		createTip("在城镇中无法使用物品!");
    		}
    		
    		return;
    	}
    	
    	switch(type){
    	case 0:
    		callTinyMap();
    		break;
    	case 1:
    		IAWorld.getInstance().removeItem(1,0);
    		//恢复最大血量的三分之一
    		curPlayer.extraShort[0] += curPlayer.extraShort[1]/3;
    		if(curPlayer.extraShort[0] > curPlayer.extraShort[1])
    			curPlayer.extraShort[0] = curPlayer.extraShort[1];
    		
    		break;
    		
	    case 2:
	    	// Items 2 to 4 need the player sprite (type 0). They consume one item and set a
	    	// counter: extraByte[3], boot_timer or fist_timer.
	    	if(curPlayer.type == 0){
	    	    IAWorld.getInstance().removeItem(2,0);
	            curPlayer.extraByte[3] = 60;
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	
	    	break;
	    	
	    case 3:
	    	if(curPlayer.type == 0){
		        IAWorld.getInstance().removeItem(3,0);
		    	boot_timer = 100;
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    
	    case 4:
	    	if(curPlayer.type == 0){
		        IAWorld.getInstance().removeItem(4,0);
		    	fist_timer = 80;
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    
	    case 5:
	    	// Also needs status 1 or 2 before the item is consumed.
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    		IAWorld.getInstance().removeItem(5,0);
	    		useAuto();
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    
	    //换装: extraByte[6]记录服装种类, 然后按朝向播放动作
	    case 12:
	    	if(curPlayer.type == 0){
	    		curPlayer.extraByte[6] = 0;
	    		switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 13:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    		curPlayer.extraByte[6] = 1;
	    		switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 14:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    	    curPlayer.extraByte[6] = 2;
	    	    switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 15:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    		curPlayer.extraByte[6] = 3;
	    		switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 16:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
		    	curPlayer.extraByte[6] = 4;
		    	switch(curPlayer.direct){
		    		case 0:
		    			sprite_ChangeActionInit(curPlayer,148);
		    			break;
		    			
		    		case 1:
		    			sprite_ChangeActionInit(curPlayer,149);
		    			break;
		    			
		    		case 2:
		    			sprite_ChangeActionInit(curPlayer,150);
		    			break;
		    			
		    		case 3:
		    			sprite_ChangeActionInit(curPlayer,151);
		    			break;
		    	}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 17:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    		curPlayer.extraByte[6] = 5;
	    		switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
    	
    	}
    }
    

	//增加玩家金钱
	public void addRoleMoney(int addNum){
		// For example, 999990 + 50 is clamped to 999999.
		RoleMoney += addNum;
		if(RoleMoney > 999999)
			RoleMoney = 999999;
	}
    
	/**
	 * Deducts only when affordable. Otherwise it returns false and leaves the money unchanged.
	 */
	public boolean cutRoleMonty(int cutNum){
		if(RoleMoney >= cutNum){
			RoleMoney -= cutNum;
			return true;
		} else{
			return false;
		}
	}
	
    //购买武器
	public void buyWeapon(int type){
		// Weapon index 0 maps to base item 13. Its insertItem call then runs getWeaponInTown(1).
		if(cutRoleMonty(IAItem.baseItem[type + 13].price))
	        insertItem(type + 13,1,true);
	    else{
	    	createTip("金钱不足!");
	    }
	}
	
	//买一个道具进入背包
	public void buyItem(int type){
		// Shop index 0 maps to base item 1.
		if(cutRoleMonty(IAItem.baseItem[type + 1].price))
	        insertItem(type + 1,1,true);
	    else{
	    	createTip("金钱不足!");
	    }
	}
	
	
	//增加一定数量的指定道具到背包中 type为道具类型，amount为需要的数量，show_tip为是否显示提示
    public void insertItem(int type,int amount,boolean show_tip){
    	// Type 20 stands for money: amount is the sum added and no item is created.
    	if(type == 20){
    		addRoleMoney(amount);
    		if(show_tip)
    			createTip("得到金钱: " + amount + "!");
    	}
    	else{
            IAItem tem;
            String tem_name = "";
            // Creates and adds one item per unit. The tip uses the name of the last one, so with
            // amount 0 the name stays empty.
            for(int i = 0; i < amount; i++){
            	tem = IAItem.createItem(type);
            	IAWorld.getInstance().addItem(tem);
            	tem_name = tem.name;
            }
            // Types 12 to 17 pass a weapon index from 0 to 5 to getWeaponInTown.
            switch(type){
            case 0:
            	button_sharp_item = 1;
            	break;
            
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            	//获得武器
            	getWeaponInTown(type - 12);
            	break;
            }
            if(show_tip)
            	createTip("得到: " + tem_name + "x" + amount + "!");
    	}
    }
    
    
    //卖出一定数量的指定道具并获得金钱
    public void saleItem(int type,int amount){
		    String tem_name = "";
		    int iPrice = 0;
            for(int i = 0; i < amount; i++){
          	    // Each pass removes the entry at index 0 of that item group. The credit is amount
          	    // times the base price, so 3 items priced 20 give 60.
          	    IAWorld.itemGroups[type] = IAWorld.delItem(IAWorld.itemGroups[type],0);
            }
            tem_name = IAItem.baseItem[type].name;
            iPrice = IAItem.baseItem[type].price;
            addRoleMoney(amount * iPrice);
            
            createTip("卖出: " + tem_name + "X" + amount + "!");
    }
    
    
    //删除一定数量的指定道具到背包中 type为道具类型，amount为需要的数量，show_tip为是否显示提示
    public void delItem(int type,int amount,boolean show_tip){
            String tem_name = "";
            for(int i = 0; i < amount; i++){
            	// Removes amount entries from the front of the group, like saleItem, but credits
            	// no money.
            	IAWorld.itemGroups[type] = IAWorld.delItem(IAWorld.itemGroups[type],0);
            }
            tem_name = IAItem.baseItem[type].name;
		    switch(type){
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            	//丢弃武器
            	dropWeaponInTown(type - 12);
            	break;
            }
            if(show_tip)
            	createTip("丢弃: " + tem_name + "X" + amount + "!");

    }
    
    
    //扣除角色的血值
    public void controlPlayerBlood(int addr){
    	// Health is clamped at 0, then mirrored into the static copy that matches the current
    	// player type.
    	curPlayer.extraShort[0] -= addr;
    	if(curPlayer.extraShort[0] < 0){
    		curPlayer.extraShort[0] = 0;
    	}
        
    	switch(curPlayer.type){
        case 0:
        	player_blood = curPlayer.extraShort[0];
        	break;
    	
        case 2:
        	tank_blood = curPlayer.extraShort[0];
        	break;
        	
        case 3:
        	robot_blood = curPlayer.extraShort[0];
        	break;
    	}
    }
    
    
    public void initRobotUI(){
    	if(robotUI == null){
    		// Created once, at half the screen width and y 130. Later calls keep the existing
    		// sprite.
    		robotUI = IASprite.createSprite(132,GameScreen.SCREEN_WIDTH>>1,130,(byte)2);
    	}
    }
    
    public void logic_robotUI(){
		if (robotUI != null) {
			// When the current animation finishes, the next one starts, cycling 0 to 4 and then
			// back to 0 after 4.
			if (robotUI.nextFrame()) {

				int curAction = robotUI.curAnimate;
				curAction++;
				if (curAction > 4)
					curAction = 0;

				robotUI.setCurAnimate(curAction, 0);
			}
		}
    }
    
    
    /**
     * Every check runs even after one fails, so each failing condition is logged. The trigger
     * fires only when none has cleared inner_flag.
     */
    public void updateManager(){
        if(curMission != null){
        	IAUtil.debugPrintln("*********************************************");
        	IAUtil.debugPrintln("The cur list id is:" + IAManager.getInstance().getID());
        	
        	//首先必须符合游戏的当前阶段
        	boolean inner_flag = true;
        	
        	if(IAManager.getInstance().getTrigerStage() != curStageNumber)
        	{
        		IAUtil.debugPrintln("the stage num is error.....");
        		inner_flag = false;
        	}
        	
        	//判断参数是否一致
        	if(IAManager.getInstance().getMissionId() != curMission.id){
        		IAUtil.debugPrintln("The mission_id is:" + IAManager.getInstance().getMissionId());
        		IAUtil.debugPrintln("The cur mission id is" + curMission.id);
        		inner_flag = false;
        	}
        	
        	if(IAManager.getInstance().getMissionStep() != curMission.status){
        		//将100设置为永久有效
        		if(IAManager.getInstance().getMissionStep() == 100){
        			if(!curMission.isFinish){
        				IAUtil.debugPrintln("The mission is not finished yet....");
        				inner_flag = false;
        			}
        		} else{
        		    IAUtil.debugPrintln("The mission step is:" + IAManager.getInstance().getMissionStep());
        		    IAUtil.debugPrintln("The mission status is:" + curMission.status);
        		    inner_flag = false;
        		}
        	}
        	
        	short[] tem_reg = IAManager.getInstance().getRegion();
        	//判断此处的点是否在界内
        	if(tem_reg[0] != 0 || tem_reg[1] != 0 || tem_reg[2] != 0 || tem_reg[3] != 0){
        		if(!IAUtil.cdPointRect(curPlayer.x,curPlayer.y, tem_reg[0],tem_reg[1],tem_reg[2],tem_reg[3])){
        			IAUtil.debugPrintln("The region judge is error......");
        			inner_flag = false;
        		}
        	}
        	
        	// NPC id 0 accepts any talk target.
        	if(IAManager.getInstance().getNpcId() != 0){
        		if(curMission.curTalkObjectID != IAManager.getInstance().getNpcId()){
        			IAUtil.debugPrintln("The curtald id is:" + curMission.curTalkObjectID);
        			IAUtil.debugPrintln("The npc id is:" + IAManager.getInstance().getNpcId());
        			inner_flag = false;
        		}
        	}
        	
        	//只有符合条件才能继续
        	if(inner_flag){
                IAUtil.debugPrintln("Finally come to the update mission.....");
                //在这里判断出是要创建脚本还是任务
                if(IAManager.getInstance().getTrigerType() == 0){
        			createScript(IAManager.getInstance().getTrigerId());
        		} else if(IAManager.getInstance().getTrigerType() == 1){
        			createMission("mission" + IAManager.getInstance().getTrigerId());
        		}
                
                // Clears the talk target so the same conversation cannot fire this trigger again,
                // then asks the manager to create the next content.
                curMission.curTalkObjectID = 0;
                
                IAManager.getInstance().createContent();
        		
        	}
        }
    }
    
    
    //创造脚本
    public void createScript(int id){
    	// Saves the script id for playback, then switches to sub-screen state 4 with no
    	// transition.
    	scriptNum = id;
    	GameScreen.changeSubScreenStateWithoutTrans(4);
    }

/*
 * Runs parts of the main game screen: quick-use slots fired by touch, a collision-box outline
 * overlay, and short-lived shadow sprites, plus static tables of map names, NPC names, help and
 * about text, sprite data names and weapon arrays. A shadow comes from create_DelayShadow, and
 * logic_Shadow must then be called on it each frame until its timer runs out and it is removed
 * from the world.
 */
	
	// Touch areas for the three quick-use slots along the bottom of the screen
	private final void useShortCut(){
		// Slots are 40x30 boxes at x 60, 100 and 140, 40 pixels above the screen bottom; the != 0
		// test runs before the index, so index -1 is never read, and an empty group is skipped.
		if (GameScreen.pointDownInRect(60, GameScreen.SCREEN_HEIGHT - 40, 40, 30) && button_star_item != 0
				&& IAWorld.itemGroups[button_star_item-1].length > 0){
			useItem(button_star_item-1);
		}
		if (GameScreen.pointDownInRect(100, GameScreen.SCREEN_HEIGHT - 40, 40, 30) && button_zero_item != 0
				&& IAWorld.itemGroups[button_zero_item-1].length > 0){
			useItem(button_zero_item-1);
		}
		if (GameScreen.pointDownInRect(140, GameScreen.SCREEN_HEIGHT - 40, 40, 30) && button_sharp_item != 0
				&& IAWorld.itemGroups[button_sharp_item-1].length > 0){
			useItem(button_sharp_item-1);
		}
	}

	// Outlines the collision box of every sprite whose first extra flag is set
	public void drawSpriteBlock(Graphics g){
		IASprite temSpr;
		// Walks groups and sprites from the last index down to 0; only the first extraBool flag
		// decides whether an outline is drawn.
		int i = IAWorld.spriteGroups.length;
		int j;
		while (--i >= 0){
			j = IAWorld.spriteGroups[i].length;
			while (--j >= 0){
				temSpr = IAWorld.spriteGroups[i][j];
				if (temSpr.extraBool[0]){
					// Turns world coordinates into screen coordinates: a sprite at x 200 with
					// collision offset -10 and camera at 150 gives an outline at x 40.
					int x = temSpr.x + temSpr.getColX() - IAMap.camera_x_ofMap;
					int y = temSpr.y + temSpr.getColY() - IAMap.camera_y_ofMap;
					int w = temSpr.getColWidth();
					int h = temSpr.getColHeight();
					// setColor takes a packed RGB int, and this one is 0xFFFF00, full red and
					// green, which is yellow.
					g.setColor(16776960);
					g.drawRect(x, y, w, h);
				}
			}
		}
	}

	/**
	 * The shadow copies the source's type, position, animation and frame but is not linked to it,
	 * so it stays in place when the source moves.
	 */
	private final void create_DelayShadow(IASprite sprite, int shadowCount, int holdFrame){
		IASprite shadow = IASprite.createSprite(sprite.type, sprite.x, sprite.y, (byte) 1);
		// Lifetime in frames: shadowCount 2 and holdFrame 3 give a timer of 9, and a product above
		// 32767 wraps when cast to short.
		shadow.timer = (short) ((shadowCount+1)*holdFrame);
		shadow.curState = (byte) holdFrame;
		shadow.setCurAnimate(sprite.curAnimate, sprite.curFrame);
		// The shadow goes to the front of group 12 rather than being appended.
		IAWorld.getInstance().addSpriteToFirst(12, shadow);
	}

	private final void logic_Shadow(IASprite sprite){
		// Counts down once per call, so a timer of 9 is removed on the ninth call, and a timer
		// already at 0 or below is removed on the first.
		sprite.timer--;
		if (sprite.timer <= 0){
			IAWorld.getInstance().removeSprite(sprite);
		}
	}

	public static final String[] npcName = {
		"",
		"力昂",
		"武器商",
		"军需官",
		"装备商",
		"",
		"罗杰",
		"司令",
		"贝利",
		"汉克",
		"医生",
		"杰克",
		"约翰",
		"琼斯",
		"布朗",
		"史密斯",
		"大卫",
		"乔治",
		"麦克",
		"林肯",
		"丹尼尔",
		"道格拉斯",
		"华生",
		"克拉克",
		"佛兰克",
		"海伦",
	};

	/**
	 * The first line is a heading and each later line describes one key binding, including the
	 * three custom keys behind the star, zero and sharp slots.
	 */
	public static final String[] helpStr = {
		"帮助信息：",
		"方向键左/数字键4：左移",
		"方向键右/数字键6：右移",
		"方向键上/数字键2：上移",
		"方向键下/数字键8：下移",
		"中心键/数字键5：攻击",
		"数字键7：切换武器",
		"*号键：自定义快捷键",
		"#号键：自定义快捷键",
		"0号键：自定义快捷键",
	};

	/**
	 * The newline splits the text into two paragraphs, and the second begins with extra indent
	 * spaces.
	 */
	public static final String perfaceStr = "  我叫力昂，是一名特种兵，我所在的组织隶属于世界安全协会，我从小是名孤儿，是我的教官：罗杰.悍将收养了我，并把我培养成材。\n" +
			"    罗杰教官是我们组织中最强大的特种兵，但是一个月前，突然得到消息说他在一次任务中殉职，罗杰教官的爱女、我的指挥官海伦突然失踪。这一连串的事情让我隐约感觉到事情背后隐藏着一个天大的阴谋，为了寻找答案，我带着一小队士兵来到了一个秘密的实验室...";

	/**
	 * Grouped by prefix: player, enemy, boss, trap, item, NPC, obstacle, ornament, detectable,
	 * effect and bullet sprites.
	 */
	public static final String[] SP_DATA_NAME = {
		"player",
		"playerInTown",
		"player_tank",
		"player_jiqiren",

		"Enemy_normal",
		"Enemy_dog",
		"Enemy_Robots",
		"Enemy_tank",
		"Enemy_shenghua",
		"Enemy_sys_zhizhulei",

		"Boss_shenghua",
		"Boss_jiaoguan",
		"Boss_tank",
		"Boss_tank_qiang",
		"Boss_tank_pao",
		"Boss_tank_daodan",
		"Boss_tank_bullet",

		"Trap_artillery",
		"Trap_box",
		"Trap_canqiang",
		"Trap_chuansong",
		"Trap_duanqiangyanti",
		"Trap_guoguan",
		"Trap_dilei",
		"Trap_men1",
		"Trap_men2",
		"Trap_men3",
		"Trap_qiang1",
		"Trap_shadai1",
		"Trap_shadai2",
		"Trap_sys_chuansongdai",
		"Trap_sys_jianshiqi",
		"Trap_sys_jiguang",
		"Trap_sys_jiqiangzuo",
		"Trap_sys_men1",
		"Trap_sys_men2",
		"Trap_sys_shenghuaguan",
		"Trap_sys_shexian",
		"Trap_sys_xiangzi1",
		"Trap_sys_xiangzi2",
		"Trap_sys_xiangzi3",
		"Trap_youtong",
		"Trap_ZDmen1",
		"Trap_ZDmen2",
		"Trap_ZDmen3",

		"Item_tubiao",

		"Npc_npc1",
		"Npc_npc2",
		"Npc_npc3",
		"Npc_npc4",
		"Npc_npcboss",
		"Npc_girl_1",
		"Npc_girl_2",

		"Obs_bangongzhuo",
		"Obs_bossyi",
		"Obs_chuang",
		"Obs_dianxiangan",
		"Obs_gewang",
		"Obs_guitai",
		"Obs_kaoyi",
		"Obs_penjing",
		"Obs_pingfeng",
		"Obs_qiangjia2",
		"Obs_qiche1",
		"Obs_qiche2",
		"Obs_shafa",
		"Obs_shebei1",
		"Obs_shebei2",
		"Obs_shebei3",
		"Obs_shu",
		"Obs_shuita",
		"Obs_sys_diaogan",
		"Obs_sys_jisuanji",
		"Obs_sys_kongzhiqi",
		"Obs_sys_qiping",
		"Obs_sys_shebei1",
		"Obs_sys_shebei2",
		"Obs_sys_shebei3",
		"Obs_tiesiwang",
		"Obs_wenjianxiang",
		"Obs_yiqi1",
		"Obs_zhuangshi",
		"Obs_zhuozi",

		"Orn_biaozhi1",
		"Orn_jianceyi",
		"Orn_jinyan",
		"Orn_kongtiao",
		"Orn_kuloubiao",
		"Orn_leida",
		"Orn_liewen",
		"Orn_menkuang",
		"Orn_ptjiantou",
		"Orn_sys_paomo",
		"Orn_sys_piaofuwu",
		"Orn_wc",
		"Orn_xue",
		"Orn_sys_jiantou",
		"Orn_zawu1",
		"Orn_zawu2",

		"Detec_danyaoxiang",
		"Detec_diannao",
		"Detec_feizhilou",
		"Detec_guizice",
		"Detec_guizizheng",
		"Detec_huojia",
		"Detec_lajitong",
		"Detec_wuqijia3",
		"Detec_zhongwuqijia",

		"Effect_jiqiang",
		"Effect_baozha",
		"Effect_blast",
		"Effect_boss_daodan",
		"Effect_symbol",
		"Effect_blood",
		"Effect_burn",
		"Effect_fog",
		"Effect_tips",
		"Effect_jianxue",
		"Effect_uixintiao",
		"Effect_paodan",
		"Effect_penqiangbaozha",

		"Player_jiqiren_bullet",

		"PlayerBullet_chuandingqiang",
		"PlayerBullet_missile",
		"PlayerBullet_missile_tail",
		"PlayerBullet_gelin",
		"PlayerBullet_nor",
		"PlayerBullet_penqiang",
		"PlayerBullet_qiu",
		"PlayerBullet_c_one",

		"Enemy_bullet",
		"Orn_deng",
		"Effect_jiqirenshengji",
		"Effect_dialog",
		"Npc_jiaoguan",
		"Obs_dhzawu",
	};
}
