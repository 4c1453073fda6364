/*
 * Builds one product row of the order-confirmation screen. It inflates the row layout into itself
 * and fills the picture, name, spec, price and quantity from the given product at construction;
 * nothing here updates the row later.
 */
package com.zk.taoshiwang.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.taoshiwang.entity.ConfrimOrder;
import com.zk.taoshiwang.image.ImageUtils;
import com.zk.taoshiwang.ui.R;

/** 确认订单中的一件商品：图片、名称、规格、价格、数量 */
public class GoodsLayout extends LinearLayout {

	public GoodsLayout(Context context, ConfrimOrder.Data.Orders.OrdersProducts product) {
		super(context);
		View.inflate(context, R.layout.listview_goods_confirmorder_child, this);
		ImageUtils.DisplayImage(product.getSmallPic(), (ImageView) findViewById(R.id.iv_goods_confirmorder_pic));
		((TextView) findViewById(R.id.tv_goods_confirmorder_name)).setText(product.getProductName());
		((TextView) findViewById(R.id.tv_goods_confirmorder_specvalue)).setText(product.getSpecValue());
		((TextView) findViewById(R.id.tv_goods_confirmorder_price)).setText("￥" + product.getPrice());
		((TextView) findViewById(R.id.tv_goods_confirmorder_number)).setText("x" + product.getNum());
	}
}
