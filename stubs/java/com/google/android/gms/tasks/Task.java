// Small stand-in for Google Play services' Task, written for this project: work runs on a
// background thread, and the outcome reaches the listeners on the main looper, in the order they
// were added (also when added after the task completed).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class Task<TResult> {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "task-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final List<Consumer<Task<TResult>>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    protected Task() {
    }

    /** Runs the work on a worker thread; its value or exception completes the task. */
    protected void runAsync(Callable<TResult> work) {
        WORKERS.execute(() -> {
            TResult value = null;
            Exception failure = null;
            try {
                value = work.call();
            } catch (Exception e) {
                failure = e;
            }
            TResult finalValue = value;
            Exception finalFailure = failure;
            postToMain(() -> finish(finalValue, finalFailure));
        });
    }

    protected static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void finish(TResult value, Exception failure) {
        List<Consumer<Task<TResult>>> toCall;
        synchronized (this) {
            complete = true;
            result = value;
            exception = failure;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Consumer<Task<TResult>> listener : toCall) {
            listener.accept(this);
        }
    }

    private Task<TResult> addListener(Consumer<Task<TResult>> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        postToMain(() -> listener.accept(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addListener(task -> {
            if (task.isSuccessful()) listener.onSuccess(task.getResult());
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addListener(task -> {
            if (task.getException() != null) listener.onFailure(task.getException());
        });
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addListener(listener::onComplete);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** @throws IllegalStateException when the task has not completed; RuntimeException when it failed */
    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    /** The failure, null while running or after success. */
    public synchronized Exception getException() {
        return exception;
    }
}
