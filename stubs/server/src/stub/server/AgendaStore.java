/*
 * Part of the firm's server stand-in: the agendas. Each agenda belongs to the user who added it,
 * keeps its reminders with it, and is seen by colleagues too when shared (isshare "Y").
 */
package stub.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgendaStore {

    /** reminder type codes and the names the app shows for them */
    static final Map<String, String> REMIND_TYPES = new LinkedHashMap<>();

    static {
        REMIND_TYPES.put("201", "消息提醒");
        REMIND_TYPES.put("202", "邮件提醒");
        REMIND_TYPES.put("203", "推送提醒");
    }

    public static class Remind {
        public String remindId, reminddate, remindtype, remindtypename;
    }

    public static class Agenda {
        public String agendaId, startdate, content, casename, lawCaseId, isshare, username;
        public List<Remind> remindList = new ArrayList<>();
        transient String ownerId;
        transient Calendar start;
    }

    /** agendas by id, in the order added */
    static final Map<String, Agenda> agendas = new LinkedHashMap<>();
    private static int nextId;

    static void reset() {
        agendas.clear();
        nextId = 1;
    }

    static String newId(String prefix) {
        return prefix + nextId++;
    }

    /** the agendas the user sees (own and shared ones), by start time */
    static List<Agenda> visibleTo(Store.User u) {
        List<Agenda> list = new ArrayList<>();
        for (Agenda a : agendas.values()) {
            if (a.ownerId.equals(u.id) || "Y".equals(a.isshare)) {
                list.add(a);
            }
        }
        list.sort((x, y) -> x.start.compareTo(y.start));
        return list;
    }

    private static final Pattern DATE = Pattern.compile(
            "\\s*(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T]+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?.*");

    /** "yyyy-M-d", zero-padded or not, optionally with "H:m" or "H:m:s"; null when unreadable */
    static Calendar parse(String s) {
        Matcher m = s == null ? null : DATE.matcher(s);
        if (m == null || !m.matches()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        return c;
    }

    /** the name of the case an agenda is related to; null for none */
    static String caseName(String lawCaseId) {
        CaseStore.Case c = lawCaseId == null ? null : CaseStore.byId(lawCaseId);
        return c == null ? null : c.title;
    }

    static String day(Calendar c) {
        return String.format("%tY-%<tm-%<td", c);
    }

    static String minutes(Calendar c) {
        return String.format("%tY-%<tm-%<td %<tH:%<tM", c);
    }

    static boolean sameDay(Calendar a, Calendar b) {
        return day(a).equals(day(b));
    }
}
