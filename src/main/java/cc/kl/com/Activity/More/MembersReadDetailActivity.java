package cc.kl.com.Activity.More;

import android.os.Bundle;

import RaldaTor.evnotec.online.MemberReadBean;
import cc.kl.com.Activity.WebActivity;

/** One member-reading item (extra "data", a MemberReadBean.Body): its Title as the title, its Url in the app's WebActivity. */
public class MembersReadDetailActivity extends WebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MemberReadBean.Body data = (MemberReadBean.Body) getIntent().getSerializableExtra("data");
        getIntent().putExtra("title", data == null || data.Title == null ? "会员必读" : data.Title)
                .putExtra("url", data == null || data.Url == null ? "about:blank" : data.Url);
        super.onCreate(savedInstanceState);
    }
}
