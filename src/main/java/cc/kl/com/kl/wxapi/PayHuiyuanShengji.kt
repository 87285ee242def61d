/*
 * Lets the signed-in user pay for a membership upgrade, showing the amount passed in the "yuan"
 * extra. The select field picks one of two routes. With 0, lahei POSTs the level and staff ids to
 * the ALPay Upgrade endpoint and runs PayTask on a worker thread, whose result returns through
 * mHandler1. With 1, the screen starts WXPayEntryActivity with the WXPay Upgrade path and the
 * staff details. A 9000 status opens a dialog naming the staff member and phone but leaves the
 * screen open. A 666 result from WXPayEntryActivity sets 666 and finishes.
 */
package cc.kl.com.kl.wxapi

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.alipay.sdk.app.PayTask
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

/**
 * 付费升级会员
 */
class PayHuiyuanShengji : ActivityBase() {
    protected override fun findViewById() {}
    protected override fun initView() {}
    /**
     * 0, the initial value, picks lahei and 1 picks WXPayEntryActivity; only the two layout
     * listeners set it.
     */
    var select: Int = 0

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavTitleText("升级会员卡")
        setNavBackButton()
        addViewFillInRoot(R.layout.activity_pay_huiyuansj)
        // Null when the extra is absent, and string concatenation then shows it as the text null.
        var yuan = intent.getStringExtra("yuan")

        var spannableString: SpannableStringBuilder
        spannableString = SpannableStringBuilder("应付金额：" + yuan)
        // The label is five characters, so 0–5 is grey. With yuan "199元" the text has 9 characters
        // and the pink span covers 5–9; amounts longer than five characters are coloured only up
        // to index 10.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#787d80")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // 金额部分着色，不超出文本长度
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#f29fbb")), 5, minOf(10, spannableString.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.yingfujine).setText(spannableString)

        findViewById<TextView>(R.id.queding).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View) {
                if (select == 0){
                    lahei()
                }else{
                    var intent=Intent(this@PayHuiyuanShengji,WXPayEntryActivity::class.java)
                    intent.putExtra("user", getIntent().getIntExtra("user",-1))
                    // This screen passes a pay path to WXPayEntryActivity, while the flower screen
                    // does not.
                    intent.putExtra("PayUrl", "/api/app/WXPay/Upgrade")
                    intent.putExtra("LevelID", getIntent().getIntExtra("LevelID",-1))
                    // Int extras fall back to -1 and the two string extras to null when the caller
                    // left them out.
                    intent.putExtra("Staff", getIntent().getIntExtra("Staff",-1))
                    intent.putExtra("StaffName", getIntent().getStringExtra("StaffName"))
                    intent.putExtra("Staffphone", getIntent().getStringExtra("Staffphone"))
                    // Only result code 666 is acted on when this returns; request code 100 is not
                    // compared.
                    startActivityForResult(intent,100)
                }
            }
        })
        findViewById<LinearLayout>(R.id.zhifubaolayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View) {
                select = 0
                findViewById<ImageView>(R.id.zhifubaoimg).setImageResource(R.mipmap.pay_xuanzhong)
                findViewById<ImageView>(R.id.weixinimg).setImageResource(R.mipmap.pay_nxuanzhong)
            }
        })

        findViewById<LinearLayout>(R.id.weixinlayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View) {
                select = 1
                findViewById<ImageView>(R.id.zhifubaoimg).setImageResource(R.mipmap.pay_nxuanzhong)
                findViewById<ImageView>(R.id.weixinimg).setImageResource(R.mipmap.pay_xuanzhong)
            }
        })
    }

    /**
     * Follows the same two steps as the flower payment: the server POST returns an order string in
     * Data, then payV2 blocks on a new thread and its result map is posted to mHandler1.
     */
    private fun lahei() {
        val httpTask = object : GHttpTask<AliInfoBean>(this@PayHuiyuanShengji, HttpConstants.getNewHttpAddress("/api/app/ALPay/Upgrade"), AliInfoBean::class.java) {
            override fun postExecute(aliinfo: AliInfoBean) {
                val payRunnable = Runnable {
                    val alipay = PayTask(this@PayHuiyuanShengji)
                    val result = alipay.payV2(aliinfo.Data, true)
                    Log.i("msp", result.toString())

                    val msg = Message()
                    msg.what = SDK_PAY_FLAG
                    msg.obj = result
                    mHandler1.sendMessage(msg)
                }
                val payThread = Thread(payRunnable)
                payThread.start()
            }
        }
        // Unlike the flower request, UserID here is the signed-in user rather than an intent
        // extra. LevelID and StaffID fall back to -1 when their extras are missing.
        httpTask.addParam("UserID", UserInfor.getUserID(this@PayHuiyuanShengji))
        httpTask.addParam("AuthCode", UserInfor.getAuthCode(this@PayHuiyuanShengji))
        httpTask.addParam("LevelID", getIntent().getIntExtra("LevelID",-1))
        httpTask.addParam("StaffID", getIntent().getIntExtra("Staff",-1))
        httpTask.setGetOpost(GHttpTask.POST)
        httpTask.excute()
    }


    val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    /**
     * Built while the activity is constructed on the main thread, so its callback runs there and
     * can show toasts and dialogs for results sent from the payment thread.
     */
    val mHandler1 = Handler(Handler.Callback { msg ->
        when (msg.what) {
            SDK_PAY_FLAG -> {
                @Suppress("UNCHECKED_CAST")
                val payResult = PayResult(msg.obj as MutableMap<String, String>)
                payResult.result
                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this@PayHuiyuanShengji, "支付成功", Toast.LENGTH_SHORT).show()
                    // Success neither finishes the screen nor sets a result. It only opens a
                    // dialog built from the StaffName and Staffphone extras, which read null if
                    // they were not supplied.
                    DialogHelper.oneLineDialog(this@PayHuiyuanShengji, "\n你已经交费成功了，请等待服务主管" + intent.getStringExtra("StaffName") + "（" + intent.getStringExtra("Staffphone") + "）邀请你核验身份证和签订服务合同，谢谢！")
                } else {
                    Toast.makeText(this@PayHuiyuanShengji, "支付失败", Toast.LENGTH_SHORT).show()
                }
            }
            SDK_AUTH_FLAG -> {
                @Suppress("UNCHECKED_CAST")
                val authResult = AuthResult(msg.obj as Map<String, String>, true)
                val resultStatus = authResult.resultStatus
                // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                    // Both branches include authCode in the toast text.
                    Toast.makeText(this@PayHuiyuanShengji, "授权成功\n" + String.format("authCode:%s", authResult.authCode), Toast.LENGTH_SHORT).show()

                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(this@PayHuiyuanShengji, "授权失败" + String.format("authCode:%s", authResult.authCode), Toast.LENGTH_SHORT).show()

                }
            }
        }
        // Returning false lets the Handler fall through to its default handleMessage, which has no
        // effect here.
        false
    })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Relays a 666 result from WXPayEntryActivity to this screen's caller and closes; any
        // other code keeps the screen open.
        if (resultCode == 666) {
            setResult(666)
            finish()

        }
    }
}
