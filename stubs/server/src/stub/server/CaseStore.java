/*
 * Part of the firm's server stand-in: the cases.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class CaseStore {

    static void reset() {
    }

    /** what waits for the user in the case module */
    static Map<String, String> menuCounts(Store.User u) {
        Map<String, String> counts = new LinkedHashMap<>();
        counts.put("case_mycase", "0");
        counts.put("case_audit", "0");
        counts.put("case_close", "0");
        return counts;
    }
}
