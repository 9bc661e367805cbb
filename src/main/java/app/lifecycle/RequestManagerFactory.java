/*
 * Single-method hook that creates a q from a b_2, a listener registry, a tree node and a context.
 */
package app.lifecycle;

import android.content.Context;

public interface RequestManagerFactory {
   com.bumptech.glide.q createRequestManager(
      com.bumptech.glide.b_2 glide,
      ListenerRegistry lifecycle,
      RequestManagerTreeNode requestManagerTreeNode,
      Context context);
}
