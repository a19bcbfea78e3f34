/*
 * Derives routing and display facts for a MaterialPackageBean from its categoryId, compared
 * against MaterialCategory ids. It yields the list provider type and span a package gets, the
 * localized name to show, and whether the package counts as a background or text-template
 * material. Each function reads getCategoryId once and treats null as matching no category, so a
 * null id falls through to the default branch. The provider and span functions share one rule for
 * packages outside the listed categories, keyed on themePackageStyle being 4.
 */
package com.sysalor.material.bean.db;

import com.sysalor.material.MaterialManager;
import com.sysalor.material.R;
import com.sysalor.material.util.MaterialCategory;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialPackageExpanKtKt {
    /**
     * Returns 13 for font, 15 for either text template or graffiti, and 102 for tutorial video.
     * Any other category, including a null id, gets 6 when themePackageStyle is 4 and 2 otherwise.
     * For example, a null categoryId with style 4 returns 6, and with style 1 it returns 2.
     */
    public static final int getItemProvider(MaterialPackageBean $this$getItemProvider) {
        Intrinsics.checkNotNullParameter($this$getItemProvider, "$this$getItemProvider");
        int provider = 2;
        Integer categoryId = $this$getItemProvider.getCategoryId();
        // Font is tested first, so its id wins even if another category id happened to match too.
        if (categoryId != null && categoryId.intValue() == MaterialCategory.Font.getCategoryid()) {
            provider = 13;
        } else if (
            (categoryId != null && categoryId.intValue() == MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.Graffiti.getCategoryid())) {
            provider = 15;
        } else if (categoryId != null && categoryId.intValue() == MaterialCategory.Tutorial_Video.getCategoryid()) {
            provider = 102;
        } else if (!($this$getItemProvider.getThemePackageStyle() == 4)) {
            provider = 2;
        } else {
            provider = 6;
        }
        return provider;
    }

    /**
     * Returns 2 for either text template or graffiti, 6 for font, and 3 for tutorial video. Other
     * packages get 3 when themePackageStyle is 4 and 6 otherwise. For example, a tutorial video
     * returns 3 regardless of its style.
     */
    public static final int getItemSpanByCategoryId(MaterialPackageBean $this$getItemSpanByCategoryId) {
        Intrinsics.checkNotNullParameter($this$getItemSpanByCategoryId, "$this$getItemSpanByCategoryId");
        Integer categoryId = $this$getItemSpanByCategoryId.getCategoryId();
        if (
                (categoryId != null && categoryId.intValue() == MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.Graffiti.getCategoryid())
        ) {
            return 2;
        } else if (categoryId != null && categoryId.intValue() == MaterialCategory.Font.getCategoryid()) {
            return 6;
        } else if (categoryId != null && categoryId.intValue() == MaterialCategory.Tutorial_Video.getCategoryid()) {
            return 3;
        } else if (!($this$getItemSpanByCategoryId.getThemePackageStyle() == 4)) {
            return 6;
        } else {
            return 3;
        }
    }

    /**
     * Calls getString directly on MaterialManager.instance.getContext(), so that context must be
     * non-null before this runs. Big and small backgrounds share one label, and every other
     * category, including a null id, gets the generic materials string.
     */
    public static final String getMaterialNameByCategoryId(MaterialPackageBean $this$getMaterialNameByCategoryId) {
        Intrinsics.checkNotNullParameter($this$getMaterialNameByCategoryId, "$this$getMaterialNameByCategoryId");
        Integer categoryId = $this$getMaterialNameByCategoryId.getCategoryId();
        String name;
        if (categoryId != null && categoryId.intValue() == MaterialCategory.Filter.getCategoryid()) {
            name = MaterialManager.instance.getContext().getString(R.string.material_xx_filters);
            // Throws if getString returned null, so callers always receive a non-null name.
            Intrinsics.checkNotNullExpressionValue(name, "MaterialManager.instance…ring.material_xx_filters)");
        } else if (categoryId != null && categoryId.intValue() == MaterialCategory.Sticker.getCategoryid()) {
            name = MaterialManager.instance.getContext().getString(R.string.material_xx_stickers);
            Intrinsics.checkNotNullExpressionValue(name, "MaterialManager.instance…ing.material_xx_stickers)");
        } else if (categoryId != null && (categoryId.intValue() == MaterialCategory.BIG_BACKGROUND.getCategoryid() || categoryId.intValue() == MaterialCategory.SMALL_BACKGROUND.getCategoryid())) {
            name = MaterialManager.instance.getContext().getString(R.string.material_xx_background);
            Intrinsics.checkNotNullExpressionValue(name, "MaterialManager.instance…_background\n            )");
        } else {
            name = MaterialManager.instance.getContext().getString(R.string.material_xx_materials);
            Intrinsics.checkNotNullExpressionValue(name, "MaterialManager.instance…ng.material_xx_materials)");
        }
        return name;
    }

    /**
     * True only for Background, B3D_BACKGROUND and HD_BACKGROUND. BIG_BACKGROUND and
     * SMALL_BACKGROUND, which share the background label above, count here only if their id equals
     * one of those three.
     */
    public static final boolean isBackgroundMaterial(MaterialPackageBean $this$isBackgroundMaterial) {
        Intrinsics.checkNotNullParameter($this$isBackgroundMaterial, "$this$isBackgroundMaterial");
        boolean bTrue = false;
        Integer categoryId = $this$isBackgroundMaterial.getCategoryId();
        if (
                (categoryId != null && categoryId.intValue() == MaterialCategory.Background.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.B3D_BACKGROUND.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.HD_BACKGROUND.getCategoryid())) {
            bTrue = true;
        }
        return bTrue;
    }

    /**
     * True for either text template category. Graffiti shares their provider type and span above
     * but is not included here.
     */
    public static final boolean isTemplateTextMaterial(MaterialPackageBean $this$isTemplateTextMaterial) {
        Intrinsics.checkNotNullParameter($this$isTemplateTextMaterial, "$this$isTemplateTextMaterial");
        boolean bTrue = false;
        Integer categoryId = $this$isTemplateTextMaterial.getCategoryId();
        if ((categoryId != null && categoryId.intValue() == MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid()) || (categoryId != null && categoryId.intValue() == MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid())) {
            bTrue = true;
        }
        return bTrue;
    }
}
