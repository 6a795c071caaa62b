/*
 * Multiple-choice list of stored cameras from which the user picks several to view in a cycle.
 * Time schedule opens ScheduleTimeForm, which stores the delay text in the static timeDelay and
 * calls displayTime to add the view command. View then gathers the checked names, stores their
 * count in the static selectedCams, loads their details from the record store and starts a
 * CycScheduleCanvas on its own thread behind a ProcessingCanvas. Delay and count live in static
 * fields, so every instance shares them.
 */
package com.elsatec.gui;

import com.elsatec.util.IPCamConstants;
import com.elsatec.util.IPCamRecordStore;

import de.belrovo.polish.ui.List;
import de.belrovo.polish.ui.StyleSheet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ScheduleCameraList extends List implements CommandListener {
	
	private IPCamViewer ipCamViewer = null;
	
	private Display display = null;
	

	private Vector camVector = null;

	private Command cmdSchedule = null;
	
	private Command cmdBack = null;
	
	private Command cmdView = null;
	
	private Vector selectedCamvVector = new Vector();
	
	private ViewCameraList viewCameraList = null;
	
	/**
	 * Raw text from the numeric field, possibly empty; null until the form is first submitted.
	 */
	public static String timeDelay = null;
	
	public static int selectedCams;
	

	public static String getTimeDelay() {
		return timeDelay;
	}

	public static void setTimeDelay(String timeDelay) {
		ScheduleCameraList.timeDelay = timeDelay;
		System.out.println("ScheduleCameraList.timeDelay"
				+ ScheduleCameraList.timeDelay);
	}

	/**
	 * Constructor
	 */
	public ScheduleCameraList(IPCamViewer ipCamViewer, Vector camVector, ViewCameraList viewCameraList) {
		super("Schedule Camera", List.MULTIPLE,StyleSheet.mainscreen2Style);
		this.ipCamViewer = ipCamViewer;
		this.display = ipCamViewer.getMidletDisplay();
		this.camVector = camVector;
		this.viewCameraList = viewCameraList;
		setCamList();
		cmdSchedule = new Command(IPCamConstants.TIME_SCHEDULE, Command.OK, 0);
		cmdBack = new Command(IPCamConstants.BACK, Command.BACK, 0);
		addCommand(cmdSchedule);
		addCommand(cmdBack);
		setCommandListener(this);
	}
	
	/**
	 * Lists the stored cameras, with the two demo cameras always last.
	 */
	public void setCamList(){
		// Demo names are filtered out, then appended once each at the end; e.g. Cam, DemoCam1
		// becomes Cam, DemoCam1, DemoCam2.
		int size = camVector.size();
		System.out.println("size"+size);
		 for(int i=0;i<size;i++){
			 if(!camVector.elementAt(i).toString().equals("DemoCam1") && !camVector.elementAt(i).toString().equals("DemoCam2"))
		    	append(camVector.elementAt(i).toString(),ipCamViewer.getListIcon());
		 }
		 append("DemoCam1",ipCamViewer.getListIcon());
		 append("DemoCam2",ipCamViewer.getListIcon());
	}
	
	/**
	 * 
	 * @param camNames
	 */
	 private void getCycCameradetails(Vector camNames){
	  try{
	   // Opens, reads and closes in that order; an exception is printed and viewing still goes on.
	   IPCamRecordStore ipCamRecordStore=new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
	   ipCamRecordStore.openWebCamRecordStore();
	   ipCamRecordStore.getCyclicCamDetails(camNames);
	   ipCamRecordStore.closeRecordStore();
	  }catch(Exception e){
	   e.printStackTrace();
	  }
	 }
	 
	 public void displayTime(){	
		 
		 // The null check keeps repeated form submissions from adding a second view command.
		 if(cmdView == null)
		 { 
			cmdView =  new Command(IPCamConstants.VIEW_CAMERA, Command.OK, 1);
			addCommand(cmdView);
		 }
	 }

	@Override
	public void commandAction(Command command, Displayable list) {
		if(command == cmdBack){
			StyleSheet.setCurrent(display,viewCameraList);
		}
		if(command == cmdSchedule){
			ScheduleTimeForm scheduleTimeForm = new ScheduleTimeForm(viewCameraList,this,display);		
			StyleSheet.setCurrent(display,scheduleTimeForm);
		}
		// cmdView stays null until displayTime runs, so this branch cannot match before a delay
		// has been entered.
		if(command == cmdView){
			int noOfCams = 0;
			// Cleared first so names from an earlier selection do not carry over.
			selectedCamvVector.removeAllElements();
			for(int i = 0;i<size();i++){
				if(isSelected(i)){
					selectedCamvVector.addElement(getString(i));
					noOfCams++;
				}				
			}
			setSelectedCams(noOfCams);
			viewCamera(selectedCamvVector);
		}
		
	}
	
	private void viewCamera(Vector selectedCameraNames) {		
		// One Timer is handed to both screens, so the processing screen's cancel reaches the
		// cycling canvas's timer.
		Timer timer=new Timer();
	    // Details are loaded before the canvas is built from them.
	    getCycCameradetails(selectedCameraNames);
	    CycScheduleCanvas cycScheduleCanvas=	        
	    new CycScheduleCanvas(this,display,timer);
	    ProcessingCanvas processingCanvas=new ProcessingCanvas(IPCamConstants.P_CONNECTING_CAMERA);
	    processingCanvas.setCyclicCanvas(cycScheduleCanvas,display,timer);
	    // Sets the camera list as the back target of the processing screen.
	    processingCanvas.addCommand(viewCameraList);
	    cycScheduleCanvas.setProgressCanvas(processingCanvas);
	    // The progress screen is made current before the thread starts, so it is showing while the
	    // connection is made.
	    StyleSheet.setCurrent(display,processingCanvas);
	    Thread thread=new Thread(cycScheduleCanvas);
	    thread.start();
	   }

	public static int getSelectedCams() {
		return selectedCams;
	}

	public static void setSelectedCams(int selectedCams) {
		ScheduleCameraList.selectedCams = selectedCams;
	}	
}
