/*
 * Part of the firm's server stand-in: the address book. The office's related units (read only),
 * the colleagues' landlines, and each user's own contacts ("customers") in the user's groups; a
 * contact outside every group carries its owner's user id as its group id ("未分组").
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsStore {

    /** the order of the index letters, "#" last */
    static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public static class Item {
        public String itemName, itemValue, itemType;

        Item(String itemName, String itemValue, String itemType) {
            this.itemName = itemName;
            this.itemValue = itemValue;
            this.itemType = itemType;
        }
    }

    public static class Contact {
        public String id, groupId, letter, name;
        public boolean isUnit;
        public List<Item> phones = new ArrayList<>(), emails = new ArrayList<>(), address = new ArrayList<>(),
                notes = new ArrayList<>(), legals = new ArrayList<>();
        transient String ownerId;

        void setName(String name) {
            this.name = name == null ? "" : name;
            letter = this.name.isEmpty() ? "#" : CaseStore.headChar(this.name);
        }
    }

    public static class Unit {
        public String unitsId, headChar, name, linkman, phone, fax, email, address;

        Unit(String name, String linkman, String phone, String fax, String email, String address) {
            this.unitsId = "ru" + (units.size() + 1);
            this.headChar = CaseStore.headChar(name);
            this.name = name;
            this.linkman = linkman;
            this.phone = phone;
            this.fax = fax;
            this.email = email;
            this.address = address;
        }
    }

    static final List<Unit> units = new ArrayList<>();
    /** the colleagues' landlines, by user id */
    static final Map<String, String> tels = new LinkedHashMap<>();
    /** groups by id: {owner's user id, name} */
    static final Map<String, String[]> groups = new LinkedHashMap<>();
    static final Map<String, Contact> contacts = new LinkedHashMap<>();
    private static int seq;

    static void reset() {
        units.clear();
        tels.clear();
        groups.clear();
        contacts.clear();
        seq = 0;
        units.add(new Unit("安和建设集团有限公司", "周安", "010-62000001", "010-62000002", "anhe@anhe.example", "北京市西城区金融街5号"));
        units.add(new Unit("3D打印研究院", "郑立", "010-64000001", "", "", "北京市丰台区科技园9号"));
        units.add(new Unit("北方华信科技有限公司", "孙华", "022-63000001", "022-63000002", "huaxin@huaxin.example", "天津市和平区南京路8号"));
        units.add(new Unit("中原银行北京分行", "吴原", "", "", "", "北京市东城区东直门大街3号"));
        tels.put("u1", "010-65000001");
        tels.put("u2", "010-65000002");
        tels.put("u4", "010-65000004");
        String clients = addGroup("u1", "客户");
        String peers = addGroup("u1", "同行");
        Contact c = add("u1", clients, "王建国", false);
        c.phones.add(new Item("手机", "13900000001", "1"));
        c.emails.add(new Item("电子邮箱", "wangjg@mail.example", "0"));
        c.address.add(new Item("地址", "北京市朝阳区建国路1号", "0"));
        c.notes.add(new Item("备注", "老客户", "0"));
        c = add("u1", clients, "鼎盛投资有限公司", true);
        c.legals.add(new Item("董事长", "刘鼎", "0"));
        add("u1", peers, "陈静", false).phones.add(new Item("手机", "13900000003", "1"));
        add("u1", "u1", "李娜", false).phones.add(new Item("手机", "13900000004", "1"));
        add("u1", "u1", "8号茶馆", true).phones.add(new Item("电话", "010-66668888", "1"));
    }

    static String addGroup(String ownerId, String name) {
        String id = "cg" + ++seq;
        groups.put(id, new String[]{ownerId, name});
        return id;
    }

    static Contact add(String ownerId, String groupId, String name, boolean isUnit) {
        Contact c = new Contact();
        c.id = "cu" + ++seq;
        c.ownerId = ownerId;
        c.groupId = groupId;
        c.isUnit = isUnit;
        c.setName(name);
        contacts.put(c.id, c);
        return c;
    }

    /** the user's own group, or null */
    static String[] group(Store.User u, String groupId) {
        String[] g = groupId == null ? null : groups.get(groupId);
        return g != null && g[0].equals(u.id) ? g : null;
    }

    /** the user's own contact, or null */
    static Contact contact(Store.User u, String id) {
        Contact c = id == null ? null : contacts.get(id);
        return c != null && c.ownerId.equals(u.id) ? c : null;
    }

    /** the members of a group (the owner's id for "未分组"), by index letter, "#" last, then by name */
    static List<Contact> members(String ownerId, String groupId) {
        List<Contact> list = new ArrayList<>();
        for (Contact c : contacts.values()) {
            if (c.ownerId.equals(ownerId) && c.groupId.equals(groupId)) {
                list.add(c);
            }
        }
        list.sort((x, y) -> x.letter.equals(y.letter) ? x.name.compareTo(y.name)
                : LETTERS.indexOf(x.letter) - LETTERS.indexOf(y.letter));
        return list;
    }

    static List<String> groupIds(String ownerId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String[]> e : groups.entrySet()) {
            if (e.getValue()[0].equals(ownerId)) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }
}
