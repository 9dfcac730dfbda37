package com.lordalia.xiaoy.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of the old screens' pagers. The pages themselves (the manage, recommend and category
 * pages in emulator/) extend LazyFragment, which extends this.
 */
public abstract class PageFragmentBase extends Fragment {
}
