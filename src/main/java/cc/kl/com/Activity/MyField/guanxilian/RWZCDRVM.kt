/*
 * Holds the IntroMe result for observers. getIntroMe posts the user ID to IntroMe and stores the
 * response in result, which getR hands out.
 */
package cc.kl.com.Activity.MyField.guanxilian

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context

import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class RWZCDRVM : ViewModel() {

    val result=MutableLiveData<GuanxilianBean>()
    /**
     * Every call returns the same LiveData instance, so observers registered at different times
     * see the same updates.
     */
    fun getR(context: Context):MutableLiveData<GuanxilianBean>{
        return result
    }
    fun getIntroMe(context: Context){

        object :GHttpTask<GuanxilianBean>(context, HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/IntroMe"),GuanxilianBean::class.java){
            override fun postExecute(r: GuanxilianBean) {
                result.value=r
            }

        }.apply {
            addParam("UserID", UserInfor.getUserID(context))
            setGetOpost(GHttpTask.POST)
            excute()
        }
    }


}
