/*
 * Holds the resource identifier for the app_name string.
 */
package com.sysalor.epmedia;

public final class R$string {
  public static final int app_name = 2131886886;
}
