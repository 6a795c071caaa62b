/*
 * Holds the shared text, fonts and mutable global state of a camera-viewer MIDlet: menu labels,
 * form labels, server action and request/response field names, camera path suffixes, multi-line
 * error and progress texts, and status flags. Every field except the private help buffer is public
 * static, and every field except the two fonts is non-final, so any class can read and reassign
 * them. Runtime values such as screen size, URL parts, user id, stream mode and image type start
 * empty or zero here. A static block builds the help text in a buffer before HELPCONTENTS copies
 * it, which relies on Java running static initializers in textual order.
 */
package com.elsatec.util;

import javax.microedition.lcdui.Font;

public class IPCamConstants {

    /**
     * Starts null and is filled only by the static block below; HELPCONTENTS copies it further
     * down, so it must be built before that initializer runs.
     */
    private static StringBuffer helpMessage = null;

    static {

        helpMessage = new StringBuffer("IPCamViewer version 1.0\n\n");
        // append("") adds nothing, and each append returns the same buffer, so the chain builds
        // one text. Line breaks are explicit \n and continuation lines are indented with spaces,
        // so the layout is fixed here rather than left to wrapping.
        helpMessage = helpMessage.append("")
                .append("1. To add a new camera use\n")
                .append("    the Add Camera Option.\n")
                .append("2. A valid Port should be\n")
                .append("    entered.\n")
                .append("3. Select the camera type\n")
                .append("    from the drop down menu.\n")
                .append("4. To edit camera settings\n")
                .append("    use edit option.\n")
                .append("5. To delete the added cameras,\n")
                .append("    select remove option\n")
                .append("6. To view the video, select\n")
                .append("    the camera listed or go to\n")
                .append("    MENU and select view.\n\n")
                .append("   For additional assistance,\n")
                .append("    visit: www.vendor.example\n");


    }
    /**
     * A separate single-string help text with seven numbered points, independent of the
     * buffer-built HELPCONTENTS; editing one does not change the other.
     */
    public static  String HELP_MESSAGE = " IPCamViewer \n 1. To add a new camera, use the 'Add Camera' option and enter camera name, valid IP & Port. \n 2. Also select the camera type from the drop down menu. \n 3. If there is any username and password for accessing the camera, enter the same. \n 4. The camera stream can be viewed, using the 'Select' option. \n 5. To have cyclic view of selected camera Video Images use 'Cyclic Show' option.\n 6. To set the preset mode for the PTZ cameras use 'Preset'option. \n 7. To set PTZ mode for PTZ cameras use 'ptz' option.";

    /**
     * Command and screen labels. They are not final, so reassigning one at runtime changes what
     * every later reader sees.
     */
    public static  String ADD_CAMERA = "Add Camera";
    public static  String VIEW_CAMERA = "View Camera";
    public static  String ABOUT_APPLICATION = "About";
    public static  String EXIT = "Exit";
    public static  String PRESET = "Preset";
    public static  String PTZ = "Ptz";
    public static  String BACK = "Back";
    public static  String OK = "OK";
    public static  String YES = "Yes";
    public static  String NO = "No";
    public static  String INTO = "x";
    public static  String VIEW_IMAGE = "View";
    public static  String EDIT_CAMERA = "Edit";
    public static  String DELETE_CAMERA = "Remove";
    public static  String WEBCAME_HELP = "Help";
    public static  String CLOSE = "Close";
    public static  String ERROR = "ERROR";
    /**
     * The leading slash makes these absolute resource names within the application archive; both
     * welcome constants name the same file.
     */
    public static  String WECOME_SMALL_IMAGE = "/IPCamLogo.png";
    public static  String WECOME_LARGE_IMAGE = "/IPCamLogo.png";
    public static  String LIST_ICON = "/camicon.png";
    public static  String ALL = "all";
    
    /**
     * Both start at 0. Code reading them before they are assigned sees 0, and integer division by
     * either would then throw ArithmeticException.
     */
    public static  int SCREEN_WIDTH = 0;
    public static  int SCREEN_HEIGHT = 0;

    // Font Settings for the screen.
    public static  final Font messageFont = Font.getFont(32, Font.STYLE_BOLD, 0);
    /**
     * Face 32 matches Font.FACE_MONOSPACE. messageFont above is bold at size 0 (Font.SIZE_MEDIUM),
     * and this one is plain and small. Font.getFont returns the closest font the device has, so
     * text metrics can differ between devices.
     */
    public static  final Font HelpMessageFont = Font.getFont(32, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    //Camera Settings
    public static  String CAMERA_IP = "Camera URL/IP";
    public static  String CAMERA_NAME = "Camera Name";
    public static  String CAMERA_PORT = "Camera Port";
    /**
     * The label carries trailing spaces, so trimming it changes its drawn width.
     */
    public static  String CAMERA_MODEL = "Camera Type                        ";
    public static  String CAMERA_USER_NAME = "Camera User Name";
    public static  String CAMERA_PASSWORD = "Camera Password";
    /**
     * CAMERA_MODELS has two fixed entries, while CAMERA_MODEL_LIST starts as an empty string.
     */
    public static  String[] CAMERA_MODELS = {"Axis 210", "Axis 205"};
    public static   String CAMERA_MODEL_LIST = "";
    public static    String DEVICE_RESOLUTION = "camresol";
    public static  String PROTOCOL = "http://";
    public static  String COLON = ":";
    public static  String URL_ADDRESS = "";
    public static  String URL_PORT = "";
    public static  String ACTION_STRING = "/mobile?act=";
    public static  String FULL_URL_ADDRESS = "";
    public static  String AMPERSAND = "&";
    public static  String EQUALTO = "=";

    //User Settings
    public static  String PASSWORD = "CVC";
    /**
     * These hold short key names, not user data, apart from USER_ID, which starts empty.
     */
    public static  String UNLOCK_CODE = "unlockcode";
    public static  String USER_ID = "";
    public static  String SCREEN_W = "scrW";
    public static  String SCREEN_H = "scrH";
    public static  String MODEL = "model";
    /**
     * The two image codes are strings, not ints, so they must be compared with equals rather than
     * ==.
     */
    public static  String PNG_IMAGE = "1";
    public static  String JPEG_IMAGE = "0";
    
    // Global flags
    public static  boolean isAuthorized = false;
    /**
     * Plain static flags that start false and keep whatever value was last assigned, since nothing
     * here resets them.
     */
    public static  boolean isNetworkError = false;
    public static  boolean gotDemoDetails = false;
    public static  boolean isDemoDetailsUpdated = false;
    public static  boolean isEditSelected = false;
    public static  boolean isFlowFromAddCamera = false;
    public static  boolean isBackButtonPressed = false;
 
    /**
     * Runs after the static block only because it appears below it in the source. Moving the block
     * beneath this line would make helpMessage null here and throw NullPointerException during
     * class initialization.
     */
    public static  String HELPCONTENTS = helpMessage.toString();
    
    //Demo Add "UniCam" details
    public static  String F_DEMO_CAMERA_NAME = "DemoCam1";
    /**
     * The F_ prefix marks the first demo camera here, but from F_USER_NAME onward the same prefix
     * marks request field names. This set includes F_CAMERA_RESOLUTION, which has the same value
     * as DEVICE_RESOLUTION.
     */
    public static  String F_DEMO_CAMERA_IP = "203.0.113.10";
    public static  String F_DEMO_CAMERA_PORT = "80";
    public static  String F_DEMO_CAMERA_USER_NAME = "";
    public static  String F_CAMERA_RESOLUTION = "camresol";
    public static  String F_DEMO_CAMERA_PASSWORD = "";
    public static  String F_DEMO_CAMERA_MODEL = "AXIS 210";
    
    //Demo Add "SingleCam" details
    public static  String S_DEMO_CAMERA_NAME = "DemoCam2";
    /**
     * The second demo set mirrors the first but has no resolution entry. Both sets spell the model
     * in upper case, unlike the entries in CAMERA_MODELS.
     */
    public static  String S_DEMO_CAMERA_IP = "203.0.113.11";
    public static  String S_DEMO_CAMERA_PORT = "80";
    public static  String S_DEMO_CAMERA_USER_NAME = "";
    public static  String S_DEMO_CAMERA_PASSWORD = "";
    public static  String S_DEMO_CAMERA_MODEL = "AXIS 210";
    
    //Device Details
    public static  String DEVICE_MODEL = "";
    
    //Mode and Image Type of camera connection
    public static  String MODE_OF_STREAM_CONNECTION = "";
    /**
     * MODE_OF_STREAM_CONNECTION, VERSION and IMAGE_TYPE start empty. STREAM, SNAPSHOT, JPEG and
     * PNG are the mode and type words defined alongside them.
     */
    public static  String VERSION = "";
    public static  String STREAM = "STREAM";
    public static  String SNAPSHOT = "SNAPSHOT";

    public static  String IMAGE_TYPE = "";
    public static  String JPEG = "JPEG";
    public static  String PNG = "PNG";

    // XML Elements
    // Client XML Elements.
    public static  String MODE = "Mode";
    /**
     * XML element names. Matching is case-sensitive, so "Mode" and "mode" are different elements.
     */
    public static  String TYPE_OF_IMAGE = "Type";
    public static  String IP = "IP";
    public static  String PORT = "Port";
    //Camera XML Elements
    public static  String AXIS = "AXIS";
    public static  String PIXORD = "PIXORD";
    public static  String VIVOTEK = "VIVOTEK";
    /**
     * The field is named SONY, but its element text is "SN".
     */
    public static  String SONY = "SN";
    public static  String IQEYE = "IQEYE";

    //Camera connection URL type
    public static  String AXIS_URL = "/axis-cgi/jpg/image.cgi?resolution=160x120";
    /**
     * Path suffixes appended after host and port. VIVOTEK_URL, SONY_URL and DEMO_URL repeat
     * AXIS_URL exactly, with a 160x120 resolution, so changing one does not change the others.
     */
    public static  String PIXORD_URL = "/images1qsif";
    public static  String VIVOTEK_URL = "/axis-cgi/jpg/image.cgi?resolution=160x120";
    public static  String SONY_URL = "/axis-cgi/jpg/image.cgi?resolution=160x120";
    public static  String IQEYE_URL = "/now.jpg?ds=6";
    public static  String DEMO_URL = "/axis-cgi/jpg/image.cgi?resolution=160x120";

    //Server Actions.
    public static  String ADD_CAMERA_ACTION = "AddCamera";
    /**
     * Action names that follow ACTION_STRING's act= parameter.
     */
    public static  String USER_REGISTRATION_ACTION = "AddUser";
    public static  String VIEW_CAMERA_ACTION = "ViewCamera";
    public static  String CAMERA_MODEL_LIST_ACTION = "CameraModelList";
    public static  String DEMO_CAMERA_DETAILS_ACTION = "DemoCamDetails";
    public static  String EDIT_CAMERA_ACTION = "ModifyCamera";
    public static  String DELETE_CAMERA_ACTION = "DeleteCamera";
    public static  String GET_CAMERA_DETAILS_ACTION = "CameraDetails";
    public static  String TIME_SCHEDULE = "Interval";

    //XML root for all server request, responce  
    public static  String R_USER_DETAILS = "UserDetailsV4D";
    /**
     * All five root names share one suffix, so changing that suffix means editing each of them.
     */
    public static  String R_NO_OF_CAMERAS = "NoOfCamerasV4D";
    public static  String R_CAMERA_DETAILS = "CameraDetailsV4D";
    public static  String FAVORITE_CAMERA = "FavoriteCameraV4D"; 
    public static  String R_DEMO_CAMERA_ADD = "AddCameraInDemoV4D";

    //Field for all server request,responce
    public static  String F_USER_NAME = "id";
    /**
     * Field names for requests and responses. The user field is "id", not a word matching its
     * constant's name.
     */
    public static  String F_USER_PASSWORD = "Password";
    public static  String F_IMEI = "IMEI";
    public static  String F_SERVICE_PROVIDER = "ServiceProvider";
    public static  String F_TIME = "Time";
    public static  String F_CAMERA_NAME = "camname";
    public static  String F_CAMERA_URL = "camip";
    public static  String F_CAMERA_PORT = "camport";
    public static  String F_CAMERA_TYPE = "camtype";
    public static  String F_CAMERA_USERNAME = "camid";
    public static  String F_CAMERA_PASSWORD = "campwd";
    /**
     * A count that starts at 0 and is the only int in this group.
     */
    public static int NO_OF_CAMERA_DETAILS_RECORD = 0;

    /**
     * NEW_CAMERA holds "new" and OLD_CAMERA_NAME holds a field name, while OLD_CAMERA_NAME_VALUE
     * starts empty.
     */
    public static  String NEW_CAMERA = "new";
    public static  String OLD_CAMERA_NAME = "oldcamname";
    public static  String OLD_CAMERA_NAME_VALUE = "";

    //Error Messages.    
    public static  String[] E_INVALID_USER = {"The user is not", "authorised!", "Please enter a", "valid unlockcode."};
    /**
     * Each array element is one display line, so a message is broken into lines here. Lengths
     * range from one element, for E_NO_CAMERA_SELECTED, to five, for E_DUPLICATE_CAMERA_IP_PORT
     * and the two feature messages.
     */
    public static  String[] E_EMPTY_CAMERANAME = {"Please enter", "camera name!!!"};
    public static  String[] E_INVALID_CAMERANAME = {"Camera name", "cannot have ", "space in between!!!"};
    public static  String[] E_EMPTY_CAMERA_IP = {"Please enter", "camera IP!!!"};
    public static  String[] INVALID_CAMERA_IP = {"Please enter valid", "camera URL or IP."};
    public static  String[] INVALID_CAMERA_IP_DIGIT = {"Value must not be", "greater than 255."};
    public static  String[] INVALID_FORMAT_CAMERA_IP = {"Please remove", "http:// from url."};
    public static  String[] INVALID_CAMERA_URL = {"Please enter", "a valid url."};
    public static  String[] E_EMPTY_CAMERA_PORT = {"Please enter", "camera Port!!!"};
    public static  String[] E_INVAILD_CAMERA_PORT = {"Please enter", "valid camera Port!!!"};
    public static  String[] E_EMPTY_CAMERA_TYPE = {"Please select", "camera type!!!"};
    public static  String[] E_NO_MODEL_LIST = {"Empty Camera", "Model list!!!"};
    public static  String[] E_NO_CAMERA_DETAILS = {"Not able to", "fetch Demo", "Camera details!!!"};
    public static  String[] E_CAMERA_ADD_FAILURE = {"Not able to", "add camera!!!"};
    public static  String[] E_CAMERA_DUPLICATION = {"Duplicate Camera Name", "  or IP !!"};
    public static  String[] E_DUPLICATE_CAMERANAME = {"Duplicate Name.", "Please add camera" , "with a new name."};
    public static  String[] E_DUPLICATE_CAMERAIP = {"Duplicate IP.", "Please add camera" , "with a valid IP."};
    public static  String[] E_DUPLICATE_CAMERA_IP_PORT = {"Duplicate IP", "and Port. Please" , "add camera with", "a new IP and", "Port."};
    public static  String[] E_CAMERA_EDIT_FAILURE = {"Not able to", "edit camera!!!"};
    public static  String[] E_CAMERA_DELETE_FAILURE = {"Not able to", "delete camera!!!"};
    public static  String[] E_NETWORK_FAILURE = {"Network Failure!!!", "Try again later."};
    public static  String[] E_UNKNOWN_CAMERA = {"Cannot connect to", "camera. Please check", "the camera details."};
    public static  String[] E_NO_CAMERA_SELECTED = {"Please select camera."};
    public static  String[] E_CONNECTION_TIMEOUT = {"Camera not responding", "or invalid camera", "details.", "Please try again."};
    public static  String[] E_DEMO_CAMERA = {"You cannot edit/delete", "Demo cameras."};
    public static  String[] E_FUNC_NOT_SUPPORTED_DEMO = {"This feature is not", "supported in 'Demo'", " version. Please purchase", "UniCam/MultiCam", "version."};
    public static  String[] E_FUNC_NOT_SUPPORTED_SINGLE = {"This feature is not", "supported in 'UniCam'", " version. Please purchase", "MultiCam", "version."};
    //Progress Screens
    public static  String[] P_COLLECTING_CAMERA_TYPE = {"Collecting", "Camera Type.", "Please wait..."};
    /**
     * Progress texts use the same one-element-per-line layout, from one line for
     * P_LOADING_CAMERA_DETAILS to four for P_DEMO_CAMERA_DETAILS.
     */
    public static  String[] P_COLLECTING_CAMERA_DETAILS = {"Fetching", "Camera Details.", "Please wait..."};
    public static  String[] P_LOADING_CAMERA_DETAILS = {"Loading Camera List"};
    public static  String[] P_DELETING_CAMERA = {"Deleting Camera.", "Please wait..."};
    public static  String[] P_ADDING_CAMERA = {"Saving Camera.", "Please wait..."};
    public static  String[] P_LOADING_IMAGES = {"Loading Images.", "Please wait..."};
    public static  String[] P_CONNECTING_CAMERA = {"Connecting to Camera.", "Please wait...", "(may take max 150 sec)"};
    public static  String[] P_DEMO_CAMERA_DETAILS = {"Getting details", "of demo camera", "from server.", "Please wait..."};
    public static  String[] P_CHECKING_UNLOCKCODE = {"Checking Unlock Code.", "Please wait..."};


    //Jad Properties Details.
    public static  String E_NO_DETAILS_IN_JAD = "Please check the Jad enteries.";
    /**
     * Unlike the other messages, these two are single strings rather than line arrays, so code
     * showing them cannot treat them like the arrays above.
     */
    public static  String E_EMPTY_UNLOCK_CODE = "Enter Unlock code.";

    //Additional Commands
    public static  String NEW_FEATURE = "feature";
    //PTZ Feature Commands
    public static  String PTZ_FEATURE = "ptz";
    /**
     * Movement words. The four diagonals join the vertical and horizontal words with no separator,
     * for example "up" + "left" gives "upleft". PTZ_ZOOM is "rzoom", and PRESET_MODE below holds
     * "preset".
     */
    public static  String PTZ_MOVE = "move";
    public static  String PTZ_LEFT = "left";
    public static  String PTZ_RIGHT = "right";
    public static  String PTZ_UP = "up";
    public static  String PTZ_DOWN = "down";
    public static  String PTZ_UP_LEFT = "upleft";
    public static  String PTZ_DOWN_LEFT = "downleft";
    public static  String PTZ_UP_RIGHT = "upright";
    public static  String PTZ_DOWN_RIGHT = "downright";
    public static  String PTZ_ZOOM = "rzoom";

    //Preset number request
    public static  String PRESET_MODE = "preset";

}
