/*
 * Wraps a view's context in the theme overlay named by materialThemeOverlay, then reapplies any
 * android:theme or app theme set on the view so those take precedence over the overlay. The
 * original context comes back unchanged when no overlay is set or the context is already wrapped
 * with that same overlay.
 */
package app.ui.theme;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.galsavio.mosquitocontrol.R;

public class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = new int[] { android.R.attr.theme, R.attr.theme };
    public static final int[] OVERLAY_ATTRS = new int[] { R.attr.materialThemeOverlay };

    // Wraps the context in the overlay theme unless that overlay is already applied
    public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeOverlay = a.getResourceId(0, 0);
        a.recycle();

        // Checking the wrapper's theme id avoids stacking the same overlay again when an
        // already-overlaid context is passed back in.
        boolean isOverlaid = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
        if (themeOverlay != 0 && !isOverlaid) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeOverlay);
            a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int androidThemeId = a.getResourceId(0, 0);
            int appThemeId = a.getResourceId(1, 0);
            a.recycle();
            // android:theme wins over the app theme attribute; applyStyle with force true lets its
            // values replace the overlay's.
            int theme = androidThemeId != 0 ? androidThemeId : appThemeId;
            if (theme != 0) {
                themedContext.getTheme().applyStyle(theme, true);
            }
            return themedContext;
        }

        return context;
    }
}
