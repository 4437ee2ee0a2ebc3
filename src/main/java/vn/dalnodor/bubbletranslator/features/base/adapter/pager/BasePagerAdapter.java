/*
 * App-level pager adapter that adds nothing to GreenPagerAdapter. It exists so app code depends on
 * one local base type, and it forwards the context, fragment list and fragment manager unchanged.
 */
package vn.dalnodor.bubbletranslator.features.base.adapter.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import vn.dalnodor.library.open.features.base.adapter.pager.GreenPagerAdapter;

public class BasePagerAdapter
    extends GreenPagerAdapter {

    // >>>>> Constructor >>>>>

    public BasePagerAdapter(Context context, List<Fragment> fragmentList, FragmentManager fragmentManager) {
        super(context, fragmentList, fragmentManager);
    }

    // <<<<< Constructor <<<<<
}
