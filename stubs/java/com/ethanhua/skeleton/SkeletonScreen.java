// Stand-in for Skeleton (not served here): the skeleton layout takes the
// view's place while shown, without the shimmer animation.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
