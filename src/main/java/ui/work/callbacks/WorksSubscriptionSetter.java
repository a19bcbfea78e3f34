/*
 * RxJava onSubscribe Consumer that stores the incoming Subscription on the works fragment and
 * requests the first item from it.
 */
package ui.work.callbacks;

import com.sysalor.faceplus.ui.fragment.work.WorksFragment;

import org.reactivestreams.Subscription;

import io.reactivex.functions.Consumer;

public final class WorksSubscriptionSetter implements Consumer {
    public final WorksFragment fragment;

    public WorksSubscriptionSetter(WorksFragment worksFragment) {
        fragment = worksFragment;
    }

    @Override
    public void accept(Object obj) {
        Subscription subscription = (Subscription) obj;
        fragment.setSubscription(subscription);
        if (subscription != null) {
            // Only one item is requested; later items arrive only after further request calls on
            // the stored subscription.
            subscription.request(1L);
        }
    }
}
