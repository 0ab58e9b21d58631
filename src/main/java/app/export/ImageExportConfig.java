/*
 * Holds shared, writable static settings for image export: PNG at quality 100, size limit 600, and
 * three mode codes.
 */
package app.export;

import android.graphics.Bitmap;

public class ImageExportConfig {
    public static Bitmap.CompressFormat compressFormat=Bitmap.CompressFormat.PNG;
    public static int quality=100;
    public static int maxSize=600;
    public static int readOnlyMode=1;
    public static int allUnitsMode=2;
    public static int favouritesMode=3;
}
