/*
 * Part of the firm's server stand-in: urlId mobileFile, the attachments of FileStore.
 */
package stub.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MobileFile {

    /** {res: MD5 of the file}; no res for an unknown file */
    public static Object getFileMd5(Request req) {
        FileStore.Attachment a = FileStore.files.get(req.param("allFileId"));
        return res(a == null ? null : a.md5);
    }

    /** {res: the URL the file is downloaded from}; no res for an unknown file */
    public static Object openFile(Request req) {
        FileStore.Attachment a = FileStore.files.get(req.param("allFileId"));
        return res(a == null ? null : a.url);
    }

    private static Map<String, String> res(String value) {
        Map<String, String> m = new HashMap<>();
        m.put("res", value);
        return m;
    }

    /** "return": "true" when the app's version is the released one or newer, else the released package's URL */
    public static Object checkAndroidVersion(Request req) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("return", compareVersions(String.valueOf(req.param("version")), ShellStore.releasedVersion) >= 0
                ? "true" : ShellStore.releasedApk);
        return res;
    }

    /** compares dotted version numbers part by part; a part that is not a number counts as 0 */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
