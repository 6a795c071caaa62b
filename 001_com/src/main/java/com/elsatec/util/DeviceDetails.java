package com.elsatec.util;

/**
 * This class contains the getters and setters of the mobile details
 *
 */
public class DeviceDetails {

	/**
	 * Every field starts null. The setters accept any string, null included, without checking its
	 * format.
	 */
	private String deviceID=null;
	private String imei=null;
	private String serviceProvider=null;
	/**
	 * The registration time is held as plain text, and nothing here parses or orders it.
	 */
	private String timeOfRegistration=null;
	/**
	 * It is kept as a string, so any comparison is textual, not numeric.
	 */
	private String versionNumber=null;
	
	/**
	 * @return Returns the deviceID.
	 */
	public String getDeviceID() {
		return deviceID;
	}
	
	/**
	 * @param deviceID
	 *            The deviceID to set.
	 */
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * @return Returns the serviceProvider.
	 */
	public String getServiceProvider() {
		return serviceProvider;
	}

	/**
	 * @param serviceProvider The serviceProvider to set.
	 */
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	/**
	 * @return Returns the timeOfRegistration.
	 */
	public String getTimeOfRegistration() {
		return timeOfRegistration;
	}
	
	/**
	 * @param timeOfRegistration The timeOfRegistration to set.
	 */
	public void setTimeOfRegistration(String timeOfRegistration) {
		this.timeOfRegistration = timeOfRegistration;
	}
	
	/**
	 * @return Returns the imei.
	 */
	public String getImei() {
		return imei;
	}
	
	/**
	 * @param imei The imei to set.
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @return Returns the versionNumber.
	 */
	public String getVersionNumber() {
		return versionNumber;
	}

	/**
	 * @param versionNumber
	 *            The versionNumber to set.
	 */
	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}
	
}
