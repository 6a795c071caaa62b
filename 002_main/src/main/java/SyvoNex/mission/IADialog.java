/*
 * Plays a scripted conversation one row at a time in a text box and draws it as a translucent
 * panel along the bottom of the screen. setDialog loads the rows and shows the first one.
 * logic_dialog moves to the next row each time the text box's logic() returns true. After the last
 * row it resets all state, drops the singleton and calls Screen_Main.update_mission_after_dialog.
 */
package SyvoNex.mission;

import SyvoNex.tools.IATileGroup;
import SyvoNex.tools.IAUtil;

import define.WorldDefine;

import javax.microedition.lcdui.Graphics;

import main.GameScreen;
import main.Screen_Main;
import main.TextBox;

public class IADialog implements WorldDefine {
	private IATileGroup photo;

	private TextBox startDailogBox;// 开始的时候讲述故事 自动播放

	/**
	 * Columns 1 and 2 go through Integer.parseInt at every step, so they must hold decimal integer
	 * strings.
	 */
	private String[][] dialogStr;// 预备好的文本 每行为{文本,编号,发言方}

	private int dialogIndex;// 对话正指向的对话行数索引

	private int rolePos; //发言方{0:主角1:npc}

	/**
	 * Static so other code can test it without an instance; it is true from openDialog until
	 * clearDialog.
	 */
	public static boolean isDialog = false;

	private static IADialog m_instance = new IADialog();

	private static final int DAILOG_HEIGHT = 60;
	
	private static final int BASE_HEIGHT = 30;

	public static IADialog getInstance() {
		if (m_instance == null)
			m_instance = new IADialog();
		return m_instance;
	}

	private IADialog() {
		initDialogBox();
	}

	/** 初始化剧情故事介绍 */
	private final void initDialogBox() {
		// 初始化图片
		photo = new IATileGroup();

		// 初始化控件
		startDailogBox = new TextBox(1, GameScreen.SCREEN_WIDTH - 10, 50,
				0xffffffff,0xffff0000,0,0);
		startDailogBox.fontSize=8;
	}

	public void logic_dialog() {
		if (startDailogBox.logic()) {
			dialogIndex++;
			// With three rows, the third advance makes dialogIndex 3, which is past length - 1
			// (2), so the dialog ends.
			if (dialogIndex > dialogStr.length - 1) {
				clearDialog();
				Screen_Main.getInstance().update_mission_after_dialog();
			} else
				openDialog(dialogStr[dialogIndex][0],Integer.parseInt(dialogStr[dialogIndex][1]),Integer.parseInt(dialogStr[dialogIndex][2]));
		}
	}

	private final void clearDialog() {
		if (m_instance != null) {
			startDailogBox.clearText();
			photo.clear();
			isDialog=false;
			dialogIndex=0;
			dialogStr = null;
			// Dropping the singleton makes the next getInstance build a fresh object with a new
			// text box.
			m_instance=null;
		}
	}

	public void setDialog(String[][] dialog){
		dialogStr=dialog;
		// Needs at least one row, because an empty array throws ArrayIndexOutOfBoundsException
		// here.
		openDialog(dialogStr[0][0],Integer.parseInt(dialogStr[0][1]),Integer.parseInt(dialogStr[0][2]));
	}
	
	/* 设置文本 */
	public void openDialog(String txt,int id, int pos) {
		startDailogBox.setText(txt);
		/* 判别说话者 */
		rolePos = pos;// 0 为主角 1则为NPC 龙套等
		isDialog = true;
	}

	/**
	 * 渲染剧情背景
	 */
	public void renderDialog(Graphics g) {
		int tempOffY=0;
		// While Screen_Main.isInitScript is set, the panel is lifted by BASE_HEIGHT, so its top
		// sits at SCREEN_HEIGHT - 60 - 30 instead of SCREEN_HEIGHT - 60.
		if (!Screen_Main.isInitScript)
			tempOffY=0;
		else
			tempOffY=BASE_HEIGHT;
				
		/* 显示剧情背景框 */
		IAUtil.drawRectAlpha(g, 0, GameScreen.SCREEN_HEIGHT - DAILOG_HEIGHT -tempOffY,
				GameScreen.SCREEN_WIDTH, DAILOG_HEIGHT , 0xaa000000);
		// Four one-pixel lines, at the panel top and the three rows below it, form a shaded border
		// in alternating dark and grey tones.
		IAUtil.drawLine(g, 0, GameScreen.SCREEN_HEIGHT - DAILOG_HEIGHT-tempOffY, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT
				- DAILOG_HEIGHT-tempOffY, 0xff060606);
		IAUtil.drawLine(g, 0, GameScreen.SCREEN_HEIGHT - DAILOG_HEIGHT-tempOffY+1, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT
				- DAILOG_HEIGHT-tempOffY+1, 0xff808080);
		IAUtil.drawLine(g, 0, GameScreen.SCREEN_HEIGHT - DAILOG_HEIGHT-tempOffY+2, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT
				- DAILOG_HEIGHT-tempOffY+2, 0xff717171);
		IAUtil.drawLine(g, 0, GameScreen.SCREEN_HEIGHT - DAILOG_HEIGHT-tempOffY+3, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT
				- DAILOG_HEIGHT - tempOffY+3, 0xff060606);
		
		// 显示剧情的效果
		startDailogBox.renderAdjustable(g, 10, GameScreen.SCREEN_HEIGHT - DAILOG_HEIGHT -tempOffY, GameScreen.SCREEN_WIDTH
				- 10, DAILOG_HEIGHT, 3);
	}
}
