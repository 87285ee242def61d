/*
 * Shows a group's members in a five-column grid loaded from the server, and saves a bitmap as an
 * image in the public Pictures folder. onCreate sets up the adapter and grid, may switch the
 * adapter to view type 4, then calls getMember, whose callback passes the returned Entity to the
 * adapter. For saving, verifyStoragePermissions either requests write permission or calls
 * permissionSuccess. That callback shows a notice and calls addJpgSignatureToGallery, which writes
 * the file and then broadcasts it to the media scanner.
 */
package cc.kl.com.Activity.qunzu

import RaldaTor.evnotec.online.Qunchengyuan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log

import cc.kl.com.Dialog.DialogHelper
import cc.kl.com.kl.R

import com.prinetec.www.codes.base.ActivityBase

import valdaTor.Evnotec
import valdaTor.UserInfor

import http.evnotec.online.GHttpLoad

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.activity_qunzu_all_member.*

class AllMember : ActivityBase() {
    var adapter: ALLMemberAdapter? = null
    private var bitmap: Bitmap? = null
    val REQUEST_EXTERNAL_STORAGE = 1
    var PERMISSIONS_STORAGE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
    // Runs only once write permission is granted: it shows the notice and then saves the bitmap it
    // is given.
    var permissionSuccess: QunDetailAdapter.permissionSuccess? = QunDetailAdapter.permissionSuccess { activity, bitmap ->
        Evnotec.w("授权成功可以保存二维码")
        DialogHelper.oneLineDialog(this@AllMember, "\n二维码已保存到本地，请打开微信扫码进群 ！")
        addJpgSignatureToGallery(activity, bitmap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addViewFillInRoot(R.layout.activity_qunzu_all_member)
        setNavBackButton()
        setNavTitleText("群成员")
        adapter = ALLMemberAdapter(this, recycleView)
        recycleView.setAdapter(adapter)
        recycleView.setLayoutManager(GridLayoutManager(this, 5))
        // An itemViewType extra of 4 switches the adapter's cell type and retitles the screen. Any
        // other value, or a missing extra (which reads as 0), keeps the member view.
        if (intent.getIntExtra("itemViewType", 0) == 4) {
            adapter!!.setItemViewType(4)
            setNavTitleText("群管理")
        }
        getMember()
    }

    fun getMember() {
        val context: Context = this
        // On success the Entity list replaces the adapter's data. Errors are ignored, so the grid
        // stays as it was.
        val mQunchengyuanGHttpLoad: GHttpLoad<Qunchengyuan> = object : GHttpLoad<Qunchengyuan>("/QGroup/Member", context, Qunchengyuan::class.java) {
            override fun postExecute(result: Qunchengyuan) {
                adapter!!.onDateChange(result.Entity)
            }

            override fun onErrorExecute() {}
        }
        mQunchengyuanGHttpLoad.addParam("UserID", UserInfor.getUserID(context))
        // GrpID falls back to 0 when the extra is absent.
        mQunchengyuanGHttpLoad.addParam("GrpID", intent.getIntExtra("ID", 0))
        mQunchengyuanGHttpLoad.addParam("PageNo", 1)
        // The request is always for page 1, with PNum (default 2999) as the page size, so the
        // whole list comes back in one request.
        mQunchengyuanGHttpLoad.addParam("PageSize", intent.getIntExtra("PNum", 2999))
        mQunchengyuanGHttpLoad.parallel()
    }

    private fun verifyStoragePermissions(activity: Activity, bitmap: Bitmap) { // Check if we have write permission
        val writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // When permission is missing, this call only makes the request and saves nothing.
        if (writePermission != PackageManager.PERMISSION_GRANTED) { // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            )
        } else { // we have permission, so proceed
            if (permissionSuccess != null) permissionSuccess!!.success(activity, bitmap)
        }
    }

    /**
     * Method to announce to the system that the image has been added to MediaStore.
     * @param context The context.
     * @param photo The file containing the image.
     */
    private fun scanMediaFile(context: Context, photo: File) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(photo)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }

    @Throws(IOException::class)
    private fun saveBitmapToJPG(bitmap: Bitmap, photo: File) {
        // Draws the source onto a new ARGB_8888 bitmap of the same size. Despite the method name,
        // the output is PNG, which is lossless, so the quality value 80 has no effect.
        val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        val stream = FileOutputStream(photo)
        newBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
        stream.close()
    }

    private fun getAlbumStorageDir(albumName: String): File { // Get the directory for the user's public pictures directory.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName)
        // mkdirs also returns false when the folder already exists, so this log line appears on
        // every save after the first. The path is returned either way.
        if (!file.mkdirs()) {
            Log.e("Lzg", "Directory not created" + file.path)
        }
        return file
    }

    private fun addJpgSignatureToGallery(activity: Activity, signature: Bitmap?): Boolean {
        var result = false
        try {
            // The name is "temp" followed by the current millisecond count, so saves made in
            // different milliseconds do not overwrite each other.
            val photo = File(getAlbumStorageDir("temp"),
                    String.format("temp%d.png", System.currentTimeMillis()))
            // A null bitmap throws NullPointerException here, which the IOException catch does not
            // handle.
            saveBitmapToJPG(signature!!, photo)
            scanMediaFile(activity, photo)
            result = true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // This is true only when both the write and the scan broadcast finished without an
        // IOException.
        return result
    }

    override fun findViewById() {}

    override fun initView() {}
}
