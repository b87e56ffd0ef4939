/*
 * Runs a keyword search over three kinds of content (courses, questions and experts) and shows the
 * results of the chosen kind in its own pull-to-load list. The text box, the checked type button
 * and a single page counter are shared state. Tapping the search label resets the counter, empties
 * all three lists and calls getData, which posts the query with the type mark and page. The reply
 * is parsed into whichever list the mark selects. Pull-to-refresh on any list empties all three
 * and fetches page one again, and reaching a list's end fetches the next page. Question rows carry
 * a picture grid whose taps open a full-screen image pager.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.selnolin.jrjz.model.SearchExpertM;
import com.selnolin.jrjz.model.SearchKeChengM;
import com.selnolin.jrjz.model.SearchQuestionM;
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

/**
 * Each search type owns one RecyclerView, one wrapper layout and one result list: courses use rcv,
 * llRcv and searchKeChengMList; questions use rcv2, llRcv2 and searchQuestionMList; experts use
 * rcv3, llRcv3 and searchExpertMList.
 */
public class SouSuoActivity extends BaseActivity {


    @BindView(R.id.et_sousuo)
    EditText etSousuo;
    /**
     * Holds only the picture adapter made for the most recently bound question row; each bind
     * replaces it, while each grid keeps the adapter it was given.
     */
    private GridViewSim myGridView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.rb_kecheng)
    RadioButton rbKecheng;
    @BindView(R.id.rb_wenti)
    RadioButton rbWenti;
    @BindView(R.id.rb_zhuanjia)
    RadioButton rbZhuanjia;
    // 记录页数
    private int page = 1;
    private String[] list = {"宝宝", "时候了", "淘营实战", "教育", "式育", "课了"};
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Type mark sent as "mark" and tested again in getData's reply handler: "1" for courses, "2"
     * for questions, "3" for experts. It stays null until the first search tap sets it.
     */
    private String etSouSuoLeiXing;
    /**
     * Assigned in each question-row bind before a GridViewSim is created, and GridViewSim.getView
     * inflates its cells with it, so the grid relies on that assignment having run first.
     */
    private LayoutInflater inflater;
    private String imgUrl;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.rcv2)
    PullToLoadRecyclerView rcv2;
    /**
     * Each initView method replaces this Handler. The listeners read the field only when they
     * fire, so after onCreate they all post to the one created in initView2, which runs last.
     */
    private Handler handler;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rcv3)
    PullToLoadRecyclerView rcv3;
    /**
     * Shared by all three adapters and overwritten on every bind. Each bind sets the two divider
     * views of its own row right after reading them, so nothing depends on the value left behind.
     */
    private View line_match;
    private View line_padding;
    @BindView(R.id.ll_rcv)
    LinearLayout llRcv;
    @BindView(R.id.ll_rcv2)
    LinearLayout llRcv2;
    @BindView(R.id.ll_rcv3)
    LinearLayout llRcv3;
    @BindView(R.id.ll_sousuo_fenlei)
    LinearLayout llSousuoFenlei;
    @BindView(R.id.iv_home_xx)
    ImageView ivHomeXx;

    /**
     * Last parsed reply of each type, replaced on every response of that type.
     */
    SearchKeChengM searchKeChengM;
    SearchExpertM searchExpertM;
    SearchQuestionM searchQuestionM;

    /**
     * Backing lists handed to the adapters. They are only cleared and appended to, never
     * reassigned, so each adapter keeps drawing from the same instance.
     */
    private ArrayList<SearchKeChengM.RowsBean> searchKeChengMList = new ArrayList<>();
    private ArrayList<SearchExpertM.RowsBean> searchExpertMList = new ArrayList<>();
    private ArrayList<SearchQuestionM.RowsBean> searchQuestionMList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        AddActivity(this);
        // Checks the course button so a type is preset. The click also reaches onClick, where the
        // radio ids match no case, so no search starts.
        rbKecheng.performClick();
        etSousuo.addTextChangedListener(this);
        // All result panels start hidden; the search tap decides which one to show.
        llRcv.setVisibility(View.GONE);
        llRcv3.setVisibility(View.GONE);
        llRcv2.setVisibility(View.GONE);
        // Adapters and listeners must exist before any search, since clear() and the refresh
        // runnables call getAdapter().notifyDataSetChanged() on all three lists.
        initView1();         // rcv
        initView3();         // rcv3
        initView2();         // rcv2
    }

    /**
     * The three radio-button ids are bound here but have no case, so switching type does nothing
     * until the search label is tapped again.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.rb_kecheng, R.id.rb_wenti, R.id.rb_zhuanjia, R.id.tv_sousuo, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回键
            case R.id.iv_back:
                finish();
                break;
            // 清空输入内容
            case R.id.iv_delete:
                // setText fires onTextChanged at once, which hides the search label and shows
                // cancel for an empty box. The two lines after it run afterwards and reverse that,
                // so the search label stays visible after clearing.
                etSousuo.setText("");
                tvSousuo.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                break;
            // 根据类型搜索
            case R.id.tv_sousuo:
                // An empty box only shows a toast; no request is sent and the panels stay as they
                // are.
                if (CommonUtil.getEditText(etSousuo).isEmpty()) {
                    CommonUtil.showToask(this, "请输入要搜索的内容");
                } else {

                    // 如果选择的是课程
                    if (rbKecheng.isChecked()) {
                        // 标记是1代表是课程
                        etSouSuoLeiXing = "1";
                        // 传递searchContent关键字 mark 搜索类型  page 页码 //发送请求接受课程信息
                        clear();
                        // clear() must come before this call. It resets page to 1 and empties
                        // every list, so the reply starts a fresh list instead of appending to the
                        // previous search's rows.
                        getData();
                        llRcv.setVisibility(View.VISIBLE);
                        llRcv3.setVisibility(View.GONE);
                        llRcv2.setVisibility(View.GONE);
                    }
                    // 如果选择的是专家
                    if (rbZhuanjia.isChecked()) {
                        // 标记是3代表是专家
                        etSouSuoLeiXing = "3";
                        // 传递searchContent关键字 mark 搜索类型  page 页码 //发送请求接受专家信息
                        clear();
                        getData();
                        llRcv.setVisibility(View.GONE);
                        llRcv3.setVisibility(View.VISIBLE);
                        llRcv2.setVisibility(View.GONE);
                    }
                    // 如果选择的是问题
                    if (rbWenti.isChecked()) {
                        // 标记是2代表是问题
                        etSouSuoLeiXing = "2";
                        // 传递searchContent关键字 mark 搜索类型  page 页码  发送请求接受问题信息
                        clear();
                        getData();
                        llRcv.setVisibility(View.GONE);
                        llRcv3.setVisibility(View.GONE);
                        llRcv2.setVisibility(View.VISIBLE);
                    }
                    // Hides the category panel and swaps the search label for cancel, whichever
                    // type ran.
                    llSousuoFenlei.setVisibility(View.GONE);
                    tvSousuo.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                }
                break;
            // Cancel empties all results and returns to the category panel, but leaves the typed
            // text and the type mark untouched.
            case R.id.tv_cancel:
                clear();
                llRcv.setVisibility(View.GONE);
                llRcv2.setVisibility(View.GONE);
                llRcv3.setVisibility(View.GONE);
                llSousuoFenlei.setVisibility(View.VISIBLE);
                tvSousuo.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets up the question list. Rows are bound from searchQuestionMList, a tap opens the
     * question's detail by questionId, and pull and load both drive getData with the current mark.
     */
    private void initView2() {
        handler = new Handler();
        rcv2.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        rcv2.setAdapter(new SimpleAdapter<SearchQuestionM.RowsBean>(this, searchQuestionMList, R.layout.item_question_select) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, SearchQuestionM.RowsBean data) {
                // Rows are never recycled, so a row without pictures never shows the grid another
                // question gave it.
                holder.setIsRecyclable(false);
                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_my_photo);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(),
                        imageView);
                ((TextView) holder.getView(R.id.tv_my_name)).setText(data.getNickName());

                // Only "1" and "0" restyle the tag; any other value keeps the look the layout
                // gives it.
                if ("1".equals(data.getIsExpert())) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                }
                if ("0".equals(data.getIsExpert())) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                }

                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                ((TextView) holder.getView(R.id.tv_address)).setText(data.getCompName());
                // 设置回答问题的回答数量
                ((TextView) holder.getView(R.id.tv_huida_num)).setText(data.getReplyCount());

                TextView tv = (TextView) holder
                        .getView(R.id.tv_my_question);

                // 设置你要提出的问题
                ((TextView) holder.getView(R.id.tv_my_question)).setText(CommonUtil.unicode2String(data.getTitle()));
                // Reads the box at bind time, so rows bound after the user edits the text use the
                // new text rather than the one that was searched.
                CommonUtil.changecolor2(tv, etSousuo.getText().toString().trim(), SouSuoActivity.this);

                // 设置你要提出的问题描述
                ((TextView) holder.getView(R.id.tv_my_answer)).setText(CommonUtil.unicode2String(data.getContent()));

                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);

                // The full-width divider shows only when the layout position is one past the list
                // size. With 5 rows that is a holder at position 6; every other row gets the
                // padded divider.
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }


                // 将问题描述的图片添加上
                imgUrl = data.getImage();
                // 1.初始化
                inflater = LayoutInflater.from(SouSuoActivity.this);
                // A fresh list per bind, captured by this row's click listener, so each grid opens
                // its own pictures even after other rows are bound.
                final ArrayList<String> imgUrlList = new ArrayList<>();
                // A null image string leaves the grid with no adapter and no click listener.
                if (imgUrl != null) {
                    imgUrlList.clear();
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));
                    myGridView = new GridViewSim(SouSuoActivity.this, imgUrlList);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setAdapter(myGridView);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position is the tapped cell, which GridViewSim maps one to one
                            // onto imgUrlList, so the pager opens on that picture.
                            YuLanPic(imgUrlList, position);
                        }
                    });
                }
                // 设置你要提出的问题的时间
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());
            }
        });
        rcv2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(SouSuoActivity.this, MyTiWenDetailActivity.class);
                // The position indexes searchQuestionMList directly, the list the adapter draws
                // from.
                intent.putExtra("questionId", searchQuestionMList.get(position).getQuestionId());
                startActivity(intent);
            }
        });
        // Same routine as the other two lists and as clear(): page reset, all three lists emptied
        // and redrawn, then page one requested with the current mark.
        rcv2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // A zero delay still defers the work to a later pass of the main looper, after
                // this listener returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 当下拉刷新的时候应当清空数据重新加载
                        page = 1;
                        if (searchQuestionMList != null)
                            searchQuestionMList.clear();
                        if (searchExpertMList != null)
                            searchExpertMList.clear();
                        if (searchKeChengMList != null)
                            searchKeChengMList.clear();
                        rcv.getAdapter().notifyDataSetChanged();
                        rcv2.getAdapter().notifyDataSetChanged();
                        rcv3.getAdapter().notifyDataSetChanged();
                        getData();
                        // getData only queues the request, so the refresh indicator closes before
                        // the reply is in; the reply fills the list later.
                        rcv2.completeRefresh();
                    }
                }, 0);
            }
        });
        rcv2.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int lastPosition) {
                // No page step is needed here, because doWork raises page after each successful
                // reply. After a first search succeeds, page is 2, so the first load asks for page
                // 2.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 每次刷新数据应当增加一页加载的数量
                        getData();
                    }
                }, 0);
            }
        });
    }

    /**
     * Expert list setup. Rows show avatar, name and tag from searchExpertMList, and a tap opens
     * ExpertStaffDetailActivity with the expert's userInfoId.
     */
    private void initView3() {

        handler = new Handler();
        rcv3.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        rcv3.setAdapter(new SimpleAdapter<SearchExpertM.RowsBean>(this, searchExpertMList, R.layout.item_select_zhuanjia) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, SearchExpertM.RowsBean data) {
                CircleImageView imageView = ((CircleImageView) holder.getView(R.id.iv_touxiang));
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), imageView);

                TextView tv = ((TextView) holder.getView(R.id.tv_zhuanyuan_name));
                ((TextView) holder.getView(R.id.tv_zhuanyuan_name)).setText(data.getNickName());
                // The name view gets the same treatment as question titles: changecolor2 receives
                // the view after its text is set, together with the trimmed box text.
                CommonUtil.changecolor2(tv, etSousuo.getText().toString().trim(), SouSuoActivity.this);

                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);

                // 判断是否是最后一条
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }

            }
        });
        rcv3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(SouSuoActivity.this,
                        ExpertStaffDetailActivity.class);
                intent.putExtra("userInfoId", searchExpertMList.get(position).getUserInfoId());
                startActivity(intent);
            }
        });
        rcv3.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 当下拉刷新的时候应当清空数据重新加载
                        page = 1;
                        if (searchQuestionMList != null)
                            searchQuestionMList.clear();
                        if (searchExpertMList != null)
                            searchExpertMList.clear();
                        if (searchKeChengMList != null)
                            searchKeChengMList.clear();
                        rcv.getAdapter().notifyDataSetChanged();
                        rcv2.getAdapter().notifyDataSetChanged();
                        rcv3.getAdapter().notifyDataSetChanged();
                        getData();
                        // Closes only rcv3's indicator; the other lists were emptied too but keep
                        // their own refresh state.
                        rcv3.completeRefresh();
                    }
                }, 0);
            }
        });
        rcv3.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int lastPosition) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 每次刷新数据应当增加一页加载的数量
                        getData();
                    }
                }, 0);
            }
        });
    }

    /**
     * Course list setup. A tap opens MoreHaoKeDetailActivity with the courseId and plays the
     * next_in/next_out transition.
     */
    private void initView1() {
        handler = new Handler();
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<SearchKeChengM.RowsBean>(this, searchKeChengMList, R.layout.item_more_haoke) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, SearchKeChengM.RowsBean data) {
                ImageView iv = ((ImageView) holder.getView(R.id.iv_more_haoke));
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getCover(), iv);

                TextView tv = ((TextView) holder.getView(R.id.tv_more_haoke_title));
                ((TextView) holder.getView(R.id.tv_more_haoke_title)).setText(data.getTitle());
                CommonUtil.changecolor2(tv, etSousuo.getText().toString().trim(), SouSuoActivity.this);
                ((TextView) holder.getView(R.id.tv_study_count)).setText(data.getJoinCount());

                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);

                // 判断是否是最后一条
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }


            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(SouSuoActivity.this, MoreHaoKeDetailActivity.class);
                intent.putExtra("courseId", searchKeChengMList.get(position).getCourseId());
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 当下拉刷新的时候应当清空数据重新加载
                        page = 1;
                        if (searchQuestionMList != null)
                            searchQuestionMList.clear();
                        if (searchExpertMList != null)
                            searchExpertMList.clear();
                        if (searchKeChengMList != null)
                            searchKeChengMList.clear();
                        rcv.getAdapter().notifyDataSetChanged();
                        rcv2.getAdapter().notifyDataSetChanged();
                        rcv3.getAdapter().notifyDataSetChanged();
                        getData();
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int lastPosition) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 每次刷新数据应当增加一页加载的数量
                        getData();
                    }
                }, 0);
            }
        });
    }

    /**
     * Resets paging and empties every result list at once, whichever type is shown, so switching
     * type never shows rows from an earlier search.
     */
    private void clear() {
        // 当下拉刷新的时候应当清空数据重新加载
        page = 1;
        if (searchQuestionMList != null)
            searchQuestionMList.clear();
        if (searchExpertMList != null)
            searchExpertMList.clear();
        if (searchKeChengMList != null)
            searchKeChengMList.clear();
        // The adapters are told after clearing, so the lists redraw empty on the next layout pass.
        rcv.getAdapter().notifyDataSetChanged();
        rcv2.getAdapter().notifyDataSetChanged();
        rcv3.getAdapter().notifyDataSetChanged();
    }

    /**
     * Fires on every edit of the box, including setText calls made by this class.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // 当前如果有内容的话应该显示 删除按钮
        if (CommonUtil.getEditText(etSousuo).length() > 0) {
            // Any text shows the delete icon and the search label and hides cancel.
            ivDelete.setVisibility(View.VISIBLE);
            tvSousuo.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
        } else {
            // An empty box hides both and shows cancel.
            ivDelete.setVisibility(View.GONE);
            tvSousuo.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取搜索的内容
     */
    private void getData() {
        // Builds a fresh POST in mRequest on every call; the token comes from stored preferences.
        mRequest = NoHttp.createStringRequest(HttpIp.search_list, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("searchContent", CommonUtil.getEditText(etSousuo));
        mRequest.add("mark", etSouSuoLeiXing);
        // The current page is sent as is. doWork, not this method, advances it after a successful
        // reply, so a failed page is requested again next time.
        mRequest.add("page", page);

        // The reply handler reads etSouSuoLeiXing when the reply arrives, not when it was sent. If
        // a new search changes the mark while a reply is pending, that reply is parsed as the new
        // type.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String result, boolean isOne) {
                // The load views close only when the page's answer comes, so reaching the end
                // again meanwhile does not ask for the same page twice.
                rcv.completeLoad();
                rcv2.completeLoad();
                rcv3.completeLoad();
                try {
                    // An empty reply shows the failure toast and changes nothing, page included.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        // 解析课程信息并把得到的课程信息加入列表
                        if (etSouSuoLeiXing.equals("1")) {
                            searchKeChengM = gson.fromJson(result, SearchKeChengM.class);
                            // Only msgcode "100" counts: page then rises by one and the rows are
                            // appended, while any other code leaves page and list unchanged. For
                            // example, a first search sends page 1, a "100" reply sets page to 2,
                            // and the next load sends 2.
                            if (searchKeChengM.getMsgcode().equals("100")) {
                                // 每次刷新数据应当增加一页加载的数量
                                page++;

                                searchKeChengMList.addAll(searchKeChengM.getRows());
                                rcv.getAdapter().notifyDataSetChanged();
                            }
                        }

                        // 解析专家信息并把得到的专家信息加入列表
                        if (etSouSuoLeiXing.equals("3")) {
                            // Expert replies follow the same rule and fill searchExpertMList for
                            // rcv3.
                            searchExpertM = gson.fromJson(result, SearchExpertM.class);
                            if (searchExpertM.getMsgcode().equals("100")) {
                                // 每次刷新数据应当增加一页加载的数量
                                page++;

                                searchExpertMList.addAll(searchExpertM.getRows());
                                rcv3.getAdapter().notifyDataSetChanged();
                            }
                        }

                        // 解析问题信息并把得到的问题信息加入列表
                        if (etSouSuoLeiXing.equals("2")) {
                            // Question replies follow the same rule and fill searchQuestionMList
                            // for rcv2.
                            searchQuestionM = gson.fromJson(result, SearchQuestionM.class);
                            if (searchQuestionM.getMsgcode().equals("100")) {
                                // 每次刷新数据应当增加一页加载的数量
                                page++;

                                searchQuestionMList.addAll(searchQuestionM.getRows());
                                rcv2.getAdapter().notifyDataSetChanged();
                            }
                        }

                    } else {
                        CommonUtil.showToask(SouSuoActivity.this, "请求失败");
                    }

                } catch (Exception e) {
                    // Any parse or null failure, such as a reply without msgcode, is only logged;
                    // page and lists stay as they were.
                    e.printStackTrace();
                }

            }
        }, true, true);
        Intent intent = new Intent(this, SouSuo2Activity.class);
        intent.putExtra("etSousuo", CommonUtil.getEditText(etSousuo));

    }

    /**
     * Turns the stored picture paths into full URLs by prefixing HttpIp.ImgIp and opens
     * ImagePagerActivity at the tapped index. With two paths and a tap on the second, a two-URL
     * array is sent with image_index 1.
     */
    public void YuLanPic(final ArrayList<String> picList,
                         final int position) {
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
     * Grid adapter for one question's pictures: one cell per path in imgUrlList, each a square
     * image loaded from HttpIp.ImgIp plus the path.
     */
    class GridViewSim extends BaseAdapter {

        private Context context = null;
        private ArrayList<String> imgUrlList = null;

        public GridViewSim(Context context,
                           ArrayList<String> imgUrlList) {
            this.context = context;
            this.imgUrlList = imgUrlList;
        }

        @Override
        public int getCount() {
            return this.imgUrlList.size();
        }

        /**
         * Returns the position itself, not the path; code that needs the path reads imgUrlList.
         */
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
            // Inflates a new cell on every call without reusing convertView, using the activity's
            // inflater field.
            View view = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) view.findViewById(R.id.iv_tuijian_pic);

            ViewGroup.LayoutParams layoutParams = item_img.getLayoutParams();
            // The cell side is a fifth of App.wid after taking 90 off; with App.wid 1080 that
            // gives (1080 - 90) / 5 = 198. Integer division drops any remainder, and the height is
            // set equal to make a square.
            layoutParams.width = (App.wid - 90) / 5;
            layoutParams.height = layoutParams.width;
            item_img.setLayoutParams(layoutParams);

            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position),
                    item_img);
            Log.d("---jrjz", "position  " + position + "  imgUrlList.size()  " + imgUrlList.size());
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
