/*
 * Shows the about-us screen. On create it binds the views, passes itself to AddActivity and sends
 * one request. When a non-empty JSON answer parses with message code "100", the image, title and
 * content views are filled from its object. Any other code, an empty answer or a parse error
 * leaves the views unchanged, and an exception is printed.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.AboutUsM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.yolanda.nohttp.NoHttp;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    AboutUsM aboutUsM;

        @BindView(R.id.iv_about_us)
        ImageView ivAboutUs;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about_us);
            ButterKnife.bind(this);
            AddActivity(this);
            // getData runs after ButterKnife.bind because its answer fills the bound views in
            // initView.
            getData();
        }

        private void getData() {
            mRequest = NoHttp.createStringRequest(HttpIp.aboutus_data, Const.POST);

            CallServer.getRequestInstance().add(AboutUsActivity.this, 0, mRequest, new CustomHttpListener2(this, true, null) {
                @Override
                public void doWork(String json, boolean isOne) {
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            aboutUsM = gson.fromJson(json, AboutUsM.class);

                            // A null message code would throw here; the catch below prints it and
                            // the views stay empty.
                            if (aboutUsM.getMsgcode().equals("100")) {
                                initView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, true, true);
        }

    private void initView() {
        // The image address is made by putting HttpIp.ImgIp in front of the image path from the
        // answer.
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + aboutUsM.getObject().getImage() , ivAboutUs);
        tvTitle.setText(aboutUsM.getObject().getTitle());
        tvContent.setText(aboutUsM.getObject().getContent());

    }
}
