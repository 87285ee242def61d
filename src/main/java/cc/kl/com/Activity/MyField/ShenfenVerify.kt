/*
 * Checks that the entered name, ID number and phone number belong together. onCreate fills in the
 * stored phone number, and the confirm button sends the trimmed text of edittextt2 and edittextt
 * to FieldModel.threeVerify. The result arrives through the model's verifyResult LiveData. Code
 * "A00005" shows a success dialog, and any other code shows the failure message.
 */
package cc.kl.com.Activity.MyField

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle

import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R
import cc.kl.com.pubmodel.FieldModel

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.Evnotec
import valdaTor.UserInfor

import kotlinx.android.synthetic.main.activity_shenfen_verify.*

class ShenfenVerify : ActivityBase() {
    private var model: FieldModel? = null
    override fun initView() {}
    override fun findViewById() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_shenfen_verify)
        setNavTitleText("身份核验")
        setNavBackButton()
        // ViewModelProviders keeps the same FieldModel for this activity across configuration
        // changes.
        model = ViewModelProviders.of(this).get(FieldModel::class.java)
        edittextt3.setText(UserInfor.getMob(this))
        queding.setOnClickListener {
            if (model != null) {
                model!!.threeVerify(this@ShenfenVerify, edittextt2.text.toString().trim(), edittextt.text.toString().trim())
            }
        }
        取消.setOnClickListener { finish() }
        if (model != null) {
            // verifyResult is nullable, so when it is null no observer is registered and no result
            // dialog ever appears. The observer is bound to this activity's lifecycle.
            model!!.verifyResult?.observe(this, Observer {
                Evnotec.w("我看看这个是什么结果" + it?.Code)
                // A null result or a null Code falls into the else branch and shows the failure
                // message.
                when (it?.Code) {
                    "A00005" -> DialogHelper.oneLineDialog(this@ShenfenVerify, "\n核验通过了，你的姓名、身份证号、手机号码完全一致！")
                    else -> DialogHelper.oneLineDialog(this@ShenfenVerify, "\n抱歉，核验未通过，\n你的姓名、身份证号、手机号码不一致呀！")
                }
            })
        }
    }
}
