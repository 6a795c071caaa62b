/*
 * Chooses the player sprite's next action from its current animation and a one-step movement
 * offset, with one state machine each for town, robot and tank modes. Actions 4 to 7 are walks and
 * 0 to 3 the matching idles: offsetY 1 gives 4, offsetY -1 gives 5, offsetX -1 gives 6, offsetX 1
 * gives 7, and stopping drops to the walk number minus four. Robot and tank modes add firing
 * actions that the input mask 262176 starts from idle, picked by player.direct. Every change goes
 * through sprite_ChangeActionInit, and offsets are compared only with -1, 0 and 1.
 */
package main;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

/**
 * None of these methods return a value, so all their effects go through the sprite passed in, its
 * action changes, speed setters or the bullet and missile creators.
 */
public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {

	/**
	 * 主角状态改变(在城镇场景)
	 */
	public void changePlayerInTown(IASprite player, int offsetX, int offsetY) {
		// Only animations 0 to 7 are handled, so any other curAnimate leaves the sprite as it is.
		// From idle, X is tested before Y, so a diagonal offset of (1, 1) starts walk 7.
		switch (player.curAnimate) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			break;
		case 4:
			// Stopping returns to idle 0. A repeated offsetY of 1 matches no branch, so walk 4
			// runs on without being restarted. A diagonal such as (1, 1) also matches nothing and
			// keeps walk 4.
			if (offsetY == 0 && offsetX == 0) {
				sprite_ChangeActionInit(player, 0);
			} else if (offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetY == 0 && offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 0 && offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			break;
		case 5:
			// This if is not chained to the next one. After (0, 0) selects idle 1, the second
			// chain still runs, but with both offsets zero none of its tests match.
			if (offsetY == 0 && offsetX == 0) {
				sprite_ChangeActionInit(player, 1);
			}
			if (offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetY == 0 && offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 0 && offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			break;
		case 6:
			// Here offsetX 1 is tested without requiring offsetY to be 0. From walk 6, a diagonal
			// (1, 1) therefore turns to walk 7, while from walk 4 the same input keeps the current
			// walk.
			if (offsetY == 0 && offsetX == 0)
				sprite_ChangeActionInit(player, 2);
			else if (offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetX == 0 && offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetX == 0 && offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			break;
		case 7:
			if (offsetY == 0 && offsetX == 0)
				sprite_ChangeActionInit(player, 3);
			else if (offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetX == 0 && offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetX == 0 && offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			break;
		}
	}
	
	/**
	 * 主角状态改变(机器人状态)
	 */
	public void changePlayerRobot(IASprite player, int offsetX, int offsetY) {
		// Each frame, bullet_x and bullet_y take the offset of collision group 2 from the sprite's
		// position. They are used only in the firing cases.
		int bullet_x, bullet_y;
		switch (player.curAnimate) {
			case 0:
			case 1:
			case 2:
			case 3:
				if (offsetX == 1)
					sprite_ChangeActionInit(player, 7);
				else if (offsetX == -1)
					sprite_ChangeActionInit(player, 6);
				else if (offsetY == 1)
					sprite_ChangeActionInit(player, 4);
				else if (offsetY == -1)
					sprite_ChangeActionInit(player, 5);
	
				// This test runs after the movement chain, so holding the fire mask overrides any
				// walk chosen just above. The shot direction comes from player.direct, not from
				// the offset. A direct value outside 0 to 3 leaves the walk choice in place.
				if (GameScreen.isInputDownOrHold(262176)) {
					switch (player.direct) {
					case 0:
						sprite_ChangeActionInit(player, 16);
						break;
					case 1:
						sprite_ChangeActionInit(player, 17);
						break;
					case 2:
						sprite_ChangeActionInit(player, 18);
						break;
					case 3:
						sprite_ChangeActionInit(player, 19);
						break;
					}
				}
				break;
	
			case 4:
				if (offsetY == 0 && offsetX == 0) {
					sprite_ChangeActionInit(player, 0);
				} else if (offsetY == -1)
					sprite_ChangeActionInit(player, 5);
				else if (offsetY == 0 && offsetX == -1)
					sprite_ChangeActionInit(player, 6);
				else if (offsetY == 0 && offsetX == 1)
					sprite_ChangeActionInit(player, 7);
				else if (offsetY == 1 && player.con_spr != null
						&& IAUtil.getSubBoolean(player.extraInt[5], 4)) {// 搭在高台上运动
					// extraByte[10] counts frames spent pushing against con_spr while the mask-4
					// bit of extraInt[5] is set. For example, if extraByte[9] is 3, the counter
					// reads 1, 2, 3, then 4 > 3 on the fourth frame. If con_spr has type 28 at
					// that point, the counter is cleared and action 8 starts. With any other type
					// the counter keeps rising.
					if (++player.extraByte[10] > player.extraByte[9])
						if (player.con_spr.type == 28) {
							player.extraByte[10] = 0;
							sprite_ChangeActionInit(player, 8);
						}
				}
				break;

			case 5:
				if (offsetY == 0 && offsetX == 0) {
					sprite_ChangeActionInit(player, 1);
				}
				if (offsetY == 1)
					sprite_ChangeActionInit(player, 4);
				else if (offsetY == 0 && offsetX == -1)
					sprite_ChangeActionInit(player, 6);
				else if (offsetY == 0 && offsetX == 1)
					sprite_ChangeActionInit(player, 7);
				else if (offsetY == -1 && player.con_spr != null
						&& IAUtil.getSubBoolean(player.extraInt[5], 2)) {// 搭在高台上运动
					// Same counter as the downward case, but for offsetY -1 with mask bit 2. A
					// type-28 contact starts action 9.
					if (++player.extraByte[10] > player.extraByte[9])
						if (player.con_spr.type == 28) {
							player.extraByte[10] = 0;
							sprite_ChangeActionInit(player, 9);
						}
				}
				break;

			// Unlike town mode, a vertical turn from a horizontal walk goes to idle 1 or idle 0
			// instead of to walk 5 or 4.
			case 6:
				if (offsetY == 0 && offsetX == 0)
					sprite_ChangeActionInit(player, 2);
				else if (offsetX == 1)
					sprite_ChangeActionInit(player, 7);
				else if (offsetX == 0 && offsetY == -1)
					sprite_ChangeActionInit(player, 1);
				else if (offsetX == 0 && offsetY == 1)
					sprite_ChangeActionInit(player, 0);
				else if (offsetX == -1 && player.con_spr != null
						&& IAUtil.getSubBoolean(player.extraInt[5], 8)) {// 搭在高台上运动
					// Leftward push with mask bit 8. Here the contact must be type 29, and it
					// starts action 10.
					if (++player.extraByte[10] > player.extraByte[9])
						if (player.con_spr.type == 29) {
							player.extraByte[10] = 0;
							sprite_ChangeActionInit(player, 10);
						}
				}
				break;

			case 7:
				if (offsetY == 0 && offsetX == 0)
					sprite_ChangeActionInit(player, 3);
				else if (offsetX == -1)
					sprite_ChangeActionInit(player, 6);
				else if (offsetX == 0 && offsetY == -1)
					sprite_ChangeActionInit(player, 1);
				else if (offsetX == 0 && offsetY == 1)
					sprite_ChangeActionInit(player, 0);
				else if (offsetX == 1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 16)) {// 搭在高台上运动
					// Rightward push with mask bit 16. A type-29 contact starts action 11.
					if (++player.extraByte[10] > player.extraByte[9])
						if (player.con_spr.type == 29) {
							player.extraByte[10] = 0;
							sprite_ChangeActionInit(player, 11);
						}
				}
				break;

			// Bullets spawn only on frames where group 2 has a nonzero x offset and m_count is 0.
			// Each of the three rounds creates kind-9 bullets at the group's left edge, right edge
			// and midpoint. The last argument is i << 1 for the left edge (0, 2, 4) and (-i) << 1
			// for the other two (0, -2, -4), so nine bullets come out per frame. For example, with
			// bullet_x 5 and width 20 they sit at x+5, x+25 and x+15.
			case 16:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 9, i << 1);
						createRobotBullet(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 9, -i << 1);
						createRobotBullet(player.x + bullet_x + (player.cdGroupGetWidth(2) >> 1),
								player.y + bullet_y, 9, -i << 1);
					}
				}
				// When nextFrame reports the animation finished, a still-held fire mask either
				// repeats action 16 or, when getRandom(0, 2) returns 1, moves to missile action
				// 20. Releasing fire returns to idle 0.
				if (player.nextFrame()) {
					if (GameScreen.isInputDownOrHold(262176)) {
						if (IAUtil.getRandom(0, 2) == 1)
							sprite_ChangeActionInit(player, 20);
						else
							sprite_ChangeActionInit(player, 16);
					} else
						sprite_ChangeActionInit(player, 0);
				}
				break;

			// Same pattern as action 16, but with bullet kind 8, follow-up actions 21 or 17, and
			// idle 1.
			case 17:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 8, i << 1);
						createRobotBullet(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 8, -i << 1);
						createRobotBullet(player.x + bullet_x + (player.cdGroupGetWidth(2) >> 1),
								player.y + bullet_y, 8, -i << 1);
					}
				}
				if (player.nextFrame()) {
					if (GameScreen.isInputDownOrHold(262176)) {
						if (IAUtil.getRandom(0, 2) == 1)
							sprite_ChangeActionInit(player, 21);
						else
							sprite_ChangeActionInit(player, 17);
					} else
						sprite_ChangeActionInit(player, 1);
				}
				break;

			// This shot spreads its bullets down the group's height at one x: top, bottom and
			// middle. It uses kind 10 and falls back to idle 2.
			case 18:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 10, i << 1);
						createRobotBullet(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 10, -i << 1);
						createRobotBullet(player.x + bullet_x,
								player.y + (player.cdGroupGetHeight(2) >> 1) + bullet_y,
								10, -i << 1);
					}
				}
				if (player.nextFrame()) {
					if (GameScreen.isInputDownOrHold(262176)) {
						if (IAUtil.getRandom(0, 2) == 1)
							sprite_ChangeActionInit(player, 22);
						else
							sprite_ChangeActionInit(player, 18);
					} else
						sprite_ChangeActionInit(player, 2);
				}
				break;

			// Vertical spread as in action 18, with kind 11, follow-ups 23 or 19, and idle 3.
			case 19:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 11, i << 1);
						createRobotBullet(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 11, -i << 1);
						createRobotBullet(player.x + bullet_x,
								player.y + (player.cdGroupGetHeight(2) >> 1) + bullet_y,
								11, -i << 1);
					}
				}
				if (player.nextFrame()) {
					if (GameScreen.isInputDownOrHold(262176)) {
						if (IAUtil.getRandom(0, 2) == 1)
							sprite_ChangeActionInit(player, 23);
						else
							sprite_ChangeActionInit(player, 19);
					} else
						sprite_ChangeActionInit(player, 3);
				}
				break;

			// Fires the same kind-9 spread as action 16. On frame 1 it also launches two missiles
			// with argument 1 from the left and right edges of group 2.
			case 20:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					if (player.curFrame == 1) {
						createMissile(player.x + bullet_x, player.y + bullet_y, 1);
						createMissile(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 1);
					}
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 9, i << 1);
						createRobotBullet(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 9, -i << 1);
						createRobotBullet(player.x + bullet_x + (player.cdGroupGetWidth(2) >> 1),
								player.y + bullet_y, 9, -i << 1);
					}
				}
				break;

			// Missile variant of action 17. It uses missile argument 0 and kind-8 bullets, spaced
			// across the width.
			case 21:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					if (player.curFrame == 1) {
						createMissile(player.x + bullet_x, player.y + bullet_y, 0);
						createMissile(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 0);
					}
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 8, i << 1);
						createRobotBullet(player.x + bullet_x + player.cdGroupGetWidth(2), player.y
								+ bullet_y, 8, -i << 1);
						createRobotBullet(player.x + bullet_x + (player.cdGroupGetWidth(2) >> 1),
								player.y + bullet_y, 8, -i << 1);
					}
				}
				break;

			// Missile variant of action 18. Missiles with argument 2 start at the top and bottom
			// of the group, and the bullets are spaced down the height.
			case 22:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					if (player.curFrame == 1) {
						createMissile(player.x + bullet_x, player.y + bullet_y, 2);
						createMissile(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 2);
					}
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 10, i << 1);
						createRobotBullet(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 10, -i << 1);
						createRobotBullet(player.x + bullet_x,
								player.y + (player.cdGroupGetHeight(2) >> 1) + bullet_y,
								10, -i << 1);
					}
				}
				break;

			// Missile variant of action 19. It uses missile argument 3 and kind-11 bullets.
			case 23:
				bullet_x = player.cdGroupGetX(2);
				bullet_y = player.cdGroupGetY(2);
				if (bullet_x != 0 && player.m_count == 0) {
					if (player.curFrame == 1) {
						createMissile(player.x + bullet_x, player.y + bullet_y, 3);
						createMissile(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 3);
					}
					int i;
					for (i = 0; i < 3; i++) {
						createRobotBullet(player.x + bullet_x, player.y + bullet_y, 11, i << 1);
						createRobotBullet(player.x + bullet_x, player.y + player.cdGroupGetHeight(2)
								+ bullet_y, 11, -i << 1);
						createRobotBullet(player.x + bullet_x,
								player.y + (player.cdGroupGetHeight(2) >> 1) + bullet_y,
								11, -i << 1);
					}
				}
				break;
		}
	}

	/**
	 * 主角状态改变(坦克状态)
	 */
	public void changePlayerTank(IASprite player, int offsetX, int offsetY) {
		// Tank mode reuses numbers 8 to 11 for shots, whereas in robot mode they are platform
		// moves.
		int bullet_x, bullet_y;
		switch (player.curAnimate) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetY == -1)
				sprite_ChangeActionInit(player, 5);

			// This uses isInputDown where robot mode uses isInputDownOrHold, and it maps direct 0
			// to 3 onto shot actions 8 to 11.
			if (GameScreen.isInputDown(262176)) {
				switch (player.direct) {
				case 0:
					sprite_ChangeActionInit(player, 8);
					break;
				case 1:
					sprite_ChangeActionInit(player, 9);
					break;
				case 2:
					sprite_ChangeActionInit(player, 10);
					break;
				case 3:
					sprite_ChangeActionInit(player, 11);
					break;
				}
			}
			break;

		case 4:
			if (offsetY == 0 && offsetX == 0) {
				sprite_ChangeActionInit(player, 0);
			} else if (offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetY == 0 && offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 0 && offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetY == 1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 4)) {// 推动所接触的精灵
				// Pushing down into a type-135 sprite whose curAnimate is 0 copies the tank's
				// speedY onto it, so the two move together. Nothing else is done with con_spr
				// here.
				if (player.con_spr.type == 135 && player.con_spr.curAnimate == 0)
					player.con_spr.setSpriteSpeedY(player.speedY);
			}
			break;

		case 5:
			if (offsetY == 0 && offsetX == 0) {
				sprite_ChangeActionInit(player, 1);
			} else if (offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetY == 0 && offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetY == 0 && offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetY == -1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 2)) {// 推动所接触的精灵
				// Same push for upward movement, gated by mask bit 2.
				if (player.con_spr.type == 135 && player.con_spr.curAnimate == 0)
					player.con_spr.setSpriteSpeedY(player.speedY);
			}
			break;

		case 6:
			if (offsetY == 0 && offsetX == 0)
				sprite_ChangeActionInit(player, 2);
			else if (offsetX == 1)
				sprite_ChangeActionInit(player, 7);
			else if (offsetX == 0 && offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetX == 0 && offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetX == -1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 8)) {// 推动所接触的精灵
				// Horizontal push: speedX is copied instead of speedY, gated by mask bit 8.
				if (player.con_spr.type == 135 && player.con_spr.curAnimate == 0)
					player.con_spr.setSpriteSpeedX(player.speedX);
			}
			break;

		case 7:
			if (offsetY == 0 && offsetX == 0)
				sprite_ChangeActionInit(player, 3);
			else if (offsetX == -1)
				sprite_ChangeActionInit(player, 6);
			else if (offsetX == 0 && offsetY == -1)
				sprite_ChangeActionInit(player, 5);
			else if (offsetX == 0 && offsetY == 1)
				sprite_ChangeActionInit(player, 4);
			else if (offsetX == 1 && player.con_spr != null && IAUtil.getSubBoolean(player.extraInt[5], 16)) {// 推动所接触的精灵
				// Rightward push, gated by mask bit 16, also copying speedX.
				if (player.con_spr.type == 135 && player.con_spr.curAnimate == 0)
					player.con_spr.setSpriteSpeedX(player.speedX);
			}
			break;

		// Unlike the robot spreads, each qualifying frame fires a single tank bullet. Its
		// direction argument equals curAnimate minus 8, so action 10 fires direction 2.
		case 8:
		case 9:
		case 10:
		case 11:
			bullet_x = player.cdGroupGetX(2);
			bullet_y = player.cdGroupGetY(2);
			if (bullet_x != 0 && player.m_count == 0) {
				switch (player.curAnimate) {
				case 8:
					createTankBullet(player.x + bullet_x, player.y + bullet_y, 0);
					break;
				case 9:
					createTankBullet(player.x + bullet_x, player.y + bullet_y, 1);
					break;
				case 10:
					createTankBullet(player.x + bullet_x, player.y + bullet_y, 2);
					break;
				case 11:
					createTankBullet(player.x + bullet_x, player.y + bullet_y, 3);
					break;
				}
			}
			break;
		}
	}

}
