// Plain stand-in for the Google Play services class Api, which needs the Play services app that this host lacks.
package com.google.android.gms.common.api;

/**
 * Names one API a GoogleApiClient is built for; the stand-in only keeps the name.
 */
public final class Api<O extends Api.ApiOptions> {

    // Options an API is added with.
    public interface ApiOptions {

        // For APIs that take no options.
        interface NoOptions extends ApiOptions {
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
