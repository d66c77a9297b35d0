/*
 * Builds a tabbed pager of news channels. setupViews creates one InformationFragment per channel
 * code from a string array and stores them in a list. A FragmentStatePagerAdapter reads that list
 * live for its count and pages, and a parallel title array supplies the tab labels. The
 * SlidingTabLayout is then bound to the same ViewPager. onDestroyView empties viewCache3.
 */
package com.misaren.cleaner.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.misaren.cleaner.base.BaseNormalFragment;
import com.misaren.cleaner.databinding.FragmentInfoBinding;
import com.misaren.cleank.R;

import app.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InfoFragment extends BaseNormalFragment<FragmentInfoBinding> {
	/**
	 * Only ever cleared here; nothing in this class fills it.
	 */
	private HashMap viewCache3;

	/**
	 * Static accessor that the anonymous adapter below uses to reach the fragment list.
	 */
	public static final List getInformationFragments(InfoFragment fragment) {
		return fragment.informationFragments;
	}

	@Override
	public void loadData() {
		Logger.logDebug("InfoFragment", new Object[]{"loadDataStart"});

	}

	@Override
	public FragmentInfoBinding inflateBinding(LayoutInflater inflater) {
		FragmentInfoBinding binding = FragmentInfoBinding.inflate(inflater);
		return binding;
	}

	@Override
	protected void setupViews(View view) {
		// titles and channels are parallel arrays. The page count comes from channels, so titles
		// needs at least as many entries or getPageTitle fails for the extra positions.
		final String[] titles = this.getResources().getStringArray(R.array.headlines_main);
		String[] channels = this.getResources().getStringArray(R.array.headlines_main_code);
		List<InformationFragment> fragments = this.informationFragments;
		// Clearing first means a repeated setupViews rebuilds the list instead of appending
		// duplicate pages.
		fragments.clear();
		int count = channels.length;

		for(int index = 0; index < count; ++index) {

			String channel = channels[index];
			InformationFragment.Factory factory = InformationFragment.Factory;
			InformationFragment fragment = factory.newInstance(channel);
			fragments.add(fragment);
		}

		FragmentInfoBinding binding = this.getBinding();
		if (binding != null) {
			ViewPager viewPager = binding.viewPager;
			if(viewPager != null) {
				// The child fragment manager scopes the pages to this fragment.
				FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(this.getChildFragmentManager()) {

					@Override
					public int getCount() {
						// Reads the list each time it is called, so the count always matches its
						// current size.
						return InfoFragment.getInformationFragments(InfoFragment.this).size();
					}

					@Override
					public Fragment getItem(int position) {
						return (Fragment) InfoFragment.getInformationFragments(InfoFragment.this).get(position);
					}

					@Override
					public CharSequence getPageTitle(int position) {
						CharSequence title = titles[position];
						return title;
					}
				};
				viewPager.setAdapter(adapter);
			}
		}

		FragmentInfoBinding tabBinding = this.getBinding();
		if (tabBinding != null) {
			SlidingTabLayout tabLayout = tabBinding.tabLayout;
			if (tabLayout != null) {
				FragmentInfoBinding pagerBinding = this.getBinding();
				// The tab layout is bound after the adapter is set, so it can read the page
				// titles.
				tabLayout.setViewPager(pagerBinding != null ? pagerBinding.viewPager : null);
			}
		}

	}

	public void clearViewCache() {
		HashMap cache = this.viewCache3;
		if (cache != null) {
			cache.clear();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs after the superclass has torn down the view.
		this.clearViewCache();
	}

	private final List<InformationFragment> informationFragments = new ArrayList<>();
}
