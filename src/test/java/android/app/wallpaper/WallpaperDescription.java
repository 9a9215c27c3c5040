package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its methods, and SDK 35
 * lacks it, so WallpaperManager fails to load. This empty class on the test class path lets it.
 */
public class WallpaperDescription {
}
