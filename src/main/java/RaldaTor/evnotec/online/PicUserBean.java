/*
 * Public fields only; the int fields read 0 when never set.
 */
package RaldaTor.evnotec.online;

public class PicUserBean {
    public String HeadPic, UserName, UserLvName, Edu;
    public int ShowSt, UserID, Age, Height, UserLvID;

}
