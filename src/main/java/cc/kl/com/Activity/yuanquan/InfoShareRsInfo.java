/*
 * Holds one shared-info record: record and share IDs, the publishing user and staff entries from
 * Guangchang, the publish time and the message text. It is plain state with getters and setters
 * and no checks, so object fields stay null and IDs stay 0 until set.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.Guangchang;

public class InfoShareRsInfo {
    private int InfoSharRID;

    public int getInfoSharRID() {
        return InfoSharRID;
    }

    public void setInfoSharRID(int infoSharRID) {
        InfoSharRID = infoSharRID;
    }

    public int getInfoSharID() {
        return InfoSharID;
    }

    public void setInfoSharID(int infoSharID) {
        InfoSharID = infoSharID;
    }

    private int InfoSharID;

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




    /**
     * The publish time is kept as the string given, with no parsing.
     */
    public String getPubDTime() {
        return PubDTime;
    }

    public void setPubDTime(String pubDTime) {
        PubDTime = pubDTime;
    }

    private String PubDTime;

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }

    private String MsgText;
}
