/*
 * Checks that both pages of the JianZhi pager load their content, and that each tab button moves
 * the pager to its index: the second button to item 1 and the first back to item 0.
 */
package cc.kl.com.Activity.MyField.JianZhi;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class JianZhiTest extends AppTest {

    @Test
    public void bothTabsShowTheirPages() {
        login(1001, "13800000001", "123456");
        JianZhi j = Robolectric.buildActivity(JianZhi.class).setup().get();
        ViewPager pager = j.findViewById(R.id.careerhomePager);
        waitForFrames(() -> text(pager).contains("已锁定的资源") && text(pager).contains("会员资源"));
        j.findViewById(R.id.yejichakan).performClick();
        assertEquals(1, pager.getCurrentItem());
        waitForFrames(() -> text(pager).contains("业绩明细"));
        j.findViewById(R.id.ziyuansuoding).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
