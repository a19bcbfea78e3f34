/*
 * Serializable item pairing a tool id with an int title value. The TOOLS_ constants give ids 1 to
 * 4, while the default id of 0 matches none of them.
 */
package com.sysalor.faceplus.bean.tools;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AiToolsItemBean implements Serializable {

    public static final Companion Companion = new Companion(null);

    /**
     * 动态面部
     */
    public static final int TOOLS_DYNAMIC_FACE = 1;
    /**
     * 以手机作画
     */
    public static final int TOOLS_SKETCH_EFFECTS = 2;

    /**
     * 漫画风格
     */
    public static final int TOOLS_COMIC_STYLE = 3;
    /**
     * 卡通头像
     */
    public static final int TOOLS_CARTOON_AVATAR = 4;

    public int toolId;

    public int toolTitle;

    public AiToolsItemBean() {
        // Mask 3 sets both bits, so the mask constructor substitutes 0 for both toolId and
        // toolTitle.
        this(0, 0, 3, null);
    }

    public AiToolsItemBean(int toolId, int toolTitle) {
        this.toolId = toolId;
        this.toolTitle = toolTitle;
    }

    public AiToolsItemBean(int toolId, int toolTitle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 chooses the default for toolId and bit 2 the default for toolTitle. For example,
        // mask 2 keeps the given toolId and zeroes only the title.
        this((mask & 1) != 0 ? 0 : toolId, (mask & 2) != 0 ? 0 : toolTitle);
    }

    public final int getToolId() {
        return this.toolId;
    }

    public final int getToolTitle() {
        return this.toolTitle;
    }

    public final void setToolId(int toolId) {
        this.toolId = toolId;
    }

    public final void setToolTitle(int toolTitle) {
        this.toolTitle = toolTitle;
    }

    /**
     * Has no members beyond its constructor, so the constants are reached on the outer class.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
