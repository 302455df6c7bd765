/*
 * Bottom popup that lets the user pick a full date or, in STYLE_YM, only a year and month. Callers
 * set the title, initial date, maximum date, style and listener through the setters before the
 * popup is created, because onCreate reads them once to set up the DatePicker. Confirm passes the
 * chosen date to the listener with a 1-based month, and the listener's return value decides
 * whether the popup closes.
 */
package com.milevia.magickey.remake.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.blankj.utilcode.util.ObjectUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.milevia.magickey.R;
import com.milevia.magickey.databinding.PopupDatePickerBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

public class DatePickerPopup extends BottomPopupView implements View.OnClickListener {

    public static final String STYLE_YM = "STYLE_YM";
    public static final String STYLE_YMD = "STYLE_YMD";
    /**
     * Source-only marker that limits setStyle arguments to the two style constants during lint
     * checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STYLE_YM, STYLE_YMD})
    public @interface Style {
    }

    private PopupDatePickerBinding binding;
    private Calendar initCalendar;
    private Calendar maxCalendar;
    private String style = STYLE_YMD;
    private String title;

    private DateConfirmListener dateConfirmListener;

    /**
     * Return true to close the popup; returning false keeps it open, e.g. to reject a date.
     */
    public interface DateConfirmListener {
        boolean onDateConfirm(int year, int month, int day);
    }


    public DatePickerPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = PopupDatePickerBinding.bind(getPopupImplView());
        if (ObjectUtils.isNotEmpty(title))
            binding.titleTv.setText(title);

        // Without an initial date, the picker opens at the current date.
        if (ObjectUtils.isEmpty(initCalendar))
            initCalendar = Calendar.getInstance();
        // Blocks focus for the picker's inner fields so their text cannot be focused for typing;
        // the date then changes only through the picker's controls.
        binding.popupDp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        binding.popupDp.init(initCalendar.get(Calendar.YEAR), initCalendar.get(Calendar.MONTH), initCalendar.get(Calendar.DAY_OF_MONTH), null);
        if (ObjectUtils.isNotEmpty(maxCalendar))
            binding.popupDp.setMaxDate(maxCalendar.getTimeInMillis());
        // Only STYLE_YM changes the layout; STYLE_YMD keeps all columns.
        switch (style) {
            case STYLE_YM:
                // hide the system day column of the DatePicker
                int day = Resources.getSystem().getIdentifier("day", "id", "android");
                // getIdentifier returns 0 when the platform has no such id. In that case, or when
                // the view is not found, the day column stays visible.
                if (day != 0) {
                    View dayPicker = binding.popupDp.findViewById(day);
                    if (dayPicker != null) {
                        dayPicker.setVisibility(View.GONE);
                    }
                }
                break;
        }
        binding.confirmCv.setOnClickListener(this);
        binding.popupDismissIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.confirm_cv) {
            // DatePicker months are 0-based, so March arrives as 2 and is passed as 3; in STYLE_YM
            // the hidden day value is still passed. With a listener the popup closes only when it
            // returns true; without one it closes directly.
            if (ObjectUtils.isNotEmpty(dateConfirmListener)
                    && dateConfirmListener.onDateConfirm(binding.popupDp.getYear(), (binding.popupDp.getMonth() + 1), binding.popupDp.getDayOfMonth()))
                dismiss();
            else if (ObjectUtils.isEmpty(dateConfirmListener))
                dismiss();
        } else if (i == R.id.popup_dismiss_iv) {
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_date_picker;
    }

    public DateConfirmListener getDateConfirmListener() {
        return dateConfirmListener;
    }

    public void setDateConfirmListener(DateConfirmListener dateConfirmListener) {
        this.dateConfirmListener = dateConfirmListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read only in onCreate, so a call after the picker has been created does not move it.
     */
    public void setInitCalendar(Calendar initCalendar) {
        this.initCalendar = initCalendar;
    }

    public Calendar getMaxCalendar() {
        return maxCalendar;
    }

    public void setMaxCalendar(Calendar maxCalendar) {
        this.maxCalendar = maxCalendar;
    }

    public void setStyle(@Style String style) {
        this.style = style;
    }
}
