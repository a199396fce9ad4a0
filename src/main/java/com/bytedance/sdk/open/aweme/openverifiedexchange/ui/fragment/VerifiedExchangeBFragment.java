/*
 * Shows the second dialog page. inst stores the model and the listener, and onCreateView inflates
 * a layout found by name and titles it with the client name. onViewCreated then hands the listener
 * the page's prefix TextView, so the caller can fill that view once it exists.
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
 * Page B: the confirmation, with its prefix text handed to the listener once shown.
 */
public class VerifiedExchangeBFragment extends Fragment {
    public interface VerifiedExchangeBFragmentListener {
        void onViewCreated(TextView prefixTextView);
    }

    private VerifiedExchangeModel model;
    private VerifiedExchangeBFragmentListener listener;

    public static VerifiedExchangeBFragment inst(VerifiedExchangeModel model, VerifiedExchangeBFragmentListener listener) {
        VerifiedExchangeBFragment fragment = new VerifiedExchangeBFragment();
        fragment.model = model;
        // Pages must be made through inst, because onViewCreated calls the listener without a null
        // check.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(DynamicR.getResId("openplatform_verified_exchange_page_b", "layout"), container, false);
        TextView title = view.findViewById(DynamicR.getResId("verified_exchange_b_title", "id"));
        title.setText(getString(DynamicR.getResId("openplatform_verified_exchange_b_title", "string"), model.clientName));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view. findViewById gives null if the layout
        // lacks this id, and the listener then receives that null.
        listener.onViewCreated(view.findViewById(DynamicR.getResId("verified_exchange_b_prefix", "id")));
    }
}
