package tool.viewmodel;

import u.q.d0_2;

/**
 * Empty view model; all behaviour comes from its superclass.
 */
public final class ToolDetailViewModel extends d0_2 {

}
