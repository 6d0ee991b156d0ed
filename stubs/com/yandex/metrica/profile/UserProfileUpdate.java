package com.yandex.metrica.profile;

/** Stand-in for AppMetrica's UserProfileUpdate: one attribute set to one value. */
public final class UserProfileUpdate<T> {
	private final String key;
	private final String value;

	UserProfileUpdate(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public String toString() {
		return key + "=" + value;
	}
}
