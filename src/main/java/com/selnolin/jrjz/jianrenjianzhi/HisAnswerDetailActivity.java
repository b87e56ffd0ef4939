/*
 * Shows one answer to a question. It fetches the reply detail for the replyId passed in the
 * Intent, then fills the author header, the question, the answer and two image grids. The user can
 * toggle a praise (type "1") and a flower (type "2") on the reply through the server. Each network
 * reply is parsed with Gson into a model field, and only a msgcode of "100" changes the screen or
 * the shared Params values. After a successful load, two Timers post messages to a main-thread
 * Handler, which plays the flower particle animation once when the Intent's tuiSong extra is "1";
 * onDestroy cancels both timers.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.plattysoft.leonids.ParticleSystem;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.demo.ImagePagerActivity;
import com.selnolin.jrjz.model.IfFlowerPraiseM;
import com.selnolin.jrjz.model.ReplyDetailM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

//回答详情
public class HisAnswerDetailActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.iv_my_photo)
    CircleImageView ivMyPhoto;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_biaozhi)
    TextView tvBiaozhi;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_question_content)
    TextView tvQuestionContent;
    @BindView(R.id.gr_pic1)
    CustomGridView grPic1;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.gr_pic2)
    CustomGridView grPic2;
    @BindView(R.id.tv_answer_time)
    TextView tvAnswerTime;
    @BindView(R.id.iv_da)
    ImageView ivDa;
    @BindView(R.id.cb_zan)
    CheckBox cbZan;
    @BindView(R.id.ll_dianzan)
    LinearLayout llDianzan;
    @BindView(R.id.cb_sahua)
    CheckBox cbSahua;
    @BindView(R.id.ll_sahua)
    LinearLayout llSahua;
    @BindView(R.id.emiter_top)
    View emiterTop;
    @BindView(R.id.tv_sahua)
    TextView tvSahua;
    @BindView(R.id.tv_zanwo)
    TextView tvZanwo;

    private Intent in;
    /**
     * Sent as a parameter with every request on this screen; read from the Intent once in
     * onCreate.
     */
    private String replyId;
    /**
     * Optional; added to the detail request only when non-empty.
     */
    private String msgReciveId;
    /**
     * Assigned in initView before any adapter exists; GridViewSim.getView inflates its cells with
     * it.
     */
    private LayoutInflater inflater;
    private String imgUrl;
    private GridViewSim myGridView1;
    private GridViewSim myGridView2;
    private String replyImgUrl;
    /**
     * Only the value "1" triggers the animation; initTuiSong then sets it to "0", so later
     * messages do nothing.
     */
    private String tuiSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_answer);
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("回答详情");

        in = getIntent();
        replyId = in.getStringExtra("replyId");
        tuiSong = in.getStringExtra("tuiSong");
        msgReciveId = in.getStringExtra("msgReciveId");
        // The extras must be read before this call, because getData builds its request from them.
        getData();
    }

    /**
     * Each Timer runs its tasks on its own background thread, so the tasks below never touch views
     * and only post messages to handler. Both timers are scheduled only after a successful detail
     * load.
     */
    Timer timer = new Timer();
    Timer timer1 = new Timer();

    /**
     * Posts what=0 every 100 ms from 4000 ms onward. Each message cancels timer again, which has
     * no effect after the first cancel, and timer1 keeps ticking until onDestroy.
     */
    TimerTask task1 = new TimerTask() {
        @Override
        public void run() {

            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    };

    /**
     * Posts what=1, first at 1000 ms. Its handling cancels timer, so this task normally runs only
     * once despite the 3000 ms period.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Built during construction on the main thread, so handleMessage runs there and may start the
     * particle animation, which the Timer threads cannot do.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 has no break and falls through into case 0: after the push check, timer
                // is cancelled.
                case 1:
                    initTuiSong();
                case 0:
                    timer.cancel();
                    break;
            }
        }
    };

    private void initTuiSong() {
        if (tuiSong != null) {
            if (tuiSong.equals("1")) {
                dongHua();
                tuiSong = "0";
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so no new messages reach handler after the Activity is gone;
        // messages already queued are still delivered.
        if (timer != null) {
            timer.cancel();
        }

        if (timer1 != null) {
            timer1.cancel();
        }
    }

    /**
     * Called once from onCreate. Shows the loading indicator and posts replyId, plus msgReciveId
     * when present, with the stored token. On msgcode "100" it keeps the object, fills the views
     * and starts the timers.
     */
    private void getData() {
        loading();

        mRequest = NoHttp.createStringRequest(HttpIp.reply_detail, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerDetailActivity.this, "token"));
        mRequest.add("replyId", replyId);
        if (!TextUtils.isEmpty(msgReciveId)) {
            mRequest.add("msgReciveId", msgReciveId);
        }

        CallServer.getRequestInstance().add(HisAnswerDetailActivity.this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        replyDetailM = gson.fromJson(data, ReplyDetailM.class);
                        // A null msgcode, malformed JSON or a null flag inside initView throws
                        // into the catch below, which leaves the screen unfilled and the timers
                        // unscheduled.
                        if (replyDetailM.getMsgcode().equals("100")) {
                            replyDetailData = replyDetailM.getObject();
                            initView();
                            // Runs after initView, so the push animation starts over a filled
                            // screen. task fires at 1000 ms and then every 3000 ms; task1 fires at
                            // 4000 ms and then every 100 ms. A TimerTask can be scheduled only
                            // once, so a second successful load would throw here.
                            timer.schedule(task, 1000, 3000);
                            timer1.schedule(task1, 4000, 100);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The indicator opened by loading() is closed whether parsing succeeds, fails
                    // the msgcode check or throws.
                    dismiss();
                }
            }
        }, true, true);
    }

    /**
     * Requires replyDetailData from getData. Each flag is compared with "1"; any other value, "0"
     * included, picks the non-expert badge style or leaves the box unchecked.
     */
    private void initView() {
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + replyDetailData.getUserhead(), ivMyPhoto);

        tvMyName.setText(replyDetailData.getNickName());
        if (replyDetailData.getIsExpert().equals("1")) {
            tvBiaozhi.setBackground(getResources().getDrawable(R.drawable.shape_expert));
            tvBiaozhi.setTextColor(getResources().getColor(R.color.bg_color));
        } else {
            tvBiaozhi.setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
            tvBiaozhi.setTextColor(getResources().getColor(R.color.mainColor));
        }

        if (replyDetailData.getIfPraise().equals("1")) {
            cbZan.setChecked(true);
        } else {
            cbZan.setChecked(false);
        }

        if (replyDetailData.getIfFlower().equals("1")) {
            cbSahua.setChecked(true);
        } else {
            cbSahua.setChecked(false);
        }

        tvBiaozhi.setText(replyDetailData.getTypeName());
        tvAddress.setText(replyDetailData.getCompName());
        tvQuestion.setText(CommonUtil.unicode2String(replyDetailData.getTitle()));
        tvQuestionContent.setText(CommonUtil.unicode2String(replyDetailData.getContent()));
        tvMyAnswer.setText(CommonUtil.unicode2String(replyDetailData.getRepContent()));
        tvAnswerTime.setText(replyDetailData.getCreateDate());

        imgUrl = replyDetailData.getImage();
        // Must be set before setAdapter below, because GridViewSim.getView inflates its cells with
        // this field.
        inflater = LayoutInflater.from(this);
        final ArrayList<String> imgUrlList = new ArrayList<>();
        // A null image string leaves grPic1 with no adapter. The list is final, so the click
        // listener previews the same paths the adapter shows, indexed by the tapped position.
        if (imgUrl != null) {
            imgUrlList.clear();
            imgUrlList.addAll(CommonUtil.getArr(imgUrl));
            myGridView1 = new GridViewSim(this, imgUrlList);
            grPic1.setAdapter(myGridView1);
            grPic1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    YuLanPic(imgUrlList, position);
                }
            });
        }

        replyImgUrl = replyDetailData.getRepImage();
        final ArrayList<String> replyImgUrlList = new ArrayList<>();
        // Same steps for the answer's own images in grPic2.
        if (replyImgUrl != null) {
            replyImgUrlList.clear();
            replyImgUrlList.addAll(CommonUtil.getArr(replyImgUrl));
            myGridView2 = new GridViewSim(this, replyImgUrlList);
            grPic2.setAdapter(myGridView2);
            grPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    YuLanPic(replyImgUrlList, position);
                }
            });
        }
    }

    /**
     * Bound by ButterKnife to both toggle rows. Each branch picks add or cancel from the box's
     * current state, and the box changes only when the server answers with msgcode "100".
     */
    @Override
    @OnClick({R.id.ll_dianzan, R.id.ll_sahua})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dianzan:
                // The second test reads the box again after cancelZan returns. The box changes
                // only in a reply callback, so while no reply has been handled, exactly one of the
                // two requests is sent per tap.
                if (cbZan.isChecked()) {
                    cancelZan();
                }

                if (!cbZan.isChecked()) {
                    addZan();
                }
                break;
            case R.id.ll_sahua:
                // Unchecked box: request a flower (type "2" on praise_sub). On success the box is
                // checked, Params.HudongAnswerIfFlower is set to 1 and the animation plays.
                if (!cbSahua.isChecked()) {
                    mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                    mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerDetailActivity.this, "token"));
                    mRequest.add("replyId", replyId);
                    mRequest.add("type", "2");
                    CallServer.getRequestInstance().add(HisAnswerDetailActivity.this, 0, mRequest, new CustomHttpListener2(this, true, null) {
                        @Override
                        public void doWork(String data, boolean isOne) {
                            try {
                                if (!TextUtils.isEmpty(data)) {
                                    Gson gson = new Gson();
                                    ifFlowerPraiseM = gson.fromJson(data, IfFlowerPraiseM.class);
                                    if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                        cbSahua.setChecked(true);
                                        Params.HudongAnswerIfFlower = 1;
                                        dongHua();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, true, true);
                } else {
                    // Checked box: cancel the flower. On success the flag is set to 2 and the box
                    // is unchecked, with no animation.
                    mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                    mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerDetailActivity.this, "token"));
                    mRequest.add("replyId", replyId);
                    mRequest.add("type", "2");
                    CallServer.getRequestInstance().add(HisAnswerDetailActivity.this, 0, mRequest, new CustomHttpListener2(this, true, null) {
                        @Override
                        public void doWork(String data, boolean isOne) {
                            try {
                                if (!TextUtils.isEmpty(data)) {
                                    Gson gson = new Gson();
                                    ifFlowerPraiseM = gson.fromJson(data, IfFlowerPraiseM.class);
                                    if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                        Params.HudongAnswerIfFlower = 2;
                                        cbSahua.setChecked(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, true, true);
                }
                break;
        }
    }

    /**
     * Six particle systems share one emitter, one acceleration (angle 90, downward) and one
     * lifetime. They differ only in drawable and vertical speed range, so the layers spread apart.
     * At 4 particles per second for 3000 ms, each system emits about 12 particles, well under its
     * cap of 80. Gravity.BOTTOM makes the particles start from the bottom edge of emiterTop.
     */
    private void dongHua() {
        new ParticleSystem(this, 80, R.drawable.hua01_01, 3000)
                .setAcceleration(0.00013f, 90)
                .setSpeedByComponentsRange(0f, 0f, 0.15f, 0.3f)
                .setFadeOut(200, new AccelerateInterpolator())
                .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
        new ParticleSystem(this, 80, R.drawable.hua01_02, 3000)
                .setAcceleration(0.00013f, 90)
                .setSpeedByComponentsRange(0f, 0f, 0.14f, 0.28f)
                .setFadeOut(200, new AccelerateInterpolator())
                .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
        new ParticleSystem(this, 80, R.drawable.hua01_04, 3000)
                .setAcceleration(0.00013f, 90)
                .setSpeedByComponentsRange(0f, 0f, 0.13f, 0.26f)
                .setFadeOut(200, new AccelerateInterpolator())
                .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
        new ParticleSystem(this, 80, R.drawable.hua01_06, 3000)
                .setAcceleration(0.00013f, 90)
                .setSpeedByComponentsRange(0f, 0f, 0.12f, 0.24f)
                .setFadeOut(200, new AccelerateInterpolator())
                .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
        new ParticleSystem(this, 80, R.drawable.hua01_03, 3000)
                .setAcceleration(0.00013f, 90)
                .setSpeedByComponentsRange(0f, 0f, 0.1f, 0.22f)
                .setFadeOut(200, new AccelerateInterpolator())
                .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
        new ParticleSystem(this, 80, R.drawable.hua01_07, 3000)
                .setAcceleration(0.00013f, 90)
                .setSpeedByComponentsRange(0f, 0f, 0.12f, 0.2f)
                .setFadeOut(200, new AccelerateInterpolator())
                .emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
    }

    /**
     * Sends type "1" to praise_cancel. On success it sets Params.HuDongAnswerIfZan to 2, stores
     * the server's new total in Params.zanZongShu, then unchecks the box. A null or non-numeric
     * total throws after the flag is set but before the box changes, and the catch absorbs it.
     */
    private void cancelZan() {
        mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerDetailActivity.this, "token"));
        mRequest.add("replyId", replyId);
        mRequest.add("type", "1");
        CallServer.getRequestInstance().add(HisAnswerDetailActivity.this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        ifFlowerPraiseM = gson.fromJson(data, IfFlowerPraiseM.class);
                        if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                            Params.HuDongAnswerIfZan = 2;
                            Params.zanZongShu = Integer.parseInt(ifFlowerPraiseM.getObject().getRepPraise());
                            cbZan.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Mirror of cancelZan on praise_sub: success stores 1 and the new total, then checks the box.
     */
    private void addZan() {
        mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerDetailActivity.this, "token"));
        mRequest.add("replyId", replyId);
        mRequest.add("type", "1");
        CallServer.getRequestInstance().add(HisAnswerDetailActivity.this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        ifFlowerPraiseM = gson.fromJson(data, IfFlowerPraiseM.class);
                        if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                            Params.HuDongAnswerIfZan = 1;
                            Params.zanZongShu = Integer.parseInt(ifFlowerPraiseM.getObject().getRepPraise());
                            cbZan.setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * 预览图片
     */
    public void YuLanPic(ArrayList<String> data, int aTag) {
        // Prefixes HttpIp.ImgIp to each path in list order, so aTag, the tapped grid position,
        // points at the same image in ImagePagerActivity. Example: paths [a.jpg, b.jpg] with aTag
        // 1 open the viewer on ImgIp + b.jpg.
        String[] aStrings = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + data.get(i);
        }

        Intent intent1 = new Intent(HisAnswerDetailActivity.this, ImagePagerActivity.class);
        intent1.putExtra("image_urls", aStrings);
        intent1.putExtra("image_index", aTag);
        startActivity(intent1);
    }

    /**
     * Adapter for one image grid; it keeps the list it was given and reads paths from it by
     * position.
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
            return imgUrlList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the path; the click listeners look paths up in their own
            // lists.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call and the recycled view is ignored, so each call
            // also reloads its image.
            View view1 = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) view1.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params = item_img.getLayoutParams();
            // Square cells a fifth of App.wid minus 90, with integer division. For App.wid 1080:
            // (1080 - 90) / 5 = 198, so each image is 198 by 198.
            params.width = (App.wid - 90) / 5;
            params.height = params.width;
            item_img.setLayoutParams(params);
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
     * Filled by the response callbacks. replyDetailData must be set before initView reads it, and
     * ifFlowerPraiseM is overwritten by every praise or flower reply.
     */
    ReplyDetailM replyDetailM;
    IfFlowerPraiseM ifFlowerPraiseM;
    ReplyDetailM.ObjectBean replyDetailData;
}
