/*
 * A J2ME camera list screen that merges fixed menu entries with the camera names saved in the
 * record store, then turns each selection into the next screen. Menu labels and camera names sit
 * in one list, and commandAction dispatches on the selected item's text, not its position. Adding,
 * editing, deleting and demo lookups show a ProcessingCanvas and start an IPCamHttpConnector
 * thread. Live viewing starts a canvas thread plus a one-shot Timer that shows a timeout message
 * if the canvas has not connected. The cameraName and cameraNames fields carry the last selection
 * and the sorted stored names between these steps.
 */
package com.elsatec.gui;

import com.elsatec.util.CameraDetails;
import com.elsatec.util.DemoAddDetails;
import com.elsatec.util.IPCamConstants;
import com.elsatec.util.IPCamHttpConnector;
import com.elsatec.util.IPCamRecordStore;
import com.elsatec.util.IPCamRequest;

import de.belrovo.polish.ui.Alert;
import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class ViewCameraList extends List implements CommandListener {
	/**
	 * Stored camera names after the case-insensitive sort; replaced on every initializeRecordStore
	 * call, passed to ScheduleCameraList for CyclicShow and scanned by the Add Cam branch.
	 */
	private Vector cameraNames = null;
	
	private Command cmdView = null;
	private Command cmdEdit = null;
	private Command cmdDelete = null;
	private Command CANCEL_CMD = null;
	private Command cmdHelp = null;
	private Command cmdAddCamera = null;
	private Command cmdBack = null;
	private Command cmdClose = null;
	
	
	Display display = null;
	private IPCamRequest ipCamRequest = null;
	private IPCamViewer ipCamViewer = null;
	/**
	 * Text of the item selected at the last commandAction; editCamera and deleteCamera receive
	 * this value, so it must be set before either runs.
	 */
	private String cameraName = null;
	private DemoAddDetails demoAddDetails = null;
	/**
	 * Set only by isCamAddAllowed, for version "00" with no cameras, and then selects the demo
	 * wording of the refusal message; nothing in this class clears it.
	 */
	boolean isDemoMsgFlag = false;

	private ScheduleCameraList scheduleCameraList = null;
	
	/**
	 * demoAddDetails is assigned before initializeRecordStore runs, which matters because that
	 * method reads it to decide between stored and demo entries.
	 */
	public ViewCameraList(IPCamViewer ipCamViewer,DemoAddDetails demoAddDetails){
		super("Camera List",List.IMPLICIT,StyleSheet.mainscreenStyle);
		this.ipCamViewer = ipCamViewer;
		this.demoAddDetails = demoAddDetails;
		
		System.out.println("inside the constructor");
		
		display = ipCamViewer.getMidletDisplay();
		cameraNames = new Vector();
		System.out.println("aaaa");
				
		// Add Cam is offered only while cameras are not displayed and fewer than two trials are
		// recorded, e.g. trials 1 shows it, trials 2 hides it.
		if(demoAddDetails.isCamDisplay()== false && demoAddDetails.getNoOfTrials() < 2 ){
			this.append("Add Cam",null,StyleSheet.maincommand1Style);
		}
		this.append("Close",null,StyleSheet.maincommand4Style);
		// Called between Close and CyclicShow so that camera entries, stored or demo, appear in
		// the middle of the fixed menu labels.
		initializeRecordStore();
		this.append("CyclicShow",null,StyleSheet.maincommand2Style);
		this.append("Help",null,StyleSheet.maincommand3Style);
		this.append("About",null,StyleSheet.maincommand5Style);
		
		System.out.println("11111111111111111111111111111");		
		ipCamRequest = new IPCamRequest();
		System.out.println("22222222222222222222");		
		
		// Of these commands only cmdView and CANCEL_CMD are attached to the list; cmdView uses
		// type BACK with priority 0.
		cmdView = new Command(IPCamConstants.VIEW_IMAGE, Command.BACK,0);
		cmdAddCamera = new Command(IPCamConstants.ADD_CAMERA, Command.OK,1);
		cmdEdit = new Command(IPCamConstants.EDIT_CAMERA, Command.OK,2);
		cmdDelete = new Command(IPCamConstants.DELETE_CAMERA, Command.OK,3);
		cmdHelp = new Command(IPCamConstants.WEBCAME_HELP, Command.OK,4);
		cmdBack = new Command(IPCamConstants.BACK,Command.OK,5);
		
		cmdClose = new Command(IPCamConstants.CLOSE,Command.EXIT,5);
		CANCEL_CMD =  new Command("Cancel", Command.CANCEL,4);
		
		System.out.println("333333333333333333");		

		this.addCommand(cmdView);
		this.addCommand(CANCEL_CMD);
		
		System.out.println("4444444444444444444444444");		
		
		this.setCommandListener(this);
	}

	/**
	 * Builds the same layout and commands as the other constructor, but gates Add Cam on
	 * isCamAvailable alone, without a trial count check.
	 */
	public ViewCameraList(IPCamViewer ipCamViewer){
		super("Camera List",List.IMPLICIT,StyleSheet.mainscreenStyle);
		this.ipCamViewer = ipCamViewer;
		display = ipCamViewer.getMidletDisplay();
		cameraNames = new Vector();

		if(demoAddDetails.isCamAvailable() == false ) {
			this.append("Add Cam",null,StyleSheet.maincommand1Style);
		}

		this.append("Close",null,StyleSheet.maincommand4Style);
		initializeRecordStore();
		this.append("CyclicShow",null,StyleSheet.maincommand2Style);
		this.append("Help",null,StyleSheet.maincommand3Style);
		this.append("About",null,StyleSheet.maincommand5Style);

		ipCamRequest = new IPCamRequest();
		System.out.println("2222222222222222222222");		

		cmdView = new Command(IPCamConstants.VIEW_IMAGE, Command.BACK,0);
		cmdAddCamera = new Command(IPCamConstants.ADD_CAMERA, Command.OK,1);
		cmdEdit = new Command(IPCamConstants.EDIT_CAMERA, Command.OK,2);
		cmdDelete = new Command(IPCamConstants.DELETE_CAMERA, Command.OK,3);
		cmdHelp = new Command(IPCamConstants.WEBCAME_HELP, Command.OK,4);
		cmdBack = new Command(IPCamConstants.BACK,Command.OK,5);
		
		cmdClose = new Command(IPCamConstants.CLOSE,Command.EXIT,5);
		CANCEL_CMD =  new Command("Cancel", Command.CANCEL,4);
		
		System.out.println("33333333333333333333333");		

		this.addCommand(cmdView);
		this.addCommand(CANCEL_CMD);
		
		System.out.println("4444444444444444444444444444");		
		
		this.setCommandListener(this);
		System.out.println("555555555555555555555555");		
	}
	
	/**
	 * Reads names from the camera record store, closes it, sorts them and appends them, or two
	 * demo entries instead, at the current end of the list.
	 */
	private void initializeRecordStore(){
		try{
			IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
			ipCamRecordStore.openWebCamRecordStore();
			cameraNames = ipCamRecordStore.getCameraNames();
			ipCamRecordStore.closeRecordStore();

			// Sorting happens before appending, so the list and cameraNames share the same order,
			// which ScheduleCameraList and the Add Cam scan then see.
			sortCameraNames();

			int size = cameraNames.size();
			System.out.println("size----->>>"+demoAddDetails.isCamDisplay());
			// Stored names are shown only when display is enabled and more than two exist; for
			// example, three stored names appear, while two stored names are replaced by DemoCam1
			// and DemoCam2.
			if (demoAddDetails.isCamDisplay() && size > 2){
				System.out.println("XXXXXX111111");
				for(int i = 0 ; i < size ; i++){
					this.append(cameraNames.elementAt(i).toString(),null,StyleSheet.maincommandStyle);
				}
			} 
			else{
				System.out.println("ccccccc");
				this.append("DemoCam1", null,StyleSheet.maincommandStyle);
				this.append("DemoCam2", null,StyleSheet.maincommandStyle);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the names into an array, sorts it in place and replaces cameraNames with a new Vector
	 * in the sorted order.
	 */
	private void sortCameraNames() {
		Vector sortedVector = new Vector();

		int size = cameraNames.size();
        String [] names = new String[size];
        
        for(int i=0; i < size; i++)
        	names[i] = (String)cameraNames.elementAt(i);
        
        String tempary = null;

        // case-insensitive exchange sort
     	for(int i=0; i < size; i++) {
        	for(int j=0; j < size; j++ ) {
        		// The swap happens when names[i] sorts before names[j] ignoring case, across all j
        		// for each i, which leaves the array ascending; e.g. ["b","A"]: at i=1, j=0, "A" <
        		// "B" swaps, giving ["A","b"]. Names equal when upper-cased are never swapped.
        		if(!((names[i].toUpperCase()).compareTo(names[j].toUpperCase()) < 0)) {
        			
        		}
        		else {
        			tempary=names[i];
        			names[i]=names[j]; 
        			names[j]=tempary;
        		}
			}
        }
            
        for(int i=0; i < size; i++)
        	sortedVector.addElement(names[i]);       	
        	
		cameraNames = sortedVector;		
	}
	

	/**
	 * Fills credentials, address, port and model from the constants for the two demo names; any
	 * other name yields details with only the name set.
	 */
	private CameraDetails getDemoCameraDetails(String cameraName){
	 	CameraDetails cameraDetails = new CameraDetails();
	 	cameraDetails.setCameraName(cameraName);
	 	if(cameraName.equals(IPCamConstants.F_DEMO_CAMERA_NAME)){
	 		cameraDetails.setCameraUserName(IPCamConstants.F_DEMO_CAMERA_USER_NAME);
	 		cameraDetails.setCameraPassword(IPCamConstants.F_DEMO_CAMERA_PASSWORD);
	 		cameraDetails.setCameraURL(IPCamConstants.F_DEMO_CAMERA_IP);
	 		cameraDetails.setCameraPort(IPCamConstants.F_DEMO_CAMERA_PORT);
	 		cameraDetails.setCameraType(IPCamConstants.F_DEMO_CAMERA_MODEL);
	 	}
	 	else if(cameraName.equals(IPCamConstants.S_DEMO_CAMERA_NAME)){
		 	cameraDetails.setCameraUserName(IPCamConstants.S_DEMO_CAMERA_USER_NAME);
	 		cameraDetails.setCameraPassword(IPCamConstants.S_DEMO_CAMERA_PASSWORD);
	 		cameraDetails.setCameraURL(IPCamConstants.S_DEMO_CAMERA_IP);
	 		cameraDetails.setCameraPort(IPCamConstants.S_DEMO_CAMERA_PORT);
	 		cameraDetails.setCameraType(IPCamConstants.S_DEMO_CAMERA_MODEL);
	 	}
	 	return cameraDetails;
	 }
	
	/**
	 * Clears every item and rebuilds the menu in the constructor order; here Add Cam depends on
	 * isCamAvailable and the trial count.
	 */
	public void refreshCameraList(){
		this.deleteAll();
	
		if(demoAddDetails.isCamAvailable()==false && demoAddDetails.getNoOfTrials() < 2 )
			this.append("Add Cam",null,StyleSheet.maincommand1Style);
		
		this.append("Close",null,StyleSheet.maincommand4Style);
		initializeRecordStore();
		this.append("CyclicShow",null,StyleSheet.maincommand2Style);
		this.append("Help",null,StyleSheet.maincommand3Style);
		this.append("About",null,StyleSheet.maincommand5Style);
		
	}
	
	/**
	 * Looks up the stored details using the text of the currently selected item, not a parameter;
	 * any exception is swallowed and null is returned.
	 */
	private CameraDetails getCameradetails(){
		CameraDetails cameraDetails = null;
		try{
			IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
			ipCamRecordStore.openWebCamRecordStore();
			cameraDetails = ipCamRecordStore.getCameraDetails(this.getString(getSelectedIndex()));
			ipCamRecordStore.closeRecordStore();
		}catch (Exception e) {
		}
		return cameraDetails;
	}
	
	/**
	 * Reads the version number from the user store and the camera count from the count store, then
	 * decides from both whether another camera may be added.
	 */
	private boolean isCamAddAllowed(){
			
		boolean isCamAddAllowed = true;	
		try {
				
			IPCamRecordStore ipCamRecordStore = null;
			String versionNo = null;
			int noOfRows = 0;
		

			ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_USER_DETAILS);
			ipCamRecordStore.openWebCamRecordStore();
			versionNo = ipCamRecordStore.getVersionNo();
			ipCamRecordStore.closeRecordStore();
		
			System.out.println("----++----->");
			ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_NO_OF_CAMERAS);
			ipCamRecordStore.openWebCamRecordStore();
			// A missing count is treated as zero cameras; otherwise the stored text is parsed as
			// an int, and a parse failure falls into the catch.
			if (ipCamRecordStore.getNoOfCameras()== null)
				noOfRows = 0;
			else		
				noOfRows = Integer.parseInt(ipCamRecordStore.getNoOfCameras());
			ipCamRecordStore.closeRecordStore();
		
			System.out.println("RMS version number--> " + versionNo);
			System.out.println("RMS no of rows --> " + noOfRows);
			// Version "00" with zero cameras refuses and marks the demo message; "01" allows only
			// while the count is below one; "02" always allows; every other combination refuses.
			// An exception before this point leaves the result at true.
			if( versionNo.equals("00") && noOfRows == 0){
				isCamAddAllowed = false;
				isDemoMsgFlag = true;
			}else if(versionNo.equals("01") && noOfRows < 1){
				isCamAddAllowed = true;
			}else if(versionNo.equals("02")){
					isCamAddAllowed = true;
			}else{
				isCamAddAllowed = false;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return isCamAddAllowed;				
	}
	
	/**
	 * Handles both the list's implicit SELECT_COMMAND and the attached commands; everything except
	 * cmdBack first needs a selected item.
	 */
	public void commandAction(Command c, Displayable d) {
		
		// cmdBack returns to the WelcomeCanvas before any selection check, so it works even on an
		// empty list.
		if(c == cmdBack){
			StyleSheet.setCurrent(display,new WelcomeCanvas (ipCamViewer));	
			return;
		}else if (c == cmdAddCamera || c == cmdHelp){
		
			
		}
		// Index -1 or a null label counts as no selection and shows the no-camera message, so
		// later branches can rely on cameraName being non-null.
		int index = this.getSelectedIndex();
		boolean isCameraSelected = true;
		if(index != -1){
			cameraName = this.getString(index);
			if (cameraName == null)
				isCameraSelected = false;
		}
		else
			isCameraSelected = false;		
		if(!isCameraSelected) {
			MessageCanvas messageCanvas = new MessageCanvas(IPCamConstants.E_NO_CAMERA_SELECTED,display,this);
			StyleSheet.setCurrent(display,messageCanvas);
			return;
			
		}
		if( (c == cmdView) || (c == List.SELECT_COMMAND)){
		
		    // In snapshot mode every selected label goes to the camera path: the two demo names
		    // fetch their details from the server, and any other label opens the JPEG viewer.
		    if(IPCamConstants.MODE_OF_STREAM_CONNECTION.equals(IPCamConstants.SNAPSHOT)){
		    	if(!cameraName.equals(IPCamConstants.F_DEMO_CAMERA_NAME) && !cameraName.equals(IPCamConstants.S_DEMO_CAMERA_NAME))
		    		viewCameraInSanyo();
		    	else
		    		setDemoCameraDetails(cameraName);
		    }else  if(IPCamConstants.MODE_OF_STREAM_CONNECTION.equals(IPCamConstants.STREAM)){
		    	// In stream mode the selected label decides the action: the fixed menu labels
		    	// first, and any other text is treated as a camera name.
		    	if(cameraName.equals("Add Cam")){
				  
					// isDemoVersion returns true on every path, and this block ends with its own
					// return.
					if(!isDemoVersion()){
						if(isCamAddAllowed()){
							ProcessingCanvas processingCanvas = new ProcessingCanvas(IPCamConstants.P_COLLECTING_CAMERA_TYPE);
							processingCanvas.addBackCommand();
							processingCanvas.setIPCamViewer(ipCamViewer);
							StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),processingCanvas);			
				
							// The connector thread requests the camera model list; the
							// ProcessingCanvas shown above stays current until the connector or
							// its Back command replaces it.
							IPCamHttpConnector ipCamHttpConnector = new IPCamHttpConnector(ipCamViewer,this ,ipCamRequest.getWebCamRequest(IPCamConstants.CAMERA_MODEL_LIST_ACTION),IPCamConstants.CAMERA_MODEL_LIST_ACTION);
							ipCamHttpConnector.start();
				
						}else{
							if(isDemoMsgFlag){
								MessageCanvas messageCanvas = new MessageCanvas(IPCamConstants.E_FUNC_NOT_SUPPORTED_DEMO,display,this);	
								StyleSheet.setCurrent(display,messageCanvas);
							}else{
								MessageCanvas messageCanvas = new MessageCanvas(IPCamConstants.E_FUNC_NOT_SUPPORTED_SINGLE,display,this);	
								StyleSheet.setCurrent(display,messageCanvas);
							}
						}
						// Cleared after the add attempt, whether allowed or refused, so the shared
						// flag does not carry an earlier edit into the add flow.
						IPCamConstants.isEditSelected= false;
						return;
					}
					System.out.println("demo details" + demoAddDetails.isCamDisplay());
					if(demoAddDetails.isCamAvailable() == false  && demoAddDetails.isCamDisplay() == false){
						ProcessingCanvas processingCanvas = new ProcessingCanvas(IPCamConstants.P_COLLECTING_CAMERA_TYPE);
						processingCanvas.setIPCamViewer(ipCamViewer);
						StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),processingCanvas);			
			
						IPCamHttpConnector ipCamHttpConnector = new IPCamHttpConnector(ipCamViewer,this ,ipCamRequest.getWebCamRequest(IPCamConstants.CAMERA_MODEL_LIST_ACTION),IPCamConstants.CAMERA_MODEL_LIST_ACTION);
						ipCamHttpConnector.start();
					}else if(demoAddDetails.isCamAvailable() == true && demoAddDetails.isCamDisplay() == false ){	
						System.out.println("camera name size" +	cameraNames.size());
						// Every non-demo name overwrites cameraName, so the last one in sorted
						// order is edited; if all are demo names, cameraName keeps the selected
						// "Add Cam" text.
						for(int i  = 0; i < cameraNames.size(); i++){
							if(cameraNames.elementAt(i).toString().equals("DemoCam1") || cameraNames.elementAt(i).toString().equals("DemoCam2")){
								
							}else{
								cameraName = cameraNames.elementAt(i).toString(); 
							}
						}	
						editCamera(cameraName);
						IPCamConstants.isEditSelected= true;
					}else{
				
						MessageCanvas messageCanvas = new MessageCanvas(IPCamConstants.E_FUNC_NOT_SUPPORTED_DEMO,ipCamViewer.getMidletDisplay(),this);	
						StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),messageCanvas);
				   }
				}else if(cameraName.equals("Close")){
						((MIDlet)ipCamViewer).notifyDestroyed();
				}else if(cameraName.equals("Help")){
						HelpTextBox helpTextBox = new HelpTextBox(this,ipCamViewer);
						StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),helpTextBox);
				}else if(cameraName.equals("About")){
						AboutForm aboutForm = new AboutForm(ipCamViewer,this);
						StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),aboutForm); 
				}else if(cameraName.equals("CyclicShow")){
						//Create ScheduleCameraList Screen
						scheduleCameraList = new ScheduleCameraList(ipCamViewer, cameraNames, this);
						StyleSheet.setCurrent(display,scheduleCameraList);
				}else{
								// Any label that is not a menu entry opens the MJPEG stream for
								// that camera.
								viewCamera(cameraName);
								return;
	        
					}			
				
		    }
		} else if(c == cmdEdit){	
		    	System.out.println("inside edit****1");
				editCamera(cameraName);	
				IPCamConstants.isEditSelected= true;
			}else if(c == cmdDelete){
			
				deleteCamera(cameraName);
			}else if(c == cmdClose){
				((MIDlet)ipCamViewer).notifyDestroyed();
			}
		
	}

	/**
	 * Demo cameras are refused with a message; other names start a model-list request with the
	 * selected name attached, so the connector can pre-fill the edit.
	 */
	private void editCamera(final String cameraName){
		System.out.println("inside edit****2");
		if(!(cameraName.equals(IPCamConstants.F_DEMO_CAMERA_NAME)) && !(cameraName.equals(IPCamConstants.S_DEMO_CAMERA_NAME))){
			ProcessingCanvas processingCanvas = new ProcessingCanvas(IPCamConstants.P_COLLECTING_CAMERA_TYPE);
			processingCanvas.addCommand(this);
			processingCanvas.setViewCameraList(this,display);
			StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),processingCanvas);
			IPCamHttpConnector ipCamHttpConnector = new IPCamHttpConnector(ipCamViewer,this,ipCamRequest.getWebCamRequest(IPCamConstants.CAMERA_MODEL_LIST_ACTION),IPCamConstants.CAMERA_MODEL_LIST_ACTION);
			ipCamHttpConnector.setSelectedCameraName(cameraName);
			ipCamHttpConnector.start();
		}else{
			MessageCanvas messageCanvas = new MessageCanvas (IPCamConstants.E_DEMO_CAMERA,display,this);
			StyleSheet.setCurrent(display,messageCanvas);
		}
	}
	
	/**
	 * Non-demo names get a confirmation Alert that stays until answered; the two commands are
	 * attached after the Alert is made current, and the anonymous listener acts on the choice.
	 */
	private void deleteCamera(String cameraName){
				
		if(!(cameraName.equals(IPCamConstants.F_DEMO_CAMERA_NAME)) && !(cameraName.equals(IPCamConstants.S_DEMO_CAMERA_NAME))){
			Alert alert = new Alert("Remove Camera","Are you sure you want to delete "+cameraName+"?",null,AlertType.CONFIRMATION);
			alert.setTimeout(Alert.FOREVER);
			StyleSheet.setCurrent(display,alert);
		
			final Command cmdYes = new Command(IPCamConstants.YES,Command.OK,0);
			Command cmdNo = new Command(IPCamConstants.NO,Command.CANCEL,1);
		
			alert.addCommand(cmdYes);
			alert.addCommand(cmdNo);
			
			alert.setCommandListener(new CommandListener(){
			
				public void commandAction(Command c, Displayable d){
				
					if(c == cmdYes){
						ProcessingCanvas processingCanvas = new ProcessingCanvas(IPCamConstants.P_DELETING_CAMERA);
						StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(),processingCanvas);
					
						// The name is read from the list selection when Yes is pressed, not from
						// the cameraName parameter, and is passed to both the request and the
						// connector.
						String name = ViewCameraList.this.getString(getSelectedIndex());
						ipCamRequest.setDeleteCamName(name);
					
						IPCamHttpConnector ipCamHttpConnector = new IPCamHttpConnector(ipCamViewer,ViewCameraList.this,ipCamRequest.getWebCamRequest(IPCamConstants.DELETE_CAMERA_ACTION),IPCamConstants.DELETE_CAMERA_ACTION);
						ipCamHttpConnector.setCameraName(name);
						ipCamHttpConnector.start();
					
					}else{
					
						// Any answer other than Yes, including No, returns to this list without
						// changes.
						StyleSheet.setCurrent(display,ViewCameraList.this);
					}
				}
			});
		}else{
			MessageCanvas messageCanvas = new MessageCanvas (IPCamConstants.E_DEMO_CAMERA,display,this);
			StyleSheet.setCurrent(display,messageCanvas);
		}
	}
	/**
	 * Opens the still-image viewer for the selected camera; the shared Timer is handed to both
	 * canvases, and the viewer thread starts before the timeout is scheduled.
	 */
	public void viewCameraInSanyo(){
		Timer timer11=new Timer();
		final JPEGCanvas canvas = new JPEGCanvas(getCameradetails(),this,display,timer11);	
		ProcessingCanvas processingCanvas=new ProcessingCanvas(IPCamConstants.P_LOADING_IMAGES); 
		StyleSheet.setCurrent(display,processingCanvas);
		processingCanvas.setMJPEGCanvas(canvas,display,timer11);
		processingCanvas.addCommand(this);
		Thread normalThread = new Thread(canvas);
		normalThread.start();
		TimerTask timerTask = new TimerTask() {
			public void run()  {
				
				// Runs once after the delay; if the canvas has not connected, the connection is
				// closed and the timeout message replaces whatever screen is current.
				if(!canvas.isConnected())
				{
					canvas.closeConnection();
					MessageCanvas messageCanvas = new MessageCanvas(IPCamConstants.E_CONNECTION_TIMEOUT,display,ViewCameraList.this);
					StyleSheet.setCurrent(display,messageCanvas);
					return; 
				}
			}
		};
		// The still-image path allows 60000 ms, i.e. one minute, before the check above runs.
		timer11.schedule(timerTask,60000L);
	}
	/**
	 * Same flow as viewCameraInSanyo but with MJPEGCanvas, and the canvas also receives the
	 * ProcessingCanvas as its progress screen.
	 */
	private void viewCamera(String cameraName){
		Timer timer11=new Timer();
		final MJPEGCanvas canvas = new MJPEGCanvas(getCameradetails(),this,display,timer11);
		ProcessingCanvas processingCanvas=new ProcessingCanvas(IPCamConstants.P_CONNECTING_CAMERA); 
		processingCanvas.setMJPEGCanvas(canvas,display,timer11);
		processingCanvas.addCommand(this);
		canvas.setProgressCanvas(processingCanvas);
		StyleSheet.setCurrent(display,processingCanvas);
		System.out.println("timer task-1--->");
		
		TimerTask timerTask = new TimerTask() {
			public void run()  {
				System.out.println("timer task---->");
				if(!canvas.isConnected())
				{
					canvas.closeConnection();
					MessageCanvas messageCanvas = new MessageCanvas(IPCamConstants.E_CONNECTION_TIMEOUT,display,ViewCameraList.this);
					StyleSheet.setCurrent(display,messageCanvas);
					return; 
				}
			}
		};
		// The stream path allows 30000 ms, and the check is scheduled before the canvas thread
		// starts.
		timer11.schedule(timerTask,30000L); 
		Thread normalThread = new Thread(canvas);
		normalThread.start();
		
		
	}
	 public IPCamViewer getWebCamViewer(){
	        return ipCamViewer;
	   }
	    
	 public void setWebCamViewer(IPCamViewer ipCamViewer){
	        this.ipCamViewer =ipCamViewer;
	   }

	/**
	 * Builds the details request as the full URL, the details action, then user name set to ALL
	 * and camera name set to the given name, joined by ampersands; the name is appended exactly as
	 * given.
	 */
	private StringBuffer getCameraDetailRequest(String cameraName){
		 StringBuffer requestURL = null;
		 requestURL = new StringBuffer(IPCamConstants.FULL_URL_ADDRESS).append(IPCamConstants.GET_CAMERA_DETAILS_ACTION).append(IPCamConstants.AMPERSAND);
	     requestURL.append(IPCamConstants.F_USER_NAME).append(IPCamConstants.EQUALTO).append(IPCamConstants.ALL).append(IPCamConstants.AMPERSAND);
		 requestURL.append(IPCamConstants.F_CAMERA_NAME).append(IPCamConstants.EQUALTO).append(cameraName);
		 return requestURL;
	 }
	 
	 private void setDemoCameraDetails(String cameraName){
		// The shared flag is reset before each demo details request starts.
		IPCamConstants.gotDemoDetails = false;
		ProcessingCanvas processingCanvas = new ProcessingCanvas(IPCamConstants.P_DEMO_CAMERA_DETAILS);
		processingCanvas.setViewCameraList(this,display);
		StyleSheet.setCurrent(display,processingCanvas);	
		// The connector receives the camera name as well as the request, and runs the details
		// action for it.
		IPCamHttpConnector ipCamHttpConnector = new IPCamHttpConnector(ipCamViewer,this,getCameraDetailRequest(cameraName),IPCamConstants.GET_CAMERA_DETAILS_ACTION);
		ipCamHttpConnector.setCameraName(cameraName);
		ipCamHttpConnector.start();

	 }
	 
	 /**
	  * Opens the user store, reads the version number for the log, closes the store and returns
	  * true; an exception is printed and also yields true.
	  */
	 private boolean isDemoVersion() {
	 	try{
	 		System.out.println("11111111111111111111111111111");		

	 		IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_USER_DETAILS);
	 		System.out.println("22222222222222222222222");		
	 		
	 		ipCamRecordStore.openWebCamRecordStore();
	 		System.out.println("33333333333333333333");		

	 		String versionNumber = ipCamRecordStore.getVersionNo();
	 		System.out.println("4444444444444444444");		

	 		ipCamRecordStore.closeRecordStore();
	 		System.out.println("55555555555555555555555" + versionNumber);		
	 		return true;
	 	}catch (Exception e) {
	 		e.printStackTrace();
	 	}
	 	return true;
	 }
}
