// Stand-in for the GalleryFinal photo picker library (not served): the picker's set-up.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;
    final FunctionConfig functionConfig;
    final PauseOnScrollListener pauseOnScrollListener;

    CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        functionConfig = builder.functionConfig;
        pauseOnScrollListener = builder.pauseOnScrollListener;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private FunctionConfig functionConfig = new FunctionConfig.Builder().build();
        private PauseOnScrollListener pauseOnScrollListener;

        /**
         * Theme is ignored here; GalleryFinal keeps it to style the picker.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            this.pauseOnScrollListener = listener;
            return this;
        }

        /**
         * Ignored here; GalleryFinal stores the debug flag.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
