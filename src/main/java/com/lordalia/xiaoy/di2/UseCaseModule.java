/*
 * Maps each concrete use case to the Case type, plus identitySimpleCase, which keeps the
 * SimpleCase type. Every method returns its argument unchanged and holds no state, so a null
 * argument comes back as null, and the calling factory's checkNotNull turns it into a
 * NullPointerException. Each factory in this package calls one of these methods by name, so
 * renaming one or changing its signature breaks the matching factory.
 */
package com.lordalia.xiaoy.di2;

import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CheckNewVersionCase;
import com.lordalia.xiaoy.domain.interactor.ClearSpecifyCacheCase;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase;
import com.lordalia.xiaoy.domain.interactor.GameEvaluateCase;
import com.lordalia.xiaoy.domain.interactor.GetCategory;
import com.lordalia.xiaoy.domain.interactor.GetCategoryGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.GetCommendCase;
import com.lordalia.xiaoy.domain.interactor.GetDefaultGameResultByOnlineCase;
import com.lordalia.xiaoy.domain.interactor.GetDeviceIdCase;
import com.lordalia.xiaoy.domain.interactor.GetGameCategory;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase;
import com.lordalia.xiaoy.domain.interactor.GetHomePickedCase;
import com.lordalia.xiaoy.domain.interactor.GetKKCateListCase;
import com.lordalia.xiaoy.domain.interactor.GetKKRoomListCase;
import com.lordalia.xiaoy.domain.interactor.GetNewGameCountCase;
import com.lordalia.xiaoy.domain.interactor.GetRecommendGameLabel;
import com.lordalia.xiaoy.domain.interactor.GetSplashBackgroundCase;
import com.lordalia.xiaoy.domain.interactor.GetSupportGameHandleCase;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase;
import com.lordalia.xiaoy.domain.interactor.PostUpdateLocalPackage;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase;

public class UseCaseModule {

	Case bindAccordingCategoryGetGameListCase(AccordingCategoryGetGameListCase case_) {
		return case_;
	}

	Case bindCheckNewVersionCase(CheckNewVersionCase case_) {
		return case_;
	}

	/**
	 * Called by ClearSpecifyCacheFactory with the case its provider supplies.
	 */
	Case bindClearSpecifyCacheCase(ClearSpecifyCacheCase case_) {
		return case_;
	}

	/**
	 * Called by CommitTauntFactory with the provider's CommitTauntCase.
	 */
	Case bindCommitTauntCase(CommitTauntCase case_) {
		return case_;
	}

	Case bindFeedBackHistoryCase(FeedBackHistoryCase case_) {
		return case_;
	}

	Case bindGameEvaluateCase(GameEvaluateCase case_) {
		return case_;
	}

	Case bindGetCategory(GetCategory case_) {
		return case_;
	}

	Case bindGetGameDetail(GetGameDetail case_) {
		return case_;
	}

	/**
	 * Called by SupportGameHandleFactory with the provider's GetSupportGameHandleCase.
	 */
	Case bindGetSupportGameHandleCase(GetSupportGameHandleCase case_) {
		return case_;
	}

	Case bindGetDeviceIdCase(GetDeviceIdCase case_) {
		return case_;
	}

	/**
	 * Called by TopicGamesCountFactory with the provider's GetTopicGamesCountCase.
	 */
	Case bindGetTopicGamesCountCase(GetTopicGamesCountCase case_) {
		return case_;
	}

	Case bindGetCategoryGamesCountCase(GetCategoryGamesCountCase case_) {
		return case_;
	}


	Case bindInstallNecessaryCase(InstallNecessaryCase case_) {
		return case_;
	}

	Case bindGetCommendCase(GetCommendCase case_) {
		return case_;
	}

	/**
	 * Called by PostFeedBackFactory with the provider's PostFeedBackCase.
	 */
	Case bindPostFeedBackCase(PostFeedBackCase case_) {
		return case_;
	}

	Case bindGetGameCategory(GetGameCategory case_) {
		return case_;
	}

	/**
	 * Called by SimpleCaseFactory. The same SimpleCase comes back typed as Case, whereas
	 * identitySimpleCase further down keeps its concrete type.
	 */
	Case bindSimpleCase(SimpleCase case_) {
		return case_;
	}


	/**
	 * Called by KkRoomListFactory with the provider's GetKKRoomListCase.
	 */
	Case bindGetKKRoomListCase(GetKKRoomListCase case_) {
		return case_;
	}

	/**
	 * Called by KkCateListCaseFactory with the provider's GetKKCateListCase.
	 */
	Case bindGetKKCateListCase(GetKKCateListCase case_) {
		return case_;
	}

	/**
	 * Called by SplashBackgroundFactory with the provider's GetSplashBackgroundCase.
	 */
	Case bindGetSplashBackgroundCase(GetSplashBackgroundCase case_) {
		return case_;
	}

	/**
	 * Called by TopticGameListFactory with the provider's TopticGetGameListCase.
	 */
	Case bindTopticGetGameListCase(TopticGetGameListCase case_) {
		return case_;
	}

	/**
	 * Called by NewGameCountFactory with the provider's GetNewGameCountCase.
	 */
	Case bindGetNewGameCountCase(GetNewGameCountCase case_) {
		return case_;
	}

	/**
	 * Called by RecommendGameLabelFactory with the provider's GetRecommendGameLabel.
	 */
	Case bindGetRecommendGameLabel(GetRecommendGameLabel case_) {
		return case_;
	}

	/**
	 * Called by PostUpdateLocalPackageFactory with the provider's PostUpdateLocalPackage.
	 */
	Case bindPostUpdateLocalPackage(PostUpdateLocalPackage case_) {
		return case_;
	}

	Case bindGetHomePickedCase(GetHomePickedCase case_) {
		return case_;
	}

	/**
	 * Returns the SimpleCase under its own type instead of widening it to Case as bindSimpleCase
	 * does.
	 */
	SimpleCase identitySimpleCase(SimpleCase case_) {
		return case_;
	}

	Case bindGetDefaultGameResultByOnlineCase(GetDefaultGameResultByOnlineCase case_) {
		return case_;
	}
	Case bindGetGameResultByOnlineCase(GetGameResultByOnlineCase case_) {
		return case_;
	}
}
