/*
 * Title sub-screen. init starts a thread that loads the images for the current step, and render
 * draws only black until IAUtil.loadProgress reaches 100. The shared GameScreen.curState selects
 * the step: 0 shows the title with a blinking prompt, 1 the seven-item menu, 2 a text yes/no
 * prompt, and 3 and 4 two image confirmations. Steps 2 and 4 hand a URL to the platform and end
 * the MIDlet. logic reads keys each frame and moves between these steps through GameScreen, and
 * step 4 draws the exit images that only step 3 loads.
 */
package main;

import SyvoNex.sound.IASoundPlayer;
import SyvoNex.tools.IAUtil;

import define.MainDefine;
import define.SaveDataDefine;
import define.ScreenCoverDef;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScreenCover implements SubScreen,ScreenCoverDef, SaveDataDefine, MainDefine,Runnable{
    private Image titleBG;//标题背景
    private Image title;//标题字样
    /**
     * Because this is constant true, step 1 always loads the menu pack.
     */
    private final boolean IS_SHOW_TITLE = true;
    private Image anykey;//按任意键字样
    /**
     * This must stay in step with the seven menu_index cases in logic and with the literal 7 that
     * render uses to slice the label sheet. Changing it alone would misalign the labels.
     */
    private byte MENU_NUM = 7;//菜单项目数
    /**
     * Only read, never assigned, so it keeps its default 0, and the case 0 branches in logic and
     * render are the ones that run.
     */
    private byte cur_menu_st;
    private byte menu_index;//系统菜单
    private Image menuImg[];//菜单图片
    private Image exit[];//退出提示

    public void run() {
        // Resetting to 0 first makes render blank the screen until this step's images exist.
        IAUtil.loadProgress = 0;
        switch (GameScreen.curState) {
            case 0:
                // Music is restarted only when nothing is playing, so returning to the title does
                // not cut a track already running.
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(0);
                }
                try{
                    // The null check skips reloading. Step 1 nulls these fields through
                    // clearImage, so coming back to step 0 reloads them.
                    if(titleBG==null){
                        IAUtil.openPack("/cover.pak");
                        titleBG = IAUtil.loadImage(0);
                        anykey = IAUtil.loadImage(1);
                        title = IAUtil.loadImage(2);
                        IAUtil.closePack();
                    }
                }catch(Exception e){
                    // A failed load is only printed, and progress still reaches 100. render's
                    // titleBG null check then leaves the screen black.
                    e.printStackTrace();
                }
                IAUtil.loadProgress = 100;
                break;
            case 1:
                if (IS_SHOW_TITLE) {
                    // The title images are dropped before the menu pack opens, so the two sets are
                    // not held at once.
                    clearImage(0);
                    // openPack's return value sizes the array. The menu images are reloaded on
                    // every entry to step 1.
                    int imgNum = IAUtil.openPack("/menu.pak");
                    menuImg = new Image[imgNum];
                    for (int i = 0; i < menuImg.length; i++) {
                        menuImg[i] = IAUtil.loadImage(i);
                    }
                    IAUtil.closePack();
                }
                IAUtil.loadProgress = 100;
                break;
            case 2:
                // This step draws only text, so there is nothing to load.
                IAUtil.loadProgress = 100;
                break;
            case 3:
                // The three exit images load once and are kept for step 4, which reuses them.
                if (exit == null) {
                    IAUtil.openPack("/exit.pak");
                    exit = new Image[3];
                    for (int i = 0; i < exit.length; i++) {
                        exit[i] = IAUtil.loadImage(i);
                    }
                    IAUtil.closePack();
                }
                clearImage(0);
                IAUtil.loadProgress = 100;
                break;
            case 4:
                IAUtil.loadProgress = 100;
                break;
        }
    }

    public void init() {
        new Thread(this).start();
    }

    private void clearImage(int state) {
        switch (state) {
            case 0:
                titleBG = null;
                anykey = null;
                title = null;
                break;
        }
    }

    public void logic() {
        switch (GameScreen.curState) {
            case 0:
                //按任意键进入菜单
                if (GameScreen.isInputDown(-1)) {
                    GameScreen.changeSubScreenStateWithoutTrans(1);
                }
                break;
            case 1:
                switch (cur_menu_st) {
                    case 0:
                        // The selection wraps. Moving up from 0 gives MENU_NUM-1 (6), and moving
                        // down from 6 gives 0.
                        if (GameScreen.isInputDown(4100)) {
                            menu_index--;
                            if (menu_index < 0) {
                                menu_index = (byte) (MENU_NUM - 1);
                            }
                        } else if (GameScreen.isInputDown(8448)) {
                            menu_index++;
                            if (menu_index > MENU_NUM - 1) {
                                menu_index = 0;
                            }
                        } else if (GameScreen.isInputDown(65536)
                                || GameScreen.isInputDown(262176)) {
                            // Entries 0, 1, 2, 4 and 5 pass 6 with 30, 29, 7, 10 and 9. These
                            // second values equal WorldDefine's GAME_ASK_NEW, GAME_CONTINUE,
                            // GAME_SETTING, GAME_MAIN_HELP and GAME_ABOUT. Entries 3 and 6 stay on
                            // this screen and move to steps 2 and 3.
                            switch (menu_index) {
                                case 0:
                                    GameScreen.changeSubScreenWithoutTrans(6, 30);
                                    break;
                                case 1:
                                    GameScreen.changeSubScreenWithoutTrans(6, 29);
                                    break;
                                case 2:
                                    GameScreen.changeSubScreenWithoutTrans(6, 7);
                                    break;
                                case 3:
                                    GameScreen.changeSubScreenStateWithoutTrans(2);
                                    break;
                                case 4:
                                    GameScreen.changeSubScreenWithoutTrans(6, 10);
                                    break;
                                case 5:
                                    GameScreen.changeSubScreenWithoutTrans(6, 9);
                                    break;
                                case 6:
                                    GameScreen.changeSubScreenStateWithoutTrans(3);
                                    break;
                            }
                        }
                        break;
                }
                break;
            case 2:
                //退出并联网
                if (GameScreen.isInputDown(65536)) {
                    // notifyDestroyed runs after the request both when it succeeds and after
                    // ConnectionNotFoundException, so confirming here ends the MIDlet either way.
                    try {
                        IAUtil.curMIDlet.platformRequest("http://portal.example/gcomm1/portal/spchannel.do?url=" +
                                "http://wap.example/wap/s.do?j=3channel");
                    } catch (ConnectionNotFoundException ex) {
                        IAUtil.curMIDlet.notifyDestroyed();
                    }
                    IAUtil.curMIDlet.notifyDestroyed();
                } else if (GameScreen.isInputDown(131072)) {
                    GameScreen.changeSubScreenStateWithoutTrans(1);
                }
                break;
            case 3:
                // Confirming leads to a second confirmation in step 4, and cancelling returns to
                // the menu.
                if (GameScreen.isInputDown(65536)) {
                    GameScreen.changeSubScreenStateWithoutTrans(4);
                } else if (GameScreen.isInputDown(131072)) {
                    GameScreen.changeSubScreenStateWithoutTrans(1);
                }
                break;
            case 4:
                if (GameScreen.isInputDown(65536)) {
                    try {
                        IAUtil.curMIDlet.platformRequest("http://portal.example/gcomm1/portal/spchannel.do?url=" +
                                "http://wap.example/wap/s.do?j=3channel");
                    } catch (ConnectionNotFoundException ex) {
                        IAUtil.curMIDlet.notifyDestroyed();
                    }
                    IAUtil.curMIDlet.notifyDestroyed();
                } else if (GameScreen.isInputDown(131072)) {
                    // Cancelling here calls the single-argument changeSubScreenWithoutTrans with
                    // 0, instead of returning to step 1 as step 3 does.
                    GameScreen.changeSubScreenWithoutTrans(0);
                }
                break;

        }
    }

    public void render(Graphics g) {
        // The screen is cleared to black every frame before the loading check, so an unfinished
        // load shows black.
        GameScreen.clearScreen(g, 0xff000000);
        if (IAUtil.loadProgress != 100) {
            return;
        }
        switch (GameScreen.curState) {
            case 0:
                if (titleBG != null) {
                    g.drawImage(titleBG, GameScreen.SCREEN_WIDTH>>1, GameScreen.SCREEN_HEIGHT>>1, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(title, GameScreen.SCREEN_WIDTH>>1, 20, Graphics.HCENTER | Graphics.TOP);
                    // The prompt is visible while timer%10 is below 5, which is 5 frames of every
                    // 10, so it blinks.
                    if (anykey != null && IAUtil.timer%10<5) {
                        g.drawImage(anykey, GameScreen.SCREEN_WIDTH>>1, GameScreen.SCREEN_HEIGHT-5, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                }
                break;
            case 2:
                g.setColor(0x000000);
                g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
                g.setColor(0xffffff);
                g.drawString("是否退出", GameScreen.SCREEN_WIDTH>>1, 20, Graphics.HCENTER | Graphics.TOP);
                g.drawString("并且联网", GameScreen.SCREEN_WIDTH>>1, 50, Graphics.HCENTER | Graphics.TOP);
                g.drawString("是", 5, GameScreen.SCREEN_HEIGHT-5, Graphics.LEFT|Graphics.BOTTOM);
                g.drawString("否", GameScreen.SCREEN_WIDTH-5, GameScreen.SCREEN_HEIGHT-5, Graphics.RIGHT|Graphics.BOTTOM);
                break;
            case 3:
                g.setColor(0x000000);
                g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
                // exit[2] is drawn centred as a backdrop, and exit[0] is drawn over it. Step 4
                // uses exit[1] on the same backdrop.
                g.drawImage(exit[2], GameScreen.SCREEN_WIDTH>>1, GameScreen.SCREEN_HEIGHT>>1,Graphics.HCENTER | Graphics.VCENTER);

                g.drawImage(exit[0], GameScreen.SCREEN_WIDTH>>1, GameScreen.SCREEN_HEIGHT>>1,Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0xffffff);
                g.drawString("是", 5, GameScreen.SCREEN_HEIGHT-5, Graphics.LEFT|Graphics.BOTTOM);
                g.drawString("否", GameScreen.SCREEN_WIDTH-5, GameScreen.SCREEN_HEIGHT-5, Graphics.RIGHT|Graphics.BOTTOM);
                break;

            case 4:
                g.setColor(0x000000);
                g.fillRect(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
                g.drawImage(exit[2], GameScreen.SCREEN_WIDTH>>1, GameScreen.SCREEN_HEIGHT>>1,Graphics.HCENTER | Graphics.VCENTER);

                g.drawImage(exit[1], GameScreen.SCREEN_WIDTH>>1, GameScreen.SCREEN_HEIGHT>>1,Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0xffffff);
                g.drawString("是", 5, GameScreen.SCREEN_HEIGHT-5, Graphics.LEFT|Graphics.BOTTOM);
                g.drawString("否", GameScreen.SCREEN_WIDTH-5, GameScreen.SCREEN_HEIGHT-5, Graphics.RIGHT|Graphics.BOTTOM);
                break;
            case 1:
                switch (cur_menu_st) {
                    case 0:
                        // menuImg[0] is the background, [1] a normal button, [2] the selected
                        // button, and [3] a sheet of seven stacked labels.
                        IAUtil.drawImage(g,menuImg[0],0,0,0);

                        int start_y = 50;
                        // The spacing splits the height left after a 100-pixel margin and seven
                        // buttons into seven integer gaps. For example, with a height of 320 and
                        // buttons 20 high, the gap is (320-100-140)/7 = 11, so rows are 31 apart,
                        // starting at 50.
                        int off_height = (GameScreen.SCREEN_HEIGHT-100-menuImg[1].getHeight()*MENU_NUM)/MENU_NUM + menuImg[1].getHeight();
                        for (int i = 0; i < MENU_NUM; i++) {
                            // Because minus binds tighter than >>, x is (SCREEN_WIDTH - width)>>1,
                            // which centres the button. Label i is the strip at i*h/7 of the
                            // sheet, with height h/7, offset down by (buttonHeight - h/7)>>1 so
                            // that it sits vertically centred in its button.
                            IAUtil.drawImage(g,(menu_index==i)?menuImg[2]:menuImg[1],GameScreen.SCREEN_WIDTH-menuImg[1].getWidth()>>1,start_y+i*off_height,0);
                            //菜单文字图片按7项纵向排列
                            IAUtil.drawRegion(g,menuImg[3],0,i*menuImg[3].getHeight()/7,menuImg[3].getWidth(),menuImg[3].getHeight()/7,GameScreen.SCREEN_WIDTH-menuImg[3].getWidth()>>1,start_y+i*off_height+((menuImg[1].getHeight()-menuImg[3].getHeight()/7)>>1));
                        }
                        break;
                }
                break;
        }
    }
}
