/*
 * Holds build-time switches for a single handset target: integer IDs for the supported models, one
 * boolean per model, vendor and screen-size flags, feature toggles for sound, vibration, MIDP 2.0
 * and pointer input, debug flags, and defaults for frame timing and logical screen size. The
 * current settings target the model whose ID is PLATFORM_E2, with IS_E2, IS_MOTO, IS_LARGE and
 * IS_MOTO_LARGE as the flags set to true. Nothing in the interface ties PLATFORM to the boolean
 * flags, so changing the target means editing PLATFORM, the model flag, the vendor flag, the size
 * flags, the combined vendor-size flag and PROJECT_NAME together.
 */
package define;

/**
 * 定义游戏机种ID,所有类的静态变量
 *
 */
public abstract interface MainDefine {

    //版本定义开关
    static final boolean RELEASE = true;// 是否为发布版本

    // ////////////////////////////PHONEDEFINE
    public static final int PLATFORM_N7210 = 0; // 诺基亚7210

    /**
     * Shares value 1 with PLATFORM_N6101, so comparing PLATFORM against either constant gives the
     * same answer; several IDs below are shared the same way.
     */
    public static final int PLATFORM_N7260 = 1;

    public static final int PLATFORM_N6101 = 1;

    /**
     * Value 3 is also used by PLATFORM_X800 further down.
     */
    public static final int PLATFORM_QD = 3;

    /**
     * PLATFORM_N7610 and PLATFORM_N5500 both equal 4, so an ID check cannot separate them.
     */
    public static final int PLATFORM_N7610 = 4;
    public static final int PLATFORM_N5500 = 4; // 诺基亚5500

    public static final int PLATFORM_N6230i = 6;

    public static final int PLATFORM_N73 = 7;
    public static final int PLATFORM_N7370 = 8;

    public static final int PLATFORM_E63 = 9;
    /**
     * At 39 this is the largest ID, though it is listed between the values 9 and 10.
     */
    public static final int PLATFORM_N97 = 39;

    /**
     * Four models, C650 through V878, share ID 10.
     */
    public static final int PLATFORM_C650 = 10; // 夏新C650

    public static final int PLATFORM_L6 = 10;

    public static final int PLATFORM_A668 = 10;

    public static final int PLATFORM_V878 = 10;

    /**
     * V600, E398 and L7 share ID 14.
     */
    public static final int PLATFORM_V600 = 14;

    public static final int PLATFORM_E398 = 14;

    public static final int PLATFORM_L7 = 14;

    public static final int PLATFORM_K1 = 17;

    /**
     * E680, A760 and E6 share ID 18.
     */
    public static final int PLATFORM_E680 = 18;

    public static final int PLATFORM_A760 = 18;

    public static final int PLATFORM_E6 = 18;

    /**
     * ID 21, shared with PLATFORM_V8, is the one PLATFORM selects below, so a check of PLATFORM
     * against PLATFORM_V8 also matches the current build.
     */
    public static final int PLATFORM_E2 = 21;

    public static final int PLATFORM_V8 = 21;

    /**
     * K300C and K506 share ID 23.
     */
    public static final int PLATFORM_K300C = 23;

    public static final int PLATFORM_K506 = 23;

    public static final int PLATFORM_K700C = 25;

    /**
     * S700, W958C and K790C share ID 26.
     */
    public static final int PLATFORM_S700 = 26;

    public static final int PLATFORM_W958C = 26;

    public static final int PLATFORM_K790C = 26;

    public static final int PLATFORM_E258 = 29;

    public static final int PLATFORM_D508 = 30;

    public static final int PLATFORM_D608 = 31;

    public static final int PLATFORM_P318 = 32; // LG p318

    /**
     * ID 33 is also held by PLATFORM_585 and PLATFORM_V800.
     */
    public static final int PLATFORM_NK = 33;

    /**
     * Reuses 3, the value of PLATFORM_QD.
     */
    public static final int PLATFORM_X800 = 3;

    public static final int PLATFORM_MX6 = 35;

    public static final int PLATFORM_585 = 33;

    public static final int PLATFORM_V800 = 33; // motorola v800

    public static final int PLATFORM_EL71 = 38;

    // ------------------------------------------------------------------
    // 在此定义平台
    // ------------------------------------------------------------------

    public static final int PLATFORM = PLATFORM_E2;

    /**
     * One flag per model, and of these only IS_E2 is true, matching PLATFORM = PLATFORM_E2.
     * Because some IDs are shared, a flag can single out a model where the ID cannot: PLATFORM
     * equals PLATFORM_V8 as well, yet only IS_E2 is set.
     */
    public static final boolean IS_N7210 = false;

    public static final boolean IS_N7260 = false;

    public static final boolean IS_N6101 = false;

    public static final boolean IS_QD = false;

    public static final boolean IS_N7610 = false;

    public static final boolean IS_N5500 = false;

    public static final boolean IS_N6230i = false;
    
    public static final boolean IS_N73 = false;
    
    public static final boolean IS_N7370 = false;
    
    public static final boolean IS_E63 = false;
    
    public static final boolean IS_N97 = false;

    public static final boolean IS_C650 = false;

    public static final boolean IS_L6 = false;

    public static final boolean IS_A668 = false;

    public static final boolean IS_V878 = false;

    public static final boolean IS_V600 = false;

    public static final boolean IS_E398 = false;

    public static final boolean IS_L7 = false;

    public static final boolean IS_K1 = false;
    
    public static final boolean IS_E680 = false;

    public static final boolean IS_A760 = false;

    public static final boolean IS_E6 = false;

    /**
     * The only true model flag; it is kept in step with PLATFORM and with the _E2 suffix of
     * PROJECT_NAME.
     */
    public static final boolean IS_E2 = true;

    public static final boolean IS_K300C = false;

    public static final boolean IS_K506 = false;

    public static final boolean IS_K700C = false;

    public static final boolean IS_S700 = false;

    public static final boolean IS_W958C = false;

    public static final boolean IS_K790C = false;

    public static final boolean IS_E258 = false;

    public static final boolean IS_D508 = false;

    public static final boolean IS_D608 = false;

    public static final boolean IS_P318 = false;

    public static final boolean IS_NK = false;

    public static final boolean IS_X800 = false;

    public static final boolean IS_MX6 = false;

    public static final boolean IS_585 = false;

    public static final boolean IS_V800 = false;

    public static final boolean IS_EL71 = false;

    /**
     * Build name whose suffix matches the selected model flag.
     */
    public static final String PROJECT_NAME = "SpecialForce_E2";

    // ------------------------------------------------------------------
    // 在此定义平台(END)
    // ------------------------------------------------------------------

    public static final boolean IS_NOKIA_MICRO = false;
    /**
     * Vendor-by-size flags for nine vendors; across all of them only IS_MOTO_LARGE is true, the
     * combination of the vendor flag IS_MOTO and the size flag IS_LARGE set below.
     */
    public static final boolean IS_NOKIA_SMALL = false;
    public static final boolean IS_NOKIA_MID = false;
    public static final boolean IS_NOKIA_MID_SQUARE = false;
    public static final boolean IS_NOKIA_LARGE = false;
    public static final boolean IS_NOKIA_LARGE_H = false;

    public static final boolean IS_MOTO_MICRO = false;
    public static final boolean IS_MOTO_SMALL = false;
    public static final boolean IS_MOTO_MID = false;
    public static final boolean IS_MOTO_MID_SQUARE = false;
    /**
     * True because the target pairs IS_MOTO with IS_LARGE; changing either of those means moving
     * this combined flag to the matching vendor-size entry.
     */
    public static final boolean IS_MOTO_LARGE = true;
    public static final boolean IS_MOTO_LARGE_H = false;

    public static final boolean IS_SE_MICRO = false;
    public static final boolean IS_SE_SMALL = false;
    public static final boolean IS_SE_MID = false;
    public static final boolean IS_SE_MID_SQUARE = false;
    public static final boolean IS_SE_LARGE = false;
    public static final boolean IS_SE_LARGE_H = false;

    public static final boolean IS_SAMSUNG_MICRO = false;
    public static final boolean IS_SAMSUNG_SMALL = false;
    public static final boolean IS_SAMSUNG_MID = false;
    public static final boolean IS_SAMSUNG_MID_SQUARE = false;
    public static final boolean IS_SAMSUNG_LARGE = false;
    public static final boolean IS_SAMSUNG_LARGE_H = false;

    public static final boolean IS_NEC_MICRO = false;
    public static final boolean IS_NEC_SMALL = false;
    public static final boolean IS_NEC_MID = false;
    public static final boolean IS_NEC_MID_SQUARE = false;
    public static final boolean IS_NEC_LARGE = false;
    public static final boolean IS_NEC_LARGE_H = false;

    public static final boolean IS_PANASONICX_MICRO = false;
    public static final boolean IS_PANASONICX_SMALL = false;
    public static final boolean IS_PANASONICX_MID = false;
    public static final boolean IS_PANASONICX_MID_SQUARE = false;
    public static final boolean IS_PANASONICX_LARGE = false;
    public static final boolean IS_PANASONICX_LARGE_H = false;

    public static final boolean IS_DOPOD_MICRO = false;
    public static final boolean IS_DOPOD_SMALL = false;
    public static final boolean IS_DOPOD_MID = false;
    public static final boolean IS_DOPOD_MID_SQUARE = false;
    public static final boolean IS_DOPOD_LARGE = false;
    public static final boolean IS_DOPOD_LARGE_H = false;

    public static final boolean IS_LENOVO_MICRO = false;
    public static final boolean IS_LENOVO_SMALL = false;
    public static final boolean IS_LENOVO_MID = false;
    public static final boolean IS_LENOVO_MID_SQUARE = false;
    public static final boolean IS_LENOVO_LARGE = false;
    public static final boolean IS_LENOVO_LARGE_H = false;

    public static final boolean IS_BENQSIEMENS_MICRO = false;
    public static final boolean IS_BENQSIEMENS_SMALL = false;
    public static final boolean IS_BENQSIEMENS_MID = false;
    public static final boolean IS_BENQSIEMENS_MID_SQUARE = false;
    public static final boolean IS_BENQSIEMENS_LARGE = false;
    public static final boolean IS_BENQSIEMENS_LARGE_H = false;
    // ------------------------------------------------------------------
    // 手机屏幕尺寸大类型(必须选一)
    // MICRO/SMALL/MID/MID_SQUARE/LARGE/LARGE_H/HUGE
    // ------------------------------------------------------------------
    
    public static final boolean IS_MICRO = false;
    /**
     * Size class flags; the header above requires exactly one to be true, and in this build it is
     * IS_LARGE.
     */
    public static final boolean IS_SMALL = false;
    public static final boolean IS_MID = false;
    public static final boolean IS_MID_SQUARE = false;
    /**
     * Selected size class; together with IS_MOTO it decides that IS_MOTO_LARGE is the true
     * combined flag.
     */
    public static final boolean IS_LARGE = true;
    public static final boolean IS_LARGE_H = false;
    public static final boolean IS_HUGE = false;

    // ==================================================================
    // ------------------------------------------------------------------
    // 手机类型开关(诺基亚/摩托/索爱/三星/NEC/松下/多普达/联想/明基西门子)
    // 必须选一
    // ------------------------------------------------------------------

    public static final boolean IS_NOKIA = false;
    /**
     * The only vendor flag set; the header requires exactly one of the nine to be true.
     */
    public static final boolean IS_MOTO = true;
    public static final boolean IS_SE = false;
    public static final boolean IS_SAMSUNG = false;
    public static final boolean IS_NEC = false;
    public static final boolean IS_PANASONICX = false;
    public static final boolean IS_DOPOD = false;
    public static final boolean IS_LENOVO = false;
    public static final boolean IS_BENQSIEMENS = false;

    /**
     * Vendor-specific SDK support is off and MIDP 2.0 support is on for this target.
     */
    public static final boolean SUPPORT_NOKIA_SDK = false;// 是否支持NokiaSDK
    public static final boolean SUPPORT_MIDP_2_0_SDK = true;// 是否支持midp2.0
    public static final boolean SOUND_ENABLE = true;// 是否播放声音
    public static final boolean VIBRA_ENABLE = true;//是否有振动一些机子不支持振动
    //调试开关
    public static final boolean DEBUG = false;// 是否调试
    /**
     * Separate from DEBUG and, like it, off in this build.
     */
    public static final boolean DEBUG_SAVE = false;
    // ------------------------------------------------------------------
    // 触屏定义
    // ------------------------------------------------------------------

    public static final boolean SUPPORT_POINTER = false;

    public static final boolean LOAD_ONCE = false;//不退出游戏
    // ==================================================================
    // 默认画面刷新速度(默认值)

    public static final int TIMER_PRE_FRAME_DEFAULT = 70;//默认70
    // ==================================================================
    // 屏幕画面逻辑大小默认值
    public static final int LOGIC_SCREEN_WIDTH_DEFAULT  = 240;
    /**
     * Paired with the default width of 240, this gives a 240 by 320 logical area, a 3:4 portrait
     * shape.
     */
    public static final int LOGIC_SCREEN_HEIGHT_DEFAULT = 320;
    
    // ==================================================================
    public static final int BITS = 6;
}
