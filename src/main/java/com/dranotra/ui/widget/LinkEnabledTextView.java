/*
 * Turns plain text into a TextView whose @-names and web addresses can be clicked, and passes each
 * click to a listener. gatherLinksForText runs two regex passes through gatherLinks. Each match
 * becomes a Hyperlink holding its range and an InternalURLSpan, and those spans are attached to a
 * SpannableString that becomes the view's text. A click on a span calls the listener given to
 * setOnTextLinkClickListener with the matched substring, so that listener must be set before the
 * user can tap a link.
 */
package com.dranotra.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkEnabledTextView extends TextView {

  private TextLinkClickListener mListener;

  Pattern screenNamePattern  = Pattern.compile("(@[a-zA-Z0-9_.]+)");
  Pattern hashTagsPattern    = Pattern.compile("(#[a-zA-Z0-9_-]+)");
  Pattern hyperLinksPattern  = Patterns.WEB_URL;

  private SpannableString linkableText;

  private ArrayList<Hyperlink> listOfMentions = new ArrayList<Hyperlink>();
  private ArrayList<Hyperlink>  listOfLinks = new ArrayList<Hyperlink>();

  public LinkEnabledTextView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Both lists are replaced on every call, so spans from an earlier text are not carried over.
   * Screen names are gathered before web addresses, and both go into the same list.
   */
  public void gatherLinksForText(@NonNull String text) {
    listOfMentions = new ArrayList<Hyperlink>();
    listOfLinks = new ArrayList<Hyperlink>();

    linkableText = new SpannableString(text);
    gatherLinks(listOfMentions, linkableText, screenNamePattern);
    gatherLinks(listOfMentions, linkableText, hyperLinksPattern);

    for (int i = 0; i < listOfMentions.size(); i++) {
      Hyperlink HL = listOfMentions.get(i);
      linkableText.setSpan(HL.span, HL.start, HL.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // BufferType.SPANNABLE keeps the attached spans on the displayed text.
    setText(linkableText, BufferType.SPANNABLE);
  }

  /**
   * Appends one Hyperlink per match in s, in the order found, and adds nothing when there is no
   * match. Start is inclusive and end exclusive, which is the range setSpan expects.
   */
  private final void gatherLinks(@NonNull ArrayList<Hyperlink> links, @NonNull Spannable s,
      @NonNull Pattern pattern)
  {
    Matcher m = pattern.matcher(s);
    while (m.find()) {
      int start = m.start();
      int end = m.end();

      Hyperlink spec = new Hyperlink();
      spec.textSpan = s.subSequence(start, end);
      spec.span = new InternalURLSpan(spec.textSpan.toString());
      spec.start = start;
      spec.end = end;

      links.add(spec);
    }
  }

  public TextLinkClickListener getOnTextLinkClickListener() {
    return mListener;
  }

  /*
   * This is our linkable span which enables our click Events
   *
   */
  public class InternalURLSpan extends ClickableSpan {

    private String clickedSpan;

    public InternalURLSpan(String clickedString) {
      clickedSpan = clickedString;
    }

    @Override
    public void onClick(View textView) {
      // Passes the exact matched text, such as "@ann.b", to the listener.
      mListener.onTextLinkClick(textView, clickedSpan);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
      super.updateDrawState(ds);
      // Keeps the link color that ClickableSpan applies but drops its underline.
      ds.setUnderlineText(false); // set to false to remove underline
    }
  }

  /*
   * Holds a matched span together with its range in the text
   *
   */
  class Hyperlink {
    CharSequence textSpan;
    InternalURLSpan span;

    int start;
    int end;
  }

  public interface TextLinkClickListener {
    void onTextLinkClick(View textView, String clickedString);
  }

  public void setOnTextLinkClickListener(TextLinkClickListener newListener) {
    mListener = newListener;
  }
}
