package app.home.material;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Renders one item type: supplies its layout and binds an item given its position overall and
 * within its package.
 */
public interface MaterialItemRenderer<T> {
    int getLayoutId();

    /**
     * Binds an item to the holder.
     *
     * @param holder ViewHolder
     * @param t      data
     */
    void convert(BaseViewHolder holder, T t, int positionInAll, int positionInPkg);
}
