/*
 * Edits the "good at" text on the user's profile. onCreate fills the edit box with the current
 * value passed in the launching Intent. The button checks that the box is not empty and then posts
 * the text as goodAt, with the stored token, to the same user-info update endpoint the signature
 * and phone screens use. In the callback, msgcode "100" closes the screen and other codes show the
 * server's message. An empty reply or an exception shows a generic failure toast. dismiss() in the
 * finally block pairs with the earlier loading() on every path through doWork.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Intent;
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

public class ChangeShanChangActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.et_shanchang)
    EditText etShanchang;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private Intent in;
    /**
     * Holds only the starting value from the Intent. The text that is sent is always read again
     * from the edit box.
     */
    private String tvGerenShancahng;
    CommonsM commonsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_shanchang);
        ButterKnife.bind(this);
        AddActivity(this);
        in = getIntent();
        // The key keeps the sender's exact spelling, and any change must be made on both sides. If
        // the extra is missing, the box starts empty.
        tvGerenShancahng = in.getStringExtra("tvGerenShancahng");
        etShanchang.setText(tvGerenShancahng);
        changeTitle("个人擅长");

    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Only an empty string is rejected. Whitespace-only input passes and is sent.
        if (CommonUtil.getEditText(etShanchang).isEmpty()){
            CommonUtil.showToask(this, "请输入您所擅长的");
        }else {
            getData();
        }
    }
    private void getData() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.userinfo_update_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        // goodAt is the only profile field in this request. The other screens use the same URL
        // with their own field name.
        mRequest.add("goodAt", CommonUtil.getEditText(etShanchang));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        commonsData = gson.fromJson(data, CommonsM.class);
                        // "100" is the only success code. Any other code, including a missing
                        // message, goes to the toast branch.
                        if (commonsData.getMsgcode().equals("100")) {
                            finish();
                        } else {
                            CommonUtil.showToask(ChangeShanChangActivity.this, commonsData.getMsg());
                        }
                    } else {
                        CommonUtil.showToask(ChangeShanChangActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is printed and reported to the user with the same text as an
                    // empty reply.
                    CommonUtil.showToask(ChangeShanChangActivity.this, "请求失败");
                } finally {
                    dismiss();
                }
            }
        }, true, true);
    }
}
