/*
 * Drives the player sprite's action state machine: each call of changePlayerState reads the
 * sprite's current animation number and either switches it to another action with
 * sprite_ChangeActionInit or runs that action's side effect, such as spawning a shot, applying
 * recoil, healing or bouncing. Actions sit in blocks of twenty (0, 20, … 100), each with standing,
 * moving and firing groups of four numbered by direction, plus special actions from 120 up. State
 * shared with the rest of the game lives in the static fields, the sprite's extra* arrays and
 * fist_timer.
 */
package main;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

/**
 * @功能 游戏主体
 *
 */
public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine
		, Runnable
{

	
	/**
	 * While true, the 28–31 firing group keeps firing even when the fire input is released; only a
	 * non-positive PLAYER_USE_WEAPON[1][9] ends it then.
	 */
	public static boolean isInitScript   = false;   
	
	

	
	/**
	 * Read only in the 88–91 branch: while positive it forces the Chuandingbullet path whatever
	 * PLAYER_USE_WEAPON[4][11] holds.
	 */
	private int fist_timer;
	
	

	
	
	/** 后坐力 **/
	public static short PLAYER_BACK_FORCE = 0;
	

	
	/**
	 * 玩家使用的武器类型
	 **/
	public static short[][] PLAYER_USE_WEAPON = new short[6][];

	
	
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
	

	

}
