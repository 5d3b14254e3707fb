/*
 * Holds what every service shares: the SOAP client, server URLs built from one host segment, the
 * static errorRes slot that each call sets or clears, and JSON and MD5 helpers. MD5 of a string is
 * memoized in a static map, while getFileMD5String streams a file through the digest in 1 KB
 * chunks.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.service.util.SoapUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseService {

	protected static final SoapUtil SOAP_UTIL = new SoapUtil();

	/**
	 * 与服务器公共的地址段
	 */
	public static final String ip = "oa-server.example/";
	
	/**
	 * 与服务器通信地址
	 */
	public static final String baseUrl = "https://" + ip + "oa/mobile/enter";

	/**
	 * 服务器资源文件所在路径
	 */
	public static final String baseUrlResoure = "https://" + ip + "oa/mobile/";
	
	/**
	 * 上次返回的错误信息
	 */
	public static ErrorRes errorRes;
	
	public static HashMap<String, String> jsonToHashMap(String result){
		return (HashMap<String, String>) new Gson().fromJson(result, new TypeToken<HashMap<String, String>>() {}.getType());
	}

	public static  <T> T josnToObject(String json,Class<T> clazz){
		return JsonUtil.fromJson(json, clazz);
	}
	
	/** MD5缓存 **/
	private static HashMap<String, String> md5Cach = new HashMap<String, String>();

	/**
	 * 功能：MD5加密
	 * 
	 * @param string
	 * 
	 */
	public static String MD5(String string) {
		// Results are cached per input string, so a repeated input returns the stored hex digest
		// without hashing again.
		if (md5Cach.get(string) != null)
			return md5Cach.get(string);
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			return "";
		}
		char[] charArray = string.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];

		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = ((int) md5Bytes[i]) & 0xff;
			// Pads single-digit values so each byte yields two hex characters: 0x0a becomes "0a",
			// giving 32 characters for the 16-byte digest.
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		md5Cach.put(string, hexValue.toString());
		return hexValue.toString();
	}
	
	/**
	 * 用于获取一个文件的md5值(可处理大文件)
	 * 
	 * @return md5 value
	 */
	public static String getFileMD5String(File file) throws IOException {
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// read returns -1 at end of file; only the len bytes actually read are fed to the
			// digest.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			return null;
		}

		// Signum 1 reads the digest as positive. Padded with leading zeros to 32 chars, as MD5().
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return String.format("%032x", bigInt);
	}
}
