package com.milevia.magickey;

/**
 * 设置手势密码: the pattern is drawn twice; when both match it is stored and RESULT_OK goes back
 * to the gesture settings page. Leaving with back returns RESULT_CANCELED.
 */
public class KeyFreeGestureCreateActivity extends KeyFreeGestureUnlockActivity {

    private String firstPattern;

    @Override
    protected void onStart() {
        super.onStart();
        if (firstPattern == null) {
            hintTv.setText("请绘制新的手势密码");
        }
    }

    @Override
    protected void onPatternDrawn(String pattern) {
        if (pattern.length() < MIN_DOTS) {
            hintTv.setText("至少连接" + MIN_DOTS + "个点，请重新绘制");
        } else if (firstPattern == null) {
            firstPattern = pattern;
            hintTv.setText("请再次绘制手势密码");
        } else if (firstPattern.equals(pattern)) {
            savePattern(this, pattern);
            setResult(RESULT_OK);
            finish();
        } else {
            firstPattern = null;
            hintTv.setText("两次绘制不一致，请重新绘制");
        }
    }
}
