package androidx.core.content.pm;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import java.util.Collections;
import java.util.List;

/** Stand-in for AndroidX core's ShortcutManagerCompat (an AAR): pushes a dynamic shortcut to the platform ShortcutManager. */
public class ShortcutManagerCompat {
	public static boolean pushDynamicShortcut(Context context, ShortcutInfoCompat shortcut) {
		if (Build.VERSION.SDK_INT < 25) {
			return false;
		}
		ShortcutManager manager = context.getSystemService(ShortcutManager.class);
		ShortcutInfo info = shortcut.toShortcutInfo();
		if (Build.VERSION.SDK_INT >= 30) {
			manager.pushDynamicShortcut(info);
			return true;
		}
		// Below API 30, this stub never removes the lowest-ranked shortcut when the platform's
		// maximum is reached, unlike AndroidX.
		List<ShortcutInfo> one = Collections.singletonList(info);
		for (ShortcutInfo existing : manager.getDynamicShortcuts()) {
			if (existing.getId().equals(info.getId())) {
				return manager.updateShortcuts(one);
			}
		}
		return manager.addDynamicShortcuts(one);
	}
}
