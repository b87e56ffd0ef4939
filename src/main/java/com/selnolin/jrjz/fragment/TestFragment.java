package com.selnolin.jrjz.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolin.jrjz.R;

/**
 * The fourth tab (测试). The app has no test content yet, so the page only says so.
 */
public class TestFragment extends Fragment {

    public static TestFragment instantiation() {
        TestFragment fragment = new TestFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, container, false);
    }
}
