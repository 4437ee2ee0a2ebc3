/*
 * App-level dialog fragment base that extends GreenDialogFragment unchanged.
 */
package vn.dalnodor.bubbletranslator.features.base.dialog.fragment;

import vn.dalnodor.library.open.features.base.dialog.fragment.GreenDialogFragment;

public class BaseDialogFragment extends GreenDialogFragment {
}
