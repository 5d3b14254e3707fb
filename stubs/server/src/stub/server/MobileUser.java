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
}
