/*
 * Part of the firm's server stand-in: urlId mobileCustomer, the user's own contacts and their
 * groups, answered from ContactsStore. Group ids "", "0" and the user's own id mean "未分组".
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.ContactsStore.Contact;
import stub.server.ContactsStore.Item;

public class MobileCustomer {

    /** the user's groups with their members, then "未分组" when it has any */
    public static Object getCustomerByGroup(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ContactsStore.groupIds(u.id)) {
            list.add(group(id, ContactsStore.groups.get(id)[1], ContactsStore.members(u.id, id)));
        }
        List<Contact> ungrouped = ContactsStore.members(u.id, u.id);
        if (!ungrouped.isEmpty()) {
            list.add(group(u.id, "未分组", ungrouped));
        }
        return list;
    }

    private static Map<String, Object> group(String id, String name, List<Contact> members) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("groupId", id);
        g.put("name", name);
        g.put("members", members);
        return g;
    }

    public static Object getCustomerGroupList(Request req) {
        Store.User u = req.user();
        if (u == null) {
            return "";
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : ContactsStore.groupIds(u.id)) {
            Map<String, String> g = new LinkedHashMap<>();
            g.put("customergroupid", id);
            g.put("name", ContactsStore.groups.get(id)[1]);
            list.add(g);
        }
        return list;
    }

    public static Object addCustomerGroup(Request req) {
        Store.User u = req.user();
        String name = req.param("name");
        if (u == null || name == null || name.trim().isEmpty()) {
            return "";
        }
        return map("groupId", ContactsStore.addGroup(u.id, name.trim()));
    }

    public static Object updateCustomerGroup(Request req) {
        Store.User u = req.user();
        String[] g = u == null ? null : ContactsStore.group(u, req.param("groupId"));
        String name = req.param("name");
        if (g == null || name == null || name.trim().isEmpty()) {
            return map("result", false);
        }
        g[1] = name.trim();
        return map("result", true);
    }

    /** deletes the group and every contact in it */
    public static Object deleteCustomerGroup(Request req) {
        Store.User u = req.user();
        String groupId = req.param("groupId");
        if (u == null || ContactsStore.group(u, groupId) == null) {
            return map("result", false);
        }
        ContactsStore.groups.remove(groupId);
        ContactsStore.contacts.values().removeIf(c -> c.groupId.equals(groupId));
        return map("result", true);
    }

    public static Object addCustomer(Request req) {
        Store.User u = req.user();
        String name = req.param("name");
        if (u == null || name == null || name.trim().isEmpty()) {
            return map("result", false);
        }
        Contact c = ContactsStore.add(u.id, groupOf(u, req.param("groupId")), name.trim(), false);
        fill(c, req);
        Map<String, Object> res = map("result", true);
        res.put("customerId", c.id);
        return res;
    }

    /** replaces the contact's fields; moves it only when a group id is sent */
    public static Object updateCustomer(Request req) {
        Store.User u = req.user();
        Contact c = u == null ? null : ContactsStore.contact(u, req.param("customerId"));
        String name = req.param("name");
        if (c == null || name == null || name.trim().isEmpty()) {
            return map("result", false);
        }
        c.setName(name.trim());
        if (req.params("groupId").size() > 0) {
            c.groupId = groupOf(u, req.param("groupId"));
        }
        fill(c, req);
        return map("result", true);
    }

    public static Object deleteCustomer(Request req) {
        Store.User u = req.user();
        Contact c = u == null ? null : ContactsStore.contact(u, req.param("customerId"));
        if (c != null) {
            ContactsStore.contacts.remove(c.id);
        }
        return map("res", c != null);
    }

    /**
     * The uploaded file is a JSON array of contacts (name, isUnit, phones, emails, address, notes,
     * legals). A contact of the same name is updated, any other one added to the group sent.
     */
    public static Object importContactsByFile(Request req) {
        Store.User u = req.user();
        if (u == null || req.files.isEmpty()) {
            return "";
        }
        String groupId = groupOf(u, req.param("groupId"));
        int added = 0, modified = 0;
        JsonArray list = JsonParser.parseString(new String(req.files.values().iterator().next(), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String name = o.has("name") ? o.get("name").getAsString().trim() : "";
            Contact c = null;
            for (Contact other : ContactsStore.contacts.values()) {
                if (other.ownerId.equals(u.id) && other.name.equals(name)) {
                    c = other;
                }
            }
            if (c == null) {
                c = ContactsStore.add(u.id, groupId, name, false);
                added++;
            } else {
                modified++;
            }
            c.isUnit = o.has("isUnit") && o.get("isUnit").getAsBoolean();
            c.phones = items(o, "phones", "1");
            c.emails = items(o, "emails", "0");
            c.address = items(o, "address", "0");
            c.legals = items(o, "legals", "0");
            if (o.has("notes")) {
                c.notes = items(o, "notes", "0");
            }
        }
        Map<String, Object> res = map("add", added);
        res.put("modify", modified);
        return res;
    }

    private static List<Item> items(JsonObject o, String key, String type) {
        List<Item> items = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                JsonObject item = e.getAsJsonObject();
                items.add(new Item(item.get("itemName").getAsString(), item.get("itemValue").getAsString(), type));
            }
        }
        return items;
    }

    /** the user's group by id; any other id means "未分组", the user's own id */
    private static String groupOf(Store.User u, String groupId) {
        return ContactsStore.group(u, groupId) != null ? groupId : u.id;
    }

    /** classify 2 is a unit; allcontent holds [type, label, value] rows */
    private static void fill(Contact c, Request req) {
        c.isUnit = "2".equals(req.param("classify"));
        c.phones.clear();
        c.emails.clear();
        c.legals.clear();
        c.address.clear();
        c.notes.clear();
        String allcontent = req.param("allcontent");
        if (allcontent != null) {
            for (String[] row : StubServer.GSON.fromJson(allcontent, String[][].class)) {
                if (row[0].equals("phone") || row[0].equals("linkman")) {
                    c.phones.add(new Item(row[1], row[2], "1"));
                } else if (row[0].equals("email")) {
                    c.emails.add(new Item(row[1], row[2], "0"));
                } else if (row[0].equals("corporaterepresentative")) {
                    c.legals.add(new Item(row[1], row[2], "0"));
                }
            }
        }
        addIfSet(c.address, "地址", req.param("address"));
        addIfSet(c.notes, "备注", req.param("description"));
    }

    private static void addIfSet(List<Item> items, String name, String value) {
        if (value != null && !value.trim().isEmpty()) {
            items.add(new Item(name, value.trim(), "0"));
        }
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
