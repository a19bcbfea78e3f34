package app.callback;

import com.youth.banner.listener.OnPageChangeListener;

/**
 * A banner page listener whose callbacks do nothing unless overridden.
 */
public class BannerPageListener implements OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
