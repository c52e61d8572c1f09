package com.dravevik;

/**
 * An interface preventing all classes implemented that from being compressed or obfuscated by
 * ProGuard utils
 */
public interface NoProguard {

}
