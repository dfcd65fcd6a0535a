package ir.cybenia.call_rejection_new;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts provider for the tests: contacts with typed numbers, the phone lookup, and
 * the inserts of a raw contact with its name and number.
 */
public class FakeContacts extends ContentProvider {
    final List<String> names = new ArrayList<>();
    /** Each phone: contact id, type, number. */
    final List<String[]> phones = new ArrayList<>();

    static FakeContacts install() {
        return Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    /** A contact with numbers given as type, number, type, number... */
    FakeContacts contact(String name, String... typesAndNumbers) {
        names.add(name);
        for (int i = 0; i < typesAndNumbers.length; i += 2) {
            phones.add(new String[]{"" + names.size(), typesAndNumbers[i], typesAndNumbers[i + 1]});
        }
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = uri.getPathSegments().get(0);
        if (table.equals("contacts")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (int i = 0; i < names.size(); i++) {
                cursor.addRow(new Object[]{"" + (i + 1), names.get(i), hasPhone("" + (i + 1)) ? "1" : "0"});
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{Phone._ID, Phone.TYPE, Phone.NUMBER});
        for (String[] phone : phones) {
            if (table.equals("phone_lookup") ? phone[2].equals(uri.getLastPathSegment()) : phone[0].equals(args[0])) {
                cursor.addRow(new Object[]{phone[0], phone[1], phone[2]});
            }
        }
        return cursor;
    }

    private boolean hasPhone(String id) {
        for (String[] phone : phones) {
            if (phone[0].equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            names.add(null);
        } else if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
            phones.add(new String[]{values.getAsString(Phone.RAW_CONTACT_ID), values.getAsString(Phone.TYPE), values.getAsString(Phone.NUMBER)});
        } else {
            names.set(values.getAsInteger(Phone.RAW_CONTACT_ID) - 1, values.getAsString(ContactsContract.Data.DATA1));
        }
        return ContentUris.withAppendedId(uri, names.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
