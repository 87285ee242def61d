package cc.kl.com.Activity.HuiyuanField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.MembersField.GuangchangFragment;
import cc.kl.com.Activity.Search.SearchCognizeFragment;
import cc.kl.com.Activity.Search.SearchResultActivity;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class HuiyuanActivityTest extends AppTest {

    /** The space that a's last started activity is, shown once its header and sections have loaded. */
    static HuiyuanActivity space(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HuiyuanActivity.class.getName(), i.getComponent().getClassName());
        HuiyuanActivity h = Robolectric.buildActivity(HuiyuanActivity.class, i).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return shown(h).contains("的空间动态") && shown(h).contains("关注我的人");
        });
        return h;
    }

    static String shown(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    @Test
    public void aSquarePostsHeadPhotoOpensThatMembersSpaceWithWhatTheStandInHolds() {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> GuangchangFragment.mAdapter != null && GuangchangFragment.mAdapter.getItemCount() > 0);
        int row = 0;
        while (GuangchangFragment.mAdapter.mDatas.get(row).getFromUser().getUserID() != 1002) row++;
        RecyclerView rv = m.findViewById(R.id.services_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 100000);
        // the head photo takes no clicks itself: a tap on it is the row's (itemClicker)
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemClicker).performClick();
        assertSpaceOf1002(space(m));
    }

    @Test
    public void aSearchResultOpensThatMembersSpace() {
        login(1001, "13800000001", "123456");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.main_tab_sousuo).performClick();
        View p = null;
        while (p == null) {
            waitFor(() -> true);
            for (Fragment f : m.getSupportFragmentManager().getFragments())
                if (f instanceof SearchCognizeFragment && f.getView() != null) p = f.getView();
        }
        p.findViewById(R.id.ll_input_clue).performClick();
        ((TextView) p.findViewById(R.id.et_content)).setText("1002");
        p.findViewById(R.id.tv_send).performClick();
        p.findViewById(R.id.tv_submit).performClick();
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        RecyclerView list = r.findViewById(R.id.rv_show_result);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_head_pic).performClick();
        assertSpaceOf1002(space(r));
    }

    /** 李娜's header and sections as the stand-in holds them (seed: members, memberProfiles, askedNeeds, ...). */
    private static void assertSpaceOf1002(HuiyuanActivity h) {
        waitFor(() -> shown(h).contains("我想说的 ( 1 )"));
        String s = shown(h);
        for (String part : new String[]{"李娜的空间", "李娜\n普通会员", "880 010 02", "最后登录\n2024-05-02 21:15:00",
                "关注我的人：", "28岁\n163公分\n硕士", "天津市南开区鞍山西道8号", // 我的资料
                "自我介绍\n在天津一所中学教语文", "我的交友要求\n28~36岁\n172~185公分", "找啥样的人\n踏实稳重，有上进心",
                "不抽烟的人", "个性签名\n认真生活，慢慢相遇", "缘分标签\n天津", "游泳", "西湖", // tags and likes
                "我加入的群组\n北京户外徒步群", "我关注的群组\n# 游泳 #", "希望遇到一个愿意一起去旅行的人",
                "你理想的周末是怎样的？\n答：上午游泳，下午看书", "海淀店服务主管小陈", "李娜的空间动态", "新年新气象，祝大家都找到有缘人"})
            assertTrue(part + " in\n" + s, s.contains(part));
    }
}
