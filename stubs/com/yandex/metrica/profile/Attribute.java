package com.yandex.metrica.profile;

/** Stand-in for AppMetrica's Attribute: the factory of user profile attributes. */
public final class Attribute {
	private Attribute() {
	}

	public static StringAttribute customString(String key) {
		return new StringAttribute(key);
	}
}
