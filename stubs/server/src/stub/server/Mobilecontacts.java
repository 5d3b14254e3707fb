/*
 * Part of the firm's server stand-in: urlId mobilecontacts, the office's address book (colleagues
 * and related units), answered from Store and ContactsStore.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Mobilecontacts {

    /** the colleagues of the office */
    public static Object getContactsList(Request req) {
        if (req.user() == null) {
            return "";
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Store.User u : Store.users.values()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("userId", u.id);
            row.put("name", u.name);
            row.put("headChar", CaseStore.headChar(u.name));
            row.put("icon", u.headUrl == null ? "" : u.headUrl);
            row.put("phoneNumber", u.phone);
            row.put("contactTelephone", ContactsStore.tels.getOrDefault(u.id, ""));
            row.put("email", u.email);
            list.add(row);
        }
        return list;
    }

    /** the office's related units */
    public static Object getRelevanceUnits(Request req) {
        return req.user() == null ? "" : ContactsStore.units;
    }
}
