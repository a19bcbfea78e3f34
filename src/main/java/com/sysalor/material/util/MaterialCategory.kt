/*
 * Numbers the material categories 1 to 18; code compares categoryid, as the list fragment does
 * with Font's id.
 */
package com.sysalor.material.util

/**
 * 素材分类；Font 的 13 与数据库迁移中删除的字体分类一致
 */
enum class MaterialCategory(val categoryid: Int) {
    Background(1),
    B3D_BACKGROUND(2),
    HD_BACKGROUND(3),
    BIG_BACKGROUND(4),
    SMALL_BACKGROUND(5),
    Frame(6),
    COLORFUL_FRAME(7),
    TEMPLATE_FRAME(8),
    Sticker(9),
    ATMOSPHERE(10),
    SMART_ATMOSPHERE(11),
    Filter(12),
    Font(13),
    LABEL_TEXT_TEMPLATE(14),
    INDIVIDUALITY_TEXT_TEMPLATE(15),
    Graffiti(16),
    PHOTO_MASK(17),
    Tutorial_Video(18)
}
