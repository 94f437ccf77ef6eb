/*
 * Hosts four tabs in one frame. A checked-change listener on the radio group maps each button to
 * an index, and showTab swaps in a newly made fragment for that index. A local broadcast can
 * switch back to the first tab from elsewhere.
 */
package com.peldevik.thumb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.peldevik.thumb.R;
import com.peldevik.thumb.base.BaseActivity;
import com.peldevik.thumb.fragment.FriendsFragment;
import com.peldevik.thumb.fragment.MineFragment;
import com.peldevik.thumb.fragment.MuZhiFragment;
import com.peldevik.thumb.fragment.SquareFragment;

//主界面：拇指、广场、消息、我的 四个标签
public class MainActivity extends BaseActivity {
    @InjectView(R.id.main_content)
    FrameLayout mainContent;
    @InjectView(R.id.main_tabs)
    RadioGroup mainTabs;
    @InjectView(R.id.rb_muzhi)
    RadioButton rbMuzhi;
    @InjectView(R.id.rb_square)
    RadioButton rbSquare;
    @InjectView(R.id.rb_message)
    RadioButton rbMessage;
    @InjectView(R.id.rb_mine)
    RadioButton rbMine;

    /**
     * Indexed the same way as showTab and createFragment: 0 MUZHI, 1 SQUARE, 2 MESSAGE, 3 MINE.
     */
    private static final String[] TAGS = {"MUZHI", "SQUARE", "MESSAGE", "MINE"};
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    private MuzhiReceiver receiver;

    @Override
    protected int initContentView() {
        return R.layout.activity_main_tabs;
    }

    @Override
    protected void initView() {
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.redDark);
    }

    @Override
    protected void initListener() {
        checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_muzhi:
                        showTab(0);
                        break;
                    case R.id.rb_square:
                        showTab(1);
                        break;
                    case R.id.rb_message:
                        showTab(2);
                        break;
                    case R.id.rb_mine:
                        showTab(3);
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        mainTabs.setOnCheckedChangeListener(checkedChangeListener);
        // Checking the first button after the listener is attached fires the listener and shows
        // tab 0. In the other order, the frame would start empty.
        rbMuzhi.setChecked(true);

        //回到拇指页的本地广播
        receiver = new MuzhiReceiver();
        // Registered here and unregistered in onDestroy, so it keeps listening for the whole life
        // of the screen, even while hidden.
        broadcastManager.registerReceiver(receiver, new IntentFilter("action.mainactivity.muzhifragment"));
    }

    //每次选中标签都新建它的碎片，碎片在initView里重新加载数据
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops the fragment shown before, so a tab's state is rebuilt each time the tab
        // is picked.
        transaction.replace(R.id.main_content, createFragment(index), TAGS[index]);
        //广播可能在界面不可见时到达
        transaction.commitAllowingStateLoss();
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new MuZhiFragment();
            case 1:
                return new SquareFragment();
            case 2:
                return new FriendsFragment();
            // Covers index 3 and any other value.
            default:
                return new MineFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(receiver);
    }

    private class MuzhiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the first tab is already checked, setChecked(true) changes nothing and the
            // listener does not fire, so the fragment is not rebuilt.
            rbMuzhi.setChecked(true);
        }
    }
}
