/*
 * Pairs a face identifier with a face path, both non-null strings; FaceActiveBean carries a list
 * of these.
 */
package com.sysalor.common.bean;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FaceInfoBean implements Serializable {
    public String faceId;
    public String facePath;

    /**
     * Passes mask 3 (bits 1 and 2) to the defaults constructor, so both fields start as empty
     * strings rather than null.
     */
    public FaceInfoBean() {
        this(null, null, 3, null);
    }

    public FaceInfoBean(String faceId, String facePath) {
        Intrinsics.checkNotNullParameter(faceId, "faceId");
        Intrinsics.checkNotNullParameter(facePath, "facePath");
        this.faceId = faceId;
        this.facePath = facePath;
    }

    /**
     * Bit 1 of i replaces str with an empty string and bit 2 replaces str2, before the
     * null-checking constructor runs.
     */
    public FaceInfoBean(String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2);
    }

    public final String getFaceId() {
        return this.faceId;
    }

    public final String getFacePath() {
        return this.facePath;
    }

    public final void setFaceId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.faceId = str;
    }

    public final void setFacePath(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.facePath = str;
    }
}
