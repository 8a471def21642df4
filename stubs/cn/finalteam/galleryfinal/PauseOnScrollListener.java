// Stand-in for the GalleryFinal photo picker library (not served): pauses image loading while the
// picker's list scrolls (pauseOnScroll) or flings (pauseOnFling).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.widget.AbsListView;

public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private Activity activity;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();

    public Activity getActivity() {
        return activity;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With pauseOnScroll or pauseOnFling false, this stub calls resume() in that state;
        // GalleryFinal's listener calls neither pause() nor resume() then.
        if (scrollState == SCROLL_STATE_IDLE
                || (scrollState == SCROLL_STATE_TOUCH_SCROLL && !pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && !pauseOnFling)) {
            resume();
        } else {
            pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
