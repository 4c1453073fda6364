/*
 * Second step of password recovery. It shows the account's phone number or email from the static
 * vData, asks the server to send a captcha to whichever one tv_phone currently displays, and
 * checks the entered captcha. The phone-or-email choice is not stored anywhere else; showsPhone
 * reads it back from tv_phone's text, so the popup picker, the request builders and the success
 * handlers all agree through that one view. A confirmed send starts a one-second countdown that
 * locks the resend control for 59 seconds. A confirmed check hands the token response to
 * MinePWBackStep03 and closes this screen.
 */
package com.zk.taoshiwang.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.ArrayWheelAdapter;
import com.zk.taoshiwang.entity.VerifyCode;
import com.zk.taoshiwang.entity.VerifyCodeSuccess;
import com.zk.taoshiwang.entity.VerifyUserSuccess;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;
import com.zk.taoshiwang.view.OnWheelChangedListener;
import com.zk.taoshiwang.view.WheelView;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * 邮箱或者电话验证
 *
 */
public class MinePWBackStep02 extends BaseActivity implements OnClickListener {

    private View ll_back ;
    private Timer timer;
    private Handler handler;
    private ProgressDialog dialog;
    private TextView tv_phone, tv_countdown ,tv_phonenum,tv_instructions ,tv_way;
    /**
     * view holds the popup's inflated layout; PopupWindows writes it in showPopup and reads it in
     * its own initView.
     */
    private View ll_way,view;
    private EditText et_vc;
    private Button btn_submit;
    private Bundle bundle;
    private String phone,email;
    /**
     * Set by goIntent from the caller's bundle and read by judgePhoneOrEmail during onCreate;
     * being static, it is shared by every instance of this screen.
     */
    private static VerifyUserSuccess.Data vData;
    /**
     * Seconds left in the countdown; the timer thread posts it and then decrements it, and both
     * getVerify and the handler reset it to 59.
     */
    int i = 59;
    /**
     * 1 for SMS, 2 for email, set by initVerifyData just before the check request and forwarded to
     * step three; it stays -1 until then.
     */
    private int ISPHONEOREMAIL = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_password_back02);
        initView();
    }

    /**
     * Looks up the views, routes the back, resend and submit clicks to onClick, then fills
     * tv_phone; ll_way gets a listener only inside judgePhoneOrEmail.
     */
    private void initView() {
        ll_back = findViewById(R.id.ll_mine_password_back02_back);
        ll_way = findViewById(R.id.ll_mine_pwdback02_chooseway);
        tv_way = (TextView) findViewById(R.id.tv_mine_password_back_way);
        tv_phone = (TextView) findViewById(R.id.tv_mine_password_back_phonenum);
        tv_countdown = (TextView) findViewById(R.id.tv_mine_password_back_countdown);
        et_vc = (EditText) findViewById(R.id.et_mine_password_back_vc);
        tv_instructions = (TextView) findViewById(R.id.tv_mine_password_back_instructions);
        btn_submit = (Button) findViewById(R.id.btn_mine_pw_back02_submit);

        ll_back.setOnClickListener(this);
        tv_countdown.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        judgePhoneOrEmail();//判断进来的传过来的邮箱和还是手机

    }

    /**
     * 若既有邮箱又有手机号码     则改变tv_writhe（方式）的点击效果：ll_way
     * 若只有手机号码    则无法点击改变方式
     * 若只有邮箱      则无法点击改变方式
     */
    private void judgePhoneOrEmail() {

        // Null and empty are treated alike. With both values present the picker is enabled and the
        // phone is shown first; with only a phone the phone is shown; otherwise the email is
        // shown, even if it is empty too.
        phone = vData.getPhoneNum();
        email = vData.getEmail();

        if(phone!= null && email != null && !"".equals(phone) && !"".equals(email)){
            ll_way.setOnClickListener(this);
            tv_phone.setText(phone);
        }else if(phone != null && !"".equals(phone)){
            if(email == null || "".equals(email)){
                tv_phone.setText(vData.getPhoneNum());
            }
        }else{
            tv_phone.setText(vData.getEmail());
        }

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_password_back02_back:
                finish();
                break;

            case R.id.ll_mine_pwdback02_chooseway:
                new PopupWindows(this, ll_way);//改变保密度方式
                break;

            case R.id.tv_mine_password_back_countdown:
                // The resend control turns white and a request is sent; the countdown that
                // disables the control only starts once the server confirms the send.
                tv_countdown.setBackgroundResource(R.drawable.shape_mine_pwd_back_right_white);
                initData();
                break;

            case R.id.btn_mine_pw_back02_submit:
                // The input is trimmed; an empty field stops here with a prompt instead of a
                // request.
                String captcha = et_vc.getText().toString().trim();
                if(StringUtils.isNotEmpty(captcha)){
                    initVerifyData(captcha);
                }else{
                    Toast.makeText(MinePWBackStep02.this, "请获取验证码", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //获取验证码
    private void initData() {
        // Sends the captcha over the channel tv_phone shows: "sms" with the phone number or
        // "email" with the address, through ParseJsonUtils.getParms, which pairs keys and values
        // by position.
        RequestParams parms = null;
        //拥有手机  和邮箱(邮箱为空 的情况)
        if(showsPhone()){
            String keys[] = {"vercode","operation","sendType","num"};
            String value[] = {"123456","sendcaptcha","sms",vData.getPhoneNum()};
            parms = ParseJsonUtils.getParms(keys, value);
        }else{//只有邮箱
            String keys[] = {"vercode","operation","sendType","num"};
            String value[] = {"123456","sendcaptcha","email",vData.getEmail()};
            parms = ParseJsonUtils.getParms(keys, value);
        }
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The spinner cannot be cancelled by the user; each callback path below dismisses
                // it.
                dialog = ProgressDialog.show(MinePWBackStep02.this, null, "正在加载，请稍候...", true, false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                Toast.makeText(MinePWBackStep02.this, "请求失败" + arg1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dialog.dismiss();
                String result = arg0.result;
                // The body goes through ParseJsonUtils.parseJson before Gson maps it; status "1"
                // means the code was sent.
                String joString = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                VerifyCode cl = gson.fromJson(joString, VerifyCode.class);
                if("1".equals(cl.getStatus())){
                    getVerify();//验证码倒计时
                    et_vc.setText("");
                    // The field is filled with the captcha returned in the response.
                    et_vc.setText(cl.getData().getCaptcha());//默认获取到验证码
                    // The instruction text is chosen by the same showsPhone test that built the
                    // request.
                    if(showsPhone()){
                        phonestyle();
                    }else{
                        emailstyle();
                    }
                }else{
                    Toast.makeText(MinePWBackStep02.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        TswApp.getNetUtils().get("http://api.example/Captcha.aspx", parms, callBack);
    }

    /**
     * 验证验证码
     */
    private void initVerifyData(String captcha) {
        // Repeats the channel choice for the check call, adds the typed captcha under "Captcha",
        // and records 1 or 2 so step three knows which channel verified the user.
        RequestParams parms = null;
        //拥有手机  和邮箱(邮箱为空 的情况)
        if(showsPhone()){
            ISPHONEOREMAIL = 1;
            String keys[] = {"vercode","operation","sendType","num","Captcha"};
            String value[] = {"123456","checkcaptcha","sms",vData.getPhoneNum(),captcha};
            parms = ParseJsonUtils.getParms(keys, value);
        }else{//只有邮箱
            ISPHONEOREMAIL = 2;
            String keys[] = {"vercode","operation","sendType","num","Captcha"};
            String value[] = {"123456","checkcaptcha","email",vData.getEmail(),captcha};
            parms = ParseJsonUtils.getParms(keys, value);
        }
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                dialog = ProgressDialog.show(MinePWBackStep02.this, null, "正在加载，请稍候...", true, false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                Toast.makeText(MinePWBackStep02.this, "请求失败" + arg1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dialog.dismiss();
                String result = arg0.result;
                String joString = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                VerifyCodeSuccess vcSuccess = gson.fromJson(joString, VerifyCodeSuccess.class);
                if("1".equals(vcSuccess.getStatus())){// 验证码成功     进入下一步  把Token传过去

                    // Step three receives the channel, the exact text tv_phone shows (a phone
                    // number or an email), and the whole VerifyCodeSuccess, whose data carries the
                    // token.
                    Bundle bundle = new Bundle();
                    bundle.putInt("ISPHONEOREMAIL", ISPHONEOREMAIL);
                    bundle.putString("phone", tv_phone.getText().toString());//手机邮箱号
                    bundle.putSerializable("vcSuccess", vcSuccess);//token
                    MinePWBackStep03.goIntent(MinePWBackStep02.this ,bundle);
                    // Finishing removes this screen from the back stack, so pressing back in step
                    // three does not return here.
                    finish();
                }else{// 验证码失败
                    Toast.makeText(MinePWBackStep02.this, "验证码错误,请重新获取验证码", Toast.LENGTH_SHORT).show();
                }
            }
        };
        TswApp.getNetUtils().get("http://api.example/Captcha.aspx", parms, callBack);
    }

    //显示的是手机号(否则是邮箱)
    private boolean showsPhone() {
        // If the user picks email in the popup, tv_phone shows the email, the equality fails and
        // the email channel is used; an empty phone always means email.
        return StringUtils.isNotEmpty(phone) && phone.equals(tv_phone.getText().toString());
    }

    //验证码倒计时
    private void getVerify() {
        // Cancelling any running timer before starting a new one keeps two tasks from posting into
        // the same counter.
        if(timer != null){
            timer.cancel();
        }
        i = 59;
        timer = new Timer();

        // The handler is bound to the looper of the thread that calls getVerify, so handleMessage
        // can update views while the TimerTask runs on the timer's own thread.
        handler = new Handler() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void handleMessage(final android.os.Message msg) {
                super.handleMessage(msg);
                // what carries the seconds left. Values 59 down to 1 show as "N秒" with the control
                // disabled; 0 stops the timer and re-enables the control with the red background.
                if(msg.what == 0){
                    tv_countdown.setBackgroundResource(R.drawable.shape_mine_pwd_back_right_red);
                    timer.cancel();
                    tv_countdown.setText("重新获取验证码");
                    i = 59;
                    tv_countdown.setEnabled(true);
                }else{
                    tv_countdown.setEnabled(false);
                    tv_countdown.setText(msg.what+"秒");
                }
            };
        };
        // The first tick comes after one second, then one every second: 59 at 1 s, 1 at 59 s, and
        // 0 at 60 s, which ends the countdown.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = i;
                handler.sendEmptyMessage(msg.what);
                i--;
            }
        }, 1000, 1000);
    }

    private void phonestyle() {
        tv_instructions.setText("短信已发送到您的手机,如在60秒内还没有收到验证码,请重新获取验证码");
    }

    private void emailstyle() {
        tv_instructions.setText("邮件已发送到您的电子邮箱,请输入已获取的验证码");
    }

    /**
     * Starts step two and stores the bundle's "vData" in the static field; the Intent carries no
     * extras, so the bundle reaches the activity only through that field.
     */
    public static void goIntent(Activity context ,Bundle bundle) {
        Intent intent = new Intent(context ,MinePWBackStep02.class);
        context.startActivity(intent);
        vData = (VerifyUserSuccess.Data) bundle.getSerializable("vData");
    }

    // 保密度选择
    public class PopupWindows extends PopupWindow implements OnClickListener {

        private WheelView wv_sex;
        private TextView tv_complete, tv_cancel, tv_grade;
        /**
         * sexStr stays null until the wheel is turned; onClick treats null as the first entry, the
         * phone.
         */
        private String sexStr;

        /**
         * showPopup must run before initView because it inflates view, which initView then
         * searches.
         */
        public PopupWindows(Context mContext, View parent) {
            showPopup(mContext, parent);
            initView();
        }

        private void showPopup(Context mContext, View parent) {
            // 加载popupwindow的布局文件
            view = View.inflate(mContext, R.layout.popupwindows_sex, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_sex);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            // 设置宽度和高度
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            // Full-screen with a background drawable, focusable and outside-touchable, so a tap
            // outside or the back key dismisses it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // 设置显示的位置
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
        }

        private void initView() {
            tv_cancel = (TextView) view.findViewById(R.id.tv_popup_location_cancel);
            tv_complete = (TextView) view.findViewById(R.id.tv_popup_location_complete);
            wv_sex = (WheelView) view.findViewById(R.id.wv_popup_sex);

            tv_cancel.setOnClickListener(this);
            tv_complete.setOnClickListener(this);

            // Index 0 is the phone and index 1 is the email; onChanged maps the new index back to
            // its label.
            final String strSex[] = new String[]{ "已验证手机号码", "已验证电子邮箱"};
            wv_sex.setAdapter(new ArrayWheelAdapter<String>(strSex));
            wv_sex.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    sexStr = strSex[newValue];
                }
            });

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_popup_location_cancel:
                    dismiss();
                    break;
                case R.id.tv_popup_location_complete:
                    dismiss();
                    if(sexStr != null){
                        // Changing tv_phone here also changes the channel showsPhone reports for
                        // the next send and check.
                        tv_way.setText(sexStr);
                        if(null != vData){
                            if("已验证手机号码".equals(sexStr)){
                                tv_phone.setText(vData.getPhoneNum());
                            }else{
                                tv_phone.setText(vData.getEmail());
                            }
                        }

                    }else{
                        // If the wheel was never turned, the first entry is still selected, so the
                        // phone is applied.
                        tv_way.setText("已验证手机号码");
                        tv_phone.setText(vData.getPhoneNum());
                    }
                    break;
            }
        }
    }
}
