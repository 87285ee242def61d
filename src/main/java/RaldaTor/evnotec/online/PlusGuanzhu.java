/*
 * Holds three strings, Msg, St and YJSt, each with a getter and setter that store and return it
 * unchanged; all start null.
 */
package RaldaTor.evnotec.online;

public class PlusGuanzhu {
    private String Msg,St,YJSt;

    public String getYJSt() {
        return YJSt;
    }

    public void setYJSt(String YJSt) {
        this.YJSt = YJSt;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getSt() {
        return St;
    }
    public void setSt(String st) {
        St = st;
    }
}
