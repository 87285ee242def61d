/*
 * Plain holder for a group's name, ID and type, read and written through getters and setters. The
 * fields are package-private, so code in the same package can also set them directly.
 */
package cc.kl.com.Activity.qunzu;

public class GZDQZDetail {
    String GrpName ;
    int GrpID ;
    int GrpTyp ;

    public String getGrpName() {
        return GrpName;
    }

    public void setGrpName(String groupname) {
        this.GrpName = groupname;
    }

    public int getGrpID() {
        return GrpID;
    }

    public void setGrpID(int groupid) {
        this.GrpID = groupid;
    }

    public int getGrpTyp() {
        return GrpTyp;
    }

    public void setGrpTyp(int grouptype) {
        this.GrpTyp = grouptype;
    }
}
