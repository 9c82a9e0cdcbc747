package holder;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import java.util.Objects;

/**
 * Holds one scrolling section of a page and looks its views up inside it.
 */
public class ScrollViewHolder {

  @NonNull
  public final NestedScrollView scrollView;

  public ScrollViewHolder(@NonNull NestedScrollView scrollView) {
    this.scrollView = Objects.requireNonNull(scrollView);
  }

  /**
   * Only the views inside the scroll view are searched.
   *
   * @throws IllegalArgumentException if the id is not found there.
   */
  @NonNull
  protected final View findView(@IdRes int id) {
    View view = scrollView.findViewById(id);
    if (view == null) {
      throw new IllegalArgumentException("ID does not reference a View inside this ScrollView");
    }
    return view;
  }
}
