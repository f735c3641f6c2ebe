package com.alvotia.core;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class WallpaperCollector implements KeyVersionProvider {
	private static final String TAG = LogTags.tagFor(WallpaperCollector.class);
	private static final int THUMBNAIL_SIZE = 50;
	private final SignalStatus signalStatus;

	public WallpaperCollector(final Context context, final SignalStatus signalStatus) {
		AppContext.setAppContext(context);
		this.signalStatus = signalStatus;
	}

	private Integer getWallpaperId() {
		if (DeviceSupport.supportsVisitTracking()) {
			try {
				final WallpaperManager manager = WallpaperManager.getInstance(AppContext.getAppContext());
				if (manager != null) {
					return manager.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
				}
			} catch (final Exception ignored) {
			}
		}
		return null;
	}

	private String getWallpaperData() {
		if (signalStatus.isHomeWifi()) {
			try {
				final WallpaperManager manager = WallpaperManager.getInstance(AppContext.getAppContext());
				if (manager != null) {
					final Drawable drawable = manager.getDrawable();
					final String encodedImage = drawable != null ? ImageUtils.drawableToString(drawable, THUMBNAIL_SIZE) : null;
					manager.forgetLoadedWallpaper();
					return encodedImage;
				}
			} catch (final Exception ignored) {
			}
		}
		return null;
	}

	@Override
	public KeyVersion getKeyVersion() {
		return new KeyVersion(getWallpaperData(), getWallpaperId());
	}
}
