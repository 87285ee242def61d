/*
 * Builds a screen with a profile header, four tabs of related people sharing one RecyclerView, and
 * a submit button that sends the row chosen in the view model along with the loaded profile.
 * onCreate sizes views from the window width and attaches two LiveData observers on a
 * QianxianGuanxiLVM. It then starts one detail load and four tab loads; each tab header reloads
 * its own tab when tapped. The result observer routes each XRenListBean to a header by its title,
 * and only beans whose m is 1 recolor the headers and replace the adapter's rows. The detail
 * observer stores the profile in self, which the head-image click and the submit button read
 * later. A "title" extra renames the screen, takes userID from the extras for the tab loads, and
 * collapses the panel to the list and submit button.
 */
package cc.kl.com.Activity.qianxian

import RaldaTor.evnotec.online.UserInfo

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper
import cc.kl.com.Activity.MyField.guanxilian.GuanxilianBean
import cc.kl.com.Activity.MyField.guanxilian.XRenListBean
import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.SetView
import valdaTor.UserInfor

public class QianxianGuanxiLActivity : ActivityBase {
  public constructor() : super() {
  }
  
  /**
   * Created in onCreate and filled only by the result observer, which clears and replaces its rows
   * on each bean whose m is 1.
   */
  private var mAdapter: QianxianAdapter? = null
  
  /**
   * Scoped to this activity by ViewModelProviders, so it outlives configuration changes. Its
   * result and detail LiveData are observed only if they are non-null when onCreate runs.
   */
  var model: QianxianGuanxiLVM? = null
  
  /**
   * Profile from the last successful detail response. It stays null until then, and both the
   * head-image click and the submit button run before that can happen.
   */
  var self: UserInfo? = null
  
  /**
   * Id passed to the four tab loads. -1 is only the initial value and the default when the
   * "userID" extra is missing.
   */
  private var userID: Int = -1
  
  protected override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this
        .addViewFillInRoot(
        R.layout.activity_qianxianguanxilian)
    this.setNavBackButton()
    // The nav title is the "title" extra when present, otherwise the fixed "牵线".
    this
        .setNavTitleText(if (this.getIntent().getStringExtra("title") == null) { "牵线" } else { this.getIntent().getStringExtra("title") }
)
    // Without a title extra, the tab loads use the id from UserInfor.getUserID; with one, they use
    // the "userID" extra. loadDetail below reads the "userID" extra in both cases.
    this
        .userID = if (this.getIntent().getStringExtra("title") == null) { UserInfor.getUserID(this) } else { this.getIntent().getIntExtra("userID", -1) }
    val context: Context = this
    val root: LinearLayout = this.findViewById<LinearLayout>(R.id.root)
    // Left, top and right padding are 2, 1.5 and 1 times the same width unit, with no bottom
    // padding. If WindowsWidthMultiple returned 35, they would be 70, 52 (52.5 truncated by toInt)
    // and 35.
    val paddingLeft: Int = SetView
        .WindowsWidthMultiple(context, 0.048611112F) * 2
    val paddingTop: Int = (SetView
        .WindowsWidthMultiple(context, 0.048611112F) * 1.5F).toInt()
    val paddingRight: Int = SetView
        .WindowsWidthMultiple(context, 0.048611112F)
    root
        .setPadding(
        paddingLeft, paddingTop,
        paddingRight, 0)
    // Both profile text lines get the same width-based left indent and, below, one shared
    // width-based text size.
    this
        .findViewById<TextView>(R.id.image).setPadding(SetView.WindowsWidthMultiple(context, 0.055555556F), 0, 0, 0)
    this
        .findViewById<TextView>(R.id.image1).setPadding(SetView.WindowsWidthMultiple(context, 0.055555556F), 0, 0, 0)
    SetView
        .setTextSize(SetView.WindowsWidthMultiple(context, 0.043055557F),
        this
            .findViewById<TextView>(R.id.image),
        this.findViewById<TextView>(R.id.image1))
    // The adapter title given here is replaced by bean.title the first time a bean with m equal to
    // 1 arrives.
    this.mAdapter = QianxianAdapter(this,
        this.findViewById<RecyclerView>(R.id.recycleViewWRZCDR1),
        "我让注册的人")
    val recyclerView: RecyclerView = this.findViewById<RecyclerView>(R.id.recycleViewWRZCDR1)
    recyclerView
        .setLayoutManager(LinearLayoutManager(this.getBaseContext()))
    this
        .findViewById<RecyclerView>(R.id.recycleViewWRZCDR1)
        .setAdapter(this.mAdapter)
    // These casts need the views' parents to be LinearLayouts; under any other parent type they
    // throw ClassCastException.
    val recyclerParams: LinearLayout.LayoutParams = this
        .findViewById<RecyclerView>(R.id.recycleViewWRZCDR1).getLayoutParams() as LinearLayout.LayoutParams
    // The list height is fixed from the window width here; title mode later overrides it with
    // MATCH_PARENT.
    recyclerParams.height = SetView.WindowsWidthMultiple(context, 0.9027778F)
    val rootParams: LinearLayout.LayoutParams = this.findViewById<LinearLayout>(R.id.root).getLayoutParams() as LinearLayout.LayoutParams
    // 文字1 is the head image. Its height is about 1.31 times its width (0.2525 / 0.1933), so the
    // ratio holds at any screen width.
    val headParams: LinearLayout.LayoutParams = this.findViewById<ImageView>(R.id.文字1).getLayoutParams() as LinearLayout.LayoutParams
    headParams.height = SetView.WindowsWidthMultiple(context, 0.25251797F)
    headParams.width = SetView.WindowsWidthMultiple(context, 0.19328538F)
    val infoParams: LinearLayout.LayoutParams = this.findViewById<TextView>(R.id.image1).getLayoutParams() as LinearLayout.LayoutParams
    // Integer division halves the unit and drops the remainder, so a value of 33 gives a top
    // margin of 16.
    infoParams.topMargin = SetView.WindowsWidthMultiple(context, 0.045138888F) / 2
    // Setting any click listener makes root clickable, so taps on its empty area stop here and do
    // nothing.
    this
        .findViewById<LinearLayout>(R.id.root)
        .setOnClickListener(View.OnClickListener { })
    this
        .model = ViewModelProviders.of(this).get(QianxianGuanxiLVM::class.java)
    val resultModel: QianxianGuanxiLVM? = this.model
    // If the view model exposes no result LiveData, no tab counts or rows are ever shown.
    if (resultModel != null) {
      val result = resultModel.result
      if (result != null) {
        result
            .observe(
            this,
            object : Observer<XRenListBean> {
              // A single observer serves all four tabs and dispatches on bean.title. The title
              // strings must match, character for character, the ones passed to the load calls
              // and listeners below, or the response is silently dropped. A null bean or Code
              // throws here.
              public override fun onChanged(bean: XRenListBean?) {
                // Code containing "A00005" is the success test in both observers. Here a failed
                // bean, or one without Entity, is ignored with no message, unlike in the detail
                // observer.
                if (bean!!.Code!!.contains("A00005")) {
                  if (bean.Data?.Entity != null) {
                    val title: String? = bean.title
                    // A title matching none of the four branches changes no header, but with m
                    // equal to 1 it still replaces the list below.
                    when (title) {
                      "我让注册的" -> {
                        val textView: TextView = this@QianxianGuanxiLActivity
                            .findViewById<TextView>(R.id.secondtext)
                        val builder: StringBuilder = StringBuilder(bean.title)
                        builder
                            .append(
                            "\n")
                        builder
                            .append("( ")
                        builder
                            .append(bean.Data?.getAmount())
                        builder
                            .append(" )")
                        textView
                            .setText(builder)
                        // m equal to 1 marks this tab as the active one: its header turns red and
                        // the other three reset to #468ac9.
                        if (bean.m == 1) {
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext)
                              .setTextColor(this@QianxianGuanxiLActivity.getResources().getColor(R.color.red))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext1)
                              .setTextColor(Color.parseColor("#468ac9"))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext2)
                              .setTextColor(Color.parseColor("#468ac9"))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext3)
                              .setTextColor(Color.parseColor("#468ac9"))
                        }
                      }
                      "让我注册的" -> {
                        val textView: TextView = this@QianxianGuanxiLActivity
                            .findViewById<TextView>(R.id.secondtext1)
                        val builder: StringBuilder = StringBuilder(bean.title)
                        builder
                            .append(
                            "\n")
                        builder
                            .append("( ")
                        // This tab counts the rows actually received in Entity, while the other
                        // three show Data.getAmount().
                        builder
                            .append(bean.Data?.Entity?.size)
                        builder
                            .append(" )")
                        textView
                            .setText(builder)
                        if (bean.m == 1) {
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext1)
                              .setTextColor(this@QianxianGuanxiLActivity.getResources().getColor(R.color.red))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext)
                              .setTextColor(Color.parseColor("#468ac9"))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext2)
                              .setTextColor(Color.parseColor("#468ac9"))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext3)
                              .setTextColor(Color.parseColor("#468ac9"))
                        }
                      }
                      "互为红娘的" -> {
                        val textView: TextView = this@QianxianGuanxiLActivity
                            .findViewById<TextView>(R.id.secondtext2)
                        val builder: StringBuilder = StringBuilder(bean.title)
                        builder
                            .append(
                            "\n")
                        builder
                            .append("( ")
                        builder
                            .append(bean.Data?.getAmount())
                        builder
                            .append(" )")
                        textView
                            .setText(builder)
                        if (bean.m == 1) {
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext2)
                              .setTextColor(this@QianxianGuanxiLActivity.getResources().getColor(R.color.red))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext1)
                              .setTextColor(Color.parseColor("#468ac9"))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext)
                              .setTextColor(Color.parseColor("#468ac9"))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext3)
                              .setTextColor(Color.parseColor("#468ac9"))
                        }
                      }
                      "共享会籍的" -> {
                        val textView: TextView = this@QianxianGuanxiLActivity
                            .findViewById<TextView>(R.id.secondtext3)
                        val builder: StringBuilder = StringBuilder(bean.title)
                        builder
                            .append(
                            "\n")
                        builder
                            .append("( ")
                        builder
                            .append(bean.Data?.getAmount())
                        builder
                            .append(" )")
                        textView
                            .setText(builder)
                        if (bean.m == 1) {
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext3)
                              .setTextColor(this@QianxianGuanxiLActivity.getResources().getColor(R.color.red))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext1)
                              .setTextColor(Color.parseColor("#468ac9"))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext2)
                              .setTextColor(Color.parseColor("#468ac9"))
                          this@QianxianGuanxiLActivity
                              .findViewById<TextView>(R.id.secondtext)
                              .setTextColor(Color.parseColor("#468ac9"))
                        }
                      }
                    }
                    // Only beans with m equal to 1 touch the list. mDatas is cleared and the
                    // adapter title set before onDateChange receives the new Entity rows.
                    if (bean.m == 1) {
                      this@QianxianGuanxiLActivity
                          .mAdapter?.mDatas?.clear()
                      this@QianxianGuanxiLActivity
                          .mAdapter?.title = bean.title
                      this@QianxianGuanxiLActivity
                          .mAdapter?.onDateChange(bean.Data.Entity)
                    }
                  }
                }
              }
            })
      }
    }
    val detailModel: QianxianGuanxiLVM? = this.model
    if (detailModel != null) {
      val userDetail = detailModel.detail
      if (userDetail != null) {
        userDetail
            .observe(
            this,
            object : Observer<GuanxilianBean> {
              public override fun onChanged(bean: GuanxilianBean?) {
                // A failed response, or a success without Data, shows OtherData as a short toast.
                // self keeps its previous value.
                if (bean!!.Code!!.contains("A00005") && bean.Data != null) {
                  this@QianxianGuanxiLActivity.self = bean.Data
                  val manager: RequestManager = Glide
                      .with(this@QianxianGuanxiLActivity.getBaseContext())
                  // Memory caching stays enabled and disk caching is left to Glide's automatic
                  // strategy, so a repeat visit can reuse the downloaded head picture.
                  manager
                      .load(this@QianxianGuanxiLActivity.self?.headPic)
                      .apply(RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                      .into(this@QianxianGuanxiLActivity
                          .findViewById<ImageView>(R.id.文字1))
                  this@QianxianGuanxiLActivity
                      .findViewById<TextView>(R.id.image)
                      .setText(this@QianxianGuanxiLActivity.self?.userLvName)
                  // The !! on userName throws if the profile has no name; the other parts are
                  // appended as they are. For example, age 28 and height 170 give "<name> 28岁
                  // 170公分 <Edu>".
                  this@QianxianGuanxiLActivity
                      .findViewById<TextView>(R.id.image1)
                      .setText(
                      StringBuilder(this@QianxianGuanxiLActivity
                          .self?.userName!!)
                          .append(" ")
                          .append(this@QianxianGuanxiLActivity
                              .self?.age)
                          .append("岁")
                          .append(" ")
                          .append(this@QianxianGuanxiLActivity
                              .self?.height)
                          .append("公分")
                          .append(" ")
                          .append(this@QianxianGuanxiLActivity
                              .self?.Edu))
                }
                else {
                  Toast
                      .makeText(this@QianxianGuanxiLActivity
                          .getBaseContext(),
                      bean.OtherData,
                      Toast.LENGTH_SHORT)
                      .show()
                }
              }
            })
      }
    }
    // Before a successful detail response, self is null, so getType receives null for both the
    // user id and showSt.
    this
        .findViewById<ImageView>(R.id.文字1)
        .setOnClickListener(object : View.OnClickListener {
          public override fun onClick(view: View?) {
            JumptoHuiyuanYuandiHelper
                .jumpTo(this@QianxianGuanxiLActivity as Activity,
                JumptoHuiyuanYuandiHelper
                    .getType(this@QianxianGuanxiLActivity
                        .self?.userID, this@QianxianGuanxiLActivity
                    .self?.showSt))
          }
        })
    // Only the first tab's initial load passes 1 as the third argument; the other three pass 0,
    // the value their header listeners below replace with 1.
    this.model?.loadMyIntro(context, "我让注册的", 1,
        this.userID)
    // The detail id comes straight from the "userID" extra, falling back to -1, whatever the
    // userID field holds.
    this.model?.loadDetail(this.getBaseContext(),
        this.getIntent().getIntExtra("userID", -1))
    this.model?.loadIntroMe(this.getBaseContext(), "让我注册的", 0,
        this.userID)
    this.model?.loadMyEachHelp(this.getBaseContext(), "互为红娘的",
        0, this.userID)
    this.model?.loadShareVip(this.getBaseContext(), "共享会籍的", 0,
        this.userID)
    // Each header tap reloads only its own tab, repeating the initial call with 1 as the third
    // argument.
    this
        .findViewById<TextView>(R.id.secondtext3)
        .setOnClickListener(object : View.OnClickListener {
          public override fun onClick(view: View?) {
            val clickModel: QianxianGuanxiLVM? = this@QianxianGuanxiLActivity.model
            if (clickModel != null) {
              clickModel
                  .loadShareVip(this@QianxianGuanxiLActivity.getBaseContext(),
                  "共享会籍的", 1, this@QianxianGuanxiLActivity.userID)
            }
          }
        })
    this
        .findViewById<TextView>(R.id.secondtext1)
        .setOnClickListener(object : View.OnClickListener {
          public override fun onClick(view: View?) {
            val clickModel: QianxianGuanxiLVM? = this@QianxianGuanxiLActivity.model
            if (clickModel != null) {
              clickModel
                  .loadIntroMe(this@QianxianGuanxiLActivity
                      .getBaseContext(),
                  "让我注册的", 1, this@QianxianGuanxiLActivity.userID)
            }
          }
        })
    this
        .findViewById<TextView>(R.id.secondtext2)
        .setOnClickListener(object : View.OnClickListener {
          public override fun onClick(view: View?) {
            val clickModel: QianxianGuanxiLVM? = this@QianxianGuanxiLActivity.model
            if (clickModel != null) {
              clickModel
                  .loadMyEachHelp(this@QianxianGuanxiLActivity
                      .getBaseContext(),
                  "互为红娘的", 1, this@QianxianGuanxiLActivity.userID)
            }
          }
        })
    // This listener passes the activity itself as the Context, as the initial loadMyIntro call
    // does, while the other three pass getBaseContext().
    this
        .findViewById<TextView>(R.id.secondtext)
        .setOnClickListener(object : View.OnClickListener {
          public override fun onClick(view: View?) {
            val clickModel: QianxianGuanxiLVM? = this@QianxianGuanxiLActivity.model
            if (clickModel != null) {
              clickModel
                  .loadMyIntro(this@QianxianGuanxiLActivity
                      as Context, "我让注册的", 1,
                  this@QianxianGuanxiLActivity
                      .userID)
            }
          }
        })
    this
        .findViewById<TextView>(R.id.tijiao)
        .setOnClickListener(object : View.OnClickListener {
          public override fun onClick(view: View?) {
            // A null datasel on the view model shows the prompt dialog instead of sending
            // anything.
            if (this@QianxianGuanxiLActivity.model?.datasel != null) {
              val clickModel: QianxianGuanxiLVM? = this@QianxianGuanxiLActivity.model
              val selfInfo: UserInfo? = this@QianxianGuanxiLActivity.self
              if (clickModel != null && selfInfo != null) {
                // Submitting needs a selected row in datasel and a loaded profile in self. self is
                // set only by a successful loadDetail response, so nothing is sent if the submit
                // button is tapped before that arrives.
                clickModel.addPull(this@QianxianGuanxiLActivity,
                    selfInfo,
                    this@QianxianGuanxiLActivity.model?.datasel!!)
              }
            }
            else {
              DialogHelper
                  .oneLineDialog(this@QianxianGuanxiLActivity as Activity,
                  "\n请选择要牵线的人！")
            }
          }
        })
    // Title mode uses the same extra check as the nav title and userID above.
    if (this.getIntent().getStringExtra("title") != null) {
      // Hide everything in the panel except the button box and the submit button
      val lastIndex: Int = this.findViewById<LinearLayout>(R.id.linearLayout).getChildCount() - 1
      for (i in 0..lastIndex) {
        val child: View = this.findViewById<LinearLayout>(R.id.linearLayout).getChildAt(i)
        if (child.getId() != R.id.buttonbox && child.getId() != R.id.tijiao) {
          child.setVisibility(View.GONE)
        }
      }
      // Both the panel and the list stretch to fill the screen, replacing the width-based list
      // height set earlier.
      this.findViewById<LinearLayout>(R.id.linearLayout).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT
      this.findViewById<RecyclerView>(R.id.recycleViewWRZCDR1).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT
    }
  }
  
  /**
   * Views are looked up and sized in onCreate, so these ActivityBase hooks stay empty.
   */
  protected override fun findViewById(): Unit {
  }
  
  protected override fun initView(): Unit {
  }
  
  public companion object {
    @JvmStatic
    public fun start(context: Context, userID: Int): Unit {
      val intent: Intent = Intent(context, QianxianGuanxiLActivity::class.java)
      intent.putExtra("userID", userID)
      context.startActivity(intent)
    }
    
    @JvmStatic
    public fun start(context: Context, userID: Int, title: String): Unit {
      val intent: Intent = Intent(context, QianxianGuanxiLActivity::class.java)
      intent.putExtra("userID", userID)
      intent.putExtra("title", title)
      context.startActivity(intent)
    }
  }
}
