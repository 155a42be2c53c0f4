/*
 * Bridges JavaScript to the alarm store: it reports state, opens exact-alarm settings, saves a
 * chosen audio file and writes alarm times. configure accepts times only when exact alarms are
 * permitted and selectRecording has already saved a file.
 */
package app.valdetix.prayer

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.Settings

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.io.File
import java.io.FileOutputStream

import org.json.JSONArray

class PrayerModule : Module() {
  private val context get() = requireNotNull(appContext.reactContext)

  override fun definition() = ModuleDefinition {
    Name("PrayerAlarm")
    Function("status") {
      val times = JSONArray(context.prefs().getString("times", "[]"))
      // Enabled means the last, hence latest, stored time is still ahead; stored [1000, 5000] at
      // now 3000 is enabled.
      mapOf("name" to context.prefs().getString("name", ""), "permitted" to context.permitted(), "enabled" to (context.permitted() && times.length() > 0 && times.getLong(times.length() - 1) > System.currentTimeMillis()))
    }
    Function("requestAccess") { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !context.permitted()) context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    AsyncFunction("selectRecording") { id: String, name: String ->
      val temp = File.createTempFile("azan-", ".audio", context.filesDir)
      try {
        requireNotNull(context.contentResolver.openInputStream(Uri.parse(id))).use { input -> FileOutputStream(temp).use { input.copyTo(it) } }
        // Without an audio track the require fails and the finally deletes the copied file.
        MediaMetadataRetriever().also { info -> try { info.setDataSource(temp.path); require(info.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == "yes") { "Choose a playable audio file." } } finally { info.release() } }
        // After a successful rename the later delete finds nothing; the name is saved only once
        // the file is in place.
        check(temp.renameTo(context.recording()))
        context.prefs().edit().putString("name", name).commit()
      } finally { temp.delete() }
      Unit
    }
    Function("configure") { raw: List<Double> ->
      val times = raw.map { it.toLong() }.filter { it > System.currentTimeMillis() }.distinct().sorted()
      require(raw.isEmpty() || (times.isNotEmpty() && context.permitted() && context.recording().exists())) { "No available Azan alarm." }
      context.prefs().edit().putString("times", JSONArray(times).toString()).commit()
      context.schedule()
      // Clearing all times also stops any running PrayerPlayback service.
      if (times.isEmpty()) context.stopService(Intent(context, PrayerPlayback::class.java))
    }
  }
}
