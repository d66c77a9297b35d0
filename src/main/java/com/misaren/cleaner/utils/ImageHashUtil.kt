package com.misaren.cleaner.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.misaren.cleaner.bean.LocalImage
import com.misaren.cleaner.db.AppDataBase

/**
 * Fingerprints of images for finding similar ones: the average hash (64 bits, "0"/"1", of the
 * 8x8 grey image against its mean) and that mean. A fingerprint is kept by the file's md5
 * (LocalImages), so an image already seen is not hashed again.
 */
object ImageHashUtil {
    @JvmStatic
    fun createLocalImage(bitmap: Bitmap, path: String, size: Long, uri: String, md5: String): LocalImage {
        val dao = AppDataBase.getInstance().localImageDao()
        val image = LocalImage().apply {
            filePath = path
            fileSize = size
            this.uri = uri
            this.md5 = md5
        }
        // A known md5 reuses the stored hash and mean and skips the scaling. A row is inserted
        // either way.
        val known = dao.findByMd5(md5)
        if (known != null) {
            image.sourceHashCode = known.sourceHashCode
            image.avgPixel = known.avgPixel
        } else {
            val small = Bitmap.createScaledBitmap(bitmap, 8, 8, true)
            // Grey uses integer percent weights 30/59/11; for example, pure red 255 gives 76 (7650
            // / 100). Index it is read at column it % 8, row it / 8.
            val grey = IntArray(64) { val c = small.getPixel(it % 8, it / 8); (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100 }
            image.avgPixel = grey.average()
            // Pixels equal to the mean count as "1", so a flat single-colour image hashes to 64
            // ones.
            image.sourceHashCode = grey.joinToString("") { if (it >= image.avgPixel) "1" else "0" }
        }
        dao.insert(image)
        return image
    }

    /** The number of places where the two hashes differ. */
    @JvmStatic
    fun hammingDistance(hash1: String?, hash2: String?): Int {
        // Missing or unequal-length hashes get Int.MAX_VALUE, so a threshold test treats them as
        // farthest apart.
        if (hash1 == null || hash2 == null || hash1.length != hash2.length) return Int.MAX_VALUE
        return hash1.indices.count { hash1[it] != hash2[it] }
    }
}
