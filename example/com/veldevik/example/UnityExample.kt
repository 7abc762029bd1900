package com.veldevik.example

import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore.Audio.Media
import com.cytaro.testlab.TestLabAdCloser
import com.veldevik.radio.Host
import com.veldevik.radio.MediaScanner
import com.veldevik.radio.RadioPlayerBridge
import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.MediaStoreProvider
import standin.RadioStation
import java.io.File
import java.net.URL

class GameActivity : Activity()
class AdActivity : Activity()

/**
 * Does Unity's part, under Robolectric as the Android host: it calls the plug-in as the game's C#
 * scripts would and prints every message that Unity receives. A station URL can be given with
 * -Dstation=...; otherwise the stand-in station is started.
 */
@RunWith(RobolectricTestRunner::class)
class UnityExample {

    /**
     * Cursor into Host.unityMessages(): printUnity skips this many messages and adds one for each
     * message it prints, so no message is printed twice.
     */
    private var printed = 0

    private fun printUnity() = Host.unityMessages().drop(printed).forEach { println("  Unity <- $it"); printed++ }

    /**
     * With until, waits up to 20 seconds for a later message that contains that text. Without it,
     * the predicate never holds, so awaitUnity runs the main looper for the whole 300 ms before
     * the messages are printed.
     */
    private fun call(what: String, until: String? = null, action: () -> Unit) {
        println(what)
        if (until != null) {
            Host.afterwards(until, 20_000, action)
        } else {
            action()
            Host.awaitUnity(300) { false }
        }
        printUnity()
    }

    @Test
    fun run() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        closeAds(game)
        Host.installMp3Decoder()
        val radio = RadioPlayerBridge(game, "Radio")
        playRadio(radio)
        playLibrary(radio)
        call("radio.release()") { radio.release() }
    }

    private fun closeAds(game: Activity) {
        TestLabAdCloser.install(game)
        // One pass closes by finishing and one by going back; each pass builds a new ad activity
        // above the game so there is an ad to close.
        for (finish in listOf(true, false)) {
            val ad = Robolectric.buildActivity(AdActivity::class.java).setup().get()
            val closed = TestLabAdCloser.closeTopAd(finish)
            // Runs queued main-looper work so the close has happened before isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle()
            printUnity()
            println("TestLabAdCloser.closeTopAd($finish) with an ad on top: $closed; ad finishing: ${ad.isFinishing}")
        }
        // No ad is above the game any more, and the closer leaves the game alone, so this is
        // expected to print false.
        println("TestLabAdCloser.closeTopAd(true) with the game on top: ${TestLabAdCloser.closeTopAd(true)}")
    }

    private fun playRadio(radio: RadioPlayerBridge) {
        val station = System.getProperty("station")?.takeIf { it.isNotBlank() }
            ?: RadioStation(0, "Stand-in Artist - Stand-in Song", null).url("/list.pls")
        val page = URL(URL(station), "/").toString()
        call("radio.validate($station, \"1\")", "OnNativeResolved") { radio.validate(station, "1") }
        call("radio.validate($page, \"2\")", "OnNativeResolved") { radio.validate(page, "2") }
        // Waits for the title rather than Playing, because the title comes after playback has
        // started.
        call("radio.play($station, true)", "OnNativeNowPlaying") { radio.play(station, true) }
        call("radio.pause()", "Radio.OnNativeState(Paused)") { radio.pause() }
        call("radio.resume()", "Radio.OnNativeState(Playing)") { radio.resume() }
        call("radio.setVolume(0.5)") { radio.setVolume(0.5f) }
        call("radio.stop()", "Radio.OnNativeState(Idle)") { radio.stop() }
    }

    private fun playLibrary(radio: RadioPlayerBridge) {
        val context = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media").context!!
        fun add(title: String?, artist: String?, isMusic: Int, seconds: Int) {
            // Whole MP3 frames at 1152 samples each and 44.1 kHz: 8 seconds gives 8*44100/1152 =
            // 306 frames, rounded down.
            val frames = seconds * 44100 / 1152
            val file = File.createTempFile("track", ".mp3").apply { writeBytes(RadioStation.silence(frames)); deleteOnExit() }
            context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(Media.TITLE, title)
                put(Media.ARTIST, artist)
                // Recomputed from the rounded frame count so the row matches the file: 306 frames
                // give 7993 ms, not 8000.
                put(Media.DURATION, frames * 1152L * 1000 / 44100)
                put(Media.IS_MUSIC, isMusic)
                put(Media.DATA, file.path)
            })
        }
        add("Night Drive", "Stand-in Band", 1, 8)
        // A row with neither title nor artist, which the scanner lists as Unknown.
        add(null, null, 1, 6)
        // is_music 0, so the scanner leaves this row out of the library.
        add("Notification", "Phone", 0, 1)
        add("Another Song", "Stand-in Band", 1, 5)

        val library = MediaScanner.scan(context)
        println("MediaScanner.scan(context) = $library")
        // As the ordering checked in MediaScannerTest shows, the untitled row comes first, so this
        // plays the 6-second track.
        val uri = JSONArray(library).getJSONObject(0).getString("Uri")
        call("radio.play($uri, false)", "Radio.OnNativeState(Playing)") { radio.play(uri, false) }
        // Seeks 2 seconds into the track and waits until Playing is reported again after the seek.
        call("radio.seekTo(2000)", "Radio.OnNativeState(Playing)") { radio.seekTo(2000) }
        call("radio.stop()", "Radio.OnNativeState(Idle)") { radio.stop() }
    }
}
