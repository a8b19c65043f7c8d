/*
 * Implements Glide's Key so a cached image is tied to an integer version. Two signatures are equal
 * and hash alike exactly when their versions match, and the version is fed into the disk-cache
 * digest, so a new version makes Glide use a different cache entry.
 */
package com.order.altynachar.Classes;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CategoryVersionSignature implements Key {
    private int currentVersion;

    public CategoryVersionSignature(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CategoryVersionSignature) {
            CategoryVersionSignature categoryVersionSignature = (CategoryVersionSignature) obj;
            if (categoryVersionSignature.currentVersion == this.currentVersion)
                return true;
            else
                return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the version itself keeps hashCode consistent with equals.
        return currentVersion;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Integer.SIZE is 32, so the buffer is 32 bytes: the version as 4 big-endian bytes, then
        // 28 zeros, all fed to the digest; version 3 gives 00 00 00 03 followed by zeros.
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE).putInt(currentVersion).array());
    }
}
