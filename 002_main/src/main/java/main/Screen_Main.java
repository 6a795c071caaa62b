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

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import java.util.Vector;
import javax.microedition.lcdui.Image;

// 游戏主场景类

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable
{

    /**
     * Player health is public static and mutable, and so is its maximum in player_total_blood,
     * unlike the robot and tank maxima below, which are fixed constants.
     */
    public static int player_blood; //玩家血量
    public static int player_total_blood;
    public static int robot_blood; //机器人血量
    /**
     * The robot's maximum is fixed at 5000, so a full bar means robot_blood equals this value.
     */
    public static final int robot_total_blood = 5000;
    public static int tank_blood; //坦克血量
    /**
     * The tank's maximum is fixed at 20000, four times the robot's 5000.
     */
    public static final int tank_total_blood = 20000;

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
    public static int[][] npcPos = new int[4][3];

    private IASprite player_tank;
    private Image deadBG;
    private Image deadY;
    private Image deadN;
    private Image bossUI;
    private int boss_hp; //boss血量
    private int boss_cur_hp; //boss当前血量
    private Image soundImg;
    private Image vibImg;
    /**
     * Starts empty; Vector's methods are synchronized.
     */
    private Vector showTipVector = new Vector();
    public static int sound_volume; //音量
    private int chooseIndex;
    private TextBox perfaceBox;
    private Image[] perface;
    private int perface_timer;
    public int button_star_item;
    public int button_zero_item;
    public int button_sharp_item;
    public IASprite robotUI;
    // 游戏中最大的金钱
    public static final int MAX_MONEY = 999999;

    /**
     * MAX_MONEY above sets the ceiling of 999999 for this amount; nothing in this class applies
     * that cap.
     */
    public int RoleMoney;
    private IAMission curMission;
    private String[][][] npcDia;// 对话信息
    IAScript myScript;
    public int scriptNum; //脚本序列号
    
    /**
     * Static flag shared by all code, not tied to the instance.
     */
    public static boolean isInitScript; //脚本初始化
    
    private boolean turnOnBlood; //是否显示血量
    // 引导时间
    private int boot_timer;
    // 拳头图片播放的效果
    private int fist_timer;
    // 小地图图片集合
    private Image[] maplet;
    // 普通人物摄像机
    public IASprite camera_spr;

    public String show_tip_content; //显示提示内容
    public int show_tip_timer;
    //脚本提示语
    public String scriptTip;
    public int scriptTimer;    

    // 滑动屏幕时地图的偏移
    private int offset_map_x;
    
    private int offset_map_y;
    
    /**
     * Fixed at 10 and stored as a byte, which holds values from -128 to 127.
     */
    private static final byte map_slid_speed = 10;
    
    // 小地图大小
    private int tiny_map_width;
    
    private int tiny_map_height;
    
    // 小地图距离屏幕右端和上方的距离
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
            myConfig.parseConfig("/config1.ini"); // shipped with CR-only line ends (under 8 KB): parseConfig ends a line at CR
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
    public static short PLAYER_INVINCIBLE_TIME; //玩家被击中后的无敌时间

    public static short PLAYER_PASS_DELAY; //通过的延迟时间

    public static short PLAYER_HP; //玩家血量

    public static short PLAYER_MASS;

    public static short PLAYER_SWORD_RAD;

    public static short PLAYER_BACK_FORCE;

    public static short PLAYER_SWORD_DAM; //伤害
 
    public static short ENEMY_H_VANISH_TIME;//消失的时间

    public static short ENEMY_H_FIND_RAD; //查找半径

    public static short ENEMY_H_MIN_ATT; //最小攻击

    public static short ENEMY_H_MAX_ATT; //最大攻击

    public static short ENEMY_H_HP; //敌人的血量

    public static short ENEMY_H_MASS;

    public static short ENEMY_H_ATT_COUNT; //攻击次数

    public static short ENEMY_H_DELAY;

    public static short ENEMY_BOSS_TANK_PAO_HP; //Boss坦克炮的血量

    public static short ENEMY_BOSS_TANK_QIANG_HP;

    public static short ENEMY_BOSS_TANK_DAODAN_HP;

    public static short ENEMY_BOSS_WALK_SPEED; //Boss行走速度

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

    public static short LANDMINE_RANGE;

    public static short LANDMINE_DELAY;

    public static short JERRICAN_DAMAGE; //燃料桶伤害

    public static short JERRICAN_RANGE;

    public static short BOSS_DAODAN_DAMAGE; //boss的导弹

    public static short BOSS_DAODAN_RANGE;


    IASprite curPlayer;
    IASprite ui;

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
}
