/*
 * Numbers the story-script commands from SCRIPT_NONE (0) to GIFT (34): character creation and
 * removal, camera moves and shake, dialogue, movement, delays, mission creation, pictures and
 * tips, room changes, screen fades, role locking, effects and item gifts. The codes run
 * consecutively with no gaps, so a code can index a table of length SCRIPT_MAX, and SCRIPT_NONE at
 * 0 keeps that value free to mean no command.
 */
package define;

//-------------剧情脚本-------------START
public interface ScriptDefine
{
    //无脚本
    public static final int SCRIPT_NONE = 0;
    //创建角色
    public static final int CREATE_ROLE = 1;
    //删除角色
    public static final int DEL_ROLE = 2;
    //移动摄像机
    public static final int MOVE_CAMERA = 3;
    //移动摄像机到角色身边
    public static final int SET_CAMERA_POS_TOROLE = 4;
    //设置摄像头跟随角色
    public static final int SET_CAMERA_FOLLOW = 5;
    //设置摄像头位置
    public static final int SET_CAMERA_POS = 6;
    //角色说话
    public static final int SAY = 7;
    //角色移动
    public static final int MOVE_TO = 8;
    //延迟等待
    public static final int SCRIPT_DELAY = 9;
    //设置角色动作
    public static final int SET_SPRITE_ACTION = 10;
    //创建任务(指令)
    public static final int CREATE_MISSION = 11;
    //显示图片
    public static final int SHOW_PIC = 12;
    //显示提示
    public static final int SHOW_TIP = 13;
    //切换到场景地图
    public static final int CHANGE_ROOM = 14;
    //指定人物显示表情
    public static final int CHANGE_EMOTION = 15;
    //屏幕渐变暗
    public static final int DARK_SCREEN = 16;
    //解除屏幕渐变效果
    public static final int UN_DARK_SCREEN = 17;
    //屏幕渐变亮
    public static final int LIGHT_SCREEN = 18;
    //解除屏幕渐变亮
    public static final int UN_LIGHT_SCREEN = 19;
    //锁定主角的移动状态
    public static final int LOCK_ROLE = 20;
    //解除主角的移动状态
    public static final int UNLOCK_ROLE = 21;
    //设置人物的屏幕位置
    public static final int SET_ROLE_POS = 22;
    //快速移动到目标位置
    public static final int RUN_TO = 23;
    //屏幕渐变暗并显示字符串
    public static final int DARK_SCREEN_STR = 24;
    //解除屏幕渐变效果并隐藏字符串
    public static final int END_DARK_SREEN_STR = 25;
    //显示大型的提示信息
    public static final int SHOW_BIG_TIP = 26;
    //表演特效结束的那一帧后默认还会显示在第一帧，这里是设置脚本结束时真正的隐藏
    public static final int END_SHOWPIC = 27;
     //播放全屏Act 特效
    public static final int MOVIE_EFFECT = 28;
     //震动镜头 无参数
    public static final int SHOCK_CAMERA = 29;
     //镜头闪耀  RGB
    public static final int CORUSCATE   = 30;
    //设定图块宽度(瓦片)
     public static final int SET_SPR_TRANSH = 31;
     //设定图块高度(瓦片)
     public static final int SET_SPR_TRANSV = 32;
        //引导按键
     public static final int INPUT_DOWN = 33;
        //获得物品
     public static final int GIFT = 34;
     /**
      * One past the last command (GIFT = 34), so valid codes satisfy 0 <= code < 35; a new command
      * would take 35 and this bound would then move to 36.
      */
     public static final int SCRIPT_MAX = 35;
}
//-----------剧情脚本---------------END
