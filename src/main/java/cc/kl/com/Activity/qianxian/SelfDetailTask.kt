/*
 * Handles the reply to QianxianActivity.loadSelfDetail. It renders the same eight labeled fields
 * as MatchedPersonTask, but into u1T and imageView2, and stores the reply in shelf, which addPull
 * sends as UserID1.
 */
package cc.kl.com.Activity.qianxian

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper
import cc.kl.com.Tools.GGlide
import cc.kl.com.kl.R
import http.evnotec.online.GHttpTask

class SelfDetailTask(
    private val activity: QianxianActivity,
    context: Context,
    addressUrl: String,
    convertClass: Class<QianxianBean>
) : GHttpTask<QianxianBean>(context, addressUrl, convertClass) {

    override fun postExecute(result: QianxianBean) {
        // Unlike the match task, a missing Data value is ignored silently. shelf stays null and
        // u1T stays unchanged.
        if (result.Data == null) {
            return
        }
        activity.shelf = result

        // The fields are laid out just as in MatchedPersonTask, through the activity's setT, with
        // newlines only between fields.
        val builder = SpannableStringBuilder()
        val yuandi =result.Data
        activity.setT(builder, "称呼：", yuandi.userName)
        builder.append("\n")
        activity.setT(builder, "年龄：", yuandi.age.toString())
        builder.append("\n")
        activity.setT(builder, "身高：", yuandi.height.toString())
        builder.append("\n")
        activity.setT(builder, "学历：", yuandi.edu.toString())
        builder.append("\n")
        activity.setT(builder, "婚状：", yuandi.marriage)
        builder.append("\n")
        activity.setT(builder, "月薪：", yuandi.income)
        builder.append("\n")
        activity.setT(builder, "原籍：", yuandi.household)
        builder.append("\n")
        activity.setT(builder, "职业：", yuandi.vocation)
        GGlide.showImg(
            activity, yuandi.headPic,
            activity.findViewById<View>(R.id.imageView2) as ImageView
        )

        val u1T: TextView = activity.findViewById(R.id.u1T) as TextView
        u1T.setText(builder)
        (activity.findViewById<ImageView>(R.id.imageView2)).setOnClickListener(View.OnClickListener {
            JumptoHuiyuanYuandiHelper.jumpTo(
                activity, JumptoHuiyuanYuandiHelper.getType(
                    yuandi.userID
                    , yuandi.showSt
                )
            )
        })
    }
}
