/*
 * Shows a user's avatar page with a list of impressions about that user, which it loads from the
 * server and lets the viewer add or delete. The companion start method packs the profile fields
 * into Intent extras. onCreate copies those extras into the list adapter, attaches the adapter to
 * the RecyclerView and then calls showImpressions. addImpression and delImpression each send a
 * POST request. When the reply code is "A00005" or "A00004", they call showImpressions again,
 * which clears the adapter and refills it. Any other reply code shows its OtherData text in a
 * dialog. When the "from" extra equals "MyActivity", the page uses the own-profile title and
 * allows opening EditorPhoto.
 */
package cc.kl.com.Activity.Album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cc.kl.com.Activity.MyField.Editor.EditorPhoto
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class XXDtouxiang : ActivityBase() {

    private var listAdapter: XXDtouxiangAdapter2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_xxdtouxiang)
        setNavBackButton()
        if (getIntent().getStringExtra("from") == "MyActivity") {
            setNavTitleText("我的头像")
        } else {
            setNavTitleText(getIntent().getStringExtra("UserName") + "的头像")
        }
        // The same RecyclerView is passed to the adapter constructor and then gets this adapter
        // and a vertical LinearLayoutManager below.
        listAdapter = XXDtouxiangAdapter2(this, findViewById<View>(R.id.recycleViewxxdtx) as RecyclerView)
        listAdapter!!.HeadPic = intent.getStringExtra("HeadPic")
        listAdapter!!.UserName = intent.getStringExtra("UserName")
        // -1 marks a missing ID, and showImpressions and addImpression send it to the server
        // unchanged.
        listAdapter!!.UserID = intent.getIntExtra("UserID", -1)
        listAdapter!!.mUserLvName = intent.getStringExtra("UserLvName")
        listAdapter!!.mMobArea = intent.getStringExtra("MobArea")
        listAdapter!!.mIDRegAddr = intent.getStringExtra("IDRegAddr")
        listAdapter!!.mIPArea = intent.getStringExtra("IPArea")
        listAdapter!!.Verified = intent.getBooleanExtra("Verified", false)
        (findViewById<View>(R.id.recycleViewxxdtx) as RecyclerView).adapter = listAdapter
        (findViewById<View>(R.id.recycleViewxxdtx) as RecyclerView).layoutManager = LinearLayoutManager(this)
        // This runs only after the adapter is attached, so the refill in postExecute lands on the
        // list already on screen.
        showImpressions()
    }

    /**
     * This only acts when the "from" extra is "MyActivity". The companion start never sets "from",
     * so pages opened through start do nothing here. Request code 201 is handled in
     * onActivityResult.
     */
    fun intentEditorPhoto() {
        if (intent.getStringExtra("from") == "MyActivity") {
            val intent = Intent(this, EditorPhoto::class.java)
            intent.putExtra("from", "XXDtouxiang")
            startActivityForResult(intent, 201)
        }
    }

    /**
     * The request asks for page 1 with up to 100 entries for the UserID extra, so at most 100
     * impressions are shown.
     */
    private fun showImpressions() {
        object : GHttpTask<XXDtouxiangBean>(this@XXDtouxiang, HttpConstants.getNewHttpAddress("/Api/app/UserImpression/Show"), XXDtouxiangBean::class.java) {

            override fun onErrorExecute() {
                super.onErrorExecute()
            }

            override fun postExecute(result: XXDtouxiangBean) {
                // The adapter is emptied and notified before Data.Entity is checked. A reply with
                // a null Entity therefore leaves an empty list rather than the rows shown before.
                listAdapter?.removeAllData()
                listAdapter?.notifyDataSetChanged()
                listAdapter?.apply {
                    val list = result.Data.Entity
                    if (list != null) {
                        this.onDateChange(list)
                    }
                }
            }
        }.apply {
            addParam("PageNo", 1)
            addParam("PageSize", 100)
            addParam("UserID", intent.getIntExtra("UserID", -1))
            setGetOpost(GHttpTask.POST)
            excute()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 123 with result code 1 closes this activity. The when block below still
        // runs, but it has no branch for 123.
        if (requestCode == 123 && resultCode == 1) {
            finish()
        }
        // After EditorPhoto returns, the list is only redrawn from the adapter's current data and
        // is not fetched again.
        when (requestCode) {
            201 -> listAdapter?.apply {
                listAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * i is sent as the impression ID. The auth code and user ID come from UserInfor, meaning the
     * logged-in user, not the UserID extra of the viewed profile.
     */
    fun delImpression(i: Int) {
        object : GHttpTask<XXDtouxiangBeanIgnoreData>(this@XXDtouxiang, HttpConstants.getNewHttpAddress("/api/app/UserImpression/del"), XXDtouxiangBeanIgnoreData::class.java) {
            override fun postExecute(result: XXDtouxiangBeanIgnoreData) {
                // Both codes count as success and reload the whole list from the server.
                when (result.Code) {
                    "A00005", "A00004" -> showImpressions()
                    else -> DialogHelper.oneLineDialog(this@XXDtouxiang, result.OtherData)
                }
            }
        }.apply {
            addParam("ID", i)
            addParam("AuthCode", UserInfor.getAuthCode(baseContext))
            addParam("UserID", UserInfor.getUserID(baseContext))
            setGetOpost(GHttpTask.POST)
            excute()
        }
    }

    /**
     * ByUserID is the logged-in user from UserInfor, and UserID is the profile being viewed, taken
     * from the extras.
     */
    fun addImpression(CText: String) {
        object : GHttpTask<XXDtouxiangBeanIgnoreData>(this@XXDtouxiang, HttpConstants.getNewHttpAddress("/api/app/UserImpression/Add"), XXDtouxiangBeanIgnoreData::class.java) {
            override fun postExecute(result: XXDtouxiangBeanIgnoreData) {
                when (result.Code) {
                    "A00005", "A00004" -> showImpressions()
                    else -> DialogHelper.oneLineDialog(this@XXDtouxiang, result.OtherData)
                }
            }
        }.apply {
            addParam("AuthCode", UserInfor.getAuthCode(baseContext))
            addParam("ByUserID", UserInfor.getUserID(baseContext))
            addParam("UserID", intent.getIntExtra("UserID", -1))
            addParam("CText", CText)
            setGetOpost(GHttpTask.POST)
            excute()
        }
    }

    override fun initView() {

    }

    override fun findViewById() {

    }

    companion object {

        @JvmStatic
        fun start(context: Context, UserID: Int, UserName: String, HeadPic: String
                  , UserLvName: String, MobArea: String, IDRegAddr: String, IPArea: String, Verified: Boolean) {
            val intent = Intent(context, XXDtouxiang::class.java)
            intent.putExtra("UserID", UserID)
            intent.putExtra("UserName", UserName)
            intent.putExtra("HeadPic", HeadPic)
            intent.putExtra("UserLvName", UserLvName)
            intent.putExtra("MobArea", MobArea)
            intent.putExtra("IDRegAddr", IDRegAddr)
            intent.putExtra("IPArea", IPArea)
            intent.putExtra("Verified", Verified)
            context.startActivity(intent)
        }

    }
}
