/*
 * Shows text and sizes itself from fractions of the screen, so the same layout scales across
 * displays. The attribute constructor reads font size, width/height, padding and margin fractions
 * from the ratioview styleable into the get* fields, and sets the font size right away. The layout
 * values are applied later, once from onMeasure through _draw2 and once from draw through _draw,
 * each guarded by its own one-shot flag. The public Set* methods turn a fraction into pixels by
 * multiplying it by the screen width (horizontal values) or height (vertical values). The IiceUI
 * methods expose the text as a value keyed by the fieldtag attribute.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldara.customviewhelper.IiceUI;

import aldara.example.aldara_libs.R;

public class JrTextView extends TextView implements IiceUI {
	/**
	 * Screen metrics taken from the context's resources; every fraction-to-pixel conversion in
	 * this class multiplies by its widthPixels or heightPixels.
	 */
	public DisplayMetrics dm = null;
	private Context context;
	private int tleft = 0;
	private int ttop = 0;
	private int tright = 0;
	private int tbottom = 0;
	/**
	 * One-shot guards: isDraw lets _draw apply the ratios once, and isDraw2 does the same for
	 * _draw2, so later draw or measure passes leave the layout alone.
	 */
	private boolean isDraw = true;
	private boolean isDraw2 = true;



	// -------------------------------------------------------------
	String fieldtag;// 字段key
	// -------------------------------------------------------------


	public JrTextView(Context context) {
		super(context);
		this.context = context;
		dm = context.getResources().getDisplayMetrics();
	}

	public JrTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dm = context.getResources().getDisplayMetrics();

		// Attributes are read by fixed index into this array: 0-1 font size, 2-3 width/height,
		// 8-12 padding, 13-17 margin, 25 the field key. The array is recycled only after all of
		// them are parsed.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ratioview);

		// -------------------------------------------------------------

		fieldtag = typedArray.getString(25);

		// -------------------------------------------------------------
		/****************************** FontSize **********************************/
		
		int screenSize = 0;
		// Index 0 is a font-size fraction of the screen width, and index 1 the same against the
		// height. The width form wins whenever it is non-empty.
		String wratio = typedArray.getString(0);
		String hratio = typedArray.getString(1);
		// Example: "1/20" on a 1080 px wide screen gives 0.05 * 1080 = 54 px. Any failure, such as
		// a null hratio, no slash or a non-number, is swallowed and the TextView keeps its styled
		// size.
		try {
			double textratio = 0;
			if (wratio != null && !wratio.isEmpty()) {
				String[] str = wratio.split("/");
				textratio = Double.valueOf(str[0]) / Double.valueOf(str[1]);				
				screenSize = dm.widthPixels;

			} else {
				String[] str = hratio.split("/");
				textratio = Double.valueOf(str[0]) / Double.valueOf(str[1]);
				screenSize = dm.heightPixels;
			}
			int textSize = (int) (screenSize * textratio);
			// setTextSize(float) is read as sp, so the pixel figure goes through
			// DensityUtil.px2dip before it is set.
			textSize = DensityUtil.px2dip(context, textSize);// 由于默认为sp单位，所以必须这样转化为sp单位
			this.setTextSize(textSize);
		} catch (Exception e) {

		}

		/******************************* FontSize *********************************/

		/******************************* Width/Height *******************************/
		
		String widthstr=typedArray.getString(2);
		String heightstr=typedArray.getString(3);
		// pxwidth and pxheight are only assigned here; nothing else in this class reads them.
		pxwidth=-2;
		pxheight=-2;
		 // Width and height accept either a plain decimal or an "a/b" fraction. "0.5" and "1/2"
		 // both give 0.5. A missing value leaves the ratio at 0, which _draw treats as unset.
		 if(widthstr!=null&&!widthstr.isEmpty()){
			   try {
				
				   widthRatio=Double.valueOf(widthstr);
			   } catch (Exception e) {
				   String [] ratiowidth=widthstr.split("/");
				   widthRatio=Double.valueOf(ratiowidth[0])/Double.valueOf(ratiowidth[1]);
				   
			  }
		}
		 if(heightstr!=null&&!heightstr.isEmpty()){
			   try {
				
				   heightRatio=Double.valueOf(heightstr);
			   } catch (Exception e) {
				   String[] ratioheight=heightstr.split("/");
				   heightRatio=Double.valueOf(ratioheight[0])/Double.valueOf(ratioheight[1]);
				   
			  }
		}
		
		
/********************获取Padding******************/
		 
	String ratiopadding=null;
	String paddingleft=null;
	String paddingtop=null;
	String paddingright=null;
	String paddingbottom=null;	 
		 
		 
		 // Index 8 is a combined padding and 9-12 are single sides (left, top, right, bottom).
		 ratiopadding=typedArray.getString(8);
		 paddingleft=typedArray.getString(9);
		 paddingtop=typedArray.getString(10);
		 paddingright=typedArray.getString(11);
		 paddingbottom=typedArray.getString(12);
		 String [] ratiopaddings=null;
		 if(ratiopadding!=null){
		 	ratiopaddings=ratiopadding.split(",");
		 }
		 if(ratiopaddings!=null){
			 try {
				// Fewer than three comma pieces means the whole string is one "a/b" fraction
				// shared by all four sides. Otherwise pieces 0-3 are left, top, right and bottom.
				// A parse error is swallowed, leaving whatever sides were already set.
				if(ratiopaddings.length<3){
					getpadding=Double.valueOf(ratiopadding.split("/")[0])/Double.valueOf(ratiopadding.split("/")[1]);
				 	getpaddingleft=getpadding;
					getpaddingtop=getpadding;
					getpaddingright=getpadding;
					getpaddingbottom=getpadding;
				}else{
					getpaddingleft=Double.valueOf(ratiopaddings[0].split("/")[0])/Double.valueOf(ratiopaddings[0].split("/")[1]);
					getpaddingtop=Double.valueOf(ratiopaddings[1].split("/")[0])/Double.valueOf(ratiopaddings[1].split("/")[1]);
					getpaddingright=Double.valueOf(ratiopaddings[2].split("/")[0])/Double.valueOf(ratiopaddings[2].split("/")[1]);
					getpaddingbottom=Double.valueOf(ratiopaddings[3].split("/")[0])/Double.valueOf(ratiopaddings[3].split("/")[1]);
				} 
			 } catch (Exception e) {
			}
		 }
		 
		 
	 
		 // A single-side attribute overrides the value from the combined one. These parses sit
		 // outside any try, so a malformed side value throws from the constructor.
		 if(paddingleft!=null&&paddingleft!=""){
		 	getpaddingleft=Double.valueOf(paddingleft.split("/")[0])/Double.valueOf(paddingleft.split("/")[1]);
		 }
		 if(paddingtop!=null&&!paddingtop.isEmpty()){
		 	getpaddingtop=Double.valueOf(paddingtop.split("/")[0])/Double.valueOf(paddingtop.split("/")[1]);
		 }
		 if(paddingright!=null&& paddingright!=""){
		 	getpaddingright=Double.valueOf(paddingright.split("/")[0])/Double.valueOf(paddingright.split("/")[1]);
		 }
		 if(paddingbottom!=null&& paddingbottom!=""){
		 	getpaddingbottom=Double.valueOf(paddingbottom.split("/")[0])/Double.valueOf(paddingbottom.split("/")[1]);
		 }
		 
		 
		 /*************获取Margin*****************/
String ratiomargin=null;
String marginleft =null;
String margintop =null;
String marginright =null;
String marginbottom =null;
		 // Margins follow the same scheme as padding: index 13 combined, 14-17 single sides, with
		 // the same "fewer than three pieces" rule.
		 ratiomargin=typedArray.getString(13);
		 marginleft =typedArray.getString(14);
		 margintop =typedArray.getString(15);
		 marginright =typedArray.getString(16);
		 marginbottom =typedArray.getString(17);
		 if(ratiomargin!=null&&ratiomargin!=""){
			 String [] ratiomargins=ratiomargin.split(",");
			 try {
				if(ratiomargins.length<3){
					getmargin=Double.valueOf(ratiomargin.split("/")[0])/Double.valueOf(ratiomargin.split("/")[1]);
					getmarginleft=getmargin;
					getmargintop=getmargin;
					getmarginright=getmargin;
					getmarginbottom=getmargin;
				}else{
					getmarginleft=Double.valueOf(ratiomargins[0].split("/")[0])/Double.valueOf(ratiomargins[0].split("/")[1]);
					getmargintop=Double.valueOf(ratiomargins[1].split("/")[0])/Double.valueOf(ratiomargins[1].split("/")[1]);
					getmarginright=Double.valueOf(ratiomargins[2].split("/")[0])/Double.valueOf(ratiomargins[2].split("/")[1]);
					getmarginbottom=Double.valueOf(ratiomargins[3].split("/")[0])/Double.valueOf(ratiomargins[3].split("/")[1]);
				} 
			 } catch (Exception e) {
			}
		 }
		 
		 if(marginleft!=null&&marginleft!=""){
		 	getmarginleft=Double.valueOf(marginleft.split("/")[0])/Double.valueOf(marginleft.split("/")[1]);
		 }
		 if(margintop!=null&&margintop!=""){
		 	getmargintop=Double.valueOf(margintop.split("/")[0])/Double.valueOf(margintop.split("/")[1]);
		 }
		 if(marginright!=null&& marginright!=""){
		 	getmarginright=Double.valueOf(marginright.split("/")[0])/Double.valueOf(marginright.split("/")[1]);
		 }
		 if(marginbottom!=null&& marginbottom!=""){
		 	getmarginbottom=Double.valueOf(marginbottom.split("/")[0])/Double.valueOf(marginbottom.split("/")[1]);
		 }
		
		 
		 
		
		typedArray.recycle();
	}
	/**
	 * Parsed fractions (0 when absent), kept as fields so _draw and _draw2 can apply them once the
	 * view has layout params.
	 */
	double widthRatio;
	 double heightRatio;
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
	 int pxwidth;int pxheight;
	 /**
	  * Returns the raw parsed fraction, not pixels.
	  */
	 public double getWidthRatio() {
		return widthRatio;
	}
	 public double getHeightRatio() {
		return heightRatio;
	}


	// =======================================================================
	// 比例方法类---FontSize
	// ========================================================

	public void SetTextSize(double textSize) {

		// The fraction is of the screen height, not the width: 0.03 on a 1920 px tall screen gives
		// 57 px before the px2dip step.
		int ratioSize = (int) (dm.heightPixels * textSize);
		ratioSize = DensityUtil.px2dip(context, ratioSize);
		this.setTextSize(ratioSize);

	}

	// =========================================================
	// 比例方法类---Size
	// =========================================================
	public void SetSize(double width, double height) {

		// Nothing happens unless both fractions are positive.
		if (width > 0 && height > 0) {
			int ratiowidth = (int) (dm.widthPixels * width);
			int ratioheight = (int) (dm.heightPixels * height);
			
			ViewGroup.LayoutParams sizeParams;
			// Before the view has layout params, getLayoutParams returns null and the field write
			// throws. The catch then builds fresh params with the computed size.
			try {
				sizeParams = this.getLayoutParams();
				sizeParams.width = ratiowidth;
				sizeParams.height = ratioheight;
			} catch (Exception e) {
				sizeParams = new ViewGroup.LayoutParams(ratiowidth, ratioheight);
			}
			
			this.setLayoutParams(sizeParams);
		}
	}

	// =======================================================================
	// 比例方法类---WidthHeight
	// =========================================================

	public void SetWidth(double width) {
		// Unlike SetSize, there is no fallback here: the view must already have layout params.
		// SetHeight has the same requirement.
		if (width > 0) {
			int ratiowidth = (int) (dm.widthPixels * width);

			ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
			sizeParams.width = ratiowidth;
			this.setLayoutParams(sizeParams);
		}
	}

	public void SetHeight(double height) {
		if (height > 0) {

			int ratioheight = (int) (dm.heightPixels * height);
			ViewGroup.LayoutParams sizeParams = this.getLayoutParams();
			sizeParams.height = ratioheight;
			this.setLayoutParams(sizeParams);
		}
	}

	// =========================================================
	// 比例方法类---PaddingSet
	// ========================================================

	public void SetPadding(double left, double top, double right, double Bottom) {
		
		int ratiopaddingleft = 0;
		int ratiopaddingtop = 0;
		int ratiopaddingright = 0;
		int ratiopaddingbottom = 0;

		
		// A non-positive side becomes 0 px rather than keeping the current padding. Example:
		// (0.02, 0, 0.02, 0) on 1080x1920 gives 21, 0, 21, 0.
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
		
		
		
		
		this.setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
				ratiopaddingbottom);
	}

	public void SetPadding(double padding) {
		// Left and right scale with the width and top and bottom with the height, so one fraction
		// gives unequal pixel amounts. There is no sign check, unlike the four-side form.
		int ratiopaddingleft = (int) (dm.widthPixels * padding);
		int ratiopaddingtop = (int) (dm.heightPixels * padding);
		int ratiopaddingright = (int) (dm.widthPixels * padding);
		int ratiopaddingbottom = (int) (dm.heightPixels * padding);

		this.setPadding(ratiopaddingleft, ratiopaddingtop, ratiopaddingright,
				ratiopaddingbottom);
	}

	public void SetPaddingleft(double left) {
		
		if (left > 0) {
			// tleft..tbottom remember single-side values; each call keeps the current padding
			// on the other sides. A non-positive fraction keeps the stored side.
			tleft = (int) (dm.widthPixels * left);
		}
		this.setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	public void SetPaddingright(double right) {
		
		if (right > 0) {
			tright = (int) (dm.widthPixels * right);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());
	}

	public void SetPaddingtop(double top) {
		
		if (top > 0) {
			ttop = (int) (dm.heightPixels * top);
		}
		this.setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());
	}

	public void SetPaddingbottom(double bottom) {
		if (bottom > 0) {
			tbottom = (int) (dm.heightPixels * bottom);
		}

		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
	}

	// ==========================================================
	// 比例方法类---Margin
	// ==========================================================

	public void SetMargin(double margin) {

		int ratiomarginleft = 0;
		int ratiomargintop = 0;
		int ratiomarginright = 0;
		int ratiomarginbottom = 0;

		// The cast needs the parent to have given MarginLayoutParams. Null params or another
		// params type throws here.
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();

		// Zero leaves all four margins at 0. Unlike padding, negative fractions pass through and
		// give negative margins.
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

	public void SetMargin(double left, double top, double right, double bottom) {
		int ratiomarginleft = 0;
		int ratiomargintop = 0;
		int ratiomarginright = 0;
		int ratiomarginbottom = 0;
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();

		// Each zero side is written as 0, so this call replaces all four existing margins.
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

	public void SetMarginleft(double left) {
		int ratiomarginleft = 0;
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this
				.getLayoutParams();

		if (left != 0) {
			ratiomarginleft = (int) (dm.widthPixels * left);
		}
		// Only the left margin changes; the other three are copied from the current params. A zero
		// fraction sets the left margin to 0. The top, right and bottom variants below work the
		// same way for their side.
		marginParams.setMargins(ratiomarginleft, marginParams.topMargin,
				marginParams.rightMargin, marginParams.bottomMargin);
		this.setLayoutParams(marginParams);
	}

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

	// ===========================================================
	// 首次绘制时应用比例尺寸、边距
	// ===========================================================

	@Override
	public void draw(Canvas canvas) {
		// The parent draws first, then the stored ratios are applied. setLayoutParams requests a
		// new layout, so the changes show on a later pass.
		super.draw(canvas);

		_draw();

	}

	private void _draw() {

		// Order is size, then margins, then padding.
		if (isDraw) {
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
			
			// When all four margin fractions are non-zero they go through one four-side call.
			// Otherwise each non-zero side is set alone, keeping the others. Example: only left =
			// 0.05 sets 54 px on a 1080 px wide screen and leaves top, right and bottom as they
			// are.
			if (getmarginleft != 0 && getmargintop != 0	&& getmarginright != 0 && getmarginbottom != 0) {
				SetMargin(getmarginleft, getmargintop,
						getmarginright, getmarginbottom);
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
			
			
			// Padding uses > 0 where margins use != 0, so negative padding fractions are ignored.
			// The single-side path goes through the t* fields.
			if (getpaddingleft > 0 && getpaddingtop > 0 && getpaddingright > 0
					&& getpaddingbottom > 0) {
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
			
			
			// The flag is cleared only after every step has run.
			isDraw = false;
		}

		
	}

	private void _draw2() {

		// Same steps as _draw, but gated by its own flag and reached from onMeasure.
		if (isDraw2) {
			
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

			if (getmarginleft != 0 && getmargintop != 0	&& getmarginright != 0 && getmarginbottom != 0) {
				SetMargin(getmarginleft, getmargintop,
						getmarginright, getmarginbottom);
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
			isDraw2 = false;
		}

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		 // Measurement normally comes before the first draw, so the ratios are first applied here.
		 // _draw then applies the same values once more on the first draw.
		 _draw2();
		
	}



	// ==============================================================
	// ice接口 :IiceUI
	// ==============================================================

	@Override
	public String getValue() {
		// Never null: getText returns the current text, which becomes an empty string after clear.
		return this.getText().toString();
	}

	@Override
	public void setValue(String value) {
		this.setText(value);
	}

	@Override
	public String getKey() {
		// The key comes from attribute index 25 and is null if that attribute is absent.
		return fieldtag;
	}

	/**
	 * Counts as changed whenever the shown text differs from the key. With no key set,
	 * equals(null) is false, so the view always reports true.
	 */
	@Override
	public boolean isPollute() {
		//生成的固有tag为key，输入值为value
		if (!getValue().equals(fieldtag)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void clear() {
		// TextView shows null as empty text, so getValue then returns "".
		this.setText(null);
	}

}
