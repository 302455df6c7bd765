package com.milevia.magickey;

/**
 * 修改手势密码: the old pattern is checked first, then the new one is set as on the create screen.
 */
public class KeyFreeGestureIdentifyActivity extends KeyFreeGestureCreateActivity {

    private boolean identified;

    @Override
    protected void onStart() {
        super.onStart();
        if (!identified) {
            hintTv.setText("请绘制原手势密码");
        }
    }

    @Override
    protected void onPatternDrawn(String pattern) {
        if (identified) {
            super.onPatternDrawn(pattern);
        } else if (checkPattern(this, pattern)) {
            identified = true;
            hintTv.setText("请绘制新的手势密码");
        } else {
            hintTv.setText("手势密码错误，请重试");
        }
    }
}
