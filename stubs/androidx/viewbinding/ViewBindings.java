// Stand-in for androidx.viewbinding.ViewBindings, for the same reason as ViewBinding.java beside it: the
// viewbinding artifact is not available to this build, and the binding classes' bind methods call this
// one lookup for every view they hold.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * The lookup used by the bind methods of the classes in com.example.store.databinding.
 */
public final class ViewBindings {

  private ViewBindings() {
  }

  /**
   * Finds the view with the given id below rootView. The root itself is not a candidate, so a root
   * that carries the id does not match; a rootView that is not a ViewGroup has no children and
   * gives null. The caller's variable type picks T, and a view of another class throws
   * ClassCastException there.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup rootViewGroup = (ViewGroup) rootView;
    for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
      View view = rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return (T) view;
      }
    }
    return null;
  }
}
