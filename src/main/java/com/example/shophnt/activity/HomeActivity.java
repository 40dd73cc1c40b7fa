/*
 * Hosts four bottom-tab screens by swapping a fragment into one content container.
 * temp_position_index records which tab is shown, so switchView skips a replace when the tapped
 * tab is already showing. The same index is used to look up the button in bottomRadios when a tab
 * is checked from code. Besides taps, the category screen can be forced by a "flag" extra of 1 at
 * creation or in a new intent, or by a "homeCate" string posted on the default EventBus. The
 * activity is registered on that bus from onCreate until onDestroy.
 */
package com.example.shophnt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.shophnt.R;
import com.example.shophnt.base.BaseActivity;
import com.example.shophnt.fragment.CartFragment;
import com.example.shophnt.fragment.CateFragment;
import com.example.shophnt.fragment.HomeFragment;
import com.example.shophnt.fragment.MineFragment;
import com.example.shophnt.widget.TabRadioButton;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {
    /**
     * These tab indices follow the order of bottomRadios built in init, so the middle index picks
     * navMiddle, whose fragment is the cart.
     */
    public static final int VIEW_HOME_INDEX = 0;
    public static final int VIEW_CATE_INDEX = 1;
    public static final int VIEW_MIDDLE_INDEX = 2;
    public static final int VIEW_MINE_INDEX = 3;
    private FragmentTransaction mTransaction;
    private RadioGroup mNavGroup;
    private TabRadioButton[] bottomRadios;
    private TabRadioButton navHome;
    private TabRadioButton navCate;
    private TabRadioButton navMiddle;
    private TabRadioButton navMine;

    /**
     * Holds -1 until a fragment is shown. It is used as an array index in setBottomSelected, which
     * must not run while it is still -1.
     */
    private int temp_position_index = -1;

    private Dialog dialog = null;

    private TextView tvMiddleNum;
    private TextView tvExamineNum;

    HomeFragment homeFragment;
    Fragment cartFragment;
    Fragment cateFragment;
    Fragment mineFragment;

    private int flag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        setSwipeBackEnable(false);
        mNavGroup = findViewById(R.id.id_navcontent);
        navHome = findViewById(R.id.nav_home);
        navCate = findViewById(R.id.nav_cate);
        navMiddle = findViewById(R.id.nav_middle);
        navMine = findViewById(R.id.nav_mine);

        tvMiddleNum = findViewById(R.id.tv_middle_num);
        tvExamineNum = findViewById(R.id.tv_examine_num);

        // All four fragments are created once here and reused by every later switch.
        homeFragment = HomeFragment.newInstance();
        cateFragment = CateFragment.newInstance();
        cartFragment = CartFragment.newInstance();
        mineFragment = MineFragment.newInstance();

        // A flag of 0, the default, shows home and 1 shows category. Any other value commits no
        // fragment and leaves the index at -1.
        flag = getIntent().getIntExtra("flag", 0);

        bottomRadios = new TabRadioButton[]{navHome, navCate, navMiddle, navMine};

        if (flag == 0) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, homeFragment);
            mTransaction.commit();
            temp_position_index = VIEW_HOME_INDEX;
        } else if (flag == 1) {
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, cateFragment);
            mTransaction.commit();
            temp_position_index = VIEW_CATE_INDEX;
            setBottomSelected();
        }
    }

    /**
     * Takes the tapped tab view and shows its fragment. The index is updated even when no replace
     * is needed.
     */
    public void switchView(View view) {
        switch (view.getId()) {
            case R.id.nav_cate:
                if (temp_position_index != VIEW_CATE_INDEX) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, cateFragment);
                    mTransaction.commit();
                }
                temp_position_index = VIEW_CATE_INDEX;
                break;
            case R.id.nav_home:
                if (temp_position_index != VIEW_HOME_INDEX) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, homeFragment);
                    mTransaction.commit();
                }
                temp_position_index = VIEW_HOME_INDEX;
                break;
            case R.id.nav_middle:
                if (temp_position_index != VIEW_MIDDLE_INDEX) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, cartFragment);
                    mTransaction.commit();
                }
                temp_position_index = VIEW_MIDDLE_INDEX;
                break;
            case R.id.nav_mine:
                if (temp_position_index != VIEW_MINE_INDEX) {
                    mTransaction = getSupportFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.id_fragment_content, mineFragment);
                    mTransaction.commit();
                }
                temp_position_index = VIEW_MINE_INDEX;
                break;
        }
    }

    /**
     * Checks the button at temp_position_index, so callers set the index before calling this.
     */
    public void setBottomSelected() {
        bottomRadios[temp_position_index].setChecked(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("onNewIntent", "---------------" + intent.getIntExtra("flag", 0));
        // Only a flag of 1 acts. Any other value leaves the current tab as it is.
        if (intent.getIntExtra("flag", 0) == 1) {
            flag = 1;
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.id_fragment_content, cateFragment);
            mTransaction.commit();
            temp_position_index = VIEW_CATE_INDEX;
            setBottomSelected();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to exitBy2Click. super.onKeyDown is never called, and false is returned
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitBy2Click();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag){
        switch (flag){
            case "homeCate":
                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.id_fragment_content, cateFragment);
                mTransaction.commit();
                temp_position_index = VIEW_CATE_INDEX;
                setBottomSelected();
                break;
        }
    }

    /**
     * Because the field is static, every instance of this activity shares the pending-exit state.
     * The timer clears it 2000 ms after the first press.
     */
    private static Boolean isExit = false;

    // A second back press within two seconds closes the activity
    private void exitBy2Click() {
        Timer tExit = null;
        // On the first press the flag is set and a toast is shown. A timer task clears the flag
        // after 2000 ms, so a press after that starts over.
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次，退出App", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {

            // A press while the flag is still set finishes the activity.
            finish();

        }
    }
}
