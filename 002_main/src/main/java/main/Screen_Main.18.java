/*
 * Draws the in-game HUD and holds a few sprite-state helpers. The HUD covers the player status
 * panel, the weapon panel, the shortcut item slots, enemy health bars and the boss health bar.
 * Most drawing reads shared state: curPlayer's extraShort[0]/[1] as current/max HP, the weapon row
 * PLAYER_USE_WEAPON[curPlayer.extraByte[6]], the imgUI strips, and boss_hp/boss_cur_hp.
 * drawGame_UI draws drawDetail before drawBossUI, so the boss bar is painted over the detail
 * panel. logic_ui must run in the update step so the status animation follows HP before drawDetail
 * renders and advances it.
 */
package main;
import SyvoNex.tools.IAMathFP;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine, ItemDefine, Runnable {

	
    /**
     * When null, drawBossUI draws nothing, so the boss bar appears only while this image is set.
     */
    private Image bossUI;

    private int boss_hp;

    private int boss_cur_hp;
    
    /**
     * Each shortcut slot holds 0 when empty; otherwise it holds a 1-based index into
     * IAWorld.itemGroups and into the 19-row icon strip imgUI[24].
     */
    public int button_star_item;
    public int button_zero_item;
    public int button_sharp_item;

    IASprite curPlayer;// 主角
    IASprite ui;// 主角状态动画

    byte[][] skillGroup = { { 1, 1 }, { 2, 2 }, { 3, 3 }, { 4, 4 } };

    public static int curStageNumber;
    
    public Image[] imgUI;// 游戏界面UI图片

    /**
     * One row per weapon, selected by curPlayer.extraByte[6]; the HUD reads columns 5, 6, 7, 8, 9
     * and 11 of the chosen row.
     */
    public static short[][] PLAYER_USE_WEAPON = new short[6][];

    

	/**
	 * 敌人死亡：类型4的敌人有几率掉落物品0，并标记为已死亡
	 */
	public void setEnemyDead(IASprite enemy) {
		// The drop happens only for type 4 and only when IAUtil.getRandom(0, 4) yields 1.
		if (enemy.type == 4
				&& IAUtil.getRandom(0, 4) == 1) {
			createItem(0, enemy.x, enemy.y);
		}
		enemy.priority = 0;
		// Type 0 enemies keep extraBool[0]; every other type has it cleared.
		if (enemy.type != 0) {
			enemy.extraBool[0] = false;
		}
		// extraBool[3] is the death mark; it is set for every type.
		enemy.extraBool[3]=true;
	}
	
    /**
     * 生成碰撞特效
     * @param spriteAttack 攻击者
     * @param touchedSprite 被攻击者
     * @param stoper 攻击者停顿时间
     */
    private final void creatHitEffect( IASprite spriteAttack, IASprite touchedSprite, byte stoper) {
        // A new pause starts only when the attacker is not already paused, so repeated hits during
        // a pause do not restart it; both sprites get the same length.
        if (spriteAttack.extraByte[0] <= 0) {
            spriteAttack.extraByte[0] = stoper;
            touchedSprite.extraByte[0] = stoper;
        }
    }
    
	/** 按键位掩码转换为指令编号，无匹配时为0 */
	private final int keyToCommand(int key) {
		int command = 0;
		// Masks are tested in order and the first match wins, so key 0x1100 gives 1, not 2; each
		// mask covers two bits, so two keys share one command.
		if ((key & 0x1004) != 0) {
			command = 1;
		} else if ((key & 0x2100) != 0) {
			command = 2;
		} else if ((key & 0x4010) != 0) {
			command = 3;
		} else if ((key & 0x8040) != 0) {
			command = 4;
		} else if ((key & 0x40020) != 0) {
			command = 5;
		}
		return command;
	}

    
    
    /** 游戏界面绘制 */
    public final void drawGame_UI(Graphics g) {
        // *****************************************游戏UI层
        drawDetail(g);
        drawBossUI(g);// boss血条 *******************
        // *****************************************游戏UI层
    }

    /** 主角状态动画更换 */
    public void logic_ui() {
        // Stage 2 skips these updates, so the face animation stays as it is there.
        if (curStageNumber != 2) {
            // Animations 0/1/2 track HP above 70%, between 30% and 70%, and below 30% of max,
            // using integer thresholds. With max 100: HP 25 switches to 2; rising to 50 from 2
            // switches to 1; reaching 71 switches to 0. HP exactly 70 leaves 0 or 1 unchanged.
            switch (ui.curAnimate) {
            case 0: {
                if (curPlayer.extraShort[0] < curPlayer.extraShort[1] * 3 / 10) {
                    ui.setCurAnimate(2, 0);
                } else {
                    if (curPlayer.extraShort[0] < curPlayer.extraShort[1] * 7 / 10) {
                        ui.setCurAnimate(1, 0);
                    }
                }
            }
                break;
            case 1: {
                if (curPlayer.extraShort[0] < curPlayer.extraShort[1] * 3 / 10) {
                    ui.setCurAnimate(2, 0);
                } else {
                    if (curPlayer.extraShort[0] > curPlayer.extraShort[1] * 7 / 10) {
                        ui.setCurAnimate(0, 0);
                    }
                }
            }
                break;
            case 2: {
                if (curPlayer.extraShort[0] > curPlayer.extraShort[1] * 7 / 10) {
                    ui.setCurAnimate(0, 0);
                } else {
                    if (curPlayer.extraShort[0] > curPlayer.extraShort[1] * 3 / 10) {
                        ui.setCurAnimate(1, 0);
                    }
                }
            }
                break;
            }
        }
    }

    /** 游戏界面细节绘制 */
    public final void drawDetail(Graphics g) {

        // Dark translucent backing behind the portrait and HP bar.
        IAUtil.drawRectAlpha(g, 4, 4, 123, 28, 0xbb000000);
        // 主角状态动画
        ui.renderAnimPic(g, true);
        // Advancing the frame here ties the status animation's speed to the draw rate.
        ui.nextCycFrame();
        // 主角血快边框
        IAUtil.drawRectRimAlpha(g, 6, 6, 44, 24, 1, 0xffffffff);
        IAUtil.drawRectRimAlpha(g, 7, 7, 42, 22, 1, 0xbb000000);
        // Clipping crops imgUI[8] to the portrait frame; the clip must be reset to the full screen
        // afterwards or every later draw would be cut to this box.
        g.setClip(8, 8, 40, 20);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT.
        g.drawImage(imgUI[8], 7, 3, 20);
        g.setClip(0, 0, GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
        // 主角血量
        IAUtil.drawRectRimAlpha(g, 52, 19, 73, 11, 1, 0xffffffff);
        g.drawImage(imgUI[1], 54, 21, 20);
        // The bar starts 1px right of the HP icon and shrinks by the icon's width, so icon and bar
        // together fill the 68px inside the white frame.
        drawPlayerBlood(g, 54 + imgUI[1].getWidth() + 1, 21, 68 - imgUI[1].getWidth(), imgUI[1].getHeight());

        // Backing panel for the weapon area, 65px wide and 3px from the right edge.
        IAUtil.drawRectAlpha(g, GameScreen.SCREEN_WIDTH - 3 - 65, 4, 65, 27, 0xbb000000);
        // 当前武器头像
        IAUtil.drawRegion(g, imgUI[6], 0, curPlayer.extraByte[6] * imgUI[6].getHeight() / 6, 
        		imgUI[6].getWidth(), imgUI[6].getHeight() / 6, GameScreen.SCREEN_WIDTH - 5 - imgUI[6].getWidth(), 6, 0);
        // 当前武器CD
        drawWeaponCD(g, GameScreen.SCREEN_WIDTH - 5 - imgUI[6].getWidth(), 6, imgUI[6].getWidth() - 2, imgUI[6].getHeight() / 6);
        // 当前武器子弹数字
        IAUtil.drawNum(g, imgUI[5], GameScreen.SCREEN_WIDTH - 70, 6 + imgUI[6].getHeight() / 6 + 2, PLAYER_USE_WEAPON[curPlayer.extraByte[6]][9], 3);
        // 斜杠
        g.drawImage(imgUI[4], GameScreen.SCREEN_WIDTH - 70 + imgUI[5].getWidth() / 10 * 3 + 1, 6 + imgUI[6].getHeight() / 6 + 2, 20);
        // 当前武器子弹上限数字
        IAUtil.drawNum(g, imgUI[5], GameScreen.SCREEN_WIDTH - 70 + imgUI[5].getWidth() / 10 * 3 + 1 + imgUI[4].getWidth(), 6 + imgUI[6].getHeight() / 6 + 2, PLAYER_USE_WEAPON[curPlayer.extraByte[6]][5], 3);
        // The slash sits after three digit widths (imgUI[5] holds 10 glyphs), which matches the 3
        // passed to drawNum.
        drawBulletCD(g, GameScreen.SCREEN_WIDTH - 27, 6 + imgUI[6].getHeight() / 6 + 3, 20, 5);
        // 当前武器类型
        switch (PLAYER_USE_WEAPON[curPlayer.extraByte[6]][11]) {
        case 0: {
            g.setColor(0xffffff);
            g.fillRect(GameScreen.SCREEN_WIDTH - 2 - 61, 6, 6, 3);
            g.setColor(0x696969);
            g.fillRect(GameScreen.SCREEN_WIDTH - 2 - 61, 11, 6, 3);
        }
            break;
        case 1: {
            g.setColor(0xffffff);
            g.fillRect(GameScreen.SCREEN_WIDTH - 2 - 61, 6, 6, 3);
            g.fillRect(GameScreen.SCREEN_WIDTH - 2 - 61, 11, 6, 3);
        }
            break;
        }

        renderButton(g, 7, 8);
        renderShortcut(g);
        // *****************************************游戏快捷键层
    }
    
    /**渲染快捷物品栏*/
    public final void renderShortcut(Graphics g)
    {
        // 物品操作提示
        g.drawImage(imgUI[0],
        GameScreen.SCREEN_WIDTH >> 1,
        GameScreen.SCREEN_HEIGHT,
        Graphics.BOTTOM | Graphics.HCENTER);
        // imgUI[24] is a vertical strip of 19 equal item icons.
        int itemHeight=imgUI[24].getHeight() / 19;
        int itemWidth=imgUI[24].getWidth();
       // A slot whose item group has become empty is reset to 0 here, so it stays blank on later
       // frames.
       if(button_star_item!=0)
       {
    	   if(IAWorld.itemGroups[button_star_item-1].length>0)
    	   {
    		   // `SCREEN_WIDTH - itemWidth >> 1` shifts after the subtraction, centring the icon
    		   // (e.g. 240 and 20 give 110); star sits left of centre by a third of imgUI[0]'s
    		   // width minus 10.
    		   IAUtil.drawRegion(g, imgUI[24], 0, (button_star_item-1)*itemHeight, itemWidth, itemHeight, 
    	    		  (GameScreen.SCREEN_WIDTH-itemWidth>>1) -( imgUI[0].getWidth() / 3-10),
       		 		 GameScreen.SCREEN_HEIGHT - itemHeight);
    	  		 
    	   }else
    		   button_star_item=0;
       }
    	  if(button_zero_item!=0)
          {
       	   if(IAWorld.itemGroups[button_zero_item-1].length>0)
       	   {
       		   // The zero slot is drawn at the exact centre.
       		   IAUtil.drawRegion(g, imgUI[24], 0, (button_zero_item-1)*itemHeight, itemWidth, itemHeight, 
       	    		  GameScreen.SCREEN_WIDTH-itemWidth>>1,
          		 		 GameScreen.SCREEN_HEIGHT - itemHeight);
       		 
       	   }else
       		   button_zero_item=0;
          }
    	  if(button_sharp_item!=0)
          {
       	   if(IAWorld.itemGroups[button_sharp_item-1].length>0)
       	   {
       		   // The sharp slot mirrors star on the right of centre.
       		   IAUtil.drawRegion(g, imgUI[24], 0, (button_sharp_item-1)*itemHeight, itemWidth, itemHeight, 
       	    		  (GameScreen.SCREEN_WIDTH-itemWidth>>1) +( imgUI[0].getWidth() / 3-10),
          		 		 GameScreen.SCREEN_HEIGHT - itemHeight);
       		 
       	   }else
       		   button_sharp_item=0;
          }
    }

    /** Boss界面绘制 */
    public final void drawBossUI(Graphics g) {
        if (bossUI != null) {
            // Right-aligned, one quarter of the way down the screen; the bar is then placed at
            // offset (4, 23) inside this frame.
            IAUtil.drawImage(g, bossUI, GameScreen.SCREEN_WIDTH - bossUI.getWidth(), GameScreen.SCREEN_HEIGHT / 4, 0);
            this.drawBossBlood(g, GameScreen.SCREEN_WIDTH - bossUI.getWidth() + 4, GameScreen.SCREEN_HEIGHT / 4 + 23, 49, 4);
        }
    }
    
    /** 敌人血条绘制 */
    public final void drawEnemyBlood(Graphics g) {
        // Enemies in group 5 are walked from the last index down; only visible ones get a bar.
        int i = IAWorld.spriteGroups[5].length;
        while (--i >= 0) {
            IASprite enemy = IAWorld.spriteGroups[5][i];
            if (enemy.visible) {
            	int temWidth = 30;
            	int temHeight = 10;
            	int posiX= enemy.x - IAMap.camera_x_ofMap - temWidth / 2;
            	// Bars sit 50px above the sprite's y, converted from map to screen by subtracting
            	// the camera.
            	int posiY= enemy.y - 50 - IAMap.camera_y_ofMap;
                g.setColor(0x00ff00);
                g.fillRect(posiX, posiY, temWidth, temHeight);
                g.setColor(0xff0000);
                g.fillRect(posiX + 2, posiY + 2, temWidth - 4, 6);
                g.setColor(0xffff00);
                // The fixed-point ratio of current to max HP scales the 26px inner width; HP 13 of
                // 26 gives 13px of yellow over the red.
                int ratio = IAMathFP.div(IAMathFP.toFP(enemy.extraShort[0]), IAMathFP.toFP(enemy.extraShort[1]));
                g.fillRect(posiX + 2, posiY + 2, IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth - 4))), 6);
            }
        }
        
        i = IAWorld.spriteGroups[10].length;
        while(--i>=0){
        	IASprite enemy = IAWorld.spriteGroups[10][i];
        	// In group 10 only type 12 draws bars, one for each visible child sprite, with the
        	// same layout as above.
        	switch (enemy.type) {
    		case 12:
    			for (int j = 0; j < enemy.sprites.length; j++) {
    				if (enemy.sprites[j].visible) {
    					int temWidth = 30;
    	            	int temHeight = 10;
    	            	int posiX= enemy.sprites[j].x - IAMap.camera_x_ofMap - temWidth / 2;
    	            	int posiY= enemy.sprites[j].y - 50 - IAMap.camera_y_ofMap;
    			        g.setColor(0x00ff00);
    			        g.fillRect(posiX, posiY, temWidth, temHeight);
    			        g.setColor(0xff0000);
    			        g.fillRect(posiX + 2, posiY + 2, temWidth - 4, 6);
    			        g.setColor(0xffff00);
    			        int ratio = IAMathFP.div(IAMathFP.toFP(enemy.sprites[j].extraShort[0]),
    			        		IAMathFP.toFP(enemy.sprites[j].extraShort[1]));
    			        g.fillRect(posiX + 2, posiY + 2, 
    			        		IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth - 4))), 6);
    				}
    			}
    			break;
            default:
                break;
    		}
        }
    }

    /** 主角血条绘制 */
    public final void drawPlayerBlood(Graphics g, int posiX, int posiY, int temWidth, int temHeight) {
        g.setColor(0xa1ff00);
        // Fixed-point division keeps the fraction, whereas plain int division would give 0 for any
        // HP below max.
        int ratio = IAMathFP.div(IAMathFP.toFP(curPlayer.extraShort[0]), IAMathFP.toFP(curPlayer.extraShort[1]));
        g.fillRect(posiX, posiY, IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth))), temHeight);
    }

    /** Boss血量绘制 */
    public final void drawBossBlood(Graphics g, int posiX, int posiY, int temWidth, int temHeight) {
        // Colour by thirds: with boss_hp 90, current HP 29 is red (below 30), 59 is yellow (below
        // 60), and 60 is green.
        if (boss_cur_hp < boss_hp / 3) {
            g.setColor(0xff0000);
        } else if (boss_cur_hp < boss_hp * 2 / 3) {
            g.setColor(0xffff00);
        } else {
            g.setColor(0x00ff88);
        }
        int ratio = IAMathFP.div(IAMathFP.toFP(boss_cur_hp), IAMathFP.toFP(boss_hp));
        // The fill starts 1px inside the frame and spans up to temWidth - 1 pixels.
        g.fillRect(posiX + 1, posiY + 1, IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth - 1))), temHeight - 1);
    }

    
    /** 武器子弹CD绘制 */
    public final void drawBulletCD(Graphics g, int posiX, int posiY, int temWidth, int temHeight) {
        // 子弹CD
        g.setColor(0xffffff);
        // drawRect covers temWidth + 1 pixels, so the 1px-inset fill of temWidth - 1 stays inside
        // the outline.
        g.drawRect(posiX, posiY, temWidth, temHeight);
        g.setColor(0x00f5ff);
        // The fill length is column 9 over column 8 of the current weapon row.
        int ratio = IAMathFP.div(IAMathFP.toFP(PLAYER_USE_WEAPON[curPlayer.extraByte[6]][9]), 
        		IAMathFP.toFP(PLAYER_USE_WEAPON[curPlayer.extraByte[6]][8]));
        g.fillRect(posiX + 1, posiY + 1, IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth - 1))), temHeight - 1);
    }

    /** 武器CD绘制 */
    public final void drawWeaponCD(Graphics g, int posiX, int posiY, int temWidth, int temHeight) {
        // Column 7 over column 6 sets how much of the weapon's overlay is shown.
        int ratio = IAMathFP.div(IAMathFP.toFP(PLAYER_USE_WEAPON[curPlayer.extraByte[6]][7]), IAMathFP
                .toFP(PLAYER_USE_WEAPON[curPlayer.extraByte[6]][6]));
        // The overlay is cropped from imgUI[7] at the same row as the portrait and revealed left
        // to right; its row height comes from imgUI[6], so both strips need the same frame height.
        IAUtil.drawRegion(g, imgUI[7], 0, curPlayer.extraByte[6] * imgUI[7].getHeight() / 6,
                IAMathFP.toInt(IAMathFP.mul(ratio, IAMathFP.toFP(temWidth))), imgUI[6].getHeight() / 6, posiX,
                posiY, 0);

    }
    
    
}
