package com.sysalor.material.bean;

import z.s.b.o;

public final class MaterialCenterMutipleEntityKt {
    /**
     * Shared mutable static; setImportFontItemEntity replaces it for every later reader in the
     * process.
     */
    public static MaterialCenterMutipleEntity ImportFontItemEntity = new MaterialCenterMutipleEntity(14, null, 0, null, null, false, 62, null);

    public static final MaterialCenterMutipleEntity getImportFontItemEntity() {
        return ImportFontItemEntity;
    }

    public static final void setImportFontItemEntity(MaterialCenterMutipleEntity entity) {
        o.e(entity, "<set-?>");
        ImportFontItemEntity = entity;
    }
}
