/*
 * Stand-in for Google Sign-In (Google Play services): the sign-in service is not rebuilt here; this
 * file holds only the members the app calls. See GoogleSignIn for how the stand-in behaves.
 */
package com.google.android.gms.tasks;

/** A task that is already complete: it holds either its result or its failure. */
public final class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception == null) {
            return result;
        }
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        // Play services throws RuntimeExecutionException here; this stub throws
        // IllegalStateException.
        throw new IllegalStateException(exception);
    }
}
