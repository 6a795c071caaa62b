/*
 * Builds the game's sprites and registers them with the IAWorld singleton: the player in its
 * on-foot, town, robot and tank forms, the enemies, the bosses and the player's bullets. Each
 * factory creates an IASprite by type number, sizes its extra arrays, fills their slots from the
 * static tuning values, sets collision bounds through createCollInfo and then adds the sprite to a
 * numbered layer. The tuning statics all start at zero, so they must be assigned before any
 * factory runs, or the sprites get zero hp, attack, radius and delay. Tank boss parts add their hp
 * into boss_hp and boss_cur_hp, so the boss total builds up part by part.
 */
package main;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

public class Screen_Main implements SubScreen,WorldDefine,SpriteDefine,ItemDefine,Runnable {
	
	/**
	 * Player hp carried between sprites: createPlayer copies player_blood and player_total_blood
	 * into the new sprite, narrowed to short, so values above 32767 wrap.
	 */
	public static int player_blood;
	public static int player_total_blood;
	/**
	 * Set to the robot's starting hp each time createPlayerRobot or createRobotBox runs.
	 */
	public static int robot_blood;
	/**
	 * Set to the tank's starting hp by createPlayerTank.
	 */
	public static int tank_blood;
	
	/**
	 * Holds the last sprite made by createPlayerTank.
	 */
	private  IASprite player_tank;
	
	/**
	 * Boss hp totals: createBossS and createBossJ overwrite both, and each tank boss part factory
	 * adds its own hp to both.
	 */
	private int boss_hp;
	private int boss_cur_hp;
		
	/**
	 * When above zero, createGelinBullet gives its bullet 1 in extraByte[1] instead of the
	 * weapon's own value.
	 */
	private int fist_timer;
	

	
	
	public static short PLAYER_PASS_DELAY=0;		
	public static short PLAYER_MASS=0;	
	
	public static short ENEMY_H_VANISH_TIME=0;
	public static short ENEMY_H_FIND_RAD=0;
	public static short ENEMY_H_MIN_ATT=0;
	public static short ENEMY_H_MAX_ATT=0;
	public static short ENEMY_H_HP=0;
	public static short ENEMY_H_MASS=0;	
	public static short ENEMY_H_ATT_COUNT=0;
	public static short ENEMY_H_DELAY=0;	
	
	public static short ENEMY_BOSS_TANK_PAO_HP=0;
	public static short ENEMY_BOSS_TANK_QIANG_HP=0;
	public static short ENEMY_BOSS_TANK_DAODAN_HP=0;
	public static short ENEMY_BOSS_FIND_RAD=0;
	public static short ENEMY_BOSS_SHENGHUA_HP=0;
	public static short ENEMY_BOSS_JIAOGUAN_HP=0;

	public static short ENEMY_D_VANISH_TIME=0;
	public static short ENEMY_D_FIND_RAD=0;
	public static short ENEMY_D_MIN_ATT=0;
	public static short ENEMY_D_MAX_ATT=0;
	public static short ENEMY_D_HP=0;	
	public static short ENEMY_D_MASS=0;
	public static short ENEMY_D_DELAY=0;	
	
	public static short ENEMY_R_VANISH_TIME=0;
	public static short ENEMY_R_FIND_RAD=0;
	public static short ENEMY_R_MIN_ATT=0;
	public static short ENEMY_R_MAX_ATT=0;
	public static short ENEMY_R_HP=0;
	public static short ENEMY_R_MASS=0;	
	public static short ENEMY_R_DELAY=0;	
	
	public static short ENEMY_T_FIND_RAD=0;
	public static short ENEMY_T_MIN_ATT=0;
	public static short ENEMY_T_MAX_ATT=0;
	public static short ENEMY_T_HP=0;
	public static short ENEMY_T_MASS=0;
	public static short ENEMY_T_DELAY=0;
	
	public static short ENEMY_B_VANISH_TIME=0;
	public static short ENEMY_B_FIND_RAD=0;
	public static short ENEMY_B_MIN_ATT=0;
	public static short ENEMY_B_MAX_ATT=0;
	public static short ENEMY_B_HP=0;
	public static short ENEMY_B_DELAY=0;
	
	
	/**
	 * Six weapon rows whose inner arrays start null, so each row must be assigned before the
	 * matching bullet factory runs, or the decrement throws a NullPointerException. Slot 9 is
	 * decreased once per bullet created, and createGelinBullet reads slot 11 of row 1.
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
		// Sprite type 0 on layer 3. Slot 1 of extraShort is current hp and slot 0 is total hp, the
		// same layout the enemy factories mark.
		IASprite tmpPlayer=IASprite.createSprite(0, x, y, (byte)2);
		tmpPlayer.extraByte=new byte[11];
		tmpPlayer.extraShort=new short[2];
		tmpPlayer.extraBool=new boolean[6];
		tmpPlayer.extraInt=new int[11];
		tmpPlayer.extraShort[1]=(short) player_blood;
		tmpPlayer.extraShort[0]=(short) player_total_blood;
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
	
	
}
