/*
 * Shows a paged list of answers for the userInfoId passed in the launching Intent. getData1 posts
 * the token, userInfoId and page to the reply list endpoint. On msgcode "100" it appends the rows
 * to replyDetailMList and advances page. Pull-to-refresh resets page and clears the list before
 * fetching, and pull-to-load fetches the next page. Each row shows texts, like and flower states
 * and two image grids, and its like area toggles the like on the server. Tapping a row stores its
 * index in Params.MyAnswer_index before opening HisAnswerDetailActivity, and onRestart reads
 * Params.HuDongAnswerIfZan to patch that row's like flag.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MyAnswerActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.emiter_top_left)
    View emiterTopLeft;
    @BindView(R.id.emiter_top)
    View emiterTop;
    @BindView(R.id.emiter_top_right)
    View emiterTopRight;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.rl_rcv)
    RelativeLayout rlRcv;
    @BindView(R.id.iv_no_image)
    ImageView ivNoImage;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;

    /**
     * Created in initView1 and used to post the refresh and load work as zero-delay tasks, so it
     * runs after the current listener callback returns.
     */
    private Handler handler;
    /**
     * Kept as a field because every row bind reads the "ExpertStaffDetailActivity" extra from it
     * again.
     */
    private Intent in;
    private String userInfoId;
    /**
     * Holds only the most recently parsed page; the rows shown accumulate in replyDetailMList.
     */
    ReplyM replyDetailM; //  回复详情实体Bean;
    IfFlowerPraiseM ifFlowerPraiseM;

    /**
     * Next page to request, starting at 1. Each successful response adds one, and a refresh resets
     * it to 1, so load-more requests 2, 3, and so on.
     */
    private int page = 1;

    /**
     * Backing list handed to the SimpleAdapter in initView1; each change to it is followed by
     * notifyDataSetChanged on rcv's adapter.
     */
    private ArrayList<ReplyM.RowsBean> replyDetailMList = new ArrayList<>(); //回答列表集合
    /**
     * Assigned on every row bind and read by GridViewSim.getView; grids are only built inside a
     * bind, so it is set before any grid inflates a cell.
     */
    private LayoutInflater inflater;
    /**
     * Each bind replaces these with the adapter it just built for that row's grid.
     */
    private GridViewSim myGridView1;
    private GridViewSim myGridView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisproblem_base3);
        // Must follow setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);
        AddActivity(this);

        in = getIntent();
        userInfoId = in.getStringExtra("userInfoId");

        changeTitle( "我的回答");

        // initView1 installs rcv's adapter first, because the response callback in getData1 calls
        // rcv.getAdapter().notifyDataSetChanged().
        initView1();
        getData1();
    }

    private void getData1(){
        // Paired with dismiss() in the finally block of doWork, which runs whether parsing
        // succeeds, fails or the code is not "100".
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.reply_list, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("userInfoId", userInfoId);
        mRequest.add("page", page);

        // The response body arrives in doWork, where parse errors are caught and printed so they
        // do not escape the callback.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(MyAnswerActivity.this, true, null) {

            @Override
            public void doWork(String s, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();

                        replyDetailM = gson.fromJson(s, ReplyM.class);

                        // Only "100" changes state; any other code leaves page and the list
                        // untouched, so the same page is asked for again next time.
                        if (replyDetailM.getMsgcode().equals("100")) {
                            page++;

                            // Rows are appended, so a load-more adds after earlier pages, while a
                            // refresh clears the list before calling here.
                            replyDetailMList.addAll(replyDetailM.getRows());

                            // The empty view depends on the whole accumulated list, so an empty
                            // later page does not bring it back once rows exist.
                            if (replyDetailMList.size() > 0) {
                                llNoQuestion.setVisibility(View.GONE);
                            } else {
                                llNoQuestion.setVisibility(View.VISIBLE);
                                tvNoContent.setText("您还没有回答问题哦...");
                            }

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

    @Override
    protected void onRestart() {
        super.onRestart();
        // HuDongAnswerIfZan 1 marks the row at MyAnswer_index liked and 2 marks it unliked; any
        // other value changes nothing. It is then reset to 0 so a later restart does not apply the
        // same change again.
        if (Params.HuDongAnswerIfZan == 1) {
            replyDetailMList.get(Params.MyAnswer_index).setIfPraise("1");
            rcv.getAdapter().notifyDataSetChanged();
        } else if (Params.HuDongAnswerIfZan == 2){
            replyDetailMList.get(Params.MyAnswer_index).setIfPraise("0");
            rcv.getAdapter().notifyDataSetChanged();
        }
        Params.HuDongAnswerIfZan = 0;
    }

    private void initView1(){
        handler = new Handler();
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<ReplyM.RowsBean>(this, replyDetailMList, R.layout.item_his_answer) {

            @Override
            protected void onBindViewHolder(final ViewHolder holder, final ReplyM.RowsBean data) {
                // Rows are never recycled, so the grids and listeners set below stay with the row
                // they were bound for.
                holder.setIsRecyclable(false);
                ((TextView) holder.getView(R.id.tv_question)).setText(CommonUtil.unicode2String(data.getTitle()));
                ((TextView) holder.getView(R.id.tv_question_content)).setText(CommonUtil.unicode2String(data.getContent()));
                ((TextView) holder.getView(R.id.tv_his_answer)).setText(CommonUtil.unicode2String(data.getRepContent()));
                ((TextView) holder.getView(R.id.tv_his_answer_time)).setText(data.getCreateDate());
                // The flower area is hidden unless the launching Intent's
                // "ExpertStaffDetailActivity" extra equals that same string.
                if (!"ExpertStaffDetailActivity".equals(in.getStringExtra("ExpertStaffDetailActivity"))){
                    ((LinearLayout) holder.getView(R.id.ll_sahua)).setVisibility(View.GONE);
                }

                // Only the string "1" checks the box; any other value clears it, so reused state
                // never leaks between rows.
                if (data.getIfPraise().equals("1")) {
                    ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(true);
                } else {
                    ((CheckBox) holder.getView(R.id.cb_zan)).setChecked(false);
                }

                if (data.getIfFlower().equals("1")) {
                    ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(true);
                } else {
                    ((CheckBox) holder.getView(R.id.cb_sahua)).setChecked(false);
                }
                //图片的加载
                String imgUrl = data.getImage();
                inflater = LayoutInflater.from(MyAnswerActivity.this);
                final ArrayList<String> imgUrlList = new ArrayList<String>();
                // A null image string leaves this bind without a new grid adapter; otherwise
                // CommonUtil.getArr splits it into relative image paths.
                if (imgUrl != null) {
                    imgUrlList.clear();
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));
                    myGridView1 = new GridViewSim(MyAnswerActivity.this, imgUrlList);
                    ((CustomGridView)holder.getView(R.id.gr_pic1)).setAdapter(myGridView1);
                    ((CustomGridView)holder.getView(R.id.gr_pic1)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The preview receives the row's whole path list plus the tapped
                            // index, so paging starts at the tapped picture.
                            YuLanPic(imgUrlList, position);
                        }
                    });
                }

                String replyImgUrl = data.getRepImage();
                final ArrayList<String> replyImgUrlList = new ArrayList<String>();
                if (replyImgUrl != null) {
                    replyImgUrlList.clear();
                    replyImgUrlList.addAll(CommonUtil.getArr(replyImgUrl));
                    myGridView2 = new GridViewSim(MyAnswerActivity.this, replyImgUrlList);
                    ((CustomGridView)holder.getView(R.id.gr_pic2)).setAdapter(myGridView2);
                    ((CustomGridView)holder.getView(R.id.gr_pic2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            YuLanPic(replyImgUrlList, position);
                        }
                    });
                }

                //点赞
                ((LinearLayout) holder.getView(R.id.ll_dianzan)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox)holder.getView(R.id.cb_zan)).isChecked()) {
                            // Cancel and submit send the same replyId and type "1" and differ only
                            // in endpoint.
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_cancel, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(MyAnswerActivity.this, 0, mRequest, new CustomHttpListener2(MyAnswerActivity.this, true, null) {
                                @Override
                                public void doWork(String s, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(s)) {
                                            Gson gson = new Gson();

                                            ifFlowerPraiseM = gson.fromJson(s, IfFlowerPraiseM.class);
                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // Updating the model too keeps a later rebind or
                                                // notify showing the same like state.
                                                data.setIfPraise("0");
                                                ((CheckBox)holder.getView(R.id.cb_zan)).setChecked(false);
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);

                        } else {
                            mRequest = NoHttp.createStringRequest(HttpIp.praise_sub, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MyAnswerActivity.this, "token"));
                            mRequest.add("replyId", data.getReplyId());
                            mRequest.add("type", "1");
                            CallServer.getRequestInstance().add(MyAnswerActivity.this, 0, mRequest, new CustomHttpListener2(MyAnswerActivity.this, true, null) {
                                @Override
                                public void doWork(String s, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(s)) {
                                            Gson gson = new Gson();

                                            ifFlowerPraiseM = gson.fromJson(s, IfFlowerPraiseM.class);

                                            if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                                                // Mirrors the cancel branch with the opposite flag.
                                                data.setIfPraise("1");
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
                //送花
                ((LinearLayout) holder.getView(R.id.ll_sahua)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(MyAnswerActivity.this, HisAnswerDetailActivity.class);
                // Stored so onRestart can patch this row once the detail screen reports a like
                // change.
                Params.MyAnswer_index = position;
                intent.putExtra("replyId",replyDetailMList.get(position).getReplyId());
                startActivity(intent);
                overridePendingTransition(R.anim.next_in,R.anim.next_out);
            }
        });

        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Resets page and clears the list, notifying the adapter before refetching so old
                // rows disappear first. completeRefresh is called right after getData1 returns,
                // not from the response callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (replyDetailMList != null)
                            replyDetailMList.clear();
                        rcv.getAdapter().notifyDataSetChanged();

                        getData1();
                        rcv.completeRefresh();
                    }
                }, 0);

            }
        });
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int currentPage) {
                // Uses the activity's own page counter instead of the listener's currentPage, so
                // the next page is whichever one last succeeded plus one.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData1();
                        rcv.completeLoad();
                    }
                }, 0);
            }
        });
    }

    /**
     * Turns relative paths into full URLs by prefixing HttpIp.ImgIp. For ["a.jpg", "b.jpg"] and
     * position 1, the pager gets [ImgIp + "a.jpg", ImgIp + "b.jpg"] and starts at index 1.
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        String aStrings[] = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }
        Intent intent = new Intent(MyAnswerActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Grid adapter over one row's relative image paths; getItem and getItemId both return the
     * position, not the path.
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
            // Each cell is a square whose side is (App.wid - 90) / 5 with integer division; for
            // example, App.wid 1080 gives 198.
            params2.width = (App.wid - 90) / 5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);
            // Universal Image Loader fetches ImgIp plus the relative path into the cell
            // asynchronously.
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);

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
