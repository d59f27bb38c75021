package b.a.a.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/** Loads folder + suffix (a file of a template pack) with the given Glide request manager. */
public class MathUtil {
    public static RequestBuilder<Drawable> loadPath(StringBuilder builder, String folder, String suffix, RequestManager requestManager) {
        return requestManager.load(builder.append(folder).append(suffix).toString());
    }
}
