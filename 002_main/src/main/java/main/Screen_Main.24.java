/*
 * Runs parts of the main game screen: quick-use slots fired by touch, a collision-box outline
 * overlay, and short-lived shadow sprites, plus static tables of map names, NPC names, help and
 * about text, sprite data names and weapon arrays. A shadow comes from create_DelayShadow, and
 * logic_Shadow must then be called on it each frame until its timer runs out and it is removed
 * from the world.
 */
package main;

import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import javax.microedition.lcdui.Graphics;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {

	/**
	 * Each slot holds an item group index plus one, so 0 means the slot is empty and useShortCut
	 * subtracts one before indexing IAWorld.itemGroups.
	 */
	public int button_star_item;
	public int button_zero_item;
	public int button_sharp_item;
	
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


	/**
	 * Map resource names in a fixed order; the array is read by position, so inserting an entry
	 * shifts every later one.
	 */
	public static final String[] mapName = {
		"donghua1",
		"donghua2",
		"map1",
		"jiaoxue",
		"map2",
		"map3",
		"computer",
		"map4",
		"tankboss",
		"Trials1",
		"Trials2",
		"map5",
		"map6",
		"map7",
		"teacherboss",
		"Trials3",
		"Trials4",
		"map8",
		"map9",
		"map10",
		"donghua3",
		"Trials5",
		"Trials6",
		"map11",
		"Bigboss2",
	};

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

	public static final String[] aboutStr = {
		"示例软件开发",
		"工作室",
		"客服电话：",
		"12345678901",
		"邮箱：support@",
		"mail.example",
	};

	/**
	 * Copied from GameScreen when this class is initialised, so both classes hold the same values.
	 */
	public static final int LOGIC_SCREEN_OFFSET_X = GameScreen.LOGIC_SCREEN_OFFSET_X;
	public static final int LOGIC_SCREEN_OFFSET_Y = GameScreen.LOGIC_SCREEN_OFFSET_Y;
	public static final int LOGIC_SCREEN_WIDTH = GameScreen.LOGIC_SCREEN_WIDTH;
	public static final int LOGIC_SCREEN_HEIGHT = GameScreen.LOGIC_SCREEN_HEIGHT;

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

	/**
	 * Static and mutable, so all screens share these weapon tables; PLAYER_USE_WEAPON rows start
	 * as null and must be assigned before they are read.
	 */
	public static short[][] PLAYER_WEAPON = new short[6][12];
	public static short[][] PLAYER_USE_WEAPON = new short[6][];
	public static short[][] INTENSE_WEAPON = new short[6][12];
}
