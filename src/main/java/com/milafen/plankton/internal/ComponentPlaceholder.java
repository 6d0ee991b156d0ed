/*
 * Declares an empty class with no fields or methods, only the implicit constructor.
 */
package com.milafen.plankton.internal;

public class ComponentPlaceholder {}
