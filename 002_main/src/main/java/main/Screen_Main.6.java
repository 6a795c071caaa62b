/*
 * Runs the per-frame logic of the main play screen. logic() first handles pause and any pending
 * tip, then branches on GameScreen.curState into gameplay, scripted scenes, the tiny map, the
 * settings pages, the in-game menu, missions, the item and shop screens, the preface and the
 * new-game confirmation. Each branch reads input and may switch state. During play and scripts,
 * newLogicWorld() updates the current player first and then every sprite group in
 * IAWorld.spriteGroups, choosing a handler by group index. Static fields such as sound_volume,
 * isInitScript and curStageNumber are shared with other screens, and player timers live in sprite
 * extraByte slots that count down once per frame.
 */
package main;

import SyvoNex.item.IAItem;
import SyvoNex.mission.IADialog;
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

/**
 * Holds the menu cursor, script, timer and map-scroll state that logic() reads and changes across
 * frames; the define interfaces make their constants usable here without a prefix.
 */
public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine,
		ItemDefine, Runnable {
	// UI------------------------------------------------
	private Image soundImg;
	private Image vibImg;
	/**
	 * Volume step kept in 0..5 by settings states 7 and 8; IASoundPlayer gets it times 20, so step
	 * 3 sets volume 60. It is saved as system byte 0.
	 */
	public static int sound_volume;
	/**
	 * Shared cursor: it flips between 0 and 1 in states 7, 8 and 24 and cycles 0..5 in menu state
	 * 14, so it is reset to 0 before entering state 14.
	 */
	private int chooseIndex;
	// preface text box------------------
	private TextBox perfaceBox;
	/**
	 * State 27 moves on to state 29 once this exceeds 280.
	 */
	private int perface_timer;
	private IAMission curMission;

	// SCRIPT ZONE--------------------------------------
	IAScript myScript;
	/**
	 * True while a script drives play: the player then moves with a one-entry tryMove list and is
	 * kept flagged in extraBool[1]. The town attack and the tank logic are skipped. State 4 clears
	 * it when both script lists are empty.
	 */
	public static boolean isInitScript;

	// ---------------------------------------------------------------
	private int boot_timer;
	/**
	 * boot_timer leaves a delay shadow behind the player on every frame it stays positive;
	 * fist_timer only counts down to zero here.
	 */
	private int fist_timer;

	public int show_tip_timer;

	// tiny map scroll offset-----------------------------------------------------
	private int offset_map_x;
	/**
	 * Tiny-map scroll offsets for state 6, moved 10 per frame and clamped to the map size in state
	 * 6.
	 */
	private int offset_map_y;

	IASprite curPlayer;

	public static int curStageNumber;

	public void logic() {
		// While paused only any key is checked (isInputDown(-1)), which resumes play and sound;
		// nothing else runs.
		if (GameScreen.Pause) {
			if (GameScreen.isInputDown(-1)) {
				GameScreen.Pause = false;
				IASoundPlayer.resume();
			}
			return;
		}
		// A pending tip with no open dialog takes the whole frame, so the world freezes until the
		// tip is dismissed.
		if (show_tip_timer > 0 && !IADialog.isDialog) {
			logic_tip_pressed();
			return;
		}
		logic_tip();
		switch (GameScreen.curState) {
		case 1:
			// Opening the menu is blocked while a dialog is up, so dialog input is not taken as a
			// menu press.
			if(!IADialog.isDialog && GameScreen.isInputDown(65536)){
				chooseIndex = 0;
				GameScreen
						.changeSubScreenStateWithoutTrans(14);
				break;
			}

			if (GameScreen.isInputDown(4 << 15)){
				GameScreen.Pause = true;
			}
			updateManager();
			screenLogic();
			// An open dialog replaces the world update, so sprites stand still while it is shown.
			if (IADialog.isDialog) {
				IADialog.getInstance().logic_dialog();
			} else {
				newLogicWorld();
			}
			break;
		case 2:
			if (GameScreen.isInputDown(65536)) {
				IASoundPlayer.stop();
				GameScreen.changeSubScreenState(29);
			} else if (GameScreen.isInputDown(131072)){
				IASoundPlayer.stop();
				GameScreen.changeSubScreen(2);
			}
			break;
		case 4:
			if (IADialog.isDialog) {
				IADialog.getInstance().logic_dialog();
			} else {
				myScript.playScript();
			}
			// From stage 2 onward, when the script forbids movement, pending input, queued skill
			// commands and velocity are dropped so the player cannot drift during the scene.
			if(curStageNumber>1&&curPlayer!=null){
				if (!IAScript.canMove) {
					GameScreen.clearCurInput();
					IAUtil.clearSkillCommandStack();
					curPlayer.dx=0;
					curPlayer.dy=0;
				}
			}

			// The world keeps running in a script, so scripted sprites animate and move.
			screenLogic();
			IAMap.getInstance().logicCoruscate();
			newLogicWorld();
			myScript.movieEffLogic();
			// The script ends only when both the pending and the executing lists are empty; keys
			// unlock and play resumes in state 1.
			if (myScript.excuteList.isEmpty() && myScript.scriptList.isEmpty()) {
				isInitScript = false;
				IAScript.isLockKey = false;
				GameScreen.changeSubScreenStateWithoutTrans(1);
			}
			break;
		case 6:
			if (GameScreen.isInputDown(131072)) {
				GameScreen
						.changeSubScreenStateWithoutTrans(1);
			}
			if (GameScreen.isInputDownOrHold(16384)) {
				offset_map_x -= 10;
				if (offset_map_x < 0) {
					offset_map_x = 0;
				}
			} else if (GameScreen.isInputDownOrHold(32768)) {
				offset_map_x += 10;
				// Right clamp is MAP_WIDTH_NUMBERS*4 minus two thirds of the screen width; for
				// example 100 tiles on a 240-wide screen gives 400-160 = 240.
				if (offset_map_x > (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - GameScreen.SCREEN_WIDTH * 2
						/ 3) {
					offset_map_x = (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - GameScreen.SCREEN_WIDTH * 2
							/ 3;
				}
			} else if (GameScreen.isInputDownOrHold(4096)) {
				offset_map_y -= 10;
				if (offset_map_y < 0) {
					offset_map_y = 0;
				}
			} else if (GameScreen.isInputDownOrHold(8192)) {
				offset_map_y += 10;
				if (offset_map_y > (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2)
						- GameScreen.SCREEN_HEIGHT * 2 / 3) {
					offset_map_y = (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2)
							- GameScreen.SCREEN_HEIGHT * 2 / 3;
				}
			}
			break;
		case 7:
			// State 7 is the settings page that returns through changeSubScreen(2,1). Lowering
			// volume below 0 stops the sound, and raising it restarts track 0 if nothing is
			// playing.
			if (GameScreen.isInputDown(16400)) {
				if (chooseIndex == 0) {
					sound_volume--;
					if (sound_volume < 0) {
						sound_volume = 0;
						IASoundPlayer.stop();
					}
					IASoundPlayer.setVolume(sound_volume * 20);
				} else if (chooseIndex == 1) {
					// Either arrow direction toggles vibration; a 1000 vibration is given as
					// feedback only when it turns on.
					IAUtil.canVib = IAUtil.canVib ? false : true;
					if (IAUtil.canVib) {
						IAUtil.vibrate(1000);
					}
				}

			} else if (GameScreen.isInputDown(32832)) {
				if (chooseIndex == 0) {
					sound_volume++;
					if (sound_volume > 5) {
						sound_volume = 5;
					}
					IASoundPlayer.setVolume(sound_volume * 20);
					if (!IASoundPlayer.isPlaying()) {
						IASoundPlayer.stop();
						IASoundPlayer.play(0);
					}
				} else if (chooseIndex == 1) {
					IAUtil.canVib = IAUtil.canVib ? false : true;
					if (IAUtil.canVib) {
						IAUtil.vibrate(1000);
					}
				}
			} else if (GameScreen.isInputDown(4100)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(8448)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(131072)) {
				if (soundImg != null) {
					soundImg = null;
				}
				if (vibImg != null) {
					vibImg = null;
				}
				// Both settings are saved before leaving: volume as byte 0 and vibration as 1 or 0
				// in byte 1.
				GameScreen.setSaveSystemByte(0, sound_volume);
				GameScreen.setSaveSystemByte(1, IAUtil.canVib ? 1 : 0);
				GameScreen.changeSubScreen(2,
						1);
			}
			break;
		// State 8 is the settings page reached from menu state 14. It matches state 7, except that
		// raising volume calls playSG() and leaving returns to state 14.
		case 8:
			if (GameScreen.isInputDown(16400)) {
				if (chooseIndex == 0) {
					sound_volume--;
					if (sound_volume < 0) {
						IASoundPlayer.stop();
						sound_volume = 0;
					}
					IASoundPlayer.setVolume(sound_volume * 20);
				} else if (chooseIndex == 1) {
					IAUtil.canVib = IAUtil.canVib ? false : true;
					if (IAUtil.canVib) {
						IAUtil.vibrate(1000);
					}
				}
			} else if (GameScreen.isInputDown(32832)) {
				if (chooseIndex == 0) {
					sound_volume++;
					if (sound_volume > 5) {
						sound_volume = 5;
					}
					IASoundPlayer.setVolume(sound_volume * 20);
					playSG();
				} else if (chooseIndex == 1) {
					IAUtil.canVib = IAUtil.canVib ? false : true;
					if (IAUtil.canVib) {
						IAUtil.vibrate(1000);
					}
				}
			} else if (GameScreen.isInputDown(4100)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(8448)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(131072)) {
				if (soundImg != null) {
					soundImg = null;
				}
				if (vibImg != null) {
					vibImg = null;
				}
				chooseIndex = 0;
				// Only the volume byte is written on leaving this state.
				GameScreen.setSaveSystemByte(0, sound_volume);
				GameScreen
						.changeSubScreenStateWithoutTrans(14);
			}
			break;
		case 9:
		case 10:
			if (GameScreen.isInputDown(131072)) {
				GameScreen.changeSubScreen(2, 1);
			}
			break;
		case 11:
			if (GameScreen.isInputDown(131072)) {
				GameScreen.changeSubScreenStateWithoutTrans(14);
			}
			break;
		case 12:
			IAMission.MissionLogic();
			break;
		case 13:
			if (GameScreen.isInputDown(65536)||GameScreen.isInputDown(262176)) {
				IASoundPlayer.stop();
				GameScreen.changeSubScreen(2);
			} else if (GameScreen.isInputDown(131072)) {
				GameScreen
						.changeSubScreenStateWithoutTrans(14);
			}
			break;
		case 14:
			if (GameScreen.isInputDown(4100)) {
				// Menu cursor wraps in 0..5: up from 0 goes to 5 and down from 5 goes to 0.
				chooseIndex = --chooseIndex < 0 ? 5 : chooseIndex;
			} else if (GameScreen.isInputDown(8448)) {
				chooseIndex = ++chooseIndex > 5 ? 0 : chooseIndex;
			} else if (GameScreen.isInputDown(65536)||GameScreen.isInputDown(262176)) {
				// Entry 0 opens the bag (16), 1 the tiny map, 2 missions (12), 3 state 11, 4
				// settings (8) and 5 state 13.
				switch (chooseIndex) {
				case 0:
					chooseIndex = 0;
					IAItem.getInstance().initShowItem();
					GameScreen
							.changeSubScreenStateWithoutTrans(16);
					break;
				case 1:
					callTinyMap();
					break;
				case 2:
					GameScreen
							.changeSubScreenStateWithoutTrans(12);
					break;
				case 3:
					GameScreen.changeSubScreenStateWithoutTrans(11);
					break;
				case 4:
					GameScreen
							.changeSubScreenStateWithoutTrans(8);
					break;
				case 5:
					GameScreen
							.changeSubScreenStateWithoutTrans(13);
					break;
				default:

					break;
				}
			} else if (GameScreen.isInputDown(131072)) {
				GameScreen
						.changeSubScreenStateWithoutTrans(1);
			}
			break;
		case 15:
			IAMission.missionBox.logic();
			if (GameScreen.isInputDown(131072)) {
				GameScreen.changeSubScreenStateWithoutTrans(12);
			}
			break;
		case 16:
			IAItem.getInstance().logic_bag();
			break;
		case 17:
			IAItem.getInstance().logic_shopWeapon();
			break;
		case 18:
			IAItem.getInstance().logic_weaponIntensify();
			break;
		case 19:
			IAItem.getInstance().logic_buyWeapon();
			break;
		case 20:
			IAItem.getInstance().logic_saleWeapon();
			break;
		case 21:
			IAItem.getInstance().logic_itemShop();
			break;
		case 22:
			IAItem.getInstance().logic_buyItem();
			break;
		case 23:
			IAItem.getInstance().logic_saleItem();
			break;
		case 24:
			logic_robotUI();
			if (GameScreen.isInputDown(131072)) {
				GameScreen
						.changeSubScreenStateWithoutTrans(1);
			} else if (GameScreen.isInputDown(4100)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			} else if (GameScreen.isInputDown(8448)) {
				chooseIndex = (chooseIndex == 0 ? 1 : 0);
			}
			break;
		case 25:
			IAItem.getInstance().logic_useItem();
			break;
		case 26:
			IAItem.getInstance().logic_shortcut();
			break;
		case 27:
			perfaceBox.logic();
			// The preface box keeps updating until the timer passes 280.
			if (perface_timer > 280) {
				GameScreen.changeSubScreenStateWithoutTrans(29);
			}
			break;
		case 30:
			// Confirming a new game resets the save data and sets the stage number to 0 before
			// state 5.
			if (GameScreen.isInputDown(65536)) {
				initSave();
				curStageNumber = 0;
				GameScreen.changeSubScreenState(5);
			} else if (GameScreen.isInputDown(131072)) {
				GameScreen.changeSubScreen(2, 1);
			}
			break;
		case 31:
			IAItem.getInstance().logic_saleDetail();
			break;
		default:
			break;
		}
	}

	/**
	 * The player's ladder check and control run first, then every sprite of every group by group
	 * index. Groups 1 and 8 only advance their frames, except a type-135 sprite on animation 0,
	 * which also tries to move. Group 11 and indexes past 15 have no handler, and screen shake is
	 * updated last.
	 */
	public void newLogicWorld() {
		logic_P_S(curPlayer);
		logic_Player(curPlayer);
		IASprite temSpr;
		for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
			for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
				temSpr = IAWorld.spriteGroups[i][j];
				switch (i) {
				case 0:
					logic_Trap(temSpr);
					break;
				case 1:
				case 8:
					// special handling for vehicle sprites
					if(temSpr.type==135){
						if(temSpr.curAnimate==0){
							sprite_tryMove(temSpr, new int[]{0,3,9,8}, true, false);
						}
					}
					temSpr.nextCycFrame();
					break;
				case 2:
					logic_Item(temSpr);
					break;
				case 3:
					logic_static_player(temSpr);
					break;
				case 4:
					logic_PlayerBullet(temSpr);
					break;
				case 5:
					logic_Enemy(temSpr);
					break;
				case 6:
					logic_EnemyBullet(temSpr);
					break;
				case 7:
					logic_Effect(temSpr);
					break;
				case 9:
					logic_Detec(temSpr);
					break;
				case 10:
					logic_Boss(temSpr);
					break;
				case 12:
					logic_Shadow(temSpr);
					break;
				case 13:
					logic_Npc(temSpr);
					break;
				case 14:
					logic_Block(temSpr);
					break;
				case 15:
					logic_Machine(temSpr);
					break;
				default:
					break;
				}
			}
		}

		GameScreen.logic_shock();
	}

	/**
	 * Assuming isPointInRect takes x, y, width and height, the box starts 50 left of and above the
	 * camera but ends at the camera's right edge and 50 below it. For a camera at (100,200) sized
	 * 240x320 that is x 50..340 and y 150..570.
	 */
	public static final boolean isInScreen(IASprite spr) {
		int px = spr.x;
		int py = spr.y;
		int rx = IAMap.camera_x_ofMap - 50;
		int ry = IAMap.camera_y_ofMap - 50;
		int rw = IAMap.camera_width + 50;
		int rh = IAMap.camera_height + 100;
		return IAUtil.isPointInRect(px, py, rx, ry, rw, rh);
	}

	public void logic_Player(IASprite player) {
		// extraByte[0] is a delay counter: while its decrement stays positive, the player does
		// nothing this frame; otherwise it is held at 0.
		if (--player.extraByte[0] > 0) {
			return;
		} else {
			player.extraByte[0] = 0;
		}
		IAUtil.addCommand(keyToCommand(GameScreen.curKeyDownState),
				3);// input
		logic_ui();
		addPlayerBlood();
		useShortCut();
		setPlayerInvincible(player);
		if (!IAScript.isLockKey) {
			// Held opposite keys cancel, so dx and dy are always -1, 0 or 1, and they stay
			// unchanged while keys are locked.
			player.dx=( GameScreen.isInputDownOrHold(16400) ? (-1) : 0)
					+ (GameScreen.isInputDownOrHold(32832) ? (1) : 0);
			player.dy=( GameScreen.isInputDownOrHold(4100) ? (-1) : 0)
					+ (GameScreen.isInputDownOrHold(8448) ? (1) : 0);
		}
		switch (player.type) {
		case 0:
			if (!IAScript.isLockKey&&!goNoAction(player)) {
				player_control(player);
			}
			// temLock asks for one shot with the weapon type in extraByte[6], then clears itself
			// so the shot fires only once.
			if(IAScript.temLock){
				int weaponType = player.extraByte[6];
				playerFire(player,weaponType);
				IAScript.temLock=false;
			}
			changePlayerState(player,player.dx,player.dy);
			break;
		case 1:
			// The render index of the tile under the player is stored in IAMap.phsiIndex, with the
			// coordinates shifted by GENE to get the tile.
			IAMap.phsiIndex = IAMap.getInstance().getMapRenderIndex(player.x>>IAMap.getInstance().GENE,player.y>>IAMap.getInstance().GENE);
			if (!isInitScript) {
				if (GameScreen.isInputDown(262176)) {
					sprite_hited(player,1,new int[]{13},1,true,(byte)0,(short)0);
				}
			}
			changePlayerInTown(player,player.dx,player.dy);
			break;
		case 2:
			if (!isInitScript) {
			changePlayerTank(player,player.dx,player.dy);

				// tank_HitEnemy(0) is called once for each enemy inside isInScreen, so several
				// visible enemies mean several calls per frame.
				for (int i = IAWorld.spriteGroups[5].length; --i >= 0;) {
					IASprite enemy = IAWorld.spriteGroups[5][i];
					if (isInScreen(enemy)) {
						tank_HitEnemy(0);
					}
				}
			}

			break;
		case 3:
			changePlayerRobot(player,player.dx,player.dy);
			break;
		default:
			break;
		}
			sprite_Action_EndAndPlay(player);
				if (--boot_timer > 0) {
					create_DelayShadow(player, 3, 1);
				} else {
					boot_timer = 0;
				}
				if (--fist_timer <= 0) {
					fist_timer = 0;
				}
			if (isInitScript) {
				// extraInt[5] keeps this frame's move result. A script uses only the {10} list,
				// and status 7 or the town type (1) use a different list from normal play.
				player.extraInt[5]=sprite_tryMove(player,new int[]{10},true,true);
			} else {
				if (player.status != 7&&player.type!=1) {
					player.extraInt[5]=sprite_tryMove(player,new int[]{15,14,0,10,9,8},true,true);
				} else {
					player.extraInt[5]=sprite_tryMove(player,new int[]{15,0,13,9,8},true,true);
				}
			}
	}

	public void logic_static_player(IASprite player) {
		// Only group-3 copies of type 3 react, never the controlled player. On animation 25,
		// overlap of both sprites' collision group 1 switches the copy to animation 24 and calls
		// callSprite on it.
		if(player!=curPlayer){
			switch(player.type){
			case 3:
				switch(player.curAnimate){
				case 25:

					if(IAUtil.cdRect(curPlayer.x+curPlayer.cdGroupGetX(1),
									 curPlayer.y+curPlayer.cdGroupGetY(1),
									 curPlayer.cdGroupGetWidth(1),curPlayer.cdGroupGetHeight(1),
									 player.x+player.cdGroupGetX(1),
									 player.y+player.cdGroupGetY(1),
									 player.cdGroupGetWidth(1),player.cdGroupGetHeight(1))){
						player.setCurAnimate(24,0);
						callSprite(player);
					}

					break;
				}
				break;
			}
		}
	}

	public void createMission(String name) {
		// The mission is loaded from name plus ".dat" and becomes curMission; the tip appears only
		// when its sequence has exactly one entry.
		IAMission tem = IAMission.CreateMission(name+".dat");
		IAWorld.getInstance().addMission(tem);
		curMission = tem;
		if (curMission.sequence.length == 1) {
			createTip("任务列表已更新!");
		}
	}

	public void setPlayerInvincible(IASprite player) {
		// extraByte[3] counts invincibility frames: visibility flips every frame to blink and
		// extraBool[1] stays set. At zero the sprite is shown again and the flag cleared.
		if (--player.extraByte[3] > 0) {
			player.visible = !player.visible;
			if (!player.extraBool[1]) {
				player.extraBool[1] = true;
			}
		} else {
			player.extraByte[3] = 0;
			if (!player.visible) {
				player.visible = true;
			}

			if (player.extraBool[1]) {
				player.extraBool[1] = false;
			}
		}

		// Scripts and the tank type (2) keep the flag set whatever the timer says.
		if (isInitScript) {
			player.extraBool[1] = true;
		}
		if (player.type == 2) {
			player.extraBool[1] = true;
		}
	}

	// Drops the player off a ladder when no block is being touched
	public void logic_P_S(IASprite spr) {
		switch (spr.type) {
		case 0:
			// 0x420 has bits 5 and 10 set, so only statuses 5 and 10 are checked.
			int mask = (1 << spr.status);
			if ((mask & 0x420)
					!= 0) {
				IASprite temBlock = null;
				boolean isTouch = false;
				for (int i = 0; i < IAWorld.spriteGroups[14].length; i++) {
					temBlock = IAWorld.spriteGroups[14][i];
					// isTouch is never cleared inside the loop, so one touching block inside
					// isInScreen is enough to keep the player on.
					if (isInScreen(temBlock)
							&& IAWorld.touchSpirte2D(spr,1,temBlock,2)) {
						isTouch = true;
					}
				}
				if (!isTouch) {
					// Each facing direction 0..3 picks its own action, 152 to 155; any other value
					// leaves the action unchanged.
					switch (spr.direct) {
					case 0:
						sprite_ChangeActionInit(spr,152);
						break;
					case 1:
						sprite_ChangeActionInit(spr,153);
						break;
					case 2:
						sprite_ChangeActionInit(
								spr,154);
						break;
					case 3:
						sprite_ChangeActionInit(
								spr,155);
						break;
					}
				}
			}
			break;
		}
	}
}
