package base.ui.page

/**
 * A page of the material library: its title and whether back may leave it.
 */
interface PageComponent {
    val titleResId: Int
    val isBackEnabled: Boolean
}
