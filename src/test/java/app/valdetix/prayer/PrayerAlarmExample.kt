/*
 * Walks the module through as the host would, taking the audio path, name and comma-separated
 * minutes from system properties and printing each step. It checks status and access, selects the
 * recording and arms the times, then fires each alarm in turn until none is armed.
 * PrayerModuleTest shares load, call, alarms and fire.
 */
package app.valdetix.prayer

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import expo.modules.kotlin.modules.AppContext
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystem

// The host's part: create the module that expo-module.config.json names and call its functions by name.
fun load(app: Application) = (Class.forName(JSONObject(File("expo-module.config.json").readText()).getJSONObject("android").getJSONArray("modules").getString(0))
  .getDeclaredConstructor().newInstance() as Module).apply { appContext = AppContext(app) }.definition()

/**
 * Throws NoSuchElementException for a name the definition lacks, and passes the arguments in as
 * one list.
 */
fun ModuleDefinition.call(name: String, vararg args: Any?) = functions.getValue(name)(args.toList())

fun Application.alarms() = shadowOf(getSystemService(AlarmManager::class.java))

/** Delivers the armed alarm at its time and runs the service that it starts; null when none is armed. */
fun Application.fire() = alarms().peekNextScheduledAlarm()?.let {
  // Advancing the clock exactly to the trigger time means schedule() in the receiver sees the
  // fired time as not later than now, so it arms the next one.
  ShadowLooper.idleMainLooper(it.triggerAtTime - ShadowSystem.currentTimeMillis())
  it.operation!!.send()
  ShadowLooper.idleMainLooper()
  // requireNotNull fails if the receiver started no service, and startCommand runs onStartCommand
  // on the intent the receiver sent.
  Robolectric.buildService(PrayerPlayback::class.java, requireNotNull(shadowOf(this).nextStartedService)).create().startCommand(0, 1)
}

@RunWith(RobolectricTestRunner::class)
class PrayerAlarmExample {
  @Test fun run() {
    val app = RuntimeEnvironment.getApplication()
    val module = load(app)
    fun step(name: String, vararg args: Any?) = println("$name: " + try { module.call(name, *args) } catch (e: Exception) { e.message })
    step("status")
    step("requestAccess")
    println("opened: ${shadowOf(app).nextStartedActivity?.run { "$action $data" }}")
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    step("selectRecording", "file://" + File(System.getProperty("audio")).absolutePath, System.getProperty("name"))
    // Minutes become absolute times from now, so "1, 2.5" gives now + 60000 and now + 150000.
    step("configure", System.getProperty("minutes").split(",").map { ShadowSystem.currentTimeMillis() + it.trim().toDouble() * 60000 })
    step("status")
    while (true) {
      val service = app.fire()?.get() ?: break
      println("minute ${ShadowSystem.currentTimeMillis() / 60000}: ${shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE)}, playing: ${service.player?.isPlaying}")
      // Idling for the recording's duration lets playback complete, so the service stops itself.
      ShadowLooper.idleMainLooper(service.player!!.duration.toLong())
      println("ended: ${shadowOf(service).isStoppedBySelf}, next alarm: minute ${app.alarms().peekNextScheduledAlarm()?.run { triggerAtTime / 60000 }}")
    }
    step("configure", listOf<Double>())
    step("status")
  }
}
