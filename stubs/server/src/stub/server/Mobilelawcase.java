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

import stub.server.CaseStore.Annex;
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

    /** one page of the matching cases, newest first, filtered by keyword on name and case number */
    private static Object page(Request req, Predicate<Case> filter, Function<Case, Object> toRow) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        List<Case> found = new ArrayList<>();
        for (int i = CaseStore.cases.size() - 1; i >= 0; i--) {
            Case c = CaseStore.cases.get(i);
            if (filter.test(c) && (c.title.contains(keyword) || c.caseno.contains(keyword))) {
                found.add(c);
            }
        }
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
}
