/*
 * Lays out marked-up text into wrapped rows and draws them in a box that scrolls by key input or
 * on its own. setText must run first: it measures text with IAUtil at fontSize, splits it into
 * texts, records inline style changes in script, and fixes width, height, flipHeight and
 * totalHeight. render draws only the rows visible from pos, replaying script entries to switch
 * colour and style partway through a row. logic is called each frame to move pos according to
 * style, and returns true once the reader has reached the end. Both setText and render switch
 * IAUtil's shared font and restore the previous size afterwards.
 */
package main;

import SyvoNex.tools.IAUtil;

import define.MainDefine;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 可滚动文本显示框<br>
 * 支持文本指令集:<br>
 * |: 换行<br>
 * \n: 换行<br>
 * `cxxxxxx: 字色代码为xxxxxx (RGB,例:`cFFFF00)<br>
 * `bxxxxxx: 描边色代码(同上)<br>
 * `sN | `sA | `sC | `sS: 字体样式代码<br>
 * 其中屏幕高度可容下所有文字时，则自动调整框高至适合大小<br>
 */
public final class TextBox implements MainDefine {

	public static final boolean IS_PLUS = true;
	/**
	 * 用于接收指定按键的控制
	 * 为了便于在超界面框处理
	 */
	public static final int[] gameButtonsDefault = {
		4100
		, 8448
		, 16400
		, 327712
		};
	/**
	 * Indexed by the GAME_BUTTON_* constants; it starts as the shared default array and setButton
	 * swaps in another reference.
	 */
	public int[] gameButtons = gameButtonsDefault;
	
	/** 向上换行(适于自动滚屏) */
	public static final int GAME_BUTTON_ROLL_UP = 0;
	/** 向下换行(适于自动滚屏) */
	public static final int GAME_BUTTON_ROLL_DOWN = 1;
	/** 上页 */
	public static final int GAME_BUTTON_PAGE_UP = 2;
	/** 下页 */
	public static final int GAME_BUTTON_PAGE_DOWN = 3;

	/** 超界面类型:无 */
	public static final int ADJUST_NONE = 0;
	/** 超界面类型:宽,允许按文本宽度重设其自身宽度 */
	public static final int ADJUST_WIDTH = 1<<0;
	/** 超界面类型:高,允许按文本高度重设其自身高度 */
	public static final int ADJUST_HEIGHT = 1<<1;
	/** 超界面类型:高,允许超过输入高度，其流动高度为整高 */
	public static final int ADJUST_HEIGHT_MAX = 1<<2;
	
	/** 窗口类型:滚动文本 */
	public static final int STYLE_TEXTWIN = 0;
	/** 窗口类型:对话框 */
	public static final int STYLE_DIALOG = STYLE_TEXTWIN + 1;
	/** 窗口类型:长滚动文本 */
	public static final int STYLE_AUTOTEXTWIN = STYLE_TEXTWIN + 2;
	
	public int style;
	private boolean hasScrollBar;
	public int width, height;
	/**
	 * Requested box size as given to the constructor or setSize; width and height are the sizes
	 * setText actually derives from it.
	 */
	private int WIDTH, HEIGHT;
	public String[] texts;
	/**
	 * Height of one page in whole rows, used as the page-scroll step and as the dialog's visible
	 * height.
	 */
	private int flipHeight;
	public static final int ROW_GAP = 2;// 行间距
	private int rowHeight;
	private int totalHeight;
	/** 宜为奇数 */
	public static final int SCROLL_BAR_WIDTH = 5;
	/**
	 * Width available to text: WIDTH, minus SCROLL_BAR_WIDTH once a scroll bar is needed, or the
	 * widest row under ADJUST_WIDTH.
	 */
	public int maxWidth;
	public int backColor, textColor, shadowColor;
	public int scrollBarColor = 0xff666666;
	public int scrollBarSlipColor = 0xffaaaaaa;
	public int adjustSizeFlag;
	public int textStyle = 0;
	public int textPosStyle = Graphics.TOP | Graphics.LEFT;
	/**
	 * STYLE_AUTOTEXTWIN时有效
	 */
	public int scrollSpeed = 2;
	/**
	 * Frames the scroll keys have been held; after STEP_GAP frames a held key repeats every frame.
	 */
	private int step = 0;
	private static final int STEP_GAP = 5;
	/** 文本滚动偏移(像素)<br>STYLE_AUTOTEXTWIN:为负时表示文本起始的下移量 */
	private int pos;
	/**
	 * One entry per backtick directive: {row index, character offset in that row, style, text
	 * colour, outline colour} in effect from that point on.
	 */
	private int[][] script;
	public int fontSize = 8;
	int oldPos;
	int oldY;

	public TextBox(int _style, int _width, int _height, int _textColor, int _shadowColor, int _backColor, int _adjustSizeFlag) {
		style = _style;
		WIDTH = _width;
		HEIGHT = _height;
		textColor = _textColor;
		shadowColor = _shadowColor;
		backColor = _backColor;
		adjustSizeFlag = _adjustSizeFlag;
		script = new int[0][];
	}
	
	/**
	 * Only stores the size; it takes effect on the next setText.
	 */
	public void setSize(int _width, int _height) {
		WIDTH = _width;
		HEIGHT = _height;
	}
	
	/**
	 * 用于接收指定按键的控制
	 * 为了便于在超界面框处理
	 */
	public final void setButton(int[] buttons) {
		gameButtons = buttons;
	}
	
	public void setText(String text) {
		int oldFontSize = IAUtil.curFont.getSize();
		IAUtil.setFont(fontSize);
		clearText();
		rowHeight = IAUtil.stringHeight + ROW_GAP;
		Vector tmpTexts = new Vector();
		maxWidth = WIDTH;
		hasScrollBar = false;
		StringBuffer tmpString = new StringBuffer();
    	// Running style state while parsing; directives change these locals, and each directive
    	// stores a snapshot of them in script.
    	int textStyle = this.textStyle
			, textColor = this.textColor
			, shadowColor = this.shadowColor;
		for (int p = 0, l = text.length(); p < l; p++) {
			// A line break closes the current row even if it is empty, so "a||b" yields three
			// rows.
			if (text.charAt(p) == '\n' || text.charAt(p) == '|') {
				tmpTexts.addElement(tmpString.toString());
				tmpString.setLength(0);
			} else if (text.charAt(p) == '`') {
				int len = script.length;
				int[][] tmp = script;
				script = new int[len + 1][];
				System.arraycopy(tmp, 0, script, 0, len);
				// The entry records where the directive falls: the row about to be filled and the
				// column reached so far in it.
				script[len] = new int[5];
				script[len][0] = tmpTexts.size();
				script[len][1] = tmpString.length();
				switch (text.charAt(p + 1)) {
				case 's':
					switch (text.charAt(p + 2)) {
					case 'A':
						textStyle = 495;
						break;
					case 'N':
						textStyle = 0;
						break;
					case 'S':
						textStyle = 256;
						break;
					case 'C':
						textStyle = 170;
						break;
					}
					// Together with the loop's p++ this skips three characters, e.g. `sA.
					p += 2;
					break;
				case 'c':
					textColor = 0xff000000 | Integer.valueOf(text.substring(p + 2, p + 8), 16).intValue();
					// Skips the backtick, letter and six hex digits; `cFFFF00 becomes 0xFFFFFF00.
					p += 7;
					break;
				case 'b':
					shadowColor = 0xff000000 | Integer.valueOf(text.substring(p + 2, p + 8), 16).intValue();
					p += 7;
					break;
				}
				script[len][2] = textStyle;
				script[len][3] = textColor;
				script[len][4] = shadowColor;
			} else {
				tmpString.append(text.charAt(p));
				int newWidth = IAUtil.stringWidth(tmpString.toString());
				// On overflow the last character is removed and p is stepped back, so the same
				// character starts the next row.
				if (newWidth > maxWidth) {
					tmpString.setLength(tmpString.length() - 1);
					p--;
					tmpTexts.addElement(tmpString.toString());
					tmpString.setLength(0);
				}
			}
			// Flushes the last row when the final character is reached; a trailing line break
			// therefore leaves an empty last row.
			if (p == l - 1) {
				tmpTexts.addElement(tmpString.toString());
			}
			if (style == STYLE_TEXTWIN && !hasScrollBar && (adjustSizeFlag & ADJUST_HEIGHT_MAX) == 0) {
				int tmpH = tmpTexts.size() * rowHeight;
				// Once the rows no longer fit, parsing restarts from scratch (p = -1, then p++
				// gives 0) with the width reduced for the scroll bar; hasScrollBar stops this from
				// happening twice.
				if (tmpH > HEIGHT || (tmpH == HEIGHT && p < l - 1)) {
					hasScrollBar = true;
					p = -1;
					maxWidth = WIDTH - SCROLL_BAR_WIDTH;
					tmpTexts.removeAllElements();
					tmpString.setLength(0);
					script = new int[0][];
					textStyle = this.textStyle;
					textColor = this.textColor;
					shadowColor = this.shadowColor;
				}
			}
		}
		text = null;
		texts = new String[tmpTexts.size()];
		tmpTexts.copyInto(texts);
		tmpTexts = null;
		totalHeight = texts.length * rowHeight;
		if ((adjustSizeFlag & ADJUST_WIDTH) != 0) {
			maxWidth = 0;
			for (int i = 0; i < texts.length; i++) {
				int lineWidth = IAUtil.stringWidth(texts[i]);
				if (lineWidth > maxWidth) {
					maxWidth = lineWidth;
				}
			}
			width = maxWidth;
			if (hasScrollBar) {
				width += SCROLL_BAR_WIDTH;
			}
		} else {
			width = WIDTH;
		}
		if ((adjustSizeFlag & ADJUST_HEIGHT_MAX) != 0) {
			height = totalHeight;
			flipHeight = totalHeight;
		} else {
			// Rounds down to whole rows, e.g. HEIGHT 50 with rowHeight 12 gives 48.
			flipHeight = (HEIGHT / rowHeight) * rowHeight;
			if ((adjustSizeFlag & ADJUST_HEIGHT) != 0) {
				// With 3 rows of 12 and HEIGHT 50 the box shrinks to 36; with more rows it takes
				// the whole-row page height.
				height = totalHeight <= HEIGHT ? totalHeight : flipHeight;
			} else {
				height = HEIGHT;
			}
		}
		// An auto-scrolling box starts with pos at -height, so the text enters from below the box.
		pos = style == STYLE_AUTOTEXTWIN ? -height : 0;
		IAUtil.setFont(oldFontSize);
	}

	/**
	 * Resets only after a first setText, so script keeps its initial empty array until then.
	 */
	public void clearText() {
		if (texts != null) {
			script = null;
			script = new int[0][];
			texts = null;
		}
	}
	
	public void render(Graphics g, int x, int y) {
		IAUtil.drawRectAlpha(g, x, y, width, height, backColor);
		int	cx = g.getClipX()
			, cy = g.getClipY()
			, cw = g.getClipWidth()
			, ch = g.getClipHeight();
		// The clip excludes the scroll-bar strip, so text never draws over the bar.
		g.clipRect(x, y, maxWidth, height);
		int ty, firstRow;
        if (style == STYLE_AUTOTEXTWIN && pos < 0) {
            ty = -pos;
            firstRow = 0;
        } else {
            // With pos 30 and rowHeight 12, drawing starts at row 2 shifted up by 6 pixels, so
            // that row is partly cut off at the top.
            firstRow = pos / rowHeight;
            ty = -pos % rowHeight;
        }
        // A dialog shows only one full page, so the next page's rows stay hidden until logic
        // advances pos.
        int th = style == STYLE_DIALOG ? flipHeight : height;
		int oldFontSize = IAUtil.curFont.getSize();
		IAUtil.setFont(fontSize);
		int textStyle = this.textStyle
			, textColor = this.textColor
			, shadowColor = this.shadowColor
			, subStart, m, last;
		// Searches back for the last directive before the first visible row to restore the style
		// that was active when scrolling skipped past it.
		for (last = script.length - 1; last >= 0; last--) {
			if (script[last][0] < firstRow) {
				textStyle = script[last][2];
				textColor = script[last][3];
				shadowColor = script[last][4];
				break;
			}
		}
		// last becomes the first script index that can affect visible rows.
		last++;
		for (int i = firstRow; i < texts.length && ty < th; i++, ty += rowHeight) {
			subStart = 0;
			int tx = x;
			// Each directive in row i ends a segment drawn in the old style; then the style
			// switches and tx moves past the drawn text.
			for (m = last; m < script.length; m++) {
				if (script[m][0] == i) {
					String s = texts[i].substring(subStart, script[m][1]);
					subStart = script[m][1];
					last = m;
		            IAUtil.drawStringAdjustable(g, s, textColor, shadowColor,
		            		tx, y + ty, maxWidth, IAUtil.stringHeight, textStyle, textPosStyle);
                    tx += IAUtil.stringWidth(s);
					textStyle = script[m][2];
					textColor = script[m][3];
					shadowColor = script[m][4];
				}
			}
            // Draws what is left of the row after its last directive, or the whole row if it has
            // none.
            IAUtil.drawStringAdjustable(g, texts[i].substring(subStart, texts[i].length()), textColor, shadowColor,
            		tx, y + ty, maxWidth, IAUtil.stringHeight, textStyle, textPosStyle);
		}
		IAUtil.setFont(oldFontSize);
		g.setClip(cx, cy, cw, ch);
		if (hasScrollBar) {
            // up
			int sbX = x + width - SCROLL_BAR_WIDTH
				, sbY = y + SCROLL_BAR_WIDTH - 1
				, sbHeight = height - SCROLL_BAR_WIDTH * 2 + 2;
            IAUtil.drawRectRimAlpha(g, sbX, y, SCROLL_BAR_WIDTH, SCROLL_BAR_WIDTH, 1, scrollBarColor);
            IAUtil.drawRectRimAlpha(g, sbX, y + height - SCROLL_BAR_WIDTH, SCROLL_BAR_WIDTH, SCROLL_BAR_WIDTH, 1, scrollBarColor);
            IAUtil.drawRectRimAlpha(g, sbX, sbY, SCROLL_BAR_WIDTH, sbHeight, 1, scrollBarColor);
			// slip
            int slipHeight = (sbHeight - 2) * height / totalHeight;
            if (slipHeight < 1) slipHeight = 1;
            // Maps pos from 0 to the largest scroll offset onto the free track; with the numbers
            // above, pos 48 puts the thumb at 19+1 = 20.
            int slipPos = (sbHeight - 2 - slipHeight) * pos / (totalHeight - height) + 1;
            // Three single pixels at each end form small arrow marks inside the end boxes.
            IAUtil.drawRectAlpha(g, sbX + 2, y + 1, 1, 1, scrollBarSlipColor);
            IAUtil.drawRectAlpha(g, sbX + 1, y + 2, 1, 1, scrollBarSlipColor);
            IAUtil.drawRectAlpha(g, sbX + 3, y + 2, 1, 1, scrollBarSlipColor);
            IAUtil.drawRectAlpha(g, sbX + 2, y + height - 2, 1, 1, scrollBarSlipColor);
            IAUtil.drawRectAlpha(g, sbX + 1, y + height - 3, 1, 1, scrollBarSlipColor);
            IAUtil.drawRectAlpha(g, sbX + 3, y + height - 3, 1, 1, scrollBarSlipColor);
            IAUtil.drawRectAlpha(g, sbX + 1, sbY + slipPos, SCROLL_BAR_WIDTH - 2, slipHeight, scrollBarSlipColor);
        }
	}

	/**
	 * Positions the box within the given rectangle using the width and height from the last
	 * setText.
	 */
	public void renderAdjustable(Graphics g, int rectX, int rectY, int rectWidth, int rectHeight, int posStyle) {
		render(g, IAUtil.getPosAdjustableH(width, rectX, rectWidth, posStyle)
			, IAUtil.getPosAdjustableV(height, rectY, rectHeight, posStyle));
	}

	/** 逻辑更新 
	 * @return 若结束返回真
	 * */
	public boolean logic() {
		// An empty or unset box counts as finished at once.
		if (texts == null || texts.length == 0) return true;
		switch (style) {
		// A single press acts once; holding a key repeats the action every frame after STEP_GAP.
		// Only the first matching key in this order acts in a frame.
		case STYLE_TEXTWIN:
			// 向上翻行
			if ((step > STEP_GAP && 
					GameScreen.isInputHold(gameButtons[GAME_BUTTON_ROLL_UP])
				) || GameScreen.isInputDown(gameButtons[GAME_BUTTON_ROLL_UP])) {
				pos -= rowHeight;
			}
			// 向下翻行
			else if ((step > STEP_GAP
					&& GameScreen.isInputHold(gameButtons[GAME_BUTTON_ROLL_DOWN])
					)
				|| GameScreen.isInputDown(gameButtons[GAME_BUTTON_ROLL_DOWN])) {
				pos += rowHeight;
			} else if ((step > STEP_GAP
						&& GameScreen.isInputHold(gameButtons[GAME_BUTTON_PAGE_UP]))
					 	|| GameScreen.isInputDown(gameButtons[GAME_BUTTON_PAGE_UP])) {
				pos -= flipHeight;
			} else if ((step > STEP_GAP
							&& GameScreen.isInputHold(gameButtons[GAME_BUTTON_PAGE_DOWN]))
						|| GameScreen.isInputDown(gameButtons[GAME_BUTTON_PAGE_DOWN])) {
				// Page-down with the last page already visible ends the box instead of scrolling.
				if (pos >= totalHeight - height) {
					return true;
				}
				pos += flipHeight;
			}
			if (GameScreen.isInputHold(gameButtons[GAME_BUTTON_ROLL_UP] | gameButtons[GAME_BUTTON_ROLL_DOWN] | gameButtons[GAME_BUTTON_PAGE_UP] | gameButtons[GAME_BUTTON_PAGE_DOWN])) {
				step++;
			} else {
				step = 0;
			}
			// The top clamp runs last, so text shorter than the box stays at pos 0.
			if (pos + height > totalHeight) {
				pos = totalHeight - height;
			}
			if (pos < 0) {
				pos = 0;
			}
			break;
		case STYLE_DIALOG:
			// Any button in the mask advances one page; if the next page would start at or past
			// the end, the dialog is finished.
			if (GameScreen.isInputDown(gameButtons[GAME_BUTTON_PAGE_DOWN] | 0x8000000)) {
				if (pos + flipHeight < totalHeight) {
					pos += flipHeight;
				} else {
					return true;
				}
			}
			break;
		case STYLE_AUTOTEXTWIN:
			// Moves pos by scrollSpeed every frame, whether or not the key is held.
			if (GameScreen.isInputHold(gameButtons[GAME_BUTTON_ROLL_DOWN])) {
				pos += scrollSpeed;
			} else {
				pos += scrollSpeed;
			}
			// Once all text has scrolled past, pos goes back to below the box, ready for another
			// pass, and the box reports finished.
			if (pos >= totalHeight) {
				pos = -height;
				return true;
			}
			break;
		}
		return false;
	}

}
