/*
 * Plain holder for twelve integer counters about contacts, kept as six pairs of a count and a
 * matching PNum value. Each one is read and written through its own getter and setter, with no
 * checks and no derived values.
 */
package cc.kl.com.Activity.yuanquan;

/**
 * 通讯录统计
 */

public class ContactInfo {

    /**
     * Every field stays 0 until its setter is called. The field names match the getter and setter
     * names exactly, including the leading capital.
     */
    private int ISee;
    private int ISeePNum;
    private int SeeMe;
    private int SeeMePNum;
    /**
     * Each counter is followed by its PNum partner. The two are set independently, and nothing in
     * the class ties their values together.
     */
    private int IFollow;
    private int IFollowPNum;
    private int FollowMe;
    private int FollowMePNum;
    /**
     * Like the pairs above, these accept any int, including negatives, and are stored unchanged.
     */
    private int IInReg;
    private int IInRegPNum;
    private int InRegMe;
    private int InRegMePNum;

    public int getISee() {
        return ISee;
    }

    public void setISee(int ISee) {
        this.ISee = ISee;
    }

    public int getISeePNum() {
        return ISeePNum;
    }

    public void setISeePNum(int ISeePNum) {
        this.ISeePNum = ISeePNum;
    }

    public int getSeeMe() {
        return SeeMe;
    }

    public void setSeeMe(int SeeMe) {
        this.SeeMe = SeeMe;
    }

    public int getSeeMePNum() {
        return SeeMePNum;
    }

    public void setSeeMePNum(int SeeMePNum) {
        this.SeeMePNum = SeeMePNum;
    }
    //我的收藏

    public int getIFollow() {
        return IFollow;
    }

    public void setIFollow(int IFollow) {
        this.IFollow = IFollow;
    }

    public int getIFollowPNum() {
        return IFollowPNum;
    }

    public void setIFollowPNum(int IFollowPNum) {
        this.IFollowPNum = IFollowPNum;
    }

    //收藏我

    public int getFollowMe() {
        return FollowMe;
    }

    public void setFollowMe(int FollowMe) {
        this.FollowMe = FollowMe;
    }

    public int getFollowMePNum() {
        return FollowMePNum;
    }

    public void setFollowMePNum(int FollowMePNum) {
        this.FollowMePNum = FollowMePNum;
    }

    public int getIInReg() {
        return IInReg;
    }

    public void setIInReg(int IInReg) {
        this.IInReg = IInReg;
    }

    public int getIInRegPNum() {
        return IInRegPNum;
    }

    public void setIInRegPNum(int IInRegPNum) {
        this.IInRegPNum = IInRegPNum;
    }

    public int getInRegMe() {
        return InRegMe;
    }

    public void setInRegMe(int InRegMe) {
        this.InRegMe = InRegMe;
    }

    public int getInRegMePNum() {
        return InRegMePNum;
    }

    public void setInRegMePNum(int InRegMePNum) {
        this.InRegMePNum = InRegMePNum;
    }
}
