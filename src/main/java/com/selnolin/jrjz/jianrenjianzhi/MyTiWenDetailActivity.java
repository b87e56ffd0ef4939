/*
 * Shows one question with a paged list of its replies, and lets the user praise or throw flowers
 * at a reply, bookmark the question and post a reply with pictures. getData posts questionId and
 * page to the question_detail endpoint. On msgcode "100" it fills the header view through
 * initHeader, advances page and appends the replies to replyList, which backs the pull-to-load
 * list. Each praise, flower and collect toggle sends one request and changes its row or checkbox
 * only after a "100" answer. Static Params fields carry state between screens: onRestart applies
 * flags that other screens set for the reply at HuDongAnswer_index, and this screen writes
 * AnswerNum, AnswerSuccess and HuDongItemDetailIfCollect. Picked image paths live in imagesPath,
 * which ApplyAdapter shows and upReply re-encodes into temporary files before sending.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;
import com.mrw.wzmrecyclerview.SimpleAdapter.SimpleAdapter;
import com.mrw.wzmrecyclerview.SimpleAdapter.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.plattysoft.leonids.ParticleSystem;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.demo.ImagePagerActivity;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.IfFlowerPraiseM;
import com.selnolin.jrjz.model.QuestionDetailM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提问详情
 */

public class MyTiWenDetailActivity extends BaseActivity {

    /**
     * Tapping this opens the multi-image picker through onClick; the picker's result arrives in
     * onActivityResult.
     */
    @BindView(R.id.iv_pic_select)
    ImageView ivPicSelect;
    /**
     * Launch intent; its extras are read once in onCreate.
     */
    private Intent in;
    /**
     * questionId goes with every detail, reply and collect request. userInfoId is compared with
     * the stored "token" value to hide the bookmark box and reply bar on the user's own question.
     * msgReciveId is an optional extra that is forwarded to the detail request.
     */
    private String questionId, userInfoId, msgReciveId;

    /**
     * Grid adapter over imagesPath for the pictures picked for a new reply.
     */
    private ApplyAdapter adapter;
    @BindView(R.id.rl_rcv)
    RelativeLayout rlRcv;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;

    private LayoutInflater inflater;
    /**
     * Backing list of the reply RecyclerView adapter. getData appends each page to it, refresh and
     * a successful post clear it, and onRestart updates one entry by Params.HuDongAnswer_index.
     */
    private ArrayList<QuestionDetailM.ObjectBean.RepliesBean> replyList = new ArrayList<QuestionDetailM.ObjectBean.RepliesBean>();

    private View viewHeader;
    private TextView tv_my_name, tv_biaozhi, tv_address, tv_huida_num;
    private TextView tv_my_question, tv_my_answer, tv_time, tv_no_reply;
    private CircleImageView iv_my_photo;
    /**
     * Next page to request. It starts at 1, goes up by one after each successful load, and is
     * reset to 1 on pull-to-refresh and after a posted reply.
     */
    private int page = 1;
    /**
     * Local file paths from the picker, in pick order. An entry equal to "-1" is drawn as the
     * add-picture button and is removed when new pictures arrive.
     */
    private List<String> imagesPath = new ArrayList<>();
    /**
     * Paths of the re-encoded temporary copies made by upReply, matched to imagesPath by index;
     * they are deleted once the reply request answers.
     */
    private List<String> imagesPath2 = new ArrayList<>();
    private CustomGridView gr_pic2;
    private View line_match, line_padding;
    /**
     * myGridView1 feeds the question's picture grid in the header; myGridView2 holds the adapter
     * for the reply row bound most recently.
     */
    private GridViewSim myGridView1, myGridView2;
    /**
     * Raw image strings from the server, split into single paths by CommonUtil.getArr.
     */
    private String imgUrl, replyImgUrl;
    @BindView(R.id.ll_reply_bottom)
    LinearLayout llReplyBottom;
    /**
     * emiterTop is the view the flower particles fall from when a flower is thrown at a reply.
     */
    @BindView(R.id.emiter_top)
    View emiterTop;
    @BindView(R.id.emiter_top_left)
    View emiterTopLeft;
    @BindView(R.id.emiter_top_right)
    View emiterTopRight;
    /**
     * Bookmark toggle. Its checked state is only set for certain by getData, addCollect and
     * cancelCollect.
     */
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;

    /**
     * Shared parse target for the collect, cancel-collect and reply-post answers; each answer
     * overwrites it.
     */
    CollectM collectM;
    QuestionDetailM questionDetailM;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.recycle_choose)
    RecyclerView recycleChoose;

    /**
     * Posts the refresh and load work from the list's callbacks back onto the main thread queue.
     */
    private Handler handler;
    /**
     * Shared parse target for the praise and flower answers of every row.
     */
    IfFlowerPraiseM ifFlowerPraiseM;

    /**
     * Views must be bound before init and initView use them, and initView must install the reply
     * adapter before getData's answer calls rcv.getAdapter().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        ButterKnife.bind(this);

        AddActivity(this);
        in = getIntent();
        // Each extra is null when the launching screen did not put it.
        questionId = in.getStringExtra("questionId");
        userInfoId = in.getStringExtra("userInfoId");
        msgReciveId = in.getStringExtra("msgReciveId");

        changeTitle("详情");
        init();
        initView();
        checkStoragePermission();
        getData();
    }

    /**
     * Sets up a five-column grid for the picked pictures, with ApplyAdapter built over the
     * imagesPath list. Later changes to imagesPath are shown after notifyDataSetChanged.
     */
    private void init(){
        try {

            recycleChoose.setLayoutManager(new GridLayoutManager(this,5));
            recycleChoose.setItemAnimator(new DefaultItemAnimator());
            adapter = new ApplyAdapter(this, R.layout.item_imgfb, imagesPath);
            recycleChoose.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs when the user comes back from another screen, usually HisAnswerDetailActivity opened by
     * a row click. A Params flag of 1 marks the reply as praised (or flowered) and 2 marks it as
     * not. For example, HuDongAnswerIfZan 1, HuDongAnswer_index 3 and zanZongShu 12 set
     * replyList[3] to ifPraise "1" and repPraise "12".
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (Params.HuDongAnswerIfZan==1) {
            replyList.get(Params.HuDongAnswer_index).setIfPraise("1");
            replyList.get(Params.HuDongAnswer_index).setRepPraise(""+Params.zanZongShu);

            rcv.getAdapter().notifyDataSetChanged();
        } else if(Params.HuDongAnswerIfZan==2) {
            replyList.get(Params.HuDongAnswer_index).setIfPraise("0");
            replyList.get(Params.HuDongAnswer_index).setRepPraise(""+Params.zanZongShu);

            rcv.getAdapter().notifyDataSetChanged();
        }

        if (Params.HudongAnswerIfFlower==1) {
            replyList.get(Params.HuDongAnswer_index).setIfFlower("1");

            rcv.getAdapter().notifyDataSetChanged();
        } else if(Params.HudongAnswerIfFlower==2) {
            replyList.get(Params.HuDongAnswer_index).setIfFlower("0");

            rcv.getAdapter().notifyDataSetChanged();
        }


        // Both flags go back to 0 so that a later restart does not apply the same change again.
        Params.HuDongAnswerIfZan = 0;
        Params.HudongAnswerIfFlower = 0;
    }
    private void YuLanPic2(List<String> imagesPath, int position) {
        String[] aStrings=new String[imagesPath.size()];
        for (int i = 0; i < imagesPath.size(); i++) {
            aStrings[i]="file://"+imagesPath.get(i);
        }
        Intent intent1 = new Intent(MyTiWenDetailActivity.this,
                ImagePagerActivity.class);
        intent1.putExtra("image_urls", aStrings);
        intent1.putExtra("image_index", position);
        startActivity(intent1);
    }
    /**
     * Loads one page of the question and its replies. loading() shows progress, and the finally
     * block below dismisses it on every path through the callback.
     */
    private void getData() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.question_detail, Const.POST);
        // The stored "token" preference goes in a header on every request this screen makes.
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("questionId", questionId);
        mRequest.add("page", page);
        // The message-receive id is sent only when the launching screen passed a non-empty one.
        if (!TextUtils.isEmpty(msgReciveId)) {
            mRequest.add("msgReciveId", msgReciveId);
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    // An empty body shows a failure toast. A non-"100" code changes nothing and
                    // shows no message.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        questionDetailM = gson.fromJson(data, QuestionDetailM.class);
                        if (questionDetailM.getMsgcode().equals("100")) {
                            initHeader();
                            // A null reply count, which initHeader shows as no reply, counts as 0.
                            // initHeader has already run, so the header shows even if this
                            // parseInt throws on a non-numeric reply count. In that case the catch
                            // below swallows the error, page is not advanced and no replies are
                            // appended.
                            String replyCount = questionDetailM.getObject().getQuestion().getReplyCount();
                            Params.AnswerNum = replyCount == null ? 0 : Integer.parseInt(replyCount);
                            Params.AiTeMeAnswerNum = Params.AnswerNum;
                            page++;
                            // The ownership check is repeated with the server's userInfoId, so the
                            // bookmark box and reply bar are right even when the intent had no
                            // userInfoId.
                            if (questionDetailM.getObject().getQuestion().getUserInfoId().equals(PreferencesUtils.getString(MyTiWenDetailActivity.this, "token"))) {
                                cbCollect.setVisibility(View.GONE);
                                llReplyBottom.setVisibility(View.GONE);
                            } else {
                                cbCollect.setVisibility(View.VISIBLE);
                                llReplyBottom.setVisibility(View.VISIBLE);
                            }
                            // Only the exact string "1" checks the box; any other value, or null,
                            // unchecks it.
                            if ("1".equals(questionDetailM.getObject().getQuestion().getIfCollect())) {
                                cbCollect.setChecked(true);
                            } else {
                                cbCollect.setChecked(false);
                            }
                            // Replies are appended as they come. Callers that reload from page 1
                            // clear replyList first, so the same page is not listed twice.
                            replyList.addAll(questionDetailM.getObject().getReplies());
                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        CommonUtil.showToask(MyTiWenDetailActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismiss();
                }
            }
        }, true, true);
    }

    /**
     * Builds the reply list with its row binding, row clicks, header view, pull-to-refresh and
     * load-more.
     */
    private void initView() {
        // Sets the first visibility from the intent before any data arrives. Without the extra,
        // the layout's default visibility stays until getData answers.
        if (userInfoId != null) {
            if (userInfoId.equals(PreferencesUtils.getString(this, "token"))) {
                cbCollect.setVisibility(View.GONE);
                llReplyBottom.setVisibility(View.GONE);
            } else {
                cbCollect.setVisibility(View.VISIBLE);
                llReplyBottom.setVisibility(View.VISIBLE);
            }
        }

        handler = new Handler();

        rcv.setLayoutManager(new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // Each row is bound from one RepliesBean. The row's praise and flower clicks change that
        // same bean, so a later rebind shows what the server returned.
        rcv.setAdapter(new SimpleAdapter<QuestionDetailM.ObjectBean.RepliesBean>(MyTiWenDetailActivity.this, replyList, R.layout.item_my_tiwen_detail) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder, final QuestionDetailM.ObjectBean.RepliesBean data) {
                // Keeps RecyclerView from recycling this holder, so the click listeners and
                // picture adapter bound below are not carried over to another reply's row.
                holder.setIsRecyclable(false);

                CircleImageView img = ((CircleImageView) holder.getView(R.id.iv_my_photo));
                // Server image paths are relative and get the HttpIp.ImgIp prefix, here and in the
                // picture grids.
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), img);
                ((TextView) holder.getView(R.id.tv_name)).setText(data.getNickName());
                ((TextView) holder.getView(R.id.tv_my_answer)).setText(CommonUtil.unicode2String(data.getRepContent()));
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());
                ((TextView) holder.getView(R.id.tv_zan_total)).setText(data.getRepPraise());
                // Hides the text view for replies with no text, such as picture-only replies.
                if (TextUtils.isEmpty(data.getRepContent())) {
                    ((TextView) holder.getView(R.id.tv_my_answer)).setVisibility(View.GONE);
                } else {
                    ((TextView) holder.getView(R.id.tv_my_answer)).setVisibility(View.VISIBLE);
                }
                // Only "0" and "1" set the checkbox; any other value leaves its current state.
                if (data.getIfFlower().equals("0")) {  // 0 否  1是
                    ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(false);
                } else if (data.getIfFlower().equals("1")) {
                    ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(true);
                }
                if (data.getIfPraise().equals("0")) {  // 0 否  1是
                    ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(false);
                } else if (data.getIfPraise().equals("1")) {
                    ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(true);
                }
                // "1" gets the expert badge colours; any other value gets the second style.
                if (data.getIsExpert().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                } else {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                }
                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                // replyImgUrl is a shared field overwritten on each bind. The list is built
                // locally for each row, so each row's click listener previews that row's own
                // pictures.
                replyImgUrl = data.getRepImage();
                inflater = LayoutInflater.from(MyTiWenDetailActivity.this);
                final ArrayList<String> replyImgUrlList = new ArrayList<String>();
                // When the reply has no image string, no adapter is set on this row's grid.
                if (replyImgUrl != null) {
                    replyImgUrlList.clear();
                    replyImgUrlList.addAll(CommonUtil.getArr(replyImgUrl));
                    myGridView2 = new GridViewSim(MyTiWenDetailActivity.this, replyImgUrlList);
                    ((CustomGridView) holder.getView(R.id.gr_pic1)).setAdapter(myGridView2);
                    ((CustomGridView) holder.getView(R.id.gr_pic1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            YuLanPic(replyImgUrlList, position);
                        }
                    });
                }

                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);
                // The full-width divider is shown only on the row whose layout position is two
                // more than the reply count; every other row gets the inset divider. With 5
                // replies, only layout position 7 matches.
                if (holder.getLayoutPosition() - 2 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }

                ((LinearLayout) holder.getView(R.id.ll_zan)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { // cb_zan

                        // The checkbox state at click time chooses the call: checked means already
                        // praised, so the praise is cancelled. Both praise calls send type "1".
                        if (((CheckBox) holder.getView(R.id.cb_zan)).isChecked()) { // 取消点赞
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyTiWenDetailActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(MyTiWenDetailActivity.this, 0, mRequest, new CustomHttpListener2(MyTiWenDetailActivity.this, true, null) {
                                @Override
                                public void doWork(String data2, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data2)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data2, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // The server's new praise count is written into the
                                                // bean as well as the label, so a rebind shows the
                                                // same number.
                                                data.setRepPraise(ifFlowerPraiseM.getObject().getRepPraise());
                                                data.setIfPraise("0");
                                                ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(false);
                                                ((TextView) holder.getView(R.id.tv_zan_total)).setText("" + ifFlowerPraiseM.getObject().getRepPraise());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        } else { // 点赞
                            // Unchecked means not yet praised, so a praise is submitted. The box
                            // is checked only after a "100" answer.
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyTiWenDetailActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(MyTiWenDetailActivity.this, 0, mRequest, new CustomHttpListener2(MyTiWenDetailActivity.this, true, null) {
                                @Override
                                public void doWork(String data2, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data2)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data2, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                data.setRepPraise(ifFlowerPraiseM.getObject().getRepPraise());
                                                data.setIfPraise("1");
                                                ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(true);
                                                ((TextView) holder.getView(R.id.tv_zan_total)).setText("" + ifFlowerPraiseM.getObject().getRepPraise());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        }
                    }
                });


                ((LinearLayout) holder.getView(R.id.ll_sahua)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Flower requests use the same praise endpoints with type "2". Unchecked
                        // means no flower yet, so one is submitted.
                        if (!((CheckBox) holder.getView(R.id.cb_sahua)).isChecked()) { // 撒花
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyTiWenDetailActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "2");
                            CallServer.getRequestInstance().add(MyTiWenDetailActivity.this, 0, mRequest, new CustomHttpListener2(MyTiWenDetailActivity.this, true, null) {
                                @Override
                                public void doWork(String data1, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data1)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data1, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // On success the bean and box are set before the
                                                // animation, so the row keeps its state once the
                                                // particles are gone.
                                                data.setIfFlower("1");
                                                ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(true);
                                                // Six particle systems start together, each with a
                                                // different petal drawable and a slightly lower
                                                // speed range, so the petals spread out as they
                                                // fall. Each keeps at most 80 particles alive for
                                                // 3000 ms and emits 4 per second for 3000 ms from
                                                // the bottom edge of emiterTop. The horizontal speed
                                                // is 0 and the 90-degree acceleration pulls straight
                                                // down. Each particle fades out over its last 200
                                                // ms.
                                                new ParticleSystem(MyTiWenDetailActivity.this, 80, R.drawable.hua01_01, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.15f, 0.3f)
                                                        .setFadeOut(200, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(MyTiWenDetailActivity.this, 80, R.drawable.hua01_02, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.14f, 0.28f)
                                                        .setFadeOut(200, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(MyTiWenDetailActivity.this, 80, R.drawable.hua01_04, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.13f, 0.26f)
                                                        .setFadeOut(200, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(MyTiWenDetailActivity.this, 80, R.drawable.hua01_06, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.12f, 0.24f)
                                                        .setFadeOut(200, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);


                                                new ParticleSystem(MyTiWenDetailActivity.this, 80, R.drawable.hua01_03, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.1f, 0.22f)
                                                        .setFadeOut(200, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(MyTiWenDetailActivity.this, 80, R.drawable.hua01_07, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.12f, 0.2f)
                                                        .setFadeOut(200, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        } else { // 取消撒花
                            // Removing a flower sends type "2" to the cancel endpoint and only
                            // unchecks the box, with no animation.
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyTiWenDetailActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "2");
                            CallServer.getRequestInstance().add(MyTiWenDetailActivity.this, 0, mRequest, new CustomHttpListener2(MyTiWenDetailActivity.this, true, null) {
                                @Override
                                public void doWork(String data2, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data2)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data2, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                data.setIfFlower("0");
                                                ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(false);

                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        }

                    }
                });

            }

        });
        // The clicked position is stored in Params.HuDongAnswer_index before the detail screen
        // opens, so onRestart later updates that same entry of replyList.
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(MyTiWenDetailActivity.this, HisAnswerDetailActivity.class);
                Params.HuDongAnswer_index = position;
                intent.putExtra("replyId", replyList.get(position).getReplyId());
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
        // The question header is inflated once and added to the list. Its child views are looked
        // up here and filled in by initHeader after each load.
        viewHeader = View.inflate(this, R.layout.layout_my_tiwen_header, null);
        rcv.addHeaderView(viewHeader);
        iv_my_photo = (CircleImageView) viewHeader.findViewById(R.id.iv_my_photo);
        tv_no_reply = (TextView) viewHeader.findViewById(R.id.tv_no_reply);
        tv_my_name = (TextView) viewHeader.findViewById(R.id.tv_my_name);
        tv_biaozhi = (TextView) viewHeader.findViewById(R.id.tv_biaozhi);
        tv_address = (TextView) viewHeader.findViewById(R.id.tv_address);
        tv_huida_num = (TextView) viewHeader.findViewById(R.id.tv_huida_num);
        tv_my_question = (TextView) viewHeader.findViewById(R.id.tv_my_question);
        tv_my_answer = (TextView) viewHeader.findViewById(R.id.tv_my_answer);
        tv_time = (TextView) viewHeader.findViewById(R.id.tv_time);
        gr_pic2 = (CustomGridView) viewHeader.findViewById(R.id.gr_pic2);
        rcv.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onStartRefreshing() {
                // A zero delay runs the reload after the current callback returns. Page and list
                // are reset before getData so the first page replaces the old replies.
                // completeRefresh is called at once, not when the answer arrives.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        page = 1;
                        if (replyList != null) {
                            replyList.clear();
                        }
                        getData();
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });
        rcv.setOnLoadListener(new OnLoadListener() {

            @Override
            public void onStartLoading(int skip) {
                // Load-more asks for the current page counter, not the skip value passed in.
                // completeLoad runs right after the request is queued.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getData();
                        rcv.completeLoad();
                    }
                }, 0);
            }
        });

    }

    /**
     * Fills the header from the last parsed questionDetailM, so getData must have parsed a "100"
     * answer first. A null or "0" reply count shows the no-reply text; any other count hides it.
     * llNoQuestion is hidden in both cases.
     */
    private void initHeader() {
        if (questionDetailM.getObject().getQuestion().getReplyCount() != null && !questionDetailM.getObject().getQuestion().getReplyCount().equals("0")) {
            llNoQuestion.setVisibility(View.GONE);
            tv_no_reply.setVisibility(View.GONE);
        } else {
            llNoQuestion.setVisibility(View.GONE);
            tvNoContent.setText("暂无回答");
            tv_no_reply.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + questionDetailM.getObject().getQuestion().getUserhead(), iv_my_photo);
        tv_my_name.setText(questionDetailM.getObject().getQuestion().getNickName());
        tv_address.setText(questionDetailM.getObject().getQuestion().getCompName());
        // The header shows the reply count as the server's string.
        tv_huida_num.setText(questionDetailM.getObject().getQuestion().getReplyCount());
        // Same badge rule as the reply rows: "1" gets the expert style.
        if (questionDetailM.getObject().getQuestion().getIsExpert().equals("1")) {
            tv_biaozhi.setBackground(getResources().getDrawable(R.drawable.shape_expert));
            tv_biaozhi.setTextColor(getResources().getColor(R.color.bg_color));
        } else {
            tv_biaozhi.setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
            tv_biaozhi.setTextColor(getResources().getColor(R.color.mainColor));
        }
        tv_biaozhi.setText(questionDetailM.getObject().getQuestion().getTypeName());
        tv_my_question.setText(CommonUtil.unicode2String(questionDetailM.getObject().getQuestion().getTitle()));
        tv_my_answer.setText(CommonUtil.unicode2String(questionDetailM.getObject().getQuestion().getContent()));
        tv_time.setText(questionDetailM.getObject().getQuestion().getCreateDate());


        // The question's image string is split into paths. A new grid adapter and click listener
        // replace the old ones on each load. When there is no image string, the grid keeps
        // whatever it had.
        imgUrl = questionDetailM.getObject().getQuestion().getImage();
        inflater = LayoutInflater.from(this);
        final ArrayList<String> imgUrlList = new ArrayList<String>();
        if (imgUrl != null) {
            imgUrlList.clear();
            imgUrlList.addAll(CommonUtil.getArr(imgUrl));
            myGridView1 = new GridViewSim(this, imgUrlList);
            gr_pic2.setAdapter(myGridView1);
            gr_pic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    YuLanPic(imgUrlList, position);
                }
            });
        }
    }

    /**
     * Adapter for a grid of server pictures. The item and its id are both the position, and every
     * cell is inflated fresh with convertView ignored. It relies on the activity's inflater field,
     * which is set before each GridViewSim is created.
     */
    class GridViewSim extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> imgUrlList = null;

        public GridViewSim(Context context, ArrayList<String> imgUrlList) {
            super();
            this.context = context;
            this.imgUrlList = imgUrlList;
        }

        @Override
        public int getCount() {

            return imgUrlList.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) view.findViewById(R.id.iv_tuijian_pic);

            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // Makes each cell a square of (App.wid - 90) / 5. If App.wid is 1080, each cell is 198
            // by 198 pixels.
            params2.width = (App.wid - 90) / 5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);

            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);
            return view;
        }

        private class Holder {

            ImageView item_img;

            public ImageView getItem_img() {
                return item_img;
            }

            public void setItem_img(ImageView item_img) {
                this.item_img = item_img;
            }

        }
    }


    /**
     * Handles the pick-picture button, the send button and the bookmark box.
     */
    @Override
    @OnClick({R.id.iv_pic_select, R.id.btn_send, R.id.cb_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic_select:
                ImageSelector imageSelector = ImageSelector.getInstance();
                imageSelector.setSelectModel(ImageSelector.MULTI_MODE);//设置选择模式(Single图片的单选,Multi图片的多选)
                imageSelector.setToolbarColor(ContextCompat.getColor(this, R.color.mainColor));//修改标题栏颜色
                imageSelector.setShowCamera(true);//是否显示拍照
                // The picker's limit is what is left of five. With 2 pictures already picked, the
                // user can add 3 more.
                imageSelector.setMaxCount(5 - imagesPath.size());//最大选择图片数量
                imageSelector.setGridColumns(5);//图片展示控制的列数
                imageSelector.startSelect(this);
                break;
            case R.id.btn_send:
                // A reply needs either text or at least one picture. When both are missing, a
                // toast asks for content and nothing is sent.
                if (CommonUtil.getEditText(etReplyContent).isEmpty() && (imagesPath == null || imagesPath.size() == 0)) {
                    CommonUtil.showToask(this, "请输入内容或者选择照片");
                } else {
                    upReply();
                }
                break;
            case R.id.cb_collect:
                // The CheckBox has already toggled when onClick runs, so isChecked is the state
                // the user asked for. The box goes back until the server answers "100", which
                // sets it explicitly.
                if (cbCollect.isChecked()) {
                    cbCollect.setChecked(false);
                    addCollect();
                } else {
                    cbCollect.setChecked(true);
                    cancelCollect();
                }
                break;
        }
    }

    /**
     * Draws the picked pictures. An entry of "-1" shows the add-picture drawable with its delete
     * icon hidden; any other entry is loaded from its path with Glide.
     */
    private class ApplyAdapter extends CommonAdapter<String> {
        public ApplyAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(final com.zhy.base.adapter.ViewHolder holder, final String info) {
            ImageView iv_img = (ImageView) holder.getView(R.id.iv_item_apply_img);
            ImageView iv_del = (ImageView) holder.getView(R.id.iv_item_apply_img_del);
            if (TextUtils.equals("-1", info)) {
                iv_del.setVisibility(View.INVISIBLE);
                iv_img.setImageResource(R.drawable.btn_pitcuter);
            } else {
                iv_del.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(info).into(iv_img);
            }
            // Delete removes the first entry equal to this path, hides the grid when imagesPath is
            // then empty, and redraws.
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDatas.remove(info);
                    if (imagesPath.size() == 0) {
                        recycleChoose.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a thumbnail previews all picked pictures, starting at this one.
                    YuLanPic2(imagesPath,holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Posts a reply with the question id, the text and the picked pictures, then reloads from page
     * 1 on success.
     */
    private void upReply() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.reply_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("questionId", questionId);
        mRequest.add("repContent", CommonUtil.getEditText(etReplyContent));
        // Each picked file is decoded and re-saved as test<i>.jpg in external storage, then
        // attached as pic<i>. Two pictures go out as pic0 from test0.jpg and pic1 from test1.jpg.
        // The file names are reused, so the next post overwrites them.
        if (imagesPath.size() != 0) {
            imagesPath2.clear();
            for (int i = 0; i < imagesPath.size(); i++) {
                imagesPath2.add(Environment.getExternalStorageDirectory() + "/test" + i + ".jpg");
            }
            for (int i = 0; i < imagesPath.size(); i++) {
                String filePath = imagesPath.get(i);
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                CommonUtil.saveBitmapFile(bitmap, imagesPath2.get(i));
                mRequest.add("pic" + i, new FileBinary(new File(imagesPath2.get(i))));
            }
        } else {
            mRequest.add("pic", new FileBinary(new File("")));
        }
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            // The temporary test<i>.jpg copies are deleted here, and after any
                            // other answer in finally below.
                            if (imagesPath2 != null)
                                for (int i = 0; i < imagesPath2.size(); i++) {
                                    new File(imagesPath2.get(i)).delete();
                                }
                            CommonUtil.showToask(MyTiWenDetailActivity.this, collectM.getMsg());
                            // Records in Params that a reply was posted.
                            Params.AnswerSuccess = 1;
                            // After success the draft text and pictures are cleared and the list
                            // reloads from page 1. The new reply and updated count come from the
                            // server, not from a local insert.
                            etReplyContent.setText("");
                            imagesPath.clear();
                            imagesPath2.clear();
                            page = 1;
                            replyList.clear();
                            recycleChoose.getAdapter().notifyDataSetChanged();
                            getData();
                        } else {
                            CommonUtil.showToask(MyTiWenDetailActivity.this, collectM.getMsg());
                        }
                    } else {
                        CommonUtil.showToask(MyTiWenDetailActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The copies went with the request, so they go after any other answer too (a
                    // successful reply has deleted and cleared them above).
                    if (imagesPath2 != null)
                        for (int i = 0; i < imagesPath2.size(); i++) {
                            new File(imagesPath2.get(i)).delete();
                        }
                    dismiss();
                }
            }
        }, true, true);
    }

    /**
     * Only a picker result with RESULT_OK is handled; a cancelled pick leaves imagesPath
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
            if (images != null) {
                // The "-1" placeholder, if present, is taken out before the new paths are
                // appended, so it does not sit among real pictures.
                if (imagesPath.contains("-1")) {
                    imagesPath.remove("-1");
                }
                imagesPath.addAll(images);
                if (imagesPath.size() == 0) {
                    recycleChoose.setVisibility(View.GONE);
                }else {
                    recycleChoose.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Bookmarks the question. onClick has already put the box back to unchecked, so a failure or
     * non-"100" answer leaves it unchecked. Success checks it and sets HuDongItemDetailIfCollect
     * to 1.
     */
    private void addCollect() {
        mRequest = NoHttp.createStringRequest(HttpIp.add_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("questionId", questionId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            cbCollect.setChecked(true);
                            Params.HuDongItemDetailIfCollect =1;
                            CommonUtil.showToask(MyTiWenDetailActivity.this, collectM.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Removes the bookmark. Success unchecks the box and sets HuDongItemDetailIfCollect to 2; any
     * other answer leaves the box checked as onClick set it.
     */
    private void cancelCollect() {
        mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("questionId", questionId);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            cbCollect.setChecked(false);
                            Params.HuDongItemDetailIfCollect =2;
                            CommonUtil.showToask(MyTiWenDetailActivity.this, collectM.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }
    /**
     * Previews server pictures: each relative path gets the HttpIp.ImgIp prefix, and the pager
     * opens at the tapped position.
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        String[] aStrings=new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i]=HttpIp.ImgIp+picList.get(i);
        }
        Intent intent1 = new Intent(this,
                ImagePagerActivity.class);
        intent1.putExtra("image_urls", aStrings);
        intent1.putExtra("image_index", position);
        startActivity(intent1);
    }
    /**
     * Only on Android 6.0 and above, asks for storage access when read access is missing. The
     * pictures re-encoded by upReply are written to external storage.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                // When the system says to explain first, a short toast is shown and only read
                // access is requested. Otherwise read and write are requested together. Both
                // requests use code 0.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "没权限", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        }
    }

    /**
     * Handles request code 0. A grant needs no action. A denial or a cancelled request, which
     * gives empty results, only shows a toast, and the screen stays usable.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    Toast.makeText(this, "请求权限被拒绝，请重新开启权限", Toast.LENGTH_LONG).show();
                }
                return;
            }

        }
    }
}
