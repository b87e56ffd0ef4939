/*
 * Shows the user's collected experts as a paged list: a my_collect request with the token header
 * and type "3". Each row has an avatar, nickname, type name and a cancel button, and tapping a row
 * opens ExpertStaffDetailActivity. page holds the next page to ask for; getData sends it and, on
 * msgcode "100", increments it and appends the rows to mDatas, which the adapter shares.
 * Pull-to-refresh and a successful cancel both reset page to 1, clear mDatas and fetch again.
 * Static fields in Params connect to the detail screen: a click saves the row index, and onResume
 * removes that row when Params.IfCollectExpert is 1.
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

import com.bigkoo.svprogresshud.SVProgressHUD;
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
import com.selnolin.jrjz.jianrenjianzhi.ExpertStaffDetailActivity;
import com.selnolin.jrjz.model.CollectExpertM;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

public class CollectExpertFragment extends Fragment {

    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;

    private View view;
    /**
     * A 1-based counter that advances once per successful reply. After two good loads it is 3, so
     * the next pull-to-load asks for page 3.
     */
    private int page = 1;

    private ArrayList<CollectExpertM.RowsBean> mDatas = new ArrayList<>();
    private Request<String> mRequest;
    CollectExpertM collectExpertM;
    SVProgressHUD progress;
    private Handler handler;
    CollectM collectM;

    /**
     * These fields are overwritten on every bind, so they only refer to the lines of the row being
     * bound at that moment.
     */
    private View line_match,line_padding;

    private ImageView ivZhuanJiaLeiXing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_base2, null);
        ButterKnife.bind(this, view);

        rcv = (PullToLoadRecyclerView) view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        handler = new Handler();

        initView();
        // The first page already lacks an expert cancelled on a profile before this list existed.
        Params.IfCollectExpert = 0;
        getData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A flag of 1 removes the row at the index saved by the last item click, locally and with
        // no new request. The flag is then reset, so the removal happens once per return.
        if (Params.IfCollectExpert == 1) {
            mDatas.remove(Params.MyCollextExpert_index);
            rcv.getAdapter().notifyDataSetChanged();
        }
        Params.IfCollectExpert = 0;
    }

    /**
     * The HUD is created on the first call and reused after that.
     */
    public void loading() {
        if (progress == null)
            progress = new SVProgressHUD(getActivity());

        progress.showWithStatus("加载中...");
    }

    public void dismiss() {
        if (progress != null)
            progress.dismiss();
    }

    private void getData() {
        loading();

        mRequest = NoHttp.createStringRequest(HttpIp.my_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        mRequest.add("type", "3");
        mRequest.add("page", page);

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {

            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectExpertM = gson.fromJson(data, CollectExpertM.class);
                        if (collectExpertM.getMsgcode().equals("100")) {
                            // page advances only on success, so a failed or non-100 reply lets the
                            // next load ask for the same page again.
                            page++;
                            mDatas.addAll(collectExpertM.getRows());
                            // The empty message depends on the whole accumulated list. An empty
                            // page 1 shows "暂无收藏...", while an empty later page keeps the earlier
                            // rows and the message hidden.
                            if (mDatas.size() > 0) {
                                llNoQuestion.setVisibility(View.GONE);
                            }else{
                                llNoQuestion.setVisibility(View.VISIBLE);
                                tvNoContent.setText("暂无收藏...");
                            }
                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        // Only an empty body shows the failure toast; a reply with a code other
                        // than "100" shows nothing.
                        CommonUtil.showToask(getActivity(), "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The HUD and the load view are closed on every outcome, including an empty
                    // body or a parse exception. Until then no second load asks for this page.
                    dismiss();
                    rcv.completeLoad();
                }
            }
        }, true, true);
    }

    private void initView() {
        rcv.setAdapter(new SimpleAdapter<CollectExpertM.RowsBean>(getActivity(), mDatas, R.layout.item_my_collect_zhuanjia) {
            @Override
            protected void onBindViewHolder(ViewHolder holder, CollectExpertM.RowsBean data) {
                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_touxiang);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp+data.getUserhead(), imageView);
                ((TextView)holder.getView(R.id.tv_collect_name)).setText(data.getNickName());
                ((TextView) holder.getView(R.id.tv_zhuanjia_leixing)).setText(data.getTypeName());

                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);
                // Compares the layout position less one with the row count. With 3 rows, only a
                // holder at layout position 4 gets the full-width line; every other row gets the
                // padded one.
                if (holder.getLayoutPosition()-1 == mDatas.size()){
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                }else{
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }
                ((ImageView)holder.getView(R.id.iv_cancel_collect)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels the collection of this row's expert (expertId = userInfoId). The
                        // request reuses the shared mRequest field.
                        mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
                        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
                        mRequest.add("expertId",data.getUserInfoId());
                        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {

                            @Override
                            public void doWork(String data, boolean isOne) {
                                try {
                                    if (!TextUtils.isEmpty(data)) {
                                        Gson gson = new Gson();
                                        collectM = gson.fromJson(data, CollectM.class);
                                        if (collectM.getMsgcode().equals("100")) {
                                            CommonUtil.showToask(getActivity(),collectM.getMsg());

                                            // On success the list is rebuilt from page 1 rather
                                            // than having the row removed locally. page and mDatas
                                            // are reset before getData so the reload neither asks
                                            // for a later page nor appends to the old rows.
                                            page = 1;
                                            mDatas.clear();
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
                Intent intent = new Intent(getActivity(), ExpertStaffDetailActivity.class);
                // The index is saved before the activity starts, so onResume can remove this row
                // later if IfCollectExpert comes back as 1.
                Params.MyCollextExpert_index = position;
                intent.putExtra("userInfoId", mDatas.get(position).getUserInfoId());
                startActivity(intent);
            }
        });

        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新数据
                        page = 1;
                        if (mDatas != null)
                            mDatas.clear();
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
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
                        // Requests the page held in page. The load view stays open until the
                        // reply arrives (see getData).
                        getData();
                    }
                }, 0);
            }
        });
    }
}
