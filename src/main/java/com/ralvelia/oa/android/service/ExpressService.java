/*
 * Wraps the "mobileExpress" actions as static calls for a paged list, one item's details, and an
 * update. Each call posts its request map through SOAP_UTIL and parses the reply with JsonUtil.
 * When no result is produced but a body arrived, the inherited errorRes is set from that body;
 * otherwise it is reset to null.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.express.ExpressBean;
import com.ralvelia.oa.android.model.express.ExpressRes;
import com.ralvelia.oa.android.service.util.JsonUtil;

import java.util.HashMap;

public class ExpressService extends BaseService {
    /**
     * 我的快递列表
     */
    public static ExpressRes myExpreeListService(String userUUId, int page) {

        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("urlId","mobileExpress");
        request.put("actId","getMyExceptionList");
        request.put("pageNum",page);
        String s = "";
        ExpressRes expressRes;
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            expressRes = JsonUtil.fromJson(s, ExpressRes.class);
        }catch (Exception e){
            expressRes = null;
        }
        // An empty s means the post threw before returning, and in that case errorRes is cleared
        // rather than parsed from "".
        if(expressRes == null && !s.equals("")){
            errorRes= JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return expressRes;
    }

    /** 获取快递详情*/
    public static ExpressBean getExpressInfo(String expressInfoId) {
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("urlId","mobileExpress");
        request.put("actId","getExceptionInfo");
        request.put("fastMailId",expressInfoId);
        String s = "";
        ExpressBean expressBean;
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            expressBean = JsonUtil.fromJson(s, ExpressBean.class);
        }catch (Exception e){
            expressBean = null;
        }
        if(expressBean == null && !s.equals("")){
            errorRes= JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return expressBean;
    }

    /**
     * Returns true when the reply text contains "true" anywhere. Any exception from the post
     * returns false.
     */
    public static boolean updateExpress(String id){
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId","mobileExpress");
        request.put("actId","updateExpress");
        request.put("id",id);
        String s = "";
        boolean isUpdated;
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            isUpdated = s.contains("true");
        }catch (Exception e){
            isUpdated = false;
        }
        if(!isUpdated && !s.equals("")){
            errorRes= JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return isUpdated;
    }
}
