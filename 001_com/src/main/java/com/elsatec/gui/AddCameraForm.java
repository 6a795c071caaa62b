/*
 * Collects a camera's name, host, port, model and login, checks them and, if they pass, starts an
 * add or edit request. setTextBoxes picks the mode: defaults for a new camera, or stored values
 * for an edited one. On OK, initializeValues copies the trimmed field text into string fields.
 * isValid and isNewCamera check those fields and set the shared errorMessage, which a
 * MessageCanvas shows on failure. If the checks pass, getAddCameraRequest builds a CameraDetails
 * and a request for an IPCamHttpConnector. The model is picked in CameraModelList, which calls
 * setCameraModel back.
 */
package com.elsatec.gui;

import com.elsatec.util.CameraDetails;
import com.elsatec.util.IPCamConstants;
import com.elsatec.util.IPCamHttpConnector;
import com.elsatec.util.IPCamRecordStore;
import com.elsatec.util.IPCamRequest;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.Item;
import de.belrovo.polish.ui.ItemCommandListener;
import de.belrovo.polish.ui.StringItem;
import de.belrovo.polish.ui.StyleSheet;
import de.belrovo.polish.ui.TextField;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class AddCameraForm extends Form implements CommandListener, ItemCommandListener {
    private TextField txtCameraName = null;

    private TextField txtCameraIP = null;

    private TextField txtCameraPort = null;

    private TextField txtCameraUserName = null;

    private TextField txtCameraPassword = null;

    private Command cmdBack = null;

    private Command cmdOk = null;

    private Command cmdClose = null;

    private Displayable displayable = null;

    private Display display = null;

    /**
     * Built fresh by setCameraDetails from the last checked input and handed to the HTTP
     * connector.
     */
    private CameraDetails cameraDetails = null;

    /**
     * Stored values of the camera being edited, filled by collectCameraDetails and set only in
     * edit mode, where isNewCamera passes its name to getEditCameraProp.
     */
    private CameraDetails editCameraDetails = null;

    /**
     * Message lines of the most recent failed check. Each validator overwrites it, so when several
     * checks fail, the one run last decides what the user sees.
     */
    private String[] errorMessage = null;

    private String cameraName = null;

    private String cameraIp = null;

    private String cameraPort = null;

    private String cameraType = null;

    private String cameraUserName = null;

    private String cameraPassword = null;

    private String selectedCameraName = null;

    private IPCamRequest ipCamRequest = null;

    /**
     * PTZ value sent with the request, resolved by initializeValues for the model on screen.
     */
    private String ptzState = null;
    
    /**
     * PTZ value of the first model entry, used as the fallback when no entry matches the shown
     * model.
     */
    private String ptzStatus = null;

    /**
     * Selects the edit action instead of add, both for the request and for the duplicate lookup.
     * It is set only by setTextBoxes.
     */
    private boolean isEditForm = false;

    private IPCamViewer ipCamViewer = null;

    /**
     * Camera count read by getNoOfCamerasFromRecordStore. It stays 0 when the stored value cannot
     * be parsed.
     */
    int noOfCameras = 0;

    private StringItem cameraItem = null;

    private CameraModelList cameraList = null;

    /**
     * Each entry is a model name and its PTZ value joined by '*', for example "ModelA*1".
     */
    private String[] cameraModelList = null;

    /**
     * None of the fields, commands or listeners are created here, so the other methods need the
     * full constructor.
     */
    public AddCameraForm() {
        super("Test");
    }

    public AddCameraForm(String title, IPCamViewer ipCamViewer, Displayable displayable, Display display,
            String[] cameraModelList) {
        super(title);
        this.displayable = displayable;
        this.ipCamViewer = ipCamViewer;
        this.display = display;
        this.cameraModelList = cameraModelList;
        
        
        // The third TextField argument is the maximum length. NUMERIC keeps the port to integer
        // input, though isValid still parses and range-checks it.
        txtCameraName = new TextField(IPCamConstants.CAMERA_NAME, "", 20, TextField.ANY);
        txtCameraIP = new TextField(IPCamConstants.CAMERA_IP, "", 64, TextField.ANY);
        txtCameraPort = new TextField(IPCamConstants.CAMERA_PORT, "", 10, TextField.NUMERIC);
        txtCameraUserName = new TextField(IPCamConstants.CAMERA_USER_NAME, "", 10, TextField.ANY);
        txtCameraPassword = new TextField(IPCamConstants.CAMERA_PASSWORD, "", 10, TextField.PASSWORD);

        int fromIndex = 0;
        // Requires at least one model and a '*' in the first entry; without a '*', indexOf gives
        // -1 and substring throws. For "ModelA*1" the shown type is "ModelA" and ptzStatus is "1".
        int typeIndex = cameraModelList[0].indexOf("*");
        String firstCameraType = cameraModelList[0].substring(fromIndex, typeIndex);
        ptzStatus = cameraModelList[0].substring(typeIndex+1);
        
        // The item's text is the model name that initializeValues reads back as the camera type,
        // so any change of model goes through setText on this item.
        cameraItem = new StringItem("Camera Type :                  \n( Click to Select )\n", firstCameraType);
        

        // Commands are matched by identity in commandAction, so their types and priorities only
        // affect how the device places them.
        cmdBack = new Command(IPCamConstants.BACK, Command.OK, 1);
        cmdClose = new Command(IPCamConstants.CLOSE, Command.EXIT, 2);
        cmdOk = new Command(IPCamConstants.OK, Command.BACK, 0);
        System.out.println("****************1");

        this.append(txtCameraName);
        this.append(txtCameraIP);
        this.append(txtCameraPort);
        this.append(cameraItem);
        this.append(txtCameraUserName);
        this.append(txtCameraPassword);

        this.addCommand(cmdBack);
        this.addCommand((cmdOk));
        this.addCommand(cmdClose);

        this.setCommandListener(this);
        // Giving the item a default command makes selecting it fire commandAction(Command, Item),
        // which opens the model list.
        cameraItem.setDefaultCommand(new Command("", Command.ITEM, 0));
        cameraItem.setItemCommandListener(this);
    }

    /**
     * Call this after construction and before showing the form. Edit mode loads the named camera
     * from the record store into the fields. Add mode fills in port 80 and the default name and
     * leaves the rest empty.
     */
    public void setTextBoxes(boolean isEditForm, String selectedCameraName) {
        this.isEditForm = isEditForm;
        if (isEditForm == true) {
            this.selectedCameraName = selectedCameraName;
            collectCameraDetails();
        }
        else {
            txtCameraPort.setString("80");
            txtCameraName.setString(setCameraName());
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Back returns to the screen passed to the constructor without saving anything.
        if (c == cmdBack) {
            StyleSheet.setCurrent(display, displayable);
        }
        else if (c == cmdOk) {
            // Field text must be copied first, since isValid, isNewCamera and getAddCameraRequest
            // read the string fields, not the widgets.
            initializeValues();
            if (isValid()) {
                // The store lookup runs only after every format check passes, so a duplicate
                // message never hides a format error.
                if (isNewCamera()) {
                    System.out.println("new Camera============> success");
                    /*
                     * call the HTTP Connector with the Stringbuffer(Pass any
                     * callback method)
                     */
                    ProcessingCanvas processingCanvas = new ProcessingCanvas(IPCamConstants.P_ADDING_CAMERA);
                    // The processing screen is set before the connector is started.
                    StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(), processingCanvas);
                    IPCamHttpConnector ipCamHttpConnector = null;
                    if (isEditForm == false) {
                        // getAddCameraRequest runs setCameraDetails, which rebuilds cameraDetails
                        // from the current input. Because it is evaluated here as a constructor
                        // argument, the setCameraDetails call below hands over that fresh object.
                        ipCamHttpConnector = new IPCamHttpConnector(ipCamViewer, this, this.getAddCameraRequest(),
                                IPCamConstants.ADD_CAMERA_ACTION);
                    }
                    else {
                        ipCamHttpConnector = new IPCamHttpConnector(ipCamViewer, this, this.getAddCameraRequest(),
                                IPCamConstants.EDIT_CAMERA_ACTION);
                    }
                    ipCamHttpConnector.setCameraDetails(cameraDetails);
                    ipCamHttpConnector.start();
                }
                else {
                    MessageCanvas messageCanvas = new MessageCanvas(errorMessage, display, this);
                    StyleSheet.setCurrent(display, messageCanvas);

                }
            }
            else {
                // Any failed format check ends here, showing errorMessage as set by the last
                // failing validator.
                MessageCanvas messageCanvas = new MessageCanvas(errorMessage, display, this);
                StyleSheet.setCurrent(display, messageCanvas);
            }
        }
        else if (c == cmdClose) {
            ((MIDlet) ipCamViewer).notifyDestroyed();
        }

    }

    /**
     * Returns the default name for a new camera. It has no spaces, so it passes the name check in
     * isValid.
     */
    private String setCameraName() {
        String cameraName = null;
        cameraName = "MyCamera";
        return cameraName;
    }

    /**
     * Must run after initializeValues and the checks. setCameraDetails copies the current string
     * fields into a new CameraDetails and IPCamRequest, and the request text is built for the add
     * or edit action according to isEditForm.
     */
    private StringBuffer getAddCameraRequest() {
        setCameraDetails();
        StringBuffer requestURL = null;
        if (isEditForm == false) {
            requestURL = ipCamRequest.getWebCamRequest(IPCamConstants.ADD_CAMERA_ACTION);
        }
        else {
            requestURL = ipCamRequest.getWebCamRequest(IPCamConstants.EDIT_CAMERA_ACTION);
        }
        return requestURL;
    }

    /**
     * initializing the values of camera
     * 
     */

    private void initializeValues() {
        // Trimming keeps surrounding spaces from failing the checks or reaching the request.
        cameraName = txtCameraName.getString().trim();
        cameraIp = txtCameraIP.getString().trim().toLowerCase();
        cameraPort = txtCameraPort.getString().trim();
        cameraType = cameraItem.getText().trim();
        System.out.println("cameta Type==> " + cameraType);
        // The PTZ state is the one listed with the shown model; entry 0's is the default.
        ptzState = ptzStatus;
        // For the shown type "ModelB" and entries "ModelA*1" and "ModelB*0", the loop sets
        // ptzState to "0". The '*' in the prefix stops "Model" from matching "ModelB*0", and if
        // several entries match, the last one wins.
        for (int i = 0; i < cameraModelList.length; i++) {
            if (cameraModelList[i].startsWith(cameraType + "*"))
                ptzState = cameraModelList[i].substring(cameraType.length() + 1);
        }
        cameraUserName = txtCameraUserName.getString().trim();
        cameraPassword = txtCameraPassword.getString().trim();

    }

    /**
     * setting camera details
     * 
     */

    private void setCameraDetails() {
        // A new object is made on each call, so a connector given an earlier CameraDetails keeps
        // its own values.
        cameraDetails = new CameraDetails();
        cameraDetails.setCameraName(cameraName);
        cameraDetails.setCameraURL(cameraIp);
        cameraDetails.setCameraPort(cameraPort);
        cameraDetails.setCameraType(cameraType);
        cameraDetails.setCameraUserName(cameraUserName);
        cameraDetails.setCameraPassword(cameraPassword);
        cameraDetails.setPtzStatus(ptzState);
        ipCamRequest = new IPCamRequest(cameraDetails);

    }

    /**
     * Checks validity of values in textBoxes
     * 
     * @return boolean
     */
    private boolean isValid() {
        // Every check runs even after one fails; each failure clears isValidEntry and overwrites
        // errorMessage. With an empty name and an empty port, the port message is the one shown.
        boolean isValidEntry = true;

        if ((cameraName == null) || (cameraName.equals(""))) {
            errorMessage = IPCamConstants.E_EMPTY_CAMERANAME;
            isValidEntry = false;
        }
        else {
            // Names containing a space are rejected, so a valid name is a single word.
            if (cameraName.indexOf(" ") != -1) {
                errorMessage = IPCamConstants.E_INVALID_CAMERANAME;
                isValidEntry = false;
            }
        }

        if ((cameraIp == null) || (cameraIp.equals(""))) {
            errorMessage = IPCamConstants.E_EMPTY_CAMERA_IP;
            isValidEntry = false;
        }
        else {
            // Input with no dot is rejected outright. Otherwise, four numeric dot-separated parts
            // count as an IP and go to checkIp for ranges, and anything else goes to checkURL for
            // its last label.
            if (cameraIp.indexOf(".") == (-1)) {
                errorMessage = IPCamConstants.INVALID_CAMERA_IP;
                isValidEntry = false;
            }
            else {
                if (cameraIp.indexOf(".") != -1) {
                    if (isCameraIP()) {
                        // The && keeps a passing IP or URL check from clearing an earlier failure.
                        isValidEntry = checkIp() && isValidEntry;
                    }
                    else {
                        isValidEntry = checkURL() && isValidEntry;
                    }
                }
            }
        }

        // The host must be given without a scheme. This check runs after the IP checks, so its
        // message replaces theirs.
        if (cameraIp.startsWith("http://")) {
            errorMessage = IPCamConstants.INVALID_FORMAT_CAMERA_IP;
            isValidEntry = false;
        }

        if ((cameraPort == null) || (cameraPort.equals(""))) {
            errorMessage = IPCamConstants.E_EMPTY_CAMERA_PORT;
            isValidEntry = false;
        }
        else {
            if (!(cameraPort.equals(""))) {
                try {
                    int port = Integer.parseInt(cameraPort);
                    // The port must lie between 1 and 65535.
                    if (port <= 0 || port > 65535) {
                        errorMessage = IPCamConstants.E_INVAILD_CAMERA_PORT;
                        isValidEntry = false;
                    }
                }
                catch (NumberFormatException e) {
                    errorMessage = IPCamConstants.E_INVAILD_CAMERA_PORT;
                    isValidEntry = false;
                }

            }
        }

        // The model item starts with the first model's name, so this fails only when that name, or
        // a chosen one, is blank.
        if ((cameraType == null) || (cameraType.equals(""))) {
            errorMessage = IPCamConstants.E_EMPTY_CAMERA_TYPE;
            isValidEntry = false;
        }
        return isValidEntry;
    }

    /**
     * Checks whether the value entered in camera IP is IP or URL
     * 
     * @return boolean
     */

    private boolean isCameraIP() {

        boolean isCameraIP = false;
        /* Separated the text box text into four ip address based on "." */
        int ipLength = cameraIp.length();
        int dotIndex = 0;
        if (ipLength > 1) {

            for (int i = 0; i < ipLength; i++) {
                if (cameraIp.charAt(i) == '.') {
                    dotIndex++;
                }
            }
            if (dotIndex == 3) {

                int firstIndex = cameraIp.indexOf(".");
                int secIndex = cameraIp.indexOf(".", firstIndex + 1);
                int thirdIndex = cameraIp.indexOf(".", secIndex + 1);
                // A part between adjacent dots may still be empty, as in "1..2.3"; parseInt then
                // throws and the input is treated as not an IP.
                if (secIndex - firstIndex >= 1 && thirdIndex - secIndex >= 1 && ipLength - 1 - thirdIndex >= 1) {
                    try {
                        Integer.parseInt(cameraIp.substring(0, firstIndex));
                        Integer.parseInt(cameraIp.substring(firstIndex + 1, secIndex));
                        Integer.parseInt(cameraIp.substring(secIndex + 1, thirdIndex));
                        Integer.parseInt(cameraIp.substring(thirdIndex + 1));
                        isCameraIP = true;
                    }
                    catch (NumberFormatException ex) {
                        isCameraIP = false;
                        System.out.println("Exception catched");
                    }
                }
            }
        }
        return isCameraIP;
    }

    /**
     * Treats the text after the last dot as a top-level label that must be two or three ASCII
     * letters. "cam.example.com" passes, while "10.0.0" (label "0") and "cam.c0m" (contains a
     * digit) fail. Only this last label is checked.
     */
    private boolean checkURL() {
        boolean validDomain = true;
        int lastDotIndex = cameraIp.lastIndexOf('.');
        String lastLetters = cameraIp.substring(lastDotIndex + 1);
        if (lastLetters.length() < 2 || lastLetters.length() > 3) {
            validDomain = false;
            errorMessage = IPCamConstants.INVALID_CAMERA_URL;
        }
        else {
            if (!isValidAlphabet(lastLetters)) {
                errorMessage = IPCamConstants.INVALID_CAMERA_URL;
                validDomain = false;
            }
        }
        return validDomain;
    }

    /**
     * Returns true only if the text is non-empty and every char is an ASCII letter. The first loop
     * rejects any digit 0-9 outright, and the second stops at the first other character. An empty
     * string gives false.
     */
    private boolean isValidAlphabet(String text) {

        boolean blnAlpha = false;

        char[] chr = null;

        if (text != null)
            chr = text.toCharArray();

        /* Check for Numerics */
        for (int i = 0; i < chr.length; i++) {
            if ((chr[i] >= 48) && (chr[i] <= 57))
                return false;
        }

        /* Check for Alphabets */
        for (int i = 0; i < chr.length; i++) {

            blnAlpha = false;

            if (((chr[i] >= 65) && (chr[i] <= 90)) || ((chr[i] >= 97) && (chr[i] <= 122))) {
                blnAlpha = true;
            }
            else {
                blnAlpha = false;
                break;
            }

        }

        return blnAlpha;
    }

    /**
     * To check the entered camera name in the database
     * 
     * @return boolean
     */
    private boolean isNewCamera() {
        IPCamRecordStore webCamRecordStore = null;
        try {
            // retrieve all the camera name from the database
            Vector editCameraProp = null;
            webCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
            webCamRecordStore.openWebCamRecordStore();
            if (isEditForm == true) {
                // Edit mode passes the stored name loaded by collectCameraDetails, not the name
                // now typed in.
                editCameraProp = webCamRecordStore.getEditCameraProp(editCameraDetails.getCameraName());
            }
            else {
                editCameraProp = webCamRecordStore.getAddCameraProp();
            }

            for (int i = 0; i < editCameraProp.size(); i++) {
                String camProp = editCameraProp.elementAt(i).toString();
                String[] propArray = new String[3];

                int firstCommaIndex = camProp.indexOf(",");
                String remainingString = camProp.substring(firstCommaIndex + 1);
                int lastCommaIndex = remainingString.indexOf(",");

                propArray[0] = camProp.substring(0, firstCommaIndex);
                propArray[1] = remainingString.substring(0, lastCommaIndex);
                propArray[2] = remainingString.substring(lastCommaIndex + 1);

                // The name is compared first, so an entry that matches both name and address
                // reports the name duplicate.
                if (propArray[0].equals(cameraName)) {
                    errorMessage = IPCamConstants.E_DUPLICATE_CAMERANAME;
                    return false;
                }
                else if (propArray[1].equals(cameraIp) && propArray[2].equals(cameraPort)) {

                    errorMessage = IPCamConstants.E_DUPLICATE_CAMERA_IP_PORT;
                    return false;
                }

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The store is closed whether the loop returned early, finished or threw.
            if (webCamRecordStore != null) {
                try {
                    webCamRecordStore.closeRecordStore();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * To collect the camera details from the database when the edit option is
     * choosed
     * 
     */
    private void collectCameraDetails() {
        // Loads the stored record for selectedCameraName and copies it into every field and the
        // model item, replacing whatever was typed.
        try {
            IPCamRecordStore webCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
            webCamRecordStore.openWebCamRecordStore();
            editCameraDetails = new CameraDetails();
            // Retrieve camera details from the record store to fill the textboxes
            editCameraDetails = webCamRecordStore.getCameraDetails(selectedCameraName);
            webCamRecordStore.closeRecordStore();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The stored name also goes into the public static IPCamConstants.OLD_CAMERA_NAME_VALUE,
        // so it is visible outside this form.
        IPCamConstants.OLD_CAMERA_NAME_VALUE = editCameraDetails.getCameraName();
        txtCameraName.setString(editCameraDetails.getCameraName());
        txtCameraIP.setString(editCameraDetails.getCameraURL());
        txtCameraPort.setString(editCameraDetails.getCameraPort());
        txtCameraUserName.setString(editCameraDetails.getCameraUserName());
        txtCameraPassword.setString(editCameraDetails.getCameraPassword());
        String cameraModel =  editCameraDetails.getCameraType();
        cameraItem.setText(cameraModel);
        System.out.println("camera Details collected");

    }

    /**
     * retrieve number of cameras from the database
     * 
     */

    private void getNoOfCamerasFromRecordStore() {
        // Reads the count as the string returned by getDeviceId from the R_NO_OF_CAMERAS store. A
        // null leaves noOfCameras unchanged, and any exception, including a non-numeric string,
        // sets it to 0.
        try {
            // retrieve no of cameras from database
            IPCamRecordStore webCamRecordStore = new IPCamRecordStore(IPCamConstants.R_NO_OF_CAMERAS);
            webCamRecordStore.openWebCamRecordStore();
            String cameras = webCamRecordStore.getDeviceId();
            if (cameras != null) 
                noOfCameras = Integer.parseInt(cameras);
        }
        catch (Exception e) {
            noOfCameras = 0;
        }

    }
    
    /*This method is call as a result of pressing ok button
     * This method will check the validity of the IP.
     * return type : boolean
     */
    private boolean checkIp() {
        boolean isValidIP = false;

        /*
         * Separated the text box text into four ip address based on "."
         */
        int ipLength = cameraIp.length();
        int dotIndex = 0;
        if (ipLength > 1) {
            for (int i = 0; i < ipLength; i++) {
                if (cameraIp.charAt(i) == '.') {
                    dotIndex++;
                }
            }
            // Two dots, any other dot count, or an empty part set the general invalid-IP message
            // rather than the digit one.
            if (dotIndex == 2) {
                errorMessage = IPCamConstants.INVALID_CAMERA_IP;
                isValidIP = false;
            } else if (dotIndex == 3) {
                int firstIndex = cameraIp.indexOf(".");
                int secIndex = cameraIp.indexOf(".", firstIndex + 1);
                int thirdIndex = cameraIp.indexOf(".", secIndex + 1);
                if ((secIndex - firstIndex) >= 1
                        && (thirdIndex - secIndex) >= 1
                        && (ipLength - 1 - thirdIndex) >= 1) {
                    int ip0 = Integer.parseInt(cameraIp.substring(0,
                            firstIndex));
                    int ip1 = Integer.parseInt(cameraIp.substring(
                            firstIndex + 1, secIndex));
                    int ip2 = Integer.parseInt(cameraIp.substring(
                            secIndex + 1, thirdIndex));
                    int ip3 = Integer.parseInt(cameraIp.substring(
                            thirdIndex + 1));
                    if ((ip0 >= 0) && (ip0 <= 255) && (ip1 >= 0) && (ip1 <= 255)
                            && (ip2 >= 0) && (ip2 <= 255)
                            && (ip3 >= 0) && (ip3 <= 255)) {
                        isValidIP = true;
                    } else {
                        // invalid digits
                        errorMessage = IPCamConstants.INVALID_CAMERA_IP_DIGIT;
                        isValidIP = false;
                    }
                } else {
                    errorMessage = IPCamConstants.INVALID_CAMERA_IP;
                    isValidIP = false;
                }

            } else {
                errorMessage = IPCamConstants.INVALID_CAMERA_IP;
                isValidIP = false;
            }

        } else {
            errorMessage = IPCamConstants.INVALID_CAMERA_IP;
            isValidIP = false;
        }

        return isValidIP;
    }

     
     /* called when a command is specified for a particular item
     * @see de.belrovo.polish.ui.ItemCommandListener#commandAction(javax.microedition.lcdui.Command, de.belrovo.polish.ui.Item)
     */
     public void commandAction(Command command, Item item) {
         
         // A new model list over all models is built each time, and its choice comes back through
         // setCameraModel.
         if (item == cameraItem) {                     //setting the camera type if the item corresponds to the camera type 
             cameraList = new CameraModelList(display,cameraModelList,this);
             StyleSheet.setCurrent(display,cameraList);
         }
     }  
     
     /**
      * The text set here is read back by initializeValues to look up the PTZ value, so it should
      * equal a model name from the list.
      */
     public void setCameraModel(String cameraModel) {
         cameraItem.setText(cameraModel);
     }


}
