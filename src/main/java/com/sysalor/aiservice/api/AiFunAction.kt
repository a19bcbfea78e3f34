package com.sysalor.aiservice.api

/**
 * The functions of the AI service. The Volcano ones name their action (aliasName) in the encrypted params.
 */
enum class AiFunAction(val aliasName: String = "") {
    ENERGY_CARTOON,
    ENERGY_DYNAMIC_FACE,
    ENERGY_ENHANCE,
    ENERGY_CHANGE_COLOR,
    ENERGY_CHANGE_AGE,
    VOLC_CONVERT_PHOTO("ConvertPhoto"),
    VOLC_ENHANCE_PHOTO("EnhancePhoto"),
    VOLC_GENERAL_SEGMENT("GeneralSegment"),
    VOLC_IMAGE_FLOW("ImageFlow"),
    VOLC_OVER_RESOLUTION("OverResolution"),
    VOLC_SKY_SEGMENT("SkySegment")
}
