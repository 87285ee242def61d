package cc.kl.com.Activity.More;

import android.os.Bundle;

import cc.kl.com.Activity.WebActivity;

/** Novice guide (新手引导): the guide page in the app's WebActivity. No extras. */
public class NoviceGuideActivity extends WebActivity {
    public static final String URL = "http://cdn.dating.example/StaticF/guide.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", "新手引导").putExtra("url", URL);
        super.onCreate(savedInstanceState);
    }
}
