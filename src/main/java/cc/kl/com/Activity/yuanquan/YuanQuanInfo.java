/*
 * Carries one post of the list: text, publish time, author, staff, picture, location and share id,
 * with paging fields inherited from PageInfo. The type also holds lists of itself (Entity,
 * MomentRs, InfoShareRs), so one object can serve as a page wrapper around posts or hold forwarded
 * entries.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.Guangchang;

import http.evnotec.online.PageInfo;

import java.util.List;

/*
   院圈的界面的List的Info
 */

public class YuanQuanInfo extends PageInfo {

    /**
     * Integer rather than int, so an unset id is null instead of 0.
     */
    private Integer MomentID;
    private String MsgText;
    private String PubDTime;//发表的时间
    private Guangchang.FromUser PubUser;//用户的基本信息
    private Guangchang.Staff Staff;
    /**
     * Public like MomentRs, unlike the other fields; its elements are again YuanQuanInfo, so the
     * nesting can repeat at any depth.
     */
    public List<YuanQuanInfo> Entity;

    public List<YuanQuanInfo> MomentRs;//转发圈的文字说说集合

    private List<YuanQuanInfo> InfoShareRs;//转发圈的文字分享集合

    private PicEntity Pic;//单一的一张图片的对象
    private LOCEntity LOC;//地理位置对象

    private Integer InfoShareID;
    public YuanQuanInfo() {
        super();
    }

    /**
     * Passes the page index and page size straight to PageInfo.
     */
    public YuanQuanInfo(Integer PageIndex, Integer PageSize) {
        super(PageIndex, PageSize);
    }

    public List<YuanQuanInfo> getEntity() {
        return Entity;
    }

    public void setEntity(List<YuanQuanInfo> entity) {
        Entity = entity;
    }

    public Guangchang.FromUser getPubUser() {

        return PubUser;
    }

    public void setPubUser(Guangchang.FromUser pubUser) {
        PubUser = pubUser;
    }

    public Guangchang.Staff getStaff() {
        return Staff;
    }

    public void setStaff(Guangchang.Staff staff) {
        Staff = staff;
    }

    public Integer getMomentID() {
        return MomentID;
    }

    public void setMomentID(Integer momentID) {
        MomentID = momentID;
    }


    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }


    public PicEntity getPic() {
        return Pic;
    }

    public void setPic(PicEntity pic) {
        Pic = pic;
    }

    /**
     * Accessor pair for the LOC field, exposed under the name Loc.
     */
    public LOCEntity getLoc() {
        return LOC;
    }

    public void setLoc(LOCEntity loc) {
        LOC = loc;
    }

    public String getPubDTime() {
        return PubDTime;
    }

    public void setPubDTime(String pubDTime) {
        PubDTime = pubDTime;
    }

    public List<YuanQuanInfo> getMomentRs() {
        return MomentRs;
    }

    public void setMomentRs(List<YuanQuanInfo> momentRs) {
        MomentRs = momentRs;
    }

    /**
     * Inner, non-static class, so code that creates one needs an enclosing YuanQuanInfo instance.
     */
    public class LOCEntity {

        public double Lat;//纬度
        public double Lng;//经度
        public String LocName;

        public LOCEntity() {
        }

        public double getLng() {
            return Lng;
        }

        public void setLng(double lng) {
            Lng = lng;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public String getLocName() {
            return LocName;
        }

        public void setLocName(String locName) {
            LocName = locName;

        }
    }


    /**
     * Same inner-class rule as LOCEntity; it holds two image address strings, BigPic and SmallPic.
     */
    public class PicEntity {

        private String BigPic;

        public PicEntity() {
        }

        private String SmallPic;

        public String getBigPic() {
            return BigPic;
        }

        public void setBigPic(String bigPic) {
            BigPic = bigPic;
        }

        public String getSmallPic() {
            return SmallPic;
        }

        public void setSmallPic(String smallPic) {
            SmallPic = smallPic;
        }
    }

    public Integer getInfoShareID() {
        return InfoShareID;
    }

    public void setInfoShareID(Integer infoShareID) {
        InfoShareID = infoShareID;
    }

    public List<YuanQuanInfo> getInfoShareRs() {
        return InfoShareRs;
    }

    public void setInfoShareRs(List<YuanQuanInfo> infoShareRs) {
        InfoShareRs = infoShareRs;
    }
}
