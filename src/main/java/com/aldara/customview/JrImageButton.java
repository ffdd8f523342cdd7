/*
 * Sizes an ImageButton, its margins and its padding as fractions of the screen's width and height.
 * The XML constructor parses "numerator/denominator" strings from the ratioview styled attributes
 * into double fields. The Set* methods multiply a fraction by the DisplayMetrics pixel counts and
 * write the result into layout params or padding: width, left and right use widthPixels, and
 * height, top and bottom use heightPixels. The first onMeasure and the first draw each apply the
 * stored fractions once, each behind its own one-shot flag, so sizes set earlier by code can be
 * replaced when those passes run.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageButton;

import aldara.example.aldara_libs.R;

/**
 * 基于比例属性的ImageButton，比例以屏幕宽高为准。
 */
public class JrImageButton extends ImageButton {

    /**
     * Read in both constructors; every Set* method converts fractions to pixels with its
     * widthPixels and heightPixels.
     */
    public DisplayMetrics dm = null;
    /**
     * Last pixel paddings computed by the per-side padding setters. They persist between calls, so
     * a per-side call with a non-positive fraction re-applies the previous pixel value rather than
     * zero.
     */
    private int tleft = 0;
    private int ttop = 0;
    private int tright = 0;
    private int tbottom = 0;
    /**
     * One-shot flag for _draw: true until the first draw has applied the stored fractions.
     */
    private boolean isDraw = true;
    /**
     * One-shot flag for _draw2, cleared after the first measure pass applies the fractions.
     */
    private boolean isDraw2 = true;
    private Context context;

    int pxwidth;
    int pxheight;

    /**
     * Fractions of screen width and height parsed from XML; 0 means not set, because only positive
     * values are applied.
     */
    double widthRatio;
    double heightRatio;

    /**
     * Padding fractions. getpadding holds the single value when one ratio is given for all sides.
     * A side is applied only when its fraction is above 0.
     */
    double getpadding;
    double getpaddingleft;
    double getpaddingtop;
    double getpaddingright;
    double getpaddingbottom;

    /**
     * Margin fractions. Unlike padding, any non-zero value is applied, so a negative fraction
     * yields a negative margin.
     */
    double getmargin;
    double getmarginleft;
    double getmargintop;
    double getmarginright;
    double getmarginbottom;


    public double getWidthRatio() {
        return widthRatio;
    }

    public double getHeightRatio() {
        return heightRatio;
    }


    /**
     * Reads no attributes, so every fraction stays 0 and the measure and draw passes leave size,
     * margins and padding unchanged.
     */
    public JrImageButton(Context context) {
        super(context);
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
    }

    public JrImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
        // The TypedArray is read throughout this constructor and must stay open until the recycle
        // call at its end.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ratioview);
        final String SPLITER = "/";
        final String SPLITER_WIDTH_HEIGHT = ",";

        // Each ratio string has the form "a/b" and is divided out, e.g. "1/4" gives 0.25, later
        // applied as 0.25 × widthPixels.
        String widthstr = a.getString(2);// 宽度比率
        String heightstr = a.getString(3);// 高度比率
        pxwidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        pxheight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A missing or empty attribute leaves the fraction at 0, so that dimension is not resized.
        if (widthstr != null && !widthstr.isEmpty()) {
            String[] ratiowidth = widthstr.split(SPLITER);
            widthRatio = Double.valueOf(ratiowidth[0])
                    / Double.valueOf(ratiowidth[1]);
        }

        if (heightstr != null && !heightstr.isEmpty()) {
            String[] ratioheight = heightstr.split(SPLITER);
            heightRatio = Double.valueOf(ratioheight[0])
                    / Double.valueOf(ratioheight[1]);
        }

        // Index 8 holds a combined padding string; indices 9 to 12 hold the left, top, right and
        // bottom overrides.
        String ratiopadding = a.getString(8);
        String paddingleft = a
                .getString(9);
        String paddingtop = a
                .getString(10);
        String paddingright = a
                .getString(11);
        String paddingbottom = a
                .getString(12);
        String[] ratiopaddings = null;
        if (ratiopadding != null) {
            // Splitting on "," decides whether one ratio or four per-side ratios were given.
            ratiopaddings = ratiopadding.split(SPLITER_WIDTH_HEIGHT);
        }
        if (ratiopaddings != null) {
            try {
                // Fewer than three comma parts means one ratio for every side, e.g. "1/20" sets
                // all four fractions to 0.05. Otherwise the parts are read in left, top, right,
                // bottom order. An exception thrown inside the try is caught, and any side not yet
                // assigned keeps its earlier value.
                if (ratiopaddings.length < 3) {
                    getpadding = Double.valueOf(ratiopadding.split(SPLITER)[0])
                            / Double.valueOf(ratiopadding.split(SPLITER)[1]);
                    getpaddingleft = getpadding;
                    getpaddingtop = getpadding;
                    getpaddingright = getpadding;
                    getpaddingbottom = getpadding;
                } else {
                    // Example: "1/10,1/20,1/10,1/20" gives left 0.1, top 0.05, right 0.1, bottom
                    // 0.05.
                    getpaddingleft = Double.valueOf(ratiopaddings[0]
                            .split(SPLITER)[0])
                            / Double.valueOf(ratiopaddings[0].split(SPLITER)[1]);
                    getpaddingtop = Double.valueOf(ratiopaddings[1]
                            .split(SPLITER)[0])
                            / Double.valueOf(ratiopaddings[1].split(SPLITER)[1]);
                    getpaddingright = Double.valueOf(ratiopaddings[2]
                            .split(SPLITER)[0])
                            / Double.valueOf(ratiopaddings[2].split(SPLITER)[1]);
                    getpaddingbottom = Double.valueOf(ratiopaddings[3]
                            .split(SPLITER)[0])
                            / Double.valueOf(ratiopaddings[3].split(SPLITER)[1]);
                }
            } catch (Exception ex) {

            }

        }

        //单项获取的值覆盖组合的
        if (paddingleft != null && paddingleft != "") {
            // These assignments run after the combined parse, so a per-side attribute replaces
            // that side's combined value.
            getpaddingleft = Double.valueOf(paddingleft.split(SPLITER)[0])
                    / Double.valueOf(paddingleft.split(SPLITER)[1]);
        }
        if (paddingtop != null && !paddingtop.isEmpty()) {
            getpaddingtop = Double.valueOf(paddingtop.split(SPLITER)[0])
                    / Double.valueOf(paddingtop.split(SPLITER)[1]);
        }
        if (paddingright != null && paddingright != "") {
            getpaddingright = Double.valueOf(paddingright.split(SPLITER)[0])
                    / Double.valueOf(paddingright.split(SPLITER)[1]);
        }
        if (paddingbottom != null && paddingbottom != "") {
            getpaddingbottom = Double.valueOf(paddingbottom.split(SPLITER)[0])
                    / Double.valueOf(paddingbottom.split(SPLITER)[1]);
        }

        //Margin
        String ratiomargin = a.getString(13);
        String marginleft = a
                .getString(14);
        String margintop = a
                .getString(15);
        String marginright = a
                .getString(16);
        String marginbottom = a
                .getString(17);

        // Margins follow the same scheme as padding: index 13 is the combined string and indices
        // 14 to 17 are the per-side overrides.
        if (ratiomargin != null && ratiomargin != "") {
            String[] ratiomargins = ratiomargin.split(SPLITER_WIDTH_HEIGHT);
            try {
                if (ratiomargins.length < 3) {
                    getmargin = Double.valueOf(ratiomargin.split(SPLITER)[0])
                            / Double.valueOf(ratiomargin.split(SPLITER)[1]);
                    getmarginleft = getmargin;
                    getmargintop = getmargin;
                    getmarginright = getmargin;
                    getmarginbottom = getmargin;
                } else {
                    getmarginleft = Double.valueOf(ratiomargins[0]
                            .split(SPLITER)[0])
                            / Double.valueOf(ratiomargins[0].split(SPLITER)[1]);
                    getmargintop = Double.valueOf(ratiomargins[1]
                            .split(SPLITER)[0])
                            / Double.valueOf(ratiomargins[1].split(SPLITER)[1]);
                    getmarginright = Double.valueOf(ratiomargins[2]
                            .split(SPLITER)[0])
                            / Double.valueOf(ratiomargins[2].split(SPLITER)[1]);
                    getmarginbottom = Double.valueOf(ratiomargins[3]
                            .split(SPLITER)[0])
                            / Double.valueOf(ratiomargins[3].split(SPLITER)[1]);
                }
            } catch (Exception ex) {

            }

        }

        //单项获取的值覆盖组合的
        if (marginleft != null && marginleft != "") {
            // Runs after the combined margin parse, so a per-side value wins for its side.
            getmarginleft = Double.valueOf(marginleft.split(SPLITER)[0])
                    / Double.valueOf(marginleft.split(SPLITER)[1]);
        }
        if (margintop != null && margintop != "") {
            getmargintop = Double.valueOf(margintop.split(SPLITER)[0])
                    / Double.valueOf(margintop.split(SPLITER)[1]);
        }
        if (marginright != null && marginright != "") {
            getmarginright = Double.valueOf(marginright.split(SPLITER)[0])
                    / Double.valueOf(marginright.split(SPLITER)[1]);
        }
        if (marginbottom != null && marginbottom != "") {
            getmarginbottom = Double.valueOf(marginbottom.split(SPLITER)[0])
                    / Double.valueOf(marginbottom.split(SPLITER)[1]);
        }
        // Recycled only after every attribute index has been read.
        a.recycle();


    }


    /**
     * @param width
     * @param height
     * @Title: SetSize
     * @Description: 以屏幕宽高的比例设置宽高
     * @Return void
     */
    public void SetSize(double width, double height) {
        // Both fractions must be positive, otherwise nothing changes. On a 1080×1920 screen,
        // SetSize(0.5, 0.25) gives 540×480 px; the int cast truncates any fraction of a pixel. The
        // view needs layout params already assigned, as it has once added to a parent.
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
     * @param width
     * @Title: SetWidth
     * @Description: 以屏幕宽度的比例设置宽度
     * @Return void
     */
    public void SetWidth(double width) {
        // Changes only the width; the current height in the layout params is kept.
        if (width > 0) {
            int ratiowidth = (int) (dm.widthPixels * width);
            ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
            sizeParams.width = ratiowidth;
            this.setLayoutParams(sizeParams);
        }

    }

    /**
     * @param height
     * @Title: SetHeight
     * @Description: 高度百分比
     * @Return void
     */
    public void SetHeight(double height) {
        // The height is scaled by heightPixels, e.g. 0.1 on a 1920 px tall screen gives 192 px.
        if (height > 0) {
            int ratioheight = (int) (dm.heightPixels * height);
            ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
            sizeParams.height = ratioheight;
            this.setLayoutParams(sizeParams);
        }

    }

    /**
     * @param left
     * @param top
     * @param right
     * @param Bottom
     * @Title: SetPadding
     * @Description: 百分比
     * @Return void
     */
    public void SetPadding(double left, double top, double right, double Bottom) {
        // A side whose fraction is not positive gets 0 padding here, not its current padding. This
        // differs from the per-side setters, which keep the other sides.
        int ratiopaddingleft = 0;
        int ratiopaddingtop = 0;
        int ratiopaddingright = 0;
        int ratiopaddingbottom = 0;

        if (left > 0) {
            ratiopaddingleft = (int) (dm.widthPixels * left);
        }
        if (top > 0) {
            ratiopaddingtop = (int) (dm.heightPixels * top);
        }
        if (right > 0) {
            ratiopaddingright = (int) (dm.widthPixels * right);
        }
        if (Bottom > 0) {
            ratiopaddingbottom = (int) (dm.heightPixels * Bottom);
        }

        setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
                ratiopaddingbottom);

    }

    /**
     * @param padding
     * @Title: SetPadding
     * @Description: 百分比
     * @Return void
     */
    public void SetPadding(double padding) {
        // There is no positivity check, and the same fraction gives different pixel values per
        // axis: 0.05 on 1080×1920 gives 54 px left and right and 96 px top and bottom.
        int ratiopaddingleft = (int) (dm.widthPixels * padding);
        int ratiopaddingtop = (int) (dm.heightPixels * padding);
        int ratiopaddingright = (int) (dm.widthPixels * padding);
        int ratiopaddingbottom = (int) (dm.heightPixels * padding);

        setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
                ratiopaddingbottom);

    }


    /**
     * @param left
     * @Title: SetPaddingleft
     * @Description: 百分比的左边设置padding
     * @Return void
     */
    public void SetPaddingleft(double left) {
        // The pixel value is stored in tleft. A ratio that is not positive keeps the stored value.
        // The other sides keep the current padding.
        if (left > 0) {
            tleft = (int) (dm.widthPixels * left);
        }


        setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * Mirrors SetPaddingleft for the right side, scaled by widthPixels and stored in tright.
     */
    public void SetPaddingright(double right) {
        if (right > 0) {
            tright = (int) (dm.widthPixels * right);
        }


        setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());
    }

    /**
     * Top padding is scaled by heightPixels and stored in ttop. The other three sides keep their
     * current padding.
     */
    public void SetPaddingtop(double top) {
        if (top > 0) {
            ttop = (int) (dm.heightPixels * top);
        }


        setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Bottom padding is scaled by heightPixels and stored in tbottom. The other three sides keep
     * their current padding.
     */
    public void SetPaddingbottom(double bottom) {
        if (bottom > 0) {
            tbottom = (int) (dm.heightPixels * bottom);
        }


        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
    }

    /**
     * 百分比的边界设置
     * @param margin
     */
    public void SetMargin(double margin) {
        int ratiomarginleft = 0;
        int ratiomargintop = 0;
        int ratiomarginright = 0;
        int ratiomarginbottom = 0;

        // The cast requires the parent to have given this view MarginLayoutParams or a subclass of
        // it.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();

        // A fraction of 0 sets all four margins to 0. Any other value, including a negative one,
        // is scaled per axis.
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
     * 百分比的边界设置
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void SetMargin(double left, double top, double right,
                          double bottom) {
        int ratiomarginleft = 0;
        int ratiomargintop = 0;
        int ratiomarginright = 0;
        int ratiomarginbottom = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();

        // Each side set to 0 here overwrites that margin with 0 instead of keeping it. The
        // per-side setters below keep the other three sides.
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
     * Changes only the left margin. Top, right and bottom are copied from the current params.
     */
    public void SetMarginleft(double left) {
        int ratiomarginleft = 0;

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();

        if (left != 0) {
            ratiomarginleft = (int) (dm.widthPixels * left);
        }

        marginParams.setMargins(ratiomarginleft, marginParams.topMargin,
                marginParams.rightMargin, marginParams.bottomMargin);
        this.setLayoutParams(marginParams);
    }

    /**
     * Changes only the top margin, scaled by heightPixels. The other margins are read back from
     * the current params.
     */
    public void SetMargintop(double top) {
        int ratiomargintop = 0;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        if (top != 0) {
            ratiomargintop = (int) (dm.heightPixels * top);
        }

        marginParams.setMargins(marginParams.leftMargin, ratiomargintop,
                marginParams.rightMargin, marginParams.bottomMargin);
        this.setLayoutParams(marginParams);
    }

    /**
     * Changes only the right margin, scaled by widthPixels. The other margins are read back from
     * the current params.
     */
    public void SetMarginright(double right) {
        int ratiomarginright = 0;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        if (right != 0) {
            ratiomarginright = (int) (dm.widthPixels * right);
        }

        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin,
                ratiomarginright, marginParams.bottomMargin);
        this.setLayoutParams(marginParams);
    }

    /**
     * Changes only the bottom margin, scaled by heightPixels. The other margins are read back from
     * the current params.
     */
    public void SetMarginbottom(double bottom) {
        int ratiomarginbottom = 0;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
                .getLayoutParams();
        if (bottom != 0) {
            ratiomarginbottom = (int) (dm.heightPixels * bottom);
        }

        marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin,
                marginParams.rightMargin, ratiomarginbottom);
        this.setLayoutParams(marginParams);
    }


    /**
     * The button draws first with its current params, then _draw applies the fractions once. The
     * new layout params request another layout, so a changed size shows on a later pass.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        _draw();
    }

    /**
     * Size uses SetSize when both fractions are positive, otherwise whichever single axis is
     * positive. Margins and padding are applied the same way: the combined setter when all four
     * sides qualify, otherwise only the qualifying sides one at a time.
     */
    private void _draw() {

        if (isDraw) {

            if (widthRatio > 0 && heightRatio > 0) {
                // 设置宽高
                SetSize(widthRatio, heightRatio);
            } else {
                // 设置宽
                if (widthRatio > 0) {
                    SetWidth(widthRatio);
                }
                // 设置高
                if (heightRatio > 0) {
                    SetHeight(heightRatio);
                }
            }


            // All four margins must be non-zero for the combined setter, because it would zero any
            // side whose fraction is 0. Example: left 0.1 with the others 0 calls only
            // SetMarginleft, and the other margins are kept.
            if (getmarginleft != 0 && getmargintop != 0 && getmarginright != 0 && getmarginbottom != 0) {
                //设置边界
                SetMargin(getmarginleft, getmargintop, getmarginright, getmarginbottom);
            }else{
                //设置左边界
                if (getmarginleft != 0) {
                    SetMarginleft(getmarginleft);
                }
                //设置上边界
                if (getmargintop != 0) {
                    SetMargintop(getmargintop);
                }
                //设置右边界
                if (getmarginright != 0) {
                    SetMarginright(getmarginright);
                }
                //设置下边界
                if (getmarginbottom != 0) {
                    SetMarginbottom(getmarginbottom);
                }
            }




            // 设置padding值
            if (getpaddingleft > 0 && getpaddingtop > 0
                    && getpaddingright > 0 && getpaddingbottom > 0) {
                // All four ratios must be positive to use the combined setter. Otherwise the
                // per-side setters run, each keeping the padding already on the other sides.
                SetPadding(getpaddingleft, getpaddingtop,
                        getpaddingright, getpaddingbottom);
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
            // Cleared so that later draws do not call setLayoutParams again and keep requesting
            // layouts.
            isDraw = false;
        }

    }

    /**
     * Performs the same steps as _draw from onMeasure, with its own flag, so the fractions are
     * applied at the first measure and again at the first draw. Both passes compute the same
     * pixels from the same fields.
     */
    private void _draw2() {
        if (isDraw2) {
            if (widthRatio > 0 && heightRatio > 0) {
                // 设置宽高
                SetSize(widthRatio, heightRatio);
            } else {
                // 设置宽
                if (widthRatio > 0) {
                    SetWidth(widthRatio);
                }
                // 设置高
                if (heightRatio > 0) {
                    SetHeight(heightRatio);
                }
            }

            if (getmarginleft != 0 && getmargintop != 0 && getmarginright != 0 && getmarginbottom != 0) {
                //设置边界
                SetMargin(getmarginleft, getmargintop, getmarginright, getmarginbottom);
            } else {
                //设置左边界
                if (getmarginleft != 0) {
                    SetMarginleft(getmarginleft);
                }
                //设置上边界
                if (getmargintop != 0) {
                    SetMargintop(getmargintop);
                }
                //设置右边界
                if (getmarginright != 0) {
                    SetMarginright(getmarginright);
                }
                //设置下边界
                if (getmarginbottom != 0) {
                    SetMarginbottom(getmarginbottom);
                }
            }


            // 设置padding值
            if (getpaddingleft > 0 && getpaddingtop > 0
                    && getpaddingright > 0 && getpaddingbottom > 0) {
                SetPadding(getpaddingleft, getpaddingtop,
                        getpaddingright, getpaddingbottom);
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
            // Cleared so that later measure passes do not reapply the fractions.
            isDraw2 = false;
        }
    }

    /**
     * The superclass measures first with the existing params. _draw2 then updates them, and the
     * resulting layout request lets the ratio-based size take effect on the next measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        _draw2();
    }


}
