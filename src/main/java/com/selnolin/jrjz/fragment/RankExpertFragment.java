/*
 * Shows a paged ranking list of experts in a list that supports pull-to-refresh and load-more,
 * with a header card for the current user when the stored isExpert flag is "1". onCreateView binds
 * the list and reads that flag. initView then builds the adapter, the header and the listeners,
 * and the first fetch asks for page 1. Each accepted reply appends its rows to
 * rankListBeanArrayList, which the adapter reads directly, advances page, and refills the header
 * from the reply's own entry for the user. Refresh resets page to 1 and empties the list before
 * fetching again, while load-more fetches whatever page now holds.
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

public class RankExpertFragment extends Fragment {

    private View view;
    private Handler handler;
    /**
     * Stored "1" or "0" flag, read once in onCreateView. It decides whether initView adds the
     * header card and which rank numbering the adapter applies; with any other value both
     * numbering branches are skipped and tv_rank and the dividers are left as inflated.
     */
    private String isExpert;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    /**
     * Divider views of the row being bound; they are reassigned on every bind and only used within
     * that bind.
     */
    private View line_match, line_padding;
    /**
     * The user's own entry from the last accepted reply whose isExpert is "1"; initHeaderView
     * reads it.
     */
    RankM.ObjectBean.MeBean meBean;
    RankM rankM;
    /**
     * Next page to request, starting at 1; raised only after an accepted reply and set back to 1
     * by refresh.
     */
    private int page = 1;
    private Request<String> mRequest;
    private CircleImageView iv_touxiang;
    private TextView tv_zhuanyuan_name,tv_biaozhi,tv_huoyuedu,tv_paiming;
    /**
     * Backing list handed to the adapter as this same instance; getData appends to it and refresh
     * clears it, each followed by notifyDataSetChanged.
     */
    private ArrayList<RankM.ObjectBean.RankListBean> rankListBeanArrayList = new ArrayList<RankM.ObjectBean.RankListBean>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_base2, null);
        // Binding must come before initView, which uses rcv straight away.
        ButterKnife.bind(this, view);
        // Read before initView, because both the header and the adapter's branching depend on it.
        isExpert = PreferencesUtils.getString(getActivity(), "isExpert");

        initView();
        getData();

        return view;
    }
    /**
     * Fetches the page held in page. page advances only when msgcode is "100", so after a rejected
     * response the same page is requested again. An empty body shows a failure toast, and so do
     * parse errors and null fields, which are caught.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.user_rank, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        // The list type is fixed to experts here, whatever the stored flag says.
        mRequest.add("isExpert", "1");
        // Sends the current page; it is not advanced until the reply is accepted.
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
                        // Only msgcode "100" is accepted; any other code leaves the list and page
                        // untouched and shows no toast.
                        if (rankM.getMsgcode().equals("100")) {
                            page++;
                            // Rows are appended, so pages pile up in arrival order until a refresh
                            // empties the list.
                            rankListBeanArrayList.addAll(rankM.getObject().getRankList());
                            rcv.getAdapter().notifyDataSetChanged();

                            // The header is refilled only when the reply marks the user as "1";
                            // initHeaderView writes to header views that initView creates only
                            // when the stored flag was also "1".
                            if (rankM.getObject().getMe().getIsExpert().equals("1")){
                                meBean=rankM.getObject().getMe();
                                initHeaderView();
                            }
                        }
                    } else {
                        CommonUtil.showToask(getActivity(), "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToask(getActivity(), "请求失败");
                }
            }
        }, true,true);
    }

    /**
     * Fills the header card from meBean; the rank is shown as 第N名, so rank 7 gives 第7名. Called
     * from doWork only after meBean has been set.
     */
    private void initHeaderView() {
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + meBean.getUserhead(), iv_touxiang);
        tv_zhuanyuan_name.setText(meBean.getNickName());
        tv_biaozhi.setBackground(getResources().getDrawable(R.drawable.shape_expert));
        tv_biaozhi.setTextColor(getResources().getColor(R.color.bg_color));
        tv_biaozhi.setText(meBean.getTypeName());
        tv_huoyuedu.setText(meBean.getLiveness());
        tv_huoyuedu.setTextColor(getResources().getColor(R.color.black1));
        tv_paiming.setText("第"+meBean.getRank()+"名");
    }
    private void initView() {
        handler = new Handler();
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        // The adapter gets the very list getData appends to, so notifyDataSetChanged is all that
        // is needed to show new rows.
        rcv.setAdapter(new SimpleAdapter<RankM.ObjectBean.RankListBean>(getActivity(), rankListBeanArrayList, R.layout.item_rank) {

            @Override
            protected void onBindViewHolder(ViewHolder holder, RankM.ObjectBean.RankListBean data) {

                // Holders are not reused, so a rank colour or text set on one row cannot carry
                // over to another row bound later.
                holder.setIsRecyclable(false);

                ((TextView)holder.getView(R.id.tv_zhuanyuan_name)).setText(data.getNickName());
                ((TextView)holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                ((TextView)holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                ((TextView)holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                ((TextView)holder.getView(R.id.tv_huoyuedu)).setText(data.getLiveness());

                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_touxiang);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), imageView);


                // Flag "1": the rank header sits above the items. Rows whose item id is below 6
                // take the top branch, where ids 3, 4 and 5 get ranks 1, 2 and 3 in their own
                // colours and every such row gets its liveness in the main colour. Other rows show
                // layout position minus 2, e.g. position 9 shows 7.
                if (isExpert.equals("1")){
                    if (getItemId(holder.getLayoutPosition()) - 1<5) {
                        if (getItemId(holder.getLayoutPosition()) == 3) {
                            ((TextView) holder.getView(R.id.tv_rank)).setText("1");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.mainColor));
                        }
                        if (getItemId(holder.getLayoutPosition()) == 4) {
                            ((TextView) holder.getView(R.id.tv_rank)).setText("2");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.caiColor));
                        }
                        if (getItemId(holder.getLayoutPosition()) == 5) {
                            ((TextView) holder.getView(R.id.tv_rank)).setText("3");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.lvColor));
                        }
                        ((TextView)holder.getView(R.id.tv_huoyuedu)).setTextColor(getResources().getColor(R.color.mainColor));
                    }else {
                        ((TextView) holder.getView(R.id.tv_rank)).setText("" + (holder.getLayoutPosition() - 2));
                    }

                    line_match = holder.getView(R.id.line_match);
                    line_padding = holder.getView(R.id.line_padding);
                    // The row whose layout position minus 2 equals the list size, the same number
                    // it shows as its rank, is the last loaded row and gets the full-width
                    // divider; with 20 rows that is position 22. Every other row gets the indented
                    // divider.
                    if (holder.getLayoutPosition() - 2 == mDatas.size()) {
                        line_match.setVisibility(View.VISIBLE);
                        line_padding.setVisibility(View.GONE);
                    } else {
                        line_match.setVisibility(View.GONE);
                        line_padding.setVisibility(View.VISIBLE);
                    }
                }

                // Flag "0" adds no rank header, so every threshold and offset is one lower: ids 2,
                // 3 and 4 give ranks 1 to 3, ids below 5 are top rows, others show position minus
                // 1, and position minus 1 equal to the list size marks the last row.
                if (isExpert.equals("0")){
                    if (getItemId(holder.getLayoutPosition()) - 1<4){
                        if (getItemId(holder.getLayoutPosition()) == 2){
                            ((TextView) holder.getView(R.id.tv_rank)).setText("1");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.mainColor));
                        }
                        if (getItemId(holder.getLayoutPosition()) == 3) {
                            ((TextView) holder.getView(R.id.tv_rank)).setText("2");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.caiColor));
                        }
                        if (getItemId(holder.getLayoutPosition()) == 4) {
                            ((TextView) holder.getView(R.id.tv_rank)).setText("3");
                            ((TextView) holder.getView(R.id.tv_rank)).setTextColor(getResources().getColor(R.color.lvColor));
                        }
                        ((TextView)holder.getView(R.id.tv_huoyuedu)).setTextColor(getResources().getColor(R.color.mainColor));
                    }else {
                        ((TextView) holder.getView(R.id.tv_rank)).setText("" + (holder.getLayoutPosition() - 1));

                    }

                    line_match = holder.getView(R.id.line_match);
                    line_padding = holder.getView(R.id.line_padding);
                    if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                        line_match.setVisibility(View.VISIBLE);
                        line_padding.setVisibility(View.GONE);
                    } else {
                        line_match.setVisibility(View.GONE);
                        line_padding.setVisibility(View.VISIBLE);
                    }
                }


            }
        });

        // The header card is added only for flag "1"; its views are kept in fields because
        // initHeaderView fills them after each reply.
        if (isExpert.equals("1")){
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
                // A zero delay still runs the reset after onStartRefreshing returns, on the looper
                // of the Handler created in initView.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Page 1 and an empty list restart paging; the adapter is told before the
                        // request so the old rows disappear at once instead of mixing with the new
                        // page.
                        page = 1;
                            if (rankListBeanArrayList != null) {
                                rankListBeanArrayList.clear();
                            }
                            rcv.getAdapter().notifyDataSetChanged();

                            getData();
                            // The refresh indicator is completed as soon as getData returns. The
                            // new rows arrive later, in doWork.
                            rcv.completeRefresh();
                    }
                }, 0);
            }
        });

        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int dy) {
                // Load-more asks for the page held in page, which is the one after the last
                // accepted reply.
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
