/*
 * Client calls for user-related server actions: registration, sharing, user lists, file checksums,
 * avatar and background images, password, push token and feedback. Each method puts a "urlId" and
 * "actId" pair and its arguments into a parameter map, posts it to the same mobile endpoint
 * through SOAP_UTIL or, for file uploads, UploadUtils, and parses the JSON reply. Most methods
 * return null when the request or parsing fails; if the server did reply, they then parse that
 * reply into the inherited errorRes so the caller can read the server's error. A successful call
 * sets errorRes to null, so errorRes describes only the most recent call. shareSoftByEmail and
 * getMD5Service return false or an empty string on failure instead and leave errorRes untouched.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.NoticeTopInfo;
import com.ralvelia.oa.android.model.RegisRes;
import com.ralvelia.oa.android.model.UserBean;
import com.ralvelia.oa.android.model.UserHeadBean;
import com.ralvelia.oa.android.model.UserUpdateDefinedImageRes;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.service.util.UploadUtils;
import com.ralvelia.oa.android.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserService extends BaseService {

	/**
	 * 
	 * 邮箱注册软件试用账号
	 * 
	 * @param email
	 *            邮箱
	 * 
	 * @return 返回注册结果
	 */
	public static RegisRes regis(String email) {
		RegisRes temp = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Starts empty so a failed request can be told apart from a reply that the parser could
		// not map: only a non-empty reply is parsed as ErrorRes.
		String result = "";
		params.put("urlId", "mobilereg");
		params.put("actId", "regisSendEmail");
		params.put("email", email);
		try {

			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);

			temp = JsonUtil.fromJson(result, RegisRes.class);
		} catch (Exception e) {
			temp = null;
		}
		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		return temp;
	}

	public static boolean shareSoftByEmail(String email) {
		boolean temp = false;
		HashMap<String, Object> params = new HashMap<String, Object>();
		String result = "";
		params.put("urlId", "mobileUser");
		params.put("actId", "shareSoftByEmail");
		params.put("email", email);
		// The sender's name is taken from the current session, so a user must be logged in for it
		// to be filled.
		params.put("userRealyName", SessionManager.getInstance().loadUserName());

		try {

			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);

		} catch (Exception e) {
		}

		params.clear();
		// Success is judged by the raw text: any reply containing "true" counts, and an exception
		// leaves result empty, which yields false.
		if (result.contains("true")) {
			temp = true;
		}

		return temp;

	}

	public static ArrayList<UserBean> getChapterAuditor(String cId,
			String prefix, String order, String sectionId) {
		ArrayList<UserBean> temp = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		String result = "";
		params.put("urlId", "mobilechapter");
		params.put("actId", "getUserList");
		try {

			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);

			// A reply that is not a JSON array throws here and ends in the outer catch, which
			// returns null and may fill errorRes.
			JSONArray jsonArray = new JSONArray(result);
			short size = (short) jsonArray.length();
			temp = new ArrayList<UserBean>(size);
			JSONObject jObject = null;
			// 解析出错时保留已解析的用户
			try {
				for (short i = 0; i < size; i++) {
					jObject = jsonArray.getJSONObject(i);
					UserBean bean = new UserBean();
					bean.name = jObject.getString("name");
					bean.userId = jObject.getString("userId");
					bean.icon = jObject.getString("icon");
					temp.add(bean);
				}
			} catch (Exception e) {
			}

		} catch (Exception e) {
			temp = null;
		}

		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		return temp;
	}

	/**
	 * 获取md5记录
	 * 
	 * @return 返回对应数据的的记录
	 */
	public static String getMD5Service(String type_view, String file_path,
			String type_id, String md5) {
		String result = "";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("urlId", "mobileUser");
		params.put("actId", "getFileMd5");
		// The arguments go out under the keys "username", "userUUID" and "file_user_id" as written
		// here.
		params.put("username", type_view);
		params.put("userUUID", type_id);
		params.put("file_user_id", md5);
		try {
			String rsult = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);
			JSONObject jsonObject = new JSONObject(rsult);
			// Returns the reply's "result" string, or an empty string when the request fails or
			// the key is missing.
			result = jsonObject.getString("result");
		} catch (Exception e) {
		}

		params.clear();
		return result;
	}

	/**
	 * 根据用户id查询用户头像信息
	 * 
	 * @param office_user_id
	 *            用户id
	 * @return 返回用户头像信息
	 */
	public static UserHeadBean getUserHead(String office_user_id) {
		UserHeadBean temp = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		String result = "";
		params.put("urlId", "mobileUser");
		params.put("actId", "getOtherUserHeadUrl");
		params.put("office_user_id", office_user_id);
		try {
			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);
			temp = JsonUtil.fromJson(result, UserHeadBean.class);
		} catch (Exception e) {
			temp = null;
		}

		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		return temp;
	}

	/**
	 * 修改用户头像
	 * 
	 * @param file
	 *            头像文件
	 * @return 返回修改结果
	 */
	public static BooleanRes updateHead(File file) {
		BooleanRes temp = null;
		// String values only, because UploadUtils.uploadFilePost takes a String map for its
		// multipart form.
		HashMap<String, String> params = new HashMap<String, String>();
		String result = "";
		params.put("urlId", "mobileUser");
		params.put("actId", "updateHead");
		try {
			result = UploadUtils.uploadFilePost(
					"https://oa.example/oa/mobile/enter", params, file, null);
			temp = JsonUtil.fromJson(result, BooleanRes.class);
		} catch (Exception e) {
			temp = null;
		}
		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		return temp;
	}

	public static BooleanRes updatePassword(String original, String now) {
		BooleanRes temp = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		String result = "";
		params.put("urlId", "mobileUser");
		params.put("actId", "updatePassword");
		// Both passwords go through the inherited MD5 helper before they are sent.
		params.put("oldpassword", MD5(original));
		params.put("newpassword", MD5(now));
		try {

			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);

			temp = JsonUtil.fromJson(result, BooleanRes.class);
		} catch (Exception e) {
			temp = null;
		}
		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		return temp;
	}

	public static BooleanRes updateAndroidUserInfo(String token) {
		BooleanRes temp = null;
		String result = "";
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("urlId", "mobileUser");
		parameters.put("actId", "updateAndroidUserInfo");
		// Sent as the literal "1" together with the token so the server stores it for this device
		// type.
		parameters.put("device_type", "1");
		parameters.put("token", token);
		try {
			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", parameters);
			temp = JsonUtil.fromJson(result, BooleanRes.class);
		} catch (Exception e) {
			temp = null;
		}
		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		parameters.clear();
		return temp;
	}

	/**
	 * 查看当前用户的顶级信息
	 * 
	 * @return 返回顶级信息
	 */
	public static NoticeTopInfo getTopInfo() {
		NoticeTopInfo temp = null;
		String result = "";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("urlId", "mobileUser");
		params.put("actId", "getTopInfo");
		try {
			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);
			temp = JsonUtil.fromJson(result, NoticeTopInfo.class);
		} catch (Exception e) {
			temp = null;
		}
		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		return temp;
	}

	/**
	 * 提交意见
	 * 
	 * @param content
	 *            意见内容
	 * @param email
	 *            邮箱
	 * @param phone
	 *            电话
	 * 
	 * @return 返回true代表提交成功
	 */
	public static boolean submitOption(String content, String email, String phone) {

		BooleanRes temp = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		String result = "";
		params.put("urlId", "mobileFeedback");
		params.put("actId", "addFeedback");
		params.put("email", email);
		params.put("phone", phone);
		params.put("content", content);

		try {

			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);
			temp = JsonUtil.fromJson(result, BooleanRes.class);
		} catch (Exception e) {
			temp = null;
		}
		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		// Returns the server's res flag, or false when the reply could not be parsed.
		return temp == null ? false : temp.res;

	}

	/**
	 * 从接口获取图片路径列表
	 * 
	 * @return 图片的路径列表
	 */
	public static List<String> getTopSystemImageUrls() {
		List<String> temp = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		String result = "";
		params.put("urlId", "mobileUser");
		params.put("actId", "getTopSystemImageUrls");
		try {
			result = SOAP_UTIL.sendPostRequest(
					"https://oa.example/oa/mobile/enter", params);
			Gson gson = new Gson();
			// The anonymous TypeToken keeps the generic ArrayList<String> type so Gson can build a
			// list of strings from a JSON array.
			temp = gson.fromJson(result, new TypeToken<ArrayList<String>>() {
			}.getType());

		} catch (Exception e) {
			temp = null;
		}
		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		return temp;
	}

	/**
	 * 修改背景
	 * 
	 * @param file
	 *            图片文件路径
	 * @param url
	 *            图片地址
	 * @return 返回修改后的url路径
	 */
	public static UserUpdateDefinedImageRes updateDefinedImage(String file,
			String url) {
		UserUpdateDefinedImageRes temp = null;
		HashMap<String, String> params = new HashMap<String, String>();
		String result = "";
		params.put("urlId", "mobileUser");
		// No local file selects the "systemDefinedImage" action, which sends only the url; a file
		// path selects "updateDefinedImage" and uploads that file.
		if (file == null || file.equals("")) {
			params.put("actId", "systemDefinedImage");
		} else {
			params.put("actId", "updateDefinedImage");
		}
		params.put("url", url);
		try {
			// The upload call is chosen by StringUtil.isNullString, a separate check from the one
			// that picked actId above.
			if (StringUtil.isNullString(file)) {
				result = UploadUtils.uploadFilePost(
						"https://oa.example/oa/mobile/enter", params, null, null);
			} else {
				result = UploadUtils.uploadFilePost(
						"https://oa.example/oa/mobile/enter", params, new File(
								file), null);
			}
			temp = JsonUtil.fromJson(result, UserUpdateDefinedImageRes.class);
		} catch (Exception e) {
			temp = null;
		}
		if (temp == null && !result.equals("")) {
			errorRes = JsonUtil.fromJson(result, ErrorRes.class);
		} else {
			errorRes = null;
		}
		params.clear();
		return temp;

	}

}
