/*
 * Per-frame update routines for the main screen's sprites: enemy bullets and missiles, walking
 * enemies and machines, detector tiles, and timed effects such as explosions and trigger areas.
 * Each logic_ method takes one sprite and advances its animation, sets its speed, and moves it or
 * tests hits through the shared helpers sprite_hited and sprite_tryMove. It removes the sprite
 * from IAWorld when it leaves the screen, is blocked or finishes its animation. Explosions read
 * their range and damage from the expRange and expDamage fields, so each effect case must set them
 * before calling explosionEff.
 */
package main;

import SyvoNex.tools.IAMathFP;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {
	public static byte ENEMY_BULLET_SPEED = 0;
	public static byte ENEMY_BULLET_DAMAGE = 0;
	public static byte ENEMY_BULLET_DELAY = 0;
	public static byte ENEMY_MISSILE_SPEED = 0;
	public static short DAODAN_DAMAGE = 0;
	public static short DAODAN_RANGE = 0;
	public static short LANDMINE_DAMAGE = 0;
	public static short LANDMINE_RANGE = 0;
	public static short BOSS_DAODAN_DAMAGE = 0;
	public static short BOSS_DAODAN_RANGE = 0;
	/**
	 * Six weapon rows of twelve stats each; this class reads column 0 as a speed, column 1 as
	 * damage and column 10 as the byte delay passed to sprite_hited.
	 */
	public static short[][] PLAYER_WEAPON = new short[6][12];
	public static int curStageNumber;

	/**
	 * Scratch values shared by every effect updated this frame; explosionEff consumes them, so a
	 * case that forgets to set them inherits the previous explosion's numbers.
	 */
	private int expRange;
	private int expDamage;
	IASprite curPlayer;
	private IASprite player_tank;
	
	public void logic_EnemyBullet(IASprite bullet) {
			// extraByte[0] is a start-up countdown: the sprite does nothing until decrementing it
			// reaches 0, and it is then pinned at 0 so every later call updates.
			if (--bullet.extraByte[0] > 0) {
				return;
			}
			bullet.extraByte[0] = 0;
			switch (bullet.type) {
			case 16:
				boolean isIn = Screen_Main.isInScreen(bullet);
				if (!isIn) {
					IAWorld.getInstance().removeSprite(bullet);
					return;
				}
				bullet.nextCycFrame();
				if (bullet.extraByte[2] == 0) {
					// extraByte[1] is an angle in thirtieths of a circle, e.g. 5 * 360 / 30 = 60
					// degrees; the fixed-point cos and sin are shifted right by 3, an eighth of
					// the unit vector, to give the speed.
					bullet.setSpriteSpeed(IAMathFP.cos(IAMathFP.toFP(bullet.extraByte[1] * 360 / 30)) >> 3, IAMathFP.sin(IAMathFP.toFP(bullet.extraByte[1] * 360 / 30)) >> 3);
				} else {
					// A nonzero extraByte[2] mirrors the path horizontally by negating only the x
					// component before the shift.
					bullet.setSpriteSpeed(-IAMathFP.cos(IAMathFP.toFP(bullet.extraByte[1] * 360 / 30)) >> 3, IAMathFP.sin(IAMathFP.toFP(bullet.extraByte[1] * 360 / 30)) >> 3);

				}
				bullet.movs();		
				sprite_hited(bullet, 2, new int[] { 3, 0 }, 1, true, ENEMY_BULLET_DELAY, ENEMY_BULLET_DAMAGE);
				break;
			case 123:
				bullet.nextCycFrame();
				// Animations 0 to 3 face negative y, positive y, negative x and positive x; any
				// other value keeps the previous speed.
				switch (bullet.curAnimate) {
				case 0:
					bullet.setSpriteSpeed(0, -ENEMY_MISSILE_SPEED);
					break;
				case 1:
					bullet.setSpriteSpeed(0, ENEMY_MISSILE_SPEED);
					break;
				case 2:
					bullet.setSpriteSpeed(-ENEMY_MISSILE_SPEED, 0);
					break;
				case 3:
					bullet.setSpriteSpeed(ENEMY_MISSILE_SPEED, 0);
					break;
				default:
					break;
				}
				// A nonzero move result means groups 3, 10 or 13 blocked the missile; it is
				// replaced by a type 109 explosion in animation 3, which logic_Effect resolves
				// with DAODAN_RANGE and DAODAN_DAMAGE.
				if (0 != sprite_tryMove(bullet, new int[] { 3, 10, 13 }, true, false)) {
					IAWorld.getInstance().removeSprite(bullet);
					createEffect(109, bullet.x, bullet.y, 3);
				}
				break;
			case 125:
				createBulletFog(bullet);
				switch (bullet.curAnimate) {
				case 0:
					bullet.setSpriteSpeed(0, -PLAYER_WEAPON[1][0]);
					break;
				case 1:
					bullet.setSpriteSpeed(0, PLAYER_WEAPON[1][0]);
					break;
				case 2:
					bullet.setSpriteSpeed(-PLAYER_WEAPON[1][0], 0);
					break;
				case 3:
					bullet.setSpriteSpeed(PLAYER_WEAPON[1][0], 0);
					break;
				default:
					break;
				}
				// Damage is twice weapon row 1's damage stat, and the hit delay comes from the
				// same row.
				sprite_hited(bullet, 2, new int[] { 3, 0 }, 1, false, (byte) PLAYER_WEAPON[1][10], (short) (PLAYER_WEAPON[1][1] * 2));
				break;
			case 130:
				boolean exsits = Screen_Main.isInScreen(bullet);
				if (!exsits) {
					IAWorld.getInstance().removeSprite(bullet);
					return;
				}
				createBulletFog(bullet);
				// extraByte[3] is the bullet's remaining life: a start value of 10 gives 10 moving
				// updates, and the 11th ends the bullet with a type 115 effect.
				if (--bullet.extraByte[3] < 0) {
					createEffect(115, bullet.x, bullet.y);
					IAWorld.getInstance().removeSprite(bullet);
					return;
				}
				// Codes 0xc to 0xf pick a straight axis and 0x22 to 0x25 a diagonal, each
				// component being plus or minus ENEMY_BULLET_SPEED; unknown codes keep the old
				// speed.
				switch (bullet.extraByte[4]) {
				case 0xc:
					bullet.setSpriteSpeed(0, ENEMY_BULLET_SPEED);
					break;
				case 0xd:
					bullet.setSpriteSpeed(0, -ENEMY_BULLET_SPEED);
					break;
				case 0xe:
					bullet.setSpriteSpeed(-ENEMY_BULLET_SPEED, 0);
					break;
				case 0xf:
					bullet.setSpriteSpeed(ENEMY_BULLET_SPEED, 0);
					break;
				case 0x22:
					bullet.setSpriteSpeed(-ENEMY_BULLET_SPEED, ENEMY_BULLET_SPEED);
					break;
				case 0x23:
					bullet.setSpriteSpeed(-ENEMY_BULLET_SPEED, -ENEMY_BULLET_SPEED);
					break;
				case 0x24:
					bullet.setSpriteSpeed(ENEMY_BULLET_SPEED, -ENEMY_BULLET_SPEED);
					break;
				case 0x25:
					bullet.setSpriteSpeed(ENEMY_BULLET_SPEED, ENEMY_BULLET_SPEED);
					break;
				default:
					break;
				}
				bullet.nextCycFrame();
				sprite_hited(bullet, 2, new int[] { 3, 0 }, 1, true, ENEMY_BULLET_DELAY, ENEMY_BULLET_DAMAGE);
				break;

			}
	}

	public void logic_Machine(IASprite enemy) {
		if (--enemy.extraByte[0] > 0) {
			return;
		}
		enemy.extraByte[0] = 0;
		enemyChangeSpaceAction(enemy, enemy.dx, enemy.dy);
		sprite_Action_EndAndPlay(enemy);
		// The tryMove result is kept in extraInt[5]; logic_Enemy does the same, with a different
		// list of blocking groups.
		enemy.extraInt[5] = sprite_tryMove(enemy, new int[] { 5, 3, 14, 0, 9, 8 }, true, true);
	}

	public void logic_Enemy(IASprite enemy) {
		if (--enemy.extraByte[0] > 0) {
			return;
		}
		enemy.extraByte[0] = 0;
		enemyChangeSpaceAction(enemy, enemy.dx, enemy.dy);
		sprite_Action_EndAndPlay(enemy);
		enemy.extraInt[5] = sprite_tryMove(enemy, new int[] { 15, 14, 0, 9, 8 }, true, true);
	}

	public void logic_Detec(IASprite detec) {
		// Detectors are inert on stage 2: no animation, no hit test, no tip change.
		if (curStageNumber == 2)
			return;
		if (detec.sprite != null)
			detec.sprite.nextCycFrame();
		// The type checks make the tip swap happen once per change of state: while something from
		// group 3 overlaps, a type 116 tip is left alone, and otherwise a type 112 tip is.
		if (sprite_hited(detec, 1, new int[] { 3 }, 1, true, (byte) 0, (short) 0)) {
			if (detec.sprite != null && detec.sprite.type != 116) {
				IAWorld.getInstance().removeSprite(detec.sprite);
				detec.sprite = null;
				createButtonTip(detec, 1);
			}
		} else {
			if (detec.sprite != null && detec.sprite.type != 112) {
				IAWorld.getInstance().removeSprite(detec.sprite);
				detec.sprite = null;
				createDecTip(detec);
			}
		}
		detec.nextCycFrame();
	}

	public void logic_Effect(IASprite effect) {
		int i;
		switch (effect.type) {
		case 108:
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}

			break;
		case 109:
			// Animations 0 to 3 hurt the player and groups 5, 11 and 15, then set off traps in
			// group 0 with chained explosions in animation 2. Because animation 2 runs this same
			// block, one blast can ripple through a field of traps. A type 41 trap is moved to
			// animation 1 so it triggers only once.
			expRange = DAODAN_RANGE;
			expDamage = DAODAN_DAMAGE;
			switch (effect.curAnimate) {
			case 0:
			case 1:
			case 2:
			case 3:
				explosionEff(effect, curPlayer);
				i = IAWorld.spriteGroups[5].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[5][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[11].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[11][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[15].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[15][i];
					explosionEff(effect, enemy);
				}

				i = IAWorld.spriteGroups[0].length;
				while (--i >= 0) {
					IASprite trap = IAWorld.spriteGroups[0][i];
					if (trap.type == 41 && trap.curAnimate == 0) {
						createEffect(109, trap.x, trap.y, 2);
						trap.extraBool[0] = false;
						trap.setCurAnimate(1, 0);
						trap.priority = 1;
					}
					if (trap.type == 74) {
						createEffect(109, trap.x, trap.y, 2);
						IAWorld.getInstance().removeSprite(trap);
					}
				}

				i = IAWorld.spriteGroups[10].length;
				int temDir;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[10][i];
					if (enemy.type == 11) {
						// Only the low two bits of curAnimate pick the direction, e.g. animation 6
						// gives 6 & 3 = 2 and action 26.
						temDir = enemy.curAnimate & 3;
						switch (temDir) {
						case 0:
							sprite_ChangeActionInit(enemy, 24);
							break;
						case 1:
							sprite_ChangeActionInit(enemy, 25);
							break;
						case 2:
							sprite_ChangeActionInit(enemy, 26);
							break;
						case 3:
							sprite_ChangeActionInit(enemy, 27);
							break;
						default:
							break;
						}
					}
				}
				break;
			case 5:
				// Animation 5 uses a fixed range of 60 and damage of 40 instead of the DAODAN
				// values.
				expRange = 60;
				expDamage = 40;
				explosionEff(effect, curPlayer);
				i = IAWorld.spriteGroups[5].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[5][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[11].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[11][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[0].length;
				while (--i >= 0) {
					IASprite trap = IAWorld.spriteGroups[0][i];
					if (trap.type == 41 && trap.curAnimate == 0) {
						createEffect(109, trap.x, trap.y, 2);
						trap.extraBool[0] = false;
						trap.setCurAnimate(1, 0);
						trap.priority = 1;
					}
					if (trap.type == 74) {
						createEffect(109, trap.x, trap.y, 2);
						IAWorld.getInstance().removeSprite(trap);
					}
				}
				i = IAWorld.spriteGroups[15].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[15][i];
					explosionEff(effect, enemy);
				}
				break;
			}
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}

			break;
		case 117:
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		case 113:
		case 115:
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}

			break;
		case 116:
			effect.nextCycFrame();
			break;
		case 110:
			expRange = LANDMINE_RANGE;
			expDamage = LANDMINE_DAMAGE;
			// A landmine deals damage only on the first tick of frame 1, when m_count is still 0;
			// unlike the missile blast, it skips group 11.
			if (effect.curFrame == 1 && effect.m_count == 0) {
				explosionEff(effect, curPlayer);
				i = IAWorld.spriteGroups[5].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[5][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[15].length;
				while (--i >= 0) {
					IASprite enemy = IAWorld.spriteGroups[15][i];
					explosionEff(effect, enemy);
				}
				i = IAWorld.spriteGroups[0].length;
				while (--i >= 0) {
					IASprite trap = IAWorld.spriteGroups[0][i];
					if (trap.type == 41 && trap.curAnimate == 0) {
						createEffect(109, trap.x, trap.y, 2);
						trap.extraBool[0] = false;
						trap.setCurAnimate(1, 0);
						trap.priority = 1;
					}
					if (trap.type == 74) {
						createEffect(109, trap.x, trap.y, 2);
						IAWorld.getInstance().removeSprite(trap);
					}
				}
			}
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		case 111:
			switch (effect.curAnimate) {
			case 1:
				expRange = BOSS_DAODAN_RANGE;
				expDamage = BOSS_DAODAN_DAMAGE;
				// In animation 1, damage is applied on every tick of frames 7 to 9; in animation
				// 0, the bounds 6 < curFrame < 8 leave only frame 7.
				if (effect.curFrame > 6 && effect.curFrame < 10) {
					explosionEff(effect, curPlayer);
					i = 0;
					i = IAWorld.spriteGroups[5].length;
					while (--i >= 0) {
						IASprite enemy = IAWorld.spriteGroups[5][i];
						explosionEff(effect, enemy);
					}
					i = IAWorld.spriteGroups[15].length;
					while (--i >= 0) {
						IASprite enemy = IAWorld.spriteGroups[15][i];
						explosionEff(effect, enemy);
					}
				}
				if (effect.nextFrame()) {
					IAWorld.getInstance().removeSprite(effect);
				}
				break;
			case 0:
				if (effect.curFrame > 6 && effect.curFrame < 8) {
					expRange = BOSS_DAODAN_RANGE;
					expDamage = BOSS_DAODAN_DAMAGE;
					explosionEff(effect, curPlayer);
					i = 0;
					i = IAWorld.spriteGroups[5].length;
					while (--i >= 0) {
						IASprite enemy = IAWorld.spriteGroups[5][i];
						explosionEff(effect, enemy);
					}
					i = IAWorld.spriteGroups[15].length;
					while (--i >= 0) {
						IASprite enemy = IAWorld.spriteGroups[15][i];
						explosionEff(effect, enemy);
					}
				}
				if (effect.nextFrame()) {
					IAWorld.getInstance().removeSprite(effect);
				}
				break;
			}
			break;
		case 112:
			// The tip tracks its owner each update, drawn 50 units above it; with no owner it
			// keeps its last position.
			if (effect.sprite != null) {
				effect.x = effect.sprite.x;
				effect.y = effect.sprite.y - 50;
			}
			switch (effect.curAnimate) {
			case 0:
				if (effect.nextFrame()) {
					IAWorld.getInstance().removeSprite(effect);
				}
				break;
			case 4:
				effect.nextCycFrame();
				break;
			}
			break;
		case 127:
			if (effect.nextFrame()) {
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		case 128:
			effect.nextCycFrame();
			// extraByte[1] and extraByte[2] hold this projectile's x and y speed, reapplied every
			// update.
			effect.setSpriteSpeed(effect.extraByte[1], effect.extraByte[2]);
			sprite_hited(effect, 2, new int[] { 5, 0, 11, 10 }, 1, false, (byte) PLAYER_WEAPON[2][10], PLAYER_WEAPON[2][1]);
			// When IAUtil.getSubBoolean accepts the move result from trying group 8, the
			// projectile ends with a type 108 effect at its position.
			if (IAUtil.getSubBoolean(sprite_tryMove(effect, new int[] { 8 }, true, false), 480)) {
				createEffect(108, effect.x, effect.y);
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		// trigger area: when the player enters it, runs a script, calls the tank or removes the vehicle
		case 133:
			// extraInt[7] to extraInt[10] hold the area's rectangle, tested against the player's
			// collision box 1. extraByte[2] selects the action and extraByte[1] the script number.
			// The area is removed right after any entry, so it fires at most once.
			if (IAUtil.cdRect(curPlayer.x + curPlayer.cdGroupGetX(1), curPlayer.y + curPlayer.cdGroupGetY(1), curPlayer.cdGroupGetWidth(1), curPlayer.cdGroupGetHeight(1), effect.extraInt[7], effect.extraInt[8], effect.extraInt[9], effect.extraInt[10])) {
				if (effect.extraByte[2] == 0) {
					createScript(effect.extraByte[1]);
				} else {
					if (effect.extraByte[2] == 1) {
						callSprite(player_tank);
					} else if (effect.extraByte[2] == 2) {
						removeVehicle(curPlayer);
					}
				}
				IAWorld.getInstance().removeSprite(effect);
			}
			break;
		}
	}

}
