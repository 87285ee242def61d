/*
 * Builds and sends WeChat share requests and prepares images for them. wx shares the bitmap as an
 * image when the ShareBean has no URL, and a web page otherwise. In both cases it attaches a
 * title, a description and a 100x100 thumbnail, falling back to the logo resource, then hands the
 * request to the caller's IWXAPI. getURLimage downloads a bitmap and shrinks it through zoomImage
 * when its JPEG form exceeds 32 KB. It does blocking network I/O, so it must be called off the
 * main thread.
 */
package cc.kl.com.kl.wxapi

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils

import cc.kl.com.kl.R

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ShareHelper {
    companion object {
        @JvmField val defauleImage: Int = R.mipmap.logo
        @JvmField var wxId = "YOUR_WX_APP_ID"
        @JvmStatic
        fun wx(activity: Activity, api: IWXAPI, scene: Int, bitmap: Bitmap?, jsonObj: ShareBean) {
            //创建 WXWebpageObject 设置要跳转到的手机浏览器链接
            val webpage = if (jsonObj.ShareURL == null) {
                WXImageObject(bitmap)
            } else {
                WXWebpageObject()
            }
            (webpage as? WXWebpageObject)?.let {
                // The safe cast matches only the web-page branch, so the image branch never gets a
                // URL.
                it.webpageUrl = jsonObj.ShareURL
            }
            //创建WXMediaMessage 分享UI界面的所有展示信息
            val msg = WXMediaMessage(webpage)
            msg.title = jsonObj.title
            // The description embeds the title set on the line above.
            msg.description = "点击查看${msg.title}的空间"

            var thumbBmp = bitmap?.let {
                Bitmap.createScaledBitmap(it, 100, 100, true)
            }
            // With no bitmap supplied, the logo is decoded and scaled instead. The decoded
            // original is recycled, and only the scaled copy is kept for encoding.
            if (thumbBmp == null) {
                var bmp = BitmapFactory.decodeResource(activity.resources, R.mipmap.logo)
                thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true)
                bmp.recycle()
            }//转换为微信缩略图
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true)


            val req = SendMessageToWX.Req()
            req.transaction = Util.buildTransaction("webpage")
            req.message = msg
            // The scene is passed through unchanged from the caller and selects where WeChat posts
            // the message.
            req.scene = scene
            api.sendReq(req)
        }

        @JvmStatic
        fun getBitmapSize(bitmap: Bitmap): Int {
            //API 19
            return bitmap.allocationByteCount
        }

        @JvmStatic
        /**
         * 通过URL得到图片bitmap对象
         * @param url
         * @return
         */
        fun getURLimage(url: String): Bitmap? {

            // An empty URL returns null at once, without opening a connection.
            if (TextUtils.isEmpty(url)) {
                return null
            }
            // 显示网络上的图片
            var bitmap: Bitmap? = null
            var myFileUrl: URL? = null
            var `is`: InputStream? = null
            var conn: HttpURLConnection? = null
            try {
                myFileUrl = URL(url)
                conn = myFileUrl.openConnection() as HttpURLConnection
                // Only the connect timeout (6000 ms) is set; reads use the connection's default
                // timeout.
                conn.connectTimeout = 6000
                conn.doInput = true
                conn.useCaches = false
                conn.connect()
                `is` = conn.inputStream
                bitmap = BitmapFactory.decodeStream(`is`)
                //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                val baos = ByteArrayOutputStream()
                // decodeStream returns null for data it cannot decode. The !! then throws, the
                // catch below prints it, and the method returns null.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                // Integer division truncates to whole kilobytes, e.g. 40,000 bytes gives 39, which
                // is then turned into 39.0.
                val length = (baos.toByteArray().size / 1024).toDouble()
                //图片大于32kb 缩小图片
                if (length > 32) {
                    //缩小倍数
                    val times = length / 32.0
                    //写好图片宽高
                    val width: Double = bitmap.width.toDouble() / Math.sqrt(times)
                    // Both sides are divided by sqrt(times), so the pixel count falls by a factor
                    // of times. For example, 128 KB gives times 4 and a divisor of 2, so a
                    // 1000x800 image becomes 500x400.
                    val height: Double = bitmap.height.toDouble() / Math.sqrt(times)
                    bitmap = zoomImage(bitmap, width, height)
                }
            } catch (e: Exception) {
                // Any failure is only printed. If the download succeeded but compress or zoom
                // failed, the unshrunk bitmap is still returned.
                e.printStackTrace()
            } finally {
                // Runs on every path, closing the stream and then disconnecting whichever of the
                // two were opened.
                try {
                    if (`is` != null) {
                        `is`.close()
                    }
                    if (conn != null) {
                        conn.disconnect()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            return bitmap
        }


        fun zoomImage(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
            // 获取这个图片的宽和高
            val width = bgimage.width.toFloat()
            val height = bgimage.height.toFloat()
            // 创建操作图片用的matrix对象
            val matrix = Matrix()
            // 计算缩放率，新尺寸除原始尺寸
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            // 缩放图片动作
            matrix.postScale(scaleWidth, scaleHeight)
            val bitmap = Bitmap.createBitmap(bgimage, 0, 0, width.toInt(),
                    height.toInt(), matrix, true)
            return bitmap
        }


    }


}
