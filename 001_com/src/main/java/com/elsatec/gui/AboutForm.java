/*
 * Shows a fixed about text built from the viewer's version string, with one OK command that
 * switches the display back to the camera list given to the constructor.
 */
package com.elsatec.gui;

import com.elsatec.util.IPCamConstants;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.StyleSheet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class AboutForm extends Form implements CommandListener {
    private Command cmdOk = null;

    private ViewCameraList viewCameraList = null;

    private IPCamViewer ipCamViewer = null;

    private String aboutMessage = null;

    public AboutForm(IPCamViewer ipCamViewer, ViewCameraList viewCameraList) {
        super("About");
        this.viewCameraList = viewCameraList;
        this.ipCamViewer = ipCamViewer;
        cmdOk = new Command(IPCamConstants.OK, Command.OK, 0);
        // The text is built once here, so the version is read when the form is created, not each
        // time it is shown.
        aboutMessage = "\r\n" + "IPCamViewer Demo" + "\r\n" + "Version "
                + ipCamViewer.getVersion() + "\r\n" + "\u00a9" + "Acme Labs";
        this.append(aboutMessage);
        this.addCommand(cmdOk);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == cmdOk) {
            StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(), viewCameraList);
        }

    }

}
