/*
 * Shows one question and its replies, fetched page by page from the question_detail endpoint for
 * the questionId passed in the launching Intent, and lets the user toggle a flower or a like on
 * each reply. onCreate builds the list and the header in initView before getData sends the first
 * request, because the response handler writes into the header views and the adapter that initView
 * creates. Each successful page increments page, redraws the header from the question object,
 * appends replies to replyList and notifies the adapter. Pull-to-refresh resets page and the list,
 * pull-to-load calls getData again, and taps on any image grid go through YuLanPic to a
 * full-screen pager.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class HisProblemDetailActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    /**
     * View that the flower particle systems are anchored to; particles are emitted from its bottom
     * edge.
     */
    @BindView(R.id.emiter_top)
    View emiterTop;
    /**
     * Next page to request; starts at 1, grows by one after each successful response, and is set
     * back to 1 by pull-to-refresh.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the RecyclerView adapter, so adding to or clearing it
     * followed by notifyDataSetChanged is what changes the rows on screen.
     */
    private ArrayList<QuestionDetailM.ObjectBean.RepliesBean> replyList = new ArrayList<>();
    /**
     * Set in initHeader and in onBindViewHolder before any GridViewSim is built, and read by
     * GridViewSim.getView to inflate grid cells.
     */
    private LayoutInflater inflater;
    private View viewHeader;
    /**
     * Created on the main thread in initView, so the refresh and load runnables posted to it run
     * on the UI thread.
     */
    private Handler handler;

    private CircleImageView iv_my_photo;
    private TextView tv_my_name;
    private TextView tv_biaozhi;
    private TextView tv_address;
    private TextView tv_huida_num;
    private TextView tv_my_question;
    private TextView tv_my_answer;
    private TextView tv_time;
    /**
     * Reassigned on every header refresh and every bound reply row, so each field only points at
     * the most recent adapter built.
     */
    private GridViewSim myGridView1;
    private GridViewSim myGridView2;
    private CustomGridView gr_pic2;
    private String imgUrl;
    private String replyImgUrl;
    private View line_match;
    private View line_padding;
    private Intent in;
    /**
     * Latest parsed detail response; initHeader reads the question part of it, so it must be set
     * before initHeader runs.
     */
    QuestionDetailM questionDetailM;
    /**
     * Latest parsed result of a flower or like request, overwritten by whichever callback finishes
     * last.
     */
    IfFlowerPraiseM ifFlowerPraiseM;
    private String questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("详情");
        in = getIntent();
        // Identifies the question for every page request, including refreshes and load-more calls.
        questionId = in.getStringExtra("questionId");
        // Must come before getData: the request callback calls rcv.getAdapter() and fills header
        // views, and both are created here.
        initView();
        getData();
    }

    /**
     * Loads one page of the question detail; the same call serves the first load, pull-to-refresh
     * (after page is reset) and load-more.
     */
    private void getData() {
        loading();
        // The shared mRequest field is overwritten here and in every click handler, so it only
        // ever refers to the request built last.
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
                        // Only msgcode "100" is treated as success; any other code leaves page,
                        // the header and the list untouched, so the same page is asked for again
                        // next time.
                        if (questionDetailM.getMsgcode().equals("100")) {
                            // Advanced before the replies are appended, so with page at 1 the
                            // first success sets it to 2 and the next load-more asks for page 2.
                            page++;
                            initHeader();
                            // Replies are appended, never replaced, so earlier pages stay in the
                            // list until a refresh clears it.
                            replyList.addAll(questionDetailM.getObject().getReplies());
                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        // An empty body gives a toast; a parse failure or missing field instead
                        // lands in the catch block with no toast.
                        CommonUtil.showToask(HisProblemDetailActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so the loading indicator shown at the top of getData is
                    // always dismissed once a response is handled.
                    dismiss();
                }
            }
        }, true, true);
    }

    /**
     * Fills the header from the question part of the latest response; it runs again for every
     * successful page, so the header simply reflects the newest data.
     */
    private void initHeader() {
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + questionDetailM.getObject().getQuestion().getUserhead(), iv_my_photo);
        tv_my_name.setText(questionDetailM.getObject().getQuestion().getNickName());
        tv_address.setText(questionDetailM.getObject().getQuestion().getCompName());
        tv_huida_num.setText(questionDetailM.getObject().getQuestion().getReplyCount());
        // Only the string "1" picks the expert badge style; any other value, including an empty
        // one, gets the second style.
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
        imgUrl = questionDetailM.getObject().getQuestion().getImage();
        inflater = LayoutInflater.from(HisProblemDetailActivity.this);
        final ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.clear();
        // The image field is turned into a list by CommonUtil.getArr; each entry is a path that is
        // later prefixed with HttpIp.ImgIp when displayed or previewed.
        imgUrlList.addAll(CommonUtil.getArr(imgUrl));
        myGridView1 = new GridViewSim(HisProblemDetailActivity.this, imgUrlList);
        gr_pic2.setAdapter(myGridView1);
        // The listener captures this call's own list, so a tap previews the images of the question
        // as it was when the header was last filled.
        gr_pic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YuLanPic(imgUrlList, position);
            }
        });
    }

    /**
     * Sets up the reply list, its row binding and click handlers, the header view and the refresh
     * and load listeners; it sends no request itself.
     */
    private void initView() {
        ivNavRight.setVisibility(View.VISIBLE);
        handler = new Handler();
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        // Rows come from replyList and use item_my_tiwen_detail; mDatas inside the adapter refers
        // to those same rows.
        rcv.setAdapter(new SimpleAdapter<QuestionDetailM.ObjectBean.RepliesBean>(this, replyList, R.layout.item_my_tiwen_detail) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder, final QuestionDetailM.ObjectBean.RepliesBean data) {
                // Turning recycling off keeps each holder tied to one reply, so the listeners and
                // checkbox states set below are not carried over to another row.
                holder.setIsRecyclable(false);
                CircleImageView img = (CircleImageView) holder.getView(R.id.iv_my_photo);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), img);
                ((TextView) holder.getView(R.id.tv_name)).setText(data.getNickName());
                ((TextView) holder.getView(R.id.tv_my_answer)).setText(CommonUtil.unicode2String(data.getRepContent()));
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());
                ((TextView) holder.getView(R.id.tv_zan_total)).setText(data.getRepPraise());
                // Only "0" and "1" change the checkbox; any other value leaves it as the layout
                // set it.
                if (data.getIfFlower().equals("0")) {
                    ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(false);
                } else if (data.getIfFlower().equals("1")){
                    ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(true);
                }
                if (data.getIfPraise().equals("0")) {
                    ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(false);
                } else if (data.getIfPraise().equals("1")){
                    ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(true);
                }
                if (data.getIsExpert().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                } else {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                }
                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());

                // Reply images are shown only when the reply has an image string; with null the
                // grid gets no adapter in this call.
                replyImgUrl = data.getRepImage();
                inflater = LayoutInflater.from(HisProblemDetailActivity.this);
                final ArrayList<String> replyImgUrlList = new ArrayList<>();
                if (replyImgUrl != null) {
                    replyImgUrlList.clear();
                    replyImgUrlList.addAll(CommonUtil.getArr(replyImgUrl));
                    myGridView2 = new GridViewSim(HisProblemDetailActivity.this, replyImgUrlList);
                    ((CustomGridView) holder.getView(R.id.gr_pic1)).setAdapter(myGridView2);
                    ((CustomGridView) holder.getView(R.id.gr_pic1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            YuLanPic(replyImgUrlList, position);
                        }
                    });
                }
                // Chooses between the full-width and the padded divider by comparing the layout
                // position minus 2 with the number of replies; with 3 replies only a row at layout
                // position 5 gets the full-width line.
                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);
                if ((holder.getLayoutPosition() - 2) == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }

                ((LinearLayout) holder.getView(R.id.ll_sahua)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checkbox state, not the model, decides whether this tap cancels or
                        // submits; the box itself is flipped only after the server reports
                        // success.
                        if (((CheckBox) holder.getView(R.id.cb_sahua)).isChecked()) {
                            // Type "2" marks this as a flower request; the like handler below uses
                            // the same two endpoints with type "1".
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisProblemDetailActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "2");
                            CallServer.getRequestInstance().add(HisProblemDetailActivity.this, 0, mRequest, new CustomHttpListener2(HisProblemDetailActivity.this, true, null) {
                                @Override
                                public void doWork(String data2, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data2)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data2, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // The model is updated along with the checkbox so
                                                // the state is still right if this row is bound
                                                // again.
                                                data.setIfFlower("0");
                                                ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        } else {
                            // Not checked means the flower is being given, so praise_sub is called
                            // instead of praise_cancel.
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisProblemDetailActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "2");
                            CallServer.getRequestInstance().add(HisProblemDetailActivity.this, 0, mRequest, new CustomHttpListener2(HisProblemDetailActivity.this, true, null) {
                                @Override
                                public void doWork(String data1, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data1)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data1, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // The flower effect plays only after a successful
                                                // response, never on a failed or unparsed one.
                                                data.setIfFlower("1");
                                                ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(true);

                                                // Eight systems follow, each with one drawable, up
                                                // to 80 particles living 3000 ms, an acceleration of
                                                // 0.00013 at 90 degrees pulling them down the
                                                // screen, no sideways speed and a fade over the last
                                                // 200 ms; each emits 4 particles a second for 3000
                                                // ms from the bottom of emiterTop.
                                                new ParticleSystem(HisProblemDetailActivity.this, 80, R.drawable.hua01_01, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.15f, 0.3f)
                                                        .setFadeOut(200L, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                // Only the vertical speed range differs between
                                                // systems (for example 0.15 to 0.3 here against 0.14
                                                // to 0.28 above), so the different flower images
                                                // fall at slightly different rates instead of as one
                                                // block.
                                                new ParticleSystem(HisProblemDetailActivity.this, 80, R.drawable.hua01_02, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.14f, 0.28f)
                                                        .setFadeOut(200L, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(HisProblemDetailActivity.this, 80, R.drawable.hua01_04, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.13f, 0.26f)
                                                        .setFadeOut(200L, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(HisProblemDetailActivity.this, 80, R.drawable.hua01_06, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.12f, 0.24f)
                                                        .setFadeOut(200L, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(HisProblemDetailActivity.this, 80, R.drawable.hua01_03, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.1f, 0.22f)
                                                        .setFadeOut(200L, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(HisProblemDetailActivity.this, 80, R.drawable.hua01_07, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.12f, 0.2f)
                                                        .setFadeOut(200L, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(HisProblemDetailActivity.this, 80, R.drawable.hua02_03, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.16f, 0.21f)
                                                        .setFadeOut(200L, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(HisProblemDetailActivity.this, 80, R.drawable.hua02_06, 3000)
                                                        .setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0f, 0f, 0.155f, 0.25f)
                                                        .setFadeOut(200L, new AccelerateInterpolator())
                                                        .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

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

                ((LinearLayout) holder.getView(R.id.ll_zan)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same toggle pattern as the flower above, but type "1", and the visible
                        // like count is adjusted as well.
                        if (((CheckBox) holder.getView(R.id.cb_zan)).isChecked()) {
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisProblemDetailActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(HisProblemDetailActivity.this, 0, mRequest, new CustomHttpListener2(HisProblemDetailActivity.this, true, null) {
                                @Override
                                public void doWork(String data1, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data1)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data1, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // Model and checkbox are updated before the count is
                                                // reparsed; if the count text is not a number,
                                                // parseInt throws into the catch and only the count
                                                // stays unchanged. With "12" shown, a cancel shows
                                                // "11".
                                                data.setIfPraise("0");
                                                ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(false);
                                                ((TextView) holder.getView(R.id.tv_zan_total)).setText("" + (Integer.parseInt(CommonUtil.getTextView((TextView) holder.getView(R.id.tv_zan_total))) - 1));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        } else {
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisProblemDetailActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(HisProblemDetailActivity.this, 0, mRequest, new CustomHttpListener2(HisProblemDetailActivity.this, true, null) {
                                @Override
                                public void doWork(String data2, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data2)) {
                                            Gson gson = new Gson();
                                            ifFlowerPraiseM = gson.fromJson(data2, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // Mirror of the cancel path: with "12" shown, a
                                                // successful like shows "13".
                                                data.setIfPraise("1");
                                                ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(true);
                                                ((TextView) holder.getView(R.id.tv_zan_total)).setText("" + (Integer.parseInt(CommonUtil.getTextView((TextView) holder.getView(R.id.tv_zan_total))) + 1));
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

        // Inflated without a parent and added as the list header, so the header scrolls with the
        // replies; the lookups below are the views initHeader fills.
        viewHeader = View.inflate(this, R.layout.layout_my_tiwen_header, null);
        rcv.addHeaderView(viewHeader);
        iv_my_photo = (CircleImageView) viewHeader.findViewById(R.id.iv_my_photo);
        tv_my_name = (TextView) viewHeader.findViewById(R.id.tv_my_name);
        tv_biaozhi = (TextView) viewHeader.findViewById(R.id.tv_biaozhi);
        tv_address = (TextView) viewHeader.findViewById(R.id.tv_address);
        tv_huida_num = (TextView) viewHeader.findViewById(R.id.tv_huida_num);
        tv_my_question = (TextView) viewHeader.findViewById(R.id.tv_my_question);
        tv_my_answer = (TextView) viewHeader.findViewById(R.id.tv_my_answer);
        tv_time = (TextView) viewHeader.findViewById(R.id.tv_time);

        gr_pic2 = (CustomGridView) viewHeader.findViewById(R.id.gr_pic2);

        // The runnable is posted with zero delay, which runs it on the main thread after the
        // current touch handling finishes.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before getData so the refreshed load starts at the first page
                        // again, and the list is emptied so those replies are not appended twice.
                        page = 1;
                        if (replyList != null) {
                            replyList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        // Called right after the request is queued, so the refresh spinner closes
                        // before the response arrives; the new rows appear later through getData's
                        // callback.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });
        // Load-more fetches whatever page currently holds; since page is only advanced on success,
        // a failed load asks for the same page next time.
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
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
     * Opens ImagePagerActivity on the tapped image: each stored path becomes a full URL by
     * prefixing HttpIp.ImgIp, and position picks the start. With ["a.jpg", "b.jpg"] and position 1
     * the pager opens on the second URL.
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        // The array has exactly as many slots as the list, so an empty list sends an empty array.
        String[] aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Grid adapter for a list of image paths, used both for the question header and for each
     * reply; every cell is a square image loaded from HttpIp.ImgIp plus the path.
     */
    class GridViewSim extends BaseAdapter {
        //上下文
        private Context context = null;
        private ArrayList<String> imgUrlList = null;

        //构造函数
        public GridViewSim(Context context, ArrayList<String> imgUrlList) {
            this.context = context;
            this.imgUrlList = imgUrlList;
        }

        //获得字符串的数目
        @Override
        public int getCount() {
            // One cell per image path; the list object is the one passed in, not a copy made here.
            return imgUrlList.size();
        }

        //获得某一位置的数据
        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the path; click handlers here use the
            // position to index their own lists.
            return position;
        }

        //获得唯一标识
        @Override
        public long getItemId(int position) {
            return position;
        }

        //获得View
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated for every call, and it uses the activity's inflater field,
            // so that field must be set before the grid is drawn.
            View itemView = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) itemView.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params = item_img.getLayoutParams();
            // Integer arithmetic on App.wid: with 1080 the cell is (1080 - 90) / 5 = 198 pixels
            // wide, and the height is set to the same value to keep it square.
            params.width = (App.wid - 90)/5;
            params.height = params.width;
            item_img.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);
            return itemView;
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
}
