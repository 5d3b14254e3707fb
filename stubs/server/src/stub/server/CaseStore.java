/*
 * Part of the firm's server stand-in: the cases, their audits and files, and the catalogues the
 * case screens pick from (natures, procedures, roles, courts, charge types, case reasons).
 */
package stub.server;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CaseStore {

    static final int PAGE_SIZE = 10;
    /** case states; 2 and 5 are the rejected ones the app offers to apply again for */
    static final int AUDITING = 1, REJECTED = 2, OPEN = 3, CLOSING = 4, CLOSE_REJECTED = 5, CLOSED = 6;
    static final String[] STATE_TEXT = {"", "立案审批中", "立案未通过", "在办", "结案审批中", "结案未通过", "已结案"};

    public static class Audit {
        String userId, time, opinion;
        boolean pass, close;
    }

    public static class Case {
        String id, title, natureId, caseno = "", customerPhone = "", procedureId = "", caseroleId = "", startdate = "",
                otherParty = "", starttime = "", endtime = "", contractmoney = "", auditUserId, chargeTypeId = "",
                targetmoney = "", courtId = "", prosecutor = "", accuser = "", thirdParty = "", iscontract = "",
                isofficeletter = "", judgename = "", description = "", creatorId, applyTime, closeAuditUserId,
                closeApplyTime;
        List<String> causeIds = new ArrayList<>(), customers = new ArrayList<>(), sourceIds = new ArrayList<>(),
                undertakeIds = new ArrayList<>(), helperIds = new ArrayList<>();
        /** fee entries: amount and date */
        List<String[]> fees = new ArrayList<>();
        List<Audit> audits = new ArrayList<>();
        List<FileStore.Attachment> files = new ArrayList<>();
        int state;

        boolean involves(String userId) {
            return userId.equals(creatorId) || undertakeIds.contains(userId) || sourceIds.contains(userId)
                    || helperIds.contains(userId);
        }

        String status() {
            return STATE_TEXT[state];
        }
    }

    /** cases in the order they were filed */
    static final List<Case> cases = new ArrayList<>();
    /** catalogues: id → name */
    static final Map<String, String> natures = new LinkedHashMap<>(), procedures = new LinkedHashMap<>(),
            roles = new LinkedHashMap<>(), courts = new LinkedHashMap<>(), chargeTypes = new LinkedHashMap<>();
    /** procedures of each nature; roles of each nature, or of nature/procedure where the procedure changes them */
    static final Map<String, List<String>> natureProcedures = new LinkedHashMap<>(), natureRoles = new LinkedHashMap<>();
    /** case reasons: id → {name, natureId, headChar} */
    static final Map<String, String[]> causes = new LinkedHashMap<>();
    static int seq;

    static void reset() {
        cases.clear();
        natures.clear();
        procedures.clear();
        roles.clear();
        courts.clear();
        chargeTypes.clear();
        natureProcedures.clear();
        natureRoles.clear();
        causes.clear();
        seq = 0;
        String[] natureNames = {"民事诉讼", "刑事诉讼", "行政诉讼", "非诉案件", "劳动仲裁", "民商事仲裁", "法律顾问"};
        for (int i = 0; i < natureNames.length; i++) {
            natures.put("n" + (i + 1), natureNames[i]);
        }
        catalogue(procedures, "p", "一审", "二审", "再审");
        for (String n : Arrays.asList("n1", "n2", "n3")) {
            natureProcedures.put(n, Arrays.asList("p1", "p2", "p3"));
        }
        catalogue(roles, "r", "原告", "被告", "第三人", "上诉人", "被上诉人", "被告人", "被害人", "申请人", "被申请人");
        natureRoles.put("n1", Arrays.asList("r1", "r2", "r3"));
        natureRoles.put("n1/p2", Arrays.asList("r4", "r5", "r3"));
        natureRoles.put("n2", Arrays.asList("r6", "r7"));
        natureRoles.put("n3", Arrays.asList("r1", "r2", "r3"));
        natureRoles.put("n3/p2", Arrays.asList("r4", "r5", "r3"));
        natureRoles.put("n5", Arrays.asList("r8", "r9"));
        natureRoles.put("n6", Arrays.asList("r8", "r9"));
        catalogue(courts, "ct", "北京市第一中级人民法院", "北京市朝阳区人民法院", "北京市海淀区人民法院", "上海市浦东新区人民法院",
                "北京仲裁委员会", "北京市劳动人事争议仲裁委员会");
        catalogue(chargeTypes, "ch", "计件收费", "按标的比例收费", "计时收费", "风险代理");
        String[][] reasons = {{"n1", "买卖合同纠纷"}, {"n1", "借款合同纠纷"}, {"n1", "离婚纠纷"}, {"n1", "房屋租赁合同纠纷"},
                {"n1", "机动车交通事故责任纠纷"}, {"n1", "股权转让纠纷"}, {"n2", "盗窃罪"}, {"n2", "诈骗罪"}, {"n2", "故意伤害罪"},
                {"n3", "行政处罚"}, {"n3", "行政许可"}, {"n5", "劳动合同纠纷"}, {"n5", "工伤保险待遇纠纷"}, {"n6", "建设工程合同纠纷"}};
        for (String[] r : reasons) {
            addCause(r[0], r[1]);
        }
        seedCases();
    }

    private static void catalogue(Map<String, String> map, String prefix, String... names) {
        for (int i = 0; i < names.length; i++) {
            map.put(prefix + (i + 1), names[i]);
        }
    }

    static String[] addCause(String natureId, String name) {
        String[] cause = {name, natureId, headChar(name)};
        causes.put("cause" + (causes.size() + 1), cause);
        return cause;
    }

    /** the upper-case initial of a name's first character, by its pinyin; "#" for anything else */
    static String headChar(String name) {
        char c = name.isEmpty() ? '#' : name.charAt(0);
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0) {
                c = pinyin[0].charAt(0);
            }
        } catch (Exception e) {
            // not a Chinese character: the character itself
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static void seedCases() {
        Case c = seed("张三诉李四买卖合同纠纷", "n1", OPEN, "u1", "2024-06-10 09:30", "张三", "李四");
        c.procedureId = "p1";
        c.caseroleId = "r1";
        c.caseno = "(2024)京0105民初1024号";
        c.causeIds.add("cause1");
        c.courtId = "ct2";
        c.sourceIds.add("u2");
        c.contractmoney = "30000";
        c.targetmoney = "500000";
        c.files.add(FileStore.files.get("doc1"));
        c.files.add(FileStore.files.get("pdf1"));
        audit(c, "u1", "2024-06-11 10:00", "同意立案", true, false);
        c = seed("王五劳动合同纠纷仲裁", "n5", OPEN, "u2", "2024-04-10 14:00", "王五", "某科技有限公司");
        c.undertakeIds.add("u1");
        c.causeIds.add("cause12");
        audit(c, "u1", "2024-04-11 09:00", "", true, false);
        String[][] more = {{"周某", "某物业公司"}, {"吴某", "孙某"}, {"郑某", "冯某"}, {"某贸易公司", "某物流公司"}, {"陈某", "褚某"},
                {"卫某", "蒋某"}, {"沈某", "韩某"}, {"杨某", "朱某"}, {"秦某", "尤某"}, {"许某", "何某"}};
        for (int i = 0; i < more.length; i++) {
            c = seed(more[i][0] + "诉" + more[i][1] + "借款合同纠纷", "n1", OPEN, "u1",
                    String.format("2024-05-%02d 10:00", i + 1), more[i][0], more[i][1]);
            c.causeIds.add("cause2");
            c.caseno = String.format("(2024)京0108民初%d号", 2101 + i);
            audit(c, "u1", String.format("2024-05-%02d 16:00", i + 1), "同意", true, false);
        }
        c = seed("赵六离婚纠纷", "n1", CLOSED, "u1", "2023-09-01 09:00", "赵六", "钱七");
        c.causeIds.add("cause3");
        audit(c, "u1", "2023-09-02 09:00", "同意立案", true, false);
        audit(c, "u1", "2024-01-15 15:00", "同意结案", true, true);
        c = seed("某实业公司股权转让纠纷", "n1", CLOSING, "u2", "2023-11-20 11:00", "某实业公司", "某投资公司");
        c.causeIds.add("cause6");
        audit(c, "u1", "2023-11-21 09:00", "同意立案", true, false);
        c.closeAuditUserId = "u1";
        c.closeApplyTime = "2024-06-01 10:00";
        c = seed("刘某机动车交通事故责任纠纷", "n1", CLOSING, "u3", "2023-12-05 15:30", "刘某", "某保险公司");
        c.causeIds.add("cause5");
        audit(c, "u1", "2023-12-06 09:00", "同意立案", true, false);
        c.closeAuditUserId = "u1";
        c.closeApplyTime = "2024-06-03 16:20";
        c = seed("陈某借款合同纠纷", "n1", AUDITING, "u2", "2024-06-05 09:15", "陈某", "卫某");
        c.causeIds.add("cause2");
        c = seed("某建设公司建设工程合同纠纷", "n6", REJECTED, "u1", "2024-06-06 10:40", "某建设公司", "某开发公司");
        c.causeIds.add("cause14");
        audit(c, "u1", "2024-06-07 09:00", "材料不全，请补充合同", false, false);
    }

    private static Case seed(String title, String natureId, int state, String creatorId, String applyTime,
            String customer, String otherParty) {
        Case c = new Case();
        c.id = "case" + (++seq);
        c.title = title;
        c.natureId = natureId;
        c.state = state;
        c.creatorId = creatorId;
        c.undertakeIds.add(creatorId);
        c.auditUserId = "u1";
        c.applyTime = applyTime;
        c.startdate = applyTime.substring(0, 10);
        c.customers.add(customer);
        c.otherParty = otherParty;
        c.chargeTypeId = "ch1";
        cases.add(c);
        return c;
    }

    static Audit audit(Case c, String userId, String time, String opinion, boolean pass, boolean close) {
        Audit a = new Audit();
        a.userId = userId;
        a.time = time;
        a.opinion = opinion;
        a.pass = pass;
        a.close = close;
        c.audits.add(a);
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static Case byId(String id) {
        for (Case c : cases) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    static String userName(String id) {
        Store.User u = Store.users.get(id);
        return u == null ? "" : u.name;
    }

    /** the user's last audit of the case, of the kind asked for */
    static Audit auditBy(Case c, String userId, boolean close) {
        Audit found = null;
        for (Audit a : c.audits) {
            if (a.close == close && a.userId.equals(userId)) {
                found = a;
            }
        }
        return found;
    }

    /** what waits for the user in the case module */
    static Map<String, String> menuCounts(Store.User u) {
        int mine = 0, audit = 0, close = 0;
        for (Case c : cases) {
            if (c.involves(u.id) && (c.state == REJECTED || c.state == CLOSE_REJECTED)) {
                mine++;
            }
            if (c.state == AUDITING && u.id.equals(c.auditUserId)) {
                audit++;
            }
            if (c.state == CLOSING && u.id.equals(c.closeAuditUserId)) {
                close++;
            }
        }
        Map<String, String> counts = new LinkedHashMap<>();
        counts.put("case_mycase", String.valueOf(mine));
        counts.put("case_audit", String.valueOf(audit));
        counts.put("case_close", String.valueOf(close));
        return counts;
    }
}
