/*
 * Part of the firm's server stand-in: notices (daily notices with enrolment options, vote notices),
 * their recipients, readers, enrolments, votes and replies; the notice kinds, the departments and
 * the system options the publishing form offers.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NoticeStore {

    static final long DAY = 24 * 3600 * 1000L;

    public static class Option {
        String id, name, url;
        /** who enrolled in it (daily notice) or voted for it (vote notice): user id → time */
        final Map<String, Long> users = new LinkedHashMap<>();

        Option(String id, String name, String url) {
            this.id = id;
            this.name = name;
            this.url = url;
        }
    }

    public static class Reply {
        String id, parentId, authorId, toUserId, content;
        long date;
        List<FileStore.Attachment> annex = new ArrayList<>();
        final List<Reply> subs = new ArrayList<>();
    }

    public static class Notice {
        String id, title, content, kindId, departmentId, creatorId, optionstype, lastOptionsTime;
        /** 1 daily notice, 2 vote notice */
        int type;
        boolean top, anonymous;
        long created;
        List<String> recipients = new ArrayList<>();
        final List<Option> options = new ArrayList<>();
        final List<FileStore.Attachment> annex = new ArrayList<>();
        /** who read it: user id → time */
        final Map<String, Long> readers = new LinkedHashMap<>();
        /** newest first */
        final List<Reply> replies = new ArrayList<>();

        boolean closed() {
            if (lastOptionsTime == null || lastOptionsTime.isEmpty()) {
                return false;
            }
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(lastOptionsTime).getTime() < System.currentTimeMillis();
            } catch (Exception e) {
                return false;
            }
        }

        boolean voted(String userId) {
            for (Option o : options) {
                if (o.users.containsKey(userId)) {
                    return true;
                }
            }
            return false;
        }

        int replyCount() {
            int n = 0;
            for (Reply r : replies) {
                n += 1 + r.subs.size();
            }
            return n;
        }
    }

    static final Map<String, Notice> notices = new LinkedHashMap<>();
    static final Map<String, Reply> replies = new LinkedHashMap<>();
    /** kind id → name */
    static final Map<String, String> kinds = new LinkedHashMap<>();
    /** department id → name */
    static final Map<String, String> departments = new LinkedHashMap<>();
    /** the options the publishing form offers, and the ones users added */
    static final Map<String, Option> sysOptions = new LinkedHashMap<>();
    static int seq;

    static String nextId(String prefix) {
        return prefix + (++seq);
    }

    static void reset() {
        notices.clear();
        replies.clear();
        kinds.clear();
        departments.clear();
        sysOptions.clear();
        seq = 0;
        kinds.put("k1", "所务通知");
        kinds.put("k2", "会议通知");
        kinds.put("k3", "活动通知");
        for (Store.User u : Store.users.values()) {
            if (!departments.containsValue(u.department)) {
                departments.put("d" + (departments.size() + 1), u.department);
            }
        }
        for (String name : Arrays.asList("参加", "不参加", "同意", "反对", "弃权")) {
            String id = nextId("so");
            sysOptions.put(id, new Option(id, name, ""));
        }
        long now = System.currentTimeMillis();
        List<String> all = new ArrayList<>(Store.users.keySet());
        Notice n = seed(1, "关于年度体检的通知", "全所同事请于本月底前到市第一医院完成年度体检。", "k1", "d3", true, now - 2 * DAY, all);
        addOptions(n, "参加", "不参加");
        n.options.get(0).users.put("u3", now - DAY);
        Reply r = new Reply();
        r.id = nextId("r");
        r.authorId = "u3";
        r.content = "请问体检需要空腹吗？";
        r.date = now - DAY;
        n.replies.add(r);
        replies.put(r.id, r);
        seed(1, "办公室搬迁通知", "下周一起办公室迁至新址十二层。", "k1", "d3", false, now - 3 * DAY, all);
        seed(1, "诉讼部周例会", "周五下午三点在大会议室召开诉讼部例会。", "k2", "d1", false, now - 4 * DAY, all);
        seed(1, "档案整理安排", "请各位律师在月底前交回已结案卷。", "k1", "d3", false, now - 5 * DAY, all);
        seed(1, "新版合同范本启用", "非诉部合同范本已更新，请使用新版。", "k1", "d2", false, now - 6 * DAY, all);
        seed(1, "春节值班安排", "春节期间值班表已排定，请各自确认班次。", "k1", "d3", false, now - 7 * DAY, all);
        n = seed(2, "年会地点投票", "请选择今年年会的举办地点。", "k3", "d3", false, now - DAY, all);
        n.optionstype = "单选";
        n.lastOptionsTime = time(now + 30 * DAY);
        addOptions(n, "三亚", "昆明", "桂林");
        n = seed(2, "团建活动投票", "可多选，选出大家想参加的团建活动。", "k3", "d3", false, now - 2 * DAY, all);
        n.optionstype = "多选";
        n.lastOptionsTime = time(now + 30 * DAY);
        addOptions(n, "登山", "骑行", "烧烤");
        n.options.get(0).users.put("u3", now - DAY);
        n.options.get(2).users.put("u3", now - DAY);
        n = seed(2, "年度优秀部门评选", "匿名投票，选出本年度优秀部门。", "k1", "d3", false, now - 10 * DAY, all);
        n.optionstype = "单选";
        n.anonymous = true;
        n.lastOptionsTime = time(now - DAY);
        addOptions(n, "诉讼部", "非诉部", "行政部");
        n.options.get(0).users.put("u1", now - 9 * DAY);
        n.options.get(1).users.put("u3", now - 9 * DAY);
        n.options.get(0).users.put("u4", now - 8 * DAY);
    }

    private static Notice seed(int type, String title, String content, String kind, String dept, boolean top, long created,
            List<String> recipients) {
        Notice n = new Notice();
        n.id = nextId("n");
        n.type = type;
        n.title = title;
        n.content = content;
        n.kindId = kind;
        n.departmentId = dept;
        n.top = top;
        n.created = created;
        n.creatorId = "u1";
        n.recipients = new ArrayList<>(recipients);
        notices.put(n.id, n);
        return n;
    }

    private static void addOptions(Notice n, String... names) {
        for (String name : names) {
            n.options.add(new Option(nextId("no"), name, ""));
        }
    }

    static Option option(String id) {
        for (Notice n : notices.values()) {
            for (Option o : n.options) {
                if (o.id.equals(id)) {
                    return o;
                }
            }
        }
        return null;
    }

    static Notice noticeOf(Option option) {
        for (Notice n : notices.values()) {
            if (n.options.contains(option)) {
                return n;
            }
        }
        return null;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String name(String userId) {
        Store.User u = Store.users.get(userId);
        return u == null ? "" : u.name;
    }

    /** how many notices sent to the user the user has not read (the badge of 我的公告) */
    static int unread(Store.User u) {
        int n = 0;
        for (Notice notice : notices.values()) {
            if (notice.recipients.contains(u.id) && !notice.readers.containsKey(u.id)) {
                n++;
            }
        }
        return n;
    }
}
