/*
 * Builds a merchant home screen from a category grid, a cycling ad banner, a recommended-product
 * grid, a recommended group-buy list and a recommended-merchant list. Views and adapters are
 * created first, each adapter wrapping a list field, and then five GET requests to one endpoint
 * fill those lists from their callbacks and notify the adapters. The latitude and longitude
 * strings held in LocalX and LocalY are shared by the merchant request, the city popup and the map
 * result; changing them reloads only the merchant list. Login state is reread on every onStart and
 * decides whether the membership-card and cart entries open directly or go through login first.
 */
package com.zk.taoshiwang.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zk.taoshiwang.AppManager;
import com.zk.taoshiwang.R;
import com.zk.taoshiwang.TswApp;
import com.zk.taoshiwang.adapter.GridViewAdapter;
import com.zk.taoshiwang.adapter.RecommenAdapter;
import com.zk.taoshiwang.entity.Adpic;
import com.zk.taoshiwang.entity.CityOfPagerHome;
import com.zk.taoshiwang.entity.RecomPros;
import com.zk.taoshiwang.entity.Recommend;
import com.zk.taoshiwang.entity.RecommendShop;
import com.zk.taoshiwang.entity.RecommendedABulk;
import com.zk.taoshiwang.pop.GridPop;
import com.zk.taoshiwang.ui.base.BaseActivity;
import com.zk.taoshiwang.ui.news.Adapter_GridView;
import com.zk.taoshiwang.ui.news.Adapter_GridView_top;
import com.zk.taoshiwang.ui.news.ImageCycleView;
import com.zk.taoshiwang.ui.news.MyListAdapter;
import com.zk.taoshiwang.utils.CommonTools;
import com.zk.taoshiwang.utils.NetworkUtils;
import com.zk.taoshiwang.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

/************************ 商家首页菜单商家 ***************************************/
public class FunctionMerchantsActivity1 extends BaseActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Category grid; a tapped position is dispatched by the item listener set in initViews.
     */
    private GridView gridView_classify;
    private Adapter_GridView adapter_GridView_classify;
    /**
     * Icons pair with text_path_classify by index, so position 0 is the first icon and the first
     * label, and the click switches rely on the same order.
     */
    private int[] pic_path_classify = { R.drawable.qb, R.drawable.shop,
            R.drawable.tg, R.drawable.wm, R.drawable.hy,R.drawable.dt,R.drawable.shoping_car, R.drawable.ditu};
    private String[] text_path_classify = new String[] { "全部", "购物","团购", "外卖", "会员卡", "身边","购物车","地图", "" };

    /**
     * Banner whose image index is used to look up adata when an image is tapped.
     */
    private ImageCycleView mAdView;
    private Adpic adpic;
    /**
     * Filled together with mImageUrl in one loop, so the same index in both lists refers to the
     * same ad.
     */
    private List<Adpic.Data> adata = new ArrayList<Adpic.Data>();
    private ArrayList<String> mImageUrl = new ArrayList<String>();
    /**
     * Passed unchanged to the banner each time its images are set.
     */
    public  int stype = 0;

    private GridView gridView_top;
    private Adapter_GridView_top adapter_GridView_top;
    /**
     * Backing list of the top grid adapter; the recommended-product callback appends to it in
     * place.
     */
    private List<RecomPros> rData = new ArrayList<RecomPros>();
    private RecommendedABulk raBulk;
    /**
     * Backing list of MyListAdapter, filled by the group-buy callback.
     */
    private List<RecommendedABulk.Data> rabData = new ArrayList<RecommendedABulk.Data>();

    private MyListAdapter adapter;

    /**
     * Message 1 refreshes the group-buy list and posts itself again 1000 ms later, forming a loop
     * that is started in initViews and ended in onDestroy.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };



    /****************************  商家  *********************************************/
    private ListView mListView;
    /**
     * Merchant list adapter over mData; the activity's own onItemClick reads mData at the tapped
     * position.
     */
    private RecommenAdapter oadapter;
    private List<RecommendShop.Data> mData = new ArrayList<RecommendShop.Data>();
    /**
     * Latitude and longitude as text, sent as request parameters for the merchant list and
     * replaced by a city pick or a map result.
     */
    private String LocalX,LocalY;

    private RelativeLayout llSearcha;
    private TextView tvAddress;
    private ImageView imGps;

    private RelativeLayout rlGps;
    /**
     * Drop-down popup whose grid lists the cities held in cdata.
     */
    private GridPop gridpop;
    private GridViewAdapter gadapter;
     private GridView gv;
     private List<CityOfPagerHome.Data> cdata = new ArrayList<CityOfPagerHome.Data>();

    /**
     * Opened on each onStart; only the IS_LOGIN flag is read from it here.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Read in onStart and checked by the membership-card and cart grid entries.
     */
    private boolean isLogin;

    private LinearLayout ll_gf_gd,ll_tg_gd,ll_sb_gd;
    private ListView lvName;

    //定义地址
    private String addressStr;


    /**
     * initViews must run before cityLocation because cityLocation writes into tvAddress and the
     * request callbacks notify adapters that initViews creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_merchant);
        initViews();
        cityLocation();
    }

    /**
     * Takes the cached coordinates and city name from TswApp, shows the city if there is one, and
     * starts every request only when both coordinate strings are non-empty; otherwise the network
     * tip is shown.
     */
    private void cityLocation() {
        LocalX = TswApp.getLatitude()+"";
        LocalY = TswApp.getLongitude()+"";
        addressStr = TswApp.getAddCity();
        if(addressStr != null){
            tvAddress.setText(addressStr);
        }else{
            //无网络情况
            NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
        }
        // Each check covers both null and the empty string, so a blank coordinate stops all five
        // requests.
        if(LocalX != null && !"".equals(LocalX) && LocalY != null && !"".equals(LocalY)){
            initData();
        }else{
            NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
        }
    }

    /**
     * Finds each view, attaches click listeners and creates every adapter over its still-empty
     * list, so later callbacks need only append and notify.
     */
    private void initViews() {
        initProgress(this);
        llSearcha = (RelativeLayout) findViewById(R.id.side_btn_searcha);
        tvAddress = (TextView) findViewById(R.id.new_home_page_tv_city);
        imGps = (ImageView) findViewById(R.id.new_home_page_iv_gps);
        rlGps = (RelativeLayout) findViewById(R.id.new_home_page_rl_gps);
        llSearcha.setOnClickListener(this);
         imGps.setOnClickListener(this);
        rlGps.setOnClickListener(this);


        gridView_classify = (GridView)findViewById(R.id.my_gridview);
        // A transparent selector hides the default highlight on pressed grid cells.
        gridView_classify.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter_GridView_classify = new Adapter_GridView(text_path_classify, pic_path_classify, this);
        gridView_classify.setAdapter(adapter_GridView_classify);

        mAdView = (ImageCycleView) findViewById(R.id.ad_view);

        gridView_top = (GridView)findViewById(R.id.my_gridview1);
        gridView_top.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter_GridView_top = new Adapter_GridView_top(this,rData);
        gridView_top.setAdapter(adapter_GridView_top);


        ll_gf_gd = (LinearLayout) findViewById(R.id.ll_mer_menu_classify_more1);
        ll_gf_gd.setOnClickListener(this);
        lvName = (ListView) findViewById(R.id.lv_item);
        lvName.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is started and the first refresh message is queued before the list is
        // attached; the handler then keeps refreshing it once a second.
        adapter = new MyListAdapter(FunctionMerchantsActivity1.this,rabData);
        adapter.start();
        handler.sendEmptyMessageDelayed(1,1000);
        lvName.setAdapter(adapter);

        ll_tg_gd = (LinearLayout) findViewById(R.id.ll_mer_menu_classify_more2);
        ll_tg_gd.setOnClickListener(this);
        ll_sb_gd = (LinearLayout) findViewById(R.id.ll_mer_menu_classify_more3);
        ll_sb_gd.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.lv_item2);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        oadapter = new RecommenAdapter(this,mData);
        // Merchant rows route to this activity's onItemClick.
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(oadapter);

        // Two switches split one position range: 0 to 3 open screens directly, 4 to 7 are handled
        // in the second switch, and any other position, such as the ninth label, matches no case.
        gridView_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //不先判断用户状态的activity
                switch (position) {
                    case 0://全部
                        Intent allintent = new Intent(FunctionMerchantsActivity1.this,AllActivity.class);
                        startActivity(allintent);
                        break;
                    case 1://购物
                        Intent shopIntent = new Intent(FunctionMerchantsActivity1.this, ShopActivity.class);
                        startActivity(shopIntent);
                        break;
                    case 2://团购
                        Intent TshopIntent = new Intent(FunctionMerchantsActivity1.this, TshopActivity.class);
                        startActivity(TshopIntent);
                        break;
                    case 3://外卖
                        Intent tackIntent = new Intent(FunctionMerchantsActivity1.this,TackActivity.class);
                        startActivity(tackIntent);
                        break;
                }

                //会员卡和购物车需先判断用户登录状态
                switch (position) {
                    case 4://会员卡
                        // When logged out, the login screen is opened for a result with request
                        // code 1; when logged in, the membership-card screen opens.
                        if (!isLogin) {
                            Intent intent = new Intent(FunctionMerchantsActivity1.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intentmemberCard = new Intent(FunctionMerchantsActivity1.this, MineMemberCardActivity.class);
                            startActivity(intentmemberCard);
                        }
                        break;
                    case 5://身边
                       Intent intentSide = new Intent(FunctionMerchantsActivity1.this,FunctionSideActivity.class);
                        // The same extra value is sent from the side entry in onClick.
                        intentSide.putExtra("backnum", 2);
                        startActivity(intentSide);
                        break;
                    case 6://购物车
                        // Same login gate as the membership card, leading to the cart when logged
                        // in.
                        if (!isLogin) {
                            Intent intent = new Intent(FunctionMerchantsActivity1.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intentShopCart = new Intent(FunctionMerchantsActivity1.this, MineShopCartActivity.class);
                            startActivity(intentShopCart);
                        }
                        break;
                    case 7://地图
                        Intent intentNearby = new Intent(FunctionMerchantsActivity1.this, NearbyShopsActivity.class);
                        startActivity(intentNearby);
                        break;
                }

            }
        });

         // The popup's grid gets an adapter over cdata, so city rows appear once initDataCity
         // fills that list.
         gridpop = new GridPop(FunctionMerchantsActivity1.this, R.layout.pop_list);
        gadapter = new GridViewAdapter(FunctionMerchantsActivity1.this, cdata);
        gv = gridpop.getAllItemGrid();
        gv.setAdapter(gadapter);
         gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen city replaces the shown name and the coordinates before the merchant
                // list is reloaded.
                FunctionMerchantsActivity1.this.tvAddress.setText(cdata.get(position).getCityName());
                FunctionMerchantsActivity1.this.LocalX = cdata.get(position).getLocalX();
                FunctionMerchantsActivity1.this.LocalY = cdata.get(position).getLocalY();
                // The reload and dismissal run only while the popup is showing.
                if (gridpop.isShowing()) {
                    initDatae();
                    gridpop.dismiss();
                }
            }
        });
    }


    /**
     * Starts five independent requests whose callbacks may complete in any order; each writes only
     * to its own list and adapter.
     */
    private void initData() {
        initDataPic();

        initDataCity();

        //推荐商品
        initDataRecomend();
        //推荐团购
        initDataRecomededABulk();

        //获取推荐商家的数据
        initDataProviderList();
    }

    //获取数据
    private void initDatae() {
        // Clearing first keeps old merchants from staying ahead of the new results, since the
        // callback only appends.
        mData.clear();
        initDataProviderList();
    }

    /**
     * Loads banner ads, appending each entry to adata and its full image address to mImageUrl
     * before handing the URL list to the banner.
     */
    private void initDataPic() {
        String[] keys = {"vercode", "operation", "webfunctionID"};
        String[] value = {"123456", "GetAD", "376"};
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                adpic = gson.fromJson(json, Adpic.class);
                // A body Gson cannot map to an object ends the callback here.
                if (adpic == null) return;
                List<Adpic.Data> data = adpic.getData();
                // Status "1" marks a usable reply; a missing or empty data list adds nothing.
                if ("1".equals(adpic.getStatus()) && data != null && data.size()>0) {
                    for (int i = 0; i < data.size(); i++) {
                        adata.add(data.get(i));
                        // The server returns a path, so it is prefixed with the site host to make
                        // a loadable image address.
                        mImageUrl.add("http://www.mall.example" + data.get(i).getADPic());
                        mAdView.setImageResources(mImageUrl, mAdCycleViewListener,stype);
                    }
                }
            }
        };
        // Without a network connection no request is sent and only the tip is shown; the same
        // check guards every loader here.
        if (NetworkUtils.isNetworkAvailable(FunctionMerchantsActivity1.this)) {
            TswApp.getNetUtils().get("http://api.mall.example/WebFunction.aspx", parms, callBack);
        } else {
            NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
        }
    }

    /**
     * Loads the city choices for the popup into cdata; a request failure shows the network tip.
     */
    private void initDataCity() {
        String[] keys = {"vercode", "operation"};
        String[] value = {"123456", "getprovidercity"};
        RequestParams params = ParseJsonUtils.getParms(keys, value);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                CityOfPagerHome city = gson.fromJson(json, CityOfPagerHome.class);
                // The city loop runs only when the reply parsed and its status is "1".
                if (city != null && "1".equals(city.getStatus())) {
                    for (int i = 0; i < city.getData().size(); i++) {
                        cdata.add(city.getData().get(i));
                        gadapter.notifyDataSetChanged();
                    }
                }
            }
        };
        if (NetworkUtils.isNetworkAvailable(FunctionMerchantsActivity1.this)) {
            TswApp.getNetUtils().get("http://api.mall.example/WebFunction.aspx", params, callBack);
        } else {
            NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
        }
    }


     /**
     * 获取推荐商家的数据
     */
    private void initDataProviderList() {
        // The coordinates are sent as the LocalX and LocalY parameters, so the merchant list
        // depends on the current location or chosen city.
        String[] keys = {"vercode", "operation", "webfunctionID", "LocalX", "LocalY"};
        String[] value = {"123456", "getrecomeprov", "480", LocalX, LocalY};
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                RecommendShop apl = gson.fromJson(json, RecommendShop.class);
                // Each merchant is appended to mData and the adapter notified; a parse failure or
                // any other status leaves the list as it was.
                if (apl != null && "1".equals(apl.getStatus())) {
                    for (int i = 0; i < apl.getData().size(); i++) {
                        mData.add(apl.getData().get(i));
                        oadapter.notifyDataSetChanged();
                    }
                }
            }

        };
        if (NetworkUtils.isNetworkAvailable(FunctionMerchantsActivity1.this)) {
            TswApp.getNetUtils().get("http://api.mall.example/WebFunction.aspx", parms, callBack);
        } else {
            NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
        }
    }

    /**
     * Loads recommended group buys into rabData, the list that the handler loop refreshes every
     * second.
     */
    private void initDataRecomededABulk() {
        String[] keys = {"vercode", "operation", "webfunctionID"};
        String[] value = {"123456", "getrecometuan", "378"};
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                raBulk = gson.fromJson(json, RecommendedABulk.class);
                if (raBulk == null) return;
                List<RecommendedABulk.Data> data = raBulk.getData();
                // The same guard as the banner: status "1" with at least one entry.
                if ("1".equals(raBulk.getStatus()) && data != null && data.size()>0) {
                    for (int i = 0; i < data.size(); i++) {
                        rabData.add(data.get(i));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        if (NetworkUtils.isNetworkAvailable(FunctionMerchantsActivity1.this)) {
            TswApp.getNetUtils().get("http://api.mall.example/WebFunction.aspx", parms, callBack);
        } else {
            NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
        }
    }


    /**
     * 获取推荐商品的数据
     */
    private void initDataRecomend() {
        // Loads recommended products for the top grid, capped by the count the server reports.
        String[] keys = {"vercode", "operation", "webfunctionID"};
        String[] value = {"123456", "getrecomepro", "377"};
        RequestParams parms = ParseJsonUtils.getParms(keys, value);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                  NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                String json = ParseJsonUtils.parseJson(result);
                Gson gson = new Gson();
                Recommend apl = gson.fromJson(json, Recommend.class);
                if (apl != null && "1".equals(apl.getStatus())) {
                    List<RecomPros> recomPros = apl.getData().getRecomPros();
                    // The loop takes the smaller of the reported count and the list size, with a
                    // null list counting as zero: Num 8 with 5 items adds 5, Num 3 with 5 items
                    // adds 3, and a null list adds none.
                    int dataSize = Math.min(apl.getData().getNum(), recomPros == null ? 0 : recomPros.size());
                    for (int i = 0; i < dataSize; i++) {
                        rData.add(recomPros.get(i));
                        adapter_GridView_top.notifyDataSetChanged();
                    }
                }
            }
        };
        if (NetworkUtils.isNetworkAvailable(FunctionMerchantsActivity1.this)) {
            TswApp.getNetUtils().get("http://api.mall.example/WebFunction.aspx", parms, callBack);
        } else {
            NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
        }
    }


    /**
     * Opens a destination chosen by the tapped ad's type string, using its href as a URL, product
     * ID, merchant ID or search keyword; types other than "0" to "4" do nothing.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            switch (adata.get(position).getType()) {
                case "0"://网页
                    String url = adata.get(position).getHref();
                    Intent intentweb = new Intent(FunctionMerchantsActivity1.this, WebViewFunctionMerchants.class);
                    intentweb.putExtra("url", url);
                    startActivity(intentweb);
                break;
                case "1"://跳转商品
                    String ProductID = adata.get(position).getHref();
                    // A product screen opens only for a non-empty product ID.
                    if(ProductID!=null&&!"".equals(ProductID)) {
                        Intent intent = new Intent(FunctionMerchantsActivity1.this, GoodsMainActivity.class);
                        intent.putExtra("ProductID", ProductID);
                        startActivity(intent);
                    }
                    break;
                case "2"://跳转商家
                    SideMerchantsActivity.goSideMerchantsActivity(FunctionMerchantsActivity1.this,adata.get(position).getHref());
                    break;
                case "3"://跳转搜索商品(搜索商品)
                    String keyword = adata.get(position).getHref();
                    Intent intent = new Intent(FunctionMerchantsActivity1.this,SearchAllActivity.class);
                    intent.putExtra("keyword", keyword);
                    startActivity(intent);
                    break;
                case "4"://跳转搜索商家(搜索商家)
                    String strS = adata.get(position).getHref();
                    Intent intentS = new Intent(FunctionMerchantsActivity1.this,SearchAllActivity.class);
                    intentS.putExtra("keyword", strS);
                    // This extra is the only difference from type "3" and marks the search as one
                    // for shops.
                    intentS.putExtra("goodOrStore", "商铺");
                    startActivity(intentS);
                    break;
            }
        }
    };

    /**
     * Time of the last back press that showed the exit hint, in milliseconds; zero until the first
     * press.
     */
    private long time1 = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to doback; other keys get the default handling.
        boolean r = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                doback();
                r = true;
                break;
            default:
                r = super.onKeyDown(keyCode, event);
                break;
        }
        return r;
    }

    /**
     * Needs two back presses within three seconds to exit: with time1 at 10000, a press at 12500
     * is 2500 ms later and exits, while a press at 14000 is 4000 ms later, shows the hint again
     * and resets time1 to 14000.
     */
    private void doback() {
        long time2 = System.currentTimeMillis();
        if (time2 - time1 > 3000) {
            time1 = time2;
            CommonTools.showShortToast(FunctionMerchantsActivity1.this, "再按一次退出程序");
        } else {
            // Every tracked activity is finished before the app exits.
            AppManager.getInstance().killAllActivity();
            AppManager.getInstance().AppExit(getApplicationContext());
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the header controls and the three list headers; the list headers open the same
        // screens as grid entries 1, 5 and 2.
        switch (v.getId()) {
            case R.id.new_home_page_rl_gps:
                // The soft keyboard is hidden so it does not cover the city popup that drops down
                // below the tapped header.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvAddress.getWindowToken(), 0);
                gridpop.showAsDropDown(v);
                break;
            case R.id.side_btn_searcha:
                SearchAllActivity.goSearchActivity(this, null);
                break;
            case R.id.new_home_page_iv_gps:
                initGps();
                break;
            case R.id.ll_mer_menu_classify_more1:
                    Intent shopIntent = new Intent(this, ShopActivity.class);
                    startActivity(shopIntent);
                break;
            case R.id.ll_mer_menu_classify_more3:
                Intent intentSide = new Intent(this,FunctionSideActivity.class);
                intentSide.putExtra("backnum", 2);
                startActivity(intentSide);
                break;
            case R.id.ll_mer_menu_classify_more2:
                Intent TshopIntent = new Intent(this, TshopActivity.class);
                startActivity(TshopIntent);
                break;
        }
    }

    /**
     * Removing all handler messages ends the once-a-second refresh loop with the activity.
     */
    @Override
    protected void onDestroy() {
        TswApp.app.unRegisterListener();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The tapped row's position indexes mData, the list the merchant adapter shows, and its
     * provider ID opens that merchant.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendShop.Data pl = mData.get(position);
        SideMerchantsActivity.goSideMerchantsActivity(FunctionMerchantsActivity1.this,pl.getProviderID());
    }


    /**
     * Opens the map with the shown address for request code 500 when there is a connection;
     * otherwise only the tip is shown.
     */
    private void initGps() {
        if(NetworkUtils.isNetworkAvailable(FunctionMerchantsActivity1.this)) {
            Intent intentMap = new Intent(this, MapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("address", tvAddress.getText().toString());
            intentMap.putExtras(bundle);
            startActivityForResult(intentMap, 500);
        }else{
            NetworkUtils.networkStateTips(FunctionMerchantsActivity1.this);
        }
    }

    /**
     * Rereading the flag on each start lets a return from the login screen update the check on the
     * membership-card and cart entries.
     */
    @Override
    protected void onStart() {
        super.onStart();
        sp = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        editor = sp.edit();
        isLogin = sp.getBoolean("IS_LOGIN", false);
    }

    /**
     * The switch is on the result code; result 500 carries an address with x and y coordinates,
     * which replace the shown city and coordinates before the merchant list is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 500:
                String address = data.getExtras().getString("address");
                tvAddress.setText(address);
                LocalX = data.getExtras().getString("x");
                LocalY = data.getExtras().getString("y");
                initDatae();
                break;
        }
    }
}
