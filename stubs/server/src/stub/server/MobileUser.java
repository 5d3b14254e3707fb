/*
 * Part of the firm's server stand-in: urlId mobileUser.
 */
package stub.server;

import java.util.Map;

public class MobileUser {

    /** to-do counts keyed by authority item key: key=case for the case module, key=work for office work */
    public static Object getMenuNum(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        Map<String, String> counts = "case".equals(req.param("key")) ? CaseStore.menuCounts(u) : OfficeStore.menuCounts(u);
        return counts;
    }

    /** {url} of the user's head picture; nothing when the user has none */
    public static Object getOtherUserHeadUrl(Request req) {
        Store.User u = Store.users.get(req.param("office_user_id"));
        if (u == null || u.headUrl == null) {
            return "";
        }
        Map<String, String> m = new java.util.HashMap<>();
        m.put("url", u.headUrl);
        return m;
    }

    /** the stock pictures for the top of the main screen */
    public static Object getTopSystemImageUrls(Request req) {
        return FileStore.systemBackgrounds;
    }
}
