/*
 * Drives enemy sprites one frame at a time. enemyChangeSpaceAction treats the sprite's current
 * animation number as a state and either runs the enemy AI, fires, reacts to a hit, bounces, dies
 * or waits. The per-sprite arrays extraByte, extraInt, extraShort and extraBool carry counters and
 * speeds between calls, so each call advances a state by one step and relies on the values the
 * previous call left behind. The static ENEMY_H_ATT_COUNT and PLAYER_WEAPON and the curPlayer
 * field are shared by every enemy this method updates.
 */
package main;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

/**
 * Holds the per-frame enemy logic, which reads curPlayer and the two static tables below.
 */
public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine,
        ItemDefine, Runnable {
    /**
     * Reload value for an attacker's remaining-pass counter extraByte[13]. It is cast to byte on
     * each reload, so only values from -128 to 127 survive unchanged. At its initial 0, every
     * volley ends after a single pass of the attack animation, because decrementing 0 gives -1.
     */
    public static short ENEMY_H_ATT_COUNT = 0;
    /**
     * Target for facing and overlap tests. Several branches read its position and collision group,
     * so it must be non-null before an enemy enters them.
     */
    IASprite curPlayer;
    /**
     * Six rows of twelve values. The hit handling below reads only row 0, passing element 10 (as a
     * byte) and element 1 to sprite_hited.
     */
    public static short[][] PLAYER_WEAPON = new short[6][12];

    /**
     * Advances one enemy by one tick, with the sprite's curAnimate choosing the block that runs.
     * Only -1, 0 and 1 are tested for dx and dy, and other values change no animation. Animations
     * 4-7 pair with idle 0-3: 4 falls back to 0, 5 to 1, 6 to 2 and 7 to 3 when dx and dy are both
     * 0.
     */
    private final void enemyChangeSpaceAction(IASprite sprite, int dx, int dy) {
        switch (sprite.curAnimate) {
        case 0:
        case 1:
        case 2:
        case 3:
            // The AI runs first, but the switch below tests the dx and dy passed in. Horizontal
            // steps win over vertical ones, so dx=1 with dy=1 picks 7.
            RunEnemyAI(sprite);
            if (dx == 1) {
                sprite_ChangeActionInit(sprite, 7);
            } else if (dx == -1) {
                sprite_ChangeActionInit(sprite, 6);
            } else if (dy == 1) {
                sprite_ChangeActionInit(sprite, 4);
            } else if (dy == -1) {
                sprite_ChangeActionInit(sprite, 5);
            }
            break;
        case 4:
            RunEnemyAI(sprite);
            // While on 4, a dy of 1 keeps the animation, and a horizontal step only switches when
            // dy is 0. So a diagonal with dy=1 and dx=1 stays on 4.
            if (dy == 0 && dx == 0) {
                sprite_ChangeActionInit(sprite, 0);
            } else if (dy == -1) {
                sprite_ChangeActionInit(sprite, 5);
            } else if (dy == 0 && dx == -1) {
                sprite_ChangeActionInit(sprite, 6);
            } else if (dy == 0 && dx == 1) {
                sprite_ChangeActionInit(sprite, 7);
            }
            break;
        case 5:
            RunEnemyAI(sprite);
            if (dy == 0 && dx == 0) {
                sprite_ChangeActionInit(sprite, 1);
            } else if (dy == 1) {
                sprite_ChangeActionInit(sprite, 4);
            } else if (dy == 0 && dx == -1) {
                sprite_ChangeActionInit(sprite, 6);
            } else if (dy == 0 && dx == 1) {
                sprite_ChangeActionInit(sprite, 7);
            }
            break;
        case 6:
            RunEnemyAI(sprite);
            if (dy == 0 && dx == 0) {
                sprite_ChangeActionInit(sprite, 2);
            } else if (dx == 1) {
                sprite_ChangeActionInit(sprite, 7);
            } else if (dx == 0 && dy == -1) {
                sprite_ChangeActionInit(sprite, 5);
            } else if (dx == 0 && dy == 1) {
                sprite_ChangeActionInit(sprite, 4);
            }
            break;
        case 7:
            RunEnemyAI(sprite);
            if (dy == 0 && dx == 0) {
                sprite_ChangeActionInit(sprite, 3);
            } else if (dx == -1) {
                sprite_ChangeActionInit(sprite, 6);
            } else if (dx == 0 && dy == -1) {
                sprite_ChangeActionInit(sprite, 5);
            } else if (dx == 0 && dy == 1) {
                sprite_ChangeActionInit(sprite, 4);
            }
            break;
        case 8:
        case 9:
        case 10:
        case 11: {
            // Types 6 and 7 are flagged dead and get effect 109 at their position only on a tick
            // where curFrame and m_count are both 0, not on every tick of the animation.
            if ((sprite.type == 6 || sprite.type == 7) && sprite.curFrame == 0
                    && sprite.m_count == 0) {
                setEnemyDead(sprite);
                createEffect(109, sprite.x, sprite.y, 4);
            }
            sprite.nextFrame();
            // Removal depends solely on isInScreen, not on the animation finishing, so the sprite
            // keeps cycling frames while visible.
            if (!isInScreen(sprite)) {
                IAWorld.getInstance().removeSprite(sprite);
            }
        }
            break;
        case 12:
        case 13:
        case 14:
        case 15:
        case 34:
        case 35:
        case 36:
        case 37: {
            // In attack animations, behaviour depends on sprite.type and, for type 4, on the fire
            // mode held in extraByte[8].
            switch (sprite.type) {
            case 4: {
                switch(sprite.extraByte[8]) {
                case 0:
                    // extraByte[12] counts ticks up to the delay in extraByte[11]. Once past it,
                    // the counter is not reset until the volley ends, so every following tick
                    // fires and advances the animation. Example: with a delay of 3, ticks 1-3 wait
                    // and tick 4 starts firing.
                    if (++sprite.extraByte[12] > sprite.extraByte[11]) {
                        int bulletX = sprite.cdGroupGetX(2);
                        int bulletY = sprite.cdGroupGetY(2);
                        // A shot leaves from the sprite position plus collision group 2's offset,
                        // only on ticks where that x offset is non-zero and m_count is 0.
                        if (bulletX != 0 && sprite.m_count == 0) {
                            createEnemyNormalBullet(sprite.x + bulletX,
                                    sprite.y + bulletY, sprite.curAnimate);
                        }
                        if (sprite.nextFrame()) {
                            sprite.curFrame = 0;
                            // extraByte[13] counts remaining passes. With 3, the third finished
                            // pass drops it to 0, reloads it from ENEMY_H_ATT_COUNT and restarts
                            // the delay.
                            if (--sprite.extraByte[13] <= 0) {
                                sprite.extraByte[13] = (byte) ENEMY_H_ATT_COUNT;
                                sprite.extraByte[12] = 0;
                            }
                        }

                    } else {
                        // While waiting, a random draw equal to 15 turns the sprite toward the
                        // player using attack facings 28-31. Any other draw hands control to the
                        // AI instead.
                        int rnd = IAUtil.getRandom(0, 50);
                        if (rnd == 15) {
                            // getDirecFour results 0, 2, 4 and 6 map to 28, 30, 29 and 31, and any
                            // other result leaves the animation as it is.
                            int dir = sprite.getDirecFour(curPlayer.x, curPlayer.y);
                            switch (dir) {
                            case 0:
                                sprite_ChangeActionInit(sprite, 28, 0);
                                break;
                            case 2:
                                sprite_ChangeActionInit(sprite, 30, 0);
                                break;
                            case 4:
                                sprite_ChangeActionInit(sprite, 29, 0);
                                break;
                            case 6:
                                sprite_ChangeActionInit(sprite, 31, 0);
                                break;
                            }
                        } else {
                            RunEnemyAI(sprite);
                        }
                    }
                    break;
                case 1:
                    // Mode 1 does nothing while waiting. The AI only takes over after a whole
                    // volley, once the counters are reset.
                    if (++sprite.extraByte[12] > sprite.extraByte[11]) {
                        int bulletX = sprite.cdGroupGetX(2);
                        int bulletY = sprite.cdGroupGetY(2);
                        if (bulletX != 0 && sprite.m_count == 0) {
                            createEnemyNormalBullet(sprite.x + bulletX,
                                    sprite.y + bulletY, sprite.curAnimate);
                        }
                        if (sprite.nextFrame()) {
                            sprite.curFrame = 0;
                            if (--sprite.extraByte[13] <= 0) {
                                sprite.extraByte[13] = (byte) ENEMY_H_ATT_COUNT;
                                sprite.extraByte[12] = 0;
                                RunEnemyAI(sprite);
                            }
                        }
                    }
                    break;
                case 2:
                    // Mode 2 has no delay and fires from the first tick. At the end of each pass
                    // it either restarts the frame or, when the count runs out, reloads it and
                    // hands over to the AI without touching extraByte[12].
                    int bulletX = sprite.cdGroupGetX(2);
                    int bulletY = sprite.cdGroupGetY(2);
                    if (bulletX != 0 && sprite.m_count == 0) {
                        createEnemyNormalBullet(sprite.x + bulletX, sprite.y
                                + bulletY, sprite.curAnimate);
                    }
                    if (sprite.nextFrame()) {
                        if (--sprite.extraByte[13] <= 0) {
                            sprite.extraByte[13] = (byte) ENEMY_H_ATT_COUNT;
                            RunEnemyAI(sprite);
                        } else {
                            sprite.curFrame = 0;
                        }
                    }
                    break;
                }

            }
                break;
            case 7: {
                // Type 7 launches missiles after the same delay count. The missile argument
                // follows the facing: 12 gives 1, 13 gives 0, 14 gives 2 and 15 gives 3.
                if (++sprite.extraByte[12] > sprite.extraByte[11]) {
                    int bulletX = sprite.cdGroupGetX(2);
                    int bulletY = sprite.cdGroupGetY(2);
                    if (bulletX != 0 && sprite.m_count == 0) {
                        switch (sprite.curAnimate) {
                        case 12:
                            createEnemyMissile(sprite.x + bulletX, sprite.y
                                    + bulletY, 1);
                            break;
                        case 13:
                            createEnemyMissile(sprite.x + bulletX, sprite.y
                                    + bulletY, 0);
                            break;
                        case 14:
                            createEnemyMissile(sprite.x + bulletX, sprite.y
                                    + bulletY, 2);
                            break;
                        case 15:
                            createEnemyMissile(sprite.x + bulletX, sprite.y
                                    + bulletY, 3);
                            break;
                        }
                    }
                    // A type-7 attack is a single pass. When it ends, the delay counter is cleared
                    // and the sprite returns to the idle facing matching its attack animation, 12
                    // to 0 through 15 to 3.
                    if (sprite.nextFrame()) {
                        sprite.extraByte[12] = 0;
                        switch (sprite.curAnimate) {
                        case 12:
                            sprite_ChangeActionInit(sprite, 0);
                            break;
                        case 13:
                            sprite_ChangeActionInit(sprite, 1);
                            break;
                        case 14:
                            sprite_ChangeActionInit(sprite, 2);
                            break;
                        case 15:
                            sprite_ChangeActionInit(sprite, 3);
                            break;
                        }
                    }
                }
            }
                break;
            case 5:
            case 8: {
                // Types 5 and 8 only call sprite_hited with fixed arguments plus the row-0 weapon
                // values, and this block itself neither fires nor changes animation.
                sprite_hited(sprite, 2, new int[] { 3 }, 1, true,
                        (byte) PLAYER_WEAPON[0][10], PLAYER_WEAPON[0][1]);
            }
                break;
            }
            break;
        }
        case 16:
        case 17:
        case 18:
        case 19: {
            // In knockback animations 16-19, the sprite drifts by its speeds until the animation
            // ends. At that point extraShort[0] decides between returning to an idle facing and
            // dying.
            if (sprite.nextFrame()) {
                // Zero still counts as alive here. sprite.direct 0-3 picks idle 0-3 or, after
                // setEnemyDead, death animation 8-11, and any other direction changes nothing.
                if (sprite.extraShort[0] >= 0) {
                    switch (sprite.direct) {
                    case 0:
                        sprite_ChangeActionInit(sprite, 0, 0);
                        break;
                    case 1:
                        sprite_ChangeActionInit(sprite, 1, 0);
                        break;
                    case 2:
                        sprite_ChangeActionInit(sprite, 2, 0);
                        break;
                    case 3:
                        sprite_ChangeActionInit(sprite, 3, 0);
                        break;
                    }
                } else {
                    setEnemyDead(sprite);
                    switch (sprite.direct) {
                    case 0:
                        sprite_ChangeActionInit(sprite, 8, 0);
                        break;
                    case 1:
                        sprite_ChangeActionInit(sprite, 9, 0);
                        break;
                    case 2:
                        sprite_ChangeActionInit(sprite, 10, 0);
                        break;
                    case 3:
                        sprite_ChangeActionInit(sprite, 11, 0);
                        break;
                    }
                }
            } else {
                sprite.addPlusSpeed(sprite.extraInt[3], sprite.extraInt[4]);
                // Positive speeds halve each tick and negative ones drop to 0 after one step. For
                // example, 8 moves 8, then 4, 2 and 1 before stopping, while -8 moves once.
                if (sprite.extraInt[3] < 0) {
                    sprite.extraInt[3] = 0;
                } else {
                    sprite.extraInt[3] = (sprite.extraInt[3] >> 1);
                }
                if (sprite.extraInt[4] < 0) {
                    sprite.extraInt[4] = 0;
                } else {
                    sprite.extraInt[4] = (sprite.extraInt[4] >> 1);
                }
            }
            break;
        }
        case 20:
        case 21:
        case 22:
        case 23:
            // In bounce animations 20-23, extraByte[1] holds the remaining bounces and extraInt[5]
            // the collision flags read through getSubBoolean.
            if (sprite.extraByte[1] > 0) {
                // Flags 32, 64, 2 and 4 reverse the vertical speed extraInt[4], and flags 128,
                // 256, 8 and 16 reverse the horizontal speed extraInt[3]. Each flag found costs
                // one bounce and triggers creatShock, so two flags on one tick use two bounces.
                int col_type = sprite.extraInt[5];
                // 测试精灵是否触屏碰撞了
                if (IAUtil.getSubBoolean(col_type, 32)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[4] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 64)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[4] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 128)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[3] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 256)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[3] *= -1;
                }

                if (IAUtil.getSubBoolean(col_type, 2)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[4] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 4)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[4] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 8)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[3] *= -1;
                }
                if (IAUtil.getSubBoolean(col_type, 16)) {
                    sprite.extraByte[1]--;
                    GameScreen.creatShock(0, 4, 4);
                    sprite.extraInt[3] *= -1;
                }
                // Speed is not decayed while bounces remain, so the sprite keeps full speed until
                // extraByte[1] is no longer positive.
                sprite.addPlusSpeed(sprite.extraInt[3], sprite.extraInt[4]);
            } else {
                if (sprite.nextFrame()) {
                    // Once bounces are used up, this mirrors animations 16-19, except that an
                    // extraShort[0] of exactly 0 now leads to death.
                    if (sprite.extraShort[0] > 0) {
                        switch (sprite.direct) {
                        case 0:
                            sprite_ChangeActionInit(sprite, 0);
                            break;
                        case 1:
                            sprite_ChangeActionInit(sprite, 1);
                            break;
                        case 2:
                            sprite_ChangeActionInit(sprite, 2);
                            break;
                        case 3:
                            sprite_ChangeActionInit(sprite, 3);
                            break;
                        }
                    } else {
                        setEnemyDead(sprite);
                        switch (sprite.direct) {
                        case 0:
                            sprite_ChangeActionInit(sprite, 8);
                            break;
                        case 1:
                            sprite_ChangeActionInit(sprite, 9);
                            break;
                        case 2:
                            sprite_ChangeActionInit(sprite, 10);
                            break;
                        case 3:
                            sprite_ChangeActionInit(sprite, 11);
                            break;
                        }
                    }
                } else {
                    sprite.addPlusSpeed(sprite.extraInt[3], sprite.extraInt[4]);
                    if (sprite.extraInt[3] < 0) {
                        sprite.extraInt[3] = 0;
                    } else {
                        sprite.extraInt[3] = (sprite.extraInt[3] >> 1);
                    }
                    if (sprite.extraInt[4] < 0) {
                        sprite.extraInt[4] = 0;
                    } else {
                        sprite.extraInt[4] = (sprite.extraInt[4] >> 1);
                    }
                }
            }
            break;
        case 24:
        case 25:
        case 26:
        case 27:
            // Type 8 waits in 24 until the player's collision group 1 box overlaps the box stored
            // in extraInt[7] to extraInt[10], and only then breaks via setBottleBreak. Animation
            // 25 plays once and returns to 0, while 26 and 27 do nothing for this type.
            if (sprite.type == 8) {
                if (sprite.curAnimate == 24) {
                    if (IAUtil.cdRect(curPlayer.x + curPlayer.cdGroupGetX(1),
                            curPlayer.y + curPlayer.cdGroupGetY(1),
                            curPlayer.cdGroupGetWidth(1),
                            curPlayer.cdGroupGetHeight(1),
                            sprite.extraInt[7],
                            sprite.extraInt[8],
                            sprite.extraInt[9],
                            sprite.extraInt[10])) {
                        sprite.extraBool[4] = true;
                        sprite.setCurAnimate(25, 0);
                        sprite.extraByte[8] = 1;
                        sprite.extraBool[5] = true;
                        setBottleBreak(sprite.extraByte[14]);
                    }
                } else if (sprite.curAnimate == 25) {
                    if (sprite.nextFrame()) {
                        sprite.setCurAnimate(0, 0);
                    }
                }
            } else {
                // Other types idle here for extraByte[11]+1 ticks before Enemy_AI_standby runs and
                // the counter restarts from 0.
                if (++sprite.extraByte[12] > sprite.extraByte[11]) {
                    Enemy_AI_standby(sprite);
                    sprite.extraByte[12] = 0;
                }
            }
            break;
        case 32:
        case 33:
            // The sprite only turns once extraBool[4] is true after discoverPlayer runs.
            // Directions 0, 2, 4 and 6 map to idle 0, 2, 1 and 3, the same pairing used for 28-31
            // above, and the sprite otherwise stays in this state.
            discoverPlayer(sprite);
            if(sprite.extraBool[4]) {
                int dir = sprite.getDirecFour(curPlayer.x, curPlayer.y);
                switch (dir) {
                case 0:
                    sprite_ChangeActionInit(sprite, 0, 0);
                    break;
                case 2:
                    sprite_ChangeActionInit(sprite, 2, 0);
                    break;
                case 4:
                    sprite_ChangeActionInit(sprite, 1, 0);
                    break;
                case 6:
                    sprite_ChangeActionInit(sprite, 3, 0);
                    break;
                }
            }
            break;
        }
    }
}
