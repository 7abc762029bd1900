/*
 * Queries the device's external audio collection for rows flagged as music, sorted by title, and
 * returns them as one JSON array string. Each row becomes an object with its id, a content URI
 * built from that id, its title and artist, and its duration. If the query returns no cursor or no
 * rows, the result is "[]".
 */
package com.veldevik.radio

import android.content.Context
import android.provider.MediaStore
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lists music files on the device via [MediaStore] and returns them as a
 * JSON array. Tracks without a title or artist get "Unknown".
 */
object MediaScanner {

    @JvmStatic
    fun scan(context: Context): String {
        val tracks = JSONArray()
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
        )
        // Only rows whose music flag is nonzero pass; the condition is fixed text, so no selection
        // arguments are passed.
        val selection = "${MediaStore.Audio.Media.IS_MUSIC} != 0"
        val sort = "${MediaStore.Audio.Media.TITLE} ASC"

        // A null cursor skips the block entirely, and `use` closes the cursor even if a column
        // lookup throws.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            null,
            sort,
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            // Columns are resolved once before the loop; a column missing from the cursor makes
            // these lookups throw.
            val titleCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
            val artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
            val durationCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                // For example, id 42 yields the collection URI with "/42" appended, which
                // addresses that single track.
                val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendPath(id.toString())
                    .build()
                    .toString()
                val track = JSONObject().apply {
                    // Id is written as a string, while DurationMs stays numeric.
                    put("Id", id.toString())
                    put("Uri", uri)
                    put("Title", cursor.getString(titleCol) ?: "Unknown")
                    put("Artist", cursor.getString(artistCol) ?: "Unknown")
                    put("DurationMs", cursor.getLong(durationCol))
                }
                tracks.put(track)
            }
        }

        return tracks.toString()
    }
}
