package com.google.android.gms.games;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play Games' GameEntity: the current game, sent by the games service. */
public final class GameEntity extends AbstractSafeParcelable {
	/**
	 * Writes nothing, unlike Play Games' GameEntity.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
