/*
 * Shows the member who invited the current user to register, once a view-model request returns.
 * onCreate sizes paddings, margins and text from SetView width factors, observes RWZCDRVM.result
 * and only then calls getIntroMe. A result whose Code contains "A00005" with non-null Data is kept
 * in data and fills the avatar, the summary line and the button. Both click handlers read that
 * stored data, so they depend on a result having arrived.
 */
package cc.kl.com.Activity.MyField.guanxilian

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper
import cc.kl.com.Activity.qianxian.QianxianActivity
import cc.kl.com.kl.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.SetView

class RangwoZCDRen : ActivityBase() {
    var model: RWZCDRVM?=null
    var data:GuanxilianBean?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_rangwo_zcdren)
        setNavBackButton()
        setNavTitleText("让我注册的人")

        // Every inset comes from the same SetView factor: left is two units, top two and a half
        // units truncated to Int, right one unit, bottom none.
        findViewById<LinearLayout>(R.id.root).setPadding(SetView.WindowsWidthMultiple(this, 0.048611112f)*2
                , (SetView.WindowsWidthMultiple(this, 0.048611112f) * 2.5f).toInt(),
                SetView.WindowsWidthMultiple(this, 0.048611112f) , 0)

        findViewById<ImageView>(R.id.buttonqianxian).setPadding(SetView.WindowsWidthMultiple(this, 0.045138888f),
                SetView.WindowsWidthMultiple(this, 0.045138888f)/2,0 , 0)

        findViewById<TextView>(R.id.image).setPadding(SetView.WindowsWidthMultiple(this, 0.045138888f), 0, 0, 0)
        findViewById<TextView>(R.id.image1).setPadding(SetView.WindowsWidthMultiple(this, 0.045138888f), 0, 0, 0)

        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.043055557f),
                findViewById<TextView>(R.id.image), findViewById<TextView>(R.id.image1))

        val lp=findViewById<LinearLayout>(R.id.root).layoutParams as LinearLayout.LayoutParams

        // With adjustViewBounds off, the image keeps the height and width set below rather than
        // following the picture's own proportions.
        findViewById<ImageView>(R.id.文字1).adjustViewBounds=false
        (findViewById<ImageView>(R.id.文字1).layoutParams as LinearLayout.LayoutParams).also {
            it.height=SetView.WindowsWidthMultiple(this, 0.25251797f)
            it.width=SetView.WindowsWidthMultiple(this, 0.19328538f)
        }
        (findViewById<TextView>(R.id.image1).layoutParams as LinearLayout.LayoutParams).also {
            it.topMargin= SetView.WindowsWidthMultiple(this, 0.045138888f)/2
        }
        // The empty listener makes the root clickable, so taps on it are consumed here.
        findViewById<LinearLayout>(R.id.root).setOnClickListener { }

        findViewById<ImageView>(R.id.buttonqianxian).setOnClickListener {
            // data is assigned only in the observer below, so this depends on a successful result
            // having arrived first.
            QianxianActivity.start(this,data!!.Data.userID)
        }
        model =ViewModelProviders.of(this).get(RWZCDRVM::class.java)
        model?.result?.observe(this, Observer {it1->
            if (it1?.Code!!.contains("A00005") && it1?.Data != null) {
                data=it1
                val ps = it1?.Data
               Glide.with(this.baseContext).load(ps?.headPic)!!
                        .apply(RequestOptions()
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(findViewById<ImageView>(R.id.文字1))
                // For userName "A", age 30, height 170 and a null Edu this builds "A 30岁 170公分 ".
                findViewById<TextView>(R.id.image1).text= StringBuilder(ps?.userName).append(" ")
                        .append(ps?.age).append("岁").append(" ")
                        .append(ps?.height).append("公分").append(" ")
                        .append(ps?.Edu?.toString() ?: "")
                // The button becomes visible only here, once data is set.
                findViewById<ImageView>(R.id.buttonqianxian).visibility=View.VISIBLE
                findViewById<TextView>(R.id.image).text="让我注册的人"
            }
        })

        // Before a result arrives, both values passed to getType are null.
        findViewById<ImageView>(R.id.文字1).setOnClickListener {
            JumptoHuiyuanYuandiHelper.jumpTo(this,
                    JumptoHuiyuanYuandiHelper.getType(data?.Data?.userID,data?.Data?.showSt))
        }
        // Starts the request whose response reaches the observer registered above.
        model?.getIntroMe(this)
        (findViewById<ImageView>(R.id.buttonqianxian).layoutParams as LinearLayout.LayoutParams).also {
            // A 3 dp top margin, converted to pixels.
            it.topMargin=SetView.DP2PX(this,3).toInt()
        }

    }
    /**
     * Left empty because all view lookup happens in onCreate.
     */
    override fun findViewById() {
    }

    override fun initView() {
    }
}
