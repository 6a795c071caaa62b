/*
 * Performs one HTTP POST on its own thread, then acts on the plain-text reply according to the
 * action string: it updates RMS record stores and switches the displayed screen. A caller builds
 * it with the URL, the action and the screens to return to. Before start() it sets whatever the
 * action reads: camera details, camera name, selected name or device details. run() checks the
 * status code and calls a read method, which fills fields (demoCamDetArray, versionNo,
 * cameraDetails) that the matching save method then uses. Results also reach the rest of the
 * application through static flags on IPCamConstants, such as isAuthorized, isNetworkError,
 * gotDemoDetails and isDemoDetailsUpdated.
 */
package com.elsatec.util;

import com.elsatec.gui.AddCameraForm;
import com.elsatec.gui.IPCamViewer;
import com.elsatec.gui.MessageCanvas;
import com.elsatec.gui.ViewCameraList;
import com.elsatec.gui.WelcomeCanvas;

import de.belrovo.polish.ui.StyleSheet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * A thread subclass, so each request needs a new instance started once; all screen changes happen
 * from this worker thread.
 */
public class IPCamHttpConnector extends Thread {
	/**
	 * Converted to a string only when run() opens the connection, so edits made to the buffer
	 * before start() are still sent.
	 */
	private StringBuffer url = null;
	/**
	 * Kept as a field, together with inputStream, so that both run()'s finally block and
	 * closeConnection() can close them.
	 */
	private HttpConnection httpConnection = null;
	/**
	 * Assigned by whichever read method run() calls; it stays null for actions that never read a
	 * body.
	 */
	private InputStream inputStream = null;
	/**
	 * Screen that error messages return to and that the list refresh checks. The exception path in
	 * run() overwrites it with currentDisplayable when that screen is set.
	 */
	private Displayable displayable = null;
	/**
	 * Set only by the five-argument constructor. When non-null, a failure resets the unlock code
	 * field and returns to this screen.
	 */
	private Displayable currentDisplayable = null;
	private Display display = null;
	private CameraDetails cameraDetails = null;
	/**
	 * Compared against the IPCamConstants action constants in run(). An action that matches none
	 * of them does nothing on HTTP 200.
	 */
	private String action = null;
	private String selectedCameraName = null;
	/**
	 * Becomes true only through setSelectedCameraName. It picks the Edit form over the Add form
	 * when the model list arrives.
	 */
	private boolean isEdit = false;
	/**
	 * Read with equals() by readCameraDetailsFromStream and used by deleteFromRecordStore. It must
	 * be set before those actions run, or a NullPointerException ends them in the network-failure
	 * path.
	 */
	private String cameraName = null;
	private IPCamViewer ipCamViewer = null;
	private DeviceDetails deviceDetails = null;
	
	/**
	 * Set by readAuthResponseFromStream from fixed character positions of the reply.
	 */
	private String okResp;
	/**
	 * Taken from characters 3 and 4 of the authorization reply; saveUserDetails stores it on the
	 * device details.
	 */
	private String versionNo;
	private String demoCamDetails;
	/**
	 * Three slots from splitting the demo reply at '~': slot 0 is the status, and slots 1 and 2
	 * hold the per-camera strings that saveDemoCamDetInRecordStore parses.
	 */
	String demoCamDetArray[];
	
	/**
	 * Used where no return screen is given, so displayable and currentDisplayable stay null for
	 * any message canvas.
	 */
	public IPCamHttpConnector(IPCamViewer ipCamViewer, StringBuffer url,
			String action) {
		this.ipCamViewer = ipCamViewer;
		this.url = url;
		this.display = ipCamViewer.getMidletDisplay();
		this.action = action;
	}
	/**
	 * The only constructor that sets currentDisplayable, which gives failures the unlock-entry
	 * handling in run().
	 */
	public IPCamHttpConnector(IPCamViewer ipCamViewer,
						Displayable currentDisplayable, Displayable nextDisplayable,
										StringBuffer url, String action) {
		this.ipCamViewer = ipCamViewer;
		this.url = url;
		System.out.println("displayable===> "+displayable);
		this.displayable = nextDisplayable;
		this.currentDisplayable = currentDisplayable;
		this.display = ipCamViewer.getMidletDisplay();
		this.action = action;
		System.out.println("url==> "+url);
	}

	/**
	 * Like the five-argument form but without a current screen, so failures return to
	 * nextDisplayable.
	 */
	public IPCamHttpConnector(IPCamViewer ipCamViewer,
			Displayable nextDisplayable, StringBuffer url, String action) {
		this.ipCamViewer = ipCamViewer;
		this.url = url;
		System.out.println("displayable===> "+displayable);
		this.displayable = nextDisplayable;
		this.display = ipCamViewer.getMidletDisplay();
		this.action = action;
		System.out.println("url==> "+url);
	}

	/**
	 * Needed before start() for the add and edit actions: readAddOrEditResponseFromStream reads
	 * its PTZ status and completes it, then it is saved.
	 */
	public void setCameraDetails(CameraDetails cameraDetails) {
		this.cameraDetails = cameraDetails;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	

	/**
	 * Needed before start() for registration; saveUserDetails adds the version number to it and
	 * writes it.
	 */
	public void setUserDetails(DeviceDetails deviceDetails) {
		this.deviceDetails = deviceDetails;
	}

	/**
	 * Every branch ends by either changing the screen, writing records or setting static flags;
	 * nothing is returned to the caller. Any exception from a read or save step that escapes is
	 * reported as a network failure.
	 */
	public void run() {
		try {
			httpConnection = (HttpConnection) Connector
			.open(url.toString());
			// No request body is written; all parameters must already be in the URL.
			httpConnection.setRequestMethod(HttpConnection.POST);
			// Sends the request and blocks this thread until the status line arrives.
			int responseCode = httpConnection.getResponseCode();

			if (responseCode == HttpConnection.HTTP_OK) {
				if (action.equals(IPCamConstants.USER_REGISTRATION_ACTION)) {
					// The device details are saved before isAuthorized is set and the welcome
					// canvas is shown, so a later start sees the stored registration.
					if (readAuthResponseFromStream()) {
							saveUserDetails();
						IPCamConstants.isAuthorized = true;
						WelcomeCanvas welcomeCanvas = new WelcomeCanvas(ipCamViewer);
						StyleSheet.setCurrent(display, welcomeCanvas);
					} else {
						// On a rejected code, the unlock field is reset and the invalid-user
						// message returns to the current screen, or to the unlock entry form when
						// none was given.
						ipCamViewer.setUnlockCodeField();

						MessageCanvas messageCanvas = null;
						if(currentDisplayable != null){
							 messageCanvas = new MessageCanvas(IPCamConstants.E_INVALID_USER, display, currentDisplayable);
						}else{
							 messageCanvas = new MessageCanvas(IPCamConstants.E_INVALID_USER, display, ipCamViewer.getUnlockEntryForm());
						}

						StyleSheet.setCurrent(display, messageCanvas);
					}

				} 
				else if (action.equals(IPCamConstants.DEMO_CAMERA_DETAILS_ACTION)) {
					if (readDemoDetailsFromStream()) {
						// Only an OK status stores the demo cameras; otherwise a "no camera
						// details" message is shown.
						saveDemoCamDetInRecordStore();
					} else {
						MessageCanvas messageCanvas = new MessageCanvas(
								IPCamConstants.E_NO_CAMERA_DETAILS, display,
								displayable, ipCamViewer);
						StyleSheet.setCurrent(display, messageCanvas);
					}
				}
				
				else if (action.equals(IPCamConstants.ADD_CAMERA_ACTION)) {
					// Any reply other than the ERROR text counts as success here, and only then is
					// the camera appended.
					if (readAddOrEditResponseFromStream()) {
						saveInRecordStore();
					} else {
						MessageCanvas messageCanvas = new MessageCanvas(
								IPCamConstants.E_CAMERA_DUPLICATION, display,
								displayable);
						StyleSheet.setCurrent(display, messageCanvas);
					}
				} else if (action.equals(IPCamConstants.EDIT_CAMERA_ACTION)) {

					// Same parsing as the add case, but the existing record is overwritten instead
					// of a new one appended.
					if (readAddOrEditResponseFromStream()) {
						modifyRecordStore();
					} else {
						MessageCanvas messageCanvas = new MessageCanvas(
								IPCamConstants.E_CAMERA_DUPLICATION, display,
								displayable);
						StyleSheet.setCurrent(display, messageCanvas);
					}

				} else if (action.equals(IPCamConstants.DELETE_CAMERA_ACTION)) {
					// Deletion needs the reply to be exactly the OK text; anything else shows the
					// delete-failure message.
					if (readResponseFromStream()) {
						deleteFromRecordStore();
					} else {
						MessageCanvas messageCanvas = new MessageCanvas(
								IPCamConstants.E_CAMERA_DELETE_FAILURE,
								display, displayable);
						StyleSheet.setCurrent(display, messageCanvas);
					}
				} else if (action
						.equals(IPCamConstants.CAMERA_MODEL_LIST_ACTION)) {
					
					
						// No status check is made; whatever body arrives becomes the model list
						// shown in the form.
						readCameraListFromStream();
					
					
					
					
				} else if (action
						.equals(IPCamConstants.GET_CAMERA_DETAILS_ACTION)) {
					// Only updates static demo camera values; no screen is changed on this path.
					readCameraDetailsFromStream();
				}

			} else {
				// Non-200 status. For the demo-details action or an unknown action, errorMessage
				// stays null when it is passed to the canvas.
				String[] errorMessage = null;
				if (action.equals(IPCamConstants.USER_REGISTRATION_ACTION)) {
					// Clears authorization so a failed registration is never left marked as
					// authorized.
					IPCamConstants.isAuthorized = false;
					errorMessage = IPCamConstants.E_INVALID_USER;
				} else if (action.equals(IPCamConstants.ADD_CAMERA_ACTION)) {
					errorMessage = IPCamConstants.E_CAMERA_ADD_FAILURE;
				} else if (action.equals(IPCamConstants.EDIT_CAMERA_ACTION)) {
					errorMessage = IPCamConstants.E_CAMERA_EDIT_FAILURE;
				} else if (action.equals(IPCamConstants.DELETE_CAMERA_ACTION)) {
					errorMessage = IPCamConstants.E_CAMERA_DELETE_FAILURE;
				} else if (action.equals(IPCamConstants.CAMERA_MODEL_LIST_ACTION)) {
					errorMessage = IPCamConstants.E_NO_MODEL_LIST;
				} else if (action.equals(IPCamConstants.GET_CAMERA_DETAILS_ACTION)) {
					errorMessage = IPCamConstants.E_NO_CAMERA_DETAILS;
				}

				MessageCanvas messageCanvas = new MessageCanvas(errorMessage,
						display, displayable);
				StyleSheet.setCurrent(display,messageCanvas);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// When a current screen was given, the unlock field is reset and the network message
			// returns there instead of to nextDisplayable.
			if(currentDisplayable !=null){
				ipCamViewer.setUnlockCodeField();
				displayable = currentDisplayable;
			}
			System.out.println("show network failure");
			// The message and the isNetworkError flag are skipped when the back button flag is
			// set.
			if(!IPCamConstants.isBackButtonPressed){
			MessageCanvas messageCanvas = new MessageCanvas(
					IPCamConstants.E_NETWORK_FAILURE, display, displayable,ipCamViewer);
			StyleSheet.setCurrent(display, messageCanvas);
			IPCamConstants.isNetworkError = true;
			}
		} finally {
			// Perform cleanup irrespective of the exception
			try {
				// Runs on every exit path. A failure while closing is only printed, so it cannot
				// replace the original outcome.
				if (inputStream != null) {
					inputStream.close();
				}
				if (httpConnection != null) {
					httpConnection.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads the whole body and keeps the raw text in IPCamConstants.CAMERA_MODEL_LIST. It splits
	 * the text at '~' for the form's choices, e.g. "A~B" gives two models.
	 */
	private void readCameraListFromStream() throws Exception {
		inputStream = httpConnection.openInputStream();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int c = 0;
		byte[] readArray = new byte[1024];
		// Stops when read returns -1 at end of stream; a zero-length read also ends the loop.
		while ((c = inputStream.read(readArray)) > 0) {
			bout.write(readArray, 0, c);
		}

		IPCamConstants.CAMERA_MODEL_LIST = new String(bout.toByteArray());
		AddCameraForm addCameraForm = null;


		// Edit mode fills the text boxes from the selected camera name; add mode starts them
		// empty.
		if (isEdit) {
			addCameraForm = new AddCameraForm("Edit Camera", ipCamViewer, displayable, display,
					getModelList(IPCamConstants.CAMERA_MODEL_LIST));
			addCameraForm.setTextBoxes(true, getSelectedCameraName());
		} else {
			addCameraForm = new AddCameraForm("Add Camera", ipCamViewer, displayable, display,
					getModelList(IPCamConstants.CAMERA_MODEL_LIST));
			addCameraForm.setTextBoxes(false, null);
		}

		StyleSheet.setCurrent(display, addCameraForm);

	}

	/**
	 * Expects exactly five '~'-separated values in the order IP, port, model, user name and
	 * password. Example: "a~b~c~d~e" yields five, while any other count is ignored. Only the two
	 * demo camera names update statics.
	 */
	private void readCameraDetailsFromStream() throws Exception {
		inputStream = httpConnection.openInputStream();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int c = 0;
		byte[] readArray = new byte[1024];
		while ((c = inputStream.read(readArray)) > 0) {
			bout.write(readArray, 0, c);
		}
		String details = new String(bout.toByteArray());

		String[] cameraDetails = getModelList(details);

		if (cameraDetails.length == 5) {

			if (cameraName.equals(IPCamConstants.F_DEMO_CAMERA_NAME)) {

				IPCamConstants.F_DEMO_CAMERA_IP = cameraDetails[0];
				IPCamConstants.F_DEMO_CAMERA_PORT = cameraDetails[1];
				IPCamConstants.F_DEMO_CAMERA_MODEL = cameraDetails[2];
				IPCamConstants.F_DEMO_CAMERA_USER_NAME = cameraDetails[3];
				IPCamConstants.F_DEMO_CAMERA_PASSWORD = cameraDetails[4];
				IPCamConstants.gotDemoDetails = true;

			} else
				if (cameraName.equals(IPCamConstants.S_DEMO_CAMERA_NAME)) {

					IPCamConstants.S_DEMO_CAMERA_IP= cameraDetails[0];
					IPCamConstants.S_DEMO_CAMERA_PORT = cameraDetails[1];
					IPCamConstants.S_DEMO_CAMERA_MODEL = cameraDetails[2];
					IPCamConstants.S_DEMO_CAMERA_USER_NAME = cameraDetails[3];
					IPCamConstants.S_DEMO_CAMERA_PASSWORD = cameraDetails[4];
					IPCamConstants.gotDemoDetails = true;
				}

		}
	

	}

	/**
	 * Relies on splitString: text after the last '~' is dropped and slots without a separator stay
	 * null. So "OK~x~y~" fills all three slots. A reply with no '~' leaves slot 0 null, and
	 * toUpperCase then throws into run()'s network-failure path.
	 */
	private boolean readDemoDetailsFromStream() throws Exception {
		inputStream = httpConnection.openInputStream();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int c = 0;
		byte[] readArray = new byte[1024];
		while ((c = inputStream.read(readArray)) > 0) {
			bout.write(readArray, 0, c);
		}
		String response = new String(bout.toByteArray());      

		demoCamDetArray = splitString(response,'~',3);       

		response = demoCamDetArray[0];
		boolean isResponseOk = false;

		// The status is upper-cased before being compared with IPCamConstants.OK.
		if (response.toUpperCase().equals(IPCamConstants.OK)) {
			isResponseOk = true;
		}
		return isResponseOk;
	}

	/**
	 * The entire body, upper-cased, must equal the OK text; any extra character, such as a
	 * trailing newline, makes the result false.
	 */
	private boolean readResponseFromStream() throws Exception {
		inputStream = httpConnection.openInputStream();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int c = 0;
		byte[] readArray = new byte[1024];
		while ((c = inputStream.read(readArray)) > 0) {
			bout.write(readArray, 0, c);
		}
		String response = new String(bout.toByteArray());
		boolean isResponseOk = false;
		if (response.toUpperCase().equals(IPCamConstants.OK)) {
			isResponseOk = true;
		}

		System.out.println("Http Connector , response  ----------> " + response);
		return isResponseOk;
	}



	private boolean readAuthResponseFromStream() throws Exception {
		inputStream = httpConnection.openInputStream();
		System.out.println("Http Connector , mtd ---------->");
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int c = 0;
		byte[] readArray = new byte[1024];
		while ((c = inputStream.read(readArray)) > 0) {
			bout.write(readArray, 0, c);
		}
		String response = new String(bout.toByteArray());
		 // Fixed positions: characters 0-1 are the status, character 2 is skipped and characters
		 // 3-4 are the version. Example: "OK~12" gives "OK" and "12". A body shorter than five
		 // characters throws StringIndexOutOfBoundsException, which run() reports as a network
		 // failure.
		 okResp = response.substring(0, 2);
		 versionNo = response.substring(3, 5);
		 
		 System.out.println("okResp---->"+okResp);
		 System.out.println("versionNo---->"+versionNo);
		 
		boolean isResponseOk = false;
		if (okResp.toUpperCase().equals(IPCamConstants.OK)) {
			isResponseOk = true;
           
		}
		System.out.println("Http Connector , mtd ---------->");
		return isResponseOk;
	}
	
	/**
	 * Splits the comma-separated camera string into eight slots. Slot 0 is unused; slots 1-7 are
	 * IP, port, model, user, password, CGI request and PTZ status. Missing user, password and PTZ
	 * slots become "". A name matching neither demo constant gets only its name set.
	 */
	private CameraDetails getDemoCameraDetails(String cameraName,
			String camDetails) {
		CameraDetails cameraDetails = new CameraDetails();
		cameraDetails.setCameraName(cameraName);
		try
		{
		// When there are more than eight commas, splitString writes past slot 7 and throws
		// ArrayIndexOutOfBoundsException; that exception is what moves parsing into the catch
		// block below.
		String camDetArray[] = splitString(camDetails, ',', 8);
		
		if (cameraName.equals(IPCamConstants.F_DEMO_CAMERA_NAME)) {
			
			cameraDetails.setCameraURL(camDetArray[1]);// Demo camera ip
			cameraDetails.setCameraPort(camDetArray[2]);// camera port
			cameraDetails.setCameraType(camDetArray[3]);// camera model
			
			//If no username is specified
			if(camDetArray[4] == null){
				camDetArray[4] = "";
			}
			cameraDetails.setCameraUserName(camDetArray[4]);// user name
			
			//If no password is specified
			if(camDetArray[5] == null){
				camDetArray[5] = "";
			}
			cameraDetails.setCameraPassword(camDetArray[5]);// password

			cameraDetails.setCameraCgiReq(camDetArray[6]);// request	

			//If ptzStatus is not specified
			if(camDetArray[7] == null){
				camDetArray[7] = "";
			}
			cameraDetails.setPtzStatus(camDetArray[7]);
			System.out.println("xcvxcvxcvxcv"+camDetArray[7]);
			
		}
		else
			if (cameraName.equals(IPCamConstants.S_DEMO_CAMERA_NAME)) {

				System.out.println("sssss");
				
				cameraDetails.setCameraURL(camDetArray[1]);// Demo camera ip
				cameraDetails.setCameraPort(camDetArray[2]);// camera port
				cameraDetails.setCameraType(camDetArray[3]);// camera model
				
				//If no username is specified
				if(camDetArray[4] == null){
					camDetArray[4] = "";
				}

				cameraDetails.setCameraUserName(camDetArray[4]);// user name
				
				//If no password is specified
				if(camDetArray[5] == null){
					camDetArray[5] = "";
				}
				cameraDetails.setCameraPassword(camDetArray[5]);// password

				cameraDetails.setCameraCgiReq(camDetArray[6]);// request	

				//If ptzStatus is not specified
				if(camDetArray[7] == null){
					camDetArray[7] = "";
				}
				cameraDetails.setPtzStatus(camDetArray[7]);
				
				System.out.println("xcvxcvxcvxcv"+camDetArray[7]);
				
				

		}
		
		
		
		}
		
		catch(Exception e)
		{
			// More fields than expected: parse as a PTZ demo camera
			cameraDetails=getPtzDEmoCameraDetails(cameraName,camDetails);
			e.printStackTrace();
		}

	
	return cameraDetails;
	}

	
	/**
	 * Uses the same slots 1-7 as the basic parser, plus slot 8 for the PTZ CGI request, slot 9 for
	 * the preset request and slots 10-22 for movement data. Slot 22 is filled only when a 23rd
	 * comma ends the string. A null slot or a slot 18 without '#' throws out of this method into
	 * saveDemoCamDetInRecordStore's catch.
	 */
	private CameraDetails getPtzDEmoCameraDetails(String cameraName,
			String camDetails) {
		CameraDetails cameraDetails = new CameraDetails();
		cameraDetails.setCameraName(cameraName);

		System.out.println("dfgdfg");
		String camDetArray[] = splitString(camDetails, ',', 23);
		System.out.println("after splt arrey");
		
			
			cameraDetails.setCameraURL(camDetArray[1]);// Demo camera ip
			System.out.println("after splt arrey"+camDetArray[1]);
			cameraDetails.setCameraPort(camDetArray[2]);// camera port
			System.out.println("after splt arrey"+camDetArray[2]);
			cameraDetails.setCameraType(camDetArray[3]);// camera model
			System.out.println("after splt arrey"+camDetArray[3]);
			//If no username is specified
			if(camDetArray[4] == null){
				camDetArray[4] = "";
			}
			System.out.println("after splt arrey"+camDetArray[3]);
			cameraDetails.setCameraUserName(camDetArray[4]);// user name
			
			//If no password is specified
			if(camDetArray[5] == null){
				camDetArray[5] = "";
			}
			System.out.println("after splt arrey"+camDetArray[4]);
			cameraDetails.setCameraPassword(camDetArray[5]);// password
			System.out.println("after splt arrey"+camDetArray[5]);
			cameraDetails.setCameraCgiReq(camDetArray[6]);// request	
			System.out.println("after splt arrey"+camDetArray[6]);
			//If ptzStatus is not specified
			if(camDetArray[7] == null){
				camDetArray[7] = "";
			}
			System.out.println("after splt arrey"+camDetArray[7]);
			cameraDetails.setPtzStatus(camDetArray[7]);
			
			
			
			
			System.out.println("after splt arrey"+camDetArray[8]);
			cameraDetails.setPtzCgiRequest(camDetArray[8]);
			System.out.println("after splt arrey"+camDetArray[9]);
			cameraDetails.setPresetCgiRequest(camDetArray[9]);
			System.out.println("after splt arrey"+camDetArray[10]);
			System.out.println("after splt arrey"+camDetArray[11]);
			System.out.println("after splt arrey"+camDetArray[12]);
			System.out.println("after splt arrey"+camDetArray[13]);
			System.out.println("after splt arrey"+camDetArray[14]);
			System.out.println("after splt arrey"+camDetArray[15]);
			System.out.println("after splt arrey"+camDetArray[16]);
				System.out.println("after splt arrey"+camDetArray[18]);
				System.out.println("after splt arrey"+camDetArray[19]);
				System.out.println("after splt arrey"+camDetArray[20]);
				System.out.println("after splt arrey"+camDetArray[21]);
				System.out.println("after splt arrey"+camDetArray[22]);
				// Pan/tilt action is slots 10-17 plus the part of slot 18 before '#'. Example:
				// slot 18 "u#v" adds ",u" to the end, and "v" begins the zoom action.
				String ptaction=camDetArray[10]+","+camDetArray[11]+","+camDetArray[12]+","+camDetArray[13]+","+camDetArray[14]+","+camDetArray[15]+","+camDetArray[16]+","+camDetArray[17]+","+camDetArray[18].substring(0, camDetArray[18].indexOf("#"));
				cameraDetails.setPtAction(ptaction);
				
				// Zoom action is the text after '#' in slot 18 joined with slot 19. The last three
				// slots, 20-22, form the PTZ parameter string.
				String zAction=camDetArray[18].substring(camDetArray[18].indexOf("#")+1)+","+camDetArray[19];
				cameraDetails.setZAction(zAction);
				String ptzParams=camDetArray[20]+","+camDetArray[21]+","+camDetArray[22];
				cameraDetails.setPtzParameter(ptzParams);

	
	return cameraDetails;
	}

	/**
	 * Splits str at each seperator into an array of posLength entries.
	 * Text after the last seperator is not stored.
	 */
	private String[] splitString(String str, char seperator,int posLength) {
		char[] ch = str.toCharArray();
		String resol = "";
		int j = 0;
		// j is never checked against posLength: a separator beyond the last slot throws
		// ArrayIndexOutOfBoundsException, and unused slots stay null. Example: "a,,b," with 4
		// slots gives ["a","","b",null].
		String splitedString[] = new String[posLength];
		for (int i = 0; i < ch.length; i++) {

			if (ch[i] == seperator) {
				splitedString[j] = resol;
				j++;
				resol = "";
			}
			else {
				// Builds each piece one character at a time through string concatenation.
				resol = resol + ch[i];
			}
		}
		return splitedString;
	}

	private String[] getModelList(String modelList) {

		Vector cameraList = new Vector();
		// The appended '~' makes the last piece end in a separator, so it is kept. Example: "x~y"
		// gives ["x","y"], "" gives [""] and "x~" gives ["x",""].
		modelList = modelList + "~";
		int fromIndex = 0;
		int endIndex = 0;
		while ((endIndex = modelList.indexOf("~", fromIndex)) != -1) {
			cameraList.addElement(modelList.substring(fromIndex, endIndex));
			fromIndex = endIndex + 1;
		}
		int size = cameraList.size();
		String[] cameraModelList = new String[size];
		for (int i = 0; i < size; i++) {
			cameraModelList[i] = cameraList.elementAt(i).toString();
		}
		return cameraModelList;
	}

	/**
	 * Needs demoCamDetArray from readDemoDetailsFromStream. It writes the two demo cameras to the
	 * camera store, then shows the camera list using the stored demo-add status unless the flow
	 * came from the add-camera menu.
	 */
	private void saveDemoCamDetInRecordStore() {
			String demoCam1= demoCamDetArray[1];
			String demoCam2= demoCamDetArray[2];
		System.out.println("IP cam connector +  save demo cam det 1----> "+demoCamDetArray[1]);
		System.out.println("IP cam connector +  save demo cam det 2----> "+demoCamDetArray[2]);
		try{
		                                                                     
            IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
            ipCamRecordStore.openWebCamRecordStore();
            // The store is opened just to count names and closed again; it is reopened below for
            // the write.
            Vector cameraNames = ipCamRecordStore.getCameraNames();
            ipCamRecordStore.closeRecordStore();
            
            //If camera details exists in record store, update it
            if (cameraNames.size() > 1) {
                ipCamRecordStore.openWebCamRecordStore();
                CameraDetails firstDemoCameraDetails = getDemoCameraDetails(IPCamConstants.F_DEMO_CAMERA_NAME, demoCam1);
                CameraDetails secondDemoCameraDetails = getDemoCameraDetails(IPCamConstants.S_DEMO_CAMERA_NAME, demoCam2);
                // The demo cameras are written to record ids 1 and 2, overwriting whatever those
                // records hold.
                ipCamRecordStore.setCameraDetails(firstDemoCameraDetails, 1);
                ipCamRecordStore.setCameraDetails(secondDemoCameraDetails, 2);
                ipCamRecordStore.closeRecordStore();
                IPCamConstants.isDemoDetailsUpdated = true;
                System.out.println("IP cam connector +  update demo cam det after adding  ----> ");
            } else {
                ipCamRecordStore.openWebCamRecordStore();
                CameraDetails firstDemoCameraDetails = getDemoCameraDetails(IPCamConstants.F_DEMO_CAMERA_NAME, demoCam1);
                CameraDetails secondDemoCameraDetails = getDemoCameraDetails(IPCamConstants.S_DEMO_CAMERA_NAME, demoCam2);
                ipCamRecordStore.addCameraDetails(firstDemoCameraDetails);
                ipCamRecordStore.addCameraDetails(secondDemoCameraDetails);
                ipCamRecordStore.closeRecordStore();
                IPCamConstants.isDemoDetailsUpdated = true;
                System.out.println("IP cam connector +  save demo cam det after adding  ----> ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("IP cam connector +  save demo cam det ----> " +IPCamConstants.isFlowFromAddCamera);
        
        //Read the demo camera add details
        IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_DEMO_CAMERA_ADD);
        // An open failure is ignored, and getDemoAddStatus is still called on the store.
        try {
            ipCamRecordStore.openWebCamRecordStore();
        } catch (Exception ex) {
            
        }
        DemoAddDetails demoAddDetails = ipCamRecordStore.getDemoAddStatus();
        ipCamRecordStore.closeRecordStore();
        
        //If flow is not from 'add camera' menu, display the viewCameraList form.
        if (!IPCamConstants.isFlowFromAddCamera) {
            ViewCameraList viewCameraList = new ViewCameraList(ipCamViewer, demoAddDetails);
            System.out.println("bvbvbvbvb");
            try {
                
                StyleSheet.setCurrent(ipCamViewer.getMidletDisplay(), viewCameraList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            System.out.println("bvbvbvbvb");
        }
        
	}
	/**
	 * Appends cameraDetails after readAddOrEditResponseFromStream has completed it. It then marks
	 * the demo-add status available and displayed, adds one trial and raises the stored camera
	 * count. A failure at any step skips the rest, including the screen change.
	 */
	private void saveInRecordStore() {

		try {
		
		IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
		ipCamRecordStore.openWebCamRecordStore();
		ipCamRecordStore.addCameraDetails(cameraDetails);
		ipCamRecordStore.closeRecordStore();
		
		ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_DEMO_CAMERA_ADD);
		ipCamRecordStore.openWebCamRecordStore();
		DemoAddDetails demoAddDetails = ipCamRecordStore.getDemoAddStatus();
		demoAddDetails.setCamAvailable(true);
		demoAddDetails.setCamDisplay(true);
		int noOfTrials = demoAddDetails.getNoOfTrials();
		demoAddDetails.setNoOfTrials(noOfTrials + 1);
		ipCamRecordStore.setDemoAddDetails(demoAddDetails);
		ipCamRecordStore.closeRecordStore();
		
		saveNoOfCamerasToRecordStore();

		// When the return screen is already the camera list, it is refreshed and reused instead of
		// being replaced by a new list.
		if (displayable instanceof ViewCameraList) {
			ViewCameraList viewCameraList = (ViewCameraList) displayable;
			viewCameraList.refreshCameraList();
			StyleSheet.setCurrent(display, viewCameraList);

		} else {
			ViewCameraList viewCameraList = new ViewCameraList(ipCamViewer, demoAddDetails);
			StyleSheet.setCurrent(display, viewCameraList);
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Success means the upper-cased reply is not the ERROR text. The request CGI is taken from
	 * after the first '~', or from the whole reply when there is none. PTZ layout example:
	 * "P,R*A#Z*S*Q~C" gives PTZ "P", preset "R", pan/tilt "A", zoom "Z", parameters "Q" and CGI
	 * "C"; the segment "S" is skipped.
	 */
	private boolean readAddOrEditResponseFromStream() throws Exception {
		inputStream = httpConnection.openInputStream();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int c = 0;
		byte[] readArray = new byte[1024];
		while ((c = inputStream.read(readArray)) > 0) {
			bout.write(readArray, 0, c);
		}
		String response = new String(bout.toByteArray());

		boolean isResponseOk = false;
		if (!response.toUpperCase().equals(IPCamConstants.ERROR)) {
			
			// cameraDetails must be set, with a non-null PTZ status; the status is trimmed and
			// compared with "Y" exactly.
			if(cameraDetails.getPtzStatus().trim().equals("Y")){
				String ptzreq=response.substring(0,response.indexOf("~"));
					
					String ptzCgiRequest=ptzreq.substring(0,response.indexOf(","));
					ptzreq=ptzreq.substring(ptzreq.indexOf(",")+1);
					String presetCgiRequest=ptzreq.substring(0, ptzreq.indexOf("*"));
					ptzreq=ptzreq.substring(ptzreq.indexOf("*")+1);
					String cgiPTAction=ptzreq.substring(0, ptzreq.indexOf("#"));
					String cgiZAction=ptzreq.substring(ptzreq.indexOf("#")+1,ptzreq.indexOf("*"));
					ptzreq=ptzreq.substring(ptzreq.indexOf("*")+1);
					String cgiPtzParam=ptzreq.substring(ptzreq.indexOf("*")+1);
					
					cameraDetails.setPtzCgiRequest(ptzCgiRequest);// ptzrequest
					cameraDetails.setPresetCgiRequest(presetCgiRequest);// presetrequest
					cameraDetails.setPtAction(cgiPTAction);	
					cameraDetails.setZAction(cgiZAction);
					cameraDetails.setPtzParameter(cgiPtzParam);
			}
			else{
				// Non-PTZ cameras get a single space in each PTZ field rather than null.
				cameraDetails.setPtzCgiRequest(" ");// ptzrequest
				cameraDetails.setPresetCgiRequest(" ");// presetrequest
				cameraDetails.setPtAction(" ");	
				cameraDetails.setZAction(" ");
				cameraDetails.setPtzParameter(" ");
			}
			response=response.substring(response.indexOf("~")+1);
			cameraDetails.setCameraCgiReq(response);

			isResponseOk = true;
		}

		System.out.println("Http Connector , Add cameraresponse  ----------> "+ response);

		return isResponseOk;
	}
	
	/**
	 * Must run after readAuthResponseFromStream, which sets versionNo. Any failure while storing
	 * is swallowed, so registration continues regardless.
	 */
	private void saveUserDetails() {
		try
		{
			IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_USER_DETAILS);
			ipCamRecordStore.openWebCamRecordStore();
			deviceDetails.setVersionNumber(versionNo);
			ipCamRecordStore.addDeviceDetails(deviceDetails);
			ipCamRecordStore.closeRecordStore();
		}
		catch (Exception e) {

		}

	}

	/**
	 * The count is stored as decimal text. When no value exists, "1" is added; otherwise the
	 * stored value is raised by one, e.g. "3" becomes "4". Non-numeric text throws
	 * NumberFormatException, which is swallowed and leaves the count unchanged.
	 */
	private void saveNoOfCamerasToRecordStore() {
		try {
			IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_NO_OF_CAMERAS);
			ipCamRecordStore.openWebCamRecordStore();
			String cameras = ipCamRecordStore.getNoOfCameras();
			System.out.println("No of cameras+ frm RMS 1 ---> " + cameras);
			int noOfCameras = 0;
			if (cameras == null) {
				ipCamRecordStore.addNoOfCameras((noOfCameras+1)+"");
				System.out.println("+camera ---> null");
				System.out.println("No of cameras+frm RMS+ 2 ---> " + ipCamRecordStore.getNoOfCameras());
			} else {
				noOfCameras = Integer.parseInt(cameras);
				System.out.println(" ---> camera != null");
				ipCamRecordStore.setNoOfCameras((noOfCameras + 1)+"");
				System.out.println("No of cameras+frm RMS+ 3 ---> " + ipCamRecordStore.getNoOfCameras());
			}
			ipCamRecordStore.closeRecordStore();

		} catch (Exception e) {

		}
	}

	/**
	 * Overwrites the record in place, so the camera count is not touched; the demo-add status is
	 * updated the same way as when adding.
	 */
	private void modifyRecordStore() {

		try {
			IPCamRecordStore ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
			ipCamRecordStore.openWebCamRecordStore();
			//Look up the record by the old camera name
			String cameraName = IPCamConstants.OLD_CAMERA_NAME_VALUE;
			// The record id comes from the name held before editing, because cameraDetails may
			// already carry a new name.
			int recId = ipCamRecordStore.getRecId(cameraName);
			ipCamRecordStore.setCameraDetails(cameraDetails, recId);
			ipCamRecordStore.closeRecordStore();
			
			ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_DEMO_CAMERA_ADD);
			ipCamRecordStore.openWebCamRecordStore();
			DemoAddDetails demoAddDetails = ipCamRecordStore.getDemoAddStatus();
			demoAddDetails.setCamAvailable(true);
			demoAddDetails.setCamDisplay(true);
			int noOfTrials = demoAddDetails.getNoOfTrials();
			demoAddDetails.setNoOfTrials(noOfTrials + 1);
			ipCamRecordStore.setDemoAddDetails(demoAddDetails);
			ipCamRecordStore.closeRecordStore();
			

			if (displayable instanceof ViewCameraList) {
				ViewCameraList viewCameraList = (ViewCameraList) displayable;
				viewCameraList.refreshCameraList();
				StyleSheet.setCurrent(display, viewCameraList);

			} else {
				ViewCameraList viewCameraList = new ViewCameraList(ipCamViewer, demoAddDetails);
				StyleSheet.setCurrent(display, viewCameraList);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the record whose name is in cameraName. It replaces the demo-add details with a new
	 * object marked unavailable, lowers the stored camera count by one and refreshes or creates
	 * the list.
	 */
	private void deleteFromRecordStore() {
		try {
			IPCamRecordStore ipCamRecordStore = null;
			ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
			ipCamRecordStore.openWebCamRecordStore();
			int recId = ipCamRecordStore.getRecId(cameraName);
			ipCamRecordStore.deleteFromRecordStore(recId);
			ipCamRecordStore.closeRecordStore();
			
			
			ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_CAMERA_DETAILS);
			ipCamRecordStore.openWebCamRecordStore();
			ipCamRecordStore.closeRecordStore();
			
			// A newly built object replaces the stored one, so its fields other than camAvailable
			// take whatever a new DemoAddDetails holds.
			DemoAddDetails demoAddDetails = new DemoAddDetails();
			demoAddDetails.setCamAvailable(false);
			demoAddDetails.setCamAvailable(false);
			ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_DEMO_CAMERA_ADD);
			ipCamRecordStore.openWebCamRecordStore();
			ipCamRecordStore.setDemoAddDetails(demoAddDetails);
			ipCamRecordStore.closeRecordStore();
			
			
			ipCamRecordStore = new IPCamRecordStore(IPCamConstants.R_NO_OF_CAMERAS);
			ipCamRecordStore.openWebCamRecordStore();
			System.out.println("old no of cameras --->" + ipCamRecordStore.getNoOfCameras());
			// Example: a stored "4" becomes "3". A missing count makes parseInt throw, and the
			// catch then skips the screen change.
			int newNoOfCameras = Integer.parseInt(ipCamRecordStore.getNoOfCameras()) - 1;
			System.out.println("no of cameras --->" + newNoOfCameras);
			ipCamRecordStore.setNoOfCameras(String.valueOf(newNoOfCameras));
			ipCamRecordStore.closeRecordStore();

			if (displayable instanceof ViewCameraList) {
				ViewCameraList viewCameraList = (ViewCameraList) displayable;
				viewCameraList.refreshCameraList();
				StyleSheet.setCurrent(display, viewCameraList);

			} else {
				// Built with the one-argument constructor, unlike the add and edit paths, which
				// pass the demo-add details.
				ViewCameraList viewCameraList = new ViewCameraList(ipCamViewer);
				StyleSheet.setCurrent(display, viewCameraList);
			}
			
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Can be called from another thread while run() is blocked; run()'s finally block may then
	 * close the same objects again.
	 */
	public void closeConnection() {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
			if (httpConnection != null) {
				httpConnection.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getSelectedCameraName() {
		return selectedCameraName;
	}

	/**
	 * Also switches the model-list flow into edit mode; nothing in the class turns isEdit back
	 * off.
	 */
	public void setSelectedCameraName(String selectedCameraName) {
		this.selectedCameraName = selectedCameraName;
		isEdit = true;
	}
}
