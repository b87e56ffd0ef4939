/*
 * Shows the user's collected courses as a paged list with pull-to-refresh and load-more.
 * onCreateView binds the views, installs the adapter and listeners through initView, then asks for
 * page 1 through getData. Each reply with msgcode "100" appends its rows to collectKeChengList,
 * which the adapter displays, and advances page. Refresh, a cancel from a row and a flagged return
 * in onResume first reset page to 1 and clear the rows before calling getData, while load-more
 * only calls getData with the current page. Static fields in Params carry a flag and the clicked
 * position between this list and the course detail screen.
 */
package com.selnolin.jrjz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selnolin.jrjz.jianrenjianzhi.MoreHaoKeDetailActivity;
import com.selnolin.jrjz.model.CollectKeChengM;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

public class CollectKeChengFragment extends Fragment {

    private View view;
    private Handler handler;
    /**
     * Next page number to request. It starts at 1, grows only after a reply with msgcode "100",
     * and goes back to 1 wherever the rows are cleared; after pages 1 and 2 have loaded it holds
     * 3.
     */
    private int page = 1;

    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;

    /**
     * Rows handed to the adapter in initView. getData appends to this list and refresh or cancel
     * clear it, and each change is followed by notifyDataSetChanged so the adapter shows it.
     */
    private ArrayList<CollectKeChengM.RowsBean> collectKeChengList = new ArrayList<>();
    CollectKeChengM collectKeChengM;
    /**
     * Both divider fields are overwritten on every bind and read only inside that bind.
     */
    private View line_match;
    private View line_padding;
    CollectM collectM;
    /**
     * Holds only the latest request; list fetches and cancel requests each replace it with a new
     * one.
     */
    private Request<String> mRequest;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so no layout params from the container are applied to the
        // root view.
        view = View.inflate(getActivity(), R.layout.activity_base2, null);
        ButterKnife.bind(this, view);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        handler = new Handler();
        initView();
        // The first page already holds a change made on a course screen before this list existed.
        Params.MoreHaoKeIfCollect = 0;
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flag values 1 and 2 lead to the same reset: the rows are cleared and fetching restarts
        // from page 1. The fetch is asynchronous, so the notify that follows only shows the
        // emptied list until the reply arrives.
        if (Params.MoreHaoKeIfCollect == 1) {
            collectKeChengList.clear();
            page = 1;
            getData();
            rcv.getAdapter().notifyDataSetChanged();
        } else if (Params.MoreHaoKeIfCollect == 2) {
            collectKeChengList.clear();
            page = 1;
            getData();
            rcv.getAdapter().notifyDataSetChanged();
        }
        // Cleared after every resume so each flag is acted on once, and a later resume with no new
        // change does not reload.
        Params.MoreHaoKeIfCollect = 0;
    }

    private void getData() {
        // Posts to the collection endpoint with the stored token as a header; type 1 asks for
        // courses and page picks which slice comes back.
        mRequest = NoHttp.createStringRequest(HttpIp.my_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("type", "1");//类型(1:好课,2:问答)
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                // The load view closes only when the page's answer comes, so reaching the end
                // again meanwhile does not ask for the same page twice.
                rcv.completeLoad();
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectKeChengM = gson.fromJson(data, CollectKeChengM.class);
                        // Only msgcode "100" changes anything. Any other code leaves page and rows
                        // as they are and shows no message, while an empty body shows a toast. A
                        // parse error or a null msgcode is caught and printed.
                        if (collectKeChengM.getMsgcode().equals("100")){
                            page++;
                            collectKeChengList.addAll(collectKeChengM.getRows());
                            // The empty view depends on the whole accumulated list, so an empty
                            // later page after earlier rows keeps the list visible.
                            if (collectKeChengList.size()>0){
                                llNoQuestion.setVisibility(View.GONE);
                            }else {
                                llNoQuestion.setVisibility(View.VISIBLE);
                                tvNoContent.setText("暂无收藏...");
                            }
                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        CommonUtil.showToask(getActivity(), "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    private void initView() {

        rcv.setAdapter(new SimpleAdapter<CollectKeChengM.RowsBean>(getActivity(), collectKeChengList, R.layout.item_my_collect_kecheng) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder, final CollectKeChengM.RowsBean data) {
                // This holder is never reused for another row, so the click listener and image
                // bound here stay with this row.
                holder.setIsRecyclable(false);
                ImageView imageView = (ImageView) holder.getView(R.id.iv_collect_kecheng_collect);
                // The cover path from the row is appended to HttpIp.ImgIp to form the full image
                // URL.
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getCover(), imageView);
                ((TextView) holder.getView(R.id.tv_collect_kecheng_title)).setText(data.getTitle());
                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);
                // Exactly one divider is visible: the full-width line when the layout position
                // minus one equals the row count, otherwise the padded line.
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }
                ((ImageView) holder.getView(R.id.iv_cancel_collect)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends this row's courseId. On success the whole list is rebuilt from
                        // page 1, not just this one row removed.
                        mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
                        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
                        mRequest.add("courseId", data.getCourseId());
                        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {
                            @Override
                            public void doWork(String data, boolean isOne) {
                                try {
                                    if (!TextUtils.isEmpty(data)) {
                                        Gson gson = new Gson();
                                        collectM = gson.fromJson(data, CollectM.class);
                                        if (collectM.getMsgcode().equals("100")){
                                            CommonUtil.showToask(getActivity(),collectM.getMsg());
                                            // The order here matters: page and rows are reset
                                            // before getData, so the reply refills the list from
                                            // its first page instead of appending after stale
                                            // rows.
                                            page=1;
                                            collectKeChengList.clear();
                                            rcv.getAdapter().notifyDataSetChanged();
                                            getData();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, true, true);
                    }
                });
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(getActivity(), MoreHaoKeDetailActivity.class);
                // The position is stored in Params before the detail screen opens, and the
                // courseId is read from the row list at that same position.
                Params.MyCollextKeCheng_index = position;
                intent.putExtra("courseId", collectKeChengList.get(position).getCourseId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // A delay of 0 moves the reset to a later pass of the main looper instead of
                // running it inside the refresh callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (collectKeChengList != null) {
                            collectKeChengList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        // The indicator closes once the request is queued. The new rows come when
                        // the reply arrives.
                        rcv.completeRefresh();

                    }
                }, 0);
            }
        });
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                // skip is ignored. The page requested comes from the page field, which advances
                // only when a reply arrives, so two loads fired before any reply ask for the same
                // page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 0);
            }
        });
    }

}
