// Stand-in for com.huawei.hmf.tasks.Task of Huawei's HMF tasks library (not served by a registry).
// The work behind the task ends with setResult or setException; the listeners then run on the main
// thread, each once, whether they were added before or after the end.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the HMF library, where Task is abstract and is completed through a TaskCompletionSource,
 * this task is completed through its own setResult and setException, and it has no getResult,
 * isComplete or isSuccessful.
 */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        successListeners.add(listener);
        if (complete) {
            deliver();
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete) {
            deliver();
        }
        return this;
    }

    public synchronized void setResult(TResult result) {
        this.result = result;
        complete = true;
        deliver();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        deliver();
    }

    private void deliver() {
        final List<OnSuccessListener<TResult>> successes = new ArrayList<>(successListeners);
        final List<OnFailureListener> failures = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        final TResult result = this.result;
        final Exception exception = this.exception;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    for (OnFailureListener listener : failures) {
                        listener.onFailure(exception);
                    }
                } else {
                    for (OnSuccessListener<TResult> listener : successes) {
                        listener.onSuccess(result);
                    }
                }
            }
        });
    }
}
