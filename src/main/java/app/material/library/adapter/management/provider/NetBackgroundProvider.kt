package app.material.library.adapter.management.provider

/**
 * Reuses the downloaded-package row of NetPackageProvider for item view type 6.
 */
class NetBackgroundProvider : NetPackageProvider(6)
