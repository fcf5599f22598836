// Stand-in for AdMob's initialisation status (com.google.android.gms.ads.initialization): nobody reads it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
