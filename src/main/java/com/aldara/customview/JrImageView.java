/*
 * An ImageView that sizes, pads and offsets itself by fractions of the display's pixel size. The
 * two-argument constructor reads fraction strings such as "1/2" from the ratioview styleable and
 * stores their quotients in the ratio, padding and margin fields. _draw, after the first draw, and
 * _draw2, after the first measure, each apply those stored fractions once through the public Set*
 * methods. Those methods multiply horizontal values by dm.widthPixels and vertical ones by
 * dm.heightPixels, then write layout params or padding. They can also be called directly, and the
 * margin methods cast the layout params to MarginLayoutParams.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import aldara.example.aldara_libs.R;

public class JrImageView extends ImageView{

	/**
	 * Read once in each constructor; every Set* method scales by its widthPixels or heightPixels,
	 * so all results are fractions of the whole display, not of the parent.
	 */
	public DisplayMetrics dm = null;// 获取屏幕尺寸的类
	
	private Context context;
	
	/**
	 * These start at 0, so a per-side padding setter first called with a non-positive argument
	 * applies zero padding on that side.
	 */
	private int tleft = 0;
	private int ttop = 0;
	private int tright = 0;
	private int tbottom = 0;
	
	/**
	 * Reads no attributes, so every ratio field keeps its default 0 and _draw and _draw2 change
	 * nothing; only direct Set* calls resize or pad a view built this way.
	 */
	public JrImageView(Context context) {
		super(context);
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
	}

	/**
	 * Each attribute is parsed as "numerator/denominator" and the quotient is stored; for example
	 * "1/2" gives widthRatio 0.5, which becomes 540 pixels on a 1080-pixel-wide display.
	 */
	public JrImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dm = context.getResources().getDisplayMetrics();

		// Attributes are read by index (2, 3, 5 and 8 to 17), so these indexes must match the
		// order of the ratioview attribute declarations.
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.ratioview);

		// 宽度比例
		String widthstr = t.getString(2);
		// 高度比例
		String heightstr = t.getString(3);
		//保持宽高比（以宽带作为计算基准）
		String ratiowh = t.getString(5);
		
		pxwidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		pxheight = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 算出来的宽度比例
		if (widthstr != null && !widthstr.isEmpty()) {
			// The string needs a "/" with a number on each side; otherwise indexing or
			// Double.valueOf throws out of the constructor, since this parse has no catch.
			String[] ratiowidth = widthstr.split("/");
			widthRatio = Double.valueOf(ratiowidth[0])
					/ Double.valueOf(ratiowidth[1]);
		}
		// 算出来的高度比例
		if (heightstr != null && !heightstr.isEmpty()) {
			String[] ratioheight = heightstr.split("/");
			heightRatio = Double.valueOf(ratioheight[0])
					/ Double.valueOf(ratioheight[1]);
		}

		//保持宽高比，实际计算高度
		if (ratiowh != null && ratiowh != ""
				&& widthRatio > 0) {
			// Recomputes heightRatio so that the pixel height equals the pixel width, replacing
			// any height attribute; on 1080x1920 with widthRatio 0.5 it gives 0.5*1080/1920 =
			// 0.28125, and 0.28125*1920 = 540 pixels, the same as the width.
			heightRatio = widthRatio * dm.widthPixels / dm.heightPixels;
		}

		// padding
		String ratiopadding = t.getString(8);
		String paddingleft = t
				.getString(9);
		String paddingtop = t
				.getString(10);
		String paddingright = t
				.getString(11);
		String paddingbottom = t
				.getString(12);
		
		String[] ratiopaddings = null;
		
		// The combined padding is either one fraction for all four sides, as "1/20" giving 0.05
		// each, or four comma-separated fractions in left, top, right, bottom order; fewer than
		// three comma parts take the single-fraction path, and parse errors in this block are
		// swallowed by the catch.
		if (ratiopadding != null) {
			ratiopaddings = ratiopadding.split(",");
		}

		String[] ratiopaddings1 = null;
		
		if (ratiopaddings != null) {
			try {
				if(ratiopaddings.length<3)
				{
					getpadding = Double.valueOf(ratiopadding.split("/")[0]) /  Double.valueOf(ratiopadding.split("/")[1]);
					getpaddingleft = getpadding;
					getpaddingtop = getpadding;
					getpaddingright = getpadding;
					getpaddingbottom = getpadding;
				}
				else
				{
					ratiopaddings1 = ratiopaddings[0].split("/"); 
					getpaddingleft = Double.valueOf(ratiopaddings1[0])  / Double.valueOf(ratiopaddings1[1]);
					ratiopaddings1 = ratiopaddings[1].split("/");
					getpaddingtop = Double.valueOf(ratiopaddings1[0])  / Double.valueOf(ratiopaddings1[1]);
					ratiopaddings1 = ratiopaddings[2].split("/");
					getpaddingright = Double.valueOf(ratiopaddings1[0])  / Double.valueOf(ratiopaddings1[1]);
					ratiopaddings1 = ratiopaddings[3].split("/");
					getpaddingbottom = Double.valueOf(ratiopaddings1[0])  / Double.valueOf(ratiopaddings1[1]);
				}
			} catch (Exception e) {

			}
		}
		
		// The per-side attributes are parsed after the combined one, so each overrides its side;
		// they sit outside the try, so a malformed value here throws.
		if(paddingleft != null && paddingleft != "")
		{
			getpaddingleft = 	Double.valueOf(paddingleft.split("/")[0])
					/ Double.valueOf(paddingleft.split("/")[1]);
		}
		if(paddingtop != null && !paddingtop.isEmpty())
		{
			getpaddingtop= Double.valueOf(paddingtop.split("/")[0])
					/ Double.valueOf(paddingtop.split("/")[1]);
		}
		if (paddingright != null && paddingright != "") {
			getpaddingright=	Double.valueOf(paddingright.split("/")[0])
					/ Double.valueOf(paddingright.split("/")[1]);
		}
		if (paddingbottom != null && paddingbottom != "") {
			getpaddingbottom = Double.valueOf(paddingbottom.split("/")[0])
					/ Double.valueOf(paddingbottom.split("/")[1]);
		}
		
		// margin

		String ratiomargin = t.getString(13);
		String marginleft = t
				.getString(14);
		String margintop = t
				.getString(15);
		String marginright = t
				.getString(16);
		String marginbottom = t
				.getString(17);
		// Margins follow the same format and override order as padding.
		if (ratiomargin != null && ratiomargin != "") {
			String[] ratiomargins =ratiomargin.split(",");
			try{
				String[] ratiomargins1 = null;
				
				if(ratiomargins.length<3)
				{
					getmargin = Double.valueOf(ratiomargin.split("/")[0]) /  Double.valueOf(ratiomargin.split("/")[1]);
					getmarginleft = getmargin;
					getmargintop = getmargin;
					getmarginright = getmargin;
					getmarginbottom = getmargin;
				}
				else
				{
					ratiomargins1 = ratiomargins[0].split("/"); 
					getmarginleft = Double.valueOf(ratiomargins1[0])  / Double.valueOf(ratiomargins1[1]);
					ratiomargins1 = ratiomargins[1].split("/");
					getmargintop = Double.valueOf(ratiomargins1[0])  / Double.valueOf(ratiomargins1[1]);
					ratiomargins1 = ratiomargins[2].split("/");
					getmarginright = Double.valueOf(ratiomargins1[0])  / Double.valueOf(ratiomargins1[1]);
					ratiomargins1 = ratiomargins[3].split("/");
					getmarginbottom = Double.valueOf(ratiomargins1[0])  / Double.valueOf(ratiomargins1[1]);
				}
			}
			catch(Exception e)
			{
				
			}
		}
		if(marginleft != null && marginleft != "")
		{
			getmarginleft =  Double.valueOf(marginleft.split("/")[0])
					/ Double.valueOf(marginleft.split("/")[1]);
		}
		if (margintop != null && margintop != "") {
			getmargintop =Double.valueOf(margintop.split("/")[0])
					/ Double.valueOf(margintop.split("/")[1]);
		}
		if (marginright != null && marginright != "") {
			getmarginright =Double.valueOf(marginright.split("/")[0])
					/ Double.valueOf(marginright.split("/")[1]);
		}
		if (marginbottom != null && marginbottom != "") {
			getmarginbottom = Double.valueOf(marginbottom.split("/")[0])
					/ Double.valueOf(marginbottom.split("/")[1]);
		}

		
		// Releases the TypedArray after all attributes are read; no t.get call may follow it.
		t.recycle();

	}

	/**
	 * Ratio fields are fractions of the display, with 0 meaning unset. Margins are tested with !=
	 * 0, so negative fractions become negative margins, while size and padding are tested with >
	 * 0, so negative values there are ignored.
	 */
	int pxwidth;
	int pxheight;
	double widthRatio;
	double heightRatio;
	/**
	 * getpadding and getmargin hold the single shared fraction before it is copied to all four
	 * sides.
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
	

	public double getWidthRatio() {
		return widthRatio;
	}

	
	public double getHeightRatio() {
		return heightRatio;
	}
	
	/**
	 * Needs a non-zero width and a positive height. If getLayoutParams returns null, writing
	 * pp.width throws NullPointerException, which the catch answers with fresh params; for example
	 * 0.5 and 0.25 on 1080x1920 give 540x480, with the int cast truncating.
	 */
	public void SetSize(double width,double height) {


		if (width != 0 && height > 0) {
			ViewGroup.LayoutParams pp;
			int ratiowidth = (int) ((double) dm.widthPixels * width);
			int ratioheight = (int) ((double) dm.heightPixels * height);

			try{
				pp =    this.getLayoutParams();
				pp.width = ratiowidth;
				pp.height=ratioheight;
			}
			catch(Exception e)
			{
				pp = new ViewGroup.LayoutParams(ratiowidth,ratioheight);
			}
			
			this.setLayoutParams(pp);

		}
		
	
	}

	/**
	 * Same as SetSize but for width only; fresh params created in the catch use WRAP_CONTENT for
	 * the height.
	 */
	public void SetWidth(double width) {

		if (width > 0) {
			ViewGroup.LayoutParams pp;
			int ratiowidth = (int) ((double) dm.widthPixels * width);

			try{
				pp =    this.getLayoutParams();
				pp.width = ratiowidth;
			}
			catch(Exception e)
			{
				pp = new ViewGroup.LayoutParams(ratiowidth,ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			
			this.setLayoutParams(pp);

		}

	}

	/**
	 * Has no fallback for missing layout params, so the view must already have them.
	 */
	public void SetHeight(double height) {
		if (height > 0) {
			ViewGroup.LayoutParams pp;
			int ratioheight = (int) ((double) dm.heightPixels * height);  
			
			pp =    this.getLayoutParams();
			pp.height=ratioheight;
			
			this.setLayoutParams(pp);

		}

	}

	/**
	 * A non-positive fraction sets that side to 0, replacing any padding it had; for example left
	 * 0.05 on a 1080-pixel width gives 54 pixels.
	 */
	public void SetPadding(double left, double top, double right, double Bottom) {

		int ratiopaddingleft = 0;
		int ratiopaddingtop = 0;
		int ratiopaddingright = 0;
		int ratiopaddingbottom = 0;

		if (left > 0) {
			ratiopaddingleft = (int) ((double) dm.widthPixels * left);
		}
		if (top > 0) {
			ratiopaddingtop = (int) ((double) dm.heightPixels * top);;
		}
		if (right > 0) {
			ratiopaddingright = (int) ((double) dm.widthPixels * right);
		}
		if (Bottom > 0) {
			ratiopaddingbottom = (int) ((double) dm.heightPixels * Bottom);
		}

		
		this.setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
				ratiopaddingbottom);

	}
	
	/**
	 * One fraction gives different pixel values per axis: 0.05 on 1080x1920 gives 54 left and
	 * right and 96 top and bottom. There is no sign check here.
	 */
	public void SetPadding(double padding) {
		int ratiopaddingleft = (int)(((double)dm.widthPixels * padding));
		int ratiopaddingtop = (int)(((double)dm.heightPixels * padding));
		int ratiopaddingright = (int)(((double)dm.widthPixels * padding));;
		int ratiopaddingbottom = (int)(((double)dm.heightPixels * padding));
		
		this.setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
				ratiopaddingbottom);
	}
	
	/**
	 * tleft, ttop, tright and tbottom remember sides set through the per-side setters. Each call
	 * keeps the current padding on the other sides, and a non-positive argument reapplies the
	 * stored value.
	 */
	public void SetPaddingleft(double left) {

		if (left > 0) {
			tleft = (int) ((double) dm.widthPixels * left);
		}

		this.setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}
	
	public void SetPaddingright(double right) {

		if (right > 0) {
			tright = (int) ((double) dm.widthPixels * right);
		}

		this.setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());

	}

	public void SetPaddingtop(double top) {

		if (top > 0) {
			ttop = (int) ((double) dm.heightPixels * top);;
		}

		this.setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());

	}
	
	public void SetPaddingbottom(double bottom) {

		if (bottom > 0) {
			tbottom = (int) ((double) dm.heightPixels * bottom);
		}

		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
	}
	
	
	
	
	/**
	 * A margin of 0 resets all four margins to 0; the cast throws ClassCastException unless the
	 * parent supplied MarginLayoutParams.
	 */
	public void SetMargin(double margin) {
		int ratiomarginleft = 0;
		int ratiomargintop = 0;
		int ratiomarginright = 0;
		int ratiomarginbottom = 0;
		
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();

		if (margin != 0) {
			ratiomarginleft = (int) ((double) dm.widthPixels * margin);
			ratiomargintop = (int) ((double) dm.heightPixels * margin);
			ratiomarginright = (int) ((double) dm.widthPixels * margin);
			ratiomarginbottom = (int) ((double) dm.heightPixels * margin);
		}
		
		marginParams.setMargins(ratiomarginleft, ratiomargintop, ratiomarginright,
				ratiomarginbottom);
		this.setLayoutParams(marginParams);

	}

	/**
	 * Each zero side gets margin 0, replacing its previous margin.
	 */
	public void SetMargin(double left, double top, double right,
			double bottom) {

		int ratiomarginleft = 0;
		int ratiomargintop = 0;
		int ratiomarginright = 0;
		int ratiomarginbottom = 0;
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();

		if (left != 0) {
			ratiomarginleft = (int) ((double) dm.widthPixels * left);
		}
		if (top != 0) {
			ratiomargintop = (int) ((double) dm.heightPixels * top);;
		}
		if (right != 0) {
			ratiomarginright = (int) ((double) dm.widthPixels * right);
		}
		if (bottom != 0) {
			ratiomarginbottom = (int) ((double) dm.heightPixels * bottom);
		}

		marginParams.setMargins(ratiomarginleft, ratiomargintop, ratiomarginright,
				ratiomarginbottom);
		this.setLayoutParams(marginParams);

	}
	
	
	/**
	 * Keeps the other three margins from the current params, while 0 clears this side; the top,
	 * right and bottom setters below work the same way on their own side.
	 */
	public void SetMarginleft(double left) {

		int ratiomarginleft = 0;

		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();

		if (left != 0) {
			ratiomarginleft = (int) ((double) dm.widthPixels * left);
		}
		
		marginParams.setMargins(ratiomarginleft, marginParams.topMargin, marginParams.rightMargin,
				marginParams.bottomMargin);
		
		this.setLayoutParams(marginParams);

	}

	public void SetMargintop(double top) {

		int ratiomargintop = 0;
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();


		if (top != 0) {
			ratiomargintop = (int) ((double) dm.heightPixels * top);;
		}


		marginParams.setMargins(marginParams.leftMargin, ratiomargintop, marginParams.rightMargin,
				marginParams.bottomMargin);
		this.setLayoutParams(marginParams);

	}
	
	public void SetMarginright(double right) {


		int ratiomarginright = 0;
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();

		if (right != 0) {
			ratiomarginright = (int) ((double) dm.widthPixels * right);
		}

		marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, ratiomarginright,
				marginParams.bottomMargin);
		this.setLayoutParams(marginParams);

	}
	
	
	public void SetMarginbottom(double bottom) {

		int ratiomarginbottom = 0;
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();


		if (bottom != 0) {
			ratiomarginbottom = (int) ((double) dm.heightPixels * bottom);
		}

		marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin,
				ratiomarginbottom);
		this.setLayoutParams(marginParams);

	}
	
	
	

	/**
	 * Applies the stored ratios once after the first frame is drawn. setLayoutParams requests a
	 * new layout, and the isDraw flag stops that from repeating on every frame.
	 */
	@Override
	public void draw(Canvas canvas) {

		super.draw(canvas);
		_draw();


	}

	

	/**
	 * One-shot flag; once it is false, later draws ignore the ratio fields.
	 */
	private boolean isDraw = true;
	/**
	 * Applies the fractions in this order: size, then margins, then padding. Both ratios positive
	 * gives one SetSize call; otherwise each positive ratio is applied by its own setter.
	 */
	private void _draw()
	{
		if(isDraw)
		{
			if (widthRatio > 0  && heightRatio > 0) {
				SetSize(widthRatio, heightRatio);
			}
			else
			{
				if (widthRatio > 0) {

					SetWidth(widthRatio);
				}
				if(heightRatio > 0)
				{
					SetHeight(heightRatio);
				}

			}
			
			
			
			// When all four margins are non-zero, one SetMargin call writes them together;
			// otherwise only the non-zero sides are written, one at a time, keeping the current
			// margins on the rest.
			if (getmarginleft != 0
					&& getmargintop != 0
					&& getmarginright != 0
					&& getmarginbottom != 0) {
				SetMargin(getmarginleft, getmargintop, getmarginright,
						getmarginbottom);
			}
			else
			{
				if(getmarginleft != 0)
				{
					SetMarginleft(getmarginleft);
				}
				if(getmargintop != 0)
				{
					SetMargintop(getmargintop);
				}
				if(getmarginright != 0)
				{
					SetMarginright(getmarginright);
				}
				if(getmarginbottom != 0)
				{
					SetMarginbottom(getmarginbottom);
				}
				
			}

			
			// When all four padding values are positive, SetPadding writes them together.
			// Otherwise the per-side setters write each positive side, keeping the others.
			if (getpaddingleft > 0	&& getpaddingtop > 0
					&& getpaddingright > 0 && getpaddingbottom > 0) {
				SetPadding(getpaddingleft, getpaddingtop, getpaddingright,
						getpaddingbottom);
			}
			else
			{
				if(getpaddingleft > 0)
				{
					SetPaddingleft(getpaddingleft);
				}
				if(getpaddingtop > 0)
				{
					SetPaddingtop(getpaddingtop);
				}
				if(getpaddingright > 0)
				{
					SetPaddingright(getpaddingright);;
				}
				if(getpaddingbottom > 0)
				{
					SetPaddingbottom(getpaddingbottom);
				}
			}
			
			
			
			// Cleared only at the end, so if a Set* call throws before this point, the next draw
			// runs the whole sequence again.
			isDraw = false;
		}
	}
	
	
	/**
	 * A separate flag from isDraw, so the measure path and the draw path each apply the ratios
	 * once; the second pass writes the same values again.
	 */
	private boolean isDraw2 = true;
	/**
	 * Runs the same sequence as _draw, gated by isDraw2 instead.
	 */
	private void _draw2()
	{
		if(isDraw2)
		{
			if (widthRatio > 0  && heightRatio > 0) {
				SetSize(widthRatio, heightRatio);
			}
			else
			{
				if (widthRatio > 0) {

					SetWidth(widthRatio);
				}
				if(heightRatio > 0)
				{
					SetHeight(heightRatio);
				}

			}
			
			
			
			if (getmarginleft != 0
					&& getmargintop != 0
					&& getmarginright != 0
					&& getmarginbottom != 0) {
				SetMargin(getmarginleft, getmargintop, getmarginright,
						getmarginbottom);
			}
			else
			{
				if(getmarginleft != 0)
				{
					SetMarginleft(getmarginleft);
				}
				if(getmargintop != 0)
				{
					SetMargintop(getmargintop);
				}
				if(getmarginright != 0)
				{
					SetMarginright(getmarginright);
				}
				if(getmarginbottom != 0)
				{
					SetMarginbottom(getmarginbottom);
				}
				
			}

			
			if (getpaddingleft > 0	&& getpaddingtop > 0
					&& getpaddingright > 0 && getpaddingbottom > 0) {
				SetPadding(getpaddingleft, getpaddingtop, getpaddingright,
						getpaddingbottom);
			}
			else
			{
				if(getpaddingleft > 0)
				{
					SetPaddingleft(getpaddingleft);
				}
				if(getpaddingtop > 0)
				{
					SetPaddingtop(getpaddingtop);
				}
				if(getpaddingright > 0)
				{
					SetPaddingright(getpaddingright);;
				}
				if(getpaddingbottom > 0)
				{
					SetPaddingbottom(getpaddingbottom);
				}
			}
			
			
			isDraw2 = false;
		}
	}
	
	
	
	
	/**
	 * super.onMeasure runs first so the measured dimensions are set. The layout params written by
	 * _draw2 do not change this pass; they take effect in the layout that setLayoutParams
	 * requests.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
	    this._draw2();
	}
 
}
