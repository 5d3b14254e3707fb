/*
 * Wraps each seal-management request to one mobile endpoint as a static method. Each builds form
 * parameters whose urlId and actId pick the server action, then sends them. Requests without
 * attachments go through SOAP_UTIL; requests with files go through UploadUtils.uploadFilesPost.
 * The JSON reply is parsed into a model class, and any exception during send or parse yields a
 * null result. After a null return, the SOAP_UTIL methods store a parsed ErrorRes in the shared
 * static errorRes field when reply text arrived, and clear it otherwise. Callers should read
 * errorRes right after the call, before any other call overwrites it.
 */
package com.ralvelia.oa.android.service;

import android.util.Log;

import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyItem;
import com.ralvelia.oa.android.model.chapter.ChapterApplyRes;
import com.ralvelia.oa.android.model.chapter.SealBean;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.service.util.UploadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: ChapterService
 * @Description: 印章管理_我的申请
 */
public class ChapterService extends BaseService {
    /**
     * 功能描述：我的申请——进行中的申请
     *
     * @param userId:    用户标识id
     * @param keyword:   搜索关键字
     * @param status:    搜索状态
     * @param pageIndex: 页码
     * @return
     * @methodName:chapterManageDoingListService
     */
    public static ChapterApplyRes chapterManageDoingListService(String userId, String keyword , int status, int pageIndex) {
        ChapterApplyRes chapterApplyRes;

        // urlId and actId select the server action; the three list methods send the same five keys
        // and differ only in the actId value, here getMyChapterList.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("urlId", "mobilechapter");
        params.put("actId", "getMyChapterList");
        params.put("keyword", keyword);
        params.put("status", status);  // 搜索状态
        params.put("pageNum", pageIndex); // 页码

        String url = "https://oa.example/oa/mobile/enter";
        // Starts empty so that, when the post throws before assigning, the check below sees an
        // empty reply and clears errorRes instead of trying to parse an error.
        String jsonString = "";

        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);
            // If parsing throws, the catch sets the result to null while jsonString still holds
            // the reply text for the error parse below.
            chapterApplyRes = JsonUtil.fromJson(jsonString, ChapterApplyRes.class);
        } catch (Exception e) {
            chapterApplyRes = null;
        }
        // When the result is null but text arrived, errorRes is parsed from that same text. When
        // the post itself threw, jsonString is still "" and errorRes is set to null. A successful
        // parse also clears errorRes, so a stale error never survives a good call.
        if (chapterApplyRes == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return chapterApplyRes;
    }

    /**
     * 功能描述：审批——我审批的
     *
     * @param userId:    用户标识id
     * @param keyword:   搜索关键字
     * @param status:    搜索状态
     * @param pageIndex: 页码
     * @return
     * @methodName:chapterAuditListService
     */
    public static ChapterApplyRes chapterAuditListService(String userId, String keyword , int status, int pageIndex) {
        // Same request and error flow as chapterManageDoingListService; only the actId differs,
        // here getAuditList.
        ChapterApplyRes chapterApplyRes;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("urlId", "mobilechapter");
        params.put("actId", "getAuditList");
        params.put("keyword", keyword);
        params.put("status", status);  // 搜索状态
        params.put("pageNum", pageIndex); // 页码

        String url = "https://oa.example/oa/mobile/enter";
        String jsonString = "";

        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);
            chapterApplyRes = JsonUtil.fromJson(jsonString, ChapterApplyRes.class);
        } catch (Exception e) {
            chapterApplyRes = null;
        }
        if (chapterApplyRes == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return chapterApplyRes;
    }

    /**
     * 功能描述：审批——我保管的 （  印章管理员）
     *
     * @param userId:    用户标识id
     * @param keyword:   搜索关键字
     * @param status:    搜索状态
     * @param pageIndex: 页码
     * @return
     * @methodName:chapterSealListService
     */
    public static ChapterApplyRes chapterSealListService(String userId, String keyword , int status, int pageIndex) {
        // Same flow again, with actId getSealList.
        ChapterApplyRes chapterApplyRes;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("urlId", "mobilechapter");
        params.put("actId", "getSealList");
        params.put("keyword", keyword);
        params.put("status", status);  // 搜索状态
        params.put("pageNum", pageIndex); // 页码

        String url = "https://oa.example/oa/mobile/enter";
        String jsonString = "";

        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);
            chapterApplyRes = JsonUtil.fromJson(jsonString, ChapterApplyRes.class);
        } catch (Exception e) {
            chapterApplyRes = null;
        }
        if (chapterApplyRes == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return chapterApplyRes;
    }

    /**
     * 功能描述：申请使用章********
     *
     * @param userId:           申请人
     * @param chapterTypeId     章类型id
     * @param lawCaseId         项目id
     * @param purpose           申请理由
     * @param auditUserId       审批人id
     * @param uploadProgressListener 上传进度监听
     * @return
     * @methodName:chapterApplyAdd
     */
    public static ChapterApplyBean chapterApplyAdd(String userId, String deptId, String title, String remark,
                                                   String chapterTypeId, String lawCaseId,
                                                   String purpose, String auditUserId,
                                                   UploadFileProgressListener uploadProgressListener, List<File> fileList) {
        // Fields travel as InfoItem name/value pairs in an upload post, so fileList goes in the
        // same request. errorRes is not touched in this method, so after a null return it still
        // holds whatever an earlier call stored.
        ChapterApplyBean chapterApplyBean;
        List<InfoItem> infoItems = new ArrayList<InfoItem>();
        String url = "https://oa.example/oa/mobile/enter";
        String reqString = "";
        infoItems.add(new InfoItem("urlId", "mobilechapter"));
        infoItems.add(new InfoItem("actId", "addChapterApply"));
        infoItems.add(new InfoItem("chaptertypeid", chapterTypeId));
        infoItems.add(new InfoItem("lawcaseid", lawCaseId));
        infoItems.add(new InfoItem("purpose", purpose));
        infoItems.add(new InfoItem("audituserid", auditUserId));

        try {
            reqString = UploadUtils.uploadFilesPost(url, infoItems, fileList,
                    uploadProgressListener);
            chapterApplyBean = JsonUtil.fromJson(reqString,
                    ChapterApplyBean.class);
        } catch (Exception e) {
            chapterApplyBean = null;
        }
        // The raw reply is logged at error level under the tag addCaseRecord whether or not
        // parsing succeeded; it is "" when the upload threw before returning.
        Log.e("addCaseRecord", reqString);

        infoItems.clear();
        return chapterApplyBean;
    }

    /**
     * 功能描述：修改申请使用章********
     *
     * @param userId:           申请人
     * @param chapterTypeId     章类型id
     * @param lawCaseId         项目id
     * @param purpose           申请理由
     * @param auditUserId       审批人id
     * @param chapterId         申请记录id
     * @param uploadProgressListener 上传进度监听
     * @param delectAnnexIdList 要删除的附件id
     * @return
     * @methodName:chapterApplyUpdate
     */
    public static ChapterApplyBean chapterApplyUpdate(String userId, String deptId, String title, String remark,
                                                   String chapterTypeId, String lawCaseId,
                                                   String purpose, String auditUserId,String chapterId ,
                                                   UploadFileProgressListener uploadProgressListener,
                                                      List<File> fileList,List<String> delectAnnexIdList) {
        // Builds the same fields as chapterApplyAdd under actId updateChapterApply, plus
        // chapterId, which identifies the application being changed.
        ChapterApplyBean chapterApplyBean;
        List<InfoItem> infoItems = new ArrayList<InfoItem>();
        String url = "https://oa.example/oa/mobile/enter";
        String reqString = "";
        infoItems.add(new InfoItem("urlId", "mobilechapter"));
        infoItems.add(new InfoItem("actId", "updateChapterApply"));
        infoItems.add(new InfoItem("chaptertypeid", chapterTypeId));
        infoItems.add(new InfoItem("lawcaseid", lawCaseId));
        infoItems.add(new InfoItem("purpose", purpose));
        infoItems.add(new InfoItem("audituserid", auditUserId));
        infoItems.add(new InfoItem("chapterId", chapterId));

        // 追加删除附件
        if(delectAnnexIdList!= null && delectAnnexIdList.size() > 0){
            for (String delectAnnexId:delectAnnexIdList
            ) {
                if(delectAnnexId != null && delectAnnexId.trim().length()!= 0){
                    infoItems.add(new InfoItem("deleteFileId", delectAnnexId));
                }
            }
        }

        try {
            reqString = UploadUtils.uploadFilesPost(url, infoItems, fileList,
                    uploadProgressListener);
            chapterApplyBean = JsonUtil.fromJson(reqString,
                    ChapterApplyBean.class);
        } catch (Exception e) {
            chapterApplyBean = null;
        }
        // Logged under the same addCaseRecord tag as chapterApplyAdd, including "" when the upload
        // threw.
        Log.e("addCaseRecord", reqString);

        infoItems.clear();
        return chapterApplyBean;
    }

    /**
     * @param chapterApplyId： 申请记录id
     * @return
     * @method方法名:getChapterInfo
     * @描述:查询申请详情
     */
    public static ChapterApplyBean getChapterInfo(String chapterApplyId) {
        ChapterApplyBean chapterInfo = null;

        // Same post-and-parse flow as the list methods, for the single application given by
        // chapterApplyId under actId getChapterApplyInfo. Unlike the others, this one also prints
        // the stack trace of a failure before returning null.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("urlId", "mobilechapter");
        params.put("actId", "getChapterApplyInfo");
        params.put("chapterApplyId", chapterApplyId);
        String url = "https://oa.example/oa/mobile/enter";
        String jsonString = "";
        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);
            chapterInfo = JsonUtil.fromJson(jsonString,
                    ChapterApplyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            chapterInfo = null;
        }

        if (chapterInfo == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return chapterInfo;
    }

    /**
     * @param chapterApplyId 申请记录id
     * @return
     * @method方法名:getChapterAuditInfo
     * @描述:查询chapter详情
     */
    public static ChapterApplyBean getChapterAuditInfo(String chapterApplyId) {
        // Differs from getChapterInfo only in the actId getChapterAuditInfo and in not printing
        // the failure.
        ChapterApplyBean chapterApplyBean;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("urlId", "mobilechapter");
        params.put("actId", "getChapterAuditInfo");
        params.put("chapterApplyId", chapterApplyId);

        String url = "https://oa.example/oa/mobile/enter";
        String jsonString = "";

        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);

            chapterApplyBean = JsonUtil.fromJson(jsonString,
                    ChapterApplyBean.class);

        } catch (Exception e) {
            chapterApplyBean = null;
        }
        if (chapterApplyBean == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return chapterApplyBean;
    }

    /**
     * 功能描述：章申请附件
     *
     * @param chapterId:id
     * @return List<filebean>:信息
     * @methodName:getChapterInfoAnnex
     */
    public static List<FileBean> getChapterInfoAnnex(String chapterId, String key) {
        List<FileBean> fileBeanList = null;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("urlId", "mobilechapter");
        params.put("actId", "getChapterAnnex");
        params.put("chapterId", chapterId);
        params.put("key", key);
        String url = "https://oa.example/oa/mobile/enter";
        String jsonString = "";
        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);
            // The anonymous TypeToken subclass keeps the element type ArrayList<FileBean> at
            // runtime, so Gson builds FileBean objects rather than generic maps.
            Type listTypeToken = new TypeToken<ArrayList<FileBean>>() {
            }
                    .getType();
            fileBeanList = (List<FileBean>) new Gson()
                    .fromJson(jsonString, listTypeToken);

        } catch (Exception e) {
            fileBeanList = null;
        }
        // A reply that is a JSON object instead of an array makes Gson throw, so the list is null
        // and the error parse receives that object text.
        if (fileBeanList == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return fileBeanList;
    }

    /**
     * 描述：同意、不同意章申请
     *
     * @param: chapterApplyId 申请id
     * @param: auditcontent 评语
     * @param: status  1通过 2未通过
     */
    public static ChapterApplyItem chapterAudit(String chapterApplyId, String auditcontent, boolean status) {
        ChapterApplyItem chapterAuditBean;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("urlId", "mobilechapter");
        params.put("actId", "auditOperate");
        params.put("auditcontent", auditcontent);
        params.put("chapterApplyId", chapterApplyId);
        // Example: status true sends "1" (approve) and false sends "2" (reject); no other value
        // can be sent.
        params.put("status", (status?"1":"2"));  // 审批结果 1.同意 2.不同意

        String url = "https://oa.example/oa/mobile/enter";
        String jsonString = "";

        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);
            // Parsed as ChapterApplyItem, not the ChapterApplyBean that the detail calls return.
            chapterAuditBean = JsonUtil.fromJson(jsonString, ChapterApplyItem.class);
        } catch (Exception e) {
            chapterAuditBean = null;
        }
        if (chapterAuditBean == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return chapterAuditBean;
    }

    /**
     * @return
     * @method方法名:sealService
     * @描述:盖章
     */
    public static SealBean sealService(String displayname, String username, String password, String remark,
                                       String chapterApplyId, UploadFileProgressListener uploadProgressListener, List<File> fileList) {
        SealBean lawcaseRecord;
        List<InfoItem> infoItems = new ArrayList<InfoItem>();
        String url = "https://oa.example/oa/mobile/enter";
        String reqString = "";
        // Upload post like chapterApplyAdd, carrying the account and password alongside the
        // application id and any files; errorRes is likewise left untouched.
        infoItems.add(new InfoItem("urlId", "mobilechapter"));
        infoItems.add(new InfoItem("actId", "sealOperate"));
        // The password is sent as MD5(password), not as the raw argument.
        infoItems.add(new InfoItem("password", MD5(password)));
        infoItems.add(new InfoItem("account", username));
        infoItems.add(new InfoItem("chapterApplyId", chapterApplyId));
        try {
            reqString = UploadUtils.uploadFilesPost(url, infoItems, fileList,
                    uploadProgressListener);
            lawcaseRecord = JsonUtil.fromJson(reqString,
                    SealBean.class);
        } catch (Exception e) {
            lawcaseRecord = null;
        }
        // Same addCaseRecord log tag as the apply methods.
        Log.e("addCaseRecord", reqString);

        infoItems.clear();
        return lawcaseRecord;
    }

    /**
     * 功能描述：获取待办数量
     *
     * @return
     * @methodName:getSwWaitDoCount
     */
    public static HashMap<String, String> getSwWaitDoCount() {
        HashMap<String, String> result;

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Unlike the mobilechapter calls above, this uses urlId mobileUser with key work and takes
        // no arguments.
        params.put("urlId", "mobileUser");
        params.put("actId", "getMenuNum");
        params.put("key", "work");

        String url = "https://oa.example/oa/mobile/enter";
        String jsonString = "";

        try {
            jsonString = SOAP_UTIL.sendPostRequest(url, params);

            // The reply is read as a flat JSON object of string values, e.g. {"a":"3"} gives a map
            // with one entry. A value that is itself an object or array makes Gson throw, and the
            // result becomes null.
            Type listTypeToken = new TypeToken<HashMap<String, String>>() {
            }.getType();
            result = new Gson().fromJson(jsonString, listTypeToken);


        } catch (Exception e) {
            result = null;
        }
        if (result == null && !jsonString.equals("")) {
            errorRes = JsonUtil.fromJson(jsonString,
                    ErrorRes.class);
        } else {
            errorRes = null;
        }
        params.clear();
        return result;
    }
}
