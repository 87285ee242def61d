/*
 * Shows a short toast for a known error code or for the generic failure text. Every check compares
 * the whole string, so a code with extra text around it, or an unlisted code, shows nothing. A
 * null error throws NullPointerException at the first equals call.
 */
package http.evnotec.online;

import android.content.Context;
import android.widget.Toast;

public class ErrorImpl {
    public static void onError(Context context, String error) {
        // The generic failure text returned by the loaders' background step is shown unchanged,
        // without a code prefix.
        if (error.equals("哎呦出错喽")) {
            Toast.makeText(context, "哎呦出错喽", Toast.LENGTH_SHORT).show();
        }
        // Each code is shown followed by its message, so "A00020" produces the toast "A00020不能关注".
        // The codes are all different, so at most one branch matches and at most one toast appears
        // per call.
        if (error.equals("A00020")) {
            Toast.makeText(context, error + "不能关注", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00016")) {
            Toast.makeText(context, error + "已关注过了", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00033")) {
            Toast.makeText(context, error + "没有权限", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00031")) {
            Toast.makeText(context, error + "不允许的操作", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00030")) {
            Toast.makeText(context, error + "数据不存在", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00025")) {
            Toast.makeText(context, error + "不允许的昵称", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00023")) {
            Toast.makeText(context, error + "手机验证码错误", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00022")) {
            Toast.makeText(context, error + "手机号码已存在", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00021")) {
            Toast.makeText(context, error + "手机号码有误", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00017")) {
            Toast.makeText(context, error + "超过允许最大数目", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00014")) {
            Toast.makeText(context, error + "上传文件太大", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00013")) {
            Toast.makeText(context, error + "上传不允许的文件", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00009")) {
            Toast.makeText(context, error + "文件不存在", Toast.LENGTH_SHORT).show();
        }
        // A00005 and A00004 also get a toast here, so a caller that sends every code through this
        // method shows a toast for these two as well.
        if (error.equals("A00005")) {
            Toast.makeText(context, error + "返回成功", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00004")) {
            Toast.makeText(context, error + "保存成功", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00003")) {
            Toast.makeText(context, error + "出现未知错误", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00001")) {
            Toast.makeText(context, error + "需验证登录", Toast.LENGTH_SHORT).show();
        }
        if (error.equals("A00002")) {
            Toast.makeText(context, error + "用户不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
