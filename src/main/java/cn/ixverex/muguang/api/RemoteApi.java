package cn.ixverex.muguang.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the form parameters for each server endpoint. Each method hands them to NetworkClient
 * together with a page path, an optional Bundle of extras and a number. Every map value is a
 * string, and numbers become text by concatenation with "". The number given to sendRequest is
 * different in every method here, so a new endpoint should take one not yet used.
 */
public class RemoteApi {
	private static RemoteApi instance = null;

	/**
	 * Only queryDynamicByLbs formats coordinates here, always with six decimal places and
	 * half-even rounding. For example 116.4073963 becomes "116.407396", and 0.5 becomes ".500000"
	 * because the "#" integer part may be empty. The separator symbols are fixed to Locale.US, so
	 * the decimal separator is always a point.
	 */
	private DecimalFormat coordFormat = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));
	private Context context = null;

	/**
	 * 构造函数.
	 * 
	 * @param context
	 */
	public RemoteApi(Context context) {
		this.context = context;
	}

	/**
	 * 获取远程服务实例.
	 * 
	 * @param context
	 * @return
	 */
	public static RemoteApi getInstance(Context context) {
		// The context given on the first call is kept for every later call. Contexts passed in
		// afterwards are ignored once the instance exists.
		if (instance == null) {
			instance = new RemoteApi(context);
		}
		return instance;
	}

	/**
	 * 新浪注册接口.
	 * 
	 * @param sinatoken 新浪token
	 * @param nickname  用户昵称
	 * @param sex       性别
	 * @param sign      心情
	 * @param headurl   头像链接
	 * @param location  地址
	 * @param callback  数据回调
	 */
	public void addUserBySina(String sinatoken, String nickname, String sex, String sign, String headurl, String location, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sinaToken", sinatoken);
		params.put("nickName", nickname);
		params.put("sex", sex);
		params.put("sign", sign);
		params.put("headImg", headurl);
		params.put("location", location);
		// The token value is replaced by "***" in this log line, while the other fields are logged
		// as given.
		LogUtil.log("parame", "sinaToken:***" + ",nickName:" + nickname + ",sex:" + sex + ",sign:" + sign + ",headImg:" + headurl + ",location:" + location);
		// The URL is built here once for logging and again in the call below, so both must name
		// the same path.
		LogUtil.log("url", "url:" + AppUtils.buildPageUrl(context, "account/adduserbysina"));
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "account/adduserbysina"), params, 1, callback);
	}

	/**
	 * 获取accessToken.
	 * 
	 * @param refreshToken 验证的refreshToken
	 * @param userId       用户id
	 * @param callback     数据回调
	 */
	public void getAccessToken(String refreshToken, String userId, DataCallback3 callback) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("refreshToken", refreshToken);
		params.put("userId", userId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "account/getaccesstoken"), params, 2, callback);
	}

	/**
	 * 获取RefreshToken.
	 * 
	 * @param username 用户名
	 * @param passwd   密码
	 * @param callback 数据回调
	 */
	public void getRefreshToken(String username, String passwd, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", username);
		params.put("passwd", passwd);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "account/getrefreshtoken"), params, 3, callback);
	}

	/**
	 * 查询用户个人信息.
	 * 
	 * @param userId   用户Id
	 * @param callback 数据回调
	 */
	public void getMe(String userId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "user/getme"), params, 4, callback);
	}

	/**
	 * 查询用户
	 * 
	 * @param userId    用户id
	 * @param targetId  目标用户id
	 * @param callback  数据回调
	 */
	public void getUser(String userId, String targetId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("targetUserId", targetId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "user/getuser"), params, 5, callback);
	}

	/**
	 * 修改消息设置
	 * 
	 * @param userId    用户Id
	 * @param key       消息格式 1-消息提示音,2-振动 3-勿扰 4-特别关注
	 * @param status    设置值
	 * @param callback  数据回调
	 */
	public void modifyMsgSetting(String userId, int key, int status, DataCallback3 callback) {
		// This raw map accepts any value type, but only strings are put into it, matching the
		// typed maps in the other methods.
		Map params = new HashMap();
		params.put("userId", userId);

		// Only one setting is changed per call. A key outside 1 to 4 falls to default and sends a
		// request carrying only userId.
		switch (key) {
		case 1:
			// The status is sent as its decimal text, for example 1 as "1".
			params.put("isOpenSound", "" + status);
			break;
		case 2:
			params.put("isOpenVibration", "" + status);
			break;
		case 3:
			params.put("isOpenSleep", "" + status);
			break;
		case 4:
			params.put("isChatWithAttention", "" + status);
			break;
		default:
			break;
		}

		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "user/modifymsgsetting"), params, 6, callback);
	}

	/**
	 * 修改用户信息.
	 * 
	 * @param userId    用户Id.
	 * @param key       消息格式 1-头像,2-昵称 3-性别 4-位置 5-个性签名 6-特征墙
	 * @param value     修改值
	 * @param callback  数据回调
	 */
	public void modifyUserInfo(String userId, int key, String value, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);

		// Only one field is changed per call. A key outside 1 to 6 falls to default and sends a
		// request carrying only userId.
		switch (key) {
		case 1:
			// Concatenation turns a null value into the four-letter text "null" instead of leaving
			// the field out. The same holds for every branch of this switch.
			params.put("headUrl", "" + value);
			break;
		case 2:
			params.put("nickname", "" + value);
			break;
		case 3:
			params.put("sex", "" + value);
			break;
		case 4:
			params.put("location", "" + value);
			break;
		case 5:
			params.put("sign", "" + value);
			break;
		case 6:
			params.put("featureWall", "" + value);
			break;
		default:
			break;
		}

		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "user/modifyuserinfo"), params, 7, callback);
	}

	/**
	 * 获取头像上传token.
	 * 
	 * @param userId   用户Id.
	 * @param callback 数据回调
	 */
	public void getHeadToken(String userId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "user/gettoken/head"), params, 8, callback);
	}

	/**
	 * 获取特征墙上传token.
	 * 
	 * @param userId   用户Id.
	 * @param callback 数据回调
	 */
	public void getFeaterWallToken(String userId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "user/gettoken/featerwall"), params, 9, callback);
	}

	/**
	 * 新增关注.
	 * 
	 * @param userId      用户Id
	 * @param targetId    被添加的用户id
	 * @param callback    数据回调
	 */
	public void addAttention(String userId, String targetId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("targetUserId", targetId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/addattention"), params, 10, callback);
	}

	/**
	 * 删除关注
	 * 
	 * @param userId      用户Id
	 * @param targetId    要删除的用户id
	 * @param callback    数据回调
	 */
	public void deleteAttention(String userId, String targetId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("targetUserId", targetId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/deleteattention"), params, 11, callback);
	}

	/**
	 * 新增黑名单.
	 * 
	 * @param userId      用户Id
	 * @param targetId    加入黑名单的用户Id
	 * @param callback    数据回调
	 */
	public void addBlacker(String userId, String targetId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("targetUserId", targetId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/addblacker"), params, 12, callback);
	}

	/**
	 * 解除黑名单.
	 * 
	 * @param userId      用户Id.
	 * @param targetId    要删除的用户Id
	 * @param callback    数据回调
	 */
	public void deleteBlacker(String userId, String targetId, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		// A null targetId is sent as the text "null" because of the concatenation.
		params.put("targetUserId", "" + targetId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/deleteblacker"), params, 13, callback);
	}

	/**
	 * 查询我的关注列表
	 * 
	 * @param userId   用户id
	 * @param timestamp  时间戳
	 * @param callback    数据回调
	 */
	public void queryMyAttentionList(String userId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		// The long timestamp is sent as decimal text, for example 1700000000000 as
		// "1700000000000".
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/querymyattentionlist"), params, 14, callback);
	}

	/**
	 * 查询我的粉丝列表
	 * 
	 * @param userId   用户id
	 * @param timestamp  时间戳
	 * @param callback    数据回调
	 */
	public void queryMyFunsList(String userId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/querymyfunslist"), params, 15, callback);
	}

	/**
	 * 查询我的黑名单
	 * 
	 * @param userId   用户id
	 * @param callback    数据回调
	 */
	public void queryMyBlackerList(String userId, DataCallback3 callback) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/querymyblackerlist"), params, 16, callback);
	}

	/**
	 * 通过经纬度查询动态.
	 * 
	 * @param extras    传递参数
	 * @param userId    用户Id.
	 * @param timestamp 时间戳
	 * @param latitude  纬度
	 * @param longitude 经度
	 * @param altitude  海拔
	 * @param radius    半径
	 * @param country   国家
	 * @param province  省份
	 * @param city      城市
	 * @param district  区县
	 * @param street    街道
	 * @param road      号
	 * @param poiName   地址名称
	 * @param adCode    邮编
	 * @param cardSize  卡片大小
	 * @param callback  数据回调
	 */
	public void queryDynamicByLbs(Bundle extras, String userId, long timestamp, double latitude, double longitude, double altitude, int radius, String country, String province, String city, String district, String street, String road, String poiName, String adCode, int cardSize, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("timestamp", "" + timestamp);

		// These coordinates go through coordFormat, so 39.9 is sent as "39.900000". Every other
		// endpoint in this class sends coordinates through Double.toString, which would give
		// "39.9" for the same value.
		params.put("latitude", "" + coordFormat.format(latitude));
		params.put("longitude", "" + coordFormat.format(longitude));
		// Altitude and radius are not formatted, so an altitude of 12 is sent as "12.0" and a
		// radius of 500 as "500".
		params.put("altitude", "" + altitude);
		params.put("radius", "" + radius);
		params.put("country", country);
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("street", street);
		params.put("road", road);
		params.put("poiName", poiName);
		params.put("adCode", adCode);
		// The card size is sent as plain integer text.
		params.put("cardSize", "" + cardSize);
		// The caller's extras are passed through unchanged, and none of the parameters above are
		// placed in them.
		NetworkClient.getInstance(context).sendRequest(extras, AppUtils.buildPageUrl(context, "dynamic/querydynamicbylbs"), params, 23, callback);
	}

	/**
	 * 添加反馈.
	 * 
	 * @param userId    用户id
	 * @param content   反馈内容
	 * @param linkman   联系方式
	 * @param callback  数据回调
	 */
	public void addFeedback(String userId, String content, String linkman, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("content", content);
		params.put("linkman", linkman);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "config/addfeedback"), params, 24, callback);
	}

	/**
	 * 查询版本更新.
	 * 
	 * @param callback  数据回调
	 */
	public void queryVersion(DataCallback3 callback) {
		// The map is empty rather than null because this endpoint takes no parameters.
		HashMap<String, String> params = new HashMap<String, String>();
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "config/queryversion"), params, 25, callback);
	}

	/**
	 * 查询用户关注列表.
	 * 
	 * @param targetId  目标用户Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void queryUserAttentionList(String targetId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("targetUserId", targetId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/queryuserattentionlist"), params, 26, callback);
	}

	/**
	 * 查询用户粉丝列表.
	 * 
	 * @param targetId  目标用户Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void queryUserFunsList(String targetId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("targetUserId", targetId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "relation/queryuserfunslist"), params, 27, callback);
	}

	/**
	 * 获取发动态的token.
	 * 
	 * @param userId   用户Id.
	 * @param bean     PublishDynamicBean
	 * @param callback 数据回调
	 */
	public void getDynamicToken(String userId, PublishDynamicBean bean, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		// Extras are attached only when a bean is given, stored under "dynamicBean". A null bean
		// sends no Bundle at all rather than an empty one.
		Bundle bundle = null;
		if (bean != null) {
			bundle = new Bundle();
			bundle.putParcelable("dynamicBean", bean);
		}
		NetworkClient.getInstance(context).sendRequest(bundle, AppUtils.buildPageUrl(context, "dynamic/gettoken"), params, 28, callback);
	}

	/**
	 * 增加动态.
	 * 
	 * @param bean        PublishDynamicBean
	 * @param userId      用户id
	 * @param url         图片链接
	 * @param skey        图片上传的key
	 * @param latitude    纬度
	 * @param longitude   经度
	 * @param altitude    海拔
	 * @param content     发布内容
	 * @param country     国家
	 * @param province    省
	 * @param city        城市
	 * @param district    区县
	 * @param street      街道
	 * @param road        号
	 * @param poiName     地址名称
	 * @param adCode      邮编
	 * @param isAnonymous 是否是匿名
	 * @param reserved    保留字段
	 * @param tagJson     标签json
	 * @param businessId  商家Id
	 * @param callback    数据回调
	 */
	public void addDynamic(PublishDynamicBean bean, String userId, String url, String skey, double latitude, double longitude, double altitude, String content, String country, String province, String city, String district, String street, String road, String poiName, String adCode, int isAnonymous, String reserved, String tagJson, String businessId, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("url", url);
		params.put("skey", skey);
		// These coordinates use Double.toString and not coordFormat, so the number of decimals
		// depends on the value.
		params.put("longitude", "" + longitude);
		params.put("latitude", "" + latitude);
		params.put("altitude", "" + altitude);
		params.put("content", content);
		params.put("country", country);
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("street", street);
		params.put("road", road);
		params.put("poiName", poiName);
		params.put("adCode", adCode);
		params.put("isAnonymous", "" + isAnonymous);
		// tagJson and businessId pass through concatenation, so a null in either is sent as the
		// text "null". The other string fields are put as passed and may be null.
		params.put("tagJson", "" + tagJson);
		params.put("businessId", "" + businessId);
		Bundle bundle = null;
		if (bean != null) {
			bundle = new Bundle();
			bundle.putParcelable("dynamicBean", bean);
		}
		NetworkClient.getInstance(context).sendRequest(bundle, AppUtils.buildPageUrl(context, "dynamic/adddynamic"), params, 29, callback);
	}

	/**
	 * 通过横幅增加动态.
	 * 
	 * @param bean        PublishDynamicBean
	 * @param userId      用户id
	 * @param url         图片链接
	 * @param skey        图片上传的key
	 * @param latitude    纬度
	 * @param longitude   经度
	 * @param altitude    海拔
	 * @param content     发布内容
	 * @param country     国家
	 * @param province    省
	 * @param city        城市
	 * @param district    区县
	 * @param street      街道
	 * @param road        号
	 * @param poiName     地址名称
	 * @param adCode      邮编
	 * @param isAnonymous 是否是匿名
	 * @param reserved    保留字段
	 * @param tagJson     标签json
	 * @param bannerId    横幅Id
	 * @param businessId  商家Id
	 * @param callback    数据回调
	 */
	public void addDynamicByBanner(PublishDynamicBean bean, String userId, String url, String skey, double latitude, double longitude, double altitude, String content, String country, String province, String city, String district, String street, String road, String poiName, String adCode, int isAnonymous, String reserved, String tagJson, String bannerId, String businessId, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("url", url);
		params.put("skey", skey);
		// As in addDynamic, the coordinates are sent through Double.toString.
		params.put("longitude", "" + longitude);
		params.put("latitude", "" + latitude);
		params.put("altitude", "" + altitude);
		params.put("content", content);
		params.put("country", country);
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("street", street);
		params.put("road", road);
		params.put("poiName", poiName);
		params.put("adCode", adCode);
		params.put("isAnonymous", "" + isAnonymous);
		// Unlike addDynamic, tagJson and bannerId are put as passed here. Only businessId is
		// concatenated, so a null businessId becomes the text "null" while a null bannerId stays
		// null.
		params.put("tagJson", tagJson);
		params.put("bannerId", bannerId);
		params.put("businessId", "" + businessId);
		Bundle bundle = null;
		if (bean != null) {
			bundle = new Bundle();
			bundle.putParcelable("dynamicBean", bean);
		}
		// 68 is out of order with the neighbouring methods, but no other method in this class uses
		// it.
		NetworkClient.getInstance(context).sendRequest(bundle, AppUtils.buildPageUrl(context, "dynamic/adddynamicbybanner"), params, 68, callback);
	}

	/**
	 * 删除动态.
	 * 
	 * @param userId     用户id
	 * @param dynamicKey 动态的key
	 * @param callback   数据回调
	 */
	public void deleteDynamic(String userId, String dynamicKey, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("dynamicKey", dynamicKey);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/deletedynamic"), params, 30, callback);
	}

	/**
	 * 发送动态表情.
	 * 
	 * @param userId        用户Id
	 * @param dynamicKey    动态的key
	 * @param dynamicUserId 动态发布用户id
	 * @param emoji         表情id
	 * @param position      动态在列表中的位置
	 * @param callback      数据回调
	 */
	public void addDynamicPraise(String userId, String dynamicKey, String dynamicUserId, int emoji, int position, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		params.put("emoji", "" + emoji);
		// The Bundle is always created so that the emoji id and the list position travel with the
		// request as extras. The position is not among the parameters sent to the server. Only the
		// emoji goes into both the map and the Bundle.
		Bundle bundle = new Bundle();
		bundle.putInt("emojiId", emoji);
		bundle.putInt("dynamicPosition", position);
		NetworkClient.getInstance(context).sendRequest(bundle, AppUtils.buildPageUrl(context, "dynamic/adddynamicpraise"), params, 31, callback);
	}

	/**
	 * 查询动态详情.
	 * 
	 * @param userId        用户id
	 * @param dynamicKey    动态的key
	 * @param dynamicUserId 动态用户的id
	 * @param callback      数据回调
	 */
	public void getDynamicDetail(String userId, String dynamicKey, String dynamicUserId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/getdynamicdetail"), params, 35, callback);
	}

	/**
	 * 查询该用户所属动态列表.
	 * 
	 * @param userId    用户Id
	 * @param targetId  目标用户的Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void queryDynamicList(String userId, String targetId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("targetUserId", targetId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/querydynamiclist"), params, 36, callback);
	}

	/**
	 * 查询关注列表的动态表.
	 * 
	 * @param userId    用户Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void queryFriendDynamicList(String userId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/queryfrienddynamiclist"), params, 38, callback);
	}

	/**
	 * 发送聊天信息.
	 * 
	 * @param extras      传递参数
	 * @param userId      用户Id
	 * @param targetId    目标用户Id
	 * @param content     发送内容
	 * @param contentType 内容类型
	 * @param skey        上传key
	 * @param fromType    来源
	 * @param fromJson    来源参数
	 * @param callback    数据回调
	 */
	public void addChatMsg(Bundle extras, String userId, String targetId, String content, int contentType, String skey, String fromType, String fromJson, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("targetUserId", targetId);
		params.put("content", content);
		params.put("contentType", "" + contentType);
		params.put("skey", skey);
		params.put("fromType", fromType);
		params.put("fromJson", fromJson);
		// The extras Bundle is handed over unchanged alongside the request. contentType is sent as
		// integer text, while skey, fromType and fromJson are put as passed.
		NetworkClient.getInstance(context).sendRequest(extras, AppUtils.buildPageUrl(context, "msg/addchatmsg"), params, 39, callback);
	}

	/**
	 * 获取最新聊天信息
	 * 
	 * @param userId    用户Id
	 * @param targetId  目标Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void getNewChatMsg(String userId, String targetId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("targetUserId", targetId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "msg/getnewchatmsg"), params, 40, callback);
	}

	/**
	 * 获取最新聊天和动态表情通知.
	 * 
	 * @param userId          用户Id
	 * @param timestamp       时间戳
	 * @param lastRequestTime 上一次请求时间
	 * @param callback        数据回调
	 */
	public void queryNewMsgNotice(String userId, long timestamp, long lastRequestTime, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("timestamp", "" + timestamp);
		params.put("lastRequestTime", "" + lastRequestTime);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "msg/querynewmsgnotice"), params, 41, callback);
	}

	/**
	 * 第三方应用开启上传token.
	 * 
	 * @param pushToken   推送token
	 * @param pushChannel 推送渠道
	 * @param callback    数据回调
	 */
	public void miniStart(String pushToken, String pushChannel, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pushToken", pushToken);
		params.put("pushChannel", pushChannel);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "config/ministart"), params, 44, callback);
	}

	/**
	 * 获取聊天图片上传token
	 * 
	 * @param extras   传递参数
	 * @param userId   用户Id
	 * @param callback 数据回调
	 */
	public void getChatImgToken(Bundle extras, String userId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		// The caller's extras go with the request unchanged, and the map holds only the user id.
		NetworkClient.getInstance(context).sendRequest(extras, AppUtils.buildPageUrl(context, "msg/getchatimgtoken"), params, 45, callback);
	}

	/**
	 * 修改当前用户的推送token
	 * 
	 * @param pushToken   推送token
	 * @param pushChannel 推送渠道
	 * @param callback    数据回调
	 */
	public void modifyToken(String pushToken, String pushChannel, DataCallback3 callback) {
		// The user id is read from UserPreferences at call time rather than taken as a parameter.
		// The request therefore carries whatever id is stored when this runs.
		String userId = UserPreferences.getInstance(context).getUserId();
		Map params = new HashMap();
		params.put("userId", userId);
		// A null pushToken is sent as the text "null", while pushChannel is put as passed.
		params.put("pushToken", "" + pushToken);
		params.put("pushChannel", pushChannel);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "user/modifytoken"), params, 50, callback);
	}

	/**
	 * 登出
	 * 
	 * @param callback 数据回调
	 */
	public void logout(DataCallback3 callback) {
		// As in modifyToken, the user id comes from UserPreferences and not from the caller.
		String userId = UserPreferences.getInstance(context).getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "account/logout"), params, 22, callback);
	}

	/**
	 * 举报动态
	 * 
	 * @param userId        用户Id
	 * @param dynamicUserId 动态用户Id
	 * @param dynamicKey    动态key
	 * @param reason        举报原因
	 * @param callback      数据回调
	 */
	public void addReportDynamic(String userId, String dynamicUserId, String dynamicKey, String reason, DataCallback3 callback) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("dynamicUserId", dynamicUserId);
		params.put("dynamicKey", dynamicKey);
		params.put("reason", reason);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "config/addreportdynamic"), params, 52, callback);
	}

	/**
	 * 查询新的通知类别信息
	 * 
	 * @param userId       用户Id
	 * @param lastNoticeTime   最后一次获取通知的时间
	 * @param callback        数据回调
	 */
	public void queryNewNotice(String userId, long lastNoticeTime, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		// The server key is "lastNoticeTimeOfClient", which differs from the parameter name.
		params.put("lastNoticeTimeOfClient", "" + lastNoticeTime);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "msg/querynewnotice"), params, 56, callback);
	}

	/**
	 * 查询前面的通知信息.
	 * 
	 * @param userId    用户Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void queryEarlyNotice(String userId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "msg/queryearlynotice"), params, 57, callback);
	}

	/**
	 * QQ注册接口.
	 * 
	 * @param openId   QQ token
	 * @param nickname 昵称
	 * @param sex      性别
	 * @param sign     心情
	 * @param headurl  头像链接
	 * @param location 地址
	 * @param callback 数据回调
	 */
	public void addUserByQq(String openId, String nickname, String sex, String sign, String headurl, String location, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		// The openId argument is sent under the key "qqToken".
		params.put("qqToken", openId);
		params.put("nickName", nickname);
		params.put("sex", sex);
		params.put("sign", sign);
		params.put("headImg", headurl);
		params.put("location", location);
		// As with the Sina variant, the token is logged only as "***".
		LogUtil.log("parame", "qqToken:***" + ",nickName:" + nickname + ",sex:" + sex + ",sign:" + sign + ",headImg:" + headurl + ",location:" + location);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "account/adduserbyqq"), params, 59, callback);
	}

	/** 从卡片中查看动态详情 **/
	public void viewDynamicFromCard(String userId, String dynamicKey, String dynamicUserId, DataCallback3 callback) {
		// This method, viewDynamicFromUser, viewDynamicFromFriendDynamicList, viewDynamicFromCity
		// and viewDynamicFromRecommend send identical parameters. They differ only in the path and
		// the number.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/viewdynamicfromcard"), params, 60, callback);
	}
	/** 从用户动态列表查看动态详情 **/
	public void viewDynamicFromUser(String userId, String dynamicKey, String dynamicUserId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/viewdynamicfromuser"), params, 61, callback);
	}
	/** 从关注列表查看动态详情 **/
	public void viewDynamicFromFriendDynamicList(String userId, String dynamicKey, String dynamicUserId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/viewdynamicfromfrienddynamiclist"), params, 63, callback);
	}
	/** 清除消息 **/
	public void clearMsg(String userId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "msg/clearmsg"), params, 64, callback);
	}

	/**
	 * 查询用户动态列表定位.
	 * 
	 * @param targetId   目标用户Id
	 * @param callback   数据回调
	 */
	public void queryUserDynamicListByMap(String targetId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("targetUserId", targetId);

		// This logs the target id under the label "userId" through android.util.Log directly
		// rather than through LogUtil.
		Log.d("DevTag", "userId:" + targetId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/queryuserdynamiclistbymap"), params, 65, callback);
	}

	/**
	 * 查询周围商家信息.
	 * 
	 * @param extras    传递参数
	 * @param userId    用户Id
	 * @param longitude 经度
	 * @param latitude  纬度
	 * @param keyword   关键字
	 * @param type      查询类型
	 * @param callback  数据回调
	 */
	public void searchShopByLbs(Bundle extras, String userId, double longitude, double latitude, String keyword, int type, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		// These coordinates use Double.toString, so they do not have the fixed six decimals of
		// queryDynamicByLbs.
		params.put("longitude", "" + longitude);
		params.put("latitude", "" + latitude);
		params.put("keyword", keyword);
		params.put("type", "" + type);
		NetworkClient.getInstance(context).sendRequest(extras, AppUtils.buildPageUrl(context, "search/searchshopbylbs"), params, 69, callback);
	}

	/**
	 * 查询推荐列表.
	 * 
	 * @param userId    用户Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void queryDynamicByRecommend(String userId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		// The timestamp is sent under the key "recommendTime", not "timestamp" as in the other
		// list queries.
		params.put("recommendTime", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/querydynamicbyrecommend"), params, 66, callback);
	}

	/**
	 * 查询同城列表.
	 * 
	 * @param userId    用户Id
	 * @param timestamp 时间戳
	 * @param latitude  纬度
	 * @param longitude 经度
	 * @param country   国家
	 * @param province  省份
	 * @param city      城市
	 * @param district  区县
	 * @param street    街道
	 * @param road      号
	 * @param poiName   地址名称
	 * @param adCode    邮编
	 * @param callback  数据回调
	 */
	public void queryDynamicByCity(String userId, long timestamp, double latitude, double longitude, String country, String province, String city, String district, String street, String road, String poiName, String adCode, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("timestamp", "" + timestamp);
		// These coordinates are not passed through coordFormat. Double.toString sends 39.9 as
		// "39.9" and 0.0001 as "1.0E-4", so the text differs from what queryDynamicByLbs sends for
		// the same point.
		params.put("latitude", "" + latitude);
		params.put("longitude", "" + longitude);
		// Altitude is always the text "0" for this endpoint because the method has no altitude
		// parameter.
		params.put("altitude", "" + "0");
		params.put("country", country);
		params.put("province", province);
		params.put("city", city);
		params.put("district", district);
		params.put("street", street);
		params.put("road", road);
		params.put("poiName", poiName);
		params.put("adCode", adCode);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/querydynamicbycity"), params, 67, callback);
	}

	/**
	 * 从同城列表点击查看详情
	 * 
	 * @param userId   用户Id
	 * @param dynamicKey       动态key
	 * @param dynamicUserId        动态用户Id
	 * @param callback   数据回调
	 */
	public void viewDynamicFromCity(String userId, String dynamicKey, String dynamicUserId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/viewdynamicfromcity"), params, 70, callback);
	}

	/**
	 * 从推荐列表点击查看详情
	 * 
	 * @param userId   用户Id
	 * @param dynamicKey       动态key
	 * @param dynamicUserId        动态用户Id
	 * @param callback   数据回调
	 */
	public void viewDynamicFromRecommend(String userId,String dynamicKey, String dynamicUserId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "dynamic/viewdynamicfromrecommend"), params, 71, callback);
	}

	/**
	 * 查询我去过列表
	 * 
	 * @param userId    用户Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void queryIWantToDynamics(String userId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "business/queryiwanttodynamics"), params, 72, callback);
	}

	/**
	 * 查询用户去过列表
	 * 
	 * @param userId    用户Id
	 * @param targetId  目标用户Id
	 * @param timestamp 时间戳
	 * @param callback  数据回调
	 */
	public void queryUserWantToDynamics(String userId, String targetId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("targetUserId", targetId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "business/queryuserwanttodynamics"), params, 74, callback);
	}

	/**
	 * 新增去过列表
	 * 
	 * @param dynamicKey   动态key
	 * @param dynamicUserId 动态用户Id
	 * @param businessId  商家Id
	 * @param callback    数据回调
	 */
	public void addIWantToDynamic(String dynamicKey, String dynamicUserId, String businessId, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		// A null businessId is sent as the text "null", while the two dynamic fields are put as
		// passed.
		params.put("businessId", "" + businessId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "business/addiwanttodynamic"), params, 75, callback);
	}

	/**
	 * 取消去过列表
	 * 
	 * @param dynamicKey   动态key
	 * @param dynamicUserId 动态用户Id
	 * @param businessId  商家Id
	 * @param callback    数据回调
	 */
	public void cancelIWantToDynamic(String dynamicKey, String dynamicUserId, String businessId, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("dynamicKey", dynamicKey);
		params.put("dynamicUserId", dynamicUserId);
		// Same conversion as addIWantToDynamic: a null businessId becomes "null".
		params.put("businessId", "" + businessId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "business/canceliwanttodynamic"), params, 76, callback);
	}

	/**
	 * 查询商家信息
	 * 
	 * @param businessId  商家Id
	 * @param callback   数据回调
	 */
	public void getBusinessInfo(String businessId, DataCallback3 callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("businessId", businessId);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "business/getbusinessinfo"), params, 73, callback);
	}
	/**
	 * 查询去过动态列表
	 * @param businessId 商家Id
	 * @param timestamp  时间戳
	 * @param callback  数据回调
	 */
	public void queryIntoBusinessDynamic(String businessId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("businessId", businessId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "business/queryintobusinessdynamic"), params, 77, callback);
	}

	/**
	 * 查询商家动态列表
	 * 
	 * @param businessId 商家Id
	 * @param timestamp  时间戳
	 * @param callback   数据回调
	 */
	public void queryBusinessWantToUser(String businessId, long timestamp, DataCallback3 callback) {
		Map params = new HashMap();
		params.put("businessId", businessId);
		params.put("timestamp", "" + timestamp);
		NetworkClient.getInstance(context).sendRequest(null, AppUtils.buildPageUrl(context, "business/querybusinesswanttouser"), params, 78, callback);
	}
}
