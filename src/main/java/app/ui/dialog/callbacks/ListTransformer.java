/*
 * Maps each Long from an Rx stream to a new load of share targets from the shortcut list captured
 * at construction.
 */
package app.ui.dialog.callbacks;

import app.model.DrawableItem;
import app.share.ShareTargets;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class ListTransformer implements Function<Long, Observable<List<DrawableItem>>> {
    public final List $shortcuts;

    public ListTransformer(List list) {
        this.$shortcuts = list;
    }

    /**
     * The Long value is ignored, so every call reloads from the same list.
     */
    public final Observable<List<DrawableItem>> apply(Long value) {
        List list = this.$shortcuts;
        return ShareTargets.loadShareTargets(list);
    }
}
