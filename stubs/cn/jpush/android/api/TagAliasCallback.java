// Stand-in for JPush's TagAliasCallback (library not served): the callback type the app implements.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
