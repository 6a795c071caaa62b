/*
 * Renders a scrollable minimap. drawTinyMap clips drawing to the viewport rectangle held in the
 * tiny_map_* fields. It then paints a grid, terrain cells from IAMap.mapInfo, and a marker for
 * each sprite in IAWorld.spriteGroups, chosen by sprite type, curStageNumber and curMission's
 * state. Every map coordinate is shifted by offset_map_x/offset_map_y, which all drawing reads but
 * nothing here changes. The caller's clip is restored before the scroll arrows are drawn outside
 * the viewport.
 */
package main;

import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {
    /**
     * Viewport size in screen pixels; the arrow checks compare it with the map's size, where each
     * map cell is 4 pixels.
     */
    private int tiny_map_width, tiny_map_height;
    private int tiny_map_width_left, tiny_map_height_up;
    /**
     * Scroll position in minimap pixels, subtracted from every drawn coordinate.
     */
    private int offset_map_x, offset_map_y;

    public static int curStageNumber = 0;
    private Image[] maplet;
    private IAMission curMission;

	/*
	 * Draws the minimap: grid, terrain, sprite and mission markers, a scanline overlay,
	 * the frame and the scroll arrows.
	 */
	private void drawTinyMap(Graphics g, int x, int y) {
		// Saves the caller's clip so it can be restored after all minimap content is drawn.
		int ox = g.getClipX(), oy = g.getClipY(), ow = g.getClipWidth(), oh = g.getClipHeight();
		g.setClip(tiny_map_width_left, tiny_map_height_up, tiny_map_width, tiny_map_height);
		g.setColor(0x374A);
		g.fillRect(tiny_map_width_left, tiny_map_height_up, tiny_map_width, tiny_map_height);
		
		for (int i = 0; i < IAMap.getInstance().MAP_WIDTH_NUMBERS; i++) {
			g.setColor(0x24E80);
			g.fillRect(-offset_map_x + x + (i << 2), -offset_map_y + y, 1, IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2);
		}
		for (int i = 0; i < IAMap.getInstance().MAP_HEIGHT_NUMBERS; i++) {
			g.setColor(0x24E80);
			g.fillRect(-offset_map_x + x, -offset_map_y + y + (i << 2), IAMap.getInstance().MAP_WIDTH_NUMBERS << 2, 1);
		}
		// Only cells whose value is 0 or 1 are filled; any other value leaves the background
		// showing.
		for (int i = 0; i < IAMap.mapInfo.length; i++) {
			for (int j = 0; j < IAMap.mapInfo[i].length; j++) {
				if (IAMap.mapInfo[i][j] == 0) {
					g.setColor(0xe5ff);
					g.fillRect(-offset_map_x + x + (j << 2), -offset_map_y + y + (i << 2), 4, 4);
				} else if (IAMap.mapInfo[i][j] == 1) {
					g.setColor(0xe5ff);
					g.fillRect(-offset_map_x + x + (j << 2), -offset_map_y + y + (i << 2), 4, 4);
				}
			}
		}
		for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
			for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
				switch (IAWorld.spriteGroups[i][j].type) {
                case 0:
                case 1:
					// Sprite coordinates are shifted right by 4 to give a cell, then left by 2 to
					// give minimap pixels. For example, x = 100 gives cell 6, drawn 24 pixels
					// right of the map origin. The y offset flips between +1 and -1 every 3 timer
					// ticks, so the icon bobs.
					int mx = IAWorld.spriteGroups[i][j].x >> 4, my = IAWorld.spriteGroups[i][j].y >> 4;
					IAUtil.drawImage(g, maplet[1], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2) + (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
					break;

				case 2:
				case 3:
					// not shown on stage 2
					if (curStageNumber != 2) {
						mx = IAWorld.spriteGroups[i][j].x >> 4;
						my = IAWorld.spriteGroups[i][j].y >> 4;
						IAUtil.drawImage(g, maplet[1], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
								+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
					}
					break;

				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					mx = IAWorld.spriteGroups[i][j].x >> 4;
					my = IAWorld.spriteGroups[i][j].y >> 4;
					// Types 4 to 9 get a plain 2x2 red dot instead of an icon.
					g.setColor(0xff0000);
					g.fillRect(-offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2), 2, 2);
					break;

				case 22:
					mx = IAWorld.spriteGroups[i][j].x >> 4;
					my = IAWorld.spriteGroups[i][j].y >> 4;
					IAUtil.drawImage(g, maplet[0], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
							+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
					break;

				case 46:
				case 47:
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 134:
					// Sprite ids 2 to 4 also get an icon, independent of the mission markers
					// below.
					if (IAWorld.spriteGroups[i][j].id == 2
                            || IAWorld.spriteGroups[i][j].id == 3
                            || IAWorld.spriteGroups[i][j].id == 4) {
						mx = IAWorld.spriteGroups[i][j].x >> 4;
						my = IAWorld.spriteGroups[i][j].y >> 4;
						IAUtil.drawImage(g, maplet[3], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
								+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
					}
					// mission markers: hand-in, start, and publisher that is also receiver
					if (curMission != null) {
						// Markers appear only while the mission is unfinished. The else-if chain
						// means at most one marker per sprite: the last-step receiver check wins
						// over the first-step publisher check, which wins over
						// publisher-equals-receiver.
						if (curMission.isFinish == false) {
							if (curMission.status == curMission.sequence.length - 1 &&
								curMission.ReceiverId == IAWorld.spriteGroups[i][j].id &&
								curMission.curSpriteId == IAWorld.spriteGroups[i][j].id) {

								mx = IAWorld.spriteGroups[i][j].x >> 4;
								my = IAWorld.spriteGroups[i][j].y >> 4;
								IAUtil.drawImage(g, maplet[8], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
										+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
							} else if (curMission.status == 0 &&
									curMission.PublisherId == IAWorld.spriteGroups[i][j].id &&
									curMission.curSpriteId == IAWorld.spriteGroups[i][j].id) {

								mx = IAWorld.spriteGroups[i][j].x >> 4;
								my = IAWorld.spriteGroups[i][j].y >> 4;
								IAUtil.drawImage(g, maplet[6], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
										+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
							} else if (curMission.ReceiverId == IAWorld.spriteGroups[i][j].id &&
									curMission.PublisherId == IAWorld.spriteGroups[i][j].id) {

								mx = IAWorld.spriteGroups[i][j].x >> 4;
								my = IAWorld.spriteGroups[i][j].y >> 4;
								IAUtil.drawImage(g, maplet[7], -offset_map_x + x + (mx << 2), -offset_map_y + y + (my << 2)
										+ (IAUtil.timer % 6 < 3 ? 1 : -1), 0);
							}
						}
					}
					break;

				default:
					break;
				}
			}
		}

		// moving scanline overlay
		IAUtil.drawRectAlpha(g, 0, (IAUtil.timer % (GameScreen.SCREEN_HEIGHT >> 3)) << 3,
				GameScreen.SCREEN_WIDTH, 2, 0x44ffffff);
		IAUtil.drawRectAlpha(g, 0, 2 + ((IAUtil.timer % (GameScreen.SCREEN_HEIGHT >> 3)) << 3),
				GameScreen.SCREEN_WIDTH, 2, 0x77ffffff);
		IAUtil.drawRectAlpha(g, 0, 4 + ((IAUtil.timer % (GameScreen.SCREEN_HEIGHT >> 3)) << 3),
				GameScreen.SCREEN_WIDTH, 2, 0x44ffffff);

		g.setColor(0xffffff);
		// Two nested outlines form a 2-pixel frame; widths are reduced because drawRect covers
		// width+1 pixels.
		g.drawRect(tiny_map_width_left, tiny_map_height_up, tiny_map_width - 1, tiny_map_height - 1);
		g.drawRect(tiny_map_width_left + 1, tiny_map_height_up + 1, tiny_map_width - 3, tiny_map_height - 3);
		// Arrows sit outside the viewport, so the clip must be restored first or they would be cut
		// off.
		g.setClip(ox, oy, ow, oh);
		if (offset_map_x > 0) {
			IAUtil.drawImage(g, maplet[10], tiny_map_width_left - maplet[10].getWidth(), (GameScreen.SCREEN_HEIGHT - maplet[10].getHeight()) >> 1, 6);
		}
		if (offset_map_y > 0) {
			IAUtil.drawImage(g, maplet[10], (GameScreen.SCREEN_WIDTH - maplet[10].getWidth()) >> 1, tiny_map_height_up - maplet[10].getHeight(), 0);
		}
		// The down arrow shows while rows remain below. For example, 40 rows make 160 pixels, so
		// with a viewport height of 120 it shows until offset_map_y reaches 40.
		if (offset_map_y < (IAMap.getInstance().MAP_HEIGHT_NUMBERS << 2) - tiny_map_height) {
			IAUtil.drawImage(g, maplet[10], (GameScreen.SCREEN_WIDTH - maplet[10].getWidth()) >> 1, tiny_map_height_up
					+ tiny_map_height, 1);
		}
		// The right arrow uses the same test on columns and width.
		if (offset_map_x < (IAMap.getInstance().MAP_WIDTH_NUMBERS << 2) - tiny_map_width) {
			IAUtil.drawImage(g, maplet[10], tiny_map_width_left + tiny_map_width, (GameScreen.SCREEN_HEIGHT - maplet[10].getHeight()) >> 1, 5);
		}

	}
    
}
