/*
 * Loads each sprite type's animation tables from a binary stream into shared static arrays, then
 * lets sprite instances play those animations, move in 6-bit fixed point and draw their frame
 * slices. The call order matters: init sizes the tables, initSpriteData or initAnimData fills
 * them, and only after that can a sprite of that type be built. Each frame, nextFrame or
 * nextCycFrame advances playback through updateTime and getDelayTime and then refreshes the cached
 * collision box, which the cdGroup getters read. renderAnimPic draws the current frame from the
 * same tables. Position and speed are each kept twice, in whole pixels and scaled by 64, and the
 * setters keep both forms in step.
 */
package SyvoNex.world;

import SyvoNex.tools.IAMathFP;
import SyvoNex.tools.IAUtil;

import define.SpriteDefine;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

import main.GameScreen;
import main.Screen_Main;

/**
 * Each instance holds only its own playback, position and collision state; every animation table
 * is static and indexed by the sprite's type.
 */
public class IASprite implements SpriteDefine {
	/** 精灵的方向 */
	public static final byte DIRECT_S = 0;
	public static final byte DIRECT_N = 1;
	public static final byte DIRECT_W = 2;
	public static final byte DIRECT_E = 3;

	/** 精灵绘制的优先级 */
	public static final byte SPRT_PRI_LOWEST = 0;
	public static final byte SPRT_PRI_LOWER = 1;
	public static final byte SPRT_PRI_NORMAL = 2;
	public static final byte SPRT_PRI_HIGHER = 3;
	public static final byte SPRT_PRI_HIGHEST = 4;

	public static final byte SPRT_PRI_COUNT = 5;

	/** 精灵的id号 */
	public int id;
	/** 当前要渲染的帧 */
	public int curFrame;
	public int f_count;
	/** 当前渲染的时间 */
	public int m_count;
	/** 所属的组的id */
	public byte group;
	/** 每个动画脚本需要用到的数据 */
	public byte scriptIndex;
	/** 渲染优先级 */
	public byte priority;
	/** 世界坐标 */
	public int x;
	/** 世界坐标 */
	public int y;
	/** 是否可见 */
	public boolean visible;
	public int timer;
	/** 当前状态 */
	public int curState;
	/** 精灵的类型 */
	public int type;
	public int camerax = 0, cameray = 0;
	public int player_state;
	public int fx = 1;
	public int bug = 0;
	/** 当前要渲染的动画 */
	public int curAnimate;
	public boolean isTransH;
	public boolean isTransV;
	public boolean jump_k;
	public boolean ball_f;
	/** 面向的方向 */
	public byte direct;
	/** 碰撞分组,外部可引用 */
	public int cdgroup;
	/** 当前动画帧的具体数据 */
	public int[] animate;
	/** 指向脚下重力关联对象的精灵指针 */
	public IASprite con_spr;
	/** 关联的精灵, 通常用来实现精灵直接的动态数据关联 */
	public IASprite sprite;
	/** 关联的精灵数组通常用来实现一个精灵可以动态的更换或者编号引用其它精灵 */
	public IASprite[] sprites;
	/**
	 * The getCol* methods build a box from these four edges alone, with no abs or minimum size,
	 * unlike the cdGroup methods.
	 */
	public short con_up, con_bottom, con_left, con_right;

	public boolean[] extraBool;
	public byte[] extraByte;
	public short[] extraShort;
	public int[] extraInt;

	/** 当前帧的碰撞框偏移, 减少系统调用次数 */
	private short[] curFrameCollision = new short[8];

	/***************************************************************************
	 * SPRITE DATA
	 **************************************************************************/

	/** 缓存精灵数据 */
	public static short[][] PIC_BASED_INFO;
	/**
	 * Layout per type: PIC_BASED_INFO holds 4 shorts per atlas module (x, y, w, h);
	 * PIC_DETAIL_INFO[frame] holds 4 shorts per slice (module id, transform, offset x, offset y);
	 * ANIM_COLLIDE_RANGE holds 8 bytes per frame; ANIM_DELAY_INFO[anim] holds (frame index, delay)
	 * int pairs; ANIM_FRAME_SUM[anim] is that animation's frame count.
	 */
	public static short[][][] PIC_DETAIL_INFO;
	public static byte[][] ANIM_COLLIDE_RANGE;
	public static int[][][] ANIM_DELAY_INFO;
	public static short[][] ANIM_FRAME_SUM;
	/** 缓存精灵的名称 */
	public static String[] spriteArr;

	//碰撞组的位置（4组）即可以分开 也可以连在一起
	public static final int CDGROUP_BODY_X1 = 0;
	public static final int CDGROUP_BODY_Y1 = 1;
	public static final int CDGROUP_BODY_X2 = 2;
	public static final int CDGROUP_BODY_Y2 = 3;
	public static final int CDGROUP_ACTION_X1 = 4;
	public static final int CDGROUP_ACTION_Y1 = 5;
	public static final int CDGROUP_ACTION_X2 = 6;
	public static final int CDGROUP_ACTION_Y2 = 7;
	/*
	 * 共享body编号
	 */
	public static final int SPRT_BLOCK_BODY = 1;
	/*
	 * 共享action编号
	 */
	public static final int SPRT_BLOCK_ACTION = 2;
	// ///////////////////////////
	// //战斗相关
	public byte mass;
	public int speedXFP, speedYFP, addSpeedX, addSpeedY, speedX, speedY;
	/**
	 * 用来处理大体积不规则图像的碰撞
	 */
	public byte[] mask;
	/******************* 碰撞处理相关的变量 *******************/
	/*
	 * 临时变量
	 */
	public int xFP, yFP, dx, dy;

	public byte status;

	/** 三角函数 */
	/*
	 * sin 0 --- 0 ° sin 24 --- 22.5 ° sin 45 --- 45 ° sin 58 --- 67.5 ° sin
	 * 64 --- 90 °
	 */
	private static final int SIN_0 = 0;
	private static final int SIN_22_5 = 24;
	private static final int SIN_45 = 45;
	private static final int SIN_67_5 = 58;
	private static final int SIN_90 = 64;

	/** 方向 (八方向) */
	public static final int DIR_NONE = -1;
	public static final int DIR_SOUTH = 0;
	public static final int DIR_SOUTH_WEST = 1;
	public static final int DIR_WEST = 2;
	public static final int DIR_NORTH_WEST = 3;
	public static final int DIR_NORTH = 4;
	public static final int DIR_NORTH_EAST = 5;
	public static final int DIR_EAST = 6;
	public static final int DIR_SOUTH_EAST = 7;

	/**
	 * Only wraps the constructor, so the same table preconditions apply.
	 */
	public static final IASprite createSprite(int type, int x, int y,
			byte priority) {
		IASprite sprite = new IASprite(type, x, y, priority);
		return sprite;
	}

	/**
	 * Only the outer arrays are allocated here; initAnimData fills one row per type, so this must
	 * run first and total_sprite_num must cover every index that getID can return.
	 */
	public static void init(int total_sprite_num, String[] sparr) {
		// 人物动画信息
		PIC_BASED_INFO = new short[total_sprite_num][];
		PIC_DETAIL_INFO = new short[total_sprite_num][][];
		ANIM_COLLIDE_RANGE = new byte[total_sprite_num][];
		ANIM_DELAY_INFO = new int[total_sprite_num][][];
		ANIM_FRAME_SUM = new short[total_sprite_num][];

		spriteArr = sparr;
	}

	public static void initSpriteData() {
		// Each name in the map's list is loaded from "/<name>.bin" into the slot given by its
		// position in the global name list; a name missing there yields -1, and the write to index
		// -1 throws inside initAnimData, where it is caught and the file name is printed.
		for (int i = 0; i < IAMap.spriteArr.length; i++) {
			String temName = IAMap.spriteArr[i];
			initAnimData("/" + temName + ".bin", IASprite.getID(IAMap.spriteArr[i]));
		}
	}

	/**
	 * Linear search returning the first matching index, or -1 when nothing matches.
	 */
	public static int getID(String name) {
		for (int i = 0; i < IASprite.spriteArr.length; i++) {
			if ((IASprite.spriteArr[i]).equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Playback starts at animation 0, frame 0. getCollisionData is not called here, so the
	 * collision box stays all zeros until setCurAnimate or a nextFrame call. Any failure is
	 * printed and leaves the sprite only partly set up.
	 */
	public IASprite(final int spriteType, final int xPos, final int yPos,
			final byte pri) {
		try {
			// 创建精灵
			animate = new int[ANIM_FRAME_SUM[spriteType][0]];
			read_frame(spriteType, 0, animate);
			visible = true;
			type = spriteType; // 动画类型
			priority = pri;
			// 同步设置坐标
			setPos(xPos, yPos);
		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println("The sprite is::" + Screen_Main.SP_DATA_NAME[spriteType]);
		}
	}

	/**
	 * 将数组的两个数据交换
	 * 
	 * @param array
	 *            实际上就是curFrameCollision, 带来的好处就直接在第一个数组就处理好碰撞了
	 */
	public short[] swapArray(short[] array, int index1, int index2) {
		// Swaps in place and returns the same array, so the reassignments in getCollisionData keep
		// the same object.
		short temp = array[index1];
		array[index1] = array[index2];
		array[index2] = temp;
		return array;
	}

	/** 直接从内存中读取数据 */
	public int cdGroupGetX(int blockType) {
		// A blockType of 1 (SPRT_BLOCK_BODY) selects slots 0–3; any other value selects the action
		// slots 4–7.
		return curFrameCollision[(blockType == 1 ? 0 : 4)];
	}

	public int cdGroupGetY(int blockType) {
		return curFrameCollision[(blockType == 1 ? 1 : 5)];
	}

	public int cdGroupGetWidth(int blockType) {
		// abs keeps the width positive whatever the edge order, and a zero width becomes 1 so
		// callers never get an empty box: edges -5 and 5 give 10, edges 3 and 3 give 1.
		int width = Math.abs(curFrameCollision[(blockType == 1 ? 2 : 6)]
				- curFrameCollision[(blockType == 1 ? 0 : 4)]);
		return width > 0 ? width : 1;
	}

	public int cdGroupGetHeight(int blockType) {
		int height = Math.abs(curFrameCollision[(blockType == 1 ? 3 : 7)]
				- curFrameCollision[(blockType == 1 ? 1 : 5)]);
		return height > 0 ? height : 1;
	}

	public int cdGroupgetRightOutside(int blockType) {
		return cdGroupGetX(blockType) + cdGroupGetWidth(blockType);
	}

	public int cdGroupgetBottomOutside(int blockType) {
		return cdGroupGetY(blockType) + cdGroupGetHeight(blockType);
	}

	public int cdGroupgetHafeWidth(int blockType) {
		// The shift floors, so a width of 7 gives 3.
		return cdGroupGetWidth(blockType) >> 1;
	}

	public int cdGroupgetHafeHeight(int blockType) {
		return cdGroupGetHeight(blockType) >> 1;
	}

	/**
	 * 整个碰撞的位置大小来说
	 * 
	 * */
	public int getColX() {
		return con_left;
	}

	public int getColY() {
		return con_up;
	}

	public int getColWidth() {
		// Not clamped: this is zero or negative when con_right is not greater than con_left.
		return con_right - con_left;
	}

	public int getColHeight() {
		return con_bottom - con_up;
	}

	public int getColRightOutside() {
		// Equals con_right, because the width is con_right - con_left.
		return con_left + getColWidth();
	}

	public int getColBottomOutside() {
		return con_up + getColHeight();
	}

	/**
	 * 初始化动画数据
	 */
	public static void initAnimData(String spriteDat, int spriteType) {
		try {
			// Stream layout: a short module count and 4 shorts per module; a short frame count,
			// then per frame a byte slice count, 4 shorts per slice and 8 collision bytes; a short
			// animation count, then per animation a byte frame count and 2 ints per frame.
			IAUtil.common_dis = IAUtil.getDataInputStream(spriteDat);
			// 读取图集的切割数据
			int readCount = 0;
			int count = IAUtil.common_dis.readShort();
			int baseLen = (count << 2);

			readCount += 2;

			PIC_BASED_INFO[spriteType] = new short[baseLen];
			// The READ_* helpers return -1 on a stream error instead of throwing, so a short file
			// leaves the rest of the array zero and loading goes on.
			readCount += READ_SHORTS(IAUtil.common_dis, PIC_BASED_INFO[spriteType],
					0, baseLen);

			count = IAUtil.common_dis.readShort();
			readCount += 2;

			ANIM_COLLIDE_RANGE[spriteType] = new byte[count << 3];
			// 读取动画帧的切割数据
			PIC_DETAIL_INFO[spriteType] = new short[count][];
			for (int j = 0; j < count; j++) {
				try {
					// 读取当前帧的切片数
					int detailCount = IAUtil.common_dis.readByte();
					readCount += 2;
					int detailLen = detailCount << 2;
					int rangeOffset = j << 3;
					PIC_DETAIL_INFO[spriteType][j] = new short[detailLen];
					readCount += READ_SHORTS(IAUtil.common_dis,
							PIC_DETAIL_INFO[spriteType][j], 0, detailLen);
					readCount += READ_BYTES(IAUtil.common_dis,
							ANIM_COLLIDE_RANGE[spriteType], rangeOffset, 8);
				} catch (Exception e) {

				}
			}

			// 读取动画的切割数据
			count = IAUtil.common_dis.readShort();
			readCount += 2;
			ANIM_DELAY_INFO[spriteType] = new int[count][];
			ANIM_FRAME_SUM[spriteType] = new short[count];
			for (int j = 0; j < count; j++) {
				// 动画当前的帧数
				int frameCount = IAUtil.common_dis.readByte();
				readCount += 2;
				int delayLen = frameCount << 1;
				readCount += 2;
				ANIM_FRAME_SUM[spriteType][j] = (short) frameCount;
				ANIM_DELAY_INFO[spriteType][j] = new int[delayLen];
				readCount += READ_INTS(IAUtil.common_dis,
						ANIM_DELAY_INFO[spriteType][j], 0, delayLen);
			}
		} catch (Exception e) {
			System.out.println("出错精灵名称为::" + spriteDat);
			e.printStackTrace();
		}
	}

	/**
	 * Copies the frame indices (the even entries of the delay pairs) of animation num; frames must
	 * be at least ANIM_FRAME_SUM[subType][num] long.
	 */
	public void read_frame(int subType, int num, int[] frames) {
		for (int i = 0; i < ANIM_FRAME_SUM[subType][num]; i++) {
			frames[i] = GET_ANIM_FRAME(subType, num, i);
		}
	}

	public static int READ_SHORTS(DataInputStream in, short[] array,
			int offset, int count) {
		try {
			for (int i = 0; i < count; i++) {
				array[offset + i] = in.readShort();
			}
			return count;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int READ_BYTES(DataInputStream in, byte[] array,
			int offset, int count) {
		try {
			for (int i = 0; i < count; i++) {
				array[offset + i] = in.readByte();
			}
			return count;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int READ_INTS(DataInputStream in, final int[] array,
			final int offset, final int count) {
		try {
			for (int i = 0; i < count; i++) {
				array[offset + i] = in.readInt();
			}
			return count;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Returns -1 for an out-of-range animation or frame; otherwise it returns the first int of the
	 * frame's pair, so frame 2 reads index 4.
	 */
	public int GET_ANIM_FRAME(final int subType, final int num, final int frame) {
		if ((num < 0) || (num >= ANIM_FRAME_SUM[subType].length)) {
			return -1;
		}
		if ((frame < 0) || (frame >= ANIM_FRAME_SUM[subType][num])) {
			return -1;
		}
		return ANIM_DELAY_INFO[subType][num][(frame << 1)];
	}

	/**
	 * 读取当前帧的碰撞数据
	 */
	public final void getCollisionData() {
		// The frame index from animate selects an 8-byte row: frame 3 reads bytes 24 to 31.
		// Widening the signed bytes keeps negative offsets.
		for (int i = 0; i < 8; i++) {
			curFrameCollision[i] = (short) ANIM_COLLIDE_RANGE[type][(animate[curFrame] << 3)
					+ i];
		}
		// 精灵双向翻转的时候 碰撞数据应该跟随改变
		if (isTransH) {
			for (int i = 0; i < 8; i += 2) {
				curFrameCollision[i] *= -1;
			}
			curFrameCollision = swapArray(curFrameCollision, 0, 2);
			curFrameCollision = swapArray(curFrameCollision, 4, 6);

		}
		// The same mirroring applied to the y values at odd slots.
		if (isTransV) {
			for (int i = 1; i < 8; i += 2) {
				curFrameCollision[i] *= -1;
			}
			curFrameCollision = swapArray(curFrameCollision, 1, 3);
			curFrameCollision = swapArray(curFrameCollision, 5, 7);
		}
	}

	public final void movFP(final int offsetX, final int offsetY) {
		final int oldX = xFP >> 6;
		final int oldY = yFP >> 6;
		xFP += offsetX;
		yFP += offsetY;
		// The pixel position moves by the change in whole pixels of the accumulated fixed-point
		// position, so fractions carry over between steps: two steps of 32 move x by one pixel.
		x += (xFP >> 6) - oldX;
		y += (yFP >> 6) - oldY;
	}

	/**
	 * A whole-pixel move shifted into the fixed-point pair as well: 3 pixels adds 192 to xFP.
	 */
	public final void mov(final int offsetX, final int offsetY) {
		xFP += (offsetX << 6);
		yFP += (offsetY << 6);
		x += offsetX;
		y += offsetY;
	}

	/**
	 * A speed of 2 pixels becomes 128 in fixed point.
	 */
	public final void setSpriteSpeed(final int speed_x, final int speed_y) {
		speedX = speed_x;
		speedY = speed_y;
		speedXFP = (speedX << 6);
		speedYFP = (speedY << 6);
	}

	/**
	 * The arithmetic shift floors, so a fixed-point speed of -32 gives a pixel speed of -1 and +32
	 * gives 0.
	 */
	public final void setSpriteSpeedFP(final int speed_x, final int speed_y) {
		speedXFP = speed_x;
		speedYFP = speed_y;
		speedX = speedXFP >> 6;
		speedY = speedYFP >> 6;
	}

	public final void setSpriteSpeedX(final int speed_x) {
		speedX = speed_x;
		speedXFP = (speedX << 6);
	}

	public final void setSpriteSpeedY(final int speed_y) {
		speedY = speed_y;
		speedYFP = (speedY << 6);
	}

	public final void setSpriteSpeedXFP(final int speed_x) {
		speedXFP = speed_x;
		speedX = speedXFP >> 6;
	}

	public final void setSpriteSpeedYFP(final int speed_y) {
		speedYFP = speed_y;
		speedY = speedYFP >> 6;
	}

	/**
	 * The fixed-point speed is rebuilt from the pixel speed, so any fraction is dropped: speedXFP
	 * 100 (speedX 1) plus 1 becomes speedX 2 and speedXFP 128.
	 */
	public final void addSpriteSpeed(final int speed_x, final int speed_y) {
		speedX += speed_x;
		speedY += speed_y;
		speedXFP = (speedX << 6);
		speedYFP = (speedY << 6);
	}

	/**
	 * Overwrites addSpeedX and addSpeedY; it does not add to their old values.
	 */
	public final void addPlusSpeed(final int speed_x, final int speed_y) {
		addSpeedX = speed_x;
		addSpeedY = speed_y;
	}

	public final void addSpriteSpeedFP(final int speed_x, final int speed_y) {
		speedXFP += speed_x;
		speedYFP += speed_y;
		speedX = speedXFP >> 6;
		speedY = speedYFP >> 6;
	}

	/**
	 * The two forms advance separately, so x moves only by the whole-pixel speed. With speedXFP 32
	 * and speedX 0, two calls add 64 to xFP and leave x unchanged.
	 */
	public final void movs() {
		xFP += speedXFP;
		yFP += speedYFP;

		x += speedX;
		y += speedY;
	}

	/**
	 * The pixel values go through IAMathFP.toInt and are then cut to 16 bits by the short cast.
	 */
	public final void setPosFP(int x, final int y) {
		this.xFP = x;
		this.yFP = y;
		this.x = (short) IAMathFP.toInt(this.xFP);
		this.y = (short) IAMathFP.toInt(this.yFP);
	}

	public final void setPos(final int posi_x, final int posi_y) {
		this.x = posi_x;
		this.y = posi_y;
		this.xFP = (x << 6);
		this.yFP = (y << 6);
	}

	/**
	 * isSolid true treats x and y as screen coordinates; false subtracts the map camera offset.
	 * Each slice is 4 shorts: module id, transform, offset x, offset y.
	 */
	public void renderAnimPic(Graphics g, boolean isSolid) {
		if (visible) {
			try {
				short[] byte0 = PIC_DETAIL_INFO[type][animate[curFrame]];
				int moduleId0, moduleX, moduleY, moduleW, moduleH, transform, spr_x, spr_y;
				spr_x = isSolid ? x : x - IAMap.camera_x_ofMap;
				spr_y = isSolid ? y : y - IAMap.camera_y_ofMap;
				// 逐个绘制当前帧的切片
				for (int i = 0; i < byte0.length; i += 4) {
					moduleId0 = byte0[i] << 2;
					transform = byte0[i + 1];
					moduleX = PIC_BASED_INFO[type][moduleId0];
					moduleY = PIC_BASED_INFO[type][moduleId0 + 1];
					moduleW = PIC_BASED_INFO[type][moduleId0 + 2];
					moduleH = PIC_BASED_INFO[type][moduleId0 + 3];
					int spriteX = spr_x, spriteY = spr_y;
					// A flipped sprite mirrors each slice's x offset and XORs the transform code
					// with 2. With offset 8, transform 0 and module width 16, x becomes x-8, the
					// code becomes 2, and the switch below moves it to x-24. The slice then covers
					// x-24..x-8, the mirror image of x+8..x+24.
					if (isTransH) {
						spriteX -= byte0[i + 2];
						spriteY += byte0[i + 3];
						transform ^= 2;
					} else {
						spriteX += byte0[i + 2];
						spriteY += byte0[i + 3];
					}
					// Moves the anchor back by the module size for codes whose drawn area lies on
					// the negative side. Codes 5, 6 and 7 use width and height in swapped roles;
					// 0, 4 and any other code fall to default with no shift.
					switch (transform) {
					case (2):
						spriteX -= moduleW;
						break;
					case (6):
						spriteY -= moduleW;
						break;
					case (5):
						spriteX -= moduleH;
						break;
					case (7):
						spriteX -= moduleH;
						spriteY -= moduleW;
						break;
					case (3):
						spriteX -= moduleW;
						spriteY -= moduleH;
						break;
					case (1):
						spriteY -= moduleH;
						break;
					default:
						break;
					}
					if (transform == 0) {
						IAUtil.drawRegion(g, GameScreen.spriteImage[type], moduleX,
								moduleY, moduleW, moduleH, spriteX, spriteY);
					} else {
						IAUtil.drawRegion(g, GameScreen.spriteImage[type], moduleX,
								moduleY, moduleW, moduleH, spriteX, spriteY,
								transform);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("绘制错误，出错精灵类型为:"
						+ Screen_Main.SP_DATA_NAME[type]);
			}
		}
	}

	/**
	 * 更新时间
	 */
	public boolean updateTime(int n) {
		if (m_count >= n - 1) {
			m_count = 0;
			return true;
		}
		m_count++;
		return false;
	}

	/**
	 * 设定动画
	 */
	public void setCurAnimate(int Animate, int Frame) {
		// Frame is not range-checked; getCollisionData below indexes animate[Frame] and throws if
		// it lies past the new animation's length. Resetting m_count gives the first frame its
		// full delay.
		animate = new int[ANIM_FRAME_SUM[type][Animate]];
		read_frame(type, Animate, animate);
		m_count = 0;
		curAnimate = Animate;
		curFrame = Frame;
		getCollisionData();
	}

	/**
	 * 动画帧加一，如果为最后贞，则不再变化
	 * 
	 * @return 已到最后一帧时为true
	 */
	public boolean nextFrame() {
		// 根据delayTime帧才播到下一帧
		if (updateTime(getDelayTime())) {
			// Once on the last frame it stays there, and true is returned only on calls where the
			// delay elapses. The calls in between return false, so a caller polling for the end
			// sees it once per delay period.
			if (curFrame >= animate.length - 1) {
				curFrame = animate.length - 1;
				getCollisionData();
				return true;
			} else {
				curFrame++;
			}

		}
		getCollisionData();
		return false;
	}

	/**
	 * 动画帧循环加一，到最后贞，则回到第一贞继续播放
	 */
	public void nextCycFrame() {
		// 根据delayTime帧才播到下一帧
		if (updateTime(getDelayTime())) {
			// Wraps to frame 0 after the last frame's delay elapses; there is no end signal.
			if (curFrame >= animate.length - 1) {
				curFrame = 0;// 到头后
			} else {
				curFrame++;
			}
		}
		getCollisionData();
	}

	/**
	 * 获取 当前动画 当前帧 的间隔时间
	 * 
	 * @return 间隔时间, 出错时为-1
	 */
	public int getDelayTime() {
		int time = 0;
		try {
			// Reads the second int of the current frame's pair: frame 2 reads index 5. On error it
			// returns -1, which makes updateTime fire on every call.
			time = ANIM_DELAY_INFO[type][curAnimate][((curFrame << 1) + 1)];
		} catch (Exception e) {
			System.out.println("The type is::" + type);
			System.out.println("The curAnimate is::" + curAnimate);
			System.out.println("The ANIM_DELAY_INFO[type][Animate] length is:"
					+ ANIM_DELAY_INFO[type][curAnimate].length);
			System.out.println("The (Frame << 1) + 1 is::"
					+ ((curFrame << 1) + 1));
			time = -1;
		}
		return time;
	}

	/**
	 * A positive count inserts that many null slots at index. A negative count removes -count
	 * entries starting at index. With length 5, index 1 and count 2, entries 1–4 move to 3–6 and
	 * slots 1–2 are null. With count -2, entries 3–4 move to slots 1–2 of a length-3 array.
	 */
	public static final IASprite[] resizeArray(IASprite[] array, int index,
			int count) {
		final int len = array.length;
		IASprite[] tmp = array;
		array = new IASprite[len + count];
		System.arraycopy(tmp, 0, array, 0, index);
		if (count > 0) {
			System.arraycopy(tmp, index, array, index + count, len - index);
		} else {
			System.arraycopy(tmp, index - count, array, index, len + count
					- index);
		}

		return array;
	}

	/**
	 * 四方向: 求本精灵相对目标点所在的方向
	 */
	public int getDirecFour(int target_x, int target_y) {
		// Offsets are this sprite minus the target. Off the axes, the ratio |dis_x| / distance is
		// compared with sin 45° to choose between the vertical answer and the horizontal one. With
		// dis_x = 3 and dis_y = 4 the ratio is 3/5, below sin 45°, so DIR_NORTH. On an axis the
		// sign alone decides, and the same point gives DIR_NONE.
		int dis_x = this.x - target_x;
		int dis_y = this.y - target_y;
		// 算角度
		int rad = dis_x * dis_x + dis_y * dis_y;
		int rad_fp = IAMathFP.sqrt(IAMathFP.toFP(rad));
		if (dis_x > 0) {
			if (dis_y > 0) {
				int sin_value = IAMathFP.div(IAMathFP.toFP(dis_x), rad_fp);
				if (sin_value >= SIN_0 && sin_value <= SIN_45) {
					return DIR_NORTH;
				} else if (sin_value >= SIN_45 && sin_value <= SIN_90) {
					return DIR_WEST;
				}
			} else if (dis_y >= 0) {
				return DIR_WEST;
			} else {
				int sin_value = IAMathFP.div(IAMathFP.toFP(dis_x), rad_fp);
				if (sin_value >= SIN_0 && sin_value <= SIN_45) {
					return DIR_SOUTH;
				} else if (sin_value >= SIN_45 && sin_value <= SIN_90) {
					return DIR_WEST;
				}
			}
		} else {
			if (dis_x >= 0) {
				if (dis_y > 0) {
					return DIR_NORTH;
				} else if (dis_y < 0) {
					return DIR_SOUTH;
				} else {
					return DIR_NONE;
				}
			} else {
				if (dis_y > 0) {
					dis_x = IAMathFP.abs(dis_x);
					int sin_value = IAMathFP.div(IAMathFP.toFP(dis_x), rad_fp);
					if (sin_value >= SIN_0 && sin_value <= SIN_45) {
						return DIR_NORTH;
					} else if (sin_value >= SIN_45 && sin_value <= SIN_90) {
						return DIR_EAST;
					}
				} else if (dis_y >= 0) {
					return DIR_EAST;
				} else {
					dis_x = IAMathFP.abs(dis_x);
					int sin_value = IAMathFP.div(IAMathFP.toFP(dis_x), rad_fp);
					if (sin_value >= SIN_0 && sin_value <= SIN_45) {
						return DIR_SOUTH;
					} else if (sin_value >= SIN_45 && sin_value <= SIN_90) {
						return DIR_EAST;
					}
				}
			}
		}
		return DIR_NONE;
	}

	/**
	 * 八方向: 先按象限划分, 再按sin值与固定角比较
	 * 
	 * @return 方向 (DIR_*)
	 */
	public int getDirecEight(int target_x, int target_y) {
		// Uses the same quadrant split as getDirecFour, with sin 22.5° and sin 67.5° as
		// boundaries. The ratio 3/5 lies between them, so dis_x = 3 and dis_y = 4 gives
		// DIR_NORTH_WEST. Because the ranges share their end points, a value exactly on a boundary
		// takes the earlier branch.
		int dis_x = this.x - target_x;
		int dis_y = this.y - target_y;
		// 算角度
		int rad = dis_x * dis_x + dis_y * dis_y;
		int rad_fp = IAMathFP.sqrt(IAMathFP.toFP(rad));

		// 先做基本的区域判断, 在做固定角匹配
		if (dis_x > 0) {
			if (dis_y > 0) {
				int sin_value = IAMathFP.div(IAMathFP.toFP(dis_x), rad_fp);
				if (sin_value >= SIN_0 && sin_value <= SIN_22_5) {
					return DIR_NORTH;
				} else if (sin_value >= SIN_22_5 && sin_value <= SIN_67_5) {
					return DIR_NORTH_WEST;
				} else if (sin_value >= SIN_67_5 && sin_value <= SIN_90) {
					return DIR_WEST;
				}
			} else if (dis_y >= 0) {
				return DIR_WEST;
			} else {
				int sin_value = IAMathFP.div(IAMathFP.toFP(dis_x), rad_fp);
				if (sin_value >= SIN_0 && sin_value <= SIN_22_5) {
					return DIR_SOUTH;
				} else if (sin_value >= SIN_22_5 && sin_value <= SIN_67_5) {
					return DIR_SOUTH_WEST;
				} else if (sin_value >= SIN_67_5 && sin_value <= SIN_90) {
					return DIR_WEST;
				}
			}
		} else {
			if (dis_x >= 0) {
				if (dis_y > 0) {
					return DIR_NORTH;
				} else if (dis_y < 0) {
					return DIR_SOUTH;
				} else {
					return DIR_NONE;
				}
			} else {
				if (dis_y > 0) {
					dis_x = IAMathFP.abs(dis_x);
					int sin_value = IAMathFP.div(IAMathFP.toFP(dis_x), rad_fp);
					if (sin_value >= SIN_0 && sin_value <= SIN_22_5) {
						return DIR_NORTH;
					} else if (sin_value >= SIN_22_5 && sin_value <= SIN_67_5) {
						return DIR_NORTH_EAST;
					} else if (sin_value >= SIN_67_5 && sin_value <= SIN_90) {
						return DIR_EAST;
					}
				} else if (dis_y >= 0) {
					return DIR_EAST;
				} else {
					dis_x = IAMathFP.abs(dis_x);
					int sin_value = IAMathFP.div(IAMathFP.toFP(dis_x), rad_fp);
					if (sin_value >= SIN_0 && sin_value <= SIN_22_5) {
						return DIR_SOUTH;
					} else if (sin_value >= SIN_22_5 && sin_value <= SIN_67_5) {
						return DIR_SOUTH_EAST;
					} else if (sin_value >= SIN_67_5 && sin_value <= SIN_90) {
						return DIR_EAST;
					}
				}
			}
		}

		return DIR_NONE;
	}
}
