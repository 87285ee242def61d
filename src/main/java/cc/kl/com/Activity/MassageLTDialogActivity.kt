/*
 * Shows a short-lived incoming-message notice from a JSON string in the intent extra "json", whose
 * "SayUser" field holds the sender as a nested JSON string. Setup follows the same order as the
 * visitor notice: fixed buttons in onCreate, content in a runnable posted to the "who" view, and a
 * finish delayed by 5000 ms. Only the top frame opens the sender's space. Chat opens a
 * conversation using the sender's UserID, UserName and HeadPic. The body shows either the message
 * text from CTxt or an image placeholder, depending on whether Pic is present.
 */
package cc.kl.com.Activity

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper
import cc.kl.com.Tools.UserHandlerManager
import cc.kl.com.kl.R
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide

class MassageLTDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_massage_lt_dl)
        // Swallow taps on the background area
        findViewById<ConstraintLayout>(R.id.clickable).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            }

        })
        findViewById<TextView>(R.id.cancle).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The content panel gets its own empty listener, so taps inside it stay there instead of
        // reaching the background area's handler.
        findViewById<LinearLayout>(R.id.stopclick).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            }

        })
        initView()
        // Close the dialog automatically after five seconds
        findViewById<LinearLayout>(R.id.stopclick).postDelayed(object :Runnable{
            override fun run() {
                finish()
            }
        }, 5000)
    }

    override fun finish() {
        super.finish()
    }



    fun initView(){
        findViewById<TextView>(R.id.who).post(object :Runnable{
            override fun run() {
                val json= JSON.parseObject(intent.getStringExtra("json"))
                // SayUser is parsed a second time because it arrives as a string value rather than
                // an embedded object. All sender fields below come from this inner object, while
                // Pic and CTxt come from the outer one.
                val sayUser=JSON.parseObject(json.getString("SayUser"))
                val intentclick=object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        findViewById<ImageView>(R.id.headImage).isClickable=false
                        // The destination is derived from the sender's UserID and ShowSt, not the
                        // outer message. The notice then finishes so it does not cover the opened
                        // page.
                        JumptoHuiyuanYuandiHelper.jumpTo(this@MassageLTDialogActivity,JumptoHuiyuanYuandiHelper
                            .getType(sayUser.getIntValue("UserID"),sayUser.getIntValue("ShowSt")))
                        finish()
                    }

                }
                findViewById<FrameLayout>(R.id.topOnclick).setOnClickListener(intentclick)
                findViewById<TextView>(R.id.chat).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        UserHandlerManager.goChatActivity(this@MassageLTDialogActivity,sayUser.getIntValue("UserID"),sayUser.getString("UserName"),sayUser.getString("HeadPic"))
                    }

                })
                // A message without "Pic" is a text message, otherwise an image
                var str=json.getString("Pic")
                // Only a null Pic selects the text branch. Any non-null value selects the image
                // branch, and CTxt is then ignored.
                if(str==null){
                    findViewById<TextView>(R.id.who).text = StringBuilder(sayUser.getString("UserName")).append("对你说：")
                    findViewById<TextView>(R.id.what).text=json.getString("CTxt")
                }else{
                    // The picture itself is not loaded here; the body shows only a fixed
                    // placeholder text.
                    findViewById<TextView>(R.id.who).text = StringBuilder(sayUser.getString("UserName")).append("发来一张图片")
                    findViewById<TextView>(R.id.what).text="[图片]"
                }
                // Glide.with ties the avatar load to this activity, so the load follows the
                // activity's lifecycle and stops once the notice finishes.
                Glide.with(this@MassageLTDialogActivity).load(sayUser.getString("HeadPic")).into(findViewById<ImageView>(R.id.headImage))
            }
        })


    }
}
