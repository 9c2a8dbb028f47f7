// Stand-in for the Google Play services Tasks API (success callback); see README.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
