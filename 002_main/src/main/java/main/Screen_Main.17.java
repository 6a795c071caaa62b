/*
 * Resolves contact between one attacking sprite and every sprite it touches, dispatching first on
 * the touched sprite's type and then on the attacker's type. The handler asks IAWorld.touchSprites
 * for index arrays, one per group, and looks each sprite up in IAWorld.spriteGroups. It then
 * applies damage, pushes, removals, pickups, effects, dialogs or mission steps. State shared
 * across calls: boss_cur_hp follows damaged boss-type targets, curMission and npcDia drive talk,
 * show_tip_timer gates mission advancement, and the statics PLAYER_INVINCIBLE_TIME and
 * PLAYER_USE_WEAPON are read or written on hits and pickups. Rows of PLAYER_USE_WEAPON must be
 * allocated before any pickup writes their index 11.
 */
package main;
import SyvoNex.mission.IADialog;
import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

/**
 * Implementing WorldDefine, SpriteDefine and ItemDefine makes their constants usable here without
 * qualification, while SubScreen and Runnable oblige the class to provide those interfaces'
 * methods.
 */
public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {

    /**
     * Health value kept for boss-type targets: each type 10 hit overwrites it with the target's
     * extraShort[0], while hits on types 13 to 15 only subtract the damage taken.
     */
    private int boss_cur_hp;
    /**
     * Mission consulted when a type 1 attacker touches a talkable sprite; while it is null every
     * such touch falls back to a random line from npcDia.
     */
    private IAMission curMission;
    /**
     * Random talk lines indexed as npcDia[sprite id - 6][line], each line being one row handed to
     * the dialog; it must hold a row for every id of 6 or more that can be touched.
     */
    private String[][][] npcDia;
    /**
     * Read when a type 123 attacker hits a type 10 target: with this set and the target on
     * animation 32, the target is switched to action 28.
     */
    public static boolean isInitScript;
    /**
     * Mission steps advance through procMission only while this is 0; any other value sends the
     * touch on to mission-specific talk or a random line instead.
     */
    public int show_tip_timer;

    /**
     * Copied into a damaged sprite's extraByte[3] on each hit; the cast to byte makes any value
     * above 127 wrap to a negative number.
     */
    public static short PLAYER_INVINCIBLE_TIME = 0;
    /**
     * Six rows, each null until assigned elsewhere; pickups write 1 to index 11 of rows 1 to 5, so
     * those rows need at least 12 entries before a pickup, or the write throws.
     */
    public static short[][] PLAYER_USE_WEAPON = new short[6][];

    //攻击精灵组 被攻击精灵组 被攻击精灵组序号 有序攻击 攻击精灵检测状态
    private final boolean sprite_hited(IASprite spriteAttack, int spriteAttackBlock, int[] groupIndex, int touchSpriteBlock, boolean isAttOnly, byte stoper, short power) {

        // touchSprites returns one index array per entry of groupIndex, so touchedSpritesIndex[m]
        // belongs to group groupIndex[m] and both must stay in the same order. spriteAttackBlock,
        // touchSpriteBlock and isAttOnly only pass through to touchSprites, stoper only reaches
        // creatHitEffect, and power is the damage subtracted or handed to controlPlayerBlood.
        short[][] touchedSpritesIndex = IAWorld.touchSprites(spriteAttack, spriteAttackBlock, groupIndex, touchSpriteBlock, isAttOnly);
        // Stays false only when every group returns an empty index array; it is set true for each
        // touched sprite before its type is examined, so types with no reaction still count as a
        // hit.
        boolean result = false;

        //遍历不同种类的被攻击的精灵
        for (int m = 0; m < touchedSpritesIndex.length; m++) {
            //相应种类的被攻击精灵有东西
            if (touchedSpritesIndex[m].length > 0) {

                //遍历相应种类的被攻击精灵
                //逆向遍历就是要保证精灵被移除之后不影响数组内下一个精灵的索引
                for (int i = touchedSpritesIndex[m].length - 1; i >= 0; i--) {
                    // groupIndex[m] maps the m-th result back to its group in
                    // IAWorld.spriteGroups, so the same groupIndex array must be the one given to
                    // touchSprites.
                    IASprite touchedSprite = IAWorld.spriteGroups[groupIndex[m]][touchedSpritesIndex[m][i]];
                    result = true;

                    // Pairs of touched type and attacker type with no matching case do nothing
                    // beyond setting result.
                    switch (touchedSprite.type) {

                        // Touched type 0 takes damage only while its extraBool[1] is false; on
                        // damage it stores the invincibility time in extraByte[3], passes power to
                        // controlPlayerBlood, and picks an action from its direction, 0 to 3
                        // giving 124 to 127.
                        case 0:
                            switch (spriteAttack.type) {

                                case 32:
                                    // Unlike attackers 5, 8 and 16, type 32 skips the extraByte
                                    // comparison, so any contact with extraBool[1] false deals
                                    // damage.
                                    if (touchedSprite.extraBool[1] == false) {
                                        touchedSprite.extraByte[3] = (byte) PLAYER_INVINCIBLE_TIME;
                                        controlPlayerBlood(power);

                                        switch (touchedSprite.direct) {
                                            case 0:
                                                sprite_ChangeActionInit(touchedSprite, 124);
                                                break;
                                            case 1:
                                                sprite_ChangeActionInit(touchedSprite, 125);
                                                break;
                                            case 2:
                                                sprite_ChangeActionInit(touchedSprite, 126);
                                                break;
                                            case 3:
                                                sprite_ChangeActionInit(touchedSprite, 127);
                                                break;
                                        }
                                    }
                                    break;

                                case 30:
                                    // The attacker's animation picks the push: 1 passes (-10, 0)
                                    // to addPlusSpeed, 2 passes (10, 0), 4 passes (0, -10) and 5
                                    // passes (0, 10); any other animation, such as 0 or 3, pushes
                                    // nothing.
                                    if (spriteAttack.curAnimate == 1) {
                                        touchedSprite.addPlusSpeed(-10, 0);
                                    } else if (spriteAttack.curAnimate == 2) {
                                        touchedSprite.addPlusSpeed(10, 0);
                                    } else if (spriteAttack.curAnimate == 4) {
                                        touchedSprite.addPlusSpeed(0, -10);
                                    } else if (spriteAttack.curAnimate == 5) {
                                        touchedSprite.addPlusSpeed(0, 10);
                                    }

                                    break;

                                case 5:
                                case 8:
                                case 16:
                                    if (touchedSprite.extraBool[1] == false) {
                                        // Damage lands only when the attacker's extraByte[3] is
                                        // strictly below the touched sprite's extraByte[2]; with 2
                                        // against 2 nothing happens.
                                        if (spriteAttack.extraByte[3] < touchedSprite.extraByte[2]) {
                                            touchedSprite.extraByte[3] = (byte) PLAYER_INVINCIBLE_TIME;
                                            controlPlayerBlood(power);

                                            switch (touchedSprite.direct) {
                                                case 0:
                                                    // Effect 117 spawns at y - 20 with a jitter of up to
                                                    // 2 on each axis; its last argument follows the
                                                    // direction, 0 to 5, 1 to 4, 2 to 6 and 3 to 7,
                                                    // before the same 124 to 127 action that type 32
                                                    // uses.
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 5);
                                                    sprite_ChangeActionInit(touchedSprite, 124);
                                                    break;
                                                case 1:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 4);
                                                    sprite_ChangeActionInit(touchedSprite, 125);
                                                    break;
                                                case 2:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 6);
                                                    sprite_ChangeActionInit(touchedSprite, 126);
                                                    break;
                                                case 3:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 7);
                                                    sprite_ChangeActionInit(touchedSprite, 127);
                                                    break;
                                            }

                                        }
                                    }

                                    break;
                                case 34:
                                case 35:
                                    // Attackers of type 34 and 35 change themselves, not the
                                    // touched sprite: extraBool[0] is cleared and setCurAnimate(1,
                                    // 0) is applied to the attacker.
                                    spriteAttack.extraBool[0] = false;
                                    spriteAttack.setCurAnimate(1, 0);
                                    break;
                                case 104:
                                    // Acts only while input 2 is down; the attacker's extraByte[1]
                                    // decides the result, and resetting it to 0 after the grant
                                    // makes a later press show the tip instead of granting again.
                                    if (GameScreen.isInputDown(2)) {
                                        if (spriteAttack.extraByte[1] == 3) {
                                            insertItem(5, 2, true);
                                            spriteAttack.extraByte[1] = 0;
                                        } else {
                                            createTip("什么都没有");
                                        }
                                    }
                                    break;

                                case 106:
                                    // Each value of extraByte[1] maps to one insertItem call and
                                    // one weapon row: 2 gives item 16 and row 4, 3 gives 15 and
                                    // row 3, 4 gives 14 and row 2, 5 gives 17 and row 5; 0, 1 or
                                    // anything above 5 only shows the tip.
                                    if (GameScreen.isInputDown(2)) {
                                        if (spriteAttack.extraByte[1] == 2) {
                                            insertItem(16, 1, true);
                                            PLAYER_USE_WEAPON[4][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else if (spriteAttack.extraByte[1] == 3) {
                                            insertItem(15, 1, true);
                                            PLAYER_USE_WEAPON[3][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else if (spriteAttack.extraByte[1] == 4) {
                                            insertItem(14, 1, true);
                                            PLAYER_USE_WEAPON[2][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else if (spriteAttack.extraByte[1] == 5) {
                                            insertItem(17, 1, true);
                                            PLAYER_USE_WEAPON[5][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else {
                                            createTip("什么都没有");
                                        }
                                    }
                                    break;
                                case 107:
                                    if (GameScreen.isInputDown(2)) {
                                        // Only the value 2 grants anything here, item 13 and
                                        // weapon row 1.
                                        if (spriteAttack.extraByte[1] == 2) {
                                            insertItem(13, 1, true);
                                            PLAYER_USE_WEAPON[1][11] = 1;
                                            spriteAttack.extraByte[1] = 0;
                                        } else {
                                            createTip("什么都没有");
                                        }
                                    }
                                    break;
                                case 130:
                                    if (touchedSprite.extraBool[1] == false) {
                                        if (spriteAttack.extraByte[3] < touchedSprite.extraByte[2]) {
                                            // Same as attackers 5, 8 and 16, except the hit is
                                            // also ignored while the touched sprite's status is 10
                                            // or 5.
                                            if (touchedSprite.status != 10 && touchedSprite.status != 5) {
                                                touchedSprite.extraByte[3] = (byte) PLAYER_INVINCIBLE_TIME;
                                                controlPlayerBlood(power);
                                                switch (touchedSprite.direct) {
                                                    case 0:
                                                        createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 5);
                                                        sprite_ChangeActionInit(touchedSprite, 124);
                                                        break;
                                                    case 1:
                                                        createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 4);
                                                        sprite_ChangeActionInit(touchedSprite, 125);
                                                        break;
                                                    case 2:
                                                        createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 6);
                                                        sprite_ChangeActionInit(touchedSprite, 126);
                                                        break;
                                                    case 3:
                                                        createEffect(117, touchedSprite.x + IAUtil.getRandom(-2, 2), touchedSprite.y - 20 + IAUtil.getRandom(-2, 2), 7);
                                                        sprite_ChangeActionInit(touchedSprite, 127);
                                                        break;
                                                }
                                            }
                                        }
                                    }

                                    break;
                            }
                            break;

                        // Types 4, 5 and 8 take damage from the listed attackers only while
                        // extraBool[3] is false; otherwise the method returns false at once,
                        // dropping hits already counted and skipping the remaining touched
                        // sprites.
                        case 4:
                        case 5:
                        case 8:
                            switch (spriteAttack.type) {
                                case 16:
                                case 121:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 129:
                                    if (touchedSprite.extraBool[3] == false) {

                                        // extraShort[0] holds health: 10 minus power 4 leaves 6
                                        // and plays a hit reaction, while power 12 leaves -2 and
                                        // takes the death branch; since the test is > 0, exactly 0
                                        // also dies.
                                        touchedSprite.extraShort[0] -= power;

                                        // Types 127, 128 and 129 stay in the world after hitting
                                        // and can reach further sprites in this loop; every other
                                        // listed attacker is removed on its first hit.
                                        if (spriteAttack.type != 127 && spriteAttack.type != 129 && spriteAttack.type != 128) {
                                            IAWorld.getInstance().removeSprite(spriteAttack);
                                        }

                                        if (spriteAttack.type == 128) {
                                            createEffect(108, touchedSprite.x, touchedSprite.y);
                                        }

                                        // extraBool[4] is set on every damaging hit, lethal or
                                        // not.
                                        touchedSprite.extraBool[4] = true;

                                        if (touchedSprite.extraShort[0] > 0) {

                                            // Survivors get effect 117 with a jitter of up to 3 at
                                            // y - 20 and action 16 to 19 for direction 0 to 3, via
                                            // the three-argument sprite_ChangeActionInit; effect
                                            // variants here run 0 to 4, 1 to 5, 2 to 7, 3 to 6.
                                            switch (touchedSprite.direct) {
                                                case 0:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 4);
                                                    sprite_ChangeActionInit(touchedSprite, 16, 0);
                                                    break;
                                                case 1:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 5);
                                                    sprite_ChangeActionInit(touchedSprite, 17, 0);
                                                    break;
                                                case 2:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 7);
                                                    sprite_ChangeActionInit(touchedSprite, 18, 0);
                                                    break;
                                                case 3:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 6);
                                                    sprite_ChangeActionInit(touchedSprite, 19, 0);
                                                    break;
                                            }

                                            // Called after the reaction action is set, with both
                                            // sprites and the caller's stoper.
                                            creatHitEffect(spriteAttack, touchedSprite, stoper);

                                        } else {

                                            // setEnemyDead runs before the death action is chosen;
                                            // direction 0 to 3 gives action 8 to 11, with effect
                                            // variants 5, 4, 6, 7.
                                            setEnemyDead(touchedSprite);

                                            switch (touchedSprite.direct) {
                                                case 0:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 5);
                                                    sprite_ChangeActionInit(touchedSprite, 8);
                                                    break;
                                                case 1:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 4);
                                                    sprite_ChangeActionInit(touchedSprite, 9);
                                                    break;
                                                case 2:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 6);
                                                    sprite_ChangeActionInit(touchedSprite, 10);
                                                    break;
                                                case 3:
                                                    createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20, 7);
                                                    sprite_ChangeActionInit(touchedSprite, 11);
                                                    break;
                                            }

                                        }

                                    } else {
                                        return false;
                                    }

                                    break;
                                case 122:
                                    // Type 122 kills outright with no extraBool[3] check and no
                                    // use of power, zeroing health and choosing the action from
                                    // the attacker's animation: 0 gives 8, 1 gives 9, 2 gives 11,
                                    // 3 gives 10; the attacker is not removed.
                                    setEnemyDead(touchedSprite);
                                    touchedSprite.extraShort[0] = 0;

                                    switch (spriteAttack.curAnimate) {
                                        case 0:
                                            sprite_ChangeActionInit(touchedSprite, 8);
                                            break;
                                        case 1:
                                            sprite_ChangeActionInit(touchedSprite, 9);
                                            break;
                                        case 2:
                                            sprite_ChangeActionInit(touchedSprite, 11);
                                            break;
                                        case 3:
                                            sprite_ChangeActionInit(touchedSprite, 10);
                                            break;

                                    }
                                    break;
                            }
                            break;
                        // Types 6 and 7 die only once health drops below 0: health 4 with power 4
                        // leaves 0 and survives, power 5 leaves -1 and dies; survivors get no
                        // reaction action.
                        case 6:
                        case 7:
                            switch (spriteAttack.type) {
                                case 121:
                                case 125:
                                case 126:
                                case 128:
                                case 129:
                                    if (touchedSprite.extraBool[3] == false) {

                                        touchedSprite.extraShort[0] -= power;

                                        // Every attacker listed here is removed, including 128 and
                                        // 129, which survive hits on types 4, 5 and 8.
                                        IAWorld.getInstance().removeSprite(spriteAttack);

                                        touchedSprite.extraBool[4] = true;

                                        // Effect 115 appears only when IAUtil.timer is a multiple
                                        // of 3, so some damaging hits show no effect.
                                        if (IAUtil.timer % 3 == 0) {
                                            createEffect(115, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20);
                                        }

                                        if (touchedSprite.extraShort[0] < 0) {

                                            setEnemyDead(touchedSprite);

                                            switch (touchedSprite.direct) {
                                                case 0:
                                                    sprite_ChangeActionInit(touchedSprite, 8);
                                                    break;
                                                case 1:
                                                    sprite_ChangeActionInit(touchedSprite, 9);
                                                    break;
                                                case 2:
                                                    sprite_ChangeActionInit(touchedSprite, 10);
                                                    break;
                                                case 3:
                                                    sprite_ChangeActionInit(touchedSprite, 11);
                                                    break;
                                            }

                                        }
                                    }

                                    break;
                                case 122:
                                    // Type 122 damages these targets with no extraBool[3] check
                                    // and is removed whether or not the target dies.
                                    touchedSprite.extraShort[0] -= power;

                                    if (touchedSprite.extraShort[0] < 0) {

                                        setEnemyDead(touchedSprite);

                                        switch (touchedSprite.direct) {
                                            case 0:
                                                sprite_ChangeActionInit(touchedSprite, 8);
                                                break;
                                            case 1:
                                                sprite_ChangeActionInit(touchedSprite, 9);
                                                break;
                                            case 2:
                                                sprite_ChangeActionInit(touchedSprite, 10);
                                                break;
                                            case 3:
                                                sprite_ChangeActionInit(touchedSprite, 11);
                                                break;
                                        }

                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);

                                    break;
                                // Type 123 deals no damage here; it leaves effect 109 at its own
                                // position and is removed, while 127 is simply removed.
                                case 123:
                                    createEffect(109, spriteAttack.x, spriteAttack.y, 3);
                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;
                                case 127:
                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;
                            }
                            break;
                        // Type 9 only switches to animation 2 when hit; it takes no damage and no
                        // attacker is removed.
                        case 9:

                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    touchedSprite.setCurAnimate(2, 0);
                                    break;
                            }

                            break;
                        // Boss-type health is clamped at 0: with health 10, power 4 leaves 6 and
                        // power 15 sets it to 0. After the inner switch boss_cur_hp is overwritten
                        // with the target's health whatever branch ran, even for attackers with no
                        // case here.
                        case 10:

                            switch (spriteAttack.type) {
                                case 122:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;
                                case 123:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                    }

                                    if (isInitScript && touchedSprite.curAnimate == 32) {
                                        sprite_ChangeActionInit(touchedSprite, 28);
                                    }

                                    // The effect is created at the attacker's x and y before
                                    // removeSprite is called on it.
                                    createEffect(109, spriteAttack.x, spriteAttack.y, 3);
                                    IAWorld.getInstance().removeSprite(spriteAttack);

                                    break;
                                case 125:
                                case 126:
                                case 128:
                                case 129:

                                    // Type 128 also spawns effect 108 at the target before damage,
                                    // as it does against types 4, 5 and 8, but here it is removed
                                    // afterwards.
                                    if (spriteAttack.type == 128) {
                                        createEffect(108, touchedSprite.x, touchedSprite.y);
                                    }

                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    if (IAUtil.timer % 3 == 0) {
                                        createEffect(115, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20);
                                    }

                                    break;
                                case 127:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;
                            }
                            //boss血量与被击中精灵的血量同步
                            boss_cur_hp = touchedSprite.extraShort[0];
                            break;

                        // Types 13 to 15 clamp health at 0 like type 10 and, unlike it, keep
                        // boss_cur_hp by subtraction rather than overwriting it; 122 and 127 stay
                        // in the world here, while 125, 126 and 128 are removed.
                        case 13:
                        case 14:
                        case 15:
                            switch (spriteAttack.type) {
                                case 122:
                                case 127:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                        // Set only on the hit that brings health to 0; once health
                                        // is 0 neither branch runs, so later hits change nothing.
                                        touchedSprite.extraBool[3] = true;
                                    }
                                    break;

                                case 125:
                                case 126:
                                case 128:
                                    if ((touchedSprite.extraShort[0] - power) > 0) {
                                        touchedSprite.extraShort[0] -= power;
                                        boss_cur_hp -= power;
                                    } else if (touchedSprite.extraShort[0] > 0) {
                                        touchedSprite.extraShort[0] = 0;
                                        boss_cur_hp -= touchedSprite.extraShort[0];
                                        touchedSprite.extraBool[3] = true;
                                    }

                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    if (IAUtil.timer % 3 == 0) {
                                        createEffect(115, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3) - 20);
                                    }
                                    break;

                            }
                            break;
                        // Type 18 reacts while on animation 0: it creates the item stored in its
                        // extraByte[3] at its position, clears extraBool[0], moves to animation 1
                        // and takes priority 1; while it stays on animation 1, later hits create
                        // nothing.
                        case 18:
                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    if (touchedSprite.curAnimate == 0) {
                                        createItem(touchedSprite.extraByte[3], touchedSprite.x, touchedSprite.y);
                                        touchedSprite.extraBool[0] = false;
                                        touchedSprite.setCurAnimate(1, 0);
                                        touchedSprite.priority = 1;
                                    }
                                    break;

                            }
                            break;
                        // Types 21, 28 and 29 stop a type 130 attacker only when its extraByte[3]
                        // is below their own extraByte[3]; otherwise the attacker is left
                        // untouched.
                        case 21:
                        case 28:
                        case 29:
                            switch (spriteAttack.type) {
                                case 130:
                                    if (spriteAttack.extraByte[3] < touchedSprite.extraByte[3]) {
                                        createEffect(115, spriteAttack.x + IAUtil.getRandom(-3, 3), spriteAttack.y + IAUtil.getRandom(-3, 3));
                                        IAWorld.getInstance().removeSprite(spriteAttack);
                                    }
                                    break;

                            }
                            break;
                        // Type 41 reacts like type 18 without the item: effect 109 variant 2 on
                        // animation 0, then animation 1; priority 1 is set on the attacker, not on
                        // the touched sprite.
                        case 41:
                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    if (touchedSprite.curAnimate == 0) {
                                        createEffect(109, touchedSprite.x, touchedSprite.y, 2);
                                        touchedSprite.extraBool[0] = false;
                                        touchedSprite.setCurAnimate(1, 0);
                                        spriteAttack.priority = 1;
                                    }
                                    break;

                            }
                            break;
                        // Types 34 and 35 absorb the listed attackers, removing them with no
                        // effect and no change to the touched sprite.
                        case 34:
                        case 35:
                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    IAWorld.getInstance().removeSprite(spriteAttack);
                                    break;

                            }
                            break;

                        // Only attacker type 1 gets a reply here, and the checks run in order:
                        // last mission step with the receiver, then the sprite the mission expects
                        // next, then any mission-specific talker, then a random line.
                        case 46:
                        case 47:
                        case 50:
                        case 51:
                        case 52:
                        case 134:
                            switch (spriteAttack.type) {

                                case 1:
                                    if (curMission != null) {
                                        // status == sequence.length - 1 marks the last step, so a
                                        // 3-step sequence reaches here at status 2; a single-step
                                        // mission shows PublisherStr, longer ones ReceiverStr, and
                                        // the byte cast wraps ids above 127.
                                        if (curMission.status == curMission.sequence.length - 1 && touchedSprite.id == curMission.ReceiverId) {
                                            curMission.curTalkObjectID = (byte) touchedSprite.id;
                                            if (curMission.sequence.length == 1) {
                                                IADialog.getInstance().setDialog(curMission.PublisherStr);
                                            } else {
                                                IADialog.getInstance().setDialog(curMission.ReceiverStr);
                                            }
                                        } else if (touchedSprite.id == curMission.curSpriteId && show_tip_timer == 0) {
                                            // The tip is shown only on step 0 and only when the
                                            // touched sprite is the publisher.
                                            if (curMission.status == 0 && touchedSprite.id == curMission.PublisherId) {
                                                createTip("任务列表已更新!");
                                            }

                                            curMission.procMission();
                                            IADialog.getInstance().setDialog(curMission.PublisherStr);
                                        } else {

                                            boolean flag = false;

                                            // The first matching id wins; MissionTalkStr is read
                                            // with the same index, so it needs at least as many
                                            // entries as MissionTalkId.
                                            for (int j = 0; j < curMission.MissionTalkId.length; j++) {
                                                if (curMission.MissionTalkId[j] == touchedSprite.id) {
                                                    IADialog.getInstance().setDialog(curMission.MissionTalkStr[j]);
                                                    flag = true;
                                                    break;
                                                }
                                            }

                                            if (!flag) {
                                                //随机选一句NPC对话
                                                int diaNum = touchedSprite.id - 6;
                                                if (diaNum > -1) {
                                                    // The length-3 inner array is replaced by the chosen
                                                    // line, so the dialog's single row refers to the
                                                    // same array held in npcDia.
                                                    String[][] temStr = new String[1][3];
                                                    temStr[0] = npcDia[diaNum][IAUtil.getRandom(0, npcDia[diaNum].length - 1)];
                                                    IADialog.getInstance().setDialog(temStr);
                                                }

                                            }

                                        }
                                    } else {
                                        // Without a mission the same random pick runs, with the
                                        // same id minus 6 offset.
                                        int diaNum = touchedSprite.id - 6;
                                        if (diaNum > -1) {
                                            String[][] temStr = new String[1][3];
                                            temStr[0] = npcDia[diaNum][IAUtil.getRandom(0, npcDia[diaNum].length - 1)];
                                            IADialog.getInstance().setDialog(temStr);
                                        }

                                    }

                                    break;

                            }
                            break;

                        // Type 74 is removed, leaving effect 109 variant 2 at its position, when
                        // any listed attacker touches it; the attacker stays.
                        case 74:
                            switch (spriteAttack.type) {
                                case 122:
                                case 123:
                                case 125:
                                case 126:
                                case 127:
                                case 128:
                                case 130:
                                    createEffect(109, touchedSprite.x, touchedSprite.y, 2);
                                    IAWorld.getInstance().removeSprite(touchedSprite);
                                    break;

                            }
                            break;

                    }

                }
            }
        }

        // True whenever touchSprites reported at least one sprite, unless the guard for types 4, 5
        // and 8 already returned false.
        return result;

    }

}
