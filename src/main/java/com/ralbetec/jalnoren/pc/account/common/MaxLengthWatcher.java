/*
 * Limits an EditText's text to maxLength characters by cutting off the excess as it is typed. An
 * optional input filter rejects inserted text that holds any character other than ASCII letters,
 * digits, underscore or common CJK ideographs. The watcher reads the text from the field it was
 * built with, so it must be registered on that same field. The filter is switched on and off
 * separately through addFilter and removeFilters.
 */
package com.ralbetec.jalnoren.pc.account.common;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaxLengthWatcher implements TextWatcher {
    private int maxLength = 0;
    private EditText editText = null;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Editable editable = editText.getText();
        int len = editable.length();

        // setText below fires this watcher again; on that second pass the length equals maxLength,
        // so this branch is skipped and the recursion stops.
        if (len > maxLength) {
            if (editText.isFocusable())
                ToastUtil.showToastShort("宝宝昵称不能超过8个字");
            // The cursor end is read before setText replaces the text and is then clamped: with
            // maxLength 8, ten characters and the cursor at 10, it lands at 8, while a cursor at 3
            // stays at 3.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String oldStr = editable.toString();
            String newStr = oldStr.substring(0, maxLength);
            editText.setText(newStr);
            editable = editText.getText();

            // 新字符串的长度
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void removeFilters() {
        editText.setFilters(new InputFilter[]{});
    }

    public void addFilter() {
        // Replaces every filter already on the field, including any length filter, with charFilter
        // alone.
        editText.setFilters(new InputFilter[]{charFilter});
    }

    //判断是否包含非字母数字汉字
    private InputFilter charFilter = new InputFilter() {
        // Matches a single character outside a-z, A-Z, 0-9, underscore and the range U+4E00 to
        // U+9FA5.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            // Returning an empty string drops the whole inserted chunk, while null accepts it
            // unchanged.
            if (!TextUtils.isEmpty(source) && matcher.find()) {
                ToastUtil.showToastShort("只能输入汉字,英文，数字");
                return "";
            }
            return null;
        }
    };
}
