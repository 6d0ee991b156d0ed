/*
 * Abstract base for games safe-parcelables; adds nothing to AbstractSafeParcelable.
 */
package games.snapshot;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class GamesParcelable extends AbstractSafeParcelable {

}
