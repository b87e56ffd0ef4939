/*
 * Shows the question types from the server as a vertical list below a fixed header, each with a
 * picture and a name. Tapping a row opens FaBuTiWenActivity with that type's questionTypeId and
 * name. The adapter and getData share cenTerFaBuData: getData appends the rows of a successful
 * reply and tells the adapter to redraw. The whole list comes from one unpaged request. It is
 * fetched on resume or on pull-to-load only while the list is empty; pull-to-refresh clears the
 * list and fetches it again.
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
import com.selnolin.jrjz.jianrenjianzhi.FaBuTiWenActivity;
import com.selnolin.jrjz.model.CenTerFaBuM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

public class CenterFragment extends Fragment {
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.rl_rcv)
    RelativeLayout rlRcv;
    @BindView(R.id.iv_no_image)
    ImageView ivNoImage;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;

    CenTerFaBuM cenTerFaBuM;
    /**
     * This list is handed to the adapter in initView, so it is changed in place with clear and
     * addAll and then notifyDataSetChanged, never replaced.
     */
    private ArrayList<CenTerFaBuM.CenTerFaBuData> cenTerFaBuData = new ArrayList<>();
    private Intent intent;

    // 请求
    private Request<String> mRequest;
    private Handler handler;

    public static CenterFragment instantiation() {
        CenterFragment fragment = new CenterFragment();
        return fragment;
    }

    /**
     * Keeps the root view's visibility in step with the host's menu-visibility calls. Before
     * onCreateView there is no view yet, so the call then only reaches the superclass.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.center_fragment_layout, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        handler = new Handler();

        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<CenTerFaBuM.CenTerFaBuData>(getActivity(), cenTerFaBuData, R.layout.item_fabu) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, CenTerFaBuM.CenTerFaBuData data) {
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp+data.getPicture(), (ImageView) holder.getView(R.id.iv_fabu));
                ((TextView)holder.getView(R.id.tv_fabu)).setText(data.getName());
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(getActivity(),FaBuTiWenActivity.class);
                intent.putExtra("questionTypeId",cenTerFaBuData.get(position).getQuestionTypeId());
                intent.putExtra("name",cenTerFaBuData.get(position).getName());
                startActivity(intent);
            }
        });

        View view = View.inflate(getActivity(), R.layout.center_fragment_header, null);
        rcv.addHeaderView(view);

        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // A delay of 0 runs the work as a later message on the UI thread's queue, after
                // the refresh callback has returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据
                        if (cenTerFaBuData.size() > 0) {
                            cenTerFaBuData.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        // completeRefresh runs as soon as the request is queued, not when the
                        // reply arrives, so the indicator can close while the list is still empty.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fetches only when nothing is loaded yet, for example after a failed
                        // first request. A filled list already holds the whole reply, so in that
                        // case the load indicator just closes.
                        if (cenTerFaBuData.size() == 0) {
                            getData();
                        }
                        rcv.completeLoad();
                    }
                }, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The empty check keeps a return from FaBuTiWenActivity from appending the same rows a
        // second time.
        if (cenTerFaBuData.size() == 0) {
            getData();
        }
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.question_type, Const.POST);

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {

            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        cenTerFaBuM = gson.fromJson(data, CenTerFaBuM.class);
                        // Rows are added only when msgcode is "100". Any other code leaves the
                        // list as it was but still notifies the adapter. A missing msgcode makes
                        // equals throw a NullPointerException, which the catch absorbs, leaving
                        // the list unchanged.
                        if (cenTerFaBuM.getMsgcode().equals("100")) {
                            cenTerFaBuData.addAll(cenTerFaBuM.getRows());
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

}
