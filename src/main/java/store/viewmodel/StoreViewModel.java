package store.viewmodel;

import u.q.d0_2;

/**
 * Empty view model; all behaviour comes from its superclass.
 */
public final class StoreViewModel extends d0_2 {

}
