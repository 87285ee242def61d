/*
 * Sends two kinds of POST request through anonymous GHttpTask subclasses, each set up with
 * parameters and POST mode in an apply block before excute is called. loadDetail posts a user ID
 * and publishes the parsed GuanxilianBean through the detail LiveData. addPull posts the caller's
 * credentials plus two user IDs and reports the outcome directly in a one-line dialog, not through
 * LiveData.
 */
package cc.kl.com.Activity.qianxian

import RaldaTor.evnotec.online.UserInfo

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

class OtherActivityVM :ViewModel(){
    val result: MutableLiveData<XRenListBean> = MutableLiveData<XRenListBean>()
    val detail=MutableLiveData<GuanxilianBean>()
    public fun  loadDetail(baseContext: Context,userID: Int){
        // Each call starts its own request, and the value it delivers replaces whatever detail
        // held before.
        object:GHttpTask<GuanxilianBean>(baseContext, HttpConstants.getNewHttpAddress("/api/app/user/DetailInfo"),GuanxilianBean::class.java){
            override fun postExecute(result: GuanxilianBean) {
                detail.setValue(result)
            }
        }.apply {
            addParam("UserID", userID)
            setGetOpost(GHttpTask.POST)
            // excute comes last so the UserID parameter and POST mode are already set when the
            // request is sent.
            excute()

        }

    }
    public fun addPull(baseContext: FragmentActivity, self: UserInfo,nself:Int){
        object: GHttpTask<JSONObject>(baseContext, HttpConstants.getNewHttpAddress("/api/app/helppull/AddPull"),JSONObject::class.java){
            override fun onPostExecute(result: Any?) {
                super.onPostExecute(result)
                // The cast throws if the result is null or not a JSONObject.
                result as JSONObject
                val code = result.getString("Code")
                // A Code containing A00004 means success, one containing A00029 means the pair was
                // already linked, and any other code shows the server's OtherData text.
                if (code.contains("A00004")) {
                    cc.kl.com.Dialog.DialogHelper.oneLineDialog(baseContext, "\n牵线成功了！")

                } else {
                    if (result.getString("Code").contains("A00029")) {
                        DialogHelper.oneLineDialog(baseContext, "\n已经有人为他们牵过线了，换一个人试试吧!")

                    } else {
                        cc.kl.com.Dialog.DialogHelper.oneLineDialog(baseContext, "\n" + result.getString("OtherData"))

                    }
                }
            }

            /**
             * Left empty because the outcome is handled in onPostExecute above.
             */
            override fun postExecute(result: JSONObject) {

            }

            override fun onErrorExecute() {
                super.onErrorExecute()
                cc.kl.com.Dialog.DialogHelper.oneLineDialog(baseContext, "\n你输入的ID号不对呀！")

            }
        }.apply {
            // The first two parameters identify the caller, while UserID1 and UserID2 name the
            // pair to connect.
            addParam("UserID", UserInfor.getUserID(baseContext))
            addParam("AuthCode", UserInfor.getAuthCode(baseContext))
            addParam("UserID1",self.userID)
            addParam("UserID2",nself)
            setGetOpost(GHttpTask.POST)
            excute()

        }
    }

}
