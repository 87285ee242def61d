/*
 * Shows the current user's QR code and offers a link to scan someone else's. A FieldModel
 * ViewModel fetches the code through UIDQR and publishes it on mUIDQRData. An observer on
 * mUIDQRData loads the image into scanimageView9 with GGlide.
 */
package cc.kl.com.Activity.MyField.guanxilian

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cc.kl.com.Activity.scan.CusCaptureActivity
import cc.kl.com.Tools.GGlide
import cc.kl.com.kl.R
import cc.kl.com.pubmodel.FieldModel

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.SetView
import valdaTor.UserInfor

class Face2Face : ActivityBase() {

    var model:FieldModel?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_face2_face)
        setNavBackButton()
        setNavTitleText("扫描对方二维码")

        val scanimageView9 = findViewById<ImageView>(R.id.scanimageView9)
        // The image width comes from SetView.WindowsWidthMultiple with the factor 0.4861111f and
        // is set before any image loads.
        scanimageView9.layoutParams.width = SetView.WindowsWidthMultiple(this, 0.4861111f)
        model=ViewModelProviders.of(this).get(FieldModel::class.java)
        // The observer is registered before UIDQR is called, so the response is displayed when it
        // arrives; the observer is tied to this activity's lifecycle.
        model?.mUIDQRData?.observe(this, Observer { d -> GGlide.showImg(this, d?.Data, findViewById(R.id.scanimageView9)) })
        model?.UIDQR(this,UserInfor.getUserID(this))


        findViewById<TextView>(R.id.textView9scan).setOnClickListener(
                object : View.OnClickListener{
                    override fun onClick(v: View?) {

                        // Tapping the text opens the scanner screen through
                        // CusCaptureActivity.start.
                        CusCaptureActivity.start(this@Face2Face)
                    }
                }

        )



    }

    override fun findViewById() {



    }

    override fun initView() {
        
    }
}
