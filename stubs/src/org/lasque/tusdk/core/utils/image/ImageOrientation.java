// Stand-in for TuSDK's ImageOrientation: how far a taken picture must turn (clockwise) to stand upright.
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up(0), Right(90), Down(180), Left(270);

    private final int orientation;

    ImageOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public static ImageOrientation fromDegrees(int degrees) {
        for (ImageOrientation value : values()) {
            if (value.orientation == ((degrees % 360) + 360) % 360) {
                return value;
            }
        }
        return Up;
    }
}
