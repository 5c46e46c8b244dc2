// Stand-in for WorkManager: enqueuing builds the request's worker with the application context and
// runs its doWork on a background thread.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkManager {
    private static final String TAG = "WorkManager";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context appContext;

    private WorkManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static WorkManager getInstance(Context context) {
        // Makes a new manager on each call, where the real one returns a single shared instance.
        return new WorkManager(context);
    }

    public WorkContinuation beginWith(OneTimeWorkRequest request) {
        return new WorkContinuation(request);
    }

    public class WorkContinuation {
        private final OneTimeWorkRequest request;

        WorkContinuation(OneTimeWorkRequest request) {
            this.request = request;
        }

        public void enqueue() {
            Log.d(TAG, "enqueue " + request.workerClass.getName());
            // Runs the work at once and only logs its result; real WorkManager stores the work
            // first.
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
