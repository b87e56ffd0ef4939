/*
 * Shows the help center's questions and answers, loaded page by page from the server into a list
 * that supports pull-to-refresh and pull-to-load. helpList is the one list that the RecyclerView
 * adapter and the server callback share: initConfig appends each page's rows to it and notifies
 * the adapter. page holds the next page number to request. Pulling down resets page to 1, clears
 * the list and fetches again; pulling up fetches the page after the last one loaded.
 * MySimpleAdapter offers the same rows to a ListView, with the help number prefixed to each
 * question.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;
import com.mrw.wzmrecyclerview.SimpleAdapter.SimpleAdapter;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.HelpCenTerM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

/**
 * 帮助中心
 */

public class HelpCenterActivity extends BaseActivity {
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.lv_center)
    ListView lvCenter;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;

    private MySimpleAdapter adapter;
    /**
     * Next page to request. It only grows when a reply has msgcode "100": after two successful
     * loads it is 3, and a failed load leaves it unchanged so the same page is asked for again.
     */
    private int page = 1;
    /**
     * The adapter holds this same list object, so it is changed in place rather than reassigned.
     */
    private ArrayList<HelpCenTerM.RowsBean> helpList = new ArrayList<>();
    private HelpCenTerM helpCenTerM;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("帮助中心");

        initView1();
        initConfig();
    }

    private void initView1() {
        // Created in onCreate, so it is tied to the main thread and the runnables posted below run
        // there.
        handler = new Handler();
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL)); // 纵向
        rcv.setAdapter(new SimpleAdapter<HelpCenTerM.RowsBean>(this, helpList, R.layout.item_help_center) {
            @Override
            protected void onBindViewHolder(com.mrw.wzmrecyclerview.SimpleAdapter.ViewHolder holder,
                    HelpCenTerM.RowsBean data) {
                ((TextView) holder.getView(R.id.tv_help_question)).setText(data.getQuestion());
                ((TextView) holder.getView(R.id.tv_answer_content)).setText(data.getAnswer());
            }
        });
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // The zero delay moves the work out of the listener callback to a later turn of
                // the main loop.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // Clearing before the page-1 request keeps fresh rows from being appended
                        // to old ones.
                        if (helpList != null) {
                            helpList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                        initConfig();
                        // The indicator is closed as soon as the request is queued; the rows
                        // arrive later in doWork.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });

        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int nLeftItemCount) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page already points past the last page loaded, so this requests the next
                        // one.
                        initConfig();
                        rcv.completeLoad();
                    }
                }, 0);
            }
        });
    }

    private void initView() {
        adapter = new MySimpleAdapter(helpList);
        lvCenter.setAdapter(adapter);
    }

    private void initConfig() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.help_center, Const.POST);
        mRequest.add("page", page);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        helpCenTerM = gson.fromJson(data, HelpCenTerM.class);

                        if (helpCenTerM.getMsgcode().equals("100")) {
                            page++;
                            helpList.addAll(helpCenTerM.getRows());
                        }
                        // The adapter is notified whether or not rows were added.
                        rcv.getAdapter().notifyDataSetChanged();
                    } else {
                        CommonUtil.showToask(HelpCenterActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HelpCenterActivity.this.dismiss();
                }
            }
        }, true, true);
    }

    class MySimpleAdapter extends BaseAdapter {
        private ArrayList<HelpCenTerM.RowsBean> helpCenterList;

        /**
         * Keeps the passed list itself, not a copy, so rows added to helpList show here after a
         * data-change notification.
         */
        public MySimpleAdapter(ArrayList<HelpCenTerM.RowsBean> helpList) {
            this.helpCenterList = helpList;
        }

        @Override
        public int getCount() {
            return helpCenterList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, so the findViewById lookups happen
            // only once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HelpCenterActivity.this).inflate(R.layout.item_help_center, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_help_question);
                holder.content = (TextView) convertView.findViewById(R.id.tv_answer_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(helpCenterList.get(position).getHelpNo() + "." + helpCenterList.get(position).getQuestion());
            holder.content.setText(helpCenterList.get(position).getAnswer());
            return convertView;
        }
    }

    class ViewHolder {
        TextView title;
        TextView content;
    }
}
