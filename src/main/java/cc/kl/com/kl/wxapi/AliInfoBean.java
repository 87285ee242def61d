package cc.kl.com.kl.wxapi;

/** Reply of /api/app/ALPay/*: Data is the signed order string handed to PayTask.payV2. */
public class AliInfoBean {
    public String Code;
    public String Data;
    public String OtherData;
}
