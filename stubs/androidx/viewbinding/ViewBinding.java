// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served for this build):
// the one interface the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
