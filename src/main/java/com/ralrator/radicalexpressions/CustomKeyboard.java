/*
 * Drives an on-screen keyboard view, built from a layout resource, in place of the system soft
 * keyboard. Registered edit texts show the view when they are focused or clicked, and hide it when
 * focus leaves. Their touches are handled with the input type briefly cleared, so the system
 * keyboard stays closed. Every key press goes to one listener, which edits the focused edit text:
 * it deletes, clears, moves the cursor, moves focus or inserts the key's character.
 */
package com.ralrator.radicalexpressions;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CustomKeyboard {
    private KeyboardView mKeyboardView;
    private Activity mHostActivity;

    /**
     * Sets the layout on the view, turns off key previews, and keeps the window's system soft
     * keyboard hidden by default.
     */
    public CustomKeyboard(Activity host, KeyboardView keyboardView, int layoutId) {
        mHostActivity= host;
        mKeyboardView= keyboardView;
        Keyboard keyboard= new Keyboard(mHostActivity, layoutId);
        mKeyboardView.setKeyboard(keyboard);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Also dismisses the system soft keyboard for the window that holds v; with a null v only the
     * custom view is shown.
     */
    public void showCustomKeyboard( View v ) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if( v!=null ) ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void hideCustomKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Each call replaces the focus, click and touch listeners of edittext, and adds the
     * no-suggestions flag to its input type.
     */
    public void registerEditText(EditText edittext) {

        edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(v);
                } else {
                    hideCustomKeyboard();
                }
            }
        });

        edittext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });

        // Clearing the input type while the default handler runs lets a touch place the cursor
        // without opening the system keyboard; returning true stops any further handling of the
        // event.
        edittext.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType();       // Backup the input type
                edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                edittext.onTouchEvent(event);               // Call default handler
                edittext.setInputType(inType);              // Restore input type
                return true; // Consume touch event
            }
        });

        // Disable spell check
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    private OnKeyboardActionListener mOnKeyboardActionListener= new OnKeyboardActionListener() {
        public void onKey(int primaryCode, int[] keyCodes) {
            View focusCurrent= mHostActivity.getWindow().getCurrentFocus();

            // Only a focused view whose class is exactly EditText receives input; subclasses and
            // other views make the key do nothing.
            if( focusCurrent==null || focusCurrent.getClass()!= EditText.class ) return;
            EditText edittext= (EditText) focusCurrent;      // force input to edit text only
            Editable editable= edittext.getText();
            int start= edittext.getSelectionStart();

            final int CodeDelete=   Keyboard.KEYCODE_DELETE;
            final int CodeCancel=   Keyboard.KEYCODE_CANCEL;
            final int CodePrev=     55000;
            final int CodeAllLeft=  55001;
            final int CodeLeft=     55002;
            final int CodeRight=    55003;
            final int CodeAllRight= 55004;
            final int CodeNext=     55005;
            final int CodeClear=    55006;

            // This key code inserts the four letters "sqrt" rather than a single character.
            final int sqrt =      8730;

            switch( primaryCode ){                                      // case values are the key codes of the keyboard layout
                case CodeCancel:
                    hideCustomKeyboard();
                    break;
                case CodeDelete:
                    // Removes the one character before the selection start, so at position 0
                    // nothing is deleted.
                    if( editable!=null && start>0 ) editable.delete(start - 1, start);
                    break;
                case CodeClear:
                    if( editable!=null ) editable.clear();
                    break;
                case CodeLeft:
                    if( start>0 ) edittext.setSelection(start - 1);
                    break;
                case CodeRight:
                    if (start < edittext.length()) edittext.setSelection(start + 1);
                    break;
                case CodeAllLeft:
                    edittext.setSelection(0);
                    break;
                case CodeAllRight:
                    edittext.setSelection(edittext.length());
                    break;
                case CodePrev:
                    // focusNew is declared in this case but is in scope for the whole switch, so
                    // the next case assigns it without declaring it again.
                    View focusNew= edittext.focusSearch(View.FOCUS_BACKWARD);
                    if( focusNew!=null )  focusNew.requestFocus();
                    break;
                case CodeNext:
                    focusNew= edittext.focusSearch(View.FOCUS_FORWARD);
                    if( focusNew!=null ) focusNew.requestFocus();
                    break;
                default:                                                    // insert character
                    // Text goes in at the selection start without replacing a selected range, and
                    // every other code becomes one char by a narrowing cast.
                    if( primaryCode == sqrt ) editable.insert(start, "sqrt");
                    else editable.insert(start, Character.toString((char) primaryCode));
                    break;
            }
        }
        // The remaining callbacks are required by the interface and do nothing.
        public void onPress(int arg0) {
        }
        public void onRelease(int primaryCode) {
        }
        public void onText(CharSequence text) {
        }
        public void swipeDown() {
        }
        public void swipeLeft() {
        }
        public void swipeRight() {
        }
        public void swipeUp() {
        }
    };
}
