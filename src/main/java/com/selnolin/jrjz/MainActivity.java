/*
 * Hosts the five-tab main screen: a NestRadioGroup swaps lazily created fragments inside
 * fl_main_fragment, hiding the old one and showing the chosen one in one transaction. Every tab
 * requires the stored isLogin preference to be 1; otherwise LoginActivity is opened and this
 * activity finishes. Creation binds views, selects the first tab, and sets or clears the JPush
 * alias from stored preferences. Every resume posts to the home course endpoint and toggles the
 * red dot from the reply. The static FLAG and isForeground let other screens pick a tab for the
 * next restart and see whether this screen is visible.
 */
package com.selnolin.jrjz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.selnolin.jrjz.fragment.CenterFragment;
import com.selnolin.jrjz.fragment.HomeFragment;
import com.selnolin.jrjz.fragment.HuDongFragment;
import com.selnolin.jrjz.fragment.MineFragment;
import com.selnolin.jrjz.fragment.TestFragment;
import com.selnolin.jrjz.jianrenjianzhi.BaseActivity;
import com.selnolin.jrjz.jianrenjianzhi.LoginActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyMessageActivity;
import com.selnolin.jrjz.jianrenjianzhi.RankActivity;
import com.selnolin.jrjz.jianrenjianzhi.SouSuoActivity;
import com.selnolin.jrjz.model.HomeFragmentM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.ExampleUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.NestRadioGroup;
import com.yolanda.nohttp.NoHttp;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements NestRadioGroup.OnCheckedChangeListener {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.fl_main_fragment)
    FrameLayout flMainFragment;
    @BindView(R.id.rb_home1)
    RadioButton rbHome1;
    @BindView(R.id.rb_home2)
    RadioButton rbHome2;
    @BindView(R.id.rb_home3)
    RadioButton rbHome3;
    @BindView(R.id.rb_home4)
    RadioButton rbHome4;
    @BindView(R.id.rb_home5)
    RadioButton rbHome5;
    @BindView(R.id.rg_main_check)
    NestRadioGroup rgMainCheck;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_home_xx)
    ImageView ivHomeXx;
    @BindView(R.id.iv_yuan_red)
    ImageView ivYuanRed;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.et_sousuo)
    EditText etSousuo;
    //标题
        @BindView(R.id.tv_title)
        TextView tvTitle;
    @BindView(R.id.iv_interaction_ranking)
    ImageView ivInteractionRanking;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Only broadcasts carrying this exact action are handled by MessageReceiver; any other action
     * is ignored.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.selnolin.jrjz.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Other screens set this to 1 to land on the second tab when this activity restarts; onRestart
     * resets it to 0 afterwards, so each request acts once.
     */
    public static int FLAG = 0;
    /**
     * True only between onResume and onPause of this activity.
     */
    public static boolean isForeground = false;
    private MessageReceiver mMessageReceiver;
    private EditText msgText;
    /**
     * Static, so the double-back window is shared by all instances; a Timer puts it back to false
     * 2000 ms after the first press.
     */
    private static Boolean isExit = false;
    /**
     * Replaced by a new transaction on every tab change.
     */
    private FragmentTransaction transaction;
    /**
     * Fragment currently shown; it is null until the first tab is chosen and is hidden at the
     * start of the next change.
     */
    private Fragment fragment;
    TestFragment testFragment;//第四个考试页面
    HuDongFragment huDongFragment;//第二个互动页面
    CenterFragment centerFragment;//第三个我的教室
    /**
     * Each tab fragment is created on its first selection and then reused; fragments are only
     * hidden, never removed.
     */
    MineFragment mineFragment;
    HomeFragment homeFragement;
    /**
     * Last parsed home response; overwritten on every successful getData.
     */
    HomeFragmentM homeFragmentM;
    int login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        AddActivity(this);
        PreferencesUtils.putInt(this, "HH", 1);
        // init touches rgMainCheck and rbHome1, so it must run after ButterKnife.bind has filled
        // those fields.
        init();
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity lifetime.
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Repeated on every resume so the red dot follows the server after returning from other
        // screens.
        getData();
    }

    private void getData() {
        // mRequest belongs to the base class; the stored token travels as a header, not in the
        // body.
        mRequest = NoHttp.createStringRequest(HttpIp.home_course_data, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        homeFragmentM = gson.fromJson(data, HomeFragmentM.class);
                        // The dot changes only when msgcode is "100"; any other code leaves its
                        // visibility as it was.
                        if (homeFragmentM.getMsgcode().equals("100")) {
                            // Putting the literal first means a null newsSign hides the dot
                            // instead of throwing.
                            if ("true".equals(homeFragmentM.getObject().getNewsSign())) {
                                ivYuanRed.setVisibility(View.VISIBLE);
                            } else {
                                ivYuanRed.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // JSON or null-field failures are printed and swallowed, so the dot keeps its
                    // previous state.
                    e.printStackTrace();

                }
            }
        }, true, true);
    }


    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only FLAG 1 is acted on; performClick on the second tab goes through onCheckedChanged,
        // including its login check.
        switch (FLAG) {
            case 1:
                rbHome2.performClick();
                break;
            default:
                break;
        }
        FLAG = 0;
    }

    private void init() {
        rgMainCheck.setOnCheckedChangeListener(this);
        // The listener is attached on the line above so that this click can reach onCheckedChanged
        // and fill the empty container.
        rbHome1.performClick();
        final int open = PreferencesUtils.getInt(MainActivity.this, "open");
        int islogin = PreferencesUtils.getInt(this,"isLogin");
        // Push stays on only when open is 0 and isLogin is 1; every other combination clears the
        // alias and stops push.
        if (open == 0 && islogin == 1) {
            // The alias is "jrjz_" plus the token; for example, token abc gives jrjz_abc.
            JPushInterface.setAlias(MainActivity.this, "jrjz_" + PreferencesUtils.getString(MainActivity.this, "token"), new TagAliasCallback() {
                public void gotResult(int code, String alias, Set<String> tags) {
                    System.out.println("" + alias);
                }
            });
            JPushInterface.resumePush(getApplicationContext());
        } else {
            JPushInterface.setAlias(MainActivity.this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    Log.i("info", code + ":" + alias);
                }
            });
            JPushInterface.stopPush(getApplicationContext());
        }

    }

    //for receive custom message
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only ordered broadcasts; SYSTEM_HIGH_PRIORITY is 1000, the top of the
        // range allowed for apps.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Builds "message : <text>" and, when ExampleUtil.isEmpty says extras has content, "extras :
     * <text>" on a second line, then hands the result to setCostomMsg.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    /**
     * Does nothing while msgText is null; otherwise it fills the field and makes it visible.
     */
    private void setCostomMsg(String msg) {
        if (null != msgText) {
            msgText.setText(msg);
            msgText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        // A fresh transaction for every change; the old fragment is hidden rather than removed, so
        // it keeps its state.
        transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            transaction.hide(fragment);
        }
        // Each case repeats the login check. A failed check returns before the commit, so the
        // started transaction is dropped and the activity finishes.
        switch (checkedId) {
            case R.id.rb_home1:// 第一个课程页面
                if (PreferencesUtils.getInt(MainActivity.this, "isLogin") == 1) {
                    // Only the first tab shows view_header; it also hides the title bar.
                    findViewById(R.id.view_header).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_title).setVisibility(View.GONE);
                    rlTitle.setVisibility(View.GONE);
                    if (homeFragement == null) {
                        homeFragement = HomeFragment.instantiation();
                        transaction.add(R.id.fl_main_fragment, homeFragement);
                    }
                    fragment = homeFragement;
                    transaction.show(fragment);
                    // Re-fetches so the red dot is current whenever the first tab is shown.
                    getData();
                }else {
                    startActivity(LoginActivity.class);
                    finish();
                    return;
                }
                break;
            case R.id.rb_home2:// 第二个互动页面
                if (PreferencesUtils.getInt(MainActivity.this, "isLogin") == 1) {

                    findViewById(R.id.view_header).setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText("");
                    ivInteractionRanking.setVisibility(View.VISIBLE);
                    // A new listener is set each time the second tab is chosen, replacing the
                    // previous one.
                    ivInteractionRanking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到排行页面
                            Intent intent = new Intent(MainActivity.this, RankActivity.class);
                            startActivity(intent);

                        }
                    }); //排行榜跳转
                    rlTitle.setVisibility(View.VISIBLE);
                    if (huDongFragment == null) {
                        huDongFragment = HuDongFragment.instantiation();
                        transaction.add(R.id.fl_main_fragment, huDongFragment);
                    }
                    fragment = huDongFragment;
                    transaction.show(fragment);
                }else {
                    startActivity(LoginActivity.class);
                    finish();
                    return;
                }
                break;
            case R.id.rb_home3:// 第三个我的教室
                if (PreferencesUtils.getInt(MainActivity.this, "isLogin") == 1) {
                    tvTitle.setText("");
                    tvTitle.setVisibility(View.VISIBLE);
                    // Hides the ranking icon that the second tab may have made visible.
                    ivInteractionRanking.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.VISIBLE);
                    findViewById(R.id.view_header).setVisibility(View.GONE);
                    if (centerFragment == null) {
                        centerFragment = CenterFragment.instantiation();
                        transaction.add(R.id.fl_main_fragment, centerFragment);
                    }
                    fragment = centerFragment;
                    transaction.show(fragment);
                }else {
                    startActivity(LoginActivity.class);
                    finish();
                    return;
                }
                break;
            case R.id.rb_home4:// 第四个考试
                if (PreferencesUtils.getInt(MainActivity.this, "isLogin") == 1) {
                    tvTitle.setText("");
                    tvTitle.setVisibility(View.VISIBLE);
                    rlTitle.setVisibility(View.VISIBLE);
                    ivInteractionRanking.setVisibility(View.GONE);
                    findViewById(R.id.view_header).setVisibility(View.GONE);
                    if (testFragment == null) {
                        testFragment = TestFragment.instantiation();
                        transaction.add(R.id.fl_main_fragment, testFragment);
                    }
                    fragment = testFragment;
                    transaction.show(fragment);
                }else {
                    startActivity(LoginActivity.class);
                    finish();
                    return;
                }
                break;
            case R.id.rb_home5:// 第五个按钮
                if (PreferencesUtils.getInt(MainActivity.this, "isLogin") == 1) {
                    // The fifth tab hides both the title bar and the header.
                    rlTitle.setVisibility(View.GONE);
                    findViewById(R.id.view_header).setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    if (mineFragment == null) {
                        mineFragment = MineFragment.instantiation();
                        transaction.add(R.id.fl_main_fragment, mineFragment);
                    }
                    fragment = mineFragment;
                    transaction.show(fragment);
                }else {
                    startActivity(LoginActivity.class);
                    finish();
                    return;
                }
                break;
        }
        // Lets the commit go through even after instance state has been saved, as can happen on
        // the onRestart path, at the cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is acted on; the method returns false for every key, so it never reports an
        // event as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first press shows a toast and opens a 2-second window; a second press inside it clears
     * the activities, finishes and ends the process. For example, presses at 0 s and 1.5 s exit,
     * while presses at 0 s and 2.5 s only re-open the window.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the UI thread.
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            clearActivity();
            finish();
            System.exit(0);
        }
    }

    /**
     * Wired up by the ButterKnife binder; both views just open another activity.
     */
    @OnClick({R.id.iv_home_xx, R.id.et_sousuo})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_xx:
                startActivity(MyMessageActivity.class);
                break;
            case R.id.et_sousuo:
                startActivity(SouSuoActivity.class);
                break;
        }
    }
}
