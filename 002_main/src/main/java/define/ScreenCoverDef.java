/*
 * Byte constants for a cover screen: five chained state codes 0 to 4, one submenu code, and
 * indices 0 to 3 for menu item parts.
 */
package define;

public interface ScreenCoverDef
{
    public static final byte STATE_ANYKEY = 0;
    
    public static final byte STATE_MAIN = STATE_ANYKEY + 1;
    
    public static final byte STATE_MORE_ASK = STATE_MAIN + 1;
    
    public static final byte STATE_G_ASK = STATE_MORE_ASK + 1;
    
    public static final byte STATE_G_QUIT = STATE_G_ASK + 1;
    
    public static final byte MENU_SUB_ST1 = 0;
    
    /**
     * Starts a new set at 0, the same value as STATE_ANYKEY and MENU_SUB_ST1.
     */
    public static final byte MENU_ITEM_FRAME = 0;
    
    public static final byte MENU_ITEM_BAR1 = MENU_ITEM_FRAME +1;
    
    public static final byte MENU_ITEM_BAR2 = MENU_ITEM_BAR1 +1;
    
    public static final byte MENU_ITEM_CON = MENU_ITEM_BAR2 +1;

}
