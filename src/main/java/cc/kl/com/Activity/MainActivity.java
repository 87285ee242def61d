package cc.kl.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import cc.kl.com.Activity.Activity.ActivityFragment;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MembersField.GuangchangFragment;
import cc.kl.com.Activity.Message.AttentionMessage;
import cc.kl.com.Activity.Message.Huifu;
import cc.kl.com.Activity.Message.InternetMessage;
import cc.kl.com.Activity.Message.LeaveMessage;
import cc.kl.com.Activity.Message.MangyuexiangjianMessage;
import cc.kl.com.Activity.Message.ManualMessage;
import cc.kl.com.Activity.Message.NotifationActivity;
import cc.kl.com.Activity.Message.WriteMessage;
import cc.kl.com.Activity.Message.XianchangyinjianMessage;
import cc.kl.com.Activity.Message.XiaoxingshanjuhuodongMessage;
import cc.kl.com.Activity.Message.ZhutijiaoyouMessage;
import cc.kl.com.Activity.Message.qiaoqiaohua;
import cc.kl.com.Activity.More.ActPhotoActivity;
import cc.kl.com.Activity.More.ActVideoActivity;
import cc.kl.com.Activity.More.ContactUsActivity;
import cc.kl.com.Activity.More.HuiyuanMarryZhaoActivity;
import cc.kl.com.Activity.More.MembersReadActivity;
import cc.kl.com.Activity.More.OtherShowActivity;
import cc.kl.com.Activity.More.PicConcentrateActivity;
import cc.kl.com.Activity.More.ReceptionActivity;
import cc.kl.com.Activity.MyField.ChatListActivity;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.Search.Zhaofujinderen;
import cc.kl.com.Activity.Search.sousuoFragment;
import cc.kl.com.Activity.SelectKiss.TabChooseFragment;
import cc.kl.com.Activity.YueBa.TabAppointmentFragment;
import cc.kl.com.Activity.flashtogether.Flashtogether;
import cc.kl.com.Activity.qunzu.QunzuFragment;
import cc.kl.com.Once.SplashActivity;
import cc.kl.com.kl.R;
import evnotec.online.gViews.BottomTool;
import evnotec.online.gViews.GBanner;
import RaldaTor.evnotec.online.Guangchang;
import RaldaTor.evnotec.online.WeiduXiaoxi;
import http.evnotec.online.GHttpLoad;
import valdaTor.UserInfor;

/**
 * The app's main screen: a row of tabs (square, events, search, appointments, groups, choosing)
 * over one fragment container, with the discover menu and the member's own page above them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** Set by ChatActivity while a chat is open, so chat notices are not shown. */
    public static boolean inChat = false;
    /** A new circle post is waiting; FaxianActivity shows its dot. */
    public static boolean hasYuanquan = false;
    /** Opens the search tab on its second page. */
    public static boolean isCheck = false;
    /** The square feed's filter, sent to /Say/Show as "See": 0 all posts, 1 men's, 2 women's (SEE). */
    public static int checkType = 0;
    private static final String[] SEE = {"全部", "看男", "看女"};
    /** The square's tool grid (BottomTool.getViewGuangc), in the grid's order. */
    private static final Class<?>[] GUANGC = {DianyouActivity.class, Zhaofujinderen.class, Flashtogether.class,
            ContactUsActivity.class, MembersReadActivity.class, OtherShowActivity.class, PicConcentrateActivity.class,
            ActPhotoActivity.class, ActVideoActivity.class, HuiyuanMarryZhaoActivity.class, ReceptionActivity.class};
    /** The message box (BottomTool.get消息): the top item, then its grid in order; opened in-app ("0" = 1). */
    private static final Class<?>[] XIAOXI = {NotifationActivity.class, ChatListActivity.class, LeaveMessage.class,
            qiaoqiaohua.class, Huifu.class, AttentionMessage.class, InternetMessage.class, WriteMessage.class,
            ManualMessage.class, MangyuexiangjianMessage.class, XianchangyinjianMessage.class,
            ZhutijiaoyouMessage.class, XiaoxingshanjuhuodongMessage.class};

    private static final int[] TABS = {R.id.main_tab_guangchang, R.id.main_tab_huodong, R.id.main_tab_sousuo,
            R.id.main_tab_yueba, R.id.main_tab_qunzu, R.id.main_tab_xuanqin};
    private final Fragment[] fragments = new Fragment[TABS.length];
    private int selected = -1;
    /** The banner of the pictures SplashActivity loaded (/say/topbg), until its pictures are set. */
    private GBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.main_faxian).setOnClickListener(this);
        findViewById(R.id.main_wode).setOnClickListener(this);
        findViewById(R.id.main_xiaoxi).setOnClickListener(this);
        findViewById(R.id.main_more).setOnClickListener(this);
        findViewById(R.id.main_see).setOnClickListener(this);
        ((TextView) findViewById(R.id.main_see)).setText(SEE[checkType]);
        if (!SplashActivity.imageIDs.isEmpty()) {
            banner = GBanner.newInstance(SplashActivity.imageIDs);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_banner, banner).commitNow();
        }
        select(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfor.getUserID(this) == -1) return;
        loadUnread(false);
    }

    /**
     * Asks /Alert/Msg for the member's unread counts: circle posts (Moment) new since my circle was last
     * opened set the discover menu's circle dot; with box, the message box's badges show each kind's count,
     * in the box's order.
     */
    private void loadUnread(final boolean box) {
        GHttpLoad<WeiduXiaoxi> load = new GHttpLoad<WeiduXiaoxi>("/Alert/Msg", this, WeiduXiaoxi.class) {
            @Override
            public void postExecute(WeiduXiaoxi u) {
                hasYuanquan = u.getMoment() != null && u.getMoment() > 0;
                if (!box) return;
                Integer[] n = {u.getNotice(), u.getChat(), u.getLMsg(), u.getWhisper(), u.getRMsg(), u.getFocusOn(),
                        u.getYueJian(), u.getLiked(), u.getTuiJian(), u.getBlindYue(), u.getTheDayYue(), u.getHuoDong(), u.getFlashMeeting()};
                int[] type = new int[n.length];
                for (int i = 0; i < n.length; i++) type[i] = n[i] == null ? 0 : n[i];
                BottomTool.get消息(MainActivity.this, new ArrayList<>(), findViewById(R.id.main_toolsbox), type,
                        open(XIAOXI, findViewById(R.id.main_toolsbox)));
            }
        };
        load.addParam("UserID", UserInfor.getUserID(this));
        load.addParam("AuthCode", UserInfor.getAuthCode(this));
        load.parallel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // GBanner takes its pictures once its view exists, which is after onCreate.
        if (banner != null && banner.getView() != null) {
            banner.updateData(SplashActivity.imageIDs);
            banner = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_faxian) {
            startActivity(new Intent(this, FaxianActivity.class));
        } else if (v.getId() == R.id.main_wode) {
            startActivity(new Intent(this, UserInfor.getUserID(this) != -1 ? MyActivity.class : LoginActivity.class));
        } else if (v.getId() == R.id.main_see) {
            checkType = (checkType + 1) % SEE.length;
            ((TextView) v).setText(SEE[checkType]);
            if (selected != 0) {
                select(0);
            } else {
                // As the square's pull to refresh does: start again at page 1 with the new filter.
                GuangchangFragment.page = new Guangchang(1, GuangchangFragment.pageSize);
                GuangchangFragment.mAdapter.removeAllData();
                GuangchangFragment.mAdapter.notifyDataSetChanged();
                GuangchangFragment.getListData();
            }
        } else if (v.getId() == R.id.main_more) {
            LinearLayout box = findViewById(R.id.main_toolsbox);
            box.removeAllViews();
            box.addView(BottomTool.getViewGuangc(this, open(GUANGC, box)));
            box.setOnClickListener(b -> b.setVisibility(View.GONE));
            box.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.main_xiaoxi) {
            if (UserInfor.getUserID(this) == -1) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            BottomTool.get消息(this, new ArrayList<>(), findViewById(R.id.main_toolsbox), null,
                    open(XIAOXI, findViewById(R.id.main_toolsbox)));
            loadUnread(true);
        } else {
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == v.getId()) select(i);
            }
        }
    }

    /** One listener per entry of a tool box: opens classes[tag of the tapped entry] and closes the box. */
    private View.OnClickListener[] open(Class<?>[] classes, View box) {
        View.OnClickListener[] ls = new View.OnClickListener[classes.length];
        Arrays.fill(ls, (View.OnClickListener) e -> {
            box.setVisibility(View.GONE);
            // OtherShowActivity shows the page its "title" names: the entry's label, where it has one.
            Intent i = new Intent(this, classes[(int) e.getTag()]).putExtra("0", 1);
            if (e.getContentDescription() != null) i.putExtra("title", e.getContentDescription().toString());
            startActivity(i);
        });
        return ls;
    }

    private void select(int index) {
        if (index == selected) return;
        if (fragments[index] == null) fragments[index] = newTab(index);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragments[index]).commitAllowingStateLoss();
        selected = index;
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1: return new ActivityFragment();
            case 2: return new sousuoFragment();
            case 3: return new TabAppointmentFragment();
            case 4: return new QunzuFragment();
            case 5: return new TabChooseFragment();
            default: return new GuangchangFragment();
        }
    }

    /** Leaves the current tab unselected and goes back to the square. */
    public void clearSelect() {
        selected = -1;
        select(0);
    }
}
