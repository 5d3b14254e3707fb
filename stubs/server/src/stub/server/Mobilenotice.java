/*
 * Part of the firm's server stand-in: urlId mobilenotice (notices: lists, details, enrolment,
 * votes, replies, management and publishing), answered from NoticeStore.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Mobilenotice {

    static final int PAGE_SIZE = 5;

    /** the daily (type 1) or vote (type 2) notices sent to the user, pinned first, then newest */
    public static Object getMobileNoticeList(Request req) {
        return page(req, (u, n) -> n.recipients.contains(u.id), (u, n, m) -> {
            m.put("status", n.readers.containsKey(u.id) ? 1 : 0);
            m.put("realtop", n.top ? 1 : 0);
        });
    }

    /** the notices the user published */
    public static Object getNoticeManagerList(Request req) {
        return page(req, (u, n) -> n.creatorId.equals(u.id), (u, n, m) -> {
            m.put("status", 1);
            m.put("istop", n.top ? 1 : 0);
            m.put("options", options(n, u, false));
        });
    }

    /** fields added to a notice's map for the sender */
    private interface Fields {
        void put(Store.User u, NoticeStore.Notice n, Map<String, Object> m);
    }

    /** a page of the sender's notices of the asked type (whose picks them) matching the keyword, each row with fields */
    private static Object page(Request req, java.util.function.BiPredicate<Store.User, NoticeStore.Notice> whose,
            Fields fields) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        String keyword = req.param("keyword");
        int type = req.intParam("type", 1);
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        List<NoticeStore.Notice> hits = new ArrayList<>();
        for (NoticeStore.Notice n : NoticeStore.notices.values()) {
            if (n.type == type && whose.test(u, n) && (keyword == null || keyword.isEmpty()
                    || n.title.contains(keyword) || n.content.contains(keyword))) {
                hits.add(n);
            }
        }
        hits.sort(Comparator.comparing((NoticeStore.Notice n) -> !n.top).thenComparing(n -> -n.created));
        int from = Math.min(hits.size(), (pageNum - 1) * PAGE_SIZE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (NoticeStore.Notice n : hits.subList(from, Math.min(hits.size(), from + PAGE_SIZE))) {
            Map<String, Object> m = row(n);
            fields.put(u, n, m);
            rows.add(m);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalPage", (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        page.put("pageNum", pageNum);
        page.put("data", rows);
        return page;
    }

    private static Map<String, Object> row(NoticeStore.Notice n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("noticeid", n.id);
        m.put("title", n.title);
        m.put("departmentid", NoticeStore.departments.get(n.departmentId));
        m.put("created", NoticeStore.time(n.created));
        m.put("replycount", String.valueOf(n.replyCount()));
        m.put("content", n.content);
        return m;
    }

    /** a daily notice as its recipient reads it (marked read), with the user's enrolments */
    public static Object getNoticeInfo(Request req) {
        return detail(req, true, (u, n, m) -> {
            m.put("voteoptions", rows(n.options, (o, om) -> {
                om.put("options", o.name);
                om.put("noticeOptionsId", o.id);
                om.put("ifenroll", o.users.containsKey(u.id) ? 1 : 0);
                om.put("url", o.url);
            }));
        });
    }

    /** a vote notice as its recipient reads it (marked read): choices, or results once voted */
    public static Object getNoticeVoteInfo(Request req) {
        return detail(req, true, (u, n, m) -> {
            voteFields(n, m, u);
            m.put("isend", n.closed());
            m.put("votestatus", n.voted(u.id) ? 1 : 0);
        });
    }

    public static Object getManagerNoticeInfo(Request req) {
        return managerInfo(req);
    }

    public static Object getManagerVoteNoticeInfo(Request req) {
        return managerInfo(req);
    }

    /** a notice as its publisher sees it: enrolment or vote counts, unread count */
    private static Object managerInfo(Request req) {
        return detail(req, false, (u, n, m) -> {
            voteFields(n, m, u);
            int unread = 0;
            for (String r : n.recipients) {
                if (!n.readers.containsKey(r)) {
                    unread++;
                }
            }
            m.put("noReadNum", unread);
            m.put("seeoptions", n.anonymous);
        });
    }

    /** the noticeId notice's detail with fields for the sender, marked read by the sender when asked; "" without either */
    private static Object detail(Request req, boolean markRead, Fields fields) {
        Store.User u = req.user();
        NoticeStore.Notice n = NoticeStore.notices.get(req.param("noticeId"));
        if (u == null || n == null) {
            return "";
        }
        if (markRead) {
            n.readers.putIfAbsent(u.id, System.currentTimeMillis());
        }
        Map<String, Object> m = detail(n);
        fields.put(u, n, m);
        return m;
    }

    private static void voteFields(NoticeStore.Notice n, Map<String, Object> m, Store.User u) {
        int voters = 0;
        for (String id : Store.users.keySet()) {
            if (n.voted(id)) {
                voters++;
            }
        }
        m.put("optionstype", n.optionstype);
        m.put("votecount", voters);
        m.put("lastOptionsTime", n.lastOptionsTime);
        m.put("voteoptions", options(n, u, true));
    }

    private static List<Map<String, Object>> options(NoticeStore.Notice n, Store.User u, boolean withSelect) {
        int total = 0;
        for (NoticeStore.Option o : n.options) {
            total += o.users.size();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (NoticeStore.Option o : n.options) {
            Map<String, Object> om = new LinkedHashMap<>();
            om.put("noticeOptionsId", o.id);
            om.put("allFileId", o.id);
            om.put("options", o.name);
            om.put("url", o.url);
            om.put("count", o.users.size());
            om.put("percent", String.format("%.2f%%", total == 0 ? 0.0 : o.users.size() * 100.0 / total));
            if (withSelect) {
                om.put("select", o.users.containsKey(u.id));
            }
            list.add(om);
        }
        return list;
    }

    private static Map<String, Object> detail(NoticeStore.Notice n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("noticeId", n.id);
        m.put("title", n.title);
        m.put("department", NoticeStore.departments.get(n.departmentId));
        m.put("creatdate", NoticeStore.time(n.created));
        m.put("status", 1);
        m.put("realtop", n.top ? 1 : 0);
        m.put("replynum", n.replyCount());
        m.put("content", n.content);
        m.put("annexList", n.annex);
        List<Map<String, Object>> replies = new ArrayList<>();
        for (NoticeStore.Reply r : n.replies) {
            Map<String, Object> rm = new LinkedHashMap<>();
            rm.put("noticereplyid", r.id);
            rm.put("userid", r.authorId);
            rm.put("facepath", FileStore.heads.get(r.authorId));
            rm.put("username", NoticeStore.name(r.authorId));
            rm.put("replycontent", r.content);
            rm.put("replydate", NoticeStore.time(r.date));
            rm.put("relpyAnnexList", r.annex);
            List<Map<String, Object>> subs = new ArrayList<>();
            for (NoticeStore.Reply s : r.subs) {
                Map<String, Object> sm = new LinkedHashMap<>();
                sm.put("noticereplyid", s.id);
                sm.put("replyid", r.id);
                sm.put("replyname", NoticeStore.name(s.authorId));
                sm.put("username", NoticeStore.name(s.toUserId));
                sm.put("userid", s.authorId);
                sm.put("facepath", FileStore.heads.get(s.authorId));
                sm.put("content", s.content);
                sm.put("replydate", NoticeStore.time(s.date));
                subs.add(sm);
            }
            rm.put("noticeReplyUserList", subs);
            replies.add(rm);
        }
        m.put("replylist", replies);
        return m;
    }

    /** enrols the user in an option of a daily notice (status 1) or withdraws (status 0) */
    public static Object optionsEnroll(Request req) {
        Store.User u = req.user();
        NoticeStore.Notice n = NoticeStore.notices.get(req.param("noticeId"));
        NoticeStore.Option o = NoticeStore.option(req.param("noticeOptionsId"));
        boolean ok = u != null && n != null && n.type == 1 && n.options.contains(o);
        if (ok) {
            if (req.intParam("status", 0) == 1) {
                o.users.putIfAbsent(u.id, System.currentTimeMillis());
            } else {
                o.users.remove(u.id);
            }
        }
        return result("res", ok);
    }

    /** records the user's vote: once, before the deadline, one option for 单选 */
    public static Object voteOperate(Request req) {
        Store.User u = req.user();
        NoticeStore.Notice n = NoticeStore.notices.get(req.param("noticeId"));
        List<String> chosen = req.params("optionsId");
        boolean ok = u != null && n != null && n.type == 2 && !n.closed() && !n.voted(u.id) && !chosen.isEmpty()
                && !("单选".equals(n.optionstype) && chosen.size() > 1);
        List<NoticeStore.Option> options = new ArrayList<>();
        for (String id : chosen) {
            NoticeStore.Option o = NoticeStore.option(id);
            ok &= n != null && n.options.contains(o) && !options.contains(o);
            options.add(o);
        }
        if (ok) {
            for (NoticeStore.Option o : options) {
                o.users.put(u.id, System.currentTimeMillis());
            }
        }
        return result("res", ok);
    }

    /** a reply to the notice, with its uploaded files */
    public static Object noticeReply(Request req) throws java.io.IOException {
        Store.User u = req.user();
        NoticeStore.Notice n = NoticeStore.notices.get(req.param("noticeId"));
        String content = req.param("replycontent");
        if (u == null || n == null || ((content == null || content.trim().isEmpty()) && req.files.isEmpty())) {
            return result("result", false);
        }
        NoticeStore.Reply r = new NoticeStore.Reply();
        r.id = NoticeStore.nextId("r");
        r.authorId = u.id;
        r.content = content == null ? "" : content;
        r.date = System.currentTimeMillis();
        r.annex = FileStore.upload(req);
        n.replies.add(0, r);
        NoticeStore.replies.put(r.id, r);
        Map<String, Object> m = result("result", true);
        m.put("noticeReplyId", r.id);
        m.put("relpyAnnexList", r.annex);
        return m;
    }

    /** a reply to a reply: kept under the top-level reply, addressed to userId */
    public static Object replyUser(Request req) {
        Store.User u = req.user();
        NoticeStore.Reply parent = NoticeStore.replies.get(req.param("noticeReplyId"));
        String content = req.param("content");
        if (u == null || parent == null || content == null || content.trim().isEmpty()) {
            return result("result", false);
        }
        NoticeStore.Reply s = new NoticeStore.Reply();
        s.id = NoticeStore.nextId("r");
        s.parentId = parent.id;
        s.authorId = u.id;
        s.toUserId = req.param("userId");
        s.content = content;
        s.date = System.currentTimeMillis();
        parent.subs.add(0, s);
        Map<String, Object> m = result("result", true);
        m.put("noticeReplyId", s.id);
        return m;
    }

    /** who enrolled in an option */
    public static Object getOptionsUserList(Request req) {
        return optionUsers(NoticeStore.option(req.param("optionsId")));
    }

    /** who voted for an option; nobody is named for an anonymous vote */
    public static Object getVoteUser(Request req) {
        NoticeStore.Option o = NoticeStore.option(req.param("optionsId"));
        return o != null && NoticeStore.noticeOf(o).anonymous ? new ArrayList<>() : optionUsers(o);
    }

    private static List<Map<String, Object>> optionUsers(NoticeStore.Option o) {
        if (o == null) {
            return new ArrayList<>();
        }
        return rows(o.users.entrySet(), (e, m) -> {
            m.put("username", NoticeStore.name(e.getKey()));
            m.put("createdate", NoticeStore.time(e.getValue()));
        });
    }

    public static Object getNoticeKindList(Request req) {
        return rows(NoticeStore.kinds.entrySet(), (e, m) -> {
            m.put("noticeKindId", e.getKey());
            m.put("name", e.getValue());
        });
    }

    /** the office's users; headChar is the upper-case initial of the (pinyin) account */
    public static Object getUserList(Request req) {
        return rows(Store.users.values(), (u, m) -> {
            m.put("userId", u.id);
            char c = Character.toUpperCase(u.account.charAt(0));
            m.put("headChar", c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
            m.put("name", u.name);
        });
    }

    public static Object getSysOptions(Request req) {
        return rows(NoticeStore.sysOptions.values(), (o, m) -> {
            m.put("optionId", o.id);
            m.put("option", o.name);
            m.put("url", o.url);
        });
    }

    /** one map for each item, filled by fill */
    private static <T> List<Map<String, Object>> rows(Iterable<T> items,
            java.util.function.BiConsumer<T, Map<String, Object>> fill) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (T item : items) {
            Map<String, Object> m = new LinkedHashMap<>();
            fill.accept(item, m);
            list.add(m);
        }
        return list;
    }

    public static Object addOption(Request req) {
        String name = req.param("name");
        Map<String, Object> m = new LinkedHashMap<>();
        if (name != null && !name.trim().isEmpty()) {
            String id = NoticeStore.nextId("so");
            NoticeStore.sysOptions.put(id, new NoticeStore.Option(id, name.trim(), ""));
            m.put("optionId", id);
        }
        return m;
    }

    public static Object addNotice(Request req) throws java.io.IOException {
        return publish(req, 1);
    }

    public static Object addVoteNotice(Request req) throws java.io.IOException {
        return publish(req, 2);
    }

    /** Creates a notice for the chosen users; answers its id, department and options. */
    private static Object publish(Request req, int type) throws java.io.IOException {
        Store.User u = req.user();
        String title = req.param("title");
        String content = req.param("content");
        Map<String, Object> m = new LinkedHashMap<>();
        List<String> recipients = new ArrayList<>();
        for (String id : req.params("userIds")) {
            if (Store.users.containsKey(id) && !recipients.contains(id)) {
                recipients.add(id);
            }
        }
        if (u == null || title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()
                || recipients.isEmpty() || (type == 2 && req.params("option").size() < 2)) {
            return m;
        }
        NoticeStore.Notice n = new NoticeStore.Notice();
        n.id = NoticeStore.nextId("n");
        n.type = type;
        n.title = title;
        n.content = content;
        n.kindId = req.param("noticeKindId");
        n.departmentId = req.param("departmentId");
        n.top = "1".equals(req.param("istop"));
        n.creatorId = u.id;
        n.created = System.currentTimeMillis();
        n.recipients = recipients;
        for (String id : req.params("option")) {
            NoticeStore.Option so = NoticeStore.sysOptions.get(id);
            if (so != null) {
                n.options.add(new NoticeStore.Option(NoticeStore.nextId("no"), so.name, so.url));
            }
        }
        if (type == 2) {
            n.optionstype = req.intParam("optionsType", 1) == 1 ? "单选" : "多选";
            n.anonymous = "true".equals(req.param("seeoption"));
            n.lastOptionsTime = req.param("lastOptionsTime");
        }
        n.annex.addAll(FileStore.upload(req));
        NoticeStore.notices.put(n.id, n);
        m.put("noticeId", n.id);
        m.put("department", NoticeStore.departments.get(n.departmentId));
        m.put("options", options(n, u, false));
        return m;
    }

    private static Map<String, Object> result(String key, boolean ok) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, ok);
        return m;
    }
}
