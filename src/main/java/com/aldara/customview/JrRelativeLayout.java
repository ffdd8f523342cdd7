/*
 * Makes a RelativeLayout whose size, minimum size, padding and margins are set as fractions of the
 * screen's pixel width and height. The attribute constructor reads "numerator/denominator" strings
 * from the ratioview styleable and stores each quotient in a double field. On the first measure,
 * _draw2 turns those fractions into pixels through the public setters, and on the first draw,
 * _draw does the same and also applies the minimum sizes. Horizontal values are multiplied by the
 * display width and vertical values by the display height. Setters that touch size or margins need
 * the view to already have layout params.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import aldara.example.aldara_libs.R;

public class JrRelativeLayout extends RelativeLayout {

	/**
	 * With no attributes, every ratio stays 0, so _draw and _draw2 apply nothing and sizing
	 * happens only through direct setter calls.
	 */
	public JrRelativeLayout(Context context)
	{
		super(context);
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
		// Clearing the will-not-draw flag makes the parent call the overridden draw, which is
		// where _draw applies the ratios.
		setWillNotDraw(false);
	}


	@SuppressWarnings("deprecation")
	public JrRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
		setWillNotDraw(false);
		// Attributes are read by position in the ratioview styleable array, so these indexes
		// depend on that styleable's declaration order.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ratioview);
		String widthstr = a.getString(2);
		String heightstr = a.getString(3);

		String min_w = a.getString(6);
		String min_h = a.getString(7);

		String ratiopadding = a.getString(8);
		String paddingleft = a.getString(9);
		String paddingtop = a.getString(10);
		String paddingright = a.getString(11);
		String paddingbottom = a.getString(12);

		String ratiomargin = a.getString(13);
		String marginleft = a.getString(14);
		String margintop = a.getString(15);
		String marginright = a.getString(16);
		String marginbottom = a.getString(17);

		//用-2初始化xml中没有固定宽高的布局
		pxwidth = -2;
		pxheight = -2;

		//宽高
		if(widthstr != null && !widthstr.isEmpty()) {
			String[] ratiowidth = widthstr.split("/");
			widthRatio = (Double.valueOf(ratiowidth[0]) / Double.valueOf(ratiowidth[1]));
		}
		if(heightstr != null && !heightstr.isEmpty()) {
			String[] ratioheight = heightstr.split("/");
			heightRatio = (Double.valueOf(ratioheight[0]) / Double.valueOf(ratioheight[1]));
		}
		//min_w和min_h
		if(min_w != null && min_w != "") {
			// Minimum-size strings use the same fraction format, such as "1/3" giving about 0.333.
			String[] ratiomin_w = min_w.split("/");
			minWidthRatio = (Double.valueOf(ratiomin_w[0]) / Double.valueOf(ratiomin_w[1]));
		}
		if(min_h != null && min_h != "") {
			String[] ratiomin_h = min_h.split("/");
			minHeightRatio = Double.valueOf( ratiomin_h[0])/Double.valueOf(ratiomin_h[1]);
		}

		//分别处理padding
		String[] ratiopaddings = null;
		if(ratiopadding != null)
		{
			// Either one fraction applies to all four sides, or four comma-separated fractions are
			// given in the order left, top, right, bottom.
			ratiopaddings = ratiopadding.split(",");
		}
		if(ratiopaddings != null )
		{
			try{
				// With fewer than three parts, the whole string is parsed as one fraction, so
				// "1/20" sets every side to 0.05. With two parts such as "1/10,1/20", the middle
				// piece "10,1" fails to parse, and the catch leaves all four sides at 0.
				if(ratiopaddings.length < 3){
					getpadding = Double.valueOf(ratiopadding.split("/")[0])/Double.valueOf(ratiopadding.split("/")[1]);
					getpaddingleft = getpadding;
					getpaddingtop = getpadding;
					getpaddingright = getpadding;
					getpaddingbottom = getpadding;
				}
				else{
					// With exactly three parts, left, top and right are assigned before index 3
					// throws, and the catch leaves bottom unchanged.
					getpaddingleft = Double.valueOf(ratiopaddings[0].split("/")[0])/Double.valueOf(ratiopaddings[0].split("/")[1]);
					getpaddingtop = Double.valueOf(ratiopaddings[1].split("/")[0])/Double.valueOf(ratiopaddings[1].split("/")[1]);
					getpaddingright= Double.valueOf(ratiopaddings[2].split("/")[0])/Double.valueOf(ratiopaddings[2].split("/")[1]);
					getpaddingbottom = Double.valueOf(ratiopaddings[3].split("/")[0])/Double.valueOf(ratiopaddings[3].split("/")[1]);
				}
			}catch(Exception e){}
		}

		//单独设置的padding覆盖总的padding
		if(paddingleft!=null && paddingleft !="")
		{getpaddingleft= Double.valueOf(paddingleft.split("/")[0])/Double.valueOf(paddingleft.split("/")[1]);}
		// These single-side values are parsed outside the try, so a malformed one throws out of
		// the constructor instead of being ignored.
		if(paddingtop!=null && !paddingtop.isEmpty())
		{getpaddingtop= Double.valueOf(paddingtop.split("/")[0])/Double.valueOf(paddingtop.split("/")[1]);}
		if(paddingright!=null && paddingright!="")
		{getpaddingright= Double.valueOf(paddingright.split("/")[0])/Double.valueOf(paddingright.split("/")[1]);}
		if(paddingbottom!=null && paddingbottom!="")
		{getpaddingbottom = Double.valueOf(paddingbottom.split("/")[0])/Double.valueOf(paddingbottom.split("/")[1]);}



		//分别处理margin


		if(ratiomargin != null && ratiomargin != "")
		{
			// Margins follow the same rules as padding: one fraction for all sides, or four in
			// left, top, right, bottom order, with parse failures inside the try swallowed.
			String[] ratiomargins = ratiomargin.split(",");
			try{
				if(ratiomargins.length < 3){
					getmargin = Double.valueOf(ratiomargin.split("/")[0])/Double.valueOf(ratiomargin.split("/")[1]);
					getmarginleft = getmargin;
					getmargintop = getmargin;
					getmarginright = getmargin;
					getmarginbottom = getmargin;
				}else{
					getmarginleft = Double.valueOf(ratiomargins[0].split("/")[0])/Double.valueOf(ratiomargins[0].split("/")[1]);
					getmargintop =  Double.valueOf(ratiomargins[1].split("/")[0])/Double.valueOf(ratiomargins[1].split("/")[1]);
					getmarginright =Double.valueOf(ratiomargins[2].split("/")[0])/Double.valueOf(ratiomargins[2].split("/")[1]);
					getmarginbottom =Double.valueOf(ratiomargins[3].split("/")[0])/Double.valueOf(ratiomargins[3].split("/")[1]);
				}
			}catch(Exception e){}

		}
		// A single-side margin replaces the matching value from the combined margin string, and
		// its parse errors are not caught.
		if(marginleft !=null && marginleft!= "")
		{
			getmarginleft= Double.valueOf(marginleft.split("/")[0])/Double.valueOf(marginleft.split("/")[1]);
		}
		if(margintop != null && margintop != "")
		{
			getmargintop =  Double.valueOf(margintop.split("/")[0])/Double.valueOf(margintop.split("/")[1]);
		}
		if(marginright!= null&&marginright!="")
		{
			getmarginright = Double.valueOf(marginright.split("/")[0])/Double.valueOf(marginright.split("/")[1]);
		}
		if(marginbottom !=null&& marginbottom!="")
		{
			getmarginbottom =Double.valueOf(marginbottom.split("/")[0])/Double.valueOf(marginbottom.split("/")[1]);
		}
		// Recycled only after every attribute string has been read, because the TypedArray must
		// not be used afterward.
		a.recycle();
	}
	/**
	 * Returns the parsed width fraction, or 0 when no width attribute was given.
	 */
	public double getWidthRatio()
	{
		return widthRatio;
	}
	public double getHeightRatio()
	{
		return heightRatio;
	}


	public DisplayMetrics dm = null;
	private Context context;
	int pxwidth,pxheight,pxMinW,pxMinH;
	/**
	 * Each value is a fraction of the screen dimension. A value left at its default of 0 counts as
	 * unset in _draw and _draw2.
	 */
	double widthRatio,heightRatio,minWidthRatio,minHeightRatio,getpadding,getpaddingleft,getpaddingtop,getpaddingright,getpaddingbottom,getmargin,getmarginleft,getmargintop,getmarginright,getmarginbottom;

	/**
	 * Both fractions must be positive or nothing changes. On a 1080x1920 screen, (0.5, 0.25) gives
	 * 540 by 480 pixels, with the cast truncating fractions of a pixel.
	 */
	public void SetSize(double width,double height)
	{
		if(!(width > 0 && height > 0))
		{
			return;
		}
		int ratiowidth = (int) (dm.widthPixels * width);
		int ratioheight = (int) (dm.heightPixels * height);
		ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
		sizeParams.width = ratiowidth;
		sizeParams.height = ratioheight;
		// Setting the params back is what makes the view request a new layout with the changed
		// size.
		this.setLayoutParams(sizeParams);
	}

	/**
	 * Changes only the width in the existing layout params and leaves the height as it is.
	 */
	public void SetWidth(double width)
	{
		if(!(width > 0))
		{
			return;
		}
		int ratiowidth = (int) (dm.widthPixels * width);
		ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
		sizeParams.width = ratiowidth;
		this.setLayoutParams(sizeParams);
	}

	/**
	 * Changes only the height, scaled by the display height, and leaves the width as it is.
	 */
	public void SetHeight(double height)
	{
		if(!(height > 0))
		{
			return;
		}

		int ratioheight = (int) (dm.heightPixels * height);
		ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
		sizeParams.height = ratioheight;
		this.setLayoutParams(sizeParams);
	}


	/**
	 * For example, 0.3 on a 1080-pixel-wide screen gives a minimum width of 324 pixels.
	 * Non-positive values are ignored.
	 */
	public void setMinWidth(double min_w)
	{
		if(!(min_w > 0))
		{
			return;
		}
		int ratioMinW =(int) (dm.widthPixels * min_w);
		this.setMinimumWidth(ratioMinW);
	}

	public void setMinHeight(double min_h)
	{
		if(!(min_h > 0))
		{
			return;
		}
		int ratioMinH =(int) (dm.heightPixels * min_h);
		this.setMinimumHeight(ratioMinH);
	}

	/**
	 * Any side that is not positive becomes 0 pixels instead of keeping its old padding. With 0.05
	 * on a 1080x1920 screen, left and right become 54 and top and bottom become 96.
	 */
	public void SetPadding(double left,double top,double right,double Bottom)
	{
		int ratiopaddingleft=0;
		int ratiopaddingtop=0;
		int ratiopaddingright=0;
		int ratiopaddingbottom=0;
		// 左上右下,以左为例子.0-1为左边占一般的百分比,其他同理
		if(left > 0 )
		{
			ratiopaddingleft = (int) (dm.widthPixels * left);
		}
		if(top > 0 )
		{
			ratiopaddingtop = (int) (dm.heightPixels * top);
		}
		if(right > 0 )
		{
			ratiopaddingright = (int) (dm.widthPixels * right);
		}
		if(Bottom > 0 )
		{
			ratiopaddingbottom = (int) (dm.heightPixels * Bottom);
		}
		this.setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright, ratiopaddingbottom);
	}
	/**
	 * One fraction is scaled separately per axis, so left and right differ from top and bottom
	 * unless the screen is square. There is no sign check.
	 */
	public void SetPadding(double padding)
	{
		int ratiopaddingleft = (int) (dm.widthPixels * padding);
		int ratiopaddingtop = (int) (dm.heightPixels * padding);
		int ratiopaddingright = (int) (dm.widthPixels * padding);
		int ratiopaddingbottom = (int) (dm.heightPixels * padding);
		this.setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright, ratiopaddingbottom);
	}
	/**
	 * These remember the last single-side values; each single-side setter keeps the view's
	 * current padding on the other three sides.
	 */
	private int tleft=0,ttop=0,tright=0,tbottom=0;
	/**
	 * Reads the other three sides from the view's current padding, so earlier padding on those
	 * sides is kept.
	 */
	public void SetPaddingleft(double left)
	{
		// A non-positive value leaves this side at its remembered value but still reapplies
		// it.
		if(left > 0 )
		{
			tleft = (int) (dm.widthPixels * left);
		}
		this.setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}
	/**
	 * Like SetPaddingleft, but for the right side, scaled by the display width.
	 */
	public void SetPaddingright(double right)
	{
		if(right > 0 )
		{
			tright = (int) (dm.widthPixels * right);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());
	}
	/**
	 * Scaled by the display height because top is a vertical side.
	 */
	public void SetPaddingtop(double top)
	{
		if(top > 0 )
		{
			ttop = (int) (dm.heightPixels * top);
		}
		this.setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());
	}
	/**
	 * Scaled by the display height, and keeps the current left, top and right padding.
	 */
	public void SetPaddingbottom(double bottom)
	{
		if( bottom > 0)
		{
			tbottom = (int) (dm.heightPixels * bottom);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
	}

	/**
	 * The layout params must be MarginLayoutParams or the cast throws. Zero sets all margins to 0,
	 * and any non-zero value, negative included, is scaled per axis.
	 */
	public void SetMargin(double margin)
	{
		int ratiomarginleft=0;
		int ratiomargintop=0;
		int ratiomarginright=0;
		int ratiomarginbottom=0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if(margin !=0)
		{
			ratiomarginleft = (int) (dm.widthPixels * margin);
			ratiomargintop = (int) (dm.heightPixels * margin);
			ratiomarginright = (int) (dm.widthPixels * margin);
			ratiomarginbottom = (int) (dm.heightPixels * margin);
		}
		marginParams.setMargins(ratiomarginleft,ratiomargintop,ratiomarginright,ratiomarginbottom);
		this.setLayoutParams(marginParams);
	}

	/**
	 * Each side equal to 0 resets that margin to 0 pixels instead of keeping its previous value.
	 */
	public void SetMargin(double left,double top,double right,double bottom)
	{
		int ratiomarginleft=0;
		int ratiomargintop=0;
		int ratiomarginright=0;
		int ratiomarginbottom=0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if(left !=0)
		{ratiomarginleft =(int) (dm.widthPixels * left);}
		if(top !=0)
		{ratiomargintop = (int) (dm.heightPixels * top);}
		if(right !=0)
		{ratiomarginright = (int) (dm.widthPixels * right);}
		if(bottom !=0)
		{ratiomarginbottom = (int) (dm.heightPixels * bottom);}
		marginParams.setMargins(ratiomarginleft,ratiomargintop,ratiomarginright,ratiomarginbottom);
		this.setLayoutParams(marginParams);
	}

	/**
	 * Keeps the top, right and bottom margins already in the params, so calls for single sides can
	 * be combined.
	 */
	public void SetMarginleft(double left)
	{
		int ratiomarginleft = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if(left !=0)
		{ratiomarginleft = (int) (dm.widthPixels * left);}
		marginParams.setMargins(ratiomarginleft, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
		this.setLayoutParams(marginParams);
	}
	/**
	 * Scaled by the display height, and keeps the other three current margins.
	 */
	public void SetMargintop(double top)
	{
		int ratiomargintop=0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if(top !=0)
		{ratiomargintop = (int) (dm.heightPixels * top);}
		marginParams.setMargins(marginParams.leftMargin, ratiomargintop, marginParams.rightMargin, marginParams.bottomMargin);
		this.setLayoutParams(marginParams);
	}
	/**
	 * Scaled by the display width, and keeps the other three current margins.
	 */
	public void SetMarginright(double right)
	{
		int ratiomarginright=0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if(right !=0)
		{ratiomarginright = (int) (dm.widthPixels * right);}
		marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, ratiomarginright, marginParams.bottomMargin);
		this.setLayoutParams(marginParams);
	}
	/**
	 * Scaled by the display height, and keeps the other three current margins.
	 */
	public void SetMarginbottom(double bottom)
	{
		int ratiomarginbottom = 0;
		MarginLayoutParams marginParams = (MarginLayoutParams) this.getLayoutParams();
		if(bottom !=0)
		{ratiomarginbottom = (int) (dm.heightPixels * bottom);}
		marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, ratiomarginbottom);
		this.setLayoutParams(marginParams);
	}

	@Override
	public void draw(Canvas canvas){
		// The view is drawn first, so any layout change made by _draw shows only after the layout
		// pass it requests.
		super.draw(canvas);
		_draw();
	}
	/**
	 * Cleared after the first run, so _draw applies the ratios only once per instance.
	 */
	private boolean isDraw = true;
	/**
	 * Applies the values in this order: size, minimum size, margins, padding. Margins use the
	 * four-side call only when all four are non-zero. Otherwise each non-zero side is set alone
	 * and the others are left as they are. Padding follows the same pattern but tests for values
	 * above 0.
	 */
	private void _draw()
	{
		if(isDraw)
		{

			if(widthRatio > 0 && heightRatio > 0){
				SetSize(widthRatio,heightRatio);
			}else{
				if(widthRatio > 0)
					SetWidth(widthRatio);
				if(heightRatio > 0)
					SetHeight(heightRatio);
			}

			if(minWidthRatio >0)
			{
				setMinWidth(minWidthRatio);
			}
			if(minHeightRatio > 0)
			{
				setMinHeight(minHeightRatio);
			}
			//margin
			if(getmarginleft != 0 && getmargintop != 0 && getmarginright != 0 && getmarginbottom != 0)
			{
				SetMargin(getmarginleft,getmargintop,getmarginright,getmarginbottom);
			}else{
				if(getmarginleft!=0)
				{ SetMarginleft(getmarginleft);}
				if(getmargintop != 0)
				{SetMargintop(getmargintop);}
				if(getmarginright!=0)
				{SetMarginright(getmarginright);}
				if(getmarginbottom!=0)
				{SetMarginbottom(getmarginbottom);}
			}


			//padding
			if(getpaddingleft >0 && getpaddingtop>0 && getpaddingright>0 && getpaddingbottom >0)
			{
				SetPadding(getpaddingleft,getpaddingtop,getpaddingright,getpaddingbottom);
			}else
			{
				if(getpaddingleft > 0)
				{SetPaddingleft(getpaddingleft);}
				if(getpaddingtop > 0)
				{SetPaddingtop(getpaddingtop);}
				if(getpaddingright > 0)
				{SetPaddingright(getpaddingright);}
				if(getpaddingbottom > 0)
				{SetPaddingbottom(getpaddingbottom);}
			}
			// Later draws skip this block, so ratio changes after the first draw must go through
			// the public setters directly.
			isDraw = false;
		}


	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass measures first, and the layout-param changes made by _draw2 then request
		// another layout pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		_draw2();
	}

	private boolean isDraw2 = true;
	/**
	 * Runs once on the first measure, which normally comes before the first draw, so size, margins
	 * and padding are in place early. Unlike _draw, it does not set the minimum sizes.
	 */
	private void _draw2()
	{
		//保持宽高都在
		if(isDraw2)
		{
			//宽高
			if(widthRatio > 0 && heightRatio > 0){
				SetSize(widthRatio,heightRatio);
			}else{
				if(widthRatio > 0)
					SetWidth(widthRatio);
				if(heightRatio > 0)
					SetHeight(heightRatio);
			}

			//margin
			if(getmarginleft != 0 && getmargintop != 0 && getmarginright != 0 && getmarginbottom != 0)
			{
				SetMargin(getmarginleft,getmargintop,getmarginright,getmarginbottom);
			}else{
				if(getmarginleft!=0)
				{ SetMarginleft(getmarginleft);}
				if(getmargintop != 0)
				{SetMargintop(getmargintop);}
				if(getmarginright!=0)
				{SetMarginright(getmarginright);}
				if(getmarginbottom!=0)
				{SetMarginbottom(getmarginbottom);}
			}


			//padding
			if(getpaddingleft >0 && getpaddingtop>0 && getpaddingright>0 && getpaddingbottom >0)
			{
				SetPadding(getpaddingleft,getpaddingtop,getpaddingright,getpaddingbottom);
			}else
			{
				if(getpaddingleft > 0)
				{SetPaddingleft(getpaddingleft);}
				if(getpaddingtop > 0)
				{SetPaddingtop(getpaddingtop);}
				if(getpaddingright > 0)
				{SetPaddingright(getpaddingright);}
				if(getpaddingbottom > 0)
				{SetPaddingbottom(getpaddingbottom);}
			}
			// Cleared independently of isDraw, so _draw will still apply the same values once more
			// on the first draw.
			isDraw2 = false;
		}


	}

}
