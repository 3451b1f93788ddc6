package com.rentatro.android.mriad.view;

final class AndroidRMWebViewStateSwitchMap {
    static final int[] $SwitchMap$com$worker$android$mriad$view$AndroidRMWebView$ViewState = new int[AndroidRMWebView.ViewState.values().length];

    static {
        try {
            $SwitchMap$com$worker$android$mriad$view$AndroidRMWebView$ViewState[AndroidRMWebView.ViewState.RESIZED.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            $SwitchMap$com$worker$android$mriad$view$AndroidRMWebView$ViewState[AndroidRMWebView.ViewState.EXPANDED.ordinal()] = 2;
        } catch (NoSuchFieldError ex2) {
        }
        try {
            $SwitchMap$com$worker$android$mriad$view$AndroidRMWebView$ViewState[AndroidRMWebView.ViewState.DEFAULT.ordinal()] = 3;
        } catch (NoSuchFieldError ex3) {
        }
    }
}
