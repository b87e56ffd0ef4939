/*
 * Lets the user change their public phone number. The button handler checks the typed text, then
 * getData posts it with the stored token to the user-info update endpoint. When the reply arrives,
 * doWork parses it and closes the screen if msgcode is "100"; otherwise it shows a toast.
 * loading() is called before the request is sent, and dismiss() runs in the callback's finally
 * block, so the two are paired on every path that reaches doWork.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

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

public class ChangePhone extends BaseActivity {

    @BindView(R.id.et_connection_phone)
    EditText etConnectionPhone;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Holds the parsed reply from the latest request. Each response overwrites it.
     */
    CommonsM commonsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("公开电话");
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Both conditions must hold. Text of 12 or more characters is rejected even if
        // isMobileNumber accepts it, and no request is sent for invalid input.
        if (CommonUtil.isMobileNumber(CommonUtil.getEditText(etConnectionPhone)) && CommonUtil.getEditText(etConnectionPhone).length() <= 11) {
            getData();
        } else {
            CommonUtil.showToask(this, "请输入正确的手机号码");
        }
    }

    private void getData() {
        loading();
        // Only the telephone field is sent to this endpoint. The other profile screens post their
        // own single field to the same URL.
        mRequest = NoHttp.createStringRequest(HttpIp.userinfo_update_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("telephone", CommonUtil.getEditText(etConnectionPhone));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        commonsData = gson.fromJson(data, CommonsM.class);
                        // Only the code "100" counts as success and closes the screen. Any other
                        // code shows the server's own message.
                        if (commonsData.getMsgcode().equals("100")) {
                            finish();
                        } else {
                            CommonUtil.showToask(ChangePhone.this, commonsData.getMsg());
                        }

                    } else {
                        CommonUtil.showToask(ChangePhone.this, "请求失败");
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
