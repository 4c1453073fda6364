package com.zk.taoshiwang.ui;

import com.zk.taoshiwang.ui.base.BaseActivity;

public class MoreAboutTaoShiWangProtocol extends BaseActivity {
}
