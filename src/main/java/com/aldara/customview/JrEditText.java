/*
 * An EditText whose text size, width, height, padding and margin are given as fractions of the
 * screen's pixel size rather than fixed units. The attribute constructor reads
 * "numerator/denominator" strings from the ratioview styleable, turns them into doubles and stores
 * them in fields, applying only the text size at once. Size, margin and padding are written into
 * the view's layout params later, on the first draw pass and the first measure pass, each guarded
 * by its own flag. Horizontal values scale against dm.widthPixels and vertical ones against
 * dm.heightPixels. The IiceUI methods expose the text as the value and fieldtag as the key.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.aldara.customviewhelper.IiceUI;

import aldara.example.aldara_libs.R;

public class JrEditText extends EditText implements IiceUI
{
    /**
     * Kept so the text-size setters can pass it to DensityUtil.px2dip when converting pixels.
     */
    private Context context;

    /**
     * Read from attribute index 25; returned by getKey and compared against the text in isPollute,
     * and null when the one-argument constructor is used.
     */
    String fieldtag;

    int pxwidth;

    int pxheight;

    /**
     * Fraction of screen width, 0 when the attribute is absent; only positive values are applied
     * in _draw and _draw2.
     */
    double widthRatio;

    double heightRatio;

    /**
     * Single ratio copied to all four padding sides when the combined padding attribute has fewer
     * than three comma-separated parts.
     */
    double getpadding;

    /**
     * Per-side padding ratios; each is applied only when greater than 0, so a zero or negative
     * side leaves the view's padding on that side untouched.
     */
    double getpaddingleft;

    double getpaddingtop;

    double getpaddingright;

    double getpaddingbottom;

    /**
     * Margin ratios follow the same scheme as padding, but a side is applied whenever it is
     * nonzero, so negative margins pass through.
     */
    double getmargin;

    double getmarginleft;

    double getmargintop;

    double getmarginright;

    double getmarginbottom;

    /**
     * Captured in both constructors; every ratio is multiplied by widthPixels or heightPixels from
     * this object and cast to int, truncating toward zero.
     */
    public DisplayMetrics dm = null;

    /**
     * Pixel padding cached by the single-side padding setters.
     */
    private int tleft = 0;

    private int ttop = 0;

    private int tright = 0;

    private int tbottom = 0;

    /**
     * Cleared by _draw after its first run, so the layout-param writes, each of which calls
     * setLayoutParams and requests a new layout, happen once rather than on every frame.
     */
    private boolean isDraw = true;

    /**
     * Same one-shot guard for _draw2, which runs from onMeasure.
     */
    private boolean isDraw2 = true;

    /**
     * No attributes are read here, so every ratio stays 0 and the draw and measure passes change
     * nothing until the public setters are called.
     */
    public JrEditText(Context context)
    {
        super(context);
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
    }

    /**
     * Attributes are read by position in R.styleable.ratioview: 0 and 1 for text size, 2 and 3 for
     * width and height, 8 to 12 for padding, 13 to 17 for margin, 25 for the field tag.
     */
    public JrEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        dm = context.getResources().getDisplayMetrics();

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ratioview);

        // fieldtag
        fieldtag = typedArray.getString(25);

        // textview专属
        String wratio = typedArray.getString(0);
        // The width-based text ratio wins when present; the height one is used only as a fallback.
        String hratio = typedArray.getString(1);

        double textratio = 0;
        int textSize = 0;
        int screan = 0;

        // If both text ratios are absent, splitting the null hratio throws and the catch leaves
        // the default text size in place, as it does for any unparsable ratio.
        try
        {
            if (wratio != null && !wratio.isEmpty())
            {
                String[] ratiowidth = wratio.split("/");
                // Example: "1/20" on a screen 1080 px wide gives 0.05, then 54 px. A zero
                // denominator yields Infinity, which the int cast turns into Integer.MAX_VALUE.
                textratio = Double.valueOf(ratiowidth[0]) / Double.valueOf(ratiowidth[1]);

                screan = dm.widthPixels;

            }
            else
            {
                String[] ratioheight = hratio.split("/");
                textratio = Double.valueOf(ratioheight[0]) / Double.valueOf(ratioheight[1]);

                screan = dm.heightPixels;
            }

            textSize = (int) (screan * textratio);
            // The pixel size goes through DensityUtil.px2dip before setTextSize, whose
            // single-argument form takes scaled-pixel units.
            textSize = DensityUtil.px2dip(context, textSize);
            setTextSize(textSize);
        }
        catch (Exception e)
        {
        }

        // size比例
        String widthstr = typedArray.getString(2);

        String heightstr = typedArray.getString(3);
        pxwidth = WindowManager.LayoutParams.WRAP_CONTENT;
        pxheight = WindowManager.LayoutParams.WRAP_CONTENT;

        // These size parses sit outside any try, so a value that is not two numbers around one
        // slash makes the constructor throw. Example: "1/2" stores 0.5, later 540 px on a 1080 px
        // wide screen.
        if (widthstr != null && !widthstr.isEmpty())
        {
            String[] ratiowidth = widthstr.split("/");
            widthRatio = Double.valueOf(ratiowidth[0])
                    / Double.valueOf(ratiowidth[1]);
        }

        if (heightstr != null && !heightstr.isEmpty())
        {
            String[] ratioheight = heightstr.split("/");
            heightRatio = Double.valueOf(ratioheight[0])
                    / Double.valueOf(ratioheight[1]);
        }

        // padding比例
        String ratiopadding = typedArray.getString(8);
        String paddingleft = typedArray.getString(9);
        String paddingtop = typedArray.getString(10);
        String paddingright = typedArray.getString(11);
        String paddingbottom = typedArray.getString(12);
        String[] ratiopaddings = null;

        // The combined padding is split on commas; fewer than three parts means the whole string
        // is read as one ratio, e.g. "1/20" sets all four sides to 0.05.
        if (ratiopadding != null)
        {
            ratiopaddings = ratiopadding.split(",");
        }

        if (ratiopaddings != null)
        {
            try
            {
                // With exactly three parts, left, top and right are assigned before reading index
                // 3 throws; the catch then leaves bottom at its previous value.
                if (ratiopaddings.length < 3)
                {
                    getpadding = Double.valueOf(ratiopadding.split("/")[0])
                            / Double.valueOf(ratiopadding.split("/")[1]);

                    getpaddingleft = getpadding;
                    getpaddingtop = getpadding;
                    getpaddingright = getpadding;
                    getpaddingbottom = getpadding;

                }
                else
                {
                    getpaddingleft = Double.valueOf(ratiopaddings[0].split("/")[0])
                            / Double.valueOf(ratiopaddings[0].split("/")[1]);

                    getpaddingtop = Double.valueOf(ratiopaddings[1].split("/")[0])
                            / Double.valueOf(ratiopaddings[1].split("/")[1]);

                    getpaddingright = Double.valueOf(ratiopaddings[2].split("/")[0])
                            / Double.valueOf(ratiopaddings[2].split("/")[1]);

                    getpaddingbottom = Double.valueOf(ratiopaddings[3].split("/")[0])
                            / Double.valueOf(ratiopaddings[3].split("/")[1]);
                }
            }
            catch (Exception e)
            {
            }
        }

        // These per-side attributes are parsed after the combined one, so a side given here
        // overrides it; they run outside the try, so a malformed value throws from the
        // constructor.
        if (paddingleft != null && paddingleft != "")
            getpaddingleft = Double.valueOf(paddingleft.split("/")[0])
                    / Double.valueOf(paddingleft.split("/")[1]);
        if (paddingtop != null && !paddingtop.isEmpty())
            getpaddingtop = Double.valueOf(paddingtop.split("/")[0])
                    / Double.valueOf(paddingtop.split("/")[1]);
        if (paddingright != null && paddingright != "")
            getpaddingright = Double.valueOf(paddingright.split("/")[0])
                    / Double.valueOf(paddingright.split("/")[1]);
        if (paddingbottom != null && paddingbottom != "")
            getpaddingbottom = Double.valueOf(paddingbottom.split("/")[0])
                    / Double.valueOf(paddingbottom.split("/")[1]);

        // marign比例
        String ratiomargin = typedArray.getString(13);
        String marginleft = typedArray.getString(14);
        String margintop = typedArray.getString(15);
        String marginright = typedArray.getString(16);
        String marginbottom = typedArray.getString(17);
        String[] ratiomargins = null;

        // Margins use the same comma and slash format and fallback rules as padding above.
        if (ratiomargin != null && ratiomargin != "")
        {
            ratiomargins = ratiomargin.split(",");

            try
            {
                if (ratiomargins.length < 3)
                {
                    getmargin = Double.valueOf(ratiomargin.split("/")[0])
                            / Double.valueOf(ratiomargin.split("/")[1]);

                    getmarginleft = getmargin;
                    getmargintop = getmargin;
                    getmarginright = getmargin;
                    getmarginbottom = getmargin;

                }
                else
                {
                    getmarginleft = Double.valueOf(ratiomargins[0].split("/")[0])
                            / Double.valueOf(ratiomargins[0].split("/")[1]);

                    getmargintop = Double.valueOf(ratiomargins[1].split("/")[0])
                            / Double.valueOf(ratiomargins[1].split("/")[1]);

                    getmarginright = Double.valueOf(ratiomargins[2].split("/")[0])
                            / Double.valueOf(ratiomargins[2].split("/")[1]);

                    getmarginbottom = Double.valueOf(ratiomargins[3].split("/")[0])
                            / Double.valueOf(ratiomargins[3].split("/")[1]);
                }
            }
            catch (Exception e)
            {
            }
        }

        // Per-side margin attributes override the combined value, again outside the try.
        if (marginleft != null && marginleft != "")
            getmarginleft = Double.valueOf(marginleft.split("/")[0])
                    / Double.valueOf(marginleft.split("/")[1]);
        if (margintop != null && margintop != "")
            getmargintop = Double.valueOf(margintop.split("/")[0])
                    / Double.valueOf(margintop.split("/")[1]);
        if (marginright != null && marginright != "")
            getmarginright = Double.valueOf(marginright.split("/")[0])
                    / Double.valueOf(marginright.split("/")[1]);
        if (marginbottom != null && marginbottom != "")
            getmarginbottom = Double.valueOf(marginbottom.split("/")[0])
                    / Double.valueOf(marginbottom.split("/")[1]);

        // Recycled only after the last getString, since a TypedArray must not be read after
        // recycle.
        typedArray.recycle();

    }

    /**
     * Returns the parsed fraction, or 0 when none was given, which is also the value that disables
     * width changes.
     */
    public double getWidthRatio()
    {
        return widthRatio;
    }

    public double getHeightRatio()
    {
        return heightRatio;
    }

    /**
     * Unlike the constructor, this always scales against screen height. Example: 0.03 on a 1920 px
     * tall screen gives 57 px, then px2dip.
     */
    public void SetTextSize(double textSize)
    {
        int ratioSize = (int) (dm.heightPixels * textSize);
        setTextSize(DensityUtil.px2dip(context, ratioSize));
    }

    /**
     * Does nothing unless both fractions are positive. It edits the existing layout params in
     * place, so the view must already have them, as it does once added to a parent.
     */
    public void SetSize(double width, double height)
    {
        if (width > 0 && height > 0)
        {
            int ratiowidth = (int) (dm.widthPixels * width);
            int ratioheight = (int) (dm.heightPixels * height);

            ViewGroup.LayoutParams sizeParams = getLayoutParams();

            sizeParams.width = ratiowidth;
            sizeParams.height = ratioheight;

            setLayoutParams(sizeParams);
        }
    }

    /**
     * Width-only form of SetSize; a non-positive fraction leaves the width as it is.
     */
    public void SetWidth(double width)
    {
        if (width > 0)
        {
            int ratiowidth = (int) (dm.widthPixels * width);

            ViewGroup.LayoutParams sizeParams = getLayoutParams();

            sizeParams.width = ratiowidth;

            setLayoutParams(sizeParams);
        }
    }

    /**
     * Height-only form of SetSize; a non-positive fraction leaves the height as it is.
     */
    public void SetHeight(double height)
    {
        if (height > 0)
        {
            int ratioheight = (int) (dm.heightPixels * height);

            ViewGroup.LayoutParams sizeParams = getLayoutParams();

            sizeParams.height = ratioheight;

            setLayoutParams(sizeParams);
        }
    }

    /**
     * Sides with a fraction of zero or less become 0 px rather than keeping their current padding,
     * and the tleft to tbottom cache is not updated.
     */
    public void SetPadding(double left, double top, double right, double Bottom)
    {
        int ratiopaddingleft = 0;
        int ratiopaddingtop = 0;
        int ratiopaddingright = 0;
        int ratiopaddingbottom = 0;

        if (left > 0)
            ratiopaddingleft = (int) (dm.widthPixels * left);

        if (top > 0)
            ratiopaddingtop = (int) (dm.heightPixels * top);

        if (right > 0)
            ratiopaddingright = (int) (dm.widthPixels * right);

        if (Bottom > 0)
            ratiopaddingbottom = (int) (dm.heightPixels * Bottom);

        setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
                ratiopaddingbottom);
    }

    /**
     * No sign check is made here. The same fraction yields different pixels per axis: 0.02 on
     * 1080×1920 gives 21 px left and right, 38 px top and bottom.
     */
    public void SetPadding(double padding)
    {
        int ratiopaddingleft = (int) (dm.widthPixels * padding);
        int ratiopaddingtop = (int) (dm.heightPixels * padding);
        int ratiopaddingright = (int) (dm.widthPixels * padding);
        int ratiopaddingbottom = (int) (dm.heightPixels * padding);

        setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
                ratiopaddingbottom);
    }

    /**
     * The single-side padding setters keep the view's current padding on the other sides, and a
     * ratio of zero or less keeps the side's previous cached value.
     */
    public void SetPaddingleft(double left)
    {
        // A later SetPadding call does not reset tleft, so calling this with 0 restores the value
        // cached here rather than the current left padding.
        if (left > 0)
            tleft = (int) (dm.widthPixels * left);

        setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void SetPaddingright(double right)
    {
        if (right > 0)
            tright = (int) (dm.widthPixels * right);

        setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());
    }

    public void SetPaddingtop(double top)
    {
        if (top > 0)
            ttop = (int) (dm.heightPixels * top);

        setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());
    }

    public void SetPaddingbottom(double bottom)
    {
        if (bottom > 0)
            tbottom = (int) (dm.heightPixels * bottom);

        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
    }

    /**
     * Casts the layout params to MarginLayoutParams, so the parent must supply that type or the
     * cast throws. A zero margin sets all four sides to 0.
     */
    public void SetMargin(double margin)
    {
        int ratiomarginleft = 0;
        int ratiomargintop = 0;
        int ratiomarginright = 0;
        int ratiomarginbottom = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        if (margin != 0)
        {
            ratiomarginleft = (int) (dm.widthPixels * margin);
            ratiomargintop = (int) (dm.heightPixels * margin);
            ratiomarginright = (int) (dm.widthPixels * margin);
            ratiomarginbottom = (int) (dm.heightPixels * margin);
        }

        marginParams.setMargins(ratiomarginleft, ratiomargintop,
                ratiomarginright, ratiomarginbottom);

        setLayoutParams(marginParams);
    }

    /**
     * Each side with a zero fraction is set to 0 px; nonzero sides, negatives included, scale by
     * the matching screen axis.
     */
    public void SetMargin(double left, double top, double right, double bottom)
    {
        int ratiomarginleft = 0;
        int ratiomargintop = 0;
        int ratiomarginright = 0;
        int ratiomarginbottom = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        if (left != 0)
            ratiomarginleft = (int) (dm.widthPixels * left);
        if (top != 0)
            ratiomargintop = (int) (dm.heightPixels * top);
        if (right != 0)
            ratiomarginright = (int) (dm.widthPixels * right);
        if (bottom != 0)
            ratiomarginbottom = (int) (dm.heightPixels * bottom);

        marginParams.setMargins(ratiomarginleft, ratiomargintop,
                ratiomarginright, ratiomarginbottom);

        setLayoutParams(marginParams);
    }

    /**
     * The other three margins are copied from the current params. Unlike the single-side padding
     * setters, a zero fraction here sets the side to 0 instead of keeping a cached value.
     */
    public void SetMarginleft(double left)
    {
        int ratiomarginleft = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        if (left != 0)
            ratiomarginleft = (int) (dm.widthPixels * left);

        marginParams.setMargins(ratiomarginleft, marginParams.topMargin,
                marginParams.rightMargin, marginParams.bottomMargin);

        setLayoutParams(marginParams);
    }

    /**
     * Top counterpart of SetMarginleft, scaled by screen height.
     */
    public void SetMargintop(double top)
    {
        int ratiomargintop = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        if (top != 0)
            ratiomargintop = (int) (dm.heightPixels * top);

        marginParams.setMargins(marginParams.leftMargin, ratiomargintop,
                marginParams.rightMargin, marginParams.bottomMargin);

        setLayoutParams(marginParams);
    }

    /**
     * Right counterpart of SetMarginleft, scaled by screen width.
     */
    public void SetMarginright(double right)
    {
        int ratiomarginright = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        if (right != 0)
            ratiomarginright = (int) (dm.widthPixels * right);

        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin,
                ratiomarginright, marginParams.bottomMargin);

        setLayoutParams(marginParams);
    }

    /**
     * Bottom counterpart of SetMarginleft, scaled by screen height.
     */
    public void SetMarginbottom(double bottom)
    {
        int ratiomarginbottom = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        if (bottom != 0)
            ratiomarginbottom = (int) (dm.heightPixels * bottom);

        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin,
                marginParams.rightMargin, ratiomarginbottom);

        setLayoutParams(marginParams);
    }

    /**
     * The frame is drawn first with the current params; the changes made by _draw take effect on
     * the layout pass they request.
     */
    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        _draw();

    }

    /**
     * Order is size, then margin, then padding. The four-side setter is used only when every side
     * is set; otherwise each set side goes through its single-side setter so unset sides keep
     * their current values. Example: margin left 0.05 alone on 1080 px gives SetMarginleft, 54 px.
     */
    private void _draw()
    {
        if (isDraw)
        {
            if (widthRatio > 0 && heightRatio > 0)
            {
                SetSize(widthRatio, heightRatio);
            }
            else
            {
                if (widthRatio > 0)
                    SetWidth(widthRatio);
                if (heightRatio > 0)
                    SetHeight(heightRatio);
            }

            if (getmarginleft != 0 && getmargintop != 0 && getmarginright != 0
                    && getmarginbottom != 0)
            {
                SetMargin(getmarginleft, getmargintop, getmarginright,
                        getmarginbottom);
            }
            else
            {
                if (getmarginleft != 0)
                    SetMarginleft(getmarginleft);
                if (getmargintop != 0)
                    SetMargintop(getmargintop);
                if (getmarginright != 0)
                    SetMarginright(getmarginright);
                if (getmarginbottom != 0)
                    SetMarginbottom(getmarginbottom);
            }

            if (getpaddingleft > 0 && getpaddingtop > 0 && getpaddingright > 0
                    && getpaddingbottom > 0)
            {
                SetPadding(getpaddingleft, getpaddingtop, getpaddingright,
                        getpaddingbottom);
            }
            else
            {
                if (getpaddingleft > 0)
                    SetPaddingleft(getpaddingleft);
                if (getpaddingtop > 0)
                    SetPaddingtop(getpaddingtop);
                if (getpaddingright > 0)
                    SetPaddingright(getpaddingright);
                if (getpaddingbottom > 0)
                    SetPaddingbottom(getpaddingbottom);
            }

            // Cleared last, so the block runs at most once per instance.
            isDraw = false;
        }
    }

    /**
     * Same steps as _draw under its own flag; whichever of the measure and draw passes comes first
     * applies the ratios, and the other applies them once more.
     */
    private void _draw2()
    {
        if (isDraw2)
        {
            if (widthRatio > 0 && heightRatio > 0)
            {
                SetSize(widthRatio, heightRatio);
            }
            else
            {
                if (widthRatio > 0)
                    SetWidth(widthRatio);
                if (heightRatio > 0)
                    SetHeight(heightRatio);
            }

            if (getmarginleft != 0 && getmargintop != 0 && getmarginright != 0
                    && getmarginbottom != 0)
            {
                SetMargin(getmarginleft, getmargintop, getmarginright,
                        getmarginbottom);
            }
            else
            {
                if (getmarginleft != 0)
                    SetMarginleft(getmarginleft);
                if (getmargintop != 0)
                    SetMargintop(getmargintop);
                if (getmarginright != 0)
                    SetMarginright(getmarginright);
                if (getmarginbottom != 0)
                    SetMarginbottom(getmarginbottom);
            }

            if (getpaddingleft > 0 && getpaddingtop > 0 && getpaddingright > 0
                    && getpaddingbottom > 0)
            {
                SetPadding(getpaddingleft, getpaddingtop, getpaddingright,
                        getpaddingbottom);
            }
            else
            {
                if (getpaddingleft > 0)
                    SetPaddingleft(getpaddingleft);
                if (getpaddingtop > 0)
                    SetPaddingtop(getpaddingtop);
                if (getpaddingright > 0)
                    SetPaddingright(getpaddingright);
                if (getpaddingbottom > 0)
                    SetPaddingbottom(getpaddingbottom);
            }

            isDraw2 = false;
        }
    }

    /**
     * super.onMeasure runs first so the measured size is set before _draw2 changes the layout
     * params, which requests a further layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        _draw2();
    }

    /**
     * Text is returned as a String, never null, since getText is converted with toString.
     */
    @Override
    public String getValue()
    {
        return this.getText().toString();
    }

    @Override
    public void setValue(String value)
    {
        this.setText(value);

    }

    @Override
    public String getKey()
    {
        return this.fieldtag;
    }

    /**
     * True whenever the text differs from fieldtag, including when fieldtag is null, since
     * equals(null) is false. Example: text "abc" with tag "name" gives true.
     */
    @Override
    public boolean isPollute()
    {
        return !getValue().equals(fieldtag);
    }

    /**
     * TextView treats null text as empty, so getValue returns an empty string afterwards.
     */
    @Override
    public void clear()
    {
        this.setText(null);
    }
}
