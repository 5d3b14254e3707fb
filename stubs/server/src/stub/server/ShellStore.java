/*
 * Part of the firm's server stand-in: the shell's records (sent mail and SMS, password-recovery
 * codes, push tokens, feedback, own backgrounds, the released app version).
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShellStore {

    /** what the server "sent": {to, text}, oldest first */
    static final List<String[]> outbox = new ArrayList<>();
    /** recovery code by account, with the times codes were sent to it */
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, List<Long>> codeTimes = new HashMap<>();
    /** accounts whose code was checked, allowed to reset their password once */
    static final List<String> verified = new ArrayList<>();
    /** push token and own background URL by user id */
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, String> definedImages = new HashMap<>();
    static final List<String> feedback = new ArrayList<>();
    /** the app version on offer and where its package is */
    static String releasedVersion;
    static String releasedApk;

    static void reset() {
        outbox.clear();
        codes.clear();
        codeTimes.clear();
        verified.clear();
        tokens.clear();
        definedImages.clear();
        feedback.clear();
        try {
            releasedVersion = "1.0";
            releasedApk = StubServer.storeFile("lawstar-1.0.apk", "apk 1.0".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(String to, String text) {
        outbox.add(new String[] {to, text});
    }

    /** the last text sent to the address, "" if none */
    static String lastSentTo(String to) {
        synchronized (Store.class) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i)[0].equals(to)) {
                    return outbox.get(i)[1];
                }
            }
            return "";
        }
    }

    /** the push token held for the user, "" if none */
    static String tokenOf(String userId) {
        synchronized (Store.class) {
            return tokens.getOrDefault(userId, "");
        }
    }
}
