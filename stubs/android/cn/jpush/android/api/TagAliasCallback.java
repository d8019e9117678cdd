// Stand-in for the JPush SDK's TagAliasCallback: the answer to JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Receives the outcome of {@link JPushInterface#setAliasAndTags}.
 */
public interface TagAliasCallback {

    /**
     * @param responseCode 0 when the alias and tags were set
     * @param alias the alias that was set
     * @param tags the tags that were set
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
