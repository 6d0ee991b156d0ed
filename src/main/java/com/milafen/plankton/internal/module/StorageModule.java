/*
 * Declares an empty final class with no fields or methods.
 */
package com.milafen.plankton.internal.module;

public final class StorageModule {
}
