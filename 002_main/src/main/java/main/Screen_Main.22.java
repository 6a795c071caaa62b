/*
 * Loads the UI and maplet image packs, draws soft-key buttons and a memory readout, runs the
 * per-frame enemy AI, and draws camera-trap rays. Enemy AI flows from RunEnemyAI through
 * discoverPlayer, whose line-of-sight test is hasPhic, and then through getTendency, which picks a
 * behaviour code. That code dispatches to the standby, chase or move-and-attack routines, which
 * set an action through sprite_ChangeActionInit and a step through dx/dy. All AI measures against
 * the shared curPlayer, and the static isInitScript flag suppresses AI for every sprite while it
 * is set. The static weapon tables are shared across instances.
 */
package main;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {
    /**
     * Radius handed to IAWorld.touchArcSprite in explosionEff; expDamage is the amount handed to
     * HitPlayer on a hit.
     */
    private int expRange;
    private int expDamage;
    /**
     * While true, RunEnemyAI returns at once for every sprite, so no enemy changes action or step.
     */
    public static boolean isInitScript;
    private Image[] maplet;
    /**
     * Every AI distance, direction and line-of-sight test measures against this sprite, and
     * relivePlayer revives it, so it must be set before any of them run.
     */
    IASprite curPlayer;// 当前玩家数据
    IASprite ui;
    public Image[] imgUI;
    public static final int LOGIC_SCREEN_OFFSET_X = GameScreen.LOGIC_SCREEN_OFFSET_X;
    public static final int LOGIC_SCREEN_OFFSET_Y = GameScreen.LOGIC_SCREEN_OFFSET_Y;
    /**
     * Six weapon rows of 12 shorts; slot 11 of a row is zeroed each time getWeaponInTown takes it.
     */
    public static short PLAYER_WEAPON[][] = new short[6][12];
    /**
     * A null row means weapon id is not carried; a non-null row is the same array object as the
     * matching PLAYER_WEAPON row.
     */
    public static short PLAYER_USE_WEAPON[][] = new short[6][];

    /**
     * The image arrays load only while null, so repeat calls reuse them, but the ui sprite is
     * recreated on every call. Each pack is opened before its indexed loadImage calls and closed
     * after: indexes 0..27 come from ui.pak and 0..10 from maplet.pak.
     */
    public final void initGame_UI() {
        if (imgUI == null) {// UI图片
            IAUtil.openPack("/ui.pak");// 打开图片文件
            imgUI = new Image[28];
            for (int i = 0; i < 28; i++) {
                imgUI[i] = IAUtil.loadImage(i);
            }
            IAUtil.closePack();// 关闭图片文件
        }

        ui = IASprite.createSprite(118, 52, 6, (byte) 4);
        if (maplet == null) {
            IAUtil.openPack("/maplet.pak");// 打开图片文件
            maplet = new Image[11];
            for (int i = 0; i < 11; i++) {
                maplet[i] = IAUtil.loadImage(i);
            }
            IAUtil.closePack();// 关闭图片文件
        }
    }

    public void getWeaponInTown(int id) {
        // Stores the reference, not a copy, so zeroing slot 11 through PLAYER_USE_WEAPON also
        // zeroes PLAYER_WEAPON[id][11]; id must be 0..5 or the array access throws.
        PLAYER_USE_WEAPON[id] = PLAYER_WEAPON[id];
        PLAYER_USE_WEAPON[id][11] = 0;
    }

    public void dropWeaponInTown(int id) {
        // Only the alias is dropped; the PLAYER_WEAPON row keeps its data, and taking it again
        // restores everything except slot 11, which is reset to 0.
        PLAYER_USE_WEAPON[id] = null;
    }

    /**
     * Each background box is drawn before the matching text so the text sits on top. Box width is
     * estimated at 8 px per character: for example "FreeMemory:123456" has 17 characters, giving a
     * box 136 px wide and 15 px tall.
     */
    public final void renderMem(Graphics g) {// 内存
        IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y, ("TotalMemory:" + IAUtil.getTotalMemory()).length() * 8, 15, 0xff000000);
        IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 30, ("FreeMemory:" + IAUtil.getFreeMemory()).length() * 8, 15, 0xff000000);
        IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 60, ("UseMemory:" + (IAUtil.getTotalMemory() - IAUtil.getFreeMemory())).length() * 8, 15, 0xff000000);
        IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 90, ("剩余敌人:" + IAWorld.spriteGroups[5].length).length() * 8, 15, 0xff000000);
        IAUtil.drawString(g, "TotalMemory:" + IAUtil.getTotalMemory(), LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y, 0xffff0000, 0xff000000, 0);
        IAUtil.drawString(g, "FreeMemory:" + IAUtil.getFreeMemory(), LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 30, 0xffff0000, 0xff000000, 0);
        IAUtil.drawString(g, "UseMemory:" + (IAUtil.getTotalMemory() - IAUtil.getFreeMemory()), LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + 60, 0xffff0000, 0xff000000, 0);
    }

    /**
     * Returns without acting when extraBool[3] is set, isInitScript is set, or extraBool[5] is
     * clear.
     */
    private final void RunEnemyAI(IASprite sprite) {
        if (sprite.extraBool[3] || isInitScript || !sprite.extraBool[5]) {
            return;
        }
        // Discovery is only tried while the enemy is unaware, so from here awareness is never
        // cleared, because discoverPlayer's reset branch needs extraBool[4] already set.
        if (!sprite.extraBool[4])
            discoverPlayer(sprite);
        int tendency = getTendency(sprite);
        // Tendency 5 chases, 1 moves and attacks, and 4 stands facing the player. Tendency 0 sets
        // action 0..3 equal to direct, and tendency 2 faces the player with actions 24..27. A
        // direct or direction outside the cases leaves the action unchanged.
        switch (tendency) {
            case 5:
                Enemy_AI_chase(sprite);
                break;
            case 1:
                Enemy_AI_MoveAndAtt(sprite);
                break;
            case 4:
                Enemy_AI_standby(sprite);
                break;
            case 0:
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
                break;
            case 2:
                // getDirecFour is handled as the even values 0, 2, 4 and 6, which map in that
                // order to actions 24, 26, 25 and 27.
                int dir = sprite.getDirecFour(curPlayer.x, curPlayer.y);
                switch (dir) {
                    case 0:
                        sprite_ChangeActionInit(sprite, 24, 0);
                        break;
                    case 2:
                        sprite_ChangeActionInit(sprite, 26, 0);
                        break;
                    case 4:
                        sprite_ChangeActionInit(sprite, 25, 0);
                        break;
                    case 6:
                        sprite_ChangeActionInit(sprite, 27, 0);
                        break;
                }
                break;
        }
    }

    /**
     * An unaware enemy, or any type other than 4..8, always gets 0. Once aware, types 5..7 get 1
     * and type 8 gets 5. Type 4 gets 4, 5 or 2 from extraByte[8] values 0, 1 or 2, and any other
     * extraByte[8] value falls back to 0.
     */
    private final int getTendency(IASprite enemy) {
        int tendency = 0;
        switch (enemy.type) {
            case 4:
                if (!enemy.extraBool[4]) {
                    tendency = 0;
                } else {
                    switch (enemy.extraByte[8]) {
                        case 0:
                            tendency = 4;
                            break;
                        case 1:
                            tendency = 5;
                            break;
                        case 2:
                            tendency = 2;
                            break;
                    }
                }
                break;
            case 5:
            case 6:
            case 7:
                if (!enemy.extraBool[4]) {
                    tendency = 0;
                } else {
                    tendency = 1;
                }
                break;
            case 8:
                if (!enemy.extraBool[4]) {
                    tendency = 0;
                } else {
                    tendency = 5;
                }
                break;
        }
        return tendency;
    }

    /**
     * Awareness is set when hasPhic returns false, that is when the player is in range with clear
     * sight. Only on that false-to-true change, and not for types 6 and 7, effect 112 is spawned
     * 50 px above the enemy and linked back to it through fuhao.sprite. Losing range or sight
     * clears awareness only if it was already set.
     */
    public final void discoverPlayer(IASprite enemy) {
        if (!hasPhic(enemy)) {
            if (!enemy.extraBool[4]) {
                enemy.extraBool[4] = true;
                if (enemy.type != 6 && enemy.type != 7) {
                    IASprite fuhao = createEffect(112, enemy.x, enemy.y - 50);
                    fuhao.sprite = enemy;
                }
            }
        } else if (enemy.extraBool[4]) {
            enemy.extraBool[4] = false;
        }
    }

    // 玩家超出发现范围或视线被阻挡时返回true
    private final boolean hasPhic(IASprite enemy) {
        // Squared distances are compared, so no square root is needed. For example, an enemy at
        // (0,0) and the player at (30,40) give 2500; with findRad 60 the limit is 3600, so the
        // player is in range.
        int findRad = enemy.extraShort[2];
        int w = curPlayer.x - enemy.x;
        int h = curPlayer.y - enemy.y;
        int distance = w * w + h * h;
        if (distance < findRad * findRad) {
            int disX = w;
            int disY = h;
            // The sample count is the larger axis gap divided by 16, never below 1. For example,
            // w=40 and h=-100 give max(2,6)=6 steps of (6,-16), and the loop samples m=5 down to
            // 0. Truncated steps can fall short of the player, here 6*5=30 rather than 40, and the
            // enemy's own tile is always tested. Any sampled tile valued 0 blocks sight.
            int maxStep = Math.max(Math.max(Math.abs(disX) >> 4, Math.abs(disY) >> 4), 1);
            int stepX = w / maxStep;
            int stepY = h / maxStep;
            for (int m = maxStep; --m >= 0;) {
                if (IAMap.getInstance().getMapProtile(
                        enemy.x + stepX * m, enemy.y + stepY * m) == 0) {
                    return true;
                }
            }
        } else {
            // 距离过远
            return true;
        }
        return false;
    }

    /**
     * Leaves dx and dy untouched and only turns the enemy toward the player. Type 8 uses four
     * directions, 0, 2, 4 and 6, mapped to actions 12, 14, 13 and 15. Other types add the
     * diagonals 1, 3, 5 and 7, mapped to actions 34..37.
     */
    private final void Enemy_AI_standby(IASprite enemy) {
        int dir;
        if (enemy.type == 8) {
            dir = enemy.getDirecFour(curPlayer.x, curPlayer.y);
            switch (dir) {
                case 0:
                    sprite_ChangeActionInit(enemy, 12, 0);
                    break;
                case 2:
                    sprite_ChangeActionInit(enemy, 14, 0);
                    break;
                case 4:
                    sprite_ChangeActionInit(enemy, 13, 0);
                    break;
                case 6:
                    sprite_ChangeActionInit(enemy, 15, 0);
                    break;
            }
        } else {
            dir = enemy.getDirecEight(curPlayer.x, curPlayer.y);
            switch (dir) {
                case 0:
                    sprite_ChangeActionInit(enemy, 12, 0);
                    break;
                case 1:
                    sprite_ChangeActionInit(enemy, 34, 0);
                    break;
                case 2:
                    sprite_ChangeActionInit(enemy, 14, 0);
                    break;
                case 3:
                    sprite_ChangeActionInit(enemy, 35, 0);
                    break;
                case 4:
                    sprite_ChangeActionInit(enemy, 13, 0);
                    break;
                case 5:
                    sprite_ChangeActionInit(enemy, 36, 0);
                    break;
                case 6:
                    sprite_ChangeActionInit(enemy, 15, 0);
                    break;
                case 7:
                    sprite_ChangeActionInit(enemy, 37, 0);
                    break;
            }
        }
    }

    /**
     * Only the larger axis gap is tested against extraShort[4]. For example, disX=80, disY=20 and
     * extraShort[4]=48 give 80, which is not below 48, so the enemy moves; a gap below 48 makes it
     * stand and face the player.
     */
    private final void Enemy_AI_chase(IASprite enemy) {
        int disX = Math.abs((enemy.x) - (curPlayer.x));
        int disY = Math.abs((enemy.y) - (curPlayer.y));
        if (disX > disY) {
            if (disX < enemy.extraShort[4]) {
                Enemy_AI_standby(enemy);
            } else {
                Enemy_AI_move(enemy);
            }
        } else {
            if (disY < enemy.extraShort[4]) {
                Enemy_AI_standby(enemy);
            } else {
                Enemy_AI_move(enemy);
            }
        }
    }

    /**
     * Steps along the axis with the larger gap, and a tie (disX == disY) moves horizontally. Only
     * one of dx or dy is written, so the other keeps its earlier value. Action 5 pairs with dy -1,
     * 4 with dy +1, 6 with dx -1 and 7 with dx +1.
     */
    private final void Enemy_AI_move(IASprite enemy) {
        int disX = Math.abs((enemy.x) - (curPlayer.x));
        int disY = Math.abs((enemy.y) - (curPlayer.y));
        if (disX < disY) {
            if (enemy.y > curPlayer.y) {
                sprite_ChangeActionInit(enemy, 5, 0);
                enemy.dy = -1;
            } else {
                sprite_ChangeActionInit(enemy, 4, 0);
                enemy.dy = 1;
            }
        } else {
            if (enemy.x > curPlayer.x) {
                sprite_ChangeActionInit(enemy, 6, 0);
                enemy.dx = -1;
            } else {
                sprite_ChangeActionInit(enemy, 7, 0);
                enemy.dx = 1;
            }
        }
    }

    /**
     * If sprite_hited succeeds, the enemy attacks along the dominant axis with actions 20..23.
     * Otherwise it first closes the minor-axis gap while that gap exceeds its own group-1 box
     * width or height, then advances on the major axis. Equal gaps change nothing.
     */
    private final void Boss_S_MoveAndAtt(IASprite enemy) {
        int disX = Math.abs((enemy.x) - (curPlayer.x));
        int disY = Math.abs((enemy.y) - (curPlayer.y));
        if (disX < disY) {
            if (sprite_hited(enemy, 2, new int[]{3},
                    1, false, (byte) 0,
                    (short) 0)) {
                if (enemy.y > curPlayer.y) {
                    sprite_ChangeActionInit(enemy, 21, 0);
                } else {
                    sprite_ChangeActionInit(enemy, 20, 0);
                }
            } else if (enemy.cdGroupGetWidth(1) < disX) {
                if (enemy.x > curPlayer.x) {
                    enemy.dx = -1;
                    enemy.dy = 0;
                } else {
                    enemy.dx = 1;
                    enemy.dy = 0;
                }
            } else {
                if (enemy.y > curPlayer.y) {
                    enemy.dy = -1;
                    enemy.dx = 0;
                } else {
                    enemy.dy = 1;
                    enemy.dx = 0;
                }
            }
        } else if (disX > disY) {
            if (sprite_hited(enemy, 2, new int[]{3},
                    1, false, (byte) 0,
                    (short) 0)) {
                if (enemy.x > curPlayer.x) {
                    sprite_ChangeActionInit(enemy, 22, 0);
                } else {
                    sprite_ChangeActionInit(enemy, 23, 0);
                }
            } else if (disY > enemy.cdGroupGetHeight(1)) {
                if (enemy.y > curPlayer.y) {
                    enemy.dy = -1;
                    enemy.dx = 0;
                } else {
                    enemy.dy = 1;
                    enemy.dx = 0;
                }
            } else {
                if (enemy.x > curPlayer.x) {
                    enemy.dx = -1;
                    enemy.dy = 0;
                } else {
                    enemy.dx = 1;
                    enemy.dy = 0;
                }
            }
        }
    }

    /**
     * First aligns on the minor axis until the gap fits the player's group-1 box width or height.
     * On the major axis it then keeps the gap inside [extraShort[3], extraShort[4]]: inside that
     * band it attacks with actions 12..15, beyond it it approaches, and nearer than extraShort[3]
     * it backs off. Equal gaps change nothing.
     */
    private final void Enemy_AI_MoveAndAtt(IASprite enemy) {
        int disX = Math.abs((enemy.x) - (curPlayer.x));
        int disY = Math.abs((enemy.y) - (curPlayer.y));
        if (disX < disY) {
            if (curPlayer.cdGroupGetWidth(1) < disX) {
                if (enemy.x > curPlayer.x) {
                    enemy.dx = -1;
                    enemy.dy = 0;
                } else {
                    enemy.dx = 1;
                    enemy.dy = 0;
                }
            } else {

                if (disY >= enemy.extraShort[3]
                        && disY <= enemy.extraShort[4]) {
                    if (enemy.y > curPlayer.y) {
                        sprite_ChangeActionInit(enemy, 13, 0);
                    } else {
                        sprite_ChangeActionInit(enemy, 12, 0);
                    }
                } else if (disY > enemy.extraShort[4]) {
                    if (enemy.y > curPlayer.y) {
                        enemy.dy = -1;
                        enemy.dx = 0;
                    } else {
                        enemy.dy = 1;
                        enemy.dx = 0;
                    }
                } else {
                    if (enemy.y > curPlayer.y) {
                        enemy.dy = 1;
                        enemy.dx = 0;
                    } else {
                        enemy.dy = -1;
                        enemy.dx = 0;
                    }
                }


            }
        } else if (disX > disY) {
            if (disY > curPlayer.cdGroupGetHeight(1)) {
                if (enemy.y > curPlayer.y) {
                    enemy.dy = -1;
                    enemy.dx = 0;
                } else {
                    enemy.dy = 1;
                    enemy.dx = 0;
                }
            } else {
                if (disX >= enemy.extraShort[3]
                        && disX <= enemy.extraShort[4]) {
                    if (enemy.x > curPlayer.x) {
                        sprite_ChangeActionInit(enemy, 14, 0);
                    } else {
                        sprite_ChangeActionInit(enemy, 15, 0);
                    }
                } else if (disX > enemy.extraShort[4]) {
                    if (enemy.x > curPlayer.x) {
                        enemy.dx = -1;
                        enemy.dy = 0;
                    } else {
                        enemy.dx = 1;
                        enemy.dy = 0;
                    }
                } else if (enemy.x > curPlayer.x) {
                    enemy.dx = 1;
                    enemy.dy = 0;
                } else {
                    enemy.dx = -1;
                    enemy.dy = 0;
                }
            }
        }
    }

    /**
     * Clears extraBool[3], sets extraByte[3] to 60, extraShort[0] to 24 and priority to 2, then
     * picks action 148+direct through the two-argument overload. A direct outside 0..3 keeps the
     * current action.
     */
    private void relivePlayer() {
        curPlayer.extraBool[3] = false;
        curPlayer.extraByte[3] = 60;
        curPlayer.extraShort[0] = 24;
        curPlayer.priority = 2;
        switch (curPlayer.direct) {
            case 0:
                sprite_ChangeActionInit(curPlayer, 148);
                break;
            case 1:
                sprite_ChangeActionInit(curPlayer, 149);
                break;
            case 2:
                sprite_ChangeActionInit(curPlayer, 150);
                break;
            case 3:
                sprite_ChangeActionInit(curPlayer, 151);
                break;
        }
    }

    // 爆炸特效
    public void explosionEff(IASprite at, IASprite df) {
        if (!df.extraBool[3] && !df.extraBool[1]
                && IAWorld.touchArcSprite(at, expRange,
                df, 10)) {
            HitPlayer(at, df, expDamage);
        }
    }

    /**
     * Every type-36 sprite in group 0 whose extraByte[1] equals num switches to animation 1, frame
     * 0, so several bottles can share one number and break together.
     */
    public void setBottleBreak(byte num) {
        for (int i = 0; i < IAWorld.spriteGroups[0].length; i++) {
            IASprite bottle = IAWorld.spriteGroups[0][i];
            if (bottle.type == 36 && bottle.extraByte[1] == num) {
                bottle.setCurAnimate(1, 0);
            }
        }
    }

    private final void drawCameraRay(Graphics g) {
        // Walks group 0 backwards and draws a ray for each type-37 sprite; the order only changes
        // which ray is drawn on top.
        for (int i = IAWorld.spriteGroups[0].length; --i >= 0;) {
            IASprite trap = IAWorld.spriteGroups[0][i];
            if (trap.type == 37) {
                drawCameraRay(g, trap);
            }
        }
    }

    /**
     * A value of -1 hides that side, and other values must be 0..8, because imgUI[11] is cut into
     * 9 equal-height label rows. The label is centred on the imgUI[2] background; '-' binds
     * tighter than '>>', so (a - b) >> 1 is half the size difference.
     */
    public void renderButton(Graphics g, int left, int right) {
        if (left != -1) {
            g.drawImage(imgUI[2], 2, GameScreen.SCREEN_HEIGHT - 1,
                    Graphics.LEFT | Graphics.BOTTOM);
            // Example: a 40x20 background and a 30x180 strip give 20 px rows, so left=3 reads
            // source y 60. The label lands at x = 2 + (10>>1) = 7 and y = SCREEN_HEIGHT-1-20 + 0 =
            // SCREEN_HEIGHT-21.
            IAUtil.drawRegion(g, imgUI[11], 0, left
                    * (imgUI[11].getHeight() / 9), imgUI[11].getWidth(),
                    imgUI[11].getHeight() / 9, 2
                    + (imgUI[2].getWidth() - imgUI[11].getWidth() >> 1),
                    GameScreen.SCREEN_HEIGHT - 1 - imgUI[2].getHeight()
                    + (imgUI[2].getHeight()
                    - (imgUI[11].getHeight() / 9) >> 1));
        }
        if (right != -1) {
            g.drawImage(imgUI[2], GameScreen.SCREEN_WIDTH - 2,
                    GameScreen.SCREEN_HEIGHT - 1, Graphics.RIGHT
                    | Graphics.BOTTOM);
            IAUtil.drawRegion(g, imgUI[11], 0, right
                    * (imgUI[11].getHeight() / 9), imgUI[11].getWidth(),
                    imgUI[11].getHeight() / 9, GameScreen.SCREEN_WIDTH - 2
                    - imgUI[2].getWidth()
                    + (imgUI[2].getWidth() - imgUI[11].getWidth() >> 1),
                    GameScreen.SCREEN_HEIGHT - 1 - imgUI[2].getHeight()
                    + (imgUI[2].getHeight()
                    - (imgUI[11].getHeight() / 9) >> 1));
        }
    }

    // 绘制机关的射线，射线长度延伸到阻挡处
    private final void drawCameraRay(Graphics g, IASprite camera) {
        // Map coordinates become screen coordinates by subtracting the map camera offset. The tile
        // walks still use the map coordinates.
        int x = camera.x - IAMap.camera_x_ofMap;
        int y = camera.y - IAMap.camera_y_ofMap;
        int len = 0;
        // Each case grows len while tiles stay nonzero, up to the camera width or height. It draws
        // one light centre line and two coloured edge lines, then passes a 3 px thick rectangle
        // along the ray to Camera_ATTACK, so damage only happens when this draw runs. Animations
        // other than 4..7 draw nothing.
        switch (camera.curAnimate) {
            case 4:// 下
                // Stops at the first 0 tile, so len is the last passable offset. For example,
                // nonzero tiles at i=0..37 and a 0 at 38 give len=37; a 0 at the start tile leaves
                // len at 0.
                for (int i = 0; i < IAMap.camera_height
                        && 0 != IAMap.getInstance().getMapProtile(camera.x, camera.y + i); i++) {
                    len = i;
                }
                g.setColor(0xe3f5f6);
                g.drawLine(x, y, x, y + len);

                g.setColor(0x43f0ff);
                g.drawLine(x + 1, y, x + 1, y + len);
                g.drawLine(x - 1, y, x - 1, y + len);
                // The hit rectangle starts 15 px above the origin and is len tall, centred on the
                // 3 px line pair.
                Camera_ATTACK(x - 1, y - 15, 3, len, 10);
                break;
            case 5:// 上
                for (int i = 0; i < IAMap.camera_height
                        && 0 != IAMap.getInstance().getMapProtile(camera.x, camera.y - 15 - i); i++) {
                    len = i;
                }
                g.setColor(0xe3f5f6);
                g.drawLine(x, y - 15, x, y - 15 - len);

                g.setColor(0x43f0ff);
                g.drawLine(x + 1, y - 15, x + 1, y - 15 - len);
                g.drawLine(x - 1, y - 15, x - 1, y - 15 - len);
                Camera_ATTACK(x - 1, y - 15 - len, 3, len, 10);
                break;
            case 6:
                for (int i = 0; i < IAMap.camera_width
                        && 0 != IAMap.getInstance().getMapProtile(camera.x - i, camera.y); i++) {
                    len = i;
                }
                // Horizontal rays also move the linked camera.sprite to the ray's end, keeping its
                // y, so camera.sprite must be non-null for animations 6 and 7.
                camera.sprite.setPos(camera.x - len, camera.sprite.y);// 左
                g.setColor(0xe3f5f6);
                g.drawLine(x, y, x - len, y);

                g.setColor(0x43f0ff);
                g.drawLine(x, y - 1, x - len, y - 1);
                g.drawLine(x, y + 1, x - len, y + 1);
                Camera_ATTACK(x - len, y - 1, len, 3, 10);
                break;
            case 7:
                for (int i = 0; i < IAMap.camera_width
                        && 0 != IAMap.getInstance().getMapProtile(camera.x + i, camera.y); i++) {
                    len = i;
                }
                // Same as the left case, but the linked sprite moves to camera.x+len, and the hit
                // rectangle starts at the origin and runs len px to the right.
                camera.sprite.setPos(camera.x + len, camera.sprite.y);// 右
                g.setColor(0xe3f5f6);
                g.drawLine(x, y, x + len, y);

                g.setColor(0x43f0ff);
                g.drawLine(x, y - 1, x + len, y - 1);
                g.drawLine(x, y + 1, x + len, y + 1);
                Camera_ATTACK(x, y - 1, len, 3, 10);
                break;
        }
    }
}
