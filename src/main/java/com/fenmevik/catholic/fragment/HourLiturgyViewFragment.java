package com.fenmevik.catholic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenmevik.catholic.R;

import app.AppState;
import app.Section;
import app.catholic.ui.StaticStorage;
import app.screen.ViewReadyAction;
import app.task.WorkerHandlers;

import navigation.Navigator;

import content.ContentLoader;

import pages.Page;

public final class HourLiturgyViewFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned without being added to viewGroup.
        View root = layoutInflater.inflate(R.layout.screen_hourliturgyview, viewGroup, false);
        // Register this fragment and its root view as the one currently shown
        StaticStorage.root = root;
        StaticStorage.fragment = this;
        // Page and section are set first, before the view state is applied and content is loaded.
        Navigator.INSTANCE.setPage(Page.HOUR_LITURGY_VIEW);
        Navigator.INSTANCE.setSection(Section.HOUR_LITURGY_VIEW);
        AppState.INSTANCE.viewState.apply();
        ContentLoader.load();
        StaticStorage.refresh();
        // Posted rather than run directly, so the view-ready action runs only after onCreateView() has returned.
        WorkerHandlers.mainHandler.post(new ViewReadyAction());
        return root;
    }
}
