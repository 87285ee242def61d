package cc.kl.com.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.kl.com.Activity.MembersField.GuangchangFragment;
import cc.kl.com.Activity.SelectKiss.TabChooseFragment;
import cc.kl.com.AppTest;
import cc.kl.com.kl.R;

public class MainActivityTest extends AppTest {

    private Class<?> shown(MainActivity a) {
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
}
