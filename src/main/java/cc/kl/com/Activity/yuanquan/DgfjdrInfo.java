/*
 * Holds one page of records of people who were nearby. PageInfo keeps the page number and size
 * given to the constructor, and Entity lists the visits on that page. Each Entity pairs a time
 * string and a location string with a User describing who was there, and DgfjdrAdapter builds each
 * row from these. Values are only stored and returned, with no checking, so unset strings stay
 * null and unset ints read 0.
 */
package cc.kl.com.Activity.yuanquan;

import http.evnotec.online.PageInfo;

import java.util.List;

public class DgfjdrInfo extends PageInfo {
        // Entity 列表
        List<Entity> Entity;

        /**
         * The field Entity and the nested type Entity share a name; Java resolves each by context,
         * and DgfjdrInfo.Entity here names the type.
         */
        public List<DgfjdrInfo.Entity> getEntity() {return Entity;}
        public void setEntity(List<DgfjdrInfo.Entity> entity) {Entity = entity;}

        /**
         * 构造函数初始化
         * @param pageNo   当前页数
         * @param pageSize 页面大小／一页加载多少数据
         */
        public DgfjdrInfo(Integer pageNo, Integer pageSize) {
                // This is the only constructor, so every instance is created with a page number
                // and a page size.
                super(pageNo, pageSize);
        }
        /**
         * One visit record; DgfjdrAdapter prints Loc as stored and DTime after the prefix 时间：, so
         * both reach the screen unchanged.
         */
        public static class Entity{
                // 获得时间
                String DTime;
                // 获得地点
                String Loc;
                /**
                 * DgfjdrAdapter calls methods on getUser() for every row it binds, so each entity
                 * handed to it needs a User set.
                 */
                User User;

                public String getDTime() {
                        return DTime;
                }

                public void setDTime(String DTime) {
                        this.DTime = DTime;
                }

                public String getLoc() {
                        return Loc;
                }

                public void setLoc(String loc) {
                        Loc = loc;
                }

                public DgfjdrInfo.User getUser() {
                        return User;
                }

                public void setUser(DgfjdrInfo.User user) {
                        User = user;
                }
        }

        /**
         * Profile of the visitor. The adapter combines UserID with ShowSt for the photo's jump
         * target, loads HeadPic into the photo, and joins UserName, Age, Edu and UserLvName into
         * the summary line.
         */
        public static class User{
                // 用户ID
                int UserID;

                public int getUserID() {
                        return UserID;
                }

                public void setUserID(int userID) {
                        UserID = userID;
                }

                // 教育水平ID
                int EduID;

                public int getEduID() {
                        return EduID;
                }

                public void setEduID(int eduID) {
                        EduID = eduID;
                }

                // 身高
                int Height;
                // 年龄
                int Age;
                // 等级ID
                int UserLvID;
                // 头像隐私状态
                int ShowSt;
                // 性别
                String SexN;
                // 姻缘ID
                String MCUID;
                // 用户名
                String UserName;
                // 教育水平
                String Edu;
                // 头像
                String HeadPic;
                // 等级
                String UserLvName;
                // 签名
                String QianMing;

                public int getHeight() {
                        return Height;
                }

                public void setHeight(int height) {
                        Height = height;
                }

                /**
                 * Age is a primitive int, so an age that was never set reads as 0 and would be
                 * shown as 0岁.
                 */
                public int getAge() {
                        return Age;
                }

                public void setAge(int age) {
                        Age = age;
                }

                public int getUserLvID() {
                        return UserLvID;
                }

                public void setUserLvID(int userLvID) {
                        UserLvID = userLvID;
                }

                /**
                 * ShowSt goes with UserID into JumptoHuiyuanYuandiHelper.getType, whose result is
                 * stored as the photo's click target.
                 */
                public int getShowSt() {
                        return ShowSt;
                }

                public void setShowSt(int showSt) {
                        ShowSt = showSt;
                }

                public String getSexN() {
                        return SexN;
                }

                public void setSexN(String sexN) {
                        SexN = sexN;
                }

                public String getMCUID() {
                        return MCUID;
                }

                public void setMCUID(String MCUID) {
                        this.MCUID = MCUID;
                }

                public String getUserName() {
                        return UserName;
                }

                public void setUserName(String userName) {
                        UserName = userName;
                }

                public String getEdu() {
                        return Edu;
                }

                public void setEdu(String edu) {
                        Edu = edu;
                }

                public String getHeadPic() {
                        return HeadPic;
                }

                public void setHeadPic(String headPic) {
                        HeadPic = headPic;
                }

                public String getUserLvName() {
                        return UserLvName;
                }

                public void setUserLvName(String userLvName) {
                        UserLvName = userLvName;
                }

                /**
                 * The adapter shows the signature line only when this value is non-null and not
                 * empty.
                 */
                public String getQianMing() {
                        return QianMing;
                }

                public void setQianMing(String qianMing) {
                        QianMing = qianMing;
                }
        }
}
