/*
 * Loads a chapter's cutscene script from a binary resource into a queue of string-array commands,
 * then runs it one step per call. loadSpriteData fills scriptList before playScript can do
 * anything. Each playScript call starts at most one command from the head of scriptList by moving
 * it into excuteList, then advances every command in excuteList and drops each one whose effect
 * reports it is done. Most commands start only when excuteList is empty, so they run strictly one
 * after another. Synced moves and actions, and input commands, start alongside whatever is already
 * running. The static flags and timers are read and written by the screen, map and input code.
 */
package SyvoNex.tools;

import SyvoNex.mission.IADialog;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;

import define.ScriptDefine;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameScreen;
import main.Screen_Main;
import main.TextBox;

public class IAScript implements ScriptDefine 
{
	/**
	 * Commands parsed by loadSpriteData and not yet started. Each element is a String[] whose
	 * first entry is the opcode in decimal and whose other entries are its operands as text.
	 */
	public Vector scriptList;
	
	/**
	 * Set when a MOVE_TO command starts and cleared when roleMoveTo reports that the role has
	 * arrived.
	 */
	public static boolean	canMove	= false;
	
	/**
	 * While true, movieEffLogic grows the letterbox bars; while false, it shrinks them back.
	 */
	public static boolean 	isMovieEff = false;
	/**
	 * Current height in pixels of each letterbox bar, kept between 0 and EFFECT_MAX_HEIGHT.
	 */
	public static int 		MovieEffTimer = 0;
	public static final int EFFECT_MAX_HEIGHT = 30;
	
	/**
	 * Set by the constructor and again when an input command that waits for a key press sees that
	 * key.
	 */
	public static boolean  isLockKey;
	/**
	 * Raised when an input command is queued. An input command with a zero wait flag keeps running
	 * until this flag is cleared outside this class.
	 */
	public static boolean  temLock;
	/**
	 * Counts steps spent on the current camera move; it is reset to 0 when the move ends.
	 */
	private int move_count=0;
	
	public IASprite Camera_sprite;
	public IASprite Camera_sprite_one;
	public IASprite Camera_sprite_two;
	
	/**
	 * Steps elapsed in the current delay command; it is reset to 0 when the delay ends.
	 */
	public static int DelayTimer = 0;
	public static final int DELAY_PER_SEC = 10;
	
	public IAScript() {
		isLockKey = true;
		temLock = false;
		// 脚本列表
		scriptList = new Vector();
		//需执行的脚本列表
		excuteList = new Vector();
	}
	
	//需要执行的脚本语句列表
	public Vector excuteList;
	
	// 加载精灵
	public void loadSpriteData(int value)
	{
		// The file starts with a short record count. Each record is a one-byte opcode followed by
		// operands whose types depend on that opcode.
		IAUtil.common_dis = IAUtil.getDataInputStream("/chapter"+value+".dat");
		int targetSpriteSize;
		byte cmd = -1;
		try {
			targetSpriteSize = IAUtil.common_dis.readShort();
			for ( int i = 0; i < targetSpriteSize; i++)
			{
				//协议名称
				cmd  = IAUtil.common_dis.readByte();
				// Every operand is turned into decimal text, so both queues hold uniform String[]
				// entries that playScript parses back into numbers.
				switch(cmd)
				{
				//CREATER ROLE 创建角色
				case 1:
					short id 		= IAUtil.common_dis.readShort();
					short type 		= IAUtil.common_dis.readShort();
					short act 		= IAUtil.common_dis.readShort();
					short offsetX 	= IAUtil.common_dis.readShort();
					short offsetY 	= IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"1",""+id,""+type,""+act,""+offsetX,""+offsetY});
					break;
					//DEL_ROLE 删除角色
				case 2:
					short keyId	= IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"2",""+keyId});
					break;
					//MOVE_CAMERA 移动摄像机
				case 3:
					short cameraX 	= IAUtil.common_dis.readShort();
					short cameraY 	= IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"3",""+cameraX,""+cameraY});
					break;
					//SET_CAMERA_POS_TOROLE 设置摄像机位置到角色
				case 4:
					short keyIdForCamera = IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"4",""+keyIdForCamera});
					break;
					//SET_CAMERA_FOLLOW 摄像机跟随
				case 5:
					short focusKeyId = IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"5",""+focusKeyId});
					break;
					//SET_CAMERA_POS 设置摄像机位置 (stored as a camera move)
				case 6:
					short camX = IAUtil.common_dis.readShort();
					short camY = IAUtil.common_dis.readShort();
					// Opcode 6 is queued as opcode 3, so a set-position record runs as the
					// ten-step camera move.
					scriptList.addElement(new String[]{"3",""+camX,""+camY});
					break;
					//SAY 角色说话
				case 7:
					String text1 	= IAUtil.common_dis.readUTF();
					byte roletype1	= IAUtil.common_dis.readByte();
					byte count1	    = IAUtil.common_dis.readByte();
					// Keeps the text, the speaker type and the count, which are later passed as
					// one dialog row to IADialog.
					scriptList.addElement(new String[]{"7",text1,""+roletype1,""+count1});
					break;
					//MOVE_TO 移动到指定位置
				case 8:
					short movePosid = IAUtil.common_dis.readShort();
					short movePosx	= IAUtil.common_dis.readShort();
					short movePosy	= IAUtil.common_dis.readShort();
					// This sync byte decides in playScript whether the move waits for an empty
					// excuteList (0) or starts at once (any other value).
					byte moveSync	= IAUtil.common_dis.readByte();
					scriptList.addElement(new String[]{"8",""+movePosid,""+movePosx,""+movePosy,""+moveSync});
					break;
					//DELAY 延迟
				case 9:
					short delayTime = IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"9",""+delayTime});
					break;
					//SET_SPRITE_ACTION 设置角色动作
				case 10:
					short nowRoleType    = IAUtil.common_dis.readShort();
					short Action		 = IAUtil.common_dis.readShort(); 
					// This sync byte follows the same rule as the MOVE_TO sync byte.
					byte actionSync		 = IAUtil.common_dis.readByte();
					scriptList.addElement(new String[]{"10",""+nowRoleType,""+Action,""+actionSync});
					break; 
					//CREATE_MISSION 创建任务
				case 11:
					String text = IAUtil.common_dis.readUTF();
					scriptList.addElement(new String[]{"11",text});
					break;
					//SHOW_TIP 显示提示
				case 13:
					String tipText = IAUtil.common_dis.readUTF();
					scriptList.addElement(new String[]{"13",tipText});
					break;
					//关卡切换
				case 14:
					byte destMap = IAUtil.common_dis.readByte();
					scriptList.addElement(new String[]{"14",""+destMap});
					break;
				case 16:
					scriptList.addElement(new String[]{"16"});
					break;
				case 17:
					scriptList.addElement(new String[]{"17"});
					break;
				case 18:
					scriptList.addElement(new String[]{"18"});
					break;
				case 19:
					scriptList.addElement(new String[]{"19"});
					break;
				case 24:
					String boxText = IAUtil.common_dis.readUTF();
					scriptList.addElement(new String[]{"24",boxText});
					break;
				case 28:
					byte ismovieOn = IAUtil.common_dis.readByte();
					scriptList.addElement(new String[]{"28",""+ismovieOn});
					break;
				case 29:
					byte rangeX = IAUtil.common_dis.readByte();
					byte rangeY = IAUtil.common_dis.readByte();
					short times = IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"29",""+rangeX,""+rangeY,""+times});
					break;
				case 30:
					short during = IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"30",""+during});
					break;
				case 31:
					byte idx = IAUtil.common_dis.readByte();
					byte hor = IAUtil.common_dis.readByte();
					scriptList.addElement(new String[]{"31",""+idx,""+hor});
					break;
				case 32:
					idx = IAUtil.common_dis.readByte();
					byte ver = IAUtil.common_dis.readByte();
					scriptList.addElement(new String[]{"32",""+idx,""+ver});
					break;
				case 33:
					byte inputKey = IAUtil.common_dis.readByte();
					byte isOpen   = IAUtil.common_dis.readByte();
					scriptList.addElement(new String[]{"33",""+inputKey,""+isOpen});
					break;
				case 34:
					byte itemKey = IAUtil.common_dis.readByte();
					short itemCounts  = IAUtil.common_dis.readShort();
					scriptList.addElement(new String[]{"34",""+itemKey,""+itemCounts});
					break;
				default:
					break;
				}
			}
		} 
		catch (Exception e)
		{
			// On a read error the trace is printed, and the records read before the failure stay
			// in scriptList.
			e.printStackTrace();
		}
	}
	
	/**
	 * Steps the bar height by 3 per call, toward 30 while the effect is on and toward 0 while it
	 * is off, clamping at each end. Starting from 0, it reaches 30 in 10 calls.
	 */
	public final void movieEffLogic()
	{
		if(isMovieEff)
		{
			MovieEffTimer += 3;
			MovieEffTimer = (MovieEffTimer>=EFFECT_MAX_HEIGHT)?EFFECT_MAX_HEIGHT:MovieEffTimer;
		}
		else
		{
			if(MovieEffTimer>0)
			{
				MovieEffTimer-=3;
				MovieEffTimer = (MovieEffTimer>=0)?MovieEffTimer:0;
			}
		}
	}
	
	/**
	 * Draws two black bars, each MovieEffTimer pixels tall, along the top and bottom screen edges;
	 * at height 0 the fills cover nothing.
	 */
	public final void renderMovieEff(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0,0,GameScreen.SCREEN_WIDTH,MovieEffTimer);
		g.fillRect(0,GameScreen.SCREEN_HEIGHT-MovieEffTimer,GameScreen.SCREEN_WIDTH,MovieEffTimer);
	}
	
	/**
	 * Works in two phases per call: it may first start the head command, then it advances the
	 * running commands. A head command that cannot start stays in scriptList and is examined again
	 * on the next call.
	 */
	public void playScript() 
	{
		if(!scriptList.isEmpty())
		{
			String  info[] = (String[])scriptList.elementAt(0);
			switch (Integer.parseInt(info[0]))
			{
			 case 1:
			 case 2:
			 case 3:
			 case 4:
			 case 5:
			 case 6:
			 case 7:
			 case 9:
			 case 11:
			 case 14:
			 case 28:
			 case 29:
			 case 30:
			 case 31:
			 case 32:
			 case 34:
				 // These commands start only when nothing is running, which keeps them in script
				 // order.
				 if(excuteList.isEmpty())
				 { 
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0);
				 }
				 break;
			 case 8:                    //需要与前面的语句同步执行
				 // info[4] is the sync byte. A value of 0 waits for an empty excuteList; any other
				 // value starts the move alongside the running commands.
				 int to = Short.parseShort(info[4]);
				 if(to == 0)
				 {	
					 if(excuteList.isEmpty())
					 { 
						 canMove = true;
						 excuteList.addElement(scriptList.elementAt(0));
						 scriptList.removeElementAt(0);
					 }
					 
				 }
				 else
				 {
					 canMove = true;
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0);
				 }
				 break;
			 case 10:            //需要与前面的语句同步执行
				 // info[3] is the sync byte and follows the same rule as for MOVE_TO.
				 int sync = Short.parseShort(info[3]);
				 if(sync == 0)
				 {
					 if(excuteList.isEmpty()){
						 excuteList.addElement(scriptList.elementAt(0));
						 scriptList.removeElementAt(0);
					 }
				 }
				 else
				 {
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0);
				 }
				 
				 break;
			 case 13:
				 if(excuteList.isEmpty())
				 { 
					 // The tip is created when the command starts. The execute phase then waits
					 // for Screen_Main.scriptTimer to drop below 1.
					 Screen_Main.getInstance().createScriptTip(info[1]);
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0);
				 }
				 break;
			 case 33:
				 // Input commands start without waiting for an empty excuteList.
				 excuteList.addElement(scriptList.elementAt(0)); 
				 temLock = true;
				 scriptList.removeElementAt(0);
				 break;
			 case 16:
				 if(excuteList.isEmpty())
				 { 
					 // Fade setup: gradientFlag 1 fades from color 0 to 0xff000000. The execute
					 // phase ends the fade once IAMap.midColor equals endColor.
					 IAMap.isGradient  = true;
					 IAMap.gradientFlag = 1;
					 IAMap.beginColor   = 0;
					 IAMap.midColor     = 0;
					 IAMap.endColor     = 0xff000000;
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0); 
				 }
				 break;
			 case 17:
				 if(excuteList.isEmpty())
				 { 
					 // Reverses the darkening from 0xff000000 back to 0. isGradient is not set
					 // here, unlike commands 16 and 18.
					 IAMap.gradientFlag = 2;
					 IAMap.beginColor   = 0xff000000;
					 IAMap.midColor     = 0xff000000;
					 IAMap.endColor     = 0;
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0); 
				 }
				 break;
			 case 18:
				 if(excuteList.isEmpty())
				 { 
					 // Fades from 0x00ffffff to 0xffffffff, the white counterpart of command 16.
					 IAMap.gradientFlag = 3;
					 IAMap.isGradient   = true;
					 IAMap.beginColor   = 0x00ffffff;
					 IAMap.midColor     = 0x00ffffff;
					 IAMap.endColor     = 0xffffffff;
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0); 
				 }
				 break;
			case 19:
				if(excuteList.isEmpty())
				 { 
					 IAMap.gradientFlag = 4;
					 IAMap.beginColor   = 0xffffffff;
					 IAMap.midColor     = 0xffffffff;
					 IAMap.endColor     = 0x00ffffff;
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0); 
				 }
				 break;
			case 24:
				if(excuteList.isEmpty())
				 {
					 // Opens a text box 40 pixels narrower than the screen and half the screen's
					 // height, with font size 8. The box's own logic() decides when this command
					 // ends.
					 IAMap.tinyBox = new TextBox(2, GameScreen.SCREEN_WIDTH - 40 , GameScreen.SCREEN_HEIGHT>>1, 
								0xffffffff, 0xffff0000, 0, 0);
					 IAMap.tinyBox.fontSize = 8;
					 IAMap.tinyBox.setText(info[1]);
					 IAMap.isRenderBox = true;
					 excuteList.addElement(scriptList.elementAt(0));
					 scriptList.removeElementAt(0); 
				 }
				
				break;
			default:
				break;
			}
		}
		if(!excuteList.isEmpty())
		{
			// A command whose call does not report completion stays in excuteList and is retried
			// on the next call.
			for(int i = 0; i<excuteList.size();i++)
			{
				String  info[] = (String[])excuteList.elementAt(i);
				int id;
				switch (Integer.parseInt(info[0])) 
				{
					case 1:
						id = Short.parseShort(info[1]);
						int type = Short.parseShort(info[2]);
						int act = Short.parseShort(info[3]);
						int x = Short.parseShort(info[4]);
						int y = Short.parseShort(info[5]);
						if(Screen_Main.getInstance().createSprite(id, type, act, x, y)){
							excuteList.removeElementAt(i);
						}
						break;
					case 2:
						id = Integer.parseInt(info[1]);
						if(Screen_Main.getInstance().delSprite(id)){
							excuteList.removeElementAt(i);
						}
						break;
					case 3:
						// Clearing camera_spr stops any camera follow before the camera is moved
						// by position.
						if(Screen_Main.getInstance().camera_spr != null){
							Screen_Main.getInstance().camera_spr = null;
						}
						int togoX = Integer.parseInt(info[1]);
						int togoY = Integer.parseInt(info[2]);
						// keep moving the camera for a fixed number of frames
						if(++move_count > 10)
						{
							// setCenterBuffer runs on steps 1 to 10 as move_count counts up. On
							// the 11th step the counter resets and the command finishes.
							move_count = 0;
							excuteList.removeElementAt(i);
							break;
						}
						IAMap.getInstance().setCenterBuffer(togoX, togoY, 25, 25);
						break;
					case 4:
						if(Screen_Main.getInstance().camera_spr != null){
							Screen_Main.getInstance().camera_spr = null;
						}
						int keyid = Integer.parseInt(info[1]);
						if(Screen_Main.getInstance().setCameraToSpr(keyid))
						{
							excuteList.removeElementAt(i);
						}
						break;
					case 5:
						id = Integer.parseInt(info[1]);
						if(Screen_Main.getInstance().setCameraFollowSpr(id)){
							excuteList.removeElementAt(i);
						}
						break;
					case 6:
						if(Screen_Main.getInstance().camera_spr != null){
							Screen_Main.getInstance().camera_spr = null;
						}
						int xx = Integer.parseInt(info[1]);
						int yy = Integer.parseInt(info[2]);
						IAMap.getInstance().setCenterBuffer(xx, yy, 100, 100);
						excuteList.removeElementAt(i);
						break;
					case 7:
						//SAY 角色说话
						String[][] content = new String[1][3];
						content[0][0] = info[1];
						content[0][1] = info[2];
						content[0][2] = info[3];
						// Builds a one-row dialog of text, speaker type and count. The command
						// finishes as soon as the dialog is set, not when the dialog closes.
						IADialog.getInstance().setDialog(content);
						excuteList.removeElementAt(i);
						break;
					case 8:
						int key    		= Integer.parseInt(info[1]);
						int movePosX   	= Integer.parseInt(info[2]);
						int movePosY   	= Integer.parseInt(info[3]);
						// roleMoveTo is called on every step until it returns true, then canMove
						// is cleared.
						if(Screen_Main.getInstance().roleMoveTo(key, movePosX, movePosY))
						{
							canMove = false;
							excuteList.removeElementAt(i);
						}
						break;
					case 9:
						int delayTime = Integer.parseInt(info[1]);
						// A delay of 20 finishes on the 21st step, because removal needs
						// DelayTimer to exceed delayTime.
						DelayTimer++;
						if(DelayTimer > delayTime)
						{
							DelayTimer = 0;
							excuteList.removeElementAt(i);
						}
						break;
					case 10:
						 id = Integer.parseInt(info[1]);
						 act = Integer.parseInt(info[2]);
						if(Screen_Main.getInstance().setSprAction(id,act))
						{
							excuteList.removeElementAt(i);
						}
						break;
				    case 11:
				    	String text = info[1];
				    	Screen_Main.getInstance().createMission(text);
				    	excuteList.removeElementAt(i);
				    	break;
					case 13:
						if(Screen_Main.getInstance().scriptTimer <1){
							excuteList.removeElementAt(i);
						}
						break;
					case 14:
						id = Integer.parseInt(info[1]);
						Screen_Main.getInstance().changeStage(id); 
						excuteList.removeElementAt(i);
						break;
					case 16:
						// Every fade finishes when midColor reaches endColor. Commands 17 and 19
						// also switch gradient drawing off.
						if(IAMap.midColor == IAMap.endColor)  //gradientFlag == 1
						{
							excuteList.removeElementAt(i);
						}
						break;
					case 17:
						if(IAMap.midColor == IAMap.endColor)  //gradientFlag == 2
						{
							IAMap.isGradient = false;
							excuteList.removeElementAt(i);
						}
						break;
					case 18:
						if(IAMap.midColor == IAMap.endColor)  //gradientFlag == 3
						{
							excuteList.removeElementAt(i);
						}
						break;
				    case 19:
				    	if(IAMap.midColor == IAMap.endColor)  //gradientFlag == 4
						{
				    		IAMap.isGradient = false;
							excuteList.removeElementAt(i);
						}
						break;
				    case 24:
				    	// The box keeps rendering until its logic() returns true.
				    	if(IAMap.tinyBox.logic())
				    	{
				    		IAMap.isRenderBox = false;
				    		excuteList.removeElementAt(i);
				    	}
				    	break;
					case 28:
						id = Integer.parseInt(info[1]);
						// Any nonzero operand turns the letterbox on; movieEffLogic then animates
						// the bars.
						isMovieEff = (id!=0);
						excuteList.removeElementAt(i);
						break;
					case 29:
						x = Integer.parseInt(info[1]);
						y = Integer.parseInt(info[2]);
						int shockTimer = Integer.parseInt(info[3]);
						GameScreen.creatShock(x, y, shockTimer);
						excuteList.removeElementAt(i);
						break;
					case 30:
						int timer = Integer.parseInt(info[1]);
						IAMap.getInstance().openScreenCoruscate(timer);
						excuteList.removeElementAt(i);
						break;
					case 31:
						id = Integer.parseInt(info[1]);
						int isChange = Integer.parseInt(info[2]);
						Screen_Main.getInstance().setSprTransH(id, isChange);
						excuteList.removeElementAt(i);
						break;
					case 32:
						id = Integer.parseInt(info[1]);
						isChange = Integer.parseInt(info[2]);
						Screen_Main.getInstance().setSprTransV(id, isChange);
						excuteList.removeElementAt(i);
						break;
					case 33:
						int key3 = Integer.parseInt(info[1]);
						int isDeclick = Integer.parseInt(info[2]);
						// With a zero flag, the key is fed to GameScreen.scriptInput on every step
						// until temLock drops. Otherwise the command waits until the player
						// presses that key, then sets isLockKey.
						if(isDeclick == 0)
						{
							GameScreen.scriptInput(key3);
							if(!temLock)
							{
								excuteList.removeElementAt(i);
							}
						}
						else
						{
							if(GameScreen.isScriptInputDown(key3))
							{
								isLockKey = true;
								excuteList.removeElementAt(i);
							}
						}	
						break;
					case 34:
						int itemKey = Integer.parseInt(info[1]);
						int count = Integer.parseInt(info[2]);
						// Adds count of the item itemKey through Screen_Main, and the command
						// finishes at once.
						Screen_Main.getInstance().insertItem(itemKey, count, true);
						excuteList.removeElementAt(i);
						break;
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * Text labels for script commands, starting with a no-op entry at index 0. Entries 1 to 19 and
	 * 28 to 32 line up with the opcodes handled above.
	 */
	public static final String[] testArr = {
		"SCRIPT_NONE ",
	    "CREATE_ROLE ", 
	    "DEL_ROLE ", 
	    "MOVE_CAMERA ",
	    "SET_CAMERA_POS_TOROLE ",
	    "SET_CAMERA_FOLLOW ",
	    "SET_CAMERA_POS ",
		//角色部分 
	    "SAY ", 
	    "MOVE_TO ",
	    "SCRIPT_DELAY ", 
	    "SET_SPRITE_ACTION ",
		//对话部分 
	    "CREATE_MISSION ",
	    "SHOW_PIC ",
	    "SHOW_TIP ",
		//环境部分 
	    "CHANGE_ROOM ", 
	    "CHANGE_EMOTION ",
	    "DARK_SCREEN ",
	    "UN_DARK_SCREEN ",
	    "LIGHT_SCREEN ",
	    "UN_LIGHT_SCREEN ",
	    "LOCK_ROLE ",
	    "UNLOCK_ROLE ",
	    "SET_ROLE_POS ",
	    "RUN_TO ",
	    "DARK_SCREEN_STR ",
	    "END_DARK_SREEN_STR ",
	    "SHOW_BIG_TIP ",
	    "END_SHOWPIC ",
	    "MOVIE_EFFECT ",
	    "SHOCK_CAMERA ",
	    "CORUSCATE ",
	    "SET_SPR_TRANSH ",
	    "SET_SPR_TRANSV ",
	    "SET_PLAYER_ATTACK ",
	    "INPUT_DOWN",
	    "GIFT",
	    "SCRIPT_MAX ",
	};
}
