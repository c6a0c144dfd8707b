/*
 * Registers an in-memory calendar provider under the calendar authority and sends SetAlert
 * instructions to RemindProcessor. The events are then read back through RemindSystemRepository
 * and CalendarManager.uploadAlerts. Each test repeats the same setup before processing:
 * permissions, provider, LibContextHolder, tracking config and CalendarManager.init. The three
 * tests cover a one-off reminder, a weekly rule given as a cron-like string, and a
 * Monday-to-Friday circle.
 */
package com.xiaomi.ai.internal.calendar

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.api.Alerts
import com.xiaomi.ai.api.common.Instruction
import com.xiaomi.ai.api.common.InstructionHeader
import com.xiaomi.ai.wear.spec.config.TrackConfig
import com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.RemindProcessor
import com.xiaomi.aimiwear.sdk.aivs.onetrack.EventTrackHelper
import com.xiaomi.common.Optional
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** A reminder the assistant sets lands in the phone's calendar and is uploaded back as an alert. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class AssistantReminderTest {

    /** The phone's calendar provider: one writable calendar, its events and their reminders. */
    class PhoneCalendar : ContentProvider() {
        /**
         * Set in onCreate, which runs when the provider is set up; every method below uses it.
         */
        private lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // A null path gives a database held in memory, so each provider starts empty.
            db = SQLiteDatabase.create(null)
            db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, calendar_access_level INTEGER)")
            db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT, dtstart INTEGER, dtend INTEGER, rrule TEXT, hasAlarm INTEGER, uid2445 TEXT, eventTimezone TEXT)")
            db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)")
            // Events are read through this view, so each row carries its calendar's access level.
            db.execSQL("CREATE VIEW EventsView AS SELECT Events.*, Calendars.calendar_access_level FROM Events LEFT JOIN Calendars ON Events.calendar_id = Calendars._id")
            // The single calendar row gets _id 1 and owner access.
            db.execSQL("INSERT INTO Calendars (calendar_access_level) VALUES (?)", arrayOf(CalendarContract.Calendars.CAL_ACCESS_OWNER))
            return true
        }

        /**
         * Maps the first path segment to a table by upper-casing its first letter: events becomes
         * Events and reminders becomes Reminders.
         */
        private fun table(uri: Uri) = uri.pathSegments[0].replaceFirstChar { it.uppercase() }

        /**
         * Queries on Events are redirected to the view; selection, arguments and sort pass
         * straight to SQLite, with no grouping.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query(if (table(uri) == "Events") "EventsView" else table(uri), projection, selection, args, null, null, sort)

        /**
         * Returns the URI with the new row id appended. insertOrThrow throws on a failed insert
         * instead of returning -1.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values))

        /**
         * A URI with an id segment deletes only that row; otherwise the caller's selection decides
         * which rows go.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
            if (uri.pathSegments.size > 1) db.delete(table(uri), "_id = ?", arrayOf(uri.lastPathSegment))
            else db.delete(table(uri), selection, args)

        /**
         * Updates change nothing and report zero rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /**
     * Sets each named field by reflection, private ones included; a wrong field name throws
     * NoSuchFieldException.
     */
    private fun setAlert(vararg fields: Pair<String, Any>) = Alerts.SetAlert().apply {
        fields.forEach { (name, value) ->
            Alerts.SetAlert::class.java.getDeclaredField(name).apply { isAccessible = true }.set(this, value)
        }
    }

    @Test
    fun aSetAlertFromTheAssistantIsStoredAndUploaded() {
        val app = RuntimeEnvironment.getApplication()
        // Both calendar permissions are granted before the provider and the manager are set up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        Robolectric.setupContentProvider(PhoneCalendar::class.java, CalendarContract.AUTHORITY)
        LibContextHolder.init(app)
        EventTrackHelper.initConfig(TrackConfig(), "", null)
        CalendarManager.init()

        val alert = setAlert(
            "id" to "alert-1",
            "type" to Alerts.AlertType.REMINDER,
            "datetime" to "2099-05-01T09:30:00+08:00",
            "event" to Optional.of("team meeting"),
            "reminder" to Optional.of("meeting"),
            "advanceReminder" to Optional.of(0),
            "circle" to Optional.of(Alerts.AlertCircleType.ONCE)
        )
        // The same header is given twice, once to process and once inside the instruction.
        RemindProcessor(app).process(InstructionHeader("Alerts", "SetAlert"), "dialog-1",
            Instruction(InstructionHeader("Alerts", "SetAlert"), alert))

        // The event row and then its reminder are written off the main thread: wait for both.
        val stored = (1..100).firstNotNullOfOrNull {
            // Polls up to 100 times with 50 ms sleeps, about five seconds. A row counts only once
            // it has a reminder.
            RemindSystemRepository().queryAllSystemEvents().singleOrNull()?.takeIf { it.hasReminder } ?: run { Thread.sleep(50); null }
        }!!
        assertEquals("team meeting", stored.description)
        // 09:30 at +08:00 is 01:30 UTC on 2099-05-01. That is 47,237 days after the epoch, times
        // 86,400,000 ms, plus 5,400,000 ms, which gives 4081282200000.
        assertEquals(4081282200000L, stored.startTime)
        // With no end time given in the alert, the stored event lasts one hour.
        assertEquals(4081282200000L + 3_600_000, stored.endTime)
        assertEquals(true, stored.hasReminder)

        val uploaded = CalendarManager.uploadAlerts().single()
        // The uploaded id is the calendar row id, not the alert's own "alert-1".
        assertEquals(stored.id.toString(), uploaded.id)
        assertEquals(Alerts.AlertCircleType.ONCE, uploaded.circle)
        assertEquals(Alerts.AlertStatus.ON, uploaded.status)
    }

    @Test
    fun aWeeklyReminderOnMondaysKeepsItsRule() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        Robolectric.setupContentProvider(PhoneCalendar::class.java, CalendarContract.AUTHORITY)
        LibContextHolder.init(app)
        EventTrackHelper.initConfig(TrackConfig(), "", null)
        CalendarManager.init()

        val alert = setAlert(
            "id" to "alert-2",
            "type" to Alerts.AlertType.REMINDER,
            "datetime" to "2099-05-04T09:30:00+08:00",
            "event" to Optional.of("gym"),
            "reminder" to Optional.of("gym"),
            "advanceReminder" to Optional.of(0),
            "circleExtra" to Optional.of("0 30 9 ? * MO")
        )
        RemindProcessor(app).process(InstructionHeader("Alerts", "SetAlert"), "dialog-2",
            Instruction(InstructionHeader("Alerts", "SetAlert"), alert))

        val stored = (1..100).firstNotNullOfOrNull {
            RemindSystemRepository().queryAllSystemEvents().singleOrNull()?.takeIf { it.hasReminder } ?: run { Thread.sleep(50); null }
        }!!
        // The cron-like "0 30 9 ? * MO" is stored as a weekly rule on Mondays, with weeks starting
        // on Sunday.
        assertEquals("FREQ=WEEKLY;WKST=SU;BYDAY=MO", stored.rule)
        // Reading the rule back, the upload reports it as WEEKLY.
        assertEquals(Alerts.AlertCircleType.WEEKLY, CalendarManager.uploadAlerts().single().circle)
    }

    @Test
    fun aWeekdaysReminderIsUploadedAsWeekdays() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        Robolectric.setupContentProvider(PhoneCalendar::class.java, CalendarContract.AUTHORITY)
        LibContextHolder.init(app)
        EventTrackHelper.initConfig(TrackConfig(), "", null)
        CalendarManager.init()

        val alert = setAlert(
            "id" to "alert-3",
            "type" to Alerts.AlertType.REMINDER,
            "datetime" to "2099-05-04T07:00:00+08:00",
            "event" to Optional.of("run"),
            "reminder" to Optional.of("run"),
            "advanceReminder" to Optional.of(0),
            "circle" to Optional.of(Alerts.AlertCircleType.MONDAY_TO_FRIDAY)
        )
        RemindProcessor(app).process(InstructionHeader("Alerts", "SetAlert"), "dialog-3",
            Instruction(InstructionHeader("Alerts", "SetAlert"), alert))

        (1..100).firstNotNullOfOrNull {
            RemindSystemRepository().queryAllSystemEvents().singleOrNull()?.takeIf { it.hasReminder } ?: run { Thread.sleep(50); null }
        }!!
        // MONDAY_TO_FRIDAY survives the round trip through the calendar row and back to the
        // upload.
        assertEquals(Alerts.AlertCircleType.MONDAY_TO_FRIDAY, CalendarManager.uploadAlerts().single().circle)
    }
}
