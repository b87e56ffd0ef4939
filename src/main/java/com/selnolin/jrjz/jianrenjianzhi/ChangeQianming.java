/*
 * Edits the user's personal signature. onCreate fills the text box with the current value passed
 * in the launching Intent. On the button, non-empty text is posted as motto with the stored token
 * to the user-info update endpoint. In the callback, msgcode "100" closes the screen, while other
 * codes show the server message. An empty reply or any exception shows a generic failure toast,
 * and dismiss() always runs in the finally block.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Intent;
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

public class ChangeQianming extends BaseActivity {

    @BindView(R.id.et_qianming)
    EditText etQianming;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private Intent in;
    private String tvGerenQianming;
    CommonsM commonsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_qianming);
        ButterKnife.bind(this);
        AddActivity(this);
        in = getIntent();
        // The extra key must match the sender's key exactly. If the extra is absent,
        // getStringExtra returns null and setText shows an empty box.
        tvGerenQianming = in.getStringExtra("tvGerenQianming");
        etQianming.setText(tvGerenQianming);
        changeTitle("个人签名");


    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Only a zero-length string is rejected, so a signature made only of spaces is still sent.
        if (CommonUtil.getEditText(etQianming).isEmpty()){
            CommonUtil.showToask(this, "请输入您的个性签名");
        }else {
            getData();
        }
    }
    private void getData() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.userinfo_update_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        // The text is sent as typed, with no trimming and no length check here.
        mRequest.add("motto", CommonUtil.getEditText(etQianming));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        commonsData = gson.fromJson(data, CommonsM.class);
                        // Success closes the screen without a toast. The previous screen sees the
                        // change only if it reloads its own data.
                        if (commonsData.getMsgcode().equals("100")) {
                            finish();
                        } else {
                            CommonUtil.showToask(ChangeQianming.this, commonsData.getMsg());
                        }
                    } else {
                        CommonUtil.showToask(ChangeQianming.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the phone screen, a parse failure here also tells the user the
                    // request failed.
                    CommonUtil.showToask(ChangeQianming.this, "请求失败");
                } finally {
                    dismiss();
                }
            }
        }, true, true);
    }
}
