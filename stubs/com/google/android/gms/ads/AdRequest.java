// Stand-in for AdMob's ad request (com.google.android.gms.ads.AdRequest): it carries no targeting.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
