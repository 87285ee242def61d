package cc.kl.com.Activity.yuanquan;

/**
 * One row of the diary editor (Shaguariji): type 1 = the date heading, 2 = a timed entry
 * (time, showTime and text), 3 = the row with the add/publish buttons.
 */
public class ShaguarijiDetail {
    public int type;
    public long time;
    public String showTime;
    public String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
