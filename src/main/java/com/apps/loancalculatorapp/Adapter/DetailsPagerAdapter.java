package com.apps.loancalculatorapp.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.apps.loancalculatorapp.Fragments.ChartFragment;
import com.apps.loancalculatorapp.Fragments.GraphFragment;
import com.apps.loancalculatorapp.Fragments.InputFragment;
import com.apps.loancalculatorapp.Fragments.TableFragment;

/**
 * The main screen's four pages in the order of MainActivity.ICONS: input, table, graph and chart.
 * Only the current page is resumed, so a page that rebuilds on resume shows the latest values when
 * it is selected, and notifyDataSetChanged rebuilds the views of every page after a new value.
 */
public class DetailsPagerAdapter extends FragmentPagerAdapter {

    public DetailsPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new TableFragment();
            case 2:
                return new GraphFragment();
            case 3:
                return new ChartFragment();
            default:
                return new InputFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    // Every page is detached and attached again on notifyDataSetChanged, which recreates its view.
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
