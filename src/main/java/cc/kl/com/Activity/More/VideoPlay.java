/*
 * Shows the event video screen. onCreate fills the root layout and navigation bar, then runs
 * findViewById before initView, because initView uses the videoView field that findViewById sets.
 * Playback starts from the MovUrl extra and is paused whenever the activity pauses.
 */
package cc.kl.com.Activity.More;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

/** Plays one event video (extra "MovUrl") in a VideoView with the standard controls. */
public class VideoPlay extends ActivityBase {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_video_play);
        setNavTitleText("活动视频");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        videoView = (VideoView) findViewById(R.id.videoView);
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("MovUrl");
        // Without a URL the view stays empty and no controller is attached.
        if (url == null) {
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing when the activity pauses keeps the video from playing while the screen is in the
        // background.
        if (videoView != null) {
            videoView.pause();
        }
    }
}
