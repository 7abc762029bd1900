/*
 * Wraps one ExoPlayer for a Unity game. Each entry point posts its work to the UI thread, where
 * the player, its listener and the candidate list live; playlist resolving and link probing run on
 * one background executor. A playlist URL becomes a list of candidate stream URLs, and each
 * playback error moves on to the next candidate until none are left. The shared playRequest
 * counter lets a background resolve check, back on the UI thread, that no later play or stop has
 * arrived before it acts.
 */
package com.veldevik.radio

import android.app.Activity
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import com.unity3d.player.UnityPlayer
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/** Plays radio on the Android side and reports back to Unity by SendMessage.
 *
 *  Every public method is callable from the Unity main thread; the work is shipped to
 *  the UI thread for ExoPlayer and to a background thread for playlist fetches.
 *  Unity receives plain strings, never raw AndroidJavaObjects.
 */
class RadioPlayerBridge(
    private val activity: Activity,
    private val unityGameObject: String,
) {
    /**
     * Single thread, so resolves and validations run one at a time in submission order.
     */
    private val io = Executors.newSingleThreadExecutor()
    private var player: ExoPlayer? = null
    /**
     * candidateIndex and candidates are touched only inside onUi blocks and listener callbacks, so
     * they need no locking.
     */
    private var candidateIndex = 0
    private var candidates: List<String> = emptyList()
    /** Counts play and stop calls, so a playlist fetch that a newer one has overtaken is dropped. */
    private val playRequest = AtomicInteger()

    // --- wired up entirely on the UI thread ---

    init {
        onUi {
            player = ExoPlayer.Builder(activity).build().apply {
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        sendState(
                            when (state) {
                                Player.STATE_BUFFERING -> "Buffering"
                                // READY is reported from playWhenReady, so after pause() sets it
                                // false a READY transition is shown as Paused.
                                Player.STATE_READY -> if (playWhenReady) "Playing" else "Paused"
                                else -> "Idle"
                            },
                        )
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        // Outside READY this stays silent, so isPlaying flips during buffering
                        // don't overwrite the Buffering state already sent.
                        if (playbackState == Player.STATE_READY) {
                            sendState(if (isPlaying) "Playing" else "Paused")
                        }
                    }

                    override fun onMetadata(metadata: Metadata) {
                        // Stream titles and station names both go to OnNativeNowPlaying; null or
                        // blank values are skipped, so Unity keeps its last text.
                        for (i in 0 until metadata.length()) {
                            when (val entry = metadata[i]) {
                                is IcyInfo -> entry.title?.takeIf { it.isNotBlank() }?.let {
                                    send("OnNativeNowPlaying", it)
                                }
                                is IcyHeaders -> entry.name?.takeIf { it.isNotBlank() }?.let {
                                    send("OnNativeNowPlaying", it)
                                }
                            }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        // With three candidates, a failure on index 0 tries 1, then 2; a failure
                        // on index 2 (3 is not < 3) sends the error code name. After stop() the
                        // list is empty, so errors go straight to Unity.
                        if (candidateIndex + 1 < candidates.size) {
                            candidateIndex += 1
                            playCandidate()
                        } else {
                            send("OnNativeError", error.errorCodeName)
                        }
                    }
                })
            }
        }
    }

    // --- Unity-thread entry points ---

    fun play(uri: String, isStream: Boolean) {
        // Taken on the caller's thread before anything is queued, so request numbers follow call
        // order.
        val request = playRequest.incrementAndGet()
        if (isStream && PlaylistResolver.isPlaylist(uri)) {
            io.execute {
                try {
                    val resolved = PlaylistResolver.resolve(uri)
                    // If another play or stop ran meanwhile, the counter has moved past request
                    // and the resolved list is dropped.
                    onUi { if (request == playRequest.get()) startPlayback(resolved) }
                } catch (e: Exception) {
                    onUi { if (request == playRequest.get()) send("OnNativeError", friendly(e)) }
                }
            }
        } else {
            // Direct URLs still bumped the counter above, which makes any pending playlist resolve
            // discard its result.
            onUi { startPlayback(listOf(uri)) }
        }
    }

    /**
     * Not tied to playRequest and never touches the player; Unity gets a JSON result echoing
     * requestId.
     */
    fun validate(url: String, requestId: String) {
        io.execute {
            val payload = try {
                val candidates = if (PlaylistResolver.isPlaylist(url)) {
                    PlaylistResolver.resolve(url)
                } else {
                    listOf(url)
                }
                var working: String? = null
                var lastError: Exception? = null
                // The first candidate that probe accepts wins; later ones are not probed.
                for (candidate in candidates) {
                    try {
                        PlaylistResolver.probe(candidate)
                        working = candidate
                        break
                    } catch (e: Exception) {
                        lastError = e
                    }
                }
                // lastError is null only when the candidate list is empty; either exception lands
                // in the catch below as an ok=false payload.
                val chosen = working ?: throw (lastError
                    ?: PlaylistResolver.ResolveException("That link couldn't be used."))
                result(requestId, ok = true, url = chosen, error = "")
            } catch (e: Exception) {
                result(requestId, ok = false, url = "", error = friendly(e))
            }
            onUi { send("OnNativeResolved", payload) }
        }
    }

    /**
     * Only playWhenReady changes; Unity hears the new state through the listener.
     */
    fun pause() = onUi { player?.playWhenReady = false }
    fun resume() = onUi { player?.playWhenReady = true }

    fun stop() {
        // Counted on the caller's thread, in call order with play().
        playRequest.incrementAndGet()
        onUi {
            // An empty list makes any later onPlayerError report the error instead of retrying.
            candidates = emptyList()
            candidateIndex = 0
            player?.stop()
        }
    }

    fun seekTo(positionMs: Long) = onUi { player?.seekTo(positionMs) }

    /**
     * A volume of 1.5 becomes 1.0 and -0.2 becomes 0.0.
     */
    fun setVolume(volume: Float) = onUi { player?.volume = volume.coerceIn(0f, 1f) }

    fun release() {
        // Shut down first so no new resolve work starts; the player is then released on the UI
        // thread.
        io.shutdownNow()
        onUi {
            player?.release()
            // Blocks still queued after release find null and do nothing through the safe calls.
            player = null
        }
    }

    // --- UI-thread internals ---

    private fun startPlayback(urls: List<String>) {
        candidates = urls
        candidateIndex = 0
        playCandidate()
    }

    private fun playCandidate() {
        // Returns silently after release or when candidateIndex is past the end of the list.
        val exo = player ?: return
        val url = candidates.getOrNull(candidateIndex) ?: return
        exo.setMediaItem(MediaItem.fromUri(url))
        exo.prepare()
        exo.playWhenReady = true
    }

    private fun sendState(state: String) = send("OnNativeState", state)

    private fun send(method: String, argument: String) {
        UnityPlayer.UnitySendMessage(unityGameObject, method, argument)
    }

    private fun onUi(block: () -> Unit) = activity.runOnUiThread(block)

    private fun result(id: String, ok: Boolean, url: String, error: String): String =
        JSONObject().apply {
            put("id", id)
            put("ok", ok)
            put("url", url)
            put("error", error)
        }.toString()

    /**
     * Only ResolveException messages pass through; other failures map to fixed text, so raw
     * exception text never reaches Unity.
     */
    private fun friendly(e: Exception): String = when (e) {
        is PlaylistResolver.ResolveException -> e.message ?: "That link couldn't be used."
        is SocketTimeoutException -> "That server took too long to respond."
        is UnknownHostException -> "Couldn't find that server. Check the address."
        else -> "Couldn't reach that link."
    }
}
