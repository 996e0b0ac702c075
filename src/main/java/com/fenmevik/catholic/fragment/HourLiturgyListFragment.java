package com.fenmevik.catholic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenmevik.catholic.R;

import app.AppState;
import app.catholic.ui.StaticStorage;
import app.screen.ViewReadyAction;
import app.task.WorkerHandlers;

public final class HourLiturgyListFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned without being added to viewGroup.
        View root = layoutInflater.inflate(R.layout.screen_hourliturgylist, viewGroup, false);
        // Register this fragment and its root view as the one currently shown
        StaticStorage.root = root;
        StaticStorage.fragment = this;
        AppState.INSTANCE.listController.reload();
        // Posted rather than run directly, so the view-ready action runs only after onCreateView() returns.
        WorkerHandlers.mainHandler.post(new ViewReadyAction());
        return root;
    }
}
