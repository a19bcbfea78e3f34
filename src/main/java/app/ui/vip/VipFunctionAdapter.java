package app.ui.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.faceplus.App;
import com.sysalor.faceplus.bean.vip.VipFunctionBean;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.bumptech.glide.Glide;

import java.util.List;


/**
 * Adapter that repeats the VIP function items endlessly.
 * */
@SuppressWarnings("NullableProblems")
public final class VipFunctionAdapter extends RecyclerView.Adapter {

    /**
     * The data set.
     * */
    public List<VipFunctionBean> data;

    /**
     * The list must not be empty: binding takes the position modulo its size, and an empty list
     * throws there.
     */
    public VipFunctionAdapter(List<VipFunctionBean> data) {
        this.data = data;
    }

    /**
     * Returns a practically endless count so that the items loop.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Every position from 0 to Integer.MAX_VALUE - 1 is mapped back into the data by modulo,
        // so the items repeat.
        return Integer.MAX_VALUE;
    }

    /**
     * Binds the item at the given position, wrapping around the data set.
     *
     * @param viewHolder The ViewHolder which should be updated.
     * @param position The position of the item within the adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // With 3 items, position 7 binds item 1, because 7 % 3 = 1.
        VipFunctionBean item = data.get(position % data.size());
        // A failure while loading the image or setting the title is only printed, so the row keeps
        // whatever the recycled view showed.
        try {
            Glide.with(holder.itemView.getContext())
                    .load(item.getImageResId())
                    .into(((ImageView) holder.getView(R.id.iv_image)));

            // Only the frame item has "100+" put in front of its title.
            if (item.getImageResId() == R.drawable.ic_vip_fun_frame) {
                holder.setText(com.hilyfux.gles.R.id.tv_title, "100+" + App.Companion.getApp().getString(item.getTitle()));
            } else {
                String string = App.Companion.getApp().getString(item.getTitle());
                holder.setText(com.hilyfux.gles.R.id.tv_title, string.replace("\n", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new ViewHolder from the VIP function item layout.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds the inflated View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here because RecyclerView adds the view itself; the parent is passed only
        // for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_vip_function_item, parent, false);
        return new BaseViewHolder(view);
    }
}
