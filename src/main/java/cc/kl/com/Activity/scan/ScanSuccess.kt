/*
 * Shows the avatar of the user whose code was scanned and offers two actions on that user.
 * onCreate gets a FieldModel and registers an observer on its SimpleInfo before calling
 * getSimpleInfo, so the returned QianxianBean loads the head picture and makes a tap on it jump
 * via JumptoHuiyuanYuandiHelper. The integer taken from the "key_data" intent extra is the only
 * identifier used: it is passed to getSimpleInfo at start, and to guanzhu or EachHelpFriendAdd
 * when the two text views are tapped.
 */
package cc.kl.com.Activity.scan

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper
import cc.kl.com.Activity.qianxian.QianxianBean
import cc.kl.com.Tools.GGlide
import cc.kl.com.kl.R
import cc.kl.com.pubmodel.FieldModel

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.SetView

class ScanSuccess : ActivityBase() {

    override fun findViewById() { }

    override fun initView() { }

    var model: FieldModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_scan_success)

        setNavBackButton()

        setNavTitleText("扫描对方二维码")

        findViewById<ImageView>(R.id.scanimageView9).apply {
            // The image width is set relative to the window width through SetView before any
            // picture is loaded into it.
            layoutParams.width = SetView.WindowsWidthMultiple(this@ScanSuccess, 0.3611111f)
        }

        model = ViewModelProviders.of(this).get(FieldModel::class.java)

        model?.let {
            it.SimpleInfo?.let {
                // Each emitted bean reloads the picture and replaces the click listener, so a tap
                // always uses the userID and showSt of the latest bean; a null bean or Data passes
                // nulls on to getType.
                it.observe(this, Observer<QianxianBean> { bean ->
                    GGlide.showImg(this, bean?.Data?.headPic, findViewById<ImageView>(R.id.scanimageView9))
                    findViewById<ImageView>(R.id.scanimageView9).let {
                        it.setOnClickListener {
                            val userid = bean?.Data?.userID
                            val showstate = bean?.Data?.showSt
                            JumptoHuiyuanYuandiHelper.jumpTo(this, JumptoHuiyuanYuandiHelper.getType(userid, showstate))
                        }
                    }
                })
            }
        }

        model?.let {
            // "key_data" must be present and hold an integer string: a missing extra makes !!
            // throw, and non-numeric text makes toInt throw NumberFormatException, both inside
            // onCreate.
            it.getSimpleInfo(this,intent.getStringExtra("key_data")!!.toInt())
        }

        findViewById<TextView>(R.id.textView9).let {
            it.setOnClickListener {
                model?.let {
                    // The extra is read and parsed again on every tap rather than cached, so the
                    // same precondition applies here and in the next listener.
                    it.guanzhu(this,intent.getStringExtra("key_data")!!.toInt())
                }
            }
        }
        findViewById<TextView>(R.id.textView10).let {
            it.setOnClickListener {
                model?.let {
                    it.EachHelpFriendAdd(this,intent.getStringExtra("key_data")!!.toInt())
                }
            }
        }
    }
}
