// Stand-in for Skeleton (not served here): the skeleton layout takes the
// view's place while shown, without the shimmer animation.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private final Builder builder;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> skeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        this.builder = builder;
        skeletonAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(builder.layout, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            @Override
            public int getItemCount() {
                return builder.count;
            }
        };
    }

    @Override
    public void show() {
        builder.recyclerView.setAdapter(skeletonAdapter);
        if (!builder.recyclerView.isComputingLayout() && builder.frozen) builder.recyclerView.suppressLayout(true);
    }

    @Override
    public void hide() {
        builder.recyclerView.suppressLayout(false);
        builder.recyclerView.setAdapter(builder.adapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int count = 10;
        private int layout;
        private boolean frozen = true;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder load(int layout) {
            this.layout = layout;
            return this;
        }

        /**
         * The colour is ignored. The library uses it for the shimmer, which this stub does not
         * draw.
         */
        public Builder color(int color) {
            return this;
        }

        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
