/*
 * Holds the app-open ad unit ID that AppOpenManager passes to AppOpenAd.load.
 */
package com.allelio;

public class Constants {
  public static final String ADMOB_APP_OPEN_AD = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
