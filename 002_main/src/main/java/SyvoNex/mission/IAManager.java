/*
 * Singleton that holds one trigger record loaded from a numbered resource /listN.dat: trigger
 * type, id and stage, mission id and step, a four-value region and an NPC id. Construction loads
 * record 0, because curID is still at its default. createContent moves on to the next number and
 * reloads.
 */
package SyvoNex.mission;

import SyvoNex.tools.IAUtil;

public class IAManager {
	
	private IAManager(){
		readContent(curID);
	}
	
	private int curID;
	private byte triger_type;
	private byte triger_id;
	private byte triger_stage;
	
	private byte mission_id;
	private byte mission_step;
	

	
	private short[] region;
	private byte npc_id;
	
	

	
	public static IAManager getInstance(){
		if(m_instance==null)
			m_instance=new IAManager();
		return m_instance;
	}
	
	public int getID(){
		return curID;
	}
	
	public byte getTrigerType(){
		return triger_type;
	}
	
	public byte getTrigerId(){
		return triger_id;
	}
	
	public byte getTrigerStage(){
		return triger_stage;
	}
	
	public byte getMissionId(){
		return mission_id;
	}
	
	public byte getMissionStep(){
		return mission_step;
	}
	
	public short[] getRegion(){
		return region;
	}
	
	public byte getNpcId(){
		return npc_id;
	}
	
	public void createContent(){
		//读取下一个数据文件 编号加1
		curID++;
		readContent(curID);
	}
	
	
	
	public void readContent(int num){
		java.io.InputStream in=null;
		try {
			// Set before opening, so curID changes even if the read fails, and the fields keep
			// whatever was read before the failure.
			curID=num;
			// The stream is also stored in the shared IAUtil.common_dis; the local copy is the one
			// the finally block closes.
			in=IAUtil.common_dis=IAUtil.getDataInputStream("/list"+num+".dat");
			triger_type=IAUtil.common_dis.readByte();
			triger_id=IAUtil.common_dis.readByte();
			triger_stage=IAUtil.common_dis.readByte();
			
			mission_id=IAUtil.common_dis.readByte();
			mission_step=IAUtil.common_dis.readByte();
			
			region=new short[4];
			for(int i=0;i<region.length;i++)
				region[i]=IAUtil.common_dis.readShort();
			
			npc_id=IAUtil.common_dis.readByte();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(in!=null){
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static IAManager m_instance=null;

}
