// Stand-in for the Google Play services Tasks API (failure callback); see README.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
