/*
 * Lists corner and side selections, plus ALL and NONE, as plain enum constants.
 */
package com.sysalor.common.bean;

public enum CornerType {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    ALL,
    NONE
}
