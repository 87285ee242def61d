/*
 * Screen for arranging an introduction between two members. The first member is loaded by the ID
 * in the intent; the second is identified by an ID typed into the edit box. On create it sizes
 * views from the window width, asks OtherActivityVM for the first member, and fills the top card
 * when the observed detail arrives. The typed ID can be previewed through the ShowU lookup, which
 * stores the result in nself. Submitting uses nself when it is set; otherwise it runs the same
 * lookup and submits straight from the reply. Submit does nothing until self has been loaded.
 */
package cc.kl.com.Activity.qianxian

import RaldaTor.evnotec.online.UserInfo

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper
import cc.kl.com.Activity.MyField.guanxilian.GuanxilianBean
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.SetView
import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

import kotlin.jvm.JvmStatic

// 牵线
class OtherActivity : ActivityBase() {
    /**
     * The first member. It is filled by the detail observer only when the reply code contains
     * A00005 and Data is non-null, so it stays null until then. Submit and the avatar tap both
     * read it.
     */
    var self : UserInfo? = null
    /**
     * Set only by showTypedMember after a successful lookup. Once set, submit always uses it,
     * whatever the edit box holds.
     */
    var nself : UserInfo? = null
    /**
     * Obtained through ViewModelProviders in onCreate. It must be set before the observe call and
     * loadDetail below.
     */
    var model : OtherActivityVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_qitahuiyuan)

        setNavBackButton()
        setNavTitleText("牵线")

        // Both rows take the same unit from the window width: left padding is twice the unit, top
        // is 1.5 times it truncated to an int, right is one unit. For example, a unit of 35 gives
        // left 70, top 52, right 35.
        findViewById<LinearLayout>(R.id.root).setPadding(SetView.WindowsWidthMultiple(this@OtherActivity, 0.048611112f)*2, (SetView.WindowsWidthMultiple(this@OtherActivity, 0.048611112f)*1.5f).toInt(), SetView.WindowsWidthMultiple(this@OtherActivity, 0.048611112f), 0)
        findViewById<LinearLayout>(R.id.root1).setPadding(SetView.WindowsWidthMultiple(this@OtherActivity, 0.048611112f)*2, (SetView.WindowsWidthMultiple(this@OtherActivity, 0.048611112f)*1.5f).toInt(), SetView.WindowsWidthMultiple(this@OtherActivity, 0.048611112f), 0)

        (findViewById<TextView>(R.id.image)).setPadding(SetView.WindowsWidthMultiple(this@OtherActivity, 0.055555556f), 0, 0, 0)
        (findViewById<TextView>(R.id.image1)).setPadding(SetView.WindowsWidthMultiple(this@OtherActivity, 0.055555556f), 0, 0, 0)
        (findViewById<TextView>(R.id.image11)).setPadding(SetView.WindowsWidthMultiple(this@OtherActivity, 0.055555556f), 0, 0, 0)
        (findViewById<TextView>(R.id.image111)).setPadding(SetView.WindowsWidthMultiple(this@OtherActivity, 0.055555556f), 0, 0, 0)

        // Gives all four label TextViews the same size, derived from the window width.
        SetView.setTextSize(SetView.WindowsWidthMultiple(this@OtherActivity, 0.043055557f), findViewById<TextView>(R.id.image), findViewById<TextView>(R.id.image1))
        SetView.setTextSize(SetView.WindowsWidthMultiple(this@OtherActivity, 0.043055557f), findViewById<TextView>(R.id.image11), findViewById<TextView>(R.id.image111))

        model = ViewModelProviders.of(this).get(OtherActivityVM::class.java)

        val headlayp = (findViewById<LinearLayout>(R.id.root)).layoutParams as LinearLayout.LayoutParams
        (findViewById<ImageView>(R.id.文字1)).layoutParams.also {
            val lp = it as LinearLayout.LayoutParams
            // Sizes the first member's avatar from window-width multiples, so its height-to-width
            // ratio stays the same on every screen.
            lp.height = SetView.WindowsWidthMultiple(this@OtherActivity, 0.25251797f)
            lp.width = SetView.WindowsWidthMultiple(this@OtherActivity, 0.19328538f)
        }
        (findViewById<ImageView>(R.id.文字11)).layoutParams.also {
            val lp = it as LinearLayout.LayoutParams
            lp.height = SetView.WindowsWidthMultiple(this@OtherActivity, 0.175f)
            lp.width = SetView.WindowsWidthMultiple(this@OtherActivity, 0.13194445f)
        }

        // Spaces each detail line below its name line by half of a window-width unit.
        ;(findViewById<TextView>(R.id.image1)).layoutParams.also { (it as LinearLayout.LayoutParams).topMargin = SetView.WindowsWidthMultiple(this@OtherActivity, 0.045138888f)/2 }
        ;(findViewById<TextView>(R.id.image111)).layoutParams.also { (it as LinearLayout.LayoutParams).topMargin = SetView.WindowsWidthMultiple(this@OtherActivity, 0.045138888f)/2 }

        // On success this stores self and fills the top card. On any other reply it shows
        // OtherData in a toast and leaves self as it was. A null emitted value, a null Code or a
        // null userName throws here because of the non-null assertions.
        model?.detail?.observe(this, Observer {
            if (it!!.Code!!.contains("A00005") && it.Data != null) {
                self = it.Data

                Glide.with(this@OtherActivity.baseContext)
                        .load(self?.headPic)
                        .apply(RequestOptions()
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(findViewById<ImageView>(R.id.文字1))

                findViewById<TextView>(R.id.image).text = self?.userLvName
                findViewById<TextView>(R.id.image1).text = StringBuilder(self?.userName!!)
                        .append(" ")
                        .append(self?.age)
                        .append("岁").append(" ")
                        .append(self?.height)
                        .append("公分").append(" ")
                        .append(self?.Edu)
            }else {
                Toast.makeText(this@OtherActivity.baseContext, it.OtherData, Toast.LENGTH_SHORT).show()
            }
        })
        // If the intent has no userID extra, the default -1 is sent as the ID.
        model?.apply { loadDetail(this@OtherActivity.baseContext, intent.getIntExtra("userID", -1)) }

        // The lookup is asynchronous, so the keyboard hides before the reply arrives.
        findViewById<TextView>(R.id.showtouxiang).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showTypedMember()
                hideInputMethodManager()
            }
        })

        findViewById<LinearLayout>(R.id.root).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {} }) //禁止事件穿透

        (findViewById<ImageView>(R.id.文字1)).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The destination type comes from the first member's userID and showSt. Before the
                // detail loads, both arguments are null.
                JumptoHuiyuanYuandiHelper.jumpTo(this@OtherActivity,
                        JumptoHuiyuanYuandiHelper.getType(self?.userID,self?.showSt))
            }
        })

        findViewById<TextView>(R.id.tijiao).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // An empty box only blocks submission when no preview has succeeded. Once nself is
                // set, the typed text is ignored.
                if(nself == null){
                    if(findViewById<EditText>(R.id.edittextt).text.length == 0){
                        DialogHelper.oneLineDialog(this@OtherActivity, "\n请输入要推见人的ID号！")
                        return
                    }
                }

                // Returns silently while the first member's detail has not arrived.
                if (self == null)
                    return

                if (nself != null){
                    model?.addPull(this@OtherActivity, self!!, nself?.userID!!)
                }else{
                    pullTypedMember()
                }
            }
        })
    }
    fun showTypedMember() {
        // Posts the typed ID with the caller's auth code and user ID. The reply is handled in
        // onPostExecute; postExecute is left empty.
        object : GHttpTask<GuanxilianBean>(this.baseContext, HttpConstants.getNewHttpAddress("/api/app/helppull/ShowU"), GuanxilianBean::class.java){
            override fun postExecute(result: GuanxilianBean) {
            }
            override fun onPostExecute(result: Any?) {
                super.onPostExecute(result)
                (result as GuanxilianBean).apply {
                    // On success this stores nself, shows the preview card and clears the box.
                    // After that, submit passes the empty-box check because nself is set.
                    if (Code!!.contains("A00005") && Data != null) {
                        nself = Data
                        Glide.with(this@OtherActivity.baseContext)
                                .load(nself?.headPic)
                                .apply(RequestOptions()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                .into(findViewById<ImageView>(R.id.文字11))
                        findViewById<TextView>(R.id.image11).text = "你要牵线的人是这个会员吗？"
                        findViewById<TextView>(R.id.image111).text = StringBuilder(nself?.userName!!)
                                .append(" ")
                                .append(nself?.age)
                                .append("岁").append(" ")
                                .append(nself?.height)
                                .append("公分").append(" ")
                                .append(nself?.Edu)
                        findViewById<EditText>(R.id.edittextt).setText("")
                    }else{
                        // A failed lookup leaves nself unchanged, so an earlier successful preview
                        // is still what submit sends.
                        DialogHelper.oneLineDialog(this@OtherActivity, "\n$OtherData")
                    }
                }
            }
            /**
             * Runs when the request itself fails, as opposed to a reply whose code lacks A00005.
             */
            override fun onErrorExecute() {
                super.onErrorExecute()
                DialogHelper.oneLineDialog(this@OtherActivity, "\n你输入的ID号不对呀！")
            }
        }.apply {
            // The box's text is read at the moment the request is built, not when the reply comes
            // back.
            addParam("MCUID",findViewById<EditText>(R.id.edittextt).text)
            addParam("AuthCode",UserInfor.getAuthCode(baseContext))
            addParam("UserID",UserInfor.getUserID(baseContext))
            setGetOpost(GHttpTask.POST)
            excute()
        }
    }
    /**
     * Sends the same request as showTypedMember, but on success it passes the found member's
     * userID to addPull at once.
     */
    fun pullTypedMember() {
        // Same lookup as showTypedMember, but it submits straight away and never sets nself or the
        // preview.
        object : GHttpTask<GuanxilianBean>(this.baseContext, HttpConstants.getNewHttpAddress("/api/app/helppull/ShowU"), GuanxilianBean::class.java){
            override fun postExecute(result: GuanxilianBean) {
            }
            override fun onPostExecute(result: Any?) {
                super.onPostExecute(result)

                (result as GuanxilianBean).apply {
                    if (Code!!.contains("A00005") && Data != null) {
                        // self is checked again when the reply arrives. If it is null, nothing is
                        // submitted and no message is shown.
                        if (self != null) {
                            model?.addPull(this@OtherActivity, self!!, Data!!.userID!!)
                        }
                    }else{
                        // On failure the server's OtherData message is shown and nothing is
                        // submitted.
                        DialogHelper.oneLineDialog(this@OtherActivity, "\n$OtherData")
                    }
                }
            }
            override fun onErrorExecute() {
                super.onErrorExecute()
                DialogHelper.oneLineDialog(this@OtherActivity, "\n你输入的ID号不对呀！")
            }
        }.apply {
            addParam("MCUID",findViewById<EditText>(R.id.edittextt).text)
            addParam("AuthCode",UserInfor.getAuthCode(baseContext))
            addParam("UserID",UserInfor.getUserID(baseContext))
            setGetOpost(GHttpTask.POST)
            excute()
        }
    }

    companion object {
        /**
         * Puts userID into the intent extra that onCreate reads back, falling back to -1 when the
         * extra is missing.
         */
        @JvmStatic
        fun start(context: Context, userID: Int) {
            val i = Intent(context, OtherActivity::class.java)
            i.putExtra("userID", userID)
            context.startActivity(i)
        }
    }

    /**
     * Left empty; all view lookup and setup happen in onCreate.
     */
    override fun findViewById() {
    }

    /**
     * Left empty for the same reason: onCreate does the view setup.
     */
    override fun initView() {
    }

}
