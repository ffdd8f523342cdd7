/*
 * Builds a CheckBox whose text size, width, height, padding and margins come from layout
 * attributes written as screen fractions such as "4/800" instead of pixels or dp. The attribute
 * constructor sets the text size at once and parses every other fraction into a double field. The
 * first onMeasure and the first draw each run a one-shot pass. That pass multiplies the fractions
 * by screen width (widths, left and right sides) or screen height (heights, top and bottom sides),
 * truncates them to whole pixels and applies them to padding or layout params. The IiceUI methods
 * expose the checked state as "1" or "0" under a key from another attribute, and report whether it
 * changed since the last setValue.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.aldara.customviewhelper.IiceUI;

import aldara.example.aldara_libs.R;

public class JrCheckBox extends CheckBox implements IiceUI {
    /**
     * Screen metrics captured in each constructor; every fraction-to-pixel conversion multiplies
     * by its widthPixels or heightPixels.
     */
    public DisplayMetrics dm = null;
    /**
     * Kept for the DensityUtil.px2dip call in SetTextSize.
     */
    private Context context;
    /**
     * Form key returned by getKey, read from attribute index 25; stays null when the one-argument
     * constructor is used.
     */
    String fieldtag;
    /**
     * Value reported by getValue right after the last setValue call.
     */
    private String loadedValue;
    /**
     * widthRatio and heightRatio are screen fractions, not pixels. 0 means the attribute was absent,
     * and the width and height setters are skipped.
     */
    int pxwidth, pxheight;
    /**
     * Padding and margin fractions stay 0 when absent. The sizing passes apply a padding side only
     * when it is above 0, and a margin side only when it is not 0.
     */
    double widthRatio, heightRatio,

    getpadding, getpaddingleft, getpaddingtop, getpaddingright,
            getpaddingbottom, getmargin, getmarginleft, getmargintop,
            getmarginright, getmarginbottom;
    /**
     * Last pixel padding each per-side setter computed. A call with a non-positive fraction
     * reapplies this stored value, starting from 0, instead of keeping the current padding.
     */
    private int tleft = 0;
    private int ttop = 0;
    private int tright = 0;
    private int tbottom = 0;
    /**
     * One-shot flags for the draw and measure passes. setLayoutParams requests a new layout, so
     * repeating the pass on every frame would keep triggering layouts.
     */
    private boolean isDraw = true;
    private boolean isDraw2 = true;

    public JrCheckBox(Context context) {
        super(context);
        this.context = context;
        // No attributes are read here, so all fractions stay 0 and neither sizing pass changes
        // anything.
        dm = context.getResources().getDisplayMetrics();
    }

    public JrCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
        // Indices used below: 0-1 text size, 2-3 width and height, 8-12 padding, 13-17 margins, 25
        // key.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ratioview);
        fieldtag = typedArray.getString(25);

        // text size as a fraction of the screen width (index 0) or height (index 1), e.g. "4/240"
        String wratio = typedArray.getString(0);
        String hratio = typedArray.getString(1);
        // The width fraction wins when both are given. Any parse error is swallowed and the
        // inherited text size stays, including the case where both attributes are absent and
        // hratio is null.
        try {
            double textratio;
            int screan;
            if (wratio != null && !wratio.isEmpty()) {
                String[] str = wratio.split("/");
                textratio = Double.valueOf(str[0]) / Double.valueOf(str[1]);
                screan = dm.widthPixels;
            } else {
                String[] str = hratio.split("/");
                textratio = Double.valueOf(str[0]) / Double.valueOf(str[1]);
                screan = dm.heightPixels;
            }
            // Truncated to whole pixels before px2dip converts it for setTextSize; for example
            // "1/100" on a 1080 px wide screen gives 10.8, then 10 px.
            int textSize = (int) (screan * textratio);
            textSize = DensityUtil.px2dip(context, textSize);
            this.setTextSize(textSize);
        } catch (Exception e) {
        }

        // width="100/200" height="200/600"
        String widthstr = typedArray.getString(2);
        String heightstr = typedArray.getString(3);

        pxwidth = -2; // wrap_content
        pxheight = -2; // wrap_content
        // Parsed outside any try, so a value without "/" or with non-numeric parts throws from the
        // constructor.
        if (widthstr != null && !widthstr.isEmpty()) {
            String[] ratiowidth = widthstr.split("/");
            widthRatio = Double.valueOf(ratiowidth[0])
                    / Double.valueOf(ratiowidth[1]);
        }
        if (heightstr != null && !heightstr.isEmpty()) {
            String[] ratioheight = heightstr.split("/");
            heightRatio = Double.valueOf(ratioheight[0])
                    / Double.valueOf(ratioheight[1]);
        }

        // padding="4/800" or padding="4/800,12/700,34/500,4/700"
        // paddingLeft="4/800" paddingTop="4/800" paddingRight="4/800"
        // paddingBottom="4/800"
        String ratiopadding = typedArray.getString(8);
        String paddingleft = typedArray.getString(9);
        String paddingtop = typedArray.getString(10);
        String paddingright = typedArray.getString(11);
        String paddingbottom = typedArray.getString(12);
        String[] ratiopaddings = null;

        // Shorthand padding holds either one fraction for all sides or four comma-separated
        // fractions in left, top, right, bottom order.
        if (ratiopadding != null) {
            ratiopaddings = ratiopadding.split(",");
        }
        if (ratiopaddings != null) {
            try {
                // Fewer than three entries means the whole string is parsed as one fraction, so a
                // two-entry list fails on its middle part "b,c" and the catch leaves every side at
                // 0. Exactly three entries set left, top and right, then index 3 throws into the
                // catch and bottom stays 0.
                if (ratiopaddings.length < 3) {
                    getpadding = Double.valueOf(ratiopadding.split("/")[0])
                            / Double.valueOf(ratiopadding.split("/")[1]);
                    // Example: "4/800" gives 0.005 for every side; on a 1080x1920 screen that
                    // later becomes 5 px left and right, 9 px top and bottom.
                    getpaddingleft = getpadding;
                    getpaddingtop = getpadding;
                    getpaddingright = getpadding;
                    getpaddingbottom = getpadding;
                } else {
                    getpaddingleft = Double.valueOf(ratiopaddings[0].split("/")[0])
                            / Double.valueOf(ratiopaddings[0].split("/")[1]);
                    getpaddingtop = Double.valueOf(ratiopaddings[1].split("/")[0])
                            / Double.valueOf(ratiopaddings[1].split("/")[1]);
                    getpaddingright = Double.valueOf(ratiopaddings[2].split("/")[0])
                            / Double.valueOf(ratiopaddings[2].split("/")[1]);
                    getpaddingbottom = Double.valueOf(ratiopaddings[3].split("/")[0])
                            / Double.valueOf(ratiopaddings[3].split("/")[1]);
                }
            } catch (Exception e) {
            }
        }
        // Per-side attributes are read after the shorthand, so each overrides its side of it. They
        // are outside the try, so a malformed value throws from the constructor.
        if (paddingleft != null && paddingleft != "") {
            getpaddingleft = Double.valueOf(paddingleft.split("/")[0])
                    / Double.valueOf(paddingleft.split("/")[1]);
        }
        if (paddingtop != null && !paddingtop.isEmpty()) {
            getpaddingtop = Double.valueOf(paddingtop.split("/")[0])
                    / Double.valueOf(paddingtop.split("/")[1]);
        }
        if (paddingright != null && paddingright != "") {
            getpaddingright = Double.valueOf(paddingright.split("/")[0])
                    / Double.valueOf(paddingright.split("/")[1]);
        }
        if (paddingbottom != null && paddingbottom != "") {
            getpaddingbottom = Double.valueOf(paddingbottom.split("/")[0])
                    / Double.valueOf(paddingbottom.split("/")[1]);
        }

        // layout_margin="4/800" or
        // layout_margin="4/800,12/700,34/500,4/700"
        // layout_marginLeft="4/800" layout_marginTop="4/800"
        // layout_marginRight="4/800" layout_marginBottom="4/800"
        String ratiomargin = typedArray.getString(13);
        String marginleft = typedArray.getString(14);
        String margintop = typedArray.getString(15);
        String marginright = typedArray.getString(16);
        String marginbottom = typedArray.getString(17);

        // Margins follow the same shorthand parsing and per-side override order as padding above.
        if (ratiomargin != null && ratiomargin != "") {
            String[] ratiomargins = ratiomargin.split(",");
            try {
                if (ratiomargins.length < 3) {
                    getmargin = Double.valueOf(ratiomargin.split("/")[0])
                            / Double.valueOf(ratiomargin.split("/")[1]);
                    getmarginleft = getmargin;
                    getmargintop = getmargin;
                    getmarginright = getmargin;
                    getmarginbottom = getmargin;
                } else {
                    getmarginleft = Double.valueOf(ratiomargins[0].split("/")[0])
                            / Double.valueOf(ratiomargins[0].split("/")[1]);
                    getmargintop = Double.valueOf(ratiomargins[1].split("/")[0])
                            / Double.valueOf(ratiomargins[1].split("/")[1]);
                    getmarginright = Double.valueOf(ratiomargins[2].split("/")[0])
                            / Double.valueOf(ratiomargins[2].split("/")[1]);
                    getmarginbottom = Double.valueOf(ratiomargins[3].split("/")[0])
                            / Double.valueOf(ratiomargins[3].split("/")[1]);
                }
            } catch (Exception e) {
            }
        }
        if (marginleft != null && marginleft != "") {
            getmarginleft = Double.valueOf(marginleft.split("/")[0])
                    / Double.valueOf(marginleft.split("/")[1]);
        }
        if (margintop != null && margintop != "") {
            getmargintop = Double.valueOf(margintop.split("/")[0])
                    / Double.valueOf(margintop.split("/")[1]);
        }
        if (marginright != null && marginright != "") {
            getmarginright = Double.valueOf(marginright.split("/")[0])
                    / Double.valueOf(marginright.split("/")[1]);
        }
        if (marginbottom != null && marginbottom != "") {
            getmarginbottom = Double.valueOf(marginbottom.split("/")[0])
                    / Double.valueOf(marginbottom.split("/")[1]);
        }
        // Must come after the last getString, because a recycled TypedArray may not be read again.
        typedArray.recycle();
    }

    /**
     * 获取控件宽度
     *
     * @return
     */
    public double getWidthRatio() {
        // A screen fraction, not pixels.
        return widthRatio;
    }

    /**
     * 获取控件高度
     *
     * @return
     */
    public double getHeightRatio() {
        return heightRatio;
    }

    /**
     * 设置字体大小（按高度）
     *
     * @param textSize
     */
    public void SetTextSize(double textSize) {
        // Scales by screen height only, unlike the attribute path, which prefers width: 0.01 on a
        // 1920 px tall screen gives 19 px before px2dip.
        int ratioSize = (int) (dm.heightPixels * textSize);
        this.setTextSize(DensityUtil.px2dip(context, ratioSize));
    }

    /**
     * 设置控件宽高
     *
     * @param width
     * @param height
     */
    public void SetSize(double width, double height) {
        // Nothing changes unless both fractions are positive. The existing layout params are read
        // and modified, so the view must already have them, as it does during measure or draw.
        // Example: 0.5 by 0.1 on 1080x1920 gives 540 by 192 px.
        if (width > 0 && height > 0) {
            int ratiowidth = (int) (dm.widthPixels * width);
            int ratioheight = (int) (dm.heightPixels * height);
            ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
            sizeParams.width = ratiowidth;
            sizeParams.height = ratioheight;
            this.setLayoutParams(sizeParams);
        }
    }

    /**
     * 设置控件宽
     *
     * @param width
     */
    public void SetWidth(double width) {
        // Only the width changes; the height keeps whatever the layout params already hold.
        if (width > 0) {
            int ratiowidth = (int) (dm.widthPixels * width);
            ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
            sizeParams.width = ratiowidth;
            this.setLayoutParams(sizeParams);
        }
    }

    /**
     * 设置控件高
     *
     * @param height
     */
    public void SetHeight(double height) {
        // Only the height changes, scaled by screen height; the width is kept.
        if (height > 0) {
            int ratioheight = (int) (dm.heightPixels * height);
            ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
            sizeParams.height = ratioheight;
            this.setLayoutParams(sizeParams);
        }
    }

    /**
     * 设置控件的内边距 (左,上,右,下)
     *
     * @param left
     * @param top
     * @param right
     * @param Bottom
     */
    public void SetPadding(double left, double top, double right, double Bottom) {
        int ratiopaddingleft = 0, ratiopaddingtop = 0, ratiopaddingright = 0, ratiopaddingbottom = 0;
        // A side with a non-positive fraction gets 0 px, so this call replaces all four paddings,
        // not only the positive ones.
        if (left > 0.0) {
            ratiopaddingleft = (int) (dm.widthPixels * left);
        }
        if (top > 0.0) {
            ratiopaddingtop = (int) (dm.heightPixels * top);
        }
        if (right > 0.0) {
            ratiopaddingright = (int) (dm.widthPixels * right);
        }
        if (Bottom > 0.0) {
            ratiopaddingbottom = (int) (dm.heightPixels * Bottom);
        }
        setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
                ratiopaddingbottom);
    }

    /**
     * 设置控件的内边距 (四边)
     *
     * @param padding
     */
    public void SetPadding(double padding) {
        // No sign check. The same fraction is scaled by width for left and right and by height for
        // top and bottom: 0.005 on 1080x1920 gives 5, 9, 5, 9 px.
        int ratiopaddingleft = (int) (dm.widthPixels * padding);
        int ratiopaddingtop = (int) (dm.heightPixels * padding);
        int ratiopaddingright = (int) (dm.widthPixels * padding);
        int ratiopaddingbottom = (int) (dm.heightPixels * padding);
        setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
                ratiopaddingbottom);
    }

    /**
     * 设置控件的左内边距
     *
     * @param left
     */
    public void SetPaddingleft(double left) {
        // The per-side setters change only their own side and keep the current padding on the
        // other three.
        if (left > 0.0) {
            tleft = (int) (dm.widthPixels * left);
        }
        // The other three sides are read back from the view's current padding, so the per-side
        // setters can be called in any order.
        setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * 设置控件的右内边距
     *
     * @param right
     */
    public void SetPaddingright(double right) {
        // Right padding is scaled by screen width and remembered in tright.
        if (right > 0.0) {
            tright = (int) (dm.widthPixels * right);
        }
        setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());
    }

    /**
     * 设置控件的上内边距
     *
     * @param top
     */
    public void SetPaddingtop(double top) {
        // Top padding is scaled by screen height and remembered in ttop.
        if (top > 0.0) {
            ttop = (int) (dm.heightPixels * top);
        }
        setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());
    }

    /**
     * 设置控件的下内边距
     *
     * @param bottom
     */
    public void SetPaddingbottom(double bottom) {
        // Bottom padding is scaled by screen height and remembered in tbottom.
        if (bottom > 0.0) {
            tbottom = (int) (dm.heightPixels * bottom);
        }
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
    }

    /**
     * 设置控件的外边距 (四边)
     *
     * @param margin
     */
    public void SetMargin(double margin) {
        int ratiomarginleft = 0, ratiomargintop = 0, ratiomarginright = 0, ratiomarginbottom = 0;

        // The cast requires the parent to have supplied MarginLayoutParams; any other LayoutParams
        // type throws ClassCastException here.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        // Unlike padding, the test is != 0, so a negative fraction produces negative margins.
        if (margin != 0) {
            ratiomarginleft = (int) (dm.widthPixels * margin);
            ratiomargintop = (int) (dm.heightPixels * margin);
            ratiomarginright = (int) (dm.widthPixels * margin);
            ratiomarginbottom = (int) (dm.heightPixels * margin);
        }
        marginParams.setMargins(ratiomarginleft, ratiomargintop,
                ratiomarginright, ratiomarginbottom);
        this.setLayoutParams(marginParams);
    }

    /**
     * 设置控件的外边距 (左,上,右,下)
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void SetMargin(double left, double top, double right, double bottom) {
        int ratiomarginleft = 0, ratiomargintop = 0, ratiomarginright = 0, ratiomarginbottom = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        // Each side whose fraction is 0 becomes a 0 px margin, replacing whatever margin it had.
        if (left != 0) {
            ratiomarginleft = (int) (dm.widthPixels * left);
        }
        if (top != 0) {
            ratiomargintop = (int) (dm.heightPixels * top);
        }
        if (right != 0) {
            ratiomarginright = (int) (dm.widthPixels * right);
        }
        if (bottom != 0) {
            ratiomarginbottom = (int) (dm.heightPixels * bottom);
        }
        marginParams.setMargins(ratiomarginleft, ratiomargintop,
                ratiomarginright, ratiomarginbottom);
        this.setLayoutParams(marginParams);
    }

    /**
     * 设置控件的 左^ 外边距
     *
     * @param left
     */
    public void SetMarginleft(double left) {
        int ratiomarginleft = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        // Only the left margin changes; the other three are read back from the same params object
        // before setMargins.
        if (left != 0) {
            ratiomarginleft = (int) (dm.widthPixels * left);
        }
        marginParams.setMargins(ratiomarginleft, marginParams.topMargin,
                marginParams.rightMargin, marginParams.bottomMargin);
        this.setLayoutParams(marginParams);
    }

    /**
     * 设置控件的 上^ 外边距
     *
     * @param top
     */
    public void SetMargintop(double top) {
        int ratiomargintop = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        // Top is scaled by screen height; left, right and bottom are kept.
        if (top != 0) {
            ratiomargintop = (int) (dm.heightPixels * top);
        }
        marginParams.setMargins(marginParams.leftMargin, ratiomargintop,
                marginParams.rightMargin, marginParams.bottomMargin);
        this.setLayoutParams(marginParams);
    }

    /**
     * 设置控件的 右^ 外边距
     *
     * @param right
     */
    public void SetMarginright(double right) {
        int ratiomarginright = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        // Right is scaled by screen width; the other three margins are kept.
        if (right != 0) {
            ratiomarginright = (int) (dm.widthPixels * right);
        }
        marginParams.setMargins(marginParams.leftMargin,
                marginParams.topMargin, ratiomarginright,
                marginParams.bottomMargin);
        this.setLayoutParams(marginParams);
    }

    /**
     * 设置控件的 下^ 外边距
     *
     * @param bottom
     */
    public void SetMarginbottom(double bottom) {
        int ratiomarginbottom = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        // Bottom is scaled by screen height; the other three margins are kept.
        if (bottom != 0) {
            ratiomarginbottom = (int) (dm.heightPixels * bottom);
        }
        marginParams.setMargins(marginParams.leftMargin,
                marginParams.topMargin, marginParams.rightMargin,
                ratiomarginbottom);
        this.setLayoutParams(marginParams);
    }

    @Override
    public void draw(Canvas canvas) {
        // The normal draw runs first. Changes made by _draw go through setLayoutParams and
        // setPadding, which request a new layout, so they take effect on a later frame.
        super.draw(canvas);
        _draw();
    }

    private void _draw() {
        if (isDraw) {
            // Width and height go through SetSize together only when both are set. Otherwise each
            // is applied alone, and an absent one keeps its layout value.
            if (widthRatio > 0 && heightRatio > 0) {
                SetSize(widthRatio, heightRatio);
            } else {
                if (widthRatio > 0) {
                    SetWidth(widthRatio);
                }
                if (heightRatio > 0) {
                    SetHeight(heightRatio);
                }
            }
            // All four margins are set at once only when every one is nonzero. Otherwise the
            // per-side setters change just the given sides and keep the rest.
            if (getmarginleft != 0 && getmargintop != 0
                    && getmarginright != 0 && getmarginbottom != 0) {
                SetMargin(getmarginleft, getmargintop, getmarginright,
                        getmarginbottom);
            } else {
                if (getmarginleft != 0) {
                    SetMarginleft(getmarginleft);
                }
                if (getmargintop != 0) {
                    SetMargintop(getmargintop);
                }
                if (getmarginright != 0) {
                    SetMarginright(getmarginright);
                }
                if (getmarginbottom != 0) {
                    SetMarginbottom(getmarginbottom);
                }
            }
            // Padding uses > 0 tests, so a negative fraction skips that side. With all four
            // positive, SetPadding replaces every side at once.
            if (getpaddingleft > 0 && getpaddingtop > 0 && getpaddingright > 0
                    && getpaddingbottom > 0) {
                SetPadding(getpaddingleft, getpaddingtop, getpaddingright,
                        getpaddingbottom);
            } else {
                if (getpaddingleft > 0) {
                    SetPaddingleft(getpaddingleft);
                }
                if (getpaddingtop > 0) {
                    SetPaddingtop(getpaddingtop);
                }
                if (getpaddingright > 0) {
                    SetPaddingright(getpaddingright);
                }
                if (getpaddingbottom > 0) {
                    SetPaddingbottom(getpaddingbottom);
                }
            }
            // After this the draw path never changes layout or padding again, even if the fraction
            // fields are later changed.
            isDraw = false;
        }
    }

    private void _draw2() {
        if (isDraw2) {
            // Same steps as _draw with its own flag, so the fractions are applied once from the
            // measure path and once from the draw path.
            if (widthRatio > 0 && heightRatio > 0) {
                SetSize(widthRatio, heightRatio);
            } else {
                if (widthRatio > 0) {
                    SetWidth(widthRatio);
                }
                if (heightRatio > 0) {
                    SetHeight(heightRatio);
                }
            }
            if (getmarginleft != 0 && getmargintop != 0
                    && getmarginright != 0 && getmarginbottom != 0) {
                SetMargin(getmarginleft, getmargintop, getmarginright,
                        getmarginbottom);
            } else {
                if (getmarginleft != 0) {
                    SetMarginleft(getmarginleft);
                }
                if (getmargintop != 0) {
                    SetMargintop(getmargintop);
                }
                if (getmarginright != 0) {
                    SetMarginright(getmarginright);
                }
                if (getmarginbottom != 0) {
                    SetMarginbottom(getmarginbottom);
                }
            }
            if (getpaddingleft > 0 && getpaddingtop > 0 && getpaddingright > 0
                    && getpaddingbottom > 0) {
                SetPadding(getpaddingleft, getpaddingtop, getpaddingright,
                        getpaddingbottom);
            } else {
                if (getpaddingleft > 0) {
                    SetPaddingleft(getpaddingleft);
                }
                if (getpaddingtop > 0) {
                    SetPaddingtop(getpaddingtop);
                }
                if (getpaddingright > 0) {
                    SetPaddingright(getpaddingright);
                }
                if (getpaddingbottom > 0) {
                    SetPaddingbottom(getpaddingbottom);
                }
            }
            isDraw2 = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so a measured size is recorded. The changes _draw2 makes take
        // effect through a later layout request.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        _draw2();
    }

    @Override
    public String getValue() {
        // Checked maps to "1", unchecked to "0".
        if (isChecked()) {
            return "1";
        }
        return "0";
    }

    @Override
    public void setValue(String value) {
        // Only the exact string "1" checks the box; any other value unchecks it, and a null value
        // throws on equals.
        if (value.equals("1")) {
            setChecked(true);
        } else {
            setChecked(false);
        }
        // The snapshot is taken from the resulting state, not from the input, so setValue("yes")
        // stores "0".
        loadedValue = getValue();
    }

    @Override
    public String getKey() {
        // The key comes from attribute 25 and is null when the view was built without attributes.
        return fieldtag;
    }

    @Override
    public boolean isPollute() {
        // Before any setValue, loadedValue is null and getValue never returns null, so this
        // reports true. After setValue("1"), unchecking makes it true and checking again makes it
        // false.
        return !this.getValue().equals(loadedValue);
    }

    @Override
    public void clear() {
        // loadedValue is not updated, so after setValue("1") a clear leaves isPollute returning
        // true.
        setChecked(false);
    }

}
