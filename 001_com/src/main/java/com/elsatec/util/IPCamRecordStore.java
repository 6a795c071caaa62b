/*
 * Persists webcam-viewer settings in a MIDP RecordStore, encoding each record with
 * DataOutputStream and decoding it field by field with DataInputStream in the same order. A store
 * is opened by name with openWebCamRecordStore, and every other method works through the shared
 * recordStore field that it sets; several methods check that field for null and return null, false
 * or nothing. Record ID 1 holds either a device ID followed by a version, or a single camera-count
 * string. Camera records hold thirteen UTF strings, keyed by the camera name in the first field,
 * and a status record holds two booleans and an int. Lookup methods walk every record with a
 * RecordEnumeration and match on the leading fields, while update methods rewrite a record by its
 * ID.
 */
package com.elsatec.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class IPCamRecordStore {
	/**
	 * Null until openWebCamRecordStore succeeds; methods that check it treat null as no store and
	 * return early.
	 */
	RecordStore recordStore = null;
	String recordStoreName = null;
	/**
	 * Record count captured once at open time; later adds and deletes through this object do not
	 * change it.
	 */
	int noOfRecords = 0;
	
	public IPCamRecordStore(String recordStoreName){
		this.recordStoreName = recordStoreName;
	}
	
	/**
	 * Opens the named store, creating it when absent because the second argument is true, and
	 * snapshots its record count. This must run before any read or write; if opening fails, the
	 * RecordStoreException propagates before the assignment, so recordStore keeps its previous
	 * value.
	 */
	public void openWebCamRecordStore() throws RecordStoreException{
		recordStore = RecordStore.openRecordStore(recordStoreName,true);
		noOfRecords = recordStore.getNumRecords();
		
	}
	
	/**
	 * Returns the first UTF string of record ID 1, which is the same field getDeviceId reads, so
	 * the value is a camera count only when record 1 was written by addNoOfCameras or
	 * setNoOfCameras. Any failure, such as a missing record 1, yields null.
	 */
	public String getNoOfCameras(){
		if(recordStore==null) return null;
		String noOfCameras = null;
		
		try {
			byte[] splashImageData = recordStore.getRecord(1);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(splashImageData);
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
			noOfCameras = dataInputStream.readUTF();
		}catch (IOException e) {
		} catch (RecordStoreNotFoundException e) {
		} catch (InvalidRecordIDException e) {
		} catch (RecordStoreException e) {
		}catch (Exception e) {
		}
		return noOfCameras;
	}
	
	/**
	 * Skips the device ID and returns the second UTF string of record 1. If record 1 holds a
	 * single string in the camera-count layout, the second readUTF runs past the end, the
	 * EOFException is swallowed and null is returned.
	 */
	public String getVersionNo(){
		System.out.println("test311----->");
		if(recordStore==null){ System.out.println("test311.5----->");return null;}
		System.out.println("test311.51----->");
		String versionNumber = null;
		
		try {
			System.out.println("test312----->");
			byte[] splashImageData = recordStore.getRecord(1);
			System.out.println("test313----->");
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(splashImageData);
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
			String deviceID = dataInputStream.readUTF();
			versionNumber = dataInputStream.readUTF();
			System.out.println("test314----->"+versionNumber);
		}catch (IOException e) {
		} catch (RecordStoreNotFoundException e) {
		} catch (InvalidRecordIDException e) {
		} catch (RecordStoreException e) {
		}catch (Exception e) {
		}
		return versionNumber;
	}
	
	/**
	 * Reads only the leading string of record 1, which addDeviceDetails and setDeviceDetails write
	 * first; returns null if the store is not open or the read fails.
	 */
	public String getDeviceId(){
		if(recordStore==null) return null;
		String deviceId = null;
		
		try {
			byte[] splashImageData = recordStore.getRecord(1);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(splashImageData);
			DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
			deviceId = dataInputStream.readUTF();
		}catch (IOException e) {
		} catch (RecordStoreNotFoundException e) {
		} catch (InvalidRecordIDException e) {
		} catch (RecordStoreException e) {
		}catch (Exception e) {
		}
		return deviceId;
	}
	
	/**
	 * Overwrites record 1 with the device ID and then the version, the order that getDeviceId and
	 * getVersionNo expect. Record 1 must already exist, as after addDeviceDetails on an empty
	 * store; otherwise setRecord throws and the error is only printed.
	 */
	public void setDeviceDetails(DeviceDetails deviceDetails){
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF(deviceDetails.getDeviceID());
			dataOutputStream.writeUTF(deviceDetails.getVersionNumber());
			byte[] data = byteArrayOutputStream.toByteArray();
			recordStore.setRecord(1,data,0,data.length);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the device ID and version as a new record and reports success. On a freshly created
	 * store this becomes record ID 1, because MIDP assigns IDs starting at 1, and that is where
	 * the getters look. A null field, or a string whose modified UTF-8 form exceeds 65535 bytes,
	 * makes writeUTF throw, and the method returns false.
	 */
	public boolean addDeviceDetails(DeviceDetails deviceDetails){
		boolean isAdded = false;
		if(recordStore==null) return isAdded;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF(deviceDetails.getDeviceID());
			dataOutputStream.writeUTF(deviceDetails.getVersionNumber());
			byte[] data = byteArrayOutputStream.toByteArray();
			int id = recordStore.addRecord(data, 0, data.length);
			isAdded = true;
		} catch (IOException e) {
			isAdded = false;
		} catch (RecordStoreNotFoundException e) {
			isAdded = false;
		} catch (InvalidRecordIDException e) {
			isAdded = false;
		} catch (RecordStoreException e) {
			isAdded = false;
		}catch (Exception e) {
			isAdded = false;
		}
		return isAdded;
	}
	
	/**
	 * Appends a record holding only the camera-count string; returns false if the store is not
	 * open or the write fails.
	 */
	public boolean addNoOfCameras(String noOfCameras){
		boolean isAdded = false;
		if(recordStore==null) return isAdded;
		try {
			System.out.println("--->in add cameras");
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF(noOfCameras);
			byte[] data = byteArrayOutputStream.toByteArray();
			int id = recordStore.addRecord(data, 0, data.length);
			isAdded = true;
		} catch (IOException e) {
			isAdded = false;
		} catch (RecordStoreNotFoundException e) {
			isAdded = false;
		} catch (InvalidRecordIDException e) {
			isAdded = false;
		} catch (RecordStoreException e) {
			isAdded = false;
		}catch (Exception e) {
			isAdded = false;
		}
		return isAdded;
	}

	/**
	 * Replaces record 1 with a single UTF string, discarding any device ID or version it held;
	 * errors are printed, not thrown.
	 */
	public void setNoOfCameras(String noOfCameras){
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeUTF(noOfCameras);
			byte[] data = byteArrayOutputStream.toByteArray();
			recordStore.setRecord(1,data,0,data.length);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends a camera record of thirteen UTF strings; getCameraDetails and the other readers
	 * depend on this exact field order.
	 */
	public boolean addCameraDetails(CameraDetails cameraDetails){
		boolean isAdded = false;
		if(recordStore==null){ return isAdded;}
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);			
			dataOutputStream.writeUTF(cameraDetails.getCameraName());
			dataOutputStream.writeUTF(cameraDetails.getCameraURL());
			dataOutputStream.writeUTF(cameraDetails.getCameraPort());
			dataOutputStream.writeUTF(cameraDetails.getCameraType());
			dataOutputStream.writeUTF(cameraDetails.getCameraUserName());
			dataOutputStream.writeUTF(cameraDetails.getCameraPassword());
			dataOutputStream.writeUTF(cameraDetails.getCameraCgiReq());
			dataOutputStream.writeUTF(cameraDetails.getPtzStatus());
			// Only the exact value "Y" stores real PTZ data. A null status throws inside the try,
			// so the method returns false.
			if(cameraDetails.getPtzStatus().equals("Y")){
			dataOutputStream.writeUTF(cameraDetails.getPtzCgiRequest());
			dataOutputStream.writeUTF(cameraDetails.getPresetCgiRequest());
			dataOutputStream.writeUTF(cameraDetails.getPtAction());
			dataOutputStream.writeUTF(cameraDetails.getZAction());
			dataOutputStream.writeUTF(cameraDetails.getPtzParameter());
			}else{
				// placeholders for the five PTZ fields
				dataOutputStream.writeUTF("");
				dataOutputStream.writeUTF("");
				dataOutputStream.writeUTF("");
				dataOutputStream.writeUTF("");
				dataOutputStream.writeUTF("");
			}
			// The five empty placeholders keep every camera record at thirteen fields, so
			// getCameraDetails can always read them all; each empty string is just its two-byte
			// length prefix, so this branch adds ten bytes to the printed length.
			byte[] data = byteArrayOutputStream.toByteArray();
			int id = recordStore.addRecord(data, 0, data.length);
			isAdded = true;
			System.out.println("add cam det len "+data.length);
		} catch (IOException e) {
			e.printStackTrace();
			isAdded = false;
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
			isAdded = false;
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
			isAdded = false;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			isAdded = false;
		}catch (Exception e) {
			e.printStackTrace();
			isAdded = false;
		}
		return isAdded;
	}
	
	/**
	 * Rewrites the camera record with the given ID, such as one returned by getRecId, using the
	 * same thirteen-field layout as addCameraDetails. Without PTZ, each of the five trailing
	 * fields is a single space, three bytes each, so readers get " " back for those fields.
	 * Errors, including an ID that does not exist, are printed and not thrown.
	 */
	public void setCameraDetails(CameraDetails cameraDetails,int recid){
		byte[] data = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);			
			dataOutputStream.writeUTF(cameraDetails.getCameraName());
			dataOutputStream.writeUTF(cameraDetails.getCameraURL());
			dataOutputStream.writeUTF(cameraDetails.getCameraPort());
			dataOutputStream.writeUTF(cameraDetails.getCameraType());
			dataOutputStream.writeUTF(cameraDetails.getCameraUserName());
			dataOutputStream.writeUTF(cameraDetails.getCameraPassword());
			dataOutputStream.writeUTF(cameraDetails.getCameraCgiReq());
			dataOutputStream.writeUTF(cameraDetails.getPtzStatus());
			if(cameraDetails.getPtzStatus().equals("Y")){
				System.out.println("ssss"+cameraDetails.getPtzCgiRequest());
				dataOutputStream.writeUTF(cameraDetails.getPtzCgiRequest());
				System.out.println("ssss"+cameraDetails.getPresetCgiRequest());
				dataOutputStream.writeUTF(cameraDetails.getPresetCgiRequest());
				System.out.println("ssss"+cameraDetails.getPtAction());
				dataOutputStream.writeUTF(cameraDetails.getPtAction());
				System.out.println("ssss"+cameraDetails.getZAction());
				dataOutputStream.writeUTF(cameraDetails.getZAction());
				System.out.println("ssss"+cameraDetails.getPtzParameter());
				dataOutputStream.writeUTF(cameraDetails.getPtzParameter());
				System.out.println("ssss");

			}else{
				System.out.println("yyyyy");

				dataOutputStream.writeUTF(" ");
				System.out.println("yyyyy");

				dataOutputStream.writeUTF(" ");
				System.out.println("yyyyy");

				dataOutputStream.writeUTF(" ");
				System.out.println("yyyyy");

				dataOutputStream.writeUTF(" ");
				System.out.println("yyyyy");

				dataOutputStream.writeUTF(" ");
				System.out.println("yyyyy");

			}
			data = byteArrayOutputStream.toByteArray();
			recordStore.setRecord(recid,data,0,data.length);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the details of the given cameras from the record store into CyclicCamDetails
	 * @param camNames
	 */
	
	public void getCyclicCamDetails(Vector camNames)
	{
		if(recordStore == null){}
		// Nine parallel vectors are built so that index i of each one describes the same matched
		// camera. They are handed to the static CyclicCamDetails setters only after the whole
		// enumeration succeeds, so any exception skips every setter.
		Vector dbName = new Vector();
		Vector camURL = new Vector();
		Vector camPort = new Vector();
		Vector camType = new Vector();
		Vector camUsername = new Vector();
		Vector camPassword = new Vector();
		Vector CGIReq = new Vector();
		Vector ptzStatus = new Vector();
		Vector PTZReq = new Vector();
		try {
			// A null filter and comparator enumerate every record in no guaranteed order, so the
			// vectors follow the enumeration order rather than the order of camNames.
			RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);
			while(recordEnumeration.hasNextElement()) {
				byte[] data = recordEnumeration.nextRecord();
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
				DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
				String cameraName = dataInputStream.readUTF();
				// Each record's name is compared with every requested name; on a match, reading
				// continues past the name into the URL, port, type, user name, password and CGI
				// fields.
				for(int i=0;i<camNames.size();i++)
				{
					if(camNames.elementAt(i).equals(cameraName))
					{
						dbName.addElement(cameraName);
						camURL.addElement(dataInputStream.readUTF());
						camPort.addElement(dataInputStream.readUTF());
						camType.addElement(dataInputStream.readUTF());
						camUsername.addElement(dataInputStream.readUTF());
						camPassword.addElement(dataInputStream.readUTF());
						CGIReq.addElement(dataInputStream.readUTF());
						String PTZStatus = dataInputStream.readUTF();
						// Only the PTZ CGI request is kept for PTZ cameras; other cameras get an
						// empty entry so that PTZReq stays the same length as the other vectors.
						// Example: camNames [cam2] against records cam1 and cam2 yields
						// one-element vectors describing cam2.
						if(PTZStatus.equals("Y"))
						{
							ptzStatus.addElement(PTZStatus);
							PTZReq.addElement(dataInputStream.readUTF());
						}
						else
						{
							ptzStatus.addElement(PTZStatus);
							PTZReq.addElement("");
						}
					}
				}
			}
			CyclicCamDetails.setCameraName(dbName);
			CyclicCamDetails.setCameraURL(camURL);
			CyclicCamDetails.setCameraPort(camPort);
			CyclicCamDetails.setCameraType(camType);
			CyclicCamDetails.setCameraUserName(camUsername);
			CyclicCamDetails.setCameraPassword(camPassword);
			CyclicCamDetails.setCameraCgiReq(CGIReq);
			CyclicCamDetails.setCameraPTZStatus(ptzStatus);
			CyclicCamDetails.setCameraPTZRequest(PTZReq);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the first record whose leading field equals cameraName, reading all thirteen fields
	 * including the PTZ ones. It returns null when nothing matches or the store is not open. The
	 * CameraDetails object is created before the reads, so if a read fails partway the partly
	 * filled object is still returned.
	 */
	public CameraDetails getCameraDetails(String cameraName){
		if(recordStore==null) return null;
		CameraDetails cameraDetails = null;
		DataInputStream dataInputStream = null;
		System.out.println("cameraname"+cameraName);
		try {
			String camId = "";
			for(RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);recordEnumeration.hasNextElement();){
				byte[] cameraDetailsData = recordEnumeration.nextRecord();
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cameraDetailsData);
				dataInputStream = new DataInputStream(byteArrayInputStream);
				camId = dataInputStream.readUTF();
				System.out.println("cameraid"+camId);
					if(camId.equals(cameraName)){
						System.out.println("asasasasasa");
						cameraDetails = new CameraDetails();
						cameraDetails.setCameraName(camId);
						cameraDetails.setCameraURL(dataInputStream.readUTF());
						cameraDetails.setCameraPort(dataInputStream.readUTF());
						cameraDetails.setCameraType(dataInputStream.readUTF());
						cameraDetails.setCameraUserName(dataInputStream.readUTF());
						cameraDetails.setCameraPassword(dataInputStream.readUTF());
						cameraDetails.setCameraCgiReq(dataInputStream.readUTF());
						cameraDetails.setPtzStatus(dataInputStream.readUTF());
						cameraDetails.setPtzCgiRequest(dataInputStream.readUTF());
						cameraDetails.setPresetCgiRequest(dataInputStream.readUTF());
						cameraDetails.setPtAction(dataInputStream.readUTF());
						cameraDetails.setZAction(dataInputStream.readUTF());
						cameraDetails.setPtzParameter(dataInputStream.readUTF());
						break;
					}
				}
			
		} catch (IOException e) {
		} catch (RecordStoreNotFoundException e) {
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
		}catch (Exception e) {
		}
		return cameraDetails;
	}
		
	/**
	 * Collects the first field of every record in enumeration order. An exception stops the loop
	 * and returns the names gathered so far; an empty store gives an empty vector, not null.
	 */
	public Vector getCameraNames(){
		
		if(recordStore==null) return null;
		Vector cameraNameVctr = new Vector();
		
		try {

				for(RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);recordEnumeration.hasNextElement();){
					byte[] cameraDetailsData = recordEnumeration.nextRecord();
					ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cameraDetailsData);
					DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
					
					cameraNameVctr.addElement(dataInputStream.readUTF());
					System.out.println("xxxxxx");
				}
		}catch (Exception e) {
			
		}
		return cameraNameVctr;
		
	}
	
	/**
	 * Same walk as getCameraNames, but it skips the name and collects the second field, the camera
	 * URL, of each record.
	 */
	public Vector getCameraIP(){
		
		if(recordStore==null) return null;
		Vector cameraIPVctr = new Vector();
		
		try {
				for(RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);recordEnumeration.hasNextElement();){
					byte[] cameraDetailsData = recordEnumeration.nextRecord();
					ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cameraDetailsData);
					DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
					dataInputStream.readUTF();
					cameraIPVctr.addElement(dataInputStream.readUTF());
				}
		}catch (Exception e) {
			
		}
		return cameraIPVctr;
		
	}
	
public Vector getCameraPort(String cameraIP){
		
		if(recordStore==null) return null;
		Vector cameraPortVector = new Vector();
		
		try {
			for(RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);recordEnumeration.hasNextElement();){
				byte[] cameraDetailsData = recordEnumeration.nextRecord();
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cameraDetailsData);
				DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
				dataInputStream.readUTF();
				String name = dataInputStream.readUTF();
				System.out.println("inside rec store name==> "+name);
				System.out.println("inside rec store cameraName==> "+cameraIP);
					if(name.equals(cameraIP)){
						System.out.println("inside rec store");
						cameraPortVector.addElement(dataInputStream.readUTF());
					}
				}
		}catch (Exception e) {
			e.printStackTrace();
			
		}
		
		System.out.println("cameraPortVector==> "+cameraPortVector.toString());
		return cameraPortVector;
		
	}
	public Vector getEditCameraProp( String cameraName){
		
		if(recordStore==null) return null;
		String name = null;
		Vector cameraPropVector = new Vector();
		try {
			for(RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);recordEnumeration.hasNextElement();){
				byte[] cameraDetailsData = recordEnumeration.nextRecord();
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cameraDetailsData);
				DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
					String camera = dataInputStream.readUTF();
					// For the excluded camera, continue also skips the addElement below; for every
					// other camera, the add runs after the else branch has built the string.
					if(camera.equals(cameraName))
						continue;
					else
						name = camera+","+dataInputStream.readUTF()+","+dataInputStream.readUTF();
						cameraPropVector.addElement(name);
				}
		}catch (Exception e) {
			e.printStackTrace();
			
		}
		System.out.println("cameraPortVector==> "+cameraPropVector.toString());
		return cameraPropVector;
		
	}
/**
 * Same as getEditCameraProp without excluding any camera, so the result has one "name,url,port"
 * entry per readable record.
 */
public Vector getAddCameraProp(){
		
		if(recordStore==null) return null;
		String name = null;
		Vector cameraPropVector = new Vector();
		try {
			for(RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);recordEnumeration.hasNextElement();){
				byte[] cameraDetailsData = recordEnumeration.nextRecord();
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cameraDetailsData);
				DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
					String camera = dataInputStream.readUTF();
					
						name = camera+","+dataInputStream.readUTF()+","+dataInputStream.readUTF();
						cameraPropVector.addElement(name);
				}
		}catch (Exception e) {
			e.printStackTrace();
			
		}
		System.out.println("cameraPortVector==> "+cameraPropVector.toString());
		return cameraPropVector;
		
	}
	/**
	 * Returns the count captured when the store was opened, not the live count.
	 */
	public int getNoOfRecords(){
		return noOfRecords;
	}
	
	/**
	 * Errors are ignored. MIDP closes a store only after it has been closed as many times as it
	 * was opened, and recordStore still refers to it afterwards.
	 */
	public void closeRecordStore(){
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}
	}
	
	/**
	 * Returns the record ID of the first record whose leading field equals cameraName, or 0 when
	 * nothing matches or any error occurs; MIDP record IDs start at 1, so 0 never names a real
	 * record. The ID is taken with nextRecordId and then read with getRecord, so the matching ID
	 * is known when a match is found.
	 */
	public int getRecId(String cameraName){
		int recId = 0;
		try {
			RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);
			while(recordEnumeration.hasNextElement()){
				recId = recordEnumeration.nextRecordId();
				byte[] cameraDetailsData = recordStore.getRecord(recId);
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cameraDetailsData);
				DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
				String camName = dataInputStream.readUTF();
				if(camName.equals(cameraName)) return recId;
			}
			recId = 0;
		} catch (InvalidRecordIDException e) {
			recId = 0;
		}catch (Exception e) {
			recId = 0;
		}
		return recId;
	}

	/**
	 * Deletes one record by ID; a missing ID or a closed store is silently ignored, so passing 0
	 * from a failed getRecId has no visible effect.
	 */
	public void deleteFromRecordStore(int recId){
		if(recordStore==null) return;
		
		try {
			recordStore.deleteRecord(recId);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deletes the store named by the argument, which need not be the store this object opened, but
	 * it runs only when this object has opened some store. MIDP refuses to delete a store that is
	 * still open, so closeRecordStore must come first; the resulting exception is printed.
	 */
	public void deleteRecordStore(String recordStoreName){
		if(recordStore==null) return;
		try {
			RecordStore.deleteRecordStore(recordStoreName);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	/**
	 * Returns the status flags and trial count. The store counts as holding the status record only
	 * when it has exactly one record; with any other count, including zero, a default record of
	 * false, false, 0 is appended, and an object with both flags false is returned.
	 */
	public DemoAddDetails getDemoAddStatus()
	{
		System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		DemoAddDetails demoAddDetails = new DemoAddDetails();
		if(recordStore==null){ return null;}
		 try {
			 // no status record yet: store a default one
			 if(recordStore.getNumRecords() != 1){
				System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				demoAddDetails.setCamAvailable(false);
				demoAddDetails.setCamDisplay(false);
				System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				 try 
				 {
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
						 // Layout is camAvailable, camDisplay, then the trial count as a four-byte
						 // int, six bytes in all; setDemoAddDetails and the reading branch below
						 // use the same order.
						 dataOutputStream.writeBoolean(false);
						 dataOutputStream.writeBoolean(false);
						 dataOutputStream.writeInt(0);
						 byte[] data = byteArrayOutputStream.toByteArray();
						int id =  recordStore.addRecord(data, 0, data.length);
						 System.out.println("get the details");
						System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				 }catch (Exception e) {
					e.printStackTrace();
				 }
				System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			 }
			 else
			 {
				 try{
					 System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			 // With exactly one record, the loop body runs once and decodes that record into
			 // demoAddDetails.
			 RecordEnumeration recordEnumeration = recordStore.enumerateRecords(null,null,true);
			 while(recordEnumeration.hasNextElement()){
				 System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
							byte[] cameraDetailsData = recordEnumeration.nextRecord();
							ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cameraDetailsData);
							DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
							boolean avail = dataInputStream.readBoolean();
							demoAddDetails.setCamAvailable(avail);
							demoAddDetails.setCamDisplay(dataInputStream.readBoolean());
							demoAddDetails.setNoOfTrials(dataInputStream.readInt());
						System.out.println("get the details"+demoAddDetails.isCamAvailable());
					}
			 }catch (Exception e) {
				 e.printStackTrace();
			}
			 }
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return demoAddDetails;
	}
	/**
	 * Writes the status record. It is appended when the store does not hold exactly one record and
	 * otherwise written over record ID 1; failures in either branch are swallowed.
	 */
	public void setDemoAddDetails(DemoAddDetails demoAddDetails)
	{
		try
		{
			System.out.println("no of rec"+recordStore.getNumRecords());
			if(recordStore.getNumRecords() != 1)
			{
				try{
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
					dataOutputStream.writeBoolean(demoAddDetails.isCamAvailable());
					dataOutputStream.writeBoolean(demoAddDetails.isCamDisplay());
					dataOutputStream.writeInt(demoAddDetails.getNoOfTrials());
					byte[] data = byteArrayOutputStream.toByteArray();
					int id =  recordStore.addRecord(data, 0, data.length);
					System.out.println("1x1x1x11x1x1x1x1x1x1x");


				}
				catch(Exception e){}
			}
			else
			{
				try
				{
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
					System.out.println("cam availabl"+demoAddDetails.isCamAvailable());
					dataOutputStream.writeBoolean(demoAddDetails.isCamAvailable());
					dataOutputStream.writeBoolean(demoAddDetails.isCamDisplay());
					dataOutputStream.writeInt(demoAddDetails.getNoOfTrials());
					byte[] data = byteArrayOutputStream.toByteArray();
					// Targets ID 1, so the update takes effect only when the lone record carries
					// that ID, as it does when it was the first record ever added to the store.
					recordStore.setRecord(1,data,0,data.length);
					System.out.println("2x2x2x2x2x2x2x2x2x22x");


				}
				catch(Exception e){}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
