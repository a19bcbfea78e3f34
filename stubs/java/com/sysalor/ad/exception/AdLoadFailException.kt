// Stand-in for the ad SDK's load failure (com.sysalor.ad, not on Maven).
package com.sysalor.ad.exception

class AdLoadFailException : Exception()
