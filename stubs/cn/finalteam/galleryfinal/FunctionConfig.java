// Stand-in for the GalleryFinal photo picker library (not served): what the picker offers. The
// stand-in picks whole photos; it keeps the choices but has no editor, crop or rotation.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    final boolean camera;

    FunctionConfig(Builder builder) {
        camera = builder.camera;
    }

    public static class Builder {
        private boolean camera;

        public Builder setEnableCamera(boolean enable) {
            camera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
