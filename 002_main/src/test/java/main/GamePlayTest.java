/*
 * Plays the game inside the emulator: a new game with its intro, movement and shooting, double-tap
 * rolls and weapon switching, pause, the in-game menu pages, death and reload, the tank, and a
 * missile blast. Tests either drive keys and wait on polled conditions, or pause the game loop and
 * call the game's logic methods directly by reflection on sprites they have moved. Sprite state is
 * read through the live arrays the game keeps: group 5 holds enemies, group 4 player shots, group
 * 7 effects. extraShort holds life and maximum life.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** New game, play on stage 0, the in-game menu, death and Continue, through main.GameMIDlet. */
public class GamePlayTest extends GameTestBase {

	@Test
	public void newGameShowsTheIntroThenPlaysStage0() throws Exception {
		start();
		toTitle(false);
		// Row 0 starts a new game (state 30). The left soft key starts the intro (state 27), which
		// then passes into play, state 1.
		menu(0);
		waitFor("Screen_Main", 30);
		key(SOFT_L);
		waitFor("Screen_Main", 27);
		assertEquals("an intro picture", 0x606060, pixel(120, 100));
		waitUntil("stage 0 play", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return state() == 1 && settled();
			}
		}, 60000); // the intro runs 280 frames
		assertEquals(0, intOf("main.Screen_Main", "curStageNumber"));
		// extraShort[0] is the current life and extraShort[1] the maximum.
		short[] life = hp(player());
		assertEquals(100, life[0]);
		assertEquals(100, life[1]);
		assertEquals(3, group(5).length);
	}

	@Test
	public void playerMovesAndAShotAtTheEnemyInLineHitsIt() throws Exception {
		playStage0();
		// Holding UP until the player is 60 pixels higher also checks that x stays put.
		final int x0 = px(), y0 = py();
		hold(UP, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return py() <= y0 - 60;
			}
		});
		assertTrue(py() < y0);
		assertEquals(x0, px());
		Object inLine = null; // stage 0 places one enemy straight above the start
		for (Object e : group(5)) {
			// The enemy within 4 pixels of the player's start x is taken as the one straight
			// above.
			if (Math.abs((Integer) field(e, "x") - x0) <= 4) {
				inLine = e;
			}
		}
		// field returns the sprite's own array, so polling life[0] below sees the damage as the
		// game applies it.
		final short[] life = hp(inLine);
		final int full = life[0];
		key(FIRE);
		waitUntil("the shot to hit", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return life[0] < full;
			}
		}, 3000);
	}

	@Test
	public void doubleTapRollsAndKey7SwitchesWeapon() throws Exception {
		playStage0();
		// tap rather than key, so the two presses land within a few frames of each other and count
		// as a double tap.
		tap(RIGHT);
		tap(RIGHT);
		waitUntil("a roll", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ((Byte) field(player(), "status")).byteValue() == 3;
			}
		});
		waitUntil("the roll to end", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ((Byte) field(player(), "status")).byteValue() == 1;
			}
		});
		// single taps far apart only walk
		key(LEFT);
		// Six frames between presses is past the double-tap window, so LEFT twice walks instead of
		// rolling.
		frames(6);
		key(LEFT);
		assertNotEquals(3, ((Byte) field(player(), "status")).byteValue());

		// The weapon index is read from the same live array after the key press, without fetching
		// it again.
		byte[] extra = (byte[]) field(player(), "extraByte");
		assertEquals(0, extra[6]);
		key(Canvas.KEY_NUM7);
		assertEquals(1, extra[6]);
		assertEquals("weapon 1 stands facing left", 22, ((Integer) field(player(), "curAnimate")).intValue());
	}

	String world() throws Exception {
		// A snapshot of every enemy's position and animation frame, compared before and after the
		// pause to show nothing moved.
		StringBuilder b = new StringBuilder();
		for (Object e : group(5)) {
			b.append(field(e, "x")).append(',').append(field(e, "y")).append(',').append(field(e, "curFrame")).append(';');
		}
		return b.toString();
	}

	@Test
	public void rightSoftKeyPausesAndAnyKeyResumes() throws Exception {
		playStage0();
		key(SOFT_R);
		assertTrue((Boolean) get("main.GameScreen", "Pause"));
		String before = world();
		frames(6);
		assertEquals("the world stands still", before, world());
		key(Canvas.KEY_NUM1);
		assertFalse("any key resumes", (Boolean) get("main.GameScreen", "Pause"));
		hold(DOWN, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// 594 is the player's starting y on stage 0 (see the reload check), so moving
				// below it shows play has resumed.
				return py() > 594; // play goes on
			}
		});
	}

	@Test
	public void inGameMenuOpensItsPagesAndGoesBackToTheTitle() throws Exception {
		playStage0();
		// The left soft key opens the in-game menu (state 14), and FIRE on its first row opens the
		// bag (state 16).
		key(SOFT_L);
		waitFor("Screen_Main", 14);
		key(FIRE);
		waitFor("Screen_Main", 16); // bag
		assertEquals("the six weapons of stage 0", 6, ((Object[]) field(get("SyvoNex.item.IAItem", "m_instance"), "showItemList")).length);
		key(SOFT_R);
		waitFor("Screen_Main", 14);
		key(DOWN);
		key(FIRE);
		// The second row is the tiny map; the right soft key there returns straight to play, state
		// 1.
		waitFor("Screen_Main", 6); // tiny map, closes back to play
		key(SOFT_R);
		waitFor("Screen_Main", 1);
		key(SOFT_L);
		int[] pages = { 12, 11, 8 }; // missions, help, settings
		for (int i = 0; i < pages.length; i++) {
			waitFor("Screen_Main", 14);
			// The page for pass i is i + 2 rows down: missions, then help, then settings.
			for (int d = 0; d < i + 2; d++) {
				key(DOWN);
			}
			key(FIRE);
			waitFor("Screen_Main", pages[i]);
			key(SOFT_R);
			waitFor("Screen_Main", 14);
		}
		backToTitle();
	}

	/** Takes a hit larger than the life left, through the game's own damage call. */
	void dieOnStage0() throws Exception {
		Object game = game();
		// 150 damage is more than the 100 of full life, so the player dies and the death screen
		// (state 2) appears.
		game.getClass().getMethod("controlPlayerBlood", int.class).invoke(game, 150);
		waitFor("Screen_Main", 2);
		assertEquals(0, hp(player())[0]);
	}

	@Test
	public void deathShowsTheDeathScreenThenReloadsOrGoesToTheTitle() throws Exception {
		playStage0();
		dieOnStage0();
		// The left soft key reloads at full life and at the starting y. After the second death the
		// right soft key goes to the title instead.
		key(SOFT_L);
		waitFor("Screen_Main", 1);
		assertEquals("reloaded at full life", 100, hp(player())[0]);
		assertEquals(594, py());
		dieOnStage0();
		key(SOFT_R);
		waitFor("ScreenCover", 0);
	}

	@Test
	public void theTankFiresAndLeavingItKeepsTheWalkersLifeAndMaximum() throws Exception {
		playStage0();
		Object game = game();
		game.getClass().getMethod("controlPlayerBlood", int.class).invoke(game, 60); // the game's damage call
		boardTheTank();
		// The 60 damage taken on foot leaves at most 40 life, and player_blood holds this walker
		// life while the tank is ridden.
		int life = intOf("main.Screen_Main", "player_blood"); // the walker's, kept while riding
		assertTrue(life <= 40);
		hold(FIRE, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return group(4).length > 0; // the tank fires
			}
		});
		// Holding DOWN leaves the tank; type 0 is the walker again, with the saved life and a
		// maximum of 100.
		hold(DOWN, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ((Integer) field(player(), "type")).intValue() == 0;
			}
		});
		assertEquals(life, hp(player())[0]);
		assertEquals(100, hp(player())[1]);
	}

	/** Walks right to the stage 0 tank and down into it. */
	void boardTheTank() throws Exception {
		hold(RIGHT, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The tank stands at x 516 or beyond; holding DOWN there boards it, which makes
				// the player's type 2.
				return px() >= 516;
			}
		});
		hold(DOWN, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ((Integer) field(player(), "type")).intValue() == 2;
			}
		});
	}

	/** Moves a sprite to x, y. */
	static void place(Object sprite, int x, int y) throws Exception {
		sprite.getClass().getField("x").setInt(sprite, x);
		sprite.getClass().getField("y").setInt(sprite, y);
	}

	/** Pauses the game loop, so the test thread can call the game's logic itself. */
	void pauseLoop() throws Exception {
		loader().loadClass("main.GameScreen").getField("Pause").setBoolean(null, true);
		// Pause is static, and the sleep lets a frame that is already running finish before the
		// test calls the game's logic itself.
		Thread.sleep(300); // a frame in flight ends
	}

	@Test
	public void theTankHitsEachTouchingEnemyOncePerFrame() throws Exception {
		playStage0();
		boardTheTank();
		pauseLoop();
		Object tank = player();
		Object[] enemies = group(5);
		assertEquals(3, enemies.length);
		for (int i = 0; i < enemies.length; i++) { // all three on screen, the first two touching the tank
			// The first two enemies are placed 4 and 5 pixels right and 3 below the tank, which
			// touches it. The third is 90 to the right, on screen but out of reach.
			place(enemies[i], px() + (i < 2 ? 4 + i : 90), py() + (i < 2 ? 3 : 0));
		}
		Object game = game();
		java.lang.reflect.Method logic = game.getClass().getMethod("logic_Player", tank.getClass());
		// One call is one frame of the tank's logic, so each touching enemy should lose 20 of its
		// 30 life exactly once.
		logic.invoke(game, tank);
		assertEquals("one tank hit takes 20", 10, hp(enemies[0])[0]);
		assertEquals("one tank hit takes 20", 10, hp(enemies[1])[0]);
		assertEquals("the enemy out of reach is not hit", 30, hp(enemies[2])[0]);
	}

	@Test
	public void anUpgradedMissileBlastUsesTheUpgradedWeaponsRangeAndDamage() throws Exception {
		playStage0();
		pauseLoop();
		Object game = game();
		Class<?> c = game.getClass();
		short[][] use = (short[][]) get("main.Screen_Main", "PLAYER_USE_WEAPON");
		short[][] intense = (short[][]) get("main.Screen_Main", "INTENSE_WEAPON");
		// PLAYER_USE_WEAPON[3][11] set to 1 marks the missile as upgraded. INTENSE_WEAPON[3] then
		// gives its damage in column 1 and its range in column 2.
		assertEquals("stage 0 upgrades the missile", 1, use[3][11]);
		int range = intense[3][2], damage = intense[3][1]; // 180 and 15 in the shipped config1.ini
		// a missile flying right from beside the player into the third enemy
		Object target = group(5)[2];
		place(target, px() + 80, py());
		// The missile is appended to group 4. Stepping it one frame at a time, for at most 200
		// steps, runs until it leaves the group by hitting the target.
		c.getMethod("createMissile", int.class, int.class, int.class).invoke(game, px() + 20, py(), 3);
		Object missile = group(4)[group(4).length - 1];
		java.lang.reflect.Method fly = c.getMethod("logic_PlayerBullet", missile.getClass());
		for (int n = 0; n < 200 && java.util.Arrays.asList(group(4)).contains(missile); n++) {
			fly.invoke(game, missile);
		}
		Object blast = null;
		for (Object e : group(7)) {
			// Type 109 is the blast effect that the missile leaves in group 7.
			if (((Integer) field(e, "type")).intValue() == 109) {
				blast = e;
			}
		}
		int bx = (Integer) field(blast, "x"), by = (Integer) field(blast, "y");
		Object near = group(5)[0], far = group(5)[1];
		place(near, bx, by + 20);
		// The far enemy is range − 20 from the blast, beyond the plain blast's reach of 40. Its
		// taking the same damage as the near one shows the upgraded range is used.
		place(far, bx, by + range - 20); // beyond the 40 of [Blast] D_Range
		c.getMethod("logic_Effect", blast.getClass()).invoke(game, blast);
		assertEquals(30 - damage, hp(near)[0]);
		assertEquals(30 - damage, hp(far)[0]);
	}
}
