/*
 * Marker annotation with no members; runtime retention lets reflection detect it on methods.
 */
package com.milafen.plankton.internal.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Tracked {
}
