/*
 * Holds one photo record: photo and owner IDs, the source strings BSrc and SSrc, title, info and
 * time, each behind a direct getter and setter.
 */
package RaldaTor.evnotec.online;

public class UserPhoto {
    /**
     * PhotoID and UserID are boxed Integers that stay null until set.
     */
    private Integer PhotoID;

    private Integer UserID;

    private String BSrc;

    private String SSrc;

    private String Title;

    private String Info;

    private String PhotoTime;

    public Integer getPhotoID() {
        return PhotoID;
    }

    public void setPhotoID(Integer photoID) {
        PhotoID = photoID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public String getBSrc() {
        return BSrc;
    }

    /**
     * The parameter shares the field's name, so this. is required; dropping it would leave BSrc
     * unchanged.
     */
    public void setBSrc(String BSrc) {
        this.BSrc = BSrc;
    }

    public String getSSrc() {
        return SSrc;
    }

    public void setSSrc(String SSrc) {
        this.SSrc = SSrc;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getPhotoTime() {
        return PhotoTime;
    }

    public void setPhotoTime(String photoTime) {
        PhotoTime = photoTime;
    }
}
