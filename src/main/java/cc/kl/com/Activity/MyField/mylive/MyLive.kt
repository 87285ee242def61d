/*
 * Shows and edits the signed-in user's "my life" profile, a set of fourteen question categories
 * keyed by the server's LfTyp codes 1–4 and 7–16. Each category row shows its saved answer and up
 * to three thumbnails. onCreate wires the rows and builds textList. onResume registers FieldModel
 * observers once and asks the view model to fetch the profile; the mylivedata observer redraws
 * every row from the response. Tapping a row opens an edit dialog whose save posts the answer
 * through shezhi and then refetches. A long press offers deletion through FieldModel; the
 * needrefresh observer then refetches and hides that row's picture and camera rows, using the code
 * kept in delLfTyp.
 */
package cc.kl.com.Activity.MyField.mylive

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData
import cc.kl.com.Dialog.KlDialog
import cc.kl.com.kl.R
import cc.kl.com.pubmodel.FieldModel

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.prinetec.www.codes.base.ActivityBase
import com.prinetec.www.codes.utils.tools.other.DensityUtils

import valdaTor.SetView
import valdaTor.UserInfor

import http.evnotec.online.GHttpTask
import http.evnotec.online.HttpConstants

/**
 * Acts as its own click and long-click listener for every category row, every camera row and the
 * save button, so onClick and onLongClick dispatch on the view id.
 */
class MyLive() : ActivityBase(), View.OnClickListener, View.OnLongClickListener, Parcelable {

    /**
     * LfTyp code of the category most recently confirmed for deletion; 0 until a deletion is
     * confirmed. It is written by the delete dialog and read by the needrefresh observer to choose
     * which picture and camera rows to hide.
     */
    private var delLfTyp: Int = 0

    /**
     * Ignores the parcel entirely, so an instance rebuilt from a parcel starts with the same
     * defaults as a new one.
     */
    constructor(parcel: Parcel) : this()

    /**
     * One entry per category. The constructor value i is the LfTyp code sent to and received from
     * the server. The declaration order matches textList and the text array, which is not the same
     * as the code order.
     */
    enum class TagState(val i: Int) {
        // Codes jump from 4 to 7, so for every entry after 作息规律标签 the code minus 3 gives its
        // position. For example, 饮食偏好标签 has code 7 and sits at index 4.
        上班时段标签(1),
        工作内容标签(2),
        业余生活标签(3),
        作息规律标签(4),
        饮食偏好标签(7),
        拿手饭菜标签(8),
        锻炼习惯标签(9),
        阅读习惯标签(10),
        是否吸烟标签(11),
        是否喝酒标签(12),
        原生家庭标签(13),
        有无子女标签(14),
        社交活动标签(15),
        宗教信仰标签(16);

        // Photo prompt for this category, filled in by init from getProverbs. It is only logged by
        // the hidden save view inside the edit dialog.
        var proverbs: String = ""

        // Copy of i under the name used by the long-press handler when it passes the code to the
        // delete dialog.
        var lftp: Int = i

        // Every code declared above has a branch, so proverbs is always replaced. Each branch
        // makes the same call, so the result is the same as calling getProverbs(lftp) directly.
        init {
            when (lftp) {
                1 -> proverbs = getProverbs(lftp)
                2 -> proverbs = getProverbs(lftp)
                3 -> proverbs = getProverbs(lftp)
                4 -> proverbs = getProverbs(lftp)
                7 -> proverbs = getProverbs(lftp)
                8 -> proverbs = getProverbs(lftp)
                9 -> proverbs = getProverbs(lftp)
                10 -> proverbs = getProverbs(lftp)
                11 -> proverbs = getProverbs(lftp)
                12 -> proverbs = getProverbs(lftp)
                13 -> proverbs = getProverbs(lftp)
                14 -> proverbs = getProverbs(lftp)
                15 -> proverbs = getProverbs(lftp)
                16 -> proverbs = getProverbs(lftp)
            }
        }
    }

    private val title = arrayOf("","","","","","","","","","","","","","")
    /**
     * Question prompts shown at the top of the edit dialog. They are indexed by TagState
     * declaration order (0–13), not by LfTyp. For example, 是否吸烟标签 (code 11) uses text[8].
     */
    private val text = arrayOf("\n你的工作要求几点上班？几点下班？\n有加班情况吗？\n周末和节假日能正常休息吗？\n",
                                "\n你从事什么职业？\n职务名称是什么？\n主要工作内容有哪些？\n",
                                "\n你有什么业余爱好吗？\n下班后和周末你都干什么？\n",
                                "\n你睡觉和起床有规律吗？\n通常几点睡觉？几点起床？\n你周末睡懒觉吗？能睡到几点？\n",
                                "\n你喜欢吃什么？\n不爱吃什么？\n有什么忌口？\n",
                                "\n你爱做饭吗？\n会做什么主食？\n有什么拿手菜？\n",
                                "\n你平时怎样锻炼身体？\n什么时间锻炼？\n去健身房吗？\n目前体重多少公斤？\n",
                                "\n你喜欢阅读吗？\n爱看纸质书还是电子书？\n哪类书籍看的最多？\n最近读了哪些书？\n",
                                "\n你吸烟吗？\n一天能抽多少？\n常买哪个品牌的烟？\n",
                                "\n你爱喝酒吗？\n什么情况下喝酒？\n喜欢喝哪种酒？\n最多能喝多少？\n",
                                "\n你的父母是做什么职业的？\n他们多大年龄了？\n你兄弟姐妹几个？他们现在什么情况？\n",
                                "\n如果你结过婚，那么有孩子吗？\n男孩还是女孩？\n多大年龄？几年级了？\n归谁抚养呢？\n",
                                "\n你有哪些关系亲密的朋友？\n你们怎么认识的？\n经常见面吗？\n",
                                "\n你信教吗？\n信仰哪种宗教？\n你为什么信仰这种宗教？\n")
    private val text1 = arrayOf("")

    /**
     * findViewById() must run after addViewFillInRoot, because it looks up views in the inflated
     * layout. textList is filled here, before onResume can register the observer that writes into
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_mylive)
        setNavTitleText("我的生活")
        setNavBackButton()
        findViewById()
        initView()
        textList = arrayListOf(
                findViewById<TextView>(R.id.上班时段),
                findViewById<TextView>(R.id.工作内容),
                findViewById<TextView>(R.id.业余生活),
                findViewById<TextView>(R.id.作息规律),
                findViewById<TextView>(R.id.饮食偏好),
                findViewById<TextView>(R.id.拿手饭菜),
                findViewById<TextView>(R.id.锻炼习惯),
                findViewById<TextView>(R.id.阅读习惯),
                findViewById<TextView>(R.id.是否吸烟),
                findViewById<TextView>(R.id.是否喝酒),
                findViewById<TextView>(R.id.原生家庭),
                findViewById<TextView>(R.id.有无子女),
                findViewById<TextView>(R.id.社交活动),
                findViewById<TextView>(R.id.宗教信仰)
        )
    }

        /**
         * Holds the fourteen answer TextViews in TagState declaration order. The observer resets
         * all of them, and the dialog's save writes into them by computed index, so this order
         * must stay in step with the enum and the text array.
         */
        private lateinit var textList:ArrayList<TextView>

    /**
     * Activity-level flag that keeps onResume from adding a second pair of observers on every
     * resume. The fetch itself still runs on each resume.
     */
    private var observersAdded = false

    override fun onResume() {
        super.onResume()
        // ViewModelProviders.of(this) returns the same FieldModel instance for this activity until
        // it is finished. The observers, the delete dialog and shezhi therefore all share one view
        // model.
        val fieldVM = ViewModelProviders.of(this).get(FieldModel::class.java)
        // Observer tied to this activity's lifecycle. Each delivery is a full profile response
        // whose "Data" array holds one object per filled category.
        if (!observersAdded) fieldVM.mylivedata.observe(this, object : Observer<JSONObject> {
            override fun onChanged(t: JSONObject?) {
                // A null payload or a missing "Data" key leaves data null. Every row then stays at
                // the placeholder set just below.
                val data = t?.getJSONArray("Data")
                // Every answer is reset to the placeholder first. A category that is missing from
                // the new response, for example one just deleted, therefore stops showing its old
                // text.
                textList.forEach {
                    it.text = "未填写"
                }
                // Each element must be a JSONObject or the cast throws. An LfTyp value with no
                // branch (such as 5) is ignored. If two items share a code, the later one
                // overwrites the earlier.
                data?.forEach {
                    val item = it as JSONObject
                    when (item.getIntValue("LfTyp")) {
                        1 -> {
                            // Codes 1, 4, 7, 11, 12 and 16 have no camera row, so null is passed
                            // and handlerItem skips the camera step.
                            handlerItem(item, findViewById(R.id.上班时段), findViewById(R.id.上班时段图片Layout), findViewById(R.id.上班时段图片1), findViewById(R.id.上班时段图片2), findViewById(R.id.上班时段图片3), null)
                        }
                        2 -> {
                            handlerItem(item, findViewById(R.id.工作内容), findViewById(R.id.工作内容图片Layout), findViewById(R.id.工作内容图片1), findViewById(R.id.工作内容图片2), findViewById(R.id.工作内容图片3), findViewById(R.id.工作内容相机Layout))
                        }
                        3 -> {
                            handlerItem(item, findViewById(R.id.业余生活), findViewById(R.id.业余生活图片Layout), findViewById(R.id.业余生活图片1), findViewById(R.id.业余生活图片2), findViewById(R.id.业余生活图片3), findViewById(R.id.业余生活相机Layout))
                        }
                        4 -> {
                            handlerItem(item, findViewById(R.id.作息规律), findViewById(R.id.作息规律图片Layout), findViewById(R.id.作息规律图片1), findViewById(R.id.作息规律图片2), findViewById(R.id.作息规律图片3), null)
                        }
                        7 -> {
                            handlerItem(item, findViewById(R.id.饮食偏好), findViewById(R.id.饮食偏好图片Layout), findViewById(R.id.饮食偏好图片1), findViewById(R.id.饮食偏好图片2), findViewById(R.id.饮食偏好图片3), null)
                        }
                        8 -> {
                            handlerItem(item, findViewById(R.id.拿手饭菜), findViewById(R.id.拿手饭菜图片Layout), findViewById(R.id.拿手饭菜图片1), findViewById(R.id.拿手饭菜图片2), findViewById(R.id.拿手饭菜图片3), findViewById(R.id.拿手饭菜相机Layout))
                        }
                        9 -> {
                            handlerItem(item, findViewById(R.id.锻炼习惯), findViewById(R.id.锻炼习惯图片Layout), findViewById(R.id.锻炼习惯图片1), findViewById(R.id.锻炼习惯图片2), findViewById(R.id.锻炼习惯图片3), findViewById(R.id.锻炼习惯相机Layout))
                        }
                        10 -> {
                            handlerItem(item, findViewById(R.id.阅读习惯), findViewById(R.id.阅读习惯图片Layout), findViewById(R.id.阅读习惯图片1), findViewById(R.id.阅读习惯图片2), findViewById(R.id.阅读习惯图片3), findViewById(R.id.阅读习惯相机Layout))
                        }
                        11 -> {
                            handlerItem(item, findViewById(R.id.是否吸烟), findViewById(R.id.是否吸烟图片Layout), findViewById(R.id.是否吸烟图片1), findViewById(R.id.是否吸烟图片2), findViewById(R.id.是否吸烟图片3), null)
                        }
                        12 -> {
                            handlerItem(item, findViewById(R.id.是否喝酒), findViewById(R.id.是否喝酒图片Layout), findViewById(R.id.是否喝酒图片1), findViewById(R.id.是否喝酒图片2), findViewById(R.id.是否喝酒图片3), null)
                        }
                        13 -> {
                            handlerItem(item, findViewById(R.id.原生家庭), findViewById(R.id.原生家庭图片Layout), findViewById(R.id.原生家庭图片1), findViewById(R.id.原生家庭图片2), findViewById(R.id.原生家庭图片3), findViewById(R.id.原生家庭相机Layout))
                        }
                        14 -> {
                            handlerItem(item, findViewById(R.id.有无子女), findViewById(R.id.有无子女图片Layout), findViewById(R.id.有无子女图片1), findViewById(R.id.有无子女图片2), findViewById(R.id.有无子女图片3), findViewById(R.id.有无子女相机Layout))
                        }
                        15 -> {
                            handlerItem(item, findViewById(R.id.社交活动), findViewById(R.id.社交活动图片Layout), findViewById(R.id.社交活动图片1), findViewById(R.id.社交活动图片2), findViewById(R.id.社交活动图片3), findViewById(R.id.社交生活相机Layout))
                        }
                        16 -> {
                            handlerItem(item, findViewById(R.id.宗教信仰), findViewById(R.id.宗教信仰图片Layout), findViewById(R.id.宗教信仰图片1), findViewById(R.id.宗教信仰图片2), findViewById(R.id.宗教信仰图片3), null)
                        }
                    }
                }
            }
        })
        // Runs on every resume, so returning from the photo screen reloads the answers and
        // thumbnails.
        fieldVM.getMyLive(this, UserInfor.getUserID(this))

        // Fires after a delete made through FieldModel.DMyLiveALive. It refetches the profile and
        // then hides the rows tied to delLfTyp, because handlerItem only shows these rows and
        // never hides the camera row.
        if (!observersAdded) fieldVM.needrefresh.observe(this, object : Observer<JSONObject> {
            override fun onChanged(t: JSONObject?) {
                fieldVM.getMyLive(this@MyLive, UserInfor.getUserID(this@MyLive))

                // Hides the thumbnail row of the deleted category. If delLfTyp is still 0, no
                // branch matches and nothing is hidden.
                when(delLfTyp) {
                    1 -> { findViewById<LinearLayout>(R.id.上班时段图片Layout).visibility = View.GONE }
                    2 -> { findViewById<LinearLayout>(R.id.工作内容图片Layout).visibility = View.GONE }
                    3 -> { findViewById<LinearLayout>(R.id.业余生活图片Layout).visibility = View.GONE }
                    4 -> { findViewById<LinearLayout>(R.id.作息规律图片Layout).visibility = View.GONE }
                    7 -> { findViewById<LinearLayout>(R.id.饮食偏好图片Layout).visibility = View.GONE }
                    8 -> { findViewById<LinearLayout>(R.id.拿手饭菜图片Layout).visibility = View.GONE }
                    9 -> { findViewById<LinearLayout>(R.id.锻炼习惯图片Layout).visibility = View.GONE }
                    10 -> { findViewById<LinearLayout>(R.id.阅读习惯图片Layout).visibility = View.GONE }
                    11 -> { findViewById<LinearLayout>(R.id.是否吸烟图片Layout).visibility = View.GONE }
                    12 -> { findViewById<LinearLayout>(R.id.是否喝酒图片Layout).visibility = View.GONE }
                    13 -> { findViewById<LinearLayout>(R.id.原生家庭图片Layout).visibility = View.GONE }
                    14 -> { findViewById<LinearLayout>(R.id.有无子女图片Layout).visibility = View.GONE }
                    15 -> { findViewById<LinearLayout>(R.id.社交活动图片Layout).visibility = View.GONE }
                    16 -> { findViewById<LinearLayout>(R.id.宗教信仰图片Layout).visibility = View.GONE }
                }

                // Only the eight categories that own a camera row appear here. Code 15 uses the id
                // named 社交生活相机Layout, not 社交活动.
                when(delLfTyp) {
                    2 -> { findViewById<LinearLayout>(R.id.工作内容相机Layout).visibility = View.GONE  }
                    3 -> { findViewById<LinearLayout>(R.id.业余生活相机Layout).visibility = View.GONE }
                    8 -> { findViewById<LinearLayout>(R.id.拿手饭菜相机Layout).visibility = View.GONE }
                    9 -> { findViewById<LinearLayout>(R.id.锻炼习惯相机Layout).visibility = View.GONE }
                    10 -> { findViewById<LinearLayout>(R.id.阅读习惯相机Layout).visibility = View.GONE }
                    13 -> { findViewById<LinearLayout>(R.id.原生家庭相机Layout).visibility = View.GONE }
                    14 -> { findViewById<LinearLayout>(R.id.有无子女相机Layout).visibility = View.GONE }
                    15 -> { findViewById<LinearLayout>(R.id.社交生活相机Layout).visibility = View.GONE }
                }
            }
        })
        // Set after both observe calls, so both registrations happen on the first resume only.
        observersAdded = true
    }

    /**
     * Hides only the picture row. The text view and the three image views it receives are not
     * touched.
     */
    fun handlerDelItem(tv: TextView, imgLayout: LinearLayout, img1: ImageView, img2: ImageView, img3: ImageView) {
        imgLayout.visibility = View.GONE
    }


    /**
     * Renders one server item into one category row: the answer text, the camera row and up to
     * three thumbnails. imgLayout1 is null for categories without a camera row.
     */
    fun handlerItem(item: JSONObject, tv: TextView, imgLayout: LinearLayout, img1: ImageView, img2: ImageView, img3: ImageView, imgLayout1: LinearLayout?) {
        tv.text = item.getString("LfCTxt")
        // The camera row is only ever made visible here; removing it is left to the needrefresh
        // observer. A stored answer equal to the placeholder keeps it as it was.
        if (imgLayout1 != null && !item.getString("LfCTxt").equals("未填写")) {
            imgLayout1.visibility = View.VISIBLE
        }

        // A missing or empty LfPic array hides the whole thumbnail row (else branch). Entries
        // beyond the third are ignored.
        val pic = item.getJSONArray("LfPic")
        if (pic != null && pic.size > 0) {
            LogUtils.dTag("[FuckY]","size:${pic.size}")
            imgLayout.visibility = View.VISIBLE
            // The three blocks run cumulatively, and each later one overrides the visibility set
            // by the earlier ones. For example, size 2 ends with img2 visible and img3 invisible;
            // size 5 ends with all three shown and only three loaded. img1's own visibility is
            // never changed here.
            if (pic.size >= 1) {
                val pic1 = pic.get(0) as JSONObject
                Glide.with(this).load(pic1.getString("SmallPic")).into(img1)
                // The listener captures this entry's BigPic and PicInfo. A later refresh replaces
                // the listener, so a tap always opens the latest data.
                img1.setOnClickListener {
                    MylivePhoto.show(this, pic1.getString("BigPic"), pic1.getString("PicInfo"))
                }
                // INVISIBLE rather than GONE keeps the empty slots taking up space, so the first
                // thumbnail does not stretch or shift.
                img2.visibility = View.INVISIBLE
                img3.visibility = View.INVISIBLE
            }
            if (pic.size >= 2) {
                val pic2: JSONObject = pic.get(1) as JSONObject
                Glide.with(this).load(pic2.getString("SmallPic")).into(img2)
                img2.setOnClickListener {
                    MylivePhoto.show(this, pic2.getString("BigPic"), pic2.getString("PicInfo"))
                }
                img2.visibility = View.VISIBLE
                img3.visibility = View.INVISIBLE
            }
            if (pic.size >= 3) {
                val pic3: JSONObject = pic.get(2) as JSONObject
                Glide.with(this).load(pic3.getString("SmallPic")).into(img3)
                img3.setOnClickListener {
                    MylivePhoto.show(this, pic3.getString("BigPic"), pic3.getString("PicInfo"))
                }
                img2.visibility = View.VISIBLE
                img3.visibility = View.VISIBLE
            }
        } else {
            imgLayout.visibility = View.GONE
        }
    }


    /**
     * Called from onCreate. It wires listeners, sets text sizes and adjusts row layout. Every id
     * looked up here must exist in activity_mylive, or the non-null call that follows throws.
     */
    override fun findViewById() {
        findViewById<TextView>(R.id.保存).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.上班时段Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.工作内容Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.业余生活Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.作息规律Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.饮食偏好Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.拿手饭菜Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.锻炼习惯Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.阅读习惯Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.是否吸烟Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.是否喝酒Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.原生家庭Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.有无子女Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.社交活动Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.宗教信仰Layout).setOnClickListener(this)
        // The long-click listeners share the same rows as the click listeners. Because onLongClick
        // returns true, a long press does not also open the edit dialog.
        findViewById<LinearLayout>(R.id.上班时段Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.工作内容Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.业余生活Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.作息规律Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.饮食偏好Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.拿手饭菜Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.锻炼习惯Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.阅读习惯Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.是否吸烟Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.是否喝酒Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.原生家庭Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.有无子女Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.社交活动Layout).setOnLongClickListener(this)
        findViewById<LinearLayout>(R.id.宗教信仰Layout).setOnLongClickListener(this)

        findViewById<LinearLayout>(R.id.工作内容相机Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.业余生活相机Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.拿手饭菜相机Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.锻炼习惯相机Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.阅读习惯相机Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.原生家庭相机Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.有无子女相机Layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.社交生活相机Layout).setOnClickListener(this)

        // The same size, from SetView.WindowsWidthMultiple with factor 0.0375, goes to all
        // fourteen labels and all fourteen answer views.
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.0375f),
                findViewById<TextView>(R.id.上班时段tag),
                findViewById<TextView>(R.id.工作内容tag),
                findViewById<TextView>(R.id.业余生活tag),
                findViewById<TextView>(R.id.作息规律tag),
                findViewById<TextView>(R.id.饮食偏好tag),
                findViewById<TextView>(R.id.拿手饭菜tag),
                findViewById<TextView>(R.id.锻炼习惯tag),
                findViewById<TextView>(R.id.阅读习惯tag),
                findViewById<TextView>(R.id.是否吸烟tag),
                findViewById<TextView>(R.id.是否喝酒tag),
                findViewById<TextView>(R.id.原生家庭tag),
                findViewById<TextView>(R.id.有无子女tag),
                findViewById<TextView>(R.id.社交活动tag),
                findViewById<TextView>(R.id.宗教信仰tag),
                findViewById<TextView>(R.id.上班时段),
                findViewById<TextView>(R.id.工作内容),
                findViewById<TextView>(R.id.业余生活),
                findViewById<TextView>(R.id.作息规律),
                findViewById<TextView>(R.id.饮食偏好),
                findViewById<TextView>(R.id.拿手饭菜),
                findViewById<TextView>(R.id.锻炼习惯),
                findViewById<TextView>(R.id.阅读习惯),
                findViewById<TextView>(R.id.是否吸烟),
                findViewById<TextView>(R.id.是否喝酒),
                findViewById<TextView>(R.id.原生家庭),
                findViewById<TextView>(R.id.有无子女),
                findViewById<TextView>(R.id.社交活动),
                findViewById<TextView>(R.id.宗教信仰))

        // Vertical padding for each row in pixels, converted from 5 through SetView.DP2PX.
        val p = SetView.DP2PX(this, 5).toInt()
        // Walks the direct children of the container R.id.size and reshapes the category rows so
        // they grow with multi-line answers.
        for (i in 0 until findViewById<LinearLayout>(R.id.size).getChildCount()) {
            if (findViewById<LinearLayout>(R.id.size).getChildAt(i) is LinearLayout) {
                val ll1 = findViewById<LinearLayout>(R.id.size).getChildAt(i) as LinearLayout
                // Picture and camera rows are marked by their view tag and keep their layout.
                if ("图片".equals(ll1.getTag()) || "相机".equals(ll1.getTag()))
                    continue
                // WRAP_CONTENT replaces any fixed height from the layout, so a long answer makes
                // the row taller. The label, child 0, is pinned to the top of that taller row.
                val layoutParams = ll1.getLayoutParams() as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                ll1.setPadding(0, p, 0, p)
                val lp0 = ll1.getChildAt(0).getLayoutParams() as LinearLayout.LayoutParams
                lp0.gravity = Gravity.TOP
                // Requires each remaining row to have a TextView as its second child; any other
                // view type there throws ClassCastException.
                val tvt = ll1.getChildAt(1) as TextView
                tvt.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Asks for a new layout pass after each text change, so the wrap-content
                    // height follows the new answer length.
                    override fun afterTextChanged(s: Editable?) {
                        ll1.requestLayout()
                    }
                })
            }
        }
        // Both sizes come from SetView.WindowsWidthMultiple with fixed factors, which ties them to
        // the value that method returns rather than to dp.
        findViewById<LinearLayout>(R.id.size).minimumHeight = SetView.WindowsWidthMultiple(this, 1.6340277f)
        (findViewById<View>(R.id.世界之柱).getLayoutParams() as LinearLayout.LayoutParams).height = SetView.WindowsWidthMultiple(this, 0.17222223f)
        findViewById<TextView>(R.id.上班时段).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Row taps open the edit dialog for their category, camera taps open the photo screen with
     * that category's LfTyp code, and the save button only closes the screen.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            // Nothing is sent from here: each answer is already posted when its dialog is saved.
            R.id.保存 -> {
                finish()
            }
            R.id.上班时段Layout -> {
                Dialog(TagState.上班时段标签)
            }
            R.id.工作内容Layout -> {
                Dialog(TagState.工作内容标签)
            }
            R.id.业余生活Layout -> {
                Dialog(TagState.业余生活标签)
            }
            R.id.作息规律Layout -> {
                Dialog(TagState.作息规律标签)
            }
            R.id.饮食偏好Layout -> {
                Dialog(TagState.饮食偏好标签)
            }
            R.id.拿手饭菜Layout -> {
                Dialog(TagState.拿手饭菜标签)
            }
            R.id.锻炼习惯Layout -> {
                Dialog(TagState.锻炼习惯标签)
            }
            R.id.阅读习惯Layout -> {
                Dialog(TagState.阅读习惯标签)
            }
            R.id.是否吸烟Layout -> {
                Dialog(TagState.是否吸烟标签)
            }
            R.id.是否喝酒Layout -> {
                Dialog(TagState.是否喝酒标签)
            }
            R.id.原生家庭Layout -> {
                Dialog(TagState.原生家庭标签)
            }
            R.id.有无子女Layout -> {
                Dialog(TagState.有无子女标签)
            }
            R.id.社交活动Layout -> {
                Dialog(TagState.社交活动标签)
            }
            R.id.宗教信仰Layout -> {
                Dialog(TagState.宗教信仰标签)
            }
            // The number passed is the category's LfTyp code and matches the TagState value, for
            // example 2 for 工作内容.
            R.id.工作内容相机Layout -> {
                MylivePhoto.start(this, 2)
            }
            R.id.业余生活相机Layout -> {
                MylivePhoto.start(this, 3)
            }
            R.id.拿手饭菜相机Layout -> {
                MylivePhoto.start(this, 8)
            }
            R.id.锻炼习惯相机Layout -> {
                MylivePhoto.start(this, 9)
            }
            R.id.阅读习惯相机Layout -> {
                MylivePhoto.start(this, 10)
            }
            R.id.原生家庭相机Layout -> {
                MylivePhoto.start(this, 13)
            }
            R.id.有无子女相机Layout -> {
                MylivePhoto.start(this, 14)
            }
            R.id.社交生活相机Layout -> {
                MylivePhoto.start(this, 15)
            }
        }
    }

    /**
     * Offers deletion only for categories whose answer view no longer shows the placeholder, so
     * empty rows ignore long presses.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.上班时段Layout -> {
                val up = findViewById<TextView>(R.id.上班时段)
                // Uses contains, not equality, so any text that includes the placeholder also
                // counts as unfilled.
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.上班时段标签.lftp)
                }
            }
            R.id.工作内容Layout -> {
                val up = findViewById<TextView>(R.id.工作内容)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.工作内容标签.lftp)
                }
            }
            R.id.业余生活Layout -> {
                val up = findViewById<TextView>(R.id.业余生活)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.业余生活标签.lftp)
                }
            }
            R.id.作息规律Layout -> {
                val up = findViewById<TextView>(R.id.作息规律)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.作息规律标签.lftp)
                }
            }
            R.id.饮食偏好Layout -> {
                val up = findViewById<TextView>(R.id.饮食偏好)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.饮食偏好标签.lftp)
                }
            }
            R.id.拿手饭菜Layout -> {
                val up = findViewById<TextView>(R.id.拿手饭菜)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.拿手饭菜标签.lftp)
                }
            }
            R.id.锻炼习惯Layout -> {
                val up = findViewById<TextView>(R.id.锻炼习惯)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.锻炼习惯标签.lftp)
                }
            }
            R.id.阅读习惯Layout -> {
                val up = findViewById<TextView>(R.id.阅读习惯)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.阅读习惯标签.lftp)
                }
            }
            R.id.是否吸烟Layout -> {
                val up = findViewById<TextView>(R.id.是否吸烟)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.是否吸烟标签.lftp)
                }
            }
            R.id.是否喝酒Layout -> {
                val up = findViewById<TextView>(R.id.是否喝酒)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.是否喝酒标签.lftp)
                }
            }
            R.id.原生家庭Layout -> {
                val up = findViewById<TextView>(R.id.原生家庭)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.原生家庭标签.lftp)
                }
            }
            R.id.有无子女Layout -> {
                val up = findViewById<TextView>(R.id.有无子女)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.有无子女标签.lftp)
                }
            }
            R.id.社交活动Layout -> {
                val up = findViewById<TextView>(R.id.社交活动)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.社交活动标签.lftp)
                }
            }
            R.id.宗教信仰Layout -> {
                val up = findViewById<TextView>(R.id.宗教信仰)
                if (!up.text.contains("未填写")) {
                    showDelConfirmDialog(v, TagState.宗教信仰标签.lftp)
                }
            }
            R.id.保存 -> {
                finish()
            }
        }
        // Always true, which consumes the long press for every view, including rows for which no
        // dialog was shown.
        return true
    }

    /**
     * Confirms deletion of the category with code lfTyp. The button labeled 取消 is the positive
     * button and has no listener, so it only closes the dialog; deletion is wired to the negative
     * button labeled 删除.
     */
    private fun showDelConfirmDialog(v: View?, lfTyp: Int) {
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("删除内容")
                .setPositiveButton("取消",null)
                .setNegativeButton("删除", object : DialogInterface.OnClickListener{
                    // Asks FieldModel to delete the category, then records its code. The
                    // needrefresh observer reads delLfTyp when it fires, so the value must be set
                    // by then for the right rows to be hidden.
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        val fieldVM = ViewModelProviders.of(this@MyLive).get(FieldModel::class.java)
                        fieldVM.DMyLiveALive(this@MyLive, lfTyp)
                        delLfTyp = lfTyp
                    }
                })
                .create().show()
    }


    /**
     * Builds and shows the edit dialog for one category. It prefills the current answer, and
     * saving posts the answer and updates the row at once without waiting for the server.
     */
    private fun Dialog(tagState: TagState) {
        val kldialog = KlDialog(this)
        val inflate = getLayoutInflater().inflate(R.layout.dialog_mylive_base, null)
        val lp1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp1.gravity = Gravity.CENTER
        inflate.layoutParams = lp1

        // The dialog's own title bar is hidden; the question text inside the inflated content
        // takes its place.
        kldialog.titleLayout.visibility = View.GONE
        kldialog.title.paint.isFakeBoldText = false
        inflate.setPadding(DensityUtils.dip2px(this, 25f), 0, DensityUtils.dip2px(this, 25f), 0)
        val 提示字1 = inflate.findViewById<TextView>(R.id.提示字1)
        val 提示字 = inflate.findViewById<TextView>(R.id.提示字)
        // The inflated layout has its own 保存 view. It is hidden, and saving goes through the
        // KlDialog OK button set further down.
        val tv : TextView  = inflate.findViewById(R.id.保存)
        tv.visibility = View.GONE
        val 输入框 = inflate.findViewById<EditText>(R.id.输入框)
        输入框.hint = "别用词语回答问题，请用完整的句子讲述自己的情况！加一些表情符号更好看哦！"
        // Sizes and margins all come from SetView.WindowsWidthMultiple with fixed factors, so they
        // follow that method's result rather than fixed dp values.
        输入框.layoutParams.height = SetView.WindowsWidthMultiple(this, 0.26592326f)

        提示字.setPadding(0, SetView.WindowsWidthMultiple(this, 0.08107914f), 0, 0)
        val lp3 = 提示字1.layoutParams as LinearLayout.LayoutParams
        lp3.bottomMargin = SetView.WindowsWidthMultiple(this, 0.04791367f)
        lp3.topMargin = SetView.WindowsWidthMultiple(this, 0.04791367f)
        tv.layoutParams.height = SetView.WindowsWidthMultiple(this, 0.09592326f)

        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.040573142f),
                提示字, 输入框)

        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.035731416f),
                提示字1)

        // Cancel only dismisses; nothing is sent and the row text is unchanged.
        kldialog.setCancle("取消", object : View.OnClickListener {
            override fun onClick(v: View?) {
                kldialog.dismiss()
            }
        })
        提示字1.text = text1[0]

        // Picks the question by enum position and prefills the input with the row's current
        // answer, unless that answer still contains the placeholder, in which case the input
        // starts empty and shows the hint.
        when(tagState) {
            TagState.上班时段标签 -> {
                提示字.text = text[0]
                if (!findViewById<TextView>(R.id.上班时段).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.上班时段).text)
                }
            }
            TagState.工作内容标签 -> {
                提示字.text = text[1]
                if (!findViewById<TextView>(R.id.工作内容).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.工作内容).text)
                }
            }
            TagState.业余生活标签 -> {
                提示字.text = text[2]
                if (!findViewById<TextView>(R.id.业余生活).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.业余生活).text)
                }
            }
            TagState.作息规律标签 -> {
                提示字.text = text[3]
                if (!findViewById<TextView>(R.id.作息规律).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.作息规律).text)
                }
            }
            TagState.饮食偏好标签 -> {
                提示字.text = text[4]
                if (!findViewById<TextView>(R.id.饮食偏好).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.饮食偏好).text)
                }
            }
            TagState.拿手饭菜标签 -> {
                提示字.text = text[5]
                if (!findViewById<TextView>(R.id.拿手饭菜).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.拿手饭菜).text)
                }
            }
            TagState.锻炼习惯标签 -> {
                提示字.text = text[6]
                if (!findViewById<TextView>(R.id.锻炼习惯).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.锻炼习惯).text)
                }
            }
            TagState.阅读习惯标签 -> {
                提示字.text = text[7]
                if (!findViewById<TextView>(R.id.阅读习惯).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.阅读习惯).text)
                }
            }
            TagState.是否吸烟标签 -> {
                提示字.text = text[8]
                if (!findViewById<TextView>(R.id.是否吸烟).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.是否吸烟).text)
                }
            }
            TagState.是否喝酒标签 -> {
                提示字.text = text[9]
                if (!findViewById<TextView>(R.id.是否喝酒).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.是否喝酒).text)
                }
            }
            TagState.原生家庭标签 -> {
                提示字.text = text[10]
                if (!findViewById<TextView>(R.id.原生家庭).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.原生家庭).text)
                }
            }
            TagState.有无子女标签 -> {
                提示字.text = text[11]
                if (!findViewById<TextView>(R.id.有无子女).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.有无子女).text)
                }
            }
            TagState.社交活动标签 -> {
                提示字.text = text[12]
                if (!findViewById<TextView>(R.id.社交活动).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.社交活动).text)
                }
            }
            TagState.宗教信仰标签 -> {
                提示字.text = text[13]
                if (!findViewById<TextView>(R.id.宗教信仰).text.contains("未填写")) {
                    输入框.setText(findViewById<TextView>(R.id.宗教信仰).text)
                }
            }
        }
        kldialog.setMiddleContentView(inflate)

        // Sends the answer, then writes it into textList right away. The row therefore shows the
        // new text before shezhi's refetch redraws it from the server.
        kldialog.setOK("保存", object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the LfTyp code (tagState.i), not the enum position. An empty input is
                // sent as an empty string.
                shezhi(tagState.i, 输入框.text.toString())

                // Types 5 and 6 do not exist, so types above 4 are shifted down by two in textList
                val i: Int = if (tagState.i <= 4) {
                    tagState.i - 1
                } else {
                    tagState.i - 3
                }
                // Worked example of the index: 宗教信仰标签 has code 16, 16 − 3 = 13, which is the last
                // textList entry; 上班时段标签 has code 1, so 1 − 1 = 0.
                textList.get(i).setText(输入框.text.toString())
                kldialog.dismiss()
            }
        })

        // Logs the category's photo prompt and closes the dialog. The view was hidden above, so
        // this runs only if something makes it visible again.
        tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LogUtils.d(tagState.proverbs)
                kldialog.dismiss()
            }
        })

        kldialog.show()
    }

    /**
     * Posts one category's answer to the server as LfTyp and LfCTxt, together with the user's id
     * and auth code.
     */
    private fun shezhi(i: Int, lfCTxt: String) {
        // Anonymous GHttpTask that parses the reply as XXDtouxiangBeanIgnoreData; the reply body
        // itself is not read afterward.
        val gload = object : GHttpTask<XXDtouxiangBeanIgnoreData>(this, HttpConstants.getHttpAddress("/UserLife/AddMyLife"), XXDtouxiangBeanIgnoreData::class.java) {
            // Refetches the whole profile whatever the result, even when result is null. The
            // mylivedata observer then redraws every row, replacing the text set locally by the
            // dialog.
            override fun postExecute(result: XXDtouxiangBeanIgnoreData?) {
                ViewModelProviders.of(this@MyLive).get(FieldModel::class.java).getMyLive(this@MyLive, UserInfor.getUserID(this@MyLive))
                LogUtils.dTag("MyLive", "LfTyp:$i")
            }
        }
        gload.addParam("UserID", UserInfor.getUserID(this))
        gload.addParam("AuthCode", UserInfor.getAuthCode(this))
        gload.addParam("LfTyp", i)
        gload.addParam("LfCTxt", lfCTxt)
        // The request is sent as POST with the parameters added above.
        gload.setGetOpost(GHttpTask.POST)

        gload.excute()
    }

    /**
     * 0 means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun initView() {
    }

    /**
     * Writes nothing, so a parcel round trip carries no state from this activity; the matching
     * constructor reads nothing back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    /**
     * Parcelable creator for MyLive, and also the home of getProverbs, which TagState's init calls
     * when the enum entries are first created.
     */
    companion object CREATOR : Parcelable.Creator<MyLive> {
        /**
         * Builds a new MyLive through the parcel constructor, which ignores the parcel's content.
         */
        override fun createFromParcel(parcel: Parcel): MyLive {
            return MyLive(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<MyLive?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun getProverbs(lftp : Int) : String {
            // Codes without a branch, including 16 and any unknown code such as 5, fall to the
            // else prompt. Codes 1, 2, 4, 7, 11 and 12 return that same text explicitly.
            return when (lftp) {
                1 -> "你想附上工作场所的照片吗？"
                2 -> "你想附上工作场所的照片吗？"
                3 -> "你想附上家里的照片吗？"
                4 -> "你想附上工作场所的照片吗？"
                7 -> "你想附上工作场所的照片吗？"
                8 -> "你想附上拿手饭菜的照片吗？"
                9 -> "你想附上运动时的照片吗？"
                10 -> "你想附上自有图书的照片吗？"
                11 -> "你想附上工作场所的照片吗？"
                12 -> "你想附上工作场所的照片吗？"
                13 -> "你想附上家人的照片吗？"
                14 -> "你想附上孩子的照片吗？"
                15 -> "你想附上各种聚会的照片吗？"
                else -> "你想附上工作场所的照片吗？"
            }
        }
    }
}
