// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding library that the Android Gradle plugin
// adds to apps with view binding on). This Maven build has no such plugin and no registry it uses serves
// the artifact, so the one member the hand-written binding classes override is declared here.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Implemented by every class in com.example.store.databinding; each returns its layout root.
 */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
