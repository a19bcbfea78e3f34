package ui.work.callbacks;

import com.sysalor.faceplus.ui.fragment.work.WorksFragment;

import e0.b.d;

import w.a.a0.g;

public final class WorksSubscriptionSetter<T> implements g {
    public final WorksFragment fragment;

    public WorksSubscriptionSetter(WorksFragment worksFragment) {
        fragment = worksFragment;
    }

    @Override // w.a.a0.g
    public void accept(Object obj) {
        d subscription = (d) obj;
        // Stored on the fragment before requesting, even when null. A null subscription skips
        // request(1L).
        fragment.subscription = subscription;
        if (subscription != null) {
            subscription.request(1L);
        }
    }
}
