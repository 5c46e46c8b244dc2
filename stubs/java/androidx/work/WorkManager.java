// Stand-in for WorkManager: enqueuing builds the request's worker with the application context and
// runs its doWork on a background thread.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class bbba22l {
    private static final String TAG = "WorkManager";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context appContext;

    private bbba22l(Context context) {
        appContext = context.getApplicationContext();
    }

    // getInstance
    public static bbba22l bnabla(Context context) {
        return new bbba22l(context);
    }

    // beginWith
    public Continuation baa2lb(blb2bllna request) {
        return new Continuation(request);
    }

    public class Continuation {
        private final blb2bllna request;

        Continuation(blb2bllna request) {
            this.request = request;
        }

        // enqueue
        public void baa2lb() {
            Log.d(TAG, "enqueue " + request.workerClass.getName());
            EXECUTOR.execute(() -> {
                try {
                    Worker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(appContext, new WorkerParameters());
                    Log.d(TAG, request.workerClass.getName() + " " + worker.doWork());
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "cannot run " + request.workerClass.getName(), e);
                }
            });
        }
    }
}
