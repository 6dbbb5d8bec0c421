package com.dalralor.sdk.confuse.fragment;

/**
 * The game's guides; each opens its page, like a notice but with no red point.
 */
public class StrategyFragment extends NoticeFragment {

    public static StrategyFragment newInstance() {
        return new StrategyFragment();
    }

    @Override
    String kind() {
        return "strategy";
    }

    @Override
    void onOpened() {
    }
}
