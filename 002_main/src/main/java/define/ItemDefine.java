/*
 * Names byte codes for each item kind, from map (0) through armour, weapons, their ammunition and
 * the robot (18), plus money (20), and boolean flags for whether an item can be sold or put on a
 * shortcut. Any class implementing the interface reads these constants unqualified.
 */
package define;

/**
 * 物品类型
 *
 */
public abstract interface ItemDefine
{
    //-----------道具类型-----------

    public static final byte ITEM_TYPE_MAP = 0;
    
    public static final byte ITEM_TYPE_MEDICAL = 1; //医疗包
    
    public static final byte ITEM_TYPE_AMOUR = 2;   //护甲
    
    public static final byte ITEM_TYPE_SHOE = 3; //鞋子
    
    public static final byte ITEM_TYPE_FIST = 4;    //铁拳

    public static final byte ITEM_TYPE_AUTOGUN = 5; //传奇 机关枪

    public static final byte ITEM_TYPE_B_BULLET = 6;    //小子弹
    
    public static final byte ITEM_TYPE_G_BULLET = 7;    //自动枪子弹
    
    public static final byte ITEM_TYPE_H_BULLET = 8;    //重型枪子弹
    
    public static final byte ITEM_TYPE_D_BULLET = 9;    //洋北枪子弹
    
    public static final byte ITEM_TYPE_C_BULLET = 10;    //土炮子弹
    
    public static final byte ITEM_TYPE_P_BULLET = 11;    //磁电炮子弹
    
    public static final byte ITEM_TYPE_B_GUN = 12;  //小手枪
    
    public static final byte ITEM_TYPE_G_GUN = 13;  //自动枪

    public static final byte ITEM_TYPE_D_GUN = 14;  //洋北枪

    public static final byte ITEM_TYPE_H_GUN = 15;  //重机枪

    public static final byte ITEM_TYPE_C_GUN = 16;  //土炮

    public static final byte ITEM_TYPE_P_GUN = 17;  //磁电炮

    public static final byte ITEM_TYPE_ROBOT = 18;  //机器人

    /**
     * Equals ITEM_TYPE_ROBOT + 1 = 19, so an array of this length indexed by type holds codes 0 to
     * 18; ITEM_TYPE_MONEY (20) falls outside that range.
     */
    public static final byte ITEM_LEN = 18+1;
    
    public static final byte ITEM_TYPE_MONEY = 20;  //钱
    
    /**
     * The true/false pairs give call sites readable names in place of bare booleans.
     */
    public static final boolean ITEM_CAN_SALE = true;
    
    public static final boolean ITEM_NOT_SALE = false;
    
    public static final boolean ITEM_CAN_SHORTCUT = true;
    
    public static final boolean ITEM_NOT_SHORTCUT = false;
    
    public static final int MAX_ITEM_LIST = 11;
}
