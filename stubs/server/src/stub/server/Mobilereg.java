/*
 * Part of the firm's server stand-in: urlId mobilereg (trial accounts by e-mail).
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Mobilereg {

    /** res 1 = a trial account (account = the e-mail) was made and its password mailed; 3 = the e-mail is known, with its office */
    public static Object regisSendEmail(Request req) {
        String email = req.param("email");
        Map<String, Object> res = new LinkedHashMap<>();
        if (Store.byAccount(email) != null) {
            res.put("res", 3);
            res.put("officeName", Store.OFFICE_NAME);
            return res;
        }
        String password = String.format("%06d", new Random().nextInt(1000000));
        // a trial account has no module until the firm grants it one
        Store.add(new Store.User("u" + (Store.users.size() + 1), email, password, email, "", email, "", new ArrayList<String>()));
        ShellStore.send(email, "欢迎试用律所办公。帐号：" + email + " 密码：" + password);
        res.put("res", 1);
        return res;
    }
}
