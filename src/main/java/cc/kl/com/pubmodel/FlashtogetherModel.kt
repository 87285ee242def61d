/*
 * Wraps three POST calls to the flash meeting API: joining by code, loading the current meeting,
 * and sending a chat message. Each call builds a one-off GHttpTask, adds the user's ID and auth
 * code, runs it, and publishes the parsed result to the matching LiveData for observers. send
 * reads the meeting ID from the last result that get delivered, so get should complete before send
 * is called.
 */
package cc.kl.com.pubmodel

import RaldaTor.evnotec.online.BeanIntData
import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import valdaTor.UserInfor
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class FlashtogetherModel : ViewModel() {
    var add: MutableLiveData<BeanIntData> = MutableLiveData()
    var get: MutableLiveData<FlashtogetherBean> = MutableLiveData()
    var send: MutableLiveData<BeanIntData> = MutableLiveData()
    var dataLeaveMessage: MutableLiveData<Int> = MutableLiveData()

    fun add(context:Activity,JoinCode:String){
        object :GHttpTask<BeanIntData>(context, HttpConstants.getNewHttpAddress("/api/app/FlashMeeting/Join"), BeanIntData::class.java){
            /**
             * The counter lives in this task object, so each add call gets its own retries: when
             * times is 0, 1 or 2 the task runs again, and once it reaches 3 further failures stop.
             */
            var times =0
            // Retry the join request up to three times on failure
            override fun onErrorExecute() {
                super.onErrorExecute()
                if(times<3){
                    excute()
                    times++
                }
            }

            override fun postExecute(result: BeanIntData) {
                // The result is assigned through value, which LiveData permits only on the main
                // thread.
                add.value = result
            }
        }.apply {
            addParam("UserID", UserInfor.getUserID(context))
            addParam("AuthCode", UserInfor.getAuthCode(context))
            addParam("JoinCode",JoinCode)
            setGetOpost(GHttpTask.POST)
        }.excute()
    }

    fun get(context:Activity){
        object :GHttpTask<FlashtogetherBean>(context, HttpConstants.getNewHttpAddress("/api/app/FlashMeeting/Show"), FlashtogetherBean::class.java){
            override fun onErrorExecute() {
                super.onErrorExecute()
            }

            override fun postExecute(result: FlashtogetherBean) {
                get.value = result
            }
        }.apply {
            addParam("UserID", UserInfor.getUserID(context))
            addParam("AuthCode", UserInfor.getAuthCode(context))
            setGetOpost(GHttpTask.POST)
        }.excute()
    }

    fun send(context:Activity,CTxt:String,ToUserID:Int,PicName:String?){
        object :GHttpTask<BeanIntData>(context, HttpConstants.getNewHttpAddress("/api/app/FlashMeeting/ChatSay"), BeanIntData::class.java){
            override fun onErrorExecute() {
                super.onErrorExecute()
            }

            override fun postExecute(result: BeanIntData) {
                send.value = result
            }
        }.apply {
            addParam("UserID", UserInfor.getUserID(context))
            addParam("AuthCode", UserInfor.getAuthCode(context))
            addParam("CTxt",CTxt)
            addParam("ToUserID",ToUserID)
            // A message without a picture leaves out the picture parameter entirely.
            if (PicName != null) addParam("PicName",PicName)
            // This is null when get has not yet delivered a meeting, because the safe calls stop
            // at the first missing value.
            addParam("FMeetingID",get.value?.Data?.MeetingID)
            setGetOpost(GHttpTask.POST)
        }.excute()
    }

}
