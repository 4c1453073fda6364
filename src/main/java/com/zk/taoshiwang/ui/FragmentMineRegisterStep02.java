/*
 * Runs the second registration step. It shows the phone number passed from step one, counts down a
 * visible timer, and sends the typed captcha together with that number to the server for checking.
 * A Timer thread posts each count to a Handler, which writes it to the time view and stops the
 * timer when the count reaches 0. onDestroyView cancels the timer and drops pending messages. When
 * the server returns status "1", the container is replaced with step three, which gets the number
 * under the key "text".
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class FragmentMineRegisterStep02 extends Fragment implements View.OnClickListener {
    private Button btnSubmitCode;
    private FragmentManager fm;
    private FragmentMineRegisterStep03 fm03;
    private TextView tvPhonenum;
    private EditText etRandom;
    private String text;
    private String random;
    private TextView time;// 手机验证时间
    /**
     * The timer is created when the fragment is constructed; startTimer makes a new one only if
     * this has been cancelled and set to null.
     */
    Timer timer = new Timer();
    /**
     * Only the timer task changes this count: it goes down by one after each tick is sent.
     */
    int i = 60;
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On the 0 tick the timer is cancelled and set to null, so no further ticks arrive,
            // and the 0 is still shown below.
            if (msg.what == 0 && timer != null) {
                timer.cancel();
                timer = null;
            }
            time.setText(msg.what + "");
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_register_step_02, container, false);
        initView(view);
        // The countdown starts before the arguments are read, and it starts whether or not any
        // arguments were passed.
        startTimer();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // text stays null when no arguments were given, and that null is what the captcha
            // request would later send as num.
            text = bundle.getString("str");
            random = bundle.getString("random");
            tvPhonenum.setText(text);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Clearing pending messages keeps a tick that is already queued from writing to a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // The first run happens after 1000 ms and then every 1000 ms: 60 shows at 1 s, 59 at 2 s,
        // and so on until 0 shows at 61 s.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = i;
                // Only the what value is sent; the Message obtained above just carries i over to
                // this call.
                handler.sendEmptyMessage(msg.what);
                i--;
            }
        }, 1000, 1000);
    }

    private void initView(View v) {
        fm = getFragmentManager();
        btnSubmitCode = (Button) v.findViewById(R.id.btn_register_submit);
        btnSubmitCode.setOnClickListener(this);
        tvPhonenum = (TextView) v.findViewById(R.id.fm_register_step_02_phonenum);
        time = (TextView) v.findViewById(R.id.tv_fm_register_step02_time);
        etRandom = (EditText) v.findViewById(R.id.et_fm_step01_random);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_register_submit:
            checkVerificationCode();
            break;
        }
    }

    private void checkVerificationCode() {
        // The emptiness check uses the untrimmed text, so an input of only spaces gets past it and
        // is sent as "" after the trim below.
        if ("".equals(etRandom.getText().toString())) {
            Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String code = etRandom.getText().toString().trim();
            String vercode = "123456";
            String operation = "checkcaptcha";
            String sendType = "sms";
            String[] keys = { "vercode", "operation", "sendType", "num", "Captcha" };
            // this.text is the number from step one, so the server checks the captcha against the
            // number it was sent to.
            String[] value = { vercode, operation, sendType, this.text, code };
            RequestParams params = ParseJsonUtils.getParms(keys, value);
            String url = "http://api.shop.example/Captcha.aspx";
            RequestCallBack<String> callBack = new RequestCallBack<String>() {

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
                    if ("1".equals(bb.getStatus())) {// 可以验证
                        FragmentTransaction transaction = fm.beginTransaction();
                        fm03 = new FragmentMineRegisterStep03();
                        Bundle bundle = new Bundle();
                        // Step three reads the number under the key "text".
                        bundle.putString("text", text);
                        fm03.setArguments(bundle);
                        transaction.replace(R.id.fl_mine_register_area, fm03);
                        transaction.commit();

                    } else {
                        // On a status other than "1", the server's own message is shown and the
                        // flow stays on this step.
                        CommonTools.showShortToast(getActivity(), "发送失败" + bb.getMsg());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    CommonTools.showProgressDialog(getActivity());
                    CommonTools.showShortToast(getActivity(), "发送失败:" + msg);
                }
            };
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                TswApp.getNetUtils().get(url, params, callBack);
            } else {
                NetworkUtils.networkStateTips(getActivity());
            }
        }
    }
}
