/*
 * Part of the firm's server stand-in: urlId mobiledepartment (the office's departments, as the
 * notice publishing form lists them).
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Mobiledepartment {

    public static Object getDepartmentList(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : NoticeStore.departments.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("departmentId", e.getKey());
            m.put("name", e.getValue());
            list.add(m);
        }
        return list;
    }
}
