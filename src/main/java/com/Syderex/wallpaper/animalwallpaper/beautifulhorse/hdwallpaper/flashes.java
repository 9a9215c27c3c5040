package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

/**
 * The wallpaper gallery, opened from the result screen's first button as its last fallback.
 */
public class flashes extends beau {
}
