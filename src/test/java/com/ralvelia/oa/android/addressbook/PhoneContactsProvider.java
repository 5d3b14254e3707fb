package com.ralvelia.oa.android.addressbook;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's contacts for the tests, kept as Android's contacts provider keeps them: raw contacts,
 * and data rows (raw_contact_id, mimetype, data1, data2) that the app inserts and queries.
 */
public class PhoneContactsProvider extends ContentProvider {

    /**
     * Data rows in insertion order. Both add() and insert() append here, and query() and values()
     * read from here.
     */
    final List<ContentValues> data = new ArrayList<ContentValues>();
    /**
     * The last raw contact id handed out. Ids are pre-incremented, so the first one is 1.
     */
    int rawContacts;

    static PhoneContactsProvider register() {
        // Registered under the contacts authority so the app's ContactsContract URIs resolve to
        // this instance.
        return Robolectric.setupContentProvider(PhoneContactsProvider.class, "com.android.contacts");
    }

    /** adds a raw contact with its name and phones */
    void add(String name, String... phones) {
        long id = ++rawContacts;
        put(id, StructuredName.CONTENT_ITEM_TYPE, name);
        for (String phone : phones) {
            put(id, Phone.CONTENT_ITEM_TYPE, phone);
        }
    }

    /**
     * Each row holds only the raw id, the mimetype and data1. Any other column a query projects,
     * such as data2, comes back null.
     */
    private void put(long rawId, String mimetype, String value) {
        ContentValues v = new ContentValues();
        v.put(Data.RAW_CONTACT_ID, rawId);
        v.put(Data.MIMETYPE, mimetype);
        v.put(Data.DATA1, value);
        data.add(v);
    }

    /** the values of one mimetype, raw contact by raw contact */
    List<String> values(String mimetype) {
        List<String> values = new ArrayList<String>();
        for (ContentValues v : data) {
            // equals is called on the argument, so a row with no mimetype is skipped rather than
            // throwing.
            if (mimetype.equals(v.getAsString(Data.MIMETYPE))) {
                values.add(v.getAsString(Data.DATA1));
            }
        }
        return values;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A raw contact insert stores nothing and only allocates an id. For example, after two
        // add() calls the next raw insert returns the URI with /3 appended.
        if (uri.getPath().startsWith("/raw_contacts")) {
            return ContentUris.withAppendedId(uri, ++rawContacts);
        }
        // The ContentValues copy constructor keeps a separate map. The returned id is the row's
        // 1-based position in data.
        data.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, data.size());
    }

    /** data rows whose mimetype is one of the selection's arguments, in the order added */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The selection string is ignored and only selectionArgs filter. The projection fixes the
        // column order, and a column a row lacks becomes null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues v : data) {
            if (Arrays.asList(selectionArgs).contains(v.getAsString(Data.MIMETYPE))) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = v.get(projection[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
