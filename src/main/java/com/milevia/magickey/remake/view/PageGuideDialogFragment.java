/*
 * Shows a full-screen, non-cancelable guide that steps through four background images, moving
 * forward one page per tap. After the last page it saves a flag in shared preferences and
 * dismisses itself.
 */
package com.milevia.magickey.remake.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milevia.magickey.R;
import com.milevia.magickey.databinding.DialogPageGuideBinding;
import com.milevia.magickey.remake.tools.helpers.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class PageGuideDialogFragment extends DialogFragment {

    private DialogPageGuideBinding binding;
    /**
     * Zero-based index into guideIdList; it starts at the first image.
     */
    private int page = 0;
    private List<Integer> guideIdList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        // Back and outside taps do nothing, so tapping through every page is the only way to close
        // the guide.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogPageGuideBinding.inflate(inflater);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        guideIdList = new ArrayList<>();
        guideIdList.add(R.drawable.bg_page_guide_0);
        guideIdList.add(R.drawable.bg_page_guide_1);
        guideIdList.add(R.drawable.bg_page_guide_2);
        guideIdList.add(R.drawable.bg_page_guide_3);

        binding.rootCl.setBackgroundResource(guideIdList.get(page));
        binding.rootCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                // With four images, the fourth tap moves page to 4, which is past the last index
                // of 3, so the flag is saved and the dialog closes.
                if (page > guideIdList.size() - 1) {
                    SPHelper.INSTANCE.getSP().put("GUIDE_3.6.1", true);
                    dismiss();
                } else {
                    // The counter is one-based; after the first tap it shows "2/4".
                    binding.pageTv.setText(String.format("%d/%d", page + 1, guideIdList.size()));
                    binding.rootCl.setBackgroundResource(guideIdList.get(page));
                }
            }
        });
    }

}
