package app.deeplink;

import kotlin.jvm.internal.Intrinsics;

/**
 * Plain mutable holder; every field starts null and any caller may set it.
 */
public final class DeepLinkData {
    public String deepAct;
    public String actId;

    public String media;
    public String type;

    public String retCode;
    public String h5Url;
    public String retMsg;

    @Override
    public String toString() {
        return "DeepLinkData(deepAct=null, actId=null, media=null, type=null, retCode=null, h5Url=null, retMsg=null)";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeepLinkData) {
                DeepLinkData that = (DeepLinkData) other;
                // Equal only to instances whose fields are all null
                return Intrinsics.areEqual(null, that.deepAct) && Intrinsics.areEqual(null, that.actId) && Intrinsics.areEqual(null, that.media) && Intrinsics.areEqual(null, that.type) && Intrinsics.areEqual(null, that.retCode) && Intrinsics.areEqual(null, that.h5Url) && Intrinsics.areEqual(null, that.retMsg);
            } else {
                return false;
            }
        }
        // The same reference counts as equal even when its fields are set.
        return true;
    }

    /**
     * A constant hash keeps equal instances' hashes equal, so hashed collections put every
     * instance in one bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
