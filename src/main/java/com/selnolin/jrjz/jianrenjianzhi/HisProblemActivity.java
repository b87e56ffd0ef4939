/*
 * Shows a paged list of questions posted by the user whose id arrives in the intent extra
 * userInfoId. The viewer can collect or uncollect each question, preview its images and open its
 * detail screen. getData posts the user id and the current page number, appends the parsed rows to
 * questionListData and asks the list's adapter to redraw. The page counter advances only on a
 * success code; pull-to-refresh resets it to 1 and clears the list, while pull-to-load simply
 * requests the current counter. Static fields in Params keep the tapped row's index, and onRestart
 * reads a collect flag from Params and applies it to that row.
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
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.QuestionListM;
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

/**
 * 提问列表界面
 */

public class HisProblemActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;

    /**
     * Next page to request: it starts at 1, goes up after each successful load and is reset to 1
     * on refresh.
     */
    private int page = 1;
    private Handler handler;
    /**
     * Backing list shared with the recycler adapter; it is only cleared and appended to, never
     * replaced, so notifyDataSetChanged is enough to show changes.
     */
    private ArrayList<QuestionListM.RowsBean> questionListData = new ArrayList<>();
    QuestionListM questionListM;
    CollectM collectM;
    /**
     * Set during row binding and read by GridViewSim.getView; each grid adapter is created after
     * this assignment in the same bind call.
     */
    private LayoutInflater inflater;
    private GridViewSim myGridView;
    /**
     * Overwritten for each bound row, so it is only meaningful inside the current onBindViewHolder
     * call.
     */
    private String imgUrl;
    private Intent in;
    private String userInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisproblem_base3);
        ButterKnife.bind(this);
        AddActivity(this);

        in = getIntent();
        userInfoId = in.getStringExtra("userInfoId");

        // The stored token is compared with the viewed user's id to decide whether the list
        // belongs to the current user, which picks the title.
        if (PreferencesUtils.getString(HisProblemActivity.this, "token").equals(userInfoId)) {
            changeTitle("我的提问");
        } else {
            changeTitle("TA的提问");
        }

        // initView must run before getData because the response handler calls rcv.getAdapter(),
        // which is set there.
        initView();
        getData();

    }

    //获取网络数据
    private void getData() {
        // Shows the loading indicator; the finally block in doWork dismisses it whatever the
        // outcome.
        loading();

        mRequest = NoHttp.createStringRequest(HttpIp.question_list, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(HisProblemActivity.this, "token"));
        mRequest.add("userInfoId", userInfoId);
        // page is read when the request is built; it is advanced only in the success branch below.
        mRequest.add("page", page);

        CallServer.getRequestInstance().add(HisProblemActivity.this, 0, mRequest, new CustomHttpListener2(HisProblemActivity.this, true, null) {
            @Override
            public void doWork(String result, boolean isCache) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        questionListM = gson.fromJson(result, QuestionListM.class);
                        // Only msgcode "100" counts as success; any other code leaves the list and
                        // page unchanged, and a malformed body is caught below.
                        if (questionListM.getMsgcode().equals("100")) {

                            // Advancing on success means the next load asks for the following
                            // page: after page 1 succeeds, page becomes 2.
                            page++;
                            questionListData.addAll(questionListM.getRows());

                            // Checks the accumulated list rather than this page's rows, so an
                            // empty later page keeps the hint hidden while earlier rows exist.
                            if (questionListData.size() > 0) {
                                llNoQuestion.setVisibility(View.GONE);
                            } else {
                                llNoQuestion.setVisibility(View.VISIBLE);
                            }

                            rcv.getAdapter().notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on a non-success code and after a parsing exception alike.
                    dismiss();
                }
            }
        }, true, true);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // 1 marks the question at StaffQuestionList_index as collected and 2 as not collected; any
        // other value leaves the list as is. The index was stored when that row was tapped.
        if (Params.HuDongItemDetailIfCollect == 1) {
            questionListData.get(Params.StaffQuestionList_index).setIfCollect("1");
            rcv.getAdapter().notifyDataSetChanged();
        } else if (Params.HuDongItemDetailIfCollect == 2) {
            questionListData.get(Params.StaffQuestionList_index).setIfCollect("0");
            rcv.getAdapter().notifyDataSetChanged();
        }
        // Reset so the same change is not applied again on the next restart.
        Params.HuDongItemDetailIfCollect = 0;
    }


    private void initView() {
        handler = new Handler();

        // Looks up the view that ButterKnife bound above and stores it in the field again before
        // configuring it.
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        // Each row is bound from one RowsBean using item_his_problem. The click handlers below
        // close over holder and data, so they act on that row's bean.
        final SimpleAdapter<QuestionListM.RowsBean> adapter = new SimpleAdapter<QuestionListM.RowsBean>(HisProblemActivity.this, questionListData, R.layout.item_his_problem) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder, final QuestionListM.RowsBean data) {
                // The collect control is hidden when the question's author id equals the stored
                // token, so users get no collect button on their own questions.
                if (data.getUserInfoId().equals(PreferencesUtils.getString(HisProblemActivity.this, "token"))) {
                    ((LinearLayout) holder.getView(R.id.ll_collect)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) holder.getView(R.id.ll_collect)).setVisibility(View.VISIBLE);
                }
                // With recycling turned off, each holder keeps the listeners and grid adapter
                // attached here instead of being reused for another row.
                holder.setIsRecyclable(false);
                ((LinearLayout) holder.getView(R.id.ll_zan)).setVisibility(View.GONE);

                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_his_photo);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), imageView);
                ((TextView) holder.getView(R.id.tv_his_name)).setText(data.getNickName());
                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                // isExpert "1" gives the expert badge style; any other value, including null, gets
                // the staff style.
                if ("1".equals(data.getIsExpert())) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                } else {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                }
                // The checkbox mirrors the bean's ifCollect, which the collect handler and
                // onRestart both update.
                if ("1".equals(data.getIfCollect())) {
                    ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(true);
                } else {
                    ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(false);
                }

                ((TextView) holder.getView(R.id.tv_his_address)).setText(data.getCompName());
                ((TextView) holder.getView(R.id.tv_huida_num)).setText(data.getReplyCount());
                ((TextView) holder.getView(R.id.tv_his_question)).setText(CommonUtil.unicode2String(data.getTitle()));
                ((TextView) holder.getView(R.id.tv_his_answer)).setText(CommonUtil.unicode2String(data.getContent()));
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());
                imgUrl = data.getImage();
                inflater = LayoutInflater.from(HisProblemActivity.this);

                final ArrayList<String> imgUrlList = new ArrayList<String>();
                // Rows without an image string get no grid adapter or item listener.
                if (imgUrl != null) {
                    imgUrlList.clear();
                    // CommonUtil.getArr turns the row's image string into the list of paths that
                    // GridViewSim and YuLanPic prefix with HttpIp.ImgIp.
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));
                    myGridView = new GridViewSim(HisProblemActivity.this, imgUrlList);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setAdapter(myGridView);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the preview at the tapped grid position, using this row's own
                            // list.
                            YuLanPic(imgUrlList, position);
                        }
                    });
                }

                //收藏
                ((LinearLayout) holder.getView(R.id.ll_collect)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox's current state picks the request: checked means the
                        // question is collected, so a tap cancels; unchecked means a tap adds.
                        if (((CheckBox) holder.getView(R.id.cb_collect)).isChecked()) {

                            //取消提问收藏
                            mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisProblemActivity.this, "token"));
                            mRequest.add("questionId", data.getQuestionId());

                            CallServer.getRequestInstance().add(HisProblemActivity.this, 0, mRequest, new CustomHttpListener2(HisProblemActivity.this, true, null) {
                                @Override
                                public void doWork(String result, boolean isCache) {
                                    try {
                                        if (!TextUtils.isEmpty(result)) {
                                            Gson gson = new Gson();
                                            collectM = gson.fromJson(result, CollectM.class);
                                            if (collectM.getMsgcode().equals("100")) {

                                                // Bean and checkbox change only after the server
                                                // answers "100", so any other reply leaves the row
                                                // unchanged.
                                                data.setIfCollect("0");
                                                ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(false);

                                                CommonUtil.showToask(HisProblemActivity.this, collectM.getMsg());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        } else {

                            //提问收藏
                            mRequest = NoHttp.createStringRequest(HttpIp.add_collect, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(HisProblemActivity.this, "token"));
                            mRequest.add("questionId", data.getQuestionId());

                            CallServer.getRequestInstance().add(HisProblemActivity.this, 0, mRequest, new CustomHttpListener2(HisProblemActivity.this, true, null) {
                                @Override
                                public void doWork(String result, boolean isCache) {
                                    try {
                                        if (!TextUtils.isEmpty(result)) {
                                            Gson gson = new Gson();
                                            collectM = gson.fromJson(result, CollectM.class);
                                            if (collectM.getMsgcode().equals("100")) {

                                                // Mirrors the cancel branch, with ifCollect "1" and
                                                // a checked box.
                                                data.setIfCollect("1");
                                                ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(true);

                                                CommonUtil.showToask(HisProblemActivity.this, collectM.getMsg());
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
        };
        rcv.setAdapter(adapter);

        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent in = new Intent(HisProblemActivity.this, MyTiWenDetailActivity.class);
                // Stored before the detail screen starts, so onRestart can later update this same
                // row.
                Params.StaffQuestionList_index = position;
                in.putExtra("questionId", questionListData.get(position).getQuestionId());
                startActivity(in);
            }
        });

        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts from page 1 and empties the list before loading, so the
                        // new first page replaces the old rows instead of following them.
                        page = 1;
                        if (questionListData != null) {
                            questionListData.clear();
                        }
                        // Redraws the emptied list before any new data arrives.
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        // completeRefresh is called right after getData is issued, not from its
                        // response handler.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });

        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int currentSkip) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests whatever page the last success advanced to; currentSkip is not
                        // used.
                        getData();
                        rcv.completeLoad();
                    }
                }, 0);
            }
        });
    }

    public void YuLanPic(ArrayList<String> picList, int position) {

        // Builds full URLs for every image in the row. For example, paths ["a.jpg", "b.jpg"] with
        // position 1 become [ImgIp+"a.jpg", ImgIp+"b.jpg"] with image_index 1.
        String[] aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }
        Intent intent = new Intent(HisProblemActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Grid adapter for one row's images; each cell shows HttpIp.ImgIp plus the path at its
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
            // Returns the position itself rather than the path at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell view is inflated on every call and convertView is ignored; the inflater
            // is the activity field set during row binding.
            View view = inflater.inflate(R.layout.item_img_notext, null);
            ImageView item_img = (ImageView) view.findViewById(R.id.iv_tuijian_pic);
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

}
