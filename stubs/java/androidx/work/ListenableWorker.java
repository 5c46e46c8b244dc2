// Stand-in for WorkManager's ListenableWorker and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    /**
     * Drops both arguments, which the real class keeps for its workers.
     */
    public ListenableWorker(Context appContext, WorkerParameters params) {
    }

    public static class Result {
        private final String name;

        private Result(String name) {
            this.name = name;
        }

        public static Result success() {
            return new Result("SUCCESS");
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
