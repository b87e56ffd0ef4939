/*
 * Fetches a user's answers page by page from HttpIp.reply_list and shows each row with its
 * question, answer, time and two image grids. Like and flower toggles post to the praise
 * endpoints, and they update the row and its checkbox only when the reply's msgcode is "100".
 * Tapping a row stores its position in Params and opens HisAnswerDetailActivity; onRestart then
 * reads Params flags to sync that row. Pull-to-refresh resets the page counter and list,
 * pull-to-load asks for the next page, and all row changes go through the one list the adapter was
 * built on.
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
import com.selnolin.jrjz.model.IfFlowerPraiseM;
import com.selnolin.jrjz.model.ReplyM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

public class HisAnswerActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.rl_rcv)
    RelativeLayout rlRcv;
    @BindView(R.id.emiter_top)
    View emiterTop;
    @BindView(R.id.emiter_top_left)
    View emiterTopLeft;
    @BindView(R.id.emiter_top_right)
    View emiterTopRight;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private Intent in;
    /**
     * Next page number to request. It starts at 1, rises by one only after a response with msgcode
     * "100", and goes back to 1 on pull-to-refresh, so a failed load asks for the same page again.
     */
    private int page=1;
    /**
     * Main-thread handler used only to post the refresh and load work with zero delay.
     */
    private Handler handler;
    /**
     * Id of the user whose answers are listed, read from the "userInfoId" extra. It is sent with
     * each page request and compared with the stored "token" to pick the title.
     */
    private String userInfoId;
    /**
     * Last parsed page response. Each success overwrites it, and only its rows are kept, appended
     * to replyDetailMList.
     */
    ReplyM replyDetailM;
    /**
     * Shared by all four like and flower callbacks, so it holds whichever toggle response was
     * parsed last.
     */
    IfFlowerPraiseM ifFlowerPraiseM;
    /**
     * Set during each row bind and read by both grid adapters' getView. A grid only gets its
     * adapter inside a bind, so the field is set before any cell is drawn.
     */
    private LayoutInflater inflater;
    /**
     * Overwritten on every bind that has question images, so it points at the newest adapter; each
     * grid view keeps its own adapter.
     */
    private GridViewSim myGridView1;
    private GridViewSim1 myGridView2;
    /**
     * Backing list handed to the SimpleAdapter itself, so rows change by appending to or clearing
     * this list and then notifying the adapter. Params.ExpertYuanGongMyAnswer_index is a position
     * in this list.
     */
    private ArrayList<ReplyM.RowsBean> replyDetailMList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisproblem_base3);
        ButterKnife.bind(this);
        AddActivity(this);
        in=getIntent();
        userInfoId=in.getStringExtra("userInfoId");
        // Picks the title by comparing the stored "token" with the viewed user's id: token "42"
        // with userInfoId "42" gives the first title, any other id the second.
        if(PreferencesUtils.getString(HisAnswerActivity.this, "token").equals(userInfoId)){
            changeTitle("我的回答");
        }else{
            changeTitle("TA的回答");
        }
        initView();
        // initView runs first so the adapter exists before the first response calls
        // notifyDataSetChanged on it.
        getData();
    }


    /**
     * Requests page number page of this user's answers and appends them on success. It is called
     * once at start, after a refresh reset, and on each pull-to-load.
     */
    private void getData() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.reply_list, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerActivity.this, "token"));
        mRequest.add("userInfoId", userInfoId);
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(HisAnswerActivity.this, 0, mRequest, new CustomHttpListener2( HisAnswerActivity.this, true,null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    // An empty body leaves the list and page as they are. The finally block still
                    // calls dismiss, both here and when parsing throws.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson=new Gson();
                        replyDetailM=gson.fromJson(data,ReplyM.class);
                        // Only code "100" counts as success; any other code keeps page unchanged,
                        // so the next load repeats the same page.
                        if(replyDetailM.getMsgcode().equals("100")){
                            page++;
                            replyDetailMList.addAll(replyDetailM.getRows());
                            // Tests the whole accumulated list, not just this page, so an empty
                            // later page keeps earlier rows shown. For example, 10 rows followed
                            // by a page of 0 rows stays at 10 rows with the empty view hidden.
                            if(replyDetailMList.size()>0){
                                llNoQuestion.setVisibility(View.GONE);
                            }else{
                                llNoQuestion.setVisibility(View.VISIBLE);
                                tvNoContent.setText("TA还没有回答哦...");
                            }
                            // This redraws the new rows because the adapter was built over this
                            // same list instance.
                            rcv.getAdapter().notifyDataSetChanged();
                        }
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
     * Syncs one row with changes made on the detail screen. A flag of 1 sets the row's value to
     * "1", 2 sets it to "0", and any other value leaves it as is. The row is the one whose
     * position OnItemClick stored before opening that screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(Params.HuDongAnswerIfZan == 1){
            replyDetailMList.get(Params.ExpertYuanGongMyAnswer_index).setIfPraise("1");
            rcv.getAdapter().notifyDataSetChanged();
        }else if(Params.HuDongAnswerIfZan == 2){
            replyDetailMList.get(Params.ExpertYuanGongMyAnswer_index).setIfPraise("0");
            rcv.getAdapter().notifyDataSetChanged();
        }

        if(Params.HudongAnswerIfFlower == 1){
            replyDetailMList.get(Params.ExpertYuanGongMyAnswer_index).setIfFlower("1");
            rcv.getAdapter().notifyDataSetChanged();
        }else if(Params.HudongAnswerIfFlower == 2){
            replyDetailMList.get(Params.ExpertYuanGongMyAnswer_index).setIfFlower("0");
            rcv.getAdapter().notifyDataSetChanged();
        }
        // Both flags go back to 0 after use, so a later restart does not apply the same change
        // again.
        Params.HuDongAnswerIfZan=0;
        Params.HudongAnswerIfFlower=0;

    }

    /**
     * Wires the list: layout, row binding with image grids and toggles, item taps, pull-to-refresh
     * and pull-to-load. It runs once, before the first getData.
     */
    private void initView( ) {
        handler = new Handler();
        rcv = (PullToLoadRecyclerView) this.findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<ReplyM.RowsBean>(this, replyDetailMList, R.layout.item_his_answer) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder,final ReplyM.RowsBean data) {
                // With recycling off, each holder stays tied to the row it was bound for. The
                // toggle callbacks capture holder, so they change this row's checkboxes and not
                // another row's.
                holder.setIsRecyclable(false);
                // The answer callbacks' own "data" hides this row, so they set it through "row".
                final ReplyM.RowsBean row = data;
                ((TextView)holder.getView(R.id.tv_question)).setText(CommonUtil.unicode2String(data.getTitle()));
                ((TextView)holder.getView(R.id.tv_question_content)).setText(CommonUtil.unicode2String(data.getContent()));
                ((TextView)holder.getView(R.id.tv_his_answer)).setText(CommonUtil.unicode2String(data.getRepContent()));
                ((TextView)holder.getView(R.id.tv_his_answer_time)).setText(data.getCreateDate());
                ((LinearLayout)holder.getView(R.id.ll_sahua)).setVisibility(View.VISIBLE);
                // Checkbox state is rebuilt from the row's "1"/"0" strings on every bind. The
                // toggle callbacks update the row as well as the box, so a redraw keeps the
                // toggled state.
                if(data.getIfPraise().equals("1")){
                    ((CheckBox)holder.getView(R.id.cb_zan)).setChecked(true);
                }else{
                    ((CheckBox)holder.getView(R.id.cb_zan)).setChecked(false);
                }
                if(data.getIfFlower().equals("1")){
                    ((CheckBox)holder.getView(R.id.cb_sahua)).setChecked(true);
                }else{
                    ((CheckBox)holder.getView(R.id.cb_sahua)).setChecked(false);
                }
                // An image field holds several paths in one string. CommonUtil.getArr splits it
                // into the list that the grid shows and that the tap handler passes to YuLanPic. A
                // null field attaches no adapter or listener to that grid.
                final String imgUrl=data.getImage();
                inflater = LayoutInflater.from(HisAnswerActivity.this);
                final ArrayList<String> imgUrlList=new ArrayList<String>();
                if (imgUrl!=null){
                    imgUrlList.clear();
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));
                    myGridView1 = new GridViewSim(HisAnswerActivity.this,imgUrlList);
                    ((CustomGridView)holder.getView(R.id.gr_pic1)).setAdapter(myGridView1);
                    ((CustomGridView)holder.getView(R.id.gr_pic1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            YuLanPic(imgUrlList,position);
                        }
                    });
                }
                // The answer's own images go to the second grid through GridViewSim1, whose cells
                // are slightly smaller.
                final String replyImgUrl=data.getRepImage();
                final ArrayList<String> replyImgUrlList=new ArrayList<String>();
                if (replyImgUrl!=null){
                    replyImgUrlList.clear();
                    replyImgUrlList.addAll(CommonUtil.getArr(replyImgUrl));
                    myGridView2 = new GridViewSim1(HisAnswerActivity.this,replyImgUrlList);
                    ((CustomGridView)holder.getView(R.id.gr_pic2)).setAdapter(myGridView2);
                    ((CustomGridView)holder.getView(R.id.gr_pic2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            YuLanPic(replyImgUrlList,position);
                        }
                    });
                }
                ((LinearLayout)holder.getView(R.id.ll_dianzan)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点赞存在
                        if(((CheckBox)holder.getView(R.id.cb_zan)).isChecked()){
                            // A checked like box means the row is currently liked, so the click
                            // sends praise_cancel with type "1". The box and row turn unliked only
                            // on msgcode "100", so a failed call leaves the display unchanged.
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(HisAnswerActivity.this, 0, mRequest, new CustomHttpListener2( HisAnswerActivity.this, true,null) {
                                @Override
                                public void doWork(String data, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data)) {
                                            Gson gson=new Gson();
                                            ifFlowerPraiseM=gson.fromJson(data,IfFlowerPraiseM.class);
                                            if(ifFlowerPraiseM.getMsgcode().equals("100")){
                                                row.setIfPraise("0");
                                                ((CheckBox)holder.getView(R.id.cb_zan)).setChecked(false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        }
                        // 未点赞
                        if(!((CheckBox)holder.getView(R.id.cb_zan)).isChecked()){
                            // An unchecked box sends praise_sub with type "1", and success sets
                            // the row to "1" and checks the box. The two checks are separate ifs,
                            // and in this code the box changes only inside the response callbacks
                            // or on bind.
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(HisAnswerActivity.this, 0, mRequest, new CustomHttpListener2( HisAnswerActivity.this, true,null) {
                                @Override
                                public void doWork(String data, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data)) {
                                            Gson gson=new Gson();
                                            ifFlowerPraiseM=gson.fromJson(data,IfFlowerPraiseM.class);
                                            if(ifFlowerPraiseM.getMsgcode().equals("100")){
                                                row.setIfPraise("1");
                                                ((CheckBox)holder.getView(R.id.cb_zan)).setChecked(true);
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
                ((LinearLayout)holder.getView(R.id.ll_sahua)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 未撒花
                        if(!((CheckBox)holder.getView(R.id.cb_sahua)).isChecked()){
                            // Flowers use the same two endpoints with type "2": praise_sub when
                            // unchecked and praise_cancel when checked. Each updates the row and
                            // box only on msgcode "100".
                            mRequest = NoHttp.createStringRequest( HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token",PreferencesUtils.getString(HisAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type","2");
                            CallServer.getRequestInstance().add(HisAnswerActivity.this, 0, mRequest, new CustomHttpListener2(HisAnswerActivity.this, true,null) {
                                @Override
                                public void doWork(String data, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data)) {
                                            Gson gson=new Gson();
                                            ifFlowerPraiseM=gson.fromJson(data,IfFlowerPraiseM.class);
                                            if(ifFlowerPraiseM.getMsgcode().equals("100")){
                                                row.setIfFlower("1");
                                                ((CheckBox)holder.getView(R.id.cb_sahua)).setChecked(true);
                                                // A successful flower starts six particle systems.
                                                // Each has up to 80 particles of its own flower
                                                // drawable that live 3000 ms, emitted from the
                                                // bottom edge of emiterTop at 4 per second for 3000
                                                // ms. Horizontal speed is 0 and the vertical ranges
                                                // differ, 0.15 to 0.3 for the first. All share the
                                                // same acceleration at 90 degrees and fade over
                                                // their last 200 ms, so the flowers fall straight
                                                // down at staggered speeds.
                                                new ParticleSystem(HisAnswerActivity.this, 80, R.drawable.hua01_01, 3000).setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0.f, 0.0f, 0.15f, 0.3f)
                                                        .setFadeOut(200, new AccelerateInterpolator()).emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(HisAnswerActivity.this, 80,  R.drawable.hua01_02, 3000).setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0.f, 0.0f, 0.14f, 0.28f)
                                                        .setFadeOut(200, new AccelerateInterpolator()).emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                new ParticleSystem(HisAnswerActivity.this, 80, R.drawable.hua01_04, 3000).setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0.f, 0.0f, 0.13f, 0.26f)
                                                        .setFadeOut(200, new AccelerateInterpolator()).emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                new ParticleSystem(HisAnswerActivity.this, 80, R.drawable.hua01_06, 3000).setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0.f, 0.0f, 0.12f, 0.24f)
                                                        .setFadeOut(200, new AccelerateInterpolator()).emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);

                                                new ParticleSystem(HisAnswerActivity.this, 80, R.drawable.hua01_03, 3000).setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0.f, 0.0f, 0.10f, 0.22f)
                                                        .setFadeOut(200, new AccelerateInterpolator()).emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                                new ParticleSystem(HisAnswerActivity.this, 80, R.drawable.hua01_07, 3000).setAcceleration(0.00013f, 90)
                                                        .setSpeedByComponentsRange(0.f, 0.0f, 0.12f, 0.20f)
                                                        .setFadeOut(200, new AccelerateInterpolator()).emitWithGravity(emiterTop, Gravity.BOTTOM, 4, 3000);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        }else{
                            // A checked flower box sends a cancel with type "2"; success clears
                            // the row's flag and unchecks the box.
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type","2");
                            CallServer.getRequestInstance().add(HisAnswerActivity.this, 0, mRequest, new CustomHttpListener2( HisAnswerActivity.this, true,null) {
                                @Override
                                public void doWork(String data, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data)) {
                                            Gson gson=new Gson();
                                            ifFlowerPraiseM=gson.fromJson(data,IfFlowerPraiseM.class);
                                            if(ifFlowerPraiseM.getMsgcode().equals("100")){
                                                row.setIfFlower("0");
                                                ((CheckBox)holder.getView(R.id.cb_sahua)).setChecked(false);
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
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent=new Intent(HisAnswerActivity.this,HisAnswerDetailActivity.class);
                // onRestart later reads this position to find the row to sync with the detail
                // screen's like and flower flags.
                Params.ExpertYuanGongMyAnswer_index=position;
                // The detail screen receives only the reply id, not the row.
                intent.putExtra("replyId",replyDetailMList.get(position).getReplyId());
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
        // 下拉刷新
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Resetting page to 1 and clearing the list before getData makes the first page
                // replace the old rows instead of joining them.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page =1;
                        if (replyDetailMList != null) {
                            replyDetailMList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        // completeRefresh is called right after the request is queued, not from
                        // the response callback.
                        rcv.completeRefresh();
                    }
                },0);
            }
        });
        // 上拉加载
        rcv.setOnLoadListener(new OnLoadListener() {
            // The page fetched comes from the page field, not from skip. page only moves on a
            // successful response, so loading again after a failure asks for the same page.
            @Override
            public void onStartLoading(int skip) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        rcv.completeLoad();
                    }
                },0);

            }
        });
    }



    /**
     * Opens the image pager by prefixing each stored path with HttpIp.ImgIp. For example, paths
     * "a.jpg" and "b.jpg" with position 1 give two URLs, and the pager starts on the second.
     */
    public void YuLanPic(ArrayList<String>picList,int position){
        String urls[] = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            urls[i] = HttpIp.ImgIp + picList.get(i);
        }
        Intent intent1 = new Intent(HisAnswerActivity.this, ImagePagerActivity.class);
        intent1.putExtra("image_urls", urls);
        intent1.putExtra("image_index",position );
        startActivity(intent1);
    }


    /**
     * Adapter for the question's image grid. Each cell is a square ImageView sized from App.wid
     * and loaded through ImageLoader from HttpIp.ImgIp plus the path.
     */
    class GridViewSim extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> imgUrlList = null;
        public GridViewSim(Context context,ArrayList<String> imgUrlList) {
            this.context = context;
            this.imgUrlList=imgUrlList;
        }
        @Override
        public int getCount() {
            return imgUrlList.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position, not the path. The tap handlers index their own URL lists by
            // position instead.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is replaced, so each call
            // sizes and loads its image anew.
            convertView = inflater.inflate(R.layout.item_img_notext, null);
            ImageView item_img = (ImageView) convertView.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // Square side for five cells across after a margin of 110. For example, App.wid 1080
            // gives (1080-110)/5 = 194 by integer division, and the height copies the width.
            params2.width =(App.wid-110)/5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);
            ImageLoader.getInstance().displayImage( HttpIp.ImgIp+imgUrlList.get(position), item_img);
            return convertView;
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
     * Same as GridViewSim but for the answer's images, with a margin of 120 instead of 110.
     */
    class GridViewSim1 extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> imgUrlList = null;
        public GridViewSim1(Context context,ArrayList<String> imgUrlList) {
            this.context = context;
            this.imgUrlList=imgUrlList;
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
            convertView = inflater.inflate(R.layout.item_img_notext, null);
            ImageView item_img = (ImageView) convertView.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // For example, App.wid 1080 gives (1080-120)/5 = 192, two less than the question
            // grid's 194.
            params2.width =(App.wid-120)/5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);
            ImageLoader.getInstance().displayImage( HttpIp.ImgIp+imgUrlList.get(position), item_img);
            return convertView;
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
