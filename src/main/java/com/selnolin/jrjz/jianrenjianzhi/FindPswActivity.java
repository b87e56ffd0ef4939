/*
 * Runs the forgot-password screen: the user enters a phone number and requests an SMS verification
 * code, then types a new password twice and submits all four values. onTextChanged is registered
 * on all four inputs. It keeps the confirm button disabled until every field has text, and shows a
 * clear icon beside each non-empty phone or password field. onClick validates input before calling
 * getyzm or upData, which post to the server and treat a msgcode of "100" as success. The
 * countdown in time is started by getyzm and cancelled in onDestroy.
 */
package com.selnolin.jrjz.jianrenjianzhi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selnolin.jrjz.R;
import com.selnolin.jrjz.model.CollectM;
import com.selnolin.jrjz.nohttp.CallServer;
import com.selnolin.jrjz.nohttp.Const;
import com.selnolin.jrjz.nohttp.CustomHttpListener2;
import com.selnolin.jrjz.share.HttpIp;
import com.selnolin.jrjz.utils.CommonUtil;
import com.selnolin.jrjz.utils.TimeCount;
import com.yolanda.nohttp.NoHttp;

/**
 * 找回密码
 */
public class FindPswActivity extends BaseActivity {
    @BindView(R.id.iv_closed_phone)
    ImageView ivClosedPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_zhuce_yzm)
    EditText etZhuceYzm;
    @BindView(R.id.iv_closed_new_psw1)
    ImageView ivClosedNewPsw1;
    @BindView(R.id.et_new_psw1)
    EditText etNewPsw1;
    @BindView(R.id.iv_closed_new_psw2)
    ImageView ivClosedNewPsw2;
    @BindView(R.id.et_new_psw2)
    EditText etNewPsw2;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_yzm)
    Button btnYzm;

    /**
     * Holds the last parsed server reply; the callbacks of both requests overwrite it.
     */
    CollectM collectM;
    /**
     * Set to the number a code was successfully sent to; it stays empty until then.
     */
    String phone = "";
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        ButterKnife.bind(this);
        AddActivity(this);

        // The fields start empty and onTextChanged runs only after typing, so the button has to be
        // disabled here by hand.
        btnOk.setBackgroundColor(getResources().getColor(R.color.black3));
        btnOk.setClickable(false);
        addTextChangeListen(); // 文本改变监听
        changeTitle("找回密码");

        // The countdown is only created here, with btnYzm to update; getyzm starts it once the
        // server accepts a code request.
        time = new TimeCount(this, 60000, 1000, btnYzm);//获取验证码按钮倒计时
    }

    @Override
    protected void onDestroy() {
        // A countdown still running would otherwise go on updating this finished screen's button.
        time.cancel();
        super.onDestroy();
    }

    // 给控件添加文本改变监听
    private void addTextChangeListen() {
        etPhone.addTextChangedListener(this);
        etZhuceYzm.addTextChangedListener(this);
        etNewPsw1.addTextChangedListener(this);
        etNewPsw2.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // The checks below run on every edit of any field, and each one can disable the button, so
        // it ends up enabled only when all four fields are non-empty. Example: with phone and code
        // filled and both passwords empty, the first block disables the button and the second is
        // skipped. The password blocks then disable it again and hide their clear icons.
        if (CommonUtil.getEditText(etPhone).isEmpty() || CommonUtil.getEditText(etZhuceYzm).isEmpty()
                || CommonUtil.getEditText(etNewPsw1).isEmpty() || CommonUtil.getEditText(etNewPsw2).isEmpty()) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.black3));
            btnOk.setClickable(false);
        }

        // Matches only when all four fields have text.
        if (!CommonUtil.getEditText(etPhone).isEmpty() && !CommonUtil.getEditText(etZhuceYzm).isEmpty()
                && !CommonUtil.getEditText(etNewPsw1).isEmpty() && !CommonUtil.getEditText(etNewPsw2).isEmpty()) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.mainColor));
            btnOk.setClickable(true);
        }

        if (CommonUtil.getEditText(etPhone).isEmpty()) {
            ivClosedPhone.setVisibility(View.GONE);
            btnOk.setBackgroundColor(getResources().getColor(R.color.black3));
            btnOk.setClickable(false);
        } else ivClosedPhone.setVisibility(View.VISIBLE);

        if (CommonUtil.getEditText(etNewPsw1).isEmpty()) {
            ivClosedNewPsw1.setVisibility(View.GONE);
            btnOk.setBackgroundColor(getResources().getColor(R.color.black3));
            btnOk.setClickable(false);
        } else ivClosedNewPsw1.setVisibility(View.VISIBLE);

        if (CommonUtil.getEditText(etNewPsw2).isEmpty()) {
            ivClosedNewPsw2.setVisibility(View.GONE);
            btnOk.setBackgroundColor(getResources().getColor(R.color.black3));
            btnOk.setClickable(false);
        } else ivClosedNewPsw2.setVisibility(View.VISIBLE);

        // The code field has no clear icon, so only the button state depends on it.
        if (CommonUtil.getEditText(etZhuceYzm).isEmpty()) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.black3));
            btnOk.setClickable(false);
        }
    }

    @Override
    @OnClick({R.id.iv_closed_phone, R.id.btn_ok, R.id.iv_closed_new_psw1, R.id.iv_closed_new_psw2,
            R.id.btn_yzm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok: // 确定

                // The checks run in order, and the first failure shows its toast and stops: code
                // present, then first password at least six characters, then both passwords equal.
                // The match check also holds the second password to six characters. For example,
                // "abc12" fails on length, while "abc123" against "abc124" fails on the match.
                if (CommonUtil.getTextView(etZhuceYzm).isEmpty()) {
                    CommonUtil.showToask(this, "请输入验证码");
                } else if ((CommonUtil.getEditText(etNewPsw1).length() < 6)
                        && (CommonUtil.getEditText(etNewPsw1).length() < 6)) {
                    CommonUtil.showToask(this, "请输入长度至少为六位的密码");
                } else if (!CommonUtil.getEditText(etNewPsw1).equals(CommonUtil.getEditText(etNewPsw2))) {
                    CommonUtil.showToask(this, "两次输入的密码不一致");
                } else {
                    upData();// 修改密码
                }
                break;
            case R.id.iv_closed_phone: // 清空输入框
                etPhone.setText("");
                break;
            case R.id.btn_yzm:
                // The phone number is checked locally before any request; the break leaves the
                // switch without calling getyzm.
                if (!CommonUtil.isMobileNumber(CommonUtil.getEditText(etPhone))) {
                    CommonUtil.showToask(this, "请输入正确的手机号");
                    break;
                }
                getyzm();// 获取验证码
                break;
            case R.id.iv_closed_new_psw1: // 清空输入框
                etNewPsw1.setText("");
                break;
            case R.id.iv_closed_new_psw2: // 清空输入框
                etNewPsw2.setText("");
                break;
        }
    }

    // 忘记密码
    private void upData() {
        // A loading indicator is shown here and dismissed in the callback's finally block,
        // whatever the outcome.
        loading();
        // mRequest is inherited and shared, so each new request replaces the previous one in that
        // field.
        mRequest = NoHttp.createStringRequest(HttpIp.pwd_forget_sub, Const.POST);
        mRequest.add("mobile", CommonUtil.getEditText(etPhone));
        mRequest.add("smscode", CommonUtil.getEditText(etZhuceYzm));
        mRequest.add("newpwd", CommonUtil.getEditText(etNewPsw1));
        mRequest.add("newpwd2", CommonUtil.getEditText(etNewPsw2));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);

                        // finish() does not end this method, so the server's message is toasted on
                        // success as well as on failure.
                        if (collectM.getMsgcode().equals("100")) {
                                finish();
                        }
                        CommonUtil.showToask(FindPswActivity.this, collectM.getMsg());
                    } else {
                        CommonUtil.showToask(FindPswActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FindPswActivity.this.dismiss();
                }
            }
        }, true, true);
    }

    // 获取验证码
    private void getyzm() {
        loading();
        mRequest = NoHttp.createStringRequest(HttpIp.identify_getbyforget, Const.POST);
        mRequest.add("mobile", CommonUtil.getEditText(etPhone));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener2(this, true, null) {
            @Override
            public void doWork(String data, boolean isOne) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        collectM = gson.fromJson(data, CollectM.class);

                        // On any other msgcode nothing is shown and the countdown does not start.
                        if (collectM.getMsgcode().equals("100")) {
                            phone = CommonUtil.getEditText(etPhone);
                            time.start();
                            CommonUtil.showToask(FindPswActivity.this, "请注意查收");
                        }
                    } else {
                        CommonUtil.showToask(FindPswActivity.this, "请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FindPswActivity.this.dismiss();
                }
            }
        }, true, true);
    }
}
