/*
 * Shows the signed-in user's list of questions where they were mentioned, fetched page by page
 * from the server and shown in a pull-to-refresh, pull-to-load list. getData appends each page to
 * atList and advances page; refresh resets both before fetching again, and load simply fetches the
 * next page. Each row can add or remove the question from favourites with its own request, and can
 * open a picture viewer or a detail screen. When the user returns from the detail screen,
 * onRestart applies the reply count and favourite state that screen left in Params to the row it
 * was opened from.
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
import com.selnolin.jrjz.model.AiTeMeM;
import com.selnolin.jrjz.model.CollectM;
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

public class AtMeActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.cb_collect)
    CheckBox cbCollect;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.iv_no_image)
    ImageView ivNoImage;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.ll_no_question)
    LinearLayout llNoQuestion;

    /**
     * Used only to post the refresh and load work back onto the main thread with no delay.
     */
    private Handler handler;
    /**
     * Next page to request; starts at 1, goes up by one after each page is read successfully, and
     * goes back to 1 on refresh.
     */
    private int page = 1;
    /**
     * Backing list of the recycler adapter, so it must only be changed on the main thread and
     * followed by notifyDataSetChanged.
     */
    private ArrayList<AiTeMeM.RowsBean> atList=new ArrayList<>();
    AiTeMeM aiTeMeM;
    CollectM collectM;

    /**
     * Scratch values written while binding a row; each bind overwrites them, so they only hold the
     * last row bound.
     */
    private String imgUrl;
    private LayoutInflater inflater;
    private GridViewSim myGridView;
    private View line_match;
    private View line_padding;

    /**
     * getData runs after initView because its callback calls rcv.getAdapter(), which only exists
     * once initView has set the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisproblem_base3);
        ButterKnife.bind(this);
        AddActivity(this);
        changeTitle("@我的");
        initView();
        getData();
    }

    /**
     * Reads flags that the detail screen leaves in Params and applies them to the row saved in
     * Params.AiTeMe_index by the item click handler.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // An AnswerSuccess of 1 means new replies were posted, so the row's reply count takes the
        // value of AiTeMeAnswerNum.
        if (Params.AnswerSuccess==1) {
            atList.get(Params.AiTeMe_index).setReplyCount(Params.AiTeMeAnswerNum+"");
            rcv.getAdapter().notifyDataSetChanged();
        }
        // A value of 1 marks the question as collected and 2 as not collected; 0 leaves the row as
        // it is.
        if (Params.HuDongItemDetailIfCollect==1){
            atList.get(Params.AiTeMe_index).setIfCollect("1");
            rcv.getAdapter().notifyDataSetChanged();
        }else if (Params.HuDongItemDetailIfCollect==2){
            atList.get(Params.AiTeMe_index).setIfCollect("0");
            rcv.getAdapter().notifyDataSetChanged();
        }
        // Both flags are reset so a later restart that did not go through the detail screen does
        // not apply stale changes again.
        Params.AnswerSuccess = 0;
        Params.HuDongItemDetailIfCollect = 0;
    }

    /**
     * Requests the current page of mentions with the saved token and, on success, appends it to
     * atList. For example, the first call sends page=1 and leaves page at 2, so the next load
     * sends page=2.
     */
    private void getData() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.at_list, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("page", page);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        aiTeMeM = gson.fromJson(data, AiTeMeM.class);
                        // Only a "100" code counts as success; any other code changes neither the
                        // list nor page and shows no message.
                        if (aiTeMeM.getMsgcode().equals("100")) {
                            page++;
                            atList.addAll(aiTeMeM.getRows());

                            // The empty-state panel is shown only when the whole list is still
                            // empty after appending, which in practice means the first page
                            // returned no rows.
                            if (atList.size() > 0) {
                                llNoQuestion.setVisibility(View.GONE);
                            } else {
                                llNoQuestion.setVisibility(View.VISIBLE);
                                ivNoImage.setVisibility(View.GONE);
                                tvNoContent.setText("暂没有人@你哟...");
                            }

                            rcv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        CommonUtil.showToask(AtMeActivity.this,"请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The loading indicator opened at the start of getData is dismissed whether
                    // parsing worked, failed or threw.
                    AtMeActivity.this.dismiss();
                }
            }
        }, true, true);
    }

    /**
     * Sets up the list, its row binding and its click, refresh and load handlers; it has to run
     * before getData.
     */
    private void initView() {
        handler = new Handler();
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(WZMLinearLayoutManager.VERTICAL));
        // Rows are bound straight from atList, so any change to that list shows up on the next
        // notifyDataSetChanged.
        rcv.setAdapter(new SimpleAdapter<AiTeMeM.RowsBean>(this, atList, R.layout.item_my_tiwen) {


            @Override
            protected void onBindViewHolder(final ViewHolder holder, final AiTeMeM.RowsBean data) {
                holder.getView(R.id.ll_collect).setVisibility(View.VISIBLE);
                // Holders are not reused, so the listeners and grid adapter set on one row are
                // never carried over to a row showing another question.
                holder.setIsRecyclable(false);

                ((TextView) holder.getView(R.id.tv_my_name)).setText("宠辱不惊" + data);
                CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_my_photo);
                ImageLoader.getInstance().displayImage(HttpIp.ImgIp + data.getUserhead(), imageView);
                ((TextView) holder.getView(R.id.tv_my_name)).setText(data.getNickName());
                ((TextView) holder.getView(R.id.tv_address)).setText(data.getCompName());
                ((TextView) holder.getView(R.id.tv_huida_num)).setText(data.getReplyCount());
                ((TextView) holder.getView(R.id.tv_my_question)).setText(CommonUtil.unicode2String(data.getTitle()));
                ((TextView) holder.getView(R.id.tv_my_answer)).setText(CommonUtil.unicode2String(data.getContent()));
                ((TextView) holder.getView(R.id.tv_time)).setText(data.getCreateDate());
                // Rows whose IsExpert value is "1" get the expert badge background with the
                // background colour as text colour; every other value gets the employee badge in
                // the main colour.
                if (data.getIsExpert().equals("1")) {
                    holder.getView(R.id.tv_biaozhi).setBackground(getResources().getDrawable(R.drawable.shape_expert));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.bg_color));
                } else {
                    holder.getView(R.id.tv_biaozhi).setBackground(getResources().getDrawable(R.drawable.shape_yuangong));
                    ((TextView) holder.getView(R.id.tv_biaozhi)).setTextColor(getResources().getColor(R.color.mainColor));
                }
                ((TextView) holder.getView(R.id.tv_biaozhi)).setText(data.getTypeName());
                // The checkbox only mirrors the row model's IfCollect value; a tap on it is
                // handled by the ll_collect click listener.
                if (data.getIfCollect().equals("1")) {
                    ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(true);
                } else {
                    ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(false);
                }

                line_match = holder.getView(R.id.line_match);
                line_padding = holder.getView(R.id.line_padding);
                // The full-width divider is shown only when the layout position minus one equals
                // the data count; otherwise the indented divider is used.
                if (holder.getLayoutPosition() - 1 == mDatas.size()) {
                    line_match.setVisibility(View.VISIBLE);
                    line_padding.setVisibility(View.GONE);
                } else {
                    line_match.setVisibility(View.GONE);
                    line_padding.setVisibility(View.VISIBLE);
                }
                imgUrl = data.getImage();
                inflater = LayoutInflater.from(AtMeActivity.this);
                final ArrayList<String> imgUrlList = new ArrayList<>();
                // A row with no image value keeps whatever adapter its grid already had and gets
                // no image click handler.
                if (imgUrl != null) {
                    imgUrlList.clear();
                    imgUrlList.addAll(CommonUtil.getArr(imgUrl));
                    // Each row builds its own grid adapter over its own URL list, so the click
                    // handler below opens the pictures of that row only.
                    myGridView = new GridViewSim(AtMeActivity.this, imgUrlList);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setAdapter(myGridView);
                    ((CustomGridView) holder.getView(R.id.gr_pic)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            YuLanPic(imgUrlList, position);
                        }
                    });

                }

                //收藏or取消收藏
                holder.getView(R.id.ll_collect).setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           if (((CheckBox) holder.getView(R.id.cb_collect)).isChecked()) {
                                                                               mRequest = NoHttp.createStringRequest(HttpIp.cancel_collect, Const.POST);
                                                                               mRequest.addHeader("token", PreferencesUtils.getString(AtMeActivity.this, "token"));
                                                                               mRequest.add("questionId", data.getQuestionId());
                                                                               CallServer.getRequestInstance().add(AtMeActivity.this, 0, mRequest, new CustomHttpListener2(AtMeActivity.this, true, null) {
                                                                                   @Override
                                                                                   public void doWork(String data1, boolean isOne) {
                                                                                       try {
                                                                                           if (!TextUtils.isEmpty(data1)) {
                                                                                               Gson gson = new Gson();
                                                                                               // collectM and mRequest are activity fields shared
                                                                                               // by every row, so each new favourite request
                                                                                               // replaces the last one stored there.
                                                                                               collectM = gson.fromJson(data1, CollectM.class);
                                                                                               if (collectM.getMsgcode().equals("100")) {
                                                                                                   data.setIfCollect("0");
                                                                                                   ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(false);
                                                                                                   CommonUtil.showToask(AtMeActivity.this, collectM.getMsg());
                                                                                               }
                                                                                           }
                                                                                       } catch (Exception e) {
                                                                                           e.printStackTrace();
                                                                                       }
                                                                                   }
                                                                               }, true, true);
                                                                           } else {
                                                                               mRequest = NoHttp.createStringRequest(HttpIp.add_collect, Const.POST);
                                                                               mRequest.addHeader("token", PreferencesUtils.getString(AtMeActivity.this, "token"));
                                                                               mRequest.add("questionId", data.getQuestionId());
                                                                               CallServer.getRequestInstance().add(AtMeActivity.this, 0, mRequest, new CustomHttpListener2(AtMeActivity.this, true, null) {
                                                                                   @Override
                                                                                   public void doWork(String data2, boolean isOne) {
                                                                                       try {
                                                                                           if (!TextUtils.isEmpty(data2)) {
                                                                                               Gson gson = new Gson();
                                                                                               collectM = gson.fromJson(data2, CollectM.class);
                                                                                               if (collectM.getMsgcode().equals("100")) {
                                                                                                   data.setIfCollect("1");
                                                                                                   ((CheckBox) holder.getView(R.id.cb_collect)).setChecked(true);
                                                                                                   CommonUtil.showToask(AtMeActivity.this, collectM.getMsg());
                                                                                               }
                                                                                           }
                                                                                       } catch (Exception e) {
                                                                                           e.printStackTrace();
                                                                                       }
                                                                                   }
                                                                               }, true, true);
                                                                           }
                                                                       }
                                                                   }

                );
            }
        });
        // The position is stored in Params.AiTeMe_index before the detail screen opens, so
        // onRestart can update that same row afterwards.
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(AtMeActivity.this, MyTiWenDetailActivity.class);
                Params.AiTeMe_index = position;
                intent.putExtra("questionId", atList.get(position).getQuestionId());
                startActivity(intent);
            }
        });

        // Page is set back to 1 and the list is cleared before getData, so the first page replaces
        // the old rows instead of being appended after them.
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        if (atList != null) {
                            atList.clear();
                        }
                        rcv.getAdapter().notifyDataSetChanged();
                        getData();
                        rcv.completeRefresh();
                    }
                }, 0);

            }
        });

        // Loading needs no reset: getData already asks for the page after the last one read and
        // appends the result.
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
     * Grid adapter for the pictures of one row; it shows one square image per URL in the list it
     * was given.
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
            // The count is the size of the URL list, so an empty list shows an empty grid.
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

        /**
         * Inflates a new item view on each call without using convertView, and uses the inflater
         * field that onBindViewHolder set before this adapter was created.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_img, null);
            ImageView item_img = (ImageView) view.findViewById(R.id.iv_tuijian_pic);
            ViewGroup.LayoutParams params = item_img.getLayoutParams();
            // Each side is a fifth of App.wid after taking away 90; for example, with a width of
            // 1080 the image is (1080 - 90) / 5 = 198 square.
            params.width = (App.wid - 90) / 5;
            params.height = params.width;
            item_img.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + imgUrlList.get(position), item_img);
            return view;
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
     * Opens the full-screen picture viewer. Each relative path gets the ImgIp prefix, and the
     * viewer receives the full array under "image_urls" with the tapped position under
     * "image_index".
     */
    public void YuLanPic(ArrayList<String> picList, int position) {
        String[] aStrings = new String[picList.size()];
        for (int i = 0; i < picList.size(); i++) {
            aStrings[i] = HttpIp.ImgIp + picList.get(i);
        }
        Intent imageIntent = new Intent(this, ImagePagerActivity.class);
        imageIntent.putExtra("image_urls", aStrings);

        // 图片的index
        imageIntent.putExtra("image_index", position);
        startActivity(imageIntent);
    }

}
