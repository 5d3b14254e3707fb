/*
 * Part of the firm's server stand-in: urlId mobilelawcase, the case actions, answered from CaseStore.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

import stub.server.CaseStore.Audit;
import stub.server.CaseStore.Case;

public class Mobilelawcase {

    /** my cases: type 2 the open ones (all but closed), type 1 the closed ones */
    public static Object getLawcaseList(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        boolean closed = req.intParam("type", 2) == 1;
        return page(req, c -> c.involves(u.id) && (c.state == CaseStore.CLOSED) == closed, c -> {
            Map<String, Object> row = row(c, c.state, c.status());
            row.put("casenum", c.caseno);
            return row;
        });
    }

    /** create audits: type 4 waiting for the user, type 3 done by the user */
    public static Object getLawcaseAuditList(Request req) {
        return auditList(req, false, req.intParam("type", 4) == 4);
    }

    /** close audits: type 6 waiting for the user, type 5 done by the user */
    public static Object getLawcaseCloseList(Request req) {
        return auditList(req, true, req.intParam("type", 6) == 6);
    }

    private static Object auditList(Request req, boolean close, boolean waiting) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        String prefix = close ? "close" : "audit";
        return page(req, c -> waiting ? c.state == (close ? CaseStore.CLOSING : CaseStore.AUDITING)
                && u.id.equals(close ? c.closeAuditUserId : c.auditUserId) : CaseStore.auditBy(c, u.id, close) != null, c -> {
            Audit a = CaseStore.auditBy(c, u.id, close);
            Map<String, Object> row = row(c, waiting ? (close ? 6 : 4) : (close ? 5 : 3),
                    waiting ? "待审核" : a.pass ? "审核通过" : "审核不通过");
            row.put("apply_user", CaseStore.userName(c.creatorId));
            row.put(prefix + "_apply_time", close ? c.closeApplyTime : c.applyTime);
            row.put(prefix + "_time", a == null ? "" : a.time);
            return row;
        });
    }

    private static Map<String, Object> row(Case c, int status, String statusstr) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("law_case_id", c.id);
        row.put("name", c.title);
        row.put("status", status);
        row.put("statusstr", statusstr);
        row.put("relateTime", c.applyTime);
        return row;
    }

    /** one page of the matching cases, latest filed first, filtered by keyword on name and case number */
    private static Object page(Request req, Predicate<Case> filter, Function<Case, Object> toRow) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        List<Case> found = new ArrayList<>();
        for (Case c : CaseStore.cases) {
            if (filter.test(c) && (c.title.contains(keyword) || c.caseno.contains(keyword))) {
                found.add(c);
            }
        }
        found.sort((a, b) -> b.applyTime.compareTo(a.applyTime));
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNum - 1) * CaseStore.PAGE_SIZE; i < Math.min(found.size(), pageNum * CaseStore.PAGE_SIZE); i++) {
            rows.add(toRow.apply(found.get(i)));
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("totalPage", (found.size() + CaseStore.PAGE_SIZE - 1) / CaseStore.PAGE_SIZE);
        res.put("pageNum", pageNum);
        res.put("caselist", rows);
        return res;
    }

    /** cases the user may link to an agenda item or a seal application: involved and not closed */
    public static Object getRelevanceCase(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        Map<String, Object> page = (Map<String, Object>) page(req,
                c -> c.involves(u.id) && c.state != CaseStore.CLOSED, c -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("lawCaseId", c.id);
                    row.put("name", c.title);
                    return row;
                });
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("lawcases", page.get("caselist"));
        res.put("totalPage", page.get("totalPage"));
        return res;
    }

    /** the create decision of the case's auditor: pass opens the case, reject marks it for applying again */
    public static Object lawCaseAudit(Request req) {
        return decide(req, false);
    }

    /** the close decision: pass closes the case, reject leaves it open and marked */
    public static Object lawCaseClose(Request req) {
        return decide(req, true);
    }

    private static Object decide(Request req, boolean close) {
        Store.User u = req.user();
        Case c = CaseStore.byId(req.param("lawCaseId"));
        Map<String, Object> res = new LinkedHashMap<>();
        boolean waiting = u != null && c != null && c.state == (close ? CaseStore.CLOSING : CaseStore.AUDITING)
                && u.id.equals(close ? c.closeAuditUserId : c.auditUserId);
        if (waiting) {
            boolean pass = "t".equals(req.param("isAudit"));
            String opinion = req.param("audit_content");
            CaseStore.audit(c, u.id, CaseStore.now(), opinion == null ? "" : opinion, pass, close);
            c.state = close ? (pass ? CaseStore.CLOSED : CaseStore.CLOSE_REJECTED) : (pass ? CaseStore.OPEN : CaseStore.REJECTED);
        }
        res.put("res", waiting);
        return res;
    }

    /** the case detail: modules of name/value rows, the audit flow as steps, the files as an annex */
    public static Object getLawCaseInfo(Request req) {
        Case c = CaseStore.byId(req.param("lawCaseId"));
        return c == null ? "" : CaseInfo.modules(c, false);
    }

    /** the case detail with a module for each audit so far */
    public static Object lawCaseAuditInfo(Request req) {
        Case c = CaseStore.byId(req.param("lawCaseId"));
        return c == null ? "" : CaseInfo.modules(c, true);
    }

    /** the files filed with the case (annex key "files") */
    public static Object getCaseAnnex(Request req) {
        Case c = CaseStore.byId(req.param("lawCaseId"));
        return c != null && "files".equals(req.param("key")) ? c.files : new ArrayList<>();
    }

    /** conflict check: cases whose name, client or a party contains the name */
    public static Object checkResult(Request req) {
        Store.User u = req.user();
        String name = req.param("name") == null ? "" : req.param("name").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (u == null || name.isEmpty()) {
            return rows;
        }
        for (int i = CaseStore.cases.size() - 1; i >= 0; i--) {
            Case c = CaseStore.cases.get(i);
            String parties = c.title + "|" + String.join("|", c.customers) + "|" + c.otherParty + "|" + c.prosecutor
                    + "|" + c.accuser + "|" + c.thirdParty;
            if (parties.contains(name)) {
                Map<String, Object> row = row(c, c.state, c.status());
                row.put("casenum", c.caseno);
                row.put("audit_apply_time", c.applyTime);
                row.put("authority", c.involves(u.id) || u.id.equals(c.auditUserId) || u.id.equals(c.closeAuditUserId));
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> items(Map<String, String> catalogue, List<String> ids) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("itemId", id);
            item.put("itemname", catalogue.get(id));
            items.add(item);
        }
        return items;
    }

    public static Object getLawCauseNatureList(Request req) {
        return items(CaseStore.natures, new ArrayList<>(CaseStore.natures.keySet()));
    }

    public static Object getHearprocedureList(Request req) {
        return items(CaseStore.procedures, CaseStore.natureProcedures.getOrDefault(req.param("natureId"), new ArrayList<>()));
    }

    public static Object getHearprocedureRole(Request req) {
        String natureId = req.param("natureId");
        List<String> roles = CaseStore.natureRoles.get(natureId + "/" + req.param("hearprocedureId"));
        return items(CaseStore.roles, roles != null ? roles : CaseStore.natureRoles.getOrDefault(natureId, new ArrayList<>()));
    }

    public static Object getChargeType(Request req) {
        return items(CaseStore.chargeTypes, new ArrayList<>(CaseStore.chargeTypes.keySet()));
    }

    public static Object getCourts(Request req) {
        String name = req.param("courtname") == null ? "" : req.param("courtname").trim();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : CaseStore.courts.entrySet()) {
            if (e.getValue().contains(name)) {
                ids.add(e.getKey());
            }
        }
        return items(CaseStore.courts, ids);
    }

    /** which inputs a case of the nature (and procedure) takes: "" leaves one out, a party's value is its label */
    public static Object addLawCase(Request req) {
        return CaseInfo.fields(req.param("natureId"), req.param("hearprocedureId"));
    }

    /** the nature's case reasons grouped by the initial of their names */
    public static Object getCauseByLetters(Request req) {
        Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
        for (Map.Entry<String, String[]> e : CaseStore.causes.entrySet()) {
            String[] cause = e.getValue();
            if (cause[1].equals(req.param("natureId"))) {
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("causeId", e.getKey());
                child.put("name", cause[0]);
                child.put("natureId", cause[1]);
                child.put("headChar", cause[2]);
                groups.computeIfAbsent(cause[2], k -> new ArrayList<>()).add(child);
            }
        }
        return groups;
    }

    public static Object addCause(Request req) {
        String natureId = req.param("natureId"), name = req.param("causename");
        if (!CaseStore.natures.containsKey(natureId) || name == null || name.trim().isEmpty()) {
            return "";
        }
        CaseStore.addCause(natureId, name.trim());
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("causename", name.trim());
        res.put("natureId", natureId);
        return res;
    }

    /** the office's lawyers, with the initials the pickers group them by */
    public static Object getLawyerList(Request req) {
        return lawyers(null);
    }

    /** the users who may audit a new case */
    public static Object getAuditLawyerList(Request req) {
        return lawyers("case_audit");
    }

    private static List<Map<String, Object>> lawyers(String permission) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : Store.users.values()) {
            if (permission == null || u.permission.contains(permission)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", u.id);
                row.put("name", u.name);
                row.put("headChar", CaseStore.headChar(u.name));
                if (permission != null) {
                    row.put("url", u.headUrl);
                }
                list.add(row);
            }
        }
        return list;
    }

    /** files a new case, waiting for the create audit of auditUserId */
    public static Object insertCase(Request req) throws java.io.IOException {
        Store.User u = req.user();
        if (u == null || req.param("title") == null || CaseStore.natures.get(req.param("natureId")) == null) {
            return "";
        }
        Case c = new Case();
        c.id = "case" + (++CaseStore.seq);
        c.state = CaseStore.AUDITING;
        c.creatorId = u.id;
        c.applyTime = CaseStore.now();
        c.title = req.param("title");
        c.natureId = req.param("natureId");
        c.auditUserId = req.param("auditUserId");
        c.customerPhone = text(req, "customer_phone");
        c.procedureId = text(req, "procedureId");
        c.caseroleId = text(req, "caseroleId");
        c.startdate = text(req, "startdate");
        c.otherParty = text(req, "other_party");
        c.starttime = text(req, "starttime");
        c.endtime = text(req, "endtime");
        c.contractmoney = text(req, "contractmoney");
        c.chargeTypeId = text(req, "chargeTypeId");
        c.targetmoney = text(req, "targetmoney");
        c.courtId = text(req, "courtId");
        c.prosecutor = text(req, "prosecutor");
        c.accuser = text(req, "accuser");
        c.thirdParty = text(req, "third_party");
        c.iscontract = text(req, "iscontract");
        c.isofficeletter = text(req, "isofficeletter");
        c.judgename = text(req, "judgename");
        c.description = text(req, "description");
        c.caseno = text(req, "caseno");
        c.causeIds = ids(req, "causeIds");
        for (String id : ids(req, "customerIds")) {
            c.customers.add(CaseInfo.customerName(id));
        }
        c.sourceIds = ids(req, "sourceIds");
        c.undertakeIds = ids(req, "undertakeIds");
        c.helperIds = ids(req, "helperIds");
        List<String> money = req.params("money"), moneytime = req.params("moneytime");
        for (int i = 0; i < money.size(); i++) {
            c.fees.add(new String[] {money.get(i), i < moneytime.size() ? moneytime.get(i) : ""});
        }
        c.files.addAll(FileStore.upload(req));
        CaseStore.cases.add(c);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("caseid", c.id);
        return res;
    }

    private static String text(Request req, String name) {
        return req.param(name) == null ? "" : req.param(name);
    }

    private static List<String> ids(Request req, String name) {
        List<String> ids = new ArrayList<>();
        for (String id : req.params(name)) {
            if (!id.isEmpty() && !"null".equals(id)) {
                ids.add(id);
            }
        }
        return ids;
    }
}
