/*
 * Fetches the seal-type list from the same mobile endpoint and builds ChapterTypeBean objects by
 * hand with org.json, reading name and chaptertypeid from each array element. A failed request or
 * a non-array reply yields null and sets the shared errorRes from the reply text.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.chapter.ChapterTypeBean;
import com.ralvelia.oa.android.service.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ChapterTypeService
 * @Description: 印章申请——添加申请
 */
public class ChapterTypeService extends BaseService {

    /*
    **  chapterType 印章类型
     */
    public static List<ChapterTypeBean> chapterTypeListService(String userId) {
        List<ChapterTypeBean> chapterList = new ArrayList<ChapterTypeBean>();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("urlId", "mobilechapter");
        params.put("actId", "getchapterTypeList");

        String url = "https://oa.example/oa/mobile/enter";
        String jsonString = "";

        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);
            JSONArray jsonArray = new JSONArray(jsonString);
            short size = (short) jsonArray.length();
            chapterList = new ArrayList<ChapterTypeBean>(size);
            for (short i = 0; i < size; i++) {
                try {
                    // getJSONObject and getString throw on a non-object element or a missing key,
                    // and the inner catch stops the loop. For [good, bad, good] only the first
                    // entry is returned, and errorRes is cleared because the list is not null.
                    JSONObject jsonChapter = jsonArray.getJSONObject(i);
                    ChapterTypeBean chapter = new ChapterTypeBean();
                    chapter.name = jsonChapter.getString("name");
                    chapter.chapterTypeId = jsonChapter.getString("chaptertypeid");
                    chapterList.add(chapter);
                } catch (Exception e) {
                    // keep the entries parsed so far
                    break;
                }
            }
        } catch (Exception e) {
            chapterList = null;
        }
        // Only an outer failure, such as a reply that is not a JSON array, reaches the error
        // parse.
        if (chapterList == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return chapterList;
    }

}
