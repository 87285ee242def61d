/*
 * Lets the user edit a group's details and submit them to the server. onCreate fills each field
 * from intent extras, and tapping a row opens one of three things: a text editor, a
 * location-and-staff picker, or an image-source popup. Each writes back into the row's TextView,
 * whose text is what is shown and whose tag, for most fields, holds the value that save() sends. A
 * chosen image goes through a CaptureUtil, which gets the forwarded activity results and sets the
 * image path that switches save() from posting /QGroup/Edit directly to uploading through it.
 * Network requests run on worker threads and post their results back onto views so they run on the
 * UI thread.
 */
package cc.kl.com.Activity.qunzu

import BaseData.evnotec.online.BaseDataTemp
import BaseData.evnotec.online.baseData

import Camera.evnotec.online.CaptureUtil
import Camera.evnotec.online.SavePhoto2Service

import RaldaTor.evnotec.online.MyYuandi

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.Dialog.KlDialog
import cc.kl.com.View.SelectList
import cc.kl.com.kl.R

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.DensityUtils
import valdaTor.Evnotec
import valdaTor.SetView
import valdaTor.UserInfor

import http.evnotec.online.HttpConstants
import evnotec.online.handler.HttpUtil

import kotlin.concurrent.thread

class EditQunzu : ActivityBase() {

    /**
     * HTML placeholder shown in optional rows whose extra is missing; its plain text starts with
     * 请填写, which showDialog finds with contains() so that such a row opens its editor empty
     * instead of with the placeholder.
     */
    private val canBtian = "请填写<font color='#c3c3c3'>（可不填）</font>"
    /**
     * Created anew when the user picks camera or gallery in showSelectImage, receives the results
     * forwarded by onActivityResult, and is set back to null by its post-execute callback; save()
     * relies on it whenever imagePath is set.
     */
    var mCaptureUtil: CaptureUtil? = null
    /**
     * One listener for every editable row, dispatching on view id: text fields go to showDialog
     * with the matching EditType, the admin row to the location/staff picker, and the image view
     * to the image-source popup.
     */
    private val onclicklistener = View.OnClickListener {
        when (it.getId()) {
            R.id.qunnameL -> showDialog(EditType.NAME)
            R.id.qunzhuMobL -> showDialog(EditType.QUNZHU_MOB)
            R.id.fqunzhuMobL -> showDialog(EditType.FQUNZHU_MOB)
            R.id.qunmiMobL -> showDialog(EditType.QUNMI_MOB)
            R.id.adminL -> initLocDialog()
            R.id.qunJSL -> showDialog(EditType.QUN_JIESHAO)
            R.id.jiatu -> showSelectImage(it)
            R.id.juhuitime -> showDialog(EditType.juhuitime)
            R.id.huodongdidian -> showDialog(EditType.ngdidian)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleIsSelectable(true)

        setNavBackButton()
        addViewFillInRoot(R.layout.activity_edit_qunzu)
        setNavTitleText("编辑群组")

        findViewById()

        findViewById<TextView>(R.id.qunname).text = intent.getStringExtra("qunname")
        findViewById<TextView>(R.id.qunzhuMob).text = intent.getStringExtra("qunzhuMob")
        findViewById<TextView>(R.id.qunjieshao).text = intent.getStringExtra("qunjieshao")

        // When an optional extra is absent, the row shows the placeholder and its tag is set to an
        // empty string, so the tag carries the value and the visible text does not. Example: with
        // no fqunzhuMob extra the text comes from canBtian, the tag is "", and save() later sends
        // Mob1 as "".
        findViewById<TextView>(R.id.fqunzhuMob).text = if (intent.getStringExtra("fqunzhuMob") == null) Html.fromHtml(canBtian) else intent.getStringExtra("fqunzhuMob")
        findViewById<TextView>(R.id.fqunmiMob).text = if (intent.getStringExtra("fqunmiMob") == null) Html.fromHtml(canBtian) else intent.getStringExtra("fqunmiMob")
        findViewById<TextView>(R.id.fqunzhuMob).tag = if (intent.getStringExtra("fqunzhuMob") == null) "" else intent.getStringExtra("fqunzhuMob")
        findViewById<TextView>(R.id.fqunmiMob).tag = if (intent.getStringExtra("fqunmiMob") == null) "" else intent.getStringExtra("fqunmiMob")

        findViewById<TextView>(R.id.juhuitime).text = if (intent.getStringExtra("juhuitime") == null) Html.fromHtml(canBtian) else intent.getStringExtra("juhuitime")
        findViewById<TextView>(R.id.juhuitime).tag = if (intent.getStringExtra("juhuitime") == null) "" else intent.getStringExtra("juhuitime")

        findViewById<TextView>(R.id.huodongdidian).text = if (intent.getStringExtra("huodongdidian") == null) Html.fromHtml(canBtian) else intent.getStringExtra("huodongdidian")
        findViewById<TextView>(R.id.huodongdidian).tag = if (intent.getStringExtra("huodongdidian") == null) "" else intent.getStringExtra("huodongdidian")

        // The listener is attached after the rows are filled; juhuitime and huodongdidian are
        // plain TextViews that take clicks themselves, with no wrapping layout.
        findViewById<LinearLayout>(R.id.qunnameL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.qunzhuMobL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.fqunzhuMobL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.qunmiMobL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.adminL).setOnClickListener(onclicklistener)
        findViewById<LinearLayout>(R.id.qunJSL).setOnClickListener(onclicklistener)
        findViewById<ImageView>(R.id.jiatu).setOnClickListener(onclicklistener)
        findViewById<TextView>(R.id.juhuitime).setOnClickListener(onclicklistener)
        findViewById<TextView>(R.id.huodongdidian).setOnClickListener(onclicklistener)


        findViewById<TextView>(R.id.保存).setOnClickListener {
            save()
        }
    }

    /**
     * Location entries for the admin picker, rebuilt from BaseDataTemp.dateLocationsList each time
     * the picker opens, so opening it again does not pile up duplicates.
     */
    private val mLocData: ArrayList<baseData> = ArrayList<baseData>()
    private fun initLocDialog() {
        mLocData.clear()
        BaseDataTemp.dateLocationsList.forEach {
            val data = baseData()
            data.id = it.ID
            data.title = it.Title
            mLocData.add(data)
        }

        // The dialog stacks two lists, locations above staff, in the order they are added below.
        val db = KlDialog(this)

        db.setTitle("确定管理员", ContextCompat.getColor(this, R.color.TextA3A2A7))

        val selectList_locaaion: SelectList = SelectList(this)
        val selectList_staff: SelectList = SelectList(this)
        selectList_locaaion.allDateChange(mLocData)
        // The staff list starts with whatever mlocdata still holds from the last getStaff call and
        // is refilled once the request for the preselected location answers.
        selectList_staff.allDateChange(mlocdata)
        // Preselects the location at index 2; the staff request that follows uses that entry's id.
        selectList_locaaion.setSelectPosition(2)
        db.addMiddleContentView(selectList_locaaion)
        db.addMiddleContentView(selectList_staff)

        getStaff(selectList_locaaion.selectPositionData.id, selectList_staff)

        // Each new location choice fires another staff request, which refills the same staff list.
        selectList_locaaion.addSelectListener(object : SelectList.selectListener {
            override fun onSelectListener(data: baseData) {
                getStaff(data.id, selectList_staff)
            }
        })

        db.setOK("确  定", View.OnClickListener {
            // The admin view's text gets the staff name and its tag gets the staff id. While the
            // staff list is empty (no staff, or the request failed) there is nobody to pick and
            // the dialog stays open.
            val data = selectList_staff.selectPositionData ?: return@OnClickListener
            findViewById<TextView>(R.id.adminMob).text = data.title
            findViewById<TextView>(R.id.adminMob).tag = data.id

            db.dismiss()
        })
        db.show()
    }


    /**
     * Opens a text editor dialog for one field. The editor is prefilled from the row's current
     * text unless that text still contains 请填写, so an untouched optional row opens empty. On 提交
     * the input is written back to the row, and most cases also store the trimmed text in the tag
     * that save() reads; cancel discards the input.
     */
    private fun showDialog(type: EditType) {
        val db = KlDialog(this)
        db.setBackGround(resources.getDrawable(R.drawable.bg_xuxianbantouming_gray))
        val et_name = EditText(this)
        et_name.setHintTextColor(resources.getColorStateList(R.color.nsTextColorDarkGray))
        et_name.setBackgroundColor(resources.getColor(R.color.white))
        et_name.setPadding(SetView.WindowsWidthMultiple(this, 0.013888889f), 0, 0, 0)
        et_name.setGravity(Gravity.LEFT)
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.042688888f), et_name)
        // The editor's height and left padding come from SetView.WindowsWidthMultiple with fixed
        // factors, so they do not depend on the text; the 10 dp margins are turned into pixels by
        // DensityUtils.dip2px.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(this, 0.57361114f))
        params.setMargins(DensityUtils.dip2px(this, 10f),
                DensityUtils.dip2px(this, 10f),
                DensityUtils.dip2px(this, 10f), 0)
        et_name.setLayoutParams(params)
        when (type) {
            EditType.NAME -> {
                et_name.setText(findViewById<TextView>(R.id.qunname).text)
                et_name.hint = "请填写群名"
            }
            EditType.QUNZHU_MOB -> {
                // The phone-number fields switch the keyboard to digits only.
                et_name.inputType = InputType.TYPE_CLASS_NUMBER
                val qunzhuMob = findViewById<TextView>(R.id.qunzhuMob).text
                et_name.setText(if (qunzhuMob.contains("请填写")) "" else findViewById<TextView>(R.id.qunzhuMob).text)
                et_name.hint = "请填写群主手机号"
            }
            EditType.FQUNZHU_MOB -> {
                et_name.inputType = InputType.TYPE_CLASS_NUMBER
                val fqunzhuMob = findViewById<TextView>(R.id.fqunzhuMob).text
                et_name.setText(if (fqunzhuMob.contains("请填写")) "" else findViewById<TextView>(R.id.fqunzhuMob).text)
                et_name.hint = "请填写副群主手机号"
            }
            EditType.QUNMI_MOB -> {
                et_name.inputType = InputType.TYPE_CLASS_NUMBER
                val fqunmiMob = findViewById<TextView>(R.id.fqunmiMob).text
                et_name.setText(if (fqunmiMob.contains("请填写")) "" else findViewById<TextView>(R.id.fqunmiMob).text)
                et_name.hint = "请填写群秘手机号"
            }
            EditType.ADMIN -> {
                val adminMob = findViewById<TextView>(R.id.adminMob).text
                et_name.setText(if (adminMob.contains("请填写")) "" else findViewById<TextView>(R.id.adminMob).text)
                et_name.hint = "请填写管理员"
            }
            EditType.QUN_JIESHAO -> {
                val qunjieshao = findViewById<TextView>(R.id.qunjieshao).text
                et_name.setText(if (qunjieshao.contains("请填写")) "" else findViewById<TextView>(R.id.qunjieshao).text)
                et_name.hint = "请填写群介绍"
            }
            EditType.juhuitime -> {
                    val juhuitime = findViewById<TextView>(R.id.juhuitime).text
                    et_name.setText(if (juhuitime.contains("请填写")) "" else findViewById<TextView>(R.id.juhuitime).text)
                    et_name.hint = "请填写聚会时间"
                }
            EditType.ngdidian -> {
                val ngdidian = findViewById<TextView>(R.id.huodongdidian).text
                et_name.setText(if (ngdidian.contains("请填写")) "" else findViewById<TextView>(R.id.huodongdidian).text)
                et_name.hint = "请填写活动地点"
            }
        }
        db.setMiddleContentView(et_name)
        db.setOK("提交", View.OnClickListener {
            // trim is computed once, before the switch. Fields that take et_name.text show the
            // untrimmed input while their tag keeps the trimmed one. Example: entering " 138 " in
            // the fqunzhuMob row displays " 138 " but sends "138".
            val trim = et_name.getText().toString().trim()
            when (type) {
                EditType.NAME -> {
                    findViewById<TextView>(R.id.qunname).text = et_name.text
                    findViewById<TextView>(R.id.qunname).tag = trim
                }
                EditType.QUNZHU_MOB -> {
                    // Only the visible text changes here; save() reads no value from qunzhuMob.
                    findViewById<TextView>(R.id.qunzhuMob).text = et_name.text
                }
                EditType.FQUNZHU_MOB -> {
                    findViewById<TextView>(R.id.fqunzhuMob).text = et_name.text
                    findViewById<TextView>(R.id.fqunzhuMob).tag = trim
                }
                EditType.QUNMI_MOB -> {
                    findViewById<TextView>(R.id.fqunmiMob).text = et_name.text
                    findViewById<TextView>(R.id.fqunmiMob).tag = trim
                }
                EditType.ADMIN -> {
                    findViewById<TextView>(R.id.adminMob).text = et_name.text
                }
                EditType.QUN_JIESHAO -> {
                    findViewById<TextView>(R.id.qunjieshao).text = et_name.text
                    findViewById<TextView>(R.id.qunjieshao).tag = trim
                }
                EditType.juhuitime -> {
                    // These two rows show the trimmed text as well. An empty submission leaves the
                    // row blank, not showing the placeholder, and sets its tag to "".
                    findViewById<TextView>(R.id.juhuitime).text = trim
                    findViewById<TextView>(R.id.juhuitime).tag = trim
                }
                EditType.ngdidian -> {
                    findViewById<TextView>(R.id.huodongdidian).text = trim
                    findViewById<TextView>(R.id.huodongdidian).tag = trim
                }
            }
            db.dismiss()
        })
        db.setCancle("取消", View.OnClickListener {
            db.dismiss()
        }, resources.getDrawable(R.drawable.buttonbg_dialogcancle_iowhite))
        db.show()
    }


    // 选了图片时随图片经 CaptureUtil 提交，否则只提交文字资料
    private fun save() {
        // This branch passes the TextViews' text as CharSequence objects, while the thread branch
        // converts it with toString().
        if (imagePath != null) {
            val params = HashMap<String, Any>()
            params["GrpID"] = intent.getIntExtra("GrpID", -1)
            params["GrpName"] = findViewById<TextView>(R.id.qunname).text
            params["GrpIntr"] = findViewById<TextView>(R.id.qunjieshao).text
            if (findViewById<TextView>(R.id.fqunzhuMob).tag != null) params["Mob1"] = findViewById<TextView>(R.id.fqunzhuMob).tag
            if (findViewById<TextView>(R.id.fqunmiMob).tag != null) params["Mob2"] = findViewById<TextView>(R.id.fqunmiMob).tag
            if (findViewById<TextView>(R.id.juhuitime).tag != null) params["GrpTime"] = findViewById<TextView>(R.id.juhuitime).tag
            if (findViewById<TextView>(R.id.huodongdidian).tag != null) params["GrpPlace"] = findViewById<TextView>(R.id.huodongdidian).tag

            // postqunweixin reports the server's code through onError. A00004 is handled as a
            // successful save: it sets result 1024 and finishes when the dialog is dismissed.
            // A00002 shows the members-only refusal, and any other code shows nothing.
            mCaptureUtil!!.postqunweixin(params, object : CaptureUtil.errorListener {
                override fun onError(msg: String?) {
                    if (msg == "A00004") {
                        setResult(1024)
                        DialogHelper.oneLineDialog(this@EditQunzu, "\n保存成功 ！", DialogInterface.OnDismissListener {
                            finish()
                        })
                    }
                    if (msg == "A00002") {
                        DialogHelper.oneLineDialog(this@EditQunzu, "\n只有本群成员才能发言传图 ！")
                    }
                }
            })
        } else {
            // The request runs on a worker thread; every dialog call is posted back through the
            // save button's view so it runs on the UI thread.
            thread {
                try {
                    val params = HashMap<String, Any>()
                    params["UserID"] = UserInfor.getUserID(this)
                    params["AuthCode"] = UserInfor.getAuthCode(this)
                    //编号
                    params["GrpID"] = intent.getIntExtra("GrpID", -1)
                    params["GrpName"] = findViewById<TextView>(R.id.qunname).text.toString()
                    params["GrpIntr"] = findViewById<TextView>(R.id.qunjieshao).text.toString()

                    // These tags are set to a string in onCreate and are only replaced by trimmed
                    // strings, so the null checks pass and the keys are sent, as "" for fields
                    // left empty.
                    if (findViewById<TextView>(R.id.fqunzhuMob).tag != null) params["Mob1"] = findViewById<TextView>(R.id.fqunzhuMob).tag
                    if (findViewById<TextView>(R.id.fqunmiMob).tag != null) params["Mob2"] = findViewById<TextView>(R.id.fqunmiMob).tag

                    //聚会时间
                    if (findViewById<TextView>(R.id.juhuitime).tag != null) params["GrpTime"] = findViewById<TextView>(R.id.juhuitime).tag
                    //地点
                    if (findViewById<TextView>(R.id.huodongdidian).tag != null) params["GrpPlace"] = findViewById<TextView>(R.id.huodongdidian).tag
                    // Only the logged copy drops AuthCode; the request itself still carries it.
                    Evnotec.w("编辑群组 -> params=${params.filterKeys { it != "AuthCode" }}")
                    // upload posts the params to /QGroup/Edit, and the reply is parsed into a JSON
                    // object before the switch back to the UI thread.
                    val parseObject = JSON.parseObject(HttpUtil().upload(HttpConstants.getHttpAddress("/QGroup/Edit"), null,
                            params))

                    findViewById<TextView>(R.id.保存).post {
                        // A null parse result is reported as a network failure. A reply whose Code
                        // does not contain A00004, or that has no Code at all, leaves the screen
                        // as it is with no message.
                        if (parseObject == null) {
                            DialogHelper.oneLineDialog(this@EditQunzu, "\n网络不通 ！")
                            return@post
                        }
                        if (parseObject.getString("Code") != null) {
                            val code: String = parseObject.getString("Code")
                            if (code.contains("A00004")) {
                                setResult(1024)
                                DialogHelper.oneLineDialog(this@EditQunzu, "\n保存成功 ！", DialogInterface.OnDismissListener {
                                    finish()
                                })
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failures are printed and reported to the user as a network failure.
                    e.printStackTrace()
                    findViewById<TextView>(R.id.保存).post {
                        DialogHelper.oneLineDialog(this@EditQunzu, "\n网络不通 ！")
                    }
                }
            }
        }
    }

    /**
     * Staff entries for the selected location. initLocDialog hands this list to the staff
     * SelectList and getStaff refills it; it is changed only inside posted blocks, that is, on the
     * UI thread.
     */
    val mlocdata: ArrayList<baseData> = ArrayList<baseData>()
    /**
     * Fetches one store's staff with the form-style body StoreID=<id> to /About/Staff and maps
     * each MyStaff to a baseData, with id from staffID and title from staffName. The result
     * replaces mlocdata as a whole and is pushed into the given list. A null reply, a missing Data
     * list or any exception each leave the list empty. Example: storeid 7 sends StoreID=7.
     */
    private fun getStaff(storeid: Int, selectList_staff: SelectList) {
        thread {
            try {
                val staff = JSON.parseObject(HttpUtil()
                        .sendMsg(HttpConstants.getHttpAddress("/About/Staff"), "StoreID=$storeid"),
                        Staff::class.java)
                selectList_staff.post {
                    mlocdata.clear()
                    staff?.Data?.forEach {
                        val data = baseData()
                        data.id = it.staffID
                        data.title = it.staffName
                        mlocdata.add(data)
                    }
                    selectList_staff.allDateChange(mlocdata)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                selectList_staff.post {
                    mlocdata.clear()
                    selectList_staff.allDateChange(mlocdata)
                }
            }
        }
    }

    /**
     * Path of the locally chosen image, set by CaptureUtil's image-ready callback. Once it is
     * non-null, save() takes the image-upload branch; nothing in this class sets it back to null.
     */
    var imagePath: String? = null

    /**
     * Shows a popup under the tapped view with three options from dialog_selectimage: capture,
     * pick and cancel. The options are the inner LinearLayout's children at indices 0, 2 and 4,
     * tagged 0 to 2; the children at indices 1 and 3 sit between them and get a thin height from
     * WindowsWidthMultiple.
     */
    private fun showSelectImage(v: View) {
        val imagePop = PopupWindow(this)
        val root = LayoutInflater.from(this).inflate(R.layout.dialog_selectimage, null) as FrameLayout

        root.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f))
        for (i in 0..2) {
            (root.getChildAt(0) as LinearLayout).getChildAt(i * 2).apply {
                this.tag = i
                SetView.setTextSize(SetView.WindowsWidthMultiple(this@EditQunzu, 0.05f), this as TextView)
                this.setOnClickListener {
                    val index: Int = it.tag as Int
                    when (index) {
                        0 -> {
                            // Choosing capture or pick replaces any earlier CaptureUtil. Its
                            // post-execute callback clears the field, sets result 1024 and
                            // finishes after the 编辑成功 dialog is dismissed.
                            mCaptureUtil = CaptureUtil(this@EditQunzu, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing)
                            mCaptureUtil?.setOnPostExecuteListener(object : CaptureUtil.onPostExecute {

                                override fun onExecute() {
                                    mCaptureUtil = null
                                    setResult(1024)
                                    DialogHelper.oneLineDialog(this@EditQunzu, "\n编辑成功 ！", DialogInterface.OnDismissListener {
                                        finish()
                                    })
                                }
                            })
                            imagePop.dismiss()
                        }
                        1 -> {
                            mCaptureUtil = CaptureUtil(this@EditQunzu, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing)
                            mCaptureUtil?.setOnPostExecuteListener(object : CaptureUtil.onPostExecute {
                                override fun onExecute() {
                                    mCaptureUtil = null
                                    setResult(1024)
                                    DialogHelper.oneLineDialog(this@EditQunzu, "\n编辑成功 ！", DialogInterface.OnDismissListener {
                                        finish()
                                    })
                                }
                            })
                            imagePop.dismiss()
                        }
                        2 -> {
                            imagePop.dismiss()
                        }
                    }
                    // The image-ready listener is attached in either mode; after cancel it is
                    // attached again to an earlier CaptureUtil if one is still held. The image is
                    // shown in jiatu with Glide's memory and disk caches skipped, so a new file at
                    // a path loaded before is read again and not served from cache.
                    if (mCaptureUtil != null)
                        mCaptureUtil?.setLocalImageOK(object : CaptureUtil.localImageOK {
                            override fun imageOK(imagePath: String?) {
                                Evnotec.w("imagePath=$imagePath")
                                this@EditQunzu.imagePath = imagePath
                                Glide.with(this@EditQunzu)
                                        .load(imagePath)
                                        .apply(RequestOptions().skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                                        .into(findViewById<ImageView>(R.id.jiatu))
                            }
                        })
                }
                // i < 2 limits this sizing to the two gaps between the three options.
                if (i < 2) {
                    ((root.getChildAt(0) as LinearLayout).getChildAt(i * 2 + 1).layoutParams as LinearLayout.LayoutParams)
                            .height = SetView.WindowsWidthMultiple(this@EditQunzu, 0.0013888889f)
                }
            }
        }
        // With a background drawable set and outside touches enabled, tapping outside the popup
        // dismisses it, including on platform versions that need a background for that.
        imagePop.setOutsideTouchable(true)
        imagePop.setBackgroundDrawable(BitmapDrawable())
        imagePop.contentView = root
        imagePop.width = SetView.WindowsWidthMultiple(this, 0.6944444f)
        imagePop.height = SetView.WindowsWidthMultiple(this, 0.5f)
        imagePop.showAsDropDown(v, 0, 0)
    }

    /**
     * Camera and gallery results are passed on to the current CaptureUtil; when none is held, the
     * result goes no further than the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Evnotec.w("onActivityResult")
        mCaptureUtil?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Selects which row showDialog reads to prefill the editor and writes on submit.
     */
    enum class EditType {
        NAME, QUNZHU_MOB, FQUNZHU_MOB, QUNMI_MOB, ADMIN, juhuitime, ngdidian, QUN_JIESHAO
    }


    /**
     * ActivityBase's no-argument findViewById and initView hooks are empty here; onCreate still
     * calls findViewById(), and views are looked up by id where they are used.
     */
    override fun findViewById() {}
    override fun initView() {}


    /**
     * Shape that fastjson fills from the /About/Staff reply. The Data property receives the list
     * of MyStaff entries; a reply without it leaves Data null, which getStaff treats as an empty
     * list.
     */
    class Staff {
        var Data: ArrayList<MyYuandi.MyStaff>? = null
    }
}
