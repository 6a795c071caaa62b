/*
 * Shows a full-screen progress message that blinks between two colours while a camera connection
 * or data request runs elsewhere, and switches to the waiting screen once that screen reports it
 * is connected. Callers build it with the message lines, then attach the waiting canvas, display,
 * timer, camera list, viewer or connector through setters before showing it. showNotify starts a
 * thread that repaints about once a second, and each repaint is where the connected check happens.
 * The back command closes whichever connection is pending and returns to the camera list, or, when
 * no list was set, closes the connector and returns to a new welcome screen.
 */
package com.elsatec.gui;

import com.elsatec.util.IPCamConstants;
import com.elsatec.util.IPCamHttpConnector;

import de.belrovo.polish.ui.Screen;
import de.belrovo.polish.ui.StyleSheet;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProcessingCanvas extends Screen implements CommandListener, Runnable{
	private String[] message=null;

	/**
	 * count rises by one per paint; length mirrors message.length and is kept in step by the
	 * constructor and setMessage.
	 */
	private int count=0,length=1;

	/**
	 * Screen being waited for; its runtime type picks which connected check and which close call
	 * apply.
	 */
	private Displayable canvas=null;

	private Display display=null;

	private Command cmdBack=null;

	private Timer timer=null;

	private ViewCameraList viewCameraList=null;

	/**
	 * The repaint loop runs only while active is true and thread still refers to the running
	 * thread.
	 */
	private boolean active;

	private Thread thread=null;

	private Image image=null;

	/**
	 * Flips on every paint, so the message alternates colour each repaint.
	 */
	private boolean expand=true;

	private IPCamViewer ipCamViewer=null;

	private IPCamHttpConnector connector=null;
	/**
	 * message must be non-null, because its length is read at once.
	 */
	public ProcessingCanvas(String[] message){
		super("Processing",true,StyleSheet.mainscreen1Style);
		this.message=message;
		setFullScreenMode(true);
		cmdBack=new Command(IPCamConstants.BACK,Command.BACK,0);
		length=message.length;
		try{
			// Uses the width already stored by an earlier screen; this screen's own size is
			// written only afterwards.
			if(IPCamConstants.SCREEN_WIDTH<128){
				this.image=Image.createImage(IPCamConstants.WECOME_SMALL_IMAGE);
			}else{
				this.image=Image.createImage(IPCamConstants.WECOME_LARGE_IMAGE);
			}			
		}catch(Exception ex){
		}
		IPCamConstants.SCREEN_WIDTH = getWidth();
		IPCamConstants.SCREEN_HEIGHT = getHeight();
		setCommandListener(this);
	}
	
	/**
	 * Resets the shared back flag so it becomes true again only when the back path to the welcome
	 * screen runs.
	 */
	public void addBackCommand(){
		IPCamConstants.isBackButtonPressed=false;
		addCommand(cmdBack);
		setCommandListener(this);
	}

	public void setViewCameraList(ViewCameraList viewCameraList,Display display){
		this.viewCameraList=viewCameraList;
		this.display=display;
	}

	/**
	 * Despite its name this only sets the return target; no command is added.
	 */
	public void addCommand(ViewCameraList viewCameraList){
		this.viewCameraList=viewCameraList;
	}

	public void setIPCamViewer(IPCamViewer ipCamViewer){
		this.ipCamViewer=ipCamViewer;
	}

	public void commandAction(Command command, Displayable screen){
		if(command==cmdBack){
			// Timer is cancelled before any connection is closed, so scheduled work stops first.
			if(timer!=null)
				timer.cancel();
			if(canvas!=null){
				if(canvas instanceof MJPEGCanvas){
					MJPEGCanvas mjpegCanvas=(MJPEGCanvas)canvas;
					mjpegCanvas.closeConnection();
				}
				else if(canvas instanceof JPEGCanvas){
					JPEGCanvas jpegCanvas=(JPEGCanvas)canvas;
					// A JPEG canvas is closed only when it reports a connection.
					if(jpegCanvas.isConnected())
						jpegCanvas.closeConnection();
				}
				else if(canvas instanceof CycScheduleCanvas){
					CycScheduleCanvas cycScheduleCanvas=(CycScheduleCanvas)canvas;
					cycScheduleCanvas.closeConnection();
				}
			}
			// display is set only by setViewCameraList, setMJPEGCanvas or setCyclicCanvas.
			if(display!=null){
				StyleSheet.setCurrent(display,viewCameraList);
			}

			// This path dereferences connector and ipCamViewer, so setConnector and setIPCamViewer
			// must have been called.
			if(viewCameraList==null){
				connector.closeConnection();
				IPCamConstants.isBackButtonPressed=true;
				StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),new WelcomeCanvas(ipCamViewer));
				
			}
		}
	}

	public void setMJPEGCanvas(Displayable canvas,Display display,Timer timer){
		this.canvas=canvas;
		this.display=display;
		this.timer=timer;
	}

	public void setCyclicCanvas(Displayable canvas, Display display, Timer timer) {
		this.canvas=canvas;
		this.display=display;
		this.timer=timer;	
	}

	/**
	 * Switches to the camera screen once it is connected, otherwise draws the blinking progress message.
	 */
	protected void paintScreen(Graphics g){		
		// Once the waited-for screen is connected, the timer is cancelled, the display switches
		// and the return skips all drawing.
		if(canvas!=null){
			if(canvas instanceof MJPEGCanvas){
				MJPEGCanvas mjpegCanvas=(MJPEGCanvas)canvas;
				if(mjpegCanvas.isConnected()){
					if(timer!=null)
						timer.cancel();
					if(display!=null){
						if(timer!=null){
							timer.cancel();
						}
						StyleSheet.setCurrent(display,mjpegCanvas);
					}
					return;
				}
			}
			else if(canvas instanceof JPEGCanvas){
				JPEGCanvas jpegCanvas=(JPEGCanvas)canvas;
				if(jpegCanvas.isConnected()){
					if(timer!=null)
						timer.cancel();
					if(display!=null){
						StyleSheet.setCurrent(display,jpegCanvas);
					}
					return;
				}
			}
			else if(canvas instanceof CycScheduleCanvas){
				CycScheduleCanvas cycScheduleCanvas=(CycScheduleCanvas)canvas;
				if(cycScheduleCanvas.isConnected()){
					if(timer!=null)
						timer.cancel();
					if(display!=null){
						StyleSheet.setCurrent(display,cycScheduleCanvas);
					}
					return;
				}
			}
		}
		
		// Reference comparison: true only when the exact P_DEMO_CAMERA_DETAILS array was passed
		// in, and only once the shared flag is set, which is then cleared.
		if(message==IPCamConstants.P_DEMO_CAMERA_DETAILS && IPCamConstants.gotDemoDetails){
			viewCameraList.viewCameraInSanyo();
			IPCamConstants.gotDemoDetails=false;
			return;
		}
	
		// The logo is drawn only for the camera-list loading message; a logo that failed to load
		// is null here.
		if(message[0].equals("Loading Camera List")){			
			g.drawImage(image,IPCamConstants.SCREEN_WIDTH/2,IPCamConstants.SCREEN_HEIGHT/2,Graphics.HCENTER | Graphics.VCENTER );
		}
		System.out.println("IPCamViewer Screen width"+IPCamConstants.SCREEN_WIDTH);
		System.out.println("IPCamViewer Screen height"+IPCamConstants.SCREEN_HEIGHT);
		if(expand){
			g.setColor(91,124,67);
		}
		else{
			g.setColor(255,0,0);
		}
		expand=!expand;
		g.setFont(IPCamConstants.messageFont);
		for(int i=0;i<length;i++){
			int x=(getWidth()-IPCamConstants.messageFont.stringWidth(message[i]))/2;
			int y=0;
			if(message[0].equals("Loading Camera List")){
				y=this.getHeight()-40;
			}
			else{
				// Centres a block of 2*length-1 font heights; e.g. height 200, font 10, length 2
				// gives (200-30)/2 = 85.
				y=(this.getHeight()-IPCamConstants.messageFont.getHeight()*(2*length-1))/2;
			}
			// Lines sit two font heights apart, so the example draws at y 85 and 105.
			y=y+i*2*IPCamConstants.messageFont.getHeight();
			g.drawString(message[i],x,y,0);
		}
		count++;
	}

	public void showNotify(){
		active = true;
	    thread = new Thread(this);
	    thread.start();
	  }

	  // our screen is hidden, so we stop the thread
	  public void hideNotify(){
	    active= false;
	    thread = null;
	  }

	@Override
	public void run() {
		// Ends when hideNotify nulls thread or a later showNotify replaces it; any exception is
		// swallowed and the loop continues.
		while(active && thread==Thread.currentThread()){
			try{
			  Thread.sleep(1000);
				 if(isShown() && thread==Thread.currentThread()){
					repaint();
				 }
			  
			}catch(Exception e){
			  
			}
		}
	}

	public void setConnector(IPCamHttpConnector connector){
		this.connector=connector;
	}

	/**
	 * Updates length too, so the draw loop never indexes past the new array.
	 */
	public void setMessage(String[] message){		
		this.message=message;
		length=message.length;
	}
}
