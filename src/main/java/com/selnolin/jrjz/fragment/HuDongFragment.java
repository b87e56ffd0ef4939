/*
 * Shows a question feed screen: an image carousel at the top, a horizontal strip of question types
 * and a paged vertical list of questions, all fed by one POST request per page. getData fetches a
 * page, appends it into the shared lists and redraws. Pull-to-refresh resets the page counter and
 * clears the lists first, while pull-to-load clears only the type lists so each response replaces
 * them. Taps that open a question or its author record the row index in Params.HD_index, and
 * onResume reads the flags detail screens leave in Params to patch that row without reloading.
 * Collect toggles send add or cancel requests and flip the row's model and checkbox when the
 * server answers with code 100.
 */
package com.selnolin.jrjz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;
import com.mrw.wzmrecyclerview.SimpleAdapter.SimpleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.demo.ImagePagerActivity;
import com.selnolin.jrjz.jianrenjianzhi.App;
import com.selnolin.jrjz.jianrenjianzhi.ExpertStaffDetailActivity;
import com.selnolin.jrjz.jianrenjianzhi.MoreWenTiActivity;
import com.selnolin.jrjz.jianrenjianzhi.MyTiWenDetailActivity;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.HuDongFragmentM;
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
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own carousel click listener; showlunbo registers this object on every slide it adds.
 */
public class HuDongFragment extends Fragment implements BaseSliderView.OnSliderClickListener {

    @BindView(R.id.slider_shouye_lunbo)
    SliderLayout sliderShouyeLunbo;
    @BindView(R.id.recyclerview_horizontal)
    RecyclerView recyclerviewHorizontal;
    @BindView(R.id.custom_indicator)
    PagerIndicator customIndicator;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    private View view;
    private Intent intent;
    private Handler handler;
    /**
     * Next page to request. getData sends it and advances it only after a response with msgcode
     * "100", so an unsuccessful reply asks for the same page again next time. Refresh sets it back
     * to 1.
     */
    private int page = 1;//从第一页开始
    HuDongFragmentM huDongFragmentM;
    /**
     * Question types from the latest response. setData copies them into the three parallel lists
     * below, so all four share one index order.
     */
    private ArrayList<HuDongFragmentM.ObjectBean.QuestionTypesBean> questionTypesBean = new ArrayList<>();
    /**
     * Backing list of the vertical adapter: pages are appended to it, and Params.HD_index is an
     * index into it.
     */
    private ArrayList<HuDongFragmentM.ObjectBean.QuestionsBean> questionsBean = new ArrayList<>();
    /**
     * Carousel entries. They are filled only while the list is empty, so the carousel is built
     * once from the first successful response and survives refresh.
     */
    private ArrayList<HuDongFragmentM.ObjectBean.SlidersBean> slidersBean = new ArrayList<>();
    /**
     * questionTypeNameList, questionTypeImgList and questionTypeId hold the name, icon and id of
     * the same type at each index; GalleryAdapter reads the first two and its click handler the
     * third.
     */
    private ArrayList<String> questionTypeNameList = new ArrayList<>();
    private ArrayList<String> questionTypeImgList = new ArrayList<>();
    private ArrayList<String> questionTypeId = new ArrayList<>();
    /**
     * Set by setData to six icon ids; the row binder reads only its size, for the divider choice.
     */
    private List<Integer> mDatas;
    /**
     * Replaced by a new adapter on each successful page, in initHorizontal.
     */
    private GalleryAdapter mAdapter;
    private static List<String> mText;
    SVProgressHUD progress;
    /**
     * imgUrl and inflater are shared by all rows and rewritten on each bind; GridViewSim inflates
     * its cells through this inflater.
     */
    private String imgUrl;
    private LayoutInflater inflater;
    /**
     * Shared by the page, collect and uncollect requests; each is built and queued in one step
     * before the field is overwritten.
     */
    private Request<String> mRequest;
    private View line_match, line_padding;
    CollectM collectM;


    /**
     * Builds the fragment with no arguments; all its state comes from the network once the view is
     * created.
     */
    public static HuDongFragment instantiation() {
        HuDongFragment fragment = new HuDongFragment();
        return fragment;
    }

    /**
     * When the host marks this fragment as not showing its menu, its root view is set GONE, and
     * VISIBLE again when it is. Before onCreateView there is no view and nothing changes.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds views, wires adapters and listeners through initView, then starts the first page
     * request; initView must run first so the response finds an adapter to notify.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hudong_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        // The first page already holds a collect made on a detail screen before this list existed.
        Params.HuDongItemDetailIfCollect = 0;
        getData();

        return view;
    }

    /**
     * Runs on return from a detail screen. Both flags are reset at the end so a later resume does
     * not patch the same row again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Detail screens report back through Params. A value of 1 means the question at HD_index
        // was collected and 2 means it was uncollected. The row is patched in place instead of
        // reloading the page. HD_index is -1 when the question opened (from the carousel) is not
        // in the list, and then no row is patched.
        if (Params.HuDongItemDetailIfCollect == 1 && Params.HD_index >= 0) {
            questionsBean.get(Params.HD_index).setIfCollect("1");
            rcv.getAdapter().notifyDataSetChanged();
        } else if (Params.HuDongItemDetailIfCollect == 2 && Params.HD_index >= 0) {
            questionsBean.get(Params.HD_index).setIfCollect("0");
            rcv.getAdapter().notifyDataSetChanged();
        }

        // After an answer was posted, the detail screen leaves the new reply count in AnswerNum
        // and it is written into the same row. The try keeps an index outside the list from ending
        // onResume before the flags are reset.
        if (Params.AnswerSuccess == 1 && Params.HD_index >= 0) {
            try {
                questionsBean.get(Params.HD_index).setReplyCount("" + Params.AnswerNum);
                rcv.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Params.AnswerSuccess = 0;
        Params.HuDongItemDetailIfCollect = 0;

    }

    /**
     * Posts the current page with the stored token as a header. On code 100 it appends the page's
     * questions, rebuilds the type strip from the response's types and builds the carousel on
     * first load. Example: after two good responses page is 3 and questionsBean holds both pages
     * in order.
     */
    private void getData() {

        mRequest = NoHttp.createStringRequest(HttpIp.home_question_data, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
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
                        // A parse failure or a missing msgcode ends in the catch below, before
                        // page is advanced, so the same page is asked for again.
                        huDongFragmentM = gson.fromJson(data, HuDongFragmentM.class);
                        if (huDongFragmentM.getMsgcode().equals("100")) {
                            page++;

                            if (slidersBean.size() == 0) {
                                slidersBean.addAll(huDongFragmentM.getObject().getSliders());
                                showlunbo();
                            }
                            // Types are appended, so they must be cleared before each request; the
                            // load and refresh handlers do that, leaving only this page's types.
                            questionTypesBean.addAll(huDongFragmentM.getObject().getQuestionTypes());

                            // setData must run before initHorizontal: it fills the name, icon and
                            // id lists the new GalleryAdapter reads.
                            setData();
                            initHorizontal();

                            // A null questions field marks the end of the feed; the toast tells
                            // the user nothing more came, though page has already advanced.
                            if (huDongFragmentM.getObject().getQuestions() != null) {
                                questionsBean.addAll(huDongFragmentM.getObject().getQuestions());
                            } else {
                                CommonUtil.showToask(getActivity(), "加载完成");
                            }

                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);

    }


    public static String unicode2String(String unicode) {
        StringBuffer string = new StringBuffer();
        String[] hex = unicode.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            string.append((char) data);
        }
        return string.toString();
    }


    /**
     * Sets up the vertical list, its row binder, and its click, refresh and load listeners. The
     * handler posts refresh and load work to the main thread with zero delay, so it runs after the
     * library's callback returns.
     */
    private void initView() {
        handler = new Handler();

        rcv.setLayoutManager(new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // The adapter wraps questionsBean itself, so appending to or clearing that list and then
        // notifying is all a page load needs.
        final SimpleAdapter<HuDongFragmentM.ObjectBean.QuestionsBean> adapter = new SimpleAdapter<HuDongFragmentM.ObjectBean.QuestionsBean>(getActivity(), questionsBean, R.layout.item_hudong) {
            @Override
            protected void onBindViewHolder(com.mrw.wzmrecyclerview.SimpleAdapter.ViewHolder holder, final HuDongFragmentM.ObjectBean.QuestionsBean data) {
                // Rows are kept out of recycling, so each row's click listeners, grid adapter and
                // checkbox stay with the question bound to it.
                holder.setIsRecyclable(false);
                CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.iv_my_photo);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), circleImageView);

                ((TextView) holder.getView(R.id.tv_my_name)).setText(data.getNickName());

                // Expert authors get the expert badge style and everyone else the staff style; the
                // badge text is the type name set below.
                if ("1".equals(data.getIsExpert())) {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                } else {
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                }

                // The collect area is hidden when the question's userInfoId equals the string
                // stored under "token".
                if (data.getUserInfoId().equals(PreferencesUtils.getString(getActivity(), "token"))) {
                    ((LinearLayout) holder.getView(R.id.ll_collect)).setVisibility(View.GONE);
                }

                // The checkbox mirrors the model's ifCollect, so the collect click can read the
                // checkbox to choose between cancel and add.
                if (data.getIfCollect().equals("1")) {
                    ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(true);
                } else {
                    ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(false);
                }

                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                ((TextView) holder.getView(R.id.tv_address)).setText(data.getCompName());
                ((TextView) holder.getView(R.id.tv_huida_num)).setText(data.getReplyCount());
                ((TextView) holder.getView(R.id.tv_hudong_title)).setText(unicode2String(data.getTitle()));
                ((TextView) holder.getView(R.id.tv_hudong_content)).setText(unicode2String(data.getContent()));
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());

                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);

                // Layout position minus one is compared with mDatas.size(), which setData makes 6,
                // so only the row at layout position 7 gets the full-width divider and every other
                // row the inset one.
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }

                /**
                 * 九宫格
                 */
                imgUrl = data.getImage();
                inflater = LayoutInflater.from(getActivity());
                // A fresh list per bind, captured by the grid adapter and the preview click, so
                // each row previews only its own images.
                final ArrayList<String> imgUrlList = new ArrayList<>();
                if (imgUrl != null) {
                    imgUrlList.clear();
                    // CommonUtil.getArr splits the image field into relative paths; with no image
                    // field the grid and its click handlers are not set.
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));

                    final GridViewSim myGridView = new GridViewSim(getActivity(), imgUrlList);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setAdapter(myGridView);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the full-screen preview at the tapped picture.
                            YuLanPic(imgUrlList, position);
                        }
                    });

                    ((LinearLayout) holder.getView(R.id.ll_gr_pic)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Rows are matched by reference, so the index found is this exact
                            // object's place in questionsBean; onResume later patches that place.
                            for (int i = 0; i < questionsBean.size(); i++) {
                                if (questionsBean.get(i) == data) {
                                    Params.HD_index = i;
                                }
                            }

                            // The same detail screen a row click opens, carrying the question and
                            // author ids.
                            Intent intent = new Intent(getActivity(), MyTiWenDetailActivity.class);
                            intent.putExtra("questionId", data.getQuestionId());
                            intent.putExtra("userInfoId", data.getUserInfoId());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                        }
                    });
                }

                ((LinearLayout) holder.getView(R.id.ll_touxiang)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Records the row index before opening the author's profile, so onResume
                        // has this row's index when that screen closes.
                        for (int i = 0; i < questionsBean.size(); i++) {
                            if (questionsBean.get(i) == data) {
                                Params.HD_index = i;
                            }
                        }

                        Intent intent = new Intent(getActivity(), ExpertStaffDetailActivity.class);
                        intent.putExtra("userInfoId", data.getUserInfoId());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    }
                });

                ((LinearLayout) holder.getView(R.id.ll_collect)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A checked box means the question is collected now, so the tap cancels;
                        // otherwise it adds. Box and model change only on a code 100 reply, so an
                        // unsuccessful request leaves both as they were.
                        if (((CheckBox) holder.getView(R.id.cb_collect)).isChecked()) {
                            mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
                            mRequest.add("questionId", data.getQuestionId());

                            CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {
                                @Override
                                public void doWork(String data1, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data1)) {
                                            Gson gson = new Gson();
                                            collectM = gson.fromJson(data1, CollectM.class);
                                            if (collectM.getMsgcode().equals("100")) {
                                                // The model is updated along with the box so a later
                                                // bind shows the new state.
                                                data.setIfCollect("0");
                                                ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(false);
                                                CommonUtil.showToask(getActivity(), collectM.getMsg());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, true, true);

                        } else {
                            mRequest = NoHttp.createStringRequest(HttpIp.add_collect, Const.POST);
                            mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
                            mRequest.add("questionId", data.getQuestionId());

                            CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener2(getActivity(), true, null) {
                                @Override
                                public void doWork(String data2, boolean isOne) {
                                    try {
                                        if (!TextUtils.isEmpty(data2)) {
                                            Gson gson = new Gson();
                                            collectM = gson.fromJson(data2, CollectM.class);
                                            if (collectM.getMsgcode().equals("100")) {
                                                data.setIfCollect("1");
                                                ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(true);
                                                CommonUtil.showToask(getActivity(), collectM.getMsg());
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
        };

        rcv.setAdapter(adapter);


        // position is used directly as an index into questionsBean, and HD_index keeps it for
        // onResume.
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                Params.HD_index = position;
                Intent intent = new Intent(getActivity(), MyTiWenDetailActivity.class);
                intent.putExtra("questionId", questionsBean.get(position).getQuestionId());
                intent.putExtra("userInfoId", questionsBean.get(position).getUserInfoId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });

        // Refresh starts again from page 1 with every list emptied except the carousel, which
        // stays as built. completeRefresh runs right after the request is queued, not when it
        // answers.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        page = 1;

                        if (questionTypesBean != null) {
                            questionTypesBean.clear();
                        }

                        if (questionsBean != null) {
                            questionsBean.clear();
                        }

                        if (questionTypeNameList != null) {
                            questionTypeNameList.clear();
                        }
                        if (questionTypeImgList != null) {
                            questionTypeImgList.clear();
                        }
                        if (questionTypeId != null) {
                            questionTypeId.clear();
                        }
                        // The emptied lists are shown at once so no row refers to cleared data
                        // while the request runs.
                        rcv.getAdapter().notifyDataSetChanged();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        getData();
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });

        // Loading the next page keeps the questions and empties only the type lists, because
        // getData appends the response's types and would otherwise repeat them in the strip.
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int skip) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (questionTypesBean != null) {
                            questionTypesBean.clear();
                        }

                        if (questionTypeNameList != null) {
                            questionTypeNameList.clear();
                        }
                        if (questionTypeImgList != null) {
                            questionTypeImgList.clear();
                        }
                        if (questionTypeId != null) {
                            questionTypeId.clear();
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        getData();

                    }
                }, 0);
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Sizes the carousel to the screen width App.wid at a 2:1 ratio, e.g. 1080 wide gives 540
     * high, and rebuilds the parallel name, icon and id lists from questionTypesBean. Those lists
     * are appended to, so they must be empty beforehand.
     */
    private void setData() {

        progress = new SVProgressHUD(getActivity());

        ViewGroup.LayoutParams params2 = sliderShouyeLunbo.getLayoutParams();
        params2.width = App.wid;
        params2.height = params2.width / 2;
        sliderShouyeLunbo.setLayoutParams(params2);

        mDatas = new ArrayList<>(Arrays.asList(R.drawable.home_icon01, R.drawable.home_icon02, R.drawable.home_icon03,
                R.drawable.home_icon04, R.drawable.home_icon05, R.drawable.home_icon06));

        mText = new ArrayList<>(Arrays.asList("党建专家", "对公专家", "对私专家", "渠道专家", "综合专家", "其他专家"));

        for (int i = 0; i < questionTypesBean.size(); i++) {
            questionTypeNameList.add(questionTypesBean.get(i).getName());
            questionTypeImgList.add(questionTypesBean.get(i).getIcon());
            questionTypeId.add(questionTypesBean.get(i).getQuestionTypeId());
        }
    }

    /**
     * On every call sets a horizontal layout and a new GalleryAdapter over the icon and name
     * lists; the click handler maps the tapped position back to a type id and name and opens
     * MoreWenTiActivity.
     */
    private void initHorizontal() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewHorizontal.setLayoutManager(linearLayoutManager);

        recyclerviewHorizontal.setHasFixedSize(true);
        // The constructor takes icons first and names second.
        mAdapter = new GalleryAdapter(getActivity(), questionTypeImgList, questionTypeNameList);
        recyclerviewHorizontal.setAdapter(mAdapter);

        mAdapter.setmOnItemClickListener(new GalleryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                intent = new Intent(getActivity(), MoreWenTiActivity.class);
                // The tag string is the adapter position set in onBindViewHolder. Parsed back to
                // an int, it indexes questionTypeId and questionTypesBean, which run parallel to
                // the name and icon lists. MoreWenTiActivity sends it as questionTypeId.
                intent.putExtra("courseTypeId", questionTypeId.get(Integer.parseInt(data)));
                intent.putExtra("name", questionTypesBean.get(Integer.parseInt(data)).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the carousel from slidersBean: every old slide is removed, then one slide per entry
     * is added with its full image URL and a bundle of id, title and href. The two loops share
     * index i, so map i belongs to slide i.
     */
    private void showlunbo() {
        ArrayList<HashMap<String, Object>> listarr = new ArrayList<HashMap<String, Object>>();
        listarr.clear();
        sliderShouyeLunbo.removeAllSliders();
        for (int i = 0; i < slidersBean.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", slidersBean.get(i).getSliderId());
            map.put("code", HttpIp.ImgIp + slidersBean.get(i).getSliderImg());
            map.put("title", slidersBean.get(i).getSliderTitle());
            map.put("href", slidersBean.get(i).getHref());
            listarr.add(map);
        }

        for (int i = 0; i < slidersBean.size(); i++) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            // The slide id doubles as its description text.
            textSliderView.description(listarr.get(i).get("id").toString())
                    .image(listarr.get(i).get("code").toString())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("id", listarr.get(i).get("id").toString());
            textSliderView.getBundle().putString("title", (String) listarr.get(i).get("title"));
            // href is what onSliderClick later sends as the question id.
            textSliderView.getBundle().putString("href", (String) listarr.get(i).get("href"));
            sliderShouyeLunbo.addSlider(textSliderView);
        }
        sliderShouyeLunbo.setCustomIndicator(customIndicator);
        sliderShouyeLunbo.setCustomAnimation(new DescriptionAnimation());
        sliderShouyeLunbo.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderShouyeLunbo.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // 3000 ms between automatic slide changes.
        sliderShouyeLunbo.setDuration(3000);
    }


    @OnClick({R.id.tv_fabu})
    public void onClick(View view) {
        switch (view.getId()) {


        }
    }

    /**
     * Grid adapter for one row's pictures, one cell per path in the list it was given.
     */
    class GridViewSim extends BaseAdapter {

        private Context context = null;
        private ArrayList<String> imgUrlList = null;

        public GridViewSim(Context cont, ArrayList<String> imgUrl) {
            this.context = cont;
            imgUrlList = imgUrl;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call through the fragment's shared inflater.
            View itemView = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) itemView.findViewById(R.id.iv_tuijian_pic);

            ViewGroup.LayoutParams params2 = item_img.getLayoutParams();
            // Cells are square with side (App.wid - 90) / 5; for a screen 1080 wide that is 990 /
            // 5 = 198 px.
            params2.width = (App.wid - 90) / 5;
            params2.height = params2.width;
            item_img.setLayoutParams(params2);

            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);
            Log.d("---jrjz", "position  " + position + "  imgUrlList.size()  " + imgUrlList.size());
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

    /**
     * Only slides with a non-empty href open anything. HD_index is reset before the search so an
     * index from an earlier tap cannot remain, and with no match it stays -1. The question id
     * extra is the href itself.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        try {
            if (!TextUtils.isEmpty(slider.getBundle().getString("href"))) {
                // The row showing this question, if any, is the one onResume patches.
                Params.HD_index = -1;
                for (int i = 0; i < questionsBean.size(); i++) {
                    if (questionsBean.get(i).getQuestionId().equals(slider.getBundle().getString("href"))) {
                        Params.HD_index = i;
                    }
                }
                intent = new Intent(getActivity(), MyTiWenDetailActivity.class);
                intent.putExtra("questionId", "" + slider.getBundle().get("href"));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes each path with HttpIp.ImgIp into an array and opens ImagePagerActivity with it and
     * the starting index.
     */
    public void YuLanPic(ArrayList<String> picList, int position) {

        String[] aStrings = new String[picList.size()];

        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }

        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);

        startActivity(intent);
    }


    /**
     * Static, so it holds no reference to the fragment; it reads the two lists it was given, so
     * changes to them show after notifyDataSetChanged. The adapter itself is the one click
     * listener shared by every item view.
     */
    public static class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> implements View.OnClickListener {

        private LayoutInflater mInflater;
        private ArrayList<String> textList;
        private ArrayList<String> imgList;

        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public GalleryAdapter(Context context, ArrayList<String> datats, ArrayList<String> s) {
            mInflater = LayoutInflater.from(context);
            imgList = datats;
            textList = s;
        }

        @Override
        public void onClick(View v) {
            // The tag is the int position set in onBindViewHolder, passed on as its decimal
            // string, e.g. 3 becomes "3".
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, String.valueOf(v.getTag()));
            }
        }

        public static interface OnRecyclerViewItemClickListener {
            void onItemClick(View view, String data);
        }

        /**
         * Counts icons; the name list must be at least as long, which setData ensures by filling
         * both in step.
         */
        @Override
        public int getItemCount() {
            return imgList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_horizontal, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_home_icon);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_home_icon);
            view.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgList.get(i), viewHolder.mImg);
            viewHolder.mTxt.setText(textList.get(i));
            // Set on every bind, so a reused view always carries its current position.
            viewHolder.itemView.setTag(i);
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mTxt;

            public ViewHolder(View view) {
                super(view);
            }
        }

        //设置点击事件方法
        public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }
    }

}
