/*
 * Collects free-text feedback and sends it to the server. Tapping submit first checks that the
 * text field is non-empty. Then getData builds a POST request with the stored token as a header
 * and the text as the content parameter, and queues it on the shared request queue. The string
 * reply is handled in doWork: code "100" shows the server message and closes the screen, any other
 * code shows the message and stays open, and an empty reply shows a failure toast.
 * ButterKnife.bind has to follow setContentView so the annotated views can be found in the
 * inflated layout.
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

public class YiaJianFanKuiActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.et_fankui_content)
    EditText etFankuiContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Holds the most recent parsed reply; each submit overwrites it.
     */
    CommonsM commonsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian_fankui);
        // Binding before setContentView would find none of the ids and leave the view fields null.
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("意见反馈");
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Empty input is stopped here, so only non-empty text ever reaches getData and the
        // network.
        if (CommonUtil.getEditText(etFankuiContent).isEmpty()) {
            CommonUtil.showToask(this, "请输入您的反馈意见");
        } else {
            getData();
        }
    }

    private void getData() {
        // Paired with the dismiss() call in the finally block of doWork.
        loading();

        mRequest = NoHttp.createStringRequest(HttpIp.feedback_sub, Const.POST);
        // The token is read from preferences on every submit rather than cached in the activity.
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("content", CommonUtil.getEditText(etFankuiContent));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {

            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        commonsData = gson.fromJson(data, CommonsM.class);
                        // Only the exact string "100" counts as success; a reply without a message
                        // code throws here and falls into the catch below.
                        if (commonsData.getMsgcode().equals("100")) {
                            CommonUtil.showToask(YiaJianFanKuiActivity.this, commonsData.getMsg());
                            finish();
                        } else {
                            CommonUtil.showToask(YiaJianFanKuiActivity.this, commonsData.getMsg());
                        }
                    } else {
                        CommonUtil.showToask(YiaJianFanKuiActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path through doWork, whether the reply succeeded, failed, was
                    // empty or threw.
                    dismiss();
                }
            }
        }, true, true);
    }

}
