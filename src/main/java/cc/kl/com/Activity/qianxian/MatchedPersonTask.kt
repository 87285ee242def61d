/*
 * Handles the reply to the match request that QianxianActivity.loadMatchedPerson sends. A reply
 * without Data shows a dialog, and clicking it closes the activity. Otherwise the reply is stored
 * in the activity's nshelf, which addPull later sends as UserID2. The profile is written as
 * labeled lines into u2T, and the head picture is loaded into imageView5.
 */
package cc.kl.com.Activity.qianxian

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.Tools.GGlide
import cc.kl.com.kl.R
import http.evnotec.online.GHttpTask

class MatchedPersonTask(
    private val activity: QianxianActivity,
    context: Context,
    addressUrl: String,
    convertClass: Class<QianxianBean>
) : GHttpTask<QianxianBean>(context, addressUrl, convertClass) {


    override fun postExecute(result: QianxianBean) {
        // Returning here leaves nshelf as it was, so an earlier match from a tijiao1 retry is not
        // cleared.
        if (result.Data == null) {
            DialogHelper.oneLineDialog(activity, "\n没有找到匹配的人!", View.OnClickListener {
                activity.finish()
            })
            return
        }
        activity.nshelf = result
        // Each setT call adds a label followed by a grey value. The newline goes between fields
        // and not after the last one, so u2T gets exactly eight lines.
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
            activity,
            yuandi.headPic,
            activity.findViewById<View>(R.id.imageView5) as ImageView
        )

        val u2T: TextView = activity.findViewById(R.id.u2T) as TextView
        u2T.setText(builder)
        (activity.findViewById<ImageView>(R.id.imageView5)).setOnClickListener(View.OnClickListener {
            JumptoHuiyuanYuandiHelper.jumpTo(
                activity, JumptoHuiyuanYuandiHelper.getType(
                    yuandi.userID
                    , yuandi.showSt
                )
            )
        })
    }
}
