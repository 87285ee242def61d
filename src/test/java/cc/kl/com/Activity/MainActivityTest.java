/*
 * Exercises the main screen's navigation. The bottom tabs swap the fragment in main_content, the
 * discover button opens FaxianActivity whose entries start other screens, and the tool box overlay
 * opens screens through entries found by tag. Where an entry depends on being logged in, the test
 * writes UserID 1001 into the GSP preferences and clicks again, checking that the target changes.
 * Started activities are compared through started, whose expected strings are class names each
 * followed by a space.
 */
package cc.kl.com.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cc.kl.com.Activity.MembersField.GuangchangFragment;
import cc.kl.com.Activity.MyField.FenxiangActivity;
import cc.kl.com.Activity.SelectKiss.TabChooseFragment;
import cc.kl.com.Activity.yuanquan.Yuanquan;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MainActivityTest extends AppTest {

    private Class<?> shown(MainActivity a) {
        // Idling the main looper lets pending fragment transactions and posted work run before
        // main_content is read; otherwise the previous fragment could still be found there.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.main_content).getClass();
    }

    @Test
    public void opensOnTheSquareAndTheChoosingTabsBackClearsTheSelection() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GuangchangFragment.class, shown(a));
        assertTrue(a.findViewById(R.id.main_tab_guangchang).isSelected());
        a.findViewById(R.id.main_tab_xuanqin).performClick();
        assertEquals(TabChooseFragment.class, shown(a));
        ((TabChooseFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_content)).getView()
                .findViewById(R.id.ll_fanhui).performClick();
        assertEquals(GuangchangFragment.class, shown(a));
        assertTrue(!a.findViewById(R.id.main_tab_xuanqin).isSelected());
    }

    /** The view in the tree whose tag is the tool-box index. */
    public static View entry(View v, int index) {
        // Integer.valueOf(index).equals compares against the boxed tag, so a tag stored as the
        // string "1" does not match. Requiring click listeners skips a non-clickable view carrying
        // the same tag.
        if (Integer.valueOf(index).equals(v.getTag()) && v.hasOnClickListeners()) return v;
        // Search is depth-first in child order and returns the first match. A tree without a match
        // gives null, and the caller's performClick then throws.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = entry(((ViewGroup) v).getChildAt(i), index);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void theDiscoverMenuOpensAndItsEntriesOpenTheirScreens() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.main_faxian).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FaxianActivity.class.getName(), i.getComponent().getClassName());
        FaxianActivity f = Robolectric.buildActivity(FaxianActivity.class, i).setup().get();
        f.findViewById(R.id.分享).performClick();
        f.findViewById(R.id.缘圈).performClick();
        f.findViewById(R.id.快恋动态).performClick();
        assertEquals("cc.kl.com.Activity.WebActivity cc.kl.com.Activity.Login.LoginActivity "
                + "cc.kl.com.Activity.MyField.FenxiangActivity ", started(f));
        // A UserID in the GSP preferences counts as logged in, so 缘圈 now opens Yuanquan.
        valdaTor.GSP.getSp(RuntimeEnvironment.getApplication()).edit().putInt("UserID", 1001).commit();
        // hasYuanquan is a static flag; opening the circle clears it, which the last assertion
        // checks.
        MainActivity.hasYuanquan = true;
        f.findViewById(R.id.缘圈).performClick();
        f.findViewById(R.id.进社签到).performClick();
        f.findViewById(R.id.邀请好友).performClick();
        f.findViewById(R.id.新手引导).performClick();
        assertEquals("cc.kl.com.Activity.More.NoviceGuideActivity cc.kl.com.Activity.yuanquan.YygzActivity "
                + "cc.kl.com.Activity.JinsheqiandaoActivity cc.kl.com.Activity.yuanquan.Yuanquan ", started(f));
        assertTrue(!MainActivity.hasYuanquan);
    }

    @Test
    public void theCircleAndTheSharesOpenFromTheDiscoverMenuWithTheirFloatButtonsPlaced() {
        login(1001, "13800000001", "123456");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.main_faxian).performClick();
        FaxianActivity f = Robolectric.buildActivity(FaxianActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        f.findViewById(R.id.缘圈).performClick();
        Yuanquan y = Robolectric.buildActivity(Yuanquan.class, shadowOf(f).getNextStartedActivity()).setup().get();
        f.findViewById(R.id.分享).performClick();
        FenxiangActivity s = Robolectric.buildActivity(FenxiangActivity.class, shadowOf(f).getNextStartedActivity()).setup().get();
        // A topMargin above zero shows that tag9 in the circle and left_bottom in the shares were
        // moved down from their top edge.
        assertTrue(((FrameLayout.LayoutParams) y.findViewById(R.id.tag9).getLayoutParams()).topMargin > 0);
        assertTrue(((FrameLayout.LayoutParams) s.findViewById(R.id.left_bottom).getLayoutParams()).topMargin > 0);
    }

    @Test
    public void theToolBoxesOpenTheirScreensAndMessagesNeedALogin() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View box = a.findViewById(R.id.main_toolsbox);
        a.findViewById(R.id.main_more).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // Entry 1 opens a screen and hides the box again.
        entry(box, 1).performClick();
        assertEquals(View.GONE, box.getVisibility());
        a.findViewById(R.id.main_more).performClick();
        entry(box, 5).performClick();
        // getNextStartedActivity takes the most recent start, the 关于我们 page from entry 5. That
        // leaves started reporting only the screen from entry 1.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("关于我们", i.getStringExtra("title"));
        assertEquals("cc.kl.com.Activity.Search.Zhaofujinderen ", started(a));
        // Without a login, the messages button leaves the box hidden and opens LoginActivity.
        a.findViewById(R.id.main_xiaoxi).performClick();
        assertEquals(View.GONE, box.getVisibility());
        assertEquals("cc.kl.com.Activity.Login.LoginActivity ", started(a));
        valdaTor.GSP.getSp(RuntimeEnvironment.getApplication()).edit().putInt("UserID", 1001).commit();
        a.findViewById(R.id.main_xiaoxi).performClick();
        entry(box, 0).performClick();
        a.findViewById(R.id.main_xiaoxi).performClick();
        entry(box, 3).performClick();
        // With UserID 1001 set, the messages button shows the box, and entries 0 and 3 open the
        // two message screens named here.
        assertEquals("cc.kl.com.Activity.Message.qiaoqiaohua cc.kl.com.Activity.Message.NotifationActivity ", started(a));
        a.findViewById(R.id.main_xiaoxi).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // A tap on the box itself, outside its entries, closes it.
        box.performClick();
        assertEquals(View.GONE, box.getVisibility());
    }
}
