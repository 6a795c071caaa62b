package SyvoNex.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The engine's shared tools: text, drawing, maths and collision helpers, the double-tap command
 * buffer, resource packs, record-store saves and device calls. Everything is static.
 *
 * Transform codes passed to drawImage, drawRegion, drawAdjustable and drawFillRect are the
 * engine's own: bit 0 flips vertically, bit 1 mirrors horizontally (so 3 turns by 180), 5 turns
 * by 90 and 6 by 270 degrees clockwise, 4 and 7 are the mirrored turns. These are the values of
 * Sprite.TRANS_* (TRANS_MIRROR_ROT180 = 1, TRANS_MIRROR = 2, TRANS_ROT180 = 3,
 * TRANS_MIRROR_ROT270 = 4, TRANS_ROT90 = 5, TRANS_ROT270 = 6, TRANS_MIRROR_ROT90 = 7), so a code
 * is handed to Graphics.drawRegion as it is. Images and text are placed by their top-left corner.
 */
public class IAUtil {

	public static MIDlet curMIDlet;
	/** Frame counter, advanced once per frame by the game loop. */
	public static int timer;
	/** Loading progress 0..100; the loading screen ends at 100. */
	public static int loadProgress;
	public static boolean canVib;
	public static Font curFont;
	/** Height of curFont. */
	public static int stringHeight;
	/** Stream slots shared by the loaders that read resource data. */
	public static InputStream common_is;
	public static DataInputStream common_dis;

	private static final boolean DEBUG = false;
	private static final Random random = new Random();

	// ---------------------------------------------------------------- text

	/** 8 is the small font, 16 the large one, anything else the medium one. */
	public static void setFont(int size) {
		curFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				size <= 8 ? Font.SIZE_SMALL : size >= 16 ? Font.SIZE_LARGE : Font.SIZE_MEDIUM);
		stringHeight = curFont.getHeight();
	}

	public static int stringWidth(String s) {
		if (curFont == null) {
			setFont(8);
		}
		return curFont.stringWidth(s);
	}

	/**
	 * Draws s with its top-left corner at (x, y). style is a 3x3 outline mask: bit k draws the text
	 * in outlineColor at offset (k % 3 - 1, k / 3 - 1) first (495 = all round, 170 = the four sides,
	 * 256 = a shadow down and right, 0 = none); then the text is drawn in color.
	 */
	public static void drawString(Graphics g, String s, int x, int y, int color, int outlineColor, int style) {
		if (curFont == null) {
			setFont(8);
		}
		g.setFont(curFont);
		if (style != 0) {
			g.setColor(outlineColor & 0xffffff);
			for (int k = 0; k < 9; k++) {
				if ((style & (1 << k)) != 0 && k != 4) {
					g.drawString(s, x + k % 3 - 1, y + k / 3 - 1, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		g.setColor(color & 0xffffff);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/** Places s in the rectangle by the Graphics anchor bits (HCENTER, VCENTER, RIGHT, BOTTOM). */
	public static void drawStringAdjustable(Graphics g, String s, int color, int outlineColor, int x, int y, int w,
			int h, int style, int anchor) {
		drawString(g, s, getPosAdjustableH(stringWidth(s), x, w, anchor),
				getPosAdjustableV(stringHeight, y, h, anchor), color, outlineColor, style);
	}

	/** Left edge of something size wide placed in [rx, rx + rw) by anchor. */
	public static int getPosAdjustableH(int size, int rx, int rw, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			return rx + (rw - size) / 2;
		}
		if ((anchor & Graphics.RIGHT) != 0) {
			return rx + rw - size;
		}
		return rx;
	}

	/** Top edge of something size high placed in [ry, ry + rh) by anchor. */
	public static int getPosAdjustableV(int size, int ry, int rh, int anchor) {
		if ((anchor & Graphics.VCENTER) != 0) {
			return ry + (rh - size) / 2;
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			return ry + rh - size;
		}
		return ry;
	}

	// ---------------------------------------------------------------- images

	public static void drawImage(Graphics g, Image img, int x, int y, int trans) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), trans, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int x, int y) {
		g.drawRegion(img, sx, sy, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int x, int y, int trans) {
		g.drawRegion(img, sx, sy, w, h, trans, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/** Draws img turned by trans, placed in the rectangle by anchor. */
	public static void drawAdjustable(Graphics g, Image img, int x, int y, int w, int h, int trans, int anchor) {
		int iw = trans < 4 ? img.getWidth() : img.getHeight();
		int ih = trans < 4 ? img.getHeight() : img.getWidth();
		drawImage(g, img, getPosAdjustableH(iw, x, w, anchor), getPosAdjustableV(ih, y, h, anchor), trans);
	}

	/** Covers the rectangle with copies of img turned by trans, cut at its edges. */
	public static void drawFillRect(Graphics g, Image img, int sx, int sy, int w, int h, int trans) {
		int iw = trans < 4 ? img.getWidth() : img.getHeight();
		int ih = trans < 4 ? img.getHeight() : img.getWidth();
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(sx, sy, w, h);
		for (int y = sy; y < sy + h; y += ih) {
			for (int x = sx; x < sx + w; x += iw) {
				drawImage(g, img, x, y, trans);
			}
		}
		g.setClip(cx, cy, cw, ch);
	}

	public static Image createImage(Image src, int x, int y, int w, int h) {
		return Image.createImage(src, x, y, w, h, 0);
	}

	/**
	 * Draws num with the digit strip img (ten glyphs 0..9 side by side), left-aligned at (x, y),
	 * padded with leading zeros to digits places.
	 */
	public static void drawNum(Graphics g, Image img, int x, int y, int num, int digits) {
		String s = String.valueOf(num < 0 ? -num : num);
		while (s.length() < digits) {
			s = "0" + s;
		}
		int gw = img.getWidth() / 10;
		for (int i = 0; i < s.length(); i++) {
			drawRegion(g, img, (s.charAt(i) - '0') * gw, 0, gw, img.getHeight(), x + i * gw, y);
		}
	}

	public static void drawNum(Graphics g, Image img, int x, int y, int num) {
		drawNum(g, img, x, y, num, 0);
	}

	// ---------------------------------------------------------------- shapes

	/** Fills the rectangle with argb, blended by its alpha byte. */
	public static void drawRectAlpha(Graphics g, int x, int y, int w, int h, int argb) {
		if ((argb >>> 24) == 0xff) {
			g.setColor(argb & 0xffffff);
			g.fillRect(x, y, w, h);
			return;
		}
		// only the part inside the clip is blended
		int x0 = Math.max(x, g.getClipX()), y0 = Math.max(y, g.getClipY());
		int x1 = Math.min(x + w, g.getClipX() + g.getClipWidth());
		int y1 = Math.min(y + h, g.getClipY() + g.getClipHeight());
		if (x1 <= x0 || y1 <= y0 || (argb >>> 24) == 0) {
			return;
		}
		int[] row = new int[x1 - x0];
		for (int i = 0; i < row.length; i++) {
			row[i] = argb;
		}
		for (int j = y0; j < y1; j++) {
			g.drawRGB(row, 0, row.length, x0, j, row.length, 1, true);
		}
	}

	/** A frame lineW thick just inside the rectangle, blended by alpha. */
	public static void drawRectRimAlpha(Graphics g, int x, int y, int w, int h, int lineW, int argb) {
		if (w <= 2 * lineW || h <= 2 * lineW) {
			drawRectAlpha(g, x, y, w, h, argb);
			return;
		}
		drawRectAlpha(g, x, y, w, lineW, argb);
		drawRectAlpha(g, x, y + h - lineW, w, lineW, argb);
		drawRectAlpha(g, x, y + lineW, lineW, h - 2 * lineW, argb);
		drawRectAlpha(g, x + w - lineW, y + lineW, lineW, h - 2 * lineW, argb);
	}

	/** Level and upright lines are blended by alpha; slanted ones are drawn solid. */
	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, int argb) {
		if (y1 == y2) {
			drawRectAlpha(g, Math.min(x1, x2), y1, Math.abs(x2 - x1) + 1, 1, argb);
		} else if (x1 == x2) {
			drawRectAlpha(g, x1, Math.min(y1, y2), 1, Math.abs(y2 - y1) + 1, argb);
		} else {
			g.setColor(argb & 0xffffff);
			g.drawLine(x1, y1, x2, y2);
		}
	}

	/** Fills the (convex) polygon as a fan of triangles. */
	public static void drawPolygon(Graphics g, int[] xs, int[] ys, int color) {
		g.setColor(color & 0xffffff);
		for (int i = 1; i + 1 < xs.length; i++) {
			g.fillTriangle(xs[0], ys[0], xs[i], ys[i], xs[i + 1], ys[i + 1]);
		}
	}

	public static void drawPolygonRim(Graphics g, int[] xs, int[] ys, int color) {
		g.setColor(color & 0xffffff);
		for (int i = 0; i < xs.length; i++) {
			int j = (i + 1) % xs.length;
			g.drawLine(xs[i], ys[i], xs[j], ys[j]);
		}
	}

	/**
	 * An upright bar: a frame of the rectangle and a thumb whose height is visible/total of it and
	 * whose place follows index (0..total-1).
	 */
	public static void drawScrollBar(Graphics g, int x, int y, int w, int h, int visible, int total, int index,
			int color) {
		g.setColor(color & 0xffffff);
		g.drawRect(x, y, w - 1, h - 1);
		if (total <= 0) {
			return;
		}
		int th = Math.max(2, (h - 2) * Math.min(visible, total) / total);
		int ty = total > 1 ? (h - 2 - th) * MinMax(index, 0, total - 1) / (total - 1) : 0;
		g.fillRect(x + 1, y + 1 + ty, w - 2, th);
	}

	// ---------------------------------------------------------------- maths and collision

	/** A random number from min to max, both included. */
	public static int getRandom(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + random.nextInt(max - min + 1);
	}

	/** True when any bit of mask is set in v. */
	public static boolean getSubBoolean(int v, int mask) {
		return (v & mask) != 0;
	}

	public static int MinMax(int v, int min, int max) {
		return v < min ? min : v > max ? max : v;
	}

	/** Whether the rectangles (x, y, w, h) overlap; rectangles that only touch do not. */
	public static boolean cdRect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/** Whether the point lies in the rectangle (x, y, w, h), left and top edges included. */
	public static boolean cdPointRect(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static boolean isPointInRect(int px, int py, int x, int y, int w, int h) {
		return cdPointRect(px, py, x, y, w, h);
	}

	/** Whether the circles overlap. */
	public static boolean cdRound(int x1, int y1, int r1, int x2, int y2, int r2) {
		long dx = x1 - x2, dy = y1 - y2, r = r1 + r2;
		return dx * dx + dy * dy < r * r;
	}

	/**
	 * A positive count opens count empty slots at index; a negative count drops -count elements
	 * from index on.
	 */
	private static Object resize(Object a, Object r, int length, int index, int count) {
		System.arraycopy(a, 0, r, 0, index);
		if (count > 0) {
			System.arraycopy(a, index, r, index + count, length - index);
		} else {
			System.arraycopy(a, index - count, r, index, length + count - index);
		}
		return r;
	}

	public static byte[] resizeArray(byte[] a, int index, int count) {
		return (byte[]) resize(a, new byte[a.length + count], a.length, index, count);
	}

	public static short[] resizeArray(short[] a, int index, int count) {
		return (short[]) resize(a, new short[a.length + count], a.length, index, count);
	}

	public static String[] resizeArray(String[] a, int index, int count) {
		return (String[]) resize(a, new String[a.length + count], a.length, index, count);
	}

	public static String[] splitString(String s, char sep) {
		String[] r = new String[0];
		int from = 0;
		while (true) {
			int at = s.indexOf(sep, from);
			r = resizeArray(r, r.length, 1);
			r[r.length - 1] = s.substring(from, at < 0 ? s.length() : at);
			if (at < 0) {
				return r;
			}
			from = at + 1;
		}
	}

	// ---------------------------------------------------------------- input

	private static byte[] commands = new byte[0];
	private static int idleFrames;

	/**
	 * Called once a frame with the command of the keys pressed in it (0 for none). A command is
	 * remembered while no more than maxIdle frames pass without a new one, so two presses of the
	 * same direction close together form a double tap.
	 */
	public static void addCommand(int cmd, int maxIdle) {
		if (cmd == 0) {
			if (++idleFrames > maxIdle) {
				commands = new byte[0];
			}
			return;
		}
		idleFrames = 0;
		commands = resizeArray(commands, commands.length, 1);
		commands[commands.length - 1] = (byte) cmd;
		if (commands.length > 8) {
			commands = resizeArray(commands, 0, -1);
		}
	}

	/** True when the latest commands are seq; the buffer is then emptied so one tap counts once. */
	public static boolean compareSkillCommand(byte[] seq) {
		int off = commands.length - seq.length;
		if (off < 0) {
			return false;
		}
		for (int i = 0; i < seq.length; i++) {
			if (commands[off + i] != seq[i]) {
				return false;
			}
		}
		clearSkillCommandStack();
		return true;
	}

	public static void clearSkillCommandStack() {
		commands = new byte[0];
		idleFrames = 0;
	}

	// ---------------------------------------------------------------- resources

	/*
	 * Pack format (.pak), read with a big-endian DataInputStream:
	 *     short n;  then n times { int len; len bytes }
	 * openPack reads the resource and returns n; loadImage(i) decodes entry i (PNG) and
	 * loadFileReadOnly(i) returns its bytes; closePack drops the pack.
	 */
	private static byte[][] pack;

	public static int openPack(String name) {
		pack = null;
		try {
			DataInputStream in = getDataInputStream(name);
			byte[][] entries = new byte[in.readShort()][];
			for (int i = 0; i < entries.length; i++) {
				entries[i] = new byte[in.readInt()];
				in.readFully(entries[i]);
			}
			in.close();
			pack = entries;
			return entries.length;
		} catch (Exception e) {
			debugPrintln("openPack " + name + ": " + e);
			return 0;
		}
	}

	public static Image loadImage(int i) {
		return Image.createImage(pack[i], 0, pack[i].length);
	}

	public static byte[] loadFileReadOnly(int i) {
		return pack[i];
	}

	public static void closePack() {
		pack = null;
	}

	public static byte[] loadFile(String name) {
		try {
			InputStream in = getInputStream(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			debugPrintln("loadFile " + name + ": " + e);
			return null;
		}
	}

	public static InputStream getInputStream(String name) {
		return IAUtil.class.getResourceAsStream(name);
	}

	public static DataInputStream getDataInputStream(String name) {
		return new DataInputStream(getInputStream(name));
	}

	// ---------------------------------------------------------------- saves

	/** The record of save slot (0 system, 1 game), or null when there is none. */
	public static byte[] getSave(int slot) {
		try {
			RecordStore rs = RecordStore.openRecordStore("save" + slot, false);
			try {
				return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void setSave(int slot, byte[] data) {
		try {
			RecordStore rs = RecordStore.openRecordStore("save" + slot, true);
			try {
				if (rs.getNumRecords() == 0) {
					rs.addRecord(data, 0, data.length);
				} else {
					rs.setRecord(1, data, 0, data.length);
				}
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			debugPrintln("setSave " + slot + ": " + e);
		}
	}

	// ---------------------------------------------------------------- device

	public static void vibrate(int ms) {
		if (canVib && curMIDlet != null) {
			Display.getDisplay(curMIDlet).vibrate(ms);
		}
	}

	/** Keeps the backlight on (true) or lets it go. */
	public static void light(boolean on) {
		if (curMIDlet != null) {
			Display.getDisplay(curMIDlet).flashBacklight(on ? Integer.MAX_VALUE : 0);
		}
	}

	public static void waitGC() {
		System.gc();
	}

	/** Drops the buffers held here (the open pack) before a new screen is built. */
	public static void destroyAllBuffer() {
		pack = null;
		System.gc();
	}

	public static long getTotalMemory() {
		return Runtime.getRuntime().totalMemory();
	}

	public static long getFreeMemory() {
		return Runtime.getRuntime().freeMemory();
	}

	public static void debugPrintln(String s) {
		if (DEBUG) {
			System.out.println(s);
		}
	}
}
