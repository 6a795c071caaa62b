package com.elsatec.gui;

import com.elsatec.util.IPCamConstants;

import de.belrovo.polish.ui.StyleSheet;
import de.belrovo.polish.ui.TextBox;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 *  help to view the instruction for  this
 */

public class HelpTextBox extends TextBox implements CommandListener
{
	/*
	 * Reference for ViewCameraList Class. 
	 */
	private ViewCameraList viewCameraList = null;
	/*
	 * Reference for IPCamViewer Class. 
	 */
	private IPCamViewer ipCamViewer=null;
	/*
	 * Reference for Command Class 
	 */
	private Command cmdOK=null;
	
	/*
	 * Constructor creates TextBox for displaying the Help Information regarding this application,
	 * this will be a uneditable filed.
	 */
	public HelpTextBox(ViewCameraList viewCameraList, IPCamViewer ipCamViewer) 
	{
		super("Help", IPCamConstants.HELP_MESSAGE, IPCamConstants.HELP_MESSAGE.length(), TextField.UNEDITABLE);
		this.viewCameraList = viewCameraList;
		this.ipCamViewer = ipCamViewer;
		cmdOK = new Command(IPCamConstants.OK, Command.BACK, 0);
		this.addCommand(cmdOK);
		this.setCommandListener(this);
	}
	
	/*
	 * CommandAction used to navigate to viewcmaeralist screen.
	 * @ see StyleSheet 
	 */
	public void commandAction(Command c, Displayable d) 
	{
		if(c==cmdOK)
		{
			StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(), viewCameraList);
		}
	}
}
