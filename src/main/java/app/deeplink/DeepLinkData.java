/*
 * Mutable holder for seven string fields, with toString and equals that both cover every field.
 */
package app.deeplink;

import kotlin.jvm.internal.Intrinsics;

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
        // Fields print in declaration order, and a null field prints as the text null.
        return "DeepLinkData(deepAct=" + this.deepAct + ", actId=" + this.actId + ", media=" + this.media + ", type=" + this.type + ", retCode=" + this.retCode + ", h5Url=" + this.h5Url + ", retMsg=" + this.retMsg + ")";
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; otherwise only another DeepLinkData can match.
        if (this != other) {
            if (other instanceof DeepLinkData) {
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
                // instances with every field null compare equal.
                DeepLinkData that = (DeepLinkData) other;
                // Equal only to instances whose fields all match this one's
                return Intrinsics.areEqual(this.deepAct, that.deepAct) && Intrinsics.areEqual(this.actId, that.actId) && Intrinsics.areEqual(this.media, that.media) && Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.retCode, that.retCode) && Intrinsics.areEqual(this.h5Url, that.h5Url) && Intrinsics.areEqual(this.retMsg, that.retMsg);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
