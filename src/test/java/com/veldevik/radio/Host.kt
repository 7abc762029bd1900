package com.veldevik.radio

import android.media.MediaFormat
import android.os.Looper
import com.unity3d.player.UnityPlayer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.nio.ByteBuffer
import java.time.Duration

/** The host's part under Robolectric, for the tests and the example: a device decoder and Unity's inbox. */
object Host {

    /** Robolectric has no audio decoders: a stand-in MP3 decoder that turns each frame into silence. */
    fun installMp3Decoder() {
        val name = "standin.mp3.decoder"
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2))
                    .build(),
            ).build(),
        )
        // One MPEG-1 Layer III frame holds 1152 stereo 16-bit samples.
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(8192, 1152 * 4) { input, output ->
            input.position(input.limit())
            output.put(ByteBuffer.allocate(minOf(output.remaining(), 1152 * 4)))
        })
    }

    /** Every message Unity has received so far, as "gameObject.method(text)". */
    fun unityMessages(): List<String> = ShadowLog.getLogsForTag(UnityPlayer.TAG).map { it.msg }

    /**
     * Runs the main looper in small steps while the I/O threads work, until [done] holds for
     * Unity's messages or [timeoutMs] has passed; returns the messages.
     */
    fun awaitUnity(timeoutMs: Long = 15_000, done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done(unityMessages()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return unityMessages()
    }

    /** Runs [action], then waits until a message that comes after it holds [message]; returns those messages. */
    fun afterwards(message: String, timeoutMs: Long = 15_000, action: () -> Unit): List<String> {
        val before = unityMessages().size
        action()
        return awaitUnity(timeoutMs) { got -> got.drop(before).any { message in it } }.drop(before)
    }
}
