/*
 * Stand-in for the image loader the file list uses for photo thumbnails, which cannot be had
 * here under this name. It hands on to Picasso, the served image-loading package.
 */
package o1;

import com.squareup.picasso.Picasso;

/** The loader: d() gives the shared one. */
public class s_2 {
    public static s_2 instance;
    public final Picasso picasso;

    public s_2(Picasso picasso) {
        this.picasso = picasso;
    }

    public static synchronized s_2 d() {
        if (instance == null) {
            instance = new s_2(Picasso.get());
        }
        return instance;
    }
}
