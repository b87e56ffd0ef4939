/*
 * Shows one user's profile, looked up by the userInfoId extra. From it the viewer can collect an
 * expert, open the user's answers or questions, or call the user. onCreate calls getData, which
 * posts the id along with the stored token. Its callback keeps the reply in expertStaffDetailM and
 * expertStaffDetailData and then calls initView to fill the views. onClick, the collect requests
 * and the dial dialog all read that stored reply, so they depend on a successful getData reply.
 * Throughout, the shown user counts as the viewer when the reply's userInfoId equals the string
 * stored under "token"; that switches labels and targets and hides the collect box and dial
 * button.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.adapter.DianHuaDialog;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.ExpertStaffDetailM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.yolanda.nohttp.NoHttp;

/**
 * mRequest, loading, dismiss, changeTitle and AddActivity are not declared here and are inherited,
 * and onClick overrides a listener method from the same parent chain.
 */
public class ExpertStaffDetailActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills all these view fields from activity_zhuanyuan_detail, so
     * none of them may be touched before that call.
     */
    @BindView(R.id.iv_my_photo)
    CircleImageView ivMyPhoto;
    @BindView(R.id.tv_zhuanyuan_name)
    TextView tvZhuanyuanName;
    @BindView(R.id.tv_zhuanyuan_address)
    TextView tvZhuanyuanAddress;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_answer_num)
    TextView tvAnswerNum;
    @BindView(R.id.tv_his_answer)
    TextView tvHisAnswer;
    @BindView(R.id.iv_his_answer)
    ImageView ivHisAnswer;
    @BindView(R.id.ll_his_answer)
    LinearLayout llHisAnswer;
    @BindView(R.id.tv_problem_num)
    TextView tvProblemNum;
    @BindView(R.id.tv_his_problem)
    TextView tvHisProblem;
    @BindView(R.id.iv_his_problem)
    ImageView ivHisProblem;
    @BindView(R.id.ll_his_problem)
    LinearLayout llHisProblem;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoQian;
    @BindView(R.id.ll_suozai_danwei)
    LinearLayout llSuozaiDanwei;
    @BindView(R.id.ll_suozai_bumen)
    LinearLayout llSuozaiBumen;
    @BindView(R.id.ll_suoshu_zhiwei)
    LinearLayout llSuoshuZhiwei;
    @BindView(R.id.ll_shanchang_lingyu)
    LinearLayout llShanchangLingyu;
    @BindView(R.id.ll_geren_qianming)
    LinearLayout llGerenQianming;
    @BindView(R.id.tv_zan_detail)
    TextView tvZanDetail;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.tv_connection_phone)
    TextView tvConnectionPhone;
    @BindView(R.id.ll_connection_phone)
    LinearLayout llConnectionPhone;
    @BindView(R.id.ll_telephone)
    LinearLayout llTelephone;
    @BindView(R.id.tv_suozai_danwei)
    TextView tvSuozaiDanwei;
    @BindView(R.id.tv_suozai_bumen)
    TextView tvSuozaiBumen;
    @BindView(R.id.tv_suoshu_zhiwei)
    TextView tvSuoshuZhiwei;
    @BindView(R.id.tv_shanchang_lingyu)
    TextView tvShanchangLingyu;
    @BindView(R.id.tv_geren_qianming)
    TextView tvGerenQianming;
    @BindView(R.id.tv_telphone)
    TextView tvTelphone;
    @BindView(R.id.tv_yijian_boda)
    TextView tvYijianBoda;
    @BindView(R.id.ll_yijian_boda)
    LinearLayout llYijianBoda;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;


    /**
     * Last reply parsed by addCollect or cancelCollect, read only inside their own callbacks.
     */
    CollectM collectM;
    /**
     * The launching intent, whose userInfoId extra picks the profile to load.
     */
    private Intent in;
    /**
     * Reused for each answer or question screen that onClick opens.
     */
    private Intent intent;
    /**
     * Whole parsed detail reply, set on any non-empty reply that parses; initView and the collect
     * requests read its object.
     */
    ExpertStaffDetailM expertStaffDetailM;
    /**
     * The reply's object, set only when msgcode is "100". It is null until then, which onClick
     * uses to ignore taps before a profile has loaded.
     */
    ExpertStaffDetailM.ObjectBean expertStaffDetailData;
    /**
     * Sent by getData as userInfoId and passed unchanged to every screen opened from onClick.
     */
    private String userInfoId;
    /**
     * Show and dismiss animations handed to the dial dialog.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;

    private DianHuaDialog dianHuaDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanyuan_detail);
        ButterKnife.bind(this);

        AddActivity(this);
        in = getIntent();
        // getData sends whatever this holds, so the screen shows only what the server returns for
        // it.
        userInfoId = in.getStringExtra("userInfoId");
        changeTitle("详情");

        getData();

        // A view holds one click listener, so this replaces the one ButterKnife attached to the
        // box; taps still reach onClick through the activity itself.
        cbCollect.setOnClickListener(this);

    }

    private void getData() {
        // Paired with dismiss() in the callback's finally block, which runs whether the fill
        // succeeds or throws.
        loading();
        // mRequest is a shared inherited field; addCollect and cancelCollect overwrite it with
        // their own fresh requests.
        mRequest = NoHttp.createStringRequest(HttpIp.user_detail, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("userInfoId", userInfoId);
        // Sent with what 0, the same value the collect requests use; doWork receives the reply
        // body as a string.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String s, boolean isCache) {
                // Everything, including initView, runs inside this try. A null field (for example
                // a missing Telephone or count, whose length() is read) throws here. The views are
                // left partly filled and a failure toast is shown. dismiss() in finally clears the
                // loading shown by getData.
                try {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        expertStaffDetailM = gson.fromJson(s, ExpertStaffDetailM.class);
                        // Any other msgcode leaves the views unfilled and, on first load,
                        // expertStaffDetailData null, so later taps are ignored.
                        if (expertStaffDetailM.getMsgcode().equals("100")) {
                            expertStaffDetailData = expertStaffDetailM.getObject();
                            // The collect box is hidden on the viewer's own profile and shown only
                            // for isExpert "1"; for example, "0" or any other value hides it.
                            if (expertStaffDetailData.getUserInfoId().equals(
                                    PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                                cbCollect.setVisibility(View.GONE);
                            } else {
                                if (expertStaffDetailData.getIsExpert().equals("1")) {
                                    cbCollect.setVisibility(View.VISIBLE);
                                } else {
                                    cbCollect.setVisibility(View.GONE);
                                }
                            }
                            // Runs only after expertStaffDetailData is set, because initView reads
                            // both that field and expertStaffDetailM.
                            initView();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToask(ExpertStaffDetailActivity.this, "请求失败");
                } finally {
                    dismiss();
                }
            }
        }, true, true);
    }

    private void initView() {
        // The photo URL is HttpIp.ImgIp with the reply's userhead path appended.
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + expertStaffDetailM.getObject().getUserhead(), ivMyPhoto);
        tvZhuanyuanName.setText(expertStaffDetailM.getObject().getNickName());
        tvZhuanyuanAddress.setText(expertStaffDetailM.getObject().getCompName());
        // Company name fills both the header line under the name and the unit row.
        tvSuozaiDanwei.setText(expertStaffDetailM.getObject().getCompName());
        tvSuozaiBumen.setText(expertStaffDetailM.getObject().getDeptName());
        tvSuoshuZhiwei.setText(expertStaffDetailM.getObject().getPositionName());
        tvShanchangLingyu.setText(expertStaffDetailM.getObject().getGoodAt());
        tvGerenQianming.setText(expertStaffDetailM.getObject().getMotto());
        // Picks the number to show. A non-empty Telephone wins; otherwise isOpen "0" shows the
        // not-public text and hides the dial button, and any other isOpen value shows Mobile. The
        // dialog later dials whatever text ends up in this view.
        if (expertStaffDetailData.getTelephone().length() > 0) {
            tvConnectionPhone.setText(expertStaffDetailData.getTelephone());
            tvYijianBoda.setVisibility(View.VISIBLE);
        } else {
            if (expertStaffDetailData.getIsOpen().equals("0")) {
                tvConnectionPhone.setText("暂未公开");
                tvYijianBoda.setVisibility(View.GONE);
            } else {
                tvConnectionPhone.setText(expertStaffDetailData.getMobile());
                tvYijianBoda.setVisibility(View.VISIBLE);
            }
        }
        // On the viewer's own page the dial button is hidden whichever branch above ran.
        if (expertStaffDetailData.getUserInfoId().equals(
                PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
            tvYijianBoda.setVisibility(View.GONE);
        }

        // Two layouts follow, "1" for experts and "0" for staff. Any other value leaves the tag,
        // counts and summary as the layout defined them.
        if (expertStaffDetailM.getObject().getIsExpert().equals("1")) {
            // The collect box mirrors ifCollect from the server; only "1" checks it.
            if (expertStaffDetailM.getObject().getIfCollect().equals("1")) {
                cbCollect.setChecked(true);
            } else {
                cbCollect.setChecked(false);
            }
            // Expert tag uses shape_expert with bg_color text; the staff branch uses
            // shape_yuangong with mainColor text.
            tvBiaoQian.setBackground(getResources().getDrawable(R.drawable.shape_expert));
            tvBiaoQian.setTextColor(getResources().getColor(R.color.bg_color));
            tvBiaoQian.setText(expertStaffDetailM.getObject().getTypeName());
            // Expert order puts reply count in the first row and question count in the second. The
            // staff branch swaps both counts, icons and labels, and onClick swaps its targets the
            // same way.
            tvAnswerNum.setText(expertStaffDetailM.getObject().getReplyCount());
            ivHisAnswer.setBackgroundDrawable(getResources().getDrawable(R.drawable.details_answer));
            ivHisProblem.setBackgroundDrawable(getResources().getDrawable(R.drawable.details_problem));

            if (expertStaffDetailM.getObject().getUserInfoId().equals(
                    PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                tvHisAnswer.setText("我的回答");
                tvHisProblem.setText("我的提问");
            } else {
                tvHisAnswer.setText("TA的回答");
                tvHisProblem.setText("TA的提问");
            }
            tvProblemNum.setText(expertStaffDetailM.getObject().getQuestionCount());

            if (expertStaffDetailM.getObject().getUserInfoId().equals(
                    PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                // Both prefixes, "我一共收到" and "TA共收到", are five characters long, which the fixed 5
                // in the spans below relies on.
                tvZanDetail.setText("我一共收到" + expertStaffDetailM.getObject().getPraise() + "个赞,"
                        + "共回答" + expertStaffDetailM.getObject().getReplyCount() + "个问题,"
                        + "专家排名第" + expertStaffDetailM.getObject().getRank() + "位");
            } else {
                tvZanDetail.setText("TA共收到" + expertStaffDetailM.getObject().getPraise() + "个赞,"
                        + "共回答" + expertStaffDetailM.getObject().getReplyCount() + "个问题,"
                        + "专家排名第" + expertStaffDetailM.getObject().getRank() + "位");
            }
            // Spans are placed by counting characters: 5 prefix, praise, 6 for "个赞,共回答", reply
            // count, 9 for "个问题,专家排名第", then rank and "位". Example: praise "12", reply "3", rank
            // "7" gives "TA共收到12个赞,共回答3个问题,专家排名第7位", 25 long. The spans are black2 [0,5), black
            // [5,7), black2 [7,13), black [13,14), black2 [14,23) and mainColor [23,24). trim()
            // changes nothing, since the text starts with the prefix and ends with "位".
            SpannableStringBuilder builder = new SpannableStringBuilder(tvZanDetail.getText().toString().trim());
            ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.black2));
            builder.setSpan(blackSpan1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.black));
            builder.setSpan(redSpan1, 5, 5 + expertStaffDetailM.getObject().getPraise().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.black2));
            builder.setSpan(blackSpan2, 5 + expertStaffDetailM.getObject().getPraise().length(), 5 + expertStaffDetailM.getObject().getPraise().length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.black));
            builder.setSpan(redSpan2, 5 + expertStaffDetailM.getObject().getPraise().length() + 6, 5 + expertStaffDetailM.getObject().getPraise().length() + 6 + expertStaffDetailM.getObject().getReplyCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blackSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.black2));
            // 6 + praise + 5 is the same offset as 5 + praise + 6 above; only the order of the
            // terms differs.
            builder.setSpan(blackSpan3, 6 + expertStaffDetailM.getObject().getPraise().length() + 5 + expertStaffDetailM.getObject().getReplyCount().length(), 6 + expertStaffDetailM.getObject().getPraise().length() + 5 + 9 + expertStaffDetailM.getObject().getReplyCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.mainColor));
            // The rank span is measured back from the end. It stops just before the final "位" and
            // is as wide as rank, so it does not depend on the earlier widths.
            builder.setSpan(redSpan3, tvZanDetail.getText().toString().trim().length() - 1 - expertStaffDetailM.getObject().getRank().length(), tvZanDetail.getText().toString().trim().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvZanDetail.setText(builder);
        } else if (expertStaffDetailM.getObject().getIsExpert().equals("0")) {
            // Staff layout: the first row lists questions and the second replies, the reverse of
            // the expert layout.
            tvBiaoQian.setText(expertStaffDetailM.getObject().getTypeName());
            tvBiaoQian.setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
            tvBiaoQian.setTextColor(getResources().getColor(R.color.mainColor));
            ivHisAnswer.setBackgroundDrawable(getResources().getDrawable(R.drawable.details_problem));
            ivHisProblem.setBackgroundDrawable(getResources().getDrawable(R.drawable.details_answer));

            if (expertStaffDetailM.getObject().getUserInfoId().equals(
                    PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                tvHisAnswer.setText("我的提问");
                tvHisProblem.setText("我的回答");
            } else {
                tvHisAnswer.setText("TA的提问");
                tvHisProblem.setText("TA的回答");
            }
            tvAnswerNum.setText(expertStaffDetailM.getObject().getQuestionCount());
            tvProblemNum.setText(expertStaffDetailM.getObject().getReplyCount());

            if (expertStaffDetailData.getUserInfoId().equals(
                    PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                // Staff prefixes "我一共学习" and "TA共学习" are also five characters, matching the fixed
                // 5 below.
                tvZanDetail.setText("我一共学习" + expertStaffDetailM.getObject().getCourseCount() + "个课件,"
                        + "共提问" + expertStaffDetailM.getObject().getQuestionCount() + "个问题,"
                        + "共回答" + expertStaffDetailM.getObject().getReplyCount() + "个问题,"
                        + "员工排名第 " + expertStaffDetailM.getObject().getRank() + "位");
            } else {
                tvZanDetail.setText("TA共学习" + expertStaffDetailM.getObject().getCourseCount() + "个课件,"
                        + "共提问" + expertStaffDetailM.getObject().getQuestionCount() + "个问题,"
                        + "共回答" + expertStaffDetailM.getObject().getReplyCount() + "个问题,"
                        + "员工排名第 " + expertStaffDetailM.getObject().getRank() + "位");
            }
            // Staff widths: 5 prefix, course count, 7 for "个课件,共提问", question count, 7 for
            // "个问题,共回答", reply count, 9 for "个问题,员工排名第", then a space, rank and "位". Example:
            // course "4", question "2", reply "10", rank "3" gives a text 35 long. The spans are
            // black2 [0,5), black [5,6), black2 [6,13), black [13,14), black2 [14,21), black
            // [21,23), black2 [23,32) and mainColor [33,34); the space at 32 gets no span.
            SpannableStringBuilder builder = new SpannableStringBuilder(tvZanDetail.getText().toString().trim());
            ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.black2));
            builder.setSpan(blackSpan1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.black));
            // These offsets read lengths from expertStaffDetailData while the text was built from
            // expertStaffDetailM.getObject(), which getData assigned to that field.
            builder.setSpan(redSpan1, 5, 5 + expertStaffDetailData.getCourseCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.black2));
            builder.setSpan(blackSpan2, 5 + expertStaffDetailData.getCourseCount().length(), 5 + expertStaffDetailData.getCourseCount().length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.black));
            builder.setSpan(redSpan2, 5 + expertStaffDetailData.getCourseCount().length() + 7, 5 + expertStaffDetailData.getCourseCount().length() + 7 + expertStaffDetailData.getQuestionCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blackSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.black2));
            builder.setSpan(blackSpan3, 5 + expertStaffDetailData.getCourseCount().length() + 7 + expertStaffDetailData.getQuestionCount().length(), 5 + expertStaffDetailData.getCourseCount().length() + 7 + expertStaffDetailData.getQuestionCount().length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.black));
            builder.setSpan(redSpan3, 5 + expertStaffDetailData.getCourseCount().length() + 7 + expertStaffDetailData.getQuestionCount().length() + 7, 5 + expertStaffDetailData.getCourseCount().length() + 7 + expertStaffDetailData.getQuestionCount().length() + 7 + expertStaffDetailData.getReplyCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan blackSpan4 = new ForegroundColorSpan(getResources().getColor(R.color.black2));
            builder.setSpan(blackSpan4, 5 + expertStaffDetailData.getCourseCount().length() + 7 + expertStaffDetailData.getQuestionCount().length() + 7 + expertStaffDetailData.getReplyCount().length(), 5 + expertStaffDetailData.getCourseCount().length() + 7 + expertStaffDetailData.getQuestionCount().length() + 7 + expertStaffDetailData.getReplyCount().length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan4 = new ForegroundColorSpan(getResources().getColor(R.color.mainColor));
            builder.setSpan(redSpan4, tvZanDetail.getText().toString().trim().length() - 1 - expertStaffDetailData.getRank().length(), tvZanDetail.getText().toString().trim().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvZanDetail.setText(builder);
        }

    }


    @Override
    @OnClick({R.id.ll_collect, R.id.cb_collect, R.id.ll_his_answer, R.id.ll_his_problem, R.id.tv_yijian_boda})
    public void onClick(View v) {
        // Until the detail has loaded (or when it failed) the rows have no one to open; the
        // collect box and the dial button stay hidden till then.
        if (expertStaffDetailData == null) {
            return;
        }
        // The target screen depends on isExpert and on whether this is the viewer's own profile;
        // an isExpert other than "1" or "0" opens nothing.
        switch (v.getId()) {
            // For experts this row leads to answers and for staff to questions, matching the
            // labels initView set.
            case R.id.ll_his_answer:
                if ("1".equals(expertStaffDetailData.getIsExpert())) {
                    if (expertStaffDetailData.getUserInfoId().equals(
                            PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                        intent = new Intent(ExpertStaffDetailActivity.this, MyAnswerActivity.class);
                        intent.putExtra("userInfoId", userInfoId);
                        startActivity(intent);
                    } else {
                        intent = new Intent(ExpertStaffDetailActivity.this, HisAnswerActivity.class);
                        intent.putExtra("userInfoId", userInfoId);
                        startActivity(intent);
                    }
                } else if ("0".equals(expertStaffDetailData.getIsExpert())) {
                    if (expertStaffDetailData.getUserInfoId().equals(
                            PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                        intent = new Intent(ExpertStaffDetailActivity.this, MyTiWenActivity.class);
                        intent.putExtra("userInfoId", userInfoId);
                        startActivity(intent);
                    } else {
                        intent = new Intent(ExpertStaffDetailActivity.this, HisProblemActivity.class);
                        intent.putExtra("userInfoId", userInfoId);
                        startActivity(intent);
                    }
                }
                break;
            // Mirrors the row above: questions for experts, answers for staff.
            case R.id.ll_his_problem:
                if ("1".equals(expertStaffDetailData.getIsExpert())) {
                    if (expertStaffDetailData.getUserInfoId().equals(
                            PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                        intent = new Intent(ExpertStaffDetailActivity.this, MyTiWenActivity.class);
                        intent.putExtra("userInfoId", userInfoId);
                        startActivity(intent);
                    } else {
                        intent = new Intent(ExpertStaffDetailActivity.this, HisProblemActivity.class);
                        intent.putExtra("userInfoId", userInfoId);
                        startActivity(intent);
                    }
                } else if ("0".equals(expertStaffDetailData.getIsExpert())) {
                    if (expertStaffDetailData.getUserInfoId().equals(
                            PreferencesUtils.getString(ExpertStaffDetailActivity.this, "token"))) {
                        intent = new Intent(ExpertStaffDetailActivity.this, MyAnswerActivity.class);
                        intent.putExtra("userInfoId", userInfoId);
                        startActivity(intent);
                    } else {
                        intent = new Intent(ExpertStaffDetailActivity.this, HisAnswerActivity.class);
                        intent.putExtra("userInfoId", userInfoId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.cb_collect:
                // The CheckBox has already flipped its checked state before onClick runs, so
                // isChecked() is the state the user asked for. Both requests are asynchronous and
                // set the box only when their reply arrives. Because of that, the second test still
                // sees the same value and exactly one request is sent.
                if (cbCollect.isChecked()) {
                    addCollect();
                }
                if (!cbCollect.isChecked()) {
                    cancelCollect();
                }

                break;
            case R.id.tv_yijian_boda:
                //自定义正中央
                NormalDialogCustomAttrAboutUs();
                // The button is visible only when a number is shown and the profile is not the
                // viewer's own, so the not-public text is never offered for dialing.
                break;
        }
    }

    /**
     * 自定义正中央
     */
    private void NormalDialogCustomAttrAboutUs() {
        // The dialog shows "联系TA" with the displayed number on a second line; the left button only
        // closes it and the right one dials.
        final NormalDialog dialog = new NormalDialog(ExpertStaffDetailActivity.this);
        dialog.isTitleShow(false)
                .cornerRadius(5)
                .content("联系TA" + "\n" + CommonUtil.getTextView(tvConnectionPhone))
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#666666"))
                .dividerColor(Color.parseColor("#dcddde"))
                .btnTextSize(15.5f, 15.5f)
                .btnText("取消", "呼叫")
                .btnTextColor(Color.parseColor("#00C663"), Color.parseColor("#00C663"))
                .widthScale(0.85f)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // ACTION_CALL places the call directly instead of opening the dialer, so
                        // the app needs the CALL_PHONE permission. The number is read again from
                        // tvConnectionPhone when the button is tapped.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + tvConnectionPhone.getText().toString().trim()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    private void addCollect() {
        // expertId is the loaded profile's userInfoId, so this needs expertStaffDetailM to be
        // filled; onClick's null check on expertStaffDetailData guarantees it.
        mRequest = NoHttp.createStringRequest(HttpIp.add_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("expertId", expertStaffDetailM.getObject().getUserInfoId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String s, boolean isCache) {
                cbCollect.setChecked(false);
                try {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(s, CollectM.class);
                        // The box is set checked only on msgcode "100". On any other response, or
                        // a failed request, it is left unchecked by the line above.
                        if (collectM.getMsgcode().equals("100")) {
                            cbCollect.setChecked(true);
                            // The server's msg is shown only on success; a failure gives no toast.
                            CommonUtil.showToask(ExpertStaffDetailActivity.this, collectM.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and the box stays unchecked from the first
                    // line of doWork.
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    private void cancelCollect() {
        // Same request shape as addCollect, sent to the cancel address.
        mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("expertId", expertStaffDetailM.getObject().getUserInfoId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String s, boolean isCache) {
                // Still collected unless the reply says "100".
                cbCollect.setChecked(true);
                try {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(s, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            cbCollect.setChecked(false);
                            // This static flag is set to 1 only after a successful cancel and is
                            // not reset by addCollect.
                            Params.IfCollectExpert = 1;
                            CommonUtil.showToask(ExpertStaffDetailActivity.this, collectM.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Errors are only logged, and the box stays checked from the first line of
                    // doWork.
                    e.printStackTrace();
                }
            }
        }, true, true);
    }
}
