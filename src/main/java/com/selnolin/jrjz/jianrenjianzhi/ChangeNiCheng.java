/*
 * Lets the user edit their nickname and send it to the server. The current value comes in through
 * the "tvNicheng" intent extra and fills the text field. Pressing the confirm button checks that
 * the field is not empty, then posts the new name with the saved token; a "100" reply closes the
 * screen and shows the server's message.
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

public class ChangeNiCheng extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private Intent in;
    private String tvNicheng;

    CommonsM commonsData;

    @BindView(R.id.tv_change_nicheng)
    EditText tvChangeNicheng;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nicheng);
        ButterKnife.bind(this);
        AddActivity(this);

        in = getIntent();
        tvNicheng = in.getStringExtra("tvNicheng");
        // The extra is passed through unicode2String before it is shown, so the text field shows
        // the decoded nickname.
        tvChangeNicheng.setText(CommonUtil.unicode2String(tvNicheng));
        changeTitle("昵称");
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // An empty field only shows a prompt and sends no request.
        if (CommonUtil.getEditText(tvChangeNicheng).isEmpty()) {
            CommonUtil.showToask(this, "请输入您的昵称");
        } else {
            getData();
        }
    }

    /**
     * Sends the edited nickname together with the token saved under "token".
     */
    private void getData() {

        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.userinfo_update_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this,"token"));
        mRequest.add("nickName", CommonUtil.getEditText(tvChangeNicheng));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true,null){

            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        commonsData = gson.fromJson(data, CommonsM.class);
                        // The screen closes only on a "100" reply; any other code keeps it open
                        // and shows the server's message so the user can try again.
                        if (commonsData.getMsgcode().equals("100")) {

                            ChangeNiCheng.this.finish();
                            CommonUtil.showToask(ChangeNiCheng.this,commonsData.getMsg());
                        }else{
                            CommonUtil.showToask(ChangeNiCheng.this,commonsData.getMsg());

                        }
                    } else {
                        // An empty reply shows a generic failure toast; a parse exception is only
                        // printed, and in both cases the finally block still hides the loading
                        // indicator.
                        CommonUtil.showToask(ChangeNiCheng.this,"请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ChangeNiCheng.this.dismiss();
                }
            }
        }, true, true);
    }
}
