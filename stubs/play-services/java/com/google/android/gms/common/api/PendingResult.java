// Plain stand-in for the Google Play services class PendingResult, which needs the Play services app that this host lacks.
package com.google.android.gms.common.api;

/**
 * A result that arrives later, handed to the callback set here.
 */
public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
