/*
 * Draws a sprite's twin ray beams, applies their hits to the player, and handles a few
 * stage-dependent mission and tip steps. drawRay works only for a sprite in status 4. It walks the
 * map from collision box 2 until a tile reads 0 to find how far the beams reach, then converts to
 * screen coordinates and draws layered lines chosen by the current frame. It passes each beam's
 * screen rectangle to Camera_ATTACK, which tests it against the player's box 1. The mission and
 * tip methods read the shared statics curStageNumber and isInitScript, and a tip is only attached
 * to a sprite whose sprite field is still null.
 */
package main;
import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import javax.microedition.lcdui.Graphics;

public class Screen_Main implements SubScreen,WorldDefine,SpriteDefine,ItemDefine,Runnable {
	/**玩家当前任务*/
	private IAMission curMission;
	
	/**初始化脚本中*/
	public static boolean isInitScript = false;
	/**角色无敌时间*/
	public static short PLAYER_INVINCIBLE_TIME=0;
	/**
	 * Dereferenced by Camera_ATTACK without a null check, so it must be set before any ray frame
	 * reaches a hit test, or a NullPointerException follows.
	 */
	IASprite curPlayer;
	/**
	 * Decides which mission update and tip kind applies: stage 2 allows dialog tips and the
	 * mission hand-in, every other stage allows destroy tips.
	 */
	public static int curStageNumber;
	
	/**
	 * power is widened from short and passed unchanged as the damage of every hit. A sprite in any
	 * status other than 4, or with a direction outside 0 to 3, draws nothing and hurts nothing.
	 */
	private final void drawRay(Graphics g,IASprite sprite,short power){
		if(sprite.status==4){
			// posiX2 or posiY2 places the second beam on the far edge of box 2. Beams fired along
			// y are spaced by the box width, and beams fired along x by its height.
			int posiX1=0,posiX2=0,posiY1=0,posiY2=0;
			int len=0;
			int temValue=0;
			IAMap map=IAMap.getInstance();
			switch(sprite.direct){
			default :break;
			case 0 :
				posiX1= sprite.x+ sprite.cdGroupGetX(2);
				posiY1= sprite.y+ sprite.cdGroupGetY(2);
				posiX2= posiX1+ sprite.cdGroupGetWidth(2);
				// The map is sampled in map coordinates one pixel at a time, and both beams must
				// stay on non-zero tiles. len keeps the last passing i: with tiles non-zero for
				// i=0..5 and zero at 6, len is 5. If the first tile is zero, len stays 0, and the
				// longest reach is camera_height-1.
				for(int i=0;i< IAMap.camera_height&& 0!=map.
				getMapProtile(posiX1, posiY1+ i)&& 0!=map.getMapProtile(posiX2
				, posiY1+ i);i++)len=i;
				// The conversion to screen coordinates must come after the scan, because
				// getMapProtile needs map coordinates while drawing and Camera_ATTACK work
				// relative to the camera.
				posiX1-= IAMap.camera_x_ofMap;posiX2-= IAMap.camera_x_ofMap;posiY1-= IAMap.camera_y_ofMap;
				temValue= sprite.curFrame;
				// The frame sets the beam thickness. Frames 9 and 13 draw a 5-pixel beam, 10 and
				// 12 a 7-pixel beam, and 11 a 9-pixel beam. Any other frame, such as a wind-up
				// frame, shows no beam and deals no damage.
				switch(temValue){
					default :break;	
					case 9://射击
					case 13:
						// Lines at offsets ±2 and ±1 and a centre line at 0 give a 5-column beam
						// whose outer pair is drawn first.
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-2, posiY1+len, posiX1-2, posiY1);
						g.drawLine(posiX1+2, posiY1+len, posiX1+2, posiY1);
						g.drawLine(posiX2-2, posiY1+len, posiX2-2, posiY1);
						g.drawLine(posiX2+2, posiY1+len, posiX2+2, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-1, posiY1+len, posiX1-1, posiY1);
						g.drawLine(posiX1+1, posiY1+len, posiX1+1, posiY1);
						g.drawLine(posiX2-1, posiY1+len, posiX2-1, posiY1);
						g.drawLine(posiX2+1, posiY1+len, posiX2+1, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.drawLine(posiX1, posiY1+len, posiX1, posiY1);
						g.drawLine(posiX2, posiY1+len, posiX2, posiY1);
						
						// The hit band starts two columns left of the centre and is 5 wide, so it
						// covers exactly the drawn columns posiX1-2..posiX1+2 from posiY1 down len
						// pixels.
						Camera_ATTACK(posiX1-2, posiY1, 5, len, power);
						Camera_ATTACK(posiX2-2, posiY1, 5, len, power);
						break;
					case 10://蓄力
					case 12:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-3, posiY1+len, posiX1-3, posiY1);
						g.drawLine(posiX1+3, posiY1+len, posiX1+3, posiY1);
						g.drawLine(posiX2-3, posiY1+len, posiX2-3, posiY1);
						g.drawLine(posiX2+3, posiY1+len, posiX2+3, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-2, posiY1+len, posiX1-2, posiY1);
						g.drawLine(posiX1+2, posiY1+len, posiX1+2, posiY1);
						g.drawLine(posiX2-2, posiY1+len, posiX2-2, posiY1);
						g.drawLine(posiX2+2, posiY1+len, posiX2+2, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						// The centre here is a 3-wide filled rect covering posiX1-1..posiX1+1,
						// with line pairs at ±2 and ±3 around it.
						g.fillRect(posiX1-1, posiY1,3, len);
						g.fillRect(posiX2-1, posiY1,3, len);
						
						// A hit width of 7 starting at posiX1-3 matches the outermost lines drawn
						// at ±3.
						Camera_ATTACK(posiX1-3, posiY1, 7, len, power);
						Camera_ATTACK(posiX2-3, posiY1, 7, len, power);
						break;
					case 11://大炮
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-4, posiY1+len, posiX1-4, posiY1);
						g.drawLine(posiX1+4, posiY1+len, posiX1+4, posiY1);
						g.drawLine(posiX2-4, posiY1+len, posiX2-4, posiY1);
						g.drawLine(posiX2+4, posiY1+len, posiX2+4, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-3, posiY1+len, posiX1-3, posiY1);
						g.drawLine(posiX1+3, posiY1+len, posiX1+3, posiY1);
						g.drawLine(posiX2-3, posiY1+len, posiX2-3, posiY1);
						g.drawLine(posiX2+3, posiY1+len, posiX2+3, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-2, posiY1,5, len);
						g.fillRect(posiX2-2, posiY1,5, len);
						
						Camera_ATTACK(posiX1-4, posiY1, 9, len, power);
						Camera_ATTACK(posiX2-4, posiY1, 9, len, power);
						break;
				}
				break;	
			case 1:				
				posiX1= sprite.x+ sprite.cdGroupGetX(2);
				posiY1= sprite.y+ sprite.cdGroupGetY(2);
				posiX2= posiX1+ sprite.cdGroupGetWidth(2);
				// Same scan as direction 0, but stepping toward smaller y.
				for(int i=0;i< IAMap.camera_height&&0!=map.getMapProtile
				(posiX1, posiY1- i)&& 0!=map.getMapProtile(posiX2, posiY1- i);i++)len=i;
				
				posiX1-= IAMap.camera_x_ofMap;posiX2-= IAMap.camera_x_ofMap;posiY1-= IAMap.camera_y_ofMap;
				temValue= sprite.curFrame;
				switch(temValue){
					default :break;	
					case 9://射击
					case 13:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-2, posiY1-len, posiX1-2, posiY1);
						g.drawLine(posiX1+2, posiY1-len, posiX1+2, posiY1);
						g.drawLine(posiX2-2, posiY1-len, posiX2-2, posiY1);
						g.drawLine(posiX2+2, posiY1-len, posiX2+2, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-1, posiY1-len, posiX1-1, posiY1);
						g.drawLine(posiX1+1, posiY1-len, posiX1+1, posiY1);
						g.drawLine(posiX2-1, posiY1-len, posiX2-1, posiY1);
						g.drawLine(posiX2+1, posiY1-len, posiX2+1, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.drawLine(posiX1, posiY1-len, posiX1, posiY1);
						g.drawLine(posiX2, posiY1-len, posiX2, posiY1);
						
						// Because this beam grows upward, the hit rect starts at posiY1-len and
						// its height len ends back at the emitter.
						Camera_ATTACK(posiX1-2, posiY1-len, 5, len, power);
						Camera_ATTACK(posiX2-2, posiY1-len, 5, len, power);
						break;
					case 10://蓄力
					case 12:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-3, posiY1-len, posiX1-3, posiY1);
						g.drawLine(posiX1+3, posiY1-len, posiX1+3, posiY1);
						g.drawLine(posiX2-3, posiY1-len, posiX2-3, posiY1);
						g.drawLine(posiX2+3, posiY1-len, posiX2+3, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-2, posiY1-len, posiX1-2, posiY1);
						g.drawLine(posiX1+2, posiY1-len, posiX1+2, posiY1);
						g.drawLine(posiX2-2, posiY1-len, posiX2-2, posiY1);
						g.drawLine(posiX2+2, posiY1-len, posiX2+2, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-1, posiY1-len,3, len);
						g.fillRect(posiX2-1, posiY1-len,3, len);
						
						Camera_ATTACK(posiX1-3, posiY1-len, 7, len, power);
						Camera_ATTACK(posiX2-3, posiY1-len, 7, len, power);
						break;
					case 11://大炮
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-4, posiY1-len, posiX1-4, posiY1);
						g.drawLine(posiX1+4, posiY1-len, posiX1+4, posiY1);
						g.drawLine(posiX2-4, posiY1-len, posiX2-4, posiY1);
						g.drawLine(posiX2+4, posiY1-len, posiX2+4, posiY1);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-3, posiY1-len, posiX1-3, posiY1);
						g.drawLine(posiX1+3, posiY1-len, posiX1+3, posiY1);
						g.drawLine(posiX2-3, posiY1-len, posiX2-3, posiY1);
						g.drawLine(posiX2+3, posiY1-len, posiX2+3, posiY1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-2, posiY1-len,5, len);
						g.fillRect(posiX2-2, posiY1-len,5, len);
						
						Camera_ATTACK(posiX1-4, posiY1-len, 9, len, power);
						Camera_ATTACK(posiX2-4, posiY1-len, 9, len, power);
						break;
				}
				break;	
			case 2:
				posiX1= sprite.x+ sprite.cdGroupGetX(2);
				posiY1= sprite.y+ sprite.cdGroupGetY(2);
				posiY2= posiY1+ sprite.cdGroupGetHeight(2);
				// Here the beams are horizontal, at the top (posiY1) and bottom (posiY2) edges of
				// box 2. The scan steps toward smaller x and is bounded by camera_width.
				for(int i=0;i< IAMap.camera_width&&0!=map.getMapProtile(posiX1-i
				, posiY1)&& 0!=map.getMapProtile(posiX1-i, posiY2);i++)len=i;
				posiX1-= IAMap.camera_x_ofMap;posiY1-= IAMap.camera_y_ofMap;posiY2-= IAMap.camera_y_ofMap;
				temValue= sprite.curFrame;
				switch(temValue){
					default :break;	
					case 9://射击
					case 13:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-len, posiY1-2, posiX1, posiY1-2);
						g.drawLine(posiX1-len, posiY1+2, posiX1, posiY1+2);
						g.drawLine(posiX1-len, posiY2-2, posiX1, posiY2-2);
						g.drawLine(posiX1-len, posiY2+2, posiX1, posiY2+2);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-len, posiY1-1, posiX1, posiY1-1);
						g.drawLine(posiX1-len, posiY1+1, posiX1, posiY1+1);
						g.drawLine(posiX1-len, posiY2-1, posiX1, posiY2-1);
						g.drawLine(posiX1-len, posiY2+1, posiX1, posiY2+1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.drawLine(posiX1-len, posiY1, posiX1, posiY1);
						g.drawLine(posiX1-len, posiY2, posiX1, posiY2);
						
						// Width and height swap roles for horizontal beams. The rect begins len
						// pixels left of the emitter and is 5 tall, starting at posiY1-2.
						Camera_ATTACK(posiX1-len, posiY1-2, len, 5, power);
						Camera_ATTACK(posiX1-len, posiY2-2, len, 5, power);
						break;
					case 10://蓄力
					case 12:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-len, posiY1-3, posiX1, posiY1-3);
						g.drawLine(posiX1-len, posiY1+3, posiX1, posiY1+3);
						g.drawLine(posiX1-len, posiY2-3, posiX1, posiY2-3);
						g.drawLine(posiX1-len, posiY2+3, posiX1, posiY2+3);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-len, posiY1-2, posiX1, posiY1-2);
						g.drawLine(posiX1-len, posiY1+2, posiX1, posiY1+2);
						g.drawLine(posiX1-len, posiY2-2, posiX1, posiY2-2);
						g.drawLine(posiX1-len, posiY2+2, posiX1, posiY2+2);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-len, posiY1-1,len, 3);
						g.fillRect(posiX1-len, posiY2-1,len, 3);
						
						Camera_ATTACK(posiX1-len, posiY1-3, len, 7, power);
						Camera_ATTACK(posiX1-len, posiY2-3, len, 7, power);
						break;
					case 11://大炮
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1-len, posiY1-4, posiX1, posiY1-4);
						g.drawLine(posiX1-len, posiY1+4, posiX1, posiY1+4);
						g.drawLine(posiX1-len, posiY2-4, posiX1, posiY2-4);
						g.drawLine(posiX1-len, posiY2+4, posiX1, posiY2+4);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1-len, posiY1-3, posiX1, posiY1-3);
						g.drawLine(posiX1-len, posiY1+3, posiX1, posiY1+3);
						g.drawLine(posiX1-len, posiY2-3, posiX1, posiY2-3);
						g.drawLine(posiX1-len, posiY2+3, posiX1, posiY2+3);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1-len, posiY1-2,len, 5);
						g.fillRect(posiX1-len, posiY2-2,len, 5);
						
						Camera_ATTACK(posiX1-len, posiY1-4, len, 9, power);
						Camera_ATTACK(posiX1-len, posiY2-4, len, 9, power);
						break;
				}
				break;	
			case 3:
				posiX1= sprite.x+ sprite.cdGroupGetX(2);
				posiY1= sprite.y+ sprite.cdGroupGetY(2);
				posiY2= posiY1+ sprite.cdGroupGetHeight(2);
				// Mirror of direction 2, stepping toward larger x, so the hit rects below start at
				// posiX1 instead of posiX1-len.
				for(int i=0;i< IAMap.camera_width&&0!=map.getMapProtile(posiX1+i, posiY1)
				&& 0!=map.getMapProtile(posiX1+i, posiY2);i++)len=i;
				
				posiX1-= IAMap.camera_x_ofMap;posiY1-= IAMap.camera_y_ofMap;posiY2-= IAMap.camera_y_ofMap;
				temValue= sprite.curFrame;
				switch(temValue){
					default :break;	
					case 9://射击
					case 13:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1+len, posiY1-2, posiX1, posiY1-2);
						g.drawLine(posiX1+len, posiY1+2, posiX1, posiY1+2);
						g.drawLine(posiX1+len, posiY2-2, posiX1, posiY2-2);
						g.drawLine(posiX1+len, posiY2+2, posiX1, posiY2+2);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1+len, posiY1-1, posiX1, posiY1-1);
						g.drawLine(posiX1+len, posiY1+1, posiX1, posiY1+1);
						g.drawLine(posiX1+len, posiY2-1, posiX1, posiY2-1);
						g.drawLine(posiX1+len, posiY2+1, posiX1, posiY2+1);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.drawLine(posiX1+len, posiY1, posiX1, posiY1);
						g.drawLine(posiX1+len, posiY2, posiX1, posiY2);
						
						Camera_ATTACK(posiX1, posiY1-2, len, 5, power);
						Camera_ATTACK(posiX1, posiY2-2, len, 5, power);
						break;
					case 10://蓄力
					case 12:
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1+len, posiY1-3, posiX1, posiY1-3);
						g.drawLine(posiX1+len, posiY1+3, posiX1, posiY1+3);
						g.drawLine(posiX1+len, posiY2-3, posiX1, posiY2-3);
						g.drawLine(posiX1+len, posiY2+3, posiX1, posiY2+3);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1+len, posiY1-2, posiX1, posiY1-2);
						g.drawLine(posiX1+len, posiY1+2, posiX1, posiY1+2);
						g.drawLine(posiX1+len, posiY2-2, posiX1, posiY2-2);
						g.drawLine(posiX1+len, posiY2+2, posiX1, posiY2+2);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1, posiY1-1,len, 3);
						g.fillRect(posiX1, posiY2-1,len, 3);
						
						Camera_ATTACK(posiX1, posiY1-3, len, 7, power);
						Camera_ATTACK(posiX1, posiY2-3, len, 7, power);
						break;
					case 11://大炮
						g.setColor(0xb2d9);/**最底层*/
						g.drawLine(posiX1+len, posiY1-4, posiX1, posiY1-4);
						g.drawLine(posiX1+len, posiY1+4, posiX1, posiY1+4);
						g.drawLine(posiX1+len, posiY2-4, posiX1, posiY2-4);
						g.drawLine(posiX1+len, posiY2+4, posiX1, posiY2+4);
						
						g.setColor(0x70e6ff);/**第二层*/
						g.drawLine(posiX1+len, posiY1-3, posiX1, posiY1-3);
						g.drawLine(posiX1+len, posiY1+3, posiX1, posiY1+3);
						g.drawLine(posiX1+len, posiY2-3, posiX1, posiY2-3);
						g.drawLine(posiX1+len, posiY2+3, posiX1, posiY2+3);
						
						g.setColor(0xffffff);/**第三层，中心*/
						g.fillRect(posiX1, posiY1-2,len, 5);
						g.fillRect(posiX1, posiY2-2,len, 5);
						
						Camera_ATTACK(posiX1, posiY1-4, len, 9, power);
						Camera_ATTACK(posiX1, posiY2-4, len, 9, power);
						break;
				}
				break;	
			}
		}
	}
	
	/**摄像机射线攻击，角色碰撞区域是第二个(下标1)*/
	public void Camera_ATTACK(int injX, int injY, int injW, int injH,int damage){
		// The player's box 1 is shifted by the camera offset so both rects are in screen
		// coordinates. A hit also needs extraBool[1] false, type 0, and a box wider and taller
		// than 2 pixels. A 2x10 box, for example, can never be hit.
		if(IAUtil.cdRect(
				curPlayer.x+curPlayer.cdGroupGetX(1)-IAMap.camera_x_ofMap,
				curPlayer.y+curPlayer.cdGroupGetY(1)-IAMap.camera_y_ofMap,
				curPlayer.cdGroupGetWidth(1),curPlayer.cdGroupGetHeight(1),
				injX,injY,injW,injH)
				&&!curPlayer.extraBool[1]
				&&curPlayer.cdGroupGetWidth(1)>2
				&&curPlayer.cdGroupGetHeight(1)>2&&curPlayer.type==0){
			// This is written before the damage call, so it happens on every qualifying overlap.
			curPlayer.extraByte[3]=(byte) PLAYER_INVINCIBLE_TIME;
			controlPlayerBlood(damage);
			// The player's direction picks the action: 0 gives 124, 1 gives 125, 2 gives 126, and
			// 3 gives 127. Any other direction keeps its current action but still takes the
			// damage.
			switch(curPlayer.direct){
				default:break;
				case 0:
					sprite_ChangeActionInit(curPlayer, 124);
				break;
				case 1:
					sprite_ChangeActionInit(curPlayer, 125);
				break;
				case 2:
					sprite_ChangeActionInit(curPlayer, 126);
				break;
				case 3:
					sprite_ChangeActionInit(curPlayer, 127);
				break;
				}
			}
	}
	
	//////////////////////////////////////游戏任务系统
	
	/**在对话脚本结束后任务
	 * 特定的任务更新冗余方法*/
	public void update_mission_after_dialog(){
		// Runs only in stage 2, for a mission that exists and is not yet finished, so a finished
		// mission is never rewarded twice.
		if(curMission!=null&&!curMission.isFinish&&curStageNumber==2){
			//当前为第二关卡
			if(curMission.status==curMission.sequence.length-1&&curMission.curTalkObjectID==curMission.ReceiverId){
				//交给发布者，任务完成
				for(int i=0;i<curMission.awardNum.length;i++)insertItem(curMission.awardType[i],curMission.awardNum[i], true);
				// This is reached only when status is the last index of sequence and the current
				// talk target is ReceiverId. The award loop above indexes awardType with
				// awardNum's bounds, so awardType must be at least as long.
				curMission.isFinish=true;
				// save_game is called after isFinish is set, so the finished flag is already true
				// when it runs.
				createTip("任务完成!");
				save_game();
			}
		}
	}
	/**产生对话按钮Tips*/
	public void createDialogTip(IASprite spr){
		// A non-null spr.sprite means a tip is already attached, so each call adds at most one.
		if(spr.sprite==null){
			if(curStageNumber==2&&!isInitScript){
				// Dialog tips appear only in stage 2 and not while isInitScript is true. They use
				// effect 112, placed 40 pixels above the sprite with mode 1.
				spr.sprite=createEffect(112, spr.x, spr.y-40,1);
			}
		}
	}
	/**产生摧毁按钮Tips*/
	public void createDecTip(IASprite spr){
		if(spr.sprite==null){
			// This uses the same effect 112 with mode 2 but only outside stage 2, so a sprite
			// never gets both a dialog tip and a destroy tip in one stage.
			if(curStageNumber!=2){
				spr.sprite=createEffect(112, spr.x, spr.y-40,2);
			}
		}
	}
	
	/**产生按键tips*/
	public void createButtonTip(IASprite spr,int button){
		if(spr.sprite==null){
			// Unlike the other tips, this has no stage or script check. It uses effect 116 and
			// passes the button value as the last argument.
			spr.sprite=createEffect(116, spr.x, spr.y-40,button);
		}
	}
}
