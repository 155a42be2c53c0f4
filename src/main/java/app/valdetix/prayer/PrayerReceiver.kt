package app.valdetix.prayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Fired by the exact alarm: arms the next stored time and plays the Azan. */
class PrayerReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    context.schedule()
    context.startForegroundService(Intent(context, PrayerPlayback::class.java))
  }
}
