package app.material.library.adapter.management.provider

class NetTemplateProvider : NetPackageProvider(15)
