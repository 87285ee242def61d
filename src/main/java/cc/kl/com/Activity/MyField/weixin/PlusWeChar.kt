/*
 * Shows a QR image whose path or URL arrives as the "imagePath" extra, and passes a downloaded
 * copy of it to SaveBitmap2File on a long press. Glide draws the image straight from that address
 * without caching, while a background thread fetches the same address as a Bitmap and stores it in
 * bitmap on the UI thread, where the long-press handler reads it. start() is the entry point that
 * puts the extra into the Intent.
 */
package cc.kl.com.Activity.MyField.weixin

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import cc.kl.com.kl.R
import cc.kl.com.kl.wxapi.ShareHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prinetec.www.codes.base.ActivityBase
import valdaTor.SaveBitmap2File
import valdaTor.SetView
import kotlinx.android.synthetic.main.activity_plus_we_char.*

class PlusWeChar : ActivityBase() {

    // Stays null until the download thread's result is posted back.
    var bitmap:Bitmap? = null
    override fun findViewById() {
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavBackButton()
        addViewFillInRoot(R.layout.activity_plus_we_char)
        setNavTitleText("加微信")
        var p1 = erweima.layoutParams as ConstraintLayout.LayoutParams
        p1.width = SetView.WindowsWidthMultiple(this, 0.3611111f)
        Glide.with(this)
                .load(intent.getStringExtra("imagePath"))
                .apply(RequestOptions() .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(erweima)

        // Returning false leaves the long press unconsumed.
        erweima.setOnLongClickListener { SaveBitmap2File().verifyStoragePermissions(this,bitmap);return@setOnLongClickListener  false}

        val imagePath = intent.getStringExtra("imagePath")!!
        // The fetch runs off the main thread, and the assignment is posted so that bitmap is only
        // written on the UI thread.
        Thread { val b = ShareHelper.getURLimage(imagePath); runOnUiThread { bitmap = b } }.start()

    }

    companion object {
        @JvmStatic
        fun start(context: Context, imagePath: String) {
            var intent = Intent(context, PlusWeChar::class.java)
            intent.putExtra("imagePath", imagePath)
            context.startActivity(intent)
        }
    }

}
