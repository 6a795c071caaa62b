package com.elsatec.gui;

import com.elsatec.util.DemoAddDetails;
import com.elsatec.util.DeviceDetails;
import com.elsatec.util.IPCamConstants;
import com.elsatec.util.IPCamHttpConnector;
import com.elsatec.util.IPCamRecordStore;

import de.belrovo.polish.ui.Alert;
import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.StyleSheet;
import de.belrovo.polish.ui.TextField;

import java.util.Random;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * IPCamViewer is extends MIDlet and implements CommandListner.
 * 
 * @ see midletpause(),midletdestroy()
 */

public class IPCamViewer extends MIDlet implements CommandListener {
    /*
     * Reference for Display class.
     */
    private Display display;

    /*
     * Reference for a Form Alert.
     */
    private Form unlockEntryForm;

    /*
     * Reference for a Command Class.
     */
    private Command submit;

    /*
     * Reference for WelcomeScreen App.
     */
    private WelcomeCanvas welcomeCanvas = null;

    /*
     * Reference for Image App.
     */
    private Image listIcon = null;

    /*
     * Reference for String to define the User Name.
     */
    private String m_userName = null;

    /*
     * Reference for TextField.
     */
    private TextField unlockTextField;

    /*
     * Reference for IPCamViewer class.
     */
    private static IPCamViewer _ipcamViewer;

    /**
     * Constructor
     * 
     */
    public IPCamViewer() {
        _ipcamViewer = this;

    }

    /**
     * Get the new instance of IPCamViewer.
     */
    public static IPCamViewer getNewInstance() {
        return _ipcamViewer;
    }

    /**
     * Sets the server details, loads the list icon and moves to the loading
     * screen.
     * 
     * @throws MIDletStateChangeException
     */
    protected void startApp() throws MIDletStateChangeException {

        StyleSheet.display = Display.getDisplay(this);
        StyleSheet.midlet = this;
        display = Display.getDisplay(this);
        try {
            IPCamConstants.MODE_OF_STREAM_CONNECTION = "STREAM";
            IPCamConstants.IMAGE_TYPE = "JPEG";
            IPCamConstants.URL_ADDRESS = getAppProperty(IPCamConstants.IP).trim();
            IPCamConstants.URL_PORT = getAppProperty(IPCamConstants.PORT).trim();

        } catch (RuntimeException e) {
            Alert helpAlert = new Alert("Error",
                    IPCamConstants.E_NO_DETAILS_IN_JAD, null, AlertType.INFO);
            helpAlert.setTimeout(Alert.FOREVER);
            StyleSheet.setCurrent(display, helpAlert);
            return;
        }

        getFullUrlAddress();
        try {
            listIcon = Image.createImage(IPCamConstants.LIST_ICON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toLoadingScreen();
    }

    /**
     * In this option open the camera details by passing the recordstore object.
     * Get the demo camera list from the server. Check the code for the camera.
     */
    private void toLoadingScreen() {
        // check the demo camera list. If already accessed the demo camera list
        // once, then no need to
        // send the same request again. So request will be posted for the fist
        // time the
        // application is run.
        try {
            // Get list of camera details from recordstore.
            IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(
                    IPCamConstants.R_CAMERA_DETAILS);
            ipCamRecordStore.openWebCamRecordStore();
            ipCamRecordStore.getCameraNames();
            ipCamRecordStore.closeRecordStore();
            ipCamRecordStore = new IPCamRecordStore(
                    IPCamConstants.R_DEMO_CAMERA_ADD);
            ipCamRecordStore.openWebCamRecordStore();
            DemoAddDetails demoAddDetails = ipCamRecordStore
                    .getDemoAddStatus();
            demoAddDetails.setCamDisplay(false);
            ipCamRecordStore.setDemoAddDetails(demoAddDetails);
            ipCamRecordStore.closeRecordStore();
            if (!IPCamConstants.isDemoDetailsUpdated) {
                System
                        .out
                        .println("inside the request for the demo camera detals");
                ProcessingCanvas processingCanvas = new ProcessingCanvas(
                        IPCamConstants.P_LOADING_CAMERA_DETAILS);
                processingCanvas.setIPCamViewer(this);
                StyleSheet.setCurrent(display, processingCanvas);
                IPCamHttpConnector ipCamHttpConnector = new IPCamHttpConnector(
                        this, getDemoCameraDetailrequest(),
                        IPCamConstants.DEMO_CAMERA_DETAILS_ACTION);
                processingCanvas.setConnector(ipCamHttpConnector);
                ipCamHttpConnector.start();
            } else {
                // Direclty move to viewcamearalist.
                System.out
                        .println("directly to view cam list"
                                + demoAddDetails.isCamDisplay());
                ViewCameraList viewCameraList = new ViewCameraList(this,
                        demoAddDetails);
                StyleSheet.setCurrent(display, viewCameraList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Alert loadAlert = new Alert("Error",
                    "Unable to load camera details", null, AlertType.ERROR);
            loadAlert.setTimeout(Alert.FOREVER);
            StyleSheet.setCurrent(display, loadAlert);
        }
    }

    /**
     * pauseApp is used to suspend the application(overridden)
     */
    protected void pauseApp() {

    }

    /**
     * destroyApp is used to destroy the application(overridden)
     * 
     * @throws MIDletStateChangeException
     */
    protected void destroyApp(boolean unconditional)
            throws MIDletStateChangeException {
        notifyDestroyed();
    }

    /**
     * The unique name for the user, built from the current time and a random
     * number.
     */
    private String generateUserName() {
        String userId = null;
        // generate the user name based on the time in miliseconds
        Random rnd = new Random();
        long uId = ((System.currentTimeMillis() >>> 16) << 16)
                + rnd.nextLong();
        userId = uId + "";

        return userId;
    }

    /**
     * Initializing recordstore for storing the user informations.
     */
    private void initializeRecordStore() {
        try {
            getFullUrlAddress();
            IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(
                    IPCamConstants.R_USER_DETAILS);
            ipCamRecordStore.openWebCamRecordStore();
            m_userName = ipCamRecordStore.getDeviceId();
            ipCamRecordStore.closeRecordStore();
            if (m_userName == null) {
                // Get the unlock code from the user
                unlockEntryForm = new Form("IPCamViewer");
                unlockTextField = new TextField("Enter the Unlock Code", "", 15,
                        TextField.ANY);
                submit = new Command("Submit", Command.BACK, 0);
                unlockEntryForm.append(unlockTextField);
                unlockEntryForm.addCommand(submit);
                unlockEntryForm.setCommandListener(this);
                StyleSheet.setCurrent(display, unlockEntryForm);
            } else {
                IPCamConstants.isAuthorized = true;
                display = Display.getDisplay(this);
                welcomeCanvas = new WelcomeCanvas(this);
                StyleSheet.setCurrent(display, welcomeCanvas);
                listIcon = Image.createImage(IPCamConstants.LIST_ICON);
                IPCamConstants.USER_ID = m_userName;
            }
        } catch (Exception e) {

        }
    }

    /**
     * add user
     */
    private StringBuffer getAddUserRequest(String userName) {
        StringBuffer requestURL = null;
        requestURL = new StringBuffer(getFullUrlAddress()).append(
                IPCamConstants.USER_REGISTRATION_ACTION).append(
                IPCamConstants.AMPERSAND).append(IPCamConstants.F_USER_NAME)
                .append(IPCamConstants.EQUALTO).append(userName).append(
                        IPCamConstants.AMPERSAND).append(
                        IPCamConstants.F_USER_PASSWORD).append(
                        IPCamConstants.EQUALTO).append(
                        IPCamConstants.PASSWORD).append(IPCamConstants.AMPERSAND)
                .append(IPCamConstants.UNLOCK_CODE).append(
                        IPCamConstants.EQUALTO).append(
                        unlockTextField.getString());

        return requestURL;
    }

    /**
     * Variable for getting the version of the midlet.
     */
    public String getVersion() {
        String version = getAppProperty("MIDlet-Version");
        return version;
    }

    /**
     * Builds the full server url address from the configured address and
     * port, and stores it in IPCamConstants.FULL_URL_ADDRESS.
     */
    private String getFullUrlAddress() {
        String fullUrlAddress = "";
        fullUrlAddress = new StringBuffer().append(IPCamConstants.PROTOCOL)
                .append(IPCamConstants.URL_ADDRESS).append(":").append(
                        IPCamConstants.URL_PORT).append(
                        IPCamConstants.ACTION_STRING).toString();
        IPCamConstants.FULL_URL_ADDRESS = fullUrlAddress;
        return fullUrlAddress;
    }

    /**
     * Returns the Display object of IpcamViewer.
     * 
     * @return Display
     */
    public Display getMidletDisplay() {
        return display;
    }

    /**
     * Returns the WelcomeCanvas
     * 
     * @return WelcomeCanvas
     */
    public WelcomeCanvas getWelcomeCanvas() {
        return welcomeCanvas;
    }

    /**
     * Returns the Image icon.
     * 
     * @return Image
     */
    public Image getListIcon() {
        return listIcon;
    }

    /**
     * commandAction method takes the Command instance(to which corresponding
     * action is to be listened)and the object of Displayable
     * 
     * @param c
     * @param d
     * @see Command, Displayable
     */

    public void commandAction(Command c, Displayable d) {
        if (c == submit) {
            if (unlockTextField.getString() == null
                    || unlockTextField.getString().equals("")) {
                Alert emptyUnlockCodeAlert = new Alert("Error",
                        IPCamConstants.E_EMPTY_UNLOCK_CODE, null,
                        AlertType.INFO);
                emptyUnlockCodeAlert.setTimeout(Alert.FOREVER);
                StyleSheet.setCurrent(display, emptyUnlockCodeAlert);
            } else {
                try {
                    m_userName = generateUserName();
                    // To send the login request to the server
                    IPCamHttpConnector ipCamHttpConnector = new IPCamHttpConnector(
                            this, unlockEntryForm, welcomeCanvas,
                            getAddUserRequest(m_userName),
                            IPCamConstants.USER_REGISTRATION_ACTION);
                    ipCamHttpConnector.start();
                    DeviceDetails deviceDetails = new DeviceDetails();
                    deviceDetails.setDeviceID(m_userName);
                    ipCamHttpConnector.setUserDetails(deviceDetails);
                    listIcon = Image.createImage(IPCamConstants.LIST_ICON);
                    IPCamConstants.USER_ID = m_userName;
                    ProcessingCanvas processingCanvas = new ProcessingCanvas(
                            IPCamConstants.P_CHECKING_UNLOCKCODE);
                    StyleSheet.setCurrent(display, processingCanvas);
                } catch (Exception e) {
                    listIcon = null;
                }
            }
        }
    }

    public Form getUnlockEntryForm() {
        return unlockEntryForm;
    }

    /**
     * Clears the Unlock code field when the connection encounters an
     * error
     */

    public void setUnlockCodeField() {
        unlockTextField.setString("");
    }

    /**
     * Builds the request to the server to get the list of demo cameras.
     * 
     */
    private StringBuffer getDemoCameraDetailrequest() {
        StringBuffer requestURL = null;
        requestURL = new StringBuffer(IPCamConstants.FULL_URL_ADDRESS).append(
                IPCamConstants.DEMO_CAMERA_DETAILS_ACTION).append(
                IPCamConstants.AMPERSAND).append(
                IPCamConstants.DEVICE_RESOLUTION).append(
                IPCamConstants.EQUALTO).append(
                new StringBuffer().append(IPCamConstants.SCREEN_WIDTH).append(
                        "x").append(IPCamConstants.SCREEN_HEIGHT).toString())
                .append(IPCamConstants.AMPERSAND).append(
                        IPCamConstants.F_USER_NAME).append(
                        IPCamConstants.EQUALTO).append(IPCamConstants.ALL)
                .append(IPCamConstants.AMPERSAND).
                append(IPCamConstants.NEW_FEATURE).append(
                        IPCamConstants.EQUALTO).append(
                        IPCamConstants.PTZ_FEATURE);
        return requestURL;
    }

}
