/*
 * Extends a radio button so its text size, size, margins and padding can be given as screen
 * fractions, written in layout attributes as strings such as "1/20". The attribute constructor
 * parses these strings into ratio fields. The first onMeasure and the first draw each turn the
 * stored ratios into pixels through the Set* methods, using display width for horizontal values
 * and display height for vertical ones. The Set* methods can also be called directly once the view
 * has layout params. The IiceUI methods treat the text as a form value and fieldtag as both the
 * key and the reference value.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.aldara.customviewhelper.IiceUI;

import aldara.example.aldara_libs.R;

public class JrRadioButton extends RadioButton implements IiceUI {
	
	/**
	 * Builds the view without ratio attributes, so every ratio stays 0 and the first measure and
	 * draw change nothing; later Set* calls still work.
	 */
	public JrRadioButton(Context context) {
		super(context);
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
	}

	/**
	 * Key and reference value for the IiceUI methods: starts as the attribute at index 25 and is
	 * replaced by each setValue call.
	 */
	String fieldtag;
	
	/**
	 * Reads the ratioview attributes by index, converting each "a/b" string into the double a
	 * divided by b.
	 */
	public JrRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		dm = context.getResources().getDisplayMetrics();
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ratioview);
		String ratiotext = typedArray.getString(25);
		
		fieldtag = ratiotext;

		
		// Text size comes from index 0 as a fraction of screen width or, when that is absent or
		// empty, from index 1 as a fraction of screen height. Example: "1/20" on a 1080-pixel-wide
		// screen gives r = 0.05 and px = 54, which then passes through DensityUtil.px2dip before
		// setTextSize.
		String wratio = typedArray.getString(0);
		String hratio = typedArray.getString(1);
		int scr = 0;
		int px=0;
		  // Any failure here, such as a missing slash, a non-number, or both attributes absent, is
		  // swallowed and leaves the inherited text size in place.
		  try
		  {
			  double r=0;
		    if ((wratio != null) && !wratio.isEmpty())
		    {
		      String[] ratiowidth = wratio.split("/");
		      r = Double.valueOf(ratiowidth[0]).doubleValue() / Double.valueOf(ratiowidth[1]).doubleValue();
		      scr = dm.widthPixels;
		    } else {
		      String[] ratioheight = hratio.split("/");
		      r = Double.valueOf(ratioheight[0]).doubleValue() / Double.valueOf(ratioheight[1]).doubleValue();
		      scr = dm.heightPixels;
		    }
		    px = (int)(scr * r);
		    px = DensityUtil.px2dip(context, px);
		    setTextSize(px);
		   
		  } catch (Exception e) {
		    
		  }
		
		String widthstr = typedArray.getString(2);
		String heightstr = typedArray.getString(3);

		pxwidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		pxheight = ViewGroup.LayoutParams.WRAP_CONTENT;

		// Indices 2 and 3 give layout width and height as fractions of screen width and height.
		// They stay 0 when absent, which _draw and _draw2 read as unset. These parses are not
		// inside a try, so a malformed value throws from the constructor.
		if ((widthstr != null) && !widthstr.isEmpty()) {
			String[] ratiowidth = widthstr.split("/");
			this.widthRatio = (Double.valueOf(ratiowidth[0])
					/ Double.valueOf(ratiowidth[1]));
		}
		if ((heightstr != null) && !heightstr.isEmpty()) {
			String[] ratioheight = heightstr.split("/");
			this.heightRatio = (Double.valueOf(ratioheight[0])
					/ Double.valueOf(ratioheight[1]));
		}


		// Index 8 is a combined padding value; indices 9 to 12 are left, top, right and bottom.
		String ratiopadding = typedArray.getString(8);
		String paddingleft = typedArray.getString(9);
		String paddingtop = typedArray.getString(10);
		String paddingright = typedArray.getString(11);
		String paddingbottom = typedArray.getString(12);

		String[] ratiopaddings = null;
		if (ratiopadding != null) {
			ratiopaddings = ratiopadding.split(",");
		}

		if (ratiopaddings != null) {

			try {
				// A value with fewer than three comma parts is read as one a/b fraction for all
				// four sides; otherwise parts 0 to 3 give left, top, right, bottom. Exceptions are
				// swallowed, keeping any sides assigned before the failure.
				if (ratiopaddings.length < 3) {

					this.getpadding = (Double.valueOf(ratiopadding.split("/")[0])
							/ Double.valueOf(ratiopadding.split("/")[1]));
					this.getpaddingleft = this.getpadding;
					this.getpaddingtop = this.getpadding;
					this.getpaddingright = this.getpadding;
					this.getpaddingbottom = this.getpadding;

				} else {
					this.getpaddingleft = (Double
							.valueOf(ratiopaddings[0].split("/")[0])
							/ Double.valueOf(ratiopaddings[0].split("/")[1]));
					this.getpaddingtop = (Double
							.valueOf(ratiopaddings[1].split("/")[0])
							/ Double.valueOf(ratiopaddings[1].split("/")[1]));
					this.getpaddingright = (Double
							.valueOf(ratiopaddings[2].split("/")[0])
							/ Double.valueOf(ratiopaddings[2].split("/")[1]));
					this.getpaddingbottom = (Double
							.valueOf(ratiopaddings[3].split("/")[0])
							/ Double.valueOf(ratiopaddings[3].split("/")[1]));
				}
			} catch (Exception e) {

			}
		}

		// Per-side attributes are read after the combined one, so they override its value for that
		// side; these parses are not inside a try.
		if ((paddingleft != null) && (paddingleft != "")) {
			this.getpaddingleft = (Double
					.valueOf(paddingleft.split("/")[0]) / Double
					.valueOf(paddingleft.split("/")[1]));
		}
		if ((paddingtop != null) && !paddingtop.isEmpty()) {
			this.getpaddingtop = (Double
					.valueOf(paddingtop.split("/")[0]) / Double
					.valueOf(paddingtop.split("/")[1]));
		}
		if ((paddingright != null) && (paddingright != "")) {
			this.getpaddingright = (Double
					.valueOf(paddingright.split("/")[0]) / Double
					.valueOf(paddingright.split("/")[1]));
		}
		if ((paddingbottom != null) && (paddingbottom != "")) {
			this.getpaddingbottom = (Double
					.valueOf(paddingbottom.split("/")[0]) / Double
					.valueOf(paddingbottom.split("/")[1]));
		}

		// Margins follow the same scheme: index 13 combined, indices 14 to 17 left, top, right,
		// bottom.
		String ratiomargin = typedArray.getString(13);
		String marginleft = typedArray.getString(14);
		String margintop = typedArray.getString(15);
		String marginright = typedArray.getString(16);
		String marginbottom = typedArray.getString(17);

		if ((ratiomargin != null) && (ratiomargin != "")) {

			String[] ratiomargins = ratiomargin.split(",");

			try {
				
				if (ratiomargins.length < 3) {

					this.getmargin = (Double.valueOf(ratiomargin.split("/")[0])
							/ Double.valueOf(ratiomargin.split("/")[1]));
					this.getmarginleft = this.getmargin;
					this.getmargintop = this.getmargin;
					this.getmarginright = this.getmargin;
					this.getmarginbottom = this.getmargin;

				} else {
					this.getmarginleft = (Double
							.valueOf(ratiomargins[0].split("/")[0])
							/ Double.valueOf(ratiomargins[0].split("/")[1]));
					this.getmargintop = (Double
							.valueOf(ratiomargins[1].split("/")[0])
							/ Double.valueOf(ratiomargins[1].split("/")[1]));
					this.getmarginright = (Double
							.valueOf(ratiomargins[2].split("/")[0])
							/ Double.valueOf(ratiomargins[2].split("/")[1]));
					this.getmarginbottom = (Double
							.valueOf(ratiomargins[3].split("/")[0])
							/ Double.valueOf(ratiomargins[3].split("/")[1]));
				}
			} catch (Exception e) {

			}

		}

		// Per-side margins override the combined value, and a malformed one throws from the
		// constructor.
		if ((marginleft != null) && (marginleft != "")) {
			this.getmarginleft = (Double
					.valueOf(marginleft.split("/")[0]) / Double
					.valueOf(marginleft.split("/")[1]));
		}
		if ((margintop != null) && (margintop != "")) {
			this.getmargintop = (Double
					.valueOf(margintop.split("/")[0]) / Double
					.valueOf(margintop.split("/")[1]));
		}
		if ((marginright != null) && (marginright != "")) {
			this.getmarginright = (Double
					.valueOf(marginright.split("/")[0]) / Double
					.valueOf(marginright.split("/")[1]));
		}
		if ((marginbottom != null) && (marginbottom != "")) {
			this.getmarginbottom = (Double
					.valueOf(marginbottom.split("/")[0]) / Double
					.valueOf(marginbottom.split("/")[1]));
		}

		// Recycled only after every index has been read, since the TypedArray must not be used
		// afterwards.
		typedArray.recycle();
	}

	
	/**
	 * Every ratio-to-pixel conversion below multiplies by widthPixels or heightPixels from this
	 * object.
	 */
	public DisplayMetrics dm = null;
	int pxwidth;
	int pxheight;
	/**
	 * 0 means unset; only positive values are applied.
	 */
	double widthRatio;
	double heightRatio;
	public double getWidthRatio() {
		return widthRatio;
	}
	public double getHeightRatio() {
		return heightRatio;
	}
	/**
	 * Ratios parsed from attributes; horizontal sides scale by screen width and vertical sides by
	 * screen height when applied. getpadding and getmargin only carry the combined value during
	 * parsing.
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

	/**
	 * Always scales by screen height. Example: 0.025 on a 1920-pixel-high screen gives 48 px
	 * before px2dip.
	 */
	public void SetTextSize(double ratio) {
		int px = (int) (dm.heightPixels * ratio);
		this.setTextSize(DensityUtil.px2dip(context, px));
	}

	/**
	 * Does nothing unless both ratios are positive, and writes into the existing layout params, so
	 * these must already be set. Example: 0.5 and 0.1 on 1080x1920 give 540 by 192 pixels.
	 */
	public void SetSize(double ratiowidth, double ratioheight) {

		if (ratiowidth > 0 && ratioheight > 0) {
			int pxwidth = (int) (dm.widthPixels * ratiowidth);
			int pxheight = (int) (dm.heightPixels * ratioheight);
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			lp.width = pxwidth;
			lp.height = pxheight;
			this.setLayoutParams(lp);
		}
	}

	/**
	 * Width from screen width; a non-positive ratio leaves the layout params untouched.
	 */
	public void SetWidth(double ratiowidth) {
		if (ratiowidth > 0) {
			int pxwidth = (int) (dm.widthPixels * ratiowidth);
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			lp.width = pxwidth;
			this.setLayoutParams(lp);
		}
	}

	/**
	 * Height from screen height; a non-positive ratio leaves the layout params untouched.
	 */
	public void SetHeight(double ratioheight) {
		if (ratioheight > 0) {
			int pxheight = (int) (dm.heightPixels * ratioheight);
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			lp.height = pxheight;
			this.setLayoutParams(lp);
		}
	}

	/**
	 * Horizontal sides scale by screen width, vertical by height; a non-positive ratio sets that
	 * side to 0 rather than keeping the current padding.
	 */
	public void SetPadding(double ratiopaddingleft, double ratiopaddingtop,
			double ratiopaddingright, double ratiopaddingbottom) {

		int pxpaddingleft = 0;
		int pxpaddingtop = 0;
		int pxpaddingright = 0;
		int pxpaddingbottom = 0;

		if (ratiopaddingleft > 0) {
			pxpaddingleft = (int) (dm.widthPixels * ratiopaddingleft);
		}
		if (ratiopaddingtop > 0) {
			pxpaddingtop = (int) (dm.heightPixels * ratiopaddingtop);
		}
		if (ratiopaddingright > 0) {
			pxpaddingright = (int) (dm.widthPixels * ratiopaddingright);
		}
		if (ratiopaddingbottom > 0) {
			pxpaddingbottom = (int) (dm.heightPixels * ratiopaddingbottom);
		}

		this.setPadding(pxpaddingleft, pxpaddingtop, pxpaddingright,
				pxpaddingbottom);

	}

	/**
	 * No sign check, so a negative ratio gives negative padding. The same ratio yields unequal
	 * pixels on a non-square screen: 0.02 on 1080x1920 gives 21 left and right, 38 top and bottom.
	 */
	public void SetPadding(double ratiopadding) {

		int pxpaddingleft = 0;
		int pxpaddingtop = 0;
		int pxpaddingright = 0;
		int pxpaddingbottom = 0;

		pxpaddingleft = (int) (dm.widthPixels * ratiopadding);
		pxpaddingtop = (int) (dm.heightPixels * ratiopadding);
		pxpaddingright = (int) (dm.widthPixels * ratiopadding);
		pxpaddingbottom = (int) (dm.heightPixels * ratiopadding);

		this.setPadding(pxpaddingleft, pxpaddingtop, pxpaddingright,
				pxpaddingbottom);

	}

	/**
	 * These remember the sides set through the single-side padding setters. Each of those setters
	 * keeps the current padding on the other three sides.
	 */
	private int tleft = 0;
	private int ttop = 0;
	private int tright = 0;
	private int tbottom = 0;

	/**
	 * A non-positive ratio reapplies the last value stored in tleft, which is 0 if never set,
	 * instead of keeping the current left padding.
	 */
	public void SetPaddingleft(double ratiopadding) {

		if (ratiopadding > 0) {
			tleft = (int) (dm.widthPixels * ratiopadding);
		}
		this.setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());

	}

	/**
	 * A non-positive ratio reapplies the stored tright value.
	 */
	public void SetPaddingright(double ratiopadding) {

		if (ratiopadding > 0) {
			tright = (int) (dm.widthPixels * ratiopadding);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());

	}

	/**
	 * A non-positive ratio reapplies the stored ttop value.
	 */
	public void SetPaddingtop(double ratiopadding) {

		if (ratiopadding > 0) {
			ttop = (int) (dm.heightPixels * ratiopadding);
		}
		this.setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());

	}

	/**
	 * A non-positive ratio reapplies the stored tbottom value.
	 */
	public void SetPaddingbottom(double ratiopadding) {

		if (ratiopadding > 0) {
			tbottom = (int) (dm.heightPixels * ratiopadding);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);

	}

	/**
	 * Casts the current layout params to MarginLayoutParams, so the parent must supply that type.
	 * A zero ratio sets all margins to 0, and negative ratios pass through as negative margins.
	 */
	public void SetMargin(double ratiomargin) {
		int pxmarginleft = 0;
		int pxmargintop = 0;
		int pxmarginright = 0;
		int pxmarginbottom = 0;

		android.view.ViewGroup.MarginLayoutParams p = (android.view.ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		if (ratiomargin != 0) {
			pxmarginleft = (int) (dm.widthPixels * ratiomargin);
			pxmargintop = (int) (dm.heightPixels * ratiomargin);
			pxmarginright = (int) (dm.widthPixels * ratiomargin);
			pxmarginbottom = (int) (dm.heightPixels * ratiomargin);

		}
		p.setMargins(pxmarginleft, pxmargintop, pxmarginright, pxmarginbottom);
		this.setLayoutParams(p);

	}

	/**
	 * Each zero ratio sets that side to 0; sides are not kept from the current params.
	 */
	public void SetMargin(double ratiomarginleft, double ratiomargintop,
			double ratiomarginright, double ratiomarginbottom) {
		int pxmarginleft = 0;
		int pxmargintop = 0;
		int pxmarginright = 0;
		int pxmarginbottom = 0;

		android.view.ViewGroup.MarginLayoutParams p = (android.view.ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		if (ratiomarginleft != 0) {
			pxmarginleft = (int) (dm.widthPixels * ratiomarginleft);

		}
		if (ratiomargintop != 0) {
			pxmargintop = (int) (dm.heightPixels * ratiomargintop);

		}
		if (ratiomarginright != 0) {
			pxmarginright = (int) (dm.widthPixels * ratiomarginright);

		}
		if (ratiomarginbottom != 0) {
			pxmarginbottom = (int) (dm.heightPixels * ratiomarginbottom);

		}
		p.setMargins(pxmarginleft, pxmargintop, pxmarginright, pxmarginbottom);
		this.setLayoutParams(p);

	}

	/**
	 * Changes only the left margin, copying the other three from the current params; a zero ratio
	 * sets the left margin to 0.
	 */
	public void SetMarginleft(double ratiomarginleft) {
		int pxmarginleft = 0;
		android.view.ViewGroup.MarginLayoutParams p = (android.view.ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		if (ratiomarginleft != 0) {
			pxmarginleft = (int) (dm.widthPixels * ratiomarginleft);

		}
		p.setMargins(pxmarginleft, p.topMargin, p.rightMargin, p.bottomMargin);
		this.setLayoutParams(p);

	}

	/**
	 * Changes only the top margin, scaled by screen height.
	 */
	public void SetMargintop(double ratiomargintop) {
		int pxmargintop = 0;
		android.view.ViewGroup.MarginLayoutParams p = (android.view.ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		if (ratiomargintop != 0) {
			pxmargintop = (int) (dm.heightPixels * ratiomargintop);

		}
		p.setMargins(p.leftMargin, pxmargintop, p.rightMargin, p.bottomMargin);
		this.setLayoutParams(p);

	}

	/**
	 * Changes only the right margin, scaled by screen width.
	 */
	public void SetMarginright(double ratiomarginright) {
		int pxmarginright = 0;
		android.view.ViewGroup.MarginLayoutParams p = (android.view.ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		if (ratiomarginright != 0) {
			pxmarginright = (int) (dm.widthPixels * ratiomarginright);

		}
		p.setMargins(p.leftMargin, p.topMargin, pxmarginright, p.bottomMargin);
		this.setLayoutParams(p);

	}

	/**
	 * Changes only the bottom margin, scaled by screen height.
	 */
	public void SetMarginbottom(double ratiomarginbottom) {
		int pxmarginbottom = 0;
		android.view.ViewGroup.MarginLayoutParams p = (android.view.ViewGroup.MarginLayoutParams) this
				.getLayoutParams();
		if (ratiomarginbottom != 0) {
			pxmarginbottom = (int) (dm.heightPixels * ratiomarginbottom);

		}
		p.setMargins(p.leftMargin, p.topMargin, p.rightMargin,
				pxmarginbottom);
		this.setLayoutParams(p);

	}

	
	/**
	 * Passed to DensityUtil.px2dip for text size conversion.
	 */
	private Context context;
	
	  /**
	   * Cleared after the first draw so draw applies the ratios once.
	   */
	  private boolean isDraw = true;
	  /**
	   * Applies the ratios after the superclass has drawn, so the resulting size or padding shows
	   * after the next layout pass.
	   */
	  public void draw(Canvas canvas) {
	    super.draw(canvas);
	    _draw();
	  }
	  // Applies the ratio-based size, margins and padding once, on the first draw.
	  private void _draw() {
	    if (this.isDraw) {
	      // Both ratios positive go through SetSize in one layout-params update; otherwise each
	      // positive ratio is set alone.
	      if ((this.widthRatio > 0.0D) && (this.heightRatio > 0.0D)) {
	        SetSize(this.widthRatio, this.heightRatio);
	      } else {
	        if (this.widthRatio > 0.0D) {
	          SetWidth(this.widthRatio);
	        }
	        if (this.heightRatio > 0.0D) {
	          SetHeight(this.heightRatio);
	        }
	      }
	      // Margins test != 0, so negative ratios apply, while padding below needs > 0. All four
	      // non-zero take the combined setter; otherwise each non-zero side is set alone and the
	      // rest keep their current margins.
	      if ((this.getmarginleft != 0.0D) && (this.getmargintop != 0.0D) && (this.getmarginright != 0.0D) && (this.getmarginbottom != 0.0D)) {
	        SetMargin(this.getmarginleft, this.getmargintop, this.getmarginright, this.getmarginbottom);
	      } else {
	        if (this.getmarginleft != 0.0D) {
	          SetMarginleft(this.getmarginleft);
	        }
	        if (this.getmargintop != 0.0D) {
	          SetMargintop(this.getmargintop);
	        }
	        if (this.getmarginright != 0.0D) {
	          SetMarginright(this.getmarginright);
	        }
	        if (this.getmarginbottom != 0.0D) {
	          SetMarginbottom(this.getmarginbottom);
	        }
	      }
	      // All four positive take the four-sided setter; otherwise each positive side goes
	      // through its single-side setter.
	      if ((this.getpaddingleft > 0.0D) && (this.getpaddingtop > 0.0D) && (this.getpaddingright > 0.0D) && (this.getpaddingbottom > 0.0D)) {
	        SetPadding(this.getpaddingleft, this.getpaddingtop, this.getpaddingright, this.getpaddingbottom);
	      } else {
	        if (this.getpaddingleft > 0.0D) {
	          SetPaddingleft(this.getpaddingleft);
	        }
	        if (this.getpaddingtop > 0.0D) {
	          SetPaddingtop(this.getpaddingtop);
	        }
	        if (this.getpaddingright > 0.0D) {
	          SetPaddingright(this.getpaddingright);
	        }
	        if (this.getpaddingbottom > 0.0D) {
	          SetPaddingbottom(this.getpaddingbottom);
	        }
	      }
	      this.isDraw = false;
	    }
	  }
	  /**
	   * Independent of isDraw, so the ratios are applied once in the first measure and again in
	   * the first draw.
	   */
	  private boolean isDraw2 = true;
	  // Same as _draw, but run once on the first measure.
	  private void _draw2(){
	    if (this.isDraw2) {
	      if ((this. widthRatio > 0.0D) && (this. heightRatio > 0.0D)) {
	        SetSize(this. widthRatio, this. heightRatio);
	      } else {
	        if (this. widthRatio > 0.0D) {
	          SetWidth(this. widthRatio);
	        }
	        if (this. heightRatio > 0.0D) {
	          SetHeight(this. heightRatio);
	        }
	      }
	      if ((this.getmarginleft != 0.0D) && (this. getmargintop != 0.0D) && (this.getmarginright != 0.0D) && (this. getmarginbottom != 0.0D)) {
	        SetMargin(this. getmarginleft, this.getmargintop, this.getmarginright, this. getmarginbottom);
	      } else {
	        if (this.getmarginleft != 0.0D) {
	          SetMarginleft(this. getmarginleft);
	        }
	        if (this.getmargintop != 0.0D) {
	          SetMargintop(this. getmargintop);
	        }
	        if (this. getmarginright != 0.0D) {
	          SetMarginright(this. getmarginright);
	        }
	        if (this. getmarginbottom != 0.0D) {
	          SetMarginbottom(this. getmarginbottom);
	        }
	      }
	      if ((this.getpaddingleft > 0.0D) && (this.getpaddingtop > 0.0D) && (this.getpaddingright > 0.0D) && (this.getpaddingbottom > 0.0D)) {
	        SetPadding(this. getpaddingleft, this. getpaddingtop, this. getpaddingright, this. getpaddingbottom);
	      } else {
	        if (this.getpaddingleft > 0.0D) {
	          SetPaddingleft(this. getpaddingleft);
	        }
	        if (this. getpaddingtop > 0.0D) {
	          SetPaddingtop(this. getpaddingtop);
	        }
	        if (this.getpaddingright > 0.0D) {
	          SetPaddingright(this. getpaddingright);
	        }
	        if (this. getpaddingbottom > 0.0D) {
	          SetPaddingbottom(this.getpaddingbottom);
	        }
	      }
	      this.isDraw2 = false;
	    }
	  }
	  /**
	   * Applies the ratios after super.onMeasure; the new layout params and padding request
	   * another layout, so this first measured size still reflects the XML dimensions.
	   */
	  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    _draw2();
	  }

	
	
	/**
	 * Current displayed text.
	 */
	@Override
	public String getValue() {
		return this.getText().toString();
	}

	/**
	 * Also overwrites fieldtag with the same text, so isPollute returns false right after this
	 * call.
	 */
	@Override
	public void setValue(String value) {
		this.setText(value);
		this.fieldtag = value;
	}

	/**
	 * Returns the field that setValue overwrites, so the key changes with each setValue.
	 */
	@Override
	public String getKey() {
		return fieldtag;
	}

	/**
	 * True when the shown text differs from fieldtag; a null fieldtag makes equals return false,
	 * so this reports true. Example: setValue("A") then setText("B") gives true.
	 */
	@Override
	public boolean isPollute() {
		return !(this.getValue().equals(this.fieldtag));
	}

	/**
	 * Empties the text but leaves fieldtag, so isPollute then reports true unless fieldtag is the
	 * empty string.
	 */
	@Override
	public void clear() {
		this.setText(null);
	}
}
