/*
 * Checks PlaylistResolver against RawServer, which answers each path with a fixed raw HTTP
 * response. It covers which URLs count as playlists, which PLS and M3U entries are kept, and how
 * many redirects are followed. It also checks the message of the ResolveException thrown for each
 * refused link. probe is checked on its own for telling an audio stream, including one with an ICY
 * status line, from a web page. Each test gets a new server, closed after it.
 */
package com.veldevik.radio

import com.veldevik.radio.PlaylistResolver.ResolveException
import com.veldevik.radio.RawServer.Companion.ok
import com.veldevik.radio.RawServer.Companion.redirect
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PlaylistResolverTest {

    /**
     * Keys match regardless of case and of spaces around '='. The relative, ftp and repeated
     * entries are dropped, and Title1 is not a file entry, which leaves two results.
     */
    private val pls = """
        [playlist]
        file1=http://a.example/one
        FILE2 = https://b.example/two
        File3=relative/three
        File4=ftp://c.example/four
        File5=http://a.example/one
        Title1=http://not.an.entry/
    """.trimIndent()

    /**
     * After the header and the EXTINF title line come s.example/1 to /10, a repeat of /1 and a
     * relative local.mp3. The test expects only /1 to /8, so the list stops at eight entries.
     */
    private val m3u = "#EXTM3U\n#EXTINF:-1,http://not.an.entry/\n" +
        (1..10).joinToString("\n") { "http://s.example/$it" } + "\nhttp://s.example/1\nlocal.mp3\n"

    private val server = RawServer(
        mapOf(
            "/list.pls" to ok("audio/x-scpls", pls),
            "/list.m3u?x=1" to ok("audio/x-mpegurl", m3u),
            "/empty.m3u" to ok("audio/x-mpegurl", "#EXTM3U\n# nothing here\n"),
            "/big.m3u" to ok("audio/x-mpegurl", "#" + "x".repeat(128 * 1024) + "\n"),
            "/r1.pls" to redirect("/r2.pls"),
            "/r2.pls" to redirect("{base}/r3.pls"),
            "/r3.pls" to redirect("list.pls"),
            "/r0.pls" to redirect("/r1.pls"),
            "/gone.pls" to "HTTP/1.1 500 Oops\r\nContent-Length: 0\r\n\r\n",
            "/page" to ok("Text/HTML; charset=utf-8", "<html></html>"),
            "/stream" to ok("audio/mpeg", "\u00ff\u00fb"),
            "/icy" to "ICY 200 OK\r\ncontent-type: audio/mpeg\r\n\r\n\u00ff\u00fb",
        ),
    )

    @After
    fun stop() = server.close()

    /**
     * Returns the message of the ResolveException that action must throw; action is resolve unless
     * probe is passed.
     */
    private fun refused(url: String, action: (String) -> Unit = { PlaylistResolver.resolve(it) }) =
        assertThrows(ResolveException::class.java) { action(url) }.message

    @Test
    fun playlistsAreKnownByTheirPath() {
        assertTrue(PlaylistResolver.isPlaylist("http://x/LIST.PLS?session=1"))
        assertTrue(PlaylistResolver.isPlaylist("http://x/list.m3u#top"))
        // Only the path counts: .pls in the query string does not make a playlist.
        assertFalse(PlaylistResolver.isPlaylist("http://x/stream.mp3?list.pls"))
    }

    @Test
    fun parsesOnlyAbsoluteHttpEntriesOnceEach() {
        assertEquals(listOf("http://a.example/one", "https://b.example/two"), PlaylistResolver.resolve(server.url("/list.pls")))
        assertEquals((1..8).map { "http://s.example/$it" }, PlaylistResolver.resolve(server.url("/list.m3u?x=1")))
        assertEquals("That file doesn't contain a stream link.", refused(server.url("/empty.m3u")))
    }

    @Test
    fun followsThreeRedirectsAndRefusesAFourth() {
        assertEquals(listOf("http://a.example/one", "https://b.example/two"), PlaylistResolver.resolve(server.url("/r1.pls")))
        assertEquals("That link redirects too many times.", refused(server.url("/r0.pls")))
    }

    @Test
    fun refusesWhatIsNotAPlayableLink() {
        assertEquals("Only http and https links are supported.", refused("ftp://x.example/list.pls"))
        assertEquals("That server returned 500.", refused(server.url("/gone.pls")))
        assertEquals("That playlist file is too large.", refused(server.url("/big.m3u")))
        // The content type matches regardless of case, so Text/HTML still counts as a web page.
        assertEquals("That link is a web page, not an audio stream.", refused(server.url("/page")) { PlaylistResolver.probe(it) })
        // Passes by returning without throwing.
        PlaylistResolver.probe(server.url("/stream"))
    }

    @Test
    fun takesAnIcyStatusLineAsOk() {
        // The response starts with ICY 200 OK instead of an HTTP/1.x status line, and probe must
        // not throw.
        PlaylistResolver.probe(server.url("/icy"))
    }
}
