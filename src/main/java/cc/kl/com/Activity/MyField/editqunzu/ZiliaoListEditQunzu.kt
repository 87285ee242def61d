/*
 * Lets the user choose which groups to join. Group options are fetched page by page from
 * /QGroup/ShowGrpOptn into an EditQunzuAdapter, and the nav-bar save button posts the chosen group
 * IDs to JoinGrp. The isLoading flag and the page object are shared by the first load, the scroll
 * listener and getHudong's callbacks. Together they stop a second page request from starting while
 * one is in flight.
 */
package cc.kl.com.Activity.MyField.editqunzu

import RaldaTor.evnotec.online.BaseBean
import RaldaTor.evnotec.online.QGroup

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import cc.kl.com.Activity.MyField.MyActivity
import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.UserInfor

import http.evnotec.online.GHttpLoad
import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

class ZiliaoListEditQunzu : ActivityBase() {

    lateinit var mAdapter:EditQunzuAdapter
    /**
     * Starts at 0 and is set to the size of MyActivity.qGroupE when that list is non-null.
     */
    var selectNum=0
    /**
     * True from the moment a request is queued until its success or error callback runs.
     */
    var isLoading=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_ziliao_list_edit_qunzu)
        setNavBackButton()
        setNavRightButton(
                View.OnClickListener{view: View -> save()}
                ,
                0,
                "   保存   ")
        setNavRightButtonBackground(
                R.drawable.textview_border_redbg, 1)
        setNavTitleText("加入群组")
        if(MyActivity.qGroupE!=null)
            selectNum=MyActivity.qGroupE.size
        val recyclerView=findViewById<RecyclerView>(R.id.editqunzurecycleView)
        mAdapter=EditQunzuAdapter(this,recyclerView)
        recyclerView.adapter=mAdapter
        recyclerView.layoutManager=LinearLayoutManager(this)
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // when it is at its bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    var pageNo=page.pageNo
                    if(pageNo==null||pageNo.toInt()!=1) {
                        if (page.hasNextPage() && !isLoading) {
                            // getHudong reads page.pageNo while it builds its parameters, so this
                            // request carries the page number held before nextPage() runs.
                            getHudong()
                            page.nextPage()
                        }
                    }
                }
            }
        })
        getHudong()
    }

    fun getHudong(){

        object : GHttpLoad<QGroup>("/QGroup/ShowGrpOptn",this,QGroup::class.java){
            override fun postExecute(result: QGroup) {
                isLoading = false
                // Each response updates page through setPageInfo, and the scroll listener reads
                // page when it checks hasNextPage.
                page.setPageInfo(result)
                mAdapter.onDateChange(result.Entity)
            }
            override fun onErrorExecute() { isLoading = false }
        }.apply {
            addParam("UserID", UserInfor.getUserID(this@ZiliaoListEditQunzu))
            addParam("AuthCode", UserInfor.getAuthCode(this@ZiliaoListEditQunzu))
            addParam("PageNo",page.pageNo)
            addParam("PageSize",page.pageSize)
            addParam("ReqID",page.lastReqID)
            isLoading = true
            parallel()
        }
    }

    fun save(){
        object : GHttpTask<BaseBean<*>>(this,
                HttpConstants.getNewHttpAddress("/api/App/QGroup/JoinGrp"),
                BaseBean::class.java){
            override fun postExecute(result: BaseBean<*>) {
                // Only code A00004 shows the toast and closes the screen; any other code leaves it
                // open with no message.
                if(result.code == "A00004") {
                    Toast.makeText(this@ZiliaoListEditQunzu, "保存成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }.apply {
            setGetOpost(GHttpTask.POST)
            addParam("UserID",UserInfor.getUserID(this@ZiliaoListEditQunzu))
            addParam("AuthCode",UserInfor.getAuthCode(this@ZiliaoListEditQunzu))
            var str= StringBuilder()
            // Joins the GrpID of every entry whose IsJoin is set, separated by commas: joined
            // groups 3 and 7 give "3,7", and no joined group gives an empty parameter.
            for(v in mAdapter.mDatas){
                if(!v.IsJoin)
                    continue
                if(str.length>0)
                    str.append(",")
                str.append(v.GrpID)
            }
            addParam("GrpOptn",str.toString())
            excute()
        }
    }
    /**
     * Property initialisers run at construction, so page exists before the first getHudong call in
     * onCreate even though it is declared down here.
     */
    var page= QGroup(1,100)
    override fun findViewById() {
    }

    override fun initView() {
    }
}
