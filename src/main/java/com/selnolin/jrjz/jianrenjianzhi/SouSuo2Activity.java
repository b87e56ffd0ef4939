/*
 * Shows search results of one kind, chosen by the "etSouSuoLeiXing" extra, in a list that can be
 * pulled to refresh and to load more. onCreate reads the search text and kind from the intent.
 * initView then picks the adapter and backing list for that kind and wires the refresh and load
 * listeners. getData posts the text box content, kind and page number, and its reply handler
 * appends the parsed rows to the matching list. The page field is shared by all paths: a
 * successful reply advances it, while refresh and the search button reset it to 1 and empty all
 * three lists before asking again.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.selnolin.jrjz.model.SearchExpertM;
import com.selnolin.jrjz.model.SearchKeChengM;
import com.selnolin.jrjz.model.SearchQuestionM;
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
 * 搜索页面
 */
public class SouSuo2Activity extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null until that call has run.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_sousuo)
    EditText etSousuo;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.iv_home_xx)
    ImageView ivHomeXx;
    /**
     * Its adapter is set once in initView, and every getData reply reaches it through
     * rcv.getAdapter().
     */
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;

    private Intent in;
    /**
     * Search text passed in by the caller; it only seeds the text box, since every request reads
     * the box itself.
     */
    private String souSuo;
    /**
     * Kind of search, sent as the mark parameter; "1", "2" and "3" each select one of the three
     * lists and adapters below, and the same value picks both, so replies land in the list the
     * adapter shows.
     */
    private String etSouSuoLeiXing;
    /**
     * Next page to request; it starts at 1, rises by one after each reply with msgcode "100", and
     * goes back to 1 on refresh or a new search.
     */
    private int page = 1;

    SearchKeChengM searchKeChengM;
    SearchExpertM searchExpertM;
    SearchQuestionM searchQuestionM;

    /**
     * Backing lists handed to the adapters; they are cleared and appended in place and never
     * replaced, so the adapters keep seeing them.
     */
    private ArrayList<SearchKeChengM.RowsBean> searchKeChengMList = new ArrayList<>();
    private ArrayList<SearchExpertM.RowsBean> searchExpertMList = new ArrayList<>();
    private ArrayList<SearchQuestionM.RowsBean> searchQuestionMList = new ArrayList<>();

    private Handler handler;

    /**
     * 适配器需要的控件
     **/
    private LayoutInflater inflater;
    /**
     * Grid adapter, picture string and divider views from the most recent row bind; each bind
     * overwrites them, so they describe only that row.
     */
    private GridViewSim myGridView;
    private String imgUrl;
    private View line_match;
    private View line_padding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select2);
        ButterKnife.bind(this);
        AddActivity(this);

        //receive message
        in = getIntent();
        // Both extras are read unchecked: the kind is compared with equals in initView and
        // getData, and the text becomes the box content.
        souSuo = in.getStringExtra("etSousuo");
        etSouSuoLeiXing = in.getStringExtra("etSouSuoLeiXing");


        // initView must run first: it writes souSuo into the text box that getData reads, and it
        // sets the adapter that the reply handler notifies.
        initView();
        getData();

    }

    /**
     * Posts one page request for the text now in the search box; the reply is parsed with the
     * model class for the current kind and appended, so repeated calls walk through pages 1, 2, 3
     * while each reply succeeds.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.search_list, Const.POST);
        //请求头的设定
        mRequest.addHeader("token", PreferencesUtils.getString(SouSuo2Activity.this, "token"));
        //请求参数的设定
        mRequest.add("searchContent", CommonUtil.getEditText(etSousuo));
        mRequest.add("mark", etSouSuoLeiXing);
        // Sent as it stands; the field changes only when a reply arrives.
        mRequest.add("page", page);

        CallServer.getRequestInstance().add(SouSuo2Activity.this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                // The load view closes only when the page's answer comes, so reaching the end
                // again meanwhile does not ask for the same page twice.
                rcv.completeLoad();
                // Any parse or binding exception shows a failure toast; a bad reply leaves the
                // list and page unchanged.
                try {

                    // An empty reply body counts as a failure and shows the toast.
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        // The branches are separate ifs, but mark holds one value, so at most one
                        // runs; a mark other than "1", "2" or "3" parses nothing and changes
                        // nothing.
                        if (etSouSuoLeiXing.equals("1")) {
                            searchKeChengM = gson.fromJson(data, SearchKeChengM.class);
                            // Only msgcode "100" counts as success; for example, a first reply
                            // with 10 rows fills the list with 10 and moves page to 2. Any other
                            // code leaves page and list alone with no toast, while a null msgcode
                            // throws into the catch, which does show one.
                            if ( searchKeChengM.getMsgcode().equals("100")) {
                                page++;
                                searchKeChengMList.addAll(searchKeChengM.getRows());
                                rcv.getAdapter().notifyDataSetChanged();
                            }

                        }
                        if (etSouSuoLeiXing.equals("3")) {
                            searchExpertM = gson.fromJson(data, SearchExpertM.class);
                            if ( searchExpertM.getMsgcode().equals("100")) {
                                page++;
                                searchExpertMList.addAll(searchExpertM.getRows());
                                rcv.getAdapter().notifyDataSetChanged();
                            }

                        }

                        if (etSouSuoLeiXing.equals("2")) {
                            searchQuestionM = gson.fromJson(data, SearchQuestionM.class);
                            if (searchQuestionM.getMsgcode().equals("100")) {
                                page++;
                                searchQuestionMList.addAll(searchQuestionM.getRows());
                                rcv.getAdapter().notifyDataSetChanged();
                            }

                        }
                    } else {
                        CommonUtil.showToask(SouSuo2Activity.this, "请求失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToask(SouSuo2Activity.this, "请求失败");
                }
            }
        }, true, true);
    }

    private void initView() {

        // The concatenation turns a null extra into the text "null" instead of throwing.
        etSousuo.setText("" + souSuo);

        // Handler on the main thread; refresh and load post their work through it with zero delay,
        // so it runs on a later pass of the main loop rather than inside the listener call.
        handler = new Handler();
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));

        // Each kind gets its own adapter, row layout and click target; the adapter's mDatas is the
        // matching list field, so appends made in getData show after notifyDataSetChanged.
        if (etSouSuoLeiXing.equals("1")){
            rcv.setAdapter(new SimpleAdapter<SearchKeChengM.RowsBean>(this, searchKeChengMList, R.layout.item_more_haoke) {
                @Override
                protected void onBindViewHolder(ViewHolder holder, SearchKeChengM.RowsBean data) {

                    /**设置好课搜索的数据**/
                    ImageView iv_MoreHaoKe = (ImageView) holder.getView(R.id.iv_more_haoke);
                    ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getCover(), iv_MoreHaoKe);
                    TextView tv_MoreHaoKe=(TextView) holder.getView(R.id.tv_more_haoke_title);
                    ((TextView) holder.getView(R.id.tv_more_haoke_title)).setText(data.getTitle());
                    // Highlights using the box's current text, not the text the results came from,
                    // so editing the box changes the highlight on rows bound afterwards.
                    CommonUtil.changecolor2(tv_MoreHaoKe,etSousuo.getText().toString().trim(),SouSuo2Activity.this);
                    ((TextView) holder.getView(R.id.tv_study_count)).setText(data.getJoinCount());


                    line_match = holder.getView(R.id.line_match);
                    line_padding = holder.getView(R.id.line_padding);
                    // Full-width divider only for the row whose layout position minus one equals
                    // the data count, indented divider for all others; with 10 rows, only layout
                    // position 11 gets the full-width line.
                    if (holder.getLayoutPosition()-1==mDatas.size()) {
                        line_match.setVisibility(View.VISIBLE);
                        line_padding.setVisibility(View.GONE);
                    } else {
                        line_match.setVisibility(View.GONE);
                        line_padding.setVisibility(View.VISIBLE);
                    }

                }
            });
            rcv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {

                    Intent intent = new Intent(SouSuo2Activity.this, MoreHaoKeDetailActivity.class);
                    // The click position indexes searchKeChengMList directly; this kind alone
                    // plays the next_in/next_out transition when opening its detail screen.
                    intent.putExtra("courseId", searchKeChengMList.get(position).getCourseId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);

                }
            });



        }
        if(etSouSuoLeiXing.equals("3")) {

            rcv.setAdapter(new SimpleAdapter<SearchExpertM.RowsBean>(this, searchExpertMList, R.layout.item_select_zhuanjia) {
                @Override
                protected void onBindViewHolder(ViewHolder holder, SearchExpertM.RowsBean data) {

                    /**设置推荐专家的内容**/

                    CircleImageView iv_expert_img = (CircleImageView) holder.getView(R.id.iv_touxiang);
                    ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), iv_expert_img);
                    TextView tv_expert_name=(TextView) holder.getView(R.id.tv_zhuanyuan_name);
                    ((TextView) holder.getView(R.id.tv_zhuanyuan_name)).setText(data.getNickName());
                    CommonUtil.changecolor2(tv_expert_name,etSousuo.getText().toString().trim(),SouSuo2Activity.this);
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());


                    line_match = holder.getView(R.id.line_match);
                    line_padding = holder.getView(R.id.line_padding);
                    if (holder.getLayoutPosition()-1==mDatas.size()) {
                        line_match.setVisibility(View.VISIBLE);
                        line_padding.setVisibility(View.GONE);
                    } else {
                        line_match.setVisibility(View.GONE);
                        line_padding.setVisibility(View.VISIBLE);
                    }


                }
            });
            rcv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {

                    Intent intent = new Intent(SouSuo2Activity.this, ExpertStaffDetailActivity.class);

                    // The tapped row's userInfoId is the only extra passed to
                    // ExpertStaffDetailActivity.
                    intent.putExtra("userInfoId", searchExpertMList.get(position).getUserInfoId());
                    startActivity(intent);
                }
            });
        }



        if (etSouSuoLeiXing.equals("2")){
            rcv.setAdapter(new SimpleAdapter<SearchQuestionM.RowsBean>(this, searchQuestionMList, R.layout.item_question_select) {
                @Override
                protected void onBindViewHolder(ViewHolder holder, SearchQuestionM.RowsBean data) {
                    // Rows are never recycled, so a row without pictures never shows the grid
                    // another question gave it.
                    holder.setIsRecyclable(false);

                    /**我的提问**/
                    CircleImageView iv_my_photo=(CircleImageView) holder.getView(R.id.iv_my_photo);
                    ImageLoader.getInstance().displayImage(HttpIp.ImgIp+data.getUserhead(),iv_my_photo);
                    ((TextView) holder.getView(R.id.tv_my_name)).setText(data.getNickName());
                    // isExpert "1" and "0" pick the two label styles; any other value keeps the
                    // label style from the row layout, which holds because rows are not recycled.
                    if ("1".equals(data.getIsExpert())) {
                        ((TextView)(holder.getView(R.id.tv_biaozhi))).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                        ((TextView)(holder.getView(R.id.tv_biaozhi))).setTextColor(getResources().getColor(R.color.bg_color));
                    }
                    if ("0".equals(data.getIsExpert())){
                        ((TextView)(holder.getView(R.id.tv_biaozhi))).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                        ((TextView)(holder.getView(R.id.tv_biaozhi))).setTextColor(getResources().getColor(R.color.mainColor));

                    }
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                    ((TextView) holder.getView(R.id.tv_address)).setText(data.getCompName());
                    ((TextView) holder.getView(R.id.tv_huida_num)).setText(data.getReplyCount());
                    TextView tv_my_question=(TextView) holder.getView(R.id.tv_my_question);
                    ((TextView) holder.getView(R.id.tv_my_question)).setText(CommonUtil.unicode2String(data.getTitle()));
                    CommonUtil.changecolor2(tv_my_question,etSousuo.getText().toString().trim(),SouSuo2Activity.this);
                    ((TextView) holder.getView(R.id.tv_my_answer)).setText(CommonUtil.unicode2String(data.getContent()));

                    line_match = holder.getView(R.id.line_match);
                    line_padding = holder.getView(R.id.line_padding);
                    if (holder.getLayoutPosition()-1==mDatas.size()) {
                        line_match.setVisibility(View.VISIBLE);
                        line_padding.setVisibility(View.GONE);
                    } else {
                        line_match.setVisibility(View.GONE);
                        line_padding.setVisibility(View.VISIBLE);
                    }
                    /**GidView*/
                    imgUrl = data.getImage();

                    // The grid adapter inflates its cells through this field, so it must be set
                    // before the GridViewSim below is created.
                    inflater = LayoutInflater.from(SouSuo2Activity.this);
                    //将字符串转换成List
                    final ArrayList<String> imgUrlList = new ArrayList<String>();
                    if (imgUrl != null) {
                        imgUrlList.clear();
                        imgUrlList.addAll(CommonUtil.getArr(imgUrl));
                        myGridView = new GridViewSim(SouSuo2Activity.this, imgUrlList);
                        ((CustomGridView) holder.getView(R.id.gr_pic)).setAdapter(myGridView);
                        //点击事件
                        ( (CustomGridView) holder.getView(R.id.gr_pic)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Opens the pager at the tapped picture, over this question's
                                // pictures only.
                                YuLanPic(imgUrlList, position);
                            }
                        });
                    }
                    ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());
                }
            });

            rcv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void OnItemClick(int position) {
                startActivity(new Intent(SouSuo2Activity.this, MyTiWenDetailActivity.class).putExtra("questionId", searchQuestionMList.get(position).getQuestionId()));

                }
            });
        }

        // Refresh and the search button do the same reset: page 1, all three lists emptied and the
        // adapter told, so the first reply does not append to old rows.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        page = 1;
                        if (searchQuestionMList != null) {
                            searchQuestionMList.clear();
                        }
                        if (searchExpertMList != null) {
                            searchExpertMList.clear();
                        }
                        if (searchKeChengMList != null){
                            searchKeChengMList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        // The refresh indicator closes as soon as the request is queued, not when
                        // its reply arrives.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });
        // skip is not used; the next page comes from the page field, which only a successful reply
        // advances.
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 0);
            }
        });

    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_sousuo})
    public void onClick(View view) {
        // The search button reruns the search from page 1 with whatever the box now holds, keeping
        // the kind chosen at start.
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the screen and plays the pre_in/pre_out transition.
                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                break;
            case R.id.tv_sousuo:
                page = 1;
                if (searchQuestionMList != null) {
                    searchQuestionMList.clear();
                }
                if (searchExpertMList != null) {
                    searchExpertMList.clear();
                }
                if (searchKeChengMList != null){
                    searchKeChengMList.clear();
                }
                rcv.getAdapter().notifyDataSetChanged();
                getData();
                break;
        }
    }


    //GirdView适配器
    class GridViewSim extends BaseAdapter {
        /**
         * Grid cells for one question's pictures; each adapter keeps the list it was built with,
         * so its cells show that row's paths.
         */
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
        public Object getItem(int i) {
            // Returns the position, not the path; code that needs the path reads imgUrlList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call and the recycled view argument is ignored;
            // inflation uses the activity's inflater field, set during a question bind.
            View view1 = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) view1.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // Cells are square, a fifth of App.wid less 90: if App.wid is 1080, each side is (1080
            // - 90) / 5 = 198, and integer division drops any remainder.
            params2.width = (App.wid - 90) / 5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);
            //绑定数据
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);
            Log.d("---jrjz", "position  " + position + "  imgUrlList.size()  " + imgUrlList.size());
            return view1;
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

    /**
     * 预览图片
     *
     * @param position
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        // Builds full addresses by prefixing HttpIp.ImgIp to every path, then starts
        // ImagePagerActivity with them and the start index; for paths a.jpg and b.jpg with
        // position 1, the pager opens on b.jpg.
        String[] aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }
        Intent intent = new Intent(SouSuo2Activity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

}
