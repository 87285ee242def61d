/*
 * Shows the member's point summary and submits cash-out requests. initView POSTs UserID and
 * AuthCode to /api/app/UserPoint/Show and writes the six figures into labels. The submit button
 * runs cashOut, which checks the typed amount and POSTs it to /api/app/UserPoint/Cash. On success
 * it clears the field and calls initView again so the labels are reloaded. Both requests decode
 * into JifenBean.
 */
package cc.kl.com.Activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.NoticeUtils;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

/**
 * Points and cash-out (积分提现): the member's points (JifenInfo) as the server reports them —
 * total, from registrations, from match-making help, already cashed out, cashable now and its amount;
 * 提现 asks to cash out the points typed in.
 */
public class Jifentixian extends ActivityBase {
    /** The points reply: Code and Data. */
    public static class JifenBean {
        /**
         * Only cashOut reads this, and the string A00005 is the one value it treats as success.
         */
        public String Code;
        public JifenInfo Data;
    }

    private TextView total, reg, helpPull, hadCash, cash, cashM;
    private EditText point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_jifentixian);
        setNavTitleText("积分提现");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        total = (TextView) findViewById(R.id.jftx_total);
        reg = (TextView) findViewById(R.id.jftx_reg);
        helpPull = (TextView) findViewById(R.id.jftx_helppull);
        hadCash = (TextView) findViewById(R.id.jftx_hadcash);
        cash = (TextView) findViewById(R.id.jftx_cash);
        cashM = (TextView) findViewById(R.id.jftx_cashm);
        point = (EditText) findViewById(R.id.jftx_point);
        // Submitting does not wait for the summary, so cashOut can run before the Show reply has
        // arrived.
        findViewById(R.id.jftx_submit).setOnClickListener(v -> cashOut());
    }

    @Override
    protected void initView() {
        GHttpTask<JifenBean> task = new GHttpTask<JifenBean>(this, HttpConstants.getNewHttpAddress("/api/app/UserPoint/Show"), JifenBean.class) {
            @Override
            public void postExecute(JifenBean bean) {
                // With no reply or no Data, the labels keep whatever text the layout gave them.
                if (bean == null || bean.Data == null) return;
                JifenInfo info = bean.Data;
                total.setText("总积分：" + text(info.getTotal()));
                reg.setText("邀请注册积分：" + text(info.getReg()));
                helpPull.setText("牵线积分：" + text(info.getHelpPull()));
                hadCash.setText("已提现积分：" + text(info.getHadCash()));
                cash.setText("可提现积分：" + text(info.getCash()));
                cashM.setText("可提现金额：" + text(info.getCashM()) + "元");
            }
        };
        task.addParam("UserID", UserInfor.getUserID(this));
        task.addParam("AuthCode", UserInfor.getAuthCode(this));
        task.setGetOpost(GHttpTask.POST);
        task.excute();
    }

    private void cashOut() {
        String p = point.getText().toString().trim();
        // Accepts digits only and rejects all-zero input: "", "12a" and "000" each show the toast,
        // while "007" passes and is sent as the string "007".
        if (p.isEmpty() || !p.matches("\\d+") || p.matches("0+")) {
            NoticeUtils.mustToast(this, "请输入提现积分");
            return;
        }
        GHttpTask<JifenBean> task = new GHttpTask<JifenBean>(this, HttpConstants.getNewHttpAddress("/api/app/UserPoint/Cash"), JifenBean.class) {
            @Override
            public void postExecute(JifenBean bean) {
                // Any other code, or no reply at all, shows the insufficient-points toast.
                if (bean != null && "A00005".equals(bean.Code)) {
                    NoticeUtils.mustToast(Jifentixian.this, "提现申请已提交");
                    point.setText("");
                    // Fetches the summary again so the labels show the server's figures after the
                    // request.
                    initView();
                } else {
                    NoticeUtils.mustToast(Jifentixian.this, "可提现积分不足");
                }
            }
        };
        task.addParam("UserID", UserInfor.getUserID(this));
        task.addParam("AuthCode", UserInfor.getAuthCode(this));
        task.addParam("Point", p);
        task.setGetOpost(GHttpTask.POST);
        task.excute();
    }

    /**
     * Null fields from the server display as "0", so a label never reads "null".
     */
    private static String text(String s) {
        return s == null ? "0" : s;
    }
}
