/*
 * Wraps the notice actions of the OA server as static calls for the mobile client. Each call
 * builds its parameters, posts them to one endpoint through SOAP_UTIL, or through UploadUtils when
 * files are attached, and parses the JSON reply into a model bean or a list. Plain calls use a
 * HashMap of parameters. Calls that repeat a key or send files build a list of InfoItem pairs
 * instead. When the parsed result is null but reply text came back, that text is read again as an
 * ErrorRes, so callers should read the inherited errorRes field right after a call returns.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.model.notice.CommonNoticeAddReplyResultBean;
import com.ralvelia.oa.android.model.notice.CommonNoticeBean;
import com.ralvelia.oa.android.model.notice.CommonNoticeDetailBean;
import com.ralvelia.oa.android.model.notice.CommonNoticePageBean;
import com.ralvelia.oa.android.model.notice.ManagerNoticeDetailBean;
import com.ralvelia.oa.android.model.notice.ManagerNoticeInfoBean;
import com.ralvelia.oa.android.model.notice.ManagerNoticePageBean;
import com.ralvelia.oa.android.model.notice.NoticeAddOptionBean;
import com.ralvelia.oa.android.model.notice.NoticeCommonAddBean;
import com.ralvelia.oa.android.model.notice.NoticeDepartmentBean;
import com.ralvelia.oa.android.model.notice.NoticeOptionBean;
import com.ralvelia.oa.android.model.notice.NoticeReadPersonBean;
import com.ralvelia.oa.android.model.notice.NoticeReplyReplyBean;
import com.ralvelia.oa.android.model.notice.NoticeShowOptionBean;
import com.ralvelia.oa.android.model.notice.NoticeTypeBean;
import com.ralvelia.oa.android.model.notice.OfficeUserBean;
import com.ralvelia.oa.android.model.notice.VoteNoticeDetailBean;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.service.util.UploadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method posts to one endpoint, where the urlId/actId pair picks the server action. Every
 * exception is swallowed, so a failed call simply returns null or false. Most
 * methods also overwrite the shared errorRes field, so it reflects only the most recent call of
 * those.
 */
public class NoticeService extends BaseService {
    /**
     * 搜索通用通知
     */
    public static CommonNoticePageBean searchNotice(String searchName, int groupId, int pageNum) {
        // Stays null unless the reply parses. That null is what later sends the reply text down
        // the ErrorRes path.
        CommonNoticePageBean commonNoticePageBean = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "getMobileNoticeList");
        // For example, searchName "plan", groupId 3 and pageNum 2 go out as keyword "plan", type 3
        // and pageNum 2. The group id travels under the key type, not groupId.
        paramsMap.put("keyword", searchName);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("type", groupId);
        // Starts empty so that, if the request throws before assigning a reply, the check below
        // skips ErrorRes parsing and clears errorRes instead.
        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            commonNoticePageBean = JsonUtil.fromJson(res,
                    CommonNoticePageBean.class);
        } catch (Exception e) {

        }
        // 返回错误码
        if (commonNoticePageBean == null && !res.equals("")) {
            // Reached when reply text arrived but did not become a page bean. The same text is
            // parsed a second time as an ErrorRes so the caller can show the server's error.
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            // Cleared both on success and when no reply text came back, so an error left by an
            // earlier call does not survive into this one.
            errorRes = null;
        }
        paramsMap.clear();
        // Null means either the request failed or the server answered with an error. A non-null
        // errorRes marks the second case.
        return commonNoticePageBean;
    }

    /**
     * 获取普通通知详情
     */
    public static CommonNoticeDetailBean getCommonNoticeDetail(String noticeId) {
        // Null until the reply parses as a CommonNoticeDetailBean. It follows the same success,
        // error-reply and no-reply paths as searchNotice.
        CommonNoticeDetailBean commonNoticeDetailBean = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "getNoticeInfo");
        // The notice id is forwarded as text, exactly as given.
        paramsMap.put("noticeId", noticeId);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            commonNoticeDetailBean = JsonUtil.fromJson(res,
                    CommonNoticeDetailBean.class);
        } catch (Exception e) {

        }
        // 返回错误码
        if (commonNoticeDetailBean == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return commonNoticeDetailBean;
    }

    /**
     * 获取投票通知详情
     */
    public static VoteNoticeDetailBean getVoteNoticeDetail(String noticeId) {
        // Named like the common-detail variable but holds a vote detail. The flow matches
        // getCommonNoticeDetail, except that a failure prints its stack trace.
        VoteNoticeDetailBean commonNoticeDetailBean = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        // Only this actId separates the vote detail request from the common detail request. The
        // reply shape is what differs.
        paramsMap.put("actId", "getNoticeVoteInfo");
        paramsMap.put("noticeId", noticeId);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            commonNoticeDetailBean = JsonUtil.fromJson(res,
                    VoteNoticeDetailBean.class);
        } catch (Exception e) {
            // Printed only. The method still continues to the error check and returns null.
            e.printStackTrace();
        }
        // 返回错误码
        if (commonNoticeDetailBean == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return commonNoticeDetailBean;
    }

    /**
     * 通用通知报名或取消报名
     */
    public static boolean commontNoticeEnroll(String optionId, String noticeId,
                                              int status) {
        // Parameters for one enrol or cancel action on a single option of a notice.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "optionsEnroll");
        paramsMap.put("noticeId", noticeId);
        paramsMap.put("noticeOptionsId", optionId);
        // Forwarded unchanged. The header comment ties it to enrolling or cancelling; the values
        // themselves are not checked here.
        paramsMap.put("status", status);
        String res = "";
        BooleanRes booleanRes = null;
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            booleanRes = JsonUtil.fromJson(res, BooleanRes.class);
        } catch (Exception e) {

        }

        // 返回错误码
        if (booleanRes == null && !res.equals("")) {
            // An unparseable reply with text still becomes an ErrorRes, even though the method's
            // own result is just false.
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        // True only when a BooleanRes was parsed and its res flag is set. A failed request, an
        // unparseable reply and res false all give false, so callers check errorRes to tell them
        // apart.
        return booleanRes != null && booleanRes.res;
    }

    /**
     * 添加评论
     */
    public static CommonNoticeAddReplyResultBean addNoticeReply(
            String similarId, String content,
            UploadFileProgressListener progressListener, List<File> files) {
        // Null unless the upload reply parses as a CommonNoticeAddReplyResultBean.
        CommonNoticeAddReplyResultBean result = null;
        // Built as an InfoItem list because the upload helper takes its form fields in that shape,
        // sent alongside the files.
        List<InfoItem> itemList = new ArrayList<InfoItem>();
        itemList.add(new InfoItem("urlId", "mobilenotice"));
        itemList.add(new InfoItem("actId", "noticeReply"));
        // similarId is sent as noticeId, so it must be the id of the notice being commented on.
        itemList.add(new InfoItem("noticeId", similarId));
        itemList.add(new InfoItem("replycontent", content));
        // Starts as null rather than empty, since this method never inspects the reply text after
        // the try block.
        String res = null;
        try {
            // The progress listener and the files are passed together to
            // UploadUtils.uploadFilesPost, which returns the reply text.
            res = UploadUtils.uploadFilesPost("https://oa-server.example/oa/mobile/enter", itemList,
                    files, progressListener);
            result = JsonUtil.fromJson(res,
                    CommonNoticeAddReplyResultBean.class);
        } catch (Exception e) {
        }
        // errorRes is not touched anywhere in this method, so after a null return it still holds
        // whatever the previous call left there.
        itemList.clear();
        return result;
    }

    /**
     * 回复
     */
    public static NoticeReplyReplyBean replyUser(String noticeReplyId,
                                                 String userId, String content) {
        // Null until the reply parses as a NoticeReplyReplyBean.
        NoticeReplyReplyBean noticeReplyReplyBean = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "replyUser");
        paramsMap.put("userId", userId);
        paramsMap.put("content", content);
        // noticeReplyId names the comment being answered, and userId the user the reply is
        // addressed to.
        paramsMap.put("noticeReplyId", noticeReplyId);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            noticeReplyReplyBean = JsonUtil.fromJson(res,
                    NoticeReplyReplyBean.class);
        } catch (Exception e) {

        }
        // 返回错误码
        if (noticeReplyReplyBean == null && !res.equals("")) {
            // Same error-reply handling as the other map-based calls.
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return noticeReplyReplyBean;
    }

    /**
     * 投票页面提交
     */
    public static boolean voteOptionSubmit(String noticeId,
                                           List<String> optionsIds) {
        // A list rather than a map because every chosen option is sent under the same key,
        // optionsId. A HashMap would keep only the last one.
        List<InfoItem> itemList = new ArrayList<InfoItem>();
        itemList.add(new InfoItem("urlId", "mobilenotice"));
        itemList.add(new InfoItem("actId", "voteOperate"));
        itemList.add(new InfoItem("noticeId", noticeId));
        // For optionsIds ["7", "9"] this adds two optionsId pairs. A null list throws
        // NullPointerException here, outside the try block, so the exception reaches the caller.
        for (String s : optionsIds) {
            itemList.add(new InfoItem("optionsId", s));
        }

        String res = "";
        BooleanRes booleanRes = null;
        try {
            // sendPostRequestTwo is the variant of the post call that takes the InfoItem list
            // instead of a map.
            res = SOAP_UTIL.sendPostRequestTwo("https://oa-server.example/oa/mobile/enter", itemList);
            booleanRes = JsonUtil.fromJson(res, BooleanRes.class);
        } catch (Exception e) {
        }
        itemList.clear();
        // This method makes no errorRes update. A false return covers a failed request, an
        // unparseable reply and a rejected vote alike.
        if (booleanRes == null) {
            return false;
        } else {
            return booleanRes.res;
        }
    }

    /**
     * 获取通知管理列表
     */
    public static ManagerNoticePageBean getNoticeManagerList(String keyword, int type,
                                                             int pageNum) {
        // Null until the reply parses as a ManagerNoticePageBean.
        ManagerNoticePageBean managerNoticePageBean = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "getNoticeManagerList");
        // keyword, pageNum and type use the same keys as searchNotice, but the actId selects the
        // manager's list.
        paramsMap.put("keyword", keyword);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("type", type);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            managerNoticePageBean = JsonUtil.fromJson(res,
                    ManagerNoticePageBean.class);
        } catch (Exception e) {

        }

        // 返回错误码
        if (managerNoticePageBean == null && !res.equals("")) {
            // Same error-reply handling as searchNotice.
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return managerNoticePageBean;
    }

    /**
     * 获取通用通知详情管理者
     */
    public static ManagerNoticeDetailBean getManagerNoticeInfo(
            String noticeId) {
        // Shares its request code with getManagerVoteNoticeInfo. Only the actId differs, and both
        // replies parse into ManagerNoticeDetailBean.
        return getManagerNoticeDetail(noticeId, "getManagerNoticeInfo");
    }

    /**
     * 获取投票通知详情管理者
     */
    public static ManagerNoticeDetailBean getManagerVoteNoticeInfo(
            String noticeId) {
        // Same helper as getManagerNoticeInfo, with the vote actId.
        return getManagerNoticeDetail(noticeId, "getManagerVoteNoticeInfo");
    }

    /**
     * 按 actId 获取管理者通知详情
     */
    private static ManagerNoticeDetailBean getManagerNoticeDetail(
            String noticeId, String actId) {
        // Holds whichever manager detail the actId asked for. Either way it is null until parsing
        // succeeds.
        ManagerNoticeDetailBean commonNoticeDetailBean = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        // The caller's actId is sent verbatim. The two public wrappers are the only callers, each
        // with a fixed value.
        paramsMap.put("actId", actId);
        paramsMap.put("noticeId", noticeId);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            commonNoticeDetailBean = JsonUtil.fromJson(res,
                    ManagerNoticeDetailBean.class);
        } catch (Exception e) {
            // Printed only. Control still reaches the error check, and the method returns null.
            e.printStackTrace();
        }
        // 返回错误码
        if (commonNoticeDetailBean == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return commonNoticeDetailBean;
    }

    /**
     * 获取通知阅读用户列表
     */
    public static List<NoticeReadPersonBean> getNoticeReadUser(String noticeId,
                                                               int status) {
        // Despite its name, this holds a list of readers, not a page bean.
        List<NoticeReadPersonBean> managerNoticePageBean = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "getNoticeReadUser");
        paramsMap.put("noticeId", noticeId);
        // status is forwarded as given to filter the reader list. Its meaning is set by the server
        // action.
        paramsMap.put("status", status);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            // The reply is expected to be a JSON array, and Gson needs the TypeToken to know the
            // element type of the generic list. If the server sends an error object instead, Gson
            // throws, the list stays null, and the check below parses that object as an ErrorRes.
            managerNoticePageBean = new Gson().fromJson(res,
                    new TypeToken<ArrayList<NoticeReadPersonBean>>() {
                    }.getType());
        } catch (Exception e) {
        }

        // 返回错误码
        if (managerNoticePageBean == null && !res.equals("")) {
            // Reached when the reply was not a reader array but still had text.
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return managerNoticePageBean;
    }

    /**
     * 通知分类列表
     */
    public static List<NoticeTypeBean> getNoticeTypeList() {
        // Null until the kind list parses.
        List<NoticeTypeBean> noticeTypeList = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        // Only urlId and actId are sent, so the server returns its full kind list.
        paramsMap.put("actId", "getNoticeKindList");
        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            // Same array parsing as getNoticeReadUser, with NoticeTypeBean elements.
            noticeTypeList = new Gson().fromJson(res,
                    new TypeToken<ArrayList<NoticeTypeBean>>() {
                    }.getType());
        } catch (Exception e) {
        }

        // 返回错误码
        if (noticeTypeList == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return noticeTypeList;
    }

    /**
     * 获取工作组列表
     */
    public static List<NoticeDepartmentBean> getDepartmentList() {
        // Null until the department array parses.
        List<NoticeDepartmentBean> noticeDepartmentList = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Unlike the other calls, this one targets the mobiledepartment urlId. The actId is
        // resolved under that group.
        paramsMap.put("urlId", "mobiledepartment");
        paramsMap.put("actId", "getDepartmentList");

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            noticeDepartmentList = new Gson().fromJson(res,
                    new TypeToken<ArrayList<NoticeDepartmentBean>>() {
                    }.getType());
        } catch (Exception e) {
        }

        // 返回错误码
        if (noticeDepartmentList == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return noticeDepartmentList;
    }

    /**
     * 获取人员列表
     */
    public static List<OfficeUserBean> getUserList() {
        // Null until the user array parses.
        List<OfficeUserBean> noticeOfficeUserList = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "getUserList");

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            // Parsed as an array of OfficeUserBean. An error object in the reply leads to the
            // ErrorRes path below.
            noticeOfficeUserList = new Gson().fromJson(res,
                    new TypeToken<ArrayList<OfficeUserBean>>() {
                    }.getType());
        } catch (Exception e) {
            // Printed only. The list stays null and the error check still runs.
            e.printStackTrace();
        }

        // 返回错误码
        if (noticeOfficeUserList == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return noticeOfficeUserList;
    }

    /**
     * 获取系统选项
     */
    public static List<NoticeOptionBean> getSysOptions() {
        // Null until the option array parses.
        List<NoticeOptionBean> noticeOption = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "getSysOptions");

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            // Same array parsing as the other list calls, with NoticeOptionBean elements.
            noticeOption = new Gson().fromJson(res,
                    new TypeToken<ArrayList<NoticeOptionBean>>() {
                    }.getType());
        } catch (Exception e) {
        }

        // 返回错误码
        if (noticeOption == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return noticeOption;
    }

    /**
     * 添加选项
     */
    public static NoticeAddOptionBean addOption(String name) {
        // Null until the reply parses as a NoticeAddOptionBean.
        NoticeAddOptionBean noticeAddOptionBean = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "addOption");
        // The new option's name is sent as given. No check for empty or duplicate names is made
        // here.
        paramsMap.put("name", name);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            noticeAddOptionBean = JsonUtil.fromJson(res,
                    NoticeAddOptionBean.class);
        } catch (Exception e) {

        }
        // 返回错误码
        if (noticeAddOptionBean == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return noticeAddOptionBean;
    }

    /**
     * 添加通用通知
     */
    public static ManagerNoticeInfoBean addCommonNotice(CommonNoticeBean bean,
                                                        List<File> files, List<String> amIdList, List<String> isDepartmentList, String typeId, UploadFileProgressListener progressListener) {
        // Built locally from the submitted data plus the server's reply, rather than parsed whole
        // from the reply.
        ManagerNoticeInfoBean managerNoticeInfoBean = null;
        List<InfoItem> itemList = new ArrayList<InfoItem>();
        itemList.add(new InfoItem("urlId", "mobilenotice"));
        itemList.add(new InfoItem("actId", "addNotice"));
        // realtop becomes text by concatenation; for example, realtop 1 is sent as "1".
        itemList.add(new InfoItem("istop", bean.realtop + ""));
        itemList.add(new InfoItem("title", bean.title));
        itemList.add(new InfoItem("content", bean.content));
        itemList.add(new InfoItem("noticeKindId", typeId));
        // The department comes from the bean, while typeId supplies the notice kind.
        itemList.add(new InfoItem("departmentId", bean.departmentid));

        // Each entry is sent under the repeated key option. A null list simply adds no such
        // fields.
        if (isDepartmentList != null) {
            for (String s : isDepartmentList) {
                itemList.add(new InfoItem("option", s));
            }
        }
        // Each user id is sent as its own userIds field. For example, two ids add two fields.
        if (amIdList != null) {
            for (String s : amIdList) {
                itemList.add(new InfoItem("userIds", s));
            }
        }

        String res = "";
        try {
            res = UploadUtils.uploadFilesPost("https://oa-server.example/oa/mobile/enter", itemList,
                    files, progressListener);

            // If parsing yields null, reading its department below throws NullPointerException.
            // The catch then nulls the result, so the error check parses the reply as an ErrorRes.
            NoticeCommonAddBean noticeCommonAddBean = JsonUtil.fromJson(res, NoticeCommonAddBean.class);

            // 用提交的内容和服务端返回的信息拼出列表项
            managerNoticeInfoBean = new ManagerNoticeInfoBean();
            managerNoticeInfoBean.content = bean.content;
            managerNoticeInfoBean.title = bean.title;
            // created is set to the fixed Chinese text meaning "just now" instead of a server
            // timestamp. The reply is not read for a time here.
            managerNoticeInfoBean.created = "刚刚";
            managerNoticeInfoBean.departmentid = noticeCommonAddBean.department;
            // The cast narrows realtop to short to match the istop field.
            managerNoticeInfoBean.istop = (short) bean.realtop;
            managerNoticeInfoBean.noticeid = noticeCommonAddBean.noticeid;
            managerNoticeInfoBean.options = noticeCommonAddBean.options;
            // A new notice starts with zero replies, stored as text.
            managerNoticeInfoBean.replycount = "0";
        } catch (Exception e) {
            // Also discards a bean that was partly filled before the failure.
            managerNoticeInfoBean = null;
        }

        // 返回错误码
        if (managerNoticeInfoBean == null && !res.equals("")) {
            // Because a failed parse leaves the result null, any reply text here is read as the
            // server's error.
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        itemList.clear();
        return managerNoticeInfoBean;
    }

    /**
     * 添加投票通知
     */
    public static ManagerNoticeInfoBean addVoteNotice(CommonNoticeBean bean,
                                                      List<File> files, List<String> amIdList, List<String> isDepartmentList,
                                                      String typeId, int optionsType, boolean isLook,
                                                      String endTime, UploadFileProgressListener progressListener) {
        // Null on any failure. On success it holds a list item built from the submitted data, as
        // in addCommonNotice.
        ManagerNoticeInfoBean managerNoticeInfoBean = null;
        List<InfoItem> itemList = new ArrayList<InfoItem>();
        itemList.add(new InfoItem("urlId", "mobilenotice"));
        itemList.add(new InfoItem("actId", "addVoteNotice"));
        itemList.add(new InfoItem("istop", bean.realtop + ""));
        itemList.add(new InfoItem("title", bean.title));
        itemList.add(new InfoItem("content", bean.content));
        itemList.add(new InfoItem("noticeKindId", typeId));
        itemList.add(new InfoItem("departmentId", bean.departmentid));

        // optionsType 2 is sent as "2". isLook is sent as "true" or "false" under the key
        // seeoption.
        itemList.add(new InfoItem("optionsType", optionsType + ""));
        itemList.add(new InfoItem("seeoption", isLook + ""));
        // endTime is sent exactly as given under lastOptionsTime. No date formatting or check is
        // done here.
        itemList.add(new InfoItem("lastOptionsTime", endTime));
        // Repeated option and userIds fields follow the same rules as in addCommonNotice, with
        // null lists adding nothing.
        if (isDepartmentList != null) {
            for (String s : isDepartmentList) {
                itemList.add(new InfoItem("option", s));
            }
        }
        if (amIdList != null) {
            for (String s : amIdList) {
                itemList.add(new InfoItem("userIds", s));
            }
        }

        String res = "";
        try {
            res = UploadUtils.uploadFilesPost("https://oa-server.example/oa/mobile/enter", itemList,
                    files, progressListener);
            // Same reply handling as addCommonNotice: a null parse throws on the field reads below
            // and ends in the catch.
            NoticeCommonAddBean noticeCommonAddBean = JsonUtil.fromJson(res, NoticeCommonAddBean.class);
            // 用提交的内容和服务端返回的信息拼出列表项
            managerNoticeInfoBean = new ManagerNoticeInfoBean();
            managerNoticeInfoBean.content = bean.content;
            managerNoticeInfoBean.title = bean.title;
            // Same fixed "just now" text as in addCommonNotice.
            managerNoticeInfoBean.created = "刚刚";
            managerNoticeInfoBean.departmentid = noticeCommonAddBean.department;
            managerNoticeInfoBean.istop = (short) bean.realtop;
            managerNoticeInfoBean.noticeid = noticeCommonAddBean.noticeid;
            managerNoticeInfoBean.options = noticeCommonAddBean.options;
            managerNoticeInfoBean.replycount = "0";
        } catch (Exception e) {
            // Drops any partly filled bean so the error check below runs.
            managerNoticeInfoBean = null;
        }

        // 返回错误码
        if (managerNoticeInfoBean == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        itemList.clear();
        return managerNoticeInfoBean;
    }

    /**
     * 获取选项与用户人员列表
     */
    public static List<NoticeShowOptionBean> getOptionsUserList(String optionsId) {
        // Null until the array of option groups parses.
        List<NoticeShowOptionBean> data = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "getOptionsUserList");
        // The single optionsId selects which option's users the server lists.
        paramsMap.put("optionsId", optionsId);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            data = new Gson().fromJson(res,
                    new TypeToken<ArrayList<NoticeShowOptionBean>>() {
                    }.getType());
        } catch (Exception e) {
        }

        // 返回错误码
        if (data == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return data;
    }

    /**
     * 获取投票选项与用户人员列表
     */
    public static List<NoticeShowOptionBean> getVoteUser(String optionsId) {
        // Same request and parsing as getOptionsUserList. Only the actId differs, selecting the
        // vote variant.
        List<NoticeShowOptionBean> data = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("urlId", "mobilenotice");
        paramsMap.put("actId", "getVoteUser");
        paramsMap.put("optionsId", optionsId);

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            data = new Gson().fromJson(res,
                    new TypeToken<ArrayList<NoticeShowOptionBean>>() {
                    }.getType());
        } catch (Exception e) {
        }

        // 返回错误码
        if (data == null && !res.equals("")) {
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return data;
    }

    /**
     * 获取通知的数目
     */
    public static HashMap<String, String> getNewNoticeCount() {
        // Null until the reply parses as a flat JSON object.
        HashMap<String, String> data = null;
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Sent to the mobileUser group's getMenuNum action, with key notice selecting the notice
        // counter.
        paramsMap.put("urlId", "mobileUser");
        paramsMap.put("actId", "getMenuNum");
        paramsMap.put("key", "notice");

        String res = "";
        try {
            res = SOAP_UTIL.sendPostRequest("https://oa-server.example/oa/mobile/enter", paramsMap);
            // Parsed into a map from String to String, so each count value comes back as a String.
            data = new Gson().fromJson(res,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
        } catch (Exception e) {
        }

        // 返回错误码
        if (data == null && !res.equals("")) {
            // Same error-reply handling as the list calls.
            errorRes = JsonUtil.fromJson(res, ErrorRes.class);
        } else {
            errorRes = null;
        }
        paramsMap.clear();
        return data;
    }
}
