/*
 * Edit text that keeps the user from copying, cutting, pasting or sharing its content while still
 * accepting typed input. Every constructor ends in init, which applies disableCopyAndPaste to the
 * view itself. From then on long clicks are consumed and turned off, and the selection action mode
 * is refused. On each touch-down, reflection switches off the framework editor's insertion and
 * selection handles. onTextContextMenuItem also ignores any context-menu action that still gets
 * through.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class NoCopyCutShareEditText extends AppCompatEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoCopyCutShareEditText(Context context) {
        this(context, null);
    }

    public NoCopyCutShareEditText(Context context, AttributeSet attributeSet) {
        // Uses the platform edit-text style as the default, so the view looks like a normal edit
        // text.
        this(context, attributeSet, android.R.attr.editTextStyle);
    }

    public NoCopyCutShareEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Runs after super, so the listeners are set on a fully built view.
        init();
    }

    private void init() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        disableCopyAndPaste(this);
    }

    private void setInsertionDisabled(EditText editText) {
        if (!PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, "setInsertionDisabled(EditText)", new Class[]{EditText.class}, Void.TYPE).isSupported) {
            try {
                // turn off the framework editor's insertion and selection handles
                Field declaredField = TextView.class.getDeclaredField("mEditor");
                declaredField.setAccessible(true);
                // Reads the framework's private editor object; Editor is a hidden class, so it is
                // looked up by name below.
                Object editor = declaredField.get(editText);
                Class<?> cls = Class.forName("android.widget.Editor");
                Field declaredField2 = cls.getDeclaredField("mInsertionControllerEnabled");
                declaredField2.setAccessible(true);
                declaredField2.set(editor, false);
                Field declaredField3 = cls.getDeclaredField("mSelectionControllerEnabled");
                declaredField3.setAccessible(true);
                declaredField3.set(editor, false);
            } catch (Exception e) {
                // Any reflection failure, such as a field missing on some platform version, is
                // only logged. The listener guards still apply, and the handles stay as they were.
                e.printStackTrace();
            }
        }
    }

    @Override // androidx.appcompat.widget.AppCompatEditText, android.widget.TextView, android.view.View
    public boolean onTextContextMenuItem(int id) {
        // Returns false for every menu id without calling super, so cut, copy, paste, select-all
        // and share requests do nothing.
        return false;
    }

    public void disableCopyAndPaste(EditText editText) {
        if (!PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, "disableCopyAndPaste(EditText)", new Class[]{EditText.class}, Void.TYPE).isSupported) {
            try {
                editText.setOnLongClickListener(new View.OnLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnLongClickListener
                    public boolean onLongClick(View view) {
                        // Consuming the long click keeps the framework from starting text
                        // selection.
                        return true;
                    }
                });
                // The view is also marked as not long-clickable.
                editText.setLongClickable(false);
                editText.setOnTouchListener(new View.OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnTouchListener
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "onTouch(View,MotionEvent)", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        // The handles are switched off again on every press, before the framework
                        // handles the touch.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            NoCopyCutShareEditText.this.setInsertionDisabled(editText);
                        }
                        // Returning false lets the touch go on to normal handling, so cursor
                        // placement and the keyboard still work.
                        return false;
                    }
                });
                editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.ActionMode.Callback
                    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                        // No action item is handled.
                        return false;
                    }

                    @Override // android.view.ActionMode.Callback
                    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionMode, menu}, this, changeQuickRedirect, false, "onCreateActionMode(ActionMode,Menu)", new Class[]{ActionMode.class, Menu.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        // The menu is emptied and false is returned, which aborts the selection
                        // action mode before it is shown.
                        menu.clear();
                        return false;
                    }

                    @Override // android.view.ActionMode.Callback
                    public void onDestroyActionMode(ActionMode actionMode) {
                    }

                    @Override // android.view.ActionMode.Callback
                    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                        // Reports that the menu was not changed.
                        return false;
                    }
                });
            } catch (Exception e) {
                // A failure while setting the listeners is only logged.
                e.printStackTrace();
            }
        }
    }
}
