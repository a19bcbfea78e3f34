/*
 * Empty view model that defines no state and no methods.
 */
package tool.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ToolViewModel extends ViewModel {

}
