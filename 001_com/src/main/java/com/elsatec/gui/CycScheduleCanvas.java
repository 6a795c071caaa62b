package com.elsatec.gui;

import com.elsatec.util.CyclicCamDetails;
import com.elsatec.util.IPCamConstants;

import de.belrovo.polish.ui.Alert;
import de.belrovo.polish.ui.Screen;
import de.belrovo.polish.ui.StyleSheet;

import encoder.Base64;

import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * CycScheduleCanvas Class is used for displaying the images of
 * cyclic devices
 * @ see getImage,connectToCamera,getPTZUrl,getRequestUrl
 */
public class CycScheduleCanvas extends Screen implements Runnable,
        CommandListener {
    private Command cmdBack = null;

    private CyclicCamDetails cyclicCamDetails = null;

    private boolean isAlive = true;

    private Image image = null;

    private Displayable displayable = null;

    private Display display = null;

    private boolean isConnected = false;

    private boolean isFirst = true;

    private int imageX = 0;

    private int imageY = 0;

    private Timer timer = null;

    private int width, height;

    /*
     * Variable for scheduling the cyclic calling of the devices.
     */
    private int scheduler = 0;

    private Image offScreenImage;

    private Graphics ggOffScreenImage;

    private boolean isKeyPressed = false;

    private String ptzUrl = "";

    private boolean camChanges = true;

    private HttpConnection httpconnection = null;

    private InputStream inputStream = null;

    private ProcessingCanvas processingCanvas = null;

    /**
     * Constructor creates the image for display and adds back button to the
     * corresponding screen .
     */
    public CycScheduleCanvas(Displayable displayable, Display display, Timer timer) {
        super("", true, StyleSheet.mainscreenStyle);
        this.displayable = displayable;
        this.display = display;
        this.timer = timer;
        width = getWidth(); // get the physical maximum width.
        height = getHeight();
        offScreenImage = Image.createImage(width, height);
        ggOffScreenImage = offScreenImage.getGraphics();
        ggOffScreenImage.setColor(0, 0, 0); // Set the background color to
        // black.
        ggOffScreenImage.fillRect(0, 0, width, height);
        this.cmdBack = new Command(IPCamConstants.BACK, Command.BACK, 0);
        this.addCommand(cmdBack);
        this.setCommandListener(this);
    }

    /**
     * run() method is used for checking the time interval(running in a
     * background) and changing the cameras(image) according to the delay.
     * getImage() is also called in this method.
     */
    public void run() {
        try {
            // delay is given in minutes
            long delayTime = Integer.parseInt(ScheduleCameraList.getTimeDelay())
                    * 60000;

            long timeinMillies = System.currentTimeMillis() + delayTime;
            while (isAlive) {
                if (System.currentTimeMillis() > timeinMillies) {
                    timeinMillies = System.currentTimeMillis() + delayTime;
                    scheduler++;
                    int noOfCam = ScheduleCameraList.getSelectedCams();
                    if (scheduler >= noOfCam) {
                        scheduler = 0;
                    }
                    camChanges = true;
                }
                getImage();
                System.out.println("system time in millies"
                        + System.currentTimeMillis() + "---start time"
                        + (timeinMillies + 20000L));

            }
        } catch (Exception e) {
            Alert alert = new Alert("Exception", "run" + e.getMessage(), null,
                    AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            if (isAlive) // not when Back closed the connection under the poll
                StyleSheet.setCurrent(display, alert);
            e.printStackTrace();
            isAlive = false;
            if (timer != null) {
                timer.cancel();
            }
        } finally {
            closeConnection();
        }
    }

    /**
     * closeConnection() method is used for closing the connection with the
     * corresponding device.
     */

    public void closeConnection() {
        try {
            isConnected = false;
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (httpconnection != null) {
                httpconnection.close();
                httpconnection = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the next image from the current camera, positions it on the
     * screen and repaints.
     */

    public void getImage() throws Exception {
        image = connectToCamera();
        if (inputStream == null)
            return;
        if (isFirst && image != null) {
            isConnected = true;
            isFirst = false;
            ggOffScreenImage.setColor(0, 0, 0); // Set the background color to
            // black.
            ggOffScreenImage.fillRect(0, 0, width, height);
            imageX = (width / 2) - (image.getWidth() / 2);
            imageY = (height / 2) - (image.getHeight() / 2);
            ggOffScreenImage.drawImage(image, imageX, imageY, 0);
            if (timer != null) {
                timer.cancel();
            }
            StyleSheet.setCurrent(display, this);
        } else if (camChanges && image != null) {
            System.out.println("inside the else case for new camera");
            camChanges = false;
            imageX = (width / 2) - (image.getWidth() / 2);
            imageY = (height / 2) - (image.getHeight() / 2);
            System.out.println("imagex=>" + imageX + "<=imagey=>" + imageY);
        }
        repaint();
        inputStream.close();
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
        if (c == cmdBack) {
            isAlive = false;
            closeConnection();
            StyleSheet.setCurrent(display, displayable);
        }
    }

    /**
     * paintScreen() method(overridden) is used to draw the images on the canvas
     */

    protected void paintScreen(Graphics g) {
        g.setColor(0x00);
        if (image != null) {
            g.drawImage(image, imageX, imageY, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * This method received the image from the server
     * 
     * @return the rescaled image, or null on failure
     */

    private Image connectToCamera() {
        String requestUrl = getRequestUrl();
        Image resultImage = null;
        try {
            httpconnection = (HttpConnection) Connector.open(requestUrl,
                    Connector.READ_WRITE);
        } catch (Exception e) {
            Alert alert = new Alert("Exception",
                    "connect to cam httpconn" + e.getMessage(), null,
                    AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            StyleSheet.setCurrent(display, alert);
            e.printStackTrace();
        }
        try {
            httpconnection.setRequestMethod(HttpConnection.GET);
            // If authentication enable then send the user ID & Password
            // information
            if (hasAuthentication()) {
                String encodingValue = CyclicCamDetails.getCameraUserName()
                        .elementAt(scheduler)
                        + ":"
                        + CyclicCamDetails.getCameraPassword().elementAt(
                                scheduler);
                String encodedValue = Base64.encode(encodingValue.getBytes());

                httpconnection.setRequestProperty("Authorization", "Basic "
                        + encodedValue);
            }
            int responseCode = httpconnection.getResponseCode();
            if (responseCode == HttpConnection.HTTP_OK) {
                processingCanvas
                        .setMessage(IPCamConstants.P_LOADING_IMAGES);
            }

            inputStream = httpconnection.openInputStream();
            Image image = Image.createImage(inputStream);
            // this is for rescaling img in canvas
            int[] rgb = new int[image.getWidth() * image.getHeight()];
            image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(),
                    image.getHeight());
            int imgWDiff = getWidth() - image.getWidth();
            int[] scaledRgb = reescalaArray(rgb, image.getWidth(), image
                    .getHeight(), getWidth(), image.getHeight() + imgWDiff);
            resultImage = Image.createRGBImage(scaledRgb, getWidth(), image
                    .getHeight()
                    + imgWDiff, true);
            httpconnection.close();
        } catch (Exception e) {
            int noOfCam = ScheduleCameraList.getSelectedCams();
            scheduler++;
            // if images received from last camera then start from the
            // begining.
            if (scheduler >= noOfCam) {
                scheduler = 0;
            }
            e.printStackTrace();
            closeConnection();
        }
        return resultImage;
    }

    /**
     * Rescales an ARGB pixel array with nearest-neighbour sampling.
     * 
     * @param ini
     *            source pixels
     * @param x
     *            source width
     * @param y
     *            source height
     * @param x2
     *            target width
     * @param y2
     *            target height
     * @return rescaled pixels
     */

    private int[] reescalaArray(int[] ini, int x, int y, int x2, int y2) {
        int[] out = new int[x2 * y2];
        for (int yy = 0; yy < y2; yy++) {
            int dy = (yy * y / y2);
            for (int xx = 0; xx < x2; xx++) {
                int dx = (xx * x / x2);
                out[(x2 * yy) + xx] = ini[(x * dy) + dx];
            }
        }
        return out;
    }

    /**
     * Check connected or not
     * 
     * @return boolean
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * set with the boolean value
     * 
     * @param isConnected
     */

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    /**
     * get the ptz the complete url request
     */
    private String getPTZUrl() {
        StringBuffer request = new StringBuffer("");
        request.append(IPCamConstants.PROTOCOL);
        request.append(CyclicCamDetails.getCameraURL().elementAt(scheduler));
        request.append(IPCamConstants.COLON.trim()); // ":";

        request.append(CyclicCamDetails.getCameraPort().elementAt(scheduler));
        request.append(CyclicCamDetails.getCameraPTZRequest().elementAt(
                scheduler));

        return request.toString();

    }

    /**
     * get complete the request url for corresponding device
     */

    private String getRequestUrl() {
        boolean isDemoFlag = true;
        StringBuffer request = new StringBuffer("");
        System.out.println("scheduler" + scheduler);
        request.append(IPCamConstants.PROTOCOL);
        request.append(CyclicCamDetails.getCameraURL().elementAt(scheduler));

        request.append(IPCamConstants.COLON); // ":";

        request.append(CyclicCamDetails.getCameraPort().elementAt(scheduler));

        request.append(CyclicCamDetails.getCameraCgiReq().elementAt(scheduler));

        return request.toString();

    }

    /**
     * get the boolean for checking the application running or not.
     */
    public boolean isAlive() {
        return this.isAlive;
    }

    /**
     * Set the processing canvas
     * 
     * @param processingCanvas
     */

    public void setProgressCanvas(ProcessingCanvas processingCanvas) {
        this.processingCanvas = processingCanvas;
    }

    /**
     * Function used to check the username and password is enabled or not.
     * Return true or false based on the username and password value
     */
    private boolean hasAuthentication() {
        if (CyclicCamDetails.getCameraUserName().elementAt(scheduler).equals(
                "")
                && CyclicCamDetails.getCameraPassword().elementAt(scheduler)
                        .equals(""))
            return false;
        else
            return true;
    }
}
