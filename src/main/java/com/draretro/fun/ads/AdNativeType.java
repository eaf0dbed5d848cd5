package com.draretro.fun.ads;

/**
 * It has no constants, so null is the only value of this type.
 */
public enum AdNativeType {
}
