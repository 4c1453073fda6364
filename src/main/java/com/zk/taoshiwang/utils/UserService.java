/*
 * Wraps the mall server's .aspx endpoints as static calls, each of which builds a parameter map,
 * fetches the reply bytes through Tools, decodes them as UTF-8 JSON and returns a new HashMap. The
 * account calls (login, SMS code, registration, password change and recovery) flatten the reply
 * into "status" and "msg" keys and add extra fields only when status equals "1". Most other calls
 * parse the whole reply with Gson into an entity class and put it under "data". The class holds no
 * fields, so calls share no state and need no fixed order beyond the caller passing values one
 * returns, such as a Token, into another. Failures in the request, the decoding or the parsing are
 * not caught here and reach the caller as exceptions.
 */
package com.zk.taoshiwang.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zk.taoshiwang.entity.AddAddress;
import com.zk.taoshiwang.entity.Area;
import com.zk.taoshiwang.entity.Channel;
import com.zk.taoshiwang.entity.ChatRecord;
import com.zk.taoshiwang.entity.ChatSendMsg;
import com.zk.taoshiwang.entity.City;
import com.zk.taoshiwang.entity.FavshopList;
import com.zk.taoshiwang.entity.MapAreaLine01;
import com.zk.taoshiwang.entity.MapAreaLine02;
import com.zk.taoshiwang.entity.MapSelectBus;
import com.zk.taoshiwang.entity.MapSubwayLine01;
import com.zk.taoshiwang.entity.MapSubwayLine02;
import com.zk.taoshiwang.entity.MergoodsPicList;
import com.zk.taoshiwang.entity.MineAddMember;
import com.zk.taoshiwang.entity.MineCoupon;
import com.zk.taoshiwang.entity.MineEvaluate;
import com.zk.taoshiwang.entity.MineEvaluateAdd;
import com.zk.taoshiwang.entity.MineEvaluateList;
import com.zk.taoshiwang.entity.MineLocationManFraLeft;
import com.zk.taoshiwang.entity.MineLocationManFraRight;
import com.zk.taoshiwang.entity.MineMainMyFound;
import com.zk.taoshiwang.entity.MineMainMyFoundAdd;
import com.zk.taoshiwang.entity.MineMainMyFoundDel;
import com.zk.taoshiwang.entity.MineMainMyFoundDetails;
import com.zk.taoshiwang.entity.MineMemberCard;
import com.zk.taoshiwang.entity.MineMemberDetails;
import com.zk.taoshiwang.entity.MineNearbyCoupon;
import com.zk.taoshiwang.entity.MineNearbyMemberCard;
import com.zk.taoshiwang.entity.MineNews;
import com.zk.taoshiwang.entity.MineOrder;
import com.zk.taoshiwang.entity.MineOrderDetails;
import com.zk.taoshiwang.entity.MineShopCart;
import com.zk.taoshiwang.entity.ProviderList;
import com.zk.taoshiwang.entity.Province;
import com.zk.taoshiwang.entity.ProvrecomProduct;
import com.zk.taoshiwang.entity.SearchGoodsData;
import com.zk.taoshiwang.entity.SideCustom;
import com.zk.taoshiwang.entity.SideDataInfo;
import com.zk.taoshiwang.entity.SideGoodsDetails;
import com.zk.taoshiwang.entity.SideGoodsDetailsColor;
import com.zk.taoshiwang.entity.SideGoodsDetailsEvaluate;
import com.zk.taoshiwang.entity.SideMerAllgoodsInfo;
import com.zk.taoshiwang.entity.SideMerAllgoodsSalesAndPrice;
import com.zk.taoshiwang.entity.SideStoreDetails;
import com.zk.taoshiwang.entity.StoreInfo;
import com.zk.taoshiwang.entity.Success;
import com.zk.taoshiwang.entity.UserInfo;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService {
	
	/**
	 * Logs in by sending username and pwd with operation cuslogin to the customer endpoint.
	 * parseJsonForSs shapes the result, so CustomerID, UserName, ProvContactorID and TrueName
	 * appear in the map only when status is "1".
	 */
	public static Map<String, Object> signSubmit(String username, String password) throws Exception {
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "cuslogin");
		params.put("username",  username);
		params.put("pwd",  password);
		// sendHttpGet receives the path and parameter map and returns the reply body as bytes; the
		// same request, decode and parse sequence recurs in nearly every method below.
		byte[] data = Tools.sendHttpGet(path, params);
		// The charset name is resolved at run time; an unsupported name would raise
		// UnsupportedEncodingException, which the throws clause passes on to the caller.
		String json=new String(data, "utf-8");
		return parseJsonForSs(json);
	}
	/**
	 * 获取验证码
	 */
	public static Map<String, Object> phoneSign(String phonenum) throws Exception {
		Log.i("1", "phonenum-------"+phonenum);
		String path = "http://chat.mall.example/Sms.aspx";
		// 六位短信校验码
		int random = new SecureRandom().nextInt(900000) + 100000;
		String msg = "注册校验码:"+random+",用于示例商城注册。【请勿向任何人提供您收到的短信校验码】【示例商城】";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode", "123456");
		params.put("operation", "sendmsg");
		params.put("num", phonenum);
		// The text holds Chinese characters and brackets, so it is percent-encoded as UTF-8 before
		// it goes into the map; URLEncoder form encoding also turns any space into '+'.
		params.put("msg", URLEncoder.encode(msg, "UTF-8"));
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		// The code generated on the device is handed to parseJsonForPs, which returns it under
		// "random" next to the server's status and msg; nothing in the reply is read back to
		// confirm it.
		return parseJsonForPs(json, random);
	}
	/**
	 * 提交注册信息
	 */
	public static Map<String, Object> submitSign(String phonenum, String pwd) throws Exception {
		// Registers a new account with operation regcustomer, keyed by the phone number.
		Log.i("1", "phonenum-------"+phonenum);
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode", "123456");
		params.put("operation", "regcustomer");
		params.put("phonenum", phonenum);
		// The password argument goes out exactly as passed under the key pwdMd5; this method does
		// no hashing of its own.
		params.put("pwdMd5", pwd);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		// parseJsonForSubS adds a lower-case "customerid" key holding the new id on status "1", or
		// an empty string on any other status, so callers always find that key present.
		return parseJsonForSubS(json);
	}
	/**
	 * 修改密码
	 */
	public static Map<String, Object> ChangePwd(String oripwd, String newpwd, String CustomerID) throws Exception {
		// Changes a password with operation modifypwd for the given CustomerID.
		Log.i("1", "CustomerID-------"+CustomerID);
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode", "123456");
		params.put("operation", "modifypwd");
		// Both the old and the new password are sent exactly as the caller passes them.
		params.put("oripwd", oripwd);
		params.put("newpwd", newpwd);
		params.put("CustomerID", CustomerID);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		// Only status and msg come back; a reply that lacks either key makes JSONObject.getString
		// throw JSONException.
		return parseJsonChangePwd(json);
	}
	
	/**
	 * Looks up an account by user name with operation getcustomerbyuname and reports only the
	 * server's status and msg; any data block in the reply is parsed by Gson but not copied into
	 * the map.
	 */
	public static Map<String, Object> PwdBackOne(String username) throws Exception {
		Log.i("1", "username-------"+username);
		Map<String, Object> map = new HashMap<String, Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String,String> params=new HashMap<String, String>();
		params.put("vercode", "123456");
		params.put("operation","getcustomerbyuname");
		params.put("username", username);
		byte[] data = Tools.sendHttpGet(path, params);
		String json = new String(data, "utf-8");
		Gson gson = new Gson();
		UserInfo ud = gson.fromJson(json, UserInfo.class);
		map.put("status", ud.getStatus());
		map.put("msg", ud.getMsg());
		return map;
	}
	
	/**
	 * Asks the captcha endpoint to send a code to phoneNum by SMS (sendType "sms"), using the
	 * capitalised key Num.
	 */
	public static Map<String, Object> PwdBackSms(String phoneNum) throws Exception {
		String path = "http://chat.mall.example/Captcha.aspx";
		Map<String,String> params=new HashMap<String, String>();
		params.put("vercode", "123456");
		params.put("operation","sendcaptcha");
		params.put("sendType", "sms");
		params.put("Num", phoneNum);
		byte[] data = Tools.sendHttpGet(path, params);
		String json = new String(data, "utf-8");
		Map<String, Object> map  = new HashMap<String, Object>();
		Gson gson = new Gson();
		UserInfo ud = gson.fromJson(json, UserInfo.class);
		map.put("status", ud.getStatus());
		map.put("msg", ud.getMsg());
		// The Token is read from data only on status "1"; on any other status the map holds just
		// status and msg, so the Token key is absent. Findpwd takes a Token argument that can come
		// from here.
		if("1".equals(ud.getStatus())){
			map.put("Token", ud.getData().getToken());
		}
		return map;
	}
	
	/**
	 * Requests operation Captcha with no user-specific parameters and returns the status and msg
	 * fields read with org.json.
	 */
	public static Map<String, Object> PwdBackVerification() throws Exception {
		String path = "http://chat.mall.example/Captcha.aspx";
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String,String> params=new HashMap<String, String>();
		params.put("vercode", "123456");
		params.put("operation","Captcha");
		byte[] data = Tools.sendHttpGet(path, params);
		String json = new String(data, "utf-8");
		// JSONObject.getString throws JSONException when a key is missing, so a reply without
		// status or msg ends the call with an exception rather than a partial map.
		JSONObject obj = new JSONObject(json);
		map.put("status", obj.getString("status"));
		map.put("msg", obj.getString("msg"));
		return map;
	}
	
	/**
	 * Asks with operation mobileexist whether the mobile number is known; the answer lives
	 * entirely in status and msg, which are logged and then returned unchanged.
	 */
	public static Map<String, Object> IsPhone(String mobile) throws Exception {
		Log.i("1", "mobile-------"+mobile);
		Map<String, Object> map = new HashMap<String, Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String,String> params=new HashMap<String, String>();
		params.put("vercode", "123456");
		params.put("operation","mobileexist");
		params.put("mobile",mobile);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		JSONObject obj = new JSONObject(json);
		Log.i("1", "status---isphone"+obj.getString("status"));
		Log.i("1", "msg---isphone"+obj.getString("msg"));
		map.put("status", obj.getString("status"));
		map.put("msg", obj.getString("msg"));
		return map;
	}
	
	/**
	 * Sets a new password for phoneNum using a Token and the value sent under pwdMd5, returning
	 * only the server's status and msg.
	 */
	public static Map<String, Object> Findpwd(String Token,String phoneNum, String pwdMd5) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String,String> params=new HashMap<String, String>();
		params.put("vercode", "123456");
		params.put("operation","findpwd ");
		params.put("Token", Token);
		params.put("phoneNum", phoneNum);
		params.put("pwdMd5", pwdMd5);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		JSONObject obj = new JSONObject(json);
		map.put("status", obj.getString("status"));
		map.put("msg", obj.getString("msg"));
		return map;
	}
	
	/**
	 * Parses a login reply with Gson into UserInfo. The status, msg and errcode keys are always
	 * put, holding null when Gson finds no such field, and the four account fields from data are
	 * added only on status "1", so a failed login yields a map with three keys.
	 */
	private static Map<String, Object> parseJsonForSs(String json) 
			throws JSONException{
		Map<String, Object> map = new HashMap<String,Object>();
		Gson gson = new Gson();
		UserInfo ud = gson.fromJson(json, UserInfo.class);
		Log.i("2", "status-------"+ud.getStatus());
		Log.i("2", "msg-------"+ud.getMsg());
		// The null guard lets this log line run when data is absent, as on a failed login, where
		// getCustomerID would otherwise be called on null.
		Log.i("2", "CustomerID-------"+(ud.getData() != null ? ud.getData().getCustomerID() : null));
		map.put("status", ud.getStatus());
		map.put("msg", ud.getMsg());
		map.put("errcode", ud.getErrcode());
		// "1".equals(...) is false for a null status, so a reply with no status field takes the
		// same path as a failure.
		if("1".equals(ud.getStatus())){
			map.put("CustomerID", ud.getData().getCustomerID());
			map.put("UserName", ud.getData().getUserName());
			map.put("ProvContactorID", ud.getData().getProvContactorID());
			map.put("TrueName", ud.getData().getTrueName());
		}
		return map;
	}
	/**
	 * Builds the phoneSign result from the server's status and msg plus the generated code as a
	 * string; for example the int 482913 is stored as "482913".
	 */
	private static Map<String, Object> parseJsonForPs(String json, int random) 
			throws JSONException{
		Map<String, Object> map = new HashMap<String,Object>();
		JSONObject obj = new JSONObject(json);
		map.put("status", obj.getString("status"));
		map.put("msg", obj.getString("msg"));
		map.put("random", String.valueOf(random));
		Log.i("1", "status-------"+obj.getString("status"));
		Log.i("1", "msg-------"+obj.getString("msg"));
		return map;
	}
	/**
	 * Reads only status and msg from a password-change reply; no other field of the reply is used.
	 */
	private static Map<String, Object> parseJsonChangePwd(String json) 
			throws JSONException{
		Map<String, Object> map = new HashMap<String,Object>();
		JSONObject obj = new JSONObject(json);
		map.put("status", obj.getString("status"));
		map.put("msg", obj.getString("msg"));
		Log.i("1", "status-------"+obj.getString("status"));
		Log.i("1", "msg-------"+obj.getString("msg"));
		return map;
	}
	/**
	 * Reads a registration reply with org.json rather than Gson, reaching into the nested data
	 * object for CustomerID.
	 */
	private static Map<String, Object> parseJsonForSubS(String json) 
			throws JSONException{
		Map<String, Object> map = new HashMap<String,Object>();
		JSONObject obj = new JSONObject(json);
		map.put("status", obj.getString("status"));
		map.put("msg", obj.getString("msg"));
		// On status "1" the id comes from data.CustomerID, and a reply with that status but no
		// data object throws JSONException; any other status stores "" so the key is never
		// missing.
		if("1".equals(obj.getString("status"))){
			map.put("customerid", obj.getJSONObject("data").getString("CustomerID"));
			Log.i("1", "CustomerID-------"+obj.getJSONObject("data").getString("CustomerID"));
		}else{
			map.put("customerid", "");
		}
		Log.i("1", "status-------"+obj.getString("status"));
		Log.i("1", "msg-------"+obj.getString("msg"));
		return map;
	}
	/**
	 * 获取附近商铺的商品分类
	 */
	public static Map<String, Object> getProductData(String LocalX,String LocalY,String Distance,String ParentId) 
			throws Exception{
		// Sends the position, search distance and ParentId to operation getcatabyprovider and
		// parses a StoreInfo. Only on status "1" is the category data added under "data";
		// otherwise the map holds status and msg alone.
		Map<String, Object> map = new HashMap<String,Object>();
		List<Object> list = new ArrayList<Object>();
		String path = "http://chat.mall.example/Store.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getcatabyprovider");
		params.put("LocalX",  LocalX);
		params.put("LocalY",  LocalY);
		params.put("Distance",  Distance);
		params.put("ParentId",  ParentId);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		StoreInfo sp = gson.fromJson(json, StoreInfo.class);
		map.put("status", sp.getStatus());
		map.put("msg", sp.getMsg());
		Log.i("2", "status:"+sp.getStatus());
		Log.i("2", "msg:"+sp.getMsg());
		if("1".equals(sp.getStatus())){
			map.put("data", sp.getData());
		}
		return map;
	}
	/**
	 * 获取商铺列表
	 */
	public static Map<String, Object> getStoreSearchResults(String LocalX,String LocalY,String Distance,String Keyword,String productCataId,String sortType,String PageNo,String PageSize) 
			throws Exception{
		Log.i("3", "LocalX:"+LocalX+"--LocalY:"+LocalY+"--Distance:"+Distance+"--productCataId:"+productCataId+"--sortType:"+sortType+"--PageNo:"+PageNo+"--PageSize:"+PageSize);
		// Searches stores near LocalX/LocalY within Distance, filtered by Keyword and
		// productCataId, sorted by sortType, one page of PageSize at PageNo.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Store.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getproviderlist");
		params.put("LocalX",  LocalX);
		params.put("LocalY",  LocalY);
		params.put("Distance",  Distance);
		// Keyword is URL-encoded and so must not be null: URLEncoder.encode throws
		// NullPointerException on a null string, before any request is made.
		params.put("Keyword",  URLEncoder.encode(Keyword, "utf-8"));
		params.put("productCataId",  productCataId);
		params.put("sortType",  sortType);
		params.put("PageNo",  PageNo);
		params.put("PageSize",  PageSize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		SideDataInfo sdi = gson.fromJson(json, SideDataInfo.class);
		map.put("status", sdi.getStatus());
		map.put("msg", sdi.getMsg());
		// Success adds RecordCount, kept as the server's string, and the ProviderList itself; any
		// other status returns only status and msg.
		if("1".equals(sdi.getStatus())){
			Log.i("3", "商铺列表请求成功");
			String RecordCount = sdi.getData().getRecordCount();
			Log.i("3", "共"+RecordCount+"条数据");
			List<ProviderList> ProviderList = sdi.getData().getProviderList();
			// The loop only logs ten display fields of each provider and leaves the list unchanged
			// before it is stored.
			for(int i=0 ; i<ProviderList.size() ; i++){
				String str_1  = ProviderList.get(i).getAddress();
				String str_2  = ProviderList.get(i).getAppLogo();
				String str_3  = ProviderList.get(i).getCityName();
				String str_4  = ProviderList.get(i).getCityZoneName();
				String str_5  = ProviderList.get(i).getDistance();
				String str_6  = ProviderList.get(i).getProviderCode();
				String str_7  = ProviderList.get(i).getProviderID();
				String str_8  = ProviderList.get(i).getProvinceName();
				String str_9  = ProviderList.get(i).getStoreName();
				String str_10 = ProviderList.get(i).getStoreScore();
				Log.i("3", str_1+"***"+str_2+"***"+str_3+"***"+str_4+
						"***"+str_5+"***"+str_6+"***"+str_7+"***"+str_8+"***"+str_9+"***"+str_10+"***");
			}
			map.put("RecordCount", RecordCount);
			map.put("ProviderList", ProviderList);
			return map;
		}
		return map;
	}
	public static Map<String, Object> getSideStoreDetails(String providerid) 
			throws Exception{
		Log.i("22", "进入getSideStoreDetails"+providerid);
		// Fetches a single store by providerid with operation getprovideritem and stores the whole
		// SideStoreDetails entity under "data", leaving any status inside it for the caller to
		// read.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Store.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getprovideritem");
		params.put("providerid",  providerid);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("22", "json"+json.toString());
		Gson gson = new Gson();
		SideStoreDetails ssd = gson.fromJson(json, SideStoreDetails.class);
		if (data == null) {
			Log.i("12", "请求数据失败");
		}else{
			Log.i("12", "请求数据成功");
			map.put("data", ssd);
		}
		return map;
	}
	/**
	 * 获取商铺导航分类
	 */
	public static Map<String, Object> getChannelData(String channelId) 
			throws Exception{
		// Fetches navigation categories for channelId, with pageNo always sent as "0".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/WebSite.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getnavcata");
		params.put("channelId",  channelId);
		params.put("pageNo",  "0");
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		// Channel is not generic, so this TypeToken resolves to the plain Channel class and
		// parsing behaves the same as passing Channel.class.
		Type type = new TypeToken<Channel>(){}.getType();
		Channel cd = gson.fromJson(json, type);
		if (data != null) {
			map.put("data", cd);
		}
		return map;
	}
	/**
	  * 搜索商品列表
	  */
	public static Map<String, Object> getSearchResults(String Keyword,String LocalX,String LocalY,String sortType,String PageNo,String PageSize) 
			throws Exception{
		Log.i("7", "商品列表请求成功");
		Log.i("7", "Keyword："+Keyword);
		Log.i("7", "LocalX："+LocalX);
		Log.i("7", "LocalY："+LocalY);
		Log.i("7", "sortType："+sortType);
		Log.i("7", "PageNo："+PageNo);
		Log.i("7", "PageSize："+PageSize);
		// Searches products by Keyword near LocalX/LocalY, sorted by sortType and paged by PageNo
		// and PageSize.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Product.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "searchproduct");
		// As in the store search, a null Keyword would make URLEncoder.encode throw
		// NullPointerException before the request is made.
		params.put("Keyword",  URLEncoder.encode(Keyword, "utf-8"));
		params.put("LocalX",  LocalX);
		params.put("LocalY",  LocalY);
		params.put("sortType",  sortType);
		params.put("PageNo",  PageNo);
		params.put("PageSize",  PageSize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		SearchGoodsData sgd = gson.fromJson(json, SearchGoodsData.class);
		map.put("status", sgd.getStatus());
		map.put("msg", sgd.getMsg());
		Log.i("7", "status:"+sgd.getStatus());
		Log.i("7", "msg:"+sgd.getMsg());
		// On status "1" the whole SearchGoodsData goes under the key "sgd" rather than "data"; on
		// any other status the map carries only status and msg.
		if("1".equals(sgd.getStatus())){
			Log.i("7", "商品列表请求成功");
			Log.i("7", "sgd.getData().getProductList().size():"+sgd.getData().getProductList().size());
			int sod = sgd.getData().getProductList().size();
			map.put("sgd", sgd);
		}
		return map;
	}
	/**
	 * 获取商品联想词
	 */
	public static Map<String, Object> getGoodsKeyword(String sType , String keyword) 
			throws Exception{
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Common.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "searchkey");
		// Requests operation searchkey for the keyword, which is encoded here and so must not be
		// null; sType is sent as given.
		params.put("keyword",  URLEncoder.encode(keyword, "utf-8"));
		params.put("sType",  sType);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		return map;
	}
	/**
	  * 发送消息
	  */
	public static Map<String, Object> chatSendMsg(String CustomerID,String ProvContactorID,String ProductID,String OrdersID,String WTW,String strContent) 
			throws Exception{
		// Sends one chat message with operation sendmsg on the chat endpoint and stores the parsed
		// ChatSendMsg under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Chat.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "sendmsg");
		params.put("CustomerID",  CustomerID);
		params.put("ProvContactorID",  ProvContactorID);
		params.put("ProductID",  ProductID);
		params.put("OrdersID",  OrdersID);
		params.put("WTW",  WTW);
		// Only strContent is URL-encoded, since it holds free text; the id fields and WTW are
		// passed as given.
		params.put("strContent",  URLEncoder.encode(strContent, "utf-8"));
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		ChatSendMsg csm = gson.fromJson(json, ChatSendMsg.class);
		if (data != null) {
			map.put("data", csm);
		}
		return map;
	}
	/**
	  * 获取新消息
	  */
	public static Map<String, Object> chatGetNewMsg(String CustomerID,String ProvContactorID,String WTW) 
			throws Exception{
		Log.i("9", "请求接口");
		// Requests operation getnewmsg for the CustomerID and ProvContactorID pair and WTW. Unlike
		// most calls here it stores only the inner data of the ChatRecord reply, so status and msg
		// do not reach the caller.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Chat.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getnewmsg");
		params.put("CustomerID",  CustomerID);
		params.put("ProvContactorID",  ProvContactorID);
		params.put("WTW",  WTW);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		ChatRecord sr = gson.fromJson(json, ChatRecord.class);
		if (data != null) {
			map.put("data", sr.getData());
		}
		return map;
	}
	/**
	 * 获取轨道交通详情
	 */
	public static Map<String, Object> mapSubwayLine(String jtType,String cityName,String lineName) 
			throws Exception{
		// Fetches transit information with operation gettrafficline for cityName, optionally
		// narrowed to a single line by lineName.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Common.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "gettrafficline");
		params.put("jtType",  jtType);
		// cityName is encoded with no null guard, so a null city name throws NullPointerException
		// at this point.
		params.put("cityName",  URLEncoder.encode(cityName, "utf-8"));
		// A null lineName is sent as an empty string, so the parameter map never holds null for
		// it.
		params.put("lineName",  lineName == null ? "" : URLEncoder.encode(lineName, "utf-8"));
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");

		// The reply model depends on the lineName: null or "" reads the reply as MapSubwayLine01
		// and any other value as MapSubwayLine02. For example lineName null sends "" and takes the
		// first branch. Both branches return status, msg and data under the same keys.
		if(lineName == null || "".equals(lineName)){
			Gson gson = new Gson();
			MapSubwayLine01 msl1 = gson.fromJson(json, MapSubwayLine01.class);
			Log.i("9", "监听接口:Status="+msl1.getStatus()+"   Msg="+msl1.getMsg());
			map.put("status", msl1.getStatus());
			map.put("msg", msl1.getMsg());
			map.put("data", msl1.getData());
			for(int i = 0; i<msl1.getData().size();i++){
				
			}
		}else{
			Gson gson = new Gson();
			MapSubwayLine02 msl2 = gson.fromJson(json, MapSubwayLine02.class);
			Log.i("9", "监听接口:Status="+msl2.getStatus()+"   Msg="+msl2.getMsg());
			map.put("status", msl2.getStatus());
			map.put("msg", msl2.getMsg());
			map.put("data", msl2.getData());
		}
		
		return map;
	}
	/**
	 * 获取城区列表
	 */
	public static Map<String, Object> getCityZoneS(String cityId) 
			throws Exception{
		// Lists the zones of a city with operation getcityzone and the key cityId, flattening the
		// MapAreaLine01 reply into status, msg and data. getCityZone below uses the same operation
		// with the key cityid and returns an Area entity whole.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Common.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getcityzone");
		params.put("cityId",  cityId);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		MapAreaLine01 msl1 = gson.fromJson(json, MapAreaLine01.class);
		map.put("status", msl1.getStatus());
		map.put("msg", msl1.getMsg());
		map.put("data", msl1.getData());
		
		return map;
	}
	/**
	 * 获取商圈详情
	 */
	public static Map<String, Object> getbizcircles(String cityZoneId) 
			throws Exception{
		// Lists business circles for cityZoneId and flattens the MapAreaLine02 reply into status,
		// msg and data. getBizcircles below sends the same request but returns a MapSelectBus
		// entity whole under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Common.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getbizcircles");
		params.put("cityZoneId",  cityZoneId);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		MapAreaLine02 msl1 = gson.fromJson(json, MapAreaLine02.class);
		map.put("status", msl1.getStatus());
		map.put("msg", msl1.getMsg());
		map.put("data", msl1.getData());
		
		return map;
	}
	
	/**
	 * 获取收藏的商铺列表
	 */
	public static Map<String, Object> getFavshopList(String customerid,String pageno,String pagesize) 
			throws Exception{
		// Pages through the customer's favourite shops; pageno and pagesize go out as given and
		// the whole FavshopList reply is stored under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/FavoriteShop.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getfavshoplist");
		params.put("customerid",  customerid);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		FavshopList fl = gson.fromJson(json, FavshopList.class);
		if (data != null) {
			map.put("data", fl);
		}
		return map;
	}
	/**
	 * 获取我的会员卡列表
	 */
	public static Map<String, Object> getmemcardlist(String customerid,String pageno,String pagesize) 
			throws Exception{
		// Pages through the customer's own member cards from the member card endpoint, returning
		// the parsed MineMemberCard under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/MemCard.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getmemcardlist");
		params.put("customerid",  customerid);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("1", "json="+json);
		Gson gson = new Gson();
		MineMemberCard member = gson.fromJson(json, MineMemberCard.class);
		Log.i("1", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 订单列表
	 */
	public static Map<String, Object> getOrdersList(String customerID, String ordertype, String pageno, String pagesize)
			throws Exception{
		// Pages through the customer's orders, filtered by ordertype, and stores the whole
		// MineOrder reply under "data"; the parameters are logged before the request.
		Map<String, Object> map = new HashMap<String,Object>();
		String path ="http://chat.mall.example/Order.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getorderslist");
		params.put("customerid",  customerID);
		params.put("ordertype",  ordertype);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		Log.i("MineOrderActivity", "params="+params);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		MineOrder mo = gson.fromJson(json, MineOrder.class);
		if (data != null) {
			map.put("data", mo);
		}
		return map;
		
	}
	/**
	 * 订单详情
	 */
	public static Map<String, Object> getOrderdetail(String ordersid,String customerid) 
			throws Exception{
		// Fetches one order by ordersid for the customer and stores the MineOrderDetails entity
		// under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Order.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getorderdetail");
		params.put("ordersid",  ordersid);
		params.put("customerid",  customerid);
		Log.i("11", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("11", "json="+json);
		Gson gson = new Gson();
		MineOrderDetails mo = gson.fromJson(json, MineOrderDetails.class);
		Log.i("11", "mo="+mo.toString());
		if (data != null) {
			map.put("data", mo);
		}
		return map;
	}
	/**
	 * 获取附近的会员卡列表
	 */
	public static Map<String, Object> getnearmemcardlist(String customerid,String localx,String localy,String pageno,String pagesize) 
			throws Exception{
		// Pages through member cards near localx/localy for the customer, parsed as
		// MineNearbyMemberCard.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/MemCard.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getnearmemcardlist");
		params.put("customerid",  customerid);
		params.put("localx",  localx);
		params.put("localy",  localy);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("1", "json="+json);
		Gson gson = new Gson();
		MineNearbyMemberCard member = gson.fromJson(json, MineNearbyMemberCard.class);
		Log.i("1", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	
	/**
	 * 获取申请的会员卡信息
	 */
	public static Map<String, Object> applyforcuslevel(String providerid,String customerid) 
			throws Exception{
		// Sends operation applyforcuslevel for a provider and customer and stores the parsed
		// MineAddMember reply under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/MemCard.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("verCode",  "123456");
		params.put("operation",  "applyforcuslevel");
		params.put("providerid",  providerid);
		params.put("customerid",  customerid);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("3", "json="+json);
		Gson gson = new Gson();
		MineAddMember member = gson.fromJson(json, MineAddMember.class);
		Log.i("3", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 获取会员卡信息
	 */
	public static Map<String, Object> getDetailCuslevel(String providerid,String customerid) 
			throws Exception{
		// Fetches the customer's member card details at one provider with operation
		// getdetailcuslevel, parsed as MineMemberDetails.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/MemCard.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getdetailcuslevel");
		params.put("providerid",  providerid);
		params.put("customerid",  customerid);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("1", "json="+json);
		Gson gson = new Gson();
		MineMemberDetails member = gson.fromJson(json, MineMemberDetails.class);
		Log.i("1", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 获取优惠券列表
	 */
	public static Map<String, Object> getCouponList(String customerid,String pageno,String pagesize) 
			throws Exception{
		// Pages through the customer's coupons, parsed as MineCoupon and stored under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Coupon.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getcouponlist");
		params.put("customerid",  customerid);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("1", "json="+json);
		Gson gson = new Gson();
		MineCoupon member = gson.fromJson(json, MineCoupon.class);
		Log.i("1", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	
	/**
	 * 获取附近的优惠券列表
	 */
	public static Map<String, Object> getNearCouponList(String customerid,String localx,String localy,
			String pageno,String pagesize) 
			throws Exception{
		// Pages through coupons near localx/localy for the customer, parsed as MineNearbyCoupon.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Coupon.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getnearcouponlist");
		params.put("customerid",  customerid);
		params.put("localx",  localx);
		params.put("localy",  localy);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("1", "json="+json);
		Gson gson = new Gson();
		MineNearbyCoupon member = gson.fromJson(json, MineNearbyCoupon.class);
		Log.i("1", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	
	/**
	 * 获取评论列表
	 */
	public static Map<String, Object> getComlist(String customerid,String pageno,String pagesize) 
			throws Exception{
		// Pages through the reviews written by the customer, parsed as MineEvaluateList.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Comment.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getcomlist");
		params.put("customerid",  customerid);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("5", "json="+json);
		Gson gson = new Gson();
		MineEvaluateList member = gson.fromJson(json, MineEvaluateList.class);
		Log.i("5", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 追加评论
	 */
	public static Map<String, Object> getAddProreview(String customerid,String productid,
			String proreviewid,String grade,String procontent) 
			throws Exception{
		// Uses the same addproreview operation as getProreview, but also sends proreviewid and
		// reads the reply as MineEvaluateAdd rather than MineEvaluate.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Comment.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "addproreview");
		params.put("customerid",  customerid);
		params.put("productid",  productid);
		params.put("proreviewid",  proreviewid);
		params.put("grade",  grade);
		// procontent is free text, so it is URL-encoded and must not be null; grade and the ids go
		// out as given.
		params.put("procontent",  URLEncoder.encode(procontent, "UTF-8"));
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("6", "json="+json);
		Gson gson = new Gson();
		MineEvaluateAdd member = gson.fromJson(json, MineEvaluateAdd.class);
		Log.i("6", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 提交评论
	 */
	public static Map<String, Object> getProreview(String customerid,String productid,
			String grade,String procontent) 
			throws Exception{
		// Sends a review for productid with a grade and text, with no proreviewid; apart from that
		// it matches getAddProreview's request.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Comment.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "addproreview");
		params.put("customerid",  customerid);
		params.put("productid",  productid);
		params.put("grade",  grade);
		params.put("procontent",  URLEncoder.encode(procontent, "UTF-8"));
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("6", "json="+json);
		Gson gson = new Gson();
		MineEvaluate member = gson.fromJson(json, MineEvaluate.class);
		Log.i("6", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 获取客服列表
	 */
	public static Map<String, Object> getKfList(String providerID) 
			throws Exception{
		Log.i("5", "getKfList=");
		// Lists the support contacts of a provider from the chat endpoint, sending the argument
		// under the lower-case key providerid, and returns the parsed SideCustom under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Chat.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getkflist");
		params.put("providerid",  providerID);
		Log.i("5", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("5", "json="+json);
		Gson gson = new Gson();
		SideCustom member = gson.fromJson(json, SideCustom.class);
		Log.i("5", "member="+member.toString());
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 获取购物车中的商铺
	 */
	public static Map<String, Object> getMyShopcart(String customerid) 
			throws Exception{
		// Fetches the customer's cart, grouped as the MineShopCart entity, with operation
		// getmyshopcart.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/ShopCart.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getmyshopcart");
		params.put("customerid",  customerid);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		MineShopCart member = gson.fromJson(json, MineShopCart.class);
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 删除购物车中的商品
	 */
	public static Map<String, Object> delItem(String customerid,String shopcartproductids) 
			throws Exception{
		// Removes cart entries named by shopcartproductids, which is passed as one string
		// parameter unchanged. The reply is read with the AddAddress entity also used by the
		// address edits and addItem.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/ShopCart.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "delitem");
		params.put("customerid",  customerid);
		params.put("shopcartproductids",  shopcartproductids);
		Log.i("23", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("23", "json="+json);
		Gson gson = new Gson();
		AddAddress member = gson.fromJson(json, AddAddress.class);
		if (data != null) {
			map.put("data", member);
		}
		return map;
	}
	/**
	 * 获取推荐商品
	 */
	public static Map<String, Object> getProvrecomProduct(String providerid,String provtype) 
			throws Exception{
		// Fetches a provider's recommended products for provtype, parsed as ProvrecomProduct.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Store.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getprovrecomproduct");
		params.put("providerid",  providerid);
		params.put("provtype",  provtype);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("5", "json="+json);
		Gson gson = new Gson();
		ProvrecomProduct pp = gson.fromJson(json, ProvrecomProduct.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 获取推荐商品的图片列表
	 */
	public static Map<String, Object> RecommendedProductPicList(String productid) 
			throws Exception{
		// Sends operation getprovrecomproduct without provtype and parses the reply as
		// MergoodsPicList rather than ProvrecomProduct.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Store.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getprovrecomproduct");
		params.put("providerid", productid);
		Log.i("100", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("100", "json="+json.toString());
		Gson gson = new Gson();
		MergoodsPicList mp = gson.fromJson(json, MergoodsPicList.class);
		Log.i("100", "mp="+mp.toString());
		if (data != null) {
			map.put("data", mp);
		}
		return map;
	}
	
	/**
	 * 获取我的发现列表
	 */
	public static Map<String, Object> getArticleList(String customerid,String pageno,String pagesize) 
			throws Exception{
		// Pages through the customer's articles from the FindIt endpoint, parsed as
		// MineMainMyFound.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/FindIt.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getarticlelist");
		params.put("customerid",  customerid);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("5", "json="+json);
		Gson gson = new Gson();
		MineMainMyFound pp = gson.fromJson(json, MineMainMyFound.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 获取我的发现详情
	 */
	public static Map<String, Object> getArticle(String customerid,String articleid) 
			throws Exception{
		// Fetches one article by articleid for the customer, parsed as MineMainMyFoundDetails.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/FindIt.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getarticle");
		params.put("customerid",  customerid);
		params.put("articleid",  articleid);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("5", "json="+json);
		Gson gson = new Gson();
		MineMainMyFoundDetails pp = gson.fromJson(json, MineMainMyFoundDetails.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 *删除我的发现
	 */
	public static Map<String, Object> getDelarticle(String customerid,String articleid) 
			throws Exception{
		// Deletes an article by articleid for the customer and stores the MineMainMyFoundDel reply
		// under "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/FindIt.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "delarticle");
		params.put("customerid",  customerid);
		params.put("articleid",  articleid);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("5", "json="+json);
		Gson gson = new Gson();
		MineMainMyFoundDel pp = gson.fromJson(json, MineMainMyFoundDel.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 添加我的发现
	 */
	public static Map<String, Object> insertarticleList(String customerid,String title,
			String productname,String content,String summaryimg) 
			throws Exception{
		// Creates an article from title, productname, content and summaryimg, each sent as the
		// caller passes it, and returns the MineMainMyFoundAdd reply.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/FindIt.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "insertarticlelist");
		params.put("customerid",  customerid);
		params.put("title",  title);
		params.put("productname",  productname);
		params.put("content",  content);
		params.put("summaryimg",  summaryimg);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("5", "json="+json);
		Gson gson = new Gson();
		MineMainMyFoundAdd pp = gson.fromJson(json, MineMainMyFoundAdd.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	/**
	 * 图片上传接口
	 */
	public static byte[] singleImage(String filename)
			throws Exception{
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/RemoteUpload.aspx";
		// The parameters are typed Object because sendHttpPost takes a Map<String, Object>, unlike
		// the String maps used for GET requests.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("vercode",  "123456");
		params.put("operation",  "singleimage");
		params.put("filename",  filename);
		Log.i("31", "params="+params.toString());
		// This call POSTs and returns the raw reply bytes without decoding or parsing them,
		// leaving both to the caller.
		byte[] data = Tools.sendHttpPost(path, params);
		Log.i("31", "data.toString()"+data.toString());
		return data;
	}
	
	/**
	 * 获取我的地址管理
	 */
	public static Map<String, Object> getPositionList(String customerid,String pageno) 
			throws Exception{
		// Fetches the customer's saved positions with operation getpositionlist, parsed as
		// MineLocationManFraLeft.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getpositionlist");
		params.put("customerid",  customerid);
		params.put("pageno",  "0");
		Log.i("10", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("10", "json="+json);
		Gson gson = new Gson();
		MineLocationManFraLeft pp = gson.fromJson(json, MineLocationManFraLeft.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 获取收货地址管理
	 */
	public static Map<String, Object> getDelivery(String customerid,String pageno) 
			throws Exception{
		// Pages through the customer's delivery addresses with operation getdelivery, parsed as
		// MineLocationManFraRight.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getdelivery");
		params.put("customerid",  customerid);
		params.put("pageno",  pageno);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		MineLocationManFraRight pp = gson.fromJson(json, MineLocationManFraRight.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 获取省份
	 */
	public static Map<String, Object> getProvince() 
			throws Exception{
		// Takes no arguments and returns the province list; getCity and getCityZone narrow the
		// same hierarchy by provinceid and cityid.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Common.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getprovince");
		Log.i("13", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("13", "json="+json);
		Gson gson = new Gson();
		Province pp = gson.fromJson(json, Province.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	/**
	 * 获取城市
	 */
	public static Map<String, Object> getCity(String provinceid) 
			throws Exception{
		// Lists the cities of one province, parsed as City.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Common.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getcity");
		params.put("provinceid",  provinceid);
		Log.i("14", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("14", "json="+json);
		Gson gson = new Gson();
		City pp = gson.fromJson(json, City.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 获取城区
	 */
	public static Map<String, Object> getCityZone(String cityid) 
			throws Exception{
		// Lists the zones of one city with the key cityid, parsed as Area and stored whole under
		// "data".
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Common.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getcityzone");
		params.put("cityid",  cityid);
		Log.i("16", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("16", "json="+json);
		Gson gson = new Gson();
		Area pp = gson.fromJson(json, Area.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 添加收货地址
	 */
	public static Map<String, Object> addDelivery(String customerid,String truename,
			String provinceid,String cityid,String cityzoneid,
			String address,String zipcode,String phoneNum,String isdefault) 
			throws Exception{
		// Adds a delivery address for customerid, with provinceid, cityid and cityzoneid placing
		// it in that hierarchy and isdefault passed as given.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "adddelivery");
		params.put("customerid",  customerid);
		// truename and address are URL-encoded and so must not be null; zipcode and phoneNum are
		// sent unencoded.
		params.put("truename",  URLEncoder.encode(truename, "UTF-8"));
		params.put("provinceid",  provinceid);
		params.put("cityid",  cityid);
		params.put("cityzoneid",  cityzoneid);
		params.put("address",  URLEncoder.encode(address, "UTF-8"));
		params.put("zipcode",  zipcode);
		params.put("phoneNum",  phoneNum);
		params.put("isdefault",  isdefault);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		AddAddress pp = gson.fromJson(json, AddAddress.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	/**
	 * 编辑收货地址
	 */
	public static Map<String, Object> editdeLivery(String contactorid,String truename,
			String provinceid,String cityid,String cityzoneid,
			String address,String zipcode,String phoneNum,String isdefault) 
			throws Exception{
		// Takes the same address fields as addDelivery, but targets an existing record by
		// contactorid with operation editdelivery.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "editdelivery");
		params.put("contactorid",  contactorid);
		params.put("truename",  URLEncoder.encode(truename, "UTF-8"));
		params.put("provinceid",  provinceid);
		params.put("cityid",  cityid);
		params.put("cityzoneid",  cityzoneid);
		params.put("address",  URLEncoder.encode(address, "UTF-8"));
		params.put("zipcode",  zipcode);
		params.put("phoneNum",  phoneNum);
		params.put("isdefault",  isdefault);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		AddAddress pp = gson.fromJson(json, AddAddress.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 编辑位置
	 */
	public static Map<String, Object> editPosition(String contactorid,String address,
			String localX,String localY,String Province) 
			throws Exception{
		// Updates a saved position by contactorid with a new address, coordinates and Province.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "editposition");
		params.put("contactorid",  contactorid);
		// address and Province carry text, so both are encoded and must be non-null; localX and
		// localY go out as given.
		params.put("address",  URLEncoder.encode(address, "UTF-8"));
		params.put("localX",  localX);
		params.put("localY",  localY);
		params.put("Province",  URLEncoder.encode(Province, "UTF-8"));
		Log.i("19", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("19", "json="+json);
		Gson gson = new Gson();
		AddAddress pp = gson.fromJson(json, AddAddress.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 删除位置
	 */
	public static Map<String, Object> delPosition(String contactorid) 
			throws Exception{
		// Deletes a saved position by contactorid and reads the reply as Success.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "delposition");
		params.put("contactorid",  contactorid);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Gson gson = new Gson();
		Success pp = gson.fromJson(json, Success.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	/**
	 * 删除收货地址
	 */
	public static Map<String, Object> delDelivery(String contactorid) 
			throws Exception{
		// Sends a delete request for the contactorid and reads the reply as Success, logging both
		// the parameters and the raw JSON.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Customer.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "delposition");
		params.put("contactorid",  contactorid);
		Log.i("18", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("18", "json="+json);
		Gson gson = new Gson();
		Success pp = gson.fromJson(json, Success.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	/**
	 * 获取商户联系人
	 */
	public static Map<String, Object> getProvlist(String customerid) 
			throws Exception{
		// Lists the merchant contacts the customer has chatted with, parsed as MineNews.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Chat.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getprovlist");
		params.put("customerid",  customerid);
		Log.i("20", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("20", "json="+json);
		Gson gson = new Gson();
		MineNews pp = gson.fromJson(json, MineNews.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	/**
	 * 获取商品详情
	 */
	public static Map<String, Object> getProductDetail(String productid) 
			throws Exception{
		// Fetches one product's details by productid, parsed as SideGoodsDetails.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Product.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getproductdetail");
		params.put("productid",  productid);
		Log.i("25", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("25", "json="+json);
		Gson gson = new Gson();
		SideGoodsDetails pp = gson.fromJson(json, SideGoodsDetails.class);
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 获取颜色大小
	 */
	public static Map<String, Object> getProspec(String productid) 
			throws Exception{
		// Fetches the colour and size specifications of a product with operation getprospec,
		// parsed as SideGoodsDetailsColor.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Product.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getprospec");
		params.put("productid",  productid);
		Log.i("27", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("27", "json="+json);
		Gson gson = new Gson();
		SideGoodsDetailsColor pp = gson.fromJson(json, SideGoodsDetailsColor.class);
		Log.i("27", "pp="+pp.toString());
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 添加商品
	 */
	public static Map<String, Object> addItem(String customerid,String productitemid,String num) 
			throws Exception{
		// Adds num units of productitemid to the customer's cart, with num sent as the caller's
		// string.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/ShopCart.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "additem");
		params.put("customerid",  customerid);
		params.put("productitemid",  productitemid);
		params.put("num",  num);
		Log.i("29", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("29", "json="+json);
		Gson gson = new Gson();
		AddAddress pp = gson.fromJson(json, AddAddress.class);
		Log.i("29", "pp="+pp.toString());
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 获取商品评论
	 */
	public static Map<String, Object> GetProductReview(String productid,String pageno,String pagesize) 
			throws Exception{
		// Pages through the reviews of one product, parsed as SideGoodsDetailsEvaluate.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Product.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getproductreview");
		params.put("productid",  productid);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		Log.i("30", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("30", "json="+json);
		Gson gson = new Gson();
		SideGoodsDetailsEvaluate pp = gson.fromJson(json, SideGoodsDetailsEvaluate.class);
		Log.i("30", "pp="+pp.toString());
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 获取商圈列表
	 */
	public static Map<String, Object> getBizcircles(String cityZoneId) 
			throws Exception{
		// Sends the same getbizcircles request as getbizcircles above, but returns the whole
		// MapSelectBus entity under "data" instead of flattening it.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Common.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "getbizcircles");
		params.put("cityZoneId",  cityZoneId);
		Log.i("30", "params="+params.toString());
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("30", "json="+json);
		Gson gson = new Gson();
		MapSelectBus pp = gson.fromJson(json, MapSelectBus.class);
		Log.i("30", "pp="+pp.toString());
		if (data != null) {
			map.put("data", pp);
		}
		return map;
	}
	
	/**
	 * 商品列表（价格和销量）
	 */
	public static Map<String, Object> getGetprolist(String providerid,String ordertype,
			String pageno,String pagesize,boolean boo) 
			throws Exception{
		// Fetches one page of a provider's products with operation Getprolist and ordertype, and
		// boo chooses which model reads the same reply.
		Map<String, Object> map = new HashMap<String,Object>();
		String path = "http://chat.mall.example/Store.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("vercode",  "123456");
		params.put("operation",  "Getprolist");
		params.put("providerid",  providerid);
		params.put("ordertype",  ordertype);
		params.put("pageno",  pageno);
		params.put("pagesize",  pagesize);
		byte[] data = Tools.sendHttpGet(path, params);
		String json=new String(data, "utf-8");
		Log.i("100", "json================"+json.toString());
		// When boo is true the reply is read as SideMerAllgoodsInfo and each entry's category name
		// is logged; when it is false it is read as SideMerAllgoodsSalesAndPrice and each product
		// name is logged. Either way the entity goes under "data".
		if(boo){
			Gson gson = new Gson();
			SideMerAllgoodsInfo sai = gson.fromJson(json,SideMerAllgoodsInfo.class);
			if(data != null){
				map.put("data", sai);
				for(int i = 0 ; i<sai.getData().size();i++){
					Log.i("1", sai.getData().get(i).getProductCataName());
				}
			}
		}else{
			Gson gson = new Gson();
			SideMerAllgoodsSalesAndPrice sasa = gson.fromJson(json, SideMerAllgoodsSalesAndPrice.class);
			if(data != null){
				map.put("data", sasa);
				for(int i = 0 ; i<sasa.getData().size();i++){
					Log.i("1", sasa.getData().get(i).getProductName());
				}
			}
		}
		
		return map;
	}
	
}
