/*
 * Screen for pairing two people, opened through start with a userID extra. onCreate sends two
 * separate POST requests for that id: SelfDetailTask fills shelf, and MatchedPersonTask fills
 * nshelf. tijiao1 asks for another match. tijiao sends the logged-in user's credentials together
 * with both ids to AddPull and shows a dialog chosen by the reply code.
 */
package cc.kl.com.Activity.qianxian

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R
import com.alibaba.fastjson.JSONObject
import com.prinetec.www.codes.base.ActivityBase
import valdaTor.UserInfor
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class QianxianActivity : ActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_qianxian)
        setNavBackButton()
        setNavTitleText("牵线")
        // Both requests run independently. loadMatchedPerson fills nshelf, u2T and imageView5,
        // and loadSelfDetail fills shelf, u1T and imageView2.
        loadMatchedPerson()
        loadSelfDetail()
        findViewById<TextView>(R.id.tijiao).setOnClickListener { addPull() }
        findViewById<TextView>(R.id.tijiao1).setOnClickListener {
            loadMatchedPerson()
        }

    }


    fun loadMatchedPerson() {
        val task = MatchedPersonTask(
            this, baseContext,
            HttpConstants.getNewHttpAddress("/api/app/helppull/NeedVChgOne"), QianxianBean::class.java
        )
        // The id comes from the extra that start puts in. It is -1 if the activity was opened
        // without it.
        task.addParam("UserID", intent.getIntExtra("userID", -1))
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    fun loadSelfDetail() {
        val task = SelfDetailTask(
            this, baseContext,
            HttpConstants.getNewHttpAddress("/api/app/user/DetailInfo"),
            QianxianBean::class.java
        )
        // This sends the same id as loadMatchedPerson, so both requests concern the person passed
        // to start.
        task.addParam("UserID", intent.getIntExtra("userID", -1))
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    fun addPull() {
        val task = object : GHttpTask<JSONObject>(
            baseContext,
            HttpConstants.getNewHttpAddress("/api/app/helppull/AddPull"),
            JSONObject::class.java
        ) {
            override fun postExecute(success: JSONObject) {
                // Each code is tested separately by substring. A reply that matches none of the
                // four codes shows nothing. A00031 shows the server's own OtherData text instead
                // of a fixed message.
                if (success.getString("Code").contains("A00004"))
                    DialogHelper.oneLineDialog(this@QianxianActivity, "\n牵线成功")
                if (success.getString("Code").contains("A00029"))
                    DialogHelper.oneLineDialog(this@QianxianActivity, "\n已经有人为他们牵过线了，换一个人试试吧!")
                if (success.getString("Code").contains("A00031"))
                    DialogHelper.oneLineDialog(this@QianxianActivity, success.getString("OtherData"))
                if (success.getString("Code").contains("A00017"))
                    DialogHelper.oneLineDialog(this@QianxianActivity, "\n每天牵线不能超过五对！")
            }
        }
        task.addParam("UserID", UserInfor.getUserID(baseContext))
        task.addParam("AuthCode", UserInfor.getAuthCode(baseContext))
        // Each stays null until loadSelfDetail or loadMatchedPerson, respectively, has received a
        // reply with non-null Data.
        task.addParam("UserID1", shelf?.Data?.userID)
        task.addParam("UserID2", nshelf?.Data?.userID)
        task.setGetOpost(GHttpTask.POST)
        task.excute()

    }

    /**
     * Used by both task classes to build their profile text. The label keeps the default colour
     * and only the value is grey. For example, a value of "28" gets a span from 0 to 2 on its own
     * string. When it is appended, the builder moves that span to sit right after the label.
     */
    internal fun setT(sb: SpannableStringBuilder, field: String, `val`: String) {
        sb.append(field)
        val value = SpannableString(`val`)
        value.setSpan(
            ForegroundColorSpan(Color.parseColor("#898989")),
            0,
            value.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sb.append(value)
    }

    /**
     * This is empty, and so is initView. The views are looked up inside the two task classes when
     * their replies arrive.
     */
    override fun findViewById() {

    }

    /**
     * Each is written only by its task class, and only when the reply has non-null Data. addPull
     * reads them.
     */
    var shelf: QianxianBean? = null
    var nshelf: QianxianBean? = null
    override fun initView() {

    }

    companion object {

        @JvmStatic
        fun start(context: Context, value: Int) {
            val intent = Intent(context, QianxianActivity::class.java)
            intent.putExtra("userID", value)
            context.startActivity(intent)
        }

    }


}
