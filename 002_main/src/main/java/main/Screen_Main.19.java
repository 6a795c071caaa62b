/*
 * Draws one frame for whichever state GameScreen.curState names, all through the single switch in
 * render: map play, script playback, the tiny map, the death screen, settings, about and help
 * text, the mission, bag and shop pages drawn by IAItem and IAMission, a mid-game menu with its
 * return-home prompt, an intro sequence and a new-game warning. Other code is expected to set
 * chooseIndex, sound_volume, curStageNumber and the tiny-map offsets, and render only reads them.
 * The one exception is perface_timer, which render advances itself in the intro state. After the
 * switch, a pause banner is drawn over every state.
 */
package main;

import SyvoNex.item.IAItem;
import SyvoNex.mission.IADialog;
import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAScript;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Screen_Main implements SubScreen,WorldDefine,SpriteDefine,ItemDefine,Runnable {

    /**
     * Death-screen images, drawn only in state 2: the background is centred at the top, deadY sits
     * in the bottom-left corner and deadN in the bottom-right.
     */
    private Image deadBG;
    private Image deadY;
    private Image deadN;

    /**
     * Settings icons, left null until state 7 or 8 first draws them and then loaded once from the
     * jar.
     */
    private Image soundImg;
    private Image vibImg;
    /**
     * Number of volume bars drawn in the settings screen; each bar is 2 pixels taller than the one
     * before.
     */
    public static int sound_volume;
    /**
     * Highlighted row, read as 0 or 1 (sound or vibration) in settings and as 0 to 5 in
     * renderMidMenu.
     */
    private int chooseIndex;

    /**
     * Intro assets: perface[0] is the scrolling strip and perface[1] to perface[7] are the timed
     * pictures, so the array needs at least eight entries.
     */
    private TextBox perfaceBox;
    private Image[] perface;
    /**
     * Intro frame counter, incremented once per render call in state 27; nothing in this code
     * resets it.
     */
    private int perface_timer;

    IAScript myScript;

    /**
     * Offsets passed straight to drawTinyMap in state 6.
     */
    private int tiny_map_width_left;
    private int tiny_map_height_up;

    /**
     * On stage 2, states 1 and 4 skip the ray and second-layer drawing, and state 1 draws IAMap's
     * mask instead.
     */
    public static int curStageNumber;

    public Image[] imgUI;

    public static final String[] aboutStr={"示例软件","开发工作室","客服电话：","555-0100","邮箱：support@","company.example"};

    /**
     * Aliases of GameScreen's logical-screen rectangle, used here only to place the pause banner.
     */
    public static final int LOGIC_SCREEN_OFFSET_X = GameScreen.LOGIC_SCREEN_OFFSET_X;
    public static final int LOGIC_SCREEN_OFFSET_Y = GameScreen.LOGIC_SCREEN_OFFSET_Y;
    public static final int LOGIC_SCREEN_WIDTH = GameScreen.LOGIC_SCREEN_WIDTH;
    public static final int LOGIC_SCREEN_HEIGHT = GameScreen.LOGIC_SCREEN_HEIGHT;

    /**
     * Draws only, with no input handling; the case order sets what ends up on top, because later
     * calls paint over earlier ones.
     */
    public void render(Graphics g)
    {
        switch (GameScreen.curState) {
            case 1:
                IAMap.getInstance().renderWorld(g);
                // Layer order matters: the mission logo goes just above the world, and the mask or
                // the rays plus layer 2 cover it before the UI is drawn over everything.
                renderMissionLogo(g);
                if(curStageNumber==2)
                {
                    IAMap.getInstance().renderMask(g);
                }
                else {
                    drawRobotRay(g);
                    drawBossRay(g);
                    drawCameraRay(g);
                    IAMap.getInstance().renderMapLayer2(g, 0, 0);
                }

                drawGame_UI(g);
                // A tip and a dialog are never shown together: the tip is drawn only while
                // IADialog.isDialog is false.
                if(!IADialog.isDialog)renderTip(g);
                else
                    IADialog.getInstance().renderDialog(g);
                break;
            case 2:
                g.setColor(0x000000);
                g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
                g.drawImage(deadBG, GameScreen.SCREEN_WIDTH >> 1, 0, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(deadY, 5, GameScreen.SCREEN_HEIGHT - 5, Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(deadN, GameScreen.SCREEN_WIDTH - 5, GameScreen.SCREEN_HEIGHT - 5, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            case 4:
                IAMap.getInstance().renderWorld(g);
                drawCameraRay(g);
                if(curStageNumber!=2)IAMap.getInstance().renderMapLayer2(g, 0, 0);

                // Script playback draws the movie effects above the map, then the dialog, then the
                // script tip, and falls back to the normal tip when no dialog is open.
                myScript.renderMovieEff(g);

                if (IADialog.isDialog)
                    IADialog.getInstance().renderDialog(g);
                renderScriptTip(g);
                if (!IADialog.isDialog)
                    renderTip(g);
                break;
            case 6:
                IAMap.getInstance().renderWorld(g);
                // Dims the world behind the tiny map, which is drawn over it with the stored
                // offsets.
                IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0x88000000);
                drawTinyMap(g,tiny_map_width_left,tiny_map_height_up);
                renderButton(g, -1, 1);
                break;
            case 7:
            case 8:
                g.setColor(0x000000);
                g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
                g.setColor(0xffffff);
                if(soundImg==null)
                {
                    try {
                        soundImg=Image.createImage("/sound.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                g.setColor(0xffffff);
                // Shift binds looser than minus, so this is (SCREEN_WIDTH-100)>>1, which centres
                // the 100-pixel box; for a width of 240 the box spans x 70 to 170.
                g.drawRect(GameScreen.SCREEN_WIDTH-100>>1,(GameScreen.SCREEN_HEIGHT>>1)-60,100,50);

                // The selected row gets a filled box inset by one pixel inside its 100x50 outline.
                if(chooseIndex==0){g.setColor(0x00AFFF);g.fillRect(GameScreen.SCREEN_WIDTH-98>>1,(GameScreen.SCREEN_HEIGHT>>1)-58,98,48);}
                // With the RIGHT|BOTTOM anchor, the icon's right edge sits 10 pixels left of
                // centre, leaving the centre free for the volume bars; (50-height)>>1 moves the
                // icon's bottom edge up by half the space the icon leaves in the 50-pixel row.
                g.drawImage(soundImg,GameScreen.SCREEN_WIDTH-20>>1,(GameScreen.SCREEN_HEIGHT>>1)-10-(50-soundImg.getHeight()>>1),Graphics.RIGHT|Graphics.BOTTOM);

                // volume bars, each one taller than the last
                g.setColor(0xffffff);for(int i=0;i<sound_volume;i++){g.fillRect((GameScreen.SCREEN_WIDTH>>1)+i*7,(GameScreen.SCREEN_HEIGHT>>1)-10-(50-soundImg.getHeight()>>1)-7-i*2,3,7+i*2);}
                // The bars' top is base-7-2i and their height is 7+2i, so every bottom lines up on
                // the same base line; bar i=2, for example, starts 14 pixels right of centre and
                // is 11 pixels tall.
                if(vibImg==null)
                {
                    try {
                        vibImg=Image.createImage("/shock.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                g.setColor(0xffffff);
                // The vibration box starts 5 pixels below the vertical centre
                // ((SCREEN_HEIGHT+10)>>1), so the two setting boxes are 15 pixels apart.
                g.drawRect(GameScreen.SCREEN_WIDTH-100>>1,GameScreen.SCREEN_HEIGHT+10>>1,100,50);

                if(chooseIndex==1){g.setColor(0x00AFFF);g.fillRect(GameScreen.SCREEN_WIDTH-98>>1,(GameScreen.SCREEN_HEIGHT+12)>>1,98,48);}
                // The vibration icon is right-anchored 10 pixels left of centre, like the sound
                // icon, and the on or off label taken from IAUtil.canVib is drawn at the centre
                // beside it.
                g.drawImage(vibImg,GameScreen.SCREEN_WIDTH-20>>1,(GameScreen.SCREEN_HEIGHT+10+50)-vibImg.getHeight()>>1,Graphics.TOP|Graphics.RIGHT);
                IAUtil.setFont(8);
                IAUtil.drawString(g,IAUtil.canVib?"开":"关",GameScreen.SCREEN_WIDTH>>1,(GameScreen.SCREEN_HEIGHT+10+50)-vibImg.getHeight()>>1,-1,-1,0);
                // The back label is right-aligned 5 pixels from the bottom-right corner by
                // subtracting its measured width and height; the about, help and settings screens
                // use the same placement.
                IAUtil.drawString(g,"返回", GameScreen.SCREEN_WIDTH - 5 - IAUtil.stringWidth("返回"), GameScreen.SCREEN_HEIGHT - 5 - IAUtil.stringHeight, 0xffffff, 0xffffff, 0x00);
                break;
            case 9:
                g.setColor(0x000000);
                g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
                IAUtil.setFont(8);
                for(int i=0;i<aboutStr.length;i++)
                {
                    // About lines are stacked one font height apart, starting 10 pixels from the
                    // top.
                    IAUtil.drawString(g,aboutStr[i],5,10 + IAUtil.stringHeight*i,0xffffff,0xffffff,0x00);
                }
                IAUtil.drawString(g,"返回", GameScreen.SCREEN_WIDTH - 5 - IAUtil.stringWidth("返回"), GameScreen.SCREEN_HEIGHT - 5 - IAUtil.stringHeight, 0xffffff, 0xffffff, 0x00);
                break;
            case 10:
            case 11:
                g.setColor(0x000000);
                g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
                IAUtil.setFont(8);
                // helpStr is drawn at x 20 with the same one-line-per-row spacing; states 10 and
                // 11 share the same text.
                for(int i=0;i<helpStr.length;i++)
                    IAUtil.drawString(g,helpStr[i],20,20 + IAUtil.stringHeight*i,0xffffff,0xffffff,0x00);
                IAUtil.drawString(g,"返回", GameScreen.SCREEN_WIDTH - 5 - IAUtil.stringWidth("返回"), GameScreen.SCREEN_HEIGHT - 5 - IAUtil.stringHeight, 0xffffff, 0xffffff, 0x00);
                break;
            case 12:
                IAMission.renderMission(g);
                renderTip(g);
                renderButton(g, 0, 1);
                break;
            case 13:
                renderMidMenu(g);
                // The mid menu is drawn first, then dimmed, and the confirmation panel is placed
                // on top; the second renderButton call keeps the buttons above the dimming.
                IAUtil.drawRectAlpha(g, 0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT, 0x88000000);
                IAUtil.drawRectAlpha(g, 6, GameScreen.SCREEN_HEIGHT - 50 >> 1, GameScreen.SCREEN_WIDTH - 12, 50, 0xcc000000);
                g.setColor(0xffffff);
                g.drawRect(7, (GameScreen.SCREEN_HEIGHT - 50 >> 1) + 1, GameScreen.SCREEN_WIDTH - 14, 48);
                IAUtil.drawString(g, "是否返回首页?", GameScreen.SCREEN_WIDTH - IAUtil.stringWidth("是否返回首页?") >> 1, GameScreen.SCREEN_HEIGHT - IAUtil.stringHeight >> 1, 0xffffff, 0xffffff, 0);
                renderButton(g, 0, 1);
                break;
            case 14:
                renderMidMenu(g);
                break;
            case 15:
                IAMission.renderMissionDetail(g);
                renderButton(g, -1, 1);
                break;
            case 16:
                IAItem.getInstance().renderBag(g);
                renderTip(g);
                renderButton(g, 0, 1);
                break;
            case 17:
                IAItem.getInstance().renderShopWeapon(g);
                renderButton(g, 0, 1);
                break;
            case 18:
                IAItem.getInstance().renderWeaponIntensify(g);
                renderTip(g);
                renderButton(g, 3, 1);
                break;
            case 19:
                IAItem.getInstance().renderBuyWeapon(g);
                renderTip(g);
                renderButton(g, 4, 1);
                break;
            case 20:
                IAItem.getInstance().renderSaleWeapon(g);
                renderTip(g);
                renderButton(g, 5, 1);
                break;
            case 21:
                IAItem.getInstance().renderItemShop(g);
                renderButton(g, 0, 1);
                break;
            case 22:
                IAItem.getInstance().renderBuyItem(g);
                renderTip(g);
                renderButton(g, 4, 1);
                break;
            case 23:
                IAItem.getInstance().renderSaleItem(g);
                renderTip(g);
                renderButton(g, 5, 1);
                break;
            case 24:
                IAItem.getInstance().renderRobot(g);
                renderButton(g, -1, 1);
                break;
            case 25:
                IAItem.getInstance().renderUseItem(g);
                break;
            case 26:
                IAItem.getInstance().renderSetShortcut(g);
                renderTip(g);
                renderButton(g, 0, 1);
                break;
            case 27:
                // intro sequence: scrolling strips, then portraits faded in and out by frame count
                g.setColor(0);
                g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
                perfaceBox.render(g, 5, GameScreen.SCREEN_HEIGHT >> 1);
                for (int i = 0; i < 8; i++)
                    g.drawImage(perface[0], IAUtil.timer % 34 + i * (perface[0]).getWidth() - 34, 26, 20);
                for (int i = 0; i < 8; i++)
                    IAUtil.drawImage(g, perface[0], i * (perface[0]).getWidth() - IAUtil.timer % 34, 154, 1);
                // Timeline by perface_timer: 0-49 picture 1 plain; 50-54 overlays with a rising
                // value; 55-109 picture 1 under the 0xFF overlay; 110-113 picture 2 with a falling
                // overlay; 114-159 plain; 160-165 rising again; 166-170 picture 3 falling; 171-219
                // plain; 220-270 picture 4; then pictures 5, 6 and 7 for one frame each; 274-276
                // white overlays; after that a full white overlay. Every overlay uses picture 1's
                // height.
                if(perface_timer<50)
                    g.drawImage(perface[1],0,45,20);
                else if(perface_timer<51){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x22000000);}
                else if(perface_timer<52){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x44000000);}
                else if(perface_timer<53){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x66000000);}
                else if(perface_timer<54){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x88000000);}
                else if(perface_timer<55){g.drawImage(perface[1],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xAA000000);}
                else if(perface_timer<110)
                {
                    g.drawImage(perface[1],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xFF000000);
                }
                else if(perface_timer<111)
                {
                    g.drawImage(perface[2],0,45,20);IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x88000000);
                }
                else if(perface_timer<112)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x66000000);
                }
                else if(perface_timer<113)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x44000000);
                }
                else if(perface_timer<114)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x22000000);
                }
                else if(perface_timer<160)
                {
                    g.drawImage(perface[2],0,45,20);
                }
                else if(perface_timer<161)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x22000000);
                }
                else if(perface_timer<162)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x44000000);
                }
                else if(perface_timer<163)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x66000000);
                }
                else if(perface_timer<164)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x88000000);
                }
                else if(perface_timer<165)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xAA000000);
                }
                else if(perface_timer<166)
                {
                    g.drawImage(perface[2],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xFF000000);
                }
                else if(perface_timer<167)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0xAA000000);
                }
                else if(perface_timer<168)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x88000000);
                }
                else if(perface_timer<169)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x66000000);
                }
                else if(perface_timer<170)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x44000000);
                }
                else if(perface_timer<171)
                {
                    g.drawImage(perface[3],0,45,20);
                    IAUtil.drawRectAlpha(g,0,45,GameScreen.SCREEN_WIDTH,perface[1].getHeight(),0x22000000);
                }
                else if(perface_timer<220)
                    g.drawImage(perface[3],0,45,20);
                else if(perface_timer<271)
                    g.drawImage(perface[4],0,45,20);
                else if(perface_timer<272)
                    g.drawImage(perface[5],0,45,20);
                else if(perface_timer<273)
                    g.drawImage(perface[6],0,45,20);
                else if(perface_timer<274)
                    g.drawImage(perface[7],0,45,20);
                else if(perface_timer<275)
                    IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0x33FFFFFF);
                else if(perface_timer<276)
                    IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0x66FFFFFF);
                else if(perface_timer<277)
                    IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0x99FFFFFF);
                else
                    IAUtil.drawRectAlpha(g,0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT,0xFFFFFFFF);
                // Counted after drawing, so the first intro frame uses 0; state 27 is the only
                // place the counter moves.
                perface_timer++;
                break;
            case 30:
                g.setColor(0x000000);
                g.fillRect(0,0,GameScreen.SCREEN_WIDTH,GameScreen.SCREEN_HEIGHT);
                IAUtil.setFont(8);
                IAUtil.drawString(g,"开始新的游戏会清空存档！",GameScreen.SCREEN_WIDTH-IAUtil.stringWidth("开始新的游戏会清空存档！")>>1,GameScreen.SCREEN_HEIGHT>>1,0xffffff,0xffffff,0x00);
                g.setColor(0xffffff);
                // Anchor 36 is BOTTOM|LEFT and 40 is BOTTOM|RIGHT, which pins the confirm and back
                // labels to the two bottom corners.
                g.drawString("确定", 5, GameScreen.SCREEN_HEIGHT - 5, 36);
                g.drawString("返回", GameScreen.SCREEN_WIDTH - 5, GameScreen.SCREEN_HEIGHT - 5, 40);
                break;
            case 31:
                IAItem.getInstance().renderSaleDetail(g);
                renderTip(g);
                renderButton(g, 0, 1);
                break;
        }
        // Checked after the switch, so the black banner and its text cover whatever state was just
        // drawn; the banner is 20 pixels tall and centred in the logical screen.
        if(GameScreen.Pause)
        {
            IAUtil.drawRectAlpha(g, LOGIC_SCREEN_OFFSET_X, LOGIC_SCREEN_OFFSET_Y + (LOGIC_SCREEN_HEIGHT>>1) - 10, LOGIC_SCREEN_WIDTH, 20, 0xff << 24);
            IAUtil.drawStringAdjustable(g, "按任意键继续", -1, 0xff000000, LOGIC_SCREEN_OFFSET_X , LOGIC_SCREEN_OFFSET_Y, LOGIC_SCREEN_WIDTH, LOGIC_SCREEN_HEIGHT, 0, 3);
        }
    }

    /********************************当前窗口的渲染***************************************/

    private void renderMidMenu(Graphics g) {
        // The world is redrawn under a heavy overlay so the menu appears over the paused scene.
        IAMap.getInstance().renderWorld(g);
        IAUtil.drawRectAlpha(g, 0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT, 0xcc000000);
        // imgUI[10] holds two button frames stacked vertically and imgUI[17] holds six labels
        // stacked vertically; this offset centres one label strip inside one half-height button.
        // For heights 60 and 120 it gives ((30-20)>>1) = 5.
        int offset=(imgUI[10].getHeight()/2)-(imgUI[17].getHeight()/6)>>1;
        for (int i = 0; i < 6; i++) {

            // The top half of imgUI[10] is used for the chosen row and the bottom half for the
            // others; rows are spaced SCREEN_HEIGHT/8 apart starting at one eighth, so a 320-pixel
            // screen places them at 40, 80 and so on up to 240.
            IAUtil.drawRegion(g, imgUI[10], 0,i==chooseIndex?0:imgUI[10].getHeight()>>1,
                                            imgUI[10].getWidth(), imgUI[10].getHeight() >> 1,
                                            GameScreen.SCREEN_WIDTH - imgUI[10].getWidth() >> 1,
                                            (GameScreen.SCREEN_HEIGHT >> 3) + i * (GameScreen.SCREEN_HEIGHT >> 3));
            // Label i is cut from the i-th sixth of imgUI[17] and lowered by the offset to sit
            // centred on its button.
            IAUtil.drawRegion(g, imgUI[17], 0, (imgUI[17].getHeight() / 6) * i,
                                            imgUI[17].getWidth(), imgUI[17].getHeight() / 6,
                                            GameScreen.SCREEN_WIDTH - imgUI[17].getWidth()>> 1,
                                            (GameScreen.SCREEN_HEIGHT >> 3) + i * (GameScreen.SCREEN_HEIGHT >> 3)+offset);
        }
        renderButton(g, 0, 1);
    }

}
