/*
 * App-level pager fragment base extending GreenPagerFragment with no additions.
 */
package vn.dalnodor.bubbletranslator.features.base.fragment.pager;

import vn.dalnodor.library.open.features.base.fragment.pager.GreenPagerFragment;

public class BasePagerFragment extends GreenPagerFragment {
}
