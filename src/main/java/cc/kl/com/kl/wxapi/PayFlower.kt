/*
 * Lets the user pay a fixed amount to send flowers to the user whose id arrives in the "user"
 * extra, using one of two payment routes. The select field holds the route. With 0, lahei POSTs to
 * the FlowerPay endpoint and hands the returned order string to PayTask on a worker thread. With
 * 1, the screen starts WXPayEntryActivity for a result. The worker thread reports back through
 * mHandler1, which on a 9000 status calls PayHelper.GiveFlower and then finishes with result 666.
 * A 666 result coming back from WXPayEntryActivity is relayed the same way.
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

import cc.kl.com.Activity.invite.InvitePeople
import cc.kl.com.kl.R

import com.alipay.sdk.app.PayTask
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class PayFlower :ActivityBase() {
    protected override fun findViewById() {}
    protected override fun initView() {}
    /**
     * Starts at 0, so confirming without tapping either layout takes the lahei route; only the two
     * layout listeners below change it.
     */
    var select: Int = 0

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavTitleText("送花")
        setNavBackButton()
        addViewFillInRoot(R.layout.activity_pay_flower)

        var spannableString: SpannableStringBuilder
        spannableString = SpannableStringBuilder("应付金额：" + "1元")
        // Worked span: "应付金额：" is five characters and "1元" is two, so 0–5 colours the label grey
        // and 5–7 colours the amount pink; 7 is the full length, so changing the text means
        // changing these bounds.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#787d80")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#f29fbb")), 5, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.yingfujine).setText(spannableString)

        findViewById<TextView>(R.id.queding).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View) {
                if (select == 0){
                    lahei()
                }else{
                     var intent=Intent(this@PayFlower,WXPayEntryActivity::class.java)
                    // Forwards the recipient id, or -1 when the extra is missing.
                    intent.putExtra("user",getIntent().getIntExtra("user",-1))
                    // onActivityResult ignores request code 100 and reacts only to result code
                    // 666.
                    startActivityForResult(intent,100)
                }
            }
        })


        findViewById<LinearLayout>(R.id.zhifubaolayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View) {
                select = 0
                // Marks the chosen route with pay_xuanzhong and the other with pay_nxuanzhong.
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

        findViewById<ImageView>(R.id.yaoqinghaoyou).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View) {
                startActivity(Intent(this@PayFlower, InvitePeople::class.java))
            }
        })
    }

    /**
     * Gets an order string from the server, then runs the blocking payV2 call off the UI thread
     * and posts its result map to mHandler1 as an SDK_PAY_FLAG message.
     */
    private fun lahei() {
        val httpTask = object : GHttpTask<AliInfoBean>(this@PayFlower, HttpConstants.getNewHttpAddress("/api/app/ALPay/FlowerPay"), AliInfoBean::class.java) {
            override fun postExecute(aliinfo: AliInfoBean) {
                val payRunnable = Runnable {
                    val alipay = PayTask(this@PayFlower)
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
        // UserID is the flower recipient taken from the intent and ByUserID is the signed-in user;
        // both are sent with AuthCode as POST parameters.
        httpTask.addParam("UserID", intent.getIntExtra("user",-1))
        httpTask.addParam("ByUserID", UserInfor.getUserID(this@PayFlower))
        httpTask.addParam("AuthCode", UserInfor.getAuthCode(this@PayFlower))
        httpTask.setGetOpost(GHttpTask.POST)
        httpTask.excute()
    }


    val SDK_PAY_FLAG = 1
    val SDK_AUTH_FLAG = 2

    /**
     * Created during field initialization on the thread that constructs the activity, so its
     * callback runs on the main looper and can show toasts and finish the activity even though
     * messages come from the payment thread.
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
                    Toast.makeText(this@PayFlower, "支付成功", Toast.LENGTH_SHORT).show()
                    var payHelper =PayHelper()
                    // Payment alone does not complete the action: only after GiveFlower's
                    // postExecute does the screen set result 666 and close.
                    payHelper.GiveFlower(this@PayFlower,intent.getIntExtra("user",-1),object :PayHelper.Listener{
                        override fun postExecute() {
                            setResult(666)
                            finish()
                        }
                    })
                } else {
                    Toast.makeText(this@PayFlower, "支付失败", Toast.LENGTH_SHORT).show()
                }
            }
            SDK_AUTH_FLAG -> {
                @Suppress("UNCHECKED_CAST")
                val authResult = AuthResult(msg.obj as Map<String, String>, true)
                val resultStatus = authResult.resultStatus
                // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                    // Both branches put authCode into the toast text.
                    Toast.makeText(this@PayFlower, "授权成功\n" + String.format("authCode:%s", authResult.authCode), Toast.LENGTH_SHORT).show()

                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(this@PayFlower, "授权失败" + String.format("authCode:%s", authResult.authCode), Toast.LENGTH_SHORT).show()

                }
            }
        }
        // Returning false leaves the message unhandled, so Handler falls through to its default
        // handleMessage, which does nothing here.
        false
    })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Relays a 666 result from WXPayEntryActivity to this screen's caller and closes; any
        // other code leaves the screen open for another attempt.
        if (resultCode == 666) {
            setResult(666)
            finish()

        }
    }
}
