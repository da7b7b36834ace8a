package jsruntime;

import android.util.Log;

/**
 * Stand-in for the game engine's JavaScript runtime, which is not part of this project. There is
 * no JavaScript to run here, so each line handed to it is logged under its own tag.
 */
public class JSRuntime {
    public static final String TAG = "JSRuntime";

    public static void runJS(String script) {
        Log.d(TAG, script);
    }
}
