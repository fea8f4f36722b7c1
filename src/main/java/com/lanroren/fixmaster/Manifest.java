/*
 * Holds the app's custom permission name as a string constant.
 */
package com.lanroren.fixmaster;

public final class Manifest {
  public static final class permission {
    public static final String fixmaster = "getui.permission.GetuiService.com.lanroren.fixmaster";
  }
}
