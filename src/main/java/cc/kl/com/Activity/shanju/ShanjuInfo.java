/*
 * Holds one Shanju message record, with the paging arguments passed through PageInfo's
 * constructor. Fields are public and also reachable through getter and setter pairs, which only
 * read or write them. Entity and FMReply are lists of ShanjuInfo, so one object can nest further
 * records of the same type. The no-argument constructor leaves every field null.
 */
package cc.kl.com.Activity.shanju;

import RaldaTor.evnotec.online.Guangchang;

import http.evnotec.online.PageInfo;

import java.util.List;

public class ShanjuInfo extends PageInfo {
    public Guangchang.FromUser PubUser, SayUser;


    public Integer FMRRID, ChatID, FMRID;
    public String MsgText, SayCtxt, ImgUrl, PubTime, PubDTime;
    /**
     * Both lists are null until set, and callers reading them must allow for that.
     */
    public List<ShanjuInfo> Entity, FMReply;

    public Guangchang.Staff Staff;

    public List<ShanjuInfo> getEntity() {
        return Entity;
    }

    public void setEntity(List<ShanjuInfo> entity) {
        Entity = entity;
    }

    public Guangchang.FromUser getPubUser() {
        return PubUser;
    }

    public void setPubUser(Guangchang.FromUser pubUser) {
        PubUser = pubUser;
    }

    public Guangchang.FromUser getSayUser() {
        return SayUser;
    }

    public void setSayUser(Guangchang.FromUser sayUser) {
        SayUser = sayUser;
    }

    public Guangchang.Staff getStaff() {
        return Staff;
    }

    public void setStaff(Guangchang.Staff staff) {
        Staff = staff;
    }

    public Integer getFMRRID() {
        return FMRRID;
    }

    public void setFMRRID(Integer FMRRID) {
        this.FMRRID = FMRRID;
    }

    public Integer getChatID() {
        return ChatID;
    }

    public void setChatID(Integer chatID) {
        ChatID = chatID;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }

    public String getSayCtxt() {
        return SayCtxt;
    }

    public void setSayCtxt(String sayCtxt) {
        SayCtxt = sayCtxt;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getPubTime() {
        return PubTime;
    }

    public void setPubTime(String pubTime) {
        PubTime = pubTime;
    }

    public String getPubDTime() {
        return PubDTime;
    }

    public void setPubDTime(String pubDTime) {
        PubDTime = pubDTime;
    }

    /**
     * The getter and setter names end in "Replys", but they read and write the FMReply field.
     */
    public List<ShanjuInfo> getFMReplys() {
        return FMReply;
    }

    public void setFMReplys(List<ShanjuInfo> fMReply) {
        FMReply = fMReply;
    }

    public Integer getFMRID() {
        return FMRID;
    }

    public void setFMRID(Integer fMRID) {
        FMRID = fMRID;
    }

    /**
     * Passes pageIndex and pageSize to PageInfo and leaves every message field null.
     */
    public ShanjuInfo(Integer pageIndex, Integer pageSize) {
        super(pageIndex, pageSize);
    }

    /**
     * Leaves every field null, including the inherited paging values as far as this class sets
     * them.
     */
    public ShanjuInfo() {
    }
}
