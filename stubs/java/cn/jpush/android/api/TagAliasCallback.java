// Stand-in for the JPush SDK (cn.jpush.android.api): the answer to a setAlias call.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means success; alias is the alias now set; tags are null when none were set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
