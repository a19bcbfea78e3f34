/*
 * Plain mutable holder for a title, subtitle, icon drawable and URL.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class DrawableItem {
    public String title;
    public String subtitle;
    public Drawable icon;
    public String url;
}
