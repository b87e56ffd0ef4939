/*
 * Lets a logged-in user change their password. onClick checks the three fields in a fixed order
 * and shows the first problem as a toast. Update posts the old password and both copies of the new
 * one with the stored token. On msgcode "100" the callback shows the server message, calls
 * clearActivity, sets the stored isLogin flag to 0 and opens LoginActivity, so the user must sign
 * in again with the new password. Other codes and empty replies only show a toast. dismiss() runs
 * in the finally block, so it is paired with loading() on every path through doWork.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.CommonsM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

public class ChangePswActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.et_old_psw)
    EditText etOldPsw;
    @BindView(R.id.et_new_psw1)
    EditText etNewPsw1;
    @BindView(R.id.et_new_psw2)
    EditText etNewPsw2;
    @BindView(R.id.btn_ok)
    Button btnOk;
    CommonsM commonsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("修改密码");
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // The checks run in order and stop at the first failure. For example, an empty old
        // password is reported even if the new fields also mismatch.
        if (CommonUtil.getEditText(etOldPsw).isEmpty()) {
            CommonUtil.showToask(this, "请输入原始密码");
        } else if (CommonUtil.getEditText(etNewPsw1).isEmpty()) {
            CommonUtil.showToask(this, "请输入新密码");
        } else if (CommonUtil.getEditText(etNewPsw1).length() < 6) {
            CommonUtil.showToask(this, "请输入至少六位密码");
        } else if (CommonUtil.getEditText(etNewPsw2).isEmpty()) {
            CommonUtil.showToask(this, "请再次输入新密码");
        } else if (!CommonUtil.getEditText(etNewPsw1).equals(CommonUtil.getEditText(etNewPsw2))) {
            CommonUtil.showToask(this, "两次输入的密码不一致");
        } else {
            Update();
        }
    }

    private void Update() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.updatepwd_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("oldPwd", CommonUtil.getEditText(etOldPsw));
        mRequest.add("newPwd", CommonUtil.getEditText(etNewPsw1));
        // newPwd2 is sent even though equality is already checked here, so the server receives
        // both copies.
        mRequest.add("newPwd2", CommonUtil.getEditText(etNewPsw2));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        commonsData = gson.fromJson(data, CommonsM.class);
                        // On success the message toast, clearActivity, the isLogin reset and the
                        // LoginActivity launch run in this order. The login flag is already 0 when
                        // the login screen opens.
                        if (commonsData.getMsgcode().equals("100")) {
                            CommonUtil.showToask(ChangePswActivity.this, commonsData.getMsg());
                            clearActivity();
                            PreferencesUtils.putInt(ChangePswActivity.this, "isLogin", 0);
                            CommonUtil.showToask(ChangePswActivity.this,"请重新登录");
                            startActivity(LoginActivity.class);

                        } else {
                            CommonUtil.showToask(ChangePswActivity.this, commonsData.getMsg());
                        }

                    } else {
                        CommonUtil.showToask(ChangePswActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismiss();
                }
            }
        }, true, true);
    }
}
