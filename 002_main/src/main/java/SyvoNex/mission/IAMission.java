/*
 * Holds one mission loaded from a binary resource, and in its static members runs the mission list
 * and detail screens. CreateMission reads ids, dialog rows, talk tables, texts, awards and a
 * progress sequence in a fixed order. procMission advances status, and updateMission turns
 * sequence[status] into either a target character or a target stage. MissionLogic, renderMission
 * and renderMissionDetail share barIndex, chooseIndex and pMission, and initMissionBox must run
 * first to size the rows and create missionBox. A multi-step mission still at status 0 whose
 * target is its publisher is shown as not opened.
 */
package SyvoNex.mission;

import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAWorld;

import javax.microedition.lcdui.Graphics;

import main.GameScreen;
import main.Screen_Main;
import main.TextBox;

public class IAMission{
	public byte id;
	public byte PublisherId;//发布该任务的npc的编号
	
	// 发布者的对话
	public String[][] PublisherStr;
	
	public byte ReceiverId;// 接受任务的编号
	
	// 接收者提交任务怎么说
	public String[][] ReceiverStr;
	
	// 任务中谈吐的内容
	public int[] MissionTalkId;
	public String[][][] MissionTalkStr;

	// 任务的名称和描述
	public String name;
	public String des;
	public String awardStr;
	public String targetStr;
	
	// 任务的奖励
	public byte[] awardType;
	public short[] awardNum;

	//进度控制参数
	public byte[] sequence;//小于50为角色编号，否则为关卡号加50
	public byte status;//当前进度在sequence中的索引
	/**
	 * Read in the shown code only by renderMissionDetail, which adds a finished marker when it is
	 * set.
	 */
	public boolean isFinish;
	
	//当前状态直接代表的意义
	public byte curTalkObjectID;// npc的编号
	/**
	 * updateMission zeroes both fields first, so whichever one the current entry does not select
	 * reads 0.
	 */
	public byte curSpriteId;//当前目标角色编号
	public byte curStageNum;//当前目标关卡编号

	/**
	 * Always returns a mission object; on any read error the stack trace is printed and the fields
	 * read so far stay filled.
	 */
	public static IAMission CreateMission(String m_name){
		IAMission newMission=new IAMission();
		try {
			IAUtil.common_dis=IAUtil.getDataInputStream("/"+m_name);
			newMission.id=IAUtil.common_dis.readByte();
			newMission.PublisherId=IAUtil.common_dis.readByte();
			// Counts are read as signed bytes, so a value above 127 becomes negative and the array
			// allocation throws, which the catch absorbs.
			byte publisherTalkNum=IAUtil.common_dis.readByte();
			newMission.PublisherStr=new String[publisherTalkNum][3];
			for(int i=0;i<publisherTalkNum;i++){
				newMission.PublisherStr[i][0]=IAUtil.common_dis.readUTF();
				newMission.PublisherStr[i][1]=IAUtil.common_dis.readUTF();
				newMission.PublisherStr[i][2]=IAUtil.common_dis.readUTF();
			}
			newMission.ReceiverId=IAUtil.common_dis.readByte();
			byte receiverTalkNum=IAUtil.common_dis.readByte();
			newMission.ReceiverStr=new String[receiverTalkNum][3];
			for(int i=0;i<receiverTalkNum;i++){
				newMission.ReceiverStr[i][0]=IAUtil.common_dis.readUTF();
				newMission.ReceiverStr[i][1]=IAUtil.common_dis.readUTF();
				newMission.ReceiverStr[i][2]=IAUtil.common_dis.readUTF();
			}
			
			// All talk headers (id and line count) come first, then every line in a second pass.
			// For example, two talks of 1 and 3 lines store two header pairs, then four rows of
			// three strings.
			byte missionTalkNum=IAUtil.common_dis.readByte();
			newMission.MissionTalkId=new int[missionTalkNum];
			newMission.MissionTalkStr=new String[missionTalkNum][][];
			for(int i=0;i<missionTalkNum;i++){
				int tem_id=IAUtil.common_dis.readByte();
				int tem_num=IAUtil.common_dis.readByte();
				newMission.MissionTalkId[i]=tem_id;
				newMission.MissionTalkStr[i]=new String[tem_num][3];
			}
			for(int i=0;i<newMission.MissionTalkStr.length;i++){
				for(int j=0;j<newMission.MissionTalkStr[i].length;j++){
					newMission.MissionTalkStr[i][j][0]=IAUtil.common_dis.readUTF();
					newMission.MissionTalkStr[i][j][1]=IAUtil.common_dis.readUTF();
					newMission.MissionTalkStr[i][j][2]=IAUtil.common_dis.readUTF();
				}
			}
			
			newMission.name=IAUtil.common_dis.readUTF();
			newMission.des=IAUtil.common_dis.readUTF();
			newMission.targetStr=IAUtil.common_dis.readUTF();
			newMission.awardStr=IAUtil.common_dis.readUTF();
			// Each award is stored as a byte type immediately followed by its short amount.
			int awardNum=IAUtil.common_dis.readByte();
			newMission.awardType=new byte[awardNum];
			newMission.awardNum=new short[awardNum];
			for(int j=0;j<awardNum;j++){
				newMission.awardType[j]=IAUtil.common_dis.readByte();
				newMission.awardNum[j]=IAUtil.common_dis.readShort();
			}
			
			// 任务进度序列
			int sequenceLength=IAUtil.common_dis.readByte();
			newMission.sequence=new byte[sequenceLength];
			for(int i=0;i<sequenceLength;i++)
				newMission.sequence[i]=IAUtil.common_dis.readByte();

			newMission.status=0;
			// Same rule as updateMission: an entry of 53 gives curStageNum 3 and leaves
			// curSpriteId at 0.
			if(newMission.sequence[0]<50)
				newMission.curSpriteId=newMission.sequence[0];
			else newMission.curStageNum=(byte) (newMission.sequence[0]-50);
			IAUtil.common_dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newMission;
	}
	
	public void procMission(){
		// Only valid while status + 1 < sequence.length, because updateMission indexes
		// sequence[status] with no bounds check.
		status++;
		updateMission();
	}
	
	public void updateMission(){
		curSpriteId=0;
		curStageNum=0;
		// An entry of 12 targets character 12, and an entry of 60 targets stage 10.
		if(sequence[status]<50)
			curSpriteId=sequence[status];
		else curStageNum=(byte) (sequence[status]-50);
	}
	
	/** 任务区域 */
	public static int MISSION_FRAME_HEIGHT;

	public static int MISSION_FRAME_TOTAL_HEIGHT;

	public static int MISSION_FRAME_WIDTH;

	public static int MISSION_LIST_NUM;

	/**
	 * Upper bound that keeps barIndex inside the mission slots.
	 */
	public static final int MISSION_NUM = 21;
	
	/**
	 * Index into IAWorld.missionGroups of the highlighted mission.
	 */
	public static int barIndex;

	/**
	 * Screen row of the highlight; the top visible row shows missionGroups[barIndex -
	 * chooseIndex].
	 */
	public static int chooseIndex;
	
	public static int pMission;

	public static TextBox missionBox;
	
	//初始化任务列表
	public static void initMissionBox(){
		IAUtil.setFont(8);
		// Each row frame is the font height plus 4, and rows are spaced a further 4 px apart.
		MISSION_FRAME_HEIGHT = IAUtil.stringHeight + 4;
		MISSION_FRAME_TOTAL_HEIGHT = MISSION_FRAME_HEIGHT + 4;
		MISSION_FRAME_WIDTH = GameScreen.SCREEN_WIDTH - 40;
		// Visible row count is the free height divided by the row pitch. For example, 200 px free
		// with a 16 px font gives frame 20, pitch 24, and 200 / 24 = 8 rows.
		MISSION_LIST_NUM = (GameScreen.SCREEN_HEIGHT-60 - Screen_Main.getInstance().imgUI[2].getHeight())
		/ (MISSION_FRAME_HEIGHT + 4);
		// Built once; later calls only recompute the layout values.
		if (missionBox == null) {
			// 任务内容显示板
			missionBox = new TextBox(0, GameScreen.LOGIC_SCREEN_WIDTH - 30, GameScreen.SCREEN_HEIGHT
					- 105 - 40, 0xffffffff, 0xffff0000,
					0, 0);
			missionBox.fontSize = 8;
		}
	}

	//任务列表逻辑
	public static void MissionLogic() {
			// Input is ignored while a tip is on screen.
			if (Screen_Main.getInstance().show_tip_timer <= 0) {
				if (GameScreen.isInputDown(65536)
						|| GameScreen.isInputDown(262176)) {
					
					if(IAWorld.missionGroups[barIndex]!=null){
						if(IAWorld.missionGroups[barIndex] == null)
							Screen_Main.getInstance().createTip("任务未开启!");
						else if(IAWorld.missionGroups[barIndex].sequence.length>1
								&&IAWorld.missionGroups[barIndex].status==0
								&&IAWorld.missionGroups[barIndex].curSpriteId==IAWorld.missionGroups[barIndex].PublisherId)//发布者id
							Screen_Main.getInstance().createTip("任务未开启!");
						else{
							// Detail text is the description, target and award, separated by blank
							// lines, and pMission fixes which mission the detail screen reads.
							missionBox.setText(IAWorld.missionGroups[barIndex].des+"\n\n"
									+IAWorld.missionGroups[barIndex].targetStr+"\n\n"
									+IAWorld.missionGroups[barIndex].awardStr);
							pMission = barIndex;
							GameScreen.changeSubScreenStateWithoutTrans(15);
						}
					}else Screen_Main.getInstance().createTip("任务未开启!");
	
				} else if(GameScreen.isInputDown(131072)) {
					// This input switches back to sub-screen state 14.
					GameScreen.changeSubScreenStateWithoutTrans(14);
				} else if (GameScreen.isInputDown(4100)) {
					// Both indices move together, so the list only scrolls up once the highlight
					// reaches row 0; both clamp at 0.
					chooseIndex--;
					if (chooseIndex < 0)
						chooseIndex = 0;
					barIndex--;
					if (barIndex < 0)
						barIndex = 0;
				} else if (GameScreen.isInputDown(8448)) {
					// chooseIndex stops at the last visible row, after which only barIndex grows
					// and the window scrolls, up to mission MISSION_NUM - 1.
					chooseIndex++;
					if (chooseIndex > MISSION_LIST_NUM - 1)
						chooseIndex = MISSION_LIST_NUM - 1;
					barIndex++;
					if (barIndex > MISSION_NUM - 1)
						barIndex = MISSION_NUM - 1;
				}
	
			}
	}
	
	
	public static void renderMission(Graphics g) {
		g.setColor(0x0a0e1a);
		g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
		g.setColor(0xdadada);
		g.drawRect(8, 20, GameScreen.SCREEN_WIDTH-16, GameScreen.SCREEN_HEIGHT - 40
				- Screen_Main.getInstance().imgUI[2].getHeight());
		g.drawImage(Screen_Main.getInstance().imgUI[19], 15, 10, Graphics.TOP | Graphics.LEFT);

		// The bar spans all visible rows: rows times pitch, minus the trailing 4 px gap.
		IAUtil.drawScrollBar(g, GameScreen.SCREEN_WIDTH - 20, 40, 6, MISSION_LIST_NUM
				* MISSION_FRAME_TOTAL_HEIGHT - 4, MISSION_LIST_NUM,
				MISSION_NUM, barIndex, 0xdadada);

		// 任务的信息
		for (int i = 0; i < MISSION_LIST_NUM; i++)
			g.drawRect(15, 40 + i * MISSION_FRAME_TOTAL_HEIGHT,
					MISSION_FRAME_WIDTH, MISSION_FRAME_HEIGHT);
		// Cursor image sits in the highlighted row, 5 px below the top of its frame.
		g.drawImage(Screen_Main.getInstance().imgUI[18], 20,
				45 + chooseIndex * MISSION_FRAME_TOTAL_HEIGHT, Graphics.TOP
						| Graphics.LEFT);
		IAUtil.setFont(8);
		for (int i = 0; i < MISSION_LIST_NUM; i++) {
			// Row i shows mission i + barIndex - chooseIndex. With barIndex 7 and chooseIndex 2,
			// rows show missions 5, 6, 7, and so on, and row 2 (mission 7) is highlighted.
			if (IAWorld.missionGroups[i+barIndex-chooseIndex] == null)
				IAUtil.drawString(g, "????", 25 + Screen_Main.getInstance().imgUI[18].getWidth(), 40
						+ i * MISSION_FRAME_TOTAL_HEIGHT
						+ ((MISSION_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight) >> 1),
						0xffffff, 0xffffff, 0);
			// 未开启的任务不显示名称
			else if(IAWorld.missionGroups[i+barIndex-chooseIndex].sequence.length>1
					&&IAWorld.missionGroups[i+barIndex-chooseIndex].status==0
					&&IAWorld.missionGroups[i+barIndex-chooseIndex].curSpriteId==IAWorld.missionGroups[i+barIndex-chooseIndex].PublisherId)//发布者id
				IAUtil.drawString(g, "????", 25 + Screen_Main.getInstance().imgUI[18].getWidth(), 40
						+ i * MISSION_FRAME_TOTAL_HEIGHT
						+ ((MISSION_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight) >> 1),
						0xffffff, 0xffffff, 0);
			else 
				IAUtil.drawString(g, IAWorld.missionGroups[i+barIndex-chooseIndex].name,
						25 + Screen_Main.getInstance().imgUI[18].getWidth(), 40 + i
								* MISSION_FRAME_TOTAL_HEIGHT
								+ ((MISSION_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight) >> 1),
						0xffffff, 0xffffff, 0);
		}

	}
	
	/**
	 * Draws the mission chosen in MissionLogic; the 75 px header box holds the name, publisher and
	 * receiver on rows starting at y = 10, 35 and 60, each 25 px tall and text-centred.
	 */
	public static void renderMissionDetail(Graphics g) {
		g.setColor(0x0a0e1a);
		g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);

		g.setColor(0xffffff);
		g.drawRect(10, 10, GameScreen.SCREEN_WIDTH - 20, 75);

		// 线
		g.drawLine(15, 35, GameScreen.SCREEN_WIDTH - 15, 35);
		
		g.drawRect(10, 95, GameScreen.SCREEN_WIDTH - 20, GameScreen.SCREEN_HEIGHT
				- 105 - Screen_Main.getInstance().imgUI[2].getHeight());

		IAUtil.setFont(8);
		IAUtil.drawString(g,IAWorld.missionGroups[pMission].name , 15, 10 + ((25 - IAUtil.stringHeight) >> 1),
				0xffffff, 0x0, 0);
		// PublisherId and ReceiverId index Screen_Main.npcName directly.
		IAUtil.drawString(g,"发布人:  "+Screen_Main.npcName[IAWorld.missionGroups[pMission].PublisherId], 15, 35 + ((25 - IAUtil.stringHeight) >> 1),
				0xffffff, 0x0, 0);
		IAUtil.drawString(g,"接收人:  "+Screen_Main.npcName[IAWorld.missionGroups[pMission].ReceiverId], 15, 60 + ((25 - IAUtil.stringHeight) >> 1),
				0xffffff, 0x0, 0);
		// Marker is right-aligned 15 px from the screen edge on the publisher row.
		if(IAWorld.missionGroups[pMission].isFinish)
			IAUtil.drawString(g,"[已完成]", GameScreen.SCREEN_WIDTH-15-IAUtil.stringWidth("[已完成]"), 35 + ((25 - IAUtil.stringHeight) >> 1),
					0x71ff24,0x71ff24, 0);
		// Shows the text MissionLogic put into missionBox before it switched to this screen.
		missionBox.render(g, 15, 105);
	}
}
