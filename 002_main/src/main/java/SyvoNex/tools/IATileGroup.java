/*
 * Keeps an ordered list of image tiles addressed by index. Tiles are added directly or cut from
 * larger images, and a tile is drawn by index either straight or through IAUtil's transform,
 * scaling and fill helpers. The array starts empty after construction or clear(), and each add
 * replaces it with a copy one slot longer.
 */
package SyvoNex.tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IATileGroup
{
	public Image[] tiles;

	public IATileGroup()
	{
		clear();
	}

	public int count() {
		return tiles.length;
	}

	public int getWidth(int index) {
		return tiles[index].getWidth();
	}

	public int getHeight(int index) {
		return tiles[index].getHeight();
	}

	public void clear() {
		tiles = new Image[0];
	}

	/**
	 * Each add copies the whole array, so building n tiles costs about n²/2 element copies.
	 */
	public void addTile(Image tile) {
		int len = tiles.length;
		Image[] tmp = tiles;
		tiles = new Image[len + 1];
		System.arraycopy(tmp, 0, tiles, 0, len);
		tiles[len] = tile;
	}

	/**
	 * Appends a second reference to the tile at index, so the same image becomes reachable under
	 * two indices.
	 */
	public void addTile(int index) {
		addTile(tiles[index]);
	}

	public final void addTile(Image tilesImage, int tileX, int tileY, int tileWidth, int tileHeight) {
		// Crops the given region with no transform and appends it as a new tile.
		addTile(Image.createImage(tilesImage, tileX, tileY, tileWidth, tileHeight, 0));
	}

	/**
	 * Slices the clip row by row, left to right, and integer division drops partial edges. For
	 * example, a 64x40 clip with 16x16 tiles gives 4 tiles in each of 2 rows, 8 in all, and the
	 * bottom 8 pixel rows are ignored.
	 */
	public final void addTile(Image tilesImage, int clipX, int clipY, int clipWidth, int clipHeight, int tileWidth, int tileHeight) {
		for (int j = 0; j < clipHeight / tileHeight; j++) {
			for (int i = 0; i < clipWidth / tileWidth; i++) {
				addTile(tilesImage, clipX + (i * tileWidth), clipY + (j * tileHeight), tileWidth, tileHeight);
			}
		}
	}

	public void draw(Graphics g, int index, int x, int y) {
		g.drawImage(tiles[index], x, y, Graphics.TOP|Graphics.LEFT);
	}
	
	public void draw(Graphics g,int index, int x,int y,int trans)
    {
        IAUtil.drawImage(g,tiles[index],x,y,trans);
    }
    
	public void drawAdjustable(Graphics g,int index,int x,int y,int w,int h,int trans,int anchor)
    {
		IAUtil.drawAdjustable(g,tiles[index],x,y,w,h,trans,anchor);
    }
    public void drawFillRect(Graphics g,int index,int sx,int sy,int w,int h,int trans)
    {
		IAUtil.drawFillRect(g,tiles[index],sx,sy,w,h,trans);
    }
}
