/*
 * Drives two boss sprites, one step at a time, as state machines keyed on the sprite's current
 * action index, `curAnimate`. Each step either moves the boss to another action with
 * `sprite_ChangeActionInit` or carries out the current action's effect: firing, dashing, pulling
 * the player or hitting them. Actions come in blocks of four in the order down, up, left, right,
 * so an idle action is its walking action minus four. Both methods read and push the shared
 * `curPlayer` sprite, so that field must be set before either one runs.
 */
package main;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {

    //角色無敵時間
    public static short PLAYER_INVINCIBLE_TIME = 0;
    /**
     * The player sprite both bosses aim at: its position and status are read, and its speed is
     * changed by pull and hit effects.
     */
    IASprite curPlayer;

    /**
     * Takes a `speedX` and `speedY` that the comparisons expect to be -1, 0 or 1. It picks the
     * next action for the "j" boss from its current one. Actions 0–7 and 12–19 are two copies of
     * the same idle/walk machine, offset by 12. Input values other than -1, 0 or 1 match no
     * branch, so the action stays as it is.
     */
    private final void boss_j_changeSpaceAction(IASprite sprite, int speedX, int speedY) {
        int temp_a = 0;
        int temp_a2 = 0;

        // The blocks of four use the order down, up, left, right. For example, walking-left (6)
        // with no input drops to idle-left (6 − 4 = 2).
        switch (sprite.curAnimate) {
            case 0:
            case 1:
            case 2:
            case 3:
                // From idle, horizontal input wins: it returns at once, so input (1, 1) starts
                // walking right (7) rather than down.
                if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                    return;
                }
                if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                    return;
                }

                if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                }
                break;
            // While walking down, reversing to up takes priority whatever `speedX` is. A turn
            // sideways needs `speedY` to be 0, so holding down plus a side keeps this action.
            case 4: // 下

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 0);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                }
                break;
            // Mirrors the walking-down case. Down input reverses at once, and a sideways turn
            // happens only when vertical input is released.
            case 5: // 上

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 1);
                } else if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                }
                break;
            // For horizontal walking, the vertical axis takes the place of the horizontal one.
            // Reversing left/right is immediate, and turning up or down needs `speedX` at 0.
            case 6: // 左

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 2);
                } else if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                }
                break;
            // Walking right holds while `speedX` is 1, whatever the vertical input.
            case 7: // 右

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 3);
                } else if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                }

                break;
            case 8:
            case 9:
            case 10:
            case 11:
                // 噴火球
                temp_a = sprite.cdGroupGetX(2);
                temp_a2 = sprite.cdGroupGetY(2);
                if (temp_a != 0) {
                    switch (sprite.curAnimate) {
                        case 28:
                            createJGelinBullet(sprite.x + temp_a, sprite.y + temp_a2, 1);
                            break;
                        case 29:
                            createJGelinBullet(sprite.x + temp_a, sprite.y + temp_a2, 0);
                            break;
                        case 30:
                            createJGelinBullet(sprite.x + temp_a, sprite.y + temp_a2, 2);
                            break;
                        case 31:
                            createJGelinBullet(sprite.x + temp_a, sprite.y + temp_a2, 3);
                            break;
                    }
                }

                break;
            case 12:
            case 13:
            case 14:
            case 15:
                // Same idle rules as actions 0–3, shifted by 12: horizontal input goes to 18/19
                // first, vertical input to 16/17.
                if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 19);
                    return;
                }
                if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 18);
                    return;
                }

                if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 16);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 17);
                }
                break;
            // Same walking rules as action 4, shifted by 12. Release returns to 12, up input
            // reverses to 17, and a sideways turn needs `speedY` 0.
            case 16: // 下

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 12);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 17);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 18);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 19);
                }
                break;
            // Same as action 5, shifted by 12: release returns to 13, down input reverses to 16.
            case 17: // 上

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 13);
                } else if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 16);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 18);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 19);
                }
                break;
            // Same as action 6, shifted by 12: release returns to 14, right input reverses to 19.
            case 18: // 左

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 14);
                } else if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 19);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 17);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 16);
                }
                break;
            // Same as action 7, shifted by 12: release returns to 15, left input reverses to 18.
            case 19: // 右

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 15);
                } else if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 18);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 17);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 16);
                }

                break;
            case 20:
            case 21:
            case 22:
            case 23:
                // 飛彈 噴火
                temp_a = sprite.cdGroupGetX(2);
                temp_a2 = sprite.cdGroupGetY(2);
                // `m_count == 0` limits firing to one tick of a frame, so a frame shown over
                // several ticks fires only once. The missile direction code is not in action
                // order: down (20) gives 1, up (21) gives 0, left (22) gives 2, right (23) gives
                // 3.
                if (temp_a != 0 && sprite.m_count == 0) {
                    switch (sprite.curAnimate) {
                        case 20:
                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 1);
                            break;
                        case 21:
                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 0);
                            break;
                        case 22:
                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 2);
                            break;
                        case 23:
                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 3);
                            break;
                    }
                }

                break;
            // The dash actions only advance the animation here. Any movement or action change for
            // them is not handled in this method.
            case 24: // 下衝

                sprite.nextFrame();
                break;
            case 25: // 上衝

                sprite.nextFrame();
                break;
            case 26: // 左衝

                sprite.nextFrame();
                break;
            case 27: // 右衝

                sprite.nextFrame();
                break;
            // The pre-dash actions only set a unit direction in `dx`/`dy`. For example, action 38
            // leaves (`dx`, `dy`) = (-1, 0).
            case 36: // 衝前 下

                sprite.dx = 0;
                sprite.dy = 1;
                break;
            case 37: // 衝前 上

                sprite.dx = 0;
                sprite.dy = -1;
                break;
            case 38: // 衝前 左

                sprite.dx = -1;
                sprite.dy = 0;
                break;
            case 39: // 衝前 右

                sprite.dx = 1;
                sprite.dy = 0;
                break;
        }
    }

    /**
     * The "s" boss uses the same idle/walk machine as the "j" boss for actions 0–7. Its other
     * actions are a missile volley, a pull phase that drags the player toward it, a ram, a dash
     * and a drift.
     */
    private final void boss_s_changeSpaceAction(IASprite sprite, int speedX, int speedY) {
        int temp_a = 0;
        int temp_a2 = 0;

        switch (sprite.curAnimate) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                    return;
                }
                if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                    return;
                }

                if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                }
                break;
            case 4: // 下

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 0);
                } else if (speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                }
                break;
            case 5: // 上

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 1);
                } else if (speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                } else if (speedY == 0 && speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedY == 0 && speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                }
                break;
            case 6: // 左

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 2);
                } else if (speedX == 1) {
                    sprite_ChangeActionInit(sprite, 7);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                }
                break;
            case 7: // 右

                if (speedY == 0 && speedX == 0) {
                    sprite_ChangeActionInit(sprite, 3);
                } else if (speedX == -1) {
                    sprite_ChangeActionInit(sprite, 6);
                } else if (speedX == 0 && speedY == -1) {
                    sprite_ChangeActionInit(sprite, 5);
                } else if (speedX == 0 && speedY == 1) {
                    sprite_ChangeActionInit(sprite, 4);
                }
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                // 飛彈
                temp_a = sprite.cdGroupGetX(2);
                temp_a2 = sprite.cdGroupGetY(2);
                // As with the "j" boss, a missile spawns only on the first tick of a frame that
                // has a group-2 point. It uses the same direction codes: 12→1, 13→0, 14→2, 15→3.
                if (temp_a != 0 && sprite.m_count == 0) {
                    switch (sprite.curAnimate) {
                        case 12:

                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 1);
                            break;
                        case 13:

                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 0);
                            break;
                        case 14:

                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 2);
                            break;
                        case 15:

                            createEnemyMissile(sprite.x + temp_a, sprite.y + temp_a2, 3);
                            break;
                    }
                }
                break;
            // While the pull animation runs, a player more than 15 px beyond the boss on the
            // facing side gets a speed of 4 back toward the boss. The player also gets a quarter
            // of the cross-axis gap. For example, boss x=100 and player x=60 give (100−60)>>2 =
            // 10. The arithmetic shift rounds down, so a gap of −13 gives −4. When `nextFrame`
            // reports the animation finished, the action moves on by four, to the ram.
            case 16: // 撞擊
                // 下

                if (sprite.nextFrame()) {
                    sprite_ChangeActionInit(sprite, 20);
                } else {
                    if (curPlayer.y > sprite.y + 15) {
                        curPlayer.addPlusSpeed(((sprite.x - curPlayer.x) >> 2), -4);
                    }
                }
                break;
            // Upward pull: a player more than 15 px above the boss gets +4 on the vertical axis,
            // down toward it, plus a quarter of the horizontal gap.
            case 17: // 上

                if (sprite.nextFrame()) {
                    sprite_ChangeActionInit(sprite, 21);
                } else {
                    if (curPlayer.y < sprite.y - 15) {
                        curPlayer.addPlusSpeed(((sprite.x - curPlayer.x) >> 2), 4);
                    }
                }
                break;
            // Leftward pull: a player more than 15 px to the left gets +4 on the horizontal axis,
            // plus a quarter of the vertical gap (`sprite.y - curPlayer.y`).
            case 18: // 左
                if (sprite.nextFrame()) {
                    sprite_ChangeActionInit(sprite, 22);
                } else {
                    if (curPlayer.x < sprite.x - 15) {

                        curPlayer.addPlusSpeed(4, ((sprite.y - curPlayer.y) >> 2));
                    }
                }
                break;
            // Rightward pull: a player more than 15 px to the right gets −4 on the horizontal
            // axis. When the animation ends, the boss goes to ram-right (23).
            case 19: // 右
                if (sprite.nextFrame()) {
                    sprite_ChangeActionInit(sprite, 23);
                } else {
                    if (curPlayer.x > sprite.x + 15) {
                        curPlayer.addPlusSpeed(-4, ((sprite.y - curPlayer.y) >> 2));
                    }
                }
                break;
            case 20:
            case 21:
            case 22:
            case 23:

                // A ram hit counts only when `sprite_hited` reports contact and `extraBool[1]` is
                // clear. Writing the invincibility time into `extraByte[3]` comes before the
                // damage, and the effect is jittered ±3 px around a point 20 px above the player.
                // `curAnimate % 4` turns actions 20–23 into a direction from 0 to 3. No change of
                // action is made here, so the ram continues until some other step changes it.
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0) && !sprite.extraBool[1]) {
                    sprite.extraByte[3] = (byte) PLAYER_INVINCIBLE_TIME;
                    GameScreen.creatShock(0, 4, 2);
                    createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, sprite.curAnimate % 4);
                    HitPlayer(sprite, curPlayer, 20);
                }

                break;
            // Each dash tick leaves a delayed shadow, checks for player contact and adds 10 px of
            // speed along the dash axis. When the animation ends, that axis's velocity is zeroed
            // so the boss stops, and the boss drops to idle facing the same way (24→0).
            case 24:
                // 下衝
                create_DelayShadow(sprite, 3, 1);
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0)) {
                    tank_HitPlayer(sprite);
                }
                sprite.addPlusSpeed(0, 10);
                if (sprite.nextFrame()) {
                    sprite.dy = 0;
                    sprite_ChangeActionInit(sprite, 0);
                }
                break;
            // Dashes upward with −10 on the vertical axis each tick. When the animation ends, it
            // clears `dy` and goes to idle-up (1).
            case 25:
                // 上衝
                create_DelayShadow(sprite, 3, 1);
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0)) {
                    tank_HitPlayer(sprite);
                }
                sprite.addPlusSpeed(0, -10);
                if (sprite.nextFrame()) {
                    sprite.dy = 0;
                    sprite_ChangeActionInit(sprite, 1);
                }
                break;
            // Dashes left with −10 on the horizontal axis. Here `dx` is the axis cleared at the
            // end, before going to idle-left (2).
            case 26:
                // 左衝
                create_DelayShadow(sprite, 3, 1);
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0)) {
                    tank_HitPlayer(sprite);
                }
                sprite.addPlusSpeed(-10, 0);
                if (sprite.nextFrame()) {
                    sprite.dx = 0;
                    sprite_ChangeActionInit(sprite, 2);
                }
                break;
            // Dashes right with +10 horizontally. When the animation ends, it clears `dx` and goes
            // to idle-right (3).
            case 27:
                // 右衝
                create_DelayShadow(sprite, 3, 1);
                if (sprite_hited(sprite, 2, new int[]{3}, 1, false, (byte) 0, (short) 0)) {
                    tank_HitPlayer(sprite);
                }
                sprite.addPlusSpeed(10, 0);
                if (sprite.nextFrame()) {
                    sprite.dx = 0;
                    sprite_ChangeActionInit(sprite, 3);
                }
                break;
            // Actions 28–31 drift the boss by 1 px only while the player's status is 4, and only
            // when the random roll returns 1. Each action has a fixed drift direction: 28 moves
            // up, 29 down, 30 right, 31 left.
            case 28:

                if (curPlayer.status == 4) {
                    if (IAUtil.getRandom(0, 2) == 1) {

                        sprite.addPlusSpeed(0, -1);


                    }
                }
                break;
            case 29:
                if (curPlayer.status == 4) {
                    if (IAUtil.getRandom(0, 2) == 1) {

                        sprite.addPlusSpeed(0, 1);


                    }
                }
                break;
            case 30:
                if (curPlayer.status == 4) {
                    if (IAUtil.getRandom(0, 2) == 1) {

                        sprite.addPlusSpeed(1, 0);


                    }
                }
                break;
            // Same drift rule as action 28, with the 1 px push applied to the left.
            case 31:
                if (curPlayer.status == 4) {
                    if (IAUtil.getRandom(0, 2) == 1) {

                        sprite.addPlusSpeed(-1, 0);


                    }

                }
                break;
        }
    }
}
