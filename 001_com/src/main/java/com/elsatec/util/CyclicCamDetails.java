package com.elsatec.util;

import java.util.Vector;

/**
 * 
 * This class contains the getters and setters for the all the camera details.
 *
 */
public class CyclicCamDetails {


	/**
	 * These vectors are static, so all callers share one set. Each starts empty. Nothing ties
	 * their lengths together, because each is replaced or grown on its own.
	 */
	private static Vector cameraName =new Vector();
	private static Vector cameraURL=new Vector();
	private static Vector cameraPort=new Vector();
	private static Vector cameraType=new Vector();
	private static Vector cameraUserName=new Vector();
	private static Vector cameraPassword=new Vector();
	private static Vector cameraCgiReq=new Vector();
	private static Vector cameraPTZStatus=new Vector();
	private static Vector cameraPTZRequest=new Vector();
	
	/**
	 * @return Returns the cameraPTZRequest.
	 */
	public static Vector getCameraPTZRequest() {
		// Returns the live vector, not a copy. Adding or removing elements through it changes the
		// shared state for every caller.
		return cameraPTZRequest;
	}



	/**
	 * @param cameraPTZRequest The cameraPTZRequest to set.
	 */
	public static void setCameraPTZRequest(Vector cameraPTZRequest) {
		// Keeps the caller's own vector, so later changes the caller makes to it show up here too.
		// Passing null makes the getter return null.
		CyclicCamDetails.cameraPTZRequest = cameraPTZRequest;
	}



	/**
	 * @return Returns the cameraPTZStatus.
	 */
	public  static Vector getCameraPTZStatus() {
		return cameraPTZStatus;
	}
	
	
	
	/**
	 * @param cameraPTZStatus The cameraPTZStatus to set.
	 */
	public static void setCameraPTZStatus(Vector cameraPTZStatus) {
		CyclicCamDetails.cameraPTZStatus = cameraPTZStatus;
	}
	
	
	
	/**
	 * @return  Returns the cameraCgiReq.
	 */
	public static Vector getCameraCgiReq() {
		return cameraCgiReq;
	}
	
	
	
	/**
	 * @param  cameraCgiReq The cameraCgiReq to set.
	 */
	public static void setCameraCgiReq(Vector cameraCgiReq) {
		CyclicCamDetails.cameraCgiReq = cameraCgiReq;
	}
	
	
	/**
	 * @return Returns the cameraName.
	 */
	public static Vector getCameraName() {
		return cameraName;
	}
	
	/**
	 * @param cameraName The cameraName to set.
	 */
	public static void setCameraName(Vector cameraName) {
		CyclicCamDetails.cameraName = cameraName;
	}
	
	/**
	 * @return Returns the cameraPassword.
	 */
	public static Vector getCameraPassword() {
		return cameraPassword;
	}
	
	/**
	 * @param cameraPassword The cameraPassword to set.
	 */
	public static void setCameraPassword(Vector cameraPassword) {
		CyclicCamDetails.cameraPassword = cameraPassword;
	}
	
	/**
	 * @return Returns the cameraPort.
	 */
	public static Vector getCameraPort() {
		return cameraPort;
	}
	
	/**
	 * @param cameraPort The cameraPort to set.
	 */
	public static void setCameraPort(Vector cameraPort) {
		CyclicCamDetails.cameraPort = cameraPort;
	}
	
	/**
	 * @return Returns the cameraType.
	 */
	public static Vector getCameraType() {
		return cameraType;
	}
	
	/**
	 * @param cameraType The cameraType to set.
	 */
	public static void setCameraType(Vector cameraType) {
		CyclicCamDetails.cameraType = cameraType;
	}
	
	/**
	 * @return Returns the cameraURL.
	 */
	public static Vector getCameraURL() {
		return cameraURL;
	}
	
	/**
	 * @param cameraURL The cameraURL to set.
	 */
	public static void setCameraURL(Vector cameraURL) {
		CyclicCamDetails.cameraURL = cameraURL;
	}
	
	/**
	 * @return Returns the cameraUserName.
	 */
	public static Vector getCameraUserName() {
		return cameraUserName;
	}
	
	/**
	 * @param cameraUserName The cameraUserName to set.
	 */
	public static void setCameraUserName(Vector cameraUserName) {
		CyclicCamDetails.cameraUserName = cameraUserName;
	}
}
