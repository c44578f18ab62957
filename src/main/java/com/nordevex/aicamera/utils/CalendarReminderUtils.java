/*
 * Creates timed calendar events with an alert reminder, and deletes events by title, through the
 * system calendar content provider. Adding an event first makes sure a calendar exists: it looks
 * up a calendar row, and if none is found it creates a local one under a fixed account. It then
 * inserts the event and, using the event's new id, a reminder row. Deleting scans all events and
 * removes each one whose title matches exactly. The provider throws a SecurityException when
 * calendar read or write permission is missing.
 */
package com.nordevex.aicamera.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.nordevex.aicamera.R;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {

    /**
     * URIs of the calendar provider's calendars, events and reminders tables.
     */
    private static final String CALENDER_URL = "content://com.android.calendar/calendars";
    private static final String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static final String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * 检查日历账户，不存在则创建
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // Returns an existing id at once; otherwise it inserts an account and queries again, so
        // the id comes from the same lookup. -1 means no calendar could be found or created.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        }
        if (addCalendarAccount(context) >= 0) {
            return checkCalendarAccount(context);
        }
        return -1;
    }

    /**
     * 获取日历账户
     */
    private static int checkCalendarAccount(Context context) {
        // The query is unfiltered over all calendars, and the first row's _ID is returned
        // whichever account owns it, so an existing device calendar is reused before the fixed
        // account is ever created.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                null, null, null);
        try {
            if (null == cursor) {
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 创建一个日历账户
     */
    private static long addCalendarAccount(Context context) {
        // The new calendar uses the device's current time zone and owner access level, and is
        // marked visible and synced.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, context.getResources().getColor(R.color.colorAccent));
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The provider accepts inserts into the calendars table only from a sync adapter, so the
        // URI marks the caller as one and names the account it acts for.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                        CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                        CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // Returns the row id parsed from the returned URI, or -1 when the insert produced no URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Returns true only when both the event and its reminder were inserted. reminderTime is in
     * epoch milliseconds, and previousDate is the number of minutes before the start at which the
     * alert fires.
     */
    public static boolean addCalendarEvent(Context context, String title, String description,
                                           long reminderTime, int previousDate) {
        if (null == context) {
            return false;
        }
        // An empty title or description, or a zero time, is rejected before the provider is
        // touched.
        if (title == null || TextUtils.isEmpty(title)) {
            return false;
        }
        if (description == null || TextUtils.isEmpty(description)) {
            return false;
        }
        if (0 == reminderTime) {
            return false;
        }

        int calId = checkAndAddCalendarAccount(context);
        //获取日历账户ID
        if (calId < 0) {
            return false;
        }
        // The event always lasts 30 minutes: a start of 1,000,000 ms gives an end of 2,800,000 ms.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(reminderTime);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(start + 30 * 60 * 1000);//30分钟
        long end = mCalendar.getTime().getTime();
        // 设置事件
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        // 插入账户的id
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒

        // Both time-zone columns use the device's default zone; the provider requires
        // EVENT_TIMEZONE on an inserted event.
        event.put(CalendarContract.Events.EVENT_END_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // 添加事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        // If the event insert fails, no reminder is added. If only the reminder insert fails, the
        // event stays in the calendar and false is returned.
        if (null == newEvent) {
            return false;
        }
        // 事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder links to the event through the id at the end of the event URI, and
        // METHOD_ALERT asks for an on-screen alert; a previousDate of 10 fires it 10 minutes
        // before the start.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前previousDate分钟提醒
        values.put(CalendarContract.Reminders.MINUTES, previousDate);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL),
                values);
        if (null == uri) {
            return false;
        }
        return true;
    }

    /**
     * Deletes every event, in any calendar, whose title equals the given one exactly; if there are
     * duplicates, all of them go. A missing context or an empty title makes the call a no-op.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if(null==title){
            return;
        }
        // No selection is passed, so all events are loaded and their titles are compared in Java
        // row by row.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL),
                null, null, null, null);
        try {
            if (null == eventCursor) {
                return;
            }
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor
                        .moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.TITLE));
                    if (!TextUtils.isEmpty(title)) {
                        if (title.equals(eventTitle)) {
                            int id = eventCursor.getInt(eventCursor
                                    .getColumnIndex(CalendarContract.Events._ID));//取得id
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse
                                    (CALENDER_EVENT_URL), id);
                            // Deletes by event-id URI; a result of -1 ends the scan early, and
                            // later matching rows are then left in place.
                            int rows = context.getContentResolver().delete(deleteUri, null, null);
                            if (rows == -1) {
                                //事件删除失败
                                return;
                            }
                        }
                    }
                }
            }
        } finally {
            // The cursor is closed on every path, including the early returns inside the try.
            if (null != eventCursor) {
                eventCursor.close();
            }
        }
    }


    /**
     * 账号名称
     */
    private static final String CALENDARS_NAME = "reminder";
    /**
     * 账号
     */
    private static final String CALENDARS_ACCOUNT_NAME = "reminder@reminder.example";
    /**
     * 账号类型
     */
    private static final String CALENDARS_ACCOUNT_TYPE = "com.android.reminder";
    /**
     * 账号显示的名称
     */
    private static final String CALENDARS_DISPLAY_NAME = "REMINDER账户";

}
