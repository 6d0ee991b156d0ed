package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;

/** Stand-in for AndroidX core's IconCompat (an AAR): a resource icon backed by the platform Icon. */
public class IconCompat {
	private final Icon icon;

	private IconCompat(Icon icon) {
		this.icon = icon;
	}

	public static IconCompat createWithResource(Context context, int resId) {
		return new IconCompat(Icon.createWithResource(context, resId));
	}

	public Icon toIcon() {
		return icon;
	}
}
