/*
 * Plays the stored recording in a foreground service. Each start command posts a notification
 * titled with the stored name. It then builds a new alarm-usage MediaPlayer over the recording
 * file, which stops the service when it completes, and onDestroy releases the player.
 */
package app.valdetix.prayer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer

/** Plays the selected recording once in the foreground, and stops when it ends. */
class PrayerPlayback : Service() {
  /**
   * The tests read isPlaying, duration and state from this player. onDestroy releases it but
   * leaves it set.
   */
  var player: MediaPlayer? = null

  override fun onBind(intent: Intent?) = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    getSystemService(NotificationManager::class.java).createNotificationChannel(NotificationChannel("azan", "Azan", NotificationManager.IMPORTANCE_HIGH))
    startForeground(1, Notification.Builder(this, "azan").setContentTitle(prefs().getString("name", "")).setSmallIcon(applicationInfo.icon).build())
    player?.release()
    player = MediaPlayer().apply {
      setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
      setDataSource(recording().path)
      setOnCompletionListener { stopSelf() }
      prepare()
      start()
    }
    return START_NOT_STICKY
  }

  override fun onDestroy() { player?.release() }
}
