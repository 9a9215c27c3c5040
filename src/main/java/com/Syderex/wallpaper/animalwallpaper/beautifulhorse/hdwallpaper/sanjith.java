/*
 * Holds a percentage config and one long value in public fields.
 */
package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

public class sanjith {

  public percentage shah;
  public long pragmatic;
}
