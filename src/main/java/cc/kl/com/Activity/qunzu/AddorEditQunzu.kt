/*
 * Runs a form for creating a group: each row opens a one-field input dialog, the admin row opens a
 * two-list staff picker, and the save button sends the collected values to the server. Each
 * field's TextView holds two values, its text for display and its tag as the marker that save()
 * checks, so a field's dialog must be submitted before its check passes. The admin picker reads
 * locations from BaseDataTemp, polling briefly if they are not loaded yet, and fetches staff for
 * the chosen location on a worker thread, with staffStoreID discarding stale replies. save() and
 * getStaff both do network work on background threads and return to the main thread, through view
 * posts or runOnUiThread, before touching dialogs or lists.
 */
package cc.kl.com.Activity.qunzu

import BaseData.evnotec.online.BaseDataTemp
import BaseData.evnotec.online.BaseDataUtil
import BaseData.evnotec.online.baseData

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.Dialog.KlDialog
import cc.kl.com.View.SelectList
import cc.kl.com.kl.R

import com.alibaba.fastjson.JSON
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.DensityUtils
import valdaTor.Evnotec
import valdaTor.SetView
import valdaTor.UserInfor

import http.evnotec.online.HttpConstants
import evnotec.online.handler.HttpUtil

import java.net.URLEncoder

import kotlin.concurrent.thread

class AddorEditQunzu : ActivityBase() {

    /**
     * One value per form field; showDialog uses it to pick the TextView it reads the hint from and
     * writes back to, and to pick the input type.
     */
    enum class EditType {
        NAME,
        QUNZHU_MOB,
        FQUNZHU_MOB,
        QUNMI_MOB,
        ADMIN,
        juhuitime,
        ngdidian,
        QUN_JIESHAO
    }

    /**
     * Placeholder for the four optional fields. Html.fromHtml renders the bracketed part in gray,
     * and the leading "请填写" survives rendering, so showDialog can test for that substring to tell
     * an untouched field from one holding a value.
     */
    private var canBtian = "请填写" + "<font color='#c3c3c3'>" + "（可不填）" + "</font>"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleIsSelectable(true)
        setNavBackButton()
        addViewFillInRoot(R.layout.activity_addor_edit_qunzu)
        setNavTitleText("建立群组")

        findViewById()

        //副群主手机号
        findViewById<TextView>(R.id.fqunzhuMob).text = Html.fromHtml(canBtian)
        //群秘手机号
        findViewById<TextView>(R.id.fqunmiMob).text = Html.fromHtml(canBtian)
        //群聚会时间
        findViewById<TextView>(R.id.juhuitime).text = Html.fromHtml(canBtian)
        //群活动地点
        findViewById<TextView>(R.id.huodongdidian).text = Html.fromHtml(canBtian)

        // All rows share one listener that switches on the view id; the time and place fields take
        // clicks on their TextViews directly rather than on a row layout.
        findViewById<LinearLayout>(R.id.qunnameL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.qunzhuMobL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.fqunzhuMobL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.qunmiMobL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.adminL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.qunJSL).setOnClickListener(onclicklistener)
        findViewById<TextView>(R.id.juhuitime).setOnClickListener(onclicklistener)
        findViewById<TextView>(R.id.huodongdidian).setOnClickListener(onclicklistener)

        // Saving never reads an EditText; it uses only what the dialogs have written back to the
        // form's TextViews.
        findViewById<TextView>(R.id.保存).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                save()
            }
        })
    }

    override fun initView() {

    }

    /**
     * Maps each clicked id to a field type; the admin row opens the staff picker instead of a text
     * dialog, and any id not listed is ignored.
     */
    private val onclicklistener = object :View.OnClickListener{
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.qunnameL -> {
                    showDialog(EditType.NAME)
                }
                R.id.qunzhuMobL -> {
                    showDialog(EditType.QUNZHU_MOB)
                }
                R.id.fqunzhuMobL -> {
                    showDialog(EditType.FQUNZHU_MOB)
                }
                R.id.qunmiMobL -> {
                    showDialog(EditType.QUNMI_MOB)
                }
                R.id.adminL -> {
                    initLocDialog()
                }
                R.id.qunJSL -> {
                    showDialog(EditType.QUN_JIESHAO)
                }
                R.id.juhuitime -> {
                    showDialog(EditType.juhuitime)
                }
                R.id.huodongdidian -> {
                    showDialog(EditType.ngdidian)
                }
            }
        }
    }

    /**
     * Builds a fresh EditText on every call, sized from the window width, so nothing typed carries
     * over between dialogs. The field's current value appears only as a hint, and the EditText
     * starts empty, so submitting without typing overwrites the field with nothing.
     */
    private fun showDialog(type: EditType) {
        val dialog = KlDialog(this@AddorEditQunzu)
        dialog.setBackGround(resources.getDrawable(R.drawable.bg_xuxianbantouming_gray))
        val qunnameEt = EditText(this@AddorEditQunzu)
        qunnameEt.setHintTextColor(resources.getColorStateList(R.color.nsTextColorDarkGray))
        qunnameEt.setBackgroundColor(resources.getColor(R.color.white))
        qunnameEt.setPadding(SetView.WindowsWidthMultiple(this@AddorEditQunzu, 25 / 1800F), 0, 0, 0)
        qunnameEt.setGravity(Gravity.LEFT)
        SetView.setTextSize(SetView.WindowsWidthMultiple(this@AddorEditQunzu, 0.042688888F), qunnameEt)
        val qunname_params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(this@AddorEditQunzu, 0.57361114F))
        qunname_params.setMargins(DensityUtils.dip2px(this@AddorEditQunzu, 10f), DensityUtils.dip2px(this@AddorEditQunzu, 10f), DensityUtils.dip2px(this@AddorEditQunzu, 10f), 0)
        qunnameEt.setLayoutParams(qunname_params)
        when (type) {
            EditType.NAME -> { val text = findViewById<TextView>(R.id.qunname).text
                qunnameEt.setHint(if (text.contains("请填写")) "请填写群名" else findViewById<TextView>(R.id.qunname).text)
            }
            // The three phone fields limit the keyboard to digits; the other fields keep the
            // default text input.
            EditType.QUNZHU_MOB -> { qunnameEt.setInputType(InputType.TYPE_CLASS_NUMBER)
                val text = findViewById<TextView>(R.id.qunzhuMob).text
                qunnameEt.setHint(if (text.contains("请填写")) "请填写群主手机号" else findViewById<TextView>(R.id.qunzhuMob).text) }
            EditType.FQUNZHU_MOB -> { qunnameEt.setInputType(InputType.TYPE_CLASS_NUMBER)
                val text = findViewById<TextView>(R.id.fqunzhuMob).text
                qunnameEt.setHint(if (text.contains("请填写")) "请填写副群主手机号" else findViewById<TextView>(R.id.fqunzhuMob).text) }
            EditType.QUNMI_MOB -> { qunnameEt.setInputType(InputType.TYPE_CLASS_NUMBER)
                val text = findViewById<TextView>(R.id.fqunmiMob).text
                qunnameEt.setHint(if (text.contains("请填写")) "请填写群秘手机号" else findViewById<TextView>(R.id.fqunmiMob).text) }
            EditType.ADMIN -> {
                val text = findViewById<TextView>(R.id.adminMob).text
                qunnameEt.setHint(if (text.contains("请填写")) "请填写管理员" else findViewById<TextView>(R.id.adminMob).text)
            }
            EditType.QUN_JIESHAO -> {
                val text = findViewById<TextView>(R.id.qunjieshao).text
                qunnameEt.setHint(if (text.contains("请填写")) "请填写群介绍" else findViewById<TextView>(R.id.qunjieshao).text)
            }
            EditType.juhuitime -> {
                val text = findViewById<TextView>(R.id.juhuitime).text
                qunnameEt.setHint(if (text.contains("请填写")) "请填写聚会时间" else findViewById<TextView>(R.id.juhuitime).text)
            }
            EditType.ngdidian -> {
                val text = findViewById<TextView>(R.id.huodongdidian).text
                qunnameEt.setHint(if (text.contains("请填写")) "请填写活动地点" else findViewById<TextView>(R.id.huodongdidian).text)
            }
        }
        dialog.setMiddleContentView(qunnameEt)
        dialog.setOK("提交", object : View.OnClickListener {
            override fun onClick(v: View) {
                // The trimmed copy feeds the tags, and for time and place the displayed text too;
                // the other fields display the raw input.
                val trim = qunnameEt.text.toString().trim()
                // save() tests tags, not text. The name, deputy and secretary numbers, introduction,
                // meeting time and place get a tag here; the admin's tag comes from initLocDialog.
                // A trimmed empty name or number leaves the tag unset; for the other fields a
                // trimmed empty string still counts as set.
                when (type) {
                    // Typing "  Team " shows "  Team " with the tag "Team"; save() sends the text,
                    // so GrpName keeps the spaces.
                    EditType.NAME -> { findViewById<TextView>(R.id.qunname).text = qunnameEt.text
                        findViewById<TextView>(R.id.qunname).tag = if (trim.isEmpty()) null else trim }
                    // The owner number gets text but no tag, and save() neither checks nor sends
                    // it.
                    EditType.QUNZHU_MOB -> { findViewById<TextView>(R.id.qunzhuMob).text = qunnameEt.text }
                    EditType.FQUNZHU_MOB -> { findViewById<TextView>(R.id.fqunzhuMob).text = qunnameEt.text
                        findViewById<TextView>(R.id.fqunzhuMob).tag = if (trim.isEmpty()) null else trim }
                    EditType.QUNMI_MOB -> { findViewById<TextView>(R.id.fqunmiMob).text = qunnameEt.text
                        findViewById<TextView>(R.id.fqunmiMob).tag = if (trim.isEmpty()) null else trim }
                    EditType.ADMIN -> { findViewById<TextView>(R.id.adminMob).text = qunnameEt.text }
                    EditType.QUN_JIESHAO -> { findViewById<TextView>(R.id.qunjieshao).text = qunnameEt.text
                        findViewById<TextView>(R.id.qunjieshao).tag = trim }
                    EditType.juhuitime -> { findViewById<TextView>(R.id.juhuitime).text = trim
                        findViewById<TextView>(R.id.juhuitime).tag = trim }
                    EditType.ngdidian -> { findViewById<TextView>(R.id.huodongdidian).text = trim
                        findViewById<TextView>(R.id.huodongdidian).tag = trim }
                }
                dialog.dismiss()
            }
        })
        dialog.setCancle("取消", object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        }, resources.getDrawable(R.drawable.buttonbg_dialogcancle_iowhite))
        dialog.show()
    }

    /**
     * Checks run on the main thread; the request is built and sent on a worker thread, and each
     * result dialog is posted back.
     */
    private fun save() {
        // A tag is non-null once that field's dialog has been submitted (for the name, with
        // something other than spaces). The three required checks
        // run in this order, and the first failure stops the save.
        if (findViewById<TextView>(R.id.qunname).tag == null) {
            DialogHelper.oneLineDialog(this@AddorEditQunzu, "\n" + "请填写群名" + " ！")
            return
        }
        if (findViewById<TextView>(R.id.adminMob).tag == null) {
            DialogHelper.oneLineDialog(this@AddorEditQunzu, "\n" + "请确定管理员" + " ！")
            return
        }
        if (findViewById<TextView>(R.id.qunjieshao).tag == null) {
            DialogHelper.oneLineDialog(this@AddorEditQunzu, "\n" + "请填写群介绍" + " ！")
            return
        }
        // The network call has to stay off the main thread; every UI change after it goes through
        // a post on the name view.
        thread {
            try {
                // HashMap gives no fixed key order, so the parameter order in the body can differ
                // between saves.
                val params = HashMap<String, Any>()
                params.put("UserID", UserInfor.getUserID(this@AddorEditQunzu))
                params.put("AuthCode", UserInfor.getAuthCode(this@AddorEditQunzu))
                // StaffID is the id the admin picker stored as the tag, turned into a string.
                params.put("StaffID", findViewById<TextView>(R.id.adminMob).tag.toString())
                // Name and introduction are sent from the displayed text, not from the trimmed
                // tag.
                params.put("GrpName", findViewById<TextView>(R.id.qunname).text)
                params.put("GrpIntr", findViewById<TextView>(R.id.qunjieshao).text)
                // Optional fields are sent only when their tag is set. Deputy and secretary tags
                // are null after an all-space entry, so those fields are left out, while time and
                // place tags become a trimmed empty string and are sent with an empty value, e.g.
                // "GrpTime=".
                if (findViewById<TextView>(R.id.fqunzhuMob).tag != null)
                    params.put("Mob1", findViewById<TextView>(R.id.fqunzhuMob).tag)
                if (findViewById<TextView>(R.id.fqunmiMob).tag != null)
                    params.put("Mob2", findViewById<TextView>(R.id.fqunmiMob).tag)
                if (findViewById<TextView>(R.id.juhuitime).tag != null)
                    params.put("GrpTime", findViewById<TextView>(R.id.juhuitime).tag)
                if (findViewById<TextView>(R.id.huodongdidian).tag != null)
                    params.put("GrpPlace", findViewById<TextView>(R.id.huodongdidian).tag)

                // Builds a form-encoded body: each value is URL-encoded as UTF-8, keys are
                // appended as they are, and pairs are joined by "&". For example GrpName "A B"
                // becomes "GrpName=A+B".
                val buf = StringBuilder()
                for (entry in params.entries) {
                    val key = entry.key
                    val value = entry.value
                    if (buf.length > 0) {
                        buf.append("&")
                    }
                    try {
                        buf.append(key)
                                .append("=")
                                .append(URLEncoder.encode(value.toString(), "UTF-8"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val newhttp = HttpUtil()
                // sendMsg takes the address and the encoded body and returns the response text
                // that is parsed below.
                val json = newhttp.sendMsg(HttpConstants.getHttpAddress("/QGroup/Add"), buf.toString())
                Evnotec.w("json.toString()=" + json)

                // Any exception from the request or from parsing lands in the catch below and ends
                // in the failure message.
                val jsonbean = JSON.parseObject(json)
                if (jsonbean.getString("Code") != null) {
                    val s = jsonbean.getString("Code")
                    // Only a code containing "A00004" counts as success. Any other response, or a
                    // missing Code, shows a failure message.
                    if (s.contains("A00004")) {
                        //请求网络成功
                        findViewById<TextView>(R.id.qunname).post {
                            DialogHelper.oneLineDialog(
                                    AddorEditQunzu@ this,
                                    "\n" + "保存成功" + " ！",
                                    android.content.DialogInterface.OnDismissListener { dialog -> finish() })

                        }
                        // Leaving the thread block here skips the failure post below.
                        return@thread
                    }
                }

            } catch (e: Exception) {
                // Network and parse failures are logged and reported to the user as below.
                e.printStackTrace()
            }
            // Reached on a Code without the success marker, a missing Code, or a caught exception.
            findViewById<TextView>(R.id.qunname).post {
                DialogHelper.oneLineDialog(this@AddorEditQunzu, "\n" + "保存失败" + " ！")
            }
        }
    }

    /**
     * Location items for the first picker list; cleared and refilled each time the admin dialog
     * opens.
     */
    internal val mLocData: ArrayList<baseData> = ArrayList()
    /**
     * Staff items for the second picker list. The same instance is handed to each picker and is
     * cleared and refilled only on the main thread by getStaff's callbacks.
     */
    internal val mlocdata: ArrayList<baseData> = ArrayList()
    /**
     * Id of the most recently requested location, 0 until the first request; getStaff compares
     * each reply against it to drop stale ones.
     */
    private var staffStoreID = 0

    /**
     * Opens the admin picker once location data exists. The runner turns the cached locations into
     * list items and builds the dialog; it is always posted rather than run inline.
     */
    private fun initLocDialog() {
        mLocData.clear()
        val runner = Runnable {
            for (i in 0 until BaseDataTemp.dateLocationsList.size) {
                val location = BaseDataTemp.dateLocationsList[i]
                val data = baseData()
                data.id = location.ID
                data.title = location.Title
                mLocData.add(data)
            }
            val dialog = KlDialog(this@AddorEditQunzu)
            dialog.setTitle("确定管理员", ContextCompat.getColor(this@AddorEditQunzu, R.color.TextA3A2A7))
            val select1 = SelectList(this@AddorEditQunzu)
            val select2 = SelectList(this@AddorEditQunzu)
            select1.allDateChange(mLocData)
            // The staff list still holds whatever was loaded for the previous location until the
            // new reply replaces it.
            select2.allDateChange(mlocdata)
            select1.setSelectPosition(2)
            dialog.addMiddleContentView(select1)
            dialog.addMiddleContentView(select2)

            // Requests staff for the preselected location at once, so the second list fills
            // without the user touching the first.
            val locselect = select1.selectPositionData
            getStaff(locselect.id, select2)


            //选择地点
            select1.addSelectListener(object : SelectList.selectListener {
                override fun onSelectListener(location: baseData) {
                    getStaff(location.id, select2)

                }
            })

            dialog.setOK("确  定", object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The staff list is empty while a location has no staff or its request
                    // failed; then there is nobody to pick and the dialog stays open.
                    val selectPositionData = select2.selectPositionData ?: return
                    // The staff name is shown, and the staff id becomes the tag that save()
                    // requires and sends as StaffID.
                    findViewById<TextView>(R.id.adminMob).text = selectPositionData.title
                    findViewById<TextView>(R.id.adminMob).tag = selectPositionData.id
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
        // When locations are not cached yet, getDateLoc is started and the cache is polled: first
        // after 100 ms, then every 30 ms while retries is below 10. That makes at most 11 checks,
        // the last about 400 ms after the tap; if the cache is still null then, polling stops and
        // no dialog opens.
        if (BaseDataTemp.dateLocationsList == null) {
            BaseDataUtil.getDateLoc(this@AddorEditQunzu)
            findViewById<TextView>(R.id.保存).postDelayed(object : Runnable {
                internal var retries = 0

                override fun run() {
                    if (//重复请求
                            BaseDataTemp.dateLocationsList == null && retries < 10) {
                        findViewById<TextView>(R.id.保存).postDelayed(this, 30)
                        retries++
                    } else if (BaseDataTemp.dateLocationsList != null) {
                        findViewById<TextView>(R.id.保存).post(runner)
                    }
                }
            }, 100)
        } else {
            findViewById<TextView>(R.id.保存).post(runner)
        }
    }

    /**
     * Records i as the latest location on the caller's thread before the request starts, so a
     * reply for an older location finds a different id and is dropped. Example: choosing location
     * 5 and then 7 sets staffStoreID to 7, and the later reply for 5 fails the check. Choosing the
     * same location twice lets both replies through, and whichever arrives last fills the list.
     */
    internal fun getStaff(i: Int, select: SelectList) {
        staffStoreID = i
        thread {
            try {
                val json = HttpUtil().sendMsg(HttpConstants.getHttpAddress("/About/Staff"), "StoreID=" + i)
                val bean = JSON.parseObject(json, AddorEditQunzuBean::class.java)

                // Each selection starts its own request, and only the response for the latest
                // selection is shown. The shared mlocdata is rebuilt on the main thread before being
                // handed to the list. It goes through the activity: the list's dialog may be
                // attaching just then, and a view only takes posts from this thread once attached.
                runOnUiThread(Runnable {
                    if (i != staffStoreID) return@Runnable
                    mlocdata.clear()
                    // A null bean or null Data gives zero items, so the list is emptied rather
                    // than left stale.
                    for (i in 0 until (bean?.Data?.size ?: 0)) {
                        val data = baseData()
                        data.id = bean.Data[i].staffID
                        data.title = bean.Data[i].staffName
                        mlocdata.add(data)
                    }

                    select.allDateChange(mlocdata)
                })
            } catch (e: Exception) {
                e.printStackTrace()
                // On a failed request the list is emptied, but only if this was the latest
                // location, so OK cannot pick a staff member loaded for another location.
                runOnUiThread(Runnable {
                    if (i == staffStoreID) {
                        mlocdata.clear()
                        select.allDateChange(mlocdata)
                    }
                })
            }
        }
    }

    override fun findViewById() {

    }
}
