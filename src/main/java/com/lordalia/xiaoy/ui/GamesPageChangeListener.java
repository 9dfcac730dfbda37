package com.lordalia.xiaoy.ui;

final class GamesPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

	private GamesPageActivity activity;
	
	GamesPageChangeListener(GamesPageActivity gamesPageActivity) {
		this.activity = gamesPageActivity;
	}
	
	@Override
	public final void onPageSelected(int position) {
		// The label reads "name(position/pageIndex)", for example "Games(2/5)". The position is
		// shown one-based.
		activity.labelText.setText(activity.labelName + "(" + (position + 1) + "/" + activity.pageIndex + ")");
	}
}
