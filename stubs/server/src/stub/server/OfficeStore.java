/*
 * Part of the firm's server stand-in: seal-use applications and express mail.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class OfficeStore {

    static void reset() {
    }

    /** what waits for the user in office work */
    static Map<String, String> menuCounts(Store.User u) {
        Map<String, String> counts = new LinkedHashMap<>();
        counts.put("work_chapterapply", "0");
        counts.put("work_chapteraudit", "0");
        counts.put("work_chapterseal", "0");
        counts.put("work_myexpress", "0");
        return counts;
    }
}
