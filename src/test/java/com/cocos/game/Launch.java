package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does, and reads what reached the services and the game. */
final class Launch {
    private Launch() {
    }

    static AppActivity app() {
        // setup() drives create, start and resume, as a launcher start would.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs what was posted to the main looper (the game thread here). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag, oldest first. */
    static List<String> logs(String tag) {
        // Idles first so posted work has logged before the logs are read.
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts the game was handed. */
    static List<String> scripts() {
        // Every script handed to the game is logged under this tag.
        return logs("CocosJavascriptJavaBridge");
    }
}
