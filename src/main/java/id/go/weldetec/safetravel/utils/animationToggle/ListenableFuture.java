package id.go.weldetec.safetravel.utils.animationToggle;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * A Future that also delivers its outcome to listeners, so callers need not block on get().
 */
public interface ListenableFuture<T> extends Future<T> {
    void addListener(final Listener<T> listener);

    public interface Listener<T> {
        /**
         * Called when the computation failed.
         *
         * @param exception thrown during computation
         */
        void onFailure(ExecutionException exception);

        /**
         * Called when the computation has completed.
         *
         * @param result of computation
         */
        void onSuccess(T result);
    }
}
