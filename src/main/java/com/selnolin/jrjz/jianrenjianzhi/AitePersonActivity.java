/*
 * Lists people found by a paged search on the text in the search box and lets the user tick or
 * untick them. Ticks are kept in the static list FaBuTiWenActivity.AITECHECKED, so they stay after
 * this screen closes, and rows whose user id is in that list are ticked whenever an answer is
 * accepted. Typing, pull-to-refresh and reaching the end all call getData; the first two reset
 * page to 1 and clear the list first. An answer is used only if it still matches the current page
 * and text, and only then does page move on. Both buttons simply close the screen.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;
import com.mrw.wzmrecyclerview.SimpleAdapter.SimpleAdapter;
import com.mrw.wzmrecyclerview.SimpleAdapter.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.SearchExpertM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;

/**发布提问
 * @的人
 */
public class AitePersonActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_home_xx)
    ImageView ivHomeXx;
    @BindView(R.id.et_sousuo)
    EditText etSousuo;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    SearchExpertM searchExpertM;
    /**
     * Next page to ask for, starting at 1. It rises only in getData after an accepted answer, and
     * typing and refresh reset it to 1.
     */
    private int page = 1;
    /**
     * Rows handed to the adapter in initView; the list is cleared and filled in place and never
     * reassigned.
     */
    private ArrayList<SearchExpertM.RowsBean> searchExpertMList = new ArrayList<>();
    /**
     * Created in initView on the thread that runs onCreate, and used to post the refresh and load
     * work with no delay.
     */
    private Handler handler;
    /**
     * Divider views of the row bound last; each bind reassigns them and reads them only there.
     */
    private View line_match;
    private View line_padding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select2);
        ButterKnife.bind(this);
        AddActivity(this);
        // The button is relabelled, but onClick only closes the screen when it is tapped.
        tvSousuo.setText("确定");
        initView();
        getData();
        // From here on, every edit reaches onTextChanged, so each keystroke starts a new search.
        etSousuo.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // Starting again at page 1 with an empty list makes the results for the new text replace
        // the old ones instead of being added to them.
        page = 1;
        if (searchExpertMList!=null){
            searchExpertMList.clear();
        }
        // The adapter is told at once, so the emptied list is drawn before the answer comes.
        rcv.getAdapter().notifyDataSetChanged();
        getData();
    }
     private void getData() {

          // This loading() is closed by dismiss() in the listener's finally block, which runs for
          // every answer that reaches doWork, including empty or failing ones.
          loading();
          mRequest = NoHttp.createStringRequest(HttpIp.search_list, Const.POST);
          mRequest.addHeader("token", PreferencesUtils.getString(AitePersonActivity.this, "token"));
          // The text and page asked for: an answer to an older search or page is not shown.
          final String searchContent = CommonUtil.getEditText(etSousuo);
          final int requestPage = page;
          mRequest.add("searchContent",searchContent);
          mRequest.add("mark","4");
          mRequest.add("page",page);

          CallServer.getRequestInstance().add(AitePersonActivity.this, 0, mRequest, new CustomHttpListener2(this, true, null){
              @Override
              public void doWork(String json, boolean isOne) {
                  // The load view closes, and a later page says it is done, only when its answer
                  // comes, so reaching the end meanwhile does not ask for the same page again.
                  rcv.completeLoad();
                  if (requestPage > 1) {
                      // Only answers for pages after the first show this toast, and it shows even
                      // when that answer is then rejected or fails.
                      CommonUtil.showToask(AitePersonActivity.this, "加载完成");
                  }
                  try {
                      if (!TextUtils.isEmpty(json)){
                          Gson gson = new Gson();
                          searchExpertM = gson.fromJson(json, SearchExpertM.class);
                              // Example: the user types a, then ab. Both requests ask for page 1,
                              // but the answer for a arrives while the box holds ab, so it is
                              // dropped and only the ab answer fills the list.
                              if(searchExpertM.getMsgcode().equals("100") && requestPage == page
                                      && searchContent.equals(CommonUtil.getEditText(etSousuo))){

                                  // The page advances only after a successful response to the
                                  // current text and page, so the next load asks for the
                                  // following page. A failed load repeats the same page.
                                  page ++ ;
                                  // Rows are appended in arrival order, so accepted pages 1, 2 and
                                  // 3 follow one another in the list.
                                  searchExpertMList.addAll(searchExpertM.getRows());
//选中状态
                                  for (int i = 0; i < searchExpertMList.size(); i++) {
                                      // All rows are checked again, not only the new page, which
                                      // costs list size times AITECHECKED size comparisons for
                                      // each answer. This loop only ticks rows and never unticks
                                      // them.
                                      for (int j = 0; j < FaBuTiWenActivity.AITECHECKED.size(); j++) {
                                          if(FaBuTiWenActivity.AITECHECKED.get(j).getUserInfoId().equals(searchExpertMList.get(i).getUserInfoId())){
                                              searchExpertMList.get(i).setCheck(1);
                                          }
                                      }
                                  }
                                  rcv.getAdapter().notifyDataSetChanged();
                              }
                      }else{
                          // Only an empty answer shows the failure toast; a code other than "100"
                          // or an out-of-date answer is dropped without a message.
                          CommonUtil.showToask(AitePersonActivity.this, "请求失败");
                      }

                  } catch (Exception e) {
                      e.printStackTrace();
                  } finally {
                      dismiss();
                  }
              }
          }, true, true);
      }

    private void initView() {
        handler = new Handler();
        rcv.setLayoutManager(new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL));
        rcv.setAdapter(new SimpleAdapter<SearchExpertM.RowsBean>(this, searchExpertMList, R.layout.item_aite_zhuanjia) {
            @Override
            protected void onBindViewHolder(final ViewHolder holder, final SearchExpertM.RowsBean data) {
                // Marking the holder not recyclable keeps it from being reused for another row.
                holder.setIsRecyclable(false);
                CircleImageView imageView = holder.getView(R.id.iv_touxiang);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(),imageView);

                TextView textView = holder.getView(R.id.tv_zhuanyuan_name);
                holder.<TextView>getView(R.id.tv_zhuanyuan_name).setText(data.getNickName());
                // The colouring helper gets the trimmed box text at bind time, not the text the
                // row was found with.
                CommonUtil.changecolor2(textView,etSousuo.getText().toString().trim(),AitePersonActivity.this);


                // An isExpert value of "1" picks the expert background. Any other value picks the
                // other background and also sets the text colour to mainColor, while the expert
                // branch leaves the text colour as it was.
                if(data.getIsExpert().equals("1")){
                    holder.<TextView>getView(R.id.tv_biaozhi).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    holder.<TextView>getView(R.id.tv_biaozhi).setText(data.getTypeName());
                }else{
                    holder.<TextView>getView(R.id.tv_biaozhi).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    holder.<TextView>getView(R.id.tv_biaozhi).setText(data.getTypeName());
                    holder.<TextView>getView(R.id.tv_biaozhi).setTextColor(getResources().getColor(R.color.mainColor));
                }



                // The check box only mirrors the row's check field and is set from it on every
                // bind; taps go through the row layout below.
                if (data.getCheck()==1){
                    //选中状态
                    holder.<CheckBox>getView(R.id.cb_aite).setChecked(true);
                }else{
                    //未选中状态
                    holder.<CheckBox>getView(R.id.cb_aite).setChecked(false);
                }

                line_match = holder.getView(R.id.line_match);//通栏分割线
                line_padding = holder.getView(R.id.line_padding);//带边距的分割线
                // Example: with 3 rows, only a holder at layout position 4 gets the full-width
                // divider, and every other holder gets the inset one.
                if ((holder.getLayoutPosition()-1) == mDatas.size()){
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                }else{
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }


                 holder.<LinearLayout>getView(R.id.ll_aite).setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                          // A check of 0 adds the row to AITECHECKED and ticks it. Any other value
                          // unticks it and removes every entry with the same user id.
                          if (data.getCheck()==0){//要选中加入
                              FaBuTiWenActivity.AITECHECKED.add(data);
                              data.setCheck(1);
                          }else{//要取消勾选
                              data.setCheck(0);
                              // Walking backwards lets remove(i) drop an entry without skipping
                              // the one that moves into slot i, so every duplicate of the id is
                              // removed.
                              for (int i = FaBuTiWenActivity.AITECHECKED.size() - 1; i >= 0; i--) {
                                   if(FaBuTiWenActivity.AITECHECKED.get(i).getUserInfoId().equals(data.getUserInfoId())){
                                       FaBuTiWenActivity.AITECHECKED.remove(i);
                                   }
                              }
                          }

                         // The whole list is redrawn so the check box shows the new check value.
                         notifyDataSetChanged();
                     }
                 });
            }
        });

        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                // Posting with a delay of 0 runs the reset after the current callback returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;

                        if (searchExpertMList!=null){
                            searchExpertMList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();

                        getData();
                        // completeRefresh is called right after getData sends the request, not
                        // from its answer.
                        rcv.completeRefresh();
                    }
                }, 0);
            }
        });

        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(final int skip) {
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
        // Both buttons close the screen the same way, and the ticks made here stay in the static
        // AITECHECKED.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sousuo:
                finish();
                break;
        }
    }
}
