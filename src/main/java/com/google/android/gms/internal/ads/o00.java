/*
 * Calls a0 with the negation of the map's "disabled" entry, so a missing entry or any value other
 * than "true" passes true.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

final class o00 implements u00 {
    @Override
    public final void a(Object obj, Map map) {
        po0 target = (po0) obj;
        String value = (String) map.get("disabled");
        target.a0(!Boolean.parseBoolean(value));
    }
}
