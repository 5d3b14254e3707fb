/*
 * Part of the firm's server stand-in: urlId mobileExpress, the express items addressed to the
 * user, from OfficeStore.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobileExpress {

    /** one page of the user's unsigned items, newest first, as the app's ExpressRes */
    public static Object getMyExceptionList(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (OfficeStore.Express e : OfficeStore.expresses) {
            if (!e.signed && e.receiverId.equals(u.id)) {
                rows.add(bean(e));
            }
        }
        return OfficeStore.page(rows, req, "expresslist");
    }

    private static Map<String, Object> bean(OfficeStore.Express e) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("fastmailid", e.id);
        b.put("expressno", e.expressno);
        b.put("sendusername", e.sendusername);
        b.put("receivetime", e.receivetime);
        b.put("receivelawyername", Store.users.get(e.receiverId).name);
        b.put("content", e.content);
        return b;
    }

    public static Object getExceptionInfo(Request req) {
        OfficeStore.Express e = find(req.param("fastMailId"));
        return req.user() == null || e == null ? "" : bean(e);
    }

    /** The addressee signs for an item: true, or false when it is not theirs or already signed. */
    public static Object updateExpress(Request req) {
        Store.User u = req.user();
        OfficeStore.Express e = find(req.param("id"));
        if (u == null || e == null || e.signed || !e.receiverId.equals(u.id)) {
            return "false";
        }
        e.signed = true;
        return "true";
    }

    private static OfficeStore.Express find(String id) {
        for (OfficeStore.Express e : OfficeStore.expresses) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }
}
