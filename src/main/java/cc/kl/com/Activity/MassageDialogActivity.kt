/*
 * Shows a short-lived visitor notice built from a JSON string passed in the launching intent under
 * "json", which supplies UserID, ShowSt, UserName and HeadPic. onCreate wires the fixed buttons
 * first. initView then posts the JSON-dependent setup to the "who" view's queue, and a delayed
 * post closes the screen after 5000 ms. The review text and the top frame share one listener that
 * opens the visitor's space and finishes. The chat button opens a conversation through
 * UserHandlerManager and leaves the notice open until cancel or the timer closes it.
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

class MassageDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_massage_dl)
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
        // The content panel gets its own empty listener, so taps inside it are consumed by the
        // panel and never reach the background area's handler.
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
                // Every listener created below captures this parsed object, so each click reads
                // the same visitor values.
                val json= JSON.parseObject(intent.getStringExtra("json"))
                val intentclick=object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        findViewById<ImageView>(R.id.headImage).isClickable=false
                        // getType combines the visitor's UserID and ShowSt into the destination
                        // for jumpTo. finish() afterwards removes the notice so it does not stay
                        // above the opened page.
                        JumptoHuiyuanYuandiHelper.jumpTo(this@MassageDialogActivity,JumptoHuiyuanYuandiHelper
                            .getType(json.getIntValue("UserID"),json.getIntValue("ShowSt")))
                        finish()
                    }

                }
                findViewById<TextView>(R.id.review).setOnClickListener(intentclick)
                findViewById<FrameLayout>(R.id.topOnclick).setOnClickListener(intentclick)
                findViewById<TextView>(R.id.chat).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        UserHandlerManager.goChatActivity(this@MassageDialogActivity,json.getIntValue("UserID"),json.getString("UserName"),json.getString("HeadPic"))
                    }

                })
                // The headline is the visitor's name followed by a fixed suffix, so a UserName of
                // "A" shows "A" plus that suffix.
                findViewById<TextView>(R.id.who).text = StringBuilder(json.getString("UserName")).append("进入了你的空间，")
                Glide.with(this@MassageDialogActivity).load(json.getString("HeadPic")).into(findViewById<ImageView>(R.id.headImage))
            }
        })


    }
}
