package com.veldevik.radio

import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** Answers each request path with a fixed raw HTTP response; "{base}" in it becomes this server's address. */
class RawServer(private val responses: Map<String, String>) : Closeable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val base = "http://127.0.0.1:${server.localPort}"
    val requests = mutableListOf<String>()

    init {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                // A client that hangs up early (a refused, too large body) ends only its own request.
                runCatching {
                    socket.use {
                        val reader = it.getInputStream().bufferedReader()
                        val path = reader.readLine().split(" ")[1]
                        while (reader.readLine().orEmpty().isNotEmpty()) Unit
                        synchronized(requests) { requests += path }
                        val raw = responses[path] ?: "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n"
                        it.getOutputStream().write(raw.replace("{base}", base).toByteArray())
                    }
                }
            }
        }
    }

    fun url(path: String) = base + path

    override fun close() = server.close()

    companion object {
        fun ok(type: String, body: String) =
            "HTTP/1.1 200 OK\r\nContent-Type: $type\r\nContent-Length: ${body.toByteArray().size}\r\nConnection: close\r\n\r\n$body"

        fun redirect(location: String) = "HTTP/1.1 302 Found\r\nLocation: $location\r\nContent-Length: 0\r\n\r\n"
    }
}
