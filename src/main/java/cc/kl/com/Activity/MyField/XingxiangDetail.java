package cc.kl.com.Activity.MyField;

/**
 * 形象设置里的一种形象：显示的名字，对应图片资源的名字，是否选中
 */
public class XingxiangDetail {
    private String name;
    /**
     * Name of the overlay image, as a mipmap and as an asset file (ename + ".png").
     */
    private String ename;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
