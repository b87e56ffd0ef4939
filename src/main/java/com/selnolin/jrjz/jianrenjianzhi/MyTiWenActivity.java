/*
 * Shows a paged, pull-to-refresh list of questions for the user id passed in the launching Intent.
 * onCreate reads "userInfoId", initView attaches an adapter over questionListData, and getData
 * then posts the token, the user id and the current page. Each response with msgcode "100" appends
 * its rows, advances page and notifies the adapter. Pull-to-refresh resets page to 1 and clears
 * the list before fetching, while load-more just fetches the next page. Tapping a row opens the
 * detail screen with its questionId, and tapping a thumbnail opens a full-screen pager over that
 * question's images.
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
import com.selnolin.jrjz.model.QuestionListM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

/**
 * 我的提问页面
 */

public class MyTiWenActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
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
     * Next page number to request; starts at 1, is incremented only after a response with msgcode
     * "100", and is reset to 1 on pull-to-refresh.
     */
    private int page = 1;
    /**
     * Backing list shared with the RecyclerView adapter: getData appends to it and refresh clears
     * it, so it must stay the same instance the adapter was built with.
     */
    private ArrayList<QuestionListM.RowsBean> questionListData = new ArrayList<>();
    /**
     * Most recently parsed response, replaced on every non-empty fetch.
     */
    QuestionListM questionListM;
    private Intent in;
    /**
     * User whose questions are listed, read from the "userInfoId" extra and sent with every page
     * request.
     */
    private String userInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisproblem_base3);
        // Binding must follow setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("我的提问");
        in = getIntent();
        userInfoId = in.getStringExtra("userInfoId");


        // initView must run before getData, because the response handler notifies
        // rcv.getAdapter(), which is set in initView.
        initView();
        getData();

    }

    /**
     * Shows the loading indicator and posts a question_list request with the saved token,
     * userInfoId and the current page; doWork below handles the response body.
     */
    private void getData() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.question_list, Const.POST);

        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("userInfoId", userInfoId);
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        questionListM = gson.fromJson(data, QuestionListM.class);
                        // Only msgcode "100" counts as success; with any other code, page and the
                        // list stay unchanged, so the next load asks for the same page again.
                        if (questionListM.getMsgcode().equals("100")) {
                            // Advanced before the rows are added, so after page 1 arrives the next
                            // load-more requests page 2.
                            page++;
                            questionListData.addAll(questionListM.getRows());
                            // The empty-state panel follows the accumulated list, not this page
                            // alone: a later page with zero rows keeps it hidden when earlier rows
                            // exist.
                            if (questionListData.size() > 0) {
                                llNoQuestion.setVisibility(View.GONE);
                            } else {
                                llNoQuestion.setVisibility(View.VISIBLE);
                                tvNoContent.setText("您还没有提问问题哦...");
                            }
                            rcv.getAdapter().notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the loading indicator is hidden whether parsing succeeds,
                    // the code differs or an exception is thrown.
                    dismiss();
                }
            }
        }, true, true);

    }

    /**
     * Main-thread Handler that posts the refresh and load work to the message queue instead of
     * running it inside the list's callbacks.
     */
    private Handler handler;


    private void initView() {
        handler = new Handler();
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        // The adapter reads questionListData by reference, so appends and clears show up after
        // notifyDataSetChanged.
        rcv.setAdapter(new SimpleAdapter<QuestionListM.RowsBean>(this, questionListData, R.layout.item_my_tiwen_bottom10) {

            @Override
            protected void onBindViewHolder(ViewHolder holder, final QuestionListM.RowsBean data) {
                // The holder is never recycled, so views that are set only in some cases below,
                // such as the badge style and the image grid, don't carry over into another
                // question's row.
                holder.setIsRecyclable(false);
                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_my_photo);
                // Image paths from the server are relative and get the HttpIp.ImgIp prefix.
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), imageView);
                ((TextView) holder.getView(R.id.tv_my_name)).setText(data.getNickName());
                // IsExpert "1" and "0" choose between two badge styles; any other value keeps the
                // layout's default style and only sets the badge text.
                if ("1".equals(data.getIsExpert())) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));

                }
                if ("0".equals(data.getIsExpert())) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));

                }
                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                ((TextView) holder.getView(R.id.tv_address)).setText(data.getCompName());
                ((TextView) holder.getView(R.id.tv_huida_num)).setText(data.getReplyCount());
                ((TextView) holder.getView(R.id.tv_my_question)).setText(CommonUtil.unicode2String(data.getTitle()));
                ((TextView) holder.getView(R.id.tv_my_answer)).setText(CommonUtil.unicode2String(data.getContent()));
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());

                // imgUrl, inflater and myGridView are activity fields overwritten on every bind;
                // GridViewSim.getView inflates its items with this inflater.
                imgUrl = data.getImage();
                inflater = LayoutInflater.from(MyTiWenActivity.this);
                // A final local list, so the click listener below always previews this row's
                // images rather than the last bound row's.
                final ArrayList<String> imgUrlList = new ArrayList<String>();
                // When the image field is null, no grid adapter is set for this row.
                if (imgUrl != null) {
                    imgUrlList.clear();
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));
                    myGridView = new GridViewSim(MyTiWenActivity.this, imgUrlList);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setAdapter(myGridView);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the preview on the tapped thumbnail, e.g. position 2 shows the
                            // third image of this question.
                            YuLanPic(imgUrlList, position);
                        }
                    });

                }


            }
        });
        // The position indexes questionListData directly, and the detail screen receives the
        // question id under the "questionId" extra.
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(MyTiWenActivity.this, MyTiWenDetailNoAnswerActivity.class);
                intent.putExtra("questionId", questionListData.get(position).getQuestionId());
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });

        // The reset is posted with a 0 ms delay, so it runs on a later pass of the main loop.
        // completeRefresh is called as soon as getData has queued the request, not when the
        // response arrives.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (questionListData != null) {
                            // The list is cleared and the adapter notified before fetching page 1,
                            // so the old rows aren't shown twice once the fresh page is appended.
                            questionListData.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });
        // Load-more ignores skip and relies on the page field; completeLoad is likewise called
        // right after the request is queued.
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

    /**
     * Turns each relative path into a full URL with HttpIp.ImgIp and opens ImagePagerActivity at
     * the tapped index; two paths and position 1 open the second image.
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        String[] aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }


        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private GridViewSim myGridView;
    private LayoutInflater inflater;
    private String imgUrl;


    /**
     * Grid adapter for one question's thumbnails; each instance keeps its own copy of the path
     * list that was passed in.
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

            // Returns the position itself, not the image path.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh item view from the activity's inflater field, which
            // onBindViewHolder sets before the grid is drawn.
            convertView = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) convertView.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // Square thumbnails, with integer division: App.wid 1080 gives (1080 - 90) / 5 = 198,
            // so each image is 198 by 198.
            params2.width = (App.wid - 90) / 5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);
            return convertView;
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
