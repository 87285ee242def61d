/*
 * Writes a Bitmap to a fixed PNG file under the SD card directory and uploads that file to one of
 * several server endpoints, along with the caller's form parameters and the stored user ID and
 * auth code. Each of the three getImageToView* methods saves to its own file name and records the
 * path in localImg. It then either posts right away or hands the path to the localImageOK
 * callback. The post* methods read localImg, so a save must run first on the same instance, except
 * for the no-file branch of postYaunQuan and postGuangbo. Each request is started with parallel();
 * its overridden postExecute logs the result and calls the shared onPostExecute callback if one is
 * set.
 */
package Camera.evnotec.online;

import RaldaTor.evnotec.online.BaseBean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import valdaTor.Evnotec;
import evnotec.online.checkV.HttpGetFile;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpPostFile;
import http.evnotec.online.GHttpPostFile2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * One instance holds a single localImg and one pair of callbacks, so every save and post made
 * through it shares that state.
 */
public class SavePhoto2Service {
    /**
     * Values for the where argument of getImageToView. Only WHERE_HeadPhoto can lead to an upload
     * from there.
     */
    public static final int WHERE_HeadPhoto = 1;//头像处
    public static final int WHERE_LiuYing = 2;//留影处
    public static final int WHERE_XiangCe = 3;//照相簿处

    /**
     * Path of the last file recorded by a getImageToView* method, and null before any such call.
     * Every post method passes this path as the file to upload.
     */
    private String localImg;
    /**
     * May be null. When set, every request's postExecute calls it after logging the result.
     */
    private CaptureUtil.onPostExecute onPostExecute;
    /**
     * May be null; see setLocalImageOK for how it changes getImageToView.
     */
    private CaptureUtil.localImageOK localImageOK;

    public void getImageToView(Activity activity, Bitmap bitmap, int where, Map<String, Object>[] maps) {
        BufferedOutputStream bos = null;
        // Each save method uses one fixed file name in the same directory, so each call replaces
        // the file that the previous call of that kind wrote.
        File file = new File(HttpGetFile.getSdCardDirectory() + "/head.png");

        try {
            // The old file is removed first; the FileOutputStream opened below would truncate it
            // anyway.
            if (file.exists()) {
                file.delete();
            }

            Evnotec.i("保存之  width=" + bitmap.getWidth() + "   height=" + bitmap.getHeight());
            File pa = new File(HttpGetFile.getSdCardDirectory() + "/head.png");
            bos = new BufferedOutputStream(new FileOutputStream(pa));
            // PNG is lossless, so Bitmap.compress ignores the quality value of 80 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);//二进制

            // The bitmap is recycled here and again in finally, so the caller's Bitmap can no
            // longer be drawn or read once this method has run.
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (bos != null) {
                    try {
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                }
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // localImg is set only when the file could be opened; otherwise nothing is posted. It also
        // stays set after this call, so every later post method in this object uploads this same
        // file.
        localImg = HttpGetFile.getSdCardDirectory() + "/head.png";

        // A where value other than the three constants matches no case: the file is still written
        // and localImg set, but nothing else happens.
        switch (where) {
            // For the head photo, a registered localImageOK takes precedence: the path goes to it
            // and postPhoto is skipped. Without one, the file is uploaded at once.
            case WHERE_HeadPhoto:
                if (localImageOK != null) {
                    localImageOK.imageOK(localImg);
                } else {
                    postPhoto(activity, maps);
                }
                break;
            // For these two targets nothing is uploaded here. The path reaches the caller only
            // through localImageOK, and the file is sent only if the caller later calls a post
            // method. With no localImageOK, the file is simply saved.
            case WHERE_LiuYing:
                if (localImageOK != null) {
                    localImageOK.imageOK(localImg);
                }
                break;
            case WHERE_XiangCe:
                if (localImageOK != null) {
                    localImageOK.imageOK(localImg);
                }
                break;
        }
    }

    /**
     * Same save sequence as getImageToView, but to newHead.png. After a successful open it always
     * goes on to postNewHead, regardless of localImageOK.
     */
    public void getImageToViewHead(Activity activity, Bitmap bitmap, Map<String, Object>[] maps) {
        BufferedOutputStream bos = null;
        File file = new File(HttpGetFile.getSdCardDirectory() + "/newHead.png");

        try {
            if (file.exists()) {
                file.delete();
            }

            Evnotec.i("保存之  width=" + bitmap.getWidth() + "   height=" + bitmap.getHeight());
            File pa = new File(HttpGetFile.getSdCardDirectory() + "/newHead.png");
            bos = new BufferedOutputStream(new FileOutputStream(pa));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);//二进制

            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (bos != null) {
                    try {
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                }
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        localImg = HttpGetFile.getSdCardDirectory() + "/newHead.png";

        postNewHead(activity, maps);
    }

    /**
     * Saves to duanyu.png and then posts through postFollowChat with a single map. Unlike the
     * other two save methods, a FileNotFoundException does not return here. localImg is still set
     * to duanyu.png and the upload is started, even though the earlier duanyu.png was already
     * deleted and nothing new was written.
     */
    public void getImageToViewDY(Activity activity, Bitmap bitmap, Map<String, Object> map) {
        BufferedOutputStream bos = null;
        File file = new File(HttpGetFile.getSdCardDirectory() + "/duanyu.png");

        try {
            if (file.exists()) {
                file.delete();
            }

            Evnotec.i("保存之  width=" + bitmap.getWidth() + "   height=" + bitmap.getHeight());
            File pa = new File(HttpGetFile.getSdCardDirectory() + "/duanyu.png");
            bos = new BufferedOutputStream(new FileOutputStream(pa));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);//二进制

            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        localImg = HttpGetFile.getSdCardDirectory() + "/duanyu.png";

        postFollowChat(activity, map);
    }

    //发布头像
    public void postNewHead(Activity activity, Map<String, Object>[] maps) {
        // Sends UserID and AuthCode before the entries of maps[0]. A null or empty array sends
        // only those two parameters with the file.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/User/SetHeadPic", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                // Each post method here handles its response this way: the decoded value is only
                // logged. onExecute takes no arguments, so the listener learns that a response
                // arrived but not what it contained.
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }
        };
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        // As in postPhoto, only the first map of the array is sent.
        if (maps != null && maps.length > 0) {
            http.addParam(maps[0]);
        }
        http.parallel();
    }

    //发布头像
    public void postPhoto(Activity activity, Map<String, Object>[] maps) {
        // Reached from getImageToView when no localImageOK is set. It builds the same request as
        // postNewHead, with the endpoint /User/UploadHeadPic.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/User/UploadHeadPic", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }
        };
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        if (maps != null && maps.length > 0) {
            http.addParam(maps[0]);
        }
        http.parallel();
    }

    //发布留影
    public void postLiuYing(Activity activity, Map<String, Object> map) {
        // Uploads whatever localImg holds at call time, which may be head.png, newHead.png or
        // duanyu.png depending on the last save on this instance. It saves nothing itself. The
        // caller's map is added before UserID and AuthCode.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/TakePhoto/Add", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }
        };
        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }

    //发布群组信息
    public void postQunzu(Activity activity, Map<String, Object> map) {
        // Same request shape as postLiuYing, sent to /TagGroup/Upload with the caller's map.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/TagGroup/Upload", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }
        };
        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }

    //发布分享
    public void postFenxiang(Activity activity, Map<String, Object> map) {

        // Same request shape as postLiuYing, sent to /UserInfoShare/Upload.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/UserInfoShare/Upload", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }
        };
        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }

    //发布跟操
    public void postFollowChat(Activity activity, Map<String, Object> map) {

        // Uses GHttpPostFile2, whose constructor takes no result class and whose result arrives as
        // a BaseBean.
        GHttpPostFile2<BaseBean> http = new GHttpPostFile2<BaseBean>("/FollowChat/Upload", localImg, activity) {
            @Override
            public void postExecute(BaseBean s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }
        };
        http.addParam(map);
        // This endpoint receives the user ID under the key ByUserID instead of UserID.
        http.addParam("ByUserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }


    //发布分撮感想
    public void postYaunQuan(Activity activity, Map<String, Object> map) {
        // The branch depends only on whether localImg is null or empty. On a fresh instance with
        // no save yet, the text-only GHttpLoad request goes to /UserMoment/Pub. After any
        // getImageToView* call, localImg keeps its path, so every later call on that instance
        // takes the upload branch with that older picture.
        if (TextUtils.isEmpty(localImg)) {
            GHttpLoad<Integer> http = new GHttpLoad<Integer>("/UserMoment/Pub", activity, Integer.class) {
                @Override
                public void postExecute(Integer s) {
                    // Handled like the upload branch; only the log text differs, which tells the
                    // two cases apart in the output.
                    Evnotec.i("发送无文件返回的数据" + s);

                    if (onPostExecute != null) {
                        onPostExecute.onExecute();
                    }
                }
            };
            http.addParam(map);
            http.addParam("UserID", UserInfor.getUserID(activity));
            http.addParam("AuthCode", UserInfor.getAuthCode(activity));
            http.parallel();
        } else {
            GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/UserMoment/Upload", localImg, activity, Integer.class) {
                @Override
                public void postExecute(Integer s) {
                    Evnotec.i("发送文件返回的数据" + s);

                    if (onPostExecute != null) {
                        onPostExecute.onExecute();
                    }
                }
            };
            http.addParam(map);
            http.addParam("UserID", UserInfor.getUserID(activity));
            http.addParam("AuthCode", UserInfor.getAuthCode(activity));
            http.parallel();
        }
    }

    //发布广播
    public void postGuangbo(Activity activity, Map<String, Object> map) {
        // Same rule as postYaunQuan. An empty localImg sends the map to /Say/BCAdd with no file;
        // otherwise the saved file goes to /Say/BCAddUpload.
        if (TextUtils.isEmpty(localImg)) {
            GHttpLoad<Integer> http = new GHttpLoad<Integer>("/Say/BCAdd", activity, Integer.class) {
                @Override
                public void postExecute(Integer s) {
                    Evnotec.i("发送无文件返回的数据" + s);

                    if (onPostExecute != null) {
                        onPostExecute.onExecute();
                    }
                }
            };
            http.addParam(map);
            http.addParam("UserID", UserInfor.getUserID(activity));
            http.addParam("AuthCode", UserInfor.getAuthCode(activity));
            http.parallel();
        } else {
            GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/Say/BCAddUpload", localImg, activity, Integer.class) {
                @Override
                public void postExecute(Integer s) {
                    Evnotec.i("发送文件返回的数据" + s);

                    if (onPostExecute != null) {
                        onPostExecute.onExecute();
                    }
                }
            };
            http.addParam(map);
            http.addParam("UserID", UserInfor.getUserID(activity));
            http.addParam("AuthCode", UserInfor.getAuthCode(activity));
            http.parallel();
        }
    }

    //发布照相簿
    public void postXiangCe(Activity activity, Map<String, Object> map) {
        // getImageToView never calls this for WHERE_XiangCe. It posts localImg to /User/PhotoAdd
        // with the caller's map.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/User/PhotoAdd", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }
        };
        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }


    //上传闪聚的照片
    public void postshanjuchuanzhao(Activity activity, Map<String, Object> map, final CaptureUtil.errorListener errorListener) {

        // This method and the four after it also take an errorListener, captured as final so the
        // anonymous request class can use it. Passing null is allowed and only skips the
        // forwarding.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/FlashMeeting/ChatUploadPic", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }


            @Override
            public void onError(String errorInfo) {
                // super.onError runs first, so the helper's own error handling still happens
                // before the message is forwarded. onPostExecute is not called from this override.
                super.onError(errorInfo);
                if (errorListener != null) {
                    errorListener.onError(errorInfo);
                }
            }
        };

        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }


    //上传活动查看的照片信息
    public void postchuanzhao(Activity activity, Map<String, Object> map, final CaptureUtil.errorListener errorListener) {

        // Same error-forwarding pattern, with endpoint /HuoDong/ActSayPic.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/HuoDong/ActSayPic", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }


            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                if (errorListener != null) {
                    errorListener.onError(errorInfo);
                }
            }
        };

        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }


    //上传群公众号的照片
    public void postqunweixin(Activity activity, Map<String, Object> map, final CaptureUtil.errorListener errorListener) {

        // Same error-forwarding pattern, with endpoint /QGroup/Edit. localImg is sent as the file
        // here too.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/QGroup/Edit", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }


            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                if (errorListener != null) {
                    errorListener.onError(errorInfo);
                }
            }
        };

        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }


    //上传群组聊天的照片信息
    public void postqunzuchuanzhao(Activity activity, Map<String, Object> map, final CaptureUtil.errorListener errorListener) {

        // Same error-forwarding pattern, with endpoint /QGroup/GrpSayPic.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/QGroup/GrpSayPic", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }


            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                if (errorListener != null) {
                    errorListener.onError(errorInfo);
                }
            }
        };

        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }


    //联系人合同
    public void postHetong(Activity activity, Map<String, Object> map, final CaptureUtil.errorListener errorListener) {

        // Same error-forwarding pattern, with endpoint /UserContract/Upload.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>("/UserContract/Upload", localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }


            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                if (errorListener != null) {
                    errorListener.onError(errorInfo);
                }
            }
        };

        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }

    //联系人微信二维码
    public void postWeCharErweima(Activity activity, Map<String, Object> map, final CaptureUtil.errorListener errorListener) {

        // Decodes the response as a String rather than an Integer; the value is still only logged.
        GHttpPostFile<String> http = new GHttpPostFile<String>("/UserWX/UploadWX", localImg, activity, String.class) {
            @Override
            public void postExecute(String s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }


            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                if (errorListener != null) {
                    errorListener.onError(errorInfo);
                }
            }
        };

        http.addParam(map);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }


    public void postSimplePhoto(Activity activity, String Url, Map<String, Object> params) {
        // General form of the upload methods: the caller supplies the endpoint path in Url, and no
        // error listener is attached.
        GHttpPostFile<Integer> http = new GHttpPostFile<Integer>(Url, localImg, activity, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                Evnotec.i("发送文件返回的数据" + s);

                if (onPostExecute != null) {
                    onPostExecute.onExecute();
                }
            }
        };
        http.addParam(params);
        http.addParam("UserID", UserInfor.getUserID(activity));
        http.addParam("AuthCode", UserInfor.getAuthCode(activity));
        http.parallel();
    }

    /**
     * When set, getImageToView hands the saved path here instead of uploading a head photo. It
     * stays set for the life of the instance. getImageToViewHead and getImageToViewDY do not read
     * it.
     */
    public void setLocalImageOK(CaptureUtil.localImageOK localImageOK) {
        this.localImageOK = localImageOK;
    }

    /**
     * Each postExecute reads this field when it runs, so replacing it also changes which listener
     * is notified for requests already started.
     */
    public void setOnPostExecute(CaptureUtil.onPostExecute onPostExecute) {
        this.onPostExecute = onPostExecute;
    }
}
