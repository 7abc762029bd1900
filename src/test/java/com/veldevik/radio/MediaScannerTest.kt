package com.veldevik.radio

import android.app.Activity
import android.content.ContentValues
import android.provider.MediaStore.Audio.Media
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.MediaStoreProvider
import standin.RadioStation
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaScannerTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Every row gets the same 5224 ms duration; file becomes the _data path the provider opens for
     * playback, or null when none is given.
     */
    private fun addTrack(title: String?, artist: String?, isMusic: Int = 1, file: File? = null) {
        context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.TITLE, title)
            put(Media.ARTIST, artist)
            put(Media.DURATION, 5_224L)
            put(Media.IS_MUSIC, isMusic)
            put(Media.DATA, file?.path)
        })
    }

    @Test
    fun listsMusicRowsByTitle() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        addTrack("Zebra Road", "The Band")
        addTrack("Ringtone", "Phone", isMusic = 0)
        // The third insert, so its id is 3; with no title it sorts first, ahead of Autumn.
        addTrack(null, null)
        addTrack("Autumn", "Solo")

        val tracks = JSONArray(MediaScanner.scan(context))
        assertEquals(3, tracks.length())
        val rows = (0 until 3).map { tracks.getJSONObject(it) }
        assertEquals(listOf("Unknown", "Autumn", "Zebra Road"), rows.map { it.getString("Title") })
        assertEquals(listOf("Unknown", "Solo", "The Band"), rows.map { it.getString("Artist") })
        // Id is compared as the string "3", and the Uri is the content URI with that id appended.
        assertEquals("3", rows[0].get("Id"))
        assertEquals("${Media.EXTERNAL_CONTENT_URI}/3", rows[0].getString("Uri"))
        // The JSON number may come back as Int or Long, so it is read through Number.
        assertEquals(5_224L, (rows[0].get("DurationMs") as Number).toLong())
    }

    @Test
    fun aDeviceWithoutAMediaStoreHasAnEmptyLibrary() {
        assertEquals("[]", MediaScanner.scan(context))
    }

    @Test
    fun playsAListedTrack() {
        Host.installMp3Decoder()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // 200 silent frames: 200*1152/44100 is about 5.2 seconds.
        val file = File.createTempFile("track", ".mp3").apply { writeBytes(RadioStation.silence(200)); deleteOnExit() }
        addTrack("Silence", "Nobody", file = file)
        val uri = JSONArray(MediaScanner.scan(context)).getJSONObject(0).getString("Uri")

        val bridge = RadioPlayerBridge(Robolectric.buildActivity(Activity::class.java).setup().get(), "Library")
        val got = Host.afterwards("Library.OnNativeState(Playing)") { bridge.play(uri, false) }
        bridge.release()
        // distinct folds repeated state messages, leaving Buffering then Playing in that order.
        assertEquals(listOf("Library.OnNativeState(Buffering)", "Library.OnNativeState(Playing)"), got.distinct())
    }
}
