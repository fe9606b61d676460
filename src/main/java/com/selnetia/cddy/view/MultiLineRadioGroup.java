package com.selnetia.cddy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup whose buttons may sit at any depth, for example in several LinearLayout rows.
 * Every RadioButton found in an added view joins the group, at most one of them is checked, and
 * each change of the checked id is reported as RadioGroup does. -1 means no button is checked.
 */
public class MultiLineRadioGroup extends LinearLayout {

    private int mCheckedId = -1;
    /**
     * Set while the group itself changes a button, so the button's callback does not act on it.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            if (mCheckedId != -1) {
                setCheckedStateForView(mCheckedId, false);
            }
            setCheckedId(buttonView.getId());
        }
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A button that is already checked when added becomes the checked one, and the one checked
     * before is unchecked. The listener hears of it once the view is in the group.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int checkedId = joinButtons(child, -1);
        if (checkedId != -1 && mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }
        super.addView(child, index, params);
        if (checkedId != -1) {
            setCheckedId(checkedId);
        }
    }

    /**
     * Hooks every RadioButton under view into the group and returns the id of the last checked
     * one, or checkedId when none is checked.
     */
    private int joinButtons(View view, int checkedId) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.isChecked()) {
                checkedId = button.getId();
            }
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                checkedId = joinButtons(group.getChildAt(i), checkedId);
            }
        }
        return checkedId;
    }

    /**
     * Checks the button with this id and unchecks the one checked before. Checking the id that is
     * already checked does nothing; -1 clears the selection.
     */
    public void check(int id) {
        if (id != -1 && id == mCheckedId) {
            return;
        }
        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != -1) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    /**
     * Unchecks every button; the listener is told -1.
     */
    public void clearCheck() {
        check(-1);
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        RadioButton button = findRadioButton(this, viewId);
        if (button != null) {
            mProtectFromCheckedChange = true;
            button.setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    private RadioButton findRadioButton(View view, int id) {
        if (view instanceof RadioButton) {
            return view.getId() == id ? (RadioButton) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = findRadioButton(group.getChildAt(i), id);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiLineRadioGroup group, int checkedId);
    }
}
