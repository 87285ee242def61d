/*
 * Wraps a set of server calls behind one ViewModel: each method builds an anonymous GHttpLoad or
 * GHttpTask subclass, adds form parameters, mostly the logged-in user's ID and AuthCode from
 * UserInfor, and starts it. Most success callbacks only write the parsed response into a
 * MutableLiveData field that screens observe, so a screen calls a method and then waits for the
 * matching field to change. Some fields are shared: SimpleInfo is fed by both getSimpleInfo
 * overloads, needrefresh by both delete calls, and mWeCharQRData is filled by WeCharQRData and
 * blanked by DWeCharQRData. guanzhu and EachHelpFriendAdd skip LiveData and show dialogs
 * themselves.
 */
package cc.kl.com.pubmodel

import RaldaTor.evnotec.online.BeanStringData
import RaldaTor.evnotec.online.Guangchang
import RaldaTor.evnotec.online.PlusGuanzhu
import RaldaTor.evnotec.online.PubBeanStringD

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.widget.TextView

import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData
import cc.kl.com.Activity.Login.LoginActivity
import cc.kl.com.Activity.MyField.MyActivitySecondTag.WolaheiderenBean
import cc.kl.com.Activity.MyField.guanxilian.XRenListBean
import cc.kl.com.Activity.qianxian.QianxianBean
import cc.kl.com.Activity.scan.ScanSuccess
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.Tools.FocusAddHelper
import cc.kl.com.kl.R

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.prinetec.www.codes.utils.tools.other.ActivityUtils

import valdaTor.Evnotec
import valdaTor.UserInfor

import http.evnotec.online.GHttpLoad
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

import evnotec.online.handler.HttpUtil
import evnotec.online.handler.ThreadPool

class FieldModel : ViewModel() {

    /**
     * Plain holders for profile values; no method in this class reads or writes them, so callers
     * must fill them in.
     */
    var Verified: Boolean = false
    var UserName: String = ""
    var HeadPic: String = ""
    var UserLvName: String = ""
    var MobArea: String = ""
    var IDRegAddr: String = ""
    var IPArea: String = ""

    var dataLeaveMessage: MutableLiveData<Int> = MutableLiveData()
    /**
     * Asks for page 1 with PageSize 1, so the response carries at most one entry; only its amount
     * total is published, e.g. an amount of 37 posts 37 to dataLeaveMessage.
     */
    fun getLeaveMessage(context: Activity, userId: Int)   {
        val task: GHttpLoad<Guangchang> = object : GHttpLoad<Guangchang>("/Say/Show", context, *arrayOf<Class<*>>(Guangchang::class.java)) {
            override fun postExecute(result: Guangchang) {
                // Assigning value is LiveData's main-thread setter, so this callback must run on
                // the main thread, as must every other postExecute here that sets a value.
                dataLeaveMessage.value = result.amount
            }

            // Left empty, so on failure dataLeaveMessage keeps its old value and observers get no
            // callback.
            override fun onErrorExecute() {
            }
        }

        task.addParam("SWV", 1)
        task.addParam("See", 0)
        task.addParam("SayUserID", userId)
        task.addParam("PubFrom", 2)
        task.addParam("PageNo", 1)
        task.addParam("PageSize", 1)
        task.addParam("ReqID", 0)
        task.addParam("UserID", UserInfor.getUserID(context))
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.parallel()
    }

    var datalaheideren: MutableLiveData<Int> = MutableLiveData()
    /**
     * Same one-item-page approach as getLeaveMessage: only the amount total reaches
     * datalaheideren. No error override, so failures use GHttpLoad's default handling.
     */
    fun getWolaheideren(context: Context)   {
        val task: GHttpLoad<WolaheiderenBean> = object : GHttpLoad<WolaheiderenBean>("/UserDefriend/show", context, *arrayOf<Class<*>>(WolaheiderenBean::class.java)) {
            override fun postExecute(result: WolaheiderenBean) {
                datalaheideren.value = result.amount
            }
        }
        task.addParam("UserID", UserInfor.getUserID(context))
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.addParam("PageNo", 1)
        task.addParam("PageSize", 1)
        task.parallel()
    }

    var SimpleInfo: MutableLiveData<QianxianBean> = MutableLiveData()
    /**
     * Looks up the logged-in user; the request sends no AuthCode, only the user ID.
     */
    fun getSimpleInfo(context: Activity)   {
        val task = object : GHttpTask<QianxianBean>(context, HttpConstants.getNewHttpAddress("/api/app/user/SimpleInfo"), QianxianBean::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }
            override fun postExecute(result: QianxianBean) {
                SimpleInfo.value = result
            }
        }
        task.addParam("UserID", UserInfor.getUserID(context))
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    /**
     * Same request as the overload above but for any user ID; both post into SimpleInfo, so an
     * observer cannot tell which call produced a value.
     */
    fun getSimpleInfo(context: Activity,userid :Int) {
        val task = object : GHttpTask<QianxianBean>(context, HttpConstants.getNewHttpAddress("/api/app/user/SimpleInfo"), QianxianBean::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }
            override fun postExecute(result: QianxianBean) {
                SimpleInfo.value = result
            }
        }
        task.addParam("UserID", userid)
        task.setGetOpost(GHttpTask.POST)
        task.excute()

    }

    var verifyResult : MutableLiveData<XXDtouxiangBeanIgnoreData> = MutableLiveData()
    /**
     * Sends the ID number and name as given, with no local checks, so blank strings go to the
     * server unchanged.
     */
    fun threeVerify(context: Activity,idNo :String ,name :String) {
        val task = object : GHttpTask<XXDtouxiangBeanIgnoreData>(context, HttpConstants.getNewHttpAddress("/api/app/UserVerify/ThreeNets"), XXDtouxiangBeanIgnoreData::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }
            override fun postExecute(result: XXDtouxiangBeanIgnoreData) {
                verifyResult.value = result
            }
        }
        task.addParam("UserID", UserInfor.getUserID(context))
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.addParam("IdNo", idNo)
        task.addParam("Name", name)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    var weixin : MutableLiveData<BeanStringData> = MutableLiveData()
    /**
     * idNo is the user to be added and goes out as UserID, while the logged-in user is sent as
     * ByUserID.
     */
    fun addWXFriend(context: Activity,idNo :Int) {
        val task = object : GHttpTask<BeanStringData>(context, HttpConstants.getNewHttpAddress("/api/app/UserWX/AddWXFriend"), BeanStringData::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }
            override fun postExecute(result: BeanStringData) {
                weixin.value = result
            }
        }
        task.addParam("ByUserID",UserInfor.getUserID(context))
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.addParam("UserID", idNo)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    var mylivedata : MutableLiveData<JSONObject> = MutableLiveData()
    fun getMyLive(context: Context, userId :Int) {
        // Uses getHttpAddress, not getNewHttpAddress as the /api/app calls do. The UserID is the
        // argument, but the AuthCode always belongs to the logged-in user.
        val task = object : GHttpTask<JSONObject>(context, HttpConstants.getHttpAddress("/UserLife/GetMyLife"), JSONObject::class.java) {
            override fun postExecute(beanIgn: JSONObject) {
                mylivedata.value = beanIgn
            }
        }
        task.addParam("UserID", userId)
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    var needrefresh : MutableLiveData<JSONObject> = MutableLiveData()
    /**
     * needrefresh is shared with DMyLiveALive; observers should treat any new value as a sign to
     * reload, whichever delete produced it.
     */
    fun DMyLiveAPhoto(context: Context, picId :Int)   {
        val task = object : GHttpTask<JSONObject>(context, HttpConstants.getHttpAddress("/UserLife/DelMyLifePic"), JSONObject::class.java) {
            override fun postExecute(beanIgn: JSONObject) {
                needrefresh.value = beanIgn
            }
        }
        task.addParam("PicID", picId)
        task.addParam("UserID", UserInfor.getUserID(context))
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    /**
     * Deletes by the LfTyp value rather than by a picture ID; the result goes into the same
     * needrefresh field.
     */
    fun DMyLiveALive(context: Context, lfTyp :Int)   {
        val task = object : GHttpTask<JSONObject>(context, HttpConstants.getHttpAddress("/UserLife/DelMyLife"), JSONObject::class.java) {
            override fun postExecute(beanIgn: JSONObject) {
                needrefresh.value = beanIgn
            }
        }
        task.addParam("LfTyp", lfTyp)
        task.addParam("UserID", UserInfor.getUserID(context))
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    fun guanzhu(context: Activity,userId: Int) {
        // A user id of -1 means nobody is logged in
        if (UserInfor.getUserID(context) == -1){

            ActivityUtils.activityJump(
                context,
                LoginActivity::class.java,
                false,
                true
            )

        }else {
            // Not logged in is handled above, so this request only runs for a real UserID1;
            // UserID2 is the account being followed.
            val task = object : GHttpLoad<PlusGuanzhu>(
                "/HuDong/AddFocusOn",
                context,
                *arrayOf<Class<*>>(PlusGuanzhu::class.java)
            ) {
                // Each known code is checked with its own if, so unknown codes show nothing and a
                // string holding several codes would open several dialogs.
                override fun onError(erroeCode: String) {
                    if (erroeCode.indexOf("A00016") != -1) {
                        DialogHelper.oneLineDialog(context, "\n已关注过了 ！")
                    }
                    if (erroeCode.indexOf("A00017") != -1) {
                        DialogHelper.oneLineDialog(context, "\n超过最大关注数目 ！")
                    }
                    if (erroeCode.indexOf("A00020") != -1) {
                        DialogHelper.oneLineDialog(context, "\n不能关注 ！")
                    }
                }

                override fun postExecute(result: PlusGuanzhu) {
                    val st = result.st
                    // A status containing F03 counts as success and goes to FocusAddHelper.success
                    // with the followed ID; any other status shows the server's msg text.
                    if (st.indexOf("F03") != -1) {
                        FocusAddHelper.success(context, userId)
                    } else {
                        DialogHelper.oneLineDialog(context, "\n" + result.msg)
                    }
                }
            }

            task.addParam("UserID1", UserInfor.getUserID(context))
            task.addParam("UserID2", userId)
            task.addParam("AuthCode", UserInfor.getAuthCode(context))
            task.parallel()
        }
    }

    /**
     * Runs in two steps: first fetch the target's SimpleInfo, then, if it has an mcuid, send the
     * friend-add request on a worker thread. context must be a ScanSuccess whose layout holds
     * R.id.textView9, used only to get back onto the UI thread.
     */
    fun EachHelpFriendAdd(context: ScanSuccess, userId: Int) {
        val task = object : GHttpTask<QianxianBean>(context, HttpConstants.getNewHttpAddress("/api/app/user/SimpleInfo"), QianxianBean::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }
            override fun postExecute(result: QianxianBean) {
                val mcuid = result.Data.mcuid
                // An empty mcuid ends the flow silently; no second request and no dialog.
                if (mcuid.length==0)return
                // HttpUtil.sendMsg is a blocking call, so it runs on ThreadPool instead of inside
                // postExecute.
                ThreadPool.post(object : Runnable {
                    override fun run() {
                        val util = HttpUtil()
                        val newHttpAddress = HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/EachHelpFriendUserIDAdd")
                        // The target is sent as result.Data.userID from the first response, not
                        // the userId argument.
                        val params = "ByUserID=" + UserInfor.getUserID(context) +
                                "&AuthCode=" + UserInfor.getAuthCode(context) +
                                "&UserID=" + result.Data.userID

                        val json = util.sendMsg(newHttpAddress, params, null, null)
                        // The !! throws if sendMsg returns null; that exception is raised on the
                        // worker thread, so no dialog appears.
                        Evnotec.w("json=${json!!}")
                        if (json.contains("A00004")){
                            // Dialogs cannot be shown from the worker thread, so each branch posts
                            // its dialog through the view's message queue to the main thread.
                            context.findViewById<TextView>(R.id.textView9).post(object : Runnable {
                                override fun run() {
                                    DialogHelper.oneLineDialog(context, "\n添加成功")
                                }
                            })
                         }else if (json.contains("A00002")||json.contains("A00029")){

                           // Parsed on the worker thread so the posted Runnable only has to show
                           // the text.
                           val xRenListBean = JSON.parseObject(json, XRenListBean::class.java)

                            context.findViewById<TextView>(R.id.textView9).post(object : Runnable {
                                override fun run() {
                                    DialogHelper.oneLineDialog(context, "\n${xRenListBean.OtherData}")
                                }
                            })

                        } else{
                            // Any other response, including unknown codes, gets the same fixed
                            // message.
                            context.findViewById<TextView>(R.id.textView9).post(object : Runnable {
                                override fun run() {
                                    DialogHelper.oneLineDialog(context, "\n不允许的操作")
                                }
                            })

                        }
                    }
                })
            }
        }
        task.addParam("UserID", userId)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    var mUIDQRData : MutableLiveData<PubBeanStringD> = MutableLiveData()
    /**
     * Only the user ID is sent, with no AuthCode, and the result goes straight into mUIDQRData.
     */
    fun UIDQR(context: Activity,userId :Int) {

        val task = object : GHttpTask<PubBeanStringD>(context, HttpConstants.getNewHttpAddress("/api/app/UQRCode/UIDQR"), PubBeanStringD::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }
            override fun postExecute(result: PubBeanStringD) {
                mUIDQRData.value = result
            }
        }
        task.addParam("UserID", userId)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    var mWeCharQRData : MutableLiveData<PubBeanStringD> = MutableLiveData()
    /**
     * Fills mWeCharQRData; DWeCharQRData below later clears this same field.
     */
    fun WeCharQRData(context: Activity,userId :Int) {

        val task = object : GHttpTask<PubBeanStringD>(context, HttpConstants.getNewHttpAddress("/api/app/UserWX/MyWeiXin2D"), PubBeanStringD::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }
            override fun postExecute(result: PubBeanStringD) {
                mWeCharQRData.value = result
            }
        }
        task.addParam("UserID", userId)
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    /**
     * Only a Code equal to A00004 changes anything here; every other code leaves mWeCharQRData as
     * it was.
     */
    fun DWeCharQRData(context: Activity,userId :Int) {
        val task = object : GHttpTask<PubBeanStringD>(context, HttpConstants.getNewHttpAddress("/api/app/UserWX/DelMyWX2D"), PubBeanStringD::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }
            override fun postExecute(result: PubBeanStringD) {
                if (result.Code.equals("A00004")){
                    // Replaces the data with a fresh PubBeanStringD, so observers of WeCharQRData
                    // get an empty object instead of the old one.
                    mWeCharQRData.value = PubBeanStringD()
                }
            }
        }
        task.addParam("UserID", userId)
        task.addParam("AuthCode", UserInfor.getAuthCode(context))
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

}
