/*
 * Runs the main gameplay screen: it places sprites from script commands by type code, then finds
 * sprites by their script id to move, animate, flip, delete or point the camera at them. It also
 * handles items, money and player health, and checks mission triggers. Every id lookup scans all
 * of IAWorld.spriteGroups and acts on the first match. Shared state includes curPlayer, camera_spr
 * and the static npcPos table: createSprite fills npcPos and delSprite clears it. updateManager
 * compares the IAManager trigger conditions against curMission and curStageNumber, and when they
 * all match it starts either a script or a mission.
 */
package main;

import SyvoNex.item.IAItem;
import SyvoNex.mission.IAManager;
import SyvoNex.mission.IAMission;
import SyvoNex.tools.IAMathFP;
import SyvoNex.tools.IAUtil;
import SyvoNex.world.IAMap;
import SyvoNex.world.IASprite;
import SyvoNex.world.IAWorld;

import define.ItemDefine;
import define.SpriteDefine;
import define.WorldDefine;

/**
 * Each sprite command takes a script id, searches for the sprite with that id, and returns false
 * when no sprite has it.
 */
public class Screen_Main implements SubScreen,WorldDefine,SpriteDefine,ItemDefine,Runnable{

    /**
     * Health copies kept per controlled form (player type 0, tank type 2, robot type 3), so each
     * value outlives its sprite; only controlPlayerBlood writes them.
     */
    public static int player_blood,robot_blood,tank_blood;
    
    /**
     * Rows: 0 is the player in town, 1 is NPC type 52, 2 is NPC type 51, 3 is NPC type 134.
     * Columns are x, y and action. A row goes back to zeros when its sprite is deleted.
     */
    public static int[][] npcPos = new int[4][3];
    
    /**
     * Set to 1 whenever insertItem adds item type 0.
     */
    public int button_sharp_item;
    
    public IASprite robotUI;
    
    /**
     * Never goes above 999999 through addRoleMoney, and cutRoleMonty only subtracts what is
     * available.
     */
    public int RoleMoney;
    
    /**
     * updateManager does nothing while this is null.
     */
    private IAMission curMission;
    
    //用于脚本播放
    public int scriptNum;
    
    //私有变量 用于正在使用完某种道具
    private int boot_timer, fist_timer;
    
    /**
     * Sprite the camera follows; it changes on player creation and in setCameraFollowSpr.
     */
    public IASprite camera_spr;
    
    IASprite curPlayer;
    
    /**
     * Stage 2 limits useItem to the map, and it must equal the trigger stage for updateManager to
     * fire.
     */
    public static int curStageNumber;
    
    /**
     * Dispatches on type. An unlisted type creates nothing, but the method still returns true, so
     * callers cannot tell.
     */
    public boolean createSprite(int id,int type,int act,int x,int y){
		switch(type){
		case 0:
			//先删除掉当前的角色
			IAWorld.getInstance().removeSprite(curPlayer);
			curPlayer = createPlayer(x,y);
			curPlayer.setCurAnimate(act,0);
            curPlayer.setPos(x,y);
            camera_spr = curPlayer;
			break;
		
		case 1:
			IAWorld.getInstance().removeSprite(curPlayer);
            curPlayer = createPlayerInTown(x,y);
            curPlayer.setCurAnimate(act,0);
            curPlayer.id = id;
            // These are read before setPos(x,y), so row 0 records the position and animation the
            // sprite had right after creation.
            npcPos[0][0] = curPlayer.x;
            npcPos[0][1] = curPlayer.y;
            npcPos[0][2] = curPlayer.curAnimate;
            curPlayer.setPos(x,y);
            camera_spr = curPlayer;
			break;
		
		case 4:
			IASprite enemy = createNormalEnemy(x,y,0,act);
			enemy.id = id;

			break;
			
		case 8:
			IASprite sh_enemy = createShenghua(x,y,0,act,0);
			sh_enemy.id = id;
			break;
			
		case 5:
			IASprite dog = createDog(x,y,act);
			dog.id = id;
			break;
			
		//boss的类型
		case 10:
			IASprite boss = createBossS(x,y,act);
			boss.id = id;
			break;
			
		case 11:
			IASprite boss2 = createBossJ(x,y,act);
			boss2.id = id;
			
			break;	
		
		//如果是炸弹
		case 33:
			IASprite trap = createTrap(x,y,33,act,(byte)2,false);
			trap.id = id;
			// Overrides whatever createTrap left in extraByte[2] with 100.
			trap.extraByte[2] = 100;
			break;
			
		//如果是瓶子
		case 36:
			IASprite bottler = createBottle(x,y,act,0);
			bottler.id = id;
			break;
			
		//城镇中的NPC
		case 46:
		case 47:
		case 51:
		case 52:
		case 134:
			
			// All five NPC types share createNpc, but only 51, 52 and 134 get an npcPos row.
			createNpc(x,y,type,id,act,8);
			if(type == 51){
				//用外部数组分别存储NPC的位置和动作
				npcPos[2][0] = x;
				npcPos[2][1] = y;
				npcPos[2][2] = act;
			}
			
			if(type == 52){
				npcPos[1][0] = x;
				npcPos[1][1] = y;
				npcPos[1][2] = act;
			}
			
			if(type == 134){
				npcPos[3][0] = x;
				npcPos[3][1] = y;
				npcPos[3][2] = act;
			}
			break;
			
			//如果是墙壁等后景的
		case 95:
			IASprite xue = createOrn(x,y,type,act,(byte)0,8 );
			xue.id = id;
			break;
			
			//如果是抓取的特殊效果
		case 112:
			IASprite eff = createEffect(112,x,y,act);
			eff.id = id;
			break;
		}
		
		return true;
		
	}

	//删除场景中的一个精灵
	public boolean delSprite(int id){
		// Scans every group and removes only the first sprite with this id. It also clears that
		// NPC's npcPos row, so the table does not keep a stale position.
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					//删除的时候给数组信息重新设置一下
					if(spr.type == 51){
						npcPos[2][0] = 0;
						npcPos[2][1] = 0;
						npcPos[2][2] = 0;
					}
					
					if(spr.type == 52){
						npcPos[1][0] = 0;
						npcPos[1][1] = 0;
						npcPos[1][2] = 0;
					}
					
					if(spr.type == 134){
						npcPos[3][0] = 0;
						npcPos[3][1] = 0;
						npcPos[3][2] = 0;
					}
					
					IAWorld.getInstance().removeSprite(spr);
					return true;
				}
			}	
		}	
		
		//代表删除失败
		return false;
	}
	
	//设置镜头并且滞留
	public boolean setCameraToSpr(int id){
		// Centres the map buffer on the sprite's position once; camera_spr is unchanged, so the
		// view does not follow the sprite afterwards.
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					IAMap.getInstance().setCenterBuffer(spr.x,spr.y,100,100);
					return true;
				}
			}	
		}	
		
		return false;
	}

	//设置镜头并且跟随
	public boolean setCameraFollowSpr(int id){
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					camera_spr = spr;
					return true;
				}
			}	
		}	
		
		return false;
	}
	
	//NPC移动到某处
	public boolean roleMoveTo(int id,int pos_x,int pos_y){
		// Moves at most one step per call by setting dx/dy to -1, 0 or 1, so the caller must call
		// it again each frame until it returns true. For example, with spr.x = 95 and pos_x = 100
		// the distance is 5, which is under 10, so x snaps to 100 and dx becomes 0. With spr.x =
		// 50, dx becomes 1.
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					//该标志为真时不移动
					if(spr.extraBool[3] )return true;
					
					if(IAMathFP.abs(spr.x - pos_x) < 10){
						spr.x = pos_x;
						spr.dx = 0;
					} else if(spr.x < pos_x){
						spr.dx = 1;
					} else if(spr.x > pos_x)
						spr.dx = -1;
					
					if(IAMathFP.abs(spr.y - pos_y) < 10){
						spr.y = pos_y;
						spr.dy = 0;
					} else if(spr.y < pos_y){
						spr.dy = 1;
					} else if(spr.y > pos_y)
						spr.dy = -1;
					
					//已到达目标位置
					if(spr.dx == 0 && spr.dy == 0){
						return true;
					}
				}
			}	
		}	
		
		return false;	
	}

	//场景内设置物体动作
	public boolean setSprAction(int id,int act){
		for(int i = 0; i < IAWorld.spriteGroups.length; i++){
			for(int j = 0; j < IAWorld.spriteGroups[i].length; j++){
			    IASprite spr = IAWorld.spriteGroups[i][j];
				if(spr.id == id){
					//如果type值大于剧本动画就表示不是主角在这里可以设置
					if(spr.type > SpriteDefine.all_Script.length){
						spr.setCurAnimate(act,0);
					} else {
						sprite_ChangeActionInit(spr,act);
					}
					return true;
				}
			}	
		}	
		
		return false;	
	}

	// 设置物体的左右翻转
	public boolean setSprTransH(int id, int flag) {
		for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
			for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
				IASprite spr = IAWorld.spriteGroups[i][j];
				if (spr.id == id) {
					// Any flag other than 0 or 1 leaves the flip as it is but still returns true.
					if (flag == 0) {
						spr.isTransH = false;
					} else if (flag == 1) {
						spr.isTransH = true;
					}
					return true;
				}
			}
		}

		return false;
	}

	//设置物体的上下翻转
	public boolean setSprTransV(int id, int flag) {
		for (int i = 0; i < IAWorld.spriteGroups.length; i++) {
			for (int j = 0; j < IAWorld.spriteGroups[i].length; j++) {
				IASprite spr = IAWorld.spriteGroups[i][j];
				if (spr.id == id) {
					if (flag == 0) {
						spr.isTransV = false;
					} else if (flag == 1) {
						spr.isTransV = true;
					}
					return true;
				}
			}
		}

		return false;
	}
	
	//使用道具
	public void useItem(int type){
    	// In town (stage 2) only the map, type 0, can be used.
    	if(curStageNumber == 2){
    		if(type == 0){
    			callTinyMap();
    		}  
    		else{
    		
    		createTip("在城镇中无法使用物品!");
    		}
    		
    		return;
    	}
    	
    	switch(type){
    	case 0:
    		callTinyMap();
    		break;
    	case 1:
    		IAWorld.getInstance().removeItem(1,0);
    		//恢复最大血量的三分之一
    		curPlayer.extraShort[0] += curPlayer.extraShort[1]/3;
    		if(curPlayer.extraShort[0] > curPlayer.extraShort[1])
    			curPlayer.extraShort[0] = curPlayer.extraShort[1];
    		
    		break;
    		
	    case 2:
	    	// Items 2 to 4 need the player sprite (type 0). They consume one item and set a
	    	// counter: extraByte[3], boot_timer or fist_timer.
	    	if(curPlayer.type == 0){
	    	    IAWorld.getInstance().removeItem(2,0);
	            curPlayer.extraByte[3] = 60;
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	
	    	break;
	    	
	    case 3:
	    	if(curPlayer.type == 0){
		        IAWorld.getInstance().removeItem(3,0);
		    	boot_timer = 100;
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    
	    case 4:
	    	if(curPlayer.type == 0){
		        IAWorld.getInstance().removeItem(4,0);
		    	fist_timer = 80;
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    
	    case 5:
	    	// Also needs status 1 or 2 before the item is consumed.
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    		IAWorld.getInstance().removeItem(5,0);
	    		useAuto();
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    
	    //换装: extraByte[6]记录服装种类, 然后按朝向播放动作
	    case 12:
	    	if(curPlayer.type == 0){
	    		curPlayer.extraByte[6] = 0;
	    		switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 13:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    		curPlayer.extraByte[6] = 1;
	    		switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 14:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    	    curPlayer.extraByte[6] = 2;
	    	    switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 15:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    		curPlayer.extraByte[6] = 3;
	    		switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 16:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
		    	curPlayer.extraByte[6] = 4;
		    	switch(curPlayer.direct){
		    		case 0:
		    			sprite_ChangeActionInit(curPlayer,148);
		    			break;
		    			
		    		case 1:
		    			sprite_ChangeActionInit(curPlayer,149);
		    			break;
		    			
		    		case 2:
		    			sprite_ChangeActionInit(curPlayer,150);
		    			break;
		    			
		    		case 3:
		    			sprite_ChangeActionInit(curPlayer,151);
		    			break;
		    	}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
	    	
	    case 17:
	    	if((curPlayer.type == 0) && ((curPlayer.status == 1)||(curPlayer.status == 2)) ){
	    		curPlayer.extraByte[6] = 5;
	    		switch(curPlayer.direct){
	    		case 0:
	    			sprite_ChangeActionInit(curPlayer,148);
	    			break;
	    			
	    		case 1:
	    			sprite_ChangeActionInit(curPlayer,149);
	    			break;
	    			
	    		case 2:
	    			sprite_ChangeActionInit(curPlayer,150);
	    			break;
	    			
	    		case 3:
	    			sprite_ChangeActionInit(curPlayer,151);
	    			break;
	    		}
	    	} else{
		    	createTip("当前状态不能使用道具!");
	    	}
	    	break;
    	
    	}
    }
    

	//增加玩家金钱
	public void addRoleMoney(int addNum){
		// For example, 999990 + 50 is clamped to 999999.
		RoleMoney += addNum;
		if(RoleMoney > 999999)
			RoleMoney = 999999;
	}
    
	/**
	 * Deducts only when affordable. Otherwise it returns false and leaves the money unchanged.
	 */
	public boolean cutRoleMonty(int cutNum){
		if(RoleMoney >= cutNum){
			RoleMoney -= cutNum;
			return true;
		} else{
			return false;
		}
	}
	
    //购买武器
	public void buyWeapon(int type){
		// Weapon index 0 maps to base item 13. Its insertItem call then runs getWeaponInTown(1).
		if(cutRoleMonty(IAItem.baseItem[type + 13].price))
	        insertItem(type + 13,1,true);
	    else{
	    	createTip("金钱不足!");
	    }
	}
	
	//买一个道具进入背包
	public void buyItem(int type){
		// Shop index 0 maps to base item 1.
		if(cutRoleMonty(IAItem.baseItem[type + 1].price))
	        insertItem(type + 1,1,true);
	    else{
	    	createTip("金钱不足!");
	    }
	}
	
	
	//增加一定数量的指定道具到背包中 type为道具类型，amount为需要的数量，show_tip为是否显示提示
    public void insertItem(int type,int amount,boolean show_tip){
    	// Type 20 stands for money: amount is the sum added and no item is created.
    	if(type == 20){
    		addRoleMoney(amount);
    		if(show_tip)
    			createTip("得到金钱: " + amount + "!");
    	}
    	else{
            IAItem tem;
            String tem_name = "";
            // Creates and adds one item per unit. The tip uses the name of the last one, so with
            // amount 0 the name stays empty.
            for(int i = 0; i < amount; i++){
            	tem = IAItem.createItem(type);
            	IAWorld.getInstance().addItem(tem);
            	tem_name = tem.name;
            }
            // Types 12 to 17 pass a weapon index from 0 to 5 to getWeaponInTown.
            switch(type){
            case 0:
            	button_sharp_item = 1;
            	break;
            
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            	//获得武器
            	getWeaponInTown(type - 12);
            	break;
            }
            if(show_tip)
            	createTip("得到: " + tem_name + "x" + amount + "!");
    	}
    }
    
    
    //卖出一定数量的指定道具并获得金钱
    public void saleItem(int type,int amount){
		    String tem_name = "";
		    int iPrice = 0;
            for(int i = 0; i < amount; i++){
          	    // Each pass removes the entry at index 0 of that item group. The credit is amount
          	    // times the base price, so 3 items priced 20 give 60.
          	    IAWorld.itemGroups[type] = IAWorld.delItem(IAWorld.itemGroups[type],0);
            }
            tem_name = IAItem.baseItem[type].name;
            iPrice = IAItem.baseItem[type].price;
            addRoleMoney(amount * iPrice);
            
            createTip("卖出: " + tem_name + "X" + amount + "!");
    }
    
    
    //删除一定数量的指定道具到背包中 type为道具类型，amount为需要的数量，show_tip为是否显示提示
    public void delItem(int type,int amount,boolean show_tip){
            String tem_name = "";
            for(int i = 0; i < amount; i++){
            	// Removes amount entries from the front of the group, like saleItem, but credits
            	// no money.
            	IAWorld.itemGroups[type] = IAWorld.delItem(IAWorld.itemGroups[type],0);
            }
            tem_name = IAItem.baseItem[type].name;
		    switch(type){
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            	//丢弃武器
            	dropWeaponInTown(type - 12);
            	break;
            }
            if(show_tip)
            	createTip("丢弃: " + tem_name + "X" + amount + "!");

    }
    
    
    //扣除角色的血值
    public void controlPlayerBlood(int addr){
    	// Health is clamped at 0, then mirrored into the static copy that matches the current
    	// player type.
    	curPlayer.extraShort[0] -= addr;
    	if(curPlayer.extraShort[0] < 0){
    		curPlayer.extraShort[0] = 0;
    	}
        
    	switch(curPlayer.type){
        case 0:
        	player_blood = curPlayer.extraShort[0];
        	break;
    	
        case 2:
        	tank_blood = curPlayer.extraShort[0];
        	break;
        	
        case 3:
        	robot_blood = curPlayer.extraShort[0];
        	break;
    	}
    }
    
    
    public void initRobotUI(){
    	if(robotUI == null){
    		// Created once, at half the screen width and y 130. Later calls keep the existing
    		// sprite.
    		robotUI = IASprite.createSprite(132,GameScreen.SCREEN_WIDTH>>1,130,(byte)2);
    	}
    }
    
    public void logic_robotUI(){
		if (robotUI != null) {
			// When the current animation finishes, the next one starts, cycling 0 to 4 and then
			// back to 0 after 4.
			if (robotUI.nextFrame()) {

				int curAction = robotUI.curAnimate;
				curAction++;
				if (curAction > 4)
					curAction = 0;

				robotUI.setCurAnimate(curAction, 0);
			}
		}
    }
    
    
    /**
     * Every check runs even after one fails, so each failing condition is logged. The trigger
     * fires only when none has cleared inner_flag.
     */
    public void updateManager(){
        if(curMission != null){
        	IAUtil.debugPrintln("*********************************************");
        	IAUtil.debugPrintln("The cur list id is:" + IAManager.getInstance().getID());
        	
        	//首先必须符合游戏的当前阶段
        	boolean inner_flag = true;
        	
        	if(IAManager.getInstance().getTrigerStage() != curStageNumber)
        	{
        		IAUtil.debugPrintln("the stage num is error.....");
        		inner_flag = false;
        	}
        	
        	//判断参数是否一致
        	if(IAManager.getInstance().getMissionId() != curMission.id){
        		IAUtil.debugPrintln("The mission_id is:" + IAManager.getInstance().getMissionId());
        		IAUtil.debugPrintln("The cur mission id is" + curMission.id);
        		inner_flag = false;
        	}
        	
        	if(IAManager.getInstance().getMissionStep() != curMission.status){
        		//将100设置为永久有效
        		if(IAManager.getInstance().getMissionStep() == 100){
        			if(!curMission.isFinish){
        				IAUtil.debugPrintln("The mission is not finished yet....");
        				inner_flag = false;
        			}
        		} else{
        		    IAUtil.debugPrintln("The mission step is:" + IAManager.getInstance().getMissionStep());
        		    IAUtil.debugPrintln("The mission status is:" + curMission.status);
        		    inner_flag = false;
        		}
        	}
        	
        	short[] tem_reg = IAManager.getInstance().getRegion();
        	//判断此处的点是否在界内
        	if(tem_reg[0] != 0 || tem_reg[1] != 0 || tem_reg[2] != 0 || tem_reg[3] != 0){
        		if(!IAUtil.cdPointRect(curPlayer.x,curPlayer.y, tem_reg[0],tem_reg[1],tem_reg[2],tem_reg[3])){
        			IAUtil.debugPrintln("The region judge is error......");
        			inner_flag = false;
        		}
        	}
        	
        	// NPC id 0 accepts any talk target.
        	if(IAManager.getInstance().getNpcId() != 0){
        		if(curMission.curTalkObjectID != IAManager.getInstance().getNpcId()){
        			IAUtil.debugPrintln("The curtald id is:" + curMission.curTalkObjectID);
        			IAUtil.debugPrintln("The npc id is:" + IAManager.getInstance().getNpcId());
        			inner_flag = false;
        		}
        	}
        	
        	//只有符合条件才能继续
        	if(inner_flag){
                IAUtil.debugPrintln("Finally come to the update mission.....");
                //在这里判断出是要创建脚本还是任务
                if(IAManager.getInstance().getTrigerType() == 0){
        			createScript(IAManager.getInstance().getTrigerId());
        		} else if(IAManager.getInstance().getTrigerType() == 1){
        			createMission("mission" + IAManager.getInstance().getTrigerId());
        		}
                
                // Clears the talk target so the same conversation cannot fire this trigger again,
                // then asks the manager to create the next content.
                curMission.curTalkObjectID = 0;
                
                IAManager.getInstance().createContent();
        		
        	}
        }
    }
    
    
    //创造脚本
    public void createScript(int id){
    	// Saves the script id for playback, then switches to sub-screen state 4 with no
    	// transition.
    	scriptNum = id;
    	GameScreen.changeSubScreenStateWithoutTrans(4);
    }
}
