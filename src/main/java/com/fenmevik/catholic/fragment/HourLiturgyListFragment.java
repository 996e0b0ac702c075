package com.fenmevik.catholic.fragment;

import display.CurrentDisplay;

import tasks.IndexedTask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.AppState;

import threads.MainThread;

public final class HourLiturgyListFragment extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public final View v(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the view is returned without being added to viewGroup.
        View inflate = layoutInflater.inflate(2131427462, viewGroup, false);
        // Register this fragment and its root view as the one currently shown
        CurrentDisplay.rootView = inflate;
        CurrentDisplay.fragment = this;
        AppState.INSTANCE.listController.reload();
        // Posted rather than run directly, so task 2 runs only after v() returns.
        MainThread.handler().post(new IndexedTask(2));
        return inflate;
    }
}
