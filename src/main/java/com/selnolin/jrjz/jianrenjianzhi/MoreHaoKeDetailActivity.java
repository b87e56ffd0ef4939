/*
 * Shows one course's detail screen. It posts the course id held in courseId to the course detail
 * endpoint, parses the JSON with Gson, and lays out either an image gallery or a video player,
 * depending on the course's file type and whether the user has joined it. The reply also carries a
 * list of related courses, shown in a grid; tapping one swaps courseId and repeats the same load,
 * so getData, setGridViewData and initView run again on every selection. The collect, uncollect
 * and join buttons post the same course id with the stored token, then set the checkbox and the
 * visible sections from the reply's message code. Player resources are released on item selection,
 * on pause and on destroy.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.demo.ImagePagerActivity;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.MoreHaoKeDetailM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

/**
 * The activity is also the item click listener for the related-course grid, so onItemClick below
 * handles taps on gvXiangguanTuijian.
 */
public class MoreHaoKeDetailActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.tv_more_haoke_title)
    TextView tvMoreHaokeTitle;
    @BindView(R.id.tv_study_count)
    TextView tvStudyCount;
    @BindView(R.id.ll_join_in)
    LinearLayout llJoinIn;
    @BindView(R.id.gv_xiangguan_tuijian)
    CustomGridView gvXiangguanTuijian;
    @BindView(R.id.gv_xiangguan_tuijian_top)
    CustomGridView gvXiangguanTuijianTop;
    @BindView(R.id.bt_join_in)
    Button btJoinIn;
    @BindView(R.id.web_video)
    JCVideoPlayerStandard webVideo;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.ll_webview)
    LinearLayout llWebview;

    /**
     * Shared by every request method; each call replaces it before queuing, so it only refers to
     * the most recently sent request.
     */
    private Request<String> mRequest;
    SVProgressHUD progress;
    /**
     * Kept in step with iconNameList and moreHaoKeDetailMCoursesList: index i in each of the three
     * belongs to the same related course, which lets a grid position map back to a course in
     * onItemClick.
     */
    private ArrayList<String> iconList = new ArrayList<>();
    private ArrayList<String> iconNameList = new ArrayList<String>();
    private GridViewSim myGridView;


    MoreHaoKeDetailM moreHaoKeDetailM;
    /**
     * Main course of the latest reply; set in getData and read by initView, initView1, onItemClick
     * and the collect and join requests, so none of those may run before a successful load.
     */
    MoreHaoKeDetailM.ObjectBean.CourseBean moreHaoKeDetailMCourseBean;
    /**
     * Filled by addAll on every successful load, so it has to be cleared before a reload or the
     * old entries stay and grid positions no longer match courses.
     */
    private ArrayList<MoreHaoKeDetailM.ObjectBean.CoursesBean> moreHaoKeDetailMCoursesList
            = new ArrayList<MoreHaoKeDetailM.ObjectBean.CoursesBean>();
    private Intent in;


    /**
     * Starts as the intent extra and is overwritten with the tapped course's id in onItemClick;
     * getData always sends the current value.
     */
    private String courseId;

    /**
     * Order matters here: views must be bound before changeTitle and init_title look them up, and
     * the player's action listener is registered before any video is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haoke_detail_copy);
        ButterKnife.bind(this);
        BaseActivity.AddActivity(this);

        changeTitle("详情");
        init_title();
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

        in = getIntent();
        // These extras are only starting values; initView overwrites link and icon from the server
        // data.
        courseId = in.getStringExtra("courseId");
        link = in.getStringExtra("link");
        icon = in.getStringExtra("icon");

        getData();
    }

    /**
     * Shows the progress HUD, then queues a POST carrying the token from preferences and courseId;
     * the callback parses the reply and builds the screen, and the finally block hides the HUD
     * whatever the outcome.
     */
    private void getData() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.course_detail, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("courseId", courseId);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {

            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    // An empty body shows a failure toast; a non-empty body whose message code is
                    // not "100" leaves the screen unchanged with no message.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        moreHaoKeDetailM = gson.fromJson(data, MoreHaoKeDetailM.class);
                        // Any exception while parsing or reading fields, such as a missing object
                        // or course, is caught below and only printed, leaving the screen as it
                        // was.
                        if (moreHaoKeDetailM.getMsgcode().equals("100")) {
                            moreHaoKeDetailMCourseBean = moreHaoKeDetailM.getObject().getCourse();

                            // File type "1" hides the video area and shows the cover image; if the
                            // user has joined, the cover is replaced by the image grid built from
                            // the course link.
                            if (moreHaoKeDetailMCourseBean.getFileType().equals("1")) {
                                llWebview.setVisibility(View.GONE);
                                gvXiangguanTuijianTop.setVisibility(View.GONE);

                                ImageLoader.getInstance()
                                        .displayImage(moreHaoKeDetailMCourseBean.getCover(), imageView);

                                if(moreHaoKeDetailMCourseBean.getIfJoin().equals("1")){
                                    imageView.setVisibility(View.GONE);
                                    gvXiangguanTuijianTop.setVisibility(View.VISIBLE);
                                    initView1();

                                }else{
                                    imageView.setVisibility(View.VISIBLE);
                                }

                            } else if (moreHaoKeDetailMCourseBean.getFileType().equals("2")) {
                                // File type "2" shows the video container and hides both image
                                // views; initView later decides from the join flag which player
                                // view is visible.
                                llWebview.setVisibility(View.VISIBLE);
                                gvXiangguanTuijianTop.setVisibility(View.GONE);
                                imageView.setVisibility(View.GONE);
                            }

                            // Appends rather than replaces, relying on onItemClick to clear the
                            // list before it reloads.
                            moreHaoKeDetailMCoursesList.addAll(moreHaoKeDetailM.getObject().getCourses());
                            setGridViewData();
                        }
                    } else {
                        CommonUtil.showToask(MoreHaoKeDetailActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, failure and exceptions alike, so the HUD never stays on
                    // screen once a reply reaches doWork.
                    dismiss();
                }
            }
        }, true, true);
    }

    private String imgUrl;
    private String imgUrl1;

    /**
     * Splits the course link with CommonUtil.getArr into image paths and binds them to the top
     * grid; tapping an image opens the full-screen viewer at that index. A null link leaves the
     * grid without a new adapter.
     */
    private void initView1() {
        imgUrl1 = moreHaoKeDetailMCourseBean.getLink();
        inflater = LayoutInflater.from(this);
        // Final so that the click listener below reads the same list the adapter displays.
        final ArrayList<String> imgUrlList = new ArrayList<String>();
        if (imgUrl1 != null) {
            imgUrlList.clear();
            imgUrlList.addAll(CommonUtil.getArr(imgUrl1));

            // The adapter's getView uses the shared inflater field, which is set just above, so
            // that assignment must stay before the grid draws.
            myGridView1 = new GridViewSim1(this, imgUrlList);
            gvXiangguanTuijianTop.setAdapter(myGridView1);

            gvXiangguanTuijianTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    YuLanPic(imgUrlList, position);
                }
            });
        }

    }

    private LayoutInflater inflater;
    private String icon;
    private String link;

    /**
     * Handles a tap on a related course. It stops any playing media and shows the tapped course's
     * cover and title at once, then reloads the detail for that course, so the whole screen,
     * including the related list, is rebuilt from the new reply.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Failures here, for example when no player has been created yet, are only logged, so
            // the selection still goes ahead.
            JCMediaManager.instance().mediaPlayer.release();
        } catch (Exception e) {
            Log.d("---jrjz", "onDestroy--" + e.toString());
        }

        icon = moreHaoKeDetailMCoursesList.get(position).getCover();
        link = moreHaoKeDetailMCoursesList.get(position).getLink();
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + icon, ivPlay);

        // Reads the join flag of the course currently shown, not of the tapped one; once the reply
        // arrives, the reload below replaces these views with the new course's state.
        if (moreHaoKeDetailMCourseBean.getIfJoin().equals("1")) {
            llJoinIn.setVisibility(View.GONE);
            PlayVideo(HttpIp.ImgIp + link, HttpIp.ImgIp + icon);
            webVideo.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
        } else {
            llJoinIn.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            webVideo.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + icon, ivPlay);
        }

        tvMoreHaokeTitle.setText(moreHaoKeDetailMCoursesList.get(position).getTitle());
        tvStudyCount.setText(moreHaoKeDetailMCoursesList.get(position).getJoinCount());
        // Every value taken from the list must be read before the clear below, since position
        // indexes into it.
        courseId=moreHaoKeDetailMCoursesList.get(position).getCourseId();

        // All three lists are emptied together so the next load refills them in step; otherwise
        // setGridViewData would append duplicates after the old entries.
        moreHaoKeDetailMCoursesList.clear();
        iconList.clear();
        iconNameList.clear();
        getData();
    }

    /**
     * Copies each related course's cover and title into the parallel lists in order, so grid
     * position i shows course i; for example, three courses give three cells at positions 0 to 2.
     */
    private void setGridViewData() {
        for (int i = 0; i < moreHaoKeDetailMCoursesList.size(); i++) {
            iconList.add(moreHaoKeDetailMCoursesList.get(i).getCover());
            iconNameList.add(moreHaoKeDetailMCoursesList.get(i).getTitle());
        }

        initView();
    }

    /**
     * Fills the header, collect checkbox, player and related grid from the main course; it is
     * reached only after a successful load, through setGridViewData.
     */
    private void initView() {
        icon = moreHaoKeDetailMCourseBean.getCover();
        link = moreHaoKeDetailMCourseBean.getLink();

        findViewById(R.id.cb_collect).setVisibility(View.VISIBLE);

        // Only the exact string "1" counts as collected; any other value unchecks the box.
        if (moreHaoKeDetailMCourseBean.getIfCollect().equals("1")) {
            cbCollect.setChecked(true);
        } else {
            cbCollect.setChecked(false);
        }

        // Joined users ("1") get the video player set up with the course link and cover, both
        // prefixed with HttpIp.ImgIp; others see the cover with the join bar instead. For example,
        // a link "a.mp4" becomes HttpIp.ImgIp + "a.mp4".
        if (moreHaoKeDetailMCourseBean.getIfJoin().equals("1")) {
            llJoinIn.setVisibility(View.GONE);
            PlayVideo(HttpIp.ImgIp + link, HttpIp.ImgIp + icon);
            webVideo.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
        } else {
            llJoinIn.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            webVideo.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + icon, ivPlay);
        }

        // Each load creates a new adapter over the refreshed lists instead of updating the old
        // one.
        myGridView = new GridViewSim(MoreHaoKeDetailActivity.this, iconNameList, iconList);
        inflater = LayoutInflater.from(this);
        gvXiangguanTuijian.setAdapter(myGridView);
        gvXiangguanTuijian.setOnItemClickListener(this);

        tvMoreHaokeTitle.setText(moreHaoKeDetailMCourseBean.getTitle());
        tvStudyCount.setText(moreHaoKeDetailMCourseBean.getJoinCount());
        ImageLoader.getInstance()
                .displayImage(HttpIp.ImgIp + moreHaoKeDetailMCourseBean.getCover(), imageView);
    }

    /**
     * ButterKnife routes all four views here by id; the join bar itself has no action, and only
     * its button starts joinStudy.
     */
    @OnClick({R.id.iv_nav_back, R.id.cb_collect, R.id.bt_join_in, R.id.ll_join_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nav_back:
                onBackPressed();
                // Applies the custom exit animation after the back handling; if the player
                // consumed the back press, the activity stays and only this animation call runs.
                this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                break;
            case R.id.ll_join_in:
                break;
            case R.id.bt_join_in:
                joinStudy();
                break;
            case R.id.cb_collect:
                // By the time this runs the checkbox has already toggled, so its new state tells
                // which request to send; the replies below then set the box to the server's
                // answer.
                if (cbCollect.isChecked()) {
                    addCollect();
                } else {
                    cancelCollect();
                }
                break;
        }
    }

    CollectM collectM;

    /**
     * Posts the main course id to the add-collect endpoint. On a "100" code it records 1 in the
     * shared static Params.MoreHaoKeIfCollect, checks the box again and shows the server message.
     */
    private void addCollect() {
        mRequest = NoHttp.createStringRequest(HttpIp.add_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("courseId", moreHaoKeDetailMCourseBean.getCourseId());

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                // Not collected unless the reply says "100".
                cbCollect.setChecked(false);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            Params.MoreHaoKeIfCollect = 1;
                            cbCollect.setChecked(true);
                            CommonUtil.showToask(MoreHaoKeDetailActivity.this, collectM.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Mirror of addCollect: a "100" reply records 2 in Params.MoreHaoKeIfCollect and leaves the
     * box unchecked, while any other outcome puts the check back.
     */
    private void cancelCollect() {
        mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("courseId", moreHaoKeDetailMCourseBean.getCourseId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                // Still collected unless the reply says "100".
                cbCollect.setChecked(true);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            Params.MoreHaoKeIfCollect = 2;
                            cbCollect.setChecked(false);
                            CommonUtil.showToask(MoreHaoKeDetailActivity.this, collectM.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Posts the course id to the join endpoint. On a "100" code it switches the screen to the
     * joined layout without reloading: video courses get the player set up, and image courses get
     * the image grid.
     */
    private void joinStudy() {
        mRequest = NoHttp.createStringRequest(HttpIp.join_study, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("courseId", moreHaoKeDetailMCourseBean.getCourseId());
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);
                        if (collectM.getMsgcode().equals("100")) {
                            if (moreHaoKeDetailMCourseBean.getFileType().equals("2")) {
                                gvXiangguanTuijianTop.setVisibility(View.GONE);
                                imageView.setVisibility(View.GONE);
                                llWebview.setVisibility(View.VISIBLE);
                                llJoinIn.setVisibility(View.GONE);
                                webVideo.setVisibility(View.VISIBLE);
                                ivPlay.setVisibility(View.GONE);
                                // Link and cover are read again from the main course because
                                // onItemClick may have left icon and link pointing at another
                                // course.
                                link = moreHaoKeDetailMCourseBean.getLink();
                                icon = moreHaoKeDetailMCourseBean.getCover();
                                CommonUtil.showToask(MoreHaoKeDetailActivity.this, collectM.getMsg());
                                PlayVideo(HttpIp.ImgIp + link, HttpIp.ImgIp + icon);
                            } else if (moreHaoKeDetailMCourseBean.getFileType().equals("1")) {
                                imageView.setVisibility(View.GONE);
                                gvXiangguanTuijianTop.setVisibility(View.VISIBLE);
                                llJoinIn.setVisibility(View.GONE);
                                llWebview.setVisibility(View.GONE);
                                // Builds the top image grid the same way getData does for an image
                                // course the user has already joined.
                                initView1();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Prepares the player with the given URL in normal screen layout and an empty title, and loads
     * the thumbnail into the player's thumb view with Picasso; it does not start playback.
     */
    public void PlayVideo(String url, String img) {
        // Concatenating with "" turns a null argument into the text "null" rather than passing
        // null on.
        webVideo.setUp("" + url, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
        Picasso.with(this)
                .load("" + img)
                .into(webVideo.thumbImageView);
    }

    /**
     * Receives every player action from the listener set in onCreate and only logs it with the
     * event name, title, URL and screen mode; it changes no state.
     */
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserActionStandard.ON_CLICK_START_THUMB:
                    // The first extra object, when present, is logged as the title; with no extras
                    // an empty string is used.
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;

                case JCUserAction.ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                // Any event code not listed above is logged as "unknow".
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    /**
     * Releases the shared media player after the activity is torn down; exceptions, for example
     * when no player exists, are logged and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            JCMediaManager.instance().mediaPlayer.release();
        } catch (Exception e) {
            Log.d("---jrjz", "onDestroy--" + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, for instance by leaving full screen, the activity
        // is not finished.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Releases all videos whenever the screen leaves the foreground, so playback does not continue
     * in the background; errors are only logged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            Log.d("---jrjz", "onPause--" + e.toString());
        }
    }

    /**
     * Adapter for the related-course grid. data holds titles and imgId holds cover paths, and both
     * must be the same length, because getCount uses data while getView indexes both.
     */
    class GridViewSim extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> data = null;
        private ArrayList<String> imgId = null;

        public GridViewSim(Context context, ArrayList<String> data, ArrayList<String> imgId) {
            this.context = context;
            this.data = data;
            this.imgId = imgId;
        }

        @Override
        public int getCount() {
            return data.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell on every call without reusing convertView, using the
            // activity's inflater field set in initView.
            View inflate = inflater.inflate(R.layout.item_xiangguan_tuijian_left, null);
            Holder holder = new Holder();
            holder.setItem_img((ImageView) inflate.findViewById(R.id.iv_tuijian_pic));
            holder.setItem_tex((TextView) inflate.findViewById(R.id.tv_tuijian_content));

            ViewGroup.LayoutParams params = holder.getItem_img().getLayoutParams();
            // Cell width is App.wid minus 40, divided by three, with a 4:3 height, all in integer
            // division; for example, 1080 gives 1040/3 = 346 wide and 346*3/4 = 259 high.
            params.width = (App.wid - 40) / 3;
            params.height = params.width * 3 / 4;
            holder.getItem_img().setLayoutParams(params);

            holder.getItem_tex().setText(data.get(position));
            ImageLoader.getInstance()
                    .displayImage(HttpIp.ImgIp + imgId.get(position), holder.getItem_img());

            return inflate;
        }

        /**
         * Holds the cell's views only for the length of one getView call; it is not stored as a
         * view tag.
         */
        private class Holder {
            ImageView item_img;
            TextView item_tex;

            public ImageView getItem_img() {
                return item_img;
            }

            public void setItem_img(ImageView item_img) {
                this.item_img = item_img;
            }

            public TextView getItem_tex() {
                return item_tex;
            }

            public void setItem_tex(TextView item_tex) {
                this.item_tex = item_tex;
            }
        }
    }

    private GridViewSim1 myGridView1;

    /**
     * Adapter for the image grid of a joined image course; each cell shows one path from
     * imgUrlList prefixed with HttpIp.ImgIp, sized like the related-course cells.
     */
    class GridViewSim1 extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> imgUrlList = null;

        public GridViewSim1(Context context, ArrayList<String> imgUrlList) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View inflate = inflater.inflate(R.layout.item_img, null);
            Holder holder = new Holder();
            holder.setItem_img((ImageView) inflate.findViewById(R.id.iv_tuijian_pic));

            ViewGroup.LayoutParams params = holder.getItem_img().getLayoutParams();
            params.width = (App.wid - 40) / 3;
            params.height = params.width * 3 / 4;
            holder.getItem_img().setLayoutParams(params);

            ImageLoader.getInstance()
                    .displayImage(HttpIp.ImgIp + imgUrlList.get(position), holder.getItem_img());

            return inflate;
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
     * Looks the title view up directly rather than through the bound field, so it needs only the
     * layout to be set.
     */
    public void changeTitle(String title) {
        ((TextView) findViewById(R.id.tv_nav_title)).setText(title);
    }

    /**
     * Stores the title bar views in separate fields; they are the same views ButterKnife bound
     * earlier.
     */
    public void init_title() {
        ivBack = (ImageView) findViewById(R.id.iv_nav_back);
        ivRight = (ImageView) findViewById(R.id.iv_nav_right);
        tvTitle = (TextView) findViewById(R.id.tv_nav_title);
    }
    /**
     * Creates the HUD once and reuses it on later loads, such as the reloads started by
     * onItemClick.
     */
    public void loading() {
        if (progress == null) {
            progress = new SVProgressHUD(this);
        }
        progress.showWithStatus("加载中...");
    }

    /**
     * Does nothing when loading has never created the HUD.
     */
    public void dismiss() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * 查看图片
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        // Builds full URLs by prefixing every path with HttpIp.ImgIp, then opens
        // ImagePagerActivity with the array under "image_urls" and the tapped position under
        // "image_index"; an empty list gives an empty array.
        String[] aStrings;
        aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Assigned in init_title.
     */
    private ImageView ivBack, ivRight;
    private TextView tvTitle;


}
