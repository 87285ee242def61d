/*
 * Loads lists of related users, a single user's details and a request to pair two users, each
 * through an anonymous GHttpTask that is given an endpoint and a response class, filled with form
 * parameters, switched to POST and executed. Responses come back through postExecute, which writes
 * list results into result and user details into detail for an observer to read. loadIntroMe
 * reshapes a single-user response into the same list form as the other loaders, so one observer
 * handles all four. addPull updates no LiveData and only shows a dialog chosen by the response
 * code.
 */
package cc.kl.com.Activity.qianxian

import RaldaTor.evnotec.online.UserInfo

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.support.v4.app.FragmentActivity

import cc.kl.com.Activity.MyField.guanxilian.GuanxilianBean
import cc.kl.com.Activity.MyField.guanxilian.XRenListBean
import cc.kl.com.Dialog.DialogHelper

import com.alibaba.fastjson.JSONObject

import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class QianxianGuanxiLVM : ViewModel() {

    /**
     * Shared by loadMyIntro, loadIntroMe, loadMyEachHelp and loadShareVip, so the response that
     * arrives last wins. title and m are stamped on each result so the observer can tell which
     * request it answers.
     */
    val result = MutableLiveData<XRenListBean>()
    val detail = MutableLiveData<GuanxilianBean>()
    /**
     * Only declared and held here; none of this class's methods read or write it.
     */
    var datasel: XRenListBean.Entity? = null

    /**
     * Returns the same result instance the loaders write to; context is not used.
     */
    fun getR(context: Context): MutableLiveData<XRenListBean> {
        return result
    }

    fun loadMyIntro(baseContext: Context, title: String, m: Int, intExtra: Int) {
        val task = object : GHttpTask<XRenListBean>(baseContext, HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/MyIntro"), XRenListBean::class.java) {
            override fun postExecute(bean: XRenListBean) {
                bean.title = title
                bean.m = m
                result.value = bean
            }

        }
        // An intExtra of -1 means the signed-in user's ID from UserInfor; any other value is sent
        // as is, so intExtra 57 sends UserID=57.
        task.addParam("UserID", if (intExtra == -1) UserInfor.getUserID(baseContext) else intExtra)
        task.addParam("AuthCode", UserInfor.getAuthCode(baseContext))
        // Always page 1 with a size of 100, so only the first 100 entries are ever requested.
        task.addParam("PageNo", 1)
        task.addParam("PageSize", 100)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    /**
     * Same parameters and result stamping as loadMyIntro; only the endpoint differs.
     */
    fun loadShareVip(baseContext: Context, title: String, m: Int, intExtra: Int) {
        val task = object : GHttpTask<XRenListBean>(baseContext, HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/ShareVip"), XRenListBean::class.java) {
            override fun postExecute(bean: XRenListBean) {
                bean.title = title
                bean.m = m
                result.value = bean
            }
        }
        task.addParam("UserID", if (intExtra == -1) UserInfor.getUserID(baseContext) else intExtra)
        task.addParam("AuthCode", UserInfor.getAuthCode(baseContext))
        task.addParam("PageNo", 1)
        task.addParam("PageSize", 100)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    /**
     * Same parameters and result stamping as loadMyIntro; only the endpoint differs.
     */
    fun loadMyEachHelp(baseContext: Context, title: String, m: Int, intExtra: Int) {
        val task = object : GHttpTask<XRenListBean>(baseContext, HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/MyEachHelp"), XRenListBean::class.java) {
            override fun postExecute(bean: XRenListBean) {
                bean.title = title
                bean.m = m
                result.value = bean
            }
        }
        task.addParam("UserID", if (intExtra == -1) UserInfor.getUserID(baseContext) else intExtra)
        task.addParam("AuthCode", UserInfor.getAuthCode(baseContext))
        task.addParam("PageNo", 1)
        task.addParam("PageSize", 100)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    fun loadIntroMe(baseContext: Context, title: String, m: Int, intExtra: Int) {
        val task = object : GHttpTask<GuanxilianBean>(baseContext, HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/IntroMe"), GuanxilianBean::class.java) {
            override fun postExecute(bean: GuanxilianBean) {
                // 把单个用户详情包装成列表结果
                val lb = XRenListBean()
                // The wrapped result gets this fixed code rather than one copied from the
                // response.
                lb.Code = "A00005"
                lb.Data = XRenListBean.Data()
                lb.Data.Entity = java.util.ArrayList()
                // When the response has no Data, an empty entity list is still published, so the
                // observer gets an empty list instead of no update.
                if (bean.Data != null) {
                    val e = XRenListBean.Entity()
                    // Only these six fields are copied from the detail data; any other Entity
                    // field keeps its default.
                    e.UserID = bean.Data.userID
                    e.Age = bean.Data.age
                    e.UserName = bean.Data.userName
                    e.Height = bean.Data.height
                    e.Edu = bean.Data.Edu
                    e.HeadPic = bean.Data.headPic
                    lb.Data.Entity.add(e)
                }
                lb.title = title
                lb.m = m
                result.value = lb
            }

        }
        task.addParam("UserID", if (intExtra == -1) UserInfor.getUserID(baseContext) else intExtra)
        task.addParam("AuthCode", UserInfor.getAuthCode(baseContext))
        task.addParam("PageNo", 1)
        task.addParam("PageSize", 100)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    fun loadDetail(baseContext: Context, userID: Int) {
        val task = object : GHttpTask<GuanxilianBean>(baseContext, HttpConstants.getNewHttpAddress("/api/app/user/DetailInfo"), GuanxilianBean::class.java) {
            override fun postExecute(bean: GuanxilianBean) {
                detail.value = bean
            }
        }
        // Sends only UserID, with no AuthCode, paging or setting of result.
        task.addParam("UserID", userID)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }

    /**
     * 牵线：UserID、AuthCode 为当前用户，UserID1、UserID2 为被牵线的两个用户
     */
    fun addPull(baseContext: FragmentActivity, self: UserInfo, data: XRenListBean.Entity) {
        val task = object : GHttpTask<JSONObject>(baseContext, HttpConstants.getNewHttpAddress("/api/app/helppull/AddPull"), JSONObject::class.java) {
            override fun postExecute(obj: JSONObject) {
                // These three checks are independent substring tests on the code; a code matching
                // none of them shows no dialog.
                if (obj.getString("Code").contains("A00004")) {
                    // baseContext is a FragmentActivity, which is an Activity, so this cast holds.
                    DialogHelper.oneLineDialog(baseContext as Activity,"\n牵线成功")
                }
                if (obj.getString("Code").contains("A00029")) {
                    DialogHelper.oneLineDialog(baseContext as Activity,"\n已经有人为他们牵过线了，换一个人试试吧!")
                }
                if (obj.getString("Code").contains("A00017")) {
                    DialogHelper.oneLineDialog(baseContext as Activity,"\n每天牵线不能超过五对！")
                }
            }
        }
        // The requester's ID and AuthCode come from UserInfor, not from self.
        task.addParam("UserID", UserInfor.getUserID(baseContext))
        task.addParam("AuthCode", UserInfor.getAuthCode(baseContext))
        // self becomes UserID1 and the chosen entity becomes UserID2, so swapping the arguments
        // swaps the pair's order in the request.
        task.addParam("UserID1", self.userID)
        task.addParam("UserID2", data.UserID)
        task.setGetOpost(GHttpTask.POST)
        task.excute()
    }
}
