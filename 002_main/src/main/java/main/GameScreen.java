/*
 * Runs the game's one full-screen canvas. A frame loop in logic() turns key events into per-frame
 * snapshots, builds and drives the current SubScreen, repaints, and sleeps so each frame lasts
 * about TIMER_PRE_FRAME milliseconds. Screen and state changes are requested through the
 * changeSubScreen methods and take effect on a later frame, usually inside an out-then-in
 * transition that paint() both draws and advances. While onLoading is set, a loading overlay with
 * its own repaint thread replaces normal drawing. The class also holds the system and game save
 * records as static typed arrays serialized with DataOutputStream, plus helpers for screen shake
 * and colour blending.
 */
package main;

import SyvoNex.sound.IASoundPlayer;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;

import define.MainDefine;
import define.SaveDataDefine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends Canvas implements SubScreen, Runnable, SaveDataDefine, MainDefine {
	/**
	 * Set by startLoadingProgress from the same random index as tipString, so the picture and the
	 * tip shown always match; paint() clears it once loading reaches 100.
	 */
	public static Image loadingPic;// 载入图片
	public static Image lala;// 载入角色配图
	public static String[] tipString;// 载入Tip
	/**
	 * Each row is one tip, split into short lines that renderLoadingProgress draws one per text
	 * row; the row count bounds the random index chosen in startLoadingProgress.
	 */
	public static final String tipStr[][] = {
		{"靠近敌人后按攻击","键可使用刀攻击，","刀攻击可一击杀敌！"},
		{"连续按两次方向键可","翻滚一段距离，翻滚","时可躲避一切攻击。"},
		{"游戏中有很多障碍物","靠近后会自动蹲下，","此时可抵挡攻击。"},
		{"抵住障碍物，按住方","向键，可翻越障碍。"},
		{"游戏中的箱子可击破","击破后掉落不同的补", "给物品"},
		{"调查可完成任务发","现信息，获得武器。"},
		{"当携带多把武器时，","可使用快捷键切换","武器。"}
	};// 载入Tip
	/**
	 * Holds the Graphics from the most recent paint() call.
	 */
	public Graphics g;
	/**
	 * The logical play area is at most 240x320; sizeChanged recomputes these four values and
	 * centres the area on larger screens through the offsets.
	 */
	public static int LOGIC_SCREEN_WIDTH = 240;
	public static int LOGIC_SCREEN_HEIGHT = 320;
	public static int LOGIC_SCREEN_OFFSET_X = 0;
	public static int LOGIC_SCREEN_OFFSET_Y = 0;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/**
	 * Target frame length in milliseconds for both the logic loop and the loading thread; logic()
	 * resets it to 70 whenever it builds a new sub-screen.
	 */
	public static int TIMER_PRE_FRAME = 70;

	/**
	 * Setting Exit ends the while loop in logic(), which then releases the sound player.
	 */
	public static boolean Exit = false;
	public static boolean Pause = false;
	public static boolean soundResumeAtBreakEnd = false;

	// //////////////////////////////////////////////////////////////////////////////
	// 全局数据
	// //////////////////////////////////////////////////////////////////////////////
	/*
	 * 精灵图片缓存，可在这里卸载
	 */
	public static Image[] spriteImage = new Image[136];

	// //////////////////////////////////////////////////////////////////////////////
	// 存档
	// //////////////////////////////////////////////////////////////////////////////
	public static final int SAVE_TYPE_SYSTEM = 0;
	/**
	 * Both SAVE_TYPE constants double as the row index into every save*Groups array and the
	 * *_COUNT tables.
	 */
	public static final int SAVE_TYPE_GAME = 1;
	public static final int SAVE_NONE = -1;

	// 指每个组的数量
	public static final byte[] SAVE_INT_COUNT = { 1, 1 };
	/**
	 * With these counts a system record holds 1 int and 4 bytes, 8 bytes in all, and a game record
	 * holds 1 int, 8 shorts and 30 bytes, 4 + 16 + 30 = 50 bytes; strings would add writeUTF data.
	 */
	public static final byte[] SAVE_SHORT_COUNT = {  0, 8 };
	public static final byte[] SAVE_BYTE_COUNT = {  4, 30 };
	public static final byte[] SAVE_STRING_COUNT = {  0, 0 };

	/**
	 * Each row is sized from the matching *_COUNT entry, so loadSave, saveSave and initSave may
	 * loop over the counts without bounds checks.
	 */
	private static int saveIntGroups[][] = {
			// 系统存档整数相关
			new int[SAVE_INT_COUNT[SAVE_TYPE_SYSTEM]],
			// 游戏存档整数相关
			new int[SAVE_INT_COUNT[SAVE_TYPE_GAME]] };
	public static short saveShortGroups[][] = {
			// 系统存档SHORT相关
			new short[SAVE_SHORT_COUNT[SAVE_TYPE_SYSTEM]],
			// 游戏存档SHORT相关
			new short[SAVE_SHORT_COUNT[SAVE_TYPE_GAME]] };
	private static byte saveByteGroups[][] = {
			// 系统存档BYTE相关
			new byte[SAVE_BYTE_COUNT[SAVE_TYPE_SYSTEM]],
			// 游戏存档BYTE相关
			new byte[SAVE_BYTE_COUNT[SAVE_TYPE_GAME]] };
	public static String saveStringGroups[][] = {
			// 系统存档STRING相关
			new String[SAVE_STRING_COUNT[SAVE_TYPE_SYSTEM]],
			// 游戏存档STRING相关
			new String[SAVE_STRING_COUNT[SAVE_TYPE_GAME]] };

	/**
	 * Resets every field of one record to zero, or to "" for strings. The system record then gets
	 * its defaults in memory only, while the game record is written to storage at once.
	 */
	public static void initSave(int saveType) {
		for (int i = 0; i < SAVE_INT_COUNT[saveType]; i++)
			saveIntGroups[saveType][i] = 0;
		for (int i = 0; i < SAVE_SHORT_COUNT[saveType]; i++)
			saveShortGroups[saveType][i] = 0;
		for (int i = 0; i < SAVE_BYTE_COUNT[saveType]; i++)
			saveByteGroups[saveType][i] = 0;
		for (int i = 0; i < SAVE_STRING_COUNT[saveType]; i++)
			saveStringGroups[saveType][i] = "";

		// The system branch does not persist its defaults; firstInit saves the system record right
		// after this call.
		switch (saveType) {
		case SAVE_TYPE_SYSTEM:
			setSaveSystemByte(0, 2);
			setSaveSystemByte(1, 1);
			// Same as setSaveSystemByte(3, 1), written through the generic setter.
			setSaveByte(0, 3, 1);
			break;
		case SAVE_TYPE_GAME:
			saveSave(SAVE_TYPE_GAME); // 游戏存档
			break;
		}
	}

	/**
	 * Reads one record back in the fixed order int, short, byte, string, which must stay the same
	 * as the write order in saveSave. Returns false when nothing is stored or a read fails.
	 */
	public static boolean loadSave(int saveType) {
		int saveIndex = saveType;
		if (saveType == SAVE_TYPE_GAME) {
			// The game record's storage slot is SAVE_TYPE_GAME plus a value derived from system
			// byte 2 through IAUtil.MinMax, so the system record must be loaded before the game
			// record.
			saveIndex += IAUtil.MinMax(getSaveSystemByte(2), 0, 0);
		}
		// A null result means no record exists yet; firstInit answers that by calling initSave.
		byte[] tempData = IAUtil.getSave(saveIndex);
		if (tempData == null)
			return false;
		try {
			DataInputStream dis = new DataInputStream(
					new ByteArrayInputStream(tempData));
			// Values are stored straight into the live arrays, so if a later read throws, the
			// fields read before the failure keep their new values while the rest keep their old
			// ones.
			for (int i = 0; i < SAVE_INT_COUNT[saveType]; i++)
				saveIntGroups[saveType][i] = dis.readInt();
			for (int i = 0; i < SAVE_SHORT_COUNT[saveType]; i++)
				saveShortGroups[saveType][i] = dis.readShort();
			for (int i = 0; i < SAVE_BYTE_COUNT[saveType]; i++)
				saveByteGroups[saveType][i] = dis.readByte();
			for (int i = 0; i < SAVE_STRING_COUNT[saveType]; i++)
				saveStringGroups[saveType][i] = dis.readUTF();
			dis.close();
			return true;
		} catch (IOException err) {
			// A short or damaged record surfaces here, for example a game record holding fewer
			// than the 50 bytes the loops expect.
			return false;
		}
	}

	/**
	 * Serializes every field of one record into a byte array and hands it to IAUtil.setSave under
	 * the same slot index that loadSave reads from.
	 */
	public static void saveSave(int saveType) {
		int saveIndex = saveType;
		if (saveType == SAVE_TYPE_GAME) {

			saveIndex += IAUtil.MinMax(getSaveSystemByte(2), 0, 0);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);

		try {
			// The write order here defines the stored format that loadSave reads back.
			for (int i = 0; i < SAVE_INT_COUNT[saveType]; i++)
				dos.writeInt(saveIntGroups[saveType][i]);
			for (int i = 0; i < SAVE_SHORT_COUNT[saveType]; i++)
				dos.writeShort(saveShortGroups[saveType][i]);
			for (int i = 0; i < SAVE_BYTE_COUNT[saveType]; i++)
				dos.writeByte(saveByteGroups[saveType][i]);
			for (int i = 0; i < SAVE_STRING_COUNT[saveType]; i++)
				dos.writeUTF(saveStringGroups[saveType][i]);
			dos.close();

			byte[] tmpData = bos.toByteArray();
			bos.close();
			// Storage is only reached when serialization succeeded; an IOException skips this call
			// and the record is silently left unsaved.
			IAUtil.setSave(saveIndex, tmpData);
		} catch (IOException err) {
		}
	}

	// 整数相关
	public static int getSaveInt(int type, int index) {
		// The typed getters and setters below do no range checking, so an index past the count for
		// that type throws ArrayIndexOutOfBoundsException.
		return saveIntGroups[type][index];
	}

	public static void setSaveInt(int type, int index, int value) {
		saveIntGroups[type][index] = value;
	}

	// SHORT相关
	public static short getSaveShort(int type, int index) {
		return saveShortGroups[type][index];
	}

	/**
	 * The narrowing cast keeps only the low 16 bits, so 70000 is stored as 4464.
	 */
	public static void setSaveShort(int type, int index, int value) {
		saveShortGroups[type][index] = (short) value;
	}

	// BYTE相关
	public static byte getSaveByte(int type, int index) {
		return saveByteGroups[type][index];
	}

	/**
	 * The cast keeps only the low 8 bits, so 200 is stored as -56 and reads back negative.
	 */
	public static void setSaveByte(int type, int index, int value) {
		saveByteGroups[type][index] = (byte) value;
	}

	// STRING相关
	public static String getSaveString(int type, int index) {
		return saveStringGroups[type][index];
	}

	public static void setSaveString(int type, int index, String value) {
		saveStringGroups[type][index] = value;
	}

	// 系统存档整数相关
	public static int getSaveSystemInt(int index) {
		return saveIntGroups[SAVE_TYPE_SYSTEM][index];
	}

	public static void setSaveSystemInt(int index, int value) {
		saveIntGroups[SAVE_TYPE_SYSTEM][index] = value;
	}

	// 系统存档SHORT相关
	public static short getSaveSystemShort(int index) {
		return saveShortGroups[SAVE_TYPE_SYSTEM][index];
	}

	public static void setSaveSystemShort(int index, int value) {
		saveShortGroups[SAVE_TYPE_SYSTEM][index] = (short) value;
	}

	// 系统存档BYTE相关
	public static byte getSaveSystemByte(int index) {
		return saveByteGroups[SAVE_TYPE_SYSTEM][index];
	}

	public static void setSaveSystemByte(int index, int value) {
		saveByteGroups[SAVE_TYPE_SYSTEM][index] = (byte) value;
	}

	// 系统存档STRING相关
	public static String getSaveSystemString(int index) {
		return saveStringGroups[SAVE_TYPE_SYSTEM][index];
	}

	public static void setSaveSystemString(int index, String value) {
		saveStringGroups[SAVE_TYPE_SYSTEM][index] = value;
	}

	// 游戏存档整数相关
	public static int getSaveGameInt(int index) {
		return saveIntGroups[SAVE_TYPE_GAME][index];
	}

	public static void setSaveGameInt(int index, int value) {
		saveIntGroups[SAVE_TYPE_GAME][index] = value;
	}

	// 游戏存档SHORT相关
	public static short getSaveGameShort(int index) {
		return saveShortGroups[SAVE_TYPE_GAME][index];
	}

	public static void setSaveGameShort(int index, int value) {
		saveShortGroups[SAVE_TYPE_GAME][index] = (short) value;
	}

	// 游戏存档BYTE相关
	public static byte getSaveGameByte(int index) {
		return saveByteGroups[SAVE_TYPE_GAME][index];
	}

	public static void setSaveGameByte(int index, int value) {
		saveByteGroups[SAVE_TYPE_GAME][index] = (byte) value;
	}

	// 游戏存档STRING相关
	public static String getSaveGameString(int index) {
		return saveStringGroups[SAVE_TYPE_GAME][index];
	}

	public static void setSaveGameString(int index, String value) {
		saveStringGroups[SAVE_TYPE_GAME][index] = value;
	}

	// //////////////////////////////////////////////////////////////////////////////
	// 按键相关
	// //////////////////////////////////////////////////////////////////////////////
	public static int inputState = 0;
	/**
	 * Edge latches: key callbacks OR bits into inputDownState and inputUpState between frames, and
	 * getCurInput copies and clears them once per frame; inputState tracks the keys held right
	 * now.
	 */
	public static int inputDownState = 0;
	public static int inputUpState = 0;

	/**
	 * The pointer fields are declared but never updated, because the pointer callbacks are empty.
	 */
	private static boolean pointerDragState = false;
	private static int pointerX;
	private static int pointerY;

	/**
	 * The cur* fields are the per-frame snapshot that every isInput* query reads, so all queries
	 * within one frame see the same key state.
	 */
	private static int curKeyState = 0;
	public static int curKeyDownState = 0;
	private static int curKeyUpState = 0;
	private static boolean curPointerDragState = false;
	public static int curPointerX;
	public static int curPointerY;

	/**
	 * Set by the constructor; startLoadingProgress needs it to start the loading thread and to
	 * repaint.
	 */
	public static GameScreen curGameScreen;

	// 把机型键值和游戏动作映射为内部按键位
	private static final int getKeyValue(int keyCode) {
		// Maps a platform key code to one internal bit. Digits 0 to 9 become bits 0 to 9, for
		// example 5 becomes 32; * and # become 0x800 and 0x400; the four directions become 0x1000
		// to 0x8000; other codes get higher bits.
		switch (keyCode) {
		case -50:
			return 0x400000;
		case -31:
			return 0x4000000;
		case -30:
		case -9:
			return 0x2000000;
		case -23:
		case 23:
			return 0x800000;
		case -22:
		case -7: // 右软键
		case 22:
			return 0x20000;
		case -21:
		case -6: // 左软键
		case 21:
			return 0x10000;
		case -20:
		case -5: // 中键
		case 20:
			return 0x40000;
		case -12:
			return 0x1000000;
		case -11:
			return 0x100000;
		case -10:
		case 10:
			return 0x80000;
		case -8:
			// This code maps to two bits at once, one of which is the bit that -31 also yields.
			return 0x4200000;
		case -4: // 右
		case 5:
			return 0x8000;
		case -3: // 左
		case 2:
			return 0x4000;
		case -2: // 下
		case 6:
			return 0x2000;
		case -1: // 上
		case 1:
			return 0x1000;
		case KEY_POUND: // #
			return 0x400;
		case KEY_STAR: // *
			return 0x800;
		case KEY_NUM0: // 0
			return 1;
		case KEY_NUM1: // 1
			return 2;
		case KEY_NUM2:// 2
			return 4;
		case KEY_NUM3: // 3
			return 8;
		case KEY_NUM4: // 4
			return 16;
		case KEY_NUM5: // 5
			return 32;
		case KEY_NUM6:// 6
			return 64;
		case KEY_NUM7: // 7
			return 128;
		case KEY_NUM8:// 8
			return 256;
		case KEY_NUM9: // 9
			return 512;
		default:
			// An unmapped key sets only the sign bit, so isInputDown(0x1000) stays false for it,
			// but any query whose mask includes the sign bit will match it.
			return Integer.MIN_VALUE;
		}
	}

	// 模拟按键相关
	public static final boolean isScriptInputDown(int theInput) {
		// Script codes 0 to 14 are turned into key masks; any other value is used as a raw mask.
		// For example, code 12 becomes 0x4010, the left bit 0x4000 together with the key-4 bit 16,
		// so either key satisfies the test.
		switch (theInput) {
		case 0:// 0键
			theInput = 1;
			break;
		case 1:// 1键
			theInput = 2;
			break;
		case 2:// 2键
			theInput = 4;
			break;
		case 3:// 3键
			theInput = 8;
			break;
		case 4:// 4键
			theInput = 16;
			break;
		case 5:// 5键
			theInput = 32;
			break;
		case 6:// 6键
			theInput = 64;
			break;
		case 7:// 7键
			theInput = 128;
			break;
		case 8:// 8键
			theInput = 256;
			break;
		case 9:// 9键
			theInput = 512;
			break;
		case 10:// *键
			theInput = 2048;
			break;
		case 11:// #键
			theInput = 1024;
			break;
		case 12:// 左 + 4键
			theInput = 0x4010;
			break;
		case 13:// 右 + 6键
			theInput = 0x8040;
			break;
		case 14:// 中键 + 5键
			theInput = 0x40020;
			break;
		default:
			break;
		}
		// Reads the current frame's snapshot, so the result reflects input up to the last
		// getCurInput call.
		return isInputDown(theInput);
	}

	/**
	 * Injects a synthetic press using the same code-to-mask table as isScriptInputDown.
	 */
	public static final void scriptInput(int theInput) {
		switch (theInput) {
		case 0:// 0键
			theInput = 1;
			break;
		case 1:// 1键
			theInput = 2;
			break;
		case 2:// 2键
			theInput = 4;
			break;
		case 3:// 3键
			theInput = 8;
			break;
		case 4:// 4键
			theInput = 16;
			break;
		case 5:// 5键
			theInput = 32;
			break;
		case 6:// 6键
			theInput = 64;
			break;
		case 7:// 7键
			theInput = 128;
			break;
		case 8:// 8键
			theInput = 256;
			break;
		case 9:// 9键
			theInput = 512;
			break;
		case 10:// *键
			theInput = 2048;
			break;
		case 11:// #键
			theInput = 1024;
			break;
		case 12:// 左 + 4键
			theInput = 0x4010;
			break;
		case 13:// 右 + 6键
			theInput = 0x8040;
			break;
		case 14:// 中键 + 5键
			theInput = 0x40020;
			break;
		default:
			break;
		}
		inputDownState |= theInput;
		inputState |= theInput;
		// Snapshots at once so the injected press is visible in this frame's queries. This also
		// clears any real down and up edges still pending.
		getCurInput();
	}

	/**
	 * Runs on the platform event thread and only records bits; the logic loop reads them on its
	 * next getCurInput.
	 */
	protected final void keyPressed(int keyCode) {
		final int Code = getKeyValue(keyCode);

		inputDownState |= Code;
		inputState |= Code;
	}

	/**
	 * Takes an internal bit mask directly, skipping the key code table in getKeyValue.
	 */
	protected final void insertKey(int keyCode) {
		inputDownState |= keyCode;
		inputState |= keyCode;
	}

	/**
	 * Records the release edge and drops the bit from the held state; the down latch is left
	 * alone, so a press and release within one frame still shows up as down for that frame.
	 */
	protected final void keyReleased(int keyCode) {
		final int Code = getKeyValue(keyCode);
		inputUpState |= Code;
		inputState &= ~Code;

	}

	// 不支持触屏，pointerPressed pointerDragged pointerReleased 不做处理
	protected final void pointerPressed(int x, int y) {
	}

	protected final void pointerReleased(int x, int y) {
	}

	protected final void pointerDragged(int x, int y) {
	}

	/**
	 * Called once per frame by logic(). Down and up edges therefore last exactly one frame, while
	 * held bits persist until the key is released.
	 */
	private static final void getCurInput() {
		curKeyDownState = inputDownState;
		curKeyState = inputState;
		curKeyUpState = inputUpState;

		// inputState is not cleared here because it reflects the keys physically held down, not
		// events.
		inputDownState = 0;
		inputUpState = 0;
	}

	/**
	 * Wipes both the pending and the snapshot state; logic() calls this every frame during
	 * transitions and loading, so keys pressed then are dropped.
	 */
	public static final void clearCurInput() {
		inputDownState = 0;
		inputState = 0;
		inputUpState = 0;
		curKeyDownState = 0;
		curKeyState = 0;
		curKeyUpState = 0;
	}

	/**
	 * All four queries test the snapshot against a mask and are true when any bit in the mask is
	 * set.
	 */
	public static final boolean isInputDown(int theInput) {
		return (curKeyDownState & theInput) != 0;
	}

	public static final boolean isInputUp(int theInput) {
		return (curKeyUpState & theInput) != 0;
	}

	public static final boolean isInputHold(int theInput) {
		return (curKeyState & theInput) != 0;
	}

	/**
	 * True on the frame of the press as well as while the key stays down.
	 */
	public static final boolean isInputDownOrHold(int theInput) {
		return ((curKeyDownState | curKeyState) & theInput) != 0;
	}

	// 不支持触屏时，这些函数只打印提示并返回默认值
	public static final boolean isPointerDrag() {
		// Touch is not supported, so this and the other pointer queries below only print a debug
		// line and return a fixed false or 0.
		IAUtil.debugPrintln("不支持鼠标时不应该调用isPointerDrag");
		return false;
	}

	public static final int getPointerLogicX() {
		IAUtil.debugPrintln("不支持鼠标时不应该调用getPointerX");
		return 0;
	}

	public static final int getPointerLogicY() {
		IAUtil.debugPrintln("不支持鼠标时不应该调用getPointerY");
		return 0;
	}

	public static final boolean pointDownOrHoldInRect(int rectX, int rectY,
			int rectWidth, int rectHeight) {
		IAUtil.debugPrintln("不支持鼠标时不要调用pointDownOrHoldInRect");
		return false;
	}

	public static final boolean pointDownOrHoldInRect1(int rectX0,
			int rectY0, int rectX1, int rectY1) {
		IAUtil.debugPrintln("不支持鼠标时不要调用pointDownOrHoldInRect1");
		return false;
	}

	public static final boolean pointDownInRect(int rectX, int rectY,
			int rectWidth, int rectHeight) {
		IAUtil.debugPrintln("不支持鼠标时不要调用pointDownInRect");
		return false;
	}

	public static final boolean pointDownInRect1(int rectX0, int rectY0,
			int rectX1, int rectY1) {
		IAUtil.debugPrintln("不支持鼠标时不要调用pointDownInRect1");
		return false;
	}

	// //////////////////////////////////////////////////////////////////////////////
	// ISubScreen
	// //////////////////////////////////////////////////////////////////////////////
	private static SubScreen curSubScreen = null;
	/**
	 * Pending sub-screen type; -1 means none. It starts at 1, so the first frame of logic() builds
	 * the logo screen.
	 */
	private static int nextScreenType = 1;
	/**
	 * Pending state for the current sub-screen, -1 when none. Its default of 0 makes the first
	 * frame also run init() on the new screen with state 0.
	 */
	private static int nextState;
	static int curState;
	static int oldState;

	/**
	 * Leaving pause clears all input and then sets every up bit for one frame, so any isInputUp
	 * check reads true once after resuming.
	 */
	public static final void setPause(boolean value) {
		if (Pause == value) {
			return;
		}
		if (!value) {
			clearCurInput();
			// -1 has all 32 bits set.
			curKeyUpState = -1;
		}
		Pause = value;
	}

	/**
	 * Fills only the centred logical area, not the full physical screen.
	 */
	public static final void clearScreen(Graphics g, int Color) {
		g.setColor(Color);
		g.fillRect(LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y,
				LOGIC_SCREEN_WIDTH, LOGIC_SCREEN_HEIGHT);
	}

	public static final void clearClip(Graphics g) {
		g.setClip(LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y,
				LOGIC_SCREEN_WIDTH, LOGIC_SCREEN_HEIGHT);
	}

	/**
	 * Must run before startLoadingProgress is called, because that method uses curGameScreen.
	 */
	public GameScreen() {
		curGameScreen = this;
		IAUtil.light(true);

		// Prepares the sprite system for 136 entries, the same size as the spriteImage cache.
		IASprite.init(136, Screen_Main.SP_DATA_NAME); // 动画初始化
	}

	// //////////////////////////////////////////////////////////////////////////////
	// Loop
	// //////////////////////////////////////////////////////////////////////////////

	public void init() {

	}

	/**
	 * Cleared by logic() after the first non-logo sub-screen is built, so the body of firstInit
	 * runs only until then.
	 */
	public static boolean first = true;
	static int numAlphaLevels;
	public static boolean ALPHA_ENABLE;

	/**
	 * Shows the loading overlay, then loads the system record and then the game record, creating
	 * defaults for any that are missing, and adds 2 to the load progress after each step.
	 */
	public static void firstInit() {
		if (first) {
			startLoadingProgress();
			IAUtil.loadProgress += 2;
			if (loadSave(SAVE_TYPE_SYSTEM) == false) {
				initSave(SAVE_TYPE_SYSTEM);
			}
			// System int 0 goes up by one on each run of this block and is saved at once, together
			// with any defaults initSave has just set.
			setSaveSystemInt(0, getSaveSystemInt(0) + 1);
					saveSave(SAVE_TYPE_SYSTEM);
							IAUtil.loadProgress += 2;
			// The game record is loaded after the system record because its slot depends on system
			// byte 2.
			if (loadSave(SAVE_TYPE_GAME) == false) {
				initSave(SAVE_TYPE_GAME);
				saveSave(SAVE_TYPE_GAME); // 创建游戏存档
			}

		}
	}

	/**
	 * The physical size only ever grows because of Math.max, so a smaller report after a rotation
	 * is ignored.
	 */
	protected synchronized void sizeChanged(int width, int height) {

		SCREEN_WIDTH = Math.max(SCREEN_WIDTH, width);
		SCREEN_HEIGHT = Math.max(SCREEN_HEIGHT, height);
		LOGIC_SCREEN_WIDTH = Math.min(SCREEN_WIDTH, 240);
		LOGIC_SCREEN_HEIGHT = Math.min(SCREEN_HEIGHT, 320);
		// For example, a 240x400 screen gives a logical area of 240x320 with offsets 0 and (400 -
		// 320) >> 1 = 40.
		LOGIC_SCREEN_OFFSET_X = (SCREEN_WIDTH - LOGIC_SCREEN_WIDTH) >> 1;
		LOGIC_SCREEN_OFFSET_Y = (SCREEN_HEIGHT - LOGIC_SCREEN_HEIGHT) >> 1;
	}

	/**
	 * Blocks the caller until Exit is set or an exception ends the loop; each pass does input,
	 * then logic, then a synchronous repaint, then a sleep.
	 */
	public final void logic() {
		final GameScreen SC = this;
		Display.getDisplay(IAUtil.curMIDlet).setCurrent(SC);
		setFullScreenMode(true);
		// The first size comes from the canvas after full-screen mode is on, so later sizeChanged
		// callbacks can only enlarge it.
		sizeChanged(SC.getWidth(), SC.getHeight());

		try {
			while (Exit == false) {
				long UsedTime = System.currentTimeMillis();
				// Input is cleared during transitions and loading, so keys pressed then never
				// reach a sub-screen.
				if (transitionDirect != TRANSITION_DIRECT_NONE || onLoading) {
					clearCurInput();
				} else {
					getCurInput();
				}

				// 执行逻辑, onLoading时先不跑逻辑
				if (transitionDirect != TRANSITION_DIRECT_OUT && !onLoading) {
					// 构造下一屏
					if (nextScreenType >= 0) {
						// A new sub-screen is built only when logic runs, which is not during an
						// OUT transition. A changeSubScreen request therefore takes effect on the
						// first frame of the IN half.
						IAUtil.destroyAllBuffer(); // 清除所有图片缓冲
						curSubScreen = null; // 销毁引用

						IAUtil.setFont(8);
						TIMER_PRE_FRAME = 70;
						// The logo screen is built without firstInit, so saves and the loading
						// overlay wait until the next screen.
						if (nextScreenType != 1) {
							firstInit();
						}
						// Forces the state to change even when the new screen requests the same
						// state number as before.
						curState = -1;
						switch (nextScreenType) {
						case 1:
							curSubScreen = new ScreenLogo();
							break;
						case 2:
							cleanSpriteImg();
							curSubScreen = new ScreenCover();
							break;
						case 6:
							curSubScreen = Screen_Main.getInstance();
							break;
						default:
							// Any type other than 1, 2 or 6 ends the game: the loop flag is set
							// and the method returns at once instead of finishing the frame.
							Exit = true;
							setTransitionDirect(TRANSITION_DIRECT_OUT);
							IASoundPlayer.destroy();
							return;
						}
						// Repeats the logo-screen exception above, so first stays true until
						// firstInit has really run.
						if (nextScreenType != 1) {
							first = false;
						}
						nextScreenType = -1;

					}
					// Handles pending states both from a freshly built screen and from
					// changeSubScreenState; init() sees the new curState and the previous one in
					// oldState.
					if (nextState >= 0) {
						// 切换当前屏状态
						oldState = curState;
						curState = nextState;
						nextState = -1;
						// Needs curSubScreen to be non-null, which holds once any screen type has
						// been built.
						curSubScreen.init();
					}
					// During the IN half of a transition the new screen already runs its logic
					// while the transition is drawn over it.
					curSubScreen.logic();
				}
				// 渲染
				repaint();
				serviceRepaints();
				// 保持TIMER_PRE_FRAME毫秒一帧

				IAUtil.timer++;
				// For example, if a frame's work takes 30 ms and TIMER_PRE_FRAME is 70, the loop
				// sleeps 40 ms; a frame that overruns only yields.
				UsedTime = System.currentTimeMillis() - UsedTime;
				if (UsedTime < TIMER_PRE_FRAME) {
					Thread.sleep(TIMER_PRE_FRAME - UsedTime);
				} else {
					Thread.yield();
				}
			}

			// //////////////////////////////////////////////////////////////////////
			// Exit Game
			// //////////////////////////////////////////////////////////////////////
			IASoundPlayer.destroy();
		} catch (Exception err) {
		}

	}

	// //////////////////////////////////////////////////////////////////////////////
	// Transition Effect
	// //////////////////////////////////////////////////////////////////////////////
	private static final byte[] TRANSITION_TIME_DEFAULT = { 8,  10, 10,
			8, 8, 16, 16 };
	/**
	 * Transition phases: OUT covers the old screen, IN uncovers the new one, and NONE means no
	 * effect is running.
	 */
	public static final int TRANSITION_DIRECT_NONE = 0;
	public static final int TRANSITION_DIRECT_IN = 1;
	public static final int TRANSITION_DIRECT_OUT = 2;
	/**
	 * paint() reads this to draw the effect and advances it; logic() reads it to gate input and
	 * logic.
	 */
	public static int transitionDirect = TRANSITION_DIRECT_NONE;
	/**
	 * -2 means a random effect is picked for each phase and -1 disables transitions; 0 to 6 index
	 * TRANSITION_TIME_DEFAULT and the cases in paint().
	 */
	public static int transitionType = -2;
	/**
	 * Evaluated once at class load, when transitionType is still -2, so random mode is on by
	 * default.
	 */
	private static boolean isTransitionTypeRandom = transitionType == -2;
	private static byte transitionTime;
	private static byte curTransitionTimer;
	/**
	 * Frames added to the transition timer per paint, so a larger value shortens every effect.
	 */
	public static byte transitionSkipTime = 1;
	/**
	 * Includes an alpha byte in the top 8 bits, which drawRectAlpha receives; the fade effect
	 * replaces that byte with its own alpha.
	 */
	public static int transitionColor = 0xff4b4b4b;

	/**
	 * Passing -2 turns random selection back on, any other value turns it off.
	 */
	public static final void setTransitionType(int newTransitionType) {
		isTransitionTypeRandom = newTransitionType == -2;
		transitionType = newTransitionType;
	}

	/**
	 * Begins the OUT phase; when it ends, paint() switches to IN by itself.
	 */
	public static final void startTrans() {
		setTransitionDirect(TRANSITION_DIRECT_OUT);
	}

	/**
	 * Resets the timer and loads the phase length for the chosen effect; with transitions
	 * disabled, it just sets NONE.
	 */
	private static final void setTransitionDirect(int NewTransitionDirect) {
		if (transitionType == -1) {
			transitionDirect = TRANSITION_DIRECT_NONE;
			return;
		}
		transitionDirect = NewTransitionDirect;
		curTransitionTimer = 0;
		// In random mode the IN phase also rolls again, so the in and out halves can use different
		// effects.
		if (isTransitionTypeRandom) {
			transitionType = IAUtil.getRandom(0, 6);
		}
		// Type 3 is always replaced with a random pick, even in fixed mode, so the fade case in
		// paint() is never reached through this method.
		while (transitionType == 3) {
			transitionType = IAUtil.getRandom(0, 6);
		}
		// The phase length in frames, for example 10 for type 1 or 16 for types 5 and 6.
		transitionTime = TRANSITION_TIME_DEFAULT[transitionType];
	}

	// //////////////////////////////////////////////////////////////////////////////
	// 跳转Screen
	// //////////////////////////////////////////////////////////////////////////////
	public static final void changeSubScreenWithoutTrans(int newSubScreenType) {
		// Uses state 0 for the new screen.
		changeSubScreenWithoutTrans(newSubScreenType, 0);
	}

	/**
	 * Same as the method above, but wrapped in a transition.
	 */
	public static final void changeSubScreen(int newSubScreenType) {
		changeSubScreen(newSubScreenType, 0);
	}

	// //////////////////////////////////////////////////////////////////////////////
	// 跳转State
	// //////////////////////////////////////////////////////////////////////////////
	public static final void changeSubScreenWithoutTrans(int newSubScreenType,
			int nextState) {
		// Only records the request; logic() acts on it when it next runs its logic step.
		nextScreenType = newSubScreenType;
		GameScreen.nextState = nextState;
	}

	/**
	 * Starting the OUT phase also delays the switch, since logic() skips its logic step until the
	 * OUT half has finished.
	 */
	public static final void changeSubScreen(int newSubScreenType, int nextState) {
		changeSubScreenWithoutTrans(newSubScreenType, nextState);
		startTrans();
	}

	/**
	 * Changes state within the current sub-screen on the next logic pass, with no visual effect.
	 */
	public static final void changeSubScreenStateWithoutTrans(
			int newSubScreenState) {
		nextState = newSubScreenState;
	}

	/**
	 * The state change waits for the OUT half, as with changeSubScreen.
	 */
	public static final void changeSubScreenState(int newSubScreenState) {
		nextState = newSubScreenState;
		startTrans();
	}

	// //////////////////////////////////////////////////////////////////////////////
	// OnLoading
	// //////////////////////////////////////////////////////////////////////////////
	private static boolean onLoading = false;
	/**
	 * The displayed progress, which run() eases toward IAUtil.loadProgress so the bar moves
	 * smoothly.
	 */
	private static int curLoadProgress = 0;
	final static int LOADING_1 = 0;
	final static int LOADING_2 = 1;
	final static int LOADING_3 = 2;
	public static final int LOADING_PIC_1 = 0;
	public static final int LOADING_PIC_2= 1;

	/**
	 * Current shake offsets and remaining shake frames, set by creatShock and decayed by
	 * logic_shock; drawing code is expected to add the offsets.
	 */
	public static int shock_disX;
	public static int shock_disY;
	public static int shock_timer;
	public static boolean isShock = false;
	/**
	 * Half-width and height in pixels of the triangles whose vertices are precomputed in triangleX
	 * and triangleY below.
	 */
	public static final int TRIANGLE_WIDTH = 8;
	public static final int TRIANGLE_HEIGHT = 15;

	/**
	 * Turns on the loading overlay and starts a separate thread that keeps repainting it while the
	 * calling thread does the loading work and raises IAUtil.loadProgress toward 100.
	 */
	public static void startLoadingProgress() {
		// One random index picks both the loading picture and the tip text, so loading.pak must
		// hold at least one image per tip.
		final int randomNum = IAUtil.getRandom(0, tipStr.length - 1);

		IAUtil.openPack("/loading.pak");
		// The pack must be opened before loadImage and closed after, so each of the two images is
		// read within its own open and close.
		loadingPic = IAUtil.loadImage(randomNum);
		IAUtil.closePack();

		IAUtil.openPack("/lala.pak");
		lala = IAUtil.loadImage(0);
		IAUtil.closePack();

		tipString = tipStr[randomNum];

		// Progress restarts from 0 each time; paint() ends the overlay once the displayed value
		// reaches 100.
		IAUtil.loadProgress = 0;
		curLoadProgress = 0;
		onLoading = true;

		// The thread runs run(), whose loop stops once paint() clears onLoading.
		new Thread(curGameScreen).start();

		curGameScreen.repaint();
		curGameScreen.serviceRepaints();
	}

	/**
	 * Same as startLoadingProgress, kept as a separate entry point.
	 */
	public static void openWhereverStartLoading() {

		startLoadingProgress();
	}

	/**
	 * Draws the overlay at fixed coordinates laid out for a 240-pixel-wide area; only the centred
	 * picture uses LOGIC_SCREEN_WIDTH.
	 */
	private void renderLoadingProgress(Graphics g) {
		// 清屏
		clearScreen(g, 0x0a0e1a);

		// 载入信息
		g.setColor(0xdfdfdf);
		// A frame around the picture and a divider line above it, all in the light grey set just
		// before.
		g.drawRect(20, 20, 200, 200);
				g.fillRect(25, 25, 192,2);
						
		// Anchor 17 combines the standard Graphics HCENTER (1) and TOP (16) flags, so the picture
		// is centred horizontally at y = 30.
		g.drawImage(loadingPic, (LOGIC_SCREEN_WIDTH) >> 1, 30, 17); 
		 
		g.fillRect(25, 142, 192,2);

		g.setColor(0x0);
		g.fillRect(24, 151, 195, 60);
		IAUtil.setFont(8);
		// One line per tip row, each stringHeight below the last, inside the black box filled just
		// before.
		for (int i = 0; i < tipString.length; ++i) {
			IAUtil.drawString(g, tipString[i], 40, 154 + i * IAUtil.stringHeight,
					0xffffff, 0xffffff, 0);
		}

		g.setColor(0xdfdfdf);
		g.fillRect(20, 225, 200, 2);
		g.drawRect(20, 232, 200, 62);
		// The figure image is a vertical strip of 48x48 frames; timer % 3 picks frame 0, 1 or 2,
		// whose source y is 0, 48 or 96.
		IAUtil.drawRegion(g, lala, 0, (IAUtil.timer % 3) * 48, 48, 48, 50, 240);

		// Shows three, then two, then one dot, in step with the animation frame above.
		if (IAUtil.timer % 3 == 0) {
			IAUtil.drawString(g, "载入中...", 112, 257, 0xd4f3f3, 0xd4f3f3, 0);
		} else if (IAUtil.timer % 3 == 1) {
			IAUtil.drawString(g, "载入中..", 112, 257, 0xd4f3f3, 0xd4f3f3, 0);
		} else {
			IAUtil.drawString(g, "载入中.", 112, 257, 0xd4f3f3, 0xd4f3f3, 0);
		}

	}

	/**
	 * The loading thread. It repaints about every TIMER_PRE_FRAME ms while logic() is blocked
	 * doing the loading work.
	 */
	public final void run() {
		long UsedTime = System.currentTimeMillis();
		// Each step adds a quarter of the gap, at least 1. For example, with the target at 40 the
		// displayed value goes 0, 10, 17, 22 and so on.
		while (onLoading) {
			// 进度比对
			curLoadProgress += Math.max(1,
					(IAUtil.loadProgress - curLoadProgress) >> 2);
			// The minimum step of 1 could pass the target, so it is clamped. The overlay can
			// therefore only finish once the real progress reaches 100.
			if (curLoadProgress > IAUtil.loadProgress) {
				curLoadProgress = IAUtil.loadProgress;
			}

			// 刷屏
			repaint();
			serviceRepaints();
			// 等待
			try {
				UsedTime = System.currentTimeMillis() - UsedTime;
				// The sleep is at least 1 ms, so the thread always gives up the CPU even when
				// drawing overran the frame.
				Thread.sleep(Math.max(1, TIMER_PRE_FRAME - UsedTime));
			} catch (InterruptedException e) {
			}
			UsedTime = System.currentTimeMillis();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	// Render
	// //////////////////////////////////////////////////////////////////////////////
	public final void paint(Graphics graphics) {
		// Serves both the frame loop and the loading thread; any exception during drawing is
		// swallowed, so a failed frame draws nothing more.
		g = graphics;
		try {
			// While loading, nothing else is drawn and the transition timer does not advance.
			if (onLoading) {
				// 绘制载入界面
				renderLoadingProgress(g);

				// 载入结束释放帖图
				if (curLoadProgress >= 100) {
					// Frees both overlay images; startLoadingProgress loads them again the next
					// time it runs.
					loadingPic = null;
					lala = null;

					// Clearing the flag stops the loading thread's loop and lets logic() run
					// sub-screen logic again on its next frame.
					onLoading = false;
				}
				return;
			}

			// The sub-screen is drawn first so the transition effect paints over it.
			if (curSubScreen != null) {
				 curSubScreen.render(g);
			}

			// ////////////////////////////////////////////////////////////////////////
			// Render TransEffect to ISubScreen
			// ////////////////////////////////////////////////////////////////////////
			if (transitionDirect != TRANSITION_DIRECT_NONE) { // 渲染切换动画
				// Every case maps phase progress to coverage: during OUT coverage grows with
				// curTransitionTimer, and during IN it shrinks as the timer rises from 0 back to
				// transitionTime.
				switch (transitionType) {
				case 0: { // RectAnim
					// Block size goes from 0 to 16 pixels. For example, with a time of 8 and a
					// timer of 4 the block is 8 pixels wide, drawn 4 pixels in from its 16-pixel
					// cell so it stays centred.
					int tempBlockWidth = (16 * (transitionDirect == TRANSITION_DIRECT_OUT ? curTransitionTimer
							: (transitionTime - curTransitionTimer)))
							/ transitionTime;
					// The loops run one cell past each edge, so a height that is not a multiple of
					// 16 is still covered.
					for (int j = (LOGIC_SCREEN_HEIGHT / 16); j >= 0; --j) {
						for (int i = (LOGIC_SCREEN_WIDTH / 16); i >= 0; --i) {
							IAUtil.drawRectAlpha(g, (LOGIC_SCREEN_OFFSET_X + i * 16 + (16 - tempBlockWidth) / 2),
									(LOGIC_SCREEN_OFFSET_Y + j * 16 + (16 - tempBlockWidth) / 2), tempBlockWidth,
									tempBlockWidth, transitionColor);
						}
					}
					break;
				}
				case 1: { // Snake
					// Each bar grows to about half the height, so the top and bottom bars meet in
					// the middle. For example, at 320 high with a time of 10 and a timer of 5,
					// each bar is 321 * 5 / 20 = 80 pixels.
					final int tempHeight = ((LOGIC_SCREEN_HEIGHT + 1) * (transitionDirect == TRANSITION_DIRECT_OUT ? curTransitionTimer
							: (transitionTime - curTransitionTimer)))
							/ (transitionTime << 1);
					IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X,
							LOGIC_SCREEN_OFFSET_Y, LOGIC_SCREEN_WIDTH,
							tempHeight, transitionColor);
					IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X,
							LOGIC_SCREEN_OFFSET_Y + LOGIC_SCREEN_HEIGHT
									- tempHeight, LOGIC_SCREEN_WIDTH,
							tempHeight, transitionColor);
					break;
				}
				case 2: { // KissMarry
					// The same as the case above, but with left and right bars closing in
					// horizontally.
					final int tempWidth = ((LOGIC_SCREEN_WIDTH + 1) * (transitionDirect == TRANSITION_DIRECT_OUT ? curTransitionTimer
							: (transitionTime - curTransitionTimer)))
							/ (transitionTime << 1);
					IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X,
							LOGIC_SCREEN_OFFSET_Y, tempWidth,
							LOGIC_SCREEN_HEIGHT, transitionColor);
					IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X
							+ LOGIC_SCREEN_WIDTH - tempWidth,
							LOGIC_SCREEN_OFFSET_Y, tempWidth,
							LOGIC_SCREEN_HEIGHT, transitionColor);
					break;
				}
				case 3: { // Fade
					// Alpha is 255 * progress / transitionTime, placed in the top byte over the
					// RGB of transitionColor; the division happens before the shift.
					IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X,
							LOGIC_SCREEN_OFFSET_Y, LOGIC_SCREEN_WIDTH,
							LOGIC_SCREEN_HEIGHT,
							((255 * (transitionDirect == TRANSITION_DIRECT_OUT ? curTransitionTimer
									: (transitionTime - curTransitionTimer)))
									/ transitionTime << 24)
									| (transitionColor & 0xffffff));
					break;
				}
				case 4: { // ExpandCircle
					int tempWidth;
					int tempHeight;
					// The ellipse grows to 1.5 times the screen size at full progress, so it
					// covers the corners as well.
					if (transitionDirect == TRANSITION_DIRECT_IN) {
						tempWidth = (LOGIC_SCREEN_WIDTH * 3 * (transitionTime - curTransitionTimer))
								/ (transitionTime << 1);
						tempHeight = (LOGIC_SCREEN_HEIGHT * 3 * (transitionTime - curTransitionTimer))
								/ (transitionTime << 1);
					} else {
						tempWidth = (LOGIC_SCREEN_WIDTH * 3 * curTransitionTimer)
								/ (transitionTime << 1);
						tempHeight = (LOGIC_SCREEN_HEIGHT * 3 * curTransitionTimer)
								/ (transitionTime << 1);
					}
					// fillArc here uses the plain colour, not drawRectAlpha, so this effect is
					// opaque.
					g.setColor(transitionColor);
					g.fillArc((LOGIC_SCREEN_OFFSET_X + ((LOGIC_SCREEN_WIDTH - tempWidth) >> 1)),
							(LOGIC_SCREEN_OFFSET_Y + ((LOGIC_SCREEN_HEIGHT - tempHeight) >> 1)), tempWidth,
							tempHeight, 0, 360);
					break;
				}
				case 5: { // 横转切换
					// Ten horizontal strips, plus one more when the height is not divisible by 10,
					// so the remainder rows are covered.
					int tempCount = 10;
					int tempFenseHeight = (LOGIC_SCREEN_HEIGHT / tempCount);
					if (tempFenseHeight * tempCount < LOGIC_SCREEN_HEIGHT) {
						++tempCount;
					}
					for (int i = 0; i <= tempCount; ++i) {
						// Strip i starts i frames later, and the denominator is transitionTime
						// minus the strip count. With the default time of 16 and 10 strips, strip
						// 0 fills its 32 pixels after 6 frames.
						int tempHeight = (tempFenseHeight * (curTransitionTimer - i))
								/ (transitionTime - tempCount);

						if (transitionDirect == TRANSITION_DIRECT_IN) {
							IAUtil.drawRectAlpha(g, (LOGIC_SCREEN_OFFSET_X),
									(LOGIC_SCREEN_OFFSET_Y + tempHeight + i * tempFenseHeight),
									LOGIC_SCREEN_WIDTH, tempFenseHeight
											- tempHeight, transitionColor);
						} else {
							IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X,
									(LOGIC_SCREEN_OFFSET_Y + i * tempFenseHeight),
									LOGIC_SCREEN_WIDTH, tempHeight,
									transitionColor);
						}
					}
					break;
				}
				case 6: { // 竖转切换
					int tempCount = 10;
					// The same staggered scheme as the case above, applied to vertical strips
					// across the width.
					int tempFenseWidth = (LOGIC_SCREEN_WIDTH / tempCount);
					if (tempFenseWidth * tempCount < LOGIC_SCREEN_WIDTH) {
						++tempCount;
					}
					for (int i = 0; i <= tempCount; ++i) {
						// With a 240-wide area each strip is 24 pixels and the count stays at 10.
						int tempWidth = (tempFenseWidth * (curTransitionTimer - i))
								/ (transitionTime - tempCount);

						if (transitionDirect == TRANSITION_DIRECT_IN) {
							IAUtil.drawRectAlpha(g, (LOGIC_SCREEN_OFFSET_X
									+ tempWidth + i * tempFenseWidth),
									(LOGIC_SCREEN_OFFSET_Y), tempFenseWidth
											- tempWidth, LOGIC_SCREEN_HEIGHT,
									transitionColor);
						} else {
							IAUtil.drawRectAlpha(g, (LOGIC_SCREEN_OFFSET_X + i * tempFenseWidth),
									(LOGIC_SCREEN_OFFSET_Y), tempWidth, LOGIC_SCREEN_HEIGHT, transitionColor);
						}
					}
					break;
				}
				default: {
					// An unknown type drops the transition at once instead of drawing anything.
					transitionDirect = TRANSITION_DIRECT_NONE;
				}
				}

				// ////////////////////////////////////////////////////////////////////
				// 切换动画到头: 退出动画转为进入动画, 进入动画结束
				if (curTransitionTimer >= transitionTime) {
					// At the end of OUT the IN phase starts with a fresh timer and, in random
					// mode, a new effect; at the end of IN the transition is over.
					if (transitionDirect == TRANSITION_DIRECT_OUT) {
						setTransitionDirect(TRANSITION_DIRECT_IN);
					} else { // 动画都完成
						transitionDirect = TRANSITION_DIRECT_NONE;
					}
				} else {
					// 推进切换动画计时

					curTransitionTimer += transitionSkipTime;
					// Clamped so a skip step larger than 1 still lands exactly on the final frame
					// before the phase switches.
					if (curTransitionTimer > transitionTime) {
						curTransitionTimer = transitionTime;
					}
				}
			}
		} catch (Exception err) {

		}
	}

	/**
	 * 创建屏幕震动动画
	 */
	public static void creatShock(int dis_x, int dis_y, int timer) {
		// Passes timer * 200 to the device vibration along with the visual shake. For example, a
		// timer of 3 gives 600.
		IAUtil.vibrate(timer * 200);
		isShock = true;
		shock_disX = dis_x;
		shock_disY = dis_y;
		shock_timer = timer;
	}

	/**
	 * 震动逻辑
	 */
	public static void logic_shock() {
		// Each call uses up one frame, moves each offset one step toward zero, then flips its
		// sign. For example, an x offset of 3 gives -2, then 1, then 0.
		if (--shock_timer >= 0) {
			if (shock_disX > 0) {
				shock_disX--;
			} else if (shock_disX < 0) {
				shock_disX++;
			} else {
				shock_disX = 0;
			}

			if (shock_disY > 0) {
				shock_disY--;
			} else if (shock_disY < 0) {
				shock_disY++;
			} else {
				shock_disY = 0;
			}
			// The sign flip makes the screen jitter from side to side while the size of the offset
			// decays.
			shock_disX *= -1;
			shock_disY *= -1;
		} else {
			isShock = false;
			shock_disX = 0;
			shock_disY = 0;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	// 系统事件
	// //////////////////////////////////////////////////////////////////////////////
	public void hideNotify() {
		// Pausing stops sound and input; showNotify does not undo this, so some other code must
		// call setPause(false).
		IASoundPlayer.pause();
		 setPause(true);
	}

	/**
	 * Drops keys held or latched while the canvas was hidden, so none of them fires after it comes
	 * back.
	 */
	public void showNotify() {
		clearCurInput(); // 清除按键状态
	}

	/**
	 * Empties the sprite image cache; logic() calls it whenever it builds the cover screen.
	 */
	public static void cleanSpriteImg() {
		for (int i = 0; i < spriteImage.length; i++) {
			spriteImage[i] = null;
		}
	}

	/**
	 * Built once at class load from the default 240x320 size, giving x = 112, 120, 128; later
	 * changes from sizeChanged do not move these points.
	 */
	static final int[] triangleX = { (LOGIC_SCREEN_WIDTH >> 1) - TRIANGLE_WIDTH,
			LOGIC_SCREEN_WIDTH >> 1, (LOGIC_SCREEN_WIDTH >> 1) + TRIANGLE_WIDTH };
	static final int[] triangleY = { TRIANGLE_HEIGHT, 0, TRIANGLE_HEIGHT };
	/**
	 * The same triangle pointing down at the bottom edge, with y = 305, 320, 305.
	 */
	static final int[] triangle2Y = { LOGIC_SCREEN_HEIGHT - TRIANGLE_HEIGHT,
			LOGIC_SCREEN_HEIGHT, LOGIC_SCREEN_HEIGHT - TRIANGLE_HEIGHT };

	/**
	 * Drops the alpha byte. For example, 0x336699 gives {51, 102, 153}.
	 */
	public static int[] retrieveRGBComponent(int color) {
		int[] rgb = new int[3];
		rgb[0] = (color & 0x00ff0000) >> 16;
		rgb[1] = (color & 0x0000ff00) >> 8;
		rgb[2] = (color & 0xff);
		return rgb;
	}

	/**
	 * 生成普通变化的过渡色，不能按照高斯模式变化，返回为一组色值，包括最开始和最后的<br>
	 * 不支持alpha调节色，需要外部自己生成透明度
	 * 
	 * <pre>
	 * int[] colors = generateTransitionalColor(color1, color2, 10);
	 * 
	 * for (int i = 0; i &lt; colors.length; ++i) {
	 * 	drawStringCenter(g, String.valueOf(i + 1), 10, 10 + i * 20,
	 * 			colors[i], 8);
	 * }
	 * 
	 * </pre>
	 * 
	 * @param color1
	 *            开始色
	 * @param color2
	 *            结束色
	 * @param steps
	 *            总色数，小于3时返回null
	 * @return 过渡色数组
	 */
	public static int[] generateTransitionalColor(int color1,
			int color2, int steps) {
		int[] color1RGB = retrieveRGBComponent(color1);
		int[] color2RGB = retrieveRGBComponent(color2);
		// The end colours keep their full input values, including any alpha, while the interior
		// colours come from generateFromRGBComponent and so have no alpha byte.
		if (steps < 3 || color1RGB == null || color2RGB == null) {
			return null;
		}
		int[] colors = new int[steps];
		colors[0] = color1;
		colors[colors.length - 1] = color2;
		// Interior colour i is start + diff * i / (steps - 1). From blue 0 to 255 with 5 steps,
		// colours[1] has blue 63.
		steps -= 1;
		int redDiff = color2RGB[0] - color1RGB[0];
		int greenDiff = color2RGB[1] - color1RGB[1];
		int blueDiff = color2RGB[2] - color1RGB[2];
		// Integer division truncates each step, so interior colours round toward the start colour.
		for (int i = 1; i < colors.length - 1; ++i) {
			colors[i] = generateFromRGBComponent(new int[] {
					color1RGB[0] + redDiff * i / steps,
					color1RGB[1] + greenDiff * i / steps,
					color1RGB[2] + blueDiff * i / steps, });
		}
		return colors;
	}

	/**
	 * 由RGB分量合成颜色，分量非法时返回0x0fffff
	 */
	public static int generateFromRGBComponent(int[] rgb) {
		// Every component must be within 0 to 255; the interior values from
		// generateTransitionalColor always are, since they lie between two extracted components.
		if (rgb == null || rgb.length != 3 || rgb[0] < 0 || rgb[0] > 255
				|| rgb[1] < 0 || rgb[1] > 255 || rgb[2] < 0 || rgb[2] > 255) {
			return 0x0fffff;
		}
		// For example, {255, 128, 0} gives 0xFF8000.
		return rgb[0] << 16 | rgb[1] << 8 | rgb[2];
	}
	
	
	/**
	 * Looks up the second comma-separated field of the MIDlet-Description property, trimmed, in a
	 * fixed list of model strings and returns the number paired with it.
	 */
	public static final int getModelID() {
		// The description property must contain at least one comma, since element 1 of the split
		// result is read.
		String model = IAUtil.splitString(IAUtil.curMIDlet.getAppProperty("MIDlet-Description"), ',')[1].trim();
		if (model.equals("N7210")) {
			return 146;
		} else if (model.equals("N7610")) {
			return 333;
		} else if (model.equals("QD")) {
			return 131;
		} else if (model.equals("N7260")) {
			return 369;
		} else if (model.equals("N6101")) {
			return 375;
		} else if (model.equals("N6230i")) {
			return 376;
		} else if (model.equals("N7370")) {
			return 377;
		} else if (model.equals("N73")) {
			return 381;
		} else if (model.equals("E62")) {
			return 388;
		} else if (model.equals("N5500")) {
			return 380;
		} else if (model.equals("A760")) {
			return 351;
		} else if (model.equals("V600")) {
			return 321;
		} else if (model.equals("V878")) {
			return 343;
		} else if (model.equals("E680")) {
			return 352;
		} else if (model.equals("C650")) {
			return 350;
		} else if (model.equals("E398")) {
			return 334;
		} else if (model.equals("A668")) {
			return 396;
		} else if (model.equals("E2")) {
			return 378;
		} else if (model.equals("L7")) {
			return 372;
		} else if (model.equals("L6")) {
			return 370;
		} else if (model.equals("E6")) {
			return 385;
		} else if (model.equals("K1")) {
			return 362;
		} else if (model.equals("K700C")) {
			return 335;
		} else if (model.equals("K506")) {
			return 366;
		} else if (model.equals("S700")) {
			return 374;
		} else if (model.equals("K300C")) {
			return 365;
		} else if (model.equals("W958C")) {
			return 392;
		} else if (model.equals("D508")) {
			return 371;
		} else if (model.equals("D608")) {
			return 386;
		} else if (model.equals("P318")) {
			return 390;
		} else if (model.equals("E258")) {
			return 383;
		} else if (model.equals("NK")) {
			return 395;
		} else if (model.equals("MX6")) {
			return 389;
		} else if (model.equals("X800")) {
			return 367;
		} else if (model.equals("585")) {
			return 373;
		} else if (model.equals("EL71")) {
			return 0;
		} else if (model.equals("V800")) {
			return 391;
		} else if (model.equals("V3")) {
			return 363;
		}
		// Any model string not in the list gives 0, the same value one listed entry returns.
		return 0;
	}


	public void render(Graphics g2) {
	}

	public void renderGray(Graphics g2) {
		
	}

}
