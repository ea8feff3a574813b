/*
 * Stand-in for the old support library's ExifInterface, which is not served: Picasso's bytecode
 * still names it. It hands on to androidx.exifinterface's class of the same work.
 */
package android.support.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {
    public ExifInterface(String filename) throws IOException {
        super(filename);
    }

    public ExifInterface(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
