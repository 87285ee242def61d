/*
 * Holds one response: a status Code, a Data payload with a join code, a meeting ID and the joined
 * users, and OtherData.
 */
package cc.kl.com.pubmodel;

import RaldaTor.evnotec.online.Guangchang;

import java.util.ArrayList;

public class FlashtogetherBean
{
	public String Code;//状态
	public Data Data;
	public String OtherData;
	
	public class Data
	{
		public String JoinCode;
		public Integer MeetingID;
		public ArrayList<Guangchang.FromUser> JoinM;
		 
	}
}
