/*
 * The same envelope as BaseBean but with a list payload; its accessors are named getDatas and
 * setDatas even though the field is Data.
 */
package RaldaTor.evnotec.online;

import java.util.List;


public class BaseBeanListData<T> {



    private String Code;
    private List<T> Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public List<T> getDatas() {
        return Data;
    }

    public void setDatas(List<T> Data) {
        this.Data = Data;
    }
}
