/*
 * Runs per-tick combat and control for the main screen: knockback and damage when sprites are hit,
 * the state machines of a boss's sub-parts, player weapon switching, ammo timers, firing and
 * melee, switching the controlled sprite between player and vehicles, and script-driven animation
 * changes. Input flows from player_control into setFireAction (autoLoad, then playerFire, which
 * tries melee through auto_Aim_Player before a ranged shot) and into changeWeapon. Every animation
 * change goes through sprite_ChangeActionInit, which reads SpriteDefine.all_Script to set
 * curAnimate, direct and status. The methods share curPlayer, camera_spr and the static
 * PLAYER_USE_WEAPON table, indexed by the weapon slot held in extraByte[6].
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

/**
 * curPlayer and camera_spr are kept equal by every method that changes the controlled sprite.
 */
public class Screen_Main implements SubScreen , WorldDefine, SpriteDefine, ItemDefine, Runnable {
	/**
	 * While positive, get_sprite_speed doubles the scripted speed of type 0 sprites, because
	 * (speed * d + add) << 1 is evaluated with + before <<.
	 */
	private int boot_timer;
	public IASprite camera_spr;
	////////////////////////////////////////////////
	// Player(attacker) 的相關資料
	// Player(attacker) Attr
	public static short PLAYER_SWORD_RAD = 0;
	public static short PLAYER_SWORD_DAM = 0;
	
	/**
	 * The controlled sprite, replaced by callSprite, callRobot, removeVehicle and callTank.
	 */
	IASprite curPlayer;

	/** 操控技能指令表 */
	byte[][] skillGroup = {{1, 1},{2, 2},{3, 3},{4, 4}};
	
	/**
	 * One row per weapon slot 0..5. Column 5 is reduced by column 8 on each refill, column 7 is a
	 * countdown that must reach 0 before firing, and column 9 must be positive to fire.
	 */
	public static short[][] PLAYER_USE_WEAPON = new short[6][];
	
	/** 被擊中時的擊退與受傷動作
	 * @param att：進攻方
	 * @param df：防守方
	 * @param damage：傷害值
	 */
	public void HitPlayer(IASprite att,IASprite df,int damage)
	{
		// The knockback vector is the unit vector from att to df times damage. Example: att (0,0),
		// df (3,4), damage 10 gives distance 25 and sqrt 5, so sin 0.6 and cos 0.8, speeds 6 and
		// 8, stored doubled as 12 and 16.
		int baseDamage = IAMathFP.toFP(damage);
		int w = df.x - att.x;
		int h = df.y - att.y;
		// This is the squared distance. Clamping it to 1 prevents division by zero when the
		// sprites overlap, and then w = h = 0 gives zero knockback.
		int distance = w * w + h * h;
		if (distance < 1)
			distance=1;
		int sin = IAMathFP.div(IAMathFP.toFP(w), IAMathFP.sqrt(IAMathFP.toFP(distance)));
		int cos = IAMathFP.div(IAMathFP.toFP(h), IAMathFP.sqrt(IAMathFP.toFP(distance)));
		int speed_x = IAMathFP.mul(baseDamage, sin);
		int speed_y = IAMathFP.mul(baseDamage, cos);
		df.extraInt[3] = IAMathFP.toInt(speed_x) << 1;
		df.extraInt[4] = IAMathFP.toInt(speed_y) << 1;
		df.extraInt[6] = 1000;
		// Health lives in extraShort[0] and never goes below 0 here.
		df.extraShort[0] -= damage;
		if (df.extraShort[0] < 0)
			df.extraShort[0] = 0;
		// Types 0, 4 and 5 choose their hurt animation by the dominant axis of w,h. Example: w=5,
		// h=-2 makes |w| the larger and w positive, so type 0 gets 130.
		switch (df.type) {
		case 0:
			if (IAMathFP.abs(w) > IAMathFP.abs(h)) {
				if (w > 0) {
					sprite_ChangeActionInit(df, 130);
				} else {
					sprite_ChangeActionInit(df, 131);
				}
			} else {
				if (h > 0) {
					sprite_ChangeActionInit(df, 129);
				} else {
					sprite_ChangeActionInit(df, 128);
				}
			}
			break;
		case 4:
		case 5:
			if (IAMathFP.abs(w) > IAMathFP.abs(h)) {
				if (w > 0) {
					sprite_ChangeActionInit(df, 22);
				} else {
					sprite_ChangeActionInit(df, 23);
				}
			} else {
				if (h > 0) {
					sprite_ChangeActionInit(df, 21);
				} else {
					sprite_ChangeActionInit(df, 20);
				}
			}
			break;
		case 6:
		case 7:
			// Types 6 and 7 get no hurt animation; they only switch to a death animation, 8 +
			// direct, once health reaches 0.
			if(df.extraShort[0] <= 0)
			{
				switch (df.direct) {
				case 0:
					sprite_ChangeActionInit(df, 8);
					break;
				case 1:
					sprite_ChangeActionInit(df, 9);
					break;
				case 2:
					sprite_ChangeActionInit(df, 10);
					break;
				case 3:
					sprite_ChangeActionInit(df, 11);
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	public void tank_HitPlayer(IASprite boss)
	{
		// Uses the same vector math as HitPlayer against curPlayer, with a fixed base of 50 and
		// halved (>> 1) rather than doubled. Example: boss (0,0), player (0,10) gives h dominant
		// and positive, speed_y 50 stored as 25, effect direction 0 and animation 129.
		int baseDamage = IAMathFP.toFP(50);
		int w = curPlayer.x - boss.x;
		int h = curPlayer.y - boss.y;
		int distance = w * w + h * h;
		if (distance < 1)
			distance=1;
		int sin = IAMathFP.div(IAMathFP.toFP(w), IAMathFP.sqrt(IAMathFP.toFP(distance)));
		int cos = IAMathFP.div(IAMathFP.toFP(h), IAMathFP.sqrt(IAMathFP.toFP(distance)));
		int speed_x = IAMathFP.mul(baseDamage, sin);
		int speed_y = IAMathFP.mul(baseDamage, cos);
		creatHitEffect(boss, curPlayer, (byte) 3);
		curPlayer.extraByte[1] = 1;
		curPlayer.extraInt[3] = IAMathFP.toInt(speed_x) >> 1;
		curPlayer.extraInt[4] = IAMathFP.toInt(speed_y) >> 1;
		curPlayer.extraInt[6] = 1000;
		controlPlayerBlood(20);
		if (IAMathFP.abs(w) > IAMathFP.abs(h)) {
			if (w > 0) {
				createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, 3);
				sprite_ChangeActionInit(curPlayer, 130);
			} else {
				createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, 2);
				sprite_ChangeActionInit(curPlayer, 131);
			}
		} else {
			if (h > 0) {
				createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, 0);
				sprite_ChangeActionInit(curPlayer, 129);
			} else {
				createEffect(117, curPlayer.x + IAUtil.getRandom(-3, 3), curPlayer.y + IAUtil.getRandom(-3, 3) - 20, 1);
				sprite_ChangeActionInit(curPlayer, 128);
			}
		}
	}
	/** 此為多重react for boss的邏輯 */
	public void logic_TankSub(IASprite sub,IASprite boss,int i) {
		// Each sub-part type runs a state machine on curAnimate. Once extraShort[0] drops below
		// half of extraShort[1] (e.g. below 50 of 100), state 0 goes to 1. At 0 or less, state 1
		// sets extraBool[3] and goes to 4. Both switches sync to boss.curFrame. Attack states
		// clear boss.extraByte[1] when their animation ends.
		switch (sub.type) {
		case 13:
			// 底下為狀態機
			switch (sub.curAnimate) {
			case 0:// NORMAL_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] < (sub.extraShort[1] >> 1))
					sub.setCurAnimate(1, boss.curFrame);
				break;
			case 1:// BREAK_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] <= 0)
				{
					sub.extraBool[3]=true;
					sub.setCurAnimate(4, boss.curFrame);
				}
				break;
			case 2:// ATK1_SUB
				if (sub.nextFrame()){
					sub.setCurAnimate(0, 0);
					boss.extraByte[1] = 0;
				} else if (sub.curFrame == 5) {
					// Fires on frame 5 only when m_count is a multiple of 3, passing m_count/3.
					// Sub index 4 selects 0 and any other index selects 1.
					if (sub.m_count % 3 == 0) {
						createBossBullet(sub.x, sub.y, sub.m_count/3, i == 4 ? 0 : 1);
					}
				}
				break;
			case 3:// ATK2_SUB
				// The bullet is created only if curFrame is 5 at the moment nextFrame reports the
				// end. Afterwards the sub returns to state 1, not 0.
				if(sub.nextFrame()){
					// 發射子彈
					if(sub.curFrame == 5){
						createBossBullet(sub.x, sub.y, sub.m_count, i == 4 ? 0 : 1);
					}
					sub.setCurAnimate(1, 0);
					boss.extraByte[1] = 0;
				}
				break;
			case 4:// DEAD_SUB
				sub.nextCycFrame();
				// A dead sub copies the boss's visibility so it hides and shows together with it.
				sub.visible=boss.visible;
				break;
			}
			break;
		case 14:
			// 底下為狀態機
			switch (sub.curAnimate) {
			case 0:// NORMAL_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] < (sub.extraShort[1] >> 1))
					sub.setCurAnimate(1, boss.curFrame);
				break;
			case 1:// BREAK_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] <= 0)
				{
					sub.extraBool[3]=true;
					sub.setCurAnimate(4, boss.curFrame);
				}
				break;
			case 2:// ATK1_SUB
				if (sub.nextFrame()){
					sub.setCurAnimate(0, 0);
					boss.extraByte[1] = 0;
				} 
				break;
			case 3:// ATK2_SUB
				if(sub.nextFrame()){
					sub.setCurAnimate(1, 0);
					boss.extraByte[1] = 0;
				}
				break;
			case 4:// DEAD_SUB
				sub.nextCycFrame();
				sub.visible=boss.visible;
				break;
			}
			break;
		case 15:
			// 底下為狀態機
			switch (sub.curAnimate) {
			case 0:// NORMAL_SUB
				sub.nextCycFrame();
				if (sub.extraShort[0] < (sub.extraShort[1] >> 1))
					sub.setCurAnimate(1, boss.curFrame);
				break;
			case 1:// BREAK_SUB
				sub.nextCycFrame();

				if (sub.extraShort[0] <= 0)
				{
					sub.extraBool[3]=true;
					sub.setCurAnimate(4, boss.curFrame);
				}
				break;
			case 2:// ATK1_SUB
				if (sub.nextFrame()){
					// Effect 111 appears at the boss point (extraShort[3], extraShort[4]). It
					// switches to animation 1 only while neither boss.sprites[2] nor
					// boss.sprites[3] has extraBool[3] set.
					if (!boss.sprites[2].extraBool[3] && !boss.sprites[3].extraBool[3]) {
						IASprite eff = createEffect(111, boss.extraShort[3], boss.extraShort[4]);
						eff.setCurAnimate(1, 0);
					} else {
						createEffect(111, boss.extraShort[3], boss.extraShort[4]);
					}
					sub.setCurAnimate(0, 0);
					boss.extraByte[1] = 0;
				}
				break;
			case 3:// ATK2_SUB
				if(sub.nextFrame()){
					if (!boss.sprites[2].extraBool[3] && !boss.sprites[3].extraBool[3]) {
						IASprite eff = createEffect(111, boss.extraShort[3], boss.extraShort[4]);
						eff.setCurAnimate(1, 0);
					} else {
						createEffect(111, boss.extraShort[3], boss.extraShort[4]);
					}
					sub.setCurAnimate(1, 0);
					boss.extraByte[1] = 0;
				}
				break;
			case 4:// DEAD_SUB
				sub.nextCycFrame();
				sub.visible=boss.visible;
				break;
			}
			break;
		}
	}
	////////////////////////////////////////////////
	//////// player control //////////////////////
	////////////////////////////////////////////////
	private final void player_control(IASprite sprite)
	{
		// 0x426 sets bits 1, 2, 5 and 10, so only status values 1, 2, 5 or 10 allow firing and
		// weapon change.
		int tmpMark = (1 << sprite.status);
		if ((tmpMark & 0x426) != 0) {
			setFireAction(sprite);
			changeWeapon(sprite);
		}
	}
	// 彈藥補充
	private final void autoLoad(int weaponType)
	{
		// When column 9 is 0 or less, column 5 is reduced by column 8. Example: col5 30, col8 10,
		// col6 15 gives col5 20, col7 15, col9 10. If col5 ends at 0 or below, it is clamped to 0.
		// Column 7 then counts down once per call, toward 0, using curPlayer's slot.
		if(PLAYER_USE_WEAPON[weaponType] != null){
			
			if(PLAYER_USE_WEAPON[weaponType][9] <= 0){
				// 減少攜彈量
				PLAYER_USE_WEAPON[weaponType][5] -= PLAYER_USE_WEAPON[weaponType][8];
				
				if(PLAYER_USE_WEAPON[weaponType][5] > 0){
					// 開始填充彈藥
					PLAYER_USE_WEAPON[weaponType][7] = PLAYER_USE_WEAPON[weaponType][6];
					// 恢復自動補充時間
					PLAYER_USE_WEAPON[weaponType][9] = PLAYER_USE_WEAPON[weaponType][8];
				}else{
					PLAYER_USE_WEAPON[weaponType][5] = 0;
				}
			}
			// 補充時間遞減
			if (--PLAYER_USE_WEAPON[curPlayer.extraByte[6]][7] < 0) {
				PLAYER_USE_WEAPON[curPlayer.extraByte[6]][7] = 0;
			}	
		}
	}
	////////////////////////////////////////////////
	//////// 武器控制 ///////////////////
	////////////////////////////////////////////////
	public void changeWeapon(IASprite sprite){
		try{
			// Input 128 advances the slot through 0..5 with wrap-around, skipping slots whose
			// IAWorld.itemGroups[12 + slot] is empty, and keeps the facing from curAnimate % 4.
			// Example: slot 0, facing 2, new slot 1 gives animation 22.
			if(GameScreen.isInputDown(128)){
			
				if(++sprite.extraByte[6] > 5){
					sprite.extraByte[6] = 0;
				}

				while (IAWorld.itemGroups[12 + sprite.extraByte[6]].length < 1) {
					if (++sprite.extraByte[6] > 5) {
						sprite.extraByte[6] = 0;
					}
				}
	
				int dir = sprite.curAnimate % 4;
				int weaponType = sprite.extraByte[6]; 
				sprite_ChangeActionInit(sprite, weaponType * 20 + dir);
			}
		}catch (Exception e) {
			e.printStackTrace();//把例外顯示到console去
		}
	}
	
	// 呼叫載具
	public void callSprite(IASprite player){
		// Removes the old controlled sprite from the world before taking over the given one.
		IAWorld.getInstance().removeSprite(curPlayer);
		
		curPlayer = player;
		camera_spr = curPlayer;	
		
	}
	
	// 呼叫機器人
	public void callRobot(IASprite sprite){
		// Takes over the given sprite and then removes that same sprite from the world.
		curPlayer = sprite;	
		camera_spr = curPlayer;
		
		IAWorld.getInstance().removeSprite(sprite);
		
	}
	
	// 從機器人解除到地上
	public void removeVehicle(IASprite sprite){
		// The new on-foot player appears at the vehicle's position before the vehicle is removed.
		curPlayer = createPlayer(sprite.x, sprite.y);
		camera_spr = curPlayer;
		
		IAWorld.getInstance().removeSprite(sprite);
		
	}
	
	// 發射機器人
	public void useAuto(){
		sprite_ChangeActionInit(curPlayer, 144+curPlayer.direct);
	}
	
	// 放置自動移動者
	public void callAuto(int x, int y){
		// Creates trap type 33 at the point and sets its extraByte[2] to 120.
		IASprite auto = createTrap(x , y, 33, 0, (byte)2, false);
		auto.extraByte[2] = 120;
	}
	// 呼叫坦克車
	public void callTank(IASprite sprite){
		// Only switches while input 8 is held. The tank spawns at the given sprite's position, and
		// that sprite is removed.
		if(GameScreen.isInputDown(8)){
			curPlayer = createPlayerTank(sprite.x, sprite.y);
			camera_spr = curPlayer;
			IAWorld.getInstance().removeSprite(sprite);
		}
	}
	////////////////////////////////////////////////
	//////// 攻擊 ///////////////////
	////////////////////////////////////////////////
	public void setFireAction(IASprite sprite)
	{
		
		// 武器類型
		int weaponType = sprite.extraByte[6]; 
		// 自動補充彈藥量
		autoLoad(weaponType);
		
		// 開始射擊		
		if(GameScreen.isInputDown(262176)){
			// autoLoad runs on every call, before the input check, so reload timers advance even
			// while the player is not firing.
			playerFire(sprite, weaponType);
		}
	}
	
	public void playerFire(IASprite sprite, int weaponType)
	{
		// Melee takes priority: if an eligible enemy in spriteGroups[5] is within sword range, the
		// knife attack replaces the shot for that call. Otherwise a shot needs column 9 above 0
		// and column 7 at 0. Example: slot 2 facing 1 gives animation 49.
		if(auto_Aim_Player(sprite, IAWorld.spriteGroups[5]))
			return;
		
		if(PLAYER_USE_WEAPON[weaponType][9] > 0
		&& PLAYER_USE_WEAPON[weaponType][7] == 0) {
			sprite.extraBool[2]=true;
			int dir = sprite.curAnimate % 4;
			sprite_ChangeActionInit(sprite, weaponType * 20+ 8 + dir);
		}
	}
	/**
	 * getDirecFour returns 0, 2, 4 or 6 here. While the target is alive it maps to hurt animations
	 * 16, 18, 17, 19; at 0 health or less it maps to 8, 10, 9, 11 after setEnemyDead. Any other
	 * value leaves the animation unchanged.
	 */
	public void setKnifeDam(IASprite touchedSprite,int blood_dir)
	{
		// 扣血
		touchedSprite.extraShort[0] -= PLAYER_SWORD_DAM;
		createEffect(117, touchedSprite.x + IAUtil.getRandom(-3, 3), touchedSprite.y + IAUtil.getRandom(-3, 3)-20,blood_dir);
		creatHitEffect(curPlayer, touchedSprite, (byte) 1);
		int dir=touchedSprite.getDirecFour(curPlayer.x,curPlayer.y);
		if(touchedSprite.extraShort[0] > 0){
			switch (dir) {
			case 0:
				sprite_ChangeActionInit(touchedSprite, 16,0);
				break;
			case 2:
				sprite_ChangeActionInit(touchedSprite, 18,0);
				break;
			case 4:
				sprite_ChangeActionInit(touchedSprite, 17,0);
				break;
			case 6:
				sprite_ChangeActionInit(touchedSprite, 19,0);
				break;	
			}
		}else{
			setEnemyDead(touchedSprite);
			switch (dir) {
			case 0:
				sprite_ChangeActionInit(touchedSprite, 8,0);
				break;
			case 2:
				sprite_ChangeActionInit(touchedSprite, 10,0);
				break;
			case 4:
				sprite_ChangeActionInit(touchedSprite, 9,0);
				break;
			case 6:
				sprite_ChangeActionInit(touchedSprite, 11,0);
				break;	
			}
		}
	}
	
	/**
	 * Scans backwards and skips dead sprites (extraBool[3]) and any type other than 8, 5, 4, or 10
	 * while not in animation 24. The first enemy in range with direction 0, 2, 4 or 6 gets the
	 * slash (140, 142, 141, 143 with blood 0, 2, 1, 3); other directions keep the scan going.
	 */
	protected final boolean auto_Aim_Player(IASprite player,IASprite[] enemy)
	{
		if(enemy.length==0)
			return false;
		int w,h,dir,distance;
		for(int i=enemy.length;--i>=0;){//往回搜的逆向迴圈
			if(enemy[i].extraBool[3]==true)
				continue;
			if(enemy[i].type!=8&&enemy[i].type!=5&&enemy[i].type!=4&&!(enemy[i].type==10&&enemy[i].curAnimate!=24))
				continue;
			
			w=enemy[i].x-player.x;
			h=enemy[i].y-player.y;
			distance=w*w+h*h;
			if(distance<PLAYER_SWORD_RAD*PLAYER_SWORD_RAD)
			{
				dir=player.getDirecFour(enemy[i].x , enemy[i].y);
				switch (dir) {
				case 0:
					sprite_ChangeActionInit(player, 140);
					setKnifeDam(enemy[i],0);
					return true;
				case 2:
					sprite_ChangeActionInit(player, 142);
					setKnifeDam(enemy[i],2);
					return true;
				case 4:
					sprite_ChangeActionInit(player, 141);
					setKnifeDam(enemy[i],1);
					return true;
				case 6:
					sprite_ChangeActionInit(player, 143);
					setKnifeDam(enemy[i],3);
					return true;
				
				}
			}
		}
		return false;
	}
	////////////////////////////////////////////////
	//////// script logic ///////////////////
	////////////////////////////////////////////////
	private final int sprite_tryMove(IASprite sprt,int[] sprtGroups,boolean stopWhenTouch,boolean getSpeed) {
	    // When getSpeed is set, speed is refreshed from the script before IAMap moves the sprite
	    // against the given groups.
	    if(getSpeed)get_sprite_speed(sprt);
	    return IAMap.getInstance().tryMove(sprt,sprtGroups);
	}
	
	private final void get_sprite_speed(IASprite sprt){
		// The script row holds the flag mask, X speed, Y speed and status. Flag 2 (or 4 for Y)
		// scales speed by dx (or dy); flag 8 uses speed without direction; otherwise only addSpeed
		// applies. Example: speed 3, dx -1, add 1 gives -2, or -4 when doubled.
		int[] tempScriptInit=SpriteDefine.all_Script[sprt.type][sprt.curAnimate];
		int tempScriptInitMask=tempScriptInit[0];
		if(IAUtil.getSubBoolean(tempScriptInitMask , 2))
		{
			// 是否啟用方向
			if(boot_timer > 0 && sprt.type == 0){
				// 速度 ， 如何控制
				sprt.setSpriteSpeedX(tempScriptInit[1] * sprt.dx + sprt.addSpeedX  << 1);
			}else{
				// 速度 ， 如何控制
				sprt.setSpriteSpeedX(tempScriptInit[1] * sprt.dx + sprt.addSpeedX );
			}
		}else
		{
			if(IAUtil.getSubBoolean(tempScriptInitMask , 8))
				sprt.setSpriteSpeedX(tempScriptInit[1] + sprt.addSpeedX);
			else
				sprt.setSpriteSpeedX(0 + sprt.addSpeedX);
		}
		if(IAUtil.getSubBoolean(tempScriptInitMask , 4))
		{
			// 是否啟用方向
			if(boot_timer > 0 && sprt.type == 0){
				// 速度 ， 如何控制
				sprt.setSpriteSpeedY(tempScriptInit[2] * sprt.dy + sprt.addSpeedY << 1);
			}else{
				// 速度 ， 如何控制
				sprt.setSpriteSpeedY(tempScriptInit[2] * sprt.dy + sprt.addSpeedY);
			}
		}else
		{
			if(IAUtil.getSubBoolean(tempScriptInitMask , 8))
				sprt.setSpriteSpeedY(tempScriptInit[2] + sprt.addSpeedY);
			else
				sprt.setSpriteSpeedY(0 + sprt.addSpeedY);
			}
		// addSpeed values apply for one call only and are cleared here.
		sprt.addSpeedX = sprt.addSpeedY = 0;
	}
	
	/**
	 * For the player (type 0), any animation below 120 encodes its weapon slot as animation / 20.
	 * Animations 148..155 map to slot*20 + 0..7 of the current slot. Example: slot 3 and 150 give
	 * 62.
	 */
	private final void sprite_ChangeActionInit(IASprite sprite,int toCurrentFrame) {
		if(sprite.type==0)
		{
			if(toCurrentFrame<120)
				sprite.extraByte[6]=(byte) (toCurrentFrame/20);
			if(sprite.priority!=2)sprite.priority=2;
			int weaponType = sprite.extraByte[6];
			
			switch (toCurrentFrame) {
			case 148:
				sprite_ChangeActionInit(sprite,weaponType*20+0, 0);
				break;
			case 149:
				sprite_ChangeActionInit(sprite,weaponType*20+1, 0);
				break;
			case 150:
				sprite_ChangeActionInit(sprite,weaponType*20+2, 0);
				break;
			case 151:
				sprite_ChangeActionInit(sprite,weaponType*20+3, 0);
				break;
			case 152:
				sprite_ChangeActionInit(sprite,weaponType*20+4, 0);
				break;
			case 153:
				sprite_ChangeActionInit(sprite,weaponType*20+5, 0);
				break;
			case 154:
				sprite_ChangeActionInit(sprite,weaponType*20+6, 0);
				break;
			case 155:
				sprite_ChangeActionInit(sprite,weaponType*20+7, 0);
				break;
			default:
				sprite_ChangeActionInit(sprite,toCurrentFrame, 0);
				break;
			}
		}else
			sprite_ChangeActionInit(sprite,toCurrentFrame, 0);
	}
	
	private final void sprite_ChangeActionInit(IASprite sprite,int toCurrentFrame,int startFrame) {
		// Requesting the current animation does not restart it, but direction and status are still
		// reapplied.
		if (toCurrentFrame != sprite.curAnimate) {
			sprite.setCurAnimate(toCurrentFrame, startFrame);
		}
		
		int[] tempScriptInit=SpriteDefine.all_Script[sprite.type][toCurrentFrame];// 注意型态!!!
		int tempScriptInitMask=tempScriptInit[0];
		// With flag 1, direction is animation % 4 (e.g. 22 gives 2). With flag 0 it is reset to 0.
		// Otherwise it is unchanged.
		if(IAUtil.getSubBoolean(tempScriptInitMask , 1))
			sprite.direct=(byte) (toCurrentFrame % 4);//動畫編號除 4 的餘數即為方向
		else if(IAUtil.getSubBoolean(tempScriptInitMask , 0))
			sprite.direct=  0;
		sprite.status = (byte) tempScriptInit[3];
	}
	/**
	 * Flag 1 advances and, at the end of the animation, switches to the one stored at row index 1.
	 * Flag 4 only advances, and flag 2 cycles. Several flags can advance the same call more than
	 * once. Exceptions only log the sprite's SP_DATA_NAME.
	 */
	private final void sprite_Action_EndAndPlay(IASprite sprite){
		try {
		// 動畫結束執行的動作，為推進動畫使用
			int[] tempScriptInit=all_spriteAnimate[sprite.type][sprite.curAnimate];
			int tempScriptPlayMask=tempScriptInit[0];
			int index=1;
			// 如果動畫結束
			if(IAUtil.getSubBoolean(tempScriptPlayMask, 1))
			{
				// 動作結束，會有動作切換
				if(sprite.nextFrame()){
					sprite_ChangeActionInit(sprite,tempScriptInit[index++]);
				}
			}
			if(IAUtil.getSubBoolean(tempScriptPlayMask, 4))
			{
				sprite.nextFrame();
			}
			// 循環執行動畫效果
			if(IAUtil.getSubBoolean(tempScriptPlayMask, 2))
			{
				sprite.nextCycFrame();
			}
		} catch (Exception e) {
			System.out.println( "The sprite is " + SP_DATA_NAME[sprite.type]);
		}
	}
	
	/**
	 * Uses the same status mask as player_control. The first matching skill command wins, and the
	 * three-argument call skips the player weapon-slot handling.
	 */
	private final boolean goNoAction(IASprite sprite){
		int tmpMark = (1 << sprite.status);
		if ((tmpMark & 0x426) != 0) {
			if(IAUtil.compareSkillCommand(skillGroup[0])){
				sprite_ChangeActionInit(sprite,133, 0);
				return true;
			}else if(IAUtil.compareSkillCommand(skillGroup[1])){
				sprite_ChangeActionInit(sprite,132, 0);
				return true;
			} else if(IAUtil.compareSkillCommand(skillGroup[2])){
				sprite_ChangeActionInit(sprite,134, 0);
				return true;
			} else if(IAUtil.compareSkillCommand(skillGroup[3])){
				sprite_ChangeActionInit(sprite,135, 0);
				return true;
			} 
		}
		return false;
	}
}
