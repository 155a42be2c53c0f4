/*
 * Arms one exact wake-up broadcast for the earliest future time in a JSON list of epoch
 * milliseconds kept in private preferences. Every PendingIntent shares one request code and
 * action, so each schedule call replaces or cancels the single outstanding alarm.
 */
package app.valdetix.prayer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build

import java.io.File

import org.json.JSONArray

private const val FIRE = "app.valdetix.prayer.FIRE"

fun Context.prefs(): SharedPreferences = getSharedPreferences("prayer-alarm", Context.MODE_PRIVATE)

fun Context.recording(): File = File(filesDir, "selected-azan.audio")

private val Context.alarms get() = getSystemService(AlarmManager::class.java)

internal fun Context.permitted() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarms.canScheduleExactAlarms()

private fun Context.pending(at: Long) = PendingIntent.getBroadcast(this, 1812, Intent(this, PrayerReceiver::class.java).setAction(FIRE).putExtra("at", at), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

@Synchronized
internal fun Context.schedule() {
  val times = JSONArray(prefs().getString("times", "[]"))
  val now = System.currentTimeMillis()
  // configure stores the list sorted, so the first later entry is the soonest.
  val next = (0 until times.length()).map(times::getLong).firstOrNull { it > now }
  // Extras do not affect PendingIntent matching, so the 0 placeholder still matches and cancels an
  // armed alarm.
  val alarm = pending(next ?: 0L)
  if (next != null && permitted()) alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, alarm) else alarms.cancel(alarm)
}
