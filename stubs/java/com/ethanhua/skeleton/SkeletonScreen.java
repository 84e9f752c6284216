// Stand-in for Skeleton's SkeletonScreen (not served here): a placeholder shown while content
// loads; hide() puts the real content back.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void hide();
}
