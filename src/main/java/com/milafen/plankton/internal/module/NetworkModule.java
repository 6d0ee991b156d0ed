package com.milafen.plankton.internal.module;

/**
 * This class has no members, so it provides nothing by itself.
 */
public final class NetworkModule {

}
