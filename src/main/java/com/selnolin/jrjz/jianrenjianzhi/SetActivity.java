/*
 * Runs the settings screen: on creation it reads stored preferences to set the push-notification
 * checkbox and JPush to matching states, and shows the computed cache size. Taps on the rows open
 * other screens, toggle push, or ask for confirmation in a NormalDialog before clearing the cache.
 * The logout button opens a custom LogOutDialog whose exit option posts a logout request carrying
 * the stored token. A reply code of "100" marks the user logged out, clears the activity stack and
 * opens the login screen. The "open" and "isLogin" preference ints and the "token" string are
 * shared by the startup check, the toggle and logout.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.CommonsM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.DataCleanManager;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Set;

public class SetActivity extends BaseActivity {

    @BindView(R.id.ll_help_center)
    LinearLayout llHelpCenter;
    @BindView(R.id.ll_msg_push)
    LinearLayout llMsgPush;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_qingchu_huancun)
    TextView tvQingchuHuancun;
    @BindView(R.id.btn_tuisong)
    CheckBox btnTuisong;
    @BindView(R.id.ll_banben_update)
    LinearLayout llBanbenUpdate;
    @BindView(R.id.ll_change_psw)
    LinearLayout llChangePsw;
    @BindView(R.id.ll_qingchu_huancun)
    LinearLayout llQingchuHuancun;
    @BindView(R.id.ll_yijian_fankui)
    LinearLayout llYijianFankui;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.view2)
    View view2;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        // Binding must come before initView, which reads and sets btnTuisong and tvQingchuHuancun;
        // without it those fields are still null.
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("设置");
        initView();
    }

    /**
     * Syncs the push checkbox and JPush with the stored preferences, then hides the about-us row
     * and fills in the cache size.
     */
    private void initView() {


        // A checked box means push is off. Push is turned on only when "open" is 0 and "isLogin"
        // is 1. For example, open 0 with isLogin 0 takes the else branch, leaving the box checked
        // and push stopped.
        if (PreferencesUtils.getInt(this, "open") == 0 && PreferencesUtils.getInt(this, "isLogin") == 1) {
            btnTuisong.setChecked(false);
            // The alias is "jrjz_" followed by the stored token, so a token "abc" gives
            // "jrjz_abc"; the callback only logs the result code.
            JPushInterface.setAlias(this, "jrjz_" + PreferencesUtils.getString(this, "token"), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    Log.i("info", String.valueOf(responseCode));
                }
            });
            JPushInterface.resumePush(getApplicationContext());
        } else {
            btnTuisong.setChecked(true);
            // An empty alias is set before push is stopped, the same steps the toggle handler
            // takes when push is switched off.
            JPushInterface.setAlias(this, "", new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    Log.i("info", String.valueOf(responseCode));
                }
            });
            JPushInterface.stopPush(getApplicationContext());
        }

        // Any exception thrown while the cache size is computed only prints a stack trace and
        // leaves the text view's existing text.
        try {
            llAboutUs.setVisibility(View.GONE);
            tvQingchuHuancun.setText(DataCleanManager.getTotalCacheSize(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by view id; an id without a matching case does nothing.
     */
    @OnClick({R.id.ll_about_us, R.id.ll_help_center, R.id.ll_qingchu_huancun, R.id.btn_tuisong
            , R.id.ll_change_psw, R.id.ll_banben_update, R.id.ll_yijian_fankui})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about_us:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_help_center:
                startActivity(HelpCenterActivity.class);
                break;
            case R.id.ll_qingchu_huancun:
                NormalDialogCustomAttr();
                break;
            case R.id.btn_tuisong:

                // By the time the click reaches here the CheckBox has already toggled, so
                // isChecked gives the new state. Checked stores "open" = 1 and stops push;
                // unchecked stores 0 and resumes push under the token alias. These writes are what
                // initView reads the next time the screen is created.
                if (btnTuisong.isChecked()) {
                    CommonUtil.showToask(this, "消息推送已关闭");
                    PreferencesUtils.putInt(this, "open", 1);

                    JPushInterface.setAlias(this, "", new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            Log.i("info", String.valueOf(responseCode));
                        }
                    });
                    JPushInterface.stopPush(getApplicationContext());
                } else {
                    CommonUtil.showToask(this, "消息推送已打开");
                    PreferencesUtils.putInt(this, "open", 0);

                    // The token is read at click time, so the alias matches whatever token is
                    // stored when the box is unchecked.
                    JPushInterface.setAlias(this, "jrjz_" + PreferencesUtils.getString(this, "token"), new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            Log.i("info", String.valueOf(responseCode));
                        }
                    });
                    JPushInterface.resumePush(getApplicationContext());
                }
                break;
            case R.id.ll_change_psw:
                startActivity(ChangePswActivity.class);
                break;
            case R.id.ll_yijian_fankui:
                startActivity(YiaJianFanKuiActivity.class);
                break;
        }
    }


    /**
     * Separate no-argument handler for the logout button; each tap creates a new dialog and keeps
     * it in logoutDialog.
     */
    @OnClick(R.id.btn_logout)
    public void onClick() {
        logoutDialog = new LogOutDialog(this);
        logoutDialog.show();

    }

    private LogOutDialog logoutDialog;

    /**
     * Custom dialog asking the user to confirm logout; as an inner class it can call the
     * activity's LogOut from its exit option.
     */
    public class LogOutDialog extends BaseDialog {
        private Context context;
        private TextView tv_cancel;
        private TextView tv_exit;

        public LogOutDialog(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Sets the width to 85% of the screen and the enter and exit animations, inflates
         * dia_tuichu, and gives it a white background with 5dp rounded corners. It assigns
         * tv_cancel and tv_exit, which setUiBeforShow then uses, so it must run first.
         */
        @Override
        public View onCreateView() {
            //加载自定义布局
            widthScale(0.85f);
            showAnim(new BounceTopEnter());
            dismissAnim(new SlideBottomExit());
            View inflate = View.inflate(context, R.layout.dia_tuichu, null);

            tv_cancel = inflate.findViewById(R.id.tv_cancel);
            tv_exit = inflate.findViewById(R.id.tv_exit);
            inflate.setBackgroundDrawable(
                    CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
            return inflate;
        }

        /**
         * Cancel only closes the dialog; exit starts the logout request.
         */
        @Override
        public void setUiBeforShow() {

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogOutDialog.this.dismiss();
                }
            });
            tv_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogOut();
                }
            });
        }
    }

    /**
     * Shows the loading state, then POSTs to the logout endpoint with the saved token as the
     * "token" header. The listener parses the reply into CommonsM and acts only when msgcode is
     * "100"; any other code leaves the user logged in with no message.
     */
    private void LogOut() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.logout_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2<String>(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    // An empty or null body shows a failure toast. A body that is not valid JSON,
                    // or that has no msgcode, throws; the exception is caught and its stack trace
                    // printed.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        commonsM = gson.fromJson(data, CommonsM.class);
                        if (commonsM.getMsgcode().equals("100")) {
                            // isLogin is set to 0 before the stack is cleared, so the next
                            // initView takes the push-off branch whatever "open" holds.
                            PreferencesUtils.putInt(SetActivity.this, "isLogin", 0);
                            CommonUtil.showToask(SetActivity.this, commonsM.getMsg());
                            BaseActivity.clearActivity();
                            startActivity(LoginActivity.class);
                        }

                    } else {
                        CommonUtil.showToask(SetActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // dismiss() sits in finally so it runs on every path, including an empty body,
                    // a non-"100" code and parse errors.
                    dismiss();
                }
            }
        }, true, true);

    }


    /**
     * Holds the last parsed logout reply; it is written inside the network callback.
     */
    CommonsM commonsM;
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    /**
     * Builds a titleless confirmation dialog with centred black text, a green divider and equal
     * button text sizes, at 85% of the screen width.
     */
    private void NormalDialogCustomAttr() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .cornerRadius(5)
                .content("确认清除缓存?")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#00c663"))
                .btnTextSize(15.5f, 15.5f)
                .widthScale(0.85f)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        // The left button only cancels. The right one clears all cache through DataCleanManager,
        // sets the size label to "0k" without recomputing it, then closes the dialog.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },

                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        DataCleanManager.clearAllCache(SetActivity.this);
                        tvQingchuHuancun.setText("0k");
                        dialog.dismiss();
                    }
                });

    }


}
