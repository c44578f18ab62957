/*
 * Tests the calendar reminder against a calendar provider registered under the platform calendar
 * authority and backed by an in-memory database. Events are added through `CalendarReminderUtils`
 * and then read back as rows of the calendars, events, and reminders tables. After that, the last
 * step of the survey runs against the backend and is expected to remove only the care reminder,
 * and only while the app holds calendar write permission. Incomplete reminders are refused without
 * creating anything.
 */
package com.nordevex.aicamera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.CalendarContract;

import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.sgj.activity.SeniumSurveyActivity;
import com.nordevex.aicamera.sgj.bean.SurveyBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The care reminder in the phone's calendar: added through the calendar provider, removed when a new survey sets a new plan. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderUtilsTest extends BackendTest {

    /**
     * A fixed start time in milliseconds, so the stored start and end values can be compared
     * exactly.
     */
    private static final long AT = 1_715_000_000_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The care reminder's title, taken from the app's resources, is the one a new survey removes.
     */
    private final String title = app.getString(R.string.calend_title);

    @Test
    public void aReminderGoesIntoTheCalendarAndANewSurveyTakesItOut() throws Exception {
        // Registers the test provider under CalendarContract.AUTHORITY, so the utility's calls
        // reach it.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        assertTrue(CalendarReminderUtils.addCalendarEvent(app, title, "今天记得护理", AT, 10));
        assertTrue(CalendarReminderUtils.addCalendarEvent(app, "生日", "买蛋糕", AT, 0));
        // Only one calendar row exists after two events, so the second event reused the calendar
        // the first one created.
        assertEquals(List.of("reminder@reminder.example/com.android.reminder"), rows(CalendarContract.Calendars.CONTENT_URI, "account_name", "account_type"));
        // Each event ends 30 × 60 × 1000 = 1,800,000 ms after it starts and has its alarm flag
        // set.
        assertEquals(List.of(title + "/" + AT + "/" + (AT + 30 * 60 * 1000) + "/1", "生日/" + AT + "/" + (AT + 30 * 60 * 1000) + "/1"),
                rows(CalendarContract.Events.CONTENT_URI, "title", "dtstart", "dtend", "hasAlarm"));
        // One reminder is stored per event, in insertion order: event 1 with 10 minutes and event
        // 2 with 0, both using method 1.
        assertEquals(List.of("1/10/1", "2/0/1"), rows(CalendarContract.Reminders.CONTENT_URI, "event_id", "minutes", "method"));

        survey();
        // Only the event with the care title is deleted, so the birthday event stays.
        assertEquals(List.of("生日"), rows(CalendarContract.Events.CONTENT_URI, "title"));
    }

    @Test
    public void withoutCalendarWritePermissionTheSurveyLeavesTheReminder() throws Exception {
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        assertTrue(CalendarReminderUtils.addCalendarEvent(app, title, "今天记得护理", AT, 10));
        // The package no longer holds the permission (Robolectric grants the own package all it asks for)
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = java.util.Arrays.stream(info.requestedPermissions)
                .filter(p -> !Manifest.permission.WRITE_CALENDAR.equals(p)).toArray(String[]::new);
        survey();
        // Without the permission, the survey leaves the care reminder in place.
        assertEquals(List.of(title), rows(CalendarContract.Events.CONTENT_URI, "title"));
    }

    @Test
    public void anIncompleteReminderIsRefusedAndTouchesNothing() {
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        // An empty title, an empty description, and a zero start time are each refused.
        assertFalse(CalendarReminderUtils.addCalendarEvent(app, "", "今天记得护理", AT, 10));
        assertFalse(CalendarReminderUtils.addCalendarEvent(app, title, "", AT, 10));
        assertFalse(CalendarReminderUtils.addCalendarEvent(app, title, "今天记得护理", 0, 10));
        // A refused reminder does not even create the calendar.
        assertTrue(rows(CalendarContract.Calendars.CONTENT_URI, "_id").isEmpty());
        assertTrue(rows(CalendarContract.Events.CONTENT_URI, "_id").isEmpty());
    }

    /** The survey's last step, confirmed, until the server's advice has come back. */
    private void survey() throws Exception {
        logIn("13700000001");
        // Only skin and sensitivity are set, as they would be by the earlier steps of the survey.
        // Confirming then sends the survey and finishes the screen once the server's advice has
        // come back.
        SurveyBean bean = new SurveyBean();
        bean.setSkinType("dry");
        bean.setSensitiveType("normal");
        SeniumSurveyActivity screen = Robolectric.buildActivity(SeniumSurveyActivity.class,
                new Intent(app, SeniumSurveyActivity.class).putExtra("SurveyBean", bean)).setup().get();
        screen.findViewById(R.id.tv_confirm).performClick();
        await(screen::isFinishing);
    }

    private List<String> rows(Uri uri, String... columns) {
        List<String> out = new ArrayList<>();
        // Rows are sorted by _id, so they come back in insertion order.
        try (Cursor c = app.getContentResolver().query(uri, columns, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                // Joins a row's columns with "/", so three columns read as "a/b/c", and any null
                // reads as "null".
                for (int i = 0; i < columns.length; i++) row.append(i == 0 ? "" : "/").append(c.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }

    /** The phone's calendar store for the test: calendars, events and reminders in an in-memory database. */
    public static class Calendar extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing a null path gives a database that lives only in memory for this provider.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"calendars", "events", "reminders"}) {
                // Each table starts with only _id; `column()` adds the other columns the first
                // time they are used.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection adds no columns and selects all existing ones.
            for (String column : projection == null ? new String[0] : projection) column(uri, column);
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            for (String column : values.keySet()) column(uri, column);
            // Any query parameters are stripped from the uri before the new row's id is appended
            // to it.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<String> path = uri.getPathSegments();
            // A uri with an id segment, such as events/5, deletes only that row; otherwise the
            // caller's selection is used.
            return path.size() > 1 ? db.delete(table(uri), "_id = ?", new String[]{path.get(1)}) : db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // No rows are ever updated, and the method always reports 0.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        private static String table(Uri uri) {
            // The first path segment names the table, so the events uri maps to "events".
            return uri.getPathSegments().get(0);
        }

        /** Columns come into being as they are first written or asked for, as in a store that has them all. */
        private void column(Uri uri, String name) {
            try {
                // Columns are added without a type, and adding a column that already exists
                // throws, which is then ignored.
                db.execSQL("ALTER TABLE " + table(uri) + " ADD COLUMN " + name);
            } catch (SQLiteException exists) {
                // already there
            }
        }
    }
}
