package com.veldevik.radio

import android.app.Activity
import com.veldevik.radio.RawServer.Companion.ok
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.RadioStation
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RadioPlayerBridgeTest {

    /**
     * Port 0 lets the system choose a free port; with no MP3 file the station streams silence.
     */
    private val station = RadioStation(0, "Test Artist - Test Song", null)
    private lateinit var bridge: RadioPlayerBridge

    @Before
    fun createBridge() {
        Host.installMp3Decoder()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        bridge = RadioPlayerBridge(activity, "Radio")
    }

    @After
    fun closeStation() {
        bridge.release()
        station.close()
    }

    /**
     * On failure the assertion message lists what did arrive after the action.
     */
    private fun expect(message: String, action: () -> Unit) =
        Host.afterwards("Radio.$message", action = action).also { assertTrue(it.toString(), "Radio.$message" in it) }

    @Test
    fun playsAPlaylistAndReportsTheTitle() {
        bridge.play(station.url("/list.pls"), true)
        // The title arrives through ICY metadata after playback has started, so this waits for it.
        val got = Host.awaitUnity { "Radio.OnNativeNowPlaying(Test Artist - Test Song)" in it }
        assertEquals(
            listOf("Radio.OnNativeState(Buffering)", "Radio.OnNativeState(Playing)", "Radio.OnNativeNowPlaying(Test Artist - Test Song)"),
            got.distinct(),
        )
    }

    @Test
    fun validatesAStationAndAWebPage() {
        bridge.validate(station.url("/list.m3u"), "a")
        bridge.validate(station.url("/"), "b")
        val replies = Host.awaitUnity { it.size == 2 }.map { JSONObject(it.substringAfter("OnNativeResolved(").dropLast(1)) }
        // An M3U resolves to the stream it lists, with an empty error.
        assertEquals(listOf("a", true, station.url("/stream"), ""), replies[0].run { listOf(get("id"), get("ok"), get("url"), get("error")) })
        assertEquals(
            listOf("b", false, "", "That link is a web page, not an audio stream."),
            replies[1].run { listOf(get("id"), get("ok"), get("url"), get("error")) },
        )
    }

    @Test
    fun pauseResumeAndStopReachUnity() {
        expect("OnNativeState(Playing)") { bridge.play(station.url("/stream"), true) }
        expect("OnNativeState(Paused)") { bridge.pause() }
        expect("OnNativeState(Playing)") { bridge.resume() }
        expect("OnNativeState(Idle)") { bridge.stop() }
    }

    @Test
    fun takesTheNextStreamOnAnErrorAndReportsTheLastFailure() {
        // dead and gone are not in this server's map, so RawServer answers 404 to both.
        RawServer(
            mapOf(
                "/second.m3u" to ok("audio/x-mpegurl", "{base}/dead\n${station.url("/stream")}\n"),
                "/none.m3u" to ok("audio/x-mpegurl", "{base}/dead\n{base}/gone\n"),
            ),
        ).use { server ->
            expect("OnNativeState(Playing)") { bridge.play(server.url("/second.m3u"), true) }
            // With every entry failing, the bridge tries both and reports one error, from the last
            // entry, as a bad HTTP status.
            val got = expect("OnNativeError(ERROR_CODE_IO_BAD_HTTP_STATUS)") { bridge.play(server.url("/none.m3u"), true) }
            assertEquals("/gone", server.requests.last())
            assertEquals(1, got.count { "OnNativeError" in it })
        }
    }

    @Test
    fun aPlaylistThatArrivesAfterAnotherStationOrAStopPlaysNothing() {
        // A listener that accepts connections but answers only when answer is called, so a
        // playlist fetch can be held back.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { slow ->
            val playlist = "http://127.0.0.1:${slow.localPort}/list.m3u"
            // Answers a held-back playlist fetch, waits until the fetch thread has handed it on, and
            // returns the states and errors Unity got meanwhile.
            fun answer(fetch: Socket): List<String> {
                fetch.use {
                    val reader = it.getInputStream().bufferedReader()
                    // Reads the request headers up to the blank line before replying.
                    while (reader.readLine().orEmpty().isNotEmpty()) Unit
                    it.getOutputStream().write(ok("audio/x-mpegurl", "${station.url("/old")}\n").toByteArray())
                }
                return Host.afterwards("Radio.OnNativeResolved") { bridge.validate(station.url("/stream"), "after") }
                    .filter { "OnNativeState" in it || "OnNativeError" in it }
            }
            bridge.play(playlist, true)
            // The first play is still waiting on this accepted fetch when a direct stream is
            // played over it.
            val switched = slow.accept()
            expect("OnNativeState(Playing)") { bridge.play(station.url("/stream"), true) }
            // The late playlist lists /old, but it must lead to no state or error message at all.
            assertEquals(emptyList<String>(), answer(switched))

            bridge.play(playlist, true)
            // The same check with stop in place of a second play.
            val stopped = slow.accept()
            expect("OnNativeState(Idle)") { bridge.stop() }
            assertEquals(emptyList<String>(), answer(stopped))
        }
    }

    @Test
    fun aPlaylistPlayedFromUnitysThreadRightAfterAStopPlays() {
        // Unity calls from its own thread, so stop()'s UI work may still be queued when play() comes.
        expect("OnNativeState(Playing)") { thread { bridge.stop(); bridge.play(station.url("/list.pls"), true) }.join() }
    }
}
