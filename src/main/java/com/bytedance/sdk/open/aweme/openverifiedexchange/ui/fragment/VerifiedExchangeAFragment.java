/*
 * Shows the first dialog page: it inflates a layout found by name and fills the page's title from
 * a format string that takes the client name as its argument.
 */
package com.bytedance.sdk.open.aweme.openverifiedexchange.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.openverifiedexchange.domain.model.VerifiedExchangeModel;
import com.bytedance.ttgame.tob.framework.dynamic_r.DynamicR;

/**
 * Page A: what the app asks for, by name.
 */
public class VerifiedExchangeAFragment extends Fragment {
    public interface VerifiedExchangeAFragmentListener {
    }

    private VerifiedExchangeModel model;

    public static VerifiedExchangeAFragment inst(VerifiedExchangeModel model, VerifiedExchangeAFragmentListener listener) {
        VerifiedExchangeAFragment fragment = new VerifiedExchangeAFragment();
        // The model is kept in a field, not in the arguments bundle, and onCreateView reads it, so
        // pages must be made through inst.
        fragment.model = model;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DynamicR resolves these ids by name, so a renamed layout, view or string shows up only
        // at run time.
        View view = inflater.inflate(DynamicR.getResId("openplatform_verified_exchange_page_a", "layout"), container, false);
        TextView title = view.findViewById(DynamicR.getResId("verified_exchange_a_title", "id"));
        title.setText(getString(DynamicR.getResId("openplatform_verified_exchange_a_title", "string"), model.clientName));
        return view;
    }
}
