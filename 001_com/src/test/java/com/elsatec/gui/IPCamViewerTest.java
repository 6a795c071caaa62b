/*
 * Runs the IPCamViewer MIDlet in MicroEmulator through Emu against a local CameraServer, and
 * checks each feature by the screens the MIDlet shows and by what the server records: frames
 * served, PTZ requests and the stored cameras. Before each test the server starts and the
 * project's jad is copied to a temp file whose Port value is the server's port(0). start then
 * points the emulator at that copy with --propertiesjad. After each test the server stops and the
 * copy is deleted. The MIDlet works on its own threads, so every check polls, with waitUntil here
 * or Emu.waitFor, until its condition holds or Emu.TIMEOUT_MS passes.
 */
package com.elsatec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ipcam.CameraServer;

import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Emu;

/** IPCamViewer's jobs, each through the MIDlet under MicroEmulator against the camera stand-in. */
public class IPCamViewerTest {
    /**
     * A new server for each test; its counters and camera map start over, so assertions need not
     * allow for earlier tests.
     */
    private CameraServer server;
    private File jad;

    @Before
    public void startServer() throws Exception {
        server = new CameraServer(0, 0);
        // The path is relative, so the tests must run from the directory that holds 001_com.
        String text = new String(Files.readAllBytes(Paths.get("001_com/IPCamViewer.jad")), StandardCharsets.UTF_8);
        jad = File.createTempFile("ipcam", ".jad");
        // Only the first match is replaced: a line "Port: 80" becomes "Port: 51234" when port(0)
        // is 51234.
        Files.write(jad.toPath(), text.replaceFirst("Port: \\d+", "Port: " + server.port(0)).getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() {
        server.stop();
        jad.delete();
    }

    private Emu start(String... args) throws Exception {
        // copyOf pads with two nulls, which the next two lines fill: start("--rms", "file") passes
        // ["--rms", "file", "--propertiesjad", path], and Emu.start puts these before the class
        // name.
        String[] all = Arrays.copyOf(args, args.length + 2);
        all[args.length] = "--propertiesjad";
        all[args.length + 1] = jad.getPath();
        return Emu.start("com.elsatec.gui.IPCamViewer", all);
    }

    /**
     * Checks the condition before the deadline, so one already true returns at once; otherwise it
     * polls every 20 ms and fails with what as the message after Emu.TIMEOUT_MS.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + Emu.TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the named camera has served more frames than now. */
    private void waitForFrames(String camera) throws InterruptedException {
        int now = server.frames(camera);
        // Needs at least four new frames: with now = 10 it returns once frames reaches 14. This
        // shows the camera is being refreshed, which one frame would not.
        waitUntil(camera + " refreshes", () -> server.frames(camera) > now + 3);
    }

    /** Adds a camera on 127.0.0.1:port through the Add Cam row, with the model at modelRow and an optional user and password. */
    private void addCamera(Emu emu, String name, int modelRow, int port, String... userAndPassword) throws Exception {
        // Row 0 of ViewCameraList is Add Cam, as startUpListsTheDemoCameras shows.
        emu.select(0);
        emu.waitFor("AddCameraForm", "Add Camera");
        emu.command("Camera Type :");
        // Fixes the order of the models, so modelRow 0 is AXIS 210 and 1 is AXIS 213.
        assertEquals("[AXIS 210, AXIS 213]", emu.waitFor("CameraModelList").texts.toString());
        emu.select(modelRow);
        emu.waitFor("AddCameraForm");
        // Text fields by position: 0 name, 1 host, 2 port; the loop below puts the user in 3 and
        // the password in 4.
        emu.type(0, name);
        emu.type(1, "127.0.0.1");
        emu.type(2, String.valueOf(port));
        for (int i = 0; i < userAndPassword.length; i++) {
            emu.type(3 + i, userAndPassword[i]);
        }
        emu.command("OK");
        // The new name appearing in the list shows that the form was accepted.
        emu.waitFor("ViewCameraList", name);
    }

    @Test
    public void startUpListsTheDemoCameras() throws Exception {
        Emu.Screen list = start().waitFor("ViewCameraList", "DemoCam2");
        // The row indexes that later tests select come from this order: 0 Add Cam, 1 Close, 3
        // DemoCam2, 4 CyclicShow, 5 Help, 6 About.
        assertEquals("[Add Cam, Close, DemoCam1, DemoCam2, CyclicShow, Help, About]", list.texts.toString());
    }

    @Test
    public void aStartWithoutTheJadKeysShowsTheJadMessage() throws Exception {
        // Started without --propertiesjad, so none of the jad keys are present.
        Emu emu = Emu.start("com.elsatec.gui.IPCamViewer");
        emu.waitFor("Alert", "Please check the Jad enteries.");
        // The second read after a second shows that the alert stays up and no later screen
        // replaces it.
        Thread.sleep(1000); // the loading screen's failure took well under this to cover it
        assertEquals("[Please check the Jad enteries.]", emu.screen().texts.toString());
    }

    /** The service answers ERROR, then it is down: each time a message shows and its OK leaves. */
    @Test
    public void startUpErrorsShowAMessageWhoseOkLeaves() throws Exception {
        // Deleting DemoCam1 on the server before the MIDlet starts gives the startup an ERROR
        // answer; in run 1 the server is stopped, so the startup cannot connect.
        HttpURLConnection remove = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port(0)
                + "/mobile?act=DeleteCamera&camname=DemoCam1&id=all&feature=ptz").openConnection();
        remove.setRequestMethod("POST");
        assertEquals(200, remove.getResponseCode());
        for (int run = 0; run < 2; run++) {
            if (run == 1) {
                server.stop();
            }
            Emu emu = start();
            emu.waitFor("MessageCanvas");
            emu.command("OK");
            // Not running means the MIDlet was destroyed, so OK ends the application in both runs.
            waitUntil("OK leaves", () -> !emu.running());
        }
    }

    @Test
    public void viewingACameraRefreshesItAndSendsPtzAndPresetKeys() throws Exception {
        Emu emu = start();
        emu.waitFor("ViewCameraList", "DemoCam2");
        emu.select(3);
        emu.waitFor("MJPEGCanvas");
        waitForFrames("DemoCam2");
        // Key '6' must reach the server as a move to the right for DemoCam2.
        emu.key('6');
        waitUntil("PTZ right", () -> server.ptzRequests().contains("DemoCam2 move=right"));
        emu.command("Preset");
        // After Preset, key '3' is expected as preset 4; later, key '1' is expected as preset 2.
        emu.key('3');
        waitUntil("preset 4", () -> server.ptzRequests().contains("DemoCam2 preset=4"));
        emu.command("Back");
        emu.waitFor("ViewCameraList");
    }

    @Test
    public void addingACameraRefusesAnEmptyNameAndKeepsThePickedModel() throws Exception {
        Emu emu = start();
        emu.waitFor("ViewCameraList", "DemoCam2");
        emu.select(0);
        emu.waitFor("AddCameraForm", "Add Camera");
        emu.type(0, "");
        emu.type(1, "127.0.0.1");
        emu.type(2, String.valueOf(server.port(1)));
        // An empty name must show a message and its OK must return to the form.
        emu.command("OK");
        emu.waitFor("MessageCanvas");
        emu.command("OK");
        emu.waitFor("AddCameraForm");
        emu.type(0, "MyCam");
        // Port 0 with a valid name is refused in the same way.
        emu.type(2, "0");
        emu.command("OK");
        emu.waitFor("MessageCanvas");
        emu.command("OK");
        emu.waitFor("AddCameraForm");
        // The server still holds only the two demo cameras, so neither refused form reached it.
        assertEquals(2, server.cameras().size());
        emu.command("Back");
        emu.waitFor("ViewCameraList");

        // The password contains '&' and a space, and the next line expects it unchanged on the
        // server.
        addCamera(emu, "MyCam", 1, server.port(1), "me", "a&b c");
        // The server stores each camera as host, port, model, user and password.
        assertEquals("[127.0.0.1, " + server.port(1) + ", AXIS 213, me, a&b c]", Arrays.toString(server.cameras().get("MyCam")));
        // Found by text, because the new row's place in the list is not fixed.
        emu.select(emu.screen().texts.indexOf("MyCam"));
        emu.waitFor("MJPEGCanvas");
        emu.command("Preset");
        emu.key('1');
        waitUntil("MyCam preset 2", () -> server.ptzRequests().contains("MyCam preset=2"));
    }

    /** Keys and paints share MicroEmulator's event thread: the connecting screen keeps blinking. */
    @Test
    public void viewingACameraOnAClosedPortLeavesTheEventThreadRunning() throws Exception {
        int closed;
        // Port 0 asks for any free port, and the socket closes when the try ends, so later
        // connections to closed are refused unless something else takes the port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        Emu emu = start();
        emu.waitFor("ViewCameraList", "DemoCam2");
        addCamera(emu, "OffCam", 0, closed);
        PrintStream out = System.out;
        // viewCamera prints this line on the event thread: holding it lets the refused connection end first.
        System.setOut(new PrintStream(out, true) {
            public void println(String line) {
                if (line.equals("timer task-1--->")) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }
                super.println(line);
            }
        });
        try {
            // Ticks the row without firing a command; the FIRE key below does the opening.
            emu.choose(emu.screen().texts.indexOf("OffCam"), true);
            emu.key(-5); // FIRE, handled on the event thread
            emu.waitFor("ProcessingCanvas");
            // A snapshot of the connecting screen; the wait passes only when a later paint changes
            // it.
            int[] shown = emu.pixels();
            waitUntil("the event thread paints the blinking message", () -> !Arrays.equals(shown, emu.pixels()));
        } finally {
            // Restored in finally so a failed wait does not leave later tests with the slow
            // stream.
            System.setOut(out);
        }
    }

    @Test
    public void theAddCamRowEditsTheCameraAfterARestart() throws Exception {
        // user.home points at a fresh temp directory for both starts with --rms file, so the
        // record store stays between them and starts empty.
        String home = System.getProperty("user.home");
        File rms = Files.createTempDirectory("ipcam-rms").toFile();
        System.setProperty("user.home", rms.getPath());
        try {
            Emu first = start("--rms", "file");
            first.waitFor("ViewCameraList", "DemoCam2");
            // A name with '&' checks that it survives storage and comes back unchanged after the
            // restart.
            addCamera(first, "My&Cam", 0, server.port(1));
            // Closing through the menu lets the MIDlet end normally before the second start.
            first.select(first.screen().texts.indexOf("Close"));
            waitUntil("Close leaves", () -> !first.running());

            Emu emu = start("--rms", "file");
            // After the restart the first row still reads Add Cam, but selecting it opens Edit
            // Camera for the stored camera.
            assertEquals("Add Cam", emu.waitFor("ViewCameraList", "DemoCam2").texts.get(0));
            emu.select(0);
            // Emu joins the label and the text, so the name field reads "Camera Name" followed by
            // the name.
            assertTrue(emu.waitFor("AddCameraForm", "Edit Camera").shows("Camera NameMy&Cam"));
            emu.type(0, "YardCam");
            emu.command("OK");
            emu.waitFor("ViewCameraList", "YardCam");
            // Renaming must replace the camera on the server, not add a second one.
            assertTrue(server.cameras().containsKey("YardCam"));
            assertFalse(server.cameras().containsKey("My&Cam"));
        } finally {
            System.setProperty("user.home", home);
            // Reverse order deletes files before the directories that hold them.
            Files.walk(rms.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    @Test
    public void cyclicShowRotatesTwoCamerasAndASecondShowTakesTheNewSelection() throws Exception {
        Emu emu = start();
        emu.waitFor("ViewCameraList", "DemoCam2");
        emu.select(4);
        emu.waitFor("ScheduleCameraList");
        // Ticks DemoCam1 and DemoCam2 in the multiple-choice list.
        emu.choose(0, true);
        emu.choose(1, true);
        emu.command("Interval");
        emu.waitFor("ScheduleTimeForm");
        // Interval 0, so both cameras must show within the wait below.
        emu.type(0, "0");
        emu.command("OK");
        emu.waitFor("ScheduleCameraList");
        emu.command("View Camera");
        emu.waitFor("CycScheduleCanvas");
        waitForFrames("DemoCam1");
        waitForFrames("DemoCam2");
        emu.command("Back");
        emu.waitFor("ScheduleCameraList");

        // Unticks DemoCam2 for the second show.
        emu.choose(1, false);
        emu.command("View Camera");
        emu.waitFor("CycScheduleCanvas");
        // DemoCam2's count stays the same while DemoCam1 serves four more frames, so the second
        // show uses only the new selection.
        int second = server.frames("DemoCam2");
        waitForFrames("DemoCam1");
        assertEquals(second, server.frames("DemoCam2"));
        emu.command("Back");
        emu.waitFor("ScheduleCameraList");
    }

    @Test
    public void helpAboutAndClose() throws Exception {
        Emu emu = start();
        emu.waitFor("ViewCameraList", "DemoCam2");
        // Row 5 is Help, 6 About and 1 Close.
        emu.select(5);
        emu.waitFor("HelpTextBox", "Cyclic Show");
        emu.command("OK");
        emu.waitFor("ViewCameraList");
        emu.select(6);
        emu.waitFor("AboutForm", "Version 1.0.0");
        emu.command("OK");
        emu.waitFor("ViewCameraList");
        emu.select(1);
        waitUntil("Close leaves", () -> !emu.running());
    }
}
