// Stand-in for Google Play services' OnCompleteListener, written for this project (see Task).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
