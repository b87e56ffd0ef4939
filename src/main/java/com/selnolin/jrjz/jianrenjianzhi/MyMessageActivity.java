/*
 * Shows a paged message list fetched from the server for the stored token, with pull-down refresh,
 * pull-up loading, per-row delete and tap-to-open. getData() posts the current page, appends the
 * parsed rows to myMessageMdata and advances page. The adapter built in initView() reads that same
 * list, so every change to it is followed by a notify call. Refresh resets page to 1 and clears
 * the list before fetching, while load simply fetches again with the current page. Tapping a row
 * marks it read locally and opens a detail screen chosen by the row's type.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.MyMessageM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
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
    @BindView(R.id.rl_rcv)
    RelativeLayout rlRcv;
    @BindView(R.id.iv_no_image)
    ImageView ivNoImage;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)      //无消息
    LinearLayout llNoQuestion;
    /**
     * Next page to request. It starts at 1, rises by one only after a response with msgcode 100,
     * and is put back to 1 on refresh, so a page that did not succeed is asked for again on the
     * next load.
     */
    private int page = 1;
    private Handler handler;
    MyMessageM myMessageM;
    CollectM collectM;

    /**
     * Backing list shared with the adapter: getData appends to it, delete removes from it, and
     * refresh clears it.
     */
    private ArrayList<MyMessageM.RowsBean> myMessageMdata = new ArrayList<>();
    /**
     * Hold the divider views of whichever row was bound last; each bind overwrites them.
     */
    private View line_match;
    private View line_padding;
    /**
     * Set on row tap to the position of the tapped message in myMessageMdata.
     */
    private int MsgIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisproblem_base3);
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("我的消息");
        // initView must run before getData because the response handler calls rcv.getAdapter(),
        // which only exists once the adapter has been set.
        initView();
        getData();
    }


    /**
     * Fetches one page by posting page to msg_list with the saved token header. On a non-empty
     * reply with msgcode 100 the rows are appended and page advances; for example, a first call
     * sends page=1 and leaves page at 2. Any other msgcode changes nothing and only closes the
     * loading dialog.
     */
    private void getData() {
        loading();      //获取所有消息
        mRequest = NoHttp.createStringRequest(HttpIp.msg_list, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        myMessageM = gson.fromJson(data, MyMessageM.class);
                        if (myMessageM.getMsgcode().equals("100")){
                            page++;
                            myMessageMdata.addAll(myMessageM.getRows());
                            // The empty view depends on the whole accumulated list, not just this
                            // page, so an empty later page keeps it hidden.
                            if (myMessageMdata.size() > 0) {
                                llNoQuestion.setVisibility(View.GONE);
                            } else {
                                llNoQuestion.setVisibility(View.VISIBLE);
                                ivNoImage.setVisibility(View.GONE);
                                tvNoContent.setText("暂无消息...");
                            }
                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        CommonUtil.showToask(MyMessageActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    MyMessageActivity.this.dismiss();
                }
            }
        }, true, true);

    }

    private void initView() {
        handler = new Handler();        //实例化一个Handler
        // Reassigns rcv from the layout, using the same id ButterKnife already bound.
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        // The adapter is handed myMessageMdata itself, so it renders whatever that list holds at
        // notify time.
        rcv.setAdapter(new SimpleAdapter<MyMessageM.RowsBean>(MyMessageActivity.this, myMessageMdata, R.layout.item_my_message2) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder, final MyMessageM.RowsBean data) {
                // isRead "0" means unread and shows the marker; any other value hides it. Both
                // branches set visibility because row views are reused.
                if (data.getIsRead().equals("0")) {
                    ((ImageView) holder.getView(R.id.iv_isread)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) holder.getView(R.id.iv_isread)).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.tv_title)).setText(data.getTitle());
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());
                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);
                //最后一条显示整条线
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }

                ((Button) holder.getView(R.id.btnDelete)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loading();
                        mRequest = NoHttp.createStringRequest(HttpIp.msg_del, Const.POST);
                        mRequest.add("msgReciveId", data.getMsgReciveId());
                        CallServer.getRequestInstance().add(MyMessageActivity.this, 0, mRequest, new CustomHttpListener2(MyMessageActivity.this, true, null) {
                            @Override
                            public void doWork(String data1, boolean isOne) {
                                try {
                                    if (!TextUtils.isEmpty(data1)) {
                                        Gson gson = new Gson();
                                        collectM = gson.fromJson(data1, CollectM.class);
                                        if (collectM.getMsgcode().equals("100")) {
                                            CommonUtil.showToask(MyMessageActivity.this, collectM.getMsg());
                                            // remove(Object) drops the first element equal to this
                                            // row.
                                            myMessageMdata.remove(data);
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        CommonUtil.showToask(MyMessageActivity.this, "请求失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    MyMessageActivity.this.dismiss();
                                }
                            }
                        }, true, true);
                    }
                });

                ((LinearLayout) holder.getView(R.id.llContent2)).setOnClickListener(new View.OnClickListener() {
                    // Read state is changed only on the local row; no request is sent from here.
                    @Override
                    public void onClick(View v) {
                        data.setIsRead("1");
                        ((ImageView) holder.getView(R.id.iv_isread)).setVisibility(View.GONE);
                        // Compares by identity, not equals; if the row is absent, MsgIndex keeps
                        // its old value.
                        for (int i = 0; i < myMessageMdata.size(); i++) {
                            if (myMessageMdata.get(i) == data) {
                                MsgIndex = i;
                            }
                        }
                        // Type "2" opens the answer detail keyed by replyId; every other type
                        // opens the question detail keyed by questionId. Both receive targetId and
                        // msgReciveId.
                        if (data.getType().equals("2")) {   //回答
                            Intent intent = new Intent(MyMessageActivity.this, HisAnswerDetailActivity.class);
                            intent.putExtra("replyId", data.getTargetId());
                            intent.putExtra("msgReciveId", data.getMsgReciveId());
                            startActivity(intent);
                            overridePendingTransition(R.anim.next_in, R.anim.next_out);
                        } else {        //提问
                            Intent intent = new Intent(MyMessageActivity.this, MyTiWenDetailActivity.class);
                            intent.putExtra("questionId", data.getTargetId());
                            intent.putExtra("msgReciveId", data.getMsgReciveId());
                            startActivity(intent);
                            overridePendingTransition(R.anim.next_in, R.anim.next_out);
                        }
                    }
                });
            }
        });
        //下拉刷新

        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Posted with zero delay, so the reset runs as a later message on the main thread
                // rather than inside the listener callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (myMessageMdata != null) {
                            myMessageMdata.clear();
                        }
                        // Notifying right after clear keeps the adapter from drawing rows that are
                        // no longer in the list.
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        // completeRefresh is called once getData has issued the request, not from
                        // its response callback.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });

        //上拉加载
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the current value of page, which the last successful load
                        // already advanced.
                        getData();
                        rcv.completeLoad();
                    }
                }, 0);
            }
        });
    }


}
