/*
 * Dagger component interface scoped to PerActivity, drawing on ActivityModule, DataModule and
 * whatever ApplicationComponent exposes through its provision methods. Only those exposed bindings
 * can be taken from the application component; anything else it builds stays out of reach here.
 * Each inject method fills the injectable fields of one fragment, activity or view.
 */
package com.lordalia.xiaoy.core.components;

import com.lordalia.xiaoy.core.PerActivity;
import com.lordalia.xiaoy.core.modules.ActivityModule;
import com.lordalia.xiaoy.core.modules.DataModule;
import com.lordalia.xiaoy.fragment.CinemasFragment;
import com.lordalia.xiaoy.fragment.DetailFragment;
import com.lordalia.xiaoy.fragment.GameDetailFragment;
import com.lordalia.xiaoy.fragment.GbaFragment;
import com.lordalia.xiaoy.fragment.MainFragment;
import com.lordalia.xiaoy.fragment.MallFragment;
import com.lordalia.xiaoy.fragment.SomaticGameFragment;
import com.lordalia.xiaoy.fragment.SortingFragment;
import com.lordalia.xiaoy.fragment.TopicFragment;
import com.lordalia.xiaoy.fragment.UpdateFragment;
import com.lordalia.xiaoy.ui.customwidget.TopTitleLayout;
import com.lordalia.xiaoy.view.activity.CinemasActivity;
import com.lordalia.xiaoy.view.activity.CoverActivity;
import com.lordalia.xiaoy.view.activity.DetailActivity;
import com.lordalia.xiaoy.view.activity.FeedBackActivity;
import com.lordalia.xiaoy.view.activity.GamesPageActivity;
import com.lordalia.xiaoy.view.activity.InstalledNecessaryActivity;
import com.lordalia.xiaoy.view.activity.MainActivity;
import com.lordalia.xiaoy.view.activity.SearchActivity;
import com.lordalia.xiaoy.view.activity.SortingInnerActivity;
import com.lordalia.xiaoy.view.activity.TopicInnerActivity;

import dagger.Component;

/**
 * This component inject dependencies all Activities across the data .
 * 依赖于Application的组件
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, DataModule.class})
public interface DataComponent {
    /**
     * Fragment
     */
    void inject(GbaFragment gbaFragment);

    // Dagger matches these methods by declared parameter type, so a subclass passed in has only
    // the members of the declared class and its supertypes filled.
    void inject(CinemasFragment cinemasFragment);

    void inject(SomaticGameFragment somaticGameFragment);

    void inject(MainFragment mainFragment);

    void inject(DetailFragment detailFragment);

    void inject(UpdateFragment updateFragment);

    void inject (MallFragment  mallFragment);

    void inject(SortingFragment sortingFragment);



    void inject (GameDetailFragment  gameDetailFragment);

    void inject (TopicFragment topicFragment);

    //TopTitleLayout
    void inject(TopTitleLayout topTitleLayout);

    /**
     * Activity
     */
    void inject(MainActivity mainActivity);

    // Activities and fragments share this component, so PerActivity-scoped objects are shared
    // among everything injected by one component instance; a fresh scope needs a fresh component.
    void inject(CoverActivity coverActivity);

    void inject(TopicInnerActivity topicInnerActivity);

    void inject(DetailActivity detailActivity);
    void inject(SortingInnerActivity sortingInnerActivity);

    void inject(InstalledNecessaryActivity installedNecessaryActivity);
    void inject(SearchActivity searchActivity);

    void inject (GamesPageActivity  gamesPageActivity);
    void inject(FeedBackActivity feedBackActivity);

    void inject(CinemasActivity activity);

}
