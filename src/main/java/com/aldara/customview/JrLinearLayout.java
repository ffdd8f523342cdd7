/*
 * Sizes a LinearLayout, and sets its padding and margins, as fractions of the screen's pixel
 * dimensions. The attribute constructor parses "numerator/denominator" strings into double ratio
 * fields. On the first onMeasure and the first draw, each ratio passes through the public Set*
 * methods. Those multiply by the display width (for width, left and right) or the display height
 * (for height, top and bottom) and truncate to whole pixels. The size and margin setters edit the
 * layout params the parent assigned, so they need the view to be attached, and the one-argument
 * constructor leaves every ratio zero, so nothing is applied automatically.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import aldara.example.aldara_libs.R;

public class JrLinearLayout extends LinearLayout
{
	/**
	 * Screen metrics that every setter multiplies against, read in each constructor from the
	 * context's resources.
	 */
	public DisplayMetrics dm = null;
	private int tleft = 0;
	private int ttop = 0;
	private int tright = 0;
	private int tbottom = 0;
	/**
	 * isDraw guards the one-time pass in _draw and isDraw2 the one in _draw2; each is cleared
	 * after its pass so that the layout-param changes, which request a new layout, are not
	 * repeated on every measure or draw.
	 */
	private boolean isDraw = true;
	private boolean isDraw2 = true;
	
	private Context context;
	int pxwidth;
	int pxheight;
	/**
	 * Fractions of screen width and height; zero, the default, means that dimension keeps its XML
	 * layout param.
	 */
	double widthRatio;
	double heightRatio;
	/**
	 * Padding and margin fractions parsed from attributes; a side left at zero is not touched by
	 * the one-time passes, and a padding side must also be positive to be applied.
	 */
	double getpadding;
	double getpaddingleft;
	double getpaddingtop;
	double getpaddingright;
	double getpaddingbottom;
	double getmargin;
	double getmarginleft;
	double getmargintop;
	double getmarginright;
	double getmarginbottom;

	public JrLinearLayout(Context context)
	{
		super(context);
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
		// Clearing the will-not-draw flag makes the framework call draw() on this layout, which it
		// may otherwise skip for a ViewGroup without a background, so the _draw pass can run.
		setWillNotDraw(false);
	}

	// Attribute values are fractions of the screen size written as "numerator/denominator"
	public JrLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		dm = context.getResources().getDisplayMetrics();
		setWillNotDraw(false);
		// Attributes are read by index from the ratioview styleable; the TypedArray stays open
		// until recycle() at the end of this constructor.
		TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.ratioview);
		String widthstr = attrArray.getString(2);
		String heightstr = attrArray.getString(3);

		pxwidth = -2;
		pxheight = -2;
		// A value such as "1/2" splits into "1" and "2", giving widthRatio 0.5; a string without
		// "/" throws ArrayIndexOutOfBoundsException out of the constructor, since this parse has
		// no try block.
		if (widthstr != null && !widthstr.isEmpty())
		{
			String[] ratiowidth = widthstr.split("/");
			widthRatio = Double.valueOf(ratiowidth[0]) / Double.valueOf(ratiowidth[1]);
		}

		if (heightstr != null && !heightstr.isEmpty())
		{
			String[] ratioheight = heightstr.split("/");
			heightRatio = Double.valueOf(ratioheight[0]) / Double.valueOf(ratioheight[1]);
		}

		String ratiowh = attrArray.getString(5);

		// A width/height ratio replaces both the width and height attributes: width becomes the
		// full screen and height follows from it. For "16/9" on a 1080x1920 screen, heightRatio =
		// 1080 * (9/16) / 1920 = 0.3164, so SetSize later gives 1080 by 607 pixels.
		if (ratiowh != null && ratiowh != "")
		{
			// Full screen width, height derived from the width/height ratio
			widthRatio = 1;
			heightRatio = dm.widthPixels * (Double.valueOf(ratiowh.split("/")[1]) / Double.valueOf(ratiowh.split("/")[0])) / dm.heightPixels;
		}

		String ratiopadding = attrArray.getString(8);
		String paddingleft = attrArray.getString(9);
		String paddingtop = attrArray.getString(10);
		String paddingright = attrArray.getString(11);
		String paddingbottom = attrArray.getString(12);

		String[] ratiopaddings = null;
		if (ratiopadding != null)
		{
			// The combined padding string is comma-separated in the order left, top, right,
			// bottom.
			ratiopaddings = ratiopadding.split(",");
		}

		if (ratiopaddings != null)
		{
			try
			{
				// With fewer than three comma parts, the whole string is parsed as one fraction
				// for all four sides, so "1/10" gives 0.1 everywhere; any exception in this block
				// is swallowed, keeping whichever sides were already assigned.
				if (ratiopaddings.length < 3)
				{
					getpadding = Double.valueOf(ratiopadding.split("/")[0]) / Double.valueOf(ratiopadding.split("/")[1]);
					getpaddingleft = getpadding;
					getpaddingtop = getpadding;
					getpaddingright = getpadding;
					getpaddingbottom = getpadding;
				} else
				{
					// Four parts, e.g. "1/10,1/20,1/10,1/20", give left 0.1, top 0.05, right 0.1
					// and bottom 0.05.
					getpaddingleft = Double.valueOf(ratiopaddings[0].split("/")[0]) / Double.valueOf(ratiopaddings[0].split("/")[1]);
					getpaddingtop = Double.valueOf(ratiopaddings[1].split("/")[0]) / Double.valueOf(ratiopaddings[1].split("/")[1]);
					getpaddingright = Double.valueOf(ratiopaddings[2].split("/")[0]) / Double.valueOf(ratiopaddings[2].split("/")[1]);
					getpaddingbottom = Double.valueOf(ratiopaddings[3].split("/")[0]) / Double.valueOf(ratiopaddings[3].split("/")[1]);
				}
			} catch (Exception ex)
			{

			}
		}

		// Per-side padding attributes are parsed after the combined one and override it for their
		// side: "1/10" plus a left of "1/20" leaves left at 0.05 and the other sides at 0.1.
		if (paddingleft != null && paddingleft != "")
		{
			getpaddingleft = Double.valueOf(paddingleft.split("/")[0]) / Double.valueOf(paddingleft.split("/")[1]);
		}

		if (paddingtop != null && !paddingtop.isEmpty())
		{
			getpaddingtop = Double.valueOf(paddingtop.split("/")[0]) / Double.valueOf(paddingtop.split("/")[1]);
		}

		if (paddingright != null && paddingright != "")
		{
			getpaddingright = Double.valueOf(paddingright.split("/")[0]) / Double.valueOf(paddingright.split("/")[1]);
		}

		if (paddingbottom != null && paddingbottom != "")
		{
			getpaddingbottom = Double.valueOf(paddingbottom.split("/")[0]) / Double.valueOf(paddingbottom.split("/")[1]);
		}

		String ratiomargin = attrArray.getString(13);
		String marginleft = attrArray.getString(14);
		String margintop = attrArray.getString(15);
		String marginright = attrArray.getString(16);
		String marginbottom = attrArray.getString(17);

		// Margins follow the same scheme as padding: combined value first, then per-side
		// overrides, with the same comma order and single-fraction fallback.
		if (ratiomargin != null && ratiomargin != "")
		{
			String[] ratiomargins = ratiomargin.split(",");

			try
			{
				if (ratiomargins.length < 3)
				{
					getmargin = Double.valueOf(ratiomargin.split("/")[0]) / Double.valueOf(ratiomargin.split("/")[1]);
					getmarginleft = getmargin;
					getmargintop = getmargin;
					getmarginright = getmargin;
					getmarginbottom = getmargin;
				} else
				{
					getmarginleft = Double.valueOf(ratiomargins[0].split("/")[0]) / Double.valueOf(ratiomargins[0].split("/")[1]);
					getmargintop = Double.valueOf(ratiomargins[1].split("/")[0]) / Double.valueOf(ratiomargins[1].split("/")[1]);
					getmarginright = Double.valueOf(ratiomargins[2].split("/")[0]) / Double.valueOf(ratiomargins[2].split("/")[1]);
					getmarginbottom = Double.valueOf(ratiomargins[3].split("/")[0]) / Double.valueOf(ratiomargins[3].split("/")[1]);
				}
			} catch (Exception ex)
			{

			}
		}

		if (marginleft != null && marginleft != "")
		{
			getmarginleft = Double.valueOf(marginleft.split("/")[0]) / Double.valueOf(marginleft.split("/")[1]);
		}

		if (margintop != null && margintop != "")
		{
			getmargintop = Double.valueOf(margintop.split("/")[0]) / Double.valueOf(margintop.split("/")[1]);
		}

		if (marginright != null && marginright != "")
		{
			getmarginright = Double.valueOf(marginright.split("/")[0]) / Double.valueOf(marginright.split("/")[1]);
		}

		if (marginbottom != null && marginbottom != "")
		{
			getmarginbottom = Double.valueOf(marginbottom.split("/")[0]) / Double.valueOf(marginbottom.split("/")[1]);
		}

		// Recycling returns the TypedArray to the framework; no attribute can be read from it
		// after this.
		attrArray.recycle();
	}

	public double getWidthRatio()
	{
		return widthRatio;
	}

	public double getHeightRatio()
	{
		return heightRatio;
	}

	/**
	 * Both fractions must be positive or nothing changes; with 0.5 and 0.25 on a 1080x1920 screen,
	 * the params become 540 by 480 pixels. getLayoutParams must already return the parent's
	 * params.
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
	 * Takes raw pixels, not a fraction, and applies any value; an int argument selects this
	 * overload, while a double such as 0.5 selects the ratio version.
	 */
	public void SetHeight(int height)
	{
		ViewGroup.LayoutParams sizeParams = getLayoutParams();
		sizeParams.height = height;
		setLayoutParams(sizeParams);

	}

	/**
	 * Horizontal sides scale by screen width and vertical sides by screen height; a non-positive
	 * side becomes zero padding, replacing whatever was there.
	 */
	public void SetPadding(double left, double top, double right, double Bottom)
	{
		int ratiopaddingleft = 0;
		int ratiopaddingtop = 0;
		int ratiopaddingright = 0;
		int ratiopaddingbottom = 0;

		if (left > 0)
		{
			ratiopaddingleft = (int) (dm.widthPixels * left);
		}
		if (top > 0)
		{
			ratiopaddingtop = (int) (dm.heightPixels * top);
		}
		if (right > 0)
		{
			ratiopaddingright = (int) (dm.widthPixels * right);
		}
		if (Bottom > 0)
		{
			ratiopaddingbottom = (int) (dm.heightPixels * Bottom);
		}
		setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright, ratiopaddingbottom);
	}

	/**
	 * Applies one fraction to all sides with no sign check, so on a non-square screen the sides
	 * differ in pixels: 0.05 on 1080x1920 gives 54 left and right and 96 top and bottom.
	 */
	public void SetPadding(double padding)
	{
		int ratiopaddingleft = (int) (dm.widthPixels * padding);
		int ratiopaddingtop = (int) (dm.heightPixels * padding);
		int ratiopaddingright = (int) (dm.widthPixels * padding);
		int ratiopaddingbottom = (int) (dm.heightPixels * padding);

		setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright, ratiopaddingbottom);
	}

	/**
	 * tleft, ttop, tright and tbottom remember sides set through these four setters; each call
	 * keeps the view's current padding on the other sides, and a non-positive value leaves that
	 * side's stored pixels and reapplies them.
	 */
	public void SetPaddingleft(double left)
	{
		if (left > 0)
		{
			tleft = (int) (dm.widthPixels * left);
		}
		setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	public void SetPaddingright(double right)
	{
		if (right > 0)
		{
			tright = (int) (dm.widthPixels * right);
		}
		setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());
	}

	public void SetPaddingtop(double top)
	{
		if (top > 0)
		{
			ttop = (int) (dm.heightPixels * top);
		}
		setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());
	}

	public void SetPaddingbottom(double bottom)
	{
		if (bottom > 0)
		{
			tbottom = (int) (dm.heightPixels * bottom);
		}
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
	}

	/**
	 * Margins test != 0, so a negative fraction yields a negative pixel margin, unlike padding,
	 * which needs positive values; zero sets all four margins to zero.
	 */
	public void SetMargin(double margin)
	{
		int ratiomarginleft = 0;
		int ratiomargintop = 0;
		int ratiomarginright = 0;
		int ratiomarginbottom = 0;

		// The cast needs the parent to have supplied MarginLayoutParams; any other params type
		// throws ClassCastException here.
		MarginLayoutParams marginParams = (MarginLayoutParams) getLayoutParams();

		if (margin != 0)
		{
			ratiomarginleft = (int) (dm.widthPixels * margin);
			ratiomargintop = (int) (dm.heightPixels * margin);
			ratiomarginright = (int) (dm.widthPixels * margin);
			ratiomarginbottom = (int) (dm.heightPixels * margin);
		}
		marginParams.setMargins(ratiomarginleft, ratiomargintop, ratiomarginright, ratiomarginbottom);
		setLayoutParams(marginParams);
	}

	public void SetMargin(double left, double top, double right, double bottom)
	{
		int ratiomarginleft = 0;
		int ratiomargintop = 0;
		int ratiomarginright = 0;
		int ratiomarginbottom = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) getLayoutParams();

		if (left != 0)
		{
			ratiomarginleft = (int) (dm.widthPixels * left);
		}
		if (top != 0)
		{
			ratiomargintop = (int) (dm.heightPixels * top);
		}

		if (right != 0)
		{
			ratiomarginright = (int) (dm.widthPixels * right);
		}

		if (bottom != 0)
		{
			ratiomarginbottom = (int) (dm.heightPixels * bottom);
		}

		marginParams.setMargins(ratiomarginleft, ratiomargintop, ratiomarginright, ratiomarginbottom);
		setLayoutParams(marginParams);
	}

	/**
	 * Each per-side margin setter rewrites one side from its screen fraction, where zero clears
	 * that side, and copies the other three sides from the current params.
	 */
	public void SetMarginleft(double left)
	{
		int ratiomarginleft = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) getLayoutParams();
		if (left != 0)
		{
			ratiomarginleft = (int) (dm.widthPixels * left);
		}

		marginParams.setMargins(ratiomarginleft, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
		setLayoutParams(marginParams);
	}

	public void SetMargintop(double top)
	{
		int ratiomargintop = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) getLayoutParams();
		if (top != 0)
		{
			ratiomargintop = (int) (dm.heightPixels * top);
		}

		marginParams.setMargins(marginParams.leftMargin, ratiomargintop, marginParams.rightMargin, marginParams.bottomMargin);
		setLayoutParams(marginParams);
	}

	public void SetMarginright(double right)
	{
		int ratiomarginright = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) getLayoutParams();

		if (right != 0)
		{
			ratiomarginright = (int) (dm.widthPixels * right);
		}

		marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, ratiomarginright, marginParams.bottomMargin);
		setLayoutParams(marginParams);
	}

	public void SetMarginbottom(double bottom)
	{
		int ratiomarginbottom = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) getLayoutParams();

		if (bottom != 0)
		{
			ratiomarginbottom = (int) (dm.heightPixels * bottom);
		}

		marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, ratiomarginbottom);
		setLayoutParams(marginParams);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// The parent draws first, then the one-time pass runs; its layout-param changes take
		// effect in the next layout pass.
		super.draw(canvas);
		_draw();
	}

	// Applies the ratio size, margins and paddings once, on the first draw
	private void _draw()
	{
		if (isDraw)
		{
			// When both ratios are positive, both dimensions are set in one setLayoutParams call;
			// otherwise only the positive one changes and the other keeps its XML value.
			if (widthRatio > 0 && heightRatio > 0)
				SetSize(widthRatio, heightRatio);
			else
			{
				if (widthRatio > 0)
					SetWidth(widthRatio);
				if (heightRatio > 0)
					SetHeight(heightRatio);
			}

			// The four-side call is used only when all four margins are nonzero, because it would
			// zero any side given as zero; otherwise each nonzero side is set alone and the others
			// are kept.
			if (getmarginleft != 0 && getmargintop != 0 && getmarginright != 0 && getmarginbottom != 0)
			{
				SetMargin(getmarginleft, getmargintop, getmarginright, getmarginbottom);
			} else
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

			// If any side is not positive, the per-side setters apply the rest, each preserving
			// the padding already on the other sides.
			if (getpaddingleft > 0 && getpaddingtop > 0 && getpaddingright > 0 && getpaddingbottom > 0)
			{
				SetPadding(getpaddingleft, getpaddingtop, getpaddingright, getpaddingbottom);
			} else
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

			// The flag is cleared only after the whole pass completes; an exception above, such as
			// the margin cast failing, leaves it set, so the pass runs again on the next draw.
			isDraw = false;
		}
	}
	
	// Same as _draw, applied once on the first measure
	private void _draw2()
	{
		if (isDraw2)
		{
			if (widthRatio > 0 && heightRatio > 0)
				SetSize(widthRatio, heightRatio);
			else
			{
				if (widthRatio > 0)
					SetWidth(widthRatio);
				if (heightRatio > 0)
					SetHeight(heightRatio);
			}

			if (getmarginleft != 0 && getmargintop != 0 && getmarginright != 0 && getmarginbottom != 0)
			{
				SetMargin(getmarginleft, getmargintop, getmarginright, getmarginbottom);
			} else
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

			if (getpaddingleft > 0 && getpaddingtop > 0 && getpaddingright > 0 && getpaddingbottom > 0)
			{
				SetPadding(getpaddingleft, getpaddingtop, getpaddingright, getpaddingbottom);
			} else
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

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The first measure applies the ratios before the first draw, so the sized layout is
		// normally in place when _draw repeats the same values once.
		_draw2();	
	}

	
	
}
