/*
 * Shows the life photos of one life type, chosen by the "resultCode" extra, in a three-column grid
 * and lets the user add more. onCreate builds the FieldModel, observes its mylivedata and
 * needrefresh, requests the data and only then calls initView, so the adapter receives a model
 * that is already set. Each mylivedata update hands the matching LfPic array to the adapter. A tap
 * routed from the adapter opens a popup whose choices create a CaptureUtil for the camera or the
 * gallery. The chosen image goes to MyliveEditphoto, and when it returns the photo is posted with
 * its type and description. Activity and permission results are forwarded to the current
 * CaptureUtil, so it has to stay set until its post-execute listener clears it and calls refresh.
 */
package cc.kl.com.Activity.MyField.mylive

import Camera.evnotec.online.CaptureUtil
import Camera.evnotec.online.SavePhoto2Service

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import cc.kl.com.Dialog.MyliveDialog
import cc.kl.com.kl.R
import cc.kl.com.pubmodel.FieldModel

import com.alibaba.fastjson.JSONObject
import com.prinetec.www.codes.base.ActivityBase

import valdaTor.Evnotec
import valdaTor.SetView
import valdaTor.UserInfor

import java.util.HashMap

import evnotec.online.gViews.GSnackBar

class MylivePhoto:ActivityBase(){
    var madapter: MylivePhotoAdapter? = null
    var model: FieldModel? = null

    override fun initView() {
        view.setPadding(SetView.WindowsWidthMultiple(this, 0.09166667f), 0, SetView.WindowsWidthMultiple(this, 0.09166667f), 0)
        findViewById<TextView>(R.id.mlp_tishiyu).setPadding(0, SetView.WindowsWidthMultiple(this, 0.1388889f), 0, SetView.WindowsWidthMultiple(this, 0.1388889f))
        SetView.setTextSize((SetView.WindowsWidthMultipleF(this, 0.05277778f)), findViewById<TextView>(R.id.mlp_tishiyu))
        // The hint text uses the same "resultCode" extra that filters the photos, and that extra
        // defaults to 0 when it is absent.
        findViewById<TextView>(R.id.mlp_tishiyu).setText(MyLive.CREATOR.getProverbs(intent.getIntExtra("resultCode", 0)))
        // The adapter gets the model and a listener that opens the image-choice popup anchored at
        // the tapped view; view!! throws if the adapter passes null.
        madapter = MylivePhotoAdapter(this, findViewById<RecyclerView>(R.id.recycleView), model, object : View.OnClickListener {
            override fun onClick(view: View?) {
                showSelectImage(view!!)
            }
        })
        findViewById<RecyclerView>(R.id.recycleView).setAdapter(madapter)
        findViewById<RecyclerView>(R.id.recycleView).setLayoutManager(GridLayoutManager(this, 3))
        findViewById<TextView>(R.id.保存).layoutParams.height = SetView.WindowsWidthMultiple(this, 0.125f)
        findViewById<View>(R.id.bottomMar).layoutParams.height = SetView.WindowsWidthMultiple(this, 0.31944445f)
        // The save button only closes the screen; each photo is uploaded on its own in
        // onActivityResult.
        findViewById<TextView>(R.id.保存).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }


    override fun findViewById() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_mylive_photo)
        setNavTitleText("我的生活照片")
        setNavBackButton()
        model = ViewModelProviders.of(this).get(FieldModel::class.java)
        model?.mylivedata?.observe(this, object : Observer<JSONObject?> {
            override fun onChanged(`object`: JSONObject?) {
                // A null update is ignored, so the grid keeps its previous pictures.
                if (`object` == null) {
                    return
                }
                Evnotec.w("mylivedata=" + (`object`.toJSONString() ?: "data is none"))
                // Only the pictures of the life type this screen was opened for
                for (i in `object`.getJSONArray("Data")) {
                    val o = i as JSONObject
                    val index = o.getIntValue("LfTyp")
                    if (intent.getIntExtra("resultCode", 0) == index) {
                        madapter?.onDc(o.getJSONArray("LfPic"))
                    }
                }
            }
        })

        // Any needrefresh emission, whatever its value (null included), triggers a full reload.
        model?.needrefresh?.observe(this, object : Observer<JSONObject?> {
            override fun onChanged(t: JSONObject?) {
                refresh()
            }
        })

        model?.getMyLive(this, UserInfor.getUserID(this))
        initView()
    }

    fun refresh() {
        model?.getMyLive(this, UserInfor.getUserID(this))
    }

    /**
     * This is the capture helper in progress. It is replaced on each choice in the popup and
     * cleared by its post-execute listener.
     */
    var mCaptureUtil: CaptureUtil? = null
    fun showSelectImage(view: View) {
        val frameLayout = LayoutInflater.from(this).inflate(R.layout.dialog_selectimage, null) as FrameLayout
        frameLayout.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f))
        val window = PopupWindow(this)
        // The layout is expected to hold the three options at children 0, 2 and 4 of the first
        // LinearLayout, with dividers between them. Each option's index becomes its tag, and the
        // click handler switches on that tag.
        for (index in 0..2) {
            val text = ((frameLayout.getChildAt(0) as LinearLayout).getChildAt(index * 2)) as TextView
            text.tag = index
            SetView.setTextSize((SetView.WindowsWidthMultiple(this, 0.05f)), text)
            text.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // 0: take a photo, 1: pick a photo, 2: cancel
                    when (v!!.tag as Int) {
                        0 -> {
                            // For option 0 the helper is built in capture mode; option 1 builds it
                            // in pick mode. Both set a listener that drops the helper and reloads
                            // the list.
                            mCaptureUtil = CaptureUtil(this@MylivePhoto, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing)
                            mCaptureUtil!!.setOnPostExecuteListener(object : CaptureUtil.onPostExecute {
                                override fun onExecute() {
                                    mCaptureUtil = null
                                    refresh()
                                }

                            })
                            GSnackBar.make(v, "去拍照")
                            window.dismiss()
                        }
                        1 -> {
                            mCaptureUtil = CaptureUtil(this@MylivePhoto, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing)
                            mCaptureUtil!!.setOnPostExecuteListener(object : CaptureUtil.onPostExecute {
                                override fun onExecute() {
                                    mCaptureUtil = null
                                    refresh()
                                }

                            })
                            GSnackBar.make(v, "去选照片")
                            window.dismiss()
                        }
                        2 -> {
                            window.dismiss()
                        }
                    }

                    // When a helper exists, its local image path opens MyliveEditphoto with
                    // request code 110, which onActivityResult matches.
                    if (mCaptureUtil != null) {
                        mCaptureUtil!!.setLocalImageOK(object : CaptureUtil.localImageOK {
                            override fun imageOK(path: String?) {
                                val intent = Intent(this@MylivePhoto, MyliveEditphoto::class.java)
                                intent.putExtra("imagePath", path)
                                startActivityForResult(intent, 110)
                            }
                        })
                    }
                }

            })
            // Dividers sit only between options: indices 0 and 1 size children 1 and 3.
            if (index < 2) {
                var dividerParams = (frameLayout.getChildAt(0) as LinearLayout).getChildAt(index * 2 + 1).layoutParams
                dividerParams = dividerParams as LinearLayout.LayoutParams
                dividerParams.height = SetView.WindowsWidthMultiple(this, 0.0013888889f)
            }
        }
        // Together with a background drawable, this lets a touch outside the popup dismiss it.
        window.isOutsideTouchable = true
        window.setBackgroundDrawable(BitmapDrawable())
        window.contentView = frameLayout
        window.width = SetView.WindowsWidthMultiple(this, 0.6944444f)
        window.height = SetView.WindowsWidthMultiple(this, 0.5f)
        window.showAsDropDown(view, 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded first, whatever its request code, so camera and gallery
        // results reach the helper before the 110 check runs.
        mCaptureUtil?.onActivityResult(requestCode, resultCode, data)
        // Back from MyliveEditphoto: upload the photo with its description
        if (requestCode == 110 && resultCode == 1) {
            var map = HashMap<String, Any>()
            map.put("LfTyp", intent.getIntExtra("resultCode", 0))
            if (data != null) {
                var string = data.getStringExtra("说明")
                if (string != null) {
                    map.put("PicInfo", string)
                }
            }
            // If no helper is set at this point, nothing is uploaded.
            mCaptureUtil?.postSimplePhoto("/UserLife/MyLifeUploadPic", map)
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mCaptureUtil?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, lftp: Int) {
            val intent = Intent(context, MylivePhoto::class.java)
            intent.putExtra("resultCode", lftp)
            context.startActivityForResult(intent, lftp)
        }

        @JvmStatic
        fun show(context: Activity, path: String, picInfo: String) {
            val dialog = MyliveDialog(context, path, picInfo)
            dialog.middle.setPadding(SetView.WindowsWidthMultiple(context, 0.033333335f), SetView.WindowsWidthMultiple(context, 0.033333335f), SetView.WindowsWidthMultiple(context, 0.033333335f), SetView.WindowsWidthMultiple(context, 0.083333336f))
            dialog.show()
        }
    }
}
