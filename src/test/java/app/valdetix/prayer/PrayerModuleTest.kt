/*
 * Tests the module through its JS function names against Robolectric's alarm manager, clock and
 * services. ready() writes a short silent WAV, grants exact alarms and selects the WAV as Makkah.
 * Most tests start from that state and check what one function stores, arms, opens or refuses.
 */
package app.valdetix.prayer

import android.app.Notification
import java.io.ByteArrayInputStream
import java.io.File
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystem

@RunWith(RobolectricTestRunner::class)
class PrayerModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val module = load(app)
  private val now = ShadowSystem.currentTimeMillis()
  private val wav = File(app.cacheDir, "azan.wav")

  private fun ready() {
    // 16000 zero bytes at 8-bit mono and 8000 Hz make 16000 frames, so the decoder reports 16000 ×
    // 1000 / 8000 = 2000 ms, the wait that alarmPlays uses.
    AudioSystem.write(AudioInputStream(ByteArrayInputStream(ByteArray(16000)), AudioFormat(8000f, 8, 1, true, false), 16000), AudioFileFormat.Type.WAVE, wav)
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    module.call("selectRecording", "file://$wav", "Makkah")
  }

  /**
   * Checks both the exception type and its exact message.
   */
  private fun refused(message: String, name: String, vararg args: Any?) = assertEquals(message, assertThrows(IllegalArgumentException::class.java) { module.call(name, *args) }.message)

  @Test fun status() {
    ready()
    module.call("configure", listOf(now + 60000.0))
    assertEquals(mapOf("name" to "Makkah", "permitted" to true, "enabled" to true), module.call("status"))
    // Once the clock reaches the only stored time, status no longer reports enabled.
    ShadowLooper.idleMainLooper(60000)
    assertEquals(false, (module.call("status") as Map<*, *>)["enabled"])
  }

  @Test fun requestAccess() {
    module.call("requestAccess")
    // Without permission, requestAccess opens the exact-alarm settings for this package in a new
    // task (0x10000000).
    assertEquals("package:app.valdetix.prayer#Intent;action=android.settings.REQUEST_SCHEDULE_EXACT_ALARM;launchFlags=0x10000000;end", shadowOf(app).nextStartedActivity.toUri(0))
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    module.call("requestAccess")
    assertNull(shadowOf(app).nextStartedActivity)
  }

  @Test fun selectRecording() {
    ready()
    val text = File(app.cacheDir, "notes.wav").apply { writeText("not audio") }
    // The refused file must leave the earlier recording and name untouched.
    refused("Choose a playable audio file.", "selectRecording", "file://$text", "Notes")
    assertEquals(listOf(app.recording().name), app.filesDir.list()!!.toList())
    assertArrayEquals(wav.readBytes(), app.recording().readBytes())
    assertEquals("Makkah", app.prefs().getString("name", ""))
  }

  @Test fun configure() {
    ready()
    // Past and duplicate times are dropped, the rest are sorted, and the earliest is armed.
    module.call("configure", listOf(now + 120000.0, now - 1000.0, now + 60000.0, now + 60000.0))
    assertEquals("[${now + 60000},${now + 120000}]", app.prefs().getString("times", ""))
    assertEquals(now + 60000, app.alarms().peekNextScheduledAlarm()!!.triggerAtTime)
    // An empty list cancels the alarm and also stops any playback.
    module.call("configure", listOf<Double>())
    assertNull(app.alarms().peekNextScheduledAlarm())
    assertEquals(PrayerPlayback::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
  }

  @Test fun configureRefusals() {
    ready()
    // A list of only past times, revoked permission and a missing recording all give the same
    // message.
    refused("No available Azan alarm.", "configure", listOf(now - 1000.0))
    ShadowAlarmManager.setCanScheduleExactAlarms(false)
    refused("No available Azan alarm.", "configure", listOf(now + 60000.0))
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    app.recording().delete()
    refused("No available Azan alarm.", "configure", listOf(now + 60000.0))
  }

  @Test fun alarmPlays() {
    ready()
    module.call("configure", listOf(now + 60000.0, now + 120000.0))
    // Firing the first time must play under the stored name and arm the second time.
    val playback = app.fire()!!
    val service = playback.get()
    assertEquals("Makkah", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
    assertTrue(service.player!!.isPlaying)
    assertEquals(now + 120000, app.alarms().peekNextScheduledAlarm()!!.triggerAtTime)
    // After the 2000 ms recording ends, the service has stopped itself, and destroy releases the
    // player to END.
    ShadowLooper.idleMainLooper(2000)
    assertTrue(shadowOf(service).isStoppedBySelf)
    playback.destroy()
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.player).state)
  }
}
