/*
 * Keeps the game world's shared registries in static arrays: 16 sprite groups, 19 item groups
 * keyed by item type, and 21 mission slots keyed by mission id. Adding or removing a sprite or
 * item replaces that group's array with the one a resizeArray helper returns, so group lengths
 * always match their contents. Missions instead stay at fixed slots and are cleared to null.
 * Static collision helpers test one sprite against another sprite, or against whole sprite groups,
 * using per-sprite collision blocks.
 */
package SyvoNex.world;

import SyvoNex.item.IAItem;
import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAUtil;

import define.ItemDefine;
import define.MainDefine;
import define.WorldDefine;

public final class IAWorld implements WorldDefine, MainDefine, ItemDefine
{
	/**
	 * Created on the first getInstance call; the world data is static, so any instance works on
	 * the same arrays.
	 */
	private static IAWorld m_instance;
	
	// constructor
	private IAWorld()
	{
	}

	// get instance for singleton
	public static IAWorld getInstance() 
	{
		if ( m_instance == null ) 
		{
			m_instance = new IAWorld();
		}
		return m_instance;
	}
	
	// item and sprite groups
	public static IAItem itemGroups[][] = new IAItem[19][0];
	public static IASprite spriteGroups[][] = new IASprite[16][0];
	
	// for Mission
	public static IAMission missionGroups[] = new IAMission[21];

	public final void addSprite(int group, IASprite spr)
	{
		int len = spriteGroups[group].length;
		
		// One slot is added at the end. The sprite goes at the old length and is tagged with its
		// group so that removeSprite(IASprite) can find it later.
		spriteGroups[group] = IASprite.resizeArray(spriteGroups[group], len, 1);
		spr.group = (byte) group;

		spriteGroups[group][len] = spr;
	}

	public final void addSpriteToFirst(int group, IASprite spr)
	{
		// Like addSprite, but the new slot is at index 0, so this sprite comes before the others.
		spriteGroups[group] = IASprite.resizeArray(spriteGroups[group], 0, +1);
		spr.group = (byte) group;

		spriteGroups[group][0] = spr;
	}
	
	public final void removeSprite(int group, int index)
	{
		spriteGroups[group] = IASprite.resizeArray(spriteGroups[group], index, -1);
	}
	
	public final void removeSprite(int group, IASprite sp)
	{
		// Scans from the end and matches by identity, so only the last occurrence is removed; a
		// sprite not in the group leaves it unchanged.
		int i = spriteGroups[group].length;
		while (--i >= 0) 
		{
			if (sp == spriteGroups[group][i]) 
			{
				removeSprite(group, i);
				break;
			}
		}
	}

	public final void removeSprite(IASprite sp)
	{
		// Relies on sp.group as set by addSprite or addSpriteToFirst.
		removeSprite(sp.group, sp);
	}

	public final void initSprite()
	{
		spriteGroups = new IASprite[16][0];
	}

	// for touch Sprite 3D: only when the sprites are close on the y axis
	public static final boolean touchSpirte3D(IASprite AttSpr, int block1, IASprite DefSpr, int block2)
	{
		// The test is strict: a y gap of exactly 20 counts as no contact, and cdRect is never
		// called.
		if (Math.abs(AttSpr.y - DefSpr.y) < 20) {
			return IAUtil.cdRect(AttSpr.x + AttSpr.cdGroupGetX(block1), AttSpr.y + AttSpr.cdGroupGetY(block1), 
					AttSpr.cdGroupGetWidth(block1),
					AttSpr.cdGroupGetHeight(block1),
					DefSpr.x + DefSpr.cdGroupGetX(block2), DefSpr.y + DefSpr.cdGroupGetY(block2), 
					DefSpr.cdGroupGetWidth(block2),
					DefSpr.cdGroupGetHeight(block2));
		}else 
		{
			return false;
		}
	}

	public static final boolean touchSpirte2D(IASprite AttSpr, int block1, IASprite DefSpr, int block2)
	{
		// Each box is the sprite's position plus the chosen collision block's offset, with that
		// block's width and height.
		return IAUtil.cdRect(AttSpr.x + AttSpr.cdGroupGetX(block1), AttSpr.y + AttSpr.cdGroupGetY(block1), AttSpr
				.cdGroupGetWidth(block1), AttSpr.cdGroupGetHeight(block1), DefSpr.x + DefSpr.cdGroupGetX(block2),
				DefSpr.y + DefSpr.cdGroupGetY(block2), DefSpr.cdGroupGetWidth(block2), DefSpr
						.cdGroupGetHeight(block2));
	}

	public static final boolean touchArcSprite(IASprite AttSpr, int r1w, IASprite DefSpr, int r2w)
	{
		return IAUtil.cdRound(AttSpr.x, AttSpr.y, r1w, DefSpr.x, DefSpr.y, r2w);
	}
	
	public static final byte[] touchSprites(IASprite sprt, int bid1, IASprite[] sprts, int bid2, boolean onlyFirst)
	{
		byte[] result = new byte[0];

		// Walks from the last index down, so with onlyFirst the returned array holds just the
		// highest touching index.
		for (byte i = (byte) (sprts.length - 1); i >= 0; i--) 
		{
			if (touchSpirte2D(sprt, bid1, sprts[i], bid2)) 
			{
				result = IAUtil.resizeArray(result, 0, 1);
				result[0] = i;
				
				if (onlyFirst == true)
				{
					return result;
				}
			}
		}
		
		return result;
	}
	
	public static final short[][] touchSprites(IASprite sprt, int bid1, int[] index, int bid2, boolean onlyFirst)
	{
		short[][] result = new short[index.length][0];
		
		for (int i = 0; i < index.length; i++) {
			// result[i] collects hits in group index[i], and a group with none keeps an empty
			// array. onlyFirst ends only the inner loop, so each group reports at most its lowest
			// touching index.
			for (int j = 0; j < spriteGroups[index[i]].length; j++) {
				if (touchSpirte2D(sprt, bid1, spriteGroups[index[i]][j], bid2)) {
					result[i] = IAUtil.resizeArray(result[i], 0, 1);
					result[i][0] = (short) j;
					
					if (onlyFirst == true)
						break;
				}
			}
		}

		return result;
	}

	// for Mission
	public final void removeMission(IAMission mission)
	{
		// Clears only the last slot holding this mission; a mission not in the array leaves it
		// unchanged.
		int i = missionGroups.length;
		while (--i >= 0) 
		{
			if (mission == missionGroups[i]) 
			{
				removeMission(i);
				break;
			}
		}
	}

	public final void removeMission(int index)
	{
		missionGroups[index] = null;
	}

	public final void addMission(IAMission mission)
	{
		// Missions are stored by id, so id must run from 1 to the current array length;
		// removeMission clears the slot and leaves the other missions in place.
		missionGroups[mission.id - 1] = mission;
	}
	
	public final void clearMission()
	{
		missionGroups = new IAMission[21];
	}
	
	// inserts (change > 0) or removes (change < 0) slots at index
	public static final IAMission[] resizeArray(IAMission[] array, int index, int change)
	{
		int len;
		IAMission tmp[];

		len = array.length;
		tmp = array;

		// Example: length 3, index 1, change -1 gives length 2. The first copy keeps element 0,
		// and the second moves element 2 into slot 1, which drops element 1. With change +1 the
		// new slot at index stays null.
		array = new IAMission[len + change];
		System.arraycopy(tmp, 0, array, 0, index);

		if (change > 0) {
			System.arraycopy(tmp, index, array, index + change, len - index);
		} else {
			System.arraycopy(tmp, index - change, array, index, (len + change) - index);
		}
		return array;
	}
	
	
	// Item
	public static final IAItem[] addItem(IAItem[] group, IAItem item) {

		int len = group.length;
		// Returns a new array and leaves the passed group untouched, so the caller must keep the
		// returned reference.
		group = resizeArray(group, len, +1);
		group[len] = item;
		
		return group;
	}

	public static final IAItem[] delItem(IAItem[] group, int index) {
		
		group = resizeArray(group, index, -1);
		
		return group;
	}

	public final void addItem(IAItem item) {
		// item.itemType picks the group and must lie from 0 to 18.
		int len = itemGroups[item.itemType].length;

		itemGroups[item.itemType] = resizeArray(itemGroups[item.itemType], len, +1);

		itemGroups[item.itemType][len] = item;
	}

	public final void removeItem(IAItem item) {

		// Matches by identity from the end, so only the last occurrence is removed.
		int i = itemGroups[item.itemType].length;
		while (--i >= 0) {
			if (item == itemGroups[item.itemType][i]) {
				removeItem(item.itemType, i);
				break;
			}
		}
	}

	public final void removeItem(int type, int index) {
		itemGroups[type] = resizeArray(itemGroups[type], index, -1);
	}

	public final void clearItem() {
		// Empties all 19 type groups at once.
		itemGroups = new IAItem[19][0];
	}
	
	// inserts (change > 0) or removes (change < 0) slots at index
	public static final IAItem[] resizeArray(IAItem[] array, int index, int change) {

		int len;
		IAItem tmp[];

		len = array.length;
		tmp = array;

		array = new IAItem[len + change];
		System.arraycopy(tmp, 0, array, 0, index);

		if (change > 0)
		{
			System.arraycopy(tmp, index, array, index + change, len - index);
		}
		else
		{
			// When removing, index must be a valid position; otherwise index - change runs past
			// the old length and arraycopy throws.
			System.arraycopy(tmp, index - change, array, index, (len + change) - index);
		}

		return array;
	}	
}
