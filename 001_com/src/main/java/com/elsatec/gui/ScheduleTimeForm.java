/*
 * Form with a single numeric field of up to ten digits for the delay between cameras. OK stores
 * the text through ScheduleCameraList.setTimeDelay, calls displayTime so the list gains its view
 * command, and returns to that list. It offers no other command, so leaving the form always stores
 * the text.
 */
package com.elsatec.gui;

import com.elsatec.util.IPCamConstants;

import de.belrovo.polish.ui.Form;
import de.belrovo.polish.ui.StyleSheet;
import de.belrovo.polish.ui.TextField;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ScheduleTimeForm extends Form implements CommandListener{
	
	private Command cmdDone = null;
	
	private ViewCameraList viewCameraList = null;
	
	private ScheduleCameraList scheduleCameraList = null;
	
	private Display display= null;
	
	private TextField timeField = null;
	
	public ScheduleTimeForm(ViewCameraList viewCameraList, ScheduleCameraList scheduleCameraList, Display display) {
		super("Time Interval");
		this.viewCameraList = viewCameraList;
		this.scheduleCameraList = scheduleCameraList;
		this.display = display;
		timeField = new TextField("enter time","",10,TextField.NUMERIC);
		append(timeField);
		cmdDone = new Command(IPCamConstants.OK,Command.OK,0);
		addCommand(cmdDone);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable list) {
		if(command == cmdDone)
		{
			// The text is stored exactly as typed, empty included; no parsing happens here.
			ScheduleCameraList.setTimeDelay(timeField.getString());
			scheduleCameraList.displayTime();
			StyleSheet.setCurrent(display,scheduleCameraList);
		}
	}	
}
