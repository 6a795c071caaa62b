/*
 * Lists the camera model names for the user to pick one, then hands the choice back to the add
 * camera form. Each entry's text from '*' on is dropped for display, so list positions match the
 * model array. Choosing an entry or pressing OK shows the form again and sets its model item.
 */
package com.elsatec.gui;

import com.elsatec.util.IPCamConstants;

import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class CameraModelList extends List implements CommandListener {

    private Command cmdOk = null;

    private String[] cameraModels = null;

    private Display display = null;

    private AddCameraForm addCameraForm = null;

    private int fromIndex = 0;

    private int typeIndex = 0;

    public CameraModelList(Display display, String[] cameraModels, AddCameraForm addCameraForm) {
        super("Camera Model", List.IMPLICIT);

        this.cameraModels = cameraModels;
        this.display = display;
        this.addCameraForm = addCameraForm;

        for (int i = 0; i < cameraModels.length; i++) {
            // Every entry must contain '*', or substring throws; "ModelA*1" is shown as "ModelA".
            typeIndex = cameraModels[i].indexOf("*");
            this.append(cameraModels[i].substring(fromIndex, typeIndex), null);

        }
        cmdOk = new Command(IPCamConstants.OK,Command.OK,0);
        
        this.addCommand(cmdOk);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        // An implicit list sends List.SELECT_COMMAND when an item is chosen, so both paths take
        // the highlighted entry.
        if (c == cmdOk || c ==List.SELECT_COMMAND) {
            String selectedModel = this.getString(this.getSelectedIndex());
            StyleSheet.setCurrent(display, addCameraForm);
            addCameraForm.setCameraModel(selectedModel);
        }

    }

}
