/*
 * Part of the firm's server stand-in: urlId mobileFeedback.
 */
package stub.server;

public class MobileFeedback {

    /** keeps the user's feedback (content, with a contact e-mail and phone) */
    public static Object addFeedback(Request req) {
        String content = req.param("content");
        boolean ok = content != null && !content.trim().isEmpty();
        if (ok) {
            ShellStore.feedback.add(content + " / " + req.param("email") + " / " + req.param("phone"));
        }
        return MobileUser.booleanRes(ok);
    }
}
