/*
 * Holds one moment record with the same shape as InfoShareRsInfo: record and moment IDs, the
 * publishing user and staff from Guangchang, the publish time and the message text. Setters store
 * values as given, so unset objects stay null and unset IDs stay 0.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.Guangchang;

public class MomentRsInfo{
    private int MomentRID;

    public int getMomentRID() {
        return MomentRID;
    }

    public void setMomentRID(int momentRID) {
        MomentRID = momentRID;
    }

    public int getMomentID() {
        return MomentID;
    }

    public void setMomentID(int momentID) {
        MomentID = momentID;
    }

    private int MomentID;

    public Guangchang.FromUser getPubUser() {
        return PubUser;
    }

    public void setPubUser(Guangchang.FromUser pubUser) {
        PubUser = pubUser;
    }

    private Guangchang.FromUser PubUser;
    private Guangchang.Staff Staff;



    public Guangchang.Staff getStaff() {
        return Staff;
    }

    public void setStaff(Guangchang.Staff staff) {
        Staff = staff;
    }




    public String getPubDTime() {
        return PubDTime;
    }

    public void setPubDTime(String pubDTime) {
        PubDTime = pubDTime;
    }

    private String PubDTime;

    /**
     * The message text is returned as stored and is null if never set.
     */
    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }

    private String MsgText;
}
