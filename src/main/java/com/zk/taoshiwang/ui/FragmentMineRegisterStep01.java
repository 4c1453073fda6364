/*
 * Runs the first registration step. It checks the phone number's format locally, asks the server
 * whether the number is still free, shows a confirmation dialog with the number, and once
 * confirmed requests an SMS captcha. The chain is onClick, then checkPhoneNumber(String), then
 * checkPhoneNumber(), then md.show(), then the dialog's sure button, then sendMsg. The number
 * field carries the trimmed input through every step. When the captcha request succeeds, the
 * shared register container is replaced with the second step, which gets the number under the key
 * "str".
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.BaseBean;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class FragmentMineRegisterStep01 extends Fragment implements View.OnClickListener {
    private Button btnCode;
    private EditText etPhonenum;
    private FragmentManager fm;
    private MyDialog md;
    private TextView tv_phonenum;
    private LinearLayout tv_sure;
    private LinearLayout tv_cancel;
    private String number;
    private FragmentMineRegisterStep02 fm02;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_register_step_01, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        fm = getFragmentManager();
        // The dialog is created here, but its layout and views are set up in onCreate, which runs
        // the first time it is shown.
        md = new MyDialog(getActivity());
        btnCode = (Button) v.findViewById(R.id.btn_register_code);
        btnCode.setOnClickListener(this);
        etPhonenum = (EditText) v.findViewById(R.id.et_fm_step01_phonenum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_register_code:
            // The input is trimmed, so spaces around the number are accepted, and an input of only
            // spaces becomes "".
            number = etPhonenum.getText().toString().trim();
            checkPhoneNumber(number);
            break;
        }
    }

    /**
     * 使用正则表达式来判断用户手机号码是否合法
     */
    public void checkPhoneNumber(String number) {
        // The pattern takes exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more
        // digits; "13000000000" matches, while "12000000000" fails on its second digit.
        String regex = "^[1][34578]\\d{9}$"; // 验证手机号
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(number);
        // With the ^ and $ anchors, find() only succeeds when the whole string matches, so an
        // empty string fails here and gets the empty-number message below.
        if (matcher.find()) {// 用户输入合法
            checkPhoneNumber();
        } else if ("".equals(number)) {
            CommonTools.showShortToast(getActivity(), "手机号码不能为空");
        } else {
            CommonTools.showShortToast(getActivity(), "用户手机格式不正确");
        }
    }

    private void sendMsg() {
        String NUM = number;
        String vercode = "123456";
        String operation = "sendcaptcha";
        String sendType = "sms";
        String[] keys = { "vercode", "operation", "sendType", "num" };
        String[] value = { vercode, operation, sendType, NUM };
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        String url = "http://api.shop.example/Captcha.aspx";
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // The progress-dialog call comes before the toast in every callback of this
                // request.
                CommonTools.showProgressDialog(getActivity());
                CommonTools.showShortToast(getActivity(), "发送失败：" + msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                CommonTools.showProgressDialog(getActivity());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonTools.showProgressDialog(getActivity());
                String result = responseInfo.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                BaseBean bb = gson.fromJson(json, BaseBean.class);
                // Status "1" means the code was sent; any other status is shown to the user and
                // the flow stays on this step.
                if ("1".equals(bb.getStatus())) {// Step01到Step02
                    FragmentTransaction transaction = fm.beginTransaction();
                    fm02 = new FragmentMineRegisterStep02();
                    Bundle bundle = new Bundle();
                    // Step two reads the number back under the key "str".
                    bundle.putString("str", number);
                    fm02.setArguments(bundle);
                    // Every registration step goes into fl_mine_register_area, so replace swaps
                    // this step for the next.
                    transaction.replace(R.id.fl_mine_register_area, fm02);
                    transaction.commit();
                } else {
                    CommonTools.showShortToast(getActivity(), "未发送" + bb.getStatus());
                }
            }
        };
        // Without a network, only the tip is shown and none of the callbacks above run.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            TswApp.getNetUtils().get(url, parms, callBack);
        } else {
            NetworkUtils.networkStateTips(getActivity());
        }
    }

    public void checkPhoneNumber() {
        String vercode = "123456";
        String operation = "mobileexist";
        String[] keys = { "vercode", "operation", "mobile" };
        // The number field was set in onClick, so this method depends on being called after that.
        String[] value = { vercode, operation, number };
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        String url = "http://api.shop.example/Customer.aspx";
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                CommonTools.showProgressDialog(getActivity());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                CommonTools.showProgressDialog(getActivity());
                CommonTools.showShortToast(getActivity(), "验证失败：" + msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonTools.showProgressDialog(getActivity());
                String result = responseInfo.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                BaseBean bb = gson.fromJson(json, BaseBean.class);
                if ("1".equals(bb.getStatus())) {// 可以验证
                    // Showing the dialog for the first time runs MyDialog.onCreate, which assigns
                    // tv_phonenum, so show() has to come before the setText on the next line.
                    md.show();
                    // onCreate runs only once, so on later shows this line is what refreshes the
                    // displayed number, with +86 in front.
                    tv_phonenum.setText("+" + "86" + " " + number);
                } else {
                    CommonTools.showShortToast(getActivity(), "该号码已经被使用");
                }
            }
        };
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            TswApp.getNetUtils().get(url, parms, callBack);
        } else {
            NetworkUtils.networkStateTips(getActivity());
        }
    }

    private class MyDialog extends AlertDialog implements android.view.View.OnClickListener {

        public MyDialog(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_register_dialog_step02_sure) {
                // The captcha is requested before the dialog is dismissed; cancel only dismisses
                // it, without sending anything.
                sendMsg();
                md.dismiss();
            }
            if (v.getId() == R.id.ll_register_dialog_step02_cancel) {
                md.dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_register_step_02);
            tv_phonenum = (TextView) findViewById(R.id.tv_register_dialog_step02_phonenum);
            // This fills in the number from the edit field when the dialog is first created.
            tv_phonenum.setText("+" + "86" + " " + etPhonenum.getText().toString().trim());
            tv_sure = (LinearLayout) findViewById(R.id.ll_register_dialog_step02_sure);
            tv_cancel = (LinearLayout) findViewById(R.id.ll_register_dialog_step02_cancel);
            tv_sure.setOnClickListener(this);
            tv_cancel.setOnClickListener(this);
        }

        private LayoutInflater getSystemService(String layoutInflaterService) {
            return null;
        }
    }
}
