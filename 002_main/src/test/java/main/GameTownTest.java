package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

/** The stage change to the town, its shops, a mission, the vehicles and Continue, through main.GameMIDlet. */
public class GameTownTest extends GameTestBase {

	int stage() {
		return intOf("main.Screen_Main", "curStageNumber");
	}

	/** The game record in the record store, as the game wrote it (50 bytes, GameScreen:71-105). */
	byte[] record() throws Exception {
		return (byte[]) call("SyvoNex.tools.IAUtil", "getSave", new Class<?>[] { int.class }, 1);
	}

	/** From stage 0, walks up into the exit along the top edge to stage 1, then up into its exit to the town. */
	void walkToTown(boolean sound) throws Exception {
		playStage0(sound);
		for (final int next : new int[] { 1, 2 }) {
			hold(UP, new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return stage() == next;
				}
			});
			idle();
			assertEquals(next, stage());
		}
	}

	/** The counts of the 19 item groups of the bag. */
	int[] bag() {
		int[] n = new int[19];
		for (int i = 0; i < n.length; i++) {
			n[i] = count(i);
		}
		return n;
	}

	@Test
	public void continueAfterTheStageChangeStartsTheTownWithTheBagAndMoneyHeld() throws Exception {
		walkToTown(false);
		int money = money();
		int[] bag = bag();
		key(SOFT_L);
		waitFor("Screen_Main", 14);
		backToTitle();
		menu(1);
		idle();
		assertEquals(2, stage());
		assertEquals("the town's start", Arrays.asList(138, 1000), Arrays.asList(px(), py()));
		assertEquals(money, money());
		assertArrayEquals(bag, bag());
	}

	@Test
	public void theExitsLeadThroughStage1ToTheTownWhereTheBagHoldsOnlyTheStarterGun() throws Exception {
		walkToTown(true);
		assertEquals("the town walker at the town's start", 1, ((Integer) field(player(), "type")).intValue());
		assertEquals(138, px());
		assertEquals(1000, py());
		int[] starterGun = new int[19];
		starterGun[12] = 1;
		assertArrayEquals(starterGun, bag());
		assertEquals("sound on", 2, intOf("main.Screen_Main", "sound_volume"));
		assertNotNull("the town script placed the mission giver", npc(6));
		assertEquals("the stage byte of the saved game", 2, record()[20 + 29]);
	}

	Object npc(int id) throws Exception {
		for (Object[] g : (Object[][]) get("SyvoNex.world.IAWorld", "spriteGroups")) {
			for (Object s : g) {
				if (((Integer) field(s, "id")).intValue() == id && ((Integer) field(s, "type")).intValue() != 1) {
					return s;
				}
			}
		}
		return null;
	}

	boolean talking() {
		return (Boolean) get("SyvoNex.mission.IADialog", "isDialog");
	}

	/** Walks to the mission NPC id from below and talks to it (OK) through to the dialog's end. */
	void talkTo(int id) throws Exception {
		Object npc = npc(id);
		final int nx = (Integer) field(npc, "x"), ny = (Integer) field(npc, "y");
		hold(DOWN, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return py() >= ny + 40;
			}
		});
		hold(px() < nx ? RIGHT : LEFT, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Math.abs(px() - nx) <= 8;
			}
		});
		hold(UP, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return py() <= ny + 15;
			}
		});
		key(FIRE);
		assertTrue("a dialog", talking());
		for (int i = 0; i < 20 && talking(); i++) {
			key(FIRE);
		}
	}

	int money() throws Exception {
		return ((Integer) field(game(), "RoleMoney")).intValue();
	}

	Object mission() throws Exception {
		return field(game(), "curMission");
	}

	int tip() throws Exception {
		return ((Integer) field(game(), "show_tip_timer")).intValue();
	}

	/** Waits for plain play, dismissing the tips (OK): no script, dialog or tip running. */
	void idle() throws Exception {
		for (int i = 0; i < 10; i++) {
			waitUntil("a tip or plain play", new Callable<Boolean>() {
				public Boolean call() throws Exception {
					return tip() > 0 || (state() == 1 && settled() && !(Boolean) get("main.Screen_Main", "isInitScript") && !talking());
				}
			});
			frames(2);
			if (tip() == 0) {
				break;
			}
			key(FIRE);
		}
		waitUntil("plain play", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return state() == 1 && settled() && !(Boolean) get("main.Screen_Main", "isInitScript") && !talking()
						&& ((Integer) field(game(), "show_tip_timer")).intValue() == 0;
			}
		});
	}

	@Test
	public void aMissionIsTakenFollowedAndCompletedThenContinued() throws Exception {
		walkToTown(false);
		talkTo(6);
		assertEquals("taken: next is the receiver", 8, ((Byte) field(mission(), "curSpriteId")).intValue());
		idle();
		key(SOFT_L);
		waitFor("Screen_Main", 14);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitFor("Screen_Main", 12);
		assertSame("the mission list shows it", mission(), ((Object[]) get("SyvoNex.world.IAWorld", "missionGroups"))[0]);
		key(SOFT_R);
		waitFor("Screen_Main", 14);
		key(SOFT_R);
		waitFor("Screen_Main", 1);
		talkTo(8);
		assertTrue((Boolean) field(mission(), "isFinish"));
		assertEquals("award: money", 1500, money());
		assertEquals("award: two medkits", 2, count(1));
		byte[] save = record();
		assertEquals("saved money", 1500, ByteBuffer.wrap(save).getInt(0));
		assertEquals("saved mission id", 1, save[20 + 1]);
		assertEquals("saved medkits", 2, save[20 + 2 + 1]);
		idle();
		key(SOFT_L);
		waitFor("Screen_Main", 14);
		backToTitle();
		menu(1);
		waitUntil("town play", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "Screen_Main".equals(subName()) && state() == 1 && settled();
			}
		});
		// Continue: the town and the mission as saved
		assertEquals(2, stage());
		assertEquals("the town walker", 1, ((Integer) field(player(), "type")).intValue());
		assertEquals(1500, money());
		assertEquals(2, count(1));
		assertEquals(1, ((Byte) field(mission(), "id")).intValue());
		assertTrue((Boolean) field(mission(), "isFinish"));
		assertEquals(Arrays.asList(ByteBuffer.wrap(save).getShort(4), ByteBuffer.wrap(save).getShort(6)),
				Arrays.asList((short) px(), (short) py()));
		assertEquals("the giver where the save put him", 200, ((Integer) field(npc(6), "x")).intValue());
		assertEquals(420, ((Integer) field(npc(8), "x")).intValue());
	}
	/** Lets the tips the last key made show, then dismisses them (OK). */
	void dismissTips() throws Exception {
		frames(2);
		for (int i = 0; i < 10 && tip() > 0; i++) {
			key(FIRE);
		}
	}

	/** Presses OK in a shop list and dismisses the tip it gives. */
	void confirm() throws Exception {
		key(FIRE);
		dismissTips();
	}

	void walk(final int code, final int x) throws Exception {
		hold(code, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return code == UP ? py() <= x : code == RIGHT ? px() >= x : px() <= x;
			}
		});
	}

	/** Walks to the town and does its mission: 1500 money and two medkits beside the starter gun. */
	void missionDone() throws Exception {
		walkToTown(false);
		talkTo(6);
		idle();
		talkTo(8);
		idle();
		assertEquals(1500, money());
		assertEquals(2, count(1));
	}

	@Test
	public void theBagRefusesItemsInTheTownAndSetsAShortcut() throws Exception {
		missionDone();
		key(SOFT_L);
		waitFor("Screen_Main", 14);
		key(FIRE);
		waitFor("Screen_Main", 16);
		key(FIRE); // the medkits
		waitFor("Screen_Main", 25);
		key(FIRE); // use
		waitFor("Screen_Main", 1);
		dismissTips();
		assertEquals("not used in the town", 2, count(1));

		key(SOFT_L);
		waitFor("Screen_Main", 14);
		key(FIRE);
		waitFor("Screen_Main", 16);
		key(FIRE);
		waitFor("Screen_Main", 25);
		key(DOWN); // shortcut
		key(FIRE);
		waitFor("Screen_Main", 26);
		key(RIGHT); // the 0 key's slot
		key(FIRE);
		waitFor("Screen_Main", 1);
		assertEquals(2, ((Integer) field(game(), "button_zero_item")).intValue());
		assertEquals(2, count(1));
	}

	@Test
	public void shopsBuyRefuseSellAndShowTheRobot() throws Exception {
		missionDone();
		walk(LEFT, 300); // from under the receiver
		walk(UP, 845);
		walk(LEFT, 100);
		key(FIRE);
		waitFor("Screen_Main", 17); // weapon shop
		key(FIRE);
		waitFor("Screen_Main", 18); // upgrade the Gatling gun before it is bought
		confirm();
		assertEquals("refused: not owned", 1500, money());
		key(SOFT_R);
		waitFor("Screen_Main", 17);
		key(DOWN);
		key(FIRE);
		waitFor("Screen_Main", 19); // buy the Gatling gun: 700
		confirm();
		assertEquals(800, money());
		assertEquals(1, count(13));
		key(DOWN); // the plasma gun: 1200
		confirm();
		assertEquals("refused: not enough money", 800, money());
		assertEquals(0, count(14));
		key(SOFT_R);
		waitFor("Screen_Main", 17);
		key(FIRE);
		waitFor("Screen_Main", 18); // upgrade the Gatling gun: 700
		confirm();
		assertEquals("granted", 100, money());
		assertEquals(1, ((short[][]) get("main.Screen_Main", "PLAYER_USE_WEAPON"))[1][11]);
		key(DOWN); // the plasma gun: 1200
		confirm();
		assertEquals("refused: not enough money", 100, money());
		key(SOFT_R);
		waitFor("Screen_Main", 17);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitFor("Screen_Main", 20); // sell: the medkits, the starter gun, the Gatling gun
		key(DOWN);
		key(DOWN);
		key(FIRE);
		waitFor("Screen_Main", 31);
		key(RIGHT); // one
		confirm();
		assertEquals(800, money());
		assertEquals(0, count(13));
		key(SOFT_R);
		waitFor("Screen_Main", 17);
		key(SOFT_R);
		waitFor("Screen_Main", 1);

		walk(RIGHT, 226);
		key(FIRE);
		waitFor("Screen_Main", 21); // item shop
		key(FIRE);
		waitFor("Screen_Main", 22); // buy a medkit: 100
		confirm();
		assertEquals(700, money());
		assertEquals(3, count(1));
		key(SOFT_R);
		waitFor("Screen_Main", 21);
		key(DOWN);
		key(FIRE);
		waitFor("Screen_Main", 23); // sell one
		key(FIRE);
		waitFor("Screen_Main", 31);
		key(RIGHT);
		confirm();
		assertEquals(800, money());
		assertEquals(2, count(1));
		key(SOFT_R);
		waitFor("Screen_Main", 21);
		key(SOFT_R);
		waitFor("Screen_Main", 1);

		walk(RIGHT, 366);
		key(FIRE);
		waitFor("Screen_Main", 24); // the robot shop shows the robot
		assertNotNull(field(game(), "robotUI"));
		key(SOFT_R);
		waitFor("Screen_Main", 1);
	}

	@Test
	public void theRobotIsTakenFightsAndIsLeft() throws Exception {
		playStage0();
		walk(LEFT, 120);
		hold(DOWN, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ((Integer) field(player(), "type")).intValue() == 3;
			}
		});
		assertEquals("the robot's own life", 5000, hp(player())[0]);
		hold(FIRE, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return group(4).length > 0; // the robot's bullets fly
			}
		});
		Object game = game();
		game.getClass().getMethod("controlPlayerBlood", int.class).invoke(game, 100);
		assertEquals(4900, hp(player())[0]);
		assertEquals(4900, intOf("main.Screen_Main", "robot_blood"));
		hold(DOWN, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ((Integer) field(player(), "type")).intValue() == 0;
			}
		});
	}
}
