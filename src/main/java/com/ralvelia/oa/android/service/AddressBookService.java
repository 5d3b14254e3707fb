/*
 * Fetches address-book data from the mobilecontacts endpoint: each method posts a urlId/actId map
 * through the inherited SOAP_UTIL and decodes the reply with Gson into a typed list. On failure
 * the server's error body is recorded in the static errorRes from BaseService. Callers should read
 * errorRes right after a null return, before another service call overwrites it.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.addressbook.OfficeUserBean;
import com.ralvelia.oa.android.model.addressbook.RelevanceUnitBean;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName：AddressBookService.java
 */
public class AddressBookService extends BaseService {

	/**
	 * 获取用户关联的机构列表
	 */
	public static List<RelevanceUnitBean> getRelevanceUnits() {
		List<RelevanceUnitBean> result = null;
		HashMap<String, Object> Map = new HashMap<String, Object>();// soap请求参数
		Map.put("urlId", "mobilecontacts");
		Map.put("actId", "getRelevanceUnits");

		String soapResult = "";
		try {
			soapResult = SOAP_UTIL.sendPostRequest(baseUrl, Map);
			// A TypeToken subclass keeps the generic element type, which a plain ArrayList.class
			// would lose, so Gson builds RelevanceUnitBean objects rather than maps.
			java.lang.reflect.Type type = new TypeToken<ArrayList<RelevanceUnitBean>>() {
			}.getType();
			result = new Gson().fromJson(soapResult, type);
		} catch (Exception e) {
			result = null;
		}
		// errorRes is parsed from a non-empty response that failed to parse as the list, and
		// cleared otherwise.
		if (result == null && !soapResult.equals("")) {
			errorRes = JsonUtil.fromJson(soapResult, ErrorRes.class);
		} else {
			errorRes = null;
		}
		Map.clear();
		return result;
	}

	/**
	 * 获取联系人列表
	 */
	public static List<OfficeUserBean> getContactsList() {
		List<OfficeUserBean> result = null;
		HashMap<String, Object> Map = new HashMap<String, Object>();// soap请求参数
		Map.put("urlId", "mobilecontacts");
		Map.put("actId", "getContactsList");

		String soapResult = "";
		try {
			soapResult = SOAP_UTIL.sendPostRequest(baseUrl, Map);
			java.lang.reflect.Type type = new TypeToken<ArrayList<OfficeUserBean>>() {
			}.getType();
			result = new Gson().fromJson(soapResult, type);
		} catch (Exception e) {
			result = null;
		}
		// soapResult keeps its initial value when sendPostRequest throws, so a network failure
		// leaves errorRes null; only a reply that could not be decoded as a list is parsed as
		// ErrorRes.
		if (result == null && !soapResult.equals("")) {
			errorRes = JsonUtil.fromJson(soapResult, ErrorRes.class);
		} else {
			errorRes = null;
		}
		Map.clear();
		return result;
	}

}
