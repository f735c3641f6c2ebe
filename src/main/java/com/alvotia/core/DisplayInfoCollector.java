package com.alvotia.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

public class DisplayInfoCollector implements Describable2 {

	public static final String TAG = LogTags.tagFor(DisplayInfoCollector.class);
	private static final String DENSITY_PREFIX = "density-";

	public DisplayInfoCollector(final Context context) {
		AppContext.setAppContext(context);
	}

	private String getDensityLabel() {
		try {
			final Resources resources = AppContext.getAppContext().getResources();
			if (resources != null) {
				final DisplayMetrics metrics =
						resources.getDisplayMetrics() != null ? resources.getDisplayMetrics() : new DisplayMetrics();
				// Standard densities get an empty label; any other value is reported with its dpi.
				switch (metrics.densityDpi) {
					case DisplayMetrics.DENSITY_LOW:
						return "";
					case DisplayMetrics.DENSITY_MEDIUM:
						return "";
					case DisplayMetrics.DENSITY_TV:
						return "";
					case DisplayMetrics.DENSITY_HIGH:
						return "";
					case DisplayMetrics.DENSITY_XHIGH:
						return "";
					case DisplayMetrics.DENSITY_XXHIGH:
						return "";
					case DisplayMetrics.DENSITY_400:
						return "";
					case DisplayMetrics.DENSITY_XXXHIGH:
						return "";
					default:
						return DENSITY_PREFIX + metrics.densityDpi;
				}
			}
		} catch (final Exception ignore) {
		}
		return "unknown";
	}

	private String getDisplayId() {
		try {
			final WindowManager windowManager =
					(WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
			if (windowManager != null) {
				final Display display = windowManager.getDefaultDisplay();
				if (display != null) {
					return String.valueOf(display.getDisplayId());
				}
			}
		} catch (final Throwable ignore) {
		}

		return null;
	}

	@Override
	public String getName() {
		try {
			final WindowManager windowManager =
					(WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
			if (windowManager != null) {
				if (DeviceSupport.isAndroid11OrLater()) {
					final WindowMetrics metrics = windowManager.getMaximumWindowMetrics();
					return metrics.getBounds().height() + "" + metrics.getBounds().width();
				} else if (DeviceSupport.supportsBackgroundTracking()) {
					final Display display = windowManager.getDefaultDisplay();
					final DisplayMetrics metrics = new DisplayMetrics();

					if (display != null) {
						display.getRealMetrics(metrics);

						return metrics.heightPixels + "" + metrics.widthPixels;
					}
				} else {
					return null;
				}
			}
		} catch (final Throwable ignore) {
		}
		return null;
	}

	@Override
	public TypedLabel getDescriptor() {
		return new TypedLabel.TypedLabelBuilder()
				.setId(getDisplayId())
				.setType(getName())
				.setLabel(getDensityLabel())
				.build();
	}
}
