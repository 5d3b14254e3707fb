/*
 * Runs a paged keyword search through the "mobilelawcase" endpoint's "getRelevanceCase" action,
 * parsing the reply into a LawCaseRes. A null result paired with a non-empty body sets the
 * inherited errorRes from that body; otherwise errorRes is reset to null.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.LawCaseRes;
import com.ralvelia.oa.android.service.util.JsonUtil;

import java.util.HashMap;

public class LawcaseService extends BaseService{

    /**得到案件相关信息列表*/
    public static LawCaseRes getRelevanceCaseList(String userUUId, String keyword,int pageNum) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("urlId", "mobilelawcase");
        request.put("actId","getRelevanceCase");
        request.put("keyword", keyword);
        request.put("pageNum", pageNum);
        String s = "";
        LawCaseRes lawcaseRes;
        try{
            s = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", request);
            lawcaseRes = JsonUtil.fromJson(s, LawCaseRes.class);
        }catch (Exception e){
            lawcaseRes = null;
        }

        if(lawcaseRes == null && !s.equals("")){
            errorRes= JsonUtil.fromJson(s, ErrorRes.class);
        }else{
            errorRes = null;
        }
        request.clear();
        return  lawcaseRes;
    }
}
