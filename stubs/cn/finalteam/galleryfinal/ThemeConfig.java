// Stand-in for the GalleryFinal photo picker library (not served): the picker's look; one theme.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
