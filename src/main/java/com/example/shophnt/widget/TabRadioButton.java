package com.example.shophnt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

// bottom tab of HomeActivity
public class TabRadioButton extends RadioButton {

    public TabRadioButton(Context context) {
        super(context);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
