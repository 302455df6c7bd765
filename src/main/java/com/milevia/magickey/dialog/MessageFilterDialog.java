/*
 * Collects filter criteria from eight check boxes and a name field, then hands them to a caller's
 * callback. Four boxes add category codes (kqbk 2, qj 1, wqqd 3, xj 4) and four add status codes
 * (spz 1, ysp 2, yjj 3, ych 5) to separate sets. Confirm builds a new FilterData on each click, so
 * nothing carries over between confirms, and nothing is persisted. Views exist only after
 * onCreate, which runs when the dialog is first shown. The callback is read at click time, so
 * setOnClickCallBack may be called before or after show.
 */
package com.milevia.magickey.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.DialogMessageFilterBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageFilterDialog extends AppCompatDialog {

    private DialogMessageFilterBinding binding;
    private FilterCallBack filterCallBack;
    /**
     * Fixed iteration order for confirm and reset; it is filled in initView.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();

    public MessageFilterDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogMessageFilterBinding.inflate(getLayoutInflater());
        // initView needs only the binding, so it can run before the root view is attached.
        initView();
        setContentView(binding.getRoot());
        //获取dialog的window以实现自动化改变控件自身属性
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 90% of the screen width, with height wrapping the content.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void initView() {
        checkBoxList.add(binding.chbKqbk);
        checkBoxList.add(binding.chbQj);
        checkBoxList.add(binding.chbWqqd);
        checkBoxList.add(binding.chbXj);
        checkBoxList.add(binding.chbSpz);
        checkBoxList.add(binding.chbYjj);
        checkBoxList.add(binding.chbYch);
        checkBoxList.add(binding.chbYsp);
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterData filterData = new FilterData();
                for (CheckBox checkBox : checkBoxList) {
                    if (checkBox.isChecked()) {
                        // Codes for categories and statuses overlap in value but go to separate
                        // sets; e.g. chb_qj and chb_ysp checked give categorySet {1} and statusSet
                        // {2}.
                        switch (checkBox.getId()) {
                            case R.id.chb_kqbk:
                                filterData.categorySet.add(2);
                                break;
                            case R.id.chb_qj:
                                filterData.categorySet.add(1);
                                break;
                            case R.id.chb_spz:
                                filterData.statusSet.add(1);
                                break;
                            case R.id.chb_wqqd:
                                filterData.categorySet.add(3);
                                break;
                            case R.id.chb_xj:
                                filterData.categorySet.add(4);
                                break;
                            case R.id.chb_ych:
                                filterData.statusSet.add(5);
                                break;
                            case R.id.chb_yjj:
                                filterData.statusSet.add(3);
                                break;
                            case R.id.chb_ysp:
                                filterData.statusSet.add(2);
                                break;
                        }
                    }
                }
                // An empty field yields "" rather than null.
                filterData.name = binding.nameEt.getText().toString();
                if (ObjectUtils.isNotEmpty(filterCallBack)) {
                    filterCallBack.onFilter(filterData);
                }
                MessageFilterDialog.this.dismiss();
            }
        });
        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CheckBox checkBox : checkBoxList) {
                    checkBox.setChecked(false);
                }
                // Reset leaves the dialog open and does not call the callback.
                binding.nameEt.setText("");
            }
        });
    }

    public void setOnClickCallBack(FilterCallBack filterCallBack) {
        this.filterCallBack = filterCallBack;
    }

    public interface FilterCallBack {
        void onFilter(FilterData filterData);
    }

    /**
     * Empty sets mean no box in that group was checked.
     */
    public class FilterData {
        public Set<Integer> categorySet = new HashSet<>();
        public Set<Integer> statusSet = new HashSet<>();
        public String name;
    }
}
