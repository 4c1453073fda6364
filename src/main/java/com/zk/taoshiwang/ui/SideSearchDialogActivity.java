/*
 * Lets the user pick a search type and reports the choice back to the screen that opened it.
 * Tapping the goods row ends the screen with result code 1, and tapping the store row ends it with
 * result code 2. Neither result intent carries extras, so the caller has only the result code to
 * go on. A touch that no child view consumes closes the screen without setting a result.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zk.taoshiwang.R;
import com.zk.taoshiwang.ui.base.BaseActivity;

/**
 * 类描述：搜索类型选择弹框（商品或门店）
 */
public class SideSearchDialogActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout layout02, layout03;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_search_pop_mer_or_goods);
        initView();
    }

    private void initView() {
        layout02 = (LinearLayout) findViewById(R.id.ll_search_select_goods);
        layout03 = (LinearLayout) findViewById(R.id.ll_search_select_mer);
        layout02.setOnClickListener(this);
        layout03.setOnClickListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //点击查找商品要去的搜索页面
            case R.id.ll_search_select_goods:
                Intent intentGoods = new Intent();
                // Result code 1 means goods search. The intent is empty, so only the code carries
                // the choice.
                setResult(1, intentGoods);
                finish();
                break;
            //点击查找门店要去的搜索页面
            case R.id.ll_search_select_mer:
                Intent intentMer = new Intent();
                // Result code 2 means store search.
                setResult(2, intentMer);
                finish();
                break;
        }
    }
}
