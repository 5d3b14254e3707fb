/*
 * Sends schedule requests to the mobileAgenda endpoint. Every method builds a parameter map keyed
 * by urlId, actId and the call's own fields, posts it with SOAP_UTIL, and decodes the reply into a
 * response model. A null result means either the request failed or the reply did not decode. In
 * the latter case the raw reply is re-read as ErrorRes into the static errorRes shared with the
 * other services; otherwise errorRes is reset to null. addAgenda, updateAgenda and
 * queryAgendaByType are instance methods and need an AgendaService object, while appointDay and
 * agendaInfo are static.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.agenda.AgendaAddRes;
import com.ralvelia.oa.android.model.agenda.AgendaListRes;
import com.ralvelia.oa.android.model.agenda.AgendaRes;
import com.ralvelia.oa.android.model.agenda.AgendaSortRes;
import com.ralvelia.oa.android.model.agenda.AgendaTipModel;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.service.util.SoapUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 描述：日程逻辑
 * <p>
 * 文件名：AgendaService.java
 */
public class AgendaService extends BaseService{

	/**
	 * Declares its own SoapUtil, which hides BaseService.SOAP_UTIL inside this class, so agenda
	 * calls use a separate instance from the other services.
	 */
	private static final SoapUtil SOAP_UTIL = new SoapUtil();

	/**
	 * 添加日程
	 * @param lawCaseId
	 * @param currentUserId
	 * @param startdate
	 * @param isshare
	 * @param content
	 * @param remindList
	 */
	public AgendaAddRes addAgenda(String lawCaseId, String currentUserId,String startdate,String isshare,String content,List<AgendaTipModel> remindList) {
		AgendaAddRes result = null;
		HashMap<String, Object> Map = new HashMap<String, Object>();// soap请求参数
		Map.put("urlId", "mobileAgenda");
		Map.put("actId", "addAgenda");
		Map.put("lawCaseId",lawCaseId);
		Map.put("currentUserId",currentUserId);
		Map.put("startdate",startdate);
		Map.put("isshare",isshare);
		Map.put("content",content);
		// remindList is sent as a single JSON string produced by JsonUtil rather than as separate
		// parameters.
		Map.put("remindList",JsonUtil.toJson(remindList));
		
		String soapResult = "";
		try {
			soapResult = SOAP_UTIL.sendPostRequest(baseUrl, Map);
			result = JsonUtil.fromJson(soapResult, AgendaAddRes.class);
		} catch (Exception e) {
			result = null;
		}
		// The reply is read as ErrorRes only when one arrived but did not produce an AgendaAddRes;
		// a thrown request leaves soapResult at its initial value and errorRes null.
		if (result == null && !soapResult.equals("")) {
			errorRes = JsonUtil.fromJson(soapResult, ErrorRes.class);
		} else {
			errorRes = null;
		}
		Map.clear();
		return result;
	}
	
	/**
	 * 查询指定日期日程/所有日程
	 * 日程首页-日历相关
	 */
	public static AgendaRes appointDay(String userId,String time,String keyword){
		AgendaRes result = null;
		HashMap<String, Object> Map = new HashMap<String, Object>();// soap请求参数
		Map.put("urlId", "mobileAgenda");
		Map.put("actId", "appointDay");
		// The server parameter is named currentUserId, while this method's argument is userId.
		Map.put("currentUserId",userId);
		Map.put("time",time);
		Map.put("keyword",keyword);
		
		String soapResult = "";
		try {
			soapResult = SOAP_UTIL.sendPostRequest(baseUrl, Map);
			result = JsonUtil.fromJson(soapResult, AgendaRes.class);
		} catch (Exception e) {
			result = null;
		}
		if (result == null && !soapResult.equals("")) {
			errorRes = JsonUtil.fromJson(soapResult, ErrorRes.class);
		} else {
			errorRes = null;
		}
		Map.clear();
		return result;
	}
	
	/**
	 * 更新日程
	 * @param currentUserId
	 * @param startdate
	 * @param agendaId
	 * @param content
	 * @param lawCaseId
	 * @param isshare
	 * @param remindList
	 */
	public AgendaAddRes updateAgenda(String currentUserId,String startdate,String agendaId,String content,String lawCaseId,String isshare,List<AgendaTipModel> remindList) {
		AgendaAddRes result = null;
		HashMap<String, Object> Map = new HashMap<String, Object>();// soap请求参数
		Map.put("urlId", "mobileAgenda");
		Map.put("actId", "updateAgenda");
		Map.put("currentUserId",currentUserId);
		Map.put("startdate",startdate);
		Map.put("agendaId",agendaId);
		Map.put("content",content);
		Map.put("lawCaseId",lawCaseId);
		Map.put("isshare",isshare);
		// Takes the same fields as addAgenda plus agendaId, and decodes into the same AgendaAddRes
		// model.
		Map.put("remindList",JsonUtil.toJson(remindList));
		
		String soapResult = "";
		try {
			soapResult = SOAP_UTIL.sendPostRequest(baseUrl, Map);
			result = JsonUtil.fromJson(soapResult, AgendaAddRes.class);
		} catch (Exception e) {
			result = null;
		}
		if (result == null && !soapResult.equals("")) {
			errorRes = JsonUtil.fromJson(soapResult, ErrorRes.class);
		} else {
			errorRes = null;
		}
		Map.clear();
		return result;
	}
	
	/**
	 * Posts under the caller-supplied actId instead of a fixed action, so one method serves
	 * several agenda queries that share the dateString parameter and return a list of
	 * AgendaSortRes.
	 */
	public List<AgendaSortRes> queryAgendaByType(BasePresenter.ILoadDataUIRunnadle mLoadDataRunUI,String currentUserId,String dateString,String actId) {
		List<AgendaSortRes> result = null;
		HashMap<String, Object> Map = new HashMap<String, Object>();// soap请求参数
		Map.put("urlId", "mobileAgenda");
		Map.put("actId", actId);
		Map.put("currentUserId",currentUserId);
		Map.put("dateString",dateString);
		
		String soapResult = "";
		try {
			soapResult = SOAP_UTIL.sendPostRequest(baseUrl, Map);
			// TypeToken preserves the element type so Gson returns AgendaSortRes objects; this
			// method alone also prints the exception before returning null.
			java.lang.reflect.Type type = new TypeToken<ArrayList<AgendaSortRes>>() {
			}.getType();
			result = new Gson().fromJson(soapResult, type);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		if (result == null && !soapResult.equals("")) {
			errorRes = JsonUtil.fromJson(soapResult, ErrorRes.class);
		} else {
			errorRes = null;
		}
		Map.clear();
		return result;
	}
	
	/**
	 * Looks up one agenda by agendaId and decodes the reply as AgendaListRes.
	 */
	public static AgendaListRes agendaInfo(String agendaId){
		AgendaListRes result = null;
		HashMap<String, Object> Map = new HashMap<String, Object>();// soap请求参数
		Map.put("urlId", "mobileAgenda");
		Map.put("actId", "agendaInfo");
		Map.put("agendaId",agendaId);
		
		String soapResult = "";
		try {
			soapResult = SOAP_UTIL.sendPostRequest(baseUrl, Map);
			result = JsonUtil.fromJson(soapResult, AgendaListRes.class);
		} catch (Exception e) {
			result = null;
		}
		if (result == null && !soapResult.equals("")) {
			errorRes = JsonUtil.fromJson(soapResult, ErrorRes.class);
		} else {
			errorRes = null;
		}
		Map.clear();
		return result;
	}
}
