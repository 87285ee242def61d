/*
 * Shows the signed-in user's identity record. onCreate sets the title and layout, binds the three
 * views, sizes them, and then calls getData. getData sends the stored user ID and auth code to
 * "/User/IDInfo". When the response arrives, postExecute loads the ID photo into zhengjianzhao and
 * writes the card fields into info. The views must be bound before getData runs, because the
 * callback writes straight into them.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.JiLu;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class Wodeshenfenjilu extends ActivityBase implements View.OnClickListener {
    private TextView info;
    private TextView shuoming;
    private ImageView zhengjianzhao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("我的身份记录");
        addViewFillInRoot(R.layout.activity_shenfenjilu);
        setNavBackButton();
        // findViewById has to run before initView, because initView reads the layout params of
        // shuoming and zhengjianzhao, and those fields are null until they are bound here.
        findViewById();
        initView();
        getData();
    }

    @Override
    protected void findViewById() {
        zhengjianzhao = (ImageView) findViewById(R.id.zhengjianzhao);
        shuoming = (TextView) findViewById(R.id.shuoming);
        info = (TextView) findViewById(R.id.info);
    }

    @Override
    protected void initView() {
        ((LinearLayout.LayoutParams) shuoming.getLayoutParams()).setMargins(0, SetView.WindowsWidthMultiple(getBaseContext(), 0.058333334F), 0, SetView.WindowsWidthMultiple(getBaseContext(), 0.058333334F));
        // Html.fromHtml renders the red label, the line break and the &nbsp; indent; plain setText
        // would show the tags literally.
        shuoming.setText(Html.fromHtml("<font color='#FF0000'>警示：</font>为了让快恋网成为一个安全的交友机构，我们实行严格实名认证制。进入快恋公社，必须核验身份证原件并留存信息。这些信息不对工作人员和其他会员显示。只有在交友过程中涉嫌欺骗和违法，快恋网将把这些身份信息提供给执法机关。<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;网站上显示的“网上会员”没有进行过身份验证，与之交往请务必谨慎！一旦发生意外请自负其责，快恋网不承担相关责任。"));
        // Both photo sizes come from the same helper, with fractions 0.2777778 for width and
        // 0.3472222 for height, which stand in a 4:5 ratio.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) zhengjianzhao.getLayoutParams();
        layoutParams.width = SetView.WindowsWidthMultiple(getBaseContext(), (float) 0.2777778);
        layoutParams.height = SetView.WindowsWidthMultiple(getBaseContext(), (float) 0.3472222);
    }

    public void getData() {
        GHttpLoad<JiLu> load = new GHttpLoad<JiLu>("/User/IDInfo", getBaseContext(), JiLu.class) {
            @Override
            public void postExecute(final JiLu e) {
                ImageOptions.showImage(e.getIDPic(), zhengjianzhao, ImageOptions.getMyOption(), null);
                // The two leading newlines push the text down. The full-width spaces pad the
                // two-character labels out to the width of the four-character ones so the colons
                // line up. A getter that returns null shows up as the text "null", because Java
                // string concatenation converts it that way.
                info.setText("\n\n姓　　名：" + e.getIDName() +
                        "\n性　　别：" + e.getIDSex() +
                        "\n民　　族：" + e.getIDRace() +
                        "\n出生日期：" + e.getIDBirth() +
                        "\n住　　址：" + e.getIDAddress() +
                        "\n身份号码：" + e.getIDNoR() +
                        "\n签发机关：" + e.getIDRegAddr() +
                        "\n有效期限：" + e.getIDBeginDate() + "至" + e.getIDEndDate());
            }
        };

        // Both values are read from the stored user info at the moment the request is built.
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        load.parallel();
    }

    @Override
    public void onClick(View v) {
    }
}
