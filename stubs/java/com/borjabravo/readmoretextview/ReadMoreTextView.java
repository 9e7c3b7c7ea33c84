// A small working replacement of ReadMoreTextView (library not served here): a TextView that shows
// long text trimmed, followed by the collapsed label, and expands or collapses it on tap.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ReadMoreTextView extends TextView {
    /** Texts longer than this many characters are trimmed while collapsed. */
    private static final int TRIM_LENGTH = 240;
    private CharSequence fullText;
    private CharSequence collapsedLabel;
    private CharSequence expandedLabel;
    private boolean expanded;
    private boolean ready;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullText = getText();
        collapsedLabel = "...";
        expandedLabel = "";
        ready = true;
        setOnClickListener(v -> {
            expanded = !expanded;
            display();
        });
        display();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's own constructor calls this before the fields are set.
        if (!ready) {
            super.setText(text, type);
            return;
        }
        fullText = text == null ? "" : text;
        display();
    }

    public void setTrimCollapsedText(CharSequence text) {
        collapsedLabel = text;
        display();
    }

    public void setTrimExpandedText(CharSequence text) {
        expandedLabel = text;
        display();
    }

    private void display() {
        CharSequence shown = fullText;
        if (fullText.length() > TRIM_LENGTH) {
            shown = expanded ? TextUtils.concat(fullText, " ", expandedLabel)
                    : TextUtils.concat(fullText.subSequence(0, TRIM_LENGTH), "... ", collapsedLabel);
        }
        super.setText(shown, BufferType.NORMAL);
    }
}
