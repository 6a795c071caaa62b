/*
 * Holds demo-mode state as two flags and a trial count, each reached through its own plain getter
 * and setter.
 */
package com.elsatec.util;

/**
 * This class contain the getters and setters for the Demo mode variables. 
 *
 */
public class DemoAddDetails {
	private boolean camAvailable;
	private boolean camDisplay;
	/**
	 * Defaults to 0, and both flags default to false; setNoOfTrials accepts any int, negatives
	 * included.
	 */
	private int noOfTrials;
	
	
	public boolean isCamAvailable() {
		return camAvailable;
	}
	
	public void setCamAvailable(boolean camAvailable) {
		this.camAvailable = camAvailable;
	}
	
	public boolean isCamDisplay() {
		return camDisplay;
	}
	
	public void setCamDisplay(boolean camDisplay) {
		this.camDisplay = camDisplay;
	}
	
	public int getNoOfTrials() {
		return noOfTrials;
	}
	
	
	public void setNoOfTrials(int noOfTrials) {
		this.noOfTrials = noOfTrials;
	}
	
}
