package app.material.library.adapter.management.provider

/**
 * Reuses the downloaded-package row of NetPackageProvider for item view type 16.
 */
class NetGraffitiProvider : NetPackageProvider(16)
