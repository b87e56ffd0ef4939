/*
 * Shows the signed-in user's profile page. When the view is built, and again on every resume, it
 * posts a user-info request carrying the stored token. It parses the JSON reply with Gson and,
 * when the message code is "100", keeps the profile and fills the screen. The stored "isExpert"
 * preference ("0" or "1") decides which count each of the three counter slots shows and, in
 * onClick, which list each slot opens. The profile held in geRenData is shared: setData reads it
 * to fill the views, and the photo click hands it to the profile screen.
 */
package com.selnolin.jrjz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.jianrenjianzhi.AtMeActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyAnswerActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyCollectActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenActivity;
import com.selnolin.jrjz.jianrenjianzhi.PersonalDataActivity;
import com.selnolin.jrjz.jianrenjianzhi.SetActivity;
import com.selnolin.jrjz.jianrenjianzhi.StudyRemindActivity;
import com.selnolin.jrjz.model.PersonalDataM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

public class MineFragment extends Fragment {

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.personal_set)
    ImageView personalSet;
    @BindView(R.id.iv_my_photo)
    CircleImageView ivMyPhoto;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_myquestion_total)
    TextView tvMyquestionTotal;
    @BindView(R.id.tv_myquestion)
    TextView tvMyquestion;
    @BindView(R.id.ll_my_question)
    LinearLayout llMyQuestion;
    @BindView(R.id.tv_myanswer_total)
    TextView tvMyanswerTotal;
    @BindView(R.id.tv_myanswer)
    TextView tvMyanswer;
    @BindView(R.id.ll_my_answer)
    LinearLayout llMyAnswer;
    @BindView(R.id.tv_getzan_total)
    TextView tvGetzanTotal;
    @BindView(R.id.tv_getzan)
    TextView tvGetzan;
    @BindView(R.id.ll_get_zan)
    LinearLayout llGetZan;
    @BindView(R.id.tv_mycollect)
    TextView tvMycollect;
    @BindView(R.id.ll_my_collect)
    LinearLayout llMyCollect;
    @BindView(R.id.tv_aite_me)
    TextView tvAiteMe;
    @BindView(R.id.ll_aite_me)
    LinearLayout llAiteMe;
    @BindView(R.id.tv_study_remind)
    TextView tvStudyRemind;
    @BindView(R.id.ll_study_remind)
    LinearLayout llStudyRemind;
    @BindView(R.id.tv_suozai_danwei)
    TextView tvSuozaiDanwei;
    @BindView(R.id.ll_suozai_danwei)
    LinearLayout llSuozaiDanwei;
    @BindView(R.id.tv_suozai_bumen)
    TextView tvSuozaiBumen;
    @BindView(R.id.ll_suozai_bumen)
    LinearLayout llSuozaiBumen;
    @BindView(R.id.tv_suoshu_zhiwei)
    TextView tvSuoshuZhiwei;
    @BindView(R.id.ll_suoshu_zhiwei)
    LinearLayout llSuoshuZhiwei;
    @BindView(R.id.tv_connection_phone)
    TextView tvConnectionPhone;
    @BindView(R.id.ll_connection_phone)
    LinearLayout llConnectionPhone;
    @BindView(R.id.tv_shanchang_lingyu)
    TextView tvShanchangLingyu;
    @BindView(R.id.ll_shanchang_lingyu)
    LinearLayout llShanchangLingyu;
    @BindView(R.id.tv_geren_qianming)
    TextView tvGerenQianming;
    @BindView(R.id.ll_geren_qianming)
    LinearLayout llGerenQianming;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.tv_telphone)
    TextView tvTelphone;
    @BindView(R.id.ll_telephone)
    LinearLayout llTelephone;
    @BindView(R.id.ll_mine_fragment)
    LinearLayout llMineFragment;
    @BindView(R.id.tv_yijian_boda)
    TextView tvYijianBoda;

    /**
     * One Intent field is shared by every click branch; each branch builds a new Intent before
     * starting its screen, so no extras carry over from an earlier click.
     */
    private Intent intent;

    /**
     * personalDataM is replaced by every reply that parses, but geRenData only by one whose code
     * is "100", so after a rejected reply the two can come from different replies; both stay null
     * until the first reply arrives.
     */
    PersonalDataM personalDataM;
    PersonalDataM.GeRenData geRenData;

    /**
     * Takes no arguments and sets no state, so it is the same as calling the constructor.
     */
    public static MineFragment instantiation() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    /**
     * Makes the root view GONE whenever the host marks this fragment not menu-visible. getView()
     * is null until onCreateView has returned, so earlier calls only record the flag and leave the
     * view as inflated.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment, container, false);
        ButterKnife.bind(this, view);
        // Views must be bound before they are touched. tvYijianBoda is hidden on this page, and
        // the mention row's label is set here in code.
        tvYijianBoda.setVisibility(View.GONE);
        tvAiteMe.setText("@我的");
        // This fetch and the one in onResume both run when the page first appears, so two requests
        // go out; setData runs for each successful reply and overwrites the views.
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means whatever changed on the server while another screen was
        // on top is shown on return.
        getData();
    }

    private void getData() {
        Request<String> mRequest;
        mRequest = NoHttp.createStringRequest(HttpIp.userinfo, Const.POST);
        // The server identifies the user from the token saved in preferences, sent as the "token"
        // header; no body parameters are added.
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {

            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    // Empty replies are ignored. An exception from parsing, from a missing message
                    // code, or from inside setData is caught and printed. A bad reply leaves the
                    // screen as it was, and a failure partway through setData leaves the earlier
                    // views already filled.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        personalDataM = gson.fromJson(data, PersonalDataM.class);
                        // Only message code "100" counts as success; any other code leaves
                        // geRenData and the views unchanged.
                        if (personalDataM.getMsgcode().equals("100")) {
                            geRenData = personalDataM.getObject();
                            setData();  //设置每个条目的数据等；
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    private void setData() {

        // The "isExpert" preference picks the slot order. For "0" the three slots read question,
        // answer, praise; for "1" they read answer, praise, question. So an expert with 5 replies
        // sees 5 in the first slot. Any other stored value skips both branches, leaving the slot
        // labels and counts as they were, but the fields below are still filled.
        if (PreferencesUtils.getString(getActivity(), "isExpert").equals("0")) {
            tvMyquestion.setText("我的提问");
            tvMyquestionTotal.setText(geRenData.getQuestionCount());
            tvMyanswer.setText("我的回答");
            tvMyanswerTotal.setText(geRenData.getReplyCount());
            tvGetzan.setText("收到的赞");
            tvGetzanTotal.setText(geRenData.getPraise());
            // The tag always shows the type name; only its background and text colour differ
            // between the two roles.
            tvBiaoqian.setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
            tvBiaoqian.setText(geRenData.getTypeName());
            tvBiaoqian.setTextColor(getResources().getColor(R.color.mainColor));

        } else if(PreferencesUtils.getString(getActivity(), "isExpert").equals("1")){
            tvMyquestion.setText("我的回答");
            tvMyquestionTotal.setText(geRenData.getReplyCount());
            tvMyanswer.setText("收到的赞");
            tvMyanswerTotal.setText(geRenData.getPraise());
            tvGetzan.setText("我的提问");
            tvGetzanTotal.setText(geRenData.getQuestionCount());
            tvBiaoqian.setBackground(getResources().getDrawable(R.drawable.shape_expert));
            tvBiaoqian.setText(geRenData.getTypeName());
            tvBiaoqian.setTextColor(getResources().getColor(R.color.bg_color));
        }

        tvSuozaiDanwei.setText(geRenData.getCompName());
        tvSuozaiBumen.setText(geRenData.getDeptName());
        tvSuoshuZhiwei.setText(geRenData.getPositionName());
        // A non-empty telephone is always shown. Otherwise isOpen "0" shows a not-public
        // placeholder, and any other isOpen value shows the mobile. For example, telephone "" with
        // isOpen "1" shows the mobile number.
        if (geRenData.getTelephone().length() > 0) {
            tvConnectionPhone.setText(geRenData.getTelephone());
        } else {
            if (geRenData.getIsOpen().equals("0")) {
                tvConnectionPhone.setText("暂未公开");
            } else {
                tvConnectionPhone.setText(geRenData.getMobile());
            }
        }

        tvShanchangLingyu.setText(geRenData.getGoodAt());
        tvGerenQianming.setText(geRenData.getMotto());

        // An empty nickname shows a placeholder label instead of a blank name.
        if (geRenData.getNickName().length() > 0) {
            tvUserName.setText(geRenData.getNickName());
        } else {
            tvUserName.setText("暂无昵称");
        }

        //设置头像
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + geRenData.getUserhead(), ivMyPhoto);
    }

    /**
     * Each counter slot opens the list that matches the label setData gave it. The praise slot,
     * which is ll_my_answer for experts and ll_get_zan for others, opens nothing. The lists get
     * the user's id from the stored token (the token is the userInfoId), so they open before the
     * profile has loaded.
     */
    @OnClick({R.id.personal_set, R.id.iv_my_photo, R.id.ll_my_question, R.id.ll_my_answer,
            R.id.ll_get_zan, R.id.ll_my_collect, R.id.ll_aite_me, R.id.ll_study_remind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_set:     //跳转到设置界面
                intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_my_photo:      //跳转到个人资料界面
                intent = new Intent(getActivity(), PersonalDataActivity.class);
                // Passes whatever profile geRenData holds at click time, so the profile screen
                // shows the last successfully loaded data.
                intent.putExtra("geRenData", geRenData);
                startActivity(intent);
                break;

            case R.id.ll_my_question:   //如果是专家的话，跳转到我的回答界面，如果是员工或者什么的，就跳转到我的提问界面
                // These checks mirror setData's labels: the first slot opens the answer list for
                // experts and the question list otherwise; with any other isExpert value the click
                // does nothing.
                if(PreferencesUtils.getString(getActivity(), "isExpert").equals("1")){
                    intent = new Intent(getActivity(), MyAnswerActivity.class);
                    intent.putExtra("userInfoId", PreferencesUtils.getString(getActivity(), "token"));
                    startActivity(intent);

                }else if(PreferencesUtils.getString(getActivity(), "isExpert").equals("0")){
                    intent = new Intent(getActivity(), MyTiWenActivity.class);
                    intent.putExtra("userInfoId", PreferencesUtils.getString(getActivity(), "token"));
                    startActivity(intent);

                }

                break;
            case R.id.ll_my_answer:
                if(PreferencesUtils.getString(getActivity(), "isExpert").equals("1")){
                }else if(PreferencesUtils.getString(getActivity(), "isExpert").equals("0")){
                    intent = new Intent(getActivity(), MyAnswerActivity.class);
                    intent.putExtra("userInfoId", PreferencesUtils.getString(getActivity(), "token"));
                    startActivity(intent);
                }
                break;
            case R.id.ll_get_zan:
                if(PreferencesUtils.getString(getActivity(), "isExpert").equals("1")){
                    intent = new Intent(getActivity(), MyTiWenActivity.class);
                    intent.putExtra("userInfoId", PreferencesUtils.getString(getActivity(), "token"));
                    // Experts reach the question list from the third slot. Only this path adds the
                    // "MineFragment" extra; the first-slot path to the same screen for non-experts
                    // leaves it out.
                    intent.putExtra("MineFragment", "MineFragment");
                    startActivity(intent);
                }else if(PreferencesUtils.getString(getActivity(), "isExpert").equals("0")){
                }
                break;
            case R.id.ll_my_collect:
                // The collect, mention and reminder screens get no extras and open the same way
                // for both roles.
                intent = new Intent(getActivity(), MyCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_aite_me:
                intent = new Intent(getActivity(), AtMeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_study_remind:
                intent = new Intent(getActivity(), StudyRemindActivity.class);
                startActivity(intent);
                break;
        }
    }
}
