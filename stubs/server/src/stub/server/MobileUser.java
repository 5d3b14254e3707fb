/*
 * Part of the firm's server stand-in: urlId mobileUser.
 */
package stub.server;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MobileUser {

    /** to-do counts keyed by authority item key: key=case for the case module, key=work for office work */
    public static Object getMenuNum(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        Map<String, String> counts = "case".equals(req.param("key")) ? CaseStore.menuCounts(u) : OfficeStore.menuCounts(u);
        if ("work".equals(req.param("key"))) {
            counts.put("notice_mynotice", String.valueOf(NoticeStore.unread(u)));
        }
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

    /** result 0 = no user has the phone, 1 = a code was sent (with the account), 2 = three a day already, 3 = the last one under a minute ago */
    public static Object queryPhone(Request req) {
        Map<String, Object> res = new LinkedHashMap<>();
        Store.User u = null;
        for (Store.User x : Store.users.values()) {
            if (x.phone.equals(req.param("phoneNumber"))) {
                u = x;
            }
        }
        if (u == null) {
            res.put("result", 0);
            return res;
        }
        long now = System.currentTimeMillis();
        List<Long> times = ShellStore.codeTimes.computeIfAbsent(u.account, k -> new ArrayList<>());
        times.removeIf(t -> now - t > 24 * 3600 * 1000L);
        if (times.size() >= 3) {
            res.put("result", 2);
        } else if (!times.isEmpty() && now - times.get(times.size() - 1) < 60 * 1000L) {
            res.put("result", 3);
        } else {
            String code = String.format("%06d", new Random().nextInt(1000000));
            ShellStore.codes.put(u.account, code);
            times.add(now);
            ShellStore.send(u.phone, "您的验证码是" + code + "，用于找回律所办公密码。");
            res.put("result", 1);
            res.put("account", u.account);
        }
        return res;
    }

    /** the code sent for the account: right → the account may reset its password */
    public static Object queryCode(Request req) {
        String account = req.param("account");
        boolean ok = account != null && ShellStore.codes.containsKey(account)
                && ShellStore.codes.get(account).equals(req.param("code"));
        if (ok) {
            ShellStore.verified.add(account);
        }
        return booleanRes(ok);
    }

    /** new password hash for an account whose code was checked */
    public static Object resetPassword(Request req) {
        Store.User u = Store.byAccount(req.param("account"));
        boolean ok = u != null && ShellStore.verified.remove(u.account) && req.param("newpassword") != null;
        if (ok) {
            u.passwordMd5 = req.param("newpassword");
            ShellStore.codes.remove(u.account);
        }
        return booleanRes(ok);
    }

    /** mails an invitation from the sender */
    public static Object shareSoftByEmail(Request req) {
        Store.User u = req.user();
        if (u != null && req.param("email") != null) {
            ShellStore.send(req.param("email"), req.param("userRealyName") + "邀请您使用律所办公（" + Store.OFFICE_NAME + "）。");
        }
        return booleanRes(u != null && req.param("email") != null);
    }

    public static Object updatePassword(Request req) {
        Store.User u = req.user();
        boolean ok = u != null && u.passwordMd5.equalsIgnoreCase(String.valueOf(req.param("oldpassword")))
                && req.param("newpassword") != null;
        if (ok) {
            u.passwordMd5 = req.param("newpassword");
        }
        return booleanRes(ok);
    }

    /** the uploaded picture becomes the user's head */
    public static Object updateHead(Request req) throws Exception {
        Store.User u = req.user();
        String url = u == null ? null : keep(req, "head-" + u.id);
        if (url != null) {
            u.headUrl = url;
        }
        return booleanRes(url != null);
    }

    /** the push token of the user's phone */
    public static Object updateAndroidUserInfo(Request req) {
        Store.User u = req.user();
        if (u != null) {
            ShellStore.tokens.put(u.id, req.param("token"));
        }
        return booleanRes(u != null);
    }

    /** logging out drops the phone's push token */
    public static Object loginout(Request req) {
        Store.User u = req.user();
        if (u != null) {
            ShellStore.tokens.remove(u.id);
        }
        return booleanRes(u != null);
    }

    /** what tops the user's main screen: name, head and background */
    public static Object getTopInfo(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("name", u.name);
        res.put("headUrl", u.headUrl);
        res.put("definedImage", ShellStore.definedImages.getOrDefault(u.id, ""));
        return res;
    }

    /** an uploaded picture as the user's main-screen background */
    public static Object updateDefinedImage(Request req) throws Exception {
        Store.User u = req.user();
        String url = u == null ? null : keep(req, "bg-" + u.id);
        return definedImage(u, url);
    }

    /** one of the system pictures (by URL) as the user's main-screen background */
    public static Object systemDefinedImage(Request req) {
        return definedImage(req.user(), req.param("url"));
    }

    private static Object definedImage(Store.User u, String url) {
        if (u == null || url == null) {
            return "";
        }
        ShellStore.definedImages.put(u.id, url);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("url", url);
        return res;
    }

    /** MD5 of a file the server keeps, by its name (the last part of its URL); "" if none */
    public static Object getFileMd5(Request req) throws Exception {
        String name = String.valueOf(req.param("file_user_id"));
        File f = new File(StubServer.filesDir, name);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("result", name.contains("/") || !f.isFile() ? ""
                : String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath())))));
        return res;
    }

    /** keeps the uploaded file under a new name starting with prefix; null when nothing came */
    private static String keep(Request req, String prefix) throws Exception {
        if (req.files.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> f = req.files.entrySet().iterator().next();
        String ext = f.getKey().contains(".") ? f.getKey().substring(f.getKey().lastIndexOf('.')) : ".png";
        return StubServer.storeFile(prefix + "-" + System.nanoTime() + ext, f.getValue());
    }

    static Map<String, Object> booleanRes(boolean ok) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("res", ok);
        return res;
    }
}
