/*
 * Holds one shared, replaceable MaterialCenterMutipleEntity, built with item type 14 and a null
 * second argument. Static accessors read and swap it, and the setter rejects null.
 */
package com.sysalor.material.bean;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialCenterMutipleEntityKt {
    public static MaterialCenterMutipleEntity ImportFontItemEntity = new MaterialCenterMutipleEntity(14, null);

    public static final MaterialCenterMutipleEntity getImportFontItemEntity() {
        return ImportFontItemEntity;
    }

    public static final void setImportFontItemEntity(MaterialCenterMutipleEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "<set-?>");
        ImportFontItemEntity = entity;
    }
}
