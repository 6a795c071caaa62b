package SyvoNex.tools;

import javax.microedition.lcdui.Graphics;

public final class IAGraphGroup extends IATileGroup 
{ 
    // tile data: 
    // line: 0, color, dx, dy 
    // rect: 1, color, width, height 
    // fillRect: 2, color, width, height 
    // ellipse: 3, color, width, height, startAngle, arcAngle 
    // fillEllipse: 4, color, width, height, startAngle, arcAngle 
    // polygon: 5, color, width, height, x1, y1, x2, y2,x3, y3... 
    // fillPolygon: 6, color, width, height, x1, y1, x2, y2,x3, y3... 

	public static final byte GRAPH_LINE = 0;
	public static final byte GRAPH_RECT = 1;
	public static final byte GRAPH_FILL_RECT = 2;
	public static final byte GRAPH_ELLIPSE = 3;
	public static final byte GRAPH_FILL_ELLIPSE = 4;
	public static final byte GRAPH_POLYGON = 5;
	public static final byte GRAPH_FILL_POLYGON = 6;

    private int[][] data; 

    public IAGraphGroup() {clear();}

	public final int count() {return data.length;}
	/**
	 * Stored sizes are inclusive extents, so the drawn size is one more than the magnitude; dx of
	 * -5 gives 6 pixels.
	 */
	public final int getWidth(int index) {return Math.abs(data[index][2])+1;}
	public final int getHeight(int index) {return Math.abs(data[index][3])+1;}

	public final int[] getGraph(int index) {return data[index];}

    public final void clear() { data = new int[0][]; } 

    /**
     * Appends the same array again, not a copy, so editing one entry changes both.
     */
    public final void addTile(int index) { addTile(data[index]); } 
    
    public final void addTile(int[] tdata) // arg: tdata 为绘制图形的数据数组( int[] )
    { 
        // The array is stored without copying, so later changes by the caller show up when drawn.
        int[][] tmp = data; 
        data = new int[tmp.length + 1][]; 
        System.arraycopy(tmp, 0, data, 0, tmp.length);
        data[tmp.length] = tdata; // 新数组末元素指向传入的 tdata
    } 

    public final void draw(Graphics g, int index, int posX, int posY)
	{
		draw(g,index,posX,posY,0);
	}

    public final void draw(Graphics g, int index, int posX, int posY,int style)	// 指定画布上绘制位置
    { 
        g.setColor(data[index][1]); 
        int px = data[index][2]; 
        int py = data[index][3]; 
        switch(data[index][0]) 
        { 
        case GRAPH_LINE: // line: 0, color, dx, dy 
            g.drawLine(posX, posY, posX + px, posY + py);
            break; 

        case GRAPH_RECT: // rect: 1, color, width, height 
            // One is added to width and height to match getWidth and getHeight; the ellipse cases
            // use the stored values as they are.
            IAUtil.drawRectRimAlpha(g, posX, posY, px + 1, py + 1, 1,data[index][1]);
            break; 

        case GRAPH_FILL_RECT: // fillRect: 2, color, width, height 
            IAUtil.drawRectAlpha(g, posX, posY, px + 1, py + 1,data[index][1]);
            break; 

        case GRAPH_ELLIPSE: // ellipse: 3, color, width, height, startAngle, arcAngle 
            g.drawArc(posX, posY, px, py, data[index][4], data[index][5]); 
            break; 

        case GRAPH_FILL_ELLIPSE: // fillEllipse: 4, color, width, height, startAngle, arcAngle
            g.fillArc(posX, posY, px, py, data[index][4], data[index][5]); 
            break; 

        case GRAPH_POLYGON: // polygon: 5, color, width, height, x1, y1, x2, y2,x3, y3... 
        {
            // Vertices start at element 4 as x,y pairs; an odd trailing value is ignored, so a
            // length of 10 gives 3 vertices.
            int num = (data[index].length - 4) >> 1; // 多边形顶点的个数 
            int[] x = new int[num]; 
            int[] y = new int[num];
            for(int i = 0; i < num; i++) 
            { 
                x[i] = posX + data[index][(i << 1) + 4]; // 多边形顶点的 x 坐标 = 图形绘制位置 posX + 相对坐标
                y[i] = posY + data[index][(i << 1) + 5]; 
            } 
            IAUtil.drawPolygonRim(g, x, y, data[index][1]); 
            break; 
        }

        case GRAPH_FILL_POLYGON: // fillPolygon: 6, color, width, height, x1, y1, x2, y2,x3, y3... 
        {
            int num = (data[index].length - 4) >> 1; 
            int[] x = new int[num]; 
            int[] y = new int[num]; 
            for(int i = 0; i < num; i++) 
            { 
                x[i] = posX + data[index][(i << 1) + 4];
                y[i] = posY + data[index][(i << 1) + 5]; 
            } 
            IAUtil.drawPolygon(g, x, y, data[index][1]); 
            break; 
        }

        default: // 未定义的图形code 
            break;
        } 
    } 

    /**
     * 在指定区域画一个 tile
     */
    public void drawAdjustable(Graphics g, int index, int rectX, int rectY,int rectWidth, int rectHeight, int style,int posStyle)
    {
		// For styles 4 and above, width and height are swapped when positioning the tile.
		draw(g,index,
			IAUtil.getPosAdjustableH(
							style < 4 ? getWidth(index) : getHeight(index),
							rectX,
							rectWidth,
							posStyle),
			IAUtil.getPosAdjustableV(
							style < 4 ? getHeight(index) : getWidth(index),
							rectY,
							rectHeight,
							posStyle),
			style
			);
    } 

    /**
	* 填充指定区域
	*/
	public void drawFillRect(Graphics g, int index, int rectX, int rectY,int rectWidth, int rectHeight, int style)
	{
		// 图形绘制矩阵横、纵向上的步进
		int tempDeltaX = getWidth(index); 
		int tempDeltaY = getHeight(index); 
		// 横纵向上图形绘制的数量
		int tempCountX = (rectWidth + tempDeltaX - 1) / tempDeltaX; 
		// The counts round up so the area is fully covered; a width of 10 with a step of 4 gives 3
		// tiles.
		int tempCountY = (rectHeight + tempDeltaY - 1) / tempDeltaY; 
		// 备份画布剪切范围
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		// 设置剪切范围
		g.setClip(rectX, rectY, rectWidth, rectHeight); // 剪切到指定填充区域
		// 绘制图形
		int tmpY = rectY;
		// The clip set above replaces the caller's clip instead of intersecting it, so the last
		// row and column are cut at the area edge; the old clip is restored afterwards.
		for(int j = 0; j < tempCountY; j++)
		{
			int tmpX = rectX;
			for(int i = 0; i < tempCountX; i++)
			{
				draw(g,index,tmpX, tmpY,style);
				tmpX += tempDeltaX;
			}
			tmpY += tempDeltaY;
		}
		// 恢复剪切范围
		g.setClip(cx, cy, cw, ch);
	}
}
