/*
 * Drives the screen for posting a question: a title, a content text, up to five picked images, and
 * a list of @-mentioned experts. The mentions live in the static AITECHECKED list, which this
 * screen reads each time it restarts (for example after AitePersonActivity closes) to rebuild its
 * tag chips. On submit, onClick checks the title and the content, getAiteId joins the mentioned
 * ids, and getData builds a multipart POST that carries recompressed copies of the images. When
 * the server answers with msgcode "100", the screen clears its state, opens MoreWenTiActivity and
 * finishes.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selnolin.jrjz.MainActivity;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.demo.ImagePagerActivity;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.model.SearchExpertM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.view.flowlayout.FlowLayout;
import com.selnolin.jrjz.view.flowlayout.TagAdapter;
import com.selnolin.jrjz.view.flowlayout.TagFlowLayout;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FaBuTiWenActivity extends BaseActivity {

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
    @BindView(R.id.et_fabu_title)
    EditText etFabuTitle;
    @BindView(R.id.et_fabu_content)
    EditText etFabuContent;
    @BindView(R.id.tv_aite)
    TextView tvAite;
    @BindView(R.id.iv_select_pic_bottom)
    ImageView ivSelectPicBottom;
    @BindView(R.id.iv_aite_bottom)
    ImageView ivAiteBottom;
    @BindView(R.id.bt_fabu)
    Button btFabu;
    @BindView(R.id.recycle_choose)
    RecyclerView recycleChoose;
    @BindView(R.id.flow)
    TagFlowLayout flow;


    /**
     * Static, so it outlives this screen; its order matches mVals and the tag positions, and it is
     * cleared in onDestroy and after a successful post.
     */
    public static ArrayList<SearchExpertM.RowsBean> AITECHECKED = new ArrayList<>();
    private Intent in;
    /**
     * Both come from the starting intent; the id is sent with the post and both are passed on to
     * MoreWenTiActivity.
     */
    private String questionTypeId, name;//课程分类的ID,问题分类名称
    /**
     * Backing list of the picture grid, handed to ApplyAdapter in initView; changes here show only
     * after notifyDataSetChanged.
     */
    private List<String> imagesPath = new ArrayList<>();
    /**
     * Temporary recompressed copies of imagesPath, matched by index; deleted once the server has
     * answered the post, and made anew for each post.
     */
    private List<String> imgesPath2 = new ArrayList<>();
    /**
     * Only written to preferences in initView, so the "aiTeExpertStr2" key is reset to empty each
     * time the screen is created.
     */
    private String aiTeExpertStr2 = "";
    /**
     * Comma-joined user ids built by getAiteId; for example, ids 12 and 34 give "12,34".
     */
    private String aiteIdStr = "";

    private ApplyAdapter adapter;
    private String[] mVals;
    private TagFlowLayout mFlowLayout;
    CollectM collectM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu);
        ButterKnife.bind(this);
        AddActivity(this);

        changeTitle("发布");
        in = getIntent();
        questionTypeId = in.getStringExtra("questionTypeId");
        name = in.getStringExtra("name");

        // Asks for camera permission before the views are set up; the answer arrives in
        // onRequestPermissionsResult.
        checkStoragePermission();
        initView();

    }

    private void initView() {
        try {
            PreferencesUtils.putString(this,"aiTeExpertStr2",aiTeExpertStr2);
            tvAite.setText("@的人:");

            // The grid has five columns, which matches the cap of five pictures set in onClick.
            recycleChoose.setLayoutManager(new GridLayoutManager(FaBuTiWenActivity.this, 5));
            recycleChoose.setItemAnimator(new DefaultItemAnimator());

            adapter = new ApplyAdapter(this, R.layout.item_imgfb, imagesPath);
            recycleChoose.setAdapter(adapter);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void YuLanPic2(List<String> imagesPath, int position) {
        String[] aStrings = new String[imagesPath.size()];
        for (int i = 0; i < imagesPath.size(); i++) {
            aStrings[i] = "file://" + imagesPath.get(i);
        }

        Intent intent = new Intent(FaBuTiWenActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", aStrings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilt from AITECHECKED on every restart; for example, experts nicknamed A and B give
        // ["@A", "@B"].
        mVals = new String[AITECHECKED.size()];
        if (AITECHECKED.size() > 0) {
            for (int i = 0; i < AITECHECKED.size(); i++) {
                mVals[i] = "@" + AITECHECKED.get(i).getNickName();
            }
        }
        fillAutoSpacingLayout();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list so the next time this screen is opened it starts with no
        // mentions.
        AITECHECKED.clear();
    }

    /**
     * Installs a new TagAdapter over the current mVals, and sets a click handler that removes a
     * tag from both the layout and AITECHECKED.
     */
    private void fillAutoSpacingLayout() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.flow);
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                TextView textView = (TextView) rl.findViewById(R.id.tv_aite_name);
                textView.setText(s);
                return rl;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The view and the list entry are removed at the same position, so the tags and
                // AITECHECKED stay aligned for later clicks.
                mFlowLayout.removeViewAt(position);
                AITECHECKED.remove(position);
                mVals = new String[AITECHECKED.size()];
                if (AITECHECKED.size() > 0) {
                    for (int i = 0; i < AITECHECKED.size(); i++) {
                        mVals[i] = "@" + AITECHECKED.get(i).getNickName();
                    }
                }
                return true;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                setTitle("choose:" + selectPosSet.toString());
            }
        });


    }


    /**
     * All four clickable views arrive here through the debounced listeners set up by the binding
     * class.
     */
    @OnClick({R.id.iv_select_pic_bottom, R.id.iv_aite_bottom, R.id.bt_fabu, R.id.iv_nav_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nav_back:
                finish();
                break;
            case R.id.iv_select_pic_bottom:
                ImageSelector selector = ImageSelector.getInstance();
                selector.setSelectModel(ImageSelector.MULTI_MODE);
                selector.setToolbarColor(ContextCompat.getColor(FaBuTiWenActivity.this, R.color.mainColor));
                selector.setShowCamera(true);
                // Caps the new picks by what is already in the grid; with 3 already picked, 2 more
                // are allowed.
                selector.setMaxCount(5 - imagesPath.size());
                selector.setGridColumns(5);
                selector.startSelect(FaBuTiWenActivity.this);
                break;
            case R.id.iv_aite_bottom:
                Intent intent1 = new Intent(FaBuTiWenActivity.this, AitePersonActivity.class);
                startActivity(intent1);
                break;
            case R.id.bt_fabu:
                // The title is checked before the content; the post is only sent when both are
                // non-empty.
                if (CommonUtil.getEditText(etFabuTitle).isEmpty()) {
                    CommonUtil.showToask(FaBuTiWenActivity.this, "请输入您要发布问题的标题");
                } else if (CommonUtil.getEditText(etFabuContent).isEmpty()) {
                    CommonUtil.showToask(FaBuTiWenActivity.this, "请输入发布内容");

                } else {
                    // Must run before getData, because getData reads aiteIdStr.
                    getAiteId();
                getData();

                }
                break;
           
        }
    }

    /**
     * Appends each id followed by a comma, then cuts the last character; ids 7 and 9 give "7,9,",
     * which becomes "7,9". An empty list leaves "".
     */
    private void getAiteId() {
        aiteIdStr = "";
        if (AITECHECKED.size() > 0) {
            for (int i = 0; i < AITECHECKED.size(); i++) {
                aiteIdStr += AITECHECKED.get(i).getUserInfoId() + ",";
            }
            aiteIdStr = aiteIdStr.substring(0, aiteIdStr.length() - 1);
        }
    }

    private void getData() {
        // The loading indicator shown here is closed by dismiss() in the response's finally block.
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.question_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("title", CommonUtil.getEditText(etFabuTitle));
        mRequest.add("content", CommonUtil.getEditText(etFabuContent));
        mRequest.add("questionTypeId",questionTypeId);

        // Each image is decoded and saved again under external storage as test<i>.jpg, then
        // attached as pic<i>; three images give pic0 to pic2 from test0.jpg to test2.jpg. Because
        // the names depend only on the index, each post overwrites the files of the one before.
        if (imagesPath.size() != 0) {

            imgesPath2.clear();
            for (int i = 0; i < imagesPath.size(); i++) {
                imgesPath2.add(Environment.getExternalStorageDirectory() + "/" + "test" + i + ".jpg");
            }

            for (int i = 0; i < imagesPath.size(); i++) {
                String filePath = imagesPath.get(i);
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                CommonUtil.saveBitmapFile(bitmap, imgesPath2.get(i));
                FileBinary fileBinary = new FileBinary(new File(imgesPath2.get(i)));
                mRequest.add("pic" + i, fileBinary);

            }

        } else {
            mRequest.add("pic", new FileBinary(new File("")));
        }


        // The "ids" field is always sent, and is empty when nobody is mentioned.
        if (aiteIdStr.length() != 0) {
            mRequest.add("ids", aiteIdStr);
        } else {
            mRequest.add("ids", "");
        }

        CallServer.getRequestInstance().add(FaBuTiWenActivity.this, 0, mRequest, new CustomHttpListener2(FaBuTiWenActivity.this, true, null) {

            @Override
            public void doWork(String result, boolean isOne) {
                try {
                    // An empty body counts as a failure and only shows the failure toast.
                    if (!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        collectM = gson.fromJson(result,CollectM.class);

                        // "100" is the success code. Any other code shows the server's message and
                        // keeps the screen open, so the user can try again.
                        if (collectM.getMsgcode().equals("100")){
                            if (imgesPath2!=null){
                                for (int i = 0; i < imgesPath2.size(); i++) {
                                    File delFile = new File(imgesPath2.get(i));
                                    delFile.delete();
                                }
                            }
                            CommonUtil.showToask(FaBuTiWenActivity.this,collectM.getMsg());

                            Intent in = new Intent(FaBuTiWenActivity.this, MoreWenTiActivity.class);
                            in.putExtra("isPick", "0");
                            in.putExtra("courseTypeId",questionTypeId);
                            in.putExtra("name",name);
                            startActivity(in);
                            // MainActivity.FLAG is set to 1 before this screen finishes.
                            MainActivity.FLAG=1;
                            AITECHECKED.clear();
                            imgesPath2.clear();
                            FaBuTiWenActivity.this.finish();

                        }else {
                            CommonUtil.showToask(FaBuTiWenActivity.this,collectM.getMsg());
                        }




                    } else {
                        CommonUtil.showToask(FaBuTiWenActivity.this, "请求失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToask(FaBuTiWenActivity.this, "请求失败");
                } finally {
                    // The copies went with the request, so they go after any other answer too (a
                    // successful post has deleted and cleared them above).
                    if (imgesPath2!=null){
                        for (int i = 0; i < imgesPath2.size(); i++) {
                            File delFile = new File(imgesPath2.get(i));
                            delFile.delete();
                        }
                    }
                    // Closes the loading indicator from getData on every outcome.
                    dismiss();
                }
            }

        }, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // image selector result
        if (requestCode == ImageSelector.REQUEST_SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECTED_RESULT);
                if (images != null) {
                    // An entry of "-1" is removed before the new paths are appended;
                    // remove(Object) drops only the first match.
                    if (imagesPath.contains("-1"))
                        imagesPath.remove("-1");
                    imagesPath.addAll(images);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * 检查是否具有相机权限
     */
    private void checkStoragePermission() {
        // Runtime permissions exist only from API 23; on older versions the manifest grant
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
//          进行权限请求 请求相机权限
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Both branches ask for the same permission; the rationale case also shows a short
                // toast.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "没权限", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0://相机权限
                // Request code 0 matches the request made in checkStoragePermission; an empty
                // result, as from a cancelled dialog, counts as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请求权限被拒绝，请重新开启权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Draws the picture grid: a "-1" entry shows the add-picture icon with no delete button, and
     * any other entry is loaded from its path with Glide.
     */
    private class ApplyAdapter extends CommonAdapter<String> {

        public ApplyAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(final ViewHolder holder, final String info) {
            ImageView iv_img = holder.getView(R.id.iv_item_apply_img);
            ImageView iv_del = holder.getView(R.id.iv_item_apply_img_del);

            if (TextUtils.equals("-1", info)) {
                iv_del.setVisibility(View.INVISIBLE);
                iv_img.setImageResource(R.drawable.btn_pitcuter);
            } else {
                iv_del.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(info).into(iv_img);
            }

            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first entry equal to this path from the adapter's data and
                    // redraws the grid.
                    mDatas.remove(info);
                    notifyDataSetChanged();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the item's layout position as the index into imagesPath for the
                    // preview.
                    YuLanPic2(imagesPath, holder.getLayoutPosition());
                }
            });
        }
    }

}
