/*
 * Inflates a bullet layout of an image and a text line, then applies the view's XML attributes:
 * one sets the bullet image, the other names a string resource whose text goes through
 * setFormattedText. The text can later be replaced from a resource, from a marked-up string via
 * the spannable generator, or with a ready CharSequence through setText. The inner views are
 * looked up during construction, so every setter depends on initView having run first.
 */
package com.cp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coulombtech.R;
import com.cp.util.text.SegmentedBoldSpannableGenerator;

public class BulletView extends LinearLayout
{

  public TextView bulletText;
  /**
   * Stays 0 unless the text attribute names a resource; it then holds the id read from XML.
   */
  public int      textResId;


  public BulletView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    textResId = 0;
    initView(context, attrs);
  }


  public BulletView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    textResId = 0;
    initView(context, attrs);
  }


  public final void setTextFromResource(int resId)
  {
    // getText keeps resource styling, but toString drops it, so only the {!} markers carry
    // formatting into the generator.
    String text = getContext().getResources().getText(resId).toString();
    setFormattedText(text);
  }


  public final void setFormattedText(String text)
  {
    // The marker {!} is written with regex escapes; the generator's result replaces whatever the
    // TextView held.
    Spannable spannable = new SegmentedBoldSpannableGenerator().generateSpannable(text, "\\{\\!\\}");
    bulletText.setText(spannable);
  }


  public final void initView(Context context, AttributeSet attrs)
  {
    // Inflation must come first, because both findViewById lookups and the attribute handlers
    // below need the children to exist.
    View.inflate(getContext(), R.layout.bullet_view, this);
    bulletText = (TextView) findViewById(R.id.TextView_bulletText);
    TypedArray a = context.obtainStyledAttributes(attrs, com.dradaza.app.R.styleable.BulletView);
    int n = a.getIndexCount();
    // getIndexCount covers only attributes actually set in XML, so unset ones are skipped instead
    // of being read with defaults.
    for (int i = 0; i < n; i++)
    {
      int attr = a.getIndex(i);
      switch (attr)
      {
        // Styleable index 0 is the image; a zero resource id leaves the layout's default image in
        // place.
        case 0:
          int imgResourceId = a.getResourceId(attr, 0);
          if (imgResourceId != 0)
          {
            ImageView bulletImage = (ImageView) findViewById(R.id.ImageView_bulletImage);
            bulletImage.setImageResource(imgResourceId);
          }
          break;

        case 1:
          textResId = a.getResourceId(attr, 0);
          if (textResId != 0)
          {
            setTextFromResource(textResId);
          }
          break;
      }
    }
    // The TypedArray must not be read after it is recycled.
    a.recycle();
  }


  // Allow the user to send formatted values.
  public void setText(CharSequence text)
  {
    bulletText.setText(text);
  }
}
