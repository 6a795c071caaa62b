/*
 * Runs one tick of each player projectile. logic_PlayerBullet switches on a bullet's type to set
 * its velocity from the weapon tables, advance its animation, test walls and hits, and remove it
 * or spawn an effect when it ends. The static tables PLAYER_WEAPON, INTENSE_WEAPON and
 * PLAYER_USE_WEAPON hold per-weapon speeds, powers and levels, with one row per weapon slot, and
 * every bullet reads them. AutoFireBullet spawns type 128 bullets aimed at enemies in groups 5, 10
 * and 11, and jumpFireBullet retargets a type 128 bullet after a hit. Both write the vector that
 * case 128 later reads from extraByte. createBulletFog and removeGBullet are end-of-life helpers
 * called from the dispatch.
 */
package main;

import SyvoNex.tools.IAUtil;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

/**
 * The weapon tables are static, so every instance and every bullet reads the same stats.
 */
public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {

    /**
     * Base weapon stats: six rows of twelve. As read below, column 0 is a speed and column 1 the
     * power passed to sprite_hited. Column 2 is the blast range for row 3, column 3 the spread for
     * row 0, and column 10 a byte passed to sprite_hited.
     */
    public static short[][] PLAYER_WEAPON = new short[6][12];
    /**
     * Only the outer array is allocated, so each row stays null until it is assigned. Rows 1, 2
     * and 3 must hold at least twelve entries before their bullets run, because column 11 is read
     * as the weapon level.
     */
    public static short[][] PLAYER_USE_WEAPON = new short[6][];
    /**
     * Upgraded counterpart of PLAYER_WEAPON, read when a level or fist_timer selects it. Types 122
     * and 127's travelling frames read rows 4 and 5 unconditionally.
     */
    public static short[][] INTENSE_WEAPON = new short[6][12];
    /**
     * While positive, forces the INTENSE_WEAPON stats for bullet types 123 and 125 whatever their
     * stored level; type 128 ignores it.
     */
    private int fist_timer;

    /**
     * Blast range and damage of the latest explosive bullet, written just before effect 109 is
     * created; each new blast overwrites the previous pair.
     */
    private int expRange, expDamage;

    /**
     * Its type decides where type 123 gets its level: type 0 reads the table and any other type
     * always uses level 1. It must be non-null whenever a type 123 bullet runs.
     */
    IASprite curPlayer;

    /**
     * One tick for a player bullet. A bullet off the screen is removed at once; otherwise
     * extraByte[0] acts as a start delay before the switch on type moves, animates and hit-tests
     * it. A type with no case, e.g. 124, gets only the delay handling.
     */
    public void logic_PlayerBullet(IASprite bullet) {
        if (!isInScreen(bullet)) {
            IAWorld.getInstance().removeSprite(bullet);
            return;
        }

        int lv = 0;
        short speed = 0, power = 0;

        // Counts the delay down by one per tick. A start value of 3 becomes 2 and returns, then 1
        // and returns, then 0 and falls through, so the bullet first acts on its third tick.
        // Resetting to 0 stops later ticks from decrementing the byte past -128, where it would
        // wrap to 127 and freeze the bullet again.
        if (--bullet.extraByte[0] > 0) {
            return;
        } else {
            bullet.extraByte[0] = 0;
        }
        switch (bullet.type) {
            // Straight shot with jitter. createBulletFog runs before the new speed is set, so this
            // tick's wall test uses the previous tick's speed.
            case 121:
                createBulletFog(bullet);

                // extraByte[1] holds a direction code: 8 gives negative y, 9 positive y, 10
                // negative x and 11 positive x. extraByte[2] is a fixed drift on the cross axis,
                // and any other code keeps the previous speed.
                int dir = bullet.extraByte[1];
                // The main-axis speed varies every tick: with PLAYER_WEAPON[0][0] at 20, it
                // becomes 20 plus getRandom(-5, 5), e.g. 17.
                int bullet_speed = PLAYER_WEAPON[0][0] + IAUtil.getRandom(-5, 5);
                switch (dir) {
                    case 8:
                        bullet.setSpriteSpeed(bullet.extraByte[2], -bullet_speed);
                        break;
                    case 9:
                        bullet.setSpriteSpeed(bullet.extraByte[2], bullet_speed);
                        break;
                    case 10:
                        bullet.setSpriteSpeed(-bullet_speed, bullet.extraByte[2]);
                        break;
                    case 11:
                        bullet.setSpriteSpeed(bullet_speed, bullet.extraByte[2]);
                        break;
                }
                bullet.nextCycFrame();
                sprite_hited(bullet, 2, new int[]{15, 5, 0}, 1, true,
                        (byte) PLAYER_WEAPON[0][10],
                        (short) 30);
                break;
            // Uses the upgraded row 4 speed and power, and animation 0 moves toward positive y. It
            // moves with movs after the hit test instead of through sprite_tryMove, so this case
            // never checks a wall result itself.
            case 122:
                switch (bullet.curAnimate) {
                    case 0:
                        bullet.setSpriteSpeed(0, INTENSE_WEAPON[4][0]);
                        bullet.nextCycFrame();
                        break;
                    case 1:
                        bullet.setSpriteSpeed(0, -INTENSE_WEAPON[4][0]);
                        bullet.nextCycFrame();
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-INTENSE_WEAPON[4][0], 0);
                        bullet.nextCycFrame();
                        break;
                    case 3:
                        bullet.setSpriteSpeed(INTENSE_WEAPON[4][0], 0);
                        bullet.nextCycFrame();
                        break;
                }
                sprite_hited(bullet, 2, new int[]{15, 5, 0, 11}, 1, false,
                        (byte) PLAYER_WEAPON[4][10],
                        INTENSE_WEAPON[4][1]);
                bullet.movs();
                break;
            // Explosive shot. It flies until sprite_tryMove reports a block or sprite_hited
            // reports a hit, then stores the blast stats and replaces itself with effect 109.
            case 123:
                if (curPlayer.type == 0) {
                    lv = PLAYER_USE_WEAPON[3][11];
                } else {
                    lv = 1;
                }
                // A running fist_timer forces case 1. Otherwise a level other than 0 or 1 matches
                // no case, and the bullet neither moves nor ends this tick.
                switch (fist_timer > 0 ? 1 : lv) {
                    case 0:
                        switch (bullet.curAnimate) {
                            case 0:
                                bullet.setSpriteSpeed(0, -PLAYER_WEAPON[3][0]);
                                break;
                            case 1:
                                bullet.setSpriteSpeed(0, PLAYER_WEAPON[3][0]);
                                break;
                            case 2:
                                bullet.setSpriteSpeed(-PLAYER_WEAPON[3][0], 0);
                                break;
                            case 3:
                                bullet.setSpriteSpeed(PLAYER_WEAPON[3][0], 0);
                                break;
                        }
                        bullet.nextCycFrame();
                        // The || short-circuits: when sprite_tryMove already reports a block,
                        // sprite_hited is not called that tick. The hit test passes power 0, so
                        // the damage value this bullet carries is the expDamage stored below.
                        if (0 != sprite_tryMove(bullet, new int[]{15, 10, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            // The stats are written before createEffect, so they are already in
                            // place when effect 109 is created.
                            expRange = PLAYER_WEAPON[3][2];
                            expDamage = PLAYER_WEAPON[3][1];
                            createEffect(109, bullet.x, bullet.y, 3);
                            IAWorld.getInstance().removeSprite(bullet);
                        }
                        break;
                    case 1:
                        switch (bullet.curAnimate) {
                            case 0:
                                bullet.setSpriteSpeed(0, -INTENSE_WEAPON[3][0]);
                                break;
                            case 1:
                                bullet.setSpriteSpeed(0, INTENSE_WEAPON[3][0]);
                                break;
                            case 2:
                                bullet.setSpriteSpeed(-INTENSE_WEAPON[3][0], 0);
                                break;
                            case 3:
                                bullet.setSpriteSpeed(INTENSE_WEAPON[3][0], 0);
                                break;
                        }
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 10, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            expRange = INTENSE_WEAPON[3][2];
                            expDamage = INTENSE_WEAPON[3][1];
                            createEffect(109, bullet.x, bullet.y, 3);
                            IAWorld.getInstance().removeSprite(bullet);
                        }
                        break;
                }
                break;
            // Short-range shot with a lifetime: removeGBullet counts ticks in extraByte[2] and,
            // from 0, removes the bullet on its fifth call.
            case 125:
                // Level 1 also applies while fist_timer runs. A level other than 0 or 1 leaves
                // speed and power at 0, so the bullet stands still and hits with power 0.
                lv = fist_timer > 0 ? 1 : PLAYER_USE_WEAPON[1][11];
                switch (lv) {
                    case 0:
                        speed = PLAYER_WEAPON[1][0];
                        power = PLAYER_WEAPON[1][1];
                        break;
                    case 1:
                        speed = INTENSE_WEAPON[1][0];
                        power = INTENSE_WEAPON[1][1];
                        break;
                }
                createBulletFog(bullet);
                switch (bullet.curAnimate) {
                    case 0:
                        bullet.setSpriteSpeed(0, -speed);
                        break;
                    case 1:
                        bullet.setSpriteSpeed(0, speed);
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-speed, 0);
                        break;
                    case 3:
                        bullet.setSpriteSpeed(speed, 0);
                        break;
                }
                removeGBullet(bullet);
                sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true,
                        (byte) PLAYER_WEAPON[1][10],
                        power);
                break;
            // Spread shot. The main-axis speed is PLAYER_WEAPON[0][0] and the cross axis gets
            // random drift within plus or minus PLAYER_WEAPON[0][3]; with a spread of 4, each tick
            // picks getRandom(-4, 4). Unlike type 125, animation 0 moves toward positive y.
            case 126:
                createBulletFog(bullet);
                switch (bullet.curAnimate) {
                    case 0:
                        bullet.setSpriteSpeed(IAUtil.getRandom(-PLAYER_WEAPON[0][3], PLAYER_WEAPON[0][3]),
                                PLAYER_WEAPON[0][0]);
                        break;
                    case 1:
                        bullet.setSpriteSpeed(IAUtil.getRandom(-PLAYER_WEAPON[0][3], PLAYER_WEAPON[0][3]),
                                -PLAYER_WEAPON[0][0]);
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-PLAYER_WEAPON[0][0],
                                IAUtil.getRandom(-PLAYER_WEAPON[0][3], PLAYER_WEAPON[0][3]));
                        break;
                    case 3:
                        bullet.setSpriteSpeed(PLAYER_WEAPON[0][0],
                                IAUtil.getRandom(-PLAYER_WEAPON[0][3], PLAYER_WEAPON[0][3]));
                        break;
                }
                bullet.nextCycFrame();
                sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true,
                        (byte) PLAYER_WEAPON[0][10],
                        PLAYER_WEAPON[0][1]);
                break;
            // Animations 0 to 3 are a stationary burst that hit-tests every frame and is removed
            // once nextFrame returns true. Animations 8 to 11 travel along one axis at the
            // upgraded row 5 speed. On a block or hit they burst like type 123, storing the row 5
            // blast stats.
            case 127:
                switch (bullet.curAnimate) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        sprite_hited(bullet, 2, new int[]{15, 5, 0, 11}, 1, true,
                                (byte) PLAYER_WEAPON[5][10],
                                PLAYER_WEAPON[5][1]);
                        if (bullet.nextFrame()) {
                            IAWorld.getInstance().removeSprite(bullet);
                        }
                        break;
                    case 8:
                        bullet.setSpriteSpeed(0, INTENSE_WEAPON[5][0]);
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            // Removal comes first, but bullet.x and bullet.y are still read from
                            // the sprite afterwards to place effect 109.
                            IAWorld.getInstance().removeSprite(bullet);
                            expRange = INTENSE_WEAPON[5][2];
                            expDamage = INTENSE_WEAPON[5][1];
                            createEffect(109, bullet.x, bullet.y, 5);
                        }
                        break;
                    case 9:
                        bullet.setSpriteSpeed(0, -INTENSE_WEAPON[5][0]);
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            IAWorld.getInstance().removeSprite(bullet);
                            expRange = INTENSE_WEAPON[5][2];
                            expDamage = INTENSE_WEAPON[5][1];
                            createEffect(109, bullet.x, bullet.y, 5);
                        }
                        break;
                    case 10:
                        bullet.setSpriteSpeed(-INTENSE_WEAPON[5][0], 0);
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            IAWorld.getInstance().removeSprite(bullet);
                            expRange = INTENSE_WEAPON[5][2];
                            expDamage = INTENSE_WEAPON[5][1];
                            createEffect(109, bullet.x, bullet.y, 5);
                        }
                        break;
                    case 11:
                        bullet.setSpriteSpeed(INTENSE_WEAPON[5][0], 0);
                        bullet.nextCycFrame();
                        if (0 != sprite_tryMove(bullet, new int[]{15, 5, 0, 11}, true, false)
                                || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, true, (byte) 0, (short) 0)) {
                            IAWorld.getInstance().removeSprite(bullet);
                            expRange = INTENSE_WEAPON[5][2];
                            expDamage = INTENSE_WEAPON[5][1];
                            createEffect(109, bullet.x, bullet.y, 5);
                        }
                        break;
                }
                break;
            // Shot that can turn toward enemies. Only PLAYER_USE_WEAPON[2][11] picks the table
            // here; fist_timer has no effect.
            case 128:
                bullet.nextCycFrame();
                lv = PLAYER_USE_WEAPON[2][11];
                if (lv == 0) {
                    power = PLAYER_WEAPON[2][1];
                    speed = PLAYER_WEAPON[2][0];
                } else {
                    power = INTENSE_WEAPON[2][1];
                    speed = INTENSE_WEAPON[2][0];
                }
                // Values 0 to 3 of extraByte[4] pick an axis. Value 4 uses the vector that
                // AutoFireBullet or jumpFireBullet stored in extraByte[1] and extraByte[2], so
                // those must be written together with mode 4. Any other value keeps the previous
                // speed.
                switch (bullet.extraByte[4]) {
                    case 0:
                        bullet.setSpriteSpeed(0, -speed);
                        break;
                    case 1:
                        bullet.setSpriteSpeed(0, speed);
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-speed, 0);
                        break;
                    case 3:
                        bullet.setSpriteSpeed(speed, 0);
                        break;
                    case 4:
                        bullet.setSpriteSpeed(bullet.extraByte[1], bullet.extraByte[2]);
                        break;
                }
                // At the base level the bullet ends on its first block or hit with effect 108.
                // Power comes from the selected level's table, but the byte argument is
                // PLAYER_WEAPON[2][10] at both levels.
                if (lv == 0) {
                    if (0 != sprite_tryMove(bullet, new int[]{15, 10, 5, 0, 11}, true, false)
                            || sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, false,
                            (byte) PLAYER_WEAPON[2][10],
                            power)) {
                        createEffect(108, bullet.x, bullet.y);
                        IAWorld.getInstance().removeSprite(bullet);
                    }
                } else {
                    // At the upgraded level the move result goes through IAUtil.getSubBoolean with
                    // 480, and only a true answer ends the bullet.
                    if (IAUtil.getSubBoolean(sprite_tryMove(bullet, new int[]{15, 10, 5, 0, 11}, true, false), 480)) {
                        createEffect(108, bullet.x, bullet.y);
                        IAWorld.getInstance().removeSprite(bullet);
                    }
                    // the upgraded bullet heads on toward the next enemy after a hit
                    if (sprite_hited(bullet, 2, new int[]{15, 10, 5, 0, 11}, 1, false,
                            (byte) PLAYER_WEAPON[2][10],
                            power)) {
                        jumpFireBullet(bullet);
                    }
                }
                break;
            // Same movement scheme as type 122 but with base row 4 values: animation 0 moves
            // toward positive y, and movs runs after the hit test.
            case 129:
                switch (bullet.curAnimate) {
                    case 0:
                        bullet.setSpriteSpeed(0, PLAYER_WEAPON[4][0]);
                        break;
                    case 1:
                        bullet.setSpriteSpeed(0, -PLAYER_WEAPON[4][0]);
                        break;
                    case 2:
                        bullet.setSpriteSpeed(-PLAYER_WEAPON[4][0], 0);
                        break;
                    case 3:
                        bullet.setSpriteSpeed(PLAYER_WEAPON[4][0], 0);
                        break;
                }
                bullet.nextCycFrame();
                sprite_hited(bullet, 2, new int[]{15, 5, 0, 11}, 1, false,
                        (byte) PLAYER_WEAPON[4][10],
                        PLAYER_WEAPON[4][1]);
                bullet.movs();
                break;
        }
    }

    /**
     * Points a type 128 bullet at the first on-screen sprite in group 5 whose extraBool[3] is
     * false, switching it to vector mode 4 with half the offset per axis. For example, a target 60
     * to the right and 20 above gives speeds 30 and -10. The half offset is cast to byte, so
     * beyond 127 it wraps: 300 away gives 150, stored as -106.
     */
    public void jumpFireBullet(IASprite bullet) {
        IASprite[] sprit = IAWorld.spriteGroups[5];

        for (int i = 0; i < sprit.length; i++) {
            if (isInScreen(sprit[i])) {
                if (!sprit[i].extraBool[3]) {
                    // A type 8 sprite in animation 24 still counts as the first match and ends the
                    // search, but the bullet keeps its current course.
                    if (sprit[i].type == 8) {
                        if (sprit[i].curAnimate != 24) {
                            bullet.extraByte[4] = 4;
                            bullet.extraByte[1] = (byte) (sprit[i].x - bullet.x >> 1);
                            bullet.extraByte[2] = (byte) (sprit[i].y - bullet.y >> 1);
                            bullet.setSpriteSpeed(bullet.extraByte[1], bullet.extraByte[2]);
                        }
                    } else {
                        bullet.extraByte[4] = 4;
                        bullet.extraByte[1] = (byte) (sprit[i].x - bullet.x >> 1);
                        bullet.extraByte[2] = (byte) (sprit[i].y - bullet.y >> 1);
                        bullet.setSpriteSpeed(bullet.extraByte[1], bullet.extraByte[2]);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Turret tick: advances the gun's animation, then scans groups 5, 10 and 11. In each group it
     * takes the first on-screen sprite, in array order rather than by nearness, whose extraBool[3]
     * is false and that lies within 120 units (squared distance under 14400). It may fire one type
     * 128 bullet at that sprite.
     */
    public void AutoFireBullet(IASprite gun) {
        gun.nextCycFrame();
        for (int i = 0; i < IAWorld.spriteGroups[5].length; i++) {
            if (isInScreen(IAWorld.spriteGroups[5][i])) {

                IASprite enemy = IAWorld.spriteGroups[5][i];
                if (!enemy.extraBool[3]) {
                    int w = enemy.x - gun.x;
                    int h = enemy.y - gun.y;
                    // Squared distance avoids a square root: offsets 90 and 70 give 8100 + 4900 =
                    // 13000, which is in range.
                    int distance = (w * w + h * h);
                    if (distance < 14400) {
                        int bulletX = gun.cdGroupGetX(2);
                        int bulletY = gun.cdGroupGetY(2);
                        // Fires only when collision group 2 of the gun's current frame has a
                        // nonzero x offset and m_count is 0.
                        if (0 != bulletX && 0 == gun.m_count) {
                            enemy.extraBool[6] = true;
                            // Created at the muzzle point. extraByte gets five slots because case
                            // 128 reads indexes 0, 1, 2 and 4, and extraByte[0] left at 0 means no
                            // start delay.
                            IASprite bull = IASprite.createSprite(128, gun.x + bulletX, gun.y + bulletY, (byte) 3);
                            bull.extraByte = new byte[5];
                            bull.extraBool = new boolean[1];
                            bull.extraByte[4] = 4;
                            // Half the offset, as in jumpFireBullet. Group 5 aims at the enemy's
                            // collision group 1 y offset, while groups 10 and 11 aim at the
                            // enemy's origin.
                            bull.extraByte[1] = (byte) ((enemy.x - (gun.x + bulletX)) >> 1);
                            bull.extraByte[2] = (byte) ((enemy.y + enemy.cdGroupGetY(1) - (gun.y + bulletY)) >> 1);
                            createCollInfo(bull, new byte[]{0}, (byte) 4);
                            // The new bullet joins sprite group 7 and is driven by case 128 from
                            // then on.
                            IAWorld.getInstance().addSprite(7, bull);
                        }
                        // The break leaves only this group's loop, so groups 10 and 11 are still
                        // scanned and one call can spawn up to three bullets. An in-range sprite
                        // ends this group's scan even when no bullet is fired.
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < IAWorld.spriteGroups[10].length; i++) {
            if (isInScreen(IAWorld.spriteGroups[10][i])) {

                IASprite enemy = IAWorld.spriteGroups[10][i];
                if (!enemy.extraBool[3]) {
                    int w = enemy.x - gun.x;
                    int h = enemy.y - gun.y;
                    int distance = (w * w + h * h);
                    if (distance < 14400) {
                        int bulletX = gun.cdGroupGetX(2);
                        int bulletY = gun.cdGroupGetY(2);
                        if (0 != bulletX && 0 == gun.m_count) {
                            enemy.extraBool[6] = true;
                            IASprite bull = IASprite.createSprite(128, gun.x + bulletX, gun.y + bulletY, (byte) 3);
                            bull.extraByte = new byte[5];
                            bull.extraBool = new boolean[1];
                            bull.extraByte[4] = 4;
                            bull.extraByte[1] = (byte) ((enemy.x - (gun.x + bulletX)) >> 1);
                            bull.extraByte[2] = (byte) ((enemy.y - (gun.y + bulletY)) >> 1);
                            createCollInfo(bull, new byte[]{0}, (byte) 4);
                            IAWorld.getInstance().addSprite(7, bull);
                        }
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < IAWorld.spriteGroups[11].length; i++) {

            if (isInScreen(IAWorld.spriteGroups[11][i])) {
                IASprite enemy = IAWorld.spriteGroups[11][i];
                if (!enemy.extraBool[3]) {
                    int w = enemy.x - gun.x;
                    int h = enemy.y - gun.y;
                    int distance = (w * w + h * h);
                    if (distance < 14400) {
                        int bulletX = gun.cdGroupGetX(2);
                        int bulletY = gun.cdGroupGetY(2);
                        if (0 != bulletX && 0 == gun.m_count) {
                            enemy.extraBool[6] = true;
                            IASprite bull = IASprite.createSprite(128, gun.x + bulletX, gun.y + bulletY, (byte) 3);
                            bull.extraByte = new byte[5];
                            bull.extraBool = new boolean[1];
                            bull.extraByte[4] = 4;
                            bull.extraByte[1] = (byte) ((enemy.x - (gun.x + bulletX)) >> 1);
                            bull.extraByte[2] = (byte) ((enemy.y - (gun.y + bulletY)) >> 1);
                            createCollInfo(bull, new byte[]{0}, (byte) 4);
                            IAWorld.getInstance().addSprite(7, bull);
                        }
                        // The return ends the call here, with the same effect as a break because
                        // this is the last loop.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Wall test against group 11 only. A nonzero sprite_tryMove result removes the bullet. On
     * ticks where IAUtil.timer is a multiple of 8, one tick in eight, it also leaves effect 115
     * within 3 units of the bullet on each axis.
     */
    public void createBulletFog(IASprite bullet) {
        if (0 != sprite_tryMove(bullet, new int[]{11}, true, false)) {
            IAWorld.getInstance().removeSprite(bullet);
            if (IAUtil.timer % 8 == 0) {
                createEffect(115, bullet.x + IAUtil.getRandom(-3, 3), bullet.y + IAUtil.getRandom(-3, 3));
            }
        }
    }

    /**
     * Lifetime counter in extraByte[2]: starting from 0, it reaches 5 on the fifth call and the
     * bullet is removed, with the same one-in-eight effect 115 as createBulletFog. Bullets passed
     * here must not use extraByte[2] for anything else.
     */
    public void removeGBullet(IASprite bullet) {
        if (++bullet.extraByte[2] > 4) {
            IAWorld.getInstance().removeSprite(bullet);
            if (IAUtil.timer % 8 == 0) {
                createEffect(115, bullet.x + IAUtil.getRandom(-3, 3), bullet.y + IAUtil.getRandom(-3, 3));
            }
        }
    }

}
