/*
 * Adds a clear-text icon to an EditText: the right compound drawable shows only while the field
 * has focus and holds text, and an ACTION_UP inside that icon's area empties the field. A
 * TextWatcher refreshes the icon after every edit and clears the pristine flag on the first
 * non-empty change, while onFocusChanged shows or hides the icon when focus moves.
 * alwaysHideDelete overrides all of this, keeping the icon hidden and leaving touch handling to
 * EditText.
 */
package com.xh.sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.xh.libcommon.pack.StringDecoder;
import com.xh.libcommon.tools.PixUtils;
import com.xh.libcommon.tools.ResourcesUtil;

public class EditTextWithDel extends EditText {


    /**
     * Unboxed in updateDeleteIcon, onFocusChanged and onTouchEvent, so it must not be set to null;
     * a change through setAlwaysHideDelete takes effect at the next edit, focus change or touch.
     */
    public Boolean alwaysHideDelete = Boolean.FALSE;
    public Drawable deleteDrawable;
    /**
     * Starts true and becomes false once the text is first non-empty; nothing in this class sets
     * it back to true.
     */
    public Boolean pristine = Boolean.TRUE;

    public EditTextWithDel(Context context) {
        super(context);
        this.initView(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }


    public void hideDeleteIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setAlwaysHideDelete(Boolean alwaysHideDelete) {
        this.alwaysHideDelete = alwaysHideDelete;
    }

    public final void initView(Context context) {
        // The drawable is looked up by resource name at runtime through ResourcesUtil;
        // Context.getDrawable needs API level 21 or later.
        deleteDrawable = context.getDrawable(ResourcesUtil.getDrawableId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        setCompoundDrawablePadding(PixUtils.dp2px(2));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (isPristine(EditTextWithDel.this)) {
                    if (charSequence != null && charSequence.length() > 0) {
                        setPristine(EditTextWithDel.this, Boolean.FALSE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshDeleteIcon(EditTextWithDel.this);
            }
        });
        updateDeleteIcon();
    }

    public final void updateDeleteIcon() {
        if (alwaysHideDelete) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            try {
                if (length() < 1 || !hasFocus()) {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, null);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (alwaysHideDelete) {
            return;
        }
        if (!focused) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // With empty text the icon is left as is; it is normally already gone, removed when
            // focus was last lost or when the text became empty.
            if (length() > 0) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, deleteDrawable, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (alwaysHideDelete) {
            return super.onTouchEvent(event);
        }
        if (deleteDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (getCompoundDrawables()[2] != null) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Index 2 of getCompoundDrawables is the right drawable, the icon that
                    // updateDeleteIcon sets.
                    Rect bounds = getCompoundDrawables()[2].getBounds();
                    int iconHeight = bounds.height();
                    int iconTop = (getHeight() - iconHeight) / 2;
                    // Horizontally, the hit area is the strip between the text's right edge and
                    // the view's right padding; vertically, it is the icon's height centred in the
                    // view. Example: width 300, getPaddingRight 10 and getTotalPaddingRight 56
                    // accept x from 245 to 289, and height 100 with a 40 px icon gives iconTop 30
                    // and accepts y from 31 to 69.
                    boolean isInnerWidth = (x > getWidth() - getTotalPaddingRight())
                            && (x < getWidth() - getPaddingRight());
                    boolean isInnerHeight = y > iconTop && y < iconTop + iconHeight;
                    if (isInnerWidth && isInnerHeight) {
                        // Clearing the text fires the watcher, whose afterTextChanged hides the
                        // icon again; the event still goes on to super below.
                        this.setText("");
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public static void refreshDeleteIcon(EditTextWithDel editTextWithDel) {
        editTextWithDel.updateDeleteIcon();

    }

    public static Boolean isPristine(EditTextWithDel editTextWithDel) {
        return editTextWithDel.pristine;
    }

    public static Boolean setPristine(EditTextWithDel editTextWithDel, Boolean pristine) {
        editTextWithDel.pristine = pristine;
        return pristine;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
