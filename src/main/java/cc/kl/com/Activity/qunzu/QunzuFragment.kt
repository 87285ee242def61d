/*
 * Shows a paged list of groups in a swipe-to-refresh RecyclerView. Pages are loaded from
 * /QGroup/Show on the first view, on a pull-down and when the list is scrolled to the bottom. One
 * QGroup object holds the paging state: refersh replaces it, each response is passed back into it,
 * and the scroll listener advances it after starting a request. Search callbacks registered on the
 * adapter hide the keyboard and then branch on the tapped view's tag. A digit-only tag is looked
 * up as a group code and opens QunDetail, while other text opens a result list or a tag search
 * screen.
 */
package cc.kl.com.Activity.qunzu

import RaldaTor.evnotec.online.QGroup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian.TagSearchActivity
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.alibaba.fastjson.JSONObject

import valdaTor.Evnotec
import valdaTor.RefreshLayoutOption

import http.evnotec.online.GHttpLoad

import java.util.regex.Pattern

class QunzuFragment : Fragment() {

    private var mSwipeLayout: SwipeRefreshLayout? = null

    private var recyclerView: RecyclerView?=null

    private var mAdapter: QunzuAdapter? = null

    private var v: View? = null

    /**
     * Page size used both for the first QGroup and for the one that refersh creates.
     */
    internal var pageSize = 15
    private var page = QGroup(1, pageSize)
    /**
     * Set only by getListData and cleared in both of its callbacks, so bottom-of-list paging waits
     * until that request finishes.
     */
    private var isLoading = false

    /**
     * When non-null, bottom-of-list paging calls getListDataByName instead of getListData; refersh
     * resets it to null.
     */
    private var ActName: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return createView(inflater, container, savedInstanceState)
    }

    /**
     * The adapter is created and attached before the listeners are registered on it, because every
     * callback below reaches it through mAdapter!!.
     */
    private fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:Bundle?): View? {
        v = inflater.inflate(R.layout.fragment_qunzu_list, container, false)
        recyclerView = v!!.findViewById(R.id.recyclerView)
        recyclerView!!.isFocusable = true
        recyclerView!!.isFocusableInTouchMode = true
        recyclerView!!.requestFocus()
        mAdapter = QunzuAdapter(this, recyclerView)
        recyclerView!!.adapter = mAdapter
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // canScrollVertically(1) is false once the list cannot move further down.
                // getListData reads the page number while it builds the request, so the current
                // number is sent, and nextPage only affects the request that follows.
                if (!recyclerView.canScrollVertically(1)) {
                    //底部啦
                    if (page.getPageNo() != 1) {
                        if (page.hasNextPage() && !isLoading) {
                            if (ActName == null) {
                                getListData()
                            } else {
                                getListDataByName()
                            }
                            page.nextPage()
                        }
                    }
                }
            }
        })

        mSwipeLayout = v!!.findViewById(R.id.swipe_layout)
        mSwipeLayout!!.isFocusable = true
        mSwipeLayout!!.isFocusableInTouchMode = true
        mSwipeLayout!!.requestFocus()
        // A pull-down gesture calls refersh, which reloads from page 1.
        RefreshLayoutOption.init(mSwipeLayout!!, SwipeRefreshLayout.OnRefreshListener {
            refersh()
        })
        mAdapter!!.setSearchListener { v ->
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // A tag such as "10086" is looked up as a group code. A tag such as "hiking" opens
            // QunzuListActivity with a JSON extra holding the key and a fixed title.
            if (isInteger(v.tag.toString())) {
                getListDataByCode(v.tag.toString())
            } else {
                val sch = JSONObject()
                sch["key"] = v.tag.toString()
                sch["title"] = "搜群结果"
                val i = Intent(context, QunzuListActivity::class.java)
                i.putExtra("datas", sch.toJSONString())
                startActivity(i)
            }
        }
        // Unlike the other callbacks, non-numeric tags are ignored here.
        mAdapter!!.setSearchListenerCode { v ->
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            if (isInteger(v.tag.toString())) {
                Evnotec.w("v.tag.toString=" + v.tag.toString())
                getListDataByCode(v.tag.toString())
            }
        }
        mAdapter!!.setSearchListenerTag { v->
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // Numeric tags are handled the same way as in the other callbacks. Text tags open
            // TagSearchActivity with the /LuckQuery/ShowByTag path; the like callback below sends
            // /TagLike/ShowByLikeTag instead.
            if (isInteger(v.tag.toString())) {
                getListDataByCode(v.tag.toString())
            } else {
                val intent = Intent(context, TagSearchActivity::class.java)
                intent.putExtra("flag", "/LuckQuery/ShowByTag")
                intent.putExtra("TagTy", "0")
                intent.putExtra("STag", v.tag.toString())
                startActivity(intent)
            }
        }

        mAdapter!!.setSearchListenerLike { v ->
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            if (isInteger(v.tag.toString())) {
                getListDataByCode(v.tag.toString())
            } else {
                val intent = Intent(context, TagSearchActivity::class.java)
                intent.putExtra("flag", "/TagLike/ShowByLikeTag")
                intent.putExtra("TagTy", "0")
                intent.putExtra("STag", v.tag.toString())
                startActivity(intent)
            }
        }
        getListData()

        return v
    }

    /**
     * Resets the paging and the search name, and clears the adapter before loading, so the new
     * page 1 is not added after the old rows.
     */
    private fun refersh() {
        page = QGroup(1, pageSize)
        ActName = null
        mAdapter!!.removeAllData()
        mAdapter!!.notifyDataSetChanged()
        getListData()
    }

    /**
     * Requests one page with the current number, size and LastReqID, shows the spinner, and blocks
     * further paging until the success or error callback runs.
     */
    private fun getListData() {
        val task = object : GHttpLoad<QGroup>("/QGroup/Show", context, QGroup::class.java) {

            override fun postExecute(result: QGroup) {
                mSwipeLayout!!.isRefreshing = false
                isLoading = false
                // The paging info is updated from the response before its rows are handed to the
                // adapter, so the next hasNextPage check reflects this response.
                page.setPageInfo(result)
                mAdapter!!.onDateChange(result.Entity)
            }

            override fun onErrorExecute() {
                mSwipeLayout!!.isRefreshing = false
                isLoading = false
            }
        }
        task.addParam("PageNo", page.getPageNo())
        task.addParam("PageSize", page.getPageSize())
        task.addParam("LastReqID", page.getLastReqID())
        mSwipeLayout!!.isRefreshing = true
        isLoading = true
        task.parallel()
    }

    private fun getListDataByName() {
        // Pages through results for the ActName search with the same page object; it does not
        // change isLoading.
        val task = object : GHttpLoad<QGroup>("/huodong/SearchByName", context, QGroup::class.java) {

            override fun postExecute(result: QGroup) {
                mSwipeLayout!!.isRefreshing = false
                page.setPageInfo(result)
                mAdapter!!.onDateChange(result.Entity)
            }

            override fun onErrorExecute() {
                mSwipeLayout!!.isRefreshing = false
            }
        }
        task.addParam("PageNo", page.getPageNo())
        task.addParam("PageSize", page.getPageSize())
        task.addParam("ActName", ActName)
        mSwipeLayout!!.isRefreshing = true
        task.parallel()
    }
    private fun getListDataByCode(code: String) {
        // Looks up a group code. The boxed Integer type is used because the server returns the
        // group's id, which becomes the "id" extra for QunDetail.
        val task = object : GHttpLoad<Int>("/QGroup/Search", context, Int::class.javaObjectType) {
            override fun onError(erroeCode: String?) {
                super.onError(erroeCode)
                // An error string containing A00003 shows a not-found dialog; any other error only
                // stops the spinner. erroeCode must not be null here.
                if (erroeCode!!.contains("A00003")) {
                    DialogHelper.oneLineDialog(this@QunzuFragment.activity, "\n你找的群组不存在呀 ！")
                }
                mSwipeLayout!!.isRefreshing = false
            }

            override fun postExecute(result: Int?) {
                val intent = Intent(context, QunDetail::class.java)
                intent.putExtra("id", result)
                startActivity(intent)
                mSwipeLayout!!.isRefreshing = false
            }
        }
        task.addParam("Code", code)
        mSwipeLayout!!.isRefreshing = true
        task.parallel()
    }

    fun isInteger(str: String): Boolean {
        // Optional sign, then digits only: "+42" and "-7" match, while "4a" and "abc" do not.
        val pattern = Pattern.compile("^[-\\+]?[\\d]*$")
        return pattern.matcher(str).matches()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 1030 triggers a full reload, whatever resultCode is.
        if (requestCode == 1030) {
            refersh()
        }
    }
}
