/*
 * Part of the firm's server stand-in: urlId mobilechapter, the seal-use applications (apply, audit,
 * seal), from OfficeStore.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Mobilechapter {

    /** the applicant's own: status 1 awaiting audit, 2 audited */
    public static Object getMyChapterList(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        List<OfficeStore.Application> found = new ArrayList<>();
        for (OfficeStore.Application a : OfficeStore.applications) {
            if (a.applicantId.equals(u.id) && (req.intParam("status", 1) == 1) == (a.status == 0)) {
                found.add(a);
            }
        }
        return page(found, req);
    }

    /** the auditor's: status 1 to audit, 2 audited */
    public static Object getAuditList(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        List<OfficeStore.Application> found = new ArrayList<>();
        for (OfficeStore.Application a : OfficeStore.applications) {
            if (a.auditorId.equals(u.id) && (req.intParam("status", 1) == 1) == (a.status == 0)) {
                found.add(a);
            }
        }
        return page(found, req);
    }

    /** the office's seal keeper's: status 3 awaiting seal (approved), 4 sealed */
    public static Object getSealList(Request req) {
        if (req.user() == null) {
            return "";
        }
        int wanted = req.intParam("status", 3) == 3 ? 1 : 3;
        List<OfficeStore.Application> found = new ArrayList<>();
        for (OfficeStore.Application a : OfficeStore.applications) {
            if (a.status == wanted) {
                found.add(a);
            }
        }
        return page(found, req);
    }

    /** one page of the applications that match the keyword, as the app's ChapterApplyRes */
    private static Object page(List<OfficeStore.Application> all, Request req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (OfficeStore.Application a : all) {
            String text = title(a) + " " + OfficeStore.sealTypes.get(a.typeId);
            if (text.contains(keyword)) {
                rows.add(bean(a));
            }
        }
        return OfficeStore.page(rows, req, "chapterlist");
    }

    /** the row headline: the linked case, else the purpose */
    private static String title(OfficeStore.Application a) {
        return a.casename != null ? a.casename : a.purpose;
    }

    /** the application as the app's ChapterApplyBean */
    private static Map<String, Object> bean(OfficeStore.Application a) {
        Map<String, Object> b = new LinkedHashMap<>();
        Store.User applicant = Store.users.get(a.applicantId);
        Store.User auditor = Store.users.get(a.auditorId);
        b.put("chapterapplyId", a.id);
        b.put("title", title(a));
        b.put("applyname", applicant.name);
        b.put("applytime", a.applytime);
        b.put("chapterTypeId", a.typeId);
        b.put("typename", OfficeStore.sealTypes.get(a.typeId));
        b.put("caseId", a.caseId);
        b.put("casename", a.casename);
        b.put("purpose", a.purpose);
        b.put("auditUserId", a.auditorId);
        b.put("auditName", auditor.name);
        b.put("status", a.status);
        b.put("statusStr", OfficeStore.STATUS_TEXT[a.status]);
        b.put("filelist", a.files);
        b.put("filesize", a.files.size());
        b.put("situation", a.steps);
        b.put("sealtime", a.sealtime);
        b.put("sealfilelist", a.sealFiles);
        b.put("sealfilesize", a.sealFiles.size());
        return b;
    }

    public static Object getchapterTypeList(Request req) {
        List<Map<String, String>> types = new ArrayList<>();
        for (Map.Entry<String, String> t : OfficeStore.sealTypes.entrySet()) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("chaptertypeid", t.getKey());
            m.put("name", t.getValue());
            types.add(m);
        }
        return types;
    }

    /** the users who may audit seal applications */
    public static Object getUserList(Request req) {
        List<Map<String, String>> auditors = new ArrayList<>();
        for (Store.User u : Store.users.values()) {
            if (u.permission.contains("work_chapteraudit")) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("name", u.name);
                m.put("userId", u.id);
                m.put("icon", u.headUrl == null ? "" : u.headUrl);
                auditors.add(m);
            }
        }
        return auditors;
    }

    public static Object addChapterApply(Request req) throws Exception {
        Store.User u = req.user();
        String typeId = req.param("chaptertypeid");
        String auditorId = req.param("audituserid");
        if (u == null || !OfficeStore.sealTypes.containsKey(typeId) || !Store.users.containsKey(auditorId)) {
            return "";
        }
        OfficeStore.Application a = new OfficeStore.Application();
        a.id = OfficeStore.newId("c");
        a.applicantId = u.id;
        a.applytime = OfficeStore.now();
        a.auditorId = auditorId;
        fill(a, req);
        OfficeStore.applications.add(0, a);
        return bean(a);
    }

    /** a rejected application sent again: type, case, purpose and files change, the auditor stays */
    public static Object updateChapterApply(Request req) throws Exception {
        Store.User u = req.user();
        OfficeStore.Application a = OfficeStore.application(req.param("chapterId"));
        if (u == null || a == null || !a.applicantId.equals(u.id) || a.status != 2
                || !OfficeStore.sealTypes.containsKey(req.param("chaptertypeid"))) {
            return "";
        }
        List<String> deleted = req.params("deleteFileId");
        a.files.removeIf(f -> deleted.contains(f.allFileId));
        fill(a, req);
        return bean(a);
    }

    private static void fill(OfficeStore.Application a, Request req) throws Exception {
        a.typeId = req.param("chaptertypeid");
        a.caseId = req.param("lawcaseid");
        CaseStore.Case c = a.caseId == null ? null : CaseStore.byId(a.caseId);
        a.casename = c == null ? null : c.title;
        a.purpose = req.param("purpose");
        a.status = 0;
        a.files.addAll(FileStore.upload(req));
    }

    public static Object getChapterApplyInfo(Request req) {
        OfficeStore.Application a = OfficeStore.application(req.param("chapterApplyId"));
        return req.user() == null || a == null ? "" : bean(a);
    }

    public static Object getChapterAuditInfo(Request req) {
        return getChapterApplyInfo(req);
    }

    /** key 1: the application's files; otherwise the seal photos */
    public static Object getChapterAnnex(Request req) {
        OfficeStore.Application a = OfficeStore.application(req.param("chapterId"));
        if (req.user() == null || a == null) {
            return "";
        }
        return "1".equals(req.param("key")) ? a.files : a.sealFiles;
    }

    /** the assigned auditor's decision on an application awaiting audit: status 1 approve, 2 reject */
    public static Object auditOperate(Request req) {
        Store.User u = req.user();
        OfficeStore.Application a = OfficeStore.application(req.param("chapterApplyId"));
        int decision = req.intParam("status", 0);
        if (u == null || a == null || !a.auditorId.equals(u.id) || a.status != 0 || (decision != 1 && decision != 2)) {
            return "";
        }
        OfficeStore.Step s = new OfficeStore.Step();
        s.num = "第" + (a.steps.size() + 1) + "次审核";
        s.audittime = OfficeStore.now();
        s.auditname = u.name;
        s.auditcontent = req.param("auditcontent") == null ? "" : req.param("auditcontent");
        s.status = decision;
        s.statusStr = OfficeStore.STATUS_TEXT[decision];
        a.steps.add(s);
        a.status = decision;
        return s;
    }

    /** the seal keeper, confirmed by account and password, seals an approved application */
    public static Object sealOperate(Request req) throws Exception {
        Store.User keeper = Store.byAccount(req.param("account"));
        OfficeStore.Application a = OfficeStore.application(req.param("chapterApplyId"));
        if (keeper == null || !keeper.passwordMd5.equalsIgnoreCase(String.valueOf(req.param("password")))
                || a == null || a.status != 1) {
            return "";
        }
        a.status = 3;
        a.sealtime = OfficeStore.now();
        a.sealFiles.addAll(FileStore.upload(req));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("sealtime", a.sealtime);
        res.put("sealfilenum", String.valueOf(a.sealFiles.size()));
        res.put("status", a.status);
        res.put("statusStr", OfficeStore.STATUS_TEXT[3]);
        res.put("result", true);
        return res;
    }
}
