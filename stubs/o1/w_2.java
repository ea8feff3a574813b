/*
 * Stand-in for the image loader's request, which cannot be had here under this name. It hands
 * on to Picasso's RequestCreator.
 */
package o1;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

/** One image request: b_3 sets its size, a(view, callback) loads it into the view. */
public class w_2 {
    public final RequestCreator creator;
    public final RequestSize b_3;

    public w_2(s_2 loader, Uri uri, int resourceId) {
        this.creator = loader.picasso.load(uri);
        this.b_3 = new RequestSize(this.creator);
    }

    public void a(ImageView target, Callback callback) {
        this.creator.into(target, callback);
    }
}
