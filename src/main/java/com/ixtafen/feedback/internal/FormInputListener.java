/*
 * Abstract base that joins the click, checked-change, text and focus listener interfaces so one
 * subclass can serve form views.
 */
package com.ixtafen.feedback.internal;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

public abstract class FormInputListener
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        TextWatcher,
        View.OnFocusChangeListener {
}
