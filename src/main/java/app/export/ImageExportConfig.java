package app.export;

import android.graphics.Bitmap;

/**
 * Fields are static and non-final, so any assignment is seen by every reader.
 */
public class ImageExportConfig {
    public static Bitmap.CompressFormat compressFormat=Bitmap.CompressFormat.PNG;
    public static int quality=100;
    public static int maxSize=600;
    public static int modeOne=1;
    public static int modeTwo=2;
    public static int modeThree=3;
}
