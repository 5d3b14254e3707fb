/*
 * Part of the firm's server stand-in: seal-use applications and express mail.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OfficeStore {

    /** application status: 0 awaiting audit, 1 approved (awaiting seal), 2 rejected, 3 sealed */
    static final String[] STATUS_TEXT = {"待审核", "审核通过", "审核不通过", "已盖章"};

    /** one audit round, with the keys of the app's ChapterApplyItem */
    static class Step {
        String num, audittime, auditname, auditcontent, statusStr;
        int status;
    }

    static class Application {
        String id, applicantId, applytime, typeId, caseId, casename, purpose, auditorId, sealtime;
        int status;
        List<FileStore.Attachment> files = new ArrayList<>();
        List<FileStore.Attachment> sealFiles = new ArrayList<>();
        List<Step> steps = new ArrayList<>();
    }

    static class Express {
        String id, expressno, sendusername, receiverId, receivetime, content;
        boolean signed;
    }

    /** seal types by id, in seeding order */
    static final Map<String, String> sealTypes = new LinkedHashMap<>();
    /** newest first */
    static final List<Application> applications = new ArrayList<>();
    /** newest first */
    static final List<Express> expresses = new ArrayList<>();
    private static int seq;

    static void reset() {
        sealTypes.clear();
        applications.clear();
        expresses.clear();
        seq = 0;
        sealTypes.put("t1", "公章");
        sealTypes.put("t2", "合同专用章");
        sealTypes.put("t3", "财务专用章");
        sealTypes.put("t4", "法定代表人章");
        String[] senders = {"北京市第一中级人民法院", "上海仲裁委员会", "华信科技有限公司", "海淀区人民法院"};
        for (int i = 12; i >= 1; i--) {
            express("u1", "SF10000" + (100 + i), senders[i % senders.length], "2024-05-" + (10 + i) + " 09:30",
                    i % 2 == 0 ? "开庭传票" : "合同文本");
        }
        express("u2", "EMS2000101", "上海仲裁委员会", "2024-05-20 14:00", "仲裁通知书");
        express("u3", "YT30000101", "华信科技有限公司", "2024-05-21 10:15", "授权委托书");
    }

    private static void express(String receiverId, String no, String sender, String time, String content) {
        Express e = new Express();
        e.id = "e" + (++seq);
        e.receiverId = receiverId;
        e.expressno = no;
        e.sendusername = sender;
        e.receivetime = time;
        e.content = content;
        expresses.add(e);
    }

    static String newId(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static Application application(String id) {
        for (Application a : applications) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    static final int PAGE_SIZE = 10;

    /** the page named by pageNum (from 1) of the rows, with the paging keys the app reads */
    static Map<String, Object> page(List<Map<String, Object>> rows, Request req, String listKey) {
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        int from = Math.min(rows.size(), (pageNum - 1) * PAGE_SIZE);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put(listKey, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        res.put("pageNum", pageNum);
        res.put("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        res.put("totleNum", rows.size());
        res.put("hasNextPage", from + PAGE_SIZE < rows.size());
        return res;
    }

    /** what waits for the user in office work */
    static Map<String, String> menuCounts(Store.User u) {
        int rejected = 0, toAudit = 0, toSeal = 0, unsigned = 0;
        for (Application a : applications) {
            if (a.status == 2 && a.applicantId.equals(u.id)) {
                rejected++;
            }
            if (a.status == 0 && a.auditorId.equals(u.id)) {
                toAudit++;
            }
            if (a.status == 1) {
                toSeal++;
            }
        }
        for (Express e : expresses) {
            if (!e.signed && e.receiverId.equals(u.id)) {
                unsigned++;
            }
        }
        Map<String, String> counts = new LinkedHashMap<>();
        counts.put("work_chapterapply", String.valueOf(rejected));
        counts.put("work_chapteraudit", String.valueOf(toAudit));
        counts.put("work_chapterseal", String.valueOf(toSeal));
        counts.put("work_myexpress", String.valueOf(unsigned));
        return counts;
    }
}
