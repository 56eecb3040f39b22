// Stand-in for Google Play services' Task: completed by its creator through complete(); listeners
// run on the main looper. The Activity passed to addOnCompleteListener is not tracked.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        if (complete) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Task.this);
                }
            });
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** The stand-in's own call: marks the task complete and calls the listeners added so far. */
    public void complete(boolean successful) {
        this.complete = true;
        this.successful = successful;
        for (OnCompleteListener<TResult> listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
