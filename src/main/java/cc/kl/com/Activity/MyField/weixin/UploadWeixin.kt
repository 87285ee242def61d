/*
 * Manages the user's WeChat QR code: it shows the stored code, lets the user pick a new image to
 * upload, and can ask for the code to be deleted. onCreate binds FieldModel and observes its
 * mWeCharQRData, so each reply's Data URL is loaded into imageView8, then requests the current
 * user's code. delete_button sends DWeCharQRData for the same user ID. Tapping imageView9 builds a
 * CaptureUtil in pick mode, whose callback shows the chosen file and posts it with
 * postWeCharErweima. Permission and activity results are forwarded to that CaptureUtil, so it must
 * exist before the picker returns.
 */
package cc.kl.com.Activity.MyField.weixin

import Camera.evnotec.online.CaptureUtil
import Camera.evnotec.online.SavePhoto2Service
import RaldaTor.evnotec.online.PubBeanStringD
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R
import cc.kl.com.pubmodel.FieldModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prinetec.www.codes.base.ActivityBase
import valdaTor.Evnotec
import valdaTor.UserInfor
import kotlinx.android.synthetic.main.activity_upload_weixin.*

class UploadWeixin : ActivityBase() {


    var model: FieldModel? = null
    var imagePath :String? = null


    override fun findViewById() {

    }

    override fun initView() {
    }
    // Null until imageView9 is first tapped, and each tap replaces it, so forwarded results go to
    // the newest instance.
    var mCaptureUtil: CaptureUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavBackButton()
        addViewFillInRoot(R.layout.activity_upload_weixin)
        setNavTitleText("我的微信二维码")

        // The gongkai and yincang rows act as a two-way choice shown only by swapping the sel and
        // nsel icons, and nothing else records which one is picked.
        gongkai.setOnClickListener {
            gongkaiImg.setImageResource(R.mipmap.editqunzu_sel)
            yincangImg.setImageResource(R.mipmap.editqunzu_nsel)
        }
        yincang.setOnClickListener {
            yincangImg.setImageResource(R.mipmap.editqunzu_sel)
            gongkaiImg.setImageResource(R.mipmap.editqunzu_nsel)
        }
        imageView9.setOnClickListener { view ->
           showSelectImage(view)
        }

        model = ViewModelProviders.of(this).get(FieldModel::class.java)

        // The observer is bound to this activity's lifecycle, so replies are delivered only while
        // it is started, and it is removed once the activity is destroyed.
        model?.mWeCharQRData?.observe(this, Observer<PubBeanStringD> { t ->
            var url = t?.Data
            // Memory and disk caching are off, so a new code at the same URL is not served from a
            // cached copy.
            Glide.with(this)
                    .load(url)
                    .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView8)

        })


        model?.WeCharQRData(this,UserInfor.getUserID(this))

        delete_button.setOnClickListener { model?.DWeCharQRData(this,UserInfor.getUserID(this)) }

    }

            private fun showSelectImage(view: View) {
                mCaptureUtil = CaptureUtil(this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing)
                if (mCaptureUtil == null) return@showSelectImage

                mCaptureUtil!!.setLocalImageOK(object : CaptureUtil.localImageOK {
                    override fun imageOK(s: String?) {
                        Evnotec.w("imagePath=" + s)
                        imagePath = s
                        // The picked local file is shown right away, before the result of the
                        // upload is known.
                        Glide.with(this@UploadWeixin)
                                .load(s)
                                .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(imageView8)

                        var picmap: MutableMap<String, Any> = HashMap()

                        mCaptureUtil?.postWeCharErweima(picmap, object : CaptureUtil.errorListener {
                            override fun onError(code: String?) {
                                // Only this code opens the success dialog, and any other code
                                // passed to onError is ignored.
                                if(code == "A00004"){
                                  DialogHelper.oneLineDialog(this@UploadWeixin,"\n发送成功 ！")

                                }
                            }

                        })

                    }

                })


            }

            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                // Results are forwarded to CaptureUtil only once a pick has been started.
                if (mCaptureUtil != null) {
                    if (mCaptureUtil != null) {
                        mCaptureUtil!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    }
                }
            }

            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                super.onActivityResult(requestCode, resultCode, data)
                Evnotec.w("onActivityResult")
                if (mCaptureUtil != null) {
                    if (mCaptureUtil != null) {
                        mCaptureUtil!!.onActivityResult(requestCode, resultCode, data)
                    }
                }
            }

        }
