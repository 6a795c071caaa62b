/*
 * Runs the per-frame logic of the main play screen: item pickups, the player's blood refill, and
 * the behaviour of three boss kinds. Boss sprites reach logic_Boss, which picks a handler by
 * sprite type. The S and J handlers wait out a countdown, run an AI that picks an action from the
 * player's distance and the boss's HP, and then apply that action and move. The tank boss keeps
 * its parts in boss.sprites, places them around itself every frame, and removes them all once
 * every part is dead. Every method reads curPlayer without a null check, so curPlayer must be set
 * before any of them runs.
 */
package main;
import SyvoNex.sound.IASoundPlayer;
import SyvoNex.tools.IAMathFP;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine,
        ItemDefine, Runnable {

    /**
     * Static copies of the current player's extraShort[0]. addPlayerBlood writes the one that
     * matches curPlayer.type: 0 goes to player_blood, 2 to tank_blood and 3 to robot_blood.
     */
    public static int player_blood;
    public static int robot_blood;
    public static int tank_blood;
    /**
     * The AI compares boss_cur_hp with boss_hp in thirds to choose a cooldown length, and treats
     * boss_cur_hp <= 0 as death.
     */
    private int boss_hp;
    private int boss_cur_hp;
    /**
     * Stage 3 turns on the revive-and-refill path in addPlayerBlood, and stage 20 lets jiaoguan_AI
     * run even while isInitScript is true.
     */
    public static int curStageNumber = 0;
    /**
     * While this is true, logic_Boss_S skips its AI, and logic_Boss_J skips its AI unless the
     * stage is 20.
     */
    public static boolean isInitScript = false;
    /**
     * Set to true once the player has been revived in stage 3, and kept true until the refill
     * reaches the maximum blood.
     */
    private boolean turnOnBlood = false;
    /**
     * Set to 100 and 80 by item pickups with animate 1 and 5.
     */
    private int boot_timer;
    private int fist_timer;
    /**
     * VANISH_TIME is how many calls the dead tank boss blinks before it is removed. The two CD
     * values are base cooldowns: halved below a third of HP and doubled at two thirds or more.
     */
    public static short ENEMY_BOSS_VANISH_TIME = 0;
    public static short ENEMY_BOSS_SHENGHUA_CD = 0;
    public static short ENEMY_BOSS_JIAOGUAN_CD = 0;
    /**
     * Player sprite read by all the logic here: extraShort[0] is current blood, extraShort[1] is
     * maximum blood, and extraBool[3] is the dead flag that triggers revival.
     */
    IASprite curPlayer;
    /**
     * Only the outer array is created here; Java leaves the six rows null until each is assigned.
     * Row index is curPlayer.extraByte[6], and column 5 grows on weapon pickups.
     */
    public static short[][] PLAYER_USE_WEAPON = new short[6][];

    /**
     * Returns false as soon as one sprite in group 5 with id 100 lacks its extraBool[3] flag. It
     * returns true when there is no such sprite, including when the group is empty.
     */
    public boolean isArtEnemyClean() {
        for (int i = 0; i < IAWorld.spriteGroups[5].length; i++) {
            IASprite enemy = IAWorld.spriteGroups[5][i];
            if (enemy.id == 100 && !enemy.extraBool[3]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes every sprite in group 7 of type 116 whose extraByte[1] equals the given id.
     */
    public void delEffTip(int id) {
        for (int i = 0; i < IAWorld.spriteGroups[7].length; i++) {
            IASprite tip = IAWorld.spriteGroups[7][i];
            if (tip.type == 116 && tip.extraByte[1] == id) {
                IAWorld.getInstance().removeSprite(tip);
            }
        }
    }

    /**
     * Outside stage 3 this only checks for zero blood and switches screen state. In stage 3 the
     * first call after the player dies revives them, and each later call refills until the maximum
     * is reached.
     */
    public void addPlayerBlood() {
        if (curStageNumber == 3) {
            if (!turnOnBlood && curPlayer.extraBool[3]) {
                relivePlayer();
                turnOnBlood = true;
            } else if (turnOnBlood) {
                // refill by a quarter of the current blood each call
                curPlayer.extraShort[0] += curPlayer.extraShort[0] >> 2;
                // Clamping also ends the refill. Example with max 100 starting at 40: 40, 50, 62,
                // 77, 96, then 120 is clamped to 100 and turnOnBlood becomes false.
                if (curPlayer.extraShort[0] > curPlayer.extraShort[1]) {
                    curPlayer.extraShort[0] = curPlayer.extraShort[1];
                    turnOnBlood = false;
                }
                // Mirrors the new blood into the static field for the current player type; any
                // other type is left unmirrored.
                switch (curPlayer.type) {
                    case 0:
                        player_blood = curPlayer.extraShort[0];
                        break;
                    case 2:
                        tank_blood = curPlayer.extraShort[0];
                        break;
                    case 3:
                        robot_blood = curPlayer.extraShort[0];
                        break;
                }
            }
        } else if (curPlayer.extraShort[0] == 0) {
            // Outside stage 3, zero blood moves the game to sub-screen state 2 with no revival.
            GameScreen.changeSubScreenState(2);
        }
    }

    /**
     * Only items of type 45 are handled. The item animates, and when its arc of radius 6 touches
     * the player's arc of radius 6, its curAnimate picks the effect and the item is removed.
     */
    public void logic_Item(IASprite item) {
        switch (item.type) {
            case 45:
                item.nextCycFrame();
                if (IAWorld.touchArcSprite(item, 6, curPlayer, 6)) {
                    switch (item.curAnimate) {
                        case 0:
                            insertItem(20, 10, false);
                            break;
                        case 1:
                            boot_timer = 100;
                            break;
                        case 2:
                            curPlayer.extraByte[3] = 60;
                            break;
                        case 3:
                            // The bonus goes to the weapon row given by extraByte[6]. A value
                            // outside 0 to 5 grants nothing, but the item is still removed.
                            switch (curPlayer.extraByte[6]) {
                                case 0:
                                    PLAYER_USE_WEAPON[0][5] += 50;
                                    break;
                                case 1:
                                    PLAYER_USE_WEAPON[1][5] += 60;
                                    break;
                                case 2:
                                    PLAYER_USE_WEAPON[2][5] += 30;
                                    break;
                                case 3:
                                    PLAYER_USE_WEAPON[3][5] += 120;
                                    break;
                                case 4:
                                    PLAYER_USE_WEAPON[4][5] += 20;
                                    break;
                                case 5:
                                    PLAYER_USE_WEAPON[5][5] += 30;
                                    break;

                            }
                            break;
                        case 4:
                            // Restores a third of maximum blood, using integer division, and
                            // clamps to the maximum. Example with max 90: 50 becomes 80, while 70
                            // becomes 100 and is clamped to 90.
                            curPlayer.extraShort[0] = (short) (curPlayer.extraShort[0] + curPlayer.extraShort[1] / 3);
                            if (curPlayer.extraShort[0] > curPlayer.extraShort[1]) {
                                curPlayer.extraShort[0] = curPlayer.extraShort[1];
                            }

                            break;
                        case 5:
                            fist_timer = 80;
                            break;
                    }
                    IAWorld.getInstance().removeSprite(item);
                }
                break;
        }
    }


    /**
     * Types 10, 11 and 12 go to the S, J and tank handlers; any other type does nothing.
     */
    public void logic_Boss(IASprite boss) {
        switch (boss.type) {
            case 10:
                logic_Boss_S(boss);
                break;
            case 11:
                logic_Boss_J(boss);
                break;
            case 12:
                logic_Boss_T(boss);
                break;
        }
    }

    /**
     * extraByte[0] is a wait counter: the method returns while the counter stays positive after
     * being decremented. Once it reaches zero it is reset to 0 each call, so every later call runs
     * the AI, action change, animation and move in that order.
     */
    public void logic_Boss_S(IASprite boss) {
        --boss.extraByte[0];
        if (boss.extraByte[0] > 0) {
            return;
        }
        boss.extraByte[0] = 0;
        if (!isInitScript) {
            shenghua_AI(boss);
        }
        boss_s_changeSpaceAction(boss, boss.dx, boss.dy);
        sprite_Action_EndAndPlay(boss);

        // The result of the move attempt is kept in extraInt[5].
        boss.extraInt[5] = sprite_tryMove(boss, new int[]{3, 9, 8}, true, true);
    }

    /**
     * Same sequence as logic_Boss_S, except the AI also runs during the init script when the stage
     * is 20.
     */
    public void logic_Boss_J(IASprite boss) {
        --boss.extraByte[0];
        if (boss.extraByte[0] > 0) {
            return;
        }
        boss.extraByte[0] = 0;
        if (!isInitScript || curStageNumber == 20) {
            jiaoguan_AI(boss);
        }
        boss_j_changeSpaceAction(boss, boss.dx, boss.dy);
        sprite_Action_EndAndPlay(boss);

        boss.extraInt[5] = sprite_tryMove(boss, new int[]{3, 9, 8}, true, true);

    }

    /**
     * The boss counts as dead when every part in boss.sprites has extraBool[3] set; an empty parts
     * array also counts as dead. Animate 2 is then set again on every call.
     */
    public void logic_Boss_T(IASprite boss) {
        if (boss == null) {
            return;
        }
        tank_AI(boss);
        // step 1 is dead
        boolean isDead = true;
        for (int i = 0; i < boss.sprites.length; i++) {
            if (!boss.sprites[i].extraBool[3]) {
                isDead = false;
                break;
            }
        }
        if (isDead) {
            boss.setCurAnimate(2, 0);
        }
        // step 2 animate
        switch (boss.curAnimate) {
            case 0:
                boss.nextCycFrame();
                break;
            case 2:
                // extraByte[4] counts calls spent in animate 2. When it reaches VANISH_TIME, the
                // parts and the boss are removed, the slots are nulled, the sound stops and the
                // stage changes. The return matters because the positioning loop below would
                // otherwise dereference the nulled slots.
                ++boss.extraByte[4];
                if (boss.extraByte[4] >= ENEMY_BOSS_VANISH_TIME) {
                    for (int i = 0; i < boss.sprites.length; i++) {
                        IAWorld.getInstance().removeSprite(boss.sprites[i]);
                        boss.sprites[i] = null;
                    }
                    IAWorld.getInstance().removeSprite(boss);
                    IASoundPlayer.stop();
                    changeStage(2);
                    return;
                }
                // Makes the boss blink: it is visible only when IAUtil.timer is a multiple of 3.
                boss.visible = IAUtil.timer % 3 == 0;

                break;
        }
        // step 3 set positions
        for (int i = 0; i < boss.sprites.length; i++) {
            boss.sprites[i]
                    .setPos(boss.x + bossTankPosi[i][0], boss.y + bossTankPosi[i][1]);
        }

        // step 4 sub logic
        for (int i = IAWorld.spriteGroups[11].length; --i >= 0; ) {
            IASprite tank = IAWorld.spriteGroups[11][i];
            logic_TankSub(tank, boss, i);
        }
    }

    /**
     * Two-state machine in extraByte[1]. State 0 checks for death or counts the cooldown, and only
     * counts while boss.status is 1. State 1 picks one action and returns to state 0. Once
     * extraBool[3] is set, this method does nothing.
     */
    public void jiaoguan_AI(IASprite boss) {
        if (!boss.extraBool[3]) {
            switch (boss.extraByte[1]) {
                case 0:
                    if (boss_cur_hp <= 0) {
                        // dead
                        boss.extraBool[3] = true;
                        // Picks the death action that matches the facing direction: 0 to 3 map to
                        // actions 24 to 27. Any other direction sets the flag with no action.
                        switch (boss.direct) {
                            case 0:
                                sprite_ChangeActionInit(boss, 24);
                                break;
                            case 1:
                                sprite_ChangeActionInit(boss, 25);
                                break;
                            case 2:
                                sprite_ChangeActionInit(boss, 26);
                                break;
                            case 3:
                                sprite_ChangeActionInit(boss, 27);
                                break;
                        }// end switch direct

                    } else {
                        if (boss.status == 1) {
                            // Cooldown example with CD 20 and boss_hp 300: below 100 HP the count
                            // needs 10, from 100 to 199 it needs 20, and at 200 or more it needs
                            // 40.
                            if (boss_cur_hp < boss_hp / 3) {
                                ++boss.extraByte[2];
                                if (boss.extraByte[2] >= ENEMY_BOSS_JIAOGUAN_CD >> 1) {
                                    boss.extraByte[2] = 0;
                                    boss.extraByte[1] = 1;
                                }
                            } else if (boss_cur_hp < boss_hp * 2 / 3) {
                                ++boss.extraByte[2];
                                if (boss.extraByte[2] >= ENEMY_BOSS_JIAOGUAN_CD) {
                                    boss.extraByte[2] = 0;
                                    boss.extraByte[1] = 1;
                                }
                            } else {
                                ++boss.extraByte[2];
                                if (boss.extraByte[2] >= (ENEMY_BOSS_JIAOGUAN_CD << 1)) {
                                    boss.extraByte[2] = 0;
                                    boss.extraByte[1] = 1;
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // Distance bands are tested in a fixed order: left, right, up, down beyond
                    // 120, then the same four beyond 80, so a horizontal gap wins over a vertical
                    // one. Example: the boss is 130 right of the player with a 10 vertical gap; a
                    // random 1 picks action 14, otherwise 26.
                    if (boss.x - curPlayer.x > 120) {
                        // left -120
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 14);
                        } else {
                            sprite_ChangeActionInit(boss, 26);
                        }

                    } else if (curPlayer.x - boss.x > 120) {
                        // right 120
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 15);
                        } else {
                            sprite_ChangeActionInit(boss, 27);
                        }

                    } else if (boss.y - curPlayer.y > 120) {
                        // up -120
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 13);
                        } else {
                            sprite_ChangeActionInit(boss, 25);
                        }

                    } else if (curPlayer.y - boss.y > 120) {
                        // down 120
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 12);
                        } else {
                            sprite_ChangeActionInit(boss, 24);
                        }

                    } else if (boss.x - curPlayer.x > 80) {
                        // left - 80
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 26);
                        } else {
                            sprite_ChangeActionInit(boss, 18);
                        }

                    } else if (curPlayer.x - boss.x > 80) {
                        // right 80
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 27);
                        } else {
                            sprite_ChangeActionInit(boss, 19);
                        }

                    } else if (boss.y - curPlayer.y > 80) {
                        // up -80
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 25);
                        } else {
                            sprite_ChangeActionInit(boss, 17);
                        }

                    } else if (curPlayer.y - boss.y > 80) {
                        // down 80
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 24);
                        } else {
                            sprite_ChangeActionInit(boss, 16);
                        }

                    } else {
                        // When the player is within 80 on both axes, the boss moves and attacks
                        // instead of picking a directional action.
                        Boss_S_MoveAndAtt(boss);
                    }
                    // Returning to state 0 restarts the cooldown count, because extraByte[2] was
                    // already cleared when the state switched to 1.
                    boss.extraByte[1] = 0;
                    break;

            }// end switch extra byte 1
        }
    }

    /**
     * Same state machine and distance rules as jiaoguan_AI, but the cooldown counts whatever
     * boss.status is. Death uses actions 8 to 11.
     */
    public void shenghua_AI(IASprite boss) {
        if (!boss.extraBool[3]) {
            switch (boss.extraByte[1]) {
                case 0:
                    if (boss_cur_hp <= 0) {
                        // dead
                        if (!boss.extraBool[3]) {
                            boss.extraBool[3] = true;
                            switch (boss.direct) {
                                case 0:
                                    sprite_ChangeActionInit(boss, 8);
                                    break;
                                case 1:
                                    sprite_ChangeActionInit(boss, 9);
                                    break;
                                case 2:
                                    sprite_ChangeActionInit(boss, 10);
                                    break;
                                case 3:
                                    sprite_ChangeActionInit(boss, 11);
                                    break;
                            }// end switch direct
                        }
                    } else {
                        if (boss_cur_hp < boss_hp / 3) {
                            ++boss.extraByte[2];
                            if (boss.extraByte[2] >= ENEMY_BOSS_SHENGHUA_CD >> 1) {
                                boss.extraByte[2] = 0;
                                boss.extraByte[1] = 1;
                            }
                        } else if (boss_cur_hp < boss_hp * 2 / 3) {
                            ++boss.extraByte[2];
                            if (boss.extraByte[2] >= ENEMY_BOSS_SHENGHUA_CD) {
                                boss.extraByte[2] = 0;
                                boss.extraByte[1] = 1;
                            }
                        } else {
                            ++boss.extraByte[2];
                            if (boss.extraByte[2] >= (ENEMY_BOSS_SHENGHUA_CD << 1)) {
                                boss.extraByte[2] = 0;
                                boss.extraByte[1] = 1;
                            }
                        }
                    }
                    break;
                case 1:
                    if (boss.x - curPlayer.x > 120) {
                        // left -120
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 14);
                        } else {
                            sprite_ChangeActionInit(boss, 26);
                        }

                    } else if (curPlayer.x - boss.x > 120) {
                        // right 120
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 15);
                        } else {
                            sprite_ChangeActionInit(boss, 27);
                        }

                    } else if (boss.y - curPlayer.y > 120) {
                        // up -120
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 13);
                        } else {
                            sprite_ChangeActionInit(boss, 25);
                        }

                    } else if (curPlayer.y - boss.y > 120) {
                        // down 120
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 20
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 12);
                        } else {
                            sprite_ChangeActionInit(boss, 24);
                        }

                    } else if (boss.x - curPlayer.x > 80) {
                        // left - 80
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 26);
                        } else {
                            sprite_ChangeActionInit(boss, 18);
                        }

                    } else if (curPlayer.x - boss.x > 80) {
                        // right 80
                        if (IAMathFP.abs(boss.y - curPlayer.y) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 27);
                        } else {
                            sprite_ChangeActionInit(boss, 19);
                        }

                    } else if (boss.y - curPlayer.y > 80) {
                        // up -80
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 25);
                        } else {
                            sprite_ChangeActionInit(boss, 17);
                        }

                    } else if (curPlayer.y - boss.y > 80) {
                        // down 80
                        if (IAMathFP.abs(boss.x - curPlayer.x) < 40
                                && IAUtil.getRandom(0, 1) == 1) {
                            sprite_ChangeActionInit(boss, 24);
                        } else {
                            sprite_ChangeActionInit(boss, 16);
                        }

                    } else {
                        Boss_S_MoveAndAtt(boss);
                    }
                    boss.extraByte[1] = 0;
                    break;

            }// end switch extra byte 1
        } else {
            // The first call after the dead flag is set removes the boss, stops the sound and
            // changes the stage. This happens only when logic_Boss_S reaches the AI, which needs
            // its countdown at zero and isInitScript false.
            IAWorld.getInstance().removeSprite(boss);
            IASoundPlayer.stop();
            changeStage(2);
        }
    }

}
