/*
 * Builds an invite screen with two parts: picking an invite image to share to WeChat, and
 * registering another person by phone number. Two ThreadPool runnables fill bitmap1/path1
 * (PicByUserID) and bitmap2/path2 (USignUpQR), or both take the "url" extra when it is present.
 * The tab buttons copy one pair into `bitmap` and show its path in img through Glide. The share
 * buttons hand `bitmap` to ShareHelper.wx, using the `api` created in onCreate, which onNewIntent
 * also needs. The form runs checkText, and only when every check passes does it call 代为报名, which
 * POSTs to StartLock.
 */
package cc.kl.com.Activity.invite

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData2
import cc.kl.com.Activity.WebActivity
import cc.kl.com.Activity.yuanquan.CkhyActivity
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R
import cc.kl.com.kl.wxapi.ShareBean
import cc.kl.com.kl.wxapi.ShareHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.prinetec.www.codes.base.ActivityBase
import com.prinetec.www.codes.utils.tools.other.ActivityUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import valdaTor.Evnotec
import valdaTor.UserInfor
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants
import kotlinx.android.synthetic.main.activity_invite_people.*
import evnotec.online.handler.HttpUtil
import evnotec.online.handler.ThreadPool

class InvitePeople : ActivityBase(), IWXAPIEventHandler {
    override fun initView() {

    }

    override fun onReq(p0: BaseReq?) {

    }

    override fun onResp(p0: BaseResp?) {

    }

    override fun findViewById() {

    }

    /**
     * `bitmap` is the image the share buttons send, and both buttons do nothing while it is null;
     * it points at the same object as bitmap1 or bitmap2, never a copy.
     */
    var bitmap: Bitmap? = null

    var bitmap2: Bitmap? = null
    var bitmap1: Bitmap? = null
    var path1: String? = null
    var path2: String? = null
    /**
     * true means the yaocanjia tab (path2/bitmap2) is active; it starts true, which is why the
     * second loader may apply its image unasked.
     */
    var qrSelected = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_invite_people)
        setNavTitleText("邀友")
        setNavBackButton()
        setNavRightButton(View.OnClickListener {
            ActivityUtils.activityJump(this@InvitePeople, CkhyActivity::class.java, false, false)
        }, 0, "   查看结果   ")

        setNavRightButtonBackground2(R.drawable.textview_border)
        // Runs off the main thread, so bitmap1 and path1 stay null until it finishes; a tab tap
        // made earlier reads those nulls.
        ThreadPool.post(object : Runnable {
            // Counts reposts of this same Runnable: a null parse reposts it up to 5 times, then
            // gives up and leaves bitmap1/path1 null.
            var times = 0

            override fun run() {
                var json: JSONObject? = null
                // Wraps the extra as {"Data": url}, so the code below reads it exactly like a
                // server reply and no request is made.
                if (intent.getStringExtra("url") != null) {
                    json = JSONObject()
                    json["Data"] = (intent.getStringExtra("url"))

                } else json = JSON.parseObject(HttpUtil().sendMsg(HttpConstants.getNewHttpAddress("/api/app/UserShare/PicByUserID"), "UserID=" + UserInfor.getUserID(this@InvitePeople)))
                Evnotec.w(json.toString())
                if (json == null) {
                    if (times < 5) {
                        times++
                        ThreadPool.post(this)
                    }
                    return
                }
                // Data is used twice: it is downloaded once into a Bitmap for sharing, and kept as
                // path1 so Glide can display it.
                bitmap1 = ShareHelper.getURLimage(json?.getString("Data")!!)
                path1 = json.getString("Data")
            }

        })
        // Same retry shape as the first loader, but it fills bitmap2/path2 from USignUpQR and then
        // pushes the result onto the screen.
        ThreadPool.post(object : Runnable {
            var times = 0
            override fun run() {
                val json: JSONObject?
                if (intent.getStringExtra("url") != null) {
                    json = JSONObject()
                    json["Data"] = (intent.getStringExtra("url"))
                } else
                    json = JSON.parseObject(HttpUtil().sendMsg(HttpConstants.getNewHttpAddress("/api/app/UQRCode/USignUpQR"), "UserID=" + UserInfor.getUserID(this@InvitePeople)))
                Evnotec.w(json.toString())
                if (json == null) {
                    if (times < 5) {
                        times++
                        ThreadPool.post(this)
                    }
                    return
                }
                bitmap2 = ShareHelper.getURLimage(json?.getString("Data")!!)
                path2 = json.getString("Data")
                // The sign-up QR is the default selection, so it becomes the shared bitmap as soon
                // as it is loaded, unless the other tab has been chosen meanwhile.
                img.post(object : Runnable {
                    override fun run() {
                        if (!qrSelected) return
                        bitmap = bitmap2
                        Glide
                                .with(this@InvitePeople)
                                .load(path2)
                                .into(img)
                    }
                })
            }
        })



        try {
            // handleIntent routes any WeChat request or response in the launch intent to
            // onReq/onResp; both are empty here.
            api = WXAPIFactory.createWXAPI(this, ShareHelper.wxId, false)
            if (api != null) {
                api!!.handleIntent(intent, this)
            } else {
                finish()
            }
            //将该app注册到微信
            api?.registerApp(ShareHelper.wxId)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The page address is the InviteRegIntro path with the user ID appended, e.g.
        // ".../about/InviteRegIntro/" + "123".
        yhyzc_im.setOnClickListener {
            WebActivity.start(this@InvitePeople, "了解详情", HttpConstants.getNewHttpAddress("/about/InviteRegIntro/") + UserInfor.getUserID(this@InvitePeople))

        }
        // Each tab swaps the highlight drawables and text colours between the two buttons, and
        // sets qrSelected before the posted Glide load.
        yaocanjia.setOnClickListener {
            yaocanjia.setTextColor(Color.WHITE)
            yaocanjia.setBackgroundResource(R.drawable.buttonbg_iopink8dp)
            yaowangshang.setTextColor(Color.BLACK)
            yaowangshang.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink5dp)
            qrSelected = true

            img.post(object : Runnable {
                override fun run() {
                    Glide
                            .with(this@InvitePeople)
                            .load(path2)
                            .into(img)

                }
            })
            // If bitmap2 is not loaded yet, this stores null; the second loader later fills
            // `bitmap` itself, because qrSelected is still true.
            bitmap = bitmap2
        }

        yaowangshang.setOnClickListener {
            yaowangshang.setTextColor(Color.WHITE)
            yaowangshang.setBackgroundResource(R.drawable.buttonbg_iopink8dp)
            yaocanjia.setTextColor(Color.BLACK)
            yaocanjia.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink5dp)
            qrSelected = false

            img.post(object : Runnable {
                override fun run() {
                    Glide
                            .with(this@InvitePeople)
                            .load(path1)
                            .into(img)

                }
            })
            // bitmap1 is only picked up here, so a tap made before the first loader finishes
            // leaves `bitmap` null until this tab is tapped again.
            bitmap = bitmap1
        }
        // The two share buttons differ only in the integer passed to ShareHelper.wx: 0 here and 1
        // below.
        daoWx.setOnClickListener {
            if (bitmap != null) {
                val bean = ShareBean()
                ShareHelper.wx(this@InvitePeople, api!!, 0, bitmap, bean)
            }
        }
        daoWxPyq.setOnClickListener {

            if (bitmap != null) {
                val bean = ShareBean()
                ShareHelper.wx(this@InvitePeople, api!!, 1, bitmap, bean)
            }

        }
        // Checking either box clears the other, so at most one stays checked; both may still be
        // unchecked, which checkText reports.
        tongyicb.setOnClickListener {
            if (butongyicb.isChecked) {
                butongyicb.isChecked = false
            }
        }
        butongyicb.setOnClickListener {
            if (tongyicb.isChecked) {
                tongyicb.isChecked = false
            }
        }
        xiayibutv.setOnClickListener {
            checkText()
        }
    }

    /**
     * Checks run in order and each failure shows one dialog and stops: the length must be 11 (a
     * 10-digit number fails here), the guanxiet text must be non-empty, and a box must be checked.
     * Only tongyicb reaches 代为报名.
     */
    fun checkText() {
        if (shoujihaoet.text.equals(""))
            DialogHelper.oneLineDialog(this, "请填写正确的手机号！")
        else if (shoujihaoet.text.length != 11)
            DialogHelper.oneLineDialog(this, "请填写正确的手机号！")
        else if (guanxiet.text.isEmpty()) {
            DialogHelper.oneLineDialog(this, "请说明报名人来源，\n或你与报名人的关系！")
        } else if (butongyicb.isChecked || tongyicb.isChecked) {
            if (tongyicb.isChecked) {
                代为报名()
            } else {
                DialogHelper.oneLineDialog(this, "本人不同意不能代为报名！")
            }
        } else {
            DialogHelper.oneLineDialog(this, "请在“本人同意你给他（她）报名吗？“下勾选“同意”或“不同意”！")
        }


    }

    private var api: IWXAPI? = null
    private fun 代为报名() {
        // The response counts as success when Code contains "A00004"; any other Code shows the
        // server's OtherData text instead.
        object : GHttpTask<XXDtouxiangBeanIgnoreData2>(this, HttpConstants.getNewHttpAddress("/Api/App/LockResRefer/StartLock"), XXDtouxiangBeanIgnoreData2::class.java) {
            override fun onPostExecute(result: Any) {
                super.onPostExecute(result)
                if ((result as XXDtouxiangBeanIgnoreData2).Code.contains("A00004")) {
                    DialogHelper.oneLineDialog(this@InvitePeople, "报名成功了！")
                } else {
                    DialogHelper.oneLineDialog(this@InvitePeople, result.OtherData)
                }
            }

            /**
             * Left empty, because all result handling happens in onPostExecute.
             */
            override fun postExecute(result: XXDtouxiangBeanIgnoreData2?) {
            }


        }.let(
                {
                    it.addParam("Mob", shoujihaoet.text)
                    // Joins the relation text, a fixed consent marker and the note with
                    // semicolons, e.g. "friend;同意;call after 6".
                    it.addParam("Remark", guanxiet.text.toString() + ";同意;" + beizhuet.text)
                    it.addParam("UserID", UserInfor.getUserID(this))
                    it.addParam("AuthCode", UserInfor.getAuthCode(this))
                    // The method must be set to POST before excute sends the request.
                    it.setGetOpost(GHttpTask.POST)
                    it.excute()
                }
        )


    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of `intent` return this new intent; the `api!!` below throws
        // if onCreate's createWXAPI call failed.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, vararg url: String) {
            // Only the first vararg is used; with none, no extra is put and both loaders fetch
            // from the server.
            val intent = Intent(context, InvitePeople::class.java)
            if (url.isNotEmpty())
                intent.putExtra("url", url[0])
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because `bitmap` shares its object with bitmap1 or bitmap2, that field is recycled as
        // well.
        if (bitmap != null)
            bitmap?.recycle()
    }

}
