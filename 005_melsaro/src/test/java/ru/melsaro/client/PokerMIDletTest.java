/*
 * Runs the poker client under MicroEmulator against a local PokerServer and checks each menu job
 * end to end. Every test rewrites the JAD to the server's port and starts an emulator. The test
 * then drives it by keys, commands and list selections, and waits until the server records the
 * expected request in heard. Reflection through the MIDlet's own class loader reads client state
 * such as the canvas game state and the player's money. A wait fails after 30 seconds with the
 * screen and heard requests in the message.
 */
package ru.melsaro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import poker.PokerServer;
import testutil.Emu;

/** The poker client's jobs, each driven through PokerMIDlet under MicroEmulator against the stand-in server. */
public class PokerMIDletTest {
	private static final int DOWN = 6, LEFT = 2, RIGHT = 5, FIRE = 8; // Canvas game actions

	/**
	 * Created per test and closed in tearDown; its request log heard is what the waits poll.
	 */
	private PokerServer server;
	private File jad;
	/**
	 * Set by start or login and used by every helper afterwards.
	 */
	private Emu emu;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port, which getPort then reports for the JAD rewrite.
		server = new PokerServer(0).start();
		String text = new String(Files.readAllBytes(new File("005_melsaro/poker.jad").toPath()), "UTF-8");
		jad = File.createTempFile("poker", ".jad");
		Files.write(jad.toPath(), text.replace("127.0.0.1:7777", "127.0.0.1:" + server.getPort()).getBytes("UTF-8"));
	}

	@After
	public void tearDown() throws Exception {
		server.close();
		jad.delete();
	}

	/**
	 * The rewritten JAD always comes first, so each start talks to this test's server; extra
	 * arguments follow it.
	 */
	private Emu start(String... more) throws Exception {
		String[] args = new String[more.length + 2];
		args[0] = "--propertiesjad";
		args[1] = jad.getPath();
		System.arraycopy(more, 0, args, 2, more.length);
		return Emu.start("ru.melsaro.client.PokerMIDlet", args);
	}

	private void login() throws Exception {
		emu = start();
		emu.waitFor("Form", "Login Poker");
		emu.type(0, "tom");
		emu.type(1, "cat");
		emu.command("OK");
		emu.waitFor("List", "Poker Menu: tom");
	}

	/** Calls a public no-argument method on target (or, for a class name, on the class) inside the MIDlet's loader. */
	private Object call(Object target, String method) throws Exception {
		Field f = Emu.class.getDeclaredField("driver");
		f.setAccessible(true);
		// The driver's class loader is the one that loaded the MIDlet, so client classes are
		// looked up there instead of on the test classpath; a String target means a static call.
		Class<?> c = target instanceof String ? f.get(emu).getClass().getClassLoader().loadClass((String) target) : target.getClass();
		return c.getMethod(method).invoke(target instanceof String ? null : target);
	}

	private Object canvas() throws Exception {
		return call("ru.melsaro.client.canvas.PokerCanvas", "getInstance");
	}

	/** Presses the key that the current canvas maps to a game action. */
	private void game(int action) throws Exception {
		Object canvas = call(call("ru.melsaro.client.PokerMIDlet", "getDisplay"), "getCurrent");
		// Key codes differ per canvas, so the current canvas is asked which code maps to the game
		// action.
		emu.key(((Integer) canvas.getClass().getMethod("getKeyCode", int.class).invoke(canvas, action)).intValue());
	}

	private void until(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 50 ms and gives up 30000 ms after the first check.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " on " + emu.screen() + " after " + server.heard);
			}
			Thread.sleep(50);
		}
	}

	private void untilHeard(final String instruction) throws Exception {
		until(instruction, () -> server.heard.contains(instruction));
	}

	/** 0 at the table, then yes to "Leave table?": back to the menu. */
	private void leaveTable() throws Exception {
		// 48 is the character code of the 0 key.
		emu.key(48);
		question();
		game(FIRE);
		emu.waitFor("List", "Poker Menu: tom");
	}

	private Object question() throws Exception {
		final Object canvas = canvas();
		// State 8 is the question state, as the question callers' comments show.
		until("a question", () -> ((Integer) call(canvas, "getGameState")).intValue() == 8);
		Thread.sleep(300); // as a player would: the question is set up on another thread
		return canvas;
	}

	@Test
	public void loginWrongThenRightThenAutoLoginOnNextStartAndExit() throws Exception {
		File home = Files.createTempDirectory("pokerhome").toFile();
		String oldHome = System.getProperty("user.home");
		// Pointing user.home at an empty directory makes the file-based record store start empty
		// and lets the second start find the saved login there.
		System.setProperty("user.home", home.getPath());
		try {
			emu = start("--rms", "file");
			emu.waitFor("Form", "Login Poker");
			emu.type(0, "tom");
			emu.type(1, "dog");
			emu.command("OK");
			emu.waitFor("Form", "Invalid id or password");
			emu.type(1, "cat");
			emu.command("OK");
			emu.waitFor("List", "Poker Menu: tom");
			emu.command("Exit");
			final Emu first = emu;
			until("exit", () -> !first.running());

			emu = start("--rms", "file");
			emu.waitFor("List", "Poker Menu: tom");
			// Counts the typed correct login and the automatic one; the wrong password sent tom,
			// dog and is not counted.
			assertEquals(2, java.util.Collections.frequency(server.heard, "[rqLogin, tom, cat]"));
		} finally {
			System.setProperty("user.home", oldHome);
			// Reverse order deletes files before the directories that hold them.
			Files.walk(home.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	@Test
	public void roomsThenTablesThenTableInfo() throws Exception {
		login();
		emu.select(0);
		emu.waitFor("List", "Rooms");
		assertTrue(emu.screen().shows("Beginners"));
		emu.select(0);
		emu.waitFor("List", "Room: \"Beginners\"");
		assertTrue(emu.screen().shows("Table 11 (1)"));
		emu.command("Info");
		emu.waitFor("List", "Table: \"11\"");
		assertTrue(emu.screen().shows("bob,money:1000"));
	}

	@Test
	public void joinSeatPlayRoundChooseAndLeaveWhileTheNextOfferIsQueued() throws Exception {
		login();
		emu.select(0);
		emu.waitFor("List", "Rooms");
		emu.select(0);
		emu.waitFor("List", "Room: \"Beginners\"");
		emu.select(0);
		emu.waitFor("PokerCanvas");
		Object canvas = canvas();
		// State 0 is the seat choice, reached once the canvas has loaded the table.
		until("seat choice", () -> ((Integer) call(canvas, "getGameState")).intValue() == 0);
		game(FIRE);
		untilHeard("[rqJoinTable, 11, 1]");
		question(); // Play round? no / yes
		// RIGHT then FIRE picks the second answer, yes here and fold at the next question.
		game(RIGHT);
		game(FIRE);
		untilHeard("[rsStartRound, ack]");
		question(); // Your turn: call / fold / raise
		game(RIGHT);
		game(FIRE);
		untilHeard("[rsYourChoice, fold]");
		untilHeard("[rsWin]");
		Object player = call("ru.melsaro.client.game.Player", "getCurrent");
		assertEquals(990, call(player, "getMoney")); // the big blind went to bob
		// Pressing 0 while the winner shows raises the leave question, which keeps later
		// instructions waiting in the controller's queue.
		emu.key(48); // while the winner shows: "Leave table?" holds the instruction queue
		question();
		// Proves the next round offer arrived while the question was open, before the test answers
		// it.
		until("the next offer queued", () -> !((java.util.Vector<?>) emu.get("ru.melsaro.client.instr.InstrController", "m_queue")).isEmpty());
		game(FIRE); // yes
		emu.waitFor("List", "Poker Menu: tom");
		untilHeard("[rqPlayerOut, 1]");
		emu.select(0); // nothing holds the queue any more
		emu.waitFor("List", "Rooms");
		// The queued offer must be dropped on leaving, not answered with a nack.
		assertFalse(server.heard.toString(), server.heard.contains("[rsStartRound, nack]"));
	}

	@Test
	public void observeTableAndLeave() throws Exception {
		login();
		emu.select(0);
		emu.waitFor("List", "Rooms");
		emu.select(0);
		emu.waitFor("List", "Room: \"Beginners\"");
		emu.command("Observe");
		emu.waitFor("PokerCanvas");
		untilHeard("[rqObserveTable, 11]");
		// Waits a second to show the client does not leave the table on its own before 0 is
		// pressed.
		Thread.sleep(1000);
		assertFalse(server.heard.contains("[rqObserverOut]"));
		leaveTable();
		untilHeard("[rqObserverOut]");
	}

	@Test
	public void searchPlayerOfflineOnlineAndAtTableThenJoin() throws Exception {
		login();
		emu.select(1);
		emu.waitFor("Form", "Search player");
		emu.type(0, "ann");
		emu.command("Search");
		emu.waitFor("Form", "ann is offline.");
		emu.command("Back");
		emu.waitFor("Form", "Search player");
		emu.type(0, "eve");
		emu.command("Search");
		emu.waitFor("Form", "eve is online");
		emu.command("Back");
		emu.waitFor("Form", "Search player");
		emu.type(0, "bob");
		emu.command("Search");
		emu.waitFor("List", "Table: \"11\"");
		emu.command("Join");
		emu.waitFor("PokerCanvas");
		untilHeard("[rqRoomInfo, 11]");
		untilHeard("[rqTableFull, 11]");
		Object canvas = canvas();
		// Joining a found player's table asks for the room and seat information and then offers
		// the seat choice.
		until("seat choice", () -> ((Integer) call(canvas, "getGameState")).intValue() == 0);
	}

	@Test
	public void changeAvatar() throws Exception {
		login();
		emu.select(2);
		emu.waitFor("AvatarCanvas");
		// These four moves should end on body 1, which the wait below confirms before Ok is
		// pressed.
		game(DOWN);
		game(DOWN);
		game(LEFT);
		game(DOWN);
		final Object avatar = call(call("ru.melsaro.client.PokerMIDlet", "getDisplay"), "getCurrent");
		until("body 1", () -> call(avatar, "getCurrentBody").equals(1));
		emu.command("Ok");
		emu.waitFor("List", "Poker Menu: tom");
		untilHeard("[rqChangeAvatar, 1, 2]"); // body 1, head 2
	}

	@Test
	public void help() throws Exception {
		login();
		emu.select(3);
		emu.waitFor("Form");
		// Only checks that the help form shows more than 40 characters of text.
		assertTrue(emu.screen().texts.toString().length() > 40);
		emu.command("Back");
		emu.waitFor("List", "Poker Menu: tom");
	}

	@Test
	public void logoutBackToLogin() throws Exception {
		login();
		emu.select(4);
		// The fifth menu entry logs out by sending rqGameOver, then the login form returns.
		untilHeard("[rqGameOver]");
		emu.waitFor("Form", "Login Poker");
	}
}
