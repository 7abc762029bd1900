/*
 * Turns playlist links into stream URLs and checks that a stream link does not serve an HTML page.
 * Both `resolve` and `probe` go through `connect`, which opens each hop with `open` and follows
 * redirects itself. It accepts only a 200 status, or an ICY or missing status treated as 200, then
 * runs a block on the final connection before disconnecting. `resolve` reads the body up to
 * MAX_BYTES and chooses the PLS or M3U parser from the lowercased path. Each parser keeps at most
 * MAX_ENTRIES distinct absolute http(s) lines. Rule failures raise ResolveException with messages
 * meant for display, while network IOExceptions pass through unchanged.
 */
package com.veldevik.radio

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Turns a .pls / .m3u playlist URL into the stream URLs it references,
 * fetched over plain HttpURLConnection. Only http and https links are accepted.
 */
object PlaylistResolver {

    private const val MAX_REDIRECTS = 3
    private const val MAX_BYTES = 128 * 1024
    private const val MAX_ENTRIES = 8

    private const val READ_TIMEOUT_MS = 8_000

    private const val CONNECT_TIMEOUT_MS = 8_000

    fun isPlaylist(url: String): Boolean {
        val path = path(url)
        return path.endsWith(".pls") || path.endsWith(".m3u")
    }

    /** Follows the playlist and returns the stream URLs it lists. */
    fun resolve(url: String): List<String> {
        val body = fetch(url)
        val entries = when {
            // The parser is chosen from the URL the caller passed, not the URL after redirects;
            // any path not ending in .pls is parsed as M3U.
            path(url).endsWith(".pls") -> parsePls(body)
            else -> parseM3u(body)
        }

        if (entries.isEmpty()) {
            throw ResolveException("That file doesn't contain a stream link.")
        }
        return entries
    }

    /** Checks that [url] serves a stream rather than a web page. */
    fun probe(url: String) {
        // Only the headers are checked and no body is read. A missing content type becomes an
        // empty string and passes.
        connect(url) { conn, _ ->
            val type = conn.contentType
                ?.lowercase(Locale.US)
                ?.substringBefore(';')
                ?.trim()
                .orEmpty()

            // Parameters are stripped first, so "Text/HTML; charset=utf-8" becomes "text/html" and
            // is rejected.
            if (type.startsWith("text/html") || type == "application/xhtml+xml") {
                throw ResolveException("That link is a web page, not an audio stream.")
            }
        }
    }

    private fun fetch(startUrl: String): String =
        connect(startUrl) { conn, _ -> readCapped(conn) }

    /** Follows up to [MAX_REDIRECTS] redirects by hand, then hands the final connection and URL to [block]. */
    private fun <T> connect(startUrl: String, block: (HttpURLConnection, String) -> T): T {
        var url = startUrl
        var redirects = 0

        while (true) {
            val conn = open(url)
            try {
                val code = conn.responseCodeOf()

                if (code in 300..399) {
                    // The counter is incremented before the check, so three redirects are followed
                    // and the fourth throws.
                    if (++redirects > MAX_REDIRECTS) {
                        throw ResolveException("That link redirects too many times.")
                    }
                    val target = conn.getHeaderField("Location")
                        ?: throw ResolveException("That server sent a redirect we couldn't follow.")
                    // The Location value is resolved against the current URL, so "/live" becomes
                    // absolute. The next `open` then applies the http/https check to the new
                    // target.
                    url = URL(URL(url), target).toString()
                    continue
                }

                if (code != HttpURLConnection.HTTP_OK) {
                    throw ResolveException("That server returned $code.")
                }

                // The block runs before the `finally` disconnect, so it must finish with the
                // connection, for example by reading the body, before it returns.
                return block(conn, url)
            } finally {
                // Runs on every hop, including each redirect that continues the loop.
                conn.disconnect()
            }
        }
    }

    /**
     * An ICY status line makes [HttpURLConnection] throw an IOException mentioning
     * "ICY"; that, like a missing response code, is treated as 200.
     */
    private fun HttpURLConnection.responseCodeOf(): Int = try {
        // A code of -1, meaning no valid HTTP status line, is mapped to 200.
        responseCode.takeIf { it > 0 } ?: HttpURLConnection.HTTP_OK
    } catch (e: IOException) {
        if (e.message?.contains("ICY", ignoreCase = true) == true) {
            HttpURLConnection.HTTP_OK
        } else {
            throw e
        }
    }

    private fun open(url: String): HttpURLConnection {
        requireHttp(url)

        val conn = URL(url).openConnection() as HttpURLConnection
        // Redirects are turned off so that each hop passes through `connect`, where it is counted
        // and checked for its scheme.
        conn.instanceFollowRedirects = false
        conn.connectTimeout = CONNECT_TIMEOUT_MS
        conn.readTimeout = READ_TIMEOUT_MS
        conn.requestMethod = "GET"
        conn.setRequestProperty("User-Agent", "VeldevikRadio")
        return conn
    }

    private fun requireHttp(url: String) {
        // The scheme is the text before the first colon; a string with no colon is compared as a
        // whole and rejected.
        when (url.substringBefore(':').lowercase(Locale.US)) {
            "http", "https" -> Unit
            else -> throw ResolveException("Only http and https links are supported.")
        }
    }

    private fun readCapped(conn: HttpURLConnection): String {
        // A length of -1, meaning unknown, passes here, and the loop below enforces the cap.
        if (conn.contentLength > MAX_BYTES) {
            throw ResolveException("That playlist file is too large.")
        }

        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8 * 1024)
        conn.inputStream.use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                // Exactly 131072 bytes are allowed; one more byte throws before it is written.
                if (out.size() + read > MAX_BYTES) {
                    throw ResolveException("That playlist file is too large.")
                }
                out.write(buffer, 0, read)
            }
        }
        // The body is always decoded as UTF-8, whatever charset the server declares.
        return out.toString("UTF-8")
    }

    /** Entries look like `File1=http://host:8000/stream`, in order. */
    private fun parsePls(body: String): List<String> =
        body.lineSequence()
            .map { it.trim() }
            .filter { it.substringBefore('=').trim().lowercase(Locale.US).startsWith("file") }
            .map { it.substringAfter('=', "").trim() }
            .filter(::isHttpEntry)
            .distinct()
            .take(MAX_ENTRIES)
            .toList()

    private fun parseM3u(body: String): List<String> =
        body.lineSequence()
            .map { it.trim() }
            // Directives (#EXTM3U, #EXTINF and any vendor extensions) are metadata.
            .filter { it.isNotEmpty() && !it.startsWith("#") }
            .filter(::isHttpEntry)
            .distinct()
            .take(MAX_ENTRIES)
            .toList()

    /** Only absolute http and https entries are kept; relative ones are dropped. */
    private fun isHttpEntry(value: String): Boolean =
        value.startsWith("http://", ignoreCase = true) ||
            value.startsWith("https://", ignoreCase = true)

    private fun path(url: String): String =
        url.substringBefore('?').substringBefore('#').lowercase(Locale.US)

    class ResolveException(message: String) : Exception(message)
}
