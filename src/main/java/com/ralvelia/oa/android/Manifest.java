/*
 * Declares five permission name strings as compile-time constants. Each is built from the
 * application package plus a permission suffix, and they sit in a nested class so callers write
 * Manifest.permission.NAME.
 */
package com.ralvelia.oa.android;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ralvelia.oa.android.permission.JPUSH_MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.ralvelia.oa.android.permission.MIPUSH_RECEIVE";

        public static final String PROCESS_PUSH_MSG = "com.ralvelia.oa.android.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_PROVIDER = "com.ralvelia.oa.android.permission.PUSH_PROVIDER";

        public static final String PUSH_WRITE_PROVIDER = "com.ralvelia.oa.android.permission.PUSH_WRITE_PROVIDER";
    }
}
