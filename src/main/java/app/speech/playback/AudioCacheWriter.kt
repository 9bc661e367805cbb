/*
 * Keeps synthesized speech audio in a DiskLruCache, keyed by UsbRequestCode.cacheKey of text and
 * voice, with the bytes in value index 0. Read and write both catch every Throwable and log it, so
 * a cache failure shows up as a miss or a skipped write rather than an exception.
 */
package app.speech.playback

import com.jakewharton.disklrucache.DiskLruCache
import org.slf4j.LoggerFactory
import usb.store.UsbRequestCode

class AudioCacheWriter(private val cache: DiskLruCache) : SpeechAudioCache {
    override fun read(text: String, voice: String): ByteArray? {
        // A null key counts as a cache miss, and the cache is never touched.
        val key = UsbRequestCode.cacheKey(text, voice) ?: return null
        return try {
            // get returns null when there is no entry. use closes the snapshot after value 0 has
            // been read in full.
            cache.get(key)?.use { it.getInputStream(0).readBytes() }
        } catch (e: Throwable) {
            log.error("failed to read text: $text, voice:$voice, key:$key from cache", e)
            null
        }
    }

    /**
     * Null keys and empty byte arrays are refused, so an empty entry is never stored.
     */
    override fun write(text: String, voice: String, bs: ByteArray) {
        val encoded = UsbRequestCode.cacheKey(text, voice)
        if (null == encoded) {
            log.error("won't write to cache, key is null")
            return
        } else if (bs.isEmpty()) {
            log.error("won't write to cache, data is empty for text: $text, voice:$voice, key:$encoded")
            return
        }
        try {
            // edit returns null while another editor is open for the same key, and this write is
            // then dropped.
            val editor = cache.edit(encoded)
            if (null == editor) {
                log.error("won't write to cache, another edit is in progress, text: $text, voice:$voice, key:$encoded")
                return
            }
            editor.newOutputStream(0).use {
                it.write(bs)
                // commit runs only after the bytes are written. If write throws, commit is skipped
                // and the catch below logs the error. flush then persists the cache journal.
                editor.commit()
                cache.flush()
                log.debug("wrote text: $text, voice:$voice, key:$encoded to cache")
            }
        } catch (e: Throwable) {
            log.error("failed to write text: $text, voice:$voice, key:$encoded to cache", e)
        }
    }

    companion object {
        private val log = LoggerFactory.getLogger(AudioCacheWriter::class.java)
    }
}
