/*
 * Runs the per-frame behaviour of NPC, block and trap sprites on the main game screen. Each logic_
 * method takes one sprite, tests it against the shared curPlayer (mostly through the player's
 * collision box 1), and then changes animations, speeds, missions or stages. NPCs first handle
 * talking and mission steps, then step a walk state machine where the speed set for the current
 * animation is applied by movs the same frame. Traps run small state machines keyed on curAnimate
 * and use per-sprite counters in extraByte and extraInt. Stage changes and the static weapon
 * tables are shared with the rest of the screen code.
 */
package main;
import SyvoNex.mission.IADialog;
import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAMathFP;
import SyvoNex.tools.IAScript;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable{
    /**
     * Active mission or null. When null, stage 2 service NPCs open no screen and every NPC with id
     * 6 or more offers its dialog tip.
     */
    private IAMission curMission;
    /**
     * While true, the action input on stage 2 service NPCs is ignored, so no mission step, dialog
     * or screen change starts from them.
     */
    public static boolean isInitScript;
    /**
     * Any nonzero value stops stage 2 service NPCs from opening their screens, in the same way an
     * open dialog does.
     */
    public int show_tip_timer;
    /*---------------变量定义---------------*/
    public static short LANDMINE_RANGE = 0;//地雷感应范围
    IASprite curPlayer;
    public static int curStageNumber;
    /*角色武器*/
    public static short[][] PLAYER_WEAPON = new short[6][12];//角色具有的武器
    /**
     * Rows stay null until assigned; the stage 3 exit door clears every row and then links row 0
     * to PLAYER_WEAPON[0].
     */
    public static short[][] PLAYER_USE_WEAPON = new short[6][];//正在使用的武器

    /**
     * Handles talking first, then movement; the walk switch runs for every NPC even after a dialog
     * or screen change has started.
     */
    public void logic_Npc(IASprite npc) {
        if(npc.sprite != null){
            // Keeps the attached sprite 40 pixels above the NPC and animates it.
            npc.sprite.setPos(npc.x , npc.y - 40);
            npc.sprite.nextCycFrame();
        }
        // Ids 6 and up are dialog NPCs; for example id 6 gives 0 and takes this branch, while ids
        // 0 to 5 go to the stage switch.
        int diaNum = npc.id - 6;
        if (diaNum > -1) {
        	
        	/* 触发主角周围的NPC,触发NPC对话框    */
            if (sprite_hited(npc, 1, new int[]{3}, 1, true, (byte)0, (short)0)) {
                if (curMission != null) {
                    // The mission's publisher and receiver get no generic tip, so only mission
                    // dialog is shown for them.
                    if (npc.id != curMission.PublisherId && npc.id != curMission.ReceiverId) {
                        createDialogTip(npc);
                    }
                } else {
                    createDialogTip(npc);
                }
            }else{
                // Leaving the hit range drops the attached sprite from the world, so the tip
                // disappears and is created again on the next contact.
                if(npc.sprite != null){
                    IAWorld.getInstance().removeSprite(npc.sprite);
                    npc.sprite = null;
                }
            }
        } else {
        	
            // Only stage 2 has service NPCs, ids 2 to 4; an NPC with the same id on another stage
            // goes straight to movement.
            switch (curStageNumber) {
                case 2:{
                     switch(npc.id)
                     {
                     case 2:
                     case 3:
                     case 4:
                             // The player's collision box 1 must overlap the NPC's trigger
                             // rectangle stored in extraInt[7] to extraInt[10].
                             if (IAUtil.cdRect(
                                     curPlayer.x + curPlayer.cdGroupGetX(1),
                                     curPlayer.y + curPlayer.cdGroupGetY(1),
                                     curPlayer.cdGroupGetWidth(1),
                                     curPlayer.cdGroupGetHeight(1),
                                     npc.extraInt[7], npc.extraInt[8],
                                     npc.extraInt[9],
                                     npc.extraInt[10])) {
                                 // Requires a mission, so with no mission the action input does
                                 // nothing here.
                                 if(!isInitScript && GameScreen.isInputDown(262176) && curMission != null){
                                     // At the last sequence step only the receiver answers; a
                                     // one-step mission reuses the publisher text because it has
                                     // no receiver step.
                                     if (curMission.status == curMission.sequence.length - 1 && npc.id == curMission.ReceiverId) {
                                        //如果在接任务完成时候存在对话
                                         curMission.curTalkObjectID = (byte)npc.id;
                                         if(curMission.sequence.length == 1){
                                             IADialog.getInstance().setDialog(curMission.PublisherStr);
                                         }else{
                                             IADialog.getInstance().setDialog(curMission.ReceiverStr);
                                         }

                                     } else if (curMission.status < curMission.sequence.length - 1 && npc.id == curMission.curSpriteId) {
                                         // Status 0 with the publisher means the mission is being
                                         // taken, so the list-updated tip is shown once before the
                                         // step advances.
                                         if(curMission.status == 0 && npc.id == curMission.PublisherId){
                                             this.createTip("任务列表已更新!");
                                         }
                                        //没有过关， 对话
                                        curMission.procMission();//流程计数
                                        IADialog.getInstance().setDialog(curMission.PublisherStr);
                                        //创建对话
                                    } else {
                                        // This break leaves the npc.id switch, so no screen opens
                                        // while a dialog or tip is showing; the movement code
                                        // below still runs.
                                        if(IADialog.isDialog || show_tip_timer != 0){//如果对话
                                            break;
                                        }
                                         switch(npc.id)
                                         {
                                             case 2: GameScreen.changeSubScreenStateWithoutTrans(17);
                                                 break;
                                             case 3: GameScreen.changeSubScreenStateWithoutTrans(21);
                                                 break;
                                             case 4:
                                                  // The robot UI is built before the switch so screen
                                                  // 24 has its data on its first frame.
                                                  initRobotUI();
                                                  GameScreen.changeSubScreenStateWithoutTrans(24);
                                                 break;
                                             default:break;
                                         }
                                    }
                                }
                            }else if(npc.sprite != null){
                                IAWorld.getInstance().removeSprite(npc.sprite);
                                npc.sprite = null;
                            }
            	}
          }
          break;
       }
        }
    	/* 移动角色    */
        int dx , dy;
        switch (npc.type) {
            case 46:{
                // dx and dy are read once as the wanted direction, each -1, 0 or 1; the animation
                // switch turns them into a walk or idle animation and a speed.
                dx = npc.dx;
                dy = npc.dy;
                // Idle animations 0 to 3 map to walk animations 4, 9, 6 and 7 (down, up, left,
                // right); a walk with no direction returns to its idle, e.g. 7 to 3.
                switch (npc.curAnimate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        npc.nextCycFrame();
                        // dx is tested before dy, so a diagonal such as dx 1, dy 1 picks the right
                        // walk, 7.
                        if (dx == 1) {
                            npc.setCurAnimate(7, 0);
                        } else if (dx == -1) {
                            npc.setCurAnimate(6, 0);
                        } else if (dy == 1) {
                            npc.setCurAnimate(4, 0);
                        } else if (dy == -1) {
                            npc.setCurAnimate(9, 0);
                        }
                        // Speed is zeroed even when a walk animation was just chosen, so moving
                        // starts on the next frame.
                        npc.setSpriteSpeed(0, 0);
                        break;
                    case 4:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0) {
                            npc.setCurAnimate(0, 0);
                        } else if (dy == -1) {
                            npc.setCurAnimate(9, 0);
                        } else if(dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if(dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        // The speed is set after any change of animation, so the frame that
                        // returns to idle still moves 8 down.
                        npc.setSpriteSpeedY(8);
                        break;
                    // Animation 5 is never picked by the idle branch of this type, yet if set it
                    // walks up at 4 and can turn down through 4.
                    case 5:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(1, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        } else if(dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if(dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        npc.setSpriteSpeedY(-4);
                        break;
                    case 6:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(2, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        }else if (dy == -1){
                            npc.setCurAnimate(9, 0);
                        }else if(dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        npc.setSpriteSpeedX(-4);
                        break;
                    case 7:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(3, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        }else if (dy == -1){
                            npc.setCurAnimate(9, 0);
                        }else if(dx == -1){
                            npc.setCurAnimate(6, 0);
                        }
                        npc.setSpriteSpeedX(4);
                        break;
                    case 9:
                        npc.nextCycFrame();
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(1, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        } else if (dx == -1){
                            npc.setCurAnimate(6, 0);
                        } else if (dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        // Type 46 walks up at 8 in animation 9, against 4 in animation 5.
                        npc.setSpriteSpeedY(-8);
                        break;
                }
                npc.movs();
            }
            break;
            case 47:
            case 134:
            {
                dx = npc.dx;
                dy = npc.dy;
                // These types step their frame once before the switch, whatever the animation.
                npc.nextCycFrame();
                switch (npc.curAnimate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (dx == 1) {
                            npc.setCurAnimate(7, 0);
                        } else if (dx == -1) {
                            npc.setCurAnimate(6, 0);
                        } else if (dy == 1) {
                            npc.setCurAnimate(4, 0);
                        } else if (dy == -1) {
                            npc.setCurAnimate(5, 0);
                        }
                        // As with type 46, the frame that leaves idle does not move.
                        npc.setSpriteSpeed(0, 0);
                        break;
                    case 4:
                        if (dy == 0 && dx == 0) {
                            npc.setCurAnimate(0, 0);
                        } else if(dy == -1){
                            npc.setCurAnimate(5, 0);
                        } else if(dy == 0 && dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if(dy == 0 && dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        npc.setSpriteSpeedY(4);
                        break;
                    case 5:
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(1, 0);
                        } else if (dy == 1){
                            npc.setCurAnimate(4, 0);
                        } else if(dy == 0 && dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if(dy == 0 && dx == 1){
                            npc.setCurAnimate(7, 0);
                        }
                        npc.setSpriteSpeedY(-4);
                        break;
                    case 6:
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(2, 0);
                        } else if (dx == 1){
                            npc.setCurAnimate(7, 0);
                        }else if (dx == 0 && dy == -1){
                            npc.setCurAnimate(5, 0);
                        }else if(dx == 0 && dy == 1){
                            npc.setCurAnimate(4, 0);
                        }
                        npc.setSpriteSpeedX(-4);
                        break;
                    case 7:
                        if (dy == 0 && dx == 0){
                            npc.setCurAnimate(3, 0);
                        } else if (dx == -1){
                            npc.setCurAnimate(6, 0);
                        }else if (dx == 0 && dy == -1){
                            npc.setCurAnimate(5, 0);
                        }else if(dx == 0 && dy == 1){
                            npc.setCurAnimate(4, 0);
                        }
                        npc.setSpriteSpeedX(4);
                        break;
                }
                npc.movs();
            }
            break;
            case 48:
            case 49:
	    case 50:
	{

	    // These types only animate and never move.
	    npc.nextCycFrame();
	}
            break;
	case 51:
	case 52:{
	    dx = npc.dx;
	    dy = npc.dy;
	    switch (npc.curAnimate) {
		case 0:
		case 1:
		case 2:
		case 3:
		    npc.nextCycFrame();
		    if (dx == 1) {
			npc.setCurAnimate(7, 0);
		    } else if (dx == -1) {
			npc.setCurAnimate(6, 0);
		    } else if (dy == 1) {
			npc.setCurAnimate(4, 0);
		    } else if (dy == -1) {
			npc.setCurAnimate(5, 0);
		    }
		    npc.setSpriteSpeed(0, 0);
		    break;
		case 4:
		    npc.nextCycFrame();
		    if (dy == 0 && dx == 0) {
			npc.setCurAnimate(0, 0);
		    } else if (dy == -1) {
			npc.setCurAnimate(5, 0);
		    } else if(dx == -1){
			npc.setCurAnimate(6, 0);
		    }else if(dx == 1){
			npc.setCurAnimate(7, 0);
		    }
		    npc.setSpriteSpeedY(4);
		    break;
		case 5:
		    npc.nextCycFrame();
		    if (dy == 0 && dx == 0){
			npc.setCurAnimate(1, 0);
		    } else if (dy == 1){
			npc.setCurAnimate(4, 0);
		    } else if(dx == -1){
			npc.setCurAnimate(6, 0);
		    }else if(dx == 1){
			npc.setCurAnimate(7, 0);
		    }
		    npc.setSpriteSpeedY(-4);
		    break;
		case 6:
		    npc.nextCycFrame();
		    if (dy == 0 && dx == 0){
			npc.setCurAnimate(2, 0);
		    } else if (dy == 1){
			npc.setCurAnimate(4, 0);
		    }else if (dy == -1){
			npc.setCurAnimate(5, 0);
		    }else if(dx == 1){
			npc.setCurAnimate(7, 0);
		    }
		    npc.setSpriteSpeedX(-4);
		    break;
		case 7:
		    npc.nextCycFrame();
		    if (dy == 0 && dx == 0){
			npc.setCurAnimate(3, 0);
		    } else if (dy == 1){
			npc.setCurAnimate(4, 0);
		    }else if (dy == -1){
			npc.setCurAnimate(5, 0);
		    }else if(dx == -1){
			npc.setCurAnimate(6, 0);
		    }
		    npc.setSpriteSpeedX(4);
		    break;
		// Animation 8 plays in place with whatever speed the sprite already has, and movs still
		// applies it.
		case 8:
		    npc.nextCycFrame();
		    break;
	    }
	    npc.movs();
	}
	    break;
        }

    }

    /**
     * Only the player reacts to blocks; the block itself never moves or changes.
     */
    public void logic_Block(IASprite block) {
        if (isInScreen(block) == false) {
            return;
        }
        switch (block.type) {
            case 21:
            case 28:
            case 29:
                 if (isInScreen(block) && curPlayer.type == 0) {
                    // One bit per status; status 1 or 2 passes mask 6, and status 5 or 10 is shut
                    // out by mask 0x420.
                    int mask = 1 << curPlayer.status;
                    if((mask & 6) != 0
                     && (mask & 0x420) == 0){
                         if(IAWorld.touchSpirte2D(curPlayer, 1, block, 2)){
                               // Facing is curAnimate mod 4, so the action index is weaponType*20
                               // + 16 + facing; for example weapon 1 and animation 6 give 20 + 16
                               // + 2 = 38.
                               int dir = curPlayer.curAnimate % 4;
                               int weaponType = curPlayer.extraByte[6];
                               sprite_ChangeActionInit(curPlayer, weaponType * 20 + 16 + dir, 0);
                         }
                    }
                }
                break;
        }
    }

    /**
     * Off-screen traps are skipped entirely, so every timer and counter below stops while the trap
     * is not on screen.
     */
    public void logic_Trap(IASprite trap) {
        if (isInScreen(trap) == false) {
            return;
        }
        switch (trap.type) {
	    case 9:
		switch (trap.curAnimate) {
		    case 0:
			trap.nextCycFrame();
			// Animation 0 waits until the player's box 1 enters the rectangle in extraInt[3] to
			// extraInt[6], then starts chasing.
			if (IAUtil.cdRect(
				curPlayer.x + curPlayer.cdGroupGetX(1),
				curPlayer.y + curPlayer.cdGroupGetY(1),
				curPlayer.cdGroupGetWidth(1),
				curPlayer.cdGroupGetHeight(1),
				trap.extraInt[3], trap.extraInt[4],
				trap.extraInt[5], trap.extraInt[6])) {

			    trap.setCurAnimate(1, 0);
			}
			break;
		    case 1: {
				trap.nextCycFrame();
				// Chasing first lines up on the near axis and then closes on the far one. E.g.
				// trap (100,50), player (120,200), width 16: disX 20 < disY 150 and 16 < 20, so it
				// moves right at 10.
				int disX = Math.abs(trap.x - curPlayer.x),
				disY = Math.abs(trap.y - curPlayer.y);
				if (disX < disY) {
					if (curPlayer.cdGroupGetWidth(1) < disX) {
						if (trap.x > curPlayer.x) {
							trap.setSpriteSpeed(-10, 0);
						} else {
							trap.setSpriteSpeed(10, 0);
						}
					} else {
						// Once lined up, being 6 pixels or closer on the far axis starts animation
						// 2.
						if (disY <= 6) {
							trap.setCurAnimate(2, 0);
						} else if (disY > 6) {
							if (trap.y > curPlayer.y) {
								trap.setSpriteSpeed(0, -10);
							} else {
								trap.setSpriteSpeed(0, 10);
							}
						} else {
							if (trap.y > curPlayer.y) {
								trap.setSpriteSpeed(0, 10);
							} else {
								trap.setSpriteSpeed(0, -10);
							}
						}
					}
				} else if (disX > disY) {
					if (disY > curPlayer.cdGroupGetHeight(1)) {
						if (trap.y > curPlayer.y) {
							trap.setSpriteSpeed(0, -10);
						} else {
							trap.setSpriteSpeed(0, 10);
						}
					} else {

						if (disX <= 6) {
							trap.setCurAnimate(2, 0);
						} else if (disX > 6) {
							if (trap.x > curPlayer.x) {
								trap.setSpriteSpeed(-10, 0);
							} else {
								trap.setSpriteSpeed(10, 0);
							}
						} else {
							if (trap.x > curPlayer.x) {
								trap.setSpriteSpeed(10, 0);
							} else {
								trap.setSpriteSpeed(-10, 0);
							}
						}
					}
				}

				// Movement goes through sprite_tryMove with groups 9 and 8, not through movs.
				sprite_tryMove(trap, new int[]{9, 8}, true, false);
				break;
			}
		    case 2: {
			// Animation 2 plays once; at its end an effect 110 is made at the trap and the trap is
			// removed.
			if (trap.nextFrame()) {
			    createEffect(110, trap.x, trap.y);
			    IAWorld.getInstance().removeSprite(trap);
			}
		    }
		}
		break;
	    case 18:
		    // Only animation 1 steps its frame; any other animation holds.
		    switch(trap.curAnimate){
			case 1:{
				    if(isInScreen(trap) == false){
					    IAWorld.getInstance().removeSprite(trap);
				    }
				    trap.nextFrame();
			    }
			    break;
		    }
		break;
            case 20:
                trap.nextCycFrame();
                break;
            // The door turns to the mission's stage only when the player is inside the arc and the
            // mission names a nonzero stage.
            case 22:{//出口门
                if (trap.sprite != null) {
                    trap.sprite.nextCycFrame();
                }
                if(IAWorld.touchArcSprite(curPlayer, 6, trap, 6)){//任务进行判断
                    if(curMission != null && curMission.curStageNum != 0){
                        this.createButtonTip(trap, 5);//创建手型提示
                        if(GameScreen.isInputDown(262176)){
                            if(curStageNumber == 3){//初始化武器
                                // On stage 3 every weapon slot in use is cleared and slot 0 is
                                // linked to the player's first weapon row, before the stage
                                // changes.
                                for (int i = 0; i < PLAYER_USE_WEAPON.length; i++)PLAYER_USE_WEAPON[i] = null;
                                PLAYER_USE_WEAPON[0] = PLAYER_WEAPON[0];
                            }
                            // The stage changes before the mission step advances.
                            changeStage(curMission.curStageNum);
                            curMission.procMission();
                        }
                    }
                }else{
                    // Leaving the arc removes the tip sprite, so it is made again on the next
                    // approach.
                    if(trap.sprite != null){
                         IAWorld.getInstance().removeSprite(trap.sprite);
                         trap.sprite = null;
                    }
                }
                trap.nextCycFrame();
                break;}
            case 23:{//地雷

		 //玩家进入
		    if(IAWorld.touchArcSprite(trap, LANDMINE_RANGE, curPlayer, 4)){
			trap.visible = true;
		    }
		    //敌人进入
		    for(int i = IAWorld.spriteGroups[5].length ; --i >= 0 ; ){
			IASprite enemy = IAWorld.spriteGroups[5][i];
			 if(isInScreen(enemy) && IAWorld.touchArcSprite(trap, LANDMINE_RANGE, enemy, 4)){
			    trap.visible = true;
			 }
		    }

		    if(trap.visible){
			trap.nextCycFrame();
			// A visible mine counts extraByte[0] down once per frame; at 0 or below it is removed
			// with a screen shake and effect 110.
			if(--trap.extraByte[0] <= 0){
			    IAWorld.getInstance().removeSprite(trap);
			    GameScreen.creatShock(4, 2, 2);
			    createEffect(110, trap.x, trap.y);
			}
		    }
		}
                break;
            case 24://参数 上下左右
    	    case 25://参数 上下左右
            case 26://参数 上下左右
                // Animation 0 switches to 1 when the player's box 1 is outside the con_ rectangle,
                // and 1 returns to 0 when it is inside.
                trap.nextFrame();
		switch(trap.curAnimate)
		{
		    case 0:
			    if(!IAUtil.cdRect(curPlayer.x + curPlayer.cdGroupGetX(1),
				    curPlayer.y + curPlayer.cdGroupGetY(1),
				    curPlayer.cdGroupGetWidth(1),
				    curPlayer.cdGroupGetHeight(1),
				    trap.con_left, trap.con_up, trap.con_right, trap.con_bottom)){
				trap.setCurAnimate(1, 0);
			    }
		    break;
		    case 1:
			    if( IAUtil.cdRect(curPlayer.x + curPlayer.cdGroupGetX(1),
				    curPlayer.y + curPlayer.cdGroupGetY(1),
				    curPlayer.cdGroupGetWidth(1),
				    curPlayer.cdGroupGetHeight(1),
				    trap.con_left, trap.con_up, trap.con_right, trap.con_bottom)){
				trap.setCurAnimate(0, 0);
			    }
		    break;
		}
		// On stage 2 a script key lock forces animation 1 every frame, overriding the rectangle
		// test above.
		if(curStageNumber == 2 && IAScript.isLockKey){
		    trap.setCurAnimate(1, 0);
		}
                break;
	    case 30:
		    trap.nextCycFrame();
		    // Animates in a loop and runs the hit check every frame, with no state of its own.
		    sprite_hited(trap, 1, new int[]{3}, 1, false, (byte)0, (short)0);
		    break;
	    case 32:
		switch(trap.curAnimate){
		    case 0:
			// extraByte[1] counts frames in animation 0; the 21st frame passes 20, resets it and
			// starts animation 1.
			if(++trap.extraByte[1] > 20){
				trap.setCurAnimate(1, 0);
				trap.extraByte[1] = 0;
			}
			break;
		    // Animation 1 plays once and checks for hits on every frame of it, then returns to
		    // waiting.
		    case 1:{if(trap.nextFrame()){trap.setCurAnimate(0, 0);}
				sprite_hited(trap, 2, new int[]{3}, 1, false, (byte)2, (short)10);
			    break;}
		}
		break;
	    case 33:
		    switch(trap.curAnimate){
			case 0:{ if(trap.nextFrame()){trap.setCurAnimate(1, 0);}}
				break;
			// Fires before counting, so extraByte[2] = 3 fires on 4 frames (counts 2, 1, 0, -1)
			// and switches to animation 2 on the last.
			case 1: AutoFireBullet(trap);
				if(--trap.extraByte[2] < 0){trap.setCurAnimate(2, 0);}
				break;
			// Animation 2 plays once, then the trap is removed.
			case 2:if(trap.nextFrame()){IAWorld.getInstance().removeSprite(trap);}
				break;
		    }
		break;
	    case 34:
	    case 35:
		switch(trap.curAnimate){
		    // Animation 0 only plays frames; animation 2 only checks hits; other animations do
		    // nothing here.
		    case 0:{trap.nextFrame();}break;
		    case 2:sprite_hited(trap, 1, new int[]{3}, 1, false, (byte)0, (short)0);break;
		}
		break;
	    case 37:{
		    trap.nextCycFrame();
		    int rad;
		    if(trap.curAnimate == 6 || trap.curAnimate == 7){
			// The radius is half the height extraInt[6] for vertical motion and half the width
			// extraInt[5] for horizontal motion, in fixed point.
			rad = IAMathFP.toFP(trap.extraInt[6] >> 1);
		    }else{
			rad = IAMathFP.toFP(trap.extraInt[5] >> 1);
		    }
		    // Both lines add 4 to the angle in extraInt[0], so it moves 8 per frame and cos is
		    // taken 4 further on than sin.
		    int sin = IAMathFP.sin(IAMathFP.toFP(trap.extraInt[0] += 4));
		    int cos = IAMathFP.cos(IAMathFP.toFP(trap.extraInt[0] += 4));
		    switch(trap.curAnimate){
			case 4:
			case 5:
			    // Swings around the middle of the span; e.g. extraInt[3] = 100 and width 60 give
			    // radius 30, so x runs from 100 to 160.
			    int x = IAMathFP.toInt(IAMathFP.mul(rad, sin)) + trap.extraInt[3] + (trap.extraInt[5] >> 1);
			    trap.setPos(x, trap.y);
			    break;
			case 6:
			case 7:
			    int y = IAMathFP.toInt(IAMathFP.mul(rad, cos)) + trap.extraInt[4] + (trap.extraInt[6] >> 1);
			    trap.setPos(trap.x, y);
			    // Vertical movers take their attached sprite along to the same y, keeping its own
			    // x.
			    trap.sprite.nextCycFrame();
			    trap.sprite.setPos(trap.sprite.x,y);
			break;
		    }
	    }
	break;
	case 41:
	    switch(trap.curAnimate){
		// Only animation 1 steps its frame; other animations hold.
		case 1: if(isInScreen(trap) == false){
			    IAWorld.getInstance().removeSprite(trap);
			}
			trap.nextFrame();
			break;
	    }
	break;
            case 91:
                trap.nextCycFrame();
                // Touching the arc sends the player to the stage number in extraByte[2] on any
                // frame of contact, with no input needed.
                if(IAWorld.touchArcSprite(curPlayer, 6, trap, 4)){
                    this.changeStage(trap.extraByte[2]);
                }
                break;
        }
    }
}
