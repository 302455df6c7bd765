/*
 * Base dialog fragment that sizes its window from the layout params of the first child of the
 * subclass's bound root view, over a transparent background. onCreateView asks the subclass for a
 * data binding, then calls initView and initData in that order before returning the root. onStart
 * runs later and reads that same binding to size the window. show catches and prints any exception
 * the fragment transaction throws, so a failed show does nothing visible.
 */
package com.milevia.magickey.remake.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.milevia.magickey.R;

public abstract class AdaptiveSizeDialog<VDB extends ViewDataBinding> extends DialogFragment {
    /**
     * Set in onCreateView; onStart dereferences it, so bindView must return a non-null binding.
     */
    protected VDB binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame so only the layout's own shape and background
        // show.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // size the window to the root's first child
        View view = ((ViewGroup) binding.getRoot()).getChildAt(0);
        // If the root has no children, getChildAt returns null and the window keeps its default
        // size.
        if(ObjectUtils.isNotEmpty(view)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The values may be MATCH_PARENT, WRAP_CONTENT or pixel sizes; setLayout accepts all
            // of them.
            window.setLayout(params.width, params.height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = bindView(inflater);

        binding.getRoot().setBackgroundColor(Color.TRANSPARENT);

        initView();

        initData();

        return binding.getRoot();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show can throw, for instance when the fragment state is already saved; the error is
        // printed and the dialog is simply not shown.
        try {
            super.show(manager,tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected abstract VDB bindView(LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();
}
