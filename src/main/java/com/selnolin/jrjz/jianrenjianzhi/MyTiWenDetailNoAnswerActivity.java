/*
 * Shows the detail of one question and its replies, loaded page by page from the question_detail
 * endpoint with the questionId passed in the Intent. onCreate binds the views, then initView sets
 * up the reply list, its header and its refresh and load listeners, and only then getData sends
 * the first request; initHeader needs the header views that initView looks up. Each successful
 * response refills the header from questionDetailM, appends its replies to replyList, which the
 * list adapter reads, and advances page. Each reply row can toggle a like or a flower, and the
 * collect checkbox toggles a bookmark; each is a POST whose result changes the screen only when
 * the server answers "100". Images in the header and in the rows appear in small grids through
 * GridViewSim, and tapping one opens ImagePagerActivity through YuLanPic.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

//我的提问详情无回复
public class MyTiWenDetailNoAnswerActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    /**
     * Anchor view for the flower animation: every particle system in the flower handler emits from
     * the bottom edge of this view.
     */
    @BindView(R.id.emiter_top)
    View emiterTop;
    @BindView(R.id.rl_rcv)
    RelativeLayout rlRcv;
    /**
     * Used by GridViewSim.getView to inflate each thumbnail. It is set in onBindViewHolder and in
     * initHeader before either creates a GridViewSim, so it is never read before one of those has
     * run.
     */
    private LayoutInflater inflater;
    private Intent in;

    /**
     * Read once from the Intent in onCreate and sent with every detail request, for every page.
     */
    private String questionId;
    /**
     * Holds the most recent detail response and is replaced on every page load. addCollect and
     * cancelCollect read the question id from it, so they need at least one successful load first.
     */
    QuestionDetailM questionDetailM;
    IfFlowerPraiseM ifFlowerPraiseM;
    CollectM collectM;
    private View viewHeader;
    private Handler handler;

    private CircleImageView iv_my_photo;
    private TextView tv_no_reply;
    private TextView tv_my_name;
    private TextView tv_biaozhi;
    private TextView tv_address;
    private TextView tv_huida_num;
    private TextView tv_my_question;
    private TextView tv_my_answer;
    private TextView tv_time;
    private CustomGridView gr_pic2;
    private View line_match, line_padding;

    /**
     * myGridView1 backs the header image grid. myGridView2 is overwritten for each reply row that
     * has images, so it refers only to the most recently bound row.
     */
    private GridViewSim myGridView1;
    private GridViewSim myGridView2;

    /**
     * Raw image strings from the last question and the last bound reply. CommonUtil.getArr turns
     * each into a list of paths.
     */
    private String imgUrl;
    private String replyImgUrl;

    /**
     * Number of the next page to request. It starts at 1, rises by one after each successful load
     * and goes back to 1 on pull-to-refresh.
     */
    private int page = 1;

    /**
     * The same list instance is handed to the SimpleAdapter in initView, so addAll followed by
     * notifyDataSetChanged is enough to show new replies.
     */
    private ArrayList<QuestionDetailM.ObjectBean.RepliesBean> replyList = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView and before initView, because initView
        // uses the bound rcv right away.
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);

        AddActivity(this);
        in = getIntent();
        questionId = in.getStringExtra("questionId");
        changeTitle("详情");
        initView();
        getData();
    }

    /**
     * Shows the loading indicator, sends questionId and page, and handles the reply on the
     * listener callback. The finally block dismisses the indicator whether parsing succeeds, fails
     * or throws.
     */
    private void getData() {
        loading();
        // mRequest is a field shared by every request in this class. Each method overwrites it
        // just before queuing, so it only ever refers to the latest request built.
        mRequest = NoHttp.createStringRequest(HttpIp.question_detail, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("questionId", questionId);
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        questionDetailM = gson.fromJson(data, QuestionDetailM.class);
                        // "100" is the success code checked by every response handler here. Any
                        // other code leaves the list, the header and page unchanged.
                        if (questionDetailM.getMsgcode().equals("100")) {
                            // Page advances only on success, so a failed load-more asks for the
                            // same page again next time. For example, after loading page 1 the
                            // next pull-up requests page 2.
                            page++;
                            // The header is refilled from the new response on every page, not only
                            // the first one.
                            initHeader();
                            replyList.addAll(questionDetailM.getObject().getReplies());
                            rcv.getAdapter().notifyDataSetChanged();
                            //判断是否显示
                            findViewById(R.id.cb_collect).setVisibility(View.VISIBLE);
                            // Hides the collect box again when the question's userInfoId equals
                            // the string stored under "token". Otherwise it stays visible after
                            // the line above showed it.
                            if (questionDetailM.getObject().getQuestion().getUserInfoId().equals(PreferencesUtils.getString(MyTiWenDetailNoAnswerActivity.this, "token"))) {
                                cbCollect.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Only an empty body reaches this toast. A body that fails to parse throws
                        // instead, and that exception is just printed.
                        CommonUtil.showToask(MyTiWenDetailNoAnswerActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    MyTiWenDetailNoAnswerActivity.this.dismiss();
                }
            }
        }, true, true);
    }

    /**
     * Builds the reply list adapter, attaches the question header and wires pull-to-refresh and
     * pull-to-load. It must run before getData, because initHeader writes into the header views
     * looked up here.
     */
    private void initView() {
        handler = new Handler();
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<QuestionDetailM.ObjectBean.RepliesBean>(
                MyTiWenDetailNoAnswerActivity.this, replyList, R.layout.item_my_tiwen_detail) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder, final QuestionDetailM.ObjectBean.RepliesBean data) {

                // Rows are not recycled, so each holder keeps the checkbox state and click
                // listeners bound for its own reply.
                holder.setIsRecyclable(false);

                CircleImageView img = (CircleImageView) holder.getView(R.id.iv_my_photo);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), img);
                ((TextView) holder.getView(R.id.tv_name)).setText(data.getNickName());
                ((TextView) holder.getView(R.id.tv_my_answer)).setText(CommonUtil.unicode2String(data.getRepContent()));
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());

                ((TextView) holder.getView(R.id.tv_zan_total)).setText(data.getRepPraise());
                // The server sends "0" or "1". Any other value leaves the box in the state it was
                // inflated with.
                if (data.getIfFlower().equals("0")) {
                    ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(false);
                } else if (data.getIfFlower().equals("1")) {
                    ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(true);
                }
                if (data.getIfPraise().equals("0")) {
                    ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(false);
                } else if (data.getIfPraise().equals("1")) {
                    ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(true);
                }
                // Expert replies ("1") get the expert badge shape with bg_color text. Every other
                // value falls back to the shape_yuangong badge with mainColor text.
                if (data.getIsExpert().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                } else {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                }
                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());

                // A reply with no image string gets no adapter and no click listener on its grid.
                replyImgUrl = data.getRepImage();
                inflater = LayoutInflater.from(MyTiWenDetailNoAnswerActivity.this);
                // A fresh list for each bound row, captured by that row's item-click listener, so
                // a tap previews only that reply's images at the tapped index.
                final ArrayList<String> replyImgUrlList = new ArrayList<String>();

                if (replyImgUrl != null) {
                    replyImgUrlList.clear();
                    replyImgUrlList.addAll(CommonUtil.getArr(replyImgUrl));
                    myGridView2 = new GridViewSim(MyTiWenDetailNoAnswerActivity.this, replyImgUrlList);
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
                // The full-width divider is shown only on the row whose layout position minus two
                // equals the reply count, and every other row shows the padded divider. For
                // example, with 3 replies only position 5 gets the full-width line.
                if (holder.getLayoutPosition() - 2 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }
                ((LinearLayout) holder.getView(R.id.ll_zan)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox state decides the action. A checked box sends praise_cancel
                        // and an unchecked one sends praise_sub, both with type "1". The box
                        // changes only when the server answers.
                        if (((CheckBox) holder.getView(R.id.cb_zan)).isChecked()) {
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyTiWenDetailNoAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            // Each reply handler updates both the reply model and the row's views,
                            // so the row and replyList stay in step for later binds.
                            CallServer.getRequestInstance().add(MyTiWenDetailNoAnswerActivity.this, 0, mRequest, new CustomHttpListener2(MyTiWenDetailNoAnswerActivity.this, true, null) {
                                @Override
                                public void doWork(String data1, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data1)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data1, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // The count is read back from the row's own TextView
                                                // and lowered by one, so "5" becomes "4". If that
                                                // text is not a number, parseInt throws after the
                                                // box is already unchecked, and the exception is
                                                // only printed.
                                                data.setIfPraise("0");
                                                ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(false);
                                                ((TextView) holder.getView(R.id.tv_zan_total)).setText(""
                                                        + (Integer.parseInt(CommonUtil.getTextView(((TextView) holder.getView(R.id.tv_zan_total)))) - 1));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        } else {
                            // Liking uses the same praise_sub endpoint as the flower below, told
                            // apart only by type "1" here and type "2" there.
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyTiWenDetailNoAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(MyTiWenDetailNoAnswerActivity.this, 0, mRequest, new CustomHttpListener2(MyTiWenDetailNoAnswerActivity.this, true, null) {
                                @Override
                                public void doWork(String data2, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data2)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data2, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // On success the model and box become liked and the
                                                // displayed count goes up by one, so "4" becomes
                                                // "5".
                                                data.setIfPraise("1");
                                                ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(true);
                                                ((TextView) holder.getView(R.id.tv_zan_total)).setText(""
                                                        + (Integer.parseInt(CommonUtil.getTextView(((TextView) holder.getView(R.id.tv_zan_total)))) + 1));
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
                        // Flower toggling mirrors the like toggle with type "2". It changes no
                        // count, and only adding a flower plays the animation.
                        if (!((CheckBox) holder.getView(R.id.cb_sahua)).isChecked()) {
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyTiWenDetailNoAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "2");
                            CallServer.getRequestInstance().add(MyTiWenDetailNoAnswerActivity.this, 0, mRequest, new CustomHttpListener2(MyTiWenDetailNoAnswerActivity.this, true, null) {
                                @Override
                                public void doWork(String data1, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data1)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data1, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                data.setIfFlower("1");
                                                ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(true);
                                                // Eight particle systems each drop up to 80 petals
                                                // of one drawable, living 3000 ms. They emit from
                                                // emiterTop's bottom edge at 4 per second for 3000
                                                // ms, with a small acceleration at 90 degrees and a
                                                // 200 ms fade.
                                                ParticleSystem ps = new ParticleSystem(MyTiWenDetailNoAnswerActivity.this, 80, R.drawable.hua01_01, 3000);
                                                ps.setAcceleration(0.00013f, 90);
                                                // Horizontal speed is 0, so the petals fall
                                                // straight. Only the vertical speed range differs
                                                // between systems, so the drawables spread out as
                                                // they fall.
                                                ps.setSpeedByComponentsRange(0f, 0f, 0.15f, 0.3f);
                                                ps.setFadeOut(200, new AccelerateInterpolator());
                                                ps.emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                ParticleSystem ps1 = new ParticleSystem(MyTiWenDetailNoAnswerActivity.this, 80, R.drawable.hua01_02, 3000);
                                                ps1.setAcceleration(0.00013f, 90);
                                                ps1.setSpeedByComponentsRange(0f, 0f, 0.14f, 0.28f);
                                                ps1.setFadeOut(200, new AccelerateInterpolator());
                                                ps1.emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                ParticleSystem ps2 = new ParticleSystem(MyTiWenDetailNoAnswerActivity.this, 80, R.drawable.hua01_04, 3000);
                                                ps2.setAcceleration(0.00013f, 90);
                                                ps2.setSpeedByComponentsRange(0f, 0f, 0.13f, 0.26f);
                                                ps2.setFadeOut(200, new AccelerateInterpolator());
                                                ps2.emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                ParticleSystem ps3 = new ParticleSystem(MyTiWenDetailNoAnswerActivity.this, 80, R.drawable.hua01_06, 3000);
                                                ps3.setAcceleration(0.00013f, 90);
                                                ps3.setSpeedByComponentsRange(0f, 0f, 0.12f, 0.24f);
                                                ps3.setFadeOut(200, new AccelerateInterpolator());
                                                ps3.emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                ParticleSystem ps4 = new ParticleSystem(MyTiWenDetailNoAnswerActivity.this, 80, R.drawable.hua01_03, 3000);
                                                ps4.setAcceleration(0.00013f, 90);
                                                ps4.setSpeedByComponentsRange(0f, 0f, 0.1f, 0.22f);
                                                ps4.setFadeOut(200, new AccelerateInterpolator());
                                                ps4.emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                ParticleSystem ps5 = new ParticleSystem(MyTiWenDetailNoAnswerActivity.this, 80, R.drawable.hua01_07, 3000);
                                                ps5.setAcceleration(0.00013f, 90);
                                                ps5.setSpeedByComponentsRange(0f, 0f, 0.12f, 0.2f);
                                                ps5.setFadeOut(200, new AccelerateInterpolator());
                                                ps5.emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                ParticleSystem ps7 = new ParticleSystem(MyTiWenDetailNoAnswerActivity.this, 80, R.drawable.hua02_03, 3000);
                                                ps7.setAcceleration(0.00013f, 90);
                                                ps7.setSpeedByComponentsRange(0f, 0f, 0.16f, 0.21f);
                                                ps7.setFadeOut(200, new AccelerateInterpolator());
                                                ps7.emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                ParticleSystem ps8 = new ParticleSystem(MyTiWenDetailNoAnswerActivity.this, 80, R.drawable.hua02_06, 3000);
                                                ps8.setAcceleration(0.00013f, 90);
                                                ps8.setSpeedByComponentsRange(0f, 0f, 0.155f, 0.25f);
                                                ps8.setFadeOut(200, new AccelerateInterpolator());
                                                ps8.emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        } else {
                            // Removing a flower just clears the model flag and the box once the
                            // server answers "100".
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyTiWenDetailNoAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "2");
                            CallServer.getRequestInstance().add(MyTiWenDetailNoAnswerActivity.this, 0, mRequest, new CustomHttpListener2(MyTiWenDetailNoAnswerActivity.this, true, null) {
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
            }});


        // The header is inflated and added once. Its child views are cached in fields here so
        // initHeader can fill them on every successful load.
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

        // Resets to page 1 and empties replyList before reloading, so the refreshed list holds
        // only the first page. The delay of 0 only queues the work on the main thread.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (replyList != null) {
                            replyList.clear();
                        }
                        getData();
                        // completeRefresh is called as soon as the request is queued, not when its
                        // response arrives. The loading dialog from getData covers the wait.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });
        // Load-more keeps the current list and page, so getData appends whatever page was last
        // advanced to.
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int countNum) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // As with refresh, completeLoad ends the pull-up state right after queuing
                        // the request.
                        getData();
                        rcv.completeLoad();
                    }
                }, 0);
            }
        });
    }

    /**
     * The "no reply yet" label shows when replyCount is null or "0" and is hidden for any other
     * value.
     */
    private void initHeader() {
        if (!(questionDetailM.getObject().getQuestion().getReplyCount() != null &&
                !questionDetailM.getObject().getQuestion().getReplyCount().equals("0"))) {
            //暂时无回复
            tv_no_reply.setVisibility(View.VISIBLE);
        }else {
            tv_no_reply.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + questionDetailM.getObject().getQuestion().getUserhead(), iv_my_photo);
        tv_my_name.setText(questionDetailM.getObject().getQuestion().getNickName());
        tv_address.setText(questionDetailM.getObject().getQuestion().getCompName());
        // Displays the reply count string exactly as the server sent it, without parsing it.
        tv_huida_num.setText(questionDetailM.getObject().getQuestion().getReplyCount());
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

        // A null image string leaves the header grid with whatever adapter an earlier page gave
        // it.
        imgUrl = questionDetailM.getObject().getQuestion().getImage();
        inflater = LayoutInflater.from(this);
        // Captured by the header grid's click listener. Each refill builds a new list and a new
        // listener.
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
     * The CheckBox flips its own state before this runs, so isChecked already shows the state the
     * user wants. Checked adds the bookmark, unchecked removes it. Both requests are asynchronous,
     * so the state does not change between the two checks, and exactly one of them runs.
     */
    @OnClick({R.id.cb_collect})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_collect:
                // If the server does not answer "100", the box keeps the state the click gave it.
                if (cbCollect.isChecked())
                    addCollect();
                if (!cbCollect.isChecked()) {
                    cancelCollect();
                }
                break;
        }
    }

    /**
     * Needs questionDetailM from a successful load. The collect box is made visible only in
     * getData's success path.
     */
    private void addCollect() {
        mRequest = NoHttp.createStringRequest(HttpIp.add_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        // The id comes from the loaded question rather than the questionId extra.
        mRequest.add("questionId", questionDetailM.getObject().getQuestion().getQuestionId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            // On success this sets the box to the state the click already gave it,
                            // and shows the server's message as a toast.
                            cbCollect.setChecked(true);
                            CommonUtil.showToask(MyTiWenDetailNoAnswerActivity.this, collectM.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);

    }

    /**
     * The reverse of addCollect, on the cancel_collect endpoint. On a "100" response the box is
     * unchecked and the server's message is shown.
     */
    private void cancelCollect() {
        mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("questionId", questionDetailM.getObject().getQuestion().getQuestionId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            cbCollect.setChecked(false);
                            CommonUtil.showToask(MyTiWenDetailNoAnswerActivity.this, collectM.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * A grid adapter over a list of image paths. Each cell is a square thumbnail loaded from
     * HttpIp.ImgIp followed by the path.
     */
    class GridViewSim extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> imgUrlList = null;

        public GridViewSim(Context context, ArrayList<String> imgUrlList) {
            this.context = context;
            this.imgUrlList = imgUrlList;
        }


        @Override
        public int getCount() {
            // The list is the one passed in and is never copied, so the count is that list's
            // current size.
            return imgUrlList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not the path at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a new cell on every call and ignores the recycled view passed in. It relies
            // on the activity's inflater field having been set.
            View view1 = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) view1.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // Five columns after taking 90 from App.wid, using integer division. For example, 1080
            // gives (1080 - 90) / 5 = 198 for both width and height.
            params2.width = (App.wid - 90) / 5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);
            return view1;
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
     * Prefixes every path with HttpIp.ImgIp, then opens the pager with the full URL array and the
     * tapped index. For example, position 2 opens on the third image.
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        String[] aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }
        Intent intent1 = new Intent(this, ImagePagerActivity.class);
        // ImagePagerActivity is started with these two extra keys, "image_urls" for the URL array
        // and "image_index" for the starting position.
        intent1.putExtra("image_urls", aStrings);
        intent1.putExtra("image_index", position);
        startActivity(intent1);

    }
}
