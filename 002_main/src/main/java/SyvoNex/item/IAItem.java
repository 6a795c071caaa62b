/*
 * Runs the bag, shortcut, item-use, shop, upgrade, buy and sell screens of the game's menus, and
 * holds the static catalog baseItem, whose index equals each entry's itemType. A single instance
 * from getInstance owns the menu state: showItemList, the cursor row chooseIndex, the absolute
 * list position barIndex, and the itemBox text box that shows the selected description. Each
 * screen pairs a logic_ method with a render method. The logic_ method reads keys through
 * GameScreen.isInputDown and moves between sub-screens by number. The render method draws from the
 * same fields. An init method must fill showItemList before a list screen runs, because both
 * halves index showItemList[barIndex]; logic_shopWeapon, logic_itemShop and logic_saleDetail do
 * this before they switch state.
 */
package SyvoNex.item;

import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.WorldDefine;

import javax.microedition.lcdui.Graphics;

import main.GameScreen;
import main.Screen_Main;
import main.TextBox;

/**
 * Serves both as the item record, whose public fields hold catalog data, and as the menu
 * controller reached through getInstance. Catalog entries made by the public constructor never run
 * the layout setup of the private one.
 */
public class IAItem implements ItemDefine, WorldDefine {

    /**
     * Created lazily by getInstance. The static layout fields below stay 0 until that first call.
     */
    private static IAItem m_instance = null;
    /**
     * Layout metrics shared by every list screen, set once in the private constructor. Example
     * with a font height of 16 and SCREEN_HEIGHT 320: the frame height is 20, the row pitch is 24,
     * and (160 - 50) / 24 gives 4 visible rows.
     */
    public static int ITEM_FRAME_HEIGHT, ITEM_FRAME_WIDTH, ITEM_FRAME_TOTAL_HEIGHT, ITEM_LIST_NUM;

    private IAItem() {

        // The font is set before stringHeight is read, so the row height matches the size 8 text
        // that the list screens draw.
        IAUtil.setFont(8);
        ITEM_FRAME_HEIGHT = IAUtil.stringHeight + 4;
        ITEM_FRAME_TOTAL_HEIGHT = ITEM_FRAME_HEIGHT + 4;//每个虚框物品的高度
        ITEM_FRAME_WIDTH = GameScreen.SCREEN_WIDTH - 40;
        // Visible row count: half the screen minus 50 pixels, divided by the row pitch. Integer
        // division drops any partial row.
        ITEM_LIST_NUM = ((GameScreen.SCREEN_HEIGHT >> 1) - 50) / (ITEM_FRAME_HEIGHT + 4);

        // Needs Screen_Main's imgUI[13] to be loaded already, because the text box position is
        // taken from its height.
        initItemBox();
        // The icon sheet imgUI[24] is cut into 19 equal rows, one per item type 0 to 18, matching
        // the 19 catalog entries. renderItemDetail and renderSetShortcut pick a row by multiplying
        // itemType by this height.
        ITEM_HEIGHT = Screen_Main.getInstance().imgUI[24].getHeight() / 19;
    }

    /**
     * Not synchronized. Creation happens on the first call, which must come after the UI images
     * exist, since the constructor reads them.
     */
    public static IAItem getInstance() {
        if (m_instance == null) {
            m_instance = new IAItem();
        }
        return m_instance;
    }

    /**
     * The list shown by the current screen. The init methods replace it whole, and it is read
     * through barIndex, use_item_index and saleID.
     */
    private IAItem[] showItemList = new IAItem[0];

    /**
     * Builds one catalog entry. Only the fields are set, so these instances have no text box and
     * keep an empty showItemList.
     */
    public IAItem(byte type, boolean sale, String iName, String iDes, int iPrice, boolean iShortCut, boolean iCanUse) {
        itemType = type;
        canSale = sale;
        name = iName;
        des = iDes;
        price = iPrice;
        isShortCut = iShortCut;
        canUse = iCanUse;
    }

    /**
     * Returns the shared catalog entry for a type, not a copy, so changing its fields changes them
     * for every holder. Valid types are 0 to 18; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static IAItem createItem(int type) {
        // baseItem lists 19 entries whose index equals itemType. Entry 0 has price 0, entries 1 to
        // 5 are usable shortcut items, 6 to 11 are ammunition with canUse false, 12 to 17 are
        // weapons, and 18 has price 0. Only entries 0, 12 and 18 have canSale false.
        return baseItem[type];
    }
    /**
     * Equals the entry's index in baseItem. It is used as the index into IAWorld.itemGroups, as
     * the icon row, and (plus one) as the shortcut value.
     */
    public byte itemType;
    /**
     * Checked by both sell screens before setSaleItem is called.
     */
    public boolean canSale;
    public String name;
    public String des;
    public boolean isShortCut;
    public int price;
    /**
     * Gates the use menu in logic_bag; the ammunition entries 6 to 11 have it false.
     */
    public boolean canUse;
    //购物节――――――――――――――――――――――――――――――――――――――
    private int barIndex = 0, use_item_index;

    /**
     * Builds the shared text box only once; later calls keep the existing box and its text.
     */
    private void initItemBox() {
        if (itemBox == null) {
            itemBox = new TextBox(2, GameScreen.SCREEN_WIDTH - 16 - 50, (GameScreen.SCREEN_HEIGHT >> 1) - 40 - Screen_Main.getInstance().imgUI[13].getHeight(), -1, -65536, 0, 0);
            itemBox.fontSize = 8;
        }
    }

    /**
     * Lists what the player owns. For each of the 19 types whose group in IAWorld.itemGroups is
     * non-empty, it appends the first element of that group, so a type appears once however many
     * are held. Types with empty groups are left out, so list positions do not equal item types
     * here.
     */
    public void initShowItem() {
        showItemList = new IAItem[0];
        for (int i = 0; i < 19; i++) {
            if (IAWorld.itemGroups[i].length > 0) {
                showItemList = IAWorld.addItem(showItemList, IAWorld.itemGroups[i][0]);
            }
        }
        // With nothing owned the list stays empty and the text box keeps its previous text;
        // renderItemDetail then draws no rows. Otherwise the box starts on entry 0, matching the
        // barIndex 0 that the callers set.
        if (showItemList.length > 0) {
            itemBox.setText(showItemList[0].des);
        }
    }

    /**
     * Fixed list of the five weapon entries 13 to 17. logic_weaponIntensify and logic_buyWeapon
     * rely on this order: they clamp barIndex at 4 and map it with barIndex + 13 and barIndex + 1.
     */
    public void initWeaponItem() {
        showItemList = new IAItem[0];
        for (int i = 0; i < 5; i++) {
            showItemList = IAWorld.addItem(showItemList, baseItem[13 + i]);
        }
        itemBox.setText(showItemList[0].des);
    }

    /**
     * Fixed list of the eleven entries 1 to 11, so list position plus one equals itemType.
     * logic_buyItem uses that to index itemGroups and clamps barIndex at 10.
     */
    public void initItemUI() {
        showItemList = new IAItem[0];
        for (int i = 0; i < 11; i++) {
            showItemList = IAWorld.addItem(showItemList, baseItem[1 + i]);
        }
        itemBox.setText(showItemList[0].des);
    }
    //UI所有
    private int chooseIndex = 0;

    /**
     * 逻辑操作区
     */
    public void logic_bag() {
        // Runs each frame ahead of the key handling, whichever key is down.
        itemBox.logic();
        //退出
        if (GameScreen.isInputDown(131072)) {
            chooseIndex = 0;
            barIndex = 0;
            // Exit goes to sub-screen 14 and resets both indices, so the bag reopens at the top.
            GameScreen.changeSubScreenStateWithoutTrans(14);
            //如果向上移动
        } else if (GameScreen.isInputDown(4100)) {
            //菜单焦点
            chooseIndex--;
            // On the way up chooseIndex stops at row 0 first. After that, further presses scroll
            // the window by lowering only barIndex.
            if (chooseIndex < 0) {
                chooseIndex = 0;
            }
            //台阶焦点
            barIndex--;
            if (barIndex < 0) {
                barIndex = 0;
            }
            // Assumes a non-empty list. The description follows the new position.
            itemBox.setText(showItemList[barIndex].des);

        } else if (GameScreen.isInputDown(8448)) {
            // chooseIndex is the row on screen and barIndex the list position. They move together,
            // but the clamps let barIndex keep going after chooseIndex stops at the last visible
            // row. With 11 entries and 4 rows, six presses give chooseIndex 3 and barIndex 6, and
            // renderItemDetail shows entries 6 - 3 = 3 to 6.
            int max = ITEM_LIST_NUM > showItemList.length ? showItemList.length : ITEM_LIST_NUM;
            //菜单焦点
            chooseIndex++;
            if (chooseIndex > max - 1) {
                chooseIndex = max - 1;
            }
            //台阶焦点
            barIndex++;
            // Clamped to the last entry, so at the end of the list both indices stop and the
            // window no longer moves.
            if (barIndex > showItemList.length - 1) {
                barIndex = showItemList.length - 1;
            }
            itemBox.setText(showItemList[barIndex].des);
        } // 如果按下确定
        else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
            //进入使用物品区
            if (showItemList[barIndex].canUse) {
                // Remembers the chosen entry, because the use and shortcut screens read it later,
                // after barIndex may have been reset.
                use_item_index = barIndex;
                GameScreen.changeSubScreenStateWithoutTrans(25);
            }
        }



    }

    /**
     * 画面渲染区域
     */
    public void renderBag(Graphics g) {

        renderCommonShop(g, "背包");
        renderItemDetail(g, 0);

    }

    /**
     * Picks one of three shortcut slots for the item saved in use_item_index. Left and right wrap
     * the slot through 0, 1 and 2. Confirming writes itemType + 1 into the chosen Screen_Main
     * button field, so type 0 is stored as 1, and then switches to sub-screen 1.
     */
    public void logic_shortcut() {
        //退出
        if (GameScreen.isInputDown(131072)) {
            chooseIndex = 0;
            barIndex = 0;
            // Exit goes to sub-screen 16 and leaves use_item_index and shortCutIndex as they were.
            GameScreen.changeSubScreenStateWithoutTrans(16);
            //如果向左移动
        } else if (GameScreen.isInputDown(16400)) {
            //菜单焦点
            shortCutIndex--;
            if (shortCutIndex < 0) {
                shortCutIndex = 2;
            }

        } else if (GameScreen.isInputDown(32832)) {
            //菜单焦点
            shortCutIndex++;
            if (shortCutIndex > 2) {
                shortCutIndex = 0;
            }

        } // 如果按下确定
        else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
            switch (shortCutIndex) {
                case 0:
                    Screen_Main.getInstance().button_star_item = showItemList[use_item_index].itemType + 1;
                    break;
                case 1:
                    Screen_Main.getInstance().button_zero_item = showItemList[use_item_index].itemType + 1;
                    break;
                case 2:
                    Screen_Main.getInstance().button_sharp_item = showItemList[use_item_index].itemType + 1;
                    break;
            }
            GameScreen.changeSubScreenStateWithoutTrans(1);

        }

    }
    /**
     * Slot chosen in the shortcut screen, 0 to 2. It is never reset here, so the screen reopens on
     * the last slot.
     */
    private int shortCutIndex = 0;
    /**
     * Pixel height of one icon row in imgUI[24], set in the private constructor.
     */
    private static int ITEM_HEIGHT;

    /**
     * Draws the bag underneath, then a centered panel 80 pixels high holding the item's icon and
     * three slot markers cut from the 19-pixel frames of imgUI[26].
     */
    public void renderSetShortcut(Graphics g) {
        renderCommonShop(g, "背包");
        renderItemDetail(g, 0);

        //居中的矩形
        g.setColor(0x0a0e1a);
        // The panel spans x 50 to SCREEN_WIDTH - 50. The border is inset 2 pixels inside the fill.
        g.fillRect(50, 50, GameScreen.SCREEN_WIDTH - 100, 80);
        g.setColor(0xdadada);
        g.drawRect(50 + 2, 50 + 2, GameScreen.SCREEN_WIDTH - 100 - 4, 80 - 4);

        // The shift binds after the subtraction, so the icon is centered at x = (SCREEN_WIDTH -
        // icon width) / 2. The source row is itemType * ITEM_HEIGHT.
        IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[24], 0, ITEM_HEIGHT * showItemList[use_item_index].itemType, Screen_Main.getInstance().imgUI[24].getWidth(), ITEM_HEIGHT, GameScreen.SCREEN_WIDTH - Screen_Main.getInstance().imgUI[24].getWidth() >> 1, 50 + 10);
        // All three cases draw the same columns at x 60, at the screen center and at SCREEN_WIDTH
        // - 79. Each column is a frame 1 backing under its own frame 2, 3 or 4. The chosen column
        // differs in two ways: its backing alternates between frames 0 and 1 on even and odd
        // ticks, and frame 5 is drawn above it, shifted +1 for five ticks and -1 for the next
        // five.
        switch (shortCutIndex) {
            case 0:
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 5, 0, 19, 19, 50 + 10, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + (IAUtil.timer % 10 < 5 ? 1 : -1));
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], IAUtil.timer % 2 == 0 ? 0 : 19 * 1, 0, 19, 19, 50 + 10, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 2, 0, 19, 19, 50 + 10, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());

                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 1, 0, 19, 19, GameScreen.SCREEN_WIDTH - 19 >> 1, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 3, 0, 19, 19, GameScreen.SCREEN_WIDTH - 19 >> 1, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());

                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 1 * 19, 0, 19, 19, GameScreen.SCREEN_WIDTH - 50 - 10 - 19, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 4 * 19, 0, 19, 19, GameScreen.SCREEN_WIDTH - 50 - 10 - 19, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());

                break;
            case 1:
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 5, 0, 19, 19, GameScreen.SCREEN_WIDTH - 19 >> 1, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + (IAUtil.timer % 10 < 5 ? 1 : -1));
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 1, 0, 19, 19, 50 + 10, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 2, 0, 19, 19, 50 + 10, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());


                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], IAUtil.timer % 2 == 0 ? 0 : 19 * 1, 0, 19, 19, GameScreen.SCREEN_WIDTH - 19 >> 1, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 3, 0, 19, 19, GameScreen.SCREEN_WIDTH - 19 >> 1, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());


                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 1 * 19, 0, 19, 19, GameScreen.SCREEN_WIDTH - 50 - 10 - 19, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 4 * 19, 0, 19, 19, GameScreen.SCREEN_WIDTH - 50 - 10 - 19, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                break;
            case 2:
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 5, 0, 19, 19, GameScreen.SCREEN_WIDTH - 50 - 10 - 19, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + (IAUtil.timer % 10 < 5 ? 1 : -1));
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 1, 0, 19, 19, 50 + 10, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 2, 0, 19, 19, 50 + 10, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());

                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 1 * 19, 0, 19, 19, GameScreen.SCREEN_WIDTH - 19 >> 1, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 19 * 3, 0, 19, 19, GameScreen.SCREEN_WIDTH - 19 >> 1, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());


                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], IAUtil.timer % 2 == 0 ? 0 : 19 * 1, 0, 19, 19, GameScreen.SCREEN_WIDTH - 50 - 10 - 19, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[26], 4 * 19, 0, 19, 19, GameScreen.SCREEN_WIDTH - 50 - 10 - 19, 50 + 10 + Screen_Main.getInstance().imgUI[24].getWidth() + 5 + Screen_Main.getInstance().imgUI[26].getHeight());
                break;
        }
    }
    /**
     * Single description box shared by every list screen. It is created in initItemBox and
     * refilled through setText whenever barIndex changes.
     */
    private TextBox itemBox;

    public void logic_useItem() {
        //退出
        if (GameScreen.isInputDown(131072)) {
            chooseIndex = 0;
            barIndex = 0;
            GameScreen.changeSubScreenStateWithoutTrans(16);
            //如果向上移动
        } else if (GameScreen.isInputDown(4100)) {
            //菜单焦点
            useItemIndex--;

            if (useItemIndex < 0) {
                useItemIndex = 0;
            }

        } else if (GameScreen.isInputDown(8448)) {
            //菜单焦点
            useItemIndex++;
            if (useItemIndex > 2) {
                useItemIndex = 2;
            }
        } // 如果按下确定
        else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
            switch (useItemIndex) {
                case 0:
                    GameScreen.changeSubScreenStateWithoutTrans(1);
                    // Passes the itemType, not the list position, so Screen_Main works from the
                    // catalog numbering.
                    Screen_Main.getInstance().useItem(showItemList[use_item_index].itemType);
                    break;
                case 1:
                    GameScreen.changeSubScreenStateWithoutTrans(26);
                    break;
                case 2:
                    GameScreen.changeSubScreenStateWithoutTrans(16);
                    break;

            }
        }



    }

    /**
     * Draws a popup 70 pixels wide with three lines beside the selected row. It uses the same
     * off_start_y as renderCommonShop, so it lines up with the list.
     */
    public void renderUseItem(Graphics g) {
        // Top of the first list row: 8 pixels, plus the title image height, plus 4, as in
        // renderCommonShop and renderItemDetail.
        int off_start_y = 8 + Screen_Main.getInstance().imgUI[23].getHeight() + 4;
        // Pins the popup to the cursor row, or to the last visible row once chooseIndex is past it.
        // The row pitch is ITEM_FRAME_TOTAL_HEIGHT, as in the list. The shift binds after the
        // subtraction, so the offset is (pitch - cursor height) / 2.
        int startY = (chooseIndex > ITEM_LIST_NUM - 1) ? (off_start_y + (ITEM_LIST_NUM - 1) * ITEM_FRAME_TOTAL_HEIGHT + (ITEM_FRAME_TOTAL_HEIGHT - Screen_Main.getInstance().imgUI[18].getHeight() >> 1)) : (off_start_y + chooseIndex * ITEM_FRAME_TOTAL_HEIGHT + (ITEM_FRAME_TOTAL_HEIGHT - Screen_Main.getInstance().imgUI[18].getHeight() >> 1));

        IAUtil.setFont(8);
        g.setColor(0x0a0e1a);
        // Three line slots, each stringHeight + 4 high, measured after setFont(8).
        g.fillRect(GameScreen.SCREEN_WIDTH - 90, startY, 70, (IAUtil.stringHeight + 4) * 3);
        g.setColor(0xdadada);
        g.drawRect(GameScreen.SCREEN_WIDTH - 90, startY, 70, (IAUtil.stringHeight + 4) * 3);

        // Pointer image imgUI[25] is drawn on line useItemIndex, anchored top-left (20 is
        // Graphics.TOP | Graphics.LEFT).
        g.drawImage(Screen_Main.getInstance().imgUI[25], GameScreen.SCREEN_WIDTH - 90 + 12, startY + useItemIndex * (IAUtil.stringHeight + 4) + 4, 20);

        // All three labels are centered using the width of the first label. The selected line
        // swaps the two colours passed to drawString.
        IAUtil.drawString(g, "使用", GameScreen.SCREEN_WIDTH - 90 + (70 - IAUtil.stringWidth("使用") >> 1), startY + 2, useItemIndex == 0 ? 0xffffff : 0x000000, useItemIndex == 0 ? 0x000000 : 0xffffff, 495);
        IAUtil.drawString(g, "快捷", GameScreen.SCREEN_WIDTH - 90 + (70 - IAUtil.stringWidth("使用") >> 1), startY + (IAUtil.stringHeight + 4) + 2, useItemIndex == 1 ? 0xffffff : 0x000000, useItemIndex == 1 ? 0x000000 : 0xffffff, 495);
        IAUtil.drawString(g, "取消", GameScreen.SCREEN_WIDTH - 90 + (70 - IAUtil.stringWidth("使用") >> 1), startY + (IAUtil.stringHeight + 4) + (IAUtil.stringHeight + 4) + 2, useItemIndex == 2 ? 0xffffff : 0x000000, useItemIndex == 2 ? 0x000000 : 0xffffff, 495);
    }
    private int useItemIndex;

    ///////////////////////////////////////////////////////////////////////
    /**
     * 逻辑操作区
     */
    public void logic_shopWeapon() {
        //退出
        if (GameScreen.isInputDown(131072)) {
            //台阶焦点
            chooseIndex = 0;
            // Both indices return to 0, so the next list screen starts at the top.
            barIndex = 0;
            GameScreen.changeSubScreenStateWithoutTrans(1);
            //如果向上移动
        } else if (GameScreen.isInputDown(4100)) {
            //菜单焦点
            chooseIndex = --chooseIndex < 0 ? 2 : chooseIndex;
            // 如果向下移动

        } else if (GameScreen.isInputDown(8448)) {
            //菜单焦点
            chooseIndex = ++chooseIndex > 2 ? 0 : chooseIndex;
        } // 如果按下确定
        else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
            // Up and down wrap chooseIndex through 0 to 2 here, unlike the clamped list screens.
            // Each choice rebuilds showItemList and resets both indices before switching, because
            // the menu shares chooseIndex with the list. Options 0 and 1 load the weapon list for
            // sub-screens 18 and 19. Option 2 loads owned items for 20, the state the sell dialog
            // returns to when saleType is 1.
            switch (chooseIndex) {
                case 0:
                    initWeaponItem();
                    chooseIndex = 0;
                    barIndex = 0;
                    GameScreen.changeSubScreenStateWithoutTrans(18);
                    break;
                case 1:
                    initWeaponItem();
                    chooseIndex = 0;
                    barIndex = 0;
                    GameScreen.changeSubScreenStateWithoutTrans(19);
                    break;
                case 2:
                    initShowItem();
                    chooseIndex = 0;
                    barIndex = 0;
                    GameScreen.changeSubScreenStateWithoutTrans(20);
                    break;
            }
        }


    }

    /**
     * Draws the world, darkens it with a translucent rectangle, then adds three menu buttons and a
     * bottom dialogue strip with a portrait.
     */
    public void renderShopWeapon(Graphics g) {
        IAMap.getInstance().renderWorld(g);
        IAUtil.drawRectAlpha(g, 0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT, 0xcc000000);

        int iconHeight = 50;
        int temHeight = GameScreen.SCREEN_HEIGHT - 40 - iconHeight;
        // Buttons sit at one, two and three times displayHeight. Example with SCREEN_HEIGHT 320:
        // temHeight is 230, displayHeight is 57, and the buttons are at y 57, 114 and 171.
        int displayHeight = temHeight >> 2;

        for (int i = 0; i < 3; i++) {
            // imgUI[10] holds two button states stacked vertically. The top half is drawn for the
            // chosen entry and the bottom half for the rest.
            IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[10], 0, i == chooseIndex ? 0 : Screen_Main.getInstance().imgUI[10].getHeight() >> 1, Screen_Main.getInstance().imgUI[10].getWidth(), Screen_Main.getInstance().imgUI[10].getHeight() >> 1, GameScreen.SCREEN_WIDTH - Screen_Main.getInstance().imgUI[10].getWidth() >> 1, displayHeight + i * displayHeight);
            // imgUI[11] is cut into 9 label rows. This menu uses rows 3 to 5, drawn 9 pixels below
            // each button's top.
            IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[11], 0, Screen_Main.getInstance().imgUI[11].getHeight() / 9 * (3 + i), Screen_Main.getInstance().imgUI[11].getWidth(), Screen_Main.getInstance().imgUI[11].getHeight() / 9, GameScreen.SCREEN_WIDTH - Screen_Main.getInstance().imgUI[11].getWidth() >> 1, displayHeight + i * displayHeight + 9);
        }

        g.setColor(0);
        // Rules in black, then grey, frame the strip between temHeight + 3 and SCREEN_HEIGHT - 44.
        // temHeight equals SCREEN_HEIGHT - 40 - iconHeight, so each line is horizontal.
        g.drawLine(0, temHeight + 3, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT - 40 - iconHeight + 3);
        g.drawLine(0, GameScreen.SCREEN_HEIGHT - 40 - 3, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT - 40 - 3);
        g.setColor(0xadadad);
        g.drawLine(0, temHeight + 4, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT - 40 - iconHeight + 4);
        g.drawLine(0, GameScreen.SCREEN_HEIGHT - 40 - 4, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT - 40 - 4);
        g.setColor(0x212f53);
        g.fillRect(0, temHeight + 5, GameScreen.SCREEN_WIDTH, iconHeight - 9);
        IAUtil.setFont(8);
        // Text is vertically centered in the 50-pixel strip: y = SCREEN_HEIGHT - 40 - (50 +
        // stringHeight) / 2, because the shift binds after the addition.
        IAUtil.drawString(g, "需要武器么?", 15 + iconHeight, GameScreen.SCREEN_HEIGHT - 40 - (iconHeight + IAUtil.stringHeight >> 1), 0xdadada, 0, 0);
        // Portrait imgUI[16] is anchored top-left at the strip's top, left of the text, which
        // starts at x 65.
        g.drawImage(Screen_Main.getInstance().imgUI[16], 10, GameScreen.SCREEN_HEIGHT - 40 - iconHeight, 20);

    }
    ///////////////////////////////////////////////////////////////////////武器强化

    /**
     * 逻辑操作区
     */
    public void logic_weaponIntensify() {
        // itemBox.logic runs every frame, but key handling is skipped while show_tip_timer is
        // above 0, so a shown tip blocks input.
        itemBox.logic();
        if (Screen_Main.getInstance().show_tip_timer <= 0) {
            //退出
            if (GameScreen.isInputDown(131072)) {
                //台阶焦点
                chooseIndex = 0;
                barIndex = 0;
                GameScreen.changeSubScreenStateWithoutTrans(17);
                //如果向上移动
            } else if (GameScreen.isInputDown(4100)) {
                //菜单焦点
                chooseIndex--;
                if (chooseIndex < 0) {
                    chooseIndex = 0;
                }
                //台阶焦点
                barIndex--;
                if (barIndex < 0) {
                    barIndex = 0;
                }
                itemBox.setText(showItemList[barIndex].des);

            } else if (GameScreen.isInputDown(8448)) {
                int max = ITEM_LIST_NUM > showItemList.length ? showItemList.length : ITEM_LIST_NUM;
                //菜单焦点
                chooseIndex++;
                if (chooseIndex > max - 1) {
                    chooseIndex = max - 1;
                }
                //台阶焦点
                barIndex++;
                // The fixed limit 4 is the last index of the five-weapon list from initWeaponItem.
                if (barIndex > 4) {
                    barIndex = 4;
                }
                itemBox.setText(showItemList[barIndex].des);
            } // 如果按下确定
            else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
                //进行武器强化
                if (Screen_Main.getInstance().RoleMoney < baseItem[barIndex + 13].price) {
                    // Checks run in the order money, ownership, already at top level, so a player
                    // short of money gets that tip even for a weapon not owned. baseItem[barIndex
                    // + 13] is the same entry as showItemList[barIndex], because initWeaponItem
                    // loads entries 13 to 17 in order.
                    Screen_Main.getInstance().createTip("金钱不足!");
                } else if (IAWorld.itemGroups[showItemList[barIndex].itemType].length == 0) {
                    Screen_Main.getInstance().createTip("您没有拥有该武器!");
                } else if (Screen_Main.PLAYER_USE_WEAPON[barIndex + 1][11] == 1) {
                    Screen_Main.getInstance().createTip("该枪支已为顶级!");
                } else {
                    // Rows 1 to 5 of PLAYER_USE_WEAPON line up with list positions 0 to 4, and
                    // column 11 holds the flag whose value 1 triggers the top-level tip. The
                    // earlier money check ensures RoleMoney covers the price taken next.
                    Screen_Main.PLAYER_USE_WEAPON[barIndex + 1][11] = 1;
                    Screen_Main.getInstance().cutRoleMonty(baseItem[barIndex + 13].price);
                    Screen_Main.getInstance().createTip("升级完毕!");
                }
            }
        }



    }

    /**
     * 画面渲染区域
     */
    public void renderCommonShop(Graphics g, String title) {
        // Paints the frame shared by every list screen. It draws a full-screen fill, the upper box
        // with the title, list area, scroll bar and money, and the empty lower box that
        // renderItemDetail fills.
        g.setColor(0x0a0e1a);
        g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);

        //左上方框
        g.setColor(0xdadada);
        g.drawRect(4, 4, GameScreen.SCREEN_WIDTH - 8, GameScreen.SCREEN_HEIGHT >> 1);
        g.drawImage(Screen_Main.getInstance().imgUI[23], 5, 5, 20);
        IAUtil.setFont(8);
        // The title is centered using the width of the fixed string 背包, not of title. Every title
        // passed in this class is two characters long.
        IAUtil.drawString(g, title, 5 + (Screen_Main.getInstance().imgUI[23].getWidth() - IAUtil.stringWidth("背包") >> 1), 5, 0xffffff, 0, 495);

        //物品列表里边框
        g.drawRect(8, 8 + Screen_Main.getInstance().imgUI[23].getHeight(), GameScreen.SCREEN_WIDTH - 16, (GameScreen.SCREEN_HEIGHT >> 1) - 8 - Screen_Main.getInstance().imgUI[23].getHeight() - 8 - Screen_Main.getInstance().imgUI[13].getHeight());
        g.setColor(0x282828);
        // The fill sits one pixel inside the inner border drawn just before it, hence the offsets
        // of 9 and the sizes reduced by 2.
        g.fillRect(9, 9 + Screen_Main.getInstance().imgUI[23].getHeight(), GameScreen.SCREEN_WIDTH - 18, (GameScreen.SCREEN_HEIGHT >> 1) - 8 - Screen_Main.getInstance().imgUI[23].getHeight() - 8 - Screen_Main.getInstance().imgUI[13].getHeight() - 2);
        //绘制物品列表
        int off_start_y = 8 + Screen_Main.getInstance().imgUI[23].getHeight() + 4;
        // Scroll bar beside the visible rows. Its length is ITEM_LIST_NUM * pitch - 4, and it
        // receives the visible count (at most ITEM_LIST_NUM), the total length and barIndex.
        IAUtil.drawScrollBar(g, GameScreen.SCREEN_WIDTH - 25, off_start_y, 6, ITEM_LIST_NUM * ITEM_FRAME_TOTAL_HEIGHT - 4, (showItemList.length > ITEM_LIST_NUM ? ITEM_LIST_NUM : showItemList.length), showItemList.length, barIndex, 0xdadada);
        // Money panel imgUI[13] is anchored at its bottom-right corner (40 is Graphics.BOTTOM |
        // Graphics.RIGHT) at the right edge, on the screen's horizontal midline.
        g.drawImage(Screen_Main.getInstance().imgUI[13], GameScreen.SCREEN_WIDTH - 8, GameScreen.SCREEN_HEIGHT >> 1, 40);
        // Digits are right-aligned. The number image holds ten glyphs side by side, so each is
        // width / 10 wide, and the start x moves left by one glyph per digit. Example: RoleMoney
        // 1200 with a 100-pixel strip gives x = SCREEN_WIDTH - 16 - 40.
        IAUtil.drawNum(g, Screen_Main.getInstance().imgUI[12], GameScreen.SCREEN_WIDTH - 16 - ((Screen_Main.getInstance().RoleMoney) + "").length() * Screen_Main.getInstance().imgUI[12].getWidth() / 10, (GameScreen.SCREEN_HEIGHT >> 1) - Screen_Main.getInstance().imgUI[13].getHeight(), Screen_Main.getInstance().RoleMoney);



        //左下方框
        g.drawRect(4, (GameScreen.SCREEN_HEIGHT >> 1) + 8, GameScreen.SCREEN_WIDTH - 8, GameScreen.SCREEN_HEIGHT - (GameScreen.SCREEN_HEIGHT >> 1) - Screen_Main.getInstance().imgUI[2].getHeight() - 16);


        // Inner border of the lower box, 4 pixels inside the outer one on each side. Its height
        // subtracts imgUI[2]'s height from the lower half of the screen.
        g.drawRect(8, (GameScreen.SCREEN_HEIGHT >> 1) + 12, GameScreen.SCREEN_WIDTH - 16, GameScreen.SCREEN_HEIGHT - (GameScreen.SCREEN_HEIGHT >> 1) - Screen_Main.getInstance().imgUI[2].getHeight() - 24);



    }

    /**
     * Fills the frame drawn by renderCommonShop. The type argument selects the right-hand column:
     * 0 shows the owned count from itemGroups, 1 the entry's price, and 2 a fixed G:1200 label.
     * Draws nothing when the list is empty.
     */
    public void renderItemDetail(Graphics g, int type) {
        if (showItemList.length > 0) {
            int off_start_y = 8 + Screen_Main.getInstance().imgUI[23].getHeight() + 4;
            // Cursor image on visible row chooseIndex, anchored top-left.
            g.drawImage(Screen_Main.getInstance().imgUI[18], 20, off_start_y + 8 + chooseIndex * ITEM_FRAME_TOTAL_HEIGHT, 20);
            for (int i = 0; i < (showItemList.length > ITEM_LIST_NUM ? ITEM_LIST_NUM : showItemList.length); i++) {
                // Row i shows entry i + barIndex - chooseIndex, which is the top of the scrolled
                // window plus i. The loop runs min(length, ITEM_LIST_NUM) times, so short lists
                // draw no blank rows.
                IAUtil.drawString(g, showItemList[i + barIndex - chooseIndex].name, 25 + Screen_Main.getInstance().imgUI[18].getWidth(), off_start_y + i * ITEM_FRAME_TOTAL_HEIGHT + (ITEM_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight >> 1), 0xffffff, 0xffffff, 0);
                if (type == 0) {
                    // The label and the value start at columns measured back from SCREEN_WIDTH -
                    // 27 by the widths of template strings. A value of up to three digits
                    // therefore ends near that edge.
                    IAUtil.drawString(g, "X", GameScreen.SCREEN_WIDTH - 27 - IAUtil.stringWidth("X 000"), off_start_y + i * ITEM_FRAME_TOTAL_HEIGHT + (ITEM_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight >> 1), 0xffffff, 0xffffff, 0);
                    IAUtil.drawString(g, IAWorld.itemGroups[showItemList[i + barIndex - chooseIndex].itemType].length + "", GameScreen.SCREEN_WIDTH - 27 - IAUtil.stringWidth("000"), off_start_y + i * ITEM_FRAME_TOTAL_HEIGHT + (ITEM_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight >> 1), 0xffffff, 0xffffff, 0);
                } else if (type == 1) {
                    IAUtil.drawString(g, "G:", GameScreen.SCREEN_WIDTH - 27 - IAUtil.stringWidth("G: 0000"), off_start_y + i * ITEM_FRAME_TOTAL_HEIGHT + (ITEM_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight >> 1), 0xffffff, 0xffffff, 0);
                    IAUtil.drawString(g, showItemList[i + barIndex - chooseIndex].price + "", GameScreen.SCREEN_WIDTH - 27 - IAUtil.stringWidth("0000"), off_start_y + i * ITEM_FRAME_TOTAL_HEIGHT + (ITEM_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight >> 1), 0xffffff, 0xffffff, 0);
                } else if (type == 2) {
                    IAUtil.drawString(g, "G:1200", GameScreen.SCREEN_WIDTH - 27 - IAUtil.stringWidth("G:1200"), off_start_y + i * ITEM_FRAME_TOTAL_HEIGHT + (ITEM_FRAME_TOTAL_HEIGHT - IAUtil.stringHeight >> 1), 0xffffff, 0xffffff, 0);
                }

            }
            //绘制物品图标
            IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[24], 0, ITEM_HEIGHT * showItemList[barIndex].itemType, Screen_Main.getInstance().imgUI[24].getWidth(), ITEM_HEIGHT, 10 + 13, (GameScreen.SCREEN_HEIGHT >> 1) + 12 + 25);
            itemBox.render(g, 8 + 46, (GameScreen.SCREEN_HEIGHT >> 1) + 12);
        }

    }

    /**
     * Upgrade screen: the shared frame with the fixed price label (type 2).
     */
    public void renderWeaponIntensify(Graphics g) {
        renderCommonShop(g, "强化");
        renderItemDetail(g, 2);
    }
    ///////////////////////////////////////////////////////////////////////武器购买

    /**
     * 逻辑操作区
     */
    public void logic_buyWeapon() {
        itemBox.logic();
        if (Screen_Main.getInstance().show_tip_timer <= 0) {
            //退出
            if (GameScreen.isInputDown(131072)) {
                //台阶焦点
                chooseIndex = 0;
                barIndex = 0;
                GameScreen.changeSubScreenStateWithoutTrans(17);
                //如果向上移动
            } else if (GameScreen.isInputDown(4100)) {
                //菜单焦点
                chooseIndex--;
                if (chooseIndex < 0) {
                    chooseIndex = 0;
                }
                //台阶焦点
                barIndex--;
                if (barIndex < 0) {
                    barIndex = 0;
                }
                itemBox.setText(showItemList[barIndex].des);

            } else if (GameScreen.isInputDown(8448)) {
                int max = ITEM_LIST_NUM > showItemList.length ? showItemList.length : ITEM_LIST_NUM;
                //菜单焦点
                chooseIndex++;
                if (chooseIndex > max - 1) {
                    chooseIndex = max - 1;
                }
                //台阶焦点
                barIndex++;
                // Same limit as logic_weaponIntensify: 4 is the last of the five weapons.
                if (barIndex > 4) {
                    barIndex = 4;
                }
                itemBox.setText(showItemList[barIndex].des);
            } // 如果按下确定
            else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
                //进行武器购买
                if (IAWorld.itemGroups[showItemList[barIndex].itemType].length > 0) {
                    // Owned weapons have a non-empty group in IAWorld.itemGroups and are refused.
                    // Otherwise Screen_Main.buyWeapon receives the list position 0 to 4, not the
                    // itemType 13 to 17.
                    Screen_Main.getInstance().createTip("您已经拥有该武器!");
                } else {
                    Screen_Main.getInstance().buyWeapon(barIndex);
                }
            }

        }

    }

    /**
     * 画面渲染区域
     */
    public void renderBuyWeapon(Graphics g) {
        // Buy screen: the shared frame with prices (type 1).
        renderCommonShop(g, "购买");
        renderItemDetail(g, 1);

    }
    ///////////////////////////////////////////////////////////////////////物品销售

    /**
     * 逻辑操作区
     */
    public void logic_saleWeapon() {
        itemBox.logic();
        if (Screen_Main.getInstance().show_tip_timer <= 0) {
            //退出
            if (GameScreen.isInputDown(131072)) {
                //台阶焦点
                chooseIndex = 0;
                barIndex = 0;
                GameScreen.changeSubScreenStateWithoutTrans(17);
                //如果向上移动
            } else if (GameScreen.isInputDown(4100)) {
                //菜单焦点
                chooseIndex--;
                if (chooseIndex < 0) {
                    chooseIndex = 0;
                }
                //台阶焦点
                barIndex--;
                if (barIndex < 0) {
                    barIndex = 0;
                }
                itemBox.setText(showItemList[barIndex].des);

            } else if (GameScreen.isInputDown(8448)) {
                int max = ITEM_LIST_NUM > showItemList.length ? showItemList.length : ITEM_LIST_NUM;
                //菜单焦点
                chooseIndex++;
                if (chooseIndex > max - 1) {
                    chooseIndex = max - 1;
                }
                //台阶焦点
                barIndex++;
                // Clamps to the list's own end, because initShowItem lists only owned types and
                // their count varies.
                if (barIndex > showItemList.length - 1) {
                    barIndex = showItemList.length - 1;
                }
                itemBox.setText(showItemList[barIndex].des);
            } // 如果按下确定
            else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
                //进行物品出售
                if (showItemList[barIndex].canSale) {
                    // saleType 1 makes logic_saleDetail return to sub-screen 20, the state that
                    // option 2 of logic_shopWeapon opened.
                    setSaleItem(barIndex, 1);
                    GameScreen.changeSubScreenStateWithoutTrans(31);
                } else {
                    // Entries with canSale false (catalog entries 0, 12 and 18) stay on this
                    // screen and only show a tip.
                    Screen_Main.getInstance().createTip("该道具不能出售!!");
                }
            }

        }

    }

    /**
     * 画面渲染区域
     */
    public void renderSaleWeapon(Graphics g) {

        // Sell screen: the shared frame with owned counts (type 0).
        renderCommonShop(g, "卖出");
        renderItemDetail(g, 0);


    }

    ///////////////////////////////////////////////////////////////////////弹药药水店

    /**
     * 逻辑操作区
     */
    public void logic_itemShop() {
        //退出
        if (GameScreen.isInputDown(131072)) {
            //台阶焦点
            chooseIndex = 0;
            barIndex = 0;
            GameScreen.changeSubScreenStateWithoutTrans(1);
            //如果向上移动
        } else if (GameScreen.isInputDown(4100)) {
            //菜单焦点
            chooseIndex = --chooseIndex < 0 ? 1 : chooseIndex;
            // 如果向下移动

        } else if (GameScreen.isInputDown(8448)) {
            //菜单焦点
            chooseIndex = ++chooseIndex > 1 ? 0 : chooseIndex;
        } // 如果按下确定
        else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
            // Two-entry menu: above, chooseIndex wraps between 0 and 1. Option 0 loads the eleven
            // buyable entries for sub-screen 22. Option 1 loads owned items for 23, the state
            // logic_saleDetail returns to when saleType is 0.
            switch (chooseIndex) {
                case 0:
                    initItemUI();
                    chooseIndex = 0;
                    barIndex = 0;
                    GameScreen.changeSubScreenStateWithoutTrans(22);
                    break;
                case 1:
                    initShowItem();
                    chooseIndex = 0;
                    barIndex = 0;
                    GameScreen.changeSubScreenStateWithoutTrans(23);
                    break;

            }
        }


    }

    /**
     * Same layout as renderShopWeapon, but with two buttons, label rows 4 and 5 of imgUI[11], and
     * portrait imgUI[14].
     */
    public void renderItemShop(Graphics g) {
        IAMap.getInstance().renderWorld(g);
        IAUtil.drawRectAlpha(g, 0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT, 0xcc000000);

        int iconHeight = 50;
        int temHeight = GameScreen.SCREEN_HEIGHT - 40 - iconHeight;
        int displayHeight = temHeight >> 2;

        for (int i = 0; i < 2; i++) {
            IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[10], 0, i == chooseIndex ? 0 : Screen_Main.getInstance().imgUI[10].getHeight() >> 1, Screen_Main.getInstance().imgUI[10].getWidth(), Screen_Main.getInstance().imgUI[10].getHeight() >> 1, GameScreen.SCREEN_WIDTH - Screen_Main.getInstance().imgUI[10].getWidth() >> 1, displayHeight + i * displayHeight);
            IAUtil.drawRegion(g, Screen_Main.getInstance().imgUI[11], 0, Screen_Main.getInstance().imgUI[11].getHeight() / 9 * (4 + i), Screen_Main.getInstance().imgUI[11].getWidth(), Screen_Main.getInstance().imgUI[11].getHeight() / 9, GameScreen.SCREEN_WIDTH - Screen_Main.getInstance().imgUI[11].getWidth() >> 1, displayHeight + i * displayHeight + 9);
        }

        g.setColor(0);
        g.drawLine(0, temHeight + 3, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT - 40 - iconHeight + 3);
        g.drawLine(0, GameScreen.SCREEN_HEIGHT - 40 - 3, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT - 40 - 3);
        g.setColor(0xadadad);
        g.drawLine(0, temHeight + 4, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT - 40 - iconHeight + 4);
        g.drawLine(0, GameScreen.SCREEN_HEIGHT - 40 - 4, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT - 40 - 4);
        g.setColor(0x212f53);
        g.fillRect(0, temHeight + 5, GameScreen.SCREEN_WIDTH, iconHeight - 9);
        IAUtil.setFont(8);
        IAUtil.drawString(g, "欢迎光临!", 15 + iconHeight, GameScreen.SCREEN_HEIGHT - 40 - (iconHeight + IAUtil.stringHeight >> 1), 0xdadada, 0, 0);
        g.drawImage(Screen_Main.getInstance().imgUI[14], 10, GameScreen.SCREEN_HEIGHT - 40 - iconHeight, 20);

    }
    ///////////////////////////////////////////////////////////////////////弹药药水店

    /**
     * 逻辑操作区
     */
    public void logic_buyItem() {
        itemBox.logic();
        if (Screen_Main.getInstance().show_tip_timer <= 0) {
            //退出
            if (GameScreen.isInputDown(131072)) {
                //台阶焦点
                chooseIndex = 0;
                barIndex = 0;
                GameScreen.changeSubScreenStateWithoutTrans(21);
                //如果向上移动
            } else if (GameScreen.isInputDown(4100)) {
                //菜单焦点
                chooseIndex--;
                if (chooseIndex < 0) {
                    chooseIndex = 0;
                }
                //台阶焦点
                barIndex--;
                if (barIndex < 0) {
                    barIndex = 0;
                }
                itemBox.setText(showItemList[barIndex].des);

            } else if (GameScreen.isInputDown(8448)) {
                int max = ITEM_LIST_NUM > showItemList.length ? showItemList.length : ITEM_LIST_NUM;
                //菜单焦点
                chooseIndex++;
                if (chooseIndex > max - 1) {
                    chooseIndex = max - 1;
                }
                //台阶焦点
                barIndex++;
                // 10 is the last index of the eleven entries loaded by initItemUI.
                if (barIndex > 10) {
                    barIndex = 10;
                }
                itemBox.setText(showItemList[barIndex].des);
            } // 如果按下确定
            else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
                //进行弹药购买
                if (IAWorld.itemGroups[barIndex + 1].length >= 99) {
                    // barIndex + 1 is the itemType of the selected entry, because initItemUI loads
                    // entries 1 to 11. A group of 99 or more refuses the purchase; otherwise
                    // Screen_Main.buyItem receives the list position.
                    Screen_Main.getInstance().createTip("物品已达到上限!");
                } else {
                    Screen_Main.getInstance().buyItem(barIndex);
                }
            }

        }


    }

    /**
     * 画面渲染区域
     */
    public void renderBuyItem(Graphics g) {
        renderCommonShop(g, "购买");
        renderItemDetail(g, 1);


    }
    ///////////////////////////////////////////////////////////////////////物品销售

    /**
     * 逻辑操作区
     */
    public void logic_saleItem() {
        itemBox.logic();
        if (Screen_Main.getInstance().show_tip_timer <= 0) {
            //退出
            if (GameScreen.isInputDown(131072)) {
                //台阶焦点
                chooseIndex = 0;
                barIndex = 0;
                // Sub-screen 21 is also where logic_buyItem exits to.
                GameScreen.changeSubScreenStateWithoutTrans(21);
                //如果向上移动
            } else if (GameScreen.isInputDown(4100)) {
                //菜单焦点
                chooseIndex--;
                if (chooseIndex < 0) {
                    chooseIndex = 0;
                }
                //台阶焦点
                barIndex--;
                if (barIndex < 0) {
                    barIndex = 0;
                }
                itemBox.setText(showItemList[barIndex].des);

            } else if (GameScreen.isInputDown(8448)) {
                int max = ITEM_LIST_NUM > showItemList.length ? showItemList.length : ITEM_LIST_NUM;
                //菜单焦点
                chooseIndex++;
                if (chooseIndex > max - 1) {
                    chooseIndex = max - 1;
                }
                //台阶焦点
                barIndex++;
                if (barIndex > showItemList.length - 1) {
                    barIndex = showItemList.length - 1;
                }
                itemBox.setText(showItemList[barIndex].des);
            } // 如果按下确定
            else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
                //进行物品出售
                if (showItemList[barIndex].canSale) {
                    // saleType 0 makes logic_saleDetail return to sub-screen 23.
                    setSaleItem(barIndex, 0);
                    GameScreen.changeSubScreenStateWithoutTrans(31);
                } else {
                    Screen_Main.getInstance().createTip("该道具不能出售!!");
                }
            }

        }

    }
    /**
     * State of the quantity dialog. saleID is a position in showItemList, saleNum the chosen
     * count, salePrice saleNum times the unit price, and saleType selects the screen to return to.
     */
    private int saleID, saleNum, salePrice, saleType;

    /**
     * Resets the count and total to 0, so the dialog opens at 0 until a key moves the count into
     * 1..owned count.
     */
    public void setSaleItem(int id, int type) {
        saleID = id;
        saleNum = 0;
        salePrice = 0;
        saleType = type;
    }

    public void logic_saleDetail() {
        //加
        if (GameScreen.isInputDown(32832)) {
            saleNum++;
            if (saleNum > IAWorld.itemGroups[showItemList[saleID].itemType].length) {
                saleNum = 1;
            }
            salePrice = showItemList[saleID].price * saleNum;

            //减
        } else if (GameScreen.isInputDown(16400)) {
            saleNum--;
            if (saleNum < 1) {
                saleNum = IAWorld.itemGroups[showItemList[saleID].itemType].length;
            }
            salePrice = showItemList[saleID].price * saleNum;
            //确定
        } else if (GameScreen.isInputDown(65536) || GameScreen.isInputDown(262176)) {
            // Confirming before any change passes saleNum 0. After the sale the owned list is
            // rebuilt, because a type sold out drops from it, and every index returns to the first
            // entry.
            Screen_Main.getInstance().saleItem(showItemList[saleID].itemType, saleNum);
            initShowItem();
            barIndex = 0;
            saleID = 0;
            chooseIndex = 0;
            itemBox.setText(showItemList[0].des);
            // The return state depends on which sell screen opened the dialog.
            switch (saleType) {
                case 0:
                    GameScreen.changeSubScreenStateWithoutTrans(23);
                    break;
                case 1:
                    GameScreen.changeSubScreenStateWithoutTrans(20);
                    break;
            }

            //取消
        } else if (GameScreen.isInputDown(131072)) {
            // Cancel leaves the list and the indices as they were.
            switch (saleType) {
                case 0:
                    GameScreen.changeSubScreenStateWithoutTrans(23);
                    break;
                case 1:
                    GameScreen.changeSubScreenStateWithoutTrans(20);
                    break;
            }

        }
    }

    /**
     * Dialog box two lines high, centered vertically. Its top is at (SCREEN_HEIGHT - 2 *
     * (stringHeight + 4)) / 2, because the shift binds after the subtraction.
     */
    public void renderSaleDetail(Graphics g) {
        g.setColor(0xffffff);
        g.drawRect(20, GameScreen.SCREEN_HEIGHT - (IAUtil.stringHeight + 4) * 2 >> 1, GameScreen.SCREEN_WIDTH - 40, (IAUtil.stringHeight + 4) << 1);
        g.setColor(0x000000);
        g.fillRect(21, (GameScreen.SCREEN_HEIGHT - (IAUtil.stringHeight + 4) * 2 >> 1) + 1, GameScreen.SCREEN_WIDTH - 42, ((IAUtil.stringHeight + 4) << 1) - 2);
        IAUtil.setFont(8);

        //绘制左边
        IAUtil.drawImage(g, Screen_Main.getInstance().imgUI[27], (GameScreen.SCREEN_WIDTH - IAUtil.stringWidth("卖出数量:0000") >> 1) - Screen_Main.getInstance().imgUI[27].getWidth() - 5 - IAUtil.timer % 3, (GameScreen.SCREEN_HEIGHT >> 1) - IAUtil.stringHeight - 2 + (IAUtil.stringHeight + 2 - Screen_Main.getInstance().imgUI[27].getHeight() >> 1), 6);

        //绘制右边
        IAUtil.drawImage(g, Screen_Main.getInstance().imgUI[27], (GameScreen.SCREEN_WIDTH + IAUtil.stringWidth("卖出数量:0000") >> 1) + 5 + IAUtil.timer % 3, (GameScreen.SCREEN_HEIGHT >> 1) - IAUtil.stringHeight - 2 + (IAUtil.stringHeight + 2 - Screen_Main.getInstance().imgUI[27].getHeight() >> 1), 5);

        // Both lines are centered on the width of a four-digit template, so the text does not move
        // as the digits change. The arrows drawn above sit 5 pixels outside that width and shake
        // by timer % 3.
        IAUtil.drawString(g, "卖出数量:" + saleNum, GameScreen.SCREEN_WIDTH - IAUtil.stringWidth("卖出数量:0000") >> 1, (GameScreen.SCREEN_HEIGHT >> 1) - IAUtil.stringHeight - 2, 0xdadada, 0, 0);

        IAUtil.drawString(g, "卖出总价:" + salePrice, GameScreen.SCREEN_WIDTH - IAUtil.stringWidth("卖出总价:0000") >> 1, (GameScreen.SCREEN_HEIGHT >> 1) + 2, 0xdadada, 0, 0);


    }

    /**
     * Item sell screen: the shared frame with owned counts (type 0).
     */
    public void renderSaleItem(Graphics g) {
        renderCommonShop(g, "卖出");
        renderItemDetail(g, 0);


    }

    /**
     * Draws the robot animation and the money panel at a fixed y of 200, using the same
     * right-aligned digit layout as renderCommonShop.
     */
    public void renderRobot(Graphics g) {
        Screen_Main.getInstance().robotUI.renderAnimPic(g, true);
        g.drawImage(Screen_Main.getInstance().imgUI[13], GameScreen.SCREEN_WIDTH - 8, 200, 40);
        IAUtil.drawNum(g, Screen_Main.getInstance().imgUI[12], GameScreen.SCREEN_WIDTH - 16 - ((Screen_Main.getInstance().RoleMoney) + "").length() * Screen_Main.getInstance().imgUI[12].getWidth() / 10, 200 - Screen_Main.getInstance().imgUI[13].getHeight(), Screen_Main.getInstance().RoleMoney);
    }
    ////////////////////////////////////////////////////////////////////////////////
    public static final IAItem[] baseItem = new IAItem[]{
        new IAItem((byte) 0, false, "GPS", "特种兵必备物品，可随时打开以观察地形，定位器记录了所有有用的信息。紫色十字代表你自己，绿色十字代表传送器，黄色“？”代表任务接收人，“$”代表商人，红色横条代表可进入的门，红点代表敌人，放大镜代表可以进行调查的物品。", 0, true, true),
        //rpg item
        new IAItem((byte) 1, true, "医疗箱", "使用恢复45%的生命值", 100, true, true),
        new IAItem((byte) 2, true, "装甲", "使用后5秒内无敌", 100, true, true),
        new IAItem((byte) 3, true, "加速", "增加移动速度，持续8秒", 100, true, true),
        new IAItem((byte) 4, true, "威力加强", "获得10秒的顶级武器效果", 100, true, true),
        new IAItem((byte) 5, true, "全自动火炮", "使用后在原地安装一个发射器，瞬间杀死靠近发射器的敌人，持续30秒", 500, true, true),
        //item
        new IAItem((byte) 6, true, "冲锋枪弹药", "在战斗中自动补充30发特种兵冲锋枪弹药", 80, false, false),
        new IAItem((byte) 7, true, "格林枪弹药", "在战斗中自动补充90发格林锋枪弹药", 150, false, false),
        new IAItem((byte) 8, true, "火箭筒导弹", "在战斗中自动补充16发毒蛇II火箭筒导弹", 120, false, false),
        new IAItem((byte) 9, true, "等离子炮弹", "在战斗中自动补充20发等离子火炮发射器炮弹", 120, false, false),
        new IAItem((byte) 10, true, "激光穿刺弹", "在战斗中自动补充20发激光穿刺发射器子弹", 120, false, false),
        new IAItem((byte) 11, true, "火焰发射弹", "在战斗中自动补充20发火焰发射器子弹", 120, false, false),
        //weapon
        new IAItem((byte) 12, false, "特种兵冲锋枪", "特种兵配发的初级武器", 0, false, true),
        new IAItem((byte) 13, true, "格林冲锋枪", "威力较大，射速`cff0000极快`cffffff，装弹量非常大，是中等距离混战的最佳武器。", 700, false, true),
        new IAItem((byte) 14, true, "等离子火炮", "威力强大，改装后打出的等离子弹可在一瞬间`cff0000依次`cffffff杀死区域内所有敌人，是`cff0000以一挡百`cffffff的必备武器", 1200, false, true),
        new IAItem((byte) 15, true, "毒蛇II火箭筒", "威力极强的小范围爆炸武器，改装后可在正前方30°内`cff0000自动瞄准`cffffff，缺点是重量较大。", 1200, false, true),
        new IAItem((byte) 16, true, "激光发射器", "威力极强，改装后可一击杀死一条直线上的所有敌人，是潜入时的必备武器", 1200, false, true),
        new IAItem((byte) 17, true, "火焰发射器", "可瞬间将范围内敌人`cff0000化为灰烬`cffffff，改装后则是大范围的爆炸杀伤武器", 1200, false, true),
        //car
        new IAItem((byte) 18, false, "作战机器人", "在战斗中`cff0000驾驶一个作战机器人`cffffff，改装后的机器人`cff0000非常耐打`cffffff，不受弹药数量限制，且火力`cff0000异常凶猛`cffffff，敌人见到作战机器人就等于见到了`cff0000死神`cffffff，最变态的是，机器人动作十分灵敏。", 0, true, true)};
}
