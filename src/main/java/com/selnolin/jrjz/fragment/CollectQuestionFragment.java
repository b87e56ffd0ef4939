/*
 * Shows the user's collected questions as a paged list, each row with a title, body text and an
 * optional grid of image thumbnails. getData fetches one page per call and appends rows with
 * msgcode "100" to collectQuestionMList, advancing page. Refresh and a cancel from a row clear the
 * rows and restart from page 1, while load-more just requests the current page. On return from the
 * question detail screen, onResume removes the row whose position was saved in Params when it was
 * clicked. Tapping a thumbnail opens every image of that row in a pager through YuLanPic.
 */
package com.selnolin.jrjz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.selnolin.jrjz.jianrenjianzhi.App;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenDetailActivity;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.CollectQuestionM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

public class CollectQuestionFragment extends Fragment {

    private View view;
    private Handler handler;
    /**
     * Next page number to request. It grows by one after each reply with msgcode "100" and returns
     * to 1 whenever the rows are cleared; onResume's single-row removal leaves it unchanged.
     */
    private int page = 1;

    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;

    /**
     * Rows handed to the adapter. getData appends to this list, refresh and cancel clear it, and
     * onResume removes one entry by index.
     */
    private ArrayList<CollectQuestionM.RowsBean> collectQuestionMList = new ArrayList<>();
    CollectQuestionM collectQuestionM;
    private View line_match;
    private View line_padding;
    /**
     * Both grid fields are overwritten on each bind. A row's image list and grid adapter are built
     * inside that bind.
     */
    private GridViewSim myGridView;
    private String imgUrl;
    /**
     * Set on every bind and used by GridViewSim.getView. It is always assigned before any grid
     * adapter exists, because the adapters are created later in the same bind.
     */
    private LayoutInflater inflater;
    CollectM collectM;
    private Request<String> mRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.activity_base2, null);
        ButterKnife.bind(this, view);
        rcv = (PullToLoadRecyclerView) view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        handler = new Handler();
        initView();
        // The first page already lacks a question cancelled on its screen before this list existed.
        Params.HuDongItemDetailIfCollect = 0;
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only flag value 2 is handled. It removes the row at the position saved on item click
        // without refetching; clicking the third row stores 2, so on return that row is dropped.
        if (Params.HuDongItemDetailIfCollect == 2) {
            collectQuestionMList.remove(Params.MyCollextAnswer_index);
            rcv.getAdapter().notifyDataSetChanged();
        }
        // Reset after every resume so a removal happens at most once per change.
        Params.HuDongItemDetailIfCollect = 0;
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.my_collect, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        // type 2 asks for questions; the rest of the request matches the course list.
        mRequest.add("type", "2");//类型(1:好课,2:问答)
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
                        collectQuestionM = gson.fromJson(data, CollectQuestionM.class);
                        // Only msgcode "100" updates page and rows. Any other code is ignored
                        // silently, an empty body shows a toast, and exceptions such as parse
                        // errors are printed and swallowed.
                        if (collectQuestionM.getMsgcode().equals("100")){
                            page++;
                            collectQuestionMList.addAll(collectQuestionM.getRows());
                            // The empty view depends on the accumulated list, not on this page
                            // alone.
                            if (collectQuestionMList.size()>0){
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

        rcv.setAdapter(new SimpleAdapter<CollectQuestionM.RowsBean>(getActivity(), collectQuestionMList, R.layout.item_my_collect_question) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder, final CollectQuestionM.RowsBean data) {
                // The holder is not reused for other rows, so the grid adapter and listeners set
                // here stay with this row.
                holder.setIsRecyclable(false);
                ((TextView) holder.getView(R.id.tv_my_question_title)).setText(CommonUtil.unicode2String(data.getTitle()));
                ((TextView) holder.getView(R.id.tv_my_question_content)).setText(CommonUtil.unicode2String(data.getContent()));
                // Title and content pass through CommonUtil.unicode2String before display. The
                // image string is kept in a shared field and split into paths below.
                imgUrl = data.getImage();
                inflater = LayoutInflater.from(getActivity());
                // A new list is made for each bind, so the thumbnail click handler sees only this
                // row's paths.
                final ArrayList<String> imgUrlList = new ArrayList<>();
                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);

                // With no image string, this row's grid gets no adapter and no click handler.
                if (imgUrl != null) {
                    imgUrlList.clear();
                    // CommonUtil.getArr splits the image string into the paths used both by the
                    // grid and by the pager.
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));
                    myGridView = new GridViewSim(getActivity(), imgUrlList);
                    ((CustomGridView) holder.getView(R.id.gv_icon)).setAdapter(myGridView);
                    ((CustomGridView) holder.getView(R.id.gv_icon)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            YuLanPic(imgUrlList, position);
                        }
                    });
                }
                // Exactly one divider is visible: the full-width line when the layout position
                // minus one equals the row count, otherwise the padded line.
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }
                ((LinearLayout) holder.getView(R.id.ll_cancel_collect)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
                        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
                        // Sends this row's questionId. On success the rows are cleared and fetched
                        // again from page 1 rather than only this row being removed.
                        mRequest.add("questionId", data.getQuestionId());
                        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {
                            @Override
                            public void doWork(String data, boolean isOne) {
                                try {
                                    if (!TextUtils.isEmpty(data)) {
                                        Gson gson = new Gson();
                                        collectM = gson.fromJson(data, CollectM.class);
                                        if (collectM.getMsgcode().equals("100")){
                                         CommonUtil.showToask(getActivity(),collectM.getMsg());
                                          page=1;
                                            collectQuestionMList.clear();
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
                Intent intent = new Intent(getActivity(), MyTiWenDetailActivity.class);
                // The saved position is the one onResume later removes when the detail screen sets
                // the flag to 2, so it must match the index in collectQuestionMList.
                Params.MyCollextAnswer_index = position;
                intent.putExtra("questionId", collectQuestionMList.get(position).getQuestionId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // A delay of 0 runs the reset on a later pass of the main looper, after the
                // refresh callback has returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (collectQuestionMList != null) {
                            collectQuestionMList.clear();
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
                // The skip argument is not used; the page field decides what is fetched.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 0);
            }
        });
    }
/**
 * Builds full URLs by putting HttpIp.ImgIp in front of each path and opens the pager at the tapped
 * index. Paths a.jpg and b.jpg with a tap on the second give two URLs and image_index 1.
 */
public void YuLanPic(ArrayList<String> picList,int position){
    String[] aStrings = new String[picList.size()];
    for (int i = 0; i < picList.size(); i++) {
        aStrings[i] = HttpIp.ImgIp + picList.get(i);
    }
    Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
    intent.putExtra("image_urls", aStrings);
    intent.putExtra("image_index",position);
    startActivity(intent);
}
    /**
     * Grid adapter for one row's thumbnails. Its count is the number of paths, and both getItem
     * and getItemId return the position itself.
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call through the fragment's inflater field, and
            // the view passed in is not reused.
            View itemView = inflater.inflate(R.layout.item_img_notext, null);
            ImageView item_img = (ImageView) itemView.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params = item_img.getLayoutParams();
            // Each thumbnail is square, with width (App.wid - 90) / 5; an App.wid of 1080 gives
            // 990 / 5 = 198 pixels on each side.
            params.width = (App.wid - 90) / 5;
            params.height = params.width;
            item_img.setLayoutParams(params);

            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);


            return itemView;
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
