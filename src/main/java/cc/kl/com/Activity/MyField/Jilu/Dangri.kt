/*
 * Lists the members who came to one store on a given day and opens a member's service record on
 * tap. onCreate sets up the adapter and its click listener, then netRequest1 posts the store ID
 * and date from the launching intent. The response string goes to inflatData, which checks the
 * Code field and parses it with Gson into ComeShopMember. It then appends the same Data list to
 * both mMembersData and the adapter. The click handler reads mMembersData by adapter position, so
 * both must be filled in the same order.
 */
package cc.kl.com.Activity.MyField.Jilu

import RaldaTor.evnotec.online.ComeShopMember

import android.content.Intent
import android.os.Bundle
import android.view.View

import cc.kl.com.Activity.Appointment.ServiceRecordActivity
import cc.kl.com.Activity.YueBa.ShopMembersAdapter
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase
import com.google.gson.Gson

import valdaTor.Evnotec

import http.evnotec.online.GHttpLoadEx

import kotlinx.android.synthetic.main.activity_dangri.*

import org.json.JSONException
import org.json.JSONObject

class Dangri : ActivityBase() {
    lateinit var mShopMembersAdapter: ShopMembersAdapter
    /**
     * Adapter positions index into this list, and its AttendID is forwarded on click.
     */
    private val mMembersData = ArrayList<ComeShopMember.Body>()
    override fun initView() {}
    override fun findViewById() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavTitleText("当日到店会员")
        addViewFillInRoot(R.layout.activity_dangri)

        setNavBackButton()
        mShopMembersAdapter = ShopMembersAdapter(this, true)
        gv_daangri.setAdapter(mShopMembersAdapter)
        mShopMembersAdapter.setmCusOnItemClickListener(object : ShopMembersAdapter.CusOnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // The position is used as an index into mMembersData, which holds the same items
                // that were appended to the adapter.
                val data = mMembersData[position]
                val attendID = data.AttendID
                val serIntent = Intent(this@Dangri, ServiceRecordActivity::class.java)
                serIntent.putExtra("attendId", attendID)
                startActivity(serIntent)
            }
        })
        netRequest1()
    }

    /**
     * 请求当天线下到店活动
     */
    private fun netRequest1() {
        object : GHttpLoadEx<String>("/Bar/CameVip", this@Dangri, String::class.java) {
            override fun postExecute(result: String?) {
                if (result != null) {
                    // Passing false means an empty result from this automatic load shows no
                    // dialog.
                    inflatData(result, false)
                }
            }
        }.apply {
            // A missing "id" extra sends -1 as StoreID.
            addParam("StoreID", intent.getIntExtra("id", -1))
            addParam("DTime", intent.getStringExtra("date"))
        }.parallel()
    }

    /**
     * isManual decides whether the "no activity today" dialog appears, and this screen only passes
     * false.
     */
    private fun inflatData(result: String, isManual: Boolean) {
        try {
            // The list is cleared before parsing, so a JSONException below leaves it empty.
            mMembersData.clear()
            Evnotec.i(result)
            // A missing Code field or a non-JSON body throws JSONException, which is caught and
            // printed below.
            val code = JSONObject(result).getString("Code")
            // Code "A00008" is treated as no activity for that store on that day.
            if ("A00008" == code) {
                if (isManual) {
                    DialogHelper.oneLineDialog(this@Dangri, "\n你查询的约吧在本日没有活动 ！")
                }
            } else if (result != null) {
                val bean = Gson().fromJson(result, ComeShopMember::class.java)
                // An empty Data list is handled like "A00008", with a dialog only when isManual is
                // true.
                if (bean.Data.size > 0) {
                    mMembersData.addAll(bean.Data)
                    mShopMembersAdapter.limit = false
                    mShopMembersAdapter.append(bean.Data)
                    Evnotec.e(result)
                } else {
                    if (isManual) {
                        DialogHelper.oneLineDialog(this@Dangri, "\n你查询的约吧在本日没有活动 ！")
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
