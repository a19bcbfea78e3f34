package mine.viewmodel;

import u.q.d0_2;

/**
 * Empty view model; all behaviour comes from its superclass.
 */
public final class MineViewModel extends d0_2 {
}
