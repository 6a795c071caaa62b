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
package main;
import SyvoNex.mission.IAMission;
import SyvoNex.sound.IASoundPlayer;
import SyvoNex.tools.IAScript;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;
import javax.microedition.lcdui.Image;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {

	private IASprite player_tank;// 玩家坦克
	private Image deadBG;
	private Image deadY;
	private Image deadN;
	private Image bossUI;

	private int chooseIndex;
	/** 开场介绍文本框 */
	private TextBox perfaceBox;
	/** 立绘图片 */
	private Image[] perface;
	/** 当前任务 */
	private IAMission curMission;
	/** 对话数据 */
	private String[][][] npcDia;
	IAScript myScript;
	public int scriptNum;
	/**
	 * Static, so its value outlives any one instance. init resets it to false, state 4 sets it
	 * true once script data is loaded, and initGameState skips the opening scripts while it is
	 * true.
	 */
	public static boolean isInitScript;
	/**
	 * While positive, createJGelinBullet and createPenqiangBullet use mode 1 instead of reading
	 * column 11 of their weapon row.
	 */
	private int fist_timer;
	public IASprite camera_spr;
	IASprite curPlayer;
	public static int curStageNumber;
	public static final int LOGIC_SCREEN_WIDTH = GameScreen.LOGIC_SCREEN_WIDTH;

	/**
	 * Rows start null and are indexed 1 to 5 by the shot methods, so a row must be assigned before
	 * it is used; createMissile is the only method that checks for null. Column 9 is decremented
	 * once per shot, and column 11 is read as a mode value.
	 */
	public static short[][] PLAYER_USE_WEAPON = new short[6][];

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

}
