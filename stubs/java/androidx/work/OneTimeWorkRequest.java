// Stand-in for WorkManager's OneTimeWorkRequest and its Builder.
package androidx.work;

public class OneTimeWorkRequest {
    final Class<? extends Worker> workerClass;

    private OneTimeWorkRequest(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public static class Builder {
        private final Class<? extends Worker> workerClass;

        /**
         * Takes only Worker classes, where the real builder takes any ListenableWorker.
         */
        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass);
        }
    }
}
