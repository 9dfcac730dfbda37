/*
 * Switches the main screen's content when focus moves between its three tab images: recommend,
 * category and manage. When a new tab gains focus, one tab image is set to focused and the other
 * two to normal. A single fragment transaction then shows the matching fragment and hides the
 * other two. The activity's currentTab keeps the last focused tab between calls, and each fragment
 * is added to fl_main the first time its tab is chosen.
 */
package com.lordalia.xiaoy.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.lordalia.xiaoy.R;

final class TabFocusListener implements View.OnFocusChangeListener
{
    private MainActivity activity;

    TabFocusListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocus)
    {
        // Focus loss and a finishing activity both do nothing.
        if (isFocus)
        {
            if (!activity.isFinishing())
            {
                ImageView imageView = (ImageView)view;
                // The first focus only records the tab, with no image change and no fragment
                // transaction.
                if (activity.currentTab == null) {
                    activity.currentTab = imageView;
                    return;
                }
                // Focus coming back to the current tab only restores its highlighted image
                if (activity.currentTab == imageView)
                {
                    if (imageView == activity.recommendTab) {
                        activity.recommendTab.setImageResource(R.drawable.text_recommend_focus);
                    } else if (imageView == activity.categoryTab) {
                        activity.categoryTab.setImageResource(R.drawable.text_category_focus);
                    } else if (imageView == activity.manageTab) {
                        activity.manageTab.setImageResource(R.drawable.text_manage_focus);
                    }
                }
                else
                {
                    // currentTab is updated before the switch, so the switch reads the new tab's
                    // id.
                    activity.currentTab = imageView;
                    FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
                    switch (activity.currentTab.getId())
                    {
                        // A view other than the three tab ids returns with currentTab already
                        // changed and the transaction never committed.
                        default:
                            return;
                        case R.id.tab_recommend:
                            activity.recommendTab.setImageResource(R.drawable.text_recommend_focus);
                            activity.categoryTab.setImageResource(R.drawable.text_category_normal);
                            activity.manageTab.setImageResource(R.drawable.text_manage_normal);
                            // A fragment that reports itself initialized gets its own show call,
                            // and otherwise it is added to fl_main in this transaction. Either way
                            // transaction.show follows.
                            if (activity.firstFragment.isInitialized()) {
                                activity.firstFragment.show();
                            } else {
                                transaction.add(R.id.fl_main, activity.firstFragment);
                            }
                            transaction.show(activity.firstFragment);
                            // Each hidden fragment gets its own hide call only once initialized,
                            // while transaction.hide runs for it regardless.
                            if (activity.secondFragment.isInitialized()) {
                                activity.secondFragment.hide();
                            }
                            transaction.hide(activity.secondFragment);
                            if (activity.thirdFragment.isInitialized()) {
                                activity.thirdFragment.hide();
                            }
                            transaction.hide(activity.thirdFragment);
                            // The commit happens once, after all three fragments are shown or
                            // hidden, so the switch applies as one step.
                            transaction.commit();
                            return;
                        case R.id.tab_category:
                            activity.recommendTab.setImageResource(R.drawable.text_recommed_normal);
                            activity.categoryTab.setImageResource(R.drawable.text_category_focus);
                            activity.manageTab.setImageResource(R.drawable.text_manage_normal);
                            if (activity.secondFragment.isInitialized()) {
                                activity.secondFragment.show();
                            } else {
                                transaction.add(R.id.fl_main, activity.secondFragment);
                            }
                            transaction.show(activity.secondFragment);
                            if (activity.firstFragment.isInitialized()) {
                                activity.firstFragment.hide();
                            }
                            transaction.hide(activity.firstFragment);
                            if (activity.thirdFragment.isInitialized()) {
                                activity.thirdFragment.hide();
                            }
                            transaction.hide(activity.thirdFragment);
                            transaction.commit();
                            return;
                        // tab_manage has an empty case, so control leaves the switch and runs the
                        // manage branch below.
                        case R.id.tab_manage:
                    }
                    // These are the same steps as the other branches, with the third fragment
                    // shown and the first two hidden.
                    activity.recommendTab.setImageResource(R.drawable.text_recommed_normal);
                    activity.categoryTab.setImageResource(R.drawable.text_category_normal);
                    activity.manageTab.setImageResource(R.drawable.text_manage_focus);
                    if (activity.thirdFragment.isInitialized()) {
                        activity.thirdFragment.show();
                    } else {
                        transaction.add(R.id.fl_main, activity.thirdFragment);
                    }
                    transaction.show(activity.thirdFragment);
                    if (activity.firstFragment.isInitialized()) {
                        activity.firstFragment.hide();
                    }
                    transaction.hide(activity.firstFragment);
                    if (activity.secondFragment.isInitialized()) {
                        activity.secondFragment.hide();
                    }
                    transaction.hide(activity.secondFragment);
                    transaction.commit();
                    return;
                }
            }
        }
    }
}
