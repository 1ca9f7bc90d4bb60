package com.ralrenex.ralrenex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name constant in a generated class, so change the manifest rather than editing it
   * here.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.ralrenex.ralrenex.permission.C2D_MESSAGE";
  }
}
