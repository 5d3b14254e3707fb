/*
 * Wraps "mobileFile" actions that look up a file's MD5 value and its download URL by file id, and
 * check an Android version string. Each call posts through SOAP_UTIL and parses the reply with
 * JsonUtil. When no result is produced but a body arrived, the inherited errorRes is filled from
 * that body; otherwise it is reset to null.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.model.CommonRes;
import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.StringRes;
import com.ralvelia.oa.android.service.util.JsonUtil;

import java.util.HashMap;

public class FileService extends BaseService{

    /** 根据文件id获得文件MD5值
     * @param allFileId*/
    public static  String getFileMd5(String allFileId) {

        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("urlId","mobileFile");
        request.put("actId","getFileMd5");
        request.put("allFileId",allFileId);
        String url = "";
        StringRes modifyScheduleRes;
        try{
            url = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            // The variable named url holds the raw response body here, and the StringRes parsed
            // from it carries the value in its res field.
            modifyScheduleRes = JsonUtil.fromJson(url, StringRes.class);
        }catch (Exception e){
            modifyScheduleRes = null;
        }
        if(modifyScheduleRes == null && !url.equals("")){
            errorRes= JsonUtil.fromJson(url, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        // Returns null when nothing was parsed; otherwise it returns res, which may itself be
        // null.
        return modifyScheduleRes == null ? null : modifyScheduleRes.res;
    }

    /** 根据文件id获得文件的可下载URL*/
    public static  String getFileURL(String allFileId) {
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("urlId","mobileFile");
        request.put("actId","openFile");
        request.put("allFileId",allFileId);
        String url = "";
        StringRes modifyScheduleRes;
        try{
            url = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            modifyScheduleRes = JsonUtil.fromJson(url, StringRes.class);
        }catch (Exception e){
            modifyScheduleRes = null;
        }
        if(modifyScheduleRes == null && !url.equals("")){
            errorRes= JsonUtil.fromJson(url, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return modifyScheduleRes == null ? null : modifyScheduleRes.res;
    }

    /** 验证Android最新版本
     * @param version*/
    public static  CommonRes checkAndroidVersion(String version) {
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("urlId","mobileFile");
        request.put("actId","checkAndroidVersion");
        request.put("version",version);
        String url = "";
        CommonRes commonRes;
        try{
            url = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            commonRes = JsonUtil.fromJson(url, CommonRes.class);
        }catch (Exception e){
            commonRes = null;
        }
        if(commonRes == null && !url.equals("")){
            errorRes= JsonUtil.fromJson(url, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return commonRes;
    }
}
