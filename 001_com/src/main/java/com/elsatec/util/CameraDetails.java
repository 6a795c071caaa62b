/*
 * Holds one camera's settings as plain mutable strings: its name, address, port, type, login,
 * request strings, ptz status and preset request, and the pt and z actions. Each value is read and
 * written only through its own getter and setter, with no validation, parsing or conversion, so
 * the object keeps exactly what callers put in.
 */
package com.elsatec.util;

/**
 * This class contains the getters and setters for the Camera details
 *
 */

public class CameraDetails {
	
	/**
	 * Every field starts as null, so any getter returns null until its setter has run, and callers
	 * must check for null before using a value.
	 */
	private String cameraName=null;
	private String cameraURL=null;
	/**
	 * The port is a String rather than a number, so it is never parsed or range-checked here; "80"
	 * and "abc" are both stored as given.
	 */
	private String cameraPort=null;
	private String cameraType=null;
	private String cameraUserName=null;
	private String cameraPassword=null;
	private String cameraCgiReq=null;
	/**
	 * The status is free-form text, not a boolean, so no set of allowed values is enforced.
	 */
	private String ptzStatus=null;
	private String ptzCgiRequest=null;
	
	private String presetCgiRequest=null;
	private String ptAction = null;
	private String zAction = null;

	private String ptzParameter=null;
	
	public String getPresetCgiRequest() {
		return presetCgiRequest;
	}



	public void setPresetCgiRequest(String presetCgiRequest) {
		this.presetCgiRequest = presetCgiRequest;
	}



	public String getPtAction() {
		return ptAction;
	}



	public void setPtAction(String ptAction) {
		this.ptAction = ptAction;
	}



	public String getPtzParameter() {
		return ptzParameter;
	}



	public void setPtzParameter(String ptzParameter) {
		this.ptzParameter = ptzParameter;
	}



	public String getZAction() {
		return zAction;
	}



	/**
	 * The parameter is named action, so the field zAction can be assigned without a this
	 * qualifier.
	 */
	public void setZAction(String action) {
		zAction = action;
	}



	public String getPtzCgiRequest() {
		return ptzCgiRequest;
	}



	public void setPtzCgiRequest(String ptzCgiRequest) {
		this.ptzCgiRequest = ptzCgiRequest;
	}



	public String getPtzStatus() {
		return ptzStatus;
	}



	public void setPtzStatus(String ptzStatus) {
		this.ptzStatus = ptzStatus;
	}



	public String getCameraCgiReq() {
		return cameraCgiReq;
	}



	public void setCameraCgiReq(String cameraCgiReq) {
		this.cameraCgiReq = cameraCgiReq;
	}



	public String getCameraName() {
		return cameraName;
	}
	
	/**
	 * Setters replace the whole value, and passing null resets a field to its initial state.
	 */
	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}
	
	public String getCameraPassword() {
		return cameraPassword;
	}
	
	public void setCameraPassword(String cameraPassword) {
		this.cameraPassword = cameraPassword;
	}
	
	public String getCameraPort() {
		return cameraPort;
	}
	
	public void setCameraPort(String cameraPort) {
		this.cameraPort = cameraPort;
	}
	
	public String getCameraType() {
		return cameraType;
	}
	
	public void setCameraType(String cameraType) {
		this.cameraType = cameraType;
	}
	
	public String getCameraURL() {
		return cameraURL;
	}
	
	public void setCameraURL(String cameraURL) {
		this.cameraURL = cameraURL;
	}
	
	public String getCameraUserName() {
		return cameraUserName;
	}
	
	public void setCameraUserName(String cameraUserName) {
		this.cameraUserName = cameraUserName;
	}
}
