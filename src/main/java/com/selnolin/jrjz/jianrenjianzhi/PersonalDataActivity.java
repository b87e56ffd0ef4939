/*
 * Shows the user's profile and lets them change the avatar, open editor screens for single fields,
 * and query whether the private phone number is shown. Each onResume posts the stored token to the
 * user-info endpoint. A reply with msgcode "100" is parsed into geRenData and copied into the
 * views by initView, so edits made on other screens appear on return. The avatar path runs through
 * activity results: pick or shoot a photo, hand it to the system crop activity for a 150×150
 * square, round the returned bitmap, then upload crop.png from external storage. The static
 * tempUri and the fixed file names link these steps.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.IfFlowerPraiseM;
import com.selnolin.jrjz.model.PersonalDataM;
import com.selnolin.jrjz.model.XiuGaiM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.PreferencesUtils;
import com.selnolin.jrjz.utils.Utils;
import com.selnolin.jrjz.utilsforview.CircleImageView;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.io.File;

public class PersonalDataActivity extends BaseActivity {

    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.img_geren_photo)
    CircleImageView imgGerenPhoto;
    @BindView(R.id.ll_touxiang)
    LinearLayout llTouxiang;
    @BindView(R.id.tv_nicheng)
    TextView tvNicheng;
    @BindView(R.id.ll_nicheng)
    LinearLayout llNicheng;
    @BindView(R.id.tv_geren_qianming)
    TextView tvGerenQianming;
    @BindView(R.id.ll_geren_qianming)
    LinearLayout llGerenQianming;
    @BindView(R.id.tv_geren_shancahng)
    TextView tvGerenShancahng;
    @BindView(R.id.ll_geren_shanchang)
    LinearLayout llGerenShanchang;
    @BindView(R.id.tv_suozai_danwei)
    TextView tvSuozaiDanwei;
    @BindView(R.id.ll_suozai_danwei)
    LinearLayout llSuozaiDanwei;
    @BindView(R.id.tv_suozai_bumen)
    TextView tvSuozaiBumen;
    @BindView(R.id.ll_suozai_bumen)
    LinearLayout llSuozaiBumen;
    @BindView(R.id.tv_suoshu_zhiwei)
    TextView tvSuoshuZhiwei;
    @BindView(R.id.ll_suoshu_zhiwei)
    LinearLayout llSuoshuZhiwei;
    @BindView(R.id.tv_siren_phone)
    TextView tvSirenPhone;
    @BindView(R.id.ll_siren_phone)
    LinearLayout llSirenPhone;
    @BindView(R.id.tv_is_gongkai)
    TextView tvIsGongkai;
    @BindView(R.id.cb_is_gongkai)
    CheckBox cbIsGongkai;
    @BindView(R.id.ll_connection_phone)
    LinearLayout llConnectionPhone;
    @BindView(R.id.tv_connection_phone)
    TextView tvConnectionPhone;
    @BindView(R.id.ll_gongkai_phone)
    LinearLayout llGongkaiPhone;

    /**
     * 以下变量为处理裁剪
     */
    protected static final int TAKE_PICTURE = 1;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: gallery pick
     * is 0, camera is 1 (the line above) and crop is 2.
     */
    protected static final int CHOOSE_PICTURE = 0;
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Set only by a successful user-info reply, and geRenData stays null until then; the click
     * guard in onClick relies on that.
     */
    PersonalDataM personalDataM;
    PersonalDataM.GeRenData geRenData;
    /**
     * Holds first the camera target and then the crop source; setImageToView passes it to
     * Utils.toRoundBitmap. Being static, it is shared by every instance of this activity.
     */
    protected static Uri tempUri;

    private Intent in;
    /**
     * Shared by getData and uploadPic; getData1 builds its own local request instead.
     */
    private Request<String> mRequest;
    XiuGaiM xiuGaiM;
    IfFlowerPraiseM ifFlowerPraiseM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        AddActivity(this);

        changeTitle("个人资料");
        in = getIntent();
    }

    /**
     * Loads the profile. Because onResume calls it, it runs on first show and again on return from
     * each editor or the phone screen. The reply is used only when it is non-empty and its msgcode
     * is "100". A parse error or an unexpected shape is caught and only printed, so the views keep
     * their earlier values.
     */
    private void getData1() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.userinfo, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        personalDataM = gson.fromJson(data, PersonalDataM.class);
                        if (personalDataM.getMsgcode().equals("100")) {
                            geRenData = personalDataM.getObject();
                            initView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate means the rows show the current server values
        // each time the screen returns to the foreground.
        super.onResume();
        getData1();
    }

    /**
     * Runs when the checkbox is tapped and posts the token to the phone-visibility endpoint. On
     * msgcode "100" it redraws the visibility row from the reply's isOpen flag through
     * initIFGongKai. The CheckBox has already flipped itself when onClick runs; initIFGongKai then
     * sets its checked state to what the server returned.
     */
    private void getData() {
        mRequest = NoHttp.createStringRequest(HttpIp.mobile_open, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        ifFlowerPraiseM = gson.fromJson(data, IfFlowerPraiseM.class);
                        if (ifFlowerPraiseM.getMsgcode().equals("100")) {
                            initIFGongKai();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Only "1" counts as public and shows the real mobile number from the loaded profile. Any
     * other value, including "0", masks it with eleven asterisks. The public branch reads
     * geRenData, so the profile must already be loaded.
     */
    private void initIFGongKai() {
        if (ifFlowerPraiseM.getObject().getIsOpen().equals("1")) {
            tvIsGongkai.setText("公开");
            cbIsGongkai.setChecked(true);
            tvSirenPhone.setText(geRenData.getMobile());
        } else {
            tvIsGongkai.setText("不公开");
            cbIsGongkai.setChecked(false);
            tvSirenPhone.setText("***********");
        }
    }

    private void initView() {
        // The avatar URL is HttpIp.ImgIp followed by the relative userhead path from the reply.
        ImageLoader.getInstance().displayImage(HttpIp.ImgIp + geRenData.getUserhead(), imgGerenPhoto);
        tvNicheng.setText(geRenData.getNickName());
        tvGerenQianming.setText(geRenData.getMotto());
        tvGerenShancahng.setText(geRenData.getGoodAt());
        tvSuozaiDanwei.setText(geRenData.getCompName());
        tvSuozaiBumen.setText(geRenData.getDeptName());
        tvSuoshuZhiwei.setText(geRenData.getPositionName());

        // Unlike initIFGongKai, a value other than "1" or "0" leaves the visibility row as it was.
        if (geRenData.getIsOpen().equals("1")) {
            tvIsGongkai.setText("公开");
            cbIsGongkai.setChecked(true);
            tvSirenPhone.setText(geRenData.getMobile());
        } else if(geRenData.getIsOpen().equals("0")){
            tvIsGongkai.setText("不公开");
            cbIsGongkai.setChecked(false);
            tvSirenPhone.setText("***********");
        }
        // The contact phone is always shown in full; only the private mobile number is masked.
        tvConnectionPhone.setText(geRenData.getTelephone());
    }

    @Override
    @OnClick({R.id.ll_touxiang, R.id.ll_nicheng, R.id.ll_geren_qianming, R.id.ll_geren_shanchang,
            R.id.cb_is_gongkai,R.id.ll_gongkai_phone})
    public void onClick(View view) {
        // The three editor rows pass the current value as an extra keyed by the TextView field
        // name. These rows read geRenData, so they do nothing until the profile has loaded.
        if (geRenData == null && (view == llNicheng || view == llGerenQianming || view == llGerenShanchang)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_touxiang:
                //点击头像
                ActionSheetDialog();
                break;
            case R.id.ll_nicheng:
                Intent in2 = new Intent(PersonalDataActivity.this, ChangeNiCheng.class);
                in2.putExtra("tvNicheng", geRenData.getNickName());
                startActivity(in2);
                // The slide animation is applied after the editor is started. Any change shows on
                // this screen only through the reload in onResume.
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.ll_geren_qianming:
                Intent in3 = new Intent(PersonalDataActivity.this, ChangeQianming.class);
                in3.putExtra("tvGerenQianming", geRenData.getMotto());
                startActivity(in3);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.ll_geren_shanchang:
                Intent in4 = new Intent(PersonalDataActivity.this, ChangeShanChangActivity.class);
                in4.putExtra("tvGerenShancahng", geRenData.getGoodAt());
                startActivity(in4);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.cb_is_gongkai:
                // Tapping the checkbox only starts the visibility query; the state shown
                // afterwards comes from the server reply.
                getData();
                break;
            case R.id.ll_gongkai_phone:
                startActivity(ChangePhone.class);
                break;
            default:
                break;
        }

    }

    /**
     * Offers the gallery (position 0) or the camera (position 1), and each starts an activity for
     * a result. The dialog closes after any item, including an unmatched position.
     */
    private void ActionSheetDialog() {
        final String[] stringItems = {"从相册选择", "拍照"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.titleTextSize_SP(15f)
                .isTitleShow(true)
                .title("请选择上传方式")
                .itemTextColor(getResources().getColor(R.color.black))
                .cancelText(getResources().getColor(R.color.black))
                .widthScale(1f)
                .cornerRadius(0f)
                .itemPressColor(getResources().getColor(R.color.bg_color))
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {

                    case 0: //相册选择
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        );
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, CHOOSE_PICTURE);
                        break;

                    case 1: //拍照
                        /**
                         * 用于保存调用相机拍照后所生成的文件
                         */
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The full-size photo goes to image.jpg on external storage.
                        // onActivityResult reads it back from that file, not through the returned
                        // Intent.
                        tempUri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "image.jpg"));
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;

                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 处理上传图片逻辑
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so backing out of the gallery, camera or crop
        // leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE:
                    // The gallery returns the chosen image's URI in data.
                    startPhotoZoom(data.getData());
                    break;
                case TAKE_PICTURE:
                    // The camera's output file, named again: the static tempUri is lost when the
                    // process was killed while the camera ran.
                    startPhotoZoom(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "image.jpg")));
                    break;
                case CROP_SMALL_PICTURE:
                    // Only the crop result is null-checked here; setImageToView reads the bitmap
                    // from its extras.
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    protected void startPhotoZoom(Uri uri) {
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);

        Uri uritempFile = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory().getPath() + "/crop.png"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 保存裁剪的头像
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {

            Bitmap photo = extras.getParcelable("data");
            photo = Utils.toRoundBitmap(photo, tempUri);// 这个时候的图片已经被处理成圆形的了
            imgGerenPhoto.setImageBitmap(photo);
            uploadPic(photo);
        }
    }

    /**
     * The multipart field userhead carries the file crop.png from external storage, the file named
     * as the crop output, rather than the bitmap passed in.
     */
    private void uploadPic(Bitmap bitmap) {
        mRequest = NoHttp.createStringRequest(HttpIp.userinfo_uploadhead_sub, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(this, "token"));
        mRequest.add("userhead", new FileBinary(new File(Environment.getExternalStorageDirectory()
                .getPath() + "/crop.png")));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        xiuGaiM = gson.fromJson(data, XiuGaiM.class);
                        if (xiuGaiM.getMsgcode().equals("100")) {
                            // On success the returned relative path is stored under "Image" in
                            // preferences. The avatar is then reloaded from the server, replacing
                            // the locally rounded preview.
                            PreferencesUtils.putString(PersonalDataActivity.this, "Image", xiuGaiM.getObject());
                            CommonUtil.showToask(PersonalDataActivity.this, xiuGaiM.getMsg());
                            ImageLoader.getInstance().displayImage(HttpIp.ImgIp + xiuGaiM.getObject(),
                                    imgGerenPhoto);
                        } else {
                            CommonUtil.showToask(PersonalDataActivity.this, xiuGaiM.getMsg());
                        }
                    } else {
                        CommonUtil.showToask(PersonalDataActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally calls dismiss on every path: success, server error, empty reply or
                    // parse exception.
                    PersonalDataActivity.this.dismiss();
                }
            }
        }, true, true);
    }
}
