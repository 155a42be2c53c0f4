// Stand-in for the device's media decoder, which Robolectric lacks: a file holds audio when Java
// Sound reads its header (WAV, AIFF, AU), and plays as long as its frames last.
package app.valdetix.prayer

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import java.io.File
import javax.sound.sampled.AudioSystem
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

fun millis(path: String) = AudioSystem.getAudioFileFormat(File(path)).run { (frameLength * 1000L / format.frameRate).toInt() }

@Implements(MediaMetadataRetriever::class)
class ShadowDecoder {
  private var path = ""
  @Implementation fun setDataSource(path: String) { this.path = path }
  @Implementation fun extractMetadata(key: Int) = if (runCatching { millis(path) }.isSuccess) "yes" else null
}

@Implements(MediaPlayer::class)
class ShadowPlayer : ShadowMediaPlayer() {
  @Implementation override fun setDataSource(path: String) {
    addMediaInfo(DataSource.toDataSource(path), MediaInfo(millis(path), 0))
    super.setDataSource(path)
  }
}
