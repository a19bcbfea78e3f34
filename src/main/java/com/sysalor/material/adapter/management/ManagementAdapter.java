package com.sysalor.material.adapter.management;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;

import app.material.library.adapter.management.provider.NetBackgroundProvider;
import app.material.provider.net.NetFontMangeItemProvider;
import app.material.library.adapter.management.provider.NetGraffitiProvider;
import app.material.library.adapter.management.provider.NetPackageProvider;
import app.material.library.adapter.management.provider.NetTemplateProvider;
import i.a.a.a.a.a.e;

import java.util.List;

import z.s.b.o;

public final class ManagementAdapter extends BaseProviderMultiAdapter<MaterialCenterMutipleEntity> implements e {
    /**
     * One provider is registered per material kind; each row picks its provider through the item
     * type that L returns.
     */
    public ManagementAdapter() {
        J(new NetPackageProvider());
        J(new NetTemplateProvider());
        J(new NetFontMangeItemProvider());
        J(new NetBackgroundProvider());
        J(new NetGraffitiProvider());
    }

    /**
     * Each element must be a MaterialCenterMutipleEntity and position must be inside data, or this
     * throws.
     */
    @Override
    public int L(List data, int position) {
        o.e(data, "data");
        return ((MaterialCenterMutipleEntity)data.get(position)).getItemType();
    }
}
