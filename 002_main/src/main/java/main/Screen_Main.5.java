/*
 * Runs the in-game screen's stage handling: it loads maps and sprites for a stage number, picks
 * background music, and moves game state to and from save slot 1. Save slot 1 has a fixed layout:
 * int 0 holds money, shorts 0–7 hold x/y pairs, and bytes 0–29 hold the mission, item, list, NPC,
 * button and stage values. initSave, save_game, load_game and load_stageNum must keep to that same
 * layout. NPC positions for stage 2 pass from the save into the static npcPos array, so
 * createSceneNpc can rebuild those NPCs later without reading the save again.
 */
package main;
import SyvoNex.mission.IAManager;
import SyvoNex.mission.IAMission;
import SyvoNex.sound.IASoundPlayer;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

/**
 * 游戏的进行状态
 *
 */
public class Screen_Main implements SubScreen, WorldDefine, SpriteDefine,
        ItemDefine, Runnable {

    // NPC的坐标和动作: [索引][x, y, 动作]
    public static int[][] npcPos = new int[4][3];

    /**
     * These three values are stored in save bytes 26, 27 and 28 and read back by load_game.
     */
    public int button_star_item;
    public int button_zero_item;
    public int button_sharp_item;

    /**
     * Stored as save int 0.
     */
    public int RoleMoney = 0;

    /**
     * load_game sets this to the last mission it rebuilds; save_game stores only its id.
     */
    private IAMission curMission;//当前的任务

    public IASprite camera_spr = null;// 镜头的精灵

    IASprite curPlayer;

    /**
     * Static; it indexes mapName and is stored in save byte 29, so it must stay within 0–24.
     */
    public static int curStageNumber;



    /**
     * The index into this array is the stage number, so adding or reordering entries shifts which
     * map every stage loads.
     */
    public static final String mapName[] = {// 地图的常量
        "donghua1",//0
        "donghua2",//1
        "map1",//2
        "jiaoxue",//3 
        "map2",//4
        "map3",//5
        "computer",//6
        "map4",//7
        "tankboss",//8
        "Trials1",//9
        "Trials2",//10
        "map5",//11
        "map6",//12
        "map7",//13
        "teacherboss",//14
        "Trials3",//15
        "Trials4",//16
        "map8",//17
        "map9",//18
        "map10",//19
        "donghua3",//20
        "Trials5",//21
        "Trials6",//22
        "map11",//23
        "Bigboss2" //24
    };

    public final void playSG() {
        // Stages 0, 1 and 2 each get their own track (2, 3, 4), and every other stage shares track
        // 5.
        switch (curStageNumber) {
            case 0: {
                // The isPlaying guard means calling this repeatedly never restarts a track that is
                // already running.
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(2);
                }
                break;
            }
            case 1: {
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(3);
                }
                break;
            }
            case 2: {
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(4);
                }
                break;
            }
            default:
                if (!IASoundPlayer.isPlaying()) {
                    IASoundPlayer.stop();
                    IASoundPlayer.play(5);
                }
                break;
        }
    }

    public final void changeStageMap(int stageNum) {
        // stageNum outside 0–24 throws ArrayIndexOutOfBoundsException here, before anything else
        // is loaded.
        IAMap.getInstance().createMapData(mapName[stageNum]);//加载地图
        this.loadMapImage(stageNum);//地图的tileset
        // Sizing to the screen is done after the map data and tileset are in place.
        IAMap.getInstance().setSize(GameScreen.SCREEN_WIDTH, GameScreen.SCREEN_HEIGHT);
    }

    public final void changeStage(int stageNum) {
        // These checks compare the new stage with the old curStageNumber, so they must run before
        // it is overwritten below.
        if (stageNum == 2 && curStageNumber == 3) {
            // Removes one item from groups 13 and 14 only if the player holds one, when moving
            // from stage 3 to stage 2.
            if (IAWorld.itemGroups[13].length > 0) {
                delItem(13, 1, false);
            }
            if (IAWorld.itemGroups[14].length > 0) {
                delItem(14, 1, false);
            }
        }

        if (stageNum == 1 && curStageNumber == 0) {
            // Going from stage 0 to 1, or from 1 to 2, takes one item from each group 12 through
            // 17 without checking whether any are held.
            for (int i = 12; i <= 17; i++) {
                delItem(i, 1, false);
            }
        }
        if (stageNum == 2 && curStageNumber == 1) {
            for (int i = 12; i <= 17; i++) {
                delItem(i, 1, false);
            }
        }
        curStageNumber = stageNum;
        IASoundPlayer.stop();
        // The stage change is written to save byte 29 and committed right away, so a later
        // load_stageNum resumes at the new stage even if nothing else was saved.
        GameScreen.changeSubScreenState(0);
        GameScreen.setSaveGameByte(29, curStageNumber);
        GameScreen.saveSave(1);
    }

    private final void refreshSprites(int stageNum) {
        //初始化
        IAWorld.getInstance().initSprite();
        GameScreen.cleanSpriteImg();
        //创建
        IAMap ma = IAMap.getInstance();
        ma.createSprites(stageNum);
        this.loadSpriteImage();//加载地图的精灵图片
        creatScenceSprites();//增加一些临时的精灵
    }

    private final void screenLogic() {
        if (this.camera_spr != null) {
            // With no camera sprite, the map buffer keeps its last center.
            IAMap.getInstance().setCenterBuffer(camera_spr.x, camera_spr.y, 25, 25);
        }
    }

    private final void initSave() {
        GameScreen.setSaveGameInt(0, 0);//金钱     
        //玩家的坐标,任务信息,背包数据
        GameScreen.setSaveGameShort(0, 0);
        GameScreen.setSaveGameShort(1, 0);
        GameScreen.setSaveGameByte(25, 0);//curAnimate
        GameScreen.setSaveGameByte(0, 0);//任务的id数量
        //任务的id
        GameScreen.setSaveGameByte(1, 0);

        //背包数量
        for (int i = 0; i < 19; i++) {
            // Bytes 2 to 20 hold one count for each of the 19 item groups.
            GameScreen.setSaveGameByte(2 + i, 0);
        }
        //名单的id(collect_id)
        GameScreen.setSaveGameByte(21, 0);

        //helen x,y
        GameScreen.setSaveGameShort(2, 0);
        GameScreen.setSaveGameShort(3, 0);
        GameScreen.setSaveGameByte(22, 0);


        //roger x,y
        GameScreen.setSaveGameShort(4, 0);
        GameScreen.setSaveGameShort(5, 0);
        GameScreen.setSaveGameByte(23, 0);
        //berry x,y
        GameScreen.setSaveGameShort(6, 0);
        GameScreen.setSaveGameShort(7, 0);
        GameScreen.setSaveGameByte(24, 0);
        //button_star_item,button_zero_item,button_sharp_item
        GameScreen.setSaveGameByte(26, 0);
        GameScreen.setSaveGameByte(27, 0);
        GameScreen.setSaveGameByte(28, 0);

        GameScreen.setSaveGameByte(29, 0);//当前的阶段



        // Every field is zeroed, so the NPC coordinates are 0 and loadSceneNpc's greater-than-zero
        // checks create no NPCs from a fresh save.
        GameScreen.saveSave(1);
    }

    private final void save_game() {
        GameScreen.setSaveGameInt(0, RoleMoney);//金钱     
        //玩家的坐标,任务信息,背包数据
        GameScreen.setSaveGameShort(0, this.curPlayer.x);
        GameScreen.setSaveGameShort(1, this.curPlayer.y);
        GameScreen.setSaveGameByte(25, this.curPlayer.curAnimate);//curAnimate
        // Byte 0 is a has-mission flag, 1 or 0; byte 1 is written only when a mission exists.
        GameScreen.setSaveGameByte(0, this.curMission == null ? 0 : 1);//任务的id数量
        //任务的id
        if (curMission != null) {
            GameScreen.setSaveGameByte(1, this.curMission.id);
        }

        //背包数量
        for (int i = 0; i < 19; i++) {
            // Only the count of each group is stored, not which items are in it; load_game
            // rebuilds each group by count.
            GameScreen.setSaveGameByte(2 + i, IAWorld.itemGroups[i].length);
        }
        //名单的id(collect_id)
        GameScreen.setSaveGameByte(21, IAManager.getInstance().getID());

       


        IASprite temNpc = null;
        //helen x,y
        if ((temNpc = getNpc(25)) != null) {//海伦
            GameScreen.setSaveGameShort(2, temNpc.x);
            GameScreen.setSaveGameShort(3, temNpc.y);
            GameScreen.setSaveGameByte(22, temNpc.curAnimate);
        } else {
            GameScreen.setSaveGameShort(2, 0);
            GameScreen.setSaveGameShort(3, 0);
            GameScreen.setSaveGameByte(22, 0);             
            
        }
        temNpc = null;
        //roger x,y
        if ((temNpc = getNpc(6)) != null) {// 罗杰
            GameScreen.setSaveGameShort(4, temNpc.x);
            GameScreen.setSaveGameShort(5, temNpc.y);
            GameScreen.setSaveGameByte(23, temNpc.curAnimate);
        } else {
            GameScreen.setSaveGameShort(4, 0);
            GameScreen.setSaveGameShort(5, 0);
            GameScreen.setSaveGameByte(23, 0);
        }
        temNpc = null;
        //berry x,y
        if ((temNpc = getNpc(8)) != null) {//贝利
            GameScreen.setSaveGameShort(6, temNpc.x);
            GameScreen.setSaveGameShort(7, temNpc.y);
            GameScreen.setSaveGameByte(24, temNpc.curAnimate);
        } else {
            GameScreen.setSaveGameShort(6, 0);
            GameScreen.setSaveGameShort(7, 0);
            GameScreen.setSaveGameByte(24, 0);
        }
        temNpc = null;

        //button_star_item,button_zero_item,button_sharp_item
        GameScreen.setSaveGameByte(26, button_star_item);
        GameScreen.setSaveGameByte(27, button_zero_item);
        GameScreen.setSaveGameByte(28, button_sharp_item);

        GameScreen.setSaveGameByte(29, curStageNumber);



        GameScreen.saveSave(1);
        this.createTip("游戏已保存!");
    }

    private final void load_stageNum() {
        GameScreen.loadSave(1);
        // Reads only the stage from slot 1, so the right map can be chosen before load_game fills
        // in the rest.
        curStageNumber = GameScreen.getSaveGameByte(29);
    }

    private final void load_game() {
        try {
            GameScreen.loadSave(1);
            RoleMoney = GameScreen.getSaveGameInt(0);//金钱     
            //玩家的坐标,任务信息,背包数据
            this.curPlayer.setPos(GameScreen.getSaveGameShort(0), GameScreen.getSaveGameShort(1));
            this.curPlayer.setCurAnimate(GameScreen.getSaveGameByte(25), 0);
            this.curMission = null;
            IAWorld.getInstance().clearMission();
            // Byte 1 is read as the highest mission reached, and byte 0 is not consulted. For
            // example, 3 rebuilds mission1.dat, mission2.dat and mission3.dat, each marked
            // finished at its last step, and curMission ends as mission 3.
            int mission_id = GameScreen.getSaveGameByte(1);
            for (int i = 1; i <= mission_id; i++) {
                IAMission tem = IAMission.CreateMission("mission" + i + ".dat");
                tem.status = (byte) (tem.sequence.length - 1);
                tem.isFinish = true;
                curMission = tem;
                // The final sequence entry becomes the talk target only when it is below 50.
                if (tem.sequence[tem.status] < 50) {
                    this.curMission.curTalkObjectID = tem.sequence[tem.status];
                }

                IAWorld.getInstance().addMission(tem);
            }



            IAWorld.getInstance().clearItem();
            // Items are cleared first, so the saved counts replace the groups rather than adding
            // to them.
            for (int i = 0; i < 19; i++) {
                int item_num = GameScreen.getSaveGameByte(2 + i);
                insertItem(i, item_num, false);
            }
            int list_id = GameScreen.getSaveGameByte(21);

            IAManager.getInstance().readContent(list_id);

            //button_star_item,button_zero_item,button_sharp_item
            button_star_item = GameScreen.getSaveGameByte(26);
            button_zero_item = GameScreen.getSaveGameByte(27);
            button_sharp_item = GameScreen.getSaveGameByte(28);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IASprite getNpc(int id) {
        // Linear scan over every group; the first sprite with a matching id wins, and null means
        // none exists.
        for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
            for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
                IASprite spr = IAWorld.spriteGroups[i][j];
                if (spr.id == id) {
                    return spr;
                }
            }
        }
        return null;
    }

    // 从存档读取NPC并记录到npcPos
    private void loadSceneNpc() {
        // Only stage 2 restores NPCs; on other stages npcPos is left as it was.
        if (curStageNumber == 2) {
            initDialog();
            //helen x,y
            int helen_x = GameScreen.getSaveGameShort(2);
            int helen_y = GameScreen.getSaveGameShort(3);
            int helen_act = GameScreen.getSaveGameByte(22);
            if (helen_x > 0 && helen_y > 0) {
                this.createNpc(helen_x, helen_y, 52, 25, helen_act, 0);
            
                // Sprite id 25 goes to row 1, id 6 to row 3 and id 8 to row 2; createSceneNpc
                // reads back the same rows.
                npcPos[1][0] = helen_x;
                npcPos[1][1] = helen_y;
                npcPos[1][2] = helen_act;
            }

            //roger x,y
            int roger_x = GameScreen.getSaveGameShort(4);
            int roger_y = GameScreen.getSaveGameShort(5);
            int roger_act = GameScreen.getSaveGameByte(23);
            if(roger_x>0&&roger_y>0){
                this.createNpc(roger_x, roger_y, 134, 6, roger_act, 0);
                npcPos[3][0]=roger_x;
                npcPos[3][1]=roger_y;
                npcPos[3][2]=roger_act;
            }
            
            //berry x,y
            int berry_x = GameScreen.getSaveGameShort(6);
            int berry_y = GameScreen.getSaveGameShort(7);
            int berry_act = GameScreen.getSaveGameByte(24);
            if(berry_x>0&&berry_y>0){
                this.createNpc(berry_x, berry_y, 51, 8, berry_act, 0);
                
                npcPos[2][0]=berry_x;
                npcPos[2][1]=berry_y;
                npcPos[2][2]=berry_act;
            }
        }
    }

    // 按npcPos中记录的坐标重新创建NPC
    private void createSceneNpc() {
        // Uses npcPos rather than the save, so it only recreates NPCs after loadSceneNpc has
        // filled those rows.
        if (curStageNumber == 2) {
            initDialog();
            //helen x,y
            int helen_x = npcPos[1][0];
            int helen_y = npcPos[1][1];
            int helen_act = npcPos[1][2];
            if (helen_x > 0 && helen_y > 0) {
                this.createNpc(helen_x, helen_y, 52, 25, helen_act, 0);
            }
            //roger x,y
            int roger_x = npcPos[3][0];
            int roger_y = npcPos[3][1];
            int roger_act = npcPos[3][2];
            if(roger_x>0&&roger_y>0){
                this.createNpc(roger_x, roger_y, 134, 6, roger_act, 0);
            }
            
            //berry x,y
            int berry_x = npcPos[2][0];
            int berry_y = npcPos[2][1];
            int berry_act = npcPos[2][2];
            if(berry_x>0&&berry_y>0){
                this.createNpc(berry_x, berry_y, 51, 8, berry_act, 0);
            }
        }
    }

}
