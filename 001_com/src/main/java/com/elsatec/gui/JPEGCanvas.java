package com.elsatec.gui;

import com.elsatec.util.CameraDetails;
import com.elsatec.util.Encoder;
import com.elsatec.util.IPCamConstants;
import com.elsatec.util.ImageInputStream;

import de.belrovo.polish.ui.StyleSheet;

import java.io.ByteArrayOutputStream;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * This creates canvas that displays Jpeg images.
 */
public class JPEGCanvas extends Canvas implements Runnable,CommandListener{
	private Command cmdBack=null;
	private CameraDetails cameraDetails=null;
	private boolean isAlive=true;
	private HttpConnection httpConnection=null;
	private ImageInputStream imageInputStream=null;
	private Image image=null;
	private Displayable displayable=null;
	private Display display=null;
	private boolean isConnected=false;
	private boolean isFirst=true;
	private int imageWidth=160;
	private int imageHeight=120;
	private int imageX=0;
	private int imageY=0;
	private Timer timer=null;
	int screenWidth = 0;
	int screenHeight = 0;
	int aspWidth = 0;
	int aspHeight = 0;
	boolean scale = false;
	
	/**
	 * Constructor
	 * @param cameraDetail It contains all camera details.
	 * @param displayable
	 * @param display
	 * @param timer
	 */
	public JPEGCanvas(CameraDetails cameraDetail,Displayable displayable,Display display,Timer timer) {
		super();
		this.cameraDetails=cameraDetail;
		this.displayable=displayable;
		this.display=display;
		this.timer=timer;
		cmdBack=new Command(IPCamConstants.BACK, Command.BACK, 0);
		addCommand(cmdBack);
		setCommandListener(this);
	}
	
	/**
	 * Thread's run method. It is used to poll camera image .
	 */
	public void run() {
		try{
			// Each pass opens a fresh connection, reads one whole JPEG and closes it. Polling
			// stops when Back, an empty body or any exception clears isAlive.
			while(isAlive){
				splitImage();
			}
		}catch (ConnectionNotFoundException e) {
			isAlive=false;
			if(timer!=null)
				timer.cancel();
			MessageCanvas messageCanvas=new MessageCanvas(IPCamConstants.E_NETWORK_FAILURE,display,displayable);
			StyleSheet.setCurrent(display,messageCanvas);
		}catch (Exception e) {
			isAlive=false;
			if(timer!=null)
				timer.cancel();
		}finally{
			// Runs on every exit path, so the last connection is always closed.
			closeConnection();
		}
	}
	
	/**
	 * It closes opened streams and connections.
	 *
	 */
	public void closeConnection(){
		try{
			// Cleared on every close; splitImage sets it again after each frame's close.
			isConnected=false;
			if(imageInputStream!=null)
				imageInputStream.close();
			if(httpConnection!=null)
				httpConnection.close();
		}catch (Exception e) {
			
		}
	}
	
	/**
	 * It is used for polling image
	 * @exception ConnectionNotFoundException If connection not established.
	 * @exception Exception Any uncertain error.
	 */
	private void splitImage()throws Exception{
		connectToCamera();
		byte[] imgageData=readImageData();
		// A zero-length body ends polling quietly, with no message screen.
		if(imgageData.length==0){
			isAlive=false;
			return;
		}
		image = Image.createImage(imgageData, 0, imgageData.length);
		// Only the first decoded frame fixes the position. For example, a 176-wide screen and a
		// 160-wide image give imageX = 8; an image larger than the screen gives a negative offset.
		if(isFirst && image!=null){
			isConnected=true;
			isFirst=false;
			imageWidth=image.getWidth();
			imageHeight=image.getHeight();
			imageX=(IPCamConstants.SCREEN_WIDTH-imageWidth)/2;
			imageY=(IPCamConstants.SCREEN_HEIGHT-imageHeight)/2;
			// The canvas is shown only once a frame exists, and the timer is cancelled at that
			// point.
			StyleSheet.setCurrent(display,this);
			if(timer!=null)
				timer.cancel();
		}
		closeConnection();
		isConnected=!isFirst;
		repaint();
	}
	
	/**
	 * Listner for command. It takes care when user presses defined command. 
	 */
	public void commandAction(Command command, Displayable displayable) {
		if(command==cmdBack){
			closeConnection();
			isAlive=false;
			StyleSheet.setCurrent(display,this.displayable);
		}
	}
	
	/**
	 * Paint Nethod of canvas.
	 */
	protected void paint(Graphics g) {
		if(image!=null){
			g.setColor(0xffffff);
			g.fillRect(0,0,getWidth(),getHeight());
			g.setColor(0);
			g.drawImage(image, imageX, imageY,Graphics.TOP | Graphics.LEFT);
		}
	}
	
	/**
	 * It estblishes connection with the camera.
	 */
	private void connectToCamera()throws Exception{
		String requestUrl=getRequestUrl();
		httpConnection=(HttpConnection)Connector.open(requestUrl);	
		// username and password 
		String userName = cameraDetails.getCameraUserName();
		String password = cameraDetails.getCameraPassword();
		// Basic credentials are sent only when both the user name and the password are non-null
		// and non-empty.
		if( (userName!= null) && (!userName.equals("")) 
			&& (password != null) && (!password.equals("")))
		{
			String encodeValue = Encoder.base64Encode(userName+":"+password);
			encodeValue = "Basic "+ encodeValue;

			// set authentication header 
			httpConnection.setRequestProperty("Authorization", encodeValue);
		}
		imageInputStream=new ImageInputStream(httpConnection.openInputStream());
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
	 * It creates camera url request.
	 * @return Camera Url request.
	 */
	private String getRequestUrl(){
		StringBuffer request=new StringBuffer(IPCamConstants.PROTOCOL); 
		request.append(cameraDetails.getCameraURL());
		request.append(IPCamConstants.COLON).append(cameraDetails.getCameraPort());
		// The camera type is upper-cased before the prefix test. An unmatched type gets no path
		// appended.
		if(cameraDetails.getCameraType().toUpperCase().startsWith(IPCamConstants.AXIS)){
			request.append(IPCamConstants.AXIS_URL)	;
		}else if(cameraDetails.getCameraType().toUpperCase().startsWith(IPCamConstants.PIXORD)){
			request.append(IPCamConstants.PIXORD_URL);
		}else if(cameraDetails.getCameraType().toUpperCase().startsWith(IPCamConstants.IQEYE)){
			request.append(IPCamConstants.IQEYE_URL);
		}else if(cameraDetails.getCameraType().toUpperCase().startsWith(IPCamConstants.VIVOTEK)){
			request.append(IPCamConstants.VIVOTEK_URL);
		}else if(cameraDetails.getCameraType().toUpperCase().startsWith(IPCamConstants.SONY)){
			request.append(IPCamConstants.SONY_URL);	
		}
		return request.toString();
	}
	
	/**
	 * It reads image data. 
	 * @return Image Array.
	 */
	private byte[] readImageData() throws Exception {
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		int count=0;
		byte[] readArray=new byte[1024];
		// Reads until read returns 0 or -1. The whole body is treated as one image.
		while((count=imageInputStream.read(readArray))>0){
			out.write(readArray,0,count);	
		}
		return out.toByteArray();
	}
	/**
	 * Returns thread running status
	 */
	public boolean isAlive(){
		return isAlive;
	}
}
