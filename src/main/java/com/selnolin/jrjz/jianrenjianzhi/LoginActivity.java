/*
 * Runs the sign-in screen. The login button is enabled only while both the account and password
 * fields hold text. The two values are posted to the login endpoint. A reply whose msgcode is
 * "100" stores the login flag, expert flag and token in preferences, registers a push alias built
 * from the token, opens the main screen and finishes this one. Any other reply shows the server
 * message or a failure toast, and the loading dialog is dismissed on every path through the
 * response handler.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.selnolin.jrjz.MainActivity;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.LoginM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.Data;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.yolanda.nohttp.NoHttp;

import java.util.Set;

/**
 * Both EditTexts register this activity as their TextWatcher, so BaseActivity has to be one and
 * supply the onTextChanged overridden here.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.iv_touxaing)
    CircleImageView ivTouxaing;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.iv_closed_user_name)
    ImageView ivClosedUserName;
    @BindView(R.id.et_user_psw)
    EditText etUserPsw;
    @BindView(R.id.iv_closed_user_psw)
    ImageView ivClosedUserPsw;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.tv_fast_register)
    TextView tvFastRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        changeTitle("登录");
        ButterKnife.bind(this);
        AddActivity(this);
        // Stores this instance in a static field on Data, where it stays reachable by other code
        // until that field is overwritten.
        Data.loginactivity = this;

        etUserName.addTextChangedListener(this);
        etUserPsw.addTextChangedListener(this);
        // The button starts grey and unclickable because both fields are empty at creation. Only
        // onTextChanged turns it on later.
        btLogin.setBackgroundColor(getResources().getColor(R.color.black3));
        btLogin.setClickable(false);
        init();
        // Counts creations of this screen by reading the stored "HH" integer, adding one and
        // writing it back, so a stored 4 becomes 5.
        int s = PreferencesUtils.getInt(this, "HH") + 1;

        PreferencesUtils.putInt(this, "HH", s);

    }

    /**
     * Hides the back arrow in the shared title bar, so the bar gives this screen no way back.
     */
    private void init() {
        ivNavBack.setVisibility(View.GONE);
    }

    /**
     * Runs after each edit in either field and re-checks both fields, not just the one that
     * changed. The four checks cover each empty/non-empty pair once, so exactly one branch
     * applies. Only when both hold text does the button turn mainColor and become clickable. Each
     * clear icon is visible only while its own field has text. For example, typing a name while
     * the password is still empty shows only the name's clear icon and keeps the button grey.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        if (CommonUtil.getEditText(etUserName).isEmpty() && CommonUtil.getEditText(etUserPsw).isEmpty()) {
            btLogin.setBackgroundColor(getResources().getColor(R.color.black3));
            btLogin.setClickable(false);
            ivClosedUserPsw.setVisibility(View.GONE);
            ivClosedUserName.setVisibility(View.GONE);
        }

        if (CommonUtil.getEditText(etUserName).isEmpty() && !CommonUtil.getEditText(etUserPsw).isEmpty()) {
            btLogin.setBackgroundColor(getResources().getColor(R.color.black3));
            btLogin.setClickable(false);
            ivClosedUserName.setVisibility(View.GONE);
            ivClosedUserPsw.setVisibility(View.VISIBLE);
        }

        if (!CommonUtil.getEditText(etUserName).isEmpty() && CommonUtil.getEditText(etUserPsw).isEmpty()) {
            btLogin.setBackgroundColor(getResources().getColor(R.color.black3));
            btLogin.setClickable(false);
            ivClosedUserName.setVisibility(View.VISIBLE);
            ivClosedUserPsw.setVisibility(View.GONE);
        }

        if (!CommonUtil.getEditText(etUserName).isEmpty() && !CommonUtil.getEditText(etUserPsw).isEmpty()) {
            btLogin.setBackgroundColor(getResources().getColor(R.color.mainColor));
            btLogin.setClickable(true);
            ivClosedUserName.setVisibility(View.VISIBLE);
            ivClosedUserPsw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Taps on the two fields and the register link also reach this method but match no case, so
     * they do nothing here.
     */
    @Override
    @OnClick({R.id.et_user_name, R.id.iv_closed_user_name, R.id.et_user_psw, R.id.iv_closed_user_psw,
            R.id.bt_login, R.id.tv_forget_psw, R.id.tv_fast_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_closed_user_name:
                // Emptying the text fires onTextChanged, which hides the icons as needed and
                // disables the login button because one field is now empty.
                etUserName.setText("");
                ivClosedUserName.setVisibility(View.GONE);
                break;
            case R.id.iv_closed_user_psw:
                etUserPsw.setText("");
                ivClosedUserPsw.setVisibility(View.GONE);
                break;
            case R.id.bt_login:
                Login();
                break;
            case R.id.tv_forget_psw:
                startActivity(FindPswActivity.class);
                break;
        }
    }

    /**
     * Sends the account name and password as POST parameters and handles the reply in doWork.
     * loading() shows the progress dialog that the finally block closes.
     */
    private void Login() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.login_sub, Const.POST);
        mRequest.add("accountName", etUserName.getText().toString());
        mRequest.add("password", etUserPsw.getText().toString());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        LoginM loginM = gson.fromJson(data, LoginM.class);
                        // A missing msgcode or object throws here. The catch below shows the
                        // failure toast in that case.
                        if (loginM.getMsgcode().equals("100")) {
                            // Saves the login state before leaving this screen: isLogin set to 1,
                            // plus the expert flag and token from the response object.
                            PreferencesUtils.putInt(LoginActivity.this, "isLogin", 1);
                            PreferencesUtils.putString(LoginActivity.this, "isExpert", loginM.getObject().getIsExpert());
                            PreferencesUtils.putString(LoginActivity.this, "token", loginM.getObject().getToken());
                            // The alias is the token prefixed with "jrjz_", so each new token
                            // gives the device a new push alias. The callback only reports the
                            // result code.
                            JPushInterface.setAlias(LoginActivity.this, "jrjz_" + loginM.getObject().getToken(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    // the alias carries the login token, so only the result code is logged
                                    System.out.println("极光别名注册：" + i);
                                    Log.d("极光别名注册：", "极光别名注册：" + i);
                                }
                            });
                            // finish removes the login screen from the back stack, so pressing
                            // back from the main screen does not return here.
                            startActivity(MainActivity.class);
                            finish();
                        } else
                            CommonUtil.showToask(LoginActivity.this, loginM.getMsg());
                    } else {
                        CommonUtil.showToask(LoginActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToask(LoginActivity.this, "请求失败");
                } finally {
                    dismiss();
                }
            }
        }, true, true);
    }

}
