/*
 * Generic response envelope that pairs a string Code with a Data payload of type T, read and
 * written through plain accessors.
 */
package RaldaTor.evnotec.online;


public class BaseBean<T> {



    private String Code;
    private T Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public T getData() {
        return Data;
    }

    public void setData(T Data) {
        this.Data = Data;
    }
}
