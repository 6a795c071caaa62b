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
package main;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

/**
 * camera_spr and curPlayer belong to each instance, while LANDMINE_DELAY and curStageNumber are
 * static and so are shared by every Screen_Main.
 */
public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable
{
	
	/**
	 * Assigned here only by the player and playerInTown branches. For a map with neither record it
	 * keeps its earlier value, which is null for a new instance.
	 */
	public IASprite camera_spr;
	
	/**
	 * Copied into each landmine's extraByte[0] at the moment the landmine is built, so a later
	 * change does not reach landmines already placed. The copy is cast to byte and keeps only the
	 * low 8 bits: 300 becomes 44.
	 */
	public static short LANDMINE_DELAY = 0;//地雷延时
	
	//自定义精灵
	IASprite curPlayer;	//我的主角
	
	//关卡
	public static int curStageNumber;
	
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
		

}
