/*
 * Stand-in for the type of the image request's b_3 field, which cannot be had here. It hands on
 * to Picasso's resize.
 */
package o1;

import com.squareup.picasso.RequestCreator;

public class RequestSize {
    public final RequestCreator creator;

    public RequestSize(RequestCreator creator) {
        this.creator = creator;
    }

    /** Scales the loaded image to width x height pixels. */
    public void a(int width, int height) {
        this.creator.resize(width, height);
    }
}
