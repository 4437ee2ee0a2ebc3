/*
 * App-level fragment base that extends GreenFragment and adds nothing.
 */
package vn.dalnodor.bubbletranslator.features.base.fragment;

import vn.dalnodor.library.open.features.base.fragment.GreenFragment;

public class BaseFragment extends GreenFragment {
}
