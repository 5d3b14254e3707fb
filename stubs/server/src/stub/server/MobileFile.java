/*
 * Part of the firm's server stand-in: urlId mobileFile, the attachments of FileStore.
 */
package stub.server;

import java.util.HashMap;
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
}
