/*
 * Static wrappers around one remote case endpoint: each method puts routing keys urlId and actId
 * plus its own arguments into a request, posts it to BASE_URL, and parses the JSON reply into a
 * typed model with Gson or JsonUtil. Any exception during the request or parsing is caught, and
 * the method returns null. In every method, a null result with a non-empty body makes the reply be
 * parsed again as ErrorRes into the static errorRes field inherited from BaseService; any other
 * outcome resets errorRes to null. Because every call overwrites that one shared field, callers
 * must read errorRes right after the call that returned null, before making another service call.
 */
package com.ralvelia.oa.android.service;

import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.ErrorRes;
import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.model.InfoItem;
import com.ralvelia.oa.android.model.mycase.AuditCasePageBean;
import com.ralvelia.oa.android.model.mycase.AuditLawyer;
import com.ralvelia.oa.android.model.mycase.CaseAddCheckField;
import com.ralvelia.oa.android.model.mycase.CaseAddRes;
import com.ralvelia.oa.android.model.mycase.CaseCharge;
import com.ralvelia.oa.android.model.mycase.CaseConflictRes;
import com.ralvelia.oa.android.model.mycase.CaseDatas;
import com.ralvelia.oa.android.model.mycase.CaseReasonAdd;
import com.ralvelia.oa.android.model.mycase.CaseReasonChild;
import com.ralvelia.oa.android.model.mycase.Courts;
import com.ralvelia.oa.android.model.mycase.EndCasePageBean;
import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedure;
import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedureRole;
import com.ralvelia.oa.android.model.mycase.MyCaseMoney;
import com.ralvelia.oa.android.model.mycase.MyCaseNature;
import com.ralvelia.oa.android.model.mycase.MyCasePageBean;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleItem;
import com.ralvelia.oa.android.model.notice.OfficeUserBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.service.util.JsonUtil;
import com.ralvelia.oa.android.service.util.UploadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 案件-service
 */
public class CaseService extends BaseService {

    /**
     * Every method posts to this single address; the server tells the operations apart only by the
     * urlId and actId values in the request.
     */
    private static final String BASE_URL = "https://oa.example/oa/mobile/enter";

    /**
     * Sends keyword under the key "name" and expects a JSON array, which it returns as a list of
     * CaseConflictRes.
     */
    public static List<CaseConflictRes> checkResult(String keyword) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "checkResult");
        map.put("name", keyword);
        // Stays null unless both the request and the parse succeed, so null is what the error
        // check below tests for.
        List<CaseConflictRes> caseConflictRes = null;
        // Starts as the empty string so that if sendPostRequest throws, the check below sees no
        // body and clears errorRes instead of parsing an error.
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime; a plain
            // ArrayList class would lose it to erasure, and Gson would then fill the list with
            // generic maps instead of CaseConflictRes objects.
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<ArrayList<CaseConflictRes>>() {
            }.getType());
        } catch (Exception e) {
        }
        // Example: if the server answers with a JSON object where an array is expected, Gson
        // throws, the result stays null, the body is non-empty, and that body is parsed as
        // ErrorRes; on success errorRes is reset so an older error does not stay visible.
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        // The map is local to this call, so clearing it only drops its entries once the request is
        // done.
        map.clear();
        return caseConflictRes;
    }

    /**
     * Sends keyword, pageNum and type as given, with the two ints boxed into the Object-valued
     * map, and parses the reply as one MyCasePageBean object instead of a list.
     */
    public static MyCasePageBean getLawcaseList(String keyword, int type, int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getLawcaseList");
        map.put("keyword", keyword);
        map.put("pageNum", pageNum);
        map.put("type", type);
        MyCasePageBean data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            data = JsonUtil.fromJson(jsonRes, MyCasePageBean.class);
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Same request shape as getLawcaseList, with actId getLawcaseAuditList, and parses the reply
     * as an AuditCasePageBean.
     */
    public static AuditCasePageBean getLawcaseAuditList(String keyword, int type, int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getLawcaseAuditList");
        map.put("keyword", keyword);
        map.put("pageNum", pageNum);
        map.put("type", type);
        AuditCasePageBean data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            data = JsonUtil.fromJson(jsonRes, AuditCasePageBean.class);
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Same request shape as getLawcaseList, with actId getLawcaseCloseList, and parses the reply
     * as an EndCasePageBean.
     */
    public static EndCasePageBean getLawcaseCloseList(String keyword, int type, int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getLawcaseCloseList");
        map.put("keyword", keyword);
        map.put("pageNum", pageNum);
        map.put("type", type);
        EndCasePageBean data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            data = JsonUtil.fromJson(jsonRes, EndCasePageBean.class);
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Sends the audit text as audit_content and the decision as a one-letter string; for example,
     * isSuccess true sends isAudit "t" and false sends "f".
     */
    public static BooleanRes lawCaseAudit(String lawCaseId, String content, boolean isSuccess) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "lawCaseAudit");
        map.put("audit_content", content);
        map.put("lawCaseId", lawCaseId);
        // The server receives the flag as the text "t" or "f", not as a JSON boolean, so any
        // change to this encoding must match what the server expects.
        map.put("isAudit", isSuccess ? "t" : "f");
        BooleanRes data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            data = JsonUtil.fromJson(jsonRes, BooleanRes.class);
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Uses the same audit_content and isAudit keys and the same "t"/"f" encoding as lawCaseAudit;
     * only the actId value lawCaseClose differs.
     */
    public static BooleanRes lawCaseClose(String lawCaseId, String content, boolean isSuccess) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "lawCaseClose");
        map.put("audit_content", content);
        map.put("lawCaseId", lawCaseId);
        map.put("isAudit", isSuccess ? "t" : "f");
        BooleanRes data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            data = JsonUtil.fromJson(jsonRes, BooleanRes.class);
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Posts actId getLawCaseInfo with the case id and an int status, and parses the reply as a
     * JSON array of CaseModuleItem.
     */
    public static List<CaseModuleItem> getCaseInfo(String lawCaseId, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getLawCaseInfo");
        map.put("lawCaseId", lawCaseId);
        map.put("status", status);
        List<CaseModuleItem> data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            data = gson.fromJson(jsonRes, new TypeToken<ArrayList<CaseModuleItem>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Same request and parsing as getCaseInfo, except that actId is lawCaseAuditInfo.
     */
    public static List<CaseModuleItem> lawCaseAuditInfo(String lawCaseId, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "lawCaseAuditInfo");
        map.put("lawCaseId", lawCaseId);
        map.put("status", status);
        List<CaseModuleItem> data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            data = gson.fromJson(jsonRes, new TypeToken<ArrayList<CaseModuleItem>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Posts actId getCaseAnnex with the case id and a key argument sent as given, and parses the
     * reply as a list of FileBean.
     */
    public static List<FileBean> getCaseInfoAnnex(String lawCaseId, String key) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getCaseAnnex");
        map.put("lawCaseId", lawCaseId);
        map.put("key", key);
        List<FileBean> data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            data = gson.fromJson(jsonRes, new TypeToken<ArrayList<FileBean>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * The only method here that uses urlId mobileUser; it asks getMenuNum with the fixed key
     * "case" and takes no arguments.
     */
    public static HashMap<String, String> getCaseWaitDoCount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobileUser");
        map.put("actId", "getMenuNum");
        map.put("key", "case");
        HashMap<String, String> caseCount = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            // Values are typed as String, so callers get counts as text and must parse them before
            // doing arithmetic.
            caseCount = gson.fromJson(jsonRes, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (caseCount == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseCount;
    }

    /**
     * Sends only the routing keys and parses the reply as a list of MyCaseNature; unlike most
     * methods here, a caught exception has its stack trace printed.
     */
    public static List<MyCaseNature> getLawCauseNatureList(BasePresenter.ILoadDataUIRunnadle mLoadInf) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getLawCauseNatureList");
        List<MyCaseNature> caseConflictRes = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<ArrayList<MyCaseNature>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseConflictRes;
    }

    /**
     * Sends natureId and parses the reply as a list of MyCaseHearprocedure; caught exceptions are
     * printed.
     */
    public static List<MyCaseHearprocedure> getHearprocedureList(BasePresenter.ILoadDataUIRunnadle mLoadInf,
                                                                 String natureId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getHearprocedureList");
        map.put("natureId", natureId);
        List<MyCaseHearprocedure> caseConflictRes = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<ArrayList<MyCaseHearprocedure>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseConflictRes;
    }

    /**
     * Sends both hearprocedureId and natureId and parses the reply as a list of
     * MyCaseHearprocedureRole; exceptions are swallowed without printing.
     */
    public static List<MyCaseHearprocedureRole> getHearprocedureRole(BasePresenter.ILoadDataUIRunnadle mLoadInf,
                                                                     String natureId, String hearprocedureId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getHearprocedureRole");
        map.put("hearprocedureId", hearprocedureId);
        map.put("natureId", natureId);
        List<MyCaseHearprocedureRole> caseConflictRes = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<ArrayList<MyCaseHearprocedureRole>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseConflictRes;
    }

    /**
     * Posts actId addLawCase with natureId and hearprocedureId and parses the reply as a single
     * CaseAddCheckField object.
     */
    public static CaseAddCheckField addLawCase(BasePresenter.ILoadDataUIRunnadle mLoadInf, String natureId,
                                               String hearprocedureId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "addLawCase");
        map.put("natureId", natureId);
        map.put("hearprocedureId", hearprocedureId);
        CaseAddCheckField data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            data = JsonUtil.fromJson(jsonRes, CaseAddCheckField.class);
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Sends natureId, causename and currentUserId under keys with the same names, and parses the
     * reply as a CaseReasonAdd.
     */
    public static CaseReasonAdd addCause(BasePresenter.ILoadDataUIRunnadle mLoadInf,
                                         String natureId, String causename, String currentUserId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "addCause");
        map.put("natureId", natureId);
        map.put("causename", causename);
        map.put("currentUserId", currentUserId);
        CaseReasonAdd data = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            data = JsonUtil.fromJson(jsonRes, CaseReasonAdd.class);
        } catch (Exception e) {
        }
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return data;
    }

    /**
     * Sends natureId and parses the reply as a JSON object whose string keys each map to an array
     * of CaseReasonChild.
     */
    public static HashMap<String, List<CaseReasonChild>> getCauseByLetters(BasePresenter.ILoadDataUIRunnadle mLoadInf,
                                                                           String natureId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getCauseByLetters");
        map.put("natureId", natureId);
        HashMap<String, List<CaseReasonChild>> caseConflictRes = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            // The nested generic type needs a TypeToken so that both the map value type and the
            // list element type survive erasure.
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<HashMap<String, List<CaseReasonChild>>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseConflictRes;
    }

    /**
     * The argument named currentUserId is sent under the key currentOfficeId; callers must pass
     * the value that key expects.
     */
    public static List<OfficeUserBean> getLawyerList(String currentUserId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getLawyerList");
        map.put("currentOfficeId", currentUserId);
        List<OfficeUserBean> caseConflictRes = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<ArrayList<OfficeUserBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseConflictRes;
    }

    /**
     * Like getLawyerList, it sends its currentUserId argument as currentOfficeId and parses the
     * reply as a list of CaseCharge.
     */
    public static List<CaseCharge> getChargeType(String currentUserId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getChargeType");
        map.put("currentOfficeId", currentUserId);
        List<CaseCharge> caseConflictRes = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<ArrayList<CaseCharge>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseConflictRes;
    }

    /**
     * Sends both ids, currentUserId under its own name and officeId as currentOfficeId, and parses
     * the reply as a list of AuditLawyer.
     */
    public static List<AuditLawyer> getAuditLawyerList(String currentUserId, String officeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getAuditLawyerList");
        map.put("currentUserId", currentUserId);
        map.put("currentOfficeId", officeId);
        List<AuditLawyer> caseConflictRes = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<ArrayList<AuditLawyer>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseConflictRes;
    }

    public static List<Courts> getCourts(String keyword) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urlId", "mobilelawcase");
        map.put("actId", "getCourts");
        // A null keyword is sent as "", so the courtname key always has a non-null value.
        map.put("courtname", keyword == null ? "" : keyword);
        List<Courts> caseConflictRes = null;
        String jsonRes = "";
        try {
            jsonRes = SOAP_UTIL.sendPostRequest(BASE_URL, map);
            Gson gson = new Gson();
            caseConflictRes = gson.fromJson(jsonRes, new TypeToken<ArrayList<Courts>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (caseConflictRes == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        map.clear();
        return caseConflictRes;
    }

    /**
     * Builds an ordered list of InfoItem key-value pairs instead of a map because several keys,
     * such as causeIds and customerIds, repeat once per id, and a HashMap would keep only the last
     * value for each key.
     */
    public static CaseAddRes insertCase(String urlId, String actId, CaseDatas caseBean) {
        List<InfoItem> kvs = new ArrayList<>();
        kvs.add(new InfoItem("urlId", "mobilelawcase"));
        kvs.add(new InfoItem("actId", "insertCase"));
        // title and natureId are passed without the null-to-empty replacement used for most fields
        // below.
        kvs.add(new InfoItem("title", caseBean.title));
        kvs.add(new InfoItem("natureId", caseBean.natureId));
        // Each scalar field follows the same rule: null becomes "", so its key is always present
        // in the request.
        kvs.add(new InfoItem("customer_phone", caseBean.clientPhone == null ? "" : caseBean.clientPhone));
        kvs.add(new InfoItem("procedureId", caseBean.procedureId == null ? "" : caseBean.procedureId));
        kvs.add(new InfoItem("caseroleId", caseBean.litigationRoleId == null ? "" : caseBean.litigationRoleId));
        kvs.add(new InfoItem("startdate", caseBean.caseDate == null ? "" : caseBean.caseDate));
        kvs.add(new InfoItem("other_party", caseBean.adversary == null ? "" : caseBean.adversary));
        kvs.add(new InfoItem("starttime", caseBean.startTime == null ? "" : caseBean.startTime));
        kvs.add(new InfoItem("endtime", caseBean.endTime == null ? "" : caseBean.endTime));
        kvs.add(new InfoItem("contractmoney", caseBean.chargeAmount == null ? "" : caseBean.chargeAmount));
        kvs.add(new InfoItem("auditUserId", caseBean.auditLawyers == null ? "" : caseBean.auditLawyers));
        kvs.add(new InfoItem("chargeTypeId", caseBean.chargeTypeId == null ? "" : caseBean.chargeTypeId));
        kvs.add(new InfoItem("targetmoney", caseBean.targetAmount == null ? "" : caseBean.targetAmount));
        kvs.add(new InfoItem("courtId", caseBean.mechanismId == null ? "" : caseBean.mechanismId));
        // For the four id lists that follow: null sends one empty entry, a list sends one entry
        // per element, and an empty list sends no entry for that key. Example: caseReasonId
        // ["a","b"] adds causeIds "a" and causeIds "b".
        if (caseBean.caseReasonId == null)
            kvs.add(new InfoItem("causeIds", ""));
        else
            for (String causeId : caseBean.caseReasonId)
                kvs.add(new InfoItem("causeIds", causeId));
        // Client ids go out as repeated customerIds entries under the same null rule.
        if (caseBean.client == null)
            kvs.add(new InfoItem("customerIds", ""));
        else
            for (String customerId : caseBean.client)
                kvs.add(new InfoItem("customerIds", customerId));
        // sourceOfLawyersId values go out as repeated sourceIds entries.
        if (caseBean.sourceOfLawyersId == null)
            kvs.add(new InfoItem("sourceIds", ""));
        else
            for (String souId : caseBean.sourceOfLawyersId)
                kvs.add(new InfoItem("sourceIds", souId));
        // undertakeLawyerId values go out as repeated undertakeIds entries.
        if (caseBean.undertakeLawyerId == null)
            kvs.add(new InfoItem("undertakeIds", ""));
        else
            for (String undertakeId : caseBean.undertakeLawyerId)
                kvs.add(new InfoItem("undertakeIds", undertakeId));
        // The text fields from here through caseno use the same null-to-empty rule as the fields
        // above.
        kvs.add(new InfoItem("prosecutor", caseBean.prosecutor == null ? "" : caseBean.prosecutor));
        kvs.add(new InfoItem("accuser", caseBean.accuser == null ? "" : caseBean.accuser));
        kvs.add(new InfoItem("third_party", caseBean.third_party == null ? "" : caseBean.third_party));
        kvs.add(new InfoItem("remark", caseBean.remark == null ? "" : caseBean.remark));
        kvs.add(new InfoItem("iscontract", caseBean.iscontract == null ? "" : caseBean.iscontract));
        kvs.add(new InfoItem("isofficeletter", caseBean.isofficeletter == null ? "" : caseBean.isofficeletter));
        kvs.add(new InfoItem("judgename", caseBean.judgename == null ? "" : caseBean.judgename));
        kvs.add(new InfoItem("description", caseBean.description == null ? "" : caseBean.description));
        kvs.add(new InfoItem("caseno", caseBean.caseno == null ? "" : caseBean.caseno));
        // Unlike the four lists above, a null helperIds list adds no helperIds key at all.
        if (caseBean.helperIds != null)
            for (String helperId : caseBean.helperIds)
                kvs.add(new InfoItem("helperIds", helperId));
        // Each MyCaseMoney adds a money entry followed by its moneytime entry, so the pairs stay
        // matched by position. Example: two payments produce money, moneytime, money, moneytime in
        // that order.
        if (caseBean.accountmoney != null)
            for (MyCaseMoney money : caseBean.accountmoney) {
                kvs.add(new InfoItem("money", money.money));
                kvs.add(new InfoItem("moneytime", money.moneytime));
            }

        CaseAddRes data = null;
        String jsonRes = "";
        try {
            // Sends the key-value list together with caseBean.locaFiles through UploadUtils
            // instead of SOAP_UTIL, passing caseBean.progressListen along, and parses the reply as
            // a CaseAddRes.
            jsonRes = UploadUtils.uploadFilesPost(BASE_URL, kvs, caseBean.locaFiles, caseBean.progressListen);
            data = JsonUtil.fromJson(jsonRes, CaseAddRes.class);
        } catch (Exception e) {
        }
        // Same error handling as the other methods: a null result with a non-empty reply is parsed
        // into errorRes, and any other outcome clears it.
        if (data == null && !jsonRes.equals(""))
            errorRes = JsonUtil.fromJson(jsonRes, ErrorRes.class);
        else
            errorRes = null;
        // The list is local to this call, so clearing it only drops its entries once the upload
        // has returned.
        kvs.clear();
        return data;
    }
}
