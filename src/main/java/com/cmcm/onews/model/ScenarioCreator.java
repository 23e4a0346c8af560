/*
 * Parcelable creator for ONewsScenario: the untyped createFromParcel and newArray delegate to
 * typed methods that call ONewsScenario's Parcel constructor or allocate a typed array.
 */
package com.cmcm.onews.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ScenarioCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return createScenario(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newScenarioArray(size);
	}

	public ONewsScenario createScenario(Parcel parcel) {
		return new ONewsScenario(parcel);
	}

	public ONewsScenario[] newScenarioArray(int size) {
		return new ONewsScenario[size];
	}
}
