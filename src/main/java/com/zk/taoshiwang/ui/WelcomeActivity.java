/*
 * Shows a splash layout, waits about two seconds on a background thread, then opens MainActivity
 * and closes itself.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.utils.RequestAndResultCode;

/**
 * 类描述：APP 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new WelComeTask().execute();
    }

    public final class WelComeTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // The sleep runs on the AsyncTask's worker thread, so the UI thread keeps drawing
                // the splash while it waits.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // If the thread is interrupted, the wait ends early and the app moves on.
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivityForResult(intent, RequestAndResultCode.WELCOME_TO_LOGIN);
            // Finishing removes the splash from the back stack, so pressing Back in MainActivity
            // does not return here.
            finish();
        }
    }
}
