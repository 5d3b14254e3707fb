/*
 * Sends account requests (login, logout, phone lookup, code check, password reset) to one mobile
 * endpoint. Each request is a fresh map of form parameters, keyed by urlId and actId. Every method
 * except loginOut parses the reply into a typed result. When that parse yields null, the method
 * fills the inherited shared field errorRes from the reply; otherwise it sets errorRes to null.
 * Because errorRes is shared, each such call overwrites what the previous one left. loginOut
 * leaves errorRes untouched.
 */
package com.ralvelia.oa.android.service;

import android.util.Log;

import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.FindPassWordRes;
import com.ralvelia.oa.android.model.LoginActionRes;
import com.ralvelia.oa.android.service.util.JsonUtil;

import java.util.HashMap;

/**
 * 登录服务
 */
public class LoginService extends BaseService
{

	// 登录
	public static LoginActionRes loginAction(String account, String password)
	{

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("urlId", "mobilelogin");
		param.put("actId", "loginAction");
		param.put("account", account);
		// The password goes out as MD5(password), not as given.
		param.put("password", MD5(password));
		// Starting from "" lets the check below tell a failed request, where response is still
		// empty, from a reply that did not parse.
		String response = "";
		LoginActionRes object = null;
		try
		{
			Log.d("ip", "https://office.example/oa/mobile/enter");
			response = SOAP_UTIL.sendPostRequest("https://office.example/oa/mobile/enter", param);
			Log.i("Login", response);
			object = josnToObject(response, LoginActionRes.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A thrown request leaves response as "", so errorRes becomes null. The caller then gets
		// null with no error detail. Only a non-empty reply that failed to become LoginActionRes
		// is reparsed as ErrorRes.
		if (object == null && !response.equals(""))
		{
			errorRes = JsonUtil.fromJson(response, ErrorRes.class);
		}
		else
		{
			errorRes = null;
		}
		param.clear();
		return object;

	}

	// 退出
	public static void loginOut()
	{

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("urlId", "mobileUser");
		param.put("actId", "loginout");
		// The session is identified by SessionManager's token. The reply and any exception are
		// discarded, and errorRes is not changed.
		param.put("token", SessionManager.getInstance().getXgToken());
		try
		{

			SOAP_UTIL.sendPostRequest("https://office.example/oa/mobile/enter", param);

		}

		catch (Exception e)
		{

			e.printStackTrace();
		}
		param.clear();
	}

	// 按手机号查询
	public static FindPassWordRes queryPhone(String phoneNumber)
	{

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("urlId", "mobileUser");
		param.put("actId", "queryPhone");
		param.put("phoneNumber", phoneNumber);
		String response = "";
		FindPassWordRes object = null;

		try
		{
			response = SOAP_UTIL.sendPostRequest("https://office.example/oa/mobile/enter", param);
			Log.i("Login", response);
			object = josnToObject(response, FindPassWordRes.class);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (object == null && !response.equals(""))
		{
			errorRes = JsonUtil.fromJson(response, ErrorRes.class);
		}
		else
		{
			errorRes = null;
		}
		param.clear();

		return object;

	}

	// 校验信息是否正确
	public static BooleanRes queryCode(String account, String code)
	{
		String response = "";
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("urlId", "mobileUser");
		param.put("actId", "queryCode");
		param.put("account", account);
		param.put("code", code);
		BooleanRes isInfoRight = null;
		try
		{
			response = SOAP_UTIL.sendPostRequest("https://office.example/oa/mobile/enter", param);
			isInfoRight = JsonUtil.fromJson(response, BooleanRes.class);
		}
		catch (Exception e)
		{
		}
		Log.e("isInfoRight", response);
		// Unlike loginAction and queryPhone, this tests only the parsed result. So an empty
		// response left by a thrown request is still passed to the ErrorRes parse.
		if (isInfoRight == null)
		{
			errorRes = JsonUtil.fromJson(response, ErrorRes.class);
		}
		else
		{
			errorRes = null;
		}
		param.clear();
		return isInfoRight;
	}

	// 重置密码
	public static BooleanRes resetPassword(String account, String password)
	{

		String response = "";
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("urlId", "mobileUser");
		param.put("actId", "resetPassword");
		param.put("account", account);
		// The server expects this field as newpassword, not password.
		param.put("newpassword", MD5(password));

		BooleanRes isInfoRight = null;
		try
		{

			response = SOAP_UTIL.sendPostRequest("https://office.example/oa/mobile/enter", param);

			isInfoRight = JsonUtil.fromJson(response, BooleanRes.class);
		}
		catch (Exception e)
		{
		}
		Log.e("isInfoRight", response);
		if (isInfoRight == null)
		{
			errorRes = JsonUtil.fromJson(response, ErrorRes.class);
		}
		else
		{
			errorRes = null;
		}
		param.clear();
		return isInfoRight;

	}

}
