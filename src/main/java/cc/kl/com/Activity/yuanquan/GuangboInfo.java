/*
 * Models a broadcast message and, with the same class, a page of them. Entity holds a page's
 * messages, while each message carries its ID, sender, status, text, time, location, pictures and
 * signature. MomentRs and InfoShareRs are again lists of GuangboInfo, so a message nests forward
 * and like records of its own shape. The no-argument constructor gives a bare message, and the
 * paged one passes the page number and size to PageInfo.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.Guangchang;

import http.evnotec.online.PageInfo;

import java.util.List;

public class GuangboInfo extends PageInfo {
    /**
     * Every field declared here starts null, including the Entity, MomentRs and InfoShareRs lists,
     * so read them only after they are set.
     */
    public GuangboInfo(){}
    // Entity 列表
    public List<GuangboInfo> Entity;

    /**
     * Entity and MomentRs are also public fields, so code may read or write them without going
     * through these accessors.
     */
    public List<GuangboInfo> getEntity() {return Entity;}

    public void setEntity(List<GuangboInfo> entity) {Entity = entity;}
    // 发送人
    private Guangchang.FromUser PubUser;
    // 发送人
    public Guangchang.FromUser getPubUser() {return PubUser;}
    // 发送人
    public void setPubUser(Guangchang.FromUser pubUser) {PubUser = pubUser;}

    public Guangchang.Staff getStaff() {
        return Staff;
    }

    public void setStaff(Guangchang.Staff staff) {
        Staff = staff;
    }

    // 信息状态
    private Guangchang.Staff Staff;
    // 信息ID
    private Integer ID;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }
    // 信息内容
    private String MsgCont;
    // 信息内容
    public String getMsgCont() {
        return MsgCont;
    }
    // 信息内容
    public void setMsgCont(String msgCont) {
        MsgCont = msgCont;
    }

    /**
     * An inner, not static, class, so creating one needs an enclosing GuangboInfo, as in outer.new
     * LOCEntity().
     */
    public class LOCEntity{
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

        /**
         * Lng and Lat are primitive doubles, so unset coordinates read as 0.0, not null.
         */
        public double Lng;
        public double Lat;
        public String LocName;
    }
    // 信息位置
    private LOCEntity LOC;
    // 信息位置
    public LOCEntity getLOC() {
        return LOC;
    }
    // 信息位置
    public void setLOC(LOCEntity LOC) {
        this.LOC = LOC;
    }
    // 发送时间
    private String PubTime;
    // 发送时间
    public String getPubTime() {
        return PubTime;
    }
    // 发送时间
    public void setPubTime(String pubTime) {
        PubTime = pubTime;
    }

    // 大小图片
    private String SayPics;
    // 大小图片
    public String getSayPics() {
        return SayPics;
    }
    // 大小图片
    public void setSayPics(String sayPics) {
        SayPics = sayPics;
    }
    // 签名
    private String QianMing;
    // 签名
    public String getQianMing() {
        return QianMing;
    }
    // 签名
    public void setQianMing(String qianMing) {
        QianMing = qianMing;
    }

    /**
     * Also an inner class, so it too needs an enclosing GuangboInfo to be created.
     */
    public class PicEntity{
        private String BigPic;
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
    // 大小图
    private  PicEntity Pic;
    // 大小图
    public PicEntity getPic() {
        return Pic;
    }
    // 大小图
    public void setPic(PicEntity pic) {
        Pic = pic;
    }

    // 信息位置（同 LOC）
    public LOCEntity getLoc() {
        return LOC;
    }

    /**
     * setLoc and setLOC write the same field, so whichever runs last wins.
     */
    public void setLoc(LOCEntity loc) {
        LOC = loc;
    }

    // 转发，点赞/列表
    public List<GuangboInfo> MomentRs;

    public List<GuangboInfo> getMomentRs() {return MomentRs;}

    public void setMomentRs(List<GuangboInfo> momentRs) {MomentRs = momentRs;}

    // 转发ID
    private Integer InfoShareID;

    /**
     * InfoShareID is an Integer, so until it is set it reads as null rather than 0.
     */
    public Integer getInfoShareID() {return InfoShareID;}

    public void setInfoShareID(Integer infoShareID) {InfoShareID = infoShareID;}

    // 转发，点赞/列表
    private List<GuangboInfo> InfoShareRs;

    public List<GuangboInfo> getInfoShareRs() {return InfoShareRs;}

    public void setInfoShareRs(List<GuangboInfo> infoShareRs) {InfoShareRs = infoShareRs;}

    /**
     * 构造函数初始化
     *
     * @param pageNo   当前页数
     * @param pageSize 页面大小／一页加载多少数据
     */
    public GuangboInfo(Integer pageNo, Integer pageSize) {
        // Passes the paging values to PageInfo, and all message fields stay null.
        super(pageNo, pageSize);
    }
}
