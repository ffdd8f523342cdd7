/*
 * Sizes an Android Button relative to the screen. The attribute constructor reads fraction strings
 * such as "1/4" from the ratioview styleable and stores them as ratios in fields. Text size is
 * applied at once in the constructor. The first measure pass and the first draw pass each apply
 * the stored size, margins and padding through the public Set* helpers, which multiply a ratio by
 * the screen width for horizontal values or the screen height for vertical ones. The helpers read
 * and replace the current layout params, so the view needs params, and the margin helpers need
 * MarginLayoutParams. The IiceUI methods treat the button text as a form value, compared against
 * fieldtag.
 */
package com.aldara.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldara.customviewhelper.IiceUI;

import aldara.example.aldara_libs.R;

public class JrButton extends Button implements IiceUI {

	/**
	 * Screen metrics read in both constructors; every ratio helper multiplies by its widthPixels
	 * or heightPixels.
	 */
	public  DisplayMetrics dm = null;

	/**
	 * With no attributes, all ratios stay 0 and fieldtag stays null. The first-draw and
	 * first-measure passes then change nothing, and isPollute returns true.
	 */
	public JrButton(Context context) {
		super(context);
		this.context = context;
		 dm = context.getResources().getDisplayMetrics(); 
	}

	/**
	 * Baseline value: read from attribute 25 and replaced by setValue. getKey returns it, and
	 * isPollute compares the current text with it.
	 */
	String fieldtag;
	/**
	 * Fractions of the screen width and height. A value of 0 means not set, and only positive
	 * values are applied.
	 */
	double widthRatio;
	double heightRatio;
	/**
	 * Padding and margin fractions from the attributes. Left and right are later scaled by screen
	 * width, top and bottom by screen height.
	 */
	double getpadding,getpaddingleft,getpaddingtop,getpaddingright,getpaddingbottom;
	double getmargin,getmarginleft,getmargintop,getmarginright,getmarginbottom;
	private Context context;
	public JrButton(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dm =context.getResources().getDisplayMetrics();
		TypedArray typedArray =context.obtainStyledAttributes(attrs, R.styleable.ratioview);
		fieldtag = typedArray.getString(25);
		
		//以下为适配
		String wratio=typedArray.getString(0);
		String hratio=typedArray.getString(1);
		// Text size comes from index 0 as a fraction of screen width if it is present, otherwise
		// from index 1 as a fraction of screen height. For example, "1/20" on a 1080-pixel-wide
		// screen gives 54 px, which goes through DensityUtil.px2dip before setTextSize. If neither
		// is set, hratio.split throws and the catch keeps the default text size; a malformed
		// fraction is swallowed the same way.
		try {
		//设置字体
				double textratio ;
				int screan;
				if(wratio!=null&&!wratio.equals("")){
					String[] textratiowidth =wratio.split("/");
					textratio = Double.valueOf(textratiowidth[0])/Double.valueOf(textratiowidth[1]);
					screan=dm.widthPixels;
				}
				else{
					String[] textratioheight = hratio.split("/");
					textratio= Double.valueOf(textratioheight[0])/Double.valueOf(textratioheight[1]);
					screan=dm.heightPixels;
				}
				int textSize = (int) (screan * textratio);

				//默认size单位为px,所以需要转换
				textSize = DensityUtil.px2dip(context, textSize);
				setTextSize(textSize);
		} catch (Exception e) {
		}

//		设置大小，缺陷，不设置的，也要占位
		String widthstr =  typedArray.getString(2);
		String heightstr = typedArray.getString(3);
		String ratiowh = typedArray.getString(5);
		pxwidth=-2;
		pxheight=-2;
		// These parses are outside any try, so a malformed fraction such as "1/x" throws out of
		// the constructor.
		if(widthstr!=null&&!widthstr.equals("")){
			String[] ratiowidth =  widthstr.split("/");
			widthRatio = Double.valueOf(ratiowidth[0])/Double.valueOf(ratiowidth[1]);
		}
		if(heightstr!=null&&!heightstr.equals("")){
			String[] ratioheight = heightstr.split("/");
			heightRatio = Double.valueOf(ratioheight[0])/Double.valueOf(ratioheight[1]);
		}
		// Index 5 overrides both ratios to make a square: heightRatio is rescaled so the height in
		// pixels equals the width. With "1/4" on 1080x1920, widthRatio is 0.25 and heightRatio is
		// 270/1920 = 0.140625, so SetSize later produces 270 by 270.
		if(ratiowh!=null&&ratiowh!=""){
			widthRatio = Double.valueOf(ratiowh.split("/")[0])/Double.valueOf(ratiowh.split("/")[1]);
			heightRatio = (dm.widthPixels*(Double.valueOf(ratiowh.split("/")[0])/Double.valueOf(ratiowh.split("/")[1])))/(dm.heightPixels);
		}
		
//==================================================================================================内边距
		String ratiopadding =  typedArray.getString(8);
		String paddingleft = typedArray.getString(9);
		String paddingtop = typedArray.getString(10);
		String paddingright = typedArray.getString(11);
		String paddingbottom = typedArray.getString(12);
		String[] ratiopaddings =null;
		//少于三个值时，按一个比例作为四个内边距；否则按左、上、右、下分别设置
		if(ratiopadding!=null){
			ratiopaddings = ratiopadding.split(",");
		}
		if(ratiopaddings!=null){
			try {
			// A value with fewer than three comma parts is parsed as one a/b for all four sides;
			// otherwise parts 0 to 3 are left, top, right and bottom. With exactly three parts,
			// left, top and right are assigned before the missing fourth part throws. The
			// exception is swallowed, so bottom keeps its earlier value.
			if(ratiopaddings.length<3){
				getpadding = Double.valueOf(ratiopadding.split("/")[0])/Double.valueOf(ratiopadding.split("/")[1]);
				//给四个内边距赋值
				getpaddingleft = getpadding;
				getpaddingtop = getpadding;
				getpaddingright = getpadding;
				getpaddingbottom = getpadding;
			}else{
				getpaddingleft = Double.valueOf(ratiopaddings[0].split("/")[0])/Double.valueOf(ratiopaddings[0].split("/")[1]);
				getpaddingtop = Double.valueOf(ratiopaddings[1].split("/")[0])/Double.valueOf(ratiopaddings[1].split("/")[1]);
				getpaddingright = Double.valueOf(ratiopaddings[2].split("/")[0])/Double.valueOf(ratiopaddings[2].split("/")[1]);
				getpaddingbottom = Double.valueOf(ratiopaddings[3].split("/")[0])/Double.valueOf(ratiopaddings[3].split("/")[1]);
			}
			} catch (Exception e) {
			}
			
		}
		// Per-side attributes run after the combined value, so each overrides it for its own side.
		// These parses are not guarded by a try.
		if(paddingleft!=null&&paddingleft!=""){
			getpaddingleft = Double.valueOf(paddingleft.split("/")[0])/Double.valueOf(paddingleft.split("/")[1]);
		}
		if(paddingtop!=null&&!paddingtop.equals("")){
			getpaddingtop = Double.valueOf(paddingtop.split("/")[0])/Double.valueOf(paddingtop.split("/")[1]);
		}
		if(paddingright!=null&&paddingright!=""){
			getpaddingright = Double.valueOf(paddingright.split("/")[0])/Double.valueOf(paddingright.split("/")[1]);
		}
		if(paddingbottom!=null&&paddingbottom!=""){
			getpaddingbottom = Double.valueOf(paddingbottom.split("/")[0])/Double.valueOf(paddingbottom.split("/")[1]);
		}
		
//===============================================================================------------------外边距
		String ratiomargin = typedArray.getString(13);
		String marginleft = typedArray.getString(14);
		String margintop = typedArray.getString(15);
		String marginright = typedArray.getString(16);
		String marginbottom = typedArray.getString(17);
		// Same scheme as padding: one fraction for all sides or four comma-separated sides,
		// followed by the per-side overrides below.
		if(ratiomargin!=null&&ratiomargin!=""){
			String[] ratiomargins = ratiomargin.split(",");
			//捕捉异常下标越界
			try {
				if(ratiomargins.length<3){
					getmargin = Double.valueOf(ratiomargin.split("/")[0])/Double.valueOf(ratiomargin.split("/")[1]);
					getmarginleft = getmargin;
					getmargintop = getmargin; 
					getmarginright = getmargin;
					getmarginbottom = getmargin;
				}
				else{
				getmarginleft = Double.valueOf(ratiomargins[0].split("/")[0])/Double.valueOf(ratiomargins[0].split("/")[1]);
				getmargintop = Double.valueOf(ratiomargins[1].split("/")[0])/Double.valueOf(ratiomargins[1].split("/")[1]);
				getmarginright = Double.valueOf(ratiomargins[2].split("/")[0])/Double.valueOf(ratiomargins[2].split("/")[1]);
				getmarginbottom = Double.valueOf(ratiomargins[3].split("/")[0])/Double.valueOf(ratiomargins[3].split("/")[1]);
				}
			} catch (Exception e) {
			}
		}
		if(marginleft!=null&&marginleft!=""){
			getmarginleft = Double.valueOf(marginleft.split("/")[0])/Double.valueOf(marginleft.split("/")[1]);
		}
		if(margintop!=null&&margintop!=""){
			getmargintop = Double.valueOf(margintop.split("/")[0])/Double.valueOf(margintop.split("/")[1]);
		}
		if(marginright!=null&&marginright!=""){
			getmarginright = Double.valueOf(marginright.split("/")[0])/Double.valueOf(marginright.split("/")[1]);
		}
		if(marginbottom!=null&&marginbottom!=""){
			getmarginbottom = Double.valueOf(marginbottom.split("/")[0])/Double.valueOf(marginbottom.split("/")[1]);
		}
		// Recycled only after the last getString, since a recycled TypedArray must not be read
		// again.
		typedArray.recycle();
		}
		
		
	

	public double getWidthRatio() {
		return widthRatio;
	}

	public double getHeightRatio() {
		return heightRatio;
	}

	/**
	 * Scales by screen height only. For example, 0.03 on a 1920-pixel-tall screen truncates to 57
	 * px before the px2dip conversion.
	 */
	public void SetTextSize(double textSize){
		
		int ratioSize = (int) (dm.heightPixels * textSize);
		
		setTextSize(DensityUtil.px2dip(context, ratioSize));
	}
	
	/**
	 * 设置大小
	 * @param width
	 * @param height
	 */
	public void SetSize(double width,double height){
		// Both fractions must be positive or nothing changes. getLayoutParams must return non-null
		// params, so call this only after the view has them; setLayoutParams then requests a new
		// layout.
		if(width>0&&height>0){
			
			int ratiowidth = (int)(dm.widthPixels*width);
			int ratioheight = (int)(dm.heightPixels*height);
			
			ViewGroup.LayoutParams Sizelp = this.getLayoutParams();
			Sizelp.width=ratiowidth;
			Sizelp.height=ratioheight;
			setLayoutParams(Sizelp);
		}
		
	}
	/**
	 * Changes only the width; the height already in the params is kept.
	 */
	public void SetWidth(double width){
		if(width>0){
			int ratiowidth = (int)(dm.widthPixels*width);
			ViewGroup.LayoutParams Sizelp = this.getLayoutParams();
			Sizelp.width=ratiowidth;
			setLayoutParams(Sizelp);
		}
	}
	public void SetHeight(double height){
		if(height>0){
			int ratioheight = (int)(dm.heightPixels*height);
			ViewGroup.LayoutParams Sizelp = this.getLayoutParams();
			Sizelp.height=ratioheight;
			setLayoutParams(Sizelp);
		}
	}
	/**
	 * 设置内边距,按四个方向设置
	 * @param left
	 * @param top
	 * @param right
	 * @param Bottom
	 */
	public void SetPadding(double left,double top,double right,double Bottom){
		 // Any side given 0 or less is set to 0 rather than kept.
		 int ratiopaddingleft=0,ratiopaddingtop=0,ratiopaddingright=0,ratiopaddingbottom=0;
		if(left>0){
			 ratiopaddingleft = (int) (dm.widthPixels * left);
		}
		if(top>0){
			 ratiopaddingtop = (int) (dm.heightPixels * top);
		}
		if(right>0){
			 ratiopaddingright = (int) (dm.widthPixels * right);
		}
		if(Bottom>0){
			 ratiopaddingbottom = (int) (dm.heightPixels * Bottom);
		}
		// This does not update tleft, ttop, tright or tbottom; a later single-side setter keeps
		// the other sides as set here.
		this.setPadding(ratiopaddingleft,ratiopaddingtop,ratiopaddingright,ratiopaddingbottom);
	}
	//按一个比例设置四个方向的内边距
	public void SetPadding(double padding){
		 // Has no positive check, so 0 or a negative fraction is scaled as well. For example, 0.05
		 // on 1080x1920 gives 54 px for left and right and 96 px for top and bottom.
		 int ratiopaddingleft=0,ratiopaddingtop=0,ratiopaddingright=0,ratiopaddingbottom=0;
		ratiopaddingleft = (int) (dm.widthPixels * padding);
		ratiopaddingtop = (int) (dm.heightPixels * padding);
		ratiopaddingright = (int) (dm.widthPixels * padding);
		ratiopaddingbottom = (int) (dm.heightPixels * padding);
		this.setPadding(ratiopaddingleft,ratiopaddingtop,ratiopaddingright,ratiopaddingbottom);
	}
	
	//单独设置某一方向时，保留其余方向已设置的内边距
	private int tleft,ttop,tright,tbottom;
	/**
	 * A value of 0 or less reuses the last stored tleft, which starts at 0, so it can reset the
	 * left padding. The other three sides are read back from the view.
	 */
	public void SetPaddingleft(double left){
		if(left>0){
			tleft = (int) (dm.widthPixels * left);
		}
		this.setPadding(tleft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}
	public void SetPaddingright(double right){
		if(right>0){
			tright = (int) (dm.widthPixels * right);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), tright, getPaddingBottom());
	}
	public void SetPaddingtop(double top){
		if(top>0){
			ttop = (int) (dm.heightPixels * top);
		}
		this.setPadding(getPaddingLeft(), ttop, getPaddingRight(), getPaddingBottom());
	}
	public void SetPaddingbottom(double bottom){
		if(bottom>0){
			tbottom = (int) (dm.heightPixels * bottom);
		}
		this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), tbottom);
	}
	/**
	 * 1个参数，四个方向的外边距按同一比例设置
	 */
	public void SetMargin(double margin){
		 // The cast needs the parent to have supplied MarginLayoutParams. A value of 0 sets all
		 // four margins to 0, and negative values are scaled too, unlike the padding helpers.
		 int ratiomarginleft=0,ratiomargintop=0,ratiomarginright=0,ratiomarginbottom=0;
		 ViewGroup.MarginLayoutParams  Marginlp=(ViewGroup.MarginLayoutParams) this.getLayoutParams(); 
			if(margin!=0){
				ratiomarginleft = (int) (dm.widthPixels*margin);
				ratiomargintop = (int) (dm.heightPixels*margin);
				ratiomarginright = (int) (dm.widthPixels*margin);
				ratiomarginbottom = (int) (dm.heightPixels*margin);
			}
			Marginlp.setMargins(ratiomarginleft, ratiomargintop, ratiomarginright, ratiomarginbottom);
			this.setLayoutParams(Marginlp);
	}
	/**
	 * 设置外边距，已四个方向设置
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void SetMargin(double left,double top,double right,double bottom){
		 // Any side given 0 becomes 0 rather than keeping its current margin.
		 int ratiomarginleft=0,ratiomargintop=0,ratiomarginright=0,ratiomarginbottom=0;
		 ViewGroup.MarginLayoutParams  Marginlp=(ViewGroup.MarginLayoutParams) this.getLayoutParams(); 
			if(left!=0){
				ratiomarginleft = (int) (dm.widthPixels*left);
			}
			if(top!=0){
				ratiomargintop = (int) (dm.heightPixels*top);
			}
			if(right!=0){
				ratiomarginright = (int) (dm.widthPixels*right);
			}
			if(bottom!=0){
				ratiomarginbottom = (int) (dm.heightPixels*bottom);
			}
			Marginlp.setMargins(ratiomarginleft, ratiomargintop, ratiomarginright, ratiomarginbottom);
			this.setLayoutParams(Marginlp);
	}
	/**
	 * Only the left margin changes; the other three are copied from the current params, and
	 * passing 0 clears the left margin.
	 */
	public void SetMarginleft(double left){
		 int ratiomarginleft=0;
		 ViewGroup.MarginLayoutParams  Marginlp=(ViewGroup.MarginLayoutParams) this.getLayoutParams(); 
			if(left!=0){
				ratiomarginleft = (int) (dm.widthPixels*left);
			}
			Marginlp.setMargins(ratiomarginleft,Marginlp.topMargin,Marginlp.rightMargin,Marginlp.bottomMargin);
			this.setLayoutParams(Marginlp);
	}
	public void SetMargintop(double top){
		 int ratiomargintop=0;
		 ViewGroup.MarginLayoutParams  Marginlp=(ViewGroup.MarginLayoutParams) this.getLayoutParams(); 
			if(top!=0){
				ratiomargintop = (int) (dm.heightPixels*top);
			}
			Marginlp.setMargins(Marginlp.leftMargin,ratiomargintop, Marginlp.rightMargin,Marginlp.bottomMargin);
			this.setLayoutParams(Marginlp);
	}
	public void SetMarginright(double right){
		 int ratiomarginright=0;
		 ViewGroup.MarginLayoutParams  Marginlp=(ViewGroup.MarginLayoutParams) this.getLayoutParams(); 
			if(right!=0){
				ratiomarginright = (int) (dm.widthPixels*right);
			}
			Marginlp.setMargins(Marginlp.leftMargin,Marginlp.topMargin,ratiomarginright,Marginlp.bottomMargin);
			this.setLayoutParams(Marginlp);
	}
	public void SetMarginbottom(double bottom){
		 int ratiomarginbottom=0;
		 ViewGroup.MarginLayoutParams  Marginlp=(ViewGroup.MarginLayoutParams) this.getLayoutParams(); 
			if(bottom!=0){
				ratiomarginbottom = (int) (dm.heightPixels*bottom);
			}
			Marginlp.setMargins(Marginlp.leftMargin,Marginlp.topMargin,Marginlp.rightMargin,ratiomarginbottom);
			this.setLayoutParams(Marginlp);
	}
	
	private boolean isDraw=true;
	
	/**
	 * _draw runs after the normal drawing, and only its first call does anything.
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
			_draw();
		
	}
	//只在第一次绘制时按比例应用大小、外边距和内边距
	private void _draw() {
		// Runs once. It calls SetSize when both ratios are positive, otherwise the
		// single-dimension setters. Margins use the four-side call only when all four are nonzero,
		// otherwise per-side calls that keep the other margins. Padding works the same way but
		// needs positive values. The flag stops these layout-changing calls from repeating on
		// every frame.
		if (isDraw) {
			
			if(widthRatio>0&&heightRatio>0)
				SetSize(widthRatio, heightRatio);
			else{
				if(widthRatio>0){
					SetWidth(widthRatio);
				}
				if(heightRatio>0){
					
					SetHeight(heightRatio);
				}
			}
			
			if(getmarginleft!=0&&getmargintop!=0&&getmarginright!=0&&getmarginbottom!=0){
			SetMargin(getmarginleft, getmargintop, getmarginright, getmarginbottom);
				}else{
					if(getmarginleft!=0)
						SetMarginleft(getmarginleft);
					if(getmargintop!=0)
						SetMargintop(getmargintop);
					if(getmarginright!=0)
						SetMarginright(getmarginright);
					if(getmarginbottom!=0)
						SetMarginbottom(getmarginbottom);
				}
			if(getpaddingleft>0&&getpaddingtop>0&&getpaddingright>0&&getpaddingbottom>0){
				this.SetPadding(getpaddingleft, getpaddingtop, getpaddingright, getpaddingbottom);
				
			}else{
				if(getpaddingleft>0)
					this.SetPaddingleft(getpaddingleft);
				if(getpaddingtop>0)
					this.SetPaddingtop(getpaddingtop);
				if(getpaddingright>0)
					this.SetPaddingright(getpaddingright);
				if(getpaddingbottom>0)
					this.SetPaddingbottom(getpaddingbottom);
			}
			
			isDraw = false;
		}
	}
	/**
	 * A separate flag lets the measure pass and the draw pass each apply the ratios once; the draw
	 * pass reapplies the same values.
	 */
	private boolean isDraw2 = true;
	//只在第一次测量时按比例应用大小、外边距和内边距
	private void _draw2() {
		if (isDraw2) {
			
			if(widthRatio>0&&heightRatio>0)
				SetSize(widthRatio, heightRatio);
			else{
				if(widthRatio>0){
					SetWidth(widthRatio);
				}
				if(heightRatio>0){
					
					SetHeight(heightRatio);
				}
			}
			
			if(getmarginleft!=0&&getmargintop!=0&&getmarginright!=0&&getmarginbottom!=0){
				SetMargin(getmarginleft, getmargintop, getmarginright, getmarginbottom);
			}else{
				if(getmarginleft!=0)
					SetMarginleft(getmarginleft);
				if(getmargintop!=0)
					SetMargintop(getmargintop);
				if(getmarginright!=0)
					SetMarginright(getmarginright);
				if(getmarginbottom!=0)
					SetMarginbottom(getmarginbottom);
			}
			if(getpaddingleft>0&&getpaddingtop>0&&getpaddingright>0&&getpaddingbottom>0){
				this.SetPadding(getpaddingleft, getpaddingtop, getpaddingright, getpaddingbottom);
				
			}else{
				if(getpaddingleft>0)
					this.SetPaddingleft(getpaddingleft);
				if(getpaddingtop>0)
					this.SetPaddingtop(getpaddingtop);
				if(getpaddingright>0)
					this.SetPaddingright(getpaddingright);
				if(getpaddingbottom>0)
					this.SetPaddingbottom(getpaddingbottom);
			}
			
			isDraw2 = false;
		}
	}
	int pxwidth,pxheight;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ratios are applied after the parent's measure. The setLayoutParams and setPadding calls
		// they make request another layout, and the new sizes take effect then.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		_draw2();
	}

	@Override
	public String getValue() {
		return getText().toString();
	}

	@Override
	public void setValue(String value) {
		setText(value);
		fieldtag= value; 
	}

	@Override
	public String getKey() {
		return fieldtag;
	}

	@Override
	public boolean isPollute() {
		return !getValue().equals(fieldtag);
	}

	@Override
	public void clear() {
		// Leaves fieldtag untouched, so afterwards isPollute reports a change unless the baseline
		// equals the cleared text.
		setText(null);
	}

}
