package demo;

import android.view.View;
import android.widget.ProgressBar;

import com.xnhd.apk.R;

/**
 * Changes to the splash and loading bar asked for by the game. Callers are on other threads, so
 * each change is posted to the main thread.
 */
public class JSBridge {
    /**
     * Needs MainActivity.onCreate to have run first, since myMainActivity is null until then.
     * ProgressBar clamps percent to the bar's own range.
     */
    public static void loading(final int percent) {
        MainActivity.myMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ProgressBar)MainActivity.myMainActivity.findViewById(R.id.loading_bar)).setProgress(percent);
            }
        });
    }

    public static void hideSplash() {
        MainActivity.myMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.myMainActivity.findViewById(R.id.splash).setVisibility(View.GONE);
            }
        });
    }
}
