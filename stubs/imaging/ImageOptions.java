// Stand-in for Glide's RequestOptions (not served here): no options change the loaded image.
package imaging;

public class ImageOptions {
    public static ImageOptions create() {
        return new ImageOptions();
    }

    public ImageOptions e() {
        return this;
    }
}
