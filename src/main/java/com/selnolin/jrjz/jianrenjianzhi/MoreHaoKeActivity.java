/*
 * Shows a paged course list with pull-to-refresh, filtered by a course type when the Intent
 * carries one and titled as recommended courses otherwise. getData posts the isPick flag, the type
 * id and the current page, then appends that page's rows to moreHaoKeMList and advances page. The
 * adapter draws that same list, so refresh clears it and resets page to 1 before fetching, while
 * load-more just fetches the next page. Tapping a row opens the detail screen with that row's
 * course id, cover and link.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.selnolin.jrjz.model.MoreHaoKeM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

/**
 * page and moreHaoKeMList are shared by getData, the adapter and both pull listeners. page always
 * holds the number of the next page to request.
 */
public class MoreHaoKeActivity extends BaseActivity {
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    private Intent in;
    private String isPick;
    private String name;
    private String courseTypeId;
    MoreHaoKeM moreHaoKeM;
    private View line_match;
    private View line_padding;
    private Handler handler;
    private int page = 1;
    private ArrayList<MoreHaoKeM.RowsBean> moreHaoKeMList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        AddActivity(this);

        in = getIntent();
        isPick = in.getStringExtra("isPick");
        name = in.getStringExtra("name");
        courseTypeId = in.getStringExtra("courseTypeId");
        // The title choice depends on courseTypeId, not on name. If the type id is present but no
        // name extra was passed, "" + name shows the text "null".
        if (courseTypeId != null) {
            changeTitle("" + name);
        } else
            changeTitle("推荐好课");

        // initView has to run before getData, because the response handler calls rcv.getAdapter(),
        // which initView sets.
        initView();
        getData();
    }

    /**
     * Requests the page number held in page, sending an empty courseTypeId when none was passed.
     * Only a reply with msgcode "100" appends rows and advances page, so a rejected load asks for
     * the same page next time. Parse errors are printed without a toast.
     */
    private void getData() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.course_list, Const.POST);
        mRequest.add("isPick", isPick);
        if (courseTypeId != null) {
            mRequest.add("courseTypeId", courseTypeId);
        } else {
            mRequest.add("courseTypeId", "");
        }
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        moreHaoKeM = gson.fromJson(data, MoreHaoKeM.class);
                        if (moreHaoKeM.getMsgcode().equals("100")) {
                            // For example, once page 1 succeeds, page becomes 2, and the next
                            // load-more request sends 2.
                            page++;
                            moreHaoKeMList.addAll(moreHaoKeM.getRows());
                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        CommonUtil.showToask(MoreHaoKeActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismiss();
                }
            }
        }, true, true);

    }

    private void initView() {
        handler = new Handler();
        rcv.setLayoutManager(new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // The adapter is given moreHaoKeMList itself, so rows change by adding to or clearing that
        // list and then calling notifyDataSetChanged.
        rcv.setAdapter(new SimpleAdapter<MoreHaoKeM.RowsBean>(this, moreHaoKeMList, R.layout.item_more_haoke) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, MoreHaoKeM.RowsBean data) {
                ImageView imageView = holder.getView(R.id.iv_more_haoke);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getCover(), imageView);
                TextView textView = holder.getView(R.id.tv_more_haoke_title);
                textView.setText(data.getTitle());
                TextView textView1 = holder.getView(R.id.tv_study_count);
                textView1.setText(data.getJoinCount());
                // line_match and line_padding are fields overwritten on every bind; only the
                // visibility set for the current row matters.
                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);
                // Shows the full-width divider only when the holder's layout position minus one
                // equals the data size, and the inset divider otherwise. With 10 rows, only layout
                // position 11 gets the full-width line.
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }

            }
        });
        // The position received is used directly as an index into moreHaoKeMList.
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(MoreHaoKeActivity.this, MoreHaoKeDetailActivity.class);
                intent.putExtra("courseId", moreHaoKeMList.get(position).getCourseId());
                intent.putExtra("icon", moreHaoKeMList.get(position).getCover());
                intent.putExtra("link", moreHaoKeMList.get(position).getLink());
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);

            }
        });
        // Refresh restarts from page 1. The list is emptied and the adapter notified before the
        // request, so old rows vanish at once and the reply refills from the first page.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Posting with a delay of 0 runs the work on the handler's looper after the
                // current listener call returns, not inside it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (moreHaoKeMList != null) {
                            moreHaoKeMList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();

                        getData();

                        // The refresh indicator is closed here, right after getData is called, not
                        // in the response handler.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });
        // skip is not used; page alone decides which page load-more requests.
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
}
