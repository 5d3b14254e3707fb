/*
 * Part of the firm's server stand-in: the case detail as the app shows it (modules of name/value
 * rows, steps, annexes), and which inputs each nature of case takes.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.CaseStore.Audit;
import stub.server.CaseStore.Case;

public class CaseInfo {

    static final String BLUE = "#008ded", GREEN = "#23c47a", RED = "#ff0000";

    /** the inputs of the add-case form for a nature and procedure; "" leaves one out, a party's value is its label */
    static Object fields(String natureId, String procedureId) {
        if (!CaseStore.natures.containsKey(natureId)) {
            return "";
        }
        boolean litigation = natureId.matches("n[123]"), arbitration = natureId.matches("n[56]");
        boolean appeal = "p2".equals(procedureId);
        Map<String, String> f = new LinkedHashMap<>();
        f.put("cause", litigation || arbitration ? "案由" : "");
        f.put("procedure", litigation ? "审理程序" : "");
        f.put("caserole", litigation || arbitration ? "诉讼角色" : "");
        f.put("startdate", litigation || arbitration ? "" : "开始时间");
        f.put("endtime", litigation || arbitration ? "" : "结束时间");
        f.put("otherparty", "n7".equals(natureId) ? "" : "对方当事人");
        if ("n2".equals(natureId)) {
            f.put("prosecutor", "公诉机关");
            f.put("accuser", "被告人");
            f.put("third_party", "");
        } else if (litigation) {
            f.put("prosecutor", appeal ? "上诉人" : "原告");
            f.put("accuser", appeal ? "被上诉人" : "被告");
            f.put("third_party", "第三人");
        } else {
            f.put("prosecutor", arbitration ? "申请人" : "");
            f.put("accuser", arbitration ? "被申请人" : "");
            f.put("third_party", "");
        }
        return f;
    }

    /** the client's name as the firm's contact records hold it */
    static String customerName(String contactId) {
        ContactsStore.Contact c = ContactsStore.contacts.get(contactId);
        return c == null ? contactId : c.name;
    }

    static List<Object> modules(Case c, boolean withAudits) {
        @SuppressWarnings("unchecked")
        Map<String, String> labels = (Map<String, String>) fields(c.natureId, c.procedureId);
        List<Object> modules = new ArrayList<>();

        List<Object> rows = new ArrayList<>();
        add(rows, "案件名称", c.title, "", 0);
        add(rows, "案件状态", c.status(), c.state == CaseStore.REJECTED || c.state == CaseStore.CLOSE_REJECTED ? RED
                : c.state == CaseStore.OPEN ? GREEN : BLUE, 0).put("key", "status");
        add(rows, "案号", c.caseno, "", 0);
        add(rows, "案件性质", CaseStore.natures.get(c.natureId), "", 0);
        List<String> causes = new ArrayList<>();
        for (String id : c.causeIds) {
            if (CaseStore.causes.containsKey(id)) {
                causes.add(CaseStore.causes.get(id)[0]);
            }
        }
        add(rows, "案由", String.join("、", causes), "", 0);
        add(rows, "审理程序", CaseStore.procedures.get(c.procedureId), "", 0);
        add(rows, "诉讼角色", CaseStore.roles.get(c.caseroleId), "", 0);
        add(rows, "委托人", String.join("、", c.customers), "", 0);
        add(rows, "委托人电话", c.customerPhone, "", 0);
        add(rows, "对方当事人", c.otherParty, "", 0);
        add(rows, labels.get("prosecutor"), c.prosecutor, "", 0);
        add(rows, labels.get("accuser"), c.accuser, "", 0);
        add(rows, labels.get("third_party"), c.thirdParty, "", 0);
        add(rows, "受理机构", CaseStore.courts.get(c.courtId), "", 0);
        add(rows, "承办法官", c.judgename, "", 0);
        add(rows, "收案日期", c.startdate, "", 0);
        add(rows, "开始时间", c.starttime, "", 0);
        add(rows, "结束时间", c.endtime, "", 0);
        add(rows, "结案申请时间", c.closeApplyTime, "", 0);

        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("name", "审批流程");
        flow.put("key", "flow");
        flow.put("beforeCaseInfoKey", "status");
        flow.put("isNewGroup", false);
        List<Object> steps = new ArrayList<>();
        step(steps, "立案申请", c.applyTime + " " + CaseStore.userName(c.creatorId));
        for (boolean close : new boolean[] {false, true}) {
            if (close && c.closeApplyTime != null) {
                step(steps, "结案申请", c.closeApplyTime);
            }
            for (Audit a : c.audits) {
                if (a.close == close) {
                    step(steps, (close ? "结案审批" : "立案审批") + (a.pass ? "通过" : "不通过"),
                            a.time + " " + CaseStore.userName(a.userId));
                }
            }
        }
        flow.put("stepSubItem", steps);

        Map<String, Object> annex = new LinkedHashMap<>();
        annex.put("name", "案件材料");
        annex.put("key", "files");
        annex.put("annexCount", c.files.size());
        annex.put("remark", "立案时上传的附件");
        annex.put("beforeCaseInfoKey", "");
        modules.add(module("案件信息", c.status(), rows, List.of(flow), List.of(annex)));

        rows = new ArrayList<>();
        add(rows, "承办律师", names(c.undertakeIds), "", 0);
        add(rows, "案源律师", names(c.sourceIds), "", 0);
        add(rows, "协办律师", names(c.helperIds), "", 0);
        add(rows, "审核人", CaseStore.userName(c.auditUserId), "", 0);
        modules.add(module("律师信息", "", rows, null, null));

        rows = new ArrayList<>();
        add(rows, "收费类型", CaseStore.chargeTypes.get(c.chargeTypeId), "", 0);
        add(rows, "收费金额", c.contractmoney, "", 0);
        add(rows, "标的额", c.targetmoney, "", 0);
        add(rows, "签约", "Y".equals(c.iscontract) ? "是" : "N".equals(c.iscontract) ? "否" : "", "", 0);
        add(rows, "出具委托函", "Y".equals(c.isofficeletter) ? "是" : "N".equals(c.isofficeletter) ? "否" : "", "", 0);
        for (String[] fee : c.fees) {
            add(rows, "到账金额", fee[0] + "（" + fee[1] + "）", "", 0);
        }
        modules.add(module("收费信息", "", rows, null, null));

        if (!c.description.isEmpty()) {
            rows = new ArrayList<>();
            add(rows, "案件描述", c.description, "", 1);
            modules.add(module("案件描述", "", rows, null, null));
        }
        if (withAudits) {
            for (Audit a : c.audits) {
                rows = new ArrayList<>();
                add(rows, "审核人", CaseStore.userName(a.userId), "", 0);
                add(rows, "审核时间", a.time, "", 0);
                add(rows, "审核意见", a.opinion.isEmpty() ? "无" : a.opinion, BLUE, 0);
                add(rows, "审核状态", a.pass ? "审核通过" : "审核不通过", a.pass ? GREEN : RED, 0);
                modules.add(module(a.close ? "结案审批" : "立案审批", "", rows, null, null));
            }
        }
        return modules;
    }

    private static String names(List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            names.add(CaseStore.userName(id));
        }
        return String.join("、", names);
    }

    /** a row, left out when it has no value */
    private static Map<String, Object> add(List<Object> rows, String name, String value, String color, int heightType) {
        if (name == null || name.isEmpty() || value == null || value.isEmpty()) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("value", value);
        row.put("key", "");
        row.put("color", color);
        row.put("heightType", heightType);
        rows.add(row);
        return row;
    }

    private static void step(List<Object> steps, String top, String bottom) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("topText", top);
        s.put("bottomText", bottom);
        steps.add(s);
    }

    private static Map<String, Object> module(String title, String remark, List<Object> rows, List<Object> steps,
            List<Object> annexes) {
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("infoList", rows);
        if (steps != null) {
            sub.put("stepItems", steps);
        }
        if (annexes != null) {
            sub.put("annexItem", annexes);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("titleRemark", remark);
        m.put("subItems", List.of(sub));
        return m;
    }
}
