/*
 * Holds typed references to a card layout's views: two CardViews, a ConstraintLayout, two image
 * views and three text views. Nothing here looks up views; the constructor only stores what it is
 * given, and getRoot returns rootCard.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardPlanBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView descText;
    public final CardView cardView;
    public final AppCompatImageView leftIcon;
    public final AppCompatTextView priceText;
    public final AppCompatImageView rightIcon;
    public final CardView rootCard;
    public final AppCompatTextView titleText;

    /**
     * Arguments are stored without checks, so a null passed here stays null in the matching field.
     */
    public CardPlanBinding(CardView rootCard, CardView cardView, ConstraintLayout contentLayout, AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatTextView titleText, AppCompatTextView priceText, AppCompatTextView descText) {
        this.rootCard = rootCard;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.priceText = priceText;
        this.descText = descText;
    }

    @Override
    public View getRoot() {
        return this.rootCard;
    }
}
