package cc.kl.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cc.kl.com.Activity.Activity.ActivityFragment;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MembersField.GuangchangFragment;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.Search.sousuoFragment;
import cc.kl.com.Activity.SelectKiss.TabChooseFragment;
import cc.kl.com.Activity.YueBa.TabAppointmentFragment;
import cc.kl.com.Activity.qunzu.QunzuFragment;
import cc.kl.com.kl.R;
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
    /** The square feed's filter, sent to /Say/Show as "See". */
    public static int checkType = 0;

    private static final int[] TABS = {R.id.main_tab_guangchang, R.id.main_tab_huodong, R.id.main_tab_sousuo,
            R.id.main_tab_yueba, R.id.main_tab_qunzu, R.id.main_tab_xuanqin};
    private final Fragment[] fragments = new Fragment[TABS.length];
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.main_faxian).setOnClickListener(this);
        findViewById(R.id.main_wode).setOnClickListener(this);
        select(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_faxian) {
            startActivity(new Intent(this, FaxianActivity.class));
        } else if (v.getId() == R.id.main_wode) {
            startActivity(new Intent(this, UserInfor.getUserID(this) != -1 ? MyActivity.class : LoginActivity.class));
        } else {
            for (int i = 0; i < TABS.length; i++) {
                if (TABS[i] == v.getId()) select(i);
            }
        }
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
        for (int id : TABS) {
            findViewById(id).setSelected(false);
        }
        selected = -1;
        select(0);
    }
}
