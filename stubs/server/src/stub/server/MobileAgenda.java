/*
 * Part of the firm's server stand-in: urlId mobileAgenda, the agendas (calendar, add, edit, detail,
 * lists by day, week and month), answered from AgendaStore.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobileAgenda {

    /** the agendas of one day and the days of that month that have any */
    public static Object appointDay(Request req) {
        Store.User u = req.user();
        Calendar day = AgendaStore.parse(req.param("time"));
        if (u == null || day == null) {
            return "";
        }
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        List<AgendaStore.Agenda> agendaList = new ArrayList<>();
        List<String> agendaDayList = new ArrayList<>();
        for (AgendaStore.Agenda a : AgendaStore.visibleTo(u)) {
            if (!a.content.contains(keyword)) {
                continue;
            }
            if (AgendaStore.sameDay(a.start, day)) {
                agendaList.add(a);
            }
            if (a.start.get(Calendar.YEAR) == day.get(Calendar.YEAR) && a.start.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                    && !agendaDayList.contains(AgendaStore.day(a.start))) {
                agendaDayList.add(AgendaStore.day(a.start));
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("agendaList", agendaList);
        res.put("agendaDayList", agendaDayList);
        return res;
    }

    public static Object addAgenda(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        AgendaStore.Agenda a = new AgendaStore.Agenda();
        a.agendaId = AgendaStore.newId("agenda");
        a.ownerId = u.id;
        a.username = u.name;
        return fill(a, req) ? a : "";
    }

    /** only the one who added an agenda may change it; its reminders become the list sent */
    public static Object updateAgenda(Request req) {
        Store.User u = req.user();
        AgendaStore.Agenda a = AgendaStore.agendas.get(req.param("agendaId"));
        if (u == null || a == null || !a.ownerId.equals(u.id)) {
            return "";
        }
        return fill(a, req) ? a : "";
    }

    public static Object agendaInfo(Request req) {
        AgendaStore.Agenda a = AgendaStore.agendas.get(req.param("agendaId"));
        return a == null ? "" : a;
    }

    public static Object calenderDay(Request req) {
        return grouped(req, Calendar.DAY_OF_MONTH);
    }

    public static Object calenderWeek(Request req) {
        return grouped(req, Calendar.WEEK_OF_YEAR);
    }

    public static Object calenderMonth(Request req) {
        return grouped(req, Calendar.MONTH);
    }

    /** Writes the request's fields into the agenda and keeps it; false when they are unusable. */
    private static boolean fill(AgendaStore.Agenda a, Request req) {
        Calendar start = AgendaStore.parse(req.param("startdate"));
        String content = req.param("content");
        if (start == null || content == null || content.isEmpty()) {
            return false;
        }
        List<AgendaStore.Remind> reminds = new ArrayList<>();
        String list = req.param("remindList");
        if (list != null && !list.isEmpty()) {
            JsonArray array = JsonParser.parseString(list).getAsJsonArray();
            for (JsonElement e : array) {
                JsonObject o = e.getAsJsonObject();
                AgendaStore.Remind r = new AgendaStore.Remind();
                Calendar date = AgendaStore.parse(text(o, "reminddate"));
                r.remindtype = text(o, "remindtype");
                if (date == null || !AgendaStore.REMIND_TYPES.containsKey(r.remindtype)) {
                    return false;
                }
                r.remindId = text(o, "remindId") != null ? text(o, "remindId") : AgendaStore.newId("remind");
                r.reminddate = AgendaStore.minutes(date);
                r.remindtypename = AgendaStore.REMIND_TYPES.get(r.remindtype);
                reminds.add(r);
            }
        }
        a.start = start;
        a.startdate = AgendaStore.minutes(start) + ":00";
        a.content = content;
        a.lawCaseId = req.param("lawCaseId");
        a.casename = AgendaStore.caseName(a.lawCaseId);
        a.isshare = "N".equals(req.param("isshare")) ? "N" : "Y";
        a.remindList = reminds;
        AgendaStore.agendas.put(a.agendaId, a);
        return true;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** the user's agendas in the day, week (Sunday to Saturday) or month of dateString, by day */
    private static Object grouped(Request req, int field) {
        Store.User u = req.user();
        Calendar from = AgendaStore.parse(req.param("dateString"));
        if (u == null || from == null) {
            return "";
        }
        if (field == Calendar.WEEK_OF_YEAR) {
            from.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - from.get(Calendar.DAY_OF_WEEK));
        } else if (field == Calendar.MONTH) {
            from.set(Calendar.DAY_OF_MONTH, 1);
        }
        Calendar to = (Calendar) from.clone();
        to.add(field == Calendar.WEEK_OF_YEAR ? Calendar.DAY_OF_MONTH : field, field == Calendar.WEEK_OF_YEAR ? 7 : 1);
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (AgendaStore.Agenda a : AgendaStore.visibleTo(u)) {
            if (!a.start.before(from) && a.start.before(to)) {
                Map<String, Object> group = groups.computeIfAbsent(AgendaStore.day(a.start), d -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("dateString", d);
                    g.put("agendaList", new ArrayList<AgendaStore.Agenda>());
                    return g;
                });
                ((List<AgendaStore.Agenda>) group.get("agendaList")).add(a);
            }
        }
        return new ArrayList<>(groups.values());
    }
}
