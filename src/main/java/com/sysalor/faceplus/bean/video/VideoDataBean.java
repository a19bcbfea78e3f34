/*
 * Describes a video by name, version code and local path, which start as 1, empty and empty.
 * Equality and hashing use only the name and version code, so two beans that differ only in
 * localPath count as equal.
 */
package com.sysalor.faceplus.bean.video;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class VideoDataBean implements Serializable {

    public int versionCode = 1;

    public String videoName = "";

    public String localPath = "";

    @Override
    public boolean equals(Object other) {
        // For example, name "a" with version 2 equals another name "a" with version 2 whatever
        // their paths, but not name "a" with version 3.
        return (other instanceof VideoDataBean) && videoName.equals(((VideoDataBean) other).videoName) && versionCode == ((VideoDataBean) other).versionCode;
    }

    /**
     * Built from the same two fields as equals, so equal beans share a hash.
     */
    @Override
    public int hashCode() {
        return 31 * videoName.hashCode() + versionCode;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVideoName() {
        return videoName;
    }

    public final void setLocalPath(String localPath) {
        Intrinsics.checkNotNullParameter(localPath, "<set-?>");
        this.localPath = localPath;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVideoName(String videoName) {
        Intrinsics.checkNotNullParameter(videoName, "<set-?>");
        this.videoName = videoName;
    }
}
