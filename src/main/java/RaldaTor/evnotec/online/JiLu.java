/*
 * Holds one record's data as fields and accessors, with no logic beyond storing and returning
 * values. It extends PageInfo, and its only constructor passes a page number and size up to it, so
 * every instance is created with paging arguments. A record can carry a list of further JiLu
 * records in Entity, one MyYuandi.MyStaff entry and one MyYuandi object. Public fields are read
 * and written directly and have no accessors, while the private ones go through the getter and
 * setter pairs below.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class JiLu extends PageInfo{
    /**
     * ID has no getter or setter, nor do the public fields on the next line; code reads and
     * assigns them directly.
     */
    public Integer ID;
    private String OnlineIP,OnlineDTime;
    public String ActDate,SoldDate,ActName,ActPlace,SName;
    /**
     * These are Integer, not int, so they stay null until set; unboxing an unset one into an int
     * throws NullPointerException.
     */
    private Integer OnlineRecID,Idx;

    private String IDAddress;
    private String IDBeginDate;
    private String IDBirth;
    private String IDEndDate;
    private String IDName;
    private String IDNoR;
    private String IDPic;//头像
    private String IDSex,IDRace,IDRegAddr;

    private Integer InBarID;
    private String InBarDate,YueBarName;
    private String DEvent;

    /**
     * SMNum is a Float and ActNum and ActCode are Integer, so all three start as null rather than
     * zero and must be checked before unboxing.
     */
    public Float SMNum;
    public Integer ActNum,ActCode;

    private Integer MeetID;
    private String MeetTime;
    /**
     * Holds further JiLu instances, so records can nest inside a record of the same type; it is
     * null until setEntity is called.
     */
    private List<JiLu> Entity;
    private MyYuandi.MyStaff SrvStaff;

    //会员信息
    private MyYuandi UserInfo;



    /**
     * This is the only constructor, so there is no no-argument form: callers must pass a page
     * number and size, which go unchanged to PageInfo, and every field here starts null.
     */
    public JiLu(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    public String getIDBirth() {
        return IDBirth;
    }

    public void setIDBirth(String iDBirth) {
        IDBirth = iDBirth;
    }

    public String getIDPic() {
        return IDPic;
    }

    public void setIDPic(String iDPic) {
        IDPic = iDPic;
    }

    public String getIDName() {
        return IDName;
    }
    public void setIDName(String iDName) {
        IDName = iDName;
    }

    public String getIDSex() {
        return IDSex;
    }

    public void setIDSex(String iDSex) {
        IDSex = iDSex;
    }

    public String getIDRace() {
        return IDRace;
    }

    public void setIDRace(String iDRace) {
        IDRace = iDRace;
    }

    public String getIDRegAddr() {
        return IDRegAddr;
    }

    public void setIDRegAddr(String iDRegAddr) {
        IDRegAddr = iDRegAddr;
    }

    public String getIDAddress() {
        return IDAddress;
    }

    public void setIDAddress(String iDAddress) {
        IDAddress = iDAddress;
    }

    public String getIDNoR() {
        return IDNoR;
    }

    public void setIDNoR(String iDNoR) {
        IDNoR = iDNoR;
    }

    public String getIDBeginDate() {
        return IDBeginDate;
    }

    public void setIDBeginDate(String iDBeginDate) {
        IDBeginDate = iDBeginDate;
    }

    public String getIDEndDate() {
        return IDEndDate;
    }

    public void setIDEndDate(String iDEndDate) {
        IDEndDate = iDEndDate;
    }
    public Integer getIdx() {
        return Idx;
    }

    public void setIdx(Integer idx) {
        Idx = idx;
    }

    public Integer getOnlineRecID() {
        return OnlineRecID;
    }

    public void setOnlineRecID(Integer onlineRecID) {
        OnlineRecID = onlineRecID;
    }

    public String getOnlineDTime() {
        return OnlineDTime;
    }

    public void setOnlineDTime(String onlineDTime) {
        OnlineDTime = onlineDTime;
    }

    public String getOnlineIP() {
        return OnlineIP;
    }

    public void setOnlineIP(String onlineIP) {
        OnlineIP = onlineIP;
    }

    public Integer getInBarID() {
        return InBarID;
    }

    public void setInBarID(Integer inBarID) {
        InBarID = inBarID;
    }
    public String getInBarDate() {
        return InBarDate;
    }

    public void setInBarDate(String inBarDate) {
        InBarDate = inBarDate;
    }
    public String getYueBarName() {
        return YueBarName;
    }
    public void setYueBarName(String yueBarName) {
        YueBarName = yueBarName;
    }

    public String getDEvent() {
        return DEvent;
    }

    public void setDEvent(String dEvent) {
        DEvent = dEvent;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * record's Entity.
     */
    public List<JiLu> getEntity() {
        return Entity;
    }
    /**
     * Stores the given reference as is; passing null makes getEntity return null.
     */
    public void setEntity(List<JiLu> entity) {
        Entity = entity;
    }

    public Integer getMeetID() {
        return MeetID;
    }
    public void setMeetID(Integer meetID) {
        MeetID = meetID;
    }
    public String getMeetTime() {
        return MeetTime;
    }
    public void setMeetTime(String meetTime) {
        MeetTime = meetTime;
    }

    public MyYuandi.MyStaff getSrvStaff() {
        return SrvStaff;
    }
    public void setSrvStaff(MyYuandi.MyStaff srvStaff) {
        SrvStaff = srvStaff;
    }

    public MyYuandi getUserInfo() {
        return UserInfo;
    }
    public void setUserInfo(MyYuandi userInfo) {
        UserInfo = userInfo;
    }


}
