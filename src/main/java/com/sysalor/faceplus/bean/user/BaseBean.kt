package com.sysalor.faceplus.bean.user

/** An answer of the own server whose body nobody reads. */
class BaseBean
