package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

/**
 * Layout settings, kept as Gson JSON in the "layout" pref and as sanjith.shah remotely.
 */
public class percentage {

  public long page;
  public long circus;
  public long mediated;
  public long catholics;
  public long ogden;
  public String viewpoints;
  public String jagjeevan;
  public String viruses;
  public String close;
  public String weighting11;
  public String weighting12;
  public String weighting21;
  public String weighting22;
  public String weighting31;
  public String weighting32;
  public String weighting41;
  public String weighting42;
}
