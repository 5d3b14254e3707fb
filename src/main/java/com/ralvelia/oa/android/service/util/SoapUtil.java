/*
 * Builds and sends form-style POST requests and returns the server's response body as a string.
 * Three helpers add shared device and app fields to a map or to a list of InfoItem; when a user
 * UUID is stored in the session, they also add the user id, the MD5-hashed password, the account
 * and the office id. The list and map sendPostRequest overloads join the parameters into
 * name=value&... text and hand it to sendPost, which uses HttpURLConnection. The entity overload
 * instead goes through an HttpClient that is built lazily and kept in a static field shared by all
 * instances. Failed requests produce an empty string rather than an exception.
 */
package com.ralvelia.oa.android.service.util;

import android.os.Build;
import android.util.Log;

import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.service.BaseService;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class SoapUtil {

	protected final String TAG = getClass().getSimpleName();
	/**
	 * Timeout is in seconds and is multiplied by 1000 wherever it is handed to a connection API,
	 * giving 30000 ms.
	 */
	private final int _Default_Timeout = 30;
	/**
	 * Shared by every instance; it is created once by getHttpClient(int) under the class lock.
	 */
	private static HttpClient client;

	
	/**
	 * Map<String,Object>调用接口 二次调用
	 * @param params
	 * @return
	 */

	public static Map<String, Object> addCommonParams(Map<String, Object> params) {
		// The value joins the device model, SDK and release into one semicolon-separated string.
		params.put(
				"mobile_type",
				"android;model=" + Build.MODEL
						+ ";sdk=" + Build.VERSION.SDK
						+ ";release=" + Build.VERSION.RELEASE);
		params.put(
				"version_number",
				CommonUtil.getVersionName());
		// 是否有用户信息
		String userUUID = SessionManager.getInstance().loadUserUUID();
		// User fields are added only when a user UUID is stored; otherwise only mobile_type and
		// version_number are put.
		if (!StringUtil.isNullString(userUUID)) {
			params.put("currentUserId", userUUID);
			String pwd = SessionManager.getInstance().loadPassWord();
			// A password the caller already put is kept; otherwise the stored password is hashed
			// with BaseService.MD5 and added, but only if it is non-empty.
			if (params.get("password") == null && !StringUtil.isNullString(pwd)) {
				pwd = BaseService.MD5(pwd);
				params.put("password", pwd);
			}
			// An account the caller supplied is kept; the stored account is put without a null
			// check.
			if (params.get("account") == null) {
				String user_account = SessionManager.getInstance().loadUser_Account();
				params.put("account", user_account);
			}

			String officeID = SessionManager.getInstance().loadUser_OfficeId();
			// currentUserId and currentOfficeId are put unconditionally, so they replace any value
			// the caller set under those keys.
			params.put("currentOfficeId", officeID);
		}

		// The same map is returned after being changed in place.
		return params;
	}
	
	/**
	 * Map<String,String>调用接口 二次调用
	 * @param params
	 * @return
	 */
	public static Map<String, String> addCommonParam(Map<String, String> params) {
		// Same steps as addCommonParams, but for maps whose values are all strings.
		params.put(
				"mobile_type",
				"android;model=" + Build.MODEL
						+ ";sdk=" + Build.VERSION.SDK
						+ ";release=" + Build.VERSION.RELEASE);
		params.put(
				"version_number",
				CommonUtil.getVersionName());
		// 是否有用户信息
		String userUUID = SessionManager.getInstance().loadUserUUID();
		if (!StringUtil.isNullString(userUUID)) {
			params.put("currentUserId", userUUID);
			String pwd = SessionManager.getInstance().loadPassWord();
			if (params.get("password") == null && !StringUtil.isNullString(pwd)) {
				pwd = BaseService.MD5(pwd);
				params.put("password", pwd);
			}
			if (params.get("account") == null) {
				String user_account = SessionManager.getInstance().loadUser_Account();
				params.put("account", user_account);
			}

			String officeID = SessionManager.getInstance().loadUser_OfficeId();
			params.put("currentOfficeId", officeID);
		}

		return params;
	}
	
	
	/**
	 * 包装参数相关
	 * @param params
	 * @return list
	 */
	public static List<InfoItem> addCommonParamItems(List<InfoItem> params) {
		// Entries are appended, so a caller item already named mobile_type or version_number ends
		// up duplicated; only password and account are guarded by hasItem.
		params.add(new InfoItem("mobile_type","android;model=" + Build.MODEL+ ";sdk=" + Build.VERSION.SDK+ ";release=" + Build.VERSION.RELEASE));
		params.add(new InfoItem("version_number",CommonUtil.getVersionName()));
		// 是否有用户信息
		String userUUID = SessionManager.getInstance().loadUserUUID();

		if (!StringUtil.isNullString(userUUID)) {
			params.add(new InfoItem("currentUserId", userUUID));
			String pwd = SessionManager.getInstance().loadPassWord();
			if (!hasItem(params, "password") && !StringUtil.isNullString(pwd)) {
				pwd = BaseService.MD5(pwd);
				params.add(new InfoItem("password", pwd));
			}
			if (!hasItem(params, "account")) {
				String user_account = SessionManager.getInstance().loadUser_Account();
				params.add(new InfoItem("account", user_account));
			}

			String officeID = SessionManager.getInstance().loadUser_OfficeId();
			params.add(new InfoItem("currentOfficeId", officeID));
		}
		
		return params;
	}
	
	/**
	 * 调用接口 二次调用(包装参数)
	 * @param path
	 * @param params
	 * @return json
	 */
	public String sendPostRequestTwo(String path, List<InfoItem> params) {
		//包装为通用参数
		params = addCommonParamItems(params);
		//调用
		return sendPostRequest(path, params);
	}
	
	/**
	 * 调用接口(不包装参数)
	 * @param strPath
	 * @param params
	 * @return
	 */
	public String sendPostRequest(String strPath, List<InfoItem> params) {
		// Each item becomes name=value through the item's string form, with no URL encoding
		// applied.
		StringBuilder paramsSB = new StringBuilder();
		if ((params != null) && (params.size() > 0))
		{
			for (InfoItem info : params)
			{
				paramsSB.append(info.getItemName());
				paramsSB.append('=').append(info.getItemValue());
				paramsSB.append('&');
			}
			// Removes the trailing separator; for items a=1 and b=2 the text "a=1&b=2&" becomes
			// "a=1&b=2".
			paramsSB.deleteCharAt(paramsSB.length() - 1);
		}
		//清空参数
	    params.clear();
		  
		// The caller's list has already been cleared at this point, so it cannot be reused for a
		// retry.
		return sendPost(paramsSB, strPath);
	}


	/**
	 * 调用接口(不包装参数)
	 * @param paramsSB
	 * @param strPath
	 * @return
	 */
	private  String sendPost(final StringBuilder paramsSB, final String strPath) {
		Log.v("strResulte_path", strPath);

		HttpURLConnection conn = null;
		OutputStream out = null;
		InputStream responseIn=null;
		String responseText = "";
		try {
			// getBytes() uses the platform default charset, and Content-Length is set from this
			// byte count rather than from the character count.
			byte[] entitydata = paramsSB.toString().getBytes();//得到实体的二进制数据
			URL url = new URL(strPath);
			conn = (HttpURLConnection) url.openConnection();
			 conn.setRequestMethod("POST");
			 //如果通过post提交数据,必须设置允许对外输出数据
			 conn.setConnectTimeout(_Default_Timeout*1000);
			 conn.setReadTimeout(_Default_Timeout*1000);
			 // setDoOutput(true) must be called before getOutputStream for the request body to be
			 // writable.
			 conn.setDoOutput(true);
			 conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); //请求实体类型
			conn.setRequestProperty("Content-Length", String.valueOf(entitydata.length));//请求实体内容长度
			out = conn.getOutputStream();
			out.write(entitydata); // 写数据，也就是提交你的表单 name=xxx&pwd=xxx
			  // Reading the response code completes the request; only status 200 leads to reading
			  // the body, and any other status falls through to return "".
			  int code = conn.getResponseCode(); // 从Web服务器获得响应代码
			if (code == 200) {
				responseIn = conn.getInputStream(); // 得到响应流
				StringBuffer buffer = new StringBuffer(); // 根据流的数据建立字符串
				// 建立字符串缓冲器
				int ch;
				// Reads one byte at a time and stores each byte as a char in the range 0–255, so
				// the buffer holds one char per byte.
				while ((ch = responseIn.read()) != -1) { // 读入所有数据
					buffer.append((char) ch); // 将读取的字符逐个添加到字符串缓冲器的末尾
				}
				// Encoding back as ISO-8859-1 restores the exact bytes that were received, which
				// are then decoded as UTF-8; a three-byte UTF-8 sequence therefore becomes a
				// single character.
				responseText = new String(buffer.toString().getBytes("8859_1"),"UTF-8"); // 调用服务器返回的数据
				return responseText;
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URL, a timeout or a refused connection, is printed
			// and the method returns "".
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				if (responseIn != null) {
					responseIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The connection is disconnected after the streams are closed, whether or not the
			// request succeeded.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
		
	}
	
	/**
	 * 调用接口(包装参数)
	 * @param strPath
	 * @param params
	 * @return
	 */
	public  String sendPostRequest(String strPath, Map<String, Object> params) {
		//包装为通用参数
		params = addCommonParams(params);

		// A String[] value expands into repeated keys, so ids → {"1","2"} gives ids=1&ids=2; other
		// values go through their string form, which makes a null value "null".
		StringBuilder paramsSB = new StringBuilder();
		if ((params != null) && (!params.isEmpty()))
		{
			// Pairs follow the map's iteration order.
			for (Map.Entry<String, Object> entry : params.entrySet())
			{
				Object obj = entry.getValue();
				//多个参数拆分为不同的key
				if (obj instanceof String[])
				{
					for (String objString : (String[]) obj)
					{
						paramsSB.append(entry.getKey());
						paramsSB.append('=').append(objString);
						paramsSB.append('&');
					}
				}
				else
				{
					paramsSB.append(entry.getKey());
					paramsSB.append('=').append(obj);
					paramsSB.append('&');
				}
			}
			paramsSB.deleteCharAt(paramsSB.length() - 1);
		}
		//清空参数
	    params.clear();
		 // The map, including the common fields added above, has been cleared before the request
		 // is sent.
		 return sendPost(paramsSB, strPath);
		
	}



	/**
	 * Posts a prepared entity through the shared client and returns the body decoded as UTF-8
	 * whatever the status code; a null entity or a protocol or IO failure gives "".
	 */
	public String sendPostRequest(String strPath, UrlEncodedFormEntity entity) {
	
		if (entity==null) {
			return "";
		}
		
		String strResulte="";

		HttpPost post = new HttpPost(strPath);
		post.setEntity(entity);

		client = getHttpClient();
		HttpEntity resEntity=null;
		    
	    try {
	            resEntity = client.execute(post).getEntity();
	            strResulte = EntityUtils.toString(resEntity, "UTF-8");
	        } catch (ClientProtocolException e) {
	        	e.printStackTrace();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }finally{ //避免因异常导致的连接泄漏
	        	// The request is aborted in every case, after the body has already been read into
	        	// a string.
	        	if(!post.isAborted()) {post.abort();}  
	            if(entity!=null) {
					try {
						// IO errors while consuming the entities are ignored, because the result
						// string is already captured.
						entity.consumeContent();
					} catch (IOException e) {
						// nothing
					}
				}  
	            if(resEntity!=null) {
					try {
						resEntity.consumeContent();
					} catch (IOException e) {
						// nothing
					}
				}  
	       
	    }  
	    return strResulte;

	}


	/**
	 * 把参数转为nvl格式
	 * @param params
	 * @return
	 */
	private UrlEncodedFormEntity  toParams(Map<String, Object> params) {
		// Null values are skipped and all other values use toString; the entity is encoded as
		// UTF-8.
		List<NameValuePair> p_params = new ArrayList<NameValuePair>();
		Set<String> keays= params.keySet();

		for(String key : keays) {
			Object obj = params.get(key);
			if (obj != null) {
				p_params.add(new BasicNameValuePair(key, obj.toString()));
			}
			
		}
	   
	    //参数  
	    try {
	    	
	    	UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(p_params, "UTF-8");	    	
	    	return  p_entity;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Returns null when the encoding is not supported.
			return null;
		}
	}
	

	/**
	 * 把参数转为nvl格式
	 * @param params
	 * @return
	 */
	private UrlEncodedFormEntity  toParams(List<InfoItem> params) {
		// Items with a null value are skipped; no charset is passed, so the library's default
		// charset is used instead of UTF-8.
		List<NameValuePair> p_params = new ArrayList<NameValuePair>();
		for(InfoItem info : params){
			if (info.getItemValue()!=null) {
				p_params.add(new BasicNameValuePair
						(info.getItemName(), info.getItemValue()));
			}
		}
	    //参数  
	    try {
	    	
	    	UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(p_params);	    	
	    	return  p_entity;  
	    	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	
	/**
	 * Linear scan that stops at the first case-sensitive name match.
	 */
	private static boolean hasItem(List<InfoItem> params, String name) {
		for (InfoItem info : params) {
			if (name.equals(info.getItemName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the existing client without locking; only the first call goes into the synchronized
	 * builder.
	 */
	private HttpClient getHttpClient() {
		if (client != null) {
			return client;
		}
		
		getHttpClient(_Default_Timeout*1000);
		return client;
	}
	
	
	/**
	 * 创建共享的 HttpClient 对象
	 * @param defaultTimeout 连接与读取超时
	 */
	private static synchronized void getHttpClient(int defaultTimeout) {
		// Checked again under the class lock so that two threads racing past the first check still
		// create only one client.
		if (client != null) {
			return;
		}
		
		BasicHttpParams httpParams = new BasicHttpParams();
		// The same value, 30000 ms from the caller, limits both connecting and waiting on socket
		// reads.
		HttpConnectionParams.setConnectionTimeout(httpParams, defaultTimeout);  
	    HttpConnectionParams.setSoTimeout(httpParams, defaultTimeout);
	    HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
	  
	    HttpClientParams.setRedirecting(httpParams, true);  
	    // A fixed browser User-Agent is sent with every request made through this client.
	    HttpProtocolParams.setUserAgent(httpParams, "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");  
	  
	    client = new DefaultHttpClient(httpParams);  
		
	}

}
