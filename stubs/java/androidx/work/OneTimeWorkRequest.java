// Stand-in for WorkManager's OneTimeWorkRequest and its Builder.
package androidx.work;

public class blb2bllna {
    final Class<? extends Worker> workerClass;

    private blb2bllna(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public static class baa2lb_2 {
        private final Class<? extends Worker> workerClass;

        public baa2lb_2(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        // build
        public blb2bllna b2daa() {
            return new blb2bllna(workerClass);
        }
    }
}
