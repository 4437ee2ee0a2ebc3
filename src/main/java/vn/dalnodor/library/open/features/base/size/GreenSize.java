package vn.dalnodor.library.open.features.base.size;

/**
 * A width and a height, in pixels
 */
public class GreenSize {

    // Variable
    private float mWidth;
    private float mHeight;

    /**
     * Whole pixels are kept as floats, so a width of 1080 reads back as 1080.0.
     */
    public GreenSize(int $width, int $height) {
        mWidth = $width;
        mHeight = $height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
