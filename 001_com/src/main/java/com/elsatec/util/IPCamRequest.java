/*
 * Builds request URLs for camera-service actions by appending name=value pairs, joined by the
 * AMPERSAND and EQUALTO constants, after the FULL_URL_ADDRESS prefix and the action text. A caller
 * creates an instance with the constructor that supplies the data the action needs, sets the
 * camera name first if the action is delete, then calls getWebCamRequest. That method dispatches
 * on the action string to one private builder. Registration reads userName, add and edit read
 * cameraDetails, and delete reads cameraName; each builder reads only its own field. Add and edit
 * percent-encode their camera values through encodeParam and turn spaces in the camera type into
 * %20.
 */
package com.elsatec.util;

import java.io.UnsupportedEncodingException;

public class IPCamRequest {

	/**
	 * Read only by the registration builder, which appends it without encoding.
	 */
	private String userName = null;

	/**
	 * Read by the add and edit builders, which dereference it, so those actions need the
	 * CameraDetails constructor.
	 */
	private CameraDetails cameraDetails = null;

	/**
	 * Read only by the delete builder and appended as given; StringBuffer writes the text null if
	 * it was never set.
	 */
	private String cameraName = null;

	/**
	 * Constructs.
	 */
	public IPCamRequest() {

	}

	/**
	 * Constructs with the <code>CameraDetails</code>.
	 * 
	 * @param cameraDetails CameraDetails object.
	 */
	public IPCamRequest(CameraDetails cameraDetails) {
		this.cameraDetails = cameraDetails;
	}

	/**
	 * Constructs with the user name.
	 * 
	 * @param userName User Name
	 */
	public IPCamRequest(String userName) {
		this.userName = userName;
	}

	/**
	 * Sets the camera name.
	 * 
	 * @param cameraName Camera Name.
	 */
	public void setDeleteCamName(String cameraName) {
		// Must be called before getWebCamRequest with the delete action, since that builder reads
		// this field.
		this.cameraName = cameraName;
	}

	/**
	 * Builds the request url based on the action.
	 * 
	 * @param action IPCamera action
	 * @return the request url
	 */
	public StringBuffer getWebCamRequest(String action) {
		StringBuffer requestURL = null;
		// equals is called on the action itself, so a null action throws NullPointerException; an
		// action matching none of the five constants leaves the result null.
		if (action.equals(IPCamConstants.USER_REGISTRATION_ACTION)) {
			requestURL = getUserRegistrationRequest();
		} else if (action.equals(IPCamConstants.CAMERA_MODEL_LIST_ACTION)) {
			requestURL = getCameraModelListRequest();
		} else if (action.equals(IPCamConstants.ADD_CAMERA_ACTION)) {
			requestURL = getAddCameraRequest();
		} else if (action.equals(IPCamConstants.EDIT_CAMERA_ACTION)) {
			requestURL = getCameraEditRequest();
		} else if (action.equals(IPCamConstants.DELETE_CAMERA_ACTION)) {
			requestURL = getDeleteCameraRequest();
		}
		return requestURL;
	}

	/**
	 * Returns the user registration request url.
	 * 
	 * @return user registration request url
	 */
	private StringBuffer getUserRegistrationRequest() {
		// Layout: prefix, action, the user name, then the fixed PASSWORD constant as the user
		// password.
		StringBuffer requestURL = new StringBuffer(
				IPCamConstants.FULL_URL_ADDRESS).append(
				IPCamConstants.USER_REGISTRATION_ACTION).append(
				IPCamConstants.AMPERSAND).append(IPCamConstants.F_USER_NAME)
				.append(IPCamConstants.EQUALTO).append(userName).append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.F_USER_PASSWORD).append(
						IPCamConstants.EQUALTO).append(
						IPCamConstants.PASSWORD);

		return requestURL;
	}

	/**
	 * Returns the request url to get the camera model list.
	 * 
	 * @return camera model list request url
	 */
	private StringBuffer getCameraModelListRequest() {
		// The user name here is the fixed value all, not the userName field, and the NEW_FEATURE
		// parameter carries PTZ_FEATURE.
		StringBuffer requestURL = new StringBuffer(
				IPCamConstants.FULL_URL_ADDRESS).append(
				IPCamConstants.CAMERA_MODEL_LIST_ACTION).append(
				IPCamConstants.AMPERSAND).append(IPCamConstants.F_USER_NAME)
				.append(IPCamConstants.EQUALTO).append("all").append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.NEW_FEATURE).append(
						IPCamConstants.EQUALTO).append(
						IPCamConstants.PTZ_FEATURE);
		return requestURL;
	}

	/**
	 * Returns the request URL for adding the new camera.
	 * 
	 * @return add camera request url
	 */
	private StringBuffer getAddCameraRequest() {
		StringBuffer requestURL = null;
		// The type is read raw: only its spaces are escaped below, while the other five values go
		// through encodeParam.
		String cameraType = cameraDetails.getCameraType();
		String cameraName = encodeParam(cameraDetails.getCameraName());
		String cameraIp = encodeParam(cameraDetails.getCameraURL());
		String cameraPort = encodeParam(cameraDetails.getCameraPort());
		String cameraUserName = encodeParam(cameraDetails.getCameraUserName());
		String cameraPassword = encodeParam(cameraDetails.getCameraPassword());

		// A trailing space lets the loop find the end of the last word; each word is followed by
		// %20, and the final %20 is cut off afterwards. Example: Pan Tilt becomes Pan Tilt with a
		// trailing space, the loop builds Pan%20Tilt%20, and the cut leaves Pan%20Tilt. An empty
		// type yields %20 and then the empty string.
		cameraType = new StringBuffer().append(cameraType).append(" ")
				.toString();
		String requestCameraType = "";
		int fromIndex = 0;
		int toIndex = 0;
		// Consecutive spaces give empty words, so each space still becomes exactly one %20.
		while ((toIndex = cameraType.indexOf(" ", fromIndex)) != -1) {
			requestCameraType = new StringBuffer().append(requestCameraType)
					.append(cameraType.substring(fromIndex, toIndex)).append(
							"%20").toString();
			fromIndex = toIndex + 1;
		}
		requestCameraType = requestCameraType.substring(0, requestCameraType
				.length() - 3);

		// Parameter order is name, URL, port, type, then a fixed feature=ptz pair.
		requestURL = new StringBuffer(IPCamConstants.FULL_URL_ADDRESS).append(
				IPCamConstants.ADD_CAMERA_ACTION).append(
				IPCamConstants.AMPERSAND).append(IPCamConstants.F_CAMERA_NAME)
				.append(IPCamConstants.EQUALTO).append(cameraName).append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.F_CAMERA_URL).append(
						IPCamConstants.EQUALTO).append(cameraIp).append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.F_CAMERA_PORT).append(
						IPCamConstants.EQUALTO).append(cameraPort).append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.F_CAMERA_TYPE).append(
						IPCamConstants.EQUALTO).append(requestCameraType)
				.append(IPCamConstants.AMPERSAND).append("feature").append(
						IPCamConstants.EQUALTO).append("ptz");

		// Credentials are optional: a null or empty encoded value leaves the whole pair out
		// instead of sending an empty one.
		if (cameraUserName != null && !cameraUserName.equals("")) {
			requestURL.append(IPCamConstants.AMPERSAND).append(
					IPCamConstants.F_CAMERA_USERNAME).append(
					IPCamConstants.EQUALTO).append(cameraUserName);
		}
		if (cameraPassword != null && !cameraPassword.equals("")) {
			requestURL.append(IPCamConstants.AMPERSAND).append(
					IPCamConstants.F_CAMERA_PASSWORD).append(
					IPCamConstants.EQUALTO).append(cameraPassword);
		}

		// As in the other builders, the user name is fixed to all.
		requestURL.append(IPCamConstants.AMPERSAND).append(
				IPCamConstants.F_USER_NAME).append(IPCamConstants.EQUALTO)
				.append("all");

		// Resolution is written as the width, the INTO separator, then the height.
		requestURL.append(IPCamConstants.AMPERSAND).append(
				IPCamConstants.F_CAMERA_RESOLUTION).append(
				IPCamConstants.EQUALTO)
				.append(IPCamConstants.SCREEN_WIDTH).append(
						IPCamConstants.INTO).append(
						IPCamConstants.SCREEN_HEIGHT);
		return requestURL;
	}

	/**
	 * Percent-encodes a query parameter value as UTF-8, keeping letters, digits and "-_.~"; null
	 * stays null. For example "a&b c" becomes "a%26b%20c".
	 */
	private static String encodeParam(String value) {
		// Null passes through, so the callers' null-or-empty checks still decide whether an
		// optional pair is sent.
		if (value == null) {
			return null;
		}
		StringBuffer encoded = new StringBuffer();
		try {
			byte[] bytes = value.getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++) {
				// Masking turns the signed byte into 0 to 255, so the bytes of multi-byte
				// characters are compared and encoded correctly; for example the byte -61 becomes
				// 195 and is written as %C3.
				int b = bytes[i] & 0xff;
				if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
						|| "-_.~".indexOf(b) != -1) {
					encoded.append((char) b);
				} else {
					// The high four bits pick the first hex digit and the low four bits pick the
					// second: & is 0x26, which gives %26.
					encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4))
							.append("0123456789ABCDEF".charAt(b & 0x0f));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this fallback to the unencoded value is
			// not reached in practice.
			return value;
		}
		return encoded.toString();
	}

	/**
	 * Returns the request URL for the editing the existing camera.
	 * 
	 * @return edit camera request url
	 */
	private StringBuffer getCameraEditRequest() {
		StringBuffer requestURL = null;
		// The type gets the same space escaping as in the add builder.
		String cameraType = cameraDetails.getCameraType();
		String cameraName = encodeParam(cameraDetails.getCameraName());
		String cameraIp = encodeParam(cameraDetails.getCameraURL());
		String cameraPort = encodeParam(cameraDetails.getCameraPort());
		String cameraUserName = encodeParam(cameraDetails.getCameraUserName());
		String cameraPassword = encodeParam(cameraDetails.getCameraPassword());

		cameraType = new StringBuffer().append(cameraType).append(" ")
				.toString();
		String requestCameraType = "";
		int fromIndex = 0;
		int toIndex = 0;
		while ((toIndex = cameraType.indexOf(" ", fromIndex)) != -1) {
			requestCameraType = new StringBuffer().append(requestCameraType)
					.append(cameraType.substring(fromIndex, toIndex)).append(
							"%20").toString();
			fromIndex = toIndex + 1;
		}

		requestCameraType = requestCameraType.substring(0, requestCameraType
				.length() - 3);

		// Unlike add, every camera parameter name here is preceded by the NEW_CAMERA prefix to
		// mark the new values, and the old name is added separately below.
		requestURL = new StringBuffer(IPCamConstants.FULL_URL_ADDRESS).append(
				IPCamConstants.EDIT_CAMERA_ACTION).append(
				IPCamConstants.AMPERSAND).append(IPCamConstants.NEW_CAMERA)
				.append(IPCamConstants.F_CAMERA_NAME).append(
						IPCamConstants.EQUALTO).append(cameraName).append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.NEW_CAMERA)
				.append(IPCamConstants.F_CAMERA_URL).append(
						IPCamConstants.EQUALTO).append(cameraIp).append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.NEW_CAMERA).append(
						IPCamConstants.F_CAMERA_PORT).append(
						IPCamConstants.EQUALTO).append(cameraPort).append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.NEW_CAMERA).append(
						IPCamConstants.F_CAMERA_TYPE).append(
						IPCamConstants.EQUALTO).append(requestCameraType)
				.append(IPCamConstants.AMPERSAND).append("feature").append(
						IPCamConstants.EQUALTO).append("ptz");
		if (cameraUserName != null && !cameraUserName.equals("")) {
			requestURL.append(IPCamConstants.AMPERSAND).append(
					IPCamConstants.NEW_CAMERA).append(
					IPCamConstants.F_CAMERA_USERNAME).append(
					IPCamConstants.EQUALTO).append(cameraUserName);
		}
		if (cameraPassword != null && !cameraPassword.equals("")) {
			requestURL.append(IPCamConstants.AMPERSAND).append(
					IPCamConstants.NEW_CAMERA).append(
					IPCamConstants.F_CAMERA_PASSWORD).append(
					IPCamConstants.EQUALTO).append(cameraPassword);
		}

		// The old name is never taken from cameraDetails: AddCameraForm keeps the edited camera's
		// stored name in IPCamConstants.OLD_CAMERA_NAME_VALUE. It is encoded like the new values.
		requestURL.append(IPCamConstants.AMPERSAND).append(
				IPCamConstants.OLD_CAMERA_NAME).append(IPCamConstants.EQUALTO)
				.append(encodeParam(IPCamConstants.OLD_CAMERA_NAME_VALUE));

		// As in add, the user name is fixed to all and the resolution pair follows.
		requestURL.append(IPCamConstants.AMPERSAND).append(
				IPCamConstants.F_USER_NAME).append(IPCamConstants.EQUALTO)
				.append("all");

		requestURL.append(IPCamConstants.AMPERSAND).append(
				IPCamConstants.F_CAMERA_RESOLUTION).append(
				IPCamConstants.EQUALTO)
				.append(IPCamConstants.SCREEN_WIDTH).append(
						IPCamConstants.INTO).append(
						IPCamConstants.SCREEN_HEIGHT);
		return requestURL;
	}

	/**
	 * Builds the prefix and delete action, then the camera name from setDeleteCamName without
	 * encoding, the fixed user name all, and feature=ptz.
	 */
	private StringBuffer getDeleteCameraRequest() {
		StringBuffer requestURL = new StringBuffer(
				IPCamConstants.FULL_URL_ADDRESS).append(
				IPCamConstants.DELETE_CAMERA_ACTION).append(
				IPCamConstants.AMPERSAND).append(IPCamConstants.F_CAMERA_NAME)
				.append(IPCamConstants.EQUALTO).append(cameraName).append(
						IPCamConstants.AMPERSAND).append(
						IPCamConstants.F_USER_NAME).append(
						IPCamConstants.EQUALTO).append("all").append(
						IPCamConstants.AMPERSAND).append("feature").append(
						IPCamConstants.EQUALTO).append("ptz");
		return requestURL;
	}

}
