/*
 * Carries one member's profile as public fields only; the int fields read 0 when never set.
 */
package RaldaTor.evnotec.online;

public class MemberInfo {
    public int Age;
    public String Edu;
    public String HeadPic;
    public int Height;
    public int UserID;
    public int ShowSt;
    public int UserLvID;
    public String UserLvName;
    public String UserName;
    public String QianMing,Income;

}
