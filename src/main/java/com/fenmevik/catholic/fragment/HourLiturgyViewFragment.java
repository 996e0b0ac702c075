package com.fenmevik.catholic.fragment;

import state.ViewState;

import display.CurrentDisplay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.AppState;
import app.Section;

import navigation.Navigator;

import content.ContentLoader;

import pages.Page;

import tasks.IndexedTask;

import threads.MainThread;

public final class HourLiturgyViewFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public final View v(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the view is returned without being added to viewGroup.
        View inflate = layoutInflater.inflate(2131427461, viewGroup, false);
        // Register this fragment and its root view as the one currently shown
        CurrentDisplay.rootView = inflate;
        CurrentDisplay.fragment = this;
        final AppState appState = AppState.INSTANCE;
        final ViewState viewState = appState.viewState;
        Navigator navigator = Navigator.INSTANCE;
        // Page and section are set first, before the view state is applied and content is loaded.
        navigator.setPage(Page.HOUR_LITURGY_VIEW);
        navigator.setSection(Section.HOUR_LITURGY_VIEW);
        viewState.apply();
        ContentLoader.load();
        CurrentDisplay.refresh();
        // Posted rather than run directly, so task 2 runs only after v() has returned.
        MainThread.handler().post(new IndexedTask(2));
        return inflate;
    }
}
