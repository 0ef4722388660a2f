/*
 * Builds one input row in code: a single-line text field that fills the free width, and a text
 * button on the right that stays hidden until a preset gives it a label. Each initX preset calls
 * init with a hint, an input type, a maximum length and an optional button label. Callers then
 * read the trimmed text through getInputText and attach their click listener to getRightView.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * One input row of the login dialogs: the field and, on its right, the row's button (send code,
 * forget password) when it has one.
 */
public class GeneralInputView extends AutoLinearLayout {
    private final EditText editText;
    private final TextView rightView;

    public GeneralInputView(Context context) {
        this(context, null);
    }

    public GeneralInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setSingleLine();
        // A width of 0 with a weight of 1 makes the field fill whatever space the right view
        // leaves.
        addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightView = new TextView(context);
        rightView.setTextColor(Color.parseColor("#3CA5FF"));
        rightView.setVisibility(GONE);
        addView(rightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getRightView() {
        return rightView;
    }

    /** What was typed, without surrounding blanks. */
    public String getInputText() {
        return editText.getText().toString().trim();
    }

    /**
     * setFilters replaces any filters the field already had with a single length cap. A null right
     * leaves the button's text and visibility unchanged, so a preset never hides a button that an
     * earlier preset showed.
     */
    private void init(String hint, int inputType, int maxLength, String right) {
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (right != null) {
            rightView.setText(right);
            rightView.setVisibility(VISIBLE);
        }
    }

    public void initPhone() {
        init("请输入手机号", InputType.TYPE_CLASS_PHONE, 11, null);
    }

    public void initPwd() {
        init("请输入密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 20, "忘记密码");
    }

    public void initOldPwd() {
        init("请输入原密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 20, null);
    }

    public void initNewPwd() {
        // The filter caps input at 20 characters. The lower bound of 6 shown in the hint is not
        // checked by this view.
        init("请输入6-20位新密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 20, null);
    }

    public void initCode() {
        init("请输入验证码", InputType.TYPE_CLASS_NUMBER, 6, "获取验证码");
    }

    /** The phone of the signed-in account, filled in and left editable. */
    public void initPhoneSetupPassword(String phone) {
        initPhone();
        // setText goes through the 11-character filter that initPhone just set, so a longer value
        // is cut to its first 11 characters.
        editText.setText(phone);
    }
}
