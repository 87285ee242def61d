/*
 * Reads a QR code from a picture file and routes the decoded text. The path comes either from the
 * "path" extra at creation or from an image the member picks, which is first copied into the cache
 * directory on a pool thread. decode runs the decoder on a pool thread and hands the text back to
 * onScanned on the UI thread. There, memberId decides between opening ScanSuccess and showing the
 * text. hint is the only view these steps update, and it is only touched on the UI thread.
 */
package cc.kl.com.Activity.scan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.prinetec.www.codes.base.ActivityBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import evnotec.online.handler.ThreadPool;

/**
 * Scan the other member's QR code (扫一扫). The code is read from a picture: one the member picks
 * (相册), or the file named by the "path" extra. A code holding a member ID (the number itself, or
 * a link ending in it) opens ScanSuccess with that ID as "key_data"; anything else is shown as text.
 */
public class CusCaptureActivity extends ActivityBase {
    public static final String EXTRA_PATH = "path";
    /**
     * onActivityResult matches this request code to recognise the picker's result.
     */
    private static final int REQUEST_PICK = 1;

    private TextView hint;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CusCaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_cus_capture);
        setNavTitleText("扫一扫");
        setNavBackButton();
        findViewById();
        initView();
        // Without the extra nothing is decoded, and the screen waits for a picked image.
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path != null) {
            decode(path);
        }
    }

    @Override
    protected void findViewById() {
        hint = (TextView) findViewById(R.id.capture_hint);
    }

    @Override
    protected void initView() {
        findViewById(R.id.capture_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a data Uri, is ignored and hint keeps its text.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            ThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    // The decoder takes a file path, so the picked content is copied to a cache
                    // file first, off the UI thread; only the hint update or the decode call
                    // returns to it.
                    final String path = copyToCache(uri);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (path == null) {
                                hint.setText("无法读取图片");
                            } else {
                                decode(path);
                            }
                        }
                    });
                }
            });
        }
    }

    /** Decodes off the main thread, then acts on the result on it. */
    private void decode(final String path) {
        hint.setText("正在识别…");
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                final String text = QRCodeDecoder.syncDecodeQRCode(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onScanned(text);
                    }
                });
            }
        });
    }

    private void onScanned(String text) {
        // The result arrives asynchronously, so if the activity is already finishing, nothing is
        // shown or started.
        if (isFinishing()) return;
        if (text == null) {
            hint.setText("未发现二维码");
            return;
        }
        String id = memberId(text);
        if (id != null) {
            Intent intent = new Intent(this, ScanSuccess.class);
            intent.putExtra("key_data", id);
            startActivity(intent);
            // Closing the scanner after opening ScanSuccess keeps back from returning here.
            finish();
        } else {
            hint.setText(text);
            DialogHelper.oneLineDialog(this, text);
        }
    }

    /** The member ID in a scanned text: the text itself if it is a number, or the number after its last '/' or '='. */
    static String memberId(String text) {
        String t = text.trim();
        int cut = Math.max(t.lastIndexOf('/'), t.lastIndexOf('='));
        String tail = t.substring(cut + 1);
        if (tail.matches("\\d{1,9}")) {
            return tail;
        }
        return null;
    }

    private String copyToCache(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            // The millisecond timestamp keeps each copy's name apart from earlier copies.
            File file = new File(getCacheDir(), "scan_" + System.currentTimeMillis());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
