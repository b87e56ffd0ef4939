/*
 * Shows a paged list of questions for one question type named in the starting intent, with
 * pull-to-refresh and pull-to-load. Each server response is appended to questionListData, which
 * the recycler adapter also reads, so rows appear after notifyDataSetChanged. A row shows the
 * author, a badge, a collect checkbox and an image grid; tapping it opens the detail screen and
 * records the row index in Params.HuDongMoreQuestion_index. When the activity restarts, onRestart
 * reads Params.HuDongItemDetailIfCollect to update that row's collect flag, then resets it.
 * Toggling collect posts an add or cancel request and changes the row's model and checkbox only on
 * msgcode "100".
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.selnolin.jrjz.demo.ImagePagerActivity;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.QuestionListM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.share.Params;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

public class MoreWenTiActivity extends BaseActivity {

    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.emiter_top_left)
    View emiterTopLeft;
    @BindView(R.id.emiter_top)
    View emiterTop;
    @BindView(R.id.emiter_top_right)
    View emiterTopRight;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.rl_rcv)
    RelativeLayout rlRcv;
    @BindView(R.id.iv_no_image)
    ImageView ivNoImage;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;
    /**
     * Used only to post refresh and load work with a zero delay, so that work runs on a later turn
     * of the main loop rather than inside the list's listener callback.
     */
    private Handler handler;
    /**
     * Next page number to request: starts at 1, goes up by one after each response with msgcode
     * "100", and goes back to 1 on pull-to-refresh.
     */
    private int page = 1;

    /**
     * imgUrl, inflater, myGridView, line_match and line_padding are overwritten on every row bind,
     * so they only hold the values of the most recently bound row.
     */
    private String imgUrl;
    private String courseTypeId;
    private Intent in;
    /**
     * GridViewSim.getView inflates cells through this field, so it has to be set in
     * onBindViewHolder before any grid adapter is attached.
     */
    private LayoutInflater inflater;
    private GridViewSim myGridView;
    private View line_match, line_padding;
    /**
     * The adapter is built on this same list, so adding or clearing entries here and then calling
     * notifyDataSetChanged is how the screen changes. Its indices are the positions passed to
     * OnItemClick and stored for onRestart.
     */
    private ArrayList<QuestionListM.RowsBean> questionListData = new ArrayList<>();
    QuestionListM questionListM;
    CollectM collectM;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisproblem_base3);
        ButterKnife.bind(this);
        AddActivity(this);

        in = getIntent();
        name = in.getStringExtra("name");
        // Sent to the server as questionTypeId on every page request.
        courseTypeId = in.getStringExtra("courseTypeId");
        changeTitle("" + name);

        // initView attaches the adapter before the first request goes out, because the response
        // handler calls rcv.getAdapter().notifyDataSetChanged().
        initView();
        getData();
    }

    //问题推荐列表获取
    private void getData() {
        // Shows the loading indicator; dismiss() in the finally block below hides it whether the
        // response parses or throws.
        loading();

        mRequest = NoHttp.createStringRequest(HttpIp.question_list, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        // The current page is sent, and it only advances on success, so a failed or non-"100"
        // response leaves page unchanged and the next load asks for the same page again.
        mRequest.add("questionTypeId", courseTypeId);
        mRequest.add("page", page);

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        questionListM = gson.fromJson(data, QuestionListM.class);
                        if (questionListM.getMsgcode().equals("100")) {
                            // Page moves forward before the rows are checked, so a successful
                            // reply with null rows still advances it. For example, page 1
                            // returning 10 rows leaves 10 items and page 2 for the next load.
                            page++;
                            if (questionListM.getRows() != null) {
                                // Rows are appended, not replaced, so successive pages build up in
                                // one list until a refresh clears it.
                                questionListData.addAll(questionListM.getRows());
                            } else {
                                CommonUtil.showToask(MoreWenTiActivity.this, "加载完成");
                            }

                            // Tests the whole accumulated list, not just this page, so the empty
                            // view only shows when nothing has been loaded at all.
                            if (questionListData.size()>0) {
                                llNoQuestion.setVisibility(View.GONE);
                            } else {
                                llNoQuestion.setVisibility(View.VISIBLE);
                                ivNoImage.setVisibility(View.GONE);
                                tvNoContent.setText("暂无内容...");
                            }

                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismiss();
                }

            }
        }, true, true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The detail screen reports its result through static Params: 1 marks the row at
        // HuDongMoreQuestion_index as collected, 2 as not collected, and any other value changes
        // nothing.
        if (Params.HuDongItemDetailIfCollect == 1) {
            questionListData.get(Params.HuDongMoreQuestion_index).setIfCollect("1");
            rcv.getAdapter().notifyDataSetChanged();
        } else if (Params.HuDongItemDetailIfCollect == 2) {
            questionListData.get(Params.HuDongMoreQuestion_index).setIfCollect("0");
            rcv.getAdapter().notifyDataSetChanged();
        }
        // Reset so the same result is not applied again on a later restart.
        Params.HuDongItemDetailIfCollect = 0;
    }

    private void initView() {

        handler = new Handler();
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        // Binds each RowsBean of questionListData into an item_my_tiwen row.
        rcv.setAdapter(new SimpleAdapter<QuestionListM.RowsBean>(this, questionListData, R.layout.item_my_tiwen) {

            @Override
            protected void onBindViewHolder(final ViewHolder holder, final QuestionListM.RowsBean data) {

                // The collect control is hidden when the row's userInfoId equals the value stored
                // under "token" and shown otherwise; the same check runs again below.
                if (data.getUserInfoId().equals(PreferencesUtils.getString(MoreWenTiActivity.this, "token"))) {
                    ((LinearLayout) holder.getView(R.id.ll_collect)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) holder.getView(R.id.ll_collect)).setVisibility(View.VISIBLE);
                }

                // Non-recyclable holders are not put back into the pool for reuse, so the
                // listeners and grid adapter attached here never end up on another row's data.
                holder.setIsRecyclable(false);
                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_my_photo);
                // Image paths from the server are relative and are prefixed with HttpIp.ImgIp to
                // form the full address.
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), imageView);
                ((TextView) holder.getView(R.id.tv_my_name)).setText(data.getNickName());
                //0员工 1专家
                if ("1".equals(data.getIsExpert())) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                } else {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                }
                //1 收藏 0未收藏
                if ("1".equals(data.getIfCollect())) {
                    ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(true);
                } else {
                    ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(false);
                }

                if (data.getUserInfoId().equals(PreferencesUtils.getString(MoreWenTiActivity.this, "token"))) {
                    ((LinearLayout) holder.getView(R.id.ll_collect)).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) holder.getView(R.id.ll_collect)).setVisibility(View.VISIBLE);
                }
                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                ((TextView) holder.getView(R.id.tv_address)).setText(data.getCompName());
                ((TextView) holder.getView(R.id.tv_huida_num)).setText(data.getReplyCount());
                ((TextView) holder.getView(R.id.tv_my_question)).setText(CommonUtil.unicode2String(data.getTitle()));
                ((TextView) holder.getView(R.id.tv_my_answer)).setText(CommonUtil.unicode2String(data.getContent()));
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());

                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }

                // A null image string leaves the grid without an adapter. imgUrlList is local and
                // final, so each row's click listener previews that row's own images.
                imgUrl = data.getImage();
                inflater = LayoutInflater.from(MoreWenTiActivity.this);
                final ArrayList<String> imgUrlList = new ArrayList<>();
                if (imgUrl != null) {
                    imgUrlList.clear();
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));

                    //加载GridView
                    myGridView = new GridViewSim(MoreWenTiActivity.this, imgUrlList);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setAdapter(myGridView);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the full-screen viewer on this row's images, starting at the
                            // tapped cell.
                            YuLanPic(imgUrlList, position);
                        }
                    });
                }

                //点头像
                ((LinearLayout) holder.getView(R.id.ll_touxiang)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MoreWenTiActivity.this, ExpertStaffDetailActivity.class);
                        intent.putExtra("userInfoId", data.getUserInfoId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    }
                });

                //点收藏
                ((LinearLayout) holder.getView(R.id.ll_collect)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox's current state picks the request: checked sends
                        // cancel_collect, unchecked sends add_collect. The checkbox is set by
                        // code, never by the tap itself, and changes only after a "100" reply.
                        if (((CheckBox) holder.getView(R.id.cb_collect)).isChecked()) {
                            mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MoreWenTiActivity.this, "token"));
                            mRequest.add("questionId", data.getQuestionId());
                            CallServer.getRequestInstance().add(MoreWenTiActivity.this, 0, mRequest, new CustomHttpListener2(MoreWenTiActivity.this, true, null) {
                                @Override
                                public void doWork(String data1, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data1)) {
                                            Gson gson = new Gson();
                                            collectM = gson.fromJson(data1, CollectM.class);
                                            if (collectM.getMsgcode().equals("100")) {
                                                // The model is updated as well as the checkbox, so a
                                                // later rebind keeps the new state.
                                                data.setIfCollect("0");
                                                ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(false);
                                                CommonUtil.showToask(MoreWenTiActivity.this, collectM.getMsg());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        } else {
                            mRequest = NoHttp.createStringRequest(HttpIp.add_collect, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(MoreWenTiActivity.this, "token"));
                            mRequest.add("questionId", data.getQuestionId());
                            CallServer.getRequestInstance().add(MoreWenTiActivity.this, 0, mRequest, new CustomHttpListener2(MoreWenTiActivity.this, true, null) {
                                @Override
                                public void doWork(String data2, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data2)) {
                                            Gson gson = new Gson();
                                            collectM = gson.fromJson(data2, CollectM.class);
                                            if (collectM.getMsgcode().equals("100")) {
                                                data.setIfCollect("1");
                                                ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(true);
                                                CommonUtil.showToask(MoreWenTiActivity.this, collectM.getMsg());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);
                        }
                    }
                });

            }

        });

        //点条目
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(MoreWenTiActivity.this, MyTiWenDetailActivity.class);
                // Saved for onRestart, which uses it to find the row whose collect flag the detail
                // screen may have changed.
                Params.HuDongMoreQuestion_index = position;//问题推荐更多参数
                intent.putExtra("questionId", questionListData.get(position).getQuestionId());
                startActivity(intent);
                MoreWenTiActivity.this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });

        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page, clearing the list and notifying before the fetch removes
                        // stale rows at once. completeRefresh runs as soon as the request is
                        // queued, not when the response arrives.
                        page = 1;
                        if (questionListData != null) questionListData.clear();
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
                        // Requests the current page, which the last successful response already
                        // advanced. completeLoad runs right after the request is queued.
                        getData();
                        rcv.completeLoad();
                    }
                }, 0);
            }
        });
    }

    //预览问题图片
    public void YuLanPic(ArrayList<String> picList, int position) {
        // Builds full addresses for the viewer. For example, picList ["a.jpg", "b.jpg"] with
        // position 1 sends image_urls [ImgIp + "a.jpg", ImgIp + "b.jpg"] and image_index 1.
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
     * Grid adapter over one row's relative image paths; each cell loads HttpIp.ImgIp plus the
     * path.
     */
    class GridViewSim extends BaseAdapter {

        private Context context = null;
        private ArrayList<String> imgUrlList = null;

        public GridViewSim(Context context, ArrayList<String> imgUrlList) {
            this.context = context;
            this.imgUrlList = imgUrlList;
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

        public int getCount() {
            return imgUrlList.size();
        }

        /**
         * Returns the position itself, not the image path.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell view is inflated on every call and convertView is never reused.
            View view = inflater.inflate(R.layout.item_img, null);

            ImageView item_img = (ImageView) view.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // Square cells: with App.wid of 1080 the side is (1080 - 90) / 5 = 198 pixels, and the
            // height copies the width.
            params2.width = (App.wid - 90) / 5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);

            return view;
        }

    }

}
