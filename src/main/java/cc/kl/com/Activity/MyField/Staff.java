/*
 * Holds one staff member's id, name, store, mobile number, head picture, position and checked
 * value, each with a getter and a setter.
 */
package cc.kl.com.Activity.MyField;

/**
 * 服务人员信息
 *
 */
public class Staff {
    /**
     * Integer, so it stays null until set, unlike Checked, which starts at 0.
     */
    private Integer StaffID;
    /**
     * Public, unlike the other fields, so it can be read directly as well as through getPosi.
     */
    public String Posi;
    private String StaffName,Store,StaffMob,HeadPic;
    private int Checked;
    public Integer getStaffID() {
        return StaffID;
    }

    public void setStaffID(Integer staffID) {
        StaffID = staffID;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    public String getStaffMob() {
        return StaffMob;
    }

    public void setStaffMob(String staffMob) {
        StaffMob = staffMob;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public String getPosi() {
        return Posi;
    }

    public void setPosi(String posi) {
        Posi = posi;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getChecked() {
        return Checked;
    }

    public void setChecked(int checked) {
        Checked = checked;
    }
}
