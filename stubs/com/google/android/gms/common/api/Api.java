// Stand-in for Google Play services' API token (com.google.android.gms.common.api.Api): it names
// the service a GoogleApiClient is built for (here only Games.API).
package com.google.android.gms.common.api;

public final class Api {
}
