package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

/**
 * One ad rule, read from "network,adId,timeoutInMS,maxImpressions,maxClicks,nextAfter,nth,maxAds".
 * Missing values are empty or 0, so "" gives a rule that never allows an ad.
 */
public class AdRule {

  public String network;
  public String adId;
  public long timeoutInMS;
  public long maxImpressions;
  public long maxClicks;
  public Long nextAfter;
  public Long nth;
  public Long maxAds;

  public AdRule(String rule) {
    String[] parts = (rule + ",,,,,,,").split(",", -1);
    network = parts[0];
    adId = parts[1];
    timeoutInMS = number(parts[2]);
    maxImpressions = number(parts[3]);
    maxClicks = number(parts[4]);
    nextAfter = number(parts[5]);
    nth = number(parts[6]);
    maxAds = number(parts[7]);
  }

  private static long number(String part) {
    return part.isEmpty() ? 0L : Long.parseLong(part);
  }
}
