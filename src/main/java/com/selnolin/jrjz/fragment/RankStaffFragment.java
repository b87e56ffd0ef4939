/*
 * Shows a paged ranking list of staff, requesting isExpert "0", in a list that supports
 * pull-to-refresh and load-more. onCreateView binds the list, sets its layout manager and the
 * handler, and reads the stored flag. initView then builds the adapter, the header card (only when
 * the flag is "0") and the listeners, and the first fetch asks for page 1. Each accepted reply
 * appends to the shared list, advances page and, when the reply's own entry for the user is "0",
 * fills the header. Refresh resets page and the list, while load-more requests the page held in
 * page.
 */
package com.selnolin.jrjz.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.RankM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

public class RankStaffFragment extends Fragment {
    private View view;
    private Handler handler;
    /**
     * Stored flag read once; "0" adds the header card here, and "0" or "1" selects the adapter's
     * rank numbering, any other value leaving tv_rank and the dividers as inflated.
     */
    private String isExpert;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    /**
     * Divider views of the row being bound, reassigned on every bind and only used within it.
     */
    private View line_match, line_padding;
    RankM rankM;
    RankM.ObjectBean.MeBean meBean;
    /**
     * Next page to request; raised only after an accepted reply and set back to 1 by refresh.
     */
    private int page = 1;
    private Request<String> mRequest;
    private CircleImageView iv_touxiang;
    private TextView tv_zhuanyuan_name, tv_biaozhi, tv_huoyuedu, tv_paiming;
    /**
     * Same instance the adapter displays; getData appends to it and refresh clears it.
     */
    private ArrayList<RankM.ObjectBean.RankListBean> rankListBeanArrayList = new ArrayList<RankM.ObjectBean.RankListBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_base2, null);
        ButterKnife.bind(this, view);
        // The layout manager and handler are set before initView, whose listeners post through
        // handler.
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        handler = new Handler();
        isExpert = PreferencesUtils.getString(getActivity(), "isExpert");
        initView();
        getData();
        return view;
    }

    /**
     * Fetches the staff page held in page. page grows only when msgcode is "100", so a rejected
     * reply leaves the next call on the same page. An empty body shows a failure toast, while
     * parse errors and null fields are caught and only logged, with no toast.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.user_rank, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        // The list type is fixed to staff, whatever the stored flag says.
        mRequest.add("isExpert", "0");
        mRequest.add("page", page);

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {
            @Override
            public void doWork(String jsonStr, boolean isOne) {
                // The load view closes only now, so reaching the end again while this page is on
                // its way does not ask for it a second time.
                rcv.completeLoad();
                try {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        rankM = gson.fromJson(jsonStr, RankM.class);
                        // Any msgcode other than "100" leaves the list and page as they were.
                        if (rankM.getMsgcode().equals("100")) {
                            page++;
                            // Pages accumulate in arrival order until a refresh clears the list.
                            rankListBeanArrayList.addAll(rankM.getObject().getRankList());
                            rcv.getAdapter().notifyDataSetChanged();

                            // Fills the header only when the reply marks the user "0"; the header
                            // views exist only when the stored flag was also "0".
                            if (rankM.getObject().getMe().getIsExpert().equals("0")){
                                meBean=rankM.getObject().getMe();
                                initHeaderView();
                            }
                        }
                    } else {
                        CommonUtil.showToask(getActivity(), "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true,true);
    }

    /**
     * Fills the header card from meBean with the staff badge style; the rank reads 第N名, so rank 12
     * gives 第12名.
     */
    private void initHeaderView() {
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + meBean.getUserhead(), iv_touxiang);
        tv_zhuanyuan_name.setText(meBean.getNickName());
        tv_biaozhi.setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
        tv_biaozhi.setTextColor(getResources().getColor(R.color.mainColor));
        tv_biaozhi.setText(meBean.getTypeName());
        tv_huoyuedu.setText(meBean.getLiveness());
        tv_huoyuedu.setTextColor(getResources().getColor(R.color.black1));
        tv_paiming.setText("第"+meBean.getRank()+"名");
    }
    private void initView() {
        // The adapter shares rankListBeanArrayList, so notifyDataSetChanged after an append is
        // enough.
        rcv.setAdapter(new SimpleAdapter<RankM.ObjectBean.RankListBean>(getActivity(), rankListBeanArrayList, R.layout.item_rank) {

            @Override
            protected void onBindViewHolder(ViewHolder holder, RankM.ObjectBean.RankListBean data) {
                // Holders are not reused, so rank text and colours set for one row never reach
                // another.
                holder.setIsRecyclable(false);

                ((TextView)holder.getView(R.id.tv_zhuanyuan_name)).setText(data.getNickName());
                ((TextView)holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                ((TextView)holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                ((TextView)holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                ((TextView)holder.getView(R.id.tv_huoyuedu)).setText(data.getLiveness());


                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_touxiang);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), imageView);

                // Flag "0": the header card sits above the items. Rows with item id below 6 are
                // top rows, where ids 3, 4 and 5 show ranks 1, 2 and 3 in their own colours and
                // the liveness turns the main colour. Other rows show layout position minus 2,
                // e.g. position 12 shows 10.
                if (isExpert.equals("0")){
                    if (getItemId(holder.getLayoutPosition()) - 1<5){
                        if (getItemId(holder.getLayoutPosition()) == 3){
                            ((TextView) holder.getView(R.id.tv_rank)).setText("1");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.mainColor));
                        } else if (getItemId(holder.getLayoutPosition()) == 4) {
                            ((TextView) holder.getView(R.id.tv_rank)).setText("2");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.caiColor));
                        }else if (getItemId(holder.getLayoutPosition()) == 5){
                            ((TextView) holder.getView(R.id.tv_rank)).setText("3");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.lvColor));
                        }
                        ((TextView)holder.getView(R.id.tv_huoyuedu)).setTextColor(getResources().getColor(R.color.mainColor));


                    }else {
                        ((TextView) holder.getView(R.id.tv_rank)).setText("" + (holder.getLayoutPosition() - 2));
                    }

                    line_match = holder.getView(R.id.line_match);
                    line_padding = holder.getView(R.id.line_padding);
                    // Position minus 2 equal to the list size marks the last loaded row, which
                    // gets the full-width divider; with 20 rows that is position 22.
                    if (holder.getLayoutPosition() - 2 == mDatas.size()) {
                        line_match.setVisibility(View.VISIBLE);
                        line_padding.setVisibility(View.GONE);
                    } else {
                        line_match.setVisibility(View.GONE);
                        line_padding.setVisibility(View.VISIBLE);
                    }
                }
                if (isExpert.equals("1")){
                    // Flag "1": every value is one lower than above; ids 2, 3 and 4 give ranks 1
                    // to 3, and ids below 5 are top rows.
                    if (getItemId(holder.getLayoutPosition()) - 1<4){
                        if (getItemId(holder.getLayoutPosition()) == 2){
                            ((TextView) holder.getView(R.id.tv_rank)).setText("1");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.mainColor));
                        }else if (getItemId(holder.getLayoutPosition()) == 3) {
                            ((TextView) holder.getView(R.id.tv_rank)).setText("2");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.caiColor));
                        }else if (getItemId(holder.getLayoutPosition()) == 4) {
                            ((TextView) holder.getView(R.id.tv_rank)).setText("3");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.lvColor));
                        }
                        ((TextView)holder.getView(R.id.tv_huoyuedu)).setTextColor(getResources().getColor(R.color.mainColor));
                    }else {
                        // no header row here, so only the refresh header precedes the items
                        ((TextView) holder.getView(R.id.tv_rank)).setText("" + (holder.getLayoutPosition() - 1));
                    }

                    line_match = holder.getView(R.id.line_match);
                    line_padding = holder.getView(R.id.line_padding);
                    // With 8 rows, position 9 is the last and gets the full-width divider.
                    if (holder.getLayoutPosition() -1 == mDatas.size()) {
                        line_match.setVisibility(View.VISIBLE);
                        line_padding.setVisibility(View.GONE);
                    } else {
                        line_match.setVisibility(View.GONE);
                        line_padding.setVisibility(View.VISIBLE);
                    }

                }

            }
        });

        // The header is added only for flag "0", and its views are kept for initHeaderView.
        if (isExpert.equals("0")){
            View view = View.inflate(getActivity(), R.layout.rank_header,null);
            rcv.addHeaderView(view);
            iv_touxiang = (CircleImageView) view.findViewById(R.id.iv_touxiang);
            tv_zhuanyuan_name = (TextView) view.findViewById(R.id.tv_zhuanyuan_name);
            tv_biaozhi = (TextView) view.findViewById(R.id.tv_biaozhi);
            tv_huoyuedu = (TextView) view.findViewById(R.id.tv_huoyuedu);
            tv_paiming = (TextView) view.findViewById(R.id.tv_paiming);
        }

        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // A zero delay defers the reset until after onStartRefreshing returns, on the
                // handler's looper.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Resetting page and emptying the list restarts paging; notifying first
                        // clears the old rows before the reply arrives.
                        page = 1;
                        if (rankListBeanArrayList != null) {
                            rankListBeanArrayList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();

                        getData();
                        // The refresh indicator is closed right after the request is queued; the
                        // rows arrive later, in doWork.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });

        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int dy) {
                // Asks for the page held in page, the one after the last accepted reply.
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
