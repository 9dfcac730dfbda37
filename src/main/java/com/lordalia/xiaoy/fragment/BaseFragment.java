/*
 * Abstract base for the app's fragments: it logs creation and destruction under the concrete
 * class's simple name, reads the hosting activity's component and scaled dimensions, and declares
 * hooks that subclasses override (lazyLoad, onKeyDown, listNeedFocus), the last two doing nothing
 * by default.
 */
package com.lordalia.xiaoy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.lordalia.xiaoy.core.IRenderComponent;
import com.lordalia.xiaoy.data.utils.MLog;

public abstract class BaseFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    protected boolean isVisible;

    /**
     * Casts the component held by the hosting activity to the requested type.
     *
     * @see IRenderComponent
     */
    protected <T> T getComponent(Class<T> componentType) {
        // Throws ClassCastException if the activity is not an IRenderComponent or its component is
        // not of componentType.
        return componentType.cast(((IRenderComponent) getActivity()).getComponent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.w("---------->>> this " + TAG + " is onCreate");
    }

    protected abstract void lazyLoad();

    public void onKeyDown(KeyEvent event) {
    }

    public int getDimension(int id) {
        return (int) getActivity().getResources().getDimension(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.w("---------->>> this " + TAG + " is onDestroy");
    }

    public void listNeedFocus() {
    }
}
