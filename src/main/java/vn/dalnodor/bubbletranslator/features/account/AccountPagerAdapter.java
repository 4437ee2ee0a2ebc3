/*
 * Pager adapter for the account screen that adds nothing to BasePagerAdapter and hands it the
 * context, the ordered fragment list and the fragment manager.
 */
package vn.dalnodor.bubbletranslator.features.account;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import vn.dalnodor.bubbletranslator.features.base.adapter.pager.BasePagerAdapter;

public class AccountPagerAdapter extends BasePagerAdapter {
    public AccountPagerAdapter(Context baseContext, List<Fragment> fragmentList, FragmentManager fragmentManager) {
        super(baseContext, fragmentList, fragmentManager);
    }
}
