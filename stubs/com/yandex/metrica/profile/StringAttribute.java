package com.yandex.metrica.profile;

/** Stand-in for AppMetrica's StringAttribute: a custom string attribute of the user profile. */
public final class StringAttribute {
	private final String key;

	StringAttribute(String key) {
		this.key = key;
	}

	public UserProfileUpdate<StringAttribute> withValue(String value) {
		return new UserProfileUpdate<>(key, value);
	}
}
