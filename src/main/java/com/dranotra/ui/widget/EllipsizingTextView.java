/*
 * Shows a text view's text cut to a maximum line count with an ellipsis appended, doing the
 * cutting itself at draw time. Text set from outside is stored as the full text and marks the view
 * stale. onDraw then rebuilds the shortened text from StaticLayout measurements and sets it while
 * a flag makes onTextChanged ignore it. Listeners are told only when the ellipsized state flips.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranotra.R;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    private final List<EllipsizeListener>  ellipsizeListeners = new ArrayList<EllipsizeListener>();
    private boolean isEllipsized;
    /**
     * Set by outside text changes and setMaxLines, and cleared by resetText; onDraw rebuilds the
     * text only while it is set.
     */
    private boolean isStale;
    /**
     * True only while resetText sets the shortened text, so that onTextChanged keeps the full
     * text.
     */
    private boolean programmaticChange;
    private String  fullText;
    private String  mEllipsis = " ...";
    /**
     * -1 means no line limit.
     */
    private int     maxLines = -1;
    private float   lineSpacingMultiplier = 1.0f;
    private float   lineAdditionalVerticalPadding = 0.0f;

    /**
     * This constructor skips syncFromSuper, so it keeps the field defaults: no limit, multiplier
     * 1.0 and no extra spacing.
     */
    public EllipsizingTextView(@NonNull Context context) {
        super(context);
    }

    public EllipsizingTextView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        syncFromSuper();
    }

    public EllipsizingTextView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        syncFromSuper();
    }

    private void syncFromSuper() {
        final int superMax = super.getMaxLines();
        // TextView reports Integer.MAX_VALUE when it has no limit, and that value is stored as -1.
        maxLines = superMax == Integer.MAX_VALUE ? -1 : superMax;
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineAdditionalVerticalPadding = getLineSpacingExtra();
    }

    public void addEllipsizeListener(@Nullable EllipsizeListener listener) {
        // A null listener is rejected when added, so the notify loop never meets one.
        if (listener == null)
            throw new NullPointerException();

        ellipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines   = maxlines;
        isStale         = true;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineAdditionalVerticalPadding  = add;
        this.lineSpacingMultiplier          = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected; this view does its own ellipsizing
    }

    @Override
    protected void onTextChanged(@NonNull final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);

        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }
    }

    @Override
    protected void onDraw(@NonNull final Canvas canvas) {
        if (isStale) {
            // Turns off the built-in ellipsizing so that the text is not cut a second time.
            super.setEllipsize(null);
            resetText();
        }

        super.onDraw(canvas);
    }

    private void resetText() {
        boolean    ellipsized       = false;
        final int  maxLines         = getMaxLines();
        String     workingText      = fullText;

        SpannableString  spanEllipsis   = null;

        if (maxLines != -1) {
            final Layout workingLayout = createWorkingLayout(workingText);

            if (workingLayout.getLineCount() > maxLines) {
                // Keeps the text up to the end of the last allowed line, e.g. getLineEnd(1) for
                // two lines, with whitespace trimmed.
                workingText = fullText.substring(0, workingLayout.getLineEnd(maxLines - 1)).trim();

                // Drops one character at a time until the text plus the ellipsis fits, stopping
                // when the text is empty.
                while (createWorkingLayout(workingText + mEllipsis).getLineCount() > maxLines) {
                    final int lastCharIndex = workingText.length() - 1;

                    if (lastCharIndex == -1)
                        break;

                    workingText = workingText.substring(0, lastCharIndex);
                }

                workingText += mEllipsis;

                if (!mEllipsis.equals(" ...")) {
                    spanEllipsis = new SpannableString(workingText);
                    // The span colors a custom ellipsis from its fifth character to the end of the
                    // text.
                    spanEllipsis.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.see_more)),
                            workingText.length() - mEllipsis.length() + 4,
                            workingText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                ellipsized = true;
            }
        }

        // Sets the text only when it differs, which avoids a needless text change and redraw.
        if (!workingText.equals(getText())) {
            programmaticChange  = true;

            try {
                if (ellipsized) {
                    if (spanEllipsis != null)
                        setText(spanEllipsis);
                    else
                        setText(workingText);
                } else {
                    setText(workingText);
                }

            } finally {
                // Cleared in finally so that a failing setText cannot leave later text changes
                // ignored.
                programmaticChange = false;
            }
        }

        isStale = false;

        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;

            for (final EllipsizeListener listener : ellipsizeListeners)
                listener.ellipsizeStateChanged(ellipsized);
        }
    }

    @NonNull
    private Layout createWorkingLayout(@NonNull String workingText) {
        // Lines are laid out at the content width, that is the view width minus the side paddings.
        return new StaticLayout(workingText, getPaint(), (getWidth() - getPaddingLeft() - getPaddingRight()), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineAdditionalVerticalPadding, false);
    }

    public void setEllipsisText(String mEllipsis) {
        // The new ellipsis is used only the next time resetText runs, which happens when the view
        // is stale.
        this.mEllipsis = mEllipsis;
    }

    public interface EllipsizeListener {
        public void ellipsizeStateChanged(boolean ellipsized);
    }
}
