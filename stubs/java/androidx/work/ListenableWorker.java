// Stand-in for WorkManager's ListenableWorker and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    public ListenableWorker(Context appContext, WorkerParameters params) {
    }

    public static class baa2lb_2 {
        private final String name;

        private baa2lb_2(String name) {
            this.name = name;
        }

        // success
        public static baa2lb_2 b2nbanllb() {
            return new baa2lb_2("SUCCESS");
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
