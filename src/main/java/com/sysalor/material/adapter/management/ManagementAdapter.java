/*
 * Feeds a multi-type list whose rows are MaterialCenterMutipleEntity items. Each row's own item
 * type selects one of five registered providers. Implementing LoadMoreModule enables the base
 * adapter library's load-more support for this list.
 */
package com.sysalor.material.adapter.management;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

import app.material.library.adapter.management.provider.NetBackgroundProvider;
import app.material.provider.net.NetFontMangeItemProvider;
import app.material.library.adapter.management.provider.NetGraffitiProvider;
import app.material.library.adapter.management.provider.NetPackageProvider;
import app.material.library.adapter.management.provider.NetTemplateProvider;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ManagementAdapter extends BaseProviderMultiAdapter<Object> implements LoadMoreModule {
    /**
     * One provider is registered per material kind; each row picks its provider through the item
     * type that getItemType returns.
     */
    public ManagementAdapter() {
        addItemProvider(new NetPackageProvider());
        addItemProvider(new NetTemplateProvider());
        addItemProvider(new NetFontMangeItemProvider());
        addItemProvider(new NetBackgroundProvider());
        addItemProvider(new NetGraffitiProvider());
    }

    /**
     * Casts each item to MaterialCenterMutipleEntity, so data holding any other object type throws
     * ClassCastException here. Each provider registered in the constructor must declare one of the
     * type values these entities return, or the row has no matching provider.
     */
    @Override
    public int getItemType(List data, int position) {
        // A null list fails here with an exception before any indexing happens.
        Intrinsics.checkNotNullParameter(data, "data");
        return ((MaterialCenterMutipleEntity)data.get(position)).getItemType();
    }
}
