package ir.tapsell.mediation.ad.views.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Tapsell Mediation's BannerContainer: the view a banner is shown in. */
public class BannerContainer extends FrameLayout {
	public BannerContainer(Context context) {
		super(context);
	}
}
