/*
 * Home screen that loads course types, featured courses and banner slides from one POST request
 * and shows them as a horizontal type strip, a course grid and an auto-playing slider. getData
 * runs on every resume and on pull-to-refresh; its response fills the three bean lists, then
 * setData, initHorizontal and showlunbo derive display lists and adapters from them in that order.
 * The lists are refilled only while coursesBean is empty, so a resume after a successful load only
 * updates the news dot. Clicks on grid items, strip items and slides open course lists, course
 * details or a browser.
 */
package com.selnolin.jrjz.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.jianrenjianzhi.App;
import com.selnolin.jrjz.jianrenjianzhi.MoreHaoKeActivity;
import com.selnolin.jrjz.jianrenjianzhi.MoreHaoKeDetailActivity;
import com.selnolin.jrjz.model.HomeFragmentM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CustomGridView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.cgv)
    CustomGridView cgv;
    private GridViewSim myGridView;
    @BindView(R.id.slider_shouye_lunbo)
    SliderLayout sliderShouyeLunbo;
    @BindView(R.id.custom_indicator)
    PagerIndicator customIndicator;
    @BindView(R.id.recyclerview_horizontal)
    RecyclerView recyclerviewHorizontal;
    @BindView(R.id.tv_tuijian_haoke)
    TextView tuiJianHaoKe;
    @BindView(R.id.tv_more_haoke)
    TextView tvMoreHaoke;

    @BindView(R.id.et_sousuo)
    EditText etSousuo;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;

    @BindView(R.id.sr_shouye)
    SwipeRefreshLayout srShouye;//下拉刷新
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_yuan_red)
    ImageView ivYuanRed;
    @BindView(R.id.iv_home_xx)
    ImageView ivHomeXx;
    HomeFragmentM homeFragmentM;

    private Request<String> mRequest;

    /**
     * Static, so these lists are shared by every HomeFragment instance; imgList holds the type
     * icons shown in the horizontal strip.
     */
    private static ArrayList<String> mText = new ArrayList<>();
    private static ArrayList<String> imgList = new ArrayList<>();
    private GalleryAdapter mAdapter;
    private List<Integer> mDatas;
    private List<String> typeNoList = new ArrayList<>();
    /**
     * Course titles and cover paths for the grid, appended in coursesBean order so a grid position
     * indexes coursesBean directly.
     */
    private ArrayList<String> courList = new ArrayList<>();
    private ArrayList<String> courImgList = new ArrayList<>();

    /**
     * Type names for the strip, paired by index with imgList.
     */
    private ArrayList<String> courTypeList = new ArrayList<>();
    private ArrayList<String> courImgTypeList = new ArrayList<>();

    /**
     * Raw lists from the last response; an empty coursesBean is what tells getData to rebuild the
     * screen.
     */
    private ArrayList<HomeFragmentM.HomeBean.CourseTypesBean> courseTypesBean = new ArrayList<HomeFragmentM.HomeBean.CourseTypesBean>();
    private ArrayList<HomeFragmentM.HomeBean.CoursesBean> coursesBean = new ArrayList<HomeFragmentM.HomeBean.CoursesBean>();
    private ArrayList<HomeFragmentM.HomeBean.SlidersBean> slidersBean = new ArrayList<HomeFragmentM.HomeBean.SlidersBean>();

    private Intent intent;
    private LayoutInflater inflater;
    private View view;
    SVProgressHUD progress;

    public static HomeFragment instantiation() {
        HomeFragment fragment = new HomeFragment();
        return fragment;

    }

    /**
     * Hides the whole root view while the menu is not visible and shows it again when it is;
     * before onCreateView there is no view, so only the super call runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_copy, container, false);
        // Binding has to come before initView, which uses srShouye.
        ButterKnife.bind(this, view);
        // The layout's header block is not shown on this screen.
        view.findViewById(R.id.layout_home_header).setVisibility(View.GONE);
        initView();

        return view;
    }


    private void initView() {
        srShouye.setColorSchemeColors(Color.GREEN);
        srShouye.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                courseTypesBean.clear();
                coursesBean.clear();
                slidersBean.clear();
                courTypeList.clear();
                imgList.clear();
                courList.clear();
                courImgList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    myGridView.notifyDataSetChanged();
                }
                getData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView.
        getData();
    }

    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.home_course_data, Const.POST);
        // The stored token goes in a request header; the queued request's response arrives in
        // doWork below.
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {
            @Override
            public void doWork(String s, boolean isOne) {
                try {
                    // An empty body skips all parsing; the finally block still stops the refresh
                    // spinner.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        homeFragmentM = gson.fromJson(s, HomeFragmentM.class);
                        // Only a msgcode of "100" changes the screen; any other code leaves it as
                        // it was.
                        if (homeFragmentM.getMsgcode().equals("100")) {
                            // The news dot follows newsSign on every successful response, even
                            // when the lists are already filled; only the exact string "true"
                            // shows it.
                            if ("true".equals(homeFragmentM.getObject().getNewsSign())) {
                                ivYuanRed.setVisibility(View.VISIBLE);
                            } else {
                                ivYuanRed.setVisibility(View.INVISIBLE);
                            }
                            // Rebuilds only when no courses are held: after the first load
                            // onResume leaves the lists alone, while onRefresh empties them
                            // beforehand. The inner checks let a list that still has contents keep
                            // them.
                            if (coursesBean.size() == 0) {
                                if (courseTypesBean.size() == 0) {
                                    courseTypesBean.addAll(homeFragmentM.getObject().getCourseTypes());
                                }
                                if (coursesBean.size() == 0) {
                                    coursesBean.addAll(homeFragmentM.getObject().getCourses());
                                }
                                if (slidersBean.size() == 0) {
                                    slidersBean.addAll(homeFragmentM.getObject().getSliders());
                                }
                                // The strip's derived lists are emptied before setData appends to
                                // them again.
                                courTypeList.clear();
                                imgList.clear();
                                // Order matters: setData fills courTypeList and imgList, which
                                // initHorizontal then hands to the new strip adapter.
                                setData();
                                initHorizontal();
                                showlunbo();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToask(getActivity(), "请求失败");
                } finally {
                    // Runs on every outcome so the pull-to-refresh spinner is always turned off.
                    srShouye.setRefreshing(false);
                }
            }
        }, true, true);
    }

    private void setData() {
        progress = new SVProgressHUD(getActivity());
        ViewGroup.LayoutParams params2 = sliderShouyeLunbo.getLayoutParams();
        // The banner is sized to the full screen width App.wid and half that height; with 1080 it
        // becomes 1080 by 540.
        params2.width = App.wid;
        params2.height = params2.width / 2;
        sliderShouyeLunbo.setLayoutParams(params2);

        for (int i = 0; i < courseTypesBean.size(); i++) {
            courTypeList.add(courseTypesBean.get(i).getName());
        }
        if ("true".equals(homeFragmentM.getObject().getNewsSign())) {
            ivYuanRed.setVisibility(View.VISIBLE);
        } else {
            ivYuanRed.setVisibility(View.GONE);
        }

        // courTypeList, imgList and typeNoList grow in courseTypesBean order, so a strip position
        // maps back to the same course type.
        for (int i = 0; i < courseTypesBean.size(); i++) {
            courTypeList.add(courseTypesBean.get(i).getName());
            imgList.add(courseTypesBean.get(i).getIcon());
            typeNoList.add(courseTypesBean.get(i).getTypeNo());
        }

        // Grid titles and covers are appended in coursesBean order, which onItemClick relies on
        // when it looks up by position.
        for (int i = 0; i < coursesBean.size(); i++) {
            courList.add(coursesBean.get(i).getTitle());
            courImgList.add(coursesBean.get(i).getCover());
        }

        myGridView = new GridViewSim(getActivity(), courList, courImgList);
        // GridViewSim.getView inflates its rows through this field, so it is set before the grid
        // gets its adapter.
        inflater = LayoutInflater.from(getActivity());
        cgv.setAdapter(myGridView);
        cgv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), MoreHaoKeDetailActivity.class);
        intent.putExtra("courseId", coursesBean.get(position).getCourseId());
        intent.putExtra("link", coursesBean.get(position).getLink());
        intent.putExtra("icon", coursesBean.get(position).getCover());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces the strip's adapter on each rebuild with a new one over imgList and courTypeList,
     * laid out in a single horizontal row.
     */
    private void initHorizontal() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewHorizontal.setLayoutManager(linearLayoutManager);
        recyclerviewHorizontal.setHasFixedSize(true);
        mAdapter = new GalleryAdapter(getActivity(), imgList, courTypeList);
        recyclerviewHorizontal.setAdapter(mAdapter);

        // 设置Item的监听事件
        mAdapter.setmOnItemClickListener(new GalleryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                // data is the row position the adapter stored as the item's tag, as a string; for
                // the third item it is "2", parsed back to index 2 of courseTypesBean to pick that
                // type's number and name.
                Intent intent = new Intent(getActivity(), MoreHaoKeActivity.class);
                intent.putExtra("isPick", "1");
                intent.putExtra("courseTypeId", courseTypesBean.get(Integer.parseInt(data)).getTypeNo());
                intent.putExtra("name", courseTypesBean.get(Integer.parseInt(data)).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Adapter for the horizontal type strip; it keeps the caller's list references, so changes to
     * those lists show after notifyDataSetChanged. It is also the click listener of every row and
     * reports a row by its tag.
     */
    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> implements View.OnClickListener {

        private LayoutInflater mInflater;
        private ArrayList<String> imgList;
        private ArrayList<String> textList;

        public GalleryAdapter(Context context, ArrayList<String> datats, ArrayList<String> textList) {
            mInflater = LayoutInflater.from(context);
            imgList = datats;
            this.textList = textList;
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are ignored.
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, String.valueOf(v.getTag()));
            }
        }

        public interface OnRecyclerViewItemClickListener {
            void onItemClick(View view, String data);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the icon list, so textList must be at least as long for
            // onBindViewHolder to find a name.
            return imgList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_horizontal, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_home_icon);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_home_icon);
            // The adapter itself serves every row as its listener, and rows are told apart by
            // their tag.
            view.setOnClickListener(this);//设置OnClickListener
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Icon paths are relative and get HttpIp.ImgIp in front of them.
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgList.get(i), viewHolder.mImg);

            viewHolder.mTxt.setText(textList.get(i));
            // The tag is set again on every bind, so a recycled row reports its current position.
            viewHolder.itemView.setTag(i);
        }

        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View view) {
                super(view);
            }
        }

    }

    private void showlunbo() {
        // Each slide is first copied into a map with string keys, then read back to build its
        // view; a null field makes toString throw, which getData's catch reports as a failed
        // request.
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
        arrayList.clear();
        // Clearing first keeps repeated rebuilds from stacking duplicate slides.
        sliderShouyeLunbo.removeAllSliders();
        for (int i = 0; i < slidersBean.size(); i++) {
            HashMap<String, Object> allHashMap = new HashMap<String, Object>();
            allHashMap.put("id", slidersBean.get(i).getSliderId());
            allHashMap.put("code", HttpIp.ImgIp + slidersBean.get(i).getSliderImg());
            allHashMap.put("title", slidersBean.get(i).getSliderTitle());
            allHashMap.put("href", slidersBean.get(i).getHref());
            allHashMap.put("sliderImg", HttpIp.ImgIp + slidersBean.get(i).getSliderImg());
            allHashMap.put("sliderType", slidersBean.get(i).getSliderType());
            arrayList.add(allHashMap);
        }

        for (int i = 0; i < slidersBean.size(); i++) {
            //添加一个图片
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView
                    .description(arrayList.get(i).get("id").toString())
                    .image(arrayList.get(i).get("code").toString())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            // The bundle carries id, title, href, image and type, so onSliderClick can act on the
            // tapped slide alone.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("id", arrayList.get(i).get("id").toString());
            textSliderView.getBundle().putString("title", arrayList.get(i).get("title").toString());
            textSliderView.getBundle().putString("href", arrayList.get(i).get("href").toString());
            textSliderView.getBundle().putString("sliderImg", arrayList.get(i).get("sliderImg").toString());
            textSliderView.getBundle().putString("sliderType", arrayList.get(i).get("sliderType").toString());
            //给轮播图中添加数据
            sliderShouyeLunbo.addSlider(textSliderView);
        }

        sliderShouyeLunbo.setPresetTransformer(SliderLayout.Transformer.Accordion);//切换方式
        sliderShouyeLunbo.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Slides advance every 3000 ms with the accordion transition.
        sliderShouyeLunbo.setDuration(3000);

    }

    @OnClick({R.id.iv_home_xx, R.id.et_sousuo, R.id.tv_sousuo, R.id.tv_more_haoke, R.id.iv_back, R.id.slider_shouye_lunbo, R.id.tv_more_rank})
    public void onClick(View view) {
        // Of the bound ids only tv_more_haoke has a case; it opens the course list with isPick "1"
        // and no course type, unlike a strip click, which also passes a type.
        switch (view.getId()) {
            // 好课推荐交流学习-好课-右侧更多点击事件
            case R.id.tv_more_haoke:
                intent = new Intent(getActivity(), MoreHaoKeActivity.class);
                intent.putExtra("isPick", "1");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Type "1" opens the course detail with href as the course id; type "2" opens href as a
        // URI with ACTION_VIEW; any other type does nothing. A missing type makes equals throw,
        // and the catch only logs it.
        try {
            if (slider.getBundle().get("sliderType").equals("1")) {
                Intent intent = new Intent(getActivity(), MoreHaoKeDetailActivity.class);
                intent.putExtra("courseId", "" + slider.getBundle().get("href"));
                startActivity(intent);
            } else if (slider.getBundle().get("sliderType").equals("2")) {
                Uri uri = Uri.parse("" + slider.getBundle().getString("href"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_x)
    public void onClick() {
        // Nothing sets a tag on the strip itself (only on its items), so this shows "null".
        CommonUtil.showToask(getActivity(), String.valueOf(recyclerviewHorizontal.getTag()));
    }

    /**
     * Grid adapter over the fragment's own title and cover lists, held by reference, whose
     * positions line up with coursesBean.
     */
    class GridViewSim extends BaseAdapter {
        private Context context = null;
        private ArrayList<String> data = null;

        private ArrayList<String> imgId = null;

        public GridViewSim(Context context, ArrayList<String> data, ArrayList<String> imgId) {
            this.context = context;
            this.data = data;
            this.imgId = imgId;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a data item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call, whatever view is passed in; inflater is the
            // fragment field set in setData.
            view = inflater.inflate(R.layout.item_xiangguan_tuijian_left, null);
            ImageView item_img = (ImageView) view.findViewById(R.id.iv_tuijian_pic);
            TextView item_tex = (TextView) view.findViewById(R.id.tv_tuijian_content);
            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // Each image takes half of the screen width minus 30 px, at a 3:2 ratio; with App.wid
            // 1080 it is 525 by 350.
            params2.width = (App.wid - 30) / 2;
            params2.height = params2.width * 2 / 3;
            item_img.setLayoutParams(params2);

            item_tex.setText("" + data.get(position));
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgId.get(position), item_img);
            return view;
        }

        private class Holder {
            ImageView item_img;
            TextView item_tex;

            public ImageView getItem_img() {
                return item_img;
            }

            public void setItem_img(ImageView item_img) {
                this.item_img = item_img;
            }

            public TextView getItem_tex() {
                return item_tex;
            }

            public void setItem_tex(TextView item_tex) {
                this.item_tex = item_tex;
            }
        }

    }
}
