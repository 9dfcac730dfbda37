/*
 * Base fragment that restores its hidden state after recreation and reports page start and end to
 * two analytics services, keyed by the subclass's simple name. A page starts when the fragment is
 * created or shown. It ends when the fragment is hidden, or on destroy if it was still visible.
 * Subclasses implement setupView and can fetch a component from a host activity that implements
 * HasComponent.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.di.HasComponent;
import com.umeng.analytics.MobclickAgent;
import com.xy51.libcommon.StatisticsUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * Simple name of the concrete subclass, for example ImageFragment; used as the analytics page
     * name and in log lines.
     */
    private String tag = getClass().getSimpleName();

    protected <T> T getComponent2(Class<T> cls) {
        // Requires the host activity to implement HasComponent, otherwise the cast throws
        // ClassCastException.
        return cls.cast(((HasComponent<T>) requireActivity()).getComponent());
    }

    public View getContentView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after recreation: reapplies the flag written by onSaveInstanceState, so a
        // fragment that was hidden before is hidden again.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        DebugLog.warn("---------->>> this "+tag+" is onCreate");
        trackPageVisibility(false);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    public int getDimen(int resId) {
        return (int) getActivity().getResources().getDimension(resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.warn("---------->>> this "+tag+" is onDestroy");
        // A hidden fragment already reported its page end in onHiddenChanged, so only a visible
        // one reports it here.
        if (!isHidden()) {
            trackPageVisibility(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackPageVisibility(hidden);
    }

    private void trackPageVisibility(boolean end) {
        DebugLog.infoTagged("showHideEvent", "hidden:" + end + " tag:" + tag);
        if (end) {
            DebugLog.infoTagged("showHideEvent", "onPageEnd:" + tag);
            MobclickAgent.onEvent(getContext(), tag + "-PageEnd");
            StatisticsUtils.onPageEnd(getContext(), tag, tag);
        } else {
            DebugLog.infoTagged("showHideEvent", "onPageStart:" + tag);
            MobclickAgent.onEvent(getContext(), tag + "-PageStart");
            StatisticsUtils.onPageStart(getContext(), tag, tag);
        }
    }

    protected abstract void setupView();
}
