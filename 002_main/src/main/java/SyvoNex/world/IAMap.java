/*
 * Loads a tile map and its scene sprites from a binary resource, answers tile and collision
 * queries, moves sprites against tiles and other sprites, keeps a clamped camera, and draws map
 * layers, visible sprites and screen overlays. createMapData fills the static grids,
 * sceneSprGroup, the map sizes and GENE, so it must run before the lookups, collision tests and
 * drawing that index those arrays by pixel coordinates shifted right by GENE. setSize must follow
 * it, because it derives the visible area and scroll limits that setPos clamps the shared camera
 * against and that render draws from. tryMove breaks a sprite's fixed-point speed (scaled by 64,
 * as the <<6 conversions show) into sub-steps, probes tiles through touchMapScroll and sprites
 * through touchMapSprite, pushes the sprite out of overlaps and returns collision flag bits.
 * renderWorld draws in a fixed order: tiles, depth-sorted sprites, flash, fade, then text box.
 */
package SyvoNex.world;

import SyvoNex.tools.IAUtil;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameScreen;
import main.Screen_Main;
import main.TextBox;

public  class   IAMap
{
    private IAMap()
    {
    }
    
    private static IAMap m_instance = null;
    /**
     * Creates the single instance on the first call; later calls return that same object. Much of
     * the map state is static anyway, so it is shared whatever instance is used.
     */
    public static IAMap getInstance()
    {
        if(m_instance == null)
        {
            m_instance = new IAMap();
        }
        return m_instance;
    }

    public static final boolean SUPPORT_SLIDE = true;
    public static final  boolean CARMACK_ENABLE;
    static{
        CARMACK_ENABLE=false;
        }
    
    /**摄影机作用在地图上的座标<br>(影响地图的Render)*/
	 public static  int camera_x_ofMap=0;
	 public static int camera_y_ofMap=0;
  	static {
  		// The camera starts at the logical screen offset, but clear() later resets it to 0 and
  		// setPos keeps it within 0..maxMoveH and 0..maxMoveV.
  		camera_x_ofMap=GameScreen.LOGIC_SCREEN_OFFSET_X;
  		camera_y_ofMap=GameScreen.LOGIC_SCREEN_OFFSET_Y;
  	
  	}
    /**摄影机高宽<br>(影响地图的Render)*/
    public static final int camera_width;
    public static final int camera_height;
    static{
	   camera_width=GameScreen.LOGIC_SCREEN_WIDTH;
	   camera_height=GameScreen.LOGIC_SCREEN_HEIGHT;
    }
    
    /**----Map Size----*/
    public int widthOfMap;
    public int heightOfMap;

    /**地图网格高宽,如果网格高宽不一致,则后续的getTile需要支持两个gen*/
    public int MAP_GIRD_WIDTH;
    public int MAP_GIRD_HEIGHT;
    /**
     * Every pixel-to-cell conversion in this class shifts both x and y by this value, so columns
     * come out right only when the grid width equals the grid height and is a power of two.
     */
    public int GENE;//地图网格高度以2为底的对数

    /**地图网格数目高宽*/
    public int MAP_WIDTH_NUMBERS;
    public int MAP_HEIGHT_NUMBERS;

    /**地图信息*/
    public static short MapData[][];
    /**
     * Second tile layer with the same encoding as MapData; getMapRenderIndex and renderMask also
     * read its low byte as a per-cell render index.
     */
    public static short MapLayerTwo[][];
    /**
     * Per-cell collision value; touchBlock compares it with a sprite's mask bytes and
     * getMapProtile returns it.
     */
    public static byte mapInfo[][];
    public static Image mapRes[];
    /**
     * Non-static inner class, so instances need an enclosing IAMap; createMapData builds one per
     * sprite record read from the map file.
     */
    public final class ScenesSprite
    {
    	/**
    	 * The active area comes bottom, left, right, top, matching the read order in createMapData.
    	 */
    	ScenesSprite(String sprtName,byte act,byte sprtDirectNum
				,short sprtX,short sprtY
				,short act_bottom,short act_left 
				,short act_right,short act_top
				,byte sprtNum,byte sprtType
				,byte sprId)
    	{
    		spriteName=sprtName;
    		action=act;
    		directNum=sprtDirectNum;
    		scriptNum=sprtNum;
    		active_bottom=act_bottom;
    		active_left=act_left;
    		active_right=act_right;
    		active_top=act_top;
    		x=sprtX;
    		y=sprtY;
    		spriteType=sprtType;
    		id=sprId;
    	}	
    	public	String 	spriteName;
		public	byte 	action;							//精灵的动作值
		public	byte 	directNum;						//精灵的边界转换点
		public	short 	x;							//精灵的初始x坐标
		public	short 	y;							//精灵的初始y坐标
		public	short 	active_bottom;							//精灵的有效区域
		public	short 	active_left;
		public	short 	active_right;
		public	short 	active_top;
		public	byte 	scriptNum;						//场景处理脚本索引
		public	byte 	spriteType;						//精灵类别
		public	byte 	id;							//精灵自身的索引
		
    }
 	/**
 	 * Filled by createMapData in file order; createSpriteArr reads it to build the name list.
 	 */
 	public static ScenesSprite[] sceneSprGroup;  						//场景精灵组
 	public static String[] spriteArr;  				//场景精灵数组
 	/**
 	 * Resets spriteArr to one empty slot, which createSpriteArr treats as the start marker, then
 	 * builds the name list and hands over to IASprite.initSpriteData; sceneSprGroup must already
 	 * be loaded.
 	 */
 	public	void createSprites(int stageNum)
 	{
 		spriteArr=new String[1];
 		createSpriteArr();
 		IASprite.initSpriteData();
 	}
 	public void createSpriteArr()
 	//创建精灵名字列表
 	{
 		// Collects distinct sprite names in first-seen order, e.g. names A, B, A give [A, B]; with
 		// no scene sprites spriteArr stays as one null slot.
 		for(int i=0;i<sceneSprGroup.length;i++)
 		{
 			// The first name fills the pre-made empty slot instead of growing the array, so the
 			// array never holds a leading null once any sprite exists.
 			if(spriteArr.length==1&&spriteArr[0]==null)
 				spriteArr[0]=sceneSprGroup[i].spriteName;
 			else
 			{
 				if(isInArr(sceneSprGroup[i].spriteName))
 					continue;
 				else
 				{
 					// Called with the current length as position and 1 as count; the new last slot
 					// is filled on the next line, which keeps isInArr from meeting a null entry.
 					spriteArr=IAUtil.resizeArray(spriteArr, spriteArr.length, 1);
 					spriteArr[spriteArr.length-1]=sceneSprGroup[i].spriteName;
 				}
 			}
 		}
 	}
 	private final boolean isInArr(String name)
 	{
 		// Linear scan with equals, so building the list costs one pass per sprite over the names
 		// gathered so far.
 		for(int i=0;i<spriteArr.length;i++)
 		{
 			if(spriteArr[i].equals(name))
 				return true;
 		}
 		return false;
 	}
 	/**
 	 * Counts right shifts until the value reaches 1, giving floor(log2 num): 16 gives 4 and 24
 	 * gives 4 (24, 12, 6, 3, 1). Requires num >= 1; with 0 or a negative value the loop does not
 	 * end.
 	 */
 	private final int calLogarithm(int num)
 	{
 		int count=0,tempNum=num;
 		while(tempNum!=1)
 		{
 			tempNum=tempNum>>1;
 			count++;
 		}
 		return (int)count;
 		}
 	
    /**
     * Reads the map file in a fixed order: pixel height and width as shorts, grid height and width
     * as bytes, row and column counts as shorts, then three row-major grids (tile shorts,
     * collision bytes, second-layer shorts), a sprite count and the sprite records. Any exception
     * is printed and swallowed, leaving the fields filled only up to the failing read.
     */
    public void createMapData(String dataName)
    {
        try{
	    	IAUtil.common_is = IAUtil.getInputStream("/"+dataName+".bin");
	        IAUtil.common_dis = new DataInputStream(IAUtil.common_is);
	
	        heightOfMap = (int) IAUtil.common_dis.readShort();
	        widthOfMap  = (int) IAUtil.common_dis.readShort();
	        // readByte is signed, so a grid size above 127 in the file would come out negative.
	        MAP_GIRD_HEIGHT=IAUtil.common_dis.readByte();
	        MAP_GIRD_WIDTH=IAUtil.common_dis.readByte();
	        MAP_HEIGHT_NUMBERS=IAUtil.common_dis.readShort();
	        MAP_WIDTH_NUMBERS=IAUtil.common_dis.readShort();
	        // GENE is taken from the grid height only; see the note on GENE.
	        GENE=calLogarithm(MAP_GIRD_HEIGHT);
        
        MapData = new short[MAP_HEIGHT_NUMBERS][MAP_WIDTH_NUMBERS];
        mapInfo = new byte[MAP_HEIGHT_NUMBERS][MAP_WIDTH_NUMBERS];
        MapLayerTwo = new short[MAP_HEIGHT_NUMBERS][MAP_WIDTH_NUMBERS];
        for (int i = 0; i < MAP_HEIGHT_NUMBERS; i++) {
            for (int j = 0; j < MAP_WIDTH_NUMBERS; j++) {
                MapData[i][j] = IAUtil.common_dis.readShort();
            }
        }

        for (int i = 0; i < MAP_HEIGHT_NUMBERS; i++) {
            for (int j = 0; j < MAP_WIDTH_NUMBERS; j++) {
                mapInfo[i][j] = IAUtil.common_dis.readByte();
            }
        }

        for (int i = 0; i < MAP_HEIGHT_NUMBERS; i++) {
            for (int j = 0; j < MAP_WIDTH_NUMBERS; j++) {
                MapLayerTwo[i][j] = IAUtil.common_dis.readShort();
            }
        }        
        
                short spriteLength=IAUtil.common_dis.readShort();   
                sceneSprGroup=new ScenesSprite[spriteLength];

        for (int i = 0; i < spriteLength; i++) 
        {
        	// DataInputStream.readUTF expects a two-byte length followed by modified UTF-8 bytes.
        	String spriteName=IAUtil.common_dis.readUTF();				//精灵形象名字
            byte action=IAUtil.common_dis.readByte();							//精灵的动作值
            byte directNum= IAUtil.common_dis.readByte();						//精灵的边界转换点
            short x=IAUtil.common_dis.readShort();
            short y=IAUtil.common_dis.readShort();
            short activeBottom=IAUtil.common_dis.readShort();							//精灵的有效区域
            short activeLeft=IAUtil.common_dis.readShort();
            short activeRight=IAUtil.common_dis.readShort();
            short activeTop=IAUtil.common_dis.readShort();
            byte scriptNum=IAUtil.common_dis.readByte();						//场景处理脚本索引
            byte spriteType=IAUtil.common_dis.readByte();						//精灵类别
            byte id=IAUtil.common_dis.readByte();							//精灵自身的索引
            sceneSprGroup[i]=new	ScenesSprite(spriteName,action,directNum
					,x,y
					,activeBottom,activeLeft 
					,activeRight,activeTop
					,scriptNum,spriteType
					,id);
        }
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
    }

    /**
     * Takes pixel coordinates; e.g. with GENE 4, (35, 70) selects column 2, row 4. Off-map
     * positions return 255, which cannot clash with a stored value because a byte cell widens to
     * -128..127.
     */
    public final int getMapProtile(int x,int y)
    {
        int tmpX=x>>GENE, tmpY=y>>GENE;
        return ((tmpX<0||tmpY<0||tmpX>MAP_WIDTH_NUMBERS-1||tmpY>MAP_HEIGHT_NUMBERS-1)?
            0xff:                   //无效块使用无效值,避免冲突
            mapInfo[tmpY][tmpX]);
    }

    /**
     * Takes grid coordinates, not pixels, and returns -1 off the map. The cast to byte also turns
     * a stored 255 into -1 and indices 128..254 into negatives.
     */
    public final byte getMapRenderIndex(int x,int y)
    {
    	if(x<0||y<0||x>MAP_WIDTH_NUMBERS-1||y>MAP_HEIGHT_NUMBERS-1)
    		return -1;
    	else return (byte)(MapLayerTwo[y][x]&0xff);
    }
    /**
     * Returns 0 without moving when both speeds are 0; a sprite whose extraBool[0] is false moves
     * through movs() with no collision test. Otherwise the result ORs the COLLISION_TYPE bits met
     * during the move, and the sprite's speed fields are rewritten.
     */
    public int tryMove(IASprite sprt,int[] sprtGroups)
    //精灵移动及碰撞判断
    {
        int type = 0;
        
        if (sprt.speedXFP==0&&sprt.speedYFP==0) return type;
        else
        {
            if (!sprt.extraBool[0]){ sprt.movs();return type;}
        }

        int actorSpeedX=sprt.speedXFP, actorSpeedY=sprt.speedYFP;
        
        //拆分步长
        int sprtMoveSlip = Math.max(Math.max(
            (Math.abs(actorSpeedX) / sprt.getColWidth() + 64 - 1) >> 6,
            (Math.abs(actorSpeedY) / sprt.getColHeight() + 64 - 1) >> 6),
            1);//将速度分成几个步长

        // Integer division truncates, so the sub-steps can add up to slightly less than the full
        // speed.
        int stepX = actorSpeedX / sprtMoveSlip;//分步的X步长
        int stepY = actorSpeedY / sprtMoveSlip;//分步的Y步长

        for (int m = sprtMoveSlip;--m>=0;)
        {
            int srcXFP = sprt.xFP;
            int srcYFP = sprt.yFP;
            // dx and dy are the direction signs (-1, 0 or 1) of this sub-step.
            int dx=(stepX==0 || srcXFP+stepX==srcXFP) ? 0 : (stepX>0 ? 1 : -1);
            int dy=(stepY==0 || srcYFP+stepY==srcYFP) ? 0 : (stepY>0 ? 1 : -1);

            //探测Y方向
            if(dy!=0)
            {
                // Probes one pixel (64 FP units) along Y; a tile hit sets a PH flag, a sprite hit
                // sets a sprite flag, and either clears that axis for the rest of this sub-step.
                // The position is restored afterwards.
                sprt.movFP(0,dy<<6);
                if (touchMapScroll(sprt) != null)
                {
                    if (dy>0) type|=COLLISION_TYPE_PH_DOWN;
                    else type|=COLLISION_TYPE_PH_UP;
                    dy=stepY=0;
                }
                if (touchMapSprite(sprt, sprtGroups) != null)
                {
                    if (dy>0) type|=COLLISION_TYPE_DOWN;
                    else type|=COLLISION_TYPE_UP;
                    dy=stepY=0;
                }
                sprt.setPosFP(srcXFP, srcYFP);
            }
            //探测X方向
            
            
            if(dx!=0)
            {
                // The X probe also applies dy, which has been zeroed if Y is blocked, so a free
                // diagonal is probed as a diagonal.
                sprt.movFP(dx<<6,dy<<6);
                if (touchMapScroll(sprt) != null)
                {
                    if (dx>0) type|=COLLISION_TYPE_PH_RIGHT;
                    else type|=COLLISION_TYPE_PH_LEFT;
                    dx=stepX=0;
                }
                if (touchMapSprite(sprt, sprtGroups) != null)
                {
                    if (dx>0) type|=COLLISION_TYPE_RIGHT;
                    else type|=COLLISION_TYPE_LEFT;
                    dx=stepX=0;
                }
                sprt.setPosFP(srcXFP, srcYFP);
            }

            // With both axes blocked the remaining sub-steps are skipped and the speed fields are
            // left as they were.
            if (dx == 0 && dy == 0) break;

            // Moves the whole sub-step, then the loop below pushes the sprite out of anything it
            // now overlaps.
            sprt.movFP(stepX,stepY);

            //反复修正位置,直到不再碰撞
            for (;;)
            {
                int[] touchedMap;
                int tx=0, ty=0, ww=0, hh=0, gx=0, gy=0;
                // A tile hit comes back as {0, column, row} and is turned into a pixel rectangle;
                // a sprite hit comes back as {1, left, top, width, height} and is used as is.
                if ((touchedMap = touchMapScroll(sprt)) != null)
                {
                    gx = touchedMap[1];
                    gy = touchedMap[2];

                    tx = gx << GENE;
                    ty = gy << GENE;
                    ww=MAP_GIRD_WIDTH;
                    hh=MAP_GIRD_HEIGHT;
                }
                else
                {
                    touchedMap = touchMapSprite(sprt, sprtGroups);
                    if (touchedMap != null)
                    {
                        tx = touchedMap[1];
                        ty = touchedMap[2];
                        ww = touchedMap[3];
                        hh = touchedMap[4];
                    }
                }
                if (touchedMap == null)
                {
                    break;
                }
                //碰撞发现
                // dx dy 用于判定动作对象的移动方向

                  int tw = (dx == 0) ? 0 : ((dx > 0) ? (sprt.x + sprt.getColRightOutside() - tx) : (tx + ww - (sprt.x + sprt.getColX())));
                // tw and th are penetration depths along the moving direction. E.g. moving right
                // with x=30, right-edge offset 8 and a tile at tx=32: tw = 38-32 = 6, and pushing
                // back to x=24 puts the edge at 32.
                int th = (dy == 0) ? 0 : ((dy > 0) ? (sprt.y + sprt.getColBottomOutside() - ty) : (ty + hh - (sprt.y + sprt.getColY())));

            // Pure vertical motion: push back by th, then, for a sprite obstacle, nudge 2 px
            // sideways toward the side the sprite's x lies on relative to the obstacle's centre,
            // backing off 1 px at a time while that spot still collides.
            if (dx == 0)//
            {
                if (touchedMap[0] == 1) //是精灵?
                {
                    if (dy > 0) type |= COLLISION_TYPE_DOWN;
                    else type |= COLLISION_TYPE_UP;
                    sprt.setPosFP(sprt.xFP, (sprt.y - dy * th) << 6);
                    
                if (sprt.x > tx + (ww >> 1))
                {
                        //尝试右移
                        sprt.setPosFP(sprt.xFP + 128, sprt.yFP);
                        if (touchMapScroll(sprt) != null || touchMapSprite(sprt, sprtGroups) != null)
                        {
                            sprt.setPosFP(sprt.xFP - 64, sprt.yFP);
                            if ((touchMapScroll(sprt) != null || touchMapSprite(sprt, sprtGroups) != null))
                            {
                                sprt.setPosFP(sprt.xFP - 64, sprt.yFP);
                }
            }
                    }
                    else
                    {
                        //尝试左移
                        sprt.setPosFP(sprt.xFP - 128, sprt.yFP);
                        if (touchMapScroll(sprt) != null || touchMapSprite(sprt, sprtGroups) != null)
                        {
                            sprt.setPosFP(sprt.xFP + 64, sprt.yFP);
                            if ((touchMapScroll(sprt) != null || touchMapSprite(sprt, sprtGroups) != null))
                            {
                                sprt.setPosFP(sprt.xFP + 64, sprt.yFP);
                            }
                        }
                            }
                }
                else
                {
                    //背板
                    if (dy > 0) type |= COLLISION_TYPE_PH_DOWN;
                    else type |= COLLISION_TYPE_PH_UP;
                    sprt.setPosFP(sprt.xFP, (sprt.y - dy * th) << 6);//快速校正
            }
            // Goes round again so the pushed position is tested for further overlaps.
            continue;
            }

            // Pure horizontal motion, mirroring the vertical case: push back by tw, and beside a
            // sprite obstacle nudge 2 px vertically, backing off 1 px at a time while blocked.
            if (dy == 0)
            {
                if (touchedMap[0] == 1) //是精灵?
                {
                    if (dx > 0) type |= COLLISION_TYPE_RIGHT;
                    else type |= COLLISION_TYPE_LEFT;
                    sprt.setPosFP((sprt.x - dx * tw) << 6, sprt.yFP);
                    if (sprt.y > ty + (hh >> 1))
                    {
                        sprt.setPosFP(sprt.xFP, sprt.yFP + 128);
                        if (touchMapScroll(sprt) != null || touchMapSprite(sprt, sprtGroups) != null)
                        {
                            sprt.setPosFP(sprt.xFP, sprt.yFP - 64);
                            if ((touchMapScroll(sprt) != null || touchMapSprite(sprt, sprtGroups) != null))
                            {
                                sprt.setPosFP(sprt.xFP, sprt.yFP - 64);
                            }
                        }
                    }
                    else
                    {
                        sprt.setPosFP(sprt.xFP, sprt.yFP - 128);
                        if (touchMapScroll(sprt) != null || touchMapSprite(sprt, sprtGroups) != null)
                        {
                            sprt.setPosFP(sprt.xFP, sprt.yFP + 64);
                            if ((touchMapScroll(sprt) != null || touchMapSprite(sprt, sprtGroups) != null))
                            {
                                sprt.setPosFP(sprt.xFP, sprt.yFP + 64);
                            }
                        }
                    }
                }
                else
                {
                    //背板
                    if (dx > 0) type |= COLLISION_TYPE_PH_RIGHT;
                    else type |= COLLISION_TYPE_PH_LEFT;
                    sprt.setPosFP((sprt.x - dx * tw)<<6,sprt.yFP);
                }
                continue;
            }
            
                /*斜向移动:按速度方向比例回退*/

                int v1 = Math.abs(stepY) * tw;
                // Comparing |stepY|*tw with |stepX|*th compares tw/|stepX| with th/|stepY|, that
                // is, which edge was crossed more recently. E.g. stepX 128, stepY 64, tw 2, th 3:
                // 128 < 384, so X is backed out first.
                int v2 = Math.abs(stepX) * th;

                if (v1 == v2)
                {
                    // Equal ratios mean the corner was hit exactly, so both axes are pushed back
                    // fully.
                    sprt.setPosFP((sprt.x - dx * tw)<<6,(sprt.y - dy * th)<<6);
                    continue;
                }
                else
                {
                    if (v1 < v2)
                {
                        //先定位X,再按速度比例定位Y
                        int tmpx = (sprt.x - dx * tw)<<6;

                        // Backs Y along the velocity line by the same fraction as X, passed
                        // through IAUtil.MinMax with bounds y-th and y+th; in the example above Y
                        // moves back 64 FP units (1 px).
                        int tmpy = IAUtil.MinMax(sprt.yFP + ((stepY * (tmpx - sprt.xFP)) / stepX), (sprt.y - th)<<6, (sprt.y + th)<<6);
                        // The proportional Y is accepted only if it has not retreated behind the
                        // sub-step's starting Y; otherwise Y returns to the start and the loop
                        // ends.
                        if (dy==0 || (dy > 0 ? tmpy >= srcYFP : tmpy <= srcYFP))
                        {
                            sprt.setPosFP(tmpx, tmpy);
                            continue;
                        }
                        else
                        {
                            sprt.setPosFP(tmpx, srcYFP);
                        }
                }
                else
                {
                        //先定位Y,再按速度比例定位X

                    int tmpy = (sprt.y - dy * th)<<6;

                        // Same as the X-first branch with the axes swapped: Y is backed out by th
                        // and X follows the velocity line within ±tw.
                        int tmpx = IAUtil.MinMax(sprt.xFP + ((stepX * (tmpy - sprt.yFP)) / stepY), (sprt.x - tw)<<6, (sprt.x + tw)<<6);
                        if (dx == 0 || (dx > 0 ? tmpx >= srcXFP : tmpx <= srcXFP))
                        {
                            sprt.setPosFP(tmpx, tmpy);
                            continue;
                        }
                        else
                        {

                            sprt.setPosFP(srcXFP, tmpy);
                    }
                }

                }
                // Reached only after a fallback placement in the diagonal case, ending resolution
                // for this sub-step without a fresh overlap test.
                break;
            }
            // Speed becomes what is left of this sub-step: 0 on a blocked or unmoved axis, and 0
            // too when the step was fully made, so leftover motion is not carried to the next
            // frame.
            sprt.speedXFP = (dx == 0) ? 0 : stepX - (sprt.xFP - srcXFP);
            sprt.speedYFP = (dy == 0) ? 0 : stepY- (sprt.yFP - srcYFP);
        }
        return type;
    }

    /**
     * 精灵之间碰撞的判断
     * @param s1 精灵1
     * @param s2 精灵2
     * @return 是否碰撞的结果
     */
    public final boolean isColWithSprite(IASprite s1, IASprite s2)
    {
    	// A sprite never collides with itself; otherwise the two collision boxes, each offset from
    	// the sprite's position, are tested with IAUtil.cdRect.
    	if (s1 == s2) return false;
    	return IAUtil.cdRect(s1.x + s1.getColX(), s1.y + s1.getColY(), s1.getColWidth(), s1.getColHeight(), s2.x + s2.getColX(), s2.y + s2.getColY(), s2.getColWidth(), s2.getColHeight());
    }
    /**精灵与地图精灵碰撞*/
    public final int[] touchMapSprite(IASprite sprt,int[] groupIndex)
    {
    	// con_spr is cleared first, so after the call it holds the sprite hit or null. Group
    	// indices refer to IAWorld.spriteGroups, not this class's own spriteGroups field. Both the
    	// mover and the candidate must have extraBool[0] set, and the first hit in group order is
    	// returned.
    	sprt.con_spr=null;
    	if(groupIndex==null)
    		return null;
    	if (!sprt.extraBool[0]) return null;
    	for(int i=0;i<groupIndex.length;i++)
    	{
    		for(int j=0;j<IAWorld.spriteGroups[groupIndex[i]].length;j++)
    		{
    			if(IAWorld.spriteGroups[groupIndex[i]][j].extraBool[0])
    				if (isColWithSprite(sprt, IAWorld.spriteGroups[groupIndex[i]][j]))
    				{
    					sprt.con_spr=IAWorld.spriteGroups[groupIndex[i]][j];
    					int []coll={1,IAWorld.spriteGroups[groupIndex[i]][j].x+IAWorld.spriteGroups[groupIndex[i]][j].getColX()
    							,IAWorld.spriteGroups[groupIndex[i]][j].y+IAWorld.spriteGroups[groupIndex[i]][j].getColY()
    							,IAWorld.spriteGroups[groupIndex[i]][j].getColWidth()
    							,IAWorld.spriteGroups[groupIndex[i]][j].getColHeight()};
    					return coll;
    				}
    				else continue;
    			else continue;
    		}
    	}
    	return null;
    }
    /**
     * Bit flags ORed together by tryMove: 0x02-0x10 mark sprite contacts, 0x20-0x100 mark tile
     * contacts, and COLLISION_PH (0x1e0) and COLLISION_SPR (0x1e) are the masks for each kind.
     */
    public static final int COLLISION_TYPE_NONE = 0x0000;
    public static final int COLLISION_TYPE_UP = 0x0002;
    public static final int COLLISION_TYPE_DOWN = 0x0004;
    public static final int COLLISION_TYPE_LEFT = 0x0008;
    public static final int COLLISION_TYPE_RIGHT = 0x0010;
    public static final int COLLISION_TYPE_PH_UP = 0x0020;
    public static final int COLLISION_TYPE_PH_DOWN = 0x0040;
    public static final int COLLISION_TYPE_PH_LEFT = 0x0080;
    public static final int COLLISION_TYPE_PH_RIGHT = 0x0100;
    public static final int COLLISION_PH = 0x01e0;
    public static final int COLLISION_SPR=COLLISION_TYPE_UP|COLLISION_TYPE_DOWN
										|COLLISION_TYPE_LEFT|COLLISION_TYPE_RIGHT;
    /**
     * renderMask compares each cell's render index with this value; cells equal to it are not
     * tinted, and a value of 11 picks the second colour ramp.
     */
    public   static  byte 	phsiIndex=0;
    /**精灵与背景碰撞
    */
    public final int[] touchMapScroll(IASprite sprt)
    {
        // Inactive sprites never touch tiles. The collision box is turned into a range of cells;
        // subtracting 1 makes the right and bottom edges exclusive, so a box at x=16, width 16,
        // with GENE 4 covers column 1 only.
        if (!sprt.extraBool[0]) return null;
        int tx,ty;
        int cx0,cx1,cy0,cy1;
        
        tx=sprt.x+sprt.getColX();
        ty=sprt.y+sprt.getColY();
    
        cx0=tx>>GENE;
        cy0=ty>>GENE;
        cx1=((tx+sprt.getColWidth()-1)>>GENE);
        cy1=((ty+sprt.getColHeight()-1)>>GENE);

        // Clamping to the map means parts of the box outside the map are not tested, so the map
        // border itself does not block.
        if(cx0<0) cx0=0;
        if(cx1>=MAP_WIDTH_NUMBERS) cx1=MAP_WIDTH_NUMBERS-1;
        if(cy0<0) cy0=0;
        if(cy1>=MAP_HEIGHT_NUMBERS) cy1=MAP_HEIGHT_NUMBERS-1;
        
        // Rows are scanned top to bottom and columns left to right; the first matching cell is
        // returned as {0, column, row}.
        for(int i=cy0;i<=cy1;i++)
        {
            for(int j=cx0;j<=cx1;j++)
            {
                if(touchBlock(i,j,sprt.mask))
                {
                    int[] coll={0,j,i};
                return coll;
                }
            }
        }
        return null;
    }

    /**精灵与块碰撞*/
    public final boolean touchBlock(int index_y, int index_x, byte[] mask)
    {
        // True when the cell's collision value equals any byte in the mask; an empty mask never
        // collides.
        for (int i = 0; i < mask.length; i++) {
            if (mask[i] == mapInfo[index_y][index_x]) {
                return true;
            }
        }
        return false;
    }

    /**按优先级分组的显示精灵*/
    public IASprite[][] spriteGroups;

    /**
     * spritesGroup精灵清空函数 <br>
     * 每帧刷新spritesGroup精灵显示
     */
    public final void sprite_Clear() {
        // Replaces the arrays rather than emptying them, so lists handed out earlier are not
        // affected.
        spriteGroups = new IASprite[5][0];
    }
    /**
	 * spritesGroup精灵按y坐标排序函数
	 */
	public final void sortSpriteGroupByY	()
	{
		// Bubble sort by ascending y within each group; swaps only on a strict greater-than, so
		// sprites with equal y keep their insertion order, and sprites lower on screen are drawn
		// later, on top.
		IASprite tempSprite;
		for(int j=0;j<spriteGroups.length;j++)
		{
			for(int k=spriteGroups[j].length-1;k>-1;k--)
			{
				for(int m=0;m<k;m++)
				{
					if(spriteGroups[j][m].y>spriteGroups[j][m+1].y)
					{
						tempSprite=spriteGroups[j][m];
						spriteGroups[j][m]=spriteGroups[j][m+1];
						spriteGroups[j][m+1]=tempSprite;
					}
				}
			}
		}
	}

    /**
     * spritesGroup精灵最终显示加载函数
     *
     */
    public final void renderWorldSprite(Graphics g) {
        // Clears, adds every on-screen sprite from IAWorld.spriteGroups, sorts, then draws; the
        // sort has to follow all the adds for the depth order to hold.
        this.sprite_Clear();
        //遍历场景中的所有精灵。
        for (int j = 0; j < IAWorld.spriteGroups.length; j++) {
            for (int k = 0; k < IAWorld.spriteGroups[j].length; k++) {
                
                IASprite tempSprite = IAWorld.spriteGroups[j][k];
                    
                if (Screen_Main.isInScreen(IAWorld.spriteGroups[j][k]))
                {
                    this.sprite_Add(tempSprite);
                }
                
            }

        }
        this.sortSpriteGroupByY();
        render(g);
    }
    /**
     * Draws groups in index order, so group 4 appears over group 0, and within a group in sorted y
     * order.
     */
    public final void render(Graphics g) {
        // 绘制所有精灵.
        for (int j = 0; j < spriteGroups.length; j++) {
            IASprite[] tempSpriteGroup = spriteGroups[j];
            for (int i = 0; i < tempSpriteGroup.length; i++) {
                IASprite tempSprite = tempSpriteGroup[i];
                tempSprite.renderAnimPic(g,false);
            }
        }
    }

    //========================================apply add/remove to/from spritesGroup ===============================

    /**
     * 将精灵添加到显示列表的方法.
     * @param spt 添加到显示列表的精灵
     */
    public final void sprite_Add(IASprite spt)
    {
    	 // Every sprite in group p was added with priority p, so the strict greater-than test does
    	 // not match in practice and the sprite is appended at the end.
    	 int insertPos = spriteGroups[spt.priority].length;
         for (int i = 0; i < spriteGroups[spt.priority].length; i++) {
        	 if (spt.priority > spriteGroups[spt.priority][i].priority) {
                 insertPos = i;
                 break;
             }
         }
         // Opens one slot at insertPos, which the next line fills.
         spriteGroups[spt.priority] = IASprite.resizeArray(spriteGroups[spt.priority], insertPos, 1);
         spriteGroups[spt.priority][insertPos] = spt;
        }
    //==================================================
    //闪屏特效
    /**<code>计数器</code>*/
    private int tmpTimer;
    private static final int CORUSACTE_COLOR_BLACK = 0xff000000;
    private static final int CORUSACTE_COLOR_WAITE = 0xffffffff;
    private int coruColur; //闪屏颜色
/**
     * 开机闪屏效果<br>
     *
     * @param timer 闪屏帧数(闪动频率为1)
     */
    public final void openScreenCoruscate(int timer) {
        // Also hides the tile layer; logicCoruscate turns it back on once the count runs out.
        tmpTimer = timer;
        renderMap=false;
    }

    /**
     * 闪屏效果逻辑
     */
    public final void logicCoruscate()
    {
    	// Meant to run once per frame: the colour follows the parity of IAUtil.timer (even black,
    	// odd white). With a count of 0 the map is shown again at once.
    	if(tmpTimer>0)
    	{
    		 if (IAUtil.timer % 2 == 0) {
	             coruColur = CORUSACTE_COLOR_BLACK;
	         } else {
	             coruColur = CORUSACTE_COLOR_WAITE;
	         }
	         tmpTimer--;
    	}
    	else
    	{
    		if(renderMap==false)
    			renderMap=true;
    	}
    }
    /**
     * 闪屏效果绘图<br>
     *
     * @param g绘图句柄
     */
    public final void drawCoruscate(Graphics g) {
        // Covers the logical screen area, not the full screen, with the colour chosen by
        // logicCoruscate.
        if (tmpTimer > 0) {
            IAUtil.drawRectAlpha(g, GameScreen.LOGIC_SCREEN_OFFSET_X, GameScreen.LOGIC_SCREEN_OFFSET_Y, GameScreen.LOGIC_SCREEN_WIDTH, GameScreen.LOGIC_SCREEN_HEIGHT, coruColur);
        }
    }
    /**剧情文字框*/
    public static TextBox tinyBox;
    public static boolean isRenderBox;
    public static boolean isGradient;
    public static byte   gradientFlag;
    public static int    beginColor;
    public static int    midColor;
    public static int    endColor;

    /**绘制文字框*/
    public void drawBox(Graphics g)
    {
    	// Box sits at x 20 and half the screen height, 40 px narrower than the screen and half as
    	// tall.
    	if(isRenderBox)
    		tinyBox.renderAdjustable(g,20, GameScreen.SCREEN_HEIGHT>>1, GameScreen.SCREEN_WIDTH-40, GameScreen.SCREEN_HEIGHT>>1, 1 | 16);
    }
    public void drawGradient(Graphics g)
    {
    	// Each frame while midColor differs from endColor, flags 1 and 3 raise its alpha byte by
    	// 0x11 and flags 2 and 4 lower it, then a translucent rectangle is drawn. E.g. from
    	// 0x00000000 toward 0xFF000000, 15 steps reach the end, after which the screen is filled
    	// solid. Other flag values leave midColor unchanged.
    	if(isGradient)
        {
   			if(midColor!=endColor)
   			{
    			
    			switch(gradientFlag)
    			{
    			case 1:
    			case 3:
    				midColor+=0x11000000;
    				break;
    			case 2:
    			case 4:
    				midColor-=0x11000000;
    				break;
    			}
    				IAUtil.drawRectAlpha(g, 0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT,midColor);
    			}else
    			{
    				g.setColor(endColor);
    				g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
    		}
   		}
    }
    /**
     * midColor already equals endColor here, so drawGradient fills solid black from the first
     * frame.
     */
    public void setDarkScreen()
    {
    	isGradient=true;
    	gradientFlag=1;
    	beginColor=0x00000000;
    	midColor=0xFF000000;
    	endColor=0xFF000000;
    }
    /**
     * The second layer and renderMask are not drawn here; callers that need them call them on
     * their own.
     */
    final public void renderWorld(Graphics g)
    {
    	render(g, 0, 0);
   		renderWorldSprite(g);
   		drawCoruscate(g);
   		drawGradient(g);
   		drawBox(g);
    }
   //========================================
    public	boolean	renderMap=true;
	/**
	 * Top-left of the map viewport on screen; the real positions add the centring margins xOfFram
	 * and yOfFram.
	 */
	public	short	xOfScreen,yOfScreen;
	public	Image	buffer;
	private	Graphics gBuffer;
	private	short	bufferWidth,bufferHeight;
	private	byte	bufferGridCountH,bufferGridCountV;

	/**
	 * Viewport size from setSize; showWidth and showHeight are that size capped at the map size.
	 */
	public	short	width,height;
	public	short	showWidth,showHeight;
	/**
	 * Margin that centres a map smaller than the viewport.
	 */
	public	short	xOfFram,yOfFram;
	public	short	realXOfScreen,realYOfScreen;
	private	short	gridXofMap,gridYofMap;
	/**
	 * Largest camera position allowed by setPos; 0 when the map fits inside the viewport.
	 */
	public	short	maxMoveH,maxMoveV;

	private	short	anchorXOnBuffer,anchorYOnBuffer;
	private	byte	anchorGridXOnBuffer;
	public	byte	anchorGridYOnBuffer;

	protected final void killBuffer()
	{
	}
	private final void getBuffer(int width,int height)
	{
	}
	public final void clear()
	{
		// Resets sizes, scroll limits and the shared camera, but not the screen position or map
		// data, so setSize must run again before drawing.
		width=height=0;
		showWidth=showHeight=0;
		
		camera_x_ofMap = 0;
		camera_y_ofMap = 0;
		gridXofMap=gridYofMap=0;
		maxMoveH=xOfFram=maxMoveV=yOfFram=0;
	}
	public final void setPosOfScreen(int x,int y)
	{
		xOfScreen=(short)x;
		yOfScreen=(short)y;
		refreshRealPos();
	}
	public final void moveOfScreen(int dx,int dy)
	{
		// The compound assignment narrows back to short, so positions wrap beyond ±32767.
		xOfScreen+=dx;
		yOfScreen+=dy;
		refreshRealPos();
	}
	private final void refreshRealPos()
	{
		realXOfScreen=(short)(xOfScreen+xOfFram);
		realYOfScreen=(short)(yOfScreen+yOfFram);
	}
	/**
	 * Needs the map sizes loaded first. E.g. map 200 px wide in a 240 px viewport: maxMoveH is
	 * -40, so xOfFram becomes 20 and maxMoveH 0, centring the map with 20 px bars on each side.
	 */
	public final void setSize(int width,int height) 
	{
		this.width=(short)width;
		this.height=(short)height;
		showWidth=(short)Math.min(this.width,widthOfMap);
		showHeight=(short)Math.min(this.height,heightOfMap);

		maxMoveH=(short)(widthOfMap-width);
		if(maxMoveH<0) 
		{
			xOfFram=(short)(-maxMoveH>>1);
			maxMoveH=0;
		}else xOfFram=0;
		
		maxMoveV=(short)(heightOfMap-height);
		if(maxMoveV<0) 
		{
			yOfFram=(short)(-maxMoveV>>1);
			maxMoveV=0;
		}else yOfFram=0;
		
		refreshRealPos();
	}
	/////摄影
	public final void setPos(int x, int y)
	{
		// The target is clamped to 0..maxMoveH and 0..maxMoveV before use; an unchanged position
		// returns early without touching the grid origin.
		if (x < 0) x = 0;
		else if (x > maxMoveH) x = maxMoveH;

		if (y < 0)  y = 0;
		else if (y > maxMoveV) y = maxMoveV;

		if (x == camera_x_ofMap && y == camera_y_ofMap)return;

		int dx=x-camera_x_ofMap;
		int dy=y-camera_y_ofMap;

		// The camera fields are static, so every instance shares them; the short cast wraps values
		// above 32767.
		camera_x_ofMap = (short) x;
		camera_y_ofMap = (short) y;

		// First visible cell, read by render and renderMapLayer2 as their starting column and row.
		gridXofMap=(short)(camera_x_ofMap>>GENE);
		gridYofMap=(short)(camera_y_ofMap>>GENE);
	}
	public final void move(int dx,int dy)
	{
		setPos(camera_x_ofMap+dx,camera_y_ofMap+dy);
	}

	public final void setCenter(int x,int y)
    {
    	// E.g. showWidth 240 and x=500 give a camera x of 380, then clamped by setPos.
    	setPos(x-(showWidth>>1),y-(showHeight>>1));
    }
    /**
     * Moves the camera a percentage of the remaining distance to the centred target, at least
     * dxMin or dyMin. E.g. distance 100 at 25% steps 25, then 18; once the percentage rounds below
     * the minimum, the minimum step is taken even if it is larger than the distance left.
     */
    public final void setCenterBuffer(int x,int y,int percentX,int percentY,int dxMin,int dyMin)
    {
    	x-=(showWidth>>1);
    	y-=(showHeight>>1);
    	int dx=0;
    	if(x!=camera_x_ofMap) 
		{
			dx=(x-camera_x_ofMap)*percentX/100;
			if(Math.abs(dx)<dxMin)
            {
                dx=x<camera_x_ofMap?-dxMin:dxMin;
            }
		}
    	int dy=0;
    	if(y!=camera_y_ofMap) 
		{
			dy=(y-camera_y_ofMap)*percentY/100;
			if(Math.abs(dy)<dyMin)
            {
                dy=y<camera_y_ofMap?-dyMin:dyMin;
            }
		}

    	setPos(camera_x_ofMap+dx,camera_y_ofMap+dy);
    }
    /**
     * Same as above with a minimum step of 1 pixel per axis.
     */
    public final void setCenterBuffer(int x,int y,int percentX,int percentY) { setCenterBuffer(x,y,percentX,percentY,1,1); }

	public final boolean isOnPos(int x,int y)
	{
		return camera_x_ofMap==x&&camera_y_ofMap==y;
	}
	public final int centerX() { return camera_x_ofMap+(showWidth>>1); }
	public final int centerY() { return camera_y_ofMap+(showHeight>>1); }
	/**
	 * True when the camera is on the centring target, or when the target lies beyond a map edge
	 * and the camera is already pinned at that edge, which setPos's clamping makes the closest it
	 * can get.
	 */
	public final boolean isOnCenter(int x,int y) 
	{ 
		x-=(showWidth>>1);
		y-=(showHeight>>1); 
		return 
		(camera_x_ofMap==x||(x<=0&&camera_x_ofMap==0)||(x+showWidth>=widthOfMap&&camera_x_ofMap+showWidth==widthOfMap))&&
		(camera_y_ofMap==y||(y<=0&&camera_y_ofMap==0)||(y+showHeight>=heightOfMap&&camera_y_ofMap+showHeight==heightOfMap));
	}

    private final void bufferRefresh() { }
	private final void bufferRefresh(int gridX0,int gridY0,int gridX1,int gridY1)
	{
	}
    protected final int map_GetGridDataTileIndex(int x, int y) {
        // Low byte is the tile index; 255 is the empty cell skipped when drawing.
        return MapData[y][x]&0xff;
    }
    protected final int map_GetGridDataTileIndex2(int x, int y) {
        return MapLayerTwo[y][x]&0xff;
    }

    protected final int map_GetGridDataTileFlip(int x, int y) {
        // Shift binds tighter than &, so this is (value >> 8) & 3, bits 8-9.
        return MapData[y][x] >> 8&3;
    }
    protected final int map_GetGridDataTileFlip2(int x, int y) {
        return MapLayerTwo[y][x] >> 8&3;
    }

	public final void areaOfMapBufferRefresh(int gridX0,int gridY0,int gridX1,int gridY1)
	{
	}

	/**
	 * Clips to the viewport, draws the visible cells of the first tile layer, restores the
	 * caller's clip, then fills black bars around a map smaller than the viewport.
	 */
	public final void render(Graphics g,int offsetX,int offsetY)
	{
		{
			int CX=g.getClipX(),CY=g.getClipY(),CW=g.getClipWidth(),CH=g.getClipHeight();
			g.clipRect(realXOfScreen,realYOfScreen,showWidth,showHeight);

			offsetX+=realXOfScreen;
			offsetY+=realYOfScreen;

			int gridWidth=MAP_GIRD_WIDTH;
			int gridHeight=MAP_GIRD_HEIGHT;

			// Starts drawing left of the viewport by the camera's offset into its cell; e.g.
			// camera x 37 with 16 px cells starts 5 px left, at column 2.
			int startX= (offsetX-(camera_x_ofMap%gridWidth));
			int startY= (offsetY-(camera_y_ofMap%gridHeight));

			int startGridX=gridXofMap;
			int startGridY=gridYofMap;

			// Last cell holding the last visible pixel; e.g. camera 37, showWidth 240, cell 16
			// gives (37+239)/16 = 17.
			int endGridX=(camera_x_ofMap+showWidth-1)/gridWidth;
			int endGridY=(camera_y_ofMap+showHeight-1)/gridHeight;
			int map_index = 0;
			if(renderMap==true){
                //背景
                for(int y=startY,gridY=startGridY;gridY<=endGridY;y+=gridHeight,gridY++)
                {
                    for(int x=startX,gridX=startGridX;gridX<=endGridX;x+=gridWidth,gridX++)
                    {

                        map_index = map_GetGridDataTileIndex(gridX,gridY);
                        if(map_index!=255)
                        IAUtil.drawImage(g,mapRes[map_GetGridDataTileIndex(gridX,gridY)],x,y
                                ,map_GetGridDataTileFlip(gridX,gridY));
                    }
                }
			}
		// The clip is restored first so the bars, which lie outside the viewport, are not clipped
		// away.
		g.setClip(CX,CY,CW,CH);
		// Left bar is xOfFram wide; right bar fills what lies past the map's right edge.
		if(showWidth<width) 
        {
            g.setColor(0x00);
            //左
            g.fillRect(xOfScreen,realYOfScreen,xOfFram,height-yOfFram);
            //右
            g.fillRect(realXOfScreen+showWidth,yOfScreen,width-xOfFram-showWidth,yOfFram+showHeight);
        }
		if(showHeight<height) 
        {
            g.setColor(0x00);
            //顶
            g.fillRect(xOfScreen,yOfScreen,xOfFram+showWidth,yOfFram);
            //下
            g.fillRect(realXOfScreen,realYOfScreen+showHeight,width-xOfFram,height-yOfFram-showHeight);
        }
	}
        
    }//end render
    
    /**
     * Same walk as render but over MapLayerTwo; it also paints the same border bars.
     */
    public final void renderMapLayer2(Graphics g,int offsetX,int offsetY)
	{
		{
			int CX=g.getClipX(),CY=g.getClipY(),CW=g.getClipWidth(),CH=g.getClipHeight();
			g.clipRect(realXOfScreen,realYOfScreen,showWidth,showHeight);

			offsetX+=realXOfScreen;
			offsetY+=realYOfScreen;

			int gridWidth=MAP_GIRD_WIDTH;
			int gridHeight=MAP_GIRD_HEIGHT;

			int startX= (offsetX-(camera_x_ofMap%gridWidth));
			int startY= (offsetY-(camera_y_ofMap%gridHeight));

			int startGridX=gridXofMap;
			int startGridY=gridYofMap;

			int endGridX=(camera_x_ofMap+showWidth-1)/gridWidth;
			int endGridY=(camera_y_ofMap+showHeight-1)/gridHeight;
			int index;

            //第二层
            if(renderMap)
            for(int y=startY,gridY=startGridY;gridY<=endGridY;y+=gridHeight,gridY++)
            {
                for(int x=startX,gridX=startGridX;gridX<=endGridX;x+=gridWidth,gridX++)
                {
                    index=map_GetGridDataTileIndex2(gridX,gridY);
                    if(index!=255)
                    IAUtil.drawImage(g,mapRes[index],x,y,map_GetGridDataTileFlip2(gridX,gridY));
                }
            }


		g.setClip(CX,CY,CW,CH);

		if(showWidth<width) 
        {
            g.setColor(0x00);
            //左
            g.fillRect(xOfScreen,realYOfScreen,xOfFram,height-yOfFram);
            //右
            g.fillRect(realXOfScreen+showWidth,yOfScreen,width-xOfFram-showWidth,yOfFram+showHeight);
        }
		if(showHeight<height)
        {
            g.setColor(0x00);
            //顶
            g.fillRect(xOfScreen,yOfScreen,xOfFram+showWidth,yOfFram);
            //下
            g.fillRect(realXOfScreen,realYOfScreen+showHeight,width-xOfFram,height-yOfFram-showHeight);
        }
	}
        
    }//end render

    /**
     * Colour ramp state kept across cells and frames by renderMask.
     */
    public static int oldColor;
    public static int curColor;
    public static int ColorCounter; // 颜色计数器
    public static int subCounter ; // 计数器
    /**
     * subCounter must pass this value before the ramp advances one step.
     */
    public static final int MAX_COUN =70; // 计数周期
    public static final int COLOR_BLACK = 0 ;  //默认
    public static final int COLOR_ROOF =1;  //屋顶

    /**
     * Two ramps of 16 ARGB colours whose alpha rises from 0x00 to 0xFF in steps of 0x11; row 0 is
     * black, row 1 a fixed colour.
     */
    public static final int[][] COLOR_TAB = {{0x00000000,0x11000000,0x22000000,0x33000000,
										   0x44000000,0x55000000,0x66000000,0x77000000,
										   0x88000000,0x99000000,0xAA000000,0xBB000000,
										   0xCC000000,0xDD000000,0xEE000000,0xFF000000},
    										   
											{0x001C1A25,0x111C1A25,0x221C1A25,0x331C1A25,
											 0x441C1A25,0x551C1A25,0x661C1A25,0x771C1A25,
											 0x881C1A25,0x991C1A25,0xAA1C1A25,0xBB1C1A25,
										 	 0xCC1C1A25,0xDD1C1A25,0xEE1C1A25,0xFF1C1A25}} ;
    /**
     * Tints each on-screen cell whose render index differs from phsiIndex with a translucent
     * rectangle. Ramp row 0 is used when the cell's index is 11 or when neither value is 11, and
     * row 1 when only phsiIndex is 11. Switching rows restarts at fully transparent, and because
     * the counters advance per tinted cell, the ramp's speed depends on how many cells are drawn.
     */
    public void renderMask(Graphics g){
    int iStart,jStart,iNum,jNum;
    int des_x,des_y;
    byte temIndex;
    if(camera_y_ofMap<0)
        iStart=0;
    else
        iStart=camera_y_ofMap>>GENE;
    if(camera_x_ofMap<0)
        jStart=0;
    else
        jStart=camera_x_ofMap>>GENE;
    // One extra row and column cover cells cut by the screen edge.
    iNum=(GameScreen.SCREEN_HEIGHT>>GENE)+1;
    jNum=(GameScreen.SCREEN_WIDTH>>GENE)+1;
    // Clamps so the last index is within mapInfo; getMapRenderIndex bounds-checks as well.
    if(iStart+iNum>=mapInfo.length)
        iNum=mapInfo.length-1-iStart;
    if(jStart+jNum>=mapInfo[0].length)
        jNum=mapInfo[0].length-1-jStart;
    for(int i=iStart;i<=iStart+iNum;i++)
        for(int j=jStart;j<=jStart+jNum;j++){
            // Each cell has its own try, so a failure is printed and the remaining cells still
            // draw.
            try{
                 // Screen coordinates are relative to the camera only, without the viewport offset
                 // used by render.
                 des_x=(j<<GENE)-camera_x_ofMap;
                 des_y=(i<<GENE)-camera_y_ofMap;
                temIndex=getMapRenderIndex(j, i);

                    if(phsiIndex!=temIndex)
                        {
                        	if(temIndex==11){
                        		if(oldColor!=COLOR_BLACK){
                        		  ColorCounter = 0 ;
                        		  curColor = COLOR_TAB[COLOR_BLACK][ColorCounter]; //默认黑
                        		}else{
                        		  subCounter++ ; // 计数
                        		  if(subCounter>MAX_COUN){
                        		  		ColorCounter++ ; //变色
                        		  		subCounter=0 ;
                        		  }
                        		  if(ColorCounter>COLOR_TAB[COLOR_BLACK].length-1){
                        		  		ColorCounter=COLOR_TAB[COLOR_BLACK].length-1 ;
                        		  		curColor=COLOR_TAB[COLOR_BLACK][ColorCounter];
                        		  }else{
                        		  		curColor=COLOR_TAB[COLOR_BLACK][ColorCounter];
                        		  }
                        		}
                        		 oldColor=COLOR_BLACK;
                        	}else if(phsiIndex==11){
                        		if(oldColor!=COLOR_ROOF){
                        		  ColorCounter = 0 ;
                        		  curColor = COLOR_TAB[COLOR_ROOF][ColorCounter];
                        		}else{
                        		  subCounter++ ;
                        		  if(subCounter>MAX_COUN){
                        		  		ColorCounter++ ;
                        		  		subCounter=0 ;
                        		  }
                        		  if(ColorCounter>COLOR_TAB[COLOR_ROOF].length-1){
                        		  		ColorCounter=COLOR_TAB[COLOR_ROOF].length-1 ;
                        		  		curColor=COLOR_TAB[COLOR_ROOF][ColorCounter];
                        		  }else{
                        		  		curColor=COLOR_TAB[COLOR_ROOF][ColorCounter];
                        		  }
                        		}
                        		oldColor=COLOR_ROOF;
                        	}else{
                        		if(oldColor!=COLOR_BLACK){
                          		  ColorCounter = 0 ;
                          		  curColor = COLOR_TAB[COLOR_BLACK][ColorCounter];
                          		}else{
                          		  subCounter++ ;
                          		  if(subCounter>MAX_COUN){
                          		  		ColorCounter++ ;
                          		  		subCounter=0 ;
                          		  }
                          		  if(ColorCounter>COLOR_TAB[COLOR_BLACK].length-1){
                          		  		ColorCounter=COLOR_TAB[COLOR_BLACK].length-1 ;
                          		  		curColor=COLOR_TAB[COLOR_BLACK][ColorCounter];
                          		  }else{
                          		  		curColor=COLOR_TAB[COLOR_BLACK][ColorCounter];
                          		  }
                          		}
                          		 oldColor=COLOR_BLACK;
                        	}
                            IAUtil.drawRectAlpha(g, des_x, des_y, MAP_GIRD_WIDTH,
                            		MAP_GIRD_HEIGHT, curColor);

                        }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }


}
