/*
 * Shows a live camera view by fetching one image at a time over HTTP from the camera's configured
 * CGI request and repainting it. It also lets the user steer a pan/tilt/zoom camera from the
 * keypad. A background thread runs run(), which calls getImage() until isAlive turns false.
 * getImage() calls connectToCamera(), which downloads a whole response body, decodes it as an
 * image and closes the connection. Key presses only build ptzUrl and set isKeyPressed, and the
 * polling thread sends that request after its next download. The first decoded image cancels the
 * timer, switches the display to this canvas and fixes the drawing offsets; Back stops the loop.
 */
package com.elsatec.gui;

import com.elsatec.util.CameraDetails;
import com.elsatec.util.IPCamConstants;

import de.belrovo.polish.ui.Alert;
import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import encoder.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class creates canvas that displays Motion Jpeg images.
 *
 */
public class MJPEGCanvas extends Canvas implements Runnable, CommandListener
{
	
	private Command cmdBack = null;
	private Command cmdPreset = null;
	private Command cmdPTZ = null;
	private Command cmdSnapshot = null;
	
	/**
	 * Raw bytes of the latest response body, replaced on every fetch.
	 */
	private byte[] imagedata;
	private CameraDetails cameraDetails = null;
	private boolean isAlive = true;
	private Image image = null;
	private Displayable displayable = null;
	private Display display = null;
	private boolean isConnected = false;
	/**
	 * True until the first image is decoded, so the first-frame setup in getImage runs once.
	 */
	private boolean isFirst = true;
	private boolean isSnapShot = false;
	private boolean isKeyPressed=false;
	/**
	 * Chooses what keyPressed builds: true means digit keys select a preset, false means keys move
	 * or zoom the camera.
	 */
	private boolean isPreset=false;
	/**
	 * Request URL built by keyPressed and later sent by sendPtzRequest on the polling thread.
	 */
	private String ptzUrl="";
	/**
	 * Drawing offsets are computed once from the first image, and later frames are drawn at the
	 * same place.
	 */
	private int imageX=0;
	private int imageY=0;
	private Timer timer=null;
	/**
	 * Canvas size captured at construction; it sizes the offscreen buffer and centres the first
	 * image.
	 */
	private int width; 
	private int height;
	private Image ofimg ;
	private Graphics gfx ; 
	/**
	 * Count of entries parsed from the pan/tilt action list; the diagonal keys 1, 3, 7 and 9 act
	 * only when it is above 4.
	 */
	private int move = 0;
	/**
	 * Pan/tilt values by index as keyPressed uses them: 0 up, 1 right, 2 left, 3 down, 4 centre
	 * key, 5 to 8 the diagonals.
	 */
	private String ptactionarr[] = new String[]{"","","","","","","","",""};

	private HttpConnection httpconnection = null; 
	private InputStream in = null;
	
	private ProcessingCanvas pc = null;
	
	/**
	 * Constructor
	 * @param cameraDetail It contains all camera details
	 * @param displayable
	 * @param display
	 * @param timer
	 */
	public MJPEGCanvas(CameraDetails cameraDetail,Displayable displayable,Display display,Timer timer) 
	{
		System.out.println("Mjpeg class, default constructor 1---->"); 
		this.cameraDetails = cameraDetail;
		this.displayable = displayable;
		this.display = display;
		this.timer = timer;

		// The offscreen buffer and its black fill depend on the canvas size read here.
		width = getWidth();
		height = getHeight();
		ofimg = Image.createImage(width,height);
		gfx = ofimg.getGraphics();
		gfx.setColor(0, 0, 0);
		gfx.fillRect(0, 0, width, height);
		
		System.out.println("Mjpeg class, default constructor 1---->"); 
		
		cmdBack = new Command(IPCamConstants.BACK, Command.BACK, 0);
		addCommand(cmdBack);
		
		// Created for every camera but added to the menu only when PTZ is enabled.
		cmdPreset = new Command(IPCamConstants.PRESET,Command.SCREEN,0);
		
		//If camera has PTZ Keys
		System.out.println("cameraDetails.getPtzStatus()"+cameraDetails.getPtzStatus());
		// PTZ setup runs only for the exact status "Y"; otherwise cmdPTZ stays null and every
		// ptactionarr entry stays an empty string.
		if(cameraDetails.getPtzStatus().equals("Y"))
		{
			addCommand(cmdPreset);
			
			cmdPTZ = new Command(IPCamConstants.PTZ,Command.SCREEN,0);
			
			// The appended comma makes every entry comma-terminated, so the loop also takes the
			// last one; "up,right,left,down,home" yields five entries and move = 5.
			String ptzaction = cameraDetails.getPtAction()+",";
			System.out.println("ptzaction"+ptzaction);
			int i = 0;
			System.out.println("11111");
			while(ptzaction.indexOf(",") != -1)
			{
				System.out.println("22222");
				ptactionarr[i] = ptzaction.substring(0, ptzaction.indexOf(","));
				ptzaction = ptzaction.substring(ptzaction.indexOf(",")+1);
				i++;
			}
			move = i;
			// The parameter holds three comma-separated parts, so "a,b,c" sets PTZ_MOVE to "a",
			// PTZ_ZOOM to "b" and PRESET_MODE to "c". They are static fields of IPCamConstants, so
			// they are shared by every user of those constants.
			String param = cameraDetails.getPtzParameter();
			IPCamConstants.PTZ_MOVE = param.substring(0,param.indexOf(","));
			param = param.substring(param.indexOf(",")+1);
			IPCamConstants.PTZ_ZOOM = param.substring(0,param.indexOf(","));
			IPCamConstants.PRESET_MODE = param.substring(param.indexOf(",")+1);
		}
		setCommandListener(this);
	}
	
	/**
	 * Thread's run method. It is used to poll camera image.
	 */
	public void run()
	{
		try
		{
			// isAlive is cleared by Back, by a null stream or by any exception, and that ends the
			// loop.
			while(isAlive)
			{
				getImage();
			}
		}
		catch (ConnectionNotFoundException e) 
		{
			// A missing connection is reported as an unknown camera, while the SecurityException
			// case below is reported as a network failure.
			e.printStackTrace();
			isAlive = false;
			if(timer != null)
				timer.cancel();
		    MessageCanvas messageCanvas = new MessageCanvas(IPCamConstants.E_UNKNOWN_CAMERA,display,displayable);
		    StyleSheet.setCurrent(display,messageCanvas);
		}
		catch(SecurityException e)
		{
			e.printStackTrace();
			isAlive = false;
			if(timer != null)
				timer.cancel();
			MessageCanvas messageCanvas = new MessageCanvas(IPCamConstants.E_NETWORK_FAILURE,display,displayable);
			StyleSheet.setCurrent(display,messageCanvas);
		}
		catch (Exception e)
		{
			// Other errors stop polling and cancel the timer without showing a message.
			e.printStackTrace();
			isAlive = false;
			if(timer != null)
				timer.cancel();
		}
		finally
		{
			// Runs however the loop ends, so a connection left open by the last fetch is released.
			closeConnection();
		}
	}
	
	/**
	 * It closes opened streams and connections.
	 */
	public void closeConnection()
	{
		try
		{
			// Each field is set to null after closing, so a repeated call closes nothing twice.
			isConnected = false;
			if(in != null)
			{
				in.close();
				in = null;
			}
			if(httpconnection != null)
			{
				httpconnection.close();
				httpconnection = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * It is used for polling image.
	 * @exception ConnectionNotFoundException If connection not established.
	 * @exception Exception Any uncertain error.
	 */
	public void getImage()throws Exception
	{
		image = connectToCamera();
		
		// A null stream stops polling instead of reaching the close below.
		if(in == null)
		{
			isAlive = false;
			return;
		}
		// The image is centred once; for example, a 160x120 image on a 240x320 canvas gives imageX
		// 40 and imageY 100.
		if(isFirst && image != null)
		{
			isConnected = true;
			isFirst = false;
			//Paint offscreen image
			gfx.setColor(0, 0, 0);
			gfx.fillRect(0, 0, width, height);
			
			imageX=width/2-image.getWidth()/2;
			imageY=height/2-image.getHeight()/2;
			gfx.drawImage(image, imageX, imageY,0);
			// The timer is cancelled and this canvas is shown only after a real image has arrived.
			if(timer != null)
				timer.cancel();
			StyleSheet.setCurrent(display,this);
		}
		
		// paint draws whatever image the field holds at that moment.
		repaint();
		
		in.close();
		
	}
	
	/**
	 * Listner for command. It takes care when user presses defined command.
	 */
	public void commandAction(Command command, Displayable dsplyable)
	{
		// Back closes the connection and clears isAlive, so the polling thread exits after its
		// current fetch.
		if(command == cmdBack)
		{
			closeConnection();
			isAlive = false;
			StyleSheet.setCurrent(display,this.displayable);
		}
		
		// The Preset and PTZ commands toggle the key mode: each one replaces itself in the menu
		// with the other and flips isPreset.
		if(command == cmdPreset)
		{
			if(!isPreset)
			{
				removeCommand(cmdPreset);
				addCommand(cmdPTZ);
				isPreset=true;
			}
		}
		else if(command == cmdPTZ)
		{
			if(isPreset)
			{	
				removeCommand(cmdPTZ);
				addCommand(cmdPreset);
				isPreset=false;
			}	
		}
		else if(command == cmdSnapshot || command == List.SELECT_COMMAND)
		{
			isSnapShot = true;		
		}
	}
	
	/**
	 * Paint Method of the canvas.
	 */
	 protected void paint(Graphics g) 
	{
		// Clears the whole canvas to white first, so any area outside the image stays white.
		g.setColor(0xffffff);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(0);
		if(image != null)
		{
			g.drawImage(image, imageX, imageY,Graphics.TOP | Graphics.LEFT);
		}
		
	}
	 
	 /**
	  * Overwriting of default implementation of keyPressed method.
	  */
	 protected void keyPressed(int i)
	 {
		 // The key code is read as a character and parsed as a digit, and presets are numbered
		 // from 1, so KEY_NUM3 ('3') selects preset 4. A non-digit key makes Integer.parseInt
		 // throw NumberFormatException.
		 if(isPreset)
		 {
			ptzUrl=getPresetUrl();
			String s = "";
			s += (char)i;
			s += "";
			int j = Integer.parseInt(s);
			ptzUrl+=IPCamConstants.PRESET_MODE+(j+1);
			isKeyPressed = true;
		}
		else // Keys pressed in PTZ Mode 
		{
			// Each direction key, or its negative code from -1 to -5, appends PTZ_MOVE and the
			// matching action value. A key that matches no branch leaves isKeyPressed unchanged,
			// so nothing is sent.
			ptzUrl=getPTZUrl();
			if(i == Canvas.KEY_NUM6 || i == -4)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[1]; 
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_NUM2 || i == -1)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[0];
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_NUM8 || i == -2)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[3];
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_NUM4 || i == -3)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[2];;
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_NUM5 || i == -5)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[4];
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_NUM1 && move > 4)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[6];
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_NUM3 && move > 4)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[5];
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_NUM7 && move > 4)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[8];
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_NUM9 && move > 4)
			{
				ptzUrl+=IPCamConstants.PTZ_MOVE+ptactionarr[7];
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_STAR)
			{
				// getZAction holds a comma-separated zoom pair: star uses the part before the
				// comma and pound the part after it.
				String val = cameraDetails.getZAction();
				val = val.substring(0,val.indexOf(",")); 
				ptzUrl+=IPCamConstants.PTZ_ZOOM+val;
				isKeyPressed = true;
			}
			else if(i == Canvas.KEY_POUND )
			{
				String val = cameraDetails.getZAction();
				val = val.substring(val.indexOf(",")+1); 
				ptzUrl+=IPCamConstants.PTZ_ZOOM+val;
				isKeyPressed = true;
			}
		}
	}
	
	 /**
	  * It sends PTZ request.
	  */
	private void sendPtzRequest() 
	{
		try
		{
			// The flag is cleared before sending, so a key pressed during this request is kept for
			// the next fetch.
			isKeyPressed = false;
			// A local connection, separate from the image connection field.
			HttpConnection httpconnection = (HttpConnection)Connector.open(ptzUrl);
			
			httpconnection.setRequestMethod("GET");
			// username and password 
			if(hasAuthentication())
			{
				String userName = cameraDetails.getCameraUserName()+":"+cameraDetails.getCameraPassword();
				String encodeValue = Base64.encode(userName.getBytes());
				encodeValue = "Basic "+ encodeValue;

				// set authentication header 
				httpconnection.setRequestProperty("Authorization", encodeValue);
			}
			// The response code is read only to make the request go out; its value is not used.
			httpconnection.getResponseCode();
			httpconnection.close();
		}
		catch (Exception e)
		{
			// A failure shows an error alert that stays until dismissed, while polling goes on.
			Alert a = new Alert("exception",""+e.getMessage(),null,AlertType.ERROR);
			a.setTimeout(Alert.FOREVER);
		    StyleSheet.setCurrent(display, a); 
		}
	}
	 
	 /**
	  * It estblishes connection with the camera.
	  * @return Image Image from camera.
	  */
	private Image connectToCamera() throws Exception
	{
		String url=getRequestUrl();
		
		httpconnection = (HttpConnection)Connector.open(url,Connector.READ_WRITE); 
        
        httpconnection.setRequestMethod("GET"); 
 
        // username and password 
        if(hasAuthentication())
        {
        	String userName = cameraDetails.getCameraUserName()+":"+cameraDetails.getCameraPassword();
			// The Basic credentials are the Base64 of "user:password" with "Basic " in front.
			String encodeValue = Base64.encode(userName.getBytes());
			encodeValue = "Basic "+ encodeValue;

			// set authentication header 
			httpconnection.setRequestProperty("Authorization", encodeValue);
        }
        
        //get response Code
        int resCode = httpconnection.getResponseCode();
        
        // A 200 response updates the progress screen, so setProgressCanvas must be called before
        // polling starts.
        if(resCode == HttpConnection.HTTP_OK)
        	pc.setMessage(IPCamConstants.P_LOADING_IMAGES);
        
        in = httpconnection.openInputStream();
        ByteArrayOutputStream com = new ByteArrayOutputStream();

        // Reads one byte at a time until end of stream, so the whole response body is treated as a
        // single image.
        int ch;
        while ((ch = in.read()) != -1)
        	com.write(ch);
        
        // A pending PTZ request is sent after the download, at most once per fetch.
        if(isKeyPressed && cameraDetails.getPtzStatus().equals("Y"))
        	sendPtzRequest();
        
        imagedata = com.toByteArray();
		// Bytes that cannot be decoded make createImage throw, which ends polling through run's
		// general catch.
		image = Image.createImage(imagedata, 0, imagedata.length);
		((HttpConnection) httpconnection).close();
        return image;
	}
	
	/**
	 * It returns camera connection status.
	 * @return If camera gets connected then it return true else false.
	 */
	public boolean isConnected(){
		return isConnected;
	}
	
	public void setConnected(boolean value){
		isConnected=value;
	}
	
	/**
	 * Builds PROTOCOL + host + ":" + port + CGI path; for example, host "cam", port "80" and path
	 * "/img.jpg" give PROTOCOL followed by "cam:80/img.jpg".
	 */
	private String getRequestUrl(){
		boolean isDemoFlag=true;
		
		StringBuffer request=new StringBuffer("");
		request.append(IPCamConstants.PROTOCOL);
		request.append(cameraDetails.getCameraURL());
		
		request.append(IPCamConstants.COLON.trim());
		
		request.append(cameraDetails.getCameraPort().trim());
		
		request.append(cameraDetails.getCameraCgiReq().trim());
		
		return request.toString();
	}
	
	/**
	 * Uses the same prefix as getRequestUrl, followed by the PTZ CGI path; keyPressed then appends
	 * the move or zoom part.
	 */
	private String getPTZUrl()
	{
		StringBuffer request=new StringBuffer("");
		request.append(IPCamConstants.PROTOCOL);
		request.append(cameraDetails.getCameraURL());
		
		request.append(IPCamConstants.COLON.trim());
		
		request.append(cameraDetails.getCameraPort().trim());
		
		
		request.append(cameraDetails.getPtzCgiRequest().trim());
		
		return request.toString();
	}
	
	/**
	 * Uses the same prefix, followed by the preset CGI path; keyPressed then appends PRESET_MODE
	 * and the preset number.
	 */
	private String getPresetUrl(){
		StringBuffer request=new StringBuffer("");
		request.append(IPCamConstants.PROTOCOL);
		request.append(cameraDetails.getCameraURL());
		
		request.append(IPCamConstants.COLON.trim());
		
		request.append(cameraDetails.getCameraPort().trim());
		
		request.append(cameraDetails.getPresetCgiRequest().trim());
		
		return request.toString();
	}

	public boolean isAlive()
	{
		return isAlive;
	}
	
	public void setProgressCanvas(ProcessingCanvas pc)
	{
		this.pc = pc;
	}
	
	/**
	 * Authentication is skipped only when both values are empty, so a single non-empty value is
	 * enough to send a Basic header.
	 */
	private boolean hasAuthentication(){
		if(cameraDetails.getCameraUserName().equals("") && cameraDetails.getCameraPassword().equals(""))
			return false;
		return true;
	}
}//End Of Class
