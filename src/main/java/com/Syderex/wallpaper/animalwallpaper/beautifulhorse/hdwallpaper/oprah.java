package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

/**
 * One ad rule, read from "station,factory,races,proposing,aniston,witty,madhuk,ilyas". Missing
 * values are empty or 0, so "" gives a rule that never allows an ad.
 */
public class oprah {

  public String station;
  public String factory;
  public long races;
  public long proposing;
  public long aniston;
  public Long witty;
  public Long madhuk;
  public Long ilyas;

  public oprah(String rule) {
    String[] parts = (rule + ",,,,,,,").split(",", -1);
    station = parts[0];
    factory = parts[1];
    races = number(parts[2]);
    proposing = number(parts[3]);
    aniston = number(parts[4]);
    witty = number(parts[5]);
    madhuk = number(parts[6]);
    ilyas = number(parts[7]);
  }

  private static long number(String part) {
    return part.isEmpty() ? 0L : Long.parseLong(part);
  }
}
