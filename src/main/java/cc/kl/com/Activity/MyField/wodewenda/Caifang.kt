/*
 * Shows one question fetched from the server in a window sized from the screen width, lets the
 * user type an answer and posts it. getAQuestion stores the question text in text2 and the
 * question's ID as an Int in text2's tag. send reads both the answer and that tag back, so an
 * answer is tied to whichever question was loaded last. The huanti button loads another question,
 * queding sends, and yuanchacha closes. The shared isShow flag is true from onCreate until finish.
 */
package cc.kl.com.Activity.MyField.wodewenda

import RaldaTor.evnotec.online.BaseBean
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cc.kl.com.kl.R
import com.alibaba.fastjson.JSONObject
import valdaTor.SetView.WindowsWidthMultiple
import valdaTor.SetView.setTextSize
import valdaTor.UserInfor
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class Caifang :AppCompatActivity(){
    companion object {
        /**
         * Being in the companion, time and isShow are one value for the whole process rather than
         * one per instance.
         */
        @JvmStatic
        var time = -1
        @JvmStatic
        var isShow :Boolean = false
    }
    /**
     * Counts failed question loads. It is never reset, so all loads in this activity's lifetime
     * share at most three retries.
     */
    var times = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        // isShow is set before super.onCreate, so it is already true while the base class creates
        // the activity.
        isShow = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wodewenda_caifang)
        // Text sizes and view dimensions below are each given as a fraction passed to
        // WindowsWidthMultiple with this activity. Each cast to LinearLayout.LayoutParams or
        // FrameLayout.LayoutParams must match the view's parent in the layout.
        setTextSize(WindowsWidthMultiple(this,40/1125f),findViewById<TextView>(R.id.edittext))
        setTextSize(WindowsWidthMultiple(this,65/1440f),findViewById<TextView>(R.id.text1))
        setTextSize(WindowsWidthMultiple(this,56/1440f),findViewById<TextView>(R.id.text3))
        setTextSize(WindowsWidthMultiple(this,64/1440f),findViewById<TextView>(R.id.text2),findViewById<TextView>(R.id.queding),findViewById<TextView>(R.id.huanti))

        val param0 = findViewById<View>(R.id.缝隙).layoutParams as LinearLayout.LayoutParams
        param0.height = WindowsWidthMultiple(this,44/1440f)

        val param1 = findViewById<EditText>(R.id.edittext).layoutParams as LinearLayout.LayoutParams
        param1.height = WindowsWidthMultiple(this,500/1440f)
        param1.width = WindowsWidthMultiple(this,1040/1440f)
        param1.topMargin = WindowsWidthMultiple(this,0.034444444f)

        val param2 = findViewById<ImageView>(R.id.zi).layoutParams as FrameLayout.LayoutParams
        param2.topMargin = WindowsWidthMultiple(this,0.20583333f)
        param2.leftMargin = WindowsWidthMultiple(this,300/1440f)

        val param3 = findViewById<TextView>(R.id.text1).layoutParams as LinearLayout.LayoutParams
        param3.leftMargin = WindowsWidthMultiple(this,204/1440f)
        param3.topMargin = WindowsWidthMultiple(this,0.38222224f)
        param3.rightMargin = WindowsWidthMultiple(this,110/1440f)

        val param4 = findViewById<TextView>(R.id.text3).layoutParams as FrameLayout.LayoutParams
        param4.leftMargin = WindowsWidthMultiple(this,204/1440f)
        param4.topMargin = WindowsWidthMultiple(this,130/1440f)
        param4.rightMargin = WindowsWidthMultiple(this,110/1440f)

        val param5 = findViewById<TextView>(R.id.text2).layoutParams as LinearLayout.LayoutParams
        // text2 reuses text1's left margin, so both texts start at the same offset.
        param5.leftMargin = param3.leftMargin
        param5.topMargin = WindowsWidthMultiple(this,0.024444444f)
        param5.rightMargin = WindowsWidthMultiple(this,156/1440f)

        val param6 = findViewById<TextView>(R.id.huanti).layoutParams as FrameLayout.LayoutParams
        param6.width = WindowsWidthMultiple(this,490/1440f)
        param6.height = WindowsWidthMultiple(this,120/1440f)
        val param61 = findViewById<TextView>(R.id.queding).layoutParams as FrameLayout.LayoutParams
        param61.width = WindowsWidthMultiple(this,490/1440f)
        // Both buttons share the same height.
        param61.height = param6.height

        val param7 = findViewById<FrameLayout>(R.id.buttonLayout).layoutParams as LinearLayout.LayoutParams
        param7.width = WindowsWidthMultiple(this,1040/1440f)
        // The button row sits three times as far below its preceding view as the edit box sits
        // below its own.
        param7.topMargin = param1.topMargin*3

        val param8 = findViewById<ImageView>(R.id.yuanchacha).layoutParams as FrameLayout.LayoutParams
        param8.topMargin = WindowsWidthMultiple(this,130/1440f)
        param8.rightMargin = WindowsWidthMultiple(this,112/1440f)
        getAQuestion()
        findViewById<TextView>(R.id.queding).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                send()
            }
        })
        findViewById<TextView>(R.id.huanti).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               getAQuestion()
            }
        })
        findViewById<ImageView>(R.id.yuanchacha).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
    //发送回答
    fun send(){
        // Only success is handled here: the edit box is cleared and the screen closes.
        val post = object :GHttpTask<Any>(this,HttpConstants.getNewHttpAddress("/api/App/SpaceQue/Answer"),Any::class.java){
            override fun postExecute(result: Any) {
                findViewById<EditText>(R.id.edittext).setText("")
                finish()
            }
        }
        post.setGetOpost(GHttpTask.POST)
        post.addParam("UserID", UserInfor.getUserID(this))
        post.addParam("AuthCode",UserInfor.getAuthCode(this))
        // The trim removes leading and trailing characters whose codes are at or below a space,
        // which covers control characters as well as spaces.
        post.addParam("Answer",findViewById<EditText>(R.id.edittext).text.toString().trim { it <= ' ' })
        // The tag is set only by getAQuestion when the response has a QueID; until then it is
        // null.
        post.addParam("QueID",findViewById<TextView>(R.id.text2).tag)


        post.excute()
    }
    //获取问题
    fun getAQuestion(){
        val get = object :GHttpTask<BaseBean<*>>(this,HttpConstants.getNewHttpAddress("/api/App/SpaceQue/ShowOne"),BaseBean::class.java){
            override fun postExecute(result: BaseBean<*>) {
                // The response data is read as a fastjson JSONObject, and each of the two fields
                // is applied only when its key is present.
                val json = result.data as JSONObject
                if (json.get("Quetion") != null)
                findViewById<TextView>(R.id.text2).setText(json.get("Quetion").toString())
                if (json.get("QueID") != null)
                // The QueID is stored as an Int, parsed from the value's string form.
                findViewById<TextView>(R.id.text2).tag = json.get("QueID").toString().toInt()
            }

            override fun onErrorExecute() {
                super.onErrorExecute()
                // With times starting at 0, one failed load followed by three more failures gives
                // four attempts in total. Later failures are not retried.
                if (times < 3)
                {
                    times++
                    getAQuestion()
                }
            }
        }
        get.setGetOpost(GHttpTask.POST)
        get.addParam("UserID",UserInfor.getUserID(this))
        get.addParam("AuthCode",UserInfor.getAuthCode(this))
        get.excute()
    }

    override fun finish() {
        super.finish()
        // isShow is cleared after the base finish runs, so any path that closes through finish
        // resets it.
        isShow = false
    }


}
