/*
 * Final step of password recovery: takes the new password twice and, when both entries match,
 * sends it with the token from step two's verification, then opens the login screen on success.
 * Its inputs arrive only through the static fields that goIntent fills from the bundle built in
 * MinePWBackStep02. The channel flag decides whether the account value is sent as Phonenum with
 * "sms" or as Email with "Email".
 */
package com.zk.taoshiwang.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.entity.VerifyCode;
import com.zk.taoshiwang.entity.VerifyCodeSuccess;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class MinePWBackStep03 extends BaseActivity implements OnClickListener {

    private LinearLayout ll_back ;
    private EditText et_pwd01, et_pwd02;
    private Button btn_submit;
    private String pwd01, pwd02, token;
    private ProgressDialog dialog;
    /**
     * These are static so goIntent can set them from the calling activity; phone holds whatever
     * step two displayed, which may be a phone number or an email.
     */
    private static String phone;
    private static int ISPHONEOREMAIL;
    private static VerifyCodeSuccess vcSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_password_back03);
        initView();
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_mine_pw03_back);
        et_pwd01 = (EditText) findViewById(R.id.et_mine_pw03_newpwd01);
        et_pwd02 = (EditText) findViewById(R.id.et_mine_pw03_newpwd02);
        btn_submit = (Button) findViewById(R.id.btn_mine_pw03_submit);

        ll_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_pw03_back:
                finish();
                break;

            case R.id.btn_mine_pw03_submit:
                // Both fields are trimmed, so a password made only of spaces counts as empty.
                pwd01 = et_pwd01.getText().toString().trim();
                pwd02 = et_pwd02.getText().toString().trim();
                // The token comes from the verification response's data; it stays null when no
                // response was passed in.
                token = vcSuccess != null ? vcSuccess.getData().getToken() : null;//验证成功后拿到的token值
                if(StringUtils.isNotEmpty(pwd01) && StringUtils.isNotEmpty(pwd02)){
                    if(pwd01.equals(pwd02)){
                        // Without a verification response nothing is sent and no message is shown.
                        if(vcSuccess != null&& !"".equals(vcSuccess)){
                            initData();
                        }

                    }else{
                        Toast.makeText(MinePWBackStep03.this, "两次密码不一致", Toast.LENGTH_LONG).show();

                    }
                }else{
                    Toast.makeText(MinePWBackStep03.this, "密码不能为空", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void initData() {
        RequestParams parms = null;
        //拥有手机  和邮箱(邮箱为空 的情况)
        if(ISPHONEOREMAIL == 1){
            String keys[] = {"vercode","operation","sendType","Token","Phonenum","pwd"};
            String value[] = {"123456","findpwd","sms",token,phone,pwd01};
            parms = ParseJsonUtils.getParms(keys, value);
        }else if(ISPHONEOREMAIL == 2){//只有邮箱
            String keys[] = {"vercode","operation","sendType","Token","Email","pwd"};
            String value[] = {"123456","findpwd","Email",token,phone,pwd01};
            parms = ParseJsonUtils.getParms(keys, value);
        }
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                dialog = ProgressDialog.show(MinePWBackStep03.this, null, "正在加载，请稍候...", true, false);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                Toast.makeText(MinePWBackStep03.this, "请求失败" + arg1, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dialog.dismiss();
                String result = arg0.result;
                // This uses the same parse path as step two; the server's msg is shown on both
                // success and failure.
                String joString = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                VerifyCode cl = gson.fromJson(joString, VerifyCode.class);
                if("1".equals(cl.getStatus())){// 密码重置成功，跳转登录
                    Toast.makeText(MinePWBackStep03.this, cl.getMsg(), Toast.LENGTH_LONG).show();

                    // On success the login screen opens and this screen finishes.
                    Intent intent = new Intent(MinePWBackStep03.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(MinePWBackStep03.this, cl.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        TswApp.getNetUtils().get("http://api.example/Customer.aspx", parms, callBack);
    }

    //	6-30位 ，数字
    public static boolean IsPasswLength(String str){
        // Accepts only 6 to 30 digits: "482913" matches, while "48291" (five digits) and "48291a"
        // do not.
        String regex = "^\\d{6,30}$";
        return match(regex, str);
    }

    /**
     * matches() requires the entire string to fit the pattern, not just a part of it; the pattern
     * is compiled again on each call.
     */
    private static boolean match(String regex, String str){
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Starts the activity, then copies the bundle's three values into the static fields; the
     * Intent itself carries no extras.
     */
    public static void goIntent(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, MinePWBackStep03.class);
        context.startActivity(intent);
        ISPHONEOREMAIL = bundle.getInt("ISPHONEOREMAIL");
        phone = bundle.getString("phone");
        vcSuccess = (VerifyCodeSuccess) bundle.getSerializable("vcSuccess");
    }

}
