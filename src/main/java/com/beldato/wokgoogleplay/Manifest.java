package com.beldato.wokgoogleplay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated from the app manifest: the permission name is the package name plus the permission
     * suffix.
     */
    public static final String C2D_MESSAGE = "com.beldato.wokgoogleplay.permission.C2D_MESSAGE";
  }
}
