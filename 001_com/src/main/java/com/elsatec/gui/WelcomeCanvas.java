/*
 * Start screen that draws a centred logo on white and offers add, view, about and close commands.
 * View reads camera names from the record store, then either fetches demo camera details over HTTP
 * behind a ProcessingCanvas with a back command, or, once the shared isDemoDetailsUpdated flag is
 * set, opens ViewCameraList directly. Add only shows a message that the function is not supported
 * in the demo, and close ends the MIDlet. The screen size is written into shared static fields
 * that the request URL, logo choice and later screens read.
 */
package com.elsatec.gui;

import com.elsatec.util.IPCamConstants;
import com.elsatec.util.IPCamHttpConnector;
import com.elsatec.util.IPCamRecordStore;

import de.belrovo.polish.ui.StyleSheet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WelcomeCanvas extends Canvas implements CommandListener
{
	private Command cmdAddCamera=null;

	private Command cmdViewCamera=null;

	private Command cmdExit=null;

	private Command cmdAbout=null;

	private IPCamViewer ipCamViewer=null;

	private Image image=null;

	private boolean isDemoMsgFlag=false;

	private Display display=null;

	/**
	 * 
	 * @param ipCamViewer
	 */
	public WelcomeCanvas(IPCamViewer ipCamViewer)
	{
		this.ipCamViewer=ipCamViewer;
		this.display=ipCamViewer.getMidletDisplay();
		cmdAddCamera=new Command(IPCamConstants.ADD_CAMERA,Command.OK,1);
		cmdViewCamera=new Command(IPCamConstants.VIEW_CAMERA,Command.OK,2);
		cmdAbout=new Command(IPCamConstants.ABOUT_APPLICATION,Command.OK,3);
		cmdExit=new Command(IPCamConstants.CLOSE,Command.EXIT,0);
		addCommand(cmdAddCamera);
		addCommand(cmdViewCamera);

		addCommand(cmdAbout);

		addCommand(cmdExit);
		// Stored before the logo is chosen, so a width under 128 selects the small image.
		IPCamConstants.SCREEN_WIDTH=getWidth();
		IPCamConstants.SCREEN_HEIGHT=getHeight();
		try{
			if(IPCamConstants.SCREEN_WIDTH<128)
			{
				image=Image.createImage(IPCamConstants.WECOME_SMALL_IMAGE);
			}
			else
			{
				image=Image.createImage(IPCamConstants.WECOME_LARGE_IMAGE);
			}
		}
		catch(Exception ex){}
		setCommandListener(this);
	}

	public void commandAction(Command command,Displayable displayable)
	{
		if(command==cmdExit)
		{
			// Returns so no later command check runs after the MIDlet is told to end.
			ipCamViewer.notifyDestroyed();
			return;
		}
		if(command==cmdAbout)
		{
		}
		if(command==cmdAddCamera)
		{
			MessageCanvas  messageCanvas=new MessageCanvas(IPCamConstants.E_FUNC_NOT_SUPPORTED_DEMO,display,this);
			StyleSheet.setCurrent(display,messageCanvas);
			return;
		}
		if(command==cmdViewCamera)
		{
			try
			{
				IPCamRecordStore ipCamRecordStore=new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
				ipCamRecordStore.openWebCamRecordStore();
				ipCamRecordStore.getCameraNames();
				ipCamRecordStore.closeRecordStore();

				// First time through, details are fetched over HTTP; afterwards the list opens
				// directly.
				if(!IPCamConstants.isDemoDetailsUpdated)
				{
					ProcessingCanvas processingCanvas=new ProcessingCanvas(IPCamConstants.P_COLLECTING_CAMERA_DETAILS);
					// The back command is added and the viewer set so back can return to a new
					// welcome screen.
					processingCanvas.addBackCommand();
					processingCanvas.setIPCamViewer(ipCamViewer);
					StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),processingCanvas);
					IPCamHttpConnector ipCamHttpConnector=new IPCamHttpConnector(ipCamViewer,this,getDemoCameraDetailrequest(),IPCamConstants.DEMO_CAMERA_DETAILS_ACTION);
					// The connector is handed over before it starts, so back can close it at any
					// point.
					processingCanvas.setConnector(ipCamHttpConnector);
					ipCamHttpConnector.start();
				}else{
					ViewCameraList viewCameraList=new ViewCameraList(ipCamViewer);
					StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),viewCameraList);
				}				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected void paint(Graphics g)
	{
		g.setColor(0x00ffffff);
		// Fills the whole stored screen area before drawing the logo on top.
		g.fillRect(0,0,IPCamConstants.SCREEN_WIDTH,IPCamConstants.SCREEN_HEIGHT);
		g.drawImage(image,IPCamConstants.SCREEN_WIDTH/2,IPCamConstants.SCREEN_HEIGHT/2,Graphics.HCENTER|Graphics.VCENTER);
	}

	/**
	 * 
	 * @return
	 */
	private StringBuffer getCameraModelrequest()
	{
		StringBuffer requestURL=null;
		// Joins the base address and model-list action with a user-name parameter set to USER_ID,
		// using the AMPERSAND and EQUALTO constants.
		requestURL=new StringBuffer(IPCamConstants.FULL_URL_ADDRESS).append(IPCamConstants.CAMERA_MODEL_LIST_ACTION).append(IPCamConstants.AMPERSAND).append(IPCamConstants.F_USER_NAME).append(IPCamConstants.EQUALTO).append(IPCamConstants.USER_ID);
		System.out.println("camera model req ----> "+requestURL);
		return requestURL;
	}

	/**
	 * 
	 * @return
	 */
	private StringBuffer getDemoCameraDetailrequest()
	{
		StringBuffer requestURL=null;
		// Adds the screen size as WIDTHxHEIGHT, e.g. 240x320, plus a user-name parameter set to
		// ALL and a feature parameter set to PTZ_FEATURE.
		requestURL=new StringBuffer(IPCamConstants.FULL_URL_ADDRESS).append(IPCamConstants.DEMO_CAMERA_DETAILS_ACTION).append(IPCamConstants.AMPERSAND).append(IPCamConstants.DEVICE_RESOLUTION).append(IPCamConstants.EQUALTO).append(IPCamConstants.SCREEN_WIDTH+"x"+IPCamConstants.SCREEN_HEIGHT).append(IPCamConstants.AMPERSAND).append(IPCamConstants.F_USER_NAME).append(IPCamConstants.EQUALTO).append(IPCamConstants.ALL).append(IPCamConstants.AMPERSAND).append(IPCamConstants.NEW_FEATURE).append(IPCamConstants.EQUALTO).append(IPCamConstants.PTZ_FEATURE);
		System.out.println("demo camera details  req ----> "+requestURL);
		return requestURL;
	}

	/**
	 * getMidletObject is getter method for the MIDlet
	 * @return IPCamViewer
	 */
	public IPCamViewer getMidletObject()
	{
		return ipCamViewer;
	}

	/**
	 * isCamAddAllowed checks the stored version number and camera count
	 * @return boolean
	 */
	private boolean isCamAddAllowed()
	{
		// Starts true, so any exception, including a failed parse of the count, is printed and
		// still returns true.
		boolean isCamAddAllowed=true;
		try
		{
			IPCamRecordStore ipCamRecordStore=null;
			ipCamRecordStore=new IPCamRecordStore(IPCamConstants.R_USER_DETAILS);
			ipCamRecordStore.openWebCamRecordStore();
			String versionNo=ipCamRecordStore.getVersionNo();
			ipCamRecordStore.closeRecordStore();
			System.out.println("----++----->");
			ipCamRecordStore=new IPCamRecordStore(IPCamConstants.R_NO_OF_CAMERAS);
			ipCamRecordStore.openWebCamRecordStore();
			int noOfRows=0;
			// A missing count is treated as zero stored cameras.
			if(ipCamRecordStore.getNoOfCameras()==null)
			{
				noOfRows=0;
			}
			else
			{
				noOfRows=Integer.parseInt(ipCamRecordStore.getNoOfCameras());
			}
			ipCamRecordStore.closeRecordStore();
			System.out.println("RMS version number--> "+versionNo);
			System.out.println("RMS no of rows --> "+noOfRows);
			// "00" never allows adding and also sets isDemoMsgFlag when no cameras are stored;
			// "01" allows only while the count is 0; "02" always allows; any other code refuses.
			// E.g. "01" with count "1" gives false.
			if(versionNo.equals("00"))
			{
				if(noOfRows==0)
				{
					isCamAddAllowed=false;
					isDemoMsgFlag=true;
				}
				else
				{
					isCamAddAllowed=false;
				}
			}
			else if(versionNo.equals("01"))
			{
				if(noOfRows<1)
				{
					isCamAddAllowed=true;
				}
				else
				{
					isCamAddAllowed=false;
				}
			}
			else if(versionNo.equals("02"))
			{
				isCamAddAllowed=true;
			}
			else
			{
				isCamAddAllowed=false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return isCamAddAllowed;
	}
}
