package com.google.android.gms.games;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Stand-in for Play Games' PlayerEntity: the current player, sent by the games service. */
public final class PlayerEntity extends AbstractSafeParcelable {
	/**
	 * Writes nothing, unlike Play Games' PlayerEntity.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
