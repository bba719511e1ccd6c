/*
 * Flattens a view hierarchy into a list by depth-first recursion. A group with children A and B,
 * where A holds C, gives group, A, C, B; a null view gives an empty list.
 */
package theme;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {
    /** The view and every view below it, parents before their children. */
    public static List<View> getAllViews(View view) {
        List<View> views = new ArrayList<>();
        if (view == null) return views;
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) views.addAll(getAllViews(group.getChildAt(i)));
        }
        return views;
    }
}
