/*
 * Part of the firm's server stand-in: urlId mobilelogin.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Mobilelogin {

    /** login 0 = no such account, 1 = wrong password, 2 = OK with the user's data and item keys */
    public static Object loginAction(Request req) {
        Map<String, Object> res = new LinkedHashMap<>();
        Store.User u = Store.byAccount(req.param("account"));
        if (u == null) {
            res.put("login", 0);
        } else if (!u.passwordMd5.equalsIgnoreCase(String.valueOf(req.param("password")))) {
            res.put("login", 1);
        } else {
            res.put("login", 2);
            res.put("office_user_id", u.id);
            res.put("name", u.name);
            res.put("office_information_id", Store.OFFICE_ID);
            res.put("lawyerUserId", u.lawyerUserId);
            res.put("headUrl", u.headUrl);
            res.put("permission", u.permission);
            res.put("definedImage", ShellStore.definedImages.getOrDefault(u.id, ""));
            res.put("signature", "");
        }
        return res;
    }
}
