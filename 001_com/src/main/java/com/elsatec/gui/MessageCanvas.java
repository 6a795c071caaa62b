/*
 * Shows an array of message lines centred on a white screen, with one OK command. OK either
 * returns to a given screen or, when none was given, ends the application through the viewer
 * passed to the second constructor.
 */
package com.elsatec.gui;

import com.elsatec.util.IPCamConstants;

import de.belrovo.polish.ui.StyleSheet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class MessageCanvas extends Canvas implements CommandListener
{

	/**
	 * Count of lines drawn, taken from the message array in the constructor.
	 */
	private int length=1;
	private String[] message=null;
	private Command cmdOk = null;
	private Display display=null;
	private Displayable item=null;
	private IPCamViewer ipCamViewer=null;
	
	public MessageCanvas(String[] str,Display disp,Displayable item)
	{
		message = str;
		length = message.length;
		display=disp;
		this.item = item;
		cmdOk=new Command(IPCamConstants.OK, Command.BACK, 0);
		addCommand(cmdOk);
		this.setCommandListener(this);
	}
	
	/**
	 * This variant also keeps the viewer, which OK uses when item is null.
	 */
	public MessageCanvas(String[] str,Display disp,Displayable item,IPCamViewer ipc)
	{
		message = str;
		length = message.length;
		display=disp;
		this.item = item;
		ipCamViewer = ipc;
		cmdOk=new Command(IPCamConstants.OK, Command.BACK, 0);
		addCommand(cmdOk);
		this.setCommandListener(this);
	}
	
	public void commandAction(Command c,Displayable d)
	{
		if(c == cmdOk)
		{
			// Without a screen to return to, OK ends the application.
			if(item != null)
			{
				System.out.println("item-----"+item);
				StyleSheet.setCurrent(display,item);
			}
			else
				((MIDlet) ipCamViewer).notifyDestroyed();
		}
	}
	
	protected void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(0);
		g.setFont(IPCamConstants.messageFont);
		for(int i=0;i<length;i++)
		{
			int x = (getWidth()-IPCamConstants.messageFont.stringWidth(message[i]))/2;
			// Lines are two font heights apart, and the block of (2*length-1) heights is centred;
			// 3 lines, font height 10 and canvas height 100 give y = 25, 45 and 65.
			int y = ((getHeight()-(IPCamConstants.messageFont.getHeight()*((2*length)-1)))/2) + ((i*2)*IPCamConstants.messageFont.getHeight());
			g.drawString(message[i],x,y, 0);
		}
	}
}
