/*
 * Runs the main play screen's per-tick helpers: a boss fight state machine, a queue of popup tips,
 * a fading scripted caption, mission marker icons over NPCs, the setup of a small map view and a
 * knockback for enemies touching the player. The boss keeps all its state in its own extra arrays:
 * extraByte[1] is the state, extraShort[3..4] the charge target and extraShort[5..6] the charge
 * start, so tank_AI can be called on any boss sprite once per tick. The tip and caption timers are
 * shared between the logic methods that start them and the render methods that count them down.
 * Every method except the tip ones dereferences curPlayer, so it must be set first.
 */
package main;
import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAMathFP;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {

    /**
     * FIFO queue of tip strings: createTip appends, and logic_tip removes the head only when no
     * tip is on screen.
     */
    private Vector showTipVector = new Vector();

    /**
     * Read only by renderMissionLogo, which draws nothing while this is null or finished.
     */
    private IAMission curMission;
    public String show_tip_content;
    /**
     * Set to 20 when a tip is dequeued. renderTip counts it down and holds it at 5, so a tip stays
     * up until logic_tip_pressed zeroes it.
     */
    public int show_tip_timer;
    public String scriptTip;
    /**
     * Set to 40 by createScriptTip and lowered by one per renderScriptTip call until 0.
     */
    public int scriptTimer;

    /**
     * Pixel offset into the 4-pixels-per-tile small map, computed by callTinyMap before it
     * switches sub-screen state.
     */
    private int offset_map_x;
    private int offset_map_y;
    /**
     * Two thirds of the screen size, with the left and top margins at one sixth, so the small map
     * is centred.
     */
    private int tiny_map_width;
    private int tiny_map_height;
    private int tiny_map_width_left;
    private int tiny_map_height_up;
    /**
     * Static boss tuning values that start at 0. With ENEMY_BOSS_CD at 0, state 0 leaves on its
     * first tick, because the pre-incremented counter of 1 is already at least 0.
     */
    public static short ENEMY_BOSS_WALK_SPEED = 0;
    public static short ENEMY_BOSS_CD = 0;
    public static short ENEMY_BOSS_CRASH_SPEED = 0;
    IASprite curPlayer;
    public static int curStageNumber;

    /**
     * Indices 9, 20, 21 and 22 are drawn here, so the array must hold at least 23 images before
     * the render methods run.
     */
    public Image[] imgUI = null;

    // boss.extraByte[1] holds the boss state, boss.extraByte[2] the cooldown counter
    public void tank_AI(IASprite boss) {
        // State 0 cools down, 1 charges at a stored point, 2 to 4 each update one pair of child
        // sprites, and 5 walks toward the player and then picks the next state. tank_AI itself
        // never leaves states 2, 3 or 4.
        switch (boss.extraByte[1]) {
            case 0:
                // Counts ticks in extraByte[2]. Once the count reaches ENEMY_BOSS_CD it resets for
                // the next cooldown and the boss goes to the chase state 5.
                if (++boss.extraByte[2] >= ENEMY_BOSS_CD) {
                    boss.extraByte[2] = 0;

                    boss.extraByte[1] = 5;
                }
                break;
            case 1:
                boolean isDoneX = false;
                boolean isDoneY = false;
                // The direction comes from the start x (extraShort[5]) against the target x
                // (extraShort[3]). For example, start 300 and target 200 give speed
                // -ENEMY_BOSS_CRASH_SPEED until x is no longer above 200, and then the x speed is
                // zeroed and that axis counts as done.
                if (boss.extraShort[5] > boss.extraShort[3]) {
                    if (boss.x > boss.extraShort[3]) {
                        boss.setSpriteSpeedX(-ENEMY_BOSS_CRASH_SPEED);
                    } else {
                        boss.setSpriteSpeedX(0);
                        isDoneX = true;
                    }
                } else {
                    if (boss.x < boss.extraShort[3]) {
                        boss.setSpriteSpeedX(ENEMY_BOSS_CRASH_SPEED);
                    } else {
                        boss.setSpriteSpeedX(0);
                        isDoneX = true;
                    }
                }

                // The y axis follows the same rule, using start y extraShort[6] against target y
                // extraShort[4].
                if (boss.extraShort[6] > boss.extraShort[4]) {
                    if (boss.y > boss.extraShort[4]) {
                        boss.setSpriteSpeedY(-ENEMY_BOSS_CRASH_SPEED);
                    } else {
                        boss.setSpriteSpeedY(0);
                        isDoneY = true;
                    }
                } else {
                    if (boss.y < boss.extraShort[4]) {
                        boss.setSpriteSpeedY(ENEMY_BOSS_CRASH_SPEED);
                    } else {
                        boss.setSpriteSpeedY(0);
                        isDoneY = true;
                    }
                }

                // tank_HitPlayer runs on every charge tick in which the boss and the player touch,
                // not only on the first.
                if (IAWorld.touchSpirte2D(curPlayer, 1, boss, 1)) {
                    tank_HitPlayer(boss);
                }

                // The charge ends, and the cooldown begins, once both axes are done or
                // sprite_tryMove returns nonzero. Because || short-circuits, no move is tried on
                // the tick both axes finish.
                if (isDoneX && isDoneY || sprite_tryMove(boss, new int[]{3}, true, false) != 0) {
                    boss.extraByte[1] = 0;
                }
                break;
            case 2:
                // The child turns from animation 1 to 3 when its extraShort[0] is below half its
                // extraShort[1], and otherwise from 0 to 2. With extraShort[1] at 100, a value of
                // 40 is under the half-way mark of 50. States 3 and 4 repeat this for child pairs
                // 2-3 and 4-5.
                if (boss.sprites[0].extraShort[0] < (boss.sprites[0].extraShort[1] >> 1)) {
                    if (boss.sprites[0].curAnimate == 1) {
                        boss.sprites[0].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[0].curAnimate == 0) {
                    boss.sprites[0].setCurAnimate(2, 0);
                }

                if (boss.sprites[1].extraShort[0] < (boss.sprites[1].extraShort[1] >> 1)) {
                    if (boss.sprites[1].curAnimate == 1) {
                        boss.sprites[1].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[1].curAnimate == 0) {
                    boss.sprites[1].setCurAnimate(2, 0);
                }
                break;
            case 3:
                // In state 3 the charge target keeps tracking the player on every tick.
                boss.extraShort[3] = (short) curPlayer.x;
                boss.extraShort[4] = (short) curPlayer.y;
                if (boss.sprites[2].extraShort[0] < (boss.sprites[2].extraShort[1] >> 1)) {
                    if (boss.sprites[2].curAnimate == 1) {
                        boss.sprites[2].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[2].curAnimate == 0) {
                    boss.sprites[2].setCurAnimate(2, 0);
                }

                if (boss.sprites[3].extraShort[0] < (boss.sprites[3].extraShort[1] >> 1)) {
                    if (boss.sprites[3].curAnimate == 1) {
                        boss.sprites[3].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[3].curAnimate == 0) {
                    boss.sprites[3].setCurAnimate(2, 0);
                }
                break;
            case 4:
                if (boss.sprites[4].extraShort[0] < (boss.sprites[4].extraShort[1] >> 1)) {
                    if (boss.sprites[4].curAnimate == 1) {
                        boss.sprites[4].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[4].curAnimate == 0) {
                    boss.sprites[4].setCurAnimate(2, 0);
                }

                if (boss.sprites[5].extraShort[0] < (boss.sprites[5].extraShort[1] >> 1)) {
                    if (boss.sprites[5].curAnimate == 1) {
                        boss.sprites[5].setCurAnimate(3, 0);
                    }
                } else if (boss.sprites[5].curAnimate == 0) {
                    boss.sprites[5].setCurAnimate(2, 0);
                }
                break;
            case 5:
                // The x gap is checked before the y gap, so the boss walks along y only while it
                // is within 120 of the player on x. The speed on the other axis is left as it was.
                if (boss.x - curPlayer.x > 120) {
                    if (boss.curAnimate != 1) {
                        boss.setCurAnimate(0, 0);
                    }
                    boss.setSpriteSpeedX(-ENEMY_BOSS_WALK_SPEED);
                    sprite_tryMove(boss, new int[]{3}, true, false);
                } else if (curPlayer.x - boss.x > 120) {
                    if (boss.curAnimate != 1) {
                        boss.setCurAnimate(0, 0);
                    }
                    boss.setSpriteSpeedX(ENEMY_BOSS_WALK_SPEED);
                    sprite_tryMove(boss, new int[]{3}, true, false);
                } else if (boss.y - curPlayer.y > 120) {
                    if (boss.curAnimate != 1) {
                        boss.setCurAnimate(0, 0);
                    }
                    boss.setSpriteSpeedY(-ENEMY_BOSS_WALK_SPEED);
                    sprite_tryMove(boss, new int[]{3}, true, false);
                } else if (curPlayer.y - boss.y > 120) {
                    if (boss.curAnimate != 1) {
                        boss.setCurAnimate(0, 0);
                    }
                    boss.setSpriteSpeedY(ENEMY_BOSS_WALK_SPEED);
                    sprite_tryMove(boss, new int[]{3}, true, false);
                } else {
                    // Within 120 on both axes, the player's offset from the boss is tested against
                    // a series of regions with IAUtil.cdPointRect, in order, and the first match
                    // picks the next state.
                    if (boss.curAnimate != 0) {
                        boss.setCurAnimate(0, 0);
                    }
                    int dx = curPlayer.x - boss.x;
                    int dy = curPlayer.y - boss.y;
                    if (IAUtil.cdPointRect(dx, dy, -30, 30, 60, 60)) {
                        // Each pair of children (0-1, 2-3, 4-5) is judged by extraBool[3] on both
                        // members. The boss charges only when every pair checked for this region
                        // has it set. Otherwise it goes to the state of the first unset pair: 2
                        // for 0-1, 3 for 2-3 and 4 for 4-5.
                        if (boss.sprites[0].extraBool[3] && boss.sprites[1].extraBool[3]) {
                            if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                                // Every switch to state 1 first stores the player's position as
                                // the target and the boss's position as the start, because case 1
                                // reads both. The short casts keep only the low 16 bits, so
                                // coordinates must fit in a short.
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 4;
                            }
                        } else {
                            boss.extraByte[1] = 2;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, -30, 90, 60, 40)) {
                        if (boss.sprites[0].extraBool[3] && boss.sprites[1].extraBool[3]) {
                            if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                                if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                                    boss.extraShort[3] = (short) curPlayer.x;
                                    boss.extraShort[4] = (short) curPlayer.y;
                                    boss.extraShort[5] = (short) boss.x;
                                    boss.extraShort[6] = (short) boss.y;
                                    boss.extraByte[1] = 1;
                                } else {
                                    boss.extraByte[1] = 4;
                                }
                            } else {
                                boss.extraByte[1] = 3;
                            }
                        } else {
                            boss.extraByte[1] = 2;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, -120, -120, 240, 150)) {
                        if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                            boss.extraShort[3] = (short) curPlayer.x;
                            boss.extraShort[4] = (short) curPlayer.y;
                            boss.extraShort[5] = (short) boss.x;
                            boss.extraShort[6] = (short) boss.y;
                            boss.extraByte[1] = 1;
                        } else if (IAUtil.getRandom(0, 5) > 1) {
                            boss.extraByte[1] = 3;
                        } else {
                            boss.extraShort[3] = (short) curPlayer.x;
                            boss.extraShort[4] = (short) curPlayer.y;
                            boss.extraShort[5] = (short) boss.x;
                            boss.extraShort[6] = (short) boss.y;
                            boss.extraByte[1] = 1;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, -120, 30, 90, 60)) {
                        if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                            if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 4;
                            }
                        } else {
                            boss.extraByte[1] = 3;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, 30, 30, 90, 60)) {
                        if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                            if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 4;
                            }
                        } else {
                            boss.extraByte[1] = 3;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, -120, 90, 90, 30)) {
                        if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                            if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 3;
                            }
                        } else {
                            boss.extraByte[1] = 4;
                        }
                    } else if (IAUtil.cdPointRect(dx, dy, 30, 90, 90, 30)) {
                        if (boss.sprites[4].extraBool[3] && boss.sprites[5].extraBool[3]) {
                            if (boss.sprites[2].extraBool[3] && boss.sprites[3].extraBool[3]) {
                                boss.extraShort[3] = (short) curPlayer.x;
                                boss.extraShort[4] = (short) curPlayer.y;
                                boss.extraShort[5] = (short) boss.x;
                                boss.extraShort[6] = (short) boss.y;
                                boss.extraByte[1] = 1;
                            } else {
                                boss.extraByte[1] = 3;
                            }
                        } else {
                            boss.extraByte[1] = 4;
                        }
                    } else {
                        // If no region matches, the boss charges straight away, whatever the child
                        // flags hold.
                        boss.extraShort[3] = (short) curPlayer.x;
                        boss.extraShort[4] = (short) curPlayer.y;
                        boss.extraShort[5] = (short) boss.x;
                        boss.extraShort[6] = (short) boss.y;
                        boss.extraByte[1] = 1;
                    }
                }
                break;
        }
    }

    /**
     * Replaces any caption already showing and restarts its 40-tick fade.
     */
    public void createScriptTip(String content) {
        scriptTip = content;
        scriptTimer = 40;
    }

    /**
     * Only queues the text. It appears once logic_tip dequeues it.
     */
    public void createTip(String content) {
        showTipVector.addElement(content);
    }

    public void renderMissionLogo(Graphics g) {
        // Only on stage 2 with an unfinished mission. imgUI[22] marks the receiver at the last
        // sequence step, imgUI[20] marks the publisher at status 0, and imgUI[21] marks an NPC
        // that is both. The icon sits 40 pixels above the NPC in camera space and bobs by ±1 on a
        // 10-tick cycle of IAUtil.timer.
        if (curStageNumber == 2 && curMission != null && !curMission.isFinish) {
            for (int i = 0; i < IAWorld.spriteGroups[13].length; i++) {
                IASprite npc = IAWorld.spriteGroups[13][i];
                if (curMission.status == curMission.sequence.length - 1 && curMission.ReceiverId == npc.id && curMission.curSpriteId == npc.id) {
                    g.drawImage(imgUI[22], npc.x - IAMap.camera_x_ofMap, npc.y - IAMap.camera_y_ofMap - 40 + ((IAUtil.timer % 10 < 5) ? 1 : -1), Graphics.HCENTER | Graphics.BOTTOM);
                } else if (curMission.status == 0 && curMission.PublisherId == npc.id && curMission.curSpriteId == npc.id) {
                    g.drawImage(imgUI[20], npc.x - IAMap.camera_x_ofMap, npc.y - IAMap.camera_y_ofMap - 40 + ((IAUtil.timer % 10 < 5) ? 1 : -1), Graphics.HCENTER | Graphics.BOTTOM);
                } else if (curMission.ReceiverId == npc.id && curMission.PublisherId == npc.id) {
                    g.drawImage(imgUI[21], npc.x - IAMap.camera_x_ofMap, npc.y - IAMap.camera_y_ofMap - 40 + ((IAUtil.timer % 10 < 5) ? 1 : -1), Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
    }

    public void logic_tip() {
        // Waiting for the timer to reach 0 means only one tip shows at a time, and the rest stay
        // in order in the queue.
        if (!showTipVector.isEmpty() && show_tip_timer == 0) {
            show_tip_timer = 20;
            show_tip_content = (String) showTipVector.elementAt(0);
            showTipVector.removeElementAt(0);
        }
    }

    public void logic_tip_pressed() {
        // Zeroing the timer dismisses the current tip, which lets the next logic_tip call dequeue
        // the following one.
        if (GameScreen.isInputDown(262176)) {
            show_tip_timer = 0;
        }
    }

    public void renderTip(Graphics g) {
        if (show_tip_timer > 0) {
            IAUtil.setFont(8);
            // The values 20 and 19 occur on the first renders after a tip is dequeued and draw two
            // smaller boxes. Every later value, down to the hold at 5, draws the full centred
            // panel.
            switch (show_tip_timer) {
                case 19:
                    IAUtil.drawRectAlpha(g, 0, 184, 188, 42, 0xCC000000);
                    g.setColor(0xFFFFFF);
                    g.drawRect(1, 185, 186, 40);
                    break;

                case 20:
                    IAUtil.drawRectAlpha(g, 0, 230, 105, 30, 0xCC000000);
                    g.setColor(0xFFFFFF);
                    g.drawRect(1, 231, 103, 28);
                    break;

                default:
                    // The minus binds tighter than the shift, so y is (SCREEN_HEIGHT - 50) >> 1. A
                    // 320-pixel screen gives 135, centring the 50-pixel panel.
                    IAUtil.drawRectAlpha(g, 6, GameScreen.SCREEN_HEIGHT - 50 >> 1, GameScreen.SCREEN_WIDTH - 12, 50, 0xCC000000);
                    g.setColor(0xFFFFFF);
                    g.drawRect(7, (GameScreen.SCREEN_HEIGHT - 50 >> 1) + 1, GameScreen.SCREEN_WIDTH - 14, 48);
                    // The icon's right edge sits 3 pixels left of the text. With width 240 and
                    // text width 100, the icon ends at 67 and the text starts at 70.
                    g.drawImage(imgUI[9], (GameScreen.SCREEN_WIDTH - IAUtil.stringWidth(show_tip_content) - 6) >> 1, GameScreen.SCREEN_HEIGHT >> 1, Graphics.RIGHT | Graphics.VCENTER);
                    IAUtil.drawString(g, show_tip_content, (GameScreen.SCREEN_WIDTH - IAUtil.stringWidth(show_tip_content)) >> 1, (GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight) >> 1, 0xFFFFFF, 0xFFFFFF, 0);
                    break;
            }

            // The countdown stops at 5, so the panel stays until the input zeroes the timer.
            if (show_tip_timer > 5) {
                show_tip_timer--;
            }
        } else {
            // Clears any negative value, so logic_tip's zero test can pass again.
            show_tip_timer = 0;
        }
    }

    public void renderScriptTip(Graphics g) {
        if (scriptTimer > 0) {
            IAUtil.setFont(8);
            IAUtil.drawString(g, scriptTip, (GameScreen.SCREEN_WIDTH - IAUtil.stringWidth(scriptTip)) >> 1, (GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight) >> 1, 0xFFFFFF, 0xFFFFFF, 0);
            // The overlay is drawn over the text. Timers 40 to 25 use COLOR_TAB[0] indices 15 down
            // to 0, timers 15 to 1 use indices 0 to 14, and 24 to 16 draw the text bare.
            // COLOR_TAB[0] therefore needs at least 16 entries.
            if (scriptTimer > 24) {
                IAUtil.drawRectAlpha(g, 0, (GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight) >> 1, GameScreen.SCREEN_WIDTH, IAUtil.stringHeight, IAMap.COLOR_TAB[0][scriptTimer - 25]);
            } else if (scriptTimer < 16) {
                IAUtil.drawRectAlpha(g, 0, (GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight) >> 1, GameScreen.SCREEN_WIDTH, IAUtil.stringHeight, IAMap.COLOR_TAB[0][15 - scriptTimer]);
            }

            // One step per render call, so a caption lasts 40 rendered frames.
            scriptTimer--;
        } else {
            scriptTimer = 0;
        }
    }

    public void callTinyMap() {
        tiny_map_width = GameScreen.SCREEN_WIDTH * 2 / 3;
        tiny_map_height = GameScreen.SCREEN_HEIGHT * 2 / 3;
        tiny_map_width_left = GameScreen.SCREEN_WIDTH * 1 / 6;
        tiny_map_height_up = GameScreen.SCREEN_HEIGHT * 1 / 6;

        // The player's tile coordinates come from shifting the position by GENE, and each tile is
        // then scaled to 4 pixels on the small map.
        int gx = curPlayer.x >> IAMap.getInstance().GENE;
        int gy = curPlayer.y >> IAMap.getInstance().GENE;

        // Past a third of the screen, the offset is half the player's small-map position. For
        // example, width 240 and gx 30 give 120, which is above 80, so the offset is 60. Exactly
        // at a third, the last branch works out to 0.
        if ((gx << 2) > GameScreen.SCREEN_WIDTH * 1 / 3) {
            offset_map_x = (gx << 1);
        } else if ((gx << 2) < GameScreen.SCREEN_WIDTH * 1 / 3) {
            offset_map_x = 0;
        } else {
            offset_map_x = -(GameScreen.SCREEN_WIDTH * 1 / 3 - (gx << 2)) >> 1;
        }

        if ((gy << 2) > GameScreen.SCREEN_HEIGHT * 1 / 3) {
            offset_map_y = (gy << 1);
        } else if ((gy << 2) < GameScreen.SCREEN_HEIGHT * 1 / 3) {
            offset_map_y = 0;
        } else {
            offset_map_y = -(GameScreen.SCREEN_HEIGHT * 1 / 3 - (gy << 2)) >> 1;
        }

        // The offset is clamped so the view does not run past the map's far edge. A 50-tile-wide
        // map on a 240 screen gives 200 - 160 = 40, so 60 becomes 40. A map narrower than the view
        // makes this limit negative.
        if (offset_map_x > (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - GameScreen.SCREEN_WIDTH * 2 / 3) {
            offset_map_x = (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - GameScreen.SCREEN_WIDTH * 2 / 3;
        }
        if (offset_map_y > (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2) - GameScreen.SCREEN_HEIGHT * 2 / 3) {
            offset_map_y = (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2) - GameScreen.SCREEN_HEIGHT * 2 / 3;
        }

        // The offsets must be ready before the switch to sub-screen state 6.
        GameScreen.changeSubScreenStateWithoutTrans(6);
    }

    public void tank_HitEnemy(int hitNum) {
        for (int i = 0; i < IAWorld.spriteGroups[5].length; i++) {
            IASprite enemy = IAWorld.spriteGroups[5][i];
            // Only on-screen enemies in group 5 whose extraBool[3] is false, and which touch the
            // player, are hit.
            if (isInScreen(enemy) && !enemy.extraBool[3]) {
                if (IAWorld.touchSpirte2D(curPlayer, 1, enemy, 1)) {
                    int baseDamage = IAMathFP.toFP(100);
                    int w = ((enemy.x - curPlayer.x));
                    int h = ((enemy.y - curPlayer.y));
                    // This is the squared distance. Clamping it to 1 avoids dividing by zero when
                    // both sprites share a spot, and then w and h are 0, so there is no push.
                    int distance = w * w + h * h;
                    if (distance < 1) {
                        distance = 1;
                    }
                    // sin holds the x part and cos the y part of the unit vector from the player
                    // to the enemy. For w 30 and h 40, the root is 50, giving 0.6 and 0.8, speeds
                    // of 60 and 80, and stored pushes of 30 and 40 after the halving.
                    int sin = IAMathFP.div(IAMathFP.toFP(w), IAMathFP.sqrt(IAMathFP.toFP(distance)));
                    int cos = IAMathFP.div(IAMathFP.toFP(h), IAMathFP.sqrt(IAMathFP.toFP(distance)));
                    int speed_x = IAMathFP.mul(baseDamage, sin);
                    int speed_y = IAMathFP.mul(baseDamage, cos);
                    creatHitEffect(curPlayer, enemy, (byte) 3);
                    enemy.extraByte[1] = (byte) hitNum;
                    enemy.extraInt[3] = IAMathFP.toInt(speed_x) >> 1;
                    enemy.extraInt[4] = IAMathFP.toInt(speed_y) >> 1;
                    enemy.extraInt[6] = 1000;
                    // Takes 20 from extraShort[0], floored at 0.
                    enemy.extraShort[0] = (short) (enemy.extraShort[0] - 20);
                    if (enemy.extraShort[0] < 0) {
                        enemy.extraShort[0] = 0;
                    }
                    // The larger axis picks the reaction: 22 or 23 for a horizontal hit, by which
                    // side the enemy is on, otherwise 21 or 20 by whether the enemy's y is
                    // greater. A tie counts as vertical.
                    if (IAMathFP.abs(w) > IAMathFP.abs(h)) {
                        if (w > 0) {
                            sprite_ChangeActionInit(enemy, 22);
                        } else {
                            sprite_ChangeActionInit(enemy, 23);
                        }
                    } else {
                        if (h > 0) {
                            sprite_ChangeActionInit(enemy, 21);
                        } else {
                            sprite_ChangeActionInit(enemy, 20);
                        }
                    }
                }
            }
        }
    }
}
