// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which the Android 15 jar the runs
// use (android-all 15) lacks: Robolectric's ShadowWallpaperManager names it in its fields and methods,
// so without it android.app.WallpaperManager can't be loaded at all (NoClassDefFoundError) and the
// SDK's wallpaper signal (WallpaperCollector) takes down the device report it belongs to. Nothing calls
// it on Android 15; it only has to exist.
package android.app.wallpaper;

public final class WallpaperDescription {
}
