/*
 * Part of the firm's server stand-in: the in-memory store, seeded with a small firm. Each part of
 * the app keeps its own records in its own store class; reset() seeds them all anew.
 */
package stub.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static final String OFFICE_ID = "office1";
    public static final String OFFICE_NAME = "明理律师事务所";

    /** every authority item key of the app */
    static final List<String> ALL_KEYS = Arrays.asList("notice_mynotice", "work_agenda", "case_mycase", "case_conflict",
            "case_audit", "case_close", "work_chapterapply", "work_chapteraudit", "work_chapterseal", "work_myexpress");

    public static class User {
        public String id, account, passwordMd5, name, phone, email, department, lawyerUserId, headUrl;
        public List<String> permission;

        User(String id, String account, String password, String name, String phone, String email, String department,
                List<String> permission) {
            this.id = id;
            this.account = account;
            this.passwordMd5 = md5(password);
            this.name = name;
            this.phone = phone;
            this.email = email;
            this.department = department;
            this.lawyerUserId = "lawyer-" + id;
            this.permission = new ArrayList<>(permission);
        }
    }

    /** users by id, in seeding order */
    public static final Map<String, User> users = new LinkedHashMap<>();

    static synchronized void reset() {
        users.clear();
        FileStore.reset();
        CaseStore.reset();
        AgendaStore.reset();
        OfficeStore.reset();
        ContactsStore.reset();
        ShellStore.reset();
        add(new User("u1", "zhang", "123456", "张明", "13800000001", "zhang@mingli.example", "诉讼部", ALL_KEYS));
        add(new User("u2", "li", "654321", "李华", "13800000002", "li@mingli.example", "诉讼部",
                Arrays.asList("notice_mynotice", "work_agenda", "case_mycase", "case_conflict", "work_chapterapply",
                        "work_myexpress")));
        add(new User("u3", "wang", "111111", "王芳", "13800000003", "wang@mingli.example", "非诉部",
                Arrays.asList("notice_mynotice", "work_agenda", "case_mycase", "work_chapterapply", "work_myexpress")));
        add(new User("u4", "zhao", "222222", "赵强", "13800000004", "zhao@mingli.example", "行政部",
                Arrays.asList("notice_mynotice", "work_agenda", "work_chapterseal", "work_myexpress")));
        NoticeStore.reset();
    }

    static void add(User u) {
        u.headUrl = FileStore.heads.get(u.id);
        users.put(u.id, u);
    }

    static User byAccount(String account) {
        for (User u : users.values()) {
            if (u.account.equals(account) || u.email.equals(account)) {
                return u;
            }
        }
        return null;
    }

    /** lower-case hex MD5 of the text's UTF-8 bytes, as the app sends passwords */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
