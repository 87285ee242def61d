/*
 * Stores one Liuying item as fields and accessors, with no logic of its own, and extends PageInfo
 * for paging values. Entity and PhotoRs both hold lists of Liuying, so an item can carry nested
 * items of its own type, while related users and staff are held as Guangchang.FromUser and
 * Guangchang.Staff objects. Three constructors give an empty item, an item with only CText set, or
 * an item whose page number and size go to PageInfo.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class Liuying extends PageInfo {
    /**
     * Entity is public and also has accessors; direct access and getEntity/setEntity reach the
     * same field.
     */
    public List<Liuying> Entity;
    /**
     * ID has no accessors, nor do SayUser, DTime and CText below; code reads and writes them
     * directly.
     */
    public Integer ID;
    private Integer PhotoID;
    private String PhotoN,PhotoInfo,PhotoWhere,PhotoDo;
    private Guangchang.FromUser PubUser,ToUser;
    public Guangchang.FromUser SayUser;
    private String AddDTime,PubTime;
    public String DTime;
    private Guangchang.Staff Staff;
    private List<Liuying> PhotoRs;
    private Integer PhotoRID;
    private String MsgText;
    public String CText;
    private Integer TakePhotoID;

    /**
     * Implicitly runs PageInfo's no-argument constructor and leaves every field of this class
     * null.
     */
    public Liuying() {
    }

    /**
     * Sets only CText; the rest stays null and PageInfo is built through its no-argument
     * constructor.
     */
    public Liuying(String CText) {
        this.CText = CText;
    }

    /**
     * Passes the page number and size unchanged to PageInfo; no field of this class is set.
     */
    public Liuying(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    public List<Liuying> getEntity() {
        return Entity;
    }

    public void setEntity(List<Liuying> entity) {
        Entity = entity;
    }

    public Integer getPhotoID() {
        return PhotoID;
    }

    public void setPhotoID(Integer photoID) {
        PhotoID = photoID;
    }

    public Guangchang.Staff getStaff() {
        return Staff;
    }

    public void setStaff(Guangchang.Staff staff) {
        Staff = staff;
    }

    public Guangchang.FromUser getPubUser() {
        return PubUser;
    }

    public void setPubUser(Guangchang.FromUser pubUser) {
        PubUser = pubUser;
    }

    public String getPhotoN() {
        return PhotoN;
    }

    public void setPhotoN(String photoN) {
        PhotoN = photoN;
    }

    public String getPhotoInfo() {
        return PhotoInfo;
    }

    public void setPhotoInfo(String photoInfo) {
        PhotoInfo = photoInfo;
    }

    public String getPhotoWhere() {
        return PhotoWhere;
    }

    public void setPhotoWhere(String photoWhere) {
        PhotoWhere = photoWhere;
    }

    public String getPhotoDo() {
        return PhotoDo;
    }

    public void setPhotoDo(String photoDo) {
        PhotoDo = photoDo;
    }

    public String getAddDTime() {
        return AddDTime;
    }

    public void setAddDTime(String addDTime) {
        AddDTime = addDTime;
    }

    /**
     * Returns the stored list directly, so changes made to it show up in this object.
     */
    public List<Liuying> getPhotoRs() {
        return PhotoRs;
    }

    public void setPhotoRs(List<Liuying> photoRs) {
        PhotoRs = photoRs;
    }

    public Integer getPhotoRID() {
        return PhotoRID;
    }

    public void setPhotoRID(Integer photoRID) {
        PhotoRID = photoRID;
    }

    public Guangchang.FromUser getToUser() {
        return ToUser;
    }

    public void setToUser(Guangchang.FromUser toUser) {
        ToUser = toUser;
    }

    public String getPubTime() {
        return PubTime;
    }

    public void setPubTime(String pubTime) {
        PubTime = pubTime;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }

    public Integer getTakePhotoID() {
        return TakePhotoID;
    }

    public void setTakePhotoID(Integer takePhotoID) {
        TakePhotoID = takePhotoID;
    }

}
